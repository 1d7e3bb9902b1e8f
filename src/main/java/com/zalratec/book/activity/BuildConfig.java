package com.zalratec.book.activity;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
