// Stand-in for jPCT-AE's Logger.
package com.threed.jpct;

import android.util.Log;

public class Logger {

	public static void log(String msg) {
		Log.i("jPCT-AE", msg);
	}
}
