package com.pelvoFen.archery.playModel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * The scene behind everything, drawn from its top left corner.
 */
public class Background
{
	private PointF position;
	private Bitmap bitmap;

	public Background(PointF position, Bitmap bitmap)
	{
		this.position = position;
		this.bitmap = bitmap;
	}

	public void draw(Canvas canvas)
	{
		canvas.drawBitmap(bitmap, position.x, position.y, null);
	}
}
