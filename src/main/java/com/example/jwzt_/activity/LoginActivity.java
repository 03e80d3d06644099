/*
 * Signs a user in either with a typed name and password or through a third-party platform via
 * ShareSDK, and stores the resulting LoginBean as the app's client user. The form path saves the
 * entered name and password to the userinfo preferences, then runs InteractHttpUntils_3, which
 * reports back through Login. The platform path authorizes with ShareSDK, receives onComplete,
 * reads the platform's user id, name and icon in mHandler, then posts them to Configs.ThreeLogin
 * from a plain thread in initgetThreeLogin. Both paths end by sending LOGIN_SUCCESS or
 * LOGIN_FAILURE to mHandler, which updates the views on the main thread and, on success, saves the
 * user and finishes.
 */
package com.example.jwzt_.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.jwzt_.R;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.RegisterBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.UserInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.core.datedeal.untils.HttpUntils;
import com.garvavia.utils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
* 类介绍：进行登录操作并且保存
*/
@TargetApi(9) public class LoginActivity extends Activity implements View.OnClickListener,UserInterface,PlatformActionListener{

	// 定义变量
	private LinearLayout linaweibo,linaqq,linaweixin;
	
	/**
	 * Result codes shared by the form login and the third-party login.
	 */
	private final int LOGIN_SUCCESS=0;
	private final int LOGIN_FAILURE=1;
	
	private ImageView title_back;
	private TextView tv_register;
	private EditText username, password;
	private Button login;
	private RelativeLayout rl_pb;
	private TextView tv_status;
	private LinearLayout llname_backgroud,llpassword_background;
	/**
	 * name, opendid, opentype and user_img are filled in by the MSG_AUTH_COMPLETE branch and read
	 * by initgetThreeLogin on another thread, so they are set before that thread starts.
	 */
	private String name;
	private String opendid;
	private String opentype;
	private String user_img;
	/**
	 * Last login result; written by Login or initgetThreeLogin before a code is posted, then read
	 * by the handler and saved on success.
	 */
	private LoginBean mLoginBean;
	
	
	private HomeBroadcast mHomeBroadcast;
	
	/**
	 * Codes for third-party authorization results; onCancel, onError and onComplete post them only
	 * when the action is 8.
	 */
	private static final int MSG_AUTH_CANCEL = 12;
	private static final int MSG_AUTH_ERROR= 13;
	private static final int MSG_AUTH_COMPLETE = 14;
	

	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler(){

			@SuppressLint("ShowToast")
			@Override
			public void dispatchMessage(Message msg) {
				
				switch(msg.what){
				case LOGIN_SUCCESS:
					rl_pb.setVisibility(View.GONE);
					// The toast shows the server's message; the bean is stored before the activity
					// closes.
					Toast.makeText(LoginActivity.this, mLoginBean.getMsg(), Toast.LENGTH_SHORT).show();
					saveUserInfo();
					finish();
				break;
				case LOGIN_FAILURE:
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(LoginActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
				break;
				
				case MSG_AUTH_CANCEL:
					//取消
					System.out.println("======onCancel======>>onCancel3");
					Toast.makeText(LoginActivity.this, "取消", Toast.LENGTH_SHORT).show();
					break;
				case MSG_AUTH_ERROR:
					System.out.println("======onError======>>onError3");	
					Toast.makeText(LoginActivity.this, "错误", Toast.LENGTH_SHORT).show();
					break;
				case MSG_AUTH_COMPLETE: {
					//成功
					Toast.makeText(LoginActivity.this, "完成", Toast.LENGTH_SHORT).show();
					
					
					
					// msg.obj is the two-element array built in onComplete: the platform name
					// first, then the result map.
					Object[] objs = (Object[]) msg.obj;
					String platform = (String) objs[0];
					System.out.println("msg.obj"+msg.obj);
					@SuppressWarnings("unchecked")
					HashMap<String, Object> map = (HashMap<String, Object>) objs[1];
					// The user id, name and icon are read from the stored data of the platform
					// looked up by name, not from the result map.
					Platform platform_p=ShareSDK.getPlatform(platform);
					
					opendid=platform_p.getDb().getUserId();
					name=platform_p.getDb().getUserName();
					user_img=platform_p.getDb().getUserIcon();
					opentype=platform;
					rl_pb.setVisibility(View.VISIBLE);
					// The HTTP post blocks, so it runs on a new thread; its outcome comes back as
					// LOGIN_SUCCESS or LOGIN_FAILURE.
					new Thread() {
						public void run() {
							initgetThreeLogin();
						}
					}.start();
				}
					break;
				
				}
			}
			
		};
		
	@Override
	@SuppressLint({ "NewApi", "UseValueOf" })
	@TargetApi(9) 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// StrictMode policies apply only above FROYO (API 8). Disk and network use on the thread
		// are logged; a leaked SQLite object is logged and then ends the process because of
		// penaltyDeath.
		if (new Integer(Build.VERSION.SDK.trim()).intValue() > Build.VERSION_CODES.FROYO) {

			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog()
					.penaltyDeath().build());
		}
	
        setContentView(R.layout.login);
        // Initialised here, before any platform button can be clicked and call getPlatform.
        ShareSDK.initSDK(this);
        mHomeBroadcast=new HomeBroadcast();
        findView();
        initData();
        // Registered after the views exist; paired with unregisterReceiver in onDestroy.
        this.registerReceiver(mHomeBroadcast, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		release();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mHomeBroadcast!=null){
			unregisterReceiver(mHomeBroadcast);
		}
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
	private void release(){
		finish();
	}
	/**
	 * 保存用户信息
	 */
	protected void saveUserInfo(){
        GJTApplicationManager.setClientUser(mLoginBean);
	}

    @SuppressLint("NewApi")
	private void initData() {	
		title_back.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		login.setOnClickListener(this);
	}

	private void findView(){
		title_back=(ImageView) findViewById(R.id.iv_back);
		tv_register=(TextView) findViewById(R.id.tv_register);
		username=(EditText) findViewById(R.id.yonghuming);
		password=(EditText) findViewById(R.id.edit_mima);
		login=(Button) findViewById(R.id.denglu);
		
		rl_pb=(RelativeLayout) findViewById(R.id.rl_pb);
		rl_pb.setVisibility(View.GONE);
		tv_status=(TextView) findViewById(R.id.tv_status);
		tv_status.setText("正在登陆...");
		
		llname_backgroud=(LinearLayout) findViewById(R.id.llname_backgroud);
		// Both field backgrounds are loaded from the same drawable through BitmapUtils.
		llname_backgroud.setBackgroundDrawable(BitmapUtils.readBitMap2Drawable(LoginActivity.this, R.drawable.sug_ed_bg_1));
		llpassword_background=(LinearLayout) findViewById(R.id.llpassword_background);
		llpassword_background.setBackgroundDrawable(BitmapUtils.readBitMap2Drawable(LoginActivity.this, R.drawable.sug_ed_bg_1));
		
		linaweibo=(LinearLayout) findViewById(R.id.ll_record);
		linaqq=(LinearLayout) findViewById(R.id.ll_qq);
		linaweixin=(LinearLayout) findViewById(R.id.ll_weixin);
		
		linaweibo.setOnClickListener(this);
		linaqq.setOnClickListener(this);
		linaweixin.setOnClickListener(this);
	}
	
	@SuppressLint("ShowToast")
	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
			
		case R.id.tv_register:
			Intent intent=new Intent();
			intent.setClass(this, RegisterActivity.class);
			startActivity(intent);
			break;
			
		case R.id.denglu:
			String user_name=username.getText().toString().trim();
			String pass=password.getText().toString().toString();
			if("".equals(user_name)||user_name==null){
				Toast.makeText(this, "用户名或者密码不能为空", Toast.LENGTH_SHORT).show();
			}else{
				rl_pb.setVisibility(View.VISIBLE);
				// The entered name and password are saved under the keys name and pass in the
				// private userinfo preferences before the request is sent, whatever its outcome.
				SharedPreferences sp = getSharedPreferences("userinfo", this.MODE_PRIVATE);
				
				//存储账号密码
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("name", user_name);
				edit.putString("pass", pass);
				edit.commit();
				
				//用户登录
				login(user_name,pass);
			}
			break;
			
			//微博认证
		case R.id.ll_record:
			// Each platform button follows the same authorize flow; only the platform name
			// differs.
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
			authorize(sina);
			break;
			
			//腾讯认证
		case R.id.ll_qq:
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			authorize(qq);
			break;
			
			//微信认证
		case R.id.ll_weixin:
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			authorize(wechat);
			break;
		}
		
	}
	
	/**
	 * 第三方平台授权
	 * @param plat
	 */
	private void authorize(Platform plat) {
		
		// A null platform leaves the screen unchanged.
		if (plat == null) {
			return;
		}
		
		// The listener is set before authorize so that onComplete, onError and onCancel reach this
		// activity.
		plat.setPlatformActionListener(this);
		// 关闭SSO授权
		plat.SSOSetting(true);
		
		 // 获取用户资料
		plat.showUser(null);
		plat.authorize();

    }
	
	
	/**
	 * 用户登录
	 * @param username
	 * @param password
	 */
	private void  login(String username,String password){
		
		if(this!=null){
			
			// A state of 3 stops here: it shows Configs.netWorkFail and hides the overlay that
			// onClick has just shown.
			if(NetWorkState.getState(LoginActivity.this)==3){
				Toast.makeText(LoginActivity.this,Configs.netWorkFail, Toast.LENGTH_SHORT).show();
				rl_pb.setVisibility(View.GONE);
			}else{
				try {
					//编码
					username=URLEncoder.encode(username, "utf-8");
					
					// This activity is handed over as the UserInterface, so the result arrives
					// through Login.
					new InteractHttpUntils_3(this, LoginActivity.this,username,password,Configs.Login).execute("");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
			}
		}
	}
	
	/**
	 * Login接口回调
	 */
	@Override
	public void Login(LoginBean loginBean, int code) {
		// A null bean or any status other than "1" counts as failure; the bean is stored either
		// way so the handler sees the latest reply.
		if(loginBean == null || "".equals(loginBean) || !("1".equals(loginBean.getStatus()))){
			mLoginBean=loginBean;
			mHandler.sendEmptyMessage(LOGIN_FAILURE);
		}else{
			mLoginBean=loginBean;
			mHandler.sendEmptyMessage(LOGIN_SUCCESS);
		}
	}

	@Override
	public void Register(RegisterBean registerBean, int code) {
		
	}
	
	private class HomeBroadcast extends BroadcastReceiver{

		@Override
		public  void onReceive(Context context, Intent intent) {
			 System.out.println("调用:onReceive");
			if(intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
				String reason = intent.getStringExtra("reason");
				if(TextUtils.equals(reason, "homekey")){
					release();
				}
			}
		}
		
	}
	
	@Override
	public void onCancel(Platform arg0, int action) {
		
		Toast.makeText(LoginActivity.this, "onCancel", Toast.LENGTH_SHORT).show();
		System.out.println("======onCancel======>>onCancel1");
		// Only action 8 is forwarded to the handler; the toast above shows for every cancel.
		if(action==8){
			System.out.println("======onCancel======>>onCancel2");
			mHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Gives the calling thread a looper so Toast.makeText can be used on it.
		Looper.prepare();
		Toast.makeText(LoginActivity.this, "onComplete"+platform.getName()+"id"+platform.getId(), Toast.LENGTH_SHORT).show();
		System.out.println("======onComplete======>>onComplete1");
		if(action==8){
			Message msg=new Message();
			msg.what=MSG_AUTH_COMPLETE;	
			System.out.println("======onComplete======>>onComplete2"+platform.getName()+"id"+platform.getId());
			// The platform name and the result map are packed into one Object[] for the handler.
			msg.obj=new Object[]{platform.getName(),res};
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Toast.makeText(LoginActivity.this, "onError"+platform.getName(), Toast.LENGTH_SHORT).show();
		System.out.println("======onError======>>onError1"+platform.getName());
		if(action==8){
			System.out.println("======onError======>>onError2"+platform.getName());
			mHandler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		// The stack trace prints for every error, whatever the action.
		t.printStackTrace();
	}

	
	/**
	 * Runs on the background thread started by the handler. It posts a UTF-8 form with
	 * functionName thirdUserLogin plus openid, openname, opentype and user_img to
	 * Configs.ThreeLogin.
	 */
	public void initgetThreeLogin(){
		
		try {
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("functionName", "thirdUserLogin");
			maps.put("openid", opendid);
			// The platform user name is URL-decoded before sending; a null name throws and is
			// caught below as a failure.
			maps.put("openname", URLDecoder.decode(name,"UTF-8"));
			maps.put("opentype", opentype);
			maps.put("user_img", user_img);
			String result = new String(HttpUntils.readStream(HttpUntils.getInputStreamByPost(Configs.ThreeLogin, maps, "utf-8")));
			// An empty reply is a failure; otherwise Parse.getLoginThree builds the bean and a
			// status of "1" decides success.
			if(result==null || result.equals("")){
				mHandler.sendEmptyMessage(LOGIN_FAILURE);
			}else{
				mLoginBean=Parse.getLoginThree(result);
				mHandler.sendEmptyMessage("1".equals(mLoginBean.getStatus()) ? LOGIN_SUCCESS : LOGIN_FAILURE);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(LOGIN_FAILURE);
		}
	}
	
}
