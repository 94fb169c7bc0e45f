/*
 * PlatformBase subclass that adds nothing; it fills the Record field when the core is fully
 * initialized.
 */
package com.peldevik.sdkkit.framework.mw.openapi;

public final class PlatformRecordImpl extends PlatformBase implements PlatformRecord {
}
