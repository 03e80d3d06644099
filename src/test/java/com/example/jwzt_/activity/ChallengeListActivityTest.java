/*
 * Drives the challenge list screen through its UI against the test server's news table. The tests
 * open it from the find tab, refresh it by pulling down, page it with the footer, and tap a row
 * both logged in and logged out. The static helpers here are also imported by
 * ChallnegeSecondActivityTest: finding shown text, tapping a row, dragging, tapping the footer and
 * the text-polling callable. Rows a test adds to the news table are removed after each test, so
 * later tests see only the server's own rows.
 */
package com.example.jwzt_.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.ChallnegeListBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class ChallengeListActivityTest extends AppTest {

	/** MainActivity as the guide starts it, with no user in memory yet (an earlier test's login stays in the JVM). */
	public static Activity home() throws Exception {
		GJTApplicationManager.quitClientUser();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The shown view with this text under root, or null. */
	public static TextView withText(View root, String text) {
		// isShown also checks every ancestor, so a hidden subtree is skipped whole. The search is
		// depth-first and returns the first match in child order.
		if (!root.isShown()) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		// A leaf view fails the instanceof test, so the loop never runs for it.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits for a row with this text to show, then taps it as the list does. */
	public static void clickRow(final ListView list, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return withText(list, text) != null;
			}
		});
		View row = withText(list, text);
		// Climbs from the matched TextView to the list's direct child, so the click gets the whole
		// row view, as the list itself would pass it.
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		// This is an adapter position, so it also counts the extra item before the rows and
		// matches getItemIdAtPosition.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** A finger drawn over the view from one height to another. */
	public static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// For drag(rows, 50, 450) the y values are 50, 250, 450 and 450: down, two moves, then up
		// where the last move ended. Events are 20 ms apart and x stays at 50.
		float[] ys = { fromY, (fromY + toY) / 2, toY, toY };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0);
			view.dispatchTouchEvent(e);
			// obtain takes a pooled event, so it is handed back once it has been dispatched.
			e.recycle();
		}
	}

	/** Taps the list's "加载更多" footer. */
	public static void loadMore(ListView list) {
		// The counts in these tests are one extra item, then the rows, then the footer, so the
		// last adapter position is the footer. getView with no convertView builds it fresh, and
		// the click runs whatever listener the adapter set on it.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	public static Callable<Boolean> shows(final Activity activity, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return texts(activity).contains(text);
			}
		};
	}

	@After
	public void dropExtraNews() {
		// Walks backwards so that removing index i does not shift rows not yet visited. Only names
		// with the prefix of the rows the tests add are dropped.
		for (int i = server.table("news").length() - 1; i >= 0; i--) {
			if (server.table("news").optJSONObject(i).optString("name").startsWith("挑战：第")) {
				server.table("news").remove(i);
			}
		}
	}

	/** The find tab's challenge tile opens the list, ordered by clicks, paged by 10; a row opens the challenge with what it reads. */
	@Test
	public void findTabOpensThePagedListWhoseRowOpensTheChallenge() throws Exception {
		Activity main = home();
		logIn("listener", "abc123");
		withText(main.getWindow().getDecorView(), "发现").performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.ll_challeng) != null;
			}
		});
		main.findViewById(R.id.ll_challeng).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ChallengeListActivity.class.getName(), open.getComponent().getClassName());
		final Activity list = Robolectric.buildActivity(ChallengeListActivity.class, open).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.xListView1);
		waitFor(shows(list, "挑战：绕口令大赛"));
		// One extra item, the two challenge rows of node 221, and the footer.
		assertEquals(1 + 2 + 1, rows.getAdapter().getCount());

		// Adds nine node-221 rows with clicks 9 down to 1, making eleven in all. A page of 10
		// therefore leaves the ninth (1 click) for the next page.
		for (int i = 1; i <= 9; i++) {
			server.table("news").put(new JSONObject().put("id", String.valueOf(2290 + i)).put("nodeid", "221").put("name", "挑战：第" + i + "期")
					.put("newsAttr", "3").put("clickCount", 10 - i).put("newsArgs5", "1"));
		}
		// A downward drag from the top, after which the list reloads its first page and now holds
		// 10 rows.
		drag(rows, 50, 450);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter().getCount() == 1 + 10 + 1;
			}
		});
		// Ordered by clicks, adapter position 2 is still a server row, ahead of every added row.
		assertEquals("挑战：模仿经典台词", ((ChallnegeListBean) rows.getAdapter().getItem(2)).getName());
		clickRow(rows, "挑战：绕口令大赛");
		// Read now, before the footer tap, as the intent the row click queued.
		Intent details = shadowOf(list).getNextStartedActivity();
		loadMore(rows);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter().getCount() == 1 + 11 + 1;
			}
		});
		// After more, position 11 is the 11th row: the added row with the fewest clicks.
		assertEquals("挑战：第9期", ((ChallnegeListBean) rows.getAdapter().getItem(11)).getName());

		assertEquals(ChallengeDetailsActivity.class.getName(), details.getComponent().getClassName());
		// These are the values of the server's row for 2211, passed on by the tapped row.
		assertEquals("2211", details.getStringExtra("id"));
		assertEquals("221", details.getStringExtra("nodeid"));
		assertEquals("2", details.getStringExtra("newsArgs5"));
		Activity challenge = Robolectric.buildActivity(ChallengeDetailsActivity.class, details).setup().get();
		assertTrue(texts(challenge).containsAll(java.util.Arrays.asList("声音悬赏", "挑战：绕口令大赛")));
		assertTrue(challenge.findViewById(R.id.img_play).isShown());
		assertFalse(challenge.findViewById(R.id.img_banyin).isShown());
	}

	/** Logged out, the list still loads, but a row asks for a login instead of opening. */
	@Test
	public void loggedOutRowAsksForALogin() throws Exception {
		GJTApplicationManager.quitClientUser();
		Activity list = Robolectric.buildActivity(ChallengeListActivity.class).setup().get();
		// clickRow first waits for the row, so the list has loaded even with no user.
		clickRow((ListView) list.findViewById(R.id.xListView1), "挑战：模仿经典台词");
		// Nothing is started; the only result is the toast.
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}
}
