/*
 * Shows one topic page from the name, prop1 and id extras of the starting intent, then loads its
 * related news and opens a tapped item. onCreate reads the screen size, fills the header through
 * initView, and starts a worker thread that runs initXiangguanData. That thread stores the parsed
 * list in listSubjectXiangguan and posts a code to mHandler. On the UI thread, mHandler either
 * shows a toast or binds the list through initViewAdapter. Item taps read the same list and pick a
 * details screen from each item's news attribute.
 */
package com.example.jwzt_.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.adapter.ListViewAdapter;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.untils.HttpUntils;
import com.garvavia.utils.ScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情页
 */
public class SubjectDetailsActivity extends Activity {

	private String name;
	private String prop1;
	private String id;
	private TextView iv_TitleName;
	private ImageButton iv_TitleBtnLeft;
	private TextView tv_subjecttdetailitle;
	private TextView tv_subjectzhaiyao;
	private TextView tv_subjectxingguan;
	private List<MainJsonBean> listSubjectXiangguan;
	private ListView xiangguanList;

	/**
	 * Screen size in pixels, read in onCreate before initView; it picks the text styles and is
	 * passed to the list adapter.
	 */
	private int mWidth;
	private int mHeight;

	/**
	 * 相关新闻
	 */
	private final int SUBJECTXIANGGUAN = 1;
	private final int FAIL = 0;

	/**
	 * Only the first page of up to 20 items is requested; both values go into the URL and are not
	 * changed here.
	 */
	private int currpage = 1;
	private int pageSize = 20;
	private SpannableStringBuilder tvStyle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.subjectdetails_activity);
		listSubjectXiangguan = new ArrayList<MainJsonBean>();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;
		mHeight = dm.heightPixels;
		initView();
		// This needs initView first, because it reads the id loaded there and fills the list bound
		// there. The request runs off the UI thread; the result comes back through mHandler.
		new Thread() {
			public void run() {
				initXiangguanData();
			}
		}.start();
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

	private void initView() {
		name = getIntent().getStringExtra("name");
		prop1 = getIntent().getStringExtra("prop1");
		id = getIntent().getStringExtra("id");
		iv_TitleName = (TextView) findViewById(R.id.iv_TitleName);
		iv_TitleBtnLeft = (ImageButton) findViewById(R.id.iv_TitleBtnLeft);
		
		tv_subjecttdetailitle = (TextView) findViewById(R.id.tv_subjecttdetailitle);
		tv_subjectzhaiyao = (TextView) findViewById(R.id.tv_subjectzhaiyao);
		tv_subjectxingguan = (TextView) findViewById(R.id.tv_subjectxingguan);
		xiangguanList = (ListView) findViewById(R.id.lv_xianguan);

		
		if (Configs.isString(name)) {
			tv_subjecttdetailitle.setText(name);
		}
		if (Configs.isString(prop1)) {
			tv_subjectzhaiyao.setText(prop1);
			// Index 0 is \b, 1 to 4 hold the four label characters and 5 to 7 are \b, so prop1
			// starts at index 8; with prop1 "ABC" the builder is 11 long and the content span runs
			// from 8 to 11.
			tvStyle = new SpannableStringBuilder("\b核心事实\b\b\b"+prop1);
			// The end index 6 is exclusive, so the red background covers indices 0 to 5: the label
			// with one leading and one trailing \b.
			tvStyle.setSpan(new BackgroundColorSpan(Color.RED), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Only a screen of exactly 1080 by 1812 pixels gets the styles ending in 1; every
			// other size uses the plain styles.
			if(mWidth==1080&&mHeight==1812){
				tvStyle.setSpan(new TextAppearanceSpan(this, R.style.stylehexin1),0, 6 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The span end uses the view's text, set to prop1 just above, so it matches the
				// end of the builder.
				tvStyle.setSpan(new TextAppearanceSpan(this, R.style.stylecontent1),8, tv_subjectzhaiyao.getText().toString().length() + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //内容  
			}else{
				tvStyle.setSpan(new TextAppearanceSpan(this, R.style.stylehexin),0, 6 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvStyle.setSpan(new TextAppearanceSpan(this, R.style.stylecontent),8, tv_subjectzhaiyao.getText().toString().length() + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //内容  
			}
			tv_subjectzhaiyao.setText(tvStyle);
		}
		
		iv_TitleName.setText("专题");
		iv_TitleBtnLeft.setOnClickListener(backClickListener);
		xiangguanList.setOnItemClickListener(xiangguanItemClick);

	}

	/**
	 * Builds a fresh adapter over the current list on each call, so the rows show whatever the
	 * worker thread stored last.
	 */
	private void initViewAdapter() {
		ListViewAdapter mAdapter = new ListViewAdapter(this, listSubjectXiangguan, mWidth, mHeight);

		xiangguanList.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

		ScrollListView.setListViewHeightBasedOnChildren(xiangguanList);
	}

	/**
	 * Created during field setup on the UI thread, so handleMessage runs there and may touch
	 * views.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FAIL:
				Toast.makeText(SubjectDetailsActivity.this, "没有相关新闻", Toast.LENGTH_SHORT).show();
				break;
			case SUBJECTXIANGGUAN:
				initViewAdapter();
				break;
			}
		}
	};

	/**
	 * 相关新闻
	 */
	private void initXiangguanData() {
		// Runs on the worker thread and requests nothing unless Configs.isString accepts id. When
		// the stream is null, or reading or parsing throws, no message is sent, so the page shows
		// neither rows nor the toast.
		if (Configs.isString(id)) {
			String url = String.format(Configs.subjectXiangguanList, id, currpage, pageSize);
			System.out.println("xiangguanxinwen:"+url);
			InputStream is = HttpUntils.getInputStreamByPostNoMaop(url, "UTF-8");
			if (is != null) {
				try {
					String result = new String(HttpUntils.readStream(is));
					List<MainJsonBean> recommendCommonList = Parse.getRecommendCommonData(result);
					if (Configs.isList(recommendCommonList)) {
						// The list is replaced before the message is sent, so initViewAdapter
						// reads the new items; an empty or rejected result sends FAIL instead.
						listSubjectXiangguan = recommendCommonList;
						mHandler.sendEmptyMessage(SUBJECTXIANGGUAN);
					} else {
						mHandler.sendEmptyMessage(FAIL);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private AdapterView.OnItemClickListener xiangguanItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
			if (index <= listSubjectXiangguan.size()) {
				// newsAttr must hold a number; a non-numeric string makes Integer.valueOf throw
				// NumberFormatException.
				int newsattr = Integer.valueOf(listSubjectXiangguan.get(index).getNewsAttr().trim());
				Intent intent = new Intent();
				// Values 0 to 3 each open a different details activity with the bean as "newsbean"
				// and the tag "isnocollect"; any other value opens nothing.
				switch (newsattr) {
				case 0:
					intent.setClass(SubjectDetailsActivity.this, ShowDeatilsWenbenActivity.class);
					intent.putExtra("newsbean", (Serializable)listSubjectXiangguan.get(index));
					intent.putExtra("tag", "isnocollect");
					startActivity(intent);
					break;
				case 1:
					intent.setClass(SubjectDetailsActivity.this, ShowDeatilsActivity.class);
					intent.putExtra("newsbean", (Serializable)listSubjectXiangguan.get(index));
					intent.putExtra("tag", "isnocollect");
					startActivity(intent);
					break;
				case 2:
					MainJsonBean mainJsonBean = listSubjectXiangguan.get(index);
					if (mainJsonBean != null) {
						intent.setClass(SubjectDetailsActivity.this, ShowDtailOfNewsTujiActivity.class);
						intent.putExtra("newsbean", mainJsonBean);
						intent.putExtra("tag", "isnocollect");
						startActivity(intent);
					}
					break;
				case 3:
					intent.setClass(SubjectDetailsActivity.this, ShowDeatilsAudioActivity.class);
					intent.putExtra("newsbean", (Serializable)listSubjectXiangguan.get(index));
					intent.putExtra("tag", "isnocollect");
					startActivity(intent);
					break;
				}
			}

		}
	};

	/**
	 * The title bar's back button closes the page.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
}
