/*
 * Describes how one image is placed inside a launch template, using RelativeLayout-style keys read
 * from JSON. Each property has a has-flag that fromJson sets only when its key was read. toJson
 * and toString emit only flagged properties, so absent keys stay absent when written back.
 * LaunchImageManager.renderFrames reads the getters to build one image view's layout params and
 * parses the size and margin strings itself.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchLayoutFrame extends BaseEntity{

	
	/**
	 * Sizes and margins are kept as raw strings; renderFrames parses them, and for sizes it also
	 * accepts MATCH_PARENT and WRAP_CONTENT.
	 */
	private String width;
	private boolean hasWidth = false;
	private String height;
	private boolean hasHeight = false;
	private String marginLeft;
	private boolean hasMarginLeft = false;
	private String marginRight;
	private boolean hasMarginRight = false;
	private String marginTop;
	private boolean hasMarginTop = false;
	private String marginBottom;
	private boolean hasMarginBottom = false;
	/**
	 * The boolean properties are boxed so a field can hold null, and the getters turn null into
	 * false.
	 */
	private Boolean alignParentLeft;
	private boolean hasAlignParentLeft = false;
	private Boolean alignParentTop;
	private boolean hasAlignParentTop = false;
	private Boolean alignParentRight;
	private boolean hasAlignParentRight = false;
	private Boolean alignParentBottom;
	private boolean hasAlignParentBottom = false;
	private Boolean centerInParent;
	private boolean hasCenterInParent = false;
	private Boolean centerHorizontal;
	private boolean hasCenterHorizontal = false;
	private Boolean centerVertical;
	private boolean hasCenterVertical = false;
	/**
	 * Matched by name in LaunchImageManager.applyScaleType, where an unknown name has no effect.
	 */
	private String scaleType;
	private boolean hasScaleType = false;
	
	private static final long serialVersionUID = -5410581270530537766L;

	@Override
	public BaseEntity asBase()
	{
		return self();
	}

	/**
	 * Every flag is cleared, so toJson right after reset yields an empty object.
	 */
	@Override
	public void reset()
	{
		width = DEFAULT_STRING;
		hasWidth = false;
		height = DEFAULT_STRING;
		hasHeight = false;
		marginLeft = DEFAULT_STRING;
		hasMarginLeft = false;
		marginRight = DEFAULT_STRING;
		hasMarginRight = false;
		marginTop = DEFAULT_STRING;
		hasMarginTop = false;
		marginBottom = DEFAULT_STRING;
		hasMarginBottom = false;
		alignParentLeft = DEFAULT_BOOLEAN;
		hasAlignParentLeft = false;
		alignParentTop = DEFAULT_BOOLEAN;
		hasAlignParentTop = false;
		alignParentRight = DEFAULT_BOOLEAN;
		hasAlignParentRight = false;
		alignParentBottom = DEFAULT_BOOLEAN;
		hasAlignParentBottom = false;
		centerInParent = DEFAULT_BOOLEAN;
		hasCenterInParent = false;
		centerHorizontal = DEFAULT_BOOLEAN;
		hasCenterHorizontal = false;
		centerVertical = DEFAULT_BOOLEAN;
		hasCenterVertical = false;
		scaleType = DEFAULT_STRING;
		hasScaleType = false;
	}

	@SuppressWarnings("unchecked")
	public LaunchLayoutFrame self()
	{
		return this;
	}

	/**
	 * Each property is written under its layout_ key, and scaleType under its own name. Every put
	 * has its own try, so one failure cannot drop the rest.
	 */
	@Override
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try
		{
			if(hasWidth)json.put("layout_width", width);
		} catch (JSONException e){}
		try
		{
			if(hasHeight)json.put("layout_height", height);
		} catch (JSONException e){}
		try
		{
			if(hasMarginLeft)json.put("layout_marginLeft", marginLeft);
		} catch (JSONException e){}
		try
		{
			if(hasMarginRight)json.put("layout_marginRight", marginRight);
		} catch (JSONException e){}
		try
		{
			if(hasMarginTop)json.put("layout_marginTop", marginTop);
		} catch (JSONException e){}
		try
		{
			if(hasMarginBottom)json.put("layout_marginBottom", marginBottom);
		} catch (JSONException e){}
		try
		{
			if(hasAlignParentLeft)json.put("layout_alignParentLeft", alignParentLeft);
		} catch (JSONException e){}
		try
		{
			if(hasAlignParentTop)json.put("layout_alignParentTop", alignParentTop);
		} catch (JSONException e){}
		try
		{
			if(hasAlignParentRight)json.put("layout_alignParentRight", alignParentRight);
		} catch (JSONException e){}
		try
		{
			if(hasAlignParentBottom)json.put("layout_alignParentBottom", alignParentBottom);
		} catch (JSONException e){}
		try
		{
			if(hasCenterInParent)json.put("layout_centerInParent", centerInParent);
		} catch (JSONException e){}
		try
		{
			if(hasCenterHorizontal)json.put("layout_centerHorizontal", centerHorizontal);
		} catch (JSONException e){}
		try
		{
			if(hasCenterVertical)json.put("layout_centerVertical", centerVertical);
		} catch (JSONException e){}
		try
		{
			if(hasScaleType)json.put("scaleType", scaleType);
		} catch (JSONException e){}
		return json;
	}

	/**
	 * Each key is read on its own, and a missing or unreadable key leaves that field and its flag
	 * as they were, since reset is not called here. With isSafemode, parseBase reads the base
	 * fields first. Android's getString coerces other values, so a layout_width of 320 is stored
	 * as "320".
	 */
	@Override
	public void fromJson(JSONObject json, boolean isSafemode)
	{
		if(isSafemode)parseBase(json);
		try
		{
			width = json.getString("layout_width");
			hasWidth = true;
		} catch (JSONException e){}
		try
		{
			height = json.getString("layout_height");
			hasHeight = true;
		} catch (JSONException e){}
		try
		{
			marginLeft = json.getString("layout_marginLeft");
			hasMarginLeft = true;
		} catch (JSONException e){}
		try
		{
			marginRight = json.getString("layout_marginRight");
			hasMarginRight = true;
		} catch (JSONException e){}
		try
		{
			marginTop = json.getString("layout_marginTop");
			hasMarginTop = true;
		} catch (JSONException e){}
		try
		{
			marginBottom = json.getString("layout_marginBottom");
			hasMarginBottom = true;
		} catch (JSONException e){}
		// Boolean keys get three attempts. First getBoolean, which takes true, false or their
		// string forms. Then getInt, where any value above zero is true, so 1 gives true and 0
		// gives false. Last, TruthParser.isTruthy on the value's string form, which is where "yes"
		// ends up. json.get fails only for a missing key, so a present key always sets the field
		// and its flag.
		try
		{
			alignParentLeft = json.getBoolean("layout_alignParentLeft");
			hasAlignParentLeft = true;
		} catch (JSONException e){
			try
			{
				alignParentLeft = json.getInt("layout_alignParentLeft") > 0 ? true : false;
				hasAlignParentLeft = true;
			} catch (JSONException e2){
				try
				{
					alignParentLeft = TruthParser.isTruthy(""+json.get("layout_alignParentLeft"));
					hasAlignParentLeft = true;
				} catch (JSONException e3){}
			}
		}
		try
		{
			alignParentTop = json.getBoolean("layout_alignParentTop");
			hasAlignParentTop = true;
		} catch (JSONException e){
			try
			{
				alignParentTop = json.getInt("layout_alignParentTop") > 0 ? true : false;
				hasAlignParentTop = true;
			} catch (JSONException e2){
				try
				{
					alignParentTop = TruthParser.isTruthy(""+json.get("layout_alignParentTop"));
					hasAlignParentTop = true;
				} catch (JSONException e3){}
			}
		}
		try
		{
			alignParentRight = json.getBoolean("layout_alignParentRight");
			hasAlignParentRight = true;
		} catch (JSONException e){
			try
			{
				alignParentRight = json.getInt("layout_alignParentRight") > 0 ? true : false;
				hasAlignParentRight = true;
			} catch (JSONException e2){
				try
				{
					alignParentRight = TruthParser.isTruthy(""+json.get("layout_alignParentRight"));
					hasAlignParentRight = true;
				} catch (JSONException e3){}
			}
		}
		try
		{
			alignParentBottom = json.getBoolean("layout_alignParentBottom");
			hasAlignParentBottom = true;
		} catch (JSONException e){
			try
			{
				alignParentBottom = json.getInt("layout_alignParentBottom") > 0 ? true : false;
				hasAlignParentBottom = true;
			} catch (JSONException e2){
				try
				{
					alignParentBottom = TruthParser.isTruthy(""+json.get("layout_alignParentBottom"));
					hasAlignParentBottom = true;
				} catch (JSONException e3){}
			}
		}
		try
		{
			centerInParent = json.getBoolean("layout_centerInParent");
			hasCenterInParent = true;
		} catch (JSONException e){
			try
			{
				centerInParent = json.getInt("layout_centerInParent") > 0 ? true : false;
				hasCenterInParent = true;
			} catch (JSONException e2){
				try
				{
					centerInParent = TruthParser.isTruthy(""+json.get("layout_centerInParent"));
					hasCenterInParent = true;
				} catch (JSONException e3){}
			}
		}
		try
		{
			centerHorizontal = json.getBoolean("layout_centerHorizontal");
			hasCenterHorizontal = true;
		} catch (JSONException e){
			try
			{
				centerHorizontal = json.getInt("layout_centerHorizontal") > 0 ? true : false;
				hasCenterHorizontal = true;
			} catch (JSONException e2){
				try
				{
					centerHorizontal = TruthParser.isTruthy(""+json.get("layout_centerHorizontal"));
					hasCenterHorizontal = true;
				} catch (JSONException e3){}
			}
		}
		try
		{
			centerVertical = json.getBoolean("layout_centerVertical");
			hasCenterVertical = true;
		} catch (JSONException e){
			try
			{
				centerVertical = json.getInt("layout_centerVertical") > 0 ? true : false;
				hasCenterVertical = true;
			} catch (JSONException e2){
				try
				{
					centerVertical = TruthParser.isTruthy(""+json.get("layout_centerVertical"));
					hasCenterVertical = true;
				} catch (JSONException e3){}
			}
		}
		try
		{
			scaleType = json.getString("scaleType");
			hasScaleType = true;
		} catch (JSONException e){}
	}

	
	/**
	 * The string getters return the raw stored value, which may be null; renderFrames checks for
	 * null before parsing.
	 */
	public String getWidth()
	{
		return width;
	}
	
	public String getHeight()
	{
		return height;
	}
	
	public String getMarginLeft()
	{
		return marginLeft;
	}
	
	public String getMarginRight()
	{
		return marginRight;
	}
	
	public String getMarginTop()
	{
		return marginTop;
	}
	
	public String getMarginBottom()
	{
		return marginBottom;
	}
	
	/**
	 * This never returns null, because an unset or null value reads as false, so a caller cannot
	 * tell unset from false through this getter.
	 */
	public Boolean getAlignParentLeft()
	{
		return alignParentLeft == null ? false : alignParentLeft;
	}
	
	public Boolean getAlignParentTop()
	{
		return alignParentTop == null ? false : alignParentTop;
	}
	
	public Boolean getAlignParentRight()
	{
		return alignParentRight == null ? false : alignParentRight;
	}
	
	public Boolean getAlignParentBottom()
	{
		return alignParentBottom == null ? false : alignParentBottom;
	}
	
	public Boolean getCenterInParent()
	{
		return centerInParent == null ? false : centerInParent;
	}
	
	public Boolean getCenterHorizontal()
	{
		return centerHorizontal == null ? false : centerHorizontal;
	}
	
	public Boolean getCenterVertical()
	{
		return centerVertical == null ? false : centerVertical;
	}
	
	public String getScaleType()
	{
		return scaleType;
	}
	
	/**
	 * Lists only flagged non-null properties, one per line under a header. trim drops the final
	 * newline, so with nothing flagged only the header is returned.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("=== class LcConfigLaunchFrame ===\n");
		
		if(hasWidth && width != null)builder.append("layout_width: " + width + "\n");
		
		if(hasHeight && height != null)builder.append("layout_height: " + height + "\n");
		
		if(hasMarginLeft && marginLeft != null)builder.append("layout_marginLeft: " + marginLeft + "\n");
		
		if(hasMarginRight && marginRight != null)builder.append("layout_marginRight: " + marginRight + "\n");
		
		if(hasMarginTop && marginTop != null)builder.append("layout_marginTop: " + marginTop + "\n");
		
		if(hasMarginBottom && marginBottom != null)builder.append("layout_marginBottom: " + marginBottom + "\n");
		
		if(hasAlignParentLeft && alignParentLeft != null)builder.append("layout_alignParentLeft: " + alignParentLeft + "\n");
		
		if(hasAlignParentTop && alignParentTop != null)builder.append("layout_alignParentTop: " + alignParentTop + "\n");
		
		if(hasAlignParentRight && alignParentRight != null)builder.append("layout_alignParentRight: " + alignParentRight + "\n");
		
		if(hasAlignParentBottom && alignParentBottom != null)builder.append("layout_alignParentBottom: " + alignParentBottom + "\n");
		
		if(hasCenterInParent && centerInParent != null)builder.append("layout_centerInParent: " + centerInParent + "\n");
		
		if(hasCenterHorizontal && centerHorizontal != null)builder.append("layout_centerHorizontal: " + centerHorizontal + "\n");
		
		if(hasCenterVertical && centerVertical != null)builder.append("layout_centerVertical: " + centerVertical + "\n");
		
		if(hasScaleType && scaleType != null)builder.append("scaleType: " + scaleType + "\n");
		
		return builder.toString().trim();
	}
}
