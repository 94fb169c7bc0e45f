/*
 * A running LogHandler receives every message even with DEBUG off; otherwise messages reach
 * Android's info log only when DEBUG is true.
 */
package com.peldevik.sdkkit.framework.util;

import android.util.Log;

import com.peldevik.sdkkit.framework.channel.handler.LogHandler;

/**
 * SDK日志. DEBUG打开或日志处理器运行时才输出.
 */
public final class HLog {

	public static boolean DEBUG = false;

	public static void i(String tag, String msg) {
		LogHandler handler = LogHandler.running();
		if (handler != null) {
			handler.log(tag, msg);
		} else if (DEBUG) {
			Log.i(tag, msg);
		}
	}
}
