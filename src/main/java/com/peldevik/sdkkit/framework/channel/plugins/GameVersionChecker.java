/*
 * Keeps one instance whose activity is replaced on each lookup. The no-argument getInstance asks
 * the back end for the game config and tells the platform wrapper's gameConfigCallback whether
 * info.result was 0. A null reply, a missing info object or a missing result all report false.
 */
package com.peldevik.sdkkit.framework.channel.plugins;

import android.app.Activity;

import com.peldevik.sdkkit.framework.channel.api.ApiClient;
import com.peldevik.sdkkit.framework.channel.api.ResponseListener;
import com.peldevik.sdkkit.framework.mw.wrapper.HJRPlatformBaseWrapper;
import com.peldevik.sdkkit.framework.util.HLog;

import org.json.JSONObject;

/**
 * 游戏配置检测. 通过反射取得, 检测结果交给HJRPlatformBaseWrapper.gameConfigCallback.
 */
public final class GameVersionChecker {

	private static GameVersionChecker instance;

	private Activity activity;

	private GameVersionChecker() {
	}

	public static GameVersionChecker getInstance(Activity activity) {
		if (instance == null) {
			instance = new GameVersionChecker();
		}
		// Replaced on every call, so the request uses the activity from the latest lookup.
		instance.activity = activity;
		return instance;
	}

	/**
	 * Called by name on the instance returned above: asks the back end for the game config.
	 */
	public void getInstance() {
		ApiClient.getInstance(activity).request(ApiClient.GAME_CONFIG, new ResponseListener() {
			@Override
			public void onResult(JSONObject result) {
				HLog.i("GameVersionChecker", "game config#" + result);
				JSONObject info = (result == null ? null : result.optJSONObject("info"));
				HJRPlatformBaseWrapper.getInstance().gameConfigCallback(
						info != null && info.optInt("result", -1) == 0);
			}
		});
	}
}
