/*
 * Read-only view of the four string fields, shared by SearchBaseDataResponse and its Builder so
 * callers can read either one the same way.
 */
package com.dratara.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface SearchBaseDataResponseOrBuilder extends MessageLiteOrBuilder {
    String getCarStatus();

    ByteString getCarStatusBytes();

    String getDirverName();

    ByteString getDirverNameBytes();

    String getDirverPhone();

    ByteString getDirverPhoneBytes();

    String getDirverPhoto();

    ByteString getDirverPhotoBytes();
}
