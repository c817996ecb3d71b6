/*
 * Holds a session id, a user gid and a change-password flag. The flag is a Boolean that stays null
 * until set, so callers must check it before unboxing.
 */
package sg.garvano.beemobile.data.model.beans;

import java.io.Serializable;

public class Confirm2FA implements Serializable {
    private String sessionId;
    private long userGid;
    private Boolean changePasswordRequired;

    public String getSessionId() {
        return sessionId;
    }

    public Boolean getChangePasswordRequired() {
        return this.changePasswordRequired;
    }

    public void setChangePasswordRequired(Boolean changePasswordRequired) {
        this.changePasswordRequired = changePasswordRequired;
    }
}
