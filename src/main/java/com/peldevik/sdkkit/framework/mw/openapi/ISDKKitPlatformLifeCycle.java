package com.peldevik.sdkkit.framework.mw.openapi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 渠道生命周期
 *
 */
public interface ISDKKitPlatformLifeCycle {

    /**
     * 相应activity的onNewIntent回调事件
     */
    public void onNewIntent(Intent newIntent);

    /**
     * 响应activity回调onResume
     */
    public void onResume();

    /**
     * 响应activity回调onPause
     */
    public void onPause();

    /**
     * 响应activity回调onDestroy
     */
    public void onDestroy();
    
    
    /**
     * 相应activity的onStop回调事件
     */
    public void onStop();
    
    /**
     * 相应activity的onConfigurationChanged回调事件
     */
    public void onConfigurationChanged(Configuration newConfig);
    
    /**
     * 相应activity的onSaveInstanceState回调事件
     */
    public void onSaveInstanceState(Bundle outState);

}
