/*
 * Floats a line of white text upward one pixel per frame while fading it, then flags it complete.
 */
package com.pelvoFen.archery.playModel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * The points of a hit, rising from the board and fading until complete.
 */
public class ScorePlusText
{
	public boolean complete = false;

	private PointF position;
	private String text;
	private Paint paint = new Paint();

	public ScorePlusText(PointF position, String text)
	{
		this.position = position;
		this.text = text;
		paint.setColor(Color.WHITE);
		paint.setTextSize(32);
		paint.setAntiAlias(true);
	}

	public void update()
	{
		position.y -= 1;
		// Alpha starts at 255 from white, so it is 7 after 31 updates and the 32nd sets complete
		// instead of drawing at zero.
		int alpha = paint.getAlpha() - 8;
		if (alpha <= 0)
			complete = true;
		else
			paint.setAlpha(alpha);
	}

	public void draw(Canvas canvas)
	{
		canvas.drawText(text, position.x, position.y, paint);
	}
}
