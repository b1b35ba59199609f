/*
 * Feeds a list view from a JSON array of message objects, one row per entry showing its time,
 * title and content. Each getView call inflates a fresh row, fills it from the object at that
 * position, and shows the bottom marker only on the last row. A tap on a row is not handled here:
 * it posts a message with what 2 and arg1 set to the row index to the handler given at
 * construction, so the owner of that handler decides what the tap does.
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

import org.json.JSONArray;

/**
 * 消息列表适配器
 **/
public class MessageListAdapter extends BaseAdapter {

    /**
     * Holds one row's views; getView creates a new holder on each call and never stores it as a
     * tag, so holders are never reused.
     */
    public static class ViewHolder {

        TextView iMsgList_time;

        TextView iMsgList_title;

        TextView iMsgList_content;

        TextView iMsgList_down;

        LinearLayout iMsgList_item;

    }

    private JSONArray datalist;
    private LayoutInflater layoutInflater;
    private Handler mHandler;

    public MessageListAdapter(JSONArray datalist, Handler mHandler) {
        this.datalist = datalist;
        this.mHandler = mHandler;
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

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(final int p, View v, ViewGroup parent) {

        ViewHolder mHolder = new ViewHolder();

        // The row is inflated from the application context with no parent, so layout params on the
        // layout's root element are not applied.
        layoutInflater = LayoutInflater.from(BaseApplication.getContext());
        View view = layoutInflater.inflate(R.layout.item_message_list,
                null);

        mHolder.iMsgList_time = (TextView) view
                .findViewById(R.id.iMsgList_time);

        mHolder.iMsgList_title = (TextView) view
                .findViewById(R.id.iMsgList_title);

        mHolder.iMsgList_content = (TextView) view
                .findViewById(R.id.iMsgList_content);

        mHolder.iMsgList_down = (TextView) view
                .findViewById(R.id.iMsgList_down);

        mHolder.iMsgList_item = (LinearLayout) view
                .findViewById(R.id.iMsgList_item);

        // A failure while filling text is printed and the partly filled row is still returned.
        // Examples are a non-object at p, where optJSONObject gives null, or a time string too
        // short for getTime.
        try {

            mHolder.iMsgList_time.setText(getTime(datalist.optJSONObject(p)
                    .optString("contentTime")));

            mHolder.iMsgList_title.setText(datalist.optJSONObject(p).optString(
                    "title"));

            mHolder.iMsgList_content.setText(datalist.optJSONObject(p)
                    .optString("content"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rows are rebuilt on every call, so only the last position shows the down view and every
        // other row keeps the layout's default visibility.
        if (p == (datalist.length() - 1)) {
            mHolder.iMsgList_down.setVisibility(View.VISIBLE);
        }

        mHolder.iMsgList_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // arg1 carries p, captured as final when the row was built, so the handler gets
                // the position the row had at that time.
                Message msg = mHandler.obtainMessage();
                msg.what = 2;
                msg.arg1 = p;
                mHandler.sendMessage(msg);
            }
        });

        return view;
    }

    /**
     * The first ten characters of time are compared with the first ten of
     * BaseApplication.getSystemTime(3). On a match it returns characters at index 10 up to 16,
     * otherwise the first ten. A matching string shorter than 16 characters throws, and the
     * caller's catch handles that.
     */
    private String getTime(String time) {
        if (time.substring(0, 10).equals(
                BaseApplication.getSystemTime(3).substring(0, 10))) {
            return time.substring(10, 16);
        } else {
            return time.substring(0, 10);
        }
    }
}
