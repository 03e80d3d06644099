/*
 * Loads one page of voice reward entries and shows them in an XListView. onCreateView inflates the
 * layout, records the screen size, looks up the views, then starts a background thread that asks
 * AccessFactory for the list. The AccessFactory callback stores an accepted list and posts SUCCESS
 * or FAIL to mHandler. mHandler hides the progress layout and either binds a VoiceRewardAdapter or
 * shows a toast.
 */
package com.garvavia.Fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.adapter.VoiceRewardAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.widget.XListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class VoiceRewardNewestFragment extends Fragment {
	private View view;
	private Context mContext;
	private XListView mXListView;
	private RelativeLayout rl_pb;
	private List<MainJsonBean> voiceRewardHostList;
	private VoiceRewardAdapter mAdapter;
	/**
	 * Message codes that the callback posts to mHandler; SUCCESS is chosen only when
	 * Configs.isList accepts the returned list.
	 */
	private final int SUCCESS=0,FAIL=1;
	/**
	 * currpage and pageSize fill the two placeholders of Configs.voiceReward; no code here changes
	 * them, so the request is always page 1 with 20 items.
	 */
	private int currpage=1;
	private int pageSize=20;//一页的数据量
	private int mWidth;
	private int mHeight;

	public VoiceRewardNewestFragment(Context context){
		mContext=context;
	}
	/**
	 * With this constructor mContext stays null until onCreateView takes the hosting activity.
	 */
	public VoiceRewardNewestFragment(){
	}
	@Override
	@SuppressLint("NewApi")
	@TargetApi(9)
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Applies to the thread running onCreateView; disk and network access on it is only
		// logged, not stopped.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
	        .detectDiskReads()
	        .detectDiskWrites()
	        .detectNetwork()
	        .penaltyLog()
	        .build());

		if(mContext==null){
			mContext=getActivity();
		}
		view=inflater.inflate(R.layout.voicerewarthird_fragment, container,false);
		voiceRewardHostList=new ArrayList<MainJsonBean>();
		// The screen's pixel width and height are handed to the adapter.
		DisplayMetrics dm=new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth=dm.widthPixels;
		mHeight=dm.heightPixels;
		// findView must run before getData so that rl_pb and mXListView are set before mHandler
		// can receive a message.
		findView();
		getData();
		return view;
	}
	
	private void findView(){
		rl_pb=(RelativeLayout)view.findViewById(R.id.rl_pb);
		mXListView=(XListView)view.findViewById(R.id.xl_voicechallengethird);
	}
	
	private void getData(){
		new Thread() {
			public void run() {
				new AccessFactory(mContext, new DateDealMainJsonInterFace() {
					public MainJsonBean setMainJsonBean(List<MainJsonBean> list, int code, int biaozhi) {
						// A rejected list is not stored, so voiceRewardHostList keeps the empty
						// ArrayList created in onCreateView.
						if (Configs.isList(list)) {
							voiceRewardHostList = list;
						}
						mHandler.sendEmptyMessage(Configs.isList(list) ? SUCCESS : FAIL);
						return null;
					}

					public MainJsonBean setBaseJsonBean(List<String> idlist, int biaozhi) {
						return null;
					}
				}).getMainListInfo(String.format(Configs.voiceReward, currpage, pageSize), "", "", 0);
			}
		}.start();
	}
	
	/**
	 * A new adapter is built for each SUCCESS message rather than reusing mAdapter.
	 */
	private void initView(){
		mAdapter = new VoiceRewardAdapter(mContext,voiceRewardHostList,mWidth,mHeight);
		mXListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}
	
	private Handler mHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				rl_pb.setVisibility(View.GONE);
				initView();
				break;
			case FAIL:
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
}
