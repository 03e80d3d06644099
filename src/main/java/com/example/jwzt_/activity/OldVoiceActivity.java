/*
 * Shows the "old voice" items as a paged, pull-to-refresh list and opens a detail screen chosen by
 * each item's type. initData and moreData build the request path and start a GetDateAsyncTask,
 * which calls AccessFactory.getMainListInfo in the background with a mode flag: 0 for the first
 * page, 2 for the next page. setMainJsonBean, the DateDealMainJsonInterFace callback implemented
 * here, turns a result list and that flag into Handler messages. mHandler then replaces the whole
 * list (what 1), appends a page (what 2) or shows a failure toast (what 0). A home key press, seen
 * through a system-dialogs broadcast, finishes the activity.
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
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.adapter.ListViewAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 老声音
 */
public class OldVoiceActivity extends Activity implements DateDealMainJsonInterFace {

	private XListView mXListView;

    private ListViewAdapter mAdapter;

    private AccessFactory mFactory;
    
    /**
     * The rows shown by the adapter; refresh replaces this reference with the received list, and
     * load-more appends to it.
     */
    private  List<MainJsonBean> mainjsonlist;
    
    /**
     * Last page received in append mode; setMainJsonBean stores it before posting message 2, and
     * the handler reads it from here.
     */
    private  List<MainJsonBean> mainJsonAddList;
    
    private ImageButton iv_TitleBtnLeft;
    
    private RelativeLayout rl_pb;
    
    private TextView iv_TitleName;
    
    private  HomeBroadcast mHomeBroadcast;
    
    /**
     * One-based page index, sent in the request path: reset to 1 by initData, incremented by
     * moreData, and decremented when a load-more fails.
     */
    private int currpage = 1;
    
    private  int pageSize = 20;
    
    /**
     * Request mode, 0 for refresh and 2 for load-more; each GetDateAsyncTask copies the value when
     * it is created.
     */
    private  int biaoshi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.news_activity);
        // The activity is passed as both the Context and the DateDealMainJsonInterFace listener.
        mFactory=new AccessFactory(this, this);
        mHomeBroadcast=new HomeBroadcast();
        findView();
        initData();
        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS so HomeBroadcast can react to the home key;
        // onDestroy unregisters the receiver.
        this.registerReceiver(mHomeBroadcast, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		release();
	}
	protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);  
    }
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);  
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if(mHomeBroadcast!=null){
    	  unregisterReceiver(mHomeBroadcast);}
    }
    private void release() {
    	finish();
	}

    private void findView() {
        mXListView = (XListView) findViewById(R.id.xListView);
        iv_TitleBtnLeft=(ImageButton)findViewById(R.id.iv_TitleBtnLeft);
        iv_TitleName=(TextView)findViewById(R.id.iv_TitleName);
        rl_pb=(RelativeLayout)findViewById(R.id.rl_pb);
        mXListView.setPullLoadEnable(true);
        mXListView.setDividerHeight(0);
        mXListView.setPullRefreshEnable(true);
        mXListView.setFooterDividersEnabled(true);
        mXListView.setVerticalScrollBarEnabled(true);
        // Both lists are created here, before initData runs, so they are non-null when the handler
        // first uses them.
        mainjsonlist=new ArrayList<MainJsonBean>();
        mainJsonAddList=new ArrayList<MainJsonBean>();
        mXListView.setXListViewListener(listener);
        mXListView.setOnItemClickListener(onitemClickListener);
        iv_TitleName.setText("老声音");
        iv_TitleBtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
    /**
     * 关闭刷新方法
     */
    protected void onLoad() {
        // Formats the current time with this pattern and passes it to setRefreshTime as the last
        // refresh time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss"); 
      	Date curDate = new Date(System.currentTimeMillis());
//    	获取当前时间
      	String str = formatter.format(curDate);
        // Both indicators stop as soon as the request has been queued; they do not wait for the
        // result.
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime(str);
    }

    /**
     * 展示方法
     */
    private void initView() {
        // The screen width and height in pixels are passed to ListViewAdapter.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if(mainjsonlist!=null){
        	// A new adapter is created and set on each full reload, so the list starts again from
        	// its first row.
        	mAdapter = new ListViewAdapter(OldVoiceActivity.this, mainjsonlist, width, height);
            mXListView.setAdapter(mAdapter);
            mXListView.setVisibility(View.VISIBLE);
            }
    }

    /**
     * 刷新事件
     */
    private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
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
    
    /**
     * 请求加载数据
     */
	private void initData() {
		if(OldVoiceActivity.this!=null){
		// Any network state other than 3 sends a request; state 3 only hides the progress view and
		// shows Configs.netWorkFail.
		if(NetWorkState.getState(OldVoiceActivity.this)!=3){
		// Refresh always asks for page 1 and sets mode 0, so the result replaces the list.
		currpage=1;
		biaoshi=0;
		String path;
		if(Configs.isLogin(this))
		{
			LoginBean userInfo = GJTApplicationManager.getClientUser();
		    // Fills Configs.findPaihang with the node id, page and page size, for example page 1
		    // with 20 items.
		    path=String.format(Configs.findPaihang, Configs.oldVoiceListNodeid,currpage,pageSize);
		    // A logged-in user's session id and auth are sent; a logged-out request passes two
		    // empty strings instead.
		    new GetDateAsyncTask().execute(new String[] { path, userInfo.getSessionId(), userInfo.getAuth() });
		}
		else
		{
			path=String.format(Configs.findPaihang, Configs.oldVoiceListNodeid,currpage,pageSize);
		    new GetDateAsyncTask().execute(new String[] { path, "", "" });
		}
		}
		else if(rl_pb!=null){
			rl_pb.setVisibility(View.GONE);
	    	Toast.makeText(OldVoiceActivity.this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();}
	    else{
	    	Toast.makeText(OldVoiceActivity.this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
	    }
		}
		}
	
	/**
     * 请求加载数据
     */
	private void moreData() {
		if(OldVoiceActivity.this!=null){
		if(NetWorkState.getState(OldVoiceActivity.this)!=3){
		// The page is advanced before the request, for example 1 to 2; the handler moves it back
		// if this load fails.
		currpage++;
		biaoshi=2;
		String path;
		if(Configs.isLogin(this))
		{
			LoginBean userInfo = GJTApplicationManager.getClientUser();
		     path=String.format(Configs.findPaihang, Configs.oldVoiceListNodeid,currpage,pageSize);
		    new GetDateAsyncTask().execute(new String[] { path, userInfo.getSessionId(), userInfo.getAuth() });
		}
		else
		{
			path=String.format(Configs.findPaihang, Configs.oldVoiceListNodeid,currpage,pageSize);
		    new GetDateAsyncTask().execute(new String[] { path, "", "" });
		}
		}
		else if(rl_pb!=null){
			rl_pb.setVisibility(View.GONE);
	    	Toast.makeText(OldVoiceActivity.this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();}
	    else{
	    	Toast.makeText(OldVoiceActivity.this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
	    }
		}
		}
	/**
     * item点击事件 进入详情
     */
    private AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	// Row positions are shifted by one, so position 1 maps to index 0. newsAttr must parse
        	// as an integer, and values other than 0 to 3 do nothing.
        	int newsattr=Integer.valueOf(mainjsonlist.get(position-1).getNewsAttr().trim());
        	Intent intent = new Intent();
        		switch(newsattr){
                //文本
    			case 0:
    			intent.setClass(OldVoiceActivity.this, ShowDeatilsWenbenActivity.class);
    			intent.putExtra("newsbean", mainjsonlist.get(position-1));
    	    	intent.putExtra("tag", "isnocollect");
    	    	startActivity(intent);
    			break;
    			//普通新闻
    			case 1:
    			intent.setClass(OldVoiceActivity.this, ShowDeatilsActivity.class);
    			intent.putExtra("newsbean", mainjsonlist.get(position-1));
    	    	intent.putExtra("tag", "isnocollect");
    	    	startActivity(intent);
    			break;
    			//图集
    			case 2:
    				// The gallery case builds its own Intent and skips a null item.
    				MainJsonBean mainjsonbean = mainjsonlist.get(position-1);
    				if(mainjsonbean != null){
                        Intent intent1 = new Intent(OldVoiceActivity.this, ShowDtailOfNewsTujiActivity.class);
                        intent1.putExtra("newsbean", mainjsonbean);
                        intent1.putExtra("tag", "isnocollect");
                        startActivity(intent1);
    				}
    				break;
    			//语音类
    			case 3:
    			intent.setClass(OldVoiceActivity.this, ShowDeatilsAudioActivity.class);
    			intent.putExtra("newsbean", mainjsonlist.get(position-1));
    	    	intent.putExtra("tag", "isnocollect");
    	    	startActivity(intent);
    			break;
    			}
        }
    };

    /**
     * 请求数据线程
     */
    private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
        /**
         * Initialised when the task object is created, so later changes to biaoshi do not affect a
         * task already queued.
         */
        private final int mBiaoshi = biaoshi;
        @Override
        protected Void doInBackground(String... params) {
            // biaoshi is captured when the task is created, so the value at queue time decides how
            // the result is applied.
            mFactory.getMainListInfo(params[0], params[1], params[2], mBiaoshi);
            return null;
        }
    }


    /**
     * Created as a field while the activity is constructed on the main thread, so view updates
     * from background results run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // arg1 2 marks a failed load-more, so the page goes back one step. For
                    // example, page 3 fails, currpage returns to 2, and the next load-more asks
                    // for 3 again.
                    if (msg.arg1 == 2) currpage--;
                    Toast.makeText(OldVoiceActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                	// The progress view is hidden only after a successful full load.
                	mainjsonlist = (List<MainJsonBean>) msg.obj;
                	rl_pb.setVisibility(View.GONE);
                	initView();
                    break;
                case 2:
                	// The size is taken before appending, so setSelection moves to the first new
                	// row; for example, with 20 old rows plus 20 new rows the selection is index
                	// 20.
                	int size=mainjsonlist.size();
        			mainjsonlist.addAll(mainJsonAddList);
        			// Needs mAdapter to have been created by an earlier full load (message 1).
        			mAdapter.setList(mainjsonlist);
        			mAdapter.notifyDataSetChanged();
        			mXListView.setSelection(size);
                	break;
            }
            super.handleMessage(msg);
        }

		
    };
	@Override
	public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean, int code,int biaozhi) {
		// Only modes 0 and 2 produce a message; any other flag is ignored, and the method always
		// returns null.
		if(biaozhi==0)
		{
			if(mainbean!=null){

            	
            	Message msg = new Message();
                msg.what = 1;
                msg.obj = mainbean;
                mHandler.sendMessage(msg);}
            else {
            	
            	Message msg = new Message();
                msg.what = 0;
                mHandler.sendMessage(msg);
			}
		}
	       else if(biaozhi==2)
            {
            if(mainbean!=null){
    			// Kept in the field because message 2 carries no object; the handler appends from
    			// mainJsonAddList.
    			mainJsonAddList=mainbean;
    			Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessage(msg);
                }
            else {
            	Message msg = new Message();
                msg.what = 0;
                msg.arg1 = 2;
                mHandler.sendMessage(msg);
			}
            }
		return null;
	}

	@Override
	public MainJsonBean setBaseJsonBean(List<String> idlist, int biaozhi) {
		// Not used by this screen; it returns null and does nothing.
		return null;
	}
	private class HomeBroadcast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("调用:onReceive");
			String action = intent.getAction(); 
			// Only the close-system-dialogs action is handled; a reason of "homekey" finishes the
			// activity through release.
			if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){ 
			String reason = intent.getStringExtra("reason"); 
			if(TextUtils.equals(reason, "homekey")){
			release();
			}
			}
		}
	 }
}
