/*
 * Holds an activity content block (a list of ProductItem entries, a description, and a title
 * picture's width, height and URL) and moves it to and from JSON. Each field has a Set flag.
 * fromJson raises a flag only when its key reads without a JSONException, and toJson and toString
 * emit only flagged fields. Keys absent on input therefore stay absent on output. reset clears
 * values and flags together. asBase returns this object unchanged because initNested has nothing
 * to prepare.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityContentDataItem extends YkBase {
	private static final long serialVersionUID = -7824320090143690570L;
	
	// properties
	
	// product列表
	private ArrayList<ProductItem> items;
	/**
	 * Stays false until fromJson reads an "items" array, and toJson writes "items" only while this
	 * is true.
	 */
	private boolean itemsSet = false;
	
	// description
	private String description;
	private boolean descriptionSet = false;     
	
	// titlePicWidth
	private long titlePicWidth;
	private boolean titlePicWidthSet = false;
	
	// titlePicHeight
	private long titlePicHeight;
	private boolean titlePicHeightSet = false;
	
	// titlePicUrl
	private String titlePicUrl;
	private boolean titlePicUrlSet = false;
	
	public ActivityContentDataItem() {
	}
	
	@Override
	public BaseEntity asBase() {
		return initNested();
	}

	@Override
	public void reset() {
		items = null;
		itemsSet = false;
		description = DEFAULT_STRING;
		descriptionSet = false;
		titlePicWidth = 0L;
		titlePicWidthSet = false;
		titlePicHeight = 0L;
		titlePicHeightSet = false;
		titlePicUrl = DEFAULT_STRING;
		titlePicUrlSet = false;
	}

	public ActivityContentDataItem initNested() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if ( itemsSet ) {
				json.put("items", listToJson(items));
			}
		} catch ( JSONException e ) {}
		try {
			if ( descriptionSet ) {
					json.put("description", description);
			}
		} catch ( JSONException e ) {}
		try {
			if ( titlePicWidthSet ) {
				json.put("title_pic_width", titlePicWidth);
			}
		} catch ( JSONException e ) {}
		try {
			if ( titlePicHeightSet ) {
				json.put("title_pic_height", titlePicHeight);
			}
		} catch ( JSONException e ) {}
		try {
			if ( titlePicUrlSet ) {
				json.put("title_pic_url", titlePicUrl);
			}
		} catch ( JSONException e ) {}
		return json;
	}

	@Override
	public void fromJson(JSONObject json, boolean nested) {
		// parseBase is called only when nested is true.
		if ( nested ) {
			super.parseBase(json);
		}
		// Each key has its own try block, so a missing or mistyped key does not stop the keys
		// after it. A failed key leaves its field and flag as they were, and nothing here clears
		// values from an earlier call, so call reset first for a fresh parse.
		try {
			items = parseList(json.getJSONArray("items"), ProductItem.class, nested, isNested());
			itemsSet = true;
		} catch ( JSONException e ) {}
		try {
			description = json.getString("description");
			descriptionSet = true;
		} catch ( JSONException e ) {}
		try {
			// getLong throws before the assignment, so a non-numeric width leaves titlePicWidth
			// and titlePicWidthSet untouched.
			titlePicWidth = json.getLong("title_pic_width");
			titlePicWidthSet = true;
		} catch ( JSONException e ) {}
		try {
			titlePicHeight = json.getLong("title_pic_height");
			titlePicHeightSet = true;
		} catch ( JSONException e ) {}
		try {
			titlePicUrl = json.getString("title_pic_url");
			titlePicUrlSet = true;
		} catch ( JSONException e ) {}
	}
	
	public ArrayList<ProductItem> getItems() {
		return items;
	}

	public String getDescription() {
		return description;
	}

	public long getTitlePicWidth() {
		return titlePicWidth;
	}

	public long getTitlePicHeight() {
		return titlePicHeight;
	}
	
	public String getTitlePicUrl() {
		return titlePicUrl;
	}

	@Override
	public String toString() {
		StringBuilder sbuilder = new StringBuilder();
		sbuilder.append("=== class ActivityContentDataItem ===\n");
		// Only the list size and the first product are printed. For example, a 3-item list gives
		// "size: 3" followed by item 0's own toString between the begin and end markers.
		if ( itemsSet ) {
			if ( items != null ) {
				sbuilder.append("items<class Product>" + " size: " + items.size() + "\n");
				if ( items.size() > 0 ) {
					sbuilder.append("--- the first Product begin ---\n");
					sbuilder.append(items.get(0).toString() + "\n");
					sbuilder.append("--- the first Product end -----\n");
				}
			}
		}
		if ( descriptionSet ) {
			if ( description != null )
				sbuilder.append("description: " + description + "\n");
		}
		if ( titlePicWidthSet ) {
			sbuilder.append("title_pic_width: " + titlePicWidth + "\n");
		}
		if ( titlePicHeightSet  ) {
			sbuilder.append("title_pic_height: " + titlePicHeight + "\n");
		}
		if ( titlePicUrlSet ) {
			if ( titlePicUrl != null )
				sbuilder.append("title_pic_url: " + titlePicUrl + "\n");
		}
		// trim drops the final newline, so the text ends on the last printed field line, or on the
		// header when no field is flagged.
		return sbuilder.toString().trim();
	}
}
