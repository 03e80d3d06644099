/*
 * Binds OrderListBean rows to list items and lets the user subscribe to or unsubscribe from each
 * entry. A row's status button calls addOrder when alreadyScribe is "0" and cancelOrder when it is
 * "1". Each of these builds an AccessFactory with a callback, stores it in mFactory, and starts an
 * AsyncTask that captures that factory and sends path, session id and auth. The callbacks put a
 * message text in the shared isStatus field and post a code to mHandler. mHandler shows isStatus
 * as a toast, and for GETDATA_STATUS it also calls refreshInterface.setRefresh(), so
 * setRefreshInterface must be called before a request can finish.
 */
package com.garvavia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.OrderListBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.AddOrderInterFace;
import com.garvavia.core.datedeal.inteface.PiLiangDeleteCollect;
import com.garvavia.core.datedeal.inteface.RefreshInterface;
import com.garvavia.utils.ImageLoader;
import com.garvavia.widget.CircleImageView;

import java.util.List;

/**
 * 大咖订阅列表适配器
 * 
 */
@SuppressLint("HandlerLeak")
public class BigkaXlistViewAdapter extends BaseAdapter {

	private Context context;
	private ImageLoader loader;
	private List<OrderListBean> list;
	private AccessFactory mFactory;
	private String isStatus;
	private int mWidth;
	private int mHeight;
	/**
	 * Codes for mHandler; a successful cancel is posted as GETDATA_STATUS, so piliangDeleteSUCCESS
	 * is never sent by the code here.
	 */
	private final int GETDATA_STATUS=0,piliangDeleteSUCCESS=1,piliangDeleteFAILURE=2;
	/**
	 * This is used only in the GETDATA_STATUS branch of mHandler.
	 */
	private RefreshInterface refreshInterface;

	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler(){
		// isStatus is written by a callback just before the message is sent, so the toast shows
		// the text from the most recent callback.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_STATUS:
				Toast.makeText(context, isStatus, Toast.LENGTH_SHORT).show();
				refreshInterface.setRefresh();
				break;
			case piliangDeleteSUCCESS:
				Toast.makeText(context, isStatus, Toast.LENGTH_SHORT).show();
				break;
			case piliangDeleteFAILURE:
				Toast.makeText(context, isStatus, Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	public BigkaXlistViewAdapter(Context context, List<OrderListBean> list,int width,int height) {
		this.context = context;
		this.list = list;
		loader = new ImageLoader(context);
		mWidth = width;
		mHeight = height;
	}
	

	public void setRefreshInterface(RefreshInterface refreshInterface) {
		this.refreshInterface = refreshInterface;
	}


	/**
	 * A null argument is ignored and the current list stays bound.
	 */
	public void setList(List<OrderListBean> list) {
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

	/**
	 * 未订阅者，右侧为红色；
	 * 已订阅者，右侧为灰色；
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row view gets its child views looked up once and cached in a ViewHolder tag;
		// recycled rows reuse that holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.orderxlist_item, parent,false);
			viewHolder.title_tv = (TextView) convertView.findViewById(R.id.title);
			viewHolder.tv_bigkajianjie = (TextView) convertView.findViewById(R.id.tv_bigkajianjie);
			viewHolder.tv_fubiaoti = (TextView) convertView.findViewById(R.id.tv_fubiaoti);
			viewHolder.number_tv = (TextView) convertView.findViewById(R.id.number);
			viewHolder.tv_thing_dec = (TextView) convertView.findViewById(R.id.tv_thing_dec);
			viewHolder.head_img = (CircleImageView) convertView.findViewById(R.id.head_img);
			viewHolder.ll_orderalreadly = (LinearLayout)convertView.findViewById(R.id.ll_orderalreadly);
			viewHolder.tv_orderStatus = (TextView)convertView.findViewById(R.id.tv_orderStatus);
			// Only a screen of exactly 1080 by 1812 pixels gets these smaller text sizes; every
			// other size keeps the sizes from the layout.
			if (mWidth == 1080 && mHeight == 1812) {
				viewHolder.title_tv.setTextSize(14);
				viewHolder.tv_bigkajianjie.setTextSize(10);
				viewHolder.tv_fubiaoti.setTextSize(11);
				viewHolder.number_tv.setTextSize(11);
				viewHolder.tv_orderStatus.setTextSize(9);
				viewHolder.tv_thing_dec.setTextSize(11);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Null name and scribe number leave the recycled text in place; a null subtitle hides the
		// subtitle view.
		if (list.size() > 0) {
			if(list.get(position).getName()!= null)
				viewHolder.title_tv.setText(list.get(position).getName().trim());
			if(list.get(position).getSubTitle() != null)
				viewHolder.tv_fubiaoti.setText(list.get(position).getSubTitle());
			else
				viewHolder.tv_fubiaoti.setVisibility(View.GONE);
            if(list.get(position).getScribeNum()!= null)
				viewHolder.number_tv.setText(":\b" + list.get(position).getScribeNum().trim());
		}
		// The length test uses the untrimmed text. For example, a 40-character prop1 is trimmed,
		// cut to its first 25 characters, and shown with "..." appended.
		if (list.get(position).getProp1() != null && !"".equals(list.get(position).getProp1())) {
			if (list.get(position).getProp1().length() > 30) {
				viewHolder.tv_bigkajianjie.setText(list.get(position)
						.getProp1().trim().substring(0, 25)
						+ "...");
			} else {
				viewHolder.tv_bigkajianjie.setText(list.get(position).getProp1().trim());
			}
		} else {
			viewHolder.tv_bigkajianjie.setText("");
		}
		// The first picture in getNodePics is used as the head image, so each bean needs at least
		// one.
		loader.DisplayImage(list.get(position).getNodePics().get(0).trim(),viewHolder.head_img);
		// If the value is neither "0" nor "1", the background and label stay as they were on the
		// recycled view.
		if(list.get(position).getAlreadyScribe().trim().equals("0")){
			viewHolder.ll_orderalreadly.setBackgroundColor(Color.parseColor("#ff0000"));
			viewHolder.tv_orderStatus.setText("订阅");
		}else if(list.get(position).getAlreadyScribe().trim().equals("1")){
			viewHolder.ll_orderalreadly.setBackgroundColor(Color.parseColor("#b4b4b4"));
			viewHolder.tv_orderStatus.setText("已订阅");
		}
		// Each bind sets a new listener that captures this row's position.
		viewHolder.ll_orderalreadly.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Configs.isLogin(context)) {
					if(list.get(position).getAlreadyScribe().trim().equals("0")){
						addOrder(position);
					}else if(list.get(position).getAlreadyScribe().trim().equals("1")){
						cancelOrder(position);
					}
				} else {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return convertView;
	}

	/**
	 * 添加大咖订阅方法
	 * @param position xlistview点击订阅的条目位置
	 * OnAddOrder监听回调方法
	 */
	private void addOrder(final int position) {
		// Each call replaces mFactory. Each task keeps the factory that was set when the task
		// was created.
		mFactory = new AccessFactory(context, new AddOrderInterFace() {
			
			@Override
			public void setOnAddOrder(String status, int backStatus) {
				isStatus = status;
				Message message=new Message();
				message.what=GETDATA_STATUS;
				mHandler.sendMessage(message);
			}
		});
		if (Configs.isLogin(context)) {
			
			LoginBean clientUser = GJTApplicationManager.getClientUser();

			// The entry id fills both placeholders of Configs.attentionUrl.
			String path = String.format(Configs.attentionUrl, list.get(position).getId().trim(), list.get(position).getId().trim());
			// The array order must match doInBackground: parms[0] is the path, parms[1] the
			// session id, and parms[2] the auth value.
			new GetDateAsyncTask1().execute(new String[] {path,
					clientUser.getSessionId(),
					clientUser.getAuth()});
		} else {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 取消订阅大咖
	 * @param position xlistview点击订阅的条目位置
	 * OnPiLiangDeleteCollect监听回调方法
	 */
	private void cancelOrder(final int position) {
		LoginBean clientUser = GJTApplicationManager.getClientUser();
		// This overwrites mFactory, which the task created below takes when it is constructed.
		mFactory = new AccessFactory(context, new PiLiangDeleteCollect() {

			@Override
			public void setonPiLiangDeleteCollect(String status,
					int BackStatus) {
				// A null or empty status counts as failure and sets a failure message. Any
				// other status is handled as a success and triggers a refresh, the same as a
				// subscribe.
				if (status == null || "".equals(status)) {
					isStatus = "取消订阅失败";
					mHandler.sendEmptyMessage(piliangDeleteFAILURE);
				} else {
					isStatus = status;
					mHandler.sendEmptyMessage(GETDATA_STATUS);
				}

			}
		});
		if (Configs.isLogin(context)) {
			// Configs.caneclUrl is filled the same way, with the entry id in both placeholders.
			String path = String.format(Configs.caneclUrl,list.get(position).getId().trim(),list.get(position).getId().trim());
			new GetPiliangDeleteCollectAsyncTask().execute(new String[] {path,
							clientUser.getSessionId(),
							clientUser.getAuth()});
		} else {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}
	
	private  class GetDateAsyncTask1 extends
	AsyncTask<String, Void, Void> {

		/**
		 * This is read when the task object is built, right after addOrder sets mFactory.
		 */
		private final AccessFactory factory = mFactory;

		@Override
		protected Void doInBackground(String... parms) {
			// Runs off the main thread; the result comes back through the AddOrderInterFace
			// callback, not through the task's return value.
			factory.getAddOrder(parms[0], parms[1], parms[2]);
			return null;
		}
}

	/**
	 * Holds one row's child views, stored as the row's tag.
	 */
	public class ViewHolder {
		private TextView title_tv;
		private TextView number_tv;
		private TextView tv_thing_dec;
		private CircleImageView head_img;
		private TextView tv_bigkajianjie;
		private LinearLayout ll_orderalreadly;
		private TextView tv_orderStatus;
		private TextView tv_fubiaoti;
	}

	/**
	 * 取消订阅的异步任务
	 *
	 */
	private class GetPiliangDeleteCollectAsyncTask extends
			AsyncTask<String, Void, Void> {

		private final AccessFactory factory = mFactory;

		@Override
		protected Void doInBackground(String... parms) {
			// The outcome is reported through setonPiLiangDeleteCollect in cancelOrder.
			factory.getPiliangDeleteCollect(parms[0], parms[1], parms[2]);
			return null;
		}
	}

}
