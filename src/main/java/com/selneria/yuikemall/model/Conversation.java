/*
 * Models one conversation entry (unread count, last message time and text, title, a brand and two
 * user records) and converts it to and from JSON. Scalars and the nested ChatBrand and UserInfo
 * objects each carry a has-flag that gates serialization and printing. initNested, reached through
 * asBase, fills in empty nested objects, and fromJson replaces them with parsed ones. mergeFrom
 * overlays only the flagged fields of another instance onto this one.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Conversation extends YkBase {
	private static final long serialVersionUID = -8339285668955490780L;
	
	private long unreadCount;
	private boolean hasUnreadCount = false;
	private long lastHistoryTime;
	private boolean hasLastHistoryTime = false;
	private String lastHistoryContent;
	private boolean hasLastHistoryContent = false;
	private ChatBrand brand;
	private boolean hasBrand = false;
	private UserInfo myUser;
	private boolean hasMyUser = false;
	private UserInfo yourUser;
	private boolean hasYourUser = false;
	private String title;
	private boolean hasTitle = false;
	
	@Override
	public BaseEntity asBase() {
		return initNested();
	}

	@Override
	public void reset() {
		unreadCount = 0L;
		hasUnreadCount = false;
		lastHistoryTime = 0L;
		hasLastHistoryTime = false;
		lastHistoryContent = DEFAULT_STRING;
		hasLastHistoryContent = false;
		brand = null;
		hasBrand = false;
		myUser = null;
		hasMyUser = false;
		yourUser = null;
		hasYourUser = false;
		title = DEFAULT_STRING;
		hasTitle = false;
	}
	
	/**
	 * Creates missing nested objects and prepares each one, whether new or existing. It does not
	 * raise hasBrand, hasMyUser or hasYourUser, so these placeholders stay out of toJson and
	 * toString until parsing or merging sets a flag.
	 */
	public Conversation initNested() {
		if(brand==null) {
			brand = new ChatBrand();
			brand.getSelf();
		} else {
			brand.getSelf();
		}
		if(myUser==null) {
			myUser = new UserInfo();
			myUser.initNested();
		} else {
			myUser.initNested();
		}
		if(yourUser==null) {
			yourUser = new UserInfo();
			yourUser.initNested();
		} else {
			yourUser.initNested();
		}
		return this;
	}
	
	@Override
	public JSONObject toJson() {

		JSONObject json = new JSONObject();
		try {
			if(hasUnreadCount) {
				json.put("unread_count", unreadCount);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasLastHistoryTime) {
				json.put("last_history_time", lastHistoryTime);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasLastHistoryContent) {
				json.put("last_history_content", lastHistoryContent);
			}
		} catch (JSONException e) {
		}
		try {
			// Nested objects are checked for null as well as the flag, so a flagged but null
			// reference is skipped instead of dereferenced.
			if(hasBrand && brand!=null) {
				json.put("brand", brand.toJson());
			}
		} catch (JSONException e) {
		}
		try {
			if(hasMyUser && myUser!=null) {
				json.put("my_user", myUser.toJson());
			}
		} catch (JSONException e) {
		}
		try {
			if(hasYourUser && yourUser!=null) {
				json.put("your_user", yourUser.toJson());
			}
		} catch (JSONException e) {
		}
		try {
			if(hasTitle) {
				json.put("title", title);
			}
		} catch (JSONException e) {
		}

		return json;
	}
	
	/**
	 * Overlays onto this object each field whose flag is set in from and leaves the others
	 * unchanged. from must be a Conversation, or the cast throws ClassCastException. Nested
	 * objects are copied by reference, so both instances then share the same ChatBrand and
	 * UserInfo objects. Null or self input returns this unchanged.
	 */
	public Conversation mergeFrom(BaseEntity from) {
		if(from==null || this==from) {
			return this;
		}
		Conversation that = (Conversation)from;

		// For example, if this has unread_count 3 and a title, and from has only unread_count 0
		// flagged, the result has unread_count 0 and keeps its title.
		if(that.hasUnreadCount) {
			this.unreadCount = that.unreadCount;
			this.hasUnreadCount = true;
		}
		if(that.hasLastHistoryTime) {
			this.lastHistoryTime = that.lastHistoryTime;
			this.hasLastHistoryTime = true;
		}
		if(that.hasLastHistoryContent) {
			this.lastHistoryContent = that.lastHistoryContent;
			this.hasLastHistoryContent = true;
		}
		if(that.hasBrand) {
			this.brand = that.brand;
			this.hasBrand = true;
		}
		if(that.hasMyUser) {
			this.myUser = that.myUser;
			this.hasMyUser = true;
		}
		if(that.hasYourUser) {
			this.yourUser = that.yourUser;
			this.hasYourUser = true;
		}
		if(that.hasTitle) {
			this.title = that.title;
			this.hasTitle = true;
		}
		
		return this;
	}
	
	@Override
	public void fromJson(JSONObject json, boolean isRoot) {
		if(isRoot) {
			super.parseBase(json);
		}

		try {
			unreadCount = json.getLong("unread_count");
			hasUnreadCount = true;
		} catch (JSONException e) {
		}
		try {
			lastHistoryTime = json.getLong("last_history_time");
			hasLastHistoryTime = true;
		} catch (JSONException e) {
		}
		try {
			lastHistoryContent = json.getString("last_history_content");
			hasLastHistoryContent = true;
		} catch (JSONException e) {
		}
		try {
			// A missing or non-object brand key keeps the previous brand, which may be the
			// unflagged placeholder from initNested.
			brand = parseObject(json.getJSONObject("brand"), ChatBrand.class, isRoot, isNested());
			hasBrand = true;
		} catch (JSONException e) {
		}
		try {
			myUser = parseObject(json.getJSONObject("my_user"), UserInfo.class, isRoot, isNested());
			hasMyUser = true;
		} catch (JSONException e) {
		}
		try {
			yourUser = parseObject(json.getJSONObject("your_user"), UserInfo.class, isRoot, isNested());
			hasYourUser = true;
		} catch (JSONException e) {
		}
		try {
			title = json.getString("title");
			hasTitle = true;
		} catch (JSONException e) {
		}
		
	}
	

	public long getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(long unreadCount) {
		this.unreadCount = unreadCount;
		this.hasUnreadCount = true;
	}


	public long getLastHistoryTime() {
		return lastHistoryTime;
	}


	public String getLastHistoryContent() {
		return lastHistoryContent;
	}


	public ChatBrand getBrand() {
		return brand;
	}


	public UserInfo getMyUser() {
		return myUser;
	}


	public UserInfo getYourUser() {
		return yourUser;
	}


	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("=== class Conversation ===\n");
		if(hasUnreadCount) {
			result.append("unread_count: " + unreadCount + "\n");
		}
		if(hasLastHistoryTime) {
			result.append("last_history_time: " + lastHistoryTime + "\n");
		}
		if(hasLastHistoryContent) {
			if(lastHistoryContent!=null) {
				result.append("last_history_content: " + lastHistoryContent + "\n");
			}
		}
		if(brand!=null && hasBrand) {
			result.append("--- the class ChatBrand begin ---\n");
			result.append(brand.toString() + "\n");
			result.append("--- the class ChatBrand end -----\n");
		}
		// Both users print under the same User header, so only their order in the output (my_user
		// first) tells them apart.
		if(myUser!=null && hasMyUser) {
			result.append("--- the class User begin ---\n");
			result.append(myUser.toString() + "\n");
			result.append("--- the class User end -----\n");
		}
		if(yourUser!=null && hasYourUser) {
			result.append("--- the class User begin ---\n");
			result.append(yourUser.toString() + "\n");
			result.append("--- the class User end -----\n");
		}
		if(hasTitle) {
			if(title!=null) {
				result.append("title: " + title + "\n");
			}
		}
		
		return result.toString().trim();
	}
	
	

}
