/*
 * Pairs a head and a body, both null at first; callbacks set a fresh head on each answer and
 * create the body only when it is missing.
 */
package com.peldevik.sdk.standard.beans;

public class SDKKitResponse {

	private ResponseHead head;

	private ResponseBody body;

	public ResponseHead getHead() {
		return head;
	}

	public void setHead(ResponseHead head) {
		this.head = head;
	}

	public ResponseBody getBody() {
		return body;
	}

	public void setBody(ResponseBody body) {
		this.body = body;
	}
}
