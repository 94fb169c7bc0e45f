/*
 * Sends HLog output to Android's log at a fixed priority while it is the running handler. When
 * upload is on, it also buffers each line and, on stop, posts the joined buffer to the back end. A
 * static field holds the one running handler, and start replaces any earlier one without stopping
 * it.
 */
package com.peldevik.sdkkit.framework.channel.handler;

import android.text.TextUtils;
import android.util.Log;

import com.peldevik.sdkkit.framework.channel.api.ApiClient;
import com.peldevik.sdkkit.framework.channel.api.ResponseListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 日志处理器. 运行期间HLog以后台配置的级别输出日志, 需上传时保留日志, 停止时发往后台.
 */
public final class LogHandler {

	private static LogHandler running;

	private final int level;

	private final boolean upload;

	private final List<String> lines = new ArrayList<String>();

	private LogHandler(int level, boolean upload) {
		this.level = level;
		this.upload = upload;
	}

	public static LogHandler create(int level, boolean upload) {
		return new LogHandler(level, upload);
	}

	/**
	 * The handler that HLog writes through, or null when none runs.
	 */
	public static LogHandler running() {
		return running;
	}

	public void start() {
		running = this;
	}

	public void log(String tag, String msg) {
		// level goes straight to Log.println, so it must be an android.util.Log priority such as
		// Log.INFO.
		Log.println(level, tag, msg);
		if (upload) {
			synchronized (lines) {
				lines.add(tag + ": " + msg);
			}
		}
	}

	public void stop() {
		// The slot is cleared only if this handler still holds it, so stopping a replaced handler
		// leaves the new one running.
		if (running == this) {
			running = null;
		}
		if (!upload) {
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Joining and clearing under one lock keeps a line logged from another thread from being
		// dropped between the two steps.
		synchronized (lines) {
			params.put("log", TextUtils.join("\n", lines));
			lines.clear();
		}
		// ApiClient was created by the request whose game config started this handler.
		ApiClient.getInstance(null).requestWithParams(ApiClient.UPLOAD_LOG, params, new ResponseListener() {
			@Override
			public void onResult(JSONObject result) {
				Log.i("LogHandler", "upload log#" + result);
			}
		});
	}
}
