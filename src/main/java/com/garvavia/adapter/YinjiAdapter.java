/*
 * Shows a list of FriendsGroupBean entries; each row gives a trimmed display name, a relationship
 * label chosen from the entry's group number, and a head image. getView recycles rows through the
 * ViewHolder in each view's tag. setList stores its list with no check and refreshes, so getCount
 * and getView read whatever list was last given. Head images go through an ImageLoaderHeadDefault
 * created with the adapter.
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
import com.garvavia.core.datedeal.bean.FriendsGroupBean;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.ImageLoaderHeadDefault;

import java.util.List;

public class YinjiAdapter extends BaseAdapter {

	private Context context;
	private List<FriendsGroupBean> list;
	private ImageLoaderHeadDefault load;

	public YinjiAdapter(Context context,List<FriendsGroupBean> list) {
		this.context=context;
		this.list=list;
		load=new ImageLoaderHeadDefault(context);
	}
	public void setList(List<FriendsGroupBean> list) {
		// The list is stored and the rows refreshed with no check on what was passed in.
		this.list=list;
		notifyDataSetChanged();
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
		ViewHolder holder;
		// Child views are looked up only on inflation; a reused row depends on its tag being this
		// ViewHolder.
		if (convertView == null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.yinji_item, parent, false);
			holder.title=(TextView) convertView.findViewById(R.id.tv_title);
			holder.beifen=(TextView) convertView.findViewById(R.id.tv_beifen);	
			holder.head_img=(ImageView) convertView.findViewById(R.id.iv_head_img);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Group numbers 1 to 8 map to labels: grandparents' generation, same generation, friends,
		// uncles' generation, parents' generation, children's generation, grandchildren's
		// generation and great-grandchildren's generation. Any other number writes nothing, so a
		// reused row keeps its earlier label.
		switch (list.get(position).getFgroup()) {
			case 1:
				holder.beifen.setText("祖辈");
				break;
			case 2:
				holder.beifen.setText("同辈");
				break;
			case 3:
				holder.beifen.setText("朋友");
				break;
			case 4:
				holder.beifen.setText("叔辈");
				break;
			case 5:
				holder.beifen.setText("父辈");
				break;
			case 6:
				holder.beifen.setText("子辈");
				break;
			case 7:
				holder.beifen.setText("孙辈");
				break;
			case 8:
				holder.beifen.setText("重孙辈");
				break;
			default:
				break;
		}
		
		// The name is trimmed before display, so getFuername must not return null here.
		holder.title.setText(list.get(position).getFuername().trim());
		// A head image address whose trimmed length is above zero goes to the loader. A blank one
		// shows the default head drawable decoded by BitmapUtils.readBitMap instead.
		if(list.get(position).getUserImg().trim()!=null&&list.get(position).getUserImg().trim()!=""&&list.get(position).getUserImg().trim().length()>0){
			load.DisplayImage(list.get(position).getUserImg().trim(), holder.head_img);
		}else {
			holder.head_img.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.defalutheadimg));
		}
		return convertView;
	}

	public class ViewHolder {
		private TextView title,beifen;
		private ImageView head_img;
	}

}
