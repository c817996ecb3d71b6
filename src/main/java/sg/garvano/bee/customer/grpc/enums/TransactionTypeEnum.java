package sg.garvano.bee.customer.grpc.enums;

import com.google.protobuf.Internal;

/**
 * Holder of the TransactionType wire enum.
 */
public final class TransactionTypeEnum {

    /**
     * Holder only; the private constructor keeps it from being instantiated.
     */
    private TransactionTypeEnum() {
    }

    /**
     * Wire enum for transaction types, numbered 0 to 10 with no gaps. PAYMENT is 0, so an absent type
     * reads as PAYMENT.
     */
    public enum TransactionType
            implements Internal.EnumLite {
        /**
         * <code>PAYMENT = 0;</code>
         */
        PAYMENT(0),
        /**
         * <code>INTERNAL = 1;</code>
         */
        INTERNAL(1),
        /**
         * <code>EXTERNAL = 2;</code>
         */
        EXTERNAL(2),
        /**
         * <code>COMMISSION = 3;</code>
         */
        COMMISSION(3),
        /**
         * <code>SERVICE_CHARGE = 4;</code>
         */
        SERVICE_CHARGE(4),
        /**
         * <code>DEPOSIT_INCENTIVE = 5;</code>
         */
        DEPOSIT_INCENTIVE(5),
        /**
         * <code>SALES_INCENTIVE = 6;</code>
         */
        SALES_INCENTIVE(6),
        /**
         * <code>CANCEL = 7;</code>
         */
        CANCEL(7),
        /**
         * <code>WITHDRAW = 8;</code>
         */
        WITHDRAW(8),
        /**
         * <code>ADVANCE_CHARGE = 9;</code>
         */
        ADVANCE_CHARGE(9),
        /**
         * <code>DEDUCTION_FEE = 10;</code>
         */
        DEDUCTION_FEE(10),
        /**
         * Sentinel for numbers with no constant. It reports -1 and is never returned by forNumber.
         */
        UNRECOGNIZED(-1),
        /**
         * Ordinals equal the wire numbers for PAYMENT to DEDUCTION_FEE (0 to 10), but UNRECOGNIZED
         * has ordinal 11 and number -1. Use getNumber(), not ordinal(), for wire values, and
         * inserting a constant out of order would break the match for the rest.
         */
        ;

        /**
         * <code>PAYMENT = 0;</code>
         */
        public static final int PAYMENT_VALUE = 0;
        /**
         * <code>INTERNAL = 1;</code>
         */
        public static final int INTERNAL_VALUE = 1;
        /**
         * <code>EXTERNAL = 2;</code>
         */
        public static final int EXTERNAL_VALUE = 2;
        /**
         * <code>COMMISSION = 3;</code>
         */
        public static final int COMMISSION_VALUE = 3;
        /**
         * <code>SERVICE_CHARGE = 4;</code>
         */
        public static final int SERVICE_CHARGE_VALUE = 4;
        /**
         * <code>DEPOSIT_INCENTIVE = 5;</code>
         */
        public static final int DEPOSIT_INCENTIVE_VALUE = 5;
        /**
         * <code>SALES_INCENTIVE = 6;</code>
         */
        public static final int SALES_INCENTIVE_VALUE = 6;
        /**
         * <code>CANCEL = 7;</code>
         */
        public static final int CANCEL_VALUE = 7;
        /**
         * <code>WITHDRAW = 8;</code>
         */
        public static final int WITHDRAW_VALUE = 8;
        /**
         * <code>ADVANCE_CHARGE = 9;</code>
         */
        public static final int ADVANCE_CHARGE_VALUE = 9;
        /**
         * <code>DEDUCTION_FEE = 10;</code>
         */
        public static final int DEDUCTION_FEE_VALUE = 10;


        @Override
        public final int getNumber() {
            // -1 for UNRECOGNIZED. Passing that back to forNumber gives null, not the sentinel.
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static TransactionType valueOf(int value) {
            // Kept alongside forNumber with the same result. The inherited valueOf(String) works
            // by name and throws IllegalArgumentException on an unknown one instead of returning
            // null.
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static TransactionType forNumber(int value) {
            // Each case must match the constructor number of its constant, and the same holds for the
            // *_VALUE constants. Renumbering one without the others breaks decoding.
            switch (value) {
                case 0: return PAYMENT;
                case 1: return INTERNAL;
                case 2: return EXTERNAL;
                case 3: return COMMISSION;
                case 4: return SERVICE_CHARGE;
                case 5: return DEPOSIT_INCENTIVE;
                case 6: return SALES_INCENTIVE;
                case 7: return CANCEL;
                case 8: return WITHDRAW;
                case 9: return ADVANCE_CHARGE;
                case 10: return DEDUCTION_FEE;
                // Values outside 0 to 10 give null. Callers must check before using the result.
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<TransactionType>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * One shared map whose lookups go through forNumber, so numbers outside 0 to 10 give null
         * here as well.
         */
        private static final Internal.EnumLiteMap<
                TransactionType> internalValueMap =
                new Internal.EnumLiteMap<TransactionType>() {
                    @Override
                    public TransactionType findValueByNumber(int number) {
                        return TransactionType.forNumber(number);
                    }
                };

        private final int value;

        /**
         * Enum constructors are private in any case; the number is fixed per constant and never
         * changes.
         */
        private TransactionType(int value) {
            this.value = value;
        }
    }
}
