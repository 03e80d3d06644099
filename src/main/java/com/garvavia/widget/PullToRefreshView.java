/*
 * Wraps one inflated child with a hidden hint above and below it and watches vertical drags. A
 * drag that begins while the child cannot scroll further that way is taken over by
 * onInterceptTouchEvent and shown as a hint by onTouchEvent. If the drag is longer than about 60dp
 * on release, it is reported to the matching listener. The hint stays visible until
 * onHeaderRefreshComplete or onFooterRefreshComplete is called.
 */
package com.garvavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical container around one scrollable child. Pulling down at its top calls the header
 * listener, pulling up at its bottom calls the footer listener.
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * These are the values of mMode; 0 means no pull is being handled.
	 */
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private TextView mHeaderView;
	private TextView mFooterView;
	private View mContent;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private boolean mPullLoadEnable = true;
	private int mMode;
	private float mDownY;
	private int mTouchSlop;
	/**
	 * About 60dp in pixels. It is the drag distance that triggers a listener, and a quarter of it
	 * pads each hint.
	 */
	private int mThreshold;

	public PullToRefreshView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Must be set before the hints are built, since newHint pads them by a quarter of it. At
		// density 2 this gives 120 px and 30 px of padding.
		mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeaderView = newHint(context, "下拉刷新");
		mFooterView = newHint(context, "上拉加载更多");
	}

	private TextView newHint(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		int pad = mThreshold / 4;
		view.setPadding(0, pad, 0, pad);
		view.setVisibility(View.GONE);
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after the XML children are added, so the first child is the content. It must be
		// read before the header is inserted at index 0. Only this child is checked for scrolling.
		mContent = getChildAt(0);
		addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen Y keeps the distance right while the content itself moves.
			mDownY = ev.getRawY();
			mMode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - mDownY;
			if (mContent == null) {
				break;
			}
			// canScrollVertically(-1) being false means the child is at its top; a header listener
			// must also be set.
			if (dy > mTouchSlop && mOnHeaderRefreshListener != null
					&& !mContent.canScrollVertically(-1)) {
				mMode = PULL_DOWN;
				return true;
			}
			// A pull up also needs loading enabled, a footer listener, and the child at its
			// bottom.
			if (dy < -mTouchSlop && mPullLoadEnable && mOnFooterRefreshListener != null
					&& !mContent.canScrollVertically(1)) {
				mMode = PULL_UP;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// mDownY was set by onInterceptTouchEvent on the press, which every gesture passes
		// through.
		float dy = ev.getRawY() - mDownY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (mMode == PULL_DOWN) {
				mHeaderView.setVisibility(View.VISIBLE);
				// Switches to the release hint once the drag passes the threshold.
				mHeaderView.setText(dy > mThreshold ? "松开刷新" : "下拉刷新");
			} else if (mMode == PULL_UP) {
				mFooterView.setVisibility(View.VISIBLE);
				mFooterView.setText(-dy > mThreshold ? "松开加载" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The mode is cleared before calling out, so the next press starts with none. A
			// release short of the threshold hides both hints.
			int mode = mMode;
			mMode = 0;
			if (mode == PULL_DOWN && dy > mThreshold) {
				mHeaderView.setText("正在刷新...");
				// Not null here, because PULL_DOWN is only set while a header listener exists.
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else if (mode == PULL_UP && -dy > mThreshold) {
				mFooterView.setText("正在加载...");
				mOnFooterRefreshListener.onFooterRefresh(this);
			} else {
				mHeaderView.setVisibility(View.GONE);
				mFooterView.setVisibility(View.GONE);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Hides the header only; its text is set again on the next pull.
	 */
	public void onHeaderRefreshComplete() {
		mHeaderView.setVisibility(View.GONE);
	}

	public void onFooterRefreshComplete() {
		mFooterView.setVisibility(View.GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
		mOnHeaderRefreshListener = l;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener l) {
		mOnFooterRefreshListener = l;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
