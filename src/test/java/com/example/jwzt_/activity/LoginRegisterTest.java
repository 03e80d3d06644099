/*
 * Robolectric tests of the login and registration screens, reached as a logged-out person would:
 * the my tab's login button, then the register link. Tests fill the form, tap submit, then wait
 * for the screen to finish or for a toast. They check the server's users table, the client user
 * held by GJTApplicationManager and the userinfo shared preferences. A refusal is shown by the
 * toast text and by none of those places changing.
 */
package com.example.jwzt_.activity;

import static com.garvavia.Fragment.MyTabTest.myTab;
import static com.garvavia.Fragment.MyTabTest.user;
import static com.garvavia.Fragment.MyTabTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.config.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class LoginRegisterTest extends AppTest {

	/** The login screen as the my tab's login button opens it (logged out). */
	private static Activity loginScreen() throws Exception {
		// myTab(null, null) opens the my tab with nobody logged in, so bt_login leads to the login
		// screen.
		Activity main = myTab(null, null);
		main.findViewById(R.id.bt_login).performClick();
		return Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static Activity registerScreen() throws Exception {
		Activity login = loginScreen();
		login.findViewById(R.id.tv_register).performClick();
		return Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	/**
	 * One call is one full submission, since it sets all four fields and then taps register. A
	 * form that fails a local check toasts at once; a passing form goes to the server.
	 */
	private static void fill(Activity register, String email, String nick, String pwd, String again) {
		((EditText) register.findViewById(R.id.et_youxiang)).setText(email);
		((EditText) register.findViewById(R.id.et_nick)).setText(nick);
		((EditText) register.findViewById(R.id.et_pwd)).setText(pwd);
		((EditText) register.findViewById(R.id.et_pwdNext)).setText(again);
		register.findViewById(R.id.btn_register).performClick();
	}

	@Test
	public void registeringCreatesTheUserLogsInAndOpensTheMainScreen() throws Exception {
		final Activity register = registerScreen();
		// nanoTime modulo 100000000 gives up to eight digits after new, so each run tries a name
		// not yet in the users table.
		String name = "new" + System.nanoTime() % 100000000;
		// The + and & in email and password change meaning if sent unencoded in a URL query or
		// form body; the exact comparisons below show they reach the server intact.
		fill(register, "night+owl@radio.cn", name, "se+cret&7", "se+cret&7");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return register.isFinishing();
			}
		});
		// On success the screen finishes and opens MainActivity, the server stores the user, the
		// client is logged in and the name is saved in userinfo.
		assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		assertEquals("se+cret&7", user(name).getString("password"));
		assertEquals("night+owl@radio.cn", user(name).getString("email"));
		assertEquals(name, GJTApplicationManager.getClientUser().getUsername());
		assertTrue(Configs.isLogin(register));
		assertEquals(name, register.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("name", null));
	}

	@Test
	public void theFormIsCheckedAndATakenNameRefused() throws Exception {
		Activity register = registerScreen();
		// Each bad form is refused before any request, so the latest toast can be read at once.
		// The cases are a bad email, a nickname of spaces only, a password the screen refuses, and
		// a confirmation that differs.
		fill(register, "not-a-mail", "x", "secret7", "secret7");
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		fill(register, "a@b.cn", "  ", "secret7", "secret7");
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		fill(register, "a@b.cn", "x", "abc", "abc");
		assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
		fill(register, "a@b.cn", "x", "secret7", "secret8");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// Counted before the taken-name attempt, to prove that attempt adds no user; singer must
		// already be a user on the server.
		int users = server.table("users").length();
		fill(register, "a@b.cn", "singer", "secret7", "secret7");
		// This refusal needs a server round trip, so its toast is awaited, not read at once.
		waitForToast("用户名已存在");
		assertFalse(register.isFinishing());
		assertEquals(users, server.table("users").length());
		assertNull(GJTApplicationManager.getClientUser());
	}

	@Test
	public void loginSavesTheUser() throws Exception {
		final Activity login = loginScreen();
		((EditText) login.findViewById(R.id.yonghuming)).setText("listener");
		((EditText) login.findViewById(R.id.edit_mima)).setText("abc123");
		login.findViewById(R.id.denglu).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("listener", GJTApplicationManager.getClientUser().getUsername());
		SharedPreferences saved = login.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		// Login saves name, password, the server's user id (2 for listener) and the client's
		// session id in userinfo.
		assertEquals("listener", saved.getString("name", null));
		assertEquals("abc123", saved.getString("pass", null));
		assertEquals("2", saved.getString("userId", null));
		assertEquals(GJTApplicationManager.getClientUser().getSessionId(), saved.getString("sessionId", null));
	}

	@Test
	public void anEmptyNameAndAWrongPasswordAreRefused() throws Exception {
		final Activity login = loginScreen();
		// With both fields empty the refusal toasts at once, without a request.
		login.findViewById(R.id.denglu).performClick();
		assertEquals("用户名或者密码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.yonghuming)).setText("listener");
		((EditText) login.findViewById(R.id.edit_mima)).setText("wrong1");
		login.findViewById(R.id.denglu).performClick();
		// A wrong password is refused by the server, so the toast is awaited; the screen stays
		// open and nobody is logged in.
		waitForToast("登陆失败");
		assertFalse(login.isFinishing());
		assertNull(GJTApplicationManager.getClientUser());
		// With no active network the tap fails before any request: the network-failure toast
		// appears at once and the progress overlay rl_pb stays GONE.
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		login.findViewById(R.id.denglu).performClick();
		assertEquals(Configs.netWorkFail, ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, login.findViewById(R.id.rl_pb).getVisibility());
	}

	@Test
	public void thirdPartyLoginAuthorizesThenLogsInOnTheStandIn() throws Exception {
		final Activity login = loginScreen();
		// The QQ login must finish on its own: the screen closes, the client user is QQUser, and
		// the server stores that user with an openid.
		login.findViewById(R.id.ll_qq).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		String name = GJTApplicationManager.getClientUser().getUsername();
		assertEquals("QQUser", name);
		assertTrue(Configs.isLogin(login));
		assertNotNull(user(name).getString("openid"));
	}
}
