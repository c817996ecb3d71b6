package sg.garvano.beemobile.data.model.beans;

/**
 * The logged-in user as the app keeps it (AppPrefs.getUser/setUser): first name, account and
 * whether the account is activated; the server's answer to the user data call.
 */
public class User {
    /**
     * Every field stays null until its setter is called.
     */
    private String firstName;
    private String accountName;
    private String accountNumber;
    /**
     * False until set, so a user without the value reads as not activated.
     */
    private boolean activated;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}
