package com.peldevik.sdkkit.framework.mw.plugin;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 通过反射载入插件类并调用其静态工厂方法.
 */
public final class ReflectHelper {

	/**
	 * Returns null when the class is absent.
	 */
	public static Class<?> findClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public static Object createInstance(Class<?> clazz, String factory) throws Exception {
		return clazz.getMethod(factory).invoke(null);
	}

	/**
	 * Calls the public static factory whose single parameter accepts the given context, so a
	 * factory taking Context or Activity is found alike.
	 */
	public static Object createInstance(Class<?> clazz, String factory, Context context) throws Exception {
		for (Method method : clazz.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (method.getName().equals(factory) && types.length == 1 && types[0].isInstance(context)) {
				return method.invoke(null, context);
			}
		}
		throw new NoSuchMethodException(clazz.getName() + "." + factory + "(" + context + ")");
	}
}
