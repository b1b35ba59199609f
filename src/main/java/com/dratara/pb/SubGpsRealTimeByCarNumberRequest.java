/*
 * Holds a protobuf-lite request made of a car number string and an optional nested SubGpsType
 * message, and converts it to and from the protobuf wire format. All field state lives in the
 * message object; its private setters hold the field rules, and the Builder reaches them only
 * after copyOnWrite. writeTo and getSerializedSize both leave out an empty car number and an unset
 * subGpsType, and the computed size is cached. Parsing, builder creation and merging all go
 * through dynamicMethod, which the static parseFrom overloads reach by handing DEFAULT_INSTANCE to
 * the library.
 */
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
 * Real-time position query by carNumber (field 1), with the subscriber in subGpsType (field 2).
 */
public  final class SubGpsRealTimeByCarNumberRequest extends
    GeneratedMessageLite<
        SubGpsRealTimeByCarNumberRequest, SubGpsRealTimeByCarNumberRequest.Builder> implements
    // @@protoc_insertion_point(message_implements:com.dratara.pb.SubGpsRealTimeByCarNumberRequest)
    SubGpsRealTimeByCarNumberRequestOrBuilder {
  private SubGpsRealTimeByCarNumberRequest() {
    // Starts at the empty string rather than null, so writeTo, getSerializedSize and VISIT can
    // call isEmpty on carNumber_ directly; an empty value is the unset state and is never written.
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
    // Returns the empty string when the field was never set or was cleared.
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
    // Encodes the string again on each call, so callers needing the bytes often should keep the
    // result; an empty carNumber gives an empty ByteString.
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
    // Null is refused rather than stored; clearCarNumber is the way back to the empty value.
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

    // DEFAULT_INSTANCE is built by the constructor and never changed, so this always restores the
    // empty string.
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
    // Bytes that are not valid UTF-8 are refused before decoding, so the stored string encodes
    // back to the same bytes on writeTo.
    checkByteStringIsUtf8(value);

    carNumber_ = value.toStringUtf8();
  }

  public static final int SUBGPSTYPE_FIELD_NUMBER = 2;
  /**
   * Null means unset; hasSubGpsType reports exactly that, while getSubGpsType hides it behind the
   * default instance.
   */
  private SubGpsType subGpsType_;
  /**
   * <pre>
   *订阅者
   * </pre>
   *
   * <code>optional .com.dratara.pb.SubGpsType subGpsType = 2;</code>
   */
  public boolean hasSubGpsType() {
    return subGpsType_ != null;
  }
  /**
   * <pre>
   *订阅者
   * </pre>
   *
   * <code>optional .com.dratara.pb.SubGpsType subGpsType = 2;</code>
   */
  public SubGpsType getSubGpsType() {
    // Never returns null: an unset field reads as SubGpsType's default, with userId 0 and userType
    // DRIVER; only hasSubGpsType tells unset apart from an explicitly set default value.
    return subGpsType_ == null ? SubGpsType.getDefaultInstance() : subGpsType_;
  }
  /**
   * <pre>
   *订阅者
   * </pre>
   *
   * <code>optional .com.dratara.pb.SubGpsType subGpsType = 2;</code>
   */
  private void setSubGpsType(SubGpsType value) {
    if (value == null) {
      throw new NullPointerException();
    }
    subGpsType_ = value;

  }
  /**
   * <pre>
   *订阅者
   * </pre>
   *
   * <code>optional .com.dratara.pb.SubGpsType subGpsType = 2;</code>
   */
  private void setSubGpsType(
      SubGpsType.Builder builderForValue) {
    // The builder is built at the moment of this call, so later changes to that builder do not
    // reach this field.
    subGpsType_ = builderForValue.build();

  }
  /**
   * <pre>
   *订阅者
   * </pre>
   *
   * <code>optional .com.dratara.pb.SubGpsType subGpsType = 2;</code>
   */
  private void mergeSubGpsType(SubGpsType value) {
    // An unset field, or one holding the shared default instance, simply takes value; otherwise
    // the two are merged field by field, with value's non-default fields winning. Example:
    // existing userId 7 merged with value userId 0 and userType 3 gives userId 7 and userType 3.
    if (subGpsType_ != null &&
        subGpsType_ != SubGpsType.getDefaultInstance()) {
      // buildPartial skips the initialization check, which SubGpsType cannot fail since its
      // IS_INITIALIZED case always returns an instance.
      subGpsType_ =
        SubGpsType.newBuilder(subGpsType_).mergeFrom(value).buildPartial();
    } else {
      subGpsType_ = value;
    }

  }
  /**
   * <pre>
   *订阅者
   * </pre>
   *
   * <code>optional .com.dratara.pb.SubGpsType subGpsType = 2;</code>
   */
  private void clearSubGpsType() {
    // Going back to null makes hasSubGpsType false and makes writeTo leave field 2 out.
    subGpsType_ = null;

  }

  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields at their default (0, "", unset message, empty list) are not written.
    if (!carNumber_.isEmpty()) {
      output.writeString(1, getCarNumber());
    }
    if (subGpsType_ != null) {
      // Only null is skipped above, so an explicitly set default SubGpsType is still written, as a
      // tag plus a zero length, two bytes in all.
      output.writeMessage(2, getSubGpsType());
    }
  }

  public int getSerializedSize() {
    // -1 marks a size not yet computed; any other value is returned as is.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Must skip exactly the fields writeTo skips.
    if (!carNumber_.isEmpty()) {
      // Counts the tag byte, the length varint and the UTF-8 bytes: a carNumber of "AB12" adds 1 +
      // 1 + 4 = 6.
      size += CodedOutputStream
        .computeStringSize(1, getCarNumber());
    }
    if (subGpsType_ != null) {
      // Tag byte, length varint, then the nested size: a SubGpsType holding only userId 5 is 2
      // bytes, so this adds 1 + 1 + 2 = 4.
      size += CodedOutputStream
        .computeMessageSize(2, getSubGpsType());
    }
    // Caching is sound because a built message does not change afterwards; the builder copies
    // before every change.
    memoizedSerializedSize = size;
    return size;
  }

  public static SubGpsRealTimeByCarNumberRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    // Each overload passes DEFAULT_INSTANCE so the library can make a new instance through
    // dynamicMethod and merge the input into it; malformed input ends in
    // InvalidProtocolBufferException.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SubGpsRealTimeByCarNumberRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SubGpsRealTimeByCarNumberRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SubGpsRealTimeByCarNumberRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SubGpsRealTimeByCarNumberRequest parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SubGpsRealTimeByCarNumberRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SubGpsRealTimeByCarNumberRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length first and then that many bytes as one message, so several messages can
    // follow each other in one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SubGpsRealTimeByCarNumberRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SubGpsRealTimeByCarNumberRequest parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SubGpsRealTimeByCarNumberRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // A new builder starts from the default values: empty carNumber and no subGpsType.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SubGpsRealTimeByCarNumberRequest prototype) {
    // Merges prototype into an empty builder; since every field starts at its default, the builder
    // ends with the same field values as prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.dratara.pb.SubGpsRealTimeByCarNumberRequest}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        SubGpsRealTimeByCarNumberRequest, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.dratara.pb.SubGpsRealTimeByCarNumberRequest)
      SubGpsRealTimeByCarNumberRequestOrBuilder {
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
      // copyOnWrite must run before the change: it gives the builder its own copy when its current
      // instance may already belong to a built message.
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
      // The message's setter refuses null and non-UTF-8 bytes, throwing before the field is
      // touched.
      instance.setCarNumberBytes(value);
      return this;
    }

    /**
     * <pre>
     *订阅者
     * </pre>
     *
     * <code>optional .com.dratara.pb.SubGpsType subGpsType = 2;</code>
     */
    public boolean hasSubGpsType() {
      return instance.hasSubGpsType();
    }
    /**
     * <pre>
     *订阅者
     * </pre>
     *
     * <code>optional .com.dratara.pb.SubGpsType subGpsType = 2;</code>
     */
    public SubGpsType getSubGpsType() {
      return instance.getSubGpsType();
    }
    /**
     * <pre>
     *订阅者
     * </pre>
     *
     * <code>optional .com.dratara.pb.SubGpsType subGpsType = 2;</code>
     */
    public Builder setSubGpsType(SubGpsType value) {
      copyOnWrite();
      instance.setSubGpsType(value);
      return this;
    }
    /**
     * <pre>
     *订阅者
     * </pre>
     *
     * <code>optional .com.dratara.pb.SubGpsType subGpsType = 2;</code>
     */
    public Builder setSubGpsType(
        SubGpsType.Builder builderForValue) {
      copyOnWrite();
      // The passed builder is built here; the message keeps that snapshot.
      instance.setSubGpsType(builderForValue);
      return this;
    }
    /**
     * <pre>
     *订阅者
     * </pre>
     *
     * <code>optional .com.dratara.pb.SubGpsType subGpsType = 2;</code>
     */
    public Builder mergeSubGpsType(SubGpsType value) {
      copyOnWrite();
      // Follows the message's merge rule: an unset or default field is replaced, otherwise
      // non-default fields of value win.
      instance.mergeSubGpsType(value);
      return this;
    }
    /**
     * <pre>
     *订阅者
     * </pre>
     *
     * <code>optional .com.dratara.pb.SubGpsType subGpsType = 2;</code>
     */
    public Builder clearSubGpsType() {
      copyOnWrite();
      instance.clearSubGpsType();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.dratara.pb.SubGpsRealTimeByCarNumberRequest)
  }
  /**
   * One hook through which the protobuf-lite runtime creates instances and builders, merges,
   * parses and looks up the parser; each case returns at once except MERGE_FROM_STREAM, whose loop
   * ends by falling through to return DEFAULT_INSTANCE.
   */
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SubGpsRealTimeByCarNumberRequest();
      }
      case IS_INITIALIZED: {
        // No required fields, so every instance counts as initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing needs freezing: the fields are a String and a message reference, with no lists
        // or maps.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        SubGpsRealTimeByCarNumberRequest other = (SubGpsRealTimeByCarNumberRequest) arg1;
        // The has-flags come from isEmpty, so during a merge an empty other.carNumber_ keeps the
        // current value; merging "B" into "A" gives "B", merging "" into "A" keeps "A".
        carNumber_ = visitor.visitString(!carNumber_.isEmpty(), carNumber_,
            !other.carNumber_.isEmpty(), other.carNumber_);
        // visitMessage takes no flags because null already means unset; when both sides are set, a
        // merge combines them field by field.
        subGpsType_ = visitor.visitMessage(subGpsType_, other.subGpsType_);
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
                // Bad UTF-8 throws InvalidProtocolBufferException, caught below; if field 1
                // appears more than once, the last value wins.
                String s = input.readStringRequireUtf8();

                carNumber_ = s;
                break;
              }
              // 18 = (2 << 3) | 2: field 2, length-delimited.
              case 18: {
                // A repeated field 2 is merged with the earlier value instead of replacing it, so
                // the current value is turned into a builder before the new one is read.
                SubGpsType.Builder subBuilder = null;
                if (subGpsType_ != null) {
                  subBuilder = subGpsType_.toBuilder();
                }
                // The new submessage is read in full first and then merged over the old one; with
                // no earlier value it is kept as read.
                subGpsType_ = input.readMessage(SubGpsType.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(subGpsType_);
                  subGpsType_ = subBuilder.buildPartial();
                }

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
            // dynamicMethod declares no checked exceptions, so the parse error leaves wrapped in a
            // RuntimeException, carrying the partly filled message through setUnfinishedMessage.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain I/O failures become InvalidProtocolBufferException with the same message, so
            // callers see one exception type.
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
        // Double-checked locking: the volatile PARSER makes the parser built inside the lock
        // visible to threads that skip the lock, and the second null test keeps two threads from
        // each creating one.
        if (PARSER == null) {    synchronized (SubGpsRealTimeByCarNumberRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<SubGpsRealTimeByCarNumberRequest>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached for any MethodToInvoke value without a case above.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.dratara.pb.SubGpsRealTimeByCarNumberRequest)
  private static final SubGpsRealTimeByCarNumberRequest DEFAULT_INSTANCE;
  static {
    // Built by the private constructor, so every field holds its default; makeImmutable lets it
    // serve as every builder's starting point and as clearCarNumber's source of the empty value.
    DEFAULT_INSTANCE = new SubGpsRealTimeByCarNumberRequest();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static SubGpsRealTimeByCarNumberRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Created on the first GET_PARSER request; parser() reaches it through getParserForType.
   */
  private static volatile Parser<SubGpsRealTimeByCarNumberRequest> PARSER;

  public static Parser<SubGpsRealTimeByCarNumberRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
