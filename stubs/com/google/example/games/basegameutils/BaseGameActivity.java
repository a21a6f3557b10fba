// Stand-in for the games sign-in helper activity: no sign-in service is reached here, and sign-in
// always succeeds.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

    private GoogleApiClient mHelperClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelperClient = new GoogleApiClient.Builder(this).build();
    }

    public GoogleApiClient getApiClient() {
        return mHelperClient;
    }

    /** Connects this activity's own client, then reports success (at once when already connected). */
    public void beginUserInitiatedSignIn() {
        mHelperClient.connect();
        // Runs at once; the library helper reports later and may call onSignInFailed instead.
        onSignInSucceeded();
    }

    public void signOut() {
        mHelperClient.disconnect();
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
