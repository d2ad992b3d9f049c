// Stand-in for the outside ad-free detector library, written from the project's call sites.
package com.chinaandroiddev.adfreedetector;

import android.content.Context;

public class Detector {

    /**
     * The stand-in never finds an altered host.
     */
    public static boolean isHostAltered(Context context, String host) {
        return false;
    }

}
