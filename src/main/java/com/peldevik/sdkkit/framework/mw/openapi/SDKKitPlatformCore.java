/*
 * Entry point that builds one shared core object and exposes the platform modules as public
 * fields. initPlatformFramework caches the callback, creates the PlatformBase singleton and every
 * module, then runs FrameworkInitializer to start the plugins. initHJRPlateform only caches the
 * callback and creates LifeCycle and Collections, leaving the other fields null. Whichever init
 * runs first fixes the core, and later calls of either return it unchanged.
 */
package com.peldevik.sdkkit.framework.mw.openapi;

import android.app.Activity;

import com.peldevik.sdkkit.framework.mw.openapi.callback.SDKKitPlatformCallBack;

public final class SDKKitPlatformCore {
    
	public PlatformBase Base;
	public ISDKKitPlatformPay Pay;
	public ISDKKitPlatformUser User;
	public ISDKKitPlatformLifeCycle LifeCycle;
	public ISDKKitPlatformCollections Collections;
	public PlatformRecord Record;
	public ISDKKitPlatformShare Share;
	public ISDKKitPlatformPush Push;
	
	private static SDKKitPlatformCore platformCore;
	/**
	 * Set before the core is built, because the full constructor and FrameworkInitializer read
	 * this field instead of the callBack argument.
	 */
	static SDKKitPlatformCallBack cachedPlatformCallBack;

    private SDKKitPlatformCore(){}
    
    private SDKKitPlatformCore(SDKKitPlatformCallBack callBack){
		LifeCycle = new PlatformLifeCycleImpl();
		Collections = new PlatformCollectionsImpl();
	}
    
    private SDKKitPlatformCore(Activity activity, SDKKitPlatformCallBack callBack, Initializer init){
    	Base = PlatformBase.getOrCreateInstance(activity, cachedPlatformCallBack);
		Pay = PlatformPayImpl.getInstance();
		User = new PlatformUserImpl();
		LifeCycle = new PlatformLifeCycleImpl();
		Collections = new PlatformCollectionsImpl();
		Record = new PlatformRecordImpl();
		Share = new PlatformShareImpl();
		Push = new PlatformPushImpl();
		// Runs last, after getOrCreateInstance has already made the wrapper, so the initializer's
		// own creation call returns the existing instance.
		init.init();
    }
    
    public static SDKKitPlatformCore initHJRPlateform(SDKKitPlatformCallBack callBack){
    	if(platformCore == null){
    		if(callBack == null){
    			throw new NullPointerException("The callBack object can not be null!");
    		}
    		cachedPlatformCallBack = callBack;
    		platformCore = new SDKKitPlatformCore(callBack);
    	}
    	
    	return platformCore;
    }
    
    /**
     * 初始化渠道框架
     * 
     * @param activity 当前<code>Activity</code>
     * @param callBack 事件回调<code>SDKKitPlatformCallBack</code>
     * @return 渠道平台核心对象
     */
    public static SDKKitPlatformCore initPlatformFramework(Activity activity,
            SDKKitPlatformCallBack callBack) {
    	// A null activity passes this check, and getOrCreateInstance then rejects it if no
    	// instance exists yet. If the constructor throws, platformCore stays unset, so a later
    	// call can try again.
    	if(platformCore == null){
    		if(callBack == null){
    			throw new NullPointerException("The callBack object can not be null!");
    		}
    		cachedPlatformCallBack = callBack;
    		platformCore = new SDKKitPlatformCore(activity, callBack, new FrameworkInitializer(activity));
    	}
    	
    	return platformCore;

    }
    
    public static SDKKitPlatformCallBack getPlatformCallBack(){
    	return cachedPlatformCallBack;
    }
    
}
