/*
 * Handles the INIT reply sent from SDKKitCore.init. A reply with info.result 0 reports status 1 to
 * the game with code 0, then requests the game config and runs a version check. Any other reply
 * reports status -1 with code 0, and exceptions go to onError instead.
 */
package com.peldevik.sdk.standard.core;

import com.peldevik.sdk.standard.beans.ResponseHead;
import com.peldevik.sdk.standard.beans.SDKKitResponse;
import com.peldevik.sdkkit.framework.channel.api.ResponseListener;
import com.peldevik.sdkkit.framework.channel.handler.VersionChecker;

import org.json.JSONObject;

final class InitCallback implements ResponseListener {
    final SDKKitCore core;

    InitCallback(SDKKitCore core) {
        this.core = core;
    }

    @Override
    public final void onResult(JSONObject result) {
        SDKKitResponse response = new SDKKitResponse();
        ResponseHead head = new ResponseHead();
        response.setHead(head);
        try {
            if ((result != null) && (result.getJSONObject("info").getInt("result") == 0)) {
                head.setStatus(1);
                head.setErrorMsg("初始化成功");
                // The game callback runs before getGameConfig and the version check are started.
                this.core.callback.onResponse(response, 0);
                this.core.getGameConfig();

                new VersionChecker(this.core.activity).check();
                return;
            }
            head.setStatus(-1);
            head.setErrorMsg("初始化失败");
            this.core.callback.onResponse(response, 0);
            return;
        } catch (Exception e) {
            head.setStatus(-1);
            head.setErrorMsg(e.getMessage());
            this.core.callback.onError(response, 0);
        }
    }
}
