/*
 * Holds one outfit category as read from or written to JSON: a highlight picture URL, a picture
 * URL, a title and a list of ProductItem entries. Each value has a companion boolean flag.
 * fromJson sets a flag only when its key is read, and toJson and toString emit only flagged
 * values. reset clears values and flags, so the object reproduces just the keys it actually
 * received.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OutfitCategory extends YkBase {
    private static final long serialVersionUID = 3833627558680758462L;
    
	/**
	 * Each value field is paired with an xxxSet flag that records whether it was parsed. The
	 * flags, not null checks, decide what toJson writes.
	 */
	private String highlightPicUrl;
	private boolean highlightPicUrlSet = false;
	private String picUrl;
	private boolean picUrlSet = false;
	private String title;
	private boolean titleSet = false;
	private ArrayList<ProductItem> products;
	private boolean productsSet = false;
	
	
	@Override
	public BaseEntity asBase() {
		return getSelf();
	}

	@Override
	public void reset() {
		
		highlightPicUrl = DEFAULT_STRING;
		highlightPicUrlSet = false;
		picUrl = DEFAULT_STRING;
		picUrlSet = false;
		title = DEFAULT_STRING;
		titleSet = false;
		// The list is nulled rather than emptied, so getProducts returns null after reset until
		// fromJson reads a products array.
		products = null;
		productsSet = false;
		
	}

	public OutfitCategory getSelf() {
		return this;
	}
	
	
	@Override
	public JSONObject toJson() {
		final JSONObject json = new JSONObject();
        // Each put sits in its own try, so an exception on one key does not stop the remaining
        // keys from being written.
        try {if (highlightPicUrlSet) {json.put("category_hghlight_pic_url", highlightPicUrl);} } catch (JSONException e) {}
        try {if (picUrlSet) {json.put("category_pic_url", picUrl);} } catch (JSONException e) {}
        try {if (titleSet) {json.put("category_title", title);} } catch (JSONException e) {}
        try {if (productsSet) {json.put("products", listToJson(products));} } catch (JSONException e) {}
        return json;
	}

	@Override
	public void fromJson(JSONObject jsonObj, boolean parseBaseFirst) {
	    // The superclass parseBase runs before this class's keys only when parseBaseFirst is true.
	    if (parseBaseFirst) {
	        super.parseBase(jsonObj);
	    }
	    // A key absent from jsonObj makes the getter throw JSONException, which leaves that field
	    // and its flag as they were. fromJson does not reset first, so earlier values survive a
	    // partial parse.
	    try {highlightPicUrl = jsonObj.getString("category_hghlight_pic_url"); highlightPicUrlSet = true;} catch (JSONException e) {}
	    try {picUrl = jsonObj.getString("category_pic_url"); picUrlSet = true;} catch (JSONException e) {}
	    try {title = jsonObj.getString("category_title"); titleSet = true;} catch (JSONException e) {}
	    // parseBaseFirst and this object's isNested value are passed through to parseList for the
	    // ProductItem children. The flag is set only if the array is read and parsed without a
	    // JSONException.
	    try {products = parseList(jsonObj.getJSONArray("products"), ProductItem.class, parseBaseFirst, this.isNested()); productsSet = true;} catch (JSONException e) {}
	}
	
	public String getHighlightPicUrl() {
		return highlightPicUrl;
	}
	
	public String getPicUrl() {
		return picUrl;
	}
	
	public String getTitle() {
		return title;
	}
	
	public ArrayList<ProductItem> getProducts() {
		return products;
	}
	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class ActivityContentDataOutfitCat ===\n");
	    if (highlightPicUrlSet && highlightPicUrl != null) {
	        sb.append("category_hghlight_pic_url: " + highlightPicUrl + "\n");
	    }
	    if (picUrlSet && picUrl != null) {
	        sb.append("category_pic_url: " + picUrl + "\n");
	    }
	    if (titleSet && title != null) {
	        sb.append("category_title: " + title + "\n");
	    }
	    // Only the list size and the first product are printed; for example, a three-item list
	    // yields the size line with 3 and one nested product block.
	    if (productsSet && products != null) {
	        sb.append("products<class Product> size: " + products.size() + "\n");
	        if (products.size() > 0) {
	            sb.append("--- the first Product begin ---\n");
	            sb.append(products.get(0).toString() + "\n");
	            sb.append("--- the first Product end -----\n");
	        }
	    }
		// trim drops the trailing newline left by the last appended line.
		return sb.toString().trim();
	}
}
