/*
 * Shows the settings screen with a title bar, a back button and three rows that clear cached
 * files, open the suggestion screen and log out. initView must run before initData, because
 * initData writes to the title and back views that initView looks up. Every tap goes to onClick,
 * which picks its action by view id. A receiver for system-dialog-close broadcasts finishes the
 * screen when the reason extra is "homekey". It is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.example.jwzt_.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jwzt_.R;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.utils.ClearDatabase;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class SettingActivity extends Activity implements View.OnClickListener {

	private TextView title;
	private ImageView leftBack;
	private LinearLayout ll_clear, ll_yijian, ll_quit;
	private HomeBroadcast mHomeBroadcast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_activity);
		mHomeBroadcast = new HomeBroadcast();

		initView();
		initData();

		// The receiver stays registered for the activity's whole life, and onDestroy is the only
		// place that unregisters it.
		registerReceiver(mHomeBroadcast, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHomeBroadcast != null) {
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

	private void release() {
		finish();
	}

	private void initData() {
		title.setText("设置");
		leftBack.setOnClickListener(this);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		title = (TextView) this.findViewById(R.id.iv_TitleName);
		leftBack = (ImageView) this
				.findViewById(R.id.iv_TitleBtnLeft);
		ll_clear = (LinearLayout) this
				.findViewById(R.id.ll_clear);
		ll_yijian = (LinearLayout) this
				.findViewById(R.id.ll_yijian);
		ll_quit = (LinearLayout) this
				.findViewById(R.id.ll_quit);
		ll_clear.setOnClickListener(this);
		ll_yijian.setOnClickListener(this);
		ll_quit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_TitleBtnLeft:
			SettingActivity.this.finish();
			break;
		case R.id.ll_clear:
			// Clearing deletes only the json and images directories under GuoJiTai on external
			// storage. Nothing here refreshes the screen or tells the user that deletion finished.
			File filejson = new File(Environment
					.getExternalStorageDirectory() + "/GuoJiTai/json");
			File fileimages = new File(Environment
					.getExternalStorageDirectory() + "/GuoJiTai/images");
			ClearDatabase.delete(filejson);
			ClearDatabase.delete(fileimages);
			break;
		case R.id.ll_yijian:
			   intent = new Intent(this, SuggestionActivity.class);
			   startActivity(intent);
			break;
		case R.id.ll_quit:
			// Logging out clears the stored credentials first and then finishes; no other screen
			// is started.
			cleanSharedPreference(SettingActivity.this);
			SettingActivity.this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * 删除用户名密码
	 * 
	 * @param context
	 */
	@SuppressWarnings("static-access")
	private static void cleanSharedPreference(Context context) {
		// Sets name and pass to empty strings rather than removing the keys, so readers of
		// "userinfo" get an empty value, not a missing one. commit() writes synchronously before
		// the client user is dropped from the application manager.
		SharedPreferences preferences = context.getSharedPreferences(
				"userinfo", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("name", "");
		editor.putString("pass", "");
		editor.commit();
		GJTApplicationManager.quitClientUser();
	}

	private class HomeBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				// TextUtils.equals accepts a missing reason extra: the null it yields simply does
				// not match.
				if (TextUtils.equals(reason, "homekey")) {
					release();
				}
			}
		}
	}
}
