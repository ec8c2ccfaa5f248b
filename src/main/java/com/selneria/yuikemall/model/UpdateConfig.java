/*
 * Holds update settings read from serv_-prefixed keys: a long size, a list of URL strings, a long
 * version code, a version name, an update log and two debug strings. Each setting has a flag
 * marking whether it was supplied. fromJson reads each key on its own and flags it on success,
 * while toJson writes back only flagged values. toString summarizes them, showing the URL list
 * only as its count and first entry. setDebugClient is the one setter, and it raises its flag so
 * the value is serialized.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateConfig extends BaseEntity{
	private static final long serialVersionUID=5574198611442596499L;

	/**
	 * Primitive long, so unlike the string fields it cannot be null, and toString checks only its
	 * flag; reset puts it back to 0.
	 */
	private long size;
	private boolean sizeSet=false;
	
	/**
	 * Built by BaseEntity.parseList from the serv_urls array and written back through listToJson;
	 * reset nulls it.
	 */
	private ArrayList<String> urls;
	private boolean urlsSet=false;
	
	private long vercode;
	private boolean vercodeSet=false;
	
	private String vername;
	private boolean vernameSet=false;
	
	private String uplog;
	private boolean uplogSet=false;
	
	private String debugServ;
	private boolean debugServSet=false;
	
	private String debugClient;
	private boolean debugClientSet=false;
	
	@Override public BaseEntity asBase(){ return ensureInit(); }
	
	@Override
	public void reset() {
		size=0;
		sizeSet=false;
		
		urls=null;
		urlsSet=false;
	
		vercode=0;
		vercodeSet=false;
		
		vername=DEFAULT_STRING;
		vernameSet=false;
		
		uplog=DEFAULT_STRING;
		uplogSet=false;
		
		debugServ=DEFAULT_STRING;
		debugServSet=false;
		
		debugClient=DEFAULT_STRING;
		debugClientSet=false;
		
	}
	
	public UpdateConfig ensureInit() {
		return this;
	}

	
	@Override
	public JSONObject toJson() {
		JSONObject json=new JSONObject();
		try{ if(sizeSet) json.put("serv_size", size);
	 	}catch(JSONException e){}
		try{ if(urlsSet) json.put("serv_urls", listToJson(urls));
	 	}catch(JSONException e){}
		try{ if(vercodeSet) json.put("serv_vercode", vercode);
	 	}catch(JSONException e){}
		try{ if(vernameSet) json.put("serv_vername", vername);
	 	}catch(JSONException e){}
		try{ if(uplogSet) json.put("serv_uplog", uplog);
	 	}catch(JSONException e){}
		try{ if(debugServSet) json.put("serv_debug_serv", debugServ);
	 	}catch(JSONException e){}
		try{ if(debugClientSet) json.put("serv_debug_client", debugClient);
	 	}catch(JSONException e){}
		return json;
	}
	@Override
	public void fromJson(JSONObject json,boolean prev) {
		if(prev) super.parseBase(json);
		// getLong throws JSONException if the key is absent, leaving size and sizeSet as they
		// were.
		try{ size=json.getLong("serv_size");
			sizeSet=true;
	 	}catch(JSONException e){}
		// If serv_urls is missing or not an array, getJSONArray throws and parseList is not
		// called, so urls and urlsSet keep their earlier values.
		try{ urls=BaseEntity.parseList(json.getJSONArray("serv_urls"),String.class,prev,this.isNested());
			urlsSet=true;
	 	}catch(JSONException e){}
		try{ vercode=json.getLong("serv_vercode");
			vercodeSet=true;
	 	}catch(JSONException e){}
		try{ vername=json.getString("serv_vername");
			vernameSet=true;
	 	}catch(JSONException e){}
		try{ uplog=json.getString("serv_uplog");
			uplogSet=true;
	 	}catch(JSONException e){}
		try{ debugServ=json.getString("serv_debug_serv");
			debugServSet=true;
	 	}catch(JSONException e){}
		try{ debugClient=json.getString("serv_debug_client");
			debugClientSet=true;
	 	}catch(JSONException e){}
	}
	
	public long getSize(){ return size; }
	/**
	 * Returns the stored list itself, the same object toJson passes to listToJson.
	 */
	public ArrayList<String> getUrls(){ return urls; }
	public long getVercode(){ return vercode; }
	public String getVername(){ return vername; }
	public String getUplog(){ return uplog; }
	public String getDebugServ(){ return debugServ; }
	public String getDebugClient(){ return debugClient; }
	
	/**
	 * Raising debugClientSet here is what makes toJson and toString include the new value;
	 * assigning the field alone would leave it unset.
	 */
	public void setDebugClient(String debugClient){ this.debugClient=debugClient; this.debugClientSet=true; }

	@Override public String toString(){
		StringBuilder sb=new StringBuilder();
		sb.append("=== class LcConfigUpdate ===\n");
		// serv_size prints even when it is 0, as long as it was flagged.
		if(sizeSet) sb.append("serv_size: "+size+"\n");
		// Prints the list size, then the first element between marker lines only when the list is
		// non-empty; for example, three URLs give a size of 3 followed by the first URL.
		if(urlsSet && urls!=null){ sb.append("serv_urls<class String> size: "+urls.size()+"\n");
		if(urls.size()>0){ sb.append("--- the first String begin ---\n");
			sb.append(urls.get(0).toString()+"\n");
			sb.append("--- the first String end -----\n"); } }
		if(vercodeSet) sb.append("serv_vercode: "+vercode+"\n");
		if(vernameSet && vername!=null) sb.append("serv_vername: "+vername+"\n");
		if(uplogSet && uplog!=null) sb.append("serv_uplog: "+uplog+"\n");
		if(debugServSet && debugServ!=null) sb.append("serv_debug_serv: "+debugServ+"\n");
		if(debugClientSet && debugClient!=null) sb.append("serv_debug_client: "+debugClient+"\n");
		return sb.toString().trim();
	}
	
}
