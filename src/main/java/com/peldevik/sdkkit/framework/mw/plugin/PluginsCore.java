/*
 * Calls into plugin classes by reflection, given a class name and a method name as strings. Each
 * method finds the class and an object through ReflectHelper, looks up a public method whose
 * parameter types must match exactly, and invokes it. Any exception is printed and swallowed, so a
 * failed call does nothing visible. Plugin methods that take an ISDKKitCallBack all receive the
 * one shared PluginCallBack, and initPlugin stores the activity and platform callback that
 * invokeInstance and the handler rely on later.
 */
package com.peldevik.sdkkit.framework.mw.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.peldevik.sdk.standard.ISDKKitCallBack;
import com.peldevik.sdkkit.framework.mw.openapi.callback.SDKKitPlatformCallBack;
import com.peldevik.sdkkit.framework.util.HLog;

import java.lang.reflect.Method;

public final class PluginsCore 
{
	private static Activity activity;

	private static ReflectHelper reflectHelper = new ReflectHelper();
	
	/**
	 * Package-visible and shared; initPlugin sets the platform callback it reports to.
	 */
	static PluginHandler pluginHandler = new PluginHandler();

	private static ISDKKitCallBack sdkCallBack = new PluginCallBack();

	public static void initPlugin(String clazz, String instanceName, boolean secondInstance, String methodName,
			Activity context, Bundle args, SDKKitPlatformCallBack callBack) 
	{
		// Kept for invokeInstance, whose inApp branch reads the application context from it
		// outside its try block, so that branch needs initPlugin to have run first.
		activity = context;
		pluginHandler.setCallBack(callBack);
		HLog.i("PluginsCore", "init#"+clazz+",bundle#"+args);
		try
		{
			HLog.i("ReflectManager", "invoke#"+methodName+",Activity#"+context);
			Class<?> targetClass = ReflectHelper.findClass(clazz);
			Object target;
			// secondInstance picks the ReflectHelper.createInstance overload that also receives
			// the activity.
			if (secondInstance)
			{
				target = ReflectHelper.createInstance(targetClass, instanceName, context);
			}
			else
			{
				target = ReflectHelper.createInstance(targetClass, instanceName);
			}
			// getMethod needs the exact declared types, so a plugin method declaring Context
			// instead of Activity here is not found.
			Method method = targetClass.getMethod(methodName, Activity.class, Bundle.class, ISDKKitCallBack.class);
			method.invoke(target, context, args, sdkCallBack);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void invokeLifecycle(String clazz, String instanceName, boolean secondInstance, String methodName,
			Context context) 
	{
		try
		{
			HLog.i("ReflectManager", "invoke#"+methodName);
			Class<?> targetClass = ReflectHelper.findClass(clazz);
			// Here a missing class is logged and skipped before any method lookup.
			if (targetClass == null)
			{
				HLog.i("ReflectManager", "lifecycle invoke the host class object is null#"+clazz);
				return;
			}
			Object target;
			if (secondInstance)
			{
				target = ReflectHelper.createInstance(targetClass, instanceName, context);
			}
			else
			{
				target = ReflectHelper.createInstance(targetClass, instanceName);
			}
			// The lifecycle method must take no parameters; the context is used only when
			// obtaining the object.
			Method method = targetClass.getMethod(methodName);
			method.invoke(target);
		}
		catch (Exception e)
		{
			HLog.i("ReflectManager", "lifecycle invoke exception#"+e.getMessage()+",clzz#"+clazz);
			e.printStackTrace();
		}
	}

	public static void invokeWithContext(String clazz, String methodName, Context context,
			Bundle args) 
	{
		try
		{
			// args.toString() runs inside the try, so a null Bundle throws here and the plugin
			// method is never invoked.
			HLog.i("ReflectManager", "invoke#"+methodName+",Context#"+context+",bundle#"+args.toString());
			Class<?> targetClass = ReflectHelper.findClass(clazz);
			// Uses the fixed name getInstance where other methods take a caller-given instance
			// name.
			Object target = ReflectHelper.createInstance(targetClass, "getInstance");
			Method method = targetClass.getMethod(methodName, Context.class, Bundle.class);
			method.invoke(target, context, args);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void invokeWithArg(String clazz, String methodName, Object arg) 
	{
		// The branch follows the runtime type of arg, tested in this order; an Activity falls to
		// the Context branch, and any other type, or null, invokes nothing.
		if (arg instanceof Configuration) 
		{
			try
			{
				HLog.i("ReflectManager", "invoke#clzz"+clazz+",methodName#"+methodName);
				Class<?> targetClass = ReflectHelper.findClass(clazz);
				Object target = ReflectHelper.createInstance(targetClass, "getInstance");
				Method method = targetClass.getMethod(methodName, Configuration.class);
				method.invoke(target, arg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		} 
		else if (arg instanceof Intent) 
		{
			try
			{
				HLog.i("ReflectManager", "invoke#clzz"+clazz+",methodName#"+methodName);
				Class<?> targetClass = ReflectHelper.findClass(clazz);
				Object target = ReflectHelper.createInstance(targetClass, "getInstance");
				Method method = targetClass.getMethod(methodName, Intent.class);
				method.invoke(target, arg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		} 
		else if (arg instanceof Context)
		{
			try
			{
				HLog.i("ReflectManager", "invoke#clzz"+clazz+",methodName#"+methodName);
				Class<?> targetClass = ReflectHelper.findClass(clazz);
				Object target = ReflectHelper.createInstance(targetClass, "getInstance");
				Method method = targetClass.getMethod(methodName, Context.class);
				method.invoke(target, arg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (arg instanceof Boolean)
		{
			try
			{
				Class<?> targetClass = ReflectHelper.findClass(clazz);
				Object target = ReflectHelper.createInstance(targetClass, "getInstance");
				// The Boolean's value is not passed on; the method is looked up by ISDKKitCallBack
				// and given the shared callback.
				Method method = targetClass.getMethod(methodName, ISDKKitCallBack.class);
				method.invoke(target, sdkCallBack);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (arg instanceof String) 
		{
			try
			{
				HLog.i("ReflectManager", "invoke#clzz"+clazz+",methodName#"+methodName);
				Class<?> targetClass = ReflectHelper.findClass(clazz);
				Object target = ReflectHelper.createInstance(targetClass, "getInstance");
				Method method = targetClass.getMethod(methodName, String.class);
				method.invoke(target, arg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public static void invokeWithBundle(String clazz, String methodName, Bundle arg)
	{
		try
		{
			// A null Bundle fails at this log call inside the try, so nothing is invoked.
			HLog.i("ReflectManager", "invoke#"+methodName+",bundle#"+arg.toString());
			Class<?> targetClass = ReflectHelper.findClass(clazz);
			Object target = ReflectHelper.createInstance(targetClass, "getInstance");
			// The plugin method gets the Bundle plus the shared callback through which it reports
			// its result.
			Method method = targetClass.getMethod(methodName, Bundle.class, ISDKKitCallBack.class);
			method.invoke(target, arg, sdkCallBack);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void invokeWithActivity(String clazz,String methodName, Activity context, boolean callBack) 
	{
		try
		{
			HLog.i("ReflectManager", "invoke#"+methodName+",Activity#"+context);
			Class<?> targetClass = ReflectHelper.findClass(clazz);
			Object target = ReflectHelper.createInstance(targetClass, "getInstance");
			// Looked up as (Activity, ISDKKitCallBack); the plugin answers through the shared
			// callback.
			Method method = targetClass.getMethod(methodName, Activity.class, ISDKKitCallBack.class);
			method.invoke(target, context, sdkCallBack);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void invokeActivityBundle(String clazz,String methodName, Activity context, Bundle args)
	{
		try
		{
			HLog.i("ReflectManager", "invoke#clzz"+clazz+",methodName#"+methodName+",bundle#"+args);
			Class<?> targetClass = ReflectHelper.findClass(clazz);
			// The activity goes to ReflectHelper when obtaining the object, while the method
			// itself takes only the Bundle.
			Object target = ReflectHelper.createInstance(targetClass, "getInstance", context);
			Method method = targetClass.getMethod(methodName, Bundle.class);
			method.invoke(target, args);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void invokeInstance(String clazz, String instance,String methodName, Bundle args, boolean inApp)
	{
		// inApp obtains the object with the application context of the stored activity; otherwise
		// no context is passed.
		if (inApp) 
		{
			Context applicationContext = activity.getApplicationContext();
			try
			{
				HLog.i("ReflectManager", "invoke#"+methodName+",instanceName#"+instance+",bundle#"+args.toString());
				Class<?> targetClass = ReflectHelper.findClass(clazz);
				Object target = ReflectHelper.createInstance(targetClass, instance, applicationContext);
				Method method = targetClass.getMethod(methodName, Bundle.class);
				method.invoke(target, args);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			try
			{
				HLog.i("ReflectManager", "invoke#"+methodName+",instanceName#"+instance+",bundle#"+args.toString());
				Class<?> targetClass = ReflectHelper.findClass(clazz);
				Object target = ReflectHelper.createInstance(targetClass, instance);
				Method method = targetClass.getMethod(methodName, Bundle.class);
				method.invoke(target, args);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

}
