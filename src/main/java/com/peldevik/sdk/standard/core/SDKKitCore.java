/*
 * Singleton core that drives the game's account and payment flows through a channel plugin and a
 * server API client. init stores the activity and callback, configures the channel and sends INIT.
 * The helper callback classes read server replies and write back into this object's package
 * fields. Login, logout, user center and payment run as numbered channel actions with this object
 * as listener, and the two button methods route each result by that number. callback is replaced
 * on most calls, so a result reaches the callback set most recently.
 */
package com.peldevik.sdk.standard.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.peldevik.sdk.standard.ISDKKitCallBack;
import com.peldevik.sdk.standard.ISDKKitCore;
import com.peldevik.sdk.standard.beans.ResponseHead;
import com.peldevik.sdk.standard.beans.SDKKitResponse;
import com.peldevik.sdk.standard.exit.ExitDialog;
import com.peldevik.sdkkit.framework.channel.api.ApiClient;
import com.peldevik.sdkkit.framework.channel.handler.LogHandler;
import com.peldevik.sdkkit.framework.channel.plugins.ChannelPlugin;
import com.peldevik.sdkkit.framework.channel.plugins.PluginListener;
import com.peldevik.sdkkit.framework.channel.plugins.PluginService;
import com.peldevik.sdkkit.framework.util.HLog;

import java.util.HashMap;

/**
 * 标准接入接口的实现类，不同渠道可支持不同功能
 */
public class SDKKitCore implements ISDKKitCore, PluginListener {
    Activity activity;
    /**
     * Overwritten by init, login, pay, userCenter, logout and getOrderInfo; server and channel
     * results go to whichever was set last.
     */
    ISDKKitCallBack callback;
    /**
     * Server order number from the last successful CREATE_ORDER reply; starts empty and is set by
     * PayCallback.
     */
    String orderNumber = "";
    ChannelPlugin channel;
    /**
     * Checked by login, pay, userCenter, logout and onResume; a positive logout result sets it
     * back to false.
     */
    boolean loggedIn = false;
    LogHandler logHandler;
    /**
     * Starts true; ConfigCallback clears it when the config fails or logLevel is 0 or less, and
     * onStop only stops logHandler while it is true.
     */
    boolean logEnabled = true;
    private ApiClient apiClient;
    /**
     * True only during the re-login that a positive user-center result triggers, letting login get
     * past its already-logged-in check.
     */
    private boolean relogging = false;

    private SDKKitCore() {
    }

    private static SDKKitCore instance;

    /**
     * Lazy singleton under the class lock; all flow state lives on this one instance.
     */
    public static SDKKitCore getInstance() {
        synchronized (SDKKitCore.class) {
            if (instance == null) {
                instance = new SDKKitCore();
            }
        }
        return instance;
    }

    /**
     * Must run before any other method, because channel and apiClient are created here and used
     * without null checks elsewhere.
     */
    public void init(Activity paramActivity, Bundle paramBundle,
                     ISDKKitCallBack paramISDKKitCallBack) {
        HLog.i("SDKKitCore", "init[" + paramBundle.toString() + "]");
        // 配置横竖屏，必须设置
        activity = paramActivity;
        callback = paramISDKKitCallBack;
        channel = ChannelPlugin.getInstance(activity);
        String orientation = paramBundle.getString("screen_oriention");
        // An empty screen_oriention maps to 0; any other value must parse as an integer, or init
        // throws before INIT is sent.
        int screenOrientation = "".equals(orientation) ? 0 : Integer.parseInt(orientation);
        channel.setScreenOrientation(screenOrientation);

        apiClient = ApiClient.getInstance(activity);

        // sdkInit runs last, so InitCallback finds callback, activity and apiClient already set.
        sdkInit();
    }

    private void sdkInit() {
        apiClient.request(ApiClient.INIT, new InitCallback(this));
    }

    final void getGameConfig() {
        apiClient.request(ApiClient.GAME_CONFIG, new ConfigCallback(this));
	}

	public void login(Bundle paramBundle, ISDKKitCallBack paramISDKKitCallBack) {
		HLog.i("SDKKitCore", "login[" + paramBundle.toString() + "]");
		// A second login while logged in only shows a toast and reports nothing to the callback,
		// unless relogging is set.
		if (loggedIn) {
			if (!relogging) {
				Toast.makeText(activity, "您已经登录过啦", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Kept so that a positive user-center result can repeat this login with the same bundle.
		loginBundle = paramBundle;
		callback = paramISDKKitCallBack;
		channel.runAction(1, this);
	}

	public void pay(Bundle paramBundle, ISDKKitCallBack paramISDKKitCallBack) {
		HLog.i("SDKKitCore", "pay[" + paramBundle.toString() + "]");
		if (!loggedIn) {
			Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		callback = paramISDKKitCallBack;

		HashMap<String, Object> orderInfo = new HashMap<String, Object>();

		// 判断商品数量
		String productId = paramBundle.getString("productid");
		String productNum = paramBundle.getString("product_num");
		// Rejects an empty-string count whenever productid is anything but the empty string, null
		// included; a null count passes this check.
		if (!"".equals(productId) && "".equals(productNum)) {
			ResponseHead head = new ResponseHead();
			head.setStatus(-1);

			head.setErrorMsg("商品数量不能为空");
			SDKKitResponse response = new SDKKitResponse();
			response.setHead(head);
			paramISDKKitCallBack.onResponse(response,
					6);
			return;
		}
		final String appOrderId = paramBundle.getString("appOrderId");
		final String extInfo = paramBundle.getString("extInfo");
		// Bundle.getInt yields 0 when amount is missing or not an int.
		orderInfo.put("amount", paramBundle.getInt("amount"));
		// String.valueOf turns a missing appOrderId into the text "null" before encoding, so
		// order_no is always filled.
		orderInfo.put("order_no",
				 new String(Base64.encode(String.valueOf(appOrderId).getBytes(),
                         Base64.DEFAULT)));
		orderInfo.put("serverid", paramBundle.getString("serviceid")); // serverId
		orderInfo.put("product_id", productId); // productId
		orderInfo.put("product_num", productNum); // productNum
		orderInfo.put("gameextend",
                new String(Base64.encode(String.valueOf(extInfo).getBytes(),
                        Base64.DEFAULT)) ); // extInfo
		orderInfo.put("notify_url", paramBundle.getString("notifyUri")); // notifyUri

		// The channel payment starts only after PayCallback gets an order number back.
		apiClient.requestWithParams(ApiClient.CREATE_ORDER, orderInfo,
				new PayCallback(this, paramBundle));
	}

	public void userCenter(Bundle paramBundle,
			final ISDKKitCallBack paramISDKKitCallBack) {
		HLog.i("SDKKitCore", "userCenter[" + paramBundle.toString() + "]");
		if (!loggedIn) {
			Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		callback = paramISDKKitCallBack;
		// The positive result for action 7 finishes the action and starts a re-login; see
		// setPositiveButton.
		channel.runAction(7, this);

	}

	public void exitGame(Activity paramActivity,
			ISDKKitCallBack paramISDKKitCallBack) {
		 HLog.i("SDKKitCore", "Enter exitGame");
         // Exit is handled by the dialog alone; the given callback gets code 8 from whichever
         // button is pressed.
         ExitDialog.showExitDialog(paramActivity, paramISDKKitCallBack);
	}

	public void logout(Bundle paramBundle,
			final ISDKKitCallBack paramISDKKitCallBack) {
		HLog.i("SDKKitCore", "logout[" + paramBundle.toString() + "]");
		if (!loggedIn) {
			Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		callback = paramISDKKitCallBack;
		channel.runAction(3, this);
	}

	public void getOrderInfo(Bundle paramBundle,
			ISDKKitCallBack paramISDKKitCallBack) {
		HLog.i("SDKKitCore", "getOrderInfo[" + paramBundle.toString() + "]");
		callback = paramISDKKitCallBack;
		final String orderId = paramBundle.getString("appOrderId");
		HashMap<String, Object> orderInfo = new HashMap<String, Object>();
		// A missing appOrderId is sent as "null"; unlike pay, no login check runs here.
		orderInfo.put("orderid", String.valueOf(orderId));

		apiClient.requestWithParams(ApiClient.ORDER_INFO, orderInfo,
				new OrderInfoCallback(this));
	}

	public void onPause() {
		HLog.i("SDKKitCore", "onPause[]");
	}

	public void onResume() {
		HLog.i("SDKKitCore", "onResume[]");
        // The plugin service runs only for a logged-in user; onStop stops and destroys it.
        if(loggedIn){
            PluginService.start(activity.getApplicationContext());
        }
	}

	public void onStop() {
		HLog.i("SDKKitCore", "onStop[]");
        if(PluginService.isRunning()){
            PluginService.stop(activity.getApplicationContext());
            PluginService.destroy(activity.getApplicationContext());
        }
		if (logEnabled) {
			if (logHandler != null)
				logHandler.stop();
		}
	}

	public void onDestroy() {
		HLog.i("SDKKitCore", "onDestroy[]");
	}

	@Override
	public void onNewIntent(Intent paramIntent) {
		HLog.i("SDKKitCore", "onNewIntent[" + paramIntent + "]");
	}

	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
		HLog.i("SDKKitCore", "onConfigurationChanged[]");
	}

	@Override
	public void setContext(Context paramContext) {
		HLog.i("SDKKitCore", "setContext[" + paramContext.toString() + "]");
		// The cast throws for a context that isn't an Activity, and channel must already exist, so
		// init has to run first.
		this.activity = (Activity) paramContext;
		channel.setActivity(activity);
	}

	public void setException(String paramString, int paramInt) {
	}

	public void appOnCreate(Context paramContext, Bundle paramBundle) {
        HLog.i("SDKKitCore",
                "appOnCreate[" + paramBundle.toString() + "]");
	}

	public void appAttachBaseContext(Context paramContext, Bundle paramBundle) {
		HLog.i("SDKKitCore", "appAttachBaseContext["
                + paramBundle.toString() + "]");
	}

	public void appOnTerminate(Context paramContext, Bundle paramBundle) {
		HLog.i("SDKKitCore", "appOnTerminate["
                + paramBundle.toString() + "]");
	}

	public void onSaveInstanceState(Bundle paramBundle,
			ISDKKitCallBack paramISDKKitCallBack) {
		HLog.i("SDKKitCore", "onSaveInstanceState["
                + paramBundle.toString() + "]");
	}

	public void switchAccount(Bundle paramBundle,
			ISDKKitCallBack paramISDKKitCallBack) {
		HLog.i("SDKKitCore", "switchAccount["
                + paramBundle.toString() + "]");
	}

	/**
	 * Bundle from the last login call that got past the logged-in check.
	 */
	private Bundle loginBundle;

	@Override
	public void setNegativeButton(SDKKitResponse paramSDKKitResponse,
			int paramInt) {
		// Every negative result finishes the channel action and goes to the callback unchanged,
		// except that action 6 first adds the saved order number to a non-null body.
		switch (paramInt) {
		case 6:
            if (paramSDKKitResponse.getBody() != null)
                paramSDKKitResponse.getBody().setPayKitOrderId(this.orderNumber);
            channel.finishAction();
            callback.onResponse(paramSDKKitResponse, paramInt);
            break;
        default:
            channel.finishAction();
            callback.onResponse(paramSDKKitResponse, paramInt);
            break;
        }
	}

	@Override
	public void setPositiveButton(SDKKitResponse paramSDKKitResponse,
			int paramInt) {
		// Actions 1 and 6 hand off to server requests and return without finishing the channel
		// action or calling back here. Action 3 logs out and stops the plugin service, then joins
		// the default path. That path calls back first and only then finishes the action.
		switch (paramInt) {
		case 1:
			this.handleLoginCallBack(paramSDKKitResponse);
			return;
		case 3:
			this.loggedIn = false;
			PluginService.stop(activity.getApplicationContext());
			PluginService.destroy(activity.getApplicationContext());
			break;
		case 7:
			// 从用户中心返回后允许已登录时重新登录
			this.channel.finishAction();
			this.relogging = true;
			// relogging is true only for this call, so login skips its already-logged-in toast; it
			// reuses the saved bundle and the current callback.
			this.login(this.loginBundle, this.callback);
			this.relogging = false;
			return;
		case 6:
            this.modifyOrderInformation(paramSDKKitResponse);
            return;
		default:
			break;
		}
		this.callback.onResponse(paramSDKKitResponse, paramInt);
		channel.finishAction();
	}

	private void handleLoginCallBack(SDKKitResponse response) {
		// The channel's login response rides along to LoginCallback, which handles the LOGIN
		// server reply.
		apiClient.request(ApiClient.LOGIN,
				new LoginCallback(this, response));
	}

	private void modifyOrderInformation(final SDKKitResponse response) {
		HashMap<String, Object> orderInfo = new HashMap<String, Object>();
		// Sends the order number saved from CREATE_ORDER; ModifyOrderCallback gets the channel's
		// payment response.
		orderInfo.put("orderid", this.orderNumber);
		this.apiClient.requestWithParams(ApiClient.MODIFY_ORDER, orderInfo,
				new ModifyOrderCallback(this, response));
	}

}
