package com.garvavia.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog built with a given theme.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
