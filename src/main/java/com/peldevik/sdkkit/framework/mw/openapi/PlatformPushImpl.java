/*
 * Passes push start and tag requests straight to the shared wrapper without any checks.
 */
package com.peldevik.sdkkit.framework.mw.openapi;

import android.app.Activity;

public final class PlatformPushImpl extends PlatformBase implements ISDKKitPlatformPush {

	@Override
	public void startWork(Activity activity) {
		wrapper.startPush(activity);
	}

	@Override
	public void setTags(String tag) {
		wrapper.setPushTags(tag);
	}
}
