/*
 * Single-choice list that shows the item text of each JSON object. The row at selectItem gets the
 * blue background, blue text and a check icon on the right. All other rows get the line
 * background, gray text and no icon. setSelect only stores the index, which getView reads the next
 * time rows are drawn.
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

public class CancleOrderAdapter extends BaseAdapter {
	private Context context;
	private JSONArray datalist;
	/**
	 * Starts at 0, so the first row is highlighted until setSelect is called. An index outside the
	 * list highlights no row.
	 */
	public int selectItem=0;
	public CancleOrderAdapter(Context context,JSONArray datalist) {
		this.context = context;
		this.datalist=datalist;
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

	@SuppressLint({ "InflateParams", "ViewHolder" }) @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = new ViewHolder();
		View v = LayoutInflater.from(context).inflate(R.layout.item_play_order_car, null);
		mHolder.iPlayOrderCar_bg = (FrameLayout) v.findViewById(R.id.iPlayOrderCar_bg);
		mHolder.iPlayOrderCar_text=(TextView) v.findViewById(R.id.iPlayOrderCar_text);
		try {
			if(position==selectItem){
				mHolder.iPlayOrderCar_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_blue));
				mHolder.iPlayOrderCar_text.setTextColor(context.getResources().getColor(R.color.blue));
				Drawable right = context.getResources().getDrawable(R.drawable.icon_select);
				// setCompoundDrawables draws using the drawable's own bounds, so they are set to
				// its natural size first.
				right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
				mHolder.iPlayOrderCar_text.setCompoundDrawables(null, null, right, null);
			}else{
				mHolder.iPlayOrderCar_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_line));
				mHolder.iPlayOrderCar_text.setTextColor(context.getResources().getColor(R.color.gray));
				mHolder.iPlayOrderCar_text.setCompoundDrawables(null, null, null, null);
			}
			mHolder.iPlayOrderCar_text.setText(datalist.optJSONObject(position).optString("item"));
		} catch (Exception e) {}
		return v;
	}
	public void setSelect(int i) {
		selectItem = i;
	}
	public class ViewHolder {
		public FrameLayout iPlayOrderCar_bg;
		public TextView iPlayOrderCar_text;
	}
}
