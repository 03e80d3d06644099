/*
 * Each page is a full-size ImageView loaded through ImageLoader. A GestureDetector fed from the
 * view's touch listener toggles a 2x zoom around the double-tap point. The path travels in the
 * fragment arguments, so it survives the fragment being recreated.
 */
package com.garvavia.imagezoom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvavia.utils.ImageLoader;

/**
 * One picture page of the photo pager. A double tap zooms the picture to twice its size at the
 * tapped point, another double tap restores it.
 */
public class LivePhotoFragment extends Fragment {

	private static final String PATH = "path";

	/**
	 * The context parameter is not used.
	 */
	public static LivePhotoFragment newInstance(String path, Context context) {
		LivePhotoFragment fragment = new LivePhotoFragment();
		Bundle args = new Bundle();
		args.putString(PATH, path);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ImageView image = new ImageView(getActivity());
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A new loader per page still shares ImageLoader's static memory cache and thread pool
		// with all other loaders.
		new ImageLoader(getActivity()).DisplayImage(getArguments().getString(PATH), image);
		final GestureDetector detector = new GestureDetector(getActivity(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						// Returning true claims the gesture; without it the detector never sees
						// the later events of the same gesture, and no double tap is reported.
						return true;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						// Toggles between the two scales. At scale 1 a double tap gives 2; at 2 it
						// gives 1.
						float scale = image.getScaleX() > 1f ? 1f : 2f;
						// With the pivot at the tap, say (100, 200), the point under the finger
						// stays in place while the view scales around it.
						image.setPivotX(e.getX());
						image.setPivotY(e.getY());
						image.setScaleX(scale);
						image.setScaleY(scale);
						return true;
					}
				});
		image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches are consumed whenever the detector reports handling them, which includes
				// every onDown.
				return detector.onTouchEvent(event);
			}
		});
		return image;
	}
}
