/*
 * Checks the my-follows screen using OrderFragmentTest's helpers. One fan follows four columns,
 * 9401 to 9404, then logs in and opens the screen. The test long-presses one row and checks
 * another, deletes both, opens a remaining column from its row, then clears all follows. A second
 * test opens the screen logged out.
 */
package com.example.jwzt_.activity;

import static com.garvavia.Fragment.OrderFragmentTest.clickRow;
import static com.garvavia.Fragment.OrderFragmentTest.column;
import static com.garvavia.Fragment.OrderFragmentTest.fan;
import static com.garvavia.Fragment.OrderFragmentTest.follows;
import static com.garvavia.Fragment.OrderFragmentTest.longPress;
import static com.garvavia.Fragment.OrderFragmentTest.main;
import static com.garvavia.Fragment.OrderFragmentTest.rows;
import static com.garvavia.Fragment.OrderFragmentTest.shown;
import static com.garvavia.Fragment.OrderFragmentTest.toast;
import static com.garvavia.Fragment.OrderFragmentTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class GuanzhuActivityTest extends AppTest {

	/** As the manifest declares it: the follows with their counts; a long-pressed and a checked row go, a row opens its column, then all go. */
	@Test
	public void myFollowsDeletesTheSelectedColumnsOpensOneThenDeletesAll() throws Exception {
		for (int i = 1; i <= 4; i++) {
			column("940" + i, "9400", 0);
		}
		// Fan 9401 follows all four columns and logs in below as fan9401.
		fan("9401", "9401", "9402", "9403", "9404");
		main();
		logIn("fan9401", "pw");
		Activity follows = Robolectric.buildActivity(GuanzhuActivity.class).setup().get();
		ListView list = (ListView) follows.findViewById(R.id.lv_collect);
		waitRows(list, 4);
		assertEquals("我的关注", ((TextView) follows.findViewById(R.id.ivTitleName)).getText().toString());
		// Newest id first: the rows read 9404, 9403, 9402, 9401.
		assertEquals("栏目9404 关注:  1 已订阅", rows(list).get(0));

		// Positions count from 1 here. The long press selects position 2 (9403) and the checkbox
		// at position 4 (9401), so those two follows go.
		longPress(list, 2);
		shown(list, 4).findViewById(R.id.collectcheck).performClick();
		follows.findViewById(R.id.collectshanchushanniu).performClick();
		waitFor(toast("取消关注成功"));
		waitRows(list, 2);
		assertEquals(Arrays.asList(true, false, true, false),
				Arrays.asList(follows("9401", "9404"), follows("9401", "9403"), follows("9401", "9402"), follows("9401", "9401")));

		// With 9404 and 9402 left, position 2 is now 9402.
		Intent intent = clickRow(list, 2);
		assertEquals(OrderSecondActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("9402", intent.getStringExtra("id"));
		assertEquals("栏目9402", intent.getStringExtra("name"));
		assertEquals("1", intent.getStringExtra("alreadlyScribe"));

		TextView edit = (TextView) follows.findViewById(R.id.tv_collection_edit);
		// Two clicks in a row: the second clears every remaining follow.
		edit.performClick();
		edit.performClick();
		waitFor(toast("已全部取消关注"));
		waitRows(list, 0);
		assertFalse(follows("9401", "9404") || follows("9401", "9402"));
	}

	/** Logged out, the screen asks for a login. */
	@Test
	public void loggedOutTheScreenAsksForALogin() throws Exception {
		main();
		// main() runs first, then the user is dropped, so the screen opens with no one logged in.
		com.garvavia.app.manage.GJTApplicationManager.quitClientUser();
		Robolectric.buildActivity(GuanzhuActivity.class).setup();
		waitFor(toast("请先登录"));
	}
}
