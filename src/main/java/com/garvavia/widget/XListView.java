/*
 * Extends ListView with a header whose inner content grows as the user drags down at the top, and
 * with a footer hint for loading more. onTouchEvent turns drags into header height, or into an
 * upward pull count at the bottom. Past about 60dp on release, it calls onRefresh or onLoadMore on
 * the listener. The view then ignores new triggers of that kind until the caller calls stopRefresh
 * or stopLoadMore.
 */
package com.garvavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with its own pull-to-refresh header (position 0) and a load-more footer.
 */
public class XListView extends ListView {

	/**
	 * Finger travel per pixel of header growth; a 90 px drag opens the header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private LinearLayout mHeaderView;
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private LinearLayout mFooterView;
	private TextView mFooterHint;

	private IXListViewListener mListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	/**
	 * -1 means no previous position; the first event after a release sets it again.
	 */
	private float mLastY = -1;
	/**
	 * Upward finger travel, in pixels, gathered while the last row is visible.
	 */
	private float mPullUp;
	private int mThreshold;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		int pad = dp(context, 10);
		// About 60dp. It is the header height that starts a refresh and the upward travel that
		// starts a load.
		mThreshold = dp(context, 60);

		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		mHeaderView.setGravity(Gravity.BOTTOM);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderContent.setPadding(0, pad, 0, pad);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderTime = new TextView(context);
		mHeaderTime.setTextSize(12);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		// The content starts at height 0, so the header begins collapsed. setHeaderHeight changes
		// this inner height, not the header row's own.
		mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The header is adapter position 0, so getFirstVisiblePosition() == 0 means the list is at
		// its top.
		addHeaderView(mHeaderView, null, false);

		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterHint = new TextView(context);
		mFooterHint.setText("加载更多");
		mFooterHint.setGravity(Gravity.CENTER);
		mFooterHint.setPadding(0, pad, 0, pad);
		mFooterHint.setVisibility(View.GONE);
		mFooterView.addView(mFooterHint, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Added last, so the footer is row getCount() - 1, which the pull-up check looks for.
		addFooterView(mFooterView, null, false);
	}

	private static int dp(Context context, int value) {
		// Rounds to the nearest pixel; 10dp at density 2.75 is 27.5 plus 0.5, giving 28.
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Only hides the hint; the header still takes any height it has.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling also clears a pending load and restores the idle text.
			mPullLoading = false;
			mFooterHint.setText("加载更多");
			mFooterHint.setVisibility(View.VISIBLE);
		} else {
			mFooterHint.setVisibility(View.GONE);
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHint.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText("加载更多");
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Negative heights clamp to 0, since an upward drag can shrink the header past zero.
		lp.height = height < 0 ? 0 : height;
		mHeaderContent.setLayoutParams(lp);
	}

	private void startLoadMore() {
		// Nothing happens while a load is running, when loading is disabled, or with no listener.
		if (!mEnablePullLoad || mPullLoading || mListener == null) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText("正在加载...");
		mListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose DOWN did not reach here, so the first MOVE has no jump.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header grows while the list is at the top and not refreshing. It grows if it is
			// already open or the finger moves down, so an upward drag first shrinks an open
			// header.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				mHeaderHint.setText(getHeaderHeight() > mThreshold ? "松开刷新数据" : "下拉刷新");
				setSelection(0);
				// ListView gets a cancel in place of this move, so it does not scroll the rows
				// while the header changes.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			// Counts upward travel only while the last row is visible; three moves of -30 px add
			// up to 90.
			if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				mPullUp -= deltaY;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// On release, an open header either starts a refresh or collapses.
			if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() > mThreshold && mListener != null) {
					mPullRefreshing = true;
					mHeaderHint.setText("正在刷新...");
					// While refreshing, the header rests at exactly the threshold height.
					setHeaderHeight(mThreshold);
					mListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			// A load starts only if the total upward pull passed the threshold; startLoadMore
			// still checks that loading is enabled and idle.
			if (mPullUp > mThreshold) {
				startLoadMore();
			}
			mPullUp = 0;
			break;
		}
		// Every event not returned above still goes to ListView, so taps, flings and normal
		// scrolling keep working.
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
