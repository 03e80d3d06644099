package com.garvavia.utils;

import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.untils.HttpUntils;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The handshake around a resumable upload. Each request is a POST (empty form body, parameters in
 * the query string) to HuiDianService?functionName=breakpoint&op=..., with the cookie
 * "JSESSIONID=<sessionId>;jchome_auth=<auth>" where the caller has a session; answers are JSON.
 */
public class SendRequestManager {

	private static String url(String op, String fileName) throws Exception {
		return Configs.ICON_URL + "/mobile_app/service/HuiDianService?functionName=breakpoint&op=" + op
				+ "&filename=" + URLEncoder.encode(fileName, "UTF-8");
	}

	/**
	 * op=upRequest: asks how many bytes of fileName the server already holds. Answer
	 * {"success":1,"filename":"<name for the UpLoadFile request>","Breakpoints":"<bytes held>"};
	 * null when there is no answer or success is not 1.
	 */
	public static ServerMsgInfo sendUpRequest(String typeTag, String fileName, long fileLength, String sessionId,
			String auth) {
		try {
			String reply = HttpUntils.postByHttpURLConnection(url("upRequest", fileName) + "&type=" + typeTag
					+ "&filelength=" + fileLength, sessionId, auth);
			if (reply == null) {
				return null;
			}
			ServerMsgInfo info = Parse.getServerMsgInfo(reply);
			return info.getBreakpoints() == null ? null : info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * op=upDone: tells the server the whole file was sent. Answer {"success":"1","msg":"..."},
	 * returned as it came (null without an answer). The callers pass the whole cookie string as
	 * sessionId; a bare session id works as well.
	 */
	public static String sendUploadDone(String typeTag, String fileName, String sessionId, String auth,
			String fileLength) {
		if (sessionId != null && sessionId.startsWith("JSESSIONID=")) {
			int end = sessionId.indexOf(';');
			sessionId = sessionId.substring("JSESSIONID=".length(), end < 0 ? sessionId.length() : end);
		}
		try {
			return HttpUntils.postByHttpURLConnection(url("upDone", fileName) + "&type=" + typeTag
					+ "&filelength=" + fileLength,
					sessionId, auth);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * op=upOver: reports that topicFileName (&lt;task&gt;.zip) is finished; answer {"success":"3"} when
	 * accepted, {"success":"0"} when not. Called on the UI thread, so the request runs on its own
	 * thread and is waited for; without an answer netStatus is returned.
	 */
	public static String sendUpOverRequest(final String netStatus, final String topicFileName) {
		final String[] result = { netStatus };
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String reply = HttpUntils.postByHttpURLConnection(url("upOver", topicFileName), null, null);
					if (reply != null) {
						result[0] = new JSONObject(reply).getString("success");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
		try {
			thread.join(20000);
		} catch (InterruptedException e) {
		}
		return result[0];
	}
}
