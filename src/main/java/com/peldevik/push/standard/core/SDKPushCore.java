/*
 * Singleton push module: init sets up the channel plugin and reports registration, and startWork
 * asks the channel to run action 16. init must run before startWork, because startWork uses the
 * channel that init stores. PushCallback links the two halves: startWork passes it to the channel,
 * and its positive result calls back into launchNotify. launchNotify builds its notification from
 * whichever activity the latest init or startWork stored.
 */
package com.peldevik.push.standard.core;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peldevik.sdk.standard.ISDKKitCallBack;
import com.peldevik.sdk.standard.beans.ResponseBody;
import com.peldevik.sdk.standard.beans.ResponseHead;
import com.peldevik.sdk.standard.beans.SDKKitResponse;
import com.peldevik.sdkkit.framework.channel.plugins.ChannelPlugin;
import com.peldevik.sdkkit.framework.util.HLog;

public class SDKPushCore {
    private static SDKPushCore instance;
    private Activity activity;
	
	ChannelPlugin channel;
	private SDKPushCore() {
	}
	
	/**
	 * Lazily creates the single instance under the class lock, so every caller shares one channel
	 * and activity.
	 */
	public static  SDKPushCore getInstance() {
		synchronized (SDKPushCore.class) {
			if (instance == null) {
				instance = new SDKPushCore();
			}
		}
		return instance;
	}

	/**
	 * 初始化函数
	 */
	public void init(final Activity activity, Bundle bundle, final ISDKKitCallBack callback) {
		HLog.i("SDKPushCore","init#"+bundle.toString()+",activity#" + activity.getClass().getName());
		channel = ChannelPlugin.getInstance(activity);
		String orientation = bundle.getString("screen_oriention");
		// An empty screen_oriention maps to 0. Any other value must parse as an integer, or
		// parseInt throws before the callback runs.
		int screenOrientation = "".equals(orientation) ? 0 : Integer.parseInt(orientation);
		channel.setScreenOrientation(screenOrientation);
		
		this.activity = activity;
		
		SDKKitResponse response = new SDKKitResponse();
		ResponseBody body = new ResponseBody();
		body.setExtInfo("9eda6c0fb0a940b64adf40360024c5ce");
		
		ResponseHead head = new ResponseHead();
		head.setErrorMsg("push register success");
		head.setStatus(1);
		response.setHead(head);
		response.setBody(body);
		// The status-1 response goes out with code 4 before init returns, without waiting on any
		// channel reply.
		callback.onResponse(response, 4);
	}
	
	/**
	 * 接受服务器推送
	 */
	public void startWork(Activity activity, ISDKKitCallBack callback) {
		HLog.i("SDKPushCore","startWork#"+activity.getClass().toString());
		// Replacing the stored activity means a later notification reopens this activity's class.
		this.activity = activity;
		channel.runAction(16, new PushCallback(this,callback));
	}
	
	/**
	 * 通知栏消息推送
	 */
	void launchNotify() {
		HLog.i("SDKPushCore","launchNotify");
		NotificationManager notificationManager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE); //通知管理器
		int icon = activity.getResources().getIdentifier("ic_launcher", "drawable", activity.getPackageName()); //通知栏图标
		Notification notification = new Notification(icon, "推送通知",System.currentTimeMillis());
		Intent it = new Intent(activity,activity.getClass());
		PendingIntent pi = PendingIntent.getActivity(activity,0,it,0);
		notification.setLatestEventInfo(activity.getApplicationContext(), "游戏推送标题", "推送内容", pi);
		// Assigning rather than OR-ing sets FLAG_AUTO_CANCEL as the only flag, so a tap on the
		// notification removes it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND; //通知栏提示频率属性
		// The fixed id 1 means each new push replaces the previous notification instead of adding
		// another.
		notificationManager.notify(1,notification); 
	}

	/**
	 * 设置标签
	 */
	public void setTags(String tags) {
		HLog.i("SDKPushCore","setTags#"+tags);
	}
}
