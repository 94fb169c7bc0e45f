/*
 * Handles the back end's reply to an order-modify request and answers with action code 6. The body
 * carries the core's order number whatever the reply holds. A null reply or a non-zero info.result
 * gives status -1 with a fixed message, and a reply without info throws and answers through
 * onError.
 */
package com.peldevik.sdk.standard.core;

import com.peldevik.sdk.standard.beans.ResponseBody;
import com.peldevik.sdk.standard.beans.ResponseHead;
import com.peldevik.sdk.standard.beans.SDKKitResponse;
import com.peldevik.sdkkit.framework.channel.api.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a paid order with code 6 once the back end has marked it paid.
 */
final class ModifyOrderCallback implements ResponseListener {
    final SDKKitCore core;
    private final SDKKitResponse response;

    ModifyOrderCallback(SDKKitCore core, SDKKitResponse response) {
        this.core = core;
        this.response = response;
    }

    @Override
    public final void onResult(JSONObject result) {
        ResponseHead head = new ResponseHead();
        this.response.setHead(head);
        if (this.response.getBody() == null) {
            this.response.setBody(new ResponseBody());
        }
        // The order number is stamped on both answers so the caller can match it.
        this.response.getBody().setPayKitOrderId(this.core.orderNumber);
        // Runs before the reply is parsed, so the channel action ends on success, failure and
        // malformed JSON alike.
        this.core.channel.finishAction();
        try {
            if ((result == null) || (result.getJSONObject("info").getInt("result") != 0)) {
                head.setStatus(-1);
                head.setErrorMsg("修改订单失败");
                this.core.callback.onResponse(this.response, 6);
                return;
            }
            head.setStatus(1);
            head.setErrorMsg("支付成功");
            this.core.callback.onResponse(this.response, 6);
        } catch (JSONException e) {
            head.setStatus(-1);
            head.setErrorMsg(e.getMessage());
            this.core.callback.onError(this.response, 6);
        }
    }
}
