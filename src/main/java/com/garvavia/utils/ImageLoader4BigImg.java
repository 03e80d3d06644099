package com.garvavia.utils;

import android.content.Context;

/**
 * Loader for the full-screen picture popup: images are sampled to the given screen size (0 falls
 * back to the device screen).
 */
public class ImageLoader4BigImg extends ImageLoader {

	public ImageLoader4BigImg(Context context, int width, int height) {
		super(width, height, 0);
	}
}
