/*
 * Posts form parameters to the update URL and maps the JSON reply into an UpdateInfo. A status
 * other than 200 gives null, while network and parse errors are thrown to the caller.
 */
package com.garvavia.core.update;

import com.garvavia.core.datedeal.bean.UpdateInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Asks the update servlet for the latest version. The answer is a JSON object with the strings
 * "version" (a.b.c), "description" and "url" (the APK).
 */
public class UpdateInfoService {

	public static UpdateInfo getInputStreamByPost(String url, Map<String, String> params, String encoding) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(entry.getKey()).append('=');
			// A null value still writes its key, as "key=" with an empty value.
			if (entry.getValue() != null) {
				body.append(URLEncoder.encode(entry.getValue(), encoding));
			}
		}
		// Encoded before connecting so its byte length can fill the Content-Length header.
		byte[] data = body.toString().getBytes(encoding);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		conn.setRequestProperty("Content-Length", String.valueOf(data.length));
		OutputStream out = conn.getOutputStream();
		out.write(data);
		out.close();
		// Reading the response code sends the request and waits for the status line, within the
		// 5-second timeouts.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			return null;
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
		} finally {
			// Closed and disconnected even if reading fails.
			in.close();
			conn.disconnect();
		}
		// The reply is decoded with the same encoding used for the request body.
		JSONObject json = new JSONObject(new String(bytes.toByteArray(), encoding));
		UpdateInfo info = new UpdateInfo();
		// getString throws if a key is missing, so a partial reply never produces an UpdateInfo.
		info.setVersion(json.getString("version"));
		info.setDescription(json.getString("description"));
		info.setUrl(json.getString("url"));
		return info;
	}
}
