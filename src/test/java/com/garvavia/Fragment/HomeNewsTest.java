/*
 * Tests the home tab of MainActivity: its recommended page and its first channel page.
 * recommended() waits until the live list has three rows and the subject list has two. The tests
 * then check the carousel, lists and captions, tap each item, and check which screen opens with
 * which extras. channel() waits for the pager's page titles to arrive and selects page 9. It then
 * finds the NewsFragment1 whose "arg" is 131 among the child fragments of the activity's first
 * fragment, and waits for that page's list to have rows. The refresh tests pull and load more,
 * then check row counts, order, the final toast, and that the rl_pb overlay is hidden.
 */
package com.garvavia.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.jwzt_.R;
import com.example.jwzt_.activity.NewsTest;
import com.example.jwzt_.activity.RecommendLiveShowActivity;
import com.example.jwzt_.activity.ShowDeatilsActivity;
import com.example.jwzt_.activity.ShowDeatilsAudioActivity;
import com.example.jwzt_.activity.ShowDeatilsWenbenActivity;
import com.example.jwzt_.activity.ShowDtailOfNewsTujiActivity;
import com.example.jwzt_.activity.SubjectDetailsActivity;
import com.garvavia.core.datedeal.bean.MainJsonBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class HomeNewsTest extends NewsTest {

	/** The home tab's recommended page once its four requests are answered. */
	private Activity recommended() throws Exception {
		final Activity main = home();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Exact counts are used rather than just non-empty lists, so every live and
				// subject row is bound before the text assertions read them.
				return ((ListView) main.findViewById(R.id.lv_recommendlive)).getCount() == 3
						&& ((ListView) main.findViewById(R.id.lv_recommendsubject)).getCount() == 2;
			}
		});
		return main;
	}

	@Test
	public void recommendedPageShowsCarouselLivesSubjectsAndListAndOpensEach() throws Exception {
		Activity main = recommended();
		assertTrue(textsOf(main.findViewById(R.id.lv_recommendlive)).containsAll(Arrays.asList("直播：电台开放日", "直播：城市马拉松", "直播：春季音乐会")));
		assertTrue(textsOf(main.findViewById(R.id.lv_recommendsubject)).containsAll(Arrays.asList("春日专题", "城市记忆")));
		ListView list = (ListView) main.findViewById(R.id.xlv_recommendcommon);
		assertEquals(Arrays.asList("推荐：周末去哪儿听", "推荐：朗读者音频", "推荐：花海图集", "推荐：幕后视频"), names(list));

		// the carousel (it also turns by itself every 5 s): its caption and dot follow the page; a tap opens the item by its newsAttr
		View carousel = main.findViewById(R.id.rl_tuijiantitleimage);
		// There is one dot per carousel item, so three dots mean three items.
		assertEquals(3, ((ViewGroup) carousel.findViewById(R.id.points)).getChildCount());
		ViewPager pager = (ViewPager) carousel.findViewById(R.id.pager);
		pager.setCurrentItem(0, false);
		assertTrue(textsOf(carousel).contains("首页图集：春天的公园"));
		pager.setCurrentItem(1, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(textsOf(carousel).contains("首页焦点：电台开放日"));
		// The carousel is on page 1 at this point, so the tap opens news 1002 in the text detail
		// screen.
		currentPage(pager).performClick();
		assertEquals("1002", openedNews(main, ShowDeatilsWenbenActivity.class));

		// The rows are tapped out of order, and each is paired with the screen its kind selects:
		// text, video, gallery or audio.
		tapRow(list, "推荐：周末去哪儿听");
		assertEquals("1101", openedNews(main, ShowDeatilsWenbenActivity.class));
		tapRow(list, "推荐：幕后视频");
		assertEquals("1104", openedNews(main, ShowDeatilsActivity.class));
		tapRow(list, "推荐：花海图集");
		assertEquals("1103", openedNews(main, ShowDtailOfNewsTujiActivity.class));
		tapRow(list, "推荐：朗读者音频");
		assertEquals("1102", openedNews(main, ShowDeatilsAudioActivity.class));

		tapRow((ListView) main.findViewById(R.id.lv_recommendsubject), "城市记忆");
		// Subject rows start SubjectDetailsActivity, passing the subject's name, prop1 and id as
		// string extras.
		Intent subject = shadowOf(main).getNextStartedActivity();
		assertEquals(SubjectDetailsActivity.class.getName(), subject.getComponent().getClassName());
		assertEquals(Arrays.asList("城市记忆", "老城的旧时光", "402"),
				Arrays.asList(subject.getStringExtra("name"), subject.getStringExtra("prop1"), subject.getStringExtra("id")));

		tapRow((ListView) main.findViewById(R.id.lv_recommendlive), "直播：城市马拉松");
		// Live rows start RecommendLiveShowActivity, with only the newsId checked here.
		Intent live = shadowOf(main).getNextStartedActivity();
		assertEquals(RecommendLiveShowActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("5002", live.getStringExtra("newsId"));
	}

	@Test
	public void recommendedListRefreshesAndLoadsTheNextPageUntilThereIsNoMore() throws Exception {
		Activity main = recommended();
		final ListView list = (ListView) main.findViewById(R.id.xlv_recommendcommon);
		refreshesAndPagesToTheEnd(list, "212", "推荐加页", "没有数据");
		// Once paging has reached the end, the progress overlay must be hidden.
		assertEquals(View.GONE, main.findViewById(R.id.rl_pb).getVisibility());
	}

	/** The home tab's first channel page (国内, a child of the news node) once its list is answered. */
	private ListView channel(FragmentActivity main) throws Exception {
		final ViewPager pages = (ViewPager) main.findViewById(R.id.index_pager);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// getCount() > 9 is checked first so that getPageTitle(9) never asks for a missing
				// page. The title check makes sure page 9 really is the 国内 channel.
				return pages.getAdapter().getCount() > 9 && "国内".equals(pages.getAdapter().getPageTitle(9));
			}
		});
		pages.setCurrentItem(9, false);
		// This takes the activity's first fragment as the one that holds the channel pages, which
		// are its child fragments.
		Fragment index = main.getSupportFragmentManager().getFragments().get(0);
		NewsFragment1 page = null;
		// Every child is scanned and the last one whose arg is 131 is kept. If none matches, page
		// stays null and the view lookup below throws NullPointerException.
		for (Fragment f : index.getChildFragmentManager().getFragments()) {
			if (f instanceof NewsFragment1 && "131".equals(f.getArguments().getString("arg"))) {
				page = (NewsFragment1) f;
			}
		}
		// xListView is looked up inside this page's own view, because other channel pages can hold
		// lists with the same id.
		final ListView list = (ListView) page.getView().findViewById(R.id.xListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return names(list).size() > 0;
			}
		});
		return list;
	}

	@Test
	public void firstChannelPageShowsItsGalleryAndListAndOpensEach() throws Exception {
		FragmentActivity main = home();
		ListView list = channel(main);
		// the leading gallery item is the carousel, the others are rows
		assertEquals(Arrays.asList("国内：高铁假期运输", "国内：丰收季音频报道"), names(list));
		// The adapter builds the view at position 1 fresh, so the gallery can be checked without
		// it being laid out on screen.
		View gallery = list.getAdapter().getView(1, null, list);
		assertEquals(3, ((ViewGroup) gallery.findViewById(R.id.points)).getChildCount());
		ViewPager pictures = (ViewPager) gallery.findViewById(R.id.pager);
		pictures.setCurrentItem(0, false);
		assertTrue(textsOf(gallery).contains("国内图集：春运一线 1"));
		pictures.setCurrentItem(1, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(textsOf(gallery).contains("国内图集：春运一线 2"));
		currentPage(pictures).performClick();
		assertEquals("1030", openedNews(main, ShowDtailOfNewsTujiActivity.class));

		tapRow(list, "国内：高铁假期运输");
		assertEquals("1031", openedNews(main, ShowDeatilsWenbenActivity.class));
		tapRow(list, "国内：丰收季音频报道");
		assertEquals("1032", openedNews(main, ShowDeatilsAudioActivity.class));
	}

	@Test
	public void channelListRefreshesAndLoadsTheNextPage() throws Exception {
		final ListView list = channel(home());
		// The expected counts are 19 rows after the pull and 21 after one more page. That is the
		// two original rows plus the 19 added, so the next page holds the last two added items.
		addNews("131", "国内加页", 19);
		pullToRefresh(list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return names(list).size() == 19;
			}
		});
		// The refresh keeps the original first row at the top; the added news follows it.
		assertEquals("国内：高铁假期运输", names(list).get(0));
		// the gallery shown still follows a swipe
		View gallery = list.getAdapter().getView(1, null, list);
		((ViewPager) gallery.findViewById(R.id.pager)).setCurrentItem(2, false);
		assertTrue(textsOf(gallery).contains("国内图集：春运一线 3"));
		loadMore(list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return names(list).size() == 21;
			}
		});
		assertEquals(Arrays.asList("国内加页 18", "国内加页 19"), names(list).subList(19, 21));
		// past the last page: the overlay goes and 没有数据 shows
		loadMore(list);
		// A second load-more finds nothing, so the test waits for the end-of-data toast.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "没有数据".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// rl_pb is looked up through the list's parent, so the overlay checked is the one beside
		// this list and not another page's.
		assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.rl_pb).getVisibility());
	}
}
