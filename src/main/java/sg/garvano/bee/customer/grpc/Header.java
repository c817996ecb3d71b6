/*
 * Defines a protobuf-lite metadata message: a version, status and language, an application type, a
 * session token, a device id, two timestamps and a retry count. GetIconRequest embeds it as field
 * 1 and reads it through parser(). Enum fields are stored as raw ints and mapped back through the
 * nested enums' forNumber. String fields default to "" and numeric fields to 0, and writeTo and
 * getSerializedSize leave out every field at that default. HeaderBuilder sets only the version,
 * status, language, application type and device id. The session token, the timestamps and the
 * retry count get values only through parsing or the VISIT merge.
 */
package sg.garvano.bee.customer.grpc;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Header extends GeneratedMessageLite<Header,
        Header.HeaderBuilder> implements MessageLiteOrBuilder {

    /**
     * A frozen empty message that newBuilder, HeaderBuilder, GET_DEFAULT_INSTANCE and the parser
     * all start from.
     */
    private static final Header defaultInstance;

    static {
        defaultInstance = new Header();
        defaultInstance.makeImmutable();
    }

    /**
     * The four enum fields hold raw wire numbers. In each enum, number 0 is the first constant
     * (V0, SUCCESS, ENGLISH, ANDROID_CUSTOMER), and that is the value omitted on output.
     */
    private int version;
    private int status;
    /**
     * Starts as "" so the isEmpty checks in writeTo and getSerializedSize never meet null.
     * setDeviceId refuses null to keep the same rule for deviceId.
     */
    private String sessionToken = "";
    private int language;
    private int applicationType;
    private String deviceId = "";
    /**
     * Both timestamps are written as unsigned 64-bit varints.
     */
    private long createdAt;
    private long updatedAt;
    /**
     * Written as a zigzag sint32, so small negative counts stay short; for example -1 encodes as
     * 1, a single byte.
     */
    private int retryCount;

    private Header() {
    }


    public static Header getDefaultInstance() {
        return defaultInstance;
    }


    private static volatile Parser<Header> parser;

    /**
     * Returns a fresh builder over an empty message through the NEW_BUILDER case.
     */
    public static HeaderBuilder newBuilder() {
        return defaultInstance.toBuilder();
    }


    /**
     * Each enum setter stores getNumber(), so passing UNRECOGNIZED stores -1 and that number is
     * then written out.
     */
    private void setApplicationType(
            Header.ApplicationType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        applicationType = value.getNumber();

    }


    private void setDeviceId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        deviceId = value;

    }

    private void setLanguage(Header.Language value) {
        if (value == null) {
            throw new NullPointerException();
        }
        language = value.getNumber();

    }


    private void setStatus(Header.Status value) {
        if (value == null) {
            throw new NullPointerException();
        }
        status = value.getNumber();

    }

    private void setVersion(Header.Version value) {
        if (value == null) {
            throw new NullPointerException();
        }
        version = value.getNumber();

    }


    public String getDeviceId() {
        return deviceId;

    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Maps the raw number back to the enum. A number forNumber does not know, such as 9, comes
     * back as UNRECOGNIZED, while the raw int itself stays unchanged and is re-serialized as
     * received.
     */
    public Header.Status getStatus() {
        Header.Status result = Header.Status.forNumber(status);
        return result == null ? Header.Status.UNRECOGNIZED : result;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Goes through getParserForType into the GET_PARSER case, so every call returns the same
     * lazily built parser.
     */
    public static Parser<Header> parser() {
        return defaultInstance.getParserForType();
    }

    /**
     * Writes fields 1 to 9 in order and omits any field at its default. For example, with only
     * status ERROR set, the output is tag 16 followed by 1, two bytes in all.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (version != Header.Version.V0.getNumber()) {
            output.writeEnum(1, version);
        }
        if (status != Header.Status.SUCCESS.getNumber()) {
            output.writeEnum(2, status);
        }
        // A field is written only if its string is non-empty; the getter returns the stored value
        // as is.
        if (!sessionToken.isEmpty()) {
            output.writeString(3, getSessionToken());
        }
        if (language != Header.Language.ENGLISH.getNumber()) {
            output.writeEnum(4, language);
        }
        if (applicationType != Header.ApplicationType.ANDROID_CUSTOMER.getNumber()) {
            output.writeEnum(5, applicationType);
        }
        if (!deviceId.isEmpty()) {
            output.writeString(6, getDeviceId());
        }
        if (createdAt != 0L) {
            output.writeUInt64(7, createdAt);
        }
        if (updatedAt != 0L) {
            output.writeUInt64(8, updatedAt);
        }
        if (retryCount != 0) {
            output.writeSInt32(9, retryCount);
        }
    }


    /**
     * The lite runtime's dispatch for this message. It follows the same selector handling as
     * GetIconRequest, with Header's own fields and tags.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Header();
            }
            case IS_INITIALIZED: {
                return defaultInstance;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Header.HeaderBuilder();
            }
            // Treats a non-zero number or a non-empty string as present, and lets the visitor
            // choose between this and other for each field.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Header other = (Header) arg1;
                version = visitor.visitInt(version != 0, version,
                        other.version != 0, other.version);
                status = visitor.visitInt(status != 0, status,
                        other.status != 0, other.status);
                sessionToken = visitor.visitString(!sessionToken.isEmpty(), sessionToken,
                        !other.sessionToken.isEmpty(), other.sessionToken);
                language = visitor.visitInt(language != 0, language,
                        other.language != 0, other.language);
                applicationType = visitor.visitInt(applicationType != 0, applicationType,
                        other.applicationType != 0, other.applicationType);
                deviceId = visitor.visitString(!deviceId.isEmpty(), deviceId,
                        !other.deviceId.isEmpty(), other.deviceId);
                createdAt = visitor.visitLong(createdAt != 0L, createdAt,
                        other.createdAt != 0L, other.createdAt);
                updatedAt = visitor.visitLong(updatedAt != 0L, updatedAt,
                        other.updatedAt != 0L, other.updatedAt);
                retryCount = visitor.visitInt(retryCount != 0, retryCount,
                        other.retryCount != 0, other.retryCount);
                return this;
            }
            // Tags follow the field number shifted left by 3, plus the wire type: 8 is field 1 as
            // a varint, 26 is field 3 length-delimited, 50 is field 6 length-delimited, and 72 is
            // field 9 as a varint. Unknown tags are skipped.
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
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            case 8: {
                                // Enum numbers are stored without being checked against the nested
                                // enums, so getStatus may later report UNRECOGNIZED for them.
                                int rawValue = input.readEnum();

                                version = rawValue;
                                break;
                            }
                            case 16: {
                                int rawValue = input.readEnum();

                                status = rawValue;
                                break;
                            }
                            case 26: {
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // bytes that are not valid UTF-8, and the catch below handles
                                // that.
                                String s = input.readStringRequireUtf8();
                                sessionToken = s;
                                break;
                            }
                            case 32: {
                                int rawValue = input.readEnum();
                                language = rawValue;
                                break;
                            }
                            case 40: {
                                int rawValue = input.readEnum();
                                applicationType = rawValue;
                                break;
                            }
                            case 50: {
                                String s = input.readStringRequireUtf8();
                                deviceId = s;
                                break;
                            }
                            case 56: {

                                createdAt = input.readUInt64();
                                break;
                            }
                            case 64: {

                                updatedAt = input.readUInt64();
                                break;
                            }
                            case 72: {

                                // readSInt32 undoes the zigzag encoding, which pairs with
                                // writeSInt32 in writeTo.
                                retryCount = input.readSInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (java.io.IOException e) {
                        InvalidProtocolBufferException ex = new InvalidProtocolBufferException(
                                e.getMessage());
                        ex.setUnfinishedMessage(this);
                        throw new RuntimeException(ex);
                    } finally {

                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return defaultInstance;
            }
            case GET_PARSER: {
                // Double-checked locking on the class, with the volatile parser field, ensures one
                // shared parser is built.
                if (parser == null) {
                    synchronized (Header.class) {
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(
                                    defaultInstance);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Each setter calls copyOnWrite first so the frozen default instance is never modified, then
     * delegates to the message's private setter and returns the builder for chaining.
     */
    public static final class HeaderBuilder extends GeneratedMessageLite.Builder<
            Header, HeaderBuilder>
            implements MessageLiteOrBuilder {

        public HeaderBuilder setStatus(Header.Status value) {
            copyOnWrite();
            instance.setStatus(value);
            return this;
        }

        public HeaderBuilder setVersion(Header.Version value) {
            copyOnWrite();
            instance.setVersion(value);
            return this;
        }


        public HeaderBuilder setApplicationType(
                Header.ApplicationType value) {
            copyOnWrite();
            instance.setApplicationType(value);
            return this;
        }


        /**
         * A null device id throws NullPointerException from the message setter after the copy is
         * made.
         */
        public HeaderBuilder setDeviceId(String value) {
            copyOnWrite();
            instance.setDeviceId(value);
            return this;
        }

        public HeaderBuilder setLanguage(Header.Language  value) {
            copyOnWrite();
            instance.setLanguage(value);
            return this;
        }

        private HeaderBuilder() {
            super(defaultInstance);
        }
    }

    /**
     * UNKNOWN and UNRECOGNIZED both carry -1. forNumber(-1) returns UNKNOWN, so UNRECOGNIZED comes
     * only from direct use of the constant.
     */
    public enum Version implements Internal.EnumLite {
        V0(0),
        V1(1),
        V2(2),
        V3(3),
        V4(4),
        V5(5),
        V6(6),
        V7(7),
        V8(8),
        V9(9),
        V10(10),
        UNKNOWN(-1),
        UNRECOGNIZED(-1),;

        public static final int V0_VALUE = 0;
        public static final int V1_VALUE = 1;
        public static final int V2_VALUE = 2;
        public static final int V3_VALUE = 3;
        public static final int V4_VALUE = 4;
        public static final int V5_VALUE = 5;
        public static final int V6_VALUE = 6;
        public static final int V7_VALUE = 7;
        public static final int V8_VALUE = 8;
        public static final int V9_VALUE = 9;
        public static final int V10_VALUE = 10;
        public static final int UNKNOWN_VALUE = -1;


        public final int getNumber() {
            return value;
        }

        @Deprecated
        public static Version valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Accepts 0 to 10 and -1; any other number returns null.
         */
        public static Version forNumber(int value) {
            switch (value) {
                case 0:
                    return V0;
                case 1:
                    return V1;
                case 2:
                    return V2;
                case 3:
                    return V3;
                case 4:
                    return V4;
                case 5:
                    return V5;
                case 6:
                    return V6;
                case 7:
                    return V7;
                case 8:
                    return V8;
                case 9:
                    return V9;
                case 10:
                    return V10;
                case -1:
                    return UNKNOWN;
                default:
                    return null;
            }
        }

        /**
         * Gives the runtime a lookup that delegates to forNumber.
         */
        public static Internal.EnumLiteMap<Version>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                Version> internalValueMap =
                new Internal.EnumLiteMap<Version>() {
                    @Override
                    public Version findValueByNumber(int number) {
                        return Version.forNumber(number);
                    }
                };

        private final int value;

        Version(int value) {
            this.value = value;
        }
    }

    /**
     * SUCCESS has number 0, so a header with a successful status writes no field 2 at all.
     */
    public enum Status implements Internal.EnumLite {
        SUCCESS(0),
        ERROR(1),
        VERSION_ERROR(2),
        SESSION_EXPIRED(3),
        SYSTEM_ERROR(4),
        CONNECTION_ERROR(5),
        BALANCE_LIMIT_REACHED(6),
        EMAIL_NOT_VERIFIED(7),
        OTP_TOKEN_EXPIRED(8),
        UNRECOGNIZED(-1),;

        public static final int SUCCESS_VALUE = 0;
        public static final int ERROR_VALUE = 1;
        public static final int VERSION_ERROR_VALUE = 2;
        public static final int SESSION_EXPIRED_VALUE = 3;
        public static final int SYSTEM_ERROR_VALUE = 4;
        public static final int CONNECTION_ERROR_VALUE = 5;
        public static final int BALANCE_LIMIT_REACHED_VALUE = 6;
        public static final int EMAIL_NOT_VERIFIED_VALUE = 7;
        public static final int OTP_TOKEN_EXPIRED_VALUE = 8;


        public final int getNumber() {
            return value;
        }

        @Deprecated
        public static Status valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Returns null for numbers outside 0 to 8; getStatus turns that null into UNRECOGNIZED.
         */
        public static Status forNumber(int value) {
            switch (value) {
                case 0:
                    return SUCCESS;
                case 1:
                    return ERROR;
                case 2:
                    return VERSION_ERROR;
                case 3:
                    return SESSION_EXPIRED;
                case 4:
                    return SYSTEM_ERROR;
                case 5:
                    return CONNECTION_ERROR;
                case 6:
                    return BALANCE_LIMIT_REACHED;
                case 7:
                    return EMAIL_NOT_VERIFIED;
                case 8:
                    return OTP_TOKEN_EXPIRED;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Status>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                Status> internalValueMap =
                new Internal.EnumLiteMap<Status>() {
                    @Override
                    public Status findValueByNumber(int number) {
                        return Status.forNumber(number);
                    }
                };

        private final int value;

        Status(int value) {
            this.value = value;
        }
    }

    /**
     * ENGLISH (0) is the default and is omitted on the wire; forNumber knows only 0 and 1.
     */
    public enum Language implements Internal.EnumLite {
        ENGLISH(0),
        ARABIC(1),
        UNRECOGNIZED(-1),;

        public static final int ENGLISH_VALUE = 0;
        public static final int ARABIC_VALUE = 1;


        public final int getNumber() {
            return value;
        }

        @Deprecated
        public static Language valueOf(int value) {
            return forNumber(value);
        }

        public static Language forNumber(int value) {
            switch (value) {
                case 0:
                    return ENGLISH;
                case 1:
                    return ARABIC;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Language>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                Language> internalValueMap =
                new Internal.EnumLiteMap<Language>() {
                    @Override
                    public Language findValueByNumber(int number) {
                        return Language.forNumber(number);
                    }
                };

        private final int value;

        Language(int value) {
            this.value = value;
        }
    }

    /**
     * ANDROID_CUSTOMER (0) is the default and is omitted on the wire; forNumber returns null for
     * anything but 0 or 1.
     */
    public enum ApplicationType implements Internal.EnumLite {
        ANDROID_CUSTOMER(0),
        IOS_CUSTOMER(1),
        UNRECOGNIZED(-1),;

        public static final int ANDROID_CUSTOMER_VALUE = 0;
        public static final int IOS_CUSTOMER_VALUE = 1;


        public final int getNumber() {
            return value;
        }

        @Deprecated
        public static ApplicationType valueOf(int value) {
            return forNumber(value);
        }

        public static ApplicationType forNumber(int value) {
            switch (value) {
                case 0:
                    return ANDROID_CUSTOMER;
                case 1:
                    return IOS_CUSTOMER;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<ApplicationType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                ApplicationType> internalValueMap =
                new Internal.EnumLiteMap<ApplicationType>() {
                    @Override
                    public ApplicationType findValueByNumber(int number) {
                        return ApplicationType.forNumber(number);
                    }
                };

        private final int value;

        ApplicationType(int value) {
            this.value = value;
        }
    }

    /**
     * Caches the result with -1 as the "not computed" marker, and must apply the same default
     * checks as writeTo. For example, with only sessionToken = "abc" set, the size is 1 tag byte,
     * plus 1 length byte, plus 3 bytes of text, which is 5.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (version != Header.Version.V0.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, version);
        }
        if (status != Header.Status.SUCCESS.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(2, status);
        }
        if (!sessionToken.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getSessionToken());
        }
        if (language != Header.Language.ENGLISH.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(4, language);
        }
        if (applicationType != Header.ApplicationType.ANDROID_CUSTOMER.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(5, applicationType);
        }
        if (!deviceId.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(6, getDeviceId());
        }
        if (createdAt != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(7, createdAt);
        }
        if (updatedAt != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(8, updatedAt);
        }
        if (retryCount != 0) {
            size += CodedOutputStream
                    .computeSInt32Size(9, retryCount);
        }
        // Stores the total so later calls return early.
        memoizedSerializedSize = size;
        return size;
    }


}
