/*
 * Holds one order's fields read from a JSON object, each paired with a has-flag that records
 * whether the value was actually supplied. fromJson sets a field and its flag only when the key is
 * present and readable. toJson and toString emit only flagged fields, and mergeFrom copies only
 * flagged fields from another instance, so the flags, not the values, decide what counts as
 * present. reset clears every flagged field and its flag, while self fills null nested objects
 * with empty instances without touching any flag. The public status field and the chat-filled
 * fields sit outside this flag scheme and change only through fromJson or their setters.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order in the order list and detail: ids, status, price, promo, pay type, address, shop,
 * skus and sub orders, coin and wallet use.
 */
public class OrderInfo extends YkBase {

    private static final long serialVersionUID = 7406581357023947018L;

    /**
     * Each value below has a has-flag beside it, and the flag, not the value, tells whether the
     * field was supplied. An orderId of 0 with hasOrderId false is absent, while 0 with hasOrderId
     * true is a real value.
     */
    private long orderId;
    private boolean hasOrderId = false;
    
    /** trade id */
    private long orderNumber;
    private boolean hasOrderNumber = false;
    
    private int statusCode;
    private boolean hasStatusCode = false;
    
    private int statusStep;
    private boolean hasStatusStep = false;
    
    private String statusText;
    private boolean hasStatusText = false;
    
    private OrderStatusExtra statusExtra;
    private boolean hasStatusExtra = false;
    
    private OrderPrice price;
    private boolean hasPrice = false;
    
    private OrderPromo promo;
    private boolean hasPromo = false;
    
    private OrderPayTypeNode payType;
    private boolean hasPayType = false;
    
    private Address address;
    private boolean hasAddress = false;
    
    private Brand shop;
    private boolean hasShop = false;
    
    private String shopName;
    private boolean hasShopName = false;
    
    private ArrayList<Sku> skus;
    private boolean hasSkus = false;
    
    private ArrayList<SubOrder> subOrders;
    private boolean hasSubOrders = false;
    
    private long totalCount;
    private boolean hasTotalCount = false;
    
    private YkCoin ykCoin;
    private boolean hasYkCoin = false;
    
    private YkWallet ykWallet;
    private boolean hasYkWallet = false;
    
    private boolean cancelable;
    private boolean hasCancelable = false;
    
    private boolean deletable;
    private boolean hasDeletable = false;
    
    /** order status (0 unpaid, 2 shipped, ...), read from "status" */
    public int status = 0;
    /** UI state, not parsed */
    public int orderStatusId = 0;
    
    /** Filled from a chat order, not parsed */
    private long createdTime = 0L;
    /**
     * createdTime and product have no has-flag and are not read by toJson, fromJson, mergeFrom or
     * toString.
     */
    private ProductItem product = null;
    
    /**
     * Returns this through self, so callers get this same object with every nested object
     * non-null.
     */
    @Override
    public BaseEntity asBase() {
        return self();
    }
    
    /**
     * Returns every flagged field to its default and clears its flag. status, orderStatusId,
     * createdTime and product are not touched here and keep their values across a reset.
     */
    @Override
    public void reset() {
        orderId = 0L;
        hasOrderId = false;
        orderNumber = 0L;
        hasOrderNumber = false;
        statusCode = 0;
        hasStatusCode = false;
        statusStep = 0;
        hasStatusStep = false;
        statusText = DEFAULT_STRING;
        hasStatusText = false;
        statusExtra = null;
        hasStatusExtra = false;
        price = null;
        hasPrice = false;
        promo = null;
        hasPromo = false;
        payType = null;
        hasPayType = false;
        address = null;
        hasAddress = false;
        shop = null;
        hasShop = false;
        shopName = DEFAULT_STRING;
        hasShopName = false;
        skus = null;
        hasSkus = false;
        subOrders = null;
        hasSubOrders = false;
        totalCount = 0L;
        hasTotalCount = false;
        ykCoin = null;
        hasYkCoin = false;
        ykWallet = null;
        hasYkWallet = false;
        cancelable = false;
        hasCancelable = false;
        deletable = false;
        hasDeletable = false;
    }
    
    /**
     * Replaces each null nested object with a new empty instance, calls asBase on each one and
     * returns this. Flags are left unchanged, so a filled-in placeholder still stays out of
     * toJson, toString and mergeFrom's copy until its flag is set. skus and subOrders are not
     * filled and may stay null.
     */
    public OrderInfo self() {
        if(statusExtra == null) {
            statusExtra = new OrderStatusExtra();
        }
        statusExtra.asBase();
        if(price == null) {
            price = new OrderPrice();
        }
        price.asBase();
        if(promo == null) {
            promo = new OrderPromo();
        }
        promo.asBase();
        if(payType == null) {
            payType = new OrderPayTypeNode();
        }
        payType.asBase();
        if(address == null) {
            address = new Address();
        }
        address.asBase();
        if(shop == null) {
            shop = new Brand();
        }
        shop.asBase();
        if(ykCoin == null) {
            ykCoin = new YkCoin();
        }
        ykCoin.asBase();
        if(ykWallet == null) {
            ykWallet = new YkWallet();
        }
        ykWallet.asBase();
        return this;
    }
    
    /**
     * Builds a new JSONObject holding only the fields whose flag is set. Nested objects must also
     * be non-null and are written through their own toJson. Each put has its own try, so a
     * JSONException on one key drops only that key. status is not written.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        try { if(hasOrderId) json.put("order_id", orderId); } catch (JSONException e) {}
        try { if(hasOrderNumber) json.put("order_number", orderNumber); } catch (JSONException e) {}
        try { if(hasStatusCode) json.put("status_code", statusCode); } catch (JSONException e) {}
        try { if(hasStatusStep) json.put("status_step", statusStep); } catch (JSONException e) {}
        try { if(hasStatusText) json.put("status_text", statusText); } catch (JSONException e) {}
        try { if(hasStatusExtra && statusExtra != null) json.put("status_extra", statusExtra.toJson()); } catch (JSONException e) {}
        try { if(hasPrice && price != null) json.put("price", price.toJson()); } catch (JSONException e) {}
        try { if(hasPromo && promo != null) json.put("promo", promo.toJson()); } catch (JSONException e) {}
        try { if(hasPayType && payType != null) json.put("pay_type", payType.toJson()); } catch (JSONException e) {}
        try { if(hasAddress && address != null) json.put("address", address.toJson()); } catch (JSONException e) {}
        try { if(hasShop && shop != null) json.put("shop", shop.toJson()); } catch (JSONException e) {}
        try { if(hasShopName) json.put("shop_name", shopName); } catch (JSONException e) {}
        try { if(hasSkus) json.put("skus", listToJson(skus)); } catch (JSONException e) {}
        try { if(hasSubOrders) json.put("sub_orders", listToJson(subOrders)); } catch (JSONException e) {}
        try { if(hasTotalCount) json.put("total_count", totalCount); } catch (JSONException e) {}
        try { if(hasYkCoin && ykCoin != null) json.put("yk_coin", ykCoin.toJson()); } catch (JSONException e) {}
        try { if(hasYkWallet && ykWallet != null) json.put("yk_wallet", ykWallet.toJson()); } catch (JSONException e) {}
        try { if(hasCancelable) json.put("is_cancelable", cancelable); } catch (JSONException e) {}
        try { if(hasDeletable) json.put("is_deletable", deletable); } catch (JSONException e) {}
        
        return json;
    }
    
    /**
     * Copies only the fields that are set on the other object; the rest keep their values.
     */
    public OrderInfo mergeFrom(BaseEntity other) {
        // A null source, or this object itself, is a no-op. Any other source must be an OrderInfo,
        // or the cast throws ClassCastException.
        if(other == null || this == other) return this;
        OrderInfo src = (OrderInfo) other;
        // Only flagged source fields overwrite this object's values, and a copied field also
        // becomes flagged here. status is not merged.
        if(src.hasOrderId) { orderId = src.orderId; hasOrderId = true; }
        if(src.hasOrderNumber) { orderNumber = src.orderNumber; hasOrderNumber = true; }
        if(src.hasStatusCode) { statusCode = src.statusCode; hasStatusCode = true; }
        if(src.hasStatusStep) { statusStep = src.statusStep; hasStatusStep = true; }
        if(src.hasStatusText) { statusText = src.statusText; hasStatusText = true; }
        // From here on, nested objects and lists are assigned by reference, so after a merge both
        // instances share them and a change made through one is seen through the other.
        if(src.hasStatusExtra) { statusExtra = src.statusExtra; hasStatusExtra = true; }
        if(src.hasPrice) { price = src.price; hasPrice = true; }
        if(src.hasPromo) { promo = src.promo; hasPromo = true; }
        if(src.hasPayType) { payType = src.payType; hasPayType = true; }
        if(src.hasAddress) { address = src.address; hasAddress = true; }
        if(src.hasShop) { shop = src.shop; hasShop = true; }
        if(src.hasShopName) { shopName = src.shopName; hasShopName = true; }
        if(src.hasSkus) { skus = src.skus; hasSkus = true; }
        if(src.hasSubOrders) { subOrders = src.subOrders; hasSubOrders = true; }
        if(src.hasTotalCount) { totalCount = src.totalCount; hasTotalCount = true; }
        if(src.hasYkCoin) { ykCoin = src.ykCoin; hasYkCoin = true; }
        if(src.hasYkWallet) { ykWallet = src.ykWallet; hasYkWallet = true; }
        if(src.hasCancelable) { cancelable = src.cancelable; hasCancelable = true; }
        if(src.hasDeletable) { deletable = src.deletable; hasDeletable = true; }
        return this;
    }
    
    /**
     * Reads each key in its own try. A missing key or a value of the wrong type throws
     * JSONException, which leaves that field and its flag as they were. Parsing onto a used
     * instance therefore keeps the old values for keys absent from json, unless reset ran first.
     * parseBase decides both whether the base part is read here and whether nested objects read
     * theirs, and isNested() is passed along to each nested parse.
     */
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        if(parseBase) super.parseBase(json);
        
        try { orderId = json.getLong("order_id"); hasOrderId = true; } catch (JSONException e) {}
        try { orderNumber = json.getLong("order_number"); hasOrderNumber = true; } catch (JSONException e) {}
        try { statusCode = json.getInt("status_code"); hasStatusCode = true; } catch (JSONException e) {}
        try { statusStep = json.getInt("status_step"); hasStatusStep = true; } catch (JSONException e) {}
        try { statusText = json.getString("status_text"); hasStatusText = true; } catch (JSONException e) {}
        try { statusExtra = parseObject(json.getJSONObject("status_extra"), OrderStatusExtra.class, parseBase, isNested()); hasStatusExtra = true; } catch (JSONException e) {}
        try { price = parseObject(json.getJSONObject("price"), OrderPrice.class, parseBase, isNested()); hasPrice = true; } catch (JSONException e) {}
        try { promo = parseObject(json.getJSONObject("promo"), OrderPromo.class, parseBase, isNested()); hasPromo = true; } catch (JSONException e) {}
        try { payType = parseObject(json.getJSONObject("pay_type"), OrderPayTypeNode.class, parseBase, isNested()); hasPayType = true; } catch (JSONException e) {}
        try { address = parseObject(json.getJSONObject("address"), Address.class, parseBase, isNested()); hasAddress = true; } catch (JSONException e) {}
        try { shop = parseObject(json.getJSONObject("shop"), Brand.class, parseBase, isNested()); hasShop = true; } catch (JSONException e) {}
        try { shopName = json.getString("shop_name"); hasShopName = true; } catch (JSONException e) {}
        try { skus = parseList(json.getJSONArray("skus"), Sku.class, parseBase, isNested()); hasSkus = true; } catch (JSONException e) {}
        try { subOrders = parseList(json.getJSONArray("sub_orders"), SubOrder.class, parseBase, isNested()); hasSubOrders = true; } catch (JSONException e) {}
        try { totalCount = json.getLong("total_count"); hasTotalCount = true; } catch (JSONException e) {}
        try { ykCoin = parseObject(json.getJSONObject("yk_coin"), YkCoin.class, parseBase, isNested()); hasYkCoin = true; } catch (JSONException e) {}
        try { ykWallet = parseObject(json.getJSONObject("yk_wallet"), YkWallet.class, parseBase, isNested()); hasYkWallet = true; } catch (JSONException e) {}
        // The flag is read in up to three steps. First, getBoolean takes a JSON boolean or the
        // strings true and false. Failing that, getInt takes a number and maps anything above zero
        // to true, so 1 gives true while 0 or -2 give false. Failing that, the raw value's text
        // goes to TruthParser.isTruthy. If the key is absent, even json.get throws, and the flag
        // stays false.
        try { cancelable = json.getBoolean("is_cancelable"); hasCancelable = true; } catch (JSONException e) {
            try { cancelable = (json.getInt("is_cancelable") <= 0 ? false : true); hasCancelable = true; } catch (JSONException e1) {
                try { cancelable = TruthParser.isTruthy("" + json.get("is_cancelable")); hasCancelable = true; } catch (JSONException e2) {} } }
        // Same three-step reading as is_cancelable, applied to is_deletable.
        try { deletable = json.getBoolean("is_deletable"); hasDeletable = true; } catch (JSONException e) {
            try { deletable = (json.getInt("is_deletable") <= 0 ? false : true); hasDeletable = true; } catch (JSONException e1) {
                try { deletable = TruthParser.isTruthy("" + json.get("is_deletable")); hasDeletable = true; } catch (JSONException e2) {} } }
        // status has no flag. When the key is missing or not an int, it keeps its current value,
        // which is 0 on a new instance.
        try { status = json.getInt("status"); } catch (JSONException e) {}
    }
    
    /**
     * Getters return the stored value whether or not its flag is set, so an unparsed orderId reads
     * as 0. The flags only show through toJson, toString and mergeFrom.
     */
    public long getOrderId() {
        return orderId;
    }
    
    /**
     * Setting through here also marks the field present, so it will be serialized and merged.
     */
    public void setOrderId(long orderId) {
        this.orderId = orderId;
        hasOrderId = true;
    }
    
    /**
     * Only status itself changes; it has no flag and is not serialized.
     */
    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
    
    public void setProduct(ProductItem product) {
        this.product = product;
    }
    
    /** trade id */
    public long getOrderNumber() {
        return orderNumber;
    }
    
    public int getStatusCode() {
        return statusCode;
    }
    
    public int getStatusStep() {
        return statusStep;
    }
    
    public String getStatusText() {
        return statusText;
    }
    
    public OrderStatusExtra getStatusExtra() {
        return statusExtra;
    }
    
    public OrderPrice getPrice() {
        return price;
    }
    
    /**
     * Also marks price present. Passing null still sets the flag, but toJson and toString skip a
     * null price.
     */
    public void setPrice(OrderPrice price) {
        this.price = price;
        hasPrice = true;
    }
    
    public OrderPromo getPromo() {
        return promo;
    }
    
    public OrderPayTypeNode getPayType() {
        return payType;
    }
    
    public Address getAddress() {
        return address;
    }
    
    public Brand getShop() {
        return shop;
    }
    
    public String getShopName() {
        return shopName;
    }
    
    /**
     * Returns the list held by this object itself. It is null until a skus array is parsed or
     * merged in.
     */
    public ArrayList<Sku> getSkus() {
        return skus;
    }
    
    public ArrayList<SubOrder> getSubOrders() {
        return subOrders;
    }
    
    public long getTotalCount() {
        return totalCount;
    }
    
    public YkCoin getYkCoin() {
        return ykCoin;
    }
    
    public YkWallet getYkWallet() {
        return ykWallet;
    }
    
    public boolean isCancelable() {
        return cancelable;
    }
    
    public boolean isDeletable() {
        return deletable;
    }
    
    /**
     * Lists flagged fields one per line. Nested objects are wrapped in begin and end markers, and
     * only the size of the sku and sub-order lists is given. String and object fields must also be
     * non-null to appear. The final trim drops the trailing newline.
     */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class OrderInfo ===\n");
        if(hasOrderId) s.append("order_id: " + orderId + "\n");
        if(hasOrderNumber) s.append("order_number: " + orderNumber + "\n");
        if(hasStatusCode) s.append("status_code: " + statusCode + "\n");
        if(hasStatusStep) s.append("status_step: " + statusStep + "\n");
        if(statusText != null && hasStatusText) s.append("status_text: " + statusText + "\n");
        if(statusExtra != null && hasStatusExtra) s.append("--- status_extra begin ---\n" + statusExtra.toString() + "\n--- status_extra end -----\n");
        if(price != null && hasPrice) s.append("--- price begin ---\n" + price.toString() + "\n--- price end -----\n");
        if(promo != null && hasPromo) s.append("--- promo begin ---\n" + promo.toString() + "\n--- promo end -----\n");
        if(payType != null && hasPayType) s.append("--- pay_type begin ---\n" + payType.toString() + "\n--- pay_type end -----\n");
        if(address != null && hasAddress) s.append("--- address begin ---\n" + address.toString() + "\n--- address end -----\n");
        if(shop != null && hasShop) s.append("--- shop begin ---\n" + shop.toString() + "\n--- shop end -----\n");
        if(shopName != null && hasShopName) s.append("shop_name: " + shopName + "\n");
        if(skus != null && hasSkus) s.append("skus size: " + skus.size() + "\n");
        if(subOrders != null && hasSubOrders) s.append("sub_orders size: " + subOrders.size() + "\n");
        if(hasTotalCount) s.append("total_count: " + totalCount + "\n");
        if(ykCoin != null && hasYkCoin) s.append("--- yk_coin begin ---\n" + ykCoin.toString() + "\n--- yk_coin end -----\n");
        if(ykWallet != null && hasYkWallet) s.append("--- yk_wallet begin ---\n" + ykWallet.toString() + "\n--- yk_wallet end -----\n");
        if(hasCancelable) s.append("is_cancelable: " + cancelable + "\n");
        if(hasDeletable) s.append("is_deletable: " + deletable + "\n");
        return s.toString().trim();
    }
}
