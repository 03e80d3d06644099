/*
 * Shows the content pages of one live item, taken from the newsInfo argument, in an XListView, and
 * relays player events to the host activity. getData loads page 1 on a plain thread with one
 * retry, and moreData loads further pages through InteractHttpUntils_3. Both store their lists in
 * fields and post numbered messages to mHandler, which builds or extends the LiveContentAdapter.
 * Message 0 also picks the user role handed to LiveShowActivity. The first answer of either kind
 * tells the host once through SetToActivityAction.
 */
package com.garvavia.Fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.example.jwzt_.activity.LiveShowActivity;
import com.garvavia.adapter.LiveContentAdapter;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.LiveListBean;
import com.garvavia.core.datedeal.bean.LivePagerBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.LiveContentInterface;
import com.garvavia.core.datedeal.inteface.PlayerStatusInterface;
import com.garvavia.core.datedeal.untils.CustomHttpURLConnection;
import com.garvavia.videosmallfull.FullScreenVideoView;
import com.garvavia.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LivingFragment extends Fragment implements PlayerStatusInterface {
	private FullScreenVideoView videoview;
	private SeekBar seekbar;
	private ImageView play_btn, screen_btn;
	private TextView play_time, total_time;
	private RelativeLayout bottom_layout,video,rl_pb;
	private View viewFragment;
	private XListView mXListView;
	private LiveContentAdapter contentAdapter;
	/**
	 * Page of the last request; getData resets it to 1 and moreData raises it, lowering it again
	 * when a page brings nothing.
	 */
	private int current = 1;
	private int pageSize = 20;
	private List<LivePagerBean> mlist;
	private List<LivePagerBean> mListAdd;
	private LiveListBean bean;
	private int msec;
	private String playPath;
	private OnFragmentListener listenerback;
	private boolean flag;
	
    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
    	bean = (LiveListBean) getArguments().getSerializable("newsInfo");
    	viewFragment = inflater.inflate(R.layout.pager_adapter, null);  
    	mlist = new ArrayList<LivePagerBean>();
    	mListAdd = new ArrayList<LivePagerBean>();
    	xinghao = Build.MODEL.trim();
        initViews();
        getData();
        return  viewFragment;  
    }
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	// The host must implement OnFragmentListener, or this cast throws ClassCastException on
    	// attach.
    	listenerback = (OnFragmentListener) activity;
    }
    
	public LivingFragment() {  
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
    	// Stops the adapter's media player so playback does not outlive the fragment.
    	if(contentAdapter != null){
    		contentAdapter.stopMediaPlayer();
    	}
    }
	
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(str);
	}

	private Handler mHandler = new Handler() {
		// Overrides dispatchMessage and drops every message once the fragment has no activity, so
		// late answers touch no views. Codes: 0 first page loaded, 1 no data, 2 more data, 3
		// player status, 4 full screen.
		@Override
		public void dispatchMessage(android.os.Message msg) {
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				rl_pb.setVisibility(View.GONE);
				initDate();
				// Whichever of messages 0 and 1 arrives first calls SetToActivityAction; later
				// loads skip it.
				if(isFirst){
					isFirst = false;
					listenerback.SetToActivityAction();
				}
				// The role comes from the first item's user type: "1" gives 1, "0" or other text
				// gives 0. When Configs.isList or Configs.isString rejects the list or type,
				// report keeps its previous value.
				if(Configs.isList(mlist) && Configs.isString(mlist.get(0).getUser_type())){
					if(mlist.get(0).getUser_type().equals("0")){
						report = 0;
					}else if(mlist.get(0).getUser_type().equals("1")){
						report = 1;
					}else{
						report = 0;
					}
				}
				if(getActivity() != null){
					((LiveShowActivity)getActivity()).setRole(report);
				}
				break;
			case 1:
				rl_pb.setVisibility(View.GONE);
				if(isFirst){
					isFirst = false;
					listenerback.SetToActivityAction();
				}
				Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				initDateMore();
				break;
				case 3:
					System.out.println("回传到livingFragment页面的值："+flag);
					listenerback.setPlayerStatus();
					break;
					case 4:
						if(Configs.isString(playPath)){
							listenerback.setfullscreen(playPath);
						}
				
			}
		};
	};

	public interface OnFragmentListener {
		void SetToActivityAction();
		void setPlayerStatus();
		void setfullscreen(String playPath);
	}

	/**
	 * Makes a new adapter only when the first item has a dateline, and registers this fragment as
	 * its PlayerStatusInterface. It reads index 0, so mlist must not be empty here.
	 */
	private void initDate() {
		//数组不为空，说明在加载过程中，数组有数据
		if(mlist != null){
		if(mlist.get(0).getDateline()!=null){
			contentAdapter = new LiveContentAdapter(getActivity(),mlist);
			mXListView.setAdapter(contentAdapter);
			contentAdapter.notifyDataSetChanged();
			contentAdapter.setPlayerStatusInterface(this);
		}
		}
	}

	/**
	 * Appends mListAdd to mlist and selects the first new row, e.g. 20 after 20 old rows. With no
	 * adapter yet it falls back to initDate over the merged list.
	 */
	private void initDateMore() {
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

	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getData();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
		}
	};
	
	private void moreData() {
		current += 1;
	    if(bean.getNewsId() != null && !"".equals(bean.getNewsId())){
	    	 // Integer.valueOf needs decimal text here; any other id throws NumberFormatException.
	    	 int newsId = Integer.valueOf(bean.getNewsId());
	    	 new InteractHttpUntils_3(getActivity(), new LiveContentInterface() {
	    		@Override
	    		public void setOnLiveContentInterface(List<LivePagerBean> liveContentBeanList, int code,int biaoshi) {
	    			// Only a non-empty result flagged 1 is appended. Anything else, including an
	    			// empty page, lowers current again, posts message 1 and shows the no-data toast.
	    			if (liveContentBeanList != null && liveContentBeanList.size() > 0 && biaoshi == 1) {
	    				mListAdd = liveContentBeanList;
	    				mHandler.sendEmptyMessage(2);
	    			} else {
	    				current -= 1;
	    				mHandler.sendEmptyMessage(1);
	    			}
	    		}
	    		}, newsId, current, pageSize, Configs.LiveContent, 1).execute("");
	    }
	    }
	private boolean isFirst = true;
	private String xinghao;
	
	private void getData() {
		// Resets the shared Configs.tujiTag and the page before loading page 1.
		Configs.tujiTag = 0;
		current = 1;
		if(bean.getNewsId() != null && !"".equals(bean.getNewsId())){
		 int newsId = Integer.valueOf(bean.getNewsId());
		 String getUrl= String.format(Configs.LiveContentUrl, newsId, current,pageSize);
         LoginBean userbean = GJTApplicationManager.getClientUser();
		 // The POST runs off the main thread; getUrl and userbean were fixed before it started, so
		 // a later login change does not alter this request.
		 new Thread() {
		 @Override
		 public void run() {
		 String result = "";  
		 if(userbean != null){
          result = CustomHttpURLConnection
					.PostFromWebByHttpURLConnection1(getUrl,userbean.getSessionId(),userbean.getAuth());
		 }else{
		  result = CustomHttpURLConnection
					.PostFromWebByHttpURLConnection1(getUrl,"","");
		 }
		 try {
			// A null or empty first answer triggers exactly one identical second request; whatever
			// that returns is then parsed.
			if(result == null || result.equals("")){
				 if(userbean != null){
				 result = CustomHttpURLConnection
							.PostFromWebByHttpURLConnection1(getUrl,userbean.getSessionId(),userbean.getAuth());
				 }else{
				 result = CustomHttpURLConnection
							.PostFromWebByHttpURLConnection1(getUrl,"","");
				 }
			}
					List<LivePagerBean> livepas = Parse.getLiveContentPost(result);
					// Only a non-empty parsed list replaces mlist and posts 0; any other result
					// posts 1. An exception is printed and posts nothing, so the progress view
					// stays visible.
					if (livepas != null && !"".equals(livepas)&& livepas.size()>0) {
						mlist = livepas;
						mHandler.sendEmptyMessage(0);
					} else {
						mHandler.sendEmptyMessage(1);
					}
		 } catch (Exception e) {
			e.printStackTrace();
		}	
		 }
		 }.start();
		}
	}
	private int report;
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("回调：回调"+contentAdapter);
			// Redraws existing rows when the fragment returns to the front; no data is reloaded.
			if(contentAdapter != null && mXListView != null){
			 contentAdapter.notifyDataSetChanged();
			}
	}
	
	@Override
	public void setPlayerStatus() {
		// Only posts message 3, so the host callback runs on mHandler's thread.
		mHandler.sendEmptyMessage(3);
	}
	
	@Override
	public void setfullcreen(String playPath) {
     // The path is stored before posting 4 because the handler reads playPath later, forwarding it
     // only when Configs.isString accepts it.
     this.playPath = playPath;
		mHandler.sendEmptyMessage(4);
	}
}
