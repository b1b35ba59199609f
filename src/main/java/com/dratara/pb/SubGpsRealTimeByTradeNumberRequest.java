/*
 * Holds a protobuf-lite request with one string field, tradeNumber, and converts it to and from
 * the protobuf wire format. The message's private setters hold the field rules, the Builder runs
 * copyOnWrite before calling each of them, and dynamicMethod is the hook the library uses to
 * create instances, builders and parsers and to merge data. An empty tradeNumber is the unset
 * state: it is neither written nor counted in the size, and it gives way to any non-empty value in
 * a merge.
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
 * Real-time position query by tradeNumber (field 1), the order number.
 */
public  final class SubGpsRealTimeByTradeNumberRequest extends
    GeneratedMessageLite<
        SubGpsRealTimeByTradeNumberRequest, SubGpsRealTimeByTradeNumberRequest.Builder> implements
    // @@protoc_insertion_point(message_implements:com.dratara.pb.SubGpsRealTimeByTradeNumberRequest)
    SubGpsRealTimeByTradeNumberRequestOrBuilder {
  private SubGpsRealTimeByTradeNumberRequest() {
    // Starts at the empty string rather than null, so writeTo, getSerializedSize and VISIT can
    // call isEmpty directly.
    tradeNumber_ = "";
  }
  public static final int TRADENUMBER_FIELD_NUMBER = 1;
  private String tradeNumber_;
  /**
   * <pre>
   *订单号
   * </pre>
   *
   * <code>optional string tradeNumber = 1;</code>
   */
  public String getTradeNumber() {
    // Returns the empty string when the field was never set or was cleared.
    return tradeNumber_;
  }
  /**
   * <pre>
   *订单号
   * </pre>
   *
   * <code>optional string tradeNumber = 1;</code>
   */
  public ByteString
      getTradeNumberBytes() {
    // Encodes the string again on every call; an empty tradeNumber gives an empty ByteString.
    return ByteString.copyFromUtf8(tradeNumber_);
  }
  /**
   * <pre>
   *订单号
   * </pre>
   *
   * <code>optional string tradeNumber = 1;</code>
   */
  private void setTradeNumber(
      String value) {
    // Null is refused rather than stored; clearTradeNumber resets the field to empty.
    if (value == null) {
      throw new NullPointerException();
    }

    tradeNumber_ = value;
  }
  /**
   * <pre>
   *订单号
   * </pre>
   *
   * <code>optional string tradeNumber = 1;</code>
   */
  private void clearTradeNumber() {

    // DEFAULT_INSTANCE is never changed after construction, so this always restores the empty
    // string.
    tradeNumber_ = getDefaultInstance().getTradeNumber();
  }
  /**
   * <pre>
   *订单号
   * </pre>
   *
   * <code>optional string tradeNumber = 1;</code>
   */
  private void setTradeNumberBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Bytes that are not valid UTF-8 are refused before decoding, so the stored string writes back
    // as the same bytes.
    checkByteStringIsUtf8(value);

    tradeNumber_ = value.toStringUtf8();
  }

  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields at their default (0, "", unset message, empty list) are not written.
    if (!tradeNumber_.isEmpty()) {
      // Written with tag 10, a length varint and the UTF-8 bytes.
      output.writeString(1, getTradeNumber());
    }
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks a size not yet computed; any other value is reused.
    if (size != -1) return size;

    size = 0;
    // Must skip exactly the fields writeTo skips.
    if (!tradeNumber_.isEmpty()) {
      // Tag, length varint and UTF-8 bytes: 20 ASCII characters cost 1 + 1 + 20 = 22, while 200
      // need a two-byte length, giving 1 + 2 + 200 = 203.
      size += CodedOutputStream
        .computeStringSize(1, getTradeNumber());
    }
    // Caching holds because a built message does not change later; builders copy before each
    // change.
    memoizedSerializedSize = size;
    return size;
  }

  public static SubGpsRealTimeByTradeNumberRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    // Each overload passes DEFAULT_INSTANCE so the library can make a new instance through
    // dynamicMethod and merge the input into it; malformed input ends in
    // InvalidProtocolBufferException.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SubGpsRealTimeByTradeNumberRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SubGpsRealTimeByTradeNumberRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SubGpsRealTimeByTradeNumberRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SubGpsRealTimeByTradeNumberRequest parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SubGpsRealTimeByTradeNumberRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SubGpsRealTimeByTradeNumberRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages can share
    // one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SubGpsRealTimeByTradeNumberRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SubGpsRealTimeByTradeNumberRequest parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SubGpsRealTimeByTradeNumberRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // A new builder starts with an empty tradeNumber.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SubGpsRealTimeByTradeNumberRequest prototype) {
    // Merging into an all-default builder leaves it with prototype's field value.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.dratara.pb.SubGpsRealTimeByTradeNumberRequest}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        SubGpsRealTimeByTradeNumberRequest, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.dratara.pb.SubGpsRealTimeByTradeNumberRequest)
      SubGpsRealTimeByTradeNumberRequestOrBuilder {
    private Builder() {
      // Setters call copyOnWrite first, so messages already built from this builder never change.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *订单号
     * </pre>
     *
     * <code>optional string tradeNumber = 1;</code>
     */
    public String getTradeNumber() {
      return instance.getTradeNumber();
    }
    /**
     * <pre>
     *订单号
     * </pre>
     *
     * <code>optional string tradeNumber = 1;</code>
     */
    public ByteString
        getTradeNumberBytes() {
      return instance.getTradeNumberBytes();
    }
    /**
     * <pre>
     *订单号
     * </pre>
     *
     * <code>optional string tradeNumber = 1;</code>
     */
    public Builder setTradeNumber(
        String value) {
      // copyOnWrite must come first so a message already built from this builder keeps its old
      // value.
      copyOnWrite();
      instance.setTradeNumber(value);
      return this;
    }
    /**
     * <pre>
     *订单号
     * </pre>
     *
     * <code>optional string tradeNumber = 1;</code>
     */
    public Builder clearTradeNumber() {
      copyOnWrite();
      instance.clearTradeNumber();
      return this;
    }
    /**
     * <pre>
     *订单号
     * </pre>
     *
     * <code>optional string tradeNumber = 1;</code>
     */
    public Builder setTradeNumberBytes(
        ByteString value) {
      copyOnWrite();
      // The message's setter refuses null and non-UTF-8 bytes before the field is touched.
      instance.setTradeNumberBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.dratara.pb.SubGpsRealTimeByTradeNumberRequest)
  }
  /**
   * Single entry point the protobuf-lite runtime calls; each case returns at once except
   * MERGE_FROM_STREAM, which falls through after its loop.
   */
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SubGpsRealTimeByTradeNumberRequest();
      }
      case IS_INITIALIZED: {
        // No required fields, so every instance counts as initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing to freeze, as the only field is a String.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        SubGpsRealTimeByTradeNumberRequest other = (SubGpsRealTimeByTradeNumberRequest) arg1;
        // The has-flags come from isEmpty, so merging "" into "T1" keeps "T1", while merging "T2"
        // into "T1" gives "T2".
        tradeNumber_ = visitor.visitString(!tradeNumber_.isEmpty(), tradeNumber_,
            !other.tradeNumber_.isEmpty(), other.tradeNumber_);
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
                // Bad UTF-8 throws InvalidProtocolBufferException, wrapped below; with field 1
                // repeated, the last value wins.
                String s = input.readStringRequireUtf8();

                tradeNumber_ = s;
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
            // dynamicMethod declares no checked exceptions, so the error leaves wrapped in a
            // RuntimeException, carrying the partly read message through setUnfinishedMessage.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // I/O failures become InvalidProtocolBufferException with the same message, giving
            // callers a single exception type.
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
        // The volatile field plus the second null test inside the lock ensure one parser is
        // created and seen fully built by every thread.
        if (PARSER == null) {    synchronized (SubGpsRealTimeByTradeNumberRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<SubGpsRealTimeByTradeNumberRequest>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached for any MethodToInvoke value without a case above.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.dratara.pb.SubGpsRealTimeByTradeNumberRequest)
  private static final SubGpsRealTimeByTradeNumberRequest DEFAULT_INSTANCE;
  static {
    // Holds only defaults and, once immutable, is shared as the starting point of every builder
    // and as the source of the cleared value.
    DEFAULT_INSTANCE = new SubGpsRealTimeByTradeNumberRequest();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static SubGpsRealTimeByTradeNumberRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Created lazily on the first GET_PARSER request; parser() reaches it through getParserForType.
   */
  private static volatile Parser<SubGpsRealTimeByTradeNumberRequest> PARSER;

  public static Parser<SubGpsRealTimeByTradeNumberRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
