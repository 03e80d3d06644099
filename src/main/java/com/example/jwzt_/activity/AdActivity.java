/*
 * Shows a splash image for three seconds and then hands off to GuideActivity. The image comes from
 * the "pic_url" intent extra and is drawn only when Configs.isString accepts it. A delayed
 * runnable posts a JUMP message, and the handler then starts GuideActivity and finishes this
 * screen.
 */
package com.example.jwzt_.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.guide.GuideActivity;
import com.garvavia.utils.ImageLoader_2;
import com.umeng.analytics.MobclickAgent;

public class AdActivity extends Activity {
	private ImageLoader_2 load;
	private ImageView imageView;
	private String ad_href;
	private String pic_url;
	private final int JUMP = 1;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ad);
		load = new ImageLoader_2(this);
		imageView = (ImageView) findViewById(R.id.imageView1);
		ad_href = getIntent().getStringExtra("ad_href");
		pic_url = getIntent().getStringExtra("pic_url");
		if (Configs.isString(pic_url)) {
			load.DisplayImage(pic_url, imageView);
		}
		// mHandler is assigned by its field initializer when the activity is constructed, so it
		// already exists here; the 3000 ms delay is how long the image stays on screen.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
	        	Message msg=new Message();
				msg = mHandler.obtainMessage(JUMP, "");
				mHandler.sendMessage(msg);
				
			}
		}, 3000);

	};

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
		// Drops the pending delayed runnable and any queued JUMP message, so leaving early does
		// not start GuideActivity from a destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case JUMP:
				Intent intent =new Intent(AdActivity.this, GuideActivity.class);
				startActivity(intent);
				finish();
				break;
				
			default:
				break;
			}
		};
	};
}
