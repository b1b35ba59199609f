package com.dratara.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by HandleSatus and its builder. getStatus reports unknown numbers as
 * UNRECOGNIZED, while getStatusValue returns them unchanged.
 */
public interface HandleSatusOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.dratara.pb.HandleSatus)
    MessageLiteOrBuilder {

  /**
   * <code>optional .com.dratara.pb.satus status = 1;</code>
   */
  int getStatusValue();
  /**
   * <code>optional .com.dratara.pb.satus status = 1;</code>
   */
  Satus getStatus();

  /**
   * <pre>
   *更新失败信息
   * </pre>
   *
   * <code>optional string msg = 2;</code>
   */
  String getMsg();
  /**
   * <pre>
   *更新失败信息
   * </pre>
   *
   * <code>optional string msg = 2;</code>
   */
  ByteString
      getMsgBytes();
}
