/*
 * Form-encoded POST helpers built on one private post method. It sets 15-second timeouts, writes
 * the body and returns the open response stream. The public wrappers turn any exception into null,
 * and readStream drains a stream into bytes and closes it.
 */
package com.garvavia.core.datedeal.untils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUntils {

	/**
	 * Reads the whole stream and closes it.
	 */
	public static byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Chunk size only affects how many reads are needed, not the result.
		byte[] buffer = new byte[4096];
		int len = 0;
		try {
			while ((len = in.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
		} finally {
			// Closed even when a read throws, so a caller handing over a stream never has to close
			// it.
			in.close();
		}
		return bos.toByteArray();
	}

	public static byte[] readStreams(InputStream in) throws IOException {
		return readStream(in);
	}

	public static String readStream2String(InputStream in) throws IOException {
		return new String(readStream(in), "UTF-8");
	}

	/**
	 * Form-encoded POST of params; the response stream, or null on any failure.
	 */
	public static InputStream getInputStreamByPost(String url, Map<String, String> params, String enc) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Keys go in as they are; only values are encoded with enc. For example, "q" to "a
				// b" becomes "q=a+b", and pairs join with '&' in the map's iteration order.
				body.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), enc));
			}
			return post(url, body.toString(), enc, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * POST without parameters; the response stream, or null on any failure.
	 */
	public static InputStream getInputStreamByPostNoMaop(String url, String enc) {
		try {
			// An empty body is still written, with the form Content-Type header.
			return post(url, "", enc, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * POST with the session cookie; the response text, or null on any failure.
	 */
	public static String postByHttpURLConnection(String url, String sessionId, String auth) {
		try {
			// The reply is always decoded as UTF-8 here, whatever the server declares.
			return readStream2String(post(url, "", "UTF-8", sessionId, auth));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The caller owns the returned stream. An HTTP error status makes getInputStream throw
	 * IOException, which every public wrapper here turns into null.
	 */
	private static InputStream post(String url, String body, String enc, String sessionId, String auth)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		// The same charset enc is used both to encode the body bytes and in this header, so they
		// agree.
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + enc);
		if (sessionId != null) {
			conn.setRequestProperty("cookie", "JSESSIONID=" + sessionId + ";jchome_auth=" + auth);
		}
		OutputStream out = conn.getOutputStream();
		out.write(body.getBytes(enc));
		out.close();
		return conn.getInputStream();
	}
}
