/*
 * Holds the state that every platform module shares, as static fields: the current activity, the
 * params reader, the callback and the plugin wrapper. getOrCreateInstance sets all of these once.
 * Module subclasses reach the wrapper through these statics, and in this code only
 * getOrCreateInstance assigns it, so the wrapper stays null until that method runs. The class also
 * provides the exit-game entry point and the channel code lookup.
 */
package com.peldevik.sdkkit.framework.mw.openapi;

import android.app.Activity;
import android.content.Context;

import com.peldevik.sdkkit.framework.mw.common.SdkParamsReader;
import com.peldevik.sdkkit.framework.mw.openapi.callback.SDKKitPlatformCallBack;
import com.peldevik.sdkkit.framework.mw.wrapper.HJRPlatformBaseWrapper;
import com.peldevik.sdkkit.framework.util.HLog;

/**
 * 渠道平台实现基类
 * 
 */
public class PlatformBase {
    protected static Activity currentActivity = null;
    protected static SdkParamsReader paramsReader = null;
    protected static SDKKitPlatformCallBack callBack = null;
    protected static HJRPlatformBaseWrapper wrapper = null;
    private static PlatformBase instance = null;
    
    PlatformBase() {}

    /**
     * Only the first call stores its arguments. Later calls return the same instance and ignore
     * their arguments, even when they are null. On that first call, a null activity or callback
     * throws before any field is set.
     */
    protected static synchronized PlatformBase getOrCreateInstance(Activity activity, SDKKitPlatformCallBack callBack){
    	if(instance == null){
    		if(activity == null || callBack == null){
				throw new IllegalArgumentException("The action [android.hjr.framework.ACTION_INIT] argument is null");
    		}
    		PlatformBase.callBack = callBack;
    		currentActivity = activity;
    		instance = new PlatformBase();
			paramsReader = SdkParamsReader.getInstance(activity);
	    	wrapper = HJRPlatformBaseWrapper.init(activity, PlatformBase.callBack);
    	}
    	return instance;
    }
    
    /**
     * Calls initPlugins on the wrapper that getOrCreateInstance created, so it must come after
     * that call.
     */
    protected static void startWrapper(){
    	wrapper.initPlugins();
    }
    
    /**
     * 退出游戏
     * 
     * @param activity
     * @throws IllegalArgumentException if the argument is null
     */
    public final void exitGame(Activity activity) {
		if (activity == null) {
			throw new IllegalArgumentException(
					"The action [android.hjr.framework.ACTION_EXITGAME] argument is null");
		}
		// The wrapper call is posted to the activity's UI thread instead of running on the
		// caller's thread.
		activity.runOnUiThread(new ExitGameRunnable(this, activity));
    }
    
    /**
     * Reads key_channel_cp from the private "config" preferences of the stored activity. It
     * returns "matrix" when no activity is stored, when the value is missing or empty, or when the
     * read throws.
     */
    protected static String getChannelCp(){
    	if(currentActivity == null){
    		HLog.i("PlatformBase", "getCurrentCp#sCurrentActivity==null");
    		return "matrix";
    	}
    	try{
    		String userMark = currentActivity.getSharedPreferences("config", Context.MODE_PRIVATE).getString("key_channel_cp", "");
    		if("".equals(userMark)){
    			return "matrix";
    		}
    		
    		return userMark;
    	}catch(Exception e){
    		HLog.i("PlatformBase", "getCurrentCp#Exception==" + e.getMessage());
    		return "matrix";
    	}
    }
}
