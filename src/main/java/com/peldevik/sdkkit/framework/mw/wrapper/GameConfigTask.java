/*
 * Runnable that reads the wrapper's main plugin and login bundle at run time and invokes that
 * plugin's action with the bundle. Any exception is printed and swallowed.
 */
package com.peldevik.sdkkit.framework.mw.wrapper;

import com.peldevik.sdkkit.framework.mw.plugin.PluginsCore;

/**
 * 游戏配置检测通过后执行的任务
 *
 */
final class GameConfigTask implements Runnable {
    final HJRPlatformBaseWrapper wrapper;
    GameConfigTask(HJRPlatformBaseWrapper wrapper) {
        this.wrapper = wrapper;
    }
    @Override
    public final void run() {
        try {
            PluginsCore.invokeWithBundle(wrapper.mainPlugin.getClassName(), wrapper.mainPlugin.getAction(), wrapper.loginBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
