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
 * Waybill lookup reply: handleSatus (field 1) and the carNumber of the waybill (field 2).
 */
public  final class WayBillNumberResponse extends
    GeneratedMessageLite<
        WayBillNumberResponse, WayBillNumberResponse.Builder> {
  private WayBillNumberResponse() {
    carNumber_ = "";
  }
  public static final int HANDLESATUS_FIELD_NUMBER = 1;
  private HandleSatus handleSatus_;
  /**
   * <pre>
   *返回状态
   * </pre>
   *
   * <code>optional .com.dratara.pb.HandleSatus handleSatus = 1;</code>
   */
  public boolean hasHandleSatus() {
    return handleSatus_ != null;
  }
  /**
   * <pre>
   *返回状态
   * </pre>
   *
   * <code>optional .com.dratara.pb.HandleSatus handleSatus = 1;</code>
   */
  public HandleSatus getHandleSatus() {
    return handleSatus_ == null ? HandleSatus.getDefaultInstance() : handleSatus_;
  }
  /**
   * <pre>
   *返回状态
   * </pre>
   *
   * <code>optional .com.dratara.pb.HandleSatus handleSatus = 1;</code>
   */
  private void setHandleSatus(HandleSatus value) {
    if (value == null) {
      throw new NullPointerException();
    }
    handleSatus_ = value;

  }
  /**
   * <pre>
   *返回状态
   * </pre>
   *
   * <code>optional .com.dratara.pb.HandleSatus handleSatus = 1;</code>
   */
  private void setHandleSatus(
      HandleSatus.Builder builderForValue) {
    handleSatus_ = builderForValue.build();

  }
  /**
   * <pre>
   *返回状态
   * </pre>
   *
   * <code>optional .com.dratara.pb.HandleSatus handleSatus = 1;</code>
   */
  private void mergeHandleSatus(HandleSatus value) {
    if (handleSatus_ != null &&
        handleSatus_ != HandleSatus.getDefaultInstance()) {
      handleSatus_ =
        HandleSatus.newBuilder(handleSatus_).mergeFrom(value).buildPartial();
    } else {
      handleSatus_ = value;
    }

  }
  /**
   * <pre>
   *返回状态
   * </pre>
   *
   * <code>optional .com.dratara.pb.HandleSatus handleSatus = 1;</code>
   */
  private void clearHandleSatus() {
    handleSatus_ = null;

  }

  public static final int CARNUMBER_FIELD_NUMBER = 2;
  private String carNumber_;
  /**
   * <pre>
   *车牌号
   * </pre>
   *
   * <code>optional string carNumber = 2;</code>
   */
  public String getCarNumber() {
    return carNumber_;
  }
  /**
   * <pre>
   *车牌号
   * </pre>
   *
   * <code>optional string carNumber = 2;</code>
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
   * <code>optional string carNumber = 2;</code>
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
   * <code>optional string carNumber = 2;</code>
   */
  private void clearCarNumber() {

    carNumber_ = getDefaultInstance().getCarNumber();
  }
  /**
   * <pre>
   *车牌号
   * </pre>
   *
   * <code>optional string carNumber = 2;</code>
   */
  private void setCarNumberBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);

    carNumber_ = value.toStringUtf8();
  }

  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields at their default (0, "", unset message, empty list) are not written.
    if (handleSatus_ != null) {
      output.writeMessage(1, getHandleSatus());
    }
    if (!carNumber_.isEmpty()) {
      output.writeString(2, getCarNumber());
    }
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Must skip exactly the fields writeTo skips.
    if (handleSatus_ != null) {
      size += CodedOutputStream
        .computeMessageSize(1, getHandleSatus());
    }
    if (!carNumber_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getCarNumber());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static WayBillNumberResponse parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static WayBillNumberResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static WayBillNumberResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static WayBillNumberResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static WayBillNumberResponse parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static WayBillNumberResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static WayBillNumberResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static WayBillNumberResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static WayBillNumberResponse parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static WayBillNumberResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(WayBillNumberResponse prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.dratara.pb.WayBillNumberResponse}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        WayBillNumberResponse, Builder> {
    private Builder() {
      // Setters call copyOnWrite first, so messages already built from this builder never change.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *返回状态
     * </pre>
     *
     * <code>optional .com.dratara.pb.HandleSatus handleSatus = 1;</code>
     */
    public boolean hasHandleSatus() {
      return instance.hasHandleSatus();
    }
    /**
     * <pre>
     *返回状态
     * </pre>
     *
     * <code>optional .com.dratara.pb.HandleSatus handleSatus = 1;</code>
     */
    public HandleSatus getHandleSatus() {
      return instance.getHandleSatus();
    }
    /**
     * <pre>
     *返回状态
     * </pre>
     *
     * <code>optional .com.dratara.pb.HandleSatus handleSatus = 1;</code>
     */
    public Builder setHandleSatus(HandleSatus value) {
      copyOnWrite();
      instance.setHandleSatus(value);
      return this;
    }
    /**
     * <pre>
     *返回状态
     * </pre>
     *
     * <code>optional .com.dratara.pb.HandleSatus handleSatus = 1;</code>
     */
    public Builder setHandleSatus(
        HandleSatus.Builder builderForValue) {
      copyOnWrite();
      instance.setHandleSatus(builderForValue);
      return this;
    }
    /**
     * <pre>
     *返回状态
     * </pre>
     *
     * <code>optional .com.dratara.pb.HandleSatus handleSatus = 1;</code>
     */
    public Builder mergeHandleSatus(HandleSatus value) {
      copyOnWrite();
      instance.mergeHandleSatus(value);
      return this;
    }
    /**
     * <pre>
     *返回状态
     * </pre>
     *
     * <code>optional .com.dratara.pb.HandleSatus handleSatus = 1;</code>
     */
    public Builder clearHandleSatus() {
      copyOnWrite();
      instance.clearHandleSatus();
      return this;
    }

    /**
     * <pre>
     *车牌号
     * </pre>
     *
     * <code>optional string carNumber = 2;</code>
     */
    public String getCarNumber() {
      return instance.getCarNumber();
    }
    /**
     * <pre>
     *车牌号
     * </pre>
     *
     * <code>optional string carNumber = 2;</code>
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
     * <code>optional string carNumber = 2;</code>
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
     * <code>optional string carNumber = 2;</code>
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
     * <code>optional string carNumber = 2;</code>
     */
    public Builder setCarNumberBytes(
        ByteString value) {
      copyOnWrite();
      instance.setCarNumberBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.dratara.pb.WayBillNumberResponse)
  }
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new WayBillNumberResponse();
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
        WayBillNumberResponse other = (WayBillNumberResponse) arg1;
        handleSatus_ = visitor.visitMessage(handleSatus_, other.handleSatus_);
        carNumber_ = visitor.visitString(!carNumber_.isEmpty(), carNumber_,
            !other.carNumber_.isEmpty(), other.carNumber_);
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
                HandleSatus.Builder subBuilder = null;
                if (handleSatus_ != null) {
                  subBuilder = handleSatus_.toBuilder();
                }
                handleSatus_ = input.readMessage(HandleSatus.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(handleSatus_);
                  handleSatus_ = subBuilder.buildPartial();
                }

                break;
              }
              // 18 = (2 << 3) | 2: field 2, length-delimited.
              case 18: {
                String s = input.readStringRequireUtf8();

                carNumber_ = s;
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
        if (PARSER == null) {    synchronized (WayBillNumberResponse.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<WayBillNumberResponse>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.dratara.pb.WayBillNumberResponse)
  private static final WayBillNumberResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new WayBillNumberResponse();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static WayBillNumberResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<WayBillNumberResponse> PARSER;

  public static Parser<WayBillNumberResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
