/*
 * Carries a lookup request made of two 64-bit ids and converts it to and from the protocol buffer
 * wire format through the lite runtime. The values sit in private fields with private setters, and
 * callers change them only through the nested Builder, which copies its instance before each
 * change. writeTo and getSerializedSize leave out ids equal to 0. Every parseFrom overload passes
 * DEFAULT_INSTANCE to the runtime, which calls dynamicMethod to create a blank instance and read
 * the ids into it.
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

public  final class SearchBaseDataRequest extends
    GeneratedMessageLite<
        SearchBaseDataRequest, SearchBaseDataRequest.Builder> implements
    // @@protoc_insertion_point(message_implements:com.dratara.pb.SearchBaseDataRequest)
    SearchBaseDataRequestOrBuilder {
  /**
   * No setup is needed because both long fields already start at 0.
   */
  private SearchBaseDataRequest() {
  }
  public static final int DRIVERID_FIELD_NUMBER = 1;
  /**
   * 0 doubles as absent: an id of 0 is never written, and after parsing it cannot be told apart
   * from a missing field.
   */
  private long driverID_;
  /**
   * <pre>
   *司机id
   * </pre>
   *
   * <code>optional int64 driverID = 1;</code>
   */
  public long getDriverID() {
    return driverID_;
  }
  /**
   * <pre>
   *司机id
   * </pre>
   *
   * <code>optional int64 driverID = 1;</code>
   */
  private void setDriverID(long value) {
    
    // Any long is accepted, including negative values.
    driverID_ = value;
  }
  /**
   * <pre>
   *司机id
   * </pre>
   *
   * <code>optional int64 driverID = 1;</code>
   */
  private void clearDriverID() {
    
    driverID_ = 0L;
  }

  public static final int CARID_FIELD_NUMBER = 2;
  private long carID_;
  /**
   * <pre>
   *viclsID
   * </pre>
   *
   * <code>optional int64 carID = 2;</code>
   */
  public long getCarID() {
    return carID_;
  }
  /**
   * <pre>
   *viclsID
   * </pre>
   *
   * <code>optional int64 carID = 2;</code>
   */
  private void setCarID(long value) {
    
    carID_ = value;
  }
  /**
   * <pre>
   *viclsID
   * </pre>
   *
   * <code>optional int64 carID = 2;</code>
   */
  private void clearCarID() {
    
    carID_ = 0L;
  }

  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Ids equal to 0 are skipped, so a default request serializes to zero bytes.
    if (driverID_ != 0L) {
      output.writeInt64(1, driverID_);
    }
    if (carID_ != 0L) {
      output.writeInt64(2, carID_);
    }
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks a size not yet computed; any other value is returned from the cache.
    if (size != -1) return size;

    size = 0;
    if (driverID_ != 0L) {
      // For example, driverID 5 costs 2 bytes (tag, one-byte varint), carID 300 costs 3, and a
      // negative id such as -1 costs 11 because int64 varints sign-extend to ten bytes.
      size += CodedOutputStream
        .computeInt64Size(1, driverID_);
    }
    if (carID_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(2, carID_);
    }
    // The conditions above mirror writeTo, so the cached size matches the bytes written, which
    // length-prefixed framing relies on.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parse overload hands DEFAULT_INSTANCE to the runtime as a prototype, and the runtime
   * fills a fresh instance through dynamicMethod.
   */
  public static SearchBaseDataRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SearchBaseDataRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SearchBaseDataRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SearchBaseDataRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SearchBaseDataRequest parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SearchBaseDataRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * The delimited forms read a varint length prefix first, so several requests can be read in
   * sequence from one stream.
   */
  public static SearchBaseDataRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SearchBaseDataRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SearchBaseDataRequest parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SearchBaseDataRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The builder starts with both ids at 0.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SearchBaseDataRequest prototype) {
    // The merge copies only nonzero ids from the prototype, through the VISIT case below.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.dratara.pb.SearchBaseDataRequest}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        SearchBaseDataRequest, Builder>
      implements
      // @@protoc_insertion_point(builder_implements:com.dratara.pb.SearchBaseDataRequest)
      SearchBaseDataRequestOrBuilder {
    /**
     * The builder shares DEFAULT_INSTANCE until its first change triggers a copy.
     */
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *司机id
     * </pre>
     *
     * <code>optional int64 driverID = 1;</code>
     */
    public long getDriverID() {
      return instance.getDriverID();
    }
    /**
     * <pre>
     *司机id
     * </pre>
     *
     * <code>optional int64 driverID = 1;</code>
     */
    public Builder setDriverID(long value) {
      // copyOnWrite copies a still-shared instance first, so neither the default instance nor a
      // message already built changes.
      copyOnWrite();
      instance.setDriverID(value);
      return this;
    }
    /**
     * <pre>
     *司机id
     * </pre>
     *
     * <code>optional int64 driverID = 1;</code>
     */
    public Builder clearDriverID() {
      copyOnWrite();
      instance.clearDriverID();
      return this;
    }

    /**
     * <pre>
     *viclsID
     * </pre>
     *
     * <code>optional int64 carID = 2;</code>
     */
    public long getCarID() {
      return instance.getCarID();
    }
    /**
     * <pre>
     *viclsID
     * </pre>
     *
     * <code>optional int64 carID = 2;</code>
     */
    public Builder setCarID(long value) {
      copyOnWrite();
      instance.setCarID(value);
      return this;
    }
    /**
     * <pre>
     *viclsID
     * </pre>
     *
     * <code>optional int64 carID = 2;</code>
     */
    public Builder clearCarID() {
      copyOnWrite();
      instance.clearCarID();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.dratara.pb.SearchBaseDataRequest)
  }
  /**
   * The lite runtime calls this single hook for instance creation, merging, parsing and parser
   * lookup, choosing the step by method.
   */
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // The blank instance serves as the parse target and as the builder's private copy.
        return new SearchBaseDataRequest();
      }
      case IS_INITIALIZED: {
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
        SearchBaseDataRequest other = (SearchBaseDataRequest) arg1;
        // A nonzero id counts as present; when merging, the other message's nonzero id replaces
        // this one, so merging carID 0 into carID 42 keeps 42.
        driverID_ = visitor.visitLong(driverID_ != 0L, driverID_,
            other.driverID_ != 0L, other.driverID_);
        carID_ = visitor.visitLong(carID_ != 0L, carID_,
            other.carID_ != 0L, other.carID_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        // The loop runs until readTag returns 0 at the end of input, or until skipField reports a
        // group end.
        while (!done) {
          try {
            // The tag is the field number shifted left three bits, combined with the wire type.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Fields with unknown numbers are skipped and not kept.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // 8 is (1 << 3) | 0: field 1 with varint wire type.
              case 8: {

                // readInt64 reads a varint of up to ten bytes, so negative ids written by
                // writeInt64 come back intact.
                driverID_ = input.readInt64();
                break;
              }
              // 16 is (2 << 3) | 0: field 2 with varint wire type.
              case 16: {

                carID_ = input.readInt64();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The partially filled request is attached to the exception, so an id read before the
            // failure stays reachable.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Other I/O errors are converted into the same wrapped form.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // No return follows the parse loop, so a finished parse continues into this case and returns
      // the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER means concurrent first calls create at
        // most one parser.
        if (PARSER == null) {    synchronized (SearchBaseDataRequest.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached for any method kind not handled above.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.dratara.pb.SearchBaseDataRequest)
  private static final SearchBaseDataRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new SearchBaseDataRequest();
    // Freezing the default lets every builder and parse share it as a prototype.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static SearchBaseDataRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<SearchBaseDataRequest> PARSER;

  public static Parser<SearchBaseDataRequest> parser() {
    // The parser is obtained through the GET_PARSER case, which creates it lazily.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
