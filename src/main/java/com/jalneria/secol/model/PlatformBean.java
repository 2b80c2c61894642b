package com.jalneria.secol.model;

/**
 * The platform the server assigns to this device (app.txt).
 */
public class PlatformBean {
    private String PlatformID;

    public String getPlatformID() {
        return PlatformID;
    }
}
