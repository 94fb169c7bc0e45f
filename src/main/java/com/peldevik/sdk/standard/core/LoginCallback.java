/*
 * Handles the back end's reply to a login request and answers the core's callback with action code
 * 1. A null reply, or an info.result other than 0, gives status -1 with the back end's errorinfo,
 * or a fixed message when the reply is null. Otherwise the user fields from data fill the body,
 * the core is marked logged in and the plugin service starts. Every path calls
 * channel.finishAction before answering, and JSON errors answer through onError instead of
 * onResponse.
 */
package com.peldevik.sdk.standard.core;

import com.peldevik.sdk.standard.beans.ResponseBody;
import com.peldevik.sdk.standard.beans.ResponseHead;
import com.peldevik.sdk.standard.beans.SDKKitResponse;
import com.peldevik.sdkkit.framework.channel.api.ResponseListener;
import com.peldevik.sdkkit.framework.channel.plugins.PluginService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the channel sign-in with code 1 once the back end has logged the user in.
 */
final class LoginCallback implements ResponseListener {
    final SDKKitCore core;
    private final SDKKitResponse response;

    LoginCallback(SDKKitCore core, SDKKitResponse response) {
        this.core = core;
        this.response = response;
    }

    @Override
    public final void onResult(JSONObject result) {
        ResponseHead head = new ResponseHead();
        this.response.setHead(head);
        try {
            // The null test comes first, so the reply is never read when it is missing; a reply
            // without info throws JSONException and lands in the catch.
            if ((result == null) || (result.getJSONObject("info").getInt("result") != 0)) {
                head.setStatus(-1);
                // If info has no errorinfo, getString throws inside this failure branch, and the
                // catch answers through onError instead.
                head.setErrorMsg(result == null ? "登录失败"
                        : result.getJSONObject("info").getString("errorinfo"));
                this.core.channel.finishAction();
                this.core.callback.onResponse(this.response, 1);
                return;
            }
            // {"data":{"user_id":"...","user_name":"...","token":"...","open_id":"..."},"info":{"result":0}}
            JSONObject data = result.getJSONObject("data");
            if (this.response.getBody() == null) {
                this.response.setBody(new ResponseBody());
            }
            this.response.getBody().setLoginUserId(data.getString("user_id"));
            this.response.getBody().setLoginUserName(data.getString("user_name"));
            this.response.getBody().setLoginAuthToken(data.getString("token"));
            this.response.getBody().setOpenId(data.getString("open_id"));
            // Set only after all four fields have parsed; a missing field throws before this line
            // and leaves the flag as it was.
            this.core.loggedIn = true;
            PluginService.start(this.core.activity.getApplicationContext());
            this.core.channel.finishAction();
            head.setStatus(1);
            head.setErrorMsg("登录成功");
            this.core.callback.onResponse(this.response, 1);
        } catch (JSONException e) {
            head.setStatus(-1);
            head.setErrorMsg(e.getMessage());
            this.core.channel.finishAction();
            this.core.callback.onError(this.response, 1);
        }
    }
}
