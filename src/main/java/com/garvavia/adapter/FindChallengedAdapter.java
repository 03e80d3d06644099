/*
 * Shows challenge cards in a list, reusing recycled rows through a ViewHolder kept as the row tag.
 * On first inflation the poster is sized from the width passed to the constructor. On each bind,
 * the background color, title, subtitle, poster and logo are set only when Configs.isString
 * accepts the matching bean field, so a recycled row keeps its previous value for any field that
 * is skipped. setList replaces the list only when Configs.isList accepts it.
 */
package com.garvavia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.ChallnegeListBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.utils.ImageLoader_2;

import java.util.List;

/**
 * 挑战适配器
 */
public class FindChallengedAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChallnegeListBean> mList;
    private ImageLoader_2 loader;
    /**
     * The width used to size the poster; LayoutParams take this as pixels.
     */
    private int mWidth;
	private int mHeight;
	
	public FindChallengedAdapter(Context context,List<ChallnegeListBean> list,int width,int height) 
	{
		mContext = context;
		mList = list;
		loader = new ImageLoader_2(mContext);
		mWidth=width;
		mHeight=height;
	}
	
	/**
	 * A list that Configs.isList rejects leaves the current list and rows unchanged.
	 */
	public void setList(List<ChallnegeListBean> list){
		if(Configs.isList(list)){
			mList = list;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.voicerewardhost_item, parent, false);

			viewHolder.img_poster = (ImageView) convertView
					.findViewById(R.id.img_poster);
			viewHolder.img_logo = (ImageView) convertView
					.findViewById(R.id.img_logo);
			viewHolder.img_voicechallenge = (ImageView) convertView
					.findViewById(R.id.img_voicechallenge);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.tv_fubiaoti = (TextView) convertView
					.findViewById(R.id.tv_fubiaoti);
			viewHolder.ll_voicechallenge = (LinearLayout) convertView.findViewById(R.id.ll_voicechallenge);
			
			// The poster is 30 narrower than the width and a third of it tall: with 1080 it is
			// 1050 by 360, and the 15 margins on each side bring the row back to 1080.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth-30, mWidth/3);
			params.setMargins(15, 0, 15, 0);
			viewHolder.img_poster.setLayoutParams(params);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Binding runs only while Configs.isList accepts the current list, and each field is
		// checked on its own below.
		if(Configs.isList(mList)){
			if(Configs.isString(mList.get(position).getNewsArgs0())){
				try {
					// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB".
					viewHolder.ll_voicechallenge.setBackgroundColor(Color.parseColor(mList.get(position).getNewsArgs0()));
				} catch (IllegalArgumentException e) {
					// Keep the current background when the color cannot be parsed.
				}
			}
			if(Configs.isString(mList.get(position).getName())){
				viewHolder.tv_title.setText(mList.get(position).getName());
			}
			if(Configs.isString(mList.get(position).getSubTitle())){
				viewHolder.tv_fubiaoti.setText(mList.get(position).getSubTitle());
			}
			if(Configs.isString(mList.get(position).getNewsPic())){
				// The poster comes from getNewsPic and the logo from getNewsArgs1, and both go
				// through ImageLoader_2.
				loader.DisplayImage(mList.get(position).getNewsPic(), viewHolder.img_poster);
			}if(Configs.isString(mList.get(position).getNewsArgs1())){
				loader.DisplayImage(mList.get(position).getNewsArgs1(), viewHolder.img_logo);
			}
		}
		return convertView;
	}

	/**
	 * Holds the views found on first inflation, so later binds skip findViewById.
	 */
	public class ViewHolder {
		private ImageView img_voicechallenge;
		private ImageView img_poster;
		private ImageView img_logo;
		private LinearLayout ll_voicechallenge;
		private TextView tv_title;
		private TextView tv_fubiaoti;
	}
}
