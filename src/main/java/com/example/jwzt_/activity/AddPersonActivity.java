/*
 * Lets a logged-in user send a search text to the friends endpoint for the group named in the
 * "group" intent extra. The submit handler rejects empty text and the network state that shows
 * Configs.netWorkFail. getSearchInfo then builds the request URL and runs it on a GetDateAsyncTask
 * through AccessFactory. The factory's answer arrives through setOnAddFriendsInterface, which
 * stores the bean and signals mHandler to hide the progress overlay and show the bean's message. A
 * receiver for the home key finishes the screen.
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.AddFriendsBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.AddFriendsInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AddPersonActivity extends Activity implements View.OnClickListener,AddFriendsInterface{

	private TextView title;
	private ImageView title_back;
	private Button submit;
	private RelativeLayout rl_pbsc;
	private TextView tv_statussc;
	private EditText search;
	private String search_content;
	private String group;
    private HomeBroadcast mHomeBroadcast;
    
	private AccessFactory mFactory;
	private AddFriendsBean mFriendsBean;
	/**
	 * Message codes sent by setOnAddFriendsInterface and handled by mHandler.
	 */
	private final int GETDATA_SUCCESS = 0;
	private final int GETDATA_FAILURE = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_person_activity);
		// The activity is passed both as context and as the AddFriendsInterface that receives the
		// result.
		mFactory = new AccessFactory(this, this);
		group = getIntent().getStringExtra("group");
        mHomeBroadcast=new HomeBroadcast();
		initView();
		initData();		
        // Registered after the receiver object is created and unregistered in onDestroy, so the
        // pair stays balanced while the activity lives.
        registerReceiver(mHomeBroadcast, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	private void initData() {
		title.setText("添加好友");
		title_back.setOnClickListener(this);
	    search_content=search.getText().toString().trim();
		submit.setOnClickListener(this);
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
        if(mHomeBroadcast!=null){
            unregisterReceiver(mHomeBroadcast);
        }
    }
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		release();
	}
	private void release() {
		finish();
	}
	private void initView() {
		title = (TextView) findViewById(R.id.iv_TitleName);
		title_back = (ImageView) findViewById(R.id.iv_TitleBtnLeft);
		rl_pbsc = (RelativeLayout) findViewById(R.id.rl_pbsc);
		tv_statussc = (TextView) findViewById(R.id.tv_statussc);
		search = (EditText) findViewById(R.id.et_add_person_search);
		submit = (Button) findViewById(R.id.btn_add_person_submit);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_TitleBtnLeft:
			finish();
			break;
		// The text is read again at tap time, so edits made after the screen opened are used.
		case R.id.btn_add_person_submit:	
			String search_info=search.getText().toString().trim();
			if(TextUtils.isEmpty(search_info)){
				Toast.makeText(this, "添加的信息不能为空", Toast.LENGTH_SHORT).show();
				return;
			}else{
				if(this!=null){
					int state=NetWorkState.getState(this);
					// A state of 3 is the case that shows Configs.netWorkFail instead of sending a
					// request.
					if(state!=3){
						getSearchInfo(search_info);
					}else{
						Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			break;
		}
	}
	private void getSearchInfo(String search_info) {
		LoginBean userInfo =  GJTApplicationManager.getClientUser();
		// A user counts as logged in only when the user bean, its session id and its auth value
		// are all non-null and non-empty; otherwise nothing is sent.
		if(userInfo==null||"".equals(userInfo)||userInfo.getSessionId()==null||"".equals(userInfo.getSessionId())||userInfo.getAuth()==null||"".equals(userInfo.getAuth())){
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		}else{
			rl_pbsc.setVisibility(View.VISIBLE);
			tv_statussc.setText("正在添加...");
			try {
				// URL-encodes the text as UTF-8, so "a b" becomes "a+b", and places it after group
				// in the Configs.SearchFriends format.
				String name=URLEncoder.encode(search_info,"utf-8");
				String path = String.format(Configs.SearchFriends, group,name);
				new GetDateAsyncTask().execute(path,userInfo.getSessionId(),userInfo.getAuth());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		}
	}
    /**
     * UI changes are routed through this handler, created with the activity on the main thread,
     * because the result callback may run on the background task's thread.
     */
    private Handler mHandler = new Handler() {
    	@Override
    	public void dispatchMessage(Message msg) {
    		 switch (msg.what) {
    		case GETDATA_SUCCESS:
    			// On success the overlay is hidden, the server message is shown and the screen
    			// closes.
    			rl_pbsc.setVisibility(View.GONE);
    			Toast.makeText(AddPersonActivity.this, mFriendsBean.getMessage(), Toast.LENGTH_SHORT).show();
    			finish();
    			break;

    		case GETDATA_FAILURE:
    			rl_pbsc.setVisibility(View.GONE);
    			// a failed request delivers no bean, so there may be no message to show
    			if(mFriendsBean!=null){
    				Toast.makeText(AddPersonActivity.this, mFriendsBean.getMessage(), Toast.LENGTH_SHORT).show();
    			}
    			break;
    		  }
    	}
    };

	@Override
	public void setOnAddFriendsInterface(AddFriendsBean friendsBean, int code) {
		if(friendsBean!=null){
			mFriendsBean = friendsBean;
			mHandler.sendEmptyMessage(GETDATA_SUCCESS);
		}else{
			mHandler.sendEmptyMessage(GETDATA_FAILURE);
		}
	}

	/**
	 * Runs the blocking factory call off the main thread; params are the URL, session id and auth
	 * in that order.
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {				
			mFactory.getFriendsInfo(params[0], params[1],params[2]);
			return null;
		}
	}
	
    /**
     * Finishes the activity when the system closes dialogs with reason "homekey", so pressing Home
     * closes this screen.
     */
    private class HomeBroadcast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("调用:onReceive");
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    release();
                } 
            }
        }
    }

}
