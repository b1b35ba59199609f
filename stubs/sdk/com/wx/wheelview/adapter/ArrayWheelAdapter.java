/* Stand-in for the wheelview library (not available here): holds the wheel's items and gives the
 * text each one shows. */
package com.wx.wheelview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> {
	private List<T> data = new ArrayList<>();

	public ArrayWheelAdapter(Context context) {
	}

	/** Keeps a copy, so the caller may go on changing its list. */
	public void setData(List<T> data) {
		this.data = new ArrayList<>(data);
	}

	public int getCount() {
		return data.size();
	}

	public T getItem(int position) {
		return data.get(position);
	}

	public String getItemText(int position) {
		return String.valueOf(data.get(position));
	}
}
