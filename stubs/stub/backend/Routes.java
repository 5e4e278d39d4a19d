/*
 * Stand-in for the app's backend server: what several areas' routes share — routes that need a
 * login, the salon the user is bound to (the seed's "salon") and its customers (ManagerRoutes'
 * "customers"), looking a row up, paging a list, and small number and time helpers.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Routes {

	private Routes() {
	}

	/** A route that needs a login: answers one request of the logged-in user. */
	interface UserHandler {
		Object handle(Backend.Request request, JSONObject user) throws Exception;
	}

	/** The handler, given the session's logged-in user; before a login, status 99. */
	static Backend.Handler loggedIn(UserHandler handler) {
		return request -> {
			JSONObject user = request.user();
			if (user == null) {
				return Backend.fail(99, "请先登录");
			}
			return handler.handle(request, user);
		};
	}

	/** The seed's salon when the user is bound to it, else null. */
	static JSONObject salon(Store store, JSONObject user) {
		JSONObject salon = store.seed.getJSONObject("salon");
		return salon != null && salon.getString("id").equals(user.getString("bindshop")) ? salon : null;
	}

	/** The customers of the salon whose id is shopid (none for null). */
	static List<JSONObject> customers(Store store, String shopid) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject customer : store.table("customers")) {
			if (shopid != null && shopid.equals(customer.getString("shopid"))) {
				rows.add(customer);
			}
		}
		return rows;
	}

	/** The first row whose field is value, or null. */
	static JSONObject find(List<JSONObject> rows, String field, String value) {
		for (JSONObject row : rows) {
			if (row.getString(field) != null && row.getString(field).equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** The rows of one page (curpage from 1, pagesize rows a page); none before the first. */
	static JSONArray page(List<JSONObject> rows, int curpage, int pagesize) {
		JSONArray data = new JSONArray();
		for (int i = (curpage - 1) * pagesize; i >= 0 && i < rows.size() && i < curpage * pagesize; i++) {
			data.add(rows.get(i));
		}
		return data;
	}

	/** One page of rows as the answer's data, with count (all rows) and pages. */
	static JSONObject pageAnswer(List<JSONObject> rows, int curpage, int pagesize) {
		JSONObject answer = Backend.ok(page(rows, curpage, pagesize));
		answer.put("count", rows.size());
		answer.put("pages", (rows.size() + pagesize - 1) / pagesize);
		return answer;
	}

	/** The number text is, else otherwise. */
	static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** The start (00:00) of the day of a time in seconds, in seconds. */
	static long startOfDay(long seconds) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(seconds * 1000);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis() / 1000;
	}
}
