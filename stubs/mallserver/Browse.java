// Stands in for the mall server's catalogue and config API (config, home floors, products, brands, activities, albums, shares, search) and its web pages.
package mallserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

import static mallserver.MallData.cents;
import static mallserver.MallData.obj;
import static mallserver.MallData.objects;
import static mallserver.MallData.page;
import static mallserver.MallData.put;

/** Catalogue, config and web-page answers. */
final class Browse {

	static void register(Map<String, Function<Call, Object>> r) {
		r.put("client/config", Browse::config);
		r.put("client/detail", c -> c.data.seed.optJSONObject("client_detail"));
		r.put("client/ad_list", c -> c.data.seed.optJSONObject("ads"));
		r.put("client/app_recommend_list", c -> c.data.seed.optJSONObject("recommend_apps"));
		r.put("home/floor_list", c -> c.data.seed.optJSONObject("floors"));
		r.put("product/quality_category_list", c -> c.data.seed.optJSONArray("quality_categories"));
		r.put("activity/category_list", c -> c.data.seed.optJSONArray("activity_categories"));
		r.put("activity/category_list_test", c -> c.data.seed.optJSONArray("activity_categories"));
		r.put("activity/list", Browse::activityList);
		r.put("activity/detail", Browse::activityDetail);
		r.put("product/object_products", Browse::objectProducts);
		r.put("product/quality", Browse::quality);
		r.put("product/detail", Browse::productDetail);
		r.put("product/add_tag", Browse::addTag);
		r.put("ninenine/category_list", Browse::nineCategories);
		r.put("ninenine/banner_list", c -> c.data.seed.optJSONObject("banners"));
		r.put("ninenine/list", c -> channelList(c, true));
		r.put("allbuy/list", c -> channelList(c, false));
		r.put("allbuy/category_all_list", Browse::categoryAll);
		r.put("allbuy/brand_list", Browse::brandList);
		r.put("allbuy/brand_product_list", Browse::brandProductList);
		r.put("search/hot_keyword_list", c -> c.data.seed.optJSONArray("keywords"));
		r.put("search/search", Browse::search);
		r.put("brand/ranking_list", Browse::brandRanking);
		r.put("brand/ranking_list_test", Browse::brandRanking);
		r.put("brand/recommend_list", Browse::brandRecommend);
		r.put("brand/detail", Browse::brandDetail);
		r.put("brand/seller_category_list", Browse::sellerCategories);
		r.put("album/hot_list", Browse::albumHotList);
		r.put("album/create", Browse::albumCreate);
		r.put("album/delete", Browse::albumDelete);
		r.put("album/rename", Browse::albumRename);
		r.put("album/add_product", Browse::albumAddProduct);
		r.put("album/remove_product", Browse::albumRemoveProduct);
		r.put("share/category_list", Browse::shareCategories);
		r.put("share/hot_list", Browse::shareHotList);
		r.put("s", Browse::qrCode);
		r.put("wechat/wechat", Browse::wechatQrCode);
	}

	/** Session/config base answers LcConfig; the catalogue base's plain variant answers AppConfig. */
	static Object config(Call c) {
		return c.base.equals("gmall") ? c.data.seed.optJSONObject("app_config") : c.data.seed.optJSONObject("config");
	}

	// ---- product lists ----

	/** A product page in both list shapes the app reads: ProductList2 (products) and SectionProductList (objects). */
	static JSONObject productPage(Call c, List<JSONObject> list, String title) {
		MallData d = c.data;
		MallData.User viewer = c.userOrNull();
		List<JSONObject> views = new ArrayList<>();
		for (JSONObject p : list) views.add(d.productJson(p, viewer, false));
		JSONObject out = page(views, c, "products");
		JSONArray objects = new JSONArray();
		JSONArray page = out.optJSONArray("products");
		for (int i = 0; i < page.length(); i++) objects.put(obj("action_type", 1L, "source_type", 1L, "vmall_product", page.optJSONObject(i)));
		put(out, "objects", objects);
		put(out, "count", String.valueOf(list.size()));
		put(out, "products_count", (long) list.size());
		put(out, "page_size", (long) c.count());
		put(out, "page_count", (long) ((list.size() + c.count() - 1) / c.count()));
		put(out, "title", title);
		put(out, "subtitle", "");
		put(out, "display_scale", obj("x", 1L, "y", 1L));
		put(out, "status", 1L);
		put(out, "product_type", 1L);
		put(out, "action_type", 1L);
		put(out, "is_section", true);
		put(out, "source", "vmall");
		put(out, "current_sort_id", 0L);
		put(out, "now_minute", MallData.now() / 60);
		return out;
	}

	static Object quality(Call c) {
		String type = c.str("type", "choice");
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject p : c.data.listedProducts()) {
			JSONArray q = p.optJSONArray("quality");
			for (int i = 0; q != null && i < q.length(); i++) if (q.optString(i).equals(type)) list.add(p);
		}
		MallData.sort(list, type.equals("new") ? "time" : type.equals("hot") ? "sales" : type.equals("cheap") ? "price_asc" : "default");
		String title = type;
		for (JSONObject qc : objects(c.data.seed.optJSONArray("quality_categories"))) if (qc.optString("type").equals(type)) title = qc.optString("category_title");
		return productPage(c, list, title);
	}

	/** Sub-category ids named by a comma list of sub or top category ids. */
	static List<Long> subIds(MallData d, List<Long> ids) {
		List<Long> out = new ArrayList<>();
		for (JSONObject cat : objects(d.seed.optJSONArray("categories"))) {
			for (JSONObject s : objects(cat.optJSONArray("subs"))) {
				if (ids.contains(s.optLong("id")) || ids.contains(cat.optLong("id"))) out.add(s.optLong("id"));
			}
		}
		return out;
	}

	/** 9.9 channel (price up to 9.90) and the all-buy channel, filtered by category_ids / channel_id and sorted by sort. */
	static Object channelList(Call c, boolean nineNine) {
		List<Long> wanted = new ArrayList<>(c.ids("category_ids"));
		if (c.num("channel_id", 0) > 0) wanted.add(c.num("channel_id", 0));
		List<Long> subs = subIds(c.data, wanted);
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject p : c.data.listedProducts()) {
			if (nineNine && cents(p.optString("price")) > 990) continue;
			if (!wanted.isEmpty() && !subs.contains(p.optLong("category_id"))) continue;
			list.add(p);
		}
		MallData.sort(list, c.str("sort", "default"));
		return productPage(c, list, nineNine ? "9块9" : "全部");
	}

	static Object objectProducts(Call c) {
		List<JSONObject> list = new ArrayList<>();
		long id = c.num("object_id", 0);
		if (c.str("type").equals("album")) {
			MallData.Album a = c.data.albums.get(id);
			if (a == null) throw new Fail(40, "专辑不存在");
			for (long pid : a.productIds) if (c.data.products.containsKey(pid)) list.add(c.data.products.get(pid));
			return productPage(c, list, a.title);
		}
		JSONObject a = c.data.activities.get(id);
		if (a == null) throw new Fail(40, "活动不存在");
		for (int i = 0; i < a.optJSONArray("product_ids").length(); i++) list.add(c.data.products.get(a.optJSONArray("product_ids").optLong(i)));
		MallData.sort(list, c.str("sort", "default"));
		return productPage(c, list, a.optString("title"));
	}

	static Object productDetail(Call c) {
		JSONObject p = c.data.products.get(c.num("taobao_num_iid", 0));
		if (p == null) throw new Fail(36, "商品已下架");
		return c.data.productJson(p, c.userOrNull(), true);
	}

	static Object addTag(Call c) {
		c.user();
		JSONObject p = c.data.products.get(c.num("taobao_num_iid", 0));
		if (p == null) throw new Fail(36, "商品已下架");
		String key = String.valueOf(p.optLong("id"));
		String tags = c.data.productTags.getOrDefault(key, p.optString("tags"));
		String tag = c.str("tag").trim();
		boolean added = !tag.isEmpty() && !List.of(tags.split(",")).contains(tag);
		if (added) c.data.productTags.put(key, tags.isEmpty() ? tag : tags + "," + tag);
		return obj("is_success", added, "new_tags", c.data.productTags.getOrDefault(key, tags));
	}

	// ---- categories ----

	static Object nineCategories(Call c) {
		JSONArray list = new JSONArray();
		boolean first = true;
		for (JSONObject cat : objects(c.data.seed.optJSONArray("categories"))) {
			List<String> cids = new ArrayList<>();
			for (JSONObject s : objects(cat.optJSONArray("subs"))) cids.add(String.valueOf(s.optLong("id")));
			list.put(obj("id", cat.optLong("id"), "title", cat.optString("title"), "cids", String.join(",", cids),
					"pic_url", cat.optString("pic_url"), "is_default", first, "is_fixed", first, "mid", cat.optLong("id"),
					"type", cat.optString("type"), "is9kuai9", true, "gsort", "default"));
			first = false;
		}
		return obj("home_show_count", (long) list.length(), "title", "分类", "subtitle", "", "category_list", list);
	}

	static Object categoryAll(Call c) {
		JSONArray list = new JSONArray();
		boolean first = true;
		for (JSONObject cat : objects(c.data.seed.optJSONArray("categories"))) {
			JSONArray subs = new JSONArray();
			List<Long> subIds = new ArrayList<>();
			for (JSONObject s : objects(cat.optJSONArray("subs"))) {
				subIds.add(s.optLong("id"));
				subs.put(obj("id", s.optLong("id"), "title", s.optString("title"), "pic_url", s.optString("pic_url"),
						"cids", String.valueOf(s.optLong("id")), "mid", cat.optLong("id"), "type", cat.optString("type"),
						"is9kuai9", false, "gsort", "default"));
			}
			JSONArray brandItems = new JSONArray();
			for (JSONObject b : c.data.brands.values()) {
				boolean has = c.data.listedProducts().stream().anyMatch(p -> p.optLong("brand_id") == b.optLong("id") && subIds.contains(p.optLong("category_id")));
				if (has) brandItems.put(c.data.brandJson(b, c.userOrNull(), false));
			}
			list.put(obj("id", cat.optLong("id"), "title", cat.optString("title"), "type", cat.optString("type"),
					"selected", first, "sub_categories", subs, "brand_items", brandItems));
			first = false;
		}
		return obj("category_list", list);
	}

	// ---- brands ----

	static Object brandList(Call c) {
		long mid = c.num("mid", 0);
		String country = c.str("type");
		// a category page sends its category's type: one group per sub-category, the group id being the sub-category id
		for (JSONObject cat : objects(c.data.seed.optJSONArray("categories"))) {
			if (cat.optString("type").equals(country)) return categoryBrandGroups(c, cat);
		}
		List<Long> subs = subIds(c.data, List.of(mid));
		Map<String, JSONArray> groups = new LinkedHashMap<>();
		for (JSONObject b : c.data.brands.values()) {
			if (!country.isEmpty() && !country.equals("all") && !country.equals(b.optString("country"))) continue;
			if (!subs.isEmpty() && c.data.listedProducts().stream().noneMatch(p -> p.optLong("brand_id") == b.optLong("id") && subs.contains(p.optLong("category_id")))) continue;
			groups.computeIfAbsent(b.optString("group"), k -> new JSONArray()).put(c.data.brandJson(b, c.userOrNull(), false));
		}
		JSONArray list = new JSONArray();
		long gid = 1;
		for (Map.Entry<String, JSONArray> g : groups.entrySet()) list.put(obj("id", gid++, "title", g.getKey(), "cids", "", "items", g.getValue()));
		return obj("title", "品牌", "sub_title", "", "group_list", list);
	}

	static Object categoryBrandGroups(Call c, JSONObject cat) {
		JSONArray list = new JSONArray();
		for (JSONObject sub : objects(cat.optJSONArray("subs"))) {
			JSONArray items = new JSONArray();
			for (JSONObject b : c.data.brands.values()) {
				if (c.data.listedProducts().stream().anyMatch(p -> p.optLong("brand_id") == b.optLong("id") && p.optLong("category_id") == sub.optLong("id"))) {
					items.put(c.data.brandJson(b, c.userOrNull(), false));
				}
			}
			if (items.length() > 0) list.put(obj("id", sub.optLong("id"), "title", sub.optString("title"), "cids", String.valueOf(sub.optLong("id")), "items", items));
		}
		return obj("title", cat.optString("title"), "sub_title", "", "group_list", list);
	}

	static Object brandProductList(Call c) {
		List<JSONObject> list = new ArrayList<>();
		// the app sends the shop nick or the brand's name
		for (JSONObject p : c.data.listedProducts()) if (c.data.brandOf(p).optString("nick").equals(c.str("nick")) || c.data.brandOf(p).optString("title").equals(c.str("nick"))) list.add(p);
		MallData.sort(list, c.str("sort", "default"));
		return productPage(c, list, c.str("nick"));
	}

	static Object brandRanking(Call c) {
		Map<String, JSONArray> groups = new LinkedHashMap<>();
		List<JSONObject> ranked = new ArrayList<>(c.data.brands.values());
		ranked.sort((a, b) -> Long.compare(c.data.likeCount("brand", b.optLong("id"), 0), c.data.likeCount("brand", a.optLong("id"), 0)));
		for (JSONObject b : ranked) groups.computeIfAbsent(b.optString("group"), k -> new JSONArray()).put(c.data.brandJson(b, c.userOrNull(), true));
		JSONArray out = new JSONArray();
		boolean first = true;
		for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
			out.put(obj("group_name", g.getKey(), "group_pic_url", g.getValue().optJSONObject(0).optString("logo_url"), "group_is_expand", first, "items", g.getValue()));
			first = false;
		}
		return out;
	}

	static Object brandRecommend(Call c) {
		JSONArray brands = new JSONArray();
		for (JSONObject b : c.data.brands.values()) brands.put(c.data.brandJson(b, c.userOrNull(), true));
		return new JSONArray().put(obj("created_time", MallData.now() - MallData.now() % 86400, "brands", brands));
	}

	static Object brandDetail(Call c) {
		JSONObject b = c.data.brands.get(c.num("brand_id", 0));
		if (b == null) throw new Fail(40, "品牌不存在");
		return c.data.brandJson(b, c.userOrNull(), true);
	}

	static Object sellerCategories(Call c) {
		long brandId = c.num("brand_id", 0);
		JSONArray out = new JSONArray();
		long order = 1;
		for (JSONObject cat : objects(c.data.seed.optJSONArray("categories"))) {
			for (JSONObject s : objects(cat.optJSONArray("subs"))) {
				boolean has = c.data.listedProducts().stream().anyMatch(p -> p.optLong("brand_id") == brandId && p.optLong("category_id") == s.optLong("id"));
				if (!has) continue;
				out.put(obj("taobao_cid", s.optLong("id"), "taobao_title", s.optString("title"), "brand_id", brandId,
						"taobao_parent_cid", cat.optLong("id"), "taobao_sort_order", order++, "taobao_type", "seller",
						"query_string", "taobao_seller_cid=" + s.optLong("id"), "sub_categories", new JSONArray()));
			}
		}
		return out;
	}

	// ---- search ----

	static boolean matches(MallData d, JSONObject p, String keyword) {
		if (keyword.isEmpty()) return true;
		String text = p.optString("title") + " " + p.optString("subtitle") + " " + p.optString("tags") + " " + d.brandOf(p).optString("title");
		JSONObject sub = d.subCategories.get(p.optLong("category_id"));
		if (sub != null) text += " " + sub.optString("title");
		return text.contains(keyword.trim());
	}

	static Object search(Call c) {
		MallData d = c.data;
		String type = c.str("type");
		if (c.base.equals("gmall") || type.isEmpty() || type.equals("product")) {
			String keyword = c.base.equals("gmall") ? c.str("keywords") : c.str("keyword");
			long cid = c.num("taobao_cid", 0), brandId = c.num("brand_id", 0), sellerCid = c.num("taobao_seller_cid", 0);
			List<Long> price = c.ids("taobao_selling_price_section");
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject p : d.listedProducts()) {
				if (!matches(d, p, keyword)) continue;
				if (cid > 0 && !subIds(d, List.of(cid)).contains(p.optLong("category_id"))) continue;
				if (brandId > 0 && p.optLong("brand_id") != brandId) continue;
				if (sellerCid > 0 && p.optLong("category_id") != sellerCid) continue;
				long cents = cents(p.optString("price"));
				if (price.size() == 2 && (cents < price.get(0) || cents > price.get(1))) continue;
				list.add(p);
			}
			MallData.sort(list, c.str("sort", "default"));
			return productPage(c, list, keyword);
		}
		String keyword = c.str("keyword").trim();
		if (type.equals("category")) {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject cat : objects(d.seed.optJSONArray("categories"))) {
				for (JSONObject s : objects(cat.optJSONArray("subs"))) {
					if (keyword.isEmpty() || s.optString("title").contains(keyword) || cat.optString("title").contains(keyword)) {
						found.add(obj("taobao_cid", s.optLong("id"), "taobao_title", s.optString("title"), "en_taobao_title", "",
								"pic_url", s.optString("pic_url"), "method", 1L, "url", "", "hot", 0L, "background_pic_url", "",
								"search_count", d.listedProducts().stream().filter(p -> p.optLong("category_id") == s.optLong("id")).count()));
					}
				}
			}
			JSONObject out = page(found, c, "categories");
			if (out.optJSONArray("categories").length() == 0) throw new Fail(1000, "没有找到相关分类", out);
			return out;
		}
		if (type.equals("brand")) {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject b : d.brands.values()) {
				if (keyword.isEmpty() || b.optString("title").contains(keyword) || b.optString("description").contains(keyword)) {
					found.add(d.brandJson(b, c.userOrNull(), false));
				}
			}
			JSONObject out = page(found, c, "brands");
			put(out, "brands_count", (long) found.size());
			if (out.optJSONArray("brands").length() == 0) throw new Fail(1000, "没有找到相关品牌", out);
			return out;
		}
		throw new Fail(43, "参数错误");
	}

	// ---- activities ----

	static Object activityList(Call c) {
		List<Long> cats = c.ids("activity_category_ids");
		List<Long> types = c.ids("activity_types");
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject a : c.data.activities.values()) {
			if (!cats.isEmpty() && !cats.contains(a.optLong("category_id"))) continue;
			if (!types.isEmpty() && !types.contains(a.optLong("type"))) continue;
			list.add(c.data.activityJson(a, c.userOrNull()));
		}
		JSONObject out = page(list, c, "activities");
		put(out, "activities_count", (long) list.size());
		return out;
	}

	/** The detail as the list of content blocks the app reads: an article (5) with its products, and for a free-trial activity a join section (4). */
	static Object activityDetail(Call c) {
		JSONObject a = c.data.activities.get(c.num("activity_id", 0));
		if (a == null) throw new Fail(40, "活动不存在");
		JSONArray items = new JSONArray();
		for (int i = 0; i < a.optJSONArray("product_ids").length(); i++) {
			items.put(c.data.productJson(c.data.products.get(a.optJSONArray("product_ids").optLong(i)), c.userOrNull(), false));
		}
		JSONArray elements = new JSONArray()
				.put(obj("element_type", "title", "content", a.optString("title"), "url", "", "width", 0L, "height", 0L))
				.put(obj("element_type", "image", "content", a.optString("pic_url"), "url", "", "width", 640L, "height", 320L))
				.put(obj("element_type", "body", "content", a.optString("description"), "url", "", "width", 0L, "height", 0L));
		JSONArray blocks = new JSONArray().put(obj("activity_type", 5L, "data", obj("description", a.optString("description"), "elements", elements,
				"recommend_products", obj("items", items, "description", a.optString("title"), "title_pic_url", a.optString("pic_url"),
						"title_pic_width", 640L, "title_pic_height", 120L),
				"outfits", new JSONArray())));
		if (a.has("welfare_product_id")) {
			// join_count -1: not known yet, the app asks welfare/list.php
			JSONObject p = c.data.productJson(c.data.products.get(a.optLong("welfare_product_id")), c.userOrNull(), false);
			put(p, "join_count", -1L);
			put(p, "join_prefix", "已有");
			blocks.put(obj("activity_type", 4L, "mapx_data", new JSONArray().put(p)));
		}
		return blocks;
	}

	// ---- albums ----

	static Object albumHotList(Call c) {
		List<MallData.Album> list = new ArrayList<>(c.data.albums.values());
		list.sort((a, b) -> {
			int byLikes = Long.compare(c.data.likeCount("album", b.id, 0), c.data.likeCount("album", a.id, 0));
			return byLikes != 0 ? byLikes : Long.compare(b.modified, a.modified);
		});
		List<JSONObject> views = new ArrayList<>();
		for (MallData.Album a : list) views.add(c.data.albumJson(a, c.userOrNull()));
		JSONObject out = page(views, c, "albums");
		put(out, "albums_count", (long) views.size());
		return out;
	}

	static MallData.Album ownAlbum(Call c, MallData.User u) {
		MallData.Album a = c.data.albums.get(c.num("object_id", 0));
		if (a == null) throw new Fail(40, "专辑不存在");
		if (a.userId != u.id) throw new Fail(24, "没有权限");
		return a;
	}

	static void checkTitle(Call c, MallData.User u, String title, long except) {
		if (title.trim().isEmpty()) throw new Fail(1011, "不能使用这个名称");
		for (MallData.Album a : c.data.albums.values()) {
			if (a.userId == u.id && a.id != except && a.title.equals(title.trim())) throw new Fail(1010, "专辑已存在");
		}
	}

	static Object albumCreate(Call c) {
		MallData.User u = c.user();
		checkTitle(c, u, c.str("title"), -1);
		MallData.Album a = new MallData.Album();
		a.id = c.data.newId();
		a.userId = u.id;
		a.title = c.str("title").trim();
		a.created = a.modified = MallData.now();
		c.data.albums.put(a.id, a);
		return c.data.albumJson(a, u);
	}

	static Object albumDelete(Call c) {
		MallData.User u = c.user();
		c.data.albums.remove(ownAlbum(c, u).id);
		return null;
	}

	static Object albumRename(Call c) {
		MallData.User u = c.user();
		MallData.Album a = ownAlbum(c, u);
		checkTitle(c, u, c.str("title"), a.id);
		a.title = c.str("title").trim();
		a.modified = MallData.now();
		return c.data.albumJson(a, u);
	}

	static Object albumAddProduct(Call c) {
		MallData.User u = c.user();
		MallData.Album a = ownAlbum(c, u);
		long pid = c.num("taobao_num_iid", 0);
		if (!c.data.products.containsKey(pid)) throw new Fail(36, "商品已下架");
		if (!a.productIds.contains(pid)) a.productIds.add(0, pid);
		a.modified = MallData.now();
		return c.data.albumJson(a, u);
	}

	static Object albumRemoveProduct(Call c) {
		MallData.User u = c.user();
		MallData.Album a = ownAlbum(c, u);
		a.productIds.removeAll(c.ids("taobao_num_iids"));
		a.modified = MallData.now();
		return c.data.albumJson(a, u);
	}

	// ---- shares ----

	static Object shareCategories(Call c) {
		JSONArray out = new JSONArray();
		for (JSONObject sc : objects(c.data.seed.optJSONArray("share_categories"))) {
			long count = 0, last = 0;
			for (JSONObject s : c.data.shares) {
				if (s.optLong("share_category_id") != sc.optLong("id")) continue;
				count++;
				last = Math.max(last, s.optLong("created_time"));
			}
			out.put(obj("id", sc.optLong("id"), "title", sc.optString("title"), "pic_url", sc.optString("pic_url"),
					"sort_order", sc.optLong("sort_order"), "shares_count", count, "last_share_time", last));
		}
		return out;
	}

	static Object shareHotList(Call c) {
		long category = c.num("share_category_id", 0);
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject s : c.data.shares) if (category <= 0 || s.optLong("share_category_id") == category) list.add(s);
		list.sort((a, b) -> Long.compare(b.optLong("created_time"), a.optLong("created_time")));
		List<JSONObject> views = new ArrayList<>();
		for (JSONObject s : list) views.add(c.data.shareJson(s, c.userOrNull()));
		JSONObject out = page(views, c, "shares");
		put(out, "shares_count", (long) views.size());
		return out;
	}

	// ---- web base ----

	static Object qrCode(Call c) {
		String link = c.data.base + "vmall/3g/vc3g/page/pdetail.php?itemid=" + c.str("itemid") + "&id=" + c.str("id") + "&aid=" + c.str("aid");
		String uri = c.data.base + "img/qr" + c.str("itemid") + ".png";
		// the app marks the product pictures with it: watermark/1/image/<URL-safe Base64 of the picture>
		return obj("qrcodeuri", uri, "qrcodeuribase64", Base64.getUrlEncoder().encodeToString(uri.getBytes(StandardCharsets.UTF_8)), "short", link, "long", link);
	}

	static Object wechatQrCode(Call c) {
		long now = MallData.now();
		return obj("template", "wxqrcodefollow", "type", "follow", "media_id", "", "qrcode_qiniu_uri", c.data.base + "img/wxqr" + c.str("yk_user_id") + ".png",
				"qrcode_expire_time", now + 7 * 86400L, "expire_time", now + 7 * 86400L, "qrcode_expire_msg", "二维码7天内有效",
				"created_at", String.valueOf(now), "xtime", String.valueOf(now));
	}

	/** Web pages (HTML) on the vc3g base; s.php and wechat.php answer JSON instead. */
	static boolean isPage(String path) {
		String key = MallServer.endpointKey(path);
		return !key.equals("s") && !key.equals("wechat/wechat");
	}

	static String html(String base, String path, Map<String, String> params) {
		StringBuilder items = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			items.append("<li>").append(escape(e.getKey())).append(" = ").append(escape(e.getValue())).append("</li>");
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(path) + "</title></head><body><h1>"
				+ escape(path) + "</h1><ul>" + items + "</ul><a href=\"" + base + "vmall/3g/vc3g/page/index.php\">首页</a></body></html>";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
