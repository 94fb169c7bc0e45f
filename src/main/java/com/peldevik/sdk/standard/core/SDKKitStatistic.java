/*
 * Statistics entry points that only write their arguments to HLog. getIntance returns one shared
 * instance and keeps the context passed by its first call.
 */
package com.peldevik.sdk.standard.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.peldevik.sdk.standard.ISDKKitCallBack;
import com.peldevik.sdkkit.framework.util.HLog;

/**
 * 统计功能的实现
 */
public class SDKKitStatistic {

	/**
	 * Set only by the first getIntance call; contexts passed to later calls are dropped.
	 */
	private static Context context;
	private static SDKKitStatistic instance;

	private SDKKitStatistic() {
	}

	/**
	 * Method-level synchronized, so two concurrent first calls can't both create an instance.
	 */
	public static synchronized SDKKitStatistic getIntance(Context paramContext) {
		if (instance == null) {
			context = paramContext;
			instance = new SDKKitStatistic();
		}
		return instance;
	}

	public void init(Activity paramActivity, Bundle paramBundle,
			ISDKKitCallBack paramISDKKitCallBack) {
		// toString is called on the bundle, so a null bundle throws here, and the same holds for
		// each doTj method and pushRecord.
		HLog.i("SDKKitStatistic", "init[" + paramBundle.toString()
				+ "],activity#" + paramActivity.getClass().getName());
	}

	public void doTjLogin(Bundle paramBundle) {
		HLog.i("SDKKitStatistic", "doTjLogin[" + paramBundle.toString() + "]");
	}

	public void doTjPay(Bundle paramBundle) {
		HLog.i("SDKKitStatistic", "doTjPay[" + paramBundle.toString() + "]");
	}

	public void doTjCreateRole(Bundle paramBundle) {
		HLog.i("SDKKitStatistic",
				"doTjCreateRole[" + paramBundle.toString() + "]");
	}

	public void doTjServerRoleInfo(Bundle paramBundle) {
		HLog.i("SDKKitStatistic",
				"doTjServerRoleInfo[" + paramBundle.toString() + "]");
	}

	public void doTjUpgrade(Bundle paramBundle) {
		HLog.i("SDKKitStatistic", "doTjUpgrade[" + paramBundle.toString() + "]");
	}

	public void doTjClick(Bundle paramBundle) {
		HLog.i("SDKKitStatistic", "doTjClick[" + paramBundle.toString() + "]");
	}

	public void pushRecord(Bundle paramBundle) {
		HLog.i("SDKKitStatistic", "pushRecord[" + paramBundle.toString() + "]");
	}

}
