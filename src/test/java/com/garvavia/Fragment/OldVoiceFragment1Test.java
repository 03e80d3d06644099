/*
 * Tests the home tab's page titled 经典回放, which is node 141, using OrderFragmentTest's helpers.
 * Twenty news items are added to the node first and dropped again in finally. The test checks the
 * first page of 20, one load-more that adds the remaining row, a second that finds none, a pull
 * that goes back to page one, and which screen and id two rows open.
 */
package com.garvavia.Fragment;

import static com.garvavia.Fragment.OrderFragmentTest.assertOpens;
import static com.garvavia.Fragment.OrderFragmentTest.clickRow;
import static com.garvavia.Fragment.OrderFragmentTest.drop;
import static com.garvavia.Fragment.OrderFragmentTest.firstRow;
import static com.garvavia.Fragment.OrderFragmentTest.homePage;
import static com.garvavia.Fragment.OrderFragmentTest.main;
import static com.garvavia.Fragment.OrderFragmentTest.more;
import static com.garvavia.Fragment.OrderFragmentTest.news;
import static com.garvavia.Fragment.OrderFragmentTest.pull;
import static com.garvavia.Fragment.OrderFragmentTest.rows;
import static com.garvavia.Fragment.OrderFragmentTest.toast;
import static com.garvavia.Fragment.OrderFragmentTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.example.jwzt_.activity.ShowDeatilsAudioActivity;
import com.example.jwzt_.activity.ShowDtailOfNewsTujiActivity;

import org.junit.Test;

public class OldVoiceFragment1Test extends AppTest {

	/** The home tab's page for node 141 (a child of 103): its news 20 a page; more adds the rest, once more finds none; a pull reloads page one; a row opens its news. */
	@Test
	public void theOldVoicePagePagesRefreshesAndOpensARow() throws Exception {
		// The node already holds one news item, so the added ones are numbered 新闻141-2 to
		// 新闻141-21, giving 21 in all. Their ids follow the helper's pattern: i = 3 gives "141" +
		// "0" + "0" + "3" = "141003", kind (3 − 1) % 4 = 2.
		news("141", 20, 1);
		try {
			Activity main = main();
			// The page is found by its title, not by a fixed index.
			ListView list = (ListView) homePage(main, "经典回放").findViewById(R.id.xListView);
			waitRows(list, 20);
			assertTrue(rows(list).get(0).startsWith("经典回放：午夜故事"));

			more(list);
			waitRows(list, 21);
			// The one row beyond the first 20 is the highest-numbered added item.
			assertTrue(rows(list).get(20).startsWith("新闻141-21"));
			more(list);
			// A second load-more finds nothing: the toast shows and the count stays at 21.
			waitFor(toast("没有数据"));
			assertEquals(21, rows(list).size());

			pull(list);
			// A pull reloads only page one, so the count falls back to 20. The test also waits for
			// the original first row, because the count alone could match an older list.
			waitRows(list, 20);
			waitFor(firstRow(list, "经典回放：午夜故事"));
			// Rows count from 1 after the header. Row 1 is the existing audio item 1054, and row 3
			// is the added item 141003, which opens the gallery screen.
			assertOpens(clickRow(list, 1), ShowDeatilsAudioActivity.class, "1054");
			assertOpens(clickRow(list, 3), ShowDtailOfNewsTujiActivity.class, "141003");
		} finally {
			// drop removes nodes only if they are named 栏目141, which this test did not add, so the
			// existing node stays. Only the added news rows are removed.
			drop("141");
		}
	}
}
