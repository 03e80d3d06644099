/*
 * Builds one list row per live-feed entry and shows text, image, audio, video or a link according
 * to the entry's numeric mediaType. Playback state is shared across rows through adapter fields
 * rather than views: playPosition, falg and one MediaPlayer for audio, and clickposition,
 * playerFlag and msec for video. Click handlers change these fields and post messages to mHandler.
 * STATUS messages go to playerStatusInterface, which must be set before any play action.
 * playPositionStatus messages trigger notifyDataSetChanged, and getView then reads the fields to
 * restore animations, covers and playback on the rebuilt rows.
 */
package com.garvavia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.example.jwzt_.activity.FullScreenActivity;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LivePagerBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.ExitFullscreenInterface;
import com.garvavia.core.datedeal.inteface.PlayerStatusInterface;
import com.garvavia.imagezoom.LiveTujiActivity;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.ImageLoader;
import com.garvavia.utils.ImageLoader4BigImg;
import com.garvavia.videosmallfull.FullScreenVideoView;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播页面适配器
 *
 */

@SuppressWarnings("deprecation")
public class LiveContentAdapter extends BaseAdapter {
    /**
     * Large-image loader sized to the display width and height; only showPopuWindows uses it.
     */
    private ImageLoader4BigImg load;
    private LayoutInflater inflater;

    /**
     * mlist holds every row; mTuJiList is the subset whose mediaType parses to 2. Both the
     * constructor and setList rebuild the subset, and the whole subset is handed to the gallery
     * screen.
     */
    private List<LivePagerBean> mlist;
    private List<LivePagerBean>mTuJiList;
    private Context mContext;
    private PopupWindow popupWindow;
    /**
     * A single player serves all audio rows; audioplayer releases it and creates a new one
     * whenever a different row starts.
     */
    private MediaPlayer mediaPlayer;
    private ImageLoader pic_load;
    /**
     * Background drawable of the voice icon in the row that last started audio; getView and the
     * audio callbacks start and stop it.
     */
    private AnimationDrawable animation;
    private PlayerStatusInterface playerStatusInterface;
    private View mMenuView;
    // 是否暂停
    private boolean pause;
    /**
     * True while audio is meant to be playing. onPrepared starts playback only if this is still
     * true, so clearing it before preparation finishes keeps the clip silent.
     */
    private boolean falg;
    /**
     * Index of the audio row that owns the player; 10000 is also the value resetAudio writes back,
     * so no row below that index matches until one is chosen.
     */
    private int playPosition = 10000;
    /**
     * True means the next start on the selected video row begins fresh playback. Starting playback
     * sets it false; completion, full screen and switching rows set it back to true.
     */
    private  boolean playerFlag = true;
    private final int STATUS = 1;
    private final int playPositionStatus = 2;
    /**
     * Playback position in milliseconds from the full-screen callback; when nonzero, getView seeks
     * the selected video to it.
     */
    private int msec = 0;
    /**
     * Index of the selected video row, compared against each position in getView and in the
     * play-icon handler.
     */
    private int clickposition=10000;
    private int mediaPosition = 10000;

    /**
     * Must be called before any STATUS message is handled, because mHandler calls this listener
     * without a null check.
     */
    public void setPlayerStatusInterface(
	    PlayerStatusInterface playerStatusInterface) {
	this.playerStatusInterface = playerStatusInterface;
    }

    public LiveContentAdapter(FragmentActivity activity, List<LivePagerBean> list) {
	mContext = activity;
	mlist = list;
	mTuJiList = new ArrayList<LivePagerBean>();
	// Collects image entries for the gallery; a mediaType that is not a number makes
	// Integer.valueOf throw here.
	for (int i = 0; i < list.size(); i++) {
	    if (Configs.isString(mlist.get(i).getMediaType())
		    && Integer.valueOf(mlist.get(i).getMediaType()) == 2) {
		System.out.println("tagPosition:"+mlist.get(i).getTagPosition());
		mTuJiList.add(mlist.get(i));
	    }
	}
	pic_load = new ImageLoader(activity);
	// Without an activity the metrics stay at zero, so mWidth, mHeight and the big-image loader's
	// size are all 0.
	DisplayMetrics dm = new DisplayMetrics();
	if (activity != null) {
	    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    mWidth = dm.widthPixels;
	    mHeight = dm.heightPixels;
	}
	load = new ImageLoader4BigImg(activity, dm.widthPixels, dm.heightPixels);
	if (activity != null) {
	    // The popup layout is inflated once and the same view is reused by every showPopuWindows
	    // call.
	    inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    mMenuView = inflater.inflate(R.layout.popuwindowsimageshow, null);
	}

    }

    public void setList(List<LivePagerBean> list) {
	// An empty list is ignored, so the old rows stay on screen; the list cannot be cleared through
	// this method.
	if (list.size() > 0) {
	    mlist = list;
	    mTuJiList = new ArrayList<LivePagerBean>();
	    for (int i = 0; i < list.size(); i++) {
		if (Configs.isString(mlist.get(i).getMediaType())
			&& Integer.valueOf(mlist.get(i).getMediaType()) == 2) {
		    System.out.println("tagPosition:"+mlist.get(i).getTagPosition());
		    mTuJiList.add(mlist.get(i));
		}
	    }
	    notifyDataSetChanged();
	}
    }

    public void stopMediaPlayer() {
	// Clears falg first so that an asynchronous prepare still pending will not start playback;
	// playPosition is left as it is.
	falg = false;
	if (mediaPlayer != null && mediaPlayer.isPlaying()) {
	    mediaPlayer.stop();
	}
	if (animation != null) {
	    animation.stop();
	}
    }

    public void stopPageMediaPlayer() {
	// Same steps as stopMediaPlayer: clear falg, stop the shared player if playing, stop the icon
	// animation.
	falg = false;
	if (mediaPlayer != null && mediaPlayer.isPlaying()) {
	    mediaPlayer.stop();
	}
	if (animation != null) {
	    animation.stop();
	}
    }

    @Override
    public int getCount() {
	// A null list gives zero rows.
	return mlist != null && !("".equals(mlist)) ? mlist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
	// Returns the position itself, boxed, not the bean.
	return position;
    }

    @Override
    public long getItemId(int position) {
	return position;
    }
    @SuppressLint("ViewHolder") @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
	// A new row is inflated on every call and convertView is not reused, so per-row state cannot
	// live in views; it is rebuilt from the adapter fields each time.
	View view = View.inflate(mContext, R.layout.live_sub_item, null);
	ImageView userImage = (ImageView) view
		.findViewById(R.id.iv_people_photo); // 用户头像
	TextView peopleType = (TextView) view
		.findViewById(R.id.tv_people_name);// 用户职务
	TextView content = (TextView) view.findViewById(R.id.tv_people_content);// 内容
	TextView tv_people_username = (TextView) view
		.findViewById(R.id.tv_people_username);
	TextView tv_webhtml = (TextView) view.findViewById(R.id.tv_webHtml); //链接

	final ImageView voice = (ImageView) view.findViewById(R.id.iv_voice_show);
	voice.setBackgroundResource(R.drawable.yuyinbofang);
	TextView duration = (TextView) view.findViewById(R.id.duration);
	final ImageView show_pic = (ImageView) view
		.findViewById(R.id.iv_live_show_pic);
        LinearLayout ll_voice_play = (LinearLayout) view.findViewById(R.id.ll_voice_play);
	final RelativeLayout rl_vodeo = (RelativeLayout) view.findViewById(R.id.rl_video);
	TextView time = (TextView) view.findViewById(R.id.tv_fabuTime);
	// Text shrinks only when the display metrics equal exactly these two values.
	if (mWidth == 1080 &&
		mHeight == 1812) {
	    peopleType.setTextSize(10);
	    tv_people_username.setTextSize(13);
	    time.setTextSize(10);
	    content.setTextSize(10);
	}
	final FullScreenVideoView mVideo = (FullScreenVideoView) view
		.findViewById(R.id.videoview);
	final SeekBar mSeekBar = (SeekBar) view.findViewById(R.id.seekbar);
	final View mBottomView = view
		.findViewById(R.id.bottom_layout);
	final TextView mPlayTime = (TextView) view.findViewById(R.id.play_time);
	final TextView mDurationTime = (TextView) view
		.findViewById(R.id.total_time);
	final ImageView mPlay = (ImageView) view.findViewById(R.id.play_btn);
	ImageView scteen = (ImageView) view.findViewById(R.id.screen_btn);
	final ImageView img_background = (ImageView) view
		.findViewById(R.id.img_background);
	final ImageView img_playIcon = (ImageView) view
	        .findViewById(R.id.img_playIcon);
	final ImageView play_btn = (ImageView)view.findViewById(R.id.play_btn);

	// Opens full screen with the URL, the current position and the row index, the last two as
	// strings. The callback registered on the locally built FullScreenActivity stores the exit
	// position and row, which the next bind uses to resume.
	scteen.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if (Configs.isList(mlist) && Configs.isString(mlist.get(position).getFilePath())) {
		    FullScreenActivity fullScreenActivity = new FullScreenActivity();
		    Intent intent = new Intent(mContext,
			    FullScreenActivity.class);
		    intent.putExtra("url", mlist.get(position).getFilePath());
		    intent.putExtra("current", mVideo.getCurrentPosition() + "");
		    intent.putExtra("position", position + "");
		    mContext.startActivity(intent);
		    // Resets playerFlag so that the resumed row takes the fresh-start branch in getView.
		    playerFlag = true;
		    fullScreenActivity.setmessage(new ExitFullscreenInterface() {

			@Override
			public void setExitFullscreen(int currentposition, int position) {
			    System.out.println("exit:退出全屏时间"+currentposition);
			    msec  = currentposition;
			    clickposition =position;
			}
		    });

		}

	    }
	});
	mVideo.intitSettingVideo(mVideo, mContext, mSeekBar, mDurationTime, mPlay, mPlayTime, mBottomView);

	// Each rebind of the playing audio row follows falg. True restarts the wave animation on the
	// new view's background. False stops it and restores the static icon.
	if(playPosition == position){
	    if(falg){
		animation = (AnimationDrawable) voice
			.getBackground();
		animation.start();
	    }else{
		animation.stop();
		voice.setBackgroundResource(R.drawable.yuyinbofang);
	    }
	}else{
	   // animation is the shared drawable, so binding any other row stops it and resets this row's
	   // icon; the playing row restarts it when it is rebound with falg true.
	   if(animation != null) {
	       animation.stop();
	       voice.setBackgroundResource(R.drawable.yuyinbofang);
	   }
	}
	// Both operands are evaluated, and neither throws on a null username.
	if (mlist.get(position).getUsername() == null| "".equals(mlist.get(position).getUsername())) {
	    tv_people_username.setVisibility(View.GONE);// 用戶名稱

	} else {
	    tv_people_username.setText(mlist.get(position).getUsername().trim());// 用戶名稱

	}

	if (Configs.isString(mlist.get(position).getUserImg())) {
	    pic_load.DisplayImage(mlist.get(position).getUserImg().trim(),
		    userImage);// 图片
	} else {
            // Rows without an avatar URL get the bundled default head image.
            userImage.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.defalutheadimg));
	}

	if (Configs.isString(mlist.get(position).getRole())) {
	    peopleType.setText(mlist.get(position).getRole().trim());
	}
	if (Configs.isString(mlist.get(position).getDateline())) {
	    time.setText(mlist.get(position).getDateline());

	}
	// 当前选中的视频条目：继续播放，退出全屏后从记录的进度开始
	if (clickposition == position) {
	    // Example: leaving full screen at 42000 ms on row 3 sets msec=42000 and clickposition=3,
	    // so the next bind of row 3 plays the file and seeks to 42000. msec is only written by
	    // that callback, so later binds of the row seek to the same point.
	    if (msec != 0) {
		img_background.setVisibility(View.GONE);
		img_playIcon.setVisibility(View.GONE);
		if (Configs.isString(mlist.get(clickposition).getFilePath())) {
		    // The fresh start flips playerFlag to false; otherwise the current video is paused and
		    // the same file is played again from the seek point.
		    if (playerFlag) {
			img_background.setVisibility(View.GONE);
			img_playIcon.setVisibility(View.GONE);
			// STATUS is posted before playback so that the listener hears about every start.
			mHandler.sendEmptyMessage(STATUS);
			mVideo.playVideo(mlist.get(clickposition).getFilePath().trim());
			mVideo.seekTo(msec);
			playerFlag = false;
		    } else {
			mVideo.pause();
			mHandler.sendEmptyMessage(STATUS);
			mVideo.playVideo(mlist.get(clickposition).getFilePath().trim());
			mVideo.seekTo(msec);
			img_background.setVisibility(View.GONE);
			img_playIcon.setVisibility(View.GONE);
		    }
		} else {
		    Toast.makeText(mContext, "播放地址无效", Toast.LENGTH_SHORT).show();
		}
		// When the video ends, the play icon returns and the next start is treated as fresh.
		mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

		    @Override
		    public void onCompletion(MediaPlayer mp) {
			playerFlag = true;
			System.out.println("==================>>播放完成");
			Log.i("tag", "==================>>播放完成");
			img_playIcon.setVisibility(View.VISIBLE);
		    }
		});
	    } else {
		// Same flow as above without a seek, used when no full-screen position has been recorded.
		img_background.setVisibility(View.GONE);
		img_playIcon.setVisibility(View.GONE);
		if (Configs.isString(mlist.get(clickposition).getFilePath())) {
		    if (playerFlag) {
			img_background.setVisibility(View.GONE);
			img_playIcon.setVisibility(View.GONE);
			mHandler.sendEmptyMessage(STATUS);
			mVideo.playVideo(mlist.get(clickposition).getFilePath().trim());
			playerFlag = false;
		    } else {
			mVideo.pause();
			mHandler.sendEmptyMessage(STATUS);
			mVideo.playVideo(mlist.get(clickposition).getFilePath().trim());
			img_background.setVisibility(View.GONE);
			img_playIcon.setVisibility(View.GONE);
		    }
		} else {
		    Toast.makeText(mContext, "播放地址无效", Toast.LENGTH_SHORT).show();
		}
		mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

		    @Override
		    public void onCompletion(MediaPlayer mp) {
			playerFlag = true;
			System.out.println("==================>>播放完成");
			Log.i("tag", "==================>>播放完成");
			img_playIcon.setVisibility(View.VISIBLE);
		    }
		});
	    }
	} else {
	    // Rows that are not selected show their cover and play icon.
	    img_background.setVisibility(View.VISIBLE);
	    img_playIcon.setVisibility(View.VISIBLE);
	}
	img_playIcon.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// On the selected row a tap starts the video; otherwise it reselects the row and rebinds
		// the list, and getView's clickposition branch then starts playback.
		if (clickposition == position) {
		    if (Configs.isString(mlist.get(position).getFilePath())) {
			if (playerFlag) {
			    img_background.setVisibility(View.GONE);
			    img_playIcon.setVisibility(View.GONE);
			    mHandler.sendEmptyMessage(STATUS);
			    mVideo.playVideo(mlist.get(position).getFilePath().trim());
			    playerFlag = false;
			} else {
			    mVideo.pause();
			    img_background.setVisibility(View.VISIBLE);
			    img_playIcon.setVisibility(View.VISIBLE);
			    mHandler.sendEmptyMessage(STATUS);
			    mVideo.playVideo(mlist.get(position).getFilePath().trim());
			    img_background.setVisibility(View.GONE);
			    img_playIcon.setVisibility(View.GONE);
			}
		    } else {
			Toast.makeText(mContext, "播放地址无效", Toast.LENGTH_SHORT).show();
		    }
		    mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
			    playerFlag = true;
			    System.out.println("==================>>播放完成");
			    Log.i("tag", "==================>>播放完成");
			    img_playIcon.setVisibility(View.VISIBLE);
			}
		    });
		} else {
		    // 切换到其他条目：停止当前视频并刷新列表
		    if (mVideo != null) {
			System.out.println("ssssssssss:dfdf");
			// Stops the tapped row's own video view before it becomes the selection.
			mVideo.stopPlayback();
			mVideo.Destory();
		    }
		    clickposition = position;
		    playerFlag = true;
		    // The refresh goes through mHandler, so notifyDataSetChanged runs after this click
		    // returns.
		    mHandler.sendEmptyMessage(playPositionStatus);
		}
	    }
	});
	// Toggles pause and resume. The pause field is shared by all rows, so resume works only after
	// a pause made through this button.
	play_btn.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if (mVideo != null) {
		    if (mVideo.isPlaying()) {
			mVideo.pause();
			play_btn.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.video_btn_on01));
			pause = true;
		    } else if (pause) {
			play_btn.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.video_btn_on02));
			mVideo.start();
			pause = false;
		    }
		}
	    }
	});
	// mediaType picks the layout; the per-type comments mark 1 as text, 2 as image, 3 as audio, 4
	// as video and 5 as an external link.
	if (Configs.isString(mlist.get(position).getMediaType())) {
	    int type = Integer.valueOf(mlist.get(position).getMediaType()
		    .trim());
	    switch (type) {
	    case 1:
		rl_vodeo.setVisibility(View.GONE);
		if (Configs.isString(mlist.get(position).getContent().trim())) {
		    if(null!=mlist.get(position).getTextColor()&&!mlist.get(position).getTextColor().equals("")){
			try {
			    // The stored colour has no hash, so "#" is prepended: "FF0000" becomes "#FF0000",
			    // which is red; a string that cannot be parsed throws, and that is caught below.
			    int color = Color.parseColor("#"+mlist.get(position).getTextColor());
			    content.setTextColor(color);
			} catch (IllegalArgumentException e) {
			    // Not a valid colour string; the text keeps its current colour.
			}
		    }
		    // Any nonzero textBold gives fake bold; rows are inflated fresh, so a row with zero
		    // never keeps bold from an earlier bind.
		    if(mlist.get(position).getTextBold()!=0){
			TextPaint tp = content.getPaint();
		  	tp.setFakeBoldText(true);
		    }
		    content.setText(mlist.get(position).getContent().trim());// 内容
		} else {
		    content.setVisibility(View.GONE);
		}

		break;
	    case 2:// 图片
		show_pic.setVisibility(View.VISIBLE);
		rl_vodeo.setVisibility(View.GONE);
		if (Configs.isString(mlist.get(position).getContent())) {
		    if(null!=mlist.get(position).getTextColor()&&!mlist.get(position).getTextColor().equals("")){
			try {
			    int color = Color.parseColor("#"+mlist.get(position).getTextColor());
			    content.setTextColor(color);
			} catch (IllegalArgumentException e) {
			    // Not a valid colour string; the text keeps its current colour.
			}
		    }
		    if(mlist.get(position).getTextBold()!=0) {
		  	TextPaint tp = content.getPaint();
		  	tp.setFakeBoldText(true);
		    }
		    content.setText(mlist.get(position).getContent().trim());// 内容
		    
		} else {
		    content.setVisibility(View.GONE);

		}
		pic_load.DisplayImage(mlist.get(position).getFilePath().trim(),
			show_pic);// 图片资源
		// A tap opens the gallery with every image entry and this entry's tagPosition as a string.
		show_pic.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
		       Intent intent = new Intent(mContext,LiveTujiActivity.class);
		       intent.putExtra("newsbean",(Serializable) mTuJiList);
		       intent.putExtra("tagPosition", mlist.get(position).getTagPosition()+"");
		       intent.putExtra("tag", "living");
			mContext.startActivity(intent);

		    }
		});
		break;

	    case 3:// 音频
		   ll_voice_play.setVisibility(View.VISIBLE);
	           rl_vodeo.setVisibility(View.GONE);
		if (mlist.size() > 0) {
		    if (Configs.isString(mlist.get(position).getContent())) {
			if(null!=mlist.get(position).getTextColor()&&!mlist.get(position).getTextColor().equals("")){
			    try {
				int color = Color.parseColor("#"+mlist.get(position).getTextColor());
				content.setTextColor(color);
			    } catch (IllegalArgumentException e) {
				// Not a valid colour string; the text keeps its current colour.
			    }
			}
			if(mlist.get(position).getTextBold()!=0) {
			    TextPaint tp = content.getPaint();
			    tp.setFakeBoldText(true);
			}
			content.setText(mlist.get(position).getContent().trim());// 内容

		    } else {
			content.setVisibility(View.GONE);
		    }

		}
		// Duration is in whole seconds; getTime formats it, so 125 becomes 2'05 followed by the
		// seconds mark.
		if (mlist.size() > 0
			&& Configs.isString(mlist.get(position).getDuration())) {
		    String shichang = getTime(Integer.parseInt(mlist
			    .get(position).getDuration().trim()));
		    duration.setText(shichang); // 时长
		}

		// A tap on the audio strip hands the row and its icon to audioplayer, which owns all the
		// audio state changes.
		ll_voice_play.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			audioplayer(position, voice);

		    }

		});

		break;
	    case 4:// 视频
	        rl_vodeo.setVisibility(View.VISIBLE);

		 // The cover and icon are hidden only on the selected video row, matching the
		 // clickposition branch above.
		 if(clickposition==position){
		     img_background.setVisibility(View.GONE);
		     img_playIcon.setVisibility(View.GONE);
		  }else{
		     img_background.setVisibility(View.VISIBLE);
		     img_playIcon.setVisibility(View.VISIBLE);
		  }
		if (Configs.isString(mlist.get(position).getContent())) {
		    if(null!=mlist.get(position).getTextColor()&&!mlist.get(position).getTextColor().equals("")){
			try {
			    int color = Color.parseColor("#"+mlist.get(position).getTextColor());
			    content.setTextColor(color);
			} catch (IllegalArgumentException e) {
			    // Not a valid colour string; the text keeps its current colour.
			}
		    }
		    if(mlist.get(position).getTextBold()!=0) {
			TextPaint tp = content.getPaint();
			tp.setFakeBoldText(true);
		    }
		    content.setText(mlist.get(position).getContent().trim());// 内容
		} else {
		    content.setVisibility(View.GONE);
		}
		if (Configs.isString(mlist.get(position).getFileImg())) {

		    // The cover image loads into the background view that sits under the play icon.
		    pic_load.DisplayImage(mlist.get(position).getFileImg()
			    .trim(), img_background);

		}

		break;
	    case 5:// 外链
		show_pic.setVisibility(View.GONE);
		rl_vodeo.setVisibility(View.GONE);
		rl_vodeo.setVisibility(View.GONE);
		if (Configs.isString(mlist.get(position).getContent())) {
		    if(null!=mlist.get(position).getTextColor()&&!mlist.get(position).getTextColor().equals("")){
			try {
			    int color = Color.parseColor("#"+mlist.get(position).getTextColor());
			    content.setTextColor(color);
			} catch (IllegalArgumentException e) {
			    // Not a valid colour string; the text keeps its current colour.
			}
		    }
		    if(mlist.get(position).getTextBold()!=0) {
		  	TextPaint tp = content.getPaint();
		  	tp.setFakeBoldText(true);
		    }
		    content.setText(mlist.get(position).getContent().trim());// 内容
		} else {
		    content.setVisibility(View.GONE);
		}
		// The link is shown as plain text in the link view.
		if (Configs.isString(mlist.get(position).getLink())) {
		    tv_webhtml.setText(mlist.get(position).getLink());
		}
		break;
	    default:
		break;
	    }
	}
	// Runs after the switch for every type and replaces the trimmed text with the raw content;
	// visibility set above is not changed.
	content.setText(mlist.get(position).getContent());
	return view;
    }

    private void audioplayer(final int position, final ImageView voice) {
	// STATUS is posted before every audio action, whether start, pause or resume.
	mHandler.sendEmptyMessage(STATUS);
	// Tapping the row that owns the player toggles between pause and resume along with the
	// animation; any other row gets a new player.
	if (playPosition == position) {
	    if (mediaPlayer != null) {
		if (mediaPlayer.isPlaying()) {
		    mediaPlayer.pause();
		    if (animation != null) {
			animation.stop();
			falg = false;
		    }
		} else {
		    if (mediaPlayer != null) {
			mediaPlayer.start();
		    }
		    if (animation != null) {
			animation.start();
			falg = true;
		    }
		}
	    } 
	} else {
	    if (mlist.get(position).getFilePath().trim() != null) {
		playPosition = position;
		if (mediaPlayer != null) {
		    if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		    }
		    if (animation != null) {
			animation.stop();
			falg = false;
		    }
		    // The old player is released before it is replaced, so only one native player is held
		    // at a time.
		    mediaPlayer.release();

		    mediaPlayer = new MediaPlayer();
		    animation = (AnimationDrawable) voice
			    .getBackground();
		    // falg is set before prepareAsync so that onPrepared will start playback, unless
		    // something stops it first.
		    falg = true;
		    animation.start();
		} else {
		    mediaPlayer = new MediaPlayer();
		    animation = (AnimationDrawable) voice
			    .getBackground();
		    falg = true;
		    animation.start();
		}
		mediaPlayer
			.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		    
			    @Override
			    public void onCompletion(MediaPlayer mp) {
				System.out.println("bofangwancheng:播放完成");
				// On completion the icon is reset but playPosition is kept, so the next tap on
				// this row goes through the same-row branch.
				voice.setBackgroundResource(R.drawable.yuyinbofang);
				animation.stop();
				falg = false;
			    }
			});
		mediaPlayer
			.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			    @Override
			    public void onPrepared(MediaPlayer mp) {
				if (falg) {
				    mp.start();
				}
			    }
			});
		mediaPlayer
			.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			    @Override
			    public boolean onError(MediaPlayer mp, int what, int extra) {
				resetAudio(voice);
				return true;
			    }
			});
		try {
		    mediaPlayer.setDataSource(mlist.get(position)
			    .getFilePath().trim());
		    // prepareAsync() returns at once and playback starts in onPrepared. Failures reset
		    // playPosition and the animation.
		    mediaPlayer.prepareAsync();
		   
		} catch (IllegalArgumentException e) {
		    // Each failure to set the source or prepare ends in resetAudio, which clears the row
		    // selection and the animation.
		    e.printStackTrace();
		    resetAudio(voice);
		} catch (SecurityException e) {
		    e.printStackTrace();
		    resetAudio(voice);
		} catch (IllegalStateException e) {
		    e.printStackTrace();
		    resetAudio(voice);
		} catch (IOException e) {
		    e.printStackTrace();
		    resetAudio(voice);
		}

	    }
	}

    }

    private void resetAudio(ImageView voice) {
	// Clears the animation, the icon, falg and playPosition, so the next tap on any row builds a
	// new player.
	if (animation != null) {
	    animation.stop();
	}
	voice.setBackgroundResource(R.drawable.yuyinbofang);
	falg = false;
	playPosition = 10000;
    }

    // handler处理消息
    @SuppressLint("HandlerLeak") Handler mHandler = new Handler() {
	// Handles the two message codes on the looper of the thread that created the adapter. STATUS
	// notifies the status listener and playPositionStatus rebuilds the rows.
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case STATUS:
		playerStatusInterface.setPlayerStatus();
		break;

	    case playPositionStatus:
		notifyDataSetChanged();
		break;

	    default:
		break;
	    }
	}
    };

    /**
     * Display size recorded in the constructor; getView compares it against the fixed size check.
     */
    private int mWidth;
    private int mHeight;

    private void showPopuWindows(View v, final int position, int tag,int height, int width) {
	// The popup reuses the single mMenuView and fills the window; it takes focus because the last
	// constructor argument is true.
	popupWindow = new PopupWindow(mMenuView, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT, true);
	popupWindow.setAnimationStyle(R.style.AnimationFade);
	popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|
		WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	final	ImageView imageShowBig = (ImageView) mMenuView
		.findViewById(R.id.img_showbig);
	System.out.println("imageshowpath"+mlist.get(position).getFilePath());
	String imgPath = mlist.get(position).getFilePath();
	// tag 1 gives full width and 600 px height; tag 2 scales the given size by 4, so 100x75
	// becomes 400x300; any other tag wraps the content.
	if (tag == 1) {
	    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
		    LinearLayout.LayoutParams.MATCH_PARENT,600);
	    imageShowBig.setLayoutParams(para);
	} else if (tag == 2) {
	    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
		    width*4, height*4);
	    imageShowBig.setLayoutParams(para);
	} else {
	    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
		    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    imageShowBig.setLayoutParams(para);
	}
	if (Configs.isList(mlist) && Configs.isString(mlist.get(position).getFilePath())) {
	    if (imgPath != null && imgPath != "") {
		if (load != null && imageShowBig != null) {
		    load.DisplayImage(imgPath, imageShowBig);
		}
	    }
	}
	// Tapping the enlarged image releases it through the application manager and closes the popup.
	imageShowBig.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		System.out.println("dfdd");
		GJTApplicationManager.releaseImageView(imageShowBig);
		popupWindow.dismiss();
	    }
	});

    }

    // 根据url获取bitmap资源
    public static Bitmap getHttpBitmap(String url) {
	// Blocks on the network with a 6 second connect timeout and no read timeout, so it cannot run
	// on Android's main thread. Returns null on any exception or on data that does not decode.
	URL myFileURL;
	Bitmap bitmap = null;
	try {
	    myFileURL = new URL(url);
	    // 获得连接
	    HttpURLConnection conn = (HttpURLConnection) myFileURL
		    .openConnection();
	    // 设置超时时间为6000毫秒
	    conn.setConnectTimeout(6000);
	    // 连接设置获得数据流
	    conn.setDoInput(true);
	    // 不使用缓存
	    conn.setUseCaches(false);
	    // 得到数据流
	    InputStream is = conn.getInputStream();
	    // 解析得到图片
	    bitmap = BitmapFactory.decodeStream(is);

	    // 关闭数据流
	    is.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return bitmap;

    }

    // 获取秒时间转换成分钟、秒钟、
    private String getTime(int seccond) {
	// Formats seconds as minutes and seconds with a zero-padded seconds part: 125 gives 2'05, 60
	// gives 1'00, and 59 gives 59 with only the seconds mark.
	String time = null;
	if (seccond >= 60) {
	    int miao = seccond % 60;
	    int fen = seccond / 60;
	    if (miao < 10) {
		time = fen + "'0" + miao + "\u2033";
	    } else {
		time = fen + "'" + miao + "\u2033";
	    }

	} else {
	    time = seccond + "\u2033";
	}

	return time;
    }

}
