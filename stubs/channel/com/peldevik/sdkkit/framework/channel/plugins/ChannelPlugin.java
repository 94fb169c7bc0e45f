/*
 * Stand-in for the distribution channel's SDK (sign-in, user centre, logout, billing, push),
 * which can't be had here. It answers each action at once, as a player who goes through the
 * channel's screens would: actions 1 (sign-in), 3 (logout), 7 (user centre) and 16 (push)
 * succeed; billing (6) answers unpaid unless a test's own call has set it paid.
 */
package com.peldevik.sdkkit.framework.channel.plugins;

import android.app.Activity;
import android.os.Bundle;

import com.peldevik.sdk.standard.beans.ResponseBody;
import com.peldevik.sdk.standard.beans.ResponseHead;
import com.peldevik.sdk.standard.beans.SDKKitResponse;

public final class ChannelPlugin {

	private static ChannelPlugin instance;

	private static boolean billingPaid = false;

	private Activity activity;

	private ChannelPlugin(Activity activity) {
		this.activity = activity;
	}

	public static synchronized ChannelPlugin getInstance(Activity activity) {
		if (instance == null) {
			instance = new ChannelPlugin(activity);
		}
		return instance;
	}

	/** For tests only: from now on billing answers paid (true) or unpaid (false). */
	public static void setBillingPaid(boolean paid) {
		billingPaid = paid;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setScreenOrientation(int orientation) {
		activity.setRequestedOrientation(orientation);
	}

	public void runAction(int code, PluginListener listener) {
		boolean success = (code == 1 || code == 3 || code == 7 || code == 16);
		answer(listener, code, success, success ? "操作成功" : "不支持的操作");
	}

	/** Billing: the bundle carries the order; the player leaves it unpaid. */
	public void runActionWithBundle(int code, Bundle bundle, PluginListener listener) {
		answer(listener, code, billingPaid, billingPaid ? "支付成功" : "支付未完成");
	}

	/** Closes the channel's screen for the action; the stand-in shows none, so there is nothing to close. */
	public void finishAction() {
	}

	private void answer(PluginListener listener, int code, boolean success, String message) {
		SDKKitResponse response = new SDKKitResponse();
		ResponseHead head = new ResponseHead();
		head.setStatus(success ? 1 : -1);
		head.setErrorMsg(message);
		response.setHead(head);
		response.setBody(new ResponseBody());
		if (success) {
			listener.setPositiveButton(response, code);
		} else {
			listener.setNegativeButton(response, code);
		}
	}
}
