/*
 * Binds a JSONArray of waiting orders to list rows, using one JSON object per position and reading
 * each field by key straight from that object. getView inflates a fresh row on every call and
 * fills its texts. It shows the destination and distance block only for one car type, and shows
 * the grab button only when the order's qiangDanBtn flag is true. A tap on the grab button goes
 * back to the owner's Handler as message 2 with the row position in arg1. A tap on the info area
 * starts WaitOrderInfo with the order's ids.
 */
package com.obrazo.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrazo.driver.Dictionaries;
import com.obrazo.driver.R;
import com.obrazo.driver.activity.WaitOrderInfo;
import com.obrazo.driver.utils.Utils;

import org.json.JSONArray;

public class WaitOrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored by reference, so the owner can change the array and call notifyDataSetChanged. The
     * click handlers also read it at tap time, so a position then points at whatever entry sits
     * there.
     */
    private JSONArray datalist;
    /**
     * Receives the grab-button taps, and its owner must map arg1 back to an entry of the same
     * array.
     */
    private Handler mHandler;

    public WaitOrderAdapter(Context context, JSONArray datalist, Handler mHandler) {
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
        // opt returns null instead of throwing when the position is out of range.
        return datalist.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is local and a new row is inflated on every call without reusing convertView.
        // Each view therefore starts from the layout's own visibility, and the VISIBLE calls below
        // never need undoing.
        final ViewHolder mHolder = new ViewHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.item_wait_order, null);
        mHolder.iWaitOrder_name = (TextView) view.findViewById(R.id.iWaitOrder_name);
        mHolder.iWaitOrder_score = (TextView) view.findViewById(R.id.iWaitOrder_score);
        mHolder.iWaitOrder_carType = (TextView) view.findViewById(R.id.iWaitOrder_carType);
        mHolder.iWaitOrder_num = (TextView) view.findViewById(R.id.iWaitOrder_num);
        mHolder.iWaitOrder_info = (RelativeLayout) view.findViewById(R.id.iWaitOrder_info);
        mHolder.iWaitOrder_sAddress = (TextView) view.findViewById(R.id.iWaitOrder_sAddress);
        mHolder.iWaitOrder_eAddress_ = (LinearLayout) view.findViewById(R.id.iWaitOrder_eAddress_);
        mHolder.iWaitOrder_eAddress = (TextView) view.findViewById(R.id.iWaitOrder_eAddress);
        mHolder.iWaitOrder_time = (TextView) view.findViewById(R.id.iWaitOrder_time);
        mHolder.iWaitOrder_km_ = (FrameLayout) view.findViewById(R.id.iWaitOrder_km_);
        mHolder.iWaitOrder_km = (TextView) view.findViewById(R.id.iWaitOrder_km);
        mHolder.iWaitOrder_m3 = (TextView) view.findViewById(R.id.iWaitOrder_m3);
        mHolder.iWaitOrder_play = (ImageView) view.findViewById(R.id.iWaitOrder_play);
        mHolder.iWaitOrder_money = (TextView) view.findViewById(R.id.iWaitOrder_money);
        // Only the final row shows the bottom line; with 5 orders that is position 4.
        if (position == datalist.length() - 1) {
            view.findViewById(R.id.list_downline).setVisibility(View.VISIBLE);
        }
        // Any exception here, such as a missing object at this position, stops filling the rest of
        // the row, but the partly filled view is still returned.
        try {
            mHolder.iWaitOrder_name.setText(datalist.optJSONObject(position).optString("mixStationName"));
            mHolder.iWaitOrder_score.setText(datalist.optJSONObject(position).optString("mixStationScore")
                    + "分");
            mHolder.iWaitOrder_carType.setText(datalist.optJSONObject(position).optString("carType"));
            // The count sits between a two-character prefix plus a space and a space plus one
            // closing character.
            String str = "剩余 " + datalist.optJSONObject(position).optString("lastCars") + " 辆";
            Spannable WordtoSpan = new SpannableString(str);
            // Sizes are in pixels: 26 for the prefix, 40 from index 2 up to the last character,
            // and 26 for the last character. For lastCars "5" the string has 6 characters, so the
            // spans cover 0-2, 2-5 and 5-6.
            WordtoSpan.setSpan(new AbsoluteSizeSpan(26), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(new AbsoluteSizeSpan(40), 2, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(new AbsoluteSizeSpan(26), str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHolder.iWaitOrder_num.setText(WordtoSpan);
            mHolder.iWaitOrder_sAddress.setText(datalist.optJSONObject(position).optString("mix_station_area")
                    + datalist.optJSONObject(position).optString("mix_station_detail"));
            mHolder.iWaitOrder_time.setText(datalist.optJSONObject(position).optString("orderStartTime") + "一" + datalist
                    .optJSONObject(position).optString("orderEndTime"));
            mHolder.iWaitOrder_m3.setText(Utils.round(datalist.optJSONObject(position).optString("plan_count")));
            mHolder.iWaitOrder_money.setText(Utils.setMoney(datalist.optJSONObject(position).optString("bao_di")));
            // Only orders whose carType equals the first entry of Dictionaries.carType show the
            // destination and planned distance. Other rows leave both containers as the layout
            // defines them.
            if (datalist.optJSONObject(position).optString("carType").equals(Dictionaries.carType[0])) {
                mHolder.iWaitOrder_eAddress_.setVisibility(View.VISIBLE);
                mHolder.iWaitOrder_km_.setVisibility(View.VISIBLE);
                mHolder.iWaitOrder_eAddress.setText(datalist.optJSONObject(position).optString("dst_area")
                        + datalist.optJSONObject(position).optString("dst_detail"));
                mHolder.iWaitOrder_km.setText(Utils.round(datalist.optJSONObject(position).optString("plan_distance")));
            }
            if (datalist.optJSONObject(position).optBoolean("qiangDanBtn")) {
                mHolder.iWaitOrder_play.setVisibility(View.VISIBLE);
                // The captured final position tells the handler which order was tapped.
                mHolder.iWaitOrder_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        msg.arg1 = position;
                        mHandler.sendMessage(msg);
                    }
                });
            }
            mHolder.iWaitOrder_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again at tap time and passed as the string "1" or "0"
                    // rather than as a boolean.
                    String qiangDanBtn = "0";
                    if (datalist.optJSONObject(position).optBoolean("qiangDanBtn")) {
                        qiangDanBtn = "1";
                    }
                    Intent playOrderCar = new Intent(context, WaitOrderInfo.class);
                    playOrderCar.putExtra("Id", datalist.optJSONObject(position).optString("orderID"));
                    playOrderCar.putExtra("qiangDanBtn", qiangDanBtn);
                    playOrderCar.putExtra("mixStationId", datalist.optJSONObject(position).optString("mixStationId"));
                    context.startActivity(playOrderCar);
                }
            });
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Holds the per-row view references. A new holder is made in each getView and never stored on
     * the view, so it only groups the lookups.
     */
    public class ViewHolder {
        public TextView iWaitOrder_name, iWaitOrder_score, iWaitOrder_carType, iWaitOrder_num,
                iWaitOrder_sAddress, iWaitOrder_eAddress, iWaitOrder_time, iWaitOrder_km, iWaitOrder_m3, iWaitOrder_money;
        public RelativeLayout iWaitOrder_info;
        public ImageView iWaitOrder_play;
        public LinearLayout iWaitOrder_eAddress_;
        public FrameLayout iWaitOrder_km_;
    }
}
