/*
 * Holds a refund-detail record as optional fields and converts it to and from org.json objects.
 * Each value field has a boolean flag that reset clears and fromJson raises only when that key is
 * read. toJson and toString then use only the flagged fields. fromJson skips missing or mistyped
 * keys one at a time, and its boolean keys also accept integers and other values. self, which
 * asBase calls, creates the nested delivery object if it is missing.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundDetail extends YkBase {
	private static final long serialVersionUID = -3242177668589663354L;
	private ArrayList<String> messages	;
	/**
	 * Each Set flag records whether its field was read from JSON. While the flag is false, toJson
	 * and toString leave the field out even if it holds a value.
	 */
	private boolean messagesSet = false;
	private ArrayList<String> contents	;
	private boolean contentsSet = false;
	private long operateType	;
	private boolean operateTypeSet = false;
	private String title	;
	private boolean titleSet = false;
	private long timeoutTime	;
	private boolean timeoutTimeSet = false;
	private long operator	;
	private boolean operatorSet = false;
	private Boolean isEditApply	;
	private boolean isEditApplySet = false;
	private Boolean isAgain	;
	private boolean isAgainSet = false;
	private Boolean isSubmitDelivery	;
	private boolean isSubmitDeliverySet = false;
	private Boolean isViewDeliveryDetail	;
	private boolean isViewDeliveryDetailSet = false;
	private Boolean isEditDelivery	;
	private boolean isEditDeliverySet = false;
	private long createdTime	;
	private boolean createdTimeSet = false;
	private ArrayList<MyDelivery> deliveryList	;
	private boolean deliveryListSet = false;
	private OrderDelivery delivery	;
	private boolean deliverySet = false;
/**
 * These public fields are outside the flag scheme: no method here reads, writes, resets or
 * serialises them.
 */
public long refundId	;
public String refundNo;

	@Override
	public void reset() {
		messages = null;
		messagesSet = false;

		contents = null;
		contentsSet = false;

		operateType = 0;
		operateTypeSet = false;

		title = DEFAULT_STRING;
		titleSet = false;

		timeoutTime = 0;
		timeoutTimeSet = false;

		operator = 0;
		operatorSet = false;

		isEditApply = DEFAULT_BOOLEAN;
		isEditApplySet = false;

		isAgain = DEFAULT_BOOLEAN;
		isAgainSet = false;

		isSubmitDelivery = DEFAULT_BOOLEAN;
		isSubmitDeliverySet = false;

		isViewDeliveryDetail = DEFAULT_BOOLEAN;
		isViewDeliveryDetailSet = false;

		isEditDelivery = DEFAULT_BOOLEAN;
		isEditDeliverySet = false;

		createdTime = 0;
		createdTimeSet = false;

		deliveryList = null;
		deliveryListSet = false;

		delivery = null;
		deliverySet = false;

	}

	/**
	 * Returns this for chaining, after making sure delivery is non-null and calling its own self
	 * in either branch.
	 */
	public RefundDetail self(){
		// deliverySet is not raised here, so a delivery created only by this call is still skipped
		// by toJson and toString.
		if(delivery ==null){delivery = new OrderDelivery();delivery.self();}else{delivery.self();}

		return this;		
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// A flagged list is passed to listToJson even when it is null; delivery further down is
		// checked for null as well.
		try{if(messagesSet) json.put("messages", listToJson(messages));}catch(JSONException e){}
		try{if(contentsSet) json.put("contents", listToJson(contents));}catch(JSONException e){}
		try{if(operateTypeSet) json.put("operate_type", operateType);}catch(JSONException e){}
		try{if(titleSet) json.put("title", title);}catch(JSONException e){}
		try{if(timeoutTimeSet) json.put("timeout_time", timeoutTime);}catch(JSONException e){}
		try{if(operatorSet) json.put("operator", operator);}catch(JSONException e){}
		try{if(isEditApplySet) json.put("is_edit_apply", isEditApply);}catch(JSONException e){}
		try{if(isAgainSet) json.put("is_again", isAgain);}catch(JSONException e){}
		try{if(isSubmitDeliverySet) json.put("is_submit_delivery", isSubmitDelivery);}catch(JSONException e){}
		try{if(isViewDeliveryDetailSet) json.put("is_view_delivery_detail", isViewDeliveryDetail);}catch(JSONException e){}
		try{if(isEditDeliverySet) json.put("is_edit_delivery", isEditDelivery);}catch(JSONException e){}
		try{if(createdTimeSet) json.put("created_time", createdTime);}catch(JSONException e){}
		try{if(deliveryListSet) json.put("delivery_list", listToJson(deliveryList));}catch(JSONException e){}
		// Needs both the flag and a non-null reference, because delivery.toJson() is called
		// directly.
		try{if(deliverySet && delivery!=null) json.put("delivery", delivery.toJson());}catch(JSONException e){}

		return json;
	}

	@Override
	public void fromJson(JSONObject json, boolean parseBase) {
		// parseBase also goes to every nested parseList and parseObject call, so nested records
		// are read the same way.
		if(parseBase) super.parseBase(json);
		// getJSONArray throws when the key is missing or not an array, which skips both the
		// assignment and the flag.
		try{messages = parseList(json.getJSONArray("messages"), String.class, parseBase, isNested());messagesSet = true; }catch(JSONException e){}
		try{contents = parseList(json.getJSONArray("contents"), String.class, parseBase, isNested());contentsSet = true; }catch(JSONException e){}
		try{operateType = json.getLong("operate_type");operateTypeSet = true;}catch(JSONException e){}
		try{title = json.getString("title");titleSet = true;}catch(JSONException e){}
		try{timeoutTime = json.getLong("timeout_time");timeoutTimeSet = true;}catch(JSONException e){}
		try{operator = json.getLong("operator");operatorSet = true;}catch(JSONException e){}
		// A boolean key is tried three ways in turn. First as a JSON boolean or a "true"/"false"
		// string, then as an integer where anything above 0 is true (2 gives true, 0 or -1 false),
		// and last as the string form of the stored value passed to TruthParser.isTruthy.
		try{isEditApply = json.getBoolean("is_edit_apply");isEditApplySet = true;}
		catch(JSONException e){try{isEditApply = json.getInt("is_edit_apply") > 0;isEditApplySet = true;}catch(JSONException e1){try{isEditApply = TruthParser.isTruthy("" + json.get("is_edit_apply"));isEditApplySet = true;}catch(JSONException e2){}}}
		try{isAgain = json.getBoolean("is_again");isAgainSet = true;}
		catch(JSONException e){try{isAgain = json.getInt("is_again") > 0;isAgainSet = true;}catch(JSONException e1){try{isAgain = TruthParser.isTruthy("" + json.get("is_again"));isAgainSet = true;}catch(JSONException e2){}}}
		try{isSubmitDelivery = json.getBoolean("is_submit_delivery");isSubmitDeliverySet = true;}
		catch(JSONException e){try{isSubmitDelivery = json.getInt("is_submit_delivery") > 0;isSubmitDeliverySet = true;}catch(JSONException e1){try{isSubmitDelivery = TruthParser.isTruthy("" + json.get("is_submit_delivery"));isSubmitDeliverySet = true;}catch(JSONException e2){}}}
		try{isViewDeliveryDetail = json.getBoolean("is_view_delivery_detail");isViewDeliveryDetailSet = true;}
		catch(JSONException e){try{isViewDeliveryDetail = json.getInt("is_view_delivery_detail") > 0;isViewDeliveryDetailSet = true;}catch(JSONException e1){try{isViewDeliveryDetail = TruthParser.isTruthy("" + json.get("is_view_delivery_detail"));isViewDeliveryDetailSet = true;}catch(JSONException e2){}}}
		try{isEditDelivery = json.getBoolean("is_edit_delivery");isEditDeliverySet = true;}
		catch(JSONException e){try{isEditDelivery = json.getInt("is_edit_delivery") > 0;isEditDeliverySet = true;}catch(JSONException e1){try{isEditDelivery = TruthParser.isTruthy("" + json.get("is_edit_delivery"));isEditDeliverySet = true;}catch(JSONException e2){}}}
		try{createdTime = json.getLong("created_time");createdTimeSet = true;}catch(JSONException e){}
		try{deliveryList = parseList(json.getJSONArray("delivery_list"), MyDelivery.class, parseBase, isNested());deliveryListSet = true; }catch(JSONException e){}
		try{delivery = parseObject(json.getJSONObject("delivery"), OrderDelivery.class, parseBase, isNested());deliverySet = true; }catch(JSONException e){}

	}

	public ArrayList<String> getMessages(){
		return this.messages;
	}

	public ArrayList<String> getContents(){
		return this.contents;
	}

	public String getTitle(){
		return this.title;
	}

	public long getTimeoutTime(){
		return this.timeoutTime;
	}

	/**
	 * These Boolean getters turn a null field into false. Getters here never check the Set flags,
	 * so an unread field returns whatever reset or construction left in it.
	 */
	public Boolean getIsEditApply(){
		return this.isEditApply == null? false : this.isEditApply;
	}
	public Boolean getIsAgain(){
		return this.isAgain == null? false : this.isAgain;
	}
	public Boolean getIsSubmitDelivery(){
		return this.isSubmitDelivery == null? false : this.isSubmitDelivery;
	}
	public Boolean getIsViewDeliveryDetail(){
		return this.isViewDeliveryDetail == null? false : this.isViewDeliveryDetail;
	}
	public Boolean getIsEditDelivery(){
		return this.isEditDelivery == null? false : this.isEditDelivery;
	}

	public long getCreatedTime(){
		return this.createdTime;
	}

	public ArrayList<MyDelivery> getDeliveryList(){
		return this.deliveryList;
	}

	public OrderDelivery getDelivery(){
		return this.delivery;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("=== class RefundDetailNode ===\n");
		if(messagesSet && messages!=null) {
			builder.append("messages<class String> size: " + messages.size() + "\n");
			if(messages.size()>0){
				builder.append("--- the first String begin ---\n");
				builder.append(messages.get(0).toString() + "\n");
				builder.append("--- the first String end -----\n");
			}
		}
		if(contentsSet && contents!=null) {
			builder.append("contents<class String> size: " + contents.size() + "\n");
			if(contents.size()>0){
				builder.append("--- the first String begin ---\n");
				builder.append(contents.get(0).toString() + "\n");
				builder.append("--- the first String end -----\n");
			}
		}
		if(operateTypeSet) builder.append("operate_type: " + operateType + "\n");
		if(titleSet && title!=null) builder.append("title: " + title + "\n");
		if(timeoutTimeSet) builder.append("timeout_time: " + timeoutTime + "\n");
		if(operatorSet) builder.append("operator: " + operator + "\n");
		if(isEditApplySet && isEditApply!=null) builder.append("is_edit_apply: " + isEditApply + "\n");
		if(isAgainSet && isAgain!=null) builder.append("is_again: " + isAgain + "\n");
		if(isSubmitDeliverySet && isSubmitDelivery!=null) builder.append("is_submit_delivery: " + isSubmitDelivery + "\n");
		if(isViewDeliveryDetailSet && isViewDeliveryDetail!=null) builder.append("is_view_delivery_detail: " + isViewDeliveryDetail + "\n");
		if(isEditDeliverySet && isEditDelivery!=null) builder.append("is_edit_delivery: " + isEditDelivery + "\n");
		if(createdTimeSet) builder.append("created_time: " + createdTime + "\n");
		if(deliveryListSet && deliveryList!=null) {
			builder.append("delivery_list<class MyDelivery> size: " + deliveryList.size() + "\n");
			if(deliveryList.size()>0){
				builder.append("--- the first MyDelivery begin ---\n");
				builder.append(deliveryList.get(0).toString() + "\n");
				builder.append("--- the first MyDelivery end -----\n");
			}
		}
		if(delivery!=null && deliverySet){
			builder.append("--- the class MyOrderDelivery begin ---\n");
			builder.append(delivery.toString() + "\n");
			builder.append("--- the class MyOrderDelivery end -----\n");
		}

		return builder.toString().trim();
	}
	@Override
	public YkBase asBase(){
		return self();
	}
}
