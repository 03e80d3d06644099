/*
 * Shows a paged list of live-post items for the newsId passed in the fragment arguments, in an
 * XListView with pull-to-refresh and load-more. The first page is fetched on a plain Thread with
 * CustomHttpURLConnection and parsed by Parse.getLiveContentPost. Later pages go through
 * InteractHttpUntils_3 with a LiveContentInterface callback. Both paths store their result in a
 * field and post a message number to mHandler, which does all view work: 0 builds the adapter, 1
 * shows a toast, 2 appends rows, and 3 forwards player status to the host. The host must implement
 * OnFragmentListeners, and for message 0 it must also be a RecommendLiveShowActivity.
 */
package com.garvavia.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.example.jwzt_.activity.RecommendLiveShowActivity;
import com.garvavia.adapter.LiveContentAdapter;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.LivePagerBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.LiveContentInterface;
import com.garvavia.core.datedeal.inteface.PlayerStatusInterface;
import com.garvavia.core.datedeal.untils.CustomHttpURLConnection;
import com.garvavia.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图文直播详情
 *
 */
@SuppressLint({"HandlerLeak", "InflateParams","SimpleDateFormat"})
public class RecommendLivingFragment extends Fragment implements PlayerStatusInterface{
	private String newsId;
	private View viewFragment;
	private XListView mXListView;
	private LiveContentAdapter contentAdapter;
	private List<LivePagerBean> mlist;
	private RelativeLayout rl_pb;
	// current is the 1-based page number. getData resets it to 1, and moreData raises it before
	// each request and lowers it again when the page comes back empty.
	private int current = 1;
	private int pageSize = 10;
	private boolean flag;
	private  List<LivePagerBean> mListAdd;
	// Stays true until the first message 0 or 1 is handled, so the host's SetToActivityAction runs
	// once per fragment instance, whichever reply comes first.
	private boolean isFirst = true;
	private OnFragmentListeners listenerback;
	// Role handed to setRole: 1 when the first item's user_type is "1", otherwise 0. It keeps its
	// previous value when the list or the user_type fails the Configs checks.
	private int report;
	// The host activity contract. onAttach casts the activity to it, so a host that does not
	// implement it fails there with ClassCastException.
	public interface OnFragmentListeners{
		public void SetToActivityAction();
		public void  setPlayerStatus();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// getArguments must be non-null or this throws. When newsId is missing or empty, getData
		// and moreData send nothing, so the progress overlay stays up.
		newsId = getArguments().getString("newsId");

		viewFragment = inflater.inflate(R.layout.pager_adapter, null);
		mlist = new ArrayList<LivePagerBean>();
		mListAdd = new ArrayList<LivePagerBean>();
		// initViews has to run before getData, because the reply handling uses mXListView and
		// rl_pb.
		initViews();
		getData();
		return viewFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listenerback = (OnFragmentListeners) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("回调：回调" + contentAdapter);
		// Redraws the existing rows when the fragment comes back, so adapter state changed while
		// it was paused becomes visible.
		if (contentAdapter != null && mXListView != null) {
			contentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		mXListView = (XListView) viewFragment.findViewById(R.id.lv_list);
		rl_pb = (RelativeLayout) viewFragment.findViewById(R.id.rl_pb);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setFooterDividersEnabled(true);
		mXListView.setVerticalScrollBarEnabled(true);
		mXListView.setXListViewListener(listener);
	}

	/**
	 * 销毁
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy>>onDestroy");
		if (contentAdapter != null) {
			// Stops any media the adapter's rows started, so playback does not outlive the
			// fragment.
			contentAdapter.stopMediaPlayer();
		}
	}

	/**
	 * 系统默认上拉加载 下拉刷新
	 */
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// getData only starts the request on a worker thread, so the header stops before the
			// data is in.
			getData();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			// As with refresh, the footer is stopped as soon as moreData returns, not when the
			// page arrives.
			moreData();
			onLoad();
		}

	};

	/**
	 * 当前的时间
	 */
	protected void onLoad() {
		// Stops both the header and the footer, whichever gesture started, and labels the refresh
		// with the current local time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(str);

	}

	/**
	 * 初始化UI
	 */
	private void initDate() {
		// Reads mlist.get(0), so it expects at least one item; getData only sends message 0 after
		// a non-empty parse. When the first item has no dateline, the previous adapter (or none)
		// is kept.
		if(mlist != null && null != mlist.get(0).getDateline()){
			contentAdapter = new LiveContentAdapter(getActivity(), mlist);
			mXListView.setAdapter(contentAdapter);
			contentAdapter.notifyDataSetChanged();
			contentAdapter.setPlayerStatusInterface(this);
		}
	}

	/**
	 * 初始化UI 更多数据
	 */
	private void initDateMore() {
		// Size is taken before the append so the selection lands on the first new row, e.g. 10
		// rows plus 10 selects row 10. Builds contentAdapter if an earlier initDate did not.
		int size = mlist.size();
		mlist.addAll(mListAdd);
		if (contentAdapter == null) {
			initDate();
		} else {
			contentAdapter.setList(mlist);
			contentAdapter.notifyDataSetChanged();
		}
		mXListView.setSelection(size);
	}
	/**
	 * 下拉更多
	 */
	private void moreData(){
		// Raised before the request, so after the first page the next call asks for page 2.
		current += 1;
		if (newsId != null && !"".equals(newsId)){
			// Integer.valueOf throws NumberFormatException for a non-numeric newsId.
			int newId = Integer.valueOf(newsId);
			new InteractHttpUntils_3(getActivity(), new LiveContentInterface() {
				@Override
				public void setOnLiveContentInterface(
						List<LivePagerBean> liveContentBeanList, int code,int biaoshi) {

					// biaoshi 1 marks a load-more reply. Only a non-empty page is appended;
					// anything else lowers current again and shows the "没有数据" toast.
					if (liveContentBeanList != null && liveContentBeanList.size() > 0 && biaoshi == 1) {
						mListAdd = liveContentBeanList;
						mHandler.sendEmptyMessage(2);
					}else {
						current -= 1;
						mHandler.sendEmptyMessage(1);
					}
				}
			}, newId, current,pageSize,Configs.LiveContent,1).execute("");
		}

	}
	/**
	 * 获得系统数据
	 */
	private void getData() {
		Configs.tujiTag = 0;
		// A refresh always restarts paging, so the load-more after it asks for page 2 again.
		current = 1;
		if (newsId != null && !"".equals(newsId)) {
			// 接口链接
			String getUrl = String.format(Configs.LiveContentUrl, newsId, current,pageSize);
			// The logged-in user's session id and auth go with the POST. Empty strings are sent
			// when there is no client user.
			LoginBean userbean = GJTApplicationManager.getClientUser();
			// The network call runs off the main thread. Its results reach the views only through
			// mHandler messages.
			new Thread() {
			@Override
			public void run() {
			String result;
			if(userbean != null){
				result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(getUrl,userbean.getSessionId(),userbean.getAuth());
			}else{
				result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(getUrl, "", "");
			}
			try {
				// 解析
				List<LivePagerBean> livepas = null;
				livepas = Parse.getLiveContentPost(result);
				// Only a non-empty parse replaces mlist. Otherwise message 1 shows the no-data
				// toast and the old rows stay.
				if (livepas != null && !"".equals(livepas) && livepas.size() > 0) {
					mlist = livepas;
					mHandler.sendEmptyMessage(0);
				} else {
					mHandler.sendEmptyMessage(1);
				}

			} catch (Exception e) {
				// A parse exception is only printed and no message is sent, so the overlay and
				// isFirst stay unchanged.
				e.printStackTrace();
			}
			}
			}.start();
		}

	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// A reply arriving after the fragment has left its activity is dropped, since the
			// views, toast and host callbacks need one.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				rl_pb.setVisibility(View.GONE);
				initDate();
				if (isFirst) {
					isFirst = false;
					listenerback.SetToActivityAction();
				}
				// Decides the role from the first item only, e.g. user_type "1" gives report 1,
				// and "0" or anything else gives 0.
				if (Configs.isList(mlist) ) {
					if (Configs.isString(mlist.get(0).getUser_type())) {
						if (mlist.get(0).getUser_type().equals("0")) {
							report = 0;
						}else if(mlist.get(0).getUser_type().equals("1")){
							report = 1;
						}else {
							report = 0;
						}
					}

				}
				// The cast requires the host to be a RecommendLiveShowActivity.
				if (getActivity() != null) {
					((RecommendLiveShowActivity) getActivity()).setRole(report);
				}
				break;
			case 1:
				if (isFirst) {
					isFirst = false;
					listenerback.SetToActivityAction();
				}
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
				break;
			// Appends the page that moreData stored in mListAdd.
			case 2:
				initDateMore();
				break;
			// Raised by the adapter through setPlayerStatus below, then forwarded to the host
			// activity.
			case 3:
				System.out.println("回传到livingFragment页面的值："+flag);
				listenerback.setPlayerStatus();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 视频播放器状态控制接口 实现类，调用这个接口的方法
	 * 1.视频从停止变成暂停或者播放、从暂停变播放，则是方法 public void setPlayerStatus();
	 * 2.视频播放全屏点击接口实现，调用 public void setfullcreen(String fullUrl);视频播放全屏点击接口
	 *
	 */
	@Override
	public void setPlayerStatus() {
		// Routed through mHandler so the host callback runs on the handler's thread, not the
		// caller's.
		mHandler.sendEmptyMessage(3);
	}

	@Override
	public void setfullcreen(String url) {
		mHandler.sendEmptyMessage(4);
	}

	
}
