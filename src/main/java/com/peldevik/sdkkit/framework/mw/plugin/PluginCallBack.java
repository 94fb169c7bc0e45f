/*
 * Forwards every answer to the plugin handler with the head's status as the result. onError takes
 * the same path, so only the status tells success from failure.
 */
package com.peldevik.sdkkit.framework.mw.plugin;

import com.peldevik.sdk.standard.ISDKKitCallBack;
import com.peldevik.sdk.standard.beans.SDKKitResponse;

/**
 * 插件回调, 交给PluginHandler按操作码分发.
 */
final class PluginCallBack implements ISDKKitCallBack {

	@Override
	public void onResponse(SDKKitResponse response, int code) {
		PluginsCore.pluginHandler.dispatchCallBack(response.getHead().getStatus(), code, response);
	}

	@Override
	public void onError(SDKKitResponse response, int code) {
		onResponse(response, code);
	}
}
