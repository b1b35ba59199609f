/* Stub server: binding a driver to a car by its QR code (the car's id) and releasing it (see StubServer).
 * A car is held by the account whose carID is its id; login hands that car back. */
package com.obrazo.stub;

import static com.obrazo.stub.StubServer.fail;
import static com.obrazo.stub.StubServer.ok;

import com.google.gson.JsonObject;

import java.util.Map;

final class Cars {
	private Cars() {
	}

	static void register(Map<String, StubServer.Route> routes) {
		routes.put("/checkInfo/check", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonObject car = StubServer.store.find("cars", "carID", r.get("carID"));
				if (car == null) {
					return fail("该二维码不是车辆二维码");
				}
				JsonObject holder = StubServer.store.find("accounts", "carID", r.get("carID"));
				if (holder != null && holder != account) {
					return fail("该车辆已被其他司机绑定");
				}
				account.add("carID", car.get("carID"));
				account.add("carNumber", car.get("carNumber"));
				JsonObject data = new JsonObject();
				data.add("carID", car.get("carID"));
				data.add("carNumber", car.get("carNumber"));
				return ok("签到成功", data);
			}
		}));
		routes.put("/checkInfo/unCheck", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				if (account.get("carID").getAsString().isEmpty() || !account.get("carID").getAsString().equals(r.get("carID"))) {
					return fail("您已经解绑过");
				}
				account.addProperty("carID", "");
				account.addProperty("carNumber", "");
				return ok("解除绑定成功", null);
			}
		}));
	}
}
