/*
 * Carries a user's live counters (unread messages, cart and trade counts, unread chat total) plus
 * a new-user gift flag, with JSON reading and writing and a field-by-field merge. Each value has a
 * has-flag that fromJson, mergeFrom or the setter turns on and reset clears. toJson and toString
 * skip unflagged values. mergeFrom lets a partial update overlay a fuller snapshot: only the
 * values the other object carries replace this object's.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageRealtime extends YkBase {
    private static final long serialVersionUID = 2413462880285610679L;

    private long ykUserId;
    private boolean hasYkUserId = false;

    private long unreadMessagesCount;
    private boolean hasUnreadMessagesCount = false;

    private long cartsCount;
    private boolean hasCartsCount = false;

    private long tradesCount;
    private boolean hasTradesCount = false;

    /**
     * Boxed so it can hold null; the getter maps null to false.
     */
    private Boolean isApplyNewUserGift;
    private boolean hasIsApplyNewUserGift = false;

    private long chatTotalUnreadCount;
    private boolean hasChatTotalUnreadCount = false;


    @Override
    public BaseEntity asBase() {
        return this.self();
    }

    @Override
    public void reset() {
        ykUserId                = 0;
        hasYkUserId             = false;

        unreadMessagesCount     = 0;
        hasUnreadMessagesCount  = false;

        cartsCount              = 0;
        hasCartsCount           = false;

        tradesCount             = 0;
        hasTradesCount          = false;

        isApplyNewUserGift      = DEFAULT_BOOLEAN;
        hasIsApplyNewUserGift   = false;

        chatTotalUnreadCount        = 0;
        hasChatTotalUnreadCount     = false;
    }

    public MessageRealtime self() {

        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();

        // Each key is guarded separately, so one failed put does not block the rest.
        try { if ( hasYkUserId )            { obj.put("yk_user_id", this.ykUserId); } } catch (JSONException e) {}
        try { if ( hasUnreadMessagesCount ) { obj.put("unread_messages_count", this.unreadMessagesCount); } } catch (JSONException e) {}
        try { if ( hasCartsCount )          { obj.put("carts_count", this.cartsCount); } } catch (JSONException e) {}
        try { if ( hasTradesCount )         { obj.put("trades_count", this.tradesCount); } } catch (JSONException e) {}
        try { if ( hasIsApplyNewUserGift )  { obj.put("is_apply_new_user_gift", this.isApplyNewUserGift); } } catch (JSONException e) {}
        try { if ( hasChatTotalUnreadCount ){ obj.put("chat_total_unread_count", this.chatTotalUnreadCount); } } catch (JSONException e) {}

        return obj;
    }

    /**
     * Copies each value the argument has flagged onto this object and sets the matching flag here.
     * Values the argument lacks are left untouched, so merging only turns flags on. A null
     * argument or this same instance is a no-op. The argument must be a MessageRealtime, or the
     * cast throws ClassCastException. Example: this has cartsCount 3 and tradesCount 5, and other
     * has only cartsCount 4 flagged; after merging, cartsCount is 4 and tradesCount stays 5.
     * Returns this for chaining.
     */
    public MessageRealtime mergeFrom(BaseEntity obj) {
        if (obj != null && this != obj) {
            MessageRealtime other = (MessageRealtime)obj;

            if ( other.hasYkUserId )            { this.ykUserId = other.ykUserId; this.hasYkUserId = true; }
            if ( other.hasUnreadMessagesCount ) { this.unreadMessagesCount = other.unreadMessagesCount; this.hasUnreadMessagesCount = true; }
            if ( other.hasCartsCount )          { this.cartsCount = other.cartsCount; this.hasCartsCount = true; }
            if ( other.hasTradesCount )         { this.tradesCount = other.tradesCount; this.hasTradesCount = true; }
            if ( other.hasIsApplyNewUserGift )  { this.isApplyNewUserGift = other.isApplyNewUserGift; this.hasIsApplyNewUserGift = true; }
            if ( other.hasChatTotalUnreadCount ){ this.chatTotalUnreadCount = other.chatTotalUnreadCount; this.hasChatTotalUnreadCount = true; }
        }

        return this;
    }

    @Override
    public void fromJson(JSONObject obj, boolean isResource) {
        if (isResource) super.parseBase(obj);

        // A key that is missing or not readable as a long leaves both value and flag as they were,
        // since fromJson does not reset first.
        try { this.ykUserId             = obj.getLong("yk_user_id");                this.hasYkUserId = true; }      catch (JSONException e) {}
        try { this.unreadMessagesCount  = obj.getLong("unread_messages_count");     this.hasUnreadMessagesCount = true; }    catch (JSONException e) {}
        try { this.cartsCount           = obj.getLong("carts_count");               this.hasCartsCount = true; }     catch (JSONException e) {}
        try { this.tradesCount          = obj.getLong("trades_count");              this.hasTradesCount = true; }   catch (JSONException e) {}

        // the flag may arrive as a boolean, a number or a text value
        try { this.isApplyNewUserGift   = obj.getBoolean("is_apply_new_user_gift"); this.hasIsApplyNewUserGift = true; }    catch (JSONException e) {
            // Reached when getBoolean rejects the value. A number such as 2 gives true, and 0 or a
            // negative number gives false.
            try { this.isApplyNewUserGift   = obj.getInt("is_apply_new_user_gift") > 0 ? true : false; this.hasIsApplyNewUserGift = true; }      catch (JSONException ee) {
                // Last attempt, for values that neither getBoolean nor getInt accept: the raw
                // value is turned into a string and handed to TruthParser. obj.get throws when the
                // key is absent, so a missing key leaves the flag unset after all three attempts.
                try { this.isApplyNewUserGift = TruthParser.isTruthy("" + obj.get("is_apply_new_user_gift"));   this.hasIsApplyNewUserGift = true; } catch (JSONException eee) {}
            }
        }

        try { this.chatTotalUnreadCount       = obj.getLong("chat_total_unread_count");       this.hasChatTotalUnreadCount = true; }      catch (JSONException e) {}

    }

    public long getYkUserId() {
        return ykUserId;
    }
    public long getUnreadMessagesCount() {
        return unreadMessagesCount;
    }
    public long getCartsCount() {
        return cartsCount;
    }
    public long getTradesCount() {
        return tradesCount;
    }
    public Boolean getIsApplyNewUserGift() {
        // Unboxes and reboxes, returning false for a null field so callers never receive null.
        return isApplyNewUserGift==null?false:isApplyNewUserGift.booleanValue();
    }
    /**
     * Sets the flag even for a null argument; toString then skips the value because it also checks
     * for null.
     */
    public void setIsApplyNewUserGift(Boolean isApplyNewUserGift) {
        this.isApplyNewUserGift = isApplyNewUserGift;
        this.hasIsApplyNewUserGift = true;
    }
    public long getChatTotalUnreadCount() {
        return chatTotalUnreadCount;
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder("=== class MessageRealtime ===\n");

        if ( hasYkUserId )              { buff.append("yk_user_id: "+ykUserId+"\n"); }
        if ( hasUnreadMessagesCount )   { buff.append("unread_messages_count: "+unreadMessagesCount+"\n"); }
        if ( hasCartsCount )            { buff.append("carts_count: "+cartsCount+"\n"); }
        if ( hasTradesCount )           { buff.append("trades_count: "+tradesCount+"\n"); }
        if ( hasIsApplyNewUserGift && isApplyNewUserGift!=null ) { buff.append("is_apply_new_user_gift: "+isApplyNewUserGift+"\n"); }
        if ( hasChatTotalUnreadCount )  { buff.append("chat_total_unread_count: "+chatTotalUnreadCount+"\n"); }

        return buff.toString().trim();
    }
}
