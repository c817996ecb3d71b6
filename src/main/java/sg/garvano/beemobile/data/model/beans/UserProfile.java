/*
 * Carries a user's identity data (names, birthday, contact details, gender, registration type,
 * social network and verification flag) and can be written to a Parcel. This is how
 * ActivationFragment gets it from its navigation arguments and hands it on. writeToParcel and the
 * Parcel constructor must keep the same field order, and the three enums travel as their constant
 * names.
 */
package sg.garvano.beemobile.data.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

import sg.garvano.bee.customer.grpc.Gender;
import sg.garvano.bee.customer.grpc.SocialNetwork;
import sg.garvano.beemobile.data.enums.RegistrationType;

public class UserProfile implements Parcelable {

    protected String firstName;
    protected String lastName;
    protected String name;
    protected String birthday;
    protected String email;
    protected String phone;
    protected Gender gender;
    protected boolean verified;

    /**
     * Defaults used until a setter changes them; gender has none and starts null.
     */
    protected RegistrationType registrationType = RegistrationType.STANDARD;
    protected SocialNetwork socialNetwork = SocialNetwork.NO_SN;

    public UserProfile(){

    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public Gender getGender() {
        return gender;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }

    public RegistrationType getRegistrationType() {
        return registrationType;
    }

    public SocialNetwork getSocialNetwork() {
        return socialNetwork;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setFirstName(String newFirstName){
        firstName = newFirstName;
    }

    public void setLastName(String newLastName){
        lastName = newLastName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setRegistrationType(RegistrationType registrationType) {
        this.registrationType = registrationType;
    }

    public void setSocialNetwork(SocialNetwork socialNetwork) {
        this.socialNetwork = socialNetwork;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(firstName);
        out.writeString(lastName);
        out.writeString(name);
        out.writeString(birthday);
        out.writeString(email);
        out.writeString(phone);
        // A null gender makes name() throw, and the catch writes MALE instead, so a profile with
        // no gender comes back from a parcel as MALE.
        try {
            out.writeString(gender.name());
        } catch (Exception e) {
            e.printStackTrace();
            out.writeString(Gender.MALE.name());
        }
        // Same pattern: a null registrationType is written as STANDARD.
        try {
            out.writeString(registrationType.name());
        } catch (Exception e) {
            e.printStackTrace();
            out.writeString(RegistrationType.STANDARD.name());
        }
        // A null socialNetwork is written as NO_SN.
        try {
            out.writeString(socialNetwork.name());
        } catch (Exception e) {
            e.printStackTrace();
            out.writeString(SocialNetwork.NO_SN.name());
        }
        out.writeByte((byte) (verified ? 1 : 0));
    }

    /**
     * Mirrors writeToParcel's order exactly. valueOf turns each stored name back into its constant
     * and throws IllegalArgumentException for a name the enum lacks, so nothing else may be
     * written in those three slots.
     */
    protected UserProfile(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        name = in.readString();
        birthday = in.readString();
        email = in.readString();
        phone = in.readString();
        // Never sees null, because writeToParcel always writes a name in this slot.
        gender = Gender.valueOf(in.readString());
        registrationType = RegistrationType.valueOf(in.readString());
        socialNetwork = SocialNetwork.valueOf(in.readString());
        // Any nonzero byte reads as true, matching the 1 that writeToParcel writes for a verified
        // user.
        verified = in.readByte() != 0;
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };
}
