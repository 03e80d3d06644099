/*
 * Shows a news photo gallery that arrives as a serialized MainJsonBean under the "newsbean" extra,
 * paging through its picture list in a ViewPager with a caption and an n/total counter. The
 * collect button adds the item to, or removes it from, the user's collection through a background
 * AsyncTask that calls AccessFactory. The answer returns through setOnNewsCollectionInterface and
 * is posted to mHandler, so the progress overlay and toasts change on the main thread. Download
 * saves the current picture to the gallery on a plain thread and also reports through mHandler.
 */
package com.example.jwzt_.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.whatsapp.WhatsApp;

import com.example.jwzt_.R;
import com.garvavia.adapter.NewsPhonoFragmentAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.AtLastListBean;
import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.NewsCollectionBean;
import com.garvavia.core.datedeal.bean.ResultBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.All_CommentInterface;
import com.garvavia.core.datedeal.inteface.NewsCollectionInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ShowDtailOfNewsTujiActivity extends FragmentActivity implements
		All_CommentInterface, View.OnClickListener, NewsCollectionInterface {

	private NewsPhonoFragmentAdapter mAdapter;
	private ViewPager mPager;
	private TextView img_content;
	private TextView img_mCount;
	private ImageButton ib_share;
	private ImageButton ib_download;
	private ImageButton ib_collect;
	private ImageButton ib_back;

	private MainJsonBean mainJsonBean;
	private List<AtLastListBean> piclist;
	private String newsid;
	private String nodeid;
	private String mTitle = "";
	private String content;
	private HomeBroadcast mHomeBroadcast;

	private Context context;
	/**
	 * Index of the page now shown, updated by PhotoChangeListener and read by both the download
	 * click and saveFileRunnable.
	 */
	private int current;
	private String userId;
	private EditText comEdit;
	private SharedPreferences msp;
	private InteractHttpUntils_3 httpUntils;
	private ResultBean resultbean;
	private AccessFactory mFactory;
	private NewsCollectionBean mNewsCollectionBean;
	private RelativeLayout rl_pbsc;
	private TextView tv_statussc;
	private ImageButton ib_comment;

	/**
	 * True means the next collect tap adds the item; false means it removes it.
	 */
	private boolean collectflag = true;

	/**
	 * Runs on the main thread and turns worker results into UI: what 2 and 5 toast the string in
	 * obj, what 3 hides the overlay and toasts the server message, and what 4 hides the overlay
	 * and toasts a fixed failure text.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if ("success".equals(resultbean.getMessage())) {
				}
				break;

			case 2:
				Toast.makeText(ShowDtailOfNewsTujiActivity.this,
						msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 3:
				rl_pbsc.setVisibility(View.GONE);
				Toast.makeText(ShowDtailOfNewsTujiActivity.this,
						mNewsCollectionBean.getMsg(), Toast.LENGTH_SHORT)
						.show();

				break;
			case 4:
				rl_pbsc.setVisibility(View.GONE);
				Toast.makeText(ShowDtailOfNewsTujiActivity.this, "收藏失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(ShowDtailOfNewsTujiActivity.this,
						msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;

			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.simple_underlines);
		mFactory = new AccessFactory(this, this);
		mHomeBroadcast = new HomeBroadcast();
		// findView must come before init, since init sets the collect icon, and init must come
		// before initView, since initView reads piclist and content.
		findView();
		init();
		initView();

		registerReceiver(mHomeBroadcast, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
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

	private void init() {
		context = getApplicationContext();
		mainJsonBean = (MainJsonBean) getIntent().getSerializableExtra(
				"newsbean");
		piclist = mainJsonBean.getAtbeanlist();
		newsid = mainJsonBean.getId();
		nodeid = mainJsonBean.getNodeid();
		mTitle = mainJsonBean.getName();
		content = mainJsonBean.getCotent();
		// Items opened with the tag "collect" start in the collected state.
		if (getIntent().getStringExtra("tag").equals("collect")) {
			ib_collect.setImageBitmap(BitmapUtils.readBitMap(this,
					R.drawable.collectxin1));// 设置图标
			collectflag = false;

		}
		// A non-empty alreadyScribe overrides the tag because it runs later: 0 shows the empty
		// icon and arms adding, and 1 shows the filled icon and arms removal. Any other number
		// keeps the earlier state, and a non-numeric value makes parseInt throw.
		if (mainJsonBean != null && mainJsonBean.getAlreadyScribe() != null
				&& !"".equals(mainJsonBean.getAlreadyScribe())) {
			if (Integer.parseInt(mainJsonBean.getAlreadyScribe()) ==0) {
				
				ib_collect.setImageBitmap(BitmapUtils.readBitMap(this,
						R.drawable.collectxin));// 设置图标
				collectflag = true;
				 }else if (Integer.parseInt(mainJsonBean.getAlreadyScribe()) ==1) {
					 ib_collect.setImageBitmap(BitmapUtils.readBitMap(this,
								R.drawable.collectxin1));// 设置图标
						collectflag = false;
				}

		}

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
		// Finishes first and then hands ib_comment to the application manager's release helper. It
		// is called both on back press and by the home-key receiver.
		if (ib_comment != null) {
			GJTApplicationManager.releaseImageView(ib_comment);
		}
	}

	private void findView() {
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_comment = (ImageButton) findViewById(R.id.ib_comment);
		ib_download = (ImageButton) findViewById(R.id.ib_download);
		ib_share = (ImageButton) findViewById(R.id.ib_share);
		ib_collect = (ImageButton) findViewById(R.id.ib_collect);
		ib_collect.setOnClickListener(this);
		mPager = (ViewPager) findViewById(R.id.photo_pager);
		img_content = (TextView) findViewById(R.id.tv_content);
		img_mCount = (TextView) findViewById(R.id.tv_count);
		rl_pbsc = (RelativeLayout) findViewById(R.id.rl_pbsc);
		tv_statussc = (TextView) findViewById(R.id.tv_statussc);

		ib_back.setImageBitmap(BitmapUtils.readBitMap(this,
				R.drawable.yinji_left));// 设置图标
		ib_collect.setImageBitmap(BitmapUtils.readBitMap(this,
				R.drawable.collectxin));// 设置图标
		ib_share.setImageBitmap(BitmapUtils.readBitMap(this,
				R.drawable.share1));// 设置图标
		ib_download.setImageBitmap(BitmapUtils.readBitMap(this,
				R.drawable.download_icon1));// 设置图标
		ib_comment.setImageBitmap(BitmapUtils.readBitMap(this,
				R.drawable.comment_icon1));// 设置图标
	}

	@SuppressWarnings("static-access")
	private void initView() {
		img_content.setText(content);
		// The counter is one-based, so with 5 pictures the first page reads 1/5.
		img_mCount.setText(1 + "/" + piclist.size());
		mAdapter = new NewsPhonoFragmentAdapter(getSupportFragmentManager(),
				piclist);
		mPager.setAdapter(mAdapter);

		// Replaces the news content set above with the first picture's trimmed caption. This
		// get(0) needs piclist to hold at least one item.
		img_content.setText(piclist.get(0).getDesc().trim());
		img_mCount.setText(1 + "/" + piclist.size());

		mPager.setOnPageChangeListener(new PhotoChangeListener());

		ib_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowDtailOfNewsTujiActivity.this.finish();

			}
		});

		ib_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// isFastDoubleClick filters out quick repeat taps, so one press opens one share
				// dialog.
				if (!CommonUtils.isFastDoubleClick()) {
					showShare(false, null, false);
				}
			}
		});

		ib_download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(ShowDtailOfNewsTujiActivity.this, "开始下载",
						Toast.LENGTH_SHORT).show();
				// The file name is the decimal hashCode of the picture URL, so a hash of -12345
				// gives "-12345". saveFileRunnable builds the same name, so this existence check
				// matches the file it writes.
				String filename = piclist.get(current).getPicPath().hashCode()
						+ "";
				boolean is = BitmapUtils.isPicExist(filename);
				if (is) {
					Toast.makeText(ShowDtailOfNewsTujiActivity.this, "已经保存",
							Toast.LENGTH_SHORT).show();
				} else {
					// Fetching the bitmap is network work, so it runs off the main thread.
					new Thread(saveFileRunnable).start();
				}
			}
		});
	}

	private class PhotoChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			System.out.println("第一次进入图集：diaoyong");
			// Stores the index for downloading and displays position + 1, so page index 2 of 5
			// reads 3/5.
			current = position;
			img_content.setText(piclist.get(position).getDesc().trim());

			img_mCount.setText((position + 1) + "/" + piclist.size());

		}
	}

	private void showShare(boolean silent, String platform,
			boolean captureView) {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setDialogMode();// 弹出式
		oks.setTitle(mainJsonBean.getName().trim());
		if (mainJsonBean != null) {
			// The share text uses the abstract when it is non-empty, otherwise the trimmed title,
			// and then appends the link built from BASE_URL and the news URL.
			if (mainJsonBean.getNewsAbstract() != null
					&& mainJsonBean.getNewsAbstract().length() > 0) {
				oks.setText(mainJsonBean.getNewsAbstract() + "查看原文，猛戳"
						+ Configs.BASE_URL + mainJsonBean.getNewsurl());
			} else {
				oks.setText(mainJsonBean.getName().trim() + "查看原文，猛戳"
						+ Configs.BASE_URL + mainJsonBean.getNewsurl());
			}
		}
		System.out.println(mainJsonBean.getNewsAbstract() + "查看原文，猛戳"
				+ Configs.BASE_URL + mainJsonBean.getNewsurl());
		oks.setImageUrl(mainJsonBean.getNewsPic());
		oks.setUrl(Configs.BASE_URL + mainJsonBean.getNewsurl());
		// WhatsApp, email and SMS are hidden from the share dialog.
		oks.addHiddenPlatform(WhatsApp.NAME);
		oks.addHiddenPlatform(Email.NAME);
		oks.addHiddenPlatform(ShortMessage.NAME);
		oks.show(this);
	}

	// 下载图片

	private Runnable saveFileRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Copies current once, so the fetched URL and the file name refer to the same
				// picture even if the user swipes meanwhile.
				int index = current;
				Bitmap bitmap = BitmapUtils.returnBitMap(piclist.get(index)
						.getPicPath());
				String filename = piclist.get(index).getPicPath().hashCode()
						+ "";
				BitmapUtils.saveImageToGallery(getApplicationContext(), bitmap,
						filename);
				Message message = mHandler.obtainMessage();
				message.what = 2;
				message.obj = "下载完成";
				mHandler.sendMessage(message);
			} catch (Exception e) {
				Message message = mHandler.obtainMessage();
				message.what = 5;
				message.obj = "下载失败!";
				mHandler.sendMessage(message);
				e.printStackTrace();
			}
		}
	};

	// 提交评论内容
	@SuppressWarnings("static-access")
	private void CommitData() {
		String com = comEdit.getText().toString();

		// An empty stored username falls back to a fixed anonymous label. The name and the comment
		// are then URL-encoded as UTF-8 before InteractHttpUntils_3 receives them.
		String username = msp.getString("username", "");
		if (username.equals("")) {
			username = "匿名用户";
		}
		try {
			userId = URLEncoder.encode(username, "utf-8");
			content = URLEncoder.encode(com, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		msp = this.getSharedPreferences("JWZT_Configuration",
				ShowDtailOfNewsTujiActivity.this.MODE_PRIVATE);
		// type, commentId and leavrId are the same fixed values for every comment sent from this
		// screen.
		String type = "1";

		String commentId = "100";

		String leavrId = "100";

		httpUntils = new InteractHttpUntils_3(this, type, newsid,
				commentId, leavrId, userId, mTitle, content,
				Configs.Commit);

		httpUntils.execute();
	}

	@Override
	public void InComment(List<CommentsBean> list, int code) {

	}

	@Override
	public void CommitComment(ResultBean bean, int code) {
		// Only responses tagged Configs.Commit are handled. A result posts what 0 after 2 seconds,
		// and a null result posts what 1 after 1 second.
		if (code == Configs.Commit) {
			if (bean != null) {
				resultbean = bean;
				Message message = mHandler.obtainMessage();
				message.what = 0;
				mHandler.sendMessageDelayed(message, 2000);

			} else {
				Message message = mHandler.obtainMessage();
				message.what = 1;
				mHandler.sendMessageDelayed(message, 1000);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_collect:

			// The flag and icon flip as soon as a request is sent. The server's answer only
			// produces a toast and does not change them back.
			boolean willSend = NetWorkState.getState(this) != 3
					&& Configs.isLogin(this);
			// willSend repeats the checks that addCollection and cancelCollection make, so the
			// flag and icon change only when a request actually starts.
			if (collectflag) {
				addCollection();
				if (willSend) {
					collectflag = false;
					ib_collect.setImageBitmap(BitmapUtils.readBitMap(this,
							R.drawable.collectxin1));// 设置图标
				}
			} else {
				cancelCollection();
				if (willSend) {
					collectflag = true;
					ib_collect.setImageBitmap(BitmapUtils.readBitMap(this,
							R.drawable.collectxin));// 设置图标
				}
			}

			break;
		}

	}

	private void addCollection() {
		if (this != null) {
			// A network state of 3 stops with the network failure toast. Otherwise a logged-in
			// user gets the overlay and the request, and a logged-out user gets only a login
			// prompt.
			if (NetWorkState.getState(this) != 3) {
				if (Configs.isLogin(this)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					rl_pbsc.setVisibility(View.VISIBLE);

					tv_statussc.setText("正在收藏...");
					// Configs.NewsCollection is a format string filled with newsid and then
					// nodeid.
					String path = String.format(Configs.NewsCollection, newsid,
							nodeid);
					// The task receives the path, session id and auth as params 0 to 2, in the
					// order AddCollection takes them.
					new GetDateAsyncTask().execute(path,
							userInfo.getSessionId(), userInfo.getAuth());
				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			// The task returns nothing and has no onPostExecute; the outcome arrives through
			// setOnNewsCollectionInterface.
			mFactory.AddCollection(params[0], params[1], params[2]);
			return null;
		}
	}

	private void cancelCollection() {
		if (this != null) {
			if (NetWorkState.getState(this) != 3) {
				if (Configs.isLogin(this)) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					rl_pbsc.setVisibility(View.VISIBLE);

					tv_statussc.setText("正在取消收藏...");
					// Removal formats only newsid into PiLiangDeleteCollect and reuses the same
					// task.
					String path = String.format(
							Configs.PiLiangDeleteCollect, newsid);
					new GetDateAsyncTask().execute(path,userInfo.getSessionId(), userInfo.getAuth());
				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, Configs.netWorkFail, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void setOnNewsCollectionInterface(
			NewsCollectionBean newsCollectionBean, int code) {
		// A non-null bean leads to what 3, which toasts its getMsg(), and null leads to what 4.
		// Posting to mHandler keeps the overlay and toast changes on the main thread.
		if (newsCollectionBean != null
				&& !"".equals(newsCollectionBean)) {
			mNewsCollectionBean = newsCollectionBean;
			Message message = new Message();
			message.what = 3;
			mHandler.sendMessage(message);
		} else {
			mNewsCollectionBean = newsCollectionBean;
			Message message = new Message();
			message.what = 4;
			mHandler.sendMessage(message);

		}

	}

	/**
	 * Uses the same home-key check as SettingActivity, but here release also frees ib_comment
	 * after finishing.
	 */
	private class HomeBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				if (TextUtils.equals(reason, "homekey")) {
					release();
				}
			}
		}
	}
}
