/*
 * Supplies the rows of an Android list of MainJsonBean items. Each item's trimmed newsAttr number
 * selects one of seven view types, which are built on four layouts, and the row's titles, times,
 * counts and pictures are filled from the item. getView calls getItemViewType first, and that call
 * stores the item in the shared bean field that the binding step reads afterwards. Each row has a
 * checkbox whose checked state is kept as row positions in a collection on the application object:
 * a position is added on check and removed on uncheck. setList empties that collection because the
 * positions refer to the old list, while the biaoshi mode and the postionts index only shape a row
 * when it is first inflated.
 */
package com.garvavia.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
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
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.ImageLoader;
import com.garvavia.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectionAdpater extends BaseAdapter {

	private Context context;
	/**
	 * The constructor replaces this with its argument, so afterwards this is the caller's own list
	 * object, and bindData and clearList change it in place.
	 */
	private List<MainJsonBean> list = new ArrayList<MainJsonBean>();
	/**
	 * Holds the item for the position most recently passed to getItemViewType; getView relies on
	 * this, so the type lookup must run before binding.
	 */
	private MainJsonBean bean;
	// 图片加载器
	private ImageLoader loader;
	/**
	 * Application object that holds the shared checked-position collection, which every row's
	 * checkbox reads and writes.
	 */
	private JNApplication jni;
	/**
	 * View type codes must stay 0 through 6 without gaps, because the framework only accepts types
	 * from zero up to getViewTypeCount() minus one.
	 */
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	final int TYPE_3 = 2;
	final int TYPE_4 = 3;

	/**
	 * These three codes stand for newsAttr values 11, 12 and 13; all three inflate the same layout
	 * and use the same holder class.
	 */
	final int TYPE_11 = 4;
	final int TYPE_12 = 5;
	final int TYPE_13 = 6;

	private LayoutInflater inflater;
	private int biaoshi; // 1 显示选择框，2 隐藏选择框
	/**
	 * Row position whose checkbox starts checked when its view is first inflated in mode 1; the
	 * default -1 matches no row.
	 */
	private int postionts = -1;

	// 记录视频的宽度与高度
	private int mWidth;
	private int mHeight;

	/**
	 * Keeps the given list by reference without copying it. It casts the application context to
	 * JNApplication, so the context must belong to that application class or the cast throws
	 * ClassCastException.
	 */
	public CollectionAdpater(Context context, List<MainJsonBean> list,  int biaoshihs,int index, int width, int height) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.biaoshi = biaoshihs;
		this.postionts = index;
		this.loader = new ImageLoader(context);
		this.jni = (JNApplication) context.getApplicationContext();
		this.mWidth = width;
		this.mHeight = height;
	}

	/**
	 * Appends to the current list without calling notifyDataSetChanged, so the caller must notify
	 * before the new rows show.
	 */
	public void bindData(List<MainJsonBean> list) {
		this.list.addAll(list);
	}

	public int getBiaoshi() {
		return biaoshi;
	}

	/**
	 * Setting the mode refreshes nothing, and row views already inflated keep the visibility
	 * chosen at inflation; only newly inflated rows see the new value.
	 */
	public void setBiaoshi(int biaoshi) {
		this.biaoshi = biaoshi;
	}

	public int getPostionts() {
		return postionts;
	}

	/**
	 * Only read when a row is inflated, so row views that already exist are not rechecked after
	 * this changes.
	 */
	public void setPostionts(int postionts) {
		this.postionts = postionts;
	}

	/**
	 * A null argument is ignored entirely: the old list, the checked positions and the display all
	 * stay as they were.
	 */
	public void setList(List<MainJsonBean> list) {
		if (null != list) {
			this.list = list;
			// 刷新时清除选择过的控件位置
			jni.getShanchuList().clear();
			notifyDataSetChanged();
		}

	}

	/**
	 * Empties the list in place and then refreshes; unlike setList, the checked positions in the
	 * shared collection are left as they are.
	 */
	public void clearList() {
		if (null != list) {
			list.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * 根据新闻类型加载不同的条目布局
	 */
	@Override
	public int getItemViewType(int position) {
		// Stores the item in the shared bean field as a side effect, and getView reads that field
		// afterwards.
		bean = list.get(position);
		// Integer.valueOf throws NumberFormatException when the trimmed newsAttr is not a plain
		// integer, and a null newsAttr throws before that.
		int type = Integer.valueOf(bean.getNewsAttr().trim());
		if (type == 0) {

			return TYPE_1;
		} else if (type == 1) {

			return TYPE_2;
		} else if (type == 2) {
			return TYPE_3;
		} else if (type == 3) {
			return TYPE_4;
		} else if (type == 11) {
			return TYPE_11;
		} else if (type == 12) {
			return TYPE_12;
		} else if (type == 13) {
			return TYPE_13;
		}

		// Any other number, such as 5 or 10, falls back to the first layout. For example, newsAttr
		// " 12 " trims to 12 and yields TYPE_12, whose value is 5.
		return TYPE_1;
	}

	@Override
	public int getViewTypeCount() {

		// Must equal the number of distinct TYPE codes, seven, so that each returned type gets its
		// own pool of recycled views.
		return 7;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an item's id changes whenever rows are added or
		// removed before it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only the holder that matches this row's type gets set; the others stay null and are not
		// touched on this call.
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		ViewHolder3 holder3 = null;
		ViewHolder4 holder4 = null;
		ViewHolder5 holder5 = null;

		// Must run before the bean field is read below, because this call loads bean for this
		// position.
		int type = getItemViewType(position);
		// A new row inflates its layout, looks up its child views once and keeps them in a holder
		// stored as the view's tag.
		if (convertView == null) {
			switch (type) {
			case TYPE_1:
				holder1 = new ViewHolder1();
				// With a null parent, the layout attributes on the XML root are not applied
				// against the list.
				convertView = inflater.inflate(R.layout.tuijian_1, null);
				holder1.tuijian_news = (LinearLayout) convertView
						.findViewById(R.id.tuijian_news);
				holder1.boxtwo = (CheckBox) convertView
						.findViewById(R.id.collectcheck);
				// In mode 1 only the row equal to postionts starts checked; other rows keep the
				// layout's default checkbox state. Visibility is set only here, so the reuse
				// branch keeps whatever visibility this inflation chose.
				if (biaoshi == 1) {

					holder1.tuijian_news.setVisibility(View.VISIBLE);
					if (position == postionts) {
						holder1.boxtwo.setChecked(true);
					}
				} else if (biaoshi == 2) {
					holder1.tuijian_news.setVisibility(View.GONE);
					holder1.boxtwo.setVisibility(View.GONE);

				}
				holder1.tv_title_1 = (TextView) convertView
						.findViewById(R.id.tv_title_1);
				holder1.tv_time_1 = (TextView) convertView
						.findViewById(R.id.tv_time_1);
				holder1.tv_playnum_1 = (TextView) convertView
						.findViewById(R.id.tv_playnum_1);
				holder1.tv_num_1 = (TextView) convertView
						.findViewById(R.id.tv_num_1);
				holder1.iv_image_1 = (ImageView) convertView
						.findViewById(R.id.iv_image_1);
				holder1.iv_comment_1 = (ImageView) convertView
						.findViewById(R.id.iv_comment_1);
				convertView.setTag(holder1);

				break;
			// TYPE_2 and TYPE_4 share layout tuijian_2 and its view ids; they differ only in the
			// holder class and the overlay bitmap.
			case TYPE_2:
				holder2 = new ViewHolder2();
				convertView = inflater.inflate(R.layout.tuijian_2, null);
				holder2.iv_play_2 = (ImageView) convertView
						.findViewById(R.id.iv_play_2);
				// In this layout the container is found by id tuijian_news, although the holder
				// field is named tuijian_tuji.
				holder2.tuijian_tuji = (LinearLayout) convertView
						.findViewById(R.id.tuijian_news);
				holder2.boxone = (CheckBox) convertView
						.findViewById(R.id.collectcheck);
				if (biaoshi == 1) {

					holder2.tuijian_tuji.setVisibility(View.VISIBLE);
					if (position == postionts) {
						holder2.boxone.setChecked(true);
					}
				} else if (biaoshi == 2) {
					holder2.tuijian_tuji.setVisibility(View.GONE);
					holder2.boxone.setVisibility(View.GONE);

				}
				holder2.tv_title_2 = (TextView) convertView
						.findViewById(R.id.tv_title_2);
				holder2.iv_image_2 = (ImageView) convertView
						.findViewById(R.id.iv_image_2);
				holder2.tv_time_2 = (TextView) convertView
						.findViewById(R.id.tv_time_2);
				holder2.tv_playnum_2 = (TextView) convertView
						.findViewById(R.id.tv_playnum_2);
				convertView.setTag(holder2);
				break;
			// This layout uses different ids, tuijian_tuji and checkbox_collect, for the container
			// and the checkbox.
			case TYPE_3:
				holder3 = new ViewHolder3();
				convertView = inflater.inflate(R.layout.tuijian_3, null);
				holder3.tuijian_tuji = (LinearLayout) convertView
						.findViewById(R.id.tuijian_tuji);
				holder3.boxone = (CheckBox) convertView
						.findViewById(R.id.checkbox_collect);
				if (biaoshi == 1) {

					holder3.tuijian_tuji.setVisibility(View.VISIBLE);
					if (position == postionts) {
						holder3.boxone.setChecked(true);
					}
				} else if (biaoshi == 2) {
					holder3.tuijian_tuji.setVisibility(View.GONE);
					holder3.boxone.setVisibility(View.GONE);

				}
					
				holder3.tv_title_3 = (TextView) convertView
						.findViewById(R.id.tv_title_3);
				holder3.tv_time_3 = (TextView) convertView
						.findViewById(R.id.tv_time_3);
				holder3.tv_num_3 = (TextView) convertView
						.findViewById(R.id.tv_num_3);
				holder3.iv_image1_3 = (ImageView) convertView
						.findViewById(R.id.iv_image1_3);
				holder3.iv_image2_3 = (ImageView) convertView
						.findViewById(R.id.iv_image2_3);
				holder3.iv_image3_3 = (ImageView) convertView
						.findViewById(R.id.iv_image3_3);
				holder3.iv_comment_3 = (ImageView) convertView
						.findViewById(R.id.iv_comment_3);
				convertView.setTag(holder3);
				break;
			case TYPE_4:
				holder4 = new ViewHolder4();
				convertView = inflater.inflate(R.layout.tuijian_2, null);
				holder4.iv_play_4 = (ImageView) convertView
						.findViewById(R.id.iv_play_2);
				holder4.tuijian_tuji = (LinearLayout) convertView
						.findViewById(R.id.tuijian_news);
				holder4.boxone = (CheckBox) convertView
						.findViewById(R.id.collectcheck);
				if (biaoshi == 1) {

					holder4.tuijian_tuji.setVisibility(View.VISIBLE);
					if (position == postionts) {
						holder4.boxone.setChecked(true);
					}
				} else if (biaoshi == 2) {
					holder4.tuijian_tuji.setVisibility(View.GONE);
					holder4.boxone.setVisibility(View.GONE);

				}
				holder4.tv_title_4 = (TextView) convertView
						.findViewById(R.id.tv_title_2);
				holder4.iv_image_4 = (ImageView) convertView
						.findViewById(R.id.iv_image_2);
				holder4.tv_time_4 = (TextView) convertView
						.findViewById(R.id.tv_time_2);
				holder4.tv_playnum_4 = (TextView) convertView
						.findViewById(R.id.tv_playnum_2);
				convertView.setTag(holder4);
				break;
			// TYPE_11, TYPE_12 and TYPE_13 all repeat this same inflation on layout tuijian_11
			// with ViewHolder5.
			case TYPE_11:
				holder5 = new ViewHolder5();
				convertView = inflater.inflate(R.layout.tuijian_11, null);
				holder5.tuijian_news = (LinearLayout) convertView
						.findViewById(R.id.tuijian_news);
				holder5.boxtwo = (CheckBox) convertView
						.findViewById(R.id.collectcheck);
				if (biaoshi == 1) {

					holder5.tuijian_news.setVisibility(View.VISIBLE);
					if (position == postionts) {
						holder5.boxtwo.setChecked(true);
					}
				} else if (biaoshi == 2) {
					holder5.tuijian_news.setVisibility(View.GONE);
					holder5.boxtwo.setVisibility(View.GONE);

				}
				holder5.tv_title_1 = (TextView) convertView
						.findViewById(R.id.tv_title_1);
				holder5.tv_time_1 = (TextView) convertView
						.findViewById(R.id.tv_time_1);
				holder5.tv_playnum_1 = (TextView) convertView
						.findViewById(R.id.tv_playnum_1);
				holder5.tv_num_1 = (TextView) convertView
						.findViewById(R.id.tv_num_1);
				holder5.iv_image_1 = (ImageView) convertView
						.findViewById(R.id.iv_image_1);
				holder5.iv_comment_1 = (ImageView) convertView
						.findViewById(R.id.iv_comment_1);
				convertView.setTag(holder5);

				break;
			case TYPE_12:
				holder5 = new ViewHolder5();
				convertView = inflater.inflate(R.layout.tuijian_11, null);
				holder5.tuijian_news = (LinearLayout) convertView
						.findViewById(R.id.tuijian_news);
				holder5.boxtwo = (CheckBox) convertView
						.findViewById(R.id.collectcheck);
				if (biaoshi == 1) {

					holder5.tuijian_news.setVisibility(View.VISIBLE);
					if (position == postionts) {
						holder5.boxtwo.setChecked(true);
					}
				} else if (biaoshi == 2) {
					holder5.tuijian_news.setVisibility(View.GONE);
					holder5.boxtwo.setVisibility(View.GONE);

				}
				holder5.tv_title_1 = (TextView) convertView
						.findViewById(R.id.tv_title_1);
				holder5.tv_time_1 = (TextView) convertView
						.findViewById(R.id.tv_time_1);
				holder5.tv_playnum_1 = (TextView) convertView
						.findViewById(R.id.tv_playnum_1);
				holder5.tv_num_1 = (TextView) convertView
						.findViewById(R.id.tv_num_1);
				holder5.iv_image_1 = (ImageView) convertView
						.findViewById(R.id.iv_image_1);
				holder5.iv_comment_1 = (ImageView) convertView
						.findViewById(R.id.iv_comment_1);
				convertView.setTag(holder5);

				break;
			case TYPE_13:
				holder5 = new ViewHolder5();
				convertView = inflater.inflate(R.layout.tuijian_11, null);
				holder5.tuijian_news = (LinearLayout) convertView
						.findViewById(R.id.tuijian_news);
				holder5.boxtwo = (CheckBox) convertView
						.findViewById(R.id.collectcheck);
				if (biaoshi == 1) {

					holder5.tuijian_news.setVisibility(View.VISIBLE);
					if (position == postionts) {
						holder5.boxtwo.setChecked(true);
					}
				} else if (biaoshi == 2) {
					holder5.tuijian_news.setVisibility(View.GONE);
					holder5.boxtwo.setVisibility(View.GONE);

				}
				holder5.tv_title_1 = (TextView) convertView
						.findViewById(R.id.tv_title_1);

				holder5.tv_time_1 = (TextView) convertView
						.findViewById(R.id.tv_time_1);
				holder5.tv_playnum_1 = (TextView) convertView
						.findViewById(R.id.tv_playnum_1);
				holder5.tv_num_1 = (TextView) convertView
						.findViewById(R.id.tv_num_1);
				holder5.iv_image_1 = (ImageView) convertView
						.findViewById(R.id.iv_image_1);
				holder5.iv_comment_1 = (ImageView) convertView
						.findViewById(R.id.iv_comment_1);
				convertView.setTag(holder5);

				break;
			}
		} else {
			switch (type) {
			case TYPE_1:
				holder1 = (ViewHolder1) convertView.getTag();
				// The old listener is removed first. Otherwise restoring the checked state would
				// fire the previous row's listener and add or remove that row's stale position in
				// the shared collection.
				holder1.boxtwo.setOnCheckedChangeListener(null);
				// The checked state is rebuilt from the shared collection. For example, with
				// positions {2, 7} stored, row 7 shows checked and row 8 unchecked, whatever the
				// view showed for its previous row.
				holder1.boxtwo.setChecked(jni.getShanchuList().contains(position));
				// Text and images are cleared so the recycled view does not keep showing the
				// previous row's values.
				holder1.tv_title_1.setText(null);

				holder1.tv_time_1.setText(null);
				holder1.tv_playnum_1.setText(null);
				holder1.tv_num_1.setText(null);
				holder1.iv_image_1.setImageBitmap(null);
				break;
			case TYPE_2:
				holder2 = (ViewHolder2) convertView.getTag();
				holder2.boxone.setOnCheckedChangeListener(null);
				holder2.boxone.setChecked(jni.getShanchuList().contains(position));
				holder2.tv_title_2.setText(null);
				holder2.tv_time_2.setText(null);
				holder2.tv_playnum_2.setText(null);
				holder2.iv_image_2.setImageBitmap(null);
				holder2.iv_play_2.setImageBitmap(null);
				break;
			case TYPE_3:
				holder3 = (ViewHolder3) convertView.getTag();
				holder3.boxone.setOnCheckedChangeListener(null);
				holder3.boxone.setChecked(jni.getShanchuList().contains(position));
				holder3.tv_title_3.setText(null);
				holder3.tv_time_3.setText(null);
				holder3.tv_num_3.setText(null);
				holder3.iv_image1_3.setImageBitmap(null);
				holder3.iv_image2_3.setImageBitmap(null);
				holder3.iv_image3_3.setImageBitmap(null);
				break;
			case TYPE_4:
				holder4 = (ViewHolder4) convertView.getTag();
				holder4.boxone.setOnCheckedChangeListener(null);
				holder4.boxone.setChecked(jni.getShanchuList().contains(position));
				holder4.tv_title_4.setText(null);
				holder4.tv_time_4.setText(null);
				holder4.tv_playnum_4.setText(null);
				holder4.iv_image_4.setImageBitmap(null);
				holder4.iv_play_4.setImageBitmap(null);
				break;
			case TYPE_11:
				holder5 = (ViewHolder5) convertView.getTag();
				holder5.boxtwo.setOnCheckedChangeListener(null);
				holder5.boxtwo.setChecked(jni.getShanchuList().contains(position));
				holder5.tv_title_1.setText(null);

				holder5.tv_time_1.setText(null);
				holder5.tv_playnum_1.setText(null);
				holder5.tv_num_1.setText(null);
				holder5.iv_image_1.setImageBitmap(null);
				break;
			case TYPE_12:
				holder5 = (ViewHolder5) convertView.getTag();
				holder5.boxtwo.setOnCheckedChangeListener(null);
				holder5.boxtwo.setChecked(jni.getShanchuList().contains(position));
				holder5.tv_title_1.setText(null);

				holder5.tv_time_1.setText(null);
				holder5.tv_playnum_1.setText(null);
				holder5.tv_num_1.setText(null);
				holder5.iv_image_1.setImageBitmap(null);
				break;
			case TYPE_13:
				holder5 = (ViewHolder5) convertView.getTag();
				holder5.boxtwo.setOnCheckedChangeListener(null);
				holder5.boxtwo.setChecked(jni.getShanchuList().contains(position));
				holder5.tv_title_1.setText(null);

				holder5.tv_time_1.setText(null);
				holder5.tv_playnum_1.setText(null);
				holder5.tv_num_1.setText(null);
				holder5.iv_image_1.setImageBitmap(null);
				break;
			}
		}

		// Binding step: fills the holder from bean and attaches a new checkbox listener that
		// captures this position.
		switch (type) {
		case TYPE_1:
			// When bean is null, the row is returned with its cleared or freshly inflated views
			// left unfilled.
			if (null != bean) {
				holder1.tv_title_1.setText(bean.getName().trim());
				holder1.tv_time_1.setText(bean.getPubtime());
				// Appending an empty string turns the count into text; passing a bare int to
				// setText would be read as a string resource id.
				holder1.tv_playnum_1.setText(bean.getClickCount() + "");
				holder1.tv_num_1.setText(bean.getCommnetNum() + "");
				loader.DisplayImage(bean.getNewsPic().trim(),
						holder1.iv_image_1);
				holder1.iv_comment_1.setImageResource(R.drawable.comment_icon);

				// The listener is attached only after setChecked has run above, so the state set
				// during this call never reaches it.
				holder1.boxtwo
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								// Checking adds this row's position to the shared collection, and
								// a single uncheck removes every equal entry, so duplicates left
								// by repeated checks are all dropped.
								if (isChecked) {

									jni.getShanchuList().add(position);

								} else {
									// Removal goes through the iterator because removing from the
									// collection directly while iterating over it would throw
									// ConcurrentModificationException.
									Iterator<Integer> it = jni.getShanchuList()
											.iterator();
									while (it.hasNext()) {
										Integer value = it.next();
										// Comparing the int position with the Integer unboxes it,
										// so the values are compared as numbers, not by object
										// identity.
										if (position == value) {
											it.remove();
										}
									}
								}

							}
						});

			}
			break;
		case TYPE_2:
			if (null != bean) {
				holder2.tv_title_2.setText(bean.getName().trim());
				holder2.tv_time_2.setText(bean.getPubtime() + "");
				holder2.tv_playnum_2.setText(bean.getClickCount() + "");
				// Video rows show the videoplayer drawable as an overlay, while TYPE_4 rows show
				// audioplayer instead.
				holder2.iv_play_2.setImageBitmap(BitmapUtils.readBitMap(
						context, R.drawable.videoplayer));
				// getImageHW resizes the image view before it is handed to the loader.
				loader.DisplayImage(bean.getNewsPic().trim(),
						getImageHW(holder2.iv_image_2));

				holder2.boxone
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								if (isChecked) {
									jni.getShanchuList().add(position);
								} else {
									Iterator<Integer> it = jni.getShanchuList()
											.iterator();
									while (it.hasNext()) {
										Integer value = it.next();
										if (position == value) {
											it.remove();
										}
									}
								}

							}
						});

			}
			break;
		case TYPE_3:
			if (null != bean) {
				holder3.tv_title_3.setText(bean.getName().trim());
				holder3.tv_time_3.setText(bean.getPubtime() + "");
				holder3.tv_num_3.setText(bean.getCommnetNum() + "");
				// Requires at least three entries in getAtbeanlist, each with a non-null picture
				// path; otherwise get or trim throws.
				loader.DisplayImage(bean.getAtbeanlist().get(
						0).getPicPath().trim(), holder3.iv_image1_3);
				loader.DisplayImage(bean.getAtbeanlist().get(
						1).getPicPath().trim(), holder3.iv_image2_3);
				loader.DisplayImage(bean.getAtbeanlist().get(
						2).getPicPath().trim(), holder3.iv_image3_3);
				holder3.iv_comment_3.setImageResource(R.drawable.comment_icon);

				holder3.boxone
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								if (isChecked) {
									jni.getShanchuList().add(position);
								} else {
									Iterator<Integer> it = jni.getShanchuList()
											.iterator();
									while (it.hasNext()) {
										Integer value = it.next();
										if (position == value) {
											it.remove();
										}
									}
								}

							}
						});
			}
			break;
		case TYPE_4:
			if (null != bean) {
				holder4.tv_title_4.setText(bean.getName().trim());
				holder4.tv_time_4.setText(bean.getPubtime() + "");
				holder4.tv_playnum_4.setText(bean.getClickCount() + "");
				holder4.iv_play_4.setImageBitmap(BitmapUtils.readBitMap(
						context, R.drawable.audioplayer));
				loader.DisplayImage(bean.getNewsPic().trim(),
						getImageHW(holder4.iv_image_4));

				holder4.boxone
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								if (isChecked) {
									jni.getShanchuList().add(position);
								} else {
									Iterator<Integer> it = jni.getShanchuList()
											.iterator();
									while (it.hasNext()) {
										Integer value = it.next();
										if (position == value) {
											it.remove();
										}
									}
								}

							}
						});
			}
			break;

		// Reads bean without testing it for null, so it requires getItemViewType to have loaded a
		// non-null item.
		case TYPE_11:

			holder5.tv_title_1.setText(bean.getName().trim());

			holder5.tv_time_1.setText(bean.getPubtime());
			holder5.tv_playnum_1.setText(bean.getClickCount() + "");
			holder5.tv_num_1.setText(bean.getCommnetNum() + "");
			loader.DisplayImage(bean.getNewsPic().trim(), holder5.iv_image_1);
			holder5.iv_comment_1.setImageResource(R.drawable.comment_icon);

			holder5.boxtwo
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {

								jni.getShanchuList().add(position);

							} else {
								Iterator<Integer> it = jni.getShanchuList()
										.iterator();
								while (it.hasNext()) {
									Integer value = it.next();
									if (position == value) {
										it.remove();
									}
								}
							}

						}
					});

			break;
		case TYPE_12:

			holder5.tv_title_1.setText(bean.getName().trim());

			holder5.tv_time_1.setText(bean.getPubtime());
			holder5.tv_playnum_1.setText(bean.getClickCount() + "");
			holder5.tv_num_1.setText(bean.getCommnetNum() + "");
			loader.DisplayImage(bean.getNewsPic().trim(), holder5.iv_image_1);
			holder5.iv_comment_1.setImageResource(R.drawable.comment_icon);

			holder5.boxtwo
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {

								jni.getShanchuList().add(position);

							} else {
								Iterator<Integer> it = jni.getShanchuList()
										.iterator();
								while (it.hasNext()) {
									Integer value = it.next();
									if (position == value) {
										it.remove();
									}
								}
							}

						}
					});

			break;
		// Same binding as TYPE_11 and TYPE_12; the difference is that this listener tests the
		// collection for null before adding.
		case TYPE_13:

			holder5.tv_title_1.setText(bean.getName().trim());

			holder5.tv_time_1.setText(bean.getPubtime());
			holder5.tv_playnum_1.setText(bean.getClickCount() + "");
			holder5.tv_num_1.setText(bean.getCommnetNum() + "");
			loader.DisplayImage(bean.getNewsPic().trim(), holder5.iv_image_1);
			holder5.iv_comment_1.setImageResource(R.drawable.comment_icon);

			holder5.boxtwo
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {

								if (jni.getShanchuList() != null) {
									jni.getShanchuList().add(position);
								}

							} else {
								Iterator<Integer> it = jni.getShanchuList()
										.iterator();
								while (it.hasNext()) {
									Integer value = it.next();
									if (position == value) {
										it.remove();
									}
								}
							}

						}
					});

			break;
		}

		return convertView;
	}

	/**
	 * Holder for TYPE_2 rows; ViewHolder4 has the same shape for TYPE_4 rows.
	 */
	private class ViewHolder2 {
		private LinearLayout tuijian_tuji;
		private TextView tv_title_2; // 标题
		private ImageView iv_image_2;
		private ImageView iv_play_2;
		private TextView tv_time_2; // 时间
		private TextView tv_playnum_2; // 播放量
		private CheckBox boxone; // 选择删除
	}

	/**
	 * Holder for TYPE_1 rows; ViewHolder5 mirrors it for the three types that use tuijian_11.
	 */
	private class ViewHolder1 {
		private LinearLayout tuijian_news;
		private TextView tv_title_1; // 标题
		private TextView tv_time_1; // 时间
		private TextView tv_playnum_1; // 播放量
		private TextView tv_num_1;
		private ImageView iv_image_1;
		private ImageView iv_comment_1;
		private CheckBox boxtwo; // 选择删除
	}

	/**
	 * Holder for TYPE_3 rows, with three picture slots filled from the first three atbeanlist
	 * entries.
	 */
	private class ViewHolder3 {

		private LinearLayout tuijian_tuji;
		private TextView tv_title_3; // 标题
		private TextView tv_time_3; // 时间
		private TextView tv_num_3; // 评论数
		private ImageView iv_image1_3;
		private ImageView iv_image2_3;
		private ImageView iv_image3_3;
		private ImageView iv_comment_3;
		private CheckBox boxone; // 选择删除
	}

	private class ViewHolder4 {
		private LinearLayout tuijian_tuji;
		private TextView tv_title_4; // 标题
		private ImageView iv_image_4;
		private ImageView iv_play_4;
		private TextView tv_time_4; // 时间
		private TextView tv_playnum_4; // 播放量
		private CheckBox boxone; // 选择删除
	}

	private class ViewHolder5 {
		private LinearLayout tuijian_news;
		private TextView tv_title_1; // 标题
		private TextView tv_time_1; // 时间
		private TextView tv_playnum_1; // 播放量
		private TextView tv_num_1;
		private ImageView iv_image_1;
		private ImageView iv_comment_1;
		private CheckBox boxtwo; // 选择删除
	}

	private class ViewHolder6 {
		private LinearLayout tuijian_news;
		private TextView myorder_tv_title; // 标题
		private TextView myorder_tv_title2; // 标题
		private TextView ordernum;
		private CheckBox boxtwo; // 选择删除
		private CircleImageView myorder_ci_head;
	}

	/*
	 * 对图片进行操作
	 */

	private ImageView getImageHW(ImageView imageview) {
		// Width is the screen width minus 20dp in pixels, and height is three quarters of that
		// width. On a 1080-pixel-wide screen with density 3.0, 20dp is 60px, so the width is 1020
		// and the height is (int)(1020 * 0.75) = 765.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int dp10sp = dip2px(context, 20);
		// 屏幕宽度减去边距
		int wP = dm.widthPixels - dp10sp;
		// 视频高度
		int Hp = (int) (wP * 0.75f);

		// Requires getLayoutParams to be non-null. The same view is returned so the call can be
		// nested inside DisplayImage.
		ViewGroup.LayoutParams parms = imageview.getLayoutParams();
		parms.height = Hp;
		parms.width = wP;
		imageview.setLayoutParams(parms);

		return imageview;
	}

	/**
	 * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 20dp at density
	 * 2.625 gives 52.5 + 0.5 = 53.0, so 53, where truncation alone would give 52.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
