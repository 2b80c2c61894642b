/*
 * Describes today's sign points as the server returns them: the place name, the QR-code points and
 * the iBeacon points. Each point carries the route it belongs to and whether it can be signed now.
 */
package com.jalneria.secol.model.homeFragment;

import com.jalneria.secol.model.BaseBean;

import java.util.List;

/**
 * Today's sign points: the place's name, its place points (QR code) and its iBeacon points.
 */
public class SignPointsBean extends BaseBean {
    /**
     * A field that never receives a value stays null. The getters return the lists themselves, not
     * copies.
     */
    private String PlaceName;
    private List<Place> PlacePoints;
    private List<Ibeacon> IbeaconPoints;

    public String getPlaceName() {
        return PlaceName;
    }

    public List<Place> getPlacePoints() {
        return PlacePoints;
    }

    public List<Ibeacon> getIbeaconPoints() {
        return IbeaconPoints;
    }

    /**
     * Lat and Lng stay strings as received. SignMaxDistance and CanSigned are held for the
     * caller's own checks.
     */
    public static class Place {
        public String Lat;
        public String Lng;
        public int RouteID;
        public float SignMaxDistance;
        public String QRCode;
        public boolean CanSigned;
    }

    /**
     * IbeaconID is the value a scanned beacon is compared against, in the same underscore-joined
     * form as IBeaconClass.iBeacon.mixName.
     */
    public static class Ibeacon {
        public String IbeaconID;
        public String IbeaconName;
        public String Address;
        public String Longitude;
        public String Latitude;
        public int RouteID;
        public boolean CanSigned;
    }
}
