package com.peldevik.sdkkit.framework.mw.openapi;

import com.peldevik.sdkkit.framework.mw.entity.ParamsContainer;

/**
 * 充值支付调用入口
 *
 */
public interface ISDKKitPlatformPay {
	

	
	/**
	 * 支付功能调用
	 * @param params 支付所需参数{@link ParamsContainer}
	 */
	public void pay(ParamsContainer params);
	
	/**
     * 订单信息请求接口
     */
    public void getOrderInfo(ParamsContainer params);
}
