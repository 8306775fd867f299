/*
 * Unit tests of the board's belts, the bow's force and angle, and the arrow's flight and return;
 * bitmaps are null because nothing is drawn.
 */
package com.pelvoFen.archery.playModel;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import com.pelvoFen.archery.playManager.PlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayModelTest {

    @Test
    public void beltsRiseToFiveInTheMiddleOfTheBoard() {
        Board board = new Board(new PointF(400, 150), null);
        // The middle is 150 + 60 = 210. 185 is 25 away: 25 / 12 = 2, so belt 3. 225 is 15 away:
        // belt 4. Both ends are 60 away, which gives 0, raised to 1.
        assertEquals(1, board.getBeltNo(150));
        assertEquals(3, board.getBeltNo(185));
        assertEquals(5, board.getBeltNo(210));
        assertEquals(4, board.getBeltNo(225));
        assertEquals(1, board.getBeltNo(270));
    }

    @Test
    public void theForceGrowsWithThePullUpToItsCap() {
        Bow bow = new Bow(new PointF(130, 314), null);
        // A pull of 40 px straight left: 40 / 4 = 10, at angle atan2(0, 40) = 0.
        bow.rotateAndStretch(90, 314);
        assertEquals(10, bow.getForce(), 0.001);
        assertEquals(0, bow.getAngle(), 0.001);
        // dx 630 and dy -630 give a pull of about 891, which is 222 force, capped at 25, at angle
        // -π/4.
        bow.rotateAndStretch(-500, 314 + 630);
        assertEquals(Bow.MAX_FORCE, bow.getForce(), 0.001);
        assertEquals(-Math.PI / 4, bow.getAngle(), 0.001);
    }

    @Test
    public void theArrowFallsUnderGravityAndComesBackFromWhereItStuck() {
        Bow bow = new Bow(new PointF(130, 314), null);
        Arrow arrow = new Arrow(new PointF(), null);
        arrow.bow = bow;
        // Force 0 leaves the tip 30 px out, at (160, 314).
        arrow.positionAccordingBow();
        arrow.setStatus(2);
        arrow.calculateAndSetSpeed(10);
        arrow.update();
        arrow.update();
        // from (160, 314): speed (10, 0.5), then (10, 1)
        assertEquals(new PointF(170, 314.5f), arrow.getPrePosition());
        assertEquals(new PointF(180, 315.5f), arrow.getPosition());
        assertEquals(Math.atan2(0.5, 10), arrow.getPreAngle(), 0.0001);

        arrow.setStatus(3);
        // stayFrames must exceed 30, so 30 updates keep status 3 and the 31st puts the arrow back
        // on the bow at (160, 314).
        for (int frame = 0; frame < 30; frame++)
            arrow.update();
        assertEquals(3, arrow.getStatus());
        arrow.update();
        assertEquals(1, arrow.getStatus());
        assertEquals(new PointF(160, 314), arrow.getPosition());
    }
}
