/*
 * Shows a paged list of order items for the node id passed in the "arg" argument, loaded over the
 * network through AccessFactory. Each request runs on an AsyncTask, and AccessFactory reports back
 * through setOnOrderListInterface with flag 0 for a full reload or 1 for an appended page. That
 * callback stores the list and posts a message to mHandler, where all view updates happen.
 * onStart, onResume, pull-to-refresh and setRefresh reload from page 1, while load-more advances
 * currPage and appends, so mOrderList is shared by the callback, the adapter and the click
 * listener.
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.example.jwzt_.activity.BigKaDetailsActivity;
import com.garvavia.adapter.BigkaXlistViewAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.OrderListBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.OrderListInterface;
import com.garvavia.core.datedeal.inteface.RefreshInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lint is silenced because the class has a constructor with parameters besides the required
 * no-argument one.
 */
@SuppressLint("ValidFragment")
public class BigKaFragment1 extends Fragment implements OrderListInterface,RefreshInterface {
	private View view;
	private XListView mXListView;
	private BigkaXlistViewAdapter adapter ;
	/**
	 * Set in onCreate from the "arg" string and used as the third value formatted into
	 * Configs.bigKaUrl.
	 */
	private int nodeid;

	private AccessFactory mFactory;

	private Context context;

    private RelativeLayout rl_pb,rl_pbsc;
	private TextView tv_statussc;

	/**
	 * These three codes are the only messages mHandler handles; they carry the result of the
	 * network callback over to the view code.
	 */
	private final int GETDATA_SUCCESS = 0;
	private final int GETDATA_FAILURE = 1;
	private final int GETDATA_SUCCESSAdd = 2;

	// 最新
	private List<OrderListBean> mOrderList;
	/**
	 * Holds only the latest page returned by load-more, until initViews appends it to mOrderList.
	 */
	private List<OrderListBean> mOrderListAdd;
	// 当前页数据的条数
	private int pageSize  = 20;
	// 当前加载至第几页
	private int currPage  = 1;



	/**
	 * With this constructor context stays null until onCreate fills it from getActivity().
	 */
	public BigKaFragment1() {
	}

	public BigKaFragment1(Context context) {
		this.context=context;


	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (context == null) {
			context = getActivity();
		}
		mFactory = new AccessFactory(context, this);

		mOrderList = new ArrayList<OrderListBean>();
		mOrderListAdd=new ArrayList<OrderListBean>();

		// getArguments() must hold a numeric string under "arg"; a missing bundle or a non-numeric
		// value makes this line throw.
		nodeid = Integer.valueOf(getArguments().getString("arg"));
	}

	@Override
	public void onResume() {
		super.onResume();
		// onStart also calls getOrderListInfo, so the fragment coming into view sends two page-1
		// requests.
		getOrderListInfo();

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.bigka_fragment, container, false);

		findView();

		return view;
	}


	/**
	 * Runs after each successful reload and builds a new adapter over the replaced mOrderList,
	 * passing the screen size in pixels.
	 */
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		adapter=new BigkaXlistViewAdapter(context,mOrderList,width,height);
		mXListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		adapter.setRefreshInterface(this);
	}

	private void initViews(){
		rl_pbsc.setVisibility(View.GONE);

		// The size before appending becomes the scroll target, so with 20 shown and 20 added,
		// selection 20 is the first new row.
		int size = mOrderList.size();

		mOrderList.addAll(mOrderListAdd);
		adapter.setList(mOrderList);
		adapter.notifyDataSetChanged();

		mXListView.setSelection(size);

	}

	private void getOrderListInfo() {

        // Without a context nothing is requested and no message is shown.
        if(context !=null){
        // 3 means no network connection
        if(NetWorkState.getState(context)!=3){
		currPage = 1;
		LoginBean userInfo = GJTApplicationManager.getClientUser();

		if(userInfo!=null){

			// A full reload always starts again from page 1.
			String path = String.format(Configs.bigKaUrl,currPage,pageSize,nodeid);
			new GetDateAsyncTask().execute(path, userInfo.getSessionId(),userInfo.getAuth());

		}else{

			// Without a logged-in user the first page is still requested, with empty session and
			// auth values.
			String path = String.format(Configs.bigKaUrl,currPage,pageSize,nodeid);
			new GetDateAsyncTask().execute(path, "","");

		}
        }else{
            Toast.makeText(context,Configs.netWorkFail,
                    Toast.LENGTH_SHORT).show();
        }
         }

	}


	@Override
	public void onStart() {
		super.onStart();
		getOrderListInfo();
	}


	private void findView() {

		mXListView = (XListView) view.findViewById(R.id.xListView1);
        rl_pb=(RelativeLayout)view.findViewById(R.id.rl_pb);
		rl_pbsc=(RelativeLayout)view.findViewById(R.id.rl_pbsc);
		tv_statussc=(TextView)view.findViewById(R.id.tv_statussc);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setFooterDividersEnabled(true);
		mXListView.setVerticalScrollBarEnabled(true);
		mXListView.setXListViewListener(listener);
		mXListView.setOnItemClickListener(xlistViewOnitemClickListener);
	}

	private AdapterView.OnItemClickListener xlistViewOnitemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			if(Configs.isLogin(context)){
				Intent intent=new Intent(context,BigKaDetailsActivity.class);
						// Each list position maps to mOrderList index position - 1, so position 1
						// opens the first item.
						mOrderList.get(position - 1).getProp1();
						intent.putExtra("id", mOrderList.get(position - 1).getId());
						intent.putExtra("scribeNum", mOrderList.get(position - 1).getScribeNum());
						// getNodePics() must be non-empty, because get(0) throws on an empty list.
						intent.putExtra("newsPic", mOrderList.get(position - 1).getNodePics().get(0));
						intent.putExtra("name", mOrderList.get(position - 1).getName());
						intent.putExtra("jianjie", mOrderList.get(position - 1).getProp1());
						intent.putExtra("alreadlyScribe", mOrderList.get(position - 1).getAlreadyScribe());
						intent.putExtra("fubiaoti", mOrderList.get(position-1).getSubTitle());


						startActivity(intent);



		}else{
				Toast.makeText(context,"请先登录",Toast.LENGTH_SHORT).show();
			}
		}

	};

	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getOrderListInfo();
			// The indicator stops as soon as the request is started, not when its data arrives.
			onLoad();
		}

		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
		}
	};

	private void moreData() {
		if(context !=null){
		if(NetWorkState.getState(context)!=3){
			rl_pbsc.setVisibility(View.VISIBLE);
			tv_statussc.setText("正在加载...");
			// The page advances before the request, so with currPage 1 the first load-more asks
			// for page 2.
            // Loading more pages needs a login, while the first page does not.
            if(Configs.isLogin(context)){
			  currPage++;
			  LoginBean userInfo = GJTApplicationManager.getClientUser();

			  String path = String.format(Configs.bigKaUrl,currPage,pageSize,nodeid);
			  new GetDateAsyncTaskAdd().execute(path, userInfo.getSessionId(),userInfo.getAuth());

      }else{
          Toast.makeText(context,"请先登录",Toast.LENGTH_SHORT).show();
      }
		}else{
			Toast.makeText(context,Configs.netWorkFail,
					Toast.LENGTH_SHORT).show();
		}
        }
	}

	/**
	 * Stops both pull indicators and shows the current time, for example 2000年01月02日   03:04:05,
	 * as the refresh time.
	 */
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);

		mXListView.stopRefresh();
		mXListView.stopLoadMore();

		mXListView.setRefreshTime(str);

	}


	/**************************** GetDateAsyncTask ******************************/
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			mFactory.getOrderListInfo(params[0], params[1], params[2],0);
			return null;
		}
	}

	/**************************** GetDateAsyncTaskAdd ******************************/
	private class GetDateAsyncTaskAdd extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			mFactory.getOrderListInfo(params[0], params[1], params[2],1);
			return null;
		}
	}

	/**
	 * Changes no views itself; it only swaps a list reference and posts a message, leaving view
	 * work to mHandler.
	 */
	@Override
	public void setOnOrderListInterface(List<OrderListBean> orderList,
										int code,int biaoshi) {

		if(biaoshi==0){
		if (orderList != null && orderList.size() > 0) {
			// The list reference is replaced, not its contents, which is why initView builds a new
			// adapter.
			mOrderList = orderList;

			mHandler.sendEmptyMessage(GETDATA_SUCCESS);

		} else {
			// 获取数据失败
			mHandler.sendEmptyMessage(GETDATA_FAILURE);
		}
		}else if(biaoshi==1){
			if (orderList != null && orderList.size() > 0) {
				mOrderListAdd=orderList;

				mHandler.sendEmptyMessage(GETDATA_SUCCESSAdd);
			} else {
                // 获取数据失败
				currPage--;
				mHandler.sendEmptyMessage(GETDATA_FAILURE);
			}
		}

	}

	/**
	 * Runs on the looper it was created on and is the only place that turns the callback results
	 * into view changes.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case GETDATA_SUCCESS:
					rl_pb.setVisibility(View.GONE);

					initView();

					break;
				// Hides both progress views and leaves the current list unchanged.
				case GETDATA_FAILURE:
					rl_pb.setVisibility(View.GONE);
					rl_pbsc.setVisibility(View.GONE);

					break;
				case GETDATA_SUCCESSAdd:

					initViews();
					break;
				default:
					break;
			}
		}

	};

	/**
	 * Required by OrderListInterface.
	 */
	@Override
	public void setOnPlayingPause() {


		
	}




	/**
	 * The adapter calls this through the RefreshInterface set in initView, reloading from page 1.
	 */
	@Override
	public void setRefresh() {

		getOrderListInfo();


	}
}
