/*
 * Holds one user record read from a server JSON object and can write it back as JSON. Every field
 * has a has-flag, and the flag decides what toJson, toString and mergeFrom see. fromJson sets a
 * field and its flag only when the key is present and readable. Setters and mergeFrom also raise
 * flags, and only reset lowers them, so reset a reused instance before fromJson if old values must
 * not survive. The two nested members, agentInfo and sellModeInfo, are parsed, written and printed
 * through their own methods, and asBase creates them when they are null.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User fields as the server sends them: ids, profile texts, family settings, counters and
 * relation. Age type, role, student and baby sex are -1 until the server sends them.
 */
public class LongCodeModel extends YkBase {

    /**
     * Java serialization compares this value when it reads a stored instance, so changing it makes
     * instances stored earlier unreadable.
     */
    private static final long serialVersionUID = -1764226207367893415L;

    private long id;
    /**
     * Each field below has a flag like this one, and it has no public getter. Getters ignore the
     * flag, so getId returns 0 both for an id that was never set and for a real id of 0.
     */
    private boolean hasId = false;
    
    /**
     * Read and written under the key yk_user_id, not user_id.
     */
    private long userId;
    private boolean hasUserId = false;
    
    /** user type */
    private String type;
    private boolean hasType = false;
    
    private long loginType;
    private boolean hasLoginType = false;
    
    private String nickname;
    private boolean hasNickname = false;
    
    private String avatarUrl;
    private boolean hasAvatarUrl = false;
    
    /** local file of an avatar being uploaded */
    private String avatarPath;
    private boolean hasAvatarPath = false;
    
    /** 1 female, 2 male, 3 mother */
    private long gender;
    private boolean hasGender = false;
    
    /** gender as edited and saved by the profile screen */
    private String sex;
    /**
     * Stored and sent apart from gender under its own key. Neither field is derived from the
     * other, so the two can hold unrelated values.
     */
    private boolean hasSex = false;
    
    private String birthday;
    private boolean hasBirthday = false;
    
    private String signature;
    private boolean hasSignature = false;
    
    private String location;
    private boolean hasLocation = false;
    
    private String hometown;
    private boolean hasHometown = false;
    
    private String interest;
    private boolean hasInterest = false;
    
    private String occupation;
    private boolean hasOccupation = false;
    
    private String email;
    private boolean hasEmail = false;
    
    private String phone;
    private boolean hasPhone = false;
    
    private String qq;
    private boolean hasQq = false;
    
    private String weixin;
    private boolean hasWeixin = false;
    
    private long userRole;
    private boolean hasUserRole = false;
    
    private long ageType;
    private boolean hasAgeType = false;
    
    private long student;
    private boolean hasStudent = false;
    
    private long babeSex;
    private boolean hasBabeSex = false;
    
    private String babeBirthday;
    private boolean hasBabeBirthday = false;
    
    /**
     * agentInfo and sellModeInfo may be null. Only initNested guarantees an instance, and
     * mergeFrom shares the source's object instead of copying it.
     */
    private AgentInfo agentInfo;
    private boolean hasAgentInfo = false;
    
    private SellModeInfo sellModeInfo;
    private boolean hasSellModeInfo = false;
    
    /**
     * Kept as the text the server sends, with its unit held separately in balanceUnit; nothing
     * here parses it as a number.
     */
    private String balance;
    private boolean hasBalance = false;
    
    private String balanceUnit;
    private boolean hasBalanceUnit = false;
    
    /**
     * Each counter is a plain long read with getLong, so a count that never arrived reads 0, the
     * same as a real zero.
     */
    private long beanCount;
    private boolean hasBeanCount = false;
    
    private long albumCount;
    private boolean hasAlbumCount = false;
    
    private long brandCount;
    private boolean hasBrandCount = false;
    
    private long productCount;
    private boolean hasProductCount = false;
    
    private long activityCount;
    private boolean hasActivityCount = false;
    
    private long shareCount;
    private boolean hasShareCount = false;
    
    private long repostCount;
    private boolean hasRepostCount = false;
    
    private long followerCount;
    private boolean hasFollowerCount = false;
    
    private long likeCount;
    private boolean hasLikeCount = false;
    
    /**
     * Boxed, so it can hold null. fromJson fills it through a three-step fallback, and setFollowed
     * accepts null.
     */
    private Boolean followed;
    private boolean hasFollowed = false;
    
    private long relation;
    private boolean hasRelation = false;
    
    @Override
    public BaseEntity asBase() {
        // Delegates to initNested, so afterwards both nested members are non-null. Their flags are
        // not raised, so toJson still omits them unless fromJson or mergeFrom set the flags.
        return initNested();
    }
    
    @Override
    public void reset() {
        // Clears only the fields declared in this class and their flags. Afterwards toJson returns
        // an empty object and toString returns just its header line.
        id = 0L;
        hasId = false;
        userId = 0L;
        hasUserId = false;
        type = DEFAULT_STRING;
        hasType = false;
        loginType = 0L;
        hasLoginType = false;
        nickname = DEFAULT_STRING;
        hasNickname = false;
        avatarUrl = DEFAULT_STRING;
        hasAvatarUrl = false;
        avatarPath = DEFAULT_STRING;
        hasAvatarPath = false;
        gender = 0L;
        hasGender = false;
        sex = DEFAULT_STRING;
        hasSex = false;
        birthday = DEFAULT_STRING;
        hasBirthday = false;
        signature = DEFAULT_STRING;
        hasSignature = false;
        location = DEFAULT_STRING;
        hasLocation = false;
        hometown = DEFAULT_STRING;
        hasHometown = false;
        interest = DEFAULT_STRING;
        hasInterest = false;
        occupation = DEFAULT_STRING;
        hasOccupation = false;
        email = DEFAULT_STRING;
        hasEmail = false;
        phone = DEFAULT_STRING;
        hasPhone = false;
        qq = DEFAULT_STRING;
        hasQq = false;
        weixin = DEFAULT_STRING;
        hasWeixin = false;
        // The flags below stay false, so toJson and toString skip these -1 values and only the
        // getters expose them.
        userRole = -1L;
        hasUserRole = false;
        ageType = -1L;
        hasAgeType = false;
        student = -1L;
        hasStudent = false;
        babeSex = -1L;
        hasBabeSex = false;
        babeBirthday = DEFAULT_STRING;
        hasBabeBirthday = false;
        // The nested objects are dropped, not cleared in place, so getAgentInfo and
        // getSellModeInfo return null until initNested or fromJson supplies new ones.
        agentInfo = null;
        hasAgentInfo = false;
        sellModeInfo = null;
        hasSellModeInfo = false;
        balance = DEFAULT_STRING;
        hasBalance = false;
        balanceUnit = DEFAULT_STRING;
        hasBalanceUnit = false;
        beanCount = 0L;
        hasBeanCount = false;
        albumCount = 0L;
        hasAlbumCount = false;
        brandCount = 0L;
        hasBrandCount = false;
        productCount = 0L;
        hasProductCount = false;
        activityCount = 0L;
        hasActivityCount = false;
        shareCount = 0L;
        hasShareCount = false;
        repostCount = 0L;
        hasRepostCount = false;
        followerCount = 0L;
        hasFollowerCount = false;
        likeCount = 0L;
        hasLikeCount = false;
        // DEFAULT_BOOLEAN comes from the base class, and isFollowed returns it unchanged after
        // reset.
        followed = DEFAULT_BOOLEAN;
        hasFollowed = false;
        relation = 0L;
        hasRelation = false;
    }
    
    /**
     * Creates a nested object only when its slot is null, so existing nested data is kept, then
     * calls asBase on each. Returns this for chaining and changes no flags.
     */
    public LongCodeModel initNested() {
        if(agentInfo == null) {
            agentInfo = new AgentInfo();
        }
        // Runs even on a nested object that already existed, so parsed nested data also passes
        // through asBase.
        agentInfo.asBase();
        if(sellModeInfo == null) {
            sellModeInfo = new SellModeInfo();
        }
        sellModeInfo.asBase();
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        // Builds a new object from the flagged fields of this class only, without base-class
        // fields. Each put has its own try, so a rejected value skips just that key and the rest
        // are still written.
        JSONObject json = new JSONObject();
        
        try { if(hasId) json.put("id", id); } catch (JSONException e) {}
        // These keys match the ones fromJson reads, so feeding this output back into fromJson
        // restores the same flagged scalar fields when their values are non-null.
        try { if(hasUserId) json.put("yk_user_id", userId); } catch (JSONException e) {}
        try { if(hasType) json.put("type", type); } catch (JSONException e) {}
        try { if(hasLoginType) json.put("login_type", loginType); } catch (JSONException e) {}
        try { if(hasNickname) json.put("nickname", nickname); } catch (JSONException e) {}
        try { if(hasAvatarUrl) json.put("avatar_url", avatarUrl); } catch (JSONException e) {}
        try { if(hasAvatarPath) json.put("avatar_path", avatarPath); } catch (JSONException e) {}
        try { if(hasGender) json.put("gender", gender); } catch (JSONException e) {}
        try { if(hasSex) json.put("sex", sex); } catch (JSONException e) {}
        try { if(hasBirthday) json.put("birthday", birthday); } catch (JSONException e) {}
        try { if(hasSignature) json.put("signature", signature); } catch (JSONException e) {}
        try { if(hasLocation) json.put("location", location); } catch (JSONException e) {}
        try { if(hasHometown) json.put("hometown", hometown); } catch (JSONException e) {}
        try { if(hasInterest) json.put("interest", interest); } catch (JSONException e) {}
        try { if(hasOccupation) json.put("occupation", occupation); } catch (JSONException e) {}
        try { if(hasEmail) json.put("email", email); } catch (JSONException e) {}
        try { if(hasPhone) json.put("phone", phone); } catch (JSONException e) {}
        try { if(hasQq) json.put("qq", qq); } catch (JSONException e) {}
        try { if(hasWeixin) json.put("weixin", weixin); } catch (JSONException e) {}
        try { if(hasUserRole) json.put("user_role", userRole); } catch (JSONException e) {}
        try { if(hasAgeType) json.put("age_type", ageType); } catch (JSONException e) {}
        try { if(hasStudent) json.put("student", student); } catch (JSONException e) {}
        try { if(hasBabeSex) json.put("babe_sex", babeSex); } catch (JSONException e) {}
        try { if(hasBabeBirthday) json.put("babe_birthday", babeBirthday); } catch (JSONException e) {}
        // The null check stops a flag raised without an object from causing a
        // NullPointerException. The nested value is written as whatever its own toJson returns.
        try { if(hasAgentInfo && agentInfo != null) json.put("agent_info", agentInfo.toJson()); } catch (JSONException e) {}
        try { if(hasSellModeInfo && sellModeInfo != null) json.put("sell_mode_info", sellModeInfo.toJson()); } catch (JSONException e) {}
        try { if(hasBalance) json.put("balance", balance); } catch (JSONException e) {}
        try { if(hasBalanceUnit) json.put("balance_unit", balanceUnit); } catch (JSONException e) {}
        try { if(hasBeanCount) json.put("bean_count", beanCount); } catch (JSONException e) {}
        try { if(hasAlbumCount) json.put("album_count", albumCount); } catch (JSONException e) {}
        try { if(hasBrandCount) json.put("brand_count", brandCount); } catch (JSONException e) {}
        try { if(hasProductCount) json.put("product_count", productCount); } catch (JSONException e) {}
        try { if(hasActivityCount) json.put("activity_count", activityCount); } catch (JSONException e) {}
        try { if(hasShareCount) json.put("share_count", shareCount); } catch (JSONException e) {}
        try { if(hasRepostCount) json.put("repost_count", repostCount); } catch (JSONException e) {}
        try { if(hasFollowerCount) json.put("follower_count", followerCount); } catch (JSONException e) {}
        try { if(hasLikeCount) json.put("like_count", likeCount); } catch (JSONException e) {}
        // The Boolean goes to put as it is, under the key is_followed.
        try { if(hasFollowed) json.put("is_followed", followed); } catch (JSONException e) {}
        try { if(hasRelation) json.put("relation", relation); } catch (JSONException e) {}
        
        return json;
    }
    
    /**
     * Copies only the fields that are set on the other object; the rest keep their values.
     */
    public LongCodeModel mergeFrom(BaseEntity other) {
        // Returns at once for null or for itself. Any other argument must be a LongCodeModel, or
        // the cast below throws ClassCastException.
        if(other == null || this == other) return this;
        LongCodeModel src = (LongCodeModel) other;
        // Flags are only ever raised here, never lowered, so merging cannot unset a field. If the
        // source has id 5 flagged, our id becomes 5; if its id is unflagged, ours stays as it was.
        if(src.hasId) { id = src.id; hasId = true; }
        if(src.hasUserId) { userId = src.userId; hasUserId = true; }
        if(src.hasType) { type = src.type; hasType = true; }
        if(src.hasLoginType) { loginType = src.loginType; hasLoginType = true; }
        if(src.hasNickname) { nickname = src.nickname; hasNickname = true; }
        if(src.hasAvatarUrl) { avatarUrl = src.avatarUrl; hasAvatarUrl = true; }
        if(src.hasAvatarPath) { avatarPath = src.avatarPath; hasAvatarPath = true; }
        if(src.hasGender) { gender = src.gender; hasGender = true; }
        if(src.hasSex) { sex = src.sex; hasSex = true; }
        if(src.hasBirthday) { birthday = src.birthday; hasBirthday = true; }
        if(src.hasSignature) { signature = src.signature; hasSignature = true; }
        if(src.hasLocation) { location = src.location; hasLocation = true; }
        if(src.hasHometown) { hometown = src.hometown; hasHometown = true; }
        if(src.hasInterest) { interest = src.interest; hasInterest = true; }
        if(src.hasOccupation) { occupation = src.occupation; hasOccupation = true; }
        if(src.hasEmail) { email = src.email; hasEmail = true; }
        if(src.hasPhone) { phone = src.phone; hasPhone = true; }
        if(src.hasQq) { qq = src.qq; hasQq = true; }
        if(src.hasWeixin) { weixin = src.weixin; hasWeixin = true; }
        if(src.hasUserRole) { userRole = src.userRole; hasUserRole = true; }
        if(src.hasAgeType) { ageType = src.ageType; hasAgeType = true; }
        if(src.hasStudent) { student = src.student; hasStudent = true; }
        if(src.hasBabeSex) { babeSex = src.babeSex; hasBabeSex = true; }
        if(src.hasBabeBirthday) { babeBirthday = src.babeBirthday; hasBabeBirthday = true; }
        // Nested objects are assigned by reference, so after the merge both models share one
        // AgentInfo or SellModeInfo, and a change made through either model shows in both.
        if(src.hasAgentInfo) { agentInfo = src.agentInfo; hasAgentInfo = true; }
        if(src.hasSellModeInfo) { sellModeInfo = src.sellModeInfo; hasSellModeInfo = true; }
        if(src.hasBalance) { balance = src.balance; hasBalance = true; }
        if(src.hasBalanceUnit) { balanceUnit = src.balanceUnit; hasBalanceUnit = true; }
        if(src.hasBeanCount) { beanCount = src.beanCount; hasBeanCount = true; }
        if(src.hasAlbumCount) { albumCount = src.albumCount; hasAlbumCount = true; }
        if(src.hasBrandCount) { brandCount = src.brandCount; hasBrandCount = true; }
        if(src.hasProductCount) { productCount = src.productCount; hasProductCount = true; }
        if(src.hasActivityCount) { activityCount = src.activityCount; hasActivityCount = true; }
        if(src.hasShareCount) { shareCount = src.shareCount; hasShareCount = true; }
        if(src.hasRepostCount) { repostCount = src.repostCount; hasRepostCount = true; }
        if(src.hasFollowerCount) { followerCount = src.followerCount; hasFollowerCount = true; }
        if(src.hasLikeCount) { likeCount = src.likeCount; hasLikeCount = true; }
        if(src.hasFollowed) { followed = src.followed; hasFollowed = true; }
        if(src.hasRelation) { relation = src.relation; hasRelation = true; }
        return this;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        // Base-class fields are parsed only when parseBase is true, and the same value is passed
        // on to the nested objects below.
        if(parseBase) super.parseBase(json);
        
        // Each key is read in its own try. A missing key, or a value org.json cannot convert,
        // throws JSONException and leaves that field and its flag as they were. Parsing into an
        // instance that already holds data therefore overlays only the keys present, as mergeFrom
        // does.
        try { id = json.getLong("id"); hasId = true; } catch (JSONException e) {}
        try { userId = json.getLong("yk_user_id"); hasUserId = true; } catch (JSONException e) {}
        try { type = json.getString("type"); hasType = true; } catch (JSONException e) {}
        try { loginType = json.getLong("login_type"); hasLoginType = true; } catch (JSONException e) {}
        try { nickname = json.getString("nickname"); hasNickname = true; } catch (JSONException e) {}
        try { avatarUrl = json.getString("avatar_url"); hasAvatarUrl = true; } catch (JSONException e) {}
        try { avatarPath = json.getString("avatar_path"); hasAvatarPath = true; } catch (JSONException e) {}
        try { gender = json.getLong("gender"); hasGender = true; } catch (JSONException e) {}
        try { sex = json.getString("sex"); hasSex = true; } catch (JSONException e) {}
        try { birthday = json.getString("birthday"); hasBirthday = true; } catch (JSONException e) {}
        try { signature = json.getString("signature"); hasSignature = true; } catch (JSONException e) {}
        try { location = json.getString("location"); hasLocation = true; } catch (JSONException e) {}
        try { hometown = json.getString("hometown"); hasHometown = true; } catch (JSONException e) {}
        try { interest = json.getString("interest"); hasInterest = true; } catch (JSONException e) {}
        try { occupation = json.getString("occupation"); hasOccupation = true; } catch (JSONException e) {}
        try { email = json.getString("email"); hasEmail = true; } catch (JSONException e) {}
        try { phone = json.getString("phone"); hasPhone = true; } catch (JSONException e) {}
        try { qq = json.getString("qq"); hasQq = true; } catch (JSONException e) {}
        try { weixin = json.getString("weixin"); hasWeixin = true; } catch (JSONException e) {}
        try { userRole = json.getLong("user_role"); hasUserRole = true; } catch (JSONException e) {}
        try { ageType = json.getLong("age_type"); hasAgeType = true; } catch (JSONException e) {}
        try { student = json.getLong("student"); hasStudent = true; } catch (JSONException e) {}
        try { babeSex = json.getLong("babe_sex"); hasBabeSex = true; } catch (JSONException e) {}
        try { babeBirthday = json.getString("babe_birthday"); hasBabeBirthday = true; } catch (JSONException e) {}
        // getJSONObject throws when agent_info is missing or is not an object, so the flag stays
        // off. Otherwise parseObject builds the nested value, with this call's parseBase and this
        // model's isNested() passed through.
        try { agentInfo = parseObject(json.getJSONObject("agent_info"), AgentInfo.class, parseBase, isNested()); hasAgentInfo = true; } catch (JSONException e) {}
        try { sellModeInfo = parseObject(json.getJSONObject("sell_mode_info"), SellModeInfo.class, parseBase, isNested()); hasSellModeInfo = true; } catch (JSONException e) {}
        try { balance = json.getString("balance"); hasBalance = true; } catch (JSONException e) {}
        try { balanceUnit = json.getString("balance_unit"); hasBalanceUnit = true; } catch (JSONException e) {}
        try { beanCount = json.getLong("bean_count"); hasBeanCount = true; } catch (JSONException e) {}
        try { albumCount = json.getLong("album_count"); hasAlbumCount = true; } catch (JSONException e) {}
        try { brandCount = json.getLong("brand_count"); hasBrandCount = true; } catch (JSONException e) {}
        try { productCount = json.getLong("product_count"); hasProductCount = true; } catch (JSONException e) {}
        try { activityCount = json.getLong("activity_count"); hasActivityCount = true; } catch (JSONException e) {}
        try { shareCount = json.getLong("share_count"); hasShareCount = true; } catch (JSONException e) {}
        try { repostCount = json.getLong("repost_count"); hasRepostCount = true; } catch (JSONException e) {}
        try { followerCount = json.getLong("follower_count"); hasFollowerCount = true; } catch (JSONException e) {}
        try { likeCount = json.getLong("like_count"); hasLikeCount = true; } catch (JSONException e) {}
        // Three steps in order. getBoolean accepts a JSON boolean, or the strings true or false.
        // If it fails, getInt treats any positive number as true, so 1 or 3 give true and 0 or -2
        // give false. If that also fails, the raw value is turned into text and given to
        // TruthParser.isTruthy.
        try { followed = json.getBoolean("is_followed"); hasFollowed = true; } catch (JSONException e) {
            try { followed = (json.getInt("is_followed") <= 0 ? false : true); hasFollowed = true; } catch (JSONException e1) {
                // json.get throws only when is_followed is absent, and then hasFollowed stays
                // false.
                try { followed = TruthParser.isTruthy("" + json.get("is_followed")); hasFollowed = true; } catch (JSONException e2) {} } }
        try { relation = json.getLong("relation"); hasRelation = true; } catch (JSONException e) {}
    }
    
    public long getId() {
        // Returns the stored value whether or not hasId is set.
        return id;
    }
    
    /**
     * Also raises hasId, so from now on toJson writes the id and mergeFrom copies it. Only reset
     * can lower the flag again.
     */
    public void setId(long id) {
        this.id = id;
        hasId = true;
    }
    
    public long getUserId() {
        return userId;
    }
    
    public void setUserId(long userId) {
        this.userId = userId;
        hasUserId = true;
    }
    
    /** user type */
    public String getType() {
        return type;
    }
    
    public long getLoginType() {
        return loginType;
    }
    
    public void setLoginType(long loginType) {
        this.loginType = loginType;
        hasLoginType = true;
    }
    
    public String getNickname() {
        return nickname;
    }
    
    /**
     * A null nickname still raises the flag. toString then skips it, because it also checks for
     * null.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
        hasNickname = true;
    }
    
    public String getAvatarUrl() {
        return avatarUrl;
    }
    
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        hasAvatarUrl = true;
    }
    
    /**
     * Raising hasAvatarPath makes toJson send this path under avatar_path.
     */
    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
        hasAvatarPath = true;
    }
    
    /** 1 female, 2 male, 3 mother */
    public long getGender() {
        return gender;
    }
    
    /** gender as edited and saved by the profile screen */
    public String getSex() {
        return sex;
    }
    
    /**
     * Changes only sex. gender and its flag are untouched, so toJson can send both with different
     * values.
     */
    public void setSex(String sex) {
        this.sex = sex;
        hasSex = true;
    }
    
    public String getBirthday() {
        return birthday;
    }
    
    public void setBirthday(String birthday) {
        this.birthday = birthday;
        hasBirthday = true;
    }
    
    public String getSignature() {
        return signature;
    }
    
    public void setSignature(String signature) {
        this.signature = signature;
        hasSignature = true;
    }
    
    public String getLocation() {
        return location;
    }
    
    public void setLocation(String location) {
        this.location = location;
        hasLocation = true;
    }
    
    public String getHometown() {
        return hometown;
    }
    
    public void setHometown(String hometown) {
        this.hometown = hometown;
        hasHometown = true;
    }
    
    public String getInterest() {
        return interest;
    }
    
    public void setInterest(String interest) {
        this.interest = interest;
        hasInterest = true;
    }
    
    public String getOccupation() {
        return occupation;
    }
    
    public String getEmail() {
        return email;
    }
    
    public String getPhone() {
        return phone;
    }
    
    public String getQq() {
        return qq;
    }
    
    public String getWeixin() {
        return weixin;
    }
    
    public long getUserRole() {
        return userRole;
    }
    
    public void setUserRole(long userRole) {
        this.userRole = userRole;
        hasUserRole = true;
    }
    
    public long getAgeType() {
        return ageType;
    }
    
    public void setAgeType(long ageType) {
        this.ageType = ageType;
        hasAgeType = true;
    }
    
    public long getStudent() {
        return student;
    }
    
    public void setStudent(long student) {
        this.student = student;
        hasStudent = true;
    }
    
    public long getBabeSex() {
        return babeSex;
    }
    
    public void setBabeSex(long babeSex) {
        this.babeSex = babeSex;
        hasBabeSex = true;
    }
    
    public String getBabeBirthday() {
        return babeBirthday;
    }
    
    public void setBabeBirthday(String babeBirthday) {
        this.babeBirthday = babeBirthday;
        hasBabeBirthday = true;
    }
    
    /**
     * Returns null unless asBase, initNested, fromJson or mergeFrom put an object here. The object
     * returned is live, not a copy, and after mergeFrom another model may share it.
     */
    public AgentInfo getAgentInfo() {
        return agentInfo;
    }
    
    public SellModeInfo getSellModeInfo() {
        return sellModeInfo;
    }
    
    /**
     * Returns the text as received, without parsing.
     */
    public String getBalance() {
        return balance;
    }
    
    public String getBalanceUnit() {
        return balanceUnit;
    }
    
    public long getBeanCount() {
        return beanCount;
    }
    
    public long getAlbumCount() {
        return albumCount;
    }
    
    public long getBrandCount() {
        return brandCount;
    }
    
    public long getProductCount() {
        return productCount;
    }
    
    public long getActivityCount() {
        return activityCount;
    }
    
    public long getShareCount() {
        return shareCount;
    }
    
    public long getRepostCount() {
        return repostCount;
    }
    
    public long getFollowerCount() {
        return followerCount;
    }
    
    /**
     * Replaces the count rather than adding to it, so a caller adjusting it must pass the new
     * total.
     */
    public void setFollowerCount(long followerCount) {
        this.followerCount = followerCount;
        hasFollowerCount = true;
    }
    
    public long getLikeCount() {
        return likeCount;
    }
    
    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
        hasLikeCount = true;
    }
    
    /**
     * Returns the boxed value, which is null after setFollowed(null); unboxing that into a boolean
     * throws NullPointerException.
     */
    public Boolean isFollowed() {
        return followed;
    }
    
    public void setFollowed(Boolean followed) {
        this.followed = followed;
        hasFollowed = true;
    }
    
    public long getRelation() {
        return relation;
    }
    
    /**
     * Stores any number and raises the flag; no range is checked here.
     */
    public void setRelation(long relation) {
        this.relation = relation;
        hasRelation = true;
    }
    
    @Override
    public String toString() {
        // Lists only flagged fields, one per line after a header, using the JSON key names as
        // labels.
        StringBuilder s = new StringBuilder();
        s.append("=== class LongCodeModel ===\n");
        if(hasId) s.append("id: " + id + "\n");
        if(hasUserId) s.append("yk_user_id: " + userId + "\n");
        // String and object fields also need a non-null value to print, while numeric fields print
        // whenever their flag is on.
        if(type != null && hasType) s.append("type: " + type + "\n");
        if(hasLoginType) s.append("login_type: " + loginType + "\n");
        if(nickname != null && hasNickname) s.append("nickname: " + nickname + "\n");
        if(avatarUrl != null && hasAvatarUrl) s.append("avatar_url: " + avatarUrl + "\n");
        if(avatarPath != null && hasAvatarPath) s.append("avatar_path: " + avatarPath + "\n");
        if(hasGender) s.append("gender: " + gender + "\n");
        if(sex != null && hasSex) s.append("sex: " + sex + "\n");
        if(birthday != null && hasBirthday) s.append("birthday: " + birthday + "\n");
        if(signature != null && hasSignature) s.append("signature: " + signature + "\n");
        if(location != null && hasLocation) s.append("location: " + location + "\n");
        if(hometown != null && hasHometown) s.append("hometown: " + hometown + "\n");
        if(interest != null && hasInterest) s.append("interest: " + interest + "\n");
        if(occupation != null && hasOccupation) s.append("occupation: " + occupation + "\n");
        if(email != null && hasEmail) s.append("email: " + email + "\n");
        if(phone != null && hasPhone) s.append("phone: " + phone + "\n");
        if(qq != null && hasQq) s.append("qq: " + qq + "\n");
        if(weixin != null && hasWeixin) s.append("weixin: " + weixin + "\n");
        if(hasUserRole) s.append("user_role: " + userRole + "\n");
        if(hasAgeType) s.append("age_type: " + ageType + "\n");
        if(hasStudent) s.append("student: " + student + "\n");
        if(hasBabeSex) s.append("babe_sex: " + babeSex + "\n");
        if(babeBirthday != null && hasBabeBirthday) s.append("babe_birthday: " + babeBirthday + "\n");
        // Each nested object's own toString output is framed by begin and end marker lines.
        if(agentInfo != null && hasAgentInfo) s.append("--- agent_info begin ---\n" + agentInfo.toString() + "\n--- agent_info end -----\n");
        if(sellModeInfo != null && hasSellModeInfo) s.append("--- sell_mode_info begin ---\n" + sellModeInfo.toString() + "\n--- sell_mode_info end -----\n");
        if(balance != null && hasBalance) s.append("balance: " + balance + "\n");
        if(balanceUnit != null && hasBalanceUnit) s.append("balance_unit: " + balanceUnit + "\n");
        if(hasBeanCount) s.append("bean_count: " + beanCount + "\n");
        if(hasAlbumCount) s.append("album_count: " + albumCount + "\n");
        if(hasBrandCount) s.append("brand_count: " + brandCount + "\n");
        if(hasProductCount) s.append("product_count: " + productCount + "\n");
        if(hasActivityCount) s.append("activity_count: " + activityCount + "\n");
        if(hasShareCount) s.append("share_count: " + shareCount + "\n");
        if(hasRepostCount) s.append("repost_count: " + repostCount + "\n");
        if(hasFollowerCount) s.append("follower_count: " + followerCount + "\n");
        if(hasLikeCount) s.append("like_count: " + likeCount + "\n");
        // The Boolean is joined to the text and prints as true or false.
        if(followed != null && hasFollowed) s.append("is_followed: " + followed + "\n");
        if(hasRelation) s.append("relation: " + relation + "\n");
        // trim drops the final newline, and with no flags set only the header line remains.
        return s.toString().trim();
    }
}
