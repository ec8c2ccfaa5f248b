/*
 * A comment record: the object it belongs to, who wrote it, its content and media URLs, counts,
 * time, nested parent data (a CommentParmap) and an ActivityInfo. fromJson raises a field's set
 * flag only when its key parses; toJson and toString emit only flagged fields, and for the two
 * nested objects they also require a non-null value. self() ensures both nested objects exist and
 * are initialized. getParentComments, getNextCursor and setNextCursor reach through parentData.
 * Setters raise flags so edited values reach toJson.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment extends YkBase {
    private static final long serialVersionUID = -7975956278853855846L;

    /**
     * id2 backs the "id" key; its flag is idSet.
     */
    private long id2;
    private boolean idSet = false;
    private long objectType;
    private boolean objectTypeSet = false;
    private long objectId;
    private boolean objectIdSet = false;
    private String objectTitle;
    private boolean objectTitleSet = false;
    private String objectPicUrl;
    private boolean objectPicUrlSet = false;
    /**
     * Two user identifiers coexist here: ykUserId is a number under "yk_user_id", while userId is
     * a string under "user_id".
     */
    private long ykUserId;
    private boolean ykUserIdSet = false;
    private String userId;
    private boolean userIdSet = false;
    private long userType;
    private boolean userTypeSet = false;
    private String userName;
    private boolean userNameSet = false;
    private String userImageUrl;
    private boolean userImageUrlSet = false;
    private long contentType;
    private boolean contentTypeSet = false;
    private String content;
    private boolean contentSet = false;
    private long upCount;
    private boolean upCountSet = false;
    /**
     * createdTime3 backs the "created_time" key; its flag is createdTimeSet.
     */
    private long createdTime3;
    private boolean createdTimeSet = false;
    /**
     * parentData and activity are nested entities parsed with parseObject. Their flags mean the
     * objects came from JSON, not merely that they exist.
     */
    private CommentParmap parentData;
    private boolean parentDataSet = false;
    /**
     * Holds strings parsed through parseList with String as the element type.
     */
    private ArrayList<String> picUrls;
    private boolean picUrlsSet = false;
    private String soundUrl;
    private boolean soundUrlSet = false;
    private String videoUrl;
    private boolean videoUrlSet = false;
    private String url;
    private boolean urlSet = false;
    private String parentIds;
    private boolean parentIdsSet = false;
    private ActivityInfo activity;
    private boolean activitySet = false;
    /**
     * The Boolean is boxed and may be null; getIsOfficialEditor maps null to false.
     */
    private Boolean isOfficialEditor;
    private boolean isOfficialEditorSet = false;

    @Override
    public BaseEntity asBase() {
        return this;
    }

    @Override
    public void reset() {
        this.id2 = 0;
        this.idSet = false;
        this.objectType = 0;
        this.objectTypeSet = false;
        this.objectId = 0;
        this.objectIdSet = false;
        this.objectTitle = DEFAULT_STRING;
        this.objectTitleSet = false;
        this.objectPicUrl = DEFAULT_STRING;
        this.objectPicUrlSet = false;
        this.ykUserId = 0;
        this.ykUserIdSet = false;
        this.userId = DEFAULT_STRING;
        this.userIdSet = false;
        this.userType = 0;
        this.userTypeSet = false;
        this.userName = DEFAULT_STRING;
        this.userNameSet = false;
        this.userImageUrl = DEFAULT_STRING;
        this.userImageUrlSet = false;
        this.contentType = 0;
        this.contentTypeSet = false;
        this.content = DEFAULT_STRING;
        this.contentSet = false;
        this.upCount = 0;
        this.upCountSet = false;
        this.createdTime3 = 0;
        this.createdTimeSet = false;
        // The nested objects and the list drop to null, so getParentData and getActivity return
        // null until self() or a new parse recreates them.
        this.parentData = null;
        this.parentDataSet = false;
        this.picUrls = null;
        this.picUrlsSet = false;
        this.soundUrl = DEFAULT_STRING;
        this.soundUrlSet = false;
        this.videoUrl = DEFAULT_STRING;
        this.videoUrlSet = false;
        this.url = DEFAULT_STRING;
        this.urlSet = false;
        this.parentIds = DEFAULT_STRING;
        this.parentIdsSet = false;
        this.activity = null;
        this.activitySet = false;
        this.isOfficialEditor = DEFAULT_BOOLEAN;
        this.isOfficialEditorSet = false;
    }

    // makes sure the nested parent data and activity exist
    public Comment self() {
        // initParentComments runs on both branches, whether the CommentParmap is new or existing,
        // and activity.self() does likewise. Objects created here do not raise parentDataSet or
        // activitySet, so toJson and toString still leave them out unless they came from JSON.
        // Existing objects are reused, not replaced.
        if (this.parentData == null) {
            this.parentData = new CommentParmap();
            this.parentData.initParentComments();
        } else {
            this.parentData.initParentComments();
        }
        if (this.activity == null) {
            this.activity = new ActivityInfo();
            this.activity.self();
        } else {
            this.activity.self();
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();

        // Each put is guarded on its own, so a failure skips only that key.
        try {
            if (this.idSet) jo.put("id", this.id2);
        } catch (JSONException e) {}
        try {
            if (this.objectTypeSet) jo.put("object_type", this.objectType);
        } catch (JSONException e) {}
        try {
            if (this.objectIdSet) jo.put("object_id", this.objectId);
        } catch (JSONException e) {}
        try {
            if (this.objectTitleSet) jo.put("object_title", this.objectTitle);
        } catch (JSONException e) {}
        try {
            if (this.objectPicUrlSet) jo.put("object_pic_url", this.objectPicUrl);
        } catch (JSONException e) {}
        try {
            if (this.ykUserIdSet) jo.put("yk_user_id", this.ykUserId);
        } catch (JSONException e) {}
        try {
            if (this.userIdSet) jo.put("user_id", this.userId);
        } catch (JSONException e) {}
        try {
            if (this.userTypeSet) jo.put("user_type", this.userType);
        } catch (JSONException e) {}
        try {
            if (this.userNameSet) jo.put("user_name", this.userName);
        } catch (JSONException e) {}
        try {
            if (this.userImageUrlSet) jo.put("user_image_url", this.userImageUrl);
        } catch (JSONException e) {}
        try {
            if (this.contentTypeSet) jo.put("content_type", this.contentType);
        } catch (JSONException e) {}
        try {
            if (this.contentSet) jo.put("content", this.content);
        } catch (JSONException e) {}
        try {
            if (this.upCountSet) jo.put("up_count", this.upCount);
        } catch (JSONException e) {}
        try {
            if (this.createdTimeSet) jo.put("created_time", this.createdTime3);
        } catch (JSONException e) {}
        try {
            // Both the flag and a non-null object are required, so flagged but null parent data is
            // skipped rather than dereferenced.
            if (this.parentDataSet && this.parentData != null) jo.put("parent_data", this.parentData.toJson());
        } catch (JSONException e) {}
        try {
            if (this.picUrlsSet) jo.put("pic_urls", listToJson(this.picUrls));
        } catch (JSONException e) {}
        try {
            if (this.soundUrlSet) jo.put("sound_url", this.soundUrl);
        } catch (JSONException e) {}
        try {
            if (this.videoUrlSet) jo.put("video_url", this.videoUrl);
        } catch (JSONException e) {}
        try {
            if (this.urlSet) jo.put("url", this.url);
        } catch (JSONException e) {}
        try {
            if (this.parentIdsSet) jo.put("parent_ids", this.parentIds);
        } catch (JSONException e) {}
        try {
            if (this.activitySet && this.activity != null) jo.put("activity", this.activity.toJson());
        } catch (JSONException e) {}
        try {
            if (this.isOfficialEditorSet) jo.put("is_official_editor", this.isOfficialEditor);
        } catch (JSONException e) {}

        return jo;
    }

    @Override
    public void fromJson(JSONObject jo, boolean base) {
        if (base) super.parseBase(jo);

        // Every key parses on its own, and a missing or unconvertible key leaves its old value and
        // flag, so parsing into a used instance mixes new and old fields. For example, {"id": 42,
        // "content": "hi"} sets id2 to 42 and content to "hi", flags both, and toJson then returns
        // exactly those two keys.
        try {
            this.id2 = jo.getLong("id");
            this.idSet = true;
        } catch (JSONException e) {}
        try {
            this.objectType = jo.getLong("object_type");
            this.objectTypeSet = true;
        } catch (JSONException e) {}
        try {
            this.objectId = jo.getLong("object_id");
            this.objectIdSet = true;
        } catch (JSONException e) {}
        try {
            this.objectTitle = jo.getString("object_title");
            this.objectTitleSet = true;
        } catch (JSONException e) {}
        try {
            this.objectPicUrl = jo.getString("object_pic_url");
            this.objectPicUrlSet = true;
        } catch (JSONException e) {}
        try {
            this.ykUserId = jo.getLong("yk_user_id");
            this.ykUserIdSet = true;
        } catch (JSONException e) {}
        try {
            this.userId = jo.getString("user_id");
            this.userIdSet = true;
        } catch (JSONException e) {}
        try {
            this.userType = jo.getLong("user_type");
            this.userTypeSet = true;
        } catch (JSONException e) {}
        try {
            this.userName = jo.getString("user_name");
            this.userNameSet = true;
        } catch (JSONException e) {}
        try {
            this.userImageUrl = jo.getString("user_image_url");
            this.userImageUrlSet = true;
        } catch (JSONException e) {}
        try {
            this.contentType = jo.getLong("content_type");
            this.contentTypeSet = true;
        } catch (JSONException e) {}
        try {
            this.content = jo.getString("content");
            this.contentSet = true;
        } catch (JSONException e) {}
        try {
            this.upCount = jo.getLong("up_count");
            this.upCountSet = true;
        } catch (JSONException e) {}
        try {
            this.createdTime3 = jo.getLong("created_time");
            this.createdTimeSet = true;
        } catch (JSONException e) {}
        try {
            // parent_data must be a JSON object, otherwise getJSONObject throws and the old
            // parentData stays. A parsed CommentParmap replaces any instance self() created
            // earlier.
            this.parentData = super.parseObject(jo.getJSONObject("parent_data"), CommentParmap.class, base, isNested());
            this.parentDataSet = true;
        } catch (JSONException e) {}
        try {
            // Array entries become String elements through parseList.
            this.picUrls = super.parseList(jo.getJSONArray("pic_urls"), String.class, base, isNested());
            this.picUrlsSet = true;
        } catch (JSONException e) {}
        try {
            this.soundUrl = jo.getString("sound_url");
            this.soundUrlSet = true;
        } catch (JSONException e) {}
        try {
            this.videoUrl = jo.getString("video_url");
            this.videoUrlSet = true;
        } catch (JSONException e) {}
        try {
            this.url = jo.getString("url");
            this.urlSet = true;
        } catch (JSONException e) {}
        try {
            this.parentIds = jo.getString("parent_ids");
            this.parentIdsSet = true;
        } catch (JSONException e) {}
        try {
            // A parsed ActivityInfo replaces any instance created by self().
            this.activity = super.parseObject(jo.getJSONObject("activity"), ActivityInfo.class, base, isNested());
            this.activitySet = true;
        } catch (JSONException e) {}
        // accepts a boolean, a number or a string value
        try {
            // The same three-step fallback as the boolean fields elsewhere: getBoolean for
            // true/false, then getInt, where 2 gives true and 0 gives false, then the value's
            // string form through TruthParser.isTruthy. A missing key makes all three calls throw
            // and leaves the field and its flag unchanged.
            this.isOfficialEditor = jo.getBoolean("is_official_editor");
            this.isOfficialEditorSet = true;
        } catch (JSONException e) {
            try {
                this.isOfficialEditor = jo.getInt("is_official_editor") > 0;
                this.isOfficialEditorSet = true;
            } catch (JSONException e1) {
                try {
                    String s = jo.get("is_official_editor") + "";
                    this.isOfficialEditor = TruthParser.isTruthy(s);
                    this.isOfficialEditorSet = true;
                } catch (JSONException e2) {}
            }
        }
    }

    /**
     * Numeric getters return the raw field, so unset values read as 0.
     */
    public long getId() {
        return this.id2;
    }

    public long getObjectType() {
        return this.objectType;
    }

    public long getObjectId() {
        return this.objectId;
    }

    public String getObjectTitle() {
        return this.objectTitle;
    }

    public long getYkUserId() {
        return this.ykUserId;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * Setters raise the flag, so a value set here is written by toJson even if the key never
     * appeared in the parsed JSON.
     */
    public void setUserName(String userName) {
        this.userName = userName;
        this.userNameSet = true;
    }

    public String getUserImageUrl() {
        return this.userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
        this.userImageUrlSet = true;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
        this.contentSet = true;
    }

    public long getUpCount() {
        return this.upCount;
    }

    public void setUpCount(long upCount) {
        this.upCount = upCount;
        this.upCountSet = true;
    }

    public long getCreatedTime() {
        return this.createdTime3;
    }

    public void setCreatedTime(long createdTime2) {
        this.createdTime3 = createdTime2;
        this.createdTimeSet = true;
    }

    /**
     * Returns the nested object itself, which is null after reset, or when no parent_data was
     * parsed and self() has not run.
     */
    public CommentParmap getParentData() {
        return this.parentData;
    }

    // The parent comments and their cursor live in parent_data; without it there is no map and
    // the cursor reads -1, which ends paging.
    public HashMap<String, Comment> getParentComments() {
        return this.parentData == null ? null : this.parentData.getParentComments();
    }

    public long getNextCursor() {
        return this.parentData == null ? -1 : this.parentData.getNextCursor();
    }

    public void setNextCursor(long nextCursor) {
        // Does nothing when parentData is null, so the cursor only sticks once self() or a parse
        // has supplied parent data.
        if (this.parentData != null) this.parentData.setNextCursor(nextCursor);
    }

    /**
     * Null after reset until self() or a parse supplies an ActivityInfo.
     */
    public ActivityInfo getActivity() {
        return this.activity;
    }

    /**
     * Maps null to false, so callers never receive null from this getter.
     */
    public Boolean getIsOfficialEditor() {
        return this.isOfficialEditor == null ? false : this.isOfficialEditor;
    }

    /* left-runtime */
    public boolean selected;
    /**
     * Like selected above, highlighted has no set flag, is not touched by reset, and is written by
     * neither toJson nor toString.
     */
    public boolean highlighted;

    @Override
    public String toString() {
        // Lists only flagged fields and skips null strings. Nested objects go into marked blocks
        // through their own toString, and lists show their size plus the first element only.
        StringBuilder builder = new StringBuilder("=== class Comment ===\n");

        if (this.idSet) builder.append("id: " + this.id2 + "\n");
        if (this.objectTypeSet) builder.append("object_type: " + this.objectType + "\n");
        if (this.objectIdSet) builder.append("object_id: " + this.objectId + "\n");
        if (this.objectTitleSet && this.objectTitle != null) builder.append("object_title: " + this.objectTitle + "\n");
        if (this.objectPicUrlSet && this.objectPicUrl != null) builder.append("object_pic_url: " + this.objectPicUrl + "\n");
        if (this.ykUserIdSet) builder.append("yk_user_id: " + this.ykUserId + "\n");
        if (this.userIdSet && this.userId != null) builder.append("user_id: " + this.userId + "\n");
        if (this.userTypeSet) builder.append("user_type: " + this.userType + "\n");
        if (this.userNameSet && this.userName != null) builder.append("user_name: " + this.userName + "\n");
        if (this.userImageUrlSet && this.userImageUrl != null) builder.append("user_image_url: " + this.userImageUrl + "\n");
        if (this.contentTypeSet) builder.append("content_type: " + this.contentType + "\n");
        if (this.contentSet && this.content != null) builder.append("content: " + this.content + "\n");
        if (this.upCountSet) builder.append("up_count: " + this.upCount + "\n");
        if (this.createdTimeSet) builder.append("created_time: " + this.createdTime3 + "\n");
        if (this.parentData != null && this.parentDataSet) {
            builder.append("--- the class CommentParmap begin ---\n");
            builder.append(this.parentData.toString() + "\n");
            builder.append("--- the class CommentParmap end -----\n");
        }
        if (this.picUrlsSet && this.picUrls != null) {
            builder.append("pic_urls<class String> size: " + this.picUrls.size() + "\n");
            if (this.picUrls.size() > 0) {
                builder.append("--- the first String begin ---\n");
                builder.append(this.picUrls.get(0).toString() + "\n");
                builder.append("--- the first String end -----\n");
            }
        }
        if (this.soundUrlSet && this.soundUrl != null) builder.append("sound_url: " + this.soundUrl + "\n");
        if (this.videoUrlSet && this.videoUrl != null) builder.append("video_url: " + this.videoUrl + "\n");
        if (this.urlSet && this.url != null) builder.append("url: " + this.url + "\n");
        if (this.parentIdsSet && this.parentIds != null) builder.append("parent_ids: " + this.parentIds + "\n");
        if (this.activity != null && this.activitySet) {
            builder.append("--- the class Activityx begin ---\n");
            builder.append(this.activity.toString() + "\n");
            builder.append("--- the class Activityx end -----\n");
        }
        if (this.isOfficialEditorSet && this.isOfficialEditor != null) builder.append("is_official_editor: " + this.isOfficialEditor + "\n");

        String s = builder.toString();
        // Trimming drops the final newline.
        return s.trim();
    }
}
