/*
 * Binds a list of MyGuanzhuListBean items to rows of orderxlist_item, showing the name, the
 * concern count, a shortened prop1 text and the first node picture loaded through ImageLoader.
 * Rows are recycled through a ViewHolder stored as the view tag. Adding and cancelling an order
 * follow one path: a new AccessFactory with a callback is stored in mFactory, a background
 * GetDateAsyncTask1 calls getAddOrder on it, and the callback saves the reply in status and posts
 * GETDATA_STATUS to mHandler. The handler then toasts that status and calls the RefreshInterface
 * given through setRefreshInterface.
 */
package com.garvavia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MyGuanzhuListBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.AddOrderInterFace;
import com.garvavia.core.datedeal.inteface.RefreshInterface;
import com.garvavia.utils.ImageLoader;
import com.garvavia.widget.CircleImageView;

import java.util.List;

@SuppressLint("HandlerLeak")
public class OrderXlistViewAdapter extends BaseAdapter{
	/**
	 * Message code that mHandler matches to show the saved status and trigger a refresh.
	 */
	private final int GETDATA_STATUS = 2;
	private RefreshInterface refreshInterface;
	private Context context;
	private List<MyGuanzhuListBean> list;
	private int mWidth;
	private ImageLoader loader;
	private int mHeight;
	private AccessFactory mFactory;
	/**
	 * Holds the last reply text from an add or cancel callback. It is written just before the
	 * message is sent, so mHandler reads the newest value.
	 */
	private String status;
	/**
	 * mWidth and mHeight are used only in getView, where they are compared with 1080x1812 to
	 * choose smaller text sizes.
	 */
	public OrderXlistViewAdapter(Context context,List<MyGuanzhuListBean> list,int mWidth,int mHeight){
		this.context =context;
		this.list = list;
		loader = new ImageLoader(context);
		this.mWidth = mWidth;
		this.mHeight = mHeight;
	}
	public void setRefreshInterface(RefreshInterface refreshInterface){
		this.refreshInterface=refreshInterface;
	}
	/**
	 * A null list is ignored, so the current data stays and no redraw is requested.
	 */
	public void setList(List<MyGuanzhuListBean> list){
		if(list!=null){
			this.list = list;
			notifyDataSetChanged();
		}
	}
	public void refresh(){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
	     ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.orderxlist_item, parent,false);
			viewHolder.title_tv = (TextView) convertView.findViewById(R.id.title);
			viewHolder.tv_fubiaoti=(TextView)convertView.findViewById(R.id.tv_fubiaoti);
			// This view and ll_orderalreadly are hidden once, when the row is inflated. Recycled
			// rows keep them hidden because getView never shows them again.
			viewHolder.tv_fubiaoti.setVisibility(View.GONE);
			viewHolder.number_tv = (TextView) convertView.findViewById(R.id.number);
			viewHolder.tv_thing_dec=(TextView)convertView.findViewById(R.id.tv_thing_dec);
			viewHolder.head_img=(CircleImageView)convertView.findViewById(R.id.head_img);
			viewHolder.tv_bigkajianjie=(TextView)convertView.findViewById(R.id.tv_bigkajianjie);
			viewHolder.ll_orderalreadly=(LinearLayout)convertView.findViewById(R.id.ll_orderalreadly);
			viewHolder.ll_orderalreadly.setVisibility(View.GONE);
			viewHolder.tv_orderStatus=(TextView)convertView.findViewById(R.id.tv_orderStatus);
			// smaller text sizes for 1080x1812 screens
			if(mWidth==1080&&mHeight==1812){
				// Sizes are in sp and are applied only at inflation. The dimensions are fixed for
				// each adapter, so recycled rows already carry these sizes.
				viewHolder.title_tv.setTextSize(14);
				viewHolder.tv_bigkajianjie.setTextSize(10);
				viewHolder.tv_fubiaoti.setTextSize(11);
			    viewHolder.number_tv.setTextSize(11);
			    viewHolder.tv_orderStatus.setTextSize(9);
			    viewHolder.tv_thing_dec.setTextSize(11);
			}
			convertView.setTag(viewHolder);
		} else {
			// For a reused row, the holder saved by setTag at inflation is read back instead of
			// repeating findViewById.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title_tv.setText(list.get(position).getName().trim());
		viewHolder.number_tv.setText(list.get(position).getConcernCount().trim());
		// Text longer than 40 characters is cut to its first 30 plus an ellipsis. For example, a
		// 45-character text shows as 33 characters, while a 35-character text shows in full.
		if(list.get(position).getProp1()!=null&&list.get(position).getProp1()!=""){
			if(list.get(position).getProp1().length()>40){
				viewHolder.tv_bigkajianjie.setText(list.get(position).getProp1().substring(0, 30)+"...");
			}else{
				viewHolder.tv_bigkajianjie.setText(list.get(position).getProp1());
			}
		}else{
			// Cleared explicitly so a recycled row does not keep the previous item's text.
			viewHolder.tv_bigkajianjie.setText("");
		}
		// Needs at least one node picture. The first URL is trimmed and handed to ImageLoader for
		// the avatar.
		loader.DisplayImage(list.get(position).getNodePics().get(0).trim(), viewHolder.head_img);
	    return convertView;
	}
	/*
	 * 订单的添加
	 */
	@SuppressLint("HandlerLeak")
	
	private void addOrder(final int position){
		// The factory is kept in a field because GetDateAsyncTask1 reads mFactory when it runs, so
		// it must be assigned before the task starts.
		mFactory = new AccessFactory(context, new AddOrderInterFace() {

			@Override
			public void setOnAddOrder(String status, int requestCode) {
				// The reply is stored and passed on through mHandler rather than shown here. This
				// way the toast and the refresh run on the handler's Looper thread, whichever
				// thread delivers the callback.
				OrderXlistViewAdapter.this.status=status;
				Message msg=new Message();
				msg.what = GETDATA_STATUS;
				mHandler.sendMessage(msg);
			}
		});
		if(Configs.isLogin(context)){
			LoginBean login = GJTApplicationManager.getClientUser();
	        // Fills the addOrderUrl format with the item's trimmed id and name. The task receives
	        // url, session id and auth in that order, matching params[0], params[1] and params[2].
	        String operatorUrl = String.format(Configs.addOrderUrl, list.get(position).getId().trim(),list.get(position).getName().trim());
	        new GetDateAsyncTask1().execute( operatorUrl, login.getSessionId(), login.getAuth());
		}else{
			// Without a login, no request is sent and only a short login prompt toast appears.
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}
	/*
	 * 订单的取消
	 */
	@SuppressLint("HandlerLeak")
	private void cancelOrder(final int position){
		mFactory = new AccessFactory(context, new AddOrderInterFace() {

			@Override
			public void setOnAddOrder(String status, int requestCode) {
				OrderXlistViewAdapter.this.status=status;
				Message msg=new Message();
				msg.what = GETDATA_STATUS;
				mHandler.sendMessage(msg);
			}
		});
		if(Configs.isLogin(context)){
			LoginBean login = GJTApplicationManager.getClientUser();
	        // Only the trimmed id fills the cancel URL, and the same task and getAddOrder call
	        // send it.
	        String operatorUrl = String.format(Configs.cancelOrderUrl, list.get(position).getId().trim());
	        new GetDateAsyncTask1().execute( operatorUrl, login.getSessionId(), login.getAuth());
		}else{
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}
	@SuppressLint("HandlerLeak")
	private  Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_STATUS: {
				Toast.makeText(context,status, Toast.LENGTH_SHORT).show();
				// refreshInterface must have been set through setRefreshInterface before any reply
				// arrives.
				refreshInterface.setRefresh();
			}
				break;
			default:
				break;
			}
		}
	};
	/*
	 * 订单请求的后台发送
	 */
	private class GetDateAsyncTask1 extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			// Runs on a background thread. The params are url, session id and auth, as passed by
			// addOrder or cancelOrder.
			mFactory.getAddOrder(params[0], params[1], params[2]);
			return null;
		}
	}
	/**
	 * Holds the views of one row; they are found once at inflation and reused through the view
	 * tag.
	 */
	public class ViewHolder{
		private TextView title_tv;
		private TextView tv_fubiaoti;
		private TextView number_tv;
		private TextView tv_thing_dec;
		private CircleImageView head_img;
		private TextView tv_bigkajianjie;
		private ImageView status_img;
		private LinearLayout ll_orderalreadly;
		private TextView tv_orderStatus;
	}
};
