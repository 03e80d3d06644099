/*
 * Drives FileUpManageActivity and FileUploadService together under Robolectric. Each test writes a
 * random-byte video, has FileToZip make its draft and opens the manager with that draft as the
 * "bean" extra. It then starts the service the manager asked for and polls the list's row texts
 * until a status appears. Results are checked against the server's "uploads" table and stored
 * bytes, and against the zip found beside the draft's XML. The service's static queue, screen list
 * and run flag outlive a test, so emptyQueue and stopWorkers reset them around each one.
 */
package com.example.jwzt.fileupmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.RSSBean;
import com.garvavia.core.datedeal.bean.TaskInfo;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.utils.FileToZip;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The upload manager: a recorded video's draft is queued, packed and sent to the stand-in by FileUploadService. */
public class UploadManagerTest extends AppTest {

	/**
	 * Set by logInAsNewUser; upload() matches uploads rows on it, so it stays null in tests that
	 * never log in and upload() must not be called there.
	 */
	private String uid;
	/**
	 * The most recently opened manager; waitForRow, tapRow and runService all read it, so opening
	 * another manager moves them to the new screen.
	 */
	private FileUpManageActivity manager;
	/**
	 * Null at the start of each test, built by the first runService call and reused after it, so
	 * later starts reach the same service instance.
	 */
	private ServiceController<FileUploadService> service;

	/** The service's queue, its run flag and its list of screens are static: each test starts from an empty queue. */
	@Before
	public void emptyQueue() {
		// Clears under the list's own lock so the clear cannot interleave with other code that
		// synchronizes on the same list.
		synchronized (FileUploadService.allTask) {
			FileUploadService.allTask.clear();
		}
		FileUploadService.allActivity.clear();
	}

	/** Ends the worker threads this test's services started (they poll once a second while isrun holds; nothing in the app clears it). */
	@After
	public void stopWorkers() throws Exception {
		// With the flag cleared each worker's polling loop can end within about a second, which
		// the joins below wait for.
		FileUploadService.isrun = false;
		// A worker is recognised by its stack: any thread whose frames include
		// FileUploadService.run is joined, for at most 15 s each.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (frame.getClassName().equals(FileUploadService.class.getName()) && frame.getMethodName().equals("run")) {
					thread.join(15000);
					break;
				}
			}
		}
		// Restored so the next test's service starts workers that keep looping.
		FileUploadService.isrun = true;
	}

	/** A user of its own, logged in through LoginActivity. */
	private void logInAsNewUser() throws Exception {
		// nanoTime keeps name and uid distinct between tests, so upload() finds only this test's
		// record.
		String name = "uploader" + System.nanoTime();
		// The uid always has nine digits: 900000000 plus a remainder below 100000000; for example
		// nanoTime 123456789012 gives 56789012 and uid 956789012.
		uid = String.valueOf(900000000 + System.nanoTime() % 100000000);
		server.table("users").put(new JSONObject().put("uid", uid).put("name", name).put("password", "up123").put("credit", "0"));
		logIn(name, "up123");
	}

	/** The draft of a recorded video, written by FileToZip as the recording screens' callers do. */
	private static RSSBean videoDraft(String title) throws Exception {
		// External storage is the folder mountStorage gives Configs for each test, so the file
		// sits where the app looks for media.
		File video = new File(Environment.getExternalStorageDirectory(), "AnQing/Video/" + title + ".mp4");
		video.getParentFile().mkdirs();
		byte[] data = new byte[60000];
		// Seeding with the title's hash makes the 60000 bytes repeatable for a given title.
		new Random(title.hashCode()).nextBytes(data);
		FileOutputStream out = new FileOutputStream(video);
		out.write(data);
		out.close();
		// Only the first of the seven fields, the title, is filled, and the file list holds just
		// the video; the returned bean carries the draft XML path that zipOf and the delete test
		// read.
		return FileToZip.pathXML(Configs.liveType, new String[] {title, "", "", "", "", "", ""}, new ArrayList<String>(Arrays.asList(video.getPath())));
	}

	/** Opens the manager as the manifest declares it, with the draft as its "bean". */
	private FileUpManageActivity openManager(RSSBean draft) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileUpManageActivity.class);
		// Without a draft the manager shows only what it already holds, which the last check of
		// the delete test relies on.
		if (draft != null) {
			intent.putExtra("bean", draft);
		}
		// setup() takes the activity through create, start and resume, so its list is on screen
		// when this returns.
		manager = Robolectric.buildActivity(FileUpManageActivity.class, intent).setup().get();
		return manager;
	}

	/** Runs the service the manager started (creating it the first time, as the system does). */
	private void runService() {
		// If the manager made no start request this is null and the next line fails with a
		// NullPointerException rather than an assertion message.
		Intent started = shadowOf(manager).getNextStartedService();
		assertEquals(FileUploadService.class.getName(), started.getComponent().getClassName());
		if (service == null) {
			// The first start creates the service with start id 1; every later start reuses it
			// with id 2, as the system hands a new command to a running service.
			service = Robolectric.buildService(FileUploadService.class, started).create().startCommand(0, 1);
		} else {
			service.withIntent(started).startCommand(0, 2);
		}
	}

	private void waitForRow(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// AppTest.waitFor advances the main looper on each poll, so a status the service
				// posts shows up in the texts; it fails after 15 s.
				return texts(manager).contains(text);
			}
		});
	}

	private void tapRow(int row) {
		// Goes through the list's item click listener with this position, as a tap on the row
		// would.
		shadowOf((ListView) manager.findViewById(R.id.lv)).performItemClick(row);
	}

	/** The stand-in's record of this user's upload. */
	private JSONObject upload() throws Exception {
		JSONArray uploads = server.table("uploads");
		JSONObject mine = null;
		// Every row is scanned and the last one with this uid wins; null when the server has no
		// record for the user.
		for (int i = 0; i < uploads.length(); i++) {
			if (uploads.getJSONObject(i).getString("uid").equals(uid)) {
				mine = uploads.getJSONObject(i);
			}
		}
		return mine;
	}

	private static byte[] zipOf(RSSBean draft) throws Exception {
		File dir = new File(draft.getDataXmlPath()).getParentFile();
		File[] zips = dir.listFiles((d, name) -> name.endsWith(".zip"));
		// Exactly one zip must exist in the draft's folder; a second zip there fails this
		// assertion.
		assertEquals(1, zips.length);
		return Files.readAllBytes(zips[0].toPath());
	}

	/**
	 * Before the service runs the first row shows the title and "正在创建...". Once it reads "上传完成",
	 * the row's progress bar has both max and progress equal to the zip's length, so progress is
	 * counted in bytes of the zip.
	 */
	@Test
	public void theDraftIsPackedAndUploadedWithTheHandshakeReportingProgressToTheList() throws Exception {
		logInAsNewUser();
		RSSBean draft = videoDraft("街头现场");
		openManager(draft);
		assertEquals(Arrays.asList("街头现场", "正在创建..."), texts(manager).subList(0, 2));

		runService();
		waitForRow("上传完成");
		byte[] zip = zipOf(draft);
		ProgressBar progress = (ProgressBar) ((ListView) manager.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.progressbar);
		assertEquals(zip.length, progress.getMax());
		assertEquals(zip.length, progress.getProgress());

		JSONObject upload = upload();
		assertEquals(Configs.liveType, upload.getString("tag"));
		assertTrue(upload.getBoolean("done"));
		// The server's stored file must equal the local zip byte for byte.
		assertArrayEquals(zip, server.upload(upload.getString("filename")));
		Set<String> packed = new HashSet<String>();
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
		for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
			packed.add(e.getName());
		}
		String xml = new File(draft.getDataXmlPath()).getName();
		// The zip holds exactly two entries: the video and the draft XML with "-copy" added; for a
		// draft named d.xml that is "d-copy.xml".
		assertEquals(new HashSet<String>(Arrays.asList("街头现场.mp4", xml.replace(".xml", "-copy.xml"))), packed);
	}

	@Test
	public void tapPausesARunningTaskAndTapAgainResumesIt() throws Exception {
		logInAsNewUser();
		RSSBean draft = videoDraft("暂停再续");
		openManager(draft);
		// The stand-in is held while the row turns to uploading, so the tap comes before the first block is sent.
		synchronized (server) {
			runService();
			waitForRow("正在上传...");
			tapRow(0);
			waitForRow("暂停");
		}
		// Once paused, the worker drops the task and the queue drains; the server then has a
		// record with done false and zero stored bytes.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return FileUploadService.allTask.isEmpty();
			}
		});
		assertEquals("暂停", texts(manager).get(1));
		JSONObject upload = upload();
		assertFalse(upload.getBoolean("done"));
		assertEquals(0, server.upload(upload.getString("filename")).length);

		// Tapping the paused row makes the manager ask for the service again, and runService hands
		// that start to the same instance.
		tapRow(0);
		runService();
		waitForRow("上传完成");
		assertTrue(upload().getBoolean("done"));
		// The filename comes from the record read before the resume, so the finished bytes land
		// under the same name.
		assertArrayEquals(zipOf(draft), server.upload(upload.getString("filename")));
	}

	@Test
	public void tapRetriesAFailedTaskFromWhatTheStandInHolds() throws Exception {
		logInAsNewUser();
		RSSBean draft = videoDraft("重试");
		openManager(draft);
		runService();
		// The stand-in answers the manager's closing check (upOver) "0": not finished.
		long end = System.currentTimeMillis() + 15000;
		// Polls the server directly, without running the looper, until the record reads done, for
		// at most 15 s.
		while ((upload() == null || !upload().getBoolean("done")) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		JSONObject upload = upload();
		// upload() returns the table's own object, so this put changes what the server answers
		// from now on.
		upload.put("done", false);
		waitForRow("上传失败，请重新上传");
		assertEquals("上传失败，请重试.", ShadowToast.getTextOfLatestToast());

		tapRow(0);
		runService();
		waitForRow("上传完成");
		assertTrue(upload.getBoolean("done"));
		// The retry sets done again and the stored file ends up equal to the whole zip.
		assertArrayEquals(zipOf(draft), server.upload(upload.getString("filename")));
	}

	@Test
	public void loggedOutTheTaskFailsAndTheStandInGetsNothing() throws Exception {
		GJTApplicationManager.quitClientUser();
		// The count taken before proves that no record is added while logged out.
		int before = server.table("uploads").length();
		openManager(videoDraft("未登录"));
		runService();
		waitForRow("上传失败，请重新上传");
		assertEquals("网络连接异常，请稍后再试...", ShadowToast.getTextOfLatestToast());
		assertTrue(FileUploadService.allTask.isEmpty());
		assertEquals(before, server.table("uploads").length());

		// logged in, the retry runs on the same service
		logInAsNewUser();
		// After logging in, the tap on the failed row starts the service again and runService
		// reuses the instance from the first run.
		tapRow(0);
		runService();
		waitForRow("上传完成");
		assertTrue(upload().getBoolean("done"));
	}

	/** The manager opened again for a second draft lists the first one from its records: that row shows its failure too. */
	@Test
	public void loggedOutBothDraftsOfAManagerOpenedTwiceShowTheFailure() throws Exception {
		GJTApplicationManager.quitClientUser();
		openManager(videoDraft("甲稿"));
		openManager(videoDraft("乙稿"));
		runService();
		// Row texts are title, status, title, status, so index 3 is the second draft's status; the
		// first draft's failure alone does not end the wait.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return FileUploadService.allTask.isEmpty() && texts(manager).get(3).equals("上传失败，请重新上传");
			}
		});
		assertEquals(Arrays.asList("甲稿", "上传失败，请重新上传", "乙稿", "上传失败，请重新上传"), texts(manager));
	}

	@Test
	public void longPressDeletesATaskWithItsFiles() throws Exception {
		RSSBean dropped = videoDraft("先删的稿");
		openManager(dropped);
		openManager(videoDraft("留着的稿"));
		openManager(videoDraft("也留着"));
		// No login and no service run here, so every row keeps its "正在创建..." status.
		assertEquals(Arrays.asList("先删的稿", "正在创建...", "留着的稿", "正在创建...", "也留着", "正在创建..."), texts(manager));

		ListView list = (ListView) manager.findViewById(R.id.lv);
		// The long-click listener is called directly with position 0 and id 0; its dialog's first
		// item is then clicked.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(options).clickOnItem(0);
		// Runs whatever the item click posted to the main thread before the toast, list and files
		// are checked.
		shadowOf(manager.getMainLooper()).idle();
		assertEquals("已删除", ShadowToast.getTextOfLatestToast());
		List<String> left = Arrays.asList("留着的稿", "正在创建...", "也留着", "正在创建...");
		assertEquals(left, texts(manager));
		assertFalse(new File(dropped.getDataXmlPath()).exists());
		// Both the draft XML and its "-copy" file must be gone.
		assertFalse(new File(dropped.getDataXmlPath().replace(".xml", "-copy.xml")).exists());
		// No task left in the queue may still point at the dropped draft.
		for (TaskInfo task : FileUploadService.allTask) {
			assertFalse(dropped.getDataXmlPath().equals(task.getDataXmlPath()));
		}

		// Opening the manager with no draft rebuilds the list from its records, so the deletion
		// must have lasted beyond the old screen.
		openManager(null);
		assertEquals(left, texts(manager));
	}
}
