/*
 * Models a payment request and its outcome: trade id, subject, body, price, a list of integers
 * under notifylist, a result flag and a result message, each paired with a set-flag. fromJson
 * fills fields from the keys it can read, toJson writes back only flagged fields, and merge()
 * copies just the flagged fields of another PayPack onto this one, so the flags decide which
 * values travel between instances. Setters raise the same flags, so a value set in code is
 * serialized and merged like a parsed one.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPack extends YkBase {
    private static final long serialVersionUID = 7181491855827536147L;

    @Override
    public BaseEntity asBase(){
        return self();
    }
    
    @Override
    public void reset(){
		tradeId = 0;
		tradeIdSet = false;
		subject = DEFAULT_STRING;
		subjectSet = false;
		body = DEFAULT_STRING;
		bodySet = false;
		price = DEFAULT_STRING;
		priceSet = false;
		notifyList = null;
		notifyListSet = false;
		result = DEFAULT_BOOLEAN;
		resultSet = false;
		resultMsg = DEFAULT_STRING;
		resultMsgSet = false;
    }
	
	public PayPack self(){
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json;
        json = new JSONObject();
        try { if(tradeIdSet) json.put("trade_id", tradeId); } catch(JSONException e) { }
        try { if(subjectSet) json.put("subject", subject); } catch(JSONException e) { }
        try { if(bodySet) json.put("body", body); } catch(JSONException e) { }
        try { if(priceSet) json.put("price", price); } catch(JSONException e) { }
        try { if(notifyListSet) json.put("notifylist", listToJson(notifyList)); } catch(JSONException e) { }
        try { if(resultSet) json.put("result", result); } catch(JSONException e) { }
        try { if(resultMsgSet) json.put("result_msg", resultMsg); } catch(JSONException e) { }
        return json;
    }
    
    /**
     * Flagged fields of other overwrite this instance's values and raise its flags, while
     * unflagged ones leave this instance alone; merging an other with only price "12.00" set
     * changes price and priceSet and nothing else. A null argument or the same object returns this
     * unchanged, and an argument that is not a PayPack throws ClassCastException at the cast.
     */
    public PayPack merge(BaseEntity other){
        if(other == null || this == other) return this;
        PayPack _other = (PayPack)other;
        if(_other.tradeIdSet){
            this.tradeId = _other.tradeId;
            this.tradeIdSet = true;
        }
        if(_other.subjectSet){
            this.subject = _other.subject;
            this.subjectSet = true;
        }
        if(_other.bodySet){
            this.body = _other.body;
            this.bodySet = true;
        }
        if(_other.priceSet){
            this.price = _other.price;
            this.priceSet = true;
        }
        if(_other.notifyListSet){
            // Only the list reference is copied, so both instances share one list afterwards and a
            // change through either is seen by both.
            this.notifyList = _other.notifyList;
            this.notifyListSet = true;
        }
        if(_other.resultSet){
            this.result = _other.result;
            this.resultSet = true;
        }
        if(_other.resultMsgSet){
            this.resultMsg = _other.resultMsg;
            this.resultMsgSet = true;
        }
        return this;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean updateScope) {
        if(updateScope){
            super.parseBase(json);
        }
        try { tradeId = json.getLong("trade_id"); tradeIdSet = true; } catch(JSONException e) { }
        try { subject = json.getString("subject"); subjectSet = true; } catch(JSONException e) { }
        try { body = json.getString("body"); bodySet = true; } catch(JSONException e) { }
        try { price = json.getString("price"); priceSet = true; } catch(JSONException e) { }
        // If notifylist is missing or not an array, getJSONArray throws and notifyList keeps its
        // previous value.
        try { notifyList = parseList(json.getJSONArray("notifylist"), Integer.class, updateScope, isNested()); notifyListSet = true; } catch(JSONException e) { }
        // result accepts three shapes in turn: a JSON boolean; then an integer where any value
        // above 0 means true, so 1 gives true and 0 or -1 gives false; and finally whatever
        // TruthParser.isTruthy makes of the value's string form. A missing key fails all three
        // reads, leaving result and resultSet untouched.
        try { result = json.getBoolean("result"); resultSet = true; } catch(JSONException e) {
            try { result = json.getInt("result") > 0 ? true : false; resultSet = true; } catch(JSONException e2){
                    try { result = TruthParser.isTruthy(""+json.get("result")); resultSet = true; } catch(JSONException e3){
                        // result parse failed
                    }
            }
        }
        try { resultMsg = json.getString("result_msg"); resultMsgSet = true; } catch(JSONException e) { }
    }
    private boolean tradeIdSet = false;
	private long tradeId;
    private boolean subjectSet = false;
	private String subject;
    private boolean bodySet = false;
	private String body;
    private boolean priceSet = false;
	private String price;
    private boolean notifyListSet = false;
	private ArrayList<Integer> notifyList;
    private boolean resultSet = false;
	/**
	 * Boxed so it can hold null; getResult() hides that null from callers.
	 */
	private Boolean result;
    private boolean resultMsgSet = false;
	private String resultMsg;
    
    
    /**
	 * 订单号
	 * @return long trade_id
	 */
	public long getTradeId(){
		return this.tradeId;
	}
	/**
	 *
	 * 设置  trade_id
	 * 订单号
	 * @param long tradeId
	 */
	public void setTradeId(long tradeId){
	   this.tradeIdSet = true;
       this.tradeId = tradeId;
    }
	
    
    /**
	 * 订单名称
	 * @return String subject
	 */
	public String getSubject(){
		return this.subject;
	}
	/**
	 *
	 * 设置  subject
	 * 订单名称
	 * @param String subject
	 */
	public void setSubject(String subject){
	   this.subjectSet = true;
       this.subject = subject;
    }
	
    
    /**
	 * 订单描述
	 * @return String body
	 */
	public String getBody(){
		return this.body;
	}
	/**
	 *
	 * 设置  body
	 * 订单描述
	 * @param String body
	 */
	public void setBody(String body){
	   this.bodySet = true;
       this.body = body;
    }
	
    
    /**
	 * 订单金额
	 * @return String price
	 */
	public String getPrice(){
		return this.price;
	}
	/**
	 *
	 * 设置  price
	 * 订单金额
	 * @param String price
	 */
	public void setPrice(String price){
	   this.priceSet = true;
       this.price = price;
    }
	
    
    /**
	 * @return ArrayList&lt;Integer&gt; notifylist
	 */
	public ArrayList<Integer> getNotifyList(){
		return this.notifyList;
	}
	/**
	 *
	 * 设置  notifylist
	 * @param ArrayList&lt;Integer&gt; notifyList
	 */
	public void setNotifyList(ArrayList<Integer> notifyList){
	   this.notifyListSet = true;
       this.notifyList = notifyList;
    }
	
    
    /**
	 * 支付结果
	 * @return Boolean result
	 */
	public Boolean getResult(){
		// A null result reads as false, so this getter never returns null.
		return this.result == null ? false : this.result;
	}
	/**
	 *
	 * 设置  result
	 * 支付结果
	 * @param Boolean result
	 */
	public void setResult(Boolean result){
	   this.resultSet = true;
       this.result = result;
    }
	/**
	 * 设置  result_msg
	 * @param String resultMsg
	 */
	public void setResultMsg(String resultMsg){
	   this.resultMsgSet = true;
       this.resultMsg = resultMsg;
    }
	
    
	@Override
	public String toString(){
        // Reports notifylist by its size and, when non-empty, only its first element between
        // marker lines; trim() drops the trailing newline.
        StringBuilder sb = new StringBuilder();
        sb.append("=== class PayPack ===\n");
        if(tradeIdSet){
            sb.append("trade_id: " + tradeId + "\n");
        }
        if(subjectSet && subject != null){
            sb.append("subject: " + subject + "\n");
        }
        if(bodySet && body != null){
            sb.append("body: " + body + "\n");
        }
        if(priceSet && price != null){
            sb.append("price: " + price + "\n");
        }
        if(notifyListSet && notifyList != null){
            sb.append("notifylist<class " + "Integer" + "> size: " + notifyList.size() + "\n");
            if(notifyList.size() > 0){
                sb.append("--- the first " + "Integer" + " begin ---\n");
                sb.append(notifyList.get(0).toString() + "\n");
                sb.append("--- the first " + "Integer" + " end -----\n");
            }
        }
        if(resultSet && result != null){
            sb.append("result: " + result + "\n");
        }
        if(resultMsgSet && resultMsg != null){
            sb.append("result_msg: " + resultMsg + "\n");
        }
        return sb.toString().trim();
	}
}
