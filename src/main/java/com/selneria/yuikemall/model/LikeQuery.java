/*
 * Carries the like state of one object, its numeric id and whether it is liked, read from and
 * written to the JSON keys object_id and is_like. Has-flags record which values were parsed, and
 * toJson and toString emit only flagged values. fromJson accepts is_like in three shapes, trying a
 * JSON boolean, then an integer, then the value's text.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON模式字段注释：<br>
 * ---no--- 字段 --------------- 注释 ----------------------------<br>
 * [ 1] object_id: 所在对象id<br>
 * [ 2] is_like: 是否已赞
 */
public class LikeQuery extends YkBase{
    private static final long serialVersionUID = -4565604262538443284L;
    private long objectId;
    private Boolean isLike;
    private boolean hasObjectId = false;
    private boolean hasIsLike = false;

    @Override
    public BaseEntity asBase() {
        return self();
    }

    @Override
    public void reset() {
        // object_id: 数字  所在对象id
        objectId = 0;
        hasObjectId = false;
        // is_like: 布尔值  是否已赞
        isLike = DEFAULT_BOOLEAN;
        hasIsLike = false;
    }

    public LikeQuery self(){
        return this;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject jo = new JSONObject();
        // object_id: 数字  所在对象id
        try{
            if(hasObjectId){
                jo.put("object_id", objectId);
            }
        }catch(JSONException ex){
        }
        // is_like: 布尔值  是否已赞
        try{
            if(hasIsLike){
                jo.put("is_like", isLike);
            }
        }catch(JSONException ex){
        }
        return jo;    
    }

    @Override
    public void fromJson(JSONObject jo, boolean nested) {
        if(nested){
            super.parseBase(jo);
        }
        // object_id: 数字  所在对象id
        try {
            objectId = jo.getLong("object_id");
            hasObjectId = true;
        } catch (JSONException ex) {}
        // is_like: 布尔值  是否已赞，依次按布尔值、数字、文本解析
        try {
            // A JSON boolean is taken as it is; a number or other type makes getBoolean throw,
            // which moves on to the integer attempt.
            isLike = jo.getBoolean("is_like");
            hasIsLike = true;
        } catch (JSONException e) {
            try {
                // An integer counts as liked only when positive: 1 or 5 gives true, while 0 or -1
                // gives false.
                int _v = jo.getInt("is_like");
                isLike = _v > 0;
                hasIsLike = true;
            } catch (JSONException e3) {
                try {
                    // As a last resort the raw value is turned into text by string concatenation
                    // and judged by TruthParser.isTruthy; if the key is absent, get throws and
                    // isLike keeps its earlier value and flag.
                    String _t = jo.get("is_like") + "";
                    isLike = TruthParser.isTruthy(_t);
                    hasIsLike = true;
                } catch (JSONException e1) {}
            }
        }
    }

    public Boolean getIsLike() {
        // isLike is a boxed Boolean, so a null is reported as false instead of being unboxed.
        return isLike == null ? false : isLike;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("=== class LikeQueryRes ===\n");
        // object_id: 数字  所在对象id
        if(hasObjectId){
            sb.append("object_id: " + objectId + "\n");
        }
        // is_like: 布尔值  是否已赞
        if(hasIsLike){
            if(isLike != null){
                sb.append("is_like: " + isLike + "\n");
            }
        }
        return sb.toString().trim();
    }

}
