/*
 * Lists map search results or, when isSearchData is false, search history followed by one extra
 * trailing row used to clear that history. Each row shows addr1, plus addr2 only for search
 * results. With an empty history the count is 1 and that lone trailing row reads "暂无搜索历史" instead
 * of its usual text.
 */
package com.obrazo.driver.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.R;

import org.json.JSONArray;

public class SearchMapAdapter extends BaseAdapter {
	private boolean isSearchData;
	private JSONArray datalist;
	
	public SearchMapAdapter(JSONArray jaSearchData, boolean isSearchData) {
		this.datalist = jaSearchData;
		this.isSearchData = isSearchData;
	}
	
	public int getCount() {
		int count = datalist.length();
		// History mode adds the trailing row: 4 entries give a count of 5.
		if(!isSearchData){
			count += 1;
		}
		return count;
	}

	public Object getItem(int position) {
		// Returns null for the trailing row, because opt is out of range there.
		return datalist.opt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = new ViewHolder();
		// Inflated fresh on each call with the application context; convertView is not reused.
		View view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.i_search_map, null);
		mHolder.iSearchMap_addr = view.findViewById(R.id.iSearchMap_addr);
		mHolder.iSearchMap_addr1 = view.findViewById(R.id.iSearchMap_addr1);
		mHolder.iSearchMap_addr2 = view.findViewById(R.id.iSearchMap_addr2);
		mHolder.iSearchMap_clear = view.findViewById(R.id.iSearchMap_clear);
		try {
			mHolder.iSearchMap_addr1.setText(datalist.optJSONObject(position).optString("addr1"));
			if(isSearchData){
				mHolder.iSearchMap_addr2.setVisibility(View.VISIBLE);
				mHolder.iSearchMap_addr2.setText(datalist.optJSONObject(position).optString("addr2"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only the trailing history row reaches this index; the fill above found no object there
		// and was caught, so the address block is hidden and the clear view shown.
		if(position == datalist.length()){
			mHolder.iSearchMap_addr.setVisibility(View.GONE);
			if (position == 0)
				mHolder.iSearchMap_clear.setText("暂无搜索历史");
			mHolder.iSearchMap_clear.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	public class ViewHolder {
		public LinearLayout iSearchMap_addr;				//地址变量 
		public TextView iSearchMap_addr1;					//第一个地址
		public TextView iSearchMap_addr2;					//第二个地址
		public TextView iSearchMap_clear;					//清除搜索历史
	}
}
