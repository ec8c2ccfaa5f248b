/*
 * Holds a trade id and a UnionPay payment token, each with a flag raised when fromJson reads it;
 * toJson() and toString() include only flagged values, and reset() restores defaults and clears
 * both flags.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderUnionPayTN extends YkBase {
    private static final long serialVersionUID = -8966066904743451740L;

    @Override
    public BaseEntity asBase(){
        return self();
    }
    
    @Override
    public void reset(){
		tradeId = 0;
		tradeIdSet = false;
		unionPayTN = DEFAULT_STRING;
		unionPayTNSet = false;
    }
	
	public OrderUnionPayTN self(){
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json;
        json = new JSONObject();
        try { if(tradeIdSet) json.put("trade_id", tradeId); } catch(JSONException e) { }
        try { if(unionPayTNSet) json.put("", unionPayTN); } catch(JSONException e) { }
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean updateScope) {
        if(updateScope){
            super.parseBase(json);
        }
        // trade_id is parsed as a long; if it cannot be read the exception is swallowed and
        // tradeId keeps its previous value, while the token is still attempted on the next line.
        try { tradeId = json.getLong("trade_id"); tradeIdSet = true; } catch(JSONException e) { }
        try { unionPayTN = json.getString(""); unionPayTNSet = true; } catch(JSONException e) { }
    }
    private boolean tradeIdSet = false;
	private long tradeId;
    private boolean unionPayTNSet = false;
	private String unionPayTN;
    
    
    /**
	 * 银联支付凭据
	 * @return String
	 */
	public String getUnionPayTN(){
		return this.unionPayTN;
	}
	
	@Override
	public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("=== class OrderUnionPayTN ===\n");
        if(tradeIdSet){
            sb.append("trade_id: " + tradeId + "\n");
        }
        if(unionPayTNSet && unionPayTN != null){
            sb.append("" + unionPayTN + "\n");
        }
        return sb.toString().trim();
	}
}
