/*
 * Checks only the number of entries in a Bundle against an expected count and throws
 * IllegalArgumentException naming the action on a mismatch; key names and types are not checked.
 */
package com.peldevik.sdkkit.framework.mw.common;

import android.os.Bundle;

import com.peldevik.sdkkit.framework.util.HLog;

public final class ParamsVerifier {

	
	public static void verifyArgs(String action, Bundle args, int size)
	{
		HLog.i("ParamsVerify", args.toString());
		if(args.size()!=size)
		{
			throw new IllegalArgumentException("The action ["+action+"] argument illegal");
		}
	}
	
}
