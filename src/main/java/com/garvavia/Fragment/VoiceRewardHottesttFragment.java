/*
 * Shows a single page of a ranked list, twenty rows, in an XListView using VoiceRewardAdapter; no
 * paging, refresh or click listeners are set up here. onCreateView measures the screen, finds the
 * views and calls getData, which runs the AccessFactory request on a new thread with an anonymous
 * callback. The callback stores a non-empty result and posts SUCCESS or FAIL to mHandler, which
 * hides the progress overlay and either builds the adapter or shows a toast.
 */
package com.garvavia.Fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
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

/**
 * 新闻时间页面三级专题-----热评推荐Fragment
 * 
 * 
 */
@SuppressLint("NewApi")
public class VoiceRewardHottesttFragment extends Fragment {
	private View view;
	private int mWidth;
	private int mHeight;
	private List<MainJsonBean> voiceRewardHostList;
	private XListView mXListView;
	private VoiceRewardAdapter mAdapter;
	private Context mContext;
	private RelativeLayout rl_pb;

	/**
	 * SUCCESS is only sent after voiceRewardHostList already holds the rows.
	 */
	private final int SUCCESS = 0;// 成功
	private final int FAIL = 1;// 失败

	/**
	 * currpage is not changed anywhere in this class, so only page 1 is ever requested.
	 */
	private int currpage = 1;
	private int pageSize = 20;

	/**
	 * 创建handler
	 */
	private Handler mHandler = new Handler() {
		// Runs on the Looper of the thread that constructs the fragment, so the adapter is built
		// there rather than on the request thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				rl_pb.setVisibility(View.GONE);
				initView();
				break;
			case FAIL:
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public VoiceRewardHottesttFragment() {
	}

	public VoiceRewardHottesttFragment(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 绑定布局
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Replaces the StrictMode policy of the whole calling thread, logging disk and network use
		// on it.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		// The context is needed before the request starts in getData.
		if (mContext == null) {
			mContext = getActivity();
		}
		view = inflater.inflate(R.layout.voicerewarthird_fragment, container,
				false);
		// Stays an empty list if no rows arrive.
		voiceRewardHostList = new ArrayList<MainJsonBean>();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;
		mHeight = dm.heightPixels;
		findView();
		getData();
		return view;
	}

	/**
	 * 查找view
	 */
	private void findView() {
		rl_pb = (RelativeLayout) view.findViewById(R.id.rl_pb);
		mXListView = (XListView) view
				.findViewById(R.id.xl_voicechallengethird);
	}

	private void getData() {
		// getMainListInfo is called on a new thread so the network work stays off the thread that
		// runs onCreateView.
		new Thread() {
			public void run() {
				new AccessFactory(mContext, new DateDealMainJsonInterFace() {
					public MainJsonBean setMainJsonBean(List<MainJsonBean> list, int code, int biaozhi) {
						if (Configs.isList(list)) {
							// Only a non-empty list replaces the field, so after FAIL it is still
							// the empty list.
							voiceRewardHostList = list;
						}
						// The field is assigned before the message is sent, so the handler sees
						// the new rows.
						mHandler.sendEmptyMessage(Configs.isList(list) ? SUCCESS : FAIL);
						return null;
					}

					public MainJsonBean setBaseJsonBean(List<String> idlist, int biaozhi) {
						return null;
					}
				}).getMainListInfo(String.format(Configs.findPaihang, 222, currpage, pageSize), "", "", 0);
			}
		}.start();
	}

	/**
	 * 绑定适配器
	 */
	private void initView() {
		// The adapter is built once, over the list that was stored by the callback.
		mAdapter = new VoiceRewardAdapter(mContext, voiceRewardHostList,
				mWidth, mHeight);
		mXListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

}
