/*
 * Holds four optional URL strings read from taobao_-prefixed keys, plus a nested TaobaoReview
 * under taobao_review_json, each with a flag marking whether it was supplied. fromJson reads each
 * key on its own and flags it only on success, while toJson and toString emit only flagged values.
 * ensureInit, reached through asBase, makes sure review is non-null. TaobaoReview's own ensureInit
 * then builds the comment and extra objects below it.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TaobaoConfig extends BaseEntity{
	private static final long serialVersionUID=-3146506874635343529L;

	private String cartUrl;
	private boolean cartUrlSet=false;
	
	private String favUrl;
	private boolean favUrlSet=false;
	
	private String orderUrl;
	private boolean orderUrlSet=false;
	
	private String wuliuUrl;
	private boolean wuliuUrlSet=false;
	
	private TaobaoReview review;
	private boolean reviewSet=false;
	
	@Override public BaseEntity asBase(){ return ensureInit(); }
	
	@Override
	public void reset() {
		cartUrl=DEFAULT_STRING;
		cartUrlSet=false;
		
		favUrl=DEFAULT_STRING;
		favUrlSet=false;
	
		orderUrl=DEFAULT_STRING;
		orderUrlSet=false;
		
		wuliuUrl=DEFAULT_STRING;
		wuliuUrlSet=false;
		
		// Unlike the string fields, review is nulled, so getReview returns null after reset until
		// ensureInit or fromJson runs again.
		review=null;
		reviewSet=false;
		
	}
	
	public TaobaoConfig ensureInit() {
		if(review==null){
			review=new TaobaoReview();
			review.ensureInit();
		}else{
			review.ensureInit();
		}
					
		return this;
	}

	
	@Override
	public JSONObject toJson() {
		JSONObject json=new JSONObject();
		// The JSON keys carry the taobao_ prefix while the fields do not; toJson and fromJson must
		// use the same key for each field for a round trip to work.
		try{ if(cartUrlSet) json.put("taobao_cart_url", cartUrl);
	 	}catch(JSONException e){}
		try{ if(favUrlSet) json.put("taobao_fav_url", favUrl);
	 	}catch(JSONException e){}
		try{ if(orderUrlSet) json.put("taobao_order_url", orderUrl);
	 	}catch(JSONException e){}
		try{ if(wuliuUrlSet) json.put("taobao_wuliu_url", wuliuUrl);
	 	}catch(JSONException e){}
		try{ if(reviewSet && review!=null) json.put("taobao_review_json", review.toJson());
	 	}catch(JSONException e){}
		return json;
	}
	@Override
	public void fromJson(JSONObject json,boolean prev) {
		if(prev) super.parseBase(json);
		try{ cartUrl=json.getString("taobao_cart_url");
			cartUrlSet=true;
	 	}catch(JSONException e){}
		try{ favUrl=json.getString("taobao_fav_url");
			favUrlSet=true;
	 	}catch(JSONException e){}
		try{ orderUrl=json.getString("taobao_order_url");
			orderUrlSet=true;
	 	}catch(JSONException e){}
		try{ wuliuUrl=json.getString("taobao_wuliu_url");
			wuliuUrlSet=true;
	 	}catch(JSONException e){}
		// A missing taobao_review_json key makes getJSONObject throw, which leaves review and
		// reviewSet untouched.
		try{ review=BaseEntity.parseObject(json.getJSONObject("taobao_review_json"),TaobaoReview.class,prev,this.isNested());
			reviewSet=true;
	 	}catch(JSONException e){}
	}
	
	/**
	 * Returns review whether or not it was flagged, so after ensureInit it may be an empty filler
	 * object rather than parsed data.
	 */
	public TaobaoReview getReview(){ return review; }

	@Override public String toString(){
		StringBuilder sb=new StringBuilder();
		sb.append("=== class LcConfigTaobao ===\n");
		if(cartUrlSet && cartUrl!=null) sb.append("taobao_cart_url: "+cartUrl+"\n");
		if(favUrlSet && favUrl!=null) sb.append("taobao_fav_url: "+favUrl+"\n");
		if(orderUrlSet && orderUrl!=null) sb.append("taobao_order_url: "+orderUrl+"\n");
		if(wuliuUrlSet && wuliuUrl!=null) sb.append("taobao_wuliu_url: "+wuliuUrl+"\n");
		if(review!=null && reviewSet){ sb.append("--- the class LcConfigTaobaoReview begin ---\n");
			sb.append(review.toString()+"\n");
			sb.append("--- the class LcConfigTaobaoReview end -----\n"); }
		return sb.toString().trim();
	}
	
}
