/*
 * Stand-in for the app's backend server: the settings endpoints (password change, feedback list
 * and submit, the version notice, the salon binding's state, the user agreement page). The
 * feedback a user sends is kept in the collection "feedback" (one row per suggestion, with the
 * operator's reply in "reply" and its time in "lasttime", empty until the operator answers).
 * The version notice and the agreement page are the seed's "version" and "agreement"; the salon
 * a user is bound to is the seed's "salon" (bound when the user's bindshop is its id, as
 * /xitongshezhi/binding/binding records it).
 */
package stub.backend;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

final class SettingRoutes {

	private SettingRoutes() {
	}

	static void register(final Backend backend) {
		final Store store = backend.store;

		// oldpwd must be the account's password; newpwd becomes it
		backend.route("/user/index/editpwd", Routes.loggedIn((request, user) -> {
			String oldpwd = request.param("oldpwd");
			String newpwd = request.param("newpwd");
			if (oldpwd == null || !oldpwd.equals(user.getString("pwd"))) {
				return Backend.fail(1, "旧密码错误");
			}
			if (newpwd == null || newpwd.isEmpty()) {
				return Backend.fail(1, "请输入新密码");
			}
			user.put("pwd", newpwd);
			return Backend.ok("");
		}));

		// the user's suggestions, oldest first, with the operator's replies
		backend.route("/xitongshezhi/feedback/getlist", Routes.loggedIn((request, user) -> {
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject row : store.table("feedback")) {
				if (user.getString("userid").equals(row.getString("userid"))) {
					mine.add(row);
				}
			}
			mine.sort((a, b) -> Long.compare(a.getLongValue("createtime"), b.getLongValue("createtime")));
			int page = Math.max(1, Routes.number(request.param("curpage"), 1));
			int size = Math.max(1, Routes.number(request.param("pagesize"), 10));
			return Routes.pageAnswer(mine, page, size);
		}));

		backend.route("/xitongshezhi/feedback/add", Routes.loggedIn((request, user) -> {
			String content = request.param("content");
			if (content == null || content.trim().isEmpty()) {
				return Backend.fail(1, "请输入您的建议");
			}
			JSONObject row = new JSONObject(true);
			row.put("id", String.valueOf(store.nextId()));
			row.put("userid", user.getString("userid"));
			row.put("mobiletype", request.param("mobiletype"));
			row.put("content", content);
			row.put("reply", "");
			row.put("createtime", System.currentTimeMillis() / 1000);
			row.put("lasttime", 0L);
			store.table("feedback").add(row);
			return Backend.ok("");
		}));

		// the latest version of the client the app names (clienttype, versiontype)
		backend.route("/xitongshezhi/index/getversion", request -> {
			JSONObject version = store.seed.getJSONObject("version");
			if (version == null || !version.getString("clienttype").equals(request.param("clienttype"))
					|| !version.getString("versiontype").equals(request.param("versiontype"))) {
				return Backend.fail(1, "没有该客户端的版本");
			}
			return Backend.ok(version);
		});

		// the user's binding: the salon it is bound to, or false when bound to none
		backend.route("/xitongshezhi/binding/index", Routes.loggedIn((request, user) -> {
			JSONObject salon = Routes.salon(store, user);
			if (salon == null) {
				return Backend.ok(false);
			}
			JSONObject data = new JSONObject(true);
			// the salon's own code binds to its BOSS account, any other to a till account
			data.put("bindtype", salon.getString("bindid").equals(user.getString("bindid")) ? "BOSS账号" : "收银账号");
			data.put("bindstatus", 1);
			data.put("bindtime", user.getString("bindtime"));
			data.put("bindshop", salon.getString("name"));
			return Backend.ok(data);
		}));

		// the user agreement page (UserXieYiActivity's WebView)
		backend.route("/meiyishixieyi.html", request -> store.seed.getString("agreement"));
	}
}
