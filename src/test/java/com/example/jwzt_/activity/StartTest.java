package com.example.jwzt_.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.guide.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

public class StartTest extends AppTest {

	/** The manifest's launcher, the guide, then MainActivity's home tab with the stand-in's items; prints what each screen shows. */
	public static Activity start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.example.jwzt_");
		final Activity welcome = Robolectric.buildActivity(WelcomeImgActivity.class, launch).setup().get();
		assertEquals(WelcomeImgActivity.class.getName(), launch.getComponent().getClassName());
		System.out.println("WelcomeImgActivity: " + texts(welcome));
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
		final Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(main).contains("推荐：周末去哪儿听");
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
}
