/*
 * Copies the entries of a ParamsContainer into an Android Bundle, choosing the typed put method
 * from each value's runtime class.
 */
package com.peldevik.sdkkit.framework.mw.common;

import android.os.Bundle;

import com.peldevik.sdkkit.framework.mw.entity.ParamsContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ParamsConverter 
{
	public static Bundle toBundle(ParamsContainer container)
	{
		Bundle bundle = new Bundle();
		// A null container gives an empty Bundle, not null.
		if(container==null)
		{
			return bundle;
		}
		Set<String> keys = container.keySet();
		for(String key : keys)
		{
			Object value = container.get(key);
			if(value instanceof String)
			{
				bundle.putString(key, String.valueOf(value));
			}
			else if(value instanceof Integer)
			{
				bundle.putInt(key, Integer.parseInt(String.valueOf(value)));
			}
			else if(value instanceof Boolean)
			{
				bundle.putBoolean(key, Boolean.parseBoolean(String.valueOf(value)));
			}
			else if(value instanceof Float)
			{
				bundle.putFloat(key, Float.valueOf(String.valueOf(value)));
			}
			else if(value instanceof List)
			{
				// Any List is copied into an ArrayList unchecked, and the elements are not checked
				// to be Strings.
				bundle.putStringArrayList(key, new ArrayList<String>((List<String>)value));
			}
			else 
			{
				// Anything else, null included, is stored as its string form, so a null value
				// becomes the text "null" and a Double 2.5 becomes "2.5" rather than a float.
				bundle.putString(key, String.valueOf(value));
			}
		}
		return bundle;
	}
}
