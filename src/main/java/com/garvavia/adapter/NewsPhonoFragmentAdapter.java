/*
 * Builds each page when the pager asks for it, as a LivePhotoFragment made from that entry's
 * picture path; the page count follows the list size.
 */
package com.garvavia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvavia.core.datedeal.bean.AtLastListBean;
import com.garvavia.imagezoom.LivePhotoFragment;

import java.util.List;

/**
 * One picture page for each picture of a gallery item.
 */
public class NewsPhonoFragmentAdapter extends FragmentPagerAdapter {
	private List<AtLastListBean> list;

	public NewsPhonoFragmentAdapter(FragmentManager fm, List<AtLastListBean> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		// Only the picture path is passed; the second argument is null.
		return LivePhotoFragment.newInstance(list.get(position).getPicPath(), null);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
