/*
 * Lists followed items, each with a name, a follower count and a head image, and shows a checkbox
 * area when biaoshi is 1. Checked rows are kept as position Integers in the application-wide list
 * from JNApplication.getShanchuList(); this adapter reads that list when binding and changes it
 * when a box is toggled. postionts marks one preselected row, with -1 meaning none, and row views
 * are recycled through ViewHolder.
 */
package com.garvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jwzt_.JNApplication;
import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.MyGuanzhuListBean;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.ImageLoader;
import com.garvavia.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyGuanzhuBaseAdapter extends BaseAdapter{
	/**
	 * The constructor replaces this list with the one it is given.
	 */
	private List<MyGuanzhuListBean> list=new ArrayList<MyGuanzhuListBean>();
	private Context context;
	private ImageLoader loader;
	private JNApplication jni;
	private int biaoshi;
	/**
	 * Preselected row; unchecking it resets it to -1.
	 */
	private int postionts=-1;
	public MyGuanzhuBaseAdapter(Context context,List<MyGuanzhuListBean> list,int biaoshis ,int position){
		this.context=context;
		this.list=list;
		this.biaoshi=biaoshis;
		this.postionts=position;
		loader=new ImageLoader(context);
		// The context's application object must be a JNApplication, or this cast throws.
		jni=(JNApplication) context.getApplicationContext();
		
	}
	
	public void setBiaoshi(int biaoshi){
		this.biaoshi=biaoshi;
	}
	
	public int getPostionts() {
		return postionts;
	}

	public void setPostionts(int postionts) {
		this.postionts = postionts;
	}
	public void setList(List<MyGuanzhuListBean>lp){
		// Null is ignored and the current list is kept.
		if(lp!=null){
			this.list=lp;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder{
		private  TextView myorder_tv_title,myorder_tv_title2,ordernum,order;
		private CircleImageView myorder_ci_head;
		private LinearLayout tuijian_news;
		private CheckBox boxtwo;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.myorder_item_activity, null);
			holder.tuijian_news=(LinearLayout) convertView.findViewById(R.id.tuijian_news);
			holder.boxtwo=(CheckBox) convertView.findViewById(R.id.collectcheck);
			holder.myorder_tv_title=(TextView) convertView.findViewById(R.id.title);
			holder.myorder_tv_title2=(TextView) convertView.findViewById(R.id.tv_fubiaoti);
			holder.ordernum=(TextView) convertView.findViewById(R.id.number);
			holder.order=(TextView) convertView.findViewById(R.id.tv_thing_dec);
			holder.myorder_ci_head=(CircleImageView) convertView.findViewById(R.id.head_img);
			// biaoshi is applied only when a row view is first inflated, so recycled views keep
			// their earlier visibility. Values other than 1 or 2 keep the layout's defaults.
			if (biaoshi==1) {
				holder.tuijian_news.setVisibility(View.VISIBLE);
				if (position==postionts) {
					holder.boxtwo.setChecked(true);
				}
			}else if(biaoshi==2){
				holder.tuijian_news.setVisibility(View.GONE);
				holder.boxtwo.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
			// Clears the old row's text and image before rebinding.
			holder.myorder_tv_title.setText(null);
			holder.myorder_tv_title2.setText(null);
			holder.ordernum.setText(null);
			holder.myorder_ci_head.setImageBitmap(null);
			
		}
		holder.myorder_tv_title.setText(list.get(position).getName().trim());
		holder.myorder_tv_title2.setText("关注:  "+list.get(position).getConcernCount().trim());
		holder.ordernum.setVisibility(View.GONE);
		holder.order.setVisibility(View.GONE);
		// A placeholder is shown first; the loader then replaces it with the first node picture.
		// getNodePics must hold at least one entry.
		holder.myorder_ci_head.setImageBitmap(BitmapUtils.readBitMap(context,R.drawable.replace));
		loader.DisplayImage(list.get(position).getNodePics().get(0).trim(), holder.myorder_ci_head);
		
		
		// The listener is detached before setChecked, so restoring a recycled box's state does not
		// fire the previous row's listener and change the shared list.
		holder.boxtwo.setOnCheckedChangeListener(null);
		// A box is checked if its row is preselected or its position is already in the shared
		// list.
		holder.boxtwo.setChecked(position==postionts||jni.getShanchuList().contains(position));
		holder.boxtwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
				if (isChecked) {
					// Checking adds this position; unchecking clears the preselection if it is
					// this row and then removes entries.
					jni.getShanchuList().add(position);
				}else{
					if (position==postionts) {
						postionts=-1;
					}
					Iterator<Integer> iterator = jni.getShanchuList().iterator();
					while(iterator.hasNext()){
						Integer value = iterator.next();
						// The Integer is unboxed for the comparison, and every match is removed,
						// so duplicate entries also go.
						if (position==value) {
							iterator.remove();
						}
						System.out.println(value);
					}
				}
				
			}
		});
		
		return convertView;
	}

	
}
