/*
 * Reads the plugin list from the assets file plugins.json as a JSON array and groups its entries
 * by PluginType. The constructor must run first, because loadPlugins reads the static context it
 * stores, and each new AppConfig replaces that context for later loads. Loading does not throw:
 * any failure is logged, and the map as filled so far is returned.
 */
package com.peldevik.sdkkit.framework.mw.plugin;

import android.content.Context;

import com.peldevik.sdkkit.framework.mw.entity.PluginEntry;
import com.peldevik.sdkkit.framework.mw.entity.PluginType;
import com.peldevik.sdkkit.framework.util.HLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 插件载入器, 从assets中的插件列表读取App配置的插件.
 */
public final class AppConfig {

	private static final String pluginsFileName = "plugins.json";

	private static Context context;

	public AppConfig(Context context) {
		AppConfig.context = context;
	}

	/**
	 * Every PluginType has a list in the map, empty where none is configured.
	 */
	public static Map<PluginType, List<PluginEntry>> loadPlugins() {
		Map<PluginType, List<PluginEntry>> plugins = new HashMap<PluginType, List<PluginEntry>>();
		// Filling every type first lets callers get and iterate the list for any type without a
		// null check.
		for (PluginType type : PluginType.values()) {
			plugins.put(type, new ArrayList<PluginEntry>());
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(pluginsFileName), "UTF-8"));
			StringBuilder text = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append('\n');
			}
			reader.close();
			JSONArray entries = new JSONArray(text.toString());
			for (int i = 0; i < entries.length(); i++) {
				JSONObject item = entries.getJSONObject(i);
				PluginEntry entry = new PluginEntry();
				entry.setClassName(item.getString("className"));
				entry.setMethodName(item.optString("methodName", "getInstance"));
				entry.setAsync(item.optBoolean("async"));
				entry.setAlias(item.optString("alias", "init"));
				entry.setAction(item.optString("action", null));
				entry.setSection(item.optString("section", null));
				entry.setSdkVersion(item.optString("sdkVersion", null));
				entry.setLogin(item.optBoolean("login"));
				entry.setLifecycle(item.optBoolean("lifecycle"));
				entry.setApplication(item.optBoolean("application"));
				// valueOf throws for an unknown or differently cased type, which ends the loop.
				// With three entries where the second has type PLUGIN_X, only the first is kept.
				plugins.get(PluginType.valueOf(item.getString("type"))).add(entry);
			}
		} catch (Exception e) {
			HLog.i("AppConfig", "load plugins failed#" + e.getMessage());
			e.printStackTrace();
		}
		return plugins;
	}
}
