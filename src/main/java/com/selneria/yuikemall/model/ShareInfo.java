/*
 * Holds share content (title, text, picture and link) with a setter for every field, so it can be
 * filled in code as well as from JSON. Each setter and each successful fromJson read raises that
 * field's Set flag. toJson and toString include only flagged fields, so a partly filled object
 * produces a partial JSON object.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>分享信息</p><br>
 */
public class ShareInfo extends YkBase {
    
    private static final long serialVersionUID = -8914387009036819503L;
    
    private String title;
    private boolean titleSet = false;
    
    private String text;
    private boolean textSet = false;
    
    private String pic;
    private boolean picSet = false;
    
    private String link;
    private boolean linkSet = false;
    
    @Override
    public BaseEntity asBase()
    {
        return builder();
    }
    
    @Override
    public void reset()
    {
        // reset puts every string back to DEFAULT_STRING and clears the flags, so toJson then
        // returns an empty object.
        title = DEFAULT_STRING;
        titleSet = false;
        text = DEFAULT_STRING;
        textSet = false;
        pic = DEFAULT_STRING;
        picSet = false;
        link = DEFAULT_STRING;
        linkSet = false;
    }
    
    public ShareInfo builder()
    {
        
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        
        try{if (titleSet) {jsonObject.put("title", title);}}catch(JSONException e){}
        
        try{if (textSet) {jsonObject.put("text", text);}}catch(JSONException e){}
        
        try{if (picSet) {jsonObject.put("pic", pic);}}catch(JSONException e){}
        
        try{if (linkSet) {jsonObject.put("link", link);}}catch(JSONException e){}
        
        
        return jsonObject;
    }
    
    @Override
    public void fromJson(JSONObject jsonObject, boolean inCase) {
        // parseBase runs only when inCase is true; a key missing from the JSON leaves that field
        // and its flag unchanged.
        if (inCase)
        {
            super.parseBase(jsonObject);
        }
        
        try{title = jsonObject.getString("title");titleSet = true;}catch(JSONException e){}
        
        try{text = jsonObject.getString("text");textSet = true;}catch(JSONException e){}
        
        try{pic = jsonObject.getString("pic");picSet = true;}catch(JSONException e){}
        
        try{link = jsonObject.getString("link");linkSet = true;}catch(JSONException e){}
        
    }
    
    
    /**
     * Marks the title set even when given null; toString then skips it because it also checks for
     * null, while toJson checks only the flag.
     */
    public void setTitle(String title){
        this.title = title;
        titleSet = true;
    }
    
    
    public void setText(String text){
        this.text = text;
        textSet = true;
    }
    
    
    public void setPic(String pic){
        this.pic = pic;
        picSet = true;
    }
    
    
    /**
     * link is the only field with a getter; title, text and pic are read back only through toJson
     * or toString.
     */
    public String getLink(){
        return this.link;
    }
    
    
    public void setLink(String link){
        this.link = link;
        linkSet = true;
    }
    
    
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("=== class Shareinfo ===").append("\n");
        
        if (titleSet && title != null)
        {stringBuilder.append("title: " +title).append("\n");}
        
        if (textSet && text != null)
        {stringBuilder.append("text: " +text).append("\n");}
        
        if (picSet && pic != null)
        {stringBuilder.append("pic: " +pic).append("\n");}
        
        if (linkSet && link != null)
        {stringBuilder.append("link: " +link).append("\n");}
        
        return stringBuilder.toString().trim();
    }
    
}
