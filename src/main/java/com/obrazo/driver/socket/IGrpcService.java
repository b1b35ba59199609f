package com.obrazo.driver.socket;

import com.dratara.pb.GpsData;

import java.util.List;

public interface IGrpcService {


    /**
     * 设置查定点定时
     */
    void setSelectMillis(int Millis);

    /**
     * 设置数据上报定时
     */
    void setUpdateMillis(int Millis);

    /**
     * 关闭轮询计时器
     *
     */
    void setCloseTimer();

    /**
     * 查轨迹
     *
     * @param carNumber
     * @param startTime
     * @param endTime
     * @param listener
     */
    void GpsTrackByCarNumberAndTime(String carNumber, String startTime, String endTime, GrpcResponseListener<List<GpsData>> listener);


    /**
     * 实时查定点
     *
     * @param carNum   车牌号
     * @param listener
     */
    void SubGpsRealTimeByCarNumber(String carNum, GrpcResponseListener<GpsData> listener);

    /**
     * 实时查定点
     *
     * @param dingdan  订单号
     * @param listener
     */
    void SubGpsRealTimeByTradeNumber(String dingdan, GrpcResponseListener<List<GpsData>> listener);


    /**
     * 通过运单查轨迹
     *
     * @param yundan
     * @param listener
     */
    void GpsTrackByYunDanNumber(String yundan, GrpcResponseListener<List<GpsData>> listener);


    /**
     * 数据上报
     *
     * @param build    车辆实体类
     * @param listener
     */
    void GpsDataReport(GpsData.Builder build, GrpcResponseListener<GpsData.Builder> listener);

    interface GrpcResponseListener<T> {
        void onGrpcSuccess(T data);

        void onGrpcFailed(String msg);
    }
}
