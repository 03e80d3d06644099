/*
 * Tests the home tab's live page, which is page 1 of index_pager, on a tall screen so every row is
 * laid out. openLivePage starts the app, moves to that page and waits for an event's host line to
 * show. pullToRefresh drags the list with MotionEvents until its top has been visible for ten
 * steps. One test checks each event's texts and that a row opens LiveShowActivity with its bean.
 * The other appends a live row to the server's table, pulls to refresh, checks that the row shows,
 * and removes it again in finally so tests sharing the server don't see it.
 */
package com.garvavia.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.example.jwzt_.activity.LiveShowActivity;
import com.example.jwzt_.activity.StartTest;
import com.garvavia.core.datedeal.bean.LiveListBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** A tall screen, so that every row of a list is on it. */
@Config(qualifiers = "w360dp-h2000dp")
public class HuDongLiveFragmentTest extends AppTest {

	/** The home tab's live page (互动直播) with the stand-in's live events. */
	public static Activity openLivePage() throws Exception {
		final Activity main = StartTest.start();
		((ViewPager) main.findViewById(R.id.index_pager)).setCurrentItem(1);
		// The host line appears only once the event list is bound, so it marks the page as loaded.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(main).contains("走进演播室");
			}
		});
		return main;
	}

	/** Drags the list down until its top shows, on a little further, and lets go, as a person pulls to refresh. */
	public static void pullToRefresh(ListView list) throws Exception {
		// All events share one downTime, and each event's time moves ahead by y/10 ms, so the
		// gesture reads as one drag.
		long t = SystemClock.uptimeMillis();
		int y = 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Each step moves 40 px down. further counts only the steps taken while position 0 is the
		// first visible one, so the drag goes ten steps past the point where the top showed. y <
		// 100000 stops it after 2500 steps if the top never shows. Example: with the list already
		// at its top, moves go at y = 10, 50, …, 370, further reaches 10, and y ends at 410.
		for (int further = 0; further < 10 && y < 100000; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, MotionEvent.ACTION_MOVE, 10, y, 0));
			further += list.getFirstVisiblePosition() == 0 ? 1 : 0;
		}
		// The finger lifts at the last y the loop reached, which is past the ten steps at the top.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, MotionEvent.ACTION_UP, 10, y, 0));
	}

	@Test
	public void livePageListsTheEventsAndARowOpensItsLiveRoom() throws Exception {
		Activity main = openLivePage();
		List<String> texts = texts(main);
		// title, host line (subTitle), day, time and status of each event
		assertTrue(texts.containsAll(Arrays.asList("直播：电台开放日", "走进演播室", "05/03", "19:00", "直播中")));
		assertTrue(texts.containsAll(Arrays.asList("直播：城市马拉松", "赛道实况", "05/05", "07:30", "即将开始")));
		assertTrue(texts.containsAll(Arrays.asList("直播：春季音乐会", "回看", "04/20", "20:00", "已结束")));

		ListView list = (ListView) main.findViewById(R.id.liveListView);
		// The tall screen keeps every row laid out from position 0, so getChildAt(2) is the view
		// for position 2. That is the third event, id 5002.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LiveShowActivity.class.getName(), intent.getComponent().getClassName());
		// The whole event bean travels as the Serializable extra "detialBean", and its newsId is
		// compared.
		assertEquals("5002", ((LiveListBean) intent.getSerializableExtra("detialBean")).getNewsId());
	}

	@Test
	public void pullingTheListDownShowsAnEventAddedMeanwhile() throws Exception {
		final Activity main = openLivePage();
		// startDate is what the row shows as 06/01 and 10:00. The other fields fill out a row like
		// those already in the table.
		JSONObject live = new JSONObject().put("newsId", "5901").put("news_title", "直播：新开的一场").put("subTitle", "临时加场")
				.put("startDate", "2024-06-01 10:00").put("endTime", "2024-06-01 11:00").put("startStatus", "2")
				.put("news_host_id", "1").put("clickCount", "0").put("liveDesc", "");
		// The row is appended after the page has already loaded, so only a refresh can bring it
		// in.
		server.table("lives").put(live);
		try {
			// This first proves that the new row is not shown before the pull.
			assertFalse(texts(main).contains("临时加场"));
			final ListView list = (ListView) main.findViewById(R.id.liveListView);
			pullToRefresh(list);
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// Each poll scrolls near the end, where an appended event would be laid out,
					// so that texts() can find it.
					list.setSelection(list.getCount() - 2);
					return texts(main).contains("临时加场");
				}
			});
			assertTrue(texts(main).containsAll(Arrays.asList("直播：新开的一场", "06/01", "10:00")));
		} finally {
			// This removes the table's last element, which is the row appended above as long as
			// nothing else was appended since. It runs even when an assertion fails.
			server.table("lives").remove(server.table("lives").length() - 1);
		}
	}
}
