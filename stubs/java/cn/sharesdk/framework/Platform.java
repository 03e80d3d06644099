// Stand-in for ShareSDK's Platform: authorizing answers at once with an identity made from the platform name.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

	private static final int ACTION_AUTHORIZING = 1;
	private static final int ACTION_USER_INFOR = 8;

	private String name;
	private int id;
	private PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disableSSO) {
	}

	public void showUser(String account) {
		answer(ACTION_USER_INFOR);
	}

	public void authorize() {
		answer(ACTION_AUTHORIZING);
	}

	// The real SDK answers on a worker thread of its own; LoginActivity's onComplete calls Looper.prepare().
	private void answer(final int action) {
		db.userId = name.toLowerCase() + "_" + id;
		db.userName = name + "User";
		db.userIcon = "";
		final HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", db.userId);
		res.put("nickname", db.userName);
		new Thread() {
			@Override
			public void run() {
				listener.onComplete(Platform.this, action, res);
			}
		}.start();
	}
}
