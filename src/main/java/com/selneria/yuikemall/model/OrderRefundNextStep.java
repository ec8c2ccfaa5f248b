/*
 * Wraps the single next_step number of a refund response, kept with a flag recording whether it
 * was parsed; toJson() and toString() emit it only when flagged.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRefundNextStep extends YkBase {
    private static final long serialVersionUID = -8150901219774458700L;

    @Override
    public BaseEntity asBase(){
        return self();
    }
    
    @Override
    public void reset(){
		nextStep = 0;
		nextStepSet = false;
    }
	
	public OrderRefundNextStep self(){
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json;
        json = new JSONObject();
        try { if(nextStepSet) json.put("next_step", nextStep); } catch(JSONException e) { }
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean updateScope) {
        if(updateScope){
            super.parseBase(json);
        }
        // When next_step is absent or unreadable the exception is swallowed, leaving the previous
        // value and flag as they were, so getNextStep() then returns whatever was held before,
        // which is 0 after reset().
        try { nextStep = json.getLong("next_step"); nextStepSet = true; } catch(JSONException e) { }
    }
    private boolean nextStepSet = false;
	private long nextStep;
    
    /**
	 * @return long next_step
	 */
	public long getNextStep(){
		return this.nextStep;
	}
    
    
	@Override
	public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("=== class OrderRefundNextStep ===\n");
        if(nextStepSet){
            sb.append("next_step: " + nextStep + "\n");
        }
        return sb.toString().trim();
	}
}
