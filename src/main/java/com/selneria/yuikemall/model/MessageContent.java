/*
 * Holds the body of a comment-related message: a title plus four nested Comment objects under
 * comment_object, my_comment, who_reply and who_up. fromJson parses each nested object through
 * parseObject with the nested flag and isNested(), toJson writes each one through its own toJson,
 * and toString embeds each one's toString between marker lines. self fills any null Comment with a
 * new instance and calls self on all four, so right after asBase or Message2.self none of the four
 * Comment getters returns null. As in the other models, has-flags decide which values are
 * serialized or printed.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON模式字段注释：<br>
 * ---no--- 字段 --------------- 注释 ----------------------------<br>
 * [ 1] title: 标题
 * [ 2] comment_object: 评论对象
 * [ 3] my_comment: 自己的评论
 * [ 4] who_reply: 自己的评论被谁回复
 * [ 5] who_up: 自己的评论被谁赞
 */
public class MessageContent extends YkBase{
    private static final long serialVersionUID = 8026339619442304731L;
    private String title;
    private Comment commentObject;
    private Comment myComment;
    private Comment whoReply;
    private Comment whoUp;
    private boolean hasTitle = false;
    private boolean hasCommentObject = false;
    private boolean hasMyComment = false;
    private boolean hasWhoReply = false;
    private boolean hasWhoUp = false;

    @Override
    public BaseEntity asBase() {
        return self();
    }

    /**
     * reset nulls all four Comment fields, so their getters return null until self, asBase or
     * fromJson fills them again.
     */
    @Override
    public void reset() {
        // title: 字符串  标题
        title = DEFAULT_STRING;
        hasTitle = false;
        // comment_object: 嵌套对象  评论对象
        commentObject = null;
        hasCommentObject = false;
        // my_comment: 嵌套对象  自己的评论
        myComment = null;
        hasMyComment = false;
        // who_reply: 嵌套对象  自己的评论被谁回复
        whoReply = null;
        hasWhoReply = false;
        // who_up: 嵌套对象  自己的评论被谁赞
        whoUp = null;
        hasWhoUp = false;
    }

    /**
     * Each branch calls self on its Comment whether it was just created or already present, so
     * repeated calls keep applying self to existing Comments.
     */
    public MessageContent self(){
        if(commentObject == null){
            commentObject = new Comment();
            commentObject.self();
        }else{
            commentObject.self();
        }
        if(myComment == null){
            myComment = new Comment();
            myComment.self();
        }else{
            myComment.self();
        }
        if(whoReply == null){
            whoReply = new Comment();
            whoReply.self();
        }else{
            whoReply.self();
        }
        if(whoUp == null){
            whoUp = new Comment();
            whoUp.self();
        }else{
            whoUp.self();
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject jo = new JSONObject();
        // title: 字符串  标题
        try{
            if(hasTitle){
                jo.put("title", title);
            }
        }catch(JSONException ex){
        }
        // comment_object: 嵌套对象  评论对象
        try{
            // Comments created by self carry no flag and are left out; the null check guards the
            // toJson call when a flag is set.
            if(hasCommentObject && commentObject != null){
                jo.put("comment_object", commentObject.toJson());
            }
        }catch(JSONException ex){
        }
        // my_comment: 嵌套对象  自己的评论
        try{
            if(hasMyComment && myComment != null){
                jo.put("my_comment", myComment.toJson());
            }
        }catch(JSONException ex){
        }
        // who_reply: 嵌套对象  自己的评论被谁回复
        try{
            if(hasWhoReply && whoReply != null){
                jo.put("who_reply", whoReply.toJson());
            }
        }catch(JSONException ex){
        }
        // who_up: 嵌套对象  自己的评论被谁赞
        try{
            if(hasWhoUp && whoUp != null){
                jo.put("who_up", whoUp.toJson());
            }
        }catch(JSONException ex){
        }
        return jo;    
    }

    @Override
    public void fromJson(JSONObject jo, boolean nested) {
        // Base fields are parsed only for nested input.
        if(nested){
            super.parseBase(jo);
        }
        // title: 字符串  标题
        try {
            title = jo.getString("title");
            hasTitle = true;
        } catch (JSONException ex) {}
        // comment_object: 嵌套对象  评论对象
        try {
            // Each nested key is tried separately: a missing or non-object who_reply, say, leaves
            // whoReply and its flag as they were while the other three still parse.
            commentObject = parseObject(jo.getJSONObject("comment_object"), Comment.class, nested, isNested());
            hasCommentObject = true;
        } catch (JSONException ex) {}
        // my_comment: 嵌套对象  自己的评论
        try {
            myComment = parseObject(jo.getJSONObject("my_comment"), Comment.class, nested, isNested());
            hasMyComment = true;
        } catch (JSONException ex) {}
        // who_reply: 嵌套对象  自己的评论被谁回复
        try {
            whoReply = parseObject(jo.getJSONObject("who_reply"), Comment.class, nested, isNested());
            hasWhoReply = true;
        } catch (JSONException ex) {}
        // who_up: 嵌套对象  自己的评论被谁赞
        try {
            whoUp = parseObject(jo.getJSONObject("who_up"), Comment.class, nested, isNested());
            hasWhoUp = true;
        } catch (JSONException ex) {}
    }

    public Comment getCommentObject() {
        return commentObject;
    }
    public Comment getMyComment() {
        return myComment;
    }
    public Comment getWhoReply() {
        return whoReply;
    }
    public Comment getWhoUp() {
        return whoUp;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("=== class MessageContent ===\n");
        // title: 字符串  标题
        if(hasTitle){
            if(title != null){
                sb.append("title: " + title + "\n");
            }
        }
        // comment_object: 嵌套对象  评论对象
        if(commentObject != null && hasCommentObject){
            sb.append("--- the class Comment begin ---\n");
            sb.append(commentObject.toString() + "\n");
            sb.append("--- the class Comment end -----\n");
        }
        // my_comment: 嵌套对象  自己的评论
        if(myComment != null && hasMyComment){
            sb.append("--- the class Comment begin ---\n");
            sb.append(myComment.toString() + "\n");
            sb.append("--- the class Comment end -----\n");
        }
        // who_reply: 嵌套对象  自己的评论被谁回复
        if(whoReply != null && hasWhoReply){
            sb.append("--- the class Comment begin ---\n");
            sb.append(whoReply.toString() + "\n");
            sb.append("--- the class Comment end -----\n");
        }
        // who_up: 嵌套对象  自己的评论被谁赞
        if(whoUp != null && hasWhoUp){
            sb.append("--- the class Comment begin ---\n");
            sb.append(whoUp.toString() + "\n");
            sb.append("--- the class Comment end -----\n");
        }
        // trim removes the trailing newline from the last block or field.
        return sb.toString().trim();
    }

}
