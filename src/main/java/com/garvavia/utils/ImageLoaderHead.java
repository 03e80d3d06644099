package com.garvavia.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Avatar helper: decodeFileYasuo shrinks a picked picture for upload.
 */
public class ImageLoaderHead extends ImageLoader {

	private static final int HEAD_SIZE = 300;

	private Context context;

	public ImageLoaderHead(Context context) {
		super(HEAD_SIZE, HEAD_SIZE, 0);
		this.context = context;
	}

	/**
	 * Decodes the picture sampled down to about 300 px, writes it as PNG to the cache folder and
	 * returns a stream over that copy; the caller closes it.
	 */
	public FileInputStream decodeFileYasuo(File imageFile) throws IOException {
		Bitmap bitmap = decodeSampled(imageFile.getPath(), HEAD_SIZE, HEAD_SIZE);
		if (bitmap == null) {
			throw new IOException("cannot decode " + imageFile);
		}
		File out = new File(context.getCacheDir(), "uploadHeadPic.png");
		FileOutputStream fos = new FileOutputStream(out);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
		return new FileInputStream(out);
	}
}
