/*
 * Forwards the host activity's lifecycle callbacks to the shared wrapper. Resume, pause, stop and
 * destroy go through dispatchLifecycle by name. Configuration changes and new intents pass their
 * object to invokeWithObject, and saved state passes its Bundle to invokeWithBundle. Each call
 * needs the wrapper that PlatformBase.getOrCreateInstance creates.
 */
package com.peldevik.sdkkit.framework.mw.openapi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public final class PlatformLifeCycleImpl extends PlatformBase implements ISDKKitPlatformLifeCycle {
    protected PlatformLifeCycleImpl() {
    }
    
    @Override
    public final void onResume() {
        wrapper.dispatchLifecycle("onResume");
    }

    @Override
    public final void onStop() {
        wrapper.dispatchLifecycle("onStop");  
    }

    @Override
    public final void onDestroy() {
        wrapper.dispatchLifecycle("onDestroy");
    }
    
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        wrapper.invokeWithObject("onConfigurationChanged", newConfig);
    }
    
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        wrapper.invokeWithBundle("onSaveInstanceState", outState);
    }

    @Override
    public final void onPause() {
        wrapper.dispatchLifecycle("onPause");
    }

    @Override
    public final void onNewIntent(Intent newIntent) {
        wrapper.invokeWithObject("onNewIntent", newIntent);
    }

}
