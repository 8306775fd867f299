/*
 * Main menu screen: it loads a banner ad, starts the game or the instructions screen, and opens
 * the high-score leaderboard through GameHelper. If the player is not signed in, the leaderboard
 * button sets toShowScoreBoard and starts sign-in, and onSignInSucceeded opens the board when that
 * flag is set. Back opens a dialog with more games, quit and cancel instead of closing at once.
 */
package com.pelvoFen.archery.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvoFen.archery.GameHelper;
import com.pelvoFen.archery.R;

public class ArcheryStartActivity extends Activity
					implements GameHelper.GameHelperListener {

    final int RC_RESOLVE = 5000;

    // Request code used to show scoreboard.
    final int RC_UNUSED = 5001;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // This must come before setContentView, or the platform rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
        			WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Volume keys on this screen control the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.start_screen);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        
        // Start loading the ad in the background.
        adView.setAdListener(new AdListener() {
        	@Override
        	public void onAdLoaded() {
        	}
        });
        // The banner loads in the background. The listener's empty onAdLoaded adds no extra
        // behavior.
        adView.loadAd(adRequest);

        // connect with the Google play game services
        mHelper = new GameHelper(this);
        // Registers this activity for sign-in callbacks, which drive the deferred leaderboard
        // request.
        mHelper.setup(this);
    }

    /** Invoked when play button is clicked */
    public void playGame(View view) {
        Intent intent = new Intent(this, ArcheryPlayActivity.class);
        startActivity(intent);
        // The menu finishes as it hands over to the game, so it is not kept on the back stack.
        finish();
    }

    /** Invoked when show instruction button is clicked */
    public void showInstruction(View view) {
        Intent intent = new Intent(this, ArcheryInstructionActivity.class);
        startActivity(intent);
        // The instructions screen also replaces the menu instead of stacking on top of it.
        finish();
    }

    /** Invoked when show high scores button is clicked */
    public void showHighScore(View view) {
    	if (mHelper.isSignedIn())
    		startActivityForResult(
    			mHelper.getGamesClient().getLeaderboardIntent(
    			getString(R.string.leaderboard_high_scores)), RC_UNUSED);
    	else {
    		// Sets the flag first so the sign-in callback knows to open the leaderboard.
    		toShowScoreBoard = true;
	        mHelper.beginUserInitiatedSignIn();
    	}
    }

    // leaderboard code
    protected GameHelper mHelper;

    private boolean toShowScoreBoard = false;

    @Override
    protected void onStart() {
    	super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Passes every activity result to mHelper as well, whatever its request code.
        mHelper.onActivityResult(requestCode, responseCode, intent);
    }

	@Override
	public void onSignInSucceeded() {
		// Opens the board after sign-in only when the sign-in came from the high-score button.
		if (toShowScoreBoard)
			startActivityForResult(
				mHelper.getGamesClient().getLeaderboardIntent(
				getString(R.string.leaderboard_high_scores)), RC_UNUSED);
	}

	/**
	 * A failed sign-in needs no action here; the menu stays as it is.
	 */
	@Override
	public void onSignInFailed() {
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean backPressed = false;

        // From API level 5 on, super.onKeyDown routes Back to onBackPressed itself, so only older
        // platforms need this manual call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                // Take care of calling this method on earlier versions of
                // the platform where it doesn't exist.
                onBackPressed();
                backPressed = true;
            }
        }

        // Keys not handled above get the default Activity handling.
        if (!backPressed)
            backPressed = super.onKeyDown(keyCode, event);

        return backPressed;
    }

    @Override
    public void onBackPressed() {
    	// Back shows a dialog that cannot be dismissed by touching outside it; Cancel has no
    	// listener and only closes it.
    	new AlertDialog.Builder(this)
    		.setMessage(getString(R.string.alert_message))
		    .setCancelable(false)
		    .setNeutralButton(R.string.more_games,
		    		new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   	// on click of more games button
		               	Uri uri = Uri.parse("market://search?q=pub:Sample Studio");
		            	Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		            	startActivity(goToMarket);
		           }
		       })
		    .setPositiveButton(R.string.quit,
		    		new DialogInterface.OnClickListener() {
		           // Quit finishes only this menu activity.
		           public void onClick(DialogInterface dialog, int id) {
		        	   	// on click of quit button
		               finish();
		           }
		       })
		    .setNegativeButton(R.string.cancel,
		    		null)
		    .show();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Disconnects the game services helper when the activity is destroyed, pairing with setup
    	// in onCreate.
    	mHelper.disconnect();
    }

    @Override
    protected void onStop() {
    	super.onStop();
    }
}
