/*
 * Shows a paged list of voice reward items, twenty per page, in a pull-to-refresh XListView, and
 * opens ChallengeDetailsActivity for a tapped row when logged in. getData and moreData set
 * currpage and the biaoshi mode, then start GetDateAsyncTask, which copies the mode and calls
 * AccessFactory.getMainListInfo in the background. The factory reports through setMainJsonBean,
 * which passes results to mHandler so the list and adapter change on the handler's thread.
 * currpage is advanced before a next-page request and rolled back when that request cannot be sent
 * or returns no rows.
 */
package com.garvavia.Fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.example.jwzt_.activity.ChallengeDetailsActivity;
import com.garvavia.adapter.VoiceRewardAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新闻时间页面三级专题-----------声音悬赏Fragment
 * 
 * 
 */
@SuppressLint("ValidFragment")
public class VoiceRewardFragment extends Fragment implements
		DateDealMainJsonInterFace{
	private View view;
	private int mWidth;
	private int mHeight;
	/**
	 * Read by GetDateAsyncTask when it is started. A value of 0 makes the callback replace the list, and
	 * 1 makes it append.
	 */
	private int biaoshi;
	private List<MainJsonBean> voiceRewardHostList;// 第一次获取数据
	private List<MainJsonBean> voiceRewardHostListAdd;// 上拉加载更多
	private XListView mXListView;// 添加上拉加载更多功能
	private VoiceRewardAdapter mAdapter;
	private Context mContext;
	private RelativeLayout rl_pb;

	private final int SUCCESS = 0;// 第一次获取数据成功
	private final int FAIL = 1;// 失败
	private final int MOREDATA = 2;// 上拉加载更多获取数据成功

	/**
	 * Page most recently requested; moreData raises it before sending and lowers it again on
	 * failure.
	 */
	private int currpage = 1;
	private int pageSize = 20;
	private AccessFactory mFactory;

	/**
	 * 创建handler
	 */
	private Handler mHandler = new Handler() {
		// Bound to the Looper of the thread that constructs the fragment, so the callback's
		// results are applied there rather than on the AsyncTask worker.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				voiceRewardHostList = (List<MainJsonBean>) msg.obj;
				rl_pb.setVisibility(View.GONE);
				initView();
				break;
			case FAIL:
				rl_pb.setVisibility(View.GONE);
				// FAIL is sent for an empty first page and for an empty next page, so this toast
				// appears in both cases.
				Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
				break;
			case MOREDATA:
				// MOREDATA carries no object; the rows come from voiceRewardHostListAdd, which the
				// callback sets before sending the message.
				initViewMoreData();
				break;

			}

		}
	};

	/**
	 * No-argument form used when the framework recreates the fragment; mContext is then taken from
	 * the activity in onCreateView.
	 */
	public VoiceRewardFragment() {
	}

	public VoiceRewardFragment(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 绑定布局
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Replaces the StrictMode policy of the whole calling thread, not just this fragment, so
		// disk reads, disk writes and network use on it are logged.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		view = inflater.inflate(R.layout.voicerewarthird_fragment, container,
				false);
		// Starts empty and is replaced by the first successful page.
		voiceRewardHostList = new ArrayList<MainJsonBean>();
		DisplayMetrics dm = new DisplayMetrics();
		// Screen size is measured once here and passed to each new adapter.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;
		mHeight = dm.heightPixels;
		if (mContext == null) {
			mContext = getActivity();
		}
		mFactory = new AccessFactory(mContext, this);
		findView();
		getData();
		return view;
	}

	/**
	 * 查找view
	 */
	private void findView() {
		rl_pb = (RelativeLayout) view.findViewById(R.id.rl_pb);
		mXListView = (XListView) view
				.findViewById(R.id.xl_voicechallengethird);
		mXListView.setPullLoadEnable(true);// 设置是否能够加载更多
		mXListView.setDividerHeight(0); // 去掉ListView的分割线
		mXListView.setPullRefreshEnable(true);// 设置是否能够刷新数据
		mXListView.setFooterDividersEnabled(true);// 是否能够显示分割线
		mXListView.setVerticalScrollBarEnabled(true);// 设置是否要显示滚动条
		mXListView.setXListViewListener(listener);// 设置上拉加载更多的监听事件
		mXListView.setOnItemClickListener(onitemClickListener);// item点击事件
	}

	/**
	 * 停止加载更多
	 */
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(str);
	}

	/**
	 * 获取第一页数据
	 */
	private void getData() {
		// Page and mode are reset before the task starts, because the task reads biaoshi when
		// execute is called.
		currpage = 1;
		biaoshi = 0;
		if (mContext != null) {
			if (NetWorkState.getState(mContext) != 3) {
				// Logged-in users send their session id and auth; others send empty strings for
				// the same URL.
				if (Configs.isLogin(mContext)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					String path = String.format(Configs.voiceReward, currpage,
							pageSize);
					new GetDateAsyncTask().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());
				} else {
					String path = String.format(Configs.voiceReward, currpage,
							pageSize);
					new GetDateAsyncTask().execute(path, "", "");
				}

			} else {
				Toast.makeText(mContext, Configs.netWorkFail,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 上拉加载更多监听事件
	 */
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getData();
			// Indicators stop as soon as the request is queued, not when rows arrive.
			onLoad();
		}

		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
		}
	};

	private AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (Configs.isLogin(mContext)) {
				Intent intent = new Intent(mContext,
						ChallengeDetailsActivity.class);
				// Rows are looked up at position - 1, so position 1 maps to element 0.
				intent.putExtra("newspic", voiceRewardHostList
						.get(position - 1).getNewsPic());
				intent.putExtra("logo", voiceRewardHostList.get(position - 1)
						.getNewsArgs1());
				intent.putExtra("title", voiceRewardHostList.get(position - 1)
						.getName());
				intent.putExtra("fubiaoti", voiceRewardHostList
						.get(position - 1).getSubTitle());
				intent.putExtra("id", voiceRewardHostList.get(position - 1)
						.getId());
				intent.putExtra("nodeid", voiceRewardHostList.get(position - 1)
						.getNodeid());
				intent.putExtra("newsArgs5", voiceRewardHostList.get(
						position - 1).getNewsArgs5());// content
				// A fixed label passed along with every row tapped in this fragment.
				intent.putExtra("challenge", "声音悬赏");
				startActivity(intent);
			}else {
				Toast.makeText(mContext,"请先登录", Toast.LENGTH_SHORT).show();
			}

		}
	};

	/**
	 * 向后台请求数据
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
		/**
		 * Mode captured for this task, so later changes to biaoshi do not affect a request already
		 * running.
		 */
		private int flag;

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the thread that calls execute, before doInBackground, so flag
			// holds biaoshi as set just before the call.
			flag = biaoshi;
		}

		@Override
		protected Void doInBackground(String... params) {
			mFactory.getMainListInfo(params[0], params[1], params[2], flag);
			return null;
		}

	}

	/**
	 * mXListView加载更多显示数据
	 */
	private void moreData() {
		// The page is raised before sending; e.g. currpage 1 becomes 2 and page 2 is requested.
		currpage++;
		biaoshi = 1;
		if (mContext != null) {
			if (NetWorkState.getState(mContext) != 3) {
				if (Configs.isLogin(mContext)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					String path = String.format(Configs.voiceReward, currpage,
							pageSize);
					new GetDateAsyncTask().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());
				} else {
					String path = String.format(Configs.voiceReward, currpage,
							pageSize);
					new GetDateAsyncTask().execute(path, "", "");
				}

			} else {
				// No request was sent, so the page goes back; e.g. 2 returns to 1 and the next
				// load-more asks for page 2 again.
				currpage--;
				Toast.makeText(mContext, Configs.netWorkFail,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 绑定适配器
	 */
	private void initView() {
		// A new adapter is built on every first-page load.
		mAdapter = new VoiceRewardAdapter(mContext, voiceRewardHostList,
				mWidth, mHeight);
		mXListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * xlistview上拉加载跟多初始化布局
	 */
	private void initViewMoreData() {
		// Expects mAdapter from an earlier successful first page; size is the index of the first
		// appended row, e.g. 20 rows plus 20 selects row 20.
		int size = voiceRewardHostList.size();
		voiceRewardHostList.addAll(voiceRewardHostListAdd);
		mAdapter.setList(voiceRewardHostList);
		mAdapter.notifyDataSetChanged();
		mXListView.setSelection(size);

	}

	/**
	 * 获取数据后回调,mainjson数据
	 */
	@Override
	public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean, int code,
			int biaozhi) {
		// biaozhi echoes the flag of the task that made the request: 0 for replace, 1 for append.
		if (biaozhi == 0) {
			if (Configs.isList(mainbean)) {
				mHandler.obtainMessage(SUCCESS, mainbean).sendToTarget();
			} else {
				mHandler.sendEmptyMessage(FAIL);
			}
		} else if (biaozhi == 1) {
			if (Configs.isList(mainbean)) {
				// Stored in the field before the message is sent, so the handler finds it when
				// MOREDATA runs.
				voiceRewardHostListAdd = mainbean;
				mHandler.sendEmptyMessage(MOREDATA);
			} else {
				// An empty next page rolls the page back; e.g. page 3 returns nothing, currpage
				// drops to 2, and the next load-more asks for page 3 again.
				currpage--;
				mHandler.sendEmptyMessage(FAIL);
			}
		}
		// The return value is not used here, so null is always returned.
		return null;
	}

	/**
	 * 获取数据后回调,baseJson数据
	 */
	@Override
	public MainJsonBean setBaseJsonBean(List<String> idlist, int biaozhi) {
		// This fragment takes no action on base-json results.
		return null;
	}
}
