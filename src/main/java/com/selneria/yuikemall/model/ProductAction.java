/*
 * Models a product-detail response: two ProductItem slots, an ActivityInfo and two numeric codes,
 * each paired with a has-flag recording whether it was set. fromJson raises a flag only when its
 * key reads successfully, toJson and toString emit only flagged fields, and reset clears values
 * and flags together. fromJson never clears a field whose key is absent, so a reused instance
 * needs reset first or old values carry over.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页请求的返回商品信息，包含了商品、促销信息
 *
 */
public class ProductAction extends YkBase {
	private static final long serialVersionUID = -6645003446689197814L;

	public ProductAction() {
	}
	@Override
	public BaseEntity asBase() {
		return initProducts();
	}
	@Override
	public void reset() {
		// Each value is cleared together with its flag; a flag left true would make toJson keep
		// writing the cleared value.
		this.actionType = 0;
		this.hasActionType = false;
		this.sourceType = 0;
		this.hasSourceType = false;
		this.gmallProduct = null;
		this.hasGmallProduct = false;
		this.vmallProduct = null;
		this.hasVmallProduct = false;
		this.activity = null;
		this.hasActivity = false;
	}

	private boolean hasActionType = false;
	private long actionType; // action_type
	private boolean hasSourceType = false;
	private long sourceType; // source_type
	private boolean hasGmallProduct = false;
	private ProductItem gmallProduct; // gmall_product
	private boolean hasVmallProduct = false;
	private ProductItem vmallProduct; // vmall_product
	private boolean hasActivity = false;
	private ActivityInfo activity; // activity
	
	/**
	 * Makes gmallProduct, vmallProduct and activity non-null by creating any missing one, then
	 * initialises each through initFields or self and returns this for asBase. Flags stay as they
	 * were, so objects created here are left out of toJson and toString until fromJson or a setter
	 * raises their flag.
	 */
	public ProductAction initProducts() {
		if (this.gmallProduct == null)
		{
			gmallProduct = new ProductItem();
			gmallProduct.initFields();
		}
		else
		{
			gmallProduct.initFields();
		}
		if (this.vmallProduct == null)
		{
			vmallProduct = new ProductItem();
			vmallProduct.initFields();
		}
		else
		{
			vmallProduct.initFields();
		}
		if (this.activity == null)
		{
			activity = new ActivityInfo();
			activity.self();
		}
		else
		{
			activity.self();
		}
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject __json_object = new JSONObject();
		// Every put has its own try, so one failed key doesn't stop the keys after it.
		try { if (hasActionType) __json_object.put("action_type", actionType); } catch (JSONException e) {}
		try { if (hasSourceType) __json_object.put("source_type", sourceType); } catch (JSONException e) {}
		try { if (hasGmallProduct && gmallProduct != null) __json_object.put("gmall_product", gmallProduct.toJson()); } catch (JSONException e) {}
		try { if (hasVmallProduct && vmallProduct != null) __json_object.put("vmall_product", vmallProduct.toJson()); } catch (JSONException e) {}
		try { if (hasActivity && activity != null) __json_object.put("activity", activity.toJson()); } catch (JSONException e) {}
		return __json_object;
	}
	@Override
	public void fromJson(JSONObject __json_object, boolean __nested) {
		// With __nested true the inherited fields are parsed from the same object first.
		if (__nested) { super.parseBase(__json_object); }
		// A missing or unreadable key throws JSONException, which is swallowed: the field keeps
		// its previous value and the flag is not raised.
		try { actionType = __json_object.getLong("action_type"); hasActionType = true; } catch (JSONException e) {}
		try { sourceType = __json_object.getLong("source_type"); hasSourceType = true; } catch (JSONException e) {}
		// parseObject gets both the caller's __nested and this object's isNested(); the flag rises
		// only when getJSONObject finds an object under the key.
		try { gmallProduct = parseObject(__json_object.getJSONObject("gmall_product"), ProductItem.class, __nested, this.isNested()); hasGmallProduct = true; } catch (JSONException e) {}
		try { vmallProduct = parseObject(__json_object.getJSONObject("vmall_product"), ProductItem.class, __nested, this.isNested()); hasVmallProduct = true; } catch (JSONException e) {}
		try { activity = parseObject(__json_object.getJSONObject("activity"), ActivityInfo.class, __nested, this.isNested()); hasActivity = true; } catch (JSONException e) {}
	}

	public long getActionType() {
		return actionType;
	}
	public void setActionType(long actionType) {
		this.actionType = actionType; this.hasActionType = true;
	}

	public ProductItem getGmallProduct() {
		return gmallProduct;
	}

	public ProductItem getVmallProduct() {
		return vmallProduct;
	}
	public void setVmallProduct(ProductItem vmallProduct) {
		this.vmallProduct = vmallProduct;
		this.hasVmallProduct = true;
	}

	public ActivityInfo getActivity() {
		return activity;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("=== class Produck_ ===\n");
		if (hasActionType) s.append("action_type: " + actionType + "\n");
		if (hasSourceType) s.append("source_type: " + sourceType + "\n");
		if (gmallProduct != null && hasGmallProduct) {s.append("--- the class Product begin ---\n"); s.append(gmallProduct.toString() + "\n"); s.append("--- the class Product end -----\n");}
		if (vmallProduct != null && hasVmallProduct) {s.append("--- the class Product begin ---\n"); s.append(vmallProduct.toString() + "\n"); s.append("--- the class Product end -----\n");}
		if (activity != null && hasActivity) {s.append("--- the class Activityx begin ---\n"); s.append(activity.toString() + "\n"); s.append("--- the class Activityx end -----\n");}
		return s.toString().trim();
	}
}
