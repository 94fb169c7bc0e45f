/*
 * Sends form-encoded POST requests to the back end and hands each parsed JSON reply, or null, to a
 * listener on the main thread. requestWithParams copies the caller's params and adds appId, gameId
 * and channelId from the matrix section of the SDK params, plus a stored device id for login. It
 * builds the URL from api_url and the action name and runs post on a new thread. post returns null
 * on any exception, from connection errors to a body that is not JSON. The single instance keeps
 * the first caller's application context.
 */
package com.peldevik.sdkkit.framework.channel.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.peldevik.sdkkit.framework.mw.common.SdkParamsReader;
import com.peldevik.sdkkit.framework.util.HLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * SDK后台接口. 请求以POST发往 api_url + 接口名, 在后台线程执行, 应答在主线程交给监听器.
 */
public final class ApiClient {

	public static final String INIT = "init";
	public static final String GAME_CONFIG = "game_config";
	public static final String LOGIN = "login";
	public static final String CREATE_ORDER = "create_order";
	public static final String MODIFY_ORDER = "modify_order";
	public static final String ORDER_INFO = "order_info";
	public static final String VERSION = "version";
	public static final String UPLOAD_LOG = "upload_log";

	private static ApiClient instance;

	private final Context context;

	/**
	 * Bound to the main looper, so replies reach listeners on the main thread whichever thread
	 * called request.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ApiClient(Context context) {
		// The static singleton holds the application context rather than the caller's, which may
		// be an Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * The first call creates the client; later calls return it and ignore their context.
	 */
	public static synchronized ApiClient getInstance(Context context) {
		// A null context on the first call throws NullPointerException in the constructor; later
		// calls may pass null, as LogHandler does.
		if (instance == null) {
			instance = new ApiClient(context);
		}
		return instance;
	}

	public void request(String action, ResponseListener listener) {
		requestWithParams(action, new HashMap<String, Object>(), listener);
	}

	public void requestWithParams(String action, HashMap<String, Object> params,
			final ResponseListener listener) {
		SdkParamsReader reader = SdkParamsReader.getInstance(context);
		// Copying leaves the caller's map untouched; the fixed keys put next overwrite any params
		// of the same name.
		final Map<String, Object> args = new HashMap<String, Object>(params);
		args.put("appId", reader.getProperty("matrix", "appId"));
		args.put("gameId", reader.getProperty("matrix", "gameId"));
		args.put("channelId", reader.getProperty("matrix", "channelId"));
		if (LOGIN.equals(action)) {
			args.put("device_id", getDeviceId());
		}
		final String url = reader.getProperty("matrix", "api_url") + action;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final JSONObject result = post(url, args);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(result);
					}
				});
			}
		}).start();
	}

	private static JSONObject post(String url, Map<String, Object> args) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, Object> arg : args.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(arg.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(arg.getValue()), "UTF-8"));
			}
			// Only the parameter names are logged, not their values.
			HLog.i("ApiClient", "post#" + url + ",params#" + args.keySet());
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws for HTTP error statuses, so those replies also come back as
			// null.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			connection.disconnect();
			// A body that is not a JSON object throws here and also yields null.
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			HLog.i("ApiClient", "request failed#" + url + "," + e);
			return null;
		}
	}

	/**
	 * 设备标识, 首次使用时生成并保存.
	 */
	private String getDeviceId() {
		SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// A missing entry reads as the default, so the first login generates a random UUID and
		// commits it at once; later logins reuse the stored one.
		String deviceId = preferences.getString("device_id", "");
		if ("".equals(deviceId)) {
			deviceId = UUID.randomUUID().toString();
			preferences.edit().putString("device_id", deviceId).commit();
		}
		return deviceId;
	}
}
