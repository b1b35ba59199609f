package com.dratara.pb;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by GpsDataReportReqeust and its builder.
 */
public interface GpsDataReportReqeustOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.dratara.pb.GpsDataReportReqeust)
    MessageLiteOrBuilder {

  /**
   * <pre>
   *gps数据
   * </pre>
   *
   * <code>optional .com.dratara.pb.GpsData data = 1;</code>
   */
  boolean hasData();
  /**
   * <pre>
   *gps数据
   * </pre>
   *
   * <code>optional .com.dratara.pb.GpsData data = 1;</code>
   */
  GpsData getData();
}
