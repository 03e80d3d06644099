/*
 * Shows an audio news detail without its audio bar by hiding the parent layout of the voice icon
 * once the parent screen is built.
 */
package com.example.jwzt_.activity;

import android.os.Bundle;
import android.view.View;

import com.example.jwzt_.R;

/**
 * 文本新闻详情：音频新闻详情去掉音频播放条
 */
public class ShowDeatilsWenbenActivity extends ShowDeatilsAudioActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((View) findViewById(R.id.iv_voice).getParent()).setVisibility(View.GONE);
	}
}
