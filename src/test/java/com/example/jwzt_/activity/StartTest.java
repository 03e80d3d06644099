package com.example.jwzt_.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.guide.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class StartTest extends AppTest {

	/** Launcher, guide, then MainActivity's home tab with the stand-in's items. */
	public static Activity start() throws Exception {
		final Activity welcome = Robolectric.buildActivity(WelcomeImgActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return welcome.isFinishing();
			}
		});
		Intent guideIntent = shadowOf(welcome).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		Activity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		guide.findViewById(R.id.guide_enter).performClick();
		final Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The recommended list's rows, wherever its headers leave them scrolled (that depends on which answer comes first).
				ListView list = (ListView) main.findViewById(R.id.xlv_recommendcommon);
				for (int i = 0; list != null && i < list.getCount(); i++) {
					if (list.getItemAtPosition(i) instanceof MainJsonBean && "推荐：周末去哪儿听".equals(((MainJsonBean) list.getItemAtPosition(i)).getName())) {
						return true;
					}
				}
				return false;
			}
		});
		return main;
	}

	@Test
	public void launcherLeadsThroughTheGuideToTheHomeTabWithTheStandInsItems() throws Exception {
		Activity main = start();
		assertTrue(texts(main).containsAll(java.util.Arrays.asList("首页", "订阅", "发现", "我的")));
	}
}
