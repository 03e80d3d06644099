/*
 * Shows one challenge: a header built from the launching intent's extras and a paged list of
 * challenge teams fetched from the server, plus a popup for recording and uploading a new entry.
 * List and header requests run on AsyncTasks through two AccessFactory instances, whose callbacks
 * post Messages to mHandler so that list, adapter and progress views change only on the main
 * thread. The popup records audio with MyAudioRecorder, previews it with Player over an optional
 * bundled backing track chosen by playType, and on save writes a task into UUID-named
 * SharedPreferences, reads it back into a TaskInfo and queues it on MainService.
 * UploadManagerReceiver, registered between onResume and onPause, turns the service's result
 * broadcasts into toasts and a list refresh.
 */
package com.example.jwzt_.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.adapter.ChallegeTeamAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.ChallnegeHeadDetailBean;
import com.garvavia.core.datedeal.bean.ChallnegeTeamListBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.RSSBean;
import com.garvavia.core.datedeal.bean.TaskInfo;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.ChallnegeHeadDetailInterface;
import com.garvavia.core.datedeal.inteface.ChallnegeTeamListInterface;
import com.garvavia.core.datedeal.inteface.RefreshInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.service.MainService;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.CommonUtil;
import com.garvavia.utils.FileToZip;
import com.garvavia.utils.ImageLoader;
import com.garvavia.utils.ParseXML;
import com.garvavia.utils.Player;
import com.garvavia.widget.CircleImageView;
import com.garvavia.widget.MarqueeText;
import com.garvavia.widget.XListView;
import com.garvavia.widget.XListView.IXListViewListener;
import com.umeng.analytics.MobclickAgent;
import com.zc.RecordDemo.MyAudioRecorder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint({ "HandlerLeak", "ShowToast" })
public class ChallnegeSecondActivity extends Activity implements OnClickListener, RefreshInterface {
	// Message codes for mHandler. GETDATA_SUCCESS, GETDATA_SUCCESSAdd and GETDATA_REFRESH carry
	// the received team list in msg.obj; the other codes are sent as empty messages.
	private final int GETDATA_SUCCESS = 0;
	private final int GETDATA_FAILURE = 1;
	private final int GETDATA_SUCCESSAdd = 2;
	private final int GETDATA_SUCCESSDetail = 3;
	private final int GETDATA_REFRESH = 4;
	// Sent only by UploadManagerReceiver after a successful upload; the handler answers it by
	// calling refresh().
	private final int GETDATA_SUCCESSREFRESH = 5;
	// Filled from intent extras in findView. id goes into both the list and header URLs and
	// becomes the fifth upload field, and nodeid is used only in the header URL.
	private String id, newsOwner, newsAbstract, putTime, clickCount,
			newsPic, newsArg2, name, nodeid;
	private TextView title, tv_zhubo, tv_content, tv_data,
			tv_time, tv_playpersonnum, renplay, challengeteam, tv_sharenum,
			tv_jingtai;
	private MarqueeText tv_gundong;
	private ImageView back, tv_challnegebutton, img_play;
	private AccessFactory mFactory, mFactory1;
	private CircleImageView ci_headImage;
	private XListView xlistview_team;
	private ImageLoader loader;
	// list holds every team currently shown. listAdd holds just the last page returned by
	// load-more and is appended to list in initViewAdd.
	private List<ChallnegeTeamListBean> list, listAdd;
	// Both are formatted into Configs.challnegeTeamUrl together with id, so a request asks for
	// page currPage with pageSize rows; pageSize never changes.
	private int currPage = 1, pageSize = 10;
	private ChallegeTeamAdapter adapter;
	private LinearLayout ll_background;
	// Set by the header callback before GETDATA_SUCCESSDetail is posted; until then a tap on the
	// header play button does nothing.
	private ChallnegeHeadDetailBean CHDetailBean;
	private PopupWindow popupWindow;
	// Plays the bundled backing track of the selected style during a preview. It is released in
	// onPause and when the style changes while a preview is active.
	private MediaPlayer mediaPlayer;
	private RelativeLayout rl_pb, rl_pbsc;
	private TextView tv_status, tv_statussc;
	// One of four style strings. It picks the raw backing track in the preview listener and the
	// last upload field in the save listener, and popwindow resets it to "qingyue" each time the
	// popup opens.
	private String playType = "qingyue";
	private MediaPlayer mediaPlayer1;// 头布局语音播放
	// Used only while playerStatus is 2: a paused header player resumes only when flag is true.
	// Pausing sets it to true and resuming sets it to false.
	private boolean flag = true;
	// 1 means the next header tap builds a new player from the first VOD URL; 2 means taps pause
	// and resume the existing one. Completion, a failed prepare, and a recording press all put it
	// back to 1.
	private int playerStatus = 1;
	private ImageView iv_xiongzhuang_select,
			iv_wanyue_select, iv_haofang_select,
			iv_qingshuo_select, add, speak, speak_press;
	ImageView iv_xiongzhuang, iv_wanyue, iv_haofang, iv_qingshuo, iv_cancel,
			shitingplay;
	// Screen size in pixels. It is read in onCreate before findView so that the resolution check
	// there works, and it is also passed to every adapter.
	private int mWidth;
	private int mHeight;
	// Created in onCreate but registered in onResume and unregistered in onPause, so upload
	// results are handled only while the activity is in the foreground.
	private UploadManagerReceiver upmanageReceiver;
	private IntentFilter filter;
	FrameLayout fl_luying, fl_shiting;
	TextView tv_voicetime, tv_luyin, tv_voice_recorder_tip;
	// play wraps the preview of the recording together with the popup's seek bar; null means the
	// next listen tap starts playback from the beginning. playerVod is only assigned in
	// PlayButton.
	private Player playerVod, play;
	// Position in milliseconds saved when the preview is paused and passed to seekTo when it
	// resumes.
	private int playseek;
	// True while the preview is playing. It decides whether a tap on the listen button pauses or
	// resumes.
	private boolean isPlayShiting = true;
	// Created on the first press of the record button with the name "challnegeVoice" and reused
	// afterwards; prepare is called before every startRecording.
	private MyAudioRecorder recorder;
	// Path returned by stopRecording. The save listener requires it to be non-empty, and cancel
	// sets it back to null.
	private String mp3Path;
	LinearLayout popup, iv_save;
	private TaskInfo taskInfo;
	// Selects how the list callback treats the next result: 0 replaces the list for the first
	// load, 1 appends a page for load-more, 2 replaces the list for refresh. GetDateAsyncTask
	// reads this field when it is created and passes it to the factory, which hands it
	// back to the callback.
	private int biaoshi;
	// Registered in onCreate and unregistered in onDestroy, so, unlike the upload receiver, it
	// also hears the home key while the activity is paused.
	private HomeBroadcast mHomeBroadcast;// 主页广播接受者

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 设置要显示的布局
		setContentView(R.layout.challnegesecond_activity);
		// The lists and the image loader must exist before findView, which calls
		// loader.DisplayImage.
		list = new ArrayList<ChallnegeTeamListBean>();
		listAdd = new ArrayList<ChallnegeTeamListBean>();
		loader = new ImageLoader(ChallnegeSecondActivity.this);
		mHomeBroadcast = new HomeBroadcast();
		// 获取分辨率
		DisplayMetrics dm = new DisplayMetrics();
		// Metrics are read here, before findView, because findView compares mWidth and mHeight to
		// pick smaller text sizes.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;
		mHeight = dm.heightPixels;
		upmanageReceiver = new UploadManagerReceiver();
		filter = new IntentFilter();
		/** 设置接收广播的类型 */
		filter.addAction("com.garvavia.guoji.UploadManagerReceiver");
		// findView comes before initData because initData uses title and name, which findView
		// sets. Both run before the requests so that rl_pb and the list view exist when callbacks
		// arrive.
		findView();
		initData();
		// 获得挑战团的列表
		getChallnegeTeamList();
		// 获得头布局的数据
		getChallnegeDetail();
		// Listens for the system-dialog broadcast that HomeBroadcast filters for the home key.
		registerReceiver(mHomeBroadcast, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity, and release then stops both players and the
		// adapter's playback.
		super.onBackPressed();
		release();
	}

	@Override
	protected void onDestroy() {
		// Only the home receiver is unregistered here; the upload receiver was already
		// unregistered in onPause.
		super.onDestroy();
		// 广播接收者注销
		if (mHomeBroadcast != null) {
			unregisterReceiver(mHomeBroadcast);
		}
	}

	// Called on back press and on the home key. It finishes the activity, frees the popup's image
	// views through GJTApplicationManager (each may still be null if the popup never opened), then
	// stops the backing-track and header players and the adapter's media.
	private void release() {
		finish();
		if (add != null) {
			GJTApplicationManager.releaseImageView(add);
		}
		if (iv_cancel != null) {
			GJTApplicationManager.releaseImageView(iv_cancel);
		}
		if (iv_haofang != null) {
			GJTApplicationManager.releaseImageView(iv_haofang);
		}
		if (iv_haofang_select != null) {
			GJTApplicationManager.releaseImageView(iv_haofang_select);
		}
		if (iv_qingshuo != null) {
			GJTApplicationManager.releaseImageView(iv_qingshuo);
		}
		if (iv_qingshuo_select != null) {
			GJTApplicationManager.releaseImageView(iv_qingshuo_select);
		}
		if (iv_wanyue != null) {
			GJTApplicationManager.releaseImageView(iv_wanyue);
		}
		if (iv_wanyue_select != null) {
			GJTApplicationManager.releaseImageView(iv_wanyue_select);
		}
		if (iv_xiongzhuang != null) {
			GJTApplicationManager.releaseImageView(iv_xiongzhuang);
		}
		if (iv_xiongzhuang_select != null) {
			GJTApplicationManager.releaseImageView(iv_xiongzhuang_select);
		}
		if (shitingplay != null) {
			GJTApplicationManager.releaseImageView(shitingplay);
		}
		if (speak != null) {
			GJTApplicationManager.releaseImageView(speak);
		}
		if (speak_press != null) {
			GJTApplicationManager.releaseImageView(speak_press);
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		if (mediaPlayer1 != null) {
			mediaPlayer1.stop();
			mediaPlayer1.release();
		}
		if (adapter != null) {
			adapter.StopMedia();
		}
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		// name comes from the intent, so the title shows whatever the caller passed. Only the back
		// button is wired to the activity's own onClick.
		title.setText(name);
		back.setOnClickListener(this);
	}

	/**
	 * 语音播放的控制的方法
	 */
	private void PlayButton() {
		// Runs when the header detail arrives. It only creates playerVod; the header audio itself
		// is played by playtitleListener with mediaPlayer1.
		playerVod = new Player();
	}

	/**
	 * View的初始化
	 */
	private void findView() {
		// All header text comes from the intent. newsArg2 has to be supplied, since a missing
		// extra leaves it null and the replace calls below would throw.
		id = this.getIntent().getStringExtra("id");
		newsOwner = this.getIntent().getStringExtra("newsOwner");
		newsAbstract = this.getIntent().getStringExtra("newsAbstract");
		putTime = this.getIntent().getStringExtra("putTime");
		clickCount = this.getIntent().getStringExtra("clickCount");
		newsPic = this.getIntent().getStringExtra("newsPic");
		newsArg2 = this.getIntent().getStringExtra("newsArg2");
		nodeid = this.getIntent().getStringExtra("nodeid");
		name = this.getIntent().getStringExtra("name");
		title = (TextView) findViewById(R.id.iv_TitleName);
		back = (ImageView) findViewById(R.id.iv_TitleBtnLeft);
		tv_zhubo = (TextView) findViewById(R.id.tv_zhubo);
		tv_challnegebutton = (ImageView) findViewById(R.id.tv_challnegebutton);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_data = (TextView) findViewById(R.id.tv_data);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_playpersonnum = (TextView) findViewById(R.id.tv_playpersonnum);
		renplay = (TextView) findViewById(R.id.renplay);
		challengeteam = (TextView) findViewById(R.id.challengeteam);
		tv_sharenum = (TextView) findViewById(R.id.tv_sharenum);
		tv_gundong = (MarqueeText) findViewById(R.id.tv_gundong);
		tv_jingtai = (TextView) findViewById(R.id.tv_jingtai);
		ci_headImage = (CircleImageView) findViewById(R.id.ci_headImage);
		xlistview_team = (XListView) findViewById(R.id.xlistview_team);
		ll_background = (LinearLayout) findViewById(R.id.ll_background);
		rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);
		tv_status = (TextView) findViewById(R.id.tv_status);
		rl_pbsc = (RelativeLayout) findViewById(R.id.rl_pbsc);
		tv_statussc = (TextView) findViewById(R.id.tv_statussc);
		// 判断分辨率
		if (mWidth == 1080 && mHeight == 1812) {
			tv_zhubo.setTextSize(12);
			tv_content.setTextSize(12);
			tv_time.setTextSize(12);
			tv_playpersonnum.setTextSize(12);
			renplay.setTextSize(12);
			challengeteam.setTextSize(12);
			tv_gundong.setTextSize(17);
			tv_jingtai.setTextSize(17);
		}
		img_play = (ImageView) findViewById(R.id.img_play);
		// The header button starts with the play icon; playtitleListener swaps it between the play
		// and pause drawables.
		img_play.setImageDrawable(BitmapUtils.readBitMap2Drawable(
				ChallnegeSecondActivity.this, R.drawable.challnerplayer));
		img_play.setOnClickListener(playtitleListener);
		System.out.println("newsArg2:" + newsArg2);
		// Both views get the same text with every CRLF removed. The static one shows first, and
		// popwindow or the header play button switch to the scrolling one.
		tv_gundong.setText(newsArg2.replace("\r\n", ""));
		tv_jingtai.setText(newsArg2.replace("\r\n", ""));
		tv_challnegebutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popwindow(v);
			}
		});
		// 加载服务器的数据
		loader.DisplayImage(newsPic, ci_headImage);
		tv_zhubo.setText(newsOwner);
		tv_content.setText(newsAbstract);
		tv_time.setText(putTime);
		tv_playpersonnum.setText(clickCount);
		// Enables both pull-to-refresh and load-more; the gestures reach the listener field, which
		// calls getChallnegeTeamList or moreData.
		xlistview_team.setPullLoadEnable(true);
		xlistview_team.setPullRefreshEnable(true);
		xlistview_team.setFooterDividersEnabled(true);
		xlistview_team.setVerticalScrollBarEnabled(true);
		// 为listview设置监听
		xlistview_team.setXListViewListener(listener);
	}

	// The page number goes up before the request is sent. It goes back to 1 in onRefresh and
	// refresh(), so each load-more asks for the page after the last one requested.
	private void moreData() {
		// Shows the bottom "loading more" bar, which is hidden again by GETDATA_SUCCESSAdd or
		// GETDATA_FAILURE.
		rl_pbsc.setVisibility(View.VISIBLE);
		tv_statussc.setText("正在加载更多...");
		this.currPage++;
		biaoshi = 1;
		if (this != null) {
			// 判断网络状态
			if (NetWorkState.getState(this) == 3) {
				rl_pbsc.setVisibility(View.GONE);
				// Undoing the increment keeps the page number matched to what was actually
				// requested, so the next load-more asks for the same page again.
				this.currPage--;
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				}
				return;
			}
			if (Configs.isLogin(this)) {
				LoginBean userInfo = GJTApplicationManager.getClientUser();
				// For example, with currPage 2 the URL is built from id, 2 and 10, and the task is
				// given the session id and auth of the logged-in user.
				String path =
						String.format(Configs.challnegeTeamUrl, id, currPage,
								pageSize);
				// 开启任务
				new GetDateAsyncTask().execute(path, userInfo.getSessionId(),
						userInfo.getAuth());
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 加载挑战团列表
	 */
	private void refresh() {
		// Asks again for the first page and replaces the list. It is used after an upload and
		// when the adapter calls setRefresh.
		currPage = 1;
		biaoshi = 2;
		if (this != null) {
			// 判断网络状态
			if (NetWorkState.getState(this) == 3) {
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				}
				return;
			}
			if (Configs.isLogin(this)) {
				LoginBean userInfo = GJTApplicationManager.getClientUser();
				// 获取挑战团的列表的数据
				String path =
						String.format(Configs.challnegeTeamUrl, id, currPage,
								pageSize);
				// 开启任务
				new GetDateAsyncTask().execute(path, userInfo.getSessionId(),
						userInfo.getAuth());
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 获得挑战团列表
	 */
	private void getChallnegeTeamList() {
		// 加载挑战团列表
		mFactory =
				new AccessFactory(ChallnegeSecondActivity.this,
						new ChallnegeTeamListInterface() {
							@Override
							public void setOnChallnegeTeamList(
									List<ChallnegeTeamListBean> CTList,
									int code, int biaoshi) {
								// This biaoshi is the callback's parameter, the mode the task
								// captured, not the field. In every mode a null or empty list
								// produces GETDATA_FAILURE and its "no data" toast.
								if (biaoshi == 0) {
									if (CTList != null && CTList.size() > 0) {
										// 发送请求成功的消息
										mHandler.obtainMessage(GETDATA_SUCCESS, CTList).sendToTarget();
									} else {
										// 发送请求失败的消息
										mHandler.sendEmptyMessage(GETDATA_FAILURE);
									}
								} else if (biaoshi == 1) {
									if (CTList != null && CTList.size() > 0) {
										// 发送请求成功的消息
										mHandler.obtainMessage(GETDATA_SUCCESSAdd, CTList).sendToTarget();
									} else {
										// 发送请求失败的消息
										mHandler.sendEmptyMessage(GETDATA_FAILURE);
									}
								} else if (biaoshi == 2) {
									if (CTList != null && CTList.size() > 0) {
										// 发送请求成功的消息
										mHandler.obtainMessage(GETDATA_REFRESH, CTList).sendToTarget();
									} else {
										// 发送请求失败的消息
										mHandler.sendEmptyMessage(GETDATA_FAILURE);
									}
								}
							}
						});
		// Set after the factory is built and before the task is constructed, because the task
		// copies the field when it is created.
		biaoshi = 0;
		if (this != null) {
			// 判断网络状态
			if (NetWorkState.getState(this) == 3) {
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				}
				return;
			}
			if (Configs.isLogin(this)) {
				LoginBean userInfo = GJTApplicationManager.getClientUser();
				// 获取挑战团的列表的数据
				String path =
						String.format(Configs.challnegeTeamUrl, id, currPage,
								pageSize);
				// 开启任务
				new GetDateAsyncTask().execute(path, userInfo.getSessionId(),
						userInfo.getAuth());
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// The list requests go through mFactory, so the result reaches the callback built by the
	// latest getChallnegeTeamList. The mode is copied on the main thread at construction, so a
	// later request cannot change the mode of one already running.
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
		private final int taskBiaoshi = biaoshi;

		@Override
		protected Void doInBackground(String... params) {
			// Uses the biaoshi value taken when the task was created.
			mFactory.getChallnegeTeamList(params[0], params[1], params[2],
					taskBiaoshi);
			return null;
		}
	}

	// Loads the header detail through mFactory1, whose callback stores CHDetailBean.
	private class GetDateAsyncTaskHeadDetail extends
	AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			if (mFactory1 != null) {
				mFactory1.getChallnegeHeadDetail(params[0], params[1],
						params[2]);
			}
			return null;
		}
	}

	// Called right after a request is started, not when the data arrives, so the spinners stop at
	// once and the time label shows when the gesture happened.
	protected void onLoad() {
		SimpleDateFormat formatter =
				new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		xlistview_team.stopRefresh();
		xlistview_team.stopLoadMore();
		xlistview_team.setRefreshTime(str);
	}

	/**
	 * 为ListView设置监听
	 */
	private IXListViewListener listener =
			new IXListViewListener() {
		// Resets to page 1 and repeats the first load in mode 0, so the result comes through
		// GETDATA_SUCCESS and initView builds a new adapter instead of using initRefresh.
		@Override
		public void onRefresh() {
			currPage = 1;
			getChallnegeTeamList();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
		}
	};

	/**
	 * 通过参数控制数据刷新，
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_SUCCESS:
				// The received list replaces list outright, and initView attaches a new adapter
				// for it.
				list = (List<ChallnegeTeamListBean>) msg.obj;
				rl_pb.setVisibility(View.GONE);
				initView();
				break;
			case GETDATA_SUCCESSREFRESH:
				// After an upload the first page is requested again in mode 2.
				refresh();
				break;
			case GETDATA_FAILURE:
				// Hides both the upload bar and the load-more bar, because the same code serves
				// list failures and header-detail failures.
				rl_pb.setVisibility(View.GONE);
				rl_pbsc.setVisibility(View.GONE);
				Toast.makeText(ChallnegeSecondActivity.this, "无数据",
						Toast.LENGTH_SHORT).show();
				break;
			case GETDATA_SUCCESSAdd:
				// The new page is kept apart so initViewAdd can append it and scroll to its first
				// row.
				listAdd = (List<ChallnegeTeamListBean>) msg.obj;
				rl_pbsc.setVisibility(View.GONE);
				initViewAdd();
				break;
			case GETDATA_SUCCESSDetail:
				// The header detail is already stored in CHDetailBean when this message arrives.
				PlayButton();
				break;
			case GETDATA_REFRESH:
				// In mode 2 the received first page replaces list, and initRefresh decides whether
				// to rebuild the adapter.
				list = (List<ChallnegeTeamListBean>) msg.obj;
				initRefresh();
				break;
			default:
				break;
			}
		};
	};

	// 挑战团 适配器
	private void initView() {
		// Each call builds a new adapter over the current list and registers the activity as its
		// RefreshInterface, so the adapter can call setRefresh.
		adapter =
				new ChallegeTeamAdapter(ChallnegeSecondActivity.this, list,
						mWidth, mHeight);
		xlistview_team.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		adapter.setRefreshInterface(ChallnegeSecondActivity.this);
	}

	// When the refreshed list has exactly one item, or no adapter exists yet, the adapter is
	// rebuilt and re-attached. Otherwise the existing adapter gets the new list through setList.
	private void initRefresh() {
		/**
		 * 只有一条数据时重新初始化适配器
		 */
		if (list.size() == 1 || adapter == null) {
			adapter =
					new ChallegeTeamAdapter(ChallnegeSecondActivity.this, list,
							mWidth, mHeight);
			xlistview_team.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			adapter.setRefreshInterface(ChallnegeSecondActivity.this);
		} else {
			adapter.setList(list);
		}
	}

	private void initViewAdd() {
		// size is taken before appending so the list can jump to the first new row. With 10 rows
		// shown and 10 more received, setSelection(10) is called.
		int size = list.size();
		list.addAll(listAdd);
		// The adapter is still null when the first load produced no list, so the appended data
		// gets a new adapter.
		if (adapter == null) {
			initView();
		} else {
			adapter.setList(list);
			adapter.notifyDataSetChanged();
		}
		xlistview_team.setSelection(size);
	}

	/**
	 * 获得头布局的数据
	 */
	private void getChallnegeDetail() {
		// 加载头布局数据
		mFactory1 =
				new AccessFactory(ChallnegeSecondActivity.this,
						new ChallnegeHeadDetailInterface() {
							@Override
							public void steOnChallnegeHeadDetail(
									ChallnegeHeadDetailBean challnegeHeadDetail,
									int code) {
								if (challnegeHeadDetail != null) {
									CHDetailBean = challnegeHeadDetail;
									// 发送请求成功的消息
									mHandler.sendEmptyMessage(GETDATA_SUCCESSDetail);
								} else {
									// 发送请求失败的消息
									mHandler.sendEmptyMessage(GETDATA_FAILURE);
								}
							}
						});
		if (this != null) {
			// 判断网络状态
			if (NetWorkState.getState(this) == 3) {
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				}
				return;
			}
			if (Configs.isLogin(this)) {
				LoginBean userInfo = GJTApplicationManager.getClientUser();
				// 获取挑战团的头前盖数据
				String path =
						String.format(Configs.challnegeDtatilHead, id, nodeid);
				// 开启任务
				new GetDateAsyncTaskHeadDetail().execute(path,
						userInfo.getSessionId(), userInfo.getAuth());
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 发布挑战 弹出框
	public void popwindow(View v) {
		LayoutInflater inflater =
				(LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.popwindows, null);
		popupWindow =
				new PopupWindow(mMenuView, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, true);
		// The popup is focusable and touchable outside, and the interceptor dismisses it on
		// ACTION_OUTSIDE while letting every other touch through.
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() ==
						MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					return true;
				} else {
					return false;
				}
			}
		});
		// 设置全滚动
		tv_gundong.setTag(1);
		// Opening the popup switches the header text from the static view to the scrolling one.
		tv_gundong.startScroll();
		// 设置滚动文字
		tv_gundong.setVisibility(View.VISIBLE);
		tv_jingtai.setVisibility(View.GONE);
		// 录音
		fl_luying = (FrameLayout) mMenuView.findViewById(R.id.fl_luying);
		fl_shiting = (FrameLayout) mMenuView.findViewById(R.id.fl_shiting);
		add = (ImageView) mMenuView.findViewById(R.id.add);
		speak = (ImageView) mMenuView.findViewById(R.id.speak);
		speak_press = (ImageView) mMenuView.findViewById(R.id.speak_press);
		seekBar = (SeekBar) mMenuView.findViewById(R.id.seekBar1);
		shitingplay = (ImageView) mMenuView.findViewById(R.id.shitingplay);
		tv_voicetime = (TextView) mMenuView.findViewById(R.id.tv_voicetime);
		tv_luyin = (TextView) mMenuView.findViewById(R.id.tv_luyin);
		tv_voice_recorder_tip =
				(TextView) mMenuView.findViewById(R.id.tv_voice_recorder_tip);
		// 皮肤选择logo
		playType = "qingyue";
		iv_xiongzhuang = (ImageView) mMenuView.findViewById(R.id.iv_xiongzhuang);
		iv_xiongzhuang_select =
				(ImageView) mMenuView.findViewById(R.id.iv_xiongzhuang_select);
		iv_wanyue = (ImageView) mMenuView.findViewById(R.id.iv_wanyue);
		iv_wanyue_select =
				(ImageView) mMenuView.findViewById(R.id.iv_wanyue_select);
		iv_haofang = (ImageView) mMenuView.findViewById(R.id.iv_haofang);
		iv_haofang_select =
				(ImageView) mMenuView.findViewById(R.id.iv_haofang_select);
		iv_qingshuo = (ImageView) mMenuView.findViewById(R.id.iv_qingshuo);
		iv_qingshuo_select =
				(ImageView) mMenuView.findViewById(R.id.iv_qingshuo_select);
		iv_save = (LinearLayout) mMenuView.findViewById(R.id.iv_save);
		iv_cancel = (ImageView) mMenuView.findViewById(R.id.iv_cancel);
		popup = (LinearLayout) mMenuView.findViewById(R.id.popup);
		// Translucent white background with a bottom padding of 25 pixels.
		popup.setBackgroundColor(Color.parseColor("#eeffffff"));
		popup.setPadding(0, 0, 0, 25);
		// 加号点击事件
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// 录音键触摸事件
		speak.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A playing header audio is stopped first and playerStatus is set to 1; then
					// recording starts.
					if (mediaPlayer1 != null) {
						// The stop and status reset happen only if the header audio is playing; in
						// both branches recording then starts the same way.
						if (mediaPlayer1.isPlaying()) {
							mediaPlayer1.stop();
							img_play.setImageDrawable(BitmapUtils
									.readBitMap2Drawable(
											ChallnegeSecondActivity.this,
											R.drawable.challnerplayer));
							playerStatus = 1;
						}
							System.out.println("按下操作");
							speak.setVisibility(View.GONE);
							speak_press.setVisibility(View.VISIBLE);
							tv_voice_recorder_tip.setText("点击停止...");

							if (recorder != null) {
								recorder.prepare();
								recorder.startRecording();
							} else {
								recorder =
										new MyAudioRecorder(
												"challnegeVoice");
								recorder.prepare();
								recorder.startRecording();
							}
					} else {
						System.out.println("按下操作");
						speak.setVisibility(View.GONE);
						speak_press.setVisibility(View.VISIBLE);
						tv_voice_recorder_tip.setText("点击停止...");

						if (recorder != null) {
							recorder.prepare();
							recorder.startRecording();
						} else {
							recorder =
									new MyAudioRecorder(
											"challnegeVoice");
							recorder.prepare();
							recorder.startRecording();
						}
					}

					break;
				case MotionEvent.ACTION_UP:
					// The popup's outside-touch dismissal and focus are set again on each lift.
					popupWindow.setOutsideTouchable(true);
					popupWindow.setFocusable(true);
					speak.setVisibility(View.VISIBLE);
					speak_press.setVisibility(View.GONE);
					System.out.println("抬起操作");
					speak.setBackgroundResource(R.drawable.speak);
					tv_voice_recorder_tip.setText("点击录音");

					// stopRecording returns the recorded file's path, which becomes mp3Path for
					// the preview and for saving. The recorder is released here and prepared again
					// on the next press.
					mp3Path = recorder.stopRecording();
					recorder.release();
					fl_luying.setVisibility(View.GONE);
					fl_shiting.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				default:
					break;
				}
				// Every event is consumed, so the view keeps receiving the gesture through to
				// ACTION_UP.
				return true;
			}
		});
		// 试听播放键
		shitingplay.setOnClickListener(shitingOnclickListener);
		// 雄壮版
		iv_xiongzhuang.setOnClickListener(xiongzhuangOnclickListener);
		// 婉约版
		iv_wanyue.setOnClickListener(wanyueOnclickListener);
		// 豪放版
		iv_haofang.setOnClickListener(haofangOnclickListener);
		// 清悦版
		iv_qingshuo.setOnClickListener(qingshuoOnclickListener);
		// 点击事件
		iv_save.setOnClickListener(baocunOnclickListener);
		// 弹出框的点击事件
		iv_cancel.setOnClickListener(cancelOnclickListener);
		// 录音框的点击事件
		tv_luyin.setOnClickListener(luyinOnclickListener);
	}

	// 录音点击事件
	private OnClickListener luyinOnclickListener =
			new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Returns to the record panel; mp3Path keeps the previous recording until a new lift
			// replaces it.
			fl_luying.setVisibility(View.VISIBLE);
			fl_shiting.setVisibility(View.GONE);
		}
	};// 取消按钮点击事件
	// Closes the popup and discards the recording. The recording is stopped, the preview ended and
	// mp3Path cleared only when a recorder exists. popupWindow becomes null, so a later upload
	// success skips the dismiss.
	private OnClickListener cancelOnclickListener =
			new OnClickListener() {
		@Override
		public void onClick(View v) {
			popupWindow.dismiss();
			if (recorder != null) {
				recorder.stopRecording();
				recorder.release();
				if (play != null) {
					play.stop();
					play = null;
				}
				mp3Path = null;
			}
			popupWindow = null;
		}
	};// 发布从保存点击事件
	private OnClickListener baocunOnclickListener =
			new OnClickListener() {
		// 上传任务ID
		private String fileID;
		// 发送需要的数据
		private String[] textInfos;

		@Override
		public void onClick(View v) {
			if (ChallnegeSecondActivity.this != null) {
				// A state of 3 toasts Configs.netWorkFail and returns before the upload bar is
				// shown.
				if (NetWorkState.getState(ChallnegeSecondActivity.this) == 3) {
					if (rl_pb != null) {
						rl_pb.setVisibility(View.GONE);
						Toast.makeText(ChallnegeSecondActivity.this,
								Configs.netWorkFail, Toast.LENGTH_SHORT).show();
					}
					return;
				} else {
					// The red "uploading" status stays up until UploadManagerReceiver hides it on
					// success or failure.
					rl_pb.setVisibility(View.VISIBLE);
					tv_status.setVisibility(View.VISIBLE);
					tv_status.setTextColor(Color.RED);
					tv_status.setText("正在上传...");
					LoginBean userBean =
							GJTApplicationManager.getClientUser();
					if ((userBean != null) && !"".equals(userBean)) {
						String username = userBean.getUsername();
						// All playback stops before the upload: the backing track, the header
						// audio and the preview (paused and dropped).
						if (mediaPlayer != null) {
							mediaPlayer.stop();
						}
						if (mediaPlayer1 != null) {
							mediaPlayer1.stop();
						}
						if (play != null) {
							play.mediaPlayer.pause();
							play = null;
						}
						// Seven upload fields with the username third and the challenge id fifth;
						// only the last differs by style: xiongzhuang "1", wanyue "2", haofang
						// "3", qingyue "4".
						if (playType.equals("xiongzhuang")) {
							textInfos =
									new String[] {
											"挑战", "", username, "", id, "1", "1" };
						}
						if (playType.equals("wanyue")) {
							textInfos =
									new String[] {
											"挑战", "", username, "", id, "1", "2" };
						}
						if (playType.equals("haofang")) {
							textInfos =
									new String[] {
											"挑战", "", username, "", id, "1", "3" };
						}
						if (playType.equals("qingyue")) {
							textInfos =
									new String[] {
											"挑战", "", username, "", id, "1", "4" };
						}
						List<String> msgPath = new ArrayList<String>();
						// A recording is required; without one the bar is hidden and the user is
						// asked to record first.
						if (mp3Path != null && !"".equals(mp3Path)) {
							msgPath.add(mp3Path);
							// FileToZip.pathXML builds the upload description from the voice type,
							// the fields and the single mp3 path; its data XML path is what gets
							// queued.
							RSSBean rssbean =
									FileToZip.pathXML(Configs.voiceType,
											textInfos, msgPath);
							if (rssbean != null && !"".equals(rssbean)) {
								// 得到一个uuid
								fileID = CommonUtil.getUUID();
								Configs.uploadUUID = fileID;
								// 得到大纲的地址
								String dataXmlPath = rssbean.getDataXmlPath();
								System.out
								.println("=============== 开始 添加任务 =============== ");
								addTasks(fileID, null, dataXmlPath);
							}
							// getUploadInfo reads back the preferences named fileID and, if both
							// name and data path are present, queues the task on MainService.
							getUploadInfo(fileID);
						} else {
							rl_pb.setVisibility(View.GONE);
							Toast.makeText(ChallnegeSecondActivity.this, "请录音上传",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						rl_pb.setVisibility(View.GONE);
						Toast.makeText(ChallnegeSecondActivity.this, "请先登陆",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};
	// 试听序号键的点击事件
	private OnClickListener shitingOnclickListener =
			new OnClickListener() {
		// With no preview running, a tap starts the style's bundled backing track (there is none
		// for qingyue) and plays mp3Path through a new Player bound to the seek bar and time
		// label. While a preview exists, taps pause and resume it.
		@Override
		public void onClick(View v) {
			if (play == null && playType.equals("xiongzhuang")) {
				mediaPlayer =
						MediaPlayer.create(ChallnegeSecondActivity.this,
								R.raw.xiongzhuang);
				mediaPlayer.start();
			}
			if (play == null && playType.equals("wanyue")) {
				mediaPlayer =
						MediaPlayer.create(ChallnegeSecondActivity.this,
								R.raw.wanyue);
				mediaPlayer.start();
			}
			if (play == null && playType.equals("haofang")) {
				mediaPlayer =
						MediaPlayer.create(ChallnegeSecondActivity.this,
								R.raw.haomai);
				mediaPlayer.start();
			}
			if (play == null) {
				isPlayShiting = true;
				play = new Player(seekBar);
				play.playUrl(mp3Path);
				play.getTime(tv_voicetime);
				// When the recording finishes, play is cleared so the next tap starts from the
				// beginning. If a backing track was playing it is stopped too and isPlayShiting
				// becomes false.
				play.mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						if (mediaPlayer != null) {
							mediaPlayer.stop();
							mediaPlayer = null;
							play = null;
							isPlayShiting = false;
						}
						play = null;
					}
				});
			} else if (isPlayShiting == true) {
				isPlayShiting = false;
				if (play.mediaPlayer != null) {
					// The position is saved before pausing so the resume branch can seek back to
					// it.
					playseek = play.mediaPlayer.getCurrentPosition();
				}

				play.pause();
			} else {
				isPlayShiting = true;
				if (play.mediaPlayer != null) {
					// Resumes from the saved position instead of relying on where pause left the
					// player.
					play.mediaPlayer.seekTo(playseek);
					play.mediaPlayer.start();
				}
			}

		}
	};
	// 雄壮版
	private OnClickListener xiongzhuangOnclickListener =
			new OnClickListener() {
		// Choosing a new style releases the backing track only while a preview is active, so the
		// next listen tap restarts with the new track. The icons then show this style as selected
		// and the other three as unselected.
		@Override
		public void onClick(View v) {
			if (!playType.equals("xiongzhuang")) {
				playType = "xiongzhuang";
				if (mediaPlayer != null && play != null) {
					mediaPlayer.release();
					mediaPlayer = null;
					play = null;
				}

				iv_xiongzhuang.setVisibility(View.GONE);
				iv_xiongzhuang_select.setVisibility(View.VISIBLE);
				iv_wanyue_select.setVisibility(View.GONE);
				iv_wanyue.setVisibility(View.VISIBLE);
				iv_haofang_select.setVisibility(View.GONE);
				iv_haofang.setVisibility(View.VISIBLE);
				iv_qingshuo_select.setVisibility(View.GONE);
				iv_qingshuo.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(ChallnegeSecondActivity.this, "当前已为雄壮版",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	// 婉约版
	private OnClickListener wanyueOnclickListener =
			new OnClickListener() {
		// Same switching logic for the wanyue style; tapping the current style only shows a toast.
		@Override
		public void onClick(View v) {
			if (!playType.equals("wanyue")) {
				playType = "wanyue";
				if (mediaPlayer != null && play != null) {
					mediaPlayer.release();
					mediaPlayer = null;
					play = null;
				}
				iv_wanyue.setVisibility(View.GONE);
				iv_wanyue_select.setVisibility(View.VISIBLE);
				iv_xiongzhuang.setVisibility(View.VISIBLE);
				iv_xiongzhuang_select.setVisibility(View.GONE);
				iv_haofang.setVisibility(View.VISIBLE);
				iv_haofang_select.setVisibility(View.GONE);
				iv_qingshuo.setVisibility(View.VISIBLE);
				iv_qingshuo_select.setVisibility(View.GONE);
			} else {
				Toast.makeText(ChallnegeSecondActivity.this, "当前已为婉约版",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	// 豪放版
	private OnClickListener haofangOnclickListener =
			new OnClickListener() {
		// Same switching logic for the haofang style, whose preview uses the raw haomai track.
		@Override
		public void onClick(View v) {
			if (!playType.equals("haofang")) {
				playType = "haofang";
				if (mediaPlayer != null && play != null) {
					mediaPlayer.release();
					mediaPlayer = null;
					play = null;
				}

				iv_haofang.setVisibility(View.GONE);
				iv_haofang_select.setVisibility(View.VISIBLE);
				iv_xiongzhuang.setVisibility(View.VISIBLE);
				iv_xiongzhuang_select.setVisibility(View.GONE);
				iv_wanyue.setVisibility(View.VISIBLE);
				iv_wanyue_select.setVisibility(View.GONE);
				iv_qingshuo.setVisibility(View.VISIBLE);
				iv_qingshuo_select.setVisibility(View.GONE);
			} else {
				Toast.makeText(ChallnegeSecondActivity.this, "当前已为豪放版",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	// 清悦版
	private OnClickListener qingshuoOnclickListener =
			new OnClickListener() {
		// Same switching logic for the qingyue style, except that tapping it again shows no toast.
		@Override
		public void onClick(View v) {
			if (!playType.equals("qingyue")) {
				playType = "qingyue";
				if (mediaPlayer != null && play != null) {
					mediaPlayer.release();
					mediaPlayer = null;
					play = null;
				}

				iv_qingshuo.setVisibility(View.GONE);
				iv_qingshuo_select.setVisibility(View.VISIBLE);
				iv_xiongzhuang.setVisibility(View.VISIBLE);
				iv_xiongzhuang_select.setVisibility(View.GONE);
				iv_wanyue.setVisibility(View.VISIBLE);
				iv_wanyue_select.setVisibility(View.GONE);
				iv_haofang.setVisibility(View.VISIBLE);
				iv_haofang_select.setVisibility(View.GONE);
			}
		}
	};
	// Assigned from the popup in popwindow and handed to each new preview Player.
	SeekBar seekBar;// 进度条
	/**
	 * 头布局播放按钮点击事件
	 */
	public View.OnClickListener playtitleListener =
			new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (CHDetailBean != null) {
				if (CHDetailBean.getVodList().size() > 0) {
					tv_gundong.setTag(1);
					tv_gundong.startScroll();
					tv_gundong.setVisibility(View.VISIBLE);
					tv_jingtai.setVisibility(View.GONE);
					// 停止
					if (playerStatus == 1) {
						if (mediaPlayer1 != null) {
							mediaPlayer1.release();
						}
						playerUrlFlag = true;
						// A new player is made on each fresh start and the previous one is
						// released first, so only one header player exists at a time.
						mediaPlayer1 = new MediaPlayer();
						mediaPlayer1
						.setOnCompletionListener(new OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer arg0) {
								playerStatus = 1;
								img_play.setImageDrawable(BitmapUtils
										.readBitMap2Drawable(
												ChallnegeSecondActivity.this,
												R.drawable.challnerplayer));
							}
						});
						img_play.setImageBitmap(BitmapUtils.readBitMap(
								ChallnegeSecondActivity.this,
								R.drawable.chanllerpause));
						mediaPlayer1.start();
						// reset puts the new player into the idle state that setDataSource
						// requires.
						mediaPlayer1.reset();
						try {
							System.out
							.println("bofangdizhi"
									+ CHDetailBean
									.getVodList()
									.get(0));
							mediaPlayer1
							.setDataSource(CHDetailBean
									.getVodList()
									.get(0)
									.trim());
							// prepare is synchronous, so the click handler waits until the stream
							// is ready before starting it.
							mediaPlayer1.prepare();
							mediaPlayer1.start();
						} catch (IllegalArgumentException e) {
							// The first three exceptions only clear the flag; only an IOException
							// shows a toast and restores the play icon.
							playerUrlFlag = false;
							e.printStackTrace();
						} catch (SecurityException e) {
							playerUrlFlag = false;
							e.printStackTrace();
						} catch (IllegalStateException e) {
							playerUrlFlag = false;
							e.printStackTrace();
						} catch (IOException e) {
							if (e != null) {
								Toast.makeText(
										ChallnegeSecondActivity.this,
										"播放地址无效", Toast.LENGTH_SHORT)
										.show();
								img_play.setImageDrawable(BitmapUtils
										.readBitMap2Drawable(
												ChallnegeSecondActivity.this,
												R.drawable.challnerplayer));
								playerUrlFlag = false;
							}
							e.printStackTrace();
						}
						// playerUrlFlag is set before each attempt and cleared when it fails,
						// so a failed attempt ends with playerStatus 1.
						if (playerUrlFlag) {
							playerStatus = 2;
						} else {
							playerStatus = 1;
						}
					} else if (playerStatus == 2) {
						// In state 2 taps alternate between pausing and resuming, and the icon
						// follows the player.
						if (mediaPlayer1.isPlaying()) {
							mediaPlayer1.pause();
							flag = true;
							img_play.setImageBitmap(BitmapUtils.readBitMap(
									ChallnegeSecondActivity.this,
									R.drawable.challnerplayer));
						} else if (flag) {
							mediaPlayer1.start();
							flag = false;
							img_play.setImageBitmap(BitmapUtils.readBitMap(
									ChallnegeSecondActivity.this,
									R.drawable.chanllerpause));
						}
					}
				} else {
					Toast.makeText(ChallnegeSecondActivity.this, "播放地址无效",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	// Set before each header playback attempt and cleared when preparing the header audio fails.
	private boolean playerUrlFlag = true;

	// Writes a new task into a private SharedPreferences file named by uuid: zero length and
	// upload size, an empty path, not finished, status 0, plus the data XML path. commit writes
	// synchronously, so getUploadInfo can read the values straight away.
	protected void addTasks(String uuid, Object object, String dataXmlPath) {
		/** 任务信息保存到以uuid命名的SharedPreferences */
		SharedPreferences preferences = getSharedPreferences(uuid, MODE_PRIVATE);
		SharedPreferences.Editor ed = preferences.edit();
		ed.putString("task_name", uuid);
		ed.putString("task_length", "0");
		ed.putString("task_upsize", "0");
		ed.putString("task_path", "");
		ed.putString("data_xml_path", dataXmlPath);
		ed.putBoolean("task_isok", false);
		ed.putInt("task_statu", 0);
		ed.commit();
	}

	// Rebuilds a TaskInfo from the preferences written by addTasks, taking its title from the
	// parsed data XML.
	protected void getUploadInfo(String uuidName) {
		/** 读取以uuid命名的SharedPreferences中的任务信息 */
		SharedPreferences preferences = getSharedPreferences(uuidName, MODE_PRIVATE);
		String task_name = preferences.getString("task_name", "");
		String task_path = preferences.getString("task_path", "");
		String task_length = preferences.getString("task_length", "");
		String task_upsize = preferences.getString("task_upsize", "");
		boolean task_isok = preferences.getBoolean("task_isok", false);
		String dataXmlPath = preferences.getString("data_xml_path", "");
		int task_statu = preferences.getInt("task_statu", 0);
		// A missing name or data path means addTasks never wrote this file, so nothing is queued.
		if (("".equals(task_name)) || ("".equals(dataXmlPath))) {
			return;
		} else {
			RSSBean rSSBean = ParseXML.getCaoGaoMsg(new File(dataXmlPath));
			if (rSSBean != null) {
				taskInfo = new TaskInfo();
				taskInfo.setTask_title(rSSBean.getTitle());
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
				// 初始化任务
				init(taskInfo);
			}
		}
	}

	// Adds the task to MainService.allTask unless a task with the same name is already there; when
	// the list is empty it is added directly. The service is started with the voice type tag
	// either way.
	private void init(TaskInfo taskInfo) {
		if (MainService.allTask.size() > 0) {
			// 遍历集合判断 是否有重复的元素
			boolean exists = false;
			for (int i = 0; i < MainService.allTask.size(); i++) {
				TaskInfo t = MainService.allTask.get(i);
				if (t.getTask_name().equals(taskInfo.getTask_name())) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				MainService.allTask.add(taskInfo);
			}
		} else {
			MainService.allTask.add(taskInfo);
		}
		Intent intent = new Intent();
		intent.setClass(ChallnegeSecondActivity.this, MainService.class);
		intent.putExtra("tag", Configs.voiceType);
		this.startService(intent);
	}

	/**
	 * 广播接收者
	 */
	private class UploadManagerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without "what" reads as 0 and matches no case, so it is ignored.
			int what = intent.getIntExtra("what", 0);
			System.out.println("what==" + what);
			switch (what) {
			case 3:// 链接失败
				Toast.makeText(ChallnegeSecondActivity.this, "链接失败",
						Toast.LENGTH_SHORT).show();
				break;
			// On success the popup is closed and the list is reloaded through
			// GETDATA_SUCCESSREFRESH. The service takes the task off the queue.
			case 4:// 上传成功

				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				Toast.makeText(ChallnegeSecondActivity.this, "上传成功",
						Toast.LENGTH_SHORT).show();
				rl_pb.setVisibility(View.GONE);
				tv_status.setVisibility(View.GONE);
				mHandler.sendEmptyMessage(GETDATA_SUCCESSREFRESH);
				break;
			// Only the bar is hidden; the popup stays open with mp3Path kept, so the user can save
			// again.
			case 6:// 上传失败
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(ChallnegeSecondActivity.this, "上传失败",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the unregister call in onPause; the analytics session follows the same pair
		// of calls.
		this.registerReceiver(upmanageReceiver, filter);
		// 友盟统计
		MobclickAgent.onResume(ChallnegeSecondActivity.this);
	}

	// Paired with the register call in onResume. The backing track player and the recording
	// player are released here, so the next listen tap starts the preview again.
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(upmanageReceiver);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (play != null) {
			play.stop();
			play = null;
		}
		System.out.println("dfddddddfdsjgfklkadsfdasg");
		// 友盟统计
		MobclickAgent.onPause(ChallnegeSecondActivity.this);
	}

	// Handles only the title back button: it finishes the activity and stops and releases the
	// header player.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_TitleBtnLeft:
			finish();
			if (mediaPlayer1 != null) {
				mediaPlayer1.stop();
				mediaPlayer1.release();
			}
			break;
		}
	}

	// The adapter may call this, but the activity takes no action.
	@Override
	public void setOnPlayingPause() {
	}

	// Lets the adapter ask for the first page again through refresh(), in mode 2.
	@Override
	public void setRefresh() {
		refresh();
	}

	// Reacts only to a system-dialog broadcast whose reason is "homekey": release() stops playback
	// and finishes the activity. Other reasons are ignored.
	private class HomeBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("调用:onReceive");
			if (intent.getAction().equals(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				if (TextUtils.equals(reason, "homekey")) {
					// 对音频播放进行处理
					release();
				}
			}
		}
	}
}
