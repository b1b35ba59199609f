/* Stand-in for the AMap search SDK (not available here): the error its search calls throw. */
package com.amap.api.services.core;

public class AMapException extends Exception {

	public AMapException(String message) {
		super(message);
	}
}
