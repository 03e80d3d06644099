/*
 * Shows one item's detail screen, built from Intent extras, with a subscribe toggle and a paged
 * news list that supports pull-to-refresh and load-more. getOrderDetailListInfo and moreData start
 * GetDateAsyncTask, and mFactory reports back through setOnOrderdetailListInterface, which stores
 * the data and posts a code to mHandler so views are updated there. addOrder and cancelOrder each
 * install a fresh mOrderFactory whose callback puts the server status in the status field and
 * posts GETDATA_STATUS. The biaoshi, currPage, list and listAdd fields carry request state between
 * the request methods, the callbacks and the handler.
 */
package com.example.jwzt_.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.adapter.OrderSecondListViewAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.OrderDetailBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.AddOrderInterFace;
import com.garvavia.core.datedeal.inteface.OrderDetailListInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.ImageLoader;
import com.garvavia.widget.CircleImageView;
import com.garvavia.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements OrderDetailListInterface so it can pass itself to AccessFactory as the receiver of
 * fetched detail lists.
 */
public class BigKaDetailsActivity extends Activity implements
		OrderDetailListInterface {
	private ImageView back;
	private LinearLayout order;
	private TextView titleName, number, ordernumber, personorder;
	/**
	 * Replaced by each first-page result; views and item clicks read only element 0, and later
	 * pages are merged into it.
	 */
	private List<OrderDetailBean> list;
	private CircleImageView img_head;
	/**
	 * Filled from Intent extras in findView; alreadlyScribe must be present there, since findView
	 * calls equals on it.
	 */
	private String id,newsPic, name, scribeNum,alreadlyScribe,jianjie,fubiaoti;
	private TextView videoNewsNum, audioNewsNum, tv_order,playnumber,tv_fubiaoti;// 视频 音频 点播
	private XListView mListView;
	private ImageLoader load;
	private AccessFactory mFactory, mOrderFactory;
	private RelativeLayout background;
	/**
	 * Written by the subscribe callbacks and shown as a toast when mHandler handles
	 * GETDATA_STATUS.
	 */
	private String status; // 标识订阅是否成功
	private final int GETDATA_SUCCESS = 0, GETDATA_FAILURE = 1,
			GETDATA_STATUS = 2, GETDATA_SUCCESSADD = 3;
	private RelativeLayout rl_pb;
	/**
	 * Holds the most recent load-more page until mHandler merges it into list.
	 */
	private List<OrderDetailBean> listAdd;
	/**
	 * True while the button offers subscribing; orderClickListener reads it to choose addOrder or
	 * cancelOrder and then inverts it.
	 */
	private boolean flag;
	private HomeBroadcast mHomeBroadcast;
	private OrderSecondListViewAdapter adapter;
	private int currPage = 1;// 第1页开始
	private int pageSize = 20;// 每页20条数据
	/**
	 * 0 marks a first-page request and 1 marks a load-more request; the callback routes the result
	 * on this value.
	 */
	private int biaoshi;
	/**
	 * Read once in onCreate so findView can pick text sizes for particular screens.
	 */
	private int mWidth, mHeight;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ordersecond_activity);
		mFactory = new AccessFactory(this, this);
		list = new ArrayList<OrderDetailBean>();
		listAdd = new ArrayList<OrderDetailBean>();
		load = new ImageLoader(this);
		mHomeBroadcast = new HomeBroadcast();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;
		mHeight = dm.heightPixels;
		// Must come before the first fetch, because findView sets id, which the request URL is
		// built from.
		findView();
		getOrderDetailListInfo();
		// Lets HomeBroadcast close the screen on the home key; onDestroy unregisters it.
		registerReceiver(mHomeBroadcast, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super has already finished the activity; release repeats finish and also frees the head
		// image.
		release();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHomeBroadcast != null) {
			unregisterReceiver(mHomeBroadcast);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);  
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * Shared by back-press and the home-key receiver: it finishes the activity and hands img_head
	 * to the application manager.
	 */
	private void release() {
		finish();
		if (img_head != null) {
			GJTApplicationManager.releaseImageView(img_head);
		}
	}
	private void findView() {
		id = this.getIntent().getStringExtra("id");
		scribeNum = this.getIntent().getStringExtra("scribeNum");
		name = this.getIntent().getStringExtra("name");
		newsPic = this.getIntent().getStringExtra("newsPic");
		alreadlyScribe = this.getIntent().getStringExtra("alreadlyScribe");
		jianjie = this.getIntent().getStringExtra("jianjie");
		fubiaoti=this.getIntent().getStringExtra("fubiaoti");
		mListView = (XListView) findViewById(R.id.listView1);
		back = (ImageView) findViewById(R.id.back);
		order = (LinearLayout) findViewById(R.id.llorder);
		titleName = (TextView) findViewById(R.id.titleName);
		number = (TextView) findViewById(R.id.number);
		tv_fubiaoti = (TextView) findViewById(R.id.tv_fubiaoti);
		ordernumber = (TextView) findViewById(R.id.ordernumber);
		videoNewsNum = (TextView) findViewById(R.id.videoNewsNum);
		audioNewsNum = (TextView) findViewById(R.id.audioNewsNum);
		tv_order = (TextView) findViewById(R.id.tv_order);
		personorder = (TextView) findViewById(R.id.personorder);
		background = (RelativeLayout) findViewById(R.id.background);
		rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);
		playnumber = (TextView) findViewById(R.id.playnumber);
		// Only the two exact resolutions 1080x1812 and 1080x1920 get size overrides; every other
		// screen keeps the layout's sizes.
		if (mWidth == 1080 && mHeight == 1812) {
			titleName.setTextSize(15f);
			tv_fubiaoti.setTextSize(10f);
			ordernumber.setTextSize(10f);
			tv_order.setTextSize(8f);
			playnumber.setTextSize(10f);
			personorder.setTextSize(10f);
		}else if(mWidth == 1080 && mHeight == 1920){
			tv_order.setTextSize(11f);
		}
		background.setBackgroundDrawable(BitmapUtils.readBitMap2Drawable(this,
				R.drawable.ordersecondtitlebg));
		// "0" shows the red subscribe state and sets flag; "1" shows the grey subscribed state;
		// any other value leaves flag at its default false.
		if(alreadlyScribe.equals("0")){
			tv_order.setText("订阅");
			order.setBackgroundColor(Color.parseColor("#ff0000"));
			flag = true;
		}else if(alreadlyScribe.equals("1")){
			tv_order.setText("已订阅");
			order.setBackgroundColor(Color.parseColor("#b4b4b4"));
			flag = false;
		}
		img_head = (CircleImageView) findViewById(R.id.oederSecondhead);
		load.DisplayImage(newsPic, img_head);
		titleName.setText(name);
		playnumber.setText(jianjie);
		ordernumber.setText(scribeNum);
		tv_fubiaoti.setText(fubiaoti);
		back.setOnClickListener(backClickListener);
		order.setOnClickListener(orderClickListener);
		mListView.setOnItemClickListener(onitemClickListener);
		mListView.setPullLoadEnable(true);
		mListView.setDividerHeight(0);
		mListView.setPullRefreshEnable(true);
		mListView.setFooterDividersEnabled(true);
		mListView.setVerticalScrollBarEnabled(true);
		mListView.setXListViewListener(listener);
	}
	/**
	 * onLoad runs right after each request is started, so the header and footer spinners stop
	 * before the response arrives.
	 */
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getOrderDetailListInfo();
			onLoad();
		}
		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
		}
	};
	/**
	 * Stops both pull indicators and stamps the header with the current time in the given pattern.
	 */
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(str);
	}
	/**
	 * Called only on GETDATA_SUCCESS, which is sent only for a non-empty list, so list.get(0)
	 * exists here.
	 */
	private void initView() {
		videoNewsNum.setText(list.get(0).getVideoNewsNum());
		audioNewsNum.setText(list.get(0).getAudioNewsNum());
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// The adapter is only created when element 0 has news; with an empty news list the
		// previous adapter, if any, stays in place.
		if (list.get(0).getNewsList() != null) {
			if (list.get(0).getNewsList().size() > 0) {
				adapter = new OrderSecondListViewAdapter(this, list, width,
						height);
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * mOrderFactory is assigned before the task is started, because GetDateAsyncTask1 reads the
	 * field when it runs.
	 */
	private void addOrder() {
		mOrderFactory = new AccessFactory(this, new AddOrderInterFace() {
			@Override
			public void setOnAddOrder(String status, int num) {
				BigKaDetailsActivity.this.status = status;
				Message message = new Message();
				message.what = GETDATA_STATUS;
				mHandler.sendMessage(message);
			}
		});
		if (this == null) {
			return;
		}
		// When NetWorkState reports 3, no request is sent; the progress overlay is hidden and the
		// failure message is shown.
		if (NetWorkState.getState(this) == 3) {
			if (rl_pb != null) {
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			}
			return;
		}
		if (Configs.isLogin(this)) {
			LoginBean loginBean = GJTApplicationManager.getClientUser();
			// attentionUrl takes only the item id; cancelOrder is the same path with caneclUrl,
			// and both call getAddOrder.
			String url = String.format(Configs.attentionUrl, id);
			new GetDateAsyncTask1().execute(new String[] { url,
					loginBean.getSessionId(), loginBean.getAuth() });
		} else {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Mirrors addOrder except for the URL; its result also comes back only as a status toast.
	 */
	private void cancelOrder() {
		mOrderFactory = new AccessFactory(this, new AddOrderInterFace() {
			@Override
			public void setOnAddOrder(String status, int num) {
				BigKaDetailsActivity.this.status = status;
				Message message = new Message();
				message.what = GETDATA_STATUS;
				mHandler.sendMessage(message);
			}
		});
		if (this == null) {
			return;
		}
		if (NetWorkState.getState(this) == 3) {
			if (rl_pb != null) {
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			}
			return;
		}
		if (Configs.isLogin(this)) {
			LoginBean user = GJTApplicationManager.getClientUser();
			String url = String.format(Configs.caneclUrl, id);
			new GetDateAsyncTask1().execute(new String[] { url,
					user.getSessionId(), user.getAuth() });
		} else {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}
	private void getOrderDetailListInfo() {
		// Both values are set before the task is built, since GetDateAsyncTask copies biaoshi when
		// it is constructed.
		biaoshi = 0;
		currPage = 1;// 第1页开始
		if (this == null) {
			return;
		}
		if (NetWorkState.getState(this) == 3) {
			if (rl_pb != null) {
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			}
			return;
		}
		if (Configs.isLogin(this)) {
			LoginBean loginBean = GJTApplicationManager.getClientUser();
			// Placeholders are filled in the order page, size, id, so a refresh always asks for
			// page 1 with 20 items.
			String url = String.format(Configs.bigkaDetailUrl, currPage,
					pageSize, id);
			new GetDateAsyncTask().execute(new String[] { url,
					loginBean.getSessionId(), loginBean.getAuth() });
		} else {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}
	private void moreData() {
		biaoshi = 1;
		// Advances the page for this request; for example, the first load-more after a refresh
		// asks for page 2.
		currPage++;
		if (this == null) {
			return;
		}
		if (NetWorkState.getState(this) == 3) {
			if (rl_pb != null) {
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			}
			return;
		}
		if (Configs.isLogin(this)) {
			LoginBean loginBean = GJTApplicationManager.getClientUser();
			String url = String.format(Configs.bigkaDetailUrl, currPage,
					pageSize, id);
			new GetDateAsyncTask().execute(new String[] { url,
					loginBean.getSessionId(), loginBean.getAuth() });
		} else {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void setOnOrderdetailListInterface(List<OrderDetailBean> myList,
			int num, int biaoshi) {
		// Routes on the biaoshi passed back with the result rather than on the field, so a refresh
		// started later cannot relabel a load-more result; any value other than 0 or 1 is ignored.
		if (biaoshi == 0) {
			if (myList != null && myList.size() > 0) {
				this.list = myList;
				mHandler.sendEmptyMessage(GETDATA_SUCCESS);
			} else {
				mHandler.sendEmptyMessage(GETDATA_FAILURE);
			}
		} else if (biaoshi == 1) {
			if (myList != null && myList.size() > 0) {
				this.listAdd = myList;
				mHandler.sendEmptyMessage(GETDATA_SUCCESSADD);
			} else {
				mHandler.sendEmptyMessage(GETDATA_FAILURE);
			}
		}
	}
	/**
	 * Runs the detail-list fetch off the main thread; mFactory delivers the result through
	 * setOnOrderdetailListInterface.
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
		private final int mBiaoshi = biaoshi;
		@Override
		protected Void doInBackground(String... params) {
			// biaoshi is captured when the task is created, not when it runs.
			mFactory.getOrderDetailListInfo(params[0], params[1], params[2],mBiaoshi);
			return null;
		}
	}
	/**
	 * Runs the subscribe or cancel request with whichever mOrderFactory was assigned last.
	 */
	private class GetDateAsyncTask1 extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			mOrderFactory.getAddOrder(params[0], params[1], params[2]);
			return null;
		}
	}
	/**
	 * Created on the main thread, so its messages are handled there and can touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_SUCCESS:
				rl_pb.setVisibility(View.GONE);
				initView();
				break;
			case GETDATA_FAILURE:
				rl_pb.setVisibility(View.GONE);
				break;
			case GETDATA_STATUS:
				Toast.makeText(BigKaDetailsActivity.this, status, Toast.LENGTH_SHORT).show();
				break;
			case GETDATA_SUCCESSADD:
				// With no adapter yet, a load-more page is dropped.
				if (adapter != null) {
					// The scroll target is the count of beans before the merge; with one bean it
					// is 1, so the list stays near where it was.
					int size = list.size();
					// Only element 0's news list feeds the rows, so the new news items are
					// appended there; the new beans are then also appended to list.
					list.get(0).getNewsList().addAll(listAdd.get(0).getNewsList());
					list.addAll(listAdd);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					mListView.setSelection(size);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Treats a system-dialogs close with reason "homekey" as leaving the screen and calls release.
	 */
	private class HomeBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("调用:onReceive");
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				if (TextUtils.equals(reason, "homekey")) {
					release();
				}
			}
		}
	}
	// 新闻类点击
	private AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, final View arg1, int arg2, long arg3) {
			System.out.println("arg2"+arg2);
			// The position is shifted down by one before indexing the news list, so position 1
			// opens the first news item; a newsAttr that is not an integer makes Integer.valueOf
			// throw.
			int  newsAttr= (Integer.valueOf((list.get(0).getNewsList().get(arg2-1).getNewsAttr().trim()))) ;
			Intent intent = new Intent();
			// newsAttr 0 to 3 each open a different detail activity with the bean as "newsbean"
			// and tag "isnocollect"; other values open nothing.
			switch (newsAttr) {
			case 0:
				MainJsonBean bean = list.get(0).getNewsList().get(arg2-1);
				intent.setClass(BigKaDetailsActivity.this, ShowDeatilsWenbenActivity.class);
				intent.putExtra("newsbean", list.get(0).getNewsList().get(arg2-1));
				intent.putExtra("tag", "isnocollect");
				startActivity(intent);
				break;
			case 1:
				intent.setClass(BigKaDetailsActivity.this, ShowDeatilsActivity.class);
				intent.putExtra("newsbean", list.get(0).getNewsList().get(arg2-1));
				intent.putExtra("tag", "isnocollect");
				startActivity(intent);
				break;
			case 2:// 图片类型
				MainJsonBean mainJsonBean =  list.get(0).getNewsList().get(arg2-1) ;
				// Of the four cases, only the image case checks the bean for null before starting
				// the activity.
				if (mainJsonBean != null) {
					intent.setClass(BigKaDetailsActivity.this, ShowDtailOfNewsTujiActivity.class);
					intent.putExtra("newsbean",mainJsonBean);
					intent.putExtra("tag", "isnocollect");
					startActivity(intent);
				}
				break;
			case 3:
				intent.setClass(BigKaDetailsActivity.this, ShowDeatilsAudioActivity.class);
				intent.putExtra("newsbean", list.get(0).getNewsList().get(arg2-1));
				intent.putExtra("tag", "isnocollect");
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	// 返回监听
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Unlike onBackPressed, this only finishes and does not call release.
			finish();
		}
	};
	// 订阅按钮监听
	private View.OnClickListener orderClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The button flips right away without waiting for the server; the server's reply
			// appears only as the status toast.
			if (flag) {
				addOrder();
				tv_order.setText("已订阅");
				order.setBackgroundColor(Color.parseColor("#b4b4b4"));
				flag = false;
			} else {
				cancelOrder();
				tv_order.setText("订阅");
				order.setBackgroundColor(Color.parseColor("#ff0000"));
				flag = true;
			}
		}
	};
}
