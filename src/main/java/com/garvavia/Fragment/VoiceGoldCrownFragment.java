/*
 * Shows one node's list of challenge items in a pull-to-refresh XListView, ten rows per page, and
 * opens ChallnegeSecondActivity for a tapped row when the user is logged in. onCreate reads the
 * node id and adapter tag from string arguments, and onCreateView inflates the layout and fetches
 * page 1. Each request runs in an AsyncTask that calls AccessFactory with flag 0 for a fresh load
 * or 1 for a next page. AccessFactory reports back through setOnChallnegeListInterface, which
 * forwards the list to mHandler. The handler then replaces or appends to challnegeList and
 * rebuilds or refreshes the adapter.
 */
package com.garvavia.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import com.example.jwzt_.R;
import com.example.jwzt_.activity.ChallnegeSecondActivity;
import com.garvavia.adapter.ChallnegeListViewAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.ChallnegeListBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.ChallnegeListInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 看看有啥东东 专题二级页面
 * 
 * 
 */
@SuppressLint({ "ValidFragment", "HandlerLeak", "SimpleDateFormat" })
public class VoiceGoldCrownFragment extends Fragment implements
		ChallnegeListInterface {
	// Set by the one-argument constructor, or taken from the host activity in onCreate; every
	// request and toast is skipped or fails without it.
	private Context context;
	private int fragmentTag;
	private int nodeid;
	private View view;
	// Codes for mHandler: 0 replaces the rows with a first page, 1 only hides the progress
	// overlay, and 2 appends a next page.
	private final int GETDATA_SUCCESS = 0;
	private final int GETDATA_FAILURE = 1;
	private final int GETDATA_SUCCESSAdd = 2;
	// Rows the adapter shows and the click listener indexes; a first-page load replaces it, and
	// each next page is appended to it.
	private List<ChallnegeListBean> challnegeList;
	// Holds only the latest next-page batch until initViewAdd copies it into challnegeList.
	private List<ChallnegeListBean> challnegeListAdd;
	private XListView mXListView;
	private ChallnegeListViewAdapter adapter;
	// Progress overlay; success and failure messages hide it, but an appended page does not touch
	// it.
	private RelativeLayout rl_pb;
	private AccessFactory mFactory;
	// One-based page number. getVoiceGoldList resets it to 1, moreData requests the page after it,
	// and it advances once that page's rows arrive.
	private int currPage = 1;
	private int pageSize = 10;

	// No-argument form used when the framework recreates the fragment; context is then filled in
	// from getActivity in onCreate.
	public VoiceGoldCrownFragment() {
	}

	@SuppressLint("ValidFragment")
	public VoiceGoldCrownFragment(Context context) {
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (context == null) {
			context = getActivity();
		}
		Bundle mBundle = getArguments();
		// Both values arrive as strings and are parsed here; a null bundle or a non-numeric value
		// throws before the view is built.
		nodeid = Integer.valueOf(mBundle.getString("arg"));
		fragmentTag = Integer.valueOf(mBundle.getString("tag"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.challengebigka_fragment, container,
				false);
		// The factory calls back into this fragment through ChallnegeListInterface.
		mFactory = new AccessFactory(context, this);
		challnegeList = new ArrayList<>();
		challnegeListAdd = new ArrayList<>();
		findView();
		getVoiceGoldList();
		return view;
	}

	// A Handler built with no Looper argument binds to the thread that constructs the fragment, so
	// list and adapter changes run there rather than on the AsyncTask worker.
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GETDATA_SUCCESS:
				challnegeList = (List<ChallnegeListBean>) msg.obj;
				rl_pb.setVisibility(View.GONE);
				initView();
				break;
			case GETDATA_FAILURE:
				rl_pb.setVisibility(View.GONE);
				break;
			case GETDATA_SUCCESSAdd:
				challnegeListAdd = (List<ChallnegeListBean>) msg.obj;
				// currPage advances only after a non-empty next page arrives; e.g. currPage 1,
				// moreData asks for page 2, and on arrival currPage becomes 2.
				currPage++;
				initViewAdd();
				break;
			}
		};
	};

	private void initView() {
		// The screen size is read from the activity window, so a detached fragment is left alone.
		if (getActivity() == null) {
			return;
		}
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// A new adapter is built on every full load and gets the screen size and fragmentTag.
		adapter = new ChallnegeListViewAdapter(getActivity(), challnegeList,
				fragmentTag, width, height);
		mXListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void initViewAdd() {
		// The old size is the index of the first new row; e.g. 10 rows plus 10 appended selects
		// row 10, scrolling to the new batch.
		int size = challnegeList.size();
		challnegeList.addAll(challnegeListAdd);
		// The adapter is still null if no first page ever succeeded; initView then builds one over
		// the combined list.
		if (adapter == null) {
			initView();
		} else {
			adapter.setChallnegeAddList(challnegeList);
			adapter.notifyDataSetChanged();
		}
		mXListView.setSelection(size);
	}

	/**
	 * 查找view
	 */
	private void findView() {
		mXListView = (XListView) view.findViewById(R.id.xListView1);
		rl_pb = (RelativeLayout) view.findViewById(R.id.rl_pb);
		// Pull-down refresh and pull-up load-more are both routed to listener.
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setFooterDividersEnabled(true);
		mXListView.setVerticalScrollBarEnabled(true);
		mXListView.setXListViewListener(listener);
		mXListView.setOnItemClickListener(onitemClickLisnter);
	}

	/**
	 * mXListView加载更多显示数据
	 */
	private void moreData() {
		if (context != null) {
			// When getState returns 3, no request is sent and the Configs.netWorkFail toast is
			// shown.
			if (NetWorkState.getState(context) != 3) {
				// Load-more requires login, while the first-page load does not; the session id and
				// auth of the current user are passed.
				if (Configs.isLogin(context)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					// Requests the page after currPage without changing it; the handler advances
					// currPage when rows arrive.
					String path = String.format(Configs.VoiceGoldCrownUrl,
							nodeid, currPage + 1, pageSize);
					new GetDateAsyncTaskAdd().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());
				} else {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(context, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			getVoiceGoldList();
			// onLoad runs right after the request is started, so the pull indicators stop before
			// the result comes back.
			onLoad();
		}

		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
		}
	};

	protected void onLoad() {
		// The pattern gives year, month and day with Chinese unit characters, then 24-hour time,
		// shown as the last refresh time.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(str);
	}

	/**
	 * 获取黄金王冠音乐专题二级页面list
	 */
	private void getVoiceGoldList() {
		// A refresh always restarts at page 1, so the next load-more asks for page 2.
		currPage = 1;
		if (context != null) {
			if (NetWorkState.getState(context) != 3) {
				LoginBean userInfo = GJTApplicationManager.getClientUser();
				// With no logged-in user, the same page is requested with an empty session id and
				// auth.
				if (userInfo != null) {
					String path = String.format(Configs.VoiceGoldCrownUrl,
							nodeid, currPage, pageSize);
					new GetDateAsyncTask().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());
				}else {
					String path = String.format(Configs.VoiceGoldCrownUrl,
							nodeid, currPage, pageSize);
					new GetDateAsyncTask().execute(path,
							"", "");
				}
			} else {
				Toast.makeText(context, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			}

		}

	}





	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// Flag 0 tells the callback this is a first-page load.
			mFactory.getChallnegeList(params[0], params[1], params[2], 0);
			return null;
		}

	}

	private class GetDateAsyncTaskAdd extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// Flag 1 tells the callback this is a next page to append.
			mFactory.getChallnegeList(params[0], params[1], params[2], 1);
			return null;
		}

	}

	@Override
	public void setOnChallnegeListInterface(List<ChallnegeListBean> list,
			int code, int biaoshi) {
		// biaoshi echoes the flag the task passed; a null or empty list in either mode only hides
		// the overlay, so the current rows and currPage stay as they were.
		if (biaoshi == 0) {
			if (list != null && list.size() > 0) {
				mHandler.obtainMessage(GETDATA_SUCCESS, list).sendToTarget();
			} else {
				mHandler.sendEmptyMessage(GETDATA_FAILURE);
			}
		} else if (biaoshi == 1) {
			if (list != null && list.size() > 0) {
				mHandler.obtainMessage(GETDATA_SUCCESSAdd, list).sendToTarget();
			} else {
				mHandler.sendEmptyMessage(GETDATA_FAILURE);
			}
		}

	}

	/**
	 * 二级页面点击事件
	 */
	private AdapterView.OnItemClickListener onitemClickLisnter = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (Configs.isLogin(context)) {
				Intent intent = new Intent(context,
						ChallnegeSecondActivity.class);
				// The row is looked up at position - 1, so position 1 maps to element 0 and
				// position 0 is never a data row here.
				intent.putExtra("id", challnegeList.get(position - 1).getId());
				intent.putExtra("nodeid", challnegeList.get(position - 1)
						.getNodeid());
				intent.putExtra("newsOwner", challnegeList.get(position - 1)
						.getSubTitle());
				intent.putExtra("newsArg2", challnegeList.get(position - 1)
						.getNewsArgs2());// 任务要求
				intent.putExtra("newsAbstract", challnegeList.get(position - 1)
						.getNewsAbstract());// 专题主持
				intent.putExtra("putTime", challnegeList.get(position - 1)
						.getPubtime());
				intent.putExtra("clickCount", challnegeList.get(position - 1)
						.getClickCount());
				intent.putExtra("newsPic", challnegeList.get(position - 1)
						.getNewsPic());
				intent.putExtra("name", challnegeList.get(position - 1)
						.getName());
				startActivity(intent);
			}else {
				Toast.makeText(context,"请先登录", Toast.LENGTH_SHORT).show();
			}

		}
	};
}
