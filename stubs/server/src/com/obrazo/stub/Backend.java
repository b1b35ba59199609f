/* Stub server: the driver backend's endpoints (see StubServer). Replies {code, msg, data}; code 103 = login lapsed. */
package com.obrazo.stub;

import static com.obrazo.stub.StubServer.fail;
import static com.obrazo.stub.StubServer.ok;
import static com.obrazo.stub.StubServer.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Backend {
	private Backend() {
	}

	/** Wraps a route that needs a known login token (header "token"). */
	static StubServer.Route authed(final AccountRoute route) {
		return new StubServer.Route() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JsonObject account = StubServer.store.account(request.header("token"));
				if (account == null) {
					return reply(103, "登录信息失效，请重新登录", null);
				}
				return route.handle(request, account);
			}
		};
	}

	interface AccountRoute {
		Object handle(StubServer.Request request, JsonObject account) throws Exception;
	}

	static void register(Map<String, StubServer.Route> routes) {
		routes.put("/user/login", new StubServer.Route() {
			@Override
			public Object handle(StubServer.Request r) {
				JsonObject account = StubServer.store.find("accounts", "phone", r.get("phone"));
				if (account == null || !account.get("password").getAsString().equals(r.get("password"))) {
					return fail("手机号或密码错误");
				}
				String token = Store.newToken();
				StubServer.store.tokens.put(token, r.get("phone"));
				JsonObject role = new JsonObject();
				for (String field : new String[] { "id", "roleID", "roleType", "roleName", "rolePhoto", "complate",
						"driverID", "carOwnerID", "carNumber", "carID" }) {
					role.add(field, account.get(field));
				}
				role.addProperty("token", token);
				role.addProperty("tokenExpiredSeconds", 7 * 24 * 3600);
				JsonObject data = new JsonObject();
				data.add("role", role);
				return ok("登录成功", data);
			}
		});
		routes.put("/user/smsCode", new StubServer.Route() {
			@Override
			public Object handle(StubServer.Request r) {
				String phone = r.get("phone");
				if (StubServer.store.find("accounts", "phone", phone) == null) {
					return fail("该手机号未注册");
				}
				StubServer.store.sendSmsCode(phone);
				return ok("验证码已发送", null);
			}
		});
		routes.put("/user/forgotPassword", new StubServer.Route() {
			@Override
			public Object handle(StubServer.Request r) {
				String phone = r.get("phone");
				String code = StubServer.store.smsCodes.get(phone);
				if (code == null || !code.equals(r.get("smsCode"))) {
					return fail("验证码错误");
				}
				if (!r.get("newPassword").equals(r.get("surePassword"))) {
					return fail("两次输入的密码不一致");
				}
				StubServer.store.smsCodes.remove(phone);
				StubServer.store.find("accounts", "phone", phone).addProperty("password", r.get("newPassword"));
				return ok("密码修改成功", null);
			}
		});
		routes.put("/waitOrder/order/waitOrderList", authed(new AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				boolean mine = "2".equals(r.get("search"));
				String station = r.get("mixStationName");
				String from = r.get("orderStartTime");
				String to = r.get("orderEndTime");
				JsonArray orders = new JsonArray();
				for (JsonElement e : StubServer.store.list("orders")) {
					JsonObject order = e.getAsJsonObject();
					String start = order.get("orderStartTime").getAsString();
					boolean grabbed = account.get("driverID").getAsString().equals(order.get("driverID").getAsString());
					JsonObject mix = StubServer.store.find("mixStations", "mixStationId", order.get("mixStationId").getAsString());
					// an order someone else took is no longer open
					if (mine != grabbed || (!mine && !order.get("driverID").getAsString().isEmpty())
							|| (!from.isEmpty() && start.compareTo(from) < 0) || (!to.isEmpty() && start.compareTo(to) > 0)
							|| !mix.get("mixStationName").getAsString().contains(station)) {
						continue;
					}
					JsonObject row = order.deepCopy();
					for (Map.Entry<String, JsonElement> field : mix.entrySet()) {
						row.add(field.getKey(), field.getValue());
					}
					row.addProperty("qiangDanBtn", !grabbed && Integer.parseInt(order.get("lastCars").getAsString()) > 0);
					orders.add(row);
				}
				JsonObject data = new JsonObject();
				data.add("orders", page(orders, r));
				return ok("查询成功", data);
			}
		}));
		routes.put("/myInfo/driver", authed(new AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonObject data = new JsonObject();
				for (String field : new String[] { "carType", "score", "fangLiang", "yunJun" }) {
					data.add(field, account.get(field));
				}
				return ok("查询成功", data);
			}
		}));
		routes.put("/common/uploadFile", upload());
	}

	/** The rows of one page (pageIndex from 1, pageSize). */
	static JsonArray page(JsonArray rows, StubServer.Request r) {
		int size = Integer.parseInt(r.get("pageSize"));
		int from = (Integer.parseInt(r.get("pageIndex")) - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = from; i < Math.min(from + size, rows.size()); i++) {
			page.add(rows.get(i));
		}
		return page;
	}

	/** Multipart upload, part "file": the file is kept and served under /files/. */
	static StubServer.Route upload() {
		return authed(new AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				Multipart.Part part = Multipart.parse(r.header("Content-Type"), r.body).get("file");
				if (part == null) {
					return fail("没有上传文件");
				}
				String path = "files/" + Store.newToken() + "_" + part.filename;
				StubServer.store.files.put("/" + path, part.content);
				JsonObject data = new JsonObject();
				data.addProperty("url", path);
				return ok("上传成功", data);
			}
		});
	}
}
