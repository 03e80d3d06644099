/*
 * Feeds a list view with rows inflated from voicechallenge_item, each showing a MainJsonBean's
 * name, subtitle and picture. getCount, getItem and getView all index into the list given to the
 * constructor or to setList. getView reuses each recycled row through the ViewHolder stored in its
 * tag, so the four child lookups run only when a row is first inflated. Pictures go through one
 * ImageLoaderHomeShow created with the adapter.
 */
package com.garvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.utils.ImageLoaderHomeShow;

import java.util.List;

public class VoiceChallengeAdapter extends BaseAdapter {

	private Context mContext;
	private List<MainJsonBean> mList;
	private ImageLoaderHomeShow loader;
	private int mWidth;
	private int mHeight;

	public VoiceChallengeAdapter(Context context,List<MainJsonBean> list,int width,int height){
		this.mContext=context;
		this.mList=list;
		loader = new ImageLoaderHomeShow(mContext);
		mWidth=width;
		mHeight=height;
	}
	
	
	public void setList(List<MainJsonBean> list) {
		// The list is swapped and the rows refreshed only when Configs.isList accepts the new
		// list; otherwise the current list and rows stay as they are.
		if (Configs.isList(list))
		{
			this.mList = list;
			notifyDataSetChanged();
		} 
	}

	@Override
	public int getCount() {
		// The constructor's list must not be null, because the count is read from it directly.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes whenever setList reorders or
		// resizes the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no row can be reused. A new row is inflated against parent
		// without being attached, and its views are cached in a holder set as the tag. The else
		// branch depends on that tag always being this ViewHolder.
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.voicechallenge_item, parent, false);
			viewHolder.img_title=(ImageView) convertView.findViewById(R.id.img_title);
			viewHolder.img_challenge=(ImageView) convertView.findViewById(R.id.img_challenge);
			viewHolder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tv_fubiaoti=(TextView) convertView.findViewById(R.id.tv_fubiaoti);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		if(Configs.isList(mList)){
			// Each field is written only when Configs.isString accepts the value, so a rejected
			// value leaves whatever the reused row already showed.
			if(Configs.isString(mList.get(position).getName())){
				viewHolder.tv_title.setText(mList.get(position).getName());
			}
			if(Configs.isString(mList.get(position).getSubTitle())){
				viewHolder.tv_fubiaoti.setText(mList.get(position).getSubTitle());
			}
			if(Configs.isString(mList.get(position).getNewsPic())){
				loader.DisplayImage(mList.get(position).getNewsPic(), viewHolder.img_title);
			}
		}
		
		return convertView;
	}
	
	public class ViewHolder{
		private ImageView img_title;
		private ImageView img_challenge;
		private TextView tv_title,tv_fubiaoti;
	}
}
