package com.google.firebase.auth;

/** Stand-in for Firebase Auth's FirebaseUser: a name and an e-mail. */
public class FirebaseUser {
    private final String displayName;
    private final String email;

    public FirebaseUser(String displayName, String email) {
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
