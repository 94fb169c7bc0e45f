/*
 * Result hook for channel actions; each method receives the whole response and the action code.
 */
package com.peldevik.sdkkit.framework.channel.plugins;

import com.peldevik.sdk.standard.beans.SDKKitResponse;

/**
 * 渠道动作的结果: 成功走setPositiveButton, 失败走setNegativeButton, code为动作编号.
 */
public interface PluginListener {

	void setPositiveButton(SDKKitResponse response, int code);

	void setNegativeButton(SDKKitResponse response, int code);
}
