/* Stub server: the map web geocoder (/v3/geocode/geo, on the backend port; pref geoConfig) and the /API/Gps/… service,
 * which answers from the GPS reports the app sent over gRPC (Store.gpsReports). */
package com.obrazo.stub;

import static com.obrazo.stub.CallService.api;
import static com.obrazo.stub.CallService.apiReply;

import com.dratara.pb.GpsData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Serves the geocoder and the GPS API routes straight from the in-memory store. Positions and
 * tracks are built from the stored GPS reports, filtered by car number and time, and drivers come
 * from the seeded accounts, so no real map or GPS provider is asked.
 */
final class Maps {
	private Maps() {
	}

	/** The GPS tab's car states (Dictionaries.gpsCarYunXingStatus): moving, stopped. */
	private static final int MOVING = 10440001, STOPPED = 10440002;

	static void register(Map<String, StubServer.Route> backendRoutes, Map<String, StubServer.Route> callRoutes) {
		backendRoutes.put("/v3/geocode/geo", new StubServer.Route() {
			@Override
			public Object handle(StubServer.Request r) {
				// an address matches a known one when either holds the other
				String address = r.get("address").replace(" ", "");
				JsonArray geocodes = new JsonArray();
				// Unlike a real geocoder, no address is resolved here. The reply lists only the
				// seeded geocodes whose formatted address contains the query, or is contained by
				// it, after spaces are removed. An unseeded address gives count 0, and so does an
				// empty query.
				for (JsonElement e : StubServer.store.list("geocodes")) {
					String known = e.getAsJsonObject().get("formatted_address").getAsString();
					if (!address.isEmpty() && (known.contains(address) || address.contains(known))) {
						geocodes.add(e);
					}
				}
				JsonObject reply = new JsonObject();
				reply.addProperty("status", "1");
				reply.addProperty("info", "OK");
				reply.addProperty("count", String.valueOf(geocodes.size()));
				reply.add("geocodes", geocodes);
				return reply;
			}
		});
		callRoutes.put("/API/Gps/GetGpsLocationByVehicleLicense", api(new CallService.ApiRoute() {
			@Override
			public JsonObject handle(JsonObject request, JsonObject account) {
				return apiReply("Success", "查询成功", position(request.get("Id").getAsString(), false));
			}
		}));
		callRoutes.put("/API/Gps/GetFullGpsInfoByVehicleLicense", api(new CallService.ApiRoute() {
			@Override
			public JsonObject handle(JsonObject request, JsonObject account) {
				return apiReply("Success", "查询成功", position(request.get("Id").getAsString(), false));
			}
		}));
		callRoutes.put("/API/Gps/GetAllGpsLocationByOrderId", api(new CallService.ApiRoute() {
			@Override
			public JsonObject handle(JsonObject request, JsonObject account) {
				return byOrder(request.get("Id").getAsString());
			}
		}));
		callRoutes.put("/API/Gps/GetFullGpsInfoByOrderId", api(new CallService.ApiRoute() {
			@Override
			public JsonObject handle(JsonObject request, JsonObject account) {
				return byOrder(request.get("Id").getAsString());
			}
		}));
		callRoutes.put("/API/Vehicle/GetVehicleEquipmentId", api(new CallService.ApiRoute() {
			@Override
			public JsonObject handle(JsonObject request, JsonObject account) {
				List<GpsData> reports = StubServer.store.reports(request.get("Id").getAsString(), 0, Long.MAX_VALUE);
				String id = reports.isEmpty() ? "" : reports.get(reports.size() - 1).getMobileId();
				return apiReply("Success", "查询成功", new JsonPrimitive(id));
			}
		}));
		callRoutes.put("/API/Gps/GetGpsTrackByTimeSpan", api(new CallService.ApiRoute() {
			@Override
			public JsonObject handle(JsonObject request, JsonObject account) throws Exception {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				long from = format.parse(request.get("FromDate").getAsString()).getTime();
				long to = format.parse(request.get("ToDate").getAsString()).getTime();
				JsonArray data = new JsonArray();
				data.add(track(request.get("Id").getAsString(), from, to));
				return apiReply("Success", "查询成功", data);
			}
		}));
		callRoutes.put("/API/Gps/GetGpsTrackByShippingOrder", api(new CallService.ApiRoute() {
			@Override
			public JsonObject handle(JsonObject request, JsonObject account) {
				// the waybill (by the number OrderNext shows as 运单号) and its car, over the whole time of the car's reports
				JsonObject waybill = StubServer.store.find("waybills", "wayBillNumber", request.get("Id").getAsString());
				JsonObject car = waybill == null ? null : StubServer.store.find("cars", "carID", waybill.get("carId").getAsString());
				if (car == null) {
					return apiReply("Error", "运单不存在", null);
				}
				JsonArray data = new JsonArray();
				data.add(track(car.get("carNumber").getAsString(), 0, Long.MAX_VALUE));
				return apiReply("Success", "查询成功", data);
			}
		}));
	}

	/** The last positions of the cars whose drivers took the order, found by its id or by its number. */
	private static JsonObject byOrder(String orderId) {
		JsonObject order = StubServer.store.find("orders", "orderID", orderId);
		if (order == null) {
			order = StubServer.store.find("orders", "tradeNumber", orderId);
		}
		if (order == null) {
			return apiReply("Error", "订单不存在", null);
		}
		JsonArray data = new JsonArray();
		for (JsonElement e : StubServer.store.list("accounts")) {
			JsonObject driver = e.getAsJsonObject();
			String driverId = driver.get("driverID").getAsString();
			if (!driverId.isEmpty() && driverId.equals(order.get("driverID").getAsString())) {
				data.add(position(driver.get("carNumber").getAsString(), false));
			}
		}
		return apiReply("Success", "查询成功", data);
	}

	private static JsonObject track(String carNumber, long from, long to) {
		JsonObject item = position(carNumber, true);
		JsonArray points = new JsonArray();
		for (GpsData report : StubServer.store.reports(carNumber, from, to)) {
			points.add(point(report));
		}
		item.add("PositionElements", points);
		item.addProperty("HasGpsLocation", points.size() > 0);
		return item;
	}

	/** A car, its driver and (unless a track follows) its last reported position, as the GPS tab reads it. */
	static JsonObject position(String carNumber, boolean noPoint) {
		JsonObject item = new JsonObject();
		item.addProperty("VehicleLicense", carNumber);
		item.addProperty("HasGpsLocation", false);
		item.add("PositionElements", new JsonArray());
		for (JsonElement e : StubServer.store.list("accounts")) {
			JsonObject driver = e.getAsJsonObject();
			if (carNumber.equals(driver.get("carNumber").getAsString())) {
				item.add("Driver", driver.get("roleName"));
				item.add("Phone", driver.get("phone"));
			}
		}
		List<GpsData> reports = StubServer.store.reports(carNumber, 0, Long.MAX_VALUE);
		if (reports.isEmpty() || noPoint) {
			return item;
		}
		GpsData last = reports.get(reports.size() - 1);
		int status = speed(last) > 0 ? MOVING : STOPPED;
		item.addProperty("HasGpsLocation", true);
		item.addProperty("EquipmentNumber", last.getMobileId());
		item.addProperty("VehicelStatusId", status);
		item.addProperty("VehicelStatus", status == MOVING ? "运行中" : "停车");
		item.addProperty("PositioningTime", time(last.getTime()));
		item.getAsJsonArray("PositionElements").add(point(last));
		return item;
	}

	private static JsonObject point(GpsData report) {
		JsonObject point = new JsonObject();
		point.addProperty("Longitude", report.getLongitude());
		point.addProperty("Latitude", report.getLatitude());
		point.addProperty("PositioningTime", time(report.getTime()));
		point.addProperty("Speed", speed(report));
		point.addProperty("direction", report.getAngle());
		return point;
	}

	private static double speed(GpsData report) {
		try {
			return Double.parseDouble(report.getSpeed());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}
}
