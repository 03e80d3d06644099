/*
 * Shows a pull-to-refresh XListView of MainJsonBean items for one node and loads it page by page
 * on a background AsyncTask. initData and moreData build the request URL from nodeid, currpage and
 * pageSize. They add the session id and auth value when a user is logged in, and they set biaoshi
 * before starting the task. Results come back through setMainJsonBean, which hands each outcome to
 * mHandler as a message; mHandler then updates mainjsonlist, the adapter and the progress layout.
 * Tapping an item opens one of four detail activities, chosen by that item's news attribute.
 */
package com.garvavia.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.example.jwzt_.activity.ShowDeatilsActivity;
import com.example.jwzt_.activity.ShowDeatilsAudioActivity;
import com.example.jwzt_.activity.ShowDeatilsWenbenActivity;
import com.example.jwzt_.activity.ShowDtailOfNewsTujiActivity;
import com.garvavia.adapter.ListViewAdapter;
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
 * Paged news list for one node. Pages are fetched through AccessFactory, and results come back
 * through setMainJsonBean. The context is passed in the constructor or taken from the activity,
 * and nodeid comes from the
 * "arg" argument.
 */
@SuppressLint("ValidFragment")
public class OldVoiceFragment1 extends Fragment  implements
		DateDealMainJsonInterFace {
	/**
	 * Request mode: initData sets it to 0 and moreData sets it to 1.
	 */
	private int biaoshi;

	private int nodeid;

	/**
	 * Rows shown by mAdapter. Message 1 replaces this reference, message 2 appends to it, and item
	 * clicks read it at position-1.
	 */
	private List<MainJsonBean> mainjsonlist;

	private View view;

	private ListViewAdapter mAdapter;

	private AccessFactory mFactory;

	/**
	 * Page number written into the URL, starting at 1. initData resets it to 1, and moreData
	 * raises it by one.
	 */
	private int currpage = 1;
	private int pageSize = 20;

	/**
	 * Holds the latest appended page from the moment setMainJsonBean stores it until mHandler's
	 * message 2 adds it to mainjsonlist.
	 */
	private List<MainJsonBean> mainJsonAddList;

	private XListView mXListView;

	private RelativeLayout rl_pb;// 等待加载的布局
	private TextView tv_status;//等待加载的文字

	private Context context;

	public OldVoiceFragment1() {
	}

	public OldVoiceFragment1(Context context) {
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainjsonlist = new ArrayList<MainJsonBean>();
		mainJsonAddList = new ArrayList<MainJsonBean>();
		// With the no-argument constructor the host activity becomes the context, because
		// AccessFactory needs a non-null one.
		if (context == null) {
			context = getActivity();
		}
		mFactory = new AccessFactory(context, this);
		// Integer.valueOf throws NumberFormatException if the "arg" string is not a number, and
		// getArguments must not be null.
		nodeid = Integer.valueOf(getArguments().getString("arg"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.news_fragment, container, false);
		// The views are found and wired before initData starts a request, so the later callback
		// finds mXListView already set.
		findView();
		initData();
		return view;
	}

	/**
	 * 初始化listview
	 */
	private void findView() {
		mXListView = (XListView) view.findViewById(R.id.xListView);
		rl_pb = (RelativeLayout) view.findViewById(R.id.rl_pb);
		tv_status=(TextView)view.findViewById(R.id.tv_status);
		mXListView.setPullLoadEnable(true);// 上拉加载
		mXListView.setDividerHeight(0);
		mXListView.setPullRefreshEnable(true);// 下拉刷新
		mXListView.setFooterDividersEnabled(true);// 页脚线
		mXListView.setVerticalScrollBarEnabled(true);// 显示滑块
		mXListView.setXListViewListener(listener);// 实时监听滑动状态
		mXListView.setOnItemClickListener(onitemClickListener);// 条目点击
	}

	/**
	 * 停止刷新（刷新的时间）
	 */
	protected void onLoad() {
		// Listeners call this right after starting a request, so the header and footer spinners
		// stop before any data arrives; the refresh label gets the current local time in this
		// pattern.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(str);
	}

	// 1.加载数据（重新获取数据）
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
		/**
		 * Copied from biaoshi when the task object is built, so a later change to biaoshi does not
		 * alter a task already created.
		 */
		private final int mode = biaoshi;

		@Override
		protected Void doInBackground(String... params) {
			// biaoshi is captured when the task is created and is echoed back as biaozhi: 0
			// replaces the list, 1 appends to it. Set it before creating the task.
			mFactory.getMainListInfo(params[0], params[1], params[2], mode);
			return null;
		}
	}

	private void initView() {
		// A detached fragment has no activity to measure, so no adapter is built in that case.
		if (getActivity() != null) {

			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			if (mainjsonlist != null) {
				// A new adapter is built on each call and wraps the current mainjsonlist
				// reference, sized from the screen's pixel width and height.
				mAdapter = new ListViewAdapter(context, mainjsonlist, width, height);
				mXListView.setAdapter(mAdapter);
				mXListView.setVisibility(View.VISIBLE);
			}
		}
	}

	//实时监听滑动状态
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {// 下拉刷新
			initData();
			onLoad();
		}

		@Override
		public void onLoadMore() {// 上拉加载
			moreData();
			onLoad();
		}
	};

	//加载初始化数据
	private void initData() {
		if (context!=null) {
			// When getState returns 3, only the netWorkFail toast is shown: no request is sent,
			// and currpage and biaoshi keep their old values.
			if (NetWorkState.getState(context) == 3) {
				Toast.makeText(context, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			} else {
				currpage = 1;
				biaoshi = 0;
				// Logged-in users send their session id and auth value as the second and third
				// task parameters; otherwise both are empty strings.
				if (Configs.isLogin(context)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					String path = String.format(Configs.newsUrl, nodeid, currpage,
							pageSize);
					new GetDateAsyncTask().execute(path, userInfo.getSessionId(),
							userInfo.getAuth());
				} else {
					String path = String.format(Configs.newsUrl, nodeid, currpage,
							pageSize);
					new GetDateAsyncTask().execute(path, "", "");
				}
			}
		}

	}

	private AdapterView.OnItemClickListener onitemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// List positions run one ahead of list indices. newsAttr must parse as an integer
			// after trimming. Values 0 to 3 each open a detail activity with the bean as
			// "newsbean" and tag "isnocollect"; any other value opens nothing.
			int newsattr = Integer.valueOf(mainjsonlist
					.get(position-1).getNewsAttr().trim());
			Intent intent = new Intent();
			switch (newsattr) {
				case 0:
					intent.setClass(context,
							ShowDeatilsWenbenActivity.class);
					intent.putExtra("newsbean", mainjsonlist
							.get(position-1));
					intent.putExtra("tag","isnocollect");
					startActivity(intent);
					break;
				case 1:
					intent.setClass(context, ShowDeatilsActivity.class);
					intent.putExtra("newsbean", mainjsonlist
							.get(position-1));
					intent.putExtra("tag","isnocollect");
					startActivity(intent);
					break;
				case 2:
					MainJsonBean bean=mainjsonlist
							.get(position-1);
					if (bean!=null) {
						intent.setClass(context, ShowDtailOfNewsTujiActivity.class);
						intent.putExtra("newsbean",bean);
						intent.putExtra("tag","isnocollect");
						startActivity(intent);
					}

					break;
				case 3:
					intent.setClass(context, ShowDeatilsAudioActivity.class);
					intent.putExtra("newsbean", mainjsonlist
							.get(position-1));
					intent.putExtra("tag","isnocollect");
					startActivity(intent);
					break;
				default:
					break;
			}
		}
	};


	//加载更多
	private void moreData() {
		if (context!=null) {
			if (NetWorkState.getState(context) == 3) {
				Toast.makeText(context, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			} else {
				// The page number advances before the request. An empty answer lowers it again.
				currpage++;
				biaoshi = 1;
				// 显示加载进度布局
				rl_pb.setVisibility(View.VISIBLE);
				tv_status.setText("正在加载更多...");
				tv_status.setTextColor(Color.parseColor("#ff0000"));
				if (Configs.isLogin(context)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					String path = String.format(Configs.newsUrl, nodeid, currpage,
							pageSize);
					new GetDateAsyncTask().execute(path, userInfo.getSessionId(),
							userInfo.getAuth());
				} else {
					String path = String.format(Configs.newsUrl, nodeid, currpage,
							pageSize);
					new GetDateAsyncTask().execute(path, "", "");
				}
			}
		}

	}

	//数据回调获取
	@Override
	public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean, int code,
										int biaozhi) {
		// No views are touched here; each outcome is posted to mHandler as a message, and the
		// method always returns null.
		if (biaozhi == 0) {//0----初始化数据
			if (mainbean!=null&&mainbean.size()>0) {
				// Message 1 replaces the list reference and builds a new adapter around it.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = mainbean;
				mHandler.sendMessage(msg);
			}else {
				Message msg = new Message();
				msg.what = 0;
				mHandler.sendMessage(msg);
			}

		} else if (biaozhi == 1) {//1----加载更多
			if (mainbean!=null&&mainbean.size()>0) {
				// The page is stored in a field rather than in msg.obj, so message 2 reads
				// whatever mainJsonAddList holds when it is handled.
				mainJsonAddList = mainbean;
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
			}else {
				Message msg = new Message();
				msg.what = 0;
				// arg1 2 marks a failed append, so the handler knows to take back the page
				// increment; an empty first load sends message 0 without it.
				msg.arg1 = 2;
				mHandler.sendMessage(msg);
			}
		}
		return null;
	}

	@Override
	public MainJsonBean setBaseJsonBean(List<String> idlist, int biaozhi) {
		return null;
	}

	//消息处理类
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// Only an empty load-more carries arg1 2, so currpage returns to the last page
					// that actually loaded, for example from 3 back to 2.
					if (msg.arg1 == 2) currpage--;
					if (rl_pb != null) {
						rl_pb.setVisibility(View.GONE);
						// The status text and colour are reset to the load-more text, ready for
						// the next time the progress layout appears.
						tv_status.setText("正在加载更多...");
						tv_status.setTextColor(Color.parseColor("#ff0000"));
					}
					Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					// The list from the callback becomes the shown list, and initView wraps it in
					// a new adapter.
					mainjsonlist = (List<MainJsonBean>) msg.obj;
					rl_pb.setVisibility(View.GONE);
					initView();
					break;
				case 2:
					if (rl_pb != null) {
						rl_pb.setVisibility(View.GONE);
						tv_status.setText("正在加载更多...");
						tv_status.setTextColor(Color.parseColor("#ff0000"));
					}
					// num is the size before the append, so setSelection(num) lands on the first
					// new row; for example, 20 rows plus a 20-row page selects position 20.
					int num = mainjsonlist.size();
					mainjsonlist.addAll(mainJsonAddList);
					// mAdapter is built here when no successful initial load has built it.
					if (mAdapter == null) {
						initView();
					}
					mAdapter.setList(mainjsonlist);
					mAdapter.notifyDataSetChanged();
					mXListView.setSelection(num);
					break;
			}
			super.handleMessage(msg);
		}
	};

}
