package app.sentinels;

import app.core2.Marker;

public final class Sentinel extends Marker {

    /**
     * Distinct instances with no fields of their own, so they are told apart by identity.
     */
    public static final Sentinel FIRST = new Sentinel();
    public static final Sentinel SECOND = new Sentinel();
    public static final Sentinel INSTANCE = new Sentinel();
}
