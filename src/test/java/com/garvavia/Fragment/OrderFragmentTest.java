package com.garvavia.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.example.jwzt_.activity.MainActivity;
import com.example.jwzt_.activity.OrderSecondActivity;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.MainJsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class OrderFragmentTest extends AppTest {

	/**
	 * Logged in, the tab lists the followed columns, newest first, 20 a page; more adds the next page, leaving and coming back
	 * reloads all that was shown, a pull reloads the first page, a row opens the column.
	 */
	@Test
	public void theTabListsTheFollowedColumnsLoadsMoreRefreshesAndOpensOne() throws Exception {
		String[] columns = new String[22];
		for (int i = 0; i < 22; i++) {
			columns[i] = String.valueOf(9101 + i);
			column(columns[i], "9100", 0);
		}
		fan("9101", columns);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Activity main = controller.get();
		logIn("fan9101", "pw");
		final ListView list = tab(main, R.id.rb_order, R.id.xListView1);
		waitRows(list, 20);
		assertTrue(rows(list).get(0).startsWith("栏目9122 简介9122 关注: 1"));

		more(list);
		waitRows(list, 22);
		assertTrue(rows(list).get(21).startsWith("栏目9101"));
		assertTrue(texts(main).contains("栏目9101"));

		column("9123", "9100", 0);
		follow("9101", "9123");
		controller.pause().stop().restart().start().resume();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list).size() != 22;
			}
		});
		assertEquals(23, rows(list).size());
		assertTrue(rows(list).get(0).startsWith("栏目9123"));

		column("9124", "9100", 0);
		follow("9101", "9124");
		pull(list);
		waitFor(firstRow(list, "栏目9124"));
		assertEquals(20, rows(list).size());

		Intent intent = clickRow(list, 1);
		assertEquals(OrderSecondActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("9124", intent.getStringExtra("id"));
		assertEquals("栏目9124", intent.getStringExtra("name"));
		assertEquals("简介9124", intent.getStringExtra("jianjie"));
		assertEquals("1", intent.getStringExtra("scribeNum"));
		assertEquals("1", intent.getStringExtra("alreadlyScribe"));
	}

	/** Logged out, the tab sends nothing and asks for a login. */
	@Test
	public void loggedOutTheTabAsksForALogin() throws Exception {
		Activity main = main();
		GJTApplicationManager.quitClientUser();
		ListView list = tab(main, R.id.rb_order, R.id.xListView1);
		waitFor(toast("请先登录"));
		assertEquals(0, rows(list).size());
		assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.rl_pb).getVisibility());
	}

	// ------------------------------------------------------------ helpers shared by these tests and others

	/** MainActivity as the guide opens it (no extras); its tabs are what these jobs start from. */
	public static Activity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** A user of the stand-in of one's own, "fan" + uid with the password "pw", following the columns in order. */
	public static void fan(String uid, String... columns) throws JSONException {
		server.table("users").put(new JSONObject().put("uid", uid).put("name", "fan" + uid).put("password", "pw").put("credit", "0"));
		for (String c : columns) {
			follow(uid, c);
		}
	}

	public static void follow(String uid, String column) throws JSONException {
		server.table("follows").put(new JSONObject().put("id", uid + "-" + column).put("uid", uid).put("nodeid", column).put("time", "2024-05-01 08:00:00"));
	}

	/** Whether the stand-in holds the user's follow of the column. */
	public static boolean follows(String uid, String column) {
		for (int i = 0; i < server.table("follows").length(); i++) {
			JSONObject f = server.table("follows").optJSONObject(i);
			if (f.optString("uid").equals(uid) && f.optString("nodeid").equals(column)) {
				return true;
			}
		}
		return false;
	}

	/** A column "栏目id" (summary "简介id") under the parent, with news "新闻id-1".."新闻id-n" of kinds 0, 1, 2, 3 in turn. */
	public static void column(String id, String parent, int news) throws JSONException {
		server.table("nodes").put(new JSONObject().put("id", id).put("name", "栏目" + id).put("parentId", parent).put("prop1", "简介" + id));
		news(id, news, 1);
	}

	/** n more news of the node, "新闻node-i" numbered on from its others, kinds 0, 1, 2, 3 in turn, with the given click count. */
	public static void news(String node, int n, int clicks) throws JSONException {
		int had = 0;
		for (int i = 0; i < server.table("news").length(); i++) {
			had += server.table("news").optJSONObject(i).optString("nodeid").equals(node) ? 1 : 0;
		}
		for (int i = had + 1; i <= had + n; i++) {
			server.table("news").put(new JSONObject().put("id", node + "0" + (i < 10 ? "0" : "") + i).put("nodeid", node)
					.put("name", "新闻" + node + "-" + i).put("newsAttr", String.valueOf((i - 1) % 4)).put("clickCount", clicks));
		}
	}

	/** Takes out again what a test added to nodes others use: the column, and the news this class named "新闻node-i". */
	public static void drop(String node) {
		for (int i = server.table("news").length() - 1; i >= 0; i--) {
			if (server.table("news").optJSONObject(i).optString("name").startsWith("新闻" + node + "-")) {
				server.table("news").remove(i);
			}
		}
		for (int i = server.table("nodes").length() - 1; i >= 0; i--) {
			if (server.table("nodes").optJSONObject(i).optString("id").equals(node) && server.table("nodes").optJSONObject(i).optString("name").equals("栏目" + node)) {
				server.table("nodes").remove(i);
			}
		}
	}

	/** The stand-in's news row with the id. */
	public static JSONObject newsRow(String id) {
		for (int i = 0; i < server.table("news").length(); i++) {
			if (server.table("news").optJSONObject(i).optString("id").equals(id)) {
				return server.table("news").optJSONObject(i);
			}
		}
		return null;
	}

	/** The home tab's page with the title, shown; returns its fragment's view. */
	public static View homePage(Activity main, final String title) throws Exception {
		final ViewPager pager = (ViewPager) main.findViewById(R.id.index_pager);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page(pager, title) >= 0;
			}
		});
		pager.setCurrentItem(page(pager, title));
		final Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page(pager, title));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return fragment.getView() != null && fragment.getView().isShown();
			}
		});
		return fragment.getView();
	}

	private static int page(ViewPager pager, String title) {
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			if (title.equals(pager.getAdapter().getPageTitle(i))) {
				return i;
			}
		}
		return -1;
	}

	/** The texts of each row of the list, as the list shows them, joined by spaces. */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getCount() - list.getFooterViewsCount(); i++) {
			List<String> texts = new ArrayList<String>();
			collect(list.getAdapter().getView(i, null, list), texts);
			String row = "";
			for (String t : texts) {
				row += (row.length() > 0 ? " " : "") + t;
			}
			rows.add(row);
		}
		return rows;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
			texts.add(((TextView) view).getText().toString().trim());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}

	public static void waitRows(final ListView list, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list).size() == n;
			}
		});
	}

	public static Callable<Boolean> firstRow(final ListView list, final String start) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return rows(list).size() > 0 && rows(list).get(0).startsWith(start);
			}
		};
	}

	public static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		};
	}

	/** Checks a tab of MainActivity and returns a view of its fragment once shown. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T tab(final Activity main, int button, final int view) throws Exception {
		main.findViewById(button).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(view) != null && main.findViewById(view).isShown();
			}
		});
		return (T) main.findViewById(view);
	}

	/** The row as the list shows it, scrolled to it if it is out of sight (n counts from the list's header, 1 for the first row). */
	public static View shown(final ListView list, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				if (!list.isLayoutRequested() && (n < list.getFirstVisiblePosition() || n > list.getLastVisiblePosition())) {
					list.setSelection(n);
				}
				return !list.isLayoutRequested() && list.getChildAt(n - list.getFirstVisiblePosition()) != null;
			}
		});
		return list.getChildAt(n - list.getFirstVisiblePosition());
	}

	/** Long-presses row n. */
	public static void longPress(ListView list, int n) throws Exception {
		list.getOnItemLongClickListener().onItemLongClick(list, shown(list, n), n, list.getItemIdAtPosition(n));
	}

	/** The image view shows a picture (the stand-in's, once the loader has it). */
	public static Callable<Boolean> picture(final Activity activity, final int id) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) activity.findViewById(id)).getDrawable() != null;
			}
		};
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The intent opens the detail screen with the news, as the lists open them. */
	public static void assertOpens(Intent intent, Class<?> screen, String newsId) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(newsId, ((MainJsonBean) intent.getSerializableExtra("newsbean")).getId());
		assertEquals("isnocollect", intent.getStringExtra("tag"));
	}

	/** Taps row n (1 for the first, after the list's header) and returns the screen it starts. */
	public static Intent clickRow(ListView list, int n) {
		list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getItemIdAtPosition(n));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Scrolls the list back to its top, pulls it down past the threshold, and lets go. */
	public static void pull(ListView list) {
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	/** Taps the list's "加载更多" footer. */
	public static void more(ListView list) {
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
	}
}
