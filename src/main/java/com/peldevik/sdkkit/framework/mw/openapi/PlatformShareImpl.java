/*
 * Hands the share parameters unchanged to the shared wrapper's share call.
 */
package com.peldevik.sdkkit.framework.mw.openapi;

import com.peldevik.sdkkit.framework.mw.entity.ParamsContainer;

public final class PlatformShareImpl extends PlatformBase implements ISDKKitPlatformShare {

	@Override
	public void share(ParamsContainer params) {
		wrapper.share(params);
	}
}
