package com.jalneria.secol.eventbus;

/**
 * Tells that the user stays at the same place.
 */
public class StaySamePlaceEvent {
    private final boolean mStay;

    public StaySamePlaceEvent(boolean stay) {
        mStay = stay;
    }
}
