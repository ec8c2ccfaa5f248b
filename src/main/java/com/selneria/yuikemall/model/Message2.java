/*
 * Represents one message record: numeric id, user id, type, status, sort order and created time,
 * plus a nested MessageContent under content. fromJson reads each key on its own, handing the
 * content object to parseObject with the nested flag and isNested(), and toJson writes only values
 * whose has-flag is set. asBase runs self, which makes sure content exists and then calls
 * content.self(), so the Comment objects inside MessageContent are built as well. reset drops
 * content back to null and clears every flag.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON模式字段注释：消息定义<br>
 * ---no--- 字段 --------------- 注释 ----------------------------<br>
 * [ 1] id: <br>
 * [ 2] yk_user_id: <br>
 * [ 3] message_type: 消息类型
 * [ 4] content: 内容
 * [ 5] status: 状态
 * [ 6] sort_order: 排序
 * [ 7] created_time
 */
public class Message2 extends YkBase{
    private static final long serialVersionUID = -3401810273251541004L;
    private long id;
    private long ykUserId;
    private long messageType;
    /**
     * content can be non-null while hasContent is false, because self creates it without setting
     * the flag.
     */
    private MessageContent content;
    private long status;
    private long sortOrder;
    /**
     * createdTime5 is stored under the JSON key created_time and returned by getCreatedTime.
     */
    private long createdTime5;
    private boolean hasId = false;
    private boolean hasYkUserId = false;
    private boolean hasMessageType = false;
    private boolean hasContent = false;
    private boolean hasStatus = false;
    private boolean hasSortOrder = false;
    private boolean hasCreatedTime = false;

    @Override
    public BaseEntity asBase() {
        return self();
    }

    /**
     * After reset content is null, so getContent returns null until self, asBase or fromJson runs.
     */
    @Override
    public void reset() {
        // id: 数字
        id = 0;
        hasId = false;
        // yk_user_id: 数字
        ykUserId = 0;
        hasYkUserId = false;
        // message_type: 数字  消息类型
        messageType = 0;
        hasMessageType = false;
        // content: 嵌套对象  内容
        content = null;
        hasContent = false;
        // status: 数字  状态
        status = 0;
        hasStatus = false;
        // sort_order: 数字  排序
        sortOrder = 0;
        hasSortOrder = false;
        // created_time: 数字  
        createdTime5 = 0;
        hasCreatedTime = false;
    }

    /**
     * Both branches call content.self(), so every call applies self down the nested tree, not only
     * the call that first creates content.
     */
    public Message2 self(){
        if(content == null){
            content = new MessageContent();
            content.self();
        }else{
            content.self();
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject jo = new JSONObject();
        // id: 数字
        try{
            if(hasId){
                jo.put("id", id);
            }
        }catch(JSONException ex){
        }
        // yk_user_id: 数字
        try{
            if(hasYkUserId){
                jo.put("yk_user_id", ykUserId);
            }
        }catch(JSONException ex){
        }
        // message_type: 数字  消息类型
        try{
            if(hasMessageType){
                jo.put("message_type", messageType);
            }
        }catch(JSONException ex){
        }
        // content: 嵌套对象  内容
        try{
            // Content created by self carries no flag and is skipped here; the null check guards
            // the toJson call when the flag is set.
            if(hasContent && content != null){
                jo.put("content", content.toJson());
            }
        }catch(JSONException ex){
        }
        // status: 数字  状态
        try{
            if(hasStatus){
                jo.put("status", status);
            }
        }catch(JSONException ex){
        }
        // sort_order: 数字  排序
        try{
            if(hasSortOrder){
                jo.put("sort_order", sortOrder);
            }
        }catch(JSONException ex){
        }
        // created_time: 数字  
        try{
            if(hasCreatedTime){
                jo.put("created_time", createdTime5);
            }
        }catch(JSONException ex){
        }
        return jo;    
    }

    @Override
    public void fromJson(JSONObject jo, boolean nested) {
        // Base fields are parsed only for nested input; every key below is read either way.
        if(nested){
            super.parseBase(jo);
        }
        // id: 数字
        try {
            id = jo.getLong("id");
            hasId = true;
        } catch (JSONException ex) {}
        // yk_user_id: 数字
        try {
            ykUserId = jo.getLong("yk_user_id");
            hasYkUserId = true;
        } catch (JSONException ex) {}
        // message_type: 数字  消息类型
        try {
            messageType = jo.getLong("message_type");
            hasMessageType = true;
        } catch (JSONException ex) {}
        // content: 嵌套对象  内容
        try {
            // A missing or non-object content makes getJSONObject throw before parseObject runs,
            // so the earlier content and its flag stay.
            content = parseObject(jo.getJSONObject("content"), MessageContent.class, nested, isNested());
            hasContent = true;
        } catch (JSONException ex) {}
        // status: 数字  状态
        try {
            status = jo.getLong("status");
            hasStatus = true;
        } catch (JSONException ex) {}
        // sort_order: 数字  排序
        try {
            sortOrder = jo.getLong("sort_order");
            hasSortOrder = true;
        } catch (JSONException ex) {}
        // created_time: 数字  
        try {
            createdTime5 = jo.getLong("created_time");
            hasCreatedTime = true;
        } catch (JSONException ex) {}
    }

    public long getId() {
        return id;
    }
    public long getMessageType() {
        return messageType;
    }
    public MessageContent getContent() {
        return content;
    }
    public long getStatus() {
        return status;
    }
    
    /**
     * Setting the flag is what makes status appear in toJson: setStatus(2) on a reset message
     * gives a JSON object whose only key is status, holding 2.
     */
    public void setStatus(long status) {
        this.status = status;
        this.hasStatus = true;
    }
    public long getCreatedTime() {
        return createdTime5;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("=== class Message ===\n");
        // id: 数字
        if(hasId){
            sb.append("id: " + id + "\n");
        }
        // yk_user_id: 数字
        if(hasYkUserId){
            sb.append("yk_user_id: " + ykUserId + "\n");
        }
        // message_type: 数字  消息类型
        if(hasMessageType){
            sb.append("message_type: " + messageType + "\n");
        }
        // content: 嵌套对象  内容
        if(content != null && hasContent){
            sb.append("--- the class MessageContent begin ---\n");
            sb.append(content.toString() + "\n");
            sb.append("--- the class MessageContent end -----\n");
        }
        // status: 数字  状态
        if(hasStatus){
            sb.append("status: " + status + "\n");
        }
        // sort_order: 数字  排序
        if(hasSortOrder){
            sb.append("sort_order: " + sortOrder + "\n");
        }
        // created_time: 数字  
        if(hasCreatedTime){
            sb.append("created_time: " + createdTime5 + "\n");
        }
        // trim removes the final newline, leaving only the header when nothing is flagged.
        return sb.toString().trim();
    }

}
