/*
 * Android application class that, while its base context is attached, loads the plugin table and
 * the SDK parameter file into static fields and creates a platform wrapper. It then forwards the
 * attach, create and terminate steps to that wrapper as named events. The static getters return
 * null until attachBaseContext has run.
 */
package com.peldevik.sdkkit.framework.mw.app;

import android.content.Context;
import android.util.Log;

import com.peldevik.sdkkit.bridge.app.HJRSDKKitBaseApplication;
import com.peldevik.sdkkit.framework.mw.common.SdkParamsReader;
import com.peldevik.sdkkit.framework.mw.plugin.AppConfig;
import com.peldevik.sdkkit.framework.mw.entity.PluginEntry;
import com.peldevik.sdkkit.framework.mw.entity.PluginType;
import com.peldevik.sdkkit.framework.mw.wrapper.HJRPlatformBaseWrapper;

import java.util.List;
import java.util.Map;

public class SDKBaseApplication extends HJRSDKKitBaseApplication 
{
	
	private HJRPlatformBaseWrapper platformWrapper;

	private static SDKBaseApplication instance;

	private static List<PluginEntry> loginPlugins;

	protected static Map<PluginType, List<PluginEntry>> pluginsMap;

	private static AppConfig pluginLoader;

	private static SdkParamsReader paramsReader;

	/**
	 * The constructor does not assign instance, so this returns an object built here on first call
	 * rather than one the platform constructs, and that object's wrapper stays null unless
	 * attachBaseContext runs on it.
	 */
	public static SDKBaseApplication getInstance() 
	{
		if (instance == null) 
		{
			instance = new SDKBaseApplication();
		}

		return instance;
	}
	
	public SDKBaseApplication()
	{
		Log.i("SDKBaseApplication", "SDKBaseApplication");
	}

	@Override
	protected void attachBaseContext(Context context) 
	{
		super.attachBaseContext(context);
		Log.i("SDKBaseApplication", "attachBaseContext");
		pluginLoader = new AppConfig(context);
		pluginsMap = AppConfig.loadPlugins();
		// Map.get yields null when the loaded map has no login entry, so getLoginPlugins can
		// return null.
		loginPlugins = pluginsMap.get(PluginType.PLUGIN_LOGIN);
		paramsReader = SdkParamsReader.getInstance(context);
		platformWrapper = new HJRPlatformBaseWrapper();
		platformWrapper.dispatchApplicationEvent(context, "appAttachBaseContext");
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		Log.i("SDKBaseApplication", "onCreate");
		// Relies on platformWrapper from attachBaseContext, which Android calls before onCreate.
		platformWrapper.dispatchApplicationEvent(getApplicationContext(), "appOnCreate");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		Log.i("SDKBaseApplication", "onTerminate");
		platformWrapper.dispatchApplicationEvent(getApplicationContext(), "appOnTerminate");
	}

	public static AppConfig getPluginLoader()
	{
		return pluginLoader;
	}

	public static Map<PluginType, List<PluginEntry>> getPluginsMap() 
	{
		return pluginsMap;
	}

	public static List<PluginEntry> getLoginPlugins()
	{
		return loginPlugins;
	}

	public static SdkParamsReader getParamsReader() 
	{
		return paramsReader;
	}

}
