/*
 * Shows a paged, pull-to-refresh list of JifenBean records for the logged-in user. Loads start on
 * the main thread in getJifenData (first page) or moreData (next page), run mFactory.getJifenList
 * on an AsyncTask, and come back through setOnJifenInterface, which stores the page in list or
 * listAdd and posts a code to mHandler. The handler does all view updates on the main thread: a
 * first page replaces the adapter, while a later page is appended and advances currpage. The
 * activity closes itself on back, on the title back button, or on a home-key broadcast.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.adapter.JifenAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.JifenBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.JifenInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JifenActivity extends Activity implements View.OnClickListener,JifenInterface {
	private TextView title,tv_totle_get_number,tv_totle_get;
	private ImageView title_back;
	private RelativeLayout rl_pb;
	
	private XListView mListView;
	private JifenAdapter adapter;
	
	private HomeBroadcast mHomeBroadcast;
	
	private int height;
	private int width;
	private int sum;
	
	private AccessFactory mFactory;
	
	private List<JifenBean> list;
	private List<JifenBean> listAdd;
	
	
	/**
	 * Message codes for mHandler; FAIL covers an empty page from either a first-page or a
	 * later-page request.
	 */
	private final int SUCCESS=0;
	private final int FAIL=1;
	private final int SUCCESSADD=2;
	
	
	/**
	 * Page number of the last page shown, starting at 1; reset on refresh and raised only after a
	 * later page arrives with rows, so a load-more that returns nothing asks for the same page
	 * again.
	 */
	private int currpage=1;
	private int pageSize=20;
	
	/**
	 * Bridges the data callback to the main thread, where views may be touched.
	 */
	private Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				rl_pb.setVisibility(View.GONE);
				
				initData();
				break;
			case FAIL:
				rl_pb.setVisibility(View.GONE);
				
				Toast.makeText(JifenActivity.this, "没有更多积分", Toast.LENGTH_SHORT).show();
				break;
			case SUCCESSADD:
				// Advanced here rather than in moreData so currpage counts only pages actually
				// appended. Example: after page 1, load-more requests page 2; once it returns rows
				// currpage becomes 2 and the next request asks for page 3.
				currpage=currpage+1;
				initDataAdd();
				break;

			default:
				break;
			}
		}
		
		
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jifen_activity);
		
		list=new ArrayList<JifenBean>();
		listAdd=new ArrayList<JifenBean>();
		
		mFactory=new AccessFactory(this, this);
		mHomeBroadcast = new HomeBroadcast();
		
		initView();
		getJifenData();
		// Registered after the views exist; paired with unregisterReceiver in onDestroy.
		this.registerReceiver(mHomeBroadcast, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mHomeBroadcast!=null){
			unregisterReceiver(mHomeBroadcast);
		}
	}
	private void release(){
		finish();
	}
	
	/**
	 * 获取积分数据
	 */
	private void getJifenData(){
		// A refresh always restarts from page 1, and its result replaces list entirely.
		currpage=1;
		LoginBean userInfo = GJTApplicationManager.getClientUser();
		if(this!=null){
			// A state of 3 skips the request, shows Configs.netWorkFail and hides the progress
			// overlay if it was found.
			if(NetWorkState.getState(JifenActivity.this)==3){
				
				if(rl_pb!=null){
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(JifenActivity.this,Configs.netWorkFail, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(JifenActivity.this,Configs.netWorkFail, Toast.LENGTH_SHORT).show();
				}
			}else{
				if(Configs.isLogin(JifenActivity.this)){
					String path=String.format(Configs.JifenList, currpage,pageSize);
					// The URL gets the page and page size filled into Configs.JifenList, e.g. page
					// 1 with 20 rows; the three strings reach doInBackground as params[0..2].
					new GetDateAsyncTask().execute(path,userInfo.getSessionId(),userInfo.getAuth());
				}else{
					Toast.makeText(JifenActivity.this,"请先登录", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	private void initData() {
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        sum=0;
		// A new adapter is built over list on every first-page load, so refreshed data fully
		// replaces the old rows.
		adapter=new JifenAdapter(this, list, width, height);
		mListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Index 0 exists because SUCCESS is posted only for a non-empty page; the header shows
		// getNowCount of the first record.
		tv_totle_get_number.setText(list.get(0).getNowCount());
	}
	
	/**
	 * 刷新加载，设置数据
	 */
	private void initDataAdd(){
		sum=0;
		// The size is taken before appending so setSelection scrolls to the first new row; e.g.
		// with 20 rows shown and 20 added, the list jumps to position 20.
		int size=list.size();
		list.addAll(listAdd);
		adapter.setJifenAddList(list);
		adapter.notifyDataSetChanged();
		mListView.setSelection(size);
		
	}
	
	

	private void initView(){
		title=(TextView) findViewById(R.id.iv_TitleName);
		
		title_back=(ImageView) findViewById(R.id.iv_TitleBtnLeft);
		
		tv_totle_get_number=(TextView) findViewById(R.id.tv_totle_get_number);
		tv_totle_get=(TextView) findViewById(R.id.tv_totle_get);
		
		mListView=(XListView) findViewById(R.id.lv_show_detail);
		
		rl_pb=(RelativeLayout) findViewById(R.id.rl_pb);
		// With no logged-in user no request will run, so the overlay is hidden up front.
		if(GJTApplicationManager.getClientUser()==null){
			rl_pb.setVisibility(View.GONE);
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		 // Text size 17 is applied only for an exact 1080x1812 pixel display; other sizes keep the
		 // layout's value.
		 if(width==1080&&height==1812){
	    		tv_totle_get.setTextSize(17);
	    		tv_totle_get_number.setTextSize(17);
			}
		title.setText("得分记录");
		
		title_back.setOnClickListener(this);
		
		// Both pull gestures are enabled; listener routes refresh to getJifenData and load-more to
		// moreData.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setFooterDividersEnabled(true);
		mListView.setVerticalScrollBarEnabled(true);
		
		mListView.setXListViewListener(listener);
	}
	private XListView.IXListViewListener listener=new XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			getJifenData();
			// onLoad runs right after the request is queued, so the pull header and footer stop
			// before the data arrives and the refresh time records when the request started.
			onLoad();
			
		}
		
		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
			
		}
		
	};
	
	private void moreData(){
		
		LoginBean userInfo = GJTApplicationManager.getClientUser();
		if(this!=null){
			if(NetWorkState.getState(JifenActivity.this)==3){
				if(rl_pb!=null){
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(JifenActivity.this,Configs.netWorkFail, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(JifenActivity.this,Configs.netWorkFail, Toast.LENGTH_SHORT).show();
				}
			}else{
				if(Configs.isLogin(JifenActivity.this)){
					// Asks for the page after currpage without changing it; currpage moves only in
					// the SUCCESSADD branch.
					String path = String.format(Configs.JifenList, currpage+1,pageSize);
					new GetDateAsyncTaskAdd().execute(path,userInfo.getSessionId(),userInfo.getAuth());
				}else{
					Toast.makeText(JifenActivity.this,"请先登录", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	protected void onLoad() {
		// Timestamp shown as the list's last refresh time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(str);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_TitleBtnLeft:
			finish();
			break;

		default:
			break;
		}
		
	}

	/**
	 * May run off the main thread, since getJifenList is started from doInBackground, so it only
	 * stores the result and posts a code. The biaoshi values match the last argument passed to
	 * getJifenList: 0 for a first page, 1 for a later page.
	 */
	@Override
	public void setOnJifenInterface(List<JifenBean> mJifenbean, int code,
			int biaoshi) {
		if(biaoshi==0){
			if(mJifenbean.size()>0){
				// The reference is replaced, not copied; initData then builds its adapter on it.
				list=mJifenbean;
				mHandler.sendEmptyMessage(SUCCESS);
			}else{
				mHandler.sendEmptyMessage(FAIL);
			}
		}else if(biaoshi==1){
			if(mJifenbean.size()>0){
				listAdd=mJifenbean;
				mHandler.sendEmptyMessage(SUCCESSADD);
			}else{
				mHandler.sendEmptyMessage(FAIL);
			}
		}
	}
	
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void>{

		@Override
		protected Void doInBackground(String... params) {
			
			// The trailing 0 selects the first-page branch in setOnJifenInterface.
			mFactory.getJifenList(params[0], params[1], params[2], 0);
			return null;
		}
		
	}
	
	private class GetDateAsyncTaskAdd extends AsyncTask<String, Void, Void>{

		@Override
		protected Void doInBackground(String... params) {
			// The trailing 1 selects the later-page branch in setOnJifenInterface.
			mFactory.getJifenList(params[0], params[1], params[2], 1);
			return null;
		}
		
	}
	
	private class HomeBroadcast extends BroadcastReceiver{

		@Override
		public  void onReceive(Context context, Intent intent) {
			 System.out.println("调用:onReceive");
			// Only a close-system-dialogs broadcast whose reason extra equals "homekey" closes the
			// activity; other reasons are ignored.
			if(intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
				String reason = intent.getStringExtra("reason");
				if(TextUtils.equals(reason, "homekey")){
					release();
				}
			}
		}
		
	}

}
