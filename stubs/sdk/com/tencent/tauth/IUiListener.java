/* Stand-in for the QQ SDK (not available here): the listener a QQ call answers through. */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
