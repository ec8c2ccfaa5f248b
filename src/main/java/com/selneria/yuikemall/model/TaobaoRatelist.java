/*
 * Wraps a list of TaobaoComment objects under the JSON key "items", with a presence flag. The list
 * can also be taken over from another instance through merge.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TaobaoRatelist extends BaseEntity {
    
    @Override
    public BaseEntity asBase() { return self(); }
    @Override
    public void reset() {
        items = null; items_set = false;
    }
    public TaobaoRatelist self() { return this; }

    private static final long serialVersionUID = -5547189753362935148L;
	
    private ArrayList<TaobaoComment> items; private boolean items_set = false;
	
	public TaobaoRatelist() { }
	 
    @Override
    public JSONObject toJson() {
        JSONObject _jo = new JSONObject();
 
        // Writes the list through listToJson whenever the flag is set; unlike toString, this does
        // not check for null first.
        try { if (items_set) _jo.put("items", listToJson(items)); } catch (JSONException e) { }
		
        return _jo;
    }

    /**
     * Copies only the other instance's list reference, and only when that list was flagged. A null
     * argument or this returns unchanged, and an argument that is not a TaobaoRatelist throws
     * ClassCastException at the cast.
     */
    public TaobaoRatelist merge(BaseEntity _other) {
        if (_other == null) return this;
        if (this == _other) return this;
        TaobaoRatelist _obj = (TaobaoRatelist) _other;
        if (_obj.items_set) { this.items = _obj.items; items_set = true; }
        return this;
    }

    @Override
    public void fromJson(JSONObject _jo, boolean _parse_base) {
        if (_parse_base) super.parseBase(_jo);
        
        // parseList parses each array element as a TaobaoComment, using this object's _parse_base
        // and isNested() values. A missing or non-array "items" leaves the list and flag
        // unchanged.
        try { items = BaseEntity.parseList(_jo.getJSONArray("items"), TaobaoComment.class, _parse_base, isNested()); items_set = true; } catch (JSONException e) { }
		
    }

    public ArrayList<TaobaoComment> getItems() { return items; }
    public void setItems(ArrayList<TaobaoComment> _v) { items = _v; items_set = true; }

	
    public String toString() {
        StringBuilder _sb = new StringBuilder();
        _sb.append("=== class LcTaobaoRatelist ===\n");
        
        if (items_set && items != null) { _sb.append("items<class LcTaobaoComment> size: " + items.size() + "\n");
        if (items.size() > 0) { _sb.append("--- the first LcTaobaoComment begin ---\n"); _sb.append(items.get(0).toString() + "\n"); _sb.append("--- the first LcTaobaoComment end -----\n"); } }
        
        return _sb.toString().trim();
    }


}
