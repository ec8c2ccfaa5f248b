/*
 * Holds one category parsed from JSON: cids, title, picture URL, id, mid, type, the is9kuai9 flag
 * and gsort. Each field has a has-flag marking whether it was present or set. fromJson sets a
 * field and its flag only when its key parses, and the setters also raise the flag. toJson writes
 * back just the flagged fields, so absent keys stay absent on output. reset clears every flag and
 * restores defaults, and subclasses such as Category read the values through the getters.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryBase extends YkBase {
	private static final long serialVersionUID = -429397558766205628L;

	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		cids = DEFAULT_STRING;
		hasCids = false;
		title = DEFAULT_STRING;
		hasTitle = false;
		picUrl = DEFAULT_STRING;
		hasPicUrl = false;
		// id resets to -1 and mid to a fixed positive constant rather than to a shared default, so
		// getMid is already above zero after reset.
		id = -1L;
		hasId = false;
		mid = 457465L;
		hasMid = false;
		type = DEFAULT_STRING;
		hasType = false;
		// nineYuan is a boxed Boolean, so it can be null until it is set; getNineYuan maps null to
		// false.
		nineYuan = DEFAULT_BOOLEAN;
		hasNineYuan = false;
		gsort = DEFAULT_STRING;
		hasGsort = false;
	}

	public CategoryBase self() {
		return this;
	}

	@SuppressWarnings("unused")
	@Override
	public JSONObject toJson() {
		JSONObject j = new JSONObject();
		try {
			if (hasCids)
				j.put("cids", cids);
		}
		catch (JSONException e) {}
		try {
			if (hasTitle)
				j.put("title", title);
		}
		catch (JSONException e) {}
		try {
			if (hasPicUrl)
				j.put("pic_url", picUrl);
		}
		catch (JSONException e) {}
		try {
			if (hasId)
				j.put("id", id);
		}
		catch (JSONException e) {}
		try {
			if (hasMid)
				j.put("mid", mid);
		}
		catch (JSONException e) {}
		try {
			if (hasType)
				j.put("type", type);
		}
		catch (JSONException e) {}
		try {
			if (hasNineYuan)
				j.put("is9kuai9", nineYuan);
		}
		catch (JSONException e) {}
		try {
			if (hasGsort)
				j.put("gsort", gsort);
		}
		catch (JSONException e) {}
		return j;
	}

	@SuppressWarnings("unused")
	@Override
	public void fromJson(JSONObject j, boolean withBase) {
		if (withBase)
			super.parseBase(j);
		// A key that is missing or of an unsuitable type throws JSONException inside its own try,
		// which skips only that field.
		try {
			cids = j.getString("cids");
			hasCids = true;
		}
		catch (JSONException e) {}
		try {
			title = j.getString("title");
			hasTitle = true;
		}
		catch (JSONException e) {}
		try {
			picUrl = j.getString("pic_url");
			hasPicUrl = true;
		}
		catch (JSONException e) {}
		try {
			id = j.getLong("id");
			hasId = true;
		}
		catch (JSONException e) {}
		try {
			mid = j.getLong("mid");
			hasMid = true;
		}
		catch (JSONException e) {}
		try {
			type = j.getString("type");
			hasType = true;
		}
		catch (JSONException e) {}
		// the flag may arrive as a boolean, a number or a string
		try {
			// Three reads are tried in turn: first a JSON boolean or true/false text, then an
			// integer where any value above zero counts as true, then the value as a string passed
			// to TruthParser. For example, 2 fails the first read and becomes true in the second,
			// and 0 becomes false. A missing key fails all three reads and leaves the flag false.
			nineYuan = j.getBoolean("is9kuai9");
			hasNineYuan = true;
		}
		catch (JSONException e) {
			try {
				nineYuan = j.getInt("is9kuai9") > 0;
				hasNineYuan = true;
			}
			catch (JSONException e1) {
				try {
					nineYuan = TruthParser.isTruthy("" + j.get("is9kuai9"));
					hasNineYuan = true;
				}
				catch (JSONException e2) {}
			}
		}
		try {
			gsort = j.getString("gsort");
			hasGsort = true;
		}
		catch (JSONException e) {}
	}

	
	private String cids;
	private boolean hasCids = false;
	private String title;
	private boolean hasTitle = false;
	private String picUrl;
	private boolean hasPicUrl = false;
	private long id;
	private boolean hasId = false;
	private long mid;
	private boolean hasMid = false;
	private String type;
	private boolean hasType = false;
	private Boolean nineYuan;
	private boolean hasNineYuan = false;
	private String gsort;
	private boolean hasGsort = false;

	public String getCids() {
		return cids;
	}

	public void setCids(String cids) {
		this.cids = cids;
		hasCids = true;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		hasTitle = true;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
		hasId = true;
	}

	public long getMid() {
		return mid;
	}

	public void setMid(long mid) {
		this.mid = mid;
		hasMid = true;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
		hasType = true;
	}

	public Boolean getNineYuan() {
		// Never returns null: an unset or null flag reads as false, which is what Category.isValid
		// relies on.
		return nineYuan == null ? false : nineYuan;
	}

	public void setNineYuan(Boolean nine_yuan) {
		this.nineYuan = nine_yuan;
		hasNineYuan = true;
	}

	public String getGsort() {
		return gsort;
	}

	public void setGsort(String gsort) {
		this.gsort = gsort;
		hasGsort = true;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class GmCategory_ ===\n");
		if (hasCids && cids != null)
			sb.append("cids: " + cids + "\n");
		if (hasTitle && title != null)
			sb.append("title: " + title + "\n");
		if (hasPicUrl && picUrl != null)
			sb.append("pic_url: " + picUrl + "\n");
		if (hasId)
			sb.append("id: " + id + "\n");
		if (hasMid)
			sb.append("mid: " + mid + "\n");
		if (hasType && type != null)
			sb.append("type: " + type + "\n");
		if (hasNineYuan && nineYuan != null)
			sb.append("is9kuai9: " + nineYuan + "\n");
		if (hasGsort && gsort != null)
			sb.append("gsort: " + gsort + "\n");
		return sb.toString().trim();
	}

}
