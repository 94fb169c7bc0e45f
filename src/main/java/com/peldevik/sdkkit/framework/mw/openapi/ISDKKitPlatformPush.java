package com.peldevik.sdkkit.framework.mw.openapi;

import android.app.Activity;

/**
 * 远程推送调用入口
 *
 */
public interface ISDKKitPlatformPush {
    	    
    /**
     * 启动推送服务
     */
    public void startWork(Activity activity);
    
    /**
     * 设置推送标签
     */
    public void setTags(String tag);
}
