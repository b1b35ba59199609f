package com.dratara.pb;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read access shared by GpsTrackVo and its builder; gpsDataList is repeated field 1 holding
 * GpsData entries.
 */
public interface GpsTrackVoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.dratara.pb.GpsTrackVo)
    MessageLiteOrBuilder {

  /**
   * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
   */
  List<GpsData> 
      getGpsDataListList();
  /**
   * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
   */
  GpsData getGpsDataList(int index);
  /**
   * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
   */
  int getGpsDataListCount();
}
