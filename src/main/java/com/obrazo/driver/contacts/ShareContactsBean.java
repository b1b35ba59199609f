package com.obrazo.driver.contacts;

/**
 * A phone contact: name, number and the index letter of the name.
 */
public class ShareContactsBean implements Abbreviated {
	private String name;
	private String phone;
	private String initial;

	public ShareContactsBean(String name, String phone) {
		this.name = name;
		this.phone = phone;
		// 英文名取首字母，其余（含中文）归入 #
		char c = name.length() > 0 ? Character.toUpperCase(name.charAt(0)) : '#';
		initial = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	@Override
	public String getInitial() {
		return initial;
	}
}
