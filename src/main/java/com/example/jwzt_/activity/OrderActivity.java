/*
 * Shows the signed-in user's subscriptions in a pull-to-refresh list, fetched 20 rows per page.
 * Lets the user mark rows and delete them in one batch, or clear all subscriptions at once. Each
 * network call starts an AsyncTask that calls an AccessFactory. Results come back through
 * setOnMyOrderlistListener or anonymous delete callbacks, which post codes to the handler. The
 * handler updates the list and adapter from the UI thread. Row selections are indexes kept in the
 * application's getShanchuList(), shared by long-press, the adapter's check boxes, getIdString()
 * and the back key.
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
import com.garvavia.adapter.MyOrderBaseAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MyGuanzhuListBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DeleteCollectInterface;
import com.garvavia.core.datedeal.inteface.MyorderListInterface;
import com.garvavia.core.datedeal.inteface.PiLiangDeleteCollect;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the MyorderListInterface callback, so mFactory reports page results straight to
 * setOnMyOrderlistListener.
 */
public class OrderActivity extends Activity implements View.OnClickListener,MyorderListInterface{
	private PopupWindow popupWindow;
	 
	private TextView tv_collection_edit;
	private ListView pListView;
	private FrameLayout fl_main_content;
	private RelativeLayout rl_title_layout;
	private RelativeLayout back;
	private ImageView img_shanchu;
	private TextView ivTitleName;
	private HomeBroadcast mHomeBroadcast;
	private RelativeLayout rl_pb;
	/**
	 * mFactory serves the list requests, and it is replaced on every getCollectionList() call.
	 * mFactory1 and mFactory2 are rebuilt for each batch delete and each clear-all.
	 */
	private AccessFactory mFactory,mFactory1,mFactory2;
	/**
	 * The rows currently shown, and the list the selection indexes point into. It is replaced on a
	 * first load or refresh, and grown on load-more.
	 */
	private List<MyGuanzhuListBean> mCollectionListBean;// 数据集合
	/**
	 * Holds only the latest extra page until initViews() appends it to mCollectionListBean.
	 */
	private List<MyGuanzhuListBean> mCollectionListBeanAdd;// 数据集合
    private XListView mListView;
    private MyOrderBaseAdapter mAdpater;
    private JNApplication jni;
	/**
	 * Message codes for the handler. The three list tasks pass 0, 1 and 2 to getMyOrder, which
	 * match the biaoshi branches of setOnMyOrderlistListener, not these codes.
	 */
	private final int SUCCESS = 0;
	private final int FAILURE = 1;
	private final int SUCCESSRefresh = 6;
	private final int SUCCESSADD = 7;
	private final int piliangDeleteSUCCESS = 2;
	private final int piliangDeleteFAILURE = 3;
	private final int deleteSUCCESS = 4;
	private final int deleteFAILURE = 5;
	private int postion_xunzhong;
	/**
	 * Status text from the last delete callback, shown as the toast once the handler runs. The
	 * handler overwrites it with its own message on failures.
	 */
	private String isStatus;
    /**
     * currpage is 1-based and goes into Configs.GuanzhuUrl with pageSize. A reload resets it to 1,
     * and each load-more adds 1.
     */
    private int currpage = 1;
    private int pageSize = 20;
	/**
	 * True while the list is in edit or selection mode. The back key then leaves that mode instead
	 * of closing the activity.
	 */
	private boolean backFlag=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect);
		mHomeBroadcast = new HomeBroadcast();
		// Runs before findView(), so rl_pb may still be null here, which the null checks in
		// getCollectionList allow for. It must run before refresh() or moreData(), because it
		// creates mFactory, which their tasks use.
		getCollectionList();
		findView();
		init();
		initView();
		// Finishes the activity when the Home key is pressed. onDestroy unregisters it.
		this.registerReceiver(this.mHomeBroadcast, new IntentFilter(
				"android.intent.action.CLOSE_SYSTEM_DIALOGS"));
	}
	/**
	 * Handles SUCCESSRefresh. It leaves edit mode and gives the adapter the list that replaced
	 * mCollectionListBean. It calls mAdpater without a check, so it assumes an earlier load
	 * already made the adapter.
	 */
	private void initRefresh(){
		img_shanchu.setVisibility(View.GONE);
		tv_collection_edit.setText("编辑");
		backFlag = false;
		mAdpater.setList(mCollectionListBean);
	}
	/**
	 * Handles SUCCESSADD. It records the old size before appending the new page, then selects that
	 * index so the first new row is shown. For example, 20 rows plus a 20-row page gives a
	 * selection of 20. With no adapter yet, init() builds one from the merged list instead.
	 */
	private void initViews(){
		if (mCollectionListBean == null) {
			mCollectionListBean = new ArrayList<MyGuanzhuListBean>();
		}
		int size = mCollectionListBean.size();
		mCollectionListBean.addAll(mCollectionListBeanAdd);
		if (mAdpater == null) {
			init();
			return;
		}
		mAdpater.setList(mCollectionListBean);
		mAdpater.notifyDataSetChanged();
		mListView.setSelection(size);
	}
	@Override
	public void onBackPressed() {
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
	private void release() {
		finish();
	}
	/**
	 * Reloads page 1 with the refresh task, which passes 1 to getMyOrder. The result therefore
	 * arrives as biaoshi 1 and goes to initRefresh().
	 */
	public void refresh() {
		// The stored selections are indexes into the current list, so they go with it.
		jni.getShanchuList().clear();
		if (this != null) {
			// Unless NetWorkState.getState returns 3, the request goes ahead. On 3, the progress
			// panel is hidden and a failure toast is shown.
			if (NetWorkState.getState(this) != 3) {
				if (Configs.isLogin(this)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					currpage = 1;
					String path = String.format(Configs.GuanzhuUrl, currpage, pageSize);
					new GetDateAsyncTaskRefresh().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());
				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}
	


	/**
	 * Creates a fresh mFactory with this activity as the listener, then requests page 1 with
	 * biaoshi 0. The SUCCESS path then rebuilds the adapter through init().
	 */
	private void getCollectionList() {
		mFactory = new AccessFactory(this,this);
		LoginBean userInfo = GJTApplicationManager.getClientUser();
		// 判断当前网络状态，如果没有则不发送网请求
		if (this != null) {
			if (NetWorkState.getState(this) != 3) {
				if (Configs.isLogin(this)) {
					currpage = 1;
					String path = String.format(Configs.GuanzhuUrl, currpage, pageSize);
					new GetDateAsyncTask().execute(path, userInfo.getSessionId(),
							userInfo.getAuth());
				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}
	/**
	 * Moves currpage forward before building the URL, so the task asks for the next page. The
	 * result comes back as biaoshi 2 and is appended.
	 */
	private void moreData() {
		LoginBean userInfo = GJTApplicationManager.getClientUser();
		// 判断当前网络状态，如果没有则不发送网请求
		if (this != null) {
			if (NetWorkState.getState(this) != 3) {
				if (Configs.isLogin(this)) {
					currpage +=1;
					String path = String.format(Configs.GuanzhuUrl, currpage, pageSize);
					new GetDateAsyncTaskAdd().execute(path, userInfo.getSessionId(),
							userInfo.getAuth());
				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// jni is set here, which Android runs after onCreate, before any touch handler can use
		// getShanchuList().
		jni =(JNApplication)getApplicationContext();
		
		// Together with the call in onCreate, the list loads twice on first launch and again on
		// every return to this screen.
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
		back = (RelativeLayout)findViewById(R.id.back);
		tv_collection_edit = (TextView) findViewById(R.id.tv_collection_edit);
		ivTitleName = (TextView) findViewById(R.id.ivTitleName);
		rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);
		// With no logged-in user no request is sent, so the loading panel is hidden at once.
		if(GJTApplicationManager.getClientUser()==null){
			rl_pb.setVisibility(View.GONE);
		}
		ivTitleName.setText("我的订阅");
		tv_collection_edit.setOnClickListener(this);
		img_shanchu = (ImageView)findViewById(R.id.collectshanchushanniu);
		img_shanchu.setBackgroundDrawable(BitmapUtils.readBitMap2Drawable(this, R.drawable.shanchubg));
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				OrderActivity.this.finish();
			}
		});
		tv_collection_edit.setOnClickListener(this);
		mListView = (XListView) findViewById(R.id.lv_collect);
		mListView.setVerticalScrollBarEnabled(true);
		mListView.setPullRefreshEnable(true);// 设置是否可以下拉刷新
        mListView.setFooterDividersEnabled(true);
        mListView.setVerticalScrollBarEnabled(true);
        mListView.setPullLoadEnable(true);// 设置是否可以上拉加载。
        mListView.setXListViewListener(listener);
        mListView.setOnItemClickListener(xlistViewOnitemClickListener);
        // The delete icon leaves edit mode, sends the marked rows for batch deletion, then resets
        // the adapter.
        img_shanchu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mAdpater!=null){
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
				System.out.println("tong"+sizes);
				String idString =getIdString();
				System.out.println("=========>>"+idString);
				// The id string has to be built before the list is cleared after a successful
				// delete, because getIdString() looks up beans by index.
				PiliangDeleteData(getIdString());
				
				// Runs once for each selected index while the request is still in flight, and
				// resets the list and adapter mode 0 on each pass. With no selection, the body
				// never runs.
				for (int i = 0; i < jni.getShanchuList().size(); i++) {
						if(mCollectionListBean!=null){
							mAdpater.setList(mCollectionListBean);
						}
						mAdpater.setBiaoshi(0);
						mListView.setAdapter(mAdpater);
						mAdpater.notifyDataSetChanged();
					
				}
				
				mListView.setPadding(0, 0, 0, 0);
				
			}
		});
		
	}
	
	/**
	 * Stops both the refresh header and the load-more footer, then stamps the current time.
	 * Callers run it right after starting a request, so the indicators stop before the data
	 * arrives.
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
	 * Maps each selected index to its bean's node id. For example, selections [0, 3] give the ids
	 * of rows 0 and 3, joined by commas.
	 */
	private String getIdString(){
		List<String> ll = new ArrayList<String>();
		for (int i = 0; i < jni.getShanchuList().size(); i++) {
			ll.add(mCollectionListBean.get(jni.getShanchuList().get(i)).getNodeid());
		}
		return listToString(ll);
	}
	 /**
	  * Joins with commas and no trailing comma, so ["a","b","c"] gives "a,b,c" and an empty list
	  * gives an empty string. A null list returns null.
	  */
	 public static String listToString(List<String> stringList){  
	        if (stringList==null) {  
	            return null;  
	        }  
	        StringBuilder result=new StringBuilder();  
	        boolean flag=false;  
	        for (String string : stringList) {  
	            if (flag) {  
	                result.append(",");  
	            }else {  
	                flag=true;  
	            }  
	            result.append(string);  
	        }  
	        return result.toString();  
	    }
	/**
	 * The callback treats any non-empty status as success and keeps it for the toast. A null or
	 * empty status counts as failure. The ids string is formatted into
	 * Configs.PiliangDeleteGuanzhu.
	 */
	private void PiliangDeleteData(String sss) {
		LoginBean userInfo = GJTApplicationManager.getClientUser();
		mFactory1 = new AccessFactory(this,new PiLiangDeleteCollect() {
			
			@Override
			public void setonPiLiangDeleteCollect(String status, int code) {
				if (status != null && !"".equals(status)) {
					isStatus = status;
					handler.sendEmptyMessage(piliangDeleteSUCCESS);
				} else {
					handler.sendEmptyMessage(piliangDeleteFAILURE);
				}
				
				
			}
		});
		// 判断当前网络状态，如果没有则不发送网请求
		if (this != null) {
			if (NetWorkState.getState(this) != 3) {
				if (Configs.isLogin(this)) {
					String path = String.format(Configs.PiliangDeleteGuanzhu, sss);
					new GetPiliangDeleteCollectAsyncTask().execute(path, userInfo.getSessionId(),
							userInfo.getAuth());
				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	/**
	 * Clear-all request, sent when the edit button reads "一键清空". It takes no ids, only the session
	 * and auth values. Success triggers refresh().
	 */
	private void DeleteCollect() {
		LoginBean userInfo = GJTApplicationManager.getClientUser();
		mFactory2 = new AccessFactory(this,new DeleteCollectInterface() {
			
			@Override
			public void setOnDeleteCollectListener(String status, int code) {
				if (status != null && !"".equals(status)) {
					isStatus = status;
					handler.sendEmptyMessage(deleteSUCCESS);
				} else {
					handler.sendEmptyMessage(deleteFAILURE);
				}
				
			}
		});
		// 判断当前网络状态，如果没有则不发送网请求
		if (this != null) {
			if (NetWorkState.getState(this) != 3) {
				if (Configs.isLogin(this)) {
					new GetDeleteCollectAsyncTask().execute(Configs.YijianDeleteGuanzhu, userInfo.getSessionId(),
							userInfo.getAuth());
				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (rl_pb != null) {
					rl_pb.setVisibility(View.GONE);
					Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}
	private void initView() {
		// A long press enters selection mode with only the pressed row marked. The bottom padding
		// of 100 keeps the last rows clear of the delete icon.
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				tv_collection_edit.setText("一键清空");
				backFlag = true;
			     postion_xunzhong = arg2;
			     // Position 0 is the header, so row arg2 is index arg2-1 of mCollectionListBean, as
			     // getIdString() and the adapter's check boxes count.
			     jni.getShanchuList().clear();
			     jni.getShanchuList().add(arg2 - 1);
				mAdpater.setBiaoshi(1);// 标示符
				mAdpater.setPostionts(arg2 - 1);// arg2是你选择要删除的选项
				mListView.setAdapter(mAdpater);
				mAdpater.notifyDataSetChanged();
				img_shanchu.setVisibility(View.VISIBLE);
				mListView.setPadding(0, 0, 0, 100);
				return true;
			}
		});
		// This replaces xlistViewOnitemClickListener, which was set in findView(). From here on,
		// taps use this listener, which also trims the id. Both listeners subtract 1 from position
		// for the header row.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(OrderActivity.this,OrderSecondActivity.class);
				intent.putExtra("id", mCollectionListBean.get(position-1).getNodeid().trim());
				intent.putExtra("jianjie",mCollectionListBean.get(position-1).getProp1());
				intent.putExtra("scribeNum",mCollectionListBean.get(position-1).getConcernCount());
				intent.putExtra("newsPic", mCollectionListBean.get(position-1).getNodePics().get(0));
				intent.putExtra("name", mCollectionListBean.get(position-1).getName());
				intent.putExtra("alreadlyScribe", "1");
				startActivity(intent);
			}
		});
	}
	/**
	 * Created on the UI thread with that thread's looper. Callbacks from the background tasks
	 * therefore post here instead of touching views directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			// A first load, or a pull refresh through getCollectionList(). It rebuilds the adapter
			// and registers the item listeners again.
			case SUCCESS:
				// 取消加载框
				rl_pb.setVisibility(View.GONE);
				// 初始化数据
				init();
				// 设置列表事件
				initView();
				break;
			case FAILURE:
				rl_pb.setVisibility(View.GONE);
				isStatus = "加载失败";
				Toast.makeText(OrderActivity.this, isStatus, Toast.LENGTH_SHORT).show();
				break;
			case piliangDeleteSUCCESS:
				// After a delete the old rows are cleared and the list is fetched again from page 1.
				mCollectionListBean.clear();
				mAdpater.notifyDataSetChanged();
				refresh();
				Toast.makeText(OrderActivity.this, isStatus, Toast.LENGTH_SHORT).show();
				break;
			case piliangDeleteFAILURE:
				isStatus = "删除失败";
				Toast.makeText(OrderActivity.this, isStatus, Toast.LENGTH_SHORT).show();
				break;
			// Clear-all keeps the old rows until refresh() replaces them, unlike the batch delete
			// above.
			case deleteSUCCESS:
			    refresh();
				Toast.makeText(OrderActivity.this, isStatus, Toast.LENGTH_SHORT).show();
				break;
			case deleteFAILURE:
				isStatus = "删除失败";
				Toast.makeText(OrderActivity.this, isStatus, Toast.LENGTH_SHORT).show();
				break;
			case SUCCESSRefresh:
				initRefresh();
				break;
			case SUCCESSADD:
				initViews();
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Builds a new adapter from the screen's pixel width and height only when the list has rows.
	 * An empty list just shows a toast, and mAdpater stays as it was. Any exception, including one
	 * from a null list, is printed and swallowed.
	 */
	public void init() {
		try{
			if (mCollectionListBean.size()==0) {
				Toast.makeText(OrderActivity.this, "当前没有订阅", Toast.LENGTH_SHORT).show();
			} else {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				int width = dm.widthPixels;
				int height = dm.heightPixels;
				mAdpater = new MyOrderBaseAdapter(OrderActivity.this,
						mCollectionListBean, 0, 0, width, height);
				mListView.setAdapter(mAdpater);
				mAdpater.notifyDataSetChanged();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Loads one page with biaoshi 0. The three list tasks differ only in the last argument, which
	 * picks the branch in setOnMyOrderlistListener.
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			mFactory.getMyOrder(params[0], params[1], params[2],SUCCESS);
			return null;
		}
	}
	private class GetDateAsyncTaskAdd extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			mFactory.getMyOrder(params[0], params[1], params[2],SUCCESS+2);
			return null;
		}
	}
	private class GetDateAsyncTaskRefresh extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			mFactory.getMyOrder(params[0], params[1], params[2],SUCCESS+1);
			return null;
		}
	}

	private class GetPiliangDeleteCollectAsyncTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			mFactory1.getPiliangDeleteCollect(params[0], params[1], params[2]);
			return null;
		}
	}
	private class GetDeleteCollectAsyncTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			mFactory2.getDeleteCollect(params[0], params[1], params[2]);
			return null;
		}
	}

	/**
	 * Converts dp to pixels with the display density. For example, 50 dp at density 2.0 gives 100.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				this.getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button text is the mode. "编辑" enters edit mode if there are rows, and "一键清空" sends
		// the clear-all request.
		case R.id.tv_collection_edit:
			if (mCollectionListBean != null) {
				if (tv_collection_edit.getText().toString().equals("编辑")) {
					if (mCollectionListBean.size() > 0) {
						tv_collection_edit.setText("一键清空");
						mAdpater.setBiaoshi(1);// 标示符
						mAdpater.setPostionts(-1);
						mListView.setAdapter(mAdpater);
						mAdpater.notifyDataSetChanged();
						img_shanchu.setVisibility(View.VISIBLE);
						mListView.setPadding(0, 0, 0, 100);
						backFlag = true;
					}
				} else if(tv_collection_edit.getText().toString().equals("一键清空")){
					DeleteCollect();
					
				}
			}
			break;
		}
	}
	@Override
	public void setOnMyOrderlistListener(List<MyGuanzhuListBean> list,
			int code,int biaoshi) {
		if(biaoshi==0){
			if (list != null && !"".equals(list)) {
				mCollectionListBean = list;
				handler.sendEmptyMessage(SUCCESS);
			} else {
				handler.sendEmptyMessage(FAILURE);
			}
		}else if(biaoshi==1){
			if (list != null && !"".equals(list)) {
				mCollectionListBean = list;
				handler.sendEmptyMessage(SUCCESSRefresh);
			} else {
				handler.sendEmptyMessage(FAILURE);
			}
		}else if(biaoshi==2){
			if (list != null && !"".equals(list)) {
				mCollectionListBeanAdd = list;
				handler.sendEmptyMessage(SUCCESSADD);
			} else {
				handler.sendEmptyMessage(FAILURE);
			}
		}
	}
	/**
	 * Opens the detail screen for the tapped row, passing the first picture URL and "1" as the
	 * already-subscribed flag.
	 */
	private AdapterView.OnItemClickListener xlistViewOnitemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			Intent intent = new Intent(OrderActivity.this,OrderSecondActivity.class);
			intent.putExtra("id", mCollectionListBean.get(position-1).getNodeid());
			intent.putExtra("jianjie",mCollectionListBean.get(position-1).getProp1());
			intent.putExtra("scribeNum",mCollectionListBean.get(position-1).getConcernCount());
			intent.putExtra("newsPic", mCollectionListBean.get(position-1).getNodePics().get(0));
			intent.putExtra("name", mCollectionListBean.get(position-1).getName());
			intent.putExtra("alreadlyScribe", "1");
			startActivity(intent);
		}
	};
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
		/**
		 * 下啦刷新
		 */
		@Override
		public void onRefresh() {

			currpage = 1;
			getCollectionList();
			// 每次刷新完成后调用一次onLoad方法，这个方法用来支持刷新时间的改变
			onLoad();

		}
		/**
		 * 上啦加载
		 */
		@Override
		public void onLoadMore() {
			// 每次刷新完成后调用一次onLoad方法，这个方法用来支持刷新时间的改变
			moreData();
			onLoad();
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode, back only leaves the mode and clears the selection. Otherwise it finishes
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(backFlag){
				if(mAdpater!=null){
					mAdpater.setBiaoshi(2);
					mAdpater.setPostionts(-1);
					mListView.setAdapter(mAdpater);
					mAdpater.notifyDataSetChanged();
					img_shanchu.setVisibility(View.VISIBLE);
					tv_collection_edit.setText("编辑");
					img_shanchu.setVisibility(View.GONE);
					mListView.setPadding(0, 0, 0, 0);
					jni.getShanchuList().clear();
					backFlag = false;
				}
			}else{
				finish();
			}
		}
		return false;
	}
	/**
	 * Only a CLOSE_SYSTEM_DIALOGS broadcast with reason "homekey" ends the activity. Other reasons
	 * are ignored.
	 */
	private class HomeBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
				String reason = intent.getStringExtra("reason");
				if (TextUtils.equals(reason, "homekey")) {
					release();
				}
			}
		}
	}
}
