package com.dratara.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by SubGpsRealTimeByTradeNumberRequest and its builder.
 */
public interface SubGpsRealTimeByTradeNumberRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.dratara.pb.SubGpsRealTimeByTradeNumberRequest)
    MessageLiteOrBuilder {

  /**
   * <pre>
   *订单号
   * </pre>
   *
   * <code>optional string tradeNumber = 1;</code>
   */
  String getTradeNumber();
  /**
   * <pre>
   *订单号
   * </pre>
   *
   * <code>optional string tradeNumber = 1;</code>
   */
  ByteString
      getTradeNumberBytes();
}
