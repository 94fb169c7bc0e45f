/*
 * Empty Application subclass that adds nothing to Android's own Application.
 */
package com.peldevik.sdkkit.bridge.app;

import android.app.Application;

public class HJRSDKKitBaseApplication extends Application {
}
