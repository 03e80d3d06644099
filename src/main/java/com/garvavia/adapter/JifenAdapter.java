/*
 * Lists points records, each row showing the first ten characters of its date line, its type name
 * and its score with a leading plus sign. Rows are recycled through a ViewHolder kept as the row
 * tag. A screen of exactly 1080 by 1812 gets text size 15 when a row is first inflated.
 */
package com.garvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.JifenBean;

import java.util.List;

public class JifenAdapter extends BaseAdapter {

	private Context context;
	/**
	 * getCount and getView read this without a null check, so it must be non-null from the
	 * constructor on.
	 */
	private List<JifenBean> list;

	private int mWidth;
	private int mHeight;

	public JifenAdapter(Context context,List<JifenBean> list,int mWidth,int mHeight) {
		this.context = context;
		this.list =  list;
		this.mWidth = mWidth;
		this.mHeight = mHeight;
	}

	/**
	 * A null list is ignored and the current rows are kept.
	 */
	public void setJifenAddList(List<JifenBean> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();

			view = LayoutInflater.from(context).inflate(R.layout.jifen_item,
					parent, false);

			holder.tv_jifen_date = (TextView) view
					.findViewById(R.id.tv_jifen_date);
			holder.tv_jifen_state = (TextView) view
					.findViewById(R.id.tv_jifen_state);
			holder.tv_jifen_get_sub_number = (TextView) view
					.findViewById(R.id.tv_jifen_get_sub_number);
			holder.tv_jifen_get = (TextView) view.findViewById(R.id.tv_jifen_get);
			
			// Both values must match exactly, so a 1080 by 1920 screen keeps the layout's sizes.
			// This runs only at inflation, so recycled rows keep the size they got then.
			if (mWidth == 1080 && mHeight == 1812) {
				holder.tv_jifen_date.setTextSize(15);// 时间
				holder.tv_jifen_state.setTextSize(15);// 状态
				holder.tv_jifen_get_sub_number.setTextSize(15);// 获得扣除的积分数
				holder.tv_jifen_get.setTextSize(15);// 获得多少积分
			}
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// trim() is called before the null check, so getDateline must not return null. A non-blank
		// value must have at least ten characters, and the untrimmed string is cut, so "yyyy-MM-dd
		// HH:mm" shows as "yyyy-MM-dd".
		if (list.get(position).getDateline().trim() != null && !"".equals(list.get(position).getDateline().trim())) {
			//时间
			holder.tv_jifen_date.setText(list.get(position).getDateline().substring(0, 10));
		}else{
			holder.tv_jifen_date.setText("");
		}
		
		//哪类型
		holder.tv_jifen_state.setText(list.get(position).getName().trim());
		//获得扣除的积分数
		holder.tv_jifen_get_sub_number.setText("+"+list.get(position).getCore().trim());
		
		return view;
	}

	/**
	 * Holds the four text views found at inflation.
	 */
	public class ViewHolder {
		private TextView tv_jifen_date;//时间
		private TextView tv_jifen_state;//类型
		private TextView tv_jifen_get_sub_number;//加扣分数
		private TextView tv_jifen_get;

	}

}
