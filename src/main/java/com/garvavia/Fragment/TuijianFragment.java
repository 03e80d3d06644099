/*
 * Builds a recommendation screen with an auto-advancing image pager, dot indicators and two fixed
 * lists, all in one header view, above a pull-to-refresh list of paged items. onCreateView
 * inflates the views and starts four separate loads. Each result comes back through a callback, is
 * stored in a field and is turned into a message to mHandler, which updates the views. The header
 * is added to the main list only once the pager data arrives, and a Timer then posts FOCUSIMG
 * every INTERNAL milliseconds to move the pager on. Loading more raises currpage and appends one
 * page to listRecommendMain, and a failed append steps currpage back.
 */
package com.garvavia.Fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.example.jwzt_.activity.RecommendLiveShowActivity;
import com.example.jwzt_.activity.ShowDeatilsActivity;
import com.example.jwzt_.activity.ShowDeatilsAudioActivity;
import com.example.jwzt_.activity.ShowDeatilsWenbenActivity;
import com.example.jwzt_.activity.ShowDtailOfNewsTujiActivity;
import com.example.jwzt_.activity.SubjectDetailsActivity;
import com.garvavia.adapter.ListViewAdapter;
import com.garvavia.adapter.RecommendLiveAdapter;
import com.garvavia.adapter.RecommendSubjectAdapter;
import com.garvavia.adapter.TitleImageAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.RecommendLive;
import com.garvavia.core.datedeal.bean.RecommendSubject;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.core.datedeal.inteface.RecommendInterface;
import com.garvavia.core.datedeal.inteface.RecommendSubjectInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.utils.ScrollListView;
import com.garvavia.widget.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 首页推荐
 */
@SuppressLint("NewApi")
@TargetApi(9)
@SuppressWarnings("deprecation")
public class TuijianFragment extends Fragment implements
		DateDealMainJsonInterFace, ViewPager.OnPageChangeListener {
	/**
	 * view is the inflated fragment layout; header is a separate layout holding the pager and the
	 * live and subject lists, later added as a header of the main list.
	 */
	private View view, header;
	/**
	 * Message what codes for mHandler; FAIL with arg1 set to 1 marks a failed page append rather
	 * than a failed first load.
	 */
	private final int FAIL = 0;
	private final int FOCUSIMG = 1;
	private final int FOCUSDATA = 2;
	private final int LIVETAG = 3;
	private final int SUBJECTTAG = 4;
	private final int MAINTAG = 5;
	private final int LOADMORE = 6;
	private final int LIVINGVIDEO = 7;// 直播视频
	// 轮播
	private ViewPager pager;
	private LinearLayout pointLayout;// 点
	/**
	 * Replaced as a whole by setMainJsonBean when the pager request succeeds.
	 */
	private List<MainJsonBean> titlejsonlist; // 标题图片的数据
	private TitleImageAdapter titleAdapter;
	/**
	 * Holds the dot currently drawn as selected, so onPageSelected can turn it back to the light
	 * image.
	 */
	private ImageView last; // 上一个点
	private TextView title;
	/**
	 * picSize is the image count used to wrap positions with %; picIndex is the last selected
	 * pager position and is not wrapped, since each timer tick moves it one page further.
	 */
	private int picSize,picIndex;

	/**
	 * Auto-advance period in milliseconds; the first tick comes 1000 ms after the timer is
	 * scheduled.
	 */
	private static final int INTERNAL = 5000;
	/**
	 * timer and task are replaced on every initTitleView call and cancelled in onDestroyView.
	 */
	private Timer timer;
	private TimerTask task;
	
	
	private XListView xlv_recommendcommon;
	private ListView lv_recommendlive;
	private ListView lv_recommendsubject;
	private List<RecommendLive> listRecommendLive;
	private List<RecommendSubject> listRecomendSubject;
	/**
	 * listRecommendMain backs the main adapter; listRecommendMainAdd holds only the latest
	 * appended page until initViewCommonMore merges it in.
	 */
	private List<MainJsonBean> listRecommendMain;
	private List<MainJsonBean> listRecommendMainAdd;
	private RecommendLiveAdapter liveAdapter;
	private RecommendSubjectAdapter subjectAdapter;
	private ListViewAdapter commonAdapter;
	private RelativeLayout rl_pb;
	private TextView tv_status;
	/**
	 * Three factories, each built with its own callback for one kind of data.
	 */
	private AccessFactory mFactoryLive;
	private AccessFactory mFactorySubject;
	private AccessFactory mFactoryCommon;
	private RelativeLayout rl_tuijiantitleimage;

	private int mWidth;// 屏幕宽
	private int mHeight;// 屏幕高
	private Context mContext;
	/**
	 * pageSize and currpage are formatted into the main list request; currpage restarts at 1 on
	 * refresh and goes up by one for each load-more.
	 */
	private int pageSize = 20;
	private int currpage = 1;
	// 为1表示动态加载
	private int biaoshi;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case FAIL:// 失败的情况
				// Only a failed append sends arg1 1, so the page counter is stepped back for a
				// retry: a failed request for page 3 leaves currpage at 2, and the next load-more
				// asks for page 3 again.
				if (msg.arg1 == 1) {
					currpage--;
				}
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
				}
				// Shown for every failure, including an empty pager result.
				Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
				break;
			case FOCUSIMG:
				// Moves one page forward per tick; onPageSelected then sets picIndex to the page
				// actually shown, so a manual swipe is carried on from.
				pager.setCurrentItem(++picIndex, true);
				break;
			case FOCUSDATA:// 获取数据成功
				addTitleImage();
				break;
			case LIVETAG:
				initViewLive();
				break;
			case SUBJECTTAG:
				initViewSubject();
				break;
			case MAINTAG:
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
				}
				initViewCommon();
				break;
			case LOADMORE:
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
				}
				initViewCommonMore();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Stores the context for adapters and inflation; without it onCreateView falls back to
	 * getActivity.
	 */
	public TuijianFragment(Context context) {
		this.mContext = context;
		titlejsonlist = new ArrayList<MainJsonBean>();
	}

	/**
	 * No-argument form; mContext is filled in later by onCreateView.
	 */
	public TuijianFragment() {
		titlejsonlist = new ArrayList<MainJsonBean>();
	}

	// 加载Fragment的布局界面
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run before initView, which inflates the header with mContext.
		if (mContext == null) {
			mContext = getActivity();
		}
		// The policy logs disk and network access on this thread instead of stopping the app.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		view = inflater.inflate(R.layout.tuijian_fragment, container, false);
		// Lists are created again for every new view, so data from an earlier view is dropped.
		listRecommendLive = new ArrayList<RecommendLive>();
		listRecomendSubject = new ArrayList<RecommendSubject>();
		listRecommendMain = new ArrayList<MainJsonBean>();
		listRecommendMainAdd = new ArrayList<MainJsonBean>();
		// 获取屏幕宽
		DisplayMetrics dm = new DisplayMetrics();
		// Screen size in pixels is handed to every adapter built below.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;
		mHeight = dm.heightPixels;
		initView();
		// The four requests may finish in any order; each handler case touches only its own views.
		initDataTitle();
		initDataLive();
		initDataSubject();
		initDataCommon();
		return view;
	}

	private void initView() {// 初始化View
		xlv_recommendcommon = (XListView) view
				.findViewById(R.id.xlv_recommendcommon);
		rl_pb = (RelativeLayout) view.findViewById(R.id.rl_pb);
		tv_status = (TextView) view.findViewById(R.id.tv_status);
		// Inflated with no parent so it can be attached later with addHeaderView.
		header = LayoutInflater.from(mContext).inflate(
				R.layout.addtuijiantitleimage, null);
		// 顶部图片
		rl_tuijiantitleimage = (RelativeLayout) header
				.findViewById(R.id.rl_tuijiantitleimage);
		pager = (ViewPager) header.findViewById(R.id.pager);
		// The fragment itself receives page changes and moves the dot and title.
		pager.setOnPageChangeListener(this);
		pointLayout = (LinearLayout) header.findViewById(R.id.points);
		title = (TextView) header.findViewById(R.id.title);
		// listView
		lv_recommendlive = (ListView) header.findViewById(R.id.lv_recommendlive);
		lv_recommendsubject = (ListView) header.findViewById(R.id.lv_recommendsubject);
		lv_recommendlive.setDividerHeight(0);
		lv_recommendsubject.setDividerHeight(0);
		lv_recommendlive.setOnItemClickListener(livectonitemClickListener);
		lv_recommendsubject.setOnItemClickListener(subjectonitemClickListener);
		// xListView
		xlv_recommendcommon.setPullLoadEnable(true);
		xlv_recommendcommon.setDividerHeight(0);
		xlv_recommendcommon.setPullRefreshEnable(true);
		xlv_recommendcommon.setFooterDividersEnabled(true);// 底部分割线
		xlv_recommendcommon.setVerticalScrollBarEnabled(true);// 设置右侧滚动条是否显示
		xlv_recommendcommon.setXListViewListener(listener);
		xlv_recommendcommon.setOnItemClickListener(commononitemClickListener);
	}

	@SuppressLint("SimpleDateFormat")
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		xlv_recommendcommon.stopRefresh();
		xlv_recommendcommon.stopLoadMore();
		xlv_recommendcommon.setRefreshTime(str);
	}

	// 获取直播资源
	private void initViewLive() {
		// A non-empty list gets a new adapter and a height set from its children; an empty one
		// hides the list. The inner size check repeats the outer one.
		if (listRecommendLive.size()!=0) {
			if (listRecommendLive.size() > 0) {
				liveAdapter = new RecommendLiveAdapter(mContext,listRecommendLive, mWidth, mHeight);
				lv_recommendlive.setAdapter(liveAdapter);
				ScrollListView.setListViewHeightBasedOnChildren(lv_recommendlive);
				liveAdapter.notifyDataSetChanged();
			}
		} else {
			lv_recommendlive.setVisibility(View.GONE);
		}
	}

	// 获取专题资源
	private void initViewSubject() {
		// Same handling as initViewLive, for the subject list.
		if (listRecomendSubject.size()!=0) {
			if (listRecomendSubject.size() > 0) {
				subjectAdapter = new RecommendSubjectAdapter(mContext,listRecomendSubject, mWidth, mHeight);
				lv_recommendsubject.setAdapter(subjectAdapter);
				ScrollListView.setListViewHeightBasedOnChildren(lv_recommendsubject);
				subjectAdapter.notifyDataSetChanged();
			}
		} else {
			lv_recommendsubject.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a new adapter over the whole current list; used for the first page and after each
	 * refresh.
	 */
	private void initViewCommon() {
		commonAdapter = new ListViewAdapter(mContext, listRecommendMain,mWidth, mHeight);
		xlv_recommendcommon.setAdapter(commonAdapter);
		commonAdapter.notifyDataSetChanged();
	}

	private void initViewCommonMore() {
		// The size before appending is kept so setSelection lands on the first new row, e.g. 20
		// after a first page of 20 items.
		int size = listRecommendMain.size();
		listRecommendMain.addAll(listRecommendMainAdd);
		// If an append lands before the first page was shown, a fresh adapter is built over the
		// merged list.
		if (commonAdapter == null) {
			initViewCommon();
		}
		commonAdapter.setList(listRecommendMain);
		commonAdapter.notifyDataSetChanged();
		xlv_recommendcommon.setSelection(size);
	}
	
	private void initDataTitle(){
		// 请求推荐首页焦点图数据
		if (mContext != null) {
			if (NetWorkState.getState(mContext) != 3) { // 有网络访问
				// The NewsStory code and the trailing 1 given here are the same values
				// setMainJsonBean checks before it accepts a result.
				new InteractHttpUntils_3(mContext, TuijianFragment.this,Configs.NewsStory, Configs.indexImageNodeid, currpage, pageSize, 1).execute("");
			} else {
				Toast.makeText(mContext, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 获取直播&Live资源
	 */
	private void initDataLive() {
		// Stores the list only when Configs.isList accepts it; otherwise no message is sent and
		// the live list is left as it was.
		mFactoryLive = new AccessFactory(mContext, new RecommendInterface() {
			@Override
			public void setRecommendLive(List<RecommendLive> list, int code) {
				if (Configs.isList(list)) {
					listRecommendLive = list;
					mHandler.sendEmptyMessage(LIVETAG);
				}
			}

		});
		if (mContext != null) {
			if (NetWorkState.getState(mContext) != 3) {// 3没有网
				// A logged-in user's session id and auth go with the request; without a login both
				// are sent as empty strings.
				LoginBean loginInfo = GJTApplicationManager.getClientUser();
				if (loginInfo != null) {
					new GetDateAsyncTaskLive().execute(Configs.recommendLive, loginInfo.getSessionId(), loginInfo.getAuth());
				} else {
					new GetDateAsyncTaskLive().execute(Configs.recommendLive, "", "");
				}
			} else {
				Toast.makeText(mContext, Configs.netWorkFail,Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 获取专题数据
	private void initDataSubject() {
		// Same pattern as initDataLive, for the subject data and SUBJECTTAG.
		mFactorySubject = new AccessFactory(mContext,
				new RecommendSubjectInterface() {
					@Override
					public void setRecommendSubject(List<RecommendSubject> list,int code) {
						if (Configs.isList(list)) {
							listRecomendSubject = list;
							mHandler.sendEmptyMessage(SUBJECTTAG);
						}
					}
				});
		if (mContext != null) {
			if (NetWorkState.getState(mContext) != 3) {// 3没有网
				LoginBean loginInfo = GJTApplicationManager.getClientUser();
				if (loginInfo != null) {
					new GetDateAsyncTaskSubject().execute(Configs.recommendSubject,loginInfo.getSessionId(), loginInfo.getAuth());
				} else {
					new GetDateAsyncTaskSubject().execute(Configs.recommendSubject, "","");
				}
			} else {
				Toast.makeText(mContext, Configs.netWorkFail,Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 获取MainJsonBean
	 */
	private void initDataCommon() {
		// biaozhi is the flag the task carried: 0 replaces the list and posts MAINTAG, 1 stores
		// the extra page and posts LOADMORE. A failed first load posts plain FAIL; a failed append
		// posts FAIL with arg1 1 so currpage is rolled back.
		mFactoryCommon = new AccessFactory(mContext, new DateDealMainJsonInterFace() {
			public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean,int code, int biaozhi) {
				if (biaozhi == 0) {// 首次进入的时候
					if (Configs.isList(mainbean)) {
						listRecommendMain = mainbean;
						mHandler.sendEmptyMessage(MAINTAG);
					}else{
						mHandler.sendEmptyMessage(FAIL);
					}
				} else if (biaozhi == 1) {// 点击“更多”++
					if (Configs.isList(mainbean)) {
						listRecommendMainAdd = mainbean;
						mHandler.sendEmptyMessage(LOADMORE);
					}else{
						mHandler.obtainMessage(FAIL, 1, 0).sendToTarget();
					}
				}
				return null;
			}
			@Override
			public MainJsonBean setBaseJsonBean(List<String> idlist, int biaozhi) {
				return null;
			}

		});
		// Refresh restarts paging at page 1, and biaoshi is set before the task below is created.
		currpage = 1;
		biaoshi = 0;
		if (mContext != null) {
			if (NetWorkState.getState(mContext) != 3) { // 有网络访问
				LoginBean loginInfo = GJTApplicationManager.getClientUser();
				if (null != loginInfo) {
					// recommendCommon is a format string filled with page number and page size,
					// e.g. page 1 and 20.
					String path = String.format(Configs.recommendCommon,currpage, pageSize);
					new GetDateAsyncTask().execute(path,loginInfo.getSessionId(), loginInfo.getAuth());
				} else {
					String path = String.format(Configs.recommendCommon,currpage, pageSize);
					new GetDateAsyncTask().execute(path,"", "");
				}
			} else {
				Toast.makeText(mContext, Configs.netWorkFail,Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 获取MainJsonBean（动态加载）
	 */
	private void initDataMore() {
		// The overlay stays visible until the handler gets LOADMORE or FAIL, or no network is found.
		rl_pb.setVisibility(View.VISIBLE);
		tv_status.setTextColor(Color.parseColor("#ff0000"));
		tv_status.setText("正在加载...");
		// Raised before the request; the no-network branch below and the FAIL case with arg1 1
		// both undo it.
		currpage++;
		biaoshi = 1;
		// With a null mContext neither the request nor the rollback runs.
		if (mContext != null) {
			if (NetWorkState.getState(mContext) != 3) { // 有网络访问
				LoginBean loginInfo = GJTApplicationManager.getClientUser();
				if (null != loginInfo) {
					String path = String.format(Configs.recommendCommon,currpage, pageSize);
					new GetDateAsyncTask().execute(path,loginInfo.getSessionId(), loginInfo.getAuth());
				} else {
					String path = String.format(Configs.recommendCommon,currpage, pageSize);
					new GetDateAsyncTask().execute(path,"", "");
				}
			} else {
				Toast.makeText(mContext, Configs.netWorkFail,Toast.LENGTH_SHORT).show();
				currpage--;
				rl_pb.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only starts the factory call off the main thread; the result returns through the callback
	 * set in initDataLive. Parameters are path, session id and auth, in that order.
	 */
	private class GetDateAsyncTaskLive extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			mFactoryLive.getRecommendLive(params[0], params[1], params[2]);
			return null;
		}
	}

	/**
	 * Same as GetDateAsyncTaskLive, for the subject factory and callback.
	 */
	private class GetDateAsyncTaskSubject extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			mFactorySubject.getRecommendSubject(params[0], params[1], params[2]);
			return null;
		}
	}

	/**
	 * Takes the same path, session id and auth parameters as the other two tasks.
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
		private final int flag = biaoshi;
		@Override
		protected Void doInBackground(String... params) {
			// biaoshi is taken when the task is created, not when it runs. It must be
			// set before the task is created: 0 replaces the list, 1 appends to it.
			mFactoryCommon.getMainListInfo(params[0], params[1], params[2],flag);
			return null;
		}

	}

	/**
	 * Refresh reloads the live, subject and main data but not the pager images; load-more fetches
	 * only the next page.
	 */
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			initDataLive();
			initDataSubject();
			initDataCommon();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			initDataMore();
			onLoad();
		}
	};

	@SuppressLint("InflateParams")
	private void addTitleImage() {
		// Adds the header only while the list has fewer than two header views; otherwise pager
		// data that arrives again is not rebound.
		if (xlv_recommendcommon.getHeaderViewsCount() < 2) {// 判断是否加动态请求加载的数据
			// 获取屏幕 宽、高
			DisplayMetrics metric = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metric);
			int screenHeight = metric.heightPixels;
			// 获取TitleImageLayout（顶部标题图片）界面的控件， 并设置高度
			rl_tuijiantitleimage.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 4));
			initTitleView();
			// 生成动态图片并且绑定到listView
			xlv_recommendcommon.addHeaderView(header);
			// Asks parent views not to take touches, so horizontal swipes reach the pager.
			pager.requestDisallowInterceptTouchEvent(true);
		}
	}

	/**
	 * Binds the adapter, resets the index and dots, then restarts the timer; cancelling the old
	 * timer first leaves only one posting FOCUSIMG.
	 */
	private void initTitleView() {
		if (titlejsonlist != null) {
			titleAdapter = new TitleImageAdapter(titlejsonlist, mContext);
			pager.setAdapter(titleAdapter);
			picSize = titlejsonlist.size();
			picIndex = 0;
			handlePoints();
			if (timer != null && task != null) {
				timer.cancel();
				task.cancel();
			}
			timer = new Timer();
			task = new MTask();
			timer.schedule(task, 1000, INTERNAL);
		}
	}

	/**
	 * Clears dots from any earlier binding, adds one light dot per image and marks the first as
	 * selected, matching title and page 0.
	 */
	private void handlePoints() {// 设置图片上的点及标题
		if (titlejsonlist != null && titlejsonlist.size() > 0) {
			title.setText(titlejsonlist.get(0).getName().trim());
			if (pointLayout.getChildCount() > 0) {
				pointLayout.removeAllViews();
			}
			for (int i = 0; i < titlejsonlist.size(); i++) {
				ImageView p = new ImageView(mContext);
				LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				pa.setMargins(10, 0, 10, 3);
				p.setLayoutParams(pa);
				p.setImageResource(R.drawable.point_light);
				pointLayout.addView(p, i);
			}
			// 获取第一个点，因为默认在第一个界面
			last = (ImageView) pointLayout.getChildAt(0);
			last.setImageResource(R.drawable.point);
		}
	}

	/**
	 * Runs on the Timer's own thread, so it only posts FOCUSIMG and leaves the pager change to
	 * mHandler.
	 */
	private class MTask extends TimerTask {

		@Override
		public void run() {
			Message m = mHandler.obtainMessage(FOCUSIMG);
			mHandler.sendMessage(m);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (timer != null) {
			timer.cancel();
		}
		mHandler.removeMessages(FOCUSIMG);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions wrap with % picSize: position 7 with 5 images selects dot 2 and the title of
		// item 2.
		if (titlejsonlist != null && titlejsonlist.size() > 0) {
			last.setImageResource(R.drawable.point_light);
			((ImageView) pointLayout.getChildAt(position % picSize))
					.setImageResource(R.drawable.point);
			title.setText(titlejsonlist.get(position % picSize).getName()
					.trim());
			last = (ImageView) pointLayout.getChildAt(position % picSize);
			picIndex = position;
		}
	}

	@Override
	public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean, int code,
			int biaozhi) {
		// Handles only the pager request's code and flag. Success stores the list and posts
		// FOCUSDATA; an empty or null list posts FAIL without arg1, so currpage is untouched.
		if (code == Configs.NewsStory && biaozhi == 1) {
			if (mainbean != null && mainbean.size() > 0) {
				// 获取 焦点图的消息集合，然后发送一个消息，在主线程初始化ViewPage
				titlejsonlist = mainbean;
				Message msg = new Message();
				msg.what = FOCUSDATA;
				mHandler.sendMessage(msg);
			} else {// 获取失败之后的处理
				Message msg = new Message();
				msg.what = FAIL;
				mHandler.sendMessage(msg);
			}
		}
		return null;
	}

	@Override
	public MainJsonBean setBaseJsonBean(List<String> idlist, int biaozhi) {
		return null;
	}
	
	/**
	 * 直播&Live资源 Item监听
	 */
	private AdapterView.OnItemClickListener livectonitemClickListener =new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			if(Configs.isList(listRecommendLive)){
				// Extras come from the tapped live item: id, content title, click count and start
				// status.
				Intent intent = new Intent(mContext, RecommendLiveShowActivity.class);
				intent.putExtra("newsId", listRecommendLive.get(position).getNewsId());
				intent.putExtra("contentTitle", listRecommendLive.get(position).getLiveContent());
				intent.putExtra("clickCount", listRecommendLive.get(position).getClickCount());
				intent.putExtra("liveStatus", listRecommendLive.get(position).getStartStatus());
                startActivity(intent);
			}
		}
	};
	
	/**
	 * 专题 Item监听
	 */
	private AdapterView.OnItemClickListener subjectonitemClickListener =new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Passes name, prop1 and id of the tapped subject to the detail screen.
			Intent intent = new Intent();
            intent.setClass(mContext, SubjectDetailsActivity.class);
            intent.putExtra("name", listRecomendSubject.get(position).getName());
            intent.putExtra("prop1", listRecomendSubject.get(position).getProp1());
            intent.putExtra("id", listRecomendSubject.get(position).getId());
            startActivity(intent);
		}
	};
	
	// 监听ListView点击事件
	private AdapterView.OnItemClickListener commononitemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Adapter positions here count the header rows ahead of the data; they are shifted so
			// that position - 2 is the index into listRecommendMain.
			position += 2 - xlv_recommendcommon.getHeaderViewsCount();
			// The bounds check skips taps that fall on header or footer rows.
			if (position-2 >= 0 && position-2 < listRecommendMain.size()) {
				// newsAttr chooses the screen: 0 text, 1 video, 2 pictures, 3 audio; any other
				// value opens nothing. Every branch passes the same item under "newsbean" with tag
				// "isnocollect".
				int newsattr = Integer.valueOf(listRecommendMain.get(position-2).getNewsAttr()
						.trim());
				Intent intent = new Intent();
				switch (newsattr) {
				case 0:// 文本
					intent.setClass(mContext, ShowDeatilsWenbenActivity.class);
					intent.putExtra("newsbean", (Serializable) listRecommendMain.get(position-2));
					intent.putExtra("tag", "isnocollect");
					startActivity(intent);
					break;
				case 1:
					// 视频
					intent.setClass(mContext, ShowDeatilsActivity.class);
					intent.putExtra("newsbean", (Serializable) listRecommendMain.get(position-2));
					intent.putExtra("tag", "isnocollect");
					startActivity(intent);
					break;
				case 2:
					// 图片
					intent.setClass(mContext, ShowDtailOfNewsTujiActivity.class);
					intent.putExtra("newsbean", (Serializable) listRecommendMain.get(position-2));
					intent.putExtra("tag", "isnocollect");
					startActivity(intent);
					break;
				case 3:
					// 音频
					intent.setClass(mContext, ShowDeatilsAudioActivity.class);
					intent.putExtra("newsbean", (Serializable) listRecommendMain.get(position-2));
					intent.putExtra("tag", "isnocollect");
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		}
	};
}
