/*
 * Models a brand as the server sends it, with every field paired to a has-flag that marks it as
 * received. fromJson parses keys one by one, including the image url list and the products list.
 * toJson and toString emit only flagged fields, mergeFrom overlays another Brand's flagged fields
 * onto this one, and reset clears the server fields. The public fields hold screen state that none
 * of these methods read or write.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A brand (shop): names, logo and images, tags, counters and its products, plus the list state
 * the screens keep on it.
 */
public class Brand extends YkBase {

    private static final long serialVersionUID = 3190557722841902376L;

    /**
     * Like every server value here, id means something only while its flag is true, because reset
     * leaves 0 or a default that would otherwise look like real data.
     */
    private long id;
    private boolean hasId = false;
    
    private String code;
    private boolean hasCode = false;
    
    private String name;
    private boolean hasName = false;
    
    private String subtitle;
    private boolean hasSubtitle = false;
    
    private String shopTitle;
    private boolean hasShopTitle = false;
    
    private String description;
    private boolean hasDescription = false;
    
    private String logoUrl;
    private boolean hasLogoUrl = false;
    
    /**
     * Null after reset and until image_urls is parsed or merged, so callers of getImageUrls must
     * handle null.
     */
    private ArrayList<String> imageUrls;
    private boolean hasImageUrls = false;
    
    private String tags;
    private boolean hasTags = false;
    
    private long createdTime;
    private boolean hasCreatedTime = false;
    
    private long favoriteCount;
    private boolean hasFavoriteCount = false;
    
    private long productCount;
    private boolean hasProductCount = false;
    
    /**
     * Filled by parseList from the products array with ProductItem elements, and null until then.
     */
    private ArrayList<ProductItem> products;
    private boolean hasProducts = false;
    
    /**
     * Boxed Boolean, so toString tests for null as well as the flag.
     */
    private Boolean isFavorite;
    private boolean hasIsFavorite = false;
    
    private Boolean isSelected;
    private boolean hasIsSelected = false;
    
    /** UI state, not parsed */
    public boolean favorite = false;
    /**
     * None of these public fields is cleared by reset, written by toJson or copied by mergeFrom,
     * so they keep their values across a reparse of the same object.
     */
    public boolean selected = false;
    public boolean isNew = false;
    public boolean incomplete = false;
    public boolean needReload = false;
    public int index = 0;
    
    @Override
    public BaseEntity asBase() {
        // Brand has no nested objects to create, so asBase simply hands back this instance.
        return self();
    }
    
    @Override
    public void reset() {
        // Flags drop together with values, so afterwards toJson writes an empty object and a merge
        // from this instance copies nothing.
        id = 0L;
        hasId = false;
        code = DEFAULT_STRING;
        hasCode = false;
        name = DEFAULT_STRING;
        hasName = false;
        subtitle = DEFAULT_STRING;
        hasSubtitle = false;
        shopTitle = DEFAULT_STRING;
        hasShopTitle = false;
        description = DEFAULT_STRING;
        hasDescription = false;
        logoUrl = DEFAULT_STRING;
        hasLogoUrl = false;
        // Lists go back to null rather than to empty lists, so getImageUrls and getProducts can
        // return null after reset.
        imageUrls = null;
        hasImageUrls = false;
        tags = DEFAULT_STRING;
        hasTags = false;
        createdTime = 0L;
        hasCreatedTime = false;
        favoriteCount = 0L;
        hasFavoriteCount = false;
        productCount = 0L;
        hasProductCount = false;
        products = null;
        hasProducts = false;
        isFavorite = DEFAULT_BOOLEAN;
        hasIsFavorite = false;
        isSelected = DEFAULT_BOOLEAN;
        hasIsSelected = false;
    }
    
    public Brand self() {
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        // Each key sits in its own try, so a failing put skips only that key, and the output keys
        // follow the field order.
        try { if(hasId) json.put("id", id); } catch (JSONException e) {}
        try { if(hasCode) json.put("code", code); } catch (JSONException e) {}
        try { if(hasName) json.put("name", name); } catch (JSONException e) {}
        try { if(hasSubtitle) json.put("subtitle", subtitle); } catch (JSONException e) {}
        try { if(hasShopTitle) json.put("shop_title", shopTitle); } catch (JSONException e) {}
        try { if(hasDescription) json.put("description", description); } catch (JSONException e) {}
        try { if(hasLogoUrl) json.put("logo_url", logoUrl); } catch (JSONException e) {}
        // Lists are turned into JSON through listToJson rather than put as Java lists.
        try { if(hasImageUrls) json.put("image_urls", listToJson(imageUrls)); } catch (JSONException e) {}
        try { if(hasTags) json.put("tags", tags); } catch (JSONException e) {}
        try { if(hasCreatedTime) json.put("created_time", createdTime); } catch (JSONException e) {}
        try { if(hasFavoriteCount) json.put("favorite_count", favoriteCount); } catch (JSONException e) {}
        try { if(hasProductCount) json.put("product_count", productCount); } catch (JSONException e) {}
        try { if(hasProducts) json.put("products", listToJson(products)); } catch (JSONException e) {}
        try { if(hasIsFavorite) json.put("is_favorite", isFavorite); } catch (JSONException e) {}
        try { if(hasIsSelected) json.put("is_selected", isSelected); } catch (JSONException e) {}
        
        return json;
    }
    
    /**
     * Copies only the fields that are set on the other object; the rest keep their values.
     */
    public Brand mergeFrom(BaseEntity other) {
        // Returns at once for null or for itself. Any other argument must be a Brand, or the cast
        // throws ClassCastException.
        if(other == null || this == other) return this;
        Brand src = (Brand) other;
        // A value is taken only when the source flag is set, so an unset source field never blanks
        // a set one. For example, merging a source that has only name set changes name and leaves
        // id, code and everything else alone.
        if(src.hasId) { id = src.id; hasId = true; }
        if(src.hasCode) { code = src.code; hasCode = true; }
        if(src.hasName) { name = src.name; hasName = true; }
        if(src.hasSubtitle) { subtitle = src.subtitle; hasSubtitle = true; }
        if(src.hasShopTitle) { shopTitle = src.shopTitle; hasShopTitle = true; }
        if(src.hasDescription) { description = src.description; hasDescription = true; }
        if(src.hasLogoUrl) { logoUrl = src.logoUrl; hasLogoUrl = true; }
        // Lists are assigned by reference, so both brands then share one ArrayList and a change
        // made through either is seen by both.
        if(src.hasImageUrls) { imageUrls = src.imageUrls; hasImageUrls = true; }
        if(src.hasTags) { tags = src.tags; hasTags = true; }
        if(src.hasCreatedTime) { createdTime = src.createdTime; hasCreatedTime = true; }
        if(src.hasFavoriteCount) { favoriteCount = src.favoriteCount; hasFavoriteCount = true; }
        if(src.hasProductCount) { productCount = src.productCount; hasProductCount = true; }
        if(src.hasProducts) { products = src.products; hasProducts = true; }
        if(src.hasIsFavorite) { isFavorite = src.isFavorite; hasIsFavorite = true; }
        if(src.hasIsSelected) { isSelected = src.isSelected; hasIsSelected = true; }
        // Returns this so the call can be chained.
        return this;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        // parseBase decides whether the shared base fields are read, and the same flag is handed
        // on to the nested list parsing below.
        if(parseBase) super.parseBase(json);
        
        // Each key is read in its own try. A missing or wrongly typed key throws, and the empty
        // catch keeps the old value and flag, so keys absent from this JSON keep earlier values.
        try { id = json.getLong("id"); hasId = true; } catch (JSONException e) {}
        try { code = json.getString("code"); hasCode = true; } catch (JSONException e) {}
        try { name = json.getString("name"); hasName = true; } catch (JSONException e) {}
        try { subtitle = json.getString("subtitle"); hasSubtitle = true; } catch (JSONException e) {}
        try { shopTitle = json.getString("shop_title"); hasShopTitle = true; } catch (JSONException e) {}
        try { description = json.getString("description"); hasDescription = true; } catch (JSONException e) {}
        try { logoUrl = json.getString("logo_url"); hasLogoUrl = true; } catch (JSONException e) {}
        // Elements are read as String. A value that is not an array throws before assignment and
        // leaves the old list and flag in place.
        try { imageUrls = parseList(json.getJSONArray("image_urls"), String.class, parseBase, isNested()); hasImageUrls = true; } catch (JSONException e) {}
        try { tags = json.getString("tags"); hasTags = true; } catch (JSONException e) {}
        try { createdTime = json.getLong("created_time"); hasCreatedTime = true; } catch (JSONException e) {}
        try { favoriteCount = json.getLong("favorite_count"); hasFavoriteCount = true; } catch (JSONException e) {}
        try { productCount = json.getLong("product_count"); hasProductCount = true; } catch (JSONException e) {}
        // Each element of products becomes a ProductItem, parsed with this call's parseBase and
        // this object's isNested().
        try { products = parseList(json.getJSONArray("products"), ProductItem.class, parseBase, isNested()); hasProducts = true; } catch (JSONException e) {}
        // Accepts a JSON boolean, then a number where above 0 means true (1 gives true, 0 gives
        // false), then the value's string form passed to TruthParser.isTruthy. The flag stays
        // false only when the key is absent.
        try { isFavorite = json.getBoolean("is_favorite"); hasIsFavorite = true; } catch (JSONException e) {
            try { isFavorite = (json.getInt("is_favorite") <= 0 ? false : true); hasIsFavorite = true; } catch (JSONException e1) {
                try { isFavorite = TruthParser.isTruthy("" + json.get("is_favorite")); hasIsFavorite = true; } catch (JSONException e2) {} } }
        // is_selected goes through the same three-step fallback as is_favorite.
        try { isSelected = json.getBoolean("is_selected"); hasIsSelected = true; } catch (JSONException e) {
            try { isSelected = (json.getInt("is_selected") <= 0 ? false : true); hasIsSelected = true; } catch (JSONException e1) {
                try { isSelected = TruthParser.isTruthy("" + json.get("is_selected")); hasIsSelected = true; } catch (JSONException e2) {} } }
    }
    
    public long getId() {
        return id;
    }
    
    /**
     * Raises the flag as well, so the new id is written by toJson and copied by mergeFrom.
     */
    public void setId(long id) {
        this.id = id;
        hasId = true;
    }
    
    public String getCode() {
        return code;
    }
    
    public String getName() {
        return name;
    }
    
    public String getSubtitle() {
        return subtitle;
    }
    
    public String getShopTitle() {
        return shopTitle;
    }
    
    public String getDescription() {
        return description;
    }
    
    public String getLogoUrl() {
        return logoUrl;
    }
    
    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }
    
    public String getTags() {
        return tags;
    }
    
    public long getCreatedTime() {
        return createdTime;
    }
    
    public long getFavoriteCount() {
        return favoriteCount;
    }
    
    /**
     * Raises the flag as well, so a count set here appears in toJson and is carried over by
     * mergeFrom.
     */
    public void setFavoriteCount(long favoriteCount) {
        this.favoriteCount = favoriteCount;
        hasFavoriteCount = true;
    }
    
    public long getProductCount() {
        return productCount;
    }
    
    public ArrayList<ProductItem> getProducts() {
        return products;
    }
    
    /**
     * Returns the parsed is_favorite, which can be null; the public favorite field is separate and
     * not consulted.
     */
    public Boolean getIsFavorite() {
        return isFavorite;
    }
    
    /**
     * Returns the parsed is_selected, not the public selected field.
     */
    public Boolean getSelected() {
        return isSelected;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class Brand ===\n");
        if(hasId) s.append("id: " + id + "\n");
        // String fields need both a non-null value and the flag, while primitive fields such as id
        // need only the flag.
        if(code != null && hasCode) s.append("code: " + code + "\n");
        if(name != null && hasName) s.append("name: " + name + "\n");
        if(subtitle != null && hasSubtitle) s.append("subtitle: " + subtitle + "\n");
        if(shopTitle != null && hasShopTitle) s.append("shop_title: " + shopTitle + "\n");
        if(description != null && hasDescription) s.append("description: " + description + "\n");
        if(logoUrl != null && hasLogoUrl) s.append("logo_url: " + logoUrl + "\n");
        // Lists print only their size, such as "image_urls size: 3", never their contents.
        if(imageUrls != null && hasImageUrls) s.append("image_urls size: " + imageUrls.size() + "\n");
        if(tags != null && hasTags) s.append("tags: " + tags + "\n");
        if(hasCreatedTime) s.append("created_time: " + createdTime + "\n");
        if(hasFavoriteCount) s.append("favorite_count: " + favoriteCount + "\n");
        if(hasProductCount) s.append("product_count: " + productCount + "\n");
        if(products != null && hasProducts) s.append("products size: " + products.size() + "\n");
        if(isFavorite != null && hasIsFavorite) s.append("is_favorite: " + isFavorite + "\n");
        if(isSelected != null && hasIsSelected) s.append("is_selected: " + isSelected + "\n");
        // trim removes the final newline.
        return s.toString().trim();
    }
}
