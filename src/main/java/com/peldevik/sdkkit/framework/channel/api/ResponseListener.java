/*
 * Callback for one back-end request; ApiClient calls it on the main thread.
 */
package com.peldevik.sdkkit.framework.channel.api;

import org.json.JSONObject;

/**
 * 后台接口应答. 请求或解析失败时result为null.
 */
public interface ResponseListener {

	void onResult(JSONObject result);
}
