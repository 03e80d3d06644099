/*
 * Shows RecommendLive items as rows of the recommomdlive layout, with each item's live content as
 * the title and its live description as the subtitle. Each getView call inflates a new row, builds
 * its ViewHolder and fills it. Text is made smaller when the screen is exactly 1080x1812.
 */
package com.garvavia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.RecommendLive;
import com.garvavia.core.datedeal.config.Configs;

import java.util.List;

public class RecommendLiveAdapter extends BaseAdapter {
	private Context mContext;
	private List<RecommendLive> liveList;
	private int mWidth;
	private int mHeight;

	public RecommendLiveAdapter(Context context, List<RecommendLive> liveList,int mWidth,int mHeight) {
		this.liveList = liveList;
		mContext = context;
		this.mWidth=mWidth;
		this.mHeight=mHeight;

	}
	@Override
	public int getCount() {
		return liveList.size();
	}

	@Override
	public Object getItem(int position) {
		return liveList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Skips null observers, because the underlying DataSetObservable throws
	 * IllegalArgumentException when asked to unregister null. Non-null observers go to the normal
	 * removal.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	public class ViewHolder{
		private TextView tv_title;
		private TextView tv_fubiaoti;
	}
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		// A new row is inflated on every call and convertview is not used, so each row gets its
		// own holder and text sizes.
		View view = LayoutInflater.from(mContext).inflate(R.layout.recommomdlive, parent,false);
		ViewHolder viewHolder;
		if(view!=null){
			viewHolder = new ViewHolder();
			viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			viewHolder.tv_fubiaoti=(TextView)view.findViewById(R.id.tv_fubiaoti);
			// smaller text sizes for 1080x1812 screens
			if(mWidth==1080&&mHeight==1812){
				// Sizes are in sp; any other screen keeps the sizes from the layout.
				viewHolder.tv_title.setTextSize(13);
				viewHolder.tv_fubiaoti.setTextSize(10);
			}
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		// Each text is set only when its Configs check passes. Otherwise the freshly inflated view
		// keeps the layout's default text.
		if(Configs.isList(liveList)){
			if(Configs.isString(liveList.get(position).getLiveContent())){
				viewHolder.tv_title.setText(liveList.get(position).getLiveContent());
			}
			if(Configs.isString(liveList.get(position).getLiveDesc())){
				viewHolder.tv_fubiaoti.setText(liveList.get(position).getLiveDesc());
			}
		}
		return view;
	}
}
