/*
 * Collects feedback text and an optional phone number and sends them to Configs.CommitSuggest on a
 * background thread. Submit runs CommitSuggestion, which rejects empty text with a dialog, copies
 * the inputs to fields and starts the request. The worker maps the response to code 0, 1 or 2 and
 * posts it to handler. A receiver registered in onCreate and removed in onDestroy finishes the
 * page when the system reports the home key. Tapping the outer layout hides the soft keyboard.
 */
package com.example.jwzt_.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.service.SuggestToServer;
import com.umeng.analytics.MobclickAgent;

public class SuggestionActivity extends Activity implements View.OnClickListener {
	private ImageButton img_btn_back;
	private LinearLayout ll_suggest;
	private EditText et_suggest_content, et_tel;
	private Button ib_submit;
	private SuggestToServer server;
	
	private HomeBroadcast mHomeBroadcast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggest_show);
		mHomeBroadcast = new HomeBroadcast();
		findView();
		initView();

		// 注册监听事件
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
		// Unregisters the receiver from onCreate so that it does not stay registered after the
		// page is gone.
		if (mHomeBroadcast != null) {
			unregisterReceiver(mHomeBroadcast);
		}
	}

	private void release() {
		finish();
	}

	public void findView() {
		img_btn_back = (ImageButton) findViewById(R.id.ib_back);
		ib_submit = (Button) findViewById(R.id.ib_submit);
		ll_suggest = (LinearLayout) findViewById(R.id.ll_suggest);
		et_tel = (EditText) findViewById(R.id.et_tel);
		et_suggest_content = (EditText) findViewById(R.id.et_suggest_content);
	}

	private void initView() {
		img_btn_back.setOnClickListener(this);
		ib_submit.setOnClickListener(this);
		ll_suggest.setOnClickListener(this);
	}

	private String title;
	private String content;
	private String phone;
	private String email;

	/**
	 * Feedback categories; the chosen entry becomes the request title.
	 */
	private static final String[] type = { "故障投诉", "改善建议", "内容需求", "新手咨询", "其他" };
	private String url = Configs.CommitSuggest;
	/**
	 * This index is never changed in this class, so every submission uses the first category as
	 * its title.
	 */
	private int typeIndex = 0;
	private void CommitSuggestion() {
		// A new sender is made for each submit.
		server = new SuggestToServer();
		content = et_suggest_content.getText().toString();
		// Only an exact empty string is rejected, so text made only of spaces is sent. The
		// dialog's button just closes the dialog.
		if ("".equals(content)) {
			new AlertDialog.Builder(SuggestionActivity.this)
					.setTitle("提示")
					.setMessage("建议内容不能为空")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();
		} else {
			title = type[typeIndex];
			phone = et_tel.getText().toString();
			new Thread(new Runnable() {

				@Override
				public void run() {
					// email is never assigned in this class, so it is sent as null.
					String result = server.doGet(url, title, content, phone,
							email);
					if (result == null) {
						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);
					} else if (result.contains("success")) {
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
					}
				}
			}).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.ib_submit:
			CommitSuggestion();
			// Clearing is safe after the call, because content and phone were already copied to
			// fields before the thread started; a failed request (code 0) puts them back. The inputs
			// are also cleared when empty text was rejected.
			et_suggest_content.setText("");
			et_tel.setText("");
			break;
		case R.id.ll_suggest:
			// Hides the keyboard only when some view has focus and is attached to a window,
			// because hideSoftInputFromWindow needs that window token.
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Created on the main thread with no Looper given, so messages are handled there. On code 0
	 * the page stays open with the sent text and phone put back, and codes 1 and 2 finish it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(SuggestionActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
				et_suggest_content.setText(content);
				et_tel.setText(phone);
				break;
			case 1:
				Toast.makeText(SuggestionActivity.this, "您的建议已经提交，感谢您的关注",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 2:
				Toast.makeText(SuggestionActivity.this, "提交失败，请稍候再试", Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		}

	};

	/**
	 * Watches ACTION_CLOSE_SYSTEM_DIALOGS and finishes the page only when the "reason" extra
	 * equals "homekey"; any other reason is ignored.
	 */
	private class HomeBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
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
