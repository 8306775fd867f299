/*
 * Robolectric tests of the score screen, checking the new and best scores, storing of a better
 * best, the interstitial, the submit flow and its messages, the leaderboard, both exits and the
 * quit dialog. The shared helpers come from the menu's test.
 */
package com.pelvoFen.archery.activity;

import static android.os.Looper.getMainLooper;
import static com.pelvoFen.archery.activity.ArcheryStartActivityTest.assertLeaderboardOpens;
import static com.pelvoFen.archery.activity.ArcheryStartActivityTest.assertQuitDialog;
import static com.pelvoFen.archery.activity.ArcheryStartActivityTest.assertStarted;
import static com.pelvoFen.archery.activity.ArcheryStartActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.pelvoFen.archery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ArcheryScoreActivityTest {

    private SharedPreferences scores;

    /**
     * commit writes synchronously, so the activity reads a best of 30 when it starts.
     */
    @Before
    public void storeABest() {
        Context context = RuntimeEnvironment.getApplication();
        scores = context.getSharedPreferences(context.getString(R.string.pref_name), Context.MODE_PRIVATE);
        scores.edit().putInt("bestScore", 30).commit();
    }

    /**
     * setup drives the screen to resumed; idling the main looper then delivers the answers posted
     * during start, such as ad loads.
     */
    private ActivityController<ArcheryScoreActivity> open(int score) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArcheryScoreActivity.class)
                .putExtra("com.pelvoFen.archery.SCORE", score);
        ActivityController<ArcheryScoreActivity> controller =
                Robolectric.buildActivity(ArcheryScoreActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static String text(ArcheryScoreActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheScoreAndTheBestStoresABetterOneAndShowsAnInterstitial() {
        // 50 beats the stored 30, yet the best field still shows 30 while the screen is open.
        ActivityController<ArcheryScoreActivity> controller = open(50);
        assertEquals("50", text(controller.get(), R.id.new_score_value));
        assertEquals("30", text(controller.get(), R.id.best_score_value));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The better score is only checked once the screen has been paused and stopped.
        controller.pause().stop();
        assertEquals(50, scores.getInt("bestScore", 0));
    }

    @Test
    public void aWorseScoreIsNotStored() {
        // 20 is below 30, so the stored best stays 30.
        open(20).pause().stop();
        assertEquals(30, scores.getInt("bestScore", 0));
    }

    @Test
    public void submitScoreSignsInShowsProgressThenTheResult() {
        ArcheryScoreActivity activity = open(50).get();
        // click idles the looper, so sign-in and the submission answer (status 0) arrive; the
        // progress dialog has been shown and dismissed and the success alert is up.
        click(activity, "Submit score");
        Dialog progress = ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof ProgressDialog).findFirst().get();
        assertFalse(progress.isShowing());
        assertEquals("Score submitted!\nPlease check scoreboard.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Calling onScoreSubmitted directly checks how each status maps to a message: 5 gives the
        // connection message, 1 the generic error.
        activity.onScoreSubmitted(5, null);
        assertEquals("Connection problem!\nScore saved locally.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        activity.onScoreSubmitted(1, null);
        assertEquals("Some error happend!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Status 2 goes through sign-in and submission again; after idling, no progress dialog is
        // left showing and success is reported once more.
        activity.onScoreSubmitted(2, null); // signs in again and submits again
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
        assertEquals("Score submitted!\nPlease check scoreboard.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void scoreBoardSignsInAndOpensTheLeaderboard() {
        assertLeaderboardOpens(open(50).get(), "Score board");
    }

    @Test
    public void playAgainAndMainMenuLeaveTheScreen() {
        ArcheryScoreActivity activity = open(50).get();
        // Play again finishes the screen, so a fresh one is opened before the Main menu button is
        // tried.
        click(activity, "Play again");
        assertStarted(activity, ArcheryPlayActivity.class);
        activity = open(50).get();
        click(activity, "Main menu");
        assertStarted(activity, ArcheryStartActivity.class);
    }

    @Test
    public void backAsksBeforeQuitting() {
        assertQuitDialog(open(50).get());
    }
}
