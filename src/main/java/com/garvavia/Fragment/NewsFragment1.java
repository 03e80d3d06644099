/*
 * Shows a paged news list for one node in a pull-to-refresh list, with an auto-advancing picture
 * gallery as a list header when the first item is a gallery item. Loading starts in onCreateView:
 * initData requests page 1 through AccessFactory on a background task, and pull-up requests the
 * next page. Results come back through setMainJsonBean, which posts message codes to mHandler so
 * the list and header are updated on the handler's thread. The shared biaoshi value marks a
 * request as a first page (0) or a further page (2), and currpage is moved back when a further
 * page comes back empty. A Timer posts code 4 every five seconds to advance the gallery; onPause
 * stops it and onResume starts it again.
 */
package com.garvavia.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.example.jwzt_.activity.ShowDeatilsActivity;
import com.example.jwzt_.activity.ShowDeatilsAudioActivity;
import com.example.jwzt_.activity.ShowDeatilsWenbenActivity;
import com.example.jwzt_.activity.ShowDtailOfNewsTujiActivity;
import com.garvavia.adapter.ListViewAdapter;
import com.garvavia.adapter.TitleTujiImageAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "ValidFragment", "HandlerLeak", "SimpleDateFormat" })
public class NewsFragment1 extends Fragment implements
		DateDealMainJsonInterFace, ViewPager.OnPageChangeListener {
	private View view;
	private ImageView last;
	private XListView mXListView;
	// Items shown by the list adapter; replaced whole by a first-page result and extended with
	// mainJsonAddList when a further page arrives.
	private List<MainJsonBean> mainjsonlist;
	// Holds the latest further page between setMainJsonBean and handler code 2, which appends it
	// to mainjsonlist.
	private List<MainJsonBean> mainJsonAddList;
	private ListViewAdapter mAdapter;
	private Context context;
	// Only while this is true does addTitleImage add the gallery header; it clears the flag on
	// adding, so the header is added at most once.
	private boolean isFirstFlag;
	// 1-based page number sent in the request URL; initData resets it to 1, moreData increments
	// it, and an empty further page decrements it again.
	private int currpage = 1;
	private int pageSize = 20;
	// Parsed from the 'arg' argument string in onCreate.
	private int nodeid;
	// Request kind read by each GetDateAsyncTask when it is constructed: 0 for the first page, 2
	// for a further page.
	private int biaoshi;

	private RelativeLayout rl_pb;
	private TextView tv_status;

	private LinearLayout pointLayout;
	private ViewPager pager;
	private TextView title;
	private TitleTujiImageAdapter titleAdapter;
	private MainJsonBean titleBean;// 轮播的图集（已从列表中移除）
	private TimerTask task;
	// Pager position of the gallery, which keeps growing; dot and caption indices are taken modulo
	// picSize.
	private int picIndex;
	private int picSize;
	// Gallery auto-advance period in milliseconds.
	private static final int INTERNAL = 5000;

	/** 主接口数据访问 */
	private AccessFactory mFactory;

	public NewsFragment1() {
	}

	// Used when the creator supplies a context; with the no-argument constructor, onCreate sets
	// context and mFactory instead.
	public NewsFragment1(Context contex, boolean is) {
		this.isFirstFlag = is;
		this.context = contex;
		this.mFactory = new AccessFactory(contex, this);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// With the no-argument constructor context is still null here, so the hosting activity is
		// used.
		if (context == null) {
			context = getActivity();
			mFactory = new AccessFactory(context, this);
		}
	
		mainjsonlist = new ArrayList<MainJsonBean>();
		mainJsonAddList = new ArrayList<MainJsonBean>();
		// The fragment's arguments must hold an 'arg' string with an integer, or Integer.valueOf
		// throws NumberFormatException here.
		nodeid = Integer.valueOf(getArguments().getString("arg"));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.news_fragment, container, false);
		// Views are found before the requests start, since the handler that applies the results
		// uses them.
		findView();
		initDataTitle();
		initData();
		return view;
	}

	private void findView() {
		mXListView = (XListView) view.findViewById(R.id.xListView);
		rl_pb = (RelativeLayout) view.findViewById(R.id.rl_pb);
		tv_status = (TextView) view.findViewById(R.id.tv_status);
		mXListView.setPullLoadEnable(true);
		mXListView.setDividerHeight(0);
		mXListView.setPullRefreshEnable(true);
		mXListView.setFooterDividersEnabled(true);
		mXListView.setVerticalScrollBarEnabled(true);
		mXListView.setXListViewListener(listener);
		mXListView.setOnItemClickListener(onitemClickListener);
	}

	/** 刷新数据回调 */
	protected void onLoad() {
		// Ends both the pull-down and pull-up indicators and shows the current time as the last
		// refresh. Both listener callbacks call it right after starting a request, so these
		// indicators stop before data arrives; the rl_pb panel is what stays up until mHandler
		// answers.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy\u5e74MM\u6708dd\u65e5   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(str);
	}

	private void addTitleImage() {
		// 刷新时沿用已有的头部，新的轮播数据显示在它上面
		if (pager != null) {
			initTitleView();
			return;
		}
		// First call only: inflate the header and size it to a third of the screen height less 60
		// px, e.g. a 1920 px screen gives 640 - 60 = 580 px.
		View header = LayoutInflater.from(context).inflate(
				R.layout.addtitleimage, null);
		pager = (ViewPager) header.findViewById(R.id.pager);
		pager.setOnPageChangeListener(this);
		pointLayout = (LinearLayout) header.findViewById(R.id.points); // 切换点
		title = (TextView) header.findViewById(R.id.title); // 标题
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		int screenHeight = metric.heightPixels;
		header.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, screenHeight / 3 - 60));
		initTitleView();
		// Adding the header raises the list's header count, which onItemClick uses to map row
		// positions to list indices.
		if (isFirstFlag) {
			isFirstFlag = false;
			mXListView.addHeaderView(header);
		}
		// Asks the pager's parents not to intercept its touch events, so swipes on the gallery
		// reach the pager.
		pager.requestDisallowInterceptTouchEvent(true);
	}

	private void initTitleView() {
		// Runs only when the first item carries a gallery list; otherwise the pager keeps its
		// earlier adapter and timer.
		if (mainjsonlist.get(0).getAtbeanlist() != null) {
			MainJsonBean mainJsonBean = mainjsonlist.get(0);// 当图集位置为顶时
			Integer.valueOf(mainJsonBean.getAlreadyScribe().trim()).intValue();
			// The first item is published in Configs.mMainjsonbean and kept as titleBean for
			// onPageSelected, because initView then removes it from mainjsonlist.
			Configs.mMainjsonbean = mainJsonBean;
			titleBean = mainJsonBean;
			titleAdapter = new TitleTujiImageAdapter(mainJsonBean, context);
			pager.setAdapter(titleAdapter);
			picSize = mainjsonlist.get(0).getAtbeanlist().size();// 轮播标题的个数
			picIndex = 0;
			handlePoints();// 各个指示点
			// A running timer is cancelled before a new one starts, so a refresh does not leave
			// two timers posting code 4.
			if (timer != null && task != null) {
				timer.cancel();
				task.cancel();
			}
			timer = new Timer();
			task = new MTask();
			// First advance after 1 second, then every INTERNAL ms.
			timer.schedule(task, 1000, INTERNAL);
		}
	}

	private void handlePoints() {
		// Needs a non-empty gallery list; with none, the old dots and caption are left as they
		// were.
		if (mainjsonlist.get(0).getAtbeanlist() != null
				&& mainjsonlist.get(0).getAtbeanlist().size() > 0) {
			title.setText(mainjsonlist.get(0).getAtbeanlist()
					.get(0).getDesc().trim());
			if (pointLayout.getChildCount() > 0) {
				pointLayout.removeAllViews();
			}
			// One dot per gallery picture, all drawn unselected at first.
			for (int i = 0; i < mainjsonlist.get(0).getAtbeanlist().size(); i++) {
				ImageView p = new ImageView(context);
				LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				pa.setMargins(10, 0, 10, 3);// 每个原点的间距10
				p.setLayoutParams(pa);
				p.setImageResource(R.drawable.point_light);
				pointLayout.addView(p, i);
			}
			// The first dot is selected and remembered in last so onPageSelected can unselect it
			// on the next page change.
			last = (ImageView) pointLayout.getChildAt(0);
			last.setImageResource(R.drawable.point);
		}
	}

	private void initView() {
		// A first item with news attribute 2 is the gallery item that addTitleImage has just shown
		// in the header, so it is dropped from the rows.
		if(Integer.valueOf(mainjsonlist.get(0).getNewsAttr().trim()).intValue()==2){
			mainjsonlist.remove(0);
		}
		
		// 图片加载
		DisplayMetrics dm = new DisplayMetrics();
		// Screen size is read only while attached to an activity; when detached, no adapter is
		// set.
		if (getActivity() != null) {
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			int width = dm.widthPixels; // 获得屏幕宽度
			int height = dm.heightPixels;// 获取高度
			if (mainjsonlist != null) {
				mAdapter = new ListViewAdapter(context, mainjsonlist, width,
						height);
				mXListView.setAdapter(mAdapter);
				mXListView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initData() {
		if (context != null) {
			// A NetWorkState value of 3 skips the request and shows Configs.netWorkFail instead.
			if (NetWorkState.getState(context) != 3) {
				// A refresh always starts again at page 1 and marks the request as a first page.
				currpage = 1;
				biaoshi = 0;
				// 如果用户已经登录
				if (Configs.isLogin(context)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					String path = String.format(Configs.newsUrl, nodeid,
							currpage, pageSize);
					GetDateAsyncTask getDateAsyncTask = new GetDateAsyncTask();
					getDateAsyncTask.execute(new String[] { path,
							userInfo.getSessionId(), userInfo.getAuth() });
				} else {
					String path = String.format(Configs.newsUrl, nodeid,
							currpage, pageSize);
					GetDateAsyncTask getDateAsyncTask = new GetDateAsyncTask();
					getDateAsyncTask.execute(new String[] { path, "", "" });
				}

			} else {
				Toast.makeText(context, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
		private final int flag = biaoshi;

		@Override
		protected Void doInBackground(String... params) {
			// biaoshi is captured when the task is created, not when it runs, and is passed back
			// as biaozhi.
			mFactory.getMainListInfo(params[0], params[1], params[2], flag);
			return null;
		}

	}

	// 下拉刷新
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
		// Pull-down reloads page 1; pull-up fetches the next page.
		@Override
		public void onRefresh() {
			initData();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
		}

	};

	// 加载更多数据
	private void moreData() {
		if (context != null) {
			if (NetWorkState.getState(context) != 3) {
				// The page is advanced before the request; handler code 0 with arg1 2 moves it
				// back if that page is empty.
				currpage++;
				biaoshi = 2;
				// Shows the loading panel with red status text; handler codes 0 and 2 hide it and
				// restore black text.
				rl_pb.setVisibility(View.VISIBLE);
				tv_status.setText("\u6b63\u5728\u52a0\u8f7d\u66f4\u591a...");
				tv_status.setTextColor(Color.parseColor("#ff0000"));
				if (Configs.isLogin(context)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					String path = String.format(Configs.newsUrl, nodeid,
							currpage, pageSize);
					GetDateAsyncTask getDateAsyncTask = new GetDateAsyncTask();
					getDateAsyncTask.execute(new String[] { path,
							userInfo.getSessionId(), userInfo.getAuth() });
				} else {
					String path = String.format(Configs.newsUrl, nodeid,
							currpage, pageSize);
					GetDateAsyncTask getDateAsyncTask = new GetDateAsyncTask();
					getDateAsyncTask.execute(new String[] { path, "", "" });
				}
			} else {
				Toast.makeText(context, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	// 标题数据
	private void initDataTitle() {
		if (context != null) {
			if (NetWorkState.getState(context) != 3) {
				// A separate request for the Configs.indexImageNodeid node, with Configs.NewsStory
				// and this fragment as callback, using the same page values as the list.
				InteractHttpUntils_3 mHttpUntils = new InteractHttpUntils_3(
						context, this, Configs.NewsStory,
						Configs.indexImageNodeid, currpage, pageSize, 1);
				mHttpUntils.execute("");
			} else {
				Toast.makeText(context, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	// Applies results on the thread that created the fragment rather than the AsyncTask's
	// background thread. Codes handled: 0 no data, 1 first page, 2 further page, 4 gallery
	// advance.
	private android.os.Handler mHandler = new android.os.Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 0:
				// 无数据处理
				if (msg.arg1 == 2) {
					currpage--;
				}
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					tv_status.setText("\u6b63\u5728\u52a0\u8f7d...");
					tv_status.setTextColor(Color.parseColor("#000000"));
				}
				Toast.makeText(context, "\u6ca1\u6709\u6570\u636e",
						Toast.LENGTH_SHORT).show();
				break;

			case 1:
				rl_pb.setVisibility(View.GONE);
				// The header is set up before initView, because initTitleView reads the gallery
				// item that initView then removes from mainjsonlist.
				if (mainjsonlist != null) {
					Integer.valueOf(
							mainjsonlist.get(0).getAlreadyScribe().trim())
							.intValue();
					if(Integer.valueOf(mainjsonlist.get(0).getNewsAttr().trim())
							.intValue()==2){
						addTitleImage();
					}
					
				}
				
				initView();
				break;
			case 2:
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					tv_status.setText("\u6b63\u5728\u52a0\u8f7d...");
					tv_status.setTextColor(Color.parseColor("#000000"));
				}
				// 加载更多执行此方法
				int s = mainjsonlist.size();
				mainjsonlist.addAll(mainJsonAddList);
				// Builds an adapter here if a further page arrives before any first page set one.
				if (mAdapter == null) {
					DisplayMetrics addDm = context.getResources().getDisplayMetrics();
					mAdapter = new ListViewAdapter(context, mainjsonlist,
							addDm.widthPixels, addDm.heightPixels);
					mXListView.setAdapter(mAdapter);
					mXListView.setVisibility(View.VISIBLE);
				}
				mAdapter.setList(mainjsonlist);
				mAdapter.notifyDataSetChanged();
				mXListView.setSelection(s);
				break;
			// 发消息播放图片
			case 4:
				// Pre-increment moves to the next index; onPageSelected then syncs picIndex to it.
				pager.setCurrentItem(++picIndex, true);
				break;
			}

			super.handleMessage(msg);
		}
	};

	// 主接口数据回调
	@Override
	public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean, int code,
			int biaozhi) {
		// Routes by biaozhi: 0 replaces the list and posts 1, 2 holds a further page, and 1 with
		// code Configs.NewsStory posts 3; an empty or null result in these branches posts 0. Other
		// combinations post nothing, and the return value is always null.
		if (biaozhi == 0) {
			if (mainbean != null && mainbean.size() > 0) {
				// The list is replaced before posting 1, so the handler reads the new data.
				mainjsonlist = mainbean;// 获取主接口数据
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			}else {
				Message msg = new Message();
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		} else {
			if (biaozhi == 2) {
				// For a further page, a non-empty list posts 2; null or an empty list posts 0.
				if (mainbean != null && mainbean.size() > 0) {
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
			} else {
				if (code == Configs.NewsStory && biaozhi == 1) {
					if (mainbean != null && mainbean.size() > 0) {
						// 数据处理
						Message msg = new Message();
						msg.what = 3;
						mHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 0;
						mHandler.sendMessage(msg);
					}
				}
			}
		}
		return null;
	}

	// 图集接口数据回调
	@Override
	public MainJsonBean setBaseJsonBean(List<String> idlist, int biaozhi) {

		// Gallery id results are ignored.
		return null;
	}

	private AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position,
				long id) {
			// Positions on header or footer rows map outside mainjsonlist and are ignored.
			int index = position - (2 == mXListView.getHeaderViewsCount() ? 2 : 1);
			if (index >= 0 && index < mainjsonlist.size()) {
				int newsattr = 0;
				if(2==mXListView.getHeaderViewsCount()){
					// ListView positions count header rows, so the row position is shifted back to
					// an index in mainjsonlist: by 2 when the gallery header is shown, otherwise by 1.
					newsattr = Integer.valueOf(mainjsonlist.get(position-2).getNewsAttr().trim()).intValue();
				}else {
					newsattr = Integer.valueOf(mainjsonlist.get(position-1).getNewsAttr().trim()).intValue();
				}
				
				Intent intent = new Intent();
				// An attribute outside 0 to 3 opens nothing; every opened activity receives the
				// tapped item as 'newsbean' and 'isnocollect' as 'tag'.
				switch (newsattr) {
				case 0:// 文本新闻
					intent.setClass(context, ShowDeatilsWenbenActivity.class);

					if(2==mXListView.getHeaderViewsCount()){
						intent.putExtra("newsbean", mainjsonlist.get(position - 2));
					}else {
						intent.putExtra("newsbean", mainjsonlist.get(position - 1));
					}
					intent.putExtra("tag", "isnocollect");
					startActivity(intent);
					break;
				case 1:// 图文新闻
					intent.setClass(context, ShowDeatilsActivity.class);
					if(2==mXListView.getHeaderViewsCount()){
						intent.putExtra("newsbean", mainjsonlist.get(position - 2));
					}else {
						intent.putExtra("newsbean", mainjsonlist.get(position - 1));
					}
					intent.putExtra("tag", "isnocollect");
					startActivity(intent);
					break;
				case 2:// 图集新闻
					MainJsonBean mainJsonBean = null;
					if(2==mXListView.getHeaderViewsCount()){
						mainJsonBean = mainjsonlist.get(position - 2);
					}else {
						mainJsonBean = mainjsonlist.get(position - 1);
					}
					
					if (mainJsonBean != null) {
						intent.setClass(context,
								ShowDtailOfNewsTujiActivity.class);
						intent.putExtra("newsbean", mainJsonBean);
						intent.putExtra("tag", "isnocollect");
						startActivity(intent);
					}
					break;
				case 3:// 音频新闻
					intent.setClass(context,
							ShowDeatilsAudioActivity.class);
					if(2==mXListView.getHeaderViewsCount()){
						intent.putExtra("newsbean", mainjsonlist.get(position - 2));
					}else {
						intent.putExtra("newsbean", mainjsonlist.get(position - 1));
					}
					intent.putExtra("tag", "isnocollect");
					startActivity(intent);
					break;
				}
			}			
		}
	};

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	// ViewPager的滑动监听事件
	@Override
	public void onPageSelected(int position) {
		// Maps the growing pager position onto the picSize dots and captions, e.g. with 4 pictures
		// position 6 selects dot and caption 2; picIndex follows the position so the next timer
		// tick advances from the page the user is on.
		if (titleBean.getAtbeanlist() != null
				&& titleBean.getAtbeanlist().size() > 0) {
			last.setImageResource(R.drawable.point_light);
			ImageView p = (ImageView) pointLayout.getChildAt(position % picSize);
			p.setImageResource(R.drawable.point);
			title.setText(titleBean.getAtbeanlist()
					.get(position % picSize).getDesc().trim());
			last = (ImageView) pointLayout.getChildAt(position % picSize);
			picIndex = position;
		}
	}

	// 定时器与定时任务
	private Timer timer;

	/**
	 * 发消息播放图片
	 */
	private class MTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer's own thread, so it only posts code 4 and leaves the pager change
			// to mHandler.
			Message m = mHandler.obtainMessage(4);
			mHandler.sendMessage(m);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops auto-advance while paused; both references are cleared so onResume knows to start
		// a new timer.
		if (timer != null || task != null) {
			timer.cancel();
			timer = null;
			task.cancel();
			task = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts auto-advance only once a gallery has been set up with at least one picture.
		if (timer == null && titleBean != null && picSize > 0) {
			timer = new Timer();
			task = new MTask();
			timer.schedule(task, 1000, INTERNAL);
		}
	}
}
