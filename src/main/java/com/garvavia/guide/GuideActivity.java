/*
 * Shows the guide layout once. The flag in first_pref is cleared only when the enter button is
 * tapped, so leaving the guide any other way shows it again on the next launch.
 */
package com.garvavia.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.jwzt_.R;
import com.example.jwzt_.activity.MainActivity;

/**
 * 引导页: shown on the first run (first_pref/isFirstIn), then the main screen.
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any setContentView call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A missing key counts as a first run.
		if (!getSharedPreferences("first_pref", MODE_PRIVATE).getBoolean("isFirstIn", true)) {
			goMain();
			return;
		}
		setContentView(R.layout.guide_activity);
		findViewById(R.id.guide_enter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit writes synchronously, so the flag is stored before the activity finishes.
				getSharedPreferences("first_pref", MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
				goMain();
			}
		});
	}

	private void goMain() {
		startActivity(new Intent(this, MainActivity.class));
		// finish removes this screen, so Back from the main screen does not return here.
		finish();
	}
}
