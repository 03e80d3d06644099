/*
 * Shows one challenge item: a header with poster, logo, title and subtitle, an HTML detail body in
 * a scrolling WebView, up to two audio tracks taken from the item's play paths, and a paged list
 * of the teams that joined. Network results arrive in background callbacks and are posted to
 * mHandler, which assigns the list fields and rebuilds views on the main thread. For logged-in
 * users a popup records audio, previews it with a chosen style, and on save writes a task record,
 * queues a TaskInfo in MainService's shared list and starts that service. The service answers
 * through a broadcast that triggers a list refresh. onCreate must run findView before initData and
 * getChallnegeTeamList, because findView creates mFactory, which every list request calls.
 */
package com.example.jwzt_.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.AsyncTask;
import android.os.Build;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.adapter.ChallegeTeamAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.ChallnegeTeamListBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.NewContentJsonBean;
import com.garvavia.core.datedeal.bean.RSSBean;
import com.garvavia.core.datedeal.bean.TaskInfo;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.ChallnegeTeamListInterface;
import com.garvavia.core.datedeal.inteface.NewContentInface;
import com.garvavia.core.datedeal.inteface.RefreshInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.service.MainService;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.CommonUtil;
import com.garvavia.utils.FileToZip;
import com.garvavia.utils.ImageLoaderHomeShow;
import com.garvavia.utils.ParseXML;
import com.garvavia.utils.Player;
import com.garvavia.utils.ScrollListView;
import com.garvavia.widget.ControllerWebViewScroll;
import com.garvavia.widget.PullToRefreshView;
import com.garvavia.widget.PullToRefreshView.OnFooterRefreshListener;
import com.garvavia.widget.PullToRefreshView.OnHeaderRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zc.RecordDemo.MyAudioRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 类功能说明 ：挑战具体新闻
 */
@SuppressLint({"HandlerLeak", "ShowToast"})
public class ChallengeDetailsActivity extends Activity implements RefreshInterface {

    // The detail body. Auto-scroll starts when a track or a recording starts and stops in release
    // and when recording stops; its content height is passed back to it before each start.
    private ControllerWebViewScroll lyric_content;

    // 标题
    private TextView tv_title_left_text;
    // 标题栏名称
    private TextView iv_TitleName;

    private TextView tv_title;
    // 副标题
    private TextView tv_fubiaoti;
    // 分割线
    private TextView tv_line;
    // logo
    private ImageView img_logo;
    // 挑战按钮
    private ImageView img_challenge;
    // 设备的宽度
    private int mWidth;
    // 设备的高度
    private int mHeight;
    // 判断是播放还是暂停标记位
    private boolean flag = true;
    // Pause marker for mediaPlayer2, like flag for mediaPlayer1. Pausing sets it true; resuming
    // sets it false. In state 2 a tap on a paused player resumes it only while this is true.
    private boolean flag2 = true;
    // Result of the last setDataSource and prepare on mediaPlayer1. It decides whether
    // playerStatus moves to 2 or stays at 1 after a start attempt.
    private boolean playerUrlFlag = true;
    // Same result flag for mediaPlayer2, deciding banyinStatus after a start attempt in
    // banYinPlay.
    private boolean banyinUrlFlag = true;
    // Set back to 1 by track completion, by banYinPlay stopping a playing primary track, and by
    // the recording toggle, so the next play tap rebuilds mediaPlayer1.
    private int playerStatus = 1;
    // 1 or 2 like playerStatus, but for the second play path. It is only reached when the item has
    // at least two play paths.
    private int banyinStatus = 1;
    // Loads the remote newspic and logo URLs into the header images in findView.
    private ImageLoaderHomeShow imageload;
    // 挑战方title
    private TextView challengeteam;

    // Poster at full screen width. Its measured height is also subtracted when the WebView is
    // enlarged during recording.
    private ImageView img_haibao;
    // Loading overlay. It is hidden when the first list page or a failure arrives, and on the
    // offline and logged-out paths.
    private RelativeLayout rl_pb;
    // 下拉刷新
    private PullToRefreshView pullrefresh;

    // Built in findView with the callback that turns each page into a handler message.
    // GetDateAsyncTask calls it from a worker thread, so it must exist before any list request.
    private AccessFactory mFactory;

    // Hidden while recording. After every adapter change its height is recomputed through
    // ScrollListView.
    private ListView lv_team;
    // 进度条
    private RelativeLayout pro_rl;
    // Text inside pro_rl. It is reused for buffering, for upload progress in red, and is reset to
    // black loading text after a successful upload.
    private TextView tv_status;
    // Last upload task built by getUploadInfo from the stored record and the draft XML, then
    // handed to init.
    private TaskInfo taskInfo;
    /**
     * 播放
     */
    private FrameLayout rl_webview;
    // Primary track button. Its play and pause icons depend on newsArgs5, so every icon change
    // below branches on that value.
    private ImageView img_play;
    // Second-track button, shown only when newsArgs5 is 3.
    private ImageView img_banyin;

    /**
     * 详情内容
     */
    private String text;
    // Trimmed raw HTML from bean, kept before initDetailView rewrites it into text.
    private String contentbean;
    // Detail response. It is assigned in the initData callback before GETDATA_DETAIL is posted.
    // Play path 0 feeds playerMusic and play path 1 feeds banYinPlay; while it is null both
    // methods do nothing.
    private NewContentJsonBean bean;

    /**
     * 传递过来的参数动态变量
     */
    private String newspic;
    private String logo;
    private String title;
    private String fubiaoti;
    private String challenge;
    // The "id" extra. It is parsed as an integer for the detail request, fills the team list URL,
    // and is written into the upload text info.
    private String newsid;
    // The "nodeid" extra, parsed as an integer for the detail request. When it or newsid is null,
    // no detail is fetched.
    private String noidid;
    // Stays 0 when the extra is absent. 0 hides both play buttons; 1 shows only the primary button
    // with challenge icons; 2 shows it with accompaniment icons; 3 shows both. It also picks which
    // track a recording starts.
    private int newsArgs5;


    /**
     * 音频
     */
    private MediaPlayer mediaPlayer;
    // Primary track player. It is created in onCreate so the first playerMusic call has something
    // to release, and it is re-created for every fresh start.
    private MediaPlayer mediaPlayer1;
    // Second-track player. It is set to null whenever playerMusic or banYinPlay stops and releases
    // it, which is why each use checks for null.
    private MediaPlayer mediaPlayer2;
    // Player for previewing the recorded file. While it is null, the next preview tap creates one.
    // It is cleared on completion, cancel, save, style change and onPause.
    private Player play;
    // Set from recorder.stopRecording when a recording stops and cleared on cancel. Save refuses
    // to upload while it is null or empty.
    private String mp3Path;
    // Header block whose measured height is subtracted from the screen height when the WebView
    // grows during recording.
    private RelativeLayout rl_logo;
    // Visible only while a recording runs with the popup dismissed. Tapping it reopens the popup
    // at mShowPopu.
    private ImageView img_popushow;
    /**
     * 界面
     */
    private ImageView add;
    // Toggles recording. Its two click branches start and stop the recorder and switch the screen
    // layout.
    private ImageView speak;
    // Shows the duration of the recorded file, filled by a Player after recording stops and during
    // preview.
    TextView tv_voicetime;
    TextView tv_luyin;
    TextView tv_voice_recorder_tip;
    // Root of the popup content, given a translucent background and bottom padding in initPop.
    LinearLayout popup;
    // Every popup view field is rebound in initPop each time the popup is built, so it points at
    // the newest popup's views.
    FrameLayout fl_luying;//录音界面
    FrameLayout fl_shiting;//试听界面

    ImageView shitingplay;
    // Given to each preview Player, which drives it during playback.
    SeekBar seekBar;
    ImageView iv_cancel;
    LinearLayout iv_save;
    // Style row container, hidden each time the popup is built.
    LinearLayout ll_type;

    // Mode of the next list request: 0 first page, 1 next page, 2 refresh. GetDateAsyncTask copies
    // it when constructed, so a later request does not change a running one.
    private int biaoshi;

    /**
     * 适配器
     */
    private List<ChallnegeTeamListBean> list;
    private List<ChallnegeTeamListBean> listAdd;
    private ChallegeTeamAdapter adapter;
    /**
     * 常量
     */
    private final int GETDATA_FAILURE = 0;
    // These values are the `what` codes handled by mHandler. GETDATA_SUCCESSREFRESH is also
    // posted from the upload receiver.
    private final int GETDATA_SUCCESS = 1;
    private final int GETDATA_SUCCESSAdd = 2;
    private final int GETDATA_REFRESH = 3;
    private final int GETDATA_DETAIL = 4;
    private final int GETDATA_SUCCESSREFRESH = 5;
    // Shows the buffering overlay, then posts code 8 so playerMusic runs on a later message, after
    // the overlay has been made visible.
    private final int HUANCHONG = 6;
    // Posted from the OnPreparedListener of either track player to hide the overlay.
    private final int HUANCHONGGONE = 7;
    // Page index in the list URL. Full loads and refreshes reset it to 1; moreData increments it
    // before the request is sent.
    private int currPage = 1;
    // Page size in the list URL. A shorter or empty page is not treated specially beyond the
    // empty-page toast.
    private int pageSize = 20;
    // One of "xiongzhuang", "wanyue", "haofang" or "qingyue". It is reset to "qingyue" each time
    // the popup is built and picks both the preview clip and the last upload field.
    private String playType = "qingyue";//上传类型
    // Each style has a plain icon and a selected icon; the style listeners show one of each pair
    // and hide the other.
    ImageView iv_xiongzhuang;
    private ImageView iv_xiongzhuang_select;
    ImageView iv_wanyue;
    private ImageView iv_wanyue_select;
    ImageView iv_haofang;
    private ImageView iv_haofang_select;
    ImageView iv_qingshuo;
    private ImageView iv_qingshuo_select;
    // The button the popup was first shown on, kept so showPopuwindClick can show the popup again
    // at the same anchor.
    private View mShowPopu;
    // 录音管理器类
    private MyAudioRecorder recorder;
    // 上传管理器广播
    private UploadManagerReceiver upmanageReceiver;
    // Matches only the broadcast action that UploadManagerReceiver handles.
    private IntentFilter filter;
    // Device model, checked with contains() when sizing the WebView during recording.
    private String xinghao;
    // While true, the next play tap goes through the buffering message first. It is cleared on
    // that tap and set again when either track completes.
    private boolean goneFlag = true;
    // True while a recording has started a backing track. banYinPlay then stops and releases a
    // playing mediaPlayer2 so the track restarts from the beginning.
    private boolean isLuyinFlag = false;
    // True while the recorder runs. The speak button flips it, and cancel clicks speak while it is
    // true to stop recording first.
    private boolean luYinFlag;
    // True while the preview is playing, so the next tap pauses; false while paused, so the next
    // tap seeks to playseek and resumes.
    private boolean isPlayShiting = true;
    // Null before the first challenge tap and after cancel, so showPopuwindClick then does
    // nothing.
    private PopupWindow popupWindow;
    // Preview position in milliseconds saved on pause and restored with seekTo on resume.
    private int playseek;

    // Created with the no-argument constructor during activity construction, so it runs on the
    // main thread. Every UI change from network callbacks and the upload receiver goes through it.
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GETDATA_FAILURE://失败
                    rl_pb.setVisibility(View.GONE);
                    Toast.makeText(ChallengeDetailsActivity.this, "无数据", Toast.LENGTH_SHORT).show();
                    break;
                case GETDATA_SUCCESS://成功
                    // The first page replaces the list, and initView builds a new adapter around
                    // it.
                    list = (List<ChallnegeTeamListBean>) msg.obj;
                    rl_pb.setVisibility(View.GONE);
                    initView();
                    break;
                case GETDATA_SUCCESSAdd://加载更多成功
                    // A further page is kept apart so initViewAdd can record the old size before
                    // appending.
                    listAdd = (List<ChallnegeTeamListBean>) msg.obj;
                    initViewAdd();
                    break;
                case GETDATA_REFRESH://刷新
                    // Refreshed rows replace the list; initRefresh decides whether to reuse the
                    // adapter.
                    list = (List<ChallnegeTeamListBean>) msg.obj;
                    initRefresh();
                    break;
                case GETDATA_DETAIL://详情
                    initDetailView();
                    break;
                case GETDATA_SUCCESSREFRESH://上传成功后刷新
                    refresh();
                    break;
                case HUANCHONG://缓冲
                    if (pro_rl != null && tv_status != null) {
                        pro_rl.setVisibility(View.VISIBLE);
                        tv_status.setText("正在缓冲...");
                    }
                    // Chains into code 8, so the overlay is set visible before the synchronous
                    // prepare in playerMusic runs.
                    mHandler.sendEmptyMessage(8);
                    break;
                case HUANCHONGGONE://缓冲结束
                    if (pro_rl != null && tv_status != null) {
                        pro_rl.setVisibility(View.GONE);
                    }
                    break;
                // Unnamed play code, posted by the buffering case and directly by
                // playtitleListener once goneFlag is false.
                case 8://播放
                    playerMusic();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    // Reads the extras before findView, because findView sizes the poster and sets the play
    // buttons from challenge and newsArgs5.
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.challengedetails_activity);
        // 获得设备宽度和高度
        DisplayMetrics dm = new DisplayMetrics();
        // Screen size in pixels. It sizes the poster and list rows and is the base for the WebView
        // height while recording.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;

        // 列表数据的初始化
        list = new ArrayList<ChallnegeTeamListBean>();
        // 异步加载图片的初始化
        imageload = new ImageLoaderHomeShow(this);
        upmanageReceiver = new UploadManagerReceiver();
        filter = new IntentFilter();
        filter.addAction("com.garvavia.guoji.UploadManagerReceiver");
        // Both track players exist from the start so playerMusic and banYinPlay can release them
        // before building fresh ones.
        mediaPlayer1 = new MediaPlayer();
        mediaPlayer2 = new MediaPlayer();
        xinghao = Build.MODEL.trim();
        // 传递过来的参数
        newspic = getIntent().getStringExtra("newspic");
        logo = getIntent().getStringExtra("logo");
        title = getIntent().getStringExtra("title");
        fubiaoti = getIntent().getStringExtra("fubiaoti");
        newsid = getIntent().getStringExtra("id");
        noidid = getIntent().getStringExtra("nodeid");
        challenge = getIntent().getStringExtra("challenge");
        // When present, the extra must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException otherwise.
        if (getIntent().getStringExtra("newsArgs5") != null) {
            newsArgs5 = Integer.parseInt(getIntent().getStringExtra("newsArgs5"));
        }
        // 初始化接收三方键广播
        mHomeBroadcast = new HomeBroadcast();

        findView();// 找控件

        initData();// 获取数据

        getChallnegeTeamList();// 获取参加挑战的团队

        // 注册监听三方键代码
        registerReceiver(mHomeBroadcast, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * 监听物理返回键
     **/
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; release then stops scrolling, frees popup
        // icons and stops the adapter's media. The track players are released later in onDestroy.
        super.onBackPressed();
        release();
    }

    /**
     * 释放一些手动释放的对象
     */
    private void release() {
        // Finishes first and then frees resources, so the back button, the home-key broadcast and
        // the title back text all share one exit path.
        finish();
        if (lyric_content != null) {
            lyric_content.stopScroll();
        }
        if (add != null) {
            GJTApplicationManager.releaseImageView(add);
        }
        if (speak != null) {
            GJTApplicationManager.releaseImageView(speak);
        }
        if (shitingplay != null) {
            GJTApplicationManager.releaseImageView(shitingplay);
        }
        if (iv_xiongzhuang != null) {
            GJTApplicationManager.releaseImageView(iv_xiongzhuang);
        }
        if (iv_wanyue != null) {
            GJTApplicationManager.releaseImageView(iv_wanyue);
        }
        if (iv_haofang != null) {
            GJTApplicationManager.releaseImageView(iv_haofang);
        }
        if (iv_qingshuo != null) {
            GJTApplicationManager.releaseImageView(iv_qingshuo);
        }
        if (iv_cancel != null) {
            GJTApplicationManager.releaseImageView(iv_cancel);
        }
        if (adapter != null) {
            // The team adapter may be playing its own audio, which this stops as the activity
            // leaves.
            adapter.StopMedia();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the three MediaPlayers and the preview Player, then drops the
        // home-key receiver registered in onCreate. The upload receiver is handled in onPause.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (mediaPlayer1 != null) {
            mediaPlayer1.stop();
            mediaPlayer1.release();
        }
        if (mediaPlayer2 != null) {
            mediaPlayer2.stop();
            mediaPlayer2.release();
        }
        if (play != null) {
            play.stop();
        }
        if (mHomeBroadcast != null) {

            unregisterReceiver(mHomeBroadcast);
        }
    }

    /**
     * 找到控件
     */
    @SuppressLint("NewApi")
    private void findView() {
        // Binds header views, sizes and fills them from the extras, sets the play buttons, and
        // creates mFactory with the callback that routes pages to mHandler.
        iv_TitleName = (TextView) findViewById(R.id.iv_TitleName);
        img_haibao = (ImageView) findViewById(R.id.img_haibao);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_fubiaoti = (TextView) findViewById(R.id.tv_fubiaoti);
        challengeteam = (TextView) findViewById(R.id.challengeteam);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_title_left_text = (TextView) findViewById(R.id.tv_title_left_text);
        tv_title_left_text.setVisibility(View.VISIBLE);
        tv_title_left_text.setText("首页");
        tv_line = (TextView) findViewById(R.id.tv_line);
        rl_logo = (RelativeLayout) findViewById(R.id.rl_logo);
        img_challenge = (ImageView) findViewById(R.id.img_challenge);
        lyric_content = (ControllerWebViewScroll) findViewById(R.id.lyric_content);
        lv_team = (ListView) findViewById(R.id.lv_team);
        rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);
        pro_rl = (RelativeLayout) findViewById(R.id.pro_rl);
        // 下拉刷新
        pullrefresh = (PullToRefreshView) findViewById(R.id.refreshload);
        /** 播放 **/
        rl_webview = (FrameLayout) findViewById(R.id.rl_webview);
        img_play = (ImageView) findViewById(R.id.img_play);
        img_banyin = (ImageView) findViewById(R.id.img_banyin);
        // The WebView container starts at a fixed 400 px height. The recording toggle enlarges it
        // and then restores the same 400.
        rl_webview.setFocusable(false);
        LinearLayout.LayoutParams lyricParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400);
        rl_webview.setLayoutParams(lyricParams);
        /***
         * 录音
         ***/
        img_popushow = (ImageView) findViewById(R.id.img_popushow);
        // Reopens the recording popup after a recording has hidden it.
        img_popushow.setOnClickListener(showPopuwindClick);

        // Logo is shown for "声音悬赏" and hidden for "声音挑战". Any other value keeps the layout
        // default.
        if (challenge != null) {
            if (challenge.equals("声音悬赏")) {
                img_logo.setVisibility(View.VISIBLE);
            } else if (challenge.equals("声音挑战")) {
                img_logo.setVisibility(View.GONE);
            }
        }
        /** 网络加载图片的宽高 **/
        if ("声音挑战".equals(challenge)) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth, mWidth / 3 * 2);
            img_haibao.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth, mWidth / 3);
            img_haibao.setLayoutParams(lp);
        }
        /**
         * 赋值
         ***/
        if (Configs.isString(challenge)) {
            iv_TitleName.setText(challenge);
        }
        // Text sizes change only on displays that report exactly 1080 by 1920 pixels.
        if (mWidth == 1080 && mHeight == 1920) {
            tv_title.setTextSize(18);
            tv_fubiaoti.setTextSize(13);
        }
        if (Configs.isString(title)) {
            tv_title.setText(title);
        }
        if (Configs.isString(fubiaoti)) {
            tv_fubiaoti.setText(fubiaoti);
        }
        if (Configs.isString(newspic)) {
            imageload.DisplayImage(newspic, img_haibao);
        }
        if (Configs.isString(logo)) {
            imageload.DisplayImage(logo, img_logo);
        }
        tv_title_left_text.setOnClickListener(backOnclickListener);
        img_challenge.setOnClickListener(challengeClickListener);
        img_play.setOnClickListener(playtitleListener);
        img_banyin.setOnClickListener(BanYinOnclickListener);

        // newsArgs5 picks the buttons and icons: 0 hides both, 1 and 2 show only img_play with
        // different icons, 3 shows both. Other values keep the layout defaults.
        if (newsArgs5 == 0) {
            img_play.setVisibility(View.GONE);
            img_banyin.setVisibility(View.GONE);
        } else if (newsArgs5 == 1) {
            img_banyin.setVisibility(View.GONE);
            img_play.setImageDrawable(BitmapUtils.readBitMap2Drawable(this, R.drawable.challengeplay));
        } else if (newsArgs5 == 2) {
            img_banyin.setVisibility(View.GONE);
            img_play.setImageDrawable(BitmapUtils.readBitMap2Drawable(this, R.drawable.banyinplayer));

        } else if (newsArgs5 == 3) {
            img_play.setVisibility(View.VISIBLE);
            img_banyin.setVisibility(View.VISIBLE);
            img_play.setImageDrawable(BitmapUtils.readBitMap2Drawable(this, R.drawable.challengeplay));
            img_banyin.setImageDrawable(BitmapUtils.readBitMap2Drawable(this, R.drawable.banyinplayer));
        }
        /**
         * 工厂类
         **/
        mFactory = new AccessFactory(this, new ChallnegeTeamListInterface() {
            @Override
            public void setOnChallnegeTeamList(List<ChallnegeTeamListBean> CTList, int code, int biaoshi) {
                // `biaoshi` 0 is the first page and replaces `list`. 1 is a further page kept in
                // `listAdd` and appended. 2 is a refresh that replaces `list`. The handler assigns
                // them on the main thread.
                // A null or empty page in any mode shows the "无数据" toast and leaves the list as it
                // is.
                if (biaoshi == 0) {
                    if (CTList != null && CTList.size() > 0) {
                        // The page travels in msg.obj. The handler, not this background callback,
                        // assigns it to list or listAdd.
                        mHandler.obtainMessage(GETDATA_SUCCESS, CTList).sendToTarget();

                    } else {
                        mHandler.sendEmptyMessage(GETDATA_FAILURE);
                    }
                } else if (biaoshi == 1) {
                    if (CTList != null && CTList.size() > 0) {
                        mHandler.obtainMessage(GETDATA_SUCCESSAdd, CTList).sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GETDATA_FAILURE);
                    }
                } else if (biaoshi == 2) {
                    if (CTList != null && CTList.size() > 0) {
                        mHandler.obtainMessage(GETDATA_REFRESH, CTList).sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GETDATA_FAILURE);
                    }
                }
            }
        });

        // A header pull reloads page 1 in mode 0; a footer pull requests the next page in mode 1.
        pullrefresh.setOnHeaderRefreshListener(refresh);
        pullrefresh.setOnFooterRefreshListener(loadMore);
    }

    /**
     * ----------------------------------------------点击事件处理----------------------------------
     **/
    /**
     * 播放事件
     */
    private OnClickListener BanYinOnclickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The second-track button toggles play and pause through banYinPlay.
            banYinPlay();
        }
    };

    // Toggles the primary track on play path 0. It first stops and releases a playing second
    // track. With bean null nothing happens; with no play paths it shows a toast.
    private void playerMusic() {
        if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
            mediaPlayer2.stop();
            mediaPlayer2.release();
            flag2 = true;
            banyinStatus = 1;
            mediaPlayer2 = null;
            img_banyin.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.banyinplayer));
        }
        if (bean != null) {
            if (bean.getPlaypath().size() > 0) {

                // `playerStatus` 1 means no prepared primary track: a fresh player is created and
                // the first play path is prepared. 2 means a track is loaded and taps toggle pause
                // and resume.
                if (playerStatus == 1) {
                    // The old player is released and replaced, so each fresh start prepares a new
                    // MediaPlayer from the first path.
                    if (mediaPlayer1 != null) {
                        mediaPlayer1.release();
                    }
                    mediaPlayer1 = new MediaPlayer();
                    playerUrlFlag = true;
                    if (newsArgs5 == 1) {
                        img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.challengepause));
                    } else if (newsArgs5 == 2) {
                        img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.banyinpause));
                    } else if (newsArgs5 == 3) {
                        img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.challengepause));
                    }
                    try {

                        System.out.println("bofangdizhi" + bean.getPlaypath().get(0).getUrl());
                        // The detail body starts auto-scrolling with the track, using its current
                        // content height.
                        int contentHeight = lyric_content.getContentHeight();

                        lyric_content.setWebViewHeight(contentHeight);
                        lyric_content.startScroll();
                        // prepare() loads the URL synchronously on the main thread; the listeners
                        // below are registered afterwards.
                        mediaPlayer1.setDataSource(bean.getPlaypath().get(0).getUrl());
                        mediaPlayer1.prepare();
                    } catch (IllegalArgumentException e) {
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
                            Toast.makeText(ChallengeDetailsActivity.this, "播放地址无效", Toast.LENGTH_SHORT).show();
                            if (newsArgs5 == 1) {
                                img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.challengeplay));
                            } else if (newsArgs5 == 2) {
                                img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.banyinplayer));
                            } else if (newsArgs5 == 3) {
                                img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.challengeplay));
                            }
                            playerUrlFlag = false;
                        }
                        e.printStackTrace();
                    }
                    // Playback state only moves to 2 while `playerUrlFlag` is true. A failed
                    // prepare clears it for this attempt, so the next tap rebuilds the player.
                    if (playerUrlFlag) {

                        playerStatus = 2;

                    } else {
                        playerStatus = 1;
                    }
                    // On completion the state returns to 1 and goneFlag is set, so the next tap
                    // shows the buffering overlay and rebuilds the player.
                    mediaPlayer1.setOnCompletionListener(new OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer arg0) {
                            goneFlag = true;
                            playerStatus = 1;
                            if (newsArgs5 == 1) {
                                img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.challengeplay));
                            } else if (newsArgs5 == 2) {
                                img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.banyinplayer));
                            } else if (newsArgs5 == 3) {
                                img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.challengeplay));
                            }
                        }
                    });
                    // Hides the buffering overlay and starts playback once the player reports it
                    // is prepared.
                    mediaPlayer1.setOnPreparedListener(new OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            System.out.println("缓冲完成:缓冲完成");
                            mHandler.sendEmptyMessage(HUANCHONGGONE);
                            if (mediaPlayer1 != null) {
                                mediaPlayer1.start();
                            }
                        }
                    });

                } else if (playerStatus == 2) {

                    // A playing track is paused and flag set true, which lets the next tap resume
                    // it.
                    if (mediaPlayer1.isPlaying()) {
                        mediaPlayer1.pause();
                        flag = true;
                        if (newsArgs5 == 1) {
                            img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.challengeplay));
                        } else if (newsArgs5 == 2) {
                            img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.banyinplayer));
                        } else if (newsArgs5 == 3) {
                            img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.challengeplay));
                        }
                    } else {
                        // Worked sequence: the first tap prepares and plays (state 2); the second
                        // pauses and sets flag; the third sees flag true, resumes and clears it;
                        // the fourth pauses again.
                        if (flag) {

                            mediaPlayer1.start();
                            flag = false;
                            if (newsArgs5 == 1) {
                                img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.challengepause));
                            } else if (newsArgs5 == 2) {
                                img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.banyinpause));
                            } else if (newsArgs5 == 3) {
                                img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.challengepause));
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(ChallengeDetailsActivity.this, "播放地址无效", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Plays play path 1, so the item needs at least two play paths; with fewer it shows a toast.
    private void banYinPlay() {
        // Mirror of `playerMusic()`: starting the accompaniment stops the primary track and resets
        // its state to 1. The stopped player is kept so `playerMusic()` releases it before a new one.
        if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
            mediaPlayer1.stop();
            flag = true;
            playerStatus = 1;
            img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.challengeplay));
        }
        // During a recording a playing second track is stopped and set to null, so the state-1
        // branch below starts it again from the beginning.
        if (isLuyinFlag) {
            if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
                mediaPlayer2.stop();
                mediaPlayer2.release();
                flag = true;
                banyinStatus = 1;
                mediaPlayer2 = null;
                img_banyin.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.banyinplayer));
            }
        }

        if (bean != null) {
            if (bean.getPlaypath().size() > 1) {
                // A fresh MediaPlayer is prepared for each start, after releasing the previous
                // one.
                if (banyinStatus == 1) {

                    if (mediaPlayer2 != null) {
                        mediaPlayer2.release();
                    }
                    mediaPlayer2 = new MediaPlayer();
                    banyinUrlFlag = true;
                    img_banyin.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.banyinpause));
                    try {
                        System.out.println("bofangdizhi" + bean.getPlaypath().get(1).getUrl());
                        int contentHeight = lyric_content.getContentHeight();
                        lyric_content.setWebViewHeight(contentHeight);
                        lyric_content.startScroll();
                        mediaPlayer2.setDataSource(bean.getPlaypath().get(1).getUrl());
                        mediaPlayer2.prepare();
                    } catch (IllegalArgumentException e) {
                        banyinUrlFlag = false;
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        banyinUrlFlag = false;
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        banyinUrlFlag = false;
                        e.printStackTrace();
                    } catch (IOException e) {
                        if (e != null) {
                            Toast.makeText(ChallengeDetailsActivity.this, "播放地址无效", Toast.LENGTH_SHORT).show();

                            img_banyin.setImageDrawable(BitmapUtils.readBitMap2Drawable(ChallengeDetailsActivity.this, R.drawable.banyinplayer));
                            banyinUrlFlag = false;
                        }
                        e.printStackTrace();
                    }
                    // Only a successful prepare moves the second track to state 2. After a failure
                    // the next tap rebuilds the player.
                    if (banyinUrlFlag) {
                        banyinStatus = 2;
                    } else {
                        banyinStatus = 1;
                    }
                    // On completion the second track returns to state 1 and goneFlag is set, as
                    // for the primary track.
                    mediaPlayer2.setOnCompletionListener(new OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer arg0) {
                            goneFlag = true;
                            banyinStatus = 1;
                            img_banyin.setImageDrawable(BitmapUtils.readBitMap2Drawable(ChallengeDetailsActivity.this, R.drawable.banyinplayer));
                        }
                    });
                    mediaPlayer2.setOnPreparedListener(new OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            System.out.println("缓冲完成:缓冲完成");
                            mHandler.sendEmptyMessage(HUANCHONGGONE);
                            if (mediaPlayer2 != null) {
                                mediaPlayer2.start();
                            }
                        }
                    });

                } else if (banyinStatus == 2) {

                    // Pause and resume toggle through flag2, in the same way as the primary
                    // track's flag.
                    if (mediaPlayer2.isPlaying()) {
                        mediaPlayer2.pause();
                        flag2 = true;
                        img_banyin.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.banyinplayer));
                    } else {
                        if (flag2) {

                            mediaPlayer2.start();
                            flag2 = false;
                            img_banyin.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.banyinpause));
                        }
                    }
                }
            } else {
                Toast.makeText(ChallengeDetailsActivity.this, "播放地址无效", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private OnClickListener backOnclickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The title back text leaves through release, which finishes the activity.
            release();
        }
    };
    // 挑战按钮的点击事件
    private OnClickListener challengeClickListener = new OnClickListener() {

        // Only logged-in users get the popup. Each tap builds a new popup and records the tapped
        // view as the anchor for reopening it.
        @Override
        public void onClick(View v) {
            if (Configs.isLogin(ChallengeDetailsActivity.this)) {
                mShowPopu = v;
                popwindow(v);
            } else {
                Toast.makeText(ChallengeDetailsActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            }
        }
    };
    // 录音按钮的点击事件
    private OnClickListener luyinOnclickListener = new OnClickListener() {

        // Switches the popup from the preview pane back to the recording pane without touching the
        // recorder.
        @Override
        public void onClick(View v) {
            fl_luying.setVisibility(View.VISIBLE);
            fl_shiting.setVisibility(View.GONE);
        }
    };
    // 取消按钮的点击事件
    private OnClickListener cancelOnclickListener = new OnClickListener() {

        // Dismisses first, then clicks speak if recording is running. That stop branch still uses
        // popupWindow, so it must run before the field is nulled. Then the recorder and preview
        // are stopped and mp3Path is cleared, so the discarded take cannot be saved.
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            if (luYinFlag) {
                speak.performClick();
            }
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
    };
    // 保存按钮的点击事件
    private OnClickListener baocunOnclickListener = new OnClickListener() {
        // Kept across taps: fileID names the last upload task and textInfos its text fields.
        private String fileID;
        private String[] textInfos;

        @Override
        public void onClick(View v) {

            if (ChallengeDetailsActivity.this != null) {
                // A network state of 3 takes the offline branch with the network-failure toast;
                // any other state proceeds with the upload.
                if (NetWorkState.getState(ChallengeDetailsActivity.this) != 3) {

                    // The status text turns red for the upload and is reset to black loading text
                    // when the upload-success broadcast arrives.
                    pro_rl.setVisibility(View.VISIBLE);
                    tv_status.setText("正在上传...");
                    tv_status.setTextColor(Color.parseColor("#ff0000"));
                    if (GJTApplicationManager.getClientUser() != null && !"".equals(GJTApplicationManager.getClientUser())) {
                        // 获取登录用户
                        String username = GJTApplicationManager.getClientUser().getUsername();
                        // Stops the style clip and pauses the preview before uploading, then drops
                        // the Player so the next preview starts over.
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                        }
                        if (play != null) {
                            play.mediaPlayer.pause();
                            play = null;
                        }

                        // The text info is "挑战", "", the username, "", newsid, "1", and a style
                        // code: xiongzhuang 1, wanyue 2, haofang 3, qingyue 4. For example,
                        // playType "wanyue" ends the array with "2".
                        if (playType.equals("xiongzhuang")) {
                            textInfos = new String[]{"挑战", "", username, "", newsid, "1", "1"};
                        }
                        if (playType.equals("wanyue")) {
                            textInfos = new String[]{"挑战", "", username, "", newsid, "1", "2"};
                        }
                        if (playType.equals("haofang")) {
                            textInfos = new String[]{"挑战", "", username, "", newsid, "1", "3"};
                        }
                        if (playType.equals("qingyue")) {
                            textInfos = new String[]{"挑战", "", username, "", newsid, "1", "4"};
                        }

                        ArrayList<String> voicePath = new ArrayList<String>();

                        // Upload needs a finished recording. Without one the overlay is hidden and
                        // the user is asked to record.
                        if (mp3Path != null && !"".equals(mp3Path)) {
                            // 获取录音文件的路径
                            voicePath.add(mp3Path);
                            // 生成xml文件
                            RSSBean bean = FileToZip.pathXML(Configs.voiceType, textInfos, voicePath);
                            if (bean != null && !"".equals(bean)) {
                                fileID = CommonUtil.getUUID();
                                Configs.uploadUUID = fileID;
                                String dataXmlPath = bean.getDataXmlPath();
                                System.out.println("=============== 开始 添加任务 =============== ");
                                addTasks(fileID, null, dataXmlPath);
                            }
                            // Reads back the record addTasks just wrote and queues it with
                            // MainService.
                            getUploadInfo(fileID);
                        } else {
                            pro_rl.setVisibility(View.GONE);
                            Toast.makeText(ChallengeDetailsActivity.this, "请录音上传", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        pro_rl.setVisibility(View.GONE);
                        Toast.makeText(ChallengeDetailsActivity.this, "请先登陆", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (rl_pb != null) {
                        rl_pb.setVisibility(View.GONE);
                        Toast.makeText(ChallengeDetailsActivity.this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    };
    // 试听的点击事件
    private OnClickListener shitingOnclickListener = new OnClickListener() {

        // With no Player, the chosen style's bundled clip starts in mediaPlayer ("qingyue" has
        // none) and the recording plays in a new Player. Later taps pause or resume only the
        // recording's Player.
        @Override
        public void onClick(View v) {
            if (play == null && playType.equals("xiongzhuang")) {
                // Each style maps to a raw resource; "haofang" uses R.raw.haomai.
                mediaPlayer = MediaPlayer.create(ChallengeDetailsActivity.this, R.raw.xiongzhuang);
                mediaPlayer.start();
            }
            if (play == null && playType.equals("wanyue")) {
                mediaPlayer = MediaPlayer.create(ChallengeDetailsActivity.this, R.raw.wanyue);
                mediaPlayer.start();

            }
            if (play == null && playType.equals("haofang")) {
                mediaPlayer = MediaPlayer.create(ChallengeDetailsActivity.this, R.raw.haomai);
                mediaPlayer.start();

            }
            if (playType.equals("qingyue")) {

            }

            // A new Player plays mp3Path, drives seekBar and fills tv_voicetime. The icon shows
            // pause because playback has started.
            if (play == null) {
                play = new Player(seekBar);
                play.playUrl(mp3Path);

                play.getTime(tv_voicetime);
                isPlayShiting = true;// 能点击暂停
                shitingplay.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.chanllerpause));
                // When the recording finishes, the style clip is stopped and released and the
                // Player is dropped, so the next tap starts both again.
                play.mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            shitingplay.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.challnerplayer));
                            mediaPlayer = null;
                            play = null;
                        }
                        play = null;
                    }
                });
            } else if (isPlayShiting) {// 暂停播放
                isPlayShiting = false;// 能点击播放
                if (play.mediaPlayer != null) {
                    playseek = play.mediaPlayer.getCurrentPosition();

                }
                shitingplay.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.challnerplayer));

                play.pause();
            } else {// 播放
                isPlayShiting = true;
                if (play.mediaPlayer != null) {
                    shitingplay.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.chanllerpause));

                    play.mediaPlayer.seekTo(playseek);
                    play.mediaPlayer.start();
                }

            }
        }
    };
    // 雄壮类型的点击事件
    private OnClickListener xiongzhuangOnclickListener = new OnClickListener() {

        // Picking a different style drops the Player, and releases the style clip too when both
        // exist, so the next preview starts over with the new clip. Then only the chosen style's
        // selected icon is shown. Picking the current style only shows a toast.
        @Override
        public void onClick(View v) {
            if (!playType.equals("xiongzhuang")) {
                playType = "xiongzhuang";
                if (mediaPlayer != null) {
                    if (play != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        play = null;
                    }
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
                Toast.makeText(ChallengeDetailsActivity.this, "当前已为雄壮版", Toast.LENGTH_SHORT).show();
            }
        }
    };
    // 婉约类型的点击事件
    private OnClickListener wanyueOnclickListener = new OnClickListener() {

        // Same switch as the other styles, selecting "wanyue".
        @Override
        public void onClick(View v) {
            if (!playType.equals("wanyue")) {
                playType = "wanyue";
                if (mediaPlayer != null) {
                    if (play != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        play = null;
                    }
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
                Toast.makeText(ChallengeDetailsActivity.this, "当前已为婉约版", Toast.LENGTH_SHORT).show();
            }
        }
    };
    // 豪放类型的点击事件
    private OnClickListener haofangOnclickListener = new OnClickListener() {

        // Same switch as the other styles, selecting "haofang".
        @Override
        public void onClick(View v) {
            if (!playType.equals("haofang")) {
                playType = "haofang";
                if (mediaPlayer != null) {
                    if (play != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        play = null;
                    }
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
                Toast.makeText(ChallengeDetailsActivity.this, "当前已为豪放版", Toast.LENGTH_SHORT).show();
            }
        }
    };
    // 清爽类型的点击事件
    private OnClickListener qingshuoOnclickListener = new OnClickListener() {

        // Same switch for "qingyue". Unlike the other styles, tapping it when it is already
        // selected shows no toast.
        @Override
        public void onClick(View v) {
            if (!playType.equals("qingyue")) {
                playType = "qingyue";
                if (mediaPlayer != null) {
                    if (play != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        play = null;
                    }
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
    // 上拉加载更多
    private OnFooterRefreshListener loadMore = new OnFooterRefreshListener() {
        // The footer spinner is closed right away. The page arrives later through the factory
        // callback and mHandler.
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            // 异步加载更多数据
            moreData();
            // 上拉加载控件加载完毕
            pullrefresh.onFooterRefreshComplete();
        }
    };
    // 下拉刷新
    private OnHeaderRefreshListener refresh = new OnHeaderRefreshListener() {
        // A header pull runs a full mode-0 reload, which rebuilds the adapter through
        // GETDATA_SUCCESS. It does not use refresh().
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            // 异步刷新数据
            getChallnegeTeamList();
            // 下拉刷新控件加载完毕
            pullrefresh.onHeaderRefreshComplete();
        }
    };
    // 播放按钮的点击事件，首次点击先显示缓冲提示
    public OnClickListener playtitleListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The first tap, and the first after a completion, shows buffering and then plays
            // through code 8; other taps post code 8 directly.
            if (goneFlag) {
                goneFlag = false;
                mHandler.sendEmptyMessage(HUANCHONG);
            } else {
                mHandler.sendEmptyMessage(8);
            }
        }
    };
    // 重新显示录音弹窗
    private OnClickListener showPopuwindClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Shows the existing popup again at the original anchor. Before the first build or
            // after cancel, popupWindow is null and nothing happens.
            if (popupWindow != null) {
                popupWindow.showAtLocation(mShowPopu, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        }
    };

    // Rewrites the detail HTML from bean and loads it into the WebView. It runs only from
    // GETDATA_DETAIL, after bean has been set.
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initDetailView() {

        // Image width in dip with a 20 dip margin. For example, 1080 px at density 3.0 gives 360,
        // so the width is 340.
        int width = px2dip(this, mWidth) - 20;
        int height = 200;
        if (bean.getContent() != null) {

            if (bean != null && bean.getContent() != null) {
                contentbean = bean.getContent().trim();
                System.out.println("contentbean:" + contentbean);
                // Unescapes quotes, strips background colours and page-break markers, and prefixes
                // relative image paths with the configured hosts.
                text = contentbean.replace("\\\"", "\"");
                text = text.replaceAll("background-color", "");
                text = text.replaceAll("/CMSNEWSIMG/", Configs.imagUrl + "/CMSNEWSIMG/");
                // Baseline-aligned images get fixed size hints; the height= text is removed again
                // further down.
                text = text.replaceAll("align=baseline", " align=baseline width=\"300 \"  height= \"" + height + "\"");
                text = text.replaceAll("/cms/cms_images", Configs.addUrl + "/cms/cms_images");
                text = text.replaceAll("CMSArticleMultiPage", "");
                text = text.replaceAll("/cms/system/editor/multipage.jpg", "");

                // 给每张图片补上宽度
                if (text.contains(".jpg")) {
                    String[] arr = text.split(".jpg\"");
                    String str1;

                    for (int i = 0; i < arr.length; i++) {
                        str1 = arr[i] + ".jpg\"";

                        if (i != arr.length - 1) {
                            text = text.replace(str1, str1 + "width=\"" + width + "\"");
                        }
                    }

                }
                // Removes every height= marker, including the ones added above, so height is not
                // set by these hints.
                text = text.replaceAll("height=", "");

                System.out.println("text=====" + text);
                // Wraps the body in an XHTML page with UTF-8 meta and compact paragraph spacing.
                String url = "<!DOCTYPE html PUBLIC " + "\"-//W3C//DTD XHTML 1.0 Transitional//EN\" "
                        + " \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"
                        + "<html xmlns=\"http://www.w3.org/1999/xhtml\" >"
                        + "<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
                        + "<title></title>" + "</head>"
                        + "<body><style>body{margin:0px auto;}p{line-height:0.5em;margin-bottom:2px;margin-top:1px;}</style>" + text + "</body></html>";
                System.out.println("url:" + url);
                // Single-column layout without a wide viewport fits the text to the screen. The
                // page is loaded with a null base URL.
                lyric_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                lyric_content.getSettings().setJavaScriptEnabled(true);
                lyric_content.getSettings().setDefaultTextEncodingName("utf-8");
                lyric_content.getSettings().setUseWideViewPort(false);
                lyric_content.getSettings().setBlockNetworkImage(false);
                lyric_content.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
            }
            // Hides the progress overlay once the page has finished loading.
            lyric_content.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    pro_rl.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * 屏幕适配
     */
    public static int px2dip(Context context, float pxValue) {
        // Converts pixels to dip, rounding to the nearest integer: 1080 px at density 3.0 gives
        // (int)(360 + 0.5) = 360.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private void initView() {
        // A new adapter wraps the current list. The activity is passed as its RefreshInterface,
        // which gives it setRefresh and setOnPlayingPause.
        adapter = new ChallegeTeamAdapter(ChallengeDetailsActivity.this, list, mWidth, mHeight);
        lv_team.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setRefreshInterface(this);
        ScrollListView.setListViewHeightBasedOnChildren(lv_team);
    }

    private void initViewAdd() {
        // The old size is the index of the first appended row. With 20 rows and another page of
        // 20, selection moves to row 20.
        int size = list.size();
        list.addAll(listAdd);
        if (adapter == null) {
            initView();
        } else {
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
        // 选中新添加的对象
        lv_team.setSelection(size);
        ScrollListView.setListViewHeightBasedOnChildren(lv_team);
    }

    private void initRefresh() {
        // A refreshed list of exactly one item, or any list while no adapter exists yet, gets a
        // new adapter. Larger lists are handed to the existing adapter.
        if (list.size() == 1 || adapter == null) {
            // A rebuilt adapter also re-registers this activity as its RefreshInterface and
            // recomputes the list height.
            adapter = new ChallegeTeamAdapter(ChallengeDetailsActivity.this, list, mWidth, mHeight);
            lv_team.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setRefreshInterface(this);
            ScrollListView.setListViewHeightBasedOnChildren(lv_team);
        } else {
            adapter.setList(list);
        }
    }

    /**
     * 获取数据
     */
    private void initData() {
        // Fetches the detail only when online and when both ids are present. Integer.valueOf
        // throws NumberFormatException for non-numeric ids.
        if (ChallengeDetailsActivity.this != null) {
            if (NetWorkState.getState(ChallengeDetailsActivity.this) != 3) {
                if (noidid != null && newsid != null) {
                    InteractHttpUntils_3 mInteractHttpUntils_3 = new InteractHttpUntils_3(ChallengeDetailsActivity.this, new NewContentInface() {

                        @Override
                        public void setNewsContents(NewContentJsonBean contentbean, int code) {
                            // Only a matching response code with a non-null bean posts
                            // GETDATA_DETAIL; otherwise the body stays empty and no message is
                            // sent.
                            if (code == Configs.NewContentCode && contentbean != null) {
                                bean = contentbean;
                                Message message = new Message();
                                message.what = GETDATA_DETAIL;
                                mHandler.sendMessage(message);
                            }
                        }
                    }, Configs.NewContentCode, Integer.valueOf(noidid), Integer.valueOf(newsid));
                    mInteractHttpUntils_3.execute();
                }
            } else {
                Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取参加挑战的团队
     */
    private void getChallnegeTeamList() {
        // A full reload always starts from page 1, as refresh does; load more increments `currPage`.
        currPage = 1;
        // Marks the request as mode 0, so a page replaces the list through GETDATA_SUCCESS.
        biaoshi = 0;
        if (ChallengeDetailsActivity.this != null) {
            if (NetWorkState.getState(ChallengeDetailsActivity.this) != 3) {
                // 判断用户是否登录
                if (Configs.isLogin(ChallengeDetailsActivity.this)) {
                    // 获取已经登录的用户的认证信息，存在LoginBean类中
                    LoginBean userInfo = GJTApplicationManager.getClientUser();
                    // 构建请求路径
                    String path = String.format(Configs.challnegeTeamUrl, newsid, currPage, pageSize);
                    // The task copies biaoshi when constructed and makes the factory call on a
                    // worker thread.
                    new GetDateAsyncTask().execute(
                            // 把请求路径，SessionId，Auth等赋值给params[]
                            path, userInfo.getSessionId(), userInfo.getAuth());
                } else {
                    rl_pb.setVisibility(View.GONE);
                    Toast.makeText(ChallengeDetailsActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (rl_pb != null) {
                    rl_pb.setVisibility(View.GONE);
                    Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 更多
     */
    private void moreData() {
        // The page advances before the checks, so it also advances when offline or logged out and
        // no request is sent.
        currPage++;
        biaoshi = 1;
        if (ChallengeDetailsActivity.this != null) {
            if (NetWorkState.getState(ChallengeDetailsActivity.this) != 3) {
                // 判断用户是否登录
                if (Configs.isLogin(ChallengeDetailsActivity.this)) {
                    // 获取已经登录的用户的认证信息，存在LoginBean类中
                    LoginBean userInfo = GJTApplicationManager.getClientUser();
                    // 构建请求路径
                    String path = String.format(Configs.challnegeTeamUrl, newsid, currPage, pageSize);
                    new GetDateAsyncTask().execute(
                            // 把请求路径，SessionId，Auth等赋值给params[]
                            path, userInfo.getSessionId(), userInfo.getAuth());
                } else {
                    if (rl_pb != null) {
                        rl_pb.setVisibility(View.GONE);
                    }
                    Toast.makeText(ChallengeDetailsActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (rl_pb != null) {
                    rl_pb.setVisibility(View.GONE);
                    Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Mode 2 reloads page 1 and replaces the list through initRefresh. It runs after an upload
        // succeeds and through setRefresh.
        currPage = 1;
        biaoshi = 2;
        if (ChallengeDetailsActivity.this != null) {

            if (NetWorkState.getState(ChallengeDetailsActivity.this) != 3) {
                // 判断用户是否登录
                if (Configs.isLogin(ChallengeDetailsActivity.this)) {
                    // 获取已经登录的用户的认证信息，存在LoginBean类中
                    LoginBean mLoginBean = GJTApplicationManager.getClientUser();
                    // 构建请求路径

                    String path = String.format(Configs.challnegeTeamUrl, newsid, currPage, pageSize);
                    new GetDateAsyncTask().execute(
                            // 把请求路径，SessionId，Auth等赋值给params[]
                            path, mLoginBean.getSessionId(), mLoginBean.getAuth());

                } else {
                    // Unlike the other loaders, the logged-out path here leaves rl_pb as it is.
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (rl_pb != null) {
                    rl_pb.setVisibility(View.GONE);
                    Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /***********************************************
     * RefreshInterface 回调：刷新列表、暂停播放
     ***********************************************/

    @Override
    public void setRefresh() {
        // Called through `RefreshInterface`. The list is reloaded from the first page.
        refresh();
    }

    @Override
    public void setOnPlayingPause() {
        // Pauses the primary track only if it is playing. playerStatus stays 2 and flag becomes
        // true, so the next play tap resumes from the same position. The icon is always set to
        // challengeplay.
        if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
            mediaPlayer1.pause();
            flag = true;
            img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.challengeplay));
        }
    }

    /**
     * 弹出录音窗口
     *
     * @param v
     */
    @SuppressLint("InflateParams")
    public void popwindow(View v) {
        // Inflates fresh popup content on every call and shows it focusable at the bottom. Touches
        // outside dismiss it. initPop then binds the new views to the fields.
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.popwindows, null);
        // 声明一个弹出窗口
        popupWindow = new PopupWindow(mMenuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        // 显示窗口
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch dismisses the popup and consumes the event; other touches pass
                // through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        initPop(mMenuView);

    }

    private void initPop(View mMenuView) {
        // Rebinds every popup field to the new views and attaches the listeners, so handlers
        // always act on the newest popup.
        fl_luying = (FrameLayout) mMenuView.findViewById(R.id.fl_luying);
        fl_shiting = (FrameLayout) mMenuView.findViewById(R.id.fl_shiting);
        add = (ImageView) mMenuView.findViewById(R.id.add);
        speak = (ImageView) mMenuView.findViewById(R.id.speak);
        ll_type = (LinearLayout) mMenuView.findViewById(R.id.ll_type);
        ll_type.setVisibility(View.GONE);
        // 试听界面
        seekBar = (SeekBar) mMenuView.findViewById(R.id.seekBar1);
        shitingplay = (ImageView) mMenuView.findViewById(R.id.shitingplay);
        tv_voicetime = (TextView) mMenuView.findViewById(R.id.tv_voicetime);
        // 录音界面
        tv_luyin = (TextView) mMenuView.findViewById(R.id.tv_luyin);
        tv_voice_recorder_tip = (TextView) mMenuView.findViewById(R.id.tv_voice_recorder_tip);
        tv_voice_recorder_tip.setText("点击录音");
        // Each new popup starts with the "qingyue" style.
        playType = "qingyue";
        iv_xiongzhuang = (ImageView) mMenuView.findViewById(R.id.iv_xiongzhuang);
        iv_xiongzhuang_select = (ImageView) mMenuView.findViewById(R.id.iv_xiongzhuang_select);
        iv_wanyue = (ImageView) mMenuView.findViewById(R.id.iv_wanyue);
        iv_wanyue_select = (ImageView) mMenuView.findViewById(R.id.iv_wanyue_select);
        iv_haofang = (ImageView) mMenuView.findViewById(R.id.iv_haofang);
        iv_haofang_select = (ImageView) mMenuView.findViewById(R.id.iv_haofang_select);
        iv_qingshuo = (ImageView) mMenuView.findViewById(R.id.iv_qingshuo);
        iv_qingshuo_select = (ImageView) mMenuView.findViewById(R.id.iv_qingshuo_select);
        iv_save = (LinearLayout) mMenuView.findViewById(R.id.iv_save);
        iv_cancel = (ImageView) mMenuView.findViewById(R.id.iv_cancel);
        popup = (LinearLayout) mMenuView.findViewById(R.id.popup);
        popup.setBackgroundColor(Color.parseColor("#eeffffff"));
        popup.setPadding(0, 0, 0, 25);
        // 录音界面添加点击事件

        add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This button only dismisses the popup; recording state is left unchanged.
                popupWindow.dismiss();

            }
        });
        speak.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stopping restores the layout, pauses the backing track this recording started,
                // re-enables play buttons, returns the WebView to 400 px, and takes mp3Path from
                // the recorder. A duration-only Player fills tv_voicetime before the preview pane
                // is shown.
                if (luYinFlag) {
                    luYinFlag = false;
                    if (lyric_content != null) {
                        lyric_content.stopScroll();
                    }
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    System.out.println("抬起操作");
                    challengeteam.setVisibility(View.VISIBLE);
                    lv_team.setVisibility(View.VISIBLE);
                    lv_team.requestFocus();

                    tv_line.setVisibility(View.VISIBLE);
                    pullrefresh.setPullLoadEnable(true);
                    img_popushow.setVisibility(View.GONE);
                    isLuyinFlag = false;
                    // With newsArgs5 2 the backing track is mediaPlayer1; with 3 it is
                    // mediaPlayer2. Both states are reset to 1 so later taps rebuild the players.
                    if (newsArgs5 == 2) {
                        if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
                            mediaPlayer1.pause();
                            flag = true;
                            playerStatus = 1;
                            banyinStatus = 1;
                            img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.banyinplayer));
                        }
                    } else if (newsArgs5 == 3) {
                        if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
                            mediaPlayer2.pause();
                            flag2 = true;
                            playerStatus = 1;
                            banyinStatus = 1;

                            img_banyin.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.banyinplayer));
                        }
                    }
                    img_play.setEnabled(true);
                    img_banyin.setEnabled(true);
                    LinearLayout.LayoutParams lyricParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400);
                    rl_webview.setLayoutParams(lyricParams);
                    speak.setBackgroundResource(R.drawable.speak);
                    tv_voice_recorder_tip.setText("点击录音");
                    // stopRecording returns the file path used by preview and save; the recorder
                    // is released after it.
                    mp3Path = recorder.stopRecording();
                    recorder.release();
                    Player player = new Player();
                    player.playUrlGetDurtion(mp3Path);
                    player.getTime(tv_voicetime);
                    fl_luying.setVisibility(View.GONE);
                    fl_shiting.setVisibility(View.VISIBLE);
                } else {

                    // Starting scrolls the body, hides the team list and footer loading, disables
                    // play buttons, pauses the primary track, restarts the backing track from the
                    // beginning, dismisses the popup, enlarges the WebView, and starts recording.
                    luYinFlag = true;
                    lyric_content.startScroll();

                    int contentHeight = lyric_content.getContentHeight();
                    lyric_content.setWebViewHeight(contentHeight);

                    challengeteam.setVisibility(View.GONE);
                    lv_team.setVisibility(View.GONE);
                    pullrefresh.setPullLoadEnable(false);
                    tv_line.setVisibility(View.GONE);

                    img_play.setEnabled(false);
                    img_banyin.setEnabled(false);
                    if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
                        mediaPlayer1.pause();
                        flag = true;
                        img_play.setImageBitmap(BitmapUtils.readBitMap(ChallengeDetailsActivity.this, R.drawable.challengeplay));
                    }
                    // Setting the state to 1 before the call makes playerMusic or banYinPlay
                    // rebuild the player, so the backing track starts from the beginning.
                    if (newsArgs5 == 2) {
                        playerStatus = 1;
                        isLuyinFlag = true;
                        playerMusic();
                    } else if (newsArgs5 == 3) {
                        banyinStatus = 1;
                        isLuyinFlag = true;
                        banYinPlay();
                    }

                    // Dismissed as non-focusable so the page stays usable while recording;
                    // img_popushow brings it back.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                    img_popushow.setVisibility(View.VISIBLE);
                    int a = img_haibao.getHeight();
                    int b = rl_logo.getHeight();
                    System.out.println("上方控件的高度" + a + ":" + b + ":" + mHeight);
                    int webViewHeight;
                    // The WebView fills the screen below the header, minus a model-dependent
                    // offset: 300 for models containing "MI", 320 for "SM-N9008", otherwise 220.
                    // For example, 1920 - 360 - 200 - 220 = 1140.
                    if (xinghao.contains("MI")) {
                        webViewHeight = mHeight - img_haibao.getHeight() - rl_logo.getHeight() - 300;
                    } else if (xinghao.contains("SM-N9008")) {
                        webViewHeight = mHeight - img_haibao.getHeight() - rl_logo.getHeight() - 320;
                    } else {
                        webViewHeight = mHeight - img_haibao.getHeight() - rl_logo.getHeight() - 220;

                    }
                    LinearLayout.LayoutParams flParamsWebView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, webViewHeight);
                    rl_webview.setLayoutParams(flParamsWebView);
                    System.out.println("按下操作");
                    tv_voice_recorder_tip.setText("点击停止...");
                    // The recorder is created once with the name "challnegeVoice" and is then
                    // reused with prepare and start on every recording.
                    if (recorder != null) {
                        recorder.prepare();
                        recorder.startRecording();
                    } else {
                        recorder = new MyAudioRecorder("challnegeVoice");
                        recorder.prepare();
                        recorder.startRecording();
                    }

                }
            }
        });
        // Each popup build attaches the preview, style, save, cancel and recording-pane listeners
        // to the new views.
        shitingplay.setOnClickListener(shitingOnclickListener);
        iv_xiongzhuang.setOnClickListener(xiongzhuangOnclickListener);
        iv_wanyue.setOnClickListener(wanyueOnclickListener);
        iv_haofang.setOnClickListener(haofangOnclickListener);
        iv_qingshuo.setOnClickListener(qingshuoOnclickListener);
        iv_save.setOnClickListener(baocunOnclickListener);
        iv_cancel.setOnClickListener(cancelOnclickListener);
        tv_luyin.setOnClickListener(luyinOnclickListener);
    }

    /***********************************************
     * 添加上传任务
     ***********************************************/

    protected void addTasks(String uuid, Object object, String dataXmlPath) {
        // Writes the task record into a SharedPreferences file named by the UUID: zero length and
        // uploaded size, empty path, the draft XML path, not finished, status 0. commit() writes
        // synchronously, so getUploadInfo can read it right away.
        SharedPreferences preferences = getSharedPreferences(uuid, MODE_PRIVATE);
        Editor ed = preferences.edit();
        ed.putString("task_name", uuid);
        ed.putString("task_length", "0");
        ed.putString("task_upsize", "0");
        ed.putString("task_path", "");
        ed.putString("data_xml_path", dataXmlPath);
        ed.putBoolean("task_isok", false);
        ed.putInt("task_statu", 0);
        ed.commit();
    }

    /***********************************************
     * 获取数据，并能过解析xml文件，传递信息给成员变量
     ***********************************************/
    protected void getUploadInfo(String uuidName) {
        // Reads the record back and needs a non-empty name and XML path. The draft XML supplies
        // the title. No task is built when parsing returns null.
        SharedPreferences preferences = getSharedPreferences(uuidName, MODE_PRIVATE);
        String task_name = preferences.getString("task_name", "");
        String task_path = preferences.getString("task_path", "");
        String task_length = preferences.getString("task_length", "");
        String task_upsize = preferences.getString("task_upsize", "");
        boolean task_isok = preferences.getBoolean("task_isok", false);
        String dataXmlPath = preferences.getString("data_xml_path", "");
        int task_statu = preferences.getInt("task_statu", 0);
        if (!"".equals(task_name) && !"".equals(dataXmlPath)) {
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
                // The stored status is overwritten with -1 before the task is queued.
                taskInfo.setTask_statu(-1);
                init(taskInfo);
            }
        }
    }

    /***********************************************
     * 启动服务
     ***********************************************/
    private void init(TaskInfo taskInfo) {
        // MainService.allTask is a static list shared with the service. A task whose name is
        // already queued is not added again.
        if (MainService.allTask.size() > 0) {
            // 同名任务只加入一次
            boolean exists = false;
            for (int i = 0; i < MainService.allTask.size(); i++) {
                TaskInfo info = MainService.allTask.get(i);
                if (info.getTask_name().equals(taskInfo.getTask_name())) {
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
        // The service is started with the voice tag even when the task was already queued.
        Intent intent = new Intent();
        intent.setClass(this, MainService.class);
        intent.putExtra("tag", Configs.voiceType);
        startService(intent);
    }

    /**
     * 上传服务回调处理
     */
    private class UploadManagerReceiver extends BroadcastReceiver {

        /**
         * Reads the "what" code: 4 upload succeeded, 6 failed, 3 connection failed; any other code
         * is ignored. It is registered only between onResume and onPause.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            int what = intent.getIntExtra("what", 0);
            System.out.println("what==" + what);
            switch (what) {
                // On success the popup closes, the status label goes back to its loading text and
                // colour, and GETDATA_SUCCESSREFRESH reloads the team list. The service takes the task
                // off the queue.
                case 4:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    Toast.makeText(ChallengeDetailsActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    pro_rl.setVisibility(View.GONE);
                    tv_status.setVisibility(View.GONE);
                    tv_status.setText("正在加载...");
                    tv_status.setTextColor(Color.parseColor("#000000"));
                    mHandler.sendEmptyMessage(GETDATA_SUCCESSREFRESH);
                    break;
                // Failure hides the overlay but keeps the popup and recording, so the user can
                // save again.
                case 6:
                    pro_rl.setVisibility(View.GONE);
                    Toast.makeText(ChallengeDetailsActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    break;
                // Connection failure only shows a toast; the overlay stays as it was.
                case 3:
                    Toast.makeText(ChallengeDetailsActivity.this, "链接失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    // 注册广播
    @Override
    protected void onResume() {
        // The upload receiver is registered here and unregistered in onPause, so it gets results
        // only while the activity is resumed.
        super.onResume();
        registerReceiver(upmanageReceiver, filter);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // Unregisters the upload receiver registered in onResume.
        super.onPause();
        // The style preview player and the recording's Player are released when leaving the
        // foreground. `play` is dropped, so the next preview tap creates a new Player.
        unregisterReceiver(upmanageReceiver);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (play != null) {
            play.stop();
            play = null;
        }
        MobclickAgent.onPause(this);
        System.out.println("dfddddddfdsjgfklkadsfdasg");
    }

    /********************************************************
     * 自定义线程
     ***********************************************************/
    // 下载线程
    private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
        /**
         * Copies the outer biaoshi when the task is constructed, so the mode matches the request
         * that created it.
         */
        private final int mode = biaoshi;

        /**
         * The factory call runs on the worker thread; its callback posts the resulting page to
         * mHandler.
         */
        @Override
        protected Void doInBackground(String... params) {

            // 工厂方法，传递参数，请求服务器网络数据。params是请求的路径、SessionId和Auth
            mFactory.getChallnegeTeamList(params[0], params[1], params[2], mode);

            return null;
        }

    }

    /**
     * 三方键监听广播
     */
    public class HomeBroadcast extends BroadcastReceiver {
        /**
         * Registered in onCreate for ACTION_CLOSE_SYSTEM_DIALOGS. When the "reason" extra is
         * "homekey", it leaves through release like the back button.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("调用:onReceive");
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    release();
                }
            }
        }
    }

    /**
     * Home键广播
     */
    private HomeBroadcast mHomeBroadcast;
}
