/*
 * Adds an inline video player above the text news detail inherited from ShowDeatilsWenbenActivity.
 * The screen opens with a preview picture and a play button. Playing hides them, shows a buffering
 * spinner and the control bar, and starts the bean's first play path at a given offset. The
 * full-screen button opens FullScreenActivity at the current position and registers a callback
 * that stores the exit position in msec; onResume then resumes inline play from there and resets
 * msec.
 */
package com.example.jwzt_.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.inteface.ExitFullscreenInterface;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.ImageLoader;
import com.garvavia.videosmallfull.FullScreenVideoView;

/**
 * 视频（默认）新闻详情：文本新闻详情加上视频播放
 */
public class ShowDeatilsActivity extends ShowDeatilsWenbenActivity {

	private FullScreenVideoView mVideo;
	private View img_yulanpic, img_playbutton, pb_huanchong, mBottomView;
	private ImageView play_btn;
	/**
	 * The full-screen exit position in milliseconds; 0 means there is nothing to resume.
	 */
	private int msec;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup video = (ViewGroup) findViewById(R.id.video);
		View player = getLayoutInflater().inflate(R.layout.showdetail_video, video, false);
		// Inserted at index 0 so the player comes before the video container's other children.
		video.addView(player, 0);
		video.setVisibility(View.VISIBLE);
		mVideo = (FullScreenVideoView) player.findViewById(R.id.videoview);
		mBottomView = player.findViewById(R.id.bottom_layout);
		play_btn = (ImageView) player.findViewById(R.id.play_btn);
		mVideo.intitSettingVideo(mVideo, this, (SeekBar) player.findViewById(R.id.seekbar), (TextView) player.findViewById(R.id.total_time),
				play_btn, (TextView) player.findViewById(R.id.play_time), mBottomView);
		// The control bar stays hidden until play starts.
		mBottomView.setVisibility(View.GONE);
		pb_huanchong = findViewById(R.id.pb_huanchong);
		img_yulanpic = findViewById(R.id.img_yulanpic);
		img_playbutton = findViewById(R.id.img_playbutton);
		img_yulanpic.setVisibility(View.VISIBLE);
		img_playbutton.setVisibility(View.VISIBLE);
		MainJsonBean mainbean = (MainJsonBean) getIntent().getSerializableExtra("newsbean");
		// The preview loads only when the "newsbean" extra has a picture path, and the path is
		// trimmed first.
		if (mainbean != null && mainbean.getNewsPic() != null) {
			new ImageLoader(this).DisplayImage(mainbean.getNewsPic().trim(), (ImageView) img_yulanpic);
		}
		img_playbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				play(0);
			}
		});
		play_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mVideo.isPlaying()) {
					mVideo.pause();
					play_btn.setImageBitmap(BitmapUtils.readBitMap(ShowDeatilsActivity.this, R.drawable.video_btn_on01));
				} else {
					mVideo.start();
					play_btn.setImageBitmap(BitmapUtils.readBitMap(ShowDeatilsActivity.this, R.drawable.video_btn_on02));
				}
			}
		});
		player.findViewById(R.id.screen_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fullScreen();
			}
		});
		mVideo.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// When playback ends the play button shows again, and tapping it restarts from 0.
				img_playbutton.setVisibility(View.VISIBLE);
			}
		});
	}

	private String getVideoUrl() {
		// Takes the first play path of the inherited bean and returns "" when the bean, the list
		// or the URL is missing, so callers test length rather than null.
		if (bean != null && bean.getPlaypath() != null && bean.getPlaypath().size() > 0 && bean.getPlaypath().get(0).getUrl() != null) {
			return bean.getPlaypath().get(0).getUrl().trim();
		}
		return "";
	}

	private void play(final int from) {
		if (getVideoUrl().length() == 0) {
			Toast.makeText(this, "播放地址无效", Toast.LENGTH_SHORT).show();
			return;
		}
		img_yulanpic.setVisibility(View.GONE);
		img_playbutton.setVisibility(View.GONE);
		pb_huanchong.setVisibility(View.VISIBLE);
		mBottomView.setVisibility(View.VISIBLE);
		play_btn.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.video_btn_on02));
		mVideo.playVideo(getVideoUrl());
		mVideo.seekTo(from);
		// 播放进度走动后隐藏缓冲
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Polls every 500 ms until the position passes the start offset. Example:
				// play(30000) keeps the spinner until the position exceeds 30000 ms.
				if (mVideo.getCurrentPosition() > from) {
					pb_huanchong.setVisibility(View.GONE);
				} else {
					handler.postDelayed(this, 500);
				}
			}
		}, 500);
	}

	private void fullScreen() {
		if (getVideoUrl().length() == 0) {
			return;
		}
		Intent intent = new Intent(this, FullScreenActivity.class);
		intent.putExtra("url", getVideoUrl());
		// The offset goes as a string because FullScreenActivity parses it. Row "0" comes back in
		// the callback but is not used here.
		intent.putExtra("current", mVideo.getCurrentPosition() + "");
		intent.putExtra("position", "0");
		startActivity(intent);
		// The callback goes into the static field that FullScreenActivity.onBackPressed reads, so
		// it runs when that screen is left by back or by its screen button.
		new FullScreenActivity().setmessage(new ExitFullscreenInterface() {
			@Override
			public void setExitFullscreen(int currentposition, int position) {
				msec = currentposition;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 全屏返回后从退出时的进度继续播放
		if (msec != 0) {
			play(msec);
			msec = 0;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing on every onPause, including when full screen opens, keeps the inline video from
		// playing behind it.
		mVideo.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending buffering poll so it cannot touch the video after destroy.
		handler.removeCallbacksAndMessages(null);
		mVideo.stopPlayback();
		mVideo.Destory();
	}
}
