/*
 * Copies a bundled asset to the SD card's download folder and returns the absolute path, or null
 * if any step throws.
 */
package com.zalratec.book.activity;

import android.content.Context;

import com.android.common.android.util.AndroidFileUtil;
import com.android.common.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MyFileUtil {
	
	public static String readFile(Context context, String fileName) {
		
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			String abFileName = AndroidFileUtil.getSdcardPathFileName("download/" + fileName);
			File file = new File(abFileName);
			// Deleting any existing file first makes the copy start from an empty file.
			if(file.exists()) {
				file.delete();
			}
			file.createNewFile();
			is = context.getAssets().open(fileName);
			fos = new FileOutputStream(file);
			int len = 0;
			byte[] buffer = new byte[10240];
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			return abFileName;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed on success and on failure alike.
			FileUtil.closeInputStream(is);
			FileUtil.closeFileOutputStream(fos);
		}
		return null;
	}

}
