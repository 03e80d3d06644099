/*
 * Covers the launch flow: the launcher's welcome screen, its ad and countdown, the update check,
 * the guide and the home tab. start() walks the launcher, the guide and MainActivity in that
 * order, and other tests reuse it to reach the home page. idleUntil and guidesOnceTheClockRunsOut
 * control the main looper's clock, so timed steps such as the countdown and the 3 s update wait
 * happen only when a test wants them. Changes to the offered version are reset in finally blocks.
 */
package com.example.jwzt_.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.guide.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class StartTest extends AppTest {

	/**
	 * The manifest's launcher, the guide, then MainActivity's home tab once its list holds the stand-in's items (not its
	 * screen: the carousel turns and the header's height decides what is in view); prints each screen.
	 */
	public static Activity start() throws Exception {
		// The launcher is resolved through the package manager, so the test checks the manifest's
		// declared entry point instead of naming the class.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.example.jwzt_");
		final Activity welcome = Robolectric.buildActivity(WelcomeImgActivity.class, launch).setup().get();
		assertEquals(WelcomeImgActivity.class.getName(), launch.getComponent().getClassName());
		System.out.println("WelcomeImgActivity: " + texts(welcome));
		// The welcome screen finishes itself when it moves on, and its next started intent is then
		// the guide.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return welcome.isFinishing();
			}
		});
		Intent guideIntent = shadowOf(welcome).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		Activity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		System.out.println("GuideActivity: " + texts(guide));
		guide.findViewById(R.id.guide_enter).performClick();
		// MainActivity is built from the guide's intent, so it gets whatever the guide passed.
		final Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The recommended list's rows, wherever its header leaves them scrolled (that depends on which answer comes first).
				ListView list = (ListView) main.findViewById(R.id.xlv_recommendcommon);
				// Adapter items are scanned instead of views, so the result does not depend on
				// scroll position. The null check covers the list not yet being inflated, and
				// instanceof skips items of other types.
				for (int i = 0; list != null && i < list.getCount(); i++) {
					if (list.getItemAtPosition(i) instanceof MainJsonBean && "推荐：周末去哪儿听".equals(((MainJsonBean) list.getItemAtPosition(i)).getName())) {
						return true;
					}
				}
				return false;
			}
		});
		System.out.println("MainActivity: " + texts(main));
		return main;
	}

	@Test
	public void launcherLeadsThroughTheGuideToTheHomeTabWithTheStandInsItems() throws Exception {
		Activity main = start();
		assertTrue(texts(main).containsAll(java.util.Arrays.asList("首页", "订阅", "发现", "我的")));
	}

	/** First run: the stand-in's ad comes, but none shows; the stand-in offers the app's own version: no dialog. */
	@Test
	public void firstRunShowsNoAdAndTheSameVersionNoDialog() throws Exception {
		// Built without an intent and without entering the guide first, so this is a first run.
		final Activity welcome = Robolectric.buildActivity(WelcomeImgActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return welcome.findViewById(R.id.image_ad).getVisibility() == View.GONE && welcome.isFinishing();
			}
		});
		assertEquals(View.GONE, welcome.findViewById(R.id.rl_ad).getVisibility());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(GuideActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adCountsDownThenTheGuideOpens() throws Exception {
		final Activity welcome = showAd();
		final TextView countdown = (TextView) welcome.findViewById(R.id.tv_daojishi);
		final List<String> seen = new ArrayList<String>();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				String now = countdown.getText().toString();
				// Only a non-empty text that differs from the last recorded one is added. If each
				// value appears in turn, seen becomes 2, 1, 0 however many times the loop observes
				// each one.
				if (now.length() > 0 && (seen.isEmpty() || !seen.get(seen.size() - 1).equals(now))) {
					seen.add(now);
				}
				return welcome.isFinishing();
			}
		});
		assertEquals(Arrays.asList("2", "1", "0"), seen);
		// Running the clock further must still give exactly one guide, so the countdown and the
		// update check do not both open it.
		assertEquals(1, guidesOnceTheClockRunsOut(welcome));
		assertEquals("0", countdown.getText().toString());
	}

	@Test
	public void skipGoesOnAtOnce() throws Exception {
		Activity welcome = showAd();
		welcome.findViewById(R.id.tv_tiaoguo).performClick();
		assertTrue(welcome.isFinishing());
		// Peek leaves the intent queued, so the count below includes it. A result of 1 means the
		// countdown opened no second guide after the skip.
		assertEquals(GuideActivity.class.getName(), shadowOf(welcome).peekNextStartedActivity().getComponent().getClassName());
		assertEquals(1, guidesOnceTheClockRunsOut(welcome));
	}

	/** Runs the clock, and the countdown's thread, past the countdown and the update check's answer; counts the guides started. */
	private static int guidesOnceTheClockRunsOut(Activity welcome) throws Exception {
		// 45 steps of 100 ms move the looper clock 4.5 s. The sleeps give the countdown's thread
		// about as much real time, which is enough to pass the countdown and the 3 s update wait.
		for (int i = 0; i < 45; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		int guides = 0;
		// Drains the whole queue of started intents and counts only the guide ones.
		for (Intent next = shadowOf(welcome).getNextStartedActivity(); next != null; next = shadowOf(welcome).getNextStartedActivity()) {
			guides += GuideActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
		}
		return guides;
	}

	/** The stand-in offers a newer version: the dialog offers it, the download runs, and the archive, not signed like the app, is refused. */
	@Test
	public void newerVersionIsOfferedAndAnArchiveNotSignedLikeTheAppIsNeverInstalled() throws Exception {
		// Offers a version above the app's own 1.0.0; the finally block restores it.
		server.setOfferedVersion("1.0.1");
		try {
			final Activity welcome = Robolectric.buildActivity(WelcomeImgActivity.class).setup().get();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowAlertDialog.getLatestAlertDialog() != null;
				}
			});
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("检测到新版本，是否升级？", shadowOf(offer).getTitle().toString());
			assertEquals("新版本 1.0.1", shadowOf(offer).getMessage().toString());
			assertFalse(welcome.isFinishing());
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Idling runs the work the accept button posted, so the progress dialog exists before
			// it is read.
			shadowOf(Looper.getMainLooper()).idle();
			final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertEquals("正在下载最新的apk", shadowOf(progress).getMessage().toString());
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return welcome.isFinishing();
				}
			});
			File apk = new File(Environment.getExternalStorageDirectory(), "GuoJiTai/update.apk");
			assertTrue(apk.length() > 0);
			// The maximum and the progress both equal the file's length, which shows the download
			// completed before the archive was refused.
			assertEquals(apk.length(), progress.getMax());
			assertEquals(apk.length(), progress.getProgress());
			assertFalse(progress.isShowing());
			assertEquals("获取最新apk失败", ShadowToast.getTextOfLatestToast());
			Intent next = shadowOf(welcome).getNextStartedActivity();
			assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
			// Every intent left in the queue is checked, so no ACTION_VIEW, which would start the
			// install, was sent.
			for (; next != null; next = shadowOf(welcome).getNextStartedActivity()) {
				assertFalse(Intent.ACTION_VIEW.equals(next.getAction()));
			}
		} finally {
			server.setOfferedVersion("1.0.0");
		}
	}

	/** The newer version is taken, but no card is mounted: the download's dialog closes and the guide opens. */
	@Test
	public void newerVersionTakenWithNoCardClosesTheProgressAndOpensTheGuide() throws Exception {
		server.setOfferedVersion("1.0.1");
		try {
			final Activity welcome = Robolectric.buildActivity(WelcomeImgActivity.class).setup().get();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowAlertDialog.getLatestAlertDialog() != null;
				}
			});
			// Storage is unmounted after the offer appears but before it is accepted, so the
			// download finds no card.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return welcome.isFinishing();
				}
			});
			assertFalse(progress.isShowing());
			assertEquals(GuideActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		} finally {
			server.setOfferedVersion("1.0.0");
		}
	}

	/** The 3D splash, as declared: its text link opens the guide. */
	@Test
	public void threeDSplashLinkOpensTheGuide() throws Exception {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertTrue(texts(welcome).contains("进入"));
		welcome.findViewById(R.id.texte).performClick();
		assertTrue(welcome.isFinishing());
		Intent guide = shadowOf(welcome).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals("statusFalse", guide.getStringExtra("tag"));
	}

	/** The ad screen, as declared, on the stand-in's ad picture: shows it, then the guide after 3 s. */
	@Test
	public void adScreenShowsItsPictureThenTheGuideAfterThreeSeconds() throws Exception {
		// The jwzt.server system property holds the test server's base URL.
		Intent intent = new Intent().putExtra("pic_url", System.getProperty("jwzt.server") + "/img/ad.png");
		final Activity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) ad.findViewById(R.id.imageView1)).getDrawable() != null;
			}
		});
		// 2.9 s and then 0.1 s more: the screen must still be open just before 3 s and finished at
		// 3 s, which fixes the delay.
		shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
		assertFalse(ad.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		assertTrue(ad.isFinishing());
		assertEquals(GuideActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
	}

	/** Not the first run: the launcher shows the stand-in's ad with its countdown and "skip". */
	private static Activity showAd() throws Exception {
		// Entering the guide once makes the next launch a repeat run, so the welcome screen shows
		// the ad. Reading the guide's started intent removes it from the queue.
		Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id.guide_enter).performClick();
		shadowOf(guide).getNextStartedActivity();
		final Activity welcome = Robolectric.buildActivity(WelcomeImgActivity.class).setup().get();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) welcome.findViewById(R.id.image_ad)).getDrawable() != null;
			}
		});
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.rl_ad).getVisibility());
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.image_ad).getVisibility());
		assertTrue(texts(welcome).contains("跳过"));
		return welcome;
	}

	/** Runs the main looper without moving its clock (the update check's 3 s wait stays pending) until the condition holds. */
	private static void idleUntil(Callable<Boolean> condition) throws Exception {
		// A real-time limit of 15 s, since the looper clock does not move here.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// The sleep gives background threads time to post their results before the next idle.
			Thread.sleep(20);
		}
	}
}
