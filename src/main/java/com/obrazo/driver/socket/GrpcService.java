/*
 * A process-wide gRPC client for GPS track queries, live-position polling and position reports,
 * built on one plaintext OkHttp channel whose host and port come from stored settings. Track
 * queries run once on a new thread. Live-position queries repeat on selectTimer every
 * selectMillis, and GpsDataReport blocks the calling thread. Each call posts its result to
 * mHandler, where the listener gets the data or a failure message. Failures cover a failed status,
 * empty data and any exception. Starting a track query or another live query cancels the running
 * poll, so at most one poll runs at a time.
 */
package com.obrazo.driver.socket;

import android.os.Handler;

import com.google.gson.Gson;
import com.dratara.pb.GpsData;
import com.dratara.pb.GpsDataReportReqeust;
import com.dratara.pb.GpsDataReportResponse;
import com.dratara.pb.GpsServiceGrpc;
import com.dratara.pb.GpsTrackRequest;
import com.dratara.pb.GpsTrackResponse;
import com.dratara.pb.HandleSatus;
import com.dratara.pb.Satus;
import com.dratara.pb.SearchCacheServiceGrpc;
import com.dratara.pb.SubGpsRealTimeByCarNumberRequest;
import com.dratara.pb.SubGpsRealTimeByCarNumberResponse;
import com.dratara.pb.SubGpsRealTimeByTradeNumberRequest;
import com.dratara.pb.SubGpsRealTimeByTradeNumberResponse;
import com.dratara.pb.SubGpsType;
import com.obrazo.driver.utils.JsonLog;
import com.obrazo.driver.utils.Utils;

import io.grpc.ManagedChannel;
import io.grpc.okhttp.OkHttpChannelBuilder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrpcService implements IGrpcService {
    /**
     * Rebuilt by init whenever it is null, shut down or terminated; every request method checks
     * this first.
     */
    private ManagedChannel mChannel;

    private GpsServiceGrpc.GpsServiceBlockingStub mStub;

    /**
     * Built on the same channel as mStub in init.
     */
    private SearchCacheServiceGrpc.SearchCacheServiceBlockingStub mSearchCacheStub;

    /**
     * volatile lets the unsynchronised first check in getInstance see a fully built instance.
     */
    private static volatile IGrpcService instance = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance. All
     * listener callbacks run on that thread, and that thread must already have a Looper.
     */
    private Handler mHandler = new Handler();

    /**
     * init swallows its errors, so the instance can exist with null stubs; each request then calls
     * init again because mChannel is still null.
     */
    private GrpcService() {
        init();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static IGrpcService getInstance() {
        if (instance == null) {
            synchronized (GrpcService.class) {
                if (instance == null) {
                    instance = new GrpcService();
                }
            }

        }
        return instance;
    }

    @Override
    public void setSelectMillis(int selectMillis) {
        // Takes effect at the next scheduling in setSelectRatationLink; a poll already running
        // keeps its old period.
        this.selectMillis = selectMillis;
    }

    @Override
    public void setUpdateMillis(int updateMillis) {
        this.updateMillis = updateMillis;
    }

    //实时查定点计时器
    Timer selectTimer = new Timer();
    /**
     * Poll period in milliseconds for the live-position queries.
     */
    int selectMillis = 10000;
    TimerTask selectTask;
    //数据上报计时器
    Timer updateTimer = new Timer();
    /**
     * Read only by setUpdateRatationLink.
     */
    int updateMillis = 5000;
    TimerTask updateTask;

    @Override
    public void setCloseTimer() {
        // Cancels the timer without replacing it. The next live query still works because
        // setSelectRatationLink first calls setCancelSelectTime, which installs a new Timer.
        selectTimer.cancel();
    }

    /**
     * 查轨迹
     *
     * @param carNumber    车牌号
     * @param startTime    开始时间
     * @param endTime      结束时间
     * @param listener
     */
    @Override
    public void GpsTrackByCarNumberAndTime(final String carNumber, final String startTime, final String endTime,
                                           final GrpcResponseListener<List<GpsData>> listener) {
        printLog("通过车牌号查轨迹",null, carNumber, startTime, endTime);
        // Stops any live-position poll before this one-off track query.
        setCancelSelectTime();
        if (mChannel == null || mChannel.isShutdown() || mChannel.isTerminated()) {
            init();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both times must match this pattern. A ParseException lands in the catch
                    // below and is reported with the same connection-failure message as a network
                    // error.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    GpsTrackRequest.Builder builder = GpsTrackRequest.newBuilder();
                    builder.setCarNumber(carNumber);
                    builder.setStartTime(format.parse(startTime).getTime());
                    builder.setEndTime(format.parse(endTime).getTime());
                    // Blocking stub call; it runs on the worker thread started below.
                    GpsTrackResponse gpsTrackResponse = mStub.gpsTrackByCarNumberAndTime(builder.build());
                    final HandleSatus handleSatus = gpsTrackResponse.getHandleSatus();
                    final List<GpsData> gpsDataListList = gpsTrackResponse.getGpsTrackVo().getGpsDataListList();
                    printLog("通过车牌号查轨迹",gpsTrackResponse, carNumber, startTime, endTime);
                    if (listener != null) {
                        // The status is checked inside the posted Runnable, so success, empty and
                        // error cases all reach the listener on the Handler's thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A success status with a null or empty list still goes to
                                // onGrpcFailed with a no-data message; any other status passes the
                                // server's message through.
                                if (handleSatus.getStatus().getNumber() == Satus.SUCCESS_VALUE) {
                                    if (gpsDataListList == null || gpsDataListList.size() == 0) {
                                        listener.onGrpcFailed("暂无数据");
                                    } else {
                                        listener.onGrpcSuccess(gpsDataListList);
                                    }

                                } else {
                                    listener.onGrpcFailed(handleSatus.getMsg());
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onGrpcFailed("连接服务器失败");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * 实时查定点
     *
     * @param carNum   车牌号
     * @param listener
     */
    @Override
    public void SubGpsRealTimeByCarNumber(final String carNum, final GrpcResponseListener<GpsData> listener) {
        printLog("通过车牌号查定位",null, carNum);
        if (mChannel == null || mChannel.isShutdown() || mChannel.isTerminated()) {
            init();
        }
        // This local task shadows the field; setSelectRatationLink stores it in the field so that
        // later cancels can reach it.
        TimerTask selectTask = new TimerTask() {

            @Override
            public void run() {
                try {

                    SubGpsRealTimeByCarNumberRequest.Builder builder = SubGpsRealTimeByCarNumberRequest.newBuilder();
                    builder.setCarNumber(carNum);
                    SubGpsType.Builder subGpsTypeBuilder = SubGpsType.newBuilder();
                    // Long.parseLong throws NumberFormatException on null or non-numeric text;
                    // that ends in the catch, so every tick then reports a connection failure.
                    subGpsTypeBuilder.setUserId(Long.parseLong(Utils.getData("UserId")));
                    subGpsTypeBuilder.setUserTypeValue(SubGpsType.UserType.DRIVER_VALUE);
                    builder.setSubGpsType(subGpsTypeBuilder.build());
                    SubGpsRealTimeByCarNumberResponse subGpsRealTimeByCarNumberResponse = mStub.subGpsRealTimeByCarNumber(builder.build());
                    final HandleSatus handleSatus = subGpsRealTimeByCarNumberResponse.getHandleSatus();
                    final GpsData gpsData = subGpsRealTimeByCarNumberResponse.getGpsData();
                    printLog("通过车牌号查定位",subGpsRealTimeByCarNumberResponse, carNum);
                    if (listener != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (handleSatus.getStatus().getNumber() == Satus.SUCCESS_VALUE) {
                                    if (gpsData == null) {
                                        listener.onGrpcFailed("暂无数据");
                                    } else {
                                        listener.onGrpcSuccess(gpsData);
                                    }
                                } else {
                                    listener.onGrpcFailed(handleSatus.getMsg());
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onGrpcFailed("连接服务器失败");
                            }
                        });
                    }
                }
            }
        };
        // Schedules the task with no initial delay, so the first query runs at once. After that it
        // runs every selectMillis, and the listener gets one callback per tick until the poll is
        // cancelled.
        setSelectRatationLink(selectTask);
    }

    /**
     * 实时查定点
     *
     * @param dingdan  订单号
     * @param listener
     */
    @Override
    public void SubGpsRealTimeByTradeNumber(final String dingdan, final GrpcResponseListener<List<GpsData>> listener) {
        printLog("通过订单号查定位",null, dingdan);
        if (mChannel == null || mChannel.isShutdown() || mChannel.isTerminated()) {
            init();
        }
        TimerTask selectTask = new TimerTask() {

            @Override
            public void run() {
                try {

                    SubGpsRealTimeByTradeNumberRequest.Builder builder = SubGpsRealTimeByTradeNumberRequest.newBuilder();
                    builder.setTradeNumber(dingdan);
                    // No user data is attached here, unlike the car-number query.
                    SubGpsRealTimeByTradeNumberResponse subGpsRealTimeByTradeNumberResponse = mStub.subGpsRealTimeByTradeNumber(builder.build());
                    final HandleSatus handleSatus = subGpsRealTimeByTradeNumberResponse.getHandleSatus();
                    final List<GpsData> gpsDataList = subGpsRealTimeByTradeNumberResponse.getGpsDataList();
                    printLog("通过订单号查定位",subGpsRealTimeByTradeNumberResponse, dingdan);
                    if (listener != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (handleSatus.getStatus().getNumber() == Satus.SUCCESS_VALUE) {
                                    // An empty list with a success status is reported as no data,
                                    // as in the track queries.
                                    if (gpsDataList == null || gpsDataList.size() == 0) {
                                        listener.onGrpcFailed("暂无数据");
                                    } else {
                                        listener.onGrpcSuccess(gpsDataList);
                                    }
                                } else {
                                    listener.onGrpcFailed(handleSatus.getMsg());
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onGrpcFailed("连接服务器失败");
                            }
                        });
                    }
                }
            }
        };
        setSelectRatationLink(selectTask);
    }


    @Override
    public void GpsTrackByYunDanNumber(final String yundan, final GrpcResponseListener<List<GpsData>> listener) {
        printLog("通过运单查轨迹",null, yundan);
        // Stops any live-position poll, as the car-number track query does.
        setCancelSelectTime();
        if (mChannel == null || mChannel.isShutdown() || mChannel.isTerminated()) {
            init();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GpsTrackRequest.Builder builder = GpsTrackRequest.newBuilder();
                    // The waybill number is sent in the carNumber field, with no start or end time
                    // set.
                    builder.setCarNumber(yundan);
                    GpsTrackResponse gpsTrackResponse = mStub.gpsTrackByYunDanNumber(builder.build());
                    final HandleSatus handleSatus = gpsTrackResponse.getHandleSatus();
                    final List<GpsData> gpsDataListList = gpsTrackResponse.getGpsTrackVo().getGpsDataListList();
                    printLog("通过运单查轨迹",gpsTrackResponse, yundan);
                    if (listener != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (handleSatus.getStatus().getNumber() == Satus.SUCCESS_VALUE) {
                                    if (gpsDataListList == null || gpsDataListList.size() == 0) {
                                        listener.onGrpcFailed("暂无数据");
                                    } else {
                                        listener.onGrpcSuccess(gpsDataListList);
                                    }
                                } else {
                                    listener.onGrpcFailed(handleSatus.getMsg());
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onGrpcFailed("连接服务器失败");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * 数据上报
     *
     * @param build    车辆实体类
     * @param listener
     */
    @Override
    public void GpsDataReport(GpsData.Builder build, final GrpcResponseListener<GpsData.Builder> listener) {
        printLog("数据上报",null);
        // Cancels the update timer and installs a new one, though this method schedules nothing on
        // it.
        setCancelUpdateTime();
        if (mChannel == null || mChannel.isShutdown() || mChannel.isTerminated()) {
            init();
        }
        // Runs on the caller's thread and blocks it until the response or an error arrives; only
        // the listener callback goes through mHandler.
        try {
            GpsDataReportReqeust.Builder builder = GpsDataReportReqeust.newBuilder();
            builder.setData(build.build());
            GpsDataReportResponse gpsDataReportResponse = mStub.gpsDataReport(builder.build());
            final HandleSatus handleSatus = gpsDataReportResponse.getHandleSatus();
            printLog("数据上报",gpsDataReportResponse);
            if (listener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (handleSatus.getStatus().getNumber() == Satus.SUCCESS_VALUE) {
                            // Success hands back the same builder that was passed in.
                            listener.onGrpcSuccess(build);
                        } else {
                            listener.onGrpcFailed(handleSatus.getMsg());
                        }
                    }
                });
            }
        } catch (Exception e) {
            if (listener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGrpcFailed("连接服务器失败");
                    }
                });
            }
        }
    }

    /**
     * A cancelled Timer rejects new tasks with IllegalStateException, so a new Timer replaces it
     * before anything is scheduled again.
     */
    void setCancelSelectTime() {
        if (selectTask != null) {
            selectTask.cancel();
        }
        if (selectTimer != null) {
            selectTimer.cancel();
        }
        selectTimer = new Timer();
    }

    void setCancelUpdateTime() {
        if (updateTask != null) {
            updateTask.cancel();
        }
        if (updateTimer != null) {
            updateTimer.cancel();
        }
        updateTimer = new Timer();
    }

    /**
     * 设置轮询
     *
     * @param selectTask
     */
    private void setSelectRatationLink(TimerTask selectTask) {
        //取消上次轮询
        setCancelSelectTime();
        // Kept in the field so that the next setCancelSelectTime can cancel it.
        GrpcService.this.selectTask = selectTask;
        selectTimer.schedule(selectTask, 0, selectMillis);
    }

    /**
     * 设置轮询
     *
     * @param updateTask
     */
    private void setUpdateRatationLink(TimerTask updateTask) {
        //取消上次轮询
        setCancelUpdateTime();
        GrpcService.this.updateTask = updateTask;
        // Same pattern as the select poll, on updateTimer with updateMillis.
        updateTimer.schedule(updateTask, 0, updateMillis);
    }

    private void init() {
        try {
            // The stored value must be host and port joined by one colon. A value without a port
            // throws, the empty catch keeps the previous channel and stubs, which are null at
            // first, and requests then fail into their own catch blocks.
            String[] address = Utils.getData("grpcConfig", "203.0.113.10:9999").split(":");
            // usePlaintext(true) turns off TLS for this channel.
            mChannel = OkHttpChannelBuilder.forAddress(address[0], Integer.parseInt(address[1])).usePlaintext(true).build();
            mStub = GpsServiceGrpc.newBlockingStub(mChannel);
            mSearchCacheStub = SearchCacheServiceGrpc.newBlockingStub(mChannel);
        } catch (Exception e) {
        }
    }

    /**
     * Logs a request as JSON with the method name and parameters. A null response logs it under
     * the start tag; otherwise the response is serialised with Gson and logged under the end tag.
     * Errors are swallowed, so logging never interrupts a request.
     */
    static void printLog(String method, Object response, String... parameters) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("请求方法", method);
            JSONArray array = new JSONArray();
            // With no parameters the logged parameter array is an empty JSON array.
            for (String parameter : parameters) {
                array.put(parameter);
            }
            jsonObject.put("请求参数", array.toString());
            if (response==null) {
                new JsonLog().println(jsonObject.toString(), "STARTGRPC");
            } else {
                jsonObject.put("返回结果", new Gson().toJson(response));
                new JsonLog().println(jsonObject.toString(), "ENDGRPC");
            }
        }catch (Exception e){}

    }

}
