/*
 * First half of a payment: handles the CREATE_ORDER reply that SDKKitCore.pay requests. On failure
 * the game gets status -1 with code 6, and when the server answered, info.errorinfo becomes the
 * message. On success the order_number is saved on the core. The original pay bundle then goes to
 * the channel as action 6, with the core as listener, so SDKKitCore's button handlers finish the
 * payment.
 */
package com.peldevik.sdk.standard.core;

import android.os.Bundle;

import com.peldevik.sdk.standard.beans.ResponseHead;
import com.peldevik.sdk.standard.beans.SDKKitResponse;
import com.peldevik.sdkkit.framework.channel.api.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class PayCallback implements ResponseListener {
    final SDKKitCore core;
    /**
     * The game's pay bundle, kept so it can go to the channel unchanged once the order exists.
     */
    private final Bundle bundle;

    PayCallback(SDKKitCore core, Bundle bundle) {
        this.core = core;
        this.bundle = bundle;
    }

    @Override
    public final void onResult(JSONObject result) {
        try {
            SDKKitResponse response;
            ResponseHead head;
            if (result == null) {
                head = new ResponseHead();
                head.setStatus(-1);
                head.setErrorMsg("生成订单失败");
                response = new SDKKitResponse();
                response.setHead(head);
                this.core.callback.onResponse(response,
                        6);
                return;
            }

            // {"data":{"order_number":"..."},"info":{"result":0}}
            if (result.getJSONObject("info").getInt("result") != 0) {
                head = new ResponseHead();
                head.setStatus(-1);
                head.setErrorMsg(result
                        .getJSONObject("info").getString("errorinfo"));
                response = new SDKKitResponse();
                response.setHead(head);
                this.core.callback.onResponse(response,
                        6);
                return;
            }

            // Saved before the channel runs, so the core's action-6 handlers can attach it to the
            // result or send it in MODIFY_ORDER.
            this.core.orderNumber = result.getJSONObject("data").getString(
                    "order_number");

            this.core.channel.runActionWithBundle(6, this.bundle, this.core);
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that can't be read fails like no reply.
            this.onResult(null);
        }
    }
}
