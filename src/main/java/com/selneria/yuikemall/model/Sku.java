/*
 * Maps one sku JSON object to fields, each with its own flag: ids, display texts, property and
 * spec pairs, counts, and three nested objects. fromJson reads each key in its own try block and
 * sets the flag only on success. toJson writes exactly the flagged keys, so parsing and then
 * calling toJson gives back the keys that came in. reset clears every parsed field and flag.
 * self() fills in empty nested objects. The three setters mark their field as present so it
 * reaches toJson.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stock keeping unit in the cart, an order or the purchase dialog. Prices are text; a status
 * of -1 means off sale.
 */
public class Sku extends YkBase {

    private static final long serialVersionUID = -5063712048617733315L;

    /** cart line id */
    private long id;
    /**
     * Every flag here follows the same rule. It is false after construction and after reset, and
     * becomes true once fromJson reads the key or a setter runs. The flag alone decides whether
     * toJson and toString include the field.
     */
    private boolean hasId = false;
    
    /**
     * This id is separate from the cart line id. The two are read from the different keys "sku_id"
     * and "id".
     */
    private long skuId;
    private boolean hasSkuId = false;
    
    private long itemId;
    private boolean hasItemId = false;
    
    private long productId;
    private boolean hasProductId = false;
    
    private String title;
    private boolean hasTitle = false;
    
    private String nameSuffix;
    private boolean hasNameSuffix = false;
    
    private String imageUrl;
    private boolean hasImageUrl = false;
    
    /**
     * Prices are kept as the text received. No numeric parsing happens in this class, so "12.50"
     * stays "12.50".
     */
    private String price;
    private boolean hasPrice = false;
    
    private String originalPrice;
    private boolean hasOriginalPrice = false;
    
    private String currencySymbol;
    private boolean hasCurrencySymbol = false;
    
    /**
     * Two property name/value pairs, plus the spec and type label/value pairs further down, are
     * each read and written independently. A pair can therefore arrive with only one half set.
     */
    private String propName;
    private boolean hasPropName = false;
    
    private String propValue;
    private boolean hasPropValue = false;
    
    private String secondPropName;
    private boolean hasSecondPropName = false;
    
    private String secondPropValue;
    private boolean hasSecondPropValue = false;
    
    private String specLabel;
    private boolean hasSpecLabel = false;
    
    private String specValue;
    private boolean hasSpecValue = false;
    
    private String typeLabel;
    private boolean hasTypeLabel = false;
    
    private String typeValue;
    private boolean hasTypeValue = false;
    
    /**
     * quantity is a long read with getLong. stock and status are ints read with getInt.
     */
    private long quantity;
    private boolean hasQuantity = false;
    
    private int stock;
    private boolean hasStock = false;
    
    private int status;
    private boolean hasStatus = false;
    
    /**
     * For the nested objects, self() replaces a null value with a new empty instance. toJson also
     * requires the matching flag, though, so such a placeholder is never written out.
     */
    private SkuRefund refund;
    private boolean hasRefund = false;
    
    private CouponPromo promos;
    private boolean hasPromos = false;
    
    private long defaultPromoId;
    private boolean hasDefaultPromoId = false;
    
    private ServiceInfo serviceInfo;
    private boolean hasServiceInfo = false;
    
    /** UI state, not parsed */
    public CartBrand brand = null;
    /**
     * Like brand, selected and orderStatus are never touched by reset, toJson or fromJson. They
     * keep their values when the same object is parsed again.
     */
    public boolean selected = false;
    public int orderStatus = 0;
    
    @Override
    public BaseEntity asBase() {
        return self();
    }
    
    @Override
    public void reset() {
        // Every parsed field returns to 0, DEFAULT_STRING or null with its flag set to false. The
        // in-memory fields brand, selected and orderStatus are left as they are.
        id = 0L;
        hasId = false;
        skuId = 0L;
        hasSkuId = false;
        itemId = 0L;
        hasItemId = false;
        productId = 0L;
        hasProductId = false;
        title = DEFAULT_STRING;
        hasTitle = false;
        nameSuffix = DEFAULT_STRING;
        hasNameSuffix = false;
        imageUrl = DEFAULT_STRING;
        hasImageUrl = false;
        price = DEFAULT_STRING;
        hasPrice = false;
        originalPrice = DEFAULT_STRING;
        hasOriginalPrice = false;
        currencySymbol = DEFAULT_STRING;
        hasCurrencySymbol = false;
        propName = DEFAULT_STRING;
        hasPropName = false;
        propValue = DEFAULT_STRING;
        hasPropValue = false;
        secondPropName = DEFAULT_STRING;
        hasSecondPropName = false;
        secondPropValue = DEFAULT_STRING;
        hasSecondPropValue = false;
        specLabel = DEFAULT_STRING;
        hasSpecLabel = false;
        specValue = DEFAULT_STRING;
        hasSpecValue = false;
        typeLabel = DEFAULT_STRING;
        hasTypeLabel = false;
        typeValue = DEFAULT_STRING;
        hasTypeValue = false;
        quantity = 0L;
        hasQuantity = false;
        stock = 0;
        hasStock = false;
        status = 0;
        hasStatus = false;
        // The nested objects become null here. getRefund, getPromos and getServiceInfo therefore
        // return null after reset until self() or fromJson runs again.
        refund = null;
        hasRefund = false;
        promos = null;
        hasPromos = false;
        defaultPromoId = 0L;
        hasDefaultPromoId = false;
        serviceInfo = null;
        hasServiceInfo = false;
    }
    
    public Sku self() {
        // Makes sure all three nested objects exist, so their getters return non-null after this
        // runs. Their flags stay false, so toJson still omits them until they are parsed.
        if(refund == null) {
            refund = new SkuRefund();
        }
        refund.asBase();
        if(promos == null) {
            promos = new CouponPromo();
        }
        // asBase is called on each nested object. For ServiceInfo this only returns the object
        // itself.
        promos.asBase();
        if(serviceInfo == null) {
            serviceInfo = new ServiceInfo();
        }
        serviceInfo.asBase();
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        // The flag, not the value, decides what is written. A parsed id of 0 is still emitted,
        // while an unset id is not.
        try { if(hasId) json.put("id", id); } catch (JSONException e) {}
        try { if(hasSkuId) json.put("sku_id", skuId); } catch (JSONException e) {}
        try { if(hasItemId) json.put("item_id", itemId); } catch (JSONException e) {}
        try { if(hasProductId) json.put("product_id", productId); } catch (JSONException e) {}
        try { if(hasTitle) json.put("title", title); } catch (JSONException e) {}
        try { if(hasNameSuffix) json.put("name_suffix", nameSuffix); } catch (JSONException e) {}
        try { if(hasImageUrl) json.put("image_url", imageUrl); } catch (JSONException e) {}
        try { if(hasPrice) json.put("price", price); } catch (JSONException e) {}
        try { if(hasOriginalPrice) json.put("original_price", originalPrice); } catch (JSONException e) {}
        try { if(hasCurrencySymbol) json.put("currency_symbol", currencySymbol); } catch (JSONException e) {}
        try { if(hasPropName) json.put("prop_name", propName); } catch (JSONException e) {}
        try { if(hasPropValue) json.put("prop_value", propValue); } catch (JSONException e) {}
        try { if(hasSecondPropName) json.put("second_prop_name", secondPropName); } catch (JSONException e) {}
        try { if(hasSecondPropValue) json.put("second_prop_value", secondPropValue); } catch (JSONException e) {}
        try { if(hasSpecLabel) json.put("spec_label", specLabel); } catch (JSONException e) {}
        try { if(hasSpecValue) json.put("spec_value", specValue); } catch (JSONException e) {}
        try { if(hasTypeLabel) json.put("type_label", typeLabel); } catch (JSONException e) {}
        try { if(hasTypeValue) json.put("type_value", typeValue); } catch (JSONException e) {}
        try { if(hasQuantity) json.put("quantity", quantity); } catch (JSONException e) {}
        try { if(hasStock) json.put("stock", stock); } catch (JSONException e) {}
        try { if(hasStatus) json.put("status", status); } catch (JSONException e) {}
        // A nested object is written only when its flag is set and it is non-null. Its toJson
        // result is stored as a JSON object, not as a string.
        try { if(hasRefund && refund != null) json.put("refund", refund.toJson()); } catch (JSONException e) {}
        try { if(hasPromos && promos != null) json.put("promos", promos.toJson()); } catch (JSONException e) {}
        try { if(hasDefaultPromoId) json.put("default_promo_id", defaultPromoId); } catch (JSONException e) {}
        try { if(hasServiceInfo && serviceInfo != null) json.put("service_info", serviceInfo.toJson()); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        // parseBase decides whether the base fields are read from this same JSON before this
        // class's own keys.
        if(parseBase) super.parseBase(json);
        
        // The keys are independent. A missing "id" throws only inside its own try block, every
        // later key is still read, and the missing field keeps its earlier value and flag.
        try { id = json.getLong("id"); hasId = true; } catch (JSONException e) {}
        try { skuId = json.getLong("sku_id"); hasSkuId = true; } catch (JSONException e) {}
        try { itemId = json.getLong("item_id"); hasItemId = true; } catch (JSONException e) {}
        try { productId = json.getLong("product_id"); hasProductId = true; } catch (JSONException e) {}
        try { title = json.getString("title"); hasTitle = true; } catch (JSONException e) {}
        try { nameSuffix = json.getString("name_suffix"); hasNameSuffix = true; } catch (JSONException e) {}
        try { imageUrl = json.getString("image_url"); hasImageUrl = true; } catch (JSONException e) {}
        try { price = json.getString("price"); hasPrice = true; } catch (JSONException e) {}
        try { originalPrice = json.getString("original_price"); hasOriginalPrice = true; } catch (JSONException e) {}
        try { currencySymbol = json.getString("currency_symbol"); hasCurrencySymbol = true; } catch (JSONException e) {}
        try { propName = json.getString("prop_name"); hasPropName = true; } catch (JSONException e) {}
        try { propValue = json.getString("prop_value"); hasPropValue = true; } catch (JSONException e) {}
        try { secondPropName = json.getString("second_prop_name"); hasSecondPropName = true; } catch (JSONException e) {}
        try { secondPropValue = json.getString("second_prop_value"); hasSecondPropValue = true; } catch (JSONException e) {}
        try { specLabel = json.getString("spec_label"); hasSpecLabel = true; } catch (JSONException e) {}
        try { specValue = json.getString("spec_value"); hasSpecValue = true; } catch (JSONException e) {}
        try { typeLabel = json.getString("type_label"); hasTypeLabel = true; } catch (JSONException e) {}
        try { typeValue = json.getString("type_value"); hasTypeValue = true; } catch (JSONException e) {}
        try { quantity = json.getLong("quantity"); hasQuantity = true; } catch (JSONException e) {}
        try { stock = json.getInt("stock"); hasStock = true; } catch (JSONException e) {}
        try { status = json.getInt("status"); hasStatus = true; } catch (JSONException e) {}
        // Nested parses are given parseBase and isNested(). If "refund" is absent or not an
        // object, refund and hasRefund keep what they held.
        try { refund = parseObject(json.getJSONObject("refund"), SkuRefund.class, parseBase, isNested()); hasRefund = true; } catch (JSONException e) {}
        try { promos = parseObject(json.getJSONObject("promos"), CouponPromo.class, parseBase, isNested()); hasPromos = true; } catch (JSONException e) {}
        try { defaultPromoId = json.getLong("default_promo_id"); hasDefaultPromoId = true; } catch (JSONException e) {}
        try { serviceInfo = parseObject(json.getJSONObject("service_info"), ServiceInfo.class, parseBase, isNested()); hasServiceInfo = true; } catch (JSONException e) {}
    }
    
    /** cart line id */
    public long getId() {
        return id;
    }
    
    public long getSkuId() {
        return skuId;
    }
    
    /**
     * Sets the flag, so toJson includes "sku_id" even when the object was never parsed. For
     * example, a new Sku followed by setSkuId(42) gives {"sku_id":42}.
     */
    public void setSkuId(long skuId) {
        this.skuId = skuId;
        hasSkuId = true;
    }
    
    public long getItemId() {
        return itemId;
    }
    
    public long getProductId() {
        return productId;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getNameSuffix() {
        return nameSuffix;
    }
    
    public String getImageUrl() {
        return imageUrl;
    }
    
    public String getPrice() {
        return price;
    }
    
    public String getOriginalPrice() {
        return originalPrice;
    }
    
    public String getCurrencySymbol() {
        return currencySymbol;
    }
    
    public String getPropName() {
        return propName;
    }
    
    public String getPropValue() {
        return propValue;
    }
    
    public String getSecondPropName() {
        return secondPropName;
    }
    
    public String getSecondPropValue() {
        return secondPropValue;
    }
    
    public String getSpecLabel() {
        return specLabel;
    }
    
    public String getSpecValue() {
        return specValue;
    }
    
    public String getTypeLabel() {
        return typeLabel;
    }
    
    public String getTypeValue() {
        return typeValue;
    }
    
    public long getQuantity() {
        return quantity;
    }
    
    /**
     * As with setSkuId, the flag turns on so the new quantity is serialized. For example,
     * setQuantity(3) adds "quantity":3 to the next toJson output.
     */
    public void setQuantity(long quantity) {
        this.quantity = quantity;
        hasQuantity = true;
    }
    
    public int getStock() {
        return stock;
    }
    
    public int getStatus() {
        return status;
    }
    
    public SkuRefund getRefund() {
        return refund;
    }
    
    public CouponPromo getPromos() {
        return promos;
    }
    
    /**
     * Stores the promo id and sets its flag, so toJson writes "default_promo_id" and toString
     * prints it.
     */
    public void setDefaultPromoId(long defaultPromoId) {
        this.defaultPromoId = defaultPromoId;
        hasDefaultPromoId = true;
    }
    
    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class Sku ===\n");
        // Primitive fields are printed based on their flag alone. String and nested fields also
        // need a non-null value.
        if(hasId) s.append("id: " + id + "\n");
        if(hasSkuId) s.append("sku_id: " + skuId + "\n");
        if(hasItemId) s.append("item_id: " + itemId + "\n");
        if(hasProductId) s.append("product_id: " + productId + "\n");
        if(title != null && hasTitle) s.append("title: " + title + "\n");
        if(nameSuffix != null && hasNameSuffix) s.append("name_suffix: " + nameSuffix + "\n");
        if(imageUrl != null && hasImageUrl) s.append("image_url: " + imageUrl + "\n");
        if(price != null && hasPrice) s.append("price: " + price + "\n");
        if(originalPrice != null && hasOriginalPrice) s.append("original_price: " + originalPrice + "\n");
        if(currencySymbol != null && hasCurrencySymbol) s.append("currency_symbol: " + currencySymbol + "\n");
        if(propName != null && hasPropName) s.append("prop_name: " + propName + "\n");
        if(propValue != null && hasPropValue) s.append("prop_value: " + propValue + "\n");
        if(secondPropName != null && hasSecondPropName) s.append("second_prop_name: " + secondPropName + "\n");
        if(secondPropValue != null && hasSecondPropValue) s.append("second_prop_value: " + secondPropValue + "\n");
        if(specLabel != null && hasSpecLabel) s.append("spec_label: " + specLabel + "\n");
        if(specValue != null && hasSpecValue) s.append("spec_value: " + specValue + "\n");
        if(typeLabel != null && hasTypeLabel) s.append("type_label: " + typeLabel + "\n");
        if(typeValue != null && hasTypeValue) s.append("type_value: " + typeValue + "\n");
        if(hasQuantity) s.append("quantity: " + quantity + "\n");
        if(hasStock) s.append("stock: " + stock + "\n");
        if(hasStatus) s.append("status: " + status + "\n");
        // Each nested object's output is placed between begin and end marker lines, with the
        // nested toString's own header inside.
        if(refund != null && hasRefund) s.append("--- refund begin ---\n" + refund.toString() + "\n--- refund end -----\n");
        if(promos != null && hasPromos) s.append("--- promos begin ---\n" + promos.toString() + "\n--- promos end -----\n");
        if(hasDefaultPromoId) s.append("default_promo_id: " + defaultPromoId + "\n");
        if(serviceInfo != null && hasServiceInfo) s.append("--- service_info begin ---\n" + serviceInfo.toString() + "\n--- service_info end -----\n");
        // trim drops the last newline. With no flags set, the result is just "=== class Sku ===".
        return s.toString().trim();
    }
}
