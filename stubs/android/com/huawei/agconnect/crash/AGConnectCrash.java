package com.huawei.agconnect.crash;

import android.util.Log;

/**
 * Stands in for Huawei AppGallery Connect's crash service: a logged line goes to the device log.
 */
public class AGConnectCrash {
    private static final AGConnectCrash INSTANCE = new AGConnectCrash();

    public static AGConnectCrash getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.e("AGConnectCrash", message);
    }
}
