/*
 * Binds a list of followed-column entries to list rows, each showing a name, a follower count, a
 * shortened description and the first picture, with a check box per row. Check state is kept
 * outside the adapter, in an Integer list on the application object keyed by row position. That
 * lets it survive row recycling and be read by other code holding the same application. getView
 * restores each box from that list, and the box's listener writes changes back. The constructor's
 * mode value decides, when a row is inflated, whether the recommendation block and the check box
 * are shown.
 */
package com.garvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jwzt_.JNApplication;
import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.MyGuanzhuListBean;
import com.garvavia.utils.ImageLoader;
import com.garvavia.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 关注栏目的适配器
public class MyOrderBaseAdapter extends BaseAdapter {
	private Context   context;
	private List<MyGuanzhuListBean> list = new ArrayList<MyGuanzhuListBean>();
	private int tag;
	/**
	 * Compared with the row position only when a row is first inflated in mode 1; the default -1
	 * matches no position.
	 */
	private int postionts = -1;
	private ImageLoader loader;
	private JNApplication jni;
	/**
	 * Display mode: 1 shows the recommendation block, 2 hides it and the check box, and other
	 * values leave the layout as inflated.
	 */
	private int biaoshi;
	private int mWidth,mHeight;
	public MyOrderBaseAdapter(Context context, List<MyGuanzhuListBean> list,int biaoshis,int position,int width,int height) {
		this.context = context;
		this.list = list;
		this.biaoshi = biaoshis;
		this.postionts = position;
		this.loader = new ImageLoader(context);
		// The shared selection list lives on the application object, so this cast requires the
		// app's Application class to be JNApplication.
		jni = (JNApplication) context.getApplicationContext();
		this.mWidth = width;
		this.mHeight = height;
	}
	public void setBiaoshi(int biaoshi) {
		this.biaoshi = biaoshi;
		// Rows inflated before this call keep the visibility they got from the old mode, because
		// visibility is set only when a row is inflated.
		notifyDataSetChanged();
	}
	public int getPostionts() {
		return postionts;
	}
	public void setPostionts(int postionts) {
		// Does not refresh the list, so the new value reaches only rows inflated afterwards.
		this.postionts = postionts;
	}
	public void setList(List<MyGuanzhuListBean> list) {
		// A null list is ignored and the current rows stay.
		if (list != null) {
			this.list = list;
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
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.myorder_item_activity, null);
			holder.tuijian_news = (LinearLayout) convertView.findViewById(R.id.tuijian_news);
			holder.boxtwo = (CheckBox) convertView.findViewById(R.id.collectcheck);
			if (this.biaoshi == 1) {
				holder.tuijian_news.setVisibility(View.VISIBLE);
				if (position == postionts) {
					holder.boxtwo.setChecked(true);
				}
			}else if (this.biaoshi == 2) {
				holder.tuijian_news.setVisibility(View.GONE);
				holder.boxtwo.setVisibility(View.GONE);
			}
			
			holder.title_tv = (TextView) convertView.findViewById(R.id.title);
			holder.tv_fubiaoti = (TextView) convertView.findViewById(R.id.tv_fubiaoti);
			holder.tv_fubiaoti.setVisibility(View.GONE);
			holder.number_tv = (TextView) convertView.findViewById(R.id.number);
			holder.head_img = (CircleImageView) convertView.findViewById(R.id.head_img);
			holder.tv_bigkajianjie = (TextView) convertView.findViewById(R.id.tv_bigkajianjie);
			holder.ll_orderalreadly = (LinearLayout) convertView.findViewById(R.id.ll_orderalreadly);
			holder.ll_orderalreadly.setVisibility(View.GONE);
			holder.tv_orderStatus = (TextView) convertView.findViewById(R.id.tv_orderStatus);
			holder.tv_thing_dec = (TextView) convertView.findViewById(R.id.tv_thing_dec);
			
			// These fixed text sizes apply only when the width is exactly 1080 and the height
			// exactly 1812; any other size keeps the layout's own sizes.
			if (mWidth == 1080 && mHeight == 1812) {
				holder.title_tv.setTextSize(14);//正标题
				holder.tv_bigkajianjie.setTextSize(10); //简介
				holder.tv_fubiaoti.setTextSize(11);//副标题
				holder.number_tv.setTextSize(11);//关注人数
				holder.tv_thing_dec.setTextSize(11);
			}
			convertView.setTag(holder);
		} else {
			// Recycled rows are blanked first, so a slow image load or an empty description does
			// not leave the previous item's content visible.
			holder = (ViewHolder) convertView.getTag();
			holder.title_tv.setText(null);
			holder.tv_fubiaoti.setText(null);
			holder.number_tv.setText(null);
			holder.head_img.setImageBitmap(null);
			holder.tv_bigkajianjie.setText(null);
			holder.tv_orderStatus.setText(null);
		}
		// The check state follows the shared list for this position, also on a recycled row.
		holder.boxtwo.setOnCheckedChangeListener(null);
		holder.boxtwo.setChecked(jni.getShanchuList().contains(position));
		holder.title_tv.setText(list.get(position).getName().trim());
		holder.number_tv.setText(list.get(position).getConcernCount().trim());
		
		// Descriptions over 40 characters are cut to their first 30 plus an ellipsis: a
		// 45-character text shows 30 characters and ..., while one of exactly 40 is shown whole.
		if (list.get(position).getProp1() != null && list.get(position).getProp1() != "") {
			if (list.get(position).getProp1().length() > 40) {
				holder.tv_bigkajianjie.setText(list.get(position).getProp1().substring(0, 30) + "...");				
			}else {
				holder.tv_bigkajianjie.setText(list.get(position).getProp1());
			}
		}
		// Each item needs at least one picture path, since an empty list makes get(0) throw.
		loader.DisplayImage(list.get(position).getNodePics().get(0).trim(), holder.head_img);
		// The listener is cleared before setChecked and attached only after it, so restoring the
		// state of a recycled row does not add or remove an index for the row it showed before.
		holder.boxtwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					jni.getShanchuList().add(position);
				} else {
					// Unchecking removes every entry equal to this position, so duplicates are
					// cleared as well: for row 2, the list [2, 5, 2] becomes [5].
					Iterator<Integer> iterator = jni.getShanchuList().iterator(); // 迭代器Iterator
					while (iterator.hasNext()) {
						Integer object = iterator.next();
						if (position == object) {
							iterator.remove();
						}
						System.out.println(object);
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's views in the row's tag, so a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder {
		private TextView title_tv;
		private TextView tv_fubiaoti, number_tv, tv_bigkajianjie,tv_orderStatus,tv_thing_dec;
		private CircleImageView head_img;
		private CheckBox boxtwo;
		private LinearLayout tuijian_news, ll_orderalreadly;
		private ImageView status_img;
	}
}
