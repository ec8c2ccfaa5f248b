/*
 * Describes a shortcut entry with an action string, an image and a title, each with a getter, a
 * setter and a Set flag. Setters and successful fromJson reads raise the flag, and toJson and
 * toString write only flagged fields. An entry built with only setTitle therefore serialises to a
 * JSON object holding just title.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>快捷入口</p><br>
 */
public class Shortcut extends YkBase {
    
    private static final long serialVersionUID = 4805069658432824480L;
    
    private String action;
    private boolean actionSet = false;
    
    private String image;
    private boolean imageSet = false;
    
    private String title;
    private boolean titleSet = false;
    
    @Override
    public BaseEntity asBase()
    {
        return builder();
    }
    
    @Override
    public void reset()
    {
        // reset returns all three strings to DEFAULT_STRING and clears the flags, leaving toJson
        // with nothing to write.
        action = DEFAULT_STRING;
        actionSet = false;
        image = DEFAULT_STRING;
        imageSet = false;
        title = DEFAULT_STRING;
        titleSet = false;
    }
    
    public Shortcut builder()
    {
        
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        
        try{if (actionSet) {jsonObject.put("action", action);}}catch(JSONException e){}
        
        try{if (imageSet) {jsonObject.put("image", image);}}catch(JSONException e){}
        
        try{if (titleSet) {jsonObject.put("title", title);}}catch(JSONException e){}
        
        
        return jsonObject;
    }
    
    @Override
    public void fromJson(JSONObject jsonObject, boolean inCase) {
        // parseBase runs only when inCase is true; each key is then read in its own try, so a
        // missing action still lets image and title load.
        if (inCase)
        {
            super.parseBase(jsonObject);
        }
        
        try{action = jsonObject.getString("action");actionSet = true;}catch(JSONException e){}
        
        try{image = jsonObject.getString("image");imageSet = true;}catch(JSONException e){}
        
        try{title = jsonObject.getString("title");titleSet = true;}catch(JSONException e){}
        
    }
    
    
    public String getAction(){
        return this.action;
    }
    
    
    /**
     * Marks action set even when given null; toString checks for null, but toJson checks only the
     * flag.
     */
    public void setAction(String action){
        this.action = action;
        actionSet = true;
    }
    
    
    public String getImage(){
        return this.image;
    }
    
    
    public void setImage(String image){
        this.image = image;
        imageSet = true;
    }
    
    
    public String getTitle(){
        return this.title;
    }
    
    
    public void setTitle(String title){
        this.title = title;
        titleSet = true;
    }
    
    
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("=== class Shortcut ===").append("\n");
        
        if (actionSet && action != null)
        {stringBuilder.append("action: " +action).append("\n");}
        
        if (imageSet && image != null)
        {stringBuilder.append("image: " +image).append("\n");}
        
        if (titleSet && title != null)
        {stringBuilder.append("title: " +title).append("\n");}
        
        return stringBuilder.toString().trim();
    }
    
}
