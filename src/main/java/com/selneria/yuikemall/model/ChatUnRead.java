/*
 * Carries a user's unread chat count and the id of the last chat history entry, parsed from and
 * written back to JSON with a presence flag per field. Fields absent from the input keep their
 * prior values until reset().
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUnRead extends YkBase {

    private static final long serialVersionUID = 8757730622099221439L;
    /** yk系统注册用户id */
    private long ykUserId; 
    private boolean hasYkUserId = false; 
    
    /** 未读条目数量 */
    private long unreadCount; 
    private boolean hasUnreadCount = false; 
    
    /** 最后一条对话记录id */
    private long lastHistoryId; 
    private boolean hasLastHistoryId = false; 
    
    @Override
    public BaseEntity asBase() {
        return getSelf();
    }
    
    @Override
    public void reset() {
        ykUserId = 0L;
        hasYkUserId = false;
        
        unreadCount = 0L;
        hasUnreadCount = false;
        
        lastHistoryId = 0L;
        hasLastHistoryId = false;
    }
    
    public ChatUnRead getSelf() {
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        try { if(hasYkUserId) json.put("yk_user_id", ykUserId); } catch (JSONException e) {}
        try { if(hasUnreadCount) json.put("unread_count", unreadCount); } catch (JSONException e) {}
        try { if(hasLastHistoryId) json.put("last_history_id", lastHistoryId); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean isTest) {
        if(isTest) super.parseBase(json);
        
        // All three keys are read with getLong, so numeric strings are accepted, and anything else
        // leaves that field and its flag untouched.
        try { ykUserId = json.getLong("yk_user_id"); hasYkUserId = true; } catch (JSONException e) {}
        try { unreadCount = json.getLong("unread_count"); hasUnreadCount = true; } catch (JSONException e) {}
        try { lastHistoryId = json.getLong("last_history_id"); hasLastHistoryId = true; } catch (JSONException e) {}
    }
    
    /** 未读条目数量 */
    public long getUnreadCount() {
        return unreadCount;
    }

    /** 最后一条对话记录id */
    public long getLastHistoryId() {
        return lastHistoryId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("=== class ChatUnRead ===\n");
        
        // All three fields are primitives, so a flagged field always prints, including a value of
        // 0.
        if(hasYkUserId) sb.append("yk_user_id: " + ykUserId + "\n");
        if(hasUnreadCount) sb.append("unread_count: " + unreadCount + "\n");
        if(hasLastHistoryId) sb.append("last_history_id: " + lastHistoryId + "\n");
        
        return sb.toString().trim();
    }

}
