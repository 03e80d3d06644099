/*
 * Shows the paged comments of one news item in a pull-to-refresh list. onCreateView reads the item
 * from the arguments, sets up the list and requests page 1. InteractHttpUntils_3 replies through
 * setOnLiveContentTalkingInterface with a tag: 0 means the first page and 1 means a later page.
 * The reply stores the rows and posts a message, and the handler then updates the views.
 * Player-status calls from the adapter go through the same handler to the host activity, which
 * must implement OnTalkingFragmentListener.
 */
package com.garvavia.Fragment;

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
import com.garvavia.core.datedeal.bean.LiveListBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.LiveContentTalkingInterface;
import com.garvavia.core.datedeal.inteface.PlayerStatusInterface;
import com.garvavia.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TalkingFragment extends Fragment implements
		LiveContentTalkingInterface, PlayerStatusInterface {

	private View viewFragment;
	private XListView mXListView;
	private RelativeLayout rl_pb;

	// 当前页
	private int current = 1;
	// 每页条数
	private int pageSize = 20;
	private List<CommentsBean> mlist;
	private List<CommentsBean> mListAdd;
	private LiveListBean bean;
	private TalkingContentAdapter contentAdapter;
	private OnTalkingFragmentListener listenerback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The arguments must carry a LiveListBean under "newsInfo", because getData and moreData
		// read bean with no null check.
		bean = (LiveListBean) getArguments().getSerializable("newsInfo");

		viewFragment = inflater.inflate(R.layout.pager_adapter, null);

		mlist = new ArrayList<CommentsBean>();
		mListAdd = new ArrayList<CommentsBean>();

		initViews();

		getData();

		return viewFragment;
	}

	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // OnTalkingFragmentListener; handler message 3 calls it.
        listenerback = (OnTalkingFragmentListener) activity;
        System.out.println("testonAttach");
    }

	private void initViews() {

		mXListView = (XListView) viewFragment.findViewById(R.id.lv_list);
		rl_pb = (RelativeLayout) viewFragment.findViewById(R.id.rl_pb);

		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setFooterDividersEnabled(true);
		mXListView.setVerticalScrollBarEnabled(true);
		mXListView.setXListViewListener(listener);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy>>onDestroy");
		// The adapter exists only after a non-empty first page or a load-more reply has arrived,
		// so it may still be null here.
		if(contentAdapter!=null){
			contentAdapter.stopMediaPlayer();
		}
	}

	// 刷新完毕后回调此方法
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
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
	 * Message codes: 0 means the first page has rows, 1 only hides the progress view, 2 appends a
	 * later page, and 3 forwards player status to the activity.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				rl_pb.setVisibility(View.GONE);

				initDate();
				break;
			case 1:
				rl_pb.setVisibility(View.GONE);
				break;
			case 2:
				// This reuses the adapter that message 0 created, or creates one if the first page
				// had no rows.
				initDateMore();
				break;
			case 3:
				System.out.println("被调用了");
				listenerback.setTalkingPlayerStatus();
				break;
			default:
				break;
			}
		}

	};

	private void initDate() {

		// Each call builds a new adapter over the current mlist, so a refresh replaces the adapter
		// instead of updating it. Registering this fragment lets the adapter report player status
		// back.
		contentAdapter = new TalkingContentAdapter(getActivity(), mlist);

		mXListView.setAdapter(contentAdapter);

		contentAdapter.notifyDataSetChanged();
		contentAdapter.setPlayerStatusInterface(this);
	}

	private void initDateMore() {
		// The size is taken before appending so the list scrolls to the first new row: with 20
		// rows shown and 20 added, the selection is index 20.
		int length = mlist.size();
		mlist.addAll(mListAdd);

		if (contentAdapter == null) {
			initDate();
		} else {
			contentAdapter.setList(mlist);
			contentAdapter.notifyDataSetChanged();
		}
		mXListView.setSelection(length);

	}

	private void getData() {
		// A refresh sets the page back to 1, so the next load-more asks for page 2. An empty or
		// null id sends no request, and a non-numeric id makes Integer.valueOf throw
		// NumberFormatException.
		Configs.commentTuijiTag = 0;
		current = 1;

		if (bean.getNewsId() != null && !"".equals(bean.getNewsId())) {// 先取Newsid
			int newsid = Integer.valueOf(bean.getNewsId());
			new InteractHttpUntils_3(getActivity(), TalkingFragment.this,
					newsid, current, pageSize, Configs.LiveContentTalking, 0)
					.execute("");
		}

	}

	private void moreData() {
		// The page number goes up before the request, so the first load-more asks for page 2.
		// A null or empty reply lowers it again.
		current++;

		if (bean.getNewsId() != null && !"".equals(bean.getNewsId())) {// 先取Newsid
			int newsid = Integer.valueOf(bean.getNewsId());

			new InteractHttpUntils_3(getActivity(), TalkingFragment.this,
					newsid, current, pageSize, Configs.LiveContentTalking, 1)
					.execute("");
		}

	}

	@Override
	public void setOnLiveContentTalkingInterface(
			List<CommentsBean> liveContentBeanList, int code, int biaoshi) {

		// Only the load-more tag rolls the page back, so the same page is requested again on the
		// next pull.
		if (biaoshi == 1 && (liveContentBeanList == null || liveContentBeanList.isEmpty())) {
			current--;
		}
		// A null reply returns here without posting any message, so the progress view stays
		// visible.
		if (liveContentBeanList == null || "".equals(liveContentBeanList)) {
			return;
		}

		if (biaoshi == 0) {
			if (liveContentBeanList.size() > 0 && liveContentBeanList != null) {
				// mlist now points at the reply's own list, and later load-more rows are appended
				// to it.
				mlist = liveContentBeanList;
				mHandler.sendEmptyMessage(0);
			} else {
				// An empty first page hides the progress view but creates no adapter; a later
				// message 2 creates one.
				mHandler.sendEmptyMessage(1);
			}

		} else if (biaoshi == 1) {

			mListAdd = liveContentBeanList;

			mHandler.sendEmptyMessage(2);
		} else {
			mHandler.sendEmptyMessage(1);
		}
	}

	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {

			getData();
			// onLoad stops the header and footer as soon as the request starts, not when the reply
			// arrives, and shows the current time as the refresh time.
			onLoad();

		}

		@Override
		public void onLoadMore() {

			moreData();
			onLoad();

		}
	};

	@Override
	public void setPlayerStatus() {
		System.out.println("被调用了");
		// Posting to the handler makes the activity callback run on the handler's thread instead
		// of the caller's.
		mHandler.sendEmptyMessage(3);

	}
	public interface OnTalkingFragmentListener {
		public void setTalkingPlayerStatus();
	}

	@Override
	public void setfullcreen(String url) {
	}

}
