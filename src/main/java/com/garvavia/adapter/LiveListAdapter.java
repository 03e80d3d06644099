/*
 * Binds LiveListBean entries to rows of a single layout: a subtitle, a title, a month/day and
 * hour:minute string cut from the start date, and a status label with a matching background. Row
 * views are recycled through a ViewHolder stored in each view's tag. Text sizes are chosen on
 * every bind from the width and height passed to the constructor.
 */
package com.garvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.LiveListBean;

import java.util.List;

public class LiveListAdapter extends BaseAdapter {
	private Context mContext;// 上下文
	private List<LiveListBean> mList;// 数据
	private int mWidth;
	private int mHeight;
	
	public LiveListAdapter(Context context, List<LiveListBean> list,int width,int height) {
		super();
		this.mContext = context;
		this.mList = list;
		this.mWidth = width;
		this.mHeight = height;
	}
	/**
	 * 设置直播的listview的数据
	 */
	public void setLiveList(List<LiveListBean> list ){
		if (list!=null) {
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
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder=new ViewHolder();
			// Inflating against the parent with attachToRoot false keeps the layout params from
			// live_item's root without adding the view to the list.
			convertView=LayoutInflater.from(mContext).inflate(R.layout.live_item, parent, false);
			viewHolder.tv_thing_type=(TextView) convertView.findViewById(R.id.tv_thing_type);
			viewHolder.tv_thing_dec=(TextView) convertView.findViewById(R.id.tv_thing_dec);
			viewHolder.tv_current_number=(TextView) convertView.findViewById(R.id.tv_current_number);
			viewHolder.tv_current_time=(TextView) convertView.findViewById(R.id.tv_current_time);
			viewHolder.tv_live_status=(TextView) convertView.findViewById(R.id.tv_live_status);
			viewHolder.ll_live_status=(LinearLayout) convertView.findViewById(R.id.ll_live_status);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		/**
		 * 根据不同分辨率动态设置字体大小
		 */
		if (mWidth==1080&&mHeight==1812) {
			// Sizes are reapplied on each bind, so a recycled row always matches the current width
			// and height. The 1080 by 1812 and 1080 by 1920 pairs use the same sizes, and every
			// other pair gets the larger ones.
			viewHolder.tv_thing_type.setTextSize(13);
			viewHolder.tv_thing_dec.setTextSize(15);
			viewHolder.tv_current_number.setTextSize(10);
			viewHolder.tv_current_time.setTextSize(13);
			viewHolder.tv_live_status.setTextSize(11);
		}else if (mWidth==1080&&mHeight==1920) {
			viewHolder.tv_thing_type.setTextSize(13);
			viewHolder.tv_thing_dec.setTextSize(15);
			viewHolder.tv_current_number.setTextSize(10);
			viewHolder.tv_current_time.setTextSize(13);
			viewHolder.tv_live_status.setTextSize(11);
		}else {
			viewHolder.tv_thing_type.setTextSize(17);
			viewHolder.tv_thing_dec.setTextSize(20);
			viewHolder.tv_current_number.setTextSize(13);
			viewHolder.tv_current_time.setTextSize(17);
			viewHolder.tv_live_status.setTextSize(15);
		}
		viewHolder.tv_thing_type.setText(mList.get(position).getSubTitle());
		viewHolder.tv_thing_dec.setText(mList.get(position).getNews_title());
		// Takes characters at indices 5 to 9 of the start date and turns its dashes into slashes,
		// then indices 11 to 15 below; a start date shorter than 16 characters throws
		// StringIndexOutOfBoundsException.
		viewHolder.tv_current_number.setText(mList.get(position).getStartDate().substring(5, 10).replace("-", "/"));
		viewHolder.tv_current_time.setText(mList.get(position).getStartDate().substring(11, 16));
		// Status 0, 1 and 2 each set a label and a background; any other number leaves whatever
		// the recycled view last showed, and a non-numeric status throws NumberFormatException.
		if (Integer.parseInt(mList.get(position).getStartStatus()) == 0) {
			viewHolder.tv_live_status.setText("已结束");
			viewHolder.ll_live_status.setBackgroundResource(R.drawable.bottom_jieshu);
		}else if (Integer.parseInt(mList.get(position).getStartStatus()) == 1) {
			viewHolder.tv_live_status.setText("直播中");
			viewHolder.ll_live_status.setBackgroundResource(R.drawable.bottom_live);
		}else if (Integer.parseInt(mList.get(position).getStartStatus()) == 2) {
			viewHolder.tv_live_status.setText("即将开始");
			viewHolder.ll_live_status.setBackgroundResource(R.drawable.bottom_right);
		}
		return convertView;
	}
	
	public class ViewHolder{
		private TextView tv_thing_type,tv_thing_dec,tv_current_number,tv_current_time,tv_live_status;
		private LinearLayout ll_live_status;
	}

}
