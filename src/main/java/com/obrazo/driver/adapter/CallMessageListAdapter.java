/*
 * Shows messages with a title, content and short creation time, and forwards taps to the handler
 * the caller supplies. Rows are inflated from the application context. The last row also shows its
 * down view. A tap sends message what 2 with the row position in arg1.
 */
package com.obrazo.driver.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

public class CallMessageListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private JSONArray datalist;
    private Handler mHandler;
    public CallMessageListAdapter (JSONArray list,Handler mHandler) {
        this.datalist=list;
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

    @SuppressLint({ "InflateParams", "ViewHolder" })
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so the down view made
        // visible on the last row never carries over to another row.
        ViewHolder holder = new ViewHolder();
        layoutInflater = LayoutInflater.from(BaseApplication.getContext());
        View view = layoutInflater.inflate(R.layout.item_message_list, null);
        holder.iMsgList_time =(TextView) view.findViewById(R.id.iMsgList_time);
        holder.iMsgList_title = (TextView) view.findViewById(R.id.iMsgList_title);
        holder.iMsgList_content = (TextView) view.findViewById(R.id.iMsgList_content);
        holder.iMsgList_down=(TextView) view.findViewById(R.id.iMsgList_down);
        holder.iMsgList_item=(LinearLayout) view.findViewById(R.id.iMsgList_item);
        try {
            holder.iMsgList_title.setText(datalist.optJSONObject(position).optString("msgTitle"));
            holder.iMsgList_content.setText(datalist.optJSONObject(position).optString("msgContent"));
            // msgCreatetime is read as milliseconds since the epoch, as java.util.Date expects. A
            // missing value gives 0.
            holder.iMsgList_time.setText(getTime(datalist.optJSONObject(position).optLong("msgCreatetime")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(position==datalist.length()-1) holder.iMsgList_down.setVisibility(View.VISIBLE);
        holder.iMsgList_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The handler receives only the position, which indexes the same JSONArray this
                // adapter displays.
                Message msg = mHandler.obtainMessage();
                msg.what = 2;
                msg.arg1 = position;
                mHandler.sendMessage(msg);
            }
        });
        return view;
    }
    public static class ViewHolder{
        TextView iMsgList_title;
        TextView iMsgList_content;
        TextView iMsgList_time;
        TextView iMsgList_down;
        LinearLayout iMsgList_item;
    }
    /**
     * Formats the time as yyyy-MM-dd HH:mm:ss, where characters 0 to 9 are the date and 10 to 15
     * are a space followed by HH:mm. If the date matches the first ten characters of
     * BaseApplication.getSystemTime(3), the space plus hour and minute is returned. Otherwise only
     * the date is returned.
     */
    private String getTime(long date) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(date));
        // 与当前日期相同时只显示时分
        if (time.substring(0, 10).equals(BaseApplication.getSystemTime(3).substring(0, 10))) {
            return time.substring(10, 16);
        } else {
            return time.substring(0, 10);
        }
    }
}
