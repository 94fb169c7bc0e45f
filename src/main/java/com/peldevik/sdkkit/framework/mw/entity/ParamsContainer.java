/*
 * Map of game arguments; putString is plain put, and values of any type stay allowed.
 */
package com.peldevik.sdkkit.framework.mw.entity;

import java.util.HashMap;

/**
 * 游戏传入的参数键值对
 */
public class ParamsContainer extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public void putString(String key, String value) {
		put(key, value);
	}
}
