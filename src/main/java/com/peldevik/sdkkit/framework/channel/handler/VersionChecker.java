/*
 * Asks the back end for version info and shows an update dialog naming version_name when
 * data.version_code is above the installed versionCode. A null reply or a non-zero info.result is
 * only logged. Any exception while reading the reply or the package info is printed and ignored.
 * The listener runs on the main thread, where the dialog is built.
 */
package com.peldevik.sdkkit.framework.channel.handler;

import android.app.Activity;
import android.app.AlertDialog;

import com.peldevik.sdkkit.framework.channel.api.ApiClient;
import com.peldevik.sdkkit.framework.channel.api.ResponseListener;
import com.peldevik.sdkkit.framework.util.HLog;

import org.json.JSONObject;

/**
 * 版本检测: 后台的最新版本高于已安装的版本时提示玩家.
 */
public final class VersionChecker {

	private final Activity activity;

	public VersionChecker(Activity activity) {
		this.activity = activity;
	}

	public void check() {
		ApiClient.getInstance(activity).request(ApiClient.VERSION, new ResponseListener() {
			@Override
			public void onResult(JSONObject result) {
				try {
					if (result == null || result.getJSONObject("info").getInt("result") != 0) {
						HLog.i("VersionChecker", "check failed#" + result);
						return;
					}
					JSONObject data = result.getJSONObject("data");
					int installed = activity.getPackageManager()
							.getPackageInfo(activity.getPackageName(), 0).versionCode;
					HLog.i("VersionChecker", "installed#" + installed + ",newest#" + data);
					// Equal codes show nothing: with installed 5, version_code 5 skips the dialog
					// and 6 shows it.
					if (data.getInt("version_code") > installed) {
						new AlertDialog.Builder(activity)
								.setTitle("版本更新")
								.setMessage("发现新版本 " + data.getString("version_name") + ", 请更新游戏")
								.setPositiveButton("确定", null)
								.create().show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
