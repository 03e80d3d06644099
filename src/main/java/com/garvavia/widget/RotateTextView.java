/*
 * Turns the text by the angle from setDegrees, rotating about the view centre. The view's bounds
 * and measured size stay unrotated, so a long text turned 90 degrees can be cut off.
 */
package com.garvavia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws its text rotated about its centre.
 */
public class RotateTextView extends TextView {

	private int mDegrees;

	public RotateTextView(Context context) {
		super(context);
	}

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotateTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDegrees(int degrees) {
		mDegrees = degrees;
		// Only a redraw is needed, because the size does not change with the angle.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Save and restore keep the rotation from applying to anything drawn after the text.
		canvas.save();
		canvas.rotate(mDegrees, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
