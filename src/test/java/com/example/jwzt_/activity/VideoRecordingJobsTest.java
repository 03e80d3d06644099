/*
 * Drives the two video recording screens under Robolectric, with the shadow camera and media
 * recorder in place of hardware. Each test opens a screen through open, which also fires the
 * preview surface callbacks, then clicks the single start button that both begins and ends a
 * recording. Private fields are read reflectively to reach the camera and the recorder.
 * recordThreeSeconds is the shared successful path for both screens; the other tests cover
 * closing, the home key, a missing draft, destruction while recording and one device model.
 * Configs' static listener and path fields are shared with the screens, so they are cleared before
 * every test.
 */
package com.example.jwzt_.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.RSSBean;
import com.garvavia.core.datedeal.config.Configs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The two video recorders, CameraTranscribeTest and CameraTranscribeTestMain; Robolectric's camera and recorder stand in for the device. */
public class VideoRecordingJobsTest extends AppTest {

	/**
	 * Holds the path the screen's listener saw, as one slot an anonymous listener can fill. JUnit
	 * makes a new test instance per test, so the slot starts null each time, which the no-draft
	 * test relies on.
	 */
	private final String[] handedBack = new String[1];

	/**
	 * The Configs fields are static. Without this reset, a path or listener set by an earlier test
	 * would still be there when the no-draft test asserts that Configs.videoPath is null.
	 */
	@Before
	public void noListenerYet() {
		Configs.mShowView = null;
		Configs.mShowViews = null;
		Configs.videoPath = null;
	}

	/** Opens a recorder as the manifest declares it, with the "bean" draft when given, and lets the device create its preview surface. */
	private static <T extends Activity> T open(Class<T> screen, RSSBean draft) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// The extra goes in under "bean" only for a non-null draft, so passing null gives an
		// intent with no draft at all.
		if (draft != null) {
			intent.putExtra("bean", draft);
		}
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// surface view exists and has registered its callbacks before the loop below.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.surface)).getFakeSurfaceHolder();
		// The fake surface holder does not call these callbacks itself. Calling surfaceCreated on
		// each lets the screen's own surface code run, and the preview check in recordThreeSeconds
		// depends on it.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return activity;
	}

	private static ShadowMediaRecorder recorder(Activity activity) {
		// The recorder is kept in the activity's private field "mediaRecorder", so a start click
		// must already have created it.
		return shadowOf((MediaRecorder) ReflectionHelpers.getField(activity, "mediaRecorder"));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Start, three seconds of clock, stop: the recording's path reaches Configs, the listener and the result. */
	private void recordThreeSeconds(final Activity recorder) throws Exception {
		Camera preview = ReflectionHelpers.getField(recorder, "camera");
		// Opening alone must have started the preview and requested landscape; the Coolpad test
		// covers the other orientation branch.
		assertTrue(shadowOf(preview).isPreviewing());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, recorder.getRequestedOrientation());

		// The start button toggles: this first click begins recording, and the second click below
		// ends it.
		recorder.findViewById(R.id.start).performClick();
		ShadowMediaRecorder media = recorder(recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, media.getState());
		// The recorder takes its video from the camera at 640 pixels wide; the height is not
		// checked.
		assertEquals(MediaRecorder.VideoSource.CAMERA, media.getVideoSource());
		assertEquals(640, media.getVideoWidth());
		// The check below fixes only the parent directory of the output path. The file name is
		// left free, but it is reused to match Configs, the listener and the file on disk.
		String output = media.getOutputPath();
		assertEquals(new File(Environment.getExternalStorageDirectory(), "AnQing/Video").getPath(), new File(output).getParent());
		assertEquals("开始录制", text(recorder, R.id.tv_status));
		// tv_time shows elapsed time as minutes:seconds, so "00:03" means the screen's clock has
		// ticked three times a second apart.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(recorder, R.id.tv_time).equals("00:03");
			}
		});

		recorder.findViewById(R.id.start).performClick();
		assertEquals("录制结束", text(recorder, R.id.tv_status));
		// The listener copies Configs.videoPath when it runs, so matching both means the screen
		// set the field before calling its listener.
		assertEquals(output, Configs.videoPath);
		assertEquals(output, handedBack[0]);
		assertTrue(new File(output).exists());
		assertTrue(recorder.isFinishing());
		// Stopping ends the screen with result code 10 and a "back" extra whose value is also
		// "back".
		assertEquals(10, shadowOf(recorder).getResultCode());
		assertEquals("back", shadowOf(recorder).getResultIntent().getStringExtra("back"));
	}

	@Test
	public void recordingAVideoHandsItsPathToTheListenerInConfigs() throws Exception {
		CameraTranscribeTest recorder = open(CameraTranscribeTest.class, new RSSBean());
		recorder.setOnShowpopuView(new CameraTranscribeTest.onShowView() {
			public void setOnShowView() {
				handedBack[0] = Configs.videoPath;
			}
		});
		recordThreeSeconds(recorder);
	}

	@Test
	public void theMainRecorderHandsItsPathToItsOwnListener() throws Exception {
		CameraTranscribeTestMain recorder = open(CameraTranscribeTestMain.class, new RSSBean());
		// CameraTranscribeTestMain has its own listener type, onShowViews, but recordThreeSeconds
		// checks the same hand-back.
		recorder.setOnShowpopuView(new CameraTranscribeTestMain.onShowViews() {
			public void setOnShowViews() {
				handedBack[0] = Configs.videoPath;
			}
		});
		recordThreeSeconds(recorder);
	}

	@Test
	public void closeAndTheHomeKeyEndTheScreen() throws Exception {
		Activity idle = open(CameraTranscribeTest.class, new RSSBean());
		// Closing before any recording leaves the recorder field null, so nothing was created that
		// would need releasing.
		idle.findViewById(R.id.tv_close).performClick();
		assertTrue(idle.isFinishing());
		assertNull(ReflectionHelpers.getField(idle, "mediaRecorder"));

		Activity recording = open(CameraTranscribeTestMain.class, new RSSBean());
		recording.findViewById(R.id.start).performClick();
		MediaRecorder media = ReflectionHelpers.getField(recording, "mediaRecorder");
		// The home key arrives as a close-system-dialogs broadcast with reason "homekey". It is
		// delivered through the main looper, hence the wait before checking that the screen
		// finishes and releases the recorder.
		recording.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return recording.isFinishing();
			}
		});
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(media).getState());
	}

	@Test
	public void withoutADraftTheRecordingStopsButNothingIsHandedBack() throws Exception {
		// Unlike every other test here, no draft is passed.
		CameraTranscribeTest recorder = open(CameraTranscribeTest.class, null);
		recorder.setOnShowpopuView(new CameraTranscribeTest.onShowView() {
			public void setOnShowView() {
				handedBack[0] = Configs.videoPath;
			}
		});
		recorder.findViewById(R.id.start).performClick();
		MediaRecorder media = ReflectionHelpers.getField(recorder, "mediaRecorder");
		// The second click still releases the recorder, but the screen shows the "出错啦" toast, sets
		// no path, does not call the listener and stays open.
		recorder.findViewById(R.id.start).performClick();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(media).getState());
		assertEquals("出错啦", ShadowToast.getTextOfLatestToast());
		assertNull(Configs.videoPath);
		assertNull(handedBack[0]);
		assertFalse(recorder.isFinishing());
	}

	@Test
	public void aRecorderDestroyedWhileRecordingStopsItsClock() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(CameraTranscribeTest.class, CameraTranscribeTestMain.class)) {
			// Built directly rather than through open, so no surface callbacks fire; only the
			// clock is checked.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			controller.get().findViewById(R.id.start).performClick();
			controller.pause().stop().destroy();
			// Three seconds of main-looper time pass after destroy. tv_time still reading "00:00"
			// shows that no tick reached the screen once it was gone.
			shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
			assertEquals("00:00", text(controller.get(), R.id.tv_time));
		}
	}

	@Test
	public void onACoolpadThePortraitScreenHandsItsPreviewCameraToTheRecorder() throws Exception {
		// On this model the screen requests no orientation and turns its preview 90 degrees. On
		// start it hands that same preview camera, unlocked, to the recorder.
		ShadowBuild.setModel("Coolpad 8720L");
		Activity recorder = open(CameraTranscribeTest.class, new RSSBean());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, recorder.getRequestedOrientation());
		Camera preview = ReflectionHelpers.getField(recorder, "camera");
		assertEquals(90, shadowOf(preview).getDisplayOrientation());
		recorder.findViewById(R.id.start).performClick();
		assertSame(preview, recorder(recorder).getCamera());
		assertFalse(shadowOf(preview).isLocked());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder(recorder).getState());
	}
}
