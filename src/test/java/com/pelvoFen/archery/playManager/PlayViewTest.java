/*
 * Drives a play screen's PlayView by hand, feeding touch events and calling update and render
 * directly instead of running the game thread. Touches are given in the view's 800 by 480 virtual
 * space and mapped to screen pixels through scale and a side margin. It checks a round's scoring,
 * its end on the score screen and the drawn scene.
 */
package com.pelvoFen.archery.playManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.pelvoFen.archery.activity.ArcheryPlayActivity;
import com.pelvoFen.archery.activity.ArcheryScoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayViewTest {

    private Activity activity;
    private PlayView view;
    /**
     * Scale 1 and margin 0 map touches one to one until a test sets a screen size.
     */
    private float scale = 1, margin = 0;

    @Before
    public void play() {
        activity = Robolectric.buildActivity(ArcheryPlayActivity.class).setup().get();
        view = (PlayView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Touches the virtual point (x, y) on the screen. */
    private void touch(int action, float x, float y) {
        // Only x takes the margin: a wide screen leaves bars on the left and right, not above and
        // below.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, (x + margin) * scale, y * scale, 0));
    }

    /** Drags from the bow to (x, y), releases and lets the arrow fly, stick and come back. */
    private void shoot(float x, float y) {
        // The drag starts at the bow; 100 updates give the arrow time to fly, stick for its
        // 30-frame stay and come back.
        touch(MotionEvent.ACTION_DOWN, 129, 314);
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        for (int frame = 0; frame < 100; frame++)
            view.update();
    }

    @Test
    public void aRoundScoresHitsAndEndsOnTheScoreScreen() {
        view.surfaceChanged(view.getHolder(), 0, 1280, 720); // wider than 5:3
        scale = 1.5f;
        // 1280 by 720 is wider than 800:480, so height sets the scale, 720 / 480 = 1.5, and the
        // margin is (853.3 - 800) / 2, about 26.7.
        margin = (1280 / scale - 800) / 2;
        shoot(30, 400); // high over the board and off the right edge
        shoot(30, 366); // full pull into the board's middle: 50 and one more arrow
        int shots = 2;
        // Shoots until the score screen is started, with 30 shots as a cap so a round that never
        // ends still stops.
        while (shadowOf(activity).peekNextStartedActivity() == null && shots < 30) {
            // a tap with no stretch does not shoot
            touch(MotionEvent.ACTION_DOWN, 200, 300);
            touch(MotionEvent.ACTION_UP, 200, 300);
            shoot(125, 316); // a short pull into the ground
            shots++;
        }
        Intent score = shadowOf(activity).getNextStartedActivity();
        // The round ends on the 21st shot; if the taps in between used arrows, it would end
        // sooner.
        assertEquals(21, shots);
        assertEquals(ArcheryScoreActivity.class.getName(), score.getComponent().getClassName());
        // Only the middle hit scored, so the total is 50.
        assertEquals(50, score.getIntExtra("com.pelvoFen.archery.SCORE", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rendersTheSceneAndTheArrowsTrail() {
        touch(MotionEvent.ACTION_DOWN, 30, 366);
        touch(MotionEvent.ACTION_UP, 30, 366);
        for (int frame = 0; frame < 8; frame++)
            view.update();
        // render draws at scale 1 on an 800 by 480 bitmap, so pixels can be sampled in virtual
        // coordinates.
        Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        view.render(new Canvas(bitmap));

        assertEquals(Color.rgb(0x4A, 0x90, 0xC2), bitmap.getPixel(700, 450)); // background
        assertEquals(Color.rgb(0xD3, 0x2F, 0x2F), bitmap.getPixel(408, 210)); // board
        assertEquals(Color.rgb(0x8B, 0x45, 0x13), bitmap.getPixel(130, 280)); // bow
        // Any white pixel between the bow and the board counts as part of the arrow's trail after
        // 8 frames of flight.
        int dots = 0;
        for (int x = 150; x < 400; x++)
            for (int y = 100; y < 400; y++)
                if (bitmap.getPixel(x, y) == Color.WHITE)
                    dots++;
        assertTrue(dots > 0);
    }
}
