/*
 * Shows a full-screen camera preview and records MP4 video from it, with one button that
 * alternately starts and stops recording. onCreate picks the layout and orientation from the
 * device model name and reads an optional RSSBean from the intent. init wires the views, creates
 * the save folder, and installs a SurfaceHolder callback that opens the camera and picks a video
 * size from the supported preview sizes. While recording, a self-reposting Runnable counts seconds
 * and a Handler writes them to tv_time as mm:ss. Stopping stores the file path in
 * Configs.videoPath, notifies Configs.mShowView, sets result code 10 and finishes. Back, the home
 * key and onPause release the recorder and camera.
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
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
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

/**
 * 录制视频
 */
@SuppressLint("UseValueOf")
public class CameraTranscribeTest extends Activity implements OnClickListener {

	/**
	 * Folder under external storage where each recording is created as a temp .mp4 file.
	 */
	private File dir;
	private SurfaceView mSurfaceview;// 预览的view
	private SurfaceHolder surfaceHolder; // 预览控制类
	private Camera camera;// 摄影头
	private ImageButton startBut;
	private MediaRecorder mediaRecorder; // 录制控制类
	private File mRecAudioFile;

	private int sdkLevel;
	/**
	 * True only between a successful recorder start and zidongStop; while set, the close label
	 * shows a status message instead of finishing.
	 */
	private boolean isRecordingclose;

	private String xinghao;
	private boolean isPreview; // 是否在浏览中

	private int videocode;
	/**
	 * Holds the chosen preview size's height; it is passed as the second (height) argument of
	 * setVideoSize.
	 */
	private int voideweight;
	/**
	 * Holds the chosen preview size's width; it is passed as the first (width) argument of
	 * setVideoSize.
	 */
	private int voideheight;

	private int hour = 0;
	private int minute = 0;
	private int second = 0;

	private RotateTextView tv_status;
	private RotateTextView tv_time;

	/**
	 * Gate for the timer Runnable: clearing it stops the one-second reposting loop.
	 */
	private boolean bool;
	/**
	 * True means the next button click starts a recording; onClick and zidongStop flip it.
	 */
	private boolean isRecording = true;

	/**
	 * Countdown start value in seconds; getDaoJishi decrements it before displaying.
	 */
	private int daojishi = 30;
	private Animation mAnimationRight;
	private RSSBean bean; //视频对象
	
	private RotateTextView tv_close;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The model-name match decides portrait versus landscape, which layout is inflated, label
		// rotation, preview rotation, and whether the camera is handed to the recorder.
		xinghao = Build.MODEL.trim();
		if (!xinghao.contains("Coolpad")) {
			// 设置横屏显示
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// 选择支持半透明模式,在有surfaceview的activity中使用。
		if (xinghao.contains("Coolpad")) {
			setContentView(R.layout.shupintrans);
		} else {
			setContentView(R.layout.trans);
		}
		//设置home键广播
		mHomeBroadcast = new HomeBroadcast();
		sdkLevel = new Integer(android.os.Build.VERSION.SDK).intValue();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras, bean stays null.
		if(bundle!=null){
			bean = (RSSBean) bundle.get("bean");
		}
		init();
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(mHomeBroadcast, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	private static final int UPDATETIME = 0;

	/**
	 * 初始化控件函数
	 */

	public void init() {

		// 初始化控件
		startBut = (ImageButton) findViewById(R.id.start);
		startBut.setOnClickListener(this);
		mSurfaceview = (SurfaceView) findViewById(R.id.surface);

		tv_close = (RotateTextView) findViewById(R.id.tv_close);
		tv_time = (RotateTextView) findViewById(R.id.tv_time);
				
		tv_status = (RotateTextView) findViewById(R.id.tv_status);
		
		// Only the landscape layout rotates its three labels by 270 degrees.
		if(!xinghao.contains("Coolpad")){
			tv_status.setDegrees(270);
			tv_close.setDegrees(270);
			tv_time.setDegrees(270);
		}

		tv_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Blocks closing mid-recording so the file is not abandoned unfinished.
				if (isRecordingclose) {
					tv_status.setText("录制中，请先停止在关闭");
					tv_status.setVisibility(View.VISIBLE);
				} else {
					stop();
				}
			}
		});

		// 创建视频保存目录
		String path = newFilePath() + "/Video/";
		dir = new File(path);
		// mkdir creates only the last level; its parent comes from newFilePath, which uses mkdirs.
		if (!dir.exists()) {
			dir.mkdir();
		}
		// 初始化 保存view的变量
		surfaceHolder = mSurfaceview.getHolder();
		surfaceHolder.addCallback(new Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {

				// Stops the preview before releasing the camera, then drops the view references so
				// later release helpers find nothing to act on.
				if (camera != null) {
					if (isPreview) {
						camera.stopPreview();
						isPreview = false;
					}
					camera.release();
					camera = null;
				}
				mSurfaceview = null;
				surfaceHolder = null;
				mediaRecorder = null;
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {

				try {
					// Camera.open() with no argument opens the first back-facing camera; a failure
					// here lands in the catch, which reports it and finishes.
					camera = Camera.open();
					Camera.Parameters params = camera.getParameters();
					params.setPreviewFrameRate(15);
					params.setPictureFormat(ImageFormat.JPEG);
					params.set("jpeg-quality", 100);

					camera.setParameters(params);
					camera.setPreviewDisplay(holder);
					camera.startPreview();
					// The portrait layout needs the preview rotated 90 degrees.
					if (xinghao.contains("Coolpad")) {
						camera.setDisplayOrientation(90);
					}

					isPreview = true;

					Parameters parameters = camera.getParameters();

					List<Size> supportedPreviewSizes = parameters
							.getSupportedPreviewSizes();

					String voidSize = "";
					System.out.println(voidSize);
					if (voidSize == null || "".equals(voidSize)) {

						// Every supported size is scanned and each width-640 or width-720 entry
						// overwrites the previous choice, so the last match in list order wins.
						// Example: [1280x720, 720x480, 640x480] ends with voideheight=640,
						// voideweight=480. With no match both stay 0.
						for (Size size : supportedPreviewSizes) {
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
							for (Size size : supportedPreviewSizes) {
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

							for (Size size : supportedPreviewSizes) {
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
					finish();
				}
				// Keeps the live holder so the recorder and the camera reopen in zidongStop can
				// use its surface.
				surfaceHolder = holder;
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {

				surfaceHolder = holder;
			}
		});
		// SURFACE_TYPE_PUSH_BUFFERS is required for camera preview on old platform versions and
		// ignored on newer ones.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	}

	/**
	 * 单击事件
	 */
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// 当前状态为未录制
		if (isRecording) {
			startBut.setBackgroundDrawable(null);
			if (xinghao.contains("Coolpad")) {
				startBut.setBackgroundResource(R.drawable.recorder_button_stop1);
			} else {
				startBut.setBackgroundResource(R.drawable.recorder_button_stop);
			}
			// On landscape devices the preview camera is released first, so MediaRecorder opens
			// the camera itself through VideoSource.CAMERA.
			if (!xinghao.contains("Coolpad")) {
				if (isPreview) {
					camera.stopPreview();
					camera.release();
					camera = null;
					isPreview = false;
				}
			}

			second = 0;
			minute = 0;
			hour = 0;

			bool = true;

			mediaRecorder = new MediaRecorder();
			mediaRecorder.reset();

			// On the portrait device the open camera is unlocked and handed to the recorder
			// instead of being released.
			if (xinghao.contains("Coolpad")) {
				camera.unlock();
				mediaRecorder.setCamera(camera);
			}
			mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			// MediaRecorder requires this order: sources, then output format, then encoders and
			// video size; reordering throws IllegalStateException.
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediaRecorder.setVideoSize(voideheight, voideweight);

			try {
				// The 32-character UUID becomes the file prefix; createTempFile adds its own
				// random digits before ".mp4", so names do not collide.
				mRecAudioFile = File.createTempFile(
						CameraTranscribeTest.this.getUUID(), ".mp4", dir);
			} catch (IOException e) {
				e.printStackTrace();
				mRecAudioFile = null;
			}
			try {
				if (mRecAudioFile == null) {
					throw new IOException("createTempFile");
				}
				mediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());
				mediaRecorder.prepare();
				// The timer is posted before start(), so its first tick lands about one second
				// later.
				handler.postDelayed(task, 1000);
				mediaRecorder.start();

				tv_status.setText("开始录制");
				tv_status.setVisibility(View.VISIBLE);
				tv_status.setVisibility(View.GONE);
			} catch (Exception e) {

				// On any setup or start failure the user can finish the screen or stay. The timer
				// and recorder are cleared, and isRecording remains true, so the next click
				// retries.
				new AlertDialog.Builder(CameraTranscribeTest.this)
						.setTitle("提示信息")
						.setMessage("不支持当前分辨率，请从相册中选!")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										finish();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).show();
				bool = false;
				releaseMediaRecorder();
				return;
			}
			isRecordingclose = true;
			// Only reached on success; the next click now stops recording.
			isRecording = !isRecording;

		} else { // 暂停按键

			zidongStop();
		}

	}

	@SuppressLint("ShowToast")
	private void zidongStop() {

		try {
			bool = false;
			mediaRecorder.stop();
			mediaRecorder.release();
			mediaRecorder = null;
			tv_status.setText("录制结束");
			tv_status.setVisibility(View.VISIBLE);
			tv_status.setVisibility(View.GONE);
			ArrayList list = bean.getList();
			Configs.videoPath = mRecAudioFile.getAbsolutePath();
			System.out.println(list+"=="+mRecAudioFile);
			if(Configs.mShowView!=null){
				System.out.println("jiekochuanzhi回传开始");
				Configs.mShowView.setOnShowView();
			}
			Intent intent = new Intent();
			intent.putExtra("back", "back");
			// Result code 10 with extra "back"="back" tells the calling activity a recording was
			// made.
			setResult(10, intent);
			// finish() only schedules closing, so the camera reopen below still runs.
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(CameraTranscribeTest.this, "出错啦", Toast.LENGTH_LONG)
					.show();
		}
		// Once a recording has been stopped, the close button finishes the screen again.
		isRecordingclose = false;
		// Restores the idle state so the next click would start a new recording.
		isRecording = !isRecording;
		try {
			// Reopens the camera for preview at lower settings (5 fps, quality 85) than
			// surfaceCreated uses.
			camera = Camera.open();
			Camera.Parameters params = camera.getParameters();
			params.setPreviewFrameRate(5);
			params.setPictureFormat(ImageFormat.JPEG);
			params.set("jpeg-quality", 85);
			camera.setParameters(params);
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			isPreview = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 录制视频接口回调
	 * @param onshowview
	 */
	public void setOnShowpopuView(onShowView onshowview){
		System.out.println("jiekochuanzhi收到接口引用");
		// The listener is kept in the static Configs field, not in this instance, so zidongStop in
		// any instance can reach it.
		Configs.mShowView = onshowview;
	}
	
	public Class<CameraTranscribeTest> ThisClass(){
		return CameraTranscribeTest.class;
	}
	
	public interface onShowView {
		public void setOnShowView();
	}

	/**
	 * 结束事件
	 */
	private void stop() {
		finish();
	}

	/**
	 * Does not call super; release stops any recording and finishes instead.
	 */
	public void onBackPressed() {

		release();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		bool = false;
		if (mHomeBroadcast != null) {
			unregisterReceiver(mHomeBroadcast);
		}
	}

	private void release() {

		// finish() only schedules closing, so the recorder cleanup below still runs.
		bool = false;
		finish();
		if (mediaRecorder != null) {
			try {
				// MediaRecorder.stop throws RuntimeException when no valid data was recorded; it
				// is caught so release() still runs.
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mediaRecorder.release();
			mediaRecorder = null;
		}

	}

	/**
	 * The recorder is released before the camera because releaseMediaRecorder relocks the camera,
	 * which releaseCamera then frees.
	 */
	protected void onPause() {
		super.onPause();
		// call the super method
		// stop recording and release camera

		releaseMediaRecorder();
		releaseCamera();

	}

	private void releaseMediaRecorder() {
		if (mediaRecorder != null) {
			// clear recorder configuration
			mediaRecorder.reset();
			// release the recorder object
			mediaRecorder.release();
			mediaRecorder = null;
			// Lock camera for later use i.e taking it back from MediaRecorder.
			// MediaRecorder doesn't need it anymore and we will release it if
			// the activity pauses.
			if (camera != null)
				camera.lock();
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

	/**
	 * Removes the four hyphens of a random UUID, giving 32 hex characters; e.g.
	 * "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567e89b12d3a456426614174000".
	 */
	public static String getUUID() {
		String s = UUID.randomUUID().toString();
		return s.substring(0, 8) + s.substring(9, 13) + s.substring(14, 18)
				+ s.substring(19, 23) + s.substring(24);
	}

	/**
	 * Creates the app folder and any missing parents; the returned path has no trailing slash, so
	 * callers append "/Video/".
	 */
	public String newFilePath() {
		String appName = "AnQing";
		String saveFlie = Environment.getExternalStorageDirectory() + "/"
				+ appName + "/";
		File filePath = new File(saveFlie);
		if (!filePath.exists()) {
			filePath.mkdirs();
		}
		return filePath.getPath();
	}

	// 倒计时
	private boolean getDaoJishi(TextView tv_time) {
		daojishi--;
		boolean bol = true;

		if (daojishi == 0) {
			tv_time.setText("00" + ":" + "00");

			zidongStop();

			bol = false;
		} else if (daojishi > 0 && daojishi < 10) {
			tv_time.setText("00" + ":" + "0" + daojishi + "");
			bol = true;
		} else if (daojishi >= 10 && daojishi <= 30) {
			tv_time.setText("00" + ":" + daojishi + "");
			bol = true;
		}

		return bol;

	}

	// 计时
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void getTime(int second, TextView tv_time) {

		// Formats seconds as mm:ss, e.g. 75 gives mi=1, se=15, "01:15". Zero, negatives and 3600
		// or more leave the text unchanged.
		if (second > 0 && second < 10) {
			tv_time.setText("00" + ":" + "0" + second + "");

		} else if (second >= 10 && second < 60) {
			tv_time.setText("00" + ":" + second + "");

		} else if (second >= 60) {
			int mi = second / 60;
			int se = second % 60;
			if (mi > 0 && mi < 10) {
				if (se >= 0 && se < 10) {
					tv_time.setText("0" + mi + ":" + "0" + se);
				} else if (se >= 10 && se < 60) {
					tv_time.setText("0" + mi + ":" + se);
				}
			} else if (mi >= 10 && mi < 60) {
				if (se >= 0 && se < 10) {
					tv_time.setText(mi + ":" + "0" + se);
				} else if (se >= 10 && se < 60) {
					tv_time.setText(mi + ":" + se);
				}
			}
		}
	}

	/**
	 * Pads one-character results with a leading zero: 7 becomes "07", while 12 or -5 stay as they
	 * are.
	 */
	public String format(int x) {
		String s = new StringBuilder().append(x).toString();
		if (s.length() == 1)
			s = "0" + s;
		return s;
	}

	/**
	 * Built during construction on the main thread, so its messages update views on the UI thread.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case UPDATETIME:
				// Takes the count from the message payload, the same value task has just
				// incremented.
				second = (Integer) msg.obj;
				getTime(second, tv_time);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Reposts itself every 1000 ms for as long as bool is true; each tick increments second and
	 * sends it to the handler for display.
	 */
	private Runnable task = new Runnable() {

		@Override
		public void run() {

			if (bool) {

				second++;
				Message msg = handler.obtainMessage(UPDATETIME, second);

				handler.sendMessage(msg);
				handler.postDelayed(this, 1000);
			}

		}
	};

	private HomeBroadcast mHomeBroadcast;

	/**
	 * A close-system-dialogs broadcast whose "reason" extra is "homekey" runs release, stopping
	 * any recording and finishing the activity.
	 */
	private class HomeBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("调用:onReceive");
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				if (TextUtils.equals(reason, "homekey")) {
					release();
				}
			}
		}

	}
}
