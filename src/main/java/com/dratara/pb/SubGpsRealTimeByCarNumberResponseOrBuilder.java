package com.dratara.pb;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the message and its Builder. Getters never return null.
 */
public interface SubGpsRealTimeByCarNumberResponseOrBuilder extends
        MessageLiteOrBuilder {
    /**
     * <pre>
     *返回状态
     * </pre>
     */
    boolean hasHandleSatus();

    /**
     * <pre>
     *返回状态
     * </pre>
     */
    com.dratara.pb.HandleSatus getHandleSatus();

    /**
     * <pre>
     *gps集合
     * </pre>
     */
    boolean hasGpsData();

    /**
     * <pre>
     *gps集合
     * </pre>
     */
    com.dratara.pb.GpsData getGpsData();
}
