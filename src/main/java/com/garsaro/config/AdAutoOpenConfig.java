/*
 * Static mutable fields shared across the process; nothing here loads or saves them.
 */
package com.garsaro.config;

public class AdAutoOpenConfig {

	public static String packageNames = "";
	public static String lastOpenTime = "";
	public static int openNum = 0;

}
