/*
 * Holds a box's detail content: an action, a picture URL, a title and subtitle, and two lists of
 * ModeboxPart entries for the right and left sides. fromJson reads each key on its own and sets
 * the matching has-flag only when that key parses, so a partial object leaves the rest untouched.
 * The part lists go through parseList with this object's isResource and nesting settings. toJson
 * writes back only flagged keys, turning the lists into JSON through listToJson. toString gives a
 * short dump with each list's size and first entry.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ModeboxContent extends YkBase {
    private static final long serialVersionUID = 417973708320810499L;

    private String action;
    private boolean hasAction = false;

    private String picUrl;
    private boolean hasPicUrl = false;

    /**
     * Right-side entries; null after reset and until right_part parses as a JSON array.
     */
    private ArrayList<ModeboxPart> rightPart;
    private boolean hasRightPart = false;

    private String title;
    private boolean hasTitle = false;

    private String subTitle;
    private boolean hasSubTitle = false;

    private ArrayList<ModeboxPart> leftPart;
    private boolean hasLeftPart = false;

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
    }

    public ModeboxContent self() {
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();

        // Each put has its own try, so one failing key does not block the others.
        try { if ( hasAction )          { obj.put("action"      , this.action); } } catch (JSONException e) {}
        try { if ( hasPicUrl )          { obj.put("pic_url"     , this.picUrl); } } catch (JSONException e) {}
        try { if ( hasRightPart )       { obj.put("right_part"  , listToJson(rightPart)); } } catch (JSONException e) {}
        try { if ( hasTitle )           { obj.put("title"       , this.title); } } catch (JSONException e) {}
        try { if ( hasSubTitle )        { obj.put("sub_title"   , this.subTitle); } } catch (JSONException e) {}
        try { if ( hasLeftPart )           { obj.put("left_part"      , listToJson(leftPart)); } } catch (JSONException e) {}

        return obj;
    }

    @Override
    public void fromJson(JSONObject obj, boolean isResource) {
        if (isResource) super.parseBase(obj);

        // A key getString cannot read throws before the flag line, leaving both value and flag as
        // they were, since fromJson does not reset first.
        try { this.action        = obj.getString("action");            this.hasAction = true; } catch (JSONException e) {}
        try { this.picUrl        = obj.getString("pic_url");           this.hasPicUrl = true; } catch (JSONException e) {}
        // getJSONArray throws first for a missing or non-array right_part. The flag is set only
        // once parseList has returned.
        try { this.rightPart = YkBase.parseList(obj.getJSONArray("right_part"), ModeboxPart.class, isResource, this.isNested());   this.hasRightPart = true; } catch (JSONException e) {}
        try { this.title       = obj.getString("title");                this.hasTitle = true; } catch (JSONException e) {}
        try { this.subTitle         = obj.getString("sub_title");              this.hasSubTitle = true; } catch (JSONException e) {}
        try { this.leftPart = YkBase.parseList(obj.getJSONArray("left_part"), ModeboxPart.class, isResource, this.isNested());   this.hasLeftPart = true; } catch (JSONException e) {}
    }

    public ArrayList<ModeboxPart> getRightPart() {
        return rightPart;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public ArrayList<ModeboxPart> getLeftPart() {
        return leftPart;
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder("=== class ModeboxContent ===\n");

        if ( hasAction && action!=null)                        { buff.append("action: "+action+"\n"); }
        if ( hasPicUrl && picUrl!=null)                        { buff.append("pic_url: "+picUrl+"\n"); }
        // Only the list size and the first part are printed. A list of 4 gives its size line and
        // one nested ModeboxPart dump between markers.
        if ( hasRightPart && rightPart!=null)
        {
            buff.append("right_part<class ModeboxPrt> size: "+rightPart.size()+"\n");
            if (rightPart.size()>0) {
                buff.append("--- the first ModeboxPrt begin ---\n");

                buff.append(rightPart.get(0).toString()+"\n");


                buff.append("--- the first ModeboxPrt end -----\n");
            }
        }
        if ( hasTitle && title!=null)                  { buff.append("title: "+title+"\n"); }
        if ( hasSubTitle && subTitle!=null)                 { buff.append("sub_title: "+subTitle+"\n"); }
        if ( hasLeftPart && leftPart!=null)
        {
            buff.append("left_part<class ModeboxPrt> size: "+leftPart.size()+"\n");
            if (leftPart.size()>0) {
                buff.append("--- the first ModeboxPrt begin ---\n");

                buff.append(leftPart.get(0).toString()+"\n");


                buff.append("--- the first ModeboxPrt end -----\n");
            }
        }

        // trim removes the newline after the last line appended.
        return buff.toString().trim();
    }
}
