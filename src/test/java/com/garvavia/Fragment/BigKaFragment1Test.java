/*
 * Tests the home tab's celebrity page, reached through homePage(main, "主播"), against the server's
 * columns for that node; every helper except badge comes from OrderFragmentTest. One row's follow
 * badge is clicked twice, to follow and then unfollow, and each click is checked through the
 * toast, the server's follow record and the row's badge text. A row click is checked for the
 * intent it starts, and a second test repeats the clicks while logged out.
 */
package com.garvavia.Fragment;

import static com.garvavia.Fragment.OrderFragmentTest.clickRow;
import static com.garvavia.Fragment.OrderFragmentTest.fan;
import static com.garvavia.Fragment.OrderFragmentTest.follows;
import static com.garvavia.Fragment.OrderFragmentTest.homePage;
import static com.garvavia.Fragment.OrderFragmentTest.main;
import static com.garvavia.Fragment.OrderFragmentTest.rows;
import static com.garvavia.Fragment.OrderFragmentTest.shown;
import static com.garvavia.Fragment.OrderFragmentTest.toast;
import static com.garvavia.Fragment.OrderFragmentTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.example.jwzt_.activity.BigKaDetailsActivity;
import com.garvavia.app.manage.GJTApplicationManager;

import org.junit.Test;

import java.util.concurrent.Callable;

public class BigKaFragment1Test extends AppTest {

	/** The home tab's page for node 300 (a child of 104): its celebrity columns, each followed and unfollowed from its badge; a row opens the column. */
	@Test
	public void theCelebrityPageFollowsAndUnfollowsPerRowAndOpensAColumn() throws Exception {
		fan("9501");
		Activity main = main();
		logIn("fan9501", "pw");
		final ListView list = (ListView) homePage(main, "主播").findViewById(R.id.xListView1);
		// Three rows are expected. Each row's text starts with the column name and ends with its
		// badge, so 夜话电台 ends in " 订阅" while not followed.
		waitRows(list, 3);
		assertTrue(rows(list).get(0).startsWith("早安主播 每天清晨陪你醒来"));
		assertTrue(rows(list).get(1).startsWith("夜话电台") && rows(list).get(1).endsWith(" 订阅"));
		assertTrue(rows(list).get(2).startsWith("音乐旅人"));

		// Row 2 is 夜话电台 with id 302. This click follows it and the next one unfollows it.
		shown(list, 2).findViewById(R.id.ll_orderalreadly).performClick();
		waitFor(toast("关注成功"));
		assertTrue(follows("9501", "302"));
		waitFor(badge(list, 2, "已订阅"));

		shown(list, 2).findViewById(R.id.ll_orderalreadly).performClick();
		waitFor(toast("取消关注成功"));
		assertFalse(follows("9501", "302"));
		waitFor(badge(list, 2, "订阅"));

		// After the unfollow, the started intent carries alreadlyScribe "0" and the same text as
		// both fubiaoti and jianjie.
		Intent intent = clickRow(list, 2);
		assertEquals(BigKaDetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("302", intent.getStringExtra("id"));
		assertEquals("夜话电台", intent.getStringExtra("name"));
		assertEquals("深夜里的温暖声音", intent.getStringExtra("fubiaoti"));
		assertEquals("深夜里的温暖声音", intent.getStringExtra("jianjie"));
		assertEquals("0", intent.getStringExtra("alreadlyScribe"));
	}

	/** Logged out, the page still lists the columns, but a badge or a row asks for a login. */
	@Test
	public void loggedOutABadgeOrARowAsksForALogin() throws Exception {
		Activity main = main();
		GJTApplicationManager.quitClientUser();
		ListView list = (ListView) homePage(main, "主播").findViewById(R.id.xListView1);
		waitRows(list, 3);
		// Logged out, the badge answers with "请先登录", and clickRow gives null because the row
		// starts no screen.
		shown(list, 1).findViewById(R.id.ll_orderalreadly).performClick();
		waitFor(toast("请先登录"));
		assertNull(clickRow(list, 1));
	}

	private static Callable<Boolean> badge(final ListView list, final int row, final String state) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Positions here are 1-based, so row 2 reads rows(list) index 1. The leading space
				// keeps " 订阅" from matching a row that ends in " 已订阅".
				return rows(list).get(row - 1).endsWith(" " + state);
			}
		};
	}
}
