/*
 * Checks the celebrity column screen, BigKaDetailsActivity, for column 9511 with 23 news. A fan
 * user logs in, the home tab's "主播" page is loaded and its fifth row gives the intent that opens
 * the screen. The test reads the header, toggles subscribe twice and checks both the label and the
 * follow record on the server. It pages the news with more and pull, and drops the column's rows
 * in finally.
 */
package com.example.jwzt_.activity;

import static com.garvavia.Fragment.OrderFragmentTest.assertOpens;
import static com.garvavia.Fragment.OrderFragmentTest.text;
import static com.garvavia.Fragment.OrderFragmentTest.clickRow;
import static com.garvavia.Fragment.OrderFragmentTest.column;
import static com.garvavia.Fragment.OrderFragmentTest.drop;
import static com.garvavia.Fragment.OrderFragmentTest.fan;
import static com.garvavia.Fragment.OrderFragmentTest.follows;
import static com.garvavia.Fragment.OrderFragmentTest.homePage;
import static com.garvavia.Fragment.OrderFragmentTest.main;
import static com.garvavia.Fragment.OrderFragmentTest.more;
import static com.garvavia.Fragment.OrderFragmentTest.picture;
import static com.garvavia.Fragment.OrderFragmentTest.pull;
import static com.garvavia.Fragment.OrderFragmentTest.rows;
import static com.garvavia.Fragment.OrderFragmentTest.toast;
import static com.garvavia.Fragment.OrderFragmentTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BigKaDetailsActivityTest extends AppTest {

	/** Opened from the home tab's celebrity page: the header; follow, then more still appends the column's news; unfollow, then a pull still reloads them; a row opens its news. */
	@Test
	public void theCelebrityColumnFollowsAndUnfollowsAndStillPagesItsNews() throws Exception {
		column("9511", "300", 23);
		try {
			fan("9511");
			Activity main = main();
			logIn("fan9511", "pw");
			ListView page = (ListView) homePage(main, "主播").findViewById(R.id.xListView1);
			waitRows(page, 4);
			// clickRow's result is used as the Intent for the column screen, which is built
			// directly from it.
			Activity column = Robolectric.buildActivity(BigKaDetailsActivity.class, clickRow(page, 4)).setup().get();
			ListView list = (ListView) column.findViewById(R.id.listView1);
			waitRows(list, 20);
			// The header picture is awaited first so the header texts are read after the column's
			// data has arrived.
			waitFor(picture(column, R.id.oederSecondhead));
			assertEquals("栏目9511", text(column, R.id.titleName));
			assertEquals("简介9511", text(column, R.id.tv_fubiaoti));
			assertEquals("简介9511", text(column, R.id.playnumber));
			assertEquals("0", text(column, R.id.ordernumber));
			// Of the column's news, 6 are counted as video and 5 as audio.
			assertEquals("6", text(column, R.id.videoNewsNum));
			assertEquals("5", text(column, R.id.audioNewsNum));
			assertEquals("订阅", text(column, R.id.tv_order));

			// The label changes at once on click; the toast then marks the server's answer, after
			// which the follow record can be checked.
			column.findViewById(R.id.llorder).performClick();
			assertEquals("已订阅", text(column, R.id.tv_order));
			waitFor(toast("关注成功"));
			assertTrue(follows("9511", "9511"));
			more(list);
			waitRows(list, 23);
			// The trailing space keeps the prefix from matching a longer title such as one ending
			// "-230".
			assertTrue(rows(list).get(22).startsWith("新闻9511-23 "));

			// The second click on the same button unfollows, and both label and record go back.
			column.findViewById(R.id.llorder).performClick();
			assertEquals("订阅", text(column, R.id.tv_order));
			waitFor(toast("取消关注成功"));
			assertFalse(follows("9511", "9511"));
			pull(list);
			// After the pull the list is back to a single page of 20 rows.
			waitRows(list, 20);
			// The clicked row is an audio item, so it opens ShowDeatilsAudioActivity for news
			// 9511020.
			assertOpens(clickRow(list, 20), ShowDeatilsAudioActivity.class, "9511020");
		} finally {
			drop("9511");
		}
	}
}
