/*
 * Backs a news-detail list in which each row is inflated afresh and shaped by its item's media
 * type: text, picture, voice, video or a text-only report. Picture rows open a full-screen popup
 * of the large image. Voice rows share one MediaPlayer, and the tapped row's icon animates while
 * it plays. Video rows play inline in a FullScreenVideoView or hand off to FullScreenActivity,
 * whose exit callback reports the stopped time so a later getView can resume there. Playback and
 * selection state lives in adapter fields (playPosition, isPlayer, playerFlag, clickposition,
 * msec, checkPosition) that click listeners change and later getView calls read.
 */
package com.garvavia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.garvavia.core.datedeal.bean.MediaCatalogBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.ExitFullscreenInterface;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.ImageLoader;
import com.garvavia.utils.ImageLoader4BigImg;
import com.garvavia.videosmallfull.FullScreenVideoView;

import java.io.IOException;
import java.util.List;

/**
 * 新闻详情适配器
 * 
 */
@SuppressLint("InflateParams")
public class MediaCatalogAdapter extends BaseAdapter {


	/**
	 * Read by every getView call; replaced only through setList or the constructor.
	 */
	private List<MediaCatalogBean> mlist;
	private Context mContext;
	private ImageLoader pic_load;
	private LayoutInflater inflater;
	/**
	 * Rebuilt on each picture tap and kept in the field so the large image's tap listener can
	 * dismiss it.
	 */
	private PopupWindow popupWindow;
	private ImageLoader4BigImg load;
	/**
	 * One player shared by all voice rows; audioplayer creates it and resetVoicePlayer releases
	 * it, as does starting another row's clip.
	 */
	private MediaPlayer mediaPlayer;
	private ImageView voice; // 声音媒体播放图标
	/**
	 * Background of the voice icon of the row whose clip was last started; started and stopped
	 * together with mediaPlayer.
	 */
	private AnimationDrawable animation;
	/**
	 * Row whose voice clip or video was last started; 10000 stands for none, which matches no row
	 * while the list has fewer than 10000 items.
	 */
	private int playPosition = 10000;
	/**
	 * Single popup content view inflated in the constructor and reused by every picture popup.
	 */
	private View mMenuView;
	/**
	 * Set when play_btn pauses a video; play_btn resumes only while it is true. It is shared by
	 * all rows.
	 */
	private boolean pause;
	/**
	 * 1 shows the row selector; any other value hides it.
	 */
	private int biaoshi;
	/**
	 * Screen size, passed to the large-image loader and checked for the smaller text sizes.
	 */
	private int mWidth,mHeight;
	/**
	 * True while no inline video has been started since the last completion or fullscreen
	 * hand-off; decides whether a start first pauses the view.
	 */
	private boolean playerFlag=true;//true可以播放视频标识
	private boolean isPlayer=true;//true可以播放视频标识
	/**
	 * Playback time in milliseconds reported when fullscreen exits; 0 means there is nothing to
	 * resume.
	 */
	private int msec=0;
	/**
	 * Row reported when fullscreen exits; that row resumes at msec and keeps its cover hidden.
	 * 10000 means none.
	 */
	private int clickposition=10000;
	/**
	 * Row picked with the selector; 10000 means none.
	 */
	private int checkPosition=10000;
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文参数
	 * @param mlist
	 *            数据源
	 */
	public MediaCatalogAdapter(Context context, List<MediaCatalogBean> mlist,int mWidth,int mHeight) {
		this.mContext = context;
		this.mlist = mlist;
		this.pic_load = new ImageLoader(context);
		this.load = new ImageLoader4BigImg(context,mWidth,mHeight);
		this.mWidth=mWidth;
		this.mHeight=mHeight;
		// inflater and mMenuView exist only when the context is non-null, and showPopuWindows
		// needs mMenuView.
		if (context!= null) {		
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mMenuView = inflater.inflate(R.layout.popuwindowsimageshow, null);
		}
	}

	/**
	 * 刷新适配器
	 */
	public void setList(List<MediaCatalogBean> mlist) {
		// An empty list is ignored, so the old rows stay on screen.
		if (mlist.size() > 0) {
			this.mlist = mlist;
			notifyDataSetChanged();
		}
	}


	/**
	 * Stops without releasing, so mediaPlayer and playPosition keep their values.
	 */
	public void stopMediaPlayer() {
		if (mediaPlayer != null)
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
		if (animation != null)
			animation.stop();
	}
	
	/**
	 * Same steps as stopMediaPlayer.
	 */
	public void stopPageMediaPlayer(){
		if (mediaPlayer != null)
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
		if (animation != null)
			animation.stop();
	}
	
	
	
	public void setBiaoshi(int biaoshi){
		this.biaoshi=biaoshi;
	}

	@Override
	public int getCount() {
		// 判断数据源是否为空
		return (mlist == null || "".equals(mlist)) ? 0 : mlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself as an Integer, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "CutPasteId" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is never reused: each call inflates a new row, so views and listeners below
		// never carry over from another item.
		convertView = View.inflate(mContext, R.layout.mediacatalog_item, null);
		
		
		// 列表内容
		final TextView content = (TextView) convertView
				.findViewById(R.id.tv_people_content);
		
		final TextView tv_people_username = (TextView) convertView
				.findViewById(R.id.tv_people_username);
		// voice holds the icon of the row built last until a voice row is tapped, and audioplayer
		// animates that view's background.
		voice = (ImageView) convertView.findViewById(R.id.iv_voice_show);
				// 可以播放图标
		voice.setBackgroundResource(R.drawable.yuyinbofang);
				// 播放时长
		final TextView duration = (TextView) convertView
				.findViewById(R.id.duration);
				// 加载图片
		ImageView show_pic = (ImageView) convertView
				.findViewById(R.id.iv_live_show_pic);
				// 语音布局可以播放
		LinearLayout ll_voice_play = (LinearLayout) convertView
				.findViewById(R.id.ll_voice_play);
		RelativeLayout rl_vodeo = (RelativeLayout) convertView
				.findViewById(R.id.rl_video);
				//实际时间文本
		final TextView time=(TextView) convertView.findViewById(R.id.tv_fabuTime);
		//选中按钮
		final ImageView img_select=(ImageView) convertView.findViewById(R.id.img_select); 
		if (biaoshi==1) {
			img_select.setVisibility(View.VISIBLE);
			
		}else {
			img_select.setVisibility(View.GONE);
		}
		img_select.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Records the chosen row and rebuilds every row, so only that one draws the filled
				// icon.
				checkPosition=position;
				notifyDataSetChanged();
			}
		});
		
		
		if (checkPosition==position) {
			// Each time the selected row is drawn, it publishes its id through the global
			// Configs.catalognewsId, provided Configs accepts the list and the id.
			if (Configs.isList(mlist)&&Configs.isString(mlist.get(position).getId())) {
				Configs.catalognewsId=mlist.get(position).getId();
				img_select.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.shixinxuanzhong));
			}
			
		}else {
			img_select.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.kongxinxuanzhong));
		}
		
		// Smaller text applies only at exactly 1080 by 1812; any other size keeps the layout's
		// sizes.
		if (mWidth==1080&&mHeight==1812) {
			tv_people_username.setTextSize(13);
			time.setTextSize(10);
			content.setTextSize(10);
		}
		final FullScreenVideoView mVideo=(FullScreenVideoView) convertView.findViewById(R.id.videoview);
		//视频布局控件
			SeekBar mSeekBar=(SeekBar) convertView.findViewById(R.id.seekbar);
			final View mBottomView=convertView.findViewById(R.id.bottom_layout);
			
			TextView mPlayTime=(TextView) convertView.findViewById(R.id.play_time);
			TextView mDurationTime=(TextView) convertView.findViewById(R.id.total_time);
			final ImageView mPlay=(ImageView) convertView.findViewById(R.id.play_btn);
			ImageView scteen=(ImageView) convertView.findViewById(R.id.screen_btn);
			
			
			//封面
			final ImageView img_background=(ImageView) convertView.findViewById(R.id.img_background);
			final ImageView img_playIcon=(ImageView) convertView.findViewById(R.id.img_playIcon);
			final ImageView play_btn=(ImageView) convertView.findViewById(R.id.play_btn);
			scteen.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Extras are strings: for example, 15300 ms into row 3 sends current "15300"
					// and position "3".
					if (Configs.isList(mlist)&&Configs.isString(mlist.get(position).getFilePath())) {
						FullScreenActivity  fullScreenActivity=new FullScreenActivity();
						Intent intent=new Intent(mContext,FullScreenActivity.class);
						intent.putExtra("url",mlist.get(position).getFilePath());
						intent.putExtra("current",mVideo.getCurrentPosition()+"");//记录全屏前的播放进度
						intent.putExtra("position",position+"");//记录哪个视频播放
						mContext.startActivity(intent);
						// Both flags are reset so that a play-icon tap on any row can start a
						// video after the hand-off.
						playerFlag=true;
						isPlayer=true;
						fullScreenActivity.setmessage(new ExitFullscreenInterface() {
							
							@Override
							public void setExitFullscreen(int currentposition, int position) {
								System.out.println("exit:退出全屏时间"+currentposition);
								// Stores the returned time and row; the next getView for that row
								// reads them to resume.
								msec=currentposition;
								clickposition=position;
							}
						});
					}
					
					
				}
			});
			
			// Binds the seek bar, time labels, play button and bottom bar to this row's video
			// view.
			mVideo.intitSettingVideo(mVideo, mContext, mSeekBar, mDurationTime, mPlay, mPlayTime, mBottomView);
		//用户名
				
		if (mlist.get(position).getUsername().trim() != null
				&& !"".equals(mlist.get(position).getUsername().trim())) {
			tv_people_username.setText(mlist.get(position).getUsername().trim());
		} else {
			tv_people_username.setVisibility(View.GONE);
		}

		// getDateline must not return null; an empty value leaves the layout's text.
		if (mlist.get(position).getDateline().length() > 0) {
			 time.setText(mlist.get(position).getDateline());
		}
		
		// Resumes after fullscreen. For example, msec 15300 with clickposition 3 makes row 3 play
		// its file from 15.3 s. Clearing isPlayer lets this run once, until a completion sets it
		// back.
		if (clickposition==position) {
			if (msec!=0&&isPlayer) {
				isPlayer=false;
				playPosition = clickposition;
				img_background.setVisibility(View.GONE);
				img_playIcon.setVisibility(View.GONE);
				if (("" != mlist.get(clickposition).getFilePath().trim())
						&& (mlist.get(clickposition).getFilePath().trim() != null)
						&& (mlist.get(clickposition).getFilePath().trim().length() > 0)) {
					
					// With no video started yet, it only starts; otherwise this view is paused
					// before the new source is played.
					if (playerFlag) {
						img_background.setVisibility(View.GONE);
						img_playIcon.setVisibility(View.GONE);
						mVideo.playVideo(mlist.get(clickposition).getFilePath().trim());
						mVideo.seekTo(msec);
						playerFlag=false;
					}else{	
						mVideo.pause();
						mVideo.playVideo(mlist.get(clickposition).getFilePath().trim());
						mVideo.seekTo(msec);
						img_background.setVisibility(View.GONE);
						img_playIcon.setVisibility(View.GONE);
					}
					
				} else {
					Toast.makeText(mContext, "播放地址无效", Toast.LENGTH_SHORT).show();
				}
				
				// Completion re-enables taps, allows a fresh start and shows the play icon again.
				mVideo.setOnCompletionListener(new OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						playerFlag=true;
						isPlayer=true;
						System.out.println("==================>>播放完成");
						Log.i("tag", "==================>>播放完成");
						img_playIcon.setVisibility(View.VISIBLE);
						
						
					}
				});
				
				
				
				
			}
		}else {
			// Rows other than clickposition show the cover and the play icon.
			img_background.setVisibility(View.VISIBLE);
			img_playIcon.setVisibility(View.VISIBLE);
		}
		
		
		// A tap starts nothing while isPlayer is false. Only a completion, an invalid address or the
		// fullscreen button sets it back to true, so until then taps on any row are ignored.
		img_playIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isPlayer) {
					isPlayer=false;
					playPosition = position;
					if (("" != mlist.get(position).getFilePath().trim())
							&& (mlist.get(position).getFilePath().trim() != null)
							&& (mlist.get(position).getFilePath().trim().length() > 0)) {
						
						if (playerFlag) {
							img_background.setVisibility(View.GONE);
							img_playIcon.setVisibility(View.GONE);
							mVideo.playVideo(mlist.get(position).getFilePath().trim());
							playerFlag=false;
						}else{	
							mVideo.pause();
							img_background.setVisibility(View.VISIBLE);
							img_playIcon.setVisibility(View.VISIBLE);
							mVideo.playVideo(mlist.get(position).getFilePath().trim());
							img_background.setVisibility(View.GONE);
							img_playIcon.setVisibility(View.GONE);
						}
						
					} else {
						// An invalid address gives the tap back, so a failed start does not block
						// taps on other rows.
						isPlayer=true;
						Toast.makeText(mContext, "播放地址无效", Toast.LENGTH_SHORT).show();
					}
					
					mVideo.setOnCompletionListener(new OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							playerFlag=true;
							isPlayer=true;
							System.out.println("==================>>播放完成");
							Log.i("tag", "==================>>播放完成");
							img_playIcon.setVisibility(View.VISIBLE);
							
						}
					});
				}
				
				
			}
		});
		
		// Toggles pause and resume with matching icons. Because pause is shared, a resume happens
		// only after a pause made through this listener.
		play_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mVideo!=null) {
					if (mVideo.isPlaying()) {
						mVideo.pause();
						play_btn.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.video_btn_on01));
						pause=true;
					}else if (pause){
						play_btn.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.video_btn_on02));
						mVideo.start();
						pause=false;
					}	
				}
			}
		});
		
		// 多媒体(1 文本;2 图片;3 声音;4 视频5爆料)
		if (mlist.get(position).getMediaType().trim() != null
				&& !"".equals(mlist.get(position).getMediaType().trim())) {
			// mediaType must be numeric text, or valueOf throws NumberFormatException. Values
			// outside 1 to 5 keep the layout's defaults.
			int type = Integer.valueOf(mlist.get(position).getMediaType()
					.trim());
			switch (type) {
			// 文本
			case 1:
				rl_vodeo.setVisibility(View.GONE);
				// Every case needs getContent to be non-null; empty content hides the text view.
				if (mlist.get(position).getContent().trim().length() > 0) {
					content.setText(mlist.get(position).getContent().trim());
				} else {
					content.setVisibility(View.GONE);
				}
				break;
			// 图片
			case 2:
				show_pic.setVisibility(View.VISIBLE);
				rl_vodeo.setVisibility(View.GONE);
				if (mlist.get(position).getContent().length() > 0) {
					content.setText(mlist.get(position).getContent().trim());
				} else {
					content.setVisibility(View.GONE);
				}
				// Loads filePath into the thumbnail; a tap opens the large-image popup for this
				// row.
				pic_load.DisplayImage(mlist.get(position).getFilePath().trim(),
						show_pic);
				show_pic.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showPopuWindows(v, position);

					}

				});
				break;
			// 声音
			case 3:
				ll_voice_play.setVisibility(View.VISIBLE);
				rl_vodeo.setVisibility(View.GONE);
				if (mlist.size() > 0) {
					if (mlist.get(position).getContent().length() > 0) {
						content.setText(mlist.get(position).getContent().trim());
					} else {
						content.setVisibility(View.GONE);
					}
				}

				if (mlist.size() > 0) {
					if (mlist.get(position).getDuration() != null) {
						// Duration holds whole seconds, for example "125" shows as 2'05″;
						// non-numeric text throws NumberFormatException.
						String shichang = getTime(Integer.parseInt(mlist
								.get(position).getDuration().trim()));
						duration.setText(shichang);
					}
				}
				// The voice field is overwritten by each later getView call, so this row's icon is
				// captured here and put back before audioplayer reads voice.
				final ImageView rowVoice = voice;
				ll_voice_play.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 语音播放
						voice = rowVoice;
						audioplayer(position);
					}
				});
				break;
				// 视频新闻
			case 4:
				rl_vodeo.setVisibility(View.VISIBLE);
				
				// The row returned from fullscreen keeps its cover hidden, overriding the
				// visibility set earlier.
				if (clickposition==position) {
					img_background.setVisibility(View.GONE);
					img_playIcon.setVisibility(View.GONE);
				}else {
					img_background.setVisibility(View.VISIBLE);
					img_playIcon.setVisibility(View.VISIBLE);
				}
				if (mlist.get(position).getContent().length() > 0) {
					content.setText(mlist.get(position).getContent().trim());
				} else {
					content.setVisibility(View.GONE);
				}
				  // The cover image comes from fileImg when it is present.
				  if (mlist.get(position).getFileImg()!=null) {
					  pic_load.DisplayImage(mlist.get(position).getFileImg().trim(),img_background);
				  }
				  
				break;
				// 暴料
			case 5:
				// Report rows hide both the picture and the video areas, leaving only text.
				show_pic.setVisibility(View.GONE);
				rl_vodeo.setVisibility(View.GONE);
				rl_vodeo.setVisibility(View.GONE);
				if (mlist.get(position).getContent().length() > 0) {
					content.setText(mlist.get(position).getContent().trim());
				} else {
					content.setVisibility(View.GONE);
				}
				break;
			default:

				break;
			}
		}
		// Runs after the switch for every type, so the row shows the untrimmed content; a GONE
		// visibility set above still applies.
		content.setText(mlist.get(position).getContent());
	
		return convertView;
	}

	/**
	 * Tapping the row already in playPosition toggles pause and resume with its animation. Tapping
	 * another row releases the old player, creates a new one, animates the tapped icon and
	 * prepares the file asynchronously.
	 */
	private void audioplayer(int position) {
		if (playPosition == position) {
			// 再次点击后是播放还是停止
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					if (animation != null)
						animation.stop();
				} else {
					if (mediaPlayer != null)
						mediaPlayer.start();
					if (animation != null)
						animation.start();
				}
			}
		} else if ((mlist.get(position).getFilePath().trim() != null)) {
			playPosition = position;

			// 切换一个新的声音文件
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				if (animation != null)
					animation.stop();
				mediaPlayer = new MediaPlayer();
				// The icon's background (yuyinbofang) must be an AnimationDrawable, or this cast
				// throws ClassCastException.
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
							// Only the animation stops; the player and playPosition stay, so the
							// next tap on this row calls start() on the same player.
							animation.stop();
						}
					});
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Returning true marks the error as handled, so MediaPlayer does not also call
					// the completion listener.
					resetVoicePlayer();
					return true;
				}
			});

			// 初始化音频播放器
			try {

				mediaPlayer.setDataSource(mlist.get(position).getFilePath().trim());
				// prepareAsync() returns at once and playback starts when the source is ready. A
				// failure is printed, stops the animation and drops the player.
				mediaPlayer.prepareAsync();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				resetVoicePlayer();
			} catch (SecurityException e) {
				e.printStackTrace();
				resetVoicePlayer();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				resetVoicePlayer();
			} catch (IOException e) {
				e.printStackTrace();
				resetVoicePlayer();
			}
		}
	}

	/**
	 * Stops the animation, releases the player and sets playPosition back to 10000, so the next
	 * tap on any voice row, including the same one, builds a new player.
	 */
	private void resetVoicePlayer() {
		if (animation != null)
			animation.stop();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		playPosition = 10000;
	}

	private void showPopuWindows(View v,int position) {
		// A new PopupWindow is made on each tap around the shared mMenuView; the last argument
		// makes it focusable.
		popupWindow = new PopupWindow(mMenuView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// 动画效果
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// 设置窗口位置
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		final ImageView imageShowBig=(ImageView) mMenuView.findViewById(R.id.img_showbig);
		System.out.println("imageshowpath"+mlist.get(position).getFilePath());
		String imgPath=mlist.get(position).getFilePath();
		// The large image loads only when a path and both views exist.
		if (imgPath!=null&&imgPath!=""&&load!=null&&imageShowBig!=null) {
			load.DisplayImage(imgPath, imageShowBig);
		}
		imageShowBig.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping the large image releases its image and closes the popup.
					GJTApplicationManager.releaseImageView(imageShowBig);
					popupWindow.dismiss();
				}
		});
	}

	// 将int类型的的数据转换为时间
	private String getTime(int seccond) {
		String time = null;
		// For example, 125 gives fen 2 and miao 5, giving 2'05″; 70 gives 1'10″; 45 gives 45″.
		if (seccond >= 60) {
			int miao = seccond % 60;
			int fen = seccond / 60;
			if (miao < 10) {
				time = fen + "'0" + miao + "″";
			} else {
				time = fen + "'" + miao + "″";
			}
		} else {
			time = seccond + "″";
		}
		return time;
	}
}
