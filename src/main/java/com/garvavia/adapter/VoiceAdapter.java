/*
 * Binds a list of voice posts to list rows, and each row's buttons start one of three flows. The
 * comment button opens a bottom popup where pressing the speak image records with MyAudioRecorder.
 * Releasing it stops the recording, packages the file through FileToZip and saves it as a pending
 * upload task in SharedPreferences under a fresh UUID. The task is then queued in
 * MainService.allTask and the service is started, and a broadcast receiver reports the result. The
 * play button sends a play-count request and opens a bottom dialog that auto-plays the post with
 * one adapter-wide MediaPlayer, and the like button posts a request whose returned status is shown
 * as a toast through the Handler.
 */
package com.garvavia.adapter;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MyVoiceBean;
import com.garvavia.core.datedeal.bean.RSSBean;
import com.garvavia.core.datedeal.bean.TaskInfo;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.ChallnegeShangInterface;
import com.garvavia.core.datedeal.inteface.PlayNumInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.service.MainService;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.CommonUtil;
import com.garvavia.utils.FileToZip;
import com.garvavia.utils.ImageLoader;
import com.garvavia.utils.ParseXML;
import com.garvavia.widget.CircleImageView;
import com.garvavia.widget.CustomDialog;
import com.zc.RecordDemo.MyAudioRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VoiceAdapter extends BaseAdapter {
	private Context context;
	private List<MyVoiceBean> list;
	private ImageLoader load;
	private PopupWindow popupWindow;
	private MyAudioRecorder recorder;// 录音
	/**
	 * Set from recorder.stopRecording() when the finger lifts; uploadVoice builds its file list
	 * from this field rather than from its parameter.
	 */
	private String mp3Path;
	private List<String> mList;
	private MediaPlayer mediaPlayer1;
	private Dialog dialog;
	/**
	 * Becomes true only when a tap pauses playback; a tap on a non-playing player resumes only
	 * while it is true, so a track that ended on its own is not restarted by the button.
	 */
	private boolean flag;
	private int playerStatus = 1;
	private Handler mHandler;
	/**
	 * Written by the like callback, which runs inside the background task, and read in
	 * handleMessage on the Handler's thread for the toast text.
	 */
	private String status;
	private final int GETDATA_SUCCESS = 0;
	private final int GETDATA_FAILURE = 1;
	private UploadManagerReceiver upmanageReceiver;
	private IntentFilter filter;
	/**
	 * UUID of the latest recorded comment; it names both the SharedPreferences task file and the
	 * queued TaskInfo.
	 */
	private String fileID;
	private TaskInfo taskInfo;
	private AccessFactory mFactory;
	private AccessFactory mFactoryPlayNum;
	public VoiceAdapter(Context context, List<MyVoiceBean> list) {
		// The no-argument Handler binds to the looper of the thread running the constructor, so
		// the adapter must be built on the main thread for the like toast to be shown from the
		// background callback.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case GETDATA_SUCCESS:
					Toast.makeText(VoiceAdapter.this.context, status, Toast.LENGTH_SHORT).show();
					break;
				// A null status from the like request is dropped without any message to the user.
				case GETDATA_FAILURE:

					break;
				}
			}
		};
		this.context = context;
		this.list = list;
		this.load = new ImageLoader(context);
		mList = new ArrayList<String>();
	}

	/**
	 * A null list is ignored and the old rows stay; otherwise the given list is used by reference
	 * and the view is refreshed.
	 */
	public void setMyvoiceAddList(List<MyVoiceBean> list2) {
		if (list2 != null) {
			this.list = list2;
			this.notifyDataSetChanged();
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
		// Positions double as ids, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Recycled rows reuse the ViewHolder kept in the view tag, so findViewById runs once per
		// inflated row.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.yinji_show_acticity_item, parent, false);
			viewHolder.tv_uinji_show_content = (TextView) convertView.findViewById(R.id.tv_uinji_show_content);
			viewHolder.tv_yinji_show_time = (TextView) convertView.findViewById(R.id.tv_yinji_show_time);
			viewHolder.tv_yinji_show_count = (TextView) convertView.findViewById(R.id.tv_yinji_show_count);
			viewHolder.tv_yinji_love_count = (TextView) convertView.findViewById(R.id.tv_yinji_love_count);
			viewHolder.tv_yinji_show_now_time = (TextView) convertView.findViewById(R.id.tv_yinji_show_now_time);
			viewHolder.iv_yinji_show_pinglun = (LinearLayout) convertView.findViewById(R.id.ll_yinji_show_pinglun);
			viewHolder.iv_voice_zan = (ImageView) convertView.findViewById(R.id.iv_voice_zan);
			viewHolder.quickContactBadge1 = (CircleImageView) convertView.findViewById(R.id.quickContactBadge1);
			viewHolder.tv_auth = (TextView) convertView.findViewById(R.id.tv_auth);
			viewHolder.iv_yinji_show_play = (ImageView) convertView.findViewById(R.id.iv_yinji_show_play);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// trim() is called on content, play count, praise count and image URL, so each bean must
		// return non-null values for these or binding throws a NullPointerException.
		viewHolder.tv_uinji_show_content.setText(list.get(position).getContent().trim());
		viewHolder.tv_yinji_show_time.setText(list.get(position).getDateline());
		viewHolder.tv_yinji_show_count.setText(list.get(position).getPlaynum().trim());
		viewHolder.tv_yinji_love_count.setText(list.get(position).getParise().trim());
		viewHolder.tv_auth.setText(list.get(position).getUserName());

		load.DisplayImage(list.get(position).getUesrImg().trim(), viewHolder.quickContactBadge1);
		// Duration is shown with a double-prime suffix, e.g. 12 becomes "12″".
		viewHolder.tv_yinji_show_now_time.setText(list.get(position).getDuration() + "″");
		// Listeners are set again on every bind so a recycled row's buttons act on its current
		// position, not the one it was first inflated for.
		viewHolder.iv_yinji_show_pinglun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showVoiceDialog(v);
			}

		});
		viewHolder.iv_yinji_show_play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The play-count request is sent before the dialog opens and runs in the
				// background whether or not playback then succeeds.
				playNum(list.get(position).getId().trim());
				showPlayDialog(position);
			}
		});
		viewHolder.iv_voice_zan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				voiceZan(position);
			}
		});

		return convertView;
	}

	/**
	 * Builds a fresh popup on every call and stores it in the shared popupWindow field, which the
	 * touch handlers below dismiss.
	 */
	protected void showVoiceDialog(View v) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.popwindows, null);
		ImageView add = (ImageView) mMenuView.findViewById(R.id.add);
		final ImageView speak = (ImageView) mMenuView.findViewById(R.id.speak);
		final ImageView speak_press = (ImageView) mMenuView.findViewById(R.id.speak_press);
		final TextView tv_voice_recorder_tip = (TextView) mMenuView.findViewById(R.id.tv_voice_recorder_tip);
		LinearLayout popup = (LinearLayout) mMenuView.findViewById(R.id.popup);
		// ARGB colour with alpha 0xee, giving a slightly translucent white panel.
		popup.setBackgroundColor(Color.parseColor("#eeffffff"));
		popup.setPadding(0, 0, 0, 25);
		add.setVisibility(View.GONE);

		// The focusable flag lets the popup take touches and the back key while it is shown.
		popupWindow = new PopupWindow(mMenuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(context, "点击添加", Toast.LENGTH_SHORT).show();

			}
		});

		speak.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Recording runs only while the finger is down: DOWN starts it, UP stops and
				// uploads, CANCEL stops without uploading.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: // 按下操作
					System.out.println("按下操作");
					speak.setVisibility(View.GONE);
					speak_press.setVisibility(View.VISIBLE);
					tv_voice_recorder_tip.setText("点击停止...");
					// The recorder is created once with the name "voice_pinglun" and reused;
					// prepare() is called every time because each stop also calls release().
					if (recorder != null) {

						recorder.prepare();
						recorder.startRecording();
					} else {
						recorder = new MyAudioRecorder("voice_pinglun");
						recorder.prepare();
						recorder.startRecording();
					}

					break;
				case MotionEvent.ACTION_CANCEL:
					speak.setVisibility(View.VISIBLE);
					speak_press.setVisibility(View.GONE);
					tv_voice_recorder_tip.setText("按住说话");
					recorder.stopRecording();
					recorder.release();
					break;
				case MotionEvent.ACTION_UP: // 抬起操作
					speak.setVisibility(View.VISIBLE);
					speak_press.setVisibility(View.GONE);
					tv_voice_recorder_tip.setText("按住说话");
					System.out.println("抬起操作");
					speak.setBackgroundResource(R.drawable.speak);

					// stopRecording() returns the path of the recorded file, which is kept for the
					// upload.
					mp3Path = recorder.stopRecording();
					recorder.release();

					popupWindow.dismiss();// 隐藏对话框
					if (context != null) {
						int netWorkstate = NetWorkState.getState(context);
						// A network state of 3 is answered with the Configs.netWorkFail toast and
						// nothing is uploaded; any other state proceeds.
						if (netWorkstate == 3) {
							Toast.makeText(context, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
						} else {
							uploadVoice(mp3Path);
						}
					}
					break;
				}
				// Returning true consumes the gesture, which keeps the later UP or CANCEL events
				// coming to this listener.
				return true;
			}
		});

		// Any touch reaching the popup's root view closes it and clears the field; returning false
		// lets the event continue.
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// 如果窗口存在，则销毁
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
	}

	/**
	 * Needs a logged-in user; with none, only a login toast is shown and the recording stays
	 * unsent.
	 */
	protected void uploadVoice(String path) {
		LoginBean client = GJTApplicationManager.getClientUser();
		String fullName = "";
		if (client == null || "".equals(client)) {
			Toast.makeText(context, "请先登陆", Toast.LENGTH_SHORT).show();
		} else {
			fullName = client.getUsername();
			// The fixed string array is handed by position to FileToZip.pathXML together with the
			// recorded file; the user name goes in the third slot.
			String[] msg = { "评论", "", fullName, "", "", "2", "" };
			List<String> filePath = new ArrayList<String>();
			filePath.add(mp3Path);
			RSSBean bean = FileToZip.pathXML(Configs.voiceType, msg, filePath);
			if (bean != null && !"".equals(bean)) {
				// The same UUID is stored globally in Configs.uploadUUID and used as the task key
				// below.
				fileID = CommonUtil.getUUID();
				/* 设置uploadUUID */
				Configs.uploadUUID = fileID;
				String dataXmlPath = bean.getDataXmlPath();
				System.out.println("=============== 开始 添加任务 =============== ");
				// Order matters: the task record must be committed before getUploadInfo reads it
				// back, and the receiver is registered before the service is started so the result
				// broadcast can reach it.
				addTasks(fileID, null, dataXmlPath);
				upmanageReceiver = new UploadManagerReceiver();
				filter = new IntentFilter();
				filter.addAction("com.garvavia.guoji.UploadManagerReceiver");
				context.registerReceiver(upmanageReceiver, filter);
				getUploadInfo(fileID);
			} else {
				Toast.makeText(context, "上传失败,请重新录音", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Writes the task's starting state: name equal to the UUID, length and uploaded size "0",
	 * empty task path, the data XML path, not finished and status 0.
	 */
	protected void addTasks(String uuidName, Object path, String greyPath) {
		SharedPreferences sp = context.getSharedPreferences(uuidName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("task_name", uuidName);
		ed.putString("task_length", "0");
		ed.putString("task_upsize", "0");
		ed.putString("task_path", "");
		ed.putString("data_xml_path", greyPath);
		ed.putBoolean("task_isok", false);
		ed.putInt("task_statu", 0);
		// commit() writes synchronously, so the immediate read in getUploadInfo sees these values.
		ed.commit();
	}

	/**
	 * Unlike uploadVoice there is no login check here; getClientUser() must return a user or the
	 * request line throws.
	 */
	private void voiceZan(int position) {
		mFactory = new AccessFactory(context, new ChallnegeShangInterface() {

			@Override
			public void setOnChallnegeShangInterface(String status, int flag) {
				if (status != null) {
					VoiceAdapter.this.status = status;
					mHandler.sendEmptyMessage(GETDATA_SUCCESS);
				} else {
					mHandler.sendEmptyMessage(GETDATA_FAILURE);
				}
			}
		});
		LoginBean userInfo = GJTApplicationManager.getClientUser();
		// The post id is trimmed and inserted into the Configs.yinjiZanUrl format string.
		String path1 = String.format(Configs.yinjiZanUrl, list.get(position).getId().trim());
		// Parameters are passed positionally as URL, session id and auth, matching params[0..2] in
		// the task.
		new GetDateZanAsyncTask().execute(path1, userInfo.getSessionId(), userInfo.getAuth());
	}
	private void playNum(String id) {
		// The play-count response is accepted but ignored; only the server side count changes.
		mFactoryPlayNum = new AccessFactory(context, new PlayNumInterface() {

			@Override
			public void setPlayNumber(List<String> list, int flag) {
				
			}
		});
		LoginBean userInfo = GJTApplicationManager.getClientUser();
		String path1 = String.format(Configs.playerNumUrl, id);
		new GetDatePlayNumAsyncTask().execute(path1, userInfo.getSessionId(), userInfo.getAuth());
	}

	/**
	 * 播放语音的对话框
	 * 
	 * @param position
	 */
	private void showPlayDialog(final int position) {
		// Each tap creates a new dialog; the shared dialog field below points to the latest one,
		// which the completion listener closes.
		final CustomDialog customDialog = new CustomDialog(context, R.style.play_dialog);
		View inflate = View.inflate(context, R.layout.voice_dialog, null);
		final ImageView playView = (ImageView) inflate.findViewById(R.id.yinji_play_bottom_play);
		final ImageView stopVoice = (ImageView) inflate.findViewById(R.id.yinji_play_bottom_stop);
		ImageView backView = (ImageView) inflate.findViewById(R.id.iv_yinji_play_back);

		stopVoice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String filePath;
				if (list.get(position).getFilePath().trim() == null || "".equals(list.get(position).getFilePath().trim())) {
					return;
				}
				filePath = list.get(position).getFilePath().trim();
				System.out.println("filepath:" + filePath);
				if (playerStatus == 1) {
					stopVoice.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.yinji_play_bottom_start));
					mediaPlayer1 = new MediaPlayer();
					mediaPlayer1.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							playerStatus = 1;
						}
					});
					mediaPlayer1.start();
					mediaPlayer1.reset();
					try {
						mediaPlayer1.setDataSource(list.get(position).getFilePath().trim());
						mediaPlayer1.prepare();
						mediaPlayer1.start();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					playerStatus = 2;
				} else if (playerStatus == 2) {
					if (mediaPlayer1.isPlaying()) {
						mediaPlayer1.pause();
						stopVoice.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.yinji_play_bottom_stop));
						flag = true;
					} else {
						if (flag) {
							mediaPlayer1.start();
							flag = false;
							stopVoice.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.yinji_play_bottom_start));
						}
					}
				}
			}
		});

		dialog = customDialog;
		// Closing the dialog releases the player and resets playerStatus and flag, so the next
		// dialog starts from idle and can auto-play.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (mediaPlayer1 != null) {
					mediaPlayer1.release();
					mediaPlayer1 = null;
				}
				playerStatus = 1;
				flag = false;
			}
		});
		dialog.show();
		// The window width is set to fill the screen and gravity to the bottom after show(), so
		// the dialog appears as a full-width bottom panel.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(lp);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(R.style.mystyle);
		dialog.setContentView(inflate);
		// 自动开始播放
		if (list.get(position).getFilePath().trim() == null || "".equals(list.get(position).getFilePath().trim())) {
			
		} else {
			// playerStatus is adapter-wide: 1 means idle and 2 means a player was started.
			// Auto-play happens only when idle; the completion listener or closing the dialog sets
			// it back to 1.
			if (playerStatus == 1) {
				stopVoice.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.yinji_play_bottom_start));
				mediaPlayer1 = new MediaPlayer();
				mediaPlayer1.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						playerStatus = 1;
						stopVoice.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.yinji_play_bottom_stop));
						// When the track ends the dialog is closed, and its dismiss listener then
						// releases the player.
						dialog.dismiss();
					}
				});
				mediaPlayer1.start();
				mediaPlayer1.reset();
				try {
					mediaPlayer1.setDataSource(list.get(position).getFilePath().trim());
					mediaPlayer1.prepare();
					mediaPlayer1.start();
					// playerStatus becomes 2 only when prepare and start succeed; on an exception
					// it stays 1, and taps on the button do nothing.
					playerStatus = 2;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Toggles pause and resume. Example: while playing, a tap pauses and sets flag; the next
		// tap finds it not playing with flag set, resumes and clears flag. Taps are ignored while
		// playerStatus is 1.
		stopVoice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (playerStatus == 2) {
					if (mediaPlayer1.isPlaying()) {
						mediaPlayer1.pause();
						stopVoice.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.yinji_play_bottom_stop));
						flag = true;
					} else {
						if (flag) {
							mediaPlayer1.start();
							flag = false;
							stopVoice.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.yinji_play_bottom_start));
						}
					}
				}
			}
		});
	}

	/**
	 * Runs the like request off the main thread; the result comes back through the
	 * ChallnegeShangInterface callback set in voiceZan.
	 */
	private class GetDateZanAsyncTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			mFactory.getChallnegeZanList(params[0], params[1], params[2]);
			return null;
		}
	}
	/**
	 * Runs the play-count request off the main thread through the factory stored by playNum.
	 */
	private class GetDatePlayNumAsyncTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			mFactoryPlayNum.getPlayNum(params[0], params[1], params[2]);
			return null;
		}
	}

	private class UploadManagerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as 0, which matches no case, so the receiver stays registered.
			int what = intent.getIntExtra("what", 0);
			System.out.println("what==" + what);
			// Codes 4 (success), 3 (connection failed) and 6 (upload failed) are final: each shows
			// a toast and unregisters this receiver; other codes are only logged.
			switch (what) {
			case 4:
				System.out.println("===========================上传成功============================");
				/* 上传成功所做的操作 */
				Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
				context.unregisterReceiver(this);
				break;
			case 3:
				Toast.makeText(context, "链接失败", Toast.LENGTH_SHORT).show();
				context.unregisterReceiver(this);
				break;
			case 6:
				System.out.println("====================================上传失败=========================");
				context.unregisterReceiver(this);
				Toast.makeText(context, "上传失败,请重新录音", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	/**
	 * Reads back the record written by addTasks; if the name or data XML path is empty it returns
	 * and nothing is queued.
	 */
	protected void getUploadInfo(String fileID2) {
		SharedPreferences sp = context.getSharedPreferences(fileID2, Context.MODE_PRIVATE);
		String name = sp.getString("task_name", "");
		String path = sp.getString("task_path", "");
		String length = sp.getString("task_length", "");
		String upsize = sp.getString("task_upsize", "");
		boolean isok = sp.getBoolean("task_isok", false);
		String xmlPath = sp.getString("data_xml_path", "");
		int statu = sp.getInt("task_statu", 0);

		if ("".equals(name) || "".equals(xmlPath)) {
			return;
		}

		File file = new File(xmlPath);
		// The task title comes from the parsed data XML; if parsing yields null, no task is queued
		// and the service is not started.
		RSSBean rssBean = ParseXML.getCaoGaoMsg(file);
		if (rssBean != null) {
			taskInfo = new TaskInfo();
			taskInfo.setTask_title(rssBean.getTitle());
			taskInfo.setTask_name(name);
			taskInfo.setTask_path(path);
			taskInfo.setDataXmlPath(xmlPath);
			taskInfo.setTask_length(length);
			taskInfo.setTask_upsize(upsize);
			taskInfo.setTask_isok(isok);
			taskInfo.setTask_statu(statu);
			taskInfo.getTask_statu();
			/* 更改任务的状态 */
			taskInfo.setTask_statu(-1);

			init(taskInfo);
		}

	}

	/* 添加任务到任务列表中 */
	private void init(TaskInfo taskinfo) {
		// Tasks are matched by name, so a UUID already in MainService.allTask is not added twice;
		// the service is started in both cases, tagged with Configs.voiceType.
		if (MainService.allTask.size() > 0) {
			boolean exists = false;
			for (int i = 0; i < MainService.allTask.size(); i++) {
				TaskInfo tf = MainService.allTask.get(i);
				if (tf.getTask_name().equals(taskinfo.getTask_name())) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				MainService.allTask.add(taskinfo);
			}
		} else {
			MainService.allTask.add(taskinfo);
		}
		Intent servier = new Intent();
		servier.setClass(context, MainService.class);
		servier.putExtra("tag", Configs.voiceType);
		context.startService(servier);
	}

	/**
	 * Caches one row's child views so getView can rebind without repeated lookups.
	 */
	public class ViewHolder {
		private TextView tv_uinji_show_content;
		private TextView tv_yinji_show_count;
		private TextView tv_yinji_show_time;
		private TextView tv_yinji_love_count;
		private TextView tv_yinji_show_now_time;
		private LinearLayout iv_yinji_show_pinglun;
		private TextView tv_auth;
		private ImageView iv_yinji_show_play;
		private ImageView iv_voice_zan;
		private CircleImageView quickContactBadge1;
	}

}
