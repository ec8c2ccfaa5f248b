/*
 * Holds an activity's content block: a list of content elements, a recommended-products item, a
 * description and a list of outfits, each paired with a flag saying whether it was read. fromJson
 * fills a field and raises its flag only when that key reads without a JSONException. toJson and
 * toString then emit only flagged fields, so output mirrors what was parsed. reset clears values
 * and flags, and asBase goes through ensureRecommendProducts so the recommended-products item
 * exists.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityContentData extends YkBase {

    private static final long serialVersionUID = 4609470791393827300L;

    /**
     * Each field has a Set flag beside it. Within this class only fromJson raises these flags.
     */
    private ArrayList<ActivityContentElement> elements;
    private boolean elementsSet = false;

    private ActivityContentDataItem recommendProducts;
    private boolean recommendProductsSet = false;

    private String description;
    private boolean descriptionSet = false;

    private ArrayList<ActivityContentDataOutfit> outfits;
    private boolean outfitsSet = false;

    public ActivityContentData() {
    }

    @Override
    public BaseEntity asBase() {
        // Returns this after ensureRecommendProducts, so anything reached through asBase has a
        // non-null recommendProducts.
        return ensureRecommendProducts();
    }

    @Override
    public void reset() {

        elements = null;
        elementsSet = false;

        recommendProducts = null;
        recommendProductsSet = false;

        // Unlike the list and object fields, description goes back to DEFAULT_STRING rather than
        // null.
        description = DEFAULT_STRING;
        descriptionSet = false;

        outfits = null;
        outfitsSet = false;
    }

    /**
     * Creates the item when it is absent, calls initNested on it in both branches, then returns
     * this for chaining. It leaves recommendProductsSet alone, so an item made here stays out of
     * toJson and toString until fromJson supplies recommend_products.
     */
    public ActivityContentData ensureRecommendProducts() {

        if(recommendProducts == null) {
            recommendProducts = new ActivityContentDataItem();
            recommendProducts.initNested();
        }
        else {
            recommendProducts.initNested();
        }

        return this;
    }

    @Override
    public JSONObject toJson() {

        JSONObject b = new JSONObject();

        // Each field has its own try, so a JSONException from one put drops only that key while
        // the rest are still written.
        try {
            if(elementsSet) {
                b.put("elements", listToJson(elements));
            }
        }
        catch(JSONException e) {}

        try {
            if(recommendProductsSet && recommendProducts != null) {
                b.put("recommend_products", recommendProducts.toJson());
            }
        }
        catch(JSONException e) {}

        try {
            if(descriptionSet) {
                b.put("description", description);
            }
        }
        catch(JSONException e) {}

        try {
            if(outfitsSet) {
                b.put("outfits", listToJson(outfits));
            }
        }
        catch(JSONException e) {}
        return b;
    }

    @Override
    public void fromJson(JSONObject b, boolean nested) {

        if(nested) {
            super.parseBase(b);
        }

        try {
            // getJSONArray throws when the key is missing or not an array. The assignment is then
            // skipped, and the old list and its flag stay as they were. Absent keys are never
            // cleared, so call reset first for a fresh load.
            elements = parseList(
                b.getJSONArray("elements"),
                ActivityContentElement.class,
                nested, this.isNested());
            elementsSet = true;
        }
        catch(JSONException e) {}

        try {
            recommendProducts = parseObject(
                b.getJSONObject("recommend_products"),
                ActivityContentDataItem.class,
                nested, this.isNested());
            recommendProductsSet = true;
        }
        catch(JSONException e) {}

        try {
            description = b.getString("description");
            descriptionSet = true;
        }
        catch(JSONException e) {}

        try {
            outfits = parseList(
                b.getJSONArray("outfits"),
                ActivityContentDataOutfit.class,
                nested, this.isNested());
            outfitsSet = true;
        }
        catch(JSONException e) {}
    }


    // getters

    public ArrayList<ActivityContentElement> getElements() {
        return elements;
    }

    public ActivityContentDataItem getRecommendProducts() {
        return recommendProducts;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<ActivityContentDataOutfit> getOutfits() {
        return outfits;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        sb.append("=== class ActivityContentData ===\n");

        if(elements != null && elementsSet) {
            sb.append("elements<class ActivityContentDataElement> size: " + elements.size() + "\n");
            // Only the size and the first element are printed; for example, three elements give
            // "size: 3" followed by element 0.
            if(elements.size() > 0) {
                sb.append("--- the first ActivityContentDataElement begin ---\n");
                sb.append(elements.get(0).toString() + "\n");
                sb.append("--- the first ActivityContentDataElement end -----\n");
            }
        }
        if(recommendProducts != null && recommendProductsSet) {
            sb.append("--- the class ActivityContentDataItem begin ---\n");
            sb.append(recommendProducts.toString() + "\n");
            sb.append("--- the class ActivityContentDataItem end -----\n");
        }
        if(descriptionSet && description != null) {
            sb.append("description: " + description + "\n");
        }
        if(outfits != null && outfitsSet) {
            sb.append("outfits<class ActivityContentDataOutfit> size: " + outfits.size() + "\n");
            if(outfits.size() > 0) {
                sb.append("--- the first ActivityContentDataOutfit begin ---\n");
                sb.append(outfits.get(0).toString() + "\n");
                sb.append("--- the first ActivityContentDataOutfit end -----\n");
            }
        }

        // trim drops the final newline, so an object with nothing flagged prints just the header
        // line.
        return sb.toString().trim();
    }
}
