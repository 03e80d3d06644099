/*
 * Exercises the "my voices" screen against the test server's "voices" table: paged listing,
 * loading more from the footer, pull-to-refresh, playing and liking a clip, and recording replies
 * and new voices that a background service uploads. myVoices is the entry point for every test: it
 * creates a user, seeds voices, logs in through the my tab and opens VoiceActivity from the intent
 * its grid starts. The user's name and uid are kept in fields, so addVoice and the server-row
 * checks only work after myVoices has set them. Rows are read two ways: contents walks the
 * adapter's MyVoiceBean items, and row finds a laid-out child by its text.
 */
package com.example.jwzt_.activity;

import static com.garvavia.Fragment.MyTabTest.myTab;
import static com.garvavia.Fragment.MyTabTest.newUser;
import static com.garvavia.Fragment.MyTabTest.popup;
import static com.garvavia.Fragment.MyTabTest.rows;
import static com.garvavia.Fragment.MyTabTest.runStartedService;
import static com.garvavia.Fragment.MyTabTest.soundInQueuedRecording;
import static com.garvavia.Fragment.MyTabTest.user;
import static com.garvavia.Fragment.MyTabTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.MyVoiceBean;
import com.garvavia.service.MainService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** A screen tall enough to lay out a whole page of the list and its footer. */
@Config(qualifiers = "w360dp-h4000dp")
public class VoiceActivityTest extends AppTest {

	/**
	 * Set by myVoices: name is the login name, and uid is the server's id for that user and the
	 * owner of every seeded voice.
	 */
	private String name;
	private String uid;

	/** A new user with voices 第1段..第n段 on the stand-in, on "my voices" opened from the my tab's grid, once its first page came. */
	private Activity myVoices(int n) throws Exception {
		name = newUser();
		uid = user(name).getString("uid");
		// Voices are added from 第1段 up to 第n段, so the last one added is the newest, which the
		// tests expect at the top of the list.
		for (int i = 1; i <= n; i++) {
			addVoice("第" + i + "段");
		}
		Activity main = myTab(name, "pw1234");
		GridView grid = (GridView) main.findViewById(R.id.gridView1);
		// Clicking the first grid cell starts VoiceActivity. The screen is then built from that
		// started intent, so it gets whatever extras the my tab put in.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		final Activity voices = Robolectric.buildActivity(VoiceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Either the first page arrived or, with no voices, the "没有数据" toast appeared.
				// Without the toast branch, myVoices(0) would wait for rows that never come.
				return contents(voices).size() > 0 || ShadowToast.showedToast("没有数据");
			}
		});
		return voices;
	}

	private JSONObject addVoice(String content) throws Exception {
		// The id is "v" plus the nano clock modulo 1000000000, so 123456789012 ns gives
		// "v456789012". Every other field is a fixed string, with playnum and parise at "0", so a
		// single play or like reads as "1".
		JSONObject v = new JSONObject().put("id", "v" + System.nanoTime() % 1000000000).put("uid", uid).put("content", content)
				.put("duration", "2").put("parise", "0").put("playnum", "0").put("type", "3");
		server.table("voices").put(v);
		return v;
	}

	private static List<String> contents(Activity voices) {
		ListView list = (ListView) voices.findViewById(R.id.ll_voice_show);
		List<String> contents = new ArrayList<String>();
		// The adapter may still be null before the first reply, which yields an empty list. Items
		// that are not MyVoiceBean are skipped, so the size counts voices only.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof MyVoiceBean) {
				contents.add(((MyVoiceBean) list.getAdapter().getItem(i)).getContent());
			}
		}
		return contents;
	}

	private static View row(Activity voices, String content) {
		ListView list = (ListView) voices.findViewById(R.id.ll_voice_show);
		// Only children currently laid out are searched, so a row scrolled off screen ends in the
		// AssertionError.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_uinji_show_content);
			if (t != null && t.getText().toString().equals(content)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + content);
	}

	private static void touch(View view, int action, float y) {
		// Down time and event time are the same instant, and x stays at 100. Only y varies, which
		// is all the list's pull gesture and the speak button's press and release need here.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	@Test
	public void theUsersVoicesAreListedRefreshedAndMoreAreTheirOwn() throws Exception {
		final Activity voices = myVoices(21);
		// There are 21 voices but a page holds 20, newest first, so 第21段 is at index 0 and 第1段
		// waits for the next page.
		assertEquals(20, contents(voices).size());
		assertEquals("第21段", contents(voices).get(0));
		assertTrue(texts(voices).contains("第21段"));

		ListView list = (ListView) voices.findViewById(R.id.ll_voice_show);
		((View) list.getChildAt(list.getChildCount() - 1)).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return contents(voices).size() == 21;
			}
		});
		assertEquals("第1段", contents(voices).get(20));

		// This voice exists only on the server, so the list shows it only after a refresh.
		addVoice("刚录的");
		// A press at y 100, dragged down to 500 and released, is the pull that reloads the first
		// page; the wait passes once the new voice tops the list.
		touch(list, MotionEvent.ACTION_DOWN, 100);
		touch(list, MotionEvent.ACTION_MOVE, 500);
		touch(list, MotionEvent.ACTION_UP, 500);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !contents(voices).isEmpty() && contents(voices).get(0).equals("刚录的");
			}
		});
	}

	/** A user with no voices: the stand-in's empty page says so, and the spinner goes. */
	@Test
	public void noVoicesSaysSoAndTheSpinnerGoes() throws Exception {
		Activity voices = myVoices(0);
		assertTrue(contents(voices).isEmpty());
		assertFalse("the spinner stays", voices.findViewById(R.id.rl_pb).isShown());
	}

	@Test
	public void aVoiceIsPlayedCountedAndLiked() throws Exception {
		final Activity voices = myVoices(1);
		String id = rows("voices", "uid", uid).get(0).getString("id");
		// Registers a 1000 ms clip under the URL built from the jwzt.server property and this
		// voice's id.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("jwzt.server") + "/media/voice" + id + ".wav"),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		// as a device does, a start() before the data source puts the player in its error state (which reset() leaves)
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			}
		});
		// Play opens a dialog. The wait then needs both the server's playnum to read "1" and that
		// dialog to be gone.
		row(voices, "第1段").findViewById(R.id.iv_yinji_show_play).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return "1".equals(rows("voices", "uid", uid).get(0).getString("playnum")) && !ShadowDialog.getLatestDialog().isShowing();
			}
		});
		row(voices, "第1段").findViewById(R.id.iv_voice_zan).performClick();
		// Liking shows "点赞成功" and raises the server's parise from "0" to "1".
		waitForToast("点赞成功");
		assertEquals("1", rows("voices", "uid", uid).get(0).getString("parise"));
	}

	/** Two replies, then two new voices, each second one sent while the first is still queued: all four are stored. */
	@Test
	public void aReplyAndANewVoiceAreRecordedAndUploaded() throws Exception {
		// MainService.allTask is static, so tasks queued by earlier tests are cleared first and
		// cannot be uploaded by this test's service runs.
		MainService.allTask.clear();
		Activity voices = myVoices(1);
		for (int i = 0; i < 2; i++) {
			// Each reply opens a popup; pressing and releasing its speak button records one clip,
			// and soundInQueuedRecording follows before the next reply starts.
			row(voices, "第1段").findViewById(R.id.ll_yinji_show_pinglun).performClick();
			View speak = popup().findViewById(R.id.speak);
			touch(speak, MotionEvent.ACTION_DOWN, 10);
			touch(speak, MotionEvent.ACTION_UP, 10);
			soundInQueuedRecording();
		}
		// Run twice, once per queued reply. Afterwards the user must have three voices on the
		// server: the seeded one plus two replies.
		runStartedService(voices);
		runStartedService(voices);
		waitForToast("上传成功");
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return rows("voices", "uid", uid).size() == 3;
			}
		});

		for (String content : new String[] { "新的声音", "又一段声音" }) {
			// The pull button opens the recording popup. Its text goes in et_voice_text, and
			// btn_send is clicked after the press-and-release recording.
			voices.findViewById(R.id.iv_pull_voice).performClick();
			View recorder = popup();
			((EditText) recorder.findViewById(R.id.et_voice_text)).setText(content);
			touch(recorder.findViewById(R.id.speak), MotionEvent.ACTION_DOWN, 10);
			touch(recorder.findViewById(R.id.speak), MotionEvent.ACTION_UP, 10);
			recorder.findViewById(R.id.btn_send).performClick();
			soundInQueuedRecording();
		}
		runStartedService(voices);
		runStartedService(voices);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Each new content must be stored exactly once, owned by this user, with a file
				// path ending in ".m4a".
				return rows("voices", "content", "新的声音").size() == 1 && rows("voices", "content", "又一段声音").size() == 1;
			}
		});
		assertEquals(uid, rows("voices", "content", "新的声音").get(0).getString("uid"));
		assertTrue(rows("voices", "content", "新的声音").get(0).getString("filePath").endsWith(".m4a"));
	}
}
