/*
 * Starts the app, turns the home pager to its third page (position 2), waits until that page's
 * views are shown, then clicks eight views in turn and checks the activity each click starts. The
 * three arrays are parallel: entry i of views is expected to start YinjiChildActivity with
 * names[i] as "name" and groups[i] as "group". The groups run from "8" down to "1" in view order.
 */
package com.garvavia.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.example.jwzt_.activity.StartTest;
import com.example.jwzt_.activity.YinjiChildActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

public class SignetFragmentTest extends AppTest {

	/** The home tab's 印记 page: each group opens its friends' screen with the group's name and code. */
	@Test
	public void signetPageOpensEachGroupWithItsNameAndCode() throws Exception {
		final Activity main = StartTest.start();
		final ViewPager pager = (ViewPager) main.findViewById(R.id.index_pager);
		assertEquals("印记", pager.getAdapter().getPageTitle(2));
		pager.setCurrentItem(2);
		// The page's views exist only after the pager has built its fragment. The test waits for
		// tv_tongbei to be present and visible before any click.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.tv_tongbei) != null && main.findViewById(R.id.tv_tongbei).isShown();
			}
		});
		int[] views = {R.id.tv_chongsun, R.id.tv_grandson, R.id.tv_son, R.id.tv_farthers, R.id.tv_uncles, R.id.tv_friends, R.id.tv_tongbei, R.id.view_back_bottom};
		String[] names = {"重孙辈", "孙辈", "子辈", "父辈", "叔辈", "朋友", "同辈", "祖辈"};
		String[] groups = {"8", "7", "6", "5", "4", "3", "2", "1"};
		for (int i = 0; i < views.length; i++) {
			main.findViewById(views[i]).performClick();
			// getNextStartedActivity takes the oldest recorded start not yet taken. Each pass
			// therefore reads the intent of its own click, as long as every click starts exactly
			// one activity.
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(YinjiChildActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(names[i], intent.getStringExtra("name"));
			assertEquals(groups[i], intent.getStringExtra("group"));
		}
	}
}
