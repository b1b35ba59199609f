/*
 * Shows one home tile per JSON object with its TotalCount and Name, except at the last position,
 * which becomes an add tile that opens AddHomeItem with the type as a string extra. Tapping a
 * normal tile sends message what 2 to the supplied handler, with the object's Id as obj.
 */
package com.obrazo.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.R;
import com.obrazo.driver.activity.AddHomeItem;

import org.json.JSONArray;

public class HomeAdapter extends BaseAdapter {

	private Context context;
	private JSONArray datalist;
	/**
	 * Sent to AddHomeItem as a string, so 1 becomes "1". The constructor always replaces the
	 * initial 1.
	 */
	private int type=1;
	private Handler mHandler;
	public HomeAdapter(Context context,JSONArray jsonArray,int type,Handler mHandler) {
		this.context = context;
		this.datalist=jsonArray;
		this.type=type;
		this.mHandler=mHandler;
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
		View view = LayoutInflater.from(context).inflate(R.layout.item_home, null);
		mHolder.iHome_add = (FrameLayout) view.findViewById(R.id.iHome_add);
		mHolder.iHome_text = (LinearLayout) view.findViewById(R.id.iHome_text);
		mHolder.iHome_num=(TextView) view.findViewById(R.id.iHome_num);
		mHolder.iHome_content=(TextView) view.findViewById(R.id.iHome_content);
		
		// The last element's fields are never displayed because its position always shows the add
		// tile. A one-element array therefore shows only the add tile, and an empty array shows
		// nothing.
		if(position==datalist.length()-1){
			mHolder.iHome_text.setVisibility(View.GONE);
			mHolder.iHome_add.setVisibility(View.VISIBLE);
			mHolder.iHome_add.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, AddHomeItem.class).putExtra("type",""+ type));
				}
			});
		}else{
			mHolder.iHome_num.setText(datalist.optJSONObject(position).optString("TotalCount"));
			mHolder.iHome_content.setText(datalist.optJSONObject(position).optString("Name"));
			mHolder.iHome_text.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message msg=mHandler.obtainMessage();
					msg.what=2;
					// Id is read with optString, so a missing Id sends an empty string.
					msg.obj=datalist.optJSONObject(position).optString("Id");
					mHandler.sendMessage(msg);
				}
			});
		}
		return view;
	}
	public class ViewHolder {
		public LinearLayout iHome_text;
		public FrameLayout iHome_add;
		public TextView iHome_num;
		public TextView iHome_content;
	}
}
