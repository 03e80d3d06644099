/*
 * Robolectric tests of the media catalogue screen. They cover the my tab grid's fifth cell opening
 * it or refusing, its audio and video rows playing, and its paging and deletion of a selected item
 * on the server. The screen fetches its list after start, so each test waits for a known item's
 * text before it looks for rows. Row lookup, player capture and the server root come from
 * LiveShowActivityTest's helpers, and the tall screen keeps a page of rows laid out so row lookups
 * find them.
 */
package com.example.jwzt_.activity;

import static com.example.jwzt_.activity.LiveShowActivityTest.base;
import static com.example.jwzt_.activity.LiveShowActivityTest.players;
import static com.example.jwzt_.activity.LiveShowActivityTest.row;
import static com.example.jwzt_.activity.LiveShowActivityTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.VideoView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.app.manage.GJTApplicationManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@Config(qualifiers = "w360dp-h2000dp")
public class MediaCatalogActivityTest extends AppTest {

	/** The 我的 tab of the app, as the person logged in with the name sees it. */
	private static Activity myTab(String name, String password) throws Exception {
		Activity main = StartTest.start();
		logIn(name, password);
		main.findViewById(R.id.rb_my).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return main;
	}

	private static void tapCatalogueCell(Activity main) {
		GridView grid = (GridView) main.findViewById(R.id.gridView1);
		// Child index 4 is the fifth cell; position and id get the same value.
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static Activity openCatalogue() throws Exception {
		logIn("tester", "123456");
		// Built directly, without going through the grid, once logged in as tester, the user the
		// first test shows is allowed in.
		Activity catalogue = Robolectric.buildActivity(MediaCatalogActivity.class).setup().get();
		waitForText(catalogue, "素材：开场音乐");
		return catalogue;
	}

	@Test
	public void fifthCellOfMyTabOpensTheCatalogueForAPermittedUser() throws Exception {
		Activity main = myTab("tester", "123456");
		tapCatalogueCell(main);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MediaCatalogActivity.class.getName(), intent.getComponent().getClassName());
		Activity catalogue = Robolectric.buildActivity(MediaCatalogActivity.class, intent).setup().get();
		waitForText(catalogue, "素材：开场音乐");
		List<String> texts = texts(catalogue);
		// The header, delete action, author and an audio length of 8″ must show along with the
		// picture and video items.
		assertTrue(texts.containsAll(Arrays.asList("媒体列表", "删除", "tester", "8\u2033", "素材：直播间照片", "素材：开场视频")));
	}

	@Test
	public void fifthCellRefusesWithoutPermissionAndAsksForALoginWhenLoggedOut() throws Exception {
		Activity main = myTab("listener", "abc123");
		tapCatalogueCell(main);
		// A logged-in user without permission gets a toast and no activity starts; once the client
		// user is cleared, the same cell asks for a login instead.
		assertEquals("您没有权限", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		GJTApplicationManager.quitClientUser();
		tapCatalogueCell(main);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void catalogueAudioRowsPlayAndPauseAndVideoRowsPlay() throws Exception {
		// Registered before the screen opens, so the catalogue's first player is index 0.
		List<ShadowMediaPlayer> players = players("/media/m7.wav");
		Activity catalogue = openCatalogue();
		ListView list = (ListView) catalogue.findViewById(R.id.xListView);
		View voice = row(list, "素材：开场音乐").findViewById(R.id.ll_voice_play);
		voice.performClick();
		assertEquals(DataSource.toDataSource(base() + "/media/m7.wav"), players.get(0).getDataSource());
		shadowOf(Looper.getMainLooper()).idle();
		// STARTED follows only after the main looper idles, while the next tap pauses at once.
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		voice.performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());

		row(list, "素材：开场视频").findViewById(R.id.img_playIcon).performClick();
		VideoView video = (VideoView) row(list, "素材：开场视频").findViewById(R.id.videoview);
		// Unlike the live room's video, this row is already playing right after the tap, with no
		// polling.
		assertEquals(base() + "/media/m12.mp4", shadowOf(video).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
	}

	@Test
	public void catalogueLoadsTheNextPageAndDeletesTheSelectedItemFromTheStandIn() throws Exception {
		int added = server.table("posts").length();
		for (int i = 1; i <= 20; i++) {
			// Ids 9801 to 98020 with news_id -500; the test shows these posts appear in the
			// catalogue.
			server.table("posts").put(new JSONObject().put("id", "980" + i).put("news_id", "-500").put("uid", "1")
					.put("content", "素材" + i).put("mediaType", "1"));
		}
		try {
			logIn("tester", "123456");
			final Activity catalogue = Robolectric.buildActivity(MediaCatalogActivity.class).setup().get();
			final ListView list = (ListView) catalogue.findViewById(R.id.xListView);
			waitForText(catalogue, "素材20");
			// The first page holds only added items. Tapping the last entry, built through getView
			// because it may not be laid out, loads the next page with the original items.
			assertFalse(texts(catalogue).contains("素材：开场音乐"));
			list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
			waitForText(catalogue, "素材：开场音乐");

			// With nothing selected, delete only toasts; selecting the item 7 row first and idling
			// lets the selection register.
			catalogue.findViewById(R.id.tv_delete).performClick();
			assertEquals("请先选择要删除的内容", ShadowToast.getTextOfLatestToast());
			row(list, "素材7").findViewById(R.id.img_select).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			catalogue.findViewById(R.id.tv_delete).performClick();
			// Success shows first as a toast and then as a reloaded list without item 7 but still
			// with item 8, so only the selected row went.
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return "删除成功".equals(ShadowToast.getTextOfLatestToast());
				}
			});
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return !texts(catalogue).contains("素材7") && texts(catalogue).contains("素材8");
				}
			});
			// added + 19 means exactly one of the 20 added posts left the server, and the loop
			// checks that it was id 9807.
			assertEquals(added + 19, server.table("posts").length());
			for (int i = 0; i < server.table("posts").length(); i++) {
				assertFalse("9807".equals(server.table("posts").getJSONObject(i).getString("id")));
			}
		} finally {
			// Trims back to the original size even when an assertion fails, so later tests see the
			// posts table unchanged.
			while (server.table("posts").length() > added) {
				server.table("posts").remove(added);
			}
		}
	}
}
