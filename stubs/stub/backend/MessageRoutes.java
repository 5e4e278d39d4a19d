/*
 * Stand-in for the app's backend server: the private messages between users (/pmsg/test/*), the
 * upload token of the chat's pictures and voice messages (/cloudupload/index/getupToken) and the
 * binding of a stylist to a salon by scanning its code (/xitongshezhi/binding/binding).
 * Messages are kept in the collection "pmsgs": one row a message, with the sender (from), the
 * receiver (to), client, type, content, remark, ctime and whether the receiver has fetched it.
 * A picture or voice message gets its token first; its content is the file the upload
 * (UploadRoutes, /qiniu/upload) stores under that token, and it reaches the receiver once that
 * file is there.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class MessageRoutes {

	private MessageRoutes() {
	}

	static void register(final Backend backend) {
		final Store store = backend.store;

		// to, client, msg = {"type":"txt","content":…}, ctime (s), staffname
		backend.route("/pmsg/test/sendpmsg", Routes.loggedIn((request, user) -> {
			String to = request.param("to");
			if (to == null || !store.users.containsKey(to) || request.param("msg") == null) {
				return Backend.fail(1, "发送失败");
			}
			JSONObject msg = JSON.parseObject(request.param("msg"));
			JSONObject row = message(store, user, request);
			row.put("type", msg.getString("type"));
			row.put("content", msg.getString("content"));
			row.put("remark", "");
			if (request.param("ctime") != null) {
				row.put("ctime", Long.parseLong(request.param("ctime")));
			}
			store.table("pmsgs").add(row);
			return Backend.ok("");
		}));

		// type (img/audio), content, remark (audio seconds), to, client, staffname: the message
		// waits for its file, uploaded with the token answered here.
		backend.route("/cloudupload/index/getupToken", Routes.loggedIn((request, user) -> {
			String to = request.param("to");
			if (to == null || !store.users.containsKey(to)) {
				return Backend.fail(1, "获取上传凭证失败");
			}
			JSONObject row = message(store, user, request);
			row.put("type", request.param("type"));
			row.put("remark", request.param("remark"));
			row.put("token", "up" + store.nextId() + "-" + user.getString("userid"));
			store.table("pmsgs").add(row);
			return Backend.ok(row.getString("token"));
		}));

		// from, client: the messages that sender sent the user and the user has not fetched yet,
		// oldest first; they count as read from now on.
		backend.route("/pmsg/test/getnoreadpmsgs", Routes.loggedIn((request, user) -> {
			JSONObject sender = store.users.get(request.param("from"));
			if (sender == null) {
				return Backend.fail(1, "用户不存在");
			}
			int client = parseInt(request.param("client"));
			JSONArray data = new JSONArray();
			for (JSONObject row : unread(backend, user)) {
				if (row.getString("from").equals(sender.getString("userid"))
						&& row.getIntValue("client") == client) {
					row.put("read", true);
					JSONObject chat = new JSONObject(true);
					chat.put("ctime", row.getLong("ctime"));
					chat.put("msg", "");
					chat.put("token", "");
					chat.put("from", row.getString("from"));
					chat.put("type", row.getString("type"));
					chat.put("content", row.getString("content"));
					chat.put("remark", row.getString("remark"));
					chat.put("client", client);
					chat.put("name", sender.getString("name"));
					chat.put("photo", sender.getString("photo"));
					chat.put("sex", parseInt(sender.getString("sex")));
					chat.put("vip", parseInt(sender.getString("vip")));
					data.add(chat);
				}
			}
			JSONObject answer = Backend.ok(data);
			JSONObject from = new JSONObject(true);
			from.put("userid", sender.getString("userid"));
			from.put("name", sender.getString("name"));
			from.put("photo", sender.getString("photo"));
			from.put("sex", parseInt(sender.getString("sex")));
			from.put("vip", parseInt(sender.getString("vip")));
			answer.put("from", from);
			return answer;
		}));

		// One row a sender of unread messages: the newest of them and how many there are.
		backend.route("/pmsg/test/gethasnoreadpmsgers", Routes.loggedIn((request, user) -> {
			Map<String, JSONObject> senders = new LinkedHashMap<String, JSONObject>();
			for (JSONObject row : unread(backend, user)) {
				String key = row.getString("from") + "/" + row.getIntValue("client");
				JSONObject item = senders.get(key);
				if (item == null) {
					JSONObject sender = store.users.get(row.getString("from"));
					item = new JSONObject(true);
					item.put("id", sender.getString("userid"));
					item.put("from", sender.getString("userid"));
					item.put("client", row.getIntValue("client"));
					item.put("name", sender.getString("name"));
					item.put("photo", sender.getString("photo"));
					item.put("sex", parseInt(sender.getString("sex")));
					item.put("vip", parseInt(sender.getString("vip")));
					item.put("token", "");
					item.put("newmsg", 0);
					senders.put(key, item);
				}
				item.put("newmsg", item.getIntValue("newmsg") + 1);
				if (!item.containsKey("lmsgctime") || row.getLongValue("ctime") >= item.getLongValue("lmsgctime")) {
					item.put("type", row.getString("type"));
					item.put("content", row.getString("content"));
					item.put("lmsg", row.getString("content"));
					item.put("remark", row.getString("remark"));
					item.put("ctime", row.getLong("ctime"));
					item.put("lmsgctime", row.getLong("ctime"));
					item.put("lmsgid", row.getString("id"));
				}
			}
			JSONObject answer = Backend.ok(new JSONArray(new ArrayList<Object>(senders.values())));
			answer.put("servertime", System.currentTimeMillis() / 1000);
			return answer;
		}));

		// bindshop (the salon's id), bindid (the account of the salon's code), user (username):
		// the user is bound to the salon from now on (the user's bindshop is its id).
		backend.route("/xitongshezhi/binding/binding", request -> {
			JSONObject user = UserRoutes.findUser(store, request.param("user"));
			if (user == null) {
				return Backend.fail(1, "用户不存在");
			}
			JSONObject salon = store.seed.getJSONObject("salon");
			if (salon == null || !salon.getString("id").equals(request.param("bindshop"))
					|| !salon.getString("bindid").equals(request.param("bindid"))) {
				return Backend.fail(1, "二维码已失效，请重新获取");
			}
			user.put("bindshop", salon.getString("id"));
			user.put("bindid", request.param("bindid"));
			user.put("bindtime", String.valueOf(System.currentTimeMillis() / 1000));
			JSONObject data = new JSONObject(true);
			data.put("bindid", user.getString("bindid"));
			data.put("bindshop", user.getString("bindshop"));
			data.put("bindtime", user.getString("bindtime"));
			data.put("name", salon.getString("name"));
			// The salon's own code binds to its BOSS account.
			data.put("tag", "1");
			return Backend.ok(data);
		});
	}

	/** A new message row from user to the request's "to" and "client", sent now. */
	private static JSONObject message(Store store, JSONObject user, Backend.Request request) {
		JSONObject row = new JSONObject(true);
		row.put("id", String.valueOf(store.nextId()));
		row.put("from", user.getString("userid"));
		row.put("to", request.param("to"));
		row.put("client", parseInt(request.param("client")));
		row.put("ctime", System.currentTimeMillis() / 1000);
		row.put("read", false);
		return row;
	}

	/**
	 * The messages to user not fetched yet, oldest first; a picture or voice message counts once
	 * its file is uploaded (its content is then that file's address).
	 */
	private static List<JSONObject> unread(Backend backend, JSONObject user) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : backend.store.table("pmsgs")) {
			if (row.getString("content") == null && row.getString("token") != null) {
				for (JSONObject upload : backend.store.table("uploads")) {
					if (row.getString("token").equals(upload.getString("token"))) {
						row.put("content", backend.url() + "/qiniu/" + upload.getString("key"));
					}
				}
			}
			if (row.getString("to").equals(user.getString("userid")) && !row.getBooleanValue("read")
					&& row.getString("content") != null) {
				rows.add(row);
			}
		}
		rows.sort((a, b) -> Long.compare(a.getLongValue("ctime"), b.getLongValue("ctime")));
		return rows;
	}

	private static int parseInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
