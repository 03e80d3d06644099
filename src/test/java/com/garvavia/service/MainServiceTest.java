/*
 * Records two takes on a reward page, saves each into MainService's task queue, then starts the
 * service once per save and checks the toasts, the server's "teams" table and that the queue
 * empties. The page helpers come from ChallengeDetailsActivityTest: watchMedia runs before each
 * test and dropExtraRows after it. run() checks that a started service intent targets MainService,
 * then builds the service and delivers one start command.
 */
package com.garvavia.service;

import static com.example.jwzt_.activity.ChallengeDetailsActivityTest.open;
import static com.example.jwzt_.activity.ChallengeDetailsActivityTest.popup;
import static com.example.jwzt_.activity.ChallengeDetailsActivityTest.tap;
import static com.example.jwzt_.activity.ChallengeDetailsActivityTest.user;
import static com.example.jwzt_.activity.ChallengeDetailsActivityTest.writeTake;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.example.jwzt_.activity.ChallengeDetailsActivityTest;
import com.garvavia.core.datedeal.config.Configs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

public class MainServiceTest extends AppTest {

	@Before
	public void setUp() {
		ChallengeDetailsActivityTest.watchMedia();
	}

	@After
	public void tearDown() {
		ChallengeDetailsActivityTest.dropExtraRows();
	}

	static void run(Intent service) {
		assertEquals(MainService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(MainService.class, service).create().startCommand(0, 1);
	}

	static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	/** Two saved entries wait in the queue and run in turn: the first is published, the second refused (one entry each); an archive that cannot be written fails. */
	@Test
	public void queuedUploadsRunInTurnAndEachOutcomeReachesTheScreen() throws Exception {
		user("9491", "歌者九四九一");
		logIn("歌者九四九一", "pw9491");
		Activity page = open("2221", "声音悬赏");
		tap(page.findViewById(R.id.img_challenge));
		tap(popup().getContentView().findViewById(R.id.speak));
		tap(page.findViewById(R.id.img_popushow));
		tap(popup().getContentView().findViewById(R.id.speak));
		View save = popup().getContentView().findViewById(R.id.iv_save);
		tap(save);
		tap(save);
		// Two saves put two tasks in the queue. writeTake(0) and writeTake(1) then provide each
		// task's recording before either service runs.
		assertEquals(2, MainService.allTask.size());
		writeTake(0);
		writeTake(1);
		run(shadowOf(page).getNextStartedService());
		run(shadowOf(page).getNextStartedService());
		// The test waits for the failure toast, then checks that the success toast was shown as
		// well. Exactly one teams row for uid 9491 means only one of the two uploads was
		// published.
		waitFor(toast("上传失败"));
		assertTrue(ShadowToast.showedToast("上传成功"));
		int entries = 0;
		for (int i = 0; i < server.table("teams").length(); i++) {
			entries += server.table("teams").getJSONObject(i).getString("uid").equals("9491") ? 1 : 0;
		}
		assertEquals(1, entries);
		assertTrue(MainService.allTask.isEmpty());

		tap(page.findViewById(R.id.img_challenge));
		tap(popup().getContentView().findViewById(R.id.iv_save));
		// mkdirs returns true only when it creates the directory, so a directory now stands at the
		// archive's path. The upload cannot write its zip there, fails with "链接失败" and still
		// leaves the queue empty.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "GuoJiTai/uploading/" + Configs.uploadUUID + ".zip").mkdirs());
		run(shadowOf(page).getNextStartedService());
		waitFor(toast("链接失败"));
		assertTrue(MainService.allTask.isEmpty());
	}
}
