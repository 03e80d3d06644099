/*
 * Shows a swipeable photo gallery from a list passed in the launching intent, keeping a caption
 * and an "n/total" counter in step with the selected page. The "tag" extra decides whether the
 * list holds LivePagerBean items ("living") or CommentsBean items ("talking"), and the 1-based
 * "tagPosition" extra picks the first page. onCreate must run findView, init and initView in that
 * order, since initView needs both the views and the lists. The download button saves the current
 * page's image to the gallery on a worker thread that reports back through mHandler, and a
 * home-key press, seen through a close-system-dialogs broadcast, finishes the activity.
 */
package com.garvavia.imagezoom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.example.jwzt_.R;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.LivePagerBean;
import com.garvavia.core.datedeal.bean.NewsCollectionBean;
import com.garvavia.core.datedeal.bean.ResultBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.All_CommentInterface;
import com.garvavia.core.datedeal.inteface.NewsCollectionInterface;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.CommonUtils;

import java.util.List;

/**
 * 生活直播图集页面
 *
 */
public class LiveTujiActivity extends FragmentActivity implements
		All_CommentInterface, View.OnClickListener,NewsCollectionInterface {

	private InteractHttpUntils_3 httpUntils;
	private ResultBean resultbean;
	private ViewPager mPager;
	private LivePhonoFragmentAdapter mAdapter;
	private ImageButton ib_back, ib_comment, ib_share, ib_download,ib_collect;
	private EditText comEdit;
	private TextView img_content, img_mCount,tv_statussc;

	private String fromTag;
	private int tagPosition;
	private List<LivePagerBean> piclist;
	private List<CommentsBean> piclistComment;

	/**
	 * Index of the page on screen; it is set at start and on every page change, and read by the
	 * download button and saveFileRunnable.
	 */
	private int current = 0;
	private RelativeLayout rl_pbsc;
	
	private String userId;
	private NewsCollectionBean mNewsCollectionBean;
	private AccessFactory mFactory;
	/**
	 * Only chooses which collect icon is shown; true means the collectxin icon.
	 */
	private boolean collectflag=true;


	/**
	 * Created with the activity on its main thread, it turns worker results into UI: codes 2 and 5
	 * toast the string in msg.obj, 3 hides the progress layout and toasts the collection message,
	 * and 4 hides it and toasts the failure text.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if ("success".equals(resultbean.getMessage())) {
				}
				break;
			case 2:
				Toast.makeText(LiveTujiActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				rl_pbsc.setVisibility(View.GONE);
				Toast.makeText(LiveTujiActivity.this, mNewsCollectionBean.getMsg(),
						Toast.LENGTH_SHORT).show();
				break;
			case 4:
				rl_pbsc.setVisibility(View.GONE);
				Toast.makeText(LiveTujiActivity.this, "收藏失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(LiveTujiActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.livetuji_activity);
		
		mFactory = new AccessFactory(this, this);
		// Created here but registered only after the views and data are set up; onDestroy
		// unregisters it.
		mHomeBroadcast=new HomeBroadcast();
		
		findView();
		init();
		initView();
		
		registerReceiver(mHomeBroadcast, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	@SuppressWarnings("unchecked")
	private void init() {
		fromTag = getIntent().getStringExtra("tag");
		// The extra is a string, so a missing or non-numeric value makes parseInt throw and
		// onCreate fail.
		tagPosition = Integer.parseInt(getIntent().getStringExtra("tagPosition"));
		
		// "tag" must be present; a value other than the two known ones leaves both lists null.
		if(fromTag.equals("living")){
			piclist = (List<LivePagerBean>) getIntent()
					.getSerializableExtra("newsbean");
			System.out.println("picList:" + piclist.toString());
		}else if(fromTag.equals("talking")){
			piclistComment = (List<CommentsBean>) getIntent().getSerializableExtra("newsbean");
			System.out.println("picList:" + piclistComment.toString());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// release finishes the activity and hands the comment button to
		// GJTApplicationManager.releaseImageView.
		this.release();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (null != mHomeBroadcast) {
			unregisterReceiver(mHomeBroadcast);
		}
	}

	
	private void release() {
		this.finish();

		if (null != ib_comment)
			GJTApplicationManager.releaseImageView(ib_comment);

	}

	@SuppressWarnings("deprecation")
	private void findView() {

		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_comment = (ImageButton) findViewById(R.id.ib_comment);
		ib_download = (ImageButton) findViewById(R.id.ib_download);
		ib_share = (ImageButton) findViewById(R.id.ib_share);
		ib_collect=(ImageButton) findViewById(R.id.ib_collect);
		ib_collect.setOnClickListener(this);
		
		mPager = (ViewPager) findViewById(R.id.photo_pager);
		img_content = (TextView) findViewById(R.id.tv_content);
		img_mCount = (TextView) findViewById(R.id.tv_count);
		
		rl_pbsc=(RelativeLayout) findViewById(R.id.rl_pbsc);
		tv_statussc=(TextView) findViewById(R.id.tv_statussc);

		ib_back.setImageBitmap(BitmapUtils.readBitMap(this,
					R.drawable.yinji_left));
		ib_collect.setImageBitmap(BitmapUtils.readBitMap(this,
				R.drawable.collectxin));
		ib_share.setImageBitmap(BitmapUtils.readBitMap(this,
				R.drawable.share1));
		ib_download.setImageBitmap(BitmapUtils.readBitMap(this,
				R.drawable.download_icon1));
		ib_comment.setImageBitmap(BitmapUtils.readBitMap(this,
				R.drawable.comment_icon1));
	}

	private void initView() {
		mAdapter = new LivePhonoFragmentAdapter(getSupportFragmentManager(),fromTag,piclist,piclistComment,this);
		mPager.setAdapter(mAdapter);
		// tagPosition is 1-based, so 3 selects page index 2. The page-change listener is attached
		// only further down, so the first caption and counter are set by hand here.
		mPager.setCurrentItem(tagPosition - 1);
		current = mPager.getCurrentItem();
		if(fromTag.equals("living")){
			img_content.setText(piclist.get(tagPosition - 1).getContent().trim());
			img_mCount.setText(tagPosition + "/" + piclist.size());
		}else if(fromTag.equals("talking")){
			// For "talking", a tagPosition one past the end takes the caption from the last item:
			// with 5 comments and tagPosition 6 it reads index 4, while the counter shows "6/5".
			if(tagPosition-1==piclistComment.size()){
				img_content.setText(piclistComment.get(tagPosition - 2).getComment_contents().trim());
				img_mCount.setText(tagPosition + "/" + piclistComment.size());
			}else{
				img_content.setText(piclistComment.get(tagPosition - 1).getComment_contents().trim());
				img_mCount.setText(tagPosition + "/" + piclistComment.size());
			}	
			
		}
		
		mPager.setOnPageChangeListener(new PhotoChangeListener());

		ib_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LiveTujiActivity.this.finish();
			}
		});
		ib_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CommonUtils.isFastDoubleClick()) {

				}
			}
		});
		ib_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(LiveTujiActivity.this, "开始下载", Toast.LENGTH_SHORT).show();
				
				String filename=null;
				
				if(fromTag.equals("living")){
					// The name is the hashCode of the image path, the same derivation
					// saveFileRunnable uses, so this existence check matches what a save writes.
					filename = String.valueOf(piclist.get(current).getFilePath().hashCode());
				}else if(fromTag.equals("talking")){
					filename = String.valueOf(piclistComment.get(current).getFilePath().hashCode());
				}
				
				boolean is = BitmapUtils.isPicExist(filename);
				if(is){
					Toast.makeText(LiveTujiActivity.this, "已经保存", Toast.LENGTH_SHORT).show();
				}else{
					// Loading and saving run off the UI thread; the outcome returns through
					// mHandler as code 2 or 5.
					new Thread(saveFileRunnable).start();
				}									
			}
		});
	}

	@Override
	public void InComment(List<CommentsBean> list, int code) {

	}

	@Override
	public void CommitComment(ResultBean bean, int code) {
		// Only commit results are handled: a bean is stored and code 0 is posted after 2 s, while
		// null posts code 1 after 1 s, which mHandler's default branch ignores.
		if (code == Configs.Commit) {
			if (bean != null) {
				resultbean = bean;
				Message message = mHandler.obtainMessage();

				message.what = 0;
				mHandler.sendMessageDelayed(message, 2 * 1000);
			} else {
				Message message = mHandler.obtainMessage();
				message.what = 1;
				mHandler.sendMessageDelayed(message, 1 * 1000);
			}
		}
	}
	
	private Runnable saveFileRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				Bitmap bitmap = null;
				String filename=null;
				// current is read once, so the bitmap and the file name both come from the same
				// page even if the user swipes while this runs.
				int index = current;
				if(fromTag.equals("living")){
					bitmap = BitmapUtils
							.returnBitMap(piclist.get(index).getFilePath());
					filename = String.valueOf(piclist.get(index).getFilePath().hashCode());
				}else if(fromTag.equals("talking")){
					bitmap = BitmapUtils
							.returnBitMap(piclistComment.get(index).getFilePath());
					filename = String.valueOf(piclistComment.get(index).getFilePath().hashCode());
				}
				
				
				BitmapUtils.saveImageToGallery(
						getApplicationContext(), bitmap, filename);
				Message message = mHandler.obtainMessage();
				message.what = 2;
				message.obj = "下载完成";
				mHandler.sendMessage(message);

			} catch (Exception e) {

				// Any failure, including an index out of range or a load error, is reported as
				// code 5.
				Message message = mHandler.obtainMessage();
				message.what = 5;
				message.obj = "下载失败!";
				mHandler.sendMessage(message);
				e.printStackTrace();
			}
		}
	};
	
	
	private class PhotoChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps current in step with the pager; position is 0-based, so the counter adds 1.
			current = position;
			
			if(fromTag.equals("living")){
				img_content.setText(piclist.get(position).getContent().trim());
				img_mCount.setText((position + 1) + "/" + piclist.size());
				
			}else if(fromTag.equals("talking")){
				img_content.setText(piclistComment.get(position).getComment_contents().trim());
				img_mCount.setText(position + 1 + "/" + piclistComment.size());
				
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_collect:
			// Toggles only the icon and the flag; no collection request is made here.
			if(collectflag){
				collectflag=false;
				ib_collect.setImageBitmap(BitmapUtils.readBitMap(this,
						R.drawable.collectxin1));
			}else {
				collectflag=true;
				ib_collect.setImageBitmap(BitmapUtils.readBitMap(this,
						R.drawable.collectxin));	
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setOnNewsCollectionInterface(
			NewsCollectionBean newsCollectionBean, int code) {
		// A non-null bean posts code 3 to toast its message, and null posts code 4; the bean is
		// stored before posting because case 3 reads it from the field.
		if (newsCollectionBean != null && !"".equals(newsCollectionBean)) {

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
	 * Passes the first three params to mFactory.AddCollection on a background thread, so it must
	 * be executed with at least three strings.
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			mFactory.AddCollection(params[0], params[1], params[2]);
			return null;
		}
	}
	
	private class HomeBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				// Only the "homekey" reason closes the activity; other reasons are ignored.
				if (TextUtils.equals(reason, "homekey")) {
					LiveTujiActivity.this.release();
				}
			}
		}

	}
	
	/**
	 * Assigned in onCreate; the null check in onDestroy covers the case where it was never set.
	 */
	private HomeBroadcast mHomeBroadcast;
}
