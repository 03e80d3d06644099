package com.example.jwzt_;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.example.jwzt_.activity.LoginActivity;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.config.Configs;

import station.StationServer;

/** Runs the app under Robolectric against the server stand-in, which the app reaches through jwzt.server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static StationServer server;

	@BeforeClass
	public static void startStation() {
		if (server == null) {
			server = StationServer.start(0);
			System.setProperty("jwzt.server", "http://127.0.0.1:" + server.port());
		}
	}

	/** A mounted card, and the paths a fresh start of the app's process gives Configs (Robolectric makes new folders for each test). */
	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Configs.getStorage = Environment.getExternalStorageDirectory();
		Configs.getDir = Configs.getStorage + Configs.jsonpath;
		Configs.getimgDir = Configs.getStorage + Configs.imagepath;
	}

	/** Runs the main looper, its clock 100 ms a step, until the condition holds, while the app's own threads talk to the stand-in. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Waits until the AsyncTasks queued so far have run, then hands what they sent to the main thread. */
	public static void waitForTasks() throws Exception {
		final AtomicBoolean done = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				done.set(true);
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return done.get();
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in through LoginActivity, as a person does (after MainActivity has handed GJTApplicationManager its context). */
	public static void logIn(String name, String password) throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		GJTApplicationManager.setContext(login);
		GJTApplicationManager.quitClientUser();
		((EditText) login.findViewById(R.id.yonghuming)).setText(name);
		((EditText) login.findViewById(R.id.edit_mima)).setText(password);
		login.findViewById(R.id.denglu).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Configs.isLogin(null);
			}
		});
	}

	/** The texts a person sees on the screen. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
