/*
 * Tests the single-column screen opened from a row of the subscriptions tab. It checks the header
 * fields, the paging of the column's news, opening rows by type, toggling the follow and its
 * effect on the tab, and the behaviour when logged out. Columns, fans and news are seeded on the
 * test server through OrderFragmentTest's helpers. backTo imitates a return to MainActivity by
 * driving its lifecycle, and that return is what makes the tab show the changed follows.
 */
package com.example.jwzt_.activity;

import static com.garvavia.Fragment.OrderFragmentTest.assertOpens;
import static com.garvavia.Fragment.OrderFragmentTest.clickRow;
import static com.garvavia.Fragment.OrderFragmentTest.column;
import static com.garvavia.Fragment.OrderFragmentTest.fan;
import static com.garvavia.Fragment.OrderFragmentTest.firstRow;
import static com.garvavia.Fragment.OrderFragmentTest.follows;
import static com.garvavia.Fragment.OrderFragmentTest.main;
import static com.garvavia.Fragment.OrderFragmentTest.more;
import static com.garvavia.Fragment.OrderFragmentTest.news;
import static com.garvavia.Fragment.OrderFragmentTest.picture;
import static com.garvavia.Fragment.OrderFragmentTest.pull;
import static com.garvavia.Fragment.OrderFragmentTest.rows;
import static com.garvavia.Fragment.OrderFragmentTest.tab;
import static com.garvavia.Fragment.OrderFragmentTest.text;
import static com.garvavia.Fragment.OrderFragmentTest.toast;
import static com.garvavia.Fragment.OrderFragmentTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.app.manage.GJTApplicationManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderSecondActivityTest extends AppTest {

	/** Opened from the subscriptions tab: the column's header, its news 20 a page, more appends the rest, and any row opens its news by kind. */
	@Test
	public void theColumnShowsItsHeaderPagesItsNewsAndOpensARow() throws Exception {
		// Column 9201 has 23 news items, so paging gives 20 rows and then the 3 remaining ones.
		column("9201", "9200", 23);
		fan("9201", "9201");
		Activity main = main();
		logIn("fan9201", "pw");
		ListView tab = tab(main, R.id.rb_order, R.id.xListView1);
		waitRows(tab, 1);
		// clickRow returns the intent the tab row started, so the screen receives the tab's
		// extras.
		Activity column = Robolectric.buildActivity(OrderSecondActivity.class, clickRow(tab, 1)).setup().get();
		ListView list = (ListView) column.findViewById(R.id.listView1);
		waitRows(list, 20);
		waitFor(picture(column, R.id.oederSecondhead));
		assertEquals("栏目9201", text(column, R.id.titleName));
		assertEquals("简介9201", text(column, R.id.playnumber));
		assertEquals("1", text(column, R.id.ordernumber));
		// The header counts come from the server's data for this column: 6 video and 5 audio
		// items.
		assertEquals("6", text(column, R.id.videoNewsNum));
		assertEquals("5", text(column, R.id.audioNewsNum));
		assertEquals("已订阅", text(column, R.id.tv_order));
		assertTrue(rows(list).get(0).startsWith("新闻9201-1 "));

		more(list);
		waitRows(list, 23);
		assertTrue(rows(list).get(22).startsWith("新闻9201-23 "));
		// The id passed is the column id followed by the row number in three digits, e.g. row 22
		// gives 9201022. Rows 22 and 3 open different detail screens, so the row's kind decides
		// the activity.
		assertOpens(clickRow(list, 22), ShowDeatilsActivity.class, "9201022");
		assertOpens(clickRow(list, 3), ShowDtailOfNewsTujiActivity.class, "9201003");
	}

	/** Unfollowing and following again change the stand-in's follows and the column's count; the list still reloads after it, and the tab follows on return. */
	@Test
	public void unfollowAndFollowChangeTheStandInAndTheTab() throws Exception {
		// Fan 9202 follows two columns, 9202 and 9203.
		column("9202", "9200", 1);
		column("9203", "9200", 2);
		fan("9202", "9202", "9203");
		Activity main = main();
		logIn("fan9202", "pw");
		ListView tab = tab(main, R.id.rb_order, R.id.xListView1);
		waitRows(tab, 2);
		// Row 1 opens column 9203, as the follow checks after the unfollow show.
		Activity column = Robolectric.buildActivity(OrderSecondActivity.class, clickRow(tab, 1)).setup().get();
		ListView list = (ListView) column.findViewById(R.id.listView1);
		waitRows(list, 2);

		// The button label flips at once, and the server's answer arrives afterwards as a toast.
		column.findViewById(R.id.llorder).performClick();
		assertEquals("订阅", text(column, R.id.tv_order));
		waitFor(toast("取消关注成功"));
		assertFalse(follows("9202", "9203"));
		// A news item added to 9203 after the unfollow shows that the list still reloads from the
		// server, growing from 2 rows to 3.
		news("9203", 1, 1);
		pull(list);
		waitRows(list, 3);
		// After the return, the tab reloads and only column 9202 remains.
		backTo(main);
		waitRows(tab, 1);
		assertTrue(rows(tab).get(0).startsWith("栏目9202"));

		// The same screen instance is used for the refollow. After the next return, the tab lists
		// 9203 first again, with one follower.
		column.findViewById(R.id.llorder).performClick();
		assertEquals("已订阅", text(column, R.id.tv_order));
		waitFor(toast("关注成功"));
		assertTrue(follows("9202", "9203"));
		backTo(main);
		waitFor(firstRow(tab, "栏目9203 简介9203 关注: 1"));
		assertEquals(2, rows(tab).size());
	}

	/** A logged-out user gets the screen's login message and no list; tapping subscribe leaves the button as it was. */
	@Test
	public void loggedOutTheColumnAsksForALogin() throws Exception {
		main();
		// The user is cleared after main() has set up the application, so the screen starts with
		// no user.
		GJTApplicationManager.quitClientUser();
		// These are the extras a tab row would pass, with the subscribed flag on, so the button
		// starts as subscribed and the test can check that a tap leaves it so.
		Intent intent = new Intent().putExtra("id", "302").putExtra("name", "夜话电台").putExtra("scribeNum", "1")
				.putExtra("newsPic", "").putExtra("alreadlyScribe", "1").putExtra("jianjie", "");
		Activity column = Robolectric.buildActivity(OrderSecondActivity.class, intent).setup().get();
		waitFor(toast("请先登录"));
		assertEquals(0, rows((ListView) column.findViewById(R.id.listView1)).size());
		column.findViewById(R.id.llorder).performClick();
		assertEquals("已订阅", text(column, R.id.tv_order));
	}

	/** The column screen closes and MainActivity comes to the front again (stopped, then started). */
	static void backTo(Activity main) {
		// The calls follow the order the platform uses when an activity on top finishes. Leaving
		// out restart or start would put MainActivity in a state the real lifecycle never
		// produces.
		Instrumentation in = InstrumentationRegistry.getInstrumentation();
		in.callActivityOnPause(main);
		in.callActivityOnStop(main);
		in.callActivityOnRestart(main);
		in.callActivityOnStart(main);
		in.callActivityOnResume(main);
	}
}
