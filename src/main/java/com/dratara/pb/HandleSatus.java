/*
 * Holds a result message with an enum status and a text message, and converts it to and from the
 * protocol buffer wire format through the lite runtime. The outer class keeps its values in
 * private fields with private setters. Callers change them only through the nested Builder, which
 * copies its instance before each change so the shared default instance stays as it is. writeTo
 * and getSerializedSize leave out fields that hold their default value. Every parseFrom overload
 * passes DEFAULT_INSTANCE to the runtime, which calls dynamicMethod to create a blank instance and
 * fill it from the input.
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

public  final class HandleSatus extends
    GeneratedMessageLite<
        HandleSatus, HandleSatus.Builder> implements
    // @@protoc_insertion_point(message_implements:com.dratara.pb.HandleSatus)
    HandleSatusOrBuilder {
  /**
   * Starting msg_ at the empty string means the getters and the isEmpty checks in writeTo,
   * getSerializedSize and VISIT never meet null.
   */
  private HandleSatus() {
    msg_ = "";
  }
  public static final int STATUS_FIELD_NUMBER = 1;
  /**
   * Holds the raw wire number rather than a constant, so a status number that Satus does not list
   * survives parsing and reserialization unchanged.
   */
  private int status_;
  /**
   * <code>optional .com.dratara.pb.satus status = 1;</code>
   */
  public int getStatusValue() {
    return status_;
  }
  /**
   * <code>optional .com.dratara.pb.satus status = 1;</code>
   */
  public Satus getStatus() {
    // A stored number outside the enum, say 7, gives null from forNumber and is reported here as
    // UNRECOGNIZED, while getStatusValue still returns 7.
    Satus result = Satus.forNumber(status_);
    return result == null ? Satus.UNRECOGNIZED : result;
  }
  /**
   * <code>optional .com.dratara.pb.satus status = 1;</code>
   */
  private void setStatusValue(int value) {
      // Any int is accepted without checking it against Satus, the same way the stream parser
      // stores unknown numbers.
      status_ = value;
  }
  /**
   * <code>optional .com.dratara.pb.satus status = 1;</code>
   */
  private void setStatus(Satus value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    // Only the number is kept; passing UNRECOGNIZED stores -1.
    status_ = value.getNumber();
  }
  /**
   * <code>optional .com.dratara.pb.satus status = 1;</code>
   */
  private void clearStatus() {
    
    // 0 is SUCCESS, the value writeTo leaves off the wire.
    status_ = 0;
  }

  public static final int MSG_FIELD_NUMBER = 2;
  private String msg_;
  /**
   * <pre>
   *更新失败信息
   * </pre>
   *
   * <code>optional string msg = 2;</code>
   */
  public String getMsg() {
    return msg_;
  }
  /**
   * <pre>
   *更新失败信息
   * </pre>
   *
   * <code>optional string msg = 2;</code>
   */
  public ByteString
      getMsgBytes() {
    // The string is encoded afresh on each call, so every call returns a new ByteString.
    return ByteString.copyFromUtf8(msg_);
  }
  /**
   * <pre>
   *更新失败信息
   * </pre>
   *
   * <code>optional string msg = 2;</code>
   */
  private void setMsg(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    msg_ = value;
  }
  /**
   * <pre>
   *更新失败信息
   * </pre>
   *
   * <code>optional string msg = 2;</code>
   */
  private void clearMsg() {
    
    // The default instance's msg is the empty string assigned in the private constructor.
    msg_ = getDefaultInstance().getMsg();
  }
  /**
   * <pre>
   *更新失败信息
   * </pre>
   *
   * <code>optional string msg = 2;</code>
   */
  private void setMsgBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Bytes that are not valid UTF-8 are rejected before decoding, matching the check the stream
    // parser makes for field 2.
    checkByteStringIsUtf8(value);
    
    msg_ = value.toStringUtf8();
  }

  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields at their default, status 0 or an empty msg, are skipped, so a default message
    // serializes to zero bytes.
    if (status_ != Satus.SUCCESS.getNumber()) {
      output.writeEnum(1, status_);
    }
    if (!msg_.isEmpty()) {
      output.writeString(2, getMsg());
    }
  }

  public int getSerializedSize() {
    // -1 marks a size not yet computed; any other value is returned from the cache.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (status_ != Satus.SUCCESS.getNumber()) {
      // For example, status FAILED (1) with msg "ok" costs 2 bytes here (tag 8, value 1) and 4 for
      // the string (tag 18, length 2, two characters), 6 bytes in all.
      size += CodedOutputStream
        .computeEnumSize(1, status_);
    }
    if (!msg_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getMsg());
    }
    // The conditions above mirror writeTo exactly, so the cached size matches the bytes actually
    // written, which length-prefixed framing relies on.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parse overload hands DEFAULT_INSTANCE to the runtime as a prototype, and the runtime
   * creates a fresh instance through dynamicMethod to hold the result.
   */
  public static HandleSatus parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static HandleSatus parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static HandleSatus parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static HandleSatus parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static HandleSatus parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static HandleSatus parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * The delimited forms read a varint length prefix first, so several messages can be read one
   * after another from one stream.
   */
  public static HandleSatus parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static HandleSatus parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static HandleSatus parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static HandleSatus parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The builder starts from the default, with status 0 and an empty msg.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(HandleSatus prototype) {
    // The merge copies only fields of the prototype that are nonzero or non-empty, through the
    // VISIT case below.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.dratara.pb.HandleSatus}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        HandleSatus, Builder>
      implements
      // @@protoc_insertion_point(builder_implements:com.dratara.pb.HandleSatus)
      HandleSatusOrBuilder {
    /**
     * The builder shares DEFAULT_INSTANCE until its first change triggers a copy.
     */
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>optional .com.dratara.pb.satus status = 1;</code>
     */
    public int getStatusValue() {
      return instance.getStatusValue();
    }
    /**
     * <code>optional .com.dratara.pb.satus status = 1;</code>
     */
    public Builder setStatusValue(int value) {
      // copyOnWrite copies the instance if it is still shared, so neither the default instance nor
      // a message already built is altered by later builder calls.
      copyOnWrite();
      instance.setStatusValue(value);
      return this;
    }
    /**
     * <code>optional .com.dratara.pb.satus status = 1;</code>
     */
    public Satus getStatus() {
      return instance.getStatus();
    }
    /**
     * <code>optional .com.dratara.pb.satus status = 1;</code>
     */
    public Builder setStatus(Satus value) {
      copyOnWrite();
      instance.setStatus(value);
      return this;
    }
    /**
     * <code>optional .com.dratara.pb.satus status = 1;</code>
     */
    public Builder clearStatus() {
      copyOnWrite();
      instance.clearStatus();
      return this;
    }

    /**
     * <pre>
     *更新失败信息
     * </pre>
     *
     * <code>optional string msg = 2;</code>
     */
    public String getMsg() {
      return instance.getMsg();
    }
    /**
     * <pre>
     *更新失败信息
     * </pre>
     *
     * <code>optional string msg = 2;</code>
     */
    public ByteString
        getMsgBytes() {
      return instance.getMsgBytes();
    }
    /**
     * <pre>
     *更新失败信息
     * </pre>
     *
     * <code>optional string msg = 2;</code>
     */
    public Builder setMsg(
        String value) {
      copyOnWrite();
      instance.setMsg(value);
      return this;
    }
    /**
     * <pre>
     *更新失败信息
     * </pre>
     *
     * <code>optional string msg = 2;</code>
     */
    public Builder clearMsg() {
      copyOnWrite();
      instance.clearMsg();
      return this;
    }
    /**
     * <pre>
     *更新失败信息
     * </pre>
     *
     * <code>optional string msg = 2;</code>
     */
    public Builder setMsgBytes(
        ByteString value) {
      copyOnWrite();
      instance.setMsgBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.dratara.pb.HandleSatus)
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
        return new HandleSatus();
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
        // A field counts as present when it is nonzero or non-empty; when merging, the other
        // message's present value replaces this one, so merging status 0 into status 1 leaves 1.
        Visitor visitor = (Visitor) arg0;
        HandleSatus other = (HandleSatus) arg1;
        status_ = visitor.visitInt(status_ != 0, status_,
            other.status_ != 0, other.status_);
        msg_ = visitor.visitString(!msg_.isEmpty(), msg_,
            !other.msg_.isEmpty(), other.msg_);
        if (visitor == MergeFromVisitor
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
                int rawValue = input.readEnum();

                // The raw number is stored without checking, so unknown statuses are kept.
                status_ = rawValue;
                break;
              }
              // 18 is (2 << 3) | 2: field 2 with length-delimited wire type.
              case 18: {
                // Throws InvalidProtocolBufferException when the bytes are not valid UTF-8.
                String s = input.readStringRequireUtf8();

                msg_ = s;
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The partially filled message is attached to the exception, so the fields read before
            // the failure stay reachable.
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
        if (PARSER == null) {    synchronized (HandleSatus.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached for any method kind not handled above.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.dratara.pb.HandleSatus)
  private static final HandleSatus DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new HandleSatus();
    // Freezing the default lets every builder and parse share it as a prototype.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static HandleSatus getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<HandleSatus> PARSER;

  public static Parser<HandleSatus> parser() {
    // The parser is obtained through the GET_PARSER case, which creates it lazily.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
