package com.dratara.pb;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by GpsDataReportResponse and its builder.
 */
public interface GpsDataReportResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.dratara.pb.GpsDataReportResponse)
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
}
