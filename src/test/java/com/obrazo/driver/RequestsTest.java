/*
 * Sends requests through Utils.sendPost and OkHttp.doUpload to the stub server and reads the
 * results from the Handler messages they post. In each message, what is OkHttp.SUCCESS or
 * OkHttp.ERROR and obj holds the reply; askPosition also checks that arg1 is the 1 it passed.
 * Replies are copied into a list by a main-looper handler and awaitReply takes them oldest first,
 * so each request is awaited before the next one is sent. The first test covers the /API/ framing
 * without a login, with the login token, with Tag 99, and with an unknown token; the second
 * uploads a file and reads it back.
 */
package com.obrazo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own request paths against the stub server: the /API/ framing both ways, and uploads. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
	private final List<Message> replies = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Copies the message, because the looper recycles the original once handleMessage
			// returns.
			replies.add(Message.obtain(msg));
		}
	};

	@Before
	public void pointAtTheStubServer() {
		Stub.reset();
		Screens.pointAtStubServer();
	}

	private Message awaitReply() throws Exception {
		// Waits until at least one reply is queued, then removes the oldest.
		Stub.await("the reply", () -> !replies.isEmpty());
		return replies.remove(0);
	}

	private JSONObject askPosition(int tag) throws Exception {
		JSONObject request = new JSONObject().put("Token", Utils.getData("Token")).put("Operator", Utils.getData("UserId")).put("Id", "渝A12345");
		// The last two arguments are the code that returns as arg1 (1 here) and the Tag.
		Utils.sendPost(RuntimeEnvironment.getApplication(), "查询", handler, "/API/Gps/GetGpsLocationByVehicleLicense?", request, 1, tag);
		Message reply = awaitReply();
		assertEquals(OkHttp.SUCCESS, reply.what);
		assertEquals(1, reply.arg1);
		// On success obj is a JSONObject, and its Data object is what the tests compare.
		return ((JSONObject) reply.obj).getJSONObject("Data");
	}

	@Test
	public void apiRequestsAreFramedWithTheFixedKeyOrTheLoginToken() throws Exception {
		// no login: the fixed key travels in the frame
		assertEquals("渝A12345", askPosition(0).getString("VehicleLicense"));

		AccountTest.login(AccountTest.DRIVER, AccountTest.PASSWORD, false);
		// Login stores the seeded driver's id, which askPosition then sends as Operator.
		assertEquals("100000000000000001", Utils.getData("UserId"));
		// logged in: the frame names the user and the token is the key; Tag 99 still uses the fixed key
		assertEquals("张师傅", askPosition(0).getString("Driver"));
		assertEquals("渝A12345", askPosition(99).getString("VehicleLicense"));

		// a token the server doesn't know can't open the request
		Utils.setData("Token", "0123456789abcdef0123456789abcdef");
		// Unlike askPosition, this body carries only Id, and it is refused with OkHttp.ERROR and a
		// Type of "Error".
		Utils.sendPost(RuntimeEnvironment.getApplication(), "查询", handler, "/API/Gps/GetGpsLocationByVehicleLicense?", new JSONObject().put("Id", "渝A12345"), 1, 0);
		Message refused = awaitReply();
		assertEquals(OkHttp.ERROR, refused.what);
		assertEquals("Error", ((JSONObject) refused.obj).getString("Type"));
	}

	@Test
	public void anUploadIsKeptAndServed() throws Exception {
		AccountTest.login(AccountTest.DRIVER, AccountTest.PASSWORD, false);
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { 1, 2, 3, 4, 5 });
		out.close();
		OkHttp.doUpload(RuntimeEnvironment.getApplication(), "上传", handler, "/common/uploadFile?", photo, 2, 0);
		Message reply = awaitReply();
		assertEquals(OkHttp.SUCCESS, reply.what);
		// The upload reply's obj is parsed from its text, and its data.url is a path that the
		// server serves.
		String url = new JSONObject(reply.obj.toString()).getJSONObject("data").getString("url");
		assertTrue(url.endsWith("head.png"));
		// The server's path is appended to OkHttp.getUrl(0) with a slash to fetch the stored copy.
		InputStream in = new URL(OkHttp.getUrl(0) + "/" + url).openStream();
		byte[] back = new byte[16];
		// The 16-byte buffer is larger than the file, so a single read returns all five bytes;
		// back[4] must then be the 5 that was written.
		assertEquals(5, in.read(back));
		in.close();
		assertEquals(5, back[4]);
	}
}
