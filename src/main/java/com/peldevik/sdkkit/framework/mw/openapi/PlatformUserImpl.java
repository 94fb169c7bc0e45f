/*
 * Forwards user actions to the shared wrapper. login checks its activity and then starts the
 * wrapper's game version check, while user center and logout pass straight through.
 */
package com.peldevik.sdkkit.framework.mw.openapi;

import android.app.Activity;

public final class PlatformUserImpl extends PlatformBase implements ISDKKitPlatformUser {

	@Override
	public void login(Activity activity){
		if (activity == null) {
			throw new IllegalArgumentException(
					"The action [android.hjr.framework.ACTION_LOGIN] argument is null");
		}
		wrapper.startGameVersionCheck(activity);
	}
	
	@Override
	public void userCenter() {
		wrapper.openUserCenter();
	}
	
	@Override
	public void logout() {
		wrapper.logout();
	}
}
