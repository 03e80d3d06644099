/*
 * Feeds a view pager with a looping strip of title images, mapping each page index onto the news
 * list by modulo so paging appears endless. Each page loads its picture through ImageLoader_2.
 * When tapped, a page opens a detail screen chosen by the item's numeric attribute. setList swaps
 * the data and stores its size, which instantiateItem and the click handler use as the modulo
 * divisor.
 */
package com.garvavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.jwzt_.activity.ShowDeatilsActivity;
import com.example.jwzt_.activity.ShowDeatilsAudioActivity;
import com.example.jwzt_.activity.ShowDeatilsWenbenActivity;
import com.example.jwzt_.activity.ShowDtailOfNewsTujiActivity;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.utils.ImageLoader_2;

import java.io.Serializable;
import java.util.List;

public class TitleImageAdapter extends PagerAdapter {
	private List<MainJsonBean> titltList;
	private Context context;
	private MainJsonBean bean;
	private ImageLoader_2 loader;
	/**
	 * Cached list size used as the modulo divisor, and a value of 0 makes instantiateItem create
	 * nothing.
	 */
	private int size;

	public void setList(List<MainJsonBean> list ){
		// A null list is ignored and the previous one kept.
		if(list != null ){
			this.titltList = list ;
			size = list.size();
			notifyDataSetChanged();
		}
	}
	
	
	public TitleImageAdapter( List<MainJsonBean> list ,Context context) {
		this.titltList = list;
		this.context = context;
		loader = new ImageLoader_2(context);
		size = list.size();
	}

	@Override
	public int getCount() {
		// A fixed count of 10000 lets the pager scroll far while instantiateItem wraps indices, so
		// with 3 items page 7 shows item 1.
		return 10000 ;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView view = null ;
		// With an empty list no view is added and null is returned as the page key.
		if(size >0){
			view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			// bean is a shared field overwritten for each page, so the click handler re-reads the
			// item by position instead.
			bean = titltList.get(position % size);
			loader.DisplayImage(bean.getNewsPic().trim(), view);
			container.addView(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String attrText = titltList.get(position % size).getNewsAttr().trim();
					// Attribute 0 opens the text screen, 1 the default detail, 2 the image gallery
					// and 3 the audio screen. Other values do nothing, and non-numeric text throws
					// NumberFormatException.
					int newsAttr = Integer.valueOf(attrText);
					Intent intent = new Intent();
					switch (newsAttr) {
					case 0:
						intent.setClass(context, ShowDeatilsWenbenActivity.class);
						intent.putExtra("newsbean", (Serializable) titltList.get(position % size));
						intent.putExtra("tag", "isnocollect");
						context.startActivity(intent);
						break;
					case 1:
						intent.setClass(context, ShowDeatilsActivity.class);
						intent.putExtra("newsbean", (Serializable) titltList.get(position % size));
						intent.putExtra("tag", "isnocollect");
						context.startActivity(intent);
						break;
					case 2:
						MainJsonBean mainJsonBean = titltList.get(position % size);
						if (mainJsonBean != null) {
							intent.setClass(context, ShowDtailOfNewsTujiActivity.class);
							intent.putExtra("newsbean", mainJsonBean);
							intent.putExtra("tag", "isnocollect");
							context.startActivity(intent);
						}
						break;

					case 3:
						intent.setClass(context, ShowDeatilsAudioActivity.class);
						intent.putExtra("newsbean", (Serializable) titltList.get(position % size));
						intent.putExtra("tag", "isnocollect");
						context.startActivity(intent);
						break;

					}
				}
			});
		}
		return view;
	}

}
