package com.garvavia.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.garvavia.widget.XListView;

/**
 * An XListView that shows all of its rows inside a scrolling parent.
 */
public class ScrollXListView extends XListView {

	public ScrollXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	/**
	 * As ScrollListView's; the refresh header and footer rows are counted too.
	 */
	public static void setListViewHeightBasedOnChildren(XListView listView) {
		ScrollListView.setListViewHeightBasedOnChildren(listView);
	}
}
