package com.garvavia.utils;

import java.util.UUID;

public class CommonUtil {

	/**
	 * A new id, safe as a file and preferences name.
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
