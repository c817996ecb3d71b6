package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

/** Stand-in for Play services' GoogleSignInOptions: the scopes asked for. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new Scope[]{new Scope("openid")});

    private final Scope[] scopes;

    private GoogleSignInOptions(Scope[] scopes) {
        this.scopes = scopes;
    }

    public Scope[] getScopeArray() {
        return scopes;
    }

    public static final class Builder {
        private Scope[] scopes;

        public Builder(GoogleSignInOptions options) {
            scopes = options.scopes;
        }

        public Builder requestEmail() {
            // Each call appends another email scope here; Play services keeps its scopes in a set.
            Scope[] more = java.util.Arrays.copyOf(scopes, scopes.length + 1);
            more[scopes.length] = new Scope("email");
            scopes = more;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes);
        }
    }
}
