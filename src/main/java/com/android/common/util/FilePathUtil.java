/*
 * Joins a base with a file name, and finds the parent folder of a path.
 */
package com.android.common.util;

import java.io.File;

public class FilePathUtil {

	/**
	 * 用一个'/'连接basePath和fileName,fileName是绝对路径时按照绝对路径处理
	 * eg: "file:///android_asset/" + "myy.swf" = "file:///android_asset/myy.swf"
	 */
	public static String getAbPathFileNameByWebPath(String basePath, String fileName) {
		// Only a leading '/' counts as absolute, so "/x" stays "/x" whatever the base is.
		if (fileName.startsWith("/")) {
			return fileName;
		}
		if (basePath.endsWith("/")) {
			return basePath + fileName;
		}
		return basePath + "/" + fileName;
	}

	/**
	 * 文件所在的文件夹
	 */
	public static String getFatherDir(String path) {
		// This is null when the path has no separator.
		return new File(path).getParent();
	}
}
