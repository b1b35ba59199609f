/*
 * Lists evaluation entries from a JSON array, and the status passed to the constructor picks how
 * every row is filled. Statuses 0 and 1 show each entry's photo, name, score, and order and
 * waybill numbers. Under 0 the evaluate view opens the Evaluation activity for that entry; under 1
 * it is hidden and the stored rating and any note are shown. Status 2 hides the head, score and
 * first block and shows the order number, rating and note. Photo addresses are built by
 * getImageUrl from the stored ipConfig setting.
 */
package com.obrazo.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrazo.driver.R;
import com.obrazo.driver.activity.Evaluation;
import com.obrazo.driver.utils.ShowImage;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.RoundImageView;

import org.json.JSONArray;

public class MyEvaAdapter extends BaseAdapter {

    private Context context;

    private JSONArray datalist;

    /**
     * Read in getView for every row: 0, 1 and 2 each fill the row differently, and any other value
     * leaves the inflated layout unfilled.
     */
    private int status = 0;

    public MyEvaAdapter(Context context, JSONArray jsonArray, int status) {
        this.context = context;
        this.datalist = jsonArray;
        this.status = status;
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
        // v is ignored, so each call builds a new holder and row.
        ViewHolder mHolder = new ViewHolder();

        View view = LayoutInflater.from(context).inflate(
                R.layout.item_myeva, null);

        mHolder.iMyEva_tab1 = (RelativeLayout) view
                .findViewById(R.id.iMyEva_tab1);

        mHolder.iMyEva_head = (RoundImageView) view
                .findViewById(R.id.iMyEva_head);

        mHolder.iMyEva_name = (TextView) view.findViewById(R.id.iMyEva_name);

        mHolder.iMyEva_score = (TextView) view.findViewById(R.id.iMyEva_score);

        mHolder.iMyEva_orderNum = (TextView) view
                .findViewById(R.id.iMyEva_orderNum);

        mHolder.iMyEva_ydNum = (TextView) view.findViewById(R.id.iMyEva_ydNum);

        mHolder.iMyEva_evaluation = (TextView) view
                .findViewById(R.id.iMyEva_evaluation);

        mHolder.iMyEva_tab2 = (LinearLayout) view
                .findViewById(R.id.iMyEva_tab2);

        mHolder.iMyEva_rating = (RatingBar) view
                .findViewById(R.id.iMyEva_rating);

        mHolder.iMyEva_tab3 = (LinearLayout) view
                .findViewById(R.id.iMyEva_tab3);

        mHolder.iMyEva_mark = (TextView) view.findViewById(R.id.iMyEva_mark);

        // Any exception, for example a null object at p, is swallowed and the row is returned as
        // filled so far.
        try {

            if (status == 0 || status == 1) {

                // The image address is getImageUrl(), a slash, then the entry's photo value.
                new ShowImage(mHolder.iMyEva_head, getImageUrl() + "/"
                        + datalist.optJSONObject(p).optString("photo"), true);

                mHolder.iMyEva_name.setText(datalist.optJSONObject(p)
                        .optString("name"));

                mHolder.iMyEva_score.setText(datalist.optJSONObject(p)
                        .optString("score") + "分");

                mHolder.iMyEva_orderNum.setText("订单编号："
                        + datalist.optJSONObject(p).optString("tradeNumber"));

                mHolder.iMyEva_ydNum.setText("运单编号："
                        + datalist.optJSONObject(p).optString("wayBillNumber"));

                if (status == 0) {// 未评价

                    // The listener reads the entry again by the captured position p when clicked,
                    // so it sees the array as it is at click time.
                    mHolder.iMyEva_evaluation
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Extra names differ from the JSON keys: wayBillID is sent as
                                    // wayBillId and carID as carId, while achieveOrderID keeps its
                                    // name.
                                    context.startActivity(new Intent(context,
                                            Evaluation.class)
                                            .putExtra(
                                                    "wayBillId",
                                                    datalist.optJSONObject(p)
                                                            .optString(
                                                                    "wayBillID"))
                                            .putExtra("achieveOrderID",
                                                    datalist.optJSONObject(p)
                                                            .optString(
                                                                    "achieveOrderID"))
                                            .putExtra(
                                                    "carId",
                                                    datalist.optJSONObject(p)
                                                            .optString("carID")));
                                }
                            });

                } else if (status == 1) {// 已评价

                    mHolder.iMyEva_evaluation.setVisibility(View.GONE);

                    mHolder.iMyEva_tab2.setVisibility(View.VISIBLE);

                    // optInt gives 0 when commentScore is missing, so the bar shows no stars.
                    mHolder.iMyEva_rating.setRating(datalist.optJSONObject(p)
                            .optInt("commentScore"));

                    // 自定义评价
                    if (Utils.checkNull(datalist.optJSONObject(p).optString(
                            "commentNote"))) {

                        // The note block is shown only when Utils.checkNull returns true for
                        // commentNote; otherwise it keeps the layout's default visibility.
                        mHolder.iMyEva_tab3.setVisibility(View.VISIBLE);

                        mHolder.iMyEva_mark.setText(datalist.optJSONObject(p)
                                .optString("commentNote"));
                    }
                }
            } else if (status == 2) {

                mHolder.iMyEva_head.setVisibility(View.GONE);

                mHolder.iMyEva_score.setVisibility(View.GONE);

                mHolder.iMyEva_tab1.setVisibility(View.GONE);

                mHolder.iMyEva_tab2.setVisibility(View.VISIBLE);

                // In status 2 the name view is reused to show the order number.
                mHolder.iMyEva_name.setText("订单编号："
                        + datalist.optJSONObject(p).optString("tradeNumber"));

                mHolder.iMyEva_rating.setRating(datalist.optJSONObject(p)
                        .optInt("commentScore"));

                // 自定义评价
                if (Utils.checkNull(datalist.optJSONObject(p).optString(
                        "commentNote"))) {

                    mHolder.iMyEva_tab3.setVisibility(View.VISIBLE);

                    mHolder.iMyEva_mark.setText(datalist.optJSONObject(p)
                            .optString("commentNote"));
                }
            }
        } catch (Exception e) {
        }

        return view;
    }

    /**
     * Starts from the relative default imgData/. When Utils.checkNull passes the stored ipConfig
     * value, only its first two colon-separated parts are kept. For example, a:b:c gives a:b,
     * while a value with no colon leaves the default.
     */
    private String getImageUrl() {
        String imgurl = "imgData/";
        if (Utils.checkNull(Utils.getData("ipConfig"))) {
            String[] imgIP = Utils.getData("ipConfig").split(":");
            if (imgIP.length > 1) {
                imgurl = imgIP[0] + ":" + imgIP[1];
            }
        }
        return imgurl;
    }

    /**
     * Field references for one row; a new instance is made per getView call.
     */
    public class ViewHolder {

        public RelativeLayout iMyEva_tab1;

        public LinearLayout iMyEva_tab2;

        public LinearLayout iMyEva_tab3;

        public RoundImageView iMyEva_head;

        public TextView iMyEva_mark;

        public TextView iMyEva_name;

        public TextView iMyEva_score;

        public TextView iMyEva_orderNum;

        public TextView iMyEva_ydNum;

        public RatingBar iMyEva_rating;

        public TextView iMyEva_evaluation;
    }
}
