/*
 * Records a video clip from the device camera into an mp4 file in external storage, then hands the
 * file path back to the caller. The surface callbacks open the camera and pick a recording size
 * from the supported preview sizes. The first tap on the start button builds a MediaRecorder and a
 * one-second timer that shows elapsed time; the second tap stops recording. On stop, the path goes
 * into Configs.videoPath, a registered onShowViews listener is notified, result code 10 is set and
 * the activity finishes. The Home key and back press release the recorder and finish, while pause
 * releases both recorder and camera.
 */
package com.example.jwzt_.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.RSSBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.widget.RotateTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint("UseValueOf")
public class CameraTranscribeTestMain extends Activity implements OnClickListener {
	/**
	 * True only while the camera preview is running, so stopPreview is called only on a camera
	 * that actually started it.
	 */
	private boolean isPreview;
	/**
	 * Set once recording has started; while true the close label shows a warning instead of
	 * finishing.
	 */
	private boolean isRecordingclose;
	private Camera camera;
	private RotateTextView tv_close, tv_time, tv_status;
	private File dir;
	/**
	 * Filled in surfaceCreated from a supported preview size: voideheight takes the size's width
	 * and voideweight its height, and they are passed to setVideoSize in that order.
	 */
	private int videocode, voideweight, voideheight;
	private int sdkLevel;
	private RSSBean bean;
	private static final int UPDATETIME = 0;

	/** 录像对象 */
	private MediaRecorder mediaRecorder;
	/** 录像存储文件 */
	private File mRecAudioFile;
	/** 时 */
	private int hour = 0;
	/** 分 */
	private int minute = 0;
	/** 秒 */
	private int second = 0;
	/**
	 * bool keeps the one-second timer running; isRecording is true when the next button tap should
	 * start a recording rather than stop one.
	 */
	private boolean bool, isRecording = true;
	private ImageButton startBut;
	private SurfaceView mSurfaceview;// 显示视频的控件
	private SurfaceHolder surfaceHolder;
	private int daojishi = 30;
	private HomeBroadcast mHomeBroadcast;
	private Animation mAnimationRight;
	private String xinghao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The trimmed device model chooses between a portrait layout (camera rotated 90 degrees)
		// and a forced-landscape layout with labels rotated 270 degrees.
		xinghao = Build.MODEL.trim();
		if (!xinghao.contains("Coolpad")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		if (xinghao.contains("Coolpad")) {
			setContentView(R.layout.shupintrans);
		} else {

			setContentView(R.layout.trans);
		}
		mHomeBroadcast = new HomeBroadcast();

		// Parses the SDK level from the string form of Build.VERSION.SDK.
		sdkLevel = new Integer(Build.VERSION.SDK);

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// The caller's RSSBean is read again in zidongStop when recording ends.
			bean = (RSSBean) bundle.get("bean");
		}
		init();
		// Listens for ACTION_CLOSE_SYSTEM_DIALOGS so a Home press, reported with reason "homekey",
		// releases the recorder; onDestroy unregisters it.
		registerReceiver(mHomeBroadcast, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		
	}

	/** 初始化控件与摄像头预览 */
	public void init() {
		startBut = (ImageButton) findViewById(R.id.start);
		startBut.setOnClickListener(this);

		mSurfaceview = (SurfaceView) findViewById(R.id.surface);
		tv_close = (RotateTextView) findViewById(R.id.tv_close);
		tv_time = (RotateTextView) findViewById(R.id.tv_time);
		tv_status = (RotateTextView) findViewById(R.id.tv_status);
		if (!xinghao.contains("Coolpad")) {
			tv_status.setDegrees(270);
			tv_close.setDegrees(270);
			tv_time.setDegrees(270);
		}

		tv_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isRecordingclose) {
					tv_status.setText("录制中，请先停止在关闭");
					tv_status.setVisibility(View.VISIBLE);
				} else {
					stop();
				}

			}
		});

		// 创建保存目录::
		String path = newFilePath() + "/Video/";
		dir = new File(path);
		// 判断文件夹是否存在，不存在则创建
		if (!dir.exists()) {
			// mkdir is enough here because newFilePath has already created the parent folder with
			// mkdirs.
			dir.mkdir();
		}

		surfaceHolder = mSurfaceview.getHolder();
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (camera != null) {
					if (isPreview) {
						camera.stopPreview();
						isPreview = false;
					}
					camera.release();
					camera = null;
				}
				// Clearing these fields means a later tap that reaches surfaceHolder or the
				// recorder needs a new surface first.
				mSurfaceview = null;
				surfaceHolder = null;
				mediaRecorder = null;
			}

			public void surfaceCreated(SurfaceHolder holder) {
				try {
					camera = Camera.open();
					Camera.Parameters parameters = camera.getParameters();
					// Preview runs at 15 frames per second with full-quality JPEG; zidongStop
					// later reopens the camera at 5 fps and quality 85.
					parameters.setPreviewFrameRate(15);
					parameters.setPictureFormat(ImageFormat.JPEG);
					parameters.set("jpeg-quality", 100);
					camera.setParameters(parameters);
					camera.setPreviewDisplay(holder); // 将相机画面定向到surfaceview上
					camera.startPreview();
					if (xinghao.contains("Coolpad")) {
						camera.setDisplayOrientation(90);
					}
					isPreview = true;
					Camera.Parameters pa = camera.getParameters();
					List<Camera.Size> siza = pa
							.getSupportedPreviewSizes();
					String voidSize = "";
					System.out.println(voidSize);
					if (voidSize == null || "".equals(voidSize)) {
						// Every matching size overwrites the previous pick, so the last 640- or
						// 720-wide entry in the list wins; for example, a list holding 640x480 and
						// then 720x480 ends with voideheight 720 and voideweight 480.
						for (Size size : siza) {
							if (size.width == 640) {
								System.out.println("ceshi dsfa");
								System.out.println(size.width);
								voideheight = size.width;
								voideweight = size.height;
							} else if (size.width == 720) {
								voideheight = size.width;
								voideweight = size.height;
							}
						}
					} else {
						if ("标清".equals(voidSize)) {
							for (Size size : siza) {
								if (size.width == 320) {
									voideheight = size.width;
									voideweight = size.height;
								} else if (size.width == 352) {
									voideheight = size.width;
									voideweight = size.height;
								} else if (size.width == 640) {
									voideheight = size.width;
									voideweight = size.height;
								}
							}
						} else if ("高清".equals(voidSize)) {
							System.out.println("ceshi dsfa");
							for (Size size : siza) {
								if (size.width == 640) {
									System.out.println("ceshi dsfa");
									System.out.println(size.width);
									voideheight = size.width;
									voideweight = size.height;
								} else if (size.width == 720) {
									voideheight = size.width;
									voideweight = size.height;
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					tv_status.setText("相机被占用,打开相机失败");
					tv_status.setVisibility(View.VISIBLE);
					// Finishing here means a failed camera open never reaches the recording
					// button.
					finish();
				}
				surfaceHolder = holder;
			}

			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				surfaceHolder = holder;
			}

		});
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * 录制控制按钮，在开始录制和结束录制之间切换
	 */
	@SuppressLint("NewApi")
	public void onClick(View v) {
		if (isRecording) {
			startBut.setBackgroundDrawable(null);
			if (xinghao.contains("Coolpad")) {
				startBut.setBackgroundResource(R.drawable.recorder_button_stop1);
			} else {
				startBut.setBackgroundResource(R.drawable.recorder_button_stop);
			}
			// On landscape models the preview camera is released so MediaRecorder can open the
			// camera itself; the portrait branch below instead unlocks the open camera and hands
			// it over with setCamera.
			if (!xinghao.contains("Coolpad")) {
				if (isPreview) {
					camera.stopPreview();
					camera.release();
					camera = null;
					isPreview = false;
				}
			}
			// The counters are reset before the timer is posted so the display starts from one
			// second.
			second = 0;
			minute = 0;
			hour = 0;
			bool = true;
			// 录制过程中
			mediaRecorder = new MediaRecorder(); // 创建mediarecorder对象
			mediaRecorder.reset();
			if (xinghao.contains("Coolpad")) {
				camera.unlock();
				mediaRecorder.setCamera(camera);
			}
			mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			// 设置录制视频源为Camera(相机)
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 设置录制完成后视频的封装格式THREE_GPP为3gp，MPEG_4为mp4
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			// 设置录制的视频编码h263 h264
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// 设置视频录制的分辨率。必须放在设置编码和格式的后面，否则报错
			mediaRecorder.setVideoSize(voideheight, voideweight);

			try {
				// 创建临时文件
				mRecAudioFile = File.createTempFile(getUUID(), ".mp4", dir);
			} catch (IOException e) {
				e.printStackTrace();
				mRecAudioFile = null;
			}

			try {
				if (mRecAudioFile == null) {
					throw new IOException("createTempFile");
				}
				// 设置录制视频文件的输出路径
				mediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());
				// 准备、开始
				mediaRecorder.prepare();
				// The timer is posted only after prepare succeeds, so a failed prepare never
				// starts it.
				handler.postDelayed(task, 1000);
				mediaRecorder.start();
				tv_status.setText("开始录制");
				tv_status.setVisibility(View.VISIBLE);
				tv_status.setVisibility(View.GONE);
			} catch (Exception e) {
				// Any failure in file creation, prepare or start shows this dialog; OK finishes
				// the activity, Cancel only dismisses it.
				new AlertDialog.Builder(this)
						.setTitle("提示信息")
						.setMessage("不支持当前分辨率，请从相册中选!")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										finish();
									}
								}
								)
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
									}
								}).show();
				// Stopping the timer flag and releasing the recorder leaves isRecording true, so
				// the next tap tries again from the start.
				bool = false;
				releaseMediaRecorder();
				return;
			}
			// While this is true, the close label only shows a warning. zidongStop sets it back to
			// false.
			isRecordingclose = true;
			isRecording = !isRecording;
		} else {
			zidongStop();
		
		}
	}

	/**
	 * Stops and releases the recorder, publishes the file path, notifies the listener, returns
	 * result code 10 with extra "back" and finishes. Any exception in these steps is reported with
	 * a toast instead.
	 */
	private void zidongStop() {

		// 录制完成::
		try {
			// Clearing bool first ends the timer loop on its next run.
			bool = false;
			mediaRecorder.stop();
			mediaRecorder.release();
			mediaRecorder = null;
			tv_status.setText("录制结束");
			tv_status.setVisibility(View.VISIBLE);
			tv_status.setVisibility(View.GONE);

			ArrayList list = bean.getList();
			Configs.videoPath = mRecAudioFile.getAbsolutePath();
			System.out.println(list + "==" + mRecAudioFile);
			if (Configs.mShowViews != null) {
				System.out.println("jiekochuanzhi回传开始");
				Configs.mShowViews.setOnShowViews();
			}
			Intent intent = new Intent();
			intent.putExtra("back", "back");
			setResult(10, intent);
			finish();

		} catch (Exception e) {
			e.printStackTrace();

			Toast.makeText(CameraTranscribeTestMain.this, "出错啦", Toast.LENGTH_LONG).show();
		}

		// The flags are restored even after a failure, so the close label works again and the next
		// tap starts a new recording.
		isRecordingclose = false;
		isRecording = !isRecording;

		try {
			// Reopens the camera for preview on the current surface; failures here are only
			// printed.
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPreviewFrameRate(5);

			parameters.setPictureFormat(ImageFormat.JPEG);
			parameters.set("jpeg-quality", 85);
			camera.setParameters(parameters);
			camera.setPreviewDisplay(surfaceHolder); // 将相机画面定向到surfaceview上
			camera.startPreview();
			isPreview = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOnShowpopuView(onShowViews onshowview) {
		System.out.println("jiekochuanzhi收到接口引用");
		// The listener is held in a static Configs field, so it is shared across activity
		// instances and is what zidongStop calls after a recording ends.
		Configs.mShowViews = onshowview;
	

	}
	public Class<CameraTranscribeTestMain> ThisClass() {
		return CameraTranscribeTestMain.class;

	}
	public interface onShowViews {
		public void setOnShowViews();
	}

	private void stop() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back does not call super; release finishes the activity and stops any active recorder.
		release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bool = false;
		if (mHomeBroadcast != null)
			unregisterReceiver(mHomeBroadcast);
	}

	private class HomeBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("调用:onReceive");
			if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				if (TextUtils.equals(reason, "homekey")) {
					release();
				}
			}
		}
	}

	/**
	 * The recorder is stopped and released after finish is requested, and the stop call is wrapped
	 * because MediaRecorder.stop throws a RuntimeException when no valid recording was made.
	 */
	private void release() {
		bool = false;
		finish();
		if (mediaRecorder != null) {
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mediaRecorder.release();
			mediaRecorder = null;
		}
	
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The recorder goes first so that the camera is locked back from it before releaseCamera
		// frees the camera.
		releaseMediaRecorder(); // if you are using MediaRecorder, release it first
		releaseCamera();
	}

	private void releaseMediaRecorder() {
		if (mediaRecorder != null) {
			// clear recorder configuration
				mediaRecorder.reset();
			// release the recorder object
				mediaRecorder.release();
			mediaRecorder = null;
			// Lock camera for later use i.e taking it back from MediaRecorder
			if (camera != null) {
				// Takes camera access back from MediaRecorder after the portrait path unlocked it
				// for recording.
				camera.lock();
				
			}
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			// release the camera for other applications
			camera.release();
			camera = null;
			isPreview = false;
		}
	}

	/** 去掉连字符的随机UUID */
	public static String getUUID() {
		String s = UUID.randomUUID().toString();
		// Drops the hyphens at indexes 8, 13, 18 and 23, turning the 36-character UUID into 32 hex
		// characters.
		String string = s.substring(0, 8) + s.substring(9, 13)
				+ s.substring(14, 18) + s.substring(19, 23) + s.substring(24);
		return string;
	}

	/** 创建本地文件的完整路径 */
	public String newFilePath() {
		// Creates the "AnQing" folder at the external storage root, with any missing parents, and
		// returns its path.
		String rootPath = Environment.getExternalStorageDirectory() + "/AnQing/";
		File file = new File(rootPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getPath();
	}

	private boolean getDaoJishi(TextView tv) {
		boolean b = true;
		daojishi--;
		if (daojishi == 0) {
			b = false;
			tv.setText("00:00");
			zidongStop();
		} else if (daojishi > 0 && daojishi < 10) {
			tv.setText("00:0" + daojishi);
		} else if (daojishi >= 10 && daojishi <= 30) {
			tv.setText("00:" + daojishi);
		}
		return b;
	}

	/**
	 * Formats a seconds count as mm:ss; for example, 75 gives minute 1 and second 15, shown as
	 * "01:15". A value of 0 leaves the text unchanged.
	 */
	private void getTime(int a, TextView tv) {
		if (a > 0 && a < 10) {
			tv.setText("00:0" + a);
		} else if (a >= 10 && a < 60) {
			tv.setText("00:" + a);
		} else if (a >= 60) {
			int minute = a / 60;
			int second = a % 60;
			if (minute > 0 && minute < 10) {
				if (second >= 0 && second < 10) {
					tv.setText("0" + minute + ":0" + second);
				} else if (second >= 10 && second < 60) {
					tv.setText("0" + minute + ":" + second);
				}
			} else if (minute >= 10 && minute < 60) {
				if (second >= 0 && second < 10) {
					tv.setText(minute + ":" + "0" + second);
				} else if (second >= 10 && second < 60) {
					tv.setText(minute + ":" + + second);
				}
			}
		}
	}

	public String format(int i) {
		String s = i + "";
		if (s.length() == 1) {
			s = "0" + s;
		}
		return s;
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case UPDATETIME:
				// Takes the counter value carried in the message and redraws the elapsed-time
				// label on the main thread.
				second = (Integer) msg.obj;
				getTime(second, tv_time);
				break;

			default:
				break;
			}
		}
	};
	/** 录制计时，每秒发送一次已录制秒数 */
	private Runnable task = new Runnable() {
		public void run() {
			// Each run adds one second and reschedules itself one second later; once bool is false
			// it stops rescheduling, which ends the timer.
			if (bool) {
				second++;
				Message message = handler.obtainMessage(UPDATETIME, second);
				handler.sendMessage(message);
				handler.postDelayed(this, 1000);
			}
		}
	};
}
