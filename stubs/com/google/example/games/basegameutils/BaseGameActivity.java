package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for BaseGameActivity of Google's Play Games sample library (BaseGameUtils), which no
 * registry here serves: it tries to sign in when the activity starts and when the player asks,
 * and reports the outcome through onSignInSucceeded or onSignInFailed.
 */
public abstract class BaseGameActivity extends Activity {
    private final GoogleApiClient apiClient = new GoogleApiClient();

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    @Override
    protected void onStart() {
        super.onStart();
        signIn();
    }

    public void beginUserInitiatedSignIn() {
        signIn();
    }

    public void signOut() {
        apiClient.disconnect();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Reports the outcome at once here; the real class reports it later, once its asynchronous
     * connection completes.
     */
    private void signIn() {
        if (apiClient.connect())
            onSignInSucceeded();
        else
            onSignInFailed();
    }
}
