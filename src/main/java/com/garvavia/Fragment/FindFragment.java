/*
 * Shows a discovery screen with a paged, pull-to-refresh news list, an auto-scrolling image banner
 * with indicator dots, a search box and four shortcut tiles that open other activities.
 * onCreateView finds the views and then starts two requests: the banner request through
 * InteractHttpUntils_3 with tag 3, and the first list page through GetDateAsyncTask with tag 4
 * (load-more uses tag 5). Each response arrives in setMainJsonBean, which stores the list in a
 * field and posts a message to mHandler. mHandler does the view work: 1 builds the list, 2 appends
 * a page, 3 builds the banner, 4 advances the banner and 0 reports no data. A Timer posts message
 * 4 every five seconds, and onDestroyView cancels it.
 */
package com.garvavia.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.example.jwzt_.activity.BigKaActivity;
import com.example.jwzt_.activity.ChallengeListActivity;
import com.example.jwzt_.activity.NewsActivity;
import com.example.jwzt_.activity.OldVoiceActivity;
import com.example.jwzt_.activity.SearchActivity;
import com.example.jwzt_.activity.ShowDeatilsActivity;
import com.example.jwzt_.activity.ShowDeatilsAudioActivity;
import com.example.jwzt_.activity.ShowDeatilsWenbenActivity;
import com.example.jwzt_.activity.ShowDtailOfNewsTujiActivity;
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
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.ImageLoader;
import com.garvavia.utils.ScrollXListView;
import com.garvavia.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 发现界面
 * 
 */
@SuppressLint("ValidFragment")
public class FindFragment extends Fragment implements DateDealMainJsonInterFace, ViewPager.OnPageChangeListener {
	/**
	 * 适配器
	 */
	private ListViewAdapter mAdapter;
	private View view;
	private XListView mXListView;
	/**
	 * Items shown in the list. A tag 4 result replaces it, and message 2 appends mainJsonAddList
	 * to it. Item clicks index into it with the list position minus one.
	 */
	private List<MainJsonBean> mainjsonlist;
	/**
	 * Banner items, replaced by each tag 3 result. Their count sets picSize and the number of
	 * indicator dots.
	 */
	private List<MainJsonBean> titlejsonlist;
	/**
	 * Holds the latest load-more page until message 2 appends it to mainjsonlist.
	 */
	private List<MainJsonBean> mainJsonAddList;
	private LinearLayout ll_titleImage;
	private TextView title;
	private EditText et_search;
	private TextView tv_search;
	private TextView tv_paihang;
	/**
	 * 适配器
	 */
	private TitleImageAdapter titleAdapter;

	private Context context;
	// 图片加载类
	private ImageLoader loader;
	private boolean adpatered = false;
	/**
	 * Becomes true once the banner adapter exists, so later banner results reuse it through
	 * setList instead of creating another.
	 */
	private boolean titled = false;
	/**
	 * One-based page number put into the list URL. Refresh resets it to 1, moreData raises it, and
	 * message 0 with arg1 5 lowers it again.
	 */
	private int currpage = 1;
	private int pageSize = 20;
	private LinearLayout ll_news;
	private LinearLayout ll_oldVoice;
	private LinearLayout ll_challeng;
	private LinearLayout ll_bigKa;
	private ImageView img_news;
	private ImageView img_oldvoice;
	private ImageView img_challnege;
	private ImageView img_bigka;
	private RelativeLayout rl_pb;
	// 网络请求工厂类
	private AccessFactory mFactory;
	/**
	 * Request tag for the next GetDateAsyncTask: 4 for the first page, 5 for the next page.
	 */
	private int biaoshi;

	/**
	 * Builds the request factory at once. The no-argument constructor leaves context and mFactory
	 * null for onCreate to fill in.
	 */
	public FindFragment (Context context) {
		this.context = context;
		mFactory = new AccessFactory(context, this);
	}

	public FindFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, a fragment made by the no-argument constructor would skip every request,
		// because each loader checks context, and mFactory would be null.
		if (context == null) {
			context = getActivity();
			mFactory = new AccessFactory(context, this);
		}
		// Keeps the keyboard hidden on entry even though the screen holds et_search.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The lists are created here, before onCreateView starts any request, so response handling
		// never meets a null list.
		mainjsonlist = new ArrayList<MainJsonBean>();
		titlejsonlist = new ArrayList<MainJsonBean>();
		mainJsonAddList = new ArrayList<MainJsonBean>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// findView must run before the requests start, because their responses update these views.
		view = inflater.inflate(R.layout.find_fragment, container, false);
		findView();
		initDataTitle();
		initData();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Stops the banner timer. It also drops any queued message 4, so setCurrentItem is not
		// called on a pager whose view is gone.
		if (timer != null) {
			timer.cancel();
		}
		if (task != null) {
			task.cancel();
		}
		mHandler.removeMessages(4);
		super.onDestroyView();
	}

	private void initDataTitle() {
		if (context != null) {
			// A state of 3 is treated as offline and only shows Configs.netWorkFail.
			// setMainJsonBean accepts this tag 3 response only when its code also equals
			// Configs.NewsStory.
			if (NetWorkState.getState(context) != 3) {
				new InteractHttpUntils_3(context, FindFragment.this,
						Configs.NewsStory, Configs.findImageNodeid, currpage, pageSize, 3).execute("");
			} else {
				Toast.makeText(context, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 拿数据
	 */
	private void initData() {
		if (context != null) {
			if (NetWorkState.getState(context) != 3) {
				currpage = 1;
				// Tag 4 makes setMainJsonBean replace the whole list rather than append to it.
				biaoshi = 4;
				// A logged-in user's session id and auth go with the request; otherwise both are
				// empty strings. Both branches build the same URL from node id, page and page
				// size.
				if (Configs.isLogin(context)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					String path = String.format(Configs.newsUrl, Configs.findListNodeid,
							currpage, pageSize);
					new GetDateAsyncTask().execute(path, userInfo.getSessionId(),
							userInfo.getAuth());
				} else {
					String path = String.format(Configs.newsUrl, Configs.findListNodeid,
							currpage, pageSize);
					new GetDateAsyncTask().execute(path, "", "");
				}
			} else {
				Toast.makeText(context, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void moreData() {
		if (context != null) {
			if (NetWorkState.getState(context) != 3) {
				// The page number goes up before the URL is built, so the first load-more after a
				// refresh asks for page 2. Message 0 lowers it again when the request returns nothing.
				currpage++;
				// Tag 5 routes the response to the append path, message 2.
				biaoshi = 5;
				if (Configs.isLogin(context)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					String path = String.format(Configs.newsUrl, Configs.findListNodeid,
							currpage, pageSize);
					new GetDateAsyncTask().execute(path, userInfo.getSessionId(),
							userInfo.getAuth());
				} else {
					String path = String.format(Configs.newsUrl, Configs.findListNodeid,
							currpage, pageSize);
					new GetDateAsyncTask().execute(path, "", "");
				}
			} else {
				Toast.makeText(context, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 用列表数据创建适配器并显示列表
	 */
	private void initView() {
		// The screen width and height are handed to ListViewAdapter.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// A new adapter is made on every call, so after a refresh the list shows only the fresh
		// first page. The list height is then set from its rows.
		if (mainjsonlist != null) {
			mAdapter = new ListViewAdapter(context, mainjsonlist, width, height);
			mXListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			ScrollXListView.setListViewHeightBasedOnChildren(mXListView);
		}
	}

	private void findView() {
		mXListView = (XListView) view.findViewById(R.id.xListView1);
		tv_paihang = (TextView) view.findViewById(R.id.tv_paihang);
		tv_search = (TextView) view.findViewById(R.id.tv_search);
		et_search = (EditText) view.findViewById(R.id.et_search);
		ll_titleImage = (LinearLayout) view.findViewById(R.id.ll_titleImage);
		ll_news = (LinearLayout) view.findViewById(R.id.ll_news);
		ll_oldVoice = (LinearLayout) view.findViewById(R.id.ll_oldVoice);
		ll_challeng = (LinearLayout) view.findViewById(R.id.ll_challeng);
		ll_bigKa = (LinearLayout) view.findViewById(R.id.ll_bigKa);
		rl_pb = (RelativeLayout) view.findViewById(R.id.rl_pb);
		img_news = (ImageView) view.findViewById(R.id.img_news);
		img_oldvoice = (ImageView) view.findViewById(R.id.img_oldvoice);
		img_challnege = (ImageView) view.findViewById(R.id.img_challnege);
		img_bigka = (ImageView) view.findViewById(R.id.img_bigka);
		// Tile icons are decoded through BitmapUtils.readBitMap rather than set as resources.
		img_news.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.news));
		img_oldvoice.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.oldvoice));
		img_challnege.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.challnege));
		img_bigka.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.bigka));
		loader = new ImageLoader(context);
		// Enables both gestures; they reach listener's onRefresh and onLoadMore.
		mXListView.setPullLoadEnable(true);
		mXListView.setDividerHeight(0);
		mXListView.setPullRefreshEnable(true);
		mXListView.setFooterDividersEnabled(true);
		mXListView.setVerticalScrollBarEnabled(true);
		mXListView.setXListViewListener(listener);
		mXListView.setOnItemClickListener(onitemClickListener);
		tv_search.setOnClickListener(searchClickListener);
		ll_news.setOnClickListener(newsOnClick);
		ll_oldVoice.setOnClickListener(oldVoiceOnClick);
		ll_challeng.setOnClickListener(challegeOnClick);
		ll_bigKa.setOnClickListener(bigKaOnClick);
	}

	/**
	 * Inflates the banner header and sizes it to a quarter of the screen height; for example, a
	 * 1920 px screen gives a 480 px header. Each call adds another header to ll_titleImage.
	 */
	private void addTitleImage() {
		View header = LayoutInflater.from(context).inflate(R.layout.addtitleimage, null);
		pager = (ViewPager) header.findViewById(R.id.pager);
		pager.setOnPageChangeListener(this);
		pointLayout = (LinearLayout) header.findViewById(R.id.points);
		title = (TextView) header.findViewById(R.id.title);
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		int screenHeight = metric.heightPixels;
		header.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, screenHeight / 4));
		initTitleView();
		ll_titleImage.addView(header);
		// Asks the parent views not to intercept this pager's touch events, so horizontal swipes
		// reach the banner.
		pager.requestDisallowInterceptTouchEvent(true);

	}

	private void initTitleView() {
		if (titlejsonlist != null) {
			if (titled) {
				titleAdapter.setList(titlejsonlist);
				titleAdapter.notifyDataSetChanged();
			} else {
				titleAdapter = new TitleImageAdapter(titlejsonlist, context);
				pager.setAdapter(titleAdapter);
				titled = true;
			}
			// picSize is the modulus that onPageSelected uses; picIndex restarts at the first
			// page.
			picSize = titlejsonlist.size();
			picIndex = 0;
			handlePoints();
			// The earlier timer is cancelled before a new one starts, so a second banner result
			// does not leave two auto-scroll tasks running.
			if (timer != null && task != null) {
				timer.cancel();
				task.cancel();
			}
			timer = new Timer();
			task = new MTask();
			// First tick after one second, then one every INTERNAL milliseconds. Each tick posts
			// message 4.
			timer.schedule(task, 1000, INTERNAL);
		}
	}

	/**
	 * @Title: handlePoints
	 * @Description: 使指示点正常工作
	 */
	private void handlePoints() {
		// Adds one dot per banner item, all dim (point_light), then highlights the first dot
		// (point) and shows the first item's name. last tracks the highlighted dot.
		if (titlejsonlist != null && titlejsonlist.size() > 0) {
			title.setText(titlejsonlist.get(0).getName().trim());
			if (pointLayout.getChildCount() > 0)
				pointLayout.removeAllViews();
			/* 加入圆点 */
			for (int i = 0; i < titlejsonlist.size(); i++) {
				ImageView p = new ImageView(context);
				LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				pa.setMargins(10, 0, 10, 3);

				p.setLayoutParams(pa);
				p.setImageResource(R.drawable.point_light);
				pointLayout.addView(p, i);
			}
			last = (ImageView) pointLayout.getChildAt(0);
			last.setImageResource(R.drawable.point);
		}
	}

	/**
	 * 更新一下刷新的时间
	 */
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);

		// The listener calls this right after starting a request, not when the response arrives,
		// so the spinners stop at once and the time shown is when the request was sent.
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(str);
	}

	/**
	 * Banner state: the timer and its task are replaced by initTitleView and cancelled in
	 * onDestroyView.
	 */
	private TimerTask task;
	private Timer timer;
	private ViewPager pager;
	private ImageView last;
	private int picSize;
	private int picIndex;
	private LinearLayout pointLayout;
	private static final int INTERNAL = 5000;

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// picIndex keeps growing, so the page number is reduced modulo picSize to find the item
		// and dot. For example, with 5 items, page 7 lights dot 2.
		if (titlejsonlist != null && titlejsonlist.size() > 0) {
			last.setImageResource(R.drawable.point_light);
			((ImageView) pointLayout.getChildAt(arg0 % picSize)).setImageResource(R.drawable.point);
			title.setText(titlejsonlist.get(arg0 % picSize).getName().trim());
			last = (ImageView) pointLayout.getChildAt(arg0 % picSize);
			// Stores the raw page number, not the modulo result, so the next timer tick continues
			// from the page now shown.
			picIndex = arg0;
		}
	}

	/**
	 * 给一个定时器的线程
	 */
	private class MTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer thread. It only posts message 4, so the pager is moved on
			// mHandler's thread.
			Message m = mHandler.obtainMessage(4);
			mHandler.sendMessage(m);
		}
	}

	/**
	 * 搜索
	 */
	private View.OnClickListener searchClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, SearchActivity.class);
			// The typed text goes to SearchActivity as "searchContent"; an empty box sends an
			// empty string.
			intent.putExtra("searchContent", et_search.getText().toString());
			startActivity(intent);
		}
	};

	private AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			int newsattr = 0;
			// Position 0 belongs to the XListView header, so position 1 maps to index 0. newsAttr
			// is trimmed and parsed, and a non-numeric value throws here. Values 0 to 3 each open
			// a different detail activity with the bean as "newsbean" and tag "isnocollect"; any
			// other value does nothing.
			newsattr = Integer.valueOf((mainjsonlist.get(arg2 - 1).getNewsAttr()).trim()).intValue();
			Intent intent = new Intent();
			switch (newsattr) {
			case 0:
				intent.setClass(context, ShowDeatilsWenbenActivity.class);
				intent.putExtra("newsbean", mainjsonlist.get(arg2 - 1));
				intent.putExtra("tag", "isnocollect");
				startActivity(intent);
				break;
			case 1:
				intent.setClass(context, ShowDeatilsActivity.class);
				intent.putExtra("newsbean", mainjsonlist.get(arg2 - 1));
				intent.putExtra("tag", "isnocollect");
				startActivity(intent);
				break;
			case 2:
				// Only this case checks the bean for null before starting the activity.
				MainJsonBean mainJsonBean = mainjsonlist.get(arg2 - 1);
				if (mainJsonBean != null) {
					intent.setClass(context, ShowDtailOfNewsTujiActivity.class);
					intent.putExtra("newsbean", mainJsonBean);
					intent.putExtra("tag", "isnocollect");
					startActivity(intent);
				}
				break;
			case 3:
				intent.setClass(context, ShowDeatilsAudioActivity.class);
				intent.putExtra("newsbean", mainjsonlist.get(arg2 - 1));
				intent.putExtra("tag", "isnocollect");
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 网络请求异步类
	 * 
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
		private final int tag = biaoshi;

		@Override
		protected Void doInBackground(String... params) {
			// tag keeps the biaoshi value set when the task was created.
			// setMainJsonBean branches on this value.
			mFactory.getMainListInfo(params[0], params[1], params[2], tag);
			return null;
		}
	}

	/**
	 * 新闻阅历
	 */
	private View.OnClickListener newsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, NewsActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * 老物件
	 */
	private View.OnClickListener oldVoiceOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, OldVoiceActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * 佳缘挑战赛
	 */
	private View.OnClickListener challegeOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, ChallengeListActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * 大咖秀
	 */
	private View.OnClickListener bigKaOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, BigKaActivity.class);
			startActivity(intent);
		}
	};

	@Override
	public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean, int code, int biaozhi) {
		// Routes by tag. The list is saved to a field before the message is posted, because
		// mHandler reads the field, not the message. An empty or null result posts message 0.
		if (biaozhi == 4) {
			if (mainbean != null && mainbean.size() > 0) {
				mainjsonlist = mainbean;
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		} else if (biaozhi == 5) {
			if (mainbean != null && mainbean.size() > 0) {
				mainJsonAddList = mainbean;
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				// arg1 5 tells message 0 to undo moreData's page increment. For example, an empty
				// page 3 drops currpage back to 2, so the next load-more asks for page 3 again.
				msg.arg1 = 5;
				mHandler.sendMessage(msg);
			}
		} else if (code == Configs.NewsStory && biaozhi == 3) {
			if (mainbean != null && mainbean.size() > 0) {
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
		// The returned bean is unused here; results travel only through the fields and mHandler.
		return null;
	}

	/**
	 * This screen takes no id lists, so the callback does nothing.
	 */
	@Override
	public MainJsonBean setBaseJsonBean(List<String> idlist, int biaozhi) {
		return null;
	}

	/**
	 * 刷新
	 */
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// Restarts paging at page 1 before reloading; initData sets it too.
			currpage = 1;
			initData();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
		}

	};
	/**
	 * Every view change caused by a response or a timer tick happens in this handler.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				rl_pb.setVisibility(View.GONE);
				initView();
				break;
			case 2:
				// k is the count before the append, so setSelection(k) scrolls to the first new
				// row. For example, 20 existing rows plus 20 new ones select row 20.
				int k = mainjsonlist.size();
				mainjsonlist.addAll(mainJsonAddList);
				// If the first page never loaded, an adapter is built from the already extended
				// list before setList runs.
				if (mAdapter == null) {
					initView();
				}
				mAdapter.setList(mainjsonlist);
				mAdapter.notifyDataSetChanged();
				mXListView.setSelection(k);
				break;
			case 3:
				addTitleImage();
				break;
			case 4:
				// This increments picIndex and then posts it. onPageSelected then sets
				// picIndex to the page actually shown, so a manual swipe moves the auto-scroll
				// position too.
				pager.setCurrentItem(++picIndex, true);
				break;
			case 0:
				if (msg.arg1 == 5) {
					currpage--;
				}
				rl_pb.setVisibility(View.GONE);

				// The same "无数据" toast appears for an empty list, load-more or banner response.
				Toast.makeText(context, "无数据", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}

	};

}
