package com.garvavia.utils;

import android.content.Context;

/**
 * The loader used for banners and full-screen ads; it loads like ImageLoader.
 */
public class ImageLoader_2 extends ImageLoader {

	public ImageLoader_2(Context context) {
		super(context);
	}
}
