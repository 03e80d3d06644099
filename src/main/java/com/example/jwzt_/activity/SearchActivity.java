/*
 * Shows paged search results for a keyword taken from the "searchContent" intent extra or from the
 * search box. getFindSearchData resets to page 1 and requests with flag 0, while moreData moves to
 * the next page and requests with flag 1. InteractHttpUntils_3 answers through setMainJsonBean,
 * which stores the list and posts a message to mHandler. Message 1 builds a new adapter over the
 * fresh list, and message 2 appends the page and scrolls to it. currpage is shared by request and
 * result, so a failed load-more steps it back. Tapping a row opens the detail screen chosen by the
 * row's newsAttr.
 */
package com.example.jwzt_.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.adapter.ListViewAdapter;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.SearchInterFace;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 搜索界面
 * 
 */
public class SearchActivity extends Activity implements SearchInterFace {
	// Home键广播中的原因字段及其取值
	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	// 标题
	private TextView iv_TitleName;
	// 左边返回按钮
	private ImageButton iv_TitleBtnLeft;
	// 右边搜索内容
	private EditText et_search;
	// 右上方搜索按钮
	private TextView tv_search;
	private XListView searchXlistView;
	/**
	 * 1-based page number. A fresh search sets it to 1, load-more increments it before sending,
	 * and a null load-more result decrements it. Example: page 1 shown, load-more asks for 2, a
	 * null reply returns it to 1, so a retry asks for 2 again.
	 */
	private int currpage = 1;
	private int pageSize = 20;
	private ListViewAdapter adapter;
	/**
	 * The displayed list: replaced by a fresh search, extended by load-more.
	 */
	private List<MainJsonBean> mainjsonlist;
	/**
	 * Holds only the most recently loaded page, read by message 2.
	 */
	private List<MainJsonBean> mainjsonlistAdd;
	private String searchContent;
	private RelativeLayout rl_pb;
	private HomeBroadcast mHomeBroadcast;
	private Handler mHandler = new Handler() {
		// Message 0, posted for a null result, falls to default, so the current list stays on
		// screen.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				rl_pb.setVisibility(View.GONE);
				initView();
				break;
			case 2:
				// sizeStr is the row count before the append. Example: 20 rows plus a page of 20
				// gives 40 rows, and the list is positioned at 20, where the new page starts.
				int sizeStr = mainjsonlist.size();
				mainjsonlist.addAll(mainjsonlistAdd);
				// A load-more reply can arrive before any fresh result has built the adapter, so
				// it is created here.
				if (adapter == null) {
					initView();
				}
				adapter.setList(mainjsonlist);

				// 通知消息改变
				adapter.notifyDataSetChanged();
				// 使之定位到新添加的内容
				searchXlistView.setSelection(sizeStr);
				break;
			default:
				break;
			}
		};
	};
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			getFindSearchData();
			// onLoad runs right after the request starts, so the refresh header stops before the
			// results arrive.
			onLoad();

		}

		@Override
		public void onLoadMore() {

			moreData();
			onLoad();
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The click position is one ahead of the list index, so each branch reads element
			// position - 1. The trimmed newsAttr is parsed as an int, and values other than 0 to 3
			// open nothing.
			int newsattr = Integer.valueOf(mainjsonlist.get(position - 1)
					.getNewsAttr().trim());
			Intent intent = new Intent();
			switch (newsattr) {
			case 0:
				// 新闻文本
				intent.setClass(SearchActivity.this,
						ShowDeatilsWenbenActivity.class);
				intent.putExtra("newsbean", mainjsonlist.get(position - 1));
				// Every detail screen gets the same "tag" extra, "isnocollect".
				intent.putExtra("tag", "isnocollect");
				startActivity(intent);
				break;
			case 1:
				// 新闻图文
				intent.setClass(SearchActivity.this,
						ShowDeatilsActivity.class);
				intent.putExtra("newsbean", mainjsonlist.get(position - 1));
				intent.putExtra("tag", "isnocollect");
				startActivity(intent);
				break;
			case 2:
				// 新闻图集
				MainJsonBean mainbean = mainjsonlist
						.get(position - 1);
				if (mainbean != null) {
					intent.setClass(SearchActivity.this,
							ShowDtailOfNewsTujiActivity.class);
					intent.putExtra("newsbean", mainbean);
					intent.putExtra("tag", "isnocollect");
					startActivity(intent);
				}
				break;
			case 3:
				// 音频
				intent.setClass(SearchActivity.this,
						ShowDeatilsAudioActivity.class);
				intent.putExtra("newsbean", mainjsonlist.get(position - 1));
				intent.putExtra("tag", "isnocollect");
				startActivity(intent);

				break;
			default:
				break;
			}
		}
	};
	private View.OnClickListener backOnclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	private View.OnClickListener searchOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The search text is taken untrimmed.
			searchContent = et_search.getText().toString();
			getFindSearchData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		this.setContentView(R.layout.search_activity);
		mainjsonlist = new ArrayList<MainJsonBean>();
		mainjsonlistAdd = new ArrayList<MainJsonBean>();
		mHomeBroadcast = new HomeBroadcast();

		// getFindSearchData encodes this value right away, so the extra has to be present when the
		// screen opens.
		searchContent = getIntent().getStringExtra("searchContent");
		findView();

		// 显示传入的搜索内容
		et_search.setText(searchContent);
		// 调用联网搜索
		getFindSearchData();
		registerReceiver(mHomeBroadcast, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHomeBroadcast != null) {
			unregisterReceiver(mHomeBroadcast);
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
		MobclickAgent.onPause(this);
	}

	private void release() {
		finish();
	}

	/**
	 * 查找控件(同时设置)
	 */
	private void findView() {
		iv_TitleName = (TextView) findViewById(R.id.iv_TitleName);
		tv_search = (TextView) findViewById(R.id.tv_search);
		iv_TitleBtnLeft = (ImageButton) findViewById(R.id.iv_TitleBtnLeft);
		et_search = (EditText) findViewById(R.id.et_search);
		searchXlistView = (XListView) findViewById(R.id.searchXlistView);
		rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);

		iv_TitleName.setText("搜索");
		iv_TitleBtnLeft.setOnClickListener(backOnclickListener);
		tv_search.setOnClickListener(searchOnClickListener);

		// Pull-down refresh and pull-up load are both routed to the listener above.
		searchXlistView.setPullLoadEnable(true);
		searchXlistView.setPullRefreshEnable(true);
		searchXlistView.setFooterDividersEnabled(true);
		searchXlistView.setVerticalScrollBarEnabled(true);
		searchXlistView.setXListViewListener(listener);
		searchXlistView.setOnItemClickListener(onItemClickListener);

	}

	protected void onLoad() {
		// The refresh time shows the moment the indicators were stopped, not when the data
		// arrived.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);

		searchXlistView.stopRefresh();
		searchXlistView.stopLoadMore();
		searchXlistView.setRefreshTime(str);
	}

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		// The screen size is handed to the adapter.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		if (mainjsonlist != null) {
			adapter = new ListViewAdapter(SearchActivity.this, mainjsonlist,
					width, height);
			searchXlistView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 联网加载搜索数据
	 */
	private void getFindSearchData() {
		try {
			// The keyword is URL-encoded as UTF-8 before the network check.
			String keyworld = URLEncoder.encode(searchContent, "utf-8");
			if (this != null) {
				int netWorkState;
				netWorkState = NetWorkState.getState(this);
				if (netWorkState != 3) {
					// The flag 0 marks the reply as a fresh list for setMainJsonBean.
					currpage = 1;
					new InteractHttpUntils_3(this, SearchActivity.this,
							currpage, pageSize, keyworld, Configs.Search, 0)
							.execute("");
				} else {
					Toast.makeText(SearchActivity.this, Configs.netWorkFail, Toast.LENGTH_SHORT)
							.show();
				}
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 联网加载更多搜索数据
	 */
	private void moreData() {
		try {
			String keyworld = URLEncoder.encode(searchContent, "utf-8");
			if (this != null) {
				int netWorkState;
				netWorkState = NetWorkState.getState(this);
				if (netWorkState != 3) {
					// The page advances before the request; the flag 1 marks the reply as an extra
					// page.
					currpage++;
					new InteractHttpUntils_3(this, SearchActivity.this,
							currpage, pageSize, keyworld, Configs.Search, 1)
							.execute("");
				} else {
					Toast.makeText(SearchActivity.this, Configs.netWorkFail, Toast.LENGTH_SHORT)
							.show();
				}
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}

	public void setMainJsonBean(List<MainJsonBean> list, int code, int biaoshi) {
		// Replies for any code other than Configs.Search are ignored.
		if (code == Configs.Search) {
			if (biaoshi == 0) {
				if (list != null) {
					mainjsonlist = list;
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
				} else {
					// A null fresh result leaves mainjsonlist unchanged and posts message 0.
					Message msg = new Message();
					msg.what = 0;
					mHandler.sendMessage(msg);
				}
			} else if (biaoshi == 1) {
				if (list != null) {
					mainjsonlistAdd = list;
					Message msg = new Message();
					msg.what = 2;
					mHandler.sendMessage(msg);
				} else {
					// Undoes the increment from moreData, so the next load-more asks for the same
					// page again.
					currpage--;
					Message msg = new Message();
					msg.what = 0;
					mHandler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Home键广播监听
	 */
	private class HomeBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String reason;
			if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				// Only the "homekey" reason closes this screen; other close-dialog broadcasts are
				// ignored.
				if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_HOME_KEY)) {
					release();
				}
			}
		}

	}
}
