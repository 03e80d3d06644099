/*
 * Shows one friend's voice entries in a pull-to-refresh XListView whose header carries the
 * friend's name and photo. onCreate asks for page 1 through GetDateAsyncTask, and load-more asks
 * for later pages through GetDateAsyncTaskAdd. The two tasks pass 0 and 1 to getMyVoiceList, and
 * setMyVoiceInterface branches on the same two values. A first-page result replaces mList and
 * rebuilds the adapter, while a later page is appended to mList. currpage is the shared page
 * cursor: load-more raises it, an empty extra page lowers it again, and pull-down resets it to 1.
 */
package com.example.jwzt_.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.adapter.VoiceAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MyVoiceBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.MyVoiceInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.ImageLoader;
import com.garvavia.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YinjiShowActivity extends Activity implements View.OnClickListener,MyVoiceInterface{
	private final int SUCCESS = 0;
	private final int FAIL = 1;
	private final int SUCCESSADD = 2;
	private RelativeLayout titlebackground,rl_pb;
	private ImageView titlePic,photo;
	private TextView guanxi,nametitle,titleText,titleLeftText;
	private ImageView titleback;
	private XListView mListView;
	private VoiceAdapter adapter;
	private List<MyVoiceBean> mList;
	private List<MyVoiceBean> mListAdd;
	private AccessFactory mFactory;
	/**
	 * Pages are counted from 1, so with pageSize 10 the second load-more asks for page 3.
	 */
	private int currpage=1;
	private int pageSize = 10;
    private String name;
    private int uid;
    private HomeBroadcast mHomeBroadcast;
    ImageLoader load = new ImageLoader(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yinji_show_activity);
		Intent intent=getIntent();
		name=intent.getStringExtra("name");
		// The "fuid" extra must be a decimal string; a missing or non-numeric value makes
		// Integer.valueOf throw and the screen fails to open.
		uid=Integer.valueOf(intent.getStringExtra("fuid"));
		mList=new ArrayList<MyVoiceBean>();
		mListAdd=new ArrayList<MyVoiceBean>();
		mFactory = new AccessFactory(this, this);
		mHomeBroadcast = new HomeBroadcast();
		initView();
		getFriendsData();
		this.registerReceiver(mHomeBroadcast, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		release();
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
	protected void onDestroy() {
		super.onDestroy();
		if (null != mHomeBroadcast)
			unregisterReceiver(mHomeBroadcast);
	}
	
	private class HomeBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("调用:onReceive");
			final String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				final String reason = intent.getStringExtra("reason");
				if (TextUtils.equals(reason, "homekey")) {
					release();
				}
			}
		}
	}
	
	/**
	 * The header photo is handed to the application manager only on back or Home; the title-bar
	 * close buttons call finish directly.
	 */
	private void release() {
		finish();
		if(photo != null)
			GJTApplicationManager.releaseImageView(photo);
	}
    
	private void initView(){
		titleLeftText = (TextView) findViewById(R.id.tv_title_left_text);
		titleText = (TextView) findViewById(R.id.iv_TitleName);
		titleback = (ImageView) findViewById(R.id.iv_TitleBtnLeft);// 返回按钮
		titlebackground = (RelativeLayout)findViewById(R.id.rl_title);
		rl_pb=(RelativeLayout) findViewById(R.id.rl_pb);
		mListView=(XListView) findViewById(R.id.ll_yinji_show);
		
		titleLeftText.setText("详细信息");
		titleLeftText.setTextColor(getResources().getColor(R.color.white));
		titleLeftText.setVisibility(View.VISIBLE);
		titleText.setText(name);
		titleText.setTextColor(getResources().getColor(R.color.white));
		titleback.setOnClickListener(this);
		titleLeftText.setOnClickListener(this);
		// headView also assigns photo and the other header fields, so they are set before any
		// result can reach initData.
		mListView.addHeaderView(headView());
		mListView.setPullLoadEnable(true);// 开启加载更多监听
		mListView.setDividerHeight(0);
		mListView.setPullRefreshEnable(true);// 开启下拉刷新监听
		mListView.setFooterDividersEnabled(true);
		mListView.setVerticalScrollBarEnabled(true);
		mListView.setXListViewListener(listener);
	}
	
	private void getFriendsData() {
		if (this != null) {
			if (NetWorkState.getState(this) != 3) {
				if (Configs.isLogin(this)) {
						LoginBean userInfo = GJTApplicationManager.getClientUser();
						// The request URL is built from the friend ID, the page and the page size,
						// for example uid, 1 and 10 on first load.
						String path =String.format(Configs.yiJiDetails,uid,currpage,pageSize); 
						new GetDateAsyncTask().execute(path, userInfo.getSessionId(), userInfo.getAuth());// 好友印记协议
				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * The trailing 0 marks this as a first-page request, so its result replaces the list.
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void>{
		@Override
		protected Void doInBackground(String... params) {
			mFactory.getMyVoiceList(params[0], params[1], params[2],0);
			return null;
		}
		
	}
	
	/**
	 * 第一次请求加载数据
	 * */
	private void initData() {
		adapter = new VoiceAdapter(this, mList);
		mListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// SUCCESS is only posted for a non-empty list, so element 0 exists; the avatar is taken
		// from the first entry.
		if(mList.get(0).getUesrImg() != null)
		load.DisplayImage(mList.get(0).getUesrImg(), photo);
		
	}
	
	/**
	 * The trailing 1 marks this as an extra-page request, so its result is appended.
	 */
	private class GetDateAsyncTaskAdd extends AsyncTask<String, Void, Void>{

		@Override
		protected Void doInBackground(String... params) {
			mFactory.getMyVoiceList(params[0], params[1], params[2],1);
			return null;
		}
		
	}
	
	/**
	 * 加载更多
	 * */
	private void moreData(){
		if (this != null) {
			if (NetWorkState.getState(this) != 3) {
				if (Configs.isLogin(this)) {
						// The page is raised before the request; setMyVoiceInterface lowers it
						// again if that page comes back empty.
						currpage++;
						LoginBean userInfo = GJTApplicationManager.getClientUser();
						String path =String.format(Configs.yiJiDetails,uid,currpage,pageSize); 
						new GetDateAsyncTaskAdd().execute(path, userInfo.getSessionId(), userInfo.getAuth());// 好友印记协议
				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Called right after a request is started, so the refresh and load-more indicators stop before
	 * the data arrives; the label shows the time of the pull.
	 */
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(str);
	}
	
	private void initDataAdd() {
		// The old count is taken before appending, so the list can scroll to where the new entries
		// begin; for example, 10 old plus 10 new gives setSelection(10).
		int size = mList.size();
		mList.addAll(mListAdd);
		// The adapter is still null here only if no first page was ever shown, for example when
		// page 1 came back empty.
		if (adapter == null) {
			adapter = new VoiceAdapter(this, mList);
			mListView.setAdapter(adapter);
		}
		adapter.setMyvoiceAddList(mList);
		adapter.notifyDataSetChanged();
		mListView.setSelection(size);
	}
	
	private View headView(){
		View view = View.inflate(this, R.layout.yinji_show_head, null);
		photo = (ImageView) view.findViewById(R.id.iv_yinji_photo);
		titlePic = (ImageView) view.findViewById(R.id.iv_title_pic);
		guanxi = (TextView) view.findViewById(R.id.tv_guanxi);
		nametitle = (TextView) view.findViewById(R.id.tv_name);
		// 顶部背景
		Drawable drawable = BitmapUtils.readBitMap2Drawable(this, R.drawable.micro_header_bg);
		titlePic.setBackgroundDrawable(drawable);
		if (name != null) {
			guanxi.setText(name);
		} else {
			guanxi.setText("");
		}
		return view;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_TitleBtnLeft:
			finish();
			break;
		case R.id.tv_title_left_text:
			finish();
			break;
		}
	}
	
	@Override
	public void setMyVoiceInterface(List<MyVoiceBean> myvoicebean, int code, int biaoshi) {
		// The 0 branch handles first-page results and the 1 branch handles load-more results.
		if(biaoshi==0){
			if(myvoicebean.size()>0){
				mHandler.obtainMessage(SUCCESS, myvoicebean).sendToTarget();
			}else{
				mHandler.sendEmptyMessage(FAIL);
			}
		}else if(biaoshi==1){
			if(myvoicebean.size()>0){
				mHandler.obtainMessage(SUCCESSADD, myvoicebean).sendToTarget();
			}else{
				// Rolling back means a retry asks for the same page again; if page 3 is empty,
				// currpage returns to 2 and the next load-more asks for page 3 again.
				currpage--;
				mHandler.sendEmptyMessage(FAIL);
			}
		}
	}
	/**
	 * Created on the main thread, so results from the callback are applied to views there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// Replacing mList drops every appended page, so a pull-down refresh starts over
				// from one page.
				mList = (List<MyVoiceBean>) msg.obj;
				rl_pb.setVisibility(View.GONE);
				initData();
				break;
			case FAIL:
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(YinjiShowActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
				break;
			case SUCCESSADD:
				// The new page is staged in mListAdd and then merged into mList by initDataAdd.
				mListAdd = (List<MyVoiceBean>) msg.obj;
				initDataAdd();
				break;
			}
		};
	};
	
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// Pull-down reloads the first page and replaces mList if the result is not empty.
			currpage = 1;
			getFriendsData();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			// moreData shows a toast instead of requesting when there is no network or no login;
			// the indicators are stopped either way.
			moreData();
			onLoad();
		}
	};
}
