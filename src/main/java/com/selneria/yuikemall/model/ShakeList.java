/*
 * Holds one page of Shake records with its paging cursors and a maximum count, and reads it from
 * and writes it to org.json objects. Each value is paired with a Set flag. fromJson raises a flag
 * only when its key was read without error. toJson, merge and toString act only on flagged fields,
 * so a field missing from the input stays out of the output instead of showing up as zero. reset
 * clears values and flags together, and builder, reached through asBase, returns the same instance
 * unchanged.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>Shake列表</p><br>
 */
public class ShakeList extends YkBase {
    
    private static final long serialVersionUID = -9025223585158460082L;
    
    /**
     * The flag, not the value, tells whether a zero here came from input or is just the default.
     */
    private long maxCount;
    private boolean maxCountSet = false;
    
    private long nextCursor;
    private boolean nextCursorSet = false;
    
    private long previousCursor;
    private boolean previousCursorSet = false;
    
    /**
     * Null until fromJson reads a shake_list array or merge takes one, so getShakeList can return
     * null.
     */
    private ArrayList<Shake> shakeList;
    private boolean shakeListSet = false;
    
    @Override
    public BaseEntity asBase()
    {
        return builder();
    }
    
    @Override
    public void reset()
    {
        maxCount = 0;
        maxCountSet = false;
        nextCursor = 0;
        nextCursorSet = false;
        previousCursor = 0;
        previousCursorSet = false;
        shakeList = null;
        shakeListSet = false;
    }
    
    public ShakeList builder()
    {
        
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        
        // Each field has its own try, so a put that throws drops only that key and the remaining
        // fields are still written.
        try{if (maxCountSet) {jsonObject.put("max_count", maxCount);}}catch(JSONException e){}
        
        try{if (nextCursorSet) {jsonObject.put("next_cursor", nextCursor);}}catch(JSONException e){}
        
        try{if (previousCursorSet) {jsonObject.put("previous_cursor", previousCursor);}}catch(JSONException e){}
        
        try{if (shakeListSet) {jsonObject.put("shake_list", listToJson(shakeList));}}catch(JSONException e){}
        
        
        return jsonObject;
    }
    
    public ShakeList merge(BaseEntity baseEntity)
    {
        // Merging with null or with itself does nothing, and any other argument must be a
        // ShakeList or the cast throws ClassCastException. Only fields flagged in the source
        // overwrite this one: merging a ShakeList that read only next_cursor changes nextCursor
        // and leaves maxCount and the list as they were.
        if (baseEntity != null && this != baseEntity)
        {
            ShakeList t = (ShakeList)baseEntity;
            
            if (t.maxCountSet)
            {
                maxCount = t.maxCount;
                maxCountSet = true;
            }
            if (t.nextCursorSet)
            {
                nextCursor = t.nextCursor;
                nextCursorSet = true;
            }
            if (t.previousCursorSet)
            {
                previousCursor = t.previousCursor;
                previousCursorSet = true;
            }
            if (t.shakeListSet)
            {
                // Only the reference is taken over, so both objects then share one ArrayList.
                shakeList = t.shakeList;
                shakeListSet = true;
            }
            
        }
        return this;
    }
    
    @Override
    public void fromJson(JSONObject jsonObject, boolean inCase) {
        // parseBase runs only when inCase is true, before any field is read; inCase and isNested()
        // are also passed down to parseList for the Shake elements.
        if (inCase)
        {
            super.parseBase(jsonObject);
        }
        
        // Flags are never cleared here: getLong throws when the key is absent or not numeric,
        // which leaves that field and its flag as they were before, so a reused instance needs
        // reset first.
        try{maxCount = jsonObject.getLong("max_count");maxCountSet = true;}catch(JSONException e){}
        
        try{nextCursor = jsonObject.getLong("next_cursor");nextCursorSet = true;}catch(JSONException e){}
        
        try{previousCursor = jsonObject.getLong("previous_cursor");previousCursorSet = true;}catch(JSONException e){}
        
        try{shakeList = parseList(jsonObject.getJSONArray("shake_list"), Shake.class, inCase, isNested());shakeListSet = true;}catch(JSONException e){}
        
    }
    
    
    public long getMaxCount(){
        return maxCount;
    }
    
    
    public ArrayList<Shake> getShakeList(){
        return shakeList;
    }
    
    
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("=== class Shakelist ===").append("\n");
        
        if (maxCountSet)
        {stringBuilder.append("max_count: " +maxCount).append("\n");}
        
        if (nextCursorSet)
        {stringBuilder.append("next_cursor: " +nextCursor).append("\n");}
        
        if (previousCursorSet)
        {stringBuilder.append("previous_cursor: " +previousCursor).append("\n");}
        
        // Only the size and the first Shake are printed, so a list of 20 prints one element; the
        // final trim drops the trailing newline.
        if (shakeListSet && shakeList != null)
        {
            stringBuilder.append("shake_list<class Shake> size: " + shakeList.size()).append("\n");
            if (shakeList.size() > 0)
            {
                stringBuilder.append("--- the first Shake begin ---").append("\n");
                stringBuilder.append(shakeList.get(0).toString()).append("\n");
                stringBuilder.append("--- the first Shake end -----").append("\n");
            }
        }
        
        return stringBuilder.toString().trim();
    }
    
}
