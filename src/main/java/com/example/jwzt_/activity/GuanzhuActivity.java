/*
 * Shows the signed-in user's followed entries in a list and lets them be deleted in a batch or all
 * at once. Each server call runs on an AsyncTask through an AccessFactory, with a Configs path
 * plus the client user's session id and auth. Its callback only posts a message code to handler,
 * which updates the views on the main thread. Row indexes picked in edit mode live in the
 * application's shanchu list, reached through jni, and getIdString turns them into node ids while
 * mCollectionListBean still holds the rows they index.
 */
package com.example.jwzt_.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.JNApplication;
import com.example.jwzt_.R;
import com.garvavia.adapter.MyGuanzhuBaseAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MyGuanzhuListBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DeleteCollectInterface;
import com.garvavia.core.datedeal.inteface.MyGuanzhuInterface;
import com.garvavia.core.datedeal.inteface.PiLiangDeleteCollect;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.utils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/***
 * @Description 我的关注
 ***/
@SuppressLint("HandlerLeak")
public class GuanzhuActivity extends Activity implements View.OnClickListener,
		MyGuanzhuInterface {
	/**
	 * Each factory serves one request kind: mFactory loads the list, mFactory1 sends batch
	 * deletes, mFactory2 sends the clear-all. The AsyncTasks read these fields in doInBackground,
	 * so each must be assigned before its task is executed.
	 */
	private AccessFactory mFactory;
	private AccessFactory mFactory1;
	private AccessFactory mFactory2;
	private List<MyGuanzhuListBean> mCollectionListBean;
	private RelativeLayout back;
	private ListView mListView;
	private TextView ivTitleName;
	private PopupWindow popupWindow;
	private TextView tv_collection_edit;
	private FrameLayout fl_main_content;
	private int postion_xunzhong;
	private MyGuanzhuBaseAdapter mAdpater;
	private RelativeLayout rl_pb;
	/**
	 * Message codes posted by the server callbacks; handler's switch maps each to its UI reaction,
	 * so the values must stay distinct.
	 */
	private final int SUCCESS = 0;
	private final int FAILURE = 1;
	private final int SUCCESSRefresh = 6;
	private final int piliangDeleteSUCCESS = 2;
	private final int piliangDeleteFAILURE = 3;
	private final int deleteSUCCESS = 4;
	private final int deleteFAILURE = 5;
	/**
	 * Text of the last delete toast: the server's description on success, or "删除失败" set by the
	 * failure branches.
	 */
	private String isStatus;
	/**
	 * Application object holding the shared selection list; it is only assigned in onResume, so
	 * code reading getShanchuList must run after that.
	 */
	private JNApplication jni;
	private RelativeLayout rl_title_layout;
	/**
	 * Always page 1 with 20 rows in this class; both are formatted into Configs.GuanzhuUrl, so a
	 * request asks for the first 20 followed items.
	 */
	private int currpage = 1;
	private int pageSize = 20;
	/**
	 * True while edit mode is shown, after a long press or the 编辑 label; onKeyDown uses it to
	 * leave edit mode instead of finishing.
	 */
	private boolean backFlag = false;
	private ImageView img_shanchu;
	private ListView pListView;

	/**
	 * Created on the main thread, so messages sent from the background callbacks are handled where
	 * views may be touched.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case SUCCESS:// 关注success
				rl_pb.setVisibility(View.GONE);
				// Builds a new adapter from the freshly delivered list and reattaches the row
				// listeners.
				init();
				initView();
				break;
			case FAILURE:
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(GuanzhuActivity.this, Configs.netWorkFail,
						Toast.LENGTH_SHORT).show();
				break;
			case deleteSUCCESS:
				// The clear-all succeeded; refresh reloads the list and the toast shows the
				// server's description.
				refresh();
				Toast.makeText(GuanzhuActivity.this, isStatus,
						Toast.LENGTH_SHORT).show();
				break;
			case deleteFAILURE:
				// No refresh here, so the current list stays as displayed.
				isStatus = "删除失败";
				Toast.makeText(GuanzhuActivity.this, isStatus,
						Toast.LENGTH_SHORT).show();
				break;
			case piliangDeleteSUCCESS:
				refresh();
				Toast.makeText(GuanzhuActivity.this, isStatus,
						Toast.LENGTH_SHORT).show();
				break;
			case piliangDeleteFAILURE:
				// Unlike the clear-all failure, a failed batch delete still reloads, because the
				// delete button has already emptied the local list.
				refresh();
				isStatus = "删除失败";
				Toast.makeText(GuanzhuActivity.this, isStatus,
						Toast.LENGTH_SHORT).show();
				break;
			case SUCCESSRefresh:
				// Requires mAdpater to exist, which happens only after an earlier load returned at
				// least one row.
				initRefresh();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be requested before setContentView installs the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect);
		// Runs before findView, so rl_pb is still null and a network failure only toasts; onResume
		// calls getCollectionList again right after, so a first start issues two list requests.
		getCollectionList();
		findView();
		// Unless the list has already arrived, mCollectionListBean is null here; the exception
		// from size() lands in init's catch, and the rows appear later through the SUCCESS
		// message.
		init();
		initView();
	}

	/**
	 * Leaves edit mode and hands the reloaded list to the existing adapter instead of creating a
	 * new one.
	 */
	private void initRefresh() {
		img_shanchu.setVisibility(View.GONE);
		tv_collection_edit.setText("编辑");
		backFlag = false;
		mAdpater.setList(mCollectionListBean);
	}

	/**
	 * Same network and login checks as getCollectionList, but runs GetDateAsyncTaskRefresh so the
	 * reply ends in SUCCESSRefresh; it reuses mFactory, so getCollectionList must have run first.
	 */
	public void refresh() {
		// The stored selections are indexes into the current list, so they go with it.
		jni.getShanchuList().clear();
		if (null != this) {
			int s = NetWorkState.getState(this);
			// NetWorkState state 3 takes the netWorkFail branch and no request is made; every
			// other state goes on to the login check.
			if (s == 3) {
				if (null != rl_pb) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				boolean isLogin = Configs.isLogin(this);
				if (isLogin) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					String path = String.format(Configs.GuanzhuUrl, currpage,
							pageSize);
					new GetDateAsyncTaskRefresh().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());
				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Creates a fresh mFactory with this activity as the MyGuanzhuInterface listener, then starts
	 * the first-load request, whose reply comes back through setOnMyGuanzhu.
	 */
	private void getCollectionList() {
		mFactory = new AccessFactory(this, this);
		LoginBean userInfo = GJTApplicationManager.getClientUser();
		if (null != this) {
			int s = NetWorkState.getState(this);
			if (s == 3) {
				if (null != rl_pb) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				boolean isLogin = Configs.isLogin(this);
				if (isLogin) {
					String path = String.format(Configs.GuanzhuUrl, currpage,
							pageSize);
					new GetDateAsyncTask().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());

				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		jni = (JNApplication) getApplicationContext();
		getCollectionList();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void findView() {
		fl_main_content = (FrameLayout) findViewById(R.id.fl_main_content);
		rl_title_layout = (RelativeLayout) findViewById(R.id.rl_title_layout);
		back = (RelativeLayout) findViewById(R.id.back);
		tv_collection_edit = (TextView) findViewById(R.id.tv_collection_edit);
		ivTitleName = (TextView) findViewById(R.id.ivTitleName);
		rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);
		// Otherwise the overlay stays visible until a SUCCESS or FAILURE message hides it.
		if (null == GJTApplicationManager.getClientUser()) {
			rl_pb.setVisibility(View.GONE);
		}

		ivTitleName.setText("我的关注");
		tv_collection_edit.setOnClickListener(this);
		img_shanchu = (ImageView) findViewById(R.id.collectshanchushanniu);
		img_shanchu.setImageBitmap(BitmapUtils.readBitMap(GuanzhuActivity.this,
				R.drawable.shanchubg));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = (ListView) findViewById(R.id.lv_collect);
		mListView.setVerticalScrollBarEnabled(false);

		// Leaves edit mode, sends the selected rows as one batch delete, then empties the local
		// list; rows come back when the delete reply triggers refresh.
		img_shanchu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mAdpater != null) {
					mAdpater.setBiaoshi(2);
					mAdpater.setPostionts(-1);
					mListView.setAdapter(mAdpater);
					mAdpater.notifyDataSetChanged();
					img_shanchu.setVisibility(View.VISIBLE);
					tv_collection_edit.setText("编辑");
					img_shanchu.setVisibility(View.GONE);
					mListView.setPadding(0, 0, 0, 0);
				}
				int sizes = mCollectionListBean.size();
				System.out.println("tong" + sizes);
				// The ids must be collected before mCollectionListBean.clear() below, because the
				// stored selections are indexes into this list.
				String idString = getIdString();
				System.out.println("=========>>" + idString);
				PiliangDeleteData(getIdString());

				// Runs once per stored selection, each pass doing the same reset to mode 0, and is
				// skipped with no selections. The selections are cleared later by refresh, when
				// the delete reply arrives.
				for (int i = 0; i < jni.getShanchuList().size(); i++) {
					if (mCollectionListBean != null) {
						mAdpater.setList(mCollectionListBean);
					}
					mAdpater.setBiaoshi(0);
					mListView.setAdapter(mAdpater);
					mAdpater.notifyDataSetChanged();
				}
				mCollectionListBean.clear();
				if (mAdpater != null) {
					mAdpater.setList(mCollectionListBean);
					mAdpater.notifyDataSetChanged();
				}
				mListView.setPadding(0, 0, 0, 0);
			}
		});
	}

	/**
	 * Maps each stored index to that row's node id, in selection order. Example: selections [2, 0]
	 * give "n2,n0" for rows with ids n2 and n0; a row long-pressed twice appears twice, and an
	 * index past the list end throws IndexOutOfBoundsException.
	 */
	private String getIdString() {
		List<String> ll = new ArrayList<String>();
		int size = jni.getShanchuList().size();

		System.out.println("" + size);
		for (int i = 0; i < jni.getShanchuList().size(); i++) {

			ll.add(mCollectionListBean.get(jni.getShanchuList().get(i))
					.getNodeid());
		}

		return listToString(ll);
	}

	/**
	 * Joins with commas and no trailing separator: ["7","9","12"] gives "7,9,12", one element
	 * gives itself, an empty list gives an empty string, and null gives null.
	 */
	public static String listToString(List<String> stringList) {
		if (stringList != null) {
			StringBuilder result = new StringBuilder();
			boolean flag = false;
			for (String string : stringList) {
				if (flag) {
					result.append(",");
				} else {
					flag = true;
				}
				result.append(string);
			}
			return result.toString();
		} else {
			return null;
		}

	}

	/**
	 * The callback treats any non-empty description as success and keeps it for the toast; a null
	 * or empty one means failure.
	 */
	private void PiliangDeleteData(String sss) {
		LoginBean userInfo = GJTApplicationManager.getClientUser();
		mFactory1 = new AccessFactory(this, new PiLiangDeleteCollect() {

			@Override
			public void setonPiLiangDeleteCollect(String description, int status) {
				if (null != description && !"".equals(description)) {
					isStatus = description;
					handler.sendEmptyMessage(piliangDeleteSUCCESS);
				} else {
					handler.sendEmptyMessage(piliangDeleteFAILURE);
				}
			}
		});
		if (null != this) {
			int s = NetWorkState.getState(this);
			if (s == 3) {
				if (null != rl_pb) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				boolean isLogin = Configs.isLogin(this);
				if (isLogin) {
					// The comma-joined node ids from getIdString fill the PiliangDeleteGuanzhu
					// template.
					String path = String.format(Configs.PiliangDeleteGuanzhu,
							sss);
					new GetPiliangDeleteCollectAsyncTask().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());
				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * Clear-all request: no ids are sent, only the fixed YijianDeleteGuanzhu path with session id
	 * and auth; the reply follows the same non-empty-description rule as the batch delete.
	 */
	private void DeleteCollect() {
		LoginBean userInfo = GJTApplicationManager.getClientUser();
		mFactory2 = new AccessFactory(this, new DeleteCollectInterface() {
			@Override
			public void setOnDeleteCollectListener(String description, int status) {
				if (null != description && !"".equals(description)) {
					isStatus = description;
					handler.sendEmptyMessage(deleteSUCCESS);
				} else {
					handler.sendEmptyMessage(deleteFAILURE);
				}
			}
		});
		if (null != this) {
			int s = NetWorkState.getState(this);
			if (s == 3) {
				if (null != rl_pb) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				boolean isLogin = Configs.isLogin(this);
				if (isLogin) {
					new GetDeleteCollectAsyncTask().execute(
							Configs.YijianDeleteGuanzhu,
							userInfo.getSessionId(), userInfo.getAuth());
				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private void initView() {
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				tv_collection_edit.setText("一键清空");
				backFlag = true;
				postion_xunzhong = position;
				// Records the pressed row for the batch delete and also switches the label to
				// "一键清空". Position 0 is the header, so the row is index position - 1.
				jni.getShanchuList().add(position - 1);
				// Each long press appends another index, so several rows can be picked before the
				// delete button is used; after the label change, a tap on tv_collection_edit runs
				// the clear-all, not the batch delete.
				mAdpater.setBiaoshi(1);
				mAdpater.setPostionts(position - 1);
				mListView.setAdapter(mAdpater);
				mAdpater.notifyDataSetChanged();
				img_shanchu.setVisibility(View.VISIBLE);
				// The 100 of bottom padding goes with the shown delete button and is reset to 0
				// whenever edit mode ends.
				mListView.setPadding(0, 0, 0, 100);
				return true;
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes fields of entry position - 1, matching the header offset used for long
				// presses; getNodePics().get(0) needs the row to carry at least one picture.
				Intent intent = new Intent(GuanzhuActivity.this,
						OrderSecondActivity.class);
				intent.putExtra("id",
						mCollectionListBean.get(position - 1).getNodeid()
								.trim());
				intent.putExtra("jianjie", mCollectionListBean
						.get(position - 1).getProp1());
				intent.putExtra("scribeNum", mCollectionListBean
						.get(position - 1).getConcernCount());
				intent.putExtra("newsPic", mCollectionListBean
						.get(position - 1).getNodePics().get(0));
				intent.putExtra("name", mCollectionListBean.get(position - 1)
						.getName());

				intent.putExtra("alreadlyScribe", "1");
				startActivity(intent);
			}
		});

	}

	/**
	 * An empty list only toasts and keeps any earlier adapter; a non-empty one gets a new adapter
	 * in mode 0. Exceptions, including those from a null list, are printed and swallowed.
	 */
	public void init() {
		try {
			if (mCollectionListBean.size() == 0) {
				Toast.makeText(this, "当前没有关注", Toast.LENGTH_SHORT).show();
			} else {
				mAdpater = new MyGuanzhuBaseAdapter(this, mCollectionListBean,
						0, 0);
				mListView.setAdapter(mAdpater);
				mAdpater.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// The label text doubles as the mode: "编辑" enters edit mode with nothing marked (-1), and
		// "一键清空" sends the clear-all. With no list or an empty one, the tap does nothing.
		switch (v.getId()) {
		case R.id.tv_collection_edit:// 编辑、 一键清空
			if (null != mCollectionListBean) {
				if (tv_collection_edit.getText().toString().equals("编辑")) {
					if (mCollectionListBean.size() <= 0) {
					} else {
						tv_collection_edit.setText("一键清空");
						mAdpater.setBiaoshi(1);
						mAdpater.setPostionts(-1);
						mListView.setAdapter(mAdpater);
						mAdpater.notifyDataSetChanged();
						img_shanchu.setVisibility(View.VISIBLE);
						mListView.setPadding(0, 0, 0, 100);
						backFlag = true;
					}
				} else if (tv_collection_edit.getText().toString()
						.equals("一键清空")) {
					DeleteCollect();
				}
			}
			break;
		default:
			break;
		}
	}

	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// The fourth argument is 0 here and 1 in the refresh task; setOnMyGuanzhu routes 0 to
			// SUCCESS and 1 to SUCCESSRefresh.
			mFactory.getMyGuanzhu(params[0], params[1], params[2], 0);
			return null;
		}
	}

	private class GetDateAsyncTaskRefresh extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			mFactory.getMyGuanzhu(params[0], params[1], params[2], 1);
			return null;
		}
	}

	private class GetPiliangDeleteCollectAsyncTask extends
			AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			mFactory1.getPiliangDeleteCollect(params[0], params[1], params[2]);
			return null;
		}
	}

	private class GetDeleteCollectAsyncTask extends
			AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			mFactory2.getDeleteCollect(params[0], params[1], params[2]);
			return null;
		}
	}

	/**
	 * Stores the delivered list and posts a message rather than touching views. Any non-null list
	 * counts as delivered, even an empty one, which init then reports as "当前没有关注"; flags other
	 * than 0 and 1 are ignored.
	 */
	@Override
	public void setOnMyGuanzhu(List<MyGuanzhuListBean> list, int status,
			int guantzhuBiaoshi) {
		if (guantzhuBiaoshi == 0) {
			if (null != list && !"".equals(list)) {
				mCollectionListBean = list;
				handler.sendEmptyMessage(SUCCESS);
			} else {
				handler.sendEmptyMessage(FAILURE);
			}
		} else if (guantzhuBiaoshi == 1) {
			if (null != list && !"".equals(list)) {
				mCollectionListBean = list;
				handler.sendEmptyMessage(SUCCESSRefresh);
			} else {
				handler.sendEmptyMessage(FAILURE);
			}
		}
	}

	// 返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode, back leaves it and drops the stored selections instead of closing;
		// otherwise it finishes the activity. If backFlag is set but no adapter exists, nothing
		// changes, and false is returned in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backFlag) {
				if (mAdpater != null) {
					mAdpater.setBiaoshi(2);
					mAdpater.setPostionts(-1);
					mListView.setAdapter(mAdpater);
					mAdpater.notifyDataSetChanged();
					img_shanchu.setVisibility(View.VISIBLE);
					tv_collection_edit.setText("编辑");
					img_shanchu.setVisibility(View.GONE);
					mListView.setPadding(0, 0, 0, 0);
					backFlag = false;
					jni.getShanchuList().clear();
				}
			} else {
				finish();
			}
		}
		return false;
	}
}
