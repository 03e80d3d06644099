/*
 * Tests the gold-crown challenge flow. ChallegeActivity's paged list of node 221 opens
 * ChallnegeSecondActivity, whose header, host audio, paged team list and recording popup (record,
 * preview, save or cancel) are then exercised. openSecond opens that screen with an intent built
 * from a server news row. Players and popups are checked through the statics of
 * ChallengeDetailsActivityTest, whose watchMedia runs before each test and whose dropExtraRows
 * runs after. The host's player is found by the path media() returns for its audio file, and the
 * newest take's player is the last entry of players.
 */
package com.example.jwzt_.activity;

import static com.example.jwzt_.activity.ChallengeDetailsActivityTest.BASE;
import static com.example.jwzt_.activity.ChallengeDetailsActivityTest.TAKE;
import static com.example.jwzt_.activity.ChallengeDetailsActivityTest.entryOf;
import static com.example.jwzt_.activity.ChallengeDetailsActivityTest.media;
import static com.example.jwzt_.activity.ChallengeDetailsActivityTest.player;
import static com.example.jwzt_.activity.ChallengeDetailsActivityTest.players;
import static com.example.jwzt_.activity.ChallengeDetailsActivityTest.popup;
import static com.example.jwzt_.activity.ChallengeDetailsActivityTest.runUpload;
import static com.example.jwzt_.activity.ChallengeDetailsActivityTest.tap;
import static com.example.jwzt_.activity.ChallengeDetailsActivityTest.team;
import static com.example.jwzt_.activity.ChallengeDetailsActivityTest.user;
import static com.example.jwzt_.activity.ChallengeDetailsActivityTest.writeTake;
import static com.example.jwzt_.activity.ChallengeListActivityTest.clickRow;
import static com.example.jwzt_.activity.ChallengeListActivityTest.drag;
import static com.example.jwzt_.activity.ChallengeListActivityTest.loadMore;
import static com.example.jwzt_.activity.ChallengeListActivityTest.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.ChallnegeListBean;
import com.garvavia.service.MainService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class ChallnegeSecondActivityTest extends AppTest {

	@Before
	public void setUp() {
		ChallengeDetailsActivityTest.watchMedia();
	}

	@After
	public void tearDown() {
		ChallengeDetailsActivityTest.dropExtraRows();
	}

	/** Opens the gold-crown challenge of a news row as the gold-crown page does. */
	static Activity openSecond(String id) throws Exception {
		JSONObject n = null;
		// Keeps the last row whose id matches. If none matches, n stays null and the first
		// getString below throws.
		for (int i = 0; i < server.table("news").length(); i++) {
			n = id.equals(server.table("news").getJSONObject(i).getString("id")) ? server.table("news").getJSONObject(i) : n;
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChallnegeSecondActivity.class);
		intent.putExtra("id", id);
		// Nine extras, each taken from the row or built from it. newsArg2 is empty when the row
		// has no newsArgs2, the abstract is the name behind a fixed prefix, clickCount goes in as
		// text, and the picture path is built from BASE and the id.
		intent.putExtra("nodeid", n.getString("nodeid"));
		intent.putExtra("newsOwner", n.getString("name"));
		intent.putExtra("newsArg2", n.optString("newsArgs2"));
		intent.putExtra("newsAbstract", "摘要：" + n.getString("name"));
		intent.putExtra("putTime", "2024-05-01 08:00:00");
		intent.putExtra("clickCount", String.valueOf(n.getInt("clickCount")));
		intent.putExtra("newsPic", BASE + "/img/news" + id + ".png");
		intent.putExtra("name", n.getString("name"));
		return Robolectric.buildActivity(ChallnegeSecondActivity.class, intent).setup().get();
	}

	/** Taps the header's play button once the header (with the host's audio) has come. */
	static void playHost(final Activity page) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Taps again on every poll, because a tap before the header's audio has come
				// starts no player. The wait ends as soon as any player exists.
				page.findViewById(R.id.img_play).performClick();
				return !players.isEmpty();
			}
		});
	}

	static void press(View view, int action) {
		// One event at (10, 10) with equal down and event times. A down and an up can thus be sent
		// apart, with checks between them, like a held finger.
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, 10, 10, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The declared list screen: node 221 by clicks, refresh, more; a row opens the gold-crown challenge with the nine values it reads. */
	@Test
	public void challengeListPagesAndOpensTheGoldCrownChallenge() throws Exception {
		logIn("listener", "abc123");
		// Logged in, so that a row click opens the challenge rather than asking for a login.
		final Activity list = Robolectric.buildActivity(ChallegeActivity.class).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.xListView1);
		waitFor(shows(list, "挑战：绕口令大赛"));
		// Nine node-221 rows, ids 9461 to 9469, with one click each. The refresh then fills a page
		// of 10 and the ninth waits for more.
		for (int i = 1; i <= 9; i++) {
			server.table("news").put(new JSONObject().put("id", "94" + (60 + i)).put("nodeid", "221").put("name", "挑战：第" + i + "回")
					.put("newsAttr", "0").put("clickCount", 1));
		}
		drag(rows, 50, 450);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter().getCount() == 1 + 10 + 1;
			}
		});
		// The row is tapped before the footer, and the intent it queued is read only after the
		// next page has come.
		clickRow(rows, "挑战：绕口令大赛");
		loadMore(rows);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter().getCount() == 1 + 11 + 1;
			}
		});
		assertEquals("挑战：第9回", ((ChallnegeListBean) rows.getAdapter().getItem(11)).getName());
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(ChallnegeSecondActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2211", open.getStringExtra("id"));
		assertEquals("一分钟内读完绕口令", open.getStringExtra("newsArg2"));
		assertEquals("挑战：绕口令大赛", open.getStringExtra("name"));
		Activity second = Robolectric.buildActivity(ChallnegeSecondActivity.class, open).setup().get();
		// Waits for "singer" to show on the new screen before checking its header texts.
		waitFor(shows(second, "singer"));
		assertTrue(texts(second).containsAll(java.util.Arrays.asList("挑战：绕口令大赛", "一分钟内读完绕口令")));
	}

	/** The header with the host's picture and audio, which plays and pauses; the teams' list pages by 10. */
	@Test
	public void goldCrownChallengeShowsItsHeaderPlaysTheHostAndPagesTheTeams() throws Exception {
		logIn("listener", "abc123");
		String host = media("audio2212_1.wav");
		final Activity page = openSecond("2212");
		// The header shows the values openSecond put in the intent: the name, the prefixed
		// abstract, 48 clicks and the row's newsArgs2.
		assertTrue(texts(page).containsAll(java.util.Arrays.asList("挑战：模仿经典台词", "摘要：挑战：模仿经典台词", "48", "模仿一段电影台词")));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The host's picture arrives after the texts, so it is awaited separately.
				return ((ImageView) page.findViewById(R.id.ci_headImage)).getDrawable() != null;
			}
		});
		View play = page.findViewById(R.id.img_play);
		playHost(page);
		MediaPlayer audio = player(host);
		assertTrue(audio.isPlaying());
		// Each tap toggles the same player: first pause, then resume.
		tap(play);
		assertFalse(audio.isPlaying());
		tap(play);
		assertTrue(audio.isPlaying());

		// Eleven teams for 2212, ids 9471 to 9481. The counts below (10 rows, then 11) show the
		// page holds only these.
		for (int i = 1; i <= 11; i++) {
			team("94" + (70 + i), "2212", "3");
		}
		final ListView teams = (ListView) page.findViewById(R.id.xlistview_team);
		drag(teams, 50, 450);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is null until the team list's first load, so that is checked before
				// the count.
				return teams.getAdapter() != null && teams.getAdapter().getCount() == 1 + 10 + 1;
			}
		});
		loadMore(teams);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return teams.getAdapter().getCount() == 1 + 11 + 1;
			}
		});
	}

	/** Press and hold records (stopping the host's audio), release ends the take; listen, save: MainService publishes it and the list, after more, shows its first page again with it. */
	@Test
	public void pressAndHoldRecordsAndPublishesAnEntry() throws Exception {
		user("9481", "歌者九四八一");
		// The new user's name is what shows in the team list once the take is published.
		logIn("歌者九四八一", "pw9481");
		String host = media("audio2211_1.wav");
		for (int i = 1; i <= 11; i++) {
			team("94" + (70 + i), "2211", "3");
		}
		final Activity page = openSecond("2211");
		waitFor(shows(page, "singer"));
		final ListView teams = (ListView) page.findViewById(R.id.xlistview_team);
		// The screen loaded its first page on opening. After more it holds 13 rows, two more than
		// the eleven added here.
		loadMore(teams);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return teams.getAdapter().getCount() == 1 + 13 + 1;
			}
		});
		playHost(page);
		assertTrue(player(host).isPlaying());
		tap(page.findViewById(R.id.tv_challnegebutton));
		PopupWindow popup = popup();
		View speak = popup.getContentView().findViewById(R.id.speak);
		// Pressing speak starts recording and stops the host's audio, as the next check shows.
		press(speak, MotionEvent.ACTION_DOWN);
		assertFalse(player(host).isPlaying());
		assertEquals("点击停止...", ((TextView) popup.getContentView().findViewById(R.id.tv_voice_recorder_tip)).getText().toString());
		press(speak, MotionEvent.ACTION_UP);
		assertTrue(popup.getContentView().findViewById(R.id.fl_shiting).isShown());

		tap(popup.getContentView().findViewById(R.id.shitingplay));
		assertTrue(players.get(players.size() - 1).isPlaying());
		// The preview plays in the newest player, and the take shows as three seconds long.
		assertEquals("00:03", ((TextView) popup.getContentView().findViewById(R.id.tv_voicetime)).getText().toString());

		tap(popup.getContentView().findViewById(R.id.iv_save));
		// The save is finished through writeTake and runUpload with the success text; the popup
		// has closed once that is done.
		writeTake(0);
		runUpload(page, "上传成功");
		assertFalse(popup.isShowing());
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Scrolls back to the top on every poll so the first rows, where the new entry
				// shows, are laid out. A count of 10 rows means the list went back to its first
				// page.
				teams.setSelection(0);
				return teams.getAdapter().getCount() == 1 + 10 + 1 && shows(page, "歌者九四八一").call();
			}
		});
		JSONObject entry = entryOf("2211", "9481");
		assertNotNull(entry);
		// The stored file path minus BASE + "/upload/" names the uploaded file, whose bytes must
		// equal TAKE.
		assertArrayEquals(TAKE, server.upload(entry.getString("filePath").substring((BASE + "/upload/").length())));
	}

	/** A take after pausing the host's audio; leaving the screen stops its preview; cancel drops it, so a save asks for a recording; logged out, the screen asks for a login and a save is refused. */
	@Test
	public void cancelDropsTheTakeAndLoggedOutSavingIsRefused() throws Exception {
		logIn("listener", "abc123");
		String host = media("audio2211_1.wav");
		Activity page = openSecond("2211");
		playHost(page);
		// Here the host is paused before recording, unlike the test above.
		tap(page.findViewById(R.id.img_play));
		assertFalse(player(host).isPlaying());
		tap(page.findViewById(R.id.tv_challnegebutton));
		press(popup().getContentView().findViewById(R.id.speak), MotionEvent.ACTION_DOWN);
		assertEquals("点击停止...", ((TextView) popup().getContentView().findViewById(R.id.tv_voice_recorder_tip)).getText().toString());
		press(popup().getContentView().findViewById(R.id.speak), MotionEvent.ACTION_UP);
		assertTrue(popup().getContentView().findViewById(R.id.fl_shiting).isShown());
		tap(popup().getContentView().findViewById(R.id.shitingplay));
		MediaPlayer take = players.get(players.size() - 1);
		assertTrue(take.isPlaying());
		// Pausing the activity ends the preview's player; resuming gives the screen back for the
		// cancel tap.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(take).getState());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
		// Cancel closes the popup and drops the take, so the next popup's save finds nothing to
		// upload and asks for a recording.
		tap(popup().getContentView().findViewById(R.id.iv_cancel));
		assertFalse(popup().isShowing());
		tap(page.findViewById(R.id.tv_challnegebutton));
		tap(popup().getContentView().findViewById(R.id.iv_save));
		assertEquals("请录音上传", ShadowToast.getTextOfLatestToast());

		// Logged out, opening the screen shows the login toast at once, yet the popup still
		// records.
		GJTApplicationManager.quitClientUser();
		Activity other = openSecond("2212");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		tap(other.findViewById(R.id.tv_challnegebutton));
		press(popup().getContentView().findViewById(R.id.speak), MotionEvent.ACTION_DOWN);
		press(popup().getContentView().findViewById(R.id.speak), MotionEvent.ACTION_UP);
		tap(popup().getContentView().findViewById(R.id.iv_save));
		assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
		// The save is refused before any upload: no service is started and MainService has no
		// task.
		assertNull(shadowOf(other).getNextStartedService());
		assertTrue(MainService.allTask.isEmpty());
	}
}
