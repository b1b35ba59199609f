/*
 * Holds a track as an ordered list of GpsData points in repeated field 1. Reads return the
 * internal list, and writes go through private methods that Builder calls after copyOnWrite;
 * ensureGpsDataListIsMutable copies the list first whenever it is still frozen. writeTo and
 * getSerializedSize walk the list in the same order, one record per point. Parsing appends each
 * field-1 record as a new element, and MAKE_IMMUTABLE freezes the list once the message is built.
 */
package com.dratara.pb;

import com.google.protobuf.AbstractMessageLite;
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
import java.util.Collections;
import java.util.List;

/**
 * Track: the GpsData points of one query, in the order the server sent them (repeated field 1).
 */
public  final class GpsTrackVo extends
    GeneratedMessageLite<
        GpsTrackVo, GpsTrackVo.Builder> implements
    // @@protoc_insertion_point(message_implements:com.dratara.pb.GpsTrackVo)
    GpsTrackVoOrBuilder {
  private GpsTrackVo() {
    // Starts on the shared empty list, so no list is allocated until the first element is written.
    gpsDataList_ = emptyProtobufList();
  }
  public static final int GPSDATALIST_FIELD_NUMBER = 1;
  /**
   * Never null: clearing swaps in the empty list again rather than null.
   */
  private Internal.ProtobufList<GpsData> gpsDataList_;
  /**
   * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
   */
  public List<GpsData> getGpsDataListList() {
    // The internal list itself is returned; once a message is built it has been frozen by
    // MAKE_IMMUTABLE, so any attempt to modify it throws.
    return gpsDataList_;
  }
  /**
   * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
   */
  public List<? extends GpsDataOrBuilder>
      getGpsDataListOrBuilderList() {
    // The same list object, typed for callers who want read-only OrBuilder views.
    return gpsDataList_;
  }
  /**
   * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
   */
  public int getGpsDataListCount() {
    return gpsDataList_.size();
  }
  /**
   * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
   */
  public GpsData getGpsDataList(int index) {
    // The list enforces the range: an index below 0 or at or above the count throws
    // IndexOutOfBoundsException.
    return gpsDataList_.get(index);
  }
  /**
   * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
   */
  public GpsDataOrBuilder getGpsDataListOrBuilder(
      int index) {
    return gpsDataList_.get(index);
  }
  private void ensureGpsDataListIsMutable() {
    // The shared empty list and the lists of built messages are frozen; copy before writing.
    if (!gpsDataList_.isModifiable()) {
      // The copy becomes this instance's own list, so other messages sharing the old one are left
      // as they were.
      gpsDataList_ =
          GeneratedMessageLite.mutableCopy(gpsDataList_);
    }
  }

  /**
   * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
   */
  private void setGpsDataList(
      int index, GpsData value) {
    // The null check runs before ensureGpsDataListIsMutable, so a rejected value leaves the list
    // uncopied and unchanged.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureGpsDataListIsMutable();
    gpsDataList_.set(index, value);
  }
  /**
   * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
   */
  private void setGpsDataList(
      int index, GpsData.Builder builderForValue) {
    ensureGpsDataListIsMutable();
    // The builder is built first and its result replaces the element; later changes to that
    // builder do not reach the list.
    gpsDataList_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
   */
  private void addGpsDataList(GpsData value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureGpsDataListIsMutable();
    gpsDataList_.add(value);
  }
  /**
   * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
   */
  private void addGpsDataList(
      int index, GpsData value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureGpsDataListIsMutable();
    // Inserts before the element at index and shifts the rest right; index may run from 0 up to
    // the current count.
    gpsDataList_.add(index, value);
  }
  /**
   * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
   */
  private void addGpsDataList(
      GpsData.Builder builderForValue) {
    ensureGpsDataListIsMutable();
    gpsDataList_.add(builderForValue.build());
  }
  /**
   * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
   */
  private void addGpsDataList(
      int index, GpsData.Builder builderForValue) {
    ensureGpsDataListIsMutable();
    gpsDataList_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
   */
  private void addAllGpsDataList(
      Iterable<? extends GpsData> values) {
    ensureGpsDataListIsMutable();
    // Elements are appended in the iteration order of values, after those already present.
    AbstractMessageLite.addAll(
        values, gpsDataList_);
  }
  /**
   * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
   */
  private void clearGpsDataList() {
    // Swaps in the shared empty list instead of clearing in place, so a list still shared with a
    // built message is not emptied under it.
    gpsDataList_ = emptyProtobufList();
  }
  /**
   * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
   */
  private void removeGpsDataList(int index) {
    ensureGpsDataListIsMutable();
    // Later elements shift left by one, so an index read before the removal may point to a
    // different point afterwards.
    gpsDataList_.remove(index);
  }

  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields at their default (0, "", unset message, empty list) are not written.
    for (int i = 0; i < gpsDataList_.size(); i++) {
      // Each point becomes its own field-1 record, in list order; for example, three points
      // produce three records tagged 10, and an empty list writes nothing.
      output.writeMessage(1, gpsDataList_.get(i));
    }
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 means the size has not been computed yet; the cache relies on the list being frozen once
    // the message is built.
    if (size != -1) return size;

    size = 0;
    // Must skip exactly the fields writeTo skips.
    for (int i = 0; i < gpsDataList_.size(); i++) {
      // Each point adds its tag, length prefix and body; for example, two points of 20 bytes each
      // add 2 × (1 + 1 + 20) = 44 bytes.
      size += CodedOutputStream
        .computeMessageSize(1, gpsDataList_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static GpsTrackVo parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    // Every parseFrom overload delegates to the GeneratedMessageLite helpers with DEFAULT_INSTANCE
    // as the prototype, so all of them run the MERGE_FROM_STREAM loop below.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GpsTrackVo parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GpsTrackVo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GpsTrackVo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GpsTrackVo parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static GpsTrackVo parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GpsTrackVo parseDelimitedFrom(InputStream input)
      throws IOException {
    // Expects a varint length before the message, which lets several tracks be read one after
    // another from one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static GpsTrackVo parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GpsTrackVo parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static GpsTrackVo parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // A builder starting with an empty list.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GpsTrackVo prototype) {
    // mergeFrom appends the points of prototype to the empty list, so the builder starts with a
    // copy of them in the same order.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.dratara.pb.GpsTrackVo}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        GpsTrackVo, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.dratara.pb.GpsTrackVo)
      GpsTrackVoOrBuilder {
    /**
     * Private; builders come from newBuilder or toBuilder, both of which reach the NEW_BUILDER
     * case.
     */
    private Builder() {
      // Setters call copyOnWrite first, so messages already built from this builder never change.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
     */
    public List<GpsData> getGpsDataListList() {
      // Read-only view: changes go through the builder so copyOnWrite runs first.
      return Collections.unmodifiableList(
          instance.getGpsDataListList());
    }
    /**
     * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
     */
    public int getGpsDataListCount() {
      // Count and indexed reads delegate to the instance under construction and reflect all
      // changes so far.
      return instance.getGpsDataListCount();
    }
    /**
     * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
     */
    public GpsData getGpsDataList(int index) {
      return instance.getGpsDataList(index);
    }
    /**
     * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
     */
    public Builder setGpsDataList(
        int index, GpsData value) {
      // copyOnWrite must run before the instance changes, or a message returned by an earlier
      // build() would change with it.
      copyOnWrite();
      instance.setGpsDataList(index, value);
      return this;
    }
    /**
     * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
     */
    public Builder setGpsDataList(
        int index, GpsData.Builder builderForValue) {
      copyOnWrite();
      instance.setGpsDataList(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
     */
    public Builder addGpsDataList(GpsData value) {
      copyOnWrite();
      instance.addGpsDataList(value);
      return this;
    }
    /**
     * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
     */
    public Builder addGpsDataList(
        int index, GpsData value) {
      copyOnWrite();
      instance.addGpsDataList(index, value);
      return this;
    }
    /**
     * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
     */
    public Builder addGpsDataList(
        GpsData.Builder builderForValue) {
      copyOnWrite();
      instance.addGpsDataList(builderForValue);
      return this;
    }
    /**
     * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
     */
    public Builder addGpsDataList(
        int index, GpsData.Builder builderForValue) {
      copyOnWrite();
      instance.addGpsDataList(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
     */
    public Builder addAllGpsDataList(
        Iterable<? extends GpsData> values) {
      copyOnWrite();
      instance.addAllGpsDataList(values);
      return this;
    }
    /**
     * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
     */
    public Builder clearGpsDataList() {
      copyOnWrite();
      instance.clearGpsDataList();
      return this;
    }
    /**
     * <code>repeated .com.dratara.pb.GpsData gpsDataList = 1;</code>
     */
    public Builder removeGpsDataList(int index) {
      copyOnWrite();
      instance.removeGpsDataList(index);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.dratara.pb.GpsTrackVo)
  }
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // A new mutable instance whose list is still the shared empty one; the first write or
        // parsed point replaces it with its own list.
        return new GpsTrackVo();
      }
      case IS_INITIALIZED: {
        // No required fields, so every instance counts as initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the list, so from now on reads return a list that cannot change, and any further
        // builder write first copies it through ensureGpsDataListIsMutable.
        gpsDataList_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        GpsTrackVo other = (GpsTrackVo) arg1;
        // The visitor combines the two lists as a whole, for example appending the points of other
        // when merging.
        gpsDataList_ = visitor.visitList(gpsDataList_, other.gpsDataList_);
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
                // Unlike the singular fields of GpsTrackResponse, a repeated field-1 record never
                // merges into an earlier one; each is read as a separate point and appended, so
                // five records yield five elements in wire order. The frozen-list check mirrors
                // ensureGpsDataListIsMutable and copies only on the first point.
                if (!gpsDataList_.isModifiable()) {
                  gpsDataList_ =
                      GeneratedMessageLite.mutableCopy(gpsDataList_);
                }
                gpsDataList_.add(
                    input.readMessage(GpsData.parser(), extensionRegistry));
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
            // The partly filled track goes along with the exception, so points parsed before the
            // error are kept.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Stream failures are turned into the same exception type as format errors, with the
            // unfinished message attached.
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
        // The volatile PARSER plus the lock on the class make sure only one parser is ever
        // created.
        if (PARSER == null) {    synchronized (GpsTrackVo.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<GpsTrackVo>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Any operation not handled by the switch ends here.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.dratara.pb.GpsTrackVo)
  private static final GpsTrackVo DEFAULT_INSTANCE;
  static {
    // Created and frozen when the class loads, so its list stays the shared empty one.
    DEFAULT_INSTANCE = new GpsTrackVo();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static GpsTrackVo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Read outside the lock in GET_PARSER, so it must be volatile for the double-checked creation to
   * publish a complete parser.
   */
  private static volatile Parser<GpsTrackVo> PARSER;

  public static Parser<GpsTrackVo> parser() {
    // Goes through getParserForType to the GET_PARSER case and so returns the single shared
    // parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
