/*
 * Runs on the UI thread after PlatformBase.exitGame posts it, and passes the exit request with its
 * activity to the shared static wrapper.
 */
package com.peldevik.sdkkit.framework.mw.openapi;

import android.app.Activity;

final class ExitGameRunnable implements Runnable {
	private final Activity activity;
	final PlatformBase base;

	ExitGameRunnable(PlatformBase platformBase, Activity activity) {
		base = platformBase;
		this.activity = activity;
	}

	@Override
	public final void run() {
		PlatformBase.wrapper.invokeWithActivity("exitGame", activity);
	}
}
