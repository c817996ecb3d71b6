/*
 * Maps the wire numbers 0 and 1 to the one-time and every-time constants and back, as a
 * protobuf-lite enum.
 */
package sg.garvano.bee.customer.grpc;

import com.google.protobuf.Internal;

public enum ShowTime implements Internal.EnumLite {
  ONE_TIME(0),
  EVERY_TIME(1),
  UNRECOGNIZED(-1),
  ;


  public static final int ONE_TIME_VALUE = 0;
  public static final int EVERY_TIME_VALUE = 1;
  private static final Internal.EnumLiteMap<ShowTime> internalValueMap =
      new Internal.EnumLiteMap<ShowTime>() {
        @Override
        public ShowTime findValueByNumber(int number) {
          return ShowTime.forNumber(number);
        }
      };
  private final int value;

  ShowTime(int value) {
    this.value = value;
  }

  /**
   * Any number other than 0 or 1 yields null; UNRECOGNIZED is never returned here.
   */
  public static ShowTime forNumber(int value) {
    switch (value) {
      case 0:
        return ONE_TIME;
      case 1:
        return EVERY_TIME;
      default:
        return null;
    }
  }

  public static Internal.EnumLiteMap<ShowTime> internalGetValueMap() {
    return internalValueMap;
  }

  @Override
  public final int getNumber() {
    return this.value;
  }

  @Deprecated
  public static ShowTime valueOf(int value) {
    return forNumber(value);
  }
}
