/*
 * Game-supplied callback; each call passes a response plus an integer code telling which operation
 * produced it.
 */
package com.peldevik.sdk.standard;

import com.peldevik.sdk.standard.beans.SDKKitResponse;

public interface ISDKKitCallBack {

	/**
	 * 多数接口回调发起成功的回调函数
	 */
	void onResponse(SDKKitResponse paramSDKKitResponse, int paramInt);

	/**
	 * 接口发起前的异常回调函数
	 */
	void onError(SDKKitResponse paramSDKKitResponse, int paramInt);
}
