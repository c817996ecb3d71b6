/*
 * Maps the wire numbers 0 and 1 to the percent and fixed value-type constants and back, as a
 * protobuf-lite enum.
 */
package sg.garvano.bee.customer.grpc;

import com.google.protobuf.Internal;

public enum SCValueType implements Internal.EnumLite {
  SCVALUETYPE_PERCENT(0),
  SCVALUETYPE_FIXED(1),
  UNRECOGNIZED(-1),
  ;


  public static final int SCVALUETYPE_PERCENT_VALUE = 0;
  public static final int SCVALUETYPE_FIXED_VALUE = 1;
  private static final Internal.EnumLiteMap<SCValueType> internalValueMap =
      new Internal.EnumLiteMap<SCValueType>() {
        @Override
        public SCValueType findValueByNumber(int number) {
          return SCValueType.forNumber(number);
        }
      };
  private final int value;

  SCValueType(int value) {
    this.value = value;
  }

  /**
   * Any number other than 0 or 1, -1 included, gives null rather than UNRECOGNIZED, whose
   * getNumber is -1.
   */
  public static SCValueType forNumber(int value) {
    switch (value) {
      case 0:
        return SCVALUETYPE_PERCENT;
      case 1:
        return SCVALUETYPE_FIXED;
      default:
        return null;
    }
  }

  public static Internal.EnumLiteMap<SCValueType> internalGetValueMap() {
    return internalValueMap;
  }

  @Override
  public final int getNumber() {
    return this.value;
  }

  @Deprecated
  public static SCValueType valueOf(int value) {
    return forNumber(value);
  }
}
