/*
 * Uploads queued tasks in the background, one at a time, and can resume from a byte offset the
 * server reports. The run loop polls the shared static allTask list once a second and passes its
 * head to doTask while holding the list's lock. doTask finds or builds the task's zip, asks the
 * server how much it already has, streams the rest over a chunked POST, and on a full send
 * confirms completion. Each step posts a numbered message to handler, which hands it to the
 * registered FileUpManageActivity's refresh. The static isrun flag starts and stops every loop.
 */
package com.example.jwzt.fileupmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.TaskInfo;
import com.garvavia.core.datedeal.bean.UploadedInfo;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.untils.HttpUntils;
import com.garvavia.utils.FileUtil;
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

import org.json.JSONObject;

/**
 * <p>文件上传服务
 */

@SuppressLint("UseValueOf")
public class FileUploadService extends Service implements Runnable {
    // 任务队列
    public static List<TaskInfo> allTask = new ArrayList<TaskInfo>();
    /**
     * Server reply to the upload request, which gives the resume offset and the server-side file
     * name; it is reset to null at the start of each upload.
     */
    private ServerMsgInfo smInfo;
    /**
     * Static, so clearing it in onDestroy ends every running loop after its current pass and
     * sleep, and setting it in onCreate or onStart lets them continue.
     */
    public static boolean isrun = true;
    // 维护Activity 的list
    public static ArrayList<Activity> allActivity = new ArrayList<Activity>();


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start the service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isrun = true;
        // 服务创建时启动该线程
        Thread t = new Thread(this);
        // The thread runs run() on this service instance, so messages go to this instance's
        // handler.
        t.start();
    }


    /**
     * Runs the loop on a new instance that the system did not create; its handler field is built
     * on the calling thread, so that thread needs a Looper.
     */
    public static void startThread() {
        Thread t = new Thread(new FileUploadService());
        t.start();
    }


    @Override
    public void onDestroy() {
        isrun = false;
        super.onDestroy();
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // 允许线程继续运行
        isrun = true;
        getSharedPreferences("JWZT_Configuration", MODE_PRIVATE);
        Log.d("service", "service is started");
        System.out.println("#======== service 开始启动 =========#");
    }


    public void run() {
        TaskInfo t = null;
        System.out.println("#=============== 线程开始 ================#");
        while (isrun) {
            try {
                // 当队列中有数据时
                synchronized (allTask) {
                    // The head is processed while the lock is held, so other code that
                    // synchronizes on allTask waits for the whole upload; doTask removes the task
                    // on every normal exit, so the next pass gets the next task.
                    if (allTask.size() > 0) {
                        t = allTask.get(0);
                        doTask(t);
                    }
                }
            } catch (Exception e) {
                // Any exception escaping doTask reports code 2 with the current task, which
                // leaves the queue; the loop goes on with the next task.
                allTask.remove(t);
                Message msgs = handler.obtainMessage();// 返回消息对象msgs
                msgs.what = 2;
                msgs.obj = t;
                if (handler != null)
                    handler.sendMessage(msgs);// 向消息队列中传递返回数据
            }
            try {
                // The one-second pause also applies when the queue is empty, which makes this a
                // polling interval.
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
    }


    // 开始上传文件
    public void doTask(TaskInfo task) throws Exception {
        // 获取任务对应的压缩文件，不存在则打包生成
        if (task != null) {
            File xmlfile = new File(task.getDataXmlPath());
            String fileName = task.getTask_name();
            // Directory part of the xml path, e.g. "/sdcard/a/draft.xml" gives "/sdcard/a" and the
            // archive "/sdcard/a/<task name>.zip". A path without "/" makes substring throw, which
            // fails the task.
            String savePath = xmlfile.getPath().substring(0,
                    xmlfile.getPath().lastIndexOf("/"));
            // An archive that already exists under the task name is uploaded as it is, without
            // being packaged again.
            File rarfile = new File(savePath + "/" + fileName + ".zip");
            File uploadfile = null;
            if (rarfile.exists()) {
                uploadfile = rarfile;
            } else {
                // The archive holds the files listed in the draft xml plus its copy, e.g.
                // "/a/draft.xml" adds "/a/draft-copy.xml"; replace changes every ".xml" in the
                // path, not just the suffix.
                List<String> filePathLists = CommonActivity.getCaoGaoMsg(xmlfile)
                        .getList();
                // 添加副xml文件
                File tempxml = new File(xmlfile.getPath().replace(".xml",
                        "-copy.xml"));
                filePathLists.add(tempxml.getPath());
                // 压缩文件
                uploadfile = FileUtil.packageFile(fileName, savePath,
                        filePathLists);
            }
            // If there is still no archive after packaging, code 3 is posted with an empty string
            // and the task is dropped.
            if (uploadfile.exists()) {
                // 文件压缩结束
                task.setTask_path(uploadfile.getPath());
                // The length is stored as a decimal string and later parsed back as an int, so the
                // end-of-stream check needs the archive to fit in int range.
                task.setTask_length(uploadfile.length() + "");

                // 更新提交信息
                Message fileOver = handler.obtainMessage();
                // Code 0 tells the activity the archive is ready and its path and size are set.
                fileOver.what = 0;
                fileOver.obj = task;
                if (handler != null)
                    handler.sendMessage(fileOver);
                // 发送上传请求
                HttpURLConnection connection = null;
                OutputStream out = null;
                RandomAccessFile raf = null;
                smInfo = null;

                String sessionId = GJTApplicationManager.getClientUser()
                        .getSessionId();
                String auth = GJTApplicationManager.getClientUser().getAuth();
                // The upload request is sent only when the session id and auth are both non-empty;
                // otherwise smInfo stays null and the task is dropped at the next check without
                // any message.
                if (sessionId != null && !"".equals(sessionId) && auth != null
                        && !"".equals(auth)) {

                    String filename = uploadfile.getName();
                    System.out.println("diandainxuchuan:" + uploadfile.getName()
                            + ":" + uploadfile.length());

                    smInfo = SendRequestManager.sendUpRequest(
                            Configs.uploadTypeTag, filename,
                            uploadfile.length(), sessionId, auth);
                    Configs.uploadFileName = filename;
                }
                if (smInfo == null) {
                    allTask.remove(task);
                    return;
                }

                try {

                    // The breakpoint is the number of bytes the server already holds; a
                    // non-numeric value throws, which the catch below reports as code 2.
                    int point = Integer.parseInt((smInfo.getBreakpoints()));
                    String path = "";
                    System.out.println("diandainxuchuan:"
                            + uploadfile.getName() + ":" + uploadfile.length()
                            + ":" + point);
                    // The endpoint depends on the global Configs.uploadTypeTag; any tag other than
                    // the three handled leaves path empty, so new URL throws and the task fails
                    // with code 2.
                    if (Configs.uploadTypeTag.equals(Configs.voiceType)) {
                        // 上传声音
                        path = Configs.ICON_URL
                                + "/mobile_app/service/HuiDianService?functionName=upload&op=UpLoadFile&"
                                + "filename=" + smInfo.getFilename()
                                + "&filelength=" + uploadfile.length();
                    } else if (Configs.uploadTypeTag.equals(Configs.liveType)) {
                        // 直播类型上传
                        path = Configs.ICON_URL
                                + "/mobile_app/service/HuiDianService?functionName=liveUpload&op=UpLoadFile&filename="
                                + smInfo.getFilename()
                                + "&filelength="
                                + uploadfile.length();
                    } else if (Configs.uploadTypeTag.equals(Configs.commentType)) {
                        // 上传评论
                        path = Configs.ICON_URL
                                + "/mobile_app/service/HuiDianService?functionName=liveComment&op=UpLoadFile&filename="
                                + smInfo.getFilename()
                                + "&filelength="
                                + uploadfile.length();
                    }

                    URL url = new URL(path);
                    connection = (HttpURLConnection) url.openConnection();// 获得服务器端和本机连接的HttpUrlConnection对象
                    // Always true here, since smInfo is only set when sessionId is non-empty; the
                    // cookie becomes e.g. "JSESSIONID=abc;jchome_auth=xyz".
                    if (sessionId != null) {
                        sessionId = "JSESSIONID=" + sessionId + ";jchome_auth="
                                + auth;
                        connection.setRequestProperty("cookie", sessionId);
                    }
                    connection.setDoInput(true);// 这里允许输入--返回服务器端的响应内容
                    connection.setDoOutput(true);// 这里允许写入--发送请求内容
                    connection.setRequestProperty("Content-Type", "text/xml");
                    connection.setUseCaches(false);// 不设置缓存
                    connection.setRequestMethod("POST");
                    connection.setInstanceFollowRedirects(true);// true 本connection设置自动重定向
                    // Chunked mode sends the body in 128 KB chunks without buffering it all or
                    // needing a Content-Length.
                    connection.setChunkedStreamingMode(128 * 1024);
                    connection.connect();// 连接

                    out = connection.getOutputStream();
                    raf = new RandomAccessFile(uploadfile,
                            "rw");
                    // 从断点处继续上传
                    raf.seek(point);

                    byte[] buffer = new byte[2048];
                    int len = 0;
                    // length counts the absolute file offset, not the bytes sent now: with point
                    // 4096 and a 10000-byte file, reads of 2048, 2048, 2048 and 1808 take it to
                    // 10000.
                    int length = point;
                    // Checked before each read, so removing the task from allTask on another
                    // thread stops the stream after the current chunk.
                    while (allTask.indexOf(task) > -1) {
                        len = raf.read(buffer);
                        if (len == -1) {
                            break;
                        }
                        // Status 1 pauses the upload: taskstop is set to 1 and sending stops
                        // before this chunk is written.
                        if (task.getTaskStatus() == 1) {
                            task.setTaskstop(1);
                            break;
                        }
                        out.write(buffer, 0, len);
                        out.flush();
                        length += len;
                        task.setLength(length);
                        // Each chunk posts code 1 and then code 5, both with the same task object
                        // carrying the new length.
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = task;
                        if (handler != null)
                            handler.sendMessage(msg);

                        Message msgs = handler.obtainMessage();
                        msgs.what = 5;
                        msgs.obj = task;
                        if (handler != null)
                            handler.sendMessage(msgs);
                    }
                    // A short send, from a pause or a dequeue, only reads the server's reply and
                    // clears taskstop if the server reports success; no completion request is
                    // sent.
                    if (length < new Integer(task.getTask_length()).intValue()) {
                        raf.close();

                        InputStream in = connection.getInputStream();
                        StringBuffer inStringbf = new StringBuffer();
                        int c = 0;
                        while ((c = in.read()) != -1) {
                            inStringbf.append((char) c);
                        }

                        out.close();
                        // Each byte was read as one char, the same as ISO-8859-1 decoding, so
                        // re-encoding as ISO-8859-1 and decoding as UTF-8 rebuilds the UTF-8 text
                        // the server sent.
                        String uploadInfo = new String(inStringbf.toString().getBytes("iso8859-1"),"utf-8");
                        System.out.println("上传后返回的  xml 信息为：");
                        System.out.println(uploadInfo);

                        UploadedInfo upInfo = Parse.getUploadedInfo(uploadInfo);
                        String success = upInfo.getSuccess();
                        String rultmsg = upInfo.getMessage();

                        if ("1".equals(success) && "true".equals(rultmsg)) {
                            if (task.getTaskstop() == 1) {
                                task.setTaskstop(0);
                            }
                        }
                    } else {
                        // After a full send the reply must be valid JSON or the constructor throws
                        // and code 2 is posted; if Parse fails, success stays empty and no message
                        // is posted.
                        byte[] t = HttpUntils.readStreams(connection
                                .getInputStream());
                        JSONObject jsonObj = new JSONObject(new String(t));
                        System.out.println("" + jsonObj);

                        String success = "";
                        String rultmsg = "";
                        try {
                            UploadedInfo upInfo = Parse
                                    .getUploadedInfo(new String(t));
                            success = upInfo.getSuccess();
                            rultmsg = upInfo.getMessage();
                            System.out.println("success : " + success);
                            System.out.println("rultmsg : " + rultmsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if ("1".equals(success) && "true".equals(rultmsg)) {

                            // Only status 0 sends the completion request: "1" gives code 4, and
                            // any other result gives code 6; other statuses just clear taskstop.
                            if (task.getTaskStatus() == 0) {
                                String DoneXml = SendRequestManager
                                        .sendUploadDone(Configs.uploadTypeTag,
                                                uploadfile.getName(), sessionId,
                                                auth, uploadfile.length() + "");
                                String suc = Parse.getUploadDone(DoneXml)
                                        .getSuccess();
                                // 更新提交信息
                                if ("1".equals(suc)) {
                                    // 文件上传完成，更新列表
                                    Message fileOks = handler.obtainMessage();
                                    fileOks.what = 4;
                                    fileOks.obj = task;
                                    if (handler != null)
                                        handler.sendMessage(fileOks);
                                } else {
                                    Message fileErrs = handler.obtainMessage();
                                    fileErrs.what = 6;
                                    fileErrs.obj = task;
                                    if (handler != null)
                                        handler.sendMessage(fileErrs);
                                }
                            } else {
                                task.setTaskstop(0);
                            }

                        }
                    }
                } catch (Exception e) {
                    // Any failure in the request, the stream or the reply is reported as code 2;
                    // the task still leaves the queue at the end of doTask.
                    e.printStackTrace();
                    Message msgs = handler.obtainMessage();
                    msgs.what = 2;
                    msgs.obj = task;
                    if (handler != null)
                        handler.sendMessage(msgs);
                } finally {
                    // Each close has its own try, so a failure closing the file does not skip
                    // closing the stream or disconnecting.
                    try {
                        if (raf != null)
                            raf.close();
                    } catch (Exception e) {
                    }
                    try {
                        if (out != null)
                            out.close();
                    } catch (Exception e) {
                    }
                    if (connection != null)
                        connection.disconnect();
                }
            } else {
                Message msgs = handler.obtainMessage();
                msgs.what = 3;
                msgs.obj = "";
                if (handler != null)
                    handler.sendMessage(msgs);
            }
        } else {
            Message msgs = handler.obtainMessage();
            msgs.what = 3;
            msgs.obj = "";
            if (handler != null)
                handler.sendMessage(msgs);
        }
        // Reached after success, the server rejecting completion, a caught upload failure, or a
        // missing archive, so each of these removes the task; only an exception thrown before the
        // inner try reaches run's catch.
        allTask.remove(task);
    }


    public static void newTask(TaskInfo taskInfo) {
        System.out.println("#======== service 开始添加任务,allTask.size()="
                + allTask.size() + " =========#");
    }


    /**
     * Matches by substring of the fully qualified class name and returns the last match in the
     * list, or null if nothing matches.
     */
    public static Activity getActivityByName(String name) {
        Activity getac = null;
        for (Activity ac : allActivity) {
            if (ac.getClass().getName().indexOf(name) >= 0) {
                getac = ac;
            }
        }
        return getac;
    }


    public static void exitApp() {

    }


    /**
     * Codes: 0 archive ready, 1 and 5 progress per chunk, 2 failure, 3 no task or archive, 4
     * completion confirmed, 6 completion rejected; each is passed on as refresh(code, obj), so a
     * FileUpManageActivity must be in allActivity when messages arrive.
     */
    @SuppressWarnings("unchecked")
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ((FileUpManageActivity) (FileUploadService
                            .getActivityByName("FileUpManageActivity"))).refresh(0,
                            msg.obj);
                    break;
                case 1:
                    ((FileUpManageActivity) (FileUploadService
                            .getActivityByName("FileUpManageActivity"))).refresh(1,
                            msg.obj);
                    break;
                case 2:
                    ((FileUpManageActivity) (FileUploadService
                            .getActivityByName("FileUpManageActivity"))).refresh(2,
                            msg.obj);
                    break;
                case 3:
                    ((FileUpManageActivity) (FileUploadService
                            .getActivityByName("FileUpManageActivity"))).refresh(3,
                            msg.obj);
                    break;
                case 4:
                    ((FileUpManageActivity) (FileUploadService
                            .getActivityByName("FileUpManageActivity"))).refresh(4,
                            msg.obj);
                    break;
                case 5:
                    ((FileUpManageActivity) (FileUploadService
                            .getActivityByName("FileUpManageActivity"))).refresh(5,
                            msg.obj);
                    break;
                case 6:
                    ((FileUpManageActivity) (FileUploadService
                            .getActivityByName("FileUpManageActivity"))).refresh(6,
                            msg.obj);
                    break;
            }
        }
    };
}
