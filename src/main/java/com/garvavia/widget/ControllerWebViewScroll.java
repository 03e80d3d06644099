/*
 * After startScroll, scrolls the page down one pixel every 50 ms until it reaches the bottom or
 * stopScroll is called. The content height must be given with setWebViewHeight first; with none,
 * the bottom works out negative and nothing scrolls.
 */
package com.garvavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that scrolls its page slowly downwards, teleprompter style, between startScroll and
 * stopScroll.
 */
public class ControllerWebViewScroll extends WebView {

	private int mContentHeight;

	private final Runnable mStep = new Runnable() {
		@Override
		public void run() {
			// The bottom is the content height times the zoom scale, minus the visible height. For
			// example, 2000 at scale 1.5 in an 800-high view gives 2200.
			int max = (int) (mContentHeight * getScale()) - getHeight();
			if (getScrollY() < max) {
				scrollBy(0, 1);
				postDelayed(this, 50);
			}
		}
	};

	public ControllerWebViewScroll(Context context) {
		super(context);
	}

	public ControllerWebViewScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ControllerWebViewScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setWebViewHeight(int contentHeight) {
		mContentHeight = contentHeight;
	}

	public void startScroll() {
		// Removing first keeps repeated starts from running two loops.
		removeCallbacks(mStep);
		postDelayed(mStep, 50);
	}

	public void stopScroll() {
		removeCallbacks(mStep);
	}
}
