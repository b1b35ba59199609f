/*
 * Holds a single UTF-8 string, wayBillNumber, and turns it into and out of protobuf wire format on
 * the lite runtime. Instances are read through public getters but changed only through Builder,
 * which copies its instance before calling the private setters. Every static parseFrom and
 * parseDelimitedFrom passes DEFAULT_INSTANCE to the base class, which reaches dynamicMethod's
 * MERGE_FROM_STREAM case to fill a new object. writeTo and getSerializedSize must skip the same
 * fields, and the size is cached after the first count.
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
 * Waybill lookup request: wayBillNumber (field 1).
 */
public  final class WayBillNumberRequest extends
    GeneratedMessageLite<
        WayBillNumberRequest, WayBillNumberRequest.Builder> {
  /**
   * The field starts as "" rather than null, so the isEmpty checks in writeTo, getSerializedSize
   * and VISIT can call it without a null test.
   */
  private WayBillNumberRequest() {
    wayBillNumber_ = "";
  }
  public static final int WAYBILLNUMBER_FIELD_NUMBER = 1;
  private String wayBillNumber_;
  /**
   * <pre>
   *运单号
   * </pre>
   *
   * <code>optional string wayBillNumber = 1;</code>
   */
  public String getWayBillNumber() {
    return wayBillNumber_;
  }
  /**
   * <pre>
   *运单号
   * </pre>
   *
   * <code>optional string wayBillNumber = 1;</code>
   */
  public ByteString
      getWayBillNumberBytes() {
    // The string is encoded to UTF-8 anew on every call, so repeated calls repeat the conversion.
    return ByteString.copyFromUtf8(wayBillNumber_);
  }
  /**
   * <pre>
   *运单号
   * </pre>
   *
   * <code>optional string wayBillNumber = 1;</code>
   */
  private void setWayBillNumber(
      String value) {
    // Null is refused because an unset string is held as "", not null; callers reset the field
    // with clearWayBillNumber instead.
    if (value == null) {
      throw new NullPointerException();
    }

    wayBillNumber_ = value;
  }
  /**
   * <pre>
   *运单号
   * </pre>
   *
   * <code>optional string wayBillNumber = 1;</code>
   */
  private void clearWayBillNumber() {

    // Resets to the default instance's value, which the constructor set to "".
    wayBillNumber_ = getDefaultInstance().getWayBillNumber();
  }
  /**
   * <pre>
   *运单号
   * </pre>
   *
   * <code>optional string wayBillNumber = 1;</code>
   */
  private void setWayBillNumberBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Invalid UTF-8 throws here before the assignment, so a rejected value leaves the old string
    // in place.
    checkByteStringIsUtf8(value);

    wayBillNumber_ = value.toStringUtf8();
  }

  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields at their default (0, "", unset message, empty list) are not written.
    if (!wayBillNumber_.isEmpty()) {
      output.writeString(1, getWayBillNumber());
    }
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks a size not yet counted; any other value is returned without recounting.
    if (size != -1) return size;

    size = 0;
    // Must skip exactly the fields writeTo skips.
    if (!wayBillNumber_.isEmpty()) {
      // For example, "AB" costs 1 tag byte, 1 length byte and 2 data bytes, 4 bytes in all; ""
      // adds nothing.
      size += CodedOutputStream
        .computeStringSize(1, getWayBillNumber());
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * The ByteString and byte[] overloads declare only InvalidProtocolBufferException, while the
   * stream overloads may also pass on plain IOException.
   */
  public static WayBillNumberRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static WayBillNumberRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static WayBillNumberRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static WayBillNumberRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static WayBillNumberRequest parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static WayBillNumberRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * A varint length prefix is read first, so this pairs with writeDelimitedTo and can read several
   * messages in turn from one stream.
   */
  public static WayBillNumberRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static WayBillNumberRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static WayBillNumberRequest parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static WayBillNumberRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * The prototype is merged onto a fresh default copy, so its empty fields keep the defaults and
   * its non-empty ones are taken over.
   */
  public static Builder newBuilder(WayBillNumberRequest prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.dratara.pb.WayBillNumberRequest}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        WayBillNumberRequest, Builder> {
    private Builder() {
      // Setters call copyOnWrite first, so messages already built from this builder never change.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *运单号
     * </pre>
     *
     * <code>optional string wayBillNumber = 1;</code>
     */
    public String getWayBillNumber() {
      return instance.getWayBillNumber();
    }
    /**
     * <pre>
     *运单号
     * </pre>
     *
     * <code>optional string wayBillNumber = 1;</code>
     */
    public ByteString
        getWayBillNumberBytes() {
      return instance.getWayBillNumberBytes();
    }
    /**
     * <pre>
     *运单号
     * </pre>
     *
     * <code>optional string wayBillNumber = 1;</code>
     */
    public Builder setWayBillNumber(
        String value) {
      // copyOnWrite runs before the private setter so that a message already returned by build
      // keeps its value.
      copyOnWrite();
      instance.setWayBillNumber(value);
      return this;
    }
    /**
     * <pre>
     *运单号
     * </pre>
     *
     * <code>optional string wayBillNumber = 1;</code>
     */
    public Builder clearWayBillNumber() {
      copyOnWrite();
      instance.clearWayBillNumber();
      return this;
    }
    /**
     * <pre>
     *运单号
     * </pre>
     *
     * <code>optional string wayBillNumber = 1;</code>
     */
    public Builder setWayBillNumberBytes(
        ByteString value) {
      copyOnWrite();
      instance.setWayBillNumberBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.dratara.pb.WayBillNumberRequest)
  }
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // A blank, mutable object that parsing and builders then fill.
        return new WayBillNumberRequest();
      }
      case IS_INITIALIZED: {
        // No required fields, so every instance counts as initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing needs freezing, since the only field is a String, which cannot change.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        WayBillNumberRequest other = (WayBillNumberRequest) arg1;
        // During a merge, a non-empty other string replaces this one and an empty one is ignored:
        // merging "X" into "A" gives "X", merging "" into "A" keeps "A".
        wayBillNumber_ = visitor.visitString(!wayBillNumber_.isEmpty(), wayBillNumber_,
            !other.wayBillNumber_.isEmpty(), other.wayBillNumber_);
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
                // Bad UTF-8 throws and ends the parse; if field 1 appears twice, the later value
                // overwrites the earlier.
                String s = input.readStringRequireUtf8();

                wayBillNumber_ = s;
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
            // dynamicMethod cannot throw checked exceptions, so the error is wrapped, carrying
            // this partly filled message via setUnfinishedMessage.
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
        // Double-checked locking on a volatile field builds the parser once, even when several
        // threads ask at the same time.
        if (PARSER == null) {    synchronized (WayBillNumberRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<WayBillNumberRequest>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached only for a MethodToInvoke value that no case above handles.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.dratara.pb.WayBillNumberRequest)
  private static final WayBillNumberRequest DEFAULT_INSTANCE;
  static {
    // The shared default is frozen at class load, since every builder, parser and
    // clearWayBillNumber call reads from it.
    DEFAULT_INSTANCE = new WayBillNumberRequest();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static WayBillNumberRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<WayBillNumberRequest> PARSER;

  public static Parser<WayBillNumberRequest> parser() {
    // Goes through getParserForType, which ends in the GET_PARSER case and so shares the single
    // lazily built parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
