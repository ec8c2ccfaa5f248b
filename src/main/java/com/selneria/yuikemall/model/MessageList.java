/*
 * Holds one page of messages with the cursors around it and a total count, and moves them between
 * JSON and the object. Each value is paired with a has-flag. fromJson sets a flag only when its
 * key reads successfully. toJson and toString emit only flagged values, and reset clears values
 * and flags together. Because fromJson never calls reset, parsing into a reused instance leaves
 * keys that are absent from the new JSON at their earlier values.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageList extends YkBase {
    private static final long serialVersionUID = -7249238791493577631L;


    /**
     * Cursor for fetching the following page. It is 0 after reset and also when next_cursor was
     * never read, and no getter exposes its flag, so callers cannot tell those cases from a real
     * 0.
     */
    private long nextCursor;
    private boolean hasNextCursor = false;

    private long previousCursor;
    private boolean hasPreviousCursor = false;

    private ArrayList<Message2> messages;
    private boolean hasMessages = false;

    private long messagesCount;
    private boolean hasMessagesCount = false;


    @Override
    public BaseEntity asBase() {
        return this.self();
    }

    @Override
    public void reset() {
        nextCursor          = 0;
        hasNextCursor       = false;

        previousCursor      = 0;
        hasPreviousCursor   = false;

        messages            = null;
        hasMessages         = false;

        messagesCount       = 0;
        hasMessagesCount    = false;
    }

    public MessageList self() {
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();

        // Each put sits in its own try, so a failure on one key is dropped silently and does not
        // stop the remaining keys from being written.
        try { if ( hasNextCursor )              { obj.put("next_cursor"     , this.nextCursor       ); } } catch (JSONException e) {}
        try { if ( hasPreviousCursor )          { obj.put("previous_cursor" , this.previousCursor   ); } } catch (JSONException e) {}
        try { if ( hasMessages )                         { obj.put("messages"   , listToJson(messages)); } } catch (JSONException e) {}
        try { if ( hasMessagesCount )                    { obj.put("messages_count" , this.messagesCount); } } catch (JSONException e) {}


        return obj;
    }

    @Override
    public void fromJson(JSONObject obj, boolean isResource) {
        if (isResource) super.parseBase(obj);

        // A key that is missing or not readable as a long throws before the flag assignment runs,
        // so both value and flag keep what they held.
        try { this.nextCursor           = obj.getLong("next_cursor");       this.hasNextCursor      = true; } catch (JSONException e) {}
        try { this.previousCursor       = obj.getLong("previous_cursor");   this.hasPreviousCursor  = true; } catch (JSONException e) {}
        // Elements are parsed as Message2, with this object's isResource and nesting settings
        // passed down. The flag is set only once parseList has returned.
        try { this.messages = YkBase.parseList(obj.getJSONArray("messages"), Message2.class, isResource, this.isNested()); this.hasMessages = true; } catch (JSONException e) {}
        try { this.messagesCount                = obj.getLong("messages_count");    this.hasMessagesCount   = true; } catch (JSONException e) {}

    }

    public long getNextCursor() {
        return nextCursor;
    }

    public ArrayList<Message2> getMessages() {
        return messages;
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder("=== class Messagelist ===\n");

        if ( hasNextCursor )            { buff.append("next_cursor: "+this.nextCursor+"\n"); }
        if ( hasPreviousCursor )        { buff.append("previous_cursor: "+this.previousCursor+"\n"); }
        // Only the size and the first message are printed. A list of 50 gives one size line and
        // one nested dump between the begin and end markers.
        if ( hasMessages && messages!=null )
        {
            buff.append("messages<class Message> size: "+messages.size()+"\n");
            if (messages.size()>0) {
                buff.append("--- the first Message begin ---\n");

                buff.append(messages.get(0).toString()+"\n");


                buff.append("--- the first Message end -----\n");
            }
        }
        if ( hasMessagesCount )          { buff.append("messages_count: "+this.messagesCount+"\n"); }

        // trim drops the newline left after the last appended line.
        return buff.toString().trim();
    }
}
