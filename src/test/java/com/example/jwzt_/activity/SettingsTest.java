/*
 * Tests the settings screen and the suggestion form: clearing the cache, logging out, sending
 * feedback to the test server, and how empty, blank and unreachable submissions are refused. Users
 * come from MyTabTest's helpers. settings opens the screen from position 3 of the my tab's grid,
 * and submit fills both fields and presses submit for each feedback test.
 */
package com.example.jwzt_.activity;

import static com.garvavia.Fragment.MyTabTest.myTab;
import static com.garvavia.Fragment.MyTabTest.newUser;
import static com.garvavia.Fragment.MyTabTest.revisit;
import static com.garvavia.Fragment.MyTabTest.rows;
import static com.garvavia.Fragment.MyTabTest.text;
import static com.garvavia.Fragment.MyTabTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.GridView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.config.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

public class SettingsTest extends AppTest {

	/** The settings screen opened from the my tab's grid of the logged-in user. */
	private static Activity settings(Activity main) {
		GridView grid = (GridView) main.findViewById(R.id.gridView1);
		// Grid position 3 is the settings entry.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static void submit(Activity suggestion, String message) {
		((EditText) suggestion.findViewById(R.id.et_suggest_content)).setText(message);
		((EditText) suggestion.findViewById(R.id.et_tel)).setText("13800000000");
		suggestion.findViewById(R.id.ib_submit).performClick();
	}

	@Test
	public void clearingTheCacheDeletesTheCachedFilesAndLogOutLogsOut() throws Exception {
		String name = newUser();
		Activity main = myTab(name, "pw1234");
		// Lists what the tabs have cached by now. At least one file must exist, or the deletion
		// check below would prove nothing.
		String[] cached = new File(Configs.getDir).list();
		assertTrue(cached.length > 0);
		new File(Configs.getimgDir).mkdirs();
		// An image cache file is created here so that its removal can be checked too.
		new File(Configs.getimgDir, "12345").createNewFile();
		Activity settings = settings(main);
		settings.findViewById(R.id.ll_clear).performClick();
		// the home tab's pages may still be caching answers afresh meanwhile: what was cached is gone
		assertFalse(new File(Configs.getDir, cached[0]).exists());
		assertFalse(new File(Configs.getimgDir, "12345").exists());

		settings.findViewById(R.id.ll_yijian).performClick();
		assertEquals(SuggestionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		settings.findViewById(R.id.ll_quit).performClick();
		// Logging out finishes the screen, clears the in-memory user and stores an empty name
		// instead of removing the key, so the lookup reads "" and not the null default.
		assertTrue(settings.isFinishing());
		assertNull(GJTApplicationManager.getClientUser());
		assertEquals("", settings.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("name", null));
		// Bringing main back lets the my tab redraw with the login button and an empty name.
		revisit(main);
		assertTrue(main.findViewById(R.id.bt_login).isShown());
		assertEquals("", text(main, R.id.myName));
	}

	@Test
	public void feedbackGoesToTheStandIn() throws Exception {
		Activity main = myTab(newUser(), "pw1234");
		Activity settings = settings(main);
		settings.findViewById(R.id.ll_yijian).performClick();
		final Activity suggestion = Robolectric.buildActivity(SuggestionActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		// nanoTime makes the message unique, so the server row can be found by its content even if
		// earlier runs left feedback behind.
		String message = "希望增加夜间模式 " + System.nanoTime();
		submit(suggestion, message);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return suggestion.isFinishing();
			}
		});
		assertEquals("您的建议已经提交，感谢您的关注", ShadowToast.getTextOfLatestToast());
		assertEquals("13800000000", rows("feedback", "content", message).get(0).getString("phone"));
	}

	@Test
	public void anEmptyMessageIsRefusedAndABlankOneFailsOnTheStandIn() throws Exception {
		final Activity suggestion = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
		// The row count is taken before submitting, to show afterwards that the blank submission
		// added nothing.
		int feedback = server.table("feedback").length();
		submit(suggestion, "");
		// Empty text is refused on the device with a dialog, and the form stays open.
		assertEquals("建议内容不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(suggestion.isFinishing());
		// Whitespace passes the check on the device, but the server refuses it, which gives the
		// failure toast.
		submit(suggestion, "   ");
		waitForToast("提交失败，请稍候再试");
		assertEquals(feedback, server.table("feedback").length());
	}

	@Test
	public void withoutANetworkTheTypedSuggestionStays() throws Exception {
		String commit = Configs.CommitSuggest;
		// The URL is swapped only while the activity is set up and is restored right after. The
		// submission still fails, so the screen keeps the address it read at setup, and other
		// tests see the real field.
		Configs.CommitSuggest = "http://127.0.0.1:1/feedback";
		Activity suggestion = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
		Configs.CommitSuggest = commit;
		submit(suggestion, "希望增加夜间模式");
		waitForToast("网络连接异常");
		assertFalse(suggestion.isFinishing());
		// Both typed fields survive the failure.
		assertEquals("希望增加夜间模式", text(suggestion, R.id.et_suggest_content));
		assertEquals("13800000000", text(suggestion, R.id.et_tel));
	}
}
