/*
 * Lists contacts from a caller-owned list as name and phone rows for the search results, inflating
 * a new row on every getView call and filling it from the bean at that position. The list is read
 * live, so the caller must notify the adapter after changing it.
 */
package com.obrazo.driver.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrazo.driver.R;

import java.util.List;

/**
 * Contacts found by the name search: name and number.
 */
public class MailSearchAdapter extends BaseAdapter {
	private Context context;
	private List<ShareContactsBean> datalist;

	public MailSearchAdapter(Context context, List<ShareContactsBean> datalist) {
		this.context = context;
		this.datalist = datalist;
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is kept; both text views are looked up again because the row is always new.
		View v = LayoutInflater.from(context).inflate(R.layout.i_contacts, null);
		((TextView) v.findViewById(R.id.iContacts_name)).setText(datalist.get(position).getName());
		((TextView) v.findViewById(R.id.iContacts_phone)).setText(datalist.get(position).getPhone());
		return v;
	}
}
