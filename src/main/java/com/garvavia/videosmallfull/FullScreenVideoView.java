/*
 * Plays a URL in a VideoView whose measured size can be pinned with setVideoWidth and
 * setVideoHeight, and drives the controls handed to intitSettingVideo. intitSettingVideo must run
 * before playVideo, because the once-a-second update writes to the seek bar and play-time label it
 * stores. Destory stops that update.
 */
package com.garvavia.videosmallfull;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * VideoView with a forced size and a small inline controller (duration, play time, seek bar,
 * bottom bar shown or hidden on touch).
 */
public class FullScreenVideoView extends VideoView {

	private int mVideoWidth;
	private int mVideoHeight;
	private SeekBar mSeekBar;
	private TextView mPlayTime;
	private final Handler mHandler = new Handler();

	/**
	 * Runs every second from playVideo until Destory. It copies the position in milliseconds to
	 * the label and to the seek bar, whose max is the duration in milliseconds, so both use one
	 * scale.
	 */
	private final Runnable mUpdate = new Runnable() {
		@Override
		public void run() {
			int position = getCurrentPosition();
			mPlayTime.setText(formatTime(position));
			mSeekBar.setProgress(position);
			mHandler.postDelayed(this, 1000);
		}
	};

	public FullScreenVideoView(Context context) {
		super(context);
	}

	public FullScreenVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void intitSettingVideo(FullScreenVideoView video, Context context, SeekBar seekBar,
			final TextView durationTime, ImageView playButton, TextView playTime, final View bottomView) {
		mSeekBar = seekBar;
		mPlayTime = playTime;
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The duration is read once the video is prepared; until then the seek bar keeps
				// whatever max it had.
				int duration = getDuration();
				durationTime.setText(formatTime(duration));
				mSeekBar.setMax(duration);
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeks only when the drag ends, not on every step; progress is already in
				// milliseconds, as seekTo needs.
				seekTo(seekBar.getProgress());
			}
		});
		video.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each press toggles the bottom bar. Returning true consumes every touch on the
				// view.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bottomView.setVisibility(bottomView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				}
				return true;
			}
		});
	}

	public void setVideoWidth(int width) {
		mVideoWidth = width;
		requestLayout();
	}

	public void setVideoHeight(int height) {
		mVideoHeight = height;
		requestLayout();
	}

	public void playVideo(String url) {
		setVideoURI(Uri.parse(url));
		start();
		// Removing the update first keeps a second call from starting two loops.
		mHandler.removeCallbacks(mUpdate);
		mHandler.post(mUpdate);
	}

	public void Destory() {
		mHandler.removeCallbacks(mUpdate);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both sizes must be positive to take effect; with either at zero, VideoView measures
		// itself as usual.
		if (mVideoWidth > 0 && mVideoHeight > 0) {
			setMeasuredDimension(mVideoWidth, mVideoHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Turns milliseconds into whole minutes and seconds. For example, 125400 ms is 125 s, shown as
	 * 02:05. Minutes keep counting past 59 and are not split into hours.
	 */
	private static String formatTime(int ms) {
		int s = ms / 1000;
		return String.format("%02d:%02d", s / 60, s % 60);
	}
}
