/*
 * Shows RecommendSubject items as rows of the recommomdsubject layout, with the name as title,
 * prop1 as subtitle and the first node picture loaded through ImageLoaderHomeShow. Each getView
 * call inflates a new row and fills a fresh ViewHolder. It shrinks the text when the screen is
 * exactly 1080x1812. Each field is set only when its Configs check passes.
 */
package com.garvavia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.RecommendSubject;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.utils.ImageLoaderHomeShow;

import java.util.List;

public class RecommendSubjectAdapter extends BaseAdapter {
	private Context mContext;
	private List<RecommendSubject> subjectList;
	private int mWidth;
	private ImageLoaderHomeShow loader;
	private int mHeight;

	public RecommendSubjectAdapter(Context context, List<RecommendSubject> subjectList,int mWidth,int mHeight) {
		this.subjectList = subjectList;
		mContext = context;
		this.mWidth=mWidth;
		this.mHeight=mHeight;
		// One loader per adapter, shared by the image request of every row.
		loader=new ImageLoaderHomeShow(context);
	}
	@Override
	public int getCount() {
		return subjectList.size();
	}

	@Override
	public Object getItem(int position) {
		return subjectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Null observers are dropped here, because DataSetObservable rejects a null unregister with
	 * IllegalArgumentException.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	public class ViewHolder{
		private ImageView img_title;
		private TextView tv_title;
		private TextView tv_fubiaoti;
	}
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		// convertview is ignored and a new row is inflated every time, so no text or image from
		// another item can carry over.
		View view = LayoutInflater.from(mContext).inflate(R.layout.recommomdsubject, parent,false);
		ViewHolder viewHolder;
		if(view!=null){
			viewHolder = new ViewHolder();
			viewHolder.img_title = (ImageView) view.findViewById(R.id.img_title);
			viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			viewHolder.tv_fubiaoti=(TextView)view.findViewById(R.id.tv_fubiaoti);
			// smaller text sizes for 1080x1812 screens
			if(mWidth==1080&&mHeight==1812){
				// Sizes are in sp and are applied only for an exact 1080x1812 match.
				viewHolder.tv_title.setTextSize(13);
				viewHolder.tv_fubiaoti.setTextSize(10);
			}
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		// Fields whose check fails stay at the layout defaults, because the row is always newly
		// inflated.
		if(Configs.isList(subjectList)){
			if(Configs.isString(subjectList.get(position).getName())){
				viewHolder.tv_title.setText(subjectList.get(position).getName());
			}
			if(Configs.isString(subjectList.get(position).getProp1())){
				viewHolder.tv_fubiaoti.setText(subjectList.get(position).getProp1());
			}
			// The image needs nodePics to pass the list check and its first entry to pass the
			// string check. Only that first URL is loaded into img_title.
			if(Configs.isList(subjectList.get(position).getNodePics())&&Configs.isString(subjectList.get(position).getNodePics().get(0))){
				loader.DisplayImage(subjectList.get(position).getNodePics().get(0), viewHolder.img_title);
			}
		}
		return view;
	}
}
