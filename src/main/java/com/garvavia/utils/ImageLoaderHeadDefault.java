package com.garvavia.utils;

import android.content.Context;

import com.example.jwzt_.R;

/**
 * Avatar loader: shows the default head image while loading and when the image cannot be had.
 */
public class ImageLoaderHeadDefault extends ImageLoader {

	public ImageLoaderHeadDefault(Context context) {
		super(0, 0, R.drawable.defalutheadimg);
	}
}
