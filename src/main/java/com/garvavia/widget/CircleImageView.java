/*
 * Clips the image to the largest circle centred in the view before ImageView draws it, so the
 * picture shows as a disc.
 */
package com.garvavia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its picture clipped to a circle.
 */
public class CircleImageView extends ImageView {

	private final Path mPath = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		mPath.reset();
		// The radius is half the shorter side. A 100×60 view gets radius 30 centred at (50,30),
		// touching the top and bottom.
		mPath.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
		// Save and restore confine the clip to the image drawing.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
