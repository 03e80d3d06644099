/*
 * Binds a list of comment records to rows that show text, a picture, a voice clip or a video
 * placeholder, chosen by each record's media type, and plays voice clips through one shared
 * MediaPlayer. getView builds each row and attaches click handlers. A picture tap opens a gallery
 * holding every type-2 record. A voice tap goes through audioplayer, which posts a status message
 * to the listener and then starts, pauses or switches playback. playPosition, mediaPlayer, voice
 * and animation are shared by all rows and track which clip is current, while playError and
 * stopMediaPlayer halt or reset that state.
 */
package com.garvavia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.PlayerStatusInterface;
import com.garvavia.imagezoom.LiveTujiActivity;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.ImageLoader;
import com.garvavia.utils.ImageLoader4BigImg;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "HandlerLeak", "InflateParams", "ViewHolder" })
public class TalkingContentAdapter extends BaseAdapter {

	private List<CommentsBean> mList;
	// Holds the records of mList whose media type parses to 2, in list order. The constructor and
	// setList rebuild it, and the gallery screen receives it whole.
	private ArrayList<CommentsBean> mTuJiList;

	private ImageLoader load;

	private Context mContext; 
	
	private View mMenuView;// popuwindowsimageshow
	private PopupWindow popupWindow;// popup window
	

	private LayoutInflater inflater;

	private int mWidth; // 屏幕的宽度
	private int mHeight;// 屏幕的高度

	
	private ImageLoader4BigImg loader;
	private PlayerStatusInterface playerStatusInterface; // 播放器状态改变监听器
	
	// Holds the position of the row whose clip is current, and 10000 marks no current clip.
	// playError restores 10000, so the next tap on any row builds a new player.
	private int playPosition = 10000;

	public TalkingContentAdapter() {

	}

	public void setPlayerStatusInterface(
			PlayerStatusInterface playerStatusInterface) {
		this.playerStatusInterface = playerStatusInterface;
	}

	public TalkingContentAdapter(FragmentActivity context,
			List<CommentsBean> list) {

		mContext = context;

		mList = list;
		mTuJiList = new ArrayList<>();
		// Integer.valueOf runs only after Configs.isString accepts the type, and it throws
		// NumberFormatException on non-numeric text.
		for (int i = 0; i < list.size(); i++) {
			if (Configs.isString(list.get(i).getMediaType())
					&& Integer.valueOf(list.get(i).getMediaType()) == 2) {
				mTuJiList.add(list.get(i));
			}
		}

		load = new ImageLoader(context);

		// 获取屏幕参数方法**********************
		DisplayMetrics dm = new DisplayMetrics();
		// With a null context the screen size stays 0, and loader, inflater and mMenuView stay
		// null.
		if (context != null) {
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			mWidth = dm.widthPixels;
			mHeight = dm.heightPixels;
			loader = new ImageLoader4BigImg(context, dm.widthPixels,
					dm.heightPixels);
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mMenuView = inflater.inflate(R.layout.popuwindowsimageshow, null);
		}

	}

    
	public void setList(List<CommentsBean> list) {

		// An empty list is ignored, so the adapter keeps showing its previous rows. Otherwise both
		// lists are replaced before the redraw.
		if (list.size() > 0) {
			mList = list;
			mTuJiList = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				if (Configs.isString(mList.get(i).getMediaType())
						&& Integer.valueOf(mList.get(i).getMediaType()) == 2) {
					System.out.println("tagPosition:"
							+ mList.get(i).getTagPosition());
					mTuJiList.add(mList.get(i));
				}
			}
			this.notifyDataSetChanged();
		}

	}

	// Stops the player without releasing it or resetting playPosition, so the same player object
	// stays in mediaPlayer.
	public void stopMediaPlayer() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		if (animation != null) {
			animation.stop();
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is ignored. Because voice is a
		// field, it points at the icon of the row built most recently until a voice row is tapped,
		// which sets it to that row's icon before audioplayer animates it.
		View view = View.inflate(mContext, R.layout.live_sub_item, null);
		ImageView userImage = (ImageView) view
				.findViewById(R.id.iv_people_photo);
		TextView peopleType = (TextView) view.findViewById(R.id.tv_people_name);
		TextView content = (TextView) view.findViewById(R.id.tv_people_content);
		TextView tv_people_username = (TextView) view
				.findViewById(R.id.tv_people_username);
		voice = (ImageView) view.findViewById(R.id.iv_voice_show);
		voice.setBackgroundResource(R.drawable.yuyinbofang);
		final ImageView rowVoice = voice;
		ImageView show_pic = (ImageView) view
				.findViewById(R.id.iv_live_show_pic);
		LinearLayout ll_voice_play = (LinearLayout) view
				.findViewById(R.id.ll_voice_play);
		TextView duration = (TextView) view.findViewById(R.id.duration);
		TextView time = (TextView) view.findViewById(R.id.tv_fabuTime);

		RelativeLayout rl_vodeo = (RelativeLayout) view
				.findViewById(R.id.rl_video);
		ImageView img_background = (ImageView) view
				.findViewById(R.id.img_background);
		ImageView img_playIcon = (ImageView) view
				.findViewById(R.id.img_playIcon);

		// The smaller text sizes apply only when the display reports exactly 1080 by 1812 pixels.
		if (mWidth == 1080 && mHeight == 1812) {
			peopleType.setTextSize(10);
			tv_people_username.setTextSize(13);
			time.setTextSize(10);
			content.setTextSize(10);
		}

		// A blank author hides the name view instead of showing empty text.
		if (mList.get(position).getComment_auth().trim() != null
				&& !"".equals(mList.get(position).getComment_auth().trim())) {
			tv_people_username.setText(mList.get(position).getComment_auth()
					.trim());
		} else {
			tv_people_username.setVisibility(View.GONE);
		}

		// An empty avatar address falls back to the bundled default head image.
		if (mList.get(position).getUserImg().trim().length() > 0) {
			load.DisplayImage(mList.get(position).getUserImg().trim(),
					userImage);
		} else {
			userImage.setImageBitmap(BitmapUtils.readBitMap(mContext,
					R.drawable.defalutheadimg));
		}

		if (mList.get(position).getCommentTime().length() > 0) {
			time.setText(mList.get(position).getCommentTime());
		}

		// Type 1 is text only, 2 adds a tappable picture, 3 adds a voice bar with its duration,
		// and 4 shows the video background and play icon. Any other number shows only the shared
		// fields.
		if (mList.get(position).getMediaType().trim() != null
				&& !"".equals(mList.get(position).getMediaType().trim())) {
			int type = Integer
					.valueOf(mList.get(position).getMediaType().trim());
			switch (type) {
			case 1:
				rl_vodeo.setVisibility(View.GONE);
				if (mList.get(position).getComment_contents().trim().length() > 0) {
					content.setText(mList.get(position).getComment_contents()
							.trim());
				} else {
					content.setVisibility(View.GONE);
				}
				break;
			case 2:
				rl_vodeo.setVisibility(View.GONE);
				show_pic.setVisibility(View.VISIBLE);
				if (mList.get(position).getComment_contents().trim().length() > 0) {
					content.setText(mList.get(position).getComment_contents()
							.trim());
				} else {
					content.setVisibility(View.GONE);
				}
				load.DisplayImage(mList.get(position).getFilePath().trim(),
						show_pic);

				// The gallery receives the whole type-2 list plus this record's tagPosition as a
				// string, so it can open at the tapped image.
				show_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(mContext,
								LiveTujiActivity.class);
						intent.putExtra("newsbean", mTuJiList);
						intent.putExtra("tagPosition", mList.get(position)
								.getTagPosition() + "");
						intent.putExtra("tag", "talking");
						mContext.startActivity(intent);
					}
				});

				break;
			case 3:
				ll_voice_play.setVisibility(View.VISIBLE);
				rl_vodeo.setVisibility(View.GONE);
				if (mList.get(position).getComment_contents().length() > 0) {
					content.setText(mList.get(position).getComment_contents()
							.trim());
				} else {
					content.setVisibility(View.GONE);
				}
				if (mList.size() > 0) {
					if (mList.get(position).getDuration() != null) {
						// Duration is read as whole seconds, so "75" shows as 1'15″. A non-numeric
						// value throws NumberFormatException.
						String shichang = getTime(Integer.parseInt(mList.get(
								position).getDuration().trim()));
						duration.setText(shichang);
					}

				}

				ll_voice_play.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						voice = rowVoice;
						audioplayer(position);
					}
				});

				break;
			case 4:
				rl_vodeo.setVisibility(View.VISIBLE);
				img_background.setVisibility(View.VISIBLE);
				img_playIcon.setVisibility(View.VISIBLE);
				if (mList.get(position).getComment_contents().trim().length() > 0) {
					content.setText(mList.get(position).getComment_contents()
							.trim());
				} else {
					content.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}

		}

		
		content.setText(mList.get(position).getComment_contents().trim());

		return view;
	}
	final int STATUS=1;
	 // Built without a Looper argument, so messages are handled on the thread that created the
	 // adapter. setPlayerStatusInterface must be called before a voice row is tapped, because
	 // STATUS calls the listener unconditionally.
	 private Handler mHandler = new Handler() {
		 public void handleMessage(Message msg) {
			switch (msg.what) {
			case STATUS: {
				
				System.out.println("被调用了");
				playerStatusInterface.setPlayerStatus();
				
			}

				break;
			default:
				break;
			}
		}

	 };
	// Tapping the row that is already playing toggles pause and resume. Tapping another row stops
	// the current clip and starts a new player. The source is prepared asynchronously and playback
	// starts once it is ready.
	private void audioplayer(final int position) {
		// Queued on every tap, whether that tap pauses, resumes or switches clips.
		mHandler.sendEmptyMessage(STATUS);
    	// On a tap of the current row, a playing clip pauses and a paused one resumes. A clip that
    	// already finished restarts from the beginning, because start() on a completed player
    	// replays it.
    	if (playPosition == position) {

			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					
					if (animation != null) {
						animation.stop();
					}

				} else {
					if (mediaPlayer != null) {
						mediaPlayer.start();
					}
					if (animation != null) {
						animation.start();
					}
				}
			}
		} else {

			if (mList.get(position).getFilePath().trim() != null) {
				playPosition = position;
		
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						
					}
					if (animation != null) {
						animation.stop();
					}
					// The old player is released before a new one replaces it, so at most one
					// player holds audio resources.
					mediaPlayer.release();
					mediaPlayer = new MediaPlayer();
					// The row icon's background must be an AnimationDrawable, or this cast throws
					// ClassCastException.
					animation = (AnimationDrawable) voice.getBackground();
					animation.start();
				} else {
					mediaPlayer = new MediaPlayer();
					animation = (AnimationDrawable) voice.getBackground();
					animation.start();
				}
				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								// Stops whichever animation is current when the clip ends.
								// playPosition is left unchanged, so the next tap on this row
								// replays the clip.
								animation.stop();
								
							}
						});

				try {
					mediaPlayer.setDataSource(mList.get(position).getFilePath()
							.trim());

					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							// Starts only if this row is still current. Because playError resets
							// playPosition, a clip that errored never starts here.
							if (playPosition == position) {
								mp.start();
							}
						}
					});
					mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							playError();
							// Returning true marks the error as handled, so the completion
							// listener is not called afterwards.
							return true;
						}
					});
					// Preparation runs in the background, so the UI thread is not blocked while
					// the source loads.
					mediaPlayer.prepareAsync();
					
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					playError();
				} catch (SecurityException e) {
					e.printStackTrace();
					playError();
				} catch (IllegalStateException e) {
					e.printStackTrace();
					playError();
				} catch (IOException e) {
					e.printStackTrace();
					playError();
				}

			}
		}

	}

	// Formats seconds as minutes'seconds″ with the seconds padded to two digits, so 65 gives 1'05″
	// and 125 gives 2'05″. Below 60 only seconds appear, so 45 gives 45″.
	private String getTime(int seccond) {
		String time;
		if (seccond >= 60) {
			int miao = seccond % 60;
			int fen = seccond / 60;
			if (miao < 10) {
				time = fen + "'" + "0" + miao + "″";
			} else {
				time = fen + "'" + miao + "″";
			}

		} else {
			time = seccond + "″";
		}

		return time;
	}

	// Stops the animation, clears the current clip and shows a short failure toast. The failed
	// player is not released here.
	private void playError() {
		if (animation != null) {
			animation.stop();
		}
		playPosition = 10000;
		Toast.makeText(mContext, "语音播放失败", Toast.LENGTH_SHORT).show();
	}

	private MediaPlayer mediaPlayer;
	private ImageView voice;
	private AnimationDrawable animation;

	/**
	 * 从网络地址下载图片，失败时返回 null
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileURL;
		Bitmap bitmap = null;
		// Blocks on network I/O, so it must run off the main thread, where Android throws
		// NetworkOnMainThreadException.
		try {
			myFileURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileURL
					.openConnection();
			// Only the connect wait is bounded, to 6 seconds, and no read timeout is set.
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			InputStream is = conn.getInputStream();
			// decodeStream returns null when the data is not a decodable image, and any exception
			// also leaves bitmap null.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
