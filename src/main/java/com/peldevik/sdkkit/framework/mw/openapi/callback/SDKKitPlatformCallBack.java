/*
 * Declares the callbacks through which init, login, logout, payment, order query, exit and push
 * results are reported out to the caller; each one carries an int result code and a message
 * string.
 */
package com.peldevik.sdkkit.framework.mw.openapi.callback;

/**
 * Project: chan
 * Describe: 马甲包对外部接出
 */
public interface SDKKitPlatformCallBack {

    /**
     * These are the only two result codes declared, and they are passed as the result argument of
     * every callback.
     */
    public static final int STATUS_SUCCESS = 1;    //成功
    public static final int STATUS_FAIL = -1;      //失败

    /**
     * 初始化回调
     */
    public void initCallBack(int result, String strMsg);

    /**
     * 登录回调
     * @param data 扩展参数
     */
    public void loginCallBack(String userId, String userName, String authToken, String openId, int result, String strMsg, String data);

    /**
     * 账号注销回调
     */
    public void logoutCallBack(int result, String strMsg);

    /**
     * 支付结果回调
     */
    public void payCallBack(String data, int result, String strMsg);

    /**
     * 查询充值结果回调
     * @param data 交易id
     */
    public void getOrderResultCallBack(String data, int result, String strMsg);

    /**
     * 退出回调接口
     */
    public void exitGameCallBack(int result, String strMsg);

    /**
     * 推送接收回调接口
     */
    public void pushReceiveCallBack(int result, String strMsg);
}
