/*
 * Plays the game's side under Robolectric, driving init, login, pay, order query, data reports,
 * share, push, lifecycle calls, user center, logout and exit, and printing each callback. Calls
 * that answer asynchronously are followed by waitForAnswer, which idles the main looper until the
 * answer count grows. Share and push are checked through Robolectric shadows. payCallBack stores
 * the order number that the later order query sends, so those two steps must keep their order.
 */
package com.peldevik.sdkkit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.peldevik.sdkkit.framework.mw.entity.DataTypes;
import com.peldevik.sdkkit.framework.mw.entity.ParamsContainer;
import com.peldevik.sdkkit.framework.mw.openapi.SDKKitPlatformCore;
import com.peldevik.sdkkit.framework.mw.openapi.callback.SDKKitPlatformCallBack;
import com.peldevik.sdkkit.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.BindException;

/**
 * The game's part, hosted by Robolectric: mvn -B -ntp test -Dtest=GameExample
 * It starts the back-end stand-in from stubs/ unless one already runs on its port.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private int answered;
    /**
     * Set by payCallBack from its data, then sent as appOrderId in the order query.
     */
    private String orderNumber;

    private final SDKKitPlatformCallBack callBack = new SDKKitPlatformCallBack() {
        public void initCallBack(int result, String msg) { print("init " + result + " " + msg); }
        public void loginCallBack(String userId, String userName, String authToken, String openId, int result, String msg, String data) {
            print("login " + result + " userId=" + userId + " userName=" + userName + " " + msg);
        }
        public void logoutCallBack(int result, String msg) { print("logout " + result + " " + msg); }
        public void payCallBack(String data, int result, String msg) {
            orderNumber = data;
            print("pay " + result + " order=" + data + " " + msg);
        }
        public void getOrderResultCallBack(String data, int result, String msg) { print("order " + result + " status=" + data + " " + msg); }
        public void exitGameCallBack(int result, String msg) { print("exit " + result + " " + msg); }
        public void pushReceiveCallBack(int result, String msg) { print("push " + result + " " + msg); }
    };

    private void print(String answer) {
        System.out.println("[game] " + answer);
        answered++;
    }

    /** Lets the SDK work until one more answer has reached the game. */
    private void waitForAnswer() throws InterruptedException {
        int before = answered;
        // Gives up after 1000 rounds of about 10 ms each, roughly ten seconds, without failing the
        // test.
        for (int i = 0; i < 1000 && answered == before; i++) {
            // Idling runs the ApiClient replies posted to the main looper, and the sleep gives the
            // request thread time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void run() throws Exception {
        BackendServer backend = null;
        try {
            // A BindException means the port is already in use, so backend stays null and is not
            // stopped at the end.
            backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        } catch (BindException e) {
            System.out.println("[game] using the back end that already runs on " + BackendServer.DEFAULT_PORT);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKKitPlatformCore core = SDKKitPlatformCore.initPlatformFramework(activity, callBack);
        waitForAnswer();

        core.User.login(activity);
        waitForAnswer();

        ParamsContainer pay = new ParamsContainer();
        // The game's own order id; the later query sends the SDK's order number from payCallBack
        // instead.
        pay.putString("appOrderId", "game-order-1");
        // Numeric values go in through plain put, because putString takes only strings.
        pay.put("productid", 1001);
        pay.put("product_num", 1);
        pay.putString("productname", "元宝");
        pay.putString("productdesc", "60元宝");
        pay.put("amount", 600);
        pay.putString("serviceid", "1");
        pay.putString("servicename", "一区");
        pay.putString("roleid", "r1");
        pay.putString("rolename", "勇士");
        pay.putString("extInfo", "game-ext");
        core.Pay.pay(pay);
        waitForAnswer();

        ParamsContainer query = new ParamsContainer();
        query.putString("appOrderId", orderNumber);
        core.Pay.getOrderInfo(query);
        waitForAnswer();

        ParamsContainer role = new ParamsContainer();
        role.putString("serverno", "1");
        role.putString("servername", "一区");
        role.putString("role_id", "r1");
        role.putString("role_name", "勇士");
        role.putString("role_level", "1");
        // No waitForAnswer follows the data reports or the share call; the share result is read
        // straight from the activity shadow.
        core.Collections.onDatas(DataTypes.DATA_ENTER_GAME, role);
        ParamsContainer click = new ParamsContainer();
        click.putString("button", "start");
        core.Collections.onDatas(DataTypes.DATA_BUTTON_CLICK, click);

        ParamsContainer share = new ParamsContainer();
        share.putString("title", "来玩");
        share.putString("text", "一起来玩吧");
        core.Share.share(share);
        // The shadow returns the Intent that share started, and its wrapped EXTRA_INTENT carries
        // the shared text printed below.
        Intent shared = shadowOf(activity).getNextStartedActivity();
        System.out.println("[game] share chooser opened: " + shared.getAction() + " "
                + shared.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        core.Push.startWork(activity);
        core.Push.setTags("vip");
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts the notifications posted so far, read through the NotificationManager shadow.
        System.out.println("[game] notifications posted: " + shadowOf(notifications).size());

        core.LifeCycle.onPause();
        core.LifeCycle.onResume();
        core.LifeCycle.onNewIntent(new Intent());
        core.LifeCycle.onConfigurationChanged(new Configuration());
        core.LifeCycle.onSaveInstanceState(new Bundle());

        // userCenter answers through the callback, so the test waits for it like the network
        // calls.
        core.User.userCenter();
        waitForAnswer();

        core.User.logout();
        waitForAnswer();

        core.Base.exitGame(activity);
        // Idling lets the exit dialog appear before it is fetched; the negative button's click
        // leads to the exit answer awaited next.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForAnswer();

        core.LifeCycle.onStop();
        core.LifeCycle.onDestroy();
        // The final idle runs what onStop and onDestroy posted before the back end is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        if (backend != null) {
            backend.stop();
        }
    }
}
