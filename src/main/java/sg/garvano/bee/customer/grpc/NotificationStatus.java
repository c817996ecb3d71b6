/*
 * Maps the wire numbers 0, 1 and 2 to notification status constants and back, as a protobuf-lite
 * enum.
 */
package sg.garvano.bee.customer.grpc;

import com.google.protobuf.Internal;

public enum NotificationStatus implements Internal.EnumLite {
  NOTIFICATIONSTATUS_NEW(0),
  NOTIFICATIONSTATUS_READ_OR_YES(1),
  NOTIFICATIONSTATUS_NO(2),
  /**
   * getNumber gives -1 for this constant, and forNumber never returns it.
   */
  UNRECOGNIZED(-1),
  ;


  public static final int NOTIFICATIONSTATUS_NEW_VALUE = 0;
  public static final int NOTIFICATIONSTATUS_READ_OR_YES_VALUE = 1;
  public static final int NOTIFICATIONSTATUS_NO_VALUE = 2;
  /**
   * Lets the runtime resolve numbers through forNumber.
   */
  private static final Internal.EnumLiteMap<NotificationStatus> internalValueMap =
      new Internal.EnumLiteMap<NotificationStatus>() {
        @Override
        public NotificationStatus findValueByNumber(int number) {
          return NotificationStatus.forNumber(number);
        }
      };
  private final int value;

  NotificationStatus(int value) {
    this.value = value;
  }

  /**
   * Returns null for any other number, so an unknown number from the wire comes back as null, not
   * UNRECOGNIZED.
   */
  public static NotificationStatus forNumber(int value) {
    switch (value) {
      case 0:
        return NOTIFICATIONSTATUS_NEW;
      case 1:
        return NOTIFICATIONSTATUS_READ_OR_YES;
      case 2:
        return NOTIFICATIONSTATUS_NO;
      default:
        return null;
    }
  }

  public static Internal.EnumLiteMap<NotificationStatus> internalGetValueMap() {
    return internalValueMap;
  }

  @Override
  public final int getNumber() {
    return this.value;
  }

  @Deprecated
  public static NotificationStatus valueOf(int value) {
    return forNumber(value);
  }
}
