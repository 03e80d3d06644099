/*
 * Shows a list of challenge entries, each row with a name, a short intro text and a background
 * picture. The picture comes from one of four sets of four drawables: mFragmentTag mod 4 picks the
 * set and the row position mod 4 picks the picture, so backgrounds repeat every four rows. Views
 * are cached in a ViewHolder kept in the row tag, and setChallnegeAddList swaps in a new list and
 * redraws.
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
import com.garvavia.core.datedeal.bean.ChallnegeListBean;
import com.garvavia.utils.BitmapUtils;

import java.util.List;

public class ChallnegeListViewAdapter extends BaseAdapter {

	private Context context;
	private List<ChallnegeListBean> list;
	/**
	 * Chooses the picture set. Only its remainder mod 4 is used, and a negative value gives a
	 * negative remainder in Java, which matches no branch.
	 */
	private int mFragmentTag;
	private int mWidth, mHeight;

	/**
	 * Null is ignored, so the current rows stay. Otherwise the list is replaced by reference.
	 */
	public void setChallnegeAddList(List<ChallnegeListBean> list1) {
		if (list1 != null) {
			this.list = list1;
			notifyDataSetChanged();
		}
	}

	/**
	 * Width and height only decide whether the smaller text sizes apply.
	 */
	public ChallnegeListViewAdapter(Context context, List<ChallnegeListBean> list, int fragmentTag, int Widthsize,
			int Heightsize) {
		super();
		this.context = context;
		this.list = list;
		mFragmentTag = fragmentTag;
		mWidth = Widthsize;
		mHeight = Heightsize;
	}

	public class ViewHolder {
		private TextView challenge_1;
		private TextView advertisment_1;
		private TextView tv_jianjie;// 简介
		private ImageView img_background;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.challnegelistview_item, parent, false);
			viewHolder.challenge_1 = (TextView) convertView.findViewById(R.id.challenge_1);
			viewHolder.advertisment_1 = (TextView) convertView.findViewById(R.id.advertisment_1);
			viewHolder.tv_jianjie = (TextView) convertView.findViewById(R.id.tv_jianjie);
			viewHolder.img_background = (ImageView) convertView.findViewById(R.id.img_background);

			// The smaller text applies only to an exact 1080x1812 screen and is set once, when the
			// row is built.
			if (mWidth == 1080 && mHeight == 1812) {
				viewHolder.challenge_1.setTextSize(15);
				viewHolder.advertisment_1.setTextSize(15);
				viewHolder.tv_jianjie.setTextSize(12);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Example: with mFragmentTag 5 and position 6, 5 % 4 is 1 and 6 % 4 is 2, so the row shows
		// chanell2_3. The image is set on every bind because a recycled row still holds the
		// picture of its earlier position.
		if (mFragmentTag % 4 == 0) {
			if (position % 4 == 0) {
				viewHolder.img_background.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.chanell1_1));
			} else if (position % 4 == 1) {
				viewHolder.img_background.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.chanell1_2));
			} else if (position % 4 == 2) {
				viewHolder.img_background.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.chanell1_3));
			} else if (position % 4 == 3) {
				viewHolder.img_background.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.chanell1_4));
			}
		} else if (mFragmentTag % 4 == 1) {

			if (position % 4 == 0) {
				viewHolder.img_background.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.chanell2_1));
			} else if (position % 4 == 1) {
				viewHolder.img_background.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.chanell2_2));
			} else if (position % 4 == 2) {
				viewHolder.img_background.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.chanell2_3));
			} else if (position % 4 == 3) {
				viewHolder.img_background.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.chanell2_4));
			}

		} else if (mFragmentTag % 4 == 2) {
			if (position % 4 == 0) {
				viewHolder.img_background.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.chanell3_1));
			} else if (position % 4 == 1) {
				viewHolder.img_background.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.chanell3_2));
			} else if (position % 4 == 2) {
				viewHolder.img_background.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.chanell3_3));
			} else if (position % 4 == 3) {
				viewHolder.img_background.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.chanell3_4));
			}
		} else if (mFragmentTag % 4 == 3) {
			if (position % 4 == 0) {
				viewHolder.img_background.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.chanell4_1));
			} else if (position % 4 == 1) {
				viewHolder.img_background.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.chanell4_2));
			} else if (position % 4 == 2) {
				viewHolder.img_background.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.chanell4_3));
			} else if (position % 4 == 3) {
				viewHolder.img_background.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.chanell4_4));
			}
		}

		// The name goes into advertisment_1 and preTitle into tv_jianjie, and both getters must
		// return non-null text. challenge_1 is never given text here, so it keeps the layout's
		// text.
		viewHolder.advertisment_1.setText(list.get(position).getName().trim());
		viewHolder.tv_jianjie.setText(list.get(position).getPreTitle().trim());
		return convertView;
	}

}
