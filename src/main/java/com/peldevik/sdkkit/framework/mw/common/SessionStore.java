/*
 * Holds the signed-in user's ids, token and extra info in one lazily created shared instance,
 * written through static save methods and read through instance getters.
 */
package com.peldevik.sdkkit.framework.mw.common;

public final class SessionStore {
	
	private String userId;
	
	private String userName;
	
	private String openId;
	
	private String authToken;
	
	private String extInfo;
	
	private static SessionStore instance=null;
	
	private SessionStore()
	{
		
	}
	
	public static SessionStore getInstance()
	{
		if(instance==null)
		{
			instance = new SessionStore();
		}
		return instance;
	}
	
	/**
	 * Overwrites all four login fields together but leaves extInfo alone, so a value from
	 * saveExtInfo survives a later login.
	 */
	public static void saveLogin(String userId, String userName, String openId, String authToken)
	{
		if(instance==null)
		{
			instance = getInstance();
		}
		instance.authToken = authToken;
		instance.openId = openId;
	    instance.userId = userId;
		instance.userName = userName;
	}
	
	public static void saveExtInfo(String extInfo)
	{
		if(instance==null)
		{
			instance = getInstance();
		}
		instance.extInfo = extInfo;
	}
	
	public final String getUserId() 
	{
		return userId;
	}

	
	public final String getUserName()
	{
		return userName;
	}

	
	public final String getOpenId() 
	{
		return openId;
	}

	public final String getExtInfo() 
	{
		return extInfo;
	}
}
