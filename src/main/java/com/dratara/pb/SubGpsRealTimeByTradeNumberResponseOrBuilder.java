package com.dratara.pb;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only view shared by the message and its builder. Callers can read either one without
 * knowing which it is.
 */
public interface SubGpsRealTimeByTradeNumberResponseOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>optional .HandleSatus handleSatus = 1;</code>
   */
  boolean hasHandleSatus();
  /**
   * <code>optional .HandleSatus handleSatus = 1;</code>
   */
  HandleSatus getHandleSatus();

  /**
   * <code>repeated .GpsData gps_data = 2;</code>
   */
  List<GpsData> 
      getGpsDataList();
  /**
   * <code>repeated .GpsData gps_data = 2;</code>
   */
  GpsData getGpsData(int index);
  /**
   * <code>repeated .GpsData gps_data = 2;</code>
   */
  int getGpsDataCount();
}
