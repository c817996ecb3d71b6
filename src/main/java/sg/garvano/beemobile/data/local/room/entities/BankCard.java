/*
 * Stores a bank card as a row of the bankCard table, where Room fills cardId on insert, and
 * flattens the same card into a Parcel for passing between Android components. Room builds rows
 * through the no-argument constructor and the setters. writeToParcel and the Parcel constructor
 * must write and read in the same order: a presence byte for cardId, then eight strings from
 * number to nickname. Because the class is also Serializable, every field type it holds must be
 * serializable too.
 */
package sg.garvano.beemobile.data.local.room.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import sg.garvano.bee.customer.grpc.BankCard.Partner;
import sg.garvano.beemobile.data.enums.BankCardStatus;

/**
 * Card data passed between screens as a Parcelable, or serialized within a BankMisrPayment.
 */
@Entity(tableName = "bankCard")
public class BankCard implements Parcelable, Serializable {
    /**
     * Android finds this static field by name to rebuild cards: createFromParcel hands off to the
     * Parcel constructor, and newArray returns an array filled with nulls.
     */
    public static final Parcelable.Creator<BankCard> CREATOR = new Parcelable.Creator<BankCard>() {
        @Override
        public BankCard createFromParcel(Parcel parcel) {
            return new BankCard(parcel);
        }

        @Override
        public BankCard[] newArray(int size) {
            return new BankCard[size];
        }
    };
    private BankCardStatus status;
    /**
     * Left null until insert; with autoGenerate, Room treats a null key as unset and assigns the
     * next row id.
     */
    @PrimaryKey(autoGenerate = true)
    private Long cardId = null;
    private String number = null;
    private String holderName = null;
    private String expiry = null;
    private String bankName = null;
    private String issuer = null;
    private String maskedNumber = null;
    private String token = null;
    private String nickname = null;
    /**
     * Column added by the 1→3 and 2→3 migrations; rows stored before then hold the AAIB constant's
     * name.
     */
    private Partner partner = null;

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so the contents mask is 0.
        return 0;
    }

    public BankCard() {
    }

    @Ignore
    public BankCard(String number, String expiry, String holderName) {
        this.number = number;
        this.expiry = expiry;
        this.holderName = holderName;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public String getMaskedNumber() {
        return this.maskedNumber;
    }

    public String getToken() {
        return this.token;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getHolderName() {
        return this.holderName;
    }

    public String getBankName() {
        return this.bankName;
    }

    public String getIssuer() {
        return this.issuer;
    }

    public String getExpiry() {
        return this.expiry;
    }

    public Partner getPartner() {
        return this.partner;
    }

    public BankCardStatus getStatus() {
        return this.status;
    }

    public String getNumber() {
        return this.number;
    }

    public Long getCardId() {
        return this.cardId;
    }

    public void setMaskedNumber(String maskedNumber) {
        this.maskedNumber = maskedNumber;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A marker byte comes first because a Parcel cannot hold a null long: 0 means there is no
        // id, and 1 means a long id follows.
        if (this.cardId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.cardId.longValue());
        }
        // The strings must keep this exact order, since the Parcel constructor reads them back by
        // position. Reordering only one side would put values into the wrong fields.
        parcel.writeString(this.number);
        parcel.writeString(this.holderName);
        parcel.writeString(this.expiry);
        parcel.writeString(this.bankName);
        parcel.writeString(this.issuer);
        parcel.writeString(this.maskedNumber);
        parcel.writeString(this.token);
        parcel.writeString(this.nickname);
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    public void setStatus(BankCardStatus bankCardStatus) {
        this.status = bankCardStatus;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    protected BankCard(Parcel parcel) {
        // Mirrors writeToParcel: the marker byte decides whether a long follows. For example,
        // marker 1 followed by 42 gives cardId 42, while marker 0 reads no long and leaves cardId
        // null.
        if (parcel.readByte() == 0) {
            this.cardId = null;
        } else {
            this.cardId = Long.valueOf(parcel.readLong());
        }
        this.number = parcel.readString();
        this.holderName = parcel.readString();
        this.expiry = parcel.readString();
        this.bankName = parcel.readString();
        this.issuer = parcel.readString();
        this.maskedNumber = parcel.readString();
        this.token = parcel.readString();
        this.nickname = parcel.readString();
    }
}
