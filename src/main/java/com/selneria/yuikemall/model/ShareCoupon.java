/*
 * Models a shared coupon with an id, money and title text, a description, a coupon type id and an
 * applied flag, and converts it to and from org.json objects. Each field carries a Set flag that
 * fromJson raises on a successful read and that toJson, merge and toString check. is_applied is
 * read through three fallbacks, so a boolean, a number or some other value can each fill it. merge
 * lets a partial coupon overlay this one field by field.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>分享优惠券</p><br>
 */
public class ShareCoupon extends YkBase {
    
    private static final long serialVersionUID = -1802294846718295933L;
    
    private long id;
    private boolean idSet = false;
    
    /**
     * money is kept as the String that getString returns and is never parsed to a number here.
     */
    private String money;
    private boolean moneySet = false;
    
    private String title;
    private boolean titleSet = false;
    
    private String desc;
    private boolean descSet = false;
    
    private long couponTypeId;
    private boolean couponTypeIdSet = false;
    
    /**
     * A boxed Boolean, so it can hold null; getIsApplied maps null to false.
     */
    private Boolean isApplied;
    private boolean isAppliedSet = false;
    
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
        money = DEFAULT_STRING;
        moneySet = false;
        title = DEFAULT_STRING;
        titleSet = false;
        desc = DEFAULT_STRING;
        descSet = false;
        couponTypeId = 0;
        couponTypeIdSet = false;
        isApplied = DEFAULT_BOOLEAN;
        isAppliedSet = false;
    }
    
    public ShareCoupon builder()
    {
        
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        
        try{if (idSet) {jsonObject.put("id", id);}}catch(JSONException e){}
        
        try{if (moneySet) {jsonObject.put("money", money);}}catch(JSONException e){}
        
        try{if (titleSet) {jsonObject.put("title", title);}}catch(JSONException e){}
        
        try{if (descSet) {jsonObject.put("desc", desc);}}catch(JSONException e){}
        
        try{if (couponTypeIdSet) {jsonObject.put("coupon_type_id", couponTypeId);}}catch(JSONException e){}
        
        try{if (isAppliedSet) {jsonObject.put("is_applied", isApplied);}}catch(JSONException e){}
        
        
        return jsonObject;
    }
    
    public ShareCoupon merge(BaseEntity baseEntity)
    {
        // Null or this is ignored, and any other argument must be a ShareCoupon or the cast
        // throws. Only fields whose flag is set in the source are copied, so an overlay that holds
        // just is_applied changes isApplied and leaves money, title and the rest alone.
        if (baseEntity != null && this != baseEntity)
        {
            ShareCoupon t = (ShareCoupon)baseEntity;
            
            if (t.idSet)
            {
                id = t.id;
                idSet = true;
            }
            if (t.moneySet)
            {
                money = t.money;
                moneySet = true;
            }
            if (t.titleSet)
            {
                title = t.title;
                titleSet = true;
            }
            if (t.descSet)
            {
                desc = t.desc;
                descSet = true;
            }
            if (t.couponTypeIdSet)
            {
                couponTypeId = t.couponTypeId;
                couponTypeIdSet = true;
            }
            if (t.isAppliedSet)
            {
                isApplied = t.isApplied;
                isAppliedSet = true;
            }
            
        }
        return this;
    }
    
    @Override
    public void fromJson(JSONObject jsonObject, boolean inCase) {
        if (inCase)
        {
            super.parseBase(jsonObject);
        }
        
        try{id = jsonObject.getLong("id");idSet = true;}catch(JSONException e){}
        
        try{money = jsonObject.getString("money");moneySet = true;}catch(JSONException e){}
        
        try{title = jsonObject.getString("title");titleSet = true;}catch(JSONException e){}
        
        try{desc = jsonObject.getString("desc");descSet = true;}catch(JSONException e){}
        
        try{couponTypeId = jsonObject.getLong("coupon_type_id");couponTypeIdSet = true;}catch(JSONException e){}
        
        // First attempt is getBoolean, which accepts JSON booleans and the strings true and false.
        try {
            isApplied = jsonObject.getBoolean("is_applied");
            isAppliedSet = true;
        } catch(JSONException e){
            
            // Second attempt, for values getBoolean rejects: a number is read with getInt and
            // anything above zero counts as true, so 2 gives true and 0 or -1 gives false.
            try {
                isApplied = jsonObject.getInt("is_applied") > 0 ? true : false;
                isAppliedSet = true;
            } catch(JSONException ee){
                
                // Last attempt hands the value's string form to TruthParser.isTruthy. get throws
                // only when is_applied is absent, and in that case isApplied and its flag stay as
                // they were.
                try {
                    isApplied = TruthParser.isTruthy(jsonObject.get("is_applied") + "");
                    isAppliedSet = true;
                } catch(JSONException eee){}
                
            }
            
        }
        
    }
    
    
    public String getMoney(){
        return money;
    }
    
    
    public String getTitle(){
        return title;
    }
    
    
    public String getDesc(){
        return desc;
    }
    
    
    public long getCouponTypeId(){
        return couponTypeId;
    }
    
    
    /**
     * Returns false instead of null when isApplied was never filled or holds null.
     */
    public Boolean getIsApplied(){
        return isApplied == null ? false : isApplied;
    }
    
    
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("=== class ShareCoupon ===").append("\n");
        
        if (idSet)
        {stringBuilder.append("id: " +id).append("\n");}
        
        if (moneySet && money != null)
        {stringBuilder.append("money: " +money).append("\n");}
        
        if (titleSet && title != null)
        {stringBuilder.append("title: " +title).append("\n");}
        
        if (descSet && desc != null)
        {stringBuilder.append("desc: " +desc).append("\n");}
        
        if (couponTypeIdSet)
        {stringBuilder.append("coupon_type_id: " +couponTypeId).append("\n");}
        
        if (isAppliedSet && isApplied != null)
        {stringBuilder.append("is_applied: " +isApplied).append("\n");}
        
        return stringBuilder.toString().trim();
    }
    
}
