/*
 * One entry of the plugin list, kept as plain mutable fields without checks; AppConfig fills every
 * field from one JSON object in plugins.json.
 */
package com.peldevik.sdkkit.framework.mw.entity;

/**
 * 插件列表中的一项
 */
public class PluginEntry {

	/** 插件类名 */
	private String className;

	/** 取得插件实例的静态方法, 如 getInstance */
	private String methodName;

	/** 为true时该静态方法接收Context */
	private boolean async;

	/** 初始化方法名 */
	private String alias;

	/**
	 * Optional; AppConfig stores null when the entry has no action, while a missing methodName
	 * becomes getInstance and a missing alias becomes init.
	 */
	private String action;

	/** 插件在sdkParams.properties中的配置段 */
	private String section;

	/**
	 * Also null when the entry has no sdkVersion.
	 */
	private String sdkVersion;

	/** 为true时启动时初始化 */
	private boolean login;

	/**
	 * Like login and application, false unless the entry sets it true.
	 */
	private boolean lifecycle;

	private boolean application;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public boolean isAsync() {
		return async;
	}

	public void setAsync(boolean async) {
		this.async = async;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public boolean isLifecycle() {
		return lifecycle;
	}

	public void setLifecycle(boolean lifecycle) {
		this.lifecycle = lifecycle;
	}

	public boolean isApplication() {
		return application;
	}

	public void setApplication(boolean application) {
		this.application = application;
	}
}
