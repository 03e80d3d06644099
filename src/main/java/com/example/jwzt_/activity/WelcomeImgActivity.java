/*
 * Splash screen that starts two jobs together: fetching an ad through InteractHttpUntils_3, whose
 * result arrives in setAdimageShow, and a background version check. UI work is routed through
 * mHandler. SHOWIMG shows the ad and starts a one-second countdown thread, and DAOJISHI ticks that
 * countdown. SUCESS_GET_UPDATEINOF compares versions and offers an update, and
 * SUCCESS_DOWNLOAD_APK installs a downloaded APK whose signature matches. The skip button, the
 * countdown, update failures and a declined update all leave through goGuide. goGuide clears
 * flagTime and, once the activity is finishing, does nothing.
 */
package com.example.jwzt_.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.jwzt_.R;
import com.garvavia.bean.AdImageBean;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.UpdateInfo;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.AdInterface;
import com.garvavia.core.update.DownloadManager;
import com.garvavia.core.update.UpdateInfoService;
import com.garvavia.guide.GuideActivity;
import com.garvavia.utils.ImageLoader_2;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class WelcomeImgActivity extends Activity implements AdInterface{
	 private static final long SPLASH_DELAY_MILLIS = 3000L;
	 private ImageView  image_ad;
	 private RelativeLayout rl_ad; 
	 private TextView tv_daojishi;
	 private TextView tv_tiaoguo;
	 private ImageLoader_2 load;
	 private PackageManager pm;
	 private String version;
	 private UpdateInfo updateInfo;
	 /**
	  * Message codes sent to mHandler from worker threads: this one from DownloadApkTask,
	  * SUCESS_GET_UPDATEINOF from CheckVersionTask.
	  */
	 public static final int SUCCESS_DOWNLOAD_APK = 7;
	 private ProgressDialog mPb;
	 private File apkFile;
	 public static final int SUCESS_GET_UPDATEINOF = 9;
	 private Dialog dialog;
	 /**
	  * JUMP opens GuideActivity with tag "statusFalse", SHOWIMG displays the ad, and DAOJISHI is
	  * one countdown tick.
	  */
	 private final int JUMP = 1; 
	 private final int SHOWIMG = 2;
	 private final int DAOJISHI = 3;
	 private String stop,ad_href,pic_url;
	 /**
	  * Seconds left on the countdown shown in tv_daojishi. It is decremented per tick and reset to
	  * 3 when it reaches 0.
	  */
	 private int time = 3;
	 
	 /**
	  * Shared by MyThread and mHandler. MyThread loops while it is true, and the handler ignores
	  * ticks once goGuide or the countdown clears it.
	  */
	 private boolean flagTime = true;
	 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 	requestWindowFeature(Window.FEATURE_NO_TITLE); 
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.welcomeimg_activity);
		    image_ad = (ImageView) findViewById(R.id.image_ad);
		    rl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
		    tv_daojishi = (TextView) findViewById(R.id.tv_daojishi);
		    tv_tiaoguo = (TextView) findViewById(R.id.tv_tiaoguo);
		    tv_tiaoguo.setOnClickListener(tiaoGuoClick);
		     
		    
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			int screenHeight = metric.heightPixels;
			int screenWidth = metric.widthPixels;
			// Sizes the ad image to the full screen in pixels.
			RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(screenWidth,  screenHeight);
			image_ad.setLayoutParams(para);
			
			load  = new ImageLoader_2(this);
		    // The ad fetch and version check run concurrently; the first path to call goGuide
		    // leaves the screen.
		    getAddate();  
		    getVersion();
		    
		    
		    
		 
	}

	/**
	 * 
	 * @Description 获取广告图片
	 */
	private void getAddate() {
		// The activity serves as both context and AdInterface callback, so the fetched bean comes
		// back through setAdimageShow.
		InteractHttpUntils_3 interactHttpUntils_3 = new InteractHttpUntils_3(this,this,Configs.adCode);
		interactHttpUntils_3.execute("");
	}
	
	private void getVersion() {
		// version stays null if getVer's package lookup throws.
		version = getVer();
		new Thread(new CheckVersionTask()).start();//检查版本更新信息线程

	}
	
	protected void installApk() {
		// Hands the file to the system package installer with an ACTION_VIEW intent carrying the
		// APK MIME type, then finishes the splash.
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");// 通过安装apk文件的intent传递给系统installer来执行
		startActivity(intent);//  跳转到新的apk文件的安装界面
		finish();
	}

	private boolean matchesAppSignature(File file) {
		// Returns true only when the archive parses, names this app's package, carries at least
		// one signature, and its signature array equals the installed app's in order. Any
		// exception yields false.
		try {
			PackageManager manager = getPackageManager();
			PackageInfo archive = manager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo current = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return archive != null && getPackageName().equals(archive.packageName)
					&& archive.signatures != null && archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, current.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 得到当前版本号
	 */
	private String getVer() {

		String verName = null;

		try {
			pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);

			verName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return verName;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case JUMP://广告界面展示完跳转至基本功能界面
					Intent intent = new Intent(WelcomeImgActivity.this,GuideActivity.class);
					intent.putExtra("tag", "statusFalse");
					startActivity(intent);
					finish();
				break;

			case SHOWIMG://显示广告图片
				stop = mAdImageBean.getStop();
				ad_href = mAdImageBean.getAd_href();
				pic_url = mAdImageBean.getPic_url();
				// isFirstIn defaults to true when the preference is absent. A first launch
				// therefore hides the ad and never starts the countdown.
				boolean isFirstIn = getSharedPreferences("first_pref", MODE_PRIVATE).getBoolean("isFirstIn", true);
				 if (isFirstIn) {
					 image_ad.setVisibility(View.GONE);
				} else {
					// A stop value of "1" hides the ad. Otherwise the ad and the countdown start
					// only when pic_url passes Configs.isString.
					if(Configs.isString(stop)){
						if(stop.equals("1")){
							image_ad.setVisibility(View.GONE);
							 
						}else {
							if (Configs.isString(pic_url)) {
								rl_ad.setVisibility(View.VISIBLE);
								image_ad.setVisibility(View.VISIBLE);
								load.DisplayImage(pic_url, image_ad);
								new Thread(new MyThread()).start(); // 启动线程
								 
							}
						}
						
					}else {//不显示广告
						image_ad.setVisibility(View.GONE);
					}
					
				}
			
				
				
				
				break;
				
			// Counts 3, 2, 1, 0 at one tick per second. At 0 it shows 0, clears flagTime, resets
			// time to 3 and calls goGuide.
			case DAOJISHI:
				if (!flagTime) {
					break;
				}
				time--;  
				if (time == 0) {
					tv_daojishi.setText(time+"");
					flagTime = false;
					time = 3;
					goGuide();
					
				}else {
					tv_daojishi.setText(time+"");
				}
				
	            break;  
			case SUCESS_GET_UPDATEINOF:
				// Ignores the result if another path already left the screen during the 3-second
				// delivery delay.
				if (isFinishing()) {
					break;
				}

				// Compares major, minor and patch in order. For example, server 1.2.0 against
				// local 1.1.9 offers the update at the minor step, while 1.1.9 against 1.2.0
				// matches no branch and reaches goGuide. Both strings need at least three
				// dot-separated integers or parsing throws.
				String info[] = updateInfo.getVersion().split("\\.");
				int newV1 = Integer.parseInt(info[0].trim());
				int newV2 = Integer.parseInt(info[1].trim());
				int newV3 = Integer.parseInt(info[2].trim());

				String info2[] = version.split("\\.");
				int v1 = Integer.parseInt(info2[0].trim());
				int v2 = Integer.parseInt(info2[1].trim());
				int v3 = Integer.parseInt(info2[2].trim());

				if (newV1 > v1) {
					showUpdateDialog();
					// Returning skips goGuide; the dialog's buttons decide what happens next.
					return;
				}
				if (newV1 == v1 && newV2 > v2) {
					showUpdateDialog();
					return;
				}
				if (newV1 == v1 && newV2 == v2 && newV3 > v3) {
					showUpdateDialog();
					return;
				}
					goGuide();
				break;

			case SUCCESS_DOWNLOAD_APK:
				mPb.dismiss();// 关闭提示框
				// Installs only when a file was downloaded and its package and signatures match
				// the running app. Otherwise it shows a toast and continues to the guide.
				if (apkFile != null && matchesAppSignature(apkFile)) {
					installApk();
				} else {
					Toast.makeText(WelcomeImgActivity.this, "获取最新apk失败",
							Toast.LENGTH_LONG).show();
					goGuide();
				}
				break;
			}

		}
	};
	
	private final class CheckVersionTask implements Runnable {
		/**
		 * Runs off the UI thread and posts the Wi-Fi MAC and type "phone" to the update service. A
		 * non-null result reaches mHandler 3 seconds later. A null result or any exception calls
		 * goGuide directly from this thread.
		 */
		public void run() {
			try {
				String urlpath = Configs.at("http://203.0.113.10/cms/servlet/ApkServlet?");
				Map<String,String> hashMap = new HashMap<String, String>();
				String localmac = getLocalMacAddress();
				hashMap.put("mac", localmac);
				hashMap.put("type", "phone");
				
				//更新版本的程序
				updateInfo = UpdateInfoService.getInputStreamByPost(urlpath,hashMap,"UTF-8");
								
				if (updateInfo != null) {
					// 获取到版本信息
					mHandler.sendEmptyMessageDelayed(SUCESS_GET_UPDATEINOF,3000);
				} else {
					goGuide();// 没有版本信息则直接进入应用程序主界面
				}

			} catch (Exception e) {
				// 获取版本信息失败，直接进入应用程序主界面
				goGuide();
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 接口回调
	 */
	private AdImageBean mAdImageBean;
	/**
	 * Called back by InteractHttpUntils_3. A null bean is ignored, leaving the ad hidden and the
	 * countdown unstarted, so the screen then leaves by the skip button or the version check.
	 */
	@Override
	public void setAdimageShow(AdImageBean list, int statusCode) {
		if(list!=null){
			mAdImageBean = list;
			mHandler.sendEmptyMessage(SHOWIMG);
		}
	}
	
	/**
	 * 跳转到应用程序主界面
	 */
	private synchronized void goGuide() {
		// Synchronized because both the UI thread and worker threads call it. Clearing flagTime
		// ends the countdown loop, and after the first finish, isFinishing makes later calls
		// return without starting GuideActivity again.
		flagTime = false;
		if (isFinishing()) {
			return;
		}
		Intent intent = new Intent(WelcomeImgActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();
	}
	
	
	protected void showUpdateDialog() {
		// Confirm shows a non-cancelable horizontal progress dialog and downloads on a worker
		// thread. Cancel calls goGuide from a new thread.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("检测到新版本，是否升级？");
		builder.setMessage(updateInfo.getDescription());
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mPb = new ProgressDialog(WelcomeImgActivity.this);
				mPb.setCancelable(false);
				mPb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mPb.setMessage("正在下载最新的apk");
				mPb.show();
				new Thread(new DownloadApkTask()).start();

			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new Thread(new Thread() {
					public void run() {
						goGuide();
					};
				}).start();

			}
		});
		dialog = builder.create();
		dialog.show();

	}

	private final class DownloadApkTask implements Runnable {
		@Override
		public void run() {
			// Gives this worker thread a Looper so the Toast in the failure branch can be created
			// here.
			Looper.prepare();
			// Downloads only when external storage is mounted; otherwise it closes the progress
			// dialog and goes to the guide.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				try {
					// apkFile is written here and read by the SUCCESS_DOWNLOAD_APK case once the
					// message arrives. The progress dialog is passed to the download.
					apkFile = DownloadManager.downloadApk(updateInfo.getUrl(),
							mPb);
					Message msg = new Message();
					msg.what = SUCCESS_DOWNLOAD_APK;
					mHandler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
					mPb.dismiss();
					goGuide();// 进入应用程序主界面
					Toast.makeText(WelcomeImgActivity.this, "获取最新apk失败",
							Toast.LENGTH_LONG).show();
				}

			} else {
				mPb.dismiss();
				goGuide();
			}

		}
	}
	


	/**
	 * Reads the MAC address of the current Wi-Fi connection from WifiManager; CheckVersionTask
	 * sends it as "mac".
	 */
	public String getLocalMacAddress() {
	    WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
	    WifiInfo info = wifi.getConnectionInfo();
	    return info.getMacAddress();
	}

	/**
	 * Skip button: leaves at once, and goGuide's cleared flag stops the countdown thread.
	 */
	private View.OnClickListener tiaoGuoClick = new View.OnClickListener() {   

		@Override
		public void onClick(View v) {
			 goGuide();
			
		}
	};
	
	public class MyThread implements Runnable{  
		  
	    /**
	     * Sends one DAOJISHI tick per second until flagTime is cleared by the countdown reaching
	     * 0 or by goGuide().
	     */
	    public void run() {  
	        while(flagTime) {  
	            try {  
	                Thread.sleep(1000);  // 线程休眠1秒钟  
	                Message msg = new Message();  
	                msg.what = DAOJISHI;  // 消息(一个整型值)  
	                mHandler.sendMessage(msg); // 每隔1秒发送一个msg给mHandler  
	            } catch (InterruptedException e) {  
	                e.printStackTrace();  
	            }  
	        }  
	    }  
	  
	}  
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this); // 这两个是极光推送
		MobclickAgent.onPause(this); // 统计时长
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this); // 这两个是极光推送
		MobclickAgent.onResume(this); // 统计时长
	}
}
