/*
 * Sends a body-less POST that carries the session and auth cookie, and reads the whole reply as
 * UTF-8 text. The work is split into two try blocks, so a timeout while connecting and a timeout
 * while reading map to different return strings.
 */
package com.garvavia.core.datedeal.untils;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class CustomHttpURLConnection {

	/**
	 * POST with the session cookie. Returns the response text, "网络请求超时" when connecting times
	 * out, "socket请求超时" when reading times out, and null on any other failure.
	 */
	public static String PostFromWebByHttpURLConnection(String url, String sessionId, String auth) {
		// Declared outside the first try so the second try can reuse the connected instance.
		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			// Without a session id no cookie header is sent, and auth is ignored.
			if (sessionId != null) {
				conn.setRequestProperty("cookie", "JSESSIONID=" + sessionId + ";jchome_auth=" + auth);
			}
			conn.connect();
		} catch (SocketTimeoutException e) {
			return "网络请求超时";
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		try {
			// Closing the output stream without writing anything sends an empty request body;
			// readStream2String then reads the reply and closes the input stream.
			conn.getOutputStream().close();
			return HttpUntils.readStream2String(conn.getInputStream());
		} catch (SocketTimeoutException e) {
			return "socket请求超时";
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same arguments, same result as the method above.
	 */
	public static String PostFromWebByHttpURLConnection1(String url, String sessionId, String auth) {
		return PostFromWebByHttpURLConnection(url, sessionId, auth);
	}
}
