/*
 * Checks the celebrity news list reached from the find tab of the main screen. The test seeds node
 * 104, clicks the tile and builds BigKaActivity from the intent that click started. It then
 * follows the list through its first page, load more, two reloads and a row click. Seeding comes
 * before the try and the node's rows are dropped in finally, so other tests see the tables as
 * before.
 */
package com.example.jwzt_.activity;

import static com.garvavia.Fragment.HuDongLiveFragmentTest.pullToRefresh;
import static com.garvavia.Fragment.OrderFragmentTest.assertOpens;
import static com.garvavia.Fragment.OrderFragmentTest.clickRow;
import static com.garvavia.Fragment.OrderFragmentTest.drop;
import static com.garvavia.Fragment.OrderFragmentTest.firstRow;
import static com.garvavia.Fragment.OrderFragmentTest.main;
import static com.garvavia.Fragment.OrderFragmentTest.more;
import static com.garvavia.Fragment.OrderFragmentTest.news;
import static com.garvavia.Fragment.OrderFragmentTest.newsRow;
import static com.garvavia.Fragment.OrderFragmentTest.pull;
import static com.garvavia.Fragment.OrderFragmentTest.rows;
import static com.garvavia.Fragment.OrderFragmentTest.tab;
import static com.garvavia.Fragment.OrderFragmentTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

public class BigKaActivityTest extends AppTest {

	/** From the find tab's tile: node 104's news by clicks, 20 a page; more adds the rest, a pull reloads (each time, opening nothing), a row opens its news. */
	@Test
	public void celebritiesListByClicksLoadsMoreRefreshesAndOpensARow() throws Exception {
		news("104", 21, 1);
		try {
			Activity main = main();
			View tile = tab(main, R.id.rb_find, R.id.ll_bigKa);
			tile.performClick();
			// The tile's click shows up only as a started-activity intent; building the screen
			// from it gives BigKaActivity the extras the tile set.
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			Activity bigKa = Robolectric.buildActivity(BigKaActivity.class, intent).setup().get();
			final ListView list = (ListView) bigKa.findViewById(R.id.xListView);
			waitRows(list, 20);
			assertTrue(rows(list).get(0).startsWith("大咖访谈：声音的魅力"));
			assertTrue(rows(list).get(2).startsWith("大咖语录：播音小技巧"));

			more(list);
			// After more the list holds 24 rows, the last one "新闻104-24", so the node has 24 news
			// in all here.
			waitRows(list, 24);
			assertTrue(rows(list).get(23).startsWith("新闻104-24"));

			// Raising row 104024's click count to 100 puts it first once the pull reloads, since
			// the list is ordered by clicks; the reload also brings the list back to one page of
			// 20.
			newsRow("104024").put("clickCount", 100);
			pull(list);
			waitFor(firstRow(list, "新闻104-24"));
			assertEquals(20, rows(list).size());
			assertOpens(clickRow(list, 2), ShowDeatilsActivity.class, "1061");

			// pulled again as a person pulls, the finger on the first row: it reloads, and once the row is let go, nothing opened
			newsRow("104023").put("clickCount", 200);
			pullToRefresh(list);
			waitFor(new Callable<Boolean>() {
				public Boolean call() throws Exception {
					// Waiting also for the list to be released makes sure the finger from
					// pullToRefresh is up before the check that nothing was opened.
					return firstRow(list, "新闻104-23").call() && !list.isPressed();
				}
			});
			// The earlier row click's activity was already taken by assertOpens, so anything
			// returned here was started by the second pull.
			Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertNull("the second pull opened " + opened, opened);
		} finally {
			drop("104");
		}
	}
}
