/*
 * Holds the full server form of a product: ids, names and texts, prices kept as strings, image
 * paths, and nested price, discount, brand, tag and description objects. It also carries lists of
 * images, media, props, services, coupons and skus, counters, and like, favorite and selection
 * state. Every server field has a has-flag; fromJson raises it per key that parses, toJson and
 * toString emit only flagged fields, mergeFrom copies only flagged fields and reset lowers them
 * all. asBase goes through initFields, which makes the five nested objects non-null without
 * flagging them. The public fields and the private favorite hold screen state that reset, toJson
 * and mergeFrom ignore.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product fields as the server sends them: ids, names and texts, prices as text, images,
 * media and props, shop and brand, counters and like/favorite state. ProductItem adds the name
 * choice on top.
 */
public class LocalizedText extends YkBase {

    private static final long serialVersionUID = 6542118040617503521L;

    /** product id */
    private long id;
    /**
     * The flag separates a real id of 0 from an id that was never received, since both leave the
     * value at 0.
     */
    private boolean hasId = false;
    
    /** taobao item id */
    private long itemId;
    /**
     * Read with getLong, so, as org.json does, a numeric string is accepted as well as a JSON
     * number.
     */
    private boolean hasItemId = false;
    
    private String itemType;
    private boolean hasItemType = false;
    
    /**
     * name and alternateName are kept side by side exactly as received; nothing in this class
     * chooses between them.
     */
    private String name;
    private boolean hasName = false;
    
    private String alternateName;
    private boolean hasAlternateName = false;
    
    private String title;
    private boolean hasTitle = false;
    
    private String subtitle;
    private boolean hasSubtitle = false;
    
    private String description;
    private boolean hasDescription = false;
    
    private String descText;
    private boolean hasDescText = false;
    
    private String promotionText;
    private boolean hasPromotionText = false;
    
    /** text shown to agents */
    private String agentInfo;
    private boolean hasAgentInfo = false;
    
    private String action;
    private boolean hasAction = false;
    
    private String detailUrl;
    private boolean hasDetailUrl = false;
    
    private String taobaoUrl;
    private boolean hasTaobaoUrl = false;
    
    private String imageUrl;
    private boolean hasImageUrl = false;
    
    private String picUrl;
    private boolean hasPicUrl = false;
    
    private String bigPic;
    private boolean hasBigPic = false;
    
    private String imageBaseUrl;
    private boolean hasImageBaseUrl = false;
    
    private String imagePath;
    private boolean hasImagePath = false;
    
    private String sellingPriceImagePath;
    private boolean hasSellingPriceImagePath = false;
    
    private String originalPriceImagePath;
    private boolean hasOriginalPriceImagePath = false;
    
    private String currencySymbol;
    private boolean hasCurrencySymbol = false;
    
    /**
     * Prices stay as the server's text with no parsing, so their formatting is kept and any
     * arithmetic is up to callers.
     */
    private String price;
    private boolean hasPrice = false;
    
    private String promoPrice;
    private boolean hasPromoPrice = false;
    
    /**
     * Nested objects start as null and gain a value only from parsing, merging or initFields.
     */
    private PriceInfo priceInfo;
    private boolean hasPriceInfo = false;
    
    private ProductLimitDiscount limitDiscount;
    private boolean hasLimitDiscount = false;
    
    private String keyType;
    private boolean hasKeyType = false;
    
    private String keyValue;
    private boolean hasKeyValue = false;
    
    private String joinPrefix;
    private boolean hasJoinPrefix = false;
    
    private String shopName;
    private boolean hasShopName = false;
    
    private String shopType;
    private boolean hasShopType = false;
    
    private String sourceType;
    private boolean hasSourceType = false;
    
    /**
     * A nested Brand, parsed with Brand.fromJson through parseObject and written back with
     * Brand.toJson.
     */
    private Brand brand;
    private boolean hasBrand = false;
    
    private String tags;
    private boolean hasTags = false;
    
    private TagGroup tagGroup;
    private boolean hasTagGroup = false;
    
    private DescInfo descInfo;
    private boolean hasDescInfo = false;
    
    /**
     * Each list stays null until its key parses as an array, and reset sets it back to null.
     */
    private ArrayList<TaobaoItemImage> itemImages;
    private boolean hasItemImages = false;
    
    private ArrayList<ProductMedia> mediaList;
    private boolean hasMediaList = false;
    
    private ArrayList<ProductProp> props;
    private boolean hasProps = false;
    
    private ArrayList<ProductService> services;
    private boolean hasServices = false;
    
    private ArrayList<ShareCoupon> coupons;
    private boolean hasCoupons = false;
    
    private ArrayList<Sku> skus;
    private boolean hasSkus = false;
    
    /**
     * Counters are longs read with getLong, and one the server omits keeps its previous value.
     */
    private long rank;
    private boolean hasRank = false;
    
    private long likeCount;
    private boolean hasLikeCount = false;
    
    private long commentCount;
    private boolean hasCommentCount = false;
    
    private long forwardCount;
    private boolean hasForwardCount = false;
    
    private long remainDays;
    private boolean hasRemainDays = false;
    
    private long createdTime;
    private boolean hasCreatedTime = false;
    
    private long time;
    private boolean hasTime = false;
    
    /**
     * A primitive, so unlike isFavorite it can never be null; it travels under the key is_like.
     */
    private boolean liked;
    private boolean hasLiked = false;
    
    /**
     * Boxed so it can be null, which toString and the favorite mirroring in fromJson both check.
     */
    private Boolean isFavorite;
    private boolean hasIsFavorite = false;
    
    private Boolean isSelected;
    private boolean hasIsSelected = false;
    
    /** join count of a group buy; below 0 hides it */
    public int joinCount = 0;
    /**
     * These public fields are screen state: reset, toJson and mergeFrom never touch them, and
     * fromJson sets only joinCount among them.
     */
    public boolean selected = false;
    public boolean fromOrder = false;
    public boolean incomplete = false;
    public boolean needReload = false;
    public boolean showAllImages = false;
    public boolean viewed = false;
    
    @Override
    public BaseEntity asBase() {
        // asBase returns initFields(), so the base view always has non-null priceInfo,
        // limitDiscount, brand, tagGroup and descInfo.
        return initFields();
    }
    
    @Override
    public void reset() {
        // Lowers every flag with its value, so toJson afterwards writes an empty object and a
        // merge from this instance copies nothing.
        id = 0L;
        hasId = false;
        itemId = 0L;
        hasItemId = false;
        itemType = DEFAULT_STRING;
        hasItemType = false;
        name = DEFAULT_STRING;
        hasName = false;
        alternateName = DEFAULT_STRING;
        hasAlternateName = false;
        title = DEFAULT_STRING;
        hasTitle = false;
        subtitle = DEFAULT_STRING;
        hasSubtitle = false;
        description = DEFAULT_STRING;
        hasDescription = false;
        descText = DEFAULT_STRING;
        hasDescText = false;
        promotionText = DEFAULT_STRING;
        hasPromotionText = false;
        agentInfo = DEFAULT_STRING;
        hasAgentInfo = false;
        action = DEFAULT_STRING;
        hasAction = false;
        detailUrl = DEFAULT_STRING;
        hasDetailUrl = false;
        taobaoUrl = DEFAULT_STRING;
        hasTaobaoUrl = false;
        imageUrl = DEFAULT_STRING;
        hasImageUrl = false;
        picUrl = DEFAULT_STRING;
        hasPicUrl = false;
        bigPic = DEFAULT_STRING;
        hasBigPic = false;
        imageBaseUrl = DEFAULT_STRING;
        hasImageBaseUrl = false;
        imagePath = DEFAULT_STRING;
        hasImagePath = false;
        sellingPriceImagePath = DEFAULT_STRING;
        hasSellingPriceImagePath = false;
        originalPriceImagePath = DEFAULT_STRING;
        hasOriginalPriceImagePath = false;
        currencySymbol = DEFAULT_STRING;
        hasCurrencySymbol = false;
        price = DEFAULT_STRING;
        hasPrice = false;
        promoPrice = DEFAULT_STRING;
        hasPromoPrice = false;
        // Nested objects return to null here even if initFields created them, so asBase must run
        // again if code relies on them being non-null.
        priceInfo = null;
        hasPriceInfo = false;
        limitDiscount = null;
        hasLimitDiscount = false;
        keyType = DEFAULT_STRING;
        hasKeyType = false;
        keyValue = DEFAULT_STRING;
        hasKeyValue = false;
        joinPrefix = DEFAULT_STRING;
        hasJoinPrefix = false;
        shopName = DEFAULT_STRING;
        hasShopName = false;
        shopType = DEFAULT_STRING;
        hasShopType = false;
        sourceType = DEFAULT_STRING;
        hasSourceType = false;
        brand = null;
        hasBrand = false;
        tags = DEFAULT_STRING;
        hasTags = false;
        tagGroup = null;
        hasTagGroup = false;
        descInfo = null;
        hasDescInfo = false;
        // Lists return to null rather than to empty lists, so list getters can return null after
        // reset.
        itemImages = null;
        hasItemImages = false;
        mediaList = null;
        hasMediaList = false;
        props = null;
        hasProps = false;
        services = null;
        hasServices = false;
        coupons = null;
        hasCoupons = false;
        skus = null;
        hasSkus = false;
        rank = 0L;
        hasRank = false;
        likeCount = 0L;
        hasLikeCount = false;
        commentCount = 0L;
        hasCommentCount = false;
        forwardCount = 0L;
        hasForwardCount = false;
        remainDays = 0L;
        hasRemainDays = false;
        createdTime = 0L;
        hasCreatedTime = false;
        time = 0L;
        hasTime = false;
        // liked is primitive, so it goes back to false instead of a default constant.
        liked = false;
        hasLiked = false;
        isFavorite = DEFAULT_BOOLEAN;
        hasIsFavorite = false;
        isSelected = DEFAULT_BOOLEAN;
        hasIsSelected = false;
    }
    
    /**
     * Creates any missing nested object and then calls asBase on each one, old or new, so nested
     * objects get the same preparation. No has-flag is raised, so the objects made here are
     * neither serialised nor printed until real data arrives.
     */
    public LocalizedText initFields() {
        if(priceInfo == null) {
            priceInfo = new PriceInfo();
        }
        // For the nested Brand and DescInfo, asBase returns the same object, so this call changes
        // nothing for them.
        priceInfo.asBase();
        if(limitDiscount == null) {
            limitDiscount = new ProductLimitDiscount();
        }
        limitDiscount.asBase();
        if(brand == null) {
            brand = new Brand();
        }
        brand.asBase();
        if(tagGroup == null) {
            tagGroup = new TagGroup();
        }
        tagGroup.asBase();
        if(descInfo == null) {
            descInfo = new DescInfo();
        }
        descInfo.asBase();
        // Returns this so asBase can return it directly.
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        // Each key has its own try so one failing put skips only that key. Output keys follow the
        // field order.
        try { if(hasId) json.put("id", id); } catch (JSONException e) {}
        try { if(hasItemId) json.put("item_id", itemId); } catch (JSONException e) {}
        try { if(hasItemType) json.put("item_type", itemType); } catch (JSONException e) {}
        try { if(hasName) json.put("name", name); } catch (JSONException e) {}
        try { if(hasAlternateName) json.put("alternate_name", alternateName); } catch (JSONException e) {}
        try { if(hasTitle) json.put("title", title); } catch (JSONException e) {}
        try { if(hasSubtitle) json.put("subtitle", subtitle); } catch (JSONException e) {}
        try { if(hasDescription) json.put("description", description); } catch (JSONException e) {}
        try { if(hasDescText) json.put("desc_text", descText); } catch (JSONException e) {}
        try { if(hasPromotionText) json.put("promotion_text", promotionText); } catch (JSONException e) {}
        try { if(hasAgentInfo) json.put("agent_info", agentInfo); } catch (JSONException e) {}
        try { if(hasAction) json.put("action", action); } catch (JSONException e) {}
        try { if(hasDetailUrl) json.put("detail_url", detailUrl); } catch (JSONException e) {}
        try { if(hasTaobaoUrl) json.put("taobao_url", taobaoUrl); } catch (JSONException e) {}
        try { if(hasImageUrl) json.put("image_url", imageUrl); } catch (JSONException e) {}
        try { if(hasPicUrl) json.put("pic_url", picUrl); } catch (JSONException e) {}
        try { if(hasBigPic) json.put("big_pic", bigPic); } catch (JSONException e) {}
        try { if(hasImageBaseUrl) json.put("image_base_url", imageBaseUrl); } catch (JSONException e) {}
        try { if(hasImagePath) json.put("image_path", imagePath); } catch (JSONException e) {}
        try { if(hasSellingPriceImagePath) json.put("selling_price_image_path", sellingPriceImagePath); } catch (JSONException e) {}
        try { if(hasOriginalPriceImagePath) json.put("original_price_image_path", originalPriceImagePath); } catch (JSONException e) {}
        try { if(hasCurrencySymbol) json.put("currency_symbol", currencySymbol); } catch (JSONException e) {}
        try { if(hasPrice) json.put("price", price); } catch (JSONException e) {}
        try { if(hasPromoPrice) json.put("promo_price", promoPrice); } catch (JSONException e) {}
        // Nested objects need both the flag and a non-null reference, and each is written as its
        // own toJson output, so price_info becomes a JSON object rather than a string.
        try { if(hasPriceInfo && priceInfo != null) json.put("price_info", priceInfo.toJson()); } catch (JSONException e) {}
        try { if(hasLimitDiscount && limitDiscount != null) json.put("limit_discount", limitDiscount.toJson()); } catch (JSONException e) {}
        try { if(hasKeyType) json.put("key_type", keyType); } catch (JSONException e) {}
        try { if(hasKeyValue) json.put("key_value", keyValue); } catch (JSONException e) {}
        try { if(hasJoinPrefix) json.put("join_prefix", joinPrefix); } catch (JSONException e) {}
        try { if(hasShopName) json.put("shop_name", shopName); } catch (JSONException e) {}
        try { if(hasShopType) json.put("shop_type", shopType); } catch (JSONException e) {}
        try { if(hasSourceType) json.put("source_type", sourceType); } catch (JSONException e) {}
        try { if(hasBrand && brand != null) json.put("brand", brand.toJson()); } catch (JSONException e) {}
        try { if(hasTags) json.put("tags", tags); } catch (JSONException e) {}
        try { if(hasTagGroup && tagGroup != null) json.put("tag_group", tagGroup.toJson()); } catch (JSONException e) {}
        try { if(hasDescInfo && descInfo != null) json.put("desc_info", descInfo.toJson()); } catch (JSONException e) {}
        // Lists are converted with listToJson rather than put as Java lists.
        try { if(hasItemImages) json.put("item_images", listToJson(itemImages)); } catch (JSONException e) {}
        try { if(hasMediaList) json.put("media_list", listToJson(mediaList)); } catch (JSONException e) {}
        try { if(hasProps) json.put("props", listToJson(props)); } catch (JSONException e) {}
        try { if(hasServices) json.put("services", listToJson(services)); } catch (JSONException e) {}
        try { if(hasCoupons) json.put("coupons", listToJson(coupons)); } catch (JSONException e) {}
        try { if(hasSkus) json.put("skus", listToJson(skus)); } catch (JSONException e) {}
        try { if(hasRank) json.put("rank", rank); } catch (JSONException e) {}
        try { if(hasLikeCount) json.put("like_count", likeCount); } catch (JSONException e) {}
        try { if(hasCommentCount) json.put("comment_count", commentCount); } catch (JSONException e) {}
        try { if(hasForwardCount) json.put("forward_count", forwardCount); } catch (JSONException e) {}
        try { if(hasRemainDays) json.put("remain_days", remainDays); } catch (JSONException e) {}
        try { if(hasCreatedTime) json.put("created_time", createdTime); } catch (JSONException e) {}
        try { if(hasTime) json.put("time", time); } catch (JSONException e) {}
        // liked is written under is_like, the key fromJson reads it from, so field name and wire
        // name differ.
        try { if(hasLiked) json.put("is_like", liked); } catch (JSONException e) {}
        try { if(hasIsFavorite) json.put("is_favorite", isFavorite); } catch (JSONException e) {}
        try { if(hasIsSelected) json.put("is_selected", isSelected); } catch (JSONException e) {}
        
        return json;
    }
    
    /**
     * Copies only the fields that are set on the other object; the rest keep their values.
     */
    public LocalizedText mergeFrom(BaseEntity other) {
        // Returns at once for null or for itself. Any other argument must be a LocalizedText, or
        // the cast throws ClassCastException.
        if(other == null || this == other) return this;
        LocalizedText src = (LocalizedText) other;
        // A value is taken only when the source flag is set. For example, merging a source parsed
        // from {"like_count": 5} sets likeCount to 5 and hasLikeCount to true, while every other
        // field here stays as it was.
        if(src.hasId) { id = src.id; hasId = true; }
        if(src.hasItemId) { itemId = src.itemId; hasItemId = true; }
        if(src.hasItemType) { itemType = src.itemType; hasItemType = true; }
        if(src.hasName) { name = src.name; hasName = true; }
        if(src.hasAlternateName) { alternateName = src.alternateName; hasAlternateName = true; }
        if(src.hasTitle) { title = src.title; hasTitle = true; }
        if(src.hasSubtitle) { subtitle = src.subtitle; hasSubtitle = true; }
        if(src.hasDescription) { description = src.description; hasDescription = true; }
        if(src.hasDescText) { descText = src.descText; hasDescText = true; }
        if(src.hasPromotionText) { promotionText = src.promotionText; hasPromotionText = true; }
        if(src.hasAgentInfo) { agentInfo = src.agentInfo; hasAgentInfo = true; }
        if(src.hasAction) { action = src.action; hasAction = true; }
        if(src.hasDetailUrl) { detailUrl = src.detailUrl; hasDetailUrl = true; }
        if(src.hasTaobaoUrl) { taobaoUrl = src.taobaoUrl; hasTaobaoUrl = true; }
        if(src.hasImageUrl) { imageUrl = src.imageUrl; hasImageUrl = true; }
        if(src.hasPicUrl) { picUrl = src.picUrl; hasPicUrl = true; }
        if(src.hasBigPic) { bigPic = src.bigPic; hasBigPic = true; }
        if(src.hasImageBaseUrl) { imageBaseUrl = src.imageBaseUrl; hasImageBaseUrl = true; }
        if(src.hasImagePath) { imagePath = src.imagePath; hasImagePath = true; }
        if(src.hasSellingPriceImagePath) { sellingPriceImagePath = src.sellingPriceImagePath; hasSellingPriceImagePath = true; }
        if(src.hasOriginalPriceImagePath) { originalPriceImagePath = src.originalPriceImagePath; hasOriginalPriceImagePath = true; }
        if(src.hasCurrencySymbol) { currencySymbol = src.currencySymbol; hasCurrencySymbol = true; }
        if(src.hasPrice) { price = src.price; hasPrice = true; }
        if(src.hasPromoPrice) { promoPrice = src.promoPrice; hasPromoPrice = true; }
        // Nested objects and lists are assigned by reference, so both instances then share them
        // and a change through either is seen by both.
        if(src.hasPriceInfo) { priceInfo = src.priceInfo; hasPriceInfo = true; }
        if(src.hasLimitDiscount) { limitDiscount = src.limitDiscount; hasLimitDiscount = true; }
        if(src.hasKeyType) { keyType = src.keyType; hasKeyType = true; }
        if(src.hasKeyValue) { keyValue = src.keyValue; hasKeyValue = true; }
        if(src.hasJoinPrefix) { joinPrefix = src.joinPrefix; hasJoinPrefix = true; }
        if(src.hasShopName) { shopName = src.shopName; hasShopName = true; }
        if(src.hasShopType) { shopType = src.shopType; hasShopType = true; }
        if(src.hasSourceType) { sourceType = src.sourceType; hasSourceType = true; }
        if(src.hasBrand) { brand = src.brand; hasBrand = true; }
        if(src.hasTags) { tags = src.tags; hasTags = true; }
        if(src.hasTagGroup) { tagGroup = src.tagGroup; hasTagGroup = true; }
        if(src.hasDescInfo) { descInfo = src.descInfo; hasDescInfo = true; }
        if(src.hasItemImages) { itemImages = src.itemImages; hasItemImages = true; }
        if(src.hasMediaList) { mediaList = src.mediaList; hasMediaList = true; }
        if(src.hasProps) { props = src.props; hasProps = true; }
        if(src.hasServices) { services = src.services; hasServices = true; }
        if(src.hasCoupons) { coupons = src.coupons; hasCoupons = true; }
        if(src.hasSkus) { skus = src.skus; hasSkus = true; }
        if(src.hasRank) { rank = src.rank; hasRank = true; }
        if(src.hasLikeCount) { likeCount = src.likeCount; hasLikeCount = true; }
        if(src.hasCommentCount) { commentCount = src.commentCount; hasCommentCount = true; }
        if(src.hasForwardCount) { forwardCount = src.forwardCount; hasForwardCount = true; }
        if(src.hasRemainDays) { remainDays = src.remainDays; hasRemainDays = true; }
        if(src.hasCreatedTime) { createdTime = src.createdTime; hasCreatedTime = true; }
        if(src.hasTime) { time = src.time; hasTime = true; }
        if(src.hasLiked) { liked = src.liked; hasLiked = true; }
        if(src.hasIsFavorite) { isFavorite = src.isFavorite; hasIsFavorite = true; }
        // The public fields, favorite and joinCount are not merged, so local screen state stays
        // with this instance.
        if(src.hasIsSelected) { isSelected = src.isSelected; hasIsSelected = true; }
        return this;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        // parseBase decides whether the shared base fields are read, and it is passed on unchanged
        // to every nested object and list below.
        if(parseBase) super.parseBase(json);
        
        // A missing or wrongly typed key throws inside its own try and leaves that field and its
        // flag as they were, so a reused instance keeps earlier values for keys the new JSON
        // lacks.
        try { id = json.getLong("id"); hasId = true; } catch (JSONException e) {}
        try { itemId = json.getLong("item_id"); hasItemId = true; } catch (JSONException e) {}
        try { itemType = json.getString("item_type"); hasItemType = true; } catch (JSONException e) {}
        try { name = json.getString("name"); hasName = true; } catch (JSONException e) {}
        try { alternateName = json.getString("alternate_name"); hasAlternateName = true; } catch (JSONException e) {}
        try { title = json.getString("title"); hasTitle = true; } catch (JSONException e) {}
        try { subtitle = json.getString("subtitle"); hasSubtitle = true; } catch (JSONException e) {}
        try { description = json.getString("description"); hasDescription = true; } catch (JSONException e) {}
        try { descText = json.getString("desc_text"); hasDescText = true; } catch (JSONException e) {}
        try { promotionText = json.getString("promotion_text"); hasPromotionText = true; } catch (JSONException e) {}
        try { agentInfo = json.getString("agent_info"); hasAgentInfo = true; } catch (JSONException e) {}
        try { action = json.getString("action"); hasAction = true; } catch (JSONException e) {}
        try { detailUrl = json.getString("detail_url"); hasDetailUrl = true; } catch (JSONException e) {}
        try { taobaoUrl = json.getString("taobao_url"); hasTaobaoUrl = true; } catch (JSONException e) {}
        try { imageUrl = json.getString("image_url"); hasImageUrl = true; } catch (JSONException e) {}
        try { picUrl = json.getString("pic_url"); hasPicUrl = true; } catch (JSONException e) {}
        try { bigPic = json.getString("big_pic"); hasBigPic = true; } catch (JSONException e) {}
        try { imageBaseUrl = json.getString("image_base_url"); hasImageBaseUrl = true; } catch (JSONException e) {}
        try { imagePath = json.getString("image_path"); hasImagePath = true; } catch (JSONException e) {}
        try { sellingPriceImagePath = json.getString("selling_price_image_path"); hasSellingPriceImagePath = true; } catch (JSONException e) {}
        try { originalPriceImagePath = json.getString("original_price_image_path"); hasOriginalPriceImagePath = true; } catch (JSONException e) {}
        try { currencySymbol = json.getString("currency_symbol"); hasCurrencySymbol = true; } catch (JSONException e) {}
        try { price = json.getString("price"); hasPrice = true; } catch (JSONException e) {}
        try { promoPrice = json.getString("promo_price"); hasPromoPrice = true; } catch (JSONException e) {}
        // Nested objects are built by parseObject from the sub-object of the same key. A value
        // that is not an object throws first, keeping the previous nested object.
        try { priceInfo = parseObject(json.getJSONObject("price_info"), PriceInfo.class, parseBase, isNested()); hasPriceInfo = true; } catch (JSONException e) {}
        try { limitDiscount = parseObject(json.getJSONObject("limit_discount"), ProductLimitDiscount.class, parseBase, isNested()); hasLimitDiscount = true; } catch (JSONException e) {}
        try { keyType = json.getString("key_type"); hasKeyType = true; } catch (JSONException e) {}
        try { keyValue = json.getString("key_value"); hasKeyValue = true; } catch (JSONException e) {}
        try { joinPrefix = json.getString("join_prefix"); hasJoinPrefix = true; } catch (JSONException e) {}
        try { shopName = json.getString("shop_name"); hasShopName = true; } catch (JSONException e) {}
        try { shopType = json.getString("shop_type"); hasShopType = true; } catch (JSONException e) {}
        try { sourceType = json.getString("source_type"); hasSourceType = true; } catch (JSONException e) {}
        try { brand = parseObject(json.getJSONObject("brand"), Brand.class, parseBase, isNested()); hasBrand = true; } catch (JSONException e) {}
        try { tags = json.getString("tags"); hasTags = true; } catch (JSONException e) {}
        try { tagGroup = parseObject(json.getJSONObject("tag_group"), TagGroup.class, parseBase, isNested()); hasTagGroup = true; } catch (JSONException e) {}
        try { descInfo = parseObject(json.getJSONObject("desc_info"), DescInfo.class, parseBase, isNested()); hasDescInfo = true; } catch (JSONException e) {}
        // Each list is parsed with its own element class; if the key is not an array, the old list
        // and flag stay.
        try { itemImages = parseList(json.getJSONArray("item_images"), TaobaoItemImage.class, parseBase, isNested()); hasItemImages = true; } catch (JSONException e) {}
        try { mediaList = parseList(json.getJSONArray("media_list"), ProductMedia.class, parseBase, isNested()); hasMediaList = true; } catch (JSONException e) {}
        try { props = parseList(json.getJSONArray("props"), ProductProp.class, parseBase, isNested()); hasProps = true; } catch (JSONException e) {}
        try { services = parseList(json.getJSONArray("services"), ProductService.class, parseBase, isNested()); hasServices = true; } catch (JSONException e) {}
        try { coupons = parseList(json.getJSONArray("coupons"), ShareCoupon.class, parseBase, isNested()); hasCoupons = true; } catch (JSONException e) {}
        try { skus = parseList(json.getJSONArray("skus"), Sku.class, parseBase, isNested()); hasSkus = true; } catch (JSONException e) {}
        try { rank = json.getLong("rank"); hasRank = true; } catch (JSONException e) {}
        try { likeCount = json.getLong("like_count"); hasLikeCount = true; } catch (JSONException e) {}
        try { commentCount = json.getLong("comment_count"); hasCommentCount = true; } catch (JSONException e) {}
        try { forwardCount = json.getLong("forward_count"); hasForwardCount = true; } catch (JSONException e) {}
        try { remainDays = json.getLong("remain_days"); hasRemainDays = true; } catch (JSONException e) {}
        try { createdTime = json.getLong("created_time"); hasCreatedTime = true; } catch (JSONException e) {}
        try { time = json.getLong("time"); hasTime = true; } catch (JSONException e) {}
        // Accepts a JSON boolean, then a number where above 0 means true (1 gives true, 0 or -1
        // give false), then the value's string form passed to TruthParser.isTruthy. The flag stays
        // false only when the key is absent.
        try { liked = json.getBoolean("is_like"); hasLiked = true; } catch (JSONException e) {
            try { liked = (json.getInt("is_like") <= 0 ? false : true); hasLiked = true; } catch (JSONException e1) {
                try { liked = TruthParser.isTruthy("" + json.get("is_like")); hasLiked = true; } catch (JSONException e2) {} } }
        // is_favorite and is_selected below use the same three-step fallback as is_like.
        try { isFavorite = json.getBoolean("is_favorite"); hasIsFavorite = true; } catch (JSONException e) {
            try { isFavorite = (json.getInt("is_favorite") <= 0 ? false : true); hasIsFavorite = true; } catch (JSONException e1) {
                try { isFavorite = TruthParser.isTruthy("" + json.get("is_favorite")); hasIsFavorite = true; } catch (JSONException e2) {} } }
        // Whenever the is_favorite key exists and isFavorite is non-null, the local favorite takes
        // that value. Without the key, a value set earlier through setFavorite is kept.
        if(json.has("is_favorite") && isFavorite != null) favorite = isFavorite;
        try { isSelected = json.getBoolean("is_selected"); hasIsSelected = true; } catch (JSONException e) {
            try { isSelected = (json.getInt("is_selected") <= 0 ? false : true); hasIsSelected = true; } catch (JSONException e1) {
                try { isSelected = TruthParser.isTruthy("" + json.get("is_selected")); hasIsSelected = true; } catch (JSONException e2) {} } }
        // joinCount has no flag: a missing or non-integer join_count keeps the current value.
        // toJson never writes it, reset never clears it and mergeFrom never copies it.
        try { joinCount = json.getInt("join_count"); } catch (JSONException e) {}
    }
    
    /** product id */
    public long getId() {
        return id;
    }
    
    /**
     * Raises the flag as well, so the id is written by toJson and copied by mergeFrom.
     */
    public void setId(long id) {
        this.id = id;
        hasId = true;
    }
    
    /** taobao item id */
    public long getItemId() {
        return itemId;
    }
    
    public String getItemType() {
        return itemType;
    }
    
    public String getName() {
        return name;
    }
    
    /**
     * Raises the flag, so the new name is emitted by toJson and carried to another instance by
     * mergeFrom.
     */
    public void setName(String name) {
        this.name = name;
        hasName = true;
    }
    
    public String getAlternateName() {
        return alternateName;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getSubtitle() {
        return subtitle;
    }
    
    public String getDescription() {
        return description;
    }
    
    public String getDescText() {
        return descText;
    }
    
    public String getPromotionText() {
        return promotionText;
    }
    
    /** text shown to agents */
    public String getAgentInfo() {
        return agentInfo;
    }
    
    public String getAction() {
        return action;
    }
    
    public String getDetailUrl() {
        return detailUrl;
    }
    
    public String getTaobaoUrl() {
        return taobaoUrl;
    }
    
    /**
     * Raises the flag, so the url is serialised and merged like a parsed one.
     */
    public void setTaobaoUrl(String taobaoUrl) {
        this.taobaoUrl = taobaoUrl;
        hasTaobaoUrl = true;
    }
    
    public String getImageUrl() {
        return imageUrl;
    }
    
    public String getPicUrl() {
        return picUrl;
    }
    
    public String getBigPic() {
        return bigPic;
    }
    
    public String getImageBaseUrl() {
        return imageBaseUrl;
    }
    
    public String getImagePath() {
        return imagePath;
    }
    
    public String getSellingPriceImagePath() {
        return sellingPriceImagePath;
    }
    
    public String getOriginalPriceImagePath() {
        return originalPriceImagePath;
    }
    
    public String getCurrencySymbol() {
        return currencySymbol;
    }
    
    /**
     * Returns the raw price text, which is only meaningful while the price flag is set.
     */
    public String getPrice() {
        return price;
    }
    
    public String getPromoPrice() {
        return promoPrice;
    }
    
    /**
     * Null unless price_info was parsed or merged, or asBase/initFields ran. After initFields it
     * is non-null even though nothing was received and the flag is still false.
     */
    public PriceInfo getPriceInfo() {
        return priceInfo;
    }
    
    public ProductLimitDiscount getLimitDiscount() {
        return limitDiscount;
    }
    
    public String getKeyType() {
        return keyType;
    }
    
    public String getKeyValue() {
        return keyValue;
    }
    
    public String getJoinPrefix() {
        return joinPrefix;
    }
    
    public String getShopName() {
        return shopName;
    }
    
    public String getShopType() {
        return shopType;
    }
    
    public String getSourceType() {
        return sourceType;
    }
    
    /**
     * Same as getPriceInfo: an empty Brand from initFields can be returned while hasBrand is
     * false.
     */
    public Brand getBrand() {
        return brand;
    }
    
    public String getTags() {
        return tags;
    }
    
    /**
     * Raises the flag, so tags set here appear in toJson and in toString.
     */
    public void setTags(String tags) {
        this.tags = tags;
        hasTags = true;
    }
    
    public TagGroup getTagGroup() {
        return tagGroup;
    }
    
    public DescInfo getDescInfo() {
        return descInfo;
    }
    
    /**
     * Each list getter returns the stored list itself, or null when its key never parsed or after
     * reset.
     */
    public ArrayList<TaobaoItemImage> getItemImages() {
        return itemImages;
    }
    
    public ArrayList<ProductMedia> getMediaList() {
        return mediaList;
    }
    
    public ArrayList<ProductProp> getProps() {
        return props;
    }
    
    public ArrayList<ProductService> getServices() {
        return services;
    }
    
    public ArrayList<ShareCoupon> getCoupons() {
        return coupons;
    }
    
    public ArrayList<Sku> getSkus() {
        return skus;
    }
    
    public long getRank() {
        return rank;
    }
    
    public long getLikeCount() {
        return likeCount;
    }
    
    /**
     * Raises the flag, so a count set here is emitted by toJson and carried by mergeFrom.
     */
    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
        hasLikeCount = true;
    }
    
    public long getCommentCount() {
        return commentCount;
    }
    
    public long getForwardCount() {
        return forwardCount;
    }
    
    public long getRemainDays() {
        return remainDays;
    }
    
    public long getCreatedTime() {
        return createdTime;
    }
    
    public long getTime() {
        return time;
    }
    
    public boolean isLiked() {
        return liked;
    }
    
    /**
     * Raises the flag, so the value is written under is_like by toJson.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
        hasLiked = true;
    }
    
    /**
     * Returns the parsed is_favorite, which can be null; isFavorite() gives the local state
     * instead.
     */
    public Boolean getIsFavorite() {
        return isFavorite;
    }
    
    /**
     * Returns the parsed is_selected, not the public selected field.
     */
    public Boolean getSelected() {
        return isSelected;
    }
    
    /** Local favorite state, set from is_favorite or by the user. */
    private boolean favorite;

    /**
     * Reads the local flag, which fromJson sets from is_favorite and setFavorite overrides; it can
     * differ from getIsFavorite.
     */
    public boolean isFavorite() {
        return favorite;
    }
    
    /**
     * Changes only the local state. isFavorite and its flag stay, so toJson still writes the
     * server value.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
    
    /** Copies the server selection into the local selected flag. */
    public void setSelected(boolean selected) {
        // Writes only the public selected field; isSelected and hasIsSelected are left untouched.
        this.selected = selected;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class LocalizedText ===\n");
        // String and object fields need a non-null value and the flag, while primitive fields need
        // only the flag.
        if(hasId) s.append("id: " + id + "\n");
        if(hasItemId) s.append("item_id: " + itemId + "\n");
        if(itemType != null && hasItemType) s.append("item_type: " + itemType + "\n");
        if(name != null && hasName) s.append("name: " + name + "\n");
        if(alternateName != null && hasAlternateName) s.append("alternate_name: " + alternateName + "\n");
        if(title != null && hasTitle) s.append("title: " + title + "\n");
        if(subtitle != null && hasSubtitle) s.append("subtitle: " + subtitle + "\n");
        if(description != null && hasDescription) s.append("description: " + description + "\n");
        if(descText != null && hasDescText) s.append("desc_text: " + descText + "\n");
        if(promotionText != null && hasPromotionText) s.append("promotion_text: " + promotionText + "\n");
        if(agentInfo != null && hasAgentInfo) s.append("agent_info: " + agentInfo + "\n");
        if(action != null && hasAction) s.append("action: " + action + "\n");
        if(detailUrl != null && hasDetailUrl) s.append("detail_url: " + detailUrl + "\n");
        if(taobaoUrl != null && hasTaobaoUrl) s.append("taobao_url: " + taobaoUrl + "\n");
        if(imageUrl != null && hasImageUrl) s.append("image_url: " + imageUrl + "\n");
        if(picUrl != null && hasPicUrl) s.append("pic_url: " + picUrl + "\n");
        if(bigPic != null && hasBigPic) s.append("big_pic: " + bigPic + "\n");
        if(imageBaseUrl != null && hasImageBaseUrl) s.append("image_base_url: " + imageBaseUrl + "\n");
        if(imagePath != null && hasImagePath) s.append("image_path: " + imagePath + "\n");
        if(sellingPriceImagePath != null && hasSellingPriceImagePath) s.append("selling_price_image_path: " + sellingPriceImagePath + "\n");
        if(originalPriceImagePath != null && hasOriginalPriceImagePath) s.append("original_price_image_path: " + originalPriceImagePath + "\n");
        if(currencySymbol != null && hasCurrencySymbol) s.append("currency_symbol: " + currencySymbol + "\n");
        if(price != null && hasPrice) s.append("price: " + price + "\n");
        if(promoPrice != null && hasPromoPrice) s.append("promo_price: " + promoPrice + "\n");
        // Nested objects print their own toString between begin and end marker lines.
        if(priceInfo != null && hasPriceInfo) s.append("--- price_info begin ---\n" + priceInfo.toString() + "\n--- price_info end -----\n");
        if(limitDiscount != null && hasLimitDiscount) s.append("--- limit_discount begin ---\n" + limitDiscount.toString() + "\n--- limit_discount end -----\n");
        if(keyType != null && hasKeyType) s.append("key_type: " + keyType + "\n");
        if(keyValue != null && hasKeyValue) s.append("key_value: " + keyValue + "\n");
        if(joinPrefix != null && hasJoinPrefix) s.append("join_prefix: " + joinPrefix + "\n");
        if(shopName != null && hasShopName) s.append("shop_name: " + shopName + "\n");
        if(shopType != null && hasShopType) s.append("shop_type: " + shopType + "\n");
        if(sourceType != null && hasSourceType) s.append("source_type: " + sourceType + "\n");
        if(brand != null && hasBrand) s.append("--- brand begin ---\n" + brand.toString() + "\n--- brand end -----\n");
        if(tags != null && hasTags) s.append("tags: " + tags + "\n");
        if(tagGroup != null && hasTagGroup) s.append("--- tag_group begin ---\n" + tagGroup.toString() + "\n--- tag_group end -----\n");
        if(descInfo != null && hasDescInfo) s.append("--- desc_info begin ---\n" + descInfo.toString() + "\n--- desc_info end -----\n");
        // Lists print only their size, such as "skus size: 4", never their elements.
        if(itemImages != null && hasItemImages) s.append("item_images size: " + itemImages.size() + "\n");
        if(mediaList != null && hasMediaList) s.append("media_list size: " + mediaList.size() + "\n");
        if(props != null && hasProps) s.append("props size: " + props.size() + "\n");
        if(services != null && hasServices) s.append("services size: " + services.size() + "\n");
        if(coupons != null && hasCoupons) s.append("coupons size: " + coupons.size() + "\n");
        if(skus != null && hasSkus) s.append("skus size: " + skus.size() + "\n");
        if(hasRank) s.append("rank: " + rank + "\n");
        if(hasLikeCount) s.append("like_count: " + likeCount + "\n");
        if(hasCommentCount) s.append("comment_count: " + commentCount + "\n");
        if(hasForwardCount) s.append("forward_count: " + forwardCount + "\n");
        if(hasRemainDays) s.append("remain_days: " + remainDays + "\n");
        if(hasCreatedTime) s.append("created_time: " + createdTime + "\n");
        if(hasTime) s.append("time: " + time + "\n");
        // liked is printed under is_like with only the flag check, since a primitive cannot be
        // null.
        if(hasLiked) s.append("is_like: " + liked + "\n");
        if(isFavorite != null && hasIsFavorite) s.append("is_favorite: " + isFavorite + "\n");
        if(isSelected != null && hasIsSelected) s.append("is_selected: " + isSelected + "\n");
        // trim drops the newline after the last appended line.
        return s.toString().trim();
    }
}
