/*
 * Shows the comments for the newsId passed in the fragment arguments, in an XListView with
 * pull-to-refresh and load-more, 20 per page. First pages and later pages are both requested
 * through InteractHttpUntils_3, with this fragment as the LiveContentTalkingInterface callback.
 * The last request argument, 0 or 1, tells the callback whether a reply replaces the list or is
 * appended. setOnLiveContentTalkingInterface stores the reply and posts a message to mHandler,
 * which builds, appends or only hides the overlay. Player-status changes from the adapter reach
 * the host's OnTalkingFragmentListeners through message 3.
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

import com.example.jwzt_.R;
import com.garvavia.adapter.TalkingContentAdapter;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.LiveContentTalkingInterface;
import com.garvavia.core.datedeal.inteface.PlayerStatusInterface;
import com.garvavia.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图文直播详情 获得相关评论
 *
 * @param newsId
 *            图文直播最新发布的id
 *
 */
@SuppressLint({"HandlerLeak", "InflateParams","SimpleDateFormat"})
public class RecommendTalkingFragment extends Fragment implements LiveContentTalkingInterface,PlayerStatusInterface {
	private String newsId;
	private View viewFragment;
	private XListView mXListView;
	private TalkingContentAdapter contentAdapter;
	private List<CommentsBean> mlist;
	private RelativeLayout rl_pb;
	// current is the 1-based comment page. getData resets it to 1, and moreData raises it, e.g. 2
	// on the first load-more.
	private int current = 1;
	// pageSize is the number of comments requested per page.
	private int pageSize = 20;
	private  List<CommentsBean> mListAdd;
	private OnTalkingFragmentListeners listenerback;

	// Host contract. onAttach casts the activity to it, so a host without it fails there with
	// ClassCastException.
	public interface OnTalkingFragmentListeners {

		public void setTalkingPlayerStatus();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments must be non-null. An absent or empty newsId means no request is sent, and
		// the overlay stays.
		newsId = getArguments().getString("newsId");

		viewFragment = inflater.inflate(R.layout.pager_adapter, null);
		mlist = new ArrayList<CommentsBean>();
		mListAdd = new ArrayList<CommentsBean>();
		initViews();
		getData();
		return viewFragment;
	}

	//用于获取宿主传递过来的接口
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listenerback =  (OnTalkingFragmentListeners) activity;
		System.out.println("testonAttach");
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
			contentAdapter.stopMediaPlayer();
		}
	}

	/**
	 * 系统默认上拉加载 下拉刷新
	 */
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			getData();
			// The header stops right after getData returns, independent of the reply.
			onLoad();
		}

		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
		}

	};

	/**
	 * 当前的时间
	 */
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(str);

	}
	@Override
	public boolean getUserVisibleHint() {
		return super.getUserVisibleHint();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * 初始化UI
	 */
	private void initDate() {
		// Builds a new adapter each time, so a refresh replaces all rows with mlist and resets the
		// list's scroll.
		contentAdapter = new TalkingContentAdapter(getActivity(), mlist);
		mXListView.setAdapter(contentAdapter);
		contentAdapter.notifyDataSetChanged();
		contentAdapter.setPlayerStatusInterface(this);
	}
	/**
	 * 初始化UI 更多数据
	 */
	private void initDateMore() {
		// Size is read before the append so the selection lands on the first new comment, e.g. 20
		// rows plus 20 selects row 20.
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
	 *  评论列表
	 */
	private void getData() {
		Configs.commentTuijiTag = 0;
		// A refresh restarts paging from page 1.
		current = 1;
		if (newsId != null && !"".equals(newsId)) {
			int newId = Integer.valueOf(newsId);
			// Flag 0 marks a first-page reply, which replaces mlist.
			new InteractHttpUntils_3(getActivity(), this, newId, current,pageSize,Configs.LiveContentTalking,0).execute("");
		}
	}
	/**
	 * 下拉更多
	 */
	private void moreData(){
		current += 1;
		if (newsId != null && !"".equals(newsId)){
			int newId = Integer.valueOf(newsId);
			// Flag 1 marks a load-more reply, which is appended.
			new InteractHttpUntils_3(getActivity(), this, newId, current,pageSize,Configs.LiveContentTalking,1).execute("");
		}

	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				rl_pb.setVisibility(View.GONE);
				initDate();
				break;
			// Empty first page: only the overlay is hidden, and no message is shown to the user.
			case 1:
				rl_pb.setVisibility(View.GONE);
				break;
			case 2:
				initDateMore();
				break;
			// Raised by the adapter through setPlayerStatus and forwarded to the host activity.
			case 3:
					System.out.println("被调用了");
					listenerback.setTalkingPlayerStatus();
					break;
			default:
				break;
			}
		}
	};

	@Override
	public void setOnLiveContentTalkingInterface(
			List<CommentsBean> liveContentBeanList, int code,int biaoshi) {

		// A null list is ignored, leaving the progress overlay shown. With biaoshi 0 a non-empty
		// list replaces mlist, and an empty one only hides the overlay, with no toast. With
		// biaoshi 1 the page is appended even when empty, and a null or empty page lowers current
		// again.
		if (biaoshi == 1 && (liveContentBeanList == null || liveContentBeanList.isEmpty())) {
			current -= 1;
		}
		if (liveContentBeanList != null && !"".equals(liveContentBeanList)) {
			if (biaoshi == 0) {
				if (liveContentBeanList.size() > 0 && liveContentBeanList != null ){
					mlist = liveContentBeanList;
					mHandler.sendEmptyMessage(0);
				} else {
					mHandler.sendEmptyMessage(1);
				}
			} else if (biaoshi == 1) {
				mListAdd = liveContentBeanList;
				mHandler.sendEmptyMessage(2);
			}  else {
				mHandler.sendEmptyMessage(1);
			}
		}
	}
	
	/**
	 * 视频播放器状态控制接口
	 * 实现类，调用这个接口的方法
	 * 1.视频从停止变成暂停或者播放、从暂停变播放，则是方法 public void setPlayerStatus();
	 * 2.视频播放全屏点击接口实现，调用 public void setfullcreen(String fullUrl);视频播放全屏点击接口
	 * 
	 */
	@Override
	public void setPlayerStatus() {
		System.out.println("被调用了");
		// Routed through mHandler so the host callback runs on the handler's thread.
		mHandler.sendEmptyMessage(3);
	}

	@Override
	public void setfullcreen(String url) {
	}
}
