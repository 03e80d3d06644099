/*
 * Streams the APK from the given URL into a fixed file on external storage, overwriting any
 * earlier download.
 */
package com.garvavia.core.update;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK to external storage, reporting the progress in the given dialog.
 */
public class DownloadManager {

	public static File downloadApk(String path, ProgressDialog pd) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		// The content length is in bytes, or -1 when the server sends none.
		pd.setMax(conn.getContentLength());
		InputStream is = conn.getInputStream();
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "GuoJiTai");
			// The mkdirs result is ignored; a failure shows up when the FileOutputStream is
			// opened.
			dir.mkdirs();
			File file = new File(dir, "update.apk");
			FileOutputStream fos = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				int len;
				int total = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					// Progress counts bytes, matching the max set from the content length.
					pd.setProgress(total);
				}
			} finally {
				fos.close();
			}
			return file;
		} finally {
			// Runs on success and on failure; exceptions still propagate to the caller.
			is.close();
			conn.disconnect();
		}
	}
}
