/*
 * Checks Configs' input rules. isString treats null and whitespace-only text as missing but
 * accepts text with spaces around it, and isList treats an empty list as missing. ToDBC turns
 * full-width letters, digits and the ideographic space into their ASCII forms. isLogin needs both
 * a session id and auth on the manager's stored user.
 */
package com.garvavia.core.datedeal.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.jwzt_.AppTest;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LoginBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Configs' own rules, which the screens use before each request. */
public class ConfigsTest extends AppTest {

	@Test
	public void blankTextAndEmptyListsCountAsMissing() {
		assertFalse(Configs.isString(null));
		assertFalse(Configs.isString("  "));
		assertTrue(Configs.isString(" 1 "));
		assertFalse(Configs.isList(new java.util.ArrayList<String>()));
		assertEquals("A1 ", Configs.ToDBC("Ａ１\u3000"));
	}

	@Test
	public void aUserIsLoggedInOnlyWithBothSessionAndAuth() {
		// The manager gets the application context before it stores a user. setClientUser is
		// called again after each change, before isLogin is checked.
		GJTApplicationManager.setContext(RuntimeEnvironment.getApplication());
		LoginBean user = new LoginBean();
		user.setSessionId("s");
		GJTApplicationManager.setClientUser(user);
		assertFalse(Configs.isLogin(null));
		user.setAuth("a");
		GJTApplicationManager.setClientUser(user);
		assertTrue(Configs.isLogin(null));
		GJTApplicationManager.quitClientUser();
		assertFalse(Configs.isLogin(null));
	}
}
