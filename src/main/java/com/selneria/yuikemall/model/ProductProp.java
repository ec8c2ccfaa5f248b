/*
 * Holds one product parameter as four strings read from the JSON keys pname, vname, vid and pid.
 * fromJson raises each has-flag only on a successful read, toJson writes flagged values, toString
 * writes those that are also non-null, and reset restores DEFAULT_STRING with flags down. Only
 * productName and valueName have getters; valueId and productId reach callers only through toJson
 * and toString.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @name ProductProp
 * 
 * @description
 * 商品其他参数
 * 
 */
public class ProductProp extends YkBase {
	private static final long serialVersionUID = -270679253062111622L;

	public ProductProp() {
	}
	@Override
	public BaseEntity asBase() {
		return self();
	}
	@Override
	public void reset() {
		productName = YkBase.DEFAULT_STRING;
		hasProductName = false;
		valueName = YkBase.DEFAULT_STRING;
		hasValueName = false;
		valueId = YkBase.DEFAULT_STRING;
		hasValueId = false;
		productId = YkBase.DEFAULT_STRING;
		hasProductId = false;
	}
	
	/**
	 * 转换成ProductProp的自身
	 * */
	public ProductProp self() {
		return this;
	}
	@Override
	public JSONObject toJson() {
		JSONObject __json_object = new JSONObject();
		// Output uses the same keys fromJson reads, so parsing toJson's result restores every
		// flagged field.
		try { if (hasProductName) __json_object.put("pname", productName); } catch (JSONException e) {}
		try { if (hasValueName) __json_object.put("vname", valueName); } catch (JSONException e) {}
		try { if (hasValueId) __json_object.put("vid", valueId); } catch (JSONException e) {}
		try { if (hasProductId) __json_object.put("pid", productId); } catch (JSONException e) {}
		return __json_object;
	}
	@Override
	public void fromJson(JSONObject __json_object, boolean __nested) {
		// With __nested true the inherited fields are parsed first; a missing or unreadable key
		// below throws a swallowed JSONException, leaving that field's old value and flag in
		// place.
		if (__nested) { super.parseBase(__json_object); }
		try { productName = __json_object.getString("pname"); hasProductName = true; } catch (JSONException e) {}
		try { valueName = __json_object.getString("vname"); hasValueName = true; } catch (JSONException e) {}
		try { valueId = __json_object.getString("vid"); hasValueId = true; } catch (JSONException e) {}
		try { productId = __json_object.getString("pid"); hasProductId = true; } catch (JSONException e) {}
	}

	/**
	 * 获取参数名称 / pname / String
	 * */
	public String getProductName() {
		return productName;
	}

	/**
	 * 获取参数值 / vname / String
	 * */
	public String getValueName() {
		return valueName;
	}

	
	private boolean hasProductName;
	private String productName;; /* pname */
	private boolean hasValueName;
	private String valueName;; /* vname */
	private boolean hasValueId;
	private String valueId;; /* vid */
	private boolean hasProductId;
	private String productId;; /* pid */

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("=== class ProductProp ===\n");
		if (productName != null && hasProductName) s.append("pname: " + productName + "\n");
		if (valueName != null && hasValueName) s.append("vname: " + valueName + "\n");
		if (valueId != null && hasValueId) s.append("vid: " + valueId + "\n");
		if (productId != null && hasProductId) s.append("pid: " + productId + "\n");
		return s.toString().trim();
	}
	// ProductProp
}
