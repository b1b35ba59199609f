package com.dratara.pb;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by GpsTrackResponse and its builder. Message getters never return null.
 */
public interface GpsTrackResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.dratara.pb.GpsTrackResponse)
    MessageLiteOrBuilder {

  /**
   * <pre>
   *返回状态
   * </pre>
   *
   * <code>optional .com.dratara.pb.HandleSatus handleSatus = 1;</code>
   */
  boolean hasHandleSatus();
  /**
   * <pre>
   *返回状态
   * </pre>
   *
   * <code>optional .com.dratara.pb.HandleSatus handleSatus = 1;</code>
   */
  HandleSatus getHandleSatus();

  /**
   * <pre>
   *gps轨迹
   * </pre>
   *
   * <code>optional .com.dratara.pb.GpsTrackVo gpsTrackVo = 2;</code>
   */
  boolean hasGpsTrackVo();
  /**
   * <pre>
   *gps轨迹
   * </pre>
   *
   * <code>optional .com.dratara.pb.GpsTrackVo gpsTrackVo = 2;</code>
   */
  GpsTrackVo getGpsTrackVo();
}
