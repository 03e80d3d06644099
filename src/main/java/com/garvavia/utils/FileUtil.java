package com.garvavia.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtil {

	/**
	 * Zips the listed files that exist, each under its own name, into dirPath/name.zip. Never
	 * returns null: when packing fails the returned file does not exist.
	 */
	public static File packageFile(String name, String dirPath, List<String> files) {
		File zip = new File(dirPath, name + ".zip");
		try {
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
			try {
				byte[] buffer = new byte[8192];
				for (String path : files) {
					File file = new File(path);
					if (!file.isFile()) {
						continue;
					}
					out.putNextEntry(new ZipEntry(file.getName()));
					InputStream in = new FileInputStream(file);
					try {
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					} finally {
						in.close();
					}
					out.closeEntry();
				}
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			zip.delete();
		}
		return zip;
	}

	public static void delFile1(String path) {
		File file = new File(path);
		if (file.isFile()) {
			file.delete();
		}
	}

	/** Closes the stream if there is one; a failure to close is only printed. */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
