/* Stand-in for the QQ SDK (not available here): QQ sign-in and share are not rebuilt, so every call
 * answers through its listener that QQ is not installed. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	private static final int ERROR_NOT_INSTALLED = -1;

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(ERROR_NOT_INSTALLED, "未安装QQ客户端", "QQ is not installed"));
	}

	/** No QQ session is ever opened here, so there is nothing to end. */
	public void logout(Context context) {
	}
}
