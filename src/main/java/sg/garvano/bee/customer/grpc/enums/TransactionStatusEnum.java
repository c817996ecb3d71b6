package sg.garvano.bee.customer.grpc.enums;

import com.google.protobuf.Internal;

/**
 * Holder of the TransactionStatus wire enum.
 */
public final class TransactionStatusEnum {

    /**
     * Only holds the nested enum; no instances of the holder can be made.
     */
    private TransactionStatusEnum() {
    }

    /**
     * Wire enum for transaction status. NEW is 0, so an absent status reads as NEW.
     */
    public enum TransactionStatus
            implements Internal.EnumLite {
        /**
         * <code>NEW = 0;</code>
         */
        NEW(0),
        /**
         * <code>IN_PROGRESS = 1;</code>
         */
        IN_PROGRESS(1),
        /**
         * <code>SUCCESS = 2;</code>
         */
        SUCCESS(2),
        /**
         * <code>ERROR = 3;</code>
         */
        ERROR(3),
        /**
         * <code>DEPOSIT_ERROR = 4;</code>
         */
        DEPOSIT_ERROR(4),
        /**
         * Sentinel for unknown numbers. It is not returned by forNumber and reports -1 as its number.
         */
        UNRECOGNIZED(-1),
        /**
         * The *_VALUE constants below repeat the constructor numbers because switch case labels
         * need compile-time constants, and getNumber() is not one. Each must stay equal to its
         * constant's number.
         */
        ;

        /**
         * <code>NEW = 0;</code>
         */
        public static final int NEW_VALUE = 0;
        /**
         * <code>IN_PROGRESS = 1;</code>
         */
        public static final int IN_PROGRESS_VALUE = 1;
        /**
         * <code>SUCCESS = 2;</code>
         */
        public static final int SUCCESS_VALUE = 2;
        /**
         * <code>ERROR = 3;</code>
         */
        public static final int ERROR_VALUE = 3;
        /**
         * <code>DEPOSIT_ERROR = 4;</code>
         */
        public static final int DEPOSIT_ERROR_VALUE = 4;


        @Override
        public final int getNumber() {
            // UNRECOGNIZED yields -1, which forNumber maps to null, so this number cannot be
            // turned back into the sentinel.
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static TransactionStatus valueOf(int value) {
            // Unlike the enum's own valueOf(String), which throws on an unknown name, this returns
            // null for an unknown number.
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static TransactionStatus forNumber(int value) {
            switch (value) {
                case 0: return NEW;
                case 1: return IN_PROGRESS;
                case 2: return SUCCESS;
                case 3: return ERROR;
                case 4: return DEPOSIT_ERROR;
                // Numbers outside 0 to 4 give null. A status added on the sending side later would
                // arrive here as null, not as UNRECOGNIZED.
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<TransactionStatus>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Built once per class load and shared. It answers exactly as forNumber does, including
         * null outside 0 to 4.
         */
        private static final Internal.EnumLiteMap<
                TransactionStatus> internalValueMap =
                new Internal.EnumLiteMap<TransactionStatus>() {
                    @Override
                    public TransactionStatus findValueByNumber(int number) {
                        return TransactionStatus.forNumber(number);
                    }
                };

        /**
         * The number fixed at construction. It differs from ordinal() only for UNRECOGNIZED.
         */
        private final int value;

        private TransactionStatus(int value) {
            this.value = value;
        }
    }
}
