/*
 * Registers a new account and then logs straight in with it. A tap on the register button runs
 * checkUserInfor, which fills the email, nickName and password fields from the trimmed inputs, and
 * only then does getRegisterInfo send the register request. InteractHttpUntils_3 reports back
 * through Register() and later Login(). Each callback stores the bean it got and posts one empty
 * message to mHandler, created with the activity on the main thread, which does the toasts,
 * progress bar and navigation. A register success chains into login(), and a login success saves
 * the user and opens MainActivity. A Home-key broadcast closes the screen; the receiver lives from
 * onCreate to onDestroy.
 */
package com.example.jwzt_.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.RegisterBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.UserInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.RegisterInfoCheck;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 注册界面
 * 
 */
public class RegisterActivity extends Activity implements View.OnClickListener,
		UserInterface {
	// Home键广播中的原因字段及其取值
	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	// 关闭注册界面按钮
	private RelativeLayout back;
	// 邮箱背景
	private LinearLayout llemail_background;
	// 昵称背景
	private LinearLayout llnick_background;
	// 密码背景
	private LinearLayout llpwd_background;
	// 再次密码背景
	private LinearLayout llpwds_background;
	// 邮箱输入框
	private EditText et_youxiang;
	// 昵称输入框
	private EditText et_nick;
	// 输入密码输入框
	private EditText et_pwd;
	// 再次输入密码输入框
	private EditText et_pwdNext;
	// 注册按钮
	private Button btn_register;
	// 注册时进度条
	private RelativeLayout rl_pb;
	// 注册状态提示
	private TextView tv_status;
	/**
	 * Set by Register() just before a message is posted, even when the result failed, so it can be
	 * null when the failure branch reads it.
	 */
	private RegisterBean mRegisterBean;
	/**
	 * These four hold the trimmed inputs from the last checkUserInfor call, so they are valid only
	 * after a validation that passed; login() still reads the nickname again from the view but
	 * sends this password.
	 */
	private String email;
	private String password;
	private String repassword;
	private String nickName;
	/**
	 * Set by Login() on success and failure alike; on success it becomes the application's client
	 * user.
	 */
	private LoginBean mLoginBean;

	private String url;

	// 消息类型
	private final int REGISTERBEAN_FAILURE = 0;
	/**
	 * Each callback posts exactly one of these four distinct codes as an empty message.
	 */
	private final int REGISTERBEAN_SUCCESS = 1;
	private final int LOGIN_SUCCESS = 2;
	private final int LOGIN_FAILURE = 3;
	private HomeBroadcast mHomeBroadcast;
	/**
	 * Overriding dispatchMessage means every message sent here goes straight into this switch,
	 * without handleMessage.
	 */
	private Handler mHandler = new Handler() {

		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case REGISTERBEAN_FAILURE:
				rl_pb.setVisibility(View.GONE);
				// The bean may be null on failure, so a fixed text stands in for the server
				// message.
				Toast.makeText(RegisterActivity.this,
						mRegisterBean != null ? mRegisterBean.getMsg() : "注册失败",
						Toast.LENGTH_SHORT).show();
				break;
			case REGISTERBEAN_SUCCESS:
				rl_pb.setVisibility(View.GONE);
				// Login starts while the register message is still being shown; the progress bar
				// is already hidden, so the login request runs with no spinner.
				login();
				Toast.makeText(RegisterActivity.this,
						mRegisterBean.getMsg(), Toast.LENGTH_SHORT).show();
				break;
			case LOGIN_SUCCESS:
				// Login() sends LOGIN_SUCCESS only for a non-null bean with status "1", so
				// mLoginBean is non-null here.
				Toast.makeText(RegisterActivity.this, mLoginBean.getMsg(),
						Toast.LENGTH_SHORT).show();
				saveUserInfo();
				Intent intent = new Intent(RegisterActivity.this,
						MainActivity.class);
				
				startActivity(intent);
				// Finishing removes the registration screen, so Back from MainActivity does not
				// return to it.
				finish();
				break;
			case LOGIN_FAILURE:
				Toast.makeText(RegisterActivity.this, "登陆失败", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.register);
		mHomeBroadcast = new HomeBroadcast();
		initView();

		initData();
		
		// Paired with unregisterReceiver in onDestroy; the receiver reacts only to the Home-key
		// reason.
		registerReceiver(mHomeBroadcast, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		release();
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHomeBroadcast != null) {
			unregisterReceiver(mHomeBroadcast);
		}
	}
	/**
	 * 关闭界面
	 */
	private void release() {
		finish();
	}

	protected void saveUserInfo() {
		// Publishes the logged-in bean as the app-wide current user; it must run before
		// MainActivity starts.
		GJTApplicationManager.setClientUser(mLoginBean);
	}

	private void initData() {
		back.setOnClickListener(this);
		// register
		btn_register.setOnClickListener(this);
	}

	private void login() {
		// The nickname is used as the login account.
		String shujunickName = et_nick.getText().toString().trim();
		String ShuJupassword = et_pwd.getText().toString().trim();
		// 帐号不为空时才登录
		if (!"".equals(shujunickName) && null != shujunickName) {
			
			// 先将用户记录在sp存起来
			SharedPreferences sp = getSharedPreferences("userinfo",
					MODE_PRIVATE);
			// The credentials go into the private "userinfo" preferences under "name" and "pass"
			// before any network check, so they are kept even when the phone is offline; commit
			// writes them at once.
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("name", shujunickName);
			edit.putString("pass", ShuJupassword);
			edit.commit();

			// 联网请求登录
			if (this != null) {
				int netWorkState;
				netWorkState = NetWorkState.getState(this);
				// State 3 is the case that shows the network-failure toast; every other state
				// sends the request.
				if (netWorkState != 3) {
					try {
						// The account sent is the trimmed nickname text, URL-encoded as UTF-8.
						// The password is the trimmed field value set by checkUserInfor.
						String nickName = URLEncoder.encode(
								shujunickName, "utf-8");
						// The activity is passed both as context and as the UserInterface
						// callback; Configs.Login selects the login request, whose answer arrives
						// in Login().
						new InteractHttpUntils_3(this, RegisterActivity.this,
								nickName, password, Configs.Login)
								.execute("");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(RegisterActivity.this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private void initView() {
		back = (RelativeLayout) findViewById(R.id.back);
		et_youxiang = (EditText) findViewById(R.id.et_youxiang);
		et_nick = (EditText) findViewById(R.id.et_nick);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_pwdNext = (EditText) findViewById(R.id.et_pwdNext);
		btn_register = (Button) findViewById(R.id.btn_register);
		rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);
		// The progress overlay starts hidden, with its text preset, and is shown only once a
		// register tap passes validation.
		rl_pb.setVisibility(View.GONE);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_status.setText("正在注册...");
		

		llemail_background = (LinearLayout) findViewById(R.id.llemail_background);
		llnick_background = (LinearLayout) findViewById(R.id.llnick_background);
		llpwd_background = (LinearLayout) findViewById(R.id.llpwd_background);
		llpwds_background = (LinearLayout) findViewById(R.id.llpwds_background);
		// All four input rows get the same background, loaded through BitmapUtils.
		llemail_background.setBackgroundDrawable(BitmapUtils
				.readBitMap2Drawable(RegisterActivity.this,
						R.drawable.sug_ed_bg_1));
		llnick_background.setBackgroundDrawable(BitmapUtils.readBitMap2Drawable(
				RegisterActivity.this, R.drawable.sug_ed_bg_1));
		llpwd_background.setBackgroundDrawable(BitmapUtils.readBitMap2Drawable(
				RegisterActivity.this, R.drawable.sug_ed_bg_1));
		llpwds_background.setBackgroundDrawable(BitmapUtils
				.readBitMap2Drawable(RegisterActivity.this,
						R.drawable.sug_ed_bg_1));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:

			finish();
			break;

		case R.id.btn_register:
			// When validation fails, checkUserInfor has already shown its own toast and nothing is
			// sent.
			if (checkUserInfor()) {
				rl_pb.setVisibility(View.VISIBLE);
				Toast.makeText(RegisterActivity.this,
						"正在注册", Toast.LENGTH_SHORT).show();
				getRegisterInfo();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 提交注册请求
	 */
	private void getRegisterInfo() {
		if (this != null) {
			int netWorkState;
			netWorkState = NetWorkState.getState(this);
			if (netWorkState != 3) {
				try {
					// The nickname and email are URL-encoded. The password goes to the request as
					// it was entered, after trimming, as login sends it.
					String nName = URLEncoder.encode(nickName, "utf-8");
					// Configs.Register selects the register request; its result comes back through
					// Register().
					new InteractHttpUntils_3(this, nName, password, URLEncoder.encode(email, "utf-8"),
							Configs.Register).execute("");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(RegisterActivity.this, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * 输入验证
	 */
	private boolean checkUserInfor() {
		// The checks run in a fixed order (email, nickname, password, match), and only the first
		// failure is reported. For example, a valid email with a blank nickname shows "昵称不能为空",
		// returns false and never checks the passwords.
		boolean checkResult = false;
		email = et_youxiang.getText().toString().trim();
		nickName = et_nick.getText().toString().trim();
		password = et_pwd.getText().toString().trim();
		repassword = et_pwdNext.getText().toString().trim();
		if (RegisterInfoCheck.isEmail(email)) {
			if (RegisterInfoCheck.isNickname(nickName)) {
				if (RegisterInfoCheck.isPassword(password)) {
					if (RegisterInfoCheck.isPasswordEqual(password, repassword)) {
						checkResult = true;
					} else {
						Toast.makeText(RegisterActivity.this, "两次输入的密码不一致",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(RegisterActivity.this, "密码格式不正确",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(RegisterActivity.this, "昵称不能为空",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(RegisterActivity.this, "邮箱格式不正确",
					Toast.LENGTH_SHORT).show();
		}

		return checkResult;
	}

	@Override
	public void Login(LoginBean objectBean, int code) {
		// Success needs a non-null bean whose status is "1"; anything else, null included, takes
		// the failure path.
		if (objectBean != null && !"".equals(objectBean)
				&& "1".equals(objectBean.getStatus())) {
			mLoginBean = objectBean;
			mHandler.sendEmptyMessage(LOGIN_SUCCESS);
		} else {
			mLoginBean = objectBean;
			mHandler.sendEmptyMessage(LOGIN_FAILURE);
		}
	}

	@Override
	public void Register(RegisterBean objectBean, int code) {
		// For example, a bean with status "0" goes to REGISTERBEAN_FAILURE, which shows that
		// bean's own message.
		if (objectBean != null && !"".equals(objectBean)
				&& "1".equals(objectBean.getStatus())) {
			mRegisterBean = objectBean;
			mHandler.sendEmptyMessage(REGISTERBEAN_SUCCESS);
		} else {
			mRegisterBean = objectBean;
			mHandler.sendEmptyMessage(REGISTERBEAN_FAILURE);
		}
	}

	/**
	 * Home键广播监听
	 */
	private class HomeBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String reason;
			if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				// TextUtils.equals accepts a null reason, and only the "homekey" reason closes the
				// screen.
				if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_HOME_KEY)) {
					release();
				}
			}
		}

	}
}
