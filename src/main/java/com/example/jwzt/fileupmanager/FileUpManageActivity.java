/*
 * Shows the upload queue and connects it to FileUploadService. onCreate builds the list UI first
 * and then loads tasks. A draft passed in the Intent is registered in SharedPreferences, then
 * every registered task is read back and either marked finished or handed to init, which queues it
 * in the service's static allTask list and starts the service. The service reports back through
 * refresh, whose cases save progress to each task's own preferences file and update the matching
 * row. Rows are matched by task name throughout, and the list object is shared with the static
 * Configs.adapter, so each row change is followed by a notify on that adapter.
 */
package com.example.jwzt.fileupmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.RSSBean;
import com.garvavia.core.datedeal.bean.TaskInfo;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.utils.CommonUtil;
import com.garvavia.utils.FileUtil;
import com.garvavia.utils.SendRequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 上传管理
 */
public class FileUpManageActivity extends Activity implements IWeiboActivity{
	
	/**
	 * Index file: "dataNum" holds the task count as a string, and keys "data1" to "dataN" hold the
	 * UUID that names each task's own preferences file.
	 */
	private SharedPreferences MyPreferences;
	private String PREFERENCES_NAME = "JWZT_Tasks";
	
	private ImageButton back;
	private ImageButton editer;
	private ImageButton manager;
	private ListView listView;
    /**
     * Backing list for the rows; the same object is handed to the adapter, and refresh and the
     * click handlers edit its elements in place.
     */
    private List<TaskInfo> list = new ArrayList<TaskInfo>();
	
    private RSSBean xmlMsgBean;
	
	/**
	 * refresh switches on these codes in its first parameter; NO_FILE and FILE_UP_FIAL only show a
	 * toast and leave the list alone.
	 */
	public static final int CREATE_OVER = 0;// 初始化任务完成
	public static final int UI_REFRESH_STATUS = 1;// UI刷新状态
	public static final int ERROR_CONNECTION = 2;// 网络异常
	public static final int NO_FILE = 3;// 没有所要上传的文件
	public static final int FILE_UP_OVER = 4;// 文件上传成功
	public static final int FILE_UP_SIZE = 5;// 收到读取的跬步
	public static final int FILE_UP_FIAL = 6;// 上传失败
	
	/**
	 * Only CREATE_OVER is acted on: it points the shared adapter at this activity's list and
	 * redraws; other message codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CREATE_OVER:
				Configs.adapter.setList(list);
				Configs.adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before super.onCreate and setContentView, because
		// window features must be set before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fileup);
		
		// findView runs first so Configs.adapter already wraps list; rows that initData adds
		// afterwards appear at the first layout without a setList call.
		findView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * 初始化所有任务（include 草稿箱）
	 */
	@SuppressWarnings("unused")
	private void initData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras(); // 草稿箱
		// A draft arrives as an RSSBean under "bean"; it gets a fresh UUID and is recorded by
		// addTasks before the index is read below, so the loop picks it up like any stored task.
		if(null != bundle){
			xmlMsgBean = (RSSBean) bundle.get("bean");
			if (null != xmlMsgBean) {
				String FileID = CommonUtil.getUUID();
				String dataXmlPath = xmlMsgBean.getDataXmlPath();
				System.out.println("=============== 开始 添加任务 =============== ");
				addTasks(FileID, null, dataXmlPath);
			}
		}
		
		MyPreferences = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
		String data = MyPreferences.getString("dataNum", "");
		if (null != data && !"".equals(data)) {
			int num = Integer.parseInt(data);
			System.out.println("sssssssNum:" + num);
			// Index keys run from data1 to dataN inclusive; for dataNum "2" the loop reads data1
			// and data2. Keys removed by a delete come back empty and are skipped.
			for (int i = 1; i < num + 1; i++) {
				String uuidName = MyPreferences.getString("data" + i, "");
				System.out.println("ssssssuuidName:" + uuidName);
				if (null != uuidName && !"".equals(uuidName)) {
					SharedPreferences preferences = getSharedPreferences(uuidName, MODE_PRIVATE);
					String task_name = preferences.getString("task_name", "");
					String task_path = preferences.getString("task_path", "");
					String task_length = preferences.getString("task_length", "");
					String task_upsize = preferences.getString("task_upsize", "");
					String task_statu = preferences.getString("task_statu", "");
					boolean task_isOK = preferences.getBoolean("task_isok", false);
					String dataXmlPath = preferences.getString("data_xml_path", "");
					
					// A task is only shown when it has a name and its draft XML still parses into
					// an RSSBean through CommonActivity.getCaoGaoMsg; that bean supplies the row
					// title.
					if(!"".equals(task_name) && !"".equals(dataXmlPath)) {
						File dataXmlfile = new File(dataXmlPath);
						RSSBean userBean = CommonActivity.getCaoGaoMsg(dataXmlfile);
						if(null != userBean) {
							TaskInfo been = new TaskInfo();
							been.setTask_title(userBean.getTitle());
							been.setTask_name(task_name);
							been.setTask_path(task_path);
							been.setTask_length(task_length);
							been.setTask_upsize(task_upsize);
							been.setTask_isok(task_isOK);
							System.out.println("setTask_isok===" + task_isOK);
							been.setDataXmlPath(dataXmlPath);
							been.setDataNum("data" + i);
							// Completion is judged by comparing the stored strings. A task just
							// made by addTasks has no task_length yet, while its upsize is "0", so
							// it is unfinished, gets status -1 and goes to init. Length "1024"
							// with upsize "1024" shows as complete (3) and is not restarted.
							if (!been.getTask_length().equals(been.getTask_upsize())) {
								been.setTask_statu(-1);
								// init is still called for a duplicate name; init itself skips
								// queuing a name the service already holds.
								if(!isreat(been)) {
									list.add(been);
									System.out.println("ssssssssss:1");
								}
								init(been);
							} else {
								been.setTask_statu(3);
								list.add(been);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 检查是否有重复
	 * @param been
	 * @return
	 */
	private boolean isreat(TaskInfo been) {
		// Linear scan by task name: true at the first matching row, false for an empty list.
		boolean repeated=false;
		for (int i = 0; i < list.size(); i++) {
			if(been.getTask_name().equals(list.get(i).getTask_name())){
				repeated=true;
				break;
			}
		}
		return repeated;
	}
	
	private void findView() {
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(backListener);
		editer = (ImageButton) findViewById(R.id.editer);
		manager = (ImageButton) findViewById(R.id.manager);
		manager.setClickable(false);
		
		listView = (ListView) findViewById(R.id.lv);
		// Stored in the static Configs.adapter, which mHandler and refresh use; each creation of
		// the activity replaces the previous instance.
		Configs.adapter = new FileUpAdapter(this, list);
		System.out.println("adapterdizhi:" + Configs.adapter);
		listView.setAdapter(Configs.adapter);
		
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
				TaskInfo taskInfos = list.get(arg2);
				// Clicks move a task through its states: uploading (1) pauses, paused (2) resumes
				// and failed (4) retries. Complete (3) and creating (-1) leave the row unchanged.
				switch (taskInfos.getTask_statu()) {
				case 1: // 正在上传 --》 点击列表项 =》 暂停
					taskInfos.setTask_statu(2);
					list.set(arg2, taskInfos);
					Configs.adapter.setList(list);
					Configs.adapter.notifyDataSetChanged();
					// 设置 该任务状态为 停止状态 （在 服务中终止该线程的启动）
					for (int i = 0; i < FileUploadService.allTask.size(); i++) {
						TaskInfo taskInList = FileUploadService.allTask.get(i);
						if(taskInList.getTask_name().equals(taskInfos.getTask_name())) {
							taskInList.setTaskStatus(1); // 不为 0 既可
						}
					}
					break;
				case 2: // 暂停 --》 点击列表项 =》 恢复上传
					// Resuming only happens when getTaskstop() is 0; otherwise the click leaves
					// the row paused.
					if(taskInfos.getTaskstop()==0){
						taskInfos.setTask_statu(1);
						list.set(arg2, taskInfos);
						Configs.adapter.setList(list);
						Configs.adapter.notifyDataSetChanged();
						
						// indexOf compares with equals, so a task still held in allTask is not
						// restarted; otherwise its flag is reset to 0 and init queues it and
						// starts the service again.
						if(FileUploadService.allTask.indexOf(taskInfos) <= -1) {
							taskInfos.setTaskStatus(0);
							init(taskInfos);
						}
					}
					
					break;
				case 3: // 上传完成
					String Xmlpath = taskInfos.getDataXmlPath();
					File file = new File(Xmlpath);
					RSSBean userBean = CommonActivity.getCaoGaoMsg(file);
					Bundle bund = new Bundle();
					
					break;
				case 4: // 上传失败 --》 点击列表项 =》 重新上传
					taskInfos.setTask_statu(1);
					list.set(arg2, taskInfos);
					Configs.adapter.setList(list);
					Configs.adapter.notifyDataSetChanged();
					
					// Same requeue step as a resume, without the getTaskstop check.
					if(FileUploadService.allTask.indexOf(taskInfos) <= -1) {
						taskInfos.setTaskStatus(0);
						init(taskInfos);
					}
					
					break;
				default:
					break;
				}
			}
		});
		
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, final View arg1, final int arg2, long arg3) {
				new AlertDialog.Builder(FileUpManageActivity.this)
				.setTitle("操作选项")
				.setItems(new CharSequence[] { "删除", "取消" }, new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// Deletion order: drop the task from the service queue, delete its
							// files, unregister it from the index, wipe its own preferences, then
							// remove the row.
							TaskInfo taskInfo = list.get(arg2);
									// 从正在执行的任务中移除该任务 (by name: an earlier opening may have queued its own copy)
									for (Iterator<TaskInfo> iterator = FileUploadService.allTask.iterator(); iterator.hasNext();) {
										if (iterator.next().getTask_name().equals(taskInfo.getTask_name())) {
											iterator.remove();
										}
									}
									String dataXmlPath = taskInfo.getDataXmlPath();
									File xmlFile = new File(dataXmlPath);
									// When the main XML exists, three draft files are deleted: the
									// XML itself, its "-copy.xml" sibling, and the same path with
									// "uploading" replaced by "caogao". If the XML is gone, none
									// of them is touched.
									String copyFile = dataXmlPath.replace(".xml", "-copy.xml");
									if(xmlFile.exists()) {
										FileUtil.delFile1(dataXmlPath);
										FileUtil.delFile1(copyFile);
										FileUtil.delFile1(dataXmlPath.replace("uploading", "caogao"));
									} else {
										System.out.println("%%%%%%%%%%%%  *任务对应的 稿件xml 不存在*  %%%%%%% %%%%%");
									}
									
									
									SharedPreferences preferences = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
									// The UUID must be read before the index key is removed below,
									// because it names the per-task preferences file cleared
									// afterwards.
									String uuidName = preferences.getString(taskInfo.getDataNum(), "");
									
									// The task's own key goes; the counter stays, since initData
									// skips keys that are gone and addTasks counts on from it.
									SharedPreferences.Editor ed = preferences.edit();
									ed.remove(taskInfo.getDataNum());
									ed.commit();
									
									//清除缓存
									SharedPreferences preferences2 = getSharedPreferences(uuidName, MODE_PRIVATE);
									ed = preferences2.edit();
									ed.clear();
									ed.commit();

									
									// The row is removed by the position captured at the long
									// click, after its files and preferences are handled.
									list.remove(arg2);
									Configs.adapter.notifyDataSetChanged();
									
									//删除rar包
									File file2 = new File(taskInfo.getTask_path());
									// The task_path file is deleted last; the printed exists()
									// result shows whether the delete took effect.
									file2.delete();
									System.out.println("删除 rar 包:" + file2.exists());
									
									Toast.makeText(getApplicationContext(), "已删除", Toast.LENGTH_SHORT).show();
							default:
								break;
						}
					}
				}).show();
				return true;
			}
		});
	}
	
	private OnClickListener backListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	// 添加任务并保存到 sp
	private void addTasks(String uuid, File zipfile, String dataXmlPath) {
		// Appends a task to the index: with dataNum "3" it writes dataNum "4" and data4 = uuid,
		// and with no count yet it starts at "1". Deletes keep the counter, so a new key never
		// reuses a removed one. The UUID-named file gets task_name, task_upsize "0", task_isok
		// false and the XML path; refresh(CREATE_OVER) adds task_path and task_length later.
		SharedPreferences MyPreferences = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
		SharedPreferences.Editor ed = MyPreferences.edit();
		String data = MyPreferences.getString("dataNum", "");
		if (null != data && !"".equals(data)) {
			int num = Integer.parseInt(data);
			ed.remove("dataNum");
			ed.putString("dataNum", (num + 1) + "");
			ed.putString("data" + (num + 1), uuid);
			ed.commit();

			SharedPreferences preferences = getSharedPreferences(uuid, MODE_PRIVATE);
			SharedPreferences.Editor eddd = preferences.edit();
			eddd.putString("task_name", uuid);
			eddd.putString("task_upsize", "0");
			eddd.putBoolean("task_isok", false);
			eddd.putString("data_xml_path", dataXmlPath);
			eddd.commit();
		} else {
			ed.putString("dataNum", "1");
			ed.putString("data" + 1, uuid);
			ed.commit();

			SharedPreferences preferences = getSharedPreferences(uuid, MODE_PRIVATE);
			SharedPreferences.Editor eddd = preferences.edit();
			eddd.putString("task_name", uuid);
			eddd.putString("task_upsize", "0");
			eddd.putBoolean("task_isok", false);
			eddd.putString("data_xml_path", dataXmlPath);
			eddd.commit();
		}
	}
	
	@Override
	public void init(TaskInfo taskInfo) {
		// The task is appended to allTask, with this activity appended to allActivity alongside
		// it, only when no queued task has the same name. Either way the upload type is set to the
		// live type and the service is started; a running service just receives another start
		// request.
		if(FileUploadService.allTask.size() > 0) {
			boolean found = false;
			for(int i=0; i<FileUploadService.allTask.size(); ++i) {
				TaskInfo info = FileUploadService.allTask.get(i);
				if(info.getTask_name().equals(taskInfo.getTask_name())) {
					found = true;
				}
			}
			if(!found) {
				FileUploadService.allTask.add(taskInfo);
				FileUploadService.allActivity.add(this);
			}
		} else {
			FileUploadService.allTask.add(taskInfo);
			FileUploadService.allActivity.add(this);
		}
		Configs.uploadTypeTag = Configs.liveType;
		Intent it = new Intent(getApplicationContext(), FileUploadService.class);
		startService(it);
	}
	
	@SuppressWarnings("unused")
	@Override
	public void refresh(Object... param) {
		boolean flag = false;
		// param[0] is the Integer code; except for NO_FILE and FILE_UP_FIAL, param[1] is the
		// reporting TaskInfo, and rows are found by its task name.
		switch ((Integer) param[0]) {
		case CREATE_OVER: // 任务创建完成
			TaskInfo tinfo = (TaskInfo) param[1];
			String uuid = tinfo.getTask_name();
			System.out.println("rar包文件创建完毕后返回的值：");
			System.out.println("UUID = " + uuid);
			System.out.println("rar-path = " + tinfo.getTask_path());
			System.out.println("rar-length = " + tinfo.getTask_length());
			
			// Saving path and length here lets a later initData compare task_length with
			// task_upsize for this task.
			SharedPreferences preferences1 = getSharedPreferences(uuid, MODE_PRIVATE);
			SharedPreferences.Editor ed = preferences1.edit();
			ed.putString("task_path", tinfo.getTask_path());
			ed.putString("task_length", tinfo.getTask_length());
			ed.commit();
			
			for (int i = 0; i < list.size(); i++) {
				TaskInfo info = list.get(i);
				if (tinfo.getTask_name().equals(info.getTask_name())) {
					info.setTask_statu(1);
					list.set(i, info);
					Configs.adapter.setList(list);
					Configs.adapter.notifyDataSetChanged();
				}
			}
			
			break;
		case UI_REFRESH_STATUS: // 上传过程中，显示上传进度
			TaskInfo taskInfo = (TaskInfo) param[1];
			
			for (int i = 0; i < list.size(); i++) {
				TaskInfo info = list.get(i);
				if (taskInfo.getTask_name().equals(info.getTask_name())) {
					
					System.out.println("aaaaaaaaaa:" + taskInfo.getTask_length());
					System.out.println("aaaaaaaaaaaaaaa:" + taskInfo.getLength());
					
					// Progress is shown from the reported values but not saved here; FILE_UP_SIZE
					// is the case that writes task_upsize.
					info.setTask_length(taskInfo.getTask_length());
					info.setTask_upsize(taskInfo.getLength() + "");
					info.setTask_statu(1);
					list.set(i, info);
					Configs.adapter.setList(list);
					Configs.adapter.notifyDataSetChanged();
				}
			}
			
			break;
		case ERROR_CONNECTION: // 网络异常
			TaskInfo errorTask = (TaskInfo) param[1];
			
			// With a null task the toast still shows, but the null checks in both loop conditions
			// skip the queue removal and the row update.
			if (null != errorTask) {
				SharedPreferences preferences = getSharedPreferences(errorTask.getTask_name(), MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.remove("task_upsize");
				editor.putString("task_upsize", errorTask.getLength() + "");
				editor.commit();
			}
			
			Toast.makeText(getApplicationContext(), "网络连接异常，请稍后再试...", Toast.LENGTH_LONG).show();
			// 从正在执行的任务中移除该任务
			for (int i = 0; null != errorTask && i < FileUploadService.allTask.size(); i++) {
				TaskInfo taskInList = FileUploadService.allTask.get(i);
				if(taskInList.getTask_name().equals(errorTask.getTask_name())) {
					FileUploadService.allTask.remove(taskInList);
				}
			}

			for (int i = 0; null != errorTask && i < list.size(); i++) {
				TaskInfo errorinfo = list.get(i);
				if (errorinfo.getTask_name().equals(errorTask.getTask_name())) {
					// The row is marked failed (4), so a click on it retries through init.
					errorinfo.setTask_statu(4);
					list.set(i, errorinfo);
					Configs.adapter.setList(list);
					Configs.adapter.notifyDataSetChanged();
				}
			}
			break;
		case NO_FILE: // 文件不存在
			Toast.makeText(getApplicationContext(), "所要上传的文件不存在（路径更改 或者 已经删除）...", Toast.LENGTH_LONG).show();
			break;
		case FILE_UP_OVER: // 上传完成
			System.out.println("shangchuanwancheng：上传完成");
			
			//上传结束后，返回页面 上传完成 3
			TaskInfo taskInfo3 = (TaskInfo) param[1];
			String net_status = "";
			// The server is told that "<uuid>.zip" finished. The reply "3" counts as success and
			// "0" as failure; any other reply changes neither preferences, queue nor row.
			String topicfile = taskInfo3.getTask_name() + ".zip";
			net_status = SendRequestManager.sendUpOverRequest(net_status, topicfile);
			if ("3".equals(net_status)) {
				flag = true;
			}
			if ("0".equals(net_status)) {
				flag = false;
			}
			if (flag) {
				// On success task_isok is stored as true and task_statu removed from the task's
				// preferences, then the task leaves allTask and its row shows complete (3).
				SharedPreferences preferences = getSharedPreferences(taskInfo3.getTask_name(), MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("task_isok", true);
				editor.remove("task_statu");
				editor.commit();
				
				taskInfo3.setTask_isok(true);
				
				System.out.println("renwudaxiao1:" + FileUploadService.allTask.size());

				for (Iterator<TaskInfo> iterator = FileUploadService.allTask.iterator();iterator.hasNext();) {
					TaskInfo task = iterator.next();
					String taskName = task.getTask_name();
					if (taskName.equals(taskInfo3.getTask_name())) {
						iterator.remove();
					}
				}
				
				System.out.println("renwudaxiao2:" + FileUploadService.allTask.size());
				
				for (int i = 0; i < list.size(); i++) {
					TaskInfo info = list.get(i);
					if (taskInfo3.getTask_name().equals(info.getTask_name())) {
						info.setTask_statu(3);
						list.set(i, info);
						Configs.adapter.setList(list);
						Configs.adapter.notifyDataSetChanged();
					}
				}
			}
			// A "0" reply removes the task from the queue and marks its row failed (4) so a click
			// uploads it again; the task's preferences stay as they were.
			if ("0".equals(net_status)) {
				Toast.makeText(this, "上传失败，请重试.", Toast.LENGTH_SHORT).show();
				
				System.out.println("renwudaxiao1:" + FileUploadService.allTask.size());
				for (Iterator<TaskInfo> iterator = FileUploadService.allTask.iterator();iterator.hasNext();) {
					TaskInfo task = iterator.next();
					String taskName = task.getTask_name();
					if (taskName.equals(taskInfo3.getTask_name())) {
						iterator.remove();
					}
				}
				
				System.out.println("renwudaxiao2:" + FileUploadService.allTask.size());

				for (int i = 0; i < list.size(); i++) {
					
					TaskInfo info = list.get(i);
					if (info.getTask_name().equals(taskInfo3.getTask_name())) {
						info.setTask_statu(4);
						list.set(i, info);
						Configs.adapter.setList(list);
						Configs.adapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case FILE_UP_SIZE: // 保存已上传大小并更新进度
			TaskInfo taskInfo5 = (TaskInfo) param[1];
			// Each size report overwrites task_upsize, so the next initData compares task_length
			// with the last saved size, and the row's bar is updated from the same values.
			SharedPreferences reSizePre = getSharedPreferences(taskInfo5.getTask_name(), MODE_PRIVATE);
			SharedPreferences.Editor edit = reSizePre.edit();
			edit.remove("task_upsize");
			edit.putString("task_upsize", taskInfo5.getLength() + "");
			edit.commit();
			
			// 更新上传进度
			for (int i = 0; i < list.size(); i++) {
				TaskInfo info = list.get(i);
				if (taskInfo5.getTask_name().equals(info.getTask_name())) {
					info.setTask_length(taskInfo5.getTask_length());
					info.setTask_upsize(taskInfo5.getLength() + "");
					info.setTask_statu(1);
					list.set(i, info);
					Configs.adapter.setList(list);
					Configs.adapter.notifyDataSetChanged();
				}
			}
			break;
		case FILE_UP_FIAL: // 上传失败
			// Only a toast; queue and row status are left to the other cases.
			Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
				break;
		default:
			break;
		}
	}

}
