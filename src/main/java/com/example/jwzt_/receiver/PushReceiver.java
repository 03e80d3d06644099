package com.example.jwzt_.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push service's "notification opened": keeps the pushed article in prefs "message" for
 * MainActivity.onResume, then opens the app as its icon does.
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			JSONObject extra = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
			context.getSharedPreferences("message", Context.MODE_PRIVATE).edit().putString("isTuisong", "TUISONG")
					.putString("node_id", extra.getString("node_id")).putString("news_id", extra.getString("news_id")).commit();
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}
}
