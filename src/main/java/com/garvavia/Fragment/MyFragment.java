/*
 * Shows the signed-in user's profile page: name, points, avatar, a grid of entries, a click
 * check-in and a voice check-in. onResume fills the views from the cached user in
 * GJTApplicationManager, then initView asks the server for today's check-in state in the
 * background. Background callbacks only store a result in a field and send a `what` code to
 * mHandler, which updates the views on the main thread. A voice check-in records audio, packs it
 * with FileToZip, saves a task record in a SharedPreferences file named by a new UUID, queues a
 * TaskInfo in MainService.allTask and listens for the service's broadcasts. An avatar change picks
 * an image through CreateBmpFactory, shows it, and uploads a compressed copy on a plain thread.
 */
package com.garvavia.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.example.jwzt_.activity.CollectActivity;
import com.example.jwzt_.activity.JifenActivity;
import com.example.jwzt_.activity.LoginActivity;
import com.example.jwzt_.activity.MediaCatalogActivity;
import com.example.jwzt_.activity.OrderActivity;
import com.example.jwzt_.activity.SettingActivity;
import com.example.jwzt_.activity.VoiceActivity;
import com.garvavia.adapter.MyGridViewAdapter;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MediaCatalogPermissionBean;
import com.garvavia.core.datedeal.bean.RSSBean;
import com.garvavia.core.datedeal.bean.TaskInfo;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.ClickQiandaoInterface;
import com.garvavia.core.datedeal.inteface.QiandaoInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.core.datedeal.untils.CustomHttpURLConnection;
import com.garvavia.service.MainService;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.CommonUtil;
import com.garvavia.utils.CreateBmpFactory;
import com.garvavia.utils.FileToZip;
import com.garvavia.utils.FileUtil;
import com.garvavia.utils.ImageLoader;
import com.garvavia.utils.ImageLoaderHead;
import com.garvavia.utils.ParseXML;
import com.garvavia.widget.CircleImageView;
import com.zc.RecordDemo.MyAudioRecorder;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：我的界面
 */
@SuppressLint({ "ValidFragment", "ResourceAsColor", "HandlerLeak" })
public class MyFragment extends Fragment implements OnClickListener,OnItemClickListener,ClickQiandaoInterface{
	// Root view inflated in onCreateView; findView reads every child from it, so it must be set
	// first.
	private View view;
	private TextView tv_voiceqiandao;
	private TextView myIntegral;
	private TextView myName;
	private Button bt_login;
	private TextView tv_clickqiandao;
	private LinearLayout voicesignin;
	private LinearLayout clicksignin;
	private ImageView iv_clickqiandao;
	private ImageView iv_voiceqiandao;
	private ImageView iv_collect;
	private AccessFactory mFactory;
	// clickFlag and voiceFlag are true once today's check-in is known to be done; onClick refuses
	// a second attempt while they are set. onResume, mHandler and UploadManagerReceiver all write
	// them.
	private boolean clickFlag;
	private boolean voiceFlag;
	// Server message from the click check-in callback, which the handler shows as a toast.
	private String status;
	// 0 for a click check-in, 1 for a voice one; passed to getClickQiandao and echoed back to
	// setOnClickQiandaoListener to choose the handler code.
	private int biaoshi;
	private CreateBmpFactory mCreateBmpFactory;
	private Bitmap bmp;
	private PopupWindow popupWindowxiangce;
	private CircleImageView myheadportrait;
	private TextView tv_thing_type;
	private ImageLoaderHead upLoad;
	private byte[] image_data;
	private LinearLayout collect;
	private PopupWindow popupWindow;
	private MyAudioRecorder recorder;
	private String fileID;   //声音签到上传任务的文件id
	private UploadManagerReceiver upmanageReceiver;
	private IntentFilter filter;
	private TaskInfo taskInfo;
	private RelativeLayout rl_pb;
	private TextView tv_status;
	// Catalog permission result from getPermission; isPermission reads only its first element.
	private List<MediaCatalogPermissionBean> mCPermission;
	// `what` codes for mHandler; each background result is turned into one of these before any
	// view is touched.
	private final int GETDATA_SUCCESS=0;
	private final int GETDATA_FAILURE=1;
	private final int GETDATA_SUCCESSVOICE=2;
	private final int GETDATA_QIANDAOSTATU=3;
	private final int GETDATA_GETJIFENDATE=4;
	private final int GETDATA_JIFENFAILURE=5;
	private final int UPDATE_HEADIMG=6;
	private final int ISPERMISSION = 7;
	// Boxed flag that isPermission returns; it keeps its last value when the permission list gives
	// nothing to read.
	private Boolean permission = false;
	private String mp3Path;
	// True means the next tap on the speak button starts recording; false means it stops and
	// uploads.
	private boolean luYinFlag = true;
	private Context context;
	private GridView gridView;
	private MyGridViewAdapter adapter;
	private RelativeLayout rl_background;
	// Status strings from the status callback; the handler reads index 0 as the voice state and
	// index 1 as the click state.
	private List<String> list;
	private ImageLoader load;
	// Separate factory bound to the anonymous QiandaoInterface in initView, while mFactory reports
	// to this fragment's setOnClickQiandaoListener.
	private AccessFactory mInitFactory;
	@SuppressLint("ValidFragment")
	public MyFragment(Context context){
		this.context = context;
	}
	// No-argument constructor for re-creation by the system; context then comes from onAttach.
	public MyFragment(){
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// An injected context wins over the attaching activity.
		if (context == null) {
			context = activity;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.my_fragment, container, false);
		list = new ArrayList<String>();
		mCPermission = new ArrayList<MediaCatalogPermissionBean>();
		recorder = new MyAudioRecorder("voice_qiandao");
		// Passing this makes click check-in results arrive in setOnClickQiandaoListener.
		mFactory = new AccessFactory(context,this);
		load = new ImageLoader(getActivity());
		upLoad = new ImageLoaderHead(getActivity());
		mCreateBmpFactory = new CreateBmpFactory(getActivity(),this);
		// findView needs the inflated view, so it runs last.
		findView();
		return view;
	}

	// Rebuilt on every logged-in onResume; the status request runs in GetDateAsyncTaskStatus and
	// its answer comes back through the callback below.
	public void initView() {
		mInitFactory = new AccessFactory(context, new QiandaoInterface() {
			@Override
			public void setOnClickQiandaoListener(List<String> status, int code) {
				if(status!=null&&status.size()>0){
					// The field is replaced before the message is sent, so the handler reads the
					// new list.
					list = status;
					// An empty or null status list sends nothing and
					// leaves the current labels unchanged.
					mHandler.sendEmptyMessage(GETDATA_QIANDAOSTATU);
				}
			}
		});
		if (context != null) {
			int state = NetWorkState.getState(context);
			// Any network state other than 3 goes on to the request; state 3 only shows
			// Configs.netWorkFail.
			if (state != 3) {
				boolean islogin = Configs.isLogin(context);
				if (islogin) {
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					String path = String.format(Configs.MyVoiceQiandao);
					// Arguments are path, session id and auth in this order; doInBackground reads
					// them as params[0], [1] and [2].
					new GetDateAsyncTaskStatus().execute(path,userInfo.getSessionId(),userInfo.getAuth());
				} else {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
			}
		}
	}

	// Binds the views, loads the icon and background bitmaps through BitmapUtils, and sends taps
	// on five views to onClick and grid taps to onItemClick.
	private void findView() {
		myName = (TextView)view.findViewById(R.id.myName);
		myIntegral = (TextView)view.findViewById(R.id.myIntegral);
		tv_thing_type = (TextView)view.findViewById(R.id.tv_thing_type);
		gridView = (GridView)view.findViewById(R.id.gridView1);
		voicesignin = (LinearLayout)view.findViewById(R.id.voicesignin);
		clicksignin = (LinearLayout)view.findViewById(R.id.clicksignin);
		iv_clickqiandao = (ImageView)view.findViewById(R.id.iv_clickqiandao);
		iv_voiceqiandao = (ImageView)view.findViewById(R.id.iv_voiceqiandao);
		iv_collect = (ImageView)view.findViewById(R.id.iv_collect);
		iv_clickqiandao.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.clicksignin));
		iv_voiceqiandao.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.voicesignin));
		iv_collect.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.collect));
		tv_clickqiandao = (TextView)view.findViewById(R.id.tv_clickqiandao);
		tv_voiceqiandao = (TextView)view.findViewById(R.id.tv_voiceqiandao);
		bt_login = (Button)view.findViewById(R.id.bt_login);
		collect = (LinearLayout)view.findViewById(R.id.collect);
		myheadportrait = (CircleImageView)view.findViewById(R.id.myheadportrait);
		rl_background = (RelativeLayout)view.findViewById(R.id.rl_background);
		rl_background.setBackgroundDrawable(BitmapUtils.readBitMap2Drawable(context,R.drawable.titlebg));
		myheadportrait.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.defalutheadimg));
		rl_pb = (RelativeLayout)view.findViewById(R.id.rl_pb);
		tv_status = (TextView)view.findViewById(R.id.tv_status);
		// The progress layout stays hidden until grid item 4 shows it.
		rl_pb.setVisibility(View.GONE);
		voicesignin.setOnClickListener(this);
		clicksignin.setOnClickListener(this);
		collect.setOnClickListener(this);
		myheadportrait.setOnClickListener(this);
		bt_login.setOnClickListener(this);
		// A transparent selector removes the grid's press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new MyGridViewAdapter(context);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gridView.setOnItemClickListener(this);
	}

	// --------------------获取栏目权限-----------------//
	private void getPermission() {
		// Posts the session id and auth to Configs.catalogPermission in the calling thread, parses
		// the reply, and on success lets mHandler's ISPERMISSION case decide; every other exit
		// hides the progress layout here.
		String result = null;
		LoginBean userbean = GJTApplicationManager.getClientUser();
		if (userbean != null) {
			result = CustomHttpURLConnection
					. PostFromWebByHttpURLConnection1(Configs.catalogPermission, userbean.getSessionId(),userbean.getAuth());
		}else {
			if (rl_pb!=null) {
				rl_pb.setVisibility(View.GONE);
			}
			Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		// A null result or an empty parsed list hides the progress layout and reports the failure.
		List<MediaCatalogPermissionBean> mediacatalogPermisiion = null;
		if (result != null) {
			mediacatalogPermisiion = Parse
					.getMediaCatalogPernisiionData(result);
		}
		if (mediacatalogPermisiion != null && mediacatalogPermisiion.size() > 0) {
			// Stored so isPermission, called from the handler, can read it.
			mCPermission = mediacatalogPermisiion;
			mHandler.sendEmptyMessage(ISPERMISSION);
		} else {
			if (rl_pb!=null) {
				rl_pb.setVisibility(View.GONE);
			}
			Toast.makeText(context, "获取权限失败", Toast.LENGTH_SHORT).show();
		}
	}
	// Bottom popup with gallery, camera and cancel buttons; the picked image comes back through
	// onActivityResult because CreateBmpFactory was built with this fragment.
	public void popwindowXiangce(View v){
		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = mInflater.inflate(R.layout.popuwindow_xiangce, null);
		Button bt_xiangce = (Button)mMenuView.findViewById(R.id.bt_xiangce);
		Button bt_paizhao = (Button)mMenuView.findViewById(R.id.bt_paizhao);
		Button bt_quxiao = (Button)mMenuView.findViewById(R.id.bt_quxiao);
		// The last argument makes the popup focusable.
		popupWindowxiangce = new PopupWindow(mMenuView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindowxiangce.setAnimationStyle(R.style.AnimationFade);
		popupWindowxiangce.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		bt_xiangce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCreateBmpFactory.OpenGallery();
				popupWindowxiangce.dismiss();
			}
		});
		bt_paizhao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCreateBmpFactory.OpenCamera();
				popupWindowxiangce.dismiss();
			}
		});
		bt_quxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowxiangce.dismiss();
			}
		});
		// A touch reaching the popup's root view closes it and clears the field; returning false
		// leaves the event unconsumed.
		mMenuView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindowxiangce != null&& popupWindowxiangce.isShowing()) {
					popupWindowxiangce.dismiss();
					popupWindowxiangce = null;
				}
				return false;
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs only when an Intent came back; getBitmapFilePath turns the request and result codes
		// into a file path.
		if (data != null) {
			String picPath = mCreateBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
			// Only an existing file is decoded and uploaded.
			if (picPath!=null&&new File(picPath).exists()) {
				bmp = mCreateBmpFactory.getBitmapByOpt(picPath);
				// The decoded bitmap is shown at once, before the upload finishes.
				mHandler.sendEmptyMessage(UPDATE_HEADIMG);
				LoginBean loginBean = GJTApplicationManager.getClientUser();
				// The upload address is Configs.headImgUpload formatted with the user id.
				String uplodPath = String.format(Configs.headImgUpload, loginBean.getUserId());
				// uploadFile returns immediately; the transfer runs on its own thread.
				uploadFile(uplodPath, picPath);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// POSTs with a multipart Content-Type header and writes the bytes from upLoad.decodeFileYasuo
	// straight into the body, then reads the reply; any exception ends in a toast posted through
	// mHandler.
	public void uploadFile(final String actionUrl, final String filePath) {
		new Thread(new Runnable() {
			@SuppressWarnings("resource")
			@Override
			public void run() {
				HttpURLConnection con = null;
				DataOutputStream ds = null;
				FileInputStream fStream = null;
				InputStream is = null;
				try {
					String boundary = "*****";
					URL url = new URL(actionUrl);
					con = (HttpURLConnection) url.openConnection();
					con.setDoInput(true);
					con.setDoOutput(true);
					con.setUseCaches(false);
					con.setRequestMethod("POST");
					con.setRequestProperty("Connection", "Keep-Alive");
					con.setRequestProperty("Charset", "UTF-8");
					con.setRequestProperty("Content-Type","multipart/form-data;boundary=" + boundary);
					ds = new DataOutputStream(con.getOutputStream());
					File file = new File(filePath);
					@SuppressWarnings("unused")
					long size = file.length();
					// decodeFileYasuo returns a stream of the compressed image rather than the
					// original file bytes.
					fStream = upLoad.decodeFileYasuo(file);
					int bufferSize = 1024;
					byte[] buffer = new byte[bufferSize];
					int length = -1;
					// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
					while ((length = fStream.read(buffer)) != -1) {
						ds.write(buffer, 0, length);
					}
					fStream.close();
					ds.flush();
					is = con.getInputStream();
					int ch;
					StringBuffer b = new StringBuffer();
					while ((ch = is.read()) != -1) {
						b.append((char) ch);
					}
					// Shows bmp again after the server replied.
					mHandler.sendEmptyMessage(UPDATE_HEADIMG);
					if (popupWindowxiangce != null) {
						popupWindowxiangce.dismiss();
					}
					ds.close();
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("上传失败" + e);
					// mHandler belongs to the thread that built the fragment, so the toast runs
					// there and not on this worker.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "头像上传失败", Toast.LENGTH_SHORT).show();
						}
					});
				} finally {
					// Each stream is closed and the connection dropped on both success and
					// failure.
					FileUtil.closeQuietly(fStream);
					FileUtil.closeQuietly(ds);
					FileUtil.closeQuietly(is);
					if (con != null) {
						con.disconnect();
					}
				}
			}
		}).start();
	}
	// Every view update from a background result goes through here, keyed by msg.what.
	private Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				// Click check-in accepted: sets the flag, label and icon, then shows the server's
				// text.
				case GETDATA_SUCCESS:
					clickFlag = true;
					tv_clickqiandao.setText("已签到");
					iv_clickqiandao.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.clickqiandao));
					Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
					break;
				case GETDATA_FAILURE:
					Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
					break;
				// Voice success sets the flag and icon but leaves the label as it was.
				case GETDATA_SUCCESSVOICE:
					voiceFlag = true;
					iv_voiceqiandao.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.voicesignin1));
					break;
				// Needs at least two numeric strings; 0 means done. With ["0","1"] the voice side
				// shows 已签到 with voiceFlag true and the click side shows 点击签到 with clickFlag
				// false.
				case GETDATA_QIANDAOSTATU:
					int voicestatus = Integer.parseInt(list.get(0));
					if(voicestatus==0){
						tv_voiceqiandao.setText("已签到");
						iv_voiceqiandao.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.voicesignin1));
						voiceFlag = true;
					}else{
						tv_voiceqiandao.setText("声音签到");
						iv_voiceqiandao.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.voicesignin));
						voiceFlag = false;
					}
					int clickstatus = Integer.parseInt(list.get(1));
					if(clickstatus==0){
						tv_clickqiandao.setText("已签到");
						iv_clickqiandao.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.clickqiandao));
						clickFlag = true;
					}else{
						tv_clickqiandao.setText("点击签到");
						iv_clickqiandao.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.clicksignin));
						clickFlag = false;
					}
					break;
				// A points failure shows zero points.
				case GETDATA_JIFENFAILURE:
					myIntegral.setText("积分:0分");
					break;
				case UPDATE_HEADIMG:
					myheadportrait.setImageBitmap(bmp);
					break;
				// Either way the progress layout is hidden; only a true result opens
				// MediaCatalogActivity.
				case ISPERMISSION:
					boolean type = isPermission();
					if (type) {
						if (rl_pb!=null) {
							rl_pb.setVisibility(View.GONE);
						}
						Intent intent = new Intent();
						intent.setClass(context, MediaCatalogActivity.class);
						context.startActivity(intent);
					}else {
						if (rl_pb!=null) {
							rl_pb.setVisibility(View.GONE);
						}
						Toast.makeText(context, "您没有权限",Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
			}
		}
	};
	// Recording popup: the speak button toggles between start and stop, and stop uploads the
	// recording as a voice check-in.
	public void popwindow(View v) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = mInflater.inflate(R.layout.popwindows, null);
		ImageView add = (ImageView) mMenuView.findViewById(R.id.add);
		final ImageView speak = (ImageView) mMenuView.findViewById(R.id.speak);
		final TextView tv_voice_recorder_tip = (TextView) mMenuView.findViewById(R.id.tv_voice_recorder_tip);
		LinearLayout popup = (LinearLayout) mMenuView.findViewById(R.id.popup);
		// ARGB colour: alpha ee over white, so a nearly opaque white panel.
		popup.setBackgroundColor(Color.parseColor("#eeffffff"));
		popup.setPadding(0, 0, 0, 25);
		// The add button is hidden, so its listener below cannot be reached from this popup.
		add.setVisibility(View.GONE);
		popupWindow = new PopupWindow(mMenuView, LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "点击添加", Toast.LENGTH_SHORT).show();
			}
		});
		speak.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// First tap starts recording; the next tap stops it, closes the popup, takes the
				// file path from stopRecording, releases the recorder and uploads.
				if (luYinFlag) {
					luYinFlag =false;
					System.out.println("按下操作");
					tv_voice_recorder_tip.setText("点击停止...");
					// prepare must come before startRecording; a new recorder is made only when
					// the field is null.
					if (recorder!=null) {
						recorder.prepare();
						recorder.startRecording();
					} else {
						recorder = new MyAudioRecorder("voice_qiandao");
						recorder.prepare();
						recorder.startRecording();
					}
				} else {
					luYinFlag =true;
					tv_voice_recorder_tip.setText("按住说话");
					System.out.println("抬起操作");
					speak.setBackgroundResource(R.drawable.speak);
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					mp3Path = recorder.stopRecording();
					recorder.release();
					uploadVoice(mp3Path);
				}
			}
		});
	}
	//----------上传录音信息-------//
	protected void uploadVoice(String mp3Path) {
		// Builds a packed record from a fixed title, the username and "4" in the sixth slot, plus
		// the single recorded path, using Configs.voiceType.
		if (GJTApplicationManager.getClientUser()!=null&&!"".equals(GJTApplicationManager.getClientUser())) {
			String username = GJTApplicationManager.getClientUser().getUsername();
			String[] textInfo = new String[]{"声音签到","",username,"","","4",""};
			ArrayList<String> voicePath = new ArrayList<String>();
			voicePath.add(mp3Path);
			RSSBean bean = FileToZip.pathXML(Configs.voiceType, textInfo, voicePath);
			if (bean!=null&&!"".equals(bean)) {
				// A fresh UUID per upload names both the SharedPreferences file and the task, and
				// is also stored in Configs.uploadUUID.
				fileID = CommonUtil.getUUID();
				Configs.uploadUUID = fileID;
				String dataXmlPath = bean.getDataXmlPath();
				System.out.println("=============== 开始 添加任务 =============== ");
				// addTasks must write the record before getUploadInfo reads it back; the receiver
				// is registered before getUploadInfo starts the service, so early broadcasts are
				// not missed.
				addTasks(fileID,null,dataXmlPath);
				// Drops any earlier receiver so only one listens at a time.
				unregisterUploadReceiver();
				upmanageReceiver = new UploadManagerReceiver();
				filter = new IntentFilter();
				filter.addAction("com.garvavia.guoji.UploadManagerReceiver");
				context.registerReceiver(upmanageReceiver, filter);
				getUploadInfo(fileID);
			} else {
				Toast.makeText(context, "上传失败,请重新录音", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "请先登陆", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onClick(View v) {
		// The check-in cases need a login and a false flag; the login and collect buttons open
		// their screens directly.
		switch (v.getId()) {
			case R.id.myheadportrait:
				boolean islogin = Configs.isLogin(context);
				if (islogin) {
					popwindowXiangce(v);
				}else {
					Toast.makeText(context, "请先登录",Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.bt_login:
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
				break;
			case R.id.clicksignin:
				boolean islogin1 = Configs.isLogin(context);
				if(islogin1){
					// A set clickFlag stops a second request for the same day.
					if(clickFlag){
						Toast.makeText(context, "今天已签过", Toast.LENGTH_SHORT).show();
					}else{
						ClickQiandao();
					}
				}else{
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.voicesignin:
				boolean islogin2 = Configs.isLogin(context);
				if(islogin2){
					// A set voiceFlag stops the recording popup from opening.
					if(voiceFlag){
						Toast.makeText(context, "今天已签过", Toast.LENGTH_SHORT).show();
					}else{
						popwindow(v);
					}
				}else{
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.collect:
				Intent intent1 = new Intent(context, CollectActivity.class);
				startActivity(intent1);
				break;
			default:
				break;
		}
	}

	// Sets biaoshi to 0 before starting the task; GetDateAsyncTask reads the field when it runs,
	// and the callback uses the echoed value to choose the handler code.
	private void ClickQiandao() {
		if (context != null) {
			int state = NetWorkState.getState(context);
			if (state != 3) {
				boolean islogin = Configs.isLogin(context);
				if (islogin) {
					biaoshi=0;
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					String path = String.format(Configs.MyClickQiandao);
					new GetDateAsyncTask().execute(path,userInfo.getSessionId(),userInfo.getAuth());
				} else {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
			}
		}
	}
	// Same flow as ClickQiandao but with biaoshi 1 and the Configs.MyVoiceQiandao address, so a
	// result maps to GETDATA_SUCCESSVOICE.
	private void VoiceQiandao() {
		if (context != null) {
			int state = NetWorkState.getState(context);
			if (state != 3) {
				boolean islogin = Configs.isLogin(context);
				if (islogin) {
					biaoshi=1;
					LoginBean userInfo = GJTApplicationManager.getClientUser();
					String path = String.format(Configs.MyVoiceQiandao);
					new GetDateAsyncTask().execute(path,userInfo.getSessionId(),userInfo.getAuth());
				} else {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, Configs.netWorkFail, Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,  int position, long id) {
		// Positions follow MyGridViewAdapter's order: 0 voice, 1 points, 2 orders, 3 settings, 4
		// catalog after a permission check.
		Intent intent = new Intent();
		switch (position){
			case 0:
				intent.setClass(context, VoiceActivity.class);
				context.startActivity(intent);
				break;
			case 1:
				intent.setClass(context, JifenActivity.class);
				context.startActivity(intent);
				break;
			case 2:
				intent.setClass(context, OrderActivity.class);
				startActivity(intent);
				break;
			case 3:
				intent.setClass(context, SettingActivity.class);
				context.startActivity(intent);
				break;
			case 4:
				boolean islogin = Configs.isLogin(context);
				if(islogin){
					// The progress layout is shown before getPermission; getPermission or the
					// handler hides it on every path.
					rl_pb.setVisibility(View.VISIBLE);
					tv_status.setText("正在获取用户权限...");
					getPermission();
				}else{
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

	// Exactly "true" in the first element's bSuccess gives true and any other accepted string
	// false; when Configs.isList or Configs.isString rejects the data the previous value is
	// returned.
	private boolean isPermission(){
		if (Configs.isList(mCPermission)&&Configs.isString(mCPermission.get(0).getBSuccess())) {
			if (mCPermission.get(0).getBSuccess().equals("true")) {
				permission = true;
			}else{
				permission = false;
			}
		}
		return permission;
	}

	@Override
	public void onResume() {
		// Runs on every resume: the cached user fills the views first, and the status request from
		// initView may overwrite the check-in state when its answer arrives.
		super.onResume();
		System.out.println("我的onResumeonResume");
		if (GJTApplicationManager.getClientUser()!=null) {
			//登陆
			bt_login.setVisibility(View.GONE);
			initView();
			String voiceStatus = GJTApplicationManager.getClientUser().getVoicestatus();
			String clickstatus = GJTApplicationManager.getClientUser().getContentstatus();
			// Both status strings must parse as integers; 0 means the check-in is done.
			int voicestatus = Integer.parseInt(voiceStatus);
			int contentstatus = Integer.parseInt(clickstatus);
			// Credit is shown only when present, e.g. "120" becomes 120分.
			if (GJTApplicationManager.getClientUser().getCredit()!=null) {
				String creditString = GJTApplicationManager.getClientUser().getCredit();
				int	credite = Integer.parseInt(creditString);
				myIntegral.setText(credite+"分");
			}
			tv_thing_type.setText("积分:");
			if(voicestatus==0){
				tv_voiceqiandao.setText("已签到");
				iv_voiceqiandao.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.voicesignin1));
				voiceFlag = true;
			}else{
				tv_voiceqiandao.setText("声音签到");
				iv_voiceqiandao.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.voicesignin));
				voiceFlag = false;
			}
			if(contentstatus==0){
				tv_clickqiandao.setText("已签到");
				iv_clickqiandao.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.clickqiandao));
				clickFlag = true;
			}else{
				tv_clickqiandao.setText("点击签到");
				iv_clickqiandao.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.clicksignin));
				clickFlag = false;
			}
			String avatarPath = GJTApplicationManager.getClientUser().getAvatarPath();
			System.out.println("sss:"+avatarPath);
			myName.setText(GJTApplicationManager.getClientUser().getUsername());
			String trimmedAvatarPath = GJTApplicationManager.getClientUser().getAvatarPath().trim();
			System.out.println("sss:"+trimmedAvatarPath);
			// A non-empty trimmed avatar path is loaded through ImageLoader; otherwise the default
			// head image is used.
			if(GJTApplicationManager.getClientUser().getAvatarPath().trim()!=null
					&&GJTApplicationManager.getClientUser().getAvatarPath().trim()!=""
					&&GJTApplicationManager.getClientUser().getAvatarPath().trim().length()>0){
				load.DisplayImage(GJTApplicationManager.getClientUser().getAvatarPath(), myheadportrait);
			}else{
				myheadportrait.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.defalutheadimg));
			}
		} else {
			//没登陆
			myName.setText("");
			// Logged out: labels are cleared, default icons restored and the login button shown.
			tv_thing_type.setText("");
			myIntegral.setText("");
			tv_voiceqiandao.setText("声音签到");
			tv_clickqiandao.setText("点击签到");
			bt_login.setVisibility(View.VISIBLE);
			iv_voiceqiandao.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.voicesignin));
			iv_clickqiandao.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.clicksignin));
			myheadportrait.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.defalutheadimg));
		}
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onDestroy() {
		// Drops the upload receiver before the fragment goes away.
		unregisterUploadReceiver();
		super.onDestroy();
	}
	private void unregisterUploadReceiver() {
		// unregisterReceiver throws IllegalArgumentException when the receiver is no longer
		// registered, e.g. after it unregistered itself in onReceive; the field is cleared either
		// way.
		if (upmanageReceiver != null && context != null) {
			try {
				context.unregisterReceiver(upmanageReceiver);
			} catch (IllegalArgumentException e) {
				// 已经注销
			}
			upmanageReceiver = null;
		}
	}
	// Sends the click or voice request on a worker thread; mFactory reports the result to
	// setOnClickQiandaoListener.
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void>{
		@Override
		protected Void doInBackground(String... params) {
			mFactory.getClickQiandao(params[0],params[1],params[2],biaoshi);
			return null;
		}
	}
	// Fetches today's check-in state through mInitFactory; the result arrives at the anonymous
	// callback in initView.
	private class GetDateAsyncTaskStatus extends AsyncTask<String, Void, Void>{
		@Override
		protected Void doInBackground(String... params) {
			mInitFactory.getQiandaoStatus(params[0],params[1],params[2]);
			return null;
		}
	}
	@Override
	public void setOnClickQiandaoListener(String s, int code, int biaoshi) {
		// Runs wherever AccessFactory calls it, so it only stores the text and sends a code; a
		// non-null text means success for that kind, null means failure, and any biaoshi other
		// than 0 or 1 is ignored.
		if(biaoshi==0){
			if(s!=null){
				status = s;
				mHandler.sendEmptyMessage(GETDATA_SUCCESS);
			}else{
				mHandler.sendEmptyMessage(GETDATA_FAILURE);
			}
		}else if(biaoshi==1){
			if(s!=null){
				status = s;
				mHandler.sendEmptyMessage(GETDATA_SUCCESSVOICE);
			}else{
				mHandler.sendEmptyMessage(GETDATA_FAILURE);
			}
		}
	}

	/**
	 * 添加记录
	 * @param uuid  文件名
	 * @param object  未使用
	 * @param dataXmlPath  xml全路径
	 */
	protected void addTasks(String uuid, Object object, String dataXmlPath) {
		// One SharedPreferences file per task, starting with zero length and uploaded size, an
		// empty path, not finished and status 0; commit writes synchronously, so getUploadInfo can
		// read it right after.
		SharedPreferences preferences = context.getSharedPreferences(uuid, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = preferences.edit();
		ed.putString("task_name", uuid);
		ed.putString("task_length", "0");
		ed.putString("task_upsize", "0");
		ed.putString("task_path", "");
		ed.putString("data_xml_path", dataXmlPath);
		ed.putBoolean("task_isok", false);
		ed.putInt("task_statu", 0);
		ed.commit();
	}

	/**
	 * 根据文件名从sheardpreference中取出数据整合taskinfo
	 * @param uuidName
	 */
	protected void getUploadInfo(String uuidName) {
		// Reads the task record back; an empty name or XML path, or an XML file that ParseXML
		// cannot read, queues nothing.
		SharedPreferences preferences = context.getSharedPreferences(uuidName, Context.MODE_PRIVATE);
		String task_name = preferences.getString("task_name", "");
		String task_path= preferences.getString("task_path", "");
		String task_length = preferences.getString("task_length", "");
		String task_upsize = preferences.getString("task_upsize", "");
		boolean task_isok = preferences.getBoolean("task_isok",false);
		String dataXmlPath = preferences.getString("data_xml_path", "");
		int task_statu = preferences.getInt("task_statu",0);
		if(!"".equals(task_name) && !"".equals(dataXmlPath) ){
			File dataXmlFile = new File(dataXmlPath);
			RSSBean bean = ParseXML.getCaoGaoMsg(dataXmlFile);
			if (bean!=null) {
				taskInfo = new TaskInfo();
				taskInfo.setTask_title(bean.getTitle());
				taskInfo.setTask_name(task_name);
				taskInfo.setTask_path(task_path);
				taskInfo.setDataXmlPath(dataXmlPath);
				taskInfo.setTask_length(task_length);
				taskInfo.setTask_upsize(task_upsize);
				taskInfo.setTask_isok(task_isok);
				taskInfo.setTask_statu(task_statu);
				taskInfo.getTask_statu();
				// The stored status is replaced with -1 before the task is queued.
				taskInfo.setTask_statu(-1);
				init(taskInfo);
			}
		}
	}

	private void init(TaskInfo taskInfo) {
		// A task is added only when no queued task has the same name; the service is started in
		// every case with Configs.voiceType as its tag.
		if (MainService.allTask.size()>0) {
			// 只在队列里还没有同名任务时加入
			boolean exists = false;
			for (int i = 0; i < MainService.allTask.size(); i++) {
				TaskInfo info = MainService.allTask.get(i);
				if(info.getTask_name().equals(taskInfo.getTask_name())){
					exists = true;
					break;
				}
			}
			if (!exists) {
				MainService.allTask.add(taskInfo);
			}
		} else {
			MainService.allTask.add(taskInfo);
		}
		Intent intent = new Intent();
		intent.setClass(context, MainService.class);
		intent.putExtra("tag", Configs.voiceType);
		context.startService(intent);
	}
	// Reacts to the upload service's `what` codes: 0 start, 4 success, 6 failure, 3 connection
	// failure; on 4, 6 and 3 it unregisters itself, and any other code is ignored.
	private class UploadManagerReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without a "what" extra reads as 0 and shows the start toast.
			int what = intent.getIntExtra("what", 0);
			System.out.println("what=="+what);
			switch (what) {
				case 0:
					Toast.makeText(context, "开始上传", Toast.LENGTH_SHORT).show();
					break;
				case 4:
					System.out.println("===========================上传成功============================");
					Toast.makeText(context, "声音签到成功", Toast.LENGTH_SHORT).show();
					voiceFlag = true;
					popupWindow.dismiss();
					context.unregisterReceiver(this);
					iv_voiceqiandao.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.voicesignin1));
					tv_voiceqiandao.setText("已签到");
					break;
				case 6:
					System.out.println("====================================上传失败=========================");
					context.unregisterReceiver(this);
					Toast.makeText(context, "上传失败,请重新录音", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(context, "链接失败", Toast.LENGTH_SHORT).show();
					context.unregisterReceiver(this);
					break;
				default:
					break;
			}
		}
	}
}
