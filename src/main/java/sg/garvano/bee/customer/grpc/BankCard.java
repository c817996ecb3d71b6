/*
 * Holds a bank card record as a protocol buffer message with ten optional fields, eight strings
 * and two enums, and converts it to and from the protobuf wire format. Values are set through
 * Builder, which calls copyOnWrite before each change. getSerializedSize and writeTo walk the
 * fields in field-number order and skip any field still at its default, so an empty string, NEW or
 * AAIB takes no bytes. Parsing, merging and parser lookup run through dynamicMethod, which the
 * protobuf runtime calls with a MethodToInvoke selector.
 */
package sg.garvano.bee.customer.grpc;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public  final class BankCard extends
    GeneratedMessageLite<BankCard, BankCard.Builder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  /**
   * Every string field starts as the empty string, never null, because the size, write and visit
   * code call isEmpty on them directly; status_ and partner_ keep Java's 0, which is NEW and AAIB.
   */
  private BankCard() {
    token_ = "";
    maskedNumber_ = "";
    expiryDate_ = "";
    bankName_ = "";
    bankCode_ = "";
    cardType_ = "";
    issuer_ = "";
    alias_ = "";
  }

  /**
   * Card state carried in field 3; getNumber gives the number in parentheses, which is what
   * status_ stores and writeTo sends.
   */
  public enum Status
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>NEW = 0;</code>
     */
    NEW(0),
    /**
     * <code>VALID = 1;</code>
     */
    VALID(1),
    /**
     * <code>INVALID = 2;</code>
     */
    INVALID(2),
    /**
     * <code>REPLACE = 3;</code>
     */
    REPLACE(3),
    /**
     * Stands for any number with no constant here, such as 7 read from the wire; forNumber never
     * returns it, getStatus substitutes it, and its own getNumber gives -1.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>NEW = 0;</code>
     */
    public static final int NEW_VALUE = 0;
    /**
     * <code>VALID = 1;</code>
     */
    public static final int VALID_VALUE = 1;
    /**
     * <code>INVALID = 2;</code>
     */
    public static final int INVALID_VALUE = 2;
    /**
     * <code>REPLACE = 3;</code>
     */
    public static final int REPLACE_VALUE = 3;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Status valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Any number other than 0 to 3, including -1, gives null rather than UNRECOGNIZED, so callers
     * must handle null.
     */
    public static Status forNumber(int value) {
      switch (value) {
        case 0: return NEW;
        case 1: return VALID;
        case 2: return INVALID;
        case 3: return REPLACE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<Status>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Returned by internalGetValueMap; it delegates to forNumber, so unknown numbers yield null
     * here too.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        Status> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<Status>() {
          public Status findValueByNumber(int number) {
            return Status.forNumber(number);
          }
        };

    private final int value;

    private Status(int value) {
      this.value = value;
    }
  }

  /**
   * Partner carried in field 10; AAIB, number 0, is the default and is left out when writing.
   */
  public enum Partner
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>AAIB = 0;</code>
     */
    AAIB(0),
    /**
     * <code>BM = 1;</code>
     */
    BM(1),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>AAIB = 0;</code>
     */
    public static final int AAIB_VALUE = 0;
    /**
     * <code>BM = 1;</code>
     */
    public static final int BM_VALUE = 1;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Partner valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Same rule as Status.forNumber: 0 and 1 map to constants, anything else to null.
     */
    public static Partner forNumber(int value) {
      switch (value) {
        case 0: return AAIB;
        case 1: return BM;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<Partner>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        Partner> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<Partner>() {
          public Partner findValueByNumber(int number) {
            return Partner.forNumber(number);
          }
        };

    private final int value;

    private Partner(int value) {
      this.value = value;
    }
  }


  private String token_;
  /**
   * <code>optional string token = 1;</code>
   */
  public String getToken() {
    return  token_;
  }
  /**
   * <code>optional string token = 1;</code>
   */
  private void setToken(
       String value) {
    // throw null raises a NullPointerException, so null is rejected before assignment and token_
    // stays non-null for the isEmpty checks.
    if (value == null) { throw null; }
    
    token_ = value;
  }

  private String maskedNumber_;
  /**
   * <code>optional string masked_number = 2;</code>
   */
  public String getMaskedNumber() {
    return  maskedNumber_;
  }
  /**
   * <code>optional string masked_number = 2;</code>
   */
  private  void setMaskedNumber(
       String value) {
    if (value == null) { throw null; }
    
    maskedNumber_ = value;
  }

  /**
   * Raw number of field 3, stored as read, so a number with no Status constant is kept and written
   * back unchanged.
   */
  private int status_;
  /**
   * <code>optional .bee.BankCard.Status status = 3;</code>
   */
  public Status getStatus() {
    // For example status_ 7 has no constant: forNumber gives null, the getter returns
    // UNRECOGNIZED, and status_ still holds 7.
    Status result = Status.forNumber(status_);
    return result == null ? Status.UNRECOGNIZED : result;
  }

  private String expiryDate_;
  /**
   * <code>optional string expiry_date = 4;</code>
   */
  public String getExpiryDate() {
    return  expiryDate_;
  }
  /**
   * <code>optional string expiry_date = 4;</code>
   */
  private  void setExpiryDate(
       String value) {
    if (value == null) { throw null; }
    
    expiryDate_ = value;
  }

  /**
   * Fields 5 to 9 have getters only; in this class they are assigned only by the constructor,
   * VISIT and stream parsing.
   */
  private String bankName_;
  /**
   * <code>optional string bank_name = 5;</code>
   */
  public String getBankName() {
    return  bankName_;
  }

  private String bankCode_;
  /**
   * <code>optional string bank_code = 6;</code>
   */
  public String getBankCode() {
    return  bankCode_;
  }

  private String cardType_;
  /**
   * <code>optional string card_type = 7;</code>
   */
  public String getCardType() {
    return  cardType_;
  }

  private String issuer_;
  /**
   * <code>optional string issuer = 8;</code>
   */
  public String getIssuer() {
    return  issuer_;
  }

  private String alias_;
  /**
   * <code>optional string alias = 9;</code>
   */
  public String getAlias() {
    return alias_ ;
  }

  private int partner_;
  /**
   * <code>optional .bee.BankCard.Partner partner = 10;</code>
   */
  public Partner getPartner() {
    Partner result = Partner.forNumber(partner_);
    return result == null ? Partner.UNRECOGNIZED : result;
  }
  /**
   * <code>optional .bee.BankCard.Partner partner = 10;</code>
   */
  private void setPartner(Partner value) {
    if (value == null) { throw null; }
    
    // Only the number is stored, so getPartner rebuilds the constant through forNumber.
    partner_ = value.getNumber();
  }
  

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize holds -1 until the first call; after that the cached total is
    // returned without rechecking any field.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Each non-default string adds its tag, length prefix and UTF-8 bytes: a token "ab" adds 1 tag
    // byte, 1 length byte and 2 data bytes, 4 in all.
    size = 0;
    if (!token_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getToken());
    }
    if (!maskedNumber_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getMaskedNumber());
    }
    // VALID adds 1 tag byte and 1 varint byte, 2 in all, while NEW adds nothing.
    if (status_ != Status.NEW.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(3, status_);
    }
    if (!expiryDate_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(4, getExpiryDate());
    }
    if (!bankName_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(5, getBankName());
    }
    if (!bankCode_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(6, getBankCode());
    }
    if (!cardType_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(7, getCardType());
    }
    if (!issuer_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(8, getIssuer());
    }
    if (!alias_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(9, getAlias());
    }
    if (partner_ != Partner.AAIB.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(10, partner_);
    }
    // Once cached, the total no longer follows the fields, so the message must not change after
    // its size is taken.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Must test the same conditions in the same order as getSerializedSize, since output buffers are
   * sized from that total and the written bytes have to match it.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (!token_.isEmpty()) {
      output.writeString(1, getToken());
    }
    if (!maskedNumber_.isEmpty()) {
      output.writeString(2, getMaskedNumber());
    }
    if (status_ != Status.NEW.getNumber()) {
      // Writes the raw number, so an unknown status kept from parsing goes out as it came in.
      output.writeEnum(3, status_);
    }
    if (!expiryDate_.isEmpty()) {
      output.writeString(4, getExpiryDate());
    }
    if (!bankName_.isEmpty()) {
      output.writeString(5, getBankName());
    }
    if (!bankCode_.isEmpty()) {
      output.writeString(6, getBankCode());
    }
    if (!cardType_.isEmpty()) {
      output.writeString(7, getCardType());
    }
    if (!issuer_.isEmpty()) {
      output.writeString(8, getIssuer());
    }
    if (!alias_.isEmpty()) {
      output.writeString(9, getAlias());
    }
    if (partner_ != Partner.AAIB.getNumber()) {
      output.writeEnum(10, partner_);
    }
  }

  /**
   * Starts from the empty default message, so any field the caller does not set stays at its
   * default in the built result.
   */
  public static BankCard.Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  /**
   * Mutable front for building a BankCard; only token, masked number, expiry date and partner can
   * be set through it.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        BankCard, BankCard.Builder> implements
      com.google.protobuf.MessageLiteOrBuilder {

    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>optional string token = 1;</code>
     */
    public Builder setToken(
        String value) {
      // copyOnWrite comes first so a message already returned by build() is copied rather than
      // changed in place; the private setter then applies the null check.
      copyOnWrite();
      instance.setToken(value);
      return this;
    }
    /**
     * <code>optional string masked_number = 2;</code>
     */
    public Builder setMaskedNumber(
        String value) {
      copyOnWrite();
      instance.setMaskedNumber(value);
      return this;
    }
    /**
     * <code>optional string expiry_date = 4;</code>
     */
    public Builder setExpiryDate(
        String value) {
      copyOnWrite();
      instance.setExpiryDate(value);
      return this;
    }

    /**
     * <code>optional .bee.BankCard.Partner partner = 10;</code>
     */
    public Builder setPartner(Partner value) {
      copyOnWrite();
      instance.setPartner(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // The protobuf runtime routes instance creation, merging, parsing and parser lookup through
    // this one switch, passing inputs in arg0 and arg1.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new BankCard();
      }
      case IS_INITIALIZED: {
        // GeneratedMessageLite treats any non-null result as initialized, and no field here is
        // marked required.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // Each visit call passes whether this field and the other message's field are set, meaning
        // non-empty or non-zero, and the visitor returns the value to keep.
        Visitor visitor = (Visitor) arg0;
        BankCard other = (BankCard) arg1;
        // Under a merge visitor a set value in other wins, so token "" merged with "abc" becomes
        // "abc", while "x" merged with "" stays "x".
        token_ = visitor.visitString(!token_.isEmpty(), token_,
            !other.token_.isEmpty(), other.token_);
        maskedNumber_ = visitor.visitString(!maskedNumber_.isEmpty(), maskedNumber_,
            !other.maskedNumber_.isEmpty(), other.maskedNumber_);
        // Enums are tested against 0 because NEW and AAIB are the unset values.
        status_ = visitor.visitInt(status_ != 0, status_,
            other.status_ != 0, other.status_);
        expiryDate_ = visitor.visitString(!expiryDate_.isEmpty(), expiryDate_,
            !other.expiryDate_.isEmpty(), other.expiryDate_);
        bankName_ = visitor.visitString(!bankName_.isEmpty(), bankName_,
            !other.bankName_.isEmpty(), other.bankName_);
        bankCode_ = visitor.visitString(!bankCode_.isEmpty(), bankCode_,
            !other.bankCode_.isEmpty(), other.bankCode_);
        cardType_ = visitor.visitString(!cardType_.isEmpty(), cardType_,
            !other.cardType_.isEmpty(), other.cardType_);
        issuer_ = visitor.visitString(!issuer_.isEmpty(), issuer_,
            !other.issuer_.isEmpty(), other.issuer_);
        alias_ = visitor.visitString(!alias_.isEmpty(), alias_,
            !other.alias_.isEmpty(), other.alias_);
        partner_ = visitor.visitInt(partner_ != 0, partner_,
            other.partner_ != 0, other.partner_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          // Reads fields until readTag returns 0 at end of input; a later copy of a field
          // overwrites the earlier one.
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Java matches switch labels by value, so this default placed first still only
              // catches tags not listed; skipField discards such a field and returns false on an
              // end-group tag, which ends the loop.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // A tag is the field number shifted left three bits plus the wire type: 10 is field
              // 1 with type 2 (length-delimited), 24 is field 3 with type 0 (varint), 80 is field
              // 10 with type 0.
              case 10: {
                // readStringRequireUtf8 throws InvalidProtocolBufferException on malformed UTF-8
                // instead of substituting characters.
                String s = input.readStringRequireUtf8();

                token_ = s;
                break;
              }
              case 18: {
                String s = input.readStringRequireUtf8();

                maskedNumber_ = s;
                break;
              }
              case 24: {
                // Stored without a forNumber check, so an unknown status survives a round trip.
                int rawValue = input.readEnum();

                status_ = rawValue;
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();

                expiryDate_ = s;
                break;
              }
              case 42: {
                String s = input.readStringRequireUtf8();

                bankName_ = s;
                break;
              }
              case 50: {
                String s = input.readStringRequireUtf8();

                bankCode_ = s;
                break;
              }
              case 58: {
                String s = input.readStringRequireUtf8();

                cardType_ = s;
                break;
              }
              case 66: {
                String s = input.readStringRequireUtf8();

                issuer_ = s;
                break;
              }
              case 74: {
                String s = input.readStringRequireUtf8();

                alias_ = s;
                break;
              }
              case 80: {
                int rawValue = input.readEnum();

                partner_ = rawValue;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The partly filled message is attached before wrapping, and the wrapper is unchecked
          // because dynamicMethod declares no checked exceptions.
          e.setUnfinishedMessage(this);
          throw new RuntimeException(e);
        } catch (IOException e) {
          // Plain I/O failures become InvalidProtocolBufferException first, so the
          // RuntimeException always wraps that type.
          InvalidProtocolBufferException wrapped =
              new InvalidProtocolBufferException(e.getMessage());
          wrapped.setUnfinishedMessage(this);
          throw new RuntimeException(wrapped);
        } finally {
        }
        // falls through: merging returns the default instance
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // The volatile read skips the lock once PARSER is set; the second read inside the lock
        // stops two threads from each creating a parser.
        com.google.protobuf.Parser<BankCard> parser = PARSER;
        if (parser == null) {
          synchronized (BankCard.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<BankCard>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
    }
    // Reached for any MethodToInvoke value not handled above, since the switch has no default.
    throw new UnsupportedOperationException();
  }


  /**
   * Empty immutable message returned by getDefaultInstance and GET_DEFAULT_INSTANCE, and the base
   * that newBuilder and the parser start from.
   */
  private static final BankCard DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new BankCard();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static BankCard getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Created lazily in GET_PARSER; volatile so a parser published by one thread is fully visible to
   * others.
   */
  private static volatile com.google.protobuf.Parser<BankCard> PARSER;

  public static com.google.protobuf.Parser<BankCard> getParser() {
    // getParserForType reaches the GET_PARSER case, which creates the parser on first use.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
