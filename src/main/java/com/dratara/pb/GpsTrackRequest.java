package com.dratara.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Track query: carNumber (field 1) and a time span, startTime (2) to endTime (3), in epoch
 * milliseconds. 0 and "" count as unset and are not sent.
 */
public  final class GpsTrackRequest extends
    GeneratedMessageLite<
        GpsTrackRequest, GpsTrackRequest.Builder> implements
    // @@protoc_insertion_point(message_implements:com.dratara.pb.GpsTrackRequest)
    GpsTrackRequestOrBuilder {
  private GpsTrackRequest() {
    carNumber_ = "";
  }
  public static final int CARNUMBER_FIELD_NUMBER = 1;
  private String carNumber_;
  /**
   * <pre>
   *车牌号
   * </pre>
   *
   * <code>optional string carNumber = 1;</code>
   */
  public String getCarNumber() {
    return carNumber_;
  }
  /**
   * <pre>
   *车牌号
   * </pre>
   *
   * <code>optional string carNumber = 1;</code>
   */
  public ByteString
      getCarNumberBytes() {
    return ByteString.copyFromUtf8(carNumber_);
  }
  /**
   * <pre>
   *车牌号
   * </pre>
   *
   * <code>optional string carNumber = 1;</code>
   */
  private void setCarNumber(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    carNumber_ = value;
  }
  /**
   * <pre>
   *车牌号
   * </pre>
   *
   * <code>optional string carNumber = 1;</code>
   */
  private void clearCarNumber() {

    carNumber_ = getDefaultInstance().getCarNumber();
  }
  /**
   * <pre>
   *车牌号
   * </pre>
   *
   * <code>optional string carNumber = 1;</code>
   */
  private void setCarNumberBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);

    carNumber_ = value.toStringUtf8();
  }

  public static final int STARTTIME_FIELD_NUMBER = 2;
  private long startTime_;
  /**
   * <pre>
   *开始时间
   * </pre>
   *
   * <code>optional int64 startTime = 2;</code>
   */
  public long getStartTime() {
    return startTime_;
  }
  /**
   * <pre>
   *开始时间
   * </pre>
   *
   * <code>optional int64 startTime = 2;</code>
   */
  private void setStartTime(long value) {

    startTime_ = value;
  }
  /**
   * <pre>
   *开始时间
   * </pre>
   *
   * <code>optional int64 startTime = 2;</code>
   */
  private void clearStartTime() {

    startTime_ = 0L;
  }

  public static final int ENDTIME_FIELD_NUMBER = 3;
  private long endTime_;
  /**
   * <pre>
   *结束时间
   * </pre>
   *
   * <code>optional int64 endTime = 3;</code>
   */
  public long getEndTime() {
    return endTime_;
  }
  /**
   * <pre>
   *结束时间
   * </pre>
   *
   * <code>optional int64 endTime = 3;</code>
   */
  private void setEndTime(long value) {

    endTime_ = value;
  }
  /**
   * <pre>
   *结束时间
   * </pre>
   *
   * <code>optional int64 endTime = 3;</code>
   */
  private void clearEndTime() {

    endTime_ = 0L;
  }

  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields at their default (0, "", unset message, empty list) are not written.
    if (!carNumber_.isEmpty()) {
      output.writeString(1, getCarNumber());
    }
    if (startTime_ != 0L) {
      output.writeInt64(2, startTime_);
    }
    if (endTime_ != 0L) {
      output.writeInt64(3, endTime_);
    }
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Must skip exactly the fields writeTo skips.
    if (!carNumber_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getCarNumber());
    }
    if (startTime_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(2, startTime_);
    }
    if (endTime_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(3, endTime_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static GpsTrackRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GpsTrackRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GpsTrackRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GpsTrackRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GpsTrackRequest parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static GpsTrackRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GpsTrackRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static GpsTrackRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GpsTrackRequest parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static GpsTrackRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GpsTrackRequest prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.dratara.pb.GpsTrackRequest}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        GpsTrackRequest, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.dratara.pb.GpsTrackRequest)
      GpsTrackRequestOrBuilder {
    private Builder() {
      // Setters call copyOnWrite first, so messages already built from this builder never change.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *车牌号
     * </pre>
     *
     * <code>optional string carNumber = 1;</code>
     */
    public String getCarNumber() {
      return instance.getCarNumber();
    }
    /**
     * <pre>
     *车牌号
     * </pre>
     *
     * <code>optional string carNumber = 1;</code>
     */
    public ByteString
        getCarNumberBytes() {
      return instance.getCarNumberBytes();
    }
    /**
     * <pre>
     *车牌号
     * </pre>
     *
     * <code>optional string carNumber = 1;</code>
     */
    public Builder setCarNumber(
        String value) {
      copyOnWrite();
      instance.setCarNumber(value);
      return this;
    }
    /**
     * <pre>
     *车牌号
     * </pre>
     *
     * <code>optional string carNumber = 1;</code>
     */
    public Builder clearCarNumber() {
      copyOnWrite();
      instance.clearCarNumber();
      return this;
    }
    /**
     * <pre>
     *车牌号
     * </pre>
     *
     * <code>optional string carNumber = 1;</code>
     */
    public Builder setCarNumberBytes(
        ByteString value) {
      copyOnWrite();
      instance.setCarNumberBytes(value);
      return this;
    }

    /**
     * <pre>
     *开始时间
     * </pre>
     *
     * <code>optional int64 startTime = 2;</code>
     */
    public long getStartTime() {
      return instance.getStartTime();
    }
    /**
     * <pre>
     *开始时间
     * </pre>
     *
     * <code>optional int64 startTime = 2;</code>
     */
    public Builder setStartTime(long value) {
      copyOnWrite();
      instance.setStartTime(value);
      return this;
    }
    /**
     * <pre>
     *开始时间
     * </pre>
     *
     * <code>optional int64 startTime = 2;</code>
     */
    public Builder clearStartTime() {
      copyOnWrite();
      instance.clearStartTime();
      return this;
    }

    /**
     * <pre>
     *结束时间
     * </pre>
     *
     * <code>optional int64 endTime = 3;</code>
     */
    public long getEndTime() {
      return instance.getEndTime();
    }
    /**
     * <pre>
     *结束时间
     * </pre>
     *
     * <code>optional int64 endTime = 3;</code>
     */
    public Builder setEndTime(long value) {
      copyOnWrite();
      instance.setEndTime(value);
      return this;
    }
    /**
     * <pre>
     *结束时间
     * </pre>
     *
     * <code>optional int64 endTime = 3;</code>
     */
    public Builder clearEndTime() {
      copyOnWrite();
      instance.clearEndTime();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.dratara.pb.GpsTrackRequest)
  }
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new GpsTrackRequest();
      }
      case IS_INITIALIZED: {
        // No required fields, so every instance counts as initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        GpsTrackRequest other = (GpsTrackRequest) arg1;
        carNumber_ = visitor.visitString(!carNumber_.isEmpty(), carNumber_,
            !other.carNumber_.isEmpty(), other.carNumber_);
        startTime_ = visitor.visitLong(startTime_ != 0L, startTime_,
            other.startTime_ != 0L, other.startTime_);
        endTime_ = visitor.visitLong(endTime_ != 0L, endTime_,
            other.endTime_ != 0L, other.endTime_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // Tag = (field number << 3) | wire type; 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // 10 = (1 << 3) | 2: field 1, length-delimited.
              case 10: {
                String s = input.readStringRequireUtf8();

                carNumber_ = s;
                break;
              }
              // 16 = (2 << 3) | 0: field 2, varint.
              case 16: {

                startTime_ = input.readInt64();
                break;
              }
              // 24 = (3 << 3) | 0: field 3, varint.
              case 24: {

                endTime_ = input.readInt64();
                break;
              }
              default: {
                // Unknown fields are skipped; an end-group tag ends the message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // MERGE_FROM_STREAM falls through to here once its loop ends.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        if (PARSER == null) {    synchronized (GpsTrackRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<GpsTrackRequest>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.dratara.pb.GpsTrackRequest)
  private static final GpsTrackRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new GpsTrackRequest();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static GpsTrackRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<GpsTrackRequest> PARSER;

  public static Parser<GpsTrackRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
