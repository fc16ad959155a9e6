package com.crashlytics.android;

/** Stand-in for Crashlytics' kit: crash reports stay on the device (the platform's own handling). */
public class Crashlytics {
}
