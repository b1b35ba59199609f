/*
 * Stub server: evaluations and notification messages (see StubServer). On the backend: the completed waybills a
 * driver has still to rate or has rated (seed "commentWayBills", then the trips completed in "waybills", see Orders),
 * the comments (seed "comments": the driver's own, stored by /comment/commitComment, and those others gave the
 * driver), the tags (seed "flags"), the messages (seed "notifyMsgs", whose read flag a list request clears). On the
 * call service: /API/Comment/GetCommentStatistics, the score and tag counts of the comments someone received.
 */
package com.obrazo.stub;

import static com.obrazo.stub.StubServer.fail;
import static com.obrazo.stub.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Comments {
	private Comments() {
	}

	static void register(Map<String, StubServer.Route> routes, Map<String, StubServer.Route> callRoutes) {
		routes.put("/comment/waitCommentWayBillList", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				// type 0: the driver's waybills still to rate, 1: those rated, with the comment's id, stars and note
				boolean rated = "1".equals(r.get("type"));
				JsonArray rows = new JsonArray();
				for (JsonObject bill : bills()) {
					JsonObject comment = comment(bill.get("wayBillID").getAsString(), r.get("roleID"));
					if (!bill.get("driverID").getAsString().equals(r.get("roleID")) || rated != (comment != null)) {
						continue;
					}
					JsonObject row = station(bill);
					if (rated) {
						row.add("id", comment.get("commentID"));
						row.add("commentScore", comment.get("commentScore"));
						row.add("commentNote", comment.get("commentNote"));
					}
					rows.add(row);
				}
				JsonObject data = new JsonObject();
				data.add("commentWayBills", Backend.page(rows, r));
				return ok("查询成功", data);
			}
		}));
		routes.put("/comment/otherCommentWayBillList", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonObject driver = StubServer.store.find("accounts", "driverID", r.get("roleID"));
				JsonArray rows = new JsonArray();
				for (JsonObject comment : received(driver == null ? "" : driver.get("id").getAsString())) {
					JsonObject row = station(bill(comment.get("wayBillID").getAsString()));
					for (String field : new String[] { "commentID", "commentScore", "commentNote" }) {
						row.add(field, comment.get(field));
					}
					rows.add(row);
				}
				JsonObject data = new JsonObject();
				data.add("otherCommentWay", Backend.page(rows, r));
				return ok("查询成功", data);
			}
		}));
		routes.put("/comment/commentInfo", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonObject bill = bill(r.get("wayBillId"));
				if (bill == null) {
					return fail("没有该运单");
				}
				JsonObject info = station(bill);
				info.add("commentObjectID", bill.get("mixStationId"));
				JsonObject data = new JsonObject();
				data.add("mixStationInfo", info);
				return ok("查询成功", data);
			}
		}));
		routes.put("/comment/flag/flagList", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonArray flags = new JsonArray();
				for (JsonElement e : StubServer.store.list("flags")) {
					if (e.getAsJsonObject().get("pingJiaLeiBieID").getAsString().equals(r.get("pingJiaLeiBieID"))) {
						flags.add(e);
					}
				}
				JsonObject data = new JsonObject();
				data.add("flags", flags);
				return ok("查询成功", data);
			}
		}));
		routes.put("/comment/commitComment", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonObject bill = bill(r.get("wayBillId"));
				if (bill == null || !bill.get("driverID").getAsString().equals(r.get("roleID"))) {
					return fail("没有该运单");
				}
				if (comment(r.get("wayBillId"), r.get("roleID")) != null) {
					return fail("该运单已评价");
				}
				int score = Integer.parseInt(r.get("commentScore"));
				JsonArray flags = new JsonArray();
				JsonArray chosen = r.json == null ? null : r.json.getAsJsonArray("commentflgs");
				for (int i = 0; chosen != null && i < chosen.size(); i++) {
					flags.add(chosen.get(i).getAsJsonObject().get("commentflgID"));
				}
				if (score < 1 || score > 5) {
					return fail("请选择评价星级");
				}
				if (flags.size() == 0) {
					return fail("请选择评价标签");
				}
				JsonArray comments = StubServer.store.list("comments");
				JsonObject comment = new JsonObject();
				comment.addProperty("commentID", String.valueOf(8001 + comments.size()));
				comment.add("wayBillID", bill.get("wayBillID"));
				comment.addProperty("roleID", r.get("roleID"));
				comment.addProperty("commentObjectID", r.get("commentObjectID"));
				comment.addProperty("commentScore", score);
				comment.addProperty("commentNote", r.get("commentNote"));
				comment.addProperty("commentTime", Orders.now());
				comment.add("commentflgs", flags);
				comments.add(comment);
				return ok("评价成功", null);
			}
		}));
		routes.put("/comment/commentDetail", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonObject comment = StubServer.store.find("comments", "commentID", r.get("commentID"));
				if (comment == null) {
					return fail("没有该评价");
				}
				JsonObject data = station(bill(comment.get("wayBillID").getAsString()));
				for (String field : new String[] { "commentScore", "commentTime", "commentNote" }) {
					data.add(field, comment.get(field));
				}
				JsonArray flags = new JsonArray();
				for (JsonElement id : comment.getAsJsonArray("commentflgs")) {
					flags.add(StubServer.store.find("flags", "commentflgID", id.getAsString()));
				}
				data.add("commentFlgs", flags);
				return ok("查询成功", data);
			}
		}));
		callRoutes.put("/API/Comment/GetCommentStatistics", CallService.api(new CallService.ApiRoute() {
			@Override
			public JsonObject handle(JsonObject request, JsonObject account) {
				if (account == null) {
					return CallService.apiReply("Error", "请先登录", null);
				}
				// every tag of the comments the user received, counted, good ones apart from bad ones
				Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
				List<JsonObject> comments = received(request.get("Id").getAsString());
				double sum = 0;
				for (JsonObject comment : comments) {
					sum += comment.get("commentScore").getAsInt();
					for (JsonElement id : comment.getAsJsonArray("commentflgs")) {
						Integer count = counts.get(id.getAsString());
						counts.put(id.getAsString(), count == null ? 1 : count + 1);
					}
				}
				JsonObject info = new JsonObject();
				info.add("GoodTags", new JsonArray());
				info.add("BadTags", new JsonArray());
				for (Map.Entry<String, Integer> count : counts.entrySet()) {
					JsonObject flag = StubServer.store.find("flags", "commentflgID", count.getKey());
					JsonObject tag = new JsonObject();
					tag.add("TagName", flag.get("flagTitle"));
					tag.addProperty("Count", count.getValue());
					tag.add("IsBad", flag.get("isBad"));
					info.getAsJsonArray(flag.get("isBad").getAsBoolean() ? "BadTags" : "GoodTags").add(tag);
				}
				JsonObject data = new JsonObject();
				data.addProperty("Score", comments.isEmpty() ? 0 : Math.round(sum / comments.size() * 10) / 10.0);
				data.add("StatisticsInfo", info);
				return CallService.apiReply("Success", "查询成功", data);
			}
		}));
		routes.put("/notifyMsg/msgLoad", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				// each type's latest unread message
				JsonArray latest = new JsonArray();
				for (int type = 0; type < 3; type++) {
					for (JsonObject msg : messages(r.get("roleID"), String.valueOf(type))) {
						if (!msg.get("read").getAsBoolean()) {
							latest.add(msg);
							break;
						}
					}
				}
				JsonObject data = new JsonObject();
				data.add("notifyMsg", latest);
				return ok("查询成功", data);
			}
		}));
		routes.put("/notifyMsg/msgList", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				// one page (pageIndex from 1, pageSize; the first 15 when none is named), newest first; they are read now
				JsonArray rows = new JsonArray();
				for (JsonObject msg : messages(r.get("roleID"), r.get("msgType"))) {
					rows.add(msg);
				}
				int size = r.get("pageSize").isEmpty() ? 15 : Integer.parseInt(r.get("pageSize"));
				int index = r.get("pageIndex").isEmpty() ? 1 : Integer.parseInt(r.get("pageIndex"));
				JsonArray page = new JsonArray();
				for (int i = (index - 1) * size; i < Math.min(index * size, rows.size()); i++) {
					page.add(rows.get(i).deepCopy());
					rows.get(i).getAsJsonObject().addProperty("read", true);
				}
				JsonObject data = new JsonObject();
				data.add("notifyMsg", page);
				return ok("查询成功", data);
			}
		}));
	}

	/** The waybills that can be rated: the seed's, then each trip completed in the orders area with its order's fields. */
	private static List<JsonObject> bills() {
		List<JsonObject> bills = new ArrayList<JsonObject>();
		for (JsonElement e : StubServer.store.list("commentWayBills")) {
			bills.add(e.getAsJsonObject());
		}
		for (JsonElement e : StubServer.store.list("waybills")) {
			JsonObject bill = e.getAsJsonObject().deepCopy();
			int status = bill.get("wayBillStatusID").getAsInt();
			if (status == Orders.TRIP_DONE || status == Orders.FINISHED) {
				JsonObject order = StubServer.store.find("orders", "orderID", bill.get("achieveOrderID").getAsString());
				bill.add("carID", bill.get("carId"));
				bill.add("beginTime", bill.get("wayBillExeTime"));
				bill.add("sitAddress", bill.get("siteAddress"));
				bill.add("mixStationId", order.get("mixStationId"));
				bill.add("tradeNumber", order.get("tradeNumber"));
				bills.add(bill);
			}
		}
		return bills;
	}

	private static JsonObject bill(String wayBillID) {
		for (JsonObject bill : bills()) {
			if (bill.get("wayBillID").getAsString().equals(wayBillID)) {
				return bill;
			}
		}
		return null;
	}

	/** The comment a role gave on a waybill, or null. */
	static JsonObject comment(String wayBillID, String roleID) {
		for (JsonElement e : StubServer.store.list("comments")) {
			JsonObject comment = e.getAsJsonObject();
			if (comment.get("wayBillID").getAsString().equals(wayBillID) && comment.get("roleID").getAsString().equals(roleID)) {
				return comment;
			}
		}
		return null;
	}

	/** The comments whose object is the given id. */
	private static List<JsonObject> received(String objectID) {
		List<JsonObject> comments = new ArrayList<JsonObject>();
		for (JsonElement e : StubServer.store.list("comments")) {
			if (e.getAsJsonObject().get("commentObjectID").getAsString().equals(objectID)) {
				comments.add(e.getAsJsonObject());
			}
		}
		return comments;
	}

	/** A waybill as the evaluation screens show it: its numbers, times and site, with its mix station's name and score. */
	private static JsonObject station(JsonObject bill) {
		JsonObject row = bill.deepCopy();
		JsonObject mix = StubServer.store.find("mixStations", "mixStationId", bill.get("mixStationId").getAsString());
		row.add("name", mix.get("mixStationName"));
		row.add("score", mix.get("mixStationScore"));
		row.addProperty("photo", "");
		return row;
	}

	/** A role's messages of one type, newest first. */
	private static List<JsonObject> messages(String roleID, String type) {
		List<JsonObject> messages = new ArrayList<JsonObject>();
		for (JsonElement e : StubServer.store.list("notifyMsgs")) {
			JsonObject msg = e.getAsJsonObject();
			if (msg.get("roleID").getAsString().equals(roleID) && msg.get("msgType").getAsString().equals(type)) {
				messages.add(msg);
			}
		}
		Collections.sort(messages, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return b.get("contentTime").getAsString().compareTo(a.get("contentTime").getAsString());
			}
		});
		return messages;
	}
}
