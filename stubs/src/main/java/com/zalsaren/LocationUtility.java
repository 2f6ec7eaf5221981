// Stand-in for the device maker's location helper, kept beside the device SDK stand-in: no
// Bluetooth on this machine. It asks the system's LocationManager.
package com.zalsaren;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtility {

    /**
     * True when the GPS or the network location provider is enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
