package com.dratara.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Subscriber of a real-time query: userId (field 1) and userType (field 2, enum UserType, kept
 * as its raw number).
 */
public  final class SubGpsType extends
    GeneratedMessageLite<
        SubGpsType, SubGpsType.Builder> implements
    // @@protoc_insertion_point(message_implements:com.dratara.pb.SubGpsType)
    SubGpsTypeOrBuilder {
  private SubGpsType() {
  }
  /**
   * Kind of subscriber. forNumber returns null for numbers other than 0.
   */
  public enum UserType
      implements Internal.EnumLite {
    DRIVER(0),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>DRIVER = 0;</code>
     */
    public static final int DRIVER_VALUE = 0;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static UserType valueOf(int value) {
      return forNumber(value);
    }

    public static UserType forNumber(int value) {
      switch (value) {
        case 0: return DRIVER;
        // Unknown numbers give null; the message getter turns that into UNRECOGNIZED.
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<UserType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        UserType> internalValueMap =
          new Internal.EnumLiteMap<UserType>() {
            public UserType findValueByNumber(int number) {
              return UserType.forNumber(number);
            }
          };

    private final int value;

    private UserType(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:com.dratara.pb.SubGpsType.UserType)
  }

  public static final int USERID_FIELD_NUMBER = 1;
  private long userId_;
  /**
   * <pre>
   *用户id
   * </pre>
   *
   * <code>optional int64 userId = 1;</code>
   */
  public long getUserId() {
    return userId_;
  }
  /**
   * <pre>
   *用户id
   * </pre>
   *
   * <code>optional int64 userId = 1;</code>
   */
  private void setUserId(long value) {

    userId_ = value;
  }
  /**
   * <pre>
   *用户id
   * </pre>
   *
   * <code>optional int64 userId = 1;</code>
   */
  private void clearUserId() {

    userId_ = 0L;
  }

  public static final int USERTYPE_FIELD_NUMBER = 2;
  private int userType_;
  /**
   * <pre>
   *用户类型
   * </pre>
   *
   * <code>optional .com.dratara.pb.SubGpsType.UserType userType = 2;</code>
   */
  public int getUserTypeValue() {
    return userType_;
  }
  /**
   * <pre>
   *用户类型
   * </pre>
   *
   * <code>optional .com.dratara.pb.SubGpsType.UserType userType = 2;</code>
   */
  public UserType getUserType() {
    UserType result = UserType.forNumber(userType_);
    return result == null ? UserType.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   *用户类型
   * </pre>
   *
   * <code>optional .com.dratara.pb.SubGpsType.UserType userType = 2;</code>
   */
  private void setUserTypeValue(int value) {
      userType_ = value;
  }
  /**
   * <pre>
   *用户类型
   * </pre>
   *
   * <code>optional .com.dratara.pb.SubGpsType.UserType userType = 2;</code>
   */
  private void setUserType(UserType value) {
    if (value == null) {
      throw new NullPointerException();
    }

    userType_ = value.getNumber();
  }
  /**
   * <pre>
   *用户类型
   * </pre>
   *
   * <code>optional .com.dratara.pb.SubGpsType.UserType userType = 2;</code>
   */
  private void clearUserType() {

    userType_ = 0;
  }

  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields at their default (0, "", unset message, empty list) are not written.
    if (userId_ != 0L) {
      output.writeInt64(1, userId_);
    }
    if (userType_ != UserType.DRIVER.getNumber()) {
      output.writeEnum(2, userType_);
    }
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Must skip exactly the fields writeTo skips.
    if (userId_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(1, userId_);
    }
    if (userType_ != UserType.DRIVER.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(2, userType_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static SubGpsType parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SubGpsType parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SubGpsType parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SubGpsType parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SubGpsType parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SubGpsType parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SubGpsType parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SubGpsType parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SubGpsType parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SubGpsType parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SubGpsType prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.dratara.pb.SubGpsType}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        SubGpsType, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.dratara.pb.SubGpsType)
      SubGpsTypeOrBuilder {
    private Builder() {
      // Setters call copyOnWrite first, so messages already built from this builder never change.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *用户id
     * </pre>
     *
     * <code>optional int64 userId = 1;</code>
     */
    public long getUserId() {
      return instance.getUserId();
    }
    /**
     * <pre>
     *用户id
     * </pre>
     *
     * <code>optional int64 userId = 1;</code>
     */
    public Builder setUserId(long value) {
      copyOnWrite();
      instance.setUserId(value);
      return this;
    }
    /**
     * <pre>
     *用户id
     * </pre>
     *
     * <code>optional int64 userId = 1;</code>
     */
    public Builder clearUserId() {
      copyOnWrite();
      instance.clearUserId();
      return this;
    }

    /**
     * <pre>
     *用户类型
     * </pre>
     *
     * <code>optional .com.dratara.pb.SubGpsType.UserType userType = 2;</code>
     */
    public int getUserTypeValue() {
      return instance.getUserTypeValue();
    }
    /**
     * <pre>
     *用户类型
     * </pre>
     *
     * <code>optional .com.dratara.pb.SubGpsType.UserType userType = 2;</code>
     */
    public Builder setUserTypeValue(int value) {
      copyOnWrite();
      instance.setUserTypeValue(value);
      return this;
    }
    /**
     * <pre>
     *用户类型
     * </pre>
     *
     * <code>optional .com.dratara.pb.SubGpsType.UserType userType = 2;</code>
     */
    public UserType getUserType() {
      return instance.getUserType();
    }
    /**
     * <pre>
     *用户类型
     * </pre>
     *
     * <code>optional .com.dratara.pb.SubGpsType.UserType userType = 2;</code>
     */
    public Builder setUserType(UserType value) {
      copyOnWrite();
      instance.setUserType(value);
      return this;
    }
    /**
     * <pre>
     *用户类型
     * </pre>
     *
     * <code>optional .com.dratara.pb.SubGpsType.UserType userType = 2;</code>
     */
    public Builder clearUserType() {
      copyOnWrite();
      instance.clearUserType();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.dratara.pb.SubGpsType)
  }
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SubGpsType();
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
        SubGpsType other = (SubGpsType) arg1;
        userId_ = visitor.visitLong(userId_ != 0L, userId_,
            other.userId_ != 0L, other.userId_);
        userType_ = visitor.visitInt(userType_ != 0, userType_,
            other.userType_ != 0, other.userType_);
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
              // 8 = (1 << 3) | 0: field 1, varint.
              case 8: {

                userId_ = input.readInt64();
                break;
              }
              // 16 = (2 << 3) | 0: field 2, varint.
              case 16: {
                int rawValue = input.readEnum();

                userType_ = rawValue;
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
        if (PARSER == null) {    synchronized (SubGpsType.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<SubGpsType>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.dratara.pb.SubGpsType)
  private static final SubGpsType DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new SubGpsType();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static SubGpsType getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<SubGpsType> PARSER;

  public static Parser<SubGpsType> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
