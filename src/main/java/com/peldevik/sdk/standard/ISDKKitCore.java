/*
 * Host hooks that pass the current context, configuration changes and new intents on to the SDK
 * core.
 */
package com.peldevik.sdk.standard;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public interface ISDKKitCore {

	void setContext(Context paramContext);

	void onConfigurationChanged(Configuration paramConfiguration);

	void onNewIntent(Intent paramIntent);
}
