package com.obrazo.driver.service;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {
	/** PNG bytes of the bitmap, e.g. for a share thumbnail; needRecycle frees the bitmap afterwards. */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}
}
