/*
 * Binds MainJsonBean items to rows inflated from voicerewardhost_item, showing a background
 * colour, title, subtitle, poster and logo for each. Rows are recycled through a ViewHolder kept
 * in each view's tag. The poster's height is fixed once per inflated row from the width given to
 * the constructor. Both images go through one ImageLoader_2 owned by the adapter, and setList
 * replaces the list that getCount, getItem and getView read.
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
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.utils.ImageLoader_2;

import java.util.List;

public class VoiceRewardAdapter extends BaseAdapter {

	private Context mContext;
	private List<MainJsonBean> mList;
	private ImageLoader_2 loader;
	private int mWidth;
	private int mHeight;

	public VoiceRewardAdapter(Context context,List<MainJsonBean> list,int width,int height){
		this.mContext=context;
		this.mList=list;
		loader = new ImageLoader_2(mContext);
		mWidth=width;
		mHeight=height;
	}
	
	
	public void setList(List<MainJsonBean> list) {
		// As in the challenge adapter, a list that Configs.isList rejects is ignored, and the
		// previous list keeps driving the rows.
		if (Configs.isList(list))
		{
			this.mList = list;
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
		// Only freshly inflated rows get their child views looked up and the poster sized; reused
		// rows take everything from the tag set below.
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.voicerewardhost_item, parent, false);
			viewHolder.img_poster=(ImageView) convertView.findViewById(R.id.img_poster);
			viewHolder.img_logo=(ImageView) convertView.findViewById(R.id.img_logo);
			viewHolder.img_voicechallenge=(ImageView) convertView.findViewById(R.id.img_voicechallenge);
			viewHolder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tv_fubiaoti=(TextView) convertView.findViewById(R.id.tv_fubiaoti);
			viewHolder.ll_voicechallenge=(LinearLayout) convertView.findViewById(R.id.ll_voicechallenge);
			// The poster fills the row's width and is a third of mWidth tall, with 15-pixel side
			// margins; for a width of 1080 that is 360 pixels. It is set only at inflation, so the
			// size holds for every later reuse of the row.
			LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mWidth/3);
			llp1.setMargins(15, 0, 15, 0);
	        viewHolder.img_poster.setLayoutParams(llp1);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		if(Configs.isList(mList)){
			// newsArgs0 is read as a colour string for Color.parseColor, such as "#FF0000" or
			// "red". A value it cannot parse throws IllegalArgumentException, which the catch
			// below absorbs so that one bad item cannot stop the row from binding.
			if(Configs.isString(mList.get(position).getNewsArgs0())){
				try {
					viewHolder.ll_voicechallenge.setBackgroundColor(Color.parseColor(mList.get(position).getNewsArgs0()));
				} catch (IllegalArgumentException e) {
					// Not a valid colour string; the row keeps its previous colour.
				}
			}
			if(Configs.isString(mList.get(position).getName())){
				viewHolder.tv_title.setText(mList.get(position).getName());
			}
			if(Configs.isString(mList.get(position).getSubTitle())){
				viewHolder.tv_fubiaoti.setText(mList.get(position).getSubTitle());
			}
			if(Configs.isString(mList.get(position).getNewsPic())){
				loader.DisplayImage(mList.get(position).getNewsPic(), viewHolder.img_poster);
			}
			// newsArgs1 holds the logo image address, loaded into img_logo by the same loader as
			// the poster.
			if(Configs.isString(mList.get(position).getNewsArgs1())){
				loader.DisplayImage(mList.get(position).getNewsArgs1(), viewHolder.img_logo);
			}
		}
		
		return convertView;
	}
	
	public class ViewHolder{
		private ImageView img_logo;
		private ImageView img_poster;
		private ImageView img_voicechallenge;
		private TextView tv_title,tv_fubiaoti;
		private LinearLayout ll_voicechallenge;
	}
}
