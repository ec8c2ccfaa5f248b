/*
 * Models a paged product listing: counts, page size, next and previous cursors, a list of
 * OrderItem under objects, a list of ProductItem under _products, display scaling, titles and
 * several numeric codes. Each field pairs with a has-flag; fromJson raises it only on a successful
 * read, toJson and toString emit only flagged fields, and reset clears values with their flags.
 * Two input keys are chosen through optFirstString, and is_section accepts several value types.
 * SectionProductList extends this class and rewrites objects through getObjects and setObjects.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表示一组商品列表
 *
 */
public class ProductList extends YkBase {
	private static final long serialVersionUID = -6099137268148925974L;

	public ProductList() {
	}
	@Override
	public BaseEntity asBase() {
		// Returns this after initDisplayScale has made sure displayScale exists.
		return initDisplayScale();
	}
	@Override
	public void reset() {
		this.productsCount = 0;
		this.hasProductsCount = false;
		this.pageCount = 0;
		this.hasPageCount = false;
		this.pageSize = 0;
		this.hasPageSize = false;
		this.nextCursor = 0;
		this.hasNextCursor = false;
		// Lists reset to null rather than empty, so getObjects and getProducts return null
		// afterwards.
		this.objects = null;
		this.hasObjects = false;
		this.products = null;
		this.hasProducts = false;
		this.title = DEFAULT_STRING;
		this.hasTitle = false;
		this.subtitle = DEFAULT_STRING;
		this.hasSubtitle = false;
		this.previousCursor = 0;
		this.hasPreviousCursor = false;
		this.displayScale = null;
		this.hasDisplayScale = false;
		this.source = DEFAULT_STRING;
		this.hasSource = false;
		this.status = 0;
		this.hasStatus = false;
		this.productType = 0;
		this.hasProductType = false;
		this.actionType = 0;
		this.hasActionType = false;
		this.isSection = DEFAULT_BOOLEAN;
		this.hasSection = false;
		this.currentSortId = 0;
		this.hasCurrentSortId = false;
		this.nowMinute = 0;
		this.hasNowMinute = false;
	}

	private boolean hasNowMinute = false;
	private long nowMinute; // now_minute
	private boolean hasCurrentSortId = false;
	private long currentSortId; // current_sort_id
	private boolean hasProductsCount = false;
	private long productsCount; // products_count
	private boolean hasPageCount = false;
	private long pageCount; // page_count 
	private boolean hasPageSize = false;
	private long pageSize; // page_size 
	private boolean hasNextCursor = false;
	private long nextCursor; // next_cursor
	private boolean hasObjects = false;
	/**
	 * Filled only from the objects key on input; SectionProductList can rebuild it from products.
	 */
	private ArrayList<OrderItem> objects; // objects
	private boolean hasProducts = false;
	/**
	 * Written under _products on output, whichever key it was read from.
	 */
	private ArrayList<ProductItem> products; // _products
	private boolean hasTitle = false;
	private String title; // title
	private boolean hasSubtitle = false;
	private String subtitle; // subtitle
	private boolean hasPreviousCursor = false;
	private long previousCursor; // previous_cursor
	private boolean hasDisplayScale = false;
	private DisplayScale displayScale; // display_scale
	private boolean hasSource = false;
	private String source; // source
	private boolean hasStatus = false;
	private long status; // status
	private boolean hasProductType = false;
	private long productType; // product_type
	private boolean hasActionType = false;
	private long actionType; // action_type 
	private boolean hasSection = false;
	/**
	 * A boxed Boolean reset to DEFAULT_BOOLEAN; toString prints it only when non-null and flagged.
	 */
	private Boolean isSection; // is_section
	
	/**
	 * Ensures displayScale is non-null and calls self on it, then returns this. hasDisplayScale is
	 * left as it was, so a scale created here stays out of toJson and toString until fromJson sets
	 * the flag.
	 */
	public ProductList initDisplayScale() {
		if (this.displayScale == null)
		{
			displayScale = new DisplayScale();
			displayScale.self();
		}
		else
		{
			displayScale.self();
		}
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject __json_object = new JSONObject();
		// Each put has its own try, so one failure doesn't stop later keys.
		try { if (hasProductsCount) __json_object.put("products_count", productsCount); } catch (JSONException e) {}
		try { if (hasPageCount) __json_object.put("page_count", pageCount); } catch (JSONException e) {}
		try { if (hasPageSize) __json_object.put("page_size", pageSize); } catch (JSONException e) {}
		try { if (hasNextCursor) __json_object.put("next_cursor", nextCursor); } catch (JSONException e) {}
		// Lists go through listToJson whenever their flag is set.
		try { if (hasObjects) __json_object.put("objects", listToJson(objects)); } catch (JSONException e) {}
		try { if (hasProducts) __json_object.put("_products", listToJson(products)); } catch (JSONException e) {}
		try { if (hasTitle) __json_object.put("title", title); } catch (JSONException e) {}
		try { if (hasSubtitle) __json_object.put("subtitle", subtitle); } catch (JSONException e) {}
		try { if (hasPreviousCursor) __json_object.put("previous_cursor", previousCursor); } catch (JSONException e) {}
		try { if (hasDisplayScale && displayScale != null) __json_object.put("display_scale", displayScale.toJson()); } catch (JSONException e) {}
		try { if (hasSource) __json_object.put("source", source); } catch (JSONException e) {}
		try { if (hasStatus) __json_object.put("status", status); } catch (JSONException e) {}
		try { if (hasProductType) __json_object.put("product_type", productType); } catch (JSONException e) {}
		try { if (hasActionType) __json_object.put("action_type", actionType); } catch (JSONException e) {}
		try { if (hasSection) __json_object.put("is_section", isSection); } catch (JSONException e) {}
		try { if (hasCurrentSortId) __json_object.put("current_sort_id", currentSortId); } catch (JSONException e) {}
		try { if (hasNowMinute) __json_object.put("now_minute", nowMinute); } catch (JSONException e) {}
		return __json_object;
	}
	@Override
	public void fromJson(JSONObject __json_object, boolean __nested) {
		// When __nested is true the inherited fields are parsed first; each key below that is
		// missing or of the wrong type throws a swallowed JSONException, leaving the old value and
		// flag.
		if (__nested) { super.parseBase(__json_object); }
		// The key given to getLong is whatever optFirstString returns for the candidates
		// products_count and count; the flag rises only if that key holds a number.
		try { productsCount = __json_object.getLong(optFirstString(__json_object, "products_count", "count")); hasProductsCount = true; } catch (JSONException e) {}
		try { pageCount = __json_object.getLong("page_count"); hasPageCount = true; } catch (JSONException e) {}
		try { pageSize = __json_object.getLong("page_size"); hasPageSize = true; } catch (JSONException e) {}
		try { nextCursor = __json_object.getLong("next_cursor"); hasNextCursor = true; } catch (JSONException e) {}
		// parseList receives the caller's __nested and this object's isNested(); a non-array value
		// leaves objects and its flag unchanged.
		try { objects = parseList(__json_object.getJSONArray("objects"), OrderItem.class, __nested, this.isNested()); hasObjects = true; } catch (JSONException e) {}
		// The array key is chosen by optFirstString from _products and products, while toJson
		// always writes _products.
		try { products = parseList(__json_object.getJSONArray(optFirstString(__json_object, "_products", "products")), ProductItem.class, __nested, this.isNested()); hasProducts = true; } catch (JSONException e) {}
		try { title = __json_object.getString("title"); hasTitle = true; } catch (JSONException e) {}
		try { subtitle = __json_object.getString("subtitle"); hasSubtitle = true; } catch (JSONException e) {}
		try { previousCursor = __json_object.getLong("previous_cursor"); hasPreviousCursor = true; } catch (JSONException e) {}
		try { displayScale = parseObject(__json_object.getJSONObject("display_scale"), DisplayScale.class, __nested, this.isNested()); hasDisplayScale = true; } catch (JSONException e) {}
		try { source = __json_object.getString("source"); hasSource = true; } catch (JSONException e) {}
		try { status = __json_object.getLong("status"); hasStatus = true; } catch (JSONException e) {}
		try { productType = __json_object.getLong("product_type"); hasProductType = true; } catch (JSONException e) {}
		try { actionType = __json_object.getLong("action_type"); hasActionType = true; } catch (JSONException e) {}
		// Three readings are tried in turn: getBoolean, then getInt counted as true when above 0,
		// then TruthParser.isTruthy on the value's text. For example is_section 2 fails
		// getBoolean, passes getInt and becomes true, while -1 becomes false; a missing key fails
		// all three because get throws, leaving the flag down.
		try { isSection = __json_object.getBoolean("is_section"); hasSection = true; } catch (JSONException e) {try{ isSection = __json_object.getInt("is_section")>0; hasSection = true; }catch (JSONException e2) {try{ isSection = TruthParser.isTruthy(""+__json_object.get("is_section")); hasSection = true; }catch(JSONException e3){}}}
		try { currentSortId = __json_object.getLong("current_sort_id"); hasCurrentSortId = true; } catch (JSONException e) {}
		try { nowMinute = __json_object.getLong("now_minute"); hasNowMinute = true; } catch (JSONException e) {}
	}

	public long getNextCursor() {
		return nextCursor;
	}

	/**
	 * Returns the stored list itself; changes made to it are seen by this object without calling
	 * setObjects.
	 */
	public ArrayList<OrderItem> getObjects() {
		return objects;
	}
	/**
	 * Raises hasObjects too, so the list, even an empty one, is written by toJson.
	 */
	public void setObjects(ArrayList<OrderItem> objects) {
		this.objects = objects;
		this.hasObjects = true;
	}

	public ArrayList<ProductItem> getProducts() {
		return products;
	}

	public DisplayScale getDisplayScale() {
		return displayScale;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		// Each list prints its size and then only its first element, if any.
		s.append("=== class Producklist_ ===\n");
		if (hasProductsCount) s.append("products_count: " + productsCount + "\n");
		if (hasPageCount) s.append("page_count: " + pageCount + "\n");
		if (hasPageSize) s.append("page_size: " + pageSize + "\n");
		if (hasNextCursor) s.append("next_cursor: " + nextCursor + "\n");
		if (objects != null && hasObjects) {s.append("objects<class Produck> size: " + objects.size() + "\n"); if(objects.size()>0){s.append("--- the first Produck begin ---\n"); s.append(objects.get(0).toString() + "\n"); s.append("--- the first Produck end -----\n");}}
		if (products != null && hasProducts) {s.append("_products<class Product> size: " + products.size() + "\n"); if(products.size()>0){s.append("--- the first Product begin ---\n"); s.append(products.get(0).toString() + "\n"); s.append("--- the first Product end -----\n");}}
		if (title != null && hasTitle) s.append("title: " + title + "\n");
		if (subtitle != null && hasSubtitle) s.append("subtitle: " + subtitle + "\n");
		if (hasPreviousCursor) s.append("previous_cursor: " + previousCursor + "\n");
		if (displayScale != null && hasDisplayScale) {s.append("--- the class DisplayScale begin ---\n"); s.append(displayScale.toString() + "\n"); s.append("--- the class DisplayScale end -----\n");}
		if (source != null && hasSource) s.append("source: " + source + "\n");
		if (hasStatus) s.append("status: " + status + "\n");
		if (hasProductType) s.append("product_type: " + productType + "\n");
		if (hasActionType) s.append("action_type: " + actionType + "\n");
		if (isSection != null && hasSection) s.append("is_section: " + isSection + "\n");
		if (hasCurrentSortId) s.append("current_sort_id: " + currentSortId + "\n");
		if (hasNowMinute) s.append("now_minute: " + nowMinute + "\n");
		return s.toString().trim();
	}
}
