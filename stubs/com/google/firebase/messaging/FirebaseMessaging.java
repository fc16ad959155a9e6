package com.google.firebase.messaging;

/** Stand-in for Firebase's FirebaseMessaging: keeps the auto-init switch; no messages come from anywhere. */
public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    public boolean autoInitEnabled;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInitEnabled = enable;
    }
}
