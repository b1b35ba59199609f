/*
 * Holds a response made of an optional HandleSatus status and an ordered list of GpsData entries,
 * and converts it to and from the protobuf wire format. A built instance is not changed in place:
 * its private mutators are reached only through the nested Builder, which calls copyOnWrite before
 * delegating to them. Parsing starts at the static parseFrom methods, which hand DEFAULT_INSTANCE
 * to the library, and the library then drives dynamicMethod to create a mutable instance, fill it
 * from the stream and freeze its list. writeTo and getSerializedSize walk the fields in the same
 * order, so the computed size matches the bytes written.
 */
package com.dratara.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code SubGpsRealTimeByTradeNumberResponse}
 */
public final class SubGpsRealTimeByTradeNumberResponse extends
    GeneratedMessageLite<SubGpsRealTimeByTradeNumberResponse,
        SubGpsRealTimeByTradeNumberResponse.Builder> implements
    SubGpsRealTimeByTradeNumberResponseOrBuilder {
  /**
   * Starts from the shared empty list, so the first add or set on a new instance first makes a
   * private mutable copy.
   */
  private SubGpsRealTimeByTradeNumberResponse() {
    gpsData_ = emptyProtobufList();
  }
  /**
   * Read and written only in the VISIT branch of dynamicMethod, where a merge ORs in the other
   * message's bits.
   */
  private int bitField0_;
  public static final int HANDLESATUS_FIELD_NUMBER = 1;
  /**
   * Presence of field 1 is tracked by null rather than by a bit: null means absent, and it is then
   * neither serialized nor counted in the size.
   */
  private HandleSatus handleSatus_;
  /**
   * <code>optional .HandleSatus handleSatus = 1;</code>
   */
  public boolean hasHandleSatus() {
    return handleSatus_ != null;
  }
  /**
   * <code>optional .HandleSatus handleSatus = 1;</code>
   */
  public HandleSatus getHandleSatus() {
    // Never returns null. An unset field reads as the default HandleSatus, so callers must use
    // hasHandleSatus to tell unset apart from explicitly set to the default.
    return handleSatus_ == null ? HandleSatus.getDefaultInstance() : handleSatus_;
  }
  /**
   * <code>optional .HandleSatus handleSatus = 1;</code>
   */
  private void setHandleSatus(HandleSatus value) {
    // Null is rejected here; unsetting the field goes through clearHandleSatus instead.
    if (value == null) {
      throw new NullPointerException();
    }
    handleSatus_ = value;
    
    }
  /**
   * <code>optional .HandleSatus handleSatus = 1;</code>
   */
  private void setHandleSatus(
      HandleSatus.Builder builderForValue) {
    // Builds a snapshot at call time, so later edits to the passed builder do not reach this
    // message.
    handleSatus_ = builderForValue.build();
    
  }
  /**
   * <code>optional .HandleSatus handleSatus = 1;</code>
   */
  private void mergeHandleSatus(HandleSatus value) {
    // An existing non-default value is merged field by field with the new one. When the field is
    // unset or holds the shared default instance, the new value simply replaces it, because
    // merging into the default would build a copy for no gain.
    if (handleSatus_ != null &&
        handleSatus_ != HandleSatus.getDefaultInstance()) {
      handleSatus_ =
        HandleSatus.newBuilder(handleSatus_).mergeFrom(value).buildPartial();
    } else {
      handleSatus_ = value;
    }
    
  }
  /**
   * <code>optional .HandleSatus handleSatus = 1;</code>
   */
  private void clearHandleSatus() {  handleSatus_ = null;
    
  }

  public static final int GPS_DATA_FIELD_NUMBER = 2;
  /**
   * The list may be the shared empty list or a list frozen by MAKE_IMMUTABLE, so every mutator
   * must call ensureGpsDataIsMutable before changing it.
   */
  private Internal.ProtobufList<GpsData> gpsData_;
  /**
   * <code>repeated .GpsData gps_data = 2;</code>
   */
  public List<GpsData> getGpsDataList() {
    // Hands out the internal list itself. After the message is frozen, writes through it are
    // refused by the list; the Builder wraps it in an unmodifiable view instead.
    return gpsData_;
  }
  /**
   * <code>repeated .GpsData gps_data = 2;</code>
   */
  public List<? extends GpsDataOrBuilder>
      getGpsDataOrBuilderList() {
    return gpsData_;
  }
  /**
   * <code>repeated .GpsData gps_data = 2;</code>
   */
  public int getGpsDataCount() {
    return gpsData_.size();
  }
  /**
   * <code>repeated .GpsData gps_data = 2;</code>
   */
  public GpsData getGpsData(int index) {
    return gpsData_.get(index);
  }
  /**
   * <code>repeated .GpsData gps_data = 2;</code>
   */
  public GpsDataOrBuilder getGpsDataOrBuilder(
      int index) {
    return gpsData_.get(index);
  }
  private void ensureGpsDataIsMutable() {
    // Replaces a frozen list with a mutable copy holding the same elements. Other holders of the
    // old list, such as a built message, keep seeing it unchanged.
    if (!gpsData_.isModifiable()) {
      gpsData_ =
          GeneratedMessageLite.mutableCopy(gpsData_);
     }
  }

  /**
   * <code>repeated .GpsData gps_data = 2;</code>
   */
  private void setGpsData(
      int index, GpsData value) {
    // Null elements are refused before any copy is made, so a failed call leaves the list as it
    // was.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureGpsDataIsMutable();
    gpsData_.set(index, value);
  }
  /**
   * <code>repeated .GpsData gps_data = 2;</code>
   */
  private void setGpsData(
      int index, GpsData.Builder builderForValue) {
    ensureGpsDataIsMutable();
    gpsData_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .GpsData gps_data = 2;</code>
   */
  private void addGpsData(GpsData value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureGpsDataIsMutable();
    gpsData_.add(value);
  }
  /**
   * <code>repeated .GpsData gps_data = 2;</code>
   */
  private void addGpsData(
      int index, GpsData value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureGpsDataIsMutable();
    gpsData_.add(index, value);
  }
  /**
   * <code>repeated .GpsData gps_data = 2;</code>
   */
  private void addGpsData(
      GpsData.Builder builderForValue) {
    ensureGpsDataIsMutable();
    // The element is built once here; later changes to builderForValue are not reflected in the
    // list.
    gpsData_.add(builderForValue.build());
  }
  /**
   * <code>repeated .GpsData gps_data = 2;</code>
   */
  private void addGpsData(
      int index, GpsData.Builder builderForValue) {
    ensureGpsDataIsMutable();
    gpsData_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .GpsData gps_data = 2;</code>
   */
  private void addAllGpsData(
      Iterable<? extends GpsData> values) {
    ensureGpsDataIsMutable();
    // Appends the values after any existing elements, keeping their iteration order.
    com.google.protobuf.AbstractMessageLite.addAll(
        values, gpsData_);
  }
  /**
   * <code>repeated .GpsData gps_data = 2;</code>
   */
  private void clearGpsData() {
    // Points back at the shared empty list instead of clearing in place, so a list that another
    // message may share is left intact.
    gpsData_ = emptyProtobufList();
  }
  /**
   * <code>repeated .GpsData gps_data = 2;</code>
   */
  private void removeGpsData(int index) {
    ensureGpsDataIsMutable();
    // Later elements shift down by one; an index outside 0..count-1 is left to the list to reject.
    gpsData_.remove(index);
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {

    // Field 1 is written first, and only when set. Then each GpsData is written as its own field 2
    // entry in list order, so an empty list writes nothing for field 2.
    if (handleSatus_ != null) {
      output.writeMessage(1, getHandleSatus());
    }
    for (int i = 0; i < gpsData_.size(); i++) {
      output.writeMessage(2, gpsData_.get(i));
    }
  }

  @Override
  public int getSerializedSize() {
    // A value of -1 means not yet computed. Otherwise the cached size is returned, which relies on
    // the message not changing after it was first measured.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (handleSatus_ != null) {
      size += CodedOutputStream
        .computeMessageSize(1, getHandleSatus());
    }
    // Each element adds its own tag, length prefix and body, mirroring the loop in writeTo.
    for (int i = 0; i < gpsData_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(2, gpsData_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static SubGpsRealTimeByTradeNumberResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Every parse overload delegates to the library with DEFAULT_INSTANCE, which supplies the type
    // to instantiate and fill.
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static SubGpsRealTimeByTradeNumberResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SubGpsRealTimeByTradeNumberResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static SubGpsRealTimeByTradeNumberResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SubGpsRealTimeByTradeNumberResponse parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SubGpsRealTimeByTradeNumberResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SubGpsRealTimeByTradeNumberResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then exactly that many bytes as one message, so
    // several messages can follow one another on the same stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SubGpsRealTimeByTradeNumberResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SubGpsRealTimeByTradeNumberResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SubGpsRealTimeByTradeNumberResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Builders start as a copy of the empty default; newBuilder(prototype) then merges the
    // prototype's fields into that copy.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SubGpsRealTimeByTradeNumberResponse prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code SubGpsRealTimeByTradeNumberResponse}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        SubGpsRealTimeByTradeNumberResponse, Builder> implements
      SubGpsRealTimeByTradeNumberResponseOrBuilder {
    // Construct using com.dratara.pb.SubGpsRealTimeByTradeNumberResponse.newBuilder()
    private Builder() {
      // The builder wraps an instance that begins as the shared default; copyOnWrite replaces it
      // with a private copy before the first change.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>optional .HandleSatus handleSatus = 1;</code>
     */
    public boolean hasHandleSatus() {
      return instance.hasHandleSatus();
    }
    /**
     * <code>optional .HandleSatus handleSatus = 1;</code>
     */
    public HandleSatus getHandleSatus() {
      return instance.getHandleSatus();
    }
    /**
     * <code>optional .HandleSatus handleSatus = 1;</code>
     */
    public Builder setHandleSatus(HandleSatus value) {
      // Copying before delegating keeps any message already returned by build unaffected by later
      // builder calls.
      copyOnWrite();
      instance.setHandleSatus(value);
      return this;
      }
    /**
     * <code>optional .HandleSatus handleSatus = 1;</code>
     */
    public Builder setHandleSatus(
        HandleSatus.Builder builderForValue) {
      copyOnWrite();
      instance.setHandleSatus(builderForValue);
      return this;
    }
    /**
     * <code>optional .HandleSatus handleSatus = 1;</code>
     */
    public Builder mergeHandleSatus(HandleSatus value) {
      copyOnWrite();
      instance.mergeHandleSatus(value);
      return this;
    }
    /**
     * <code>optional .HandleSatus handleSatus = 1;</code>
     */
    public Builder clearHandleSatus() {  copyOnWrite();
      instance.clearHandleSatus();
      return this;
    }

    /**
     * <code>repeated .GpsData gps_data = 2;</code>
     */
    public List<GpsData> getGpsDataList() {
      // Wrapped so callers cannot edit the builder's list directly and skip copyOnWrite.
      return Collections.unmodifiableList(
          instance.getGpsDataList());
    }
    /**
     * <code>repeated .GpsData gps_data = 2;</code>
     */
    public int getGpsDataCount() {
      return instance.getGpsDataCount();
    }/**
     * <code>repeated .GpsData gps_data = 2;</code>
     */
    public GpsData getGpsData(int index) {
      return instance.getGpsData(index);
    }
    /**
     * <code>repeated .GpsData gps_data = 2;</code>
     */
    public Builder setGpsData(
        int index, GpsData value) {
      copyOnWrite();
      instance.setGpsData(index, value);
      return this;
    }
    /**
     * <code>repeated .GpsData gps_data = 2;</code>
     */
    public Builder setGpsData(
        int index, GpsData.Builder builderForValue) {
      copyOnWrite();
      instance.setGpsData(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .GpsData gps_data = 2;</code>
     */
    public Builder addGpsData(GpsData value) {
      copyOnWrite();
      instance.addGpsData(value);
      return this;
    }
    /**
     * <code>repeated .GpsData gps_data = 2;</code>
     */
    public Builder addGpsData(
        int index, GpsData value) {
      copyOnWrite();
      instance.addGpsData(index, value);
      return this;
    }
    /**
     * <code>repeated .GpsData gps_data = 2;</code>
     */
    public Builder addGpsData(
        GpsData.Builder builderForValue) {
      copyOnWrite();
      instance.addGpsData(builderForValue);
      return this;
    }
    /**
     * <code>repeated .GpsData gps_data = 2;</code>
     */
    public Builder addGpsData(
        int index, GpsData.Builder builderForValue) {
      copyOnWrite();
      instance.addGpsData(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .GpsData gps_data = 2;</code>
     */
    public Builder addAllGpsData(
        Iterable<? extends GpsData> values) {
      copyOnWrite();
      instance.addAllGpsData(values);
      return this;
    }
    /**
     * <code>repeated .GpsData gps_data = 2;</code>
     */
    public Builder clearGpsData() {
      copyOnWrite();
      instance.clearGpsData();
      return this;
    }
    /**
     * <code>repeated .GpsData gps_data = 2;</code>
     */
    public Builder removeGpsData(int index) {
      copyOnWrite();
      instance.removeGpsData(index);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Fresh mutable instance with the shared empty list, used as the target when parsing or
        // copying.
        return new SubGpsRealTimeByTradeNumberResponse();
      }
      case IS_INITIALIZED: {
        // No field here is required, so no check is made and the default instance is returned
        // unconditionally.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes only the list; afterwards any mutator goes through ensureGpsDataIsMutable and
        // copies it.
        gpsData_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        SubGpsRealTimeByTradeNumberResponse other = (SubGpsRealTimeByTradeNumberResponse) arg1;
        // The visitor decides per field whether to keep, replace or merge; for the list, a merge
        // visitor combines this message's elements with those of other.
        handleSatus_ = visitor.visitMessage(handleSatus_, other.handleSatus_);
        gpsData_= visitor.visitList(gpsData_, other.gpsData_);
        if (visitor == MergeFromVisitor.INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = 
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              // Tag 0 marks the end of input and stops the loop.
              case 0:
                done = true;
                break;
              // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10), a length-delimited embedded
              // message.
              case 10: {
                HandleSatus.Builder subBuilder = null;
                // When field 1 appears more than once, each new occurrence is merged into the
                // value already read rather than replacing it, so two partial HandleSatus records
                // combine into one.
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
              // Tag 18 is field 2 with wire type 2 (2 << 3 | 2 = 18); each occurrence appends
              // exactly one GpsData, keeping wire order.
              case 18: {
                if (!gpsData_.isModifiable()) {
                  gpsData_ =
                      GeneratedMessageLite.mutableCopy(gpsData_);
                }
                gpsData_.add(input.readMessage(GpsData.parser(), extensionRegistry));
                break;
              }
              default: {
                // Unknown fields are skipped and discarded. skipField returns false on an
                // end-group tag, which also ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors escape dynamicMethod as unchecked exceptions, carrying the partly
            // filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // MERGE_FROM_STREAM has no return of its own, so after the loop ends control falls into this
      // case and the call returns DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the class creates the parser at most once, even under
        // concurrent calls; the volatile field makes the finished parser visible to other threads.
        if (PARSER == null) {             synchronized (SubGpsRealTimeByTradeNumberResponse.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final SubGpsRealTimeByTradeNumberResponse DEFAULT_INSTANCE;
  static {
    // The default instance is frozen at class load, so its shared empty list is never modified
    // through it.
    DEFAULT_INSTANCE = new SubGpsRealTimeByTradeNumberResponse();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static SubGpsRealTimeByTradeNumberResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<SubGpsRealTimeByTradeNumberResponse> PARSER;

  public static com.google.protobuf.Parser<SubGpsRealTimeByTradeNumberResponse> parser() {
    // Returns the same lazily created parser that GET_PARSER caches in PARSER.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
