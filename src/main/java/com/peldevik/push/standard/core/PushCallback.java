/*
 * Listener that SDKPushCore.startWork hands to the channel for action 16. A positive result closes
 * the channel action and asks the core to post a local notification. A negative result closes the
 * action and forwards the response to the caller's callback with code 53.
 */
package com.peldevik.push.standard.core;

import com.peldevik.sdk.standard.ISDKKitCallBack;
import com.peldevik.sdk.standard.beans.SDKKitResponse;
import com.peldevik.sdkkit.framework.channel.plugins.PluginListener;

final class PushCallback implements PluginListener {
    private final ISDKKitCallBack callback;
    final SDKPushCore core;

    PushCallback(SDKPushCore core, ISDKKitCallBack callback) {
        this.core = core;
        this.callback = callback;
    }

    @Override
    public final void setPositiveButton(SDKKitResponse paramSDKKitResponse, int paramInt) {
        this.core.channel.finishAction();
        this.core.launchNotify();
    }

    @Override
    public final void setNegativeButton(SDKKitResponse paramSDKKitResponse, int paramInt) {
        this.core.channel.finishAction();
        this.callback.onResponse(paramSDKKitResponse, 53);
    }
}
