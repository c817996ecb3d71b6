package sg.garvano.beemobile.data.model.beans;

import java.io.Serializable;

/**
 * Session data returned by sign-in. Only the session and the trusted-device and change-password
 * flags have accessors; Boolean fields stay null until set, so callers must null-check before
 * unboxing.
 */
public class Auth implements Serializable {
    private String userName;
    private String userLogin;
    private String userPassword;
    private long userGid;
    private int PingInterval;
    private Boolean trustedDevice;
    private Boolean trusted;
    private Boolean changePasswordRequired;
    private Boolean signin;
    private String sessionId;

    public Boolean getChangePasswordRequired() {
        return this.changePasswordRequired;
    }

    /** The session opened by the sign-in; none when the device must confirm a code first. */
    public String getSessionId() {
        return sessionId;
    }

    public Boolean getTrustedDevice() {
        return this.trustedDevice;
    }

    public void setChangePasswordRequired(Boolean changePasswordRequired) {
        this.changePasswordRequired = changePasswordRequired;
    }

    public void setTrustedDevice(Boolean trustedDevice) {
        this.trustedDevice = trustedDevice;
    }
}
