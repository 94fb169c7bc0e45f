/*
 * Drives the SDK's failure paths through the public platform core and checks the text each answer
 * brings to the game. Most tests change one matrix parameter or the back-end reply, run init,
 * login or pay, and wait for the answer of that action. The rest check that calls before login
 * only toast, that wrong argument counts throw, and that a repeated init answer is not passed on.
 */
package com.peldevik.sdkkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.peldevik.sdkkit.framework.mw.entity.DataTypes;
import com.peldevik.sdkkit.framework.mw.entity.ParamsContainer;
import com.peldevik.sdkkit.framework.mw.openapi.SDKKitPlatformCore;
import com.peldevik.sdkkit.framework.mw.plugin.PluginsCore;
import com.peldevik.sdkkit.framework.mw.wrapper.HJRPlatformBaseWrapper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public class ErrorPathsTest extends SdkTestBase {

    @Test
    public void backEndRefusingInitAnswersFailure() throws Exception {
        // The empty appId is sent unchanged, and the expected answer shows the test back end
        // refusing it.
        setParam("appId", "");
        SDKKitPlatformCore.initPlatformFramework(activity, callBack);
        assertEquals("init -1 初始化失败", await("init"));
    }

    @Test
    public void backEndUnreachableFailsInit() throws Exception {
        // Nothing is expected to listen on this loopback port, so post returns null and init
        // reports failure.
        setParam("api_url", "http://127.0.0.1:9/");
        SDKKitPlatformCore.initPlatformFramework(activity, callBack);
        assertEquals("init -1 初始化失败", await("init"));
    }

    @Test
    public void backEndUnreachableFailsPay() throws Exception {
        SDKKitPlatformCore core = login();
        // The address changes only after login succeeds, so only the pay request meets the dead
        // back end.
        setParam("api_url", "http://127.0.0.1:9/");
        core.Pay.pay(payParams());
        assertEquals("pay -1  生成订单失败", await("pay"));
    }

    @Test
    public void aCreateOrderReplyWithoutAnOrderNumberFailsPay() throws Exception {
        SDKKitPlatformCore core = login();
        // Port 0 lets the system pick a free port, which is read back below to build api_url.
        HttpServer backEndWithoutOrder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        backEndWithoutOrder.createContext("/", exchange -> {
            // info.result 0 marks success, but data has no order number, so pay must still fail.
            byte[] reply = "{\"info\":{\"result\":0},\"data\":{}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        backEndWithoutOrder.start();
        setParam("api_url", "http://127.0.0.1:" + backEndWithoutOrder.getAddress().getPort() + "/");
        core.Pay.pay(payParams());
        // finally stops the server even when the assertion fails, freeing its port.
        try {
            assertEquals("pay -1  生成订单失败", await("pay"));
        } finally {
            backEndWithoutOrder.stop(0);
        }
    }

    @Test
    public void payWithAProductAndNoCountIsRefused() throws Exception {
        login();
        Bundle pay = new Bundle();
        pay.putString("productid", "1001");
        // An empty count next to a product id is the input that gets the refusal asserted below.
        pay.putString("product_num", "");
        // Calls the core's pay by class and method name with a Bundle, instead of through core.Pay
        // with a ParamsContainer.
        PluginsCore.invokeWithBundle("com.peldevik.sdk.standard.core.SDKKitCore", "pay", pay);
        assertEquals("pay -1  商品数量不能为空", await("pay"));
    }

    @Test
    public void payAndLogoutBeforeLoginOnlyToast() throws Exception {
        SDKKitPlatformCore core = init();
        core.Pay.pay(payParams());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        core.User.logout();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Letting pending work finish first means a late answer would show up before the empty
        // check.
        settle();
        assertTrue(answers.toString(), answers.isEmpty());
        assertEquals(0, backend.requests("create_order"));
    }

    @Test
    public void wrongArgumentCountIsRefused() throws Exception {
        SDKKitPlatformCore core = init();
        // Both calls throw at once rather than answering the game: a role report with no fields,
        // and pay without extInfo.
        assertThrows(IllegalArgumentException.class, () -> core.Collections.onDatas(DataTypes.DATA_CREATE_ROLE, new ParamsContainer()));
        ParamsContainer pay = payParams();
        pay.remove("extInfo");
        assertThrows(IllegalArgumentException.class, () -> core.Pay.pay(pay));
    }

    @Test
    public void aRepeatedInitAnswerReachesTheGameOnce() throws Exception {
        init();
        // Running initPlugins again sends a second init request; once the back end has counted it,
        // the empty answers show that no second init answer reached the game.
        HJRPlatformBaseWrapper.getInstance().initPlugins();
        waitUntil("second init answer", () -> backend.requests("init") == 2);
        settle();
        assertTrue(answers.toString(), answers.isEmpty());
    }
}
