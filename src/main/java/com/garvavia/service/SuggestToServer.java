/*
 * Builds a GET query from the feedback fields, sends it with 5-second timeouts and returns the
 * UTF-8 body. Any exception or non-200 status gives null.
 */
package com.garvavia.service;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the feedback form to the server as a GET request.
 */
public class SuggestToServer {

	/**
	 * Returns the answer body, or null when the request fails.
	 */
	public String doGet(String url, String title, String content, String phone, String email) {
		try {
			String path = url + (url.contains("?") ? "&" : "?")
					+ "title=" + encode(title)
					+ "&content=" + encode(content)
					+ "&phone=" + encode(phone)
					+ "&email=" + encode(email);
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestMethod("GET");
			// A status other than 200 gives null without reading a body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			try {
				while ((len = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, len);
				}
			} finally {
				in.close();
				// Closed and disconnected even when a read fails.
				conn.disconnect();
			}
			return new String(bytes.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String encode(String value) throws Exception {
		// A null field is sent as an empty value rather than the text "null".
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
