/*
 * Holds one mutable API key, which CarCrashMainActivity sets from the defaults and replaces after
 * the fetch, so it should be read at the time of use.
 */
package com.renvavel.carcrash.model;

/**
 * The app's settings from Remote Config.
 */
public class ConfigModel {
    private String apiKey;

    public ConfigModel(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
