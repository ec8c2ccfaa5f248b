/*
 * Holds one quality category entry: titles, a type, link fields, a tip text, a price display mode,
 * an ad config key and a selected value, each mapped to a JSON key of the same snake_case name.
 * Each value has a has-flag that fromJson sets only after its key is read, and toJson and toString
 * skip unflagged values. Only selected is parsed leniently, falling back from boolean to integer
 * to a text test, and getSelected turns null into false.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class QualityCategory extends YkBase {

    private static final long serialVersionUID = 8687887422487250677L;
	
	private String categoryTitle; // category_title
	private boolean hasCategoryTitle = false; 
	private String type; // type
	private boolean hasType = false; 
	private String flagUrl; // flag_url
	private boolean hasFlagUrl = false; 
	/**
	 * Text of has_new_tip_text; its presence flag is the field named hasNewTip, not a boolean
	 * value of its own.
	 */
	private String hasNewTipText; // has_new_tip_text
	private boolean hasNewTip = false; 
	private String priceDisplayMode; // price_display_mode
	private boolean hasPriceDisplayMode = false; 
	private String adConfigKey; // ad_config_key
	private boolean hasAdConfigKey = false; 
	/**
	 * Boxed so that it can be null; getSelected maps null to false.
	 */
	private Boolean selected; // selected
	private boolean hasSelected = false; 
	private String forefootUrl; // forefoot_url
	private boolean hasForefootUrl = false; 
	private String forefootUrlSel; // forefoot_url_sel
	private boolean hasForefootUrlSel = false; 
	
	@Override
	public BaseEntity asBase() {
		return asQualityCategory();
	}

	@Override
	public void reset() {
		categoryTitle = DEFAULT_STRING; // category_title
		hasCategoryTitle = false; 
		type = DEFAULT_STRING; // type
		hasType = false; 
		flagUrl = DEFAULT_STRING; // flag_url
		hasFlagUrl = false; 
		hasNewTipText = DEFAULT_STRING; // has_new_tip_text
		hasNewTip = false; 
		priceDisplayMode = DEFAULT_STRING; // price_display_mode
		hasPriceDisplayMode = false; 
		adConfigKey = DEFAULT_STRING; // ad_config_key
		hasAdConfigKey = false; 
		selected = DEFAULT_BOOLEAN; // selected
		hasSelected = false; 
		forefootUrl = DEFAULT_STRING; // forefoot_url
		hasForefootUrl = false; 
		forefootUrlSel = DEFAULT_STRING; // forefoot_url_sel
		hasForefootUrlSel = false; 
	}
	
	public QualityCategory asQualityCategory() {
		return this;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			if (this.hasCategoryTitle) {
				jo.put("category_title", this.categoryTitle);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasType) {
				jo.put("type", this.type);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasFlagUrl) {
				jo.put("flag_url", this.flagUrl);
			}
		} catch (JSONException jsone) {}
		try {
			// Guarded by hasNewTip, the flag that belongs to has_new_tip_text.
			if (this.hasNewTip) {
				jo.put("has_new_tip_text", this.hasNewTipText);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasPriceDisplayMode) {
				jo.put("price_display_mode", this.priceDisplayMode);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasAdConfigKey) {
				jo.put("ad_config_key", this.adConfigKey);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasSelected) {
				// Always written as a JSON boolean whatever form it had on input, so an input of 1
				// comes back out as true.
				jo.put("selected", this.selected);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasForefootUrl) {
				jo.put("forefoot_url", this.forefootUrl);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasForefootUrlSel) {
				jo.put("forefoot_url_sel", this.forefootUrlSel);
			}
		} catch (JSONException jsone) {}
		return jo;
	}

	@Override
	public void fromJson(JSONObject jo, boolean recursively) {
		if (recursively) {
			super.parseBase(jo);
		}
		// Each key is read in its own try, so a missing or mistyped key skips only that field and
		// leaves its earlier value and flag.
		try {
			this.categoryTitle = jo.getString("category_title");
			this.hasCategoryTitle = true;
		} catch (JSONException jsone) {}
		try {
			this.type = jo.getString("type");
			this.hasType = true;
		} catch (JSONException jsone) {}
		try {
			this.flagUrl = jo.getString("flag_url");
			this.hasFlagUrl = true;
		} catch (JSONException jsone) {}
		try {
			this.hasNewTipText = jo.getString("has_new_tip_text");
			this.hasNewTip = true;
		} catch (JSONException jsone) {}
		try {
			this.priceDisplayMode = jo.getString("price_display_mode");
			this.hasPriceDisplayMode = true;
		} catch (JSONException jsone) {}
		try {
			this.adConfigKey = jo.getString("ad_config_key");
			this.hasAdConfigKey = true;
		} catch (JSONException jsone) {}
		// First attempt: getBoolean accepts a JSON boolean or the text true or false in any case.
		try {
			this.selected = jo.getBoolean("selected");
			this.hasSelected = true;
		} catch (JSONException jsone) {
			// Second attempt, for numbers: any int above 0 is true, so 1 gives true while 0 and -1
			// give false.
			try {
				this.selected = jo.getInt("selected") > 0;
				this.hasSelected = true;
			} catch (JSONException jsone2) {
				// Last attempt hands the raw value as text to TruthParser.isTruthy. jo.get throws
				// only when the key is absent, so a present key always sets hasSelected here, and
				// only a missing key leaves selected as it was.
				try {
					this.selected = TruthParser.isTruthy("" + jo.get("selected"));
					this.hasSelected = true;
				} catch (JSONException jsone3) {}
			}
		}
		// Parsing goes on with forefoot_url whatever happened to selected.
		try {
			this.forefootUrl = jo.getString("forefoot_url");
			this.hasForefootUrl = true;
		} catch (JSONException jsone) {}
		try {
			this.forefootUrlSel = jo.getString("forefoot_url_sel");
			this.hasForefootUrlSel = true;
		} catch (JSONException jsone) {}
	}	

	public String getCategoryTitle() {
		return categoryTitle;
	}

	public String getType() {
		return type;
	}

	public String getFlagUrl() {
		return flagUrl;
	}

	public String getHasNewTipText() {
		return hasNewTipText;
	}

	public String getPriceDisplayMode() {
		return priceDisplayMode;
	}

	/**
	 * Gives false both for null and for false, so callers cannot tell an unset value from a false
	 * one, as hasSelected has no getter.
	 */
	public Boolean getSelected() {
		return selected == null ? false : selected.booleanValue();
	}

	public String getForefootUrl() {
		return forefootUrl;
	}

	public String getForefootUrlSel() {
		return forefootUrlSel;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class QualityCategory ===\n");
		if (this.hasCategoryTitle && this.categoryTitle != null) {
			sb.append("category_title: ").append(this.categoryTitle).append("\n");
		}
		if (this.hasType && this.type != null) {
			sb.append("type: ").append(this.type).append("\n");
		}
		if (this.hasFlagUrl && this.flagUrl != null) {
			sb.append("flag_url: ").append(this.flagUrl).append("\n");
		}
		if (this.hasNewTip && this.hasNewTipText != null) {
			sb.append("has_new_tip_text: ").append(this.hasNewTipText).append("\n");
		}
		if (this.hasPriceDisplayMode && this.priceDisplayMode != null) {
			sb.append("price_display_mode: ").append(this.priceDisplayMode).append("\n");
		}
		if (this.hasAdConfigKey && this.adConfigKey != null) {
			sb.append("ad_config_key: ").append(this.adConfigKey).append("\n");
		}
		// Appends the boxed value, which prints as true or false.
		if (this.hasSelected && this.selected != null) {
			sb.append("selected: ").append(this.selected).append("\n");
		}
		if (this.hasForefootUrl && this.forefootUrl != null) {
			sb.append("forefoot_url: ").append(this.forefootUrl).append("\n");
		}
		if (this.hasForefootUrlSel && this.forefootUrlSel != null) {
			sb.append("forefoot_url_sel: ").append(this.forefootUrlSel).append("\n");
		}
		return sb.toString().trim();
	}
	
}
