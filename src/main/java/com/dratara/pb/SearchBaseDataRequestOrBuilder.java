package com.dratara.pb;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by SearchBaseDataRequest and its builder; both getters return 0 for an unset
 * id.
 */
public interface SearchBaseDataRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.dratara.pb.SearchBaseDataRequest)
    MessageLiteOrBuilder {

  /**
   * <pre>
   *司机id
   * </pre>
   *
   * <code>optional int64 driverID = 1;</code>
   */
  long getDriverID();

  /**
   * <pre>
   *viclsID
   * </pre>
   *
   * <code>optional int64 carID = 2;</code>
   */
  long getCarID();
}
