/*
 * Holds one content element (type, content text, url, height and width) that fromJson fills from a
 * JSON object and toJson writes back under the keys element_type, content, url, height and width.
 * Each value has a has-flag that records whether it was parsed or set. toJson and toString emit a
 * value only when its flag is set, so a reset or untouched object serializes to an empty JSON
 * object. reset returns every value to its default and clears every flag, while fromJson leaves
 * any field whose key cannot be read at its earlier value.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON模式字段注释：<br>
 * ---no--- 字段 --------------- 注释 ----------------------------<br>
 * [ 1] element_type: 元素类型<br>
 * [ 2] content: 内容<br>
 * [ 3] url<br>
 * [ 4] height: 高度<br>
 * [ 5] width: 宽度
 */
public class ActivityContentElement extends YkBase{
    private static final long serialVersionUID = -2725864856128701484L;
    /**
     * label and selected are public and are handled by none of reset, toJson, fromJson or
     * toString, so they survive a reset and are not carried through JSON.
     */
    public String label;
    private String elementType;
    private String content;
    private String url;
    private long height;
    private long width;
    /**
     * The has-flags separate an absent value from a default one: after reset height is 0 with
     * hasHeight false and is left out of JSON, whereas setHeight(0) sets the flag and toJson then
     * writes height as 0.
     */
    private boolean hasElementType = false;
    private boolean hasContent = false;
    private boolean hasUrl = false;
    private boolean hasHeight = false;
    private boolean hasWidth = false;
    public boolean selected = false;

    @Override
    public BaseEntity asBase() {
        return self();
    }

    /**
     * Flags are cleared along with the values, so anything set before a reset no longer reaches
     * toJson or toString.
     */
    @Override
    public void reset() {
        // element_type: 字符串
        elementType = DEFAULT_STRING;
        hasElementType = false;
        // content: 字符串
        content = DEFAULT_STRING;
        hasContent = false;
        // url: 字符串
        url = DEFAULT_STRING;
        hasUrl = false;
        // height: 数字
        height = 0;
        hasHeight = false;
        // width: 数字
        width = 0;
        hasWidth = false;
    }

    public ActivityContentElement self(){
        return this;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject jo = new JSONObject();
        // element_type: 字符串
        try{
            // Each key has its own try block, so a JSONException on one key is swallowed and the
            // remaining keys are still written.
            if(hasElementType){
                jo.put("element_type", elementType);
            }
        }catch(JSONException ex){
        }
        // content: 字符串
        try{
            if(hasContent){
                jo.put("content", content);
            }
        }catch(JSONException ex){
        }
        // url: 字符串
        try{
            if(hasUrl){
                jo.put("url", url);
            }
        }catch(JSONException ex){
        }
        // height: 数字
        try{
            if(hasHeight){
                jo.put("height", height);
            }
        }catch(JSONException ex){
        }
        // width: 数字
        try{
            if(hasWidth){
                jo.put("width", width);
            }
        }catch(JSONException ex){
        }
        return jo;    
    }

    @Override
    public void fromJson(JSONObject jo, boolean nested) {
        // Base fields are parsed through parseBase only when nested is true; this class's own keys
        // are read either way.
        if(nested){
            super.parseBase(jo);
        }
        // element_type: 字符串
        try {
            // If element_type is missing or cannot be read as a string, getString throws before
            // the assignment, so elementType and hasElementType keep their earlier values; nothing
            // in this method clears fields first, so a caller wanting a clean parse resets before
            // calling it.
            elementType = jo.getString("element_type");
            hasElementType = true;
        } catch (JSONException ex) {}
        // content: 字符串
        try {
            content = jo.getString("content");
            hasContent = true;
        } catch (JSONException ex) {}
        // url: 字符串
        try {
            url = jo.getString("url");
            hasUrl = true;
        } catch (JSONException ex) {}
        // height: 数字
        try {
            height = jo.getLong("height");
            hasHeight = true;
        } catch (JSONException ex) {}
        // width: 数字
        try {
            width = jo.getLong("width");
            hasWidth = true;
        } catch (JSONException ex) {}
    }

    public String getElementType() {
        return elementType;
    }
    public void setElementType(String elementType) {
        this.elementType = elementType;
        hasElementType = true;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
        hasContent = true;
    }
    /**
     * This class has no url setter, so within it hasUrl becomes true only through a successful
     * fromJson.
     */
    public String getUrl() {
        return url;
    }
    public long getHeight() {
        return height;
    }
    public void setHeight(long height) {
        this.height = height;
        hasHeight = true;
    }
    public long getWidth() {
        return width;
    }
    public void setWidth(long width) {
        this.width = width;
        hasWidth = true;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("=== class ActivityContentDataElement ===\n");
        // element_type: 字符串
        if(hasElementType){
            // A string prints only when its flag is set and it is non-null, so a setter given null
            // sets the flag but adds no line.
            if(elementType != null){
                sb.append("element_type: " + elementType + "\n");
            }
        }
        // content: 字符串
        if(hasContent){
            if(content != null){
                sb.append("content: " + content + "\n");
            }
        }
        // url: 字符串
        if(hasUrl){
            if(url != null){
                sb.append("url: " + url + "\n");
            }
        }
        // height: 数字
        if(hasHeight){
            sb.append("height: " + height + "\n");
        }
        // width: 数字
        if(hasWidth){
            sb.append("width: " + width + "\n");
        }
        // trim drops the trailing newline; with no flags set only the header line remains.
        return sb.toString().trim();
    }

}
