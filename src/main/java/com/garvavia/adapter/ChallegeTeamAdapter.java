/*
 * Shows a list of team entries, each with a name, time, avatar, praise and step counts and a voice
 * clip, and lets the user play clips and send a praise or step vote. getView binds each row and
 * wires three click handlers: the voice area drives one shared MediaPlayer through player(), and
 * the two vote areas each build an AccessFactory and run it in an AsyncTask. Vote results come
 * back through mHandler, which shows a toast and asks the RefreshInterface to reload. playposition
 * and falg are shared by all rows and record which row's clip is active and whether its animation
 * should run, so rows redrawn by notifyDataSetChanged show the right state. setRefreshInterface
 * must be called before any vote or play click, because the handler calls the interface without a
 * null check.
 */
package com.garvavia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.ChallnegeTeamListBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.ChallnegeCaiInterface;
import com.garvavia.core.datedeal.inteface.ChallnegeShangInterface;
import com.garvavia.core.datedeal.inteface.RefreshInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.ImageLoader;
import com.garvavia.widget.CircleImageView;

import java.io.IOException;
import java.util.List;

public class ChallegeTeamAdapter extends BaseAdapter {

	private Context context;
	private List<ChallnegeTeamListBean> list;
	private ImageLoader load;// 加载网络
	private String status;
	private AccessFactory mFactory;
	private LoginBean userInfo;
	private RefreshInterface refreshInterface;

	private MediaPlayer mediaPlayer;
	private final int GETDATA_SUCCESS = 0;
	private final int GETDATA_FAILURE = 1;
	private final int ISPLAYINGPAUSE = 2;
	/**
	 * Index of the row whose clip was last started. Completion and failure reset it to 10000,
	 * which matches no row in any list shorter than that.
	 */
	private int playposition = 10000;
	/**
	 * While true, the active row's animation runs on redraw. Completion sets it false, so the next
	 * redraw stops the animation and restores the static icon.
	 */
	private boolean falg = true;
	private int mWidth, mHeight;

	private float voiceVolum = 0.1f;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_SUCCESS:
				// The callback's text travels with the message, so each toast shows that call's
				// text.
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
				refreshInterface.setRefresh();
				break;
			case ISPLAYINGPAUSE:
				// ISPLAYINGPAUSE is sent each time a clip starts or resumes, and the owner reacts
				// through setOnPlayingPause.
				refreshInterface.setOnPlayingPause();
				break;
			default:
				break;
			}
		}
	};

	public void setRefreshInterface(RefreshInterface refreshInterface) {
		this.refreshInterface = refreshInterface;
	}

	/**
	 * Widthsize and Hightsize are only compared with 1080x1812 in getView to choose smaller text.
	 * The current user is read once here, and its session id and auth are sent with each vote.
	 */
	public ChallegeTeamAdapter(Context context, List<ChallnegeTeamListBean> list, int Widthsize, int Hightsize) {
		super();
		this.context = context;
		this.list = list;
		userInfo = GJTApplicationManager.getClientUser();
		load = new ImageLoader(context);
		mWidth = Widthsize;
		mHeight = Hightsize;
	}

	/**
	 * A null list is ignored, so the old rows stay. Otherwise the reference is replaced, not
	 * copied, and the view is redrawn.
	 */
	public void setList(List<ChallnegeTeamListBean> list1) {
		if (list1 != null) {
			this.list = list1;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the cached child views of one row plus the animation last started in it. The holder
	 * rides in the row's tag, so a recycled row keeps both.
	 */
	public class ViewHolder {
		private TextView tv_teamName;
		private TextView tv_sendTime;
		private TextView tv_shangNum;
		private TextView tv_caiNum;
		private CircleImageView ci_headimage;
		private ImageView iv_shang, iv_cai;
		private LinearLayout ll_shang, ll_cai;
		private RelativeLayout rl_voiceplay;
		private ProgressBar pbstyle;
		private AnimationDrawable animation;
		private TextView tv_voiceTime;
		private ImageView img_voiceplay;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.challegeteam, parent, false);
			holder.tv_teamName = (TextView) convertView.findViewById(R.id.tv_teamName);
			holder.tv_sendTime = (TextView) convertView.findViewById(R.id.tv_sendTime);
			holder.tv_voiceTime = (TextView) convertView.findViewById(R.id.tv_voiceTime);
			holder.tv_shangNum = (TextView) convertView.findViewById(R.id.tv_shangNum);
			holder.tv_caiNum = (TextView) convertView.findViewById(R.id.tv_caiNum);
			holder.ci_headimage = (CircleImageView) convertView.findViewById(R.id.ci_headimage);
			holder.iv_shang = (ImageView) convertView.findViewById(R.id.iv_shang);
			holder.iv_cai = (ImageView) convertView.findViewById(R.id.iv_cai);

			holder.ll_shang = (LinearLayout) convertView.findViewById(R.id.ll_shang);
			holder.ll_cai = (LinearLayout) convertView.findViewById(R.id.ll_cai);

			holder.rl_voiceplay = (RelativeLayout) convertView.findViewById(R.id.rl_voiceplay);
			holder.pbstyle = (ProgressBar) convertView.findViewById(R.id.pbstyle);
			holder.img_voiceplay = (ImageView) convertView.findViewById(R.id.img_voiceplay);
			holder.rl_voiceplay.setTag(position);

			// This background is the AnimationDrawable that later steps cast from getBackground()
			// and start.
			holder.img_voiceplay.setBackgroundResource(R.drawable.yuyinbofang);
			// The smaller sizes apply only to a 1080x1812 screen and are set only when the row is
			// first built. The team name is still set to 18 on every bind below.
			if (mWidth == 1080 && mHeight == 1812) {
				holder.tv_teamName.setTextSize(11);
				holder.tv_sendTime.setTextSize(10);
				holder.tv_voiceTime.setTextSize(12);
				holder.tv_shangNum.setTextSize(12);
				holder.tv_caiNum.setTextSize(12);
			}

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();

			holder.rl_voiceplay.getTag();
		}

		holder.rl_voiceplay.setBackgroundDrawable(BitmapUtils.readBitMap2Drawable(context, R.drawable.voicebg));

		// Every bound field is trimmed, so each getter must return non-null text.
		holder.tv_sendTime.setText(list.get(position).getDateline().trim());
		holder.tv_shangNum.setText("赏(" + list.get(position).getPraise().trim() + ")");
		holder.tv_caiNum.setText("踩(" + list.get(position).getStep().trim() + ")");
		holder.tv_voiceTime.setText(list.get(position).getDuration().trim() + "″");

		holder.tv_teamName.setText(list.get(position).getUsername().trim());
		holder.tv_teamName.setTextSize(18);
		load.DisplayImage(list.get(position).getUserImg().trim(), holder.ci_headimage);

		// Restores the animation state on recycled rows. The active row runs its animation while
		// falg is true, and any other row that carries an animation stops it and gets the static
		// icon back.
		if (playposition == position) {
			if (falg) {
				holder.animation = (AnimationDrawable) holder.img_voiceplay.getBackground();
				holder.animation.start();
			} else {
				holder.animation.stop();
				holder.img_voiceplay.setBackgroundResource(R.drawable.yuyinbofang);
			}
		} else {
			if (holder.animation != null) {
				holder.animation.stop();
				holder.img_voiceplay.setBackgroundResource(R.drawable.yuyinbofang);
			}
		}

		// Tapping the active row toggles pause and resume on the existing player. Tapping any
		// other row makes it active, starts its animation and loads its clip in a fresh player.
		holder.rl_voiceplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (playposition == position) {
					if (mediaPlayer != null) {
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
							holder.animation.stop();
						} else {
							// Completion puts the static speaker image over the background.
							// Clearing that bitmap and resetting the background makes the
							// animation visible again.
							holder.img_voiceplay.setImageBitmap(null);
							holder.img_voiceplay.setBackgroundResource(R.drawable.yuyinbofang);
							mHandler.sendEmptyMessage(ISPLAYINGPAUSE);
							holder.animation = (AnimationDrawable) holder.img_voiceplay.getBackground();
							holder.animation.start();
							mediaPlayer.start();
						}
					}
				} else {
					playposition = position;
					falg = true;

					holder.img_voiceplay.setImageBitmap(null);
					holder.img_voiceplay.setBackgroundResource(R.drawable.yuyinbofang);
					mHandler.sendEmptyMessage(ISPLAYINGPAUSE);
					holder.animation = (AnimationDrawable) holder.img_voiceplay.getBackground();
					holder.animation.start();

					// With an empty path the animation still starts but nothing is loaded, and the
					// progress bar stays hidden.
					String filePath = list.get(position).getFilePath().trim();
					if (filePath != null && !filePath.isEmpty()) {
						holder.pbstyle.setVisibility(View.VISIBLE);
						if (mediaPlayer != null) {
							if (mediaPlayer.isPlaying()) {
								mediaPlayer.stop();
								// The redraw lets the previously active row, which no longer
								// matches playposition, stop its animation.
								notifyDataSetChanged();
								playerluyin(position, holder.pbstyle, holder.animation, holder.img_voiceplay);
							} else {
								playerluyin(position, holder.pbstyle, holder.animation, holder.img_voiceplay);
							}
						} else {
							playerluyin(position, holder.pbstyle, holder.animation, holder.img_voiceplay);
						}
					}
				}
			}
		});

		holder.ll_shang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// mFactory is replaced right before the task is built, because the task copies
				// mFactory when it is created.
				mFactory = new AccessFactory(context, new ChallnegeShangInterface() {
					@Override
					public void setOnChallnegeShangInterface(String msg, int success) {
						// A null message counts as failure. status keeps the last non-null result.
						if (msg != null) {
							status = msg;
							mHandler.obtainMessage(GETDATA_SUCCESS, msg).sendToTarget();

						} else {
							mHandler.sendEmptyMessage(GETDATA_FAILURE);

						}
					}
				});
				if (context != null) {
					// state 3 means no network connection
					if (NetWorkState.getState(context) != 3) {
						String path = String.format(Configs.challnegeZanUrl, list.get(position).getId().trim());
						new GetDateZanAsyncTask().execute(path, userInfo.getSessionId(), userInfo.getAuth());
					} else {
						Toast.makeText(context, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		holder.ll_cai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This follows the same flow as the praise vote, but with the step callback, URL
				// and task.
				mFactory = new AccessFactory(context, new ChallnegeCaiInterface() {

					@Override
					public void setOnChallnegeCaiInterface(String msg, int success) {
						if (msg != null) {
							status = msg;
							mHandler.obtainMessage(GETDATA_SUCCESS, msg).sendToTarget();
						} else {
							mHandler.sendEmptyMessage(GETDATA_FAILURE);
						}
					}
				});
				if (context != null) {
					// state 3 means no network connection
					if (NetWorkState.getState(context) != 3) {
						String path = String.format(Configs.challnegeCaiUrl, list.get(position).getId().trim());
						new GetDateCaiAsyncTask().execute(path, userInfo.getSessionId(), userInfo.getAuth());
					} else {
						Toast.makeText(context, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
		return convertView;

	}

	/**
	 * Looks up the row's file path. The progress bar, animation and icon belong to the clicked row
	 * and are reset by player's listeners.
	 */
	private void playerluyin(final int index, final ProgressBar pb, final AnimationDrawable animation,
			final ImageView imgvoice) {
		player(list.get(index).getFilePath().trim(), pb, index, animation, imgvoice);
	}

	/**
	 * 播放音频文件
	 */
	public void player(String strVideoPath, final ProgressBar pb, final int position, final AnimationDrawable animation,
			final ImageView imgvoice) {
		// Only one player exists at a time. Releasing the previous one before loading the new one
		// also ends its playback.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();

		// prepareAsync() returns at once and onPrepared starts playback. If loading fails, the
		// player is released and the row is reset.
		try {
			// 设置歌曲路径
			mediaPlayer.setDataSource(strVideoPath);
			// 准备当前歌曲
			mediaPlayer.prepareAsync();
			// 监听播放歌曲完毕后的监听
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// 歌曲播放完毕后会自动来到这里
					playposition = 10000;
					imgvoice.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.voiceplay));// 播放完毕，小喇叭复位
					falg = false;
					animation.stop();
					if (playposition == position && animation != null) {
						animation.stop();
					}
				}
			});
			// 设置准备监听
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// 歌曲准备完毕后会自动来到这里开始播放歌曲
					pb.setVisibility(View.GONE);
					mediaPlayer.start();
				}
			});

			// Returning true marks the error as handled, so MediaPlayer does not also call the
			// completion listener.
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					playFailed(pb, animation);
					return true;
				}
			});
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			playFailed(pb, animation);
		} catch (SecurityException e) {
			e.printStackTrace();
			playFailed(pb, animation);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			playFailed(pb, animation);
		} catch (IOException e) {
			e.printStackTrace();
			playFailed(pb, animation);
		}
	}

	/**
	 * Hides the spinner, stops the row's animation, drops the player and clears the active row, so
	 * the next tap on any row starts loading from scratch.
	 */
	private void playFailed(ProgressBar pb, AnimationDrawable animation) {
		pb.setVisibility(View.GONE);
		if (animation != null) {
			animation.stop();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		playposition = 10000;
	}

	private class GetDateZanAsyncTask extends AsyncTask<String, Void, Void> {
		/**
		 * Captures mFactory when the task is created on the UI thread, so a later click that
		 * replaces mFactory cannot change which callback this task uses.
		 */
		private final AccessFactory factory = mFactory;

		@Override
		protected Void doInBackground(String... params) {
			// params hold the URL, session id and auth, in that order. The task returns nothing,
			// so any result must come through the callback given to the factory.
			factory.getChallnegeZanList(params[0], params[1], params[2]);
			return null;
		}
	}

	private class GetDateCaiAsyncTask extends AsyncTask<String, Void, Void> {
		private final AccessFactory factory = mFactory;

		@Override
		protected Void doInBackground(String... params) {
			factory.getChallnegeCaiList(params[0], params[1], params[2]);
			return null;
		}
	}

	/**
	 * Stops and releases the shared player. A second call does nothing because the field is
	 * nulled, and playposition and the row animation are left as they are.
	 */
	public void StopMedia() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}

	}

}
