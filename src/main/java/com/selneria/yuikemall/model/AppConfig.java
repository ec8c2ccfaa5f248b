/*
 * Holds an optional nested TaobaoConfig2 section and moves it to and from JSON under the key
 * "taobao". A flag records whether fromJson actually read the section, and toJson writes the
 * section only when it is both flagged and non-null.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig extends YkBase {
    
    @Override
    public BaseEntity asBase() { return initTaobao(); }
    @Override
    public void reset() {
        taobao = null; taobao_set = false;
    }
    public AppConfig initTaobao() {
        if (this.taobao == null) { this.taobao = new TaobaoConfig2(); this.taobao.self(); }
        else this.taobao.self(); return this;
    }

    private static final long serialVersionUID = -799013849648093562L;
	
    private TaobaoConfig2 taobao; private boolean taobao_set = false;
	
	public AppConfig() { }
	 
    @Override
    public JSONObject toJson() {
        JSONObject _jo = new JSONObject();
 
        try { if (taobao_set && taobao != null) _jo.put("taobao", taobao.toJson()); } catch (JSONException e) { }
		
        return _jo;
    }

    @Override
    public void fromJson(JSONObject _jo, boolean _parse_base) {
        if (_parse_base) super.parseBase(_jo);
        
        // If "taobao" is missing or not an object, the exception skips the flag and leaves the
        // earlier section and flag as they were.
        try { taobao = YkBase.parseObject(_jo.getJSONObject("taobao"), TaobaoConfig2.class, _parse_base, isNested()); taobao_set = true; } catch (JSONException e) { }
		
    }

    public TaobaoConfig2 getTaobao() { return taobao; }

	
    public String toString() {
        StringBuilder _sb = new StringBuilder();
        _sb.append("=== class LcgConfig ===\n");
        
        if (taobao != null && taobao_set) { _sb.append("--- the class LcgConfigTaobao begin ---\n"); _sb.append(taobao.toString() + "\n"); _sb.append("--- the class LcgConfigTaobao end -----\n"); }
        
        return _sb.toString().trim();
    }


}
