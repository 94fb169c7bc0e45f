package com.peldevik.sdkkit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.peldevik.sdkkit.framework.mw.common.SdkParamsReader;
import com.peldevik.sdkkit.framework.mw.entity.ParamsContainer;
import com.peldevik.sdkkit.framework.mw.openapi.SDKKitPlatformCore;
import com.peldevik.sdkkit.framework.mw.openapi.callback.SDKKitPlatformCallBack;
import com.peldevik.sdkkit.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/**
 * Each test gets a fresh back-end stand-in on the port api_url names, a plain Activity, and the
 * SDK's singletons cleared after it, as in a new process; the game's answers are recorded as text.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected BackendServer backend;
    protected Activity activity;
    protected final List<String> answers = Collections.synchronizedList(new ArrayList<String>());
    protected final SDKKitPlatformCallBack callBack = new SDKKitPlatformCallBack() {
        public void initCallBack(int result, String msg) { answers.add("init " + result + " " + msg); }
        public void loginCallBack(String userId, String userName, String authToken, String openId, int result, String msg, String data) {
            answers.add("login " + result + " " + userId + " " + userName + " " + msg);
        }
        public void logoutCallBack(int result, String msg) { answers.add("logout " + result + " " + msg); }
        public void payCallBack(String data, int result, String msg) { answers.add("pay " + result + " " + data + " " + msg); }
        public void getOrderResultCallBack(String data, int result, String msg) { answers.add("order " + result + " " + data + " " + msg); }
        public void exitGameCallBack(int result, String msg) { answers.add("exit " + result + " " + msg); }
        public void pushReceiveCallBack(int result, String msg) { answers.add("push " + result + " " + msg); }
    };

    @Before
    public void startHost() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Lets the requests still on their way land, then clears the SDK's singletons for the next test. */
    @After
    public void stopHost() throws Exception {
        settle();
        backend.stop();
        String sdk = "com.peldevik.sdkkit.framework.";
        clear(sdk + "mw.openapi.SDKKitPlatformCore", "platformCore", "cachedPlatformCallBack");
        clear(sdk + "mw.openapi.PlatformBase", "currentActivity", "paramsReader", "callBack", "wrapper", "instance");
        clear(sdk + "mw.openapi.PlatformPayImpl", "instance");
        clear(sdk + "mw.openapi.PlatformCollectionsImpl", "instance");
        clear(sdk + "mw.wrapper.HJRPlatformBaseWrapper", "instance");
        clear(sdk + "mw.common.SessionStore", "instance");
        clear(sdk + "mw.common.SdkParamsReader", "instance");
        clear(sdk + "channel.api.ApiClient", "instance");
        clear(sdk + "channel.handler.LogHandler", "running");
        clear(sdk + "channel.plugins.ChannelPlugin", "instance", "billingPaid");
        clear(sdk + "channel.plugins.PluginService", "running");
        clear("com.peldevik.sdk.standard.core.SDKKitCore", "instance");
        clear("com.peldevik.push.standard.core.SDKPushCore", "instance");
        Field handler = Class.forName(sdk + "mw.plugin.PluginsCore").getDeclaredField("pluginHandler");
        handler.setAccessible(true);
        handler.set(null, Class.forName(sdk + "mw.plugin.PluginHandler").getConstructor().newInstance());
    }

    private static void clear(String className, String... fields) throws Exception {
        for (String name : fields) {
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }

    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("waited in vain for " + what);
    }

    /** Waits for an answer starting with prefix, and takes it. */
    protected String await(String prefix) throws InterruptedException {
        String[] found = new String[1];
        waitUntil("'" + prefix + "' among " + answers, () -> {
            synchronized (answers) {
                for (String answer : answers) {
                    if (answer.startsWith(prefix)) {
                        answers.remove(answer);
                        found[0] = answer;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Whether one line logged under tag holds every part. */
    protected static boolean logged(String tag, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** Changes a [matrix] setting of the loaded sdkParams.properties. */
    protected void setParam(String key, String value) throws Exception {
        Field sections = SdkParamsReader.class.getDeclaredField("sections");
        sections.setAccessible(true);
        ((Map<String, Properties>) sections.get(SdkParamsReader.getInstance(activity))).get("matrix").setProperty(key, value);
    }

    protected static ParamsContainer payParams() {
        ParamsContainer pay = new ParamsContainer();
        pay.putString("appOrderId", "A1");
        pay.put("productid", 1001);
        pay.put("product_num", 1);
        pay.put("amount", 600);
        for (String key : new String[] {"productname", "productdesc", "serviceid", "servicename", "roleid", "rolename", "extInfo"}) {
            pay.putString(key, key);
        }
        return pay;
    }

    protected SDKKitPlatformCore init() throws InterruptedException {
        SDKKitPlatformCore core = SDKKitPlatformCore.initPlatformFramework(activity, callBack);
        await("init 1");
        return core;
    }

    protected SDKKitPlatformCore login() throws InterruptedException {
        SDKKitPlatformCore core = init();
        core.User.login(activity);
        await("login 1");
        return core;
    }
}
