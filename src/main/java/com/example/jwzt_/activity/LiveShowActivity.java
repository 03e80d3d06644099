/*
 * Shows the header of a live item (title, anchor, time, click count and status) and switches
 * between two lazily created fragments in one container: the live page and the interaction page.
 * Setting up the header also sends a play-count request on a background thread, and its result is
 * ignored. When the live fragment reports its first load through SetToActivityAction, the
 * interaction fragment is added hidden so it loads before its tab is chosen. Subclasses override
 * initHeader and newFragment to read other extras and build other fragments, while the tab logic
 * stays shared.
 */
package com.example.jwzt_.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.example.jwzt_.R;
import com.garvavia.Fragment.LivingFragment;
import com.garvavia.Fragment.TalkingFragment;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LiveListBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.PlayNumInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

/**
 * 互动直播：头部信息，"直播"与"互动"两个页签
 */
public class LiveShowActivity extends FragmentActivity implements LivingFragment.OnFragmentListener,
		TalkingFragment.OnTalkingFragmentListener, OnClickListener {

	/**
	 * STATUS and STATUS_BG are indexed by the same status code, so both arrays must keep the same
	 * order and length.
	 */
	private static final String[] STATUS = {"已结束", "直播中", "即将开始"};
	private static final int[] STATUS_BG = {R.drawable.bottom_jieshu, R.drawable.bottom_live, R.drawable.bottom_right};
	/**
	 * One slot per tab, filled only when that tab is first needed; the slot index matches the
	 * position in tabs.
	 */
	private Fragment[] fragments = new Fragment[2];
	private TextView[] tabs = new TextView[2];
	protected int role;//1 主持人

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.liveshow_activity);
		findViewById(R.id.iv_TitleBtnLeft).setOnClickListener(this);
		tabs[0] = (TextView) findViewById(R.id.tv_living);
		tabs[1] = (TextView) findViewById(R.id.tv_talking);
		tabs[0].setOnClickListener(this);
		tabs[1].setOnClickListener(this);
		initHeader();
		showTab(0);
	}

	protected void initHeader() {
		// The caller must put a LiveListBean under "detialBean"; newFragment passes the same extra
		// on to both fragments.
		LiveListBean bean = (LiveListBean) getIntent().getSerializableExtra("detialBean");
		showHeader(bean.getNews_title(), bean.getSubTitle(), bean.getStartDate(), bean.getClickCount(), bean.getStartStatus());
		reportPlayNum(bean.getNewsId());
	}

	/** 直播观看数 */
	protected void reportPlayNum(final String newsId) {
		// The request runs on its own thread to keep the network call off the main thread; empty
		// session and auth strings are sent when no user is logged in.
		new Thread() {
			public void run() {
				LoginBean user = GJTApplicationManager.getClientUser();
				new AccessFactory(LiveShowActivity.this, new PlayNumInterface() {
					// The callback discards the result, so the click count in the header is not
					// refreshed from it.
					public void setPlayNumber(List<String> list, int code) {
					}
				}).getPlayNum(String.format(Configs.playerNumUrl, newsId), user == null ? "" : user.getSessionId(), user == null ? "" : user.getAuth());
			}
		}.start();
	}

	protected void showHeader(String title, String anchor, String time, String clickCount, String status) {
		((TextView) findViewById(R.id.tv_livetitle)).setText(title);
		((TextView) findViewById(R.id.tv_liveanchor)).setText(anchor);
		((TextView) findViewById(R.id.tv_livetime)).setText(time);
		// The click line is set only when Configs.isString accepts the count; otherwise the view
		// keeps its layout text.
		if (Configs.isString(clickCount)) {
			((TextView) findViewById(R.id.tv_liveclick)).setText("点击:" + clickCount);
		}
		// 0 已结束，1 直播中，2 即将开始
		int index = Arrays.asList("0", "1", "2").indexOf(status);
		if (index >= 0) {
			TextView tv_livestatus = (TextView) findViewById(R.id.tv_livestatus);
			tv_livestatus.setText(STATUS[index]);
			tv_livestatus.setBackgroundResource(STATUS_BG[index]);
		}
	}

	protected Fragment newFragment(int index) {
		Fragment fragment = index == 0 ? new LivingFragment() : new TalkingFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("newsInfo", getIntent().getSerializableExtra("detialBean"));
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * A fragment is created and added only while its slot is empty. Later tab switches therefore
	 * show and hide the same instance instead of recreating it.
	 */
	private void addTab(FragmentTransaction ft, int index) {
		if (fragments[index] == null) {
			fragments[index] = newFragment(index);
			ft.add(R.id.fl_liveshow, fragments[index]);
		}
	}

	/**
	 * Example: showTab(1) before the interaction page exists adds it, shows it, hides the live
	 * page, and colors tab 1 red and tab 0 black. The tab colors are set even when a slot is still
	 * empty.
	 */
	private void showTab(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		addTab(ft, index);
		for (int i = 0; i < fragments.length; i++) {
			if (fragments[i] != null) {
				if (i == index) {
					ft.show(fragments[i]);
				} else {
					ft.hide(fragments[i]);
				}
			}
			tabs[i].setTextColor(i == index ? Color.RED : Color.BLACK);
		}
		// commitAllowingStateLoss lets the switch go through after the activity state is saved, at
		// the cost that the switch may be missing after a restore.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_TitleBtnLeft:
				finish();
				break;
			case R.id.tv_living:
				showTab(0);
				break;
			case R.id.tv_talking:
				showTab(1);
				break;
		}
	}

	/**
	 * 直播页首次加载结束后再加载互动页
	 */
	@Override
	public void SetToActivityAction() {
		// Skipped when the user already opened the tab, so the fragment is never added twice.
		if (fragments[1] == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			addTab(ft, 1);
			// Added hidden so the live tab stays on screen while the other page loads.
			ft.hide(fragments[1]).commitAllowingStateLoss();
		}
	}

	@Override
	public void setPlayerStatus() {
	}

	@Override
	public void setTalkingPlayerStatus() {
	}

	@Override
	public void setfullscreen(String playPath) {
		// The offset and row are sent as strings because FullScreenActivity reads them with
		// Integer.parseInt.
		Intent intent = new Intent(this, FullScreenActivity.class);
		intent.putExtra("url", playPath);
		intent.putExtra("current", "0");
		intent.putExtra("position", "1000");
		startActivity(intent);
		// Clears the shared exit callback, so FullScreenActivity reports nothing back to any
		// earlier listener when it closes.
		new FullScreenActivity().setmessage(null);
	}

	public void setRole(int role) {
		this.role = role;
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
}
