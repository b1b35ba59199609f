/* Stub server: the call service (/app/…, /pc/…) and the /API/… service (see StubServer and ApiCipher). */
package com.obrazo.stub;

import static com.obrazo.stub.StubServer.fail;
import static com.obrazo.stub.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class CallService {
	private CallService() {
	}

	/** An /API/… route: the decoded request and the logged-in account (null when the request carried the fixed key). */
	interface ApiRoute {
		JsonObject handle(JsonObject request, JsonObject account) throws Exception;
	}

	static void register(Map<String, StubServer.Route> routes) {
		routes.put("/app/user/base/loginByPassword", new StubServer.Route() {
			@Override
			public Object handle(StubServer.Request r) {
				JsonObject account = StubServer.store.find("callAccounts", "phone", r.get("phone"));
				if (account == null || !account.get("password").getAsString().equals(r.get("password"))) {
					return fail("账号或密码错误");
				}
				String token = Store.newToken();
				StubServer.store.callTokens.put(token, r.get("phone"));
				JsonObject data = new JsonObject();
				data.addProperty("token", token);
				data.addProperty("phone", r.get("phone"));
				return ok("登录成功", data);
			}
		});
		routes.put("/pc/adver/getAdverPic", new StubServer.Route() {
			@Override
			public Object handle(StubServer.Request r) {
				return ok("查询成功", StubServer.store.data.get("ads"));
			}
		});
		routes.put("/app/user/base/sendSMSCode", new StubServer.Route() {
			@Override
			public Object handle(StubServer.Request r) {
				String phone = r.get("phone");
				boolean known = StubServer.store.find("callAccounts", "phone", phone) != null;
				if ("0".equals(r.get("type")) && known) {
					return fail("该手机号已注册");
				}
				if (!"0".equals(r.get("type")) && !known) {
					return fail("该手机号未注册");
				}
				StubServer.store.sendSmsCode(phone);
				return ok("验证码已发送", null);
			}
		});
		routes.put("/app/user/base/regist", new StubServer.Route() {
			@Override
			public Object handle(StubServer.Request r) {
				String phone = r.get("phone");
				if (!smsCodeMatches(r)) {
					return fail("验证码错误");
				}
				if (StubServer.store.find("callAccounts", "phone", phone) != null) {
					return fail("该手机号已注册");
				}
				JsonObject account = new JsonObject();
				account.addProperty("phone", phone);
				account.addProperty("password", r.get("password"));
				account.addProperty("balance", "0.00");
				account.addProperty("point", "0");
				account.addProperty("isGetted", "false");
				StubServer.store.list("callAccounts").add(account);
				return ok("注册成功", null);
			}
		});
		routes.put("/app/user/base/findPassword", new StubServer.Route() {
			@Override
			public Object handle(StubServer.Request r) {
				JsonObject account = StubServer.store.find("callAccounts", "phone", r.get("phone"));
				if (account == null || !smsCodeMatches(r)) {
					return fail("验证码错误");
				}
				account.addProperty("password", r.get("newPassword"));
				return ok("密码已重置", null);
			}
		});
		routes.put("/app/user/modifyPassword", callAuthed(new CallRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				if (!account.get("password").getAsString().equals(r.get("oldPassword"))) {
					return fail("原密码错误");
				}
				account.addProperty("password", r.get("newPassword"));
				return ok("密码修改成功", null);
			}
		}));
		routes.put("/app/user/getMyInfo", callAuthed(new CallRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				int unread = 0;
				for (JsonObject message : messages(account)) {
					unread += message.get("read").getAsBoolean() ? 0 : 1;
				}
				JsonObject data = new JsonObject();
				data.add("isGetted", account.get("isGetted"));
				data.add("balance", account.get("balance"));
				data.add("point", account.get("point"));
				data.addProperty("msgCount", unread);
				return ok("查询成功", data);
			}
		}));
		routes.put("/app/ipcall/balance", callAuthed(new CallRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonObject data = new JsonObject();
				data.add("balance", account.get("balance"));
				return ok("查询成功", data);
			}
		}));
		routes.put("/app/user/getMessageList", callAuthed(new CallRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				List<JsonObject> all = messages(account);
				Collections.sort(all, new Comparator<JsonObject>() {
					@Override
					public int compare(JsonObject a, JsonObject b) {
						return Long.compare(b.get("msgCreatetime").getAsLong(), a.get("msgCreatetime").getAsLong());
					}
				});
				int size = Integer.parseInt(r.get("pageSize"));
				int from = (Integer.parseInt(r.get("pageNum")) - 1) * size;
				JsonArray page = new JsonArray();
				for (int i = from; i < Math.min(from + size, all.size()); i++) {
					page.add(all.get(i));
				}
				return ok("查询成功", page);
			}
		}));
		routes.put("/app/user/readMessage", callAuthed(new CallRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				for (JsonObject message : messages(account)) {
					message.addProperty("read", true);
				}
				return ok("已读", null);
			}
		}));
		routes.put("/app/ipcall/dial", callAuthed(new CallRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				BigDecimal price = StubServer.store.data.get("callPrice").getAsBigDecimal();
				if (account.get("balance").getAsBigDecimal().compareTo(price) < 0) {
					return fail("余额不足，请充值");
				}
				addBalance(account, price.negate());
				JsonObject call = new JsonObject();
				call.add("phone", account.get("phone"));
				call.addProperty("callee", r.get("callee"));
				call.addProperty("time", System.currentTimeMillis());
				StubServer.store.list("calls").add(call);
				return ok("呼叫成功，请注意接听", null);
			}
		}));
		routes.put("/app/ipcall/recharge", callAuthed(new CallRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonObject card = StubServer.store.find("rechargeCards", "cardPwd", r.get("cardPwd"));
				if (card == null) {
					return fail("充值卡密码错误");
				}
				if (card.get("used").getAsBoolean()) {
					return fail("该充值卡已使用");
				}
				card.addProperty("used", true);
				addBalance(account, card.get("money").getAsBigDecimal());
				return ok("充值成功", null);
			}
		}));
		routes.put("/pc/PointController/findPointSettingApp", new StubServer.Route() {
			@Override
			public Object handle(StubServer.Request r) {
				return ok("查询成功", StubServer.store.list("exchangeOptions"));
			}
		});
		routes.put("/pc/PointController/moneyExchange", callAuthed(new CallRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonObject option = StubServer.store.find("exchangeOptions", "id", r.get("pointSettingId"));
				if (option == null) {
					return fail("兑换项不存在");
				}
				int points = account.get("point").getAsInt() - option.get("pointNum").getAsInt();
				if (points < 0) {
					return fail("积分不足");
				}
				account.addProperty("point", String.valueOf(points));
				addBalance(account, option.get("denomination").getAsBigDecimal());
				return ok("兑换成功", null);
			}
		}));
		routes.put("/pc/recom/getRecommend", new StubServer.Route() {
			@Override
			public Object handle(StubServer.Request r) {
				// this reply carries its content under "obj"
				JsonObject reply = ok("查询成功", null);
				reply.add("obj", StubServer.store.data.get("recommend"));
				return reply;
			}
		});
		routes.put("/common/uploadFile", Backend.upload());
	}

	/** A call-service route that needs a known call token (field "token"). */
	interface CallRoute {
		Object handle(StubServer.Request request, JsonObject account) throws Exception;
	}

	static StubServer.Route callAuthed(final CallRoute route) {
		return new StubServer.Route() {
			@Override
			public Object handle(StubServer.Request r) throws Exception {
				String phone = StubServer.store.callTokens.get(r.get("token"));
				if (phone == null) {
					return fail("请先登录网络电话");
				}
				return route.handle(r, StubServer.store.find("callAccounts", "phone", phone));
			}
		};
	}

	/** The SMS code in the request is the one last sent to its phone; a code serves once. */
	static boolean smsCodeMatches(StubServer.Request r) {
		String code = StubServer.store.smsCodes.get(r.get("phone"));
		if (code == null || !code.equals(r.get("smsCode"))) {
			return false;
		}
		StubServer.store.smsCodes.remove(r.get("phone"));
		return true;
	}

	static List<JsonObject> messages(JsonObject account) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : StubServer.store.list("callMessages")) {
			if (e.getAsJsonObject().get("phone").equals(account.get("phone"))) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	static void addBalance(JsonObject account, BigDecimal amount) {
		account.addProperty("balance", account.get("balance").getAsBigDecimal().add(amount).setScale(2).toPlainString());
	}

	/** The driver backend's route for the recharge records (OldRecharge sends it as type 1). */
	static void registerBackend(Map<String, StubServer.Route> routes) {
		routes.put("/checkInfo/checkInfos", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonArray rows = new JsonArray();
				for (JsonElement e : StubServer.store.list("rechargeRecords")) {
					String time = e.getAsJsonObject().get("time").getAsString();
					if (e.getAsJsonObject().get("carOwnerID").getAsString().equals(r.get("carOwnerID"))
							&& time.compareTo(r.get("beginTime")) >= 0 && time.compareTo(r.get("endTime")) <= 0) {
						rows.add(e);
					}
				}
				JsonObject data = new JsonObject();
				data.add("cars", Backend.page(rows, r));
				return ok("查询成功", data);
			}
		}));
	}

	/** Wraps an /API/… route in the Ciphertext framing; a request no key opens gets Type "Error". */
	static StubServer.Route api(final ApiRoute route) {
		return new StubServer.Route() {
			@Override
			public Object handle(StubServer.Request r) throws Exception {
				JsonObject reply;
				try {
					ApiCipher.Decoded request = ApiCipher.decode(r.get("Ciphertext"));
					reply = route.handle(request.json, request.account);
				} catch (IllegalArgumentException e) {
					reply = apiReply("Error", e.getMessage(), null);
				}
				return ApiCipher.encode(reply);
			}
		};
	}

	static JsonObject apiReply(String type, String msg, JsonElement data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("Type", type);
		reply.addProperty("msg", msg);
		if (data != null) {
			reply.add("Data", data);
		}
		return reply;
	}

}
