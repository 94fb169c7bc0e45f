/*
 * Loads sdkParams.properties from the app assets once, on the first getInstance call, into a map
 * of named sections that each hold their own Properties, and answers lookups by section and key.
 * The Context passed on later calls is ignored.
 */
package com.peldevik.sdkkit.framework.mw.common;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class SdkParamsReader 
{
	private final String paramsFileName = "sdkParams.properties";

	private final String defaultSection = "matrix";

	private Map<String, Properties> sections = new HashMap<String, Properties>();

	/**
	 * This starts unregistered in sections, so pairs before the first header are parsed but can
	 * never be read back through getProperty.
	 */
	private Properties currentProps = new Properties();
	
	private static SdkParamsReader instance;
	
	private transient String currentSection;
	
	public static SdkParamsReader getInstance(Context context)
	{
		if(instance==null)
		{
			instance = new SdkParamsReader(context);
		}
		
		return instance;
	}
	
	private SdkParamsReader(Context context)
	{
		loadFile(paramsFileName, context);
	}

	private void loadFile(String fileName, Context context)
	{
		final AssetManager assetManager = context.getAssets();
		// Closing the asset stream, on success or on a read error, releases the readers on it.
		try (InputStream inputStream = assetManager.open(fileName)) {
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader reader = new BufferedReader(inputStreamReader);
			String line = null;
		
			while ((line = reader.readLine()) != null) 
			{
				line = line.trim();
				// A trimmed line such as "[matrix]" starts section "matrix"; a repeated header
				// replaces the earlier section's Properties in the map, losing its keys.
				if (line.matches("\\[.*\\]")) 
				{
					currentProps = new Properties();
				    currentSection = line.replaceFirst("\\[(.*)\\]", "$1");
					sections.put(currentSection, currentProps);
				} 
				else if (line.matches(".*=.*"))
				{
					if (currentProps != null)
					{
						// Splits at the first '=', so "url = a=b" gives key "url" and value "a=b";
						// lines with neither a header nor '=' are skipped.
						int i = line.indexOf('=');
						String key = line.substring(0, i).trim();
						String value = line.substring(i + 1).trim();
						currentProps.setProperty(key, value);
					}
				}
		   }
		} 
		catch (IOException e) 
		{
			// If the file is missing or unreadable, sections keeps whatever was read before the
			// failure, and lookups into absent sections return an empty string.
			e.printStackTrace();

		}
	}

	public final String getProperty(String section, String key) 
	{
		String value = "";
		try 
		{
			value = this.sections.get(section).getProperty(key);
		}
		catch (Exception e)
		{
			// a missing section yields an empty value
		}
		finally
		{
			try 
			{
				// A missing key gives null from Properties, which becomes an empty string here, so
				// callers never receive null.
				if(value==null)
				{
					value = "";
				}
				value = new String(value.getBytes("UTF-8"), "UTF-8");
			}
			catch (Exception e)
			{
			
			}
		}
		return value.trim();
	}

	
}
