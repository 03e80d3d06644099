package com.garvavia.utils;

public class CommonUtils {

	private static long lastClickTime;

	/**
	 * True when called again within 800 ms of the previous call.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long interval = time - lastClickTime;
		lastClickTime = time;
		return interval >= 0 && interval < 800;
	}
}
