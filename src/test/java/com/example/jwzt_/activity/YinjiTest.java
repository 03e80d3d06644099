/*
 * Covers the 印记 family-group feature: the menu that maps each group view to a name and numeric
 * code, a group's friend list with its search box, adding a friend, and a friend's voice page with
 * paging, refresh and playback. The helpers at the top write users, friendships and voices
 * straight into the test server's tables. Each screen is then built from the very intent the
 * previous screen started, so each step also checks what was passed along. Waiting is done by
 * polling conditions over the displayed texts or adapters, since replies arrive after the click
 * that asked for them.
 */
package com.example.jwzt_.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.MyVoiceBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class YinjiTest extends AppTest {
	/**
	 * Static and only ever increased, so users made here get distinct uids starting at 71500 for
	 * the whole run.
	 */
	private static int nextUid = 71500;

	/** A user of the stand-in, password "pw"; returns the uid. */
	private static String person(String name) throws Exception {
		// Post-increment: the first call returns "71500" and the next "71501".
		String uid = String.valueOf(nextUid++);
		server.table("users").put(new JSONObject().put("uid", uid).put("name", name).put("password", "pw"));
		return uid;
	}

	private static void befriend(String uid, String fuid, String group) throws Exception {
		// One row covers one direction only: uid lists fuid under the given group code, and no
		// reverse row is added.
		server.table("friends").put(new JSONObject().put("uid", uid).put("fuid", fuid).put("fgroup", group).put("datetime", "2024-05-01 12:00:00"));
	}

	/**
	 * Counts rather than tests presence, so a duplicate row written by one submit would show as 2
	 * instead of 1.
	 */
	private static int friendRows(String uid, String fuid, String group) throws Exception {
		int n = 0;
		for (int i = 0; i < server.table("friends").length(); i++) {
			JSONObject r = server.table("friends").getJSONObject(i);
			if (r.getString("uid").equals(uid) && r.getString("fuid").equals(fuid) && r.getString("fgroup").equals(group)) {
				n++;
			}
		}
		return n;
	}

	/** The intent the 印记 menu builds for the group shown by the view. */
	private static Intent groupIntent(int view) {
		// A fresh menu is built for each call, so its started-intent queue holds only the intent
		// from this click.
		Activity menu = Robolectric.buildActivity(YinjiActivity.class).setup().get();
		menu.findViewById(view).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	/**
	 * With shown true it waits until every text is displayed, and with false until none is. For
	 * example, until(group, false, "林小红") passes once that name is gone, whatever else shows.
	 */
	private static void until(final Activity activity, final boolean shown, final String... texts) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (String t : texts) {
					if (texts(activity).contains(t) != shown) {
						return false;
					}
				}
				return true;
			}
		});
	}

	private static ListAdapter rows(ListView list) {
		// A list with a header or footer wraps its adapter in HeaderViewListAdapter. Unwrapping
		// makes counts and positions refer to voices only, so a page of 10 counts as 10.
		return list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
	}

	@Test
	public void menuScreenOpensEachGroupWithItsNameAndCodeAndGoesBack() throws Exception {
		Activity menu = Robolectric.buildActivity(YinjiActivity.class).setup().get();
		// containsAll ignores order and extra texts, so this only checks that the title and the
		// eight group names are on screen.
		assertTrue(texts(menu).containsAll(java.util.Arrays.asList("印记", "重孙辈", "孙辈", "子辈", "同辈", "朋友", "叔辈", "父辈", "祖辈")));
		// The three arrays line up by index, from tv_chongsun giving 重孙辈 with code 8 down to
		// view_back_bottom giving 祖辈 with code 1; tv_farthers gives 父辈 "5" and tv_tongbei gives 同辈
		// "2".
		int[] views = {R.id.tv_chongsun, R.id.tv_grandson, R.id.tv_son, R.id.tv_farthers, R.id.tv_uncles, R.id.tv_friends, R.id.tv_tongbei, R.id.view_back_bottom};
		String[] names = {"重孙辈", "孙辈", "子辈", "父辈", "叔辈", "朋友", "同辈", "祖辈"};
		String[] groups = {"8", "7", "6", "5", "4", "3", "2", "1"};
		for (int i = 0; i < views.length; i++) {
			// The menu is not rebuilt between clicks; each getNextStartedActivity takes the intent
			// of the click just made.
			menu.findViewById(views[i]).performClick();
			Intent intent = shadowOf(menu).getNextStartedActivity();
			assertEquals(YinjiChildActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(names[i], intent.getStringExtra("name"));
			assertEquals(groups[i], intent.getStringExtra("group"));
		}
		menu.findViewById(R.id.iv_TitleBtnLeft).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void groupListsTheStandInsFriendsAndTheSearchFiltersThemByName() throws Exception {
		String me = person("yj_list");
		// Two friends go in group 2 and one in group 3, so the 同辈 screen must list only the first
		// two.
		befriend(me, person("林小明"), "2");
		befriend(me, person("林小红"), "2");
		befriend(me, person("赵大伟"), "3");
		logIn("yj_list", "pw");
		Activity group = Robolectric.buildActivity(YinjiChildActivity.class, groupIntent(R.id.tv_tongbei)).setup().get();
		until(group, true, "林小明", "林小红");
		// the screen loads again in onResume; the search starts once that reply is in too
		waitForTasks();
		// An exact list, order included: the title, the group name, then each friend followed by
		// the group name again. 赵大伟 from group 3 must be absent.
		assertEquals(java.util.Arrays.asList("印记", "同辈", "林小明", "同辈", "林小红", "同辈"), texts(group));
		assertEquals(View.GONE, group.findViewById(R.id.rl_pb).getVisibility());

		EditText search = (EditText) group.findViewById(R.id.ed_seach);
		// "明" matches only 林小明, so the wait is for 林小红 to disappear.
		search.setText("明");
		until(group, false, "林小红");
		assertTrue(texts(group).contains("林小明"));
		// a shorter key widens again, over the whole group
		search.setText("林");
		until(group, true, "林小明", "林小红");
		// An empty key shows the whole group again.
		search.setText("");
		until(group, true, "林小明", "林小红");
	}

	@Test
	public void groupLoggedOutShowsTheLoginMessage() throws Exception {
		GJTApplicationManager.quitClientUser();
		Activity group = Robolectric.buildActivity(YinjiChildActivity.class, groupIntent(R.id.tv_friends)).setup().get();
		// With no logged-in user the screen toasts "请先登录" once the main looper runs, hides its
		// spinner and leaves the list empty.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, group.findViewById(R.id.rl_pb).getVisibility());
		assertEquals(0, ((ListView) group.findViewById(R.id.lv_yinji)).getCount());
	}

	@Test
	public void addedFriendGoesToTheStandInAndThenShowsInTheGroup() throws Exception {
		String me = person("yj_add");
		String friend = person("钱阿强");
		logIn("yj_add", "pw");
		ActivityController<YinjiChildActivity> groupScreen = Robolectric.buildActivity(YinjiChildActivity.class, groupIntent(R.id.tv_friends)).setup();
		final Activity group = groupScreen.get();
		// The right title button opens the add screen with this group's code, "3" for the 朋友
		// entry.
		group.findViewById(R.id.iv_TitleBtnRigh).performClick();
		Intent intent = shadowOf(group).getNextStartedActivity();
		assertEquals("3", intent.getStringExtra("group"));
		final Activity add = Robolectric.buildActivity(AddPersonActivity.class, intent).setup().get();

		// Submitting an empty field is refused on the spot: the toast "添加的信息不能为空" appears and the
		// screen stays open.
		add.findViewById(R.id.btn_add_person_submit).performClick();
		assertEquals("添加的信息不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		((EditText) add.findViewById(R.id.et_add_person_search)).setText("钱阿强");
		add.findViewById(R.id.btn_add_person_submit).performClick();
		// The screen finishing marks the end of the add; only then are the success toast and the
		// single friends row for group "3" checked.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return add.isFinishing();
			}
		});
		assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, friendRows(me, friend, "3"));

		// The same screen is not rebuilt: pausing and resuming it is enough for 钱阿强 to appear.
		groupScreen.pause().resume();
		until(group, true, "钱阿强");
	}

	@Test
	public void addFriendRefusalsAreShown() throws Exception {
		String me = person("yj_refused");
		// Only the group code is passed, and the same intent is reused for both attempts.
		Intent intent = new Intent().putExtra("group", "4");
		GJTApplicationManager.quitClientUser();
		Activity add = Robolectric.buildActivity(AddPersonActivity.class, intent).setup().get();
		((EditText) add.findViewById(R.id.et_add_person_search)).setText("无此人");
		add.findViewById(R.id.btn_add_person_submit).performClick();
		// Logged out, the refusal comes at once, so the toast is read without waiting.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		logIn("yj_refused", "pw");
		final Activity again = Robolectric.buildActivity(AddPersonActivity.class, intent).setup().get();
		((EditText) again.findViewById(R.id.et_add_person_search)).setText("无此人");
		// Logged in, "无此人" matches no user, and the server's "用户不存在" arrives later. The loop after
		// the wait checks that no friends row was written for this user.
		again.findViewById(R.id.btn_add_person_submit).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "用户不存在".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		for (int i = 0; i < server.table("friends").length(); i++) {
			assertFalse(server.table("friends").getJSONObject(i).getString("uid").equals(me));
		}
	}

	@Test
	public void friendsPageShowsTheirVoicesPagedRefreshedAndPlaysOne() throws Exception {
		String me = person("yj_show");
		String friend = person("孙歌手");
		befriend(me, friend, "7");
		for (int i = 1; i <= 12; i++) {
			// Ids are "716" joined with 10+i, so i=1 gives "71611" and i=12 gives "71622", the
			// newest.
			server.table("voices").put(new JSONObject().put("id", "716" + (10 + i)).put("uid", friend).put("content", "孙的第" + i + "段").put("duration", "2")
					.put("parise", "0").put("playnum", "0").put("type", "3"));
		}
		logIn("yj_show", "pw");
		final Activity group = Robolectric.buildActivity(YinjiChildActivity.class, groupIntent(R.id.tv_grandson)).setup().get();
		until(group, true, "孙歌手");
		ListView friends = (ListView) group.findViewById(R.id.lv_yinji);
		// Clicking the first friend row starts the show screen with the friend's uid under "fuid".
		friends.performItemClick(friends.getChildAt(0), 0, 0);
		Intent intent = shadowOf(group).getNextStartedActivity();
		assertEquals(friend, intent.getStringExtra("fuid"));
		final Activity show = Robolectric.buildActivity(YinjiShowActivity.class, intent).setup().get();
		final ListView voices = (ListView) show.findViewById(R.id.ll_yinji_show);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter may be null until the first reply. A page holds 10 voices, newest
				// first, so item 9 is 孙的第3段, counting down from 12.
				return rows(voices) != null && rows(voices).getCount() == 10;
			}
		});
		assertTrue(texts(show).containsAll(java.util.Arrays.asList("孙歌手", "孙的第12段")));
		assertEquals("孙的第3段", ((MyVoiceBean) rows(voices).getItem(9)).getContent());

		// More: the footer appends the second page.
		voices.getAdapter().getView(voices.getAdapter().getCount() - 1, null, voices).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(voices).getCount() == 12;
			}
		});
		assertEquals("孙的第1段", ((MyVoiceBean) rows(voices).getItem(11)).getContent());

		// Refresh: a pull down at the top reloads the first page.
		voices.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// A press at y 50 moves in steps of 50 down to 450, with event time t + y, so each step is
		// 50 ms after the last. The release at t + 500 triggers the reload back to a first page of
		// 10.
		for (int y = 50; y <= 450; y += 50) {
			voices.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 50 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		voices.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 450, 0));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(voices).getCount() == 10;
			}
		});
		assertEquals("孙的第12段", ((MyVoiceBean) rows(voices).getItem(0)).getContent());

		// Play the newest: the stand-in counts the play; its clip plays in a dialog, which the stop button
		// pauses and resumes, and which closes when the clip ends.
		// The adapter calls start() on a new player before its data source, which Android ignores; the shadow's
		// default lets that call through and fails, so it emulates Android's invalid-state handling instead.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			}
		});
		// The newest voice, 71622, is the top row; its clip is registered as 5000 ms long at the
		// server's port.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:" + server.port() + "/media/voice71622.wav"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		View row = null;
		// The first laid-out child that has a play button is taken; children without one are
		// skipped.
		for (int i = 0; i < voices.getChildCount() && row == null; i++) {
			if (voices.getChildAt(i).findViewById(R.id.iv_yinji_show_play) != null) {
				row = voices.getChildAt(i);
			}
		}
		row.findViewById(R.id.iv_yinji_show_play).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The first stop click pauses playback: 10 s pass, twice the clip length, and the dialog
		// is still up. The second click resumes, and 5 s later the clip has played out and the
		// dialog is closed.
		dialog.findViewById(R.id.yinji_play_bottom_stop).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.yinji_play_bottom_stop).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		assertFalse(dialog.isShowing());
		// The play count is kept on the server, so the row is polled until playnum reads "1".
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return voice("71622").getString("playnum").equals("1");
			}
		});
	}

	private static JSONObject voice(String id) throws Exception {
		// Linear search by id; returns null when no row has it.
		for (int i = 0; i < server.table("voices").length(); i++) {
			if (server.table("voices").getJSONObject(i).getString("id").equals(id)) {
				return server.table("voices").getJSONObject(i);
			}
		}
		return null;
	}
}
