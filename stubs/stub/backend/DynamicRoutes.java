/*
 * Stand-in for the app's backend server: the 动态 tab's endpoints (/dynamic/index/*, birthdays,
 * the consumption confirmations, the rest days, journeys and their reminders, appointments) and
 * the circle's comment notices (/quanzi/index/news). The salon, its customers and their records
 * are ManagerRoutes' ("salon", "customers", "records"); the salon's appointments, its stylists'
 * weekly rest days and the adverts come from the seed ("appointments", "schedules", "adverts");
 * journeys are those users added through the app (collection "journeys"). A stylist sees the
 * salon's data once bound to it (the user's bindshop is the salon's id). What the stand-in keeps
 * of its own: the records a stylist confirmed ("confirmations") and the news filed for each
 * stylist ("dynamics", the feed's items, each once).
 */
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class DynamicRoutes {

	/** The advert pictures (a PNG of one pixel; the app only shows them). */
	private static final byte[] PICTURE = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	private DynamicRoutes() {
	}

	static void register(final Backend backend) {
		final Store store = backend.store;

		// The adverts' pictures and pages are files of this server.
		for (JSONObject advert : store.table("adverts")) {
			store.files.put("ad/" + advert.getString("id") + ".png",
					new Store.StoredFile(advert.getString("id") + ".png", "image/png", PICTURE));
			store.files.put("ad/" + advert.getString("id") + ".html", new Store.StoredFile(
					advert.getString("id") + ".html", "text/html; charset=utf-8",
					advert.getString("page").getBytes(StandardCharsets.UTF_8)));
		}

		// The dashboard: the five rows (data), and for the feed the news after lastrequestedmaxid
		// (data2, newest first). Unbound stylists get status 98.
		backend.route("/dynamic/index/getNewDynamic", Routes.loggedIn((request, user) -> {
			JSONObject salon = Routes.salon(store, user);
			if (salon == null) {
				return Backend.fail(98, "您还没有绑定收银");
			}
			publish(store, salon, user);
			JSONArray data = new JSONArray();
			data.add(sixin(store, user));
			List<JSONObject> appointments = unreadAppointments(store, salon);
			data.add(row("yuyue", appointments.isEmpty() ? "" : appointmentText(store, appointments.get(0)),
					appointments.size()));
			List<JSONObject> reminders = reminders(store, salon, user);
			data.add(row("xingcheng", reminders.isEmpty() ? "" : "行程：" + reminders.get(0).getString("title"),
					reminders.size()));
			List<JSONObject> records = unconfirmed(store, salon, user);
			data.add(row("yeji", records.isEmpty() ? "" : recordText(store, records.get(0)), records.size()));
			List<JSONObject> today = birthdays(store, salon, 0);
			List<JSONObject> tomorrow = birthdays(store, salon, 1);
			JSONObject shengri = row("shengri", today.size() > 0 ? "今天有" + today.size() + "位顾客过生日"
					: tomorrow.size() > 0 ? "明天有" + tomorrow.size() + "位顾客过生日" : "今天没有人过生日",
					today.size());
			JSONObject published = latest(store, user, "shengri");
			shengri.put("id", published == null ? "" : published.getString("id"));
			shengri.put("jsondata", published == null ? "" : published.getString("jsondata"));
			data.add(shengri);

			long after = number(request.param("lastrequestedmaxid"));
			JSONArray news = new JSONArray();
			for (JSONObject item : store.table("dynamics")) {
				if (item.getString("uid").equals(user.getString("userid")) && item.getLongValue("id") > after) {
					news.add(0, item);
				}
			}
			JSONObject answer = Backend.ok(data);
			answer.put("data2", news);
			answer.put("systime", now());
			return answer;
		}));

		// Days until the stylist's next rest day (0 = today, -1 = no schedule).
		backend.route("/dynamic/index/getRest", Routes.loggedIn((request, user) -> {
			JSONObject salon = Routes.salon(store, user);
			return Backend.ok(daysToRest(store, salon == null ? null : salon.getString("id")));
		}));

		// The adverts, their pictures and pages on this server.
		backend.route("/dynamic/index/ad", request -> {
			JSONArray data = new JSONArray();
			for (JSONObject advert : store.table("adverts")) {
				JSONObject row = new JSONObject(true);
				row.put("indexPic", backend.url() + "/ad/" + advert.getString("id") + ".png");
				row.put("url", backend.url() + "/ad/" + advert.getString("id") + ".html");
				data.add(row);
			}
			return Backend.ok(data);
		});

		// Whether the figures have news: the salon's records of startDate..endDate ("yyyy-MM-dd").
		backend.route("/dynamic/yejitongji/isnews", Routes.loggedIn((request, user) -> {
			JSONObject salon = Routes.salon(store, user);
			if (salon == null) {
				return Backend.ok(0);
			}
			long start = day(request.param("startDate"));
			long end = day(request.param("endDate")) + 86400;
			int count = 0;
			for (JSONObject record : records(store, salon)) {
				if (record.getLongValue("ctime") >= start && record.getLongValue("ctime") < end) {
					count++;
				}
			}
			return Backend.ok(count);
		}));

		// Today's (data1) and tomorrow's (data2) birthdays among the salon's customers.
		backend.route("/dynamic/shengri/index", Routes.loggedIn((request, user) -> {
			JSONObject salon = Routes.salon(store, user);
			if (salon == null) {
				return Backend.fail(98, "您还没有绑定收银");
			}
			JSONObject answer = Backend.ok("");
			answer.remove("data");
			answer.put("data1", birthdayViews(store, salon, 0));
			answer.put("data2", birthdayViews(store, salon, 1));
			return answer;
		}));

		// The salon's records this stylist has not confirmed yet, the latest first, by pages.
		backend.route("/dynamic/yeji/index", Routes.loggedIn((request, user) -> {
			JSONObject salon = Routes.salon(store, user);
			if (salon == null) {
				return Backend.fail(98, "您还没有绑定收银");
			}
			List<JSONObject> views = new ArrayList<JSONObject>();
			for (JSONObject record : unconfirmed(store, salon, user)) {
				views.add(consumeView(store, record));
			}
			int size = (int) Math.max(1, number(request.param("pagesize")));
			int page = (int) Math.max(1, number(request.param("curpage")));
			JSONObject answer = Routes.pageAnswer(views, page, size);
			answer.put("status", 0);
			return answer;
		}));

		backend.route("/dynamic/yeji/confirm", Routes.loggedIn((request, user) -> {
			JSONObject salon = Routes.salon(store, user);
			JSONObject record = salon == null ? null : Routes.find(records(store, salon), "id", request.param("id"));
			if (record == null) {
				return Backend.fail(1, "该消费记录不存在");
			}
			JSONObject confirmed = new JSONObject(true);
			confirmed.put("userid", user.getString("userid"));
			confirmed.put("id", record.getString("id"));
			store.table("confirmations").add(confirmed);
			JSONObject answer = Backend.ok("");
			answer.put("status", 0);
			return answer;
		}));

		// A record's remark edited from the confirmation list: photos, text or voice.
		backend.route("/dynamic/yeji/edit", Routes.loggedIn((request, user) -> {
			JSONObject salon = Routes.salon(store, user);
			JSONObject record = salon == null ? null : Routes.find(records(store, salon), "id", request.param("id"));
			if (record == null) {
				return Backend.fail(1, "该消费记录不存在");
			}
			record.put("photo", request.param("photo") == null ? "" : request.param("photo"));
			record.put("remarktype", (int) Math.max(0, number(request.param("remarktype"))));
			record.put("remarktime", (int) Math.max(0, number(request.param("remarktime"))));
			if (request.param("remark") != null) {
				record.put("remark", request.param("remark"));
			}
			return Backend.ok("");
		}));

		// The rest calendar: this month's and the next month's rest days, and the days until the
		// next one ("-1" without a schedule). jsondata names the salon and the stylist.
		backend.route("/dynamic/xiuxi/getinfo", Routes.loggedIn((request, user) -> {
			String shopid = shopOf(store, user, request.param("jsondata"));
			JSONArray data = new JSONArray();
			Calendar month = Calendar.getInstance();
			month.set(Calendar.DAY_OF_MONTH, 1);
			for (int i = 0; i < 2 && !restWeekdays(store, shopid).isEmpty(); i++) {
				JSONObject rest = new JSONObject(true);
				rest.put("yearmonth", String.valueOf(Routes.startOfDay(month.getTimeInMillis() / 1000)));
				rest.put("restdays", restDays(store, shopid, month.get(Calendar.YEAR), month.get(Calendar.MONTH)));
				data.add(rest);
				month.add(Calendar.MONTH, 1);
			}
			JSONObject answer = Backend.ok(data);
			answer.put("differdays", String.valueOf(daysToRest(store, shopid)));
			return answer;
		}));

		// One month's rest days ("yyyy-M"); an empty object without a schedule.
		backend.route("/dynamic/xiuxi/getrestdays", Routes.loggedIn((request, user) -> {
			String[] yearmonth = String.valueOf(request.param("yearmonth")).split("-");
			if (yearmonth.length != 2) {
				return Backend.fail(1, "参数错误");
			}
			String shopid = request.param("shopid");
			JSONObject data = new JSONObject(true);
			if (!restWeekdays(store, shopid).isEmpty()) {
				data.put("restdays", restDays(store, shopid, Integer.parseInt(yearmonth[0]),
						Integer.parseInt(yearmonth[1]) - 1));
			}
			return Backend.ok(data);
		}));

		// The timeline: seven days from day, each with the stylist's journeys and the salon's open
		// appointments (as 预约: their customer in content), and whether it is a rest day.
		backend.route("/user/xingcheng/index", Routes.loggedIn((request, user) -> {
			JSONObject salon = Routes.salon(store, user);
			String shopid = salon == null ? null : salon.getString("id");
			long first = request.param("day") == null ? Routes.startOfDay(now()) : day(request.param("day"));
			JSONObject data = new JSONObject(true);
			for (int i = 0; i < 7; i++) {
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(first * 1000);
				c.add(Calendar.DAY_OF_MONTH, i);
				long start = c.getTimeInMillis() / 1000;
				c.add(Calendar.DAY_OF_MONTH, 1);
				long end = c.getTimeInMillis() / 1000;
				List<JSONObject> beans = new ArrayList<JSONObject>();
				for (JSONObject journey : store.table("journeys")) {
					if (journey.getString("userid").equals(user.getString("userid"))
							&& journey.getLongValue("starttime") < end && journey.getLongValue("endtime") >= start) {
						beans.add(journeyView(journey));
					}
				}
				for (JSONObject appointment : appointments(store, shopid)) {
					int status = appointment.getIntValue("status");
					long at = appointment.getLongValue("appointtime");
					if ((status == 0 || status == 1) && at >= start && at < end) {
						JSONObject bean = appointmentBean(store, appointment);
						bean.put("isread", "1".equals(appointment.getString("seen")) ? 0 : 1);
						beans.add(bean);
					}
				}
				beans.sort(Comparator.comparingLong((JSONObject b) -> b.getLongValue("starttime")));
				JSONObject jour = new JSONObject(true);
				jour.put("isrest", isRest(store, shopid, start) ? 1 : 0);
				jour.put("data", new JSONArray(new ArrayList<Object>(beans)));
				data.put("day" + (i + 1), jour);
			}
			return Backend.ok(data);
		}));

		backend.route("/user/xingcheng/add", Routes.loggedIn((request, user) -> saveJourney(store, request, user, null)));

		backend.route("/user/xingcheng/edit", Routes.loggedIn((request, user) -> {
			JSONObject journey = Routes.find(store.table("journeys"), "id", request.param("id"));
			if (journey == null || !journey.getString("userid").equals(user.getString("userid"))) {
				return Backend.fail(1, "该行程不存在");
			}
			return saveJourney(store, request, user, journey);
		}));

		// Cancelling from the timeline: a journey is removed, an appointment is cancelled (3).
		backend.route("/user/xingcheng/cancel", Routes.loggedIn((request, user) -> {
			JSONObject journey = Routes.find(store.table("journeys"), "id", request.param("id"));
			if (journey != null && journey.getString("userid").equals(user.getString("userid"))) {
				store.table("journeys").remove(journey);
				return Backend.ok("");
			}
			JSONObject salon = Routes.salon(store, user);
			JSONObject appointment = salon == null ? null
					: Routes.find(appointments(store, salon.getString("id")), "id", request.param("id"));
			if (appointment == null) {
				return Backend.fail(1, "该行程不存在");
			}
			appointment.put("status", 3);
			appointment.put("read", "0");
			return Backend.ok("");
		}));

		// An appointment seen on the timeline.
		backend.route("/user/xingcheng/setRead", Routes.loggedIn((request, user) -> {
			JSONObject salon = Routes.salon(store, user);
			JSONObject appointment = salon == null ? null
					: Routes.find(appointments(store, salon.getString("id")), "id", request.param("id"));
			if (appointment == null) {
				return Backend.fail(1, "该预约不存在");
			}
			appointment.put("seen", "1");
			return Backend.ok("");
		}));

		// The reminders whose time has come and that were not deleted, the latest first.
		backend.route("/dynamic/xingcheng/getinfo", Routes.loggedIn((request, user) -> {
			JSONArray data = new JSONArray();
			for (JSONObject reminder : reminders(store, Routes.salon(store, user), user)) {
				data.add(reminder);
			}
			JSONObject answer = Backend.ok(data);
			answer.put("status", 0);
			return answer;
		}));

		backend.route("/dynamic/xingcheng/delDynamic", Routes.loggedIn((request, user) -> {
			JSONObject salon = Routes.salon(store, user);
			JSONObject item = Routes.find(store.table("journeys"), "id", request.param("id"));
			if (item != null && !item.getString("userid").equals(user.getString("userid"))) {
				item = null;
			}
			if (item == null && salon != null) {
				item = Routes.find(appointments(store, salon.getString("id")), "id", request.param("id"));
			}
			if (item == null) {
				return Backend.fail(1, "该提醒不存在");
			}
			item.put("reminddeleted", "1");
			JSONObject answer = Backend.ok("");
			answer.put("status", 0);
			return answer;
		}));

		// The salon's appointments the stylist has not dealt with or read yet, the latest booked
		// first.
		backend.route("/dynamic/yuyue/index", Routes.loggedIn((request, user) -> {
			JSONObject salon = Routes.salon(store, user);
			if (salon == null) {
				return Backend.fail(98, "您还没有绑定收银");
			}
			JSONArray data = new JSONArray();
			for (JSONObject appointment : unreadAppointments(store, salon)) {
				data.add(appointmentView(store, appointment));
			}
			JSONObject answer = Backend.ok(data);
			answer.put("status", 0);
			return answer;
		}));

		// Accepting ("1") or refusing ("0") a waiting appointment: it is served (1) or refused (2).
		backend.route("/dynamic/yuyue/dealAppointment", request -> {
			JSONObject appointment = appointment(store, request);
			if (appointment == null) {
				return Backend.fail(1, "该预约不存在");
			}
			if (appointment.getIntValue("status") != 0) {
				return Backend.fail(1, "该预约已处理");
			}
			appointment.put("status", "1".equals(request.param("status")) ? 1 : 2);
			appointment.put("read", "1");
			JSONObject answer = Backend.ok("");
			answer.put("status", 0);
			return answer;
		});

		backend.route("/dynamic/yuyue/readAppointment", request -> {
			JSONObject appointment = appointment(store, request);
			if (appointment == null) {
				return Backend.fail(1, "该预约不存在");
			}
			appointment.put("read", "1");
			JSONObject answer = Backend.ok("");
			answer.put("status", 0);
			return answer;
		});

		// The circle's comment notices: others' comments on my posts not read yet (HangyeRoutes'
		// "posts" and "comments"); they count as read once sent.
		backend.route("/quanzi/index/news", Routes.loggedIn((request, user) -> {
			String me = user.getString("userid");
			JSONArray data = new JSONArray();
			for (JSONObject comment : store.table("comments")) {
				JSONObject post = Routes.find(store.table("posts"), "id", comment.getString("styleid"));
				if (post != null && me.equals(post.getString("userid")) && !me.equals(comment.getString("uid"))
						&& !"1".equals(comment.getString("read"))) {
					JSONObject from = store.users.get(comment.getString("uid"));
					JSONObject item = new JSONObject(true);
					item.put("id", comment.getString("id"));
					item.put("uid", comment.getString("uid"));
					item.put("fid", comment.getString("uid"));
					item.put("fname", from == null ? "" : from.getString("name"));
					item.put("fphoto", from == null ? "" : from.getString("photo"));
					item.put("fsex", from == null ? "" : from.getString("sex"));
					item.put("stylephoto", post.getString("stylephoto"));
					item.put("styleid", post.getString("id"));
					item.put("tid", value(comment.getString("reply")));
					item.put("tname", value(comment.getString("replyname")));
					item.put("tp", "0");
					item.put("ctime", comment.getString("createtime"));
					item.put("comment", comment.getString("comment"));
					data.add(0, item);
					comment.put("read", "1");
				}
			}
			JSONObject answer = Backend.ok(data);
			answer.put("systime", now());
			return answer;
		}));
	}

	// ---- the salon and its data

	/** The salon jsondata names ({shopid, staffid}), else the one the user is bound to. */
	private static String shopOf(Store store, JSONObject user, String jsondata) {
		try {
			JSONObject named = JSON.parseObject(jsondata);
			if (named != null && named.getString("shopid") != null) {
				return named.getString("shopid");
			}
		} catch (RuntimeException e) {
			// not JSON: the user's own salon
		}
		JSONObject salon = Routes.salon(store, user);
		return salon == null ? null : salon.getString("id");
	}

	private static JSONObject customer(Store store, String customerid) {
		JSONObject customer = Routes.find(store.table("customers"), "customerid", customerid);
		return customer != null ? customer : new JSONObject();
	}

	/** The salon's records, the latest first. */
	private static List<JSONObject> records(Store store, JSONObject salon) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject record : store.table("records")) {
			if (salon.getString("id").equals(record.getString("shopid"))) {
				rows.add(record);
			}
		}
		rows.sort(Comparator.comparingLong((JSONObject r) -> -r.getLongValue("ctime")));
		return rows;
	}

	private static List<JSONObject> unconfirmed(Store store, JSONObject salon, JSONObject user) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject record : records(store, salon)) {
			boolean confirmed = false;
			for (JSONObject c : store.table("confirmations")) {
				confirmed |= c.getString("userid").equals(user.getString("userid"))
						&& c.getString("id").equals(record.getString("id"));
			}
			if (!confirmed) {
				rows.add(record);
			}
		}
		return rows;
	}

	/** A record as the confirmation list reads it (Consume), with its customer. */
	private static JSONObject consumeView(Store store, JSONObject record) {
		JSONObject customer = customer(store, record.getString("customerid"));
		JSONObject row = new JSONObject(true);
		for (String field : new String[] { "id", "customerid", "ctime", "jin_e", "type", "bumen", "xiangmu",
				"shuliang", "item_id" }) {
			row.put(field, record.get(field));
		}
		row.put("name", customer.getString("name"));
		row.put("photo", value(customer.getString("photo")));
		row.put("sex", customer.getIntValue("sex"));
		row.put("shopvip", customer.getIntValue("shopvip"));
		row.put("agegroup", customer.getIntValue("agegroup"));
		return row;
	}

	private static String recordText(Store store, JSONObject record) {
		return customer(store, record.getString("customerid")).getString("name") + " 消费￥"
				+ record.getString("jin_e") + "（" + record.getString("xiangmu") + "），请确认";
	}

	/** The salon's customers whose (solar) birthday "M-D" is today + offset days. */
	private static List<JSONObject> birthdays(Store store, JSONObject salon, int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		String date = (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject customer : Routes.customers(store, salon.getString("id"))) {
			if (customer.getIntValue("calendar") == 1 && date.equals(customer.getString("birthday"))) {
				rows.add(customer);
			}
		}
		return rows;
	}

	private static JSONArray birthdayViews(Store store, JSONObject salon, int offset) {
		JSONArray views = new JSONArray();
		for (JSONObject customer : birthdays(store, salon, offset)) {
			JSONObject view = new JSONObject(true);
			view.put("clientuserid", value(customer.getString("clientuserid")).length() == 0 ? "0"
					: customer.getString("clientuserid"));
			view.put("photo", value(customer.getString("photo")));
			view.put("name", customer.getString("name"));
			view.put("sex", String.valueOf(customer.getIntValue("sex")));
			view.put("agegroup", String.valueOf(customer.getIntValue("agegroup")));
			view.put("shopvip", String.valueOf(customer.getIntValue("shopvip")));
			views.add(view);
		}
		return views;
	}

	// ---- appointments

	/**
	 * The salon's appointments. A seed row gives its time as days ahead of today and a time of
	 * day (and its booking as hours ago); it gets its times on first use.
	 */
	private static List<JSONObject> appointments(Store store, String shopid) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject appointment : store.table("appointments")) {
			if (appointment.get("appointtime") == null && appointment.get("daysahead") != null) {
				Calendar c = Calendar.getInstance();
				String[] hm = appointment.getString("time").split(":");
				c.add(Calendar.DAY_OF_MONTH, appointment.getIntValue("daysahead"));
				c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
				c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
				c.set(Calendar.SECOND, 0);
				long at = c.getTimeInMillis() / 1000;
				appointment.put("appointtime", at);
				appointment.put("endtime", at + appointment.getIntValue("hours") * 3600L - 1);
				appointment.put("starttime", now() - appointment.getIntValue("bookedago") * 3600L);
			}
			if (shopid != null && shopid.equals(appointment.getString("shopid"))) {
				rows.add(appointment);
			}
		}
		return rows;
	}

	private static List<JSONObject> unreadAppointments(Store store, JSONObject salon) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject appointment : appointments(store, salon.getString("id"))) {
			if (!"1".equals(appointment.getString("read"))) {
				rows.add(appointment);
			}
		}
		rows.sort(Comparator.comparingLong((JSONObject a) -> -a.getLongValue("starttime")));
		return rows;
	}

	/** The appointment a request names, of the salon the user is bound to. */
	private static JSONObject appointment(Store store, Backend.Request request) {
		if (request.user() == null) {
			return null;
		}
		JSONObject salon = Routes.salon(store, request.user());
		return salon == null ? null : Routes.find(appointments(store, salon.getString("id")), "id", request.param("id"));
	}

	/** An appointment as the list reads it (YuYueBean). */
	private static JSONObject appointmentView(Store store, JSONObject appointment) {
		JSONObject customer = customer(store, appointment.getString("customerid"));
		JSONObject row = new JSONObject(true);
		row.put("id", appointment.getString("id"));
		row.put("xtype", "1");
		row.put("xfrom", 1);
		row.put("photo", value(customer.getString("photo")));
		row.put("name", customer.getString("name"));
		row.put("mtel", customer.getString("mtel"));
		row.put("sex", customer.getIntValue("sex"));
		row.put("vip", customer.getIntValue("shopvip"));
		row.put("starttime", appointment.getLongValue("starttime"));
		row.put("endtime", appointment.getLongValue("endtime"));
		row.put("appointtime", appointment.getLongValue("appointtime"));
		row.put("xiangmu", appointment.getString("xiangmu"));
		row.put("status", appointment.getIntValue("status"));
		return row;
	}

	private static String appointmentText(Store store, JSONObject appointment) {
		return customer(store, appointment.getString("customerid")).getString("name") + "预约了"
				+ new SimpleDateFormat("M月d日 HH:mm").format(new Date(appointment.getLongValue("appointtime") * 1000))
				+ "的" + appointment.getString("xiangmu");
	}

	/** An appointment as the timeline and the reminders read it (JourneyBean of type 预约). */
	private static JSONObject appointmentBean(Store store, JSONObject appointment) {
		JSONObject customer = customer(store, appointment.getString("customerid"));
		JSONObject who = new JSONObject(true);
		who.put("name", customer.getString("name"));
		who.put("photo", value(customer.getString("photo")));
		who.put("sex", customer.getIntValue("sex"));
		who.put("vip", customer.getIntValue("shopvip"));
		who.put("xiangmu", appointment.getString("xiangmu"));
		who.put("mtel", customer.getString("mtel"));
		JSONObject bean = new JSONObject(true);
		bean.put("id", appointment.getString("id"));
		bean.put("xtype", "预约");
		bean.put("title", appointment.getString("xiangmu"));
		bean.put("content", who.toJSONString());
		bean.put("starttime", String.valueOf(appointment.getLongValue("appointtime")));
		bean.put("endtime", String.valueOf(appointment.getLongValue("endtime")));
		bean.put("remindertime", String.valueOf(appointment.getLongValue("appointtime") - 3600));
		bean.put("isread", 0);
		return bean;
	}

	// ---- journeys and reminders

	/** Adds (journey null) or edits a journey of the user from the form; times are "yyyy-MM-dd HH:mm". */
	private static JSONObject saveJourney(Store store, Backend.Request request, JSONObject user,
			JSONObject journey) {
		String title = value(request.param("title"));
		String content = value(request.param("content"));
		if (title.length() == 0 || content.length() == 0) {
			return Backend.fail(1, "请填写行程标题和内容");
		}
		long start;
		long end;
		try {
			start = minute(request.param("starttime"));
			end = minute(request.param("endtime"));
		} catch (ParseException | NullPointerException e) {
			return Backend.fail(1, "行程时间不正确");
		}
		if (end <= start) {
			return Backend.fail(1, "结束时间须大于开始时间");
		}
		String ahead = value(request.param("sahead"));
		if (journey == null) {
			journey = new JSONObject(true);
			journey.put("id", String.valueOf(store.nextId()));
			journey.put("userid", user.getString("userid"));
			store.table("journeys").add(journey);
		}
		journey.put("title", title);
		journey.put("content", content);
		journey.put("starttime", start);
		// as the app keeps it: one second before the end
		journey.put("endtime", end - 1);
		journey.put("remindertime", start - aheadSeconds(ahead));
		journey.put("ispublic", value(request.param("ispublic")));
		journey.put("sahead", ahead);
		journey.put("reminddeleted", "0");
		return Backend.ok("");
	}

	/** "提前N分钟", "提前N小时", "提前N天" in seconds. */
	private static long aheadSeconds(String ahead) {
		String n = ahead.replaceAll("[^0-9]", "");
		long amount = n.length() == 0 ? 0 : Long.parseLong(n);
		return ahead.endsWith("天") ? amount * 86400 : ahead.endsWith("小时") ? amount * 3600 : amount * 60;
	}

	private static JSONObject journeyView(JSONObject journey) {
		JSONObject bean = new JSONObject(true);
		bean.put("id", journey.getString("id"));
		bean.put("xtype", "行程");
		bean.put("title", journey.getString("title"));
		bean.put("content", journey.getString("content"));
		bean.put("starttime", String.valueOf(journey.getLongValue("starttime")));
		bean.put("endtime", String.valueOf(journey.getLongValue("endtime")));
		bean.put("remindertime", String.valueOf(journey.getLongValue("remindertime")));
		bean.put("isread", 0);
		return bean;
	}

	/**
	 * The stylist's reminders whose time has come and that were not deleted: journeys, and the
	 * salon's accepted appointments (an hour before), the latest reminder first.
	 */
	private static List<JSONObject> reminders(Store store, JSONObject salon, JSONObject user) {
		long now = now();
		List<JSONObject> beans = new ArrayList<JSONObject>();
		for (JSONObject journey : store.table("journeys")) {
			if (journey.getString("userid").equals(user.getString("userid"))
					&& journey.getLongValue("remindertime") <= now && !"1".equals(journey.getString("reminddeleted"))) {
				beans.add(journeyView(journey));
			}
		}
		for (JSONObject appointment : appointments(store, salon == null ? null : salon.getString("id"))) {
			if (appointment.getIntValue("status") == 1 && appointment.getLongValue("appointtime") - 3600 <= now
					&& !"1".equals(appointment.getString("reminddeleted"))) {
				beans.add(appointmentBean(store, appointment));
			}
		}
		beans.sort(Comparator.comparingLong((JSONObject b) -> -b.getLongValue("remindertime")));
		return beans;
	}

	// ---- rest days

	/** The weekdays (1 = Sunday … 7 = Saturday) the salon's stylists rest; none without a schedule. */
	private static List<Integer> restWeekdays(Store store, String shopid) {
		List<Integer> days = new ArrayList<Integer>();
		for (JSONObject schedule : store.table("schedules")) {
			if (shopid != null && shopid.equals(schedule.getString("shopid"))) {
				days.addAll(schedule.getJSONArray("restweekdays").toJavaList(Integer.class));
			}
		}
		return days;
	}

	private static boolean isRest(Store store, String shopid, long dayStart) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(dayStart * 1000);
		return restWeekdays(store, shopid).contains(c.get(Calendar.DAY_OF_WEEK));
	}

	/** Days from today to the next rest day (0 = today), -1 without a schedule. */
	private static int daysToRest(Store store, String shopid) {
		if (restWeekdays(store, shopid).isEmpty()) {
			return -1;
		}
		int days = 0;
		while (!isRest(store, shopid, Routes.startOfDay(now()) + days * 86400L)) {
			days++;
		}
		return days;
	}

	/** A month's rest days as the app reads them: ["yyyy-MM-dd",…]. */
	private static String restDays(Store store, String shopid, int year, int month) {
		JSONArray days = new JSONArray();
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, 1);
		while (c.get(Calendar.MONTH) == month) {
			if (restWeekdays(store, shopid).contains(c.get(Calendar.DAY_OF_WEEK))) {
				days.add(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
			}
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days.toJSONString();
	}

	// ---- the news feed

	/**
	 * Files what is new for the stylist since the last time as news (collection "dynamics"), each
	 * once: today's birthdays, records to confirm, this month's rest days, appointments, new
	 * customers, journeys whose reminder time has come.
	 */
	private static void publish(Store store, JSONObject salon, JSONObject user) {
		String uid = user.getString("userid");
		List<JSONObject> today = birthdays(store, salon, 0);
		if (!today.isEmpty()) {
			String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			JSONObject jsondata = new JSONObject(true);
			jsondata.put("date", date);
			news(store, uid, "shengri:" + date, "shengri", "生日", "今天有" + today.size() + "位顾客过生日", jsondata);
		}
		for (JSONObject record : unconfirmed(store, salon, user)) {
			JSONObject jsondata = new JSONObject(true);
			jsondata.put("id", record.getString("id"));
			news(store, uid, "xiaofei:" + record.getString("id"), "xiaofei", "消费", recordText(store, record),
					jsondata);
		}
		if (!restWeekdays(store, salon.getString("id")).isEmpty()) {
			Calendar c = Calendar.getInstance();
			JSONObject jsondata = new JSONObject(true);
			jsondata.put("shopid", salon.getString("id"));
			jsondata.put("staffid", uid);
			int count = JSON.parseArray(restDays(store, salon.getString("id"), c.get(Calendar.YEAR),
					c.get(Calendar.MONTH))).size();
			news(store, uid, "xiuxi:" + c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH), "xiuxi", "休息",
					"本月共有休息" + count + "天，距离下次休息还有" + daysToRest(store, salon.getString("id")) + "天", jsondata);
		}
		for (JSONObject appointment : unreadAppointments(store, salon)) {
			JSONObject jsondata = new JSONObject(true);
			jsondata.put("id", appointment.getString("id"));
			news(store, uid, "yuyue:" + appointment.getString("id") + ":" + appointment.getIntValue("status"),
					"yuyue", "预约", appointmentText(store, appointment), jsondata);
		}
		for (JSONObject customer : Routes.customers(store, salon.getString("id"))) {
			if (customer.getIntValue("isnew") == 1) {
				JSONObject jsondata = new JSONObject(true);
				jsondata.put("customerid", customer.getString("customerid"));
				news(store, uid, "guke:" + customer.getString("customerid"), "guke", "顾客",
						"新顾客" + customer.getString("name"), jsondata);
			}
		}
		for (JSONObject reminder : reminders(store, salon, user)) {
			if ("行程".equals(reminder.getString("xtype"))) {
				JSONObject jsondata = new JSONObject(true);
				jsondata.put("id", reminder.getString("id"));
				news(store, uid, "xingcheng:" + reminder.getString("id"), "xingcheng", "行程",
						reminder.getString("title"), jsondata);
			}
		}
	}

	private static void news(Store store, String uid, String key, String tp, String title, String content,
			JSONObject jsondata) {
		for (JSONObject item : store.table("dynamics")) {
			if (item.getString("uid").equals(uid) && key.equals(item.getString("key"))) {
				return;
			}
		}
		JSONObject item = new JSONObject(true);
		item.put("id", String.valueOf(store.nextId()));
		item.put("uid", uid);
		item.put("client", "0");
		item.put("tp", tp);
		item.put("title", title);
		item.put("content", content);
		item.put("jsondata", jsondata.toJSONString());
		item.put("ctime", String.valueOf(now()));
		item.put("key", key);
		store.table("dynamics").add(item);
	}

	/** The user's latest news of that type, or null. */
	private static JSONObject latest(Store store, JSONObject user, String tp) {
		JSONObject latest = null;
		for (JSONObject item : store.table("dynamics")) {
			if (item.getString("uid").equals(user.getString("userid")) && tp.equals(item.getString("tp"))) {
				latest = item;
			}
		}
		return latest;
	}

	/** One dashboard row (DTAllStyle). */
	private static JSONObject row(String tp, String content, int num) {
		JSONObject row = new JSONObject(true);
		row.put("tp", tp);
		row.put("content", content);
		row.put("num", num);
		return row;
	}

	/**
	 * The 私信 row: the latest unread private message to the user ("content" is the message's
	 * own JSON {type, content}, "from" its sender's name) and how many are unread. Messages are
	 * MessageRoutes' ("pmsgs"; a picture or voice counts once its file is there).
	 */
	private static JSONObject sixin(Store store, JSONObject user) {
		JSONObject latest = null;
		int count = 0;
		for (JSONObject message : store.table("pmsgs")) {
			if (user.getString("userid").equals(message.getString("to")) && !message.getBooleanValue("read")
					&& message.getString("content") != null) {
				count++;
				if (latest == null || message.getLongValue("ctime") >= latest.getLongValue("ctime")) {
					latest = message;
				}
			}
		}
		JSONObject row = row("sixin", "", count);
		if (latest != null) {
			JSONObject msg = new JSONObject(true);
			msg.put("type", latest.getString("type"));
			msg.put("content", latest.getString("content"));
			row.put("content", msg.toJSONString());
			JSONObject from = store.users.get(latest.getString("from"));
			row.put("from", from == null ? "" : from.getString("name"));
		}
		return row;
	}

	// ---- small helpers

	private static String value(String value) {
		return value == null ? "" : value.trim();
	}

	private static long number(String value) {
		try {
			return Long.parseLong(value(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** "yyyy-MM-dd" (or "yyyy-M-d") at 00:00 in seconds; today for anything else. */
	private static long day(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(value(date)).getTime() / 1000;
		} catch (ParseException e) {
			return Routes.startOfDay(now());
		}
	}

	/** "yyyy-MM-dd HH:mm" in seconds; "24:00" is the next day's 00:00. */
	private static long minute(String time) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time.trim().replaceAll("\\s+", " ")).getTime() / 1000;
	}
}
