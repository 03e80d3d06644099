// Stand-in for ShareSDK's entry class: hands out one Platform per name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

	private static HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	public static void initSDK(Context context) {
	}

	public static synchronized Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name, platforms.size() + 1);
			platforms.put(name, platform);
		}
		return platform;
	}
}
