/*
 * Shows a fixed three-row menu of message categories, each with an icon from imgId and a title
 * from MyMessage.name at the same index. For row p, getView scans the whole JSON array for entries
 * whose msgType equals p. For each match not marked read, it shows the unread dot and writes that
 * entry's time and content, so with several matches the last unread one in array order wins. The
 * array only supplies these previews and never changes the row count.
 */
package com.obrazo.driver.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.R;
import com.obrazo.driver.activity.MyMessage;

import org.json.JSONArray;

public class MyMessageAdapter extends BaseAdapter {

    private JSONArray datalist;

    /**
     * Icons for rows 0, 1 and 2, indexed by position in getView.
     */
    private int[] imgId = {R.drawable.dingdantongzhi,
            R.drawable.xitongtongzhi, R.drawable.hangyezixun};

    public MyMessageAdapter(JSONArray jsonArray) {
        this.datalist = jsonArray;
    }

    @Override
    public int getCount() {
        // The count is fixed at 3 to match the three icons in imgId and the titles read from
        // MyMessage.name by the same index.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a JSON entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(final int p, View v, ViewGroup parent) {

        ViewHolder mHolder = new ViewHolder();

        View view = LayoutInflater.from(BaseApplication.getContext()).inflate(
                R.layout.i_mymessage, null);

        mHolder.iMyMsg_view = (ImageView) view
                .findViewById(R.id.iMyMsg_view);
        mHolder.iMyMsg_img = (ImageView) view
                .findViewById(R.id.iMyMsg_img);
        mHolder.iMyMsg_Point = (ImageView) view
                .findViewById(R.id.iMyMsg_Point);
        mHolder.iMyMsg_title = (TextView) view
                .findViewById(R.id.iMyMsg_title);
        mHolder.iMyMsg_Time = (TextView) view
                .findViewById(R.id.iMyMsg_Time);
        mHolder.iMyMsg_Content = (TextView) view
                .findViewById(R.id.iMyMsg_Content);

        // Only the first row shows iMyMsg_view.
        if (p == 0) {
            mHolder.iMyMsg_view.setVisibility(View.VISIBLE);
        }

        try {

            mHolder.iMyMsg_img.setImageResource(imgId[p]);

            mHolder.iMyMsg_title.setText(MyMessage.name[p]);

            // With an empty array the dot is hidden explicitly. With entries, it keeps the layout
            // default unless an unread match turns it on.
            if (datalist.length() > 0) {

                for (int i = 0; i < datalist.length(); i++) {
                    // msgType 0, 1 and 2 map to rows 0, 1 and 2; entries with any other type match
                    // no row.
                    if (datalist.optJSONObject(i).optInt("msgType") == p) {

                        if (!datalist.optJSONObject(i).optBoolean("read")) {

                            mHolder.iMyMsg_Point.setVisibility(View.VISIBLE);

                            mHolder.iMyMsg_Time.setText(getTime(datalist.optJSONObject(i)
                                    .optString("contentTime")));

                            mHolder.iMyMsg_Content.setText(datalist.optJSONObject(i)
                                    .optString("content"));
                        }
                    }
                }
            } else {
                mHolder.iMyMsg_Point.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }


        return view;
    }

    /**
     * Same rule as in MessageListAdapter. If the first ten characters equal those of
     * getSystemTime(3), it returns index 10 up to 16, otherwise the first ten. A short string
     * throws into getView's catch.
     */
    private String getTime(String time) {
        if (time.substring(0, 10).equals(
                BaseApplication.getSystemTime(3).substring(0, 10))) {
            return time.substring(10, 16);
        } else {
            return time.substring(0, 10);
        }
    }

    public class ViewHolder {

        public ImageView iMyMsg_view;

        public ImageView iMyMsg_img;

        public ImageView iMyMsg_Point;

        public TextView iMyMsg_title;

        public TextView iMyMsg_Time;

        public TextView iMyMsg_Content;
    }
}
