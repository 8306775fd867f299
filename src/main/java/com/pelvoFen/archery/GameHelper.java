package com.pelvoFen.archery;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesClient;

/**
 * Signs the player in to Google Play games services for one activity and tells the activity,
 * its listener, whether the sign-in succeeded.
 */
public class GameHelper implements GamesClient.ConnectionCallbacks {

    /** Request code of the sign-in screen, the activities' RC_RESOLVE. */
    private static final int RC_RESOLVE = 5000;

    public interface GameHelperListener {
        void onSignInSucceeded();

        void onSignInFailed();
    }

    private GameHelperListener listener;
    private GamesClient gamesClient;

    public GameHelper(Activity activity) {
        // the stand-in games client signs in without a screen of its own, so nothing is started
        // from the activity
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
        gamesClient = new GamesClient(this);
    }

    public boolean isSignedIn() {
        return gamesClient.isConnected();
    }

    public GamesClient getGamesClient() {
        return gamesClient;
    }

    /** Connects; the listener hears how it went. */
    public void beginUserInitiatedSignIn() {
        gamesClient.connect();
    }

    /** Closes the connection; the activity calls it when it is destroyed. */
    public void disconnect() {
        gamesClient.disconnect();
    }

    /** Takes the sign-in screen's result: OK connects again, anything else fails the sign-in. */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode != RC_RESOLVE)
            return;
        if (responseCode == Activity.RESULT_OK)
            gamesClient.connect();
        else
            listener.onSignInFailed();
    }

    @Override
    public void onConnected() {
        listener.onSignInSucceeded();
    }
}
