/*
 * Robolectric tests of the live room screen. Each test opens a room from a row of the home tab's
 * live page, waits for server data to reach its views, then taps rows in the live and chat tabs.
 * It checks the media players, video views, started activities and server tables that result. The
 * static helpers find a tab's list by fragment class, find a row by its visible text, and collect
 * the visible texts under a view; the catalogue tests import them too. players must run before the
 * screen makes its players, since the listener it registers only records players created
 * afterwards.
 */
package com.example.jwzt_.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.Fragment.HuDongLiveFragmentTest;
import com.garvavia.Fragment.LivingFragment;
import com.garvavia.Fragment.TalkingFragment;
import com.garvavia.imagezoom.LiveTujiActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** A tall screen, so that every row of a page is on it. */
@Config(qualifiers = "w360dp-h2000dp")
public class LiveShowActivityTest extends AppTest {

	/** The media players the screens make, in order; each stand-in URL given here prepares and plays. */
	public static List<ShadowMediaPlayer> players(String... urls) {
		// MediaInfo(60000, 0) gives the shadow player a 60000 ms duration and a 0 ms preparation
		// delay for that URL, so a player given this data source can prepare and start.
		for (String url : urls) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base() + url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// The create listener is a single static slot in ShadowMediaPlayer, so each call replaces
		// the last one; index 0 of the returned list is the first player made after this call.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(shadow);
			}
		});
		return players;
	}

	public static String base() {
		// Every expected media or page URL in these tests is built on this root, read from the
		// jwzt.server system property.
		return System.getProperty("jwzt.server");
	}

	/** The live room a person opens from the given row (1 = first event) of the home tab's live page. */
	public static ActivityController<LiveShowActivity> openRoom(int row) throws Exception {
		// The same row value is passed as child index, position and id, so the click lands on
		// whichever laid-out child sits at that index.
		Activity main = HuDongLiveFragmentTest.openLivePage();
		ListView list = (ListView) main.findViewById(R.id.liveListView);
		list.performItemClick(list.getChildAt(row), row, row);
		// Robolectric only records the intent a click starts, so the room is built from that
		// intent; setup() then drives it through create, start and resume.
		return Robolectric.buildActivity(LiveShowActivity.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	/** The list of the room's tab that is of the given class. */
	public static ListView tab(FragmentActivity room, Class<? extends Fragment> type) {
		// Returns the first fragment of that class; its getView() must already exist, which is why
		// the chat tab is clicked before it is looked up. No match fails the test.
		for (Fragment f : room.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (ListView) f.getView().findViewById(R.id.lv_list);
			}
		}
		throw new AssertionError("no tab " + type.getSimpleName());
	}

	/** The row of the list that shows the text. */
	public static View row(ListView list, String text) {
		// Only laid-out children are searched, not every adapter position; the tall screen in
		// @Config keeps a whole page of rows laid out so rows near the end are found.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text);
	}

	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// An invisible or gone view contributes nothing, and neither do its descendants, so hidden
		// labels never count as shown.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		// Empty TextViews are skipped; texts are gathered depth first, with a view's own text
		// before its children's, in child order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	public static void waitForText(final Activity activity, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(activity).contains(text);
			}
		});
	}

	@Test
	public void liveRoomShowsTheEventAndItsPostsOfEveryKind() throws Exception {
		// Read before the room opens, so the wait below can prove that opening it raised the first
		// event's click count on the server.
		final int watched = server.table("lives").optJSONObject(0).optInt("clickCount");
		LiveShowActivity room = openRoom(1).get();
		waitForText(room, "欢迎来到开放日直播！");
		waitFor(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return server.table("lives").optJSONObject(0).optInt("clickCount") > watched;
			}
		});
		List<String> texts = texts(room);
		// The header must show the count as loaded, not the raised one: if clickCount was 7 before
		// opening, the header reads 点击:7 while the server now holds at least 8.
		assertTrue(texts.containsAll(Arrays.asList("直播：电台开放日", "走进演播室", "2024-05-03 19:00", "点击:" + watched, "直播中")));
		ListView list = tab(room, LivingFragment.class);
		// One row per post kind: a text row with author, role and time, then picture, audio, video
		// and link rows, each identified by its own text.
		assertTrue(texts(row(list, "欢迎来到开放日直播！")).containsAll(Arrays.asList("tester", "主持人", "2024-05-03 19:00:00")));
		assertEquals(View.VISIBLE, row(list, "演播室全景").findViewById(R.id.iv_live_show_pic).getVisibility());
		assertTrue(texts(row(list, "现场声音")).contains("6\u2033"));
		assertEquals(View.VISIBLE, row(list, "现场视频").findViewById(R.id.rl_video).getVisibility());
		assertTrue(texts(row(list, "活动详情")).contains(base() + "/news/1002.html"));
	}

	@Test
	public void anAudioPostPlaysAndPausesOnTaps() throws Exception {
		// Registered before the room opens, so the room's first player is index 0 and its URL has
		// media info.
		List<ShadowMediaPlayer> players = players("/media/p3.wav");
		LiveShowActivity room = openRoom(1).get();
		waitForText(room, "现场声音");
		View voice = row(tab(room, LivingFragment.class), "现场声音").findViewById(R.id.ll_voice_play);
		// The first tap sets the data source at once, but the player reaches STARTED only after
		// the main looper runs its pending work.
		voice.performClick();
		assertEquals(DataSource.toDataSource(base() + "/media/p3.wav"), players.get(0).getDataSource());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		// Later taps flip the same player between PAUSED and STARTED with no idle, so pausing and
		// resuming take effect within the tap.
		voice.performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
		voice.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	@Test
	public void aVideoPostPlaysInPlaceThenFullScreenAndBackWhereItWas() throws Exception {
		ActivityController<LiveShowActivity> controller = openRoom(1);
		final LiveShowActivity room = controller.get();
		waitForText(room, "现场视频");
		// The row's play icon starts its own VideoView in place; the state is polled until it
		// reaches START.
		row(tab(room, LivingFragment.class), "现场视频").findViewById(R.id.img_playIcon).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(video(room)).getCurrentVideoState() == ShadowVideoView.START;
			}
		});
		assertEquals(base() + "/media/p4.mp4", shadowOf(video(room)).getVideoURIString());

		row(tab(room, LivingFragment.class), "现场视频").findViewById(R.id.screen_btn).performClick();
		Intent intent = shadowOf(room).getNextStartedActivity();
		assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
		// The room is paused and stopped before the full screen activity is built, as it would be
		// when a real activity covers it.
		controller.pause().stop();
		FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
		VideoView fullVideo = (VideoView) full.findViewById(R.id.videoview);
		assertEquals(base() + "/media/p4.mp4", shadowOf(fullVideo).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(fullVideo).getCurrentVideoState());
		// Seeking to 4000 ms in full screen and then closing it sets the position the row must
		// resume at, still playing, once the room restarts and resumes.
		fullVideo.seekTo(4000);
		full.findViewById(R.id.screen_btn).performClick();
		assertTrue(full.isFinishing());

		controller.restart().start().resume();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return video(room).getCurrentPosition() == 4000;
			}
		});
		assertEquals(ShadowVideoView.START, shadowOf(video(room)).getCurrentVideoState());
	}

	/**
	 * Re-finds the view on every call instead of keeping it, so each poll reads the view the row
	 * holds at that moment.
	 */
	private static VideoView video(LiveShowActivity room) {
		return (VideoView) row(tab(room, LivingFragment.class), "现场视频").findViewById(R.id.videoview);
	}

	@Test
	public void aPicturePostOpensTheGalleryAtThatPicture() throws Exception {
		LiveShowActivity room = openRoom(1).get();
		waitForText(room, "演播室全景");
		row(tab(room, LivingFragment.class), "演播室全景").findViewById(R.id.iv_live_show_pic).performClick();
		Intent intent = shadowOf(room).getNextStartedActivity();
		assertEquals(LiveTujiActivity.class.getName(), intent.getComponent().getClassName());
		Activity gallery = Robolectric.buildActivity(LiveTujiActivity.class, intent).setup().get();
		assertEquals("演播室全景", ((TextView) gallery.findViewById(R.id.tv_content)).getText().toString());
		// 2/2 shows the gallery opened at the second of the room's two pictures, the one tapped,
		// rather than at the first.
		assertEquals("2/2", ((TextView) gallery.findViewById(R.id.tv_count)).getText().toString());
	}

	@Test
	public void theLiveTabPagesOnAndRefreshes() throws Exception {
		// added is the table's size before the test; the finally block trims back to it, so later
		// tests see the table as it was even when an assertion fails.
		int added = server.table("posts").length();
		// Ids run 9901 to 99020 with texts numbered 1 to 20, all in the feed of the room opened
		// from row 1.
		for (int i = 1; i <= 20; i++) {
			server.table("posts").put(post("990" + i, "第" + i + "条快讯"));
		}
		try {
			final LiveShowActivity room = openRoom(1).get();
			waitForText(room, "第20条快讯");
			final ListView list = tab(room, LivingFragment.class);
			// The first page holds the 20 added posts plus two entries that are not posts, and the
			// older welcome post is not among them.
			assertEquals(20 + 2, list.getCount());
			assertFalse(texts(room).contains("欢迎来到开放日直播！"));

			// The last entry is built through getView because it may not be laid out; tapping it
			// loads the next page, and 26 + 2 means that page added six rows.
			list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return list.getCount() == 26 + 2;
				}
			});
			// Scrolling near the end lays out the older rows, so the welcome post's text becomes
			// visible to waitForText.
			list.setSelection(list.getCount() - 2);
			waitForText(room, "欢迎来到开放日直播！");

			server.table("posts").put(post("99021", "最新快讯"));
			HuDongLiveFragmentTest.pullToRefresh(list);
			waitForText(room, "最新快讯");
			// Refreshing brings the new post in and returns the count to 20 + 2, so a refresh
			// reloads the first page instead of appending to the list.
			assertEquals(20 + 2, list.getCount());
		} finally {
			while (server.table("posts").length() > added) {
				server.table("posts").remove(added);
			}
		}
	}

	private static JSONObject post(String id, String content) throws Exception {
		// Every post made here has news_id 5001, and the test shows them in the room opened from
		// row 1.
		return new JSONObject().put("id", id).put("news_id", "5001").put("uid", "1").put("content", content).put("mediaType", "1");
	}

	@Test
	public void anEventWithoutPostsShowsNoRowsAndStillHasItsChat() throws Exception {
		// Row 2 is an event without posts; rl_pb turning GONE marks the end of loading, after
		// which the live list must have no children.
		final LiveShowActivity room = openRoom(2).get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return room.findViewById(R.id.rl_pb).getVisibility() == View.GONE;
			}
		});
		assertTrue(texts(room).containsAll(Arrays.asList("直播：城市马拉松", "即将开始")));
		assertEquals(0, tab(room, LivingFragment.class).getChildCount());
		// The chat tab is shown before TalkingFragment is looked up, because tab() reads the
		// fragment's view.
		room.findViewById(R.id.tv_talking).performClick();
		final ListView chat = tab(room, TalkingFragment.class);
		assertNotNull(chat);

		// its chat is empty too; pulled up, the empty list asks for more, and the (empty) next page is shown
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((View) chat.getParent()).findViewById(R.id.rl_pb).getVisibility() == View.GONE;
			}
		});
		ChallengeListActivityTest.drag(chat, 400, 50);
		// The test only needs an adapter to be attached after the load on the empty chat; no rows
		// are expected.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return chat.getAdapter() != null;
			}
		});
	}

	@Test
	public void chatTabListsTheCommentsOfEveryKindAndAnAudioCommentPlays() throws Exception {
		// Registered before the room opens, so the audio comment's player is index 0.
		List<ShadowMediaPlayer> players = players("/media/c41.wav");
		LiveShowActivity room = openRoom(1).get();
		room.findViewById(R.id.tv_talking).performClick();
		waitForText(room, "主持人好！");
		ListView list = tab(room, TalkingFragment.class);
		// As in the live tab, each chat row is found by its text: a plain comment with author and
		// time, then picture, audio and video comments.
		assertTrue(texts(row(list, "主持人好！")).containsAll(Arrays.asList("listener", "2024-05-03 19:02:00")));
		assertEquals(View.VISIBLE, row(list, "现场图").findViewById(R.id.iv_live_show_pic).getVisibility());
		assertTrue(texts(row(list, "现场的歌声")).containsAll(Arrays.asList("singer", "5\u2033")));
		assertEquals(View.VISIBLE, row(list, "我拍的视频").findViewById(R.id.rl_video).getVisibility());

		row(list, "现场的歌声").findViewById(R.id.ll_voice_play).performClick();
		assertEquals(DataSource.toDataSource(base() + "/media/c41.wav"), players.get(0).getDataSource());
		// As with the live tab's audio post, STARTED is reached only after the looper idles, while
		// the next tap pauses at once.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		row(list, "现场的歌声").findViewById(R.id.ll_voice_play).performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());

		row(list, "现场图").findViewById(R.id.iv_live_show_pic).performClick();
		Activity gallery = Robolectric.buildActivity(LiveTujiActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
		assertEquals("现场图", ((TextView) gallery.findViewById(R.id.tv_content)).getText().toString());
		// 1/1 shows the chat picture opens a gallery holding only that picture, unlike the live
		// tab's two.
		assertEquals("1/1", ((TextView) gallery.findViewById(R.id.tv_count)).getText().toString());
	}
}
