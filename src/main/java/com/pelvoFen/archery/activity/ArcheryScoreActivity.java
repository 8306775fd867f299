/*
 * Shows the score of the game just played next to the best score kept in SharedPreferences, and
 * loads a banner ad and an interstitial ad that shows itself once it has loaded. It also lets the
 * player submit the score to a leaderboard or open that leaderboard through GameHelper. If the
 * player is not signed in, a button sets a pending flag (toSubmitScore or toShowScoreBoard) and
 * starts sign-in. onSignInSucceeded then carries out that action, and both sign-in callbacks clear
 * the flags. A submission shows a progress dialog that onScoreSubmitted closes. onStop saves the
 * new score as the best one when it is higher.
 */
package com.pelvoFen.archery.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;
import com.pelvoFen.archery.GameHelper;
import com.pelvoFen.archery.R;

public class ArcheryScoreActivity extends Activity
			implements GameHelper.GameHelperListener, OnScoreSubmittedListener {

    final int RC_RESOLVE = 5000;

    // Request code used to show scoreboard.
    final int RC_UNUSED = 5001;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the platform throws, so this
        // order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
        			WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Makes the hardware volume keys adjust the music stream, which game sounds use, instead
        // of the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.score_screen);

        // get newScore variable from calling activity
    	newScore = getIntent().getExtras().getInt("com.pelvoFen.archery.SCORE");

    	TextView newScoreView = findViewById(R.id.new_score_value);
    	newScoreView.setText(String.valueOf(newScore));

    	// get best score from storage
        SharedPreferences score = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE);
        // Falls back to 0 when nothing is stored yet, so on the first run any positive score
        // counts as an improvement in onStop.
        bestScore = score.getInt("bestScore", 0);

    	TextView bestScoreView = findViewById(R.id.best_score_value);
    	bestScoreView.setText(String.valueOf(bestScore));

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.setAdListener(new AdListener() {
        	@Override
        	public void onAdLoaded() {
        	}
        });
        adView.loadAd(adRequest);

        // Initialize an AdMob interstitial ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        // The listener is attached before the first loadAd at the end of onCreate, so the first
        // load already reaches these callbacks.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            // Showing the ad from onAdLoaded means it appears over the score screen as soon as
            // loading finishes, whenever that is.
            @Override
            public void onAdLoaded() {
                // display the ad when completely loaded
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int error) {
            	// request a new ad if no ad was available
            	if (error == AdRequest.ERROR_CODE_NO_FILL) {
            		// Only a no-fill error triggers another request; any other error code leaves
            		// the interstitial unloaded for this screen.
            		requestNewInterstitial();
            	}
            }
        });
        requestNewInterstitial();

        // connect with Google Play game service
        mHelper = new GameHelper(this);
        // Registers this activity as the GameHelperListener, so sign-in results arrive at
        // onSignInSucceeded and onSignInFailed below.
        mHelper.setup(this);
    }

    /** Invoked when interstitial ad is to be loaded */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /** Invoked when play again button is clicked */
    public void playAgainGame(View view) {
        Intent intent = new Intent(this, ArcheryPlayActivity.class);
        startActivity(intent);
        // finish() keeps the score screen off the back stack once a new game starts.
        finish();
    }

    /** Invoked when score submit button is clicked */
    public void submitScore(View view) {
    	if (mHelper.isSignedIn()) {
    		submitScoreWithListener();
    	} else {
    		// The flag must be set before sign-in starts, because onSignInSucceeded reads it to
    		// decide what to do afterwards.
    		toSubmitScore = true;
    	    mHelper.beginUserInitiatedSignIn();
    	}
    }

    /** Invoked when show score board button is clicked */
    public void showScoreBoard(View view) {
    	if (mHelper.isSignedIn()) {
			// The leaderboard is opened for a result, so its return also passes through
			// onActivityResult to mHelper.
			startActivityForResult(
				mHelper.getGamesClient().getLeaderboardIntent(
				getString(R.string.leaderboard_high_scores)), RC_UNUSED);
    	} else {
    		toShowScoreBoard = true;
	        mHelper.beginUserInitiatedSignIn();
    	}
    }

    private void submitScoreWithListener() {
        // The result arrives later in onScoreSubmitted, because this activity is passed as the
        // listener. The progress dialog stored in progress stays up until that callback cancels
        // it.
        mHelper.getGamesClient().submitScoreImmediate(this, getString(R.string.leaderboard_high_scores), newScore);
        progress = ProgressDialog.show(
        				this, getString(R.string.submitting_score),
        				getString(R.string.please_wait), false);
    }

    @Override
    public void onScoreSubmitted(int statusCode, SubmitScoreResult scoreResult) {
    	// A status code with no case below leaves msg empty, so the result dialog then opens with
    	// no text.
    	String msg = "";
    	switch (statusCode) {
	    	case GamesClient.STATUS_OK : msg = "Score submitted!\nPlease check scoreboard.";
	    			 break;
	    	case 5 : msg = "Connection problem!\nScore saved locally.";
			 		 break;
	    	case 1 :
	    	case 7 : msg = "Some error happend!";
	    			 break;
	    	// Status 2 closes the progress dialog and starts sign-in again; onSignInSucceeded then
	    	// submits the score again.
	    	case 2 : progress.cancel();
	    			 toSubmitScore = true;
	    			 mHelper.beginUserInitiatedSignIn();
	    			 return;
    	}
    	// The progress dialog is closed before the result dialog opens, so the two never show
    	// together.
    	progress.cancel();
		// setCancelable(false) means the dialog can only be closed with its Ok button.
		new AlertDialog.Builder(this)
			.setMessage(msg)
		    .setCancelable(false)
		    .setNegativeButton("Ok", null)
		    .show();
    }

    // leaderboard code
    protected GameHelper mHelper;

    /**
     * Pending-action flags, set when a button needs sign-in first and read once sign-in finishes.
     */
    private boolean toShowScoreBoard = false;
    private boolean toSubmitScore = false;
    /**
     * Set by submitScoreWithListener. onScoreSubmitted cancels it on every path, so a submission
     * must have been started before that callback runs.
     */
    private ProgressDialog progress;

    @Override
    protected void onStart() {
    	super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Every result, whatever its request code, is also handed to mHelper.
        mHelper.onActivityResult(requestCode, responseCode, intent);
    }

    @Override
	public void onSignInFailed() {
		// Clearing both flags keeps a later sign-in from running an action that was requested
		// before this one failed.
		toShowScoreBoard = false;
		toSubmitScore = false;
	}

	@Override
	public void onSignInSucceeded() {
		// Submitting wins over showing the leaderboard, and a score of 0 is never submitted. For
		// example, if newScore is 0 and toSubmitScore is set, neither branch runs when
		// toShowScoreBoard is false, and the flags are cleared below.
		if (toSubmitScore && newScore > 0)
			submitScoreWithListener();
		else if (toShowScoreBoard) {
			toShowScoreBoard = false;
			startActivityForResult(
				mHelper.getGamesClient().getLeaderboardIntent(
				getString(R.string.leaderboard_high_scores)), RC_UNUSED);
		}
		// Both flags are reset on every success, so each button press leads to at most one action
		// after sign-in.
		toShowScoreBoard = false;
		toSubmitScore = false;
	}
    
    //--------------------------------------------------------------------------------------------

    public void showMainMenu(View view) {
        Intent intent = new Intent(this, ArcheryStartActivity.class);
        startActivity(intent);
        // Closes the score screen so the menu does not return to it.
        finish();
    }

    private int newScore;

    private int bestScore;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records whether the key was handled here, so the event goes to the default handling only
        // when it was not.
        boolean backPressed = false;

        // On API level 5 and later, the platform itself calls onBackPressed from super.onKeyDown,
        // so this branch runs only on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                // Take care of calling this method on earlier versions of
                // the platform where it doesn't exist.
                onBackPressed();
                backPressed = true;
            }
        }

        if (!backPressed)
            backPressed = super.onKeyDown(keyCode, event);

        return backPressed;
    }

    @Override
    public void onBackPressed() {
    	// Back never leaves the screen directly: the dialog offers more games, quit, or cancel.
    	// Cancel has a null listener and only closes the dialog.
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
		           // Quit finishes only this activity.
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
    	// Ends the GameHelper connection together with the activity, matching the setup call in
    	// onCreate.
    	mHelper.disconnect();
    }

    @Override
    protected void onStop() {
    	super.onStop();

    	// store best score if it was improved
		if (newScore > bestScore) {
			// bestScore is the value read in onCreate. For example, with a stored 120 and newScore
			// 150, 150 is written; with newScore 90, nothing changes.
			SharedPreferences score = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE);
			SharedPreferences.Editor editor = score.edit();
			editor.putInt("bestScore", newScore);
			// commit() writes synchronously, so the new best is stored before onStop returns.
			editor.commit();
		}
    }

    /**
     * Admob interstitial ad shown on the score screen once loaded.
     */
    private InterstitialAd mInterstitialAd;
}
