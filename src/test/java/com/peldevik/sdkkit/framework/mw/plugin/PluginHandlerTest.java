package com.peldevik.sdkkit.framework.mw.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldevik.sdk.standard.beans.ResponseBody;
import com.peldevik.sdk.standard.beans.ResponseHead;
import com.peldevik.sdk.standard.beans.SDKKitResponse;
import com.peldevik.sdkkit.SdkTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PluginHandlerTest extends SdkTestBase {

    private static SDKKitResponse response(String openId, String extInfo) {
        SDKKitResponse response = new SDKKitResponse();
        response.setHead(new ResponseHead());
        response.setBody(new ResponseBody());
        response.getBody().setOpenId(openId);
        response.getBody().setExtInfo(extInfo);
        return response;
    }

    @Test
    public void loginSendsAPushRecordOnlyAfterPushRegistration() throws Exception {
        init();
        ShadowLog.clear();
        PluginHandler handler = new PluginHandler();
        handler.setCallBack(callBack);
        handler.dispatchCallBack(1, 1, response("open-1", ""));
        assertFalse(logged("SDKKitStatistic", "pushRecord["));

        handler.dispatchCallBack(1, 4, response(null, "token-1"));
        handler.dispatchCallBack(-1, 1, response("open-2", ""));
        assertFalse(logged("SDKKitStatistic", "pushRecord["));
        handler.dispatchCallBack(1, 1, response("open-3", ""));
        assertTrue(logged("SDKKitStatistic", "pushRecord[", "openid=open-3", "pushtoken=token-1"));
    }
}
