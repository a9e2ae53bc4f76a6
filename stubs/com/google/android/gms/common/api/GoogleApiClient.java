package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' GoogleApiClient, which no registry here serves: the
 * connection that BaseGameActivity signs in with. There is no Google account on this machine, so
 * connect succeeds only once a test's own call has put an account on the device.
 */
public class GoogleApiClient {
    /** Whether the device holds a Google account that signs in; none unless a test says so. */
    public static boolean deviceAccount = false;

    private boolean connected = false;

    public boolean connect() {
        // Connects at once from a flag here; the real connect is asynchronous and returns nothing.
        connected = deviceAccount;
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
