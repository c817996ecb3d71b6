package sg.garvano.bee.customer.grpc;

/**
 * Wire enum for user levels. LEVEL1 is 0, which makes it the proto3 default when the field is
 * absent.
 */
public enum UserLevel
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>LEVEL1 = 0;</code>
     */
    LEVEL1(0),
    /**
     * <code>LEVEL2 = 1;</code>
     */
    LEVEL2(1),
    /**
     * Placeholder for unknown wire numbers. It is never produced by forNumber and reports -1.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>LEVEL1 = 0;</code>
     */
    public static final int LEVEL1_VALUE = 0;
    /**
     * <code>LEVEL2 = 1;</code>
     */
    public static final int LEVEL2_VALUE = 1;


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
    public static UserLevel valueOf(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static UserLevel forNumber(int value) {
        switch (value) {
            case 0: return LEVEL1;
            case 1: return LEVEL2;
            // Any number other than 0 or 1 gives null. Callers decoding raw values must check for
            // it.
            default: return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<UserLevel>
    internalGetValueMap() {
        return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
            UserLevel> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<UserLevel>() {
                @Override
                public UserLevel findValueByNumber(int number) {
                    return UserLevel.forNumber(number);
                }
            };

    private final int value;

    private UserLevel(int value) {
        this.value = value;
    }
}
