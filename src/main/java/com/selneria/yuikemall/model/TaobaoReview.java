/*
 * Wraps a single optional TaobaoReviewComment stored under the JSON key "comment", with a flag
 * recording whether it was parsed. ensureInit creates the comment when it is null and lets it
 * build its own nested extra. toJson and toString include the comment only when it is flagged and
 * non-null.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TaobaoReview extends BaseEntity{
	private static final long serialVersionUID=-6511575755151711427L;

	private TaobaoReviewComment comment;
	private boolean commentSet=false;
	
	@Override public BaseEntity asBase(){ return ensureInit(); }
	
	@Override
	public void reset() {
		comment=null;
		commentSet=false;
		
	}
	
	public TaobaoReview ensureInit() {
		if(comment==null){
			comment=new TaobaoReviewComment();
			comment.ensureInit();
		}else{
			comment.ensureInit();
		}
					
		return this;
	}

	
	@Override
	public JSONObject toJson() {
		JSONObject json=new JSONObject();
		try{ if(commentSet && comment!=null) json.put("comment", comment.toJson());
	 	}catch(JSONException e){}
		return json;
	}
	@Override
	public void fromJson(JSONObject json,boolean prev) {
		if(prev) super.parseBase(json);
		// If "comment" is absent or not an object, getJSONObject throws, and comment keeps its
		// previous value, including any filler object from ensureInit.
		try{ comment=BaseEntity.parseObject(json.getJSONObject("comment"),TaobaoReviewComment.class,prev,this.isNested());
			commentSet=true;
	 	}catch(JSONException e){}
	}
	
	public TaobaoReviewComment getComment(){ return comment; }

	@Override public String toString(){
		StringBuilder sb=new StringBuilder();
		sb.append("=== class LcConfigTaobaoReview ===\n");
		if(comment!=null && commentSet){ sb.append("--- the class LcConfigTaobaoReviewComment begin ---\n");
			sb.append(comment.toString()+"\n");
			sb.append("--- the class LcConfigTaobaoReviewComment end -----\n"); }
		return sb.toString().trim();
	}
	
}
