package com.garvavia.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner above a label, used as the content of a waiting dialog.
 */
public class MyPrograssBar extends LinearLayout {

	private TextView mText;

	public MyPrograssBar(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
		mText = new TextView(context);
		mText.setGravity(Gravity.CENTER);
		addView(mText);
	}

	public void settext(String text) {
		mText.setText(text);
	}
}
