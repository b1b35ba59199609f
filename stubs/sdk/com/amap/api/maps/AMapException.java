/* Stand-in for the AMap maps SDK (not available here): the error its offline-map calls throw. */
package com.amap.api.maps;

public class AMapException extends Exception {

	public AMapException(String message) {
		super(message);
	}
}
