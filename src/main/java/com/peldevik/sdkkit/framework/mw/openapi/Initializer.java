/*
 * Single-method hook that SDKKitPlatformCore's full constructor calls after creating every module.
 */
package com.peldevik.sdkkit.framework.mw.openapi;

interface Initializer {
	void init();
}
