/*
 * Shows a paged list of news items in an XListView, loaded from Configs.findPaihang with
 * Configs.bigKaListNodeid. Pull-to-refresh calls initData, which resets to page 1. Load-more calls
 * moreData, which advances the page. Each request runs on a GetDateAsyncTask that carries a flag
 * of 0 for a first page or 2 for a next page. The factory answers through setMainJsonBean, which
 * either replaces mainjsonlist or stores the next page in mainJsonAddList before signalling
 * mHandler. Tapping a row opens one of four detail activities chosen by the item's news attribute.
 * A receiver for the home key finishes the screen.
 */
package com.example.jwzt_.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.adapter.ListViewAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BigKaActivity extends Activity implements DateDealMainJsonInterFace{

	private ImageButton iv_TitleBtnLeft;
	private TextView iv_TitleName;
	private RelativeLayout rl_pb;
	
	/**
	 * One-based page number sent with each request; pageSize items are asked for per page.
	 */
	private int currpage = 1;
	private int pageSize = 20;
	/**
	 * Flag copied into each new GetDateAsyncTask: 0 for a first-page load, 2 for a next-page load.
	 */
	private int biaoshi;
	private XListView mXListView;
	private List<MainJsonBean> mainjsonlist;
	/**
	 * Holds only the most recent next page until mHandler appends it to mainjsonlist.
	 */
	private List<MainJsonBean> mainJsonAddList;
	private ListViewAdapter mAdapter;
    
	private AccessFactory mFactory;
	private HomeBroadcast mHomeBroadcast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_activity);
		mFactory = new AccessFactory(this, this);
        mHomeBroadcast=new HomeBroadcast();
		findView();
		initData();
        registerReceiver(mHomeBroadcast, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
	@Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHomeBroadcast!=null){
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
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		release();
	}
	private void release() {
		finish();
	}
	private void findView() {
		iv_TitleBtnLeft = (ImageButton) findViewById(R.id.iv_TitleBtnLeft);	
		iv_TitleName = (TextView) findViewById(R.id.iv_TitleName);
		rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);
		mXListView=(XListView) findViewById(R.id.xListView);
		mainjsonlist = new ArrayList<MainJsonBean>();
		mainJsonAddList = new ArrayList<MainJsonBean>();
		mXListView.setPullLoadEnable(true);
		mXListView.setDividerHeight(0);
		mXListView.setPullRefreshEnable(true);
		mXListView.setFooterDividersEnabled(true);
		mXListView.setVerticalScrollBarEnabled(true);
		mXListView.setXListViewListener(listener);
		mXListView.setOnItemClickListener(onitemClickListener);
		
		iv_TitleName.setText("大咖");
		iv_TitleBtnLeft.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
	}
	
	/**
	 * onLoad runs right after the request is started, so the refresh and load-more indicators stop
	 * at once instead of waiting for the data.
	 */
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			initData();
			onLoad();
		}
		

		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
		}
	};
	
	/**
	 * Stamps the list header with the current time in a year-month-day hour:minute:second pattern.
	 */
	protected void onLoad() {
		  SimpleDateFormat  formatter=new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");      
		  Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间     
		  String   str   =   formatter.format(curDate);  
		  mXListView.stopRefresh();
		  mXListView.stopLoadMore();
		  mXListView.setRefreshTime(str);
	}
	private AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions are one past the list index, so position 1 reads mainjsonlist index 0. The
			// trimmed attribute chooses the screen: 0, 1, 2 and 3 each open their own activity,
			// and other values open nothing.
			int newsattr=Integer.valueOf(mainjsonlist.get(position-1).getNewsAttr().trim()).intValue();
			Intent intent=new Intent();
			switch (newsattr) {
			case 0:
				intent.setClass(BigKaActivity.this, ShowDeatilsWenbenActivity.class);
				intent.putExtra("newsbean",(Serializable)mainjsonlist.get(position-1));
				intent.putExtra("tag", "isnocollect");
				startActivity(intent);
				break;
			case 1:
				intent.setClass(BigKaActivity.this, ShowDeatilsActivity.class);
				intent.putExtra("newsbean",(Serializable)mainjsonlist.get(position-1));
				intent.putExtra("tag", "isnocollect");
				startActivity(intent);
				break;
			case 2:
				MainJsonBean mainJsonBean = mainjsonlist.get(position-1);
				if(mainJsonBean!=null){
					intent.setClass(BigKaActivity.this,ShowDtailOfNewsTujiActivity.class);
					intent.putExtra("newsbean", mainJsonBean);
					intent.putExtra("tag", "isnocollect");
					startActivity(intent);
				}
				break;
			case 3:
				intent.setClass(BigKaActivity.this, ShowDeatilsAudioActivity.class);
				intent.putExtra("newsbean",(Serializable)mainjsonlist.get(position-1));
				intent.putExtra("tag", "isnocollect");
				startActivity(intent);
				break;

			default:
				break;
			}
			
		}
	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// A failed first page or a failed next page shows a toast; rl_pb is not hidden
			// here.
			case 0:
				// arg1 of 2 marks a failed next page, so the page moveData advanced is taken back:
				// a failed request for page 3 returns currpage to 2.
				if(msg.arg1==2){
					currpage=currpage-1;
				}
				Toast.makeText(BigKaActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// A first page has arrived in mainjsonlist, so a fresh adapter is built over it.
				rl_pb.setVisibility(View.GONE);
				initView();
				break;
			case 2:
				// Size before appending: with 20 items shown and 20 more arriving, topint is 20
				// and setSelection(20) scrolls to the first new item.
				int topint=mainjsonlist.size();//加载更多前，集合长度
				mainjsonlist.addAll(mainJsonAddList);
				// Creates the adapter if a next page arrives before any first page built one.
				if(mAdapter==null){
					initView();
				}
				mAdapter.setList(mainjsonlist);
				mAdapter.notifyDataSetChanged();
				mXListView.setSelection(topint);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		if(mainjsonlist!=null){
			mAdapter=new ListViewAdapter(this, mainjsonlist,screenWidth, screenHeight);
			mXListView.setAdapter(mAdapter);
			mXListView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Resets to page 1 and flag 0, so the callback replaces the whole list; guests send empty
	 * session id and auth.
	 */
	private void initData() {
		currpage=1;
		biaoshi=0;
		if(this!=null){
			int state=NetWorkState.getState(this);
			if(state!=3){
				if(Configs.isLogin(this)){
					LoginBean userInfo =  GJTApplicationManager.getClientUser();
					String path = String.format(Configs.findPaihang, Configs.bigKaListNodeid ,currpage,pageSize);
					new GetDateAsyncTask().execute(path,userInfo.getSessionId(),userInfo.getAuth());
				}else{
					String path = String.format(Configs.findPaihang, Configs.bigKaListNodeid ,currpage,pageSize);
					new GetDateAsyncTask().execute(path,"","");
				}
				
			}else{
				Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void moreData() {
		// Advances the page before requesting; the no-network branch below and a null result both
		// move it back.
		currpage=currpage+1;
		biaoshi=2;
		if(this!=null){
			int state=NetWorkState.getState(this);
			if(state!=3){
				if(Configs.isLogin(this)){
					LoginBean userInfo =  GJTApplicationManager.getClientUser();
					String path = String.format(Configs.findPaihang, Configs.bigKaListNodeid ,currpage,pageSize);
					new GetDateAsyncTask().execute(path,userInfo.getSessionId(),userInfo.getAuth());
				}else{
					String path = String.format(Configs.findPaihang, Configs.bigKaListNodeid ,currpage,pageSize);
					new GetDateAsyncTask().execute(path,"","");
				}
			}else{
				currpage=currpage-1;
				if(rl_pb!=null){
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	@Override
	public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean, int code,int biaozhi) {
		// Flag 0 replaces the list and sends 1, or sends 0 if the result is null; flag 2 stores
		// the page and sends 2, or sends 0 with arg1 2. Other flags send nothing, and the return
		// value is always null.
		if(biaozhi==0){
			if(mainbean!=null){
				mainjsonlist=mainbean;
				Message msg = new Message();
				msg.what =1;
				mHandler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what =0;
				mHandler.sendMessage(msg);
			}
			
		}else if (biaozhi==2){
			if(mainbean!=null){
				mainJsonAddList=mainbean;
				Message msg = new Message();
				msg.what =2;
				mHandler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what =0;
				msg.arg1 =2;
				mHandler.sendMessage(msg);
			}			
		}
		return null;
	}
	
	@Override
	public MainJsonBean setBaseJsonBean(List<String> idlist, int code) {
		return null;
	}
	
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
		private final int mBiaoshi = biaoshi;
		@Override
		protected Void doInBackground(String... params) {				
			// biaoshi is captured when the task is created, not when the background task runs.
			mFactory.getMainListInfo(params[0], params[1],params[2], mBiaoshi);
			return null;
		}
	}
	
    /**
     * Finishes the activity when the system closes dialogs with reason "homekey".
     */
    private class HomeBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("调用:onReceive");
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    release();
                } 
            }
        }
    }

}
