/*
 * Defines a protobuf-lite message with two optional embedded messages: a HandleSatus under field 1
 * and a GpsData under field 2. A nested Builder constructs it. A built instance is not changed:
 * the private setters are reached only through Builder, which calls copyOnWrite before each
 * change. The static parseFrom overloads pass DEFAULT_INSTANCE to the library, which calls
 * dynamicMethod; its MERGE_FROM_STREAM case reads tags and fills the two fields. writeTo and
 * getSerializedSize emit only the fields that are non-null, so presence is tracked by null rather
 * than by a bit field.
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
 * <pre>
 *GpsRealTimeByCarNumberService请求返回对象
 * </pre>
 */
public final class SubGpsRealTimeByCarNumberResponse extends
        GeneratedMessageLite<SubGpsRealTimeByCarNumberResponse, SubGpsRealTimeByCarNumberResponse.Builder> implements
        SubGpsRealTimeByCarNumberResponseOrBuilder {
    /**
     * Wire field numbers. They must match the numbers used in writeTo, in getSerializedSize and in
     * the tags decoded in MERGE_FROM_STREAM.
     */
    public static final int HANDLESATUS_FIELD_NUMBER = 1;
    public static final int GPS_DATA_FIELD_NUMBER = 2;
    /**
     * Shared empty, immutable prototype. Parsing, newBuilder and the Builder constructor all start
     * from it, and getters fall back to the nested types' own default instances, not to this one.
     */
    private static final SubGpsRealTimeByCarNumberResponse DEFAULT_INSTANCE;
    /**
     * Created lazily in the GET_PARSER case. It is volatile so the double-checked locking there
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser<SubGpsRealTimeByCarNumberResponse> PARSER;

    static {
        // The static block runs at class load, so DEFAULT_INSTANCE is ready and immutable before
        // any parse or builder call can reach it.
        DEFAULT_INSTANCE = new SubGpsRealTimeByCarNumberResponse();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * <pre>
     *返回状态
     * </pre>
     */
    private HandleSatus handleSatus_;
    /**
     * <pre>
     *gps集合
     * </pre>
     */
    private GpsData gpsData_;

    /**
     * Private, so outside code gets instances only through the default instance, the parsers or
     * the Builder.
     */
    private SubGpsRealTimeByCarNumberResponse() {
    }

    /**
     * <pre>
     *返回状态
     * </pre>
     */
    @java.lang.Override
    public boolean hasHandleSatus() {
        // Presence is just non-null. A field set to an empty HandleSatus still counts as present
        // and is still written.
        return handleSatus_ != null;
    }

    /**
     * <pre>
     *返回状态
     * </pre>
     */
    @java.lang.Override
    public com.dratara.pb.HandleSatus getHandleSatus() {
        // Never returns null. An unset field reads as HandleSatus's default instance, so callers
        // must use hasHandleSatus to tell "unset" from "set to empty".
        return handleSatus_ == null ? com.dratara.pb.HandleSatus.getDefaultInstance() : handleSatus_;
    }

    /**
     * <pre>
     *返回状态
     * </pre>
     */
    private void setHandleSatus(com.dratara.pb.HandleSatus value) {
        // Rejects null explicitly, because null is how this class encodes "absent".
        // clearHandleSatus is the way to unset the field.
        if (value == null) {
            throw new NullPointerException();
        }
        handleSatus_ = value;

    }

    /**
     * <pre>
     *返回状态
     * </pre>
     */
    private void setHandleSatus(com.dratara.pb.HandleSatus.Builder builderForValue) {
        // Snapshots the builder at call time, so later edits to builderForValue do not affect this
        // message.
        handleSatus_ = builderForValue.build();

    }

    /**
     * <pre>
     *返回状态
     * </pre>
     */
    private void mergeHandleSatus(com.dratara.pb.HandleSatus value) {
        // If the field is unset or holds the shared default, the incoming value simply replaces
        // it. Otherwise the two are merged field by field through a new builder, and buildPartial
        // skips the initialization check.
        if (handleSatus_ != null && handleSatus_ != com.dratara.pb.HandleSatus.getDefaultInstance()) {
            handleSatus_ = com.dratara.pb.HandleSatus.newBuilder(handleSatus_).mergeFrom(value).buildPartial();
        } else {
            handleSatus_ = value;
        }

    }

    /**
     * <pre>
     *返回状态
     * </pre>
     */
    private void clearHandleSatus() {
        // Setting null makes hasHandleSatus false and drops field 1 from serialization.
        handleSatus_ = null;
    }

    /**
     * <pre>
     *gps集合
     * </pre>
     */
    @java.lang.Override
    public boolean hasGpsData() {
        return gpsData_ != null;
    }

    /**
     * <pre>
     *gps集合
     * </pre>
     */
    @java.lang.Override
    public com.dratara.pb.GpsData getGpsData() {
        // Falls back to GpsData's default instance, so this getter never returns null either.
        return gpsData_ == null ? com.dratara.pb.GpsData.getDefaultInstance() : gpsData_;
    }

    /**
     * <pre>
     *gps集合
     * </pre>
     */
    private void setGpsData(com.dratara.pb.GpsData value) {
        // Same null rule as setHandleSatus: null would silently mean "absent", so it is refused.
        if (value == null) {
            throw new NullPointerException();
        }
        gpsData_ = value;

    }

    /**
     * <pre>
     *gps集合
     * </pre>
     */
    private void setGpsData(com.dratara.pb.GpsData.Builder builderForValue) {
        // Builds the value immediately; the message keeps no reference to the builder.
        gpsData_ = builderForValue.build();

    }

    /**
     * <pre>
     *gps集合
     * </pre>
     */
    private void mergeGpsData(com.dratara.pb.GpsData value) {
        // Mirrors mergeHandleSatus: unset or default means replace, and otherwise the stored
        // GpsData and the new value are combined through a builder.
        if (gpsData_ != null && gpsData_ != com.dratara.pb.GpsData.getDefaultInstance()) {
            gpsData_ = com.dratara.pb.GpsData.newBuilder(gpsData_).mergeFrom(value).buildPartial();
        } else {
            gpsData_ = value;
        }

    }

    /**
     * <pre>
     *gps集合
     * </pre>
     */
    private void clearGpsData() {
        // After this, hasGpsData is false and writeTo emits nothing for field 2.
        gpsData_ = null;
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending field-number order, and only when non-null. A message
        // with neither field set serializes to zero bytes.
        if (handleSatus_ != null) {
            output.writeMessage(1, getHandleSatus());
        }
        if (gpsData_ != null) {
            output.writeMessage(2, getGpsData());
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // The cached size lives in the base class; a value of -1 means it has not been computed
        // yet. Caching is sound because a built message does not change.
        int size = memoizedSerializedSize;
        if (size != -1)
            return size;

        // Each present field costs one tag byte, a length varint, and the nested message bytes.
        // For example, a 3-byte HandleSatus adds 1 + 1 + 3 = 5 bytes.
        size = 0;
        if (handleSatus_ != null) {
            size += CodedOutputStream.computeMessageSize(1, getHandleSatus());
        }
        if (gpsData_ != null) {
            size += CodedOutputStream.computeMessageSize(2, getGpsData());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload delegates to the library with DEFAULT_INSTANCE as the template.
     * Malformed input surfaces as InvalidProtocolBufferException.
     */
    public static SubGpsRealTimeByCarNumberResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SubGpsRealTimeByCarNumberResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SubGpsRealTimeByCarNumberResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SubGpsRealTimeByCarNumberResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SubGpsRealTimeByCarNumberResponse parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SubGpsRealTimeByCarNumberResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length prefix before the message bytes, so several messages can be read one
     * after another from the same stream.
     */
    public static SubGpsRealTimeByCarNumberResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SubGpsRealTimeByCarNumberResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SubGpsRealTimeByCarNumberResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SubGpsRealTimeByCarNumberResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts a Builder from the empty default instance.
     */
    public static SubGpsRealTimeByCarNumberResponse.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from the empty default and merges the prototype in, so the builder begins with the
     * prototype's set fields.
     */
    public static SubGpsRealTimeByCarNumberResponse.Builder newBuilder(SubGpsRealTimeByCarNumberResponse prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static SubGpsRealTimeByCarNumberResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same lazily created parser that GET_PARSER hands out.
     */
    public static Parser<SubGpsRealTimeByCarNumberResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @java.lang.Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The library dispatches its per-type operations through this switch. Any operation not
        // handled here reaches the UnsupportedOperationException at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new SubGpsRealTimeByCarNumberResponse();
            }
            // Neither field carries a required check, so this case always answers with the
            // non-null DEFAULT_INSTANCE.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new SubGpsRealTimeByCarNumberResponse.Builder();
            }
            // Used for merging and comparison. arg0 is the visitor and arg1 is the other message,
            // and each embedded field is combined by visitMessage.
            case VISIT: {
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                SubGpsRealTimeByCarNumberResponse other = (SubGpsRealTimeByCarNumberResponse) arg1;
                handleSatus_ = visitor.visitMessage(handleSatus_, other.handleSatus_);
                gpsData_ = visitor.visitMessage(gpsData_, other.gpsData_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads until end of input or an end-group tag, then falls through into
                // GET_DEFAULT_INSTANCE, whose return value ends the call.
                boolean done = false;
                while (!done) {
                    try {
                        // A tag packs the field number and wire type as number * 8 + type. A tag
                        // of 0 means the input is exhausted.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and discarded. skipField returns
                                // false on an end-group tag, which also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2, since 1 * 8 + 2 = 10. If the
                            // field was already set, the newly read copy is merged into the old
                            // one, so repeated occurrences combine rather than replace.
                            case 10: {
                                com.dratara.pb.HandleSatus.Builder subBuilder = null;
                                if (handleSatus_ != null) {
                                    subBuilder = handleSatus_.toBuilder();
                                }
                                handleSatus_ = input.readMessage(com.dratara.pb.HandleSatus.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(handleSatus_);
                                    handleSatus_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // Tag 18 is field 2 with wire type 2 (2 * 8 + 2). Its merge-on-repeat
                            // handling is the same as for field 1.
                            case 18: {
                                com.dratara.pb.GpsData.Builder subBuilder = null;
                                if (gpsData_ != null) {
                                    subBuilder = gpsData_.toBuilder();
                                }
                                gpsData_ = input.readMessage(com.dratara.pb.GpsData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(gpsData_);
                                    gpsData_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so parse errors are
                        // wrapped in a RuntimeException. The partially filled message is attached
                        // to the exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first converted to
                        // InvalidProtocolBufferException, so callers see one exception type
                        // carrying the unfinished message.
                        throw new RuntimeException(new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the first null test avoids the lock once PARSER is set,
                // and the second stops two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (SubGpsRealTimeByCarNumberResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached only for operations without a case above. MERGE_FROM_STREAM never gets here,
        // because it falls through into GET_DEFAULT_INSTANCE.
        throw new UnsupportedOperationException();
    }

    /**
     * <pre>
     *GpsRealTimeByCarNumberService请求返回对象
     * </pre>
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<SubGpsRealTimeByCarNumberResponse, Builder> implements
            SubGpsRealTimeByCarNumberResponseOrBuilder {
        // Construct using com.dratara.pb.SubGpsRealTimeByCarNumberResponse.newBuilder()
        private Builder() {
            // The builder's working instance starts from DEFAULT_INSTANCE. copyOnWrite must run
            // before any change so the shared prototype is never modified.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <pre>
         *返回状态
         * </pre>
         */
        @java.lang.Override
        public boolean hasHandleSatus() {
            // Reads go straight to the current instance and need no copy.
            return instance.hasHandleSatus();
        }

        /**
         * <pre>
         *返回状态
         * </pre>
         */
        @java.lang.Override
        public com.dratara.pb.HandleSatus getHandleSatus() {
            return instance.getHandleSatus();
        }

        /**
         * <pre>
         *返回状态
         * </pre>
         */
        public Builder setHandleSatus(com.dratara.pb.HandleSatus value) {
            // copyOnWrite runs first, so a message already returned by build keeps its values
            // after this builder changes.
            copyOnWrite();
            instance.setHandleSatus(value);
            return this;
        }

        /**
         * <pre>
         *返回状态
         * </pre>
         */
        public Builder setHandleSatus(com.dratara.pb.HandleSatus.Builder builderForValue) {
            copyOnWrite();
            instance.setHandleSatus(builderForValue);
            return this;
        }

        /**
         * <pre>
         *返回状态
         * </pre>
         */
        public Builder mergeHandleSatus(com.dratara.pb.HandleSatus value) {
            // Uses the instance's merge rule: an unset or default field is replaced, and otherwise
            // the value is merged into it.
            copyOnWrite();
            instance.mergeHandleSatus(value);
            return this;
        }

        /**
         * <pre>
         *返回状态
         * </pre>
         */
        public Builder clearHandleSatus() {
            copyOnWrite();
            instance.clearHandleSatus();
            return this;
        }

        /**
         * <pre>
         *gps集合
         * </pre>
         */
        @java.lang.Override
        public boolean hasGpsData() {
            return instance.hasGpsData();
        }

        /**
         * <pre>
         *gps集合
         * </pre>
         */
        @java.lang.Override
        public com.dratara.pb.GpsData getGpsData() {
            return instance.getGpsData();
        }

        /**
         * <pre>
         *gps集合
         * </pre>
         */
        public Builder setGpsData(com.dratara.pb.GpsData value) {
            // A null value still throws NullPointerException, from the instance setter, after the
            // copy has been made.
            copyOnWrite();
            instance.setGpsData(value);
            return this;
        }

        /**
         * <pre>
         *gps集合
         * </pre>
         */
        public Builder setGpsData(com.dratara.pb.GpsData.Builder builderForValue) {
            copyOnWrite();
            instance.setGpsData(builderForValue);
            return this;
        }

        /**
         * <pre>
         *gps集合
         * </pre>
         */
        public Builder mergeGpsData(com.dratara.pb.GpsData value) {
            copyOnWrite();
            instance.mergeGpsData(value);
            return this;
        }

        /**
         * <pre>
         *gps集合
         * </pre>
         */
        public Builder clearGpsData() {
            // Clearing also copies first, so earlier built messages keep their GpsData.
            copyOnWrite();
            instance.clearGpsData();
            return this;
        }
    }


}
