/*
 * Copies the device call log into local CallRecordLite rows through LitePal on a background
 * thread, then signals the caller's Handler. setCallLog starts the thread. The thread queries the
 * call-log provider newest first and turns each row's time, type and duration into display text.
 * It skips rows whose formatted time already exists in the table, saves the rest and then sends
 * message 2. timeChange turns a count of seconds into the duration text used for answered and
 * outgoing calls.
 */
package com.obrazo.driver.service;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;

import com.obrazo.driver.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class GetCallLog {
    /**
     * Receives message 2 after a finished import; the message is sent from the worker thread, and
     * this Handler's Looper decides which thread handles it.
     */
    private Handler mHandler;

    public GetCallLog(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Returns at once; each call starts its own thread, and nothing orders two overlapping imports
     * against each other.
     */
    public void setCallLog(){
        Thread readThread =new Thread(new Runnable() {
            @Override
            public void run() {
                //通话记录字段
                String[] callLogItem = {
                        CallLog.Calls.CACHED_NAME,
                        CallLog.Calls.NUMBER,
                        CallLog.Calls.TYPE,
                        CallLog.Calls.DURATION,
                        CallLog.Calls.DATE
                };
                try {
                    Uri calls = CallLog.Calls.CONTENT_URI;
                    // Without READ_CALL_LOG the thread ends without querying and sends no message,
                    // so the Handler hears nothing in that case.
                    if (ActivityCompat.checkSelfPermission(BaseApplication.getContext(), Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
                        // 2.获得ContentResolver
                        ContentResolver resolver =  BaseApplication.getContext().getContentResolver();
                        // 3.查询获取Cursor
                        Cursor cursor = resolver.query(calls, // 系统记录通话信息的Uri常量
                                callLogItem, null, null,
                                CallLog.Calls.DEFAULT_SORT_ORDER // 按日期倒序
                        );
                        // The saved rows are read once before the loop, so the duplicate check
                        // compares only against rows that existed before this pass, not against
                        // rows saved during it.
                        boolean noneSaved = DataSupport.findAll(CallRecordLite.class).size() == 0;
                        List<CallRecordLite> luList = DataSupport.findAll(CallRecordLite.class);
                        while (cursor.moveToNext()){
                            String date = "";
                            String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                            // A call with no cached contact name gets a fixed placeholder name
                            // instead of null.
                            if(name==null){
                                name = "未知";
                            }
                            String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                            // DATE holds epoch milliseconds as text; formatting it to whole
                            // seconds in the device time zone gives the key used by the duplicate
                            // check, so two calls in the same second count as one.
                            date = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date datetime = new Date(Long.parseLong(date));
                            String dateText = dateFormat.format(datetime);
                            int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                            String callType = "";
                            // 1 and 2 match CallLog.Calls.INCOMING_TYPE and OUTGOING_TYPE; every
                            // other type, such as rejected or voicemail, gets the missed-call
                            // label.
                            if (type == 1){
                                callType = "来电";
                            }
                            else if (type == 2){
                                callType = "拨出";
                            }
                            else {
                                callType = "未接";
                            }
                            int duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
                            String real = "";
                            // Missed-call rows store the label instead of a duration, so their
                            // DURATION value is never formatted.
                            if (callType == "未接"){
                                real = "未接";
                            }else {
                                real = timeChange(duration);
                            }
                            // 已保存过同一时间的记录则跳过
                            boolean isNew= true;
                            // When the table held rows, this is a linear scan of all of them for
                            // every call-log row.
                            if(!noneSaved){
                                for (int i=0;i<luList.size();i++){
                                    if(luList.get(i).getDate().equals(dateText)){
                                        isNew = false;
                                        break;
                                    }
                                }
                            }
                            if(isNew){
                                CallRecordLite recordlite = new CallRecordLite();
                                recordlite.setName(name);
                                recordlite.setNumber(number);
                                recordlite.setDate(dateText);
                                recordlite.setType(type);
                                recordlite.setTime(real);
                                recordlite.setDelete(false);
                                recordlite.save();
                            }
                        }
                        // An exception earlier in the loop jumps to the catch below, skipping both
                        // the close and the message.
                        cursor.close();
                        mHandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        readThread.start();
    }

    /**
     * Splits seconds into hours, minutes and seconds. For example, 3725 goes through the hour
     * branch with temp 125, giving 1 hour, 2 minutes, 5 seconds, while 125 goes through the else
     * branch, giving 0 hours, 2 minutes, 5 seconds.
     */
    private static String timeChange(int time) {
        int hour = 0;
        int min = 0;
        int sec = 0;
        // temp holds the seconds left after whole hours and is read only in the hour branch.
        int temp = time % 3600;
        if(time > 3600){
            hour = time / 3600;
            if(temp != 0){
                if(temp > 60){
                    min = temp / 60;
                    if(temp % 60 != 0){
                        sec = temp % 60;
                    }
                } else {
                    sec = temp;
                }
            }
        } else {
            min = time / 60;
            //判断剩余秒数
            if(time % 60 != 0){
                sec = time % 60;
            }
        }
        return "通话时长：" + hour + "时" + min + "分" + sec + "秒";
    }

}
