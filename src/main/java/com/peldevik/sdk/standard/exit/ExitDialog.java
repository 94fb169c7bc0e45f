/*
 * Builds and shows the exit confirmation dialog, routing each button to a listener that reports to
 * the given callback.
 */
package com.peldevik.sdk.standard.exit;

import android.app.AlertDialog;
import android.content.Context;

import com.peldevik.sdk.standard.ISDKKitCallBack;

public final class ExitDialog {

	public static void showExitDialog(final Context context,
			final ISDKKitCallBack callback) {
		// The dialog keeps the default cancelable setting, so Back closes it without calling
		// either listener and the game hears nothing.
		new AlertDialog.Builder(context)
				.setTitle("退出")
				.setMessage("\n亲，您确定离开吗？\n")
				.setNegativeButton("确定", new ConfirmClickListener(callback))
				.setPositiveButton("取消", new CancelClickListener(callback))
				.create().show();
	}
}
