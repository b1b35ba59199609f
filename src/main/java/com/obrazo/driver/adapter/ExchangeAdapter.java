/*
 * Grid adapter for exchange options. Each cell shows an amount in yuan and its point cost, with
 * the background taken from a flag list that runs in step with the JSON array.
 */
package com.obrazo.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Exchange options grid. color.get(i) picks the background of item i: true green, false blue.
 */
public class ExchangeAdapter extends BaseAdapter {
	private Context context;
	private JSONArray datalist;
	/**
	 * Read by the same position as datalist, so it needs at least as many entries.
	 */
	private List<Boolean> color;

	public ExchangeAdapter(Context context, JSONArray datalist, List<Boolean> color) {
		this.context = context;
		this.datalist = datalist;
		this.color = color;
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
		// A new holder and a new view are made on every call; nothing is cached in view tags.
		ViewHolder mHolder = new ViewHolder();
		View v = LayoutInflater.from(context).inflate(R.layout.i_exchange, null);
		mHolder.iExchange_bg = (LinearLayout) v.findViewById(R.id.iExchange_bg);
		mHolder.iExchange_money = (TextView) v.findViewById(R.id.iExchange_money);
		mHolder.iExchange_score = (TextView) v.findViewById(R.id.iExchange_score);
		try {
			// The colour is set before any text. If color is too short or holds a null, the
			// exception is caught and the cell keeps its inflated look with no text.
			mHolder.iExchange_bg.setBackgroundColor(context.getResources().getColor(
					color.get(position) ? R.color.green : R.color.blue));
			JSONObject obj = datalist.optJSONObject(position);
			// optString returns an empty string for a missing key, so such a cell shows only "元".
			mHolder.iExchange_money.setText(obj.optString("denomination") + "元");
			mHolder.iExchange_score.setText(obj.optString("pointNum") + "积分");
		} catch (Exception e) {}
		return v;
	}

	public class ViewHolder {
		public LinearLayout iExchange_bg;
		public TextView iExchange_money;
		public TextView iExchange_score;
	}
}
