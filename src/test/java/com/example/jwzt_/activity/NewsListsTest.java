/*
 * Tests the news list, the search screen and a subject's page under Robolectric, using NewsTest's
 * helpers to read row names, tap rows, pull to refresh and tap the load-more footer. Each screen
 * is built from the intent its caller would send. Tests wait for rows from the server, then check
 * names, and openedNews checks that a tap started the right detail screen with the right news id.
 * Paging tests add numbered rows with addNews, which NewsTest removes after each test. A first
 * page shows 20 rows and a further page adds the rest.
 */
package com.example.jwzt_.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.example.jwzt_.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** The news list (新闻, from the find tab), search and a subject's page. */
public class NewsListsTest extends NewsTest {

	/**
	 * Waits for an exact count, so a list that overshoots keeps the wait going.
	 */
	private static void waitForRows(final ListView list, final int rows) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return names(list).size() == rows;
			}
		});
	}

	/** NewsActivity as the find tab's 新闻 tile starts it, once its list and carousel are answered. */
	private NewsActivity news() throws Exception {
		final NewsActivity news = Robolectric.buildActivity(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class))
				.setup().get();
		final ListView list = (ListView) news.findViewById(R.id.xListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both header views must be present, because the carousel sits in them.
				return names(list).size() > 0 && list.getHeaderViewsCount() == 2;
			}
		});
		return news;
	}

	@Test
	public void newsListShowsTheNewsNodeByClicksWithTheCarouselAndOpensARow() throws Exception {
		NewsActivity news = news();
		ListView list = (ListView) news.findViewById(R.id.xListView);
		assertTrue(names(list).containsAll(Arrays.asList("本地新闻：地铁新线开通", "视频新闻：城市马拉松", "图集新闻：夜色中的老街", "音频新闻：早间快讯")));
		// Position 1 is inside the two headers, so its view holds the carousel text.
		assertTrue(textsOf(list.getAdapter().getView(1, null, list)).contains("首页图集：春天的公园"));
		tapRow(list, "本地新闻：地铁新线开通");
		// openedNews takes the started intent off the queue, so each following check sees the next
		// tap's intent.
		assertEquals("1011", openedNews(news, ShowDeatilsWenbenActivity.class));
		tapRow(list, "视频新闻：城市马拉松");
		assertEquals("1012", openedNews(news, ShowDeatilsActivity.class));
		tapRow(list, "图集新闻：夜色中的老街");
		assertEquals("1013", openedNews(news, ShowDtailOfNewsTujiActivity.class));
		tapRow(list, "音频新闻：早间快讯");
		assertEquals("1014", openedNews(news, ShowDeatilsAudioActivity.class));
	}

	@Test
	public void newsListRefreshesAndLoadsTheNextPage() throws Exception {
		NewsActivity news = news();
		ListView list = (ListView) news.findViewById(R.id.xListView);
		addNews("102", "新闻加页", 18);
		pullToRefresh(list);
		// With the 18 added rows the node holds 23, so refresh shows 20 and load-more adds the
		// last 3, the added rows 16 to 18.
		waitForRows(list, 20);
		loadMore(list);
		waitForRows(list, 23);
		assertEquals(Arrays.asList("新闻加页 16", "新闻加页 17", "新闻加页 18"), names(list).subList(20, 23));
	}

	@Test
	public void searchShowsTheStandInsResultsForTheKeyAndOpensOne() throws Exception {
		// The searchContent extra fills the search box and runs the first search.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("searchContent", "雨声");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		final ListView list = (ListView) search.findViewById(R.id.searchXlistView);
		waitForRows(list, 1);
		assertEquals("雨声", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
		tapRow(list, "发现：雨声合集");
		assertEquals("1083", openedNews(search, ShowDeatilsAudioActivity.class));

		// a new key typed in the box
		((EditText) search.findViewById(R.id.et_search)).setText("视频新闻");
		// tv_search runs a new search with the box's text; the wait is for exactly one result.
		search.findViewById(R.id.tv_search).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return names(list).equals(java.util.Arrays.asList("视频新闻：城市马拉松"));
			}
		});
		tapRow(list, "视频新闻：城市马拉松");
		assertEquals("1012", openedNews(search, ShowDeatilsActivity.class));
	}

	@Test
	public void searchRefusesAnEmptyKeyAndPagesLongResults() throws Exception {
		// 22 matching rows give a full page of 20 and a second page of 2, so index 21 is "搜索加页
		// 22".
		addNews("121", "搜索加页", 22);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("searchContent", "");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		ListView list = (ListView) search.findViewById(R.id.searchXlistView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		// An empty key still sets an adapter, but it holds no rows.
		assertEquals(0, names(list).size());

		((EditText) search.findViewById(R.id.et_search)).setText("搜索加页");
		search.findViewById(R.id.tv_search).performClick();
		waitForRows(list, 20);
		loadMore(list);
		waitForRows(list, 22);
		assertEquals("搜索加页 22", names(list).get(21));
		// a pull, and a new key, ask for the first page again
		pullToRefresh(list);
		waitForRows(list, 20);
		loadMore(list);
		waitForRows(list, 22);
		((EditText) search.findViewById(R.id.et_search)).setText("雨声");
		search.findViewById(R.id.tv_search).performClick();
		// The new key replaces the paged results with its single match.
		waitForRows(list, 1);
		assertEquals("发现：雨声合集", names(list).get(0));
	}

	/** SubjectDetailsActivity as the home page's subject row starts it. */
	private SubjectDetailsActivity subject(String name, String prop1, String id) {
		// The subject's name, prop1 text and id are passed as extras.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailsActivity.class).putExtra("name", name)
				.putExtra("prop1", prop1).putExtra("id", id);
		return Robolectric.buildActivity(SubjectDetailsActivity.class, intent).setup().get();
	}

	@Test
	public void subjectShowsItsHeaderAndRelatedNewsAndOpensOne() throws Exception {
		SubjectDetailsActivity subject = subject("春日专题", "春天里的声音故事", "401");
		ListView list = (ListView) subject.findViewById(R.id.lv_xianguan);
		waitForRows(list, 2);
		assertTrue(texts(subject).contains("春日专题"));
		// The "\b" characters are part of the text the screen composes, and the match is exact.
		assertTrue(texts(subject).contains("\b核心事实\b\b\b春天里的声音故事"));
		tapRow(list, "春日专题：踏青指南");
		assertEquals("1111", openedNews(subject, ShowDeatilsWenbenActivity.class));
		tapRow(list, "春日专题：鸟鸣录音");
		assertEquals("1112", openedNews(subject, ShowDeatilsAudioActivity.class));
	}

	@Test
	public void subjectWithoutRelatedNewsSaysSo() throws Exception {
		// An empty prop1 and id 403, which has no related news, give the toast while the list
		// never gets an adapter.
		SubjectDetailsActivity subject = subject("空专题", "", "403");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "没有相关新闻".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(null, ((ListView) subject.findViewById(R.id.lv_xianguan)).getAdapter());
	}
}
