/*
 * One stored launch schedule entry: start time, end time and the cache path of a composite launch
 * image. buildLaunchImages fills it through the setters and saveLaunchConfig writes the list with
 * toJson. loadLaunchConfig reads it back through fromJson, so the key names in both methods must
 * stay the same.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherConfig extends BaseEntity{
	
	
	/**
	 * Copied unchanged from the launch content's start and end time; their unit is not defined
	 * here.
	 */
	private long startTime;
	private boolean hasStartTime = false;
	private long endTime;
	private boolean hasEndTime = false;
	private String imageLocal;
	private boolean hasImageLocal = false;

	private static final long serialVersionUID = 4046478003104203988L;
	
	@Override
	public BaseEntity asBase()
	{
		return self();
	}

	@Override
	public void reset()
	{
		startTime = 0;
		hasStartTime = false;
		endTime = 0;
		hasEndTime = false;
		imageLocal = DEFAULT_STRING;
		hasImageLocal = false;
	}
	
	@SuppressWarnings("unchecked")
	public LauncherConfig self()
	{
		return this;
	}

	@Override
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try
		{
			if(hasStartTime)json.put("start_time", startTime);
		} catch (JSONException e){}
		try
		{
			if(hasEndTime)json.put("end_time", endTime);
		} catch (JSONException e){}
		try
		{
			if(hasImageLocal)json.put("image_local", imageLocal);
		} catch (JSONException e){}
		return json;
	}

	/**
	 * A missing or unreadable key leaves that field and its flag as they were, since reset is not
	 * called first.
	 */
	@Override
	public void fromJson(JSONObject json, boolean isSafemode)
	{
		if(isSafemode)parseBase(json);
		try
		{
			startTime = json.getLong("start_time");
			hasStartTime = true;
		} catch (JSONException e){}
		try
		{
			endTime = json.getLong("end_time");
			hasEndTime = true;
		} catch (JSONException e){}
		try
		{
			imageLocal = json.getString("image_local");
			hasImageLocal = true;
		} catch (JSONException e){}
	}

	
	public long getStartTime()
	{
		return startTime;
	}
	
	/**
	 * Each setter also sets its has-flag, so toJson writes the value even when it is 0.
	 */
	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
		this.hasStartTime = true;
	}

	public long getEndTime()
	{
		return endTime;
	}
	
	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
		this.hasEndTime = true;
	}

	public String getImageLocal()
	{
		return imageLocal;
	}
	
	public void setImageLocal(String imageLocal)
	{
		this.imageLocal = imageLocal;
		this.hasImageLocal = true;
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("=== class LcConfigLauncher ===\n");
		
		if(hasStartTime)builder.append("start_time: " + startTime + "\n");
		
		if(hasEndTime)builder.append("end_time: " + endTime + "\n");
		
		if(hasImageLocal && imageLocal != null)builder.append("image_local: " + imageLocal + "\n");
		
		return builder.toString().trim();
	}
}
