/*
 * Shows a news list with pull-to-refresh and paged loading, topped by an auto-advancing image
 * carousel header. onCreate starts two requests: the carousel items through InteractHttpUntils_3
 * and the first list page through GetDateAsyncTask, which calls mFactory.getMainListInfo. Results
 * come back through setMainJsonBean, tagged with a flag (0 first page, 2 next page, 1 carousel).
 * That method only stores the list and posts a numbered message to mHandler, which builds or
 * updates the views. A Timer posts message 4 every INTERNAL ms to move the pager, and
 * onPageSelected keeps the dots and caption in step with the shown page.
 */
package com.example.jwzt_.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.adapter.ListViewAdapter;
import com.garvavia.adapter.TitleImageAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 新闻栏目Activity
 */
public class NewsActivity extends Activity implements
		DateDealMainJsonInterFace, ViewPager.OnPageChangeListener {

	private ImageButton iv_TitleBtnLeft;
	private TextView iv_TitleName;
	private ListViewAdapter mAdapter;
	private TitleImageAdapter titleAdapter;
	private XListView mXListView;
	private RelativeLayout rl_pb;
	private AccessFactory mFactory;
	private List<MainJsonBean> mainjsonlist;
	private List<MainJsonBean> titlejsonlist;
	private List<MainJsonBean> mainJsonAddList;
	private ViewPager pager;
	private LinearLayout pointLayout;
	private TextView title;
	/**
	 * Number of carousel items; onPageSelected uses it as the modulus that maps a pager position
	 * to a dot and an item.
	 */
	private int picSize;
	/**
	 * Pager position the next timer tick moves to; onPageSelected overwrites it with the selected
	 * position.
	 */
	private int picIndex;
	private Timer timer;
	private TimerTask task;
	private HomeBroadcast mHomeBroadcast;
	/**
	 * Milliseconds between carousel advances, so the pager moves every 5 seconds after the first
	 * 1-second delay.
	 */
	private static final int INTERNAL=5000;
	private boolean adpatered=false;
	/**
	 * True once the pager adapter exists; later carousel loads reuse it instead of creating
	 * another.
	 */
	private boolean titled=false;
	/**
	 * The dot currently drawn as highlighted; onPageSelected dims it before highlighting the new
	 * one.
	 */
	private ImageView last;
	/**
	 * Flag sent with each list request: 0 replaces the list, 2 appends a page. GetDateAsyncTask
	 * copies it when created.
	 */
	private int biaoshi;
	private int currpage = 1;//当前的页数
	private int pageSize = 20;//页面的大小

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_activity);
		// Must exist before initData, because GetDateAsyncTask calls mFactory.getMainListInfo in
		// the background.
		mFactory = new AccessFactory(NewsActivity.this, this);
		mHomeBroadcast = new HomeBroadcast();
		// Runs before the requests because it creates the lists and views that the results and
		// mHandler use.
		findView();
		initDataTitle();
		initData();
		// A Home press arrives as ACTION_CLOSE_SYSTEM_DIALOGS; HomeBroadcast then finishes the
		// activity through release().
		registerReceiver(mHomeBroadcast, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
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
		if(mHomeBroadcast != null)
		{
			unregisterReceiver(mHomeBroadcast);
		}
		// Stops MTask, so no new carousel messages are posted after destruction.
		if (timer != null) {
			timer.cancel();
		}
		// Drops carousel messages already queued, so the handler does not move the pager after the
		// activity is gone.
		mHandler.removeMessages(4);
	}
	
	private void release()
	{
		finish();
		if(last != null)
		{
			GJTApplicationManager.releaseImageView(last);
		}
	}

	/**
	 * 查找控件
	 */
	private void findView() {
		iv_TitleBtnLeft = (ImageButton) this.findViewById(R.id.iv_TitleBtnLeft);
		iv_TitleName = (TextView) this.findViewById(R.id.iv_TitleName);
		rl_pb = (RelativeLayout) this.findViewById(R.id.rl_pb);

		mXListView = (XListView) this.findViewById(R.id.xListView);
		// Both pull directions are enabled and routed to listener: pull down reloads page 1, pull
		// up loads the next page.
		mXListView.setPullLoadEnable(true);
		mXListView.setDividerHeight(0);
		mXListView.setPullRefreshEnable(true);
		mXListView.setFooterDividersEnabled(true);
		mXListView.setVerticalScrollBarEnabled(true);
		mXListView.setXListViewListener(listener);
		mXListView.setOnItemClickListener(onitemClickListener);

		// Lists start empty rather than null, so code running before the first result finds a list
		// to read.
		mainjsonlist = new ArrayList<MainJsonBean>();
		titlejsonlist = new ArrayList<MainJsonBean>();
		mainJsonAddList = new ArrayList<MainJsonBean>();

		iv_TitleName.setText("新闻");

		// 点击返回
		iv_TitleBtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsActivity.this.finish();
			}
		});
	}

	// 刷新
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// onLoad runs right after the request is started, not when it ends, so the indicator
			// stops at once and data arrives later through mHandler.
			initData();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
		}
	};

	// 当加载刷新时没网或数据有误时，回复到加载前的控件状态
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
		String str = formatter.format(curDate);
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(str);
	}

	/**
	 * Builds a fresh ListViewAdapter over the current mainjsonlist, sized to the screen; used for
	 * the first page and when paging finds no adapter yet.
	 */
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels; // 获取宽度像素
		int screenHeight = dm.heightPixels; // 获取高度像素
		if (mainjsonlist != null) {
			mAdapter = new ListViewAdapter(NewsActivity.this, mainjsonlist,
					screenWidth, screenHeight);
			mXListView.setAdapter(mAdapter);
			mXListView.setVisibility(View.VISIBLE);
		}
	}
	private void addTitleImage() {
		View titleLayout = LayoutInflater.from(this).inflate(
				R.layout.addtitleimage, null);
		pager = (ViewPager) titleLayout.findViewById(R.id.pager);// 轮播图的
		pager.setOnPageChangeListener(this);
		pointLayout = (LinearLayout) titleLayout.findViewById(R.id.points);
		title = (TextView) titleLayout.findViewById(R.id.title);
		int screenHeight;
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenHeight = metric.heightPixels;// 获取屏幕的高度
		// -1 is MATCH_PARENT width; height is a third of the screen minus 60 px, e.g. a 1920 px
		// screen gives 640 - 60 = 580 px.
		titleLayout
				.setLayoutParams(new AbsListView.LayoutParams(-1, screenHeight / 3 - 60));
		initTitleView();
		// 添加头部
		mXListView.addHeaderView(titleLayout);
		pager.requestDisallowInterceptTouchEvent(true);
	}
	private void initTitleView() {
		if (titlejsonlist != null) {
			if(!titled)
			{
				titleAdapter = new TitleImageAdapter(titlejsonlist, this);
				pager.setAdapter(titleAdapter);
				titled=true;
			}else
			{
				titleAdapter.setList(titlejsonlist);
				titleAdapter.notifyDataSetChanged();
			}
			picSize = titlejsonlist.size();
			picIndex = 0;
			handlePoints();
			// Cancels any earlier timer before scheduling a new one, so only one MTask posts
			// advances.
			if (timer != null && task != null) {
				timer.cancel();
				task.cancel();
			}
			timer = new Timer();
			task = new MTask();
			timer.schedule(task, 1000, INTERNAL);
		}
	}

	// 轮播图点的处理
	private void handlePoints() {
		// With an empty or null list the dots and caption are left as they were.
		if (titlejsonlist != null && titlejsonlist.size() > 0) {
			title.setText(titlejsonlist.get(0).getName().trim());
			if (pointLayout.getChildCount() > 0) {
				pointLayout.removeAllViews();
			}
			// One dimmed dot per item, added in item order so dot i matches item i.
			for (int i = 0; i < titlejsonlist.size(); i++) {
				ImageView p = new ImageView(this);
				LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				pa.setMargins(10, 0, 10, 3); // 点与点间距
				p.setLayoutParams(pa);
				p.setImageResource(R.drawable.point_light);
				pointLayout.addView(p, i);
			}
			// The first dot starts highlighted and becomes last, matching the reset picIndex of 0.
			last = (ImageView) pointLayout.getChildAt(0);
			last.setImageResource(R.drawable.point);
		}
	}
	private void initDataTitle() {
		if (this != null) {
			// A state value of 3 takes the no-network branch and only shows a toast.
			if (NetWorkState.getState(this) != 3) {
					// Flag 1 with code NewsStory is the only pairing setMainJsonBean routes to the
					// carousel list.
					InteractHttpUntils_3 mHttpUntils = new InteractHttpUntils_3(this, this, Configs.NewsStory, Configs.indexImageNodeid, currpage, pageSize, 1);// NewsStory 表示轮播图index
					mHttpUntils.execute("");
			} else {
				Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
	private void initData() {
		// Resets to page 1 and flag 0, so the result replaces the list instead of being appended.
		currpage = 1;
		biaoshi = 0;
		if (this != null) {
			if (NetWorkState.getState(this) != 3) {
				if (Configs.isLogin(this)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					// When logged in, the request carries the user's session id and auth;
					// otherwise it sends empty strings for both.
					String path = String.format(Configs.findPaihang, Configs.indexListNodeid, currpage, pageSize);
					new GetDateAsyncTask().execute(path,userInfo.getSessionId(), userInfo.getAuth());
				} else {
					String path = String.format(Configs.findPaihang, Configs.indexListNodeid, currpage, pageSize);
					new GetDateAsyncTask().execute(path,"","");
				}

			} else if (rl_pb != null) {
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	private void moreData() {
		if (this != null) {
			if (NetWorkState.getState(this) != 3) {
				// The page number is raised before the request; a failed request lowers it again.
				currpage = currpage + 1;
				// Flag 2 makes setMainJsonBean treat the result as a page to append. With no
				// network currpage is not raised.
				biaoshi = 2;
				if (Configs.isLogin(this)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					String path = String.format(Configs.findPaihang, Configs.indexListNodeid, currpage, pageSize);
					new GetDateAsyncTask().execute(path,userInfo.getSessionId(), userInfo.getAuth());
				} else {
					String path = String.format(Configs.findPaihang, Configs.indexListNodeid, currpage, pageSize);
					new GetDateAsyncTask().execute(path,"","");
				}
			} else if (rl_pb != null) {
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
		/**
		 * Copied when the task is built on the caller's thread, so a later change to biaoshi does
		 * not alter an in-flight request.
		 */
		private final int mBiaoshi = biaoshi;

		@Override
		protected Void doInBackground(String... params) {
			// params are, in order, the request path, the session id and the auth value.
			mFactory.getMainListInfo(params[0], params[1], params[2], mBiaoshi);
			return null;
		}
	}

	private AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			MainJsonBean mainJsonBean;
			// Rows in the list view come after the header rows, so data item 0 is at the header count.
			// The attribute must be a number string, or Integer.valueOf throws
			// NumberFormatException. Values outside 0 to 3 open nothing.
			int index = position - mXListView.getHeaderViewsCount();
			int newsAttr = Integer.valueOf(mainjsonlist.get(index).getNewsAttr().trim());
			Intent intent = new Intent();
			switch (newsAttr) {
			case 0:// 文字类型新闻详情
				intent.setClass(NewsActivity.this, ShowDeatilsWenbenActivity.class);
				// Each detail screen gets the bean under "newsbean" and the tag "isnocollect".
				intent.putExtra("newsbean", (Serializable)mainjsonlist.get(index));
				intent.putExtra("tag", "isnocollect");
				startActivity(intent);
				break;
			case 1:// 默认新闻类型
				intent.setClass(NewsActivity.this, ShowDeatilsActivity.class);
				intent.putExtra("newsbean", (Serializable)mainjsonlist.get(index));
				intent.putExtra("tag", "isnocollect");
				startActivity(intent);
				break;
			case 2:// 图集类型新闻
				mainJsonBean = mainjsonlist.get(index);
				// Only the image-gallery case checks the bean for null before starting the screen.
				if (mainJsonBean != null) {
					intent.setClass(NewsActivity.this, ShowDtailOfNewsTujiActivity.class);
					intent.putExtra("newsbean", (Serializable)mainJsonBean);
					intent.putExtra("tag", "isnocollect");
					startActivity(intent);
				}
				break;
			case 3:// 音频类型新闻
				intent.setClass(NewsActivity.this, ShowDeatilsAudioActivity.class);
				intent.putExtra("newsbean", (Serializable)mainjsonlist.get(index));
				intent.putExtra("tag", "isnocollect");
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean, int code,int biaozhi) {
		// Example: moreData raises page 1 to 2; a null result sends message 0 with arg1 2, the
		// handler lowers currpage back to 1, and the next pull-up asks for page 2 again.
		if(biaozhi == 0){
			if (mainbean != null) {
				mainjsonlist = mainbean;
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		}else if(biaozhi == 2){
			if (mainbean != null) {
				mainJsonAddList = mainbean;
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = 2;
				mHandler.sendMessage(msg);
			}
			
		}else if(code == Configs.NewsStory && biaozhi == 1){
			if (mainbean != null) {
				titlejsonlist = mainbean;
				Message msg = new Message();
				msg.what = 3;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		}
		return null;
	}

	@Override
	public MainJsonBean setBaseJsonBean(List<String> entityStubeanlist,
			int biao) {
		// Does nothing with its input and returns null.
		return null;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Only a failed append has arg1 2; a failed first load or carousel load keeps
				// currpage as it is.
				if (msg.arg1 == 2) {
					currpage = currpage - 1;
				}
				Toast.makeText(NewsActivity.this, "获取数据失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				rl_pb.setVisibility(View.GONE);
				initView();
				break;
			case 2:
				// Size is taken before appending, e.g. 20 old plus 20 new items gives
				// setSelection(20), so the list jumps to where the new items start.
				int size = mainjsonlist.size();
				mainjsonlist.addAll(mainJsonAddList);
				// If paging succeeds before any first page, initView builds the adapter over the
				// merged list.
				if (mAdapter == null) {
					initView();
				}
				mAdapter.setList(mainjsonlist);
				mAdapter.notifyDataSetChanged();
				mXListView.setSelection(size);
				break;
			case 3:
				addTitleImage();
				break;
			case 4:// 轮播图
				// picIndex is passed, then raised; it never wraps, and onPageSelected maps large
				// positions back with % picSize.
				pager.setCurrentItem(picIndex++, true);
				break;
			}
			super.handleMessage(msg);
		}
	};

	private class MTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer's own thread, so it only posts message 4 and leaves the pager
			// change to mHandler.
			Message m = mHandler.obtainMessage(4);
			mHandler.sendMessage(m);
		}
	}

	// -------------------以下为轮播图实现的方法--------------------------
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Skipping an empty list also avoids a modulus by a picSize of zero.
		if (titlejsonlist != null && titlejsonlist.size() > 0) {
			last.setImageResource(R.drawable.point_light);
			// Example: with 4 items, position 6 highlights dot 2 and shows item 2's name as the
			// caption.
			ImageView v = (ImageView) pointLayout.getChildAt(position % picSize);
			v.setImageResource(R.drawable.point);
			title.setText(titlejsonlist
					.get(position % picSize).getName().trim());
			last = (ImageView) pointLayout.getChildAt(position % picSize);
			picIndex = position;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	//内部类，用于接受系统内部关键字事件的广播，如home键
	private class HomeBroadcast extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("调用:onReceive");
			String action = intent.getAction();
			if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
			{
				// Only the reason "homekey" finishes the activity; other reasons for the broadcast
				// are ignored.
				if(TextUtils.equals(intent.getStringExtra("reason"), "homekey"))
				{
					release();
				}
			}
		}
	}

}
