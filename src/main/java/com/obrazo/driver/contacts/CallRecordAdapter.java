/*
 * Shows stored call records, one freshly inflated row per position with type icon, name, number,
 * date and duration. The delete control does not change the list itself; it only posts a message
 * to the supplied handler, which is left to remove the record and refresh the adapter.
 */
package com.obrazo.driver.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrazo.driver.R;
import com.obrazo.driver.service.CallRecordLite;

import java.util.List;

/**
 * Call log rows. The delete button sits right of the row, shown by sliding the row left; it sends
 * message 1 with arg1 = row to the handler.
 */
public class CallRecordAdapter extends BaseAdapter {
	private Context context;
	private List<CallRecordLite> datalist;
	private Handler mHandler;

	public CallRecordAdapter(Context context, List<CallRecordLite> datalist, Handler mHandler) {
		this.context = context;
		this.datalist = datalist;
		this.mHandler = mHandler;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = new ViewHolder();
		View v = LayoutInflater.from(context).inflate(R.layout.i_call_record, null);
		mHolder.iCallRecord_type = (ImageView) v.findViewById(R.id.iCallRecord_type);
		mHolder.iCallRecord_name = (TextView) v.findViewById(R.id.iCallRecord_name);
		mHolder.iCallRecord_number = (TextView) v.findViewById(R.id.iCallRecord_number);
		mHolder.iCallRecord_date = (TextView) v.findViewById(R.id.iCallRecord_date);
		mHolder.iCallRecord_time = (TextView) v.findViewById(R.id.iCallRecord_time);
		mHolder.iCallRecord_delete = (TextView) v.findViewById(R.id.iCallRecord_delete);

		// datalist.get throws for a position past the end, so the list must not shrink without
		// notifying the adapter first.
		CallRecordLite record = datalist.get(position);
		mHolder.iCallRecord_name.setText(record.getName());
		mHolder.iCallRecord_number.setText(record.getNumber());
		mHolder.iCallRecord_date.setText(record.getDate());
		// 1 来电，2 拨出，其余未接（同 GetCallLog）
		if (record.getType() == 1) {
			mHolder.iCallRecord_type.setImageResource(android.R.drawable.sym_call_incoming);
		} else if (record.getType() == 2) {
			mHolder.iCallRecord_type.setImageResource(android.R.drawable.sym_call_outgoing);
		} else {
			mHolder.iCallRecord_type.setImageResource(android.R.drawable.sym_call_missed);
			// Only missed calls recolour the name; rows are never reused, so other rows keep the
			// layout colour without resetting it.
			mHolder.iCallRecord_name.setTextColor(context.getResources().getColor(R.color.red));
		}
		// 本应用拨出的电话时长记为 "0"，不显示
		if ("0".equals(record.getTime())) {
			// GONE removes the duration slot from the layout, so the row leaves no blank gap where
			// it would be.
			mHolder.iCallRecord_time.setVisibility(View.GONE);
		} else {
			mHolder.iCallRecord_time.setText(record.getTime());
		}
		// position is captured at bind time, so the message carries the index the row had when
		// drawn; the handler must apply it to the same list this adapter holds.
		mHolder.iCallRecord_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// obtainMessage takes a pooled Message already targeted at mHandler; sendMessage
				// queues it, so the handler runs on its own thread after this click returns.
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.arg1 = position;
				mHandler.sendMessage(msg);
			}
		});
		return v;
	}

	public class ViewHolder {
		public ImageView iCallRecord_type;
		public TextView iCallRecord_name;
		public TextView iCallRecord_number;
		public TextView iCallRecord_date;
		public TextView iCallRecord_time;
		public TextView iCallRecord_delete;
	}
}
