/*
 * Exercises ChallengeDetailsActivity, the page of a voice challenge or voice reward, and holds
 * helpers other challenge tests share. They open the page from a news row, seed teams and users,
 * find players by URL and run MainService's upload. Robolectric's MediaPlayer shadow is steered
 * through two hooks: a media-info provider sets each source's duration and a create listener
 * records every player, which player() searches newest first. setUp installs these before each
 * test; tearDown removes team and news rows whose id or uid starts with "94", the prefix these
 * tests give their rows.
 */
package com.example.jwzt_.activity;

import static com.example.jwzt_.activity.ChallengeListActivityTest.drag;
import static com.example.jwzt_.activity.ChallengeListActivityTest.shows;
import static com.example.jwzt_.activity.ChallengeListActivityTest.withText;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.service.MainService;
import com.garvavia.utils.ParseXML;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class ChallengeDetailsActivityTest extends AppTest {

	/**
	 * Base URL of the test server, used for media and image addresses.
	 */
	public static final String BASE = System.getProperty("jwzt.server");
	/**
	 * The bytes given to a recorded take, compared later with what the server stored.
	 */
	public static final byte[] TAKE = "a recorded take".getBytes();
	/**
	 * Every MediaPlayer the app made since the last watchMedia, in order of creation.
	 */
	public static final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	/**
	 * Sources registered through media(); only these get the long duration from the info provider.
	 */
	private static final Set<DataSource> standIn = new HashSet<DataSource>();

	/**
	 * The stand-in's media play for 10 minutes, anything else (a recorded take) for 3 s; every player the app makes is kept,
	 * and a call in a wrong state posts an error as on Android instead of being let through.
	 */
	@Before
	public void setUp() {
		watchMedia();
	}

	@After
	public void tearDown() {
		dropExtraRows();
	}

	/**
	 * Both lists are cleared and both hooks installed again, so each test sees only its own
	 * players and registrations.
	 */
	public static void watchMedia() {
		players.clear();
		standIn.clear();
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(standIn.contains(source) ? 600000 : 3000, 0);
			}
		});
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				// EMULATE makes a call in a wrong state post an error to the player, as a device
				// does.
				shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
				players.add(player);
			}
		});
		// MainService's static queue is emptied too, so a test's size checks count only its own
		// tasks.
		MainService.allTask.clear();
	}

	/** Drops the rows these tests made (ids and users 94..). */
	public static void dropExtraRows() {
		for (String table : new String[] { "teams", "news" }) {
			// Walks each table from the end, so removing a row does not shift the rows still to be
			// visited; with matches at 3 and 5, removing 5 first leaves 3 where it was.
			for (int i = server.table(table).length() - 1; i >= 0; i--) {
				JSONObject row = server.table(table).optJSONObject(i);
				if (row.optString("id").startsWith("94") || row.optString("uid").startsWith("94")) {
					server.table(table).remove(i);
				}
			}
		}
	}

	public static String media(String name) {
		// The same URL is registered and returned, so the address the app plays and the one the
		// provider checks are equal as DataSources.
		standIn.add(DataSource.toDataSource(BASE + "/media/" + name));
		return BASE + "/media/" + name;
	}

	/** The last player the app made on this source. */
	public static MediaPlayer player(String url) {
		// Newest first, so when the app made several players on one URL the current one is
		// returned; with none, the AssertionError names the URL.
		for (int i = players.size() - 1; i >= 0; i--) {
			if (DataSource.toDataSource(url).equals(shadowOf(players.get(i)).getDataSource())) {
				return players.get(i);
			}
		}
		throw new AssertionError("no player on " + url);
	}

	/** Opens the challenge page as the voice reward and voice challenge pages do. */
	public static Activity open(String id, String challenge) throws Exception {
		JSONObject n = null;
		// Keeps the last news row with this id; if none has it, n stays null and the getString
		// calls below throw.
		for (int i = 0; i < server.table("news").length(); i++) {
			n = id.equals(server.table("news").getJSONObject(i).getString("id")) ? server.table("news").getJSONObject(i) : n;
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChallengeDetailsActivity.class);
		intent.putExtra("newspic", BASE + "/img/news" + id + ".png");
		// "title" and "fubiaoti" both get the news name, and "challenge" is the label the page
		// shows, such as "声音悬赏".
		intent.putExtra("logo", n.getString("newsArgs1"));
		intent.putExtra("title", n.getString("name"));
		intent.putExtra("fubiaoti", n.getString("name"));
		intent.putExtra("id", id);
		intent.putExtra("nodeid", n.getString("nodeid"));
		intent.putExtra("newsArgs5", n.getString("newsArgs5"));
		intent.putExtra("challenge", challenge);
		return Robolectric.buildActivity(ChallengeDetailsActivity.class, intent).setup().get();
	}

	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	public static void tap(View view) {
		// Each tap runs the main looper until idle, so what the click posted is done before the
		// next assertion.
		view.performClick();
		idle();
	}

	public static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The row of the teams' list that shows this text. */
	static View row(final Activity activity, final ListView list, final String text) throws Exception {
		waitFor(shows(activity, text));
		View row = withText(list, text);
		// Climbs from the view holding the text up to the list's direct child, the row whose
		// buttons the tests tap.
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		return row;
	}

	public static JSONObject team(String id, String newsId, String uid) throws Exception {
		// The stored object is the one returned, so later reads of it see the server's updates, as
		// the praise and step checks do.
		JSONObject t = new JSONObject().put("id", id).put("news_id", newsId).put("uid", uid).put("file_name", "试唱").put("duration", "8")
				.put("praise", "0").put("step", "0").put("voicetype", "4");
		server.table("teams").put(t);
		return t;
	}

	public static JSONObject user(String uid, String name) throws Exception {
		// The password is "pw" plus the uid, so user 9451 logs in with "pw9451".
		JSONObject u = new JSONObject().put("uid", uid).put("name", name).put("password", "pw" + uid).put("credit", "0");
		server.table("users").put(u);
		return u;
	}

	/** The service the screen started, run as the system runs it, until its outcome reached the screen as a toast. */
	public static void runUpload(Activity activity, final String toast) throws Exception {
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(MainService.class.getName(), service.getComponent().getClassName());
		// The start request must name MainService and carry Configs.voiceType as its "tag" before
		// the service is created and started with start id 1.
		assertEquals(Configs.voiceType, service.getStringExtra("tag"));
		Robolectric.buildService(MainService.class, service).create().startCommand(0, 1);
		// The wait ends only when the latest toast equals the expected text, so an earlier toast
		// with other text does not end it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return toast.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** The file of the take named by the queued task's draft; Robolectric's recorder writes none, so the test gives it the microphone's bytes. */
	public static void writeTake(int task) throws Exception {
		// ParseXML reads the queued task's draft XML, and the first file it lists is taken as the
		// take's path.
		File take = new File(ParseXML.getCaoGaoMsg(new File(MainService.allTask.get(task).getDataXmlPath())).getList().get(0));
		FileOutputStream out = new FileOutputStream(take);
		out.write(TAKE);
		out.close();
	}

	public static JSONObject entryOf(String newsId, String uid) throws Exception {
		JSONObject entry = null;
		JSONArray teams = server.table("teams");
		for (int i = 0; i < teams.length(); i++) {
			JSONObject t = teams.getJSONObject(i);
			// Keeps the last row matching both news id and uid, or null when none does.
			entry = t.getString("news_id").equals(newsId) && t.getString("uid").equals(uid) ? t : entry;
		}
		return entry;
	}

	/** Poster and lyrics from the stand-in; the original and the accompaniment play and pause, one at a time. */
	@Test
	public void challengePageShowsItsPosterAndLyricsAndPlaysBothTracks() throws Exception {
		logIn("listener", "abc123");
		// Both tracks are registered, so they get the long duration and keep playing while the
		// taps toggle them.
		String original = media("audio2221_1.wav");
		String accompaniment = media("audio2221_2.wav");
		final Activity page = open("2221", "声音悬赏");
		final ImageView poster = (ImageView) page.findViewById(R.id.img_haibao);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The page is ready once the poster has a drawable and the lyrics WebView has been
				// given HTML to load.
				return poster.getDrawable() != null && shadowOf((android.webkit.WebView) page.findViewById(R.id.lyric_content)).getLastLoadDataWithBaseURL() != null;
			}
		});
		String lyrics = shadowOf((android.webkit.WebView) page.findViewById(R.id.lyric_content)).getLastLoadDataWithBaseURL().data;
		assertTrue(lyrics.contains("<p>悬赏：为诗配音</p>"));
		assertTrue(lyrics.contains(Configs.imagUrl + "/CMSNEWSIMG/2221.jpg"));
		assertTrue(texts(page).containsAll(java.util.Arrays.asList("声音悬赏", "悬赏：为诗配音")));

		View play = page.findViewById(R.id.img_play);
		View banyin = page.findViewById(R.id.img_banyin);
		assertTrue(play.isShown() && banyin.isShown());
		tap(play);
		MediaPlayer first = player(original);
		assertTrue(first.isPlaying());
		assertFalse(page.findViewById(R.id.pro_rl).isShown());
		tap(play);
		assertFalse(first.isPlaying());

		// each track goes on where it was paused, whichever played between
		tap(banyin);
		MediaPlayer second = player(accompaniment);
		assertFalse(first.isPlaying());
		assertTrue(second.isPlaying());
		tap(banyin);
		assertFalse(second.isPlaying());
		tap(play);
		assertTrue(first.isPlaying());
		tap(banyin);
		assertFalse(first.isPlaying());
		assertTrue(second.isPlaying());
		tap(banyin);
		tap(play);
		// player() looks up the newest player on the URL, so this holds even if the app made a new
		// player for the resumed track.
		assertTrue(player(original).isPlaying());
		tap(banyin);
		assertTrue(second.isPlaying());
	}

	/** The teams' list: an entry plays (pausing the original), praise and step count on the stand-in and show, refresh and more page by 20. */
	@Test
	public void teamsListPlaysVotesAndPages() throws Exception {
		JSONObject mine = team("9401", "2221", "1");
		logIn("listener", "abc123");
		String original = media("audio2221_1.wav");
		String entry = media("team9401.wav");
		Activity page = open("2221", "声音悬赏");
		ListView teams = (ListView) page.findViewById(R.id.lv_team);
		View row = row(page, teams, "tester");
		assertNotNull(withText(row, "赏(0)"));

		tap(page.findViewById(R.id.img_play));
		MediaPlayer first = player(original);
		// Playing the entry must pause the original, so only one player sounds at a time.
		tap(row.findViewById(R.id.rl_voiceplay));
		MediaPlayer clip = player(entry);
		assertTrue(clip.isPlaying());
		assertFalse(first.isPlaying());

		tap(row.findViewById(R.id.ll_shang));
		waitFor(shows(page, "赏(1)"));
		assertEquals("1", mine.getString("praise"));
		// The row is looked up again after the vote rather than reusing the earlier view.
		tap(row(page, teams, "tester").findViewById(R.id.ll_cai));
		waitFor(shows(page, "踩(1)"));
		assertEquals("1", mine.getString("step"));

		// i from 2 to 21 adds ids 9412 to 9431, all under news 2221 and uid 2.
		for (int i = 2; i <= 21; i++) {
			team("94" + (10 + i), "2221", "2");
		}
		final ViewGroup refresh = (ViewGroup) page.findViewById(R.id.refreshload);
		// A downward drag, from 50 to 450, refreshes the list back to its first 20 rows.
		drag(refresh, 50, 450);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) page.findViewById(R.id.lv_team)).getAdapter().getCount() == 20;
			}
		});
		moreTeams(page, 22);
	}

	/** Scrolls the teams to the end and pulls up for more, until the list holds this many rows. */
	static void moreTeams(final Activity page, final int rows) throws Exception {
		final ViewGroup refresh = (ViewGroup) page.findViewById(R.id.refreshload);
		// The ScrollView is the refresh layout's second child and holds the teams list.
		final ScrollView scroll = (ScrollView) refresh.getChildAt(1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Scrolled to its content's height on each poll until it can scroll no further
				// down, since the content can still grow while rows load.
				scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
				return !scroll.canScrollVertically(1);
			}
		});
		// Only at the bottom does the upward drag, from 400 to 50, ask for the next page.
		drag(refresh, 400, 50);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) page.findViewById(R.id.lv_team)).getAdapter().getCount() == rows;
			}
		});
	}

	/** Join: record (over the backing track), listen to the take (leaving the screen stops it), save; MainService uploads it and the list, after more, shows its first page again with the entry. */
	@Test
	public void joinRecordsListensAndPublishesAnEntry() throws Exception {
		user("9451", "歌者九四五一");
		logIn("歌者九四五一", "pw9451");
		String backing = media("audio2231_1.wav");
		// i from 1 to 21 adds ids 9411 to 9431 under news 2231, enough that reaching 22 rows needs
		// a load more.
		for (int i = 1; i <= 21; i++) {
			team("94" + (10 + i), "2231", "2");
		}
		Activity page = open("2231", "声音挑战");
		waitFor(shows(page, "listener"));
		moreTeams(page, 22);
		tap(page.findViewById(R.id.img_challenge));
		PopupWindow popup = popup();
		assertTrue(popup.isShowing());
		tap(popup.getContentView().findViewById(R.id.speak));
		// Speak starts recording with the backing track; the popup closes and the teams list hides
		// while recording.
		assertTrue(player(backing).isPlaying());
		assertFalse(popup.isShowing());
		assertFalse(page.findViewById(R.id.lv_team).isShown());
		tap(page.findViewById(R.id.img_popushow));
		assertTrue(popup.isShowing());
		assertEquals("点击停止...", ((TextView) popup.getContentView().findViewById(R.id.tv_voice_recorder_tip)).getText().toString());
		tap(popup.getContentView().findViewById(R.id.speak));
		assertFalse(player(backing).isPlaying());
		assertEquals("00:03", ((TextView) popup.getContentView().findViewById(R.id.tv_voicetime)).getText().toString());

		tap(popup.getContentView().findViewById(R.id.shitingplay));
		// The take's player is taken as the newest one made, since no registered URL identifies
		// it.
		MediaPlayer take = players.get(players.size() - 1);
		assertTrue(take.isPlaying());
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
		// Pausing the activity releases the take's player, leaving it in END; after resume a tap
		// plays the take again.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(take).getState());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
		tap(popup.getContentView().findViewById(R.id.shitingplay));
		assertTrue(players.get(players.size() - 1).isPlaying());
		tap(popup.getContentView().findViewById(R.id.shitingplay));
		assertFalse(players.get(players.size() - 1).isPlaying());

		tap(popup.getContentView().findViewById(R.id.iv_save));
		// Save queues exactly one MainService task; writeTake then gives its take file bytes
		// before the service uploads it.
		assertEquals(1, MainService.allTask.size());
		writeTake(0);
		runUpload(page, "上传成功");
		assertFalse(popup.isShowing());
		waitFor(shows(page, "歌者九四五一"));
		JSONObject entry = entryOf("2231", "9451");
		assertEquals("4", entry.getString("voicetype"));
		// The stored name is the entry's filePath with the server's "/upload/" prefix removed, and
		// its bytes must equal TAKE.
		assertArrayEquals(TAKE, server.upload(entry.getString("filePath").substring((BASE + "/upload/").length())));
		assertTrue(MainService.allTask.isEmpty());
	}

	/** Cancel drops the take, so a save asks for a recording (and no upload shows); logged out, joining asks for a login. */
	@Test
	public void cancelDropsTheTakeAndLoggedOutJoiningAsksForALogin() throws Exception {
		logIn("listener", "abc123");
		Activity page = open("2231", "声音挑战");
		tap(page.findViewById(R.id.img_challenge));
		tap(popup().getContentView().findViewById(R.id.speak));
		tap(page.findViewById(R.id.img_popushow));
		tap(popup().getContentView().findViewById(R.id.speak));
		// Cancel after recording drops the take, so the next save finds no recording to send.
		tap(popup().getContentView().findViewById(R.id.iv_cancel));
		assertFalse(popup().isShowing());
		tap(page.findViewById(R.id.img_challenge));
		tap(popup().getContentView().findViewById(R.id.iv_save));
		assertEquals("请录音上传", ShadowToast.getTextOfLatestToast());
		assertFalse("the \"正在上传...\" overlay stays", page.findViewById(R.id.pro_rl).isShown());
		// No service start request means nothing was handed over for upload.
		assertNull(shadowOf(page).getNextStartedService());

		GJTApplicationManager.quitClientUser();
		Activity other = open("2211", "声音悬赏");
		PopupWindow before = popup();
		// Toasts are reset so the login prompt is the only toast checked next.
		ShadowToast.reset();
		tap(other.findViewById(R.id.img_challenge));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// The popup is the same one as before the tap, so joining logged out opened no new popup.
		assertTrue(before == popup());
	}
}
