/*
 * Holds an optional nested TaobaoReviewCommentExtra plus method and request strings and a
 * needremovehtmltag value, each tracked by its own Set flag. fromJson fills whatever keys are
 * present, toJson writes back only flagged values, and ensureInit guarantees extra is non-null.
 * The boolean is parsed leniently: first as a JSON boolean, then as a number, then through
 * TruthParser.isTruthy on the value's string form.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TaobaoReviewComment extends BaseEntity{
	private static final long serialVersionUID=-1699849607466164570L;

	private TaobaoReviewCommentExtra extra;
	private boolean extraSet=false;
	
	private String method;
	private boolean methodSet=false;
	
	private String request;
	private boolean requestSet=false;
	
	/**
	 * Boxed so it can hold null; getNeedRemoveHtmlTag maps null to false.
	 */
	private Boolean needRemoveHtmlTag;
	private boolean needRemoveHtmlTagSet=false;
	
	@Override public BaseEntity asBase(){ return ensureInit(); }
	
	@Override
	public void reset() {
		extra=null;
		extraSet=false;
		
		method=DEFAULT_STRING;
		methodSet=false;
	
		request=DEFAULT_STRING;
		requestSet=false;
		
		needRemoveHtmlTag=DEFAULT_BOOLEAN;
		needRemoveHtmlTagSet=false;
		
	}
	
	public TaobaoReviewComment ensureInit() {
		if(extra==null){
			extra=new TaobaoReviewCommentExtra();
			extra.ensureInit();
		}else{
			extra.ensureInit();
		}
					
		return this;
	}

	
	@Override
	public JSONObject toJson() {
		JSONObject json=new JSONObject();
		try{ if(extraSet && extra!=null) json.put("extra", extra.toJson());
	 	}catch(JSONException e){}
		try{ if(methodSet) json.put("method", method);
	 	}catch(JSONException e){}
		try{ if(requestSet) json.put("request", request);
	 	}catch(JSONException e){}
		try{ if(needRemoveHtmlTagSet) json.put("needremovehtmltag", needRemoveHtmlTag);
	 	}catch(JSONException e){}
		return json;
	}
	@Override
	public void fromJson(JSONObject json,boolean prev) {
		if(prev) super.parseBase(json);
		try{ extra=BaseEntity.parseObject(json.getJSONObject("extra"),TaobaoReviewCommentExtra.class,prev,this.isNested());
			extraSet=true;
	 	}catch(JSONException e){}
		try{ method=json.getString("method");
			methodSet=true;
	 	}catch(JSONException e){}
		try{ request=json.getString("request");
			requestSet=true;
	 	}catch(JSONException e){}
		// Tried first as a JSON boolean. If getBoolean throws, the value is read as an int, where
		// any value above zero means true; for example, 1 gives true, and 0 or -1 gives false.
		try{ needRemoveHtmlTag=json.getBoolean("needremovehtmltag");
			needRemoveHtmlTagSet=true;
	 	}catch(JSONException e){
			try{ needRemoveHtmlTag=(json.getInt("needremovehtmltag")>0);
				needRemoveHtmlTagSet=true;
		 	}catch(JSONException e1){
				// As a last fallback, the raw value is turned into a string by concatenation and
				// passed to TruthParser.isTruthy. json.get throws when the key is absent, and in
				// that case the field and its flag stay as they were.
				try{ needRemoveHtmlTag=TruthParser.isTruthy(""+json.get("needremovehtmltag"));
					needRemoveHtmlTagSet=true;
				}catch(JSONException e2){}}}
	}
	
	public TaobaoReviewCommentExtra getExtra(){ return extra; }
	public String getMethod(){ return method; }
	public String getRequest(){ return request; }
	/**
	 * Unboxes to false when the field is null, so this getter never returns null, even before any
	 * parse.
	 */
	public Boolean getNeedRemoveHtmlTag(){ return needRemoveHtmlTag==null?false:needRemoveHtmlTag.booleanValue(); }

	@Override public String toString(){
		StringBuilder sb=new StringBuilder();
		sb.append("=== class LcConfigTaobaoReviewComment ===\n");
		if(extra!=null && extraSet){ sb.append("--- the class LcConfigTaobaoReviewCommentExtra begin ---\n");
			sb.append(extra.toString()+"\n");
			sb.append("--- the class LcConfigTaobaoReviewCommentExtra end -----\n"); }
		if(methodSet && method!=null) sb.append("method: "+method+"\n");
		if(requestSet && request!=null) sb.append("request: "+request+"\n");
		if(needRemoveHtmlTagSet && needRemoveHtmlTag!=null) sb.append("needremovehtmltag: "+needRemoveHtmlTag+"\n");
		return sb.toString().trim();
	}
	
}
