package com.dratara.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by GpsTrackRequest and its builder.
 */
public interface GpsTrackRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.dratara.pb.GpsTrackRequest)
    MessageLiteOrBuilder {

  /**
   * <pre>
   *车牌号
   * </pre>
   *
   * <code>optional string carNumber = 1;</code>
   */
  String getCarNumber();
  /**
   * <pre>
   *车牌号
   * </pre>
   *
   * <code>optional string carNumber = 1;</code>
   */
  ByteString
      getCarNumberBytes();

  /**
   * <pre>
   *开始时间
   * </pre>
   *
   * <code>optional int64 startTime = 2;</code>
   */
  long getStartTime();

  /**
   * <pre>
   *结束时间
   * </pre>
   *
   * <code>optional int64 endTime = 3;</code>
   */
  long getEndTime();
}
