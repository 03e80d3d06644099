package com.garvavia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BitmapUtils {

	/**
	 * Saved pictures go here, not into the image cache that the settings screen clears.
	 */
	private static File saveDir() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GuoJiTai");
	}

	public static Bitmap readBitMap(Context context, int resId) {
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	public static Drawable readBitMap2Drawable(Context context, int resId) {
		return new BitmapDrawable(context.getResources(), readBitMap(context, resId));
	}

	/**
	 * Downloads a picture; runs on a worker thread and throws when it fails.
	 */
	public static Bitmap returnBitMap(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(6000);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		try {
			InputStream is = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Writes the picture as name + ".jpg" (the file isPicExist looks for) and adds it to the
	 * media store; throws when it cannot be saved.
	 */
	public static void saveImageToGallery(Context context, Bitmap bmp, String name) throws IOException {
		File dir = saveDir();
		dir.mkdirs();
		File file = new File(dir, name + ".jpg");
		FileOutputStream fos = new FileOutputStream(file);
		boolean ok = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		fos.close();
		if (!ok) {
			file.delete();
			throw new IOException("cannot save " + file);
		}
		MediaScannerConnection.scanFile(context, new String[] { file.getPath() }, null, null);
	}

	public static boolean isPicExist(String name) {
		return new File(saveDir(), name + ".jpg").exists();
	}
}
