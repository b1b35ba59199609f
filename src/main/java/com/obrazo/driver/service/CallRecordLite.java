package com.obrazo.driver.service;

import org.litepal.crud.DataSupport;

/**
 * One call record kept in LitePal: date is "yyyy-MM-dd HH:mm:ss", type is the call log type (1 in,
 * 2 out, other missed), time the duration text, and delete hides the row from the list.
 */
public class CallRecordLite extends DataSupport {
	private String name;
	private String number;
	private String date;
	private String time;
	private int type;
	private boolean delete;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}
}
