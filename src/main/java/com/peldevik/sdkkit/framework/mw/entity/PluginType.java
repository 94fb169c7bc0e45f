/*
 * Plugin categories; AppConfig files each list entry under the constant whose name matches its
 * type string exactly.
 */
package com.peldevik.sdkkit.framework.mw.entity;

/**
 * 插件类型
 */
public enum PluginType {
	PLUGIN_LOGIN,
	PLUGIN_PAY,
	PLUGIN_DATAS,
	PLUGIN_SHARE,
	PLUGIN_PUSH
}
