/*
 * Stand-in for the app's backend server: the hair circle's endpoints (行业 tab). Posts, comments,
 * praise, shares and collections are what users made through the app, kept in the store's
 * collections "posts", "comments", "praises", "shares" and "collects"; follows are read from the
 * collection "concerns" (rows {userid: who follows, uid: whom}, written by the follow endpoints),
 * new customers from ManagerRoutes' "customers".
 * The pictures of a post are the files the app uploaded before (UploadRoutes); their URLs, as
 * the app joined them, are kept in the post's "stylephoto" and served back by Backend.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class HangyeRoutes {

	private HangyeRoutes() {
	}

	static void register(final Backend backend) {
		final Store store = backend.store;

		// The circle: data.hot and data.recommend (the first of each heads the list) and data.my,
		// one page of the posts the type picks ("1" all, "2" those I commented on, "3" those of
		// the users I follow), newest first, after the post nextid ("0" = first page).
		backend.route("/quanzi/index/getlist", Routes.loggedIn((request, user) -> {
			String me = user.getString("userid");
			String type = request.param("type");
			List<JSONObject> picked = new ArrayList<JSONObject>();
			for (JSONObject post : newestFirst(store)) {
				if ("2".equals(type) && !commentedBy(store, post, me)) {
					continue;
				}
				if ("3".equals(type) && MeRoutes.concern(store, me, post.getString("userid")) == null) {
					continue;
				}
				picked.add(post);
			}
			JSONObject data = new JSONObject(true);
			data.put("hot", infos(store, me, page(hot(store), "0", 1), 3));
			data.put("recommend", infos(store, me, page(recommended(store), "0", 1), 3));
			data.put("my", infos(store, me, page(picked, request.param("nextid"),
					Routes.number(request.param("pagesize"), 12)), 3));
			JSONObject answer = Backend.ok(data);
			answer.put("systime", now());
			return answer;
		}));

		// Badges: news = comments of others on my posts not yet read, hair = the newest post of
		// the users I follow ("0" for none), guke = my new customers.
		backend.route("/quanzi/index/newsCount", Routes.loggedIn((request, user) -> {
			String me = user.getString("userid");
			int news = 0;
			for (JSONObject comment : store.table("comments")) {
				JSONObject post = Routes.find(store.table("posts"), "id", comment.getString("styleid"));
				if (post != null && me.equals(post.getString("userid"))
						&& !me.equals(comment.getString("uid")) && !"1".equals(comment.getString("read"))) {
					news++;
				}
			}
			String hair = "0";
			for (JSONObject post : newestFirst(store)) {
				if (MeRoutes.concern(store, me, post.getString("userid")) != null) {
					hair = post.getString("id");
					break;
				}
			}
			// the new customers of the salon the user is bound to (ManagerRoutes' "customers")
			int guke = 0;
			for (JSONObject customer : Routes.customers(store, user.getString("bindshop"))) {
				if (customer.getIntValue("isnew") == 1) {
					guke++;
				}
			}
			JSONObject data = new JSONObject(true);
			data.put("news", String.valueOf(news));
			data.put("hair", hair);
			data.put("guke", String.valueOf(guke));
			return Backend.ok(data);
		}));

		// 全站热门 (most praised first) or 推荐 (most commented first), after the post nextid.
		backend.route("/quanzi/index/getHotList", Routes.loggedIn((request, user) -> {
			List<JSONObject> list = "hot".equals(request.param("tp")) ? hot(store) : recommended(store);
			JSONObject answer = Backend.ok(infos(store, user.getString("userid"),
					page(list, request.param("nextid"), Routes.number(request.param("pagesize"), 12)), 3));
			answer.put("systime", now());
			return answer;
		}));

		backend.route("/quanzi/index/gethairinfo", Routes.loggedIn((request, user) -> {
			JSONObject post = Routes.find(store.table("posts"), "id", request.param("styleid"));
			if (post == null) {
				return Backend.fail(1, "该作品已删除");
			}
			JSONObject answer = Backend.ok(info(store, user.getString("userid"), post, Integer.MAX_VALUE));
			answer.put("systime", now());
			return answer;
		}));

		// One page of a post's comments, oldest first; pages = how many pages there are.
		backend.route("/quanzi/index/getcommentlist", request -> {
			JSONObject post = Routes.find(store.table("posts"), "id", request.param("styleid"));
			if (post == null) {
				return Backend.fail(1, "该作品已删除");
			}
			List<JSONObject> all = commentsOf(store, post);
			int size = Routes.number(request.param("pagesize"), 100);
			int curpage = Routes.number(request.param("curpage"), 1);
			JSONArray data = new JSONArray();
			for (int i = (curpage - 1) * size; i >= 0 && i < all.size() && i < curpage * size; i++) {
				data.add(commentView(store, all.get(i)));
			}
			JSONObject answer = Backend.ok(data);
			answer.put("systime", now());
			answer.put("pages", String.valueOf((all.size() + size - 1) / size));
			return answer;
		});

		backend.route("/quanzi/index/addcomment", Routes.loggedIn((request, user) -> {
			JSONObject post = Routes.find(store.table("posts"), "id", request.param("styleid"));
			if (post == null) {
				return Backend.fail(1, "该作品已删除");
			}
			String text = request.param("comment");
			if (text == null || text.isEmpty()) {
				return Backend.fail(1, "请输入评论内容");
			}
			JSONObject comment = new JSONObject(true);
			comment.put("id", String.valueOf(store.nextId()));
			comment.put("styleid", post.getString("id"));
			comment.put("uid", user.getString("userid"));
			comment.put("comment", text);
			comment.put("reply", value(request.param("reply")));
			comment.put("replyname", value(request.param("replyname")));
			comment.put("createtime", String.valueOf(now()));
			comment.put("read", "0");
			store.table("comments").add(comment);
			return Backend.ok("");
		}));

		backend.route("/quanzi/index/addpraise", Routes.loggedIn((request, user) -> mark(store, request, user, "praises", "已赞")));

		backend.route("/quanzi/index/addshare", Routes.loggedIn((request, user) -> mark(store, request, user, "shares", null)));

		// Only the author shows a post to the customers or deletes it.
		backend.route("/quanzi/index/setPublic", request -> {
			JSONObject post = own(store, request);
			if (post == null) {
				return Backend.fail(1, "只能操作自己的作品");
			}
			post.put("ispublic", "1");
			return Backend.ok("");
		});

		backend.route("/user/hairstylev4/destory", request -> {
			JSONObject post = own(store, request);
			if (post == null) {
				return Backend.fail(1, "只能操作自己的作品");
			}
			String id = post.getString("id");
			store.table("posts").remove(post);
			for (String table : new String[] { "comments", "praises", "shares", "collects" }) {
				store.table(table).removeIf(row -> id.equals(row.getString("styleid")));
			}
			return Backend.ok("");
		});

		// A new post: its pictures' URLs joined by "::", the text and the place.
		backend.route("/quanzi/index/add", Routes.loggedIn((request, user) -> {
			String photos = request.param("stylephoto");
			if (photos == null || photos.isEmpty()) {
				return Backend.fail(1, "请上传图片");
			}
			JSONObject post = new JSONObject(true);
			post.put("id", String.valueOf(store.nextId()));
			post.put("userid", user.getString("userid"));
			post.put("stylephoto", photos);
			post.put("remark", value(request.param("remark")));
			post.put("location", value(request.param("location")));
			post.put("recording", value(request.param("recording")));
			post.put("recordingtime", value(request.param("recordingtime")));
			post.put("createtime", String.valueOf(now()));
			post.put("ispublic", "0");
			store.table("posts").add(post);
			JSONObject data = new JSONObject(true);
			data.put("styleid", post.getString("id"));
			return Backend.ok(data);
		}));

		// Collecting a post with the attributes the user picked.
		backend.route("/faxingquan/indexv4/addcollect", Routes.loggedIn((request, user) -> {
			JSONObject post = Routes.find(store.table("posts"), "id", request.param("styleid"));
			if (post == null) {
				return Backend.fail(1, "该作品已删除");
			}
			if (markedBy(store, "collects", post, user.getString("userid"))) {
				return Backend.fail(1, "已收藏");
			}
			JSONObject collect = new JSONObject(true);
			collect.put("styleid", post.getString("id"));
			collect.put("uid", user.getString("userid"));
			for (String field : new String[] { "style", "length", "curl", "color", "sex", "remark" }) {
				collect.put(field, value(request.param(field)));
			}
			store.table("collects").add(collect);
			return Backend.ok("");
		}));
	}

	/** Praise or share: one row per user and post; a second praise is refused with refusal. */
	private static JSONObject mark(Store store, Backend.Request request, JSONObject user, String table,
			String refusal) {
		JSONObject post = Routes.find(store.table("posts"), "id", request.param("styleid"));
		if (post == null) {
			return Backend.fail(1, "该作品已删除");
		}
		String me = user.getString("userid");
		if (refusal != null && markedBy(store, table, post, me)) {
			return Backend.fail(1, refusal);
		}
		JSONObject row = new JSONObject(true);
		row.put("styleid", post.getString("id"));
		row.put("uid", me);
		store.table(table).add(row);
		return Backend.ok("");
	}

	/** The post named by styleid when the logged-in user wrote it, else null. */
	private static JSONObject own(Store store, Backend.Request request) {
		JSONObject post = Routes.find(store.table("posts"), "id", request.param("styleid"));
		if (post == null || request.user() == null
				|| !request.user().getString("userid").equals(post.getString("userid"))) {
			return null;
		}
		return post;
	}

	/** A post as the app reads it (FXQInfo), seen by the user me, with its last comments. */
	static JSONObject info(Store store, String me, JSONObject post, int lastComments) {
		JSONObject author = store.users.get(post.getString("userid"));
		JSONObject info = new JSONObject(true);
		info.putAll(post);
		info.put("styleid", post.getString("id"));
		info.put("name", author != null ? author.getString("name") : "");
		info.put("photo", author != null ? author.getString("photo") : "");
		info.put("sex", author != null ? author.getString("sex") : "");
		info.put("vip", author != null && author.getString("vip") != null ? author.getString("vip") : "0");
		info.put("praise", String.valueOf(count(store, "praises", post)));
		info.put("myprise", markedBy(store, "praises", post, me) ? "1" : "0");
		info.put("share", String.valueOf(count(store, "shares", post)));
		info.put("collect", String.valueOf(count(store, "collects", post)));
		info.put("mycollect", markedBy(store, "collects", post, me) ? "1" : "0");
		List<JSONObject> comments = commentsOf(store, post);
		info.put("comment", String.valueOf(comments.size()));
		JSONArray last = new JSONArray();
		for (int i = Math.max(0, comments.size() - lastComments); i < comments.size(); i++) {
			last.add(commentView(store, comments.get(i)));
		}
		info.put("comments", last);
		info.put("ishot", hot(store).contains(post) ? "1" : "0");
		info.put("recommend", recommended(store).contains(post) ? "1" : "0");
		return info;
	}

	private static JSONArray infos(Store store, String me, List<JSONObject> posts, int lastComments) {
		JSONArray list = new JSONArray();
		for (JSONObject post : posts) {
			list.add(info(store, me, post, lastComments));
		}
		return list;
	}

	/** A comment as the app reads it (Comment): its writer's name, picture, sex and vip mark. */
	private static JSONObject commentView(Store store, JSONObject comment) {
		JSONObject writer = store.users.get(comment.getString("uid"));
		JSONObject view = new JSONObject(true);
		view.putAll(comment);
		view.put("nickname", writer != null ? writer.getString("name") : "");
		view.put("photo", writer != null ? writer.getString("photo") : "");
		view.put("sex", writer != null ? writer.getString("sex") : "");
		view.put("vip", writer != null && writer.getString("vip") != null ? writer.getString("vip") : "0");
		return view;
	}

	private static List<JSONObject> newestFirst(Store store) {
		List<JSONObject> posts = new ArrayList<JSONObject>(store.table("posts"));
		posts.sort(Comparator.comparingLong((JSONObject post) -> post.getLongValue("id")).reversed());
		return posts;
	}

	/** Posts with praise, most praised first (newest first among equals). */
	private static List<JSONObject> hot(Store store) {
		List<JSONObject> posts = new ArrayList<JSONObject>();
		for (JSONObject post : newestFirst(store)) {
			if (count(store, "praises", post) > 0) {
				posts.add(post);
			}
		}
		posts.sort(Comparator.comparingInt((JSONObject post) -> -count(store, "praises", post)));
		return posts;
	}

	/** Posts with comments, most commented first (newest first among equals). */
	private static List<JSONObject> recommended(Store store) {
		List<JSONObject> posts = new ArrayList<JSONObject>();
		for (JSONObject post : newestFirst(store)) {
			if (!commentsOf(store, post).isEmpty()) {
				posts.add(post);
			}
		}
		posts.sort(Comparator.comparingInt((JSONObject post) -> -commentsOf(store, post).size()));
		return posts;
	}

	/** Up to size posts of list after the one whose id is nextid ("0" or unknown: from the start). */
	private static List<JSONObject> page(List<JSONObject> list, String nextid, int size) {
		int from = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getString("id").equals(nextid)) {
				from = i + 1;
			}
		}
		return new ArrayList<JSONObject>(list.subList(Math.min(from, list.size()),
				Math.min(from + size, list.size())));
	}

	private static List<JSONObject> commentsOf(Store store, JSONObject post) {
		List<JSONObject> comments = new ArrayList<JSONObject>();
		for (JSONObject comment : store.table("comments")) {
			if (post.getString("id").equals(comment.getString("styleid"))) {
				comments.add(comment);
			}
		}
		return comments;
	}

	private static boolean commentedBy(Store store, JSONObject post, String uid) {
		for (JSONObject comment : commentsOf(store, post)) {
			if (uid.equals(comment.getString("uid"))) {
				return true;
			}
		}
		return false;
	}

	private static int count(Store store, String table, JSONObject post) {
		int n = 0;
		for (JSONObject row : store.table(table)) {
			if (post.getString("id").equals(row.getString("styleid"))) {
				n++;
			}
		}
		return n;
	}

	private static boolean markedBy(Store store, String table, JSONObject post, String uid) {
		for (JSONObject row : store.table(table)) {
			if (post.getString("id").equals(row.getString("styleid")) && uid.equals(row.getString("uid"))) {
				return true;
			}
		}
		return false;
	}

	private static String value(String text) {
		return text != null ? text : "";
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}
}
