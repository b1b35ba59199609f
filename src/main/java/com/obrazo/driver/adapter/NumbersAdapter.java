/*
 * Adapts a JSON array of option objects to a drop-down style list, showing each object's Text
 * value. Unlike the other adapters here, it reuses the passed-in view. A row is inflated and sized
 * once and its holder is stored as the view's tag, so later calls only reset the text.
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
import com.obrazo.driver.utils.Utils;

import org.json.JSONArray;

public class NumbersAdapter extends BaseAdapter {

    /**
     * Public, so callers can swap the array; getCount and getView read it on each call.
     */
    public JSONArray numbers;

    /**
     * Left margin in dp, converted with Utils.dip2px when a row is first built; the default is 20.
     */
    public int paddLeft = 20;

    public NumbersAdapter(JSONArray numbers) {
        this.numbers = numbers;
    }

    public NumbersAdapter(JSONArray numbers, int paddLeft) {
        this.numbers = numbers;
        this.paddLeft = paddLeft;
    }

    @Override
    public int getCount() {
        return numbers.length();
    }

    @Override
    public Object getItem(int p) {
        return numbers.opt(p);
    }

    @Override
    public long getItemId(int p) {
        return p;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int p, View v, ViewGroup parent) {
        NumberViewHolder mHolder;

        // Sizing happens only when a new row is inflated, so changing paddLeft later affects only
        // rows created afterwards.
        if (v == null) {
            mHolder = new NumberViewHolder();

            v = LayoutInflater.from(BaseApplication.getContext()).inflate(
                    R.layout.item_xiala, null);

            mHolder.tvNumber = (TextView) v.findViewById(R.id.iXiaLa_textview);

            // The row height is fixed at 39 dp via Utils.dip2px and the width wraps the text.
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, Utils.dip2px(39.0F));

            mParams.leftMargin = Utils.dip2px(paddLeft);

            mHolder.tvNumber.setLayoutParams(mParams);
            v.setTag(mHolder);
        } else {
            mHolder = (NumberViewHolder) v.getTag();
        }

        // Runs for both new and reused rows. A missing Text key yields an empty string, and a
        // non-object at p throws because optJSONObject returns null.
        mHolder.tvNumber.setText(numbers.optJSONObject(p).optString("Text"));

        return v;
    }

    public class NumberViewHolder {
        public TextView tvNumber;
    }
}
