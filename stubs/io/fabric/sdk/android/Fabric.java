package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/** Stand-in for Fabric's start-up: keeps the kits it is given; nothing is sent anywhere. */
public class Fabric {
    public static List<Object> kits;

    public static void with(Context context, Object... kits) {
        Fabric.kits = Arrays.asList(kits);
    }
}
