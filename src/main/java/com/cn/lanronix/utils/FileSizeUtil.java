package com.cn.lanronix.utils;

import java.io.File;

/**
 * File sizes for the log lines around picture compression and uploads.
 */
public class FileSizeUtil {
	/** sizeType of FormetFileSize: 1 bytes, 2 KB, 3 MB, 4 GB */
	public static final int SIZETYPE_B = 1;
	public static final int SIZETYPE_KB = 2;
	public static final int SIZETYPE_MB = 3;
	public static final int SIZETYPE_GB = 4;

	/** The file's length in bytes, 0 for a missing file. */
	public static long getFileSize(File file) {
		return file != null && file.exists() ? file.length() : 0;
	}

	/** The size in the unit sizeType names, to two decimals: 2048 bytes as KB gives 2.0. */
	public static double FormetFileSize(long fileS, int sizeType) {
		double size;
		switch (sizeType) {
			case SIZETYPE_KB:
				size = fileS / 1024.0;
				break;
			case SIZETYPE_MB:
				size = fileS / 1048576.0;
				break;
			case SIZETYPE_GB:
				size = fileS / 1073741824.0;
				break;
			default:
				size = fileS;
				break;
		}
		return Math.round(size * 100) / 100.0;
	}
}
