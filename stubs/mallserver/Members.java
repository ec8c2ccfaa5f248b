// Stands in for the mall server's account and community API (login, register, profile, likes, comments, messages, chat, coins, sign-in, shake, coupons, votes, uploads).
package mallserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

import static mallserver.MallData.obj;
import static mallserver.MallData.objects;
import static mallserver.MallData.page;
import static mallserver.MallData.put;

/** Account and community answers. */
final class Members {

	static void register(Map<String, Function<Call, Object>> r) {
		r.put("oauth", Members::oauth);
		r.put("user/login", Members::login);
		r.put("user/get_register_code", Members::registerCode);
		r.put("user/get_find_password_code", Members::findPasswordCode);
		r.put("user/is_register", c -> obj("phone", c.str("phone"), "is_register", c.data.userByPhone(c.str("phone")) != null));
		r.put("user/register", Members::register);
		r.put("user/edit_pwd", Members::editPassword);
		r.put("admin/user/clear_phone", Members::clearPhone);
		r.put("user/detail_ex", c -> c.data.userJson(c.user(), c.user()));
		r.put("user/detail", Members::detail);
		r.put("user/save", Members::save);
		r.put("user/user_have", Members::userHave);
		r.put("user/user_relation", Members::relation);
		r.put("user/update_message_status", Members::messageStatus);
		r.put("user/update_like_props", Members::likeProps);
		r.put("user/follow_friend", c -> follow(c, true));
		r.put("user/cancel_follow_friend", c -> follow(c, false));
		r.put("user/sign", Members::sign);
		r.put("ykcoin/detail", Members::coinDetail);
		r.put("ykcoin/history_list", Members::coinHistory);
		r.put("shake/list", Members::shakeList);
		r.put("shake/post", Members::shake);
		r.put("coupon/list", Members::couponList);
		r.put("coupon/apply", Members::couponApply);
		r.put("coupon/new_user_apply", Members::newUserGift);
		r.put("admin/coupon/clear", c -> {
			c.user().coupons.clear();
			c.user().gotNewUserGift = false;
			return null;
		});
		r.put("like/post", c -> like(c, true));
		r.put("like/cancel", c -> like(c, false));
		r.put("like/is_like", Members::isLike);
		r.put("like/list", Members::likers);
		r.put("like/hot_list", Members::hotLikes);
		r.put("visit/post", Members::visit);
		r.put("comment/list", Members::commentList);
		r.put("comment/post", Members::commentPost);
		r.put("comment/up", Members::commentUp);
		r.put("chat/list", Members::chatList);
		r.put("chat/history_list", Members::chatHistory);
		r.put("chat/post", Members::chatPost);
		r.put("chat/unread_count", Members::chatUnread);
		r.put("vote/detail", Members::voteDetail);
		r.put("vote/post", Members::votePost);
		r.put("welfare/list", Members::welfareList);
		r.put("welfare/apply", Members::welfareApply);
		r.put("upload/device_info", Members::deviceInfo);
		r.put("upload/event", c -> null);
		r.put("upload/click_buy", c -> null);
		r.put("ks3/get_upload_option", Members::uploadOption);
		r.put("ks3/get_token", c -> obj("token", "KS3 stub:" + Integer.toHexString(c.request.body.hashCode())));
	}

	// ---- accounts ----

	static Object oauth(Call c) {
		MallData d = c.data;
		long type = c.num("login_type", -1);
		String key;
		if (type == 3) {
			key = c.json().optString("machine_id", c.request.body.trim());
		} else {
			key = c.request.body.trim();
		}
		if (key.isEmpty() || type < 0) throw new Fail(23, "登陆失败");
		for (MallData.User u : d.users.values()) {
			if (u.loginType == type && key.equals(u.openId)) return d.login(u);
		}
		MallData.User u = d.newUser(type, type == 3 ? "游客" : type == 0 ? "微博用户" : type == 1 ? "QQ用户" : "微信用户");
		u.name += u.id % 10000;
		u.openId = key;
		return d.login(u);
	}

	static Object login(Call c) {
		MallData.User u = c.data.userByPhone(c.str("phone"));
		if (u == null) throw new Fail(53, "此手机号未注册");
		if (!u.pwd.equals(c.str("pwd"))) throw new Fail(52, "密码不正确");
		return c.data.login(u);
	}

	static Object registerCode(Call c) {
		if (c.data.userByPhone(c.str("phone")) != null) throw new Fail(51, "此手机号已注册过");
		if (c.str("phone").isEmpty()) throw new Fail(40, "缺少手机号");
		c.data.issueCode(c.str("phone"));
		return null;
	}

	static Object findPasswordCode(Call c) {
		if (c.data.userByPhone(c.str("phone")) == null) throw new Fail(53, "此手机号未注册");
		c.data.issueCode(c.str("phone"));
		return null;
	}

	static Object register(Call c) {
		MallData d = c.data;
		String phone = c.str("phone");
		if (d.userByPhone(phone) != null) throw new Fail(51, "此手机号已注册过");
		if (phone.isEmpty() || c.str("pwd").isEmpty()) throw new Fail(40, "缺少参数");
		d.checkCode(phone, c.str("code"));
		d.smsCodes.remove(phone);
		MallData.User u = d.users.get(c.num("bind_yk_user_id", -1));
		if (u == null || u.loginType != 3) {
			u = d.newUser(6, "用户" + phone.substring(Math.max(0, phone.length() - 4)));
		} else {
			// a guest becomes the registered user and keeps its cart and orders
			u.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
		}
		u.loginType = 6;
		u.phone = phone;
		u.pwd = c.str("pwd");
		return d.login(u);
	}

	static Object editPassword(Call c) {
		MallData.User u = c.data.userByPhone(c.str("phone"));
		if (u == null) throw new Fail(53, "此手机号未注册");
		if (c.str("type").equals("old_pwd")) {
			if (!u.pwd.equals(c.str("old_pwd"))) throw new Fail(52, "密码不正确");
		} else {
			c.data.checkCode(u.phone, c.str("code"));
			c.data.smsCodes.remove(u.phone);
		}
		if (c.str("new_pwd").isEmpty()) throw new Fail(40, "缺少新密码");
		u.pwd = c.str("new_pwd");
		return null;
	}

	static Object clearPhone(Call c) {
		MallData.User u = c.data.userByPhone(c.str("phone"));
		if (u != null) {
			c.data.users.remove(u.id);
			c.data.sessions.values().removeIf(id -> id == u.id);
		}
		return null;
	}

	// ---- users ----

	static Object detail(Call c) {
		MallData.User u = c.data.users.get(c.num("yk_user_id", -1));
		if (u == null) throw new Fail(40, "用户不存在");
		return c.data.userJson(u, c.userOrNull());
	}

	static Object save(Call c) {
		MallData.User u = c.user();
		String[] keys = {"user_name", "user_image_url", "phone", "email", "qq", "weixin", "sex", "birthday", "description",
				"user_role", "age_type", "student", "babe_sex", "babe_birthday"};
		boolean changed = false;
		for (String k : keys) {
			if (!c.request.params.containsKey(k)) continue;
			String v = c.request.params.get(k);
			if (k.equals("user_name")) {
				changed |= !v.equals(u.name);
				u.name = v;
			} else if (k.equals("user_image_url")) {
				changed |= !v.equals(u.image);
				u.image = v;
			} else {
				changed |= !v.equals(u.profile.optString(k, null));
				put(u.profile, k, v);
				if (k.equals("sex")) put(u.profile, "gender", c.num("sex", 0));
				if (k.equals("description")) put(u.profile, "signature", v);
			}
		}
		if (!changed) throw new Fail(46, "修改的信息没有发生更改");
		return c.data.userJson(u, u);
	}

	static Object userHave(Call c) {
		MallData d = c.data;
		String type = c.str("type");
		long uid = c.num("yk_user_id", -1);
		MallData.User viewer = c.userOrNull();
		if (type.equals("realtime")) {
			MallData.User u = c.user();
			long cartCount = u.cart.values().stream().mapToLong(Long::longValue).sum();
			long trades = d.orders.values().stream().filter(o -> o.userId == u.id && !o.deleted && o.state == MallData.Order.UNPAID).count();
			long chatUnread = d.chats.stream().filter(m -> m.optLong("_to") == u.id && !m.optBoolean("_read")).count();
			return obj("yk_user_id", u.id, "unread_messages_count", d.unreadMessages(u.id), "carts_count", cartCount,
					"trades_count", trades, "is_apply_new_user_gift", u.gotNewUserGift, "chat_total_unread_count", chatUnread);
		}
		if (type.equals("message")) {
			MallData.User u = c.user();
			JSONObject out = page(d.messagesOf(u.id), c, "messages");
			put(out, "messages_count", (long) d.messagesOf(u.id).size());
			return out;
		}
		if (type.equals("comment")) {
			List<JSONObject> mine = new ArrayList<>();
			for (int i = d.comments.size() - 1; i >= 0; i--) if (d.comments.get(i).optLong("yk_user_id") == uid) mine.add(commentJson(d, d.comments.get(i)));
			JSONObject out = page(mine, c, "comments");
			put(out, "comments_count", (long) mine.size());
			return out;
		}
		if (type.equals("album")) {
			List<JSONObject> list = new ArrayList<>();
			for (MallData.Album a : d.albums.values()) if (a.userId == uid) list.add(0, d.albumJson(a, viewer));
			JSONObject out = page(list, c, "albums");
			put(out, "albums_count", (long) list.size());
			return out;
		}
		if (type.equals("brand")) {
			List<JSONObject> list = new ArrayList<>();
			for (long id : d.likedIds(uid, "brand")) if (d.brands.containsKey(id)) list.add(d.brandJson(d.brands.get(id), viewer, true));
			JSONObject out = page(list, c, "brands");
			put(out, "brands_count", (long) list.size());
			return out;
		}
		if (type.equals("product")) {
			List<JSONObject> list = new ArrayList<>();
			for (long id : d.likedIds(uid, "product")) if (d.products.containsKey(id)) list.add(d.products.get(id));
			return Browse.productPage(c, list, "喜欢的宝贝");
		}
		if (type.equals("share")) {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject s : d.shares) if (s.optLong("yk_user_id") == uid) list.add(0, d.shareJson(s, viewer));
			JSONObject out = page(list, c, "shares");
			put(out, "shares_count", (long) list.size());
			return out;
		}
		if (type.equals("activity")) {
			List<JSONObject> list = new ArrayList<>();
			for (long id : d.likedIds(uid, "activity")) if (d.activities.containsKey(id)) list.add(d.activityJson(d.activities.get(id), viewer));
			JSONObject out = page(list, c, "activities");
			put(out, "activities_count", (long) list.size());
			return out;
		}
		throw new Fail(43, "参数错误");
	}

	static Object relation(Call c) {
		MallData d = c.data;
		MallData.User u = d.users.get(c.num("yk_user_id", -1));
		if (u == null) throw new Fail(40, "用户不存在");
		List<JSONObject> list = new ArrayList<>();
		if (c.str("type").equals("friends")) {
			for (long id : u.following) if (d.users.containsKey(id)) list.add(d.userJson(d.users.get(id), c.userOrNull()));
		} else {
			for (MallData.User x : d.users.values()) if (x.following.contains(u.id)) list.add(d.userJson(x, c.userOrNull()));
		}
		return page(list, c, "users");
	}

	static Object follow(Call c, boolean on) {
		MallData.User u = c.user();
		for (long id : c.ids("friend_yk_user_ids")) {
			if (id == u.id || !c.data.users.containsKey(id)) continue;
			if (on) u.following.add(id);
			else u.following.remove(id);
		}
		return null;
	}

	static Object messageStatus(Call c) {
		MallData.User u = c.user();
		for (JSONObject m : c.data.messages) {
			if (m.optLong("yk_user_id") == u.id && c.ids("id").contains(m.optLong("id"))) put(m, "status", c.str("status").equals("readed") ? 1L : 0L);
		}
		return null;
	}

	static Object likeProps(Call c) {
		MallData.User u = c.user();
		List<String> brandIds = new ArrayList<>();
		for (long id : c.data.likedIds(u.id, "brand")) brandIds.add(String.valueOf(id));
		return obj("user_like_props", u.profile.optString("user_role", ""), "recommend_brand_ids", String.join(",", brandIds));
	}

	// ---- coins, sign-in, shake ----

	static Object sign(Call c) {
		MallData.User u = c.user();
		LocalDate today = LocalDate.now();
		long got = 0;
		if (!today.equals(u.lastSign)) {
			u.signStreak = today.minusDays(1).equals(u.lastSign) ? u.signStreak + 1 : 1;
			u.lastSign = today;
			for (JSONObject rule : objects(c.data.seed.optJSONArray("coin_rules"))) if (rule.optLong("day") <= u.signStreak) got = rule.optLong("coin_num");
			u.coins += got;
			u.signCoins += got;
			u.coinHistory.add(0, obj("title", "签到", "description", "连续签到" + u.signStreak + "天", "ykcoin_amount", got, "created_time", MallData.now(), "_type", "sign"));
		}
		return obj("ykcoin_amount", u.coins, "con_sign_count", (long) u.signStreak, "is_sign", true, "coin_num", got,
				"rules", c.data.seed.optJSONArray("coin_rules"));
	}

	static Object coinDetail(Call c) {
		MallData.User u = c.user();
		return obj("yk_user_id", u.id, "ykcoin_amount", u.coins, "share_ykcoin_amount", u.shareCoins, "sign_ykcoin_amount", u.signCoins, "ykcoin_name", "优币");
	}

	static Object coinHistory(Call c) {
		MallData.User u = c.user();
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject h : u.coinHistory) if (h.optString("_type").equals(c.str("type"))) list.add(h);
		return page(list, c, "history_list");
	}

	static Object shakeList(Call c) {
		JSONObject out = page(c.data.shakes, c, "shake_list");
		put(out, "max_count", c.data.seed.optJSONObject("shake").optLong("max_count"));
		return out;
	}

	/** The first shake of a day wins a coupon, the others win nothing (66); past the daily count the answer is 67. */
	static Object shake(Call c) {
		MallData d = c.data;
		MallData.User u = c.user();
		JSONObject rules = d.seed.optJSONObject("shake");
		LocalDate today = LocalDate.now();
		if (!today.equals(u.shakeDay)) {
			u.shakeDay = today;
			u.shakeCount = 0;
		}
		if (u.shakeCount >= rules.optLong("max_count")) {
			throw new Fail(67, "今天的次数用完了", obj("title", "今天的次数用完了，明天再来吧", "prize_title", "", "prize_type", 0L, "messages", new JSONArray()));
		}
		u.shakeCount++;
		if (u.shakeCount > 1) {
			throw new Fail(66, "没有摇中", obj("title", "没有摇中，再试一次吧", "prize_title", "", "prize_type", 0L, "messages", new JSONArray()));
		}
		JSONObject type = couponType(d, rules.optLong("prize_coupon_type"));
		giveCoupon(d, u, type);
		d.shakes.add(0, obj("user_name", u.name, "user_image_url", u.image, "message", "摇到了" + type.optString("title"), "created_time", MallData.now()));
		return obj("title", "恭喜你", "prize_title", type.optString("title"), "prize_type", 2L,
				"messages", new JSONArray().put(type.optString("money") + "元优惠券已放入你的账户").put("满" + type.optString("min_final_price") + "元可用"));
	}

	// ---- coupons ----

	static JSONObject couponType(MallData d, long id) {
		for (JSONObject t : objects(d.seed.optJSONArray("coupon_types"))) if (t.optLong("id") == id) return t;
		throw new Fail(81, "优惠券无效");
	}

	static JSONObject giveCoupon(MallData d, MallData.User u, JSONObject type) {
		long now = MallData.now();
		long id = d.newId();
		JSONObject coupon = obj("id", id, "yk_user_id", u.id, "coupon_type_id", type.optLong("id"), "title", type.optString("title"),
				"money", type.optString("money"), "min_final_price", type.optString("min_final_price"), "status", 0L,
				"use_start_time", now, "use_end_time", now + type.optLong("days") * 86400L, "use_time", 0L,
				"use_desc", "满" + type.optString("min_final_price") + "元可用", "created_time", now, "coupon_sn", "CP" + id,
				"send_type", 0L, "object_type", 9L, "object_id", 0L, "order_id", 0L, "order_sku_id", 0L, "trade_id", 0L);
		u.coupons.add(0, coupon);
		return coupon;
	}

	static Object couponList(Call c) {
		return page(c.user().coupons, c, "coupons");
	}

	static Object couponApply(Call c) {
		MallData.User u = c.user();
		JSONObject type = couponType(c.data, c.num("coupon_type_id", 0));
		if (u.coupons.stream().anyMatch(x -> x.optLong("coupon_type_id") == type.optLong("id"))) throw new Fail(82, "此优惠券已申请过");
		giveCoupon(c.data, u, type);
		return c.data.shareCouponJson(type, u);
	}

	static Object newUserGift(Call c) {
		MallData.User u = c.user();
		if (u.gotNewUserGift) throw new Fail(82, "此优惠券已申请过");
		for (JSONObject t : objects(c.data.seed.optJSONArray("coupon_types"))) if (t.optBoolean("new_user")) giveCoupon(c.data, u, t);
		u.gotNewUserGift = true;
		return null;
	}

	// ---- likes and visits ----

	static void checkObject(MallData d, String type, long id) {
		boolean found = type.equals("product") ? d.products.containsKey(id) : type.equals("brand") ? d.brands.containsKey(id)
				: type.equals("activity") ? d.activities.containsKey(id) : type.equals("album") ? d.albums.containsKey(id) : type.equals("app");
		if (!found) throw new Fail(43, "参数错误");
	}

	static Object like(Call c, boolean on) {
		MallData.User u = c.user();
		String type = c.str("type");
		long id = c.num("object_id", 0);
		checkObject(c.data, type, id);
		String key = u.id + ":" + type + ":" + id;
		c.data.likes.remove(key);
		if (on) {
			c.data.likes.add(key);
			c.data.likeTimes.put(key, MallData.now());
		}
		return null;
	}

	static Object isLike(Call c) {
		long uid = c.num("yk_user_id", -1);
		String type = c.str("type");
		if (c.has("object_ids")) {
			JSONArray out = new JSONArray();
			for (long id : c.ids("object_ids")) out.put(obj("object_id", id, "is_like", c.data.liked(uid, type, id)));
			return out;
		}
		long id = c.num("object_id", 0);
		return obj("object_id", id, "is_like", c.data.liked(uid, type, id));
	}

	static Object likers(Call c) {
		List<JSONObject> list = new ArrayList<>();
		for (long uid : c.data.likers(c.str("type"), c.num("object_id", 0))) {
			if (c.data.users.containsKey(uid)) list.add(c.data.userJson(c.data.users.get(uid), c.userOrNull()));
		}
		return page(list, c, "users");
	}

	static Object hotLikes(Call c) {
		MallData d = c.data;
		List<JSONObject> list = new ArrayList<>();
		for (int i = d.likes.size() - 1; i >= 0; i--) {
			String[] k = d.likes.get(i).split(":");
			if (!k[1].equals("product")) continue;
			JSONObject p = d.products.get(Long.parseLong(k[2]));
			MallData.User u = d.users.get(Long.parseLong(k[0]));
			if (p == null || u == null) continue;
			JSONObject pj = d.productJson(p, c.userOrNull(), false);
			list.add(obj("id", (long) i + 1, "object_type", 0L, "object_id", p.optLong("id"), "object_title", p.optString("title"),
					"object_pic_url", pj.optString("pic_url"), "yk_user_id", u.id, "user_id", String.valueOf(u.id), "user_type", u.loginType,
					"user_name", u.name, "user_image_url", u.image, "created_time", d.likeTimes.getOrDefault(d.likes.get(i), 0L), "product", pj));
		}
		return page(list, c, "likes");
	}

	static Object visit(Call c) {
		String type = c.str("type");
		long id = c.num("object_id", 0);
		c.data.visits.merge(type + ":" + id, 1L, Long::sum);
		if (type.equals("album") && c.data.albums.containsKey(id)) c.data.albums.get(id).visits++;
		return null;
	}

	// ---- comments and messages ----

	static JSONObject commentJson(MallData d, JSONObject stored) {
		JSONObject o = new JSONObject();
		for (String k : MallData.keys(stored)) if (!k.startsWith("_")) put(o, k, stored.opt(k));
		put(o, "up_count", d.commentUps.stream().filter(k -> k.endsWith(":" + stored.optLong("id"))).count());
		return o;
	}

	static JSONObject commentById(MallData d, long id) {
		for (JSONObject x : d.comments) if (x.optLong("id") == id) return x;
		return null;
	}

	static Object commentList(Call c) {
		MallData d = c.data;
		if (c.has("comment_id")) {
			// the chain of comments a reply answers
			JSONObject parents = new JSONObject();
			JSONObject cur = commentById(d, c.num("comment_id", 0));
			while (cur != null) {
				put(parents, String.valueOf(cur.optLong("id")), commentJson(d, cur));
				cur = cur.optLong("_parent", 0) > 0 ? commentById(d, cur.optLong("_parent")) : null;
			}
			return obj("parent_comments", parents, "next_cursor", -1L, "previous_cursor", 0L);
		}
		List<JSONObject> list = new ArrayList<>();
		for (int i = d.comments.size() - 1; i >= 0; i--) {
			JSONObject x = d.comments.get(i);
			if (x.optString("_type").equals(c.str("type")) && x.optLong("object_id") == c.num("object_id", 0)) list.add(commentJson(d, x));
		}
		if (c.str("sort").equals("hot")) list.sort((a, b) -> Long.compare(b.optLong("up_count"), a.optLong("up_count")));
		JSONObject out = page(list, c, "comments");
		put(out, "comments_count", (long) list.size());
		return out;
	}

	static Object commentPost(Call c) {
		MallData d = c.data;
		MallData.User u = c.user();
		String type = c.str("type");
		long objectId = c.num("object_id", 0);
		String content = c.str("content").trim();
		if (content.isEmpty()) throw new Fail(40, "评论内容不能为空");
		checkObject(d, type, objectId);
		String title = "", pic = "";
		if (type.equals("product")) {
			JSONObject p = d.products.get(objectId);
			title = p.optString("title");
			pic = p.optJSONArray("images").optString(0);
		} else if (type.equals("activity")) {
			title = d.activities.get(objectId).optString("title");
			pic = d.activities.get(objectId).optString("pic_url");
		} else if (type.equals("album")) {
			title = d.albums.get(objectId).title;
		} else if (type.equals("brand")) {
			title = d.brands.get(objectId).optString("title");
			pic = d.brands.get(objectId).optString("logo_url");
		}
		JSONObject parent = c.has("comment_id") ? commentById(d, c.num("comment_id", 0)) : null;
		long id = d.newId();
		JSONObject comment = obj("id", id, "object_type", (long) List.of("product", "brand", "activity", "album").indexOf(type), "object_id", objectId,
				"object_title", title, "object_pic_url", pic, "yk_user_id", u.id, "user_id", String.valueOf(u.id), "user_type", u.loginType,
				"user_name", u.name, "user_image_url", u.image, "content_type", 0L, "content", content, "created_time", MallData.now(),
				"pic_urls", new JSONArray(), "sound_url", "", "video_url", "", "url", "", "is_official_editor", false,
				"parent_ids", parent == null ? "" : (parent.optString("parent_ids").isEmpty() ? "" : parent.optString("parent_ids") + ",") + parent.optLong("id"),
				"_type", type, "_parent", parent == null ? 0L : parent.optLong("id"));
		d.comments.add(comment);
		if (parent != null && parent.optLong("yk_user_id") != u.id) {
			d.messages.add(obj("id", d.newId(), "yk_user_id", parent.optLong("yk_user_id"), "message_type", 0L, "status", 0L, "sort_order", id,
					"created_time", MallData.now(), "content", obj("title", u.name + "回复了你", "who_reply", commentJson(d, comment),
							"comment_object", commentJson(d, comment), "my_comment", commentJson(d, parent))));
		}
		return commentJson(d, comment);
	}

	// message_type as the messages list reads it: 0 a reply to my comment, 1 an up-vote of it
	static Object commentUp(Call c) {
		MallData d = c.data;
		MallData.User u = c.user();
		JSONObject comment = commentById(d, c.num("id", 0));
		if (comment == null) throw new Fail(40, "评论不存在");
		if (!d.commentUps.add(u.id + ":" + comment.optLong("id"))) throw new Fail(-1, "你已经赞过了");
		if (comment.optLong("yk_user_id") != u.id) {
			d.messages.add(obj("id", d.newId(), "yk_user_id", comment.optLong("yk_user_id"), "message_type", 1L, "status", 0L,
					"sort_order", comment.optLong("id"), "created_time", MallData.now(),
					"content", obj("title", u.name + "赞了你的评论", "who_up", commentJson(d, comment), "comment_object", commentJson(d, comment), "my_comment", commentJson(d, comment))));
		}
		return commentJson(d, comment);
	}

	// ---- chat ----

	static boolean sameChat(JSONObject m, long a, long b, long brand) {
		return m.optLong("brand_id") == brand && ((m.optLong("_from") == a && m.optLong("_to") == b) || (m.optLong("_from") == b && m.optLong("_to") == a));
	}

	static JSONObject conversation(MallData d, long me, long you, long brandId) {
		long unread = 0, lastTime = 0;
		String last = "";
		for (JSONObject m : d.chats) {
			if (!sameChat(m, me, you, brandId)) continue;
			if (m.optLong("_to") == me && !m.optBoolean("_read")) unread++;
			lastTime = m.optLong("created_time");
			last = m.optString("content").isEmpty() ? "[图片]" : m.optString("content");
		}
		JSONObject b = d.brands.get(brandId);
		MallData.User my = d.users.get(me), your = d.users.get(you);
		return obj("unread_count", unread, "last_history_time", lastTime, "last_history_content", last,
				"brand", b == null ? obj("id", brandId, "logo_url", "", "title", "") : obj("id", brandId, "logo_url", b.optString("logo_url"), "title", b.optString("title")),
				"my_user", my == null ? new JSONObject() : d.userJson(my, my), "your_user", your == null ? new JSONObject() : d.userJson(your, my),
				"title", b != null ? b.optString("title") : your != null ? your.name : "");
	}

	static JSONObject feedJson(MallData d, JSONObject m) {
		JSONObject o = new JSONObject();
		for (String k : MallData.keys(m)) if (!k.startsWith("_")) put(o, k, m.opt(k));
		return o;
	}

	static Object chatList(Call c) {
		MallData d = c.data;
		MallData.User u = c.user();
		List<String> seen = new ArrayList<>();
		List<JSONObject> list = new ArrayList<>();
		for (int i = d.chats.size() - 1; i >= 0; i--) {
			JSONObject m = d.chats.get(i);
			if (m.optLong("_from") != u.id && m.optLong("_to") != u.id) continue;
			long you = m.optLong("_from") == u.id ? m.optLong("_to") : m.optLong("_from");
			String key = you + ":" + m.optLong("brand_id");
			if (seen.contains(key)) continue;
			seen.add(key);
			list.add(conversation(d, u.id, you, m.optLong("brand_id")));
		}
		return page(list, c, "chats");
	}

	static Object chatHistory(Call c) {
		MallData d = c.data;
		MallData.User u = c.user();
		long you = c.num("your_yk_user_id", 0), brand = c.num("brand_id", 0);
		if (you == u.id) throw new Fail(49, "亲，你就是本店的卖家！");
		List<JSONObject> list = new ArrayList<>();
		for (int i = d.chats.size() - 1; i >= 0; i--) {
			JSONObject m = d.chats.get(i);
			if (!sameChat(m, u.id, you, brand)) continue;
			list.add(feedJson(d, m));
		}
		JSONObject out = page(list, c, "histories");
		put(out, "chat", conversation(d, u.id, you, brand));
		for (JSONObject m : d.chats) if (sameChat(m, u.id, you, brand) && m.optLong("_to") == u.id) put(m, "_read", true);
		return out;
	}

	static Object chatPost(Call c) {
		MallData d = c.data;
		MallData.User u = c.user();
		long you = c.num("your_yk_user_id", 0), brand = c.num("brand_id", 0);
		if (you == u.id) throw new Fail(49, "亲，你就是本店的卖家！");
		if (!d.users.containsKey(you)) throw new Fail(40, "用户不存在");
		if (c.str("content").isEmpty() && c.str("pic_url").isEmpty() && !c.has("object_id")) throw new Fail(40, "消息内容不能为空");
		JSONObject m = obj("id", d.newId(), "content", c.str("content"), "pic_url", c.str("pic_url"), "user_name", u.name,
				"user_image_url", u.image, "status", 1L, "created_time", MallData.now(), "yk_user_id", u.id, "brand_id", brand,
				"_from", u.id, "_to", you, "_read", false);
		if (c.has("object_id")) {
			// The app names the object by word (product, order), or by its number.
			long type = c.str("object_type").equals("order") ? 5 : c.num("object_type", 0);
			put(m, "object_type", type);
			put(m, "object_info", chatObject(d, u, type, c.num("object_id", 0)));
		}
		d.chats.add(m);
		return feedJson(d, m);
	}

	static JSONObject chatObject(MallData d, MallData.User u, long type, long id) {
		if (type == 0 && d.products.containsKey(id)) {
			JSONObject p = d.products.get(id);
			JSONObject b = d.brandOf(p);
			return obj("taobao_num_iid", id, "brand_id", b.optLong("id"), "brand_title", b.optString("title"), "taobao_title", p.optString("title"),
					"taobao_pic_url", p.optJSONArray("images").optString(0), "taobao_selling_price", p.optString("price"));
		}
		if (type == 1 && d.brands.containsKey(id)) {
			JSONObject b = d.brands.get(id);
			return obj("id", id, "logo_url", b.optString("logo_url"), "title", b.optString("title"));
		}
		if (type == 5 && d.orders.containsKey(id)) {
			MallData.Order o = d.orders.get(id);
			JSONObject b = d.brands.get(o.groups.get(0).brandId);
			return obj("order_id", o.id, "trade_id", o.id, "brand_id", o.groups.get(0).brandId, "final_price", MallData.yuan(o.pay),
					"final_price_raw", MallData.yuan(o.pay), "brand_title", b == null ? "" : b.optString("title"), "buyer_name", u.name);
		}
		return new JSONObject();
	}

	static Object chatUnread(Call c) {
		MallData.User u = c.user();
		long you = c.num("your_yk_user_id", 0), brand = c.num("brand_id", 0);
		long unread = 0, last = 0;
		for (JSONObject m : c.data.chats) {
			if (!sameChat(m, u.id, you, brand)) continue;
			last = m.optLong("id");
			if (m.optLong("_to") == u.id && !m.optBoolean("_read")) unread++;
		}
		return obj("yk_user_id", u.id, "unread_count", unread, "last_history_id", last);
	}

	// ---- votes and free trials ----

	static JSONObject voteOf(Call c, long activityId) {
		JSONObject a = c.data.activities.get(activityId);
		if (a == null || !a.has("vote")) throw new Fail(40, "投票不存在");
		return a.optJSONObject("vote");
	}

	static Object voteDetail(Call c) {
		long activityId = c.num("object_id", 0);
		JSONObject a = c.data.activities.get(activityId);
		if (a == null) throw new Fail(40, "活动不存在");
		// an activity without a vote answers an empty vote
		if (!a.has("vote")) return new JSONObject();
		JSONObject vote = voteOf(c, activityId);
		Map<Long, List<Long>> ballots = c.data.votes.getOrDefault(vote.optLong("id"), Map.of());
		JSONArray options = new JSONArray();
		long sort = 1;
		for (JSONObject opt : objects(vote.optJSONArray("options"))) {
			long n = ballots.values().stream().filter(l -> l.contains(opt.optLong("id"))).count();
			options.put(obj("id", opt.optLong("id"), "title", opt.optString("title"), "sort_order", sort++, "vote_id", vote.optLong("id"), "votes_count", n));
		}
		return obj("id", vote.optLong("id"), "title", vote.optString("title"), "object_type", 2L, "object_id", activityId,
				"vote_type", vote.optLong("vote_type"), "is_vote", ballots.containsKey(c.num("yk_user_id", -1)),
				"start_time", a.optLong("start_time"), "end_time", a.optLong("end_time"), "votes_count", (long) ballots.size(),
				"pic_url", a.optString("pic_url"), "pic_url_width", 640L, "pic_url_height", 320L, "vote_options", options);
	}

	static Object votePost(Call c) {
		MallData.User u = c.user();
		long voteId = c.num("vote_id", 0);
		JSONObject vote = null;
		for (JSONObject a : c.data.activities.values()) if (a.has("vote") && a.optJSONObject("vote").optLong("id") == voteId) vote = a.optJSONObject("vote");
		if (vote == null) throw new Fail(40, "投票不存在");
		List<Long> valid = new ArrayList<>();
		for (JSONObject opt : objects(vote.optJSONArray("options"))) valid.add(opt.optLong("id"));
		List<Long> chosen = c.ids("vote_option_ids");
		if (chosen.isEmpty() || !valid.containsAll(chosen)) throw new Fail(43, "参数错误");
		Map<Long, List<Long>> ballots = c.data.votes.computeIfAbsent(voteId, k -> new java.util.HashMap<>());
		if (ballots.containsKey(u.id)) throw new Fail(-1, "你已经投过票了");
		ballots.put(u.id, chosen);
		return null;
	}

	static Object welfareList(Call c) {
		long activityId = c.num("activity_id", 0), productId = c.num("product_id", 0);
		List<JSONObject> list = new ArrayList<>();
		for (int i = c.data.welfare.size() - 1; i >= 0; i--) {
			JSONObject w = c.data.welfare.get(i);
			if (w.optLong("activity_id") == activityId && (productId <= 0 || w.optString("product_id").equals(String.valueOf(productId)))) list.add(w);
		}
		JSONObject out = page(list, c, "apply_users");
		put(out, "total_apply_users_count", (long) list.size());
		return out;
	}

	static Object welfareApply(Call c) {
		MallData.User u = c.user();
		JSONObject data;
		try {
			data = new JSONObject(c.str("data"));
		} catch (Exception e) {
			throw new Fail(43, "参数错误");
		}
		long activityId = data.optLong("activity_id"), productId = data.optLong("product_id");
		if (!c.data.activities.containsKey(activityId)) throw new Fail(29, "活动不存在");
		for (JSONObject w : c.data.welfare) {
			if (w.optLong("activity_id") == activityId && w.optLong("yk_user_id") == u.id) throw new Fail(28, "你已经申请过了");
		}
		c.data.welfare.add(obj("id", c.data.newId(), "activity_id", activityId, "product_id", String.valueOf(productId), "yk_user_id", u.id,
				"name", u.name, "mobile_phone", u.phone, "address", "", "qq", "", "prize_id", 0L, "prepare_prize_id", 0L, "prize_title", "",
				"access_token", "", "expired_time", 0L, "created_time", MallData.now()));
		return null;
	}

	// ---- device and uploads ----

	static Object deviceInfo(Call c) {
		JSONObject body = c.json();
		String machine = body.optString("yk_DeviceMachineId", body.optString("device_machine_id", ""));
		Long id = c.data.devices.get(machine);
		if (id == null) {
			id = c.data.newId();
			c.data.devices.put(machine, id);
		}
		JSONObject out = obj("yk_device_id", id, "yk_user_id", body.optLong("yk_user_id"), "device_machine_id", machine,
				"tx_xg_token", body.optString("tx_xg_token"), "city", body.optString("city"), "location", body.optString("location"));
		return out;
	}

	static Object uploadOption(Call c) {
		c.user();
		String key = c.str("type", "user_image") + "/" + c.data.newId() + ".jpg";
		return obj("bucket", "stub", "token", "KS3 stub", "key", key, "ks3_pic_url", c.data.base + "img/" + key,
				"yk_pic_url", c.data.base + "img/" + key, "extensions", new JSONArray().put("jpg").put("png"), "max_file_size", 2097152L);
	}
}
