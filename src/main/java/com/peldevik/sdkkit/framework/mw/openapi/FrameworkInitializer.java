/*
 * Init step that the full SDKKitPlatformCore constructor runs last. It makes sure the PlatformBase
 * singleton exists with the cached callback, then starts the wrapper's plugins, which needs the
 * wrapper that creation sets.
 */
package com.peldevik.sdkkit.framework.mw.openapi;

import android.app.Activity;

final class FrameworkInitializer implements Initializer {
	
	private final Activity activity;
	
	FrameworkInitializer(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void init() {
		PlatformBase.getOrCreateInstance(activity, SDKKitPlatformCore.cachedPlatformCallBack);
		PlatformBase.startWrapper();
	}
}
