/*
 * Holds a message of four string fields (carStatus_, dirverName_, dirverPhone_, dirverPhoto_) on
 * top of the protobuf lite runtime, and writes them as field numbers 1 to 4. Instances change only
 * through the nested Builder, which calls copyOnWrite and then the private setters, or through the
 * merge and parse branches of dynamicMethod. writeTo and getSerializedSize skip any field holding
 * the empty string, so an empty value and an absent field look the same on the wire. A single
 * frozen DEFAULT_INSTANCE seeds every parser and builder.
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
 * Field values are never null: each setter throws NullPointerException on null, and every field
 * starts as the empty string.
 */
public final class SearchBaseDataResponse extends GeneratedMessageLite<SearchBaseDataResponse, SearchBaseDataResponse.Builder> implements SearchBaseDataResponseOrBuilder {
    /**
     * writeTo and getSerializedSize use these numbers as literals, and the parse switch uses the
     * matching wire tags 10, 18, 26 and 34, so renumbering a field means changing all three
     * places.
     */
    public static final int CAR_STATUS_FIELD_NUMBER = 1;
    public static final int DIRVER_NAME_FIELD_NUMBER = 2;
    public static final int DIRVER_PHONE_FIELD_NUMBER = 3;
    public static final int DIRVER_PHOTO_FIELD_NUMBER = 4;
    /**
     * It is assigned before the static block at the end of the class runs makeImmutable on it, and
     * newBuilder, every parseFrom and the parser share it, so it must never be mutated.
     */
    private static final SearchBaseDataResponse DEFAULT_INSTANCE = new SearchBaseDataResponse();
    /**
     * The GET_PARSER branch creates this lazily under a class lock; volatile means a thread that
     * sees a non-null value also sees the constructed parser.
     */
    private static volatile Parser<SearchBaseDataResponse> PARSER;
    /**
     * The empty string doubles as the not-set state: writeTo omits it, and the clear methods
     * restore it.
     */
    private String carStatus_ = "";
    private String dirverName_ = "";
    private String dirverPhone_ = "";
    private String dirverPhoto_ = "";

    /**
     * Each setter calls copyOnWrite before mutating, so a message already returned by build, or
     * DEFAULT_INSTANCE itself, is never changed through the builder.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<SearchBaseDataResponse, Builder> implements SearchBaseDataResponseOrBuilder {
        private Builder() {
            // Starting from the default instance means a new builder reads every field as empty
            // until a setter runs.
            super(SearchBaseDataResponse.DEFAULT_INSTANCE);
        }

        public String getCarStatus() {
            // Getters read the current working instance directly and need no copy.
            return this.instance.getCarStatus();
        }

        public ByteString getCarStatusBytes() {
            return this.instance.getCarStatusBytes();
        }

        public Builder setCarStatus(String value) {
            copyOnWrite();
            // A null value throws NullPointerException from the message's setter, after
            // copyOnWrite has already run.
            this.instance.setCarStatus(value);
            return this;
        }

        public Builder clearCarStatus() {
            copyOnWrite();
            this.instance.clearCarStatus();
            return this;
        }

        /**
         * The byte form must hold valid UTF-8, or the message's setter rejects it.
         */
        public Builder setCarStatusBytes(ByteString value) {
            copyOnWrite();
            this.instance.setCarStatusBytes(value);
            return this;
        }

        public String getDirverName() {
            return this.instance.getDirverName();
        }

        public ByteString getDirverNameBytes() {
            return this.instance.getDirverNameBytes();
        }

        public Builder setDirverName(String value) {
            copyOnWrite();
            this.instance.setDirverName(value);
            return this;
        }

        public Builder clearDirverName() {
            copyOnWrite();
            this.instance.clearDirverName();
            return this;
        }

        public Builder setDirverNameBytes(ByteString value) {
            copyOnWrite();
            this.instance.setDirverNameBytes(value);
            return this;
        }

        public String getDirverPhone() {
            return this.instance.getDirverPhone();
        }

        public ByteString getDirverPhoneBytes() {
            return this.instance.getDirverPhoneBytes();
        }

        public Builder setDirverPhone(String value) {
            copyOnWrite();
            this.instance.setDirverPhone(value);
            return this;
        }

        public Builder clearDirverPhone() {
            copyOnWrite();
            this.instance.clearDirverPhone();
            return this;
        }

        public Builder setDirverPhoneBytes(ByteString value) {
            copyOnWrite();
            this.instance.setDirverPhoneBytes(value);
            return this;
        }

        public String getDirverPhoto() {
            return this.instance.getDirverPhoto();
        }

        public ByteString getDirverPhotoBytes() {
            return this.instance.getDirverPhotoBytes();
        }

        public Builder setDirverPhoto(String value) {
            copyOnWrite();
            this.instance.setDirverPhoto(value);
            return this;
        }

        public Builder clearDirverPhoto() {
            copyOnWrite();
            this.instance.clearDirverPhoto();
            return this;
        }

        public Builder setDirverPhotoBytes(ByteString value) {
            copyOnWrite();
            this.instance.setDirverPhotoBytes(value);
            return this;
        }
    }

    public String getCarStatus() {
        return this.carStatus_;
    }

    public ByteString getCarStatusBytes() {
        // Encodes to UTF-8 on every call and returns a new ByteString; nothing is cached, so use
        // getCarStatus when the text alone is enough.
        return ByteString.copyFromUtf8(this.carStatus_);
    }

    private void setCarStatus(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.carStatus_ = value;
    }

    private void clearCarStatus() {
        // Resets to the default instance's empty string, so writeTo omits the field again.
        this.carStatus_ = getDefaultInstance().getCarStatus();
    }

    private void setCarStatusBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Validation runs before decoding, so malformed bytes are refused instead of being turned
        // into replacement characters by toStringUtf8.
        checkByteStringIsUtf8(value);
        this.carStatus_ = value.toStringUtf8();
    }

    public String getDirverName() {
        return this.dirverName_;
    }

    public ByteString getDirverNameBytes() {
        return ByteString.copyFromUtf8(this.dirverName_);
    }

    private void setDirverName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.dirverName_ = value;
    }

    private void clearDirverName() {
        this.dirverName_ = getDefaultInstance().getDirverName();
    }

    private void setDirverNameBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.dirverName_ = value.toStringUtf8();
    }

    public String getDirverPhone() {
        return this.dirverPhone_;
    }

    public ByteString getDirverPhoneBytes() {
        return ByteString.copyFromUtf8(this.dirverPhone_);
    }

    private void setDirverPhone(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.dirverPhone_ = value;
    }

    private void clearDirverPhone() {
        this.dirverPhone_ = getDefaultInstance().getDirverPhone();
    }

    private void setDirverPhoneBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.dirverPhone_ = value.toStringUtf8();
    }

    public String getDirverPhoto() {
        return this.dirverPhoto_;
    }

    public ByteString getDirverPhotoBytes() {
        return ByteString.copyFromUtf8(this.dirverPhoto_);
    }

    private void setDirverPhoto(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.dirverPhoto_ = value;
    }

    private void clearDirverPhoto() {
        this.dirverPhoto_ = getDefaultInstance().getDirverPhoto();
    }

    private void setDirverPhotoBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.dirverPhoto_ = value.toStringUtf8();
    }

    /**
     * Writes fields in number order and skips each empty one. For example, carStatus_ "ok" with
     * the rest empty gives the bytes 0x0A 0x02 'o' 'k', where tag 10 is field 1 with wire type 2.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.carStatus_.isEmpty()) {
            output.writeString(1, getCarStatus());
        }
        if (!this.dirverName_.isEmpty()) {
            output.writeString(2, getDirverName());
        }
        if (!this.dirverPhone_.isEmpty()) {
            output.writeString(3, getDirverPhone());
        }
        if (!this.dirverPhoto_.isEmpty()) {
            output.writeString(4, getDirverPhoto());
        }
    }

    public int getSerializedSize() {
        // memoizedSerializedSize comes from the base class and holds -1 until the first call;
        // after that the cached total is returned without reading the fields.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Each term is tag size plus length varint plus UTF-8 bytes, so "ok" in field 1 costs 1 +
        // 1 + 2 = 4, matching what writeTo emits. These checks must mirror writeTo, or the
        // reported size and the written bytes disagree.
        if (!this.carStatus_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getCarStatus());
        }
        if (!this.dirverName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getDirverName());
        }
        if (!this.dirverPhone_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getDirverPhone());
        }
        if (!this.dirverPhoto_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getDirverPhoto());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parse overload delegates to the runtime with DEFAULT_INSTANCE as the prototype;
     * malformed input surfaces as InvalidProtocolBufferException.
     */
    public static SearchBaseDataResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SearchBaseDataResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SearchBaseDataResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SearchBaseDataResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SearchBaseDataResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SearchBaseDataResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then only that many bytes, so several messages can follow
     * one another on one stream.
     */
    public static SearchBaseDataResponse parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SearchBaseDataResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SearchBaseDataResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SearchBaseDataResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance gives a builder whose working copy starts empty.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(SearchBaseDataResponse prototype) {
        // Merges prototype's fields into a fresh builder through the VISIT branch below.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The lite runtime uses this single entry point to create, merge, parse and describe the type;
     * arg0 and arg1 mean different things in each branch.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SearchBaseDataResponse();
            case IS_INITIALIZED:
                // No field here is required, so this branch returns a non-null value without
                // inspecting any field.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Every field is an immutable String, so there is nothing to freeze.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                SearchBaseDataResponse other = (SearchBaseDataResponse) arg1;
                // The has-flags treat the empty string as not present, so the visitor can tell a
                // set field from a default one.
                this.carStatus_ = visitor.visitString(!this.carStatus_.isEmpty(), this.carStatus_, !other.carStatus_.isEmpty(), other.carStatus_);
                this.dirverName_ = visitor.visitString(!this.dirverName_.isEmpty(), this.dirverName_, !other.dirverName_.isEmpty(), other.dirverName_);
                this.dirverPhone_ = visitor.visitString(!this.dirverPhone_.isEmpty(), this.dirverPhone_, !other.dirverPhone_.isEmpty(), other.dirverPhone_);
                this.dirverPhoto_ = visitor.visitString(!this.dirverPhoto_.isEmpty(), this.dirverPhoto_, !other.dirverPhoto_.isEmpty(), other.dirverPhoto_);
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input. Every other tag is the field
                        // number times 8 plus wire type 2, so 10, 18, 26 and 34 are fields 1 to 4
                        // as strings.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // A repeated tag overwrites the earlier value, so the last
                                // occurrence wins; readStringRequireUtf8 throws on invalid UTF-8.
                                this.carStatus_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                this.dirverName_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                this.dirverPhone_ = input.readStringRequireUtf8();
                                break;
                            case 34:
                                this.dirverPhoto_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which also ends the loop.
                                if (input.skipField(tag)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so failures are wrapped in
                        // RuntimeException with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            // Once the loop ends, MERGE_FROM_STREAM falls through into this branch, so a stream
            // merge returns DEFAULT_INSTANCE rather than this.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The unlocked read skips the lock once the parser exists, and the second read
                // inside the lock stops two threads from both creating one.
                if (PARSER == null) {
                    synchronized (SearchBaseDataResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any MethodToInvoke not listed above throws UnsupportedOperationException.
                throw new UnsupportedOperationException();
        }
    }

    public static SearchBaseDataResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SearchBaseDataResponse> parser() {
        // Goes through the GET_PARSER branch, so every call returns the same lazily created
        // PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Static initialisers run in textual order, so DEFAULT_INSTANCE is already assigned when
        // this freezes it.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
