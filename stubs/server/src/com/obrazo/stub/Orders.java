/*
 * Stub server: the driver's orders and waybills, and the dictionary /dic/dicItems (see StubServer).
 * An order (seed "orders") is open while its driverID is empty; tryOrder gives it to the driver for the platform's
 * review (orderStatus holds the labels of the app's Dictionaries.yqOrderStatus). Each trip of a grabbed order is a
 * waybill (seed "waybills", listed newest first) whose wayBillStatusID moves through Dictionaries.WaybillStatus:
 * reachMixStation makes one at the station, zhuangLiaoDone puts it on the road, reachDst brings it to the site (or
 * makes a pump's waybill there), submitSmall files its ticket, cancelWayBill cancels it. Labels come from "dicItems".
 */
package com.obrazo.stub;

import static com.obrazo.stub.StubServer.fail;
import static com.obrazo.stub.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles each route by reading and changing the seeded JSON objects in the store in place, so a
 * change shows in later requests. mine and waybill wrap a handler so it runs only on an order
 * whose driverID is the caller's, and waybill also needs one of that order's waybills, found by
 * wayBillID. view recomputes the totals and button flags from the order's status and its waybills
 * on every call. The order actions check the flag view shows, and the waybill actions test the
 * same statuses that waybillView turns into buttons, so a button the app hides is also refused
 * here.
 */
final class Orders {
	private Orders() {
	}

	/** order statuses (Dictionaries.yqOrderStatus) */
	static final String REVIEW = "待审核", TO_DO = "待执行", DOING = "执行中", DONE = "已完成", CANCELLED = "已取消";
	/** waybill statuses (Dictionaries.WaybillStatus) */
	static final int AT_STATION = 1014101127, ON_ROAD = 1014101128, AT_SITE = 1014101129, TRIP_DONE = 1014101130,
			FINISHED = 1014101131, WAYBILL_CANCELLED = 1014101132, STANDBY = 1014101439;
	/** dictionaries: waybill statuses, waybill types, order and waybill cancel reasons (Dictionaries.cancleId) */
	static final String WAYBILL_STATUS = "1014101", WAYBILL_TYPE = "1016225", ORDER_CANCEL = "1018427", WAYBILL_CANCEL = "1018242";

	static void register(Map<String, StubServer.Route> routes) {
		routes.put("/dic/dicItems", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonArray items = new JsonArray();
				for (JsonElement e : StubServer.store.list("dicItems")) {
					if (text(e.getAsJsonObject(), "itemID").equals(r.get("itemID"))) {
						JsonObject item = e.getAsJsonObject().deepCopy();
						item.remove("itemID");
						items.add(item);
					}
				}
				JsonObject data = new JsonObject();
				data.add("dicItems", items);
				return ok("查询成功", data);
			}
		}));
		routes.put("/waitOrder/order/waitOrderDetail", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonObject order = StubServer.store.find("orders", "orderID", r.get("orderID"));
				return order == null ? fail("订单不存在") : ok("查询成功", view(order));
			}
		}));
		routes.put("/waitOrder/order/tryOrder", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonObject order = StubServer.store.find("orders", "orderID", r.get("orderID"));
				if (order == null) {
					return fail("订单不存在");
				}
				if (!text(order, "driverID").isEmpty()) {
					return fail("该订单已被其他司机抢走");
				}
				JsonObject car = r.json.getAsJsonArray("cars").get(0).getAsJsonObject();
				order.add("driverID", account.get("driverID"));
				order.add("carId", car.get("carId"));
				order.add("carNumber", car.get("carNumber"));
				order.addProperty("orderStatus", REVIEW);
				order.addProperty("tryOrderTime", now());
				order.addProperty("lastCars", String.valueOf(Integer.parseInt(text(order, "lastCars")) - 1));
				return ok("抢单成功，请等待平台审核", null);
			}
		}));
		routes.put("/achieveOrder/order/driverOrderList", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonArray orders = new JsonArray();
				for (JsonElement e : StubServer.store.list("orders")) {
					JsonObject order = e.getAsJsonObject();
					String start = text(order, "orderStartTime");
					if (!text(order, "driverID").equals(text(account, "driverID"))
							|| (!r.get("carID").isEmpty() && !r.get("carID").equals(text(order, "carId")))
							|| (!r.get("startTime").isEmpty() && start.compareTo(r.get("startTime")) < 0)
							|| (!r.get("endTime").isEmpty() && start.compareTo(r.get("endTime")) > 0)
							|| (!r.get("orderStatus").isEmpty() && !r.get("orderStatus").equals(text(order, "orderStatus")))
							|| !text(order, "tradeNumber").contains(r.get("search"))) {
						continue;
					}
					orders.add(view(order));
				}
				JsonObject data = new JsonObject();
				data.add("orders", Backend.page(orders, r));
				return ok("查询成功", data);
			}
		}));
		routes.put("/achieveOrder/order/orderDetail", mine("orderId", new OrderRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject order) {
				return ok("查询成功", view(order));
			}
		}));
		routes.put("/achieveOrder/order/orderStatus", mine("achieveOrderID", new OrderRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject order) {
				JsonObject row = view(order);
				JsonObject data = new JsonObject();
				data.add("orderStatus", row.get("orderStatus"));
				data.add("reachMixStationBtn", row.get("reachMixStationBtn"));
				return ok("查询成功", data);
			}
		}));
		routes.put("/achieveOrder/order/cancelOrder", mine("orderId", new OrderRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject order) {
				JsonObject reason = dicItem(ORDER_CANCEL, r.get("cancelItemId"));
				if (!view(order).get("cancelOrderBtn").getAsBoolean()) {
					return fail("该订单不能取消");
				} else if (reason == null) {
					return fail("请选择取消原因");
				}
				order.addProperty("orderStatus", CANCELLED);
				order.add("cancelRemark", reason.get("item"));
				return ok("订单已取消", null);
			}
		}));
		routes.put("/achieveOrder/order/completeOrder", mine("achieveOrderID", new OrderRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject order) {
				if (!view(order).get("completeBtn").getAsBoolean()) {
					return fail("订单还有未完成的运单");
				}
				order.addProperty("orderStatus", DONE);
				return ok("订单已完成", null);
			}
		}));
		routes.put("/executorOrder/wayBillList", mine("achieveOrderID", new OrderRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject order) {
				JsonArray rows = new JsonArray();
				for (JsonObject waybill : waybills(order)) {
					if (r.get("carId").isEmpty() || r.get("carId").equals(text(waybill, "carId"))) {
						rows.add(waybillView(waybill));
					}
				}
				return ok("查询成功", rows);
			}
		}));
		routes.put("/executorOrder/reachMixStation", mine("achieveOrderID", new OrderRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject order) {
				if (!view(order).get("reachMixStationBtn").getAsBoolean()) {
					return fail("当前不能开始新的运单");
				}
				newWaybill(order, AT_STATION);
				return ok("已到达站点", null);
			}
		}));
		routes.put("/executorOrder/reachDst", mine("achieveOrderID", new OrderRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject order) {
				JsonObject current = active(order);
				if (current != null && current.get("wayBillStatusID").getAsInt() == ON_ROAD) {
					current.addProperty("wayBillStatusID", AT_SITE);
				} else if (current == null && view(order).get("reachMixStationBtn").getAsBoolean()
						&& !"罐车".equals(text(order, "carType"))) {
					newWaybill(order, AT_SITE);
				} else {
					return fail("当前运单不能到达目的地");
				}
				return ok("已到达目的地", null);
			}
		}));
		routes.put("/executorOrder/zhuangLiaoDone", waybill(new WaybillRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject order, JsonObject waybill, int status) {
				if (status != AT_STATION && status != STANDBY) {
					return fail("该运单不在装料状态");
				}
				waybill.addProperty("wayBillStatusID", ON_ROAD);
				return ok("装料完成", null);
			}
		}));
		routes.put("/executorOrder/cancelWayBill", waybill(new WaybillRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject order, JsonObject waybill, int status) {
				JsonObject reason = dicItem(WAYBILL_CANCEL, r.get("cancelRemarkID"));
				if (!isActive(status)) {
					return fail("该运单不能取消");
				} else if (reason == null) {
					return fail("请选择取消原因");
				}
				waybill.addProperty("wayBillStatusID", WAYBILL_CANCELLED);
				waybill.add("cancelRemark", reason.get("item"));
				return ok("运单已取消", null);
			}
		}));
		routes.put("/executorOrder/submitSmall", waybill(new WaybillRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject order, JsonObject waybill, int status) {
				JsonObject type = dicItem(WAYBILL_TYPE, r.get("wayBillTypeID"));
				if (status != ON_ROAD && status != AT_SITE) {
					return fail("该运单不能提交小票");
				} else if (r.get("wayBillSmallNumber").isEmpty()) {
					return fail("请输入小票单号");
				} else if (r.get("wayBillPhoto").isEmpty()) {
					return fail("请上传小票");
				} else if (type == null) {
					return fail("运单类型不存在");
				}
				String[][] fields = { { "wayBillSmallNumber", "wayBillSmallNumber" }, { "fang_liang", "fangLiang" },
						{ "yun_ju", "yunJu" }, { "wayBillTimeOut", "wayBillTimeOut" }, { "tangShu", "tangShu" },
						{ "wayBillPhoto", "wayBillPhoto" }, { "note", "note" } };
				for (String[] field : fields) {
					waybill.addProperty(field[0], r.get(field[1]));
				}
				waybill.add("wayBillType", type.get("item"));
				waybill.addProperty("wayBillStatusID", TRIP_DONE);
				if ("true".equals(r.get("orderDone"))) {
					order.addProperty("orderStatus", DONE);
				}
				return ok("小票提交成功", null);
			}
		}));
	}

	interface OrderRoute {
		Object handle(StubServer.Request request, JsonObject order) throws Exception;
	}

	/** A route on one of the driver's own orders, named by the request field idField. */
	static StubServer.Route mine(final String idField, final OrderRoute route) {
		return Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) throws Exception {
				JsonObject order = StubServer.store.find("orders", "orderID", r.get(idField));
				if (order == null || !text(order, "driverID").equals(text(account, "driverID"))) {
					return fail("订单不存在");
				}
				return route.handle(r, order);
			}
		});
	}

	interface WaybillRoute {
		Object handle(StubServer.Request request, JsonObject order, JsonObject waybill, int status) throws Exception;
	}

	/** A route on one waybill (wayBillID) of the driver's order (achieveOrderID). */
	static StubServer.Route waybill(final WaybillRoute route) {
		return mine("achieveOrderID", new OrderRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject order) throws Exception {
				for (JsonObject waybill : waybills(order)) {
					if (text(waybill, "wayBillID").equals(r.get("wayBillID"))) {
						return route.handle(r, order, waybill, waybill.get("wayBillStatusID").getAsInt());
					}
				}
				return fail("运单不存在");
			}
		});
	}

	/** An order as the screens read it: its own and its station's fields, under each screen's names, with totals and buttons. */
	static JsonObject view(JsonObject order) {
		JsonObject row = order.deepCopy();
		JsonObject mix = StubServer.store.find("mixStations", "mixStationId", text(order, "mixStationId"));
		for (Map.Entry<String, JsonElement> field : mix.entrySet()) {
			row.add(field.getKey(), field.getValue());
		}
		String[] aliases = { "workWay", "work_way", "carFormat", "car_format", "baodi", "bao_di", "qiangDuDengji",
				"qiang_du_deng_ji", "jiaoZuBuWei", "jiao_zu_bu_wei", "car_type", "carType", "order_start_time",
				"orderStartTime", "order_end_time", "orderEndTime", "mixStationPhone", "mix_station_connect_phone" };
		for (int i = 0; i < aliases.length; i += 2) {
			row.add(aliases[i], order.get(aliases[i + 1]));
		}
		JsonObject driver = text(order, "driverID").isEmpty() ? null
				: StubServer.store.find("accounts", "driverID", text(order, "driverID"));
		row.addProperty("name", driver == null ? "" : text(driver, "roleName"));
		double fangLiang = 0;
		double distance = 0;
		int trips = 0;
		boolean active = false;
		for (JsonObject waybill : waybills(order)) {
			int status = waybill.get("wayBillStatusID").getAsInt();
			if (status == TRIP_DONE || status == FINISHED) {
				trips++;
				fangLiang += number(waybill, "fang_liang");
				distance += number(waybill, "yun_ju");
			}
			active |= isActive(status);
		}
		row.addProperty("totalFangLiang", fangLiang);
		row.addProperty("totalDistance", distance);
		row.addProperty("totalWayBills", trips);
		String status = text(order, "orderStatus");
		boolean running = TO_DO.equals(status) || DOING.equals(status);
		row.addProperty("cancelOrderBtn", (running || REVIEW.equals(status)) && !active);
		row.addProperty("completeBtn", DOING.equals(status) && !active && trips > 0);
		row.addProperty("gpsBtn", running);
		row.addProperty("mapBtn", running);
		row.addProperty("reachMixStationBtn", running && !active);
		return row;
	}

	static JsonObject waybillView(JsonObject waybill) {
		JsonObject row = waybill.deepCopy();
		int status = waybill.get("wayBillStatusID").getAsInt();
		row.add("wayBillStatus", dicItem(WAYBILL_STATUS, String.valueOf(status)).get("item"));
		row.addProperty("zhuangLiaoBtn", status == AT_STATION || status == STANDBY);
		row.addProperty("completeBtn", status == ON_ROAD || status == AT_SITE);
		row.addProperty("cancelBtn", isActive(status));
		row.addProperty("commentBtn", (status == TRIP_DONE || status == FINISHED)
				&& Comments.comment(text(waybill, "wayBillID"), text(waybill, "driverID")) == null);
		return row;
	}

	/** The order's waybills, newest first. */
	static List<JsonObject> waybills(JsonObject order) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		JsonArray all = StubServer.store.list("waybills");
		for (int i = all.size() - 1; i >= 0; i--) {
			if (text(all.get(i).getAsJsonObject(), "achieveOrderID").equals(text(order, "orderID"))) {
				list.add(all.get(i).getAsJsonObject());
			}
		}
		return list;
	}

	/** The waybill still under way, or null. */
	static JsonObject active(JsonObject order) {
		for (JsonObject waybill : waybills(order)) {
			if (isActive(waybill.get("wayBillStatusID").getAsInt())) {
				return waybill;
			}
		}
		return null;
	}

	static boolean isActive(int status) {
		return status == AT_STATION || status == STANDBY || status == ON_ROAD || status == AT_SITE;
	}

	/** A new trip of the order: a waybill for its car, bound for the order's site; the order is then under way. */
	static void newWaybill(JsonObject order, int status) {
		String id = Store.randomText("0123456789", 8);
		JsonObject waybill = new JsonObject();
		waybill.addProperty("wayBillID", id);
		waybill.addProperty("wayBillNumber", "YD" + id);
		waybill.add("achieveOrderID", order.get("orderID"));
		waybill.add("carId", order.get("carId"));
		waybill.add("driverID", order.get("driverID"));
		waybill.addProperty("wayBillStatusID", status);
		waybill.addProperty("siteAddress", text(order, "dst_area") + text(order, "dst_detail"));
		waybill.addProperty("wayBillExeTime", now());
		StubServer.store.list("waybills").add(waybill);
		order.addProperty("orderStatus", DOING);
	}

	static JsonObject dicItem(String itemID, String dicItemId) {
		for (JsonElement e : StubServer.store.list("dicItems")) {
			JsonObject item = e.getAsJsonObject();
			if (text(item, "itemID").equals(itemID) && text(item, "dicItemId").equals(dicItemId)) {
				return item;
			}
		}
		return null;
	}

	static String text(JsonObject object, String field) {
		return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
	}

	static double number(JsonObject object, String field) {
		try {
			return Double.parseDouble(text(object, field));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}
}
