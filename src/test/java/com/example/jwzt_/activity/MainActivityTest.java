/*
 * Robolectric tests of the main screen as StartTest starts it. They cover tab switching, automatic
 * login from saved preferences, the floating radio and live video overlays, and opening an article
 * from a push notification. The overlays live in their own windows outside the activity's view
 * tree, so the helpers look for them among the views the shadow window manager holds. overlay()
 * polls until MainActivity has added a window. The video test carries a playback position from the
 * small overlay to FullScreenActivity and back, then checks that a further pause and resume leaves
 * one overlay window.
 */
package com.example.jwzt_.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.jpush.android.api.JPushInterface;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.Fragment.FindFragment;
import com.garvavia.Fragment.IndexFragment;
import com.garvavia.Fragment.MyFragment;
import com.garvavia.Fragment.OrderFragment;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.videosmallfull.FullScreenVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTest {
	/**
	 * The expected stream and video URLs are built on this root, read from the jwzt.server system
	 * property.
	 */
	private static final String BASE = System.getProperty("jwzt.server");

	@Test
	public void eachTabShowsItsFragment() throws Exception {
		MainActivity main = (MainActivity) StartTest.start();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tabs_rg);
		Class<?>[] shown = {IndexFragment.class, OrderFragment.class, FindFragment.class, MyFragment.class};
		// Tabs are clicked in the order 1, 2, 3, 0, so each is entered from another tab. idle()
		// lets the fragment change run, and each fragment must be visible exactly when it is of
		// the class shown[i] for the clicked child i.
		for (int i : new int[] {1, 2, 3, 0}) {
			tabs.getChildAt(i).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			for (Fragment f : main.fragments) {
				assertEquals(f.getClass().getSimpleName(), shown[i].isInstance(f), f.isVisible());
			}
		}
	}

	/** The name and password LoginActivity saved log in again at the next start. */
	@Test
	public void savedUserIsLoggedInAtStart() throws Exception {
		logIn("tester", "123456");
		// Clearing the in-memory client user leaves only what was saved, so a login at start must
		// come from the saved name and password.
		GJTApplicationManager.quitClientUser();
		StartTest.start();
		assertTrue(Configs.isLogin(null));
		assertEquals("tester", GJTApplicationManager.getClientUser().getUsername());
	}

	@Test
	public void wrongSavedPasswordLeavesTheUserLoggedOut() throws Exception {
		// commit() writes synchronously, so the bad password is in userinfo before the start; the
		// automatic login must fail, toast, and leave the user logged out.
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit().putString("name", "tester").putString("pass", "wrong").commit();
		GJTApplicationManager.quitClientUser();
		StartTest.start();
		assertFalse(Configs.isLogin(null));
		assertEquals("自动登录失败，请检查网络", ShadowToast.getTextOfLatestToast());
	}

	/** The stand-in says the radio is open: the overlay opens, plays its stream, pauses. */
	@Test
	public void floatingRadioPlaysAndPausesTheStandInsStream() throws Exception {
		final DataSource stream = DataSource.toDataSource(BASE + "/media/radio.wav");
		ShadowMediaPlayer.addMediaInfo(stream, new ShadowMediaPlayer.MediaInfo(60000, 0));
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// The lambda records the MediaPlayer itself; its shadow is read through shadowOf only when
		// needed.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		StartTest.start();
		View radio = overlay(R.id.img_open);
		View open = radio.findViewById(R.id.img_open);
		// The first tap only opens the overlay panel, showing img_close and making no player; the
		// second tap makes one player and starts the stream, and the third pauses it.
		open.performClick();
		assertEquals(View.VISIBLE, radio.findViewById(R.id.img_close).getVisibility());
		assertTrue(players.isEmpty());
		open.performClick();
		waitFor(() -> players.size() == 1 && shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(stream, shadowOf(players.get(0)).getDataSource());
		open.performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(players.get(0)).getState());
	}

	/** The live video overlay plays the stand-in's path, pauses, goes full screen and comes back at the full screen's position. */
	@Test
	public void floatingLiveVideoPlaysPausesAndReturnsFromFullScreenAtTheSamePosition() throws Exception {
		String path = BASE + "/media/live.mp4";
		Activity main = StartTest.start();
		View video = overlay(R.id.img_videoopen);
		video.findViewById(R.id.img_videoopen).performClick();
		assertEquals(View.VISIBLE, video.findViewById(R.id.rl_video).getVisibility());
		// img_play starts the small video at once on the server's path; play_btn then pauses it.
		video.findViewById(R.id.img_play).performClick();
		ShadowVideoView small = shadowOf((FullScreenVideoView) video.findViewById(R.id.videoview));
		assertEquals(path, small.getVideoURIString());
		assertEquals(ShadowVideoView.START, small.getCurrentVideoState());
		video.findViewById(R.id.play_btn).performClick();
		assertEquals(ShadowVideoView.PAUSE, small.getCurrentVideoState());
		((FullScreenVideoView) video.findViewById(R.id.videoview)).seekTo(5000);

		// Going full screen takes the small overlay out of the window manager, so find returns
		// null until the main activity resumes.
		video.findViewById(R.id.screen_btn).performClick();
		assertNull(find(R.id.img_videoopen));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
		Activity full = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
		ShadowVideoView large = shadowOf((FullScreenVideoView) full.findViewById(R.id.videoview));
		assertEquals(path, large.getVideoURIString());
		assertEquals(5000, ((FullScreenVideoView) full.findViewById(R.id.videoview)).getCurrentPosition());
		((FullScreenVideoView) full.findViewById(R.id.videoview)).seekTo(8000);
		// main is paused before the full screen closes and resumed after, as a real return would
		// do. The overlay is rebuilt on resume, playing, at the 8000 ms set in full screen.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		full.findViewById(R.id.screen_btn).performClick();
		assertTrue(full.isFinishing());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);

		video = overlay(R.id.img_videoopen);
		assertEquals(View.VISIBLE, video.findViewById(R.id.rl_video).getVisibility());
		small = shadowOf((FullScreenVideoView) video.findViewById(R.id.videoview));
		assertEquals(path, small.getVideoURIString());
		assertEquals(ShadowVideoView.START, small.getCurrentVideoState());
		assertEquals(8000, ((FullScreenVideoView) video.findViewById(R.id.videoview)).getCurrentPosition());
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		// A second pause and resume, then at least 1.5 s of waiting for any delayed work, must
		// still leave exactly one window holding img_videoopen.
		long until = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > until);
		int windows = 0;
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			windows += v.findViewById(R.id.img_videoopen) != null ? 1 : 0;
		}
		assertEquals(1, windows);
	}

	/** The push service's "notification opened" opens the app, and MainActivity opens the pushed article on its detail screen. */
	@Test
	public void pushedArticleOpensOnItsDetailScreen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The extra is a JSON string giving node and article ids; article 1002 is what the detail
		// screen must show later.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"node_id\":\"118\",\"news_id\":\"1002\"}"));
		// idle() delivers the broadcast, and the app reacts by starting WelcomeImgActivity,
		// recorded on the application.
		shadowOf(Looper.getMainLooper()).idle();
		Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WelcomeImgActivity.class.getName(), launch.getComponent().getClassName());
		final Activity main = StartTest.start();
		// MainActivity, started afterwards, opens the detail screen for the pushed article on its
		// own, so the next started activity is polled for.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ShowDeatilsWenbenActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("isnocollect", detail.getStringExtra("tag"));
		// getString returns "" rather than the null default, so the isTuisong key is written empty
		// rather than removed.
		assertEquals("", app.getSharedPreferences("message", 0).getString("isTuisong", null));
		Activity shown = Robolectric.buildActivity(ShowDeatilsWenbenActivity.class, detail).setup().get();
		waitFor(() -> texts(shown).contains("首页焦点：电台开放日"));
	}

	/** The overlay window holding the view of that id, once MainActivity has added it. */
	private static View overlay(final int id) throws Exception {
		// MainActivity adds its overlays some time after start, so this polls before returning the
		// same lookup.
		waitFor(() -> find(id) != null);
		return find(id);
	}

	private static View find(int id) {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		// Searches the whole tree of every window the shadow window manager holds and returns the
		// first root containing the id; null when none does, which the full screen check relies
		// on.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (v.findViewById(id) != null) {
				return v;
			}
		}
		return null;
	}
}
