/*
 * Shows a list of MyGuanzhuListBean nodes in a pull-to-refresh XListView, loaded through
 * AccessFactory.getMyGuanzhu on AsyncTasks. The three task classes pass mode 0 (first page), 1
 * (append) or 2 (reload). The callback setOnMyGuanzhu receives that mode back as biaoshi, stores
 * the list and posts a message to mHandler, which builds, grows or swaps the adapter's data. Both
 * onStart and the adapter's setRefresh callback call refresh, which reloads every page loaded so
 * far in one request. Every request needs a logged-in user; otherwise a toast asks the user to log
 * in.
 */
package com.garvavia.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.example.jwzt_.activity.OrderSecondActivity;
import com.garvavia.adapter.OrderXlistViewAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MyGuanzhuListBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.MyGuanzhuInterface;
import com.garvavia.core.datedeal.inteface.RefreshInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//我的订阅界面
@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class OrderFragment extends Fragment implements MyGuanzhuInterface,
		RefreshInterface {

	private View view;

	// Message codes sent to mHandler: success and failure cover first loads and reloads, the Add
	// codes cover appended pages, and REFRESH marks a finished reload.
	private final int GETDATA_SUCCESS = 0;
	private final int GETDATA_FAILURE = 1;

	private final int GETDATA_SUCCESSAdd = 2;
	private final int GETDATA_FAILUREAdd = 4;

	private final int GETDATA_REFRESH = 3;


	// currPage counts loaded pages; refresh multiplies it by pageSize to fetch all of them at
	// once.
	private int pageSize = 20;
	private int currPage = 1;

	// Replaced whole by mode 0 and mode 2 callbacks, grown by appends, and read at position-1 by
	// item clicks.
	private List<MyGuanzhuListBean> mOrderList;
	private List<MyGuanzhuListBean> mOrderListAdd;

	private XListView mXListView;

	private RelativeLayout rl_pb;


	private AccessFactory mFactory;
	private Context context;

	private OrderXlistViewAdapter adapter;

	// With this constructor, context and mFactory stay null until onAttach supplies the activity.
	public OrderFragment() {
		mOrderList = new ArrayList<MyGuanzhuListBean>();
		mOrderListAdd = new ArrayList<MyGuanzhuListBean>();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A context given to the other constructor is kept along with its AccessFactory; only a
		// missing one is taken from the activity.
		if (context == null) {
			context = activity;
			mFactory = new AccessFactory(context, this);
		}
	}

	public OrderFragment(Context context) {
		this.context = context;
		mFactory = new AccessFactory(context, this);
		mOrderList = new ArrayList<MyGuanzhuListBean>();
		mOrderListAdd = new ArrayList<MyGuanzhuListBean>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.order_fragment, container, false);
		findView();
		// onStart runs after this and calls refresh, so a first display sends two requests: one
		// with mode 0 and one with mode 2.
		getOrderListInfo();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		refresh();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_SUCCESS:
				rl_pb.setVisibility(View.GONE);
				// A first load always builds a new adapter around the current mOrderList.
				initView();
				break;
				case GETDATA_FAILURE:
					// A failed first load or reload only hides the progress layout; no toast is
					// shown.
					rl_pb.setVisibility(View.GONE);
					break;
				case GETDATA_SUCCESSAdd:
					initViews();
					break;
				case GETDATA_REFRESH:
					// If no adapter exists yet, the reloaded list waits in mOrderList until a
					// later initView shows it.
					initRefresh();
					break;
				case GETDATA_FAILUREAdd:
					Toast.makeText(context, "没有更多数据", Toast.LENGTH_SHORT).show();
					break;

			}
		}
	};

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		// Nothing is shown if the fragment is no longer attached.
		if (getActivity() == null) {
			return;
		}
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		adapter = new OrderXlistViewAdapter(context, mOrderList,
				width, height);
		mXListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Registers this fragment so the adapter can call setRefresh and trigger a full reload.
		adapter.setRefreshInterface(this);

	}

	private void initViews() {
		// num is the size before the append; setSelection(num) scrolls to the first appended row.
		int num = mOrderList.size();
		mOrderList.addAll(mOrderListAdd);
		if (adapter == null) {
			initView();
		} else {
			adapter.setList(mOrderList);
			adapter.notifyDataSetChanged();
		}
		mXListView.setSelection(num);

	}

	private void initRefresh() {
		if (adapter != null) {
			adapter.setList(mOrderList);
		}

	}

	// Uses currPage as it stands; onRefresh resets it to 1 before calling this.
	private void getOrderListInfo() {
		if (context != null) {
			if (NetWorkState.getState(context) == 3) {
				Toast.makeText(context, Configs.netWorkFail,
						Toast.LENGTH_SHORT).show();
			} else {
				if (Configs.isLogin(context)) {
					LoginBean userInfo = GJTApplicationManager
							.getClientUser();
					String path = String.format(Configs.GuanzhuUrl, currPage,
							pageSize);
					new GetDateAsyncTask().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());
				}else {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT)
							.show();

				}

			}
		}

	}


	/**
	 * 初始化listview
	 */
	private void findView() {
		mXListView = (XListView) view.findViewById(R.id.xListView1);
		rl_pb = (RelativeLayout) view.findViewById(R.id.rl_pb);
		// The progress layout is shown only for logged-in users, because no request is sent
		// otherwise.
		if (!Configs.isLogin(context)) {
			rl_pb.setVisibility(View.GONE);
		}else {
			rl_pb.setVisibility(View.VISIBLE);
		}
		mXListView.setPullLoadEnable(true);// 上拉加载
		mXListView.setPullRefreshEnable(true);// 下拉刷新
		mXListView.setFooterDividersEnabled(true);// 页脚线
		mXListView.setVerticalScrollBarEnabled(true);// 显示滑块
		mXListView.setXListViewListener(listener);// 实时监听滑动状态
		mXListView.setOnItemClickListener(xlistViewOnitemClickListener);// xlistview点击
	}

	// 1.加载数据（重新获取数据）
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			mFactory.getMyGuanzhu(params[0], params[1], params[2], 0);
			return null;
		}

	}

	// 2.加载更多数据
	private class GetDateAsyncTaskAdd extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			mFactory.getMyGuanzhu(params[0], params[1], params[2], 1);
			return null;
		}
	}

	// 3.重新获取数据
	private class GetDateAsyncTaskRefresh extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			mFactory.getMyGuanzhu(params[0], params[1], params[2], 2);
			return null;
		}
	}

	private AdapterView.OnItemClickListener xlistViewOnitemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(context, OrderSecondActivity.class);
			// Each extra is read from the bean at position-1. getNodePics must hold at least one
			// picture, and alreadlyScribe is always "1" here.
			intent.putExtra("id", mOrderList.get(position-1).getNodeid()
					.trim());
			intent.putExtra("jianjie", mOrderList.get(position-1).getProp1());
			intent.putExtra("scribeNum", mOrderList.get(position-1)
					.getConcernCount());
			intent.putExtra("newsPic", mOrderList.get(position-1).getNodePics()
					.get(0));
			intent.putExtra("name", mOrderList.get(position-1).getName());
			intent.putExtra("alreadlyScribe", "1");
			startActivity(intent);
		}
	};

	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// 在这里去进行网络请求，重新获取一遍之前的所有数据
			currPage = 1;
			getOrderListInfo();
			// Called at once, so the spinners stop while the request is still running.
			onLoad();
		}

		@Override
		public void onLoadMore() {
			// 在这里去进行网络请求，请求更多数据，对应更多的原先的请求
			moreData();
			onLoad();
		}
	};

	private void moreData() {
		if (context != null) {
			if (NetWorkState.getState(context) == 3) {
				Toast.makeText(context, Configs.netWorkFail,
						Toast.LENGTH_SHORT).show();
			} else {
				if (Configs.isLogin(context)) {
					// currPage advances only when a request is actually sent, so a logged-out
					// attempt leaves it unchanged.
					currPage++;
					LoginBean userInfo = GJTApplicationManager
							.getClientUser();
					String path = String.format(Configs.GuanzhuUrl, currPage,
							pageSize);
					new GetDateAsyncTaskAdd().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());
				}else {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT)
							.show();

				}

			}
		}

	}

	@SuppressLint("SimpleDateFormat")
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(str);
	}

	@Override
	public void setOnMyGuanzhu(List<MyGuanzhuListBean> list, int code,
			int biaoshi) {
		if (biaoshi == 0) {// 初始化数据
			if (list != null && !"".equals(list) && list.size() > 0) {
				mOrderList = list;
				mHandler.sendEmptyMessage(GETDATA_SUCCESS);
			} else {
				mHandler.sendEmptyMessage(GETDATA_FAILURE);
			}
		} else if (biaoshi == 1) {// 数据添加
			// Only a null page rolls currPage back; an empty list takes the success path and
			// appends nothing.
			if (list != null && !"".equals(list)) {
				mOrderListAdd = list;
				mHandler.sendEmptyMessage(GETDATA_SUCCESSAdd);
			} else {
				// Takes back moreData's increment, so the next load-more asks for the same page
				// again.
				currPage--;
				mHandler.sendEmptyMessage(GETDATA_FAILUREAdd);
			}
		} else if (biaoshi == 2) {
			// A reload needs a non-empty list; otherwise mOrderList keeps its old contents.
			if (list != null && list.size() > 0) {
				mOrderList = list;
				mHandler.sendEmptyMessage(GETDATA_REFRESH);
			} else {
				mHandler.sendEmptyMessage(GETDATA_FAILURE);
			}
		}
	}

	@Override
	public void setRefresh() {
		refresh();
	}

	public void refresh() {
		if (context != null) {
			if (NetWorkState.getState(context) == 3) {
				Toast.makeText(context, Configs.netWorkFail,
						Toast.LENGTH_SHORT).show();
			} else {
				if (Configs.isLogin(context)) {
					LoginBean userInfo = GJTApplicationManager
							.getClientUser();
					// This fetches every page loaded so far as one first page, and it replaces the whole list.
					String path = String.format(Configs.GuanzhuUrl, 1,
							pageSize * currPage);
					// For example, with pageSize 20 and currPage 3 the request asks for page 1
					// with size 60. currPage is left unchanged, so the next load-more asks for
					// page 4 of 20.
					new GetDateAsyncTaskRefresh().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());
				}else {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT)
							.show();

				}

			}
		}

	}

	@Override
	public void setOnPlayingPause() {

	}

}
