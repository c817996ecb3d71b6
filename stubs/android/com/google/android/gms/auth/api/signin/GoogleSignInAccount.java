package com.google.android.gms.auth.api.signin;

/** Stand-in for Play services' GoogleSignInAccount: a name and an e-mail. */
public class GoogleSignInAccount {
    private final String displayName;
    private final String email;

    public GoogleSignInAccount(String displayName, String email) {
        this.displayName = displayName;
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
