/*
 * Declares one method that returns an item's initial as a string.
 */
package com.obrazo.driver.contacts;

public interface Abbreviated {
	String getInitial();
}
