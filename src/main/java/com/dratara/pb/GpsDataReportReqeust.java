/*
 * Holds one optional GpsData under field 1 and converts it to and from protobuf lite wire bytes.
 * The message keeps its value in data_ and changes it only through private methods, which the
 * nested Builder calls after copyOnWrite. writeTo and getSerializedSize turn it into bytes.
 * Reading goes from the static parseFrom methods and PARSER into the MERGE_FROM_STREAM case of
 * dynamicMethod. DEFAULT_INSTANCE and the lazily built PARSER are static and shared by every
 * caller.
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
 * GPS report request carrying one GpsData (field 1).
 */
public  final class GpsDataReportReqeust extends
    GeneratedMessageLite<
        GpsDataReportReqeust, GpsDataReportReqeust.Builder> implements
    // @@protoc_insertion_point(message_implements:com.dratara.pb.GpsDataReportReqeust)
    GpsDataReportReqeustOrBuilder {
  /**
   * Private, so instances come only from DEFAULT_INSTANCE, the NEW_MUTABLE_INSTANCE case and
   * builders; data_ starts null, meaning field 1 is unset.
   */
  private GpsDataReportReqeust() {
  }
  public static final int DATA_FIELD_NUMBER = 1;
  /**
   * Null means unset; setData refuses null, so a value set that way is never null.
   */
  private GpsData data_;
  /**
   * <pre>
   *gps数据
   * </pre>
   *
   * <code>optional .com.dratara.pb.GpsData data = 1;</code>
   */
  public boolean hasData() {
    // Presence is the reference alone, so data set to GpsData's default instance still counts as
    // present and writeTo still emits field 1, as an empty message of tag 10 plus length 0.
    return data_ != null;
  }
  /**
   * <pre>
   *gps数据
   * </pre>
   *
   * <code>optional .com.dratara.pb.GpsData data = 1;</code>
   */
  public GpsData getData() {
    // Never returns null: an unset field reads as GpsData's shared default, so only hasData tells
    // unset apart from an empty GpsData.
    return data_ == null ? GpsData.getDefaultInstance() : data_;
  }
  /**
   * <pre>
   *gps数据
   * </pre>
   *
   * <code>optional .com.dratara.pb.GpsData data = 1;</code>
   */
  private void setData(GpsData value) {
    // Null is rejected here; the way back to unset is clearData.
    if (value == null) {
      throw new NullPointerException();
    }
    data_ = value;

  }
  /**
   * <pre>
   *gps数据
   * </pre>
   *
   * <code>optional .com.dratara.pb.GpsData data = 1;</code>
   */
  private void setData(
      GpsData.Builder builderForValue) {
    // build() runs at this point, so the field stores a finished GpsData rather than the builder
    // itself.
    data_ = builderForValue.build();

  }
  /**
   * <pre>
   *gps数据
   * </pre>
   *
   * <code>optional .com.dratara.pb.GpsData data = 1;</code>
   */
  private void mergeData(GpsData value) {
    // With data_ null or the shared default, value simply replaces it; otherwise a fresh builder
    // copies data_, merges value over it, and buildPartial keeps the result without an
    // initialization check.
    if (data_ != null &&
        data_ != GpsData.getDefaultInstance()) {
      data_ =
        GpsData.newBuilder(data_).mergeFrom(value).buildPartial();
    } else {
      data_ = value;
    }

  }
  /**
   * <pre>
   *gps数据
   * </pre>
   *
   * <code>optional .com.dratara.pb.GpsData data = 1;</code>
   */
  private void clearData() {
    // Back to unset: hasData becomes false and writeTo omits field 1.
    data_ = null;

  }

  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields at their default (0, "", unset message, empty list) are not written.
    if (data_ != null) {
      // The writer emits tag 10, the nested message's length as a varint, then its bytes.
      output.writeMessage(1, getData());
    }
  }

  /**
   * The size is cached in memoizedSerializedSize, with -1 meaning not yet computed. Example: a
   * GpsData of 20 bytes gives 1 tag byte plus 1 length byte plus 20, so 22.
   */
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Must skip exactly the fields writeTo skips.
    if (data_ != null) {
      size += CodedOutputStream
        .computeMessageSize(1, getData());
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each parse overload hands DEFAULT_INSTANCE as the prototype to the matching
   * GeneratedMessageLite helper; malformed bytes end in InvalidProtocolBufferException.
   */
  public static GpsDataReportReqeust parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GpsDataReportReqeust parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GpsDataReportReqeust parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GpsDataReportReqeust parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GpsDataReportReqeust parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static GpsDataReportReqeust parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix, then exactly that many bytes as one message, so several messages
   * can be read one after another from one stream.
   */
  public static GpsDataReportReqeust parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static GpsDataReportReqeust parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GpsDataReportReqeust parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static GpsDataReportReqeust parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Every builder starts from a copy of the empty DEFAULT_INSTANCE.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GpsDataReportReqeust prototype) {
    // The prototype is merged into an empty copy, which yields the same content as the prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.dratara.pb.GpsDataReportReqeust}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        GpsDataReportReqeust, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.dratara.pb.GpsDataReportReqeust)
      GpsDataReportReqeustOrBuilder {
    private Builder() {
      // Setters call copyOnWrite first, so messages already built from this builder never change.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *gps数据
     * </pre>
     *
     * <code>optional .com.dratara.pb.GpsData data = 1;</code>
     */
    public boolean hasData() {
      // Reads go straight to the builder's current instance without copying it.
      return instance.hasData();
    }
    /**
     * <pre>
     *gps数据
     * </pre>
     *
     * <code>optional .com.dratara.pb.GpsData data = 1;</code>
     */
    public GpsData getData() {
      return instance.getData();
    }
    /**
     * <pre>
     *gps数据
     * </pre>
     *
     * <code>optional .com.dratara.pb.GpsData data = 1;</code>
     */
    public Builder setData(GpsData value) {
      copyOnWrite();
      // A null value still throws NullPointerException from the message's setData.
      instance.setData(value);
      return this;
    }
    /**
     * <pre>
     *gps数据
     * </pre>
     *
     * <code>optional .com.dratara.pb.GpsData data = 1;</code>
     */
    public Builder setData(
        GpsData.Builder builderForValue) {
      copyOnWrite();
      instance.setData(builderForValue);
      return this;
    }
    /**
     * <pre>
     *gps数据
     * </pre>
     *
     * <code>optional .com.dratara.pb.GpsData data = 1;</code>
     */
    public Builder mergeData(GpsData value) {
      copyOnWrite();
      // Same rules as the message's mergeData: an unset or default current value is replaced
      // outright.
      instance.mergeData(value);
      return this;
    }
    /**
     * <pre>
     *gps数据
     * </pre>
     *
     * <code>optional .com.dratara.pb.GpsData data = 1;</code>
     */
    public Builder clearData() {
      copyOnWrite();
      instance.clearData();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.dratara.pb.GpsDataReportReqeust)
  }
  /**
   * The single entry the lite runtime calls for creating, merging, parsing, defaults and the
   * parser; arg0 and arg1 mean different things in each case, and a case not listed reaches the
   * UnsupportedOperationException at the end.
   */
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new GpsDataReportReqeust();
      }
      case IS_INITIALIZED: {
        // No required fields, so every instance counts as initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Returns null; this message has no list or map field that would need freezing.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // Combines this and other field by field through the visitor; what combining means, such
        // as merging, depends on the visitor supplied.
        Visitor visitor = (Visitor) arg0;
        GpsDataReportReqeust other = (GpsDataReportReqeust) arg1;
        data_ = visitor.visitMessage(data_, other.data_);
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
                // A repeated field 1 in the input is merged, not replaced: the earlier value is
                // turned back into a builder and the newly read message is merged on top, so two
                // field-1 records give one GpsData with the second merged over the first.
                GpsData.Builder subBuilder = null;
                if (data_ != null) {
                  subBuilder = data_.toBuilder();
                }
                data_ = input.readMessage(GpsData.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(data_);
                  data_ = subBuilder.buildPartial();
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
            // The partly parsed message is attached to the exception, and it is wrapped in
            // RuntimeException because dynamicMethod declares no checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // A plain I/O error is first turned into InvalidProtocolBufferException with the same
            // message, so both failure paths raise the same kind of error.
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
        // Double-checked locking: PARSER is volatile, so the first caller creates it under the
        // class lock and later callers read it without locking.
        if (PARSER == null) {    synchronized (GpsDataReportReqeust.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<GpsDataReportReqeust>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.dratara.pb.GpsDataReportReqeust)
  private static final GpsDataReportReqeust DEFAULT_INSTANCE;
  static {
    // Built once when the class initializes and frozen by makeImmutable; getDefaultInstance,
    // newBuilder and every parse start from it.
    DEFAULT_INSTANCE = new GpsDataReportReqeust();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static GpsDataReportReqeust getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<GpsDataReportReqeust> PARSER;

  public static Parser<GpsDataReportReqeust> parser() {
    // getParserForType reaches the GET_PARSER case, so every caller shares the one PARSER.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
