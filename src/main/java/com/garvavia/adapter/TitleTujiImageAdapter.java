/*
 * Feeds a ViewPager with image pages for a gallery item and reports a fixed count of 10000, so the
 * pictures repeat as the user swipes. Each page is a new ImageView that loads the picture at its
 * position modulo the picture count, and destroyItem removes it again. Tapping any page opens the
 * gallery screen with the whole bean.
 */
package com.garvavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.jwzt_.activity.ShowDtailOfNewsTujiActivity;
import com.garvavia.core.datedeal.bean.AtLastListBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.utils.ImageLoader_2;

import java.util.List;

/**
 * Endless-looking carousel of one gallery item's pictures; a tap opens the gallery.
 */
public class TitleTujiImageAdapter extends PagerAdapter {
	private MainJsonBean bean;
	private Context context;
	private ImageLoader_2 loader;

	public TitleTujiImageAdapter(MainJsonBean bean, Context context) {
		this.bean = bean;
		this.context = context;
		loader = new ImageLoader_2(context);
	}

	@Override
	public int getCount() {
		// Example with 3 pictures: positions 0, 3 and 6 all show the first picture.
		return 10000;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so identity is the test.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		List<AtLastListBean> pics = bean.getAtbeanlist();
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		// With no pictures the page stays blank but still opens the gallery when tapped.
		if (pics.size() > 0) {
			loader.DisplayImage(pics.get(position % pics.size()).getPicPath().trim(), view);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShowDtailOfNewsTujiActivity.class);
				intent.putExtra("newsbean", bean);
				intent.putExtra("tag", "isnocollect");
				context.startActivity(intent);
			}
		});
		container.addView(view);
		return view;
	}
}
