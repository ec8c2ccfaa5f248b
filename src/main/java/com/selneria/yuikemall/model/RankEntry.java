/*
 * Models one row with a title and a list of text lines, read from and written to JSON under
 * "title" and "lines". The public expanded flag lives only in memory. reset, toJson and fromJson
 * never touch it, so it keeps its value when the same object is parsed again.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of the rank block on the product page; its lines show while expanded.
 */
public class RankEntry extends YkBase {

    private static final long serialVersionUID = -1228409914720318836L;

    private String title;
    private boolean hasTitle = false;
    
    private ArrayList<String> lines;
    private boolean hasLines = false;
    
    /** UI state, not parsed */
    public boolean expanded = false;
    
    @Override
    public BaseEntity asBase() {
        return self();
    }
    
    @Override
    public void reset() {
        title = DEFAULT_STRING;
        hasTitle = false;
        lines = null;
        hasLines = false;
    }
    
    public RankEntry self() {
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        try { if(hasTitle) json.put("title", title); } catch (JSONException e) {}
        // Lines are written through listToJson only when they were parsed, so the output has the
        // same keys as the input.
        try { if(hasLines) json.put("lines", listToJson(lines)); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        if(parseBase) super.parseBase(json);
        
        try { title = json.getString("title"); hasTitle = true; } catch (JSONException e) {}
        // Passing String.class makes parseList build a list of plain strings. If "lines" is
        // missing or not an array, getJSONArray throws and lines keeps its earlier value.
        try { lines = parseList(json.getJSONArray("lines"), String.class, parseBase, isNested()); hasLines = true; } catch (JSONException e) {}
    }
    
    public String getTitle() {
        return title;
    }
    
    public ArrayList<String> getLines() {
        return lines;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class RankEntry ===\n");
        if(title != null && hasTitle) s.append("title: " + title + "\n");
        // Only the number of lines is printed. For example, three lines give "lines size: 3".
        if(lines != null && hasLines) s.append("lines size: " + lines.size() + "\n");
        return s.toString().trim();
    }
}
