/*
 * Menu of relationship groups. Tapping a label opens YinjiChildActivity with the label as "name"
 * and a group number from "1" to "8" as "group". The screen finishes on Back, on the title bar's
 * left button, or when HomeBroadcast sees a close-system-dialogs broadcast with reason "homekey".
 * The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.example.jwzt_.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jwzt_.R;
import com.umeng.analytics.MobclickAgent;

public class YinjiActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Receiver for ACTION_CLOSE_SYSTEM_DIALOGS; its lifetime is bounded by onCreate and onDestroy.
	 */
	private HomeBroadcast mHomeBroadcast;
	private ImageView leftBack;
	private TextView title;
	private RelativeLayout yinji_back;
	private TextView viewHeader,viewBottom;
	private TextView tongbei,friends,uncles,farthers,son,grandson,chongsui;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.yinji_activity);
		 mHomeBroadcast = new HomeBroadcast();
		 // initView must run before initData, because initData attaches listeners to the views
		 // that initView looks up.
		 initView();
		 initData();
		 // Paired with unregisterReceiver in onDestroy, so the receiver is active only while the
		 // activity exists.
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
		MobclickAgent.onResume(this); // 统计时长
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 统计时长
	}

	private void release() {
		YinjiActivity.this.finish();
	}


	private void initData() {
		title.setText("印记");
		leftBack.setOnClickListener(this);
		chongsui.setOnClickListener(this);
		grandson.setOnClickListener(this);
		son.setOnClickListener(this);
		farthers.setOnClickListener(this);
		uncles.setOnClickListener(this);
		friends.setOnClickListener(this);
		tongbei.setOnClickListener(this);
		viewBottom.setOnClickListener(this);
	}

	private void initView() {
		title = (TextView) findViewById(R.id.iv_TitleName);// 当前页的标题
		leftBack = (ImageView) findViewById(R.id.iv_TitleBtnLeft);
		viewHeader = (TextView) findViewById(R.id.view_back);
		viewBottom = (TextView) findViewById(R.id.view_back_bottom);
		chongsui = (TextView) findViewById(R.id.tv_chongsun);
		grandson = (TextView) findViewById(R.id.tv_grandson);
		son = (TextView) findViewById(R.id.tv_son);
		farthers = (TextView) findViewById(R.id.tv_farthers);
		uncles = (TextView) findViewById(R.id.tv_uncles);
		friends = (TextView) findViewById(R.id.tv_friends);
		tongbei = (TextView) findViewById(R.id.tv_tongbei);
	}


	@Override
	public void onClick(View v) {
		// One intent is built before the switch and filled by whichever group case matches; the
		// left-button case finishes instead of starting it.
		Intent intent = new Intent(YinjiActivity.this, YinjiChildActivity.class);
		switch (v.getId()) {
		case R.id.iv_TitleBtnLeft:
			YinjiActivity.this.finish();
			break;
		// Group codes: 祖辈 1 (view_back_bottom), 同辈 2, 朋友 3, 叔辈 4, 父辈 5, 子辈 6, 孙辈 7, 重孙辈 8. All are
		// passed as strings.
		case R.id.tv_chongsun://重孙辈
			intent.putExtra("name", "重孙辈");
			intent.putExtra("group", "8");
			startActivity(intent);
			break;
		case R.id.tv_grandson:
			intent.putExtra("name", "孙辈");
			intent.putExtra("group", "7");
			startActivity(intent);
			break;
		case R.id.tv_son:
			intent.putExtra("name", "子辈");
			intent.putExtra("group", "6");
			startActivity(intent);
			break;
		case R.id.tv_friends:
			intent.putExtra("name", "朋友");
			intent.putExtra("group", "3");
			startActivity(intent);
			break;
		case R.id.tv_tongbei:
			intent.putExtra("name", "同辈");
			intent.putExtra("group", "2");
			startActivity(intent);
			break;
		case R.id.tv_uncles:
			intent.putExtra("name", "叔辈");
			intent.putExtra("group", "4");
			startActivity(intent);
			break;
		case R.id.tv_farthers:
			intent.putExtra("name", "父辈");
			intent.putExtra("group", "5");
			startActivity(intent);
			break;
		case R.id.view_back_bottom:
			intent.putExtra("name", "祖辈");
			intent.putExtra("group", "1");
			startActivity(intent);
			break;
		}
	}
	
	
	private class HomeBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			System.out.println("调用:onReceive");
			// Only a reason of "homekey", the home-button reason Android reports, finishes the
			// screen; other reasons are ignored. TextUtils.equals also handles a missing reason
			// extra without throwing.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				if (TextUtils.equals(reason, "homekey")) {
					release();
				}
			}
		}

	}
}
