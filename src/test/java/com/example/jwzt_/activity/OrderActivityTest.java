/*
 * Exercises the subscription management screen reached from the my tab's grid. Columns and a fan
 * who follows them are created on the test server. The list is read, rows are deleted by selection
 * and then all at once, and the server's follow records are checked after each step. The second
 * test covers the empty case, where only a toast appears.
 */
package com.example.jwzt_.activity;

import static com.garvavia.Fragment.OrderFragmentTest.column;
import static com.garvavia.Fragment.OrderFragmentTest.fan;
import static com.garvavia.Fragment.OrderFragmentTest.follows;
import static com.garvavia.Fragment.OrderFragmentTest.longPress;
import static com.garvavia.Fragment.OrderFragmentTest.main;
import static com.garvavia.Fragment.OrderFragmentTest.rows;
import static com.garvavia.Fragment.OrderFragmentTest.shown;
import static com.garvavia.Fragment.OrderFragmentTest.tab;
import static com.garvavia.Fragment.OrderFragmentTest.toast;
import static com.garvavia.Fragment.OrderFragmentTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class OrderActivityTest extends AppTest {

	/** From the my tab's grid: the subscriptions; a long-pressed row and a checked one go, then one more, then all; the stand-in keeps the rest. */
	@Test
	public void manageSubscriptionsDeletesTheSelectedColumnsThenAll() throws Exception {
		// Creates columns 9301 to 9305, all under parent 9300.
		for (int i = 1; i <= 5; i++) {
			column("930" + i, "9300", 0);
		}
		// Fan 9301 follows all five columns, so the list starts with five rows, with 9305 first as
		// the assertion below shows.
		fan("9301", "9301", "9302", "9303", "9304", "9305");
		Activity main = main();
		logIn("fan9301", "pw");
		GridView grid = tab(main, R.id.rb_my, R.id.gridView1);
		// Grid position 2 opens the subscriptions. The view is taken from the adapter because the
		// grid's children may not be laid out yet.
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity orders = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.lv_collect);
		waitRows(list, 5);
		assertEquals("我的订阅", ((TextView) orders.findViewById(R.id.ivTitleName)).getText().toString());
		assertEquals("栏目9305 简介9305 关注: 1", rows(list).get(0));

		// The long press enters selection mode and the ticked checkbox adds a second row. The
		// follow checks below show that columns 9305 and 9303 were the two removed, leaving three
		// rows.
		longPress(list, 1);
		shown(list, 3).findViewById(R.id.collectcheck).performClick();
		orders.findViewById(R.id.collectshanchushanniu).performClick();
		waitFor(toast("取消关注成功"));
		waitRows(list, 3);
		// The expected values follow the column ids from 9305 down to 9301.
		assertEquals(Arrays.asList(false, true, false, true, true),
				Arrays.asList(follows("9301", "9305"), follows("9301", "9304"), follows("9301", "9303"), follows("9301", "9302"), follows("9301", "9301")));

		TextView edit = (TextView) orders.findViewById(R.id.tv_collection_edit);
		// Edit turns selection back on for a second round, in which only column 9302 is ticked and
		// removed.
		edit.performClick();
		shown(list, 2).findViewById(R.id.collectcheck).performClick();
		orders.findViewById(R.id.collectshanchushanniu).performClick();
		waitRows(list, 2);
		assertTrue(rows(list).get(0).startsWith("栏目9304") && rows(list).get(1).startsWith("栏目9301"));
		assertFalse(follows("9301", "9302"));

		// With rows left, the first tap changes the edit label to the clear-all text, and the
		// second tap unfollows every remaining column.
		edit.performClick();
		assertEquals("一键清空", edit.getText().toString());
		edit.performClick();
		waitFor(toast("已全部取消关注"));
		waitRows(list, 0);
		assertFalse(follows("9301", "9304") || follows("9301", "9301"));
	}

	/** With nothing subscribed the screen says so. */
	@Test
	public void withNoSubscriptionsTheScreenSaysSo() throws Exception {
		// A fan with no followed columns, so the screen has nothing to list.
		fan("9306");
		main();
		logIn("fan9306", "pw");
		Robolectric.buildActivity(OrderActivity.class).setup();
		waitFor(toast("当前没有订阅"));
	}
}
