/*
 * Holds one description block of a product: a type string and a list of text groups, each group
 * being a list of strings. Both fields carry has-flags. fromJson reads the groups through
 * parseNestedList, toJson writes them back through listToJson, and toString shows only how many
 * groups there are.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description block of a product; type "3" holds groups of text lines.
 */
public class DescInfo extends YkBase {

    private static final long serialVersionUID = 6903142577105526318L;

    private String type;
    private boolean hasType = false;
    
    /**
     * The outer list holds the groups and each inner list holds the lines of one group. It is null
     * until text_groups parses and again after reset.
     */
    private ArrayList<ArrayList<String>> textGroups;
    private boolean hasTextGroups = false;
    
    @Override
    public BaseEntity asBase() {
        // Has no nested objects, so asBase returns the instance itself.
        return self();
    }
    
    @Override
    public void reset() {
        type = DEFAULT_STRING;
        hasType = false;
        textGroups = null;
        hasTextGroups = false;
    }
    
    public DescInfo self() {
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        try { if(hasType) json.put("type", type); } catch (JSONException e) {}
        try { if(hasTextGroups) json.put("text_groups", listToJson(textGroups)); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        if(parseBase) super.parseBase(json);
        
        try { type = json.getString("type"); hasType = true; } catch (JSONException e) {}
        // A missing or non-array text_groups throws before assignment, leaving the previous groups
        // and flag unchanged.
        try { textGroups = parseNestedList(json.getJSONArray("text_groups"), String.class, parseBase, isNested()); hasTextGroups = true; } catch (JSONException e) {}
    }
    
    public String getType() {
        return type;
    }
    
    public ArrayList<ArrayList<String>> getTextGroups() {
        return textGroups;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class DescInfo ===\n");
        if(type != null && hasType) s.append("type: " + type + "\n");
        // Prints the number of groups, such as "text_groups size: 2", not their lines.
        if(textGroups != null && hasTextGroups) s.append("text_groups size: " + textGroups.size() + "\n");
        return s.toString().trim();
    }
}
