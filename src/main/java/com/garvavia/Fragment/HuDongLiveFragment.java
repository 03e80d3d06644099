/*
 * Shows a paged list of live items in an XListView and opens LiveShowActivity for a tapped row.
 * initDate asks for page 1 with mode 0 and moreData asks for the next page with mode 1. Both hand
 * the URL, session id and auth to the AccessFactory through GetDateAsyncTask. Answers come back
 * through setLiveList, which stores the list and posts a message. On that message mHandler
 * rebuilds the adapter, appends to mLiveList, or rolls back a failed page. currpage and biaoshi
 * are shared by the request methods and the task, so biaoshi must be set before a task is created.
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
import com.example.jwzt_.activity.LiveShowActivity;
import com.garvavia.adapter.LiveListAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LiveListBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.LiveListInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("ValidFragment")
public class HuDongLiveFragment extends Fragment implements  LiveListInterface,AdapterView.OnItemClickListener {
	private int pageSize = 20;
	private XListView mXListView;
	private LiveListAdapter adapter;
	private Context mContext;
	private RelativeLayout rl_pb;
	private TextView tv_status;
	private final int GETDATE_SUCCESS = 0;
	private final int GETDATE_SUCCESSADD = 2;
	private final int GETDATE_FAIL = 1;
	private int currpage;
	private AccessFactory mFactory ;
	/**
	 * Mode of the current request: 0 replaces the whole list with a first page, 1 appends a
	 * further page.
	 */
	private int biaoshi;
	private View view;
	private List<LiveListBean> mLiveList;
	private List<LiveListBean> mLiveListAdd;

	public HuDongLiveFragment() {
		super();
		mLiveList = new ArrayList<LiveListBean>();
		mLiveListAdd = new ArrayList<LiveListBean>();
	}

	public HuDongLiveFragment(Context mContext) {
		super();
		this.mContext = mContext;
		mLiveList = new ArrayList<LiveListBean>();
		mLiveListAdd = new ArrayList<LiveListBean>();
		mFactory = new AccessFactory(mContext, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A fragment made with the empty constructor has no context yet, so the host activity
		// supplies it and the factory is built here, before initDate needs it.
		if (mContext == null) {
			mContext = getActivity();
			mFactory = new AccessFactory(mContext, this);
		}
		view = inflater.inflate(R.layout.live_fragment, container,false);
		findView();
		initDate();
		return view;
	}

	/**
	 * Runs after each successful first-page load and replaces the adapter with a new one over
	 * mLiveList, sized by the screen width and height in pixels. When detached, no adapter is made
	 * but the listeners are still set.
	 */
	private void init() {
		if (getActivity() != null){
			DisplayMetrics dm = new DisplayMetrics();  
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			adapter = new LiveListAdapter(mContext,mLiveList,width,height);
			mXListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		mXListView.setOnItemClickListener(this);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setFooterDividersEnabled(true);
		mXListView.setVerticalScrollBarEnabled(true);
		mXListView.setXListViewListener(listener);
	}
	/**
	 * Called right after a request is started, not when its answer arrives, so the pull indicators
	 * stop and the refresh time is the moment the request was sent.
	 */
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss"); 
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(str);
	}
	private void findView() {
		mXListView = (XListView) view.findViewById(R.id.liveListView);
		rl_pb = (RelativeLayout) view.findViewById(R.id.rl_pb);
		tv_status = (TextView) view.findViewById(R.id.tv_status);
	}
	
	private void initDate() {
		if(mContext != null){
			// A network state of 3 sends nothing and only shows the failure toast.
			if (NetWorkState.getState(mContext) != 3) {
				currpage = 1;
				biaoshi = 0;
				// Logged-in users send their session id and auth; others send empty strings. The
				// URL is filled with the page and page size, e.g. page 1 and 20.
				if (Configs.isLogin(mContext)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					String path = String.format(Configs.liveUrl,currpage , pageSize);
					new GetDateAsyncTask().execute(path,userInfo.getSessionId(),userInfo.getAuth());
				} else {
					String path = String.format(Configs.liveUrl,currpage, pageSize);
					new GetDateAsyncTask().execute(path,"","");
				}
			} else {
				Toast.makeText(mContext,Configs.netWorkFail, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			initDate();
			onLoad();
		}
		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
		}
	};
	
	private void moreData() {
		if(mContext != null){
			if (NetWorkState.getState(mContext) != 3) {
				// The page is advanced before the request; a failed answer comes back as
				// GETDATE_FAIL with arg1 1 and steps it back, e.g. from 3 to 2.
				currpage +=1;
				biaoshi = 1;
				rl_pb.setVisibility(View.VISIBLE);
				tv_status.setText("正在加载更多...");
				tv_status.setTextColor(Color.parseColor("#ff0000"));
				if (Configs.isLogin(mContext)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					String path = String.format(Configs.liveUrl,currpage , pageSize);
					new GetDateAsyncTask().execute(path,userInfo.getSessionId(),userInfo.getAuth());
				} else {
					String path = String.format(Configs.liveUrl,currpage, pageSize);
					new GetDateAsyncTask().execute(path,"","");
				}
			} else {
				Toast.makeText(mContext,Configs.netWorkFail, Toast.LENGTH_SHORT).show();
			}
		}
	}
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
		private final int flag = biaoshi;
		@Override
		protected Void doInBackground(final String... params) {
				// biaoshi is captured when the task is created and comes back through setLiveList to choose
				// between replacing and appending.
				mFactory.getLiveListInfo(params[0] ,params[1],params[2],flag);
			return null;
		}
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATE_SUCCESS:
				rl_pb.setVisibility(View.GONE);
				init();
				break;
				case GETDATE_FAIL:
					// arg1 carries the mode. Only a failed further page undoes the increment; a
					// failed first page leaves currpage at 1.
					if (msg.arg1 == 1) {
						currpage -= 1;
					}
					if(rl_pb != null){
						rl_pb.setVisibility(View.GONE);
						tv_status.setText("加载更多...");
						tv_status.setTextColor(Color.parseColor("#000000"));
					}
					break;
				case GETDATE_SUCCESSADD:
					if(rl_pb != null){
						rl_pb.setVisibility(View.GONE);
						tv_status.setText("加载更多...");
						tv_status.setTextColor(Color.parseColor("#000000"));
					}
					// The size before appending is the index of the first new row: with 20 rows
					// and 20 new ones, setSelection gets 20.
					int size = mLiveList.size();
					mLiveList.addAll(mLiveListAdd);
					adapter.setLiveList(mLiveList);
					adapter.notifyDataSetChanged();
					mXListView.setSelection(size);
					break;
			default:
				break;
			}
		}
	};
	@Override
	public void setLiveList(List<LiveListBean> list, int code, int biaoshi) {
		// Stores the list on the calling thread and leaves all view work to mHandler. A null or
		// empty list counts as failure in either mode.
		if(biaoshi == 0 && list != null && list.size()>0){
			mLiveList = list;
			mHandler.sendEmptyMessage(GETDATE_SUCCESS);
		}else if(biaoshi == 1 && list != null && list.size()>0){
			mLiveListAdd = list;
			mHandler.sendEmptyMessage(GETDATE_SUCCESSADD);
		}else{
			mHandler.obtainMessage(GETDATE_FAIL, biaoshi, 0).sendToTarget();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent(mContext,LiveShowActivity.class);
		// Beans are read at position-1, so the row at position 1 opens the first bean in
		// mLiveList.
		intent.putExtra("detialBean", mLiveList.get(position-1));
		startActivity(intent);
	}
}
