// Stand-in for the outside AdMob SDK, written from the project's call sites.
package com.admob.android.ads;

public class AdManager {

    /**
     * The stand-in requests no real ads, so there is nothing to mark as a test device.
     */
    public static void setTestDevices(String[] devices) {
    }

}
