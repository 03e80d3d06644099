/*
 * Drives the four news detail screens (text, video, picture atlas and audio) under Robolectric
 * against the shared test server. Most tests reach a screen the way a person would: intentTo
 * builds NewsActivity, waits for its rows and both headers, taps the named row and checks which
 * screen the started intent names; open then builds that screen. Tests that post comments or
 * collect first call reader, which puts a new user row into the server and logs in. Afterwards row
 * finds the stored comment or collection by that uid. Both reader and row touch server tables
 * under the server's lock.
 */
package com.example.jwzt_.activity;

import static com.garvavia.Fragment.MyTabTest.rows;
import static com.garvavia.Fragment.MyTabTest.soundInQueuedRecording;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.jwzt_.R;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.service.MainService;
import com.garvavia.utils.ParseXML;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The four detail screens, opened from the news list (新闻) as a person taps a row. */
public class NewsDetailTest extends NewsTest {

	/** A new user of the stand-in, logged in; returns the uid, "r" and the user's name. */
	private static String reader() throws Exception {
		// System.nanoTime makes each call's name new, so a user row left by an earlier test never
		// matches this one.
		String name = "reader" + System.nanoTime();
		// The uid is "r" followed by the name, so the voice-comment test gets the name back with
		// uid.substring(1).
		String uid = "r" + name;
		synchronized (server) {
			server.table("users").put(new JSONObject().put("uid", uid).put("name", name).put("password", "pw1234").put("credit", "0"));
		}
		// Logs in with the password just stored, so the login matches the new row.
		logIn(name, "pw1234");
		return uid;
	}

	/** The detail screen a tap on the news list's row opens. */
	private static <T extends Activity> T open(String name, Class<T> screen) throws Exception {
		// setup() takes the screen through create, start and resume, so its views exist and its
		// first requests are made before get() returns.
		return Robolectric.buildActivity(screen, intentTo(name, screen)).setup().get();
	}

	/** The intent a tap on the news list's row starts, checked to be for the screen. */
	private static Intent intentTo(String name, Class<?> screen) throws Exception {
		final NewsActivity news = Robolectric.buildActivity(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class))
				.setup().get();
		final ListView list = (ListView) news.findViewById(R.id.xListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A row is tapped only once the list holds at least one news row and has both
				// header views; tapRow throws an AssertionError when no row shows the name.
				return names(list).size() > 0 && list.getHeaderViewsCount() == 2;
			}
		});
		tapRow(list, name);
		// The tap's intent is checked and returned rather than built here, so the video test can
		// build the screen through its own controller and later pause and resume it.
		Intent intent = shadowOf(news).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The audio screen for a news row as a list reply gives it. */
	private static ShowDeatilsAudioActivity openRow(String row) throws Exception {
		// Parse.getNewsList takes a list reply, so the single row is wrapped in brackets and
		// get(0) is its bean; for example "{\"id\":\"1999\",...}" is parsed as
		// "[{\"id\":\"1999\",...}]".
		return openRow(Parse.getNewsList("[" + row + "]").get(0));
	}

	/**
	 * Builds the audio screen straight from a bean with the extras "newsbean" and "tag", without
	 * going through the list. This lets a test hand it an id the server lacks or a hand-set field.
	 */
	private static ShowDeatilsAudioActivity openRow(MainJsonBean news) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDeatilsAudioActivity.class)
				.putExtra("newsbean", news).putExtra("tag", "isnocollect");
		return Robolectric.buildActivity(ShowDeatilsAudioActivity.class, intent).setup().get();
	}

	private static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Compares the latest toast by equals, so a newer toast with other text keeps the
				// wait going.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Scans the table in order and returns the first row whose two keys match, or null when none
	 * does; tests use null to prove a removal. optString gives "" for a missing key, so such a row
	 * never matches a non-empty value. value1 must not be null.
	 */
	private static JSONObject row(String table, String key1, String value1, String key2, String value2) {
		synchronized (server) {
			JSONArray rows = server.table(table);
			for (int i = 0; i < rows.length(); i++) {
				JSONObject r = rows.optJSONObject(i);
				if (value1.equals(r.optString(key1)) && value2.equals(r.optString(key2))) {
					return r;
				}
			}
			return null;
		}
	}

	/** Taps a share button once the app's double-tap guard (taps within 800 ms of the last share) has passed. */
	private static void share(View button) throws InterruptedException {
		// The sleep is real time, so each share adds 0.8 s to the test.
		Thread.sleep(800);
		button.performClick();
	}

	private static PopupWindow popup() {
		// The application's most recent popup, or null when none has been shown;
		// aCommentNeedsALoginAndAText relies on that null.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void textNewsShowsItsBodyAndCommentsAndAPostedCommentThenShows() throws Exception {
		String uid = reader();
		final ShowDeatilsWenbenActivity text = open("本地新闻：地铁新线开通", ShowDeatilsWenbenActivity.class);
		final ListView comments = (ListView) text.findViewById(R.id.commentList);
		final WebView web = (WebView) text.findViewById(R.id.new_list_content);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return comments.getAdapter() != null && shadowOf(web).getLastLoadDataWithBaseURL() != null;
			}
		});
		assertTrue(texts(text).contains("本地新闻：地铁新线开通"));
		String body = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(body.contains("<p>本地新闻：地铁新线开通</p>"));
		assertTrue(body.contains(Configs.imagUrl + "/CMSNEWSIMG/1011.jpg"));
		assertTrue(rowTexts(comments).contains("终于开通了，上班方便多了"));
		// Both texts are looked for across all comment rows, not in one given row.
		assertTrue(rowTexts(comments).contains("4″"));

		text.findViewById(R.id.speak_et).performClick();
		((EditText) popup().getContentView().findViewById(R.id.et_content)).setText("换乘方便了");
		// The popup is looked up again for the submit tap, and it is the same one the text was
		// typed into, because no other popup opens in between.
		popup().getContentView().findViewById(R.id.iv_tijiao).performClick();
		waitForToast("评论提交成功");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowTexts(comments).contains("换乘方便了");
			}
		});
		// The server row under the reader's uid shows that the comment was uploaded, not only
		// listed on the screen.
		assertNotNull(row("comments", "uid", uid, "comment_contents", "换乘方便了"));
	}

	@Test
	public void anEmptySubscriptionFlagStillOpensTheNews() throws Exception {
		MainJsonBean news = Parse.getNewsList("[{\"id\":\"1014\",\"nodeid\":\"102\",\"name\":\"音频新闻：早间快讯\",\"newsAttr\":\"3\"}]").get(0);
		// an empty flag as the device's JSON parser hands it over: a string of its own, not the "" constant
		news.setAlreadyScribe(new String(""));
		// The screen counts as opened once tv_time shows "00:01"; an empty flag that stopped the
		// screen would keep this wait going.
		final ShowDeatilsAudioActivity audio = openRow(news);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "00:01".equals(((TextView) audio.findViewById(R.id.tv_time)).getText().toString());
			}
		});
	}

	@Test
	public void aNewsTheServerNoLongerHasOpensWithoutItsBody() throws Exception {
		// id 1999 is one the server does not have. The wait is for a WebViewClient to be set, not
		// for a body load, because no body arrives.
		ShowDeatilsAudioActivity audio = openRow("{\"id\":\"1999\",\"nodeid\":\"102\",\"name\":\"已删除的新闻\",\"newsAttr\":\"3\",\"alreadyScribe\":\"0\"}");
		final WebView body = (WebView) audio.findViewById(R.id.new_list_content);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(body).getWebViewClient() != null;
			}
		});
		assertTrue(texts(audio).contains("已删除的新闻"));
	}

	@Test
	public void aCommentNeedsALoginAndAText() throws Exception {
		// Logs out first, so both comment buttons show the login toast, and the null popup proves
		// neither opened its input.
		GJTApplicationManager.quitClientUser();
		ShowDeatilsWenbenActivity text = open("本地新闻：地铁新线开通", ShowDeatilsWenbenActivity.class);
		text.findViewById(R.id.speak_et).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		text.findViewById(R.id.iv_voicecommenttijiao).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(null, popup());

		reader();
		text.findViewById(R.id.speak_et).performClick();
		// The count is taken before the submit, so the equal count afterwards proves an empty
		// comment posted nothing, while the popup stays open for the text.
		int comments = server.table("comments").length();
		popup().getContentView().findViewById(R.id.iv_tijiao).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(popup().isShowing());
		assertEquals(comments, server.table("comments").length());
	}

	@Test
	public void collectThenUncollectChangesTheStandInsCollection() throws Exception {
		String uid = reader();
		ShowDeatilsWenbenActivity text = open("本地新闻：地铁新线开通", ShowDeatilsWenbenActivity.class);
		// The same button toggles: the first tap adds a collections row for news 1011, and the
		// second removes it, so row returns null.
		text.findViewById(R.id.im_collectxin).performClick();
		waitForToast("收藏成功");
		assertNotNull(row("collections", "uid", uid, "newsId", "1011"));
		text.findViewById(R.id.im_collectxin).performClick();
		waitForToast("取消收藏成功");
		assertEquals(null, row("collections", "uid", uid, "newsId", "1011"));

		// After logout the button only shows the login toast.
		GJTApplicationManager.quitClientUser();
		text.findViewById(R.id.im_collectxin).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareHandsTheNewsToTheShareDialogAndTheFontSizeCanBeSet() throws Exception {
		ShowDeatilsWenbenActivity text = open("本地新闻：地铁新线开通", ShowDeatilsWenbenActivity.class);
		share(text.findViewById(R.id.im_share));
		// The started activity carries the actual share intent in EXTRA_INTENT, as a chooser
		// intent does. Subject and text are read from that inner intent.
		Intent share = shadowOf(text).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// a second tap at once is taken for a double tap and shares nothing
		text.findViewById(R.id.im_share).performClick();
		assertEquals(null, shadowOf(text).getNextStartedActivity());
		assertEquals("本地新闻：地铁新线开通", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The link is built from BASE_URL and the id, so news 1011 links to "news/1011.html".
		assertEquals("摘要：本地新闻：地铁新线开通查看原文，请点击" + Configs.BASE_URL + "news/1011.html", share.getStringExtra(Intent.EXTRA_TEXT));

		WebView body = (WebView) text.findViewById(R.id.new_list_content);
		// im_ziti opens the font popup. Each choice sets the body's text zoom: big 200, small 75,
		// normal 100. The main looper is idled after each tap so that work the tap posted has run
		// before the zoom is read.
		text.findViewById(R.id.im_ziti).performClick();
		popup().getContentView().findViewById(R.id.textbigto).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(200, body.getSettings().getTextZoom());
		popup().getContentView().findViewById(R.id.textsmalligto).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(75, body.getSettings().getTextZoom());
		popup().getContentView().findViewById(R.id.textnormalto).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(100, body.getSettings().getTextZoom());
	}

	@Test
	public void videoNewsPlaysInlineGoesFullScreenAndComesBackWhereItWas() throws Exception {
		// The controller is kept so the inline screen can be paused while the full screen shows
		// and resumed after it.
		ActivityController<ShowDeatilsActivity> controller = Robolectric.buildActivity(ShowDeatilsActivity.class,
				intentTo("视频新闻：城市马拉松", ShowDeatilsActivity.class)).setup();
		ShowDeatilsActivity video = controller.get();
		final WebView body = (WebView) video.findViewById(R.id.new_list_content);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(body).getLastLoadDataWithBaseURL() != null;
			}
		});
		// The video is served by the local test server, so its URL carries the server's port.
		String url = "http://127.0.0.1:" + server.port() + "/media/video1012.mp4";
		assertTrue(texts(video).contains("视频新闻：城市马拉松"));
		VideoView player = (VideoView) video.findViewById(R.id.videoview);
		video.findViewById(R.id.img_playbutton).performClick();
		assertEquals(url, shadowOf(player).getVideoURIString());
		assertTrue(player.isPlaying());
		// Once playing, the large play image hides; play_btn then pauses and resumes.
		assertEquals(View.GONE, video.findViewById(R.id.img_playbutton).getVisibility());
		video.findViewById(R.id.play_btn).performClick();
		assertFalse(player.isPlaying());
		video.findViewById(R.id.play_btn).performClick();
		assertTrue(player.isPlaying());

		// The position goes both ways: 3000 ms set inline shows up in the full screen, and 8000 ms
		// set there shows up inline after resume.
		player.seekTo(3000);
		video.findViewById(R.id.screen_btn).performClick();
		Intent intent = shadowOf(video).getNextStartedActivity();
		assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
		// Pausing before building FullScreenActivity follows the lifecycle order when a new
		// activity covers the old one.
		controller.pause();
		FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
		VideoView big = (VideoView) full.findViewById(R.id.videoview);
		assertEquals(url, shadowOf(big).getVideoURIString());
		assertEquals(3000, big.getCurrentPosition());
		assertTrue(big.isPlaying());
		big.seekTo(8000);
		full.findViewById(R.id.screen_btn).performClick();
		assertTrue(full.isFinishing());

		controller.resume();
		assertTrue(player.isPlaying());
		assertEquals(8000, player.getCurrentPosition());
	}

	@Test
	public void pictureNewsSwipesSavesTheShownPictureCollectsAndShares() throws Exception {
		String uid = reader();
		ShowDtailOfNewsTujiActivity pictures = open("图集新闻：夜色中的老街", ShowDtailOfNewsTujiActivity.class);
		// The counter reads "1/3" with the first caption; after setCurrentItem(1, false) with no
		// animation and an idle looper it reads "2/3".
		assertTrue(texts(pictures).containsAll(java.util.Arrays.asList("1/3", "图集新闻：夜色中的老街 1")));
		ViewPager pager = (ViewPager) pictures.findViewById(R.id.photo_pager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(1, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(texts(pictures).containsAll(java.util.Arrays.asList("2/3", "图集新闻：夜色中的老街 2")));
		assertTrue(currentPage(pager) instanceof ImageView);

		String picture = "http://127.0.0.1:" + server.port() + "/img/atlas1013_2.png";
		// The test computes the file name from the second picture's URL: its hashCode plus ".jpg",
		// under the public Pictures folder in GuoJiTai.
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GuoJiTai/" + picture.hashCode() + ".jpg");
		pictures.findViewById(R.id.ib_download).performClick();
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		waitForToast("下载完成");
		assertTrue(saved.length() > 0);
		// With the file already saved, a second tap gives "已经保存" instead of starting another
		// download.
		pictures.findViewById(R.id.ib_download).performClick();
		assertEquals("已经保存", ShadowToast.getTextOfLatestToast());

		pictures.findViewById(R.id.ib_collect).performClick();
		waitForToast("收藏成功");
		assertNotNull(row("collections", "uid", uid, "newsId", "1013"));
		pictures.findViewById(R.id.ib_collect).performClick();
		waitForToast("取消收藏成功");
		assertEquals(null, row("collections", "uid", uid, "newsId", "1013"));

		share(pictures.findViewById(R.id.ib_share));
		Intent share = shadowOf(pictures).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The picture screen's share text differs in wording from the text screen's, with the same
		// link built from id 1013.
		assertEquals("摘要：图集新闻：夜色中的老街查看原文，猛戳" + Configs.BASE_URL + "news/1013.html", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The media players the app creates from now on, each able to play anything (Robolectric's MediaPlayer knows no media by itself). */
	private static List<MediaPlayer> players() {
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every data source is given a 5000 ms duration and no preparation delay, so any URL
		// plays.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(5000, 0);
			}
		});
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				// Players are recorded in creation order, so the last element is the newest. Call
				// this before the screen creates its player.
				players.add(player);
			}
		});
		return players;
	}

	@Test
	public void audioNewsPlaysPausesAndPlaysOnItsAudio() throws Exception {
		List<MediaPlayer> players = players();
		ShowDeatilsAudioActivity audio = open("音频新闻：早间快讯", ShowDeatilsAudioActivity.class);
		final View play = audio.findViewById(R.id.iv_voice);
		play.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return play.getVisibility() == View.VISIBLE;
			}
		});
		// The newest player is the one the tap created; its data source must be the local server's
		// audio file for news 1014.
		MediaPlayer player = players.get(players.size() - 1);
		assertEquals(DataSource.toDataSource("http://127.0.0.1:" + server.port() + "/media/audio1014_1.wav"), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
		play.performClick();
		// Each toggle tap is followed by idling the main looper before the player's state is
		// checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(player.isPlaying());
		play.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(player.isPlaying());
	}

	@Test
	public void aRecordedVoiceCommentIsUploadedThroughTheServiceAndThenPlaysInTheList() throws Exception {
		// players() comes first so that the players the screen and comment list create are
		// recorded.
		List<MediaPlayer> players = players();
		final String uid = reader();
		ShowDeatilsAudioActivity audio = open("音频新闻：早间快讯", ShowDeatilsAudioActivity.class);
		final ListView comments = (ListView) audio.findViewById(R.id.commentList);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waiting for an existing comment makes sure the list has loaded before recording
				// starts.
				return rowTexts(comments).contains("快讯很及时");
			}
		});

		// record: tap to start, tap to stop; the test speaks into the file the recorder writes
		audio.findViewById(R.id.iv_voicecommenttijiao).performClick();
		View speak = popup().getContentView().findViewById(R.id.speak);
		speak.performClick();
		assertTrue(textsOf(popup().getContentView()).contains("点击停止..."));
		speak.performClick();
		// Stopping a recording queues the upload and shows the uploading status at once.
		assertEquals("正在上传...", ((TextView) audio.findViewById(R.id.tv_statussc)).getText().toString());
		// The recording's path is read from the draft XML of the last queued MainService task; its
		// first list entry is the recorded file. Writing known bytes there lets the upload be
		// compared byte for byte later.
		String recorded = ParseXML.getCaoGaoMsg(new File(MainService.allTask.get(MainService.allTask.size() - 1).getDataXmlPath())).getList().get(0);
		byte[] voice = "RIFF voice of the reader".getBytes("UTF-8");
		FileOutputStream out = new FileOutputStream(recorded);
		out.write(voice);
		out.close();
		// a second comment recorded while the first is still queued
		audio.findViewById(R.id.iv_voicecommenttijiao).performClick();
		popup().getContentView().findViewById(R.id.speak).performClick();
		popup().getContentView().findViewById(R.id.speak).performClick();
		soundInQueuedRecording();

		// the upload services, started as the screen asks: both comments are stored
		Intent service = shadowOf(audio).getNextStartedService();
		assertEquals(MainService.class.getName(), service.getComponent().getClassName());
		// Each started MainService intent is built and run with startCommand(flags 0, startId 1),
		// one per queued comment.
		Robolectric.buildService(MainService.class, service).create().startCommand(0, 1);
		Robolectric.buildService(MainService.class, shadowOf(audio).getNextStartedService()).create().startCommand(0, 1);
		waitForToast("上传成功");
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Two comment rows under the uid means both recordings were stored.
				return rows("comments", "uid", uid).size() == 2;
			}
		});
		// row returns the first matching row in table order, and this assertion expects it to be
		// the first recording, the one holding voice.
		JSONObject comment = row("comments", "uid", uid, "newsId", "1014");
		assertEquals("3", comment.getString("mediaType"));
		// The stored file name is what follows "/upload/" (8 characters), so ".../upload/a.wav"
		// gives "a.wav".
		String file = comment.getString("filePath").substring(comment.getString("filePath").indexOf("/upload/") + 8);
		assertTrue(java.util.Arrays.equals(voice, server.upload(file)));
		assertEquals(View.GONE, audio.findViewById(R.id.rl_pbsc).getVisibility());

		// the list now has the reader's voice row; tapping it plays the comment
		final String name = uid.substring(1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowTexts(comments).contains(name);
			}
		});
		// Each row view is built fresh from the adapter, headers included, and every row that
		// shows the reader's name gets its play area tapped.
		for (int i = 0; i < comments.getCount(); i++) {
			View row = comments.getAdapter().getView(i, null, comments);
			if (textsOf(row).contains(name)) {
				row.findViewById(R.id.rl_voiceplay).performClick();
			}
		}
		// The newest recorded player is the one made by the last tap; the looper is idled before
		// checking that it plays.
		MediaPlayer player = players.get(players.size() - 1);
		assertEquals(DataSource.toDataSource(comment.getString("filePath")), shadowOf(player).getDataSource());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.isPlaying());
	}
}
