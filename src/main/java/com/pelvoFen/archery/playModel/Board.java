package com.pelvoFen.archery.playModel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * The target board: a vertical strip 120 pixels tall from its position down, in five belts on
 * each side of its middle.
 */
public class Board
{
	public static final float HEIGHT = 120.0f;
	private static final float BELT_HEIGHT = 12.0f;

	/** The live position: PlayView moves the board through it. */
	private PointF position;
	private Bitmap bitmap;

	public Board(PointF position, Bitmap bitmap)
	{
		this.position = position;
		this.bitmap = bitmap;
	}

	public PointF getPosition()
	{
		return position;
	}

	/**
	 * The belt hit at hitY: 5 in the middle of the strip, down to 1 at its ends.
	 */
	public int getBeltNo(float hitY)
	{
		float fromMiddle = Math.abs(hitY - (position.y + HEIGHT / 2));
		return Math.max(1, 5 - (int) (fromMiddle / BELT_HEIGHT));
	}

	public void draw(Canvas canvas)
	{
		canvas.drawBitmap(bitmap, position.x, position.y, null);
	}
}
