/*
 * Payment entry point, built only through getInstance because the constructor is private. pay adds
 * session user data and hands the container to the wrapper. getOrderInfo verifies a converted
 * Bundle before invoking the wrapper by name.
 */
package com.peldevik.sdkkit.framework.mw.openapi;

import android.os.Bundle;

import com.peldevik.sdkkit.framework.mw.common.ParamsConverter;
import com.peldevik.sdkkit.framework.mw.common.ParamsVerifier;
import com.peldevik.sdkkit.framework.mw.common.SessionStore;
import com.peldevik.sdkkit.framework.mw.entity.ParamsContainer;

public final class PlatformPayImpl extends PlatformBase implements ISDKKitPlatformPay {
    private PlatformPayImpl() {
    }
    
    private static PlatformPayImpl instance = null;
    
    public static PlatformPayImpl getInstance(){
        if(instance == null){
            instance = new PlatformPayImpl();
        }
        
        return instance;
    }

    @Override
    public final void pay(ParamsContainer params) {
        // Writes the current session id and name into the caller's own container, and either may
        // be null, before the container goes to the wrapper.
        params.putString("appUserId", SessionStore.getInstance().getUserId());
        params.putString("appUserName", SessionStore.getInstance().getUserName());
        wrapper.pay(params);
    }
    
    @Override
    public final void getOrderInfo(ParamsContainer params) {
    	Bundle arg = ParamsConverter.toBundle(params);
        ParamsVerifier.verifyArgs("android.hjr.framework.ACTION_ORDER_INFO", arg, 1);
        wrapper.invokeWithBundle("getOrderInfo", arg);
	}
}
