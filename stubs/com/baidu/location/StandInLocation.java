// Stand-in for the Baidu location SDK (com.baidu.location): where the phone is. The stand-in
// takes it from the setting lanronix.location ("latitude,longitude[,place name]", bd09ll), else
// Beijing's Tian'anmen; the map and search stand-ins name that place the same way.
package com.baidu.location;

import android.os.Handler;
import android.os.Looper;

public class StandInLocation {
    public static final String SETTING = "lanronix.location";
    private static final String DEFAULT = "39.915,116.404,北京市东城区东长安街天安门";

    /** latitude, longitude and the place's name ("" when the setting gives none) */
    public static String[] place() {
        String value = System.getProperty(SETTING);
        String[] parts = (value == null || value.trim().length() == 0 ? DEFAULT : value).split(",", 3);
        try {
            Double.parseDouble(parts[0].trim());
            Double.parseDouble(parts[1].trim());
        } catch (Exception e) {
            parts = DEFAULT.split(",", 3);
        }
        return new String[]{parts[0].trim(), parts[1].trim(), parts.length > 2 ? parts[2].trim() : ""};
    }

    public static double latitude() {
        return Double.parseDouble(place()[0]);
    }

    public static double longitude() {
        return Double.parseDouble(place()[1]);
    }

    /** The place's name when the point is the setting's place (within about 100 m), else null. */
    public static String nameAt(double latitude, double longitude) {
        String name = place()[2];
        if (name.length() > 0 && Math.abs(latitude - latitude()) < 0.001 && Math.abs(longitude - longitude()) < 0.001) {
            return name;
        }
        return null;
    }

    /** The SDKs answer on the main thread, after the call that asked returns. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
