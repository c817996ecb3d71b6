/*
 * Defines a protobuf-lite request message for an icon. It holds an embedded Header, a width,
 * height and density, a timestamp and an icon-type enum. Callers fill it only through
 * GetIconRequestBuilder, whose setters copy the message before changing it and then call the
 * message's private setters. writeTo and getSerializedSize both skip any field that holds its
 * default (a null header, zero, or SERVICE_PROVIDER_MINI), so the two methods must keep identical
 * checks. The lite runtime calls dynamicMethod with a MethodToInvoke selector to create instances,
 * merge, parse, and look up the builder and parser.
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

public final class GetIconRequest extends GeneratedMessageLite<GetIconRequest,
        GetIconRequest.GetIconRequestBuilder> implements MessageLiteOrBuilder {

    /**
     * A shared, frozen empty message. getDefaultInstance, newBuilder, the builder constructor and
     * the parser all start from it, so the static block must create it before any of them run.
     */
    private static final GetIconRequest defaultInstance;

    static {
        defaultInstance = new GetIconRequest();
        // Freezing it makes builders copy it before their first write, so the shared instance is
        // never altered.
        defaultInstance.makeImmutable();
    }

    /**
     * A null header means "not set". getHeader substitutes Header's default instance, and field 1
     * is then left out of the output.
     */
    private Header header;
    private int width;
    private int height;
    private int density;
    private long timestamp;
    /**
     * Holds the raw wire number rather than the enum, so a parsed number outside 0..2 is kept as
     * received.
     */
    private int iconType;

    private GetIconRequest() {
    }

    public static GetIconRequest getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Created lazily under GET_PARSER. Because the field is volatile, a thread that sees it
     * non-null also sees a fully constructed parser.
     */
    private static volatile Parser<GetIconRequest> parser;

    /**
     * toBuilder on the default instance goes through the NEW_BUILDER case, so each call returns a
     * fresh builder over an empty message.
     */
    public static GetIconRequestBuilder newBuilder() {
        return defaultInstance.toBuilder();
    }

    private void setWidth(int value) {

        width = value;
    }

    private void setDensity(int value) {

        density = value;
    }

    private void setTimestamp(long value) {

        timestamp = value;
    }

    /**
     * Null is rejected, but UNRECOGNIZED is accepted and stores its number -1; writeTo then emits
     * it because -1 differs from 0.
     */
    private void setIconType(sg.garvano.bee.customer.grpc.GetIconRequest.IconType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        iconType = value.getNumber();
    }


    private void setHeight(int value) {

        height = value;
    }

    private void setHeader(Header value) {

        if (value == null) {
            throw new NullPointerException();
        }
        header = value;

    }

    /**
     * Never returns null, so callers can read header fields without checking whether field 1 was
     * set.
     */
    public Header getHeader() {
        return header == null ? Header.getDefaultInstance() : header;
    }

    /**
     * Writes the fields in ascending field-number order and omits defaults. For example, with only
     * width = 64 set, the output is tag 152 followed by the varint 64, and nothing else.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (header != null) {
            output.writeMessage(1, getHeader());
        }
        if (width != 0) {
            output.writeInt32(19, width);
        }
        if (height != 0) {
            output.writeInt32(20, height);
        }
        if (density != 0) {
            output.writeInt32(21, density);
        }
        if (timestamp != 0L) {
            output.writeUInt64(22, timestamp);
        }
        // SERVICE_PROVIDER_MINI has number 0, so this test skips exactly iconType == 0.
        if (iconType != sg.garvano.bee.customer.grpc.GetIconRequest.IconType.SERVICE_PROVIDER_MINI.getNumber()) {
            output.writeEnum(23, iconType);
        }
    }

    /**
     * A single dispatch point for the lite runtime. Each selector returns its own kind of object,
     * and any selector not handled here reaches the final UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new sg.garvano.bee.customer.grpc.GetIconRequest();
            }
            // A non-null result reports the message as initialized. None of the fields is checked
            // here.
            case IS_INITIALIZED: {
                return defaultInstance;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new sg.garvano.bee.customer.grpc.GetIconRequest.GetIconRequestBuilder();
            }
            // Combines other into this message one field at a time. A field counts as present when
            // it is non-zero, and the visitor picks the value from these flags. For header,
            // visitMessage combines the two sub-messages.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                sg.garvano.bee.customer.grpc.GetIconRequest other = (sg.garvano.bee.customer.grpc.GetIconRequest) arg1;
                header = visitor.visitMessage(header, other.header);
                width = visitor.visitInt(width != 0, width,
                        other.width != 0, other.width);
                height = visitor.visitInt(height != 0, height,
                        other.height != 0, other.height);
                density = visitor.visitInt(density != 0, density,
                        other.density != 0, other.density);
                timestamp = visitor.visitLong(timestamp != 0L, timestamp,
                        other.timestamp != 0L, other.timestamp);
                iconType = visitor.visitInt(iconType != 0, iconType,
                        other.iconType != 0, other.iconType);
                return this;
            }
            // Reads one tag at a time until tag 0 (end of input) or until skipField returns false.
            // A tag is the field number shifted left by 3, plus the wire type. So 10 is field 1
            // with length-delimited encoding, 152 is 19 << 3 with varint encoding, and 184 is 23
            // << 3. Any other tag is skipped.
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
                            // If a header was already read, the new one is merged on top of a copy
                            // of it rather than replacing it, so repeated occurrences of field 1
                            // combine.
                            case 10: {
                                Header.HeaderBuilder subBuilder = null;
                                if (header != null) {
                                    subBuilder = header.toBuilder();
                                }
                                header = input.readMessage(
                                        Header.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(header);
                                    header = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 152: {

                                width = input.readInt32();
                                break;
                            }
                            case 160: {

                                height = input.readInt32();
                                break;
                            }
                            case 168: {

                                density = input.readInt32();
                                break;
                            }
                            case 176: {

                                timestamp = input.readUInt64();
                                break;
                            }
                            case 184: {
                                // The number is stored without checking it against IconType, so
                                // unknown values survive a parse followed by a write.
                                int rawValue = input.readEnum();

                                iconType = rawValue;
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
                // Double-checked locking ensures only one parser is built even when several
                // threads ask for it at the same time.
                if (parser == null) {
                    synchronized (sg.garvano.bee.customer.grpc.GetIconRequest.class) {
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
     * Number 0 is the default and is omitted on the wire. UNRECOGNIZED carries -1, but forNumber
     * never returns it.
     */
    public enum IconType implements Internal.EnumLite {
        SERVICE_PROVIDER_MINI(0),
        CATEGORY_MINI(1),
        CATEGORY_LARGE(2),
        UNRECOGNIZED(-1),;

        public static final int SERVICE_PROVIDER_MINI_VALUE = 0;
        public static final int CATEGORY_MINI_VALUE = 1;
        public static final int CATEGORY_LARGE_VALUE = 2;


        public final int getNumber() {
            return value;
        }

        @Deprecated
        public static IconType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Returns null for any number other than 0, 1 or 2, including -1.
         */
        public static IconType forNumber(int value) {
            switch (value) {
                case 0:
                    return SERVICE_PROVIDER_MINI;
                case 1:
                    return CATEGORY_MINI;
                case 2:
                    return CATEGORY_LARGE;
                default:
                    return null;
            }
        }

        /**
         * Gives the runtime a number-to-constant lookup. It delegates to forNumber, so unknown
         * numbers give null here too.
         */
        public static Internal.EnumLiteMap<IconType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                IconType> internalValueMap =
                new Internal.EnumLiteMap<IconType>() {
                    @Override
                    public IconType findValueByNumber(int number) {
                        return IconType.forNumber(number);
                    }
                };

        private final int value;

        IconType(int value) {
            this.value = value;
        }
    }

    /**
     * Computes the size once and caches it, with -1 meaning "not yet computed". The checks must
     * mirror writeTo. For example, with only width = 64 set, tag 152 takes two varint bytes and 64
     * takes one, so the size is 3.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (header != null) {
            size += CodedOutputStream
                    .computeMessageSize(1, getHeader());
        }
        if (width != 0) {
            size += CodedOutputStream
                    .computeInt32Size(19, width);
        }
        if (height != 0) {
            size += CodedOutputStream
                    .computeInt32Size(20, height);
        }
        if (density != 0) {
            size += CodedOutputStream
                    .computeInt32Size(21, density);
        }
        if (timestamp != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(22, timestamp);
        }
        if (iconType != sg.garvano.bee.customer.grpc.GetIconRequest.IconType.SERVICE_PROVIDER_MINI.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(23, iconType);
        }
        // The cached value lets later calls, including the one writeTo relies on for nested
        // sizing, return at once.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each setter first calls copyOnWrite so the instance it edits belongs only to this builder,
     * then delegates to the message's private setter. Setters return the builder for chaining.
     */
    public static final class GetIconRequestBuilder extends GeneratedMessageLite.Builder<
            sg.garvano.bee.customer.grpc.GetIconRequest, GetIconRequestBuilder>
            implements MessageLiteOrBuilder {

        public GetIconRequestBuilder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }

        /**
         * When value is null, copyOnWrite has already run before the message setter throws
         * NullPointerException.
         */
        public GetIconRequestBuilder setIconType(
                sg.garvano.bee.customer.grpc.GetIconRequest.IconType value) {
            copyOnWrite();
            instance.setIconType(value);
            return this;
        }

        public GetIconRequestBuilder setHeight(int value) {
            copyOnWrite();
            instance.setHeight(value);
            return this;
        }

        public GetIconRequestBuilder setWidth(int value) {
            copyOnWrite();
            instance.setWidth(value);
            return this;
        }


        public GetIconRequestBuilder setHeader(Header value) {
            copyOnWrite();
            instance.setHeader(value);
            return this;
        }

        public GetIconRequestBuilder setDensity(int value) {
            copyOnWrite();
            instance.setDensity(value);
            return this;
        }

        /**
         * Private, so builders come only from newBuilder or the NEW_BUILDER case, and each starts
         * from the default instance.
         */
        private GetIconRequestBuilder() {
            super(defaultInstance);
        }
    }
}
