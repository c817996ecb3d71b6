package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.google.android.gms.common.api.Scope;

/** Stand-in for Play services' SignInButton: a plain button with a size and scopes. */
public class SignInButton extends Button {
    public static final int SIZE_STANDARD = 0;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Google");
    }

    /**
     * Ignored here, while the Play services button changes its size.
     */
    public void setSize(int size) {
    }

    public void setScopes(Scope[] scopes) {
    }
}
