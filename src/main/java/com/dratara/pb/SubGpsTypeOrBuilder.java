package com.dratara.pb;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by SubGpsType and its builder. getUserType reports unknown numbers as
 * UNRECOGNIZED, while getUserTypeValue returns them unchanged.
 */
public interface SubGpsTypeOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.dratara.pb.SubGpsType)
    MessageLiteOrBuilder {

  /**
   * <pre>
   *用户id
   * </pre>
   *
   * <code>optional int64 userId = 1;</code>
   */
  long getUserId();

  /**
   * <pre>
   *用户类型
   * </pre>
   *
   * <code>optional .com.dratara.pb.SubGpsType.UserType userType = 2;</code>
   */
  int getUserTypeValue();
  /**
   * <pre>
   *用户类型
   * </pre>
   *
   * <code>optional .com.dratara.pb.SubGpsType.UserType userType = 2;</code>
   */
  SubGpsType.UserType getUserType();
}
