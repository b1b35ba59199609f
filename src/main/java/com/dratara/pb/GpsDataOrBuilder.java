package com.dratara.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by GpsData and its builder. Unset numbers read as 0, unset strings as "".
 */
public interface GpsDataOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.dratara.pb.GpsData)
    MessageLiteOrBuilder {

  /**
   * <code>optional double longitude = 1;</code>
   */
  double getLongitude();

  /**
   * <code>optional double latitude = 2;</code>
   */
  double getLatitude();

  /**
   * <code>optional int64 time = 3;</code>
   */
  long getTime();

  /**
   * <code>optional string speed = 4;</code>
   */
  String getSpeed();
  /**
   * <code>optional string speed = 4;</code>
   */
  ByteString
      getSpeedBytes();

  /**
   * <code>optional string angle = 5;</code>
   */
  String getAngle();
  /**
   * <code>optional string angle = 5;</code>
   */
  ByteString
      getAngleBytes();

  /**
   * <code>optional string mobileId = 6;</code>
   */
  String getMobileId();
  /**
   * <code>optional string mobileId = 6;</code>
   */
  ByteString
      getMobileIdBytes();

  /**
   * <code>optional int64 driverId = 7;</code>
   */
  long getDriverId();

  /**
   * <code>optional string carNumber = 8;</code>
   */
  String getCarNumber();
  /**
   * <code>optional string carNumber = 8;</code>
   */
  ByteString
      getCarNumberBytes();

  /**
   * <code>optional int64 carId = 9;</code>
   */
  long getCarId();

  /**
   * <code>optional string carStatus = 10;</code>
   */
  String getCarStatus();
  /**
   * <code>optional string carStatus = 10;</code>
   */
  ByteString
      getCarStatusBytes();

  /**
   * <code>optional string dirverName = 11;</code>
   */
  String getDirverName();
  /**
   * <code>optional string dirverName = 11;</code>
   */
  ByteString
      getDirverNameBytes();

  /**
   * <code>optional string dirverPhone = 12;</code>
   */
  String getDirverPhone();
  /**
   * <code>optional string dirverPhone = 12;</code>
   */
  ByteString
      getDirverPhoneBytes();

  /**
   * <code>optional string dirverPhoto = 13;</code>
   */
  String getDirverPhoto();
  /**
   * <code>optional string dirverPhoto = 13;</code>
   */
  ByteString
      getDirverPhotoBytes();
}
