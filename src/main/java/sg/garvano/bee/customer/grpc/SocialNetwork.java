/*
 * Maps the wire numbers 0, 1, 3 and 4 to social network constants and back, as a protobuf-lite
 * enum.
 */
package sg.garvano.bee.customer.grpc;

import com.google.protobuf.Internal;

public enum SocialNetwork implements Internal.EnumLite {
  NO_SN(0),
  GOOGLE(1),
  /**
   * No constant has number 2, so forNumber(2) returns null, as it does for any unlisted number.
   */
  FACEBOOK(3),
  TWITTER(4),
  UNRECOGNIZED(-1),
  ;


  public static final int NO_SN_VALUE = 0;
  public static final int GOOGLE_VALUE = 1;
  public static final int FACEBOOK_VALUE = 3;
  public static final int TWITTER_VALUE = 4;
  private static final Internal.EnumLiteMap<SocialNetwork> internalValueMap =
      new Internal.EnumLiteMap<SocialNetwork>() {
        @Override
        public SocialNetwork findValueByNumber(int number) {
          return SocialNetwork.forNumber(number);
        }
      };
  private final int value;

  SocialNetwork(int value) {
    this.value = value;
  }

  /**
   * UNRECOGNIZED's -1 also gives null, since the switch has no case for it.
   */
  public static SocialNetwork forNumber(int value) {
    switch (value) {
      case 0:
        return NO_SN;
      case 1:
        return GOOGLE;
      case 3:
        return FACEBOOK;
      case 4:
        return TWITTER;
      default:
        return null;
    }
  }

  public static Internal.EnumLiteMap<SocialNetwork> internalGetValueMap() {
    return internalValueMap;
  }

  @Override
  public final int getNumber() {
    return this.value;
  }

  @Deprecated
  public static SocialNetwork valueOf(int value) {
    return forNumber(value);
  }
}
