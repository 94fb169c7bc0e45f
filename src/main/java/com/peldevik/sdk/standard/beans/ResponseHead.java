/*
 * Status of one SDK answer: the shown callbacks set status to 1 on success or -1 on failure, put
 * the message in errorMsg, and leave code unset.
 */
package com.peldevik.sdk.standard.beans;

public class ResponseHead {

	private int status;

	private String errorMsg;

	private String code;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
