/*
 * Stand-in for the app's backend server: the salon till's endpoints the 管理 tab calls — the
 * customer list, a customer's record, history and edits (/guanli/guke/*), a consumption record's
 * remark and its edit, and the performance figures (/dynamic/yejitongji/*). The salon, its
 * customers and their consumption records come from the seed ("salon", "customers", "records");
 * a stylist sees them once bound to the salon (the user's bindshop is the salon's id).
 */
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class ManagerRoutes {

	/** Record types (Consume.type, R.array.consume_types): 项目, 套餐, 卖品, 开卡, 充值. */
	private static final int XIANGMU = 1, TAOCAN = 2, MAIPIN = 3, KAIKA = 4, CHONGZHI = 5;

	private ManagerRoutes() {
	}

	static void register(final Backend backend) {
		final Store store = backend.store;
		final JSONObject salon = store.seed.getJSONObject("salon");
		// A seed record's time is given as days before today and a time of day.
		for (JSONObject record : store.table("records")) {
			if (record.get("ctime") == null && record.get("daysago") != null) {
				Calendar c = Calendar.getInstance();
				String[] hm = record.getString("time").split(":");
				c.add(Calendar.DAY_OF_MONTH, -record.getIntValue("daysago"));
				c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
				c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
				c.set(Calendar.SECOND, 0);
				record.put("ctime", c.getTimeInMillis() / 1000);
			}
			// A voice remark recorded at the till: its file is served at its path (an AMR file
			// with no frames).
			if (record.getIntValue("remarktype") == 1 && !record.getString("remark").contains("http")) {
				store.files.put(record.getString("remark"), new Store.StoredFile(record.getString("remark"),
						"application/octet-stream", "#!AMR\n".getBytes(StandardCharsets.ISO_8859_1)));
			}
		}

		// 顾客列表: filters, order by last visit, pages.
		backend.route("/guanli/guke/getlist", bound(salon, request -> {
			final long now = System.currentTimeMillis() / 1000;
			String keywords = value(request, "keywords");
			int sex = intParam(request, "sex", -1);
			int agegroup = intParam(request, "agegroup", -1);
			int shopvip = intParam(request, "shopvip", -1);
			long start = dayStart(value(request, "starttime"), "yyyy-MM-dd");
			long end = dayStart(value(request, "endtime"), "yyyy-MM-dd");
			double minCount = number(request, "mincount"), maxCount = number(request, "maxcount");
			double minMoney = number(request, "minmoney"), maxMoney = number(request, "maxmoney");
			List<JSONObject> matched = new ArrayList<JSONObject>();
			for (JSONObject customer : Routes.customers(store, salon.getString("id"))) {
				List<JSONObject> records = records(store, customer.getString("customerid"));
				JSONObject row = listView(customer, records, now);
				if (keywords.length() > 0 && !customer.getString("name").contains(keywords)
						&& !customer.getString("mtel").contains(keywords)) {
					continue;
				}
				if ((sex != -1 && customer.getIntValue("sex") != sex)
						|| (agegroup != -1 && customer.getIntValue("agegroup") != agegroup)
						|| (shopvip != -1 && customer.getIntValue("shopvip") != shopvip)) {
					continue;
				}
				if (start >= 0 || end >= 0) {
					boolean visited = false;
					for (JSONObject record : records) {
						long ctime = record.getLongValue("ctime");
						visited |= (start < 0 || ctime >= start) && (end < 0 || ctime < end + 86400);
					}
					if (!visited) {
						continue;
					}
				}
				double count = records.size(), money = row.getDoubleValue("consumemoney");
				if ((minCount >= 0 && count < minCount) || (maxCount >= 0 && count > maxCount)
						|| (minMoney >= 0 && money < minMoney) || (maxMoney >= 0 && money > maxMoney)) {
					continue;
				}
				matched.add(row);
			}
			// order 0: the latest visit first; 1: the longest ago first.
			final int order = intParam(request, "order", 0);
			matched.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("lastconsume")
					* (order == 1 ? -1 : 1)));
			int page = intParam(request, "curpage", 1), size = intParam(request, "pagesize", 10);
			JSONArray data = new JSONArray();
			for (int i = (page - 1) * size; i < matched.size() && i < page * size; i++) {
				data.add(matched.get(i));
			}
			JSONObject answer = Backend.ok(data);
			answer.put("count", matched.size());
			answer.put("pages", (matched.size() + size - 1) / size);
			answer.put("client", salon.getString("id"));
			answer.put("systime", now);
			return answer;
		}));

		// 顾客信息 (the hub): one customer as the list shows it.
		backend.route("/guanli/guke/getinfo", bound(salon, request -> {
			JSONObject customer = customer(store, salon, request.param("customerid"));
			if (customer == null) {
				return Backend.fail(1, "顾客不存在");
			}
			return Backend.ok(listView(customer, records(store, customer.getString("customerid")),
					System.currentTimeMillis() / 1000));
		}));

		// 消费记录: a customer's records, the latest first, by pages.
		backend.route("/guanli/guke/getInfo", bound(salon, request -> {
			JSONObject customer = customer(store, salon, request.param("customerid"));
			if (customer == null) {
				return Backend.fail(1, "顾客不存在");
			}
			List<JSONObject> records = records(store, customer.getString("customerid"));
			int page = intParam(request, "curpage", 1), size = intParam(request, "pagesize", 10);
			JSONArray data = new JSONArray();
			double money = 0;
			for (int i = 0; i < records.size(); i++) {
				money += records.get(i).getDoubleValue("jin_e");
				if (i >= (page - 1) * size && i < page * size) {
					data.add(consumeView(backend, records.get(i)));
				}
			}
			JSONObject answer = Backend.ok(data);
			answer.put("count", records.size());
			answer.put("pages", (records.size() + size - 1) / size);
			answer.put("money", money);
			return answer;
		}));

		// A new customer, once opened, is new no more.
		backend.route("/guanli/guke/setRead", bound(salon, request -> {
			JSONObject customer = customer(store, salon, request.param("id"));
			if (customer == null) {
				return Backend.fail(1, "顾客不存在");
			}
			customer.put("isnew", 0);
			return Backend.ok("");
		}));

		// The customer's editable fields; the app reads "state" (0 = saved) and msg.
		backend.route("/guanli/guke/edit", request -> {
			JSONObject answer = new JSONObject(true);
			JSONObject refused = refusal(request, salon);
			JSONObject customer = refused == null ? customer(store, salon, request.param("customerid")) : null;
			if (customer == null) {
				answer.put("state", 1);
				answer.put("msg", refused != null ? refused.getString("msg") : "顾客不存在");
				return answer;
			}
			for (String field : new String[] { "photo", "birthday", "hobby", "profession", "remark", "name", "mtel", "weixin" }) {
				if (request.param(field) != null) {
					customer.put(field, request.param(field));
				}
			}
			for (String field : new String[] { "calendar", "sex", "shopvip", "agegroup" }) {
				if (request.param(field) != null) {
					customer.put(field, Integer.parseInt(request.param(field)));
				}
			}
			answer.put("state", 0);
			answer.put("msg", "修改成功");
			return answer;
		});

		// 消费详情: a record's remark (voice or text) and photos; id "" when it has none.
		backend.route("/guanli/guke/consumeInfo", bound(salon, request -> {
			JSONObject record = Routes.find(store.table("records"), "id", request.param("id"));
			if (record == null) {
				return Backend.fail(1, "消费记录不存在");
			}
			JSONObject remark = new JSONObject(true);
			boolean has = record.getString("remark").length() > 0 || record.getString("photo").length() > 0;
			remark.put("id", has ? record.getString("id") : "");
			remark.put("remark", record.getIntValue("remarktype") == 1
					? url(backend, record.getString("remark")) : record.getString("remark"));
			remark.put("photo", photos(backend, record.getString("photo")));
			remark.put("remarktime", record.getIntValue("remarktime"));
			remark.put("remarktype", record.getIntValue("remarktype"));
			return Backend.ok(remark);
		}));

		// The remark's edit: photos ("::"-joined URLs), text or voice (URL and seconds).
		backend.route("/guanli/guke/editConsumeInfo", bound(salon, request -> {
			JSONObject record = Routes.find(store.table("records"), "id", request.param("id"));
			if (record == null) {
				return Backend.fail(1, "消费记录不存在");
			}
			record.put("photo", value(request, "photo"));
			record.put("remarktype", intParam(request, "remarktype", 0));
			record.put("remarktime", intParam(request, "remarktime", 0));
			if (request.param("remark") != null) {
				record.put("remark", request.param("remark"));
			}
			return Backend.ok("");
		}));

		// 我的业绩: the five categories of the date range.
		backend.route("/dynamic/yejitongji/index", bound(salon, request -> {
			List<JSONObject> records = inRange(store, salon, request);
			JSONArray data = new JSONArray();
			data.add(figure("项目业绩", sum(records, XIANGMU)));
			data.add(figure("套餐业绩", sum(records, TAOCAN)));
			data.add(figure("开充卡", sum(records, KAIKA) + sum(records, CHONGZHI)));
			data.add(figure("卖品", sum(records, MAIPIN)));
			data.add(figure("顾客", guests(records).size()));
			JSONObject answer = Backend.ok(data);
			answer.put("systime", System.currentTimeMillis() / 1000);
			return answer;
		}));
		backend.route("/dynamic/yejitongji/xiangmu", bound(salon, request -> detail(store, salon, request, XIANGMU)));
		backend.route("/dynamic/yejitongji/taocan", bound(salon, request -> detail(store, salon, request, TAOCAN)));
		backend.route("/dynamic/yejitongji/maipin", bound(salon, request -> detail(store, salon, request, MAIPIN)));

		// 顾客: counts by sex, by membership and by age group (the app takes shares of "total").
		backend.route("/dynamic/yejitongji/guke", bound(salon, request -> {
			List<JSONObject> records = inRange(store, salon, request);
			List<JSONObject> guests = new ArrayList<JSONObject>();
			for (String id : guests(records)) {
				guests.add(customer(store, salon, id));
			}
			JSONArray data = new JSONArray();
			data.add(figure("数量", guests.size()));
			JSONArray other = new JSONArray();
			other.add(group(guests, records, "男", "sex", 1));
			other.add(group(guests, records, "女", "sex", 0));
			other.add(group(guests, records, "会员", "shopvip", 1));
			other.add(group(guests, records, "散客", "shopvip", 0));
			String[] ages = { "20岁以下", "20~30岁", "30~40岁", "40~50岁", "50岁以上" };
			for (int i = 0; i < ages.length; i++) {
				other.add(group(guests, records, ages[i], "agegroup", i + 1));
			}
			JSONObject answer = Backend.ok(data);
			answer.put("dataother", other);
			answer.put("total", guests.size());
			answer.put("systime", System.currentTimeMillis() / 1000);
			return answer;
		}));

		// 开充卡: opened and recharged cards, per card.
		backend.route("/dynamic/yejitongji/kaichongka", bound(salon, request -> {
			List<JSONObject> records = inRange(store, salon, request);
			JSONArray data = new JSONArray();
			data.add(figure("开卡", sum(records, KAIKA)));
			data.add(figure("充值", sum(records, CHONGZHI)));
			Map<String, JSONObject> cards = new LinkedHashMap<String, JSONObject>();
			for (JSONObject record : records) {
				int type = record.getIntValue("type");
				if (type != KAIKA && type != CHONGZHI) {
					continue;
				}
				JSONObject card = cards.get(record.getString("xiangmu"));
				if (card == null) {
					card = new JSONObject(true);
					card.put("name", record.getString("xiangmu"));
					card.put("kaikamoney", 0f);
					card.put("kaikanum", 0);
					card.put("chongkamoney", 0f);
					card.put("chongkanum", 0);
					cards.put(record.getString("xiangmu"), card);
				}
				String kind = type == KAIKA ? "kaika" : "chongka";
				card.put(kind + "money", card.getFloatValue(kind + "money") + record.getFloatValue("jin_e"));
				card.put(kind + "num", card.getIntValue(kind + "num") + 1);
			}
			JSONObject answer = Backend.ok(data);
			answer.put("dataother", new JSONArray(new ArrayList<Object>(cards.values())));
			answer.put("systime", System.currentTimeMillis() / 1000);
			return answer;
		}));
	}

	/** Why a request is refused: not logged in, or not bound to the salon; null when neither. */
	private static JSONObject refusal(Backend.Request request, JSONObject salon) {
		if (request.user() == null) {
			return Backend.fail(99, "请先登录");
		}
		if (!salon.getString("id").equals(request.user().getString("bindshop"))) {
			return Backend.fail(1, "请先绑定收银");
		}
		return null;
	}

	/** The handler, for a logged-in user bound to the salon; else why the request is refused. */
	private static Backend.Handler bound(JSONObject salon, Backend.Handler handler) {
		return request -> {
			JSONObject refused = refusal(request, salon);
			return refused != null ? refused : handler.handle(request);
		};
	}

	private static JSONObject customer(Store store, JSONObject salon, String id) {
		return Routes.find(Routes.customers(store, salon.getString("id")), "customerid", id);
	}

	/** A customer's records, the latest first. */
	private static List<JSONObject> records(Store store, String customerid) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject record : store.table("records")) {
			if (customerid.equals(record.getString("customerid"))) {
				rows.add(record);
			}
		}
		rows.sort(Comparator.comparingLong((JSONObject r) -> -r.getLongValue("ctime")));
		return rows;
	}

	/**
	 * A customer as the app reads it, with what the records give: the money spent, the number of
	 * visits and the days since the last one (0 = today).
	 */
	private static JSONObject listView(JSONObject customer, List<JSONObject> records, long now) {
		JSONObject row = new JSONObject(true);
		row.putAll(customer);
		row.remove("shopid");
		double money = 0;
		for (JSONObject record : records) {
			money += record.getDoubleValue("jin_e");
		}
		row.put("consumemoney", plain(money));
		row.put("consumecounts", String.valueOf(records.size()));
		long last = records.isEmpty() ? now : records.get(0).getLongValue("ctime");
		row.put("lastconsume", (Routes.startOfDay(now) - Routes.startOfDay(last)) / 86400);
		return row;
	}

	/** A record as the history list and the remark editor read it (Consume). */
	private static JSONObject consumeView(Backend backend, JSONObject record) {
		JSONObject row = new JSONObject(true);
		for (String field : new String[] { "id", "customerid", "ctime", "jin_e", "type", "bumen",
				"xiangmu", "shuliang", "item_id" }) {
			row.put(field, record.get(field));
		}
		boolean voice = record.getIntValue("remarktype") == 1;
		row.put("remark", voice ? "" : record.getString("remark"));
		row.put("recording", voice ? url(backend, record.getString("remark")) : "");
		row.put("recordingtime", voice ? record.getIntValue("remarktime") : 0);
		row.put("stylephotoes", photos(backend, record.getString("photo")));
		return row;
	}

	/** Stored paths become URLs on this server; URLs the app sent stay as they are. */
	private static String url(Backend backend, String path) {
		return path.length() == 0 || path.contains("http") ? path : "http://" + backend.host() + "/" + path;
	}

	private static String photos(Backend backend, String photos) {
		StringBuilder joined = new StringBuilder();
		for (String photo : photos.split("::")) {
			if (photo.length() > 0) {
				joined.append(joined.length() > 0 ? "::" : "").append(url(backend, photo));
			}
		}
		return joined.toString();
	}

	/** The salon's records in startDate..endDate ("yyyy-M-d", both days included). */
	private static List<JSONObject> inRange(Store store, JSONObject salon, Backend.Request request)
			throws ParseException {
		long start = dayStart(value(request, "startDate"), "yyyy-M-d");
		long end = dayStart(value(request, "endDate"), "yyyy-M-d");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject record : store.table("records")) {
			long ctime = record.getLongValue("ctime");
			if (salon.getString("id").equals(record.getString("shopid")) && ctime >= start
					&& ctime < end + 86400) {
				rows.add(record);
			}
		}
		return rows;
	}

	/** 项目/套餐/卖品: the total, the count and the mean above; per item below. */
	private static JSONObject detail(Store store, JSONObject salon, Backend.Request request, int type)
			throws ParseException {
		List<JSONObject> records = inRange(store, salon, request);
		Map<String, JSONObject> items = new LinkedHashMap<String, JSONObject>();
		int count = 0;
		for (JSONObject record : records) {
			if (record.getIntValue("type") != type) {
				continue;
			}
			int num = type == MAIPIN ? record.getIntValue("shuliang") : 1;
			count += num;
			JSONObject item = items.get(record.getString("xiangmu"));
			if (item == null) {
				item = figure(record.getString("xiangmu"), 0);
				item.put("num", 0);
				items.put(record.getString("xiangmu"), item);
			}
			item.put("num", item.getIntValue("num") + num);
			item.put("money", item.getFloatValue("money") + record.getFloatValue("jin_e"));
		}
		List<JSONObject> other = new ArrayList<JSONObject>(items.values());
		other.sort(Comparator.comparingDouble((JSONObject item) -> -item.getFloatValue("money")));
		for (JSONObject item : other) {
			item.put("danjia", Math.round(item.getFloatValue("money") * 100f / item.getIntValue("num")) / 100f);
		}
		float total = sum(records, type);
		JSONArray data = new JSONArray();
		data.add(figure("合计", total));
		data.add(figure("数量", count));
		data.add(figure("单价", count == 0 ? 0 : Math.round(total * 100f / count) / 100f));
		JSONObject answer = Backend.ok(data);
		answer.put("dataother", new JSONArray(new ArrayList<Object>(other)));
		answer.put("systime", System.currentTimeMillis() / 1000);
		return answer;
	}

	/** The guests of a group: how many (money and num, the app's share base) and their mean spend. */
	private static JSONObject group(List<JSONObject> guests, List<JSONObject> records, String name,
			String field, int value) {
		int num = 0;
		float spent = 0;
		for (JSONObject guest : guests) {
			if (guest.getIntValue(field) == value) {
				num++;
				for (JSONObject record : records) {
					if (record.getString("customerid").equals(guest.getString("customerid"))) {
						spent += record.getFloatValue("jin_e");
					}
				}
			}
		}
		JSONObject row = figure(name, num);
		row.put("num", num);
		row.put("danjia", num == 0 ? 0 : Math.round(spent * 100f / num) / 100f);
		return row;
	}

	private static JSONObject figure(String name, float money) {
		JSONObject row = new JSONObject(true);
		row.put("name", name);
		row.put("money", money);
		return row;
	}

	private static float sum(List<JSONObject> records, int type) {
		float sum = 0;
		for (JSONObject record : records) {
			if (record.getIntValue("type") == type) {
				sum += record.getFloatValue("jin_e");
			}
		}
		return sum;
	}

	/** The customers of these records, in the order they first appear. */
	private static List<String> guests(List<JSONObject> records) {
		List<String> ids = new ArrayList<String>();
		for (JSONObject record : records) {
			if (!ids.contains(record.getString("customerid"))) {
				ids.add(record.getString("customerid"));
			}
		}
		return ids;
	}

	private static String value(Backend.Request request, String name) {
		return request.param(name) == null ? "" : request.param(name).trim();
	}

	private static int intParam(Backend.Request request, String name, int absent) {
		String value = value(request, name);
		return value.length() == 0 ? absent : Integer.parseInt(value);
	}

	/** A bound the app sends as a number, "-1" (or nothing) when there is none. */
	private static double number(Backend.Request request, String name) {
		String value = value(request, name);
		return value.length() == 0 ? -1 : Double.parseDouble(value);
	}

	/** The start (seconds) of the day a date names, -1 for none. */
	private static long dayStart(String date, String pattern) throws ParseException {
		return date.length() == 0 ? -1 : new SimpleDateFormat(pattern).parse(date).getTime() / 1000;
	}

	/** 80.0 → "80", 80.5 → "80.5". */
	private static String plain(double money) {
		return money == Math.rint(money) ? String.valueOf((long) money) : String.valueOf(money);
	}
}
