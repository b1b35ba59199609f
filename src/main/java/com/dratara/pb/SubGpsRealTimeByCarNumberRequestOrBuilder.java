package com.dratara.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by SubGpsRealTimeByCarNumberRequest and its builder.
 */
public interface SubGpsRealTimeByCarNumberRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.dratara.pb.SubGpsRealTimeByCarNumberRequest)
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
   *订阅者
   * </pre>
   *
   * <code>optional .com.dratara.pb.SubGpsType subGpsType = 2;</code>
   */
  boolean hasSubGpsType();
  /**
   * <pre>
   *订阅者
   * </pre>
   *
   * <code>optional .com.dratara.pb.SubGpsType subGpsType = 2;</code>
   */
  SubGpsType getSubGpsType();
}
