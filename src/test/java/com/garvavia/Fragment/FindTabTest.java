/*
 * Drives MainActivity's third tab under Robolectric and checks what it shows and opens. findTab
 * clicks that tab and polls until both the list has rows and a carousel pager exists, and every
 * test starts from that state. The first test compares the list rows and carousel captions with
 * fixed strings, then taps the carousel page and each row and checks which detail screen and news
 * id each opens. The second test hands the list to the inherited refresh-and-paging check. The
 * third test checks that the search box and the four tiles start their screens.
 */
package com.garvavia.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.example.jwzt_.R;
import com.example.jwzt_.activity.BigKaActivity;
import com.example.jwzt_.activity.ChallengeListActivity;
import com.example.jwzt_.activity.NewsActivity;
import com.example.jwzt_.activity.NewsTest;
import com.example.jwzt_.activity.OldVoiceActivity;
import com.example.jwzt_.activity.SearchActivity;
import com.example.jwzt_.activity.ShowDeatilsActivity;
import com.example.jwzt_.activity.ShowDeatilsAudioActivity;
import com.example.jwzt_.activity.ShowDeatilsWenbenActivity;
import com.example.jwzt_.activity.ShowDtailOfNewsTujiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class FindTabTest extends NewsTest {

	/** MainActivity on its 发现 tab, once the tab's list is answered. */
	private Activity findTab() throws Exception {
		final Activity main = home();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tabs_rg);
		// getChildAt(2) is the third child of tabs_rg, so this depends on the order of the radio
		// buttons in that group.
		tabs.getChildAt(2).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both conditions are needed because the tests read the list and the carousel
				// pager right away. Waiting on only one of them could leave the other still empty
				// or not inflated.
				return names((ListView) main.findViewById(R.id.xListView1)).size() > 0 && main.findViewById(R.id.ll_titleImage).findViewById(R.id.pager) != null;
			}
		});
		return main;
	}

	@Test
	public void findTabShowsCarouselAndListAndOpensThem() throws Exception {
		Activity main = findTab();
		ListView list = (ListView) main.findViewById(R.id.xListView1);
		assertEquals(Arrays.asList("发现：城市声音地图", "发现：街头艺人", "发现：雨声合集", "发现：老城门"), names(list));

		ViewPager pager = (ViewPager) main.findViewById(R.id.ll_titleImage).findViewById(R.id.pager);
		// Passing false switches pages without smooth scrolling, so the caption can be read at
		// once.
		pager.setCurrentItem(0, false);
		assertTrue(texts(main).contains("发现图集：山间晨雾"));
		pager.setCurrentItem(1, false);
		// Idling the main looper runs the queued page-change work, so the caption for page 1 is in
		// place before texts() reads it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(main).contains("发现焦点：声音博物馆"));
		// Tapping the page now showing, page 1, opens its news. The expected result is the text
		// detail screen with id 1092.
		currentPage(pager).performClick();
		assertEquals("1092", openedNews(main, ShowDeatilsWenbenActivity.class));

		// The four rows differ in kind, so tapping each one covers a different detail activity.
		tapRow(list, "发现：城市声音地图");
		assertEquals("1081", openedNews(main, ShowDeatilsWenbenActivity.class));
		tapRow(list, "发现：街头艺人");
		assertEquals("1082", openedNews(main, ShowDeatilsActivity.class));
		tapRow(list, "发现：雨声合集");
		assertEquals("1083", openedNews(main, ShowDeatilsAudioActivity.class));
		tapRow(list, "发现：老城门");
		assertEquals("1084", openedNews(main, ShowDtailOfNewsTujiActivity.class));
	}

	@Test
	public void findListRefreshesAndLoadsTheNextPageUntilThereIsNoMore() throws Exception {
		Activity main = findTab();
		final ListView list = (ListView) main.findViewById(R.id.xListView1);
		// These arguments go unchanged to the inherited check. The end-of-list text here differs
		// from the one the home tab's lists use.
		refreshesAndPagesToTheEnd(list, "121", "发现加页", "无数据");
	}

	@Test
	public void searchBoxAndTheFourTilesOpenTheirScreens() throws Exception {
		Activity main = findTab();
		((EditText) main.findViewById(R.id.et_search)).setText("雨声");
		// The search tap must carry the typed text in the searchContent extra of the
		// SearchActivity intent.
		main.findViewById(R.id.tv_search).performClick();
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("雨声", search.getStringExtra("searchContent"));

		// Each tile is checked right after its own click, so the screen read back is the one that
		// tile started.
		main.findViewById(R.id.ll_news).performClick();
		assertEquals(NewsActivity.class.getName(), nextScreen(main));
		main.findViewById(R.id.ll_oldVoice).performClick();
		assertEquals(OldVoiceActivity.class.getName(), nextScreen(main));
		main.findViewById(R.id.ll_challeng).performClick();
		assertEquals(ChallengeListActivity.class.getName(), nextScreen(main));
		main.findViewById(R.id.ll_bigKa).performClick();
		assertEquals(BigKaActivity.class.getName(), nextScreen(main));
	}
}
