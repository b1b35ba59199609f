/*
 * Holds the JPush message permission name as a string constant in a nested class.
 */
package com.obrazo.driver;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.obrazo.driver.permission.JPUSH_MESSAGE";
	}
}
