/*
 * Image loading is split between the calling thread and a pool of four workers. DisplayImage
 * records the URL wanted for each view and serves memory-cache hits at once; otherwise it queues a
 * PhotoLoader. The worker reads the file cache or downloads, decodes the image sampled to this
 * loader's size and caches it in memory. It then posts the result to the main thread. Both the
 * worker and the posted task check the view's recorded URL, so results for a view that was
 * reassigned meanwhile are dropped.
 */
package com.garvavia.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.untils.HttpUntils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads network images off the UI thread, sampled down to the screen (or the given) size, with a
 * memory cache shared by all loaders and a file cache in Configs.getimgDir. The last URL asked
 * for a view wins; a view keeps what the caller put there until its image arrives, unless a
 * placeholder is given.
 */
public class ImageLoader {

	/**
	 * Static, so every loader and subclass shares one cache capped at an eighth of the maximum
	 * heap. Its size is measured in bytes by sizeOf.
	 */
	private static LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Bytes per row times rows, which matches the heap units used for the cap.
			return value.getRowBytes() * value.getHeight();
		}
	};
	/**
	 * Static pool shared by all loaders, so at most four images are fetched or decoded at once.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(4);
	/**
	 * Bound to the main looper, so posted tasks may touch views.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Weak keys let views that are no longer used be collected. The map is synchronized because
	 * worker threads read it while the UI thread writes it.
	 */
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private int width;
	private int height;
	private int stubId;

	// The context may be null and is not used: the screen size comes from the system resources.
	public ImageLoader(Context context) {
		this(0, 0, 0);
	}

	protected ImageLoader(int width, int height, int stubId) {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		// Zero or negative falls back to the device screen size in pixels.
		this.width = width > 0 ? width : dm.widthPixels;
		this.height = height > 0 ? height : dm.heightPixels;
		this.stubId = stubId;
	}

	public void DisplayImage(String url, ImageView imageView) {
		if (url == null || url.trim().length() == 0) {
			// Recording "" makes any pending job for this view see a mismatch and drop its result.
			imageViews.put(imageView, "");
			if (stubId != 0) {
				imageView.setImageResource(stubId);
			}
			return;
		}
		url = url.trim();
		imageViews.put(imageView, url);
		// The cache key includes the target size, so one URL loaded by loaders of different sizes
		// is stored once per size.
		Bitmap bitmap = memoryCache.get(key(url));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Without a placeholder the view keeps its old content until the new image arrives.
		if (stubId != 0) {
			imageView.setImageResource(stubId);
		}
		executorService.execute(new PhotoLoader(url, imageView));
	}

	private String key(String url) {
		return url + "#" + width + "x" + height;
	}

	private boolean imageViewReused(String url, ImageView imageView) {
		// True when the view is now bound to a different URL, or to none.
		return !url.equals(imageViews.get(imageView));
	}

	private Bitmap getBitmap(String url) {
		// The cache file is named by the URL's hashCode as a decimal number, which may be
		// negative, such as "-1234".
		File file = new File(Configs.getimgDir, String.valueOf(url.hashCode()));
		try {
			byte[] data;
			if (file.exists()) {
				data = HttpUntils.readStream(new FileInputStream(file));
			} else {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				conn.setInstanceFollowRedirects(true);
				// readStream closes the network stream once it is fully read.
				data = HttpUntils.readStream(conn.getInputStream());
				try {
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					try {
						out.write(data);
					} finally {
						out.close();
					}
				} catch (Exception e) {
					// Removes a partly written file so a later call does not read a truncated
					// image from disk.
					file.delete();
					// without external storage the image is still shown, only not kept on disk
				}
			}
			return decodeSampled(data, width, height);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	static Bitmap decodeSampled(byte[] data, int reqWidth, int reqHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds only outWidth and outHeight are filled; no pixels are allocated.
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		opts.inSampleSize = sampleSize(opts, reqWidth, reqHeight);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}

	static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = sampleSize(opts, reqWidth, reqHeight);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	private static int sampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {
		int sample = 1;
		// Doubles while both halved sides still reach the request. For example, a 4000x3000 image
		// with a request of 1000x700: 2 (2000 and 1500 fit), then 4 (1000 and 750 fit), and 8
		// fails because 500 is less than 1000, so it decodes at 1000x750.
		while (opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		return sample;
	}

	private class PhotoLoader implements Runnable {
		private String url;
		private ImageView imageView;

		PhotoLoader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			// Skips the download when the view was reassigned before this job started.
			if (imageViewReused(url, imageView)) {
				return;
			}
			final Bitmap bitmap = getBitmap(url);
			if (bitmap != null) {
				// Cached even if the view has moved on, so a later request for the same URL and
				// size hits memory.
				memoryCache.put(key(url), bitmap);
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Checked again on the main thread, because the view may have been reassigned
					// while the image was loading.
					if (imageViewReused(url, imageView)) {
						return;
					}
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else if (stubId != 0) {
						imageView.setImageResource(stubId);
					}
				}
			});
		}
	}
}
