/*
 * Shows the detail page of one subscribed column: a header filled from the launching intent, a
 * paged pull-to-refresh news list, and a subscribe toggle. getOrderDetailListInfo and moreData
 * build a URL from Configs.orderDetailUrl and run GetDateAsyncTask, which calls mFactory. mFactory
 * is built with this activity as its OrderDetailListInterface, so results arrive in
 * setOnOrderdetailListInterface, which stores them in list or listAdd and posts a code to mHandler
 * for the view work. Subscribing and unsubscribing go through mOrderFactory and GetDateAsyncTask1,
 * and the server's status is shown as a toast. The back key and the home key both finish the
 * activity and release the head image.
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

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 订阅详细的activity
 */
public class OrderSecondActivity extends Activity implements
		OrderDetailListInterface {
	/* 标题图片、名称和订阅数量的布局选取 */
	private TextView personorder, videoNewsNum, audioNewsNum, playnumber,
			titleName, ordernumber, tv_order,tv_fubiaoti;
	/* 返回按钮 */
	private ImageView back;
	/* 判断是否订阅了和订阅的背景 */
	private LinearLayout order;
	/* 适配器 */
	private OrderSecondListViewAdapter adapter;
	/**
	 * The adapter and item clicks read news only from list.get(0).getNewsList(), while listAdd
	 * holds the latest load-more page until mHandler merges it into list.
	 */
	private List<OrderDetailBean> list, listAdd;
	/* 刷新的ListView */
	private XListView mListView;
	/* 订阅详细ID */
	private String id;
	/* 订阅标题名字 */
	private String name, status, newsPic;
	/* 图片加载管理 */
	private ImageLoader load;
	/* 获取数据 */
	private AccessFactory mFactory, mOrderFactory;
	/* 获取当前页 */
	private int currPage = 1;
	/* 每页显示的个数 */
	private int pageSize = 20;
	/* 订阅数量、是否已订阅和简介 */
	private String scribeNum, alreadlyScribe, jianjie;
	/* 获取状态 */
	private final int GETDATA_SUCCESS = 0;
	/**
	 * Message codes for mHandler; addOrder and cancelOrder post GETDATA_STATUS.
	 */
	private final int GETDATA_FAILURE = 1;
	private final int GETDATA_STATUS = 2;
	/**
	 * Posted when a load-more page arrives, so that mHandler appends it to the shown list.
	 */
	private final int GETDATA_SUCCESSADD = 3;
	/* 切换订阅的标识 */
	private boolean flag;
	/* 点击-订阅-时的图片和订阅详细界面的图片所在的布局－栏目标题图片 */
	private CircleImageView img_head;
	/**
	 * rl_pb is the loading overlay, hidden when any list result arrives or when the network check
	 * fails.
	 */
	private RelativeLayout background, rl_pb;
	/* 判断是加载还是刷新 */
	private int biaoshi;
	/* 获取设备的宽度高度 */
	private int mWidth, mHeight;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private HomeBroadcast mHomeBroadcast;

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
		// findView must run before getOrderDetailListInfo, since it reads the column id that the
		// request URL is built from, and it uses mWidth, mHeight and load set just above.
		findView();
		getOrderDetailListInfo();
		// The system sends this action when dialogs close, and HomeBroadcast narrows it down to
		// the home key.
		registerReceiver(mHomeBroadcast, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
	// 关闭时释放空间
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 关闭释放图片空间
		release();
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
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check matches the registration in onCreate, so the receiver is unregistered
		// exactly once.
		if (mHomeBroadcast != null) {
			unregisterReceiver(mHomeBroadcast);
		}
	}

	// 回收图片空间
	private void release() {
		// Finishes first and then frees the head image; reached from onBackPressed and from the
		// home key.
		OrderSecondActivity.this.finish();
		if (img_head != null) {
			GJTApplicationManager.releaseImageView(img_head);
		}
	}
	/*
	 * 监听返回按钮
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Unlike onBackPressed, this button only finishes the activity and does not call
			// release.
			OrderSecondActivity.this.finish();
		}
	};

	/*
	 * 订阅栏目监听
	 */
	private View.OnClickListener orderClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 点击切换订阅背景和标题, only once the request has been sent
			if (flag) {
				// flag true means not yet subscribed. A false return (offline or not logged in)
				// leaves the button unchanged, and the server's reply only comes back later as a
				// toast.
				if (addOrder()) {// 点击订阅---请求接口
					order.setBackgroundColor(Color.parseColor("#b4b4b4"));
					tv_order.setText("已订阅");
					flag = false;
				}
			} else if (cancelOrder()) {// 点击取消订阅---请求接口
				order.setBackgroundColor(Color.parseColor("#ff0000"));
				tv_order.setText("订阅");
				flag = true;
			}
		}
	};
	/*
	 * 找到控件
	 */
	private void findView() {
		// 读取上一个Activity传过来的信息
		id = getIntent().getStringExtra("id");
		scribeNum = getIntent().getStringExtra("scribeNum");
		name = getIntent().getStringExtra("name");
		newsPic = getIntent().getStringExtra("newsPic");
		alreadlyScribe = getIntent().getStringExtra("alreadlyScribe");
		jianjie = getIntent().getStringExtra("jianjie");
		playnumber = (TextView) findViewById(R.id.playnumber);
		tv_fubiaoti = (TextView) findViewById(R.id.tv_fubiaoti);
		tv_fubiaoti.setVisibility(View.GONE);
		mListView = (XListView) findViewById(R.id.listView1);
		back = (ImageView) findViewById(R.id.back);
		order = (LinearLayout) findViewById(R.id.llorder);
		titleName = (TextView) findViewById(R.id.titleName);
		ordernumber = (TextView) findViewById(R.id.ordernumber);
		videoNewsNum = (TextView) findViewById(R.id.videoNewsNum);
		audioNewsNum = (TextView) findViewById(R.id.audioNewsNum);
		tv_order = (TextView) findViewById(R.id.tv_order);
		background = (RelativeLayout) findViewById(R.id.background);
		personorder = (TextView) findViewById(R.id.personorder);
		rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);
		// 根据屏幕进行分辨
		if (mWidth == 1080 && mHeight == 1812) {
			// Only these two exact pixel sizes get adjusted text sizes; every other screen keeps
			// the sizes from the layout.
			titleName.setTextSize(15);
			tv_fubiaoti.setTextSize(10);
			ordernumber.setTextSize(10);
			tv_order.setTextSize(8);
			playnumber.setTextSize(10);
			personorder.setTextSize(10);
		} else if (mWidth == 1080 && mHeight == 1920) {
			tv_order.setTextSize(11);
		}
		background.setBackgroundDrawable(BitmapUtils.readBitMap2Drawable(this,
				R.drawable.ordersecondtitlebg));
		// 设置是否订阅
		if (alreadlyScribe.equals("0")) {
			// alreadlyScribe must be in the intent, since equals is called on it. "0" shows the
			// red subscribe button with flag true, "1" the grey subscribed one; any other value
			// keeps flag false and the layout's text.
			tv_order.setText("订阅");
			order.setBackgroundColor(Color.parseColor("#ff0000"));
			flag = true;
		} else if (alreadlyScribe.equals("1")) {
			tv_order.setText("已订阅");
			order.setBackgroundColor(Color.parseColor("#b4b4b4"));
			flag = false;
		}
		// With no intro extra, the layout's own text stays in playnumber.
		if (jianjie != null) {
			playnumber.setText(jianjie);
		}
		img_head = (CircleImageView) findViewById(R.id.oederSecondhead);
		// 异步加载图片
		load.DisplayImage(newsPic, img_head);
		titleName.setText(name);
		ordernumber.setText(scribeNum);
		// 设置返回按钮监听
		back.setOnClickListener(backClickListener);
		// 设置订阅监听
		order.setOnClickListener(orderClickListener);
		// Item clicks open a news detail page according to the clicked item's newsAttr.
		mListView.setOnItemClickListener(onitemClickListener);
		// 设置加载更多可用
		mListView.setPullLoadEnable(true);
		// 设置分割线间距为0
		mListView.setDividerHeight(0);
		// 设置刷新可用
		mListView.setPullRefreshEnable(true);
		// 设置分割线可用
		mListView.setFooterDividersEnabled(true);
		mListView.setVerticalScrollBarEnabled(true);
		// 设置给listview设置监听函数
		mListView.setXListViewListener(listener);
	}
	// mListView刷新加载更多接口
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// getOrderDetailListInfo resets to page 1; onLoad runs right after the task starts, so
			// the pull header stops before the data arrives.
			getOrderDetailListInfo();
			onLoad();
		}
		@Override
		public void onLoadMore() {
			// moreData asks for the next page, and its result is appended through
			// GETDATA_SUCCESSADD.
			moreData();
			onLoad();
		}
	};
	/**
	 * 获取当前时间，进行刷新
	 */
	protected void onLoad() {
		// Stops both the refresh and load-more indicators and shows the current time as the last
		// refresh time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(str);
	}
	/*
	 * ListView的点击事件
	 */
	private AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			int newsattr;
			// arg2 - 1 turns the list row into a news index, so row 1 opens the first news item.
			// The trimmed newsAttr values 0 to 3 each open a different detail activity, and any
			// other value does nothing.
			newsattr = Integer.valueOf(list.get(0).getNewsList()
					.get(arg2 - 1).getNewsAttr().trim());
			Intent intent = new Intent();
			switch (newsattr) {
			case 0:
				MainJsonBean bean = list.get(0).getNewsList().get(arg2 - 1);

				intent.setClass(OrderSecondActivity.this,
						ShowDeatilsWenbenActivity.class);
				intent.putExtra("newsbean", (Serializable) bean);
				intent.putExtra("tag", "isnocollect");
				OrderSecondActivity.this.startActivity(intent);
				break;
			case 1:
				// 当点击条目的时候跳转到视频新闻界面
				intent.setClass(OrderSecondActivity.this,
						ShowDeatilsActivity.class);
				intent.putExtra("newsbean", (Serializable) list.get(0)
						.getNewsList().get(arg2 - 1));
				intent.putExtra("tag", "isnocollect");
				OrderSecondActivity.this.startActivity(intent);
				break;
			case 2:
				// 当点击条目的时候跳转到图集界面
				System.out.println("arg2:" + arg2);
				MainJsonBean mainJsonBean = list.get(0).getNewsList()
						.get(arg2 - 1);
				// Only this branch checks the bean for null before starting the activity.
				if (mainJsonBean != null) {
					intent.setClass(OrderSecondActivity.this,
							ShowDtailOfNewsTujiActivity.class);
					intent.putExtra("newsbean", mainJsonBean);
					intent.putExtra("tag", "isnocollect");
					OrderSecondActivity.this.startActivity(intent);
				}
				break;
			case 3:
				// 当点击条目的时候跳转到音频新闻界面
				intent.setClass(OrderSecondActivity.this,
						ShowDeatilsAudioActivity.class);
				intent.putExtra("newsbean", (Serializable) list.get(0)
						.getNewsList().get(arg2 - 1));
				intent.putExtra("tag", "isnocollect");
				OrderSecondActivity.this.startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	/*
	 * 接受数据后的handl
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// The handler belongs to the main thread, so every view change from the background
			// callbacks happens here.
			switch (msg.what) {
			case GETDATA_SUCCESS:
				// 取消进度条
				rl_pb.setVisibility(View.GONE);
				// initView runs only after the callback has replaced list with a non-empty result.
				initView();
				break;
			case GETDATA_FAILURE:
				// A failure only hides the overlay and keeps the previous list and adapter on
				// screen.
				rl_pb.setVisibility(View.GONE);
				break;
			case GETDATA_STATUS:
				Toast.makeText(OrderSecondActivity.this, status,
						Toast.LENGTH_SHORT).show();
				break;

			case GETDATA_SUCCESSADD:
				// With no adapter, no first page has been shown yet, so the load-more page is
				// dropped.
				if (adapter != null) {
					int position = list.size();
					// The new news are appended to the first bean's news list, the one the adapter
					// and item clicks read; position is taken before this append.
					list.get(0).getNewsList().addAll(listAdd.get(0).getNewsList());
					list.addAll(listAdd);
					adapter.setList(list);
					adapter.notifyDataSetChanged();// 刷新列表
					mListView.setSelection(position);
				}
				break;
			default:
				break;
			}
		}
	};
	/*
	 * 展示数据
	 */
	private void initView() {
		// 栏目标题默认的视屏和音频新闻数量
		videoNewsNum.setText(list.get(0).getVideoNewsNum());
		audioNewsNum.setText(list.get(0).getAudioNewsNum());
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// A new adapter is made only when the first bean has news, so an empty news list leaves
		// any previous adapter in place.
		if (list.get(0).getNewsList() != null
				&& list.get(0).getNewsList().size() > 0) {
			adapter = new OrderSecondListViewAdapter(this, list, width, height);
			mListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
	/*
	 * 设置订阅点击接口
	 */
	private boolean addOrder() {
		// A factory of its own, so the subscribe reply reaches this callback and mFactory keeps the
		// list callback. It posts GETDATA_STATUS, which shows the returned status as a toast.
		mOrderFactory = new AccessFactory(this, new AddOrderInterFace() {
			@Override
			public void setOnAddOrder(String status, int biaoshi) {
				// The status goes through this field to the GETDATA_STATUS toast, and the biaoshi
				// argument is not used.
				OrderSecondActivity.this.status = status;
				Message message = new Message();
				message.what = GETDATA_STATUS;
				mHandler.sendMessage(message);
			}
		});
		if (this != null) {
			// Any NetWorkState other than 3 goes ahead; 3 hides the overlay and shows
			// Configs.netWorkFail.
			if (NetWorkState.getState(this) != 3) {
				// 订阅
				if (Configs.isLogin(this)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					// The subscribe URL is Configs.attentionUrl formatted with the column id.
					String path = String.format(Configs.attentionUrl, id);
					// 采用异步请求数据
					new GetDateAsyncTask1().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());
					// Returning true lets the click listener flip the button right away, before
					// the reply.
					return true;
				} else {
					Toast.makeText(OrderSecondActivity.this, "请先登录",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(OrderSecondActivity.this,
							Configs.netWorkFail, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderSecondActivity.this,
							Configs.netWorkFail, Toast.LENGTH_SHORT).show();
				}
			}
		}
		return false;
	}

	/*
	 * 取消订阅点击接口
	 */
	private boolean cancelOrder() {
		// Mirrors addOrder apart from the URL, and also replaces mOrderFactory so that
		// GetDateAsyncTask1 uses this callback.
		mOrderFactory = new AccessFactory(this, new AddOrderInterFace() {
			@Override
			public void setOnAddOrder(String status, int biaoshi) {
				OrderSecondActivity.this.status = status;
				Message message = new Message();
				message.what = GETDATA_STATUS;
				mHandler.sendMessage(message);
			}
		});
		if (this != null) {
			if (NetWorkState.getState(this) != 3) {
				// 取消订阅
				if (Configs.isLogin(this)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					// The unsubscribe URL is Configs.caneclUrl formatted with the column id.
					String path = String.format(Configs.caneclUrl, id);
					// 采用异步请求数据
					new GetDateAsyncTask1().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());
					return true;
				} else {
					Toast.makeText(OrderSecondActivity.this, "请先登录",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(OrderSecondActivity.this,
							Configs.netWorkFail, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderSecondActivity.this,
							Configs.netWorkFail, Toast.LENGTH_SHORT).show();
				}
			}
		}
		return false;
	}
	/*
	 * 获取订阅栏目详细数据
	 */
	private void getOrderDetailListInfo() {
		if (this != null) {
			if (NetWorkState.getState(this) != 3) {
				// biaoshi is set before the task starts, because doInBackground reads the field
				// and passes it to the factory.
				biaoshi = 0;
				// 每次获取数据都设置为第一页
				currPage = 1;
				if (Configs.isLogin(this)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					// The format arguments are page, page size and column id, in that order.
					String path = String.format(Configs.orderDetailUrl,
							currPage, pageSize, id);
					// 采用异步请求数据
					new GetDateAsyncTask().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());
				} else {
					Toast.makeText(OrderSecondActivity.this, "请先登录",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(OrderSecondActivity.this,
							Configs.netWorkFail, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderSecondActivity.this,
							Configs.netWorkFail, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/*
	 * 加载更多数据
	 */
	private void moreData() {
		if (this != null) {
			if (NetWorkState.getState(this) != 3) {
				// Marks the request as load-more, so the result goes to listAdd rather than
				// replacing list.
				biaoshi = 1;
				// 让当前页加一，每次获取20条新数据
				currPage += 1;
				if (Configs.isLogin(this)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					String path = String.format(Configs.orderDetailUrl,
							currPage, pageSize, id);
					// 采用异步请求数据
					new GetDateAsyncTask().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());
				} else {
					Toast.makeText(OrderSecondActivity.this, "请先登录",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(OrderSecondActivity.this,
							Configs.netWorkFail, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderSecondActivity.this,
							Configs.netWorkFail, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 接收订阅栏目详细数据
	 */
	@Override
	public void setOnOrderdetailListInterface(List<OrderDetailBean> orderSortBean, int status,int biaoshi) {
		// biaoshi 0 means a first-page load or refresh, and 1 means load-more, whose page is kept
		// in listAdd for appending. UI work is posted to mHandler, which was created on the main thread,
		// because this callback is reached from the AsyncTask's background work.
		if (biaoshi == 0) {
			// A null or empty first page posts failure and keeps the current list.
			if (orderSortBean != null && orderSortBean.size() > 0) {
				list = orderSortBean;
				mHandler.sendEmptyMessage(GETDATA_SUCCESS);
			} else {
				mHandler.sendEmptyMessage(GETDATA_FAILURE);
			}
		} else if (biaoshi == 1) {
			if (orderSortBean != null && orderSortBean.size() > 0) {
				// Only the new page is kept here; mHandler appends it to list on the main thread.
				listAdd = orderSortBean;
				mHandler.sendEmptyMessage(GETDATA_SUCCESSADD);
			} else {
				mHandler.sendEmptyMessage(GETDATA_FAILURE);
			}
		}
	}

	/*
	 * 异步加载订阅栏目详细信息
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			// 获取数据json解析后存放在一个list集合里面
			mFactory.getOrderDetailListInfo(params[0], params[1], params[2],
					biaoshi);
			return null;
		}
	}
	/*
	 * 异步加载取消或者确定订阅
	 */
	private class GetDateAsyncTask1 extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			// 请求订阅或取消订阅
			mOrderFactory.getAddOrder(params[0], params[1], params[2]);
			return null;
		}
	}
	// 广播接受者
	private class HomeBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				// Only the reason "homekey" triggers release, so other dialog closes are ignored.
				if (TextUtils.equals(reason, "homekey")) {// 点击Home键
					release();
				}
			}
		}
	}
}
