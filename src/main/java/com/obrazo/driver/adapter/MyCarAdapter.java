/*
 * Shows a JSON array of car objects as rows, inflating a fresh row from the adapter's context on
 * each getView call. Each row shows the car number and type and shows the current-car marker for
 * entries whose defaultCar flag is true. Its second line depends on the type: a format line when
 * the type equals Dictionaries.carType[0], otherwise an outlet-pressure line suffixed with MPA.
 */
package com.obrazo.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.Dictionaries;
import com.obrazo.driver.R;

import org.json.JSONArray;

public class MyCarAdapter extends BaseAdapter {

    private Context context;
    private JSONArray datalist;

    public MyCarAdapter(Context context, JSONArray datalist) {
        this.context = context;
        this.datalist = datalist;
    }

    @Override
    public int getCount() {
        return datalist.length();
    }

    @Override
    public Object getItem(int position) {
        return this.datalist.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(int p, View v, ViewGroup parent) {
        // The passed-in view v is ignored, so a new holder and row are built every time a row is
        // shown.
        ViewHolder mHolder = new ViewHolder();

        View view = LayoutInflater.from(context).inflate(
                R.layout.i_mycar, null);

        mHolder.iMyCar_img = (ImageView) view.findViewById(R.id.iMyCar_img);

        mHolder.iMyCar_carNum = (TextView) view.findViewById(R.id.iMyCar_carNum);

        mHolder.iMyCar_next = (TextView) view.findViewById(R.id.iMyCar_next);

        mHolder.iMyCar_carType = (TextView) view.findViewById(R.id.iMyCar_carType);

        mHolder.iMyCar_isNowCar = (LinearLayout) view.findViewById(R.id.iMyCar_isNowCar);

        // Any exception, such as a null object at p, is swallowed silently, leaving the row with
        // whatever was set before it.
        try {
            // optBoolean gives false when defaultCar is missing, so such entries hide the marker.
            if (datalist.optJSONObject(p).optBoolean("defaultCar")) {
                mHolder.iMyCar_isNowCar.setVisibility(View.VISIBLE);
            } else {
                mHolder.iMyCar_isNowCar.setVisibility(View.GONE);
            }

            mHolder.iMyCar_carNum.setText(datalist.optJSONObject(p).optString("carNumber"));

            String carType = datalist.optJSONObject(p).optString("carType");

            mHolder.iMyCar_carType.setText(carType);
            // Only an exact match with the first dictionary entry gets the format line; every
            // other type, including an empty one, gets the pressure line.
            if (carType.equals(Dictionaries.carType[0])) {

                mHolder.iMyCar_next.setText("车辆规格："
                        + datalist.optJSONObject(p).optString("carFormat"));

            } else {
                mHolder.iMyCar_next.setText("出口压力："
                        + datalist.optJSONObject(p).optString("chuKouYaLi")
                        + "MPA");
            }
        } catch (Exception e) {
        }

        return view;
    }

    /**
     * Field references for one row, filled once in getView and not kept afterwards.
     */
    public class ViewHolder {

        public ImageView iMyCar_img;

        public TextView iMyCar_carNum;

        public TextView iMyCar_next;

        public TextView iMyCar_carType;

        public LinearLayout iMyCar_isNowCar;
    }
}
