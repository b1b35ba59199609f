/*
 * Holds one GPS position report as an immutable protocol buffers lite message with thirteen
 * numbered fields: two coordinates, a time value, speed and angle text, and vehicle and driver
 * identifiers and details. Values get in only two ways: through the nested Builder, which copies
 * its instance before the first write and then calls the private setters, or through parsing,
 * where the MERGE_FROM_STREAM case of dynamicMethod reads tagged fields into a new instance.
 * writeTo and getSerializedSize walk the same fields in the same order, and both skip zero numbers
 * and empty strings, so the two must stay in step. The static default instance holds all zeros and
 * empty strings and is the starting point for builders, parsers and the string clear methods.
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

/**
 * Every setter is private, so a finished message cannot be changed through its own API; only the
 * Builder, after copying, and the parse loop assign fields.
 */
public final class GpsData extends
        GeneratedMessageLite<GpsData, GpsData.Builder> implements
        GpsDataOrBuilder {
    /**
     * Starts each string field at the empty string rather than null, because writeTo,
     * getSerializedSize and the merge visitor all call isEmpty on these fields. The numeric fields
     * keep Java's zero default.
     */
    private GpsData() {
        speed_ = "";
        angle_ = "";
        mobileId_ = "";
        carNumber_ = "";
        carStatus_ = "";
        dirverName_ = "";
        dirverPhone_ = "";
        dirverPhoto_ = "";
    }

    /**
     * Field numbers are the wire identifiers. The same literals are repeated in writeTo and
     * getSerializedSize and are folded into the case tags of the parse switch, so renumbering a
     * field means changing all of those places.
     */
    public static final int LONGITUDE_FIELD_NUMBER = 1;
    /**
     * Zero also means not set: a longitude of exactly 0.0 is not written, and it reads back as 0.0
     * anyway.
     */
    private double longitude_;

    public double getLongitude() {
        return longitude_;
    }

    /**
     * Private, so only the Builder and the parse loop call it.
     */
    private void setLongitude(double v) {

        longitude_ = v;
    }

    /**
     * Resets to 0D, which is also the value writeTo leaves out.
     */
    private void clearLongitude() {

        longitude_ = 0D;
    }

    public static final int LATITUDE_FIELD_NUMBER = 2;
    /**
     * Sent as a fixed eight-byte double under tag 17 (field 2, wire type 1).
     */
    private double latitude_;

    public double getLatitude() {
        return latitude_;
    }

    private void setLatitude(double v) {

        latitude_ = v;
    }

    private void clearLatitude() {

        latitude_ = 0D;
    }

    public static final int TIME_FIELD_NUMBER = 3;
    /**
     * Written as an int64 varint under tag 24, so small positive values are short on the wire,
     * while a negative value always takes ten varint bytes.
     */
    private long time_;

    public long getTime() {
        return time_;
    }

    private void setTime(long v) {

        time_ = v;
    }

    private void clearTime() {

        time_ = 0L;
    }

    public static final int SPEED_FIELD_NUMBER = 4;
    /**
     * Never null: the constructor, the setters and the parse loop only ever store non-null
     * strings.
     */
    private java.lang.String speed_;

    public java.lang.String getSpeed() {
        return speed_;
    }


    /**
     * Encodes the string to a new UTF-8 ByteString on every call, so repeated calls repeat that
     * encoding work.
     */
    public ByteString getSpeedBytes() {
        return ByteString.copyFromUtf8(speed_);
    }

    private void setSpeed(
            java.lang.String value) {
        // Rejects null with a NullPointerException to keep the non-null rule. An empty string is
        // accepted, and it has the same effect as clearing the field.
        if (value == null) {
            throw new NullPointerException();
        }

        speed_ = value;
    }

    private void clearSpeed() {

        // Takes the empty string from the default instance, which the constructor set up.
        speed_ = getDefaultInstance().getSpeed();
    }

    private void setSpeedBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws if the bytes are not valid UTF-8, and speed_ keeps its old value. Without this
        // check, malformed bytes would be decoded with replacement characters and would not
        // round-trip.
        checkByteStringIsUtf8(value);

        speed_ = value.toStringUtf8();
    }

    public static final int ANGLE_FIELD_NUMBER = 5;
    /**
     * Sent as length-delimited UTF-8 under tag 42 (field 5, wire type 2).
     */
    private java.lang.String angle_;

    public java.lang.String getAngle() {
        return angle_;
    }


    public ByteString getAngleBytes() {
        return ByteString.copyFromUtf8(angle_);
    }

    private void setAngle(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        angle_ = value;
    }

    private void clearAngle() {

        angle_ = getDefaultInstance().getAngle();
    }

    private void setAngleBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        angle_ = value.toStringUtf8();
    }

    public static final int MOBILE_ID_FIELD_NUMBER = 6;
    /**
     * Sent under tag 50 (field 6, wire type 2). Like every string field, an empty value is omitted
     * from the output.
     */
    private java.lang.String mobileId_;

    public java.lang.String getMobileId() {
        return mobileId_;
    }


    public ByteString getMobileIdBytes() {
        return ByteString.copyFromUtf8(mobileId_);
    }

    private void setMobileId(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        mobileId_ = value;
    }

    private void clearMobileId() {

        mobileId_ = getDefaultInstance().getMobileId();
    }

    private void setMobileIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        mobileId_ = value.toStringUtf8();
    }

    public static final int DRIVER_ID_FIELD_NUMBER = 7;
    /**
     * Sent as a varint under tag 56 (field 7, wire type 0), and 0 is treated as absent.
     */
    private long driverId_;

    public long getDriverId() {
        return driverId_;
    }

    private void setDriverId(long v) {

        driverId_ = v;
    }

    private void clearDriverId() {

        driverId_ = 0L;
    }

    public static final int CAR_NUMBER_FIELD_NUMBER = 8;
    /**
     * Sent under tag 66 (field 8, wire type 2).
     */
    private java.lang.String carNumber_;

    public java.lang.String getCarNumber() {
        return carNumber_;
    }


    public ByteString getCarNumberBytes() {
        return ByteString.copyFromUtf8(carNumber_);
    }

    private void setCarNumber(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        carNumber_ = value;
    }

    private void clearCarNumber() {

        carNumber_ = getDefaultInstance().getCarNumber();
    }

    private void setCarNumberBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        carNumber_ = value.toStringUtf8();
    }

    public static final int CAR_ID_FIELD_NUMBER = 9;
    /**
     * Sent as a varint under tag 72 (field 9, wire type 0).
     */
    private long carId_;

    public long getCarId() {
        return carId_;
    }

    private void setCarId(long v) {

        carId_ = v;
    }

    private void clearCarId() {

        carId_ = 0L;
    }


    public static final int CAR_STATUS_FIELD_NUMBER = 10;
    /**
     * Sent under tag 82 (field 10, wire type 2).
     */
    private java.lang.String carStatus_;

    public java.lang.String getCarStatus() {
        return carStatus_;
    }

    public ByteString getCarStatusBytes() {
        return ByteString.copyFromUtf8(carStatus_);
    }

    private void setCarStatus(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        carStatus_ = value;
    }

    private void clearCarStatus() {

        carStatus_ = getDefaultInstance().getCarStatus();
    }

    private void setCarStatusBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        carStatus_ = value.toStringUtf8();
    }


    public static final int DIRVER_NAME_FIELD_NUMBER = 11;
    /**
     * Sent under tag 90 (field 11, wire type 2).
     */
    private java.lang.String dirverName_;

    public java.lang.String getDirverName() {
        return dirverName_;
    }

    public ByteString getDirverNameBytes() {
        return ByteString.copyFromUtf8(dirverName_);
    }

    private void setDirverName(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        dirverName_ = value;
    }

    private void clearDirverName() {

        dirverName_ = getDefaultInstance().getDirverName();
    }

    private void setDirverNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        dirverName_ = value.toStringUtf8();
    }


    public static final int DIRVER_PHONE_FIELD_NUMBER = 12;
    /**
     * Sent under tag 98 (field 12, wire type 2).
     */
    private java.lang.String dirverPhone_;

    public java.lang.String getDirverPhone() {
        return dirverPhone_;
    }


    public ByteString getDirverPhoneBytes() {
        return ByteString.copyFromUtf8(dirverPhone_);
    }

    private void setDirverPhone(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        dirverPhone_ = value;
    }

    private void clearDirverPhone() {

        dirverPhone_ = getDefaultInstance().getDirverPhone();
    }

    private void setDirverPhoneBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        dirverPhone_ = value.toStringUtf8();
    }


    public static final int DIRVER_PHOTO_FIELD_NUMBER = 13;
    /**
     * Sent under tag 106 (field 13, wire type 2), the highest tag the parse switch handles.
     */
    private java.lang.String dirverPhoto_;

    public java.lang.String getDirverPhoto() {
        return dirverPhoto_;
    }


    public ByteString getDirverPhotoBytes() {
        return ByteString.copyFromUtf8(dirverPhoto_);
    }

    private void setDirverPhoto(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        dirverPhoto_ = value;
    }

    private void clearDirverPhoto() {

        dirverPhoto_ = getDefaultInstance().getDirverPhoto();
    }


    private void setDirverPhotoBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        dirverPhoto_ = value.toStringUtf8();
    }


    /**
     * Writes fields in ascending field-number order and skips each field that holds its default. A
     * message with every field at its default therefore writes zero bytes.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // In Java, -0.0 compares equal to 0D, so a negative-zero longitude is dropped as well and
        // reads back as positive zero.
        if (longitude_ != 0D) {
            output.writeDouble(1, longitude_);
        }
        if (latitude_ != 0D) {
            output.writeDouble(2, latitude_);
        }
        if (time_ != 0L) {
            output.writeInt64(3, time_);
        }
        if (!speed_.isEmpty()) {
            // A string is written as its tag byte, a varint length, then the UTF-8 bytes. For
            // example, speed "12" becomes byte 34, then length 2, then two bytes.
            output.writeString(4, getSpeed());
        }
        if (!angle_.isEmpty()) {
            output.writeString(5, getAngle());
        }
        if (!mobileId_.isEmpty()) {
            output.writeString(6, getMobileId());
        }
        if (driverId_ != 0L) {
            output.writeInt64(7, driverId_);
        }
        if (!carNumber_.isEmpty()) {
            output.writeString(8, getCarNumber());
        }
        if (carId_ != 0L) {
            output.writeInt64(9, carId_);
        }
        if (!carStatus_.isEmpty()) {
            output.writeString(10, getCarStatus());
        }
        if (!dirverName_.isEmpty()) {
            output.writeString(11, getDirverName());
        }
        if (!dirverPhone_.isEmpty()) {
            output.writeString(12, getDirverPhone());
        }
        if (!dirverPhoto_.isEmpty()) {
            output.writeString(13, getDirverPhoto());
        }
    }

    /**
     * Caches the total in memoizedSerializedSize, where -1 means not yet computed. Keeping the
     * cache is valid because a built message's fields are not reassigned afterwards; changes
     * happen on builder copies.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (longitude_ != 0D) {
            // computeDoubleSize counts one tag byte plus eight value bytes, so each nonzero
            // coordinate adds 9.
            size += CodedOutputStream
                    .computeDoubleSize(1, longitude_);
        }
        if (latitude_ != 0D) {
            size += CodedOutputStream
                    .computeDoubleSize(2, latitude_);
        }
        if (time_ != 0L) {
            // Adds the tag byte plus the varint length of the value. For example, a time of 1000
            // needs two varint bytes, giving 3 bytes in all.
            size += CodedOutputStream
                    .computeInt64Size(3, time_);
        }
        if (!speed_.isEmpty()) {
            // Adds the tag, the length prefix and the UTF-8 byte count. For example, "12" adds 1 +
            // 1 + 2 = 4 bytes.
            size += CodedOutputStream.computeStringSize(4, getSpeed());
        }
        if (!angle_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getAngle());
        }
        if (!mobileId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getMobileId());
        }
        if (driverId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(7, driverId_);
        }
        if (!carNumber_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getCarNumber());
        }
        if (carId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(9, carId_);
        }
        if (!carStatus_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, getCarStatus());
        }
        if (!dirverName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(11, getDirverName());
        }
        if (!dirverPhone_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(12, getDirverPhone());
        }
        if (!dirverPhoto_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(13, getDirverPhoto());
        }
        // Only reached on the first call; later calls return at the -1 check above.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE to the library, which creates a mutable
     * instance through dynamicMethod and fills it in the MERGE_FROM_STREAM case. Malformed input
     * is reported as InvalidProtocolBufferException.
     */
    public static GpsData parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GpsData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GpsData parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GpsData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the stream to its end as one message, so bytes after this message would be parsed into
     * it too.
     */
    public static GpsData parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static GpsData parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * follow one another on the same stream.
     */
    public static GpsData parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GpsData parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GpsData parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GpsData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the default instance, so every field of the new builder begins at zero or the
     * empty string.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(GpsData prototype) {
        // Merges the prototype into an all-default builder. Because the merge copies only the
        // prototype's non-default fields and the rest are already defaults, the result matches the
        // prototype field for field.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Gives an empty mutable instance that copying and parsing then fill in.
                return new GpsData();
            }
            case IS_INITIALIZED: {
                // Returns a non-null value instead of checking fields, since every field here is a
                // plain scalar or string with no required marker.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing: there are no list or nested message fields, only
                // primitives and immutable strings.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // Each visit call is told whether this message and other hold a non-default value.
                // With the merge visitor, a non-default value in other replaces the field here,
                // and a default value in other leaves it alone. For example, merging {latitude
                // 2.0} into {longitude 5.0} gives longitude 5.0 and latitude 2.0. Merging
                // therefore cannot reset a field to zero or to empty.
                Visitor visitor = (Visitor) arg0;
                GpsData other = (GpsData) arg1;
                longitude_ = visitor.visitDouble(longitude_ != 0D, longitude_,
                        other.longitude_ != 0D, other.longitude_);
                latitude_ = visitor.visitDouble(latitude_ != 0D, latitude_,
                        other.latitude_ != 0D, other.latitude_);
                time_ = visitor.visitLong(time_ != 0L, time_,
                        other.time_ != 0L, other.time_);
                speed_ = visitor.visitString(!speed_.isEmpty(), speed_,
                        !other.speed_.isEmpty(), other.speed_);
                angle_ = visitor.visitString(!angle_.isEmpty(), angle_,
                        !other.angle_.isEmpty(), other.angle_);
                mobileId_ = visitor.visitString(!mobileId_.isEmpty(), mobileId_,
                        !other.mobileId_.isEmpty(), other.mobileId_);
                driverId_ = visitor.visitLong(driverId_ != 0L, driverId_,
                        other.driverId_ != 0L, other.driverId_);
                carNumber_ = visitor.visitString(!carNumber_.isEmpty(), carNumber_,
                        !other.carNumber_.isEmpty(), other.carNumber_);
                carId_ = visitor.visitLong(carId_ != 0L, carId_,
                        other.carId_ != 0L, other.carId_);
                carStatus_ = visitor.visitString(!carStatus_.isEmpty(), carStatus_,
                        !other.carStatus_.isEmpty(), other.carStatus_);
                dirverName_ = visitor.visitString(!dirverName_.isEmpty(), dirverName_,
                        !other.dirverName_.isEmpty(), other.dirverName_);
                dirverPhone_ = visitor.visitString(!dirverPhone_.isEmpty(), dirverPhone_,
                        !other.dirverPhone_.isEmpty(), other.dirverPhone_);
                dirverPhoto_ = visitor.visitString(!dirverPhoto_.isEmpty(), dirverPhoto_,
                        !other.dirverPhoto_.isEmpty(), other.dirverPhoto_);


                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
            }
            // Returns this message, whose fields the visitor has just updated.
            return this;
            // Loops until readTag returns 0 at the end of input, or until skipField returns false
            // on an end-group tag. If a field appears twice, the later value overwrites the
            // earlier one.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Unknown tags are skipped and not stored, so re-serializing this
                            // message leaves them out.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 9 is (1 << 3) | 1, that is, field 1 with the 64-bit wire type.
                            case 9: {

                                longitude_ = input.readDouble();
                                break;
                            }
                            case 17: {

                                latitude_ = input.readDouble();
                                break;
                            }
                            // 24 is (3 << 3) | 0, that is, field 3 as a varint.
                            case 24: {

                                time_ = input.readInt64();
                                break;
                            }
                            case 34: {
                                // 34 is (4 << 3) | 2, a length-delimited field.
                                // readStringRequireUtf8 throws on invalid UTF-8, so a bad string
                                // fails the whole parse.
                                String s = input.readStringRequireUtf8();

                                speed_ = s;
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                angle_ = s;
                                break;
                            }
                            case 50: {
                                String s = input.readStringRequireUtf8();

                                mobileId_ = s;
                                break;
                            }
                            // 56 is (7 << 3) | 0.
                            case 56: {

                                driverId_ = input.readInt64();
                                break;
                            }
                            case 66: {
                                String s = input.readStringRequireUtf8();

                                carNumber_ = s;
                                break;
                            }
                            case 72: {

                                carId_ = input.readInt64();
                                break;
                            }
                            case 82: {
                                String s = input.readStringRequireUtf8();

                                carStatus_ = s;
                                break;
                            }
                            case 90: {
                                String s = input.readStringRequireUtf8();

                                dirverName_ = s;
                                break;
                            }
                            case 98: {
                                String s = input.readStringRequireUtf8();

                                dirverPhone_ = s;
                                break;
                            }
                            // 106 is (13 << 3) | 2.
                            case 106: {
                                String s = input.readStringRequireUtf8();

                                dirverPhoto_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the error is wrapped in
                        // a RuntimeException. setUnfinishedMessage attaches the partly filled
                        // message to it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other IOException is turned into an InvalidProtocolBufferException
                        // that keeps the original message text, then wrapped the same way.
                        throw new RuntimeException(new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // When the read loop ends, control falls through from MERGE_FROM_STREAM into this
            // case, so the parse case also returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Creates the shared parser lazily with double-checked locking. PARSER is
                // volatile, so a parser built in one thread is fully visible to other threads.
                if (PARSER == null) {
                    synchronized (GpsData.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<
                                    GpsData>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * The shared all-default message; the builder and the string clear methods read from it.
     */
    private static final GpsData DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new GpsData();
        // Freezes the default instance, so a builder that starts from it copies it on the first
        // write and never changes it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static GpsData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GpsData> PARSER;

    public static Parser<GpsData> parser() {
        // Goes through getParserForType, which reaches the GET_PARSER case and therefore returns
        // the same cached parser.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Holds a GpsData in instance. Each setter and clearer calls copyOnWrite first, so an instance
     * that is shared with a built message or with the default instance is copied, not changed.
     * Getters read instance directly and do no copying.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<GpsData, Builder>
            implements GpsDataOrBuilder {



        private Builder() {
            // Begins by sharing DEFAULT_INSTANCE, and the first write copies it.
            super(DEFAULT_INSTANCE);
        }


        public double getLongitude() {
            return instance.getLongitude();
        }

        public Builder setLongitude(double value) {
            // Must come before the write: without it, the change could land on a message that was
            // already built or on the shared default.
            copyOnWrite();
            instance.setLongitude(value);
            return this;
        }

        public Builder clearLongitude() {
            // Also copies before writing, so clearing a field on a builder made from a built
            // message leaves that message as it was.
            copyOnWrite();
            instance.clearLongitude();
            return this;
        }


        public double getLatitude() {
            return instance.getLatitude();
        }

        public Builder setLatitude(double value) {
            copyOnWrite();
            instance.setLatitude(value);
            return this;
        }

        public Builder clearLatitude() {
            copyOnWrite();
            instance.clearLatitude();
            return this;
        }


        public long getTime() {
            return instance.getTime();
        }

        public Builder setTime(long value) {
            copyOnWrite();
            instance.setTime(value);
            return this;
        }

        public Builder clearTime() {
            copyOnWrite();
            instance.clearTime();
            return this;
        }


        public String getSpeed() {
            return instance.getSpeed();
        }


        public ByteString
        getSpeedBytes() {
            return instance.getSpeedBytes();
        }

        public Builder setSpeed(
                String value) {
            copyOnWrite();
            // A null value throws after the copy has been made, and the builder keeps its previous
            // speed.
            instance.setSpeed(value);
            return this;
        }

        public Builder clearSpeed() {
            copyOnWrite();
            instance.clearSpeed();
            return this;
        }

        public Builder setSpeedBytes(
                ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 throws at the check inside the private setter, and the builder keeps
            // its old speed.
            instance.setSpeedBytes(value);
            return this;
        }


        public java.lang.String getAngle() {
            return instance.getAngle();
        }


        public ByteString
        getAngleBytes() {
            return instance.getAngleBytes();
        }

        public Builder setAngle(
                java.lang.String value) {
            copyOnWrite();
            instance.setAngle(value);
            return this;
        }

        public Builder clearAngle() {
            copyOnWrite();
            instance.clearAngle();
            return this;
        }

        public Builder setAngleBytes(
                ByteString value) {
            copyOnWrite();
            instance.setAngleBytes(value);
            return this;
        }


        public java.lang.String getMobileId() {
            return instance.getMobileId();
        }


        public ByteString
        getMobileIdBytes() {
            return instance.getMobileIdBytes();
        }

        public Builder setMobileId(
                java.lang.String value) {
            copyOnWrite();
            instance.setMobileId(value);
            return this;
        }

        public Builder clearMobileId() {
            copyOnWrite();
            instance.clearMobileId();
            return this;
        }

        public Builder setMobileIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMobileIdBytes(value);
            return this;
        }


        public long getDriverId() {
            return instance.getDriverId();
        }

        public Builder setDriverId(long value) {
            copyOnWrite();
            // Any long value is accepted, and 0 means the field is not written.
            instance.setDriverId(value);
            return this;
        }

        public Builder clearDriverId() {
            copyOnWrite();
            instance.clearDriverId();
            return this;
        }


        public java.lang.String getCarNumber() {
            return instance.getCarNumber();
        }


        public ByteString
        getCarNumberBytes() {
            return instance.getCarNumberBytes();
        }

        public Builder setCarNumber(
                java.lang.String value) {
            copyOnWrite();
            instance.setCarNumber(value);
            return this;
        }

        public Builder clearCarNumber() {
            copyOnWrite();
            instance.clearCarNumber();
            return this;
        }

        public Builder setCarNumberBytes(
                ByteString value) {
            copyOnWrite();
            instance.setCarNumberBytes(value);
            return this;
        }


        public long getCarId() {
            return instance.getCarId();
        }

        public Builder setCarId(long value) {
            copyOnWrite();
            instance.setCarId(value);
            return this;
        }

        public Builder clearCarId() {
            copyOnWrite();
            instance.clearCarId();
            return this;
        }


        public java.lang.String getCarStatus() {
            return instance.getCarStatus();
        }


        public ByteString getCarStatusBytes() {
            return instance.getCarStatusBytes();
        }

        public Builder setCarStatus(
                java.lang.String value) {
            copyOnWrite();
            instance.setCarStatus(value);
            return this;
        }


        public Builder clearCarStatus() {
            copyOnWrite();
            instance.clearCarStatus();
            return this;
        }


        public Builder setCarStatusBytes(
                ByteString value) {
            copyOnWrite();
            // Same UTF-8 rule as the other byte setters: invalid input throws and the builder
            // keeps its old car status.
            instance.setCarStatusBytes(value);
            return this;
        }


        public java.lang.String getDirverName() {
            return instance.getDirverName();
        }


        public ByteString getDirverNameBytes() {
            return instance.getDirverNameBytes();
        }

        public Builder setDirverName(
                java.lang.String value) {
            copyOnWrite();
            instance.setDirverName(value);
            return this;
        }


        public Builder clearDirverName() {
            copyOnWrite();
            instance.clearDirverName();
            return this;
        }


        public Builder setDirverNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDirverNameBytes(value);
            return this;
        }


        public java.lang.String getDirverPhone() {
            return instance.getDirverPhone();
        }


        public ByteString getDirverPhoneBytes() {
            return instance.getDirverPhoneBytes();
        }

        public Builder setDirverPhone(
                java.lang.String value) {
            copyOnWrite();
            instance.setDirverPhone(value);
            return this;
        }


        public Builder clearDirverPhone() {
            copyOnWrite();
            instance.clearDirverPhone();
            return this;
        }


        public Builder setDirverPhoneBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDirverPhoneBytes(value);
            return this;
        }


        public java.lang.String getDirverPhoto() {
            return instance.getDirverPhoto();
        }


        public ByteString getDirverPhotoBytes() {
            return instance.getDirverPhotoBytes();
        }

        public Builder setDirverPhoto(
                java.lang.String value) {
            copyOnWrite();
            instance.setDirverPhoto(value);
            return this;
        }


        public Builder clearDirverPhoto() {
            copyOnWrite();
            // Resets the field to the empty string, which writeTo then leaves out.
            instance.clearDirverPhoto();
            return this;
        }


        public Builder setDirverPhotoBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDirverPhotoBytes(value);
            return this;
        }


    }
}
