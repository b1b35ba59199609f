/*
 * Shows the stored call log as a list, newest first, hiding records flagged as deleted. On each
 * resume, when the call-log permissions are held, a GetCallLog is started with mHandler. Message 2
 * reads every CallRecordLite on a worker thread, sorts and filters the records, and hands the
 * result back as message 3. Message 3 replaces datalist and rebuilds the list through initView.
 * Message 1 flags the row at arg1 as deleted in the database and drops it from datalist, and
 * tapping a row dials through TouristMain in tourist mode or through Contacts otherwise.
 */
package com.obrazo.driver.contacts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.BaseConfig;
import com.obrazo.driver.BaseFragment;
import com.obrazo.driver.R;
import com.obrazo.driver.fragment.Contacts;
import com.obrazo.driver.service.CallRecordLite;
import com.obrazo.driver.service.GetCallLog;
import com.obrazo.driver.view.SideslipListView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CallRecord extends BaseFragment {
    @BindView(R.id.list)
    SideslipListView list;
    Unbinder unbinder;
    @BindView(R.id.title)
    TextView title;
    private View view = null;
    private CallRecordAdapter adapter;
    /**
     * Rows in display order; message 1 and item clicks index into it by list position.
     */
    private List<CallRecordLite> datalist = new ArrayList<>();

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.call_record, null);
        unbinder = ButterKnife.bind(this, view);
        //游客模式
        if (TouristMain.touristContext != null) {
            title.setVisibility(View.VISIBLE);
        }
        // Starts on the no-data page; initView swaps in an adapter once message 3 brings rows.
        setNotDataPage(list, 158, BaseConfig.notData[3]);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs on every resume, and only when both call-log permissions pass
        // isGetPermissions and READ_CALL_LOG is granted; otherwise the previous list stays.
        if (isGetPermissions(Manifest.permission.READ_CALL_LOG) && isGetPermissions(Manifest.permission.WRITE_CALL_LOG)) {
            if (ActivityCompat.checkSelfPermission(BaseApplication.getContext(),
                    Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
                new GetCallLog(mHandler).setCallLog();
            }
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // An empty result drops the adapter and shows the no-data page again, so deleting the last
        // row clears the screen.
        if (datalist.size() == 0) {
            adapter = null;
            setNotDataPage(list, 158, BaseConfig.notData[3]);
        } else {
            // A fresh adapter is built each time, and it is given mHandler.
            adapter = new CallRecordAdapter(getActivity(), datalist, mHandler);
            list.setAdapter(adapter);
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bound check ignores taps on positions past the end of datalist.
                if (list.isAllowItemClick() && datalist.size() > position) {
                    String num = datalist.get(position).getNumber();
                    String name = datalist.get(position).getName();
                    //游客模式
                    if (TouristMain.touristContext != null) {
                        TouristMain.call(num, name);
                    } else {
                        Contacts.call(num, name);
                    }
                }
            }
        });
        // Closes the dialog that message 2 shows, for both empty and non-empty results.
        loadingDialog.dismiss();
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // arg1 is the row index. The delete flag is saved rather than the record being
                    // removed, so the record stays in the database and the filter in message 2
                    // hides it on later reloads.
                    datalist.get(msg.arg1).setDelete(true);
                    datalist.get(msg.arg1).save();
                    datalist.remove(msg.arg1);
                    initView();
                    break;
                case 2:
                    loadingDialog.show();
                    // The database read and the sort run off the main thread, and views are
                    // touched only when message 3 arrives back on the handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // This thread sorts and filters its own lists; the shown list is
                            // replaced on the main thread (message 3).
                            List<CallRecordLite> data = DataSupport.findAll(CallRecordLite.class);
                            List<CallRecordLite> rows = new ArrayList<>();

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // This is an exchange sort, newest first: the records at i and j swap
                            // whenever i is earlier. With A older, B newer and C newest, i=0 gives
                            // B,A,C and then C,A,B, and i=1 gives C,B,A. Lists of zero or one
                            // records skip the loop.
                            for (int i = 0; i < data.size() - 1; i++) {
                                for (int j = i + 1; j < data.size(); j++) {
                                    ParsePosition posI = new ParsePosition(0);//设置解析日期字符串开始的位置

                                    ParsePosition posJ = new ParsePosition(0);//设置解析日期字符串开始的位置

                                    Date dateI = sdf.parse(data.get(i).getDate(), posI);//对日期字符串进行解析

                                    Date dateJ = sdf.parse(data.get(j).getDate(), posJ);//对日期字符串进行解析
                                    if (dateI.before(dateJ)) {

                                        CallRecordLite temp_r = data.get(i);      // 临时用于记录
                                        data.set(i, data.get(j));
                                        data.set(j, temp_r);

                                    }
                                }
                            }
                            // Only records without the delete flag are kept, in their sorted
                            // order.
                            for (int i = 0; i < data.size(); i++) {
                                if (!data.get(i).isDelete())
                                    rows.add(data.get(i));
                            }
                            mHandler.obtainMessage(3, rows).sendToTarget();
                        }
                    }).start();
                    break;
                case 3:
                    // datalist is replaced even when the view is gone, so it always holds the
                    // latest rows.
                    datalist = (List<CallRecordLite>) msg.obj;
                    // The reply can come after the view is gone, when Contacts rebuilds its tabs.
                    if (list == null) {
                        loadingDialog.dismiss();
                        break;
                    }
                    initView();
                    break;
                default:
                    break;
            }
        }
    };
}
