/*
 * Holds one page of a product listing read from JSON: cursors for the next and previous page, a
 * list of ProductItem, counts, titles, a status and a DisplayScale. Each value sits beside a
 * has-flag. fromJson sets a flag only after its key was read, and toJson and toString write only
 * flagged values, so keys absent on input stay absent on output. reset clears every value and
 * flag. asBase goes through prepare, so the base view always has a non-null DisplayScale.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductList2 extends YkBase {

    private static final long serialVersionUID = 3607337413069603634L;
	
	/**
	 * The flag tells a parsed 0 apart from the 0 that reset leaves, since the number alone cannot.
	 */
	private long nextCursor; // next_cursor
	private boolean hasNextCursor = false; 
	private long previousCursor; // previous_cursor
	private boolean hasPreviousCursor = false; 
	/**
	 * Null until a products array is parsed; an input of [] gives an empty list with hasProducts
	 * true.
	 */
	private ArrayList<ProductItem> products; // products
	private boolean hasProducts = false; 
	/**
	 * Filled from whichever of products_count or count the parse selects, but always written back
	 * under products_count.
	 */
	private long productsCount; // products_count | count
	private boolean hasProductsCount = false; 
	private String subtitle; // subtitle
	private boolean hasSubtitle = false; 
	private long pageSize; // page_size
	private boolean hasPageSize = false; 
	private String title; // title
	private boolean hasTitle = false; 
	private long pageCount; // page_count
	private boolean hasPageCount = false; 
	private String source; // source
	private boolean hasSource = false; 
	private long status; // status
	private boolean hasStatus = false; 
	/**
	 * Can be non-null while hasDisplayScale is false, once prepare has created one; toJson then
	 * leaves it out.
	 */
	private DisplayScale displayScale; // display_scale
	private boolean hasDisplayScale = false; 
	private long productType; // product_type
	private boolean hasProductType = false; 
	private long actionType; // action_type
	private boolean hasActionType = false; 
	
	@Override
	public BaseEntity asBase() {
		// Going through prepare means the returned view has a DisplayScale ready even when none
		// was parsed.
		return this.prepare();
	}

	@Override
	public void reset() {
		// Numbers go to 0, strings to DEFAULT_STRING and objects to null, and every flag is
		// cleared, so a toJson straight after this returns an empty object.
		nextCursor = 0; // next_cursor
		hasNextCursor = false; 
		previousCursor = 0; // previous_cursor
		hasPreviousCursor = false; 
		products = null; // products
		hasProducts = false; 
		productsCount = 0; // products_count | count
		hasProductsCount = false; 
		subtitle = DEFAULT_STRING; // subtitle
		hasSubtitle = false; 
		pageSize = 0; // page_size
		hasPageSize = false; 
		title = DEFAULT_STRING; // title
		hasTitle = false; 
		pageCount = 0; // page_count
		hasPageCount = false; 
		source = DEFAULT_STRING; // source
		hasSource = false; 
		status = 0; // status
		hasStatus = false; 
		displayScale = null; // display_scale
		hasDisplayScale = false; 
		productType = 0; // product_type
		hasProductType = false; 
		actionType = 0; // action_type
		hasActionType = false; 
	}
	
	/**
	 * Creates a DisplayScale when none exists and calls self() on it in both branches. It leaves
	 * hasDisplayScale as it was, so a scale created here is not serialized. Returns this for
	 * chaining.
	 */
	public ProductList2 prepare() {
		if (displayScale == null) {
			displayScale = new DisplayScale();
			displayScale.self();
		} else {
			displayScale.self();
		}
		return this;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		// Each key has its own try block, so a JSONException on one put drops only that key and
		// the rest are still written.
		try {
			if (this.hasNextCursor) {
				jo.put("next_cursor", this.nextCursor);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasPreviousCursor) {
				jo.put("previous_cursor", this.previousCursor);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasProducts) {
				// listToJson converts the ProductItem list; it is written whenever the flag is
				// set, even when the list is empty.
				jo.put("products", listToJson(this.products));
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasProductsCount) {
				// Always the products_count key, even when the value came in as count.
				jo.put("products_count", this.productsCount);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasSubtitle) {
				jo.put("subtitle", this.subtitle);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasPageSize) {
				jo.put("page_size", this.pageSize);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasTitle) {
				jo.put("title", this.title);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasPageCount) {
				jo.put("page_count", this.pageCount);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasSource) {
				jo.put("source", this.source);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasStatus) {
				jo.put("status", this.status);
			}
		} catch (JSONException jsone) {}
		try {
			// Needs both the flag and a non-null object, because prepare and reset can leave the
			// two out of step.
			if (this.hasDisplayScale && this.displayScale != null) {
				jo.put("display_scale", this.displayScale.toJson());
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasProductType) {
				jo.put("product_type", this.productType);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasActionType) {
				jo.put("action_type", this.actionType);
			}
		} catch (JSONException jsone) {}
		return jo;
	}

	@Override
	public void fromJson(JSONObject jo, boolean recursively) {
		// Base fields are parsed only in recursive mode; the same flag is passed on to the nested
		// parses below.
		if (recursively) {
			super.parseBase(jo);
		}
		// A key that is missing or unreadable throws before the flag line. That field and its flag
		// keep their earlier values, since fromJson does not reset first, and parsing goes on with
		// the next key.
		try {
			this.nextCursor = jo.getLong("next_cursor");
			this.hasNextCursor = true;
		} catch (JSONException jsone) {}
		try {
			this.previousCursor = jo.getLong("previous_cursor");
			this.hasPreviousCursor = true;
		} catch (JSONException jsone) {}
		try {
			// parseList builds one ProductItem per array element and passes on both recursively
			// and isNested().
			this.products = YkBase.parseList(jo.getJSONArray("products"), ProductItem.class, recursively, isNested());
			this.hasProducts = true;
		} catch (JSONException jsone) {}
		try {
			// optFirstString is given both candidate keys to choose which one to read. getLong
			// then reads that key, and a failure leaves the count and its flag as they were.
			this.productsCount = jo.getLong(optFirstString(jo, "products_count", "count"));
			this.hasProductsCount = true;
		} catch (JSONException jsone) {}
		try {
			this.subtitle = jo.getString("subtitle");
			this.hasSubtitle = true;
		} catch (JSONException jsone) {}
		try {
			this.pageSize = jo.getLong("page_size");
			this.hasPageSize = true;
		} catch (JSONException jsone) {}
		try {
			this.title = jo.getString("title");
			this.hasTitle = true;
		} catch (JSONException jsone) {}
		try {
			this.pageCount = jo.getLong("page_count");
			this.hasPageCount = true;
		} catch (JSONException jsone) {}
		try {
			this.source = jo.getString("source");
			this.hasSource = true;
		} catch (JSONException jsone) {}
		try {
			this.status = jo.getLong("status");
			this.hasStatus = true;
		} catch (JSONException jsone) {}
		try {
			// A display_scale object replaces any scale that prepare made earlier, and sets the
			// flag.
			this.displayScale = YkBase.parseObject(jo.getJSONObject("display_scale"), DisplayScale.class, recursively, isNested());
			this.hasDisplayScale = true;
		} catch (JSONException jsone) {}
		try {
			this.productType = jo.getLong("product_type");
			this.hasProductType = true;
		} catch (JSONException jsone) {}
		try {
			this.actionType = jo.getLong("action_type");
			this.hasActionType = true;
		} catch (JSONException jsone) {}
	}	

	public long getNextCursor() {
		return nextCursor;
	}

	public ArrayList<ProductItem> getProducts() {
		return products;
	}

	public DisplayScale getDisplayScale() {
		return displayScale;
	}

	public long getActionType() {
		return actionType;
	}

	@Override
	public String toString() {
		// Debug dump: a header line, then one line per flagged value. For products only the size
		// and the first item are shown, and DisplayScale's own text sits between marker lines. The
		// final trim removes the trailing newline.
		StringBuilder sb = new StringBuilder();
		sb.append("=== class Productlist ===\n");
		if (this.hasNextCursor) {
			sb.append("next_cursor: ").append(this.nextCursor).append("\n");
		}
		if (this.hasPreviousCursor) {
			sb.append("previous_cursor: ").append(this.previousCursor).append("\n");
		}
		if (this.hasProducts && this.products != null) {
			sb.append("products<class Product> size: ").append(this.products.size()).append("\n");
			// An empty list prints only its size, 0.
			if (this.products.size() > 0) {
				sb.append("--- the first Product begin ---\n");
				sb.append(this.products.get(0).toString()).append("\n");
				sb.append("--- the first Product end -----\n");
			}
		}
		if (this.hasProductsCount) {
			sb.append("products_count: ").append(this.productsCount).append("\n");
		}
		if (this.hasSubtitle && this.subtitle != null) {
			sb.append("subtitle: ").append(this.subtitle).append("\n");
		}
		if (this.hasPageSize) {
			sb.append("page_size: ").append(this.pageSize).append("\n");
		}
		if (this.hasTitle && this.title != null) {
			sb.append("title: ").append(this.title).append("\n");
		}
		if (this.hasPageCount) {
			sb.append("page_count: ").append(this.pageCount).append("\n");
		}
		if (this.hasSource && this.source != null) {
			sb.append("source: ").append(this.source).append("\n");
		}
		if (this.hasStatus) {
			sb.append("status: ").append(this.status).append("\n");
		}
		if (this.displayScale != null && this.hasDisplayScale) {
			sb.append("--- the class DisplayScale begin ---\n");
			sb.append(this.displayScale.toString()).append("\n");
			sb.append("--- the class DisplayScale end -----\n");
		}
		if (this.hasProductType) {
			sb.append("product_type: ").append(this.productType).append("\n");
		}
		if (this.hasActionType) {
			sb.append("action_type: ").append(this.actionType).append("\n");
		}
		return sb.toString().trim();
	}
	
}
