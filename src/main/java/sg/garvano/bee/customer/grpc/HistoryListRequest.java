/*
 * Holds a request message of nine fields (a nested Header, five strings, an unsigned limit and two
 * enum numbers) and encodes it in protocol buffers lite format. Callers fill it through Builder,
 * whose setters copy-on-write and then call the private setters. getSerializedSize and writeTo
 * emit only the fields that differ from their defaults, in ascending field-number order.
 * dynamicMethod answers the runtime's requests, such as parsing a stream, merging through a
 * visitor and handing out the parser. The immutable DEFAULT_INSTANCE built in the static block is
 * the template for builders and the parser.
 */
package sg.garvano.bee.customer.grpc;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class HistoryListRequest extends
    GeneratedMessageLite<HistoryListRequest, HistoryListRequest.Builder> implements
    MessageLiteOrBuilder {

  /**
   * Shared empty message, made immutable in the static block; newBuilder, GET_DEFAULT_INSTANCE and
   * the parser all start from it, so it must not be mutated.
   */
  private static final HistoryListRequest DEFAULT_INSTANCE;

  /**
   * Built lazily under the class lock in GET_PARSER; volatile so the unlocked first read sees a
   * fully built parser.
   */
  private static volatile Parser<HistoryListRequest> PARSER;
  /**
   * Null means the header was never set; getHeader then returns Header's default instance, but
   * serialization tests this field directly, so an unset header is not written.
   */
  private Header header_;
  private String reference_ = "";
  private String fromDate_ = "";
  private String toDate_ = "";
  private int limit_;
  /**
   * Enum fields are kept as raw numbers, so a number with no Java constant still survives a
   * parse-and-write round trip.
   */
  private int direction_;
  private int filterRange_;
  private String startAfter_ = "";
  private String endBefore_ = "";

  static {
    DEFAULT_INSTANCE = new HistoryListRequest();
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * Private: instances come from the default instance, from builders or from parsing.
   */
  private HistoryListRequest() {
  }

  public static HistoryListRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Each call gives a new builder seeded from the empty default instance.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  /**
   * Like the other object setters, a null argument raises NullPointerException, because throw null
   * throws one; any string is otherwise stored as given.
   */
  private void setFromDate(String value) {
    if (value == null) {
      throw null;
    }
    fromDate_ = value;
  }

  private void setDirection(Direction value) {
    if (value == null) {
      throw null;
    }
    direction_ = value.getNumber();
  }

  private void setEndBefore(String value) {
    if (value == null) {
      throw null;
    }
    endBefore_ = value;
  }

  /**
   * Accepts any int, including numbers that FilterRange.forNumber maps to null; the value is
   * written out unchanged.
   */
  private void setFilterRange(int value) {
    filterRange_ = value;
  }

  private void setHeader(Header value) {
    if (value == null) {
      throw null;
    }
    header_ = value;
  }

  private void setReference(String value) {
    if (value == null) {
      throw null;
    }
    reference_ = value;
  }

  private void setLimit(int value) {
    limit_ = value;
  }

  private void setToDate(String value) {
    if (value == null) {
      throw null;
    }
    toDate_ = value;
  }

  private void setStartAfter(String value) {
    if (value == null) {
      throw null;
    }
    startAfter_ = value;
  }

  public String getFromDate() {
    return fromDate_;
  }

  public String getEndBefore() {
    return endBefore_;
  }

  public Header getHeader() {
    return header_ == null ? Header.getDefaultInstance() : header_;
  }

  public String getReference() {
    return reference_;
  }

  public String getToDate() {
    return toDate_;
  }

  public String getStartAfter() {
    return startAfter_;
  }

  @Override
  public int getSerializedSize() {
    // -1 marks a size not yet computed, so the size is worked out once and then reused; this holds
    // only while the message stays unchanged after it is first measured.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if (header_ != null) {
      size += CodedOutputStream.computeMessageSize(1, getHeader());
    }
    if (!reference_.isEmpty()) {
      // Field numbers 16 and up need a two-byte tag: for reference "ab" the size is 2 tag bytes +
      // 1 length byte + 2 content bytes = 5.
      size += CodedOutputStream.computeStringSize(16, getReference());
    }
    if (!fromDate_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(17, getFromDate());
    }
    if (!toDate_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(18, getToDate());
    }
    if (limit_ != 0) {
      size += CodedOutputStream.computeUInt32Size(19, limit_);
    }
    // Direction is left out when it equals Direction.IN's number, and filter range when it equals
    // FilterRange.TEN's number, 0.
    if (direction_ != Direction.IN.getNumber()) {
      size += CodedOutputStream.computeEnumSize(20, direction_);
    }
    if (filterRange_ != FilterRange.TEN.getNumber()) {
      size += CodedOutputStream.computeEnumSize(21, filterRange_);
    }
    if (!startAfter_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(22, getStartAfter());
    }
    if (!endBefore_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(23, getEndBefore());
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (header_ != null) {
      output.writeMessage(1, getHeader());
    }
    if (!reference_.isEmpty()) {
      output.writeString(16, getReference());
    }
    if (!fromDate_.isEmpty()) {
      output.writeString(17, getFromDate());
    }
    if (!toDate_.isEmpty()) {
      output.writeString(18, getToDate());
    }
    if (limit_ != 0) {
      output.writeUInt32(19, limit_);
    }
    if (direction_ != Direction.IN.getNumber()) {
      output.writeEnum(20, direction_);
    }
    if (filterRange_ != FilterRange.TEN.getNumber()) {
      output.writeEnum(21, filterRange_);
    }
    if (!startAfter_.isEmpty()) {
      output.writeString(22, getStartAfter());
    }
    if (!endBefore_.isEmpty()) {
      output.writeString(23, getEndBefore());
    }
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object firstArg, Object secondArg) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Blank mutable instance, filled by builders and parsing instead of the shared default.
        return new HistoryListRequest();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // Combines this message with another field by field through the visitor, whose kind
        // decides the outcome; a scalar counts as present when non-zero and a string when
        // non-empty, and the visitor's result replaces the field here.
        Visitor visitor = (Visitor) firstArg;
        HistoryListRequest other = (HistoryListRequest) secondArg;
        header_ = visitor.visitMessage(header_, other.header_);
        reference_ = visitor.visitString(!reference_.isEmpty(), reference_,
            !other.reference_.isEmpty(), other.reference_);
        fromDate_ = visitor.visitString(!fromDate_.isEmpty(), fromDate_,
            !other.fromDate_.isEmpty(), other.fromDate_);
        toDate_ = visitor.visitString(!toDate_.isEmpty(), toDate_,
            !other.toDate_.isEmpty(), other.toDate_);
        limit_ = visitor.visitInt(limit_ != 0, limit_,
            other.limit_ != 0, other.limit_);
        direction_ = visitor.visitInt(direction_ != 0, direction_,
            other.direction_ != 0, other.direction_);
        filterRange_ = visitor.visitInt(filterRange_ != 0, filterRange_,
            other.filterRange_ != 0, other.filterRange_);
        startAfter_ = visitor.visitString(!startAfter_.isEmpty(), startAfter_,
            !other.startAfter_.isEmpty(), other.startAfter_);
        endBefore_ = visitor.visitString(!endBefore_.isEmpty(), endBefore_,
            !other.endBefore_.isEmpty(), other.endBefore_);
        return this;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) firstArg;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) secondArg;
        boolean done = false;
        // Reads fields until the end of input or a field that cannot be skipped.
        while (!done) {
          try {
            // Each tag is the field number times 8 plus the wire type: 10 is field 1
            // length-delimited, 130 is 16×8+2, 152 is 19×8+0 for the varint limit, and 0 means end
            // of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10:
                // When a header was already read, the new one is merged into it through the old
                // value's builder instead of replacing it.
                Header.HeaderBuilder builder_ = null;
                if (header_ != null) {
                  builder_ = header_.toBuilder();
                }
                header_ = input.readMessage(
                    Header.parser(), extensionRegistry);
                if (builder_ != null) {
                  builder_.mergeFrom(header_);
                  header_ = builder_.buildPartial();
                }
                break;
              case 130:
                // readStringRequireUtf8 rejects invalid UTF-8 with InvalidProtocolBufferException,
                // which the catch below turns into the unchecked failure.
                reference_ = input.readStringRequireUtf8();
                break;
              case 138:
                fromDate_ = input.readStringRequireUtf8();
                break;
              case 146:
                toDate_ = input.readStringRequireUtf8();
                break;
              case 152:
                limit_ = input.readUInt32();
                break;
              case 160:
                direction_ = input.readEnum();
                break;
              case 168:
                filterRange_ = input.readEnum();
                break;
              case 178:
                startAfter_ = input.readStringRequireUtf8();
                break;
              case 186:
                endBefore_ = input.readStringRequireUtf8();
                break;
              default:
                // Unknown fields are skipped and not kept; skipField returns false on an end-group
                // tag, which stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          } catch (InvalidProtocolBufferException e) {
            // The exception carries the partly filled message and leaves as an unchecked
            // RuntimeException.
            e.setUnfinishedMessage(this);
            throw new RuntimeException(e);
          } catch (IOException e) {
            // Any other I/O failure is first converted to InvalidProtocolBufferException with the
            // same message, then wrapped the same way.
            InvalidProtocolBufferException ex =
                new InvalidProtocolBufferException(e.getMessage());
            ex.setUnfinishedMessage(this);
            throw new RuntimeException(ex);
          }
        }
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the second null test inside the lock stops two threads from each
        // building a parser.
        if (PARSER == null) {
          synchronized (HistoryListRequest.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }

  /**
   * Numbers for field 21; TEN is 0, the default that serialization leaves out. forNumber maps 0 to
   * 3 and returns null for any other number, including UNRECOGNIZED's -1.
   */
  public enum FilterRange implements Internal.EnumLite {
    TEN(0),
    WEEK(1),
    MONTH(2),
    CUSTOM(3),
    UNRECOGNIZED(-1),
    ;


    public static final int TEN_VALUE = 0;
    public static final int WEEK_VALUE = 1;
    public static final int MONTH_VALUE = 2;
    public static final int CUSTOM_VALUE = 3;
    /**
     * Lets the runtime look up constants by number through forNumber.
     */
    private static final Internal.EnumLiteMap<FilterRange> internalValueMap =
        new Internal.EnumLiteMap<FilterRange>() {
          @Override
          public FilterRange findValueByNumber(int number) {
            return FilterRange.forNumber(number);
          }
        };
    private final int value;

    FilterRange(int value) {
      this.value = value;
    }

    public static FilterRange forNumber(int value) {
      switch (value) {
        case 0:
          return TEN;
        case 1:
          return WEEK;
        case 2:
          return MONTH;
        case 3:
          return CUSTOM;
        default:
          return null;
      }
    }

    public static Internal.EnumLiteMap<FilterRange> internalGetValueMap() {
      return internalValueMap;
    }

    @Override
    public final int getNumber() {
      return this.value;
    }

    @Deprecated
    public static FilterRange valueOf(int value) {
      return forNumber(value);
    }
  }

  /**
   * Each setter calls copyOnWrite first, so a message already built from this builder is not
   * changed, then delegates to the message's private setter and returns this for chaining.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<HistoryListRequest, Builder> implements
      MessageLiteOrBuilder {

    private Builder() {
      super(
          HistoryListRequest.DEFAULT_INSTANCE);
    }

    /**
     * Takes a raw number rather than a FilterRange, unlike setDirection.
     */
    public Builder setFilterRange(int value) {
      copyOnWrite();
      instance.setFilterRange(value);
      return this;
    }

    public Builder setHeader(Header value) {
      copyOnWrite();
      instance.setHeader(value);
      return this;
    }

    public Builder setReference(String value) {
      copyOnWrite();
      instance.setReference(value);
      return this;
    }

    public Builder setLimit(int value) {
      copyOnWrite();
      instance.setLimit(value);
      return this;
    }

    public Builder setToDate(String value) {
      copyOnWrite();
      instance.setToDate(value);
      return this;
    }

    public Builder setStartAfter(String value) {
      copyOnWrite();
      instance.setStartAfter(value);
      return this;
    }

    public Builder setFromDate(String value) {
      copyOnWrite();
      instance.setFromDate(value);
      return this;
    }

    public Builder setDirection(Direction value) {
      copyOnWrite();
      instance.setDirection(value);
      return this;
    }

    public Builder setEndBefore(String value) {
      copyOnWrite();
      instance.setEndBefore(value);
      return this;
    }
  }
}
