/*
 * Turns a JSON array of recharge records into list rows of phone, time and amount, inflating a
 * fresh row on each getView call. Count and items come straight from the caller's array, so it
 * must notify the adapter after changing it.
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Recharge history rows: phone, time and amount.
 */
public class OldRechargeAdapter extends BaseAdapter {
	private Context context;
	private JSONArray datalist;

	public OldRechargeAdapter(Context context, JSONArray datalist) {
		this.context = context;
		this.datalist = datalist;
	}

	@Override
	public int getCount() {
		return datalist.length();
	}

	@Override
	public Object getItem(int position) {
		return datalist.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = new ViewHolder();
		// Inflated without a parent, so the row layout's root layout_ params are dropped and the
		// list applies its own.
		View v = LayoutInflater.from(context).inflate(R.layout.i_old_recharge, null);
		mHolder.iOldRecharge_phone = (TextView) v.findViewById(R.id.iOldRecharge_phone);
		mHolder.iOldRecharge_time = (TextView) v.findViewById(R.id.iOldRecharge_time);
		mHolder.iOldRecharge_money = (TextView) v.findViewById(R.id.iOldRecharge_money);
		try {
			// A null entry makes the first setText call throw; the empty catch then leaves the row
			// with whatever the layout shows by default.
			JSONObject obj = datalist.optJSONObject(position);
			mHolder.iOldRecharge_phone.setText(obj.optString("phone"));
			mHolder.iOldRecharge_time.setText(obj.optString("time"));
			// optString gives "" for a missing key, so such a row shows only the suffix; e.g.
			// money "50" shows "50元".
			mHolder.iOldRecharge_money.setText(obj.optString("money") + "元");
		} catch (Exception e) {}
		return v;
	}

	public class ViewHolder {
		public TextView iOldRecharge_phone;
		public TextView iOldRecharge_time;
		public TextView iOldRecharge_money;
	}
}
