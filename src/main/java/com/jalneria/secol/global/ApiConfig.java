package com.jalneria.secol.global;

/**
 * Where the app's server is. The "secol.server" setting points it elsewhere; by default it is the
 * stand-in server on this machine.
 */
public class ApiConfig {
    public static String BASE_URL = System.getProperty("secol.server", "http://127.0.0.1:8765/");
    /**
     * The H5 pages' folder on the server; page names are appended to it.
     */
    public static String WEB_URL = BASE_URL + "CommunityServerV3/H5/";
}
