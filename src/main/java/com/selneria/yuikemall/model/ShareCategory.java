/*
 * Carries one share category (id, title, picture URL, share count, last share time and sort order)
 * and converts it to and from org.json objects. Every value has a matching Set flag. fromJson sets
 * a flag only after its key is read without a JSONException, and toJson and toString emit only
 * flagged fields. There is no merge here, and sortOrder has no getter, so it is visible only
 * through toJson and toString.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>分享分类</p><br>
 */
public class ShareCategory extends YkBase {
    
    private static final long serialVersionUID = -523042000239431300L;
    
    private long id;
    private boolean idSet = false;
    
    private String title;
    private boolean titleSet = false;
    
    private String picUrl;
    private boolean picUrlSet = false;
    
    private long sharesCount;
    private boolean sharesCountSet = false;
    
    private long lastShareTime;
    private boolean lastShareTimeSet = false;
    
    private long sortOrder;
    private boolean sortOrderSet = false;
    
    @Override
    public BaseEntity asBase()
    {
        return builder();
    }
    
    @Override
    public void reset()
    {
        id = 0;
        idSet = false;
        // reset restores strings to DEFAULT_STRING and numbers to 0 and drops every flag, so a
        // reset object serialises to an empty JSONObject.
        title = DEFAULT_STRING;
        titleSet = false;
        picUrl = DEFAULT_STRING;
        picUrlSet = false;
        sharesCount = 0;
        sharesCountSet = false;
        lastShareTime = 0;
        lastShareTimeSet = false;
        sortOrder = 0;
        sortOrderSet = false;
    }
    
    public ShareCategory builder()
    {
        
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        
        // Keys use the same snake_case names fromJson reads, so for non-null values the output of
        // toJson parsed by fromJson restores the same flagged fields.
        try{if (idSet) {jsonObject.put("id", id);}}catch(JSONException e){}
        
        try{if (titleSet) {jsonObject.put("title", title);}}catch(JSONException e){}
        
        try{if (picUrlSet) {jsonObject.put("pic_url", picUrl);}}catch(JSONException e){}
        
        try{if (sharesCountSet) {jsonObject.put("shares_count", sharesCount);}}catch(JSONException e){}
        
        try{if (lastShareTimeSet) {jsonObject.put("last_share_time", lastShareTime);}}catch(JSONException e){}
        
        try{if (sortOrderSet) {jsonObject.put("sort_order", sortOrder);}}catch(JSONException e){}
        
        
        return jsonObject;
    }
    
    @Override
    public void fromJson(JSONObject jsonObject, boolean inCase) {
        // With inCase true, parseBase runs on this object before the category fields are read.
        if (inCase)
        {
            super.parseBase(jsonObject);
        }
        
        // A missing or non-numeric id throws and is skipped, keeping the previous id and idSet;
        // the later keys are still tried because each read has its own try.
        try{id = jsonObject.getLong("id");idSet = true;}catch(JSONException e){}
        
        try{title = jsonObject.getString("title");titleSet = true;}catch(JSONException e){}
        
        try{picUrl = jsonObject.getString("pic_url");picUrlSet = true;}catch(JSONException e){}
        
        try{sharesCount = jsonObject.getLong("shares_count");sharesCountSet = true;}catch(JSONException e){}
        
        try{lastShareTime = jsonObject.getLong("last_share_time");lastShareTimeSet = true;}catch(JSONException e){}
        
        try{sortOrder = jsonObject.getLong("sort_order");sortOrderSet = true;}catch(JSONException e){}
        
    }
    
    
    public long getId(){
        return id;
    }
    
    
    public String getTitle(){
        return title;
    }
    
    
    public String getPicUrl(){
        return picUrl;
    }
    
    
    public long getSharesCount(){
        return sharesCount;
    }
    
    
    public long getLastShareTime(){
        return lastShareTime;
    }
    
    
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("=== class ShareCategory ===").append("\n");
        
        if (idSet)
        {stringBuilder.append("id: " +id).append("\n");}
        
        // String fields print only when set and non-null, while numeric fields need only their
        // flag; the closing trim removes the trailing newline.
        if (titleSet && title != null)
        {stringBuilder.append("title: " +title).append("\n");}
        
        if (picUrlSet && picUrl != null)
        {stringBuilder.append("pic_url: " +picUrl).append("\n");}
        
        if (sharesCountSet)
        {stringBuilder.append("shares_count: " +sharesCount).append("\n");}
        
        if (lastShareTimeSet)
        {stringBuilder.append("last_share_time: " +lastShareTime).append("\n");}
        
        if (sortOrderSet)
        {stringBuilder.append("sort_order: " +sortOrder).append("\n");}
        
        return stringBuilder.toString().trim();
    }
    
}
