/*
 * Stub server: the driver's profile and settings (see StubServer): the head photo, the driver's cars, the profile
 * under review (/carOwner/…), the app's latest version (/API/Version/…) and the APK that version points to.
 */
package com.obrazo.stub;

import static com.obrazo.stub.StubServer.fail;
import static com.obrazo.stub.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Profile {
	/** Dictionaries.status[0] in the app: the profile waits for review. */
	static final int STATUS_PENDING = 1014098112;
	/** Where the update's package is served (the DownloadUrl in seed.json, relative to the backend). */
	static final String APK = "/files/driver.apk";

	private Profile() {
	}

	static void register(Map<String, StubServer.Route> backendRoutes, Map<String, StubServer.Route> callRoutes) {
		backendRoutes.put("/myInfo/updatePhoto", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				if (!account.get("id").getAsString().equals(r.get("roleID"))) {
					return fail("只能修改自己的头像");
				}
				account.addProperty("rolePhoto", r.get("photo"));
				return ok("头像修改成功", null);
			}
		}));
		backendRoutes.put("/myInfo/mycars", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonObject driver = StubServer.store.find("accounts", "driverID", r.get("driverID"));
				JsonArray rows = new JsonArray();
				for (JsonElement e : StubServer.store.list("driverCars")) {
					JsonObject owned = e.getAsJsonObject();
					if (driver == null || !owned.get("driverID").getAsString().equals(r.get("driverID"))) {
						continue;
					}
					String carID = owned.get("carID").getAsString();
					JsonObject car = StubServer.store.find("cars", "carID", carID);
					JsonObject row = new JsonObject();
					row.add("carNumber", car.get("carNumber"));
					row.add("carType", car.get("carType"));
					row.add("carFormat", owned.get("carFormat"));
					row.add("chuKouYaLi", owned.get("chuKouYaLi"));
					row.addProperty("defaultCar", carID.equals(driver.get("carID").getAsString()));
					rows.add(row);
				}
				return ok("查询成功", rows);
			}
		}));
		backendRoutes.put("/carOwner/driverInfo", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonObject driver = StubServer.store.find("driverInfo", "id", r.get("driverID"));
				if (driver == null) {
					return fail("没有该司机的资料");
				}
				JsonObject data = new JsonObject();
				data.add("driver", driver.deepCopy());
				return ok("查询成功", data);
			}
		}));
		backendRoutes.put("/carOwner/changeDriverInfo", Backend.authed(new Backend.AccountRoute() {
			@Override
			public Object handle(StubServer.Request r, JsonObject account) {
				JsonObject driver = StubServer.store.find("driverInfo", "id", r.get("id"));
				if (driver == null || !account.get("id").getAsString().equals(r.get("id"))) {
					return fail("只能修改自己的资料");
				}
				for (Map.Entry<String, JsonElement> field : r.json.entrySet()) {
					driver.add(field.getKey(), field.getValue());
				}
				// a changed profile goes back to review
				driver.addProperty("driverReviewStatusID", STATUS_PENDING);
				driver.addProperty("driverReviewRefused", "");
				return ok("提交成功，请等待审核", null);
			}
		}));
		callRoutes.put("/API/Version/GetLastVersionUpdateLog", CallService.api(new CallService.ApiRoute() {
			@Override
			public JsonObject handle(JsonObject request, JsonObject account) {
				JsonObject version = StubServer.store.find("appVersions", "Id", request.get("Id").getAsString());
				if (version == null) {
					return CallService.apiReply("Error", "没有该应用的版本", null);
				}
				return CallService.apiReply("Success", "查询成功", version);
			}
		}));
		backendRoutes.put(APK, new StubServer.Route() {
			@Override
			public Object handle(StubServer.Request r) throws Exception {
				JsonObject version = StubServer.store.find("appVersions", "DownloadUrl", r.path);
				return version == null ? fail("没有该文件") : apk(version.get("VersionNum").getAsString());
			}
		});
	}

	/** The update's package: a small zip (what an APK is) naming its version; it is built here, not stored. */
	static byte[] apk(String versionNum) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.setLevel(0);
		// Unlike a real APK, whose AndroidManifest.xml is compiled binary XML and which must carry
		// a signature to install, this zip holds only a plain-text manifest, so the app's
		// installer cannot install it.
		zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
		StringBuilder manifest = new StringBuilder("<manifest package=\"com.obrazo.driver\" android:versionCode=\"" + versionNum + "\">\n");
		for (int i = 0; i < 100; i++) {
			manifest.append("<!-- stand-in for the app's package, built by the stub server -->\n");
		}
		zip.write(manifest.append("</manifest>\n").toString().getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}
}
