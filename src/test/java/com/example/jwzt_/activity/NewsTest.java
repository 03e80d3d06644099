package com.example.jwzt_.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.MainJsonBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the tests of the news screens share: rows added to the stand-in for a test, and a person's gestures on the lists. */
public abstract class NewsTest extends AppTest {
	private final List<JSONObject> added = new ArrayList<JSONObject>();

	/** The app's start, on the home tab. */
	public static FragmentActivity home() throws Exception {
		return (FragmentActivity) StartTest.start();
	}

	/** 18 rows more on the node: refresh shows the first 20, more appends the last 2, a third page gives the end's toast and keeps the rows. */
	protected void refreshesAndPagesToTheEnd(final ListView list, String nodeid, String prefix, final String endToast) throws Exception {
		addNews(nodeid, prefix, 18);
		pullToRefresh(list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return names(list).size() == 20;
			}
		});
		loadMore(list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return names(list).size() == 22;
			}
		});
		assertEquals(prefix + " 18", names(list).get(21));
		loadMore(list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return endToast.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(22, names(list).size());
	}

	/** Text news rows "<prefix> 1".."<prefix> count" added to a node of the stand-in, for this test only. */
	protected void addNews(String nodeid, String prefix, int count) throws Exception {
		synchronized (server) {
			for (int i = 1; i <= count; i++) {
				JSONObject n = new JSONObject().put("id", String.valueOf(90000 + added.size())).put("nodeid", nodeid)
						.put("name", prefix + " " + i).put("newsAttr", "0").put("clickCount", 0);
				server.table("news").put(n);
				added.add(n);
			}
		}
	}

	@After
	public void removeAddedNews() {
		synchronized (server) {
			JSONArray news = server.table("news");
			for (int i = news.length() - 1; i >= 0; i--) {
				if (added.contains(news.opt(i))) {
					news.remove(i);
				}
			}
		}
	}

	/** The texts of a view and its children, shown or not. */
	public static List<String> textsOf(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(textsOf(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** The texts of the list's rows (headers and footers left out). */
	public static List<String> rowTexts(ListView list) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			texts.addAll(textsOf(adapter.getView(i, null, list)));
		}
		return texts;
	}

	/** Taps the row that shows the text. */
	public static void tapRow(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (textsOf(row).contains(text)) {
				list.performItemClick(row, i, adapter.getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** Scrolls the list to its top, pulls it down and lets go. */
	public static void pullToRefresh(ListView list) {
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, 10 + 40 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 100, 410, 0));
	}

	/** Taps the "加载更多" footer. */
	public static void loadMore(ListView list) {
		ListAdapter adapter = list.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
	}

	/** The screen the activity started last, checked to be of the class, built and shown. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T opened(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return (T) Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The id of the news the activity opened last, checked to be opened in the screen. */
	public static String openedNews(Activity from, Class<?> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return ((MainJsonBean) intent.getSerializableExtra("newsbean")).getId();
	}

	/** The news names of the list's rows. */
	public static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			names.add(((MainJsonBean) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	/** The page the pager shows. */
	public static View currentPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page shown");
	}

	/** The class of the screen the activity started last. */
	public static String nextScreen(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	public static void waitForText(final Activity activity, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(activity).contains(text);
			}
		});
	}
}
