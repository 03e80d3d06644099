package com.garvavia.utils;

import android.content.Context;

/**
 * The loader used by the home and recommendation lists; it loads like ImageLoader.
 */
public class ImageLoaderHomeShow extends ImageLoader {

	public ImageLoaderHomeShow(Context context) {
		super(context);
	}
}
