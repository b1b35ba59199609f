/* Stub server: the call service (/app/…, /pc/…) and the /API/… service (see StubServer and ApiCipher). */
package com.obrazo.stub;

import static com.obrazo.stub.StubServer.fail;
import static com.obrazo.stub.StubServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
		routes.put("/common/uploadFile", Backend.upload());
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
