/*
 * Builds the app's main screen and sets up two optional floating overlays: an audio stream control
 * and a live-video player. onCreate starts three requests (broadcast settings, saved-credential
 * login, live-video info). Each result is stored in a field and posted to mHandler as a message
 * code, and mHandler then builds the tabs, opens a pushed news item or adds an overlay on the UI
 * thread. The overlay views, the Player and the two Handlers are fields shared with onDestroy,
 * which tears them down. A double back press or the home key ends the process through System.exit.
 */
package com.example.jwzt_.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.JNApplication;
import com.example.jwzt_.R;
import com.garvavia.Fragment.FindFragment;
import com.garvavia.Fragment.IndexFragment;
import com.garvavia.Fragment.MyFragment;
import com.garvavia.Fragment.OrderFragment;
import com.garvavia.adapter.FragmentTabAdapter;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.LivingVideoBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.NewContentJsonBean;
import com.garvavia.core.datedeal.bean.RegisterBean;
import com.garvavia.core.datedeal.bean.XuanfuBroadCastBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.ExitFullscreenInterface;
import com.garvavia.core.datedeal.inteface.LivingVideoInterface;
import com.garvavia.core.datedeal.inteface.NewContentInface;
import com.garvavia.core.datedeal.inteface.UserInterface;
import com.garvavia.core.datedeal.inteface.XuanfuBroadCastInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.Player;
import com.garvavia.videosmallfull.FullScreenVideoView;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements XuanfuBroadCastInterface, LivingVideoInterface{

    private WindowManager wm;
    private ImageView img_open;
    private ImageView img_close;
    private RadioGroup rgs;
    private View view;
    /**
     * Filled by AddFragment in tab order (index, order, find, my). FragmentTabAdapter receives
     * this list together with rgs, so list position must match the tab order.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private IndexFragment mIndexFragment;
    private OrderFragment mOrderFragment;
    private FindFragment mFindFragment;
    private MyFragment myFragment;
    private FragmentTabAdapter tabAdapter;
    private HomeBroadcast  mHomeBroadcast;
    /**
     * Starts at 0, so the first back press always differs from the current time by more than 2000
     * ms and only shows the hint toast.
     */
    private long exitTime = 0;
    private MainJsonBean mainJsonBean;
    private NewContentJsonBean bean;
    private LoginBean mLoginBean;
    private XuanfuBroadCastBean mXuanfuBroadCastBean;
    private Handler handler=new Handler();
    
    /**
     * Message codes handled by mHandler. Network callbacks send these codes instead of touching
     * views directly.
     */
    private final int AUTO_LOGIN_SUCCESS = 0;
    private final int AUTO_LOGIN_FAILURE = 1;
    private final int TUISONG_SUCCESS = 2;
    private final int TUISONG_FAIL = 3;
    private final int XFGB = 4;
    
    private final int LIVINGVIDEO = 7;										//直播视频
    /**
     * Screen size in pixels, captured once in onCreate and used to size the video overlay.
     */
    private int mWidth;
	private int mHeight;
    /*广播*/
    private int tag = 0;										//0是开，1是播放
    private Player mPlayer;
    /**
     * True while mPlayer is streaming. The open button reads it to choose between pausing and
     * starting a new stream.
     */
    private boolean playerFlag = false;							//播放暂停标记
    /*直播视频*/
    private String playPath;
    /**
     * Set only by the overlay's play button after a pause. The close listener tears playback down
     * when this is set, even if the video is not playing.
     */
    private boolean pause;
    private boolean playerFlag1 = true;							//播放暂停标记
    private LivingVideoBean mLivingVideoBean;
    /**
     * Root of the video overlay, kept so onDestroy can remove it. It is set back to null when the
     * overlay is removed for full screen.
     */
    private View mVideoView;
    /**
     * Playback position in ms handed back when full screen exits. A non-zero value makes onResume
     * fetch the live info again and makes initVideo resume at that point. initVideo then resets it
     * to 0.
     */
    private int msec = 0;
    private int clickposition;									//全屏Activity点了放缩进了家的第几个
    
    private SharedPreferences sp;
	private String tuiSongTag;
    
    @SuppressLint("NewApi")
	@TargetApi(9)
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity4fragment);
        // Only penaltyLog is set, so main-thread disk and network access is logged, not thrown.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().   
                detectDiskWrites().detectNetwork().penaltyLog().build();  
        StrictMode.setThreadPolicy(policy);  
        
        DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;
		mHeight = dm.heightPixels;
        
       
        getXuanfuBroadCast();
        /*监听Home键*/
        mHomeBroadcast = new HomeBroadcast();
        GJTApplicationManager.setContext(this);
        autoLogin();
        // The system sends this action with a "reason" extra when the home key is pressed. The
        // receiver is unregistered in onDestroy.
        registerReceiver(mHomeBroadcast, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        /*获得直播视频数据*/
        getLivingVideoInfo();
    }
    
    /*获得直播视频信息*/
    private void getLivingVideoInfo() {
    	// The activity is both the context and the LivingVideoInterface callback. setLivingVideo
    	// accepts only results tagged with livingVideoCode.
    	new InteractHttpUntils_3(this, this , Configs.livingVideoCode, 0).execute("");
	}

    /**
     * Blocking download. It must run off the main thread, and initVideo calls it from a worker
     * thread. It returns null on any exception or when BitmapFactory cannot decode the stream.
     */
    public static Bitmap getHttpBitmap(String url) {
  	  URL myFileURL;
  	  Bitmap bitmap = null;
  	  HttpURLConnection conn = null;
  	  InputStream is = null;
  	  try {
  	   myFileURL = new URL(url);
  	   conn = (HttpURLConnection) myFileURL.openConnection();
  	   // Only the connect phase is limited (6000 ms).
  	   conn.setConnectTimeout(6000);
  	   conn.setDoInput(true);
  	   conn.setUseCaches(false);
  	   is = conn.getInputStream();
  	   bitmap = BitmapFactory.decodeStream(is);
  	   is.close();
  	  } catch (Exception e) {
  	   e.printStackTrace();
  	  } finally {
  	   if (is != null) {
  	    try {
  	     is.close();
  	    } catch (Exception e) {
  	     e.printStackTrace();
  	    }
  	   }
  	   // Runs in finally, so the connection is released on both the success and the failure path.
  	   if (conn != null) {
  	    conn.disconnect();
  	   }
  	  }
  	  return bitmap;
	}
    
    /**
     * Created on the main thread, so dispatchMessage runs there. This lets callbacks from the
     * request helper hand UI work back to that thread.
     */
    private Handler mHandler = new Handler(){

		@Override
        public void dispatchMessage(Message msg) {
            // 更新UI
        	switch (msg.what) {
			// Success and failure both build the tab UI, and failure also shows a toast. The tabs
			// appear only after the login request answers.
			case AUTO_LOGIN_SUCCESS:																		//操作成功
				initView();
				AddFragment();
				break;
			case AUTO_LOGIN_FAILURE:
				Toast.makeText(MainActivity.this, "自动登录失败，请检查网络", Toast.LENGTH_SHORT).show();
                /*初始化控件*/
                initView();
                AddFragment();
				break;
			case TUISONG_SUCCESS:																		//操作成功
				// bean was set in the NewContentInface callback before this message was sent.
				setMainJsonBean();
				break;
			case TUISONG_FAIL:			
				
				break;
			case XFGB:
				// The audio overlay is added only when the settings bean exists, passes
				// Configs.isString and has isopen exactly "1".
				if(mXuanfuBroadCastBean != null && Configs.isString(mXuanfuBroadCastBean.getIsopen()) && mXuanfuBroadCastBean.getIsopen().equals("1")) {
					/*初始化悬浮广播*/
	                initBroadCast();
				}
				break;
			case LIVINGVIDEO:
				// The video overlay needs a bean whose pic passes Configs.isString, because
				// initVideo downloads that picture as the poster.
				if(mLivingVideoBean != null && Configs.isString(mLivingVideoBean.getPic())) {
					/*初始化直播视频悬浮视屏*/
	                initVideo();
				}
				break;
			default:
				break;
			}
        }
	};
    
    /**
     * Adds the live-video overlay window, starts in the background the download of its poster
     * image, and wires its open, close, play, pause and full-screen buttons. Control views are
     * local and captured by the listeners. Only the root view escapes through mVideoView.
     */
    private void initVideo() {
		// Inflated with the application context, so the overlay is not tied to this activity's
		// window.
		final View viewXuanfu = LayoutInflater.from(JNApplication.getContext()).inflate(R.layout.xuanfuvideo, null, false);
		// A local that shadows the wm field. The field belongs to the audio overlay. onDestroy
		// removes this overlay through a fresh lookup on the same application context.
		final WindowManager wm = (WindowManager) JNApplication.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		
		// TYPE_PHONE windows draw above other apps and need the overlay permission.
		lp.type = WindowManager.LayoutParams.TYPE_PHONE;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.RIGHT;
		
		// With a 1920-pixel-tall screen, y becomes -480 - 50 = -530.
		lp.y = -mHeight/4 - 50;
		lp.format = PixelFormat.RGBA_8888;
		// Not focusable and not touch-modal, so keys stay with the activity and touches outside
		// the overlay reach the windows beneath.
		lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wm.addView(viewXuanfu, lp);
		mVideoView = viewXuanfu;
		final FullScreenVideoView mVideo =  (FullScreenVideoView)viewXuanfu.findViewById(R.id.videoview);
		
		SeekBar mSeekBar = (SeekBar)viewXuanfu.findViewById(R.id.seekbar);
		View mBottomView = viewXuanfu.findViewById(R.id.bottom_layout);
		TextView mPlayTime = (TextView)viewXuanfu.findViewById(R.id.play_time);
		TextView mDurationTime = (TextView)viewXuanfu.findViewById(R.id.total_time);
		ImageView mPlay = (ImageView)viewXuanfu.findViewById(R.id.play_btn);
		ImageView scteen = (ImageView)viewXuanfu.findViewById(R.id.screen_btn);
		ImageView view = (ImageView)viewXuanfu.findViewById(R.id.img_background);
		ImageView view1 = (ImageView)viewXuanfu.findViewById(R.id.img_playIcon);
		final ImageView play_btn = (ImageView)viewXuanfu.findViewById(R.id.play_btn);
		mVideo.intitSettingVideo(mVideo, MainActivity.this, mSeekBar, mDurationTime, mPlay, mPlayTime, mBottomView);
		
		mVideo.setVideoWidth(mWidth + 200);
		mVideo.setVideoHeight(mHeight);
		
		 final ImageView img_open = (ImageView)viewXuanfu.findViewById(R.id.img_videoopen);
		 img_open.requestFocus();
		 img_open.setFocusable(true);
		 final ImageView img_close = (ImageView)viewXuanfu.findViewById(R.id.img_videoclose);
		 img_open.setImageBitmap(BitmapUtils.readBitMap(MainActivity.this, R.drawable.menu_video_open));
		 
		final RelativeLayout rl_video = (RelativeLayout)viewXuanfu.findViewById(R.id.rl_video);
		final ImageView img_bg = (ImageView)viewXuanfu.findViewById(R.id.img_bg);
        final ImageView img_play = (ImageView)viewXuanfu.findViewById(R.id.img_play);
        final ProgressBar progressBar1 = (ProgressBar)viewXuanfu.findViewById(R.id.progressBar1);
        
        // Read on the UI thread before the worker starts. The bitmap is posted back through
        // handler because views may only be changed on the main thread.
        final String picUrl = mLivingVideoBean.getPic();
        new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getHttpBitmap(picUrl);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// bitmap may be null after a failed download, which leaves the poster
						// empty.
						img_bg.setImageBitmap(bitmap);
					}
				});
			}
		}).start();
        // A non-zero msec means full screen has just exited. The overlay opens expanded and
        // resumes, for example seekTo(45000) after leaving at 45 s.
        if(msec != 0) {
        	img_close.setVisibility(View.VISIBLE);
        	rl_video.setVisibility(View.VISIBLE);
        	lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        	if (mVideo != null) {
    			mVideo.setVisibility(View.VISIBLE);
    		}
        	// The video area is full width and a quarter of the height, for example 1080 x 480 on
        	// a 1080 x 1920 screen.
        	rl_video.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mHeight/4));
			img_open.setVisibility(View.GONE);
			playPath = mLivingVideoBean.getPath();
        	System.out.println("playPath:" + playPath);
			mVideo.playVideo(playPath);
			mVideo.seekTo(msec);
			// Reset so the next initVideo starts collapsed unless full screen reports a new
			// position.
			msec = 0;
			/*缓冲*/
			huanChong(img_bg, progressBar1, mVideo);
			img_play.setVisibility(View.GONE);
			progressBar1.setVisibility(View.VISIBLE);
        }
        
		// Expands the overlay without starting playback. The img_play button starts it.
		img_open.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				img_close.setVisibility(View.VISIBLE);
				img_open.setVisibility(View.GONE);
				rl_video.setVisibility(View.VISIBLE);
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				if (mVideo != null) {
					mVideo.setVisibility(View.VISIBLE);
				}
				rl_video.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mHeight/4));
			}
		});
		
		// Collapses the overlay back to the poster and play icon. Playback is torn down only when
		// playing, or when paused by play_btn.
		img_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				img_close.setVisibility(View.GONE);
				img_open.setVisibility(View.VISIBLE);
				rl_video.setVisibility(View.GONE);
				img_bg.setVisibility(View.VISIBLE);
				img_play.setVisibility(View.VISIBLE);

				if(mVideo != null && (mVideo.isPlaying() || pause)) {
					pause = false;
					mVideo.pause();
					mVideo.stopPlayback();
					mVideo.Destory();
				}
			}
		});
		
		// Each tap starts the stream from the path again and shows the progress bar until
		// huanChong sees playback advance.
		img_play.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playPath = mLivingVideoBean.getPath();
	        	System.out.println("playPath:" + playPath);
				mVideo.playVideo(playPath);
				huanChong(img_bg, progressBar1, mVideo);
				img_play.setVisibility(View.GONE);
				progressBar1.setVisibility(View.VISIBLE);
			}
		});
		
		// Toggles between pause and resume. Resume happens only if this button paused the video,
		// so a tap on a stopped video does nothing.
		play_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mVideo != null) {
					if(mVideo.isPlaying()) {
						mVideo.pause();
						play_btn.setImageBitmap(BitmapUtils.readBitMap(MainActivity.this, R.drawable.video_btn_on01));
						pause = true;
					} else if(pause) {
						play_btn.setImageBitmap(BitmapUtils.readBitMap(MainActivity.this, R.drawable.video_btn_on02));
						mVideo.start();
						pause = false;
					}
				}
			}
		});
		
		// Sends the stream path and the current position (as a string) to FullScreenActivity, then
		// removes this overlay. On return, onResume and initVideo rebuild it.
		scteen.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FullScreenActivity fullScreenActivity = new FullScreenActivity();
				Intent intent = new Intent(MainActivity.this, FullScreenActivity.class);
				intent.putExtra("url", playPath);
				intent.putExtra("current", mVideo.getCurrentPosition()+"");
				intent.putExtra("position", "1000");
				startActivity(intent);
				wm.removeView(viewXuanfu);
				mVideoView = null;
				playerFlag1 = true;
				
				//给全屏模式传值
				fullScreenActivity.setmessage(new ExitFullscreenInterface() {
					
					@Override
					public void setExitFullscreen(int currentposition, int position) {
						System.out.println("exit:退出全屏时间" + currentposition);
						msec = currentposition;		
						clickposition = position;
					}
				});
			}
		});
    }
    
    /*缓冲*/
    private void huanChong(final ImageView img_bg, final ProgressBar progressBar1, final FullScreenVideoView videoview) {
    	// Polls every 1000 ms on handler. Once the position is above 0 it hides the poster and
    	// progress bar. It stops polling when the view is no longer shown. For example, if
    	// playback starts at 2.5 s, the checks at 1 s and 2 s reschedule and the check at 3 s
    	// hides them.
    	Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				if(videoview != null) {
					if(videoview.getCurrentPosition() > 0) {
						img_bg.setVisibility(View.GONE);
						progressBar1.setVisibility(View.GONE);
					} else if(videoview.isShown()) {
						handler.postDelayed(this, 1000);
					}
				}
			}
		};
		handler.postDelayed(runnable, 1000);
	}

	/**
	 * Adds the audio overlay. The fields view and wm hold it so onDestroy can remove it. tag and
	 * playerFlag drive a small state machine shared by the two buttons.
	 */
	private void initBroadCast() {
    	// 悬浮窗的开关
        view = LayoutInflater.from(
                getApplicationContext()).inflate(
                R.layout.xuanfubroadcast, null, false);
        wm = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = WindowManager.LayoutParams.TYPE_PHONE;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.RIGHT| Gravity.CENTER_VERTICAL;
        // 设置图片格式，效果为背景透明
        lp.format = PixelFormat.RGBA_8888;
        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wm.addView(view, lp);
        img_open = (ImageView)view.findViewById(R.id.img_open);
        img_open.requestFocus();
        img_open.setFocusable(true);
        img_close = (ImageView)view.findViewById(R.id.img_close);
        img_open.setImageBitmap(BitmapUtils.readBitMap(getApplicationContext(), R.drawable.menu_open));
        img_open.setOnClickListener(new OnClickListener() {
			
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {
				// The first tap only reveals the close button. Later taps alternate between pause
				// and start.
				if(tag == 0) {																//0是开
					tag = 1;
					img_close.setVisibility(v.VISIBLE);
					img_open.setImageBitmap(BitmapUtils.readBitMap(getApplicationContext(), R.drawable.menu_play));
				} else if(tag == 1) {														//1是播放
					if(playerFlag) {
						playerFlag = false;
						img_open.setImageBitmap(BitmapUtils.readBitMap(getApplicationContext(), R.drawable.menu_play));
						mPlayer.pause();
					} else {
						// Any previous player is stopped before it is replaced, so only one stream
						// plays. Resuming builds a new Player and calls playUrl again rather than
						// continuing the paused one.
						if(mPlayer != null) {
							mPlayer.stop();
						}
						mPlayer = new Player();
						playerFlag = true;
						img_open.setImageBitmap(BitmapUtils.readBitMap(getApplicationContext(), R.drawable.menu_pause));
						mPlayer.playUrl(mXuanfuBroadCastBean.getStream());
					}
				}
			}
		});
       
        // Returns to the initial state: the next open tap only reveals controls again.
        img_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tag = 0;
				playerFlag = false;
				img_close.setVisibility(v.GONE);
				img_open.setImageBitmap(BitmapUtils.readBitMap(getApplicationContext(), R.drawable.menu_open));
				if(mPlayer != null) {
					mPlayer.stop();
					mPlayer = null;
				}
			}
		});
	}

	
	private void getXuanfuBroadCast() {
		// The result arrives through setXuanfuBroadCastInfo, which posts XFGB.
		InteractHttpUntils_3 httpUntils_3 = new InteractHttpUntils_3(getApplicationContext(), this, Configs.broadcastCode);
		httpUntils_3.execute("");
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
	   	// The "message" preferences act as a mailbox. "isTuisong" equal to "TUISONG" marks a
	   	// pending pushed item. The flag is cleared with commit before the fetch, so each item is
	   	// handled once.
	   	sp = this.getSharedPreferences("message", MODE_PRIVATE);//建立sp文件
	   	tuiSongTag = sp.getString("isTuisong", "");
	   	if(tuiSongTag.equals("TUISONG")) {
	   		SharedPreferences.Editor editor = sp.edit(); //编辑sp文件   
	   		editor.putString("isTuisong", "");
			editor.commit();
	   		getTuiSongData();										//获得推送数据
	   	}
	   	// Paired with MobclickAgent.onPause in onPause for session tracking.
	   	MobclickAgent.onResume(this);
	   	
	   	/*直播视频信息获取*/
	   	if(msec != 0) {
	   		getLivingVideoInfo();
	   	}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		System.out.println("ddddddddddddd:我已关闭");
	}

	/*========================================推送同意数据=====================================================*/
	private void getTuiSongData() {
		String noidid;
		String newsid;
		noidid = sp.getString("node_id", "");
		newsid = sp.getString("news_id", "");
		if(this != null) {
			// When getState returns 3, only the Configs.netWorkFail toast is shown and no request
			// is made.
			if(NetWorkState.getState(this) == 3) {
				Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
			} else {
				if (noidid != null
						&&  newsid != null) {
					new InteractHttpUntils_3(this,
							new NewContentInface() {
								
								@Override
								public void setNewsContents(
										NewContentJsonBean contentbean,
										int code) {
									// Results with other codes are ignored. The bean is stored
									// before the message is sent, so setMainJsonBean on the UI
									// thread can read it.
									if(code == Configs.NewContentCode) {
										if (contentbean != null) {
											bean = contentbean;
											Message message = new Message();
											message.what = TUISONG_SUCCESS;
											mHandler.sendMessage(message);
										} else {
											Message message = new Message();
											message.what = TUISONG_FAIL;
											mHandler.sendMessage(message);
										}
									}
								}
							}, Configs.NewContentCode, Integer.valueOf(noidid),
							Integer.valueOf(newsid)).execute("");
					
				}
			}
		}
	}
	
	
	/**
	 * Copies the pushed content into a MainJsonBean and opens a detail screen chosen by newsAttr:
	 * 0 text, 1 ShowDeatilsActivity, 2 picture set, 3 audio. Any other value opens nothing. Every
	 * branch passes the bean as "newsbean" with tag "isnocollect".
	 */
	private void setMainJsonBean() {
		Intent intent = new Intent();
		mainJsonBean = new MainJsonBean();
		mainJsonBean.setName(bean.getName());
		mainJsonBean.setPubtime(bean.getPubtime());
		mainJsonBean.setNewsSource(bean.getNewsSource());
		mainJsonBean.setNodeid(bean.getNodeid());
		mainJsonBean.setId(bean.getId());
		mainJsonBean.setNewsAbstract(bean.getNewsAbstract());
		mainJsonBean.setNewsArgs0(bean.getNewsArgs0());
		mainJsonBean.setNewsArgs1(bean.getNewsArgs1());
		mainJsonBean.setAtbeanlist(bean.getList());
		int newsAttr = Integer.parseInt(bean.getNewsAttr());
		if (newsAttr == 0) {
			intent.setClass(this,
					ShowDeatilsWenbenActivity.class);
			intent.putExtra("newsbean", mainJsonBean);
			intent.putExtra("tag", "isnocollect");
			startActivity(intent);
		} else if (newsAttr == 1) {
			intent.setClass(this,
					ShowDeatilsActivity.class);
			intent.putExtra("newsbean", mainJsonBean);
			intent.putExtra("tag", "isnocollect");
			startActivity(intent);
		} else if (newsAttr == 2) {
			intent.setClass(this,
					ShowDtailOfNewsTujiActivity.class);
			intent.putExtra("newsbean", mainJsonBean);
			intent.putExtra("tag", "isnocollect");
			startActivity(intent);
		} else if (newsAttr == 3) {
			intent.setClass(this,
					ShowDeatilsAudioActivity.class);
			intent.putExtra("newsbean", mainJsonBean);
			intent.putExtra("tag", "isnocollect");
			startActivity(intent);
		}
	}
	
	/*================================================================================================*/
	
    
	//添加Fragment
    private void AddFragment() {
        // rgs must already be set by initView, and every caller runs initView first. The list
        // order defines the tab order.
        mIndexFragment = new IndexFragment(this);
        mOrderFragment = new OrderFragment(this);
        mFindFragment = new FindFragment(this);
        myFragment = new MyFragment(this);
        fragments.add(mIndexFragment);
        fragments.add(mOrderFragment);
        fragments.add(mFindFragment);
        fragments.add(myFragment);
        tabAdapter = new FragmentTabAdapter(this, fragments,
                R.id.main, rgs, 0);

    }
 
    
    @Override
    public void onBackPressed() {
        // super finishes the activity. release then drops the fragment fields.
        super.onBackPressed();
        release();
       
    }
    
    @SuppressWarnings("static-access")
	@Override
	protected void onDestroy() {
		// Clearing both handlers stops huanChong polling and queued messages from touching views
		// after destruction. The overlays are removed here because they live in the system window,
		// not in this activity.
		super.onDestroy();
		if(mHomeBroadcast != null) {
			unregisterReceiver(mHomeBroadcast);
		}
		handler.removeCallbacksAndMessages(null);
		mHandler.removeCallbacksAndMessages(null);
		if(mPlayer != null) {
			mPlayer.stop();
			mPlayer = null;
		}
		if(wm != null && view != null) {
			wm.removeView(view);
			view = null;
		}
		if(mVideoView != null) {
			((WindowManager) JNApplication.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(mVideoView);
			mVideoView = null;
		}
	}
   
    
    private class HomeBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        	System.out.println("调用:onReceive");
            // Only the "homekey" reason ends the process. System.exit also ends the overlays and
            // the player. Other reasons are ignored.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS )) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    release();
                    System.exit(0);
                }
            }
        }
    }
    
    /* 释放各Activiy,system will gc collect them */
    private void release() {
        // Only the four fields are nulled. The fragments list keeps its references.
        finish();
        /*Fragment.*/
        if (this.fragments != null) {
            if (mIndexFragment != null) {
                mIndexFragment = null;
            }
            if (mOrderFragment != null) {
                mOrderFragment = null;
            }
            if (mFindFragment != null) {
                mFindFragment = null;
            }
            if (myFragment != null) {
                myFragment = null;
            }
        }
    }
    
    /**
     * 初始化控件
     */
    @SuppressLint("ResourceAsColor")
	private void initView() {
    	System.out.println("ssss4");
        // Looks up the tab RadioGroup that AddFragment hands to FragmentTabAdapter, so it must run
        // first.
        rgs = (RadioGroup) findViewById(R.id.tabs_rg);
    }
    
    private void autoLogin() {
    	System.out.println("ssss1");
    	// With no saved or empty name or pass, the UI is built at once as a guest. When getState
    	// returns 3, the UI is also built at once. Otherwise login builds it later through
    	// mHandler.
    	SharedPreferences sp = getSharedPreferences("userinfo",MODE_PRIVATE);
    	String  name = sp.getString("name",null); //读取username帐号
    	String pass = sp.getString("pass", null); //读取password密码
    	if(name == null || pass == null
				|| "".equals(name) || "".equals(pass)) {
    		Toast.makeText(this, "注册登录享受更多!", Toast.LENGTH_SHORT).show();
    		/*初始化控件*/
            initView();
            AddFragment();
		} else {
			if(this != null) {
				if(NetWorkState.getState(this) == 3) {
					Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
					initView();
					AddFragment();
				} else {
					login(name, pass);
				}
			}
		}
    }

    private void login(String name, String pass) {
    	System.out.println("ssss2");
    	String username = null;
		try {
			// Only the name is URL-encoded as UTF-8. The password is passed unchanged.
			username = URLEncoder.encode(name, "utf-8");
			new InteractHttpUntils_3(new UserInterface() {
				
				@Override
				public void Register(RegisterBean registerBean, int code) {
					
				}
				
				@Override
				public void Login(LoginBean loginBean, int code) {
					// Login counts as successful only when getStatus() is "1". Anything else,
					// including a null bean, posts AUTO_LOGIN_FAILURE.
					if (loginBean != null
							&& !"".equals(loginBean)
							&& "1".equals(loginBean.getStatus())) {
						/*登录成功，初始化控件，fragment*/
						System.out.println("ssss3");
						mLoginBean = loginBean;
						// The user is stored in GJTApplicationManager before the success message,
						// so fragments built by the handler can read it.
						GJTApplicationManager.setClientUser(mLoginBean);
						mHandler.sendEmptyMessage(AUTO_LOGIN_SUCCESS);
					} else {
						mHandler.sendEmptyMessage(AUTO_LOGIN_FAILURE);
						Toast.makeText(MainActivity.this, "自动登录失败，请检查网络", Toast.LENGTH_SHORT).show();
					}
				}
			}, this, username, pass, Configs.Login).execute("");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Exits on a second press within 2000 ms. Press at 10000 shows the toast. A press at
		  // 11500 (diff 1500) exits, while one at 12500 (diff 2500) shows the toast again.
		  if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {   
		           if ((System.currentTimeMillis() - exitTime) > 2000) { 
		               Toast.makeText(getApplicationContext(), "再按一次退出程序",    
		                       Toast.LENGTH_SHORT).show();  
		               exitTime = System.currentTimeMillis();  
		           } else {  
		               finish();  
		               System.exit(0);
		           }
		           return true;
		      } 
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setXuanfuBroadCastInfo(int code, XuanfuBroadCastBean xf) {
		// The result code is not checked. A null bean is ignored, so no overlay appears.
		if(xf != null) {
			mXuanfuBroadCastBean = xf;
			mHandler.sendEmptyMessage(XFGB);
		}
	}

	@Override
	public void setLivingVideo(int code, LivingVideoBean livingVideoBean) {
		// Only results tagged livingVideoCode are accepted. The bean is stored before LIVINGVIDEO
		// is posted.
		if(code == Configs.livingVideoCode) {
			if(livingVideoBean != null) {
				mLivingVideoBean = livingVideoBean;
				mHandler.sendEmptyMessage(LIVINGVIDEO);
			}
		}
	}

}
