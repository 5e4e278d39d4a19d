/*
 * Stand-in for the app's backend server: the account endpoints (SMS code, code check, register,
 * login, logout, forgotten password, the first-login profile) and the splash's notice. Users are
 * kept in Store.users; the SMS codes and forgotten-password texts the server "sends" are kept in
 * the collections "smscodes" and "smspasswords", where a test reads them as a user reads the text
 * message.
 */
package stub.backend;

import java.util.Random;

import com.alibaba.fastjson.JSONObject;

final class UserRoutes {

	private static final Random RANDOM = new Random();

	private UserRoutes() {
	}

	static void register(final Backend backend) {
		final Store store = backend.store;

		backend.route("/user/index/sendsms", request -> {
			String mtel = request.param("mtel");
			if (mtel == null || mtel.isEmpty()) {
				return Backend.fail(1, "请输入手机号");
			}
			store.table("smscodes").removeIf(row -> mtel.equals(row.getString("mtel")));
			JSONObject code = new JSONObject(true);
			code.put("mtel", mtel);
			code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
			store.table("smscodes").add(code);
			return Backend.ok("");
		});

		backend.route("/user/index/checkcode", request -> {
			String mtel = request.param("mtel");
			for (JSONObject row : store.table("smscodes")) {
				if (row.getString("mtel").equals(mtel)
						&& row.getString("code").equals(request.param("smscode"))) {
					return Backend.ok("");
				}
			}
			return Backend.fail(1, "验证码错误");
		});

		backend.route("/user/index/register", request -> {
			String username = request.param("username");
			String pwd = request.param("pwd");
			if (username == null || username.isEmpty() || pwd == null || pwd.isEmpty()) {
				return Backend.fail(1, "账号和密码不能为空");
			}
			if (findUser(store, username) != null) {
				return Backend.fail(1, "该账号已注册");
			}
			JSONObject user = new JSONObject(true);
			user.put("userid", String.valueOf(store.nextId()));
			user.put("username", username);
			user.put("pwd", pwd);
			user.put("mtel", request.param("mtel") != null ? request.param("mtel") : username);
			user.put("name", "");
			user.put("sex", "");
			user.put("photo", "");
			user.put("area", "");
			user.put("vip", "0");
			// "0": bound to no salon yet (the binding screen and the profile read it)
			user.put("bindid", "0");
			user.put("bindclient", "android");
			user.put("createtime", String.valueOf(System.currentTimeMillis() / 1000));
			store.users.put(user.getString("userid"), user);
			return Backend.ok("");
		});

		backend.route("/user/index/login", request -> {
			JSONObject user = findUser(store, request.param("username"));
			if (user == null) {
				return Backend.fail(1, "用户不存在");
			}
			if (!user.getString("pwd").equals(request.param("pwd"))) {
				return Backend.fail(1, "密码错误");
			}
			user.put("lastlogin", user.getString("lasttime"));
			// the push id the device bound (pushes to this user go there)
			user.put("baidupushid", request.param("baidupushid"));
			user.put("lasttime", String.valueOf(System.currentTimeMillis() / 1000));
			request.session.user = user;
			return Backend.ok(publicView(user));
		});

		// The splash's notice (FlashInfoHandler reads type, message, url, remark at the top level):
		// the seed's "notice", the version notice only the server owns.
		backend.route("/xitongshezhi/index/getinfo", request -> {
			JSONObject notice = new JSONObject(true);
			if (store.seed.getJSONObject("notice") != null) {
				notice.putAll(store.seed.getJSONObject("notice"));
			}
			return notice;
		});

		// The splash advert (ImgUrl: id, adpicture, target): the seed's "splashad" names one of its
		// "adverts", whose picture and page DynamicRoutes serves; empty fields when it names none.
		backend.route("/xitongshezhi/index/getad", request -> {
			String id = store.seed.containsKey("splashad") ? store.seed.getString("splashad") : "";
			JSONObject advert = new JSONObject(true);
			advert.put("id", id);
			advert.put("adpicture", id.isEmpty() ? "" : "ad/" + id + ".png");
			advert.put("target", id.isEmpty() ? "" : backend.url() + "/ad/" + id + ".html");
			return advert;
		});

		backend.route("/user/index/logout", request -> {
			request.session.user = null;
			return Backend.ok("");
		});

		backend.route("/user/index/findpwd", request -> {
			JSONObject user = findUser(store, request.param("username"));
			if (user == null || !user.getString("mtel").equals(request.param("mtel"))) {
				return Backend.fail(1, "该手机号未注册");
			}
			// a new password, sent to the phone by SMS (kept in "smspasswords" for the test to read)
			String pwd = String.format("%06d", RANDOM.nextInt(1000000));
			user.put("pwd", pwd);
			store.table("smspasswords").removeIf(row -> user.getString("mtel").equals(row.getString("mtel")));
			JSONObject sms = new JSONObject(true);
			sms.put("mtel", user.getString("mtel"));
			sms.put("pwd", pwd);
			store.table("smspasswords").add(sms);
			return Backend.ok("");
		});

		backend.route("/user/userv4/edituserbaseinfo", Routes.loggedIn((request, user) -> {
			for (String field : new String[] { "photo", "name", "area", "sex" }) {
				if (request.param(field) != null) {
					user.put(field, request.param(field));
				}
			}
			return Backend.ok(publicView(user));
		}));
	}

	/** The user whose account (username) or phone is that name, or null. */
	static JSONObject findUser(Store store, String name) {
		if (name == null) {
			return null;
		}
		for (JSONObject user : store.users.values()) {
			if (name.equals(user.getString("username")) || name.equals(user.getString("mtel"))) {
				return user;
			}
		}
		return null;
	}

	/** A user's record as the app reads it: every field but the password, with the server time. */
	static JSONObject publicView(JSONObject user) {
		JSONObject view = new JSONObject(true);
		view.putAll(user);
		view.remove("pwd");
		view.put("timestamp", System.currentTimeMillis() / 1000);
		return view;
	}
}
