/*
 * Closes streams while tolerating null, and reads a whole asset as UTF-8 text; the reader closes
 * its stream through the same helper on every path.
 */
package com.android.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtil {

	public static void closeInputStream(InputStream is) {
		close(is);
	}

	public static void closeFileInputStream(FileInputStream fis) {
		close(fis);
	}

	public static void closeFileOutputStream(FileOutputStream fos) {
		close(fos);
	}

	/**
	 * Null is ignored and close failures are only printed, so callers in finally blocks never
	 * throw from here.
	 */
	private static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 读取Assets中的文本文件,读取失败返回null
	 */
	public static String readAssetsFileToString(Context context, String fileName) {
		InputStream is = null;
		try {
			is = context.getAssets().open(fileName);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int len = -1;
			while ((len = is.read(buff)) != -1) {
				bos.write(buff, 0, len);
			}
			// Decoding only after every byte is in keeps multi-byte characters that are split
			// across 1024-byte reads intact.
			return bos.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeInputStream(is);
		}
	}
}
