/*
 * Shows each string of an array as one dial-pad key, in array order.
 */
package com.obrazo.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrazo.driver.R;

/**
 * Dial pad keys, shown in the order of the given array.
 */
public class DialAdapter extends BaseAdapter {
	private Context context;
	private String[] datalist;

	public DialAdapter(Context context, String[] datalist) {
		this.context = context;
		this.datalist = datalist;
	}

	@Override
	public int getCount() {
		return datalist.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the key text itself, so a click handler can read the pressed label with getItem.
		return datalist[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so the text is always
		// set on a fresh view.
		View v = LayoutInflater.from(context).inflate(R.layout.i_dial, null);
		TextView iDial_text = (TextView) v.findViewById(R.id.iDial_text);
		iDial_text.setText(datalist[position]);
		return v;
	}
}
