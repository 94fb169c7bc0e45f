/*
 * Stand-in for a share SDK, which can't be had here: it hands the text to Android's own share
 * chooser.
 */
package com.peldevik.sdkkit.framework.channel.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peldevik.sdk.standard.ISDKKitCallBack;

public final class SharePlugin {

	private static SharePlugin instance;

	private Activity activity;

	public static synchronized SharePlugin getInstance() {
		if (instance == null) {
			instance = new SharePlugin();
		}
		return instance;
	}

	public void init(Activity activity, Bundle bundle, ISDKKitCallBack callback) {
		this.activity = activity;
	}

	public void share(Bundle bundle, ISDKKitCallBack callback) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, bundle.getString("title"));
		send.putExtra(Intent.EXTRA_TEXT, bundle.getString("text"));
		activity.startActivity(Intent.createChooser(send, "分享"));
	}
}
