/*
 * Stand-in for the app's backend server: the endpoints of the 我 tab. The profile (counts, the
 * whole profile read and saved, the bound phone, the home background), follows and fans with
 * their remark names, another user's page, the works and the showcase, and the VIP card.
 * Follows are kept in the collection "concerns" (rows {userid: who follows, uid: whom, beizhuming:
 * the follower's remark name for them}, which HangyeRoutes reads too); works are the hair-circle
 * posts HangyeRoutes keeps in "posts" (id, userid, stylephoto, remark, createtime, ispublic "1"
 * once shown to customers, i.e. in the showcase); VIP cards are the
 * server's own content, the seed's "vipcards" (cardno, cardpwd, serial), and a bound card is
 * kept in the collection "boundcards".
 */
package stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class MeRoutes {

	/** The hair-circle posts: a user's works. */
	static final String POSTS = "posts";
	/** Who follows whom. */
	static final String CONCERNS = "concerns";

	private MeRoutes() {
	}

	static void register(final Backend backend) {
		final Store store = backend.store;

		// The four counters of the 我 tab.
		backend.route("/user/userv4/getinfo", Routes.loggedIn((request, user) -> {
			String userid = user.getString("userid");
			int works = 0;
			int shown = 0;
			for (JSONObject post : store.table(POSTS)) {
				if (userid.equals(post.getString("userid"))) {
					works++;
					if ("1".equals(post.getString("ispublic"))) {
						shown++;
					}
				}
			}
			JSONObject data = new JSONObject(true);
			data.put("hairstylenum", String.valueOf(works));
			data.put("zhanshi", String.valueOf(shown));
			data.put("fannum", String.valueOf(followers(store, userid).size()));
			data.put("concernnum", String.valueOf(followed(store, userid).size()));
			return Backend.ok(data);
		}));

		// The whole profile, with the work info of the salon the user is bound to.
		backend.route("/user/userv4/getmoreinfo", Routes.loggedIn((request, user) -> {
			JSONObject data = UserRoutes.publicView(user);
			JSONObject salon = Routes.salon(store, user);
			JSONObject work = new JSONObject(true);
			work.put("logo", "");
			work.put("name", salon != null ? salon.getString("name") : user.getString("salon"));
			work.put("child_name", "");
			work.put("station", user.getString("position"));
			String bindtime = user.getString("bindtime");
			work.put("entrytime", bindtime != null && !bindtime.isEmpty()
					? new SimpleDateFormat("yyyy").format(new Date(Long.parseLong(bindtime) * 1000L)) : "");
			work.put("specialty", user.getString("zhiyetechang"));
			data.put("work", work.toJSONString());
			return Backend.ok(data);
		}));

		// The profile as the app sends it: every field at once; born is "year-month-day".
		backend.route("/user/userv4/edituserinfo", Routes.loggedIn((request, user) -> {
			for (String field : new String[] { "photo", "name", "mtel", "sex", "area", "salon",
					"position", "seniority", "zhiyetechang", "sign", "calendar" }) {
				if (request.param(field) != null) {
					user.put(field, request.param(field));
				}
			}
			String born = request.param("born");
			if (born != null) {
				int dash = born.indexOf('-');
				user.put("born", born);
				user.put("birthyear", dash >= 0 ? born.substring(0, dash) : born);
				user.put("birthday", dash >= 0 ? born.substring(dash + 1) : "");
			}
			return Backend.ok(UserRoutes.publicView(user));
		}));

		// A new phone, proven by the code /user/index/sendsms sent to it.
		backend.route("/user/index/bindmtel", Routes.loggedIn((request, user) -> {
			String mtel = request.param("mtel");
			for (JSONObject row : store.table("smscodes")) {
				if (row.getString("mtel").equals(mtel)
						&& row.getString("code").equals(request.param("smscode"))) {
					user.put("mtel", mtel);
					return Backend.ok("");
				}
			}
			return Backend.fail(1, "验证码错误");
		}));

		backend.route("/user/user/sethomebackground", Routes.loggedIn((request, user) -> {
			String background = request.param("background");
			if (background == null || background.isEmpty()) {
				return Backend.fail(1, "请上传背景图片");
			}
			user.put("homebackground", background);
			return Backend.ok("");
		}));

		// The users uid follows; concern and concerned are seen from the asking user.
		backend.route("/user/concern/myconcern", Routes.loggedIn((request, me) -> {
			return page(request, relatedUsers(store, me, followed(store, request.param("uid"))));
		}));

		// The users who follow uid.
		backend.route("/user/concern/myfans", Routes.loggedIn((request, me) -> {
			return page(request, relatedUsers(store, me, followers(store, request.param("uid"))));
		}));

		backend.route("/user/concern/add", Routes.loggedIn((request, me) -> {
			String uid = request.param("uid");
			if (!store.users.containsKey(uid)) {
				return Backend.fail(1, "该用户不存在");
			}
			if (uid.equals(me.getString("userid"))) {
				return Backend.fail(1, "不能关注自己");
			}
			if (concern(store, me.getString("userid"), uid) == null) {
				JSONObject row = new JSONObject(true);
				row.put("userid", me.getString("userid"));
				row.put("uid", uid);
				row.put("beizhuming", "");
				row.put("createtime", String.valueOf(System.currentTimeMillis() / 1000));
				store.table(CONCERNS).add(row);
			}
			return Backend.ok("");
		}));

		backend.route("/user/concern/cancel", Routes.loggedIn((request, me) -> {
			JSONObject row = concern(store, me.getString("userid"), request.param("uid"));
			if (row == null) {
				return Backend.fail(1, "您没有关注该用户");
			}
			store.table(CONCERNS).remove(row);
			return Backend.ok("");
		}));

		// The remark name the asking user gives someone they follow.
		backend.route("/user/concern/addbeizhuming", Routes.loggedIn((request, me) -> {
			JSONObject row = concern(store, me.getString("userid"), request.param("uid"));
			if (row == null) {
				return Backend.fail(1, "请先关注该用户");
			}
			row.put("beizhuming", request.param("beizhuming"));
			return Backend.ok("");
		}));

		// Another user's page: the profile, how the asking user relates to them, their works.
		backend.route("/user/otheruserv4/getinfo", Routes.loggedIn((request, me) -> {
			JSONObject other = store.users.get(request.param("uid"));
			if (other == null) {
				return Backend.fail(1, "该用户不存在");
			}
			JSONObject data = UserRoutes.publicView(other);
			data.remove("mtel");
			String myId = me.getString("userid");
			String otherId = other.getString("userid");
			JSONObject mine = concern(store, myId, otherId);
			JSONObject relations = new JSONObject(true);
			relations.put("concern", mine != null ? "1" : "0");
			relations.put("concerned", concern(store, otherId, myId) != null ? "1" : "0");
			relations.put("beizhuming", mine != null ? mine.getString("beizhuming") : "");
			data.put("relations", relations);
			JSONArray zuopin = new JSONArray();
			for (JSONObject post : posts(store, otherId, false)) {
				JSONObject work = new JSONObject(true);
				work.put("id", post.getString("id"));
				work.put("userid", otherId);
				work.put("stylephoto", post.getString("stylephoto"));
				work.put("createtime", post.getString("createtime"));
				zuopin.add(work);
			}
			data.put("zuopin", zuopin);
			return Backend.ok(data);
		}));

		// A user's works, newest first, with the page count.
		backend.route("/user/hairstylev4/getlist", Routes.loggedIn((request, user) -> {
			return page(request, posts(store, request.param("uid"), false));
		}));

		// The asking user's works shown in the showcase.
		backend.route("/user/hairstylev4/publiclist", Routes.loggedIn((request, me) -> {
			JSONObject answer = page(request, posts(store, me.getString("userid"), true));
			answer.put("systime", System.currentTimeMillis() / 1000);
			return answer;
		}));

		// Takes works out of the showcase (they stay among the works): styleid is "id,id,…".
		backend.route("/user/hairstylev4/destoryPublic", Routes.loggedIn((request, me) -> {
			String styleid = request.param("styleid");
			List<String> ids = Arrays.asList(styleid == null ? new String[0] : styleid.split(","));
			int changed = 0;
			for (JSONObject post : posts(store, me.getString("userid"), true)) {
				if (ids.contains(post.getString("id"))) {
					post.put("ispublic", "0");
					changed++;
				}
			}
			if (changed == 0) {
				return Backend.fail(1, "没有可删除的作品");
			}
			return Backend.ok("");
		}));

		// Binds a VIP card of the seed's "vipcards" to the asking user.
		backend.route("/user/index/bindcard", Routes.loggedIn((request, me) -> {
			JSONObject card = null;
			for (JSONObject candidate : store.table("vipcards")) {
				if (candidate.getString("cardno").equals(request.param("cardno"))) {
					card = candidate;
				}
			}
			if (card == null || !card.getString("cardpwd").equals(request.param("cardpwd"))) {
				return Backend.fail(1, "卡号或密码错误");
			}
			for (JSONObject bound : store.table("boundcards")) {
				if (bound.getString("cardno").equals(card.getString("cardno"))) {
					return Backend.fail(1, "该卡已被绑定");
				}
			}
			JSONObject bound = new JSONObject(true);
			bound.put("userid", me.getString("userid"));
			bound.put("cardno", card.getString("cardno"));
			bound.put("serial", card.getString("serial"));
			bound.put("bindtime", String.valueOf(System.currentTimeMillis() / 1000));
			bound.put("location", request.param("location"));
			bound.put("lat", request.param("lat"));
			bound.put("lng", request.param("lng"));
			store.table("boundcards").add(bound);
			me.put("vip", "1");
			me.put("cardno", card.getString("cardno"));
			return Backend.ok("");
		}));

		backend.route("/user/index/bindedcardinfo", Routes.loggedIn((request, me) -> {
			for (JSONObject bound : store.table("boundcards")) {
				if (bound.getString("userid").equals(me.getString("userid"))) {
					JSONObject data = new JSONObject(true);
					data.put("cardno", bound.getString("cardno"));
					data.put("serial", bound.getString("serial"));
					data.put("bindtime", bound.getString("bindtime"));
					data.put("lasttime", me.getString("lasttime"));
					return Backend.ok(data);
				}
			}
			return Backend.fail(1, "您还没有绑定会员卡");
		}));
	}

	/** The follow of userid for uid, or null. */
	static JSONObject concern(Store store, String userid, String uid) {
		for (JSONObject row : store.table(CONCERNS)) {
			if (row.getString("userid").equals(userid) && row.getString("uid").equals(uid)) {
				return row;
			}
		}
		return null;
	}

	/** The ids of the users uid follows, newest follow first. */
	private static List<String> followed(Store store, String uid) {
		List<String> ids = new ArrayList<String>();
		for (JSONObject row : store.table(CONCERNS)) {
			if (row.getString("userid").equals(uid)) {
				ids.add(0, row.getString("uid"));
			}
		}
		return ids;
	}

	/** The ids of the users who follow uid, newest follow first. */
	private static List<String> followers(Store store, String uid) {
		List<String> ids = new ArrayList<String>();
		for (JSONObject row : store.table(CONCERNS)) {
			if (row.getString("uid").equals(uid)) {
				ids.add(0, row.getString("userid"));
			}
		}
		return ids;
	}

	/** Rows of a follow list: each user, with concern and concerned seen from me. */
	private static List<JSONObject> relatedUsers(Store store, JSONObject me, List<String> ids) {
		String myId = me.getString("userid");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (String id : ids) {
			JSONObject user = store.users.get(id);
			if (user == null) {
				continue;
			}
			JSONObject row = new JSONObject(true);
			row.put("uid", id);
			row.put("name", user.getString("name"));
			row.put("photo", user.getString("photo"));
			row.put("sex", user.getString("sex"));
			row.put("sign", user.getString("sign"));
			row.put("vip", user.getString("vip"));
			row.put("concern", concern(store, myId, id) != null ? "1" : "0");
			row.put("concerned", concern(store, id, myId) != null ? "1" : "0");
			rows.add(row);
		}
		return rows;
	}

	/** A user's posts, newest first; only the showcase ones when shownOnly. */
	private static List<JSONObject> posts(Store store, String userid, boolean shownOnly) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject post : store.table(POSTS)) {
			if (post.getString("userid").equals(userid)
					&& (!shownOnly || "1".equals(post.getString("ispublic")))) {
				rows.add(0, post);
			}
		}
		return rows;
	}

	/** One page (curpage, pagesize) of rows, with count and pages. */
	private static JSONObject page(Backend.Request request, List<JSONObject> rows) {
		return Routes.pageAnswer(rows, Routes.number(request.param("curpage"), 1),
				Routes.number(request.param("pagesize"), 10));
	}
}
