/*
 * Defines the directions IN, OUT and ALL as protobuf enum numbers 0, 1 and 3 and converts numbers
 * back to constants, with UNRECOGNIZED standing for any number without one.
 */
package sg.garvano.bee.customer.grpc;

public enum Direction
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>IN = 0;</code>
   */
  IN(0),
  /**
   * <code>OUT = 1;</code>
   */
  OUT(1),
  /**
   * <code>ALL = 3;</code>
   */
  ALL(3),
  /**
   * forNumber never returns this constant, and its getNumber gives -1.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>IN = 0;</code>
   */
  public static final int IN_VALUE = 0;
  /**
   * <code>OUT = 1;</code>
   */
  public static final int OUT_VALUE = 1;
  /**
   * <code>ALL = 3;</code>
   */
  public static final int ALL_VALUE = 3;


  @Override
  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static Direction valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Number 2 has no constant, so forNumber(2) returns null, as does -1; only 0, 1 and 3 map to
   * constants.
   */
  public static Direction forNumber(int value) {
    switch (value) {
      case 0: return IN;
      case 1: return OUT;
      case 3: return ALL;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<Direction>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      Direction> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<Direction>() {
          public Direction findValueByNumber(int number) {
            return Direction.forNumber(number);
          }
        };

  private final int value;

  private Direction(int value) {
    this.value = value;
  }
}
