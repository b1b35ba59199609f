/* Stub server: starts it for a test run (registered with surefire in pom.xml), outside Robolectric's sandbox. */
package com.obrazo.stub;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class StubServerListener extends RunListener {
	@Override
	public void testRunStarted(Description description) throws Exception {
		StubServer.start();
	}

	@Override
	public void testRunFinished(Result result) {
		StubServer.stop();
	}
}
