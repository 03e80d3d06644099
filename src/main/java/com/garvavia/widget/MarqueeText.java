package com.garvavia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line text that scrolls from right to left once startScroll is called. With tag 1 the
 * text enters from the right edge (full scroll), otherwise it starts at the left edge.
 */
public class MarqueeText extends TextView {

	private float mOffset;
	private boolean mScrolling;

	private final Runnable mStep = new Runnable() {
		@Override
		public void run() {
			float textWidth = getPaint().measureText(getText().toString());
			mOffset += 2;
			if (mOffset > textWidth + startX()) {
				mOffset = 0;
			}
			invalidate();
			postDelayed(this, 30);
		}
	};

	public MarqueeText(Context context) {
		super(context);
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private float startX() {
		return Integer.valueOf(1).equals(getTag()) ? getWidth() : getPaddingLeft();
	}

	public void startScroll() {
		removeCallbacks(mStep);
		mOffset = 0;
		mScrolling = true;
		post(mStep);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!mScrolling) {
			super.onDraw(canvas);
			return;
		}
		Paint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		Paint.FontMetrics fm = paint.getFontMetrics();
		float y = (getHeight() - fm.ascent - fm.descent) / 2;
		canvas.drawText(getText().toString(), startX() - mOffset, y, paint);
	}
}
