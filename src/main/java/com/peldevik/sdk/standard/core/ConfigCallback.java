/*
 * Handles the game-config reply that SDKKitCore.getGameConfig requests, and decides whether
 * logging stays on. A missing or failed reply turns logEnabled off. Otherwise data.logLevel sets
 * logEnabled, and a positive level creates and starts a LogHandler. That handler is stored on the
 * core so that onStop can stop it.
 */
package com.peldevik.sdk.standard.core;

import com.peldevik.sdkkit.framework.channel.api.ResponseListener;
import com.peldevik.sdkkit.framework.channel.handler.LogHandler;
import com.peldevik.sdkkit.framework.util.HLog;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigCallback implements ResponseListener {
    final SDKKitCore core;

    ConfigCallback(SDKKitCore core) {
        this.core = core;
    }

    @Override
    public final void onResult(JSONObject result) {
        try {
            HLog.i("SDKKitCore",
                    "getGameConfig[" + result + "]");
            if (result == null || result.getJSONObject("info").getInt("result") != 0) {
                this.core.logEnabled = false;
                return;
            }
            if (result.getJSONObject("info").getInt("result") != 0)
                return;
            int logLevel = result.getJSONObject("data").getInt(
                    "logLevel");
            this.core.logEnabled = (logLevel > 0);
            boolean uploadLog = result.getJSONObject("data")
                    .getInt("uploadLog") == 0;
            if (!this.core.logEnabled) {
                return;
            }
            HLog.i("SDKKitCore", "LogHandler[level:" + logLevel
                    + ",upload:" + uploadLog + "]");
            this.core.logHandler = LogHandler.create(logLevel, uploadLog);
            this.core.logHandler.start();
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
