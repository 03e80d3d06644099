/*
 * Shows the signed-in user's saved news items in a list and lets the user delete some or all of
 * them. Each server call runs in an AsyncTask that hands a URL, session id and auth token to an
 * AccessFactory. Results come back through callback interfaces, which store the data or a status
 * message in fields and post a message code to the handler; the handler then rebuilds the list or
 * shows a toast. Edit mode is tracked by the edit button's text, backFlag and the application-wide
 * shanchu list of selected row indexes. Every finished delete clears that list and reloads the
 * first page.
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.JNApplication;
import com.example.jwzt_.R;
import com.garvavia.adapter.CollectionAdpater;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.CollectionListBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.CollectionListInterface;
import com.garvavia.core.datedeal.inteface.DeleteCollectInterface;
import com.garvavia.core.datedeal.inteface.PiLiangDeleteCollect;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements CollectionListInterface so that the AccessFactory built in getCollectionList delivers
 * fetched lists to setOnCollectionListInterface.
 */
public class CollectActivity extends Activity implements OnClickListener,
		CollectionListInterface {
	private RelativeLayout back;
	/**
	 * Current page of saved items, replaced wholesale by each fetch; it is null until the first
	 * fetch succeeds, and selected indexes point into it.
	 */
	private List<MainJsonBean> mCollectionListBean;
	private XListView mListView;
	private CollectionAdpater mAdpater;
	private PopupWindow popupWindow;
	private FrameLayout fl_main_content;
	private RelativeLayout rl_title_layout;
	/**
	 * Three separate factories: mFactory loads the list, mFactory1 deletes the selected items and
	 * mFactory2 clears everything, each with its own callback.
	 */
	private AccessFactory mFactory;
	private AccessFactory mFactory1;
	private AccessFactory mFactory2;
	private JNApplication jni;
	private RelativeLayout rl_pb;
	private List<CollectionListBean> mCollectlist_beifenshan;
	private TextView tv_collection_edit;
	private ImageView img_shanchu;
	private int postion_xunzhong;
	private HomeBroadcast mHomeBroadcast;

	/**
	 * Message codes sent to the handler by the callbacks; the values only need to be distinct.
	 */
	private final int SUCCESS = 0;
	private final int FAILURE = 1;
	private final int SUCCESSRefresh =6;
	private final int piliangDeleteSUCCESS = 2;
	private final int piliangDeleteFAILURE = 3;
	private final int deleteSUCCESS = 4;
	private final int deleteFAILURE = 5;

	/**
	 * True only while edit mode is showing, so the back key leaves edit mode instead of closing
	 * the screen.
	 */
	private boolean backFlag = false;
	/**
	 * Status text from the last delete callback; it is set before the message is posted so that
	 * the handler's toast can read it.
	 */
	private String isStatus;

	/**
	 * Neither value changes in this class, so every fetch requests page 1 of 20 items.
	 */
	private int currpage = 1;
	private int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect);
		mHomeBroadcast = new HomeBroadcast();

		// Runs before findView, so rl_pb is still null here; this is why the offline branch checks
		// it for null.
		getCollectionList();
		findView();
		// No list has arrived yet, so mCollectionListBean is null and init's catch block absorbs
		// the resulting exception; the real build happens on the SUCCESS message.
		init();
		initView();
		// Listens for system dialog closes so that a home-key press (handled by HomeBroadcast)
		// finishes this screen; it is unregistered in onDestroy.
		registerReceiver(mHomeBroadcast, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	/**
	 * Leaves edit mode after a reload: it hides the delete button, restores the edit label, clears
	 * backFlag and hands the new list to the existing adapter, so mAdpater must already exist.
	 */
	private void initRefresh() {
		img_shanchu.setVisibility(View.GONE);
		tv_collection_edit.setText("编辑");
		backFlag = false;
		mAdpater.setList(mCollectionListBean);
	}

	@Override
	public void onBackPressed() {
		// Lets the framework handle back first, then finishes and releases the delete button's
		// image.
		super.onBackPressed();
		release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHomeBroadcast != null) {
			unregisterReceiver(mHomeBroadcast);
		}
	}

	/**
	 * Finishes the activity and releases the delete button's image through GJTApplicationManager.
	 */
	private void release() {
		finish();
		if (img_shanchu != null) {
			GJTApplicationManager.releaseImageView(img_shanchu);
		}
	}

	/**
	 * Created on the main thread as a field initializer, so messages posted from the callbacks are
	 * processed on the main thread, where views and toasts can be touched.
	 */
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				rl_pb.setVisibility(View.GONE);

				// A first load builds a new adapter and item listener, unlike SUCCESSRefresh,
				// which reuses the adapter.
				init();
				initView();

				break;
			case SUCCESSRefresh:
				initRefresh();
				break;
			case FAILURE:

				Toast.makeText(CollectActivity.this, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
				break;

			// All four delete outcomes reload the list and toast isStatus; failure differs only in
			// the text, which is either the server's status or the default failure message.
			case piliangDeleteSUCCESS:
				refresh();
				Toast.makeText(CollectActivity.this, isStatus, Toast.LENGTH_SHORT)
						.show();
				break;

			case piliangDeleteFAILURE:
				refresh();
				Toast.makeText(CollectActivity.this, isStatus, Toast.LENGTH_SHORT)
						.show();
				break;
			case deleteSUCCESS:
				refresh();
				Toast.makeText(CollectActivity.this, isStatus, Toast.LENGTH_SHORT)
						.show();
				break;

			case deleteFAILURE:
				refresh();
				Toast.makeText(CollectActivity.this, isStatus, Toast.LENGTH_SHORT)
						.show();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Reloads the first page with flag 1, so the result arrives as SUCCESSRefresh and keeps the
	 * current adapter.
	 */
	public void refresh() {
		jni = (JNApplication) getApplicationContext();
		// Selected indexes refer to the old list, so they are dropped before the new one arrives.
		jni.getShanchuList().clear();
		if (CollectActivity.this != null) {

			// A network state of 3 takes the offline path, which shows Configs.netWorkFail instead
			// of making a request.
			if (NetWorkState.getState(CollectActivity.this) != 3) {

				if (Configs.isLogin(CollectActivity.this)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					String path = String.format(Configs.NewsCollectionList,
							currpage, pageSize);
					new GetDateAsyncTaskRefresh().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());
				} else {
					Toast.makeText(CollectActivity.this, "请先登录",
							Toast.LENGTH_SHORT).show();

				}
			} else {
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(CollectActivity.this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(CollectActivity.this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();

				}
			}
		}
	}

	/**
	 * Passes flag 1 so that setOnCollectionListInterface routes the result to SUCCESSRefresh; it
	 * reuses mFactory, so getCollectionList must have run first.
	 */
	private class GetDateAsyncTaskRefresh extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {

			mFactory.getCollectionList(params[0], params[1], params[2], 1);
			return null;
		}
	}

	/**
	 * Creates the list factory with this activity as its callback and starts a first-page fetch
	 * with flag 0, which leads to a full rebuild on SUCCESS.
	 */
	private void getCollectionList() {

		mFactory = new AccessFactory(CollectActivity.this, CollectActivity.this);
		// Read before the login check, but it is only used inside the logged-in branch.
		LoginBean userInfo = GJTApplicationManager.getClientUser();
		if (CollectActivity.this != null) {
			if (NetWorkState.getState(CollectActivity.this) != 3) {

				if (Configs.isLogin(CollectActivity.this)) {
					String path = String.format(Configs.NewsCollectionList,
							currpage, pageSize);
					new GetDateAsyncTask().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());

				} else {
					Toast.makeText(CollectActivity.this, "请先登录",
							Toast.LENGTH_SHORT).show();

				}

			} else {
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(CollectActivity.this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(CollectActivity.this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();

				}
			}
		}
	}

	/**
	 * Flag 0 marks an initial load, so the result becomes a SUCCESS message.
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {

			mFactory.getCollectionList(params[0], params[1], params[2], 0);
			return null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		jni = (JNApplication) getApplicationContext();

		// Runs on every resume, so returning from a detail screen reloads the list; on first
		// launch this follows the fetch already started in onCreate.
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
		rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);
		// With no signed-in user no fetch starts, so the loading overlay is hidden at once.
		if (GJTApplicationManager.getClientUser() == null) {
			rl_pb.setVisibility(View.GONE);
		}

		tv_collection_edit.setOnClickListener(this);

		img_shanchu = (ImageView) findViewById(R.id.collectshanchushanniu);
		img_shanchu.setBackgroundDrawable(BitmapUtils.readBitMap2Drawable(
				CollectActivity.this, R.drawable.shanchubg));

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CollectActivity.this.finish();
			}
		});
		mListView = (XListView) findViewById(R.id.lv_collect);
		// Pull-to-refresh and load-more are both turned off; loading happens only on resume or
		// after a delete.
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDividerHeight(0);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setFooterDividersEnabled(true); // 设置是否有分割线

		// Batch delete: it first leaves edit mode, then sends the ids of the selected rows, then
		// empties the shown list until the delete result triggers a reload.
		img_shanchu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Mode 2 and position -1 are set on the adapter on the way out of edit mode, the
				// same steps as in onKeyDown.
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

				// Ids must be collected while mCollectionListBean still holds the rows, because
				// the list is cleared a few lines below.
				String idString = getIdString();
				System.out.println("=========>>" + idString);
				PiliangDeleteData(getIdString());
				// The loop body does the same work on each pass: it resets the adapter to mode 0
				// with the current list.
				if (jni.getShanchuList() != null) {
					for (int i = 0; i < jni.getShanchuList().size(); i++) {

						if (mCollectionListBean != null) {
							mAdpater.setList(mCollectionListBean);
						}
						mAdpater.setBiaoshi(0);
						mListView.setAdapter(mAdpater);
						mAdpater.notifyDataSetChanged();
					}
					// Empties the shown list; the reload after the delete callback supplies the
					// new contents.
					mCollectionListBean.clear();
					if (mAdpater != null) {
						mAdpater.setList(mCollectionListBean);
					}
					mListView.setPadding(0, 0, 0, 0);

				}
			}
		});

	}

	/**
	 * Maps each selected index to that row's id and joins the ids. For example, with selections
	 * [0, 2] and row ids 11, 12, 13, it returns "11,13".
	 */
	private String getIdString() {

		List<String> ll = new ArrayList<String>();

		if (jni.getShanchuList() != null) {
			for (int i = 0; i < jni.getShanchuList().size(); i++) {
				ll.add(mCollectionListBean.get(jni.getShanchuList().get(i))
						.getId());
			}
		}

		return listToString(ll);
	}

	/**
	 * Joins the strings with commas and no leading or trailing separator, so ["5", "9"] gives
	 * "5,9" and an empty list gives an empty string; a null list gives null.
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
	 * Sends the comma-joined ids to the batch-delete endpoint. The callback treats a null or empty
	 * status as failure and posts the matching code, which in both cases leads to refresh().
	 */
	private void PiliangDeleteData(String sss) {
		LoginBean userInfo = GJTApplicationManager.getClientUser();
		mFactory1 = new AccessFactory(CollectActivity.this,
				new PiLiangDeleteCollect() {

					@Override
					public void setonPiLiangDeleteCollect(String status, int code) {
						if (status == null || ("").equals(status)) {
							isStatus = "删除失败";
							handler.sendEmptyMessage(piliangDeleteFAILURE);

						} else {

							isStatus = status;
							handler.sendEmptyMessage(piliangDeleteSUCCESS);
						}

					}
				});
		if (CollectActivity.this != null) {

			if (NetWorkState.getState(CollectActivity.this) != 3) {

				if (Configs.isLogin(CollectActivity.this)) {

					// The ids are inserted into the endpoint's format string, so the whole
					// selection goes in one request.
					String path = String.format(Configs.PiLiangDeleteCollect, sss);
					new GetPiliangDeleteCollectAsyncTask().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());
				} else {
					Toast.makeText(CollectActivity.this, "请先登录",
							Toast.LENGTH_SHORT).show();

				}
			} else {
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(CollectActivity.this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(CollectActivity.this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();

				}
			}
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

	/**
	 * Clears every saved item: the endpoint is used as it is, with no ids, and the result is
	 * handled like a batch delete.
	 */
	private void DeleteCollect() {
		LoginBean userInfo = GJTApplicationManager.getClientUser();
		mFactory2 = new AccessFactory(CollectActivity.this,
				new DeleteCollectInterface() {

					@Override
					public void setOnDeleteCollectListener(String status, int code) {
						if (status == null || ("").equals(status)) {
							isStatus = "删除失败";
							handler.sendEmptyMessage(deleteFAILURE);

						} else {

							isStatus = status;
							handler.sendEmptyMessage(deleteSUCCESS);
						}
					}
				});
		if (CollectActivity.this != null) {

			if (NetWorkState.getState(CollectActivity.this) != 3) {

				if (Configs.isLogin(CollectActivity.this)) {

					new GetDeleteCollectAsyncTask().execute(Configs.DeleteCollect,
							userInfo.getSessionId(), userInfo.getAuth());
				} else {
					Toast.makeText(CollectActivity.this, "请先登录",
							Toast.LENGTH_SHORT).show();

				}
			} else {
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(CollectActivity.this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(CollectActivity.this, Configs.netWorkFail,
							Toast.LENGTH_SHORT).show();

				}
			}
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
	 * Opens a row's detail screen, chosen by the item's newsAttr, and passes the item as
	 * "newsbean" with tag "collect".
	 */
	private void initView() {
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				System.out.println("position" + position);
				System.out.println("mCollectionListBean"
						+ mCollectionListBean.size());
				// List positions are offset by one from list indexes, so row position p reads
				// entry p-1. For example, with 5 items, position 3 reads index 2, and position 6
				// returns early.
				if (position > mCollectionListBean.size())
					return;
				// newsAttr is trimmed and parsed as an int; values other than 0 to 3 do nothing.
				int newsattr = Integer.valueOf(mCollectionListBean
						.get(position - 1).getNewsAttr().trim());
				Intent intent = new Intent();
				// Type 0 keeps this screen open underneath; types 1, 2 and 3 finish it after
				// starting the detail screen.
				switch (newsattr) {
				case 0:
					intent.setClass(CollectActivity.this,
							ShowDeatilsWenbenActivity.class);
					intent.putExtra("newsbean",
							(Serializable) mCollectionListBean.get(position - 1));
					intent.putExtra("tag", "collect");
					startActivity(intent);
					break;
				case 1:
					intent.setClass(CollectActivity.this,
							ShowDeatilsActivity.class);
					intent.putExtra("newsbean",
							(Serializable) mCollectionListBean.get(position - 1));
					intent.putExtra("tag", "collect");
					startActivity(intent);
					finish();
					break;
				case 2:
					MainJsonBean mainJsonBean = mCollectionListBean
							.get(position - 1);
					if (mainJsonBean != null) {
						intent.setClass(CollectActivity.this,
								ShowDtailOfNewsTujiActivity.class);
						intent.putExtra("newsbean", mainJsonBean);
						intent.putExtra("tag", "collect");
						startActivity(intent);
						finish();
					}
					break;
				case 3:
					intent.setClass(CollectActivity.this,
							ShowDeatilsAudioActivity.class);
					intent.putExtra("newsbean",
							(Serializable) mCollectionListBean.get(position - 1));
					intent.putExtra("tag", "collect");
					startActivity(intent);
					finish();
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Builds a fresh adapter in mode 0 from the current list and the screen size, or only shows a
	 * "no saved items" toast when the list is empty.
	 */
	public void init() {
		try {
			if (mCollectionListBean.size() == 0) {
				Toast.makeText(CollectActivity.this, "当前没有收藏",
						Toast.LENGTH_SHORT).show();

			} else {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				int width = dm.widthPixels;
				int height = dm.heightPixels;

				// The adapter shares mCollectionListBean, so clearing that list elsewhere also
				// empties the adapter.
				mAdpater = new CollectionAdpater(CollectActivity.this,
						mCollectionListBean, 0, 0, width, height);
				mListView.setAdapter(mAdpater);

				mAdpater.notifyDataSetChanged();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Converts dp to pixels with the display density; for example, 50 dp at density 2.0 gives 100
	 * px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * The edit button's text holds the state. "编辑" (edit) enters selection mode when there are
	 * rows; in selection mode the text becomes "一键清空" (clear all), and a second tap deletes
	 * everything.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_collection_edit:
			if (mCollectionListBean != null) {
				if (tv_collection_edit.getText().toString().equals("编辑")) {
					if (mCollectionListBean.size() > 0) {
						tv_collection_edit.setText("一键清空");
						mAdpater.setBiaoshi(1);
						mAdpater.setPostionts(-1);
						mListView.setAdapter(mAdpater);
						mAdpater.notifyDataSetChanged();
						img_shanchu.setVisibility(View.VISIBLE);
						// Adds 100 px of bottom padding while the delete button is shown; it is
						// reset to 0 when edit mode ends.
						mListView.setPadding(0, 0, 0, 100);
						backFlag = true;
					}

				} else if (tv_collection_edit.getText().toString()
						.equals("一键清空")) {
					DeleteCollect();

				}

			}
			break;
		}
		;
	}

	/**
	 * Routes a fetched list by its flag: 0 goes to a full rebuild (SUCCESS) and 1 to an in-place
	 * refresh (SUCCESSRefresh). A null list sends FAILURE, and other flag values are ignored.
	 */
	@Override
	public void setOnCollectionListInterface(List<MainJsonBean> collectionBean,
			int code, int biaoshi) {
		if (biaoshi == 0) {
			if (collectionBean != null && !("").equals(collectionBean)) {
				mCollectionListBean = collectionBean;
				handler.sendEmptyMessage(SUCCESS);

			} else {
				handler.sendEmptyMessage(FAILURE);
			}
		} else if (biaoshi == 1) {
			if (collectionBean != null && !("").equals(collectionBean)) {
				mCollectionListBean = collectionBean;
				handler.sendEmptyMessage(SUCCESSRefresh);

			} else {
				handler.sendEmptyMessage(FAILURE);
			}
		}

	}

	/**
	 * In edit mode, back only exits edit mode and drops the selection; otherwise it finishes the
	 * screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
	/**
	 * Reacts only to a dialog-close broadcast whose "reason" extra is "homekey", and finishes the
	 * screen through release().
	 */
	private class HomeBroadcast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
				String reason = intent.getStringExtra("reason");
				if(TextUtils.equals(reason, "homekey")){
					release();
				}
			}
		}
	}
}
