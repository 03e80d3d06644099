/*
 * Feeds a ListView with news items taken from the first OrderDetailBean in the list, choosing one
 * of four row layouts per item from its news attribute. getItemViewType maps the attribute to a
 * type and also loads the news list into a field that getView then reads, so the two calls share
 * state and must run in that order. getView inflates or recycles the layout for that type, blanks
 * recycled fields, then fills the title, time, counts and images through the ImageLoader. Two of
 * the layouts get an image sized to the screen width by getImageHW.
 */
package com.garvavia.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.OrderDetailBean;
import com.garvavia.utils.ImageLoader;

import java.util.List;

//定义适配器
public class OrderSecondListViewAdapter extends BaseAdapter {
	/**
	 * Only index 0 supplies rows; getCount and getItemViewType both read its news list.
	 */
	private List<OrderDetailBean> list;
	private LayoutInflater inflater;
	private ImageLoader loader;
	/**
	 * News list of list.get(0), replaced on every getItemViewType call and null until the first
	 * one.
	 */
	private List<MainJsonBean> bean;
	private Context context;
	/**
	 * Screen size from the caller, compared with one exact pair to pick smaller text sizes.
	 */
	private int mWidth,mHeight;

	public OrderSecondListViewAdapter(Context context, List<OrderDetailBean> list,int width,int height) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.loader = new ImageLoader(context);
		this.mWidth = width;
		this.mHeight = height;
		
	}
	//重置list
	public void setList(List<OrderDetailBean> list){
		// Null or empty input is ignored, so this cannot clear the rows; the previous list stays.
		if (list!=null&&list.size()>0) {
			this.list = list;
			OrderSecondListViewAdapter.this.notifyDataSetChanged();
		}
	}

	/**
	 * These values are the case labels used in getView and returned by getItemViewType.
	 */
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	final int TYPE_3 = 2;
	final int TYPE_4 = 3;

	@Override
	public int getItemViewType(int position) {
		// As a side effect, getItemViewType stores the news list in bean, and getView reads
		// that field afterwards, so getView must call this first for each row. The first entry
		// holds every row's news, as the screens' clicks read it.
		this.bean = list.get(0).getNewsList();

		// The attribute is trimmed and parsed, so " 2 " gives 2 and TYPE_3, while a non-numeric
		// value makes Integer.valueOf throw NumberFormatException.
		int i = Integer.valueOf(bean.get(position).getNewsAttr().trim());
		// Because p starts at TYPE_1, values outside 0 to 3, such as 7, fall back to the first
		// layout.
		int p = TYPE_1;
		if (i == 0)
			p = TYPE_1;
		else if (i == 1)
			p = TYPE_2;
		else if (i == 2)
			p = TYPE_3;
		else if (i == 3)
			p = TYPE_4;
		return p;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the four TYPE constants, because ListView sizes its recycle pools from this
		// count and needs every returned type to be below it.
		return 4;
	}

	@Override
	public int getCount() {
		// An empty list gives zero rows, so getItemViewType and getView, which read list.get(0),
		// are not reached.
		return list.isEmpty() ? 0 : list.get(0).getNewsList().size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only the holder matching the type gets assigned below; the others stay null.
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		ViewHolder3 holder3 = null;
		ViewHolder5 holder5 = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case TYPE_1:
				holder1 = new ViewHolder1();
				convertView = inflater.inflate(R.layout.listview_adapter1, null);
				holder1.tv_title_1 = (TextView) convertView.findViewById(R.id.tv_title_1);
				holder1.tv_content_1 = (TextView) convertView.findViewById(R.id.tv_content_1);
				holder1.tv_time_1 = (TextView) convertView.findViewById(R.id.tv_time_1);
				holder1.tv_playnum_1 = (TextView) convertView.findViewById(R.id.tv_playnum_1);
				holder1.tv_num_1 = (TextView) convertView.findViewById(R.id.tv_num_1);
				holder1.iv_image_1 = (ImageView) convertView.findViewById(R.id.iv_image_1);
				holder1.iv_comment_1 = (ImageView) convertView.findViewById(R.id.iv_comment_1);
				
				// Smaller text sizes apply only when the width is exactly 1080 and the height
				// exactly 1812, and the same test repeats for each layout.
				if (mWidth == 1080 && mHeight == 1812) {
					holder1.tv_title_1.setTextSize(13);//正标题
					holder1.tv_content_1.setTextSize(10);//简介
					holder1.tv_time_1.setTextSize(8);//时间
					holder1.tv_playnum_1.setTextSize(8);//热度
					holder1.tv_num_1.setTextSize(8);//评论
				}
				
				convertView.setTag(holder1);
				break;
			case TYPE_2:
				holder2 = new ViewHolder2();
				convertView = inflater.inflate(R.layout.listview_adapter2, null);
				holder2.tv_title_2 = (TextView)convertView.findViewById(R.id.tv_title_2);
				holder2.tv_content_2 = (TextView) convertView.findViewById(R.id.tv_content_2);
				holder2.iv_image_2 = (ImageView) convertView.findViewById(R.id.iv_image_2);
				holder2.tv_time_2 = (TextView) convertView.findViewById(R.id.tv_time_2);
				holder2.tv_playnum_2 = (TextView) convertView.findViewById(R.id.tv_playnum_2);
				if (mWidth == 1080 && mHeight == 1812) {
					holder2.tv_title_2.setTextSize(13);//正标题
					holder2.tv_content_2.setTextSize(10);//简介
					holder2.tv_time_2.setTextSize(8);//时间
					holder2.tv_playnum_2.setTextSize(8);//热度
				}
				convertView.setTag(holder2);
				break;
			case TYPE_3:
				holder3 = new ViewHolder3();
				convertView = inflater.inflate(R.layout.listview_adapter3, null);
				holder3.tv_title_3 = (TextView)convertView.findViewById(R.id.tv_title_3);
				holder3.tv_time_3 = (TextView)convertView.findViewById(R.id.tv_time_3);
				holder3.tv_num_3 = (TextView)convertView.findViewById(R.id.tv_num_3);
				holder3.iv_image1_3 = (ImageView)convertView.findViewById(R.id.iv_image1_3);
				holder3.iv_image2_3 = (ImageView)convertView.findViewById(R.id.iv_image2_3);
				holder3.iv_image3_3 = (ImageView)convertView.findViewById(R.id.iv_image3_3);
				holder3.iv_comment_3 = (ImageView)convertView.findViewById(R.id.iv_comment_3);
				if (mWidth == 1080 && mHeight == 1812) {
					holder3.tv_title_3.setTextSize(13);//正标题
					holder3.tv_time_3.setTextSize(8);//时间
					holder3.tv_num_3.setTextSize(8);//热度
				}
				convertView.setTag(holder3);
				break;
			case TYPE_4:
				holder5 = new ViewHolder5();
				convertView = inflater.inflate(R.layout.listview_adapter5, null);
				holder5.tv_title_5 = (TextView) convertView.findViewById(R.id.tv_title_5);
				holder5.tv_content_5 = (TextView) convertView.findViewById(R.id.tv_content_5);
				holder5.iv_image_5 = (ImageView) convertView.findViewById(R.id.iv_image_5);
				holder5.tv_time_5 = (TextView) convertView.findViewById(R.id.tv_time_5);
				holder5.tv_playnum_5 = (TextView) convertView.findViewById(R.id.tv_playnum_5);
				if (mWidth == 1080 && mHeight == 1812) {
					holder5.tv_title_5.setTextSize(13);//正标题
					holder5.tv_content_5.setTextSize(10);//简介
					holder5.tv_time_5.setTextSize(8);//时间
					holder5.tv_playnum_5.setTextSize(8);//热度
				}
				convertView.setTag(holder5);
				break;
			}
		} else {
			// ListView hands back only a view of the same type, so the tag here is the holder
			// class that was created for this type.
			switch (type) {
			case TYPE_1:
				holder1 = (ViewHolder1) convertView.getTag();
				// Blanking recycled fields keeps the previous row's text and bitmap from showing
				// while the new image loads or when a field stays unset.
				holder1.tv_title_1.setText(null);
				holder1.tv_content_1.setText(null);
				holder1.tv_time_1.setText(null);
				holder1.tv_playnum_1.setText(null);
				holder1.tv_num_1.setText(null);
				holder1.iv_image_1.setImageBitmap(null);
				break;
			case TYPE_2:
				holder2 = (ViewHolder2) convertView.getTag();
				holder2.tv_title_2.setText(null);
				holder2.tv_content_2.setText(null);
				holder2.tv_time_2.setText(null);
				holder2.tv_playnum_2.setText(null);
				holder2.iv_image_2.setImageBitmap(null);
				break;
			case TYPE_3:
				holder3 = (ViewHolder3) convertView.getTag();
				holder3.tv_title_3.setText(null);
				holder3.tv_time_3.setText(null);
				holder3.tv_num_3.setText(null);
				holder3.iv_image1_3.setImageBitmap(null);
				holder3.iv_image2_3.setImageBitmap(null);
				holder3.iv_image3_3.setImageBitmap(null);
				break;
			case TYPE_4:
				holder5 = (ViewHolder5) convertView.getTag();
				holder5.tv_title_5.setText(null);
				holder5.tv_content_5.setText(null);
				holder5.tv_time_5.setText(null);
				holder5.tv_playnum_5.setText(null);
				holder5.iv_image_5.setImageBitmap(null);
			}
		}
		switch (type) {
		case TYPE_1:
			if (bean != null) {
				// Name and abstract are trimmed, so both must be non-null for every item of this
				// type.
				holder1.tv_title_1.setText(bean.get(position).getName().trim());
				holder1.tv_content_1.setText(bean.get(position).getNewsAbstract().trim());
				holder1.tv_time_1.setText(bean.get(position).getPubtime());
				// The counts are turned into text by appending an empty string, so a number shows
				// as its decimal digits.
				holder1.tv_playnum_1.setText(bean.get(position).getClickCount() + "");
				holder1.tv_num_1.setText(bean.get(position).getCommnetNum() + "");
				loader.DisplayImage(bean.get(position).getNewsPic().trim(), holder1.iv_image_1);
				holder1.iv_comment_1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
			break;
		case TYPE_2:
			if(bean.get(position)!=null){
				holder2.tv_title_2.setText(bean.get(position).getName().trim());
				holder2.tv_content_2.setText(bean.get(position).getNewsAbstract().trim());
				holder2.tv_time_2.setText(bean.get(position).getPubtime()+"");
				holder2.tv_playnum_2.setText(bean.get(position).getClickCount()+"");
				// The image view is resized to the screen width before the load starts, so the
				// picture fills a 4:3 box across the row.
				loader.DisplayImage(bean.get(position).getNewsPic().trim(),
						getImageHW(holder2.iv_image_2));
			}
			break;
		case TYPE_3:
			if(bean.get(position)!=null){
				holder3.tv_title_3.setText(bean.get(position).getName().trim());
				holder3.tv_time_3.setText(bean.get(position).getPubtime()+"");
				holder3.tv_num_3.setText(bean.get(position).getCommnetNum()+"");
				// This layout shows three pictures, so each item of this type needs at least three
				// entries in its atbeanlist, or get throws IndexOutOfBoundsException.
				loader.DisplayImage(bean.get(position).getAtbeanlist().get(0).getPicPath().trim(), holder3.iv_image1_3);
				loader.DisplayImage(bean.get(position).getAtbeanlist().get(1).getPicPath().trim(), holder3.iv_image2_3);
				loader.DisplayImage(bean.get(position).getAtbeanlist().get(2).getPicPath().trim(), holder3.iv_image3_3);
				holder3.iv_comment_3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
			break;
		case TYPE_4:
			if(bean!=null){
				holder5.tv_title_5.setText(bean.get(position).getName().trim());
				// This layout fills its content line with the subtitle instead of the abstract
				// used by the first two layouts.
				holder5.tv_content_5.setText(bean.get(position).getSubTitle().trim());
				holder5.tv_time_5.setText(bean.get(position).getPubtime()+"");
				holder5.tv_playnum_5.setText(bean.get(position).getClickCount()+"");
				loader.DisplayImage(bean.get(position).getNewsPic().trim(), getImageHW(holder5.iv_image_5));
			}
			break;

		}
		return convertView;
	}
	
	
	/**
	 * One holder class per layout, stored as the row tag; ViewHolder5 serves TYPE_4.
	 */
	private class ViewHolder1 {
		private TextView tv_title_1;
		private TextView tv_content_1;
		private TextView tv_time_1;
		private TextView tv_playnum_1;
		private TextView tv_num_1;
		private ImageView iv_image_1;
		private ImageView iv_comment_1;
	}
	private class ViewHolder2{
		private TextView tv_title_2;
		private TextView tv_content_2;
		private TextView tv_time_2;
		private TextView tv_playnum_2;
		private ImageView iv_image_2;
	}
	private class ViewHolder3{
		private TextView tv_title_3;
		private TextView tv_time_3;
		private TextView tv_num_3;
		private ImageView iv_image1_3;
		private ImageView iv_image2_3;
		private ImageView iv_image3_3;
		private ImageView iv_comment_3;
	}
	private class ViewHolder4{
		private TextView tv_title_4;
		private ImageView iv_img_4;
		
	}
	private class ViewHolder5 {
		private TextView tv_title_5;
		private TextView tv_content_5;
		private TextView tv_time_5;
		private TextView tv_playnum_5;
		private ImageView iv_image_5;
	}
	/**
	 * Sets the view's width to the screen width minus 20dp and its height to three quarters of
	 * that. On a 1080-pixel-wide screen with density 3, 20dp is 60 px, so the view becomes 1020 by
	 * 765. The view must already have layout params from its layout, since they are changed in
	 * place.
	 */
	private ImageView getImageHW(ImageView imageview) {
		// 根据屏幕大小调整
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int px = dip2px(context, 20);
		int width = dm.widthPixels-px;
		int height = (int) (width * 0.75f);
		ViewGroup.LayoutParams parms = imageview.getLayoutParams();
		parms.height = height;
		parms.width = width;
		imageview.setLayoutParams(parms);
		return imageview;
	}
	
	/**
	 * Converts dp to pixels by the display density and rounds to nearest by adding 0.5 before the
	 * cast: 20dp at density 2.625 is 52.5, and adding 0.5 gives 53.
	 */
	public static int dip2px(Context context, float dpValue) {// 获取像素
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}


}
