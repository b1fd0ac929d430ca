// Stand-in for the AMap search SDK (its servers can't be reached here): only the members the app calls.
package com.amap.api.services.core;

public class ServiceSettings {
    private static final ServiceSettings INSTANCE = new ServiceSettings();
    private String apiKey;

    public static ServiceSettings getInstance() {
        return INSTANCE;
    }

    public void setApiKey(String key) {
        // This stub only stores the key and never reads it, while AMap uses it to authorise its
        // searches.
        apiKey = key;
    }
}
