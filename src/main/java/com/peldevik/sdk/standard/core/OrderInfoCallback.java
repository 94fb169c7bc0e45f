/*
 * Turns the ORDER_INFO reply requested by SDKKitCore.getOrderInfo into a response for the game,
 * delivered with code 16. A missing reply or a nonzero info.result gives status -1. A good reply
 * gives status 1, the head code from data.status and the message from data.desc.
 */
package com.peldevik.sdk.standard.core;

import com.peldevik.sdk.standard.beans.ResponseHead;
import com.peldevik.sdk.standard.beans.SDKKitResponse;
import com.peldevik.sdkkit.framework.channel.api.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderInfoCallback implements ResponseListener {
    final SDKKitCore core;

    OrderInfoCallback(SDKKitCore core) {
        this.core = core;
    }

    @Override
    public final void onResult(JSONObject result) {
        SDKKitResponse response = new SDKKitResponse();
        ResponseHead head = new ResponseHead();
        response.setHead(head);
        try {
            if ((result == null) || (result.getJSONObject("info").getInt("result") != 0)) {
                response.getHead().setStatus(-1);
                response.getHead().setErrorMsg("获取订单失败");
                this.core.callback.onResponse(response,
                        16);
                return;
            }
            // Both data keys are read before anything is delivered; if either is missing, the
            // catch builds a fresh failure response, so no half-filled head reaches the game.
            response.getHead().setCode(
                    result.getJSONObject("data").getString("status"));
            response.getHead().setStatus(1);
            response.getHead().setErrorMsg(
                    result.getJSONObject("data").getString("desc"));
            this.core.callback.onResponse(response,
                    16);
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that can't be read fails like no reply.
            this.onResult(null);
        }
    }
}
