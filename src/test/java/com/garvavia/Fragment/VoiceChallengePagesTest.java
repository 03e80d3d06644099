/*
 * Drives the home pager's challenge and reward pages against the test server, and checks the
 * intents rows start, the order each page lists and the login toasts shown when logged out. Each
 * test seeds extra rows in the server's "news" table, pulls to refresh, loads more and clicks
 * rows. page() finds a pager page by its title rather than its position. names() reads the row
 * titles between the list's first and last adapter entries, and rows() builds a wait condition on
 * the adapter count. dropExtraNews runs after each test and removes the rows addNews added,
 * matched by their id pattern, so the next test starts from the seeded table.
 */
package com.garvavia.Fragment;

import static com.example.jwzt_.activity.ChallengeListActivityTest.clickRow;
import static com.example.jwzt_.activity.ChallengeListActivityTest.drag;
import static com.example.jwzt_.activity.ChallengeListActivityTest.home;
import static com.example.jwzt_.activity.ChallengeListActivityTest.loadMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.example.jwzt_.activity.ChallengeDetailsActivity;
import com.example.jwzt_.activity.ChallnegeSecondActivity;
import com.garvavia.core.datedeal.bean.ChallnegeListBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class VoiceChallengePagesTest extends AppTest {

	/** Shows the home tab's page of this title and returns its list once the page has rows. */
	static ListView page(Activity main, final String title, final int listId) throws Exception {
		final ViewPager pager = (ViewPager) main.findViewById(R.id.index_pager);
		// The first wait lets the adapter gain a page with this title. The second wait needs the
		// fragment's view and more than two list entries, which is at least one data row between
		// the first and last entries that names() skips.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return index(pager.getAdapter(), title) >= 0;
			}
		});
		pager.setCurrentItem(index(pager.getAdapter(), title));
		// The later wait reads the view of the fragment getItem returns. The method therefore
		// depends on getItem giving back the instance the pager shows; otherwise the view stays
		// null and the wait never succeeds.
		final Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index(pager.getAdapter(), title));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page.getView() != null && ((ListView) page.getView().findViewById(listId)).getAdapter() != null
						&& ((ListView) page.getView().findViewById(listId)).getAdapter().getCount() > 2;
			}
		});
		return (ListView) page.getView().findViewById(listId);
	}

	/**
	 * Returns the first position whose title equals the given one, or -1 when none does. equals is
	 * called on title, so a null page title simply does not match.
	 */
	private static int index(PagerAdapter adapter, String title) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (title.equals(adapter.getPageTitle(i))) {
				return i;
			}
		}
		return -1;
	}

	/** Adds rows to a node of the stand-in, each with fewer clicks than the seeded ones. */
	static void addNews(String node, int count, String name, int clicks) throws Exception {
		// Ids are the node, then "9", then the counter: node "223" with i = 19 gives "223919".
		// These are the ids dropExtraNews's pattern picks out for nodes 151, 222 and 223. Names
		// are name plus the counter, so "加页" and 19 give "加页19".
		for (int i = 1; i <= count; i++) {
			server.table("news").put(new JSONObject().put("id", node + "9" + i).put("nodeid", node).put("name", name + i)
					.put("newsAttr", "3").put("clickCount", clicks).put("newsArgs0", "#336699").put("newsArgs5", "1"));
		}
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// Starting at 1 and stopping before the last position skips the one entry on each side
		// that rows() also counts. Depending on the page, each row object is a MainJsonBean or a
		// ChallnegeListBean.
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			Object row = list.getAdapter().getItem(i);
			names.add(row instanceof MainJsonBean ? ((MainJsonBean) row).getName() : ((ChallnegeListBean) row).getName());
		}
		return names;
	}

	static Callable<Boolean> rows(final ListView list, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// The data rows plus one entry on each side: rows(list, 20) waits for 22 adapter
				// entries.
				return list.getAdapter().getCount() == 1 + count + 1;
			}
		};
	}

	@After
	public void dropExtraNews() {
		// The loop runs backwards so that removing entry i does not shift entries still to be
		// visited.
		for (int i = server.table("news").length() - 1; i >= 0; i--) {
			if (server.table("news").optJSONObject(i).optString("id").matches("(151|222|223)9\\d+")) {
				server.table("news").remove(i);
			}
		}
	}

	/** Refresh shows a page of 20 rows, more appends the next; a row opens the challenge page with what it reads. */
	private Intent pagesAndOpens(Activity main, String title, String node, String row) throws Exception {
		ListView list = page(main, title, R.id.xl_voicechallengethird);
		// If the node holds two seeded rows, as the ordering test lists for 222 and 223, adding 19
		// makes 21. The refresh then shows 20 rows and loadMore appends the 21st, "加页19", at names
		// index 20.
		addNews(node, 19, "加页", 1);
		drag(list, 50, 450);
		waitFor(rows(list, 20));
		// The row is clicked before loadMore, and its started activity is only read at the end.
		// getNextStartedActivity still returns that click's intent.
		clickRow(list, row);
		loadMore(list);
		waitFor(rows(list, 21));
		assertEquals("加页19", names(list).get(20));
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void rewardAndChallengePagesPageAndOpenTheChallenge() throws Exception {
		Activity main = home();
		logIn("listener", "abc123");
		Intent challenge = pagesAndOpens(main, "挑战记者", "223", "声音挑战：清唱一段");
		assertEquals(ChallengeDetailsActivity.class.getName(), challenge.getComponent().getClassName());
		assertEquals("2231", challenge.getStringExtra("id"));
		assertEquals("223", challenge.getStringExtra("nodeid"));
		// The clicked row is a seeded one, so its newsArgs5 is "2" here and "3" on the reward
		// page, not the "1" that addNews writes.
		assertEquals("2", challenge.getStringExtra("newsArgs5"));
		assertEquals("声音挑战", challenge.getStringExtra("challenge"));
		Intent reward = pagesAndOpens(main, "悬赏招募", "222", "悬赏：为诗配音");
		assertEquals(ChallengeDetailsActivity.class.getName(), reward.getComponent().getClassName());
		assertEquals("2221", reward.getStringExtra("id"));
		assertEquals("3", reward.getStringExtra("newsArgs5"));
		assertEquals("声音悬赏", reward.getStringExtra("challenge"));
	}

	/** Newest pages list the node as it comes, hottest pages the same node by clicks. */
	@Test
	public void newestAndHottestPagesListTheNodeInTheirOrder() throws Exception {
		// The rows are added before home() so the first load already includes them. With 99 clicks
		// they list last on the newest pages and first on the hottest ones.
		addNews("222", 1, "悬赏：后来居上", 99);
		addNews("223", 1, "声音挑战：后来居上", 99);
		Activity main = home();
		assertEquals(java.util.Arrays.asList("声音挑战：清唱一段", "声音挑战：晚安故事", "声音挑战：后来居上1"),
				names(page(main, "挑战最新", R.id.xl_voicechallengethird)));
		assertEquals(java.util.Arrays.asList("声音挑战：后来居上1", "声音挑战：清唱一段", "声音挑战：晚安故事"),
				names(page(main, "挑战最热", R.id.xl_voicechallengethird)));
		assertEquals(java.util.Arrays.asList("悬赏：为诗配音", "悬赏：方言播报", "悬赏：后来居上1"),
				names(page(main, "悬赏最新", R.id.xl_voicechallengethird)));
		assertEquals(java.util.Arrays.asList("悬赏：后来居上1", "悬赏：为诗配音", "悬赏：方言播报"),
				names(page(main, "悬赏最热", R.id.xl_voicechallengethird)));
	}

	/** The gold-crown page of program 105's child node: refresh, more, and a row opens the gold-crown challenge. */
	@Test
	public void goldCrownPagePagesAndOpensTheChallenge() throws Exception {
		Activity main = home();
		logIn("singer", "sing88");
		// This page's list is xListView1, not xl_voicechallengethird, and it starts with one row.
		ListView list = page(main, "周末挑战", R.id.xListView1);
		assertEquals(java.util.Arrays.asList("周末挑战：合唱接力"), names(list));
		// One seeded row plus 10 added makes 11. The refresh shows 10 of them, leaving one for
		// loadMore, so rows(list, 11) follows.
		addNews("151", 10, "加页", 1);
		drag(list, 50, 450);
		waitFor(rows(list, 10));
		clickRow(list, "周末挑战：合唱接力");
		loadMore(list);
		waitFor(rows(list, 11));
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ChallnegeSecondActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1152", open.getStringExtra("id"));
		assertEquals("151", open.getStringExtra("nodeid"));
		assertEquals("周末挑战：合唱接力", open.getStringExtra("name"));
	}

	/** Logged out, the pages still list, but a row and the gold-crown "more" ask for a login. */
	@Test
	public void loggedOutRowsAndMoreAskForALogin() throws Exception {
		Activity main = home();
		// Logged out, the click starts no activity and shows the login toast instead. The toast is
		// reset so the second check cannot pass on the first toast.
		clickRow(page(main, "悬赏招募", R.id.xl_voicechallengethird), "悬赏：方言播报");
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		loadMore(page(main, "周末挑战", R.id.xListView1));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}
}
