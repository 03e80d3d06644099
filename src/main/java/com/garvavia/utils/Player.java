package com.garvavia.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Plays a file or URL through a MediaPlayer, optionally driving a SeekBar (which also seeks).
 * Preparation is asynchronous; playback starts once prepared. Listeners the caller sets on
 * mediaPlayer run after Player's own, so replacing them does not stop playback or progress.
 */
public class Player {

	public MediaPlayer mediaPlayer;

	private SeekBar seekBar;
	private TextView timeView;
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean prepared;
	private boolean complete;
	private boolean startOnPrepared;
	private int duration = -1;

	public Player() {
	}

	public Player(SeekBar seekBar) {
		this.seekBar = seekBar;
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				if (mediaPlayer != null && prepared) {
					mediaPlayer.seekTo(bar.getProgress());
				}
			}
		});
	}

	public void playUrl(String url) {
		release();
		startOnPrepared = true;
		mediaPlayer = new ChainedPlayer();
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the length of a local file without playing it, for getTime.
	 */
	public void playUrlGetDurtion(String path) {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.prepare();
			duration = player.getDuration();
		} catch (Exception e) {
			e.printStackTrace();
		}
		player.release();
	}

	/**
	 * Shows the duration as m:ss in the view, now if it is known, otherwise once prepared.
	 */
	public void getTime(TextView view) {
		timeView = view;
		showTime();
	}

	public void pause() {
		startOnPrepared = false;
		if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public void stop() {
		release();
	}

	public boolean isComplete() {
		return complete;
	}

	/**
	 * The position in seconds.
	 */
	public int getCurrent() {
		if (mediaPlayer != null && prepared) {
			return mediaPlayer.getCurrentPosition() / 1000;
		}
		return 0;
	}

	private void release() {
		handler.removeCallbacks(progress);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		prepared = false;
		complete = false;
	}

	private void showTime() {
		if (timeView != null && duration >= 0) {
			int seconds = duration / 1000;
			int minutes = seconds / 60;
			seconds = seconds % 60;
			timeView.setText((minutes > 0 ? String.valueOf(minutes) : "00") + (seconds < 10 ? ":0" : ":") + seconds);
		}
	}

	private Runnable progress = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null && prepared && seekBar != null) {
				seekBar.setProgress(mediaPlayer.getCurrentPosition());
				handler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * A MediaPlayer whose prepared and completion listeners are chained after Player's own.
	 */
	private class ChainedPlayer extends MediaPlayer {
		private OnPreparedListener preparedListener;
		private OnCompletionListener completionListener;

		ChainedPlayer() {
			super.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					prepared = true;
					duration = mp.getDuration();
					showTime();
					if (seekBar != null) {
						seekBar.setMax(duration);
						seekBar.setProgress(0);
					}
					if (startOnPrepared) {
						mp.start();
						handler.post(progress);
					}
					if (preparedListener != null) {
						preparedListener.onPrepared(mp);
					}
				}
			});
			super.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					complete = true;
					handler.removeCallbacks(progress);
					if (seekBar != null) {
						seekBar.setProgress(seekBar.getMax());
					}
					if (completionListener != null) {
						completionListener.onCompletion(mp);
					}
				}
			});
		}

		@Override
		public void setOnPreparedListener(OnPreparedListener listener) {
			preparedListener = listener;
		}

		@Override
		public void setOnCompletionListener(OnCompletionListener listener) {
			completionListener = listener;
		}
	}
}
