/*
 * Shows the signed-in user's voice items as a paged pull-to-refresh list, and records and queues
 * new voice uploads. List pages are fetched by AccessFactory.getMyVoiceList on AsyncTasks. Results
 * arrive in setMyVoiceInterface, which posts them to mHandler so lists and views change only on
 * the main thread. The bottom button opens a popup that records audio with MyAudioRecorder.
 * Sending packages the recording with FileToZip, saves a task record in SharedPreferences under a
 * fresh UUID, reads it back into a TaskInfo, adds it to MainService.allTask and starts
 * MainService. Upload results come back as broadcasts, which are received only between onResume
 * and onPause.
 */
package com.example.jwzt_.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.adapter.VoiceAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MyVoiceBean;
import com.garvavia.core.datedeal.bean.RSSBean;
import com.garvavia.core.datedeal.bean.TaskInfo;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.MyVoiceInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.service.MainService;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.CommonUtil;
import com.garvavia.utils.FileToZip;
import com.garvavia.utils.ImageLoader;
import com.garvavia.utils.ParseXML;
import com.garvavia.widget.CircleImageView;
import com.garvavia.widget.XListView;
import com.umeng.analytics.MobclickAgent;
import com.zc.RecordDemo.MyAudioRecorder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VoiceActivity extends Activity implements OnClickListener,MyVoiceInterface {

	private TextView titleLeftText;
	private TextView titleText;
	private ImageView titleback;
	private RelativeLayout titlebackground;
	private RelativeLayout rl_pb;
	/**
	 * Every row currently shown; it is replaced by a first page and extended by later pages.
	 */
	private List<MyVoiceBean> mList;
	/**
	 * Holds only the most recent further page, which initDataAdd appends to mList.
	 */
	private List<MyVoiceBean> mListAdd;

	/**
	 * Message codes for mHandler; setMyVoiceInterface picks one from the request kind and the
	 * result size.
	 */
	private final int SUCCESS = 0;
	private final int FAIL = 1;
	private final int SUCCESSADD = 2;
	private VoiceAdapter mAdapter;
	private XListView mListView;
	private AccessFactory mFactory;
	private MyAudioRecorder recorder;
	/**
	 * Page number of the last request: reset to 1 on refresh, raised by one for each load-more.
	 */
	private int currpage = 1;
	private int pageSize = 20;
	private ImageView bottom_bar;
	private PopupWindow popupWindow;
	/**
	 * Set when the record button is released; send refuses to proceed while it is null or empty.
	 */
	private String mp3Path;
	private TextView guanxi;
	private TextView name;
	
	private RelativeLayout rl_pbsc;
	private TextView tv_statussc;
	private CircleImageView photo;
	private ImageView titlePic;
	private HomeBroadcast mHomeBroadcast;
	private TaskInfo taskInfo;
	private UploadManagerReceiver upmanageReceiver;
	 /**
	  * Matches the upload result action; registered in onResume and unregistered in onPause, so
	  * results sent while paused are not seen here.
	  */
	 private  IntentFilter filter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 确保屏幕持续点亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.voice_activity);
		recorder = new MyAudioRecorder("myVoice");
		mList = new ArrayList<MyVoiceBean>();
		mListAdd = new ArrayList<MyVoiceBean>();
		// The activity is passed both as the Context and as the MyVoiceInterface it implements.
		this.mFactory = new AccessFactory(this,this);
		mHomeBroadcast = new HomeBroadcast();

		upmanageReceiver = new UploadManagerReceiver();
		filter = new IntentFilter();
		filter.addAction("com.garvavia.guoji.UploadManagerReceiver");
		// Must run before getMyvoiceData, which hides rl_pb, and before any handler message,
		// because initData uses mListView and photo.
		initView();
		//初始化数据
	
		getMyvoiceData();
		// Paired with the unregister in onDestroy.
		registerReceiver(mHomeBroadcast, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}




	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// super.onBackPressed already finishes the activity; release is still needed to free the
		// header photo.
		release();
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHomeBroadcast != null) {
			unregisterReceiver(mHomeBroadcast);
		}
	}




	/**
	 * Also called from HomeBroadcast, so pressing Home closes this screen as well.
	 */
	private void release() {
		finish();
		// 销毁图片
		if (photo != null) {
			GJTApplicationManager.releaseImageView(photo);
		}

	}

	/**
	 * Created on the main thread during construction, so messages posted from setMyVoiceInterface
	 * are handled on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// SUCCESS is only sent for a non-empty list, so initData can read element 0.
				mList = (List<MyVoiceBean>) msg.obj;
				rl_pb.setVisibility(View.GONE);
				initData();
				break;
			case FAIL:
				rl_pb.setVisibility(View.GONE);
				// Both an empty first page and an empty further page end here.
				Toast.makeText(VoiceActivity.this, "没有数据", Toast.LENGTH_SHORT)
						.show();
				break;
			case SUCCESSADD:
				mListAdd = (List<MyVoiceBean>) msg.obj;
				initDataAdd();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * A new adapter is built on each first-page load, so a refresh replaces the old rows instead
	 * of merging with them. The header photo comes from the first row's getUesrImg.
	 */
	private void initData() {
		mAdapter = new VoiceAdapter(VoiceActivity.this, mList);
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		
		
		ImageLoader load=new ImageLoader(VoiceActivity.this); 
		load.DisplayImage(mList.get(0).getUesrImg(), photo);
	}
	

	private void initDataAdd() {
		// Taken before addAll so setSelection lands where the new rows join the old ones. For
		// example, with 20 rows shown and 20 added, size is 20 and the list jumps to position 20
		// rather than back to the top.
		int size = mList.size();
		mList.addAll(mListAdd);
		// Covers a further page arriving when no first page has set an adapter yet.
		if (mAdapter == null) {
			mAdapter = new VoiceAdapter(VoiceActivity.this, mList);
			mListView.setAdapter(mAdapter);
		}
		mAdapter.setMyvoiceAddList(mList);
		mAdapter.notifyDataSetChanged();
		mListView.setSelection(size);
	}

	
	

	private void getMyvoiceData() {
		if (this != null) {

			// When getState returns 3, no request is sent; the progress panel is hidden and
			// Configs.netWorkFail is shown.
			if (NetWorkState.getState(this) == 3) {
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				}

			} else {
				// 网络正常，登录用户就显示数据，否者提示登录
				if (Configs.isLogin(this)) {
					// Reset so that the next load-more asks for page 2.
					currpage = 1;
					LoginBean user = GJTApplicationManager.getClientUser();
					// Page number first, then page size. For example, page 1 with size 20.
					String url_json = String.format(Configs.myVoiceUrl,
							currpage, pageSize);
					// Arguments must stay in this order, because doInBackground reads them by
					// index as URL, session id and auth.
					new GetDateAsyncTask().execute(url_json, user.getSessionId(),
							user.getAuth());

				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	


	// 异步请求数据
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// The final 0 marks a first-page request and comes back as biaoshi to choose SUCCESS.
			mFactory.getMyVoiceList(params[0],params[1], params[2], 0);
			return null;
		}

	}




	/**
	 * Fills the photo, titlePic, guanxi and name fields; initData and release rely on photo being
	 * set here.
	 */
	private View headView() {
		View view=View.inflate(this, R.layout.yinji_show_head, null);
		photo=(CircleImageView)view.findViewById(R.id.iv_yinji_photo);
		titlePic=(ImageView)view.findViewById(R.id.iv_title_pic);
		guanxi=(TextView)view.findViewById(R.id.tv_guanxi);
		name=(TextView)view.findViewById(R.id.tv_name);
		
		Drawable drawable=BitmapUtils.readBitMap2Drawable(this, R.drawable.micro_header_bg);
		titlePic.setBackgroundDrawable(drawable);
		guanxi.setText("我的声音");
		
		
		
		return view;
	}

	private void initView() {
		titleLeftText = (TextView) findViewById(R.id.tv_title_left_text);
		titleText = (TextView) findViewById(R.id.iv_TitleName);
		titleback = (ImageView) findViewById(R.id.iv_TitleBtnLeft);
		titlebackground = (RelativeLayout) findViewById(R.id.rl_title);
		rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);
		rl_pbsc = (RelativeLayout) findViewById(R.id.rl_pbsc);
		tv_statussc = (TextView) findViewById(R.id.tv_statussc);
		// With no logged-in user no request will fill the list, so the loading panel is hidden at
		// once.
		if(GJTApplicationManager.getClientUser()==null){
			
			rl_pb.setVisibility(View.GONE);
			
		}
		
		mListView = (XListView) findViewById(R.id.ll_voice_show);
		bottom_bar = (ImageView) findViewById(R.id.iv_pull_voice);

		titleLeftText
				.setTextColor(VoiceActivity.this.getResources().getColor(
						R.color.white));
		titleLeftText.setVisibility(View.VISIBLE);
		titleText.setText("我的声音");
		titleText
				.setTextColor(VoiceActivity.this.getResources().getColor(
						R.color.white));

		titleback.setOnClickListener(this);
		titleLeftText.setOnClickListener(this);
		bottom_bar.setOnClickListener(this);
		
		
		// Added before any adapter is set, which older ListView versions require for header views.
		mListView.addHeaderView(headView());
		mListView.setPullLoadEnable(true);
		mListView.setDividerHeight(0);
		mListView.setPullRefreshEnable(true);
		mListView.setFooterDividersEnabled(true);
		mListView.setVerticalScrollBarEnabled(true);
		mListView.setXListViewListener(listener);
   
	}

	/**
	 * Both callbacks call onLoad right after starting the request, so the pull indicator stops
	 * before the data arrives.
	 */
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			getMyvoiceData();
			onLoad();

		}

		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
		}

	};

	private void moreData() {
		
		if (this != null) {
			if (NetWorkState.getState(this) == 3) {
				Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				// 网络正常，登录用户就显示数据，否者提示登录
				if (Configs.isLogin(this)) {
					// The page number is raised before the request is sent. An empty reply sends
					// FAIL and lowers it again.
					currpage++;
					LoginBean user = GJTApplicationManager.getClientUser();
					String url_json = String.format(Configs.myVoiceUrl, currpage,
							pageSize);
					new GetDateAsyncTaskAdd().execute(url_json, user.getSessionId(),
							user.getAuth());

				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
	 }
	}
	
	private class GetDateAsyncTaskAdd extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// The final 1 marks a further page, which goes through SUCCESSADD and initDataAdd.
			mFactory.getMyVoiceList(params[0],params[1], params[2], 1);
			return null;
		}

	}

	/**
	 * Stops both the refresh and load-more indicators and stamps the header with the current time.
	 */
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		// 获取当前时间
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

		case R.id.tv_title_left_text:
			finish();
			break;
		case R.id.iv_pull_voice:
			
			showPlayDialog(v);
			
			break;
		}
	}

	private void showPlayDialog(View v) {
		// 获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		// 这里的View实例是PopupWindow的显示内容
		View mMenuView = inflater.inflate(R.layout.my_voice_recorder, null);
		final EditText et_voice_text = (EditText) mMenuView
				.findViewById(R.id.et_voice_text);
		final TextView recorder_tip = (TextView) mMenuView
				.findViewById(R.id.tv_voice_recorder_tip);
		final ImageView speak = (ImageView) mMenuView.findViewById(R.id.speak);
		final Button send = (Button) mMenuView.findViewById(R.id.btn_send);
		final ImageView speak_press = (ImageView) mMenuView
				.findViewById(R.id.speak_press);
		LinearLayout popup = (LinearLayout) mMenuView.findViewById(R.id.popup);
		popup.setBackgroundColor(Color.parseColor("#eeffffff"));
		popup.setPadding(0, 0, 0, 25);

		// The final true makes the popup focusable, so the EditText inside can take input.
		popupWindow = new PopupWindow(mMenuView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// 动画效果 从底部弹起
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Pressing starts a recording and lifting stops it. The recorder is recreated if the field
		// is null. Returning true keeps the ACTION_UP that follows.
		speak.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent ev) {

				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					System.out.println("按下操作");

					recorder_tip.setText("点击停止");
					speak.setVisibility(View.GONE);
					speak_press.setVisibility(View.VISIBLE);
					if (recorder != null) {
						recorder.prepare();
						recorder.startRecording();
					} else {
						recorder = new MyAudioRecorder("myVoice");
						recorder.prepare();
						recorder.startRecording();
					}

					break;
				case MotionEvent.ACTION_UP:
					recorder_tip.setText("点击录音");
					speak.setVisibility(View.VISIBLE);
					speak_press.setVisibility(View.GONE);
					System.out.println("抬起操作");
					
					speak.setBackgroundResource(R.drawable.speak);

					// The path returned here is the one the send button uploads.
					mp3Path = recorder.stopRecording();

					recorder.release();

					break;
				}

				return true;
			}

		});

		send.setOnClickListener(new OnClickListener() {
			// Lives as long as this listener, so each send in the same popup overwrites it.
			private String fileID;
			@Override
			public void onClick(View arg0) {
				String content = et_voice_text.getText().toString().trim();
				LoginBean userInfo=GJTApplicationManager.getClientUser();
				if(userInfo!=null&&!"".equals(userInfo)){
					
					String username=GJTApplicationManager.getClientUser().getUsername();
					// Seven fields passed in order to FileToZip.pathXML: title, username and the
					// trimmed text, with the rest fixed.
					String[] textInfo = {"我的声音","",username,content,"","3",""};
					ArrayList<String> voicePath = new ArrayList<String>();
					if(mp3Path!=null&&!"".equals(mp3Path)){
					popupWindow.dismiss();
					//显示进度条
					if(rl_pbsc!=null&&tv_statussc!=null){
						rl_pbsc.setVisibility(View.VISIBLE);
						tv_statussc.setText("正在上传...");
						
					}
					voicePath.add(mp3Path);
					RSSBean rss = FileToZip.pathXML(Configs.voiceType, textInfo, voicePath);
					if (rss != null && !"".equals(rss)) {
						// A new UUID for each upload names both the task and its SharedPreferences
						// file, and is also kept in Configs.uploadUUID.
						fileID = CommonUtil.getUUID();
						Configs.uploadUUID=fileID;
						String dataXmlPath = rss.getDataXmlPath();
						System.out.println("=============== 开始 添加任务 =============== ");
						// Must come before getUploadInfo, which reads back the same preferences
						// file.
						addTasks(fileID, null, dataXmlPath);
					} else if (rl_pbsc != null) {
						rl_pbsc.setVisibility(View.GONE);
					}
					getUploadInfo(fileID);
					}else{
						Toast.makeText(VoiceActivity.this, "请录音上传", Toast.LENGTH_SHORT).show();
					}
					
				}else{
					Toast.makeText(VoiceActivity.this, "请先登陆", Toast.LENGTH_SHORT).show();
				}
		     
			}
		});

		// A touch on the popup content closes it. Returning false lets the event continue to the
		// touched view.
		mMenuView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});

	}

	/*********************
	 * 读取保存的任务信息，交给上传服务
	 * 
	 * @param uuidName
	 */
  protected void getUploadInfo(String uuidName) {

		// One preferences file per task, named by its UUID, as written by addTasks.
		SharedPreferences sh = getSharedPreferences(uuidName, MODE_PRIVATE);

		String task_name = sh.getString("task_name", "");
		String task_path = sh.getString("task_path", "");
		String task_length = sh.getString("task_length", "");
		String task_upsize = sh.getString("task_upsize", "");
		boolean task_isok = sh.getBoolean("task_isok", false);
		String dataXmlPath = sh.getString("data_xml_path", "");
		int task_statu = sh.getInt("task_statu", 0);

		// Returns without queueing when no record was saved under this name or it lacks a data XML
		// path.
		if ("".equals(task_name) || "".equals(dataXmlPath)) {
			return;
		}

		// Only the title is taken from the parsed data XML; every other field comes from the
		// preferences.
		RSSBean bean = ParseXML.getCaoGaoMsg(new File(dataXmlPath));
		if (bean != null) {
			taskInfo = new TaskInfo();
			taskInfo.setTask_title(bean.getTitle());
			taskInfo.setTask_name(task_name);
			taskInfo.setTask_path(task_path);
			taskInfo.setDataXmlPath(dataXmlPath);
			taskInfo.setTask_length(task_length);
			taskInfo.setTask_upsize(task_upsize);
			taskInfo.setTask_isok(task_isok);
			taskInfo.setTask_statu(task_statu);
			taskInfo.getTask_statu();

			// The status read from preferences is replaced with -1 before the task is queued.
			taskInfo.setTask_statu(-1);
			init(taskInfo);
		}

	}

	// 将任务加入上传队列并启动上传服务
	private void init(TaskInfo taskInfo) {

		// Tasks are matched by task_name, the UUID, so the same id is never queued twice. The
		// service is started in either case.
		boolean haveCao = false;
		if (MainService.allTask.size() > 0) {
			for (int i = 0; i < MainService.allTask.size(); i++) {
				TaskInfo task = MainService.allTask.get(i);
				if (task.getTask_name().equals(taskInfo.getTask_name())) {
					haveCao = true;
					break;
				}
			}
			if (!haveCao) {
				MainService.allTask.add(taskInfo);
			}
		} else {
			MainService.allTask.add(taskInfo);
		}

		Intent ii = new Intent();
		ii.setClass(this, MainService.class);
		// Configs.voiceType tells MainService which kind of upload it is handling.
		ii.putExtra("tag", Configs.voiceType);

		startService(ii);

	}

	// 保存任务信息 uuid 作为id
	protected void addTasks(String uuid, Object object, String dataXmlPath) {

		SharedPreferences sh = getSharedPreferences(uuid, MODE_PRIVATE);
		SharedPreferences.Editor ed = sh.edit();
		ed.putString("task_name", uuid);
		ed.putString("task_length", "0");
		ed.putString("task_upsize", "0");
		ed.putString("task_path", "");
		ed.putString("data_xml_path", dataXmlPath);
		ed.putBoolean("task_isok", false);
		ed.putInt("task_statu", 0);

		ed.commit();
	}

	private class HomeBroadcast extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				// Only the Home key reason closes the screen; other dialog-closing reasons are
				// ignored.
				if (TextUtils.equals(reason, "homekey")) {

					release();
				}
			}
		}
	}




	@Override
	protected void onResume() {
		super.onResume();
		// Registered each time the activity resumes, balanced by the unregister in onPause.
		registerReceiver(upmanageReceiver, filter);
		MobclickAgent.onResume(this);
	}




	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(upmanageReceiver);
		MobclickAgent.onPause(this);
	}




	@Override
	public void setMyVoiceInterface(List<MyVoiceBean> myvoicebean,
			int totalcount, int biaoshi) {
		// biaoshi mirrors the last argument given to getMyVoiceList. A value of 0 replaces mList
		// with a first page, and 1 holds a further page for appending. An empty result in either
		// case sends FAIL and leaves the current lists unchanged. Lists and views are changed only
		// in mHandler, so this method only posts a code with the data.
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
				currpage--;
				mHandler.sendEmptyMessage(FAIL);
			}
			
		}
		
		
	}
	
	private class UploadManagerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// A missing extra defaults to 0, which matches no case and is ignored.
			int what = intent.getIntExtra("what", 0);
			System.out.println("what==" + what);
			switch (what) {

			// Code 3 only shows a toast and leaves the upload progress panel visible.
			case 3:
				
				Toast.makeText(VoiceActivity.this, "链接失败", Toast.LENGTH_SHORT).show();
				break;

			case 4:// 上传成功

				rl_pbsc.setVisibility(View.GONE);
				Toast.makeText(VoiceActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
		
				break;
			case 6:// 上传失败

				rl_pbsc.setVisibility(View.GONE);
				Toast.makeText(VoiceActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
				
				break;
			}

		}

	}

}
