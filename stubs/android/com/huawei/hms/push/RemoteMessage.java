package com.huawei.hms.push;

import java.util.Map;

/**
 * Stands in for Huawei HMS Push Kit's RemoteMessage: the data payload of a message, as a map
 * and as text.
 */
public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }

    public String getData() {
        // Gives the map's text here, not the JSON that HMS gives.
        return String.valueOf(data);
    }
}
