/*
 * Models one layout box whose content_data object is read as one of two content types, chosen by
 * content_type. fromJson reads content_type before content_data because the type decides which
 * parse is enabled: 0 or 3 for ModeboxContentProduct, 1 or 2 for ModeboxContent. self, reached
 * through asBase, makes sure both content objects exist by creating empty ones when null, without
 * touching their has-flags.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Modebox extends YkBase {
    private static final long serialVersionUID = 2033015402881653797L;

    private long id;
    private boolean hasId = false;

    private long contentType;
    private boolean hasContentType = false;

    private ModeboxContentProduct productContent;
    private boolean hasProductContent =false;

    private ModeboxContent detailContent;
    private boolean hasDetailContent =false;

    private String urlType;
    private boolean hasUrlType = false;

    @Override
    public BaseEntity asBase() {
        return this.self();
    }

    @Override
    public void reset() {
        id          = 0;
        hasId         = false;

        // -1 matches none of the types 0 to 3, so after reset neither content parse is enabled
        // until content_type is read.
        contentType = -1;
        hasContentType = false;

        productContent = null;
        hasProductContent = false;

        detailContent=null;
        hasDetailContent=false;

        urlType = DEFAULT_STRING;
        hasUrlType = false;
    }

    public Modebox self() {
        // Fills in empty child objects so callers of asBase can reach both without null checks.
        // The has-flags stay false, so toJson and toString still leave these fresh objects out.
        if (productContent == null) {
            productContent = new ModeboxContentProduct();
            productContent.self();
        } else productContent.self();

        if (detailContent == null) {
            detailContent = new ModeboxContent();
            detailContent.self();
        } else detailContent.self();

        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();

        try { if ( hasId )             { obj.put("id"        , this.id); } } catch (JSONException e) {}
        try { if ( hasContentType )    { obj.put("content_type"        , this.contentType); } } catch (JSONException e) {}
        // Both content branches write under the same key, content_data. When both flags are set,
        // the detail put on the next line replaces this one.
        try { if ( hasProductContent && productContent != null ) { obj.put("content_data"        , this.productContent.toJson()); } } catch (JSONException e) {}
        try { if ( hasDetailContent && detailContent != null ) { obj.put("content_data"        , this.detailContent.toJson()); } } catch (JSONException e) {}
        try { if ( hasUrlType )        { obj.put("url_type"  , this.urlType); } } catch (JSONException e) {}

        return obj;
    }


    @Override
    public void fromJson(JSONObject obj, boolean isResource) {
        if (isResource) super.parseBase(obj);

        try { this.id                 = obj.getLong("id");                       this.hasId = true; } catch (JSONException e) {}
        // Must run before the content_data parses below, which test contentType. If content_type
        // is missing, whatever value the field already holds decides the parse.
        try { this.contentType        = obj.getLong("content_type");             this.hasContentType = true; } catch (JSONException e) {}
        // content_data holds product content for types 0 and 3, detail content for types 1 and 2
        try { this.productContent     = YkBase.parseIfEnabled(obj.getJSONObject("content_data"),ModeboxContentProduct.class, isResource, this.isNested(),(this.contentType == 0 || this.contentType == 3));                                this.hasProductContent = true;
            } catch (JSONException e) {}
        // Types 1 and 2 enable the detail parse; the has-flag is set only when content_data is an
        // object and parsing was enabled.
        try { this.detailContent      = YkBase.parseIfEnabled(obj.getJSONObject("content_data"),ModeboxContent.class, isResource, this.isNested(), (this.contentType == 2 || this.contentType == 1));
                                this.hasDetailContent = (this.contentType == 2 || this.contentType == 1);
        } catch (JSONException e) {}
        try { this.urlType            = obj.getString("url_type");               this.hasUrlType = true; } catch (JSONException e) {}
    }
    /**
     * Returns -1 after reset when no type has been read.
     */
    public long getContentType() {
        return contentType;
    }

    /**
     * Not null once self or asBase has run, but it may be an empty object whose has-flag is false.
     */
    public ModeboxContentProduct getProductContent() {
        return productContent;
    }

    public ModeboxContent getDetailContent() {
        return detailContent;
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder("=== class Modebox ===\n");

        if ( hasId )                    { buff.append("id: "+id+"\n"); }
        if ( hasContentType )            { buff.append("content_type: "+contentType+"\n"); }
        // Printed between markers labelled ModeboxContentp, the same label
        // ModeboxContentProduct.toString puts in its own header.
        if ( productContent !=null && hasProductContent )
        {
            buff.append("--- the class ModeboxContentp begin ---\n");

            buff.append(productContent.toString()+"\n");

            buff.append("--- the class ModeboxContentp end -----\n");

        }
        if ( detailContent !=null && hasDetailContent )
        {
            buff.append("--- the class ModeboxContent begin ---\n");

            buff.append(detailContent.toString()+"\n");

            buff.append("--- the class ModeboxContent end -----\n");

        }
        if ( hasUrlType && urlType !=null)                 { buff.append("url_type: "+urlType+"\n"); }

        return buff.toString().trim();
    }

}
