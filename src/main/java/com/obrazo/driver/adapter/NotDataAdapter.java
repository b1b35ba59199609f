/*
 * Provides a single placeholder row for empty lists, showing a message text in a frame sized to
 * the width and height given at construction.
 */
package com.obrazo.driver.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.R;

public class NotDataAdapter extends BaseAdapter {

    private int width = 0;
    private int height = 0;

    /**
     * Used when the constructor receives no extra string.
     */
    private String text = "暂时没有数据";

    public NotDataAdapter(int width, int height, String... text) {

        this.width = width;

        this.height = height;

        // Only the first vararg is used; any further strings are ignored.
        if (text.length > 0) {
            this.text = text[0];
        }
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(int p, View v, ViewGroup parent) {

        View view = LayoutInflater.from(BaseApplication.getContext()).inflate(
                R.layout.not_data, null);

        FrameLayout not_data_bg = (FrameLayout) view
                .findViewById(R.id.not_data_bg);

        TextView not_data_text = (TextView) view
                .findViewById(R.id.not_data_text);

        // Every call builds a new row, so the current text and size are applied each time.
        not_data_text.setText(text);

        // width and height go in unchanged, with no dp conversion, as the frame's layout params.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                width, height);

        not_data_bg.setLayoutParams(mParams);

        return view;
    }
}
