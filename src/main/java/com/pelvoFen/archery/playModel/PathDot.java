package com.pelvoFen.archery.playModel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * A single dot of the arrow's path, drawn either with the large or the
 * small dot bitmap.
 */
public class PathDot
{
	/**
	 * Holds its own copy of the coordinates, so later changes to the caller's point do not move
	 * the dot.
	 */
	private PointF position = new PointF();
	private Paint paint = new Paint();
	private boolean isBig = true;
	
	/**
	 * Creates a new PathDot at the given point. isBig selects whether the
	 * large or the small dot bitmap is drawn.
	 */
	public PathDot(PointF point, boolean isBig)
	{
		// set the position
		this.position.x = point.x;
		this.position.y = point.y;
		
		this.isBig = isBig;
		// Filtering smooths the bitmap when the dot sits between pixels.
		paint.setFilterBitmap(true);

	}
	
	public void draw(Canvas canvas)
	{
		// move the dot
		Matrix matrix = new Matrix();
		// offset by 4 so the dot is drawn around its position
		matrix.setTranslate(position.x-4, position.y-4);

		// The shared largeDot and smallDot bitmaps must be assigned before any dot is drawn.
		if (isBig)
			canvas.drawBitmap(largeDot, matrix, paint);
		else
			canvas.drawBitmap(smallDot, matrix, paint);
	}
	
	// the big and small dot
	public static Bitmap largeDot, smallDot;
	
}
