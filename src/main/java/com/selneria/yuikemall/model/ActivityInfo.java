/*
 * A data record in which every field is paired with a has-flag saying it was set. fromJson sets a
 * field and its flag only when the key can be read, toJson and toString emit only flagged fields,
 * mergeFrom copies only flagged fields from another ActivityInfo, and reset clears values and
 * flags alike. setId, setFavoriteCount and setVote are the only setters, and each also raises the
 * flag, so the change shows up in toJson and mergeFrom. asBase goes through self, which makes sure
 * vote is not null before handing the object back.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity (topic, group buy or theme). Times are in seconds. Type 1 shows as a single cell,
 * 2 as an image row, anything else as a banner.
 */
public class ActivityInfo extends YkBase {

    /**
     * Fixed so that Java serialization keeps the same version id when the class changes.
     */
    private static final long serialVersionUID = -8217405963322580871L;

    /**
     * The flags are what toJson, mergeFrom and toString test: a 0 with its flag down is left out,
     * while a 0 read from JSON is written back.
     */
    private long id;
    private boolean hasId = false;
    
    private long type;
    private boolean hasType = false;
    
    /**
     * String fields hold DEFAULT_STRING after reset and whatever getString returned once read.
     */
    private String title;
    private boolean hasTitle = false;
    
    private String name;
    private boolean hasName = false;
    
    private String description;
    private boolean hasDescription = false;
    
    private String tags;
    private boolean hasTags = false;
    
    /** day of the date divider */
    private long date;
    private boolean hasDate = false;
    
    private long startTime;
    private boolean hasStartTime = false;
    
    private long endTime;
    private boolean hasEndTime = false;
    
    private long createdTime;
    private boolean hasCreatedTime = false;
    
    private String imageUrl;
    private boolean hasImageUrl = false;
    
    private String picUrl;
    private boolean hasPicUrl = false;
    
    private String bigPic;
    private boolean hasBigPic = false;
    
    private String icon;
    private boolean hasIcon = false;
    
    private String leftImage;
    private boolean hasLeftImage = false;
    
    private String rightImage;
    private boolean hasRightImage = false;
    
    /**
     * Null until images is read; mergeFrom shares the source's list rather than copying it.
     */
    private ArrayList<String> images;
    private boolean hasImages = false;
    
    private String detailUrl;
    private boolean hasDetailUrl = false;
    
    private long rank;
    private boolean hasRank = false;
    
    private long badgeCount;
    private boolean hasBadgeCount = false;
    
    private long favoriteCount;
    private boolean hasFavoriteCount = false;
    
    private long viewCount;
    private boolean hasViewCount = false;
    
    private long joinCount;
    private boolean hasJoinCount = false;
    
    private long productCount;
    private boolean hasProductCount = false;
    
    private long totalCount;
    private boolean hasTotalCount = false;
    
    private long objectId;
    private boolean hasObjectId = false;
    
    /**
     * Null when not read; self creates an empty Vote without raising hasVote.
     */
    private Vote vote;
    private boolean hasVote = false;
    
    /** UI state (liked or favorited), not parsed */
    public boolean liked = false;
    /**
     * preloaded and shown, like liked, are public and are never touched by reset, fromJson, toJson
     * or mergeFrom, so they outlive a reset of the record.
     */
    public boolean preloaded = false;
    public boolean shown = false;
    
    @Override
    public BaseEntity asBase() {
        // Going through self means the returned base always has a non-null vote, whose asBase has
        // been called in turn.
        return self();
    }
    
    @Override
    public void reset() {
        // Every parsed value goes back to its default and every flag goes down, so toJson and
        // mergeFrom see the object as freshly made.
        id = 0L;
        hasId = false;
        type = 0L;
        hasType = false;
        title = DEFAULT_STRING;
        hasTitle = false;
        name = DEFAULT_STRING;
        hasName = false;
        description = DEFAULT_STRING;
        hasDescription = false;
        tags = DEFAULT_STRING;
        hasTags = false;
        date = 0L;
        hasDate = false;
        startTime = 0L;
        hasStartTime = false;
        endTime = 0L;
        hasEndTime = false;
        createdTime = 0L;
        hasCreatedTime = false;
        imageUrl = DEFAULT_STRING;
        hasImageUrl = false;
        picUrl = DEFAULT_STRING;
        hasPicUrl = false;
        bigPic = DEFAULT_STRING;
        hasBigPic = false;
        icon = DEFAULT_STRING;
        hasIcon = false;
        leftImage = DEFAULT_STRING;
        hasLeftImage = false;
        rightImage = DEFAULT_STRING;
        hasRightImage = false;
        // images and vote go back to null, not to empty objects.
        images = null;
        hasImages = false;
        detailUrl = DEFAULT_STRING;
        hasDetailUrl = false;
        rank = 0L;
        hasRank = false;
        badgeCount = 0L;
        hasBadgeCount = false;
        favoriteCount = 0L;
        hasFavoriteCount = false;
        viewCount = 0L;
        hasViewCount = false;
        joinCount = 0L;
        hasJoinCount = false;
        productCount = 0L;
        hasProductCount = false;
        totalCount = 0L;
        hasTotalCount = false;
        objectId = 0L;
        hasObjectId = false;
        vote = null;
        hasVote = false;
    }
    
    /**
     * Public, so callers can get the typed object with its vote ensured.
     */
    public ActivityInfo self() {
        // A missing vote is replaced by a new Vote, but hasVote stays as it was, so toJson still
        // leaves the vote out unless it was set.
        if(vote == null) {
            vote = new Vote();
        }
        // Called every time, even when the vote already existed.
        vote.asBase();
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        // Each put has its own try, so a key that fails is skipped and the rest are still written.
        try { if(hasId) json.put("id", id); } catch (JSONException e) {}
        try { if(hasType) json.put("type", type); } catch (JSONException e) {}
        try { if(hasTitle) json.put("title", title); } catch (JSONException e) {}
        try { if(hasName) json.put("name", name); } catch (JSONException e) {}
        try { if(hasDescription) json.put("description", description); } catch (JSONException e) {}
        try { if(hasTags) json.put("tags", tags); } catch (JSONException e) {}
        try { if(hasDate) json.put("date", date); } catch (JSONException e) {}
        try { if(hasStartTime) json.put("start_time", startTime); } catch (JSONException e) {}
        try { if(hasEndTime) json.put("end_time", endTime); } catch (JSONException e) {}
        try { if(hasCreatedTime) json.put("created_time", createdTime); } catch (JSONException e) {}
        try { if(hasImageUrl) json.put("image_url", imageUrl); } catch (JSONException e) {}
        try { if(hasPicUrl) json.put("pic_url", picUrl); } catch (JSONException e) {}
        try { if(hasBigPic) json.put("big_pic", bigPic); } catch (JSONException e) {}
        try { if(hasIcon) json.put("icon", icon); } catch (JSONException e) {}
        try { if(hasLeftImage) json.put("left_image", leftImage); } catch (JSONException e) {}
        try { if(hasRightImage) json.put("right_image", rightImage); } catch (JSONException e) {}
        try { if(hasImages) json.put("images", listToJson(images)); } catch (JSONException e) {}
        try { if(hasDetailUrl) json.put("detail_url", detailUrl); } catch (JSONException e) {}
        try { if(hasRank) json.put("rank", rank); } catch (JSONException e) {}
        try { if(hasBadgeCount) json.put("badge_count", badgeCount); } catch (JSONException e) {}
        try { if(hasFavoriteCount) json.put("favorite_count", favoriteCount); } catch (JSONException e) {}
        try { if(hasViewCount) json.put("view_count", viewCount); } catch (JSONException e) {}
        try { if(hasJoinCount) json.put("join_count", joinCount); } catch (JSONException e) {}
        try { if(hasProductCount) json.put("product_count", productCount); } catch (JSONException e) {}
        try { if(hasTotalCount) json.put("total_count", totalCount); } catch (JSONException e) {}
        try { if(hasObjectId) json.put("object_id", objectId); } catch (JSONException e) {}
        // Needs both the flag and a non-null vote, so a flag raised by setVote(null) writes
        // nothing.
        try { if(hasVote && vote != null) json.put("vote", vote.toJson()); } catch (JSONException e) {}
        
        return json;
    }
    
    /**
     * Copies only the fields that are set on the other object; the rest keep their values.
     */
    public ActivityInfo mergeFrom(BaseEntity other) {
        // Null or the object itself leaves everything unchanged; any other BaseEntity type fails
        // the cast with a ClassCastException.
        if(other == null || this == other) return this;
        ActivityInfo src = (ActivityInfo) other;
        if(src.hasId) { id = src.id; hasId = true; }
        if(src.hasType) { type = src.type; hasType = true; }
        // Example: a source with only hasTitle and hasRank set changes just title and rank here,
        // and raises their flags.
        if(src.hasTitle) { title = src.title; hasTitle = true; }
        if(src.hasName) { name = src.name; hasName = true; }
        if(src.hasDescription) { description = src.description; hasDescription = true; }
        if(src.hasTags) { tags = src.tags; hasTags = true; }
        if(src.hasDate) { date = src.date; hasDate = true; }
        if(src.hasStartTime) { startTime = src.startTime; hasStartTime = true; }
        if(src.hasEndTime) { endTime = src.endTime; hasEndTime = true; }
        if(src.hasCreatedTime) { createdTime = src.createdTime; hasCreatedTime = true; }
        if(src.hasImageUrl) { imageUrl = src.imageUrl; hasImageUrl = true; }
        if(src.hasPicUrl) { picUrl = src.picUrl; hasPicUrl = true; }
        if(src.hasBigPic) { bigPic = src.bigPic; hasBigPic = true; }
        if(src.hasIcon) { icon = src.icon; hasIcon = true; }
        if(src.hasLeftImage) { leftImage = src.leftImage; hasLeftImage = true; }
        if(src.hasRightImage) { rightImage = src.rightImage; hasRightImage = true; }
        // The list and, further down, the vote are shared by reference with the source.
        if(src.hasImages) { images = src.images; hasImages = true; }
        if(src.hasDetailUrl) { detailUrl = src.detailUrl; hasDetailUrl = true; }
        if(src.hasRank) { rank = src.rank; hasRank = true; }
        if(src.hasBadgeCount) { badgeCount = src.badgeCount; hasBadgeCount = true; }
        if(src.hasFavoriteCount) { favoriteCount = src.favoriteCount; hasFavoriteCount = true; }
        if(src.hasViewCount) { viewCount = src.viewCount; hasViewCount = true; }
        if(src.hasJoinCount) { joinCount = src.joinCount; hasJoinCount = true; }
        if(src.hasProductCount) { productCount = src.productCount; hasProductCount = true; }
        if(src.hasTotalCount) { totalCount = src.totalCount; hasTotalCount = true; }
        if(src.hasObjectId) { objectId = src.objectId; hasObjectId = true; }
        // Unlike toJson, this copies a flagged null vote as null.
        if(src.hasVote) { vote = src.vote; hasVote = true; }
        return this;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        // Base fields are parsed only when parseBase is set, and the same flag is passed on to the
        // images and vote parsing.
        if(parseBase) super.parseBase(json);
        
        // A missing key, or one that cannot be read as the requested type, throws JSONException,
        // which leaves that field and its flag as they were; fromJson never resets, so fields
        // absent from this JSON keep their earlier values.
        try { id = json.getLong("id"); hasId = true; } catch (JSONException e) {}
        try { type = json.getLong("type"); hasType = true; } catch (JSONException e) {}
        try { title = json.getString("title"); hasTitle = true; } catch (JSONException e) {}
        try { name = json.getString("name"); hasName = true; } catch (JSONException e) {}
        try { description = json.getString("description"); hasDescription = true; } catch (JSONException e) {}
        try { tags = json.getString("tags"); hasTags = true; } catch (JSONException e) {}
        try { date = json.getLong("date"); hasDate = true; } catch (JSONException e) {}
        try { startTime = json.getLong("start_time"); hasStartTime = true; } catch (JSONException e) {}
        try { endTime = json.getLong("end_time"); hasEndTime = true; } catch (JSONException e) {}
        try { createdTime = json.getLong("created_time"); hasCreatedTime = true; } catch (JSONException e) {}
        try { imageUrl = json.getString("image_url"); hasImageUrl = true; } catch (JSONException e) {}
        try { picUrl = json.getString("pic_url"); hasPicUrl = true; } catch (JSONException e) {}
        try { bigPic = json.getString("big_pic"); hasBigPic = true; } catch (JSONException e) {}
        try { icon = json.getString("icon"); hasIcon = true; } catch (JSONException e) {}
        try { leftImage = json.getString("left_image"); hasLeftImage = true; } catch (JSONException e) {}
        try { rightImage = json.getString("right_image"); hasRightImage = true; } catch (JSONException e) {}
        // images and vote are taken only from a JSON array and a JSON object; isNested() is passed
        // along with parseBase.
        try { images = parseList(json.getJSONArray("images"), String.class, parseBase, isNested()); hasImages = true; } catch (JSONException e) {}
        try { detailUrl = json.getString("detail_url"); hasDetailUrl = true; } catch (JSONException e) {}
        try { rank = json.getLong("rank"); hasRank = true; } catch (JSONException e) {}
        try { badgeCount = json.getLong("badge_count"); hasBadgeCount = true; } catch (JSONException e) {}
        try { favoriteCount = json.getLong("favorite_count"); hasFavoriteCount = true; } catch (JSONException e) {}
        try { viewCount = json.getLong("view_count"); hasViewCount = true; } catch (JSONException e) {}
        try { joinCount = json.getLong("join_count"); hasJoinCount = true; } catch (JSONException e) {}
        try { productCount = json.getLong("product_count"); hasProductCount = true; } catch (JSONException e) {}
        try { totalCount = json.getLong("total_count"); hasTotalCount = true; } catch (JSONException e) {}
        try { objectId = json.getLong("object_id"); hasObjectId = true; } catch (JSONException e) {}
        try { vote = parseObject(json.getJSONObject("vote"), Vote.class, parseBase, isNested()); hasVote = true; } catch (JSONException e) {}
    }
    
    /**
     * Stays 0 after reset or when id was never read; no getter here exposes hasId, so callers see
     * 0 in both cases.
     */
    public long getId() {
        return id;
    }
    
    /**
     * Raising the flag makes the new id appear in toJson and be copied by mergeFrom.
     */
    public void setId(long id) {
        this.id = id;
        hasId = true;
    }
    
    public long getType() {
        return type;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getName() {
        return name;
    }
    
    public String getDescription() {
        return description;
    }
    
    public String getTags() {
        return tags;
    }
    
    /** day of the date divider */
    public long getDate() {
        return date;
    }
    
    public long getStartTime() {
        return startTime;
    }
    
    public long getEndTime() {
        return endTime;
    }
    
    public long getCreatedTime() {
        return createdTime;
    }
    
    /**
     * The image fields are plain strings as read, with no check that they are urls.
     */
    public String getImageUrl() {
        return imageUrl;
    }
    
    public String getPicUrl() {
        return picUrl;
    }
    
    public String getBigPic() {
        return bigPic;
    }
    
    public String getIcon() {
        return icon;
    }
    
    public String getLeftImage() {
        return leftImage;
    }
    
    public String getRightImage() {
        return rightImage;
    }
    
    /**
     * Returns the held list itself, which is null when images was never read or after reset.
     */
    public ArrayList<String> getImages() {
        return images;
    }
    
    public String getDetailUrl() {
        return detailUrl;
    }
    
    public long getRank() {
        return rank;
    }
    
    public long getBadgeCount() {
        return badgeCount;
    }
    
    public long getFavoriteCount() {
        return favoriteCount;
    }
    
    /**
     * Like setId, this also raises the flag, so toJson includes the count.
     */
    public void setFavoriteCount(long favoriteCount) {
        this.favoriteCount = favoriteCount;
        hasFavoriteCount = true;
    }
    
    public long getViewCount() {
        return viewCount;
    }
    
    public long getJoinCount() {
        return joinCount;
    }
    
    public long getProductCount() {
        return productCount;
    }
    
    public long getTotalCount() {
        return totalCount;
    }
    
    public long getObjectId() {
        return objectId;
    }
    
    /**
     * Null when vote was never read or set, unless asBase or self has run.
     */
    public Vote getVote() {
        return vote;
    }
    
    /**
     * hasVote is raised even for null; toJson and toString then both leave the vote out.
     */
    public void setVote(Vote vote) {
        this.vote = vote;
        hasVote = true;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class ActivityInfo ===\n");
        if(hasId) s.append("id: " + id + "\n");
        if(hasType) s.append("type: " + type + "\n");
        // String and list fields print only when they are both flagged and non-null; longs print
        // whenever flagged.
        if(title != null && hasTitle) s.append("title: " + title + "\n");
        if(name != null && hasName) s.append("name: " + name + "\n");
        if(description != null && hasDescription) s.append("description: " + description + "\n");
        if(tags != null && hasTags) s.append("tags: " + tags + "\n");
        if(hasDate) s.append("date: " + date + "\n");
        if(hasStartTime) s.append("start_time: " + startTime + "\n");
        if(hasEndTime) s.append("end_time: " + endTime + "\n");
        if(hasCreatedTime) s.append("created_time: " + createdTime + "\n");
        if(imageUrl != null && hasImageUrl) s.append("image_url: " + imageUrl + "\n");
        if(picUrl != null && hasPicUrl) s.append("pic_url: " + picUrl + "\n");
        if(bigPic != null && hasBigPic) s.append("big_pic: " + bigPic + "\n");
        if(icon != null && hasIcon) s.append("icon: " + icon + "\n");
        if(leftImage != null && hasLeftImage) s.append("left_image: " + leftImage + "\n");
        if(rightImage != null && hasRightImage) s.append("right_image: " + rightImage + "\n");
        // images prints its size, not its items.
        if(images != null && hasImages) s.append("images size: " + images.size() + "\n");
        if(detailUrl != null && hasDetailUrl) s.append("detail_url: " + detailUrl + "\n");
        if(hasRank) s.append("rank: " + rank + "\n");
        if(hasBadgeCount) s.append("badge_count: " + badgeCount + "\n");
        if(hasFavoriteCount) s.append("favorite_count: " + favoriteCount + "\n");
        if(hasViewCount) s.append("view_count: " + viewCount + "\n");
        if(hasJoinCount) s.append("join_count: " + joinCount + "\n");
        if(hasProductCount) s.append("product_count: " + productCount + "\n");
        if(hasTotalCount) s.append("total_count: " + totalCount + "\n");
        if(hasObjectId) s.append("object_id: " + objectId + "\n");
        // The vote's own toString is wrapped in begin and end markers.
        if(vote != null && hasVote) s.append("--- vote begin ---\n" + vote.toString() + "\n--- vote end -----\n");
        // trim drops the last newline, so a reset record prints just the header line.
        return s.toString().trim();
    }
}
