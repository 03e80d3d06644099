package com.garvavia.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an avatar from the gallery or the camera; the result comes to the fragment's
 * onActivityResult, which hands it to getBitmapFilePath.
 */
public class CreateBmpFactory {

	private static final int REQUEST_GALLERY = 1;
	private static final int REQUEST_CAMERA = 2;
	private static final int HEAD_SIZE = 300;

	private Activity activity;
	private Fragment fragment;

	public CreateBmpFactory(Activity activity, Fragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	public void OpenGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		fragment.startActivityForResult(intent, REQUEST_GALLERY);
	}

	/**
	 * No EXTRA_OUTPUT: the camera then returns its picture in the result data, which the caller
	 * requires to be non-null.
	 */
	public void OpenCamera() {
		fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	/**
	 * Stores the picked or taken picture in the cache folder and returns that file's path; null
	 * when cancelled or when there is no picture.
	 */
	public String getBitmapFilePath(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null) {
			return null;
		}
		File file = new File(activity.getCacheDir(), "headImg.jpg");
		try {
			if (requestCode == REQUEST_GALLERY) {
				InputStream in = activity.getContentResolver().openInputStream(data.getData());
				OutputStream out = null;
				try {
					out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					try {
						if (out != null) out.close();
					} finally {
						if (in != null) in.close();
					}
				}
			} else if (requestCode == REQUEST_CAMERA) {
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				OutputStream out = new FileOutputStream(file);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} finally {
					out.close();
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return file.getPath();
	}

	public Bitmap getBitmapByOpt(String filePath) {
		return ImageLoader.decodeSampled(filePath, HEAD_SIZE, HEAD_SIZE);
	}
}
