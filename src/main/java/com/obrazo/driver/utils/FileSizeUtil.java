package com.obrazo.driver.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size of a file, or of a folder with everything in it. A path that does not exist has size 0.
 */
public class FileSizeUtil {
	private static final String[] UNITS = {"B", "KB", "MB", "GB"};

	/**
	 * The size in the unit sizeType names: 1 bytes, 2 KB, 3 MB, 4 GB.
	 */
	public static double getFileOrFilesSize(String path, int sizeType) {
		return getSize(new File(path)) / Math.pow(1024, sizeType - 1);
	}

	/**
	 * The size as text in the largest unit it reaches, e.g. "1.2MB" or "0B".
	 */
	public static String getAutoFileOrFilesSize(String path) {
		double size = getSize(new File(path));
		int unit = 0;
		while (size >= 1024 && unit < UNITS.length - 1) {
			size /= 1024;
			unit++;
		}
		return new DecimalFormat("0.##").format(size) + UNITS[unit];
	}

	private static long getSize(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += getSize(child);
		}
		return size;
	}
}
