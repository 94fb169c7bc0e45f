/*
 * Turns platform responses into calls on the registered SDKKitPlatformCallBack, picking the call
 * by opCode and logging a summary line for each. Some codes only change state that later codes
 * read: a successful code 4 stores extra info and marks a push record as pending, which the next
 * successful login then sends. A successful code 6 stores the order id and requests order info,
 * and the following code 16 is then reported as the pay result. setCallBack must run before any
 * dispatch that reaches a callback.
 */
package com.peldevik.sdkkit.framework.mw.plugin;

import com.peldevik.sdk.standard.beans.SDKKitResponse;
import com.peldevik.sdkkit.framework.mw.common.SessionStore;
import com.peldevik.sdkkit.framework.mw.entity.DataTypes;
import com.peldevik.sdkkit.framework.mw.entity.ParamsContainer;
import com.peldevik.sdkkit.framework.mw.openapi.PlatformCollectionsImpl;
import com.peldevik.sdkkit.framework.mw.openapi.PlatformPayImpl;
import com.peldevik.sdkkit.framework.mw.openapi.callback.SDKKitPlatformCallBack;
import com.peldevik.sdkkit.framework.util.HLog;

public final class PluginHandler
{

	private boolean payPending = false;
	
	private boolean initDone = false;
	
	private boolean pushPending = false;
	
	private SDKKitPlatformCallBack callBack;

	private String orderId = "";
	
	protected final void setCallBack(SDKKitPlatformCallBack callBack)
	{
		this.callBack = callBack;
	}
	
	protected final void dispatchCallBack(int retStatus, int opCode, SDKKitResponse response)
	{
		// Without a head the message falls back to a fixed text; a head carrying a null message
		// passes null on.
		String retMessage = (response.getHead() == null ? "callback message is null"
				   : response.getHead().getErrorMsg());

		String loginUserId = "";
		String loginUserName = "";
		String loginAuthToken = "";
		String loginOpenId = "";
		String data = "";
		StringBuilder builder = new StringBuilder();
		switch (opCode) 
		{
			case 0:
			{
				builder.append("initCallBack:");
				// Only the first code 0 response reaches initCallBack; repeats return early and
				// skip the closing log line.
				if(initDone)
				{
					HLog.i("PluginHandler", "init callback :retMessage#"+retMessage+"retStatus#"+retStatus);
					return;
				}
				callBack.initCallBack(retStatus, retMessage);
				initDone = true;
				break;
			}
			case 1:
			{
				// With no body the callback gets empty strings and the session store keeps its
				// earlier login.
				if (response.getBody() != null) 
				{
					loginUserId = response.getBody().getLoginUserId();
					loginOpenId = response.getBody().getOpenId();
					loginUserName = response.getBody().getLoginUserName();
					loginAuthToken = response.getBody().getLoginAuthToken();
					data = response.getBody().getExtInfo();
					SessionStore.getInstance().saveLogin(loginUserId, loginUserName, loginOpenId, loginAuthToken);
				}
				
				// pushPending is not cleared here, so each later successful login sends the push
				// record again.
				if(retStatus==SDKKitPlatformCallBack.STATUS_SUCCESS&&pushPending)
				{
					ParamsContainer container = new ParamsContainer();
					container.putString("openid", SessionStore.getInstance().getOpenId());
					container.putString("pushtoken", SessionStore.getInstance().getExtInfo());
					container.putString("pushtype", "getui");
					PlatformCollectionsImpl.getInstance().onDatas(DataTypes.DATA_PUSH_RECORD, container);
				}
				
				builder.append("loginCallBack:");
				builder.append(" loginUserId#").append(loginUserId);
				builder.append(",loginUserName#").append(loginUserName);
				// the token itself is kept out of the log
				builder.append(",loginAuthToken#").append(loginAuthToken == null || loginAuthToken.isEmpty() ? "" : "***");
				builder.append(",loginOpenId#").append(loginOpenId);
				callBack.loginCallBack(loginUserId, loginUserName, loginAuthToken, loginOpenId, retStatus, retMessage, data);
				
				break;
			}
			case 53 : {
				builder.append("pushCallBack:");
				callBack.pushReceiveCallBack(retStatus, retMessage);
				break;
			}
			case 4 : 
			{
				if(retStatus==SDKKitPlatformCallBack.STATUS_SUCCESS)
				{
					pushPending = true;
					// Assumes a body on success; the stored extInfo is what a later login sends as
					// pushtoken.
					String extInfo = response.getBody().getExtInfo();
					SessionStore.getInstance().saveExtInfo(extInfo);
				}
				break;
			}
			case 3: {
				builder.append("logoutCallBack:");
				callBack.logoutCallBack(retStatus, retMessage);
				break;
			}
			case 8: {
				builder.append("exitGameCallBack:");
				if(retStatus==SDKKitPlatformCallBack.STATUS_SUCCESS)
				{
					// On success this partial line is logged here and the full line again after
					// the switch.
					builder.append(" retStatus#").append(retStatus);
					builder.append(",retMessage#").append(retMessage);
					HLog.i("PluginHandler", builder.toString());
				}
				callBack.exitGameCallBack(retStatus, retMessage);
				break;
			}
			case 6: {
				
				// orderId is kept across calls so the matching code 16 can report it.
				orderId = ((response.getBody() == null) ? "" : response.getBody().getPayKitOrderId());
				if(retStatus==SDKKitPlatformCallBack.STATUS_SUCCESS)
				{
					HLog.i("PluginHandler", "Pay return success , Begin confirm order information");
					payPending = true;
					ParamsContainer paramsContainer = new ParamsContainer();
					paramsContainer.putString("appOrderId", orderId);
					PlatformPayImpl.getInstance().getOrderInfo(paramsContainer);
					// Success defers payCallBack until code 16 answers the order query.
					break;
				}
				else
				{
					builder.append("payCallBack:");
					callBack.payCallBack(orderId, retStatus, retMessage);
				}
				break;
			}
			case 16: {
				
				// Example: code 6 succeeds with order A1, then code 16 arrives and payCallBack
				// gets A1 with code 16's status and message, clearing the flag.
				if(payPending)
				{
					payPending = false;
					HLog.i("PluginHandler", "Confirm order information return ");
					builder.append("payCallBack:");
					builder.append(" orderId#").append(orderId);
					callBack.payCallBack(orderId, retStatus, retMessage);
				}
				else
				{
					// Without a pending pay, code 16 is a plain order query and the head code is
					// passed on as the order status.
					String orderStatus = response.getHead().getCode();
					builder.append("getOrderInfoCallBack:");
					builder.append(" orderStatus#").append(orderStatus);
					callBack.getOrderResultCallBack(orderStatus, retStatus, retMessage);
				}
				break;
			}
			
			default:
			{
				builder.append("Unknown CallBack:").append(opCode);
				builder.append(",");
				HLog.i("PluginHandler", "No such callback method be found  "+opCode);
				break;
			}
		}
		
		builder.append(" retStatus#").append(retStatus);
		builder.append(",retMessage#").append(retMessage);
		HLog.i("PluginHandler", builder.toString());
	}
}
