package com.garvavia.core.datedeal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkState {

	/**
	 * Returns the type of the active connection (ConnectivityManager.TYPE_*), or 3 when there is
	 * none.
	 */
	public static int getState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 3;
		}
		return info.getType();
	}
}
