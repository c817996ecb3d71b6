/*
 * Defines an immutable protobuf-lite message carrying a header, four strings (device id, token,
 * app version, device model) and a device vendor enum, plus a Builder that fills it in. Callers
 * start from newBuilder(), which copies the shared DEFAULT_INSTANCE, and each Builder setter
 * reaches a private setter on that copy. dynamicMethod is the single entry the lite runtime calls
 * to create instances, merge, parse from a CodedInputStream and hand out the lazily created
 * parser. getSerializedSize and writeTo must skip exactly the same default-valued fields, so that
 * the cached size agrees with the bytes written.
 */
package sg.garvano.bee.customer.grpc;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public  final class UpdateTokenRequest extends
        GeneratedMessageLite<UpdateTokenRequest,
                UpdateTokenRequest.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Strings start as "" and vendor_ as 0 (GOOGLE), so the isEmpty() and != 0 presence tests in
     * visit, size and writeTo never see null.
     */
    private UpdateTokenRequest() {
        deviceId_ = "";
        token_ = "";
        appVersion_ = "";
        deviceModel_ = "";
        vendor_ = 0;
    }
    private String deviceId_;
    /**
     * <code>string deviceId = 16;</code>
     */
    public String getDeviceId() {
        return deviceId_;
    }
    /**
     * <code>string deviceId = 16;</code>
     */
    private void setDeviceId(
            String value) {
        // Rejecting null keeps the rule that every string field is non-null, which the isEmpty()
        // calls elsewhere depend on.
        if (value == null) {
            throw new NullPointerException();
        }

        deviceId_ = value;
    }
    private String token_;
    /**
     * <code>string token = 17;</code>
     */
    public String getToken() {
        return token_;
    }
    /**
     * <code>string token = 17;</code>
     */
    private void setToken(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        token_ = value;
    }
    private String appVersion_;
    /**
     * <code>string appVersion = 18;</code>
     */
    public String getAppVersion() {
        return appVersion_;
    }
    /**
     * <code>string appVersion = 18;</code>
     */
    private void setAppVersion(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        appVersion_ = value;
    }
    private String deviceModel_;
    /**
     * <code>string deviceModel = 19;</code>
     */
    public String getDeviceModel() {
        return deviceModel_;
    }
    /**
     * <code>string deviceModel = 19;</code>
     */
    private void setDeviceModel(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        deviceModel_ = value;
    }

    /**
     * Only the wire number is stored, and no getter exists. vendor_ is read only by the visit,
     * size and write paths.
     */
    private void setVendor(DeviceVendor value) {
        if (value == null) {
            throw new NullPointerException();
        }
        vendor_ = value.getNumber();
    }

    /**
     * null means the header was never set. It is kept apart from an empty header so that field 1
     * is written only when set.
     */
    private Header header;
    /**
     * <code>Header header = 1;</code>
     */
    public Header getHeader() {
        // Readers get the shared default Header rather than null when the field is unset.
        return header == null ? Header.getDefaultInstance() : header;
    }
    /**
     * <code>Header header = 1;</code>
     */
    private void setHeader(Header value) {
        if (value == null) {
            throw new NullPointerException();
        }
        header = value;

    }

    /**
     * The builder starts from the immutable default. The first setter call copies it through
     * copyOnWrite before any change.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }


    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    UpdateTokenRequest, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        // Construct using UpdateTokenRequest.newBuilder()
        private Builder() {
            // The builder initially points at the shared default instance. Every setter below
            // copies it before writing, so the default is never altered.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>Header header = 1;</code>
         */
        public Builder setHeader(Header value) {
            // copyOnWrite() must run before each write so the builder's instance can be changed;
            // skipping it could change a message that was already built.
            copyOnWrite();
            instance.setHeader(value);
            return this;
        }

        /**
         * <code>string deviceId = 16;</code>
         */
        public Builder setDeviceId(
                String value) {
            copyOnWrite();
            instance.setDeviceId(value);
            return this;
        }

        /**
         * <code>string appVersion = 18;</code>
         */
        public Builder setAppVersion(
                String value) {
            copyOnWrite();
            instance.setAppVersion(value);
            return this;
        }

        /**
         * <code>string token = 17;</code>
         */
        public Builder setToken(
                String value) {
            copyOnWrite();
            instance.setToken(value);
            return this;
        }

        /**
         * <code>string deviceModel = 19;</code>
         */
        public Builder setDeviceModel(
                String value) {
            copyOnWrite();
            instance.setDeviceModel(value);
            return this;
        }

        /**
         * Passing null throws in the message's setVendor, after copyOnWrite has already run.
         */
        public Builder setVendor(DeviceVendor value) {
            copyOnWrite();
            instance.setVendor(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // A single dispatcher answers every request from the lite runtime. Any MethodToInvoke
        // value not listed here falls through to the exception at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UpdateTokenRequest();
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
                UpdateTokenRequest other = (UpdateTokenRequest) arg1;

                // The header is visited as a whole message. Null on either side stands for an
                // unset field.
                header = visitor.visitMessage(header, other.header);
                // Each presence flag treats an empty string as absent. In a merge, a non-empty
                // value from other therefore replaces this one, while an empty one leaves it as
                // is.
                deviceId_ = visitor.visitString(
                        !deviceId_.isEmpty(), deviceId_,
                        !other.deviceId_.isEmpty(), other.deviceId_);
                token_ = visitor.visitString(
                        !token_.isEmpty(), token_,
                        !other.token_.isEmpty(), other.token_);
                appVersion_ = visitor.visitString(
                        !appVersion_.isEmpty(), appVersion_,
                        !other.appVersion_.isEmpty(), other.appVersion_);
                deviceModel_ = visitor.visitString(
                        !deviceModel_.isEmpty(), deviceModel_,
                        !other.deviceModel_.isEmpty(), other.deviceModel_);
                // Vendor 0 (GOOGLE) counts as absent, just as it is skipped on the wire.
                vendor_ = visitor.visitInt(vendor_ != 0, vendor_,
                        other.vendor_ != 0, other.vendor_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    // no repeated or oneof fields left to merge
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                // Reading goes on until end of input or an end-group tag, filling fields in place.
                // A field that appears twice keeps its last value, except the header.
                boolean done = false;
                while (!done) {
                    try {
                        // each tag is (field number << 3) | wire type
                        int tag = input.readTag();
                        // Worked tags: header is 1<<3|2 = 10, deviceId is 16<<3|2 = 130, token is
                        // 138, appVersion is 146, deviceModel is 154, and vendor is 20<<3|0 = 160.
                        switch (tag) {
                            // readTag returns 0 at the end of the input.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and dropped. skipField returns false
                                // on an end-group tag, which ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // If a header was already read, the old one is turned into a
                                // builder. The new one is passed to its mergeFrom, and
                                // buildPartial's result replaces the field, so a repeated field 1
                                // does not simply overwrite.
                                Header.HeaderBuilder builder = null;
                                if (header != null) {
                                    builder = header.toBuilder();
                                }
                                header = input.readMessage(Header.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(header);
                                    header = builder.buildPartial();
                                }

                                break;
                            }
                            case 130: {
                                // Input that is not valid UTF-8 makes this throw
                                // InvalidProtocolBufferException, which the catch below wraps.
                                String s = input.readStringRequireUtf8();

                                deviceId_ = s;
                                break;
                            }
                            case 138: {
                                String s = input.readStringRequireUtf8();

                                token_ = s;
                                break;
                            }
                            case 146: {
                                String s = input.readStringRequireUtf8();

                                appVersion_ = s;
                                break;
                            }
                            case 154: {
                                String s = input.readStringRequireUtf8();

                                deviceModel_ = s;
                                break;
                            }
                            case 160: {
                                // The raw number is kept even if forNumber does not know it, so
                                // unknown vendor numbers survive a parse and are written back out.
                                int rawValue = input.readEnum();

                                vendor_ = rawValue;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception before it is
                        // wrapped in an unchecked RuntimeException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are turned into the same wrapped protobuf exception,
                        // also carrying the partial message.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Parsing has already changed this instance in place. The return value here is not
                // the parsed result.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Thread-safe runtime initialization with benign data-race.
                com.google.protobuf.Parser<UpdateTokenRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (UpdateTokenRequest.class) {
                        parser = PARSER;
                        // The second check inside the lock stops two threads from each installing
                        // their own parser.
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
        }
        // Reached for any MethodToInvoke constant not handled above.
        throw new UnsupportedOperationException();
    }

    private static final UpdateTokenRequest DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new UpdateTokenRequest();
        // makeImmutable() marks the shared default as immutable before it can escape;
        // newBuilder() relies on it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static UpdateTokenRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile makes a parser published by one thread visible to others without taking the lock on
     * every read.
     */
    private static volatile com.google.protobuf.Parser<UpdateTokenRequest> PARSER;

    /**
     * Holds the vendor as its wire number, 0 by default. It is set only through setVendor or while
     * parsing.
     */
    private int vendor_;

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize caches the size, with -1 meaning not yet computed. The message is immutable after
        // build, so the cache stays valid.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // The conditions here mirror writeTo one for one. If they drift apart, the cached size no
        // longer matches the written bytes.
        if (header != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, getHeader());
        }
        if (!deviceId_.isEmpty()) {
            // Fields 16 and above need a two-byte tag. For example, deviceId "abc" costs 2 tag
            // bytes, 1 length byte and 3 data bytes, which is 6 in total.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(16, getDeviceId());
        }
        if (!token_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(17, getToken());
        }
        if (!appVersion_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(18, getAppVersion());
        }
        if (!deviceModel_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(19, getDeviceModel());
        }
        // GOOGLE's number is 0, so the vendor is written only for non-zero values. Tag 160 takes 2
        // bytes, and HUAWEI adds 1 value byte, for 3 in total.
        if (vendor_ != DeviceVendor.GOOGLE.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(20, vendor_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending number order, 1 then 16 to 20, and only when they differ
        // from their defaults.
        if (header != null) {
            output.writeMessage(1, getHeader());
        }
        if (!deviceId_.isEmpty()) {
            output.writeString(16, getDeviceId());
        }
        if (!token_.isEmpty()) {
            output.writeString(17, getToken());
        }
        if (!appVersion_.isEmpty()) {
            output.writeString(18, getAppVersion());
        }
        if (!deviceModel_.isEmpty()) {
            output.writeString(19, getDeviceModel());
        }
        if (vendor_ != DeviceVendor.GOOGLE.getNumber()) {
            output.writeEnum(20, vendor_);
        }
    }

    /**
     * Vendor values as stored in vendor_. GOOGLE is 0, which also makes it the value assumed when
     * the field is absent.
     */
    public  enum DeviceVendor implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>GOOGLE = 0;</code>
         */
        GOOGLE(0),
        /**
         * <code>HUAWEI = 1;</code>
         */
        HUAWEI(1),
        /**
         * UNRECOGNIZED has no case in forNumber, so it is never returned from a number lookup.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>GOOGLE = 0;</code>
         */
        public static final int GOOGLE_VALUE = 0;
        /**
         * <code>HUAWEI = 1;</code>
         */
        public static final int HUAWEI_VALUE = 1;


        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static DeviceVendor valueOf(int value) {
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static DeviceVendor forNumber(int value) {
            // Any number other than 0 or 1 gives null, including -1, so callers must handle a null
            // result.
            switch (value) {
                case 0: return GOOGLE;
                case 1: return HUAWEI;
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<DeviceVendor>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * The runtime uses this map to turn wire numbers into constants. It delegates to
         * forNumber, so unknown numbers map to null.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                DeviceVendor> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<DeviceVendor>() {
                    @Override
                    public DeviceVendor findValueByNumber(int number) {
                        return DeviceVendor.forNumber(number);
                    }
                };

        private final int value;

        private DeviceVendor(int value) {
            this.value = value;
        }
    }

}
