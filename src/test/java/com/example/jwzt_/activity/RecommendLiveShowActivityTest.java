/*
 * Checks the live room opened from the home page's recommended live list: its posts and chat tabs,
 * the picture gallery before and after a refresh, and leaving while a page loads.
 * openRecommendedRoom reuses StartTest.start, so each test first runs the whole launch flow. The
 * tall screen configuration gives the lists room to lay out their rows as child views, and the
 * child lookups here depend on that.
 */
package com.example.jwzt_.activity;

import static com.example.jwzt_.activity.LiveShowActivityTest.row;
import static com.example.jwzt_.activity.LiveShowActivityTest.tab;
import static com.example.jwzt_.activity.LiveShowActivityTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.Fragment.HuDongLiveFragmentTest;
import com.garvavia.Fragment.RecommendLivingFragment;
import com.garvavia.Fragment.RecommendTalkingFragment;
import com.garvavia.imagezoom.LiveTujiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.Callable;

@Config(qualifiers = "w360dp-h2000dp")
public class RecommendLiveShowActivityTest extends AppTest {

	/** The room a person opens from the first live row of the home page's recommendations. */
	private static ActivityController<RecommendLiveShowActivity> openRecommendedRoom() throws Exception {
		Activity main = StartTest.start();
		ListView lives = (ListView) main.findViewById(R.id.lv_recommendlive);
		// Clicks the first laid-out child. The intent it starts must carry newsId 5001 from the
		// server's data.
		lives.performItemClick(lives.getChildAt(0), 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("5001", intent.getStringExtra("newsId"));
		return Robolectric.buildActivity(RecommendLiveShowActivity.class, intent).setup();
	}

	/** The caption and counter the gallery opened from the row's picture shows. */
	private static String gallery(Activity room, ListView list, String caption) {
		row(list, caption).findViewById(R.id.iv_live_show_pic).performClick();
		Intent intent = shadowOf(room).getNextStartedActivity();
		assertEquals(LiveTujiActivity.class.getName(), intent.getComponent().getClassName());
		Activity gallery = Robolectric.buildActivity(LiveTujiActivity.class, intent).setup().get();
		// The result is the caption and the counter joined by a space, e.g. "嘉宾合影 1/2" when the
		// first of two pictures is shown.
		return ((TextView) gallery.findViewById(R.id.tv_content)).getText() + " " + ((TextView) gallery.findViewById(R.id.tv_count)).getText();
	}

	/** Pulls the list to refresh and waits for the fresh rows. */
	private static void refresh(final ListView list) throws Exception {
		// A refresh is detected by the list getting a new adapter instance. A refresh that reused
		// the old adapter would make this wait time out.
		final ListAdapter before = list.getAdapter();
		HuDongLiveFragmentTest.pullToRefresh(list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != before;
			}
		});
	}

	@Test
	public void recommendedLiveRowOpensItsRoomWithPostsAndChat() throws Exception {
		RecommendLiveShowActivity room = openRecommendedRoom().get();
		waitForText(room, "欢迎来到开放日直播！");
		assertTrue(texts(room).containsAll(Arrays.asList("直播：电台开放日", "直播中", "现场声音", "现场视频", "活动详情")));
		assertTrue(texts(room).toString().contains("点击:"));
		// The talking tab switches the room from posts to chat.
		room.findViewById(R.id.tv_talking).performClick();
		waitForText(room, "主持人好！");
		assertTrue(texts(room).containsAll(Arrays.asList("现场图", "现场的歌声", "我拍的视频")));
	}

	@Test
	public void picturesOpenTheGalleryAtThemAlsoAfterARefresh() throws Exception {
		RecommendLiveShowActivity room = openRecommendedRoom().get();
		waitForText(room, "嘉宾合影");
		assertEquals("嘉宾合影 1/2", gallery(room, tab(room, RecommendLivingFragment.class), "嘉宾合影"));
		// The gallery is checked again after the refresh because the rows are rebuilt and must
		// still lead to their own pictures.
		refresh(tab(room, RecommendLivingFragment.class));
		assertEquals("嘉宾合影 1/2", gallery(room, tab(room, RecommendLivingFragment.class), "嘉宾合影"));

		room.findViewById(R.id.tv_talking).performClick();
		waitForText(room, "现场图");
		assertEquals("现场图 1/1", gallery(room, tab(room, RecommendTalkingFragment.class), "现场图"));
		refresh(tab(room, RecommendTalkingFragment.class));
		assertEquals("现场图 1/1", gallery(room, tab(room, RecommendTalkingFragment.class), "现场图"));
	}

	@Test
	public void leavingTheRoomWhileTheNextPageLoadsIsSafe() throws Exception {
		ActivityController<RecommendLiveShowActivity> controller = openRecommendedRoom();
		waitForText(controller.get(), "欢迎来到开放日直播！");
		ListView list = tab(controller.get(), RecommendLivingFragment.class);
		// Clicks the last row, which starts loading the next page, then destroys the activity at
		// once. waitForTasks lets the pending load finish after the screen is gone, and the test
		// passes if nothing throws.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		controller.pause().stop().destroy();
		waitForTasks();
	}
}
