/*
 * Holds the reply to a track query as two optional sub-messages, a HandleSatus and a GpsTrackVo,
 * where a null field means unset. Callers cannot change an instance directly: the private setters,
 * merge and clear methods are reached only through Builder, which calls copyOnWrite before each
 * change. writeTo and getSerializedSize both skip null fields and emit field 1 before field 2.
 * Parsing runs through the MERGE_FROM_STREAM case of dynamicMethod, driven by a parser built
 * around DEFAULT_INSTANCE, which the getters and newBuilder also rely on.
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
 * Track reply: handleSatus (field 1) and the track itself, gpsTrackVo (field 2).
 */
public  final class GpsTrackResponse extends
    GeneratedMessageLite<
        GpsTrackResponse, GpsTrackResponse.Builder> implements
    // @@protoc_insertion_point(message_implements:com.dratara.pb.GpsTrackResponse)
    GpsTrackResponseOrBuilder {
  /**
   * Private so that instances come only from NEW_MUTABLE_INSTANCE or the static default; both
   * fields start null, so a new instance has neither field set.
   */
  private GpsTrackResponse() {
  }
  public static final int HANDLESATUS_FIELD_NUMBER = 1;
  /**
   * Null marks field 1 as absent; it is the only presence signal, since getHandleSatus hides the
   * null.
   */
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
    // Never returns null: an unset field reads as the shared default instance, so callers who must
    // tell absent from empty have to ask hasHandleSatus.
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
    // Null is rejected here rather than stored, because storing it would silently unset the field;
    // clearHandleSatus is the way to unset.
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
    // When a non-default value is already held, the two messages are combined field by field
    // through a builder, and buildPartial skips the initialization check. When nothing or the
    // default instance is held, the incoming value simply replaces it, since merging into an empty
    // message would give the same result.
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
    // Back to null: hasHandleSatus turns false and writeTo leaves field 1 out.
    handleSatus_ = null;

  }

  /**
   * Tag number of the track field on the wire; the parse loop matches it as tag 18.
   */
  public static final int GPSTRACKVO_FIELD_NUMBER = 2;
  /**
   * Same presence rule as handleSatus_: null means unset and getGpsTrackVo substitutes the default
   * instance.
   */
  private GpsTrackVo gpsTrackVo_;
  /**
   * <pre>
   *gps轨迹
   * </pre>
   *
   * <code>optional .com.dratara.pb.GpsTrackVo gpsTrackVo = 2;</code>
   */
  public boolean hasGpsTrackVo() {
    return gpsTrackVo_ != null;
  }
  /**
   * <pre>
   *gps轨迹
   * </pre>
   *
   * <code>optional .com.dratara.pb.GpsTrackVo gpsTrackVo = 2;</code>
   */
  public GpsTrackVo getGpsTrackVo() {
    return gpsTrackVo_ == null ? GpsTrackVo.getDefaultInstance() : gpsTrackVo_;
  }
  /**
   * <pre>
   *gps轨迹
   * </pre>
   *
   * <code>optional .com.dratara.pb.GpsTrackVo gpsTrackVo = 2;</code>
   */
  private void setGpsTrackVo(GpsTrackVo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    gpsTrackVo_ = value;

  }
  /**
   * <pre>
   *gps轨迹
   * </pre>
   *
   * <code>optional .com.dratara.pb.GpsTrackVo gpsTrackVo = 2;</code>
   */
  private void setGpsTrackVo(
      GpsTrackVo.Builder builderForValue) {
    gpsTrackVo_ = builderForValue.build();

  }
  /**
   * <pre>
   *gps轨迹
   * </pre>
   *
   * <code>optional .com.dratara.pb.GpsTrackVo gpsTrackVo = 2;</code>
   */
  private void mergeGpsTrackVo(GpsTrackVo value) {
    if (gpsTrackVo_ != null &&
        gpsTrackVo_ != GpsTrackVo.getDefaultInstance()) {
      gpsTrackVo_ =
        GpsTrackVo.newBuilder(gpsTrackVo_).mergeFrom(value).buildPartial();
    } else {
      gpsTrackVo_ = value;
    }

  }
  /**
   * <pre>
   *gps轨迹
   * </pre>
   *
   * <code>optional .com.dratara.pb.GpsTrackVo gpsTrackVo = 2;</code>
   */
  private void clearGpsTrackVo() {
    // After this, hasGpsTrackVo is false and field 2 is no longer serialized.
    gpsTrackVo_ = null;

  }

  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields at their default (0, "", unset message, empty list) are not written.
    if (handleSatus_ != null) {
      // The null check above means getHandleSatus returns handleSatus_ itself here, not the
      // default.
      output.writeMessage(1, getHandleSatus());
    }
    if (gpsTrackVo_ != null) {
      output.writeMessage(2, getGpsTrackVo());
    }
  }

  public int getSerializedSize() {
    // -1 means not yet computed; the cached value is only valid because a built message's fields
    // no longer change.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Must skip exactly the fields writeTo skips.
    if (handleSatus_ != null) {
      // The size counts the tag, the length prefix and the body; for example, a 5-byte HandleSatus
      // adds 1 + 1 + 5 = 7 bytes.
      size += CodedOutputStream
        .computeMessageSize(1, getHandleSatus());
    }
    if (gpsTrackVo_ != null) {
      size += CodedOutputStream
        .computeMessageSize(2, getGpsTrackVo());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static GpsTrackResponse parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    // Each parseFrom overload hands DEFAULT_INSTANCE to the GeneratedMessageLite helpers, which
    // fill a fresh mutable instance through MERGE_FROM_STREAM.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GpsTrackResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GpsTrackResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GpsTrackResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GpsTrackResponse parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static GpsTrackResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GpsTrackResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix before the message body, so several messages can follow one
    // another on the same stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static GpsTrackResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GpsTrackResponse parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static GpsTrackResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Starts from an empty builder whose fields are all unset.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GpsTrackResponse prototype) {
    // Copies every set field of prototype into the new builder via mergeFrom.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.dratara.pb.GpsTrackResponse}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        GpsTrackResponse, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.dratara.pb.GpsTrackResponse)
      GpsTrackResponseOrBuilder {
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
      // Builder reads go straight to the instance being built, so they show any changes made so
      // far.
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
      // copyOnWrite must come first, otherwise the change would land on an instance that an
      // earlier build() may already have returned.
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
     *gps轨迹
     * </pre>
     *
     * <code>optional .com.dratara.pb.GpsTrackVo gpsTrackVo = 2;</code>
     */
    public boolean hasGpsTrackVo() {
      return instance.hasGpsTrackVo();
    }
    /**
     * <pre>
     *gps轨迹
     * </pre>
     *
     * <code>optional .com.dratara.pb.GpsTrackVo gpsTrackVo = 2;</code>
     */
    public GpsTrackVo getGpsTrackVo() {
      return instance.getGpsTrackVo();
    }
    /**
     * <pre>
     *gps轨迹
     * </pre>
     *
     * <code>optional .com.dratara.pb.GpsTrackVo gpsTrackVo = 2;</code>
     */
    public Builder setGpsTrackVo(GpsTrackVo value) {
      copyOnWrite();
      instance.setGpsTrackVo(value);
      return this;
    }
    /**
     * <pre>
     *gps轨迹
     * </pre>
     *
     * <code>optional .com.dratara.pb.GpsTrackVo gpsTrackVo = 2;</code>
     */
    public Builder setGpsTrackVo(
        GpsTrackVo.Builder builderForValue) {
      copyOnWrite();
      instance.setGpsTrackVo(builderForValue);
      return this;
    }
    /**
     * <pre>
     *gps轨迹
     * </pre>
     *
     * <code>optional .com.dratara.pb.GpsTrackVo gpsTrackVo = 2;</code>
     */
    public Builder mergeGpsTrackVo(GpsTrackVo value) {
      copyOnWrite();
      instance.mergeGpsTrackVo(value);
      return this;
    }
    /**
     * <pre>
     *gps轨迹
     * </pre>
     *
     * <code>optional .com.dratara.pb.GpsTrackVo gpsTrackVo = 2;</code>
     */
    public Builder clearGpsTrackVo() {
      copyOnWrite();
      instance.clearGpsTrackVo();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.dratara.pb.GpsTrackResponse)
  }
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // A fresh instance with both fields null, used by copyOnWrite and as the target of
        // parsing.
        return new GpsTrackResponse();
      }
      case IS_INITIALIZED: {
        // No required fields, so every instance counts as initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing to freeze: the class has no lists, and its sub-messages are built messages
        // themselves.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // The visitor decides how each pair of fields combines, for example whether other's value
        // merges into this one.
        Visitor visitor = (Visitor) arg0;
        GpsTrackResponse other = (GpsTrackResponse) arg1;
        handleSatus_ = visitor.visitMessage(handleSatus_, other.handleSatus_);
        gpsTrackVo_ = visitor.visitMessage(gpsTrackVo_, other.gpsTrackVo_);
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
                // When field 1 occurs twice on the wire, the second copy is merged into the first
                // instead of replacing it: the earlier value becomes a builder and the newly read
                // one is merged on top. For example, if the second record sets only one inner
                // field, all other inner fields keep their first values.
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
                // Same merge-on-repeat rule as field 1, applied to the track.
                GpsTrackVo.Builder subBuilder = null;
                if (gpsTrackVo_ != null) {
                  subBuilder = gpsTrackVo_.toBuilder();
                }
                gpsTrackVo_ = input.readMessage(GpsTrackVo.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(gpsTrackVo_);
                  gpsTrackVo_ = subBuilder.buildPartial();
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
            // The exception carries this partly filled message via setUnfinishedMessage, so fields
            // read before the failure are not lost.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // A plain IOException is wrapped the same way, so callers see a single exception type
            // with the unfinished message attached.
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
        // Double-checked locking on the volatile PARSER creates the parser at most once, even when
        // threads race on first use.
        if (PARSER == null) {    synchronized (GpsTrackResponse.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<GpsTrackResponse>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached for any operation the switch does not handle.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.dratara.pb.GpsTrackResponse)
  private static final GpsTrackResponse DEFAULT_INSTANCE;
  static {
    // Built once when the class loads and frozen before any getter, builder or parser can reach
    // it.
    DEFAULT_INSTANCE = new GpsTrackResponse();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static GpsTrackResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Volatile so that a parser published by one thread inside GET_PARSER is fully visible to others
   * reading it without the lock.
   */
  private static volatile Parser<GpsTrackResponse> PARSER;

  public static Parser<GpsTrackResponse> parser() {
    // getParserForType reaches the GET_PARSER case, so this returns the same lazily created parser
    // each time.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
