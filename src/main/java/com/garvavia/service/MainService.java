/*
 * A started Service that spawns a worker thread on each start. The worker packages the files of
 * the first queued TaskInfo into one file, asks the server how much of it is already stored, and
 * streams the rest in an HTTP POST. The static allTask list is the shared queue and also the lock,
 * so uploads run one at a time. Results reach other components as broadcasts whose "what" extra is
 * 0 packaged, 1 progress, 2 error, 3 no file or no task, 4 finished, or 6 rejected. One static
 * timer posts progress, and stopTimer resets it so the next upload can schedule a new one.
 */
package com.garvavia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.TaskInfo;
import com.garvavia.core.datedeal.bean.UploadedInfo;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.utils.FileUtil;
import com.garvavia.utils.ImageLoaderHead;
import com.garvavia.utils.ParseXML;
import com.garvavia.utils.SendRequestManager;
import com.garvavia.utils.ServerMsgInfo;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainService extends Service {
	
	private  ImageLoaderHead upLoad;
	
	
	/**
	 * Holds the server's reply to the upload request; it is reset to null before each request, so
	 * a missing session leaves it null and the task is dropped.
	 */
	private  ServerMsgInfo smInfo;
	
	/**
	 * Workers take element 0 while holding this list's lock. A task stays in the list while
	 * uploading, and removing it from elsewhere ends the send loop at its next chunk.
	 */
	public static  List<TaskInfo> allTask =new ArrayList<TaskInfo>();
	
	public static  String serverAddress;
	
	public static boolean isrun=true;
	
	private  String tag;
	
	private static Timer timer=null;
	private static TimerTask timerTask=null;
	/**
	 * 2 means no progress task is scheduled and 3 means one is; stopTimer sets it back to 2.
	 */
	private static int timerState=2;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
			if (intent!=null) {
				tag = intent.getStringExtra("tag");
			}
			upLoad = new ImageLoaderHead(this);

		
			System.out.println("================线程启动===============");
			addTask(tag);
	}

	/**
	 * Every case sends the same broadcast with the TaskInfo from msg.obj, differing only in the
	 * "what" extra. Codes 5 and above 6 are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Intent tent = new Intent();
				tent.setAction("com.garvavia.guoji.UploadManagerReceiver");
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", (TaskInfo) msg.obj);
				tent.putExtras(bundle);
				tent.putExtra("what", 0);
				sendBroadcast(tent);
				break;
			case 1:
				Intent intentone = new Intent();
				intentone.setAction("com.garvavia.guoji.UploadManagerReceiver");
				Bundle bundleone = new Bundle();
				bundleone.putSerializable("info", (TaskInfo) msg.obj);
				intentone.putExtras(bundleone);
				intentone.putExtra("what", 1);
				sendBroadcast(intentone);

				
				break;
			case 2:
				Intent intenttwo = new Intent();
				intenttwo.setAction("com.garvavia.guoji.UploadManagerReceiver");
				Bundle bundletwo = new Bundle();
				bundletwo.putSerializable("info", (TaskInfo) msg.obj);
				intenttwo.putExtras(bundletwo);
				intenttwo.putExtra("what", 2);
				sendBroadcast(intenttwo);

				break;
			case 3:
				Intent intentthree = new Intent();
				intentthree.setAction("com.garvavia.guoji.UploadManagerReceiver");
				Bundle bundlethree = new Bundle();
				bundlethree.putSerializable("info", (TaskInfo) msg.obj);
				intentthree.putExtras(bundlethree);
				intentthree.putExtra("what", 3);
				sendBroadcast(intentthree);
				break;
			case 4:
				Intent intentfour = new Intent();
				intentfour.setAction("com.garvavia.guoji.UploadManagerReceiver");
				Bundle bundlefour = new Bundle();
				bundlefour.putSerializable("info", (TaskInfo) msg.obj);
				intentfour.putExtras(bundlefour);
				intentfour.putExtra("what", 4);
				sendBroadcast(intentfour);
				break;
			case 6:
				Intent intentsix = new Intent();
				intentsix.setAction("com.garvavia.guoji.UploadManagerReceiver");
				Bundle bundlesix = new Bundle();
				bundlesix.putSerializable("info", (TaskInfo) msg.obj);
				intentsix.putExtras(bundlesix);
				intentsix.putExtra("what",6);
				sendBroadcast(intentsix);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The constructor argument is stored; run and doTask read the tag of the request that started this thread.
	 */
	public class MyThread extends  Thread{

		private final String tag;

		public MyThread(String tag) {
			super();
			this.tag = tag;
		}

		public void run() {
			// The lock is held for the whole of doTask, so threads started by repeated onStart
			// calls wait and then each take the current head.
			synchronized (allTask) {
				if (allTask.size()>0) {
					TaskInfo lastTask = allTask.get(0);
					try {
						doTask(tag,lastTask);
					} catch (Exception e) {
						e.printStackTrace();
						allTask.remove(lastTask);
						Message msgs = handler.obtainMessage();
						msgs.what = 2;
						msgs.obj = lastTask;
						handler.sendMessage(msgs);
					}
				}
			}
			super.run();
		}
		
		public void doTask(String tag,TaskInfo task) throws Exception{
			
			if (task!=null) {
				
				File xmlfile = new File(task.getDataXmlPath());
				
				// Directory part of the XML path, for example "/a/b/data.xml" gives "/a/b". A path
				// without a slash makes substring(0, -1) throw, which is handled in run.
				String dirfile = xmlfile.getPath().substring(0, xmlfile.getPath().lastIndexOf("/"));
				if (tag.equals(Configs.voiceType)) {
					File zip = new File(dirfile+"/"+ "myVoice" +".zip");
				}else {
					File zip = new File(dirfile+"/"+ "myLive" +".zip");
				}	
				
				ArrayList<String> svgList =  ParseXML.getCaoGaoMsg(xmlfile).getList();
				
				// The copy sits beside the XML: "/a/b/data.xml" becomes "/a/b/data-copy.xml".
				// replace changes every ".xml" in the path, not only the suffix.
				svgList.add(new File(xmlfile.getPath().replace(".xml", "-copy.xml")).getPath());
				
				File sendUpLoadFile = FileUtil.packageFile(Configs.uploadUUID, dirfile, svgList);
				
				
				if (sendUpLoadFile.exists()) {
					// The length is stored as text and later compared with the bytes sent, to
					// decide whether the upload completed.
					task.setTask_length(sendUpLoadFile.length()+"");
					task.setTask_path(sendUpLoadFile.getPath());
					
					
					Message fileOver = handler.obtainMessage();
					fileOver.what = 0;
					fileOver.obj = task;
					if (handler != null) {
						handler.sendMessage(fileOver);
					}
					
					String sessionId = GJTApplicationManager.getClientUser().getSessionId();
					String auth = GJTApplicationManager.getClientUser().getAuth();
					smInfo = null;
					
					// Both the session id and the auth value must be non-empty; otherwise no
					// request is made and the task is dropped below without any broadcast.
					if (sessionId!=null && !"".equals(sessionId)&&auth!=null && !"".equals(auth)) {
						
						
						System.out.println("diandainxuchuan:" + sendUpLoadFile.getName()+":"+sendUpLoadFile.length());
						smInfo = SendRequestManager.sendUpRequest(tag,sendUpLoadFile.getName(),sendUpLoadFile.length(),sessionId,auth);
					}
					
					if (smInfo==null) {
						allTask.remove(task);
						return;
					}
					HttpURLConnection con = null;
					OutputStream ds = null;
					RandomAccessFile fStream = null;
					InputStream is = null;
					
					try {
                      
						// the server reports how many bytes it already has; upload resumes from there
						int backPoints = Integer.parseInt(smInfo.getBreakpoints());
						String actionUrl="";
						System.out.println("diandainxuchuan:" + sendUpLoadFile.getName()+":"+sendUpLoadFile.length()+":"+backPoints);
						// The endpoint is chosen by tag. A tag matching none of the three leaves
						// the URL empty, so new URL throws and the catch below broadcasts code 2.
						if(tag.equals(Configs.voiceType)){
							actionUrl=Configs.ICON_URL+"/mobile_app/service/HuiDianService?functionName=upload&op=UpLoadFile&" +
							"filename="+smInfo.getFilename()+"&filelength="+ sendUpLoadFile.length();
						}else if(tag.equals(Configs.liveType)){
							actionUrl=Configs.ICON_URL+"/mobile_app/service/HuiDianService?functionName=uploadBreakPoint&op=UpLoadFile&filename="+smInfo.getFilename()+"&filelength="+ sendUpLoadFile.length()+"&uid=12";
						}else if(tag.equals(Configs.commentType)){
							actionUrl=Configs.ICON_URL+"/mobile_app/service/HuiDianService?functionName=liveComment&op=UpLoadFile&filename="+smInfo.getFilename()+"&filelength="+ sendUpLoadFile.length();
						}
						System.out.println("我是上传文件的详细信息==================================="+actionUrl);
						URL url = new URL(actionUrl);
						con = (HttpURLConnection) url.openConnection();
						if (sessionId!=null) {
							sessionId = "JSESSIONID="+sessionId+";jchome_auth="+auth;
							
							con.setRequestProperty("cookie",sessionId  );
						}
						con.setDoInput(true);
						con.setDoOutput(true);
						con.setRequestProperty("Content-Type", "text/xml");
						con.setUseCaches(false);
						con.setRequestMethod("POST");
						con.setInstanceFollowRedirects(true);
						
						// Chunked mode streams the body without buffering it or needing a
						// Content-Length, which would differ from the file length after the seek.
						con.setChunkedStreamingMode(128 * 1024);
						con.connect();
						
						ds =  con
								.getOutputStream();
						
						
						fStream = new RandomAccessFile(sendUpLoadFile, "rw");

						// Skips the bytes the server already holds. For example, a 500000-byte
						// file with breakpoint 200000 sends the remaining 300000 bytes, and
						// downloadSize starts at 200000 so the progress figure counts the whole
						// file.
						fStream.seek(backPoints);
						
						byte[] buffer = new byte[2048];
						int length = -1;
						int downloadSize = backPoints;
						// The loop ends at end of file, when the task leaves allTask, or when the
						// task status becomes 1; that last case also marks the task stopped with
						// taskstop 1.
						while ((allTask.indexOf(task)>-1) && ((length = fStream.read(buffer)) != -1)) {
							
							if (task.getTaskStatus()==1){
									task.setTaskstop(1);
								break;
							}
							
							ds.write(buffer, 0, length);
							ds.flush();
							downloadSize += length;
							task.setTask_upsize(downloadSize+"");				
							
							
							// progress is broadcast every 100 ms by a single shared timer
							if(timer==null){
								timer=new Timer();
							}
							if(timerTask==null){
								timerTask=new TimerTask() {
									
									@Override
									public void run() {
										Message msg = new Message();
										msg.what = 1;
										msg.obj = task;
										if (handler != null) {
											handler.sendMessage(msg);
										}
									}
								};
							}
							
							// Scheduling happens once per upload because a TimerTask cannot be
							// scheduled twice. The timer task reads the same task object, so each
							// tick reports the latest upsize.
							if (timerState==2) {
								if(timer!=null&&timerTask!=null){
									timer.schedule(timerTask, 0,100);
								}
								timerState = 3;
							}	
							
						}
						
						// Only a complete send reads and parses the server's verdict. Each
						// response byte is appended as a char from 0 to 255, so re-encoding it as
						// ISO-8859-1 restores the raw bytes, which are then decoded as UTF-8.
						if (downloadSize>=(new Integer(task.getTask_length())).intValue()) {
							
							fStream.close();
						    stopTimer();
							is =  con
							    .getInputStream();

							int ch;
							 StringBuffer buff = new StringBuffer();
							
							    while ((ch = is.read()) != -1) {
							      buff.append((char) ch);
							}
							
						    ds.close();
						    String XMLMessage=new String(buff.toString().getBytes("iso8859-1"),"utf-8");
						    
						    System.out.println("上传后返回的  xml 信息为："+XMLMessage);
						    String success = "";
						    String rultmsg = "";
						    UploadedInfo uploadedInfo;
						    
							System.out.println(XMLMessage);
							try {
								uploadedInfo = Parse.getUploadedInfo(XMLMessage);
								success = uploadedInfo.getSuccess();
								rultmsg = uploadedInfo.getMessage();
								System.out.println("success : " + success);
								System.out.println("rultmsg : " + rultmsg);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							// On success with status 0, the upload is confirmed with
							// sendUploadDone: a confirmation of "1" broadcasts code 4, and
							// anything else gives code 6. With any other status, taskstop is reset
							// to 0. A parse failure leaves success empty and leads to code 6
							// unless the status is 1.
							if ("1".equals(success)) {
								if (task.getTaskStatus() == 0 ) {

										String status=Parse.getUploadDone(SendRequestManager.sendUploadDone(tag,sendUpLoadFile.getName(),sessionId,auth,sendUpLoadFile.length()+"")).getSuccess();
										if ("1".equals(status)) {
											Message overMsg = handler.obtainMessage();
											overMsg.what=4;
											overMsg.obj=task;
											if (handler != null) {
												handler.sendMessage(overMsg);
											}
										}else {
											stopTimer();
											Message overMsg = handler.obtainMessage();
											overMsg.what=6;
											overMsg.obj=task;
											if (handler != null) {
												handler.sendMessage(overMsg);
											}
										}
			
								}else {
									task.setTaskstop(0);
								}
								
							}else {
								stopTimer();
								if (task.getTaskStatus() != 1) {
									Message overMsg = handler.obtainMessage();
									overMsg.what=6;
									overMsg.obj=task;
									if (handler != null) {
										handler.sendMessage(overMsg);
									}
								}
								
							}
						}else {
							// The send stopped early because the task was paused or removed. The
							// reply is read and logged, and no broadcast is sent.
							fStream.close();
							stopTimer();
							is =  con
							    .getInputStream();

							int ch;
							 StringBuffer buff = new StringBuffer();
							
							    while ((ch = is.read()) != -1) {
							      buff.append((char) ch);
							}
							
						    ds.close();
						    String XMLMessage=new String(buff.toString().getBytes("iso8859-1"),"utf-8");
						    
						    System.out.println("上传后返回的  xml 信息为：");
						    String success = "";
						    String rultmsg = "";
							System.out.println(XMLMessage);
							try {
								System.out.println("success : " + success);
								System.out.println("rultmsg : " + rultmsg);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							if ("1".equals(success) && "true".equals(rultmsg)) {
								if (task.getTaskstop()==1) {
									task.setTaskstop(0);
								}
							}
						}
						
					} catch (Exception e) {
						// Any failure during the connection or send broadcasts code 2 and stops
						// the timer. The finally block closes the streams and disconnects on every
						// path.
						e.printStackTrace();
						Message msgs = handler.obtainMessage();
						msgs.what = 2;
						msgs.obj = task;
						if (handler != null) {
							handler.sendMessage(msgs);
						}
						stopTimer();
					} finally {
						FileUtil.closeQuietly(is);
						FileUtil.closeQuietly(ds);
						FileUtil.closeQuietly(fStream);
						if (con != null) {
							con.disconnect();
						}
					}
				}else {
					Message msgs = handler.obtainMessage();
					msgs.what = 3;
					msgs.obj = task;
					if (handler != null) {
						handler.sendMessage(msgs);
					}
					stopTimer();
				}
			}else {
				Message msgs = handler.obtainMessage();
				msgs.what = 3;
				msgs.obj = task;
				if (handler != null) {
					handler.sendMessage(msgs);
				}
				stopTimer();
			}
			// Reached after every branch except the no-session return, which removes the task
			// itself; removing a task that is already gone does nothing.
			allTask.remove(task);
		}
	}

	private void addTask(String tag) {
		
		// The thread waits on the allTask lock if another upload is running.
		new MyThread(tag).start();
	}
	/**
	 * Cancels and clears both timer objects. If called while a send loop is running, the loop's
	 * next chunk creates and schedules a fresh pair because the state is back to 2.
	 */
	public static void stopTimer() {
		if (timer!=null ) {
			timer.cancel();
			timer = null;
		}
		if (timerTask!=null) {
			timerTask.cancel();
			timerTask=null;
		}
		timerState = 2;
	}
	
	
}
