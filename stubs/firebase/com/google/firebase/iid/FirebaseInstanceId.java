/*
 * Token changes on every process start, unlike Firebase, which stores it.
 */
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase Instance ID, a Google cloud service this machine cannot reach. Each install
 * (each process) gets its own random token, and every call gives back that same token.
 */
public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
