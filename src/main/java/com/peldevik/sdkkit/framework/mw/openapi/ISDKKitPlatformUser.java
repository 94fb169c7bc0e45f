package com.peldevik.sdkkit.framework.mw.openapi;

import android.app.Activity;

/**
 * 用户中心
 *
 */
public interface ISDKKitPlatformUser  {

	/**
	 * 登录功能
	 */
    public void login(Activity activity);
    /**
     * 个人中心
     */
	public void userCenter();
	/**
	 * 退出登录
	 */
    public void logout();
    
}
