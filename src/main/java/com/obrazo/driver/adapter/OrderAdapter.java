/*
 * Binds a JSON array of order objects to list rows and turns taps on a row into Messages for the
 * supplied Handler. getView inflates a fresh row for each position, fills its texts from the
 * object's keys, and shows each action button only when that object's boolean flag allows it.
 * Every tap sends a Message with a what code for the tapped control, arg1 set to the row position,
 * and obj set to the orderID string. All rows share the isClick flag: an accepted tap clears it,
 * and noClick sets it back after 600 ms.
 */
package com.obrazo.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.Dictionaries;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.ActionItem;
import com.obrazo.driver.view.MyPopup;

import org.json.JSONArray;

public class OrderAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, so the adapter reads the caller's array directly. Elements are read with
	 * opt getters, so a missing key gives an empty string or false rather than an exception.
	 */
	private JSONArray datalist;
	/**
	 * Receives every action from the rows. The what code names the control: 3 info area, 4 delete,
	 * 5 gps, 6 play, 7 success.
	 */
	private Handler mHandler;
	/**
	 * One flag for the whole list, so a tap on one row also blocks taps on every other row until
	 * it is restored.
	 */
	protected boolean isClick = true;

	public OrderAdapter(Context context, JSONArray datalist, Handler mHandler) {
		this.context = context;
		this.datalist = datalist;
		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		return datalist.length();
	}

	@Override
	public Object getItem(int position) {

		// opt returns null for a position outside the array instead of throwing.
		return datalist.opt(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are plain positions, so the same order gets a new id if the array is reordered.
		return position;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated every time. Each row therefore starts
		// from the layout's default visibilities, which is why the code below only ever switches
		// views to VISIBLE and never resets them.
		ViewHolder mHolder = new ViewHolder();

		View view = LayoutInflater.from(context).inflate(R.layout.item_order, null);

		mHolder.iOrder_name = (TextView) view
				.findViewById(R.id.iOrder_name);
		mHolder.iOrder_score = (TextView) view.findViewById(R.id.iOrder_score);
		mHolder.iOrder_carNum = (TextView) view
				.findViewById(R.id.iOrder_carNum);
		mHolder.iOrder_carType = (TextView) view
				.findViewById(R.id.iOrder_carType);
		mHolder.iOrder_status = (TextView) view.findViewById(R.id.iOrder_status);
		mHolder.iOrder_info = (LinearLayout) view.findViewById(R.id.iOrder_info);
		mHolder.iOrder_sAddress = (TextView) view.findViewById(R.id.iOrder_sAddress);
		mHolder.iOrder_eAddress = (TextView) view.findViewById(R.id.iOrder_eAddress);
		mHolder.iOrder_time = (TextView) view.findViewById(R.id.iOrder_time);
		mHolder.iOrder_km_ = (FrameLayout) view
				.findViewById(R.id.iOrder_km_);
		mHolder.iOrder_km = (TextView) view.findViewById(R.id.iOrder_km);
		mHolder.iOrder_m3 = (TextView) view
				.findViewById(R.id.iOrder_m3);
		mHolder.iOrder_caozuo = (LinearLayout) view.findViewById(R.id.iOrder_caozuo);
		mHolder.iOrder_more = (TextView) view.findViewById(R.id.iOrder_more);
		mHolder.iOrder_delete = (FrameLayout) view
				.findViewById(R.id.iOrder_delete);
		mHolder.iOrder_gps = (FrameLayout) view
				.findViewById(R.id.iOrder_gps);
		mHolder.iOrder_play = (FrameLayout) view
				.findViewById(R.id.iOrder_play);
		mHolder.iOrder_success = (TextView) view
				.findViewById(R.id.iOrder_success);

		// The info area is always clickable, whatever the order's status or flags.
		mHolder.iOrder_info.setOnClickListener(new ItemClick(position));

		// Only the last row shows the bottom line. Other rows keep the layout default because each
		// row is freshly inflated.
		if (position == datalist.length() - 1) {
			view.findViewById(R.id.list_downline).setVisibility(View.VISIBLE);
		}
		// If any step throws, the rest of the filling is skipped and the partly filled row is
		// still returned.
		try {
			mHolder.iOrder_name.setText(datalist.optJSONObject(position).optString("mixStationName"));
			// The score is shown with a fixed suffix character appended.
			mHolder.iOrder_score.setText(datalist.optJSONObject(position).optString("mixStationScore") + "分");
			mHolder.iOrder_carNum.setText(datalist.optJSONObject(position).optString("carNumber"));
			mHolder.iOrder_carType.setText(datalist.optJSONObject(position).optString("carType"));
			// The first Dictionaries.carType shows the distance frame and hides the destination
			// address. The destination text is still filled below but stays hidden.
			if(datalist.optJSONObject(position).optString("carType").equals(Dictionaries.carType[0])){
				mHolder.iOrder_km_.setVisibility(View.VISIBLE);
				mHolder.iOrder_km.setText(Utils.round(datalist.optJSONObject(position).optString("totalDistance")));
				mHolder.iOrder_eAddress.setVisibility(View.GONE);
			}
			// The volume is set for every car type, while the distance is only filled for the
			// first car type.
			mHolder.iOrder_m3.setText(Utils.round(datalist.optJSONObject(position).optString("totalFangLiang")));
			String orderStatus = datalist.optJSONObject(position).optString("orderStatus");
			mHolder.iOrder_status.setText(orderStatus);
			// For the statuses at indexes 3, 4 and 5, distance and volume are written again. The
			// distance text is set even when its frame stays hidden.
			if(orderStatus.equals(Dictionaries.yqOrderStatus[3]) || orderStatus.equals(Dictionaries.yqOrderStatus[4]) || orderStatus.equals(Dictionaries.yqOrderStatus[5])){
				mHolder.iOrder_km.setText(Utils.round(datalist.optJSONObject(position).optString("totalDistance")));
				mHolder.iOrder_m3.setText(Utils.round(datalist.optJSONObject(position).optString("totalFangLiang")));
			}
			// Area and detail are joined with no separator. For example, "A" and "B" show as "AB".
			mHolder.iOrder_sAddress.setText(datalist.optJSONObject(position).optString("mix_station_area") + datalist.optJSONObject(position).optString("mix_station_detail"));
			mHolder.iOrder_eAddress.setText(datalist.optJSONObject(position).optString("dst_area") + datalist.optJSONObject(position).optString("dst_detail"));
			// Start and end times are joined by a fixed separator character.
			mHolder.iOrder_time.setText(datalist.optJSONObject(position).optString("orderStartTime") + "一" + datalist.optJSONObject(position).optString("orderEndTime"));
			// Counts the buttons made visible, from 0 to 4. This count decides whether the
			// overflow popup is built.
			int showBtnNum = 0;
			// Orders whose status equals index 1 get no action buttons at all.
			if(!orderStatus.equals(Dictionaries.yqOrderStatus[1])){
				if(datalist.optJSONObject(position).optBoolean("gpsBtn")){
					mHolder.iOrder_caozuo.setVisibility(View.VISIBLE);
					mHolder.iOrder_gps.setVisibility(View.VISIBLE);
					mHolder.iOrder_gps.setOnClickListener(new ItemClick(position));
					showBtnNum++;
				}
				if(datalist.optJSONObject(position).optBoolean("cancelOrderBtn")){
					mHolder.iOrder_caozuo.setVisibility(View.VISIBLE);
					mHolder.iOrder_delete.setVisibility(View.VISIBLE);
					mHolder.iOrder_delete.setOnClickListener(new ItemClick(position));
					showBtnNum++;
				}
				if(datalist.optJSONObject(position).optBoolean("completeBtn")){
					mHolder.iOrder_caozuo.setVisibility(View.VISIBLE);
					mHolder.iOrder_success.setVisibility(View.VISIBLE);
					mHolder.iOrder_success.setOnClickListener(new ItemClick(position));
					showBtnNum++;
				}
				if(datalist.optJSONObject(position).optBoolean("mapBtn")){
					mHolder.iOrder_caozuo.setVisibility(View.VISIBLE);
					mHolder.iOrder_play.setVisibility(View.VISIBLE);
					mHolder.iOrder_play.setOnClickListener(new ItemClick(position));
					showBtnNum++;
				}
			}
			// In this branch the delete and gps buttons are hidden, and the same actions move into
			// a popup opened from the "more" view.
			if(showBtnNum > 4){
				mHolder.iOrder_delete.setVisibility(View.GONE);
				mHolder.iOrder_gps.setVisibility(View.GONE);
				mHolder.iOrder_more.setVisibility(View.VISIBLE);
				final MyPopup mp = new MyPopup(context, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				// The order in which entries are added fixes their indexes: cancel is always index
				// 0, and GPS is index 1 only when gpsBtn is true.
				mp.addAction(new ActionItem(context, "取消订单",new int[0]));
				if(datalist.optJSONObject(position).optBoolean("gpsBtn")){
					mp.addAction(new ActionItem(context, "GPS定位",new int[0]));
				}
				mHolder.iOrder_more.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						mp.show(v);
					}
				});
                mp.setItemOnClickListener(new MyPopup.OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int index) {
                    	Message msg = mHandler.obtainMessage();
                		// The popup entries send the same what codes as the delete (4) and gps (5)
                		// buttons, so the Handler treats both paths alike. The popup path does not
                		// check or clear isClick.
                		if(index == 0){
                			Message cancelMsg = mHandler.obtainMessage();
                			cancelMsg.what = 4;
                			cancelMsg.arg1 = position;
                			cancelMsg.obj = datalist.optJSONObject(position).optString("orderID");
                			mHandler.sendMessage(cancelMsg);
                		}else if(index == 1){
                			Message gpsMsg = mHandler.obtainMessage();
                			gpsMsg.what = 5;
                			gpsMsg.arg1 = position;
                			gpsMsg.obj = datalist.optJSONObject(position).optString("orderID");
                			mHandler.sendMessage(gpsMsg);
                		}
            			// A second message is sent as well. It has only arg1 set and keeps the
            			// default what of a freshly obtained Message.
            			msg.arg1 = position;
            			mHandler.sendMessage(msg);
                        // The popup's entries are cleared after any item is chosen.
                        mp.cleanAction();
                    }
                });
			}
		} catch (Exception e) {
		}
		return view;
	}

	public class ViewHolder {
		public TextView iOrder_name;
		public TextView iOrder_score;
		public TextView iOrder_carNum;
		public TextView iOrder_carType;
		public TextView iOrder_status;
		public LinearLayout iOrder_info;
		public TextView iOrder_sAddress;
		public TextView iOrder_eAddress;
		public TextView iOrder_time;
		public FrameLayout iOrder_km_;
		public TextView iOrder_km;
		public TextView iOrder_m3;
		public LinearLayout iOrder_caozuo;
		public TextView iOrder_more;
		public FrameLayout iOrder_delete;
		public FrameLayout iOrder_gps;
		public FrameLayout iOrder_play;
		public TextView iOrder_success;
	}

	public class ItemClick implements View.OnClickListener {
		private int position;

		/**
		 * The position is captured when the row is built, so the message reports the row's index
		 * at that time.
		 */
		public ItemClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Message msg;
			// The tapped view's id picks the what code. Every branch first checks and clears
			// isClick, then starts the 600 ms re-enable.
			switch (v.getId()) {
			// For example, a tap on row 2's info area sends what=3 with arg1=2 and obj set to that
			// order's orderID.
			case R.id.iOrder_info:
				if (isClick) {
					isClick = false;
					noClick();

					msg = mHandler.obtainMessage();
					msg.what = 3;
					msg.arg1 = position;
					msg.obj = datalist.optJSONObject(position).optString("orderID");
					mHandler.sendMessage(msg);
				}
				break;
			case R.id.iOrder_delete:
				if (isClick) {
					isClick = false;
					noClick();
					msg = mHandler.obtainMessage();
					msg.what = 4;
					msg.arg1 = position;
					msg.obj = datalist.optJSONObject(position).optString("orderID");
					mHandler.sendMessage(msg);
				}
				break;
			case R.id.iOrder_gps:
				if (isClick) {
					isClick = false;
					noClick();
					msg = mHandler.obtainMessage();
					msg.what = 5;
					msg.arg1 = position;
					msg.obj = datalist.optJSONObject(position).optString("orderID");
					mHandler.sendMessage(msg);
				}
				break;
			case R.id.iOrder_play:
				if (isClick) {
					isClick = false;
					noClick();
					msg = mHandler.obtainMessage();
					msg.what = 6;
					msg.arg1 = position;
					msg.obj = datalist.optJSONObject(position).optString("orderID");
					mHandler.sendMessage(msg);
				}
				break;
			case R.id.iOrder_success:
				if (isClick) {
					isClick = false;
					noClick();
					msg = mHandler.obtainMessage();
					msg.what = 7;
					msg.arg1 = position;
					msg.obj = datalist.optJSONObject(position).optString("orderID");
					mHandler.sendMessage(msg);
				}
				break;

			default:
				break;
			}
		}
	}

	// Re-enables clicks after a short delay to suppress double taps
	protected void noClick() {
		// new Handler() binds to the calling thread's Looper. Clicks arrive on the UI thread, so
		// the Runnable runs there too.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Only a false flag is switched back. Several quick taps each schedule a Runnable,
				// but the flag only ever becomes true again.
				if (isClick == false) {
					isClick = true;
				}
			}
		}, 600);
	}
}
