/*
 * Supplies the five fixed text cells of a grid, each a padded TextView showing its name, with the
 * position as the item id.
 */
package com.garvavia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The cells of the "my" tab, in the order MyFragment.onItemClick reads them.
 */
public class MyGridViewAdapter extends BaseAdapter {
	/**
	 * Reordering or adding names changes each cell's position, so any code that acts on positions
	 * must change with it.
	 */
	private static final String[] NAMES = { "我的声音", "得分记录", "我的订阅", "设置", "媒体列表" };
	private Context context;

	public MyGridViewAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast is fine only because this adapter hands out nothing but TextViews for reuse.
		TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
		view.setText(NAMES[position]);
		view.setPadding(10, 30, 10, 30);
		return view;
	}
}
