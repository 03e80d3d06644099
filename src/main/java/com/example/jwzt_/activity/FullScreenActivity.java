/*
 * Plays one video full screen in landscape, starting at the millisecond offset given in the
 * intent. Callers start this screen and then pass an exit callback to setmessage, which stores it
 * in the static Configs field. onBackPressed is reached from the back key or the screen button; it
 * reports the current play position and the list row to that callback, then clears it. The play
 * button toggles between pause and start and swaps its icon to match.
 */
package com.example.jwzt_.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.ExitFullscreenInterface;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.videosmallfull.FullScreenVideoView;
import com.umeng.analytics.MobclickAgent;

/**
 * 全屏播放：extras "url"、"current"(毫秒)、"position"(列表行)，退出时回传播放进度和行
 */
public class FullScreenActivity extends Activity {

	private FullScreenVideoView mVideo;
	/**
	 * The list row from the "position" extra, handed back unchanged when the screen is left.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.fullscreen_activity);
		mVideo = (FullScreenVideoView) findViewById(R.id.videoview);
		final ImageView play_btn = (ImageView) findViewById(R.id.play_btn);
		mVideo.intitSettingVideo(mVideo, this, (SeekBar) findViewById(R.id.seekbar), (TextView) findViewById(R.id.total_time),
				play_btn, (TextView) findViewById(R.id.play_time), findViewById(R.id.bottom_layout));
		play_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mVideo.isPlaying()) {
					mVideo.pause();
					play_btn.setImageBitmap(BitmapUtils.readBitMap(FullScreenActivity.this, R.drawable.video_btn_on01));
				} else {
					mVideo.start();
					play_btn.setImageBitmap(BitmapUtils.readBitMap(FullScreenActivity.this, R.drawable.video_btn_on02));
				}
			}
		});
		findViewById(R.id.screen_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// "position" and "current" must be decimal strings, because Integer.parseInt throws on
		// null or non-numeric text before playback starts.
		position = Integer.parseInt(getIntent().getStringExtra("position"));
		mVideo.playVideo(getIntent().getStringExtra("url"));
		// The seek runs once the source is set, so the offset applies to the new video;
		// LiveShowActivity passes "0" and ShowDeatilsActivity passes its inline position.
		mVideo.seekTo(Integer.parseInt(getIntent().getStringExtra("current")));
	}

	/**
	 * 调用方在 new 出的实例上设置回调，保存为静态以便运行中的界面取得
	 */
	public void setmessage(ExitFullscreenInterface exitFullscreenInterface) {
		Configs.mExitFullscreenInterface = exitFullscreenInterface;
	}

	@Override
	public void onBackPressed() {
		// The callback is used once and then cleared, so a later full-screen session cannot report
		// to an old listener; with no callback the screen just closes.
		if (Configs.mExitFullscreenInterface != null) {
			Configs.mExitFullscreenInterface.setExitFullscreen(mVideo.getCurrentPosition(), position);
			Configs.mExitFullscreenInterface = null;
		}
		super.onBackPressed();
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
		// Playback is stopped before the view's own Destory cleanup runs.
		mVideo.stopPlayback();
		mVideo.Destory();
	}
}
