/*
 * Holds one address record whose keys are snake_case JSON names. Every field is paired with a
 * has-flag that says whether the field counts as present. Setters, fromJson and mergeFrom raise
 * flags, and reset is the only method that lowers them. toJson and toString emit only flagged
 * fields, so an object filled from a partial JSON object writes back just the keys it read.
 * Because fromJson never clears anything first, reusing an object keeps earlier values for keys
 * the new JSON lacks; call reset before refilling it.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Address extends YkBase {

	private static final long serialVersionUID = 4098907699842674327L;
	
	/**
	 * Each value/flag pair works the same way: the flag, not the value, decides presence, so a
	 * flagged id of 0 is written by toJson while an unflagged 0 is left out.
	 */
	private long id;
	private boolean hasId = false;
	private long ykUserId;
	private boolean hasYkUserId = false;
	private String name;
	private boolean hasName = false;
	private String phone;
	private boolean hasPhone = false;
	private String province;
	private boolean hasProvince = false;
	private String city;
	private boolean hasCity = false;
	private String area;
	private boolean hasArea = false;
	private String address;
	private boolean hasAddress = false;
	private String zipCode;
	private boolean hasZipCode = false;
	/**
	 * Boxed so it can hold null; getIsDefault reads null as false, and toString skips it when null
	 * even if flagged.
	 */
	private Boolean isDefault;
	private boolean hasIsDefault = false;
	private long createdTime;
	private boolean hasCreatedTime = false;
	private String idCardBackImgUrl;
	private boolean hasIdCardBackImgUrl = false;
	private String idCardFrontImgUrl;
	private boolean hasIdCardFrontImgUrl = false;
	private String idCardNo;
	private boolean hasIdCardNo = false;
	private long mid;
	private boolean hasMid = false;

	/**
	 * getSelf has no side effect here, so this simply returns the object itself.
	 */
	@Override
	public BaseEntity asBase() {
		return getSelf();
	}
	
	/**
	 * Returns every field to its empty value and lowers every flag, so a toJson right after yields
	 * an empty JSON object.
	 */
	@Override
	public void reset() {
		id = 0L;
		hasId = false;
		ykUserId = 0L;
		hasYkUserId = false;
		name = DEFAULT_STRING;
		hasName = false;
		phone = DEFAULT_STRING;
		hasPhone = false;
		province = DEFAULT_STRING;
		hasProvince = false;
		city = DEFAULT_STRING;
		hasCity = false;
		area = DEFAULT_STRING;
		hasArea = false;
		address = DEFAULT_STRING;
		hasAddress = false;
		zipCode = DEFAULT_STRING;
		hasZipCode = false;
		isDefault = DEFAULT_BOOLEAN;
		hasIsDefault = false;
		createdTime = 0L;
		hasCreatedTime = false;
		idCardBackImgUrl = DEFAULT_STRING;
		hasIdCardBackImgUrl = false;
		idCardFrontImgUrl = DEFAULT_STRING;
		hasIdCardFrontImgUrl = false;
		idCardNo = DEFAULT_STRING;
		hasIdCardNo = false;
		mid = 0L;
		hasMid = false;
	}

	public Address() {
	}
	
	public Address getSelf() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		// Each key gets its own try block, so a failing put drops only that key and the rest are
		// still written. Keys match those fromJson reads, so feeding this output back to fromJson
		// restores the same flagged fields. A flagged String holding null is left out, since
		// JSONObject.put with a null value removes the key.
		JSONObject item = new JSONObject();
		try {
			if (hasId) {
				item.put("id", id);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasYkUserId) {
				item.put("yk_user_id", ykUserId);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasName) {
				item.put("name", name);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasPhone) {
				item.put("phone", phone);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasProvince) {
				item.put("province", province);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasCity) {
				item.put("city", city);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasArea) {
				item.put("area", area);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasAddress) {
				item.put("address", address);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasZipCode) {
				item.put("zip_code", zipCode);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasIsDefault) {
				item.put("is_default", isDefault);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasCreatedTime) {
				item.put("created_time", createdTime);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasIdCardBackImgUrl) {
				item.put("id_card_back_img_url", idCardBackImgUrl);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasIdCardFrontImgUrl) {
				item.put("id_card_front_img_url", idCardFrontImgUrl);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasIdCardNo) {
				item.put("id_card_no", idCardNo);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasMid) {
				item.put("mid", mid);
			}
		} catch (JSONException e) {
		}
		return item;
	}

	/**
	 * Copies only the fields flagged on _other and raises the same flags here; fields unflagged
	 * there keep their value and flag here. Example: this has name "A" and phone "1", other has
	 * only name "B" flagged, so the result has name "B" and phone "1". Null input or this object
	 * itself returns at once. The cast throws ClassCastException for any other BaseEntity subtype.
	 * Returns this so calls can be chained.
	 */
	public Address mergeFrom(BaseEntity _other) {
		if (_other == null) {
			return this;
		}
		if (this == _other) {
			return this;
		}
		Address other = (Address)_other;
		if (other.hasId) {
			this.id = other.id;
			this.hasId = true;
		}
		if (other.hasYkUserId) {
			this.ykUserId = other.ykUserId;
			this.hasYkUserId = true;
		}
		if (other.hasName) {
			this.name = other.name;
			this.hasName = true;
		}
		if (other.hasPhone) {
			this.phone = other.phone;
			this.hasPhone = true;
		}
		if (other.hasProvince) {
			this.province = other.province;
			this.hasProvince = true;
		}
		if (other.hasCity) {
			this.city = other.city;
			this.hasCity = true;
		}
		if (other.hasArea) {
			this.area = other.area;
			this.hasArea = true;
		}
		if (other.hasAddress) {
			this.address = other.address;
			this.hasAddress = true;
		}
		if (other.hasZipCode) {
			this.zipCode = other.zipCode;
			this.hasZipCode = true;
		}
		if (other.hasIsDefault) {
			this.isDefault = other.isDefault;
			this.hasIsDefault = true;
		}
		if (other.hasCreatedTime) {
			this.createdTime = other.createdTime;
			this.hasCreatedTime = true;
		}
		if (other.hasIdCardBackImgUrl) {
			this.idCardBackImgUrl = other.idCardBackImgUrl;
			this.hasIdCardBackImgUrl = true;
		}
		if (other.hasIdCardFrontImgUrl) {
			this.idCardFrontImgUrl = other.idCardFrontImgUrl;
			this.hasIdCardFrontImgUrl = true;
		}
		if (other.hasIdCardNo) {
			this.idCardNo = other.idCardNo;
			this.hasIdCardNo = true;
		}
		if (other.hasMid) {
			this.mid = other.mid;
			this.hasMid = true;
		}
		return this;
	}

	@Override
	public void fromJson(JSONObject json, boolean cached) {
		if (cached) {
			super.parseBase(json);
		}
		try {
			id = json.getLong("id");
			hasId = true;
		} catch (JSONException e) {
		}
		try {
			ykUserId = json.getLong("yk_user_id");
			hasYkUserId = true;
		} catch (JSONException e) {
		}
		try {
			name = json.getString("name");
			hasName = true;
		} catch (JSONException e) {
		}
		try {
			phone = json.getString("phone");
			hasPhone = true;
		} catch (JSONException e) {
		}
		try {
			province = json.getString("province");
			hasProvince = true;
		} catch (JSONException e) {
		}
		try {
			city = json.getString("city");
			hasCity = true;
		} catch (JSONException e) {
		}
		try {
			area = json.getString("area");
			hasArea = true;
		} catch (JSONException e) {
		}
		try {
			address = json.getString("address");
			hasAddress = true;
		} catch (JSONException e) {
		}
		try {
			zipCode = json.getString("zip_code");
			hasZipCode = true;
		} catch (JSONException e) {
		}
		// is_default is tried three ways in order, and the first that succeeds sets both value and
		// flag: getBoolean, then getInt counted true only above zero, then TruthParser.isTruthy on
		// the value's text. isTruthy is true for any text holding y, Y, T, t or a digit 1 to 9.
		// Example: -1 fails getBoolean and getInt gives -1, so false; "yes" fails both and
		// contains y, so true. An absent key makes json.get throw too, so the flag stays false.
		try {
			isDefault = json.getBoolean("is_default");hasIsDefault = true;
		}
		catch (JSONException e) {
			try {
				isDefault = json.getInt("is_default") > 0;hasIsDefault = true;
			}
			catch (JSONException e1) {
				try {
					isDefault = TruthParser.isTruthy("" + json.get("is_default"));hasIsDefault = true;
				}
				catch (JSONException e2) {
				}
			}
		}
		try {
			createdTime = json.getLong("created_time");
			hasCreatedTime = true;
		} catch (JSONException e) {
		}
		try {
			idCardBackImgUrl = json.getString("id_card_back_img_url");
			hasIdCardBackImgUrl = true;
		} catch (JSONException e) {
		}
		try {
			idCardFrontImgUrl = json.getString("id_card_front_img_url");
			hasIdCardFrontImgUrl = true;
		} catch (JSONException e) {
		}
		try {
			idCardNo = json.getString("id_card_no");
			hasIdCardNo = true;
		} catch (JSONException e) {
		}
		try {
			mid = json.getLong("mid");
			hasMid = true;
		} catch (JSONException e) {
		}
	}

	public long getId() {
		return id;
	}

	/**
	 * Every setter raises its flag, so the value, even 0 or null, is afterwards written by toJson
	 * and copied by mergeFrom.
	 */
	public void setId(long id) {
		this.id = id;
		hasId = true;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		hasName = true;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
		hasPhone = true;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
		hasProvince = true;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
		hasCity = true;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
		hasArea = true;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
		hasAddress = true;
	}

	/**
	 * Returns false when isDefault is null, for example after setIsDefault(null), even though
	 * hasIsDefault then reports the field as set.
	 */
	public Boolean getIsDefault() {
		return isDefault == null ? false : isDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
		hasIsDefault = true;
	}

	public void setMid(long mid) {
		this.mid = mid;
		hasMid = true;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class Address ===\n");
		if (hasId) {
			sb.append("id: " + id + "\n");
		}
		if (hasYkUserId) {
			sb.append("yk_user_id: " + ykUserId + "\n");
		}
		if (hasName) {
			if (name != null) {
				sb.append("name: " + name + "\n");
			}
		}
		if (hasPhone) {
			if (phone != null) {
				sb.append("phone: " + phone + "\n");
			}
		}
		if (hasProvince) {
			if (province != null) {
				sb.append("province: " + province + "\n");
			}
		}
		if (hasCity) {
			if (city != null) {
				sb.append("city: " + city + "\n");
			}
		}
		if (hasArea) {
			if (area != null) {
				sb.append("area: " + area + "\n");
			}
		}
		if (hasAddress) {
			if (address != null) {
				sb.append("address: " + address + "\n");
			}
		}
		if (hasZipCode) {
			if (zipCode != null) {
				sb.append("zip_code: " + zipCode + "\n");
			}
		}
		if (hasIsDefault) {
			if (isDefault != null) {
				sb.append("is_default: " + isDefault + "\n");
			}
		}
		if (hasCreatedTime) {
			sb.append("created_time: " + createdTime + "\n");
		}
		if (hasIdCardBackImgUrl) {
			if (idCardBackImgUrl != null) {
				sb.append("id_card_back_img_url: " + idCardBackImgUrl + "\n");
			}
		}
		if (hasIdCardFrontImgUrl) {
			if (idCardFrontImgUrl != null) {
				sb.append("id_card_front_img_url: " + idCardFrontImgUrl + "\n");
			}
		}
		if (hasIdCardNo) {
			if (idCardNo != null) {
				sb.append("id_card_no: " + idCardNo + "\n");
			}
		}
		if (hasMid) {
			sb.append("mid: " + mid + "\n");
		}
		return sb.toString().trim();
	}
}
