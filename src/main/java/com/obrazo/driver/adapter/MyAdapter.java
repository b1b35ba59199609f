/*
 * Builds menu rows from a JSON array of entries, each row an icon, a label and an optional marker
 * view. getCount and getItem read the array directly, so the caller owns it and must call
 * notifyDataSetChanged after changing it.
 */
package com.obrazo.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrazo.driver.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Menu grid of the call account page. Each item is {text, img (drawable id), isShow (unread
 * marker)}.
 */
public class MyAdapter extends BaseAdapter {
	private Context context;
	private JSONArray datalist;

	public MyAdapter(Context context, JSONArray datalist) {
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
		// A new row is inflated on every call and convertView is not used, so no state from
		// another position carries over into this row.
		View v = LayoutInflater.from(context).inflate(R.layout.i_recharge_tourist, null);
		mHolder.iRecharge_img = (ImageView) v.findViewById(R.id.iRecharge_img);
		mHolder.iRecharge_point = v.findViewById(R.id.iRecharge_point);
		mHolder.iRecharge_text = (TextView) v.findViewById(R.id.iRecharge_text);
		try {
			// optJSONObject returns null for a missing or non-object entry; the next call then
			// throws, the empty catch swallows it, and the row keeps its layout defaults.
			JSONObject obj = datalist.optJSONObject(position);
			mHolder.iRecharge_img.setImageResource(obj.optInt("img"));
			mHolder.iRecharge_text.setText(obj.optString("text"));
			// A missing or non-boolean "isShow" reads as false, so the marker is hidden unless
			// set; GONE also frees its space in the row.
			mHolder.iRecharge_point.setVisibility(obj.optBoolean("isShow") ? View.VISIBLE : View.GONE);
		} catch (Exception e) {}
		return v;
	}

	public class ViewHolder {
		public ImageView iRecharge_img;
		public View iRecharge_point;
		public TextView iRecharge_text;
	}
}
