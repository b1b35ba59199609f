/*
 * Binds contacts to a RecyclerView: onCreateViewHolder inflates a row and caches its name and
 * phone views in a holder, and onBindViewHolder fills them for a position and attaches a click
 * handler. Taps go to whichever listener is set at the moment of the tap, so it can be set or
 * replaced after the adapter is attached.
 */
package com.obrazo.driver.contacts;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrazo.driver.R;

import java.util.List;

/**
 * Contact rows (name and number) of the address book list; a tap reports the contact.
 */
public class ContactsListAdapter extends RecyclerView.Adapter<ContactsListAdapter.ViewHolder> {
	private LayoutInflater inflater;
	private List<ShareContactsBean> datalist;
	private OnContactsBeanClickListener listener;

	public ContactsListAdapter(LayoutInflater inflater, List<ShareContactsBean> datalist) {
		this.inflater = inflater;
		this.datalist = datalist;
	}

	public void setOnContactsBeanClickListener(OnContactsBeanClickListener listener) {
		this.listener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against parent with attachToRoot false keeps the row's layout params while
		// leaving attachment to the RecyclerView.
		return new ViewHolder(inflater.inflate(R.layout.i_contacts, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// A new click listener replaces the old one each time the holder is rebound, so a tap
		// reports the contact the row currently shows.
		final ShareContactsBean contact = datalist.get(position);
		holder.iContacts_name.setText(contact.getName());
		holder.iContacts_phone.setText(contact.getPhone());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, taps are ignored.
				if (listener != null)
					listener.onContactsBeanClicked(contact);
			}
		});
	}

	@Override
	public int getItemCount() {
		return datalist.size();
	}

	public interface OnContactsBeanClickListener {
		void onContactsBeanClicked(ShareContactsBean contact);
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView iContacts_name;
		TextView iContacts_phone;

		ViewHolder(View view) {
			super(view);
			iContacts_name = (TextView) view.findViewById(R.id.iContacts_name);
			iContacts_phone = (TextView) view.findViewById(R.id.iContacts_phone);
		}
	}
}
