/*
 * Holds one activity category as seven optional fields read from and written to org.json objects,
 * each paired with a has-flag that records whether it was ever set. fromJson sets a field and its
 * flag only when its key can be read. toJson and toString then emit only flagged fields, so the
 * output carries no keys the category never had. reset() clears every value and flag, and fromJson
 * never clears anything on its own.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCategory extends YkBase {

    private static final long serialVersionUID = -2101101273075119830L;

    /** 分类名称 */
    private String categoryTitle;
    /**
     * Flags like this one are raised by fromJson or a setter and lowered only by reset(); they,
     * not the value, decide whether the key is written out.
     */
    private boolean hasCategoryTitle = false;
    
    /** 分类下的活动id */
    private String activityCategoryIds;
    private boolean hasActivityCategoryIds = false;
    
    /** 分类下的活动类型 */
    private String activityTypes;
    private boolean hasActivityTypes = false;
    
    /** 角标图片url */
    private String flagUrl;
    private boolean hasFlagUrl = false;
    
    /** 否是选中状态 */
    private Boolean selected;
    private boolean hasSelected = false;
    
    /** 标签图片链接地址 */
    private String forefootUrl;
    private boolean hasForefootUrl = false;
    
    /** 选中状态的标签图片链接地址 */
    private String forefootUrlSel;
    private boolean hasForefootUrlSel = false;
    
    
    @Override
    public BaseEntity asBase() {
        return getSelf();
    }
    
    @Override
    public void reset() {
        // Restores the defaults and lowers every flag, so a later toJson writes an empty object
        // until fields are set again.
        categoryTitle = DEFAULT_STRING;
        hasCategoryTitle = false;
        
        activityCategoryIds = DEFAULT_STRING;
        hasActivityCategoryIds = false;
        
        activityTypes = DEFAULT_STRING;
        hasActivityTypes = false;
        
        flagUrl = DEFAULT_STRING;
        hasFlagUrl = false;
        
        selected = DEFAULT_BOOLEAN;
        hasSelected = false;
        
        forefootUrl = DEFAULT_STRING;
        hasForefootUrl = false;
        
        forefootUrlSel = DEFAULT_STRING;
        hasForefootUrlSel = false;
    }
    
    public ActivityCategory getSelf() {
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        // Each put has its own try so one failing key cannot stop the rest; a flagged field
        // holding null adds no key, because org.json's put removes a key for a null value.
        try { if(hasCategoryTitle) json.put("category_title", categoryTitle); } catch (JSONException e) {}
        try { if(hasActivityCategoryIds) json.put("activity_category_ids", activityCategoryIds); } catch (JSONException e) {}
        try { if(hasActivityTypes) json.put("activity_types", activityTypes); } catch (JSONException e) {}
        try { if(hasFlagUrl) json.put("flag_url", flagUrl); } catch (JSONException e) {}
        try { if(hasSelected) json.put("selected", selected); } catch (JSONException e) {}
        try { if(hasForefootUrl) json.put("forefoot_url", forefootUrl); } catch (JSONException e) {}
        try { if(hasForefootUrlSel) json.put("forefoot_url_sel", forefootUrlSel); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean isTest) {
        // Base fields are parsed only when isTest is true; the seven fields below are parsed
        // either way.
        if(isTest) super.parseBase(json);
        
        // A key that is missing or unreadable throws JSONException, which is swallowed, so the
        // field and its flag keep whatever they held before.
        try { categoryTitle = json.getString("category_title"); hasCategoryTitle = true; } catch (JSONException e) {}
        try { activityCategoryIds = json.getString("activity_category_ids"); hasActivityCategoryIds = true; } catch (JSONException e) {}
        try { activityTypes = json.getString("activity_types"); hasActivityTypes = true; } catch (JSONException e) {}
        try { flagUrl = json.getString("flag_url"); hasFlagUrl = true; } catch (JSONException e) {}
        // selected accepts three shapes in turn: a JSON boolean; then a number, where zero or
        // below is false and any positive value true (1 gives true, 0 and -2 give false); and
        // finally the value's string form judged by TruthParser. A missing key makes all three
        // throw, leaving hasSelected unchanged.
        try { selected = json.getBoolean("selected"); hasSelected = true; } catch (JSONException e) {
            try { selected = (json.getInt("selected") <= 0 ? false : true); hasSelected = true; } catch (JSONException e1) {
                try { selected = TruthParser.isTruthy("" + json.get("selected")); hasSelected = true; } catch (JSONException e2) {} } }
        try { forefootUrl = json.getString("forefoot_url"); hasForefootUrl = true; } catch (JSONException e) {}
        try { forefootUrlSel = json.getString("forefoot_url_sel"); hasForefootUrlSel = true; } catch (JSONException e) {}
    }
    
    /**
     * 分类名称
     */
    public String getCategoryTitle() {
        return categoryTitle;
    }

    /**
     * @see #getCategoryTitle()
     */
    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
        hasCategoryTitle = true;
    }

    /**
     * 分类下的活动id
     */
    public String getActivityCategoryIds() {
        return activityCategoryIds;
    }

    /**
     * @see #getActivityCategoryIds()
     */
    public void setActivityCategoryIds(String activityCategoryIds) {
        this.activityCategoryIds = activityCategoryIds;
        hasActivityCategoryIds = true;
    }

    /**
     * 分类下的活动类型
     */
    public String getActivityTypes() {
        return activityTypes;
    }

    /**
     * @see #getActivityTypes()
     */
    public void setActivityTypes(String activityTypes) {
        this.activityTypes = activityTypes;
        hasActivityTypes = true;
    }

    /**
     * 角标图片url
     */
    public String getFlagUrl() {
        return flagUrl;
    }

    /**
     * 否是选中状态
     */
    public Boolean getSelected() {
        // Never returns null: an unset or null selection reads as false.
        return selected == null ? false : selected;
    }

    /**
     * 标签图片链接地址
     */
    public String getForefootUrl() {
        return forefootUrl;
    }

    /**
     * 选中状态的标签图片链接地址
     */
    public String getForefootUrlSel() {
        return forefootUrlSel;
    }

    @Override
    public String toString() {
        // Lists only fields that are both flagged and non-null, one line each; trim() drops the
        // final newline, so an empty category prints just the header.
        StringBuilder sb = new StringBuilder("=== class ActivityCategory ===\n");
        
        if(hasCategoryTitle) if (categoryTitle != null) sb.append("category_title: " + categoryTitle + "\n");
        if(hasActivityCategoryIds) if (activityCategoryIds != null) sb.append("activity_category_ids: " + activityCategoryIds + "\n");
        if(hasActivityTypes) if (activityTypes != null) sb.append("activity_types: " + activityTypes + "\n");
        if(hasFlagUrl) if (flagUrl != null) sb.append("flag_url: " + flagUrl + "\n");
        if(hasSelected) if (selected != null) sb.append("selected: " + selected + "\n");
        if(hasForefootUrl) if (forefootUrl != null) sb.append("forefoot_url: " + forefootUrl + "\n");
        if(hasForefootUrlSel) if (forefootUrlSel != null) sb.append("forefoot_url_sel: " + forefootUrlSel + "\n");
        
        return sb.toString().trim();
    }

}
