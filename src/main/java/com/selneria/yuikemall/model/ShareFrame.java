/*
 * Holds twelve optional text fields for one share frame: title, message, icon, and three rp groups
 * of activity, album and product. Each field is paired with a flag that records whether it was
 * supplied. fromJson fills a field and raises its flag only when its key is read successfully,
 * toJson writes back only flagged fields, and toString lists only flagged non-null ones. An absent
 * key therefore round-trips as absent rather than as a default value. reset puts every field back
 * to DEFAULT_STRING and clears every flag.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareFrame extends BaseEntity{
	private static final long serialVersionUID=618405296981578279L;

	/**
	 * Each value field is followed by its Set flag, and the flag, not the value, decides whether
	 * the field is serialized or printed, so a field can hold DEFAULT_STRING yet still count as
	 * unset.
	 */
	private String title;
	private boolean titleSet=false;
	
	/**
	 * Read from and written to the JSON key "message", which does not match the field name; its
	 * flag is messageSet.
	 */
	private String message3;
	private boolean messageSet=false;
	
	private String icon;
	private boolean iconSet=false;
	
	private String rp1Activity;
	private boolean rp1ActivitySet=false;
	
	private String rp1Album;
	private boolean rp1AlbumSet=false;
	
	private String rp1Product;
	private boolean rp1ProductSet=false;
	
	private String rp2Activity;
	private boolean rp2ActivitySet=false;
	
	private String rp2Album;
	private boolean rp2AlbumSet=false;
	
	private String rp2Product;
	private boolean rp2ProductSet=false;
	
	private String rp3Activity;
	private boolean rp3ActivitySet=false;
	
	private String rp3Album;
	private boolean rp3AlbumSet=false;
	
	private String rp3Product;
	private boolean rp3ProductSet=false;
	
	/**
	 * Returns this object through ensureInit, which for this class does nothing else.
	 */
	@Override public BaseEntity asBase(){ return ensureInit(); }
	
	/**
	 * Clears every flag along with its value, so after reset toJson returns an empty object and
	 * toString returns only the header line.
	 */
	@Override
	public void reset() {
		title=DEFAULT_STRING;
		titleSet=false;
		
		message3=DEFAULT_STRING;
		messageSet=false;
		
		icon=DEFAULT_STRING;
		iconSet=false;
	
		rp1Activity=DEFAULT_STRING;
		rp1ActivitySet=false;
		
		rp1Album=DEFAULT_STRING;
		rp1AlbumSet=false;
		
		rp1Product=DEFAULT_STRING;
		rp1ProductSet=false;
		
		rp2Activity=DEFAULT_STRING;
		rp2ActivitySet=false;
		
		rp2Album=DEFAULT_STRING;
		rp2AlbumSet=false;
		
		rp2Product=DEFAULT_STRING;
		rp2ProductSet=false;
		
		rp3Activity=DEFAULT_STRING;
		rp3ActivitySet=false;
		
		rp3Album=DEFAULT_STRING;
		rp3AlbumSet=false;
		
		rp3Product=DEFAULT_STRING;
		rp3ProductSet=false;
	}
	
	/**
	 * There are no nested entities to create, so it just returns this for chaining; ShareTemplate
	 * calls it on each frame it owns.
	 */
	public ShareFrame ensureInit(){ return this; }

	
	@Override
	public JSONObject toJson() {
		// Each key is put in its own try, so a failing put skips only that key. A flagged field
		// whose value is null is also left out, because JSONObject.put with a null value removes
		// the key.
		JSONObject json=new JSONObject();
		try{ if(titleSet) json.put("title", title);
	 	}catch(JSONException e){}
		try{ if(messageSet) json.put("message", message3);
	 	}catch(JSONException e){}
		try{ if(iconSet) json.put("icon", icon);
	 	}catch(JSONException e){}
		try{ if(rp1ActivitySet) json.put("rp1_activity", rp1Activity);
	 	}catch(JSONException e){}
		try{ if(rp1AlbumSet) json.put("rp1_album", rp1Album);
	 	}catch(JSONException e){}
		try{ if(rp1ProductSet) json.put("rp1_product", rp1Product);
	 	}catch(JSONException e){}
		try{ if(rp2ActivitySet) json.put("rp2_activity", rp2Activity);
	 	}catch(JSONException e){}
		try{ if(rp2AlbumSet) json.put("rp2_album", rp2Album);
	 	}catch(JSONException e){}
		try{ if(rp2ProductSet) json.put("rp2_product", rp2Product);
	 	}catch(JSONException e){}
		try{ if(rp3ActivitySet) json.put("rp3_activity", rp3Activity);
	 	}catch(JSONException e){}
		try{ if(rp3AlbumSet) json.put("rp3_album", rp3Album);
	 	}catch(JSONException e){}
		try{ if(rp3ProductSet) json.put("rp3_product", rp3Product);
	 	}catch(JSONException e){}
		return json;
	}
	@Override
	public void fromJson(JSONObject json,boolean prev) {
		// When prev is true, the base-entity part of the same JSON is parsed through parseBase
		// before the fields below.
		if(prev) super.parseBase(json);
		// getString throws JSONException when the key is absent, so the assignment and the flag
		// below are skipped and the field keeps its earlier value. Each key is tried on its own,
		// so a missing title does not stop message from being read. Flags are never cleared here,
		// so a second fromJson with fewer keys keeps earlier values.
		try{ title=json.getString("title");
			titleSet=true;
	 	}catch(JSONException e){}
		try{ message3=json.getString("message");
			messageSet=true;
	 	}catch(JSONException e){}
		try{ icon=json.getString("icon");
			iconSet=true;
	 	}catch(JSONException e){}
		try{ rp1Activity=json.getString("rp1_activity");
			rp1ActivitySet=true;
	 	}catch(JSONException e){}
		try{ rp1Album=json.getString("rp1_album");
			rp1AlbumSet=true;
	 	}catch(JSONException e){}
		try{ rp1Product=json.getString("rp1_product");
			rp1ProductSet=true;
	 	}catch(JSONException e){}
		try{ rp2Activity=json.getString("rp2_activity");
			rp2ActivitySet=true;
	 	}catch(JSONException e){}
		try{ rp2Album=json.getString("rp2_album");
			rp2AlbumSet=true;
	 	}catch(JSONException e){}
		try{ rp2Product=json.getString("rp2_product");
			rp2ProductSet=true;
	 	}catch(JSONException e){}
		try{ rp3Activity=json.getString("rp3_activity");
			rp3ActivitySet=true;
	 	}catch(JSONException e){}
		try{ rp3Album=json.getString("rp3_album");
			rp3AlbumSet=true;
	 	}catch(JSONException e){}
		try{ rp3Product=json.getString("rp3_product");
			rp3ProductSet=true;
	 	}catch(JSONException e){}
	}

	@Override public String toString(){
		StringBuilder sb=new StringBuilder();
		sb.append("=== class LcConfigShareFrame ===\n");
		// Both checks matter: the flag filters out unsupplied fields, and the null check keeps a
		// flagged null from printing as "null".
		if(titleSet && title!=null) sb.append("title: "+title+"\n");
		if(messageSet && message3!=null) sb.append("message: "+message3+"\n");
		if(iconSet && icon!=null) sb.append("icon: "+icon+"\n");
		if(rp1ActivitySet && rp1Activity!=null) sb.append("rp1_activity: "+rp1Activity+"\n");
		if(rp1AlbumSet && rp1Album!=null) sb.append("rp1_album: "+rp1Album+"\n");
		if(rp1ProductSet && rp1Product!=null) sb.append("rp1_product: "+rp1Product+"\n");
		if(rp2ActivitySet && rp2Activity!=null) sb.append("rp2_activity: "+rp2Activity+"\n");
		if(rp2AlbumSet && rp2Album!=null) sb.append("rp2_album: "+rp2Album+"\n");
		if(rp2ProductSet && rp2Product!=null) sb.append("rp2_product: "+rp2Product+"\n");
		if(rp3ActivitySet && rp3Activity!=null) sb.append("rp3_activity: "+rp3Activity+"\n");
		if(rp3AlbumSet && rp3Album!=null) sb.append("rp3_album: "+rp3Album+"\n");
		if(rp3ProductSet && rp3Product!=null) sb.append("rp3_product: "+rp3Product+"\n");
		// trim drops the final newline; with nothing flagged, the result is just the header text.
		return sb.toString().trim();
	}
	
}
