/*
 * Tests the "my" tab and provides public static helpers other tests reuse. newUser adds a uniquely
 * named user to the server's users table, so each test's sign-ins, credit and uploads touch only
 * its own user. myTab logs out, starts the app on the tab, and optionally logs in through
 * LoginActivity and revisits the tab. The tests check the logged-out state, the profile and grid
 * targets, tap sign-in with its credit and the state after a revisit, a gallery picture becoming
 * the avatar, and two voice sign-ins. The voice sign-ins have their recordings filled with bytes
 * and are uploaded by running the MainService instances the app started.
 */
package com.garvavia.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.example.jwzt_.activity.CollectActivity;
import com.example.jwzt_.activity.JifenActivity;
import com.example.jwzt_.activity.LoginActivity;
import com.example.jwzt_.activity.StartTest;
import com.example.jwzt_.activity.MainActivity;
import com.example.jwzt_.activity.OrderActivity;
import com.example.jwzt_.activity.SettingActivity;
import com.example.jwzt_.activity.VoiceActivity;
import com.example.jwzt_.activity.WelcomeImgActivity;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.guide.GuideActivity;
import com.garvavia.service.MainService;
import com.garvavia.utils.ParseXML;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MyTabTest extends AppTest {

	/**
	 * This counter is added to every generated name and uid, so two users differ even if nanoTime
	 * repeats.
	 */
	private static int users;

	/** A user of the stand-in of its own, so that what a test signs or changes is its own. */
	public static String newUser() throws Exception {
		// ++users runs first, so the first user gets suffix 1. For example, nanoTime ending in
		// 12345678 on the third call gives "my12345678_3".
		String name = "my" + System.nanoTime() % 100000000 + "_" + ++users;
		// The append to the users table is done while holding server's monitor.
		synchronized (server) {
			// The uid is "7", then nanoTime mod 10^8, then the counter. The starting credit "3" is
			// what the tab shows as "3分".
			server.table("users").put(new JSONObject().put("uid", "7" + System.nanoTime() % 100000000 + users).put("name", name)
					.put("password", "pw1234").put("credit", "3"));
		}
		return name;
	}

	/**
	 * Linear scan that returns the first row with the name, or null if there is none.
	 */
	public static JSONObject user(String name) throws Exception {
		JSONArray users = server.table("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("name").equals(name)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	/** The app started logged out, on the my tab; with a name, logged in there through its login button. */
	public static Activity myTab(String name, String password) throws Exception {
		// Logging out first means no user logged in by an earlier test carries into this one.
		GJTApplicationManager.quitClientUser();
		Activity main = StartTest.start();
		main.findViewById(R.id.rb_my).performClick();
		// Idling runs the work the tab switch posted before the tab's views are used.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		if (name != null) {
			main.findViewById(R.id.bt_login).performClick();
			// Robolectric records started activities but does not launch them, so LoginActivity is
			// built here from the intent main started.
			final Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
			((EditText) login.findViewById(R.id.yonghuming)).setText(name);
			((EditText) login.findViewById(R.id.edit_mima)).setText(password);
			login.findViewById(R.id.denglu).performClick();
			// The login screen finishing itself is taken as the signal that the login succeeded.
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return login.isFinishing();
				}
			});
			// Pausing and resuming lets the tab pick up the logged-in user.
			revisit(main);
		}
		return main;
	}

	/** Leaving the screen and coming back to it. */
	public static void revisit(Activity activity) {
		// Pausing and then resuming through the instrumentation runs the same lifecycle callbacks
		// as leaving and returning. Idling then runs what onResume posted.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	private static Bitmap bitmapOf(ImageView view) {
		// Gives null when the drawable is missing or is not a BitmapDrawable, because instanceof
		// is false for null.
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	/** The content of the popup the screen opened last. */
	public static View popup() {
		// The popup is found through the application's shadow.
		return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** What the microphone gives: sound in the files the recording left for the queued upload. */
	public static void soundInQueuedRecording() throws Exception {
		// Takes the last task in MainService.allTask, reads the file list from its data XML, and
		// writes 3000 bytes into each file, so the upload has content.
		for (String path : ParseXML.getCaoGaoMsg(new File(MainService.allTask.get(MainService.allTask.size() - 1).getDataXmlPath())).getList()) {
			FileOutputStream out = new FileOutputStream(path);
			out.write(new byte[3000]);
			out.close();
		}
	}

	/** Runs the upload service as the app started it. */
	public static void runStartedService(Activity activity) {
		// This asserts that the next started service is MainService, then creates it and delivers
		// one start command with flags 0 and startId 1.
		Intent intent = shadowOf(activity).getNextStartedService();
		assertEquals(MainService.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1);
	}

	/**
	 * optString returns "" for a missing key, so a row without the key matches only the value "".
	 */
	public static List<JSONObject> rows(String table, String key, String value) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray rows = server.table(table);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).optString(key).equals(value)) {
				list.add(rows.getJSONObject(i));
			}
		}
		return list;
	}

	@Test
	public void loggedOutTheTabOffersTheLoginButtonWhichOpensLogin() throws Exception {
		Activity main = myTab(null, null);
		assertTrue(main.findViewById(R.id.bt_login).isShown());
		// With nobody logged in, the name field is empty.
		assertEquals("", text(main, R.id.myName));
		main.findViewById(R.id.bt_login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.clicksignin).performClick();
		// Tapping sign-in while logged out only shows this toast.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedInTheTabShowsTheProfileAndTheGridOpensTheScreens() throws Exception {
		String name = newUser();
		Activity main = myTab(name, "pw1234");
		assertFalse(main.findViewById(R.id.bt_login).isShown());
		assertEquals(name, text(main, R.id.myName));
		assertEquals("3分", text(main, R.id.myIntegral));
		final ImageView head = (ImageView) main.findViewById(R.id.myheadportrait);
		// Polls until the head image shows the loaded bitmap, recognized by its width of 8.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Bitmap b = bitmapOf(head);
				return b != null && b.getWidth() == 8;
			}
		});
		GridView grid = (GridView) main.findViewById(R.id.gridView1);
		// Grid positions 0 to 3 open these screens in this order.
		Class<?>[] screens = {VoiceActivity.class, JifenActivity.class, OrderActivity.class, SettingActivity.class};
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		main.findViewById(R.id.collect).performClick();
		assertEquals(CollectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapSignInIsRecordedShownAndComesBackOnTheNextVisit() throws Exception {
		String name = newUser();
		final Activity main = myTab(name, "pw1234");
		assertEquals("点击签到", text(main, R.id.tv_clickqiandao));
		// Tapping sign-in adds 5 to the starting credit: 3 + 5 = 8 on the server.
		main.findViewById(R.id.clicksignin).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "已签到".equals(text(main, R.id.tv_clickqiandao));
			}
		});
		assertEquals("签到成功，积分+5", ShadowToast.getTextOfLatestToast());
		assertEquals("8", user(name).getString("credit"));
		// A second tap on the same day shows a toast instead of signing in again.
		main.findViewById(R.id.clicksignin).performClick();
		assertEquals("今天已签过", ShadowToast.getTextOfLatestToast());

		// the next visit: the user kept since the login still says "not signed"; the stand-in's status wins
		assertEquals("1", GJTApplicationManager.getClientUser().getContentstatus());
		// The cached user still has contentstatus "1", but after the revisit the label shows
		// signed. So the state read from the server overrides the cached one.
		revisit(main);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "已签到".equals(text(main, R.id.tv_clickqiandao));
			}
		});
		// A tap sign-in leaves the voice sign-in label unchanged.
		assertEquals("声音签到", text(main, R.id.tv_voiceqiandao));
	}

	@Test
	public void aPictureFromTheGalleryBecomesTheAvatarOnTheStandIn() throws Exception {
		String name = newUser();
		final Activity main = myTab(name, "pw1234");
		final String uid = user(name).getString("uid");
		main.findViewById(R.id.myheadportrait).performClick();
		popup().findViewById(R.id.bt_xiangce).performClick();
		// The gallery button starts an ACTION_PICK request for a result. That request is answered
		// below with a picked file.
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A 20×12 PNG written to the cache dir serves as the picked picture.
		File picture = new File(main.getCacheDir(), "gallery.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(20, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The result is delivered as if the gallery returned the file's Uri.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The upload is named "avatar" + uid + ".png", so the wait ends only when this
				// user's avatar has been uploaded.
				return server.upload("avatar" + uid + ".png") != null;
			}
		});
		assertTrue(user(name).getString("avatarPath").endsWith("/upload/avatar" + uid + ".png"));
		// Width 20 shows that the head image now shows the picked picture rather than the earlier
		// width-8 one.
		assertEquals(20, bitmapOf((ImageView) main.findViewById(R.id.myheadportrait)).getWidth());
	}

	@Test
	public void voiceSignInRecordsUploadsAndIsShownSigned() throws Exception {
		// Clearing allTask makes the last queued task the one this test records, which
		// soundInQueuedRecording relies on.
		MainService.allTask.clear();
		String name = newUser();
		final Activity main = myTab(name, "pw1234");
		final String uid = user(name).getString("uid");
		// a second sign-in recorded while the first is still queued is stored too (the credit comes once)
		for (int i = 0; i < 2; i++) {
			main.findViewById(R.id.voicesignin).performClick();
			View speak = popup().findViewById(R.id.speak);
			// The speak button is tapped twice in each round. After that the round's queued task
			// has files for soundInQueuedRecording to fill.
			speak.performClick();
			speak.performClick();
			soundInQueuedRecording();
		}
		// Each recording started its own service, so each of the two is run.
		runStartedService(main);
		runStartedService(main);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Both the label and the two stored voice rows are awaited, because the uploads
				// finish separately.
				return "已签到".equals(text(main, R.id.tv_voiceqiandao)) && rows("voices", "uid", uid).size() == 2;
			}
		});
		List<JSONObject> voices = rows("voices", "uid", uid);
		assertEquals("4", voices.get(0).getString("type"));
		assertEquals("4", voices.get(1).getString("type"));
		// 13 is the starting 3 plus 10, from the two recordings together.
		assertEquals("13", user(name).getString("credit"));
		main.findViewById(R.id.voicesignin).performClick();
		// After the voice sign-in, another voice tap the same day only shows this toast.
		assertEquals("今天已签过", ShadowToast.getTextOfLatestToast());
	}
}
