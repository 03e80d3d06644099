/*
 * Reuses LiveShowActivity's tabs, header view and play-count report, but reads plain string extras
 * instead of a LiveListBean. The title, click count and status come from extras, with anchor and
 * time left empty. "newsId" drives both the report and the arguments of the two recommend
 * fragments.
 */
package com.example.jwzt_.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garvavia.Fragment.RecommendLivingFragment;
import com.garvavia.Fragment.RecommendTalkingFragment;

/**
 * 推荐直播：与互动直播相同，按 newsId 加载
 */
public class RecommendLiveShowActivity extends LiveShowActivity implements RecommendLivingFragment.OnFragmentListeners,
		RecommendTalkingFragment.OnTalkingFragmentListeners {

	@Override
	protected void initHeader() {
		showHeader(getIntent().getStringExtra("contentTitle"), "", "", getIntent().getStringExtra("clickCount"),
				getIntent().getStringExtra("liveStatus"));
		reportPlayNum(getIntent().getStringExtra("newsId"));
	}

	@Override
	protected Fragment newFragment(int index) {
		Fragment fragment = index == 0 ? new RecommendLivingFragment() : new RecommendTalkingFragment();
		Bundle bundle = new Bundle();
		// Both fragments get only the id under "newsId", not the serialized bean that the parent
		// class passes.
		bundle.putString("newsId", getIntent().getStringExtra("newsId"));
		fragment.setArguments(bundle);
		return fragment;
	}
}
