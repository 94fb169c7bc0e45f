package com.peldevik.sdkkit.framework.mw.openapi;

import com.peldevik.sdkkit.framework.mw.entity.ParamsContainer;

/**
 * 分享调用入口
 *
 */
public interface ISDKKitPlatformShare {
    	    
    /**
     * 携带参数分享数据
     * @param params
     */
    public void share(ParamsContainer params);
}
