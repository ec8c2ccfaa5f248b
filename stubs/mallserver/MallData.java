// Stands in for the mall server's database: the seed catalogue plus users, carts, orders and the rest held in memory.
package mallserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in's data. Catalogue entries stay the seed's JSON objects; the JSON the app reads is built
 * from them by the *Json methods, with the key names the app's models read.
 */
final class MallData {

	static final class User {
		long id;
		long loginType;
		String phone = "", pwd = "", openId = "", name = "", image = "";
		final JSONObject profile = new JSONObject();
		final Map<Long, Long> cart = new LinkedHashMap<>();
		final List<JSONObject> addresses = new ArrayList<>();
		final List<JSONObject> coupons = new ArrayList<>();
		long wallet, withdrawing;
		String payPhone = "", payPwd = "", payNonce = "";
		final List<JSONObject> walletHistory = new ArrayList<>();
		long coins, signCoins, shareCoins;
		LocalDate lastSign;
		int signStreak;
		final List<JSONObject> coinHistory = new ArrayList<>();
		LocalDate shakeDay;
		int shakeCount;
		boolean gotNewUserGift;
		final Set<Long> following = new HashSet<>();
		long created = now();
	}

	static final class Line {
		long skuId, productId, number, price, original;
	}

	static final class Group {
		long brandId;
		String message = "";
		long freight;
		final List<Line> lines = new ArrayList<>();
	}

	static final class Order {
		static final int UNPAID = 0, PAID = 1, SHIPPED = 2, DONE = 3, SERVICE = 4, CLOSED = 5;
		long id, userId, created = now(), paidTime, shippedTime, addressId;
		int state = UNPAID, stateBeforeService = PAID, orderFrom;
		final List<Group> groups = new ArrayList<>();
		JSONObject address;
		long goods, original, freight, couponFee, coinFee, pay, couponId = -1, coinsUsed;
		String payWay = "";
		JSONObject delivery;
		JSONObject service;
		final Map<Long, JSONObject> refunds = new LinkedHashMap<>();
		boolean deleted;
	}

	static final class Album {
		long id, userId, created, modified, visits;
		String title;
		final List<Long> productIds = new ArrayList<>();
	}

	final String base;
	final JSONObject seed;
	final Map<Long, JSONObject> products = new LinkedHashMap<>();
	final Map<Long, JSONObject> skus = new HashMap<>();
	final Map<Long, Long> skuProduct = new HashMap<>();
	final Map<Long, Long> stock = new HashMap<>();
	final Map<Long, JSONObject> brands = new LinkedHashMap<>();
	final Map<Long, JSONObject> activities = new LinkedHashMap<>();
	final Map<Long, JSONObject> subCategories = new LinkedHashMap<>();
	final Map<Long, Album> albums = new LinkedHashMap<>();
	final List<JSONObject> shares = new ArrayList<>();
	final Map<Long, User> users = new LinkedHashMap<>();
	final Map<String, Long> sessions = new HashMap<>();
	final Map<String, String> smsCodes = new HashMap<>();
	final Map<Long, Order> orders = new LinkedHashMap<>();
	long lastTradeId = -1;
	/** "userId:type:objectId" of each like, in the order given. */
	final List<String> likes = new ArrayList<>();
	final Map<String, Long> likeTimes = new HashMap<>();
	final Map<String, Long> visits = new HashMap<>();
	final Map<String, String> productTags = new HashMap<>();
	final List<JSONObject> comments = new ArrayList<>();
	final Set<String> commentUps = new HashSet<>();
	final List<JSONObject> messages = new ArrayList<>();
	final List<JSONObject> chats = new ArrayList<>();
	/** voteId -> userId -> option ids */
	final Map<Long, Map<Long, List<Long>>> votes = new HashMap<>();
	final List<JSONObject> welfare = new ArrayList<>();
	/** Largest page a list answers (0: as many as asked); set by MallServer.capPageSize. */
	int pageCap = 0;
	final List<JSONObject> shakes = new ArrayList<>();
	final Map<String, Long> devices = new HashMap<>();
	private long nextId = 100000;

	MallData(String base) {
		this.base = base;
		this.seed = loadSeed(base);
		for (JSONObject p : objects(seed.optJSONArray("products"))) {
			products.put(p.optLong("id"), p);
			for (JSONObject s : objects(p.optJSONArray("skus"))) {
				skus.put(s.optLong("sku_id"), s);
				skuProduct.put(s.optLong("sku_id"), p.optLong("id"));
				stock.put(s.optLong("sku_id"), s.optLong("stock"));
			}
		}
		for (JSONObject b : objects(seed.optJSONArray("brands"))) brands.put(b.optLong("id"), b);
		for (JSONObject a : objects(seed.optJSONArray("activities"))) activities.put(a.optLong("id"), a);
		for (JSONObject c : objects(seed.optJSONArray("categories"))) {
			for (JSONObject s : objects(c.optJSONArray("subs"))) subCategories.put(s.optLong("id"), s);
		}
		for (JSONObject a : objects(seed.optJSONArray("albums"))) {
			Album album = new Album();
			album.id = a.optLong("id");
			album.userId = a.optLong("yk_user_id");
			album.title = a.optString("title");
			album.created = album.modified = a.optLong("created_time");
			for (int i = 0; i < a.optJSONArray("product_ids").length(); i++) album.productIds.add(a.optJSONArray("product_ids").optLong(i));
			albums.put(album.id, album);
		}
		shares.addAll(objects(seed.optJSONArray("shares")));
		for (JSONObject u : objects(seed.optJSONArray("users"))) {
			User user = new User();
			user.id = u.optLong("id");
			user.name = u.optString("user_name");
			user.loginType = u.optLong("login_type");
			user.image = base + "img/u" + user.id + ".png";
			users.put(user.id, user);
		}
	}

	private static JSONObject loadSeed(String base) {
		try (InputStream in = MallData.class.getResourceAsStream("/mallserver/seed.json")) {
			if (in == null) throw new IllegalStateException("/mallserver/seed.json is not on the class path");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{base}", base));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("cannot read /mallserver/seed.json", e);
		}
	}

	// ---- small helpers ----

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	long newId() {
		return ++nextId;
	}

	static List<JSONObject> objects(JSONArray array) {
		List<JSONObject> out = new ArrayList<>();
		if (array != null) for (int i = 0; i < array.length(); i++) out.add(array.optJSONObject(i));
		return out;
	}

	/** "12.30" -> 1230 */
	static long cents(String yuan) {
		try {
			return Math.round(Double.parseDouble(yuan.trim()) * 100);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** 1230 -> "12.30" */
	static String yuan(long cents) {
		return String.format("%d.%02d", cents / 100, Math.abs(cents % 100));
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			try {
				o.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
			} catch (JSONException e) {
				throw new IllegalArgumentException(e);
			}
		}
		return o;
	}

	static JSONObject put(JSONObject o, String key, Object value) {
		try {
			o.put(key, value == null ? JSONObject.NULL : value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	static List<String> keys(JSONObject o) {
		List<String> out = new ArrayList<>();
		for (java.util.Iterator<String> it = o.keys(); it.hasNext();) out.add(it.next());
		return out;
	}

	static JSONArray array(Collection<?> items) {
		JSONArray a = new JSONArray();
		for (Object o : items) a.put(o);
		return a;
	}

	/** One page of items under key, with next_cursor (-1 at the end) and previous_cursor. */
	static JSONObject page(List<?> items, Call c, String key) {
		int from = Math.min(c.cursor(), items.size());
		int to = (int) Math.min((long) from + c.count(), items.size());
		return obj(key, array(items.subList(from, to)), "next_cursor", to < items.size() ? (long) to : -1L,
				"previous_cursor", (long) c.cursor());
	}

	// ---- users and sessions ----

	User sessionUser(String sid) {
		Long id = sid == null ? null : sessions.get(sid);
		return id == null ? null : users.get(id);
	}

	User newUser(long loginType, String name) {
		User u = new User();
		u.id = newId();
		u.loginType = loginType;
		u.name = name;
		u.image = base + "img/u" + u.id + ".png";
		users.put(u.id, u);
		return u;
	}

	User userByPhone(String phone) {
		for (User u : users.values()) if (!phone.isEmpty() && phone.equals(u.phone) && u.loginType == 6) return u;
		return null;
	}

	/** A new session for the user, answered as OAuthResponse. */
	JSONObject login(User u) {
		String sid = "sid" + newId() + Long.toHexString(Double.doubleToLongBits(Math.random()) & 0xffffffL);
		sessions.put(sid, u.id);
		long now = now();
		return obj("session_id", sid, "yk_user_id", u.id, "device_id", 0L, "login_ip", "127.0.0.1",
				"last_activity_time", now, "expired_time", now + 30 * 86400L, "expires_in", 30L,
				"user", userJson(u, u), "messages_count", (long) messagesOf(u.id).size(),
				"unread_messages_count", unreadMessages(u.id));
	}

	String issueCode(String phone) {
		String code = String.valueOf(1000 + (int) (Math.random() * 9000));
		smsCodes.put(phone, code);
		return code;
	}

	void checkCode(String phone, String code) {
		String issued = smsCodes.get(phone);
		if (issued == null || !issued.equals(code)) throw new Fail(54, "短信验证码不正确");
	}

	JSONObject userJson(User u, User viewer) {
		JSONObject o = obj("id", u.id, "yk_user_id", u.id, "user_id", String.valueOf(u.id), "login_type", u.loginType,
				"user_type", u.loginType, "user_name", u.name, "name", u.name, "nickname", u.name,
				"user_image_url", u.image, "avatar_url", u.image, "phone", u.phone, "created_time", u.created);
		for (String k : keys(u.profile)) put(o, k, u.profile.opt(k));
		long albumsCount = albums.values().stream().filter(a -> a.userId == u.id).count();
		put(o, "albums_count", albumsCount);
		put(o, "products_count", (long) likedIds(u.id, "product").size());
		put(o, "brands_count", (long) likedIds(u.id, "brand").size());
		put(o, "activities_count", (long) likedIds(u.id, "activity").size());
		put(o, "likes_count", likes.stream().filter(k -> k.startsWith(u.id + ":")).count());
		put(o, "shares_count", shares.stream().filter(s -> s.optLong("yk_user_id") == u.id).count());
		put(o, "friends_count", (long) u.following.size());
		long fans = users.values().stream().filter(x -> x.following.contains(u.id)).count();
		put(o, "fans_count", fans);
		put(o, "followers_count", fans);
		put(o, "is_followed", viewer != null && viewer.following.contains(u.id));
		put(o, "bean_count", u.coins);
		put(o, "agent_info", obj("identity", 0L, "highest_id", 0L, "status", 0L, "is_home_show", false));
		return o;
	}

	// ---- likes and visits ----

	boolean liked(long userId, String type, long objectId) {
		return likes.contains(userId + ":" + type + ":" + objectId);
	}

	List<Long> likedIds(long userId, String type) {
		List<Long> ids = new ArrayList<>();
		String prefix = userId + ":" + type + ":";
		for (int i = likes.size() - 1; i >= 0; i--) {
			if (likes.get(i).startsWith(prefix)) ids.add(Long.parseLong(likes.get(i).substring(prefix.length())));
		}
		return ids;
	}

	List<Long> likers(String type, long objectId) {
		List<Long> ids = new ArrayList<>();
		String suffix = ":" + type + ":" + objectId;
		for (int i = likes.size() - 1; i >= 0; i--) {
			if (likes.get(i).endsWith(suffix)) ids.add(Long.parseLong(likes.get(i).substring(0, likes.get(i).indexOf(':'))));
		}
		return ids;
	}

	long likeCount(String type, long objectId, long seedCount) {
		return seedCount + likers(type, objectId).size();
	}

	long visitCount(String type, long objectId) {
		return visits.getOrDefault(type + ":" + objectId, 0L);
	}

	long commentCount(String type, long objectId) {
		return comments.stream().filter(c -> c.optString("_type").equals(type) && c.optLong("object_id") == objectId).count();
	}

	// ---- catalogue views ----

	JSONObject brandOf(JSONObject product) {
		JSONObject b = brands.get(product.optLong("brand_id"));
		return b == null ? new JSONObject() : b;
	}

	boolean delisted(JSONObject product) {
		return product.optBoolean("delisted");
	}

	List<JSONObject> listedProducts() {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject p : products.values()) if (!delisted(p)) out.add(p);
		return out;
	}

	JSONObject productJson(JSONObject p, User viewer, boolean detail) {
		long id = p.optLong("id");
		JSONObject b = brandOf(p);
		String pic = p.optJSONArray("images").optString(0);
		long price = cents(p.optString("price")), original = cents(p.optString("original_price"));
		long likeCount = likeCount("product", id, p.optLong("likes"));
		boolean isLike = viewer != null && liked(viewer.id, "product", id);
		long total = 0;
		for (JSONObject s : objects(p.optJSONArray("skus"))) total += stock.getOrDefault(s.optLong("sku_id"), 0L);
		JSONArray itemImages = new JSONArray();
		for (int i = 0; i < p.optJSONArray("images").length(); i++) {
			itemImages.put(obj("id", id * 10 + i, "position", (long) i, "url", p.optJSONArray("images").optString(i)));
		}
		String tags = productTags.getOrDefault(String.valueOf(id), p.optString("tags"));
		JSONObject o = obj("id", id, "product_id", id, "item_id", id, "taobao_num_iid", id,
				"title", p.optString("title"), "name", p.optString("title"), "alternate_name", p.optString("alternate_name"), "taobao_title", p.optString("title"),
				"subtitle", p.optString("subtitle"), "description", p.optString("description"), "desc", p.optString("description"),
				"price", yuan(price), "sale_price", yuan(price), "promo_price", yuan(price), "taobao_selling_price", yuan(price),
				"original_price", yuan(original), "taobao_price", yuan(original), "market_price", yuan(original),
				"price_info", obj("amount", yuan(original)), "currency_symbol", "¥", "money_symbol", "¥",
				"pic_url", pic, "image_url", pic, "taobao_pic_url", pic, "big_pic", pic, "thumb_url", pic, "icon", pic,
				"images", p.optJSONArray("images"), "taobao_pic_urls", p.optJSONArray("images"), "item_images", itemImages,
				"detail_url", base + "vmall/3g/vc3g/page/pdetail.php?itemid=" + id,
				"brand_id", b.optLong("id"), "brand_title", b.optString("title"), "shop_name", b.optString("title"),
				"shop_title", b.optString("title"), "seller_yk_user_id", b.optLong("seller_id"),
				"brand", obj("id", b.optLong("id"), "brand_id", b.optLong("id"), "title", b.optString("title"),
						"name", b.optString("title"), "logo_url", b.optString("logo_url")),
				"category_id", p.optLong("category_id"), "tags", tags, "tag_group", obj("tags", tags),
				"likes_count", likeCount, "like_count", likeCount, "is_like", isLike, "is_favorite", isLike, "is_collected", isLike,
				"comments_count", commentCount("product", id), "comment_count", commentCount("product", id),
				"visits_count", visitCount("product", id), "sales", p.optLong("sales"), "sold_count", p.optLong("sales"),
				"stock", total, "status", delisted(p) ? -1L : 1L, "created_time", p.optLong("created_time"), "time", p.optLong("created_time"),
				"source_type", 1L, "item_type", "product",
				// a Taobao-hosted item is bought on Taobao; the app sells the others itself (shop type "")
				"shop_type", p.optBoolean("taobao") ? "taobao" : "");
		if (p.optBoolean("taobao")) put(o, "taobao_url", "https://item.taobao.com/item.htm?id=" + id);
		if (original > price) {
			put(o, "limit_discount", obj("discount", String.format("%.1f", price * 10.0 / original), "economize_money", yuan(original - price),
					"economize_money_rate", Math.round(100 - price * 100.0 / original) + "%", "money_symbol", "¥",
					"taobao_selling_price", yuan(price), "start_time", p.optLong("created_time"), "end_time", 2000000000L,
					"tip_msg", "限时折扣"));
		}
		if (detail) {
			JSONArray skuArray = new JSONArray();
			for (JSONObject s : objects(p.optJSONArray("skus"))) skuArray.put(skuJson(s.optLong("sku_id"), 1));
			put(o, "skus", skuArray);
			JSONArray props = new JSONArray();
			Set<String> seen = new HashSet<>();
			for (JSONObject s : objects(p.optJSONArray("skus"))) {
				if (seen.add("1:" + s.optString("color"))) props.put(obj("pid", "1", "pname", "颜色", "vid", "1:" + s.optString("color"), "vname", s.optString("color")));
				if (seen.add("2:" + s.optString("size"))) props.put(obj("pid", "2", "pname", "尺码", "vid", "2:" + s.optString("size"), "vname", s.optString("size")));
			}
			put(o, "props", props);
			put(o, "services", new JSONArray().put(obj("title", "7天无理由退换", "pic_url", base + "img/svc1.png"))
					.put(obj("title", "48小时发货", "pic_url", base + "img/svc2.png")));
			JSONArray medias = new JSONArray().put(obj("content_type", 0L, "content", p.optString("description")));
			for (int i = 0; i < p.optJSONArray("images").length(); i++) medias.put(obj("content_type", 1L, "content", p.optJSONArray("images").optString(i)));
			put(o, "medias", medias);
			put(o, "media_list", medias);
			JSONArray coupons = new JSONArray();
			for (JSONObject t : objects(seed.optJSONArray("coupon_types"))) {
				// the mall's coupons are not for Taobao-hosted items
				if (t.optBoolean("new_user") || t.optLong("id") == seed.optJSONObject("shake").optLong("prize_coupon_type") || p.optBoolean("taobao")) continue;
				coupons.put(shareCouponJson(t, viewer));
			}
			put(o, "share_coupons", coupons);
			put(o, "coupons", coupons);
		}
		return o;
	}

	JSONObject shareCouponJson(JSONObject type, User viewer) {
		boolean applied = viewer != null && viewer.coupons.stream().anyMatch(c -> c.optLong("coupon_type_id") == type.optLong("id"));
		return obj("id", type.optLong("id"), "coupon_type_id", type.optLong("id"), "title", type.optString("title"),
				"money", type.optString("money"), "desc", "满" + type.optString("min_final_price") + "元可用", "is_applied", applied);
	}

	/** A SKU line as the cart, order and product detail show it. */
	JSONObject skuJson(long skuId, long number) {
		JSONObject s = skus.get(skuId);
		JSONObject p = products.get(skuProduct.get(skuId));
		JSONObject b = brandOf(p);
		String pic = p.optJSONArray("images").optString(0);
		String price = yuan(cents(s.optString("price"))), original = yuan(cents(p.optString("original_price")));
		String color = s.optString("color"), size = s.optString("size");
		return obj("sku_id", skuId, "id", skuId, "product_id", p.optLong("id"), "item_id", p.optLong("id"), "taobao_num_iid", p.optLong("id"),
				"title", p.optString("title"), "name", p.optString("title"), "image_url", pic, "pic_url", pic,
				"price", price, "price_text", price, "cash_price", price, "original_price", original, "original_price_text", original,
				"market_price", original, "currency_symbol", "¥", "currency", "¥", "price_unit", "¥", "currency_type", "CNY",
				"number", number, "quantity", number, "stock", stock.getOrDefault(skuId, 0L),
				"status", delisted(p) ? -1L : 1L, "sale_state", delisted(p) ? -1L : 1L, "state_id", delisted(p) ? -1L : 1L,
				"prop_name", "颜色", "prop_value", color, "prop_name1", "颜色", "prop_value1", color, "prop_name2", "尺码", "prop_value2", size,
				"second_prop_name", "尺码", "second_prop_value", size,
				"spec_label", "尺码", "spec_value", size, "type_label", "颜色", "type_value", color,
				"spec_part1", "颜色:", "spec_part2", color, "spec_part3", " ", "spec_part4", "尺码:", "spec_part5", size,
				"name_suffix", color + " " + size, "brand_id", b.optLong("id"), "brand_title", b.optString("title"));
	}

	JSONObject brandJson(JSONObject b, User viewer, boolean withProducts) {
		long id = b.optLong("id");
		List<JSONObject> own = new ArrayList<>();
		for (JSONObject p : listedProducts()) if (p.optLong("brand_id") == id) own.add(p);
		long likeCount = likeCount("brand", id, 0);
		boolean isLike = viewer != null && liked(viewer.id, "brand", id);
		JSONArray pics = new JSONArray();
		for (JSONObject p : own) pics.put(p.optJSONArray("images").optString(0));
		JSONObject o = obj("id", id, "brand_id", id, "title", b.optString("title"), "name", b.optString("title"),
				"subtitle", b.optString("description"), "description", b.optString("description"),
				"logo_url", b.optString("logo_url"), "logo", b.optString("logo_url"), "image_url", b.optString("logo_url"),
				"pic_url", b.optString("logo_url"), "image_urls", pics, "shop_title", b.optString("title"), "nick", b.optString("nick"),
				"code", b.optString("nick"), "seller_yk_user_id", b.optLong("seller_id"), "country", b.optString("country"),
				"product_count", (long) own.size(), "products_count", (long) own.size(),
				"favorite_count", likeCount, "likes_count", likeCount, "follower_count", likeCount, "attention_count", likeCount,
				"is_favorite", isLike, "is_like", isLike, "tags", b.optJSONArray("tags"), "created_time", 1717200000L,
				"visits_count", visitCount("brand", id));
		if (withProducts) {
			JSONArray list = new JSONArray();
			for (JSONObject p : own) list.put(productJson(p, viewer, false));
			put(o, "products", list);
		}
		return o;
	}

	JSONObject activityJson(JSONObject a, User viewer) {
		long id = a.optLong("id");
		JSONArray images = new JSONArray();
		for (int i = 0; i < a.optJSONArray("product_ids").length(); i++) {
			JSONObject p = products.get(a.optJSONArray("product_ids").optLong(i));
			if (p != null) images.put(p.optJSONArray("images").optString(0));
		}
		long likeCount = likeCount("activity", id, 0);
		boolean isLike = viewer != null && liked(viewer.id, "activity", id);
		String pic = a.optString("pic_url");
		long joins = welfare.stream().filter(w -> w.optLong("activity_id") == id).count();
		return obj("id", id, "activity_id", id, "title", a.optString("title"), "name", a.optString("title"),
				"type", a.optLong("type"), "activity_type", a.optLong("type"), "style", a.optLong("style"), "show_type", a.optLong("style"),
				"activity_category_id", a.optLong("category_id"), "description", a.optString("description"), "desc", a.optString("description"),
				"date", a.optLong("start_time"),
				"start_time", a.optLong("start_time"), "end_time", a.optLong("end_time"),
				"pic_url", pic, "image_url", pic, "icon_url", pic, "cover_image", pic, "big_pic", pic, "icon", pic,
				"left_image", images.optString(0, pic), "right_image", images.optString(1, pic), "sub_image", images.optString(0, pic),
				"images", images, "image_list", images,
				"detail_url", base + "vmall/3g/vc3g/page/activity.php?activity_id=" + id,
				"product_count", (long) a.optJSONArray("product_ids").length(), "join_count", joins,
				"like_count", likeCount, "likes_count", likeCount, "favorite_count", likeCount, "is_like", isLike,
				"view_count", visitCount("activity", id), "visit_count", visitCount("activity", id), "visits_count", visitCount("activity", id),
				"comments_count", commentCount("activity", id), "tags", "");
	}

	JSONObject albumJson(Album a, User viewer) {
		User owner = users.get(a.userId);
		JSONArray pics = new JSONArray();
		List<String> brandIds = new ArrayList<>(), brandTitles = new ArrayList<>();
		for (long pid : a.productIds) {
			JSONObject p = products.get(pid);
			if (p == null) continue;
			pics.put(p.optJSONArray("images").optString(0));
			JSONObject b = brandOf(p);
			if (!brandIds.contains(String.valueOf(b.optLong("id")))) {
				brandIds.add(String.valueOf(b.optLong("id")));
				brandTitles.add(b.optString("title"));
			}
		}
		String pic = pics.optString(0, base + "img/album.png");
		long likeCount = likeCount("album", a.id, 0);
		return obj("id", a.id, "title", a.title, "yk_user_id", a.userId, "user_id", String.valueOf(a.userId),
				"user_type", owner == null ? 6L : owner.loginType, "user_name", owner == null ? "" : owner.name,
				"user_image_url", owner == null ? "" : owner.image, "brand_ids", String.join(",", brandIds),
				"brand_titles", String.join(",", brandTitles), "taobao_seller_nicks", "", "taobao_pic_urls", pics, "pic_url", pic,
				"products_count", (long) a.productIds.size(), "likes_count", likeCount, "is_like", viewer != null && liked(viewer.id, "album", a.id),
				"comments_count", commentCount("album", a.id), "visits_count", visitCount("album", a.id), "shares_count", 0L,
				"created_time", a.created, "modified_time", a.modified, "sort_order", a.id, "check_update", false,
				"shareinfo", obj("title", a.title, "text", a.title, "pic", pic, "link", base + "vmall/3g/vc3g/page/index.php?album_id=" + a.id));
	}

	JSONObject shareJson(JSONObject s, User viewer) {
		User u = users.get(s.optLong("yk_user_id"));
		JSONObject o = obj("id", s.optLong("id"), "share_category_id", s.optLong("share_category_id"), "yk_user_id", s.optLong("yk_user_id"),
				"user_id", String.valueOf(s.optLong("yk_user_id")), "user_type", u == null ? 6L : u.loginType,
				"user_name", u == null ? "" : u.name, "user_image_url", u == null ? "" : u.image, "content_type", 0L,
				"content", s.optString("content"), "created_time", s.optLong("created_time"),
				"format_created_time", java.time.Instant.ofEpochSecond(s.optLong("created_time")).toString().substring(0, 10));
		if (s.has("product_id")) {
			put(o, "object_type", 0L);
			put(o, "object_id", s.optLong("product_id"));
			put(o, "product", productJson(products.get(s.optLong("product_id")), viewer, false));
		} else {
			put(o, "object_type", 3L);
			put(o, "object_id", s.optLong("album_id"));
			put(o, "album", albumJson(albums.get(s.optLong("album_id")), viewer));
		}
		return o;
	}

	/** Products sorted by a SortOrder code (default/time/sales/price_asc/price_desc) or a SortMode value (-1/0/1/5/6). */
	static void sort(List<JSONObject> list, String sort) {
		switch (sort) {
			case "time": case "0":
				list.sort((a, b) -> Long.compare(b.optLong("created_time"), a.optLong("created_time")));
				break;
			case "sales": case "1":
				list.sort((a, b) -> Long.compare(b.optLong("sales"), a.optLong("sales")));
				break;
			case "price_asc": case "6":
				list.sort((a, b) -> Long.compare(cents(a.optString("price")), cents(b.optString("price"))));
				break;
			case "price_desc": case "5":
				list.sort((a, b) -> Long.compare(cents(b.optString("price")), cents(a.optString("price"))));
				break;
			default:
		}
	}

	// ---- messages ----

	List<JSONObject> messagesOf(long userId) {
		List<JSONObject> out = new ArrayList<>();
		for (int i = messages.size() - 1; i >= 0; i--) if (messages.get(i).optLong("yk_user_id") == userId) out.add(messages.get(i));
		return out;
	}

	long unreadMessages(long userId) {
		return messagesOf(userId).stream().filter(m -> m.optLong("status") == 0).count();
	}

	// ---- wallet ----

	void walletChange(User u, long amount, String title) {
		u.wallet += amount;
		u.walletHistory.add(0, obj("title", title, "amount", (amount >= 0 ? "+" : "") + yuan(amount), "balance", yuan(u.wallet),
				"created_time", now()));
	}

	// ---- orders ----

	Order orderById(long id, User u) {
		Order o = orders.get(id);
		if (o == null || o.deleted || (u != null && o.userId != u.id)) throw new Fail(40, "订单不存在");
		return o;
	}

	boolean markPaid(long tradeId, String way) {
		Order o = orders.get(tradeId);
		if (o == null || o.state != Order.UNPAID) return false;
		o.state = Order.PAID;
		o.paidTime = now();
		o.payWay = way;
		return true;
	}

	boolean markShipped(long orderId) {
		Order o = orders.get(orderId);
		if (o == null || o.state != Order.PAID) return false;
		JSONObject company = objects(seed.optJSONArray("deliveries")).get(0);
		o.state = Order.SHIPPED;
		o.shippedTime = now();
		String no = "SF" + (1000000000L + o.id);
		o.delivery = obj("id", company.optLong("id"), "no", no, "name", company.optString("name"), "status", 1L, "status_desc", "运输中",
				"list", new JSONArray()
						.put(deliveryNode(o, company, no, 1, "商家已发货", o.shippedTime))
						.put(deliveryNode(o, company, no, 2, "快件已揽收", o.shippedTime + 60)));
		return true;
	}

	private JSONObject deliveryNode(Order o, JSONObject company, String no, long id, String content, long time) {
		return obj("id", id, "delivery_id", company.optLong("id"), "delivery_no", o.id, "delivery_status", 1L,
				"delivery_code", company.optString("code"), "delivery_name", company.optString("name"), "content", content,
				"created_time", time, "area_code", "", "area_name", "");
	}

	/** Frees what an order held: stock, coupon and coins. */
	void release(Order o) {
		User u = users.get(o.userId);
		for (Group g : o.groups) for (Line l : g.lines) stock.merge(l.skuId, l.number, Long::sum);
		if (u == null) return;
		for (JSONObject c : u.coupons) {
			if (c.optLong("id") == o.couponId) {
				put(c, "status", 0L);
				put(c, "order_id", 0L);
				put(c, "trade_id", 0L);
			}
		}
		if (o.coinsUsed > 0) {
			u.coins += o.coinsUsed;
			u.coinHistory.add(0, obj("title", "订单取消退回", "description", "订单" + o.id, "ykcoin_amount", o.coinsUsed, "created_time", now(), "_type", "order"));
		}
	}
}
