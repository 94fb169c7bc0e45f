/*
 * Kinds of statistics events the game reports through the SDK.
 */
package com.peldevik.sdkkit.framework.mw.entity;

/**
 * 统计数据类型
 */
public enum DataTypes {
	DATA_BUTTON_CLICK,
	DATA_ENTER_GAME,
	DATA_PUSH_RECORD,
	DATA_PAY,
	DATA_CREATE_ROLE,
	DATA_ROLE_UPGRADE
}
