/*
 * Maps the wire numbers 0 to 3 to scheduler type constants and back, as a protobuf-lite enum whose
 * zero constant is NONE.
 */
package sg.garvano.bee.customer.grpc;

import com.google.protobuf.Internal;

public enum SchedulerType implements Internal.EnumLite {
  NONE(0),
  DAILY(1),
  WEEKLY(2),
  MONTHLY(3),
  UNRECOGNIZED(-1),
  ;


  public static final int NONE_VALUE = 0;
  public static final int DAILY_VALUE = 1;
  public static final int WEEKLY_VALUE = 2;
  public static final int MONTHLY_VALUE = 3;
  private static final Internal.EnumLiteMap<SchedulerType> internalValueMap =
      new Internal.EnumLiteMap<SchedulerType>() {
        @Override
        public SchedulerType findValueByNumber(int number) {
          return SchedulerType.forNumber(number);
        }
      };
  private final int value;

  SchedulerType(int value) {
    this.value = value;
  }

  /**
   * Returns null for numbers outside 0 to 3, including UNRECOGNIZED's -1, so callers must handle
   * null.
   */
  public static SchedulerType forNumber(int value) {
    switch (value) {
      case 0:
        return NONE;
      case 1:
        return DAILY;
      case 2:
        return WEEKLY;
      case 3:
        return MONTHLY;
      default:
        return null;
    }
  }

  public static Internal.EnumLiteMap<SchedulerType> internalGetValueMap() {
    return internalValueMap;
  }

  @Override
  public final int getNumber() {
    return this.value;
  }

  @Deprecated
  public static SchedulerType valueOf(int value) {
    return forNumber(value);
  }
}
