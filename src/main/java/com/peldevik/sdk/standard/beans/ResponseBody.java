/*
 * Holds the payload of an SDK answer as plain string fields with no checks, so any field may be
 * null until set. LoginCallback fills the four login fields and ModifyOrderCallback fills the
 * order id. Each callback creates the body only when the response has none, so values from an
 * earlier answer can stay in it.
 */
package com.peldevik.sdk.standard.beans;

public class ResponseBody {

	private String extInfo;

	/**
	 * Set by ModifyOrderCallback from the core's order number on both its success and failure
	 * answers.
	 */
	private String payKitOrderId;

	private String loginUserId;

	private String loginUserName;

	private String loginAuthToken;

	/**
	 * Filled from the back end's data.open_id at login.
	 */
	private String openId;

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public String getPayKitOrderId() {
		return payKitOrderId;
	}

	public void setPayKitOrderId(String payKitOrderId) {
		this.payKitOrderId = payKitOrderId;
	}

	public String getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	public String getLoginUserName() {
		return loginUserName;
	}

	public void setLoginUserName(String loginUserName) {
		this.loginUserName = loginUserName;
	}

	public String getLoginAuthToken() {
		return loginAuthToken;
	}

	public void setLoginAuthToken(String loginAuthToken) {
		this.loginAuthToken = loginAuthToken;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
