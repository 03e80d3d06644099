/*
 * Drives the voice challenge list through a request, callback and handler cycle. getInitData or
 * getMoreData chooses the page and a mode flag. GetDateAsyncTask passes both to AccessFactory off
 * the main thread. setMainJsonBean turns the returned list into a SUCCESS, MOREDATA or FAIL
 * message for mHandler. The adapter is built or changed only in the handler cases: SUCCESS
 * rebuilds it on the new list, MOREDATA appends to the shared list, and FAIL hides the spinner and
 * shows a toast. mFactory must exist before the first request, and currpage is shared state that a
 * failed next-page result rolls back.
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
import com.example.jwzt_.activity.ChallengeDetailsActivity;
import com.garvavia.adapter.VoiceChallengeAdapter;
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
 * Paged list of voice challenges, 20 rows per page. Pull-down reloads page 1 and replaces the
 * list; pull-up fetches the next page and appends it. The Context comes in through the
 * constructor, or from the host activity when the system recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class VoiceChallengeFragment extends Fragment implements DateDealMainJsonInterFace{
	
	/**
	 * Set by the Context constructor, or filled from getActivity in onCreateView; getInitData and
	 * getMoreData send nothing while it is null.
	 */
	private Context mContext;
	private View view;
	private XListView xl_voicechallengethird;
	private RelativeLayout rl_pb;
	/**
	 * Rows the adapter shows. SUCCESS replaces this reference with the callback's list and builds
	 * a new adapter on it; MOREDATA appends to it in place.
	 */
	private List<MainJsonBean> voiceChallengeHostest;
	/**
	 * Holds only the latest page from a MOREDATA message until initViewMoreData appends it.
	 */
	private List<MainJsonBean> voiceChallengeHostestAdd;
	private VoiceChallengeAdapter voiceChallengeAdapter;
	/**
	 * Message codes for mHandler; setMainJsonBean picks one per callback.
	 */
	private final int SUCCESS = 0;
	private final int FAIL = 1;
	private final int MOREDATA = 2;
	/**
	 * Screen size in pixels, read once in onCreateView and passed to every adapter built here.
	 */
	private int mWidth;
	private int mHeight;
	/**
	 * Page last requested. Example: after one successful pull-up it is 2; a pull-up whose result
	 * is rejected is rolled back, so the next pull-up asks for that page again.
	 */
	private int currpage = 1;
	private int pageSize = 20;
	//标识
	private int biaoshi;

	/**
	 * Created in onCreateView with this fragment as its callback target, so results come back
	 * through setMainJsonBean.
	 */
	private AccessFactory mFactory;
	public VoiceChallengeFragment() {
	}
	public VoiceChallengeFragment(Context context) {
		this.mContext = context;
	}
	/**
	 * 主线程消息处理
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				voiceChallengeHostest = (List<MainJsonBean>) msg.obj;
				rl_pb.setVisibility(View.GONE);
				// initView builds a fresh adapter each time, so a pull-down refresh drops any
				// pages appended earlier.
				initView();
				break;
			case FAIL:
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
				break;
			case MOREDATA:
				voiceChallengeHostestAdd = (List<MainJsonBean>) msg.obj;
				initViewMoreData();
				break;
			default:
				break;
			}
		};
	};
	@Override
	public MainJsonBean setBaseJsonBean(List<String> idlist, int biaozhi) {
		return null;
	}
	@Override
	public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean, int code,
			int biaozhi) {
		// biaozhi 0 is the first-page path and 1 the next-page path; any other value sends no
		// message and leaves the progress view as it is.
		if(biaozhi == 0){
			//调用了消息队列
			if (Configs.isList(mainbean)) {
				// SUCCESS keeps this reference; when Configs.isList rejects the data, FAIL hides
				// the progress and shows the "no data" toast.
				mHandler.obtainMessage(SUCCESS, mainbean).sendToTarget();
			}else{
				mHandler.sendEmptyMessage(FAIL);
			}
		}else if(biaozhi == 1){
			if (Configs.isList(mainbean)) {
				mHandler.obtainMessage(MOREDATA, mainbean).sendToTarget();
			}else{
				// Undoes the increment made in getMoreData, so currpage stays the last page that
				// loaded.
				currpage--;
				mHandler.sendEmptyMessage(FAIL);
			}
		}
		return null;
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mContext == null) {
			mContext = getActivity();
		}
		// mContext is resolved first because inflation and AccessFactory both need it.
		view = LayoutInflater.from(mContext).inflate(R.layout.voicechallengelist, container,false);
		
		voiceChallengeHostest = new ArrayList<MainJsonBean>();
		voiceChallengeHostestAdd = new ArrayList<MainJsonBean>();
		
		//获取屏幕的宽度和高度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;   
		mHeight = dm.heightPixels;
		
		// Must come before getInitData, whose task calls into mFactory.
		mFactory = new AccessFactory(mContext, this);
		findView();
		getInitData();
		return view;
	}
	private void findView() {
		rl_pb = (RelativeLayout) view.findViewById(R.id.rl_pb);
		xl_voicechallengethird = (XListView) view.findViewById(R.id.xl_voicechallengethird);
		xl_voicechallengethird.setPullLoadEnable(true);//上拉加载刷新功能
		xl_voicechallengethird.setDividerHeight(0);
		xl_voicechallengethird.setPullRefreshEnable(true);//下拉刷新
		xl_voicechallengethird.setFooterDividersEnabled(true);
		xl_voicechallengethird.setVerticalScrollBarEnabled(true);
		xl_voicechallengethird.setXListViewListener(listener);
		xl_voicechallengethird.setOnItemClickListener(onitemClickListener);
	}
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			getInitData();
			// onLoad runs right after the request is queued, so the pull animations stop before
			// any data returns.
			onLoad();
		}

		@Override
		public void onLoadMore() {
			getMoreData();
			onLoad();
		}
	};
	@SuppressLint("SimpleDateFormat")
	protected void onLoad() {
		// The formatted current time becomes the list's last-refresh label.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		xl_voicechallengethird.stopRefresh();
		xl_voicechallengethird.stopLoadMore();
		xl_voicechallengethird.setRefreshTime(str);
	}
	private void initView() {
		voiceChallengeAdapter = new VoiceChallengeAdapter(mContext, voiceChallengeHostest, mWidth, mHeight);
		xl_voicechallengethird.setAdapter(voiceChallengeAdapter);
		voiceChallengeAdapter.notifyDataSetChanged();
	}
	private void getInitData() {
		// Resetting currpage and biaoshi before the task is created makes this a page-1 request,
		// which the callback treats as a replacement.
		currpage = 1;
		biaoshi = 0;
		if(mContext != null){
			// Requests only when NetWorkState.getState does not return 3; otherwise it shows
			// Configs.netWorkFail and sends nothing.
			if(NetWorkState.getState(mContext)!=3){
				if (Configs.isLogin(mContext)) {
					// Logged-in users send the session id and auth of the client user; others send
					// two empty strings in their place.
					LoginBean userInfo = GJTApplicationManager.getClientUser();// 获取登陆信息
					String path = String.format(Configs.voiceChallenge,currpage,pageSize);
					new GetDateAsyncTask().execute(path,userInfo.getSessionId(),userInfo.getAuth());
				}else{
					String path = String.format(Configs.voiceChallenge,currpage,pageSize);
					new GetDateAsyncTask().execute(path,"","");
				}
			}else{
				Toast.makeText(mContext, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
			}
		}
	}
	private void getMoreData() {
		biaoshi = 1;
		if(mContext != null){
			if(NetWorkState.getState(mContext)!=3){
				// Incremented only after the network check passes, so an offline pull-up does not
				// skip a page. Example: with pages 1 and 2 shown, currpage goes from 2 to 3 and
				// page 3 is requested.
				currpage++;
				if (Configs.isLogin(mContext)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();// 获取登陆信息
					String path = String.format(Configs.voiceChallenge,currpage,pageSize);
					new GetDateAsyncTask().execute(path,userInfo.getSessionId(),userInfo.getAuth());
				}else{
					String path = String.format(Configs.voiceChallenge,currpage,pageSize);
					new GetDateAsyncTask().execute(path,"","");
				}
			}else{
				Toast.makeText(mContext, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
			}
		}
	}
	private void initViewMoreData() {
		// size is the row count before appending. Example: 20 rows plus a 20-row page gives 40
		// rows, and the list is then scrolled to position 20.
		int size = voiceChallengeHostest.size();
		voiceChallengeHostest.addAll(voiceChallengeHostestAdd);
		// A null adapter means no SUCCESS has built one yet, so the combined list is shown through
		// a new adapter.
		if (voiceChallengeAdapter == null) {
			initView();
		} else {
			voiceChallengeAdapter.setList(voiceChallengeHostest);
		}
		xl_voicechallengethird.setSelection(size);
	}
	private AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Details open only for a logged-in user; anyone else gets a prompt and stays on the
			// list.
			if(Configs.isLogin(mContext)){
				Intent intent = new Intent(mContext,ChallengeDetailsActivity.class);
				// position-1 turns the click position into a list index, so position 1 reads
				// element 0; every extra below is read from that same element.
				intent.putExtra("newspic", voiceChallengeHostest.get(position-1).getNewsPic());
				intent.putExtra("logo", voiceChallengeHostest.get(position-1).getNewsArgs1());
				intent.putExtra("title", voiceChallengeHostest.get(position-1).getName());
				intent.putExtra("fubiaoti", voiceChallengeHostest.get(position-1).getSubTitle());
				intent.putExtra("id", voiceChallengeHostest.get(position-1).getId());
				intent.putExtra("nodeid", voiceChallengeHostest.get(position-1).getNodeid());
				intent.putExtra("newsArgs5", voiceChallengeHostest.get(position-1).getNewsArgs5());
				intent.putExtra("challenge", "声音挑战");
				startActivity(intent);
			}else{
				Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * 后台获取列表数据
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void>{
		private final int flag = biaoshi;
		@Override
		protected Void doInBackground(String... params) {
			// biaoshi is captured when the task is created, not when it runs. The params are path,
			// session id, auth, in that order.
			mFactory.getMainListInfo(params[0],params[1],params[2],flag);
			return null;
		}
		
	}
	
}
