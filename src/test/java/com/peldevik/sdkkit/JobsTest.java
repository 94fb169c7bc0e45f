package com.peldevik.sdkkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.peldevik.sdkkit.framework.channel.handler.LogHandler;
import com.peldevik.sdkkit.framework.channel.plugins.ChannelPlugin;
import com.peldevik.sdkkit.framework.channel.plugins.PluginService;
import com.peldevik.sdkkit.framework.mw.app.SDKBaseApplication;
import com.peldevik.sdkkit.framework.mw.common.SessionStore;
import com.peldevik.sdkkit.framework.mw.entity.DataTypes;
import com.peldevik.sdkkit.framework.mw.entity.ParamsContainer;
import com.peldevik.sdkkit.framework.mw.entity.PluginType;
import com.peldevik.sdkkit.framework.mw.openapi.SDKKitPlatformCore;
import com.peldevik.sdkkit.framework.util.HLog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class JobsTest extends SdkTestBase {

    @Test
    public void appStartLoadsPluginsAndParamsAndReachesApplicationPlugins() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SDKBaseApplication);
        assertEquals("com.peldevik.sdk.standard.core.SDKKitCore", SDKBaseApplication.getLoginPlugins().get(0).getClassName());
        assertEquals("getIntance", SDKBaseApplication.getPluginsMap().get(PluginType.PLUGIN_DATAS).get(0).getMethodName());
        assertEquals("1001", SDKBaseApplication.getParamsReader().getProperty("matrix", "appId"));

        HLog.DEBUG = true;
        SDKBaseApplication app = new SDKBaseApplication();
        ReflectionHelpers.callInstanceMethod(app, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
        app.onTerminate();
        assertTrue(logged("SDKKitCore", "appAttachBaseContext["));
        assertTrue(logged("SDKKitCore", "appOnCreate["));
        assertTrue(logged("SDKKitCore", "appOnTerminate["));
    }

    @Test
    public void initRunsEveryPluginAndAnswersOnce() throws Exception {
        backend.versionCode = 2;
        backend.versionName = "2.0";
        init();
        waitUntil("version dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("2.0"));
        assertNotNull(LogHandler.running());
        assertEquals("9eda6c0fb0a940b64adf40360024c5ce", SessionStore.getInstance().getExtInfo());
        assertTrue(logged("SDKKitStatistic", "init["));
        assertTrue(answers.isEmpty());
    }

    @Test
    public void loginAnswersWithTheBackEndsUserAndRecordsPush() throws Exception {
        init();
        SDKKitPlatformCore.initHJRPlateform(callBack).User.login(activity);
        assertEquals("login 1 10001 player10001 登录成功", await("login"));
        assertEquals("10001", SessionStore.getInstance().getUserId());
        assertTrue(PluginService.isRunning());
        assertTrue(logged("SDKKitStatistic", "pushRecord["));
    }

    @Test
    public void userCenterLogsInAgain() throws Exception {
        login().User.userCenter();
        assertEquals("login 1 10001 player10001 登录成功", await("login"));
    }

    @Test
    public void logoutAnswersAndStopsTheChannelService() throws Exception {
        login().User.logout();
        assertTrue(await("logout").startsWith("logout 1"));
        assertFalse(PluginService.isRunning());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(PluginService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void payUnpaidThenPaid() throws Exception {
        SDKKitPlatformCore core = login();
        core.Pay.pay(payParams());
        assertEquals("pay -1 900001 支付未完成", await("pay"));

        ChannelPlugin.setBillingPaid(true);
        core.Pay.pay(payParams());
        assertEquals("pay 1 900002 已支付", await("pay"));
    }

    @Test
    public void orderQueryGivesTheOrdersStatusAndFailsForAnUnknownOrder() throws Exception {
        SDKKitPlatformCore core = login();
        core.Pay.pay(payParams());
        await("pay -1 900001");
        ParamsContainer query = new ParamsContainer();
        query.putString("appOrderId", "900001");
        core.Pay.getOrderInfo(query);
        assertEquals("order 1 0 未支付", await("order"));

        query.putString("appOrderId", "424242");
        core.Pay.getOrderInfo(query);
        assertTrue(await("order").startsWith("order -1"));
    }

    @Test
    public void exitDialogButtonsAnswerOneOrZero() throws Exception {
        SDKKitPlatformCore core = init();
        core.Base.exitGame(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("exit 1 确定", await("exit"));
        core.Base.exitGame(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("exit 0 取消", await("exit"));
    }

    @Test
    public void lifecycleReachesThePlugins() throws Exception {
        SDKKitPlatformCore core = login();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        core.LifeCycle.onPause();
        core.LifeCycle.onResume();
        assertEquals(PluginService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        core.LifeCycle.onNewIntent(new Intent());
        core.LifeCycle.onConfigurationChanged(new Configuration());
        core.LifeCycle.onSaveInstanceState(new Bundle());
        core.LifeCycle.onDestroy();
        for (String call : new String[] {"onPause[", "onNewIntent[", "onConfigurationChanged[", "onSaveInstanceState[", "onDestroy["}) {
            assertTrue(call, logged("SDKKitCore", call));
        }

        core.LifeCycle.onStop();
        assertFalse(PluginService.isRunning());
        assertNull(LogHandler.running());
        waitUntil("log upload", () -> !backend.uploadedLog().isEmpty());
    }

    @Test
    public void statisticsReachTheStatisticPlugin() throws Exception {
        SDKKitPlatformCore core = login();
        ParamsContainer click = new ParamsContainer();
        click.putString("button", "start");
        core.Collections.onDatas(DataTypes.DATA_BUTTON_CLICK, click);
        core.Collections.onDatas(DataTypes.DATA_ENTER_GAME, params("serverno", "servername", "role_id", "role_name", "role_level"));
        core.Collections.onDatas(DataTypes.DATA_PAY, params("role_id", "serverno", "amount", "orderid", "productname", "product_num", "rolename", "rolelevel"));
        core.Collections.onDatas(DataTypes.DATA_CREATE_ROLE, params("serverno", "role_id", "role_name", "role_level"));
        core.Collections.onDatas(DataTypes.DATA_ROLE_UPGRADE, params("serverno", "role_id", "role_name", "role_level", "upgrade_time"));
        for (String call : new String[] {"doTjClick[", "doTjLogin[", "doTjServerRoleInfo[", "doTjPay[", "doTjCreateRole[", "doTjUpgrade["}) {
            assertTrue(call, logged("SDKKitStatistic", call));
        }
        assertTrue(logged("SDKKitStatistic", "pushRecord[", "role_name", "pushtoken=9eda6c0fb0a940b64adf40360024c5ce"));
    }

    private static ParamsContainer params(String... keys) {
        ParamsContainer params = new ParamsContainer();
        for (String key : keys) {
            params.putString(key, key);
        }
        return params;
    }

    @Test
    public void shareOpensTheShareChooser() throws Exception {
        ParamsContainer share = new ParamsContainer();
        share.putString("text", "一起来玩吧");
        init().Share.share(share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("一起来玩吧", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pushPostsTheNotificationAndTakesTags() throws Exception {
        SDKKitPlatformCore core = init();
        core.Push.startWork(activity);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        core.Push.setTags("vip");
        assertTrue(logged("SDKPushCore", "setTags#vip"));
    }

    @Test
    public void coreLookUpReturnsTheFrameworksCore() throws Exception {
        SDKKitPlatformCore core = init();
        assertSame(core, SDKKitPlatformCore.initHJRPlateform(callBack));
    }

    @Test
    public void coreLookUpFirstBuildsLifeCycleAndCollectionsOnly() {
        SDKKitPlatformCore core = SDKKitPlatformCore.initHJRPlateform(callBack);
        assertNotNull(core.LifeCycle);
        assertNotNull(core.Collections);
        assertNull(core.Pay);
        assertSame(core, SDKKitPlatformCore.initPlatformFramework(activity, callBack));
    }
}
