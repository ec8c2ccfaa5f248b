/*
 * Holds the ordered layout frames of one launch template, read from and written to a JSON "frames"
 * array. buildLaunchImages pairs these frames by index with a content's frame image ids.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchTemplate extends BaseEntity{

	
	private ArrayList<LaunchLayoutFrame> frames;
	private boolean hasFrames = false;

	private static final long serialVersionUID = -1438509107957303092L;
	
	@Override
	public BaseEntity asBase()
	{
		return self();
	}
	
	@Override
	public void reset()
	{
		frames = null;
		hasFrames = false;
	}

	@SuppressWarnings("unchecked")
	public LaunchTemplate self()
	{
		return this;
	}

	@Override
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try
		{
			if(hasFrames)json.put("frames", listToJson(frames));
		} catch (JSONException e){}
		return json;
	}

	/**
	 * Passes isSafemode and this object's nesting state on to every frame's parse. A missing or
	 * non-array frames key leaves frames and its flag as they were.
	 */
	@Override
	public void fromJson(JSONObject json, boolean isSafemode)
	{
		if(isSafemode)parseBase(json);
		try
		{
			frames = BaseEntity.parseList(json.getJSONArray("frames"), LaunchLayoutFrame.class, isSafemode, isNested());
			hasFrames = true;
		} catch (JSONException e){}
	}
	
	public ArrayList<LaunchLayoutFrame> getFrames()
	{
		return frames;
	}
	
	@Override
	public String toString()
	{
		// Prints the frame count but only the first frame in full.
		StringBuilder builder = new StringBuilder();
		builder.append("=== class LcConfigLaunchTemplate ===\n");
		
		if(hasFrames && frames != null)
		{
			builder.append("frames<class LcConfigLaunchFrame> size: " + frames.size() + "\n");
			if(frames.size() > 0)
			{
				builder.append("--- the first LcConfigLaunchFrame begin ---\n");
				builder.append(frames.get(0).toString() + "\n");
				builder.append("--- the first LcConfigLaunchFrame end -----\n");
			}
		}
		
		return builder.toString().trim();
	}
}
