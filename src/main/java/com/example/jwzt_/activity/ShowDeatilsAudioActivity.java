/*
 * Shows one news item that carries an audio track: header fields come from the MainJsonBean passed
 * in the intent, and the article body and play path are fetched on a background thread and
 * rendered in a WebView. The view code runs on the main thread, so every background result is
 * posted to the shared handler by message number. Besides playback, the screen offers favouriting,
 * sharing, font-size changes, a first page of comments, text comments and recorded voice comments.
 * Recorded clips are uploaded through MainService, whose progress comes back as broadcasts.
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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.whatsapp.WhatsApp;

import com.example.jwzt_.R;
import com.garvavia.adapter.CommentListViewAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.NewContentJsonBean;
import com.garvavia.core.datedeal.bean.NewsCollectionBean;
import com.garvavia.core.datedeal.bean.PingLunListBean;
import com.garvavia.core.datedeal.bean.RSSBean;
import com.garvavia.core.datedeal.bean.TaskInfo;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.AddPingLunInterface;
import com.garvavia.core.datedeal.inteface.NewsCollectionInterface;
import com.garvavia.core.datedeal.inteface.PingLunInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.core.datedeal.untils.CustomHttpURLConnection;
import com.garvavia.service.MainService;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.CommonUtil;
import com.garvavia.utils.CommonUtils;
import com.garvavia.utils.FileToZip;
import com.garvavia.utils.ParseXML;
import com.garvavia.utils.Player;
import com.garvavia.utils.ScrollListView;
import com.umeng.analytics.MobclickAgent;
import com.zc.RecordDemo.MyAudioRecorder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for most controls and as the NewsCollectionInterface callback for its
 * own mFactory, so favourite results arrive in setOnNewsCollectionInterface.
 */
public class ShowDeatilsAudioActivity extends Activity implements OnClickListener, NewsCollectionInterface {
    private WebView wb_content;
    private TextView title;
    private TextView time;
    private TextView source;
    private TextView tv_thing_dec;
    private ImageView collection;
    private ImageView back;
    private ImageView share;
    /**
     * Returned from the WebView touch listener; while true, onTouch reports every touch on the
     * content as consumed.
     */
    private boolean kaiqixiaoping = true;
    private String noidid;
    private String newsid;
    private AccessFactory mFactory;
    private NewsCollectionBean mNewsCollectionBean;
    private MainJsonBean mainbean;
    protected NewContentJsonBean bean = new NewContentJsonBean();
    private RelativeLayout pb_huanchong;
    private ImageView img_yulanpic;
    private ImageView img_playbutton;
    private RelativeLayout rl_pbsc;
    private TextView tv_statussc;
    private RelativeLayout rl_pb;
    private TextView tv_titlecontent;
    private TextView tv_detailwebTitle;
    private TextView tv_detailwebHtml;
    private ScrollView scrollView1;
    private LinearLayout ll_titlecontent;
    private String contentbean;
    /**
     * True when no track is loaded or the last one finished; playMusic then calls playUrl from the
     * start instead of pausing or resuming.
     */
    private boolean completeFlag = true;
    private String text;
    private RelativeLayout rl_vodeiView;
    private ImageView iv_voice;
    private SeekBar sb_audio;
    private TextView tv_time;
    private TextView tv_size;
    private Player player;
    private SpannableStringBuilder tvStyle;
    private DisplayMetrics dm;
    /**
     * Toggle for the record button: true means the next tap starts recording, false means it stops
     * and uploads.
     */
    private boolean luYinFlag = true;
    private PopupWindow popupWindowVoice;
    /**
     * Set to false on the first play tap; message 1 checks it so a tap made before the content
     * arrived still starts playback once the play path is known.
     */
    private boolean isFirstPlay = true;
    private EditText speak_et;
    private PopupWindow popupWindow;
    /**
     * Together with completeFlag it selects the playMusic branch: true/true starts a fresh track,
     * true/false pauses, and false resumes the paused MediaPlayer.
     */
    private boolean audioFlag = true;
    /**
     * Created while the activity is constructed, so its messages run on the main thread; the
     * content thread, the timer and the network callbacks send numbered messages here to touch
     * views. Message numbers: 0 timer tick, 1 content loaded, 2 comment submitted, 3 and 4
     * favourite result, 5 and 6 comment list, 7 play tap, 110 to 112 font size.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    if (tv_size != null) {
                        if (player != null) {
                            // When the track has finished, the running timer task is cancelled and
                            // both flags are reset, so the next tap on the play icon restarts the
                            // track from the beginning.
                            if (player.isComplete()) {
                                mTimerTask.cancel();
                                audioFlag = true;
                                completeFlag = true;
                            } else {
                                if (player != null) {

                                    // The player's current position is formatted by getTime as
                                    // seconds, so a value of 75 shows "1:15".
                                    int current = player.getCurrent();
                                    String timeText = getTime(current);
                                    tv_size.setText(timeText);
                                }
                            }
                        }
                    }

                    break;
                case 1:
                    // Message 1 comes from initData after bean has been replaced with the parsed
                    // article.
                    initView();
                    if (!isFirstPlay) {//内容到达之前已点了播放
                        playMusic();
                    }
                    break;
                case 2:

                    // Sent by the add-comment callback after it stores mStatus. The overlay,
                    // toast, popup dismissal and list reload run only for the status "success".
                    if (mStatus.equals("success")) {
                        rl_pbsc.setVisibility(View.GONE);
                        Toast.makeText(ShowDeatilsAudioActivity.this, "评论提交成功", Toast.LENGTH_SHORT).show();
                        popupWindow.dismiss();
                        getPingLunDataRefresh();
                    }
                    break;
                case 3:
                    // Favourite request answered with a bean; the server message from that bean is
                    // shown as the toast.
                    rl_pbsc.setVisibility(View.GONE);
                    Toast.makeText(ShowDeatilsAudioActivity.this, mNewsCollectionBean.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    rl_pbsc.setVisibility(View.GONE);
                    Toast.makeText(ShowDeatilsAudioActivity.this, "收藏添加失败", Toast.LENGTH_SHORT).show();
                    break;
                // Sent by the first comment load; it builds a new adapter for the list.
                case 5:
                    initViewPinglun();
                    break;
                case 6:
                    // Sent by a refresh. If an adapter already exists (dateFlag), its list is
                    // swapped; otherwise the adapter is built now.
                    if (pinglunList != null && pinglunList.size() > 0) {
                        if (dateFlag) {
                            adapter.setList(ShowDeatilsAudioActivity.this, pinglunList);
                            ScrollListView.setListViewHeightBasedOnChildren(commentList);
                        } else {
                            initViewPinglun();
                        }
                    }
                    break;
                case 7:
                    playMusic();
                    break;
                // The three font buttons in the settings popup route through onClick to these
                // messages, which change the WebView's text size.
                case 110:
                    wb_content.getSettings().setTextSize(TextSize.SMALLER);
                    break;
                case 111:
                    wb_content.getSettings().setTextSize(TextSize.LARGEST);
                    break;
                case 112:
                    wb_content.getSettings().setTextSize(TextSize.NORMAL);
                    break;
            }
        }
    };
    private ProgressBar audioProgress;
    ImageView im_ziti;
    private int screenWidth;
    private int screenHeight;
    private HomeBroadcast mHomeBroadcast;
    private String userId;
    private AccessFactory mFactorySetPingLun;
    private ListView commentList;
    private CommentListViewAdapter adapter;
    private AccessFactory mFactoryGetPinglun;
    private List<PingLunListBean> pinglunList;
    private ImageView voiceComment;
    private boolean collectflag;
    private TextView commentnum;
    private String mp3Path;
    private MyAudioRecorder recorder;
    private String mStatus;
    private UploadManagerReceiver upmanageReceiver;
    private IntentFilter filter;
    private String fileID;
    private TaskInfo taskInfo;
    /**
     * Set to true once initViewPinglun has created the adapter; message 6 uses it to pick between
     * swapping the list and creating the adapter.
     */
    private boolean dateFlag;

    /**
     * Nothing in this class changes these two values, so every comment request asks for page 1
     * with 20 entries.
     */
    private int currpage = 1;
    private int pageSize = 20;

    /**
     * 复写父类的方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.showdetail_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕一直不息屏
        // The screen size is read before findView, because findView and initView depend on dm,
        // screenWidth and screenHeight.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // The same recorder is reused for every voice comment. The record button creates a new one
        // only if this field is null.
        recorder = new MyAudioRecorder("voice_yuyipinglun");
        mFactory = new AccessFactory(ShowDeatilsAudioActivity.this, this);
        pinglunList = new ArrayList<PingLunListBean>();
        mHomeBroadcast = new HomeBroadcast();
        findView();
        // Registered here and unregistered in onDestroy, so the Home-key listener lives for the
        // whole activity.
        registerReceiver(mHomeBroadcast, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes the activity; release then frees the two image views and pauses
        // playback.
        super.onBackPressed();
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
     * Shared by the Back path and the Home-key broadcast. Each resource is checked for null, so a
     * call made before findView finished does not touch missing views.
     */
    private void release() {
        finish();
        if (img_yulanpic != null) {
            GJTApplicationManager.releaseImageView(img_yulanpic);
        }
        if (voiceComment != null) {
            GJTApplicationManager.releaseImageView(voiceComment);
        }
        if (player != null) {
            player.pause();
        }
    }

    /**
     * 找控件，获取图片对象并设置点击事件
     */
    private void findView() {
        im_ziti = ((ImageView) findViewById(R.id.im_ziti));
        im_ziti.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showWindow();
            }
        });
        wb_content = (WebView) findViewById(R.id.new_list_content);//内容的控件
        title = (TextView) findViewById(R.id.title);//标题
        time = (TextView) findViewById(R.id.time);//时间
        source = (TextView) findViewById(R.id.source);//来源
        tv_thing_dec = ((TextView) findViewById(R.id.tv_thing_dec));
        collection = (ImageView) findViewById(R.id.im_collectxin);//收藏的控件
        back = (ImageView) findViewById(R.id.im_back);//返回的控件
        share = (ImageView) findViewById(R.id.im_share);//分享的控件
        voiceComment = (ImageView) findViewById(R.id.iv_voicecommenttijiao);
        rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);//进度的控件
        rl_pbsc = (RelativeLayout) findViewById(R.id.rl_pbsc);//收藏的操作进行时控件
        tv_statussc = (TextView) findViewById(R.id.tv_statussc);
        tv_titlecontent = (TextView) findViewById(R.id.tv_titlecontent);//核心事实
        tv_detailwebTitle = (TextView) findViewById(R.id.tv_detailwebTitle);//副标题
        tv_detailwebHtml = (TextView) findViewById(R.id.tv_detailwebHtml);//主题内容
        pb_huanchong = (RelativeLayout) findViewById(R.id.pb_huanchong);
        img_yulanpic = (ImageView) findViewById(R.id.img_yulanpic);//预览图
        img_playbutton = (ImageView) findViewById(R.id.img_playbutton);//播放
        audioProgress = (ProgressBar) findViewById(R.id.audioProgress);//音频缓冲进度
        // Only an exact 1080 by 1812 pixel screen gets the smaller header text sizes; any other
        // size keeps the layout values.
        if (screenWidth == 1080 && screenHeight == 1812) {
            title.setTextSize(14f);
            time.setTextSize(12f);
            source.setTextSize(12f);
            tv_thing_dec.setTextSize(12f);
        }
        pb_huanchong.setVisibility(View.GONE);
        img_yulanpic.setVisibility(View.GONE);
        img_playbutton.setVisibility(View.GONE);
        collection.setOnClickListener(this);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        voiceComment.setOnClickListener(this);
        commentnum = (TextView) findViewById(R.id.commentnum);


        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);//整个界面的容器
        ll_titlecontent = (LinearLayout) findViewById(R.id.ll_titlecontent);//整个核心事实的容器
        rl_vodeiView = (RelativeLayout) findViewById(R.id.video);//视频的控件
        rl_vodeiView.setVisibility(View.GONE);
        iv_voice = (ImageView) findViewById(R.id.iv_voice);//播放音频的图标
        sb_audio = (SeekBar) findViewById(R.id.sb_audio);//播放进度条
        tv_time = (TextView) findViewById(R.id.tv_time);//音频总时长
        tv_size = (TextView) findViewById(R.id.tv_size);//当前的播放的时间
        iv_voice.setOnClickListener(this);
        // The three icons are decoded with BitmapUtils.readBitMap, and the play and favourite
        // icons are later swapped through the same helper.
        iv_voice.setImageBitmap(BitmapUtils.readBitMap(ShowDeatilsAudioActivity.this, R.drawable.player));//播放
        collection.setImageBitmap(BitmapUtils.readBitMap(ShowDeatilsAudioActivity.this, R.drawable.collectxin));//收藏
        share.setImageBitmap(BitmapUtils.readBitMap(ShowDeatilsAudioActivity.this, R.drawable.share1));//分享

        speak_et = (EditText) findViewById(R.id.speak_et);
        // Not focusable, so a tap fires the click listener and opens the comment popup instead of
        // the keyboard; a user who is not logged in gets a toast.
        speak_et.setFocusable(false);
        speak_et.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (Configs.isLogin(ShowDeatilsAudioActivity.this)) {
                    showpopu(arg0);
                } else {
                    Toast.makeText(ShowDeatilsAudioActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
            }
        });
        commentList = (ListView) findViewById(R.id.commentList);

        // Every later field read on mainbean depends on this extra. When it is absent, the header
        // stays empty and neither the content thread nor the player is created.
        mainbean = (MainJsonBean) getIntent().getSerializableExtra("newsbean");//序列化获取mainbean
        tv_size.setText("00:00");
        if (mainbean != null) {

            if (mainbean.getName() != null) {
                title.setText(mainbean.getName().trim());//标题赋值
            }
            if (mainbean.getPubtime() != null) {
                time.setText(mainbean.getPubtime().trim());//创建时间
            }
            if (mainbean.getNewsSource() != null) {
                source.setText(mainbean.getNewsSource().trim());//来源赋值
            }

            // noidid and newsid are set only when both values exist; initData does nothing unless
            // both are non-null.
            if (mainbean.getNodeid() != null && mainbean.getId() != null) {
                noidid = mainbean.getNodeid();//节点
                newsid = mainbean.getId();//新闻id
            }

            if (mainbean.getNewsAbstract() != null) {
                if (mainbean.getNewsAbstract() != null && mainbean.getNewsAbstract().length() > 0) {

                    ll_titlecontent.setVisibility(View.VISIBLE);//是否有核心事实
                    tv_titlecontent.setText(mainbean.getNewsAbstract().trim());//核心事实

                    //设置核心事实的颜色，大小，背景颜色
                    tvStyle = new SpannableStringBuilder("\b核心事实" +
                            "\b\b\b" + mainbean.getNewsAbstract().trim());

                    // The builder holds "\b", four label characters, then three "\b", and the
                    // abstract starts at index 8. Span 0 to 6 covers the first \b, the label and
                    // one \b. For an abstract of 30 characters, the content span runs from 8 to
                    // 38, because tv_titlecontent still holds the trimmed abstract set just above.
                    tvStyle.setSpan(new BackgroundColorSpan(Color.RED), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //背景色
                    if (screenWidth == 1080 && screenHeight == 1812) {
                        tvStyle.setSpan(new TextAppearanceSpan(this, R.style.stylehexin1), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置文字的颜色
                        // The end index comes from tv_titlecontent's current text, the trimmed
                        // abstract, so the span ends exactly at the end of the builder.
                        tvStyle.setSpan(new TextAppearanceSpan(this, R.style.stylecontent1), 8, (tv_titlecontent.getText().toString().length() + 8), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置文字的颜色
                    } else {
                        tvStyle.setSpan(new TextAppearanceSpan(this, R.style.stylehexin), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置文字的颜色
                        tvStyle.setSpan(new TextAppearanceSpan(this, R.style.stylecontent), 8, (tv_titlecontent.getText().toString().length() + 8), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置文字的颜色
                    }
                    tv_titlecontent.setText(tvStyle);
                }
            } else {
                ll_titlecontent.setVisibility(View.GONE);
            }
            if (mainbean.getNewsArgs0() != null && mainbean.getNewsArgs0().length() > 0) {
                tv_detailwebTitle.setText(mainbean.getNewsArgs0().trim());//副标题
            } else {
                tv_detailwebTitle.setVisibility(View.GONE);
            }
            if (mainbean.getNewsArgs1() != null && mainbean.getNewsArgs1().length() > 0) {
                tv_detailwebHtml.setText(mainbean.getNewsArgs1().trim());//主体内容的赋值
            } else {
                tv_detailwebHtml.setVisibility(View.GONE);
            }
//如果是收藏列表，那么也要把收藏的图片进行一下赋值，表示已经收藏了
            if (getIntent().getStringExtra("tag").equals("collect")) {
                collection.setImageBitmap(BitmapUtils.readBitMap(ShowDeatilsAudioActivity.this, R.drawable.collectxin1));
                collectflag = false;
            }

            // Applied after the "collect" tag check, so a present alreadyScribe value wins: "0"
            // shows the empty heart and allows adding, "1" shows the filled heart and allows
            // removing. Any other value leaves the earlier state.
            if (mainbean.getAlreadyScribe() != null && !"".equals(mainbean.getAlreadyScribe())) {
                if (Integer.parseInt(mainbean.getAlreadyScribe()) == 0) {
                    collection.setImageBitmap(BitmapUtils.readBitMap(ShowDeatilsAudioActivity.this, R.drawable.collectxin));
                    collectflag = true;
                } else if (Integer.parseInt(mainbean.getAlreadyScribe()) == 1) {
                    collection.setImageBitmap(BitmapUtils.readBitMap(ShowDeatilsAudioActivity.this, R.drawable.collectxin1));
                    collectflag = false;
                }
            }

            // The article request blocks on the network, so it runs on its own thread; it reports
            // back through message 1.
            new Thread() {
                public void run() {
                    initData();//获取主题内容等其他信息内容
                }
            }.start();
            // The player is bound to sb_audio for progress display. It exists only when mainbean
            // was present, and playMusic and the lifecycle methods check it for null.
            player = new Player(sb_audio);

        }
        // Runs whether or not mainbean was present, after the header fields are filled.
        getPingLunData();
    }

    @SuppressWarnings("deprecation")
    private void showpopu(View v) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.pinglupop, null);

        ImageView quxiao = (ImageView) mMenuView.findViewById(R.id.iv_quxiao);
        ImageView tijiao = (ImageView) mMenuView.findViewById(R.id.iv_tijiao);
        final EditText et_content = (EditText) mMenuView.findViewById(R.id.et_content);
        final Button zhantie = (Button) mMenuView.findViewById(R.id.zhantie);
        // A long press reveals the paste button. Returning false lets the EditText's own
        // long-press handling continue as well.
        et_content.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                zhantie.setVisibility(View.VISIBLE);
                return false;
            }
        });
        zhantie.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                zhantie.setVisibility(View.GONE);
                et_content.setText(Configs.getClipboardManager(ShowDeatilsAudioActivity.this));
            }
        });
        // The comment popup is stored in popupWindow, the same field showWindow uses for the font
        // popup, so message 2 and getPopupWindow act on whichever was created last.
        popupWindow = new PopupWindow(mMenuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        quxiao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        // Empty text is rejected with a toast. Otherwise the keyboard is hidden and the progress
        // overlay stays up until message 2 hides it.
        tijiao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String content = et_content.getText().toString();
                if (content.length() > 0) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
                    rl_pbsc.setVisibility(View.VISIBLE);
                    tv_statussc.setText("正在提交评论...");
                    setPIngLUnData(content);
                } else {
                    Toast.makeText(ShowDeatilsAudioActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * A new AccessFactory is created per submission, and the async task reads mFactorySetPingLun,
     * so the field must be assigned before execute runs below. Login and network state are checked
     * again here even though the caller already checked login.
     */
    private void setPIngLUnData(String content) {
        //实例化一个AccessFactory对象
        mFactorySetPingLun = new AccessFactory(ShowDeatilsAudioActivity.this, new AddPingLunInterface() {
            @Override
            public void setOnAddPingLun(String status, int code) {

                // A null or empty status sends nothing, and the overlay stays visible.
                if (status != null && status != "") {
                    mStatus = status;
                    handler.sendEmptyMessage(2);
                }
            }
        });
        //网络判断
        if (this != null) {

            if (NetWorkState.getState(this) != 3) {
                if (Configs.isLogin(ShowDeatilsAudioActivity.this)) {
                    LoginBean userInfo = GJTApplicationManager.getClientUser();

                    try {
                        // Both the comment and the user name are URL-encoded as UTF-8 before being
                        // put into the query. If encoding throws, only the stack trace is printed,
                        // no request is sent, and the overlay stays up.
                        String cc = URLEncoder.encode(content, "utf-8");
                        String userName = URLEncoder.encode(userInfo.getUsername(), "utf-8");
                        // The news id fills the first three placeholders of Configs.addPingLunUrl,
                        // followed by the encoded name, the encoded text and the user id.
                        String path = String.format(Configs.addPingLunUrl, mainbean.getId(), mainbean.getId(), mainbean.getId(), userName, cc, userInfo.getUserId());
                        new GetDateAsyncTaskAddPinglun().execute(path, userInfo.getSessionId(), userInfo.getAuth());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * 获取评论列表
     */
    private void getPingLunData() {
        // First load of comments. Unlike the refresh, it works without login by sending empty
        // session and auth values, and it ignores an empty list apart from clearing dateFlag.
        mFactoryGetPinglun = new AccessFactory(ShowDeatilsAudioActivity.this, new PingLunInterface() {

            @Override
            public void setOnPingLun(List<PingLunListBean> list, int code, int biaoshi) {
                // Results are used only when biaoshi is 0; the fetch task below passes 0 as the
                // last argument to getPinglunList.
                if (biaoshi == 0) {
                    if (list.size() > 0) {
                        pinglunList = list;
                        handler.sendEmptyMessage(5);
                    } else {
                        dateFlag = false;
                    }
                }

            }
        });

        if (this != null) {

            if (NetWorkState.getState(this) != 3) {
                if (Configs.isLogin(ShowDeatilsAudioActivity.this)) {
                    LoginBean userInfo = GJTApplicationManager.getClientUser();

                    String path = String.format(Configs.pingLunUrl, mainbean.getId(), currpage, pageSize);
                    new GetDateAsyncTaskPinglun().execute(path, userInfo.getSessionId(), userInfo.getAuth());
                } else {

                    // Anonymous request: the same URL, but with empty strings for the session and
                    // auth parameters.
                    String path = String.format(Configs.pingLunUrl, mainbean.getId(), currpage, pageSize);
                    new GetDateAsyncTaskPinglun().execute(path, "", "");
                }

            } else {
                Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Reload after a text or voice comment succeeds. It replaces mFactoryGetPinglun with a
     * callback that posts message 6, so an existing adapter is updated instead of rebuilt. It
     * requires login and does nothing for an empty result.
     */
    private void getPingLunDataRefresh() {
        mFactoryGetPinglun = new AccessFactory(ShowDeatilsAudioActivity.this, new PingLunInterface() {

            @Override
            public void setOnPingLun(List<PingLunListBean> list, int code, int biaoshi) {
                if (list.size() > 0) {
                    pinglunList = list;
                    handler.sendEmptyMessage(6);
                }

            }
        });

        if (this != null) {

            if (NetWorkState.getState(this) != 3) {
                if (Configs.isLogin(ShowDeatilsAudioActivity.this)) {
                    LoginBean userInfo = GJTApplicationManager.getClientUser();

                    String path = String.format(Configs.pingLunUrl, mainbean.getId(), currpage, pageSize);
                    new GetDateAsyncTaskPinglun().execute(path, userInfo.getSessionId(), userInfo.getAuth());
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * dateFlag is set first, so later refreshes reuse this adapter through setList. The list
     * height is recalculated after every data change here and in message 6.
     */
    private void initViewPinglun() {


        dateFlag = true;
        adapter = new CommentListViewAdapter(ShowDeatilsAudioActivity.this, pinglunList);
        commentList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        ScrollListView.setListViewHeightBasedOnChildren(commentList);
    }


    /**
     * 获取时间
     *
     * @param seccond 秒
     * @return String 时间
     */
    private String getTime(int seccond) {
        String time;
        // Seconds are split into minutes and seconds, with the seconds padded to two digits. For
        // example, 125 gives "2:05", 600 gives "10:00", 45 gives "00:45" and 7 gives "00:07".
        // Minutes are not padded.
        if (seccond >= 60) {
            int miao = seccond % 60;
            int fen = seccond / 60;
            //如果秒小于10则在前面补0
            if (miao < 10) {
                time = fen + ":0" + miao;
            } else {
                time = fen + ":" + miao;
            }
        } else {

            if (seccond < 10) {
                time = "00:0" + seccond;
            } else {
                time = "00:" + seccond;
            }

        }
        return time;
    }

    /**
     * 获取文件的size
     */
    @SuppressLint("DefaultLocale")
    private String getSize(String size) {
        // Divides the byte count by 1024 and keeps two decimals; "1536" gives "1.50". A
        // non-numeric string throws NumberFormatException.
        double result = Double.parseDouble(size) / 1024;
        return String.format("%.2f", result);
    }

    /*
     * initView主体内容
     * 对webview进行操作
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initView() {
        // Image width in dp, with 20 taken off for margins. A 1080 px screen at density 3.0 gives
        // px2dip 360, so images get 340.
        int width = px2dip(ShowDeatilsAudioActivity.this, dm.widthPixels);
        width = width - 20;

        if (bean != null && bean.getPlaypath() != null && bean.getPlaypath().size() > 0) {

            if (bean.getPlaypath().get(0).getDuration() != null) {
                // The duration is parsed as whole seconds and formatted with getTime; a
                // non-numeric value throws here on the main thread.
                tv_time.setText(getTime(Integer.parseInt(bean.getPlaypath().get(0).getDuration())));
            }

            tv_size.setText("00:00");
        }



        /*
         * 主题内容进行赋值
         */
        if (bean != null && bean.getContent() != null) {
            // Escaped quotes are restored first, so the later replacements see plain HTML
            // attributes. Background colours and the multipage markers are then removed.
            contentbean = bean.getContent().trim();
            text = contentbean.replace("\\\"", "\"");
            text = text.replaceAll("background-color", "");
            // Server-relative image paths are turned into absolute URLs, because the page is
            // loaded with no base URL and relative paths would not resolve.
            text = text.replaceAll("/CMSNEWSIMG/", Configs.imagUrl + "/CMSNEWSIMG/");
            text = text.replaceAll("/cms/cms_images", Configs.addUrl + "/cms/cms_images");
            text = text.replaceAll("CMSArticleMultiPage", "");
            text = text.replaceAll("/cms/system/editor/multipage.jpg", "");
            // The text is split on the jpg-plus-quote ending, and each piece except the last is
            // one image reference. For `<img src="a.jpg"><img src="b.jpg">` the pieces give `<img
            // src="a.jpg"` and `><img src="b.jpg"`, and a width attribute is appended right after
            // each closing quote.
            if (text.contains(".jpg")) {

                String[] arr = text.split(".jpg\"");
                for (int i = 0; i < arr.length; i++) {
                    String str1 = arr[i] + ".jpg\"";
                    if (i != arr.length - 1) {
                        text = text.replace(str1, str1 + "width=\"" + width + "\"");
                    }
                }

            }

            // Renaming style, height and width attributes stops the WebView from applying them;
            // this includes the width attributes just inserted. The only sizing left for images is
            // the inline style added to uppercase <IMG tags on the next step.
            text = text.replaceAll("style=", "stayle=");
            text = text.replaceAll("height=", "heighdt=");
            text = text.replaceAll("width=", "wadth=");

            System.out.println("text=====" + text);
            // replaceAll is case-sensitive, so only tags written exactly as "<IMG" get the fixed
            // pixel width.
            text = text.replaceAll("<IMG", "<IMG  " + "style=\"" + "width:" + width + "px;" + "\"");

            // A fixed, non-scalable viewport wraps the cleaned body so the page lays out at device
            // width.
            String url = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" " + " \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"
                    + "<html xmlns=\"http://www.w3.org/1999/xhtml\" >" + "<head>"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>"
                    + "<title></title></head><body>"
                    + text + "</body></html>";
            System.out.println("url:" + url);
            wb_content.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);//解决页面错乱
            wb_content.getSettings().setJavaScriptEnabled(true);//设置是否支持js支持
            wb_content.getSettings().setDefaultTextEncodingName("utf-8");//设置编码
            wb_content.setBackgroundColor(Color.TRANSPARENT);//背景色
            wb_content.getSettings().setBlockNetworkImage(false);//是否显示网络图片
            wb_content.getSettings().setUseWideViewPort(true);//支持viewport宽度
            // With a null base URL, only the absolute image URLs produced above can load.
            wb_content.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);



        }

        /*
         * 当点击内容时，当前界面滚动控制
         */
        wb_content.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The result decides whether the WebView's own touch handling is skipped; it
                // depends only on kaiqixiaoping.
                return kaiqixiaoping;
            }
        });


        /*
         * 设置WebViewClient监听
         */
        wb_content.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading overlay only after the WebView reports that the page has
                // finished.
                rl_pb.setVisibility(View.GONE);
            }

        });

    }

    /**
     * 获取主题内容的赋值
     */
    private void initData() {
        // Runs on the thread started in findView and blocks on the network. The user id, session
        // and auth are sent when a client user exists; otherwise empty credentials are sent.
        if (noidid != null && newsid != null) {
            LoginBean userbean = GJTApplicationManager.getClientUser();
            String result = null;
            if (userbean != null) {
                // The URL is built by plain concatenation. Because the result is passed through
                // String.format, any '%' in these values would be read as a format specifier.
                String getUrl = String.format(Configs.NewContenturl + "newsId=" + newsid + "&nodeId=" + noidid + "&userId=" + userbean.getUserId());

                result = CustomHttpURLConnection.PostFromWebByHttpURLConnection1(getUrl, userbean.getSessionId(), userbean.getAuth());

            } else {
                String getUrl = String.format(Configs.NewContenturl + "newsId=" + newsid + "&nodeId=" + noidid);

                result = CustomHttpURLConnection.PostFromWebByHttpURLConnection1(getUrl, "", "");
            }

            if (result != null) {
                try {
                    // bean is replaced before message 1 is sent, so initView and playMusic on the
                    // main thread read the new content. Parse exceptions are printed and nothing
                    // is posted.
                    NewContentJsonBean contentbean = Parse.getNewsContentresult(result);
                    if (contentbean != null && !"".equals(contentbean)) {
                        bean = contentbean;
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 像素转dip
     */
    public static int px2dip(Context context, float pxValue) {
        // Divides by the display density and rounds half up: 1080 px at density 3.0 gives 360.5,
        // which truncates to 360.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 实现父类接口的OnClick方法，给各个控件添加监听
     */
    @Override
    public void onClick(View v) {
        // Shared click handler for the header icons, the play icon, the voice-comment button and
        // the three font buttons, which showWindow also wires to this method.
        switch (v.getId()) {
            case R.id.textsmalligto:

                Message message = new Message();
                message.what = 110;
                handler.sendMessage(message);
                break;
            case R.id.textnormalto:

                Message message2 = new Message();
                message2.what = 112;
                handler.sendMessage(message2);
                break;
            case R.id.textbigto:

                Message messages = new Message();
                messages.what = 111;
                handler.sendMessage(messages);
                break;
            case R.id.iv_voice:

                // Only the first tap swaps the play icon for the buffering spinner. Every tap then
                // goes through message 7, so playMusic always runs on the main thread.
                if (isFirstPlay) {
                    System.out.println("执行:zhixing");
                    isFirstPlay = false;
                    iv_voice.setVisibility(View.GONE);
                    audioProgress.setVisibility(View.VISIBLE);
                }
                handler.sendEmptyMessage(7);
                break;
            case R.id.iv_voicecommenttijiao:

                if (Configs.isLogin(this)) {
                    popwindow(v);
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.im_back:
                // The player is stopped and the timer task cancelled only when both references are
                // non-null.
                finish();
                if (player != null && mTimerTask != null) {
                    player.stop();
                    mTimerTask.cancel();
                }

                break;
            case R.id.im_collectxin:

                if (Configs.isLogin(this)) {
                    // The network check is made before the request, so the heart icon and
                    // collectflag change at once, before the server answers. When the state is 3,
                    // the request method shows the failure toast and the icon stays as it was.
                    boolean willSend = NetWorkState.getState(this) != 3;
                    if (collectflag) {
                        addCollection();
                        if (willSend) {
                            collectflag = false;
                            collection.setImageBitmap(BitmapUtils.readBitMap(ShowDeatilsAudioActivity.this, R.drawable.collectxin1));
                        }
                    } else {
                        cancelCollection();
                        if (willSend) {
                            collectflag = true;
                            collection.setImageBitmap(BitmapUtils.readBitMap(ShowDeatilsAudioActivity.this, R.drawable.collectxin));
                        }
                    }

                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.im_share:
                // isFastDoubleClick filters out rapid repeat taps so only one share dialog opens.
                if (!CommonUtils.isFastDoubleClick()) {
                    showShare(false, null, false);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 音频播放
     */
    private void playMusic() {
        // Nothing happens until the loaded content has a first play path with a non-empty URL. A
        // tap that arrives earlier is replayed by message 1. Example sequence: first tap starts,
        // second pauses (audioFlag false), third resumes, and after completion the handler resets
        // both flags so the next tap starts over.
        if (bean != null && bean.getPlaypath() != null && bean.getPlaypath().size() > 0) {
            if (bean.getPlaypath().get(0).getUrl() != null && bean.getPlaypath().get(0).getUrl() != "" && bean.getPlaypath().get(0).getUrl().length() > 0) {
                if (audioFlag) {
                    if (completeFlag) {

                        iv_voice.setVisibility(View.GONE);
                        // The prepared listener is attached after playUrl returns. It shows the
                        // play icon again and hides the spinner once the MediaPlayer is ready.
                        player.playUrl(bean.getPlaypath().get(0).getUrl().trim());
                        player.mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                iv_voice.setVisibility(View.VISIBLE);
                                audioProgress.setVisibility(View.GONE);
                            }
                        });
                        // Marks the track as in progress, so the next tap takes the pause branch.
                        completeFlag = false;
                        iv_voice.setImageBitmap(BitmapUtils.readBitMap(ShowDeatilsAudioActivity.this, R.drawable.playerpause));
                        // 已取消的TimerTask不能再次调度，每次播放使用新的任务
                        mTimerTask = createTimerTask();
                        mTimer.schedule(mTimerTask, 0, 1000);
                    } else {
                        if (player != null) {
                            player.pause();
                            // Clearing audioFlag sends the next tap to the resume branch, which
                            // calls start on the existing MediaPlayer without reloading.
                            audioFlag = false;
                            iv_voice.setVisibility(View.VISIBLE);
                            audioProgress.setVisibility(View.GONE);
                            iv_voice.setImageBitmap(BitmapUtils.readBitMap(ShowDeatilsAudioActivity.this, R.drawable.player));
                        }
                    }
                } else {
                    iv_voice.setImageBitmap(BitmapUtils.readBitMap(ShowDeatilsAudioActivity.this, R.drawable.playerpause));
                    iv_voice.setVisibility(View.VISIBLE);
                    audioProgress.setVisibility(View.GONE);
                    if (player != null) {
                        // Resumes from the paused position; the timer task scheduled at start is
                        // still running, so the time label continues updating.
                        player.mediaPlayer.start();
                        audioFlag = true;
                    }

                }
            }

        }


    }

    /**
     * 播放定时器，每隔一秒发送一个消息
     */
    private Timer mTimer = new Timer();
    /**
     * This initial task is never scheduled; playMusic replaces it before each schedule call. It
     * keeps mTimerTask non-null for the cancel calls in the handler and the Back button.
     */
    TimerTask mTimerTask = createTimerTask();

    /**
     * Each tick sends message 0 while a player exists, and the handler then reads the position or
     * stops the task on completion.
     */
    private TimerTask createTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                if (player != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        };
    }

    /**
     * 发表评论（语音评论）
     *
     * @param v
     */
    public void popwindow(View v) {
        // Builds the voice-comment popup from the shared popwindows layout with the add button
        // hidden; the popup is kept in popupWindowVoice so the upload receiver can dismiss it on
        // success.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = mLayoutInflater.inflate(R.layout.popwindows, null);
        ImageView add = (ImageView) mMenuView.findViewById(R.id.add);
        final ImageView speak = (ImageView) mMenuView.findViewById(R.id.speak);
        final TextView tv_voice_recorder_tip = (TextView) mMenuView.findViewById(R.id.tv_voice_recorder_tip);
        LinearLayout popup = (LinearLayout) mMenuView.findViewById(R.id.popup);
        // "#eeffffff" is ARGB, so the background is white with alpha 0xEE, slightly translucent.
        popup.setBackgroundColor(Color.parseColor("#eeffffff"));
        popup.setPadding(0, 0, 0, 25);
        add.setVisibility(View.GONE);
        //实例化一个PopupWindow对象，设置它的宽和高
        popupWindowVoice = new PopupWindow(mMenuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindowVoice.setAnimationStyle(R.style.AnimationFade);
        popupWindowVoice.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(ShowDeatilsAudioActivity.this, "点击添加", Toast.LENGTH_SHORT).show();
            }
        });

        /* 录音按钮操作 */
        speak.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // The same button starts and stops recording, and luYinFlag records which tap
                // comes next.
                if (luYinFlag) {
                    luYinFlag = false;
                    // Playback is paused before recording starts, so the microphone does not pick
                    // up the track.
                    if (player != null) {
                        player.pause();
                        iv_voice.setImageBitmap(BitmapUtils.readBitMap(ShowDeatilsAudioActivity.this, R.drawable.player));//暂停
                    }
                    System.out.println("按下操作");
                    tv_voice_recorder_tip.setText("点击停止...");
                    if (recorder != null) {
                        recorder.prepare();
                        recorder.startRecording();
                    } else {
                        recorder = new MyAudioRecorder("voice_yuyipinglun");
                        recorder.prepare();
                        recorder.startRecording();
                    }
                } else {
                    luYinFlag = true;
                    tv_voice_recorder_tip.setText("点击录音");
                    System.out.println("抬起操作");
                    speak.setBackgroundResource(R.drawable.speak);
                    // stopRecording returns the recorded file path, which is then uploaded. The
                    // recorder is released, and the next recording calls prepare on the same
                    // object again.
                    mp3Path = recorder.stopRecording();
                    recorder.release();
                    if (popupWindowVoice != null) {
                        if (popupWindowVoice.isShowing()) {
                            popupWindowVoice.dismiss();
                        }
                    }
                    rl_pbsc.setVisibility(View.VISIBLE);
                    tv_statussc.setText("正在上传...");
                    uploadVoice(mp3Path);

                }
            }
        });
    }

    /*
     * 上传语音评论
     */
    protected void uploadVoice(String mp3Path) {
        // Requires a client user. The recording is packed by FileToZip.pathXML into an upload
        // package described by a data XML file, then queued as a task under a new UUID.
        if (GJTApplicationManager.getClientUser() != null && !"".equals(GJTApplicationManager.getClientUser())) {
            String username = GJTApplicationManager.getClientUser().getUsername();
            // The news id goes in the fifth slot and "2" in the sixth; the first slot is the
            // comment label and the third the user name.
            String[] textInfo = {"语音评论", "", username, "", newsid, "2", ""};
            ArrayList<String> voicePath = new ArrayList<String>();
            voicePath.add(mp3Path);
            RSSBean bean = FileToZip.pathXML(Configs.voiceType, textInfo, voicePath);
            if (bean != null && !"".equals(bean)) {
                // The UUID is kept in fileID and also stored in Configs.uploadUUID, where other
                // classes can read which upload is current.
                fileID = CommonUtil.getUUID();
                Configs.uploadUUID = fileID;
                String dataXmlPath = bean.getDataXmlPath();
                System.out.println("=============== 开始 添加任务 =============== ");
                addTasks(fileID, null, dataXmlPath);
                // A new receiver is registered for every upload. Each receiver unregisters itself
                // on its terminal message, 3, 4 or 6.
                upmanageReceiver = new UploadManagerReceiver();
                filter = new IntentFilter();
                filter.addAction("com.garvavia.guoji.UploadManagerReceiver");
                registerReceiver(upmanageReceiver, filter);
                getUploadInfo(fileID);
            } else {
                rl_pbsc.setVisibility(View.GONE);
                Toast.makeText(this, "上传失败,请重新录音", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请先登陆", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 添加上传任务
     *
     * @param uuid
     * @param object
     * @param dataXmlPath
     */
    protected void addTasks(String uuid, Object object, String dataXmlPath) {

        // Creates a SharedPreferences file named after the task UUID. It starts with zero length
        // and progress, no task path, the data XML path, not finished and status 0. commit writes
        // synchronously, so getUploadInfo can read the values right away.
        SharedPreferences preferences = getSharedPreferences(uuid, MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString("task_name", uuid);
        ed.putString("task_length", 0 + "");
        ed.putString("task_upsize", 0 + "");
        ed.putString("task_path", "");
        ed.putString("data_xml_path", dataXmlPath);
        ed.putBoolean("task_isok", false);
        ed.putInt("task_statu", 0);
        ed.commit();
    }

    /**
     * Reads the task back from its preference file, and the title comes from parsing the data XML.
     * Nothing is queued when either the name or the XML path is empty, or when parsing returns
     * null.
     */
    protected void getUploadInfo(String uuidName) {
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
                taskInfo.getTask_statu();
                // The status read from preferences is overwritten with -1 before the task is
                // handed to init.
                taskInfo.setTask_statu(-1);
                init(taskInfo);
            }
        }
    }

    /**
     * 把任务加入上传列表并启动上传服务
     */

    private void init(TaskInfo taskInfo) {
        // A task is added to MainService.allTask only if no task with the same name is already
        // there, so a repeated call does not queue it twice. The service is started in either
        // case.
        if (MainService.allTask.size() > 0) {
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
        // The voice type in the "tag" extra is the only extra sent; the service is expected to
        // pick queued tasks from allTask.
        Intent intent = new Intent();
        intent.setClass(this, MainService.class);
        intent.putExtra("tag", Configs.voiceType);
        startService(intent);

    }

    /**
     * 添加收藏
     */
    private void addCollection() {
        // Adding and removing a favourite use the same GetDateAsyncTask and AddCollection call;
        // only the formatted URL differs. The result comes back through
        // setOnNewsCollectionInterface.
        if (this != null) {

            if (NetWorkState.getState(this) != 3) {
                if (Configs.isLogin(this)) {
                    LoginBean userInfo = GJTApplicationManager.getClientUser();
                    rl_pbsc.setVisibility(View.VISIBLE);
                    tv_statussc.setText("正在收藏...");
                    // Adding uses both the news id and the node id, while removal below needs only
                    // the news id.
                    String path = String.format(Configs.NewsCollection, newsid, noidid);
                    new GetDateAsyncTask().execute(path, userInfo.getSessionId(), userInfo.getAuth());
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        if (this != null) {

            if (NetWorkState.getState(this) != 3) {
                if (Configs.isLogin(this)) {
                    LoginBean userInfo = GJTApplicationManager.getClientUser();
                    rl_pbsc.setVisibility(View.VISIBLE);
                    tv_statussc.setText("正在取消收藏...");
                    String path = String.format(Configs.PiLiangDeleteCollect, newsid);
                    new GetDateAsyncTask().execute(path, userInfo.getSessionId(), userInfo.getAuth());
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
            }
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
        System.out.println("回收：被调用");
        // Playback pauses whenever the activity leaves the foreground; the analytics pause call
        // follows.
        if (player != null) {
            player.pause();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void setOnNewsCollectionInterface(NewsCollectionBean newsCollectionBean, int code) {
        // A non-null bean leads to message 3, which shows its message. A null bean is stored
        // anyway and leads to message 4, the generic failure toast.
        if (newsCollectionBean != null && !"".equals(newsCollectionBean)) {

            mNewsCollectionBean = newsCollectionBean;
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        } else {
            mNewsCollectionBean = newsCollectionBean;
            Message message = new Message();
            message.what = 4;
            handler.sendMessage(message);
        }

    }

    /**
     * 分享
     *
     * @param silent
     * @param platform
     * @param captureView
     */
    private void showShare(boolean silent, String platform, boolean captureView) {
        // The SDK is initialised on each share. The silent flag is fixed to false and dialog mode
        // is used.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.disableSSOWhenAuthorize();
        oks.setDialogMode();
        oks.setTitle(mainbean.getName().trim());
        if (mainbean != null) {
            if (mainbean.getNewsAbstract() != null && mainbean.getNewsAbstract().length() > 0) {
                // The share text is the abstract, or the title when there is no abstract, followed
                // by a link built from Configs.BASE_URL and the item's URL; the same link is set
                // as the share URL.
                oks.setText(mainbean.getNewsAbstract() + "查看原文，请点击" + Configs.BASE_URL + mainbean.getNewsurl());
            } else {
                oks.setText(mainbean.getName().trim() + "查看原文，请点击" + Configs.BASE_URL + mainbean.getNewsurl());
            }

        }
        oks.setImageUrl(mainbean.getNewsPic());
        oks.setUrl(Configs.BASE_URL + mainbean.getNewsurl());
        System.out.println("url" + mainbean.getNewsurl());
        // These three platforms are left out of the share dialog.
        oks.addHiddenPlatform(WhatsApp.NAME);
        oks.addHiddenPlatform(Email.NAME);
        oks.addHiddenPlatform(ShortMessage.NAME);

        oks.show(this);
    }

    /**
     * 创建线程
     */
    private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // Runs the network call off the main thread for both favourite actions; the params are
            // the URL, the session id and the auth value.
            mFactory.AddCollection(params[0], params[1], params[2]);
            return null;
        }

    }

    /**
     * 创建线程,添加评论
     */
    private class GetDateAsyncTaskAddPinglun extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // The trailing 1 goes to getAddPinglunList; the result arrives through the
            // AddPingLunInterface callback set up in setPIngLUnData.
            mFactorySetPingLun.getAddPinglunList(params[0], params[1], params[2], 1);
            return null;
        }

    }

    /**
     * 创建线程：获取评论
     */
    private class GetDateAsyncTaskPinglun extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // Uses whichever mFactoryGetPinglun was set last, so the first load and the refresh
            // each get their own callback.
            mFactoryGetPinglun.getPinglunList(params[0], params[1], params[2], 0);
            return null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the player on key down, before the framework calls onBackPressed and release.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (player != null) {
                player.stop();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 字体大小的设置
     */
    public void getPopupWindow() {
        // Toggles the popup held in popupWindow, and builds the font popup only when none exists
        // yet.
        if (null != popupWindow) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(im_ziti, 0, 10);
            }
        } else {
            showWindow();
        }
    }

    @SuppressWarnings("deprecation")
    private void showWindow() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // The popup is one seventh of the screen height and the full screen width; a 1812 px tall
        // screen gives a 258 px popup.
        int h = wm.getDefaultDisplay().getHeight();
        h = h / 7;
        int w = wm.getDefaultDisplay().getWidth();
        // 获取自定义布局文件的视图
        View view = LinearLayout.inflate(this, R.layout.activity_news_setting, null);
        // 小字体
        view.findViewById(R.id.textsmalligto).setOnClickListener(this);
        // 大字体
        view.findViewById(R.id.textbigto).setOnClickListener(this);
        // 标准字体
        view.findViewById(R.id.textnormalto).setOnClickListener(this);
        // The popup is focusable, and each font button click goes to onClick, which posts message
        // 110, 111 or 112.
        popupWindow = new PopupWindow(view, w, h, true);
        // 实例化一个透明的ColorDrawable
        Drawable dw = new ColorDrawable(Color.TRANSPARENT);
        // A transparent drawable is set as the window background, so only the inflated layout is
        // visible.
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(im_ziti, 0, 10);
    }


    /**
     * Listens for the close-system-dialogs broadcast registered in onCreate and releases the
     * screen when the Home key is pressed.
     */
    private class HomeBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            System.out.println("调用:onReceive");
            String action = intent.getAction();
            //如果系统广播是按下手机的Home键，则执行的代码放在这里

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Only the "homekey" reason triggers release; other reasons are ignored.
                if (TextUtils.equals(reason, "homekey")) {
                    release();
                }
            }
        }
    }

    /*
    上传接口回调
     */
    private class UploadManagerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The service reports upload state in the "what" extra, and a missing extra reads as
            // 0, which no case handles.
            int what = intent.getIntExtra("what", 0);
            System.out.println("what==" + what);
            switch (what) {
                // Connection failure: the toast is shown and this receiver removes itself.
                case 3:

                    Toast.makeText(context, "链接失败", Toast.LENGTH_SHORT).show();
                    context.unregisterReceiver(this);
                    break;
                // Success: the overlay is hidden, the voice popup dismissed and the comment list
                // refreshed before the receiver removes itself.
                case 4:
                    System.out.println("===========================上传成功============================");
                    Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
                    rl_pbsc.setVisibility(View.GONE);
                    popupWindowVoice.dismiss();
                    getPingLunDataRefresh();
                    context.unregisterReceiver(this);
                    break;

                // Upload failure: the receiver removes itself, and the user is asked to record
                // again.
                case 6:
                    System.out.println("====================================上传失败=========================");
                    context.unregisterReceiver(this);
                    Toast.makeText(context, "上传失败,请重新录音", Toast.LENGTH_SHORT).show();

                    break;

            }

        }

    }
}
