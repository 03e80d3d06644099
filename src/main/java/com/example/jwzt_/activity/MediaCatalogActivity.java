/*
 * Lists media items in pages of 20 in a pull-to-refresh list and deletes the item whose id is held
 * in Configs.catalognewsId. Loading runs in an AsyncTask that calls AccessFactory, which answers
 * on setMediaCatalog. That callback only stores the list and posts a message code; the Handler
 * does all view work on the main thread. Code 1 rebuilds the adapter on a fresh first page, code 2
 * appends a page and keeps the scroll place, codes 0 and 4 show errors, and code 3 reports a
 * delete and reloads page one.
 */
package com.example.jwzt_.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.adapter.MediaCatalogAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MediaCatalogBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DeleteCollectInterface;
import com.garvavia.core.datedeal.inteface.MeidaCatalogInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 媒体列表：分页浏览，选中一条后删除
 */
public class MediaCatalogActivity extends Activity implements MeidaCatalogInterface, OnClickListener {

	private XListView mXListView;
	private RelativeLayout rl_pb;
	private MediaCatalogAdapter mAdapter;
	private AccessFactory mFactory;
	private List<MediaCatalogBean> mList = new ArrayList<MediaCatalogBean>();
	/**
	 * Holds the latest load-more page until the handler appends it on the main thread.
	 */
	private List<MediaCatalogBean> mListAdd;
	/**
	 * The server's delete message, written in the delete callback and read by the handler for code
	 * 3.
	 */
	private String deleteStatus;
	/**
	 * The page currently loaded, starting at 1; load-more raises it before the request is sent.
	 */
	private int currpage = 1;
	private int pageSize = 20;

	/**
	 * Each message first hides the progress overlay, whatever the result.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			rl_pb.setVisibility(View.GONE);
			switch (msg.what) {
				case 0:
					Toast.makeText(MediaCatalogActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					initView();
					break;
				case 2:
					// Example: with 20 rows shown and 20 more added, setSelection(20) puts the
					// first new row in view, so the list does not jump back to the top.
					int size = mList.size();
					mList.addAll(mListAdd);
					mAdapter.setList(mList);
					mXListView.setSelection(size);
					break;
				case 3:
					Toast.makeText(MediaCatalogActivity.this, deleteStatus, Toast.LENGTH_SHORT).show();
					// Reloading from page one after a delete shows the list without the removed
					// row.
					initData();
					break;
				case 4:
					Toast.makeText(MediaCatalogActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mediacatalog_activity);
		mFactory = new AccessFactory(this, this);
		rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);
		findViewById(R.id.iv_TitleBtnLeft).setOnClickListener(this);
		findViewById(R.id.tv_delete).setOnClickListener(this);
		mXListView = (XListView) findViewById(R.id.xListView);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				initData();
				// onLoad runs right after the request starts, not when it ends, so the pull header
				// and footer stop at once.
				onLoad();
			}

			@Override
			public void onLoadMore() {
				// The page is advanced before the request. getData and setMediaCatalog step it
				// back when the load cannot be sent or fails, so a retry asks for the same page.
				currpage = currpage + 1;
				getData(2);
				onLoad();
			}
		});
		initData();
	}

	private void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss").format(new Date()));
	}

	private void initView() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		if (mAdapter != null) {
			// The old adapter's player is stopped before a new adapter replaces it.
			mAdapter.stopMediaPlayer();
		}
		// The selected id is cleared on every full reload, so a delete needs a fresh choice;
		// onClick checks for one.
		Configs.catalognewsId = null;
		mAdapter = new MediaCatalogAdapter(this, mList, dm.widthPixels, dm.heightPixels);
		mAdapter.setBiaoshi(1);
		mXListView.setAdapter(mAdapter);
	}

	private void initData() {
		currpage = 1;
		getData(0);
	}

	/**
	 * biaoshi 0 刷新，2 加载更多
	 */
	private void getData(int biaoshi) {
		// A getState result of 3 is handled as no connection: nothing is requested, the overlay is
		// hidden and a toast is shown.
		if (NetWorkState.getState(this) != 3) {
			LoginBean userInfo = GJTApplicationManager.getClientUser();
			// Example: page 2 fills the mediaCatalog format with 2 and 20. biaoshi travels as a
			// string and is parsed back to an int inside the task.
			new GetDateAsyncTask().execute(String.format(Configs.mediaCatalog, currpage, pageSize), userInfo.getSessionId(),
					userInfo.getAuth(), biaoshi + "");
		} else {
			if (biaoshi == 2) {
				currpage = currpage - 1;
			}
			rl_pb.setVisibility(View.GONE);
			Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void setMediaCatalog(List<MediaCatalogBean> list, int memCount, int biaoshi) {
		// A null list means failure. An empty list counts as success, and on load-more it appends
		// nothing.
		if (list == null) {
			if (biaoshi == 2) {
				currpage = currpage - 1;
			}
			mHandler.sendEmptyMessage(0);
		} else if (biaoshi == 0) {
			// A refresh replaces the list reference, and initView then builds a new adapter on it.
			mList = list;
			mHandler.sendEmptyMessage(1);
		} else {
			mListAdd = list;
			mHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_TitleBtnLeft) {
			finish();
		} else if (!Configs.isString(Configs.catalognewsId)) {
			Toast.makeText(this, "请先选择要删除的内容", Toast.LENGTH_SHORT).show();
		} else {
			rl_pb.setVisibility(View.VISIBLE);
			// The overlay stays up until the delete callback posts code 3 or 4.
			new DeleteAsyncTask().execute(String.format(Configs.mediaCataLogDelete, Configs.catalognewsId));
		}
	}

	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			mFactory.getMediaCatalogData(params[0], params[1], params[2], Integer.parseInt(params[3]));
			return null;
		}
	}

	private class DeleteAsyncTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			LoginBean userInfo = GJTApplicationManager.getClientUser();
			new AccessFactory(MediaCatalogActivity.this, new DeleteCollectInterface() {
				@Override
				public void setOnDeleteCollectListener(String status, int code) {
					deleteStatus = status;
					// Any status that Configs.isString accepts counts as success and becomes the
					// toast text; anything else posts code 4.
					mHandler.sendEmptyMessage(Configs.isString(status) ? 3 : 4);
				}
			}).getDeleteCollect(params[0], userInfo.getSessionId(), userInfo.getAuth());
			return null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The adapter's player is stopped whenever the screen leaves the foreground.
		if (mAdapter != null) {
			mAdapter.stopMediaPlayer();
		}
		MobclickAgent.onPause(this);
	}
}
