/*
 * Holds a page of ShareItem entries together with next and previous cursors and a total share
 * count, read from and written to org.json objects. Each field has a Set flag that fromJson raises
 * on a successful read, and toJson and toString include only flagged fields. Nested items are
 * built by parseList and written back with listToJson.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>分享列表</p><br>
 */
public class ShareGroup extends YkBase {
    
    private static final long serialVersionUID = 787767188369817869L;
    
    private long nextCursor;
    private boolean nextCursorSet = false;
    
    private long previousCursor;
    private boolean previousCursorSet = false;
    
    /**
     * Null until a shares array is read, and getShares returns it as is.
     */
    private ArrayList<ShareItem> shares;
    private boolean sharesSet = false;
    
    private long sharesCount;
    private boolean sharesCountSet = false;
    
    @Override
    public BaseEntity asBase()
    {
        return builder();
    }
    
    @Override
    public void reset()
    {
        nextCursor = 0;
        nextCursorSet = false;
        previousCursor = 0;
        previousCursorSet = false;
        shares = null;
        sharesSet = false;
        sharesCount = 0;
        sharesCountSet = false;
    }
    
    public ShareGroup builder()
    {
        
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        
        try{if (nextCursorSet) {jsonObject.put("next_cursor", nextCursor);}}catch(JSONException e){}
        
        try{if (previousCursorSet) {jsonObject.put("previous_cursor", previousCursor);}}catch(JSONException e){}
        
        // Each key is put in its own try, so one failing put still leaves the other keys in the
        // output.
        try{if (sharesSet) {jsonObject.put("shares", listToJson(shares));}}catch(JSONException e){}
        
        try{if (sharesCountSet) {jsonObject.put("shares_count", sharesCount);}}catch(JSONException e){}
        
        
        return jsonObject;
    }
    
    @Override
    public void fromJson(JSONObject jsonObject, boolean inCase) {
        if (inCase)
        {
            super.parseBase(jsonObject);
        }
        
        try{nextCursor = jsonObject.getLong("next_cursor");nextCursorSet = true;}catch(JSONException e){}
        
        try{previousCursor = jsonObject.getLong("previous_cursor");previousCursorSet = true;}catch(JSONException e){}
        
        // inCase and isNested() are forwarded to parseList for the nested ShareItem objects; a
        // missing shares key leaves the list and sharesSet as they were.
        try{shares = parseList(jsonObject.getJSONArray("shares"), ShareItem.class, inCase, isNested());sharesSet = true;}catch(JSONException e){}
        
        try{sharesCount = jsonObject.getLong("shares_count");sharesCountSet = true;}catch(JSONException e){}
        
    }
    
    
    public long getNextCursor(){
        return nextCursor;
    }
    
    
    public ArrayList<ShareItem> getShares(){
        return shares;
    }
    
    
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("=== class Sharelist ===").append("\n");
        
        if (nextCursorSet)
        {stringBuilder.append("next_cursor: " +nextCursor).append("\n");}
        
        if (previousCursorSet)
        {stringBuilder.append("previous_cursor: " +previousCursor).append("\n");}
        
        // Only the count and the first ShareItem are printed; shares_count comes after the list,
        // and the trim drops the last newline.
        if (sharesSet && shares != null)
        {
            stringBuilder.append("shares<class Share> size: " + shares.size()).append("\n");
            if (shares.size() > 0)
            {
                stringBuilder.append("--- the first Share begin ---").append("\n");
                stringBuilder.append(shares.get(0).toString()).append("\n");
                stringBuilder.append("--- the first Share end -----").append("\n");
            }
        }
        
        if (sharesCountSet)
        {stringBuilder.append("shares_count: " +sharesCount).append("\n");}
        
        return stringBuilder.toString().trim();
    }
    
}
