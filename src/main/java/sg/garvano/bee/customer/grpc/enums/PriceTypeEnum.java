package sg.garvano.bee.customer.grpc.enums;

import com.google.protobuf.Internal;

/**
 * Holder of the PriceType wire enum.
 */
public final class PriceTypeEnum {

    /**
     * Only holds the nested enum; the private constructor stops instances of the holder.
     */
    private PriceTypeEnum() {
    }

    /**
     * Wire enum for price types. Number 2 is skipped, so a raw 2 decodes to null, not a neighbour.
     */
    public enum PriceType
            implements Internal.EnumLite {
        /**
         * <code>FIXED = 0;</code>
         */
        FIXED(0),
        /**
         * <code>RANGE = 1;</code>
         */
        RANGE(1),
        /**
         * <code>QUANTITY = 3;</code>
         */
        QUANTITY(3),
        /**
         * <code>LIST = 4;</code>
         */
        LIST(4),
        /**
         * Sentinel for numbers with no constant. forNumber never returns it, and it reports -1.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>FIXED = 0;</code>
         */
        public static final int FIXED_VALUE = 0;
        /**
         * <code>RANGE = 1;</code>
         */
        public static final int RANGE_VALUE = 1;
        /**
         * <code>QUANTITY = 3;</code>
         */
        public static final int QUANTITY_VALUE = 3;
        /**
         * <code>LIST = 4;</code>
         */
        public static final int LIST_VALUE = 4;


        /**
         * UNRECOGNIZED returns -1 here, and forNumber(-1) gives null, so number-to-constant round
         * trips fail for the sentinel.
         */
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
        public static PriceType valueOf(int value) {
            // Overloads the built-in valueOf(String). That one throws on an unknown name, while
            // this one returns null on an unknown number.
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static PriceType forNumber(int value) {
            switch (value) {
                case 0: return FIXED;
                case 1: return RANGE;
                case 3: return QUANTITY;
                case 4: return LIST;
                // Gaps (2) and any value above 4 or below 0 give null. Callers must not assume a
                // non-null result.
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<PriceType>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Delegates to forNumber, so lookups through the map give null for 2 and out-of-range
         * numbers too.
         */
        private static final Internal.EnumLiteMap<
                PriceType> internalValueMap =
                new Internal.EnumLiteMap<PriceType>() {
                    @Override
                    public PriceType findValueByNumber(int number) {
                        return PriceType.forNumber(number);
                    }
                };

        private final int value;

        private PriceType(int value) {
            this.value = value;
        }
    }
}
