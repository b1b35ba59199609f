/*
 * Lets the user choose an exchange option against a point balance. Each row compares its point
 * cost with fen and is greyed out when the balance is too low; otherwise the row at selectItem is
 * highlighted. The caller moves the highlight with setSelect and must then refresh the list
 * itself.
 */
package com.obrazo.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrazo.driver.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Exchange options to pick from. Options costing more than fen points are greyed out; the selected
 * one is framed in blue.
 */
public class ExchangeNextAdapter extends BaseAdapter {
	private Context context;
	private JSONArray datalist;
	private int fen;
	/**
	 * Starts at the first position, so row 0 is highlighted until setSelect is called.
	 */
	private int selectItem = 0;

	public ExchangeNextAdapter(Context context, JSONArray datalist, int fen) {
		this.context = context;
		this.datalist = datalist;
		this.fen = fen;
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
		View v = LayoutInflater.from(context).inflate(R.layout.i_exchange_next, null);
		mHolder.iExchangeNext_bg = (FrameLayout) v.findViewById(R.id.iExchangeNext_bg);
		mHolder.iExchangeNext_money = (TextView) v.findViewById(R.id.iExchangeNext_money);
		mHolder.iExchangeNext_score = (TextView) v.findViewById(R.id.iExchangeNext_score);
		try {
			JSONObject obj = datalist.optJSONObject(position);
			mHolder.iExchangeNext_money.setText(obj.optString("denomination") + "元");
			mHolder.iExchangeNext_score.setText(obj.optString("pointNum") + "积分");
			// optInt returns 0 for a missing or non-numeric cost, which never exceeds a
			// non-negative balance. With fen 500, a cost of 800 is greyed out and a cost of 300
			// can be selected.
			if (obj.optInt("pointNum") > fen) {
				// 积分不足，不可选
				mHolder.iExchangeNext_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_line));
				mHolder.iExchangeNext_money.setTextColor(context.getResources().getColor(R.color.hint));
				mHolder.iExchangeNext_score.setTextColor(context.getResources().getColor(R.color.hint));
			} else if (position == selectItem) {
				// Affordability is tested first, so a selected row that costs too much still
				// appears greyed out.
				mHolder.iExchangeNext_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_blue));
				mHolder.iExchangeNext_money.setTextColor(context.getResources().getColor(R.color.blue));
				mHolder.iExchangeNext_score.setTextColor(context.getResources().getColor(R.color.blue));
				Drawable right = context.getResources().getDrawable(R.drawable.icon_select);
				// setCompoundDrawables draws with the drawable's bounds, which stay empty unless
				// they are set here.
				right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
				mHolder.iExchangeNext_money.setCompoundDrawables(null, null, right, null);
			} else {
				// Rows are freshly inflated, so this branch has no icon from an earlier bind to
				// remove.
				mHolder.iExchangeNext_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_line));
				mHolder.iExchangeNext_money.setTextColor(context.getResources().getColor(R.color.hei));
				mHolder.iExchangeNext_score.setTextColor(context.getResources().getColor(R.color.gray));
			}
		} catch (Exception e) {}
		return v;
	}

	public void setSelect(int i) {
		// Only stores the index. notifyDataSetChanged must follow for the highlight to move.
		selectItem = i;
	}

	public class ViewHolder {
		public FrameLayout iExchangeNext_bg;
		public TextView iExchangeNext_money;
		public TextView iExchangeNext_score;
	}
}
