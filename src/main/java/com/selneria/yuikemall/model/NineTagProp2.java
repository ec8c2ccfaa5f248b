/*
 * Holds seven fields, each with an assigned flag: a cids string, a title, the Booleans is_default
 * and is_fixed, a list of DiscTagPropItem, a long id and a picture URL. fromJson and
 * setContentItems raise flags, toJson and toString emit only flagged fields, and mergeFrom copies
 * the flagged fields of another instance onto this one. The two Booleans are read leniently, from
 * JSON booleans, integers or values passed through TruthParser.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NineTagProp2 extends YkBase {
	private static final long serialVersionUID = 765390207727237450L;
	private String cids; // 部分属性，属性值的cid。
	private String title; // 属性名称
	private Boolean isDefault; // 是商品的默认属性
	private Boolean isFixed; // 是必填商品属性，默认是必填
	private ArrayList<DiscTagPropItem> contentItems; // @class DiscTagPropItem 提交给tb的值。即提交时使用dto
	private long id8; // 唯一id
	private String picUrl; // 带子属性的主属性配图

	@Override
	public BaseEntity asBase() {
		return getSelf();
	}

	/**
	 * The Booleans return to true while their flags go to false, so getIsDefault and getIsFixed
	 * report true after reset even though toJson omits them.
	 */
	@Override
	public void reset() {
		cidsSet = false;
		cids = "";
		titleSet = false;
		title = DEFAULT_STRING;
		isDefaultSet = false;
		isDefault = true;
		isFixedSet = false;
		isFixed = true;
		contentItemsSet = false;
		contentItems = null;
		idSet = false;
		id8 = 0;
		picUrlSet = false;
		picUrl = DEFAULT_STRING;
	}

	public NineTagProp2() {
	}

	public NineTagProp2 getSelf() {
		return this;
	}

	// whether each field has been assigned
	private boolean cidsSet = false;
	private boolean titleSet = false;
	private boolean isDefaultSet = false;
	private boolean isFixedSet = false;
	private boolean contentItemsSet = false;
	private boolean idSet = false;
	private boolean picUrlSet = false;

	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		if (cidsSet) {
			try {
				obj.put("cids", cids);
			} catch (JSONException e) {
			}
		}
		if (titleSet) {
			try {
				obj.put("title", title);
			} catch (JSONException e) {
			}
		}
		if (isDefaultSet) {
			try {
				obj.put("is_default", isDefault);
			} catch (JSONException e) {
			}
		}
		if (isFixedSet) {
			try {
				obj.put("is_fixed", isFixed);
			} catch (JSONException e) {
			}
		}
		if (contentItemsSet) {
			try {
				obj.put("content_items", listToJson(contentItems));
			} catch (JSONException e) {
			}
		}
		// id8 is written under the plain key id, the same key fromJson reads it from.
		if (idSet) {
			try {
				obj.put("id", id8);
			} catch (JSONException e) {
			}
		}
		if (picUrlSet) {
			try {
				obj.put("pic_url", picUrl);
			} catch (JSONException e) {
			}
		}
		return obj;
	}

	/**
	 * Copies each field whose flag is set in src, leaves the rest of this object as it was, and
	 * returns this; a null src or this itself returns at once. The cast throws ClassCastException
	 * for any other BaseEntity type, and contentItems is shared by reference, not copied. For
	 * example, merging a src with only title set changes title alone.
	 */
	public NineTagProp2 mergeFrom(BaseEntity src) {
		if (src == null)
			return this;
		if (this == src)
			return this;
		NineTagProp2 ___src = (NineTagProp2) src;
		if (___src.cidsSet) {
			this.cids = ___src.cids;
			this.cidsSet = true;
		}
		if (___src.titleSet) {
			this.title = ___src.title;
			this.titleSet = true;
		}
		if (___src.isDefaultSet) {
			this.isDefault = ___src.isDefault;
			this.isDefaultSet = true;
		}
		if (___src.isFixedSet) {
			this.isFixed = ___src.isFixed;
			this.isFixedSet = true;
		}
		if (___src.contentItemsSet) {
			this.contentItems = ___src.contentItems;
			this.contentItemsSet = true;
		}
		if (___src.idSet) {
			this.id8 = ___src.id8;
			this.idSet = true;
		}
		if (___src.picUrlSet) {
			this.picUrl = ___src.picUrl;
			this.picUrlSet = true;
		}
		return this;
	}

	@Override
	public void fromJson(JSONObject obj, boolean nested) {
		if (nested) {
			super.parseBase(obj);
		}
		try {
			cids = obj.getString("cids");
			cidsSet = true;
		} catch (JSONException e) {
		}
		try {
			title = obj.getString("title");
			titleSet = true;
		} catch (JSONException e) {
		}
		// Tries three readings in turn. First getBoolean; then getInt, where any value above 0 is
		// true and 0 or below is false (2 gives true, -1 false); then TruthParser.isTruthy on the
		// value's string form. Only when get itself throws, as for an absent key, do isDefault and
		// its flag stay unchanged.
		try {
			isDefault = obj.getBoolean("is_default");
			isDefaultSet = true;
		} catch (JSONException e) {
			try {
				isDefault = obj.getInt("is_default") <= 0 ? false : true;
				isDefaultSet = true;
			} catch (JSONException e1) {
				try {
					isDefault = TruthParser.isTruthy(obj.get("is_default") + "");
					isDefaultSet = true;
				} catch (JSONException e2) {
				}
			}
		}
		// Same three-step reading as is_default.
		try {
			isFixed = obj.getBoolean("is_fixed");
			isFixedSet = true;
		} catch (JSONException e) {
			try {
				isFixed = obj.getInt("is_fixed") <= 0 ? false : true;
				isFixedSet = true;
			} catch (JSONException e1) {
				try {
					isFixed = TruthParser.isTruthy(obj.get("is_fixed") + "");
					isFixedSet = true;
				} catch (JSONException e2) {
				}
			}
		}
		// The flag is passed on to parseList with isNested(). A missing or non-array content_items
		// leaves the old list and flag in place.
		try {
			contentItems = parseList(obj.getJSONArray("content_items"), DiscTagPropItem.class, nested, this.isNested());
			contentItemsSet = true;
		} catch (JSONException e) {
		}
		try {
			id8 = obj.getLong("id");
			idSet = true;
		} catch (JSONException e) {
		}
		try {
			picUrl = obj.getString("pic_url");
			picUrlSet = true;
		} catch (JSONException e) {
		}
	}

	public String getCids() {
		return cids;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * A null value is reported as false, here and in getIsFixed.
	 */
	public Boolean getIsDefault() {
		return isDefault == null ? false : isDefault;
	}

	public Boolean getIsFixed() {
		return isFixed == null ? false : isFixed;
	}

	public ArrayList<DiscTagPropItem> getContentItems() {
		return contentItems;
	}

	/**
	 * Stores the list reference as given and raises the flag, so later changes to that list show
	 * up in toJson.
	 */
	public void setContentItems(ArrayList<DiscTagPropItem> contentItems) {
		this.contentItems = contentItems;
		this.contentItemsSet = true;
	}

	public long getId() {
		return id8;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(128);
		sb.append("=== class GmNineTagProp_ ===\n");
		if (cidsSet && cids != null) {
			sb.append("cids" + ": " + cids + "\n");
		}
		if (titleSet && title != null) {
			sb.append("title" + ": " + title + "\n");
		}
		if (isDefaultSet && isDefault != null) {
			sb.append("is_default" + ": " + isDefault + "\n");
		}
		if (isFixedSet && isFixed != null) {
			sb.append("is_fixed" + ": " + isFixed + "\n");
		}
		// Prints the list size and, if the list is not empty, the first item's toString between
		// marker lines. The other items are not shown.
		if (contentItemsSet && contentItems != null) {
			sb.append("content_items<class DiscTagPropItem> size" + ": " + contentItems.size() + "\n");
			if (contentItems.size() > 0) {
				sb.append("--- the first DiscTagPropItem begin ---\n");
				sb.append(contentItems.get(0).toString() + "\n");
				sb.append("--- the first DiscTagPropItem end -----\n");
			}
		}
		if (idSet) {
			sb.append("id" + ": " + id8 + "\n");
		}
		if (picUrlSet && picUrl != null) {
			sb.append("pic_url" + ": " + picUrl + "\n");
		}
		return sb.toString().trim();
	}
}
