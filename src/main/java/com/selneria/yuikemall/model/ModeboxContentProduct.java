/*
 * Holds the product variant of a box's content: action, picture URL, title, subtitle, URL type,
 * and right and left lists of ProductItem. Modebox parses content_data into this type for content
 * types 0 and 3, and its toString header uses the same ModeboxContentp label as the markers
 * Modebox prints around it. Each field has a has-flag. fromJson sets a flag only when its key
 * reads, toJson writes only flagged keys, and reset clears values and flags together.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ModeboxContentProduct extends YkBase {
    private static final long serialVersionUID = 4179737083220810499L;

    private String action;
    private boolean hasAction = false;

    private String picUrl;
    private boolean hasPicUrl = false;

    /**
     * Product entries for the right side, parsed by parseList as ProductItem; null after reset and
     * until right_part parses as an array.
     */
    private ArrayList<ProductItem> rightPart;
    private boolean hasRightPart = false;

    private String title;
    private boolean hasTitle = false;

    private String subTitle;
    private boolean hasSubTitle = false;

    private ArrayList<ProductItem> leftPart;
    private boolean hasLeftPart = false;

    /**
     * ModeboxContent has no URL type field, so a url_type inside content_data is kept only when
     * this class does the parse.
     */
    private String urlType;
    private boolean hasUrlType = false;

    @Override
    public BaseEntity asBase() {
        return this.self();
    }

    @Override
    public void reset() {
        action         = DEFAULT_STRING;
        hasAction      = false;

        picUrl         = DEFAULT_STRING;
        hasPicUrl      = false;

        rightPart       = null;
        hasRightPart    = false;

        title         = DEFAULT_STRING;
        hasTitle      = false;

        subTitle            = DEFAULT_STRING;
        hasSubTitle         = false;

        leftPart        = null;
        hasLeftPart     = false;

        urlType = DEFAULT_STRING;
        hasUrlType = false;
    }

    public ModeboxContentProduct self() {
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();

        // Each key sits in its own try, so a failed put skips only that key.
        try { if ( hasAction )          { obj.put("action"      , this.action); } } catch (JSONException e) {}
        try { if ( hasPicUrl )          { obj.put("pic_url"     , this.picUrl); } } catch (JSONException e) {}
        try { if ( hasRightPart )       { obj.put("right_part"  , listToJson(rightPart)); } } catch (JSONException e) {}
        try { if ( hasTitle )           { obj.put("title"       , this.title); } } catch (JSONException e) {}
        try { if ( hasSubTitle )        { obj.put("sub_title"   , this.subTitle); } } catch (JSONException e) {}
        try { if ( hasLeftPart )           { obj.put("left_part"      , listToJson(leftPart)); } } catch (JSONException e) {}
        try { if ( hasUrlType )        { obj.put("url_type"   , this.urlType); } } catch (JSONException e) {}

        return obj;
    }

    @Override
    public void fromJson(JSONObject obj, boolean isResource) {
        if (isResource) super.parseBase(obj);

        try { this.action        = obj.getString("action");            this.hasAction = true; } catch (JSONException e) {}
        try { this.picUrl        = obj.getString("pic_url");           this.hasPicUrl = true; } catch (JSONException e) {}
        // getJSONArray throws for a missing or non-array right_part, so the list and its flag keep
        // their earlier values. The flag is set only after parseList returns.
        try { this.rightPart = YkBase.parseList(obj.getJSONArray("right_part"), ProductItem.class, isResource, this.isNested());   this.hasRightPart = true; } catch (JSONException e) {}
        try { this.title       = obj.getString("title");                this.hasTitle = true; } catch (JSONException e) {}
        try { this.subTitle         = obj.getString("sub_title");              this.hasSubTitle = true; } catch (JSONException e) {}
        try { this.leftPart = YkBase.parseList(obj.getJSONArray("left_part"), ProductItem.class, isResource, this.isNested());   this.hasLeftPart = true; } catch (JSONException e) {}
        // Read last; a failure here does not undo the fields already set above.
        try { this.urlType            = obj.getString("url_type");               this.hasUrlType = true; } catch (JSONException e) {}
    }

    public String getAction() {
        return action;
    }

    /**
     * Returns DEFAULT_STRING after reset when pic_url was never read; the flag itself is not
     * exposed.
     */
    public String getPicUrl() {
        return picUrl;
    }

    public ArrayList<ProductItem> getRightPart() {
        return rightPart;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public ArrayList<ProductItem> getLeftPart() {
        return leftPart;
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder("=== class ModeboxContentp ===\n");

        if ( hasAction && action!=null)                        { buff.append("action: "+action+"\n"); }
        if ( hasPicUrl && picUrl!=null)                        { buff.append("pic_url: "+picUrl+"\n"); }
        // Prints the list size and dumps only the first ProductItem. For example, three items give
        // a size line of 3 and one dump.
        if ( hasRightPart && rightPart!=null)
        {
            buff.append("right_part<class Product> size: "+rightPart.size()+"\n");
            if (rightPart.size()>0) {
                buff.append("--- the first Product begin ---\n");

                buff.append(rightPart.get(0).toString()+"\n");


                buff.append("--- the first Product end -----\n");
            }
        }
        if ( hasTitle && title!=null)                  { buff.append("title: "+title+"\n"); }
        if ( hasSubTitle && subTitle!=null)                 { buff.append("sub_title: "+subTitle+"\n"); }
        if ( hasLeftPart && leftPart!=null)
        {
            buff.append("left_part<class Product> size: "+leftPart.size()+"\n");
            if (leftPart.size()>0) {
                buff.append("--- the first Product begin ---\n");

                buff.append(leftPart.get(0).toString()+"\n");

                buff.append("--- the first Product end -----\n");
            }
        }
        if ( hasUrlType && urlType !=null)                 { buff.append("url_type: "+urlType+"\n"); }

        return buff.toString().trim();
    }

}
