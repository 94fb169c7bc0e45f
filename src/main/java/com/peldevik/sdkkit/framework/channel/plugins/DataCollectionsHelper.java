/*
 * Adds a push token to a record bundle when the caller gave none, taking it from the session
 * store's ext info. It then passes the bundle to the data plugins' pushRecord through the platform
 * wrapper.
 */
package com.peldevik.sdkkit.framework.channel.plugins;

import android.content.Context;
import android.os.Bundle;

import com.peldevik.sdkkit.framework.mw.common.SessionStore;
import com.peldevik.sdkkit.framework.mw.entity.PluginType;
import com.peldevik.sdkkit.framework.mw.wrapper.HJRPlatformBaseWrapper;

/**
 * 推送记录: 通过反射取得, 把记录交给各统计插件的pushRecord.
 */
public final class DataCollectionsHelper {

	private static DataCollectionsHelper instance;

	private DataCollectionsHelper() {
	}

	public static DataCollectionsHelper getInstance() {
		if (instance == null) {
			instance = new DataCollectionsHelper();
		}
		return instance;
	}

	public void recordPushToken(Context context, Bundle record) {
		// A pushtoken key that is already present is kept, even when its value is null.
		if (!record.containsKey("pushtoken")) {
			record.putString("pushtoken", SessionStore.getInstance().getExtInfo());
		}
		HJRPlatformBaseWrapper.getInstance().invokeByType("pushRecord", record, PluginType.PLUGIN_DATAS);
	}
}
