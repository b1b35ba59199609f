package com.obrazo.driver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obrazo.driver.activity.Welcome;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): with the stub server running (surefire starts it),
 * launches the app at Welcome under Robolectric, lets it route by itself and prints the screen it lands on
 * with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Screens.pointAtStubServer();
		Activity screen = Robolectric.buildActivity(Welcome.class).setup().get();
		for (int step = 0; step < 10; step++) {
			Screens.idle(4000);
			// the screen on top is the last one started
			Intent next = null;
			for (Intent started = Screens.nextStarted(); started != null; started = Screens.nextStarted()) {
				next = started;
			}
			if (next == null) {
				break;
			}
			System.out.println("[start] " + screen.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
			screen = Screens.open(next);
		}
		System.out.println("[start] the app shows " + screen.getClass().getName());
		View root = screen.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File png = new File("target/start.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(png);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("[start] a picture of the screen: " + png);
		for (String text : Screens.visibleTexts(screen)) {
			System.out.println("[start]   " + text);
		}
	}
}
