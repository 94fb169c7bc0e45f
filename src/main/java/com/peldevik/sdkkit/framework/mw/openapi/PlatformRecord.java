/*
 * Empty marker type that SDKKitPlatformCore exposes through its Record field.
 */
package com.peldevik.sdkkit.framework.mw.openapi;

public interface PlatformRecord {
}
