/*
 * Shows the newest voice challenges as one page of 20 rows, loaded once when the view is created.
 * It uses the same Configs.voiceChallenge path format as VoiceChallengeFragment, but sends an
 * empty session id and auth and has no paging. A background Thread runs AccessFactory. An
 * anonymous callback keeps an accepted list and posts SUCCESS or FAIL. mHandler hides the progress
 * view, then builds the adapter or shows a toast.
 */
package com.garvavia.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.adapter.VoiceChallengeAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class VoiceChallengeNewestFragment extends Fragment{
	
	private Context mContext;
	private View view;
	private XListView xl_voicechallengethird;
	private RelativeLayout rl_pb;
	/**
	 * Empty until the callback accepts a list; the adapter is only built on it after SUCCESS.
	 */
	private List<MainJsonBean> voiceChallengeHostest;
	private VoiceChallengeAdapter voiceChallengeAdapter;
	private final int SUCCESS = 0;
	private final int FAIL = 1;
	private int mWidth;
	private int mHeight;
	private int currpage = 1;
	private int pageSize = 20;

	public VoiceChallengeNewestFragment() {
	}
	public VoiceChallengeNewestFragment(Context context) {
		this.mContext =context;
	}
	/**
	 * 主线程消息处理
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				rl_pb.setVisibility(View.GONE);
				// Builds the adapter on whatever list the callback stored just before posting
				// SUCCESS.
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
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with the Context given to the constructor, or the host activity when recreated.
		if (mContext == null) {
			mContext = getActivity();
		}
		view = LayoutInflater.from(mContext).inflate(R.layout.voicechallengelist, container,false);
		voiceChallengeHostest = new ArrayList<MainJsonBean>();
		//获取屏幕的宽度和高度
		DisplayMetrics dm = new DisplayMetrics();
		// Needs an attached activity, because it reads the display through getActivity rather than
		// mContext.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;   
		mHeight = dm.heightPixels;
		findView();
		getInitData();
		return view;
	}
	private void findView() {
		rl_pb = (RelativeLayout) view.findViewById(R.id.rl_pb);
		// No pull or click listeners are set, so the list stays at the first page.
		xl_voicechallengethird = (XListView) view.findViewById(R.id.xl_voicechallengethird);
	}
	private void initView() {
		voiceChallengeAdapter = new VoiceChallengeAdapter(mContext, voiceChallengeHostest, mWidth, mHeight);
		xl_voicechallengethird.setAdapter(voiceChallengeAdapter);
		voiceChallengeAdapter.notifyDataSetChanged();
	}
	private void getInitData() {
		new Thread() {
			public void run() {
				// Runs on the new thread. currpage is never changed here, so the request always
				// asks for page 1 with no login data.
				new AccessFactory(mContext, new DateDealMainJsonInterFace() {
					public MainJsonBean setMainJsonBean(List<MainJsonBean> list, int code, int biaozhi) {
						// Assigns the list before posting, so handleMessage sees it; when
						// Configs.isList rejects it, the empty list stays and FAIL is posted.
						if (Configs.isList(list)) {
							voiceChallengeHostest = list;
						}
						mHandler.sendEmptyMessage(Configs.isList(list) ? SUCCESS : FAIL);
						return null;
					}

					public MainJsonBean setBaseJsonBean(List<String> idlist, int biaozhi) {
						return null;
					}
				}).getMainListInfo(String.format(Configs.voiceChallenge, currpage, pageSize), "", "", 0);
			}
		}.start();
	}
}
