package com.garvavia.utils;

import java.util.regex.Pattern;

/**
 * The checks of the registration form; the inputs arrive trimmed.
 */
public class RegisterInfoCheck {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmail(String email) {
		return EMAIL.matcher(email).matches();
	}

	public static boolean isNickname(String nickname) {
		return nickname.length() > 0;
	}

	/**
	 * 6 to 16 characters, no spaces.
	 */
	public static boolean isPassword(String password) {
		return password.matches("\\S{6,16}");
	}

	public static boolean isPasswordEqual(String password, String repassword) {
		return password.equals(repassword);
	}
}
