package com.jalneria.secol.model;

/**
 * Small data sent to the H5 pages as JSON.
 */
public class CommonBean {
    public static class PhotoInfo {
        public String action;
        public String path;
    }

    public static class GpsInfo {
        public String address;
        public double lat;
        public double lon;
        public double altitude;
    }
}
