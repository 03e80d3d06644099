/*
 * Shows a paged, pull-to-refresh list of challenge entries and opens a detail screen for the one
 * the user taps. onCreate and pull-down call getVoiceGoldList to load page 1, and pull-up calls
 * moreData to load the next page. Each of these starts an AsyncTask that asks AccessFactory for
 * the list in mode 0 or mode 1. Results come back through setOnChallnegeListInterface, which
 * passes them to mHandler; the handler then either rebuilds the adapter or appends to
 * challnegeList. The refresh and load-more paths share currPage, which is stepped back whenever a
 * load-more request cannot start or returns nothing.
 */
package com.example.jwzt_.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.garvavia.adapter.ChallnegeListViewAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.ChallnegeListBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.ChallnegeListInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 挑战
 */
@SuppressLint({ "ValidFragment", "HandlerLeak", "SimpleDateFormat" })
public class ChallegeActivity extends Activity implements ChallnegeListInterface{

    // Created by initView for each first-page result and reused by initViewAdd; it stays null
    // until the first successful load.
    private ChallnegeListViewAdapter adapter;

    private HomeBroadcast mHomeBroadcast;
    // Rows shown by the list and indexed by the click listener; a first-page result replaces this
    // reference with the list received from the callback.
    private List<ChallnegeListBean> challnegeList;
    // Holds only the latest load-more page until initViewAdd copies it into challnegeList.
    private List<ChallnegeListBean> challnegeListAdd;

    // 网络接口访问对象
    private AccessFactory mFactory;

    // 网络接口常量
    private final int GETDATA_SUCCESS = 0;
    private final int GETDATA_FAILURE = 1;
    private final int GETDATA_SUCCESSAdd = 2;


    // Page number formatted into the request URL. A refresh sets it to 1, each load-more raises it
    // by one, and it is lowered again when that load-more fails or cannot start.
    private int currPage = 1;// 当前页数标识
    private int pageSize = 10;// 数据条数

    //跳转标识
    private int fragmentTag;
    /**
     * 加载和提示界面
     */
    private RelativeLayout rl_pb;
    private ImageButton iv_TitleBtnLeft;//左按钮
    private TextView iv_TitleName;//标题
    private XListView mXListView;

    // Every list result is turned into a message here so that view updates run on the main thread,
    // where this handler was created. Message 0 shows the first page, 1 hides the progress view
    // (and steps the page back after a failed load-more), and 2 appends a page.
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case GETDATA_SUCCESS:
                    challnegeList = (List<ChallnegeListBean>) msg.obj;
                    rl_pb.setVisibility(View.GONE);
                    initView();
                    break;
                case GETDATA_FAILURE:
                    if (msg.arg1 == 1) {
                        currPage--;
                    }
                    rl_pb.setVisibility(View.GONE);
                    break;

                case GETDATA_SUCCESSAdd:
                    challnegeListAdd = (List<ChallnegeListBean>) msg.obj;
                    initViewAdd();

                    break;
            }
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.challnege_activity);

        // This activity is passed as both arguments; it implements ChallnegeListInterface, the
        // callback through which the results arrive.
        mFactory = new AccessFactory(this, this);
        
        challnegeList = new ArrayList<>();
        challnegeListAdd = new ArrayList<>();
        
        mHomeBroadcast = new HomeBroadcast();

        // findView runs before the first request so that rl_pb and mXListView exist before any
        // result or network toast needs them.
        findView();
        getVoiceGoldList();
        // Listening for CLOSE_SYSTEM_DIALOGS lets HomeBroadcast finish the screen when the home
        // key is pressed; onDestroy unregisters the receiver.
        registerReceiver(mHomeBroadcast, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
    }
  //物理返回键返回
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

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    private void release() {
        finish();
    }

    // Builds a new adapter over the current challnegeList, passing fragmentTag and the screen
    // width and height in pixels, and attaches it to the list. It runs for each first-page result
    // and from initViewAdd when no adapter exists yet.
    private void initView() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        adapter = new ChallnegeListViewAdapter(this, challnegeList, fragmentTag,screenWidth, screenHeight);


        mXListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    // Appends the page held in challnegeListAdd and scrolls to its first row. The old size is read
    // before addAll: with 10 rows shown and 10 added, firstNewRow is 10, which is the index of the
    // first new row.
    private void initViewAdd() {

        int firstNewRow = challnegeList.size();

        challnegeList.addAll(challnegeListAdd);
        // If a load-more result arrives before any first page has built an adapter, the merged
        // list is shown through a new adapter instead.
        if (adapter == null) {
            initView();
        } else {
            // The adapter receives the merged list reference before being notified, so it draws
            // old and new rows together.
            adapter.setChallnegeAddList(challnegeList);
            adapter.notifyDataSetChanged();
        }
        mXListView.setSelection(firstNewRow);
    }

    private void findView() {
        mXListView = (XListView) findViewById(R.id.xListView1);
        rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);
        iv_TitleName = (TextView) findViewById(R.id.iv_TitleName);
        iv_TitleName.setText("挑战");
        iv_TitleBtnLeft = (ImageButton) findViewById(R.id.iv_TitleBtnLeft);
        iv_TitleBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both pull gestures are enabled: listener maps pull-down to a page-1 reload and pull-up
        // to the next page.
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setFooterDividersEnabled(true);
        mXListView.setVerticalScrollBarEnabled(true);
        mXListView.setXListViewListener(listener);
        mXListView.setOnItemClickListener(onitemClickLisnter);
    }

    // Each callback calls onLoad right after starting its request. execute returns at once, so the
    // header and footer indicators stop and the time is stamped before the data arrives.
    private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {

            getVoiceGoldList();
            onLoad();

        }

        @Override
        public void onLoadMore() {
            moreData();
            onLoad();
        }
    };

    // Raises currPage before formatting the URL, so with page 2 shown the request asks for page 3
    // with pageSize 10. When NetWorkState reports 3, no task starts: the counter goes straight
    // back, the progress view is hidden, and Configs.netWorkFail is shown. An empty page coming
    // back is undone later by the handler.
    private void moreData(){
        // 当前页数加一
        currPage++;
        LoginBean userInfo = GJTApplicationManager.getClientUser();
        if (ChallegeActivity.this != null) {
            int netState = NetWorkState.getState(ChallegeActivity.this);
            if (netState != 3) {
                // A signed-in user's session id and auth go with the request; otherwise both are
                // sent as empty strings.
                if (Configs.isLogin(ChallegeActivity.this)) {
                    String allUrl = String.format(Configs.challengeUrl, currPage, pageSize);
                    new GetDateAsyncTaskAdd().execute(allUrl, userInfo.getSessionId(),
                            userInfo.getAuth());
                } else {
                    String allUrl = String.format(Configs.challengeUrl, currPage, pageSize);
                    new GetDateAsyncTaskAdd().execute(allUrl, "", "");
                }
            } else {
                currPage--;
                if (rl_pb != null) {
                    rl_pb.setVisibility(View.GONE);
                    Toast.makeText(ChallegeActivity.this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    // position - 1 indexes challnegeList, so list positions are taken to run one ahead of the data
    // rows. Only signed-in users open ChallnegeSecondActivity, with the tapped entry's fields as
    // extras; other users get a sign-in toast.
    private AdapterView.OnItemClickListener onitemClickLisnter = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (Configs.isLogin(ChallegeActivity.this)) {
                Intent intent = new Intent(ChallegeActivity.this, ChallnegeSecondActivity.class);
                intent.putExtra("id",challnegeList.get(position-1).getId());
                intent.putExtra("nodeid",challnegeList.get(position-1).getNodeid());
                intent.putExtra("newsOwner",challnegeList.get(position-1).getSubTitle());
                intent.putExtra("newsArg2",challnegeList.get(position-1).getNewsArgs2());
                intent.putExtra("newsAbstract",challnegeList.get(position-1).getNewsAbstract());
                intent.putExtra("putTime",challnegeList.get(position-1).getPubtime());
                intent.putExtra("clickCount",challnegeList.get(position-1).getClickCount());
                intent.putExtra("newsPic",challnegeList.get(position-1).getNewsPic());
                intent.putExtra("name",challnegeList.get(position-1).getName());
                startActivity(intent);

            } else {
                Toast.makeText(ChallegeActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            }
        }
    };

    // Stops both pull indicators and shows the current local time, in the pattern below, as the
    // last refresh time.
    protected void onLoad() {
        // 给listView设置最新更新时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime(str);
    }
    //声音悬赏
    private void getVoiceGoldList() {
        // Resetting the page to 1 makes this a full reload, so the next load-more asks for page 2.
        // The network-failure branch here leaves currPage alone, since it is already 1.
        currPage = 1;
        LoginBean userInfo = GJTApplicationManager.getClientUser();
        if (ChallegeActivity.this != null) {
            int netState = NetWorkState.getState(ChallegeActivity.this);
            // Any state other than 3 starts the request. With 3, the progress view is hidden and
            // Configs.netWorkFail is shown instead.
            if (netState != 3) {
                if (Configs.isLogin(ChallegeActivity.this)) {
                    String allUrl = String.format(Configs.challengeUrl, currPage, pageSize);
                    new GetDateAsyncTask().execute(allUrl, userInfo.getSessionId(),
                            userInfo.getAuth());
                } else {
                    String allUrl = String.format(Configs.challengeUrl, currPage, pageSize);
                    new GetDateAsyncTask().execute(allUrl, "", "");
                }
            } else {
                if (rl_pb != null) {
                    rl_pb.setVisibility(View.GONE);
                    Toast.makeText(ChallegeActivity.this, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 列表数据回调：biaoshi 为 0 表示首页加载，为 1 表示加载更多
     */
    @Override
    public void setOnChallnegeListInterface(List<ChallnegeListBean> list, int
            code, int biaoshi) {

        // biaoshi 0 replaces the list reference outright, so pages appended earlier are dropped.
        // biaoshi 1 passes the page to the handler, which merges it. A null or empty page in
        // either mode hides the progress view and leaves the rows as they were; in mode 1 it also
        // steps the page counter back.
        if (biaoshi == 0) {
            if (list != null && list.size() > 0) {
                mHandler.obtainMessage(GETDATA_SUCCESS, list).sendToTarget();
            } else {
                // sendEmptyMessage leaves arg1 at 0, so a failed first page does not move
                // currPage.
                mHandler.sendEmptyMessage(GETDATA_FAILURE);
            }

        } else if (biaoshi == 1) {
            if (list != null && list.size() > 0) {

                mHandler.obtainMessage(GETDATA_SUCCESSAdd, list).sendToTarget();
            } else {
                // arg1 = 1 tells the handler to undo the increment that moreData made.
                mHandler.obtainMessage(GETDATA_FAILURE, 1, 0).sendToTarget();
            }

        }
    }

    // Runs the list request off the main thread. The arguments are URL, session id and auth, in
    // that order; the trailing 0 matches the first-page branch (biaoshi 0) of
    // setOnChallnegeListInterface.
    private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... arg) {
            mFactory.getChallnegeList(arg[0], arg[1], arg[2], 0);
            return null;
        }
    }

    // The same request in mode 1, which matches the load-more branch of the callback.
    private class GetDateAsyncTaskAdd extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... arg) {
            mFactory.getChallnegeList(arg[0], arg[1], arg[2], 1);
            return null;
        }
    }

    // Finishes the activity when the system-dialog-close broadcast carries the reason "homekey"
    // and ignores every other reason. TextUtils.equals also copes with a missing reason extra.
    private class HomeBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("调用:onReceive");
            if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    // 点击home键
                    release();
                }
            }
        }
    }
}
