/*
 * Stand-in for the channel SDK's floating service (the channel's toolbar over the game), which
 * can't be had here: a plain Android service with no window.
 */
package com.peldevik.sdkkit.framework.channel.plugins;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class PluginService extends Service {

	private static boolean running = false;

	public static void start(Context context) {
		context.startService(new Intent(context, PluginService.class));
		running = true;
	}

	public static void stop(Context context) {
		context.stopService(new Intent(context, PluginService.class));
	}

	/** Drops the floating toolbar; the stand-in has none, so only the state is cleared. */
	public static void destroy(Context context) {
		running = false;
	}

	public static boolean isRunning() {
		return running;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
