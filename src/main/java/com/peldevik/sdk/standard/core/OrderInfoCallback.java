package com.peldevik.sdk.standard.core;

import com.peldevik.sdk.standard.beans.ResponseHead;
import com.peldevik.sdk.standard.beans.SDKKitResponse;
import com.peldevik.sdkkit.framework.channel.api.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the order query with code 16 in every reply it sends.
 */
final class OrderInfoCallback implements ResponseListener {
    final SDKKitCore core;

    OrderInfoCallback(SDKKitCore core) {
        this.core = core;
    }

    @Override
    public final void onResult(JSONObject itemObject) {
        SDKKitResponse response;
        ResponseHead localResponseHead;
        response = new SDKKitResponse();
        localResponseHead = new ResponseHead();
        response.setHead(localResponseHead);
        try {
            if ((itemObject == null) || (itemObject.getJSONObject("info").getInt("result") != 0)) {
                response.getHead().setStatus(-1);
                response.getHead().setErrorMsg("获取订单失败");
                this.core.callback.onResponse(response,
                        16);
                return;
            }
            // Status 1 means only that the query succeeded. The order's own state goes in code
            // (data.status) and its text in errorMsg (data.desc).
            response.getHead().setCode(
                    itemObject.getJSONObject("data").getString("status"));
            response.getHead().setStatus(1);
            response.getHead().setErrorMsg(
                    itemObject.getJSONObject("data").getString("desc"));
            this.core.callback.onResponse(response,
                    16);
            return;
        } catch (JSONException itemException) {
            itemException.printStackTrace();
            // A reply that can't be read fails like no reply.
            this.onResult(null);
        }
    }
}
