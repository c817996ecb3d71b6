/*
 * Holds a name and an id that is either an unsigned 64-bit long (field 1) or a 32-bit int (field
 * 2), never both. Both kinds share one boxed Object, and idCase_ records which kind it holds.
 * Sizing, writing and parsing all switch on that case number, and merging through the visitor
 * takes over whichever id kind the other message carries. Builder declares no setters, so the
 * values here come from parsing or merging.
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

public final class IdAndName extends
    GeneratedMessageLite<IdAndName, IdAndName.Builder> implements
    MessageLiteOrBuilder {

  private static final IdAndName DEFAULT_INSTANCE;

  private static volatile Parser<IdAndName> PARSER;
  /**
   * 0 means no id; 1 means id_ holds a Long and 2 an Integer. The casts below depend on this
   * pairing staying in step.
   */
  private int idCase_ = 0;
  private Object id_;
  private String name_ = "";

  static {
    DEFAULT_INSTANCE = new IdAndName();
    DEFAULT_INSTANCE.makeImmutable();
  }

  private IdAndName() {
  }

  public static Parser<IdAndName> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public IdCase getIdCase() {
    return IdCase.forNumber(idCase_);
  }

  /**
   * Returns 0 both when no id is set and when the id is the long kind, so an int id of 0 looks the
   * same as no int id; check getIdCase.
   */
  public int getIntId() {
    if (idCase_ == 2) {
      return (int) id_;
    }
    return 0;
  }

  public String getName() {
    return name_;
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    // At most one of these two branches runs, since idCase_ holds one value.
    if (idCase_ == 1) {
      size += CodedOutputStream.computeUInt64Size(1,
          (long) id_);
    }
    // An int32 is sized as a sign-extended varint, so a negative id takes 10 bytes: id -1 costs 1
    // tag byte + 10 = 11.
    if (idCase_ == 2) {
      size += CodedOutputStream.computeInt32Size(2,
          (int) id_);
    }
    if (!name_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(3, getName());
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (idCase_ == 1) {
      output.writeUInt64(1,
          (long) id_);
    }
    if (idCase_ == 2) {
      output.writeInt32(2,
          (int) id_);
    }
    if (!name_.isEmpty()) {
      output.writeString(3, getName());
    }
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object firstArg, Object secondArg) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new IdAndName();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new IdAndName.Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) firstArg;
        IdAndName other = (IdAndName) secondArg;
        name_ = visitor.visitString(!name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        // Dispatches on the other message's id kind, telling the visitor whether this message
        // already holds that same kind.
        switch (other.getIdCase()) {
          case LONG_ID: {
            id_ = visitor.visitOneofLong(idCase_ == 1, id_, other.id_);
            break;
          }
          case INT_ID: {
            id_ = visitor.visitOneofInt(idCase_ == 2, id_, other.id_);
            break;
          }
          default: {
            visitor.visitOneofNotSet(idCase_ != 0);
          }
        }
        // Only a merge takes over the other message's case, and only when it has one: this INT_ID
        // 5 merged with LONG_ID 7 ends as LONG_ID 7, while merging an id-less message keeps the
        // current id.
        if (visitor == MergeFromVisitor.INSTANCE) {
          int thatCase = other.idCase_;
          if (thatCase != 0) {
            idCase_ = thatCase;
          }
        }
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
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8:
                // Tag 8 is field 1 as a varint and tag 16 is field 2; each sets the case together
                // with the value, so whichever id arrives last wins.
                idCase_ = 1;
                id_ = input.readUInt64();
                break;
              case 16:
                idCase_ = 2;
                id_ = input.readInt32();
                break;
              // Tag 26 is field 3, length-delimited.
              case 26:
                name_ = input.readStringRequireUtf8();
                break;
              default:
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          } catch (InvalidProtocolBufferException e) {
            e.setUnfinishedMessage(this);
            throw new RuntimeException(e);
          } catch (IOException e) {
            InvalidProtocolBufferException ex = new InvalidProtocolBufferException(
                e.getMessage());
            ex.setUnfinishedMessage(this);
            throw new RuntimeException(ex);
          }
        }
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        if (PARSER == null) {
          synchronized (IdAndName.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
   * Names the kind of id set; forNumber returns null for any number other than 0, 1 or 2.
   */
  public enum IdCase
      implements Internal.EnumLite {
    LONG_ID(1),
    INT_ID(2),
    ID_NOT_SET(0);
    private final int value;

    private IdCase(int value) {
      this.value = value;
    }

    @Deprecated
    public static IdCase valueOf(int value) {
      return forNumber(value);
    }

    public static IdCase forNumber(int value) {
      switch (value) {
        case 1:
          return LONG_ID;
        case 2:
          return INT_ID;
        case 0:
          return ID_NOT_SET;
        default:
          return null;
      }
    }

    @Override
    public int getNumber() {
      return this.value;
    }
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<IdAndName, Builder> implements
      MessageLiteOrBuilder {

    private Builder() {
      super(IdAndName.DEFAULT_INSTANCE);
    }
  }
}
