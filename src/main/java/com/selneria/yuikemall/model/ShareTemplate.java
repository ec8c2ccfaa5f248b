/*
 * Groups five ShareFrame entries, one per JSON key qqspace, qqfriend, wxfriend, wxtimeline and
 * sinaweibo, and serializes them as nested objects under those keys. fromJson builds each frame
 * through BaseEntity.parseObject from the matching sub-object and flags it. toJson nests each
 * flagged frame's own toJson output, and toString wraps each flagged frame's text in begin and end
 * marker lines. ensureInit, also reached through asBase, fills any null frame with a new
 * ShareFrame but leaves the flags alone. Those filler frames are therefore not serialized or
 * printed until fromJson flags them.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTemplate extends BaseEntity{
	private static final long serialVersionUID=-2083080971979982489L;

	/**
	 * Each frame has a Set flag; toJson and toString require both the flag and a non-null frame.
	 */
	private ShareFrame qqspace;
	private boolean qqspaceSet=false;
	
	private ShareFrame qqfriend;
	private boolean qqfriendSet=false;
	
	private ShareFrame wxfriend;
	private boolean wxfriendSet=false;
	
	private ShareFrame wxtimeline;
	private boolean wxtimelineSet=false;
	
	private ShareFrame sinaweibo;
	private boolean sinaweiboSet=false;
	
	@Override public BaseEntity asBase(){ return ensureInit(); }
	
	/**
	 * Nulls every frame rather than resetting it, so a later ensureInit creates fresh ShareFrame
	 * instances instead of reusing the old ones.
	 */
	@Override
	public void reset() {
		qqspace=null;
		qqspaceSet=false;
		
		qqfriend=null;
		qqfriendSet=false;
	
		wxfriend=null;
		wxfriendSet=false;
		
		wxtimeline=null;
		wxtimelineSet=false;
		
		sinaweibo=null;
		sinaweiboSet=false;
		
	}
	
	public ShareTemplate ensureInit() {
		// Creates the frame only when it is null; either way ensureInit is called on it, so an
		// existing frame keeps its contents.
		if(qqspace==null){
			qqspace=new ShareFrame();
			qqspace.ensureInit();
		}else{
			qqspace.ensureInit();
		}
	
		if(qqfriend==null){
			qqfriend=new ShareFrame();
			qqfriend.ensureInit();
		}else{
			qqfriend.ensureInit();
		}
	
		if(wxfriend==null){
			wxfriend=new ShareFrame();
			wxfriend.ensureInit();
		}else{
			wxfriend.ensureInit();
		}
	
		if(wxtimeline==null){
			wxtimeline=new ShareFrame();
			wxtimeline.ensureInit();
		}else{
			wxtimeline.ensureInit();
		}
	
		if(sinaweibo==null){
			sinaweibo=new ShareFrame();
			sinaweibo.ensureInit();
		}else{
			sinaweibo.ensureInit();
		}
					
		return this;
	}

	
	@Override
	public JSONObject toJson() {
		JSONObject json=new JSONObject();
		// A flagged frame is written as the nested object its own toJson returns; frames created
		// only by ensureInit are skipped because their flag is still false.
		try{ if(qqspaceSet && qqspace!=null) json.put("qqspace", qqspace.toJson());
	 	}catch(JSONException e){}
		try{ if(qqfriendSet && qqfriend!=null) json.put("qqfriend", qqfriend.toJson());
	 	}catch(JSONException e){}
		try{ if(wxfriendSet && wxfriend!=null) json.put("wxfriend", wxfriend.toJson());
	 	}catch(JSONException e){}
		try{ if(wxtimelineSet && wxtimeline!=null) json.put("wxtimeline", wxtimeline.toJson());
	 	}catch(JSONException e){}
		try{ if(sinaweiboSet && sinaweibo!=null) json.put("sinaweibo", sinaweibo.toJson());
	 	}catch(JSONException e){}
		return json;
	}
	@Override
	public void fromJson(JSONObject json,boolean prev) {
		if(prev) super.parseBase(json);
		// getJSONObject throws JSONException when the key is absent, so parseObject is not called
		// and both the frame and its flag keep their earlier values. prev and this.isNested() are
		// passed on to parseObject unchanged.
		try{ qqspace=BaseEntity.parseObject(json.getJSONObject("qqspace"),ShareFrame.class,prev,this.isNested());
			qqspaceSet=true;
	 	}catch(JSONException e){}
		try{ qqfriend=BaseEntity.parseObject(json.getJSONObject("qqfriend"),ShareFrame.class,prev,this.isNested());
			qqfriendSet=true;
	 	}catch(JSONException e){}
		try{ wxfriend=BaseEntity.parseObject(json.getJSONObject("wxfriend"),ShareFrame.class,prev,this.isNested());
			wxfriendSet=true;
	 	}catch(JSONException e){}
		try{ wxtimeline=BaseEntity.parseObject(json.getJSONObject("wxtimeline"),ShareFrame.class,prev,this.isNested());
			wxtimelineSet=true;
	 	}catch(JSONException e){}
		try{ sinaweibo=BaseEntity.parseObject(json.getJSONObject("sinaweibo"),ShareFrame.class,prev,this.isNested());
			sinaweiboSet=true;
	 	}catch(JSONException e){}
	}

	@Override public String toString(){
		StringBuilder sb=new StringBuilder();
		sb.append("=== class LcConfigShareTemplate ===\n");
		// Each block is the frame's own toString placed between a begin line and an end line, so
		// five flagged frames give five such blocks in field order.
		if(qqspace!=null && qqspaceSet){ sb.append("--- the class LcConfigShareFrame begin ---\n");
			sb.append(qqspace.toString()+"\n");
			sb.append("--- the class LcConfigShareFrame end -----\n"); }
		if(qqfriend!=null && qqfriendSet){ sb.append("--- the class LcConfigShareFrame begin ---\n");
			sb.append(qqfriend.toString()+"\n");
			sb.append("--- the class LcConfigShareFrame end -----\n"); }
		if(wxfriend!=null && wxfriendSet){ sb.append("--- the class LcConfigShareFrame begin ---\n");
			sb.append(wxfriend.toString()+"\n");
			sb.append("--- the class LcConfigShareFrame end -----\n"); }
		if(wxtimeline!=null && wxtimelineSet){ sb.append("--- the class LcConfigShareFrame begin ---\n");
			sb.append(wxtimeline.toString()+"\n");
			sb.append("--- the class LcConfigShareFrame end -----\n"); }
		if(sinaweibo!=null && sinaweiboSet){ sb.append("--- the class LcConfigShareFrame begin ---\n");
			sb.append(sinaweibo.toString()+"\n");
			sb.append("--- the class LcConfigShareFrame end -----\n"); }
		return sb.toString().trim();
	}
	
}
