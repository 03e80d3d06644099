/*
 * Shows the friends in one group, whose ID arrives as the "group" extra, and lets the user filter
 * them by name or open one friend's page. A background AsyncTask asks AccessFactory for the list.
 * The result comes back through setOnFriendsGroupInterface, which posts a message to mHandler; the
 * handler hides the progress panel and rebinds the ListView. Each edit of the search box also
 * posts a message, and the handler filters the cached full list by name. The back button and the
 * home key both finish the activity.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.adapter.YinjiAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.FriendsGroupBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.FriendsGroupInterface;
import com.garvavia.core.datedeal.inteface.SearchFriendsInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 印记好友列表
 * */
public class YinjiChildActivity extends Activity implements View.OnClickListener, FriendsGroupInterface, SearchFriendsInterface {
	private final int FRIENDS_GROUP_SUCCESS = 0;// 获取好友列表成功
	private final int FRIENDS_GROUP_FAILURE = 1;// 获取好友列表失败

	/**
	 * The value 0x3 differs from the two load codes above, because all three share the one switch
	 * in mHandler.
	 */
	private final int SEARCH_FRIENDS = 0x3;// 好友搜索
	private TextView title, pager_name;
	private ImageView leftBack, rightBack;
	private ListView mListView;
	private List<FriendsGroupBean> list = new ArrayList<FriendsGroupBean>();
	/**
	 * This marker travels as the fourth AsyncTask parameter and selects which AccessFactory
	 * request to run.
	 */
	private String FRIENDSGROUP = "friendsGroup";
	private String SEARCHFRIENDSGROUP = "searchFriendsGroup";
	private AccessFactory mFactory;
	private YinjiAdapter adapter;
	private RelativeLayout rl_pb;
	private EditText search;
	private String before;// 改变之前的字符
	private String current;// 改变后的字符
	private String after;// 改变完成后的字符
	private List<FriendsGroupBean> subList;// 搜索出来的集合
	/**
	 * After a load this holds the same list object as list; filtering builds new lists and never
	 * changes this one.
	 */
	private List<FriendsGroupBean> groupList = new ArrayList<FriendsGroupBean>();// 整组好友，每次搜索都在其中查找
	private String name;// 人名
	private String group;// 印记ID
	private HomeBroadcast mHomeBroadcast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.yinji_show);
		Intent intent=getIntent();
		name=intent.getStringExtra("name");
		group=intent.getStringExtra("group");
		mHomeBroadcast = new HomeBroadcast();
		// The activity passes itself for both callback interfaces, so AccessFactory results arrive
		// in setOnFriendsGroupInterface and setOnSearchFriendsInterface.
		mFactory = new AccessFactory(this, this, this);
		// The request starts before initView, so rl_pb is still null here; the null check in the
		// no-network branch of getFriendsData allows for that.
		getFriendsData(FRIENDSGROUP, null);
		initView();
		initData();
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		this.registerReceiver(mHomeBroadcast, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != mHomeBroadcast)
			unregisterReceiver(mHomeBroadcast);
	}

	/**
	 * Finishes the activity when the system closes dialogs with the reason "homekey", which the
	 * platform sends when the Home button is pressed.
	 */
	private class HomeBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("调用:onReceive");
			final String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				final String reason = intent.getStringExtra("reason");
				if (TextUtils.equals(reason, "homekey")) {
					release();
				}
			}
		}
	}

	private void release() {
		finish();
	}

	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// Parameters arrive in the order path, session ID, auth, type; a type matching neither
			// marker sends no request.
			if (params[3].equals(FRIENDSGROUP)) {
				mFactory.getFriendsGroupInfo(params[0], params[1], params[2]);
			}
			if (params[3].equals(SEARCHFRIENDSGROUP)) {
				mFactory.getSearchFriendsGroupInfo(params[0], params[1], params[2]);
			}
			return null;
		}
	}

	/**
	 * 获取好友列表请求数据
	 * */
	private void getFriendsData(String type, String friendsName) {
		// No request is sent without a logged-in user that has both a session ID and an auth
		// value.
		LoginBean userInfo = GJTApplicationManager.getClientUser();
		if (userInfo == null || "".equals(userInfo) || userInfo.getSessionId() == null || "".equals(userInfo.getSessionId()) || userInfo.getAuth() == null || "".equals(userInfo.getAuth())) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		if (this != null) {
			if (NetWorkState.getState(this) != 3) {
				if (Configs.isLogin(this)) {
					if (FRIENDSGROUP.equals(type)) {
						// The group ID from the launching intent is put into the request URL
						// template.
						String path = String.format(Configs.FriendsInfosGroup, group);
						// The result comes back in setOnFriendsGroupInterface, not from this call.
						new GetDateAsyncTask().execute(path, userInfo.getSessionId(), userInfo.getAuth(), type);// 好友列表协议
					} else {
						if (friendsName == null || "".equals(friendsName)) {
							Toast.makeText(this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Builds a new adapter over whatever list holds now, so calling this again is how a fresh or
	 * filtered list reaches the screen.
	 */
	private void initData() {
		title.setText("印记");
		leftBack.setOnClickListener(this);
		pager_name.setText(name);
		rightBack.setVisibility(View.VISIBLE);// 设置右边按钮显示
		rightBack.setOnClickListener(this);// 设置右边按钮点击事件
		adapter = new YinjiAdapter(this, list);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(itemListener);
		search.addTextChangedListener(MyTextWatcher);
	}

	private void initView() {
		title = (TextView) findViewById(R.id.iv_TitleName);// 标题
		leftBack = (ImageView) findViewById(R.id.iv_TitleBtnLeft);// 左边按钮
		rightBack = (ImageView) findViewById(R.id.iv_TitleBtnRigh);// 右边按钮
		rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);
		if (GJTApplicationManager.getClientUser() == null) {
			rl_pb.setVisibility(View.GONE);
		}
		search = (EditText) findViewById(R.id.ed_seach);// 搜索

		pager_name = (TextView) findViewById(R.id.tv_biaoji);
		mListView = (ListView) findViewById(R.id.lv_yinji);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_TitleBtnLeft:
			finish();
			break;
		case R.id.iv_TitleBtnRigh:
			// The group ID is handed to the add screen; when the user returns, onResume reloads
			// the list so a newly added person shows up.
			Intent intent=new Intent();
			intent.setClass(this, AddPersonActivity.class);
			intent.putExtra("group", group);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取请求好友列表数据
	 * */
	@Override
	public void setOnFriendsGroupInterface(List<FriendsGroupBean> mFriendsGroupBean, int code) {
		// Both fields point to the same received list: list is what is shown, and groupList is the
		// full set that searches scan.
		if (mFriendsGroupBean != null) {
			list = mFriendsGroupBean;
			groupList = mFriendsGroupBean;
			mHandler.sendEmptyMessage(FRIENDS_GROUP_SUCCESS);
		} else {
			mHandler.sendEmptyMessage(FRIENDS_GROUP_FAILURE);
		}
	}

	/**
	 * Created on the main thread, so each branch below can touch views safely even when the
	 * callbacks above run elsewhere.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case FRIENDS_GROUP_SUCCESS:
				rl_pb.setVisibility(View.GONE);
				initData();
				break;
			case FRIENDS_GROUP_FAILURE:
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(YinjiChildActivity.this, "获取朋友列表失败", Toast.LENGTH_SHORT).show();
				break;

			case SEARCH_FRIENDS:
				// 搜索框被清空时重新加载原来的数据
				if (current == null || "".equals(current)) {
					// Clearing the box sends a new request and shows the cached full list at once
					// until the new result arrives.
					getFriendsData(FRIENDSGROUP, null);
					subList = groupList;
				} else {
					subList = new ArrayList<FriendsGroupBean>();
					// The match is a case-sensitive substring test on getFuername; for example,
					// typing "an" keeps "Zhang" and drops "Li".
					for (int i = 0; i < groupList.size(); i++) {
						FriendsGroupBean friend = groupList.get(i);
						String friendsName = friend.getFuername();
						int friends = friendsName.indexOf(current);
						if (friends >= 0) {
							subList.add(friend);
						}
					}
				}
				if (subList == null || "".equals(subList)) {
				} else {
					// Replacing list matters because item clicks read positions from it, so they
					// match the filtered rows.
					list = subList;
					initData();
				}
				break;

			default:
				break;
			}
		};

	};

	@Override
	public void setOnSearchFriendsInterface(List<FriendsGroupBean> friendsGroupBean, int code) {
	}

	/**
	 * 搜索框监听事件
	 * */
	TextWatcher MyTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Each keystroke stores the whole current text and queues a search, so filtering runs
			// on the main thread in message order.
			current = s.toString();// 当搜索框字符改变的时候
			mHandler.sendEmptyMessage(SEARCH_FRIENDS);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			before = s.toString();// 当搜索框字符改变前的字符串
		}

		@Override
		public void afterTextChanged(Editable s) {
			after = s.toString();// 当搜索框字符改变后的字符串
		}
	};

	/**
	 * 好友列表点击监听事件
	 * */
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(YinjiChildActivity.this, YinjiShowActivity.class);
			// Positions come from list, the rows now on screen, so a click on a filtered result
			// opens the right friend; the friend ID is sent as a string, which YinjiShowActivity
			// parses back to an int.
			intent.putExtra("name", list.get(position).getFuername().trim());
			intent.putExtra("fuid", list.get(position).getFuid() +"");
			startActivity(intent);
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		// The list is also requested here, so a fresh start sends two requests, one from onCreate
		// and one from here.
		getFriendsData(FRIENDSGROUP, null);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
