/*
 * Robolectric tests of the main menu, started from the manifest's launcher intent, covering full
 * screen, the banner, each button, Back on the other screens and the quit dialog. Its static
 * helpers (click, assertStarted, assertLeaderboardOpens, assertQuitDialog) are also used by the
 * score screen's test, so changing them changes both.
 */
package com.pelvoFen.archery.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.pelvoFen.archery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArcheryStartActivityTest {

    private Activity menu;

    /** Starts the app as a launcher does: the manifest's MAIN/LAUNCHER activity. */
    @Before
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher class is read from the launch intent rather than named, so the test fails
        // if the manifest points somewhere else; asSubclass throws if that class is not an
        // Activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        menu = Robolectric.buildActivity(launcher, intent).setup().get();
        // Idling delivers the banner's load, which is posted to the main looper after loadAd
        // returns.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * findViewsWithText matches by case-insensitive containment and the first match in tree order
     * is clicked, so the wanted view must come before any other whose text contains the given
     * text; no match throws.
     */
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Idling after the click lets posted work, such as sign-in answers, finish before the
        // caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    static void assertStarted(Activity from, Class<?> expected) {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the next
        // one; the screen must also be finishing.
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    /** Opens the leaderboard through the screen's button, signing in first. */
    static void assertLeaderboardOpens(Activity from, String button) {
        click(from, button);
        ShadowActivity.IntentForResult board = shadowOf(from).getNextStartedActivityForResult();
        // 5001 is the leaderboard request, and the leaderboard id comes from the
        // leaderboard_high_scores resource.
        assertEquals(5001, board.requestCode);
        assertEquals(from.getString(R.string.leaderboard_high_scores),
                board.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }

    /** Back asks with More games, Quit and Cancel. */
    static void assertQuitDialog(Activity activity) {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.alert_message), shadowOf(dialog).getMessage());
        // Neutral must open a VIEW intent with a market scheme; it is tried first, since Positive,
        // tried last, finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());
        // Negative closes the dialog without finishing the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launcherOpensTheMenuFullScreenWithABanner() {
        assertTrue(menu instanceof ArcheryStartActivity);
        // The full-screen bit must be set in the window flags; masking it gives nonzero.
        assertNotEquals(0, menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.VISIBLE, ((AdView) menu.findViewById(R.id.adView)).getVisibility());
    }

    @Test
    public void playOpensThePlayScreen() {
        click(menu, "Play");
        assertStarted(menu, ArcheryPlayActivity.class);
    }

    @Test
    public void instructionsOpenHowToPlay() {
        click(menu, "Instructions");
        // The intent is taken here so it can start the instruction screen exactly as the menu
        // asked.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertTrue(menu.isFinishing());
        Activity instructions = Robolectric.buildActivity(ArcheryInstructionActivity.class, intent).setup().get();
        // The content view's first child is the instruction text, which must equal the how_to_play
        // resource.
        TextView text = (TextView) ((ViewGroup) instructions.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(instructions.getString(R.string.how_to_play), text.getText().toString());
    }

    @Test
    public void backOnPlayAndInstructionScreensStartsTheMenuAgain() {
        // Each screen is built without an intent; Back must start the menu and finish itself.
        for (Class<? extends Activity> screen : List.of(ArcheryPlayActivity.class, ArcheryInstructionActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.onBackPressed();
            assertStarted(activity, ArcheryStartActivity.class);
        }
    }

    @Test
    public void highScoresSignsInAndOpensTheLeaderboard() {
        ArcheryStartActivity start = (ArcheryStartActivity) menu;
        // 5000 is the helper's RC_RESOLVE; an OK result makes it connect again, and idling
        // delivers onConnected, so the player is signed in.
        shadowOf(menu).callOnActivityResult(5000, Activity.RESULT_OK, null); // a sign-in screen's answer
        shadowOf(getMainLooper()).idle();
        assertTrue(start.mHelper.isSignedIn());
        assertLeaderboardOpens(menu, "High scores");
    }

    @Test
    public void backAsksBeforeQuitting() {
        assertQuitDialog(menu);
    }
}
