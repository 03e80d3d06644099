package com.garvavia.utils;

import java.io.File;

/**
 * Clears the cached files on disk (the json and image caches).
 */
public class ClearDatabase {

	/**
	 * Deletes the file, or the folder with everything in it; a missing path is left alone.
	 */
	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
