package com.google.android.gms.common;

/** Stand-in for Play services' ConnectionResult: an error code. */
public final class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
