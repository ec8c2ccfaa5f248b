/*
 * Holds eight optional string fields, each with a Set flag, mapped onto JSON keys named after
 * them. Camel-case fields use underscores in their keys, so ulText maps to ul_text. fromJson reads
 * each key on its own and flags it only when the read succeeds, toJson writes only flagged fields,
 * and toString prints only flagged non-null ones. A partly filled object therefore round-trips
 * with the same keys it was given. It has no nested entities, so it ends the chain that
 * TaobaoReview and TaobaoReviewComment build in ensureInit.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TaobaoReviewCommentExtra extends BaseEntity{
	private static final long serialVersionUID=4118922687733873818L;

	/**
	 * Each flag starts false and is raised only in fromJson; there are no setters, so a value
	 * enters only through parsing.
	 */
	private String date;
	private boolean dateSet=false;
	
	private String items;
	private boolean itemsSet=false;
	
	private String user;
	private boolean userSet=false;
	
	private String text;
	private boolean textSet=false;
	
	private String ul;
	private boolean ulSet=false;
	
	private String ulText;
	private boolean ulTextSet=false;
	
	private String ulUser;
	private boolean ulUserSet=false;
	
	private String ulDate;
	private boolean ulDateSet=false;
	
	@Override public BaseEntity asBase(){ return ensureInit(); }
	
	@Override
	public void reset() {
		// Clears every value and flag together, so after reset toJson returns an empty object.
		date=DEFAULT_STRING;
		dateSet=false;
		
		items=DEFAULT_STRING;
		itemsSet=false;
	
		user=DEFAULT_STRING;
		userSet=false;
		
		text=DEFAULT_STRING;
		textSet=false;
		
		ul=DEFAULT_STRING;
		ulSet=false;
		
		ulText=DEFAULT_STRING;
		ulTextSet=false;
		
		ulUser=DEFAULT_STRING;
		ulUserSet=false;
		
		ulDate=DEFAULT_STRING;
		ulDateSet=false;
		
	}
	
	/**
	 * There is nothing to create, so it returns this; TaobaoReviewComment calls it on the extra it
	 * owns.
	 */
	public TaobaoReviewCommentExtra ensureInit() {
		return this;
	}

	
	@Override
	public JSONObject toJson() {
		JSONObject json=new JSONObject();
		// A flagged field holding null is left out, because JSONObject.put removes the key for a
		// null value.
		try{ if(dateSet) json.put("date", date);
	 	}catch(JSONException e){}
		try{ if(itemsSet) json.put("items", items);
	 	}catch(JSONException e){}
		try{ if(userSet) json.put("user", user);
	 	}catch(JSONException e){}
		try{ if(textSet) json.put("text", text);
	 	}catch(JSONException e){}
		try{ if(ulSet) json.put("ul", ul);
	 	}catch(JSONException e){}
		try{ if(ulTextSet) json.put("ul_text", ulText);
	 	}catch(JSONException e){}
		try{ if(ulUserSet) json.put("ul_user", ulUser);
	 	}catch(JSONException e){}
		try{ if(ulDateSet) json.put("ul_date", ulDate);
	 	}catch(JSONException e){}
		return json;
	}
	@Override
	public void fromJson(JSONObject json,boolean prev) {
		if(prev) super.parseBase(json);
		// An absent key throws JSONException before the assignment, so the field keeps its earlier
		// value and its flag is unchanged.
		try{ date=json.getString("date");
			dateSet=true;
	 	}catch(JSONException e){}
		try{ items=json.getString("items");
			itemsSet=true;
	 	}catch(JSONException e){}
		try{ user=json.getString("user");
			userSet=true;
	 	}catch(JSONException e){}
		try{ text=json.getString("text");
			textSet=true;
	 	}catch(JSONException e){}
		try{ ul=json.getString("ul");
			ulSet=true;
	 	}catch(JSONException e){}
		try{ ulText=json.getString("ul_text");
			ulTextSet=true;
	 	}catch(JSONException e){}
		try{ ulUser=json.getString("ul_user");
			ulUserSet=true;
	 	}catch(JSONException e){}
		try{ ulDate=json.getString("ul_date");
			ulDateSet=true;
	 	}catch(JSONException e){}
	}
	
	/**
	 * The getters return the stored values without checking the flags, so through them a caller
	 * cannot tell an unset field from a supplied one.
	 */
	public String getDate(){ return date; }
	public String getItems(){ return items; }
	public String getUser(){ return user; }
	public String getText(){ return text; }
	public String getUl(){ return ul; }
	public String getUlText(){ return ulText; }
	public String getUlUser(){ return ulUser; }
	public String getUlDate(){ return ulDate; }

	@Override public String toString(){
		StringBuilder sb=new StringBuilder();
		sb.append("=== class LcConfigTaobaoReviewCommentExtra ===\n");
		if(dateSet && date!=null) sb.append("date: "+date+"\n");
		if(itemsSet && items!=null) sb.append("items: "+items+"\n");
		if(userSet && user!=null) sb.append("user: "+user+"\n");
		if(textSet && text!=null) sb.append("text: "+text+"\n");
		if(ulSet && ul!=null) sb.append("ul: "+ul+"\n");
		if(ulTextSet && ulText!=null) sb.append("ul_text: "+ulText+"\n");
		if(ulUserSet && ulUser!=null) sb.append("ul_user: "+ulUser+"\n");
		if(ulDateSet && ulDate!=null) sb.append("ul_date: "+ulDate+"\n");
		// trim drops the trailing newline; with nothing flagged, only the header text remains.
		return sb.toString().trim();
	}
	
}
