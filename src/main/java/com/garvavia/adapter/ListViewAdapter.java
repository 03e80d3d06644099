/*
 * Binds a list of MainJsonBean news items to ListView rows, using one of four row layouts picked
 * by each item's numeric attribute string. getView first calls getItemViewType, which stores the
 * current row's bean in a shared field; the binding step then reads that field, so getItemViewType
 * must run before each bind. Each layout has its own holder class, kept as the row view's tag so
 * recycled rows skip findViewById. Images go through ImageLoaderHomeShow, and two layouts first
 * resize their image to the screen width minus a 20dp margin at a 4:3 ratio.
 */
package com.garvavia.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.utils.ImageLoaderHomeShow;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The empty list is replaced by the constructor argument, so getCount uses whatever list the
	 * caller passed in.
	 */
	private List<MainJsonBean> list = new ArrayList<MainJsonBean>();
	private ImageLoaderHomeShow loader;
	private int mWidth; 
	private int mHeight;
	//list数据 对象
	private MainJsonBean bean;
	
	/**
	 * The width and height are only compared against the pair 1080 and 1812 when a row is
	 * inflated, to choose smaller text sizes.
	 */
	public ListViewAdapter(Context context, List<MainJsonBean> list,int width,int height) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.loader = new ImageLoaderHomeShow(context);
		this.mWidth = width;
		this.mHeight = height;
	}
    /**
     * 给适配器重新设置参数
     * @param nums_list
     */
	public void setList(List<MainJsonBean> nums_list) {
		// A null list is ignored, so the adapter keeps showing its previous data rather than
		// failing later in getCount.
		if(nums_list!=null){
			this.list = nums_list;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 对list置空
	 */
	public void clearList() {
		// Clears the stored list in place, and that is the same list object that was handed to the
		// constructor or to setList, so the caller's list is emptied too.
		if (list != null) {
			list.clear();
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * These values must stay within 0 to getViewTypeCount() minus 1, because ListView uses them as
	 * indices into its per-type recycling pools.
	 */
	final int TYPE_1 = 0;// 返回的四种布局样式
	final int TYPE_2 = 1;
	final int TYPE_3 = 2;
	final int TYPE_4=3;
	
	@Override
	public int getItemViewType(int position) {
		// Stores the row's bean in the shared field as a side effect, and getView's binding step
		// relies on this having just happened for the same position.
		bean = list.get(position);
		// A non-numeric attribute makes Integer.valueOf throw NumberFormatException; surrounding
		// whitespace is trimmed first, so " 2 " maps to TYPE_3.
		int title_type = Integer.valueOf(bean.getNewsAttr().trim());
		if (title_type==0) {
			return TYPE_1;
		}else if (title_type==1) {
			return TYPE_2;
		}else if (title_type==2) {
			return TYPE_3;
		}else if (title_type==3) {
			return TYPE_4;
		}
		// Any other number, for example 7, falls back to the first layout.
		return TYPE_1;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return (four: 0 to 3).
		return 4;
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 忽略为空的观察者
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {  
	  // A null observer is skipped instead of being passed to the base class.
	  if (observer != null) {  
		super.unregisterDataSetObserver(observer);  
	  }  
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2= null;
		ViewHolder3 holder3 = null;
		ViewHolder5 holder5 =null;
		// Besides choosing the layout, this call refreshes the bean field that the binding switch
		// below reads.
		int type = getItemViewType(position);
		// Only one holder variable is set on each path, matching the type, and the binding switch
		// reads that same one.
		if (convertView == null) {
			switch (type) {
			case TYPE_1:
				holder1 = new ViewHolder1();
				convertView = inflater.inflate(R.layout.listview_adapter1, null);
				holder1.tv_title_1 = (TextView) convertView.findViewById(R.id.tv_title_1);
				holder1.tv_content_1 = (TextView) convertView.findViewById(R.id.tv_content_1);
				holder1.tv_time_1 = (TextView) convertView.findViewById(R.id.tv_time_1);
				holder1.tv_playnum_1 = (TextView) convertView.findViewById(R.id.tv_playnum_1);
				holder1.tv_num_1 = (TextView) convertView.findViewById(R.id.tv_num_1);
				holder1.iv_image_1 = (ImageView) convertView.findViewById(R.id.iv_image_1);
				holder1.iv_comment_1 = (ImageView) convertView.findViewById(R.id.iv_comment_1);
				
				// Text sizes are set only when the row is first inflated; a recycled view keeps
				// them, since ListView only reuses a view for rows of the same type.
				if (mWidth==1080&&mHeight==1812) {
					holder1.tv_title_1.setTextSize(13);
					holder1.tv_content_1.setTextSize(10);
					holder1.tv_time_1.setTextSize(8);
					holder1.tv_playnum_1.setTextSize(8);
					holder1.tv_num_1.setTextSize(8);
				}

				convertView.setTag(holder1);
				break;
			case TYPE_2:
				holder2= new ViewHolder2();
				convertView = inflater.inflate(R.layout.listview_adapter2, null);
				holder2.tv_title_2 = (TextView) convertView.findViewById(R.id.tv_title_2);
				holder2.tv_content_2 = (TextView) convertView.findViewById(R.id.tv_content_2);
				holder2.iv_image_2 = (ImageView) convertView.findViewById(R.id.iv_image_2);
				holder2.tv_time_2 = (TextView) convertView.findViewById(R.id.tv_time_2);
				holder2.tv_playnum_2 = (TextView) convertView.findViewById(R.id.tv_playnum_2);
		
				if (mWidth==1080&&mHeight==1812) {
					holder2.tv_title_2.setTextSize(13);
					holder2.tv_content_2.setTextSize(10);
					holder2.tv_time_2.setTextSize(8);
					holder2.tv_playnum_2.setTextSize(8);
				}
				
				convertView.setTag(holder2);
				break;
			case TYPE_3:
				holder3 = new ViewHolder3();
				convertView = inflater.inflate(R.layout.listview_adapter3, null);
				holder3.tv_title_3 = (TextView) convertView.findViewById(R.id.tv_title_3);
				holder3.tv_time_3 = (TextView) convertView.findViewById(R.id.tv_time_3);
				holder3.tv_num_3 = (TextView) convertView.findViewById(R.id.tv_num_3);
				holder3.iv_image1_3 = (ImageView) convertView.findViewById(R.id.iv_image1_3);
				holder3.iv_image2_3 = (ImageView) convertView.findViewById(R.id.iv_image2_3);
				holder3.iv_image3_3 = (ImageView) convertView.findViewById(R.id.iv_image3_3);
				holder3.iv_comment_3 = (ImageView) convertView.findViewById(R.id.iv_comment_3);
				
				if (mWidth==1080&&mHeight==1812) {
					holder3.tv_title_3.setTextSize(13);
					holder3.tv_time_3.setTextSize(8);
					holder3.tv_num_3.setTextSize(8);
				}
				
				convertView.setTag(holder3);
				break;
			case TYPE_4:
				holder5 = new ViewHolder5();
				convertView = inflater.inflate(R.layout.listview_adapter5, null);
				holder5.tv_title_5=(TextView) convertView.findViewById(R.id.tv_title_5);
				holder5.tv_content_5 = (TextView) convertView.findViewById(R.id.tv_content_5);
				holder5.iv_image_5 = (ImageView) convertView.findViewById(R.id.iv_image_5);
				holder5.tv_time_5 = (TextView) convertView.findViewById(R.id.tv_time_5);
				holder5.tv_playnum_5= (TextView) convertView.findViewById(R.id.tv_playnum_5);
				
				if (mWidth==1080&&mHeight==1812) {
					holder5.tv_title_5.setTextSize(13);
					holder5.tv_content_5.setTextSize(10);
					holder5.tv_time_5.setTextSize(8);
					holder5.tv_playnum_5.setTextSize(8);
				}
				
				convertView.setTag(holder5);
				break;
			}
		} else {
			// The tag cast is valid because the recycled view was inflated for this same type;
			// clearing the old text and images means nothing from the previous row stays visible
			// while the new image loads.
			switch (type) {
			/**
			 * 复用视图时先清空旧的文字和图片，防止列表中出现布局重叠
			 */
			case TYPE_1:
				holder1 = (ViewHolder1)convertView.getTag();
				holder1.tv_title_1.setText(null);
				holder1.tv_content_1.setText(null);
				holder1.tv_time_1.setText(null);
				holder1.tv_playnum_1.setText(null);
				holder1.tv_num_1.setText(null);
				holder1.iv_image_1.setImageBitmap(null);
				break;
			case TYPE_2:
				holder2 =(ViewHolder2)convertView.getTag();
				holder2.tv_title_2.setText(null);
				holder2.tv_content_2.setText(null);
				holder2.tv_time_2.setText(null);
				holder2.tv_playnum_2.setText(null);
				holder2.iv_image_2.setImageBitmap(null);
				break;
			case TYPE_3:
				holder3 = (ViewHolder3)convertView.getTag();
				holder3.tv_title_3.setText(null);
				holder3.tv_time_3.setText(null);
				holder3.tv_num_3.setText(null);
				holder3.iv_image1_3.setImageBitmap(null);
				holder3.iv_image2_3.setImageBitmap(null);
				holder3.iv_image3_3.setImageBitmap(null);
				break;
			case TYPE_4:
				holder5 = (ViewHolder5)convertView.getTag();
				holder5.tv_title_5.setText(null);
				holder5.tv_content_5.setText(null);
				holder5.tv_time_5.setText(null);
				holder5.tv_playnum_5.setText(null);
				holder5.iv_image_5.setImageBitmap(null);
				break;
			}
		}
		switch (type) {
		case TYPE_1:
			//加载数据
			if (bean!=null) {
				holder1.tv_title_1.setText(bean.getName().trim());
				holder1.tv_content_1.setText(bean.getSubTitle().trim());
				holder1.tv_time_1.setText(bean.getPubtime());
				// Appending an empty string turns the number into text; passing a bare int to
				// setText would be read as a string resource id.
				holder1.tv_playnum_1.setText(bean.getClickCount()+"");
				holder1.tv_num_1.setText(bean.getCommnetNum()+"");
				loader.DisplayImage(bean.getNewsPic().trim(), holder1.iv_image_1);
				holder1.iv_comment_1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
			}
			break;
		case TYPE_2:
			//加载数据
			if (bean!=null) {
				holder2.tv_title_2.setText(bean.getName().trim());
				holder2.tv_content_2.setText(bean.getSubTitle().trim());
				holder2.tv_time_2.setText(bean.getPubtime()+"");
				holder2.tv_playnum_2.setText(bean.getClickCount()+"");
				// getImageHW resizes the ImageView's layout params and returns the same view, so
				// the image loads into a view already sized to the screen.
				loader.DisplayImage(bean.getNewsPic().trim(), getImageHW(holder2.iv_image_2));
			}
			break;
		case TYPE_3:
			//加载数据
			if (bean!=null) {
				holder3.tv_title_3.setText(bean.getName().trim());
				holder3.tv_time_3.setText(bean.getPubtime()+"");
				holder3.tv_num_3.setText(bean.getCommnetNum()+"");
				// Loads one image per slot for up to three entries: three or more fills all slots,
				// exactly two fills the first two, exactly one fills the first, and an empty list
				// leaves all three cleared.
				if (bean.getAtbeanlist().size() >= 3) {
					loader.DisplayImage(bean.getAtbeanlist().get(0).getPicPath().trim(),holder3.iv_image1_3);
					loader.DisplayImage(bean.getAtbeanlist().get(1).getPicPath().trim(),holder3.iv_image2_3);
					loader.DisplayImage(bean.getAtbeanlist().get(2).getPicPath().trim(),holder3.iv_image3_3);
				}else if(bean.getAtbeanlist().size() > 1 && bean.getAtbeanlist().size() <= 2){
					loader.DisplayImage(bean.getAtbeanlist().get(0).getPicPath().trim(),holder3.iv_image1_3);
					loader.DisplayImage(bean.getAtbeanlist().get(1).getPicPath().trim(),holder3.iv_image2_3);
				}else if(bean.getAtbeanlist().size() > 0 && bean.getAtbeanlist().size() <= 1){
					loader.DisplayImage(bean.getAtbeanlist().get(0).getPicPath().trim(),holder3.iv_image1_3);
				}
				holder3.iv_comment_3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
			break;
		case TYPE_4:
			//加载数据
			if (bean!=null) {
				holder5.tv_title_5.setText(bean.getName().trim());
				holder5.tv_content_5.setText(bean.getSubTitle().trim());
				holder5.tv_time_5.setText(bean.getPubtime()+"");
				holder5.tv_playnum_5.setText(bean.getClickCount()+"");
				loader.DisplayImage(bean.getNewsPic().trim(), getImageHW(holder5.iv_image_5));
			}
			break;
		}
		return convertView;
	}
	
	private class ViewHolder1 {
		private TextView tv_title_1,tv_content_1,tv_time_1,tv_playnum_1,tv_num_1;
		private ImageView iv_image_1,iv_comment_1;;
	}
	
	private class ViewHolder2 {
		private TextView tv_title_2,tv_content_2,tv_time_2,tv_playnum_2;
		private ImageView iv_image_2;
	}
	
	private class ViewHolder3 {
		private TextView tv_title_3, tv_time_3, tv_num_3;
		private ImageView iv_image1_3, iv_image2_3, iv_image3_3, iv_comment_3;
	}
	
	private class ViewHolder4{
		private TextView tv_title_4;
		private ImageView iv_img_4;
	}

	private class ViewHolder5{
		private TextView tv_title_5,tv_content_5,tv_time_5,tv_playnum_5;
		private ImageView iv_image_5;
	}

	/**
	 * Example: widthPixels 1080 and density 3.0 give a 60px margin, so the width is 1020 and the
	 * height is (int)(1020 × 0.75) = 765.
	 */
	private ImageView getImageHW(ImageView imageview) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int padddinLeft = dip2px(context, 20);
		int screenWidth = dm.widthPixels - padddinLeft;
		int screenHeght = (int) (screenWidth * 0.75f);
		ViewGroup.LayoutParams parms = imageview.getLayoutParams();
		parms.height = screenHeght;
		parms.width = screenWidth;
		imageview.setLayoutParams(parms);
		return imageview;

	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel; 20dp at density 1.5 gives
		// 30.5 and then 30.
		return (int) (dpValue * scale + 0.5f);
	}
	

}
