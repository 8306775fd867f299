package com.pelvoFen.archery.playModel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * The bow. A touch behind it turns it to aim and stretches it; the further the pull, the larger
 * the force, up to MAX_FORCE.
 */
public class Bow
{
	public static final float MAX_FORCE = 25.0f;
	// pixels of pull for one unit of force
	private static final float PULL_PER_FORCE = 4.0f;

	private PointF position;
	private Bitmap bitmap;
	// radians on screen axes, pointing from the touch to the bow
	private float angle = 0;
	private float force = 0;

	public Bow(PointF position, Bitmap bitmap)
	{
		this.position = position;
		this.bitmap = bitmap;
	}

	public PointF getPosition()
	{
		return position;
	}

	public float getAngle()
	{
		return angle;
	}

	public float getForce()
	{
		return force;
	}

	public void rotateAndStretch(float x, float y)
	{
		float dx = position.x - x;
		float dy = position.y - y;
		angle = (float) Math.atan2(dy, dx);
		force = Math.min((float) Math.hypot(dx, dy) / PULL_PER_FORCE, MAX_FORCE);
	}

	public void resetForNewShoot()
	{
		angle = 0;
		force = 0;
	}

	public void draw(Canvas canvas)
	{
		// turn the bow around its middle, then put the middle at its position
		Matrix matrix = new Matrix();
		matrix.setTranslate(-bitmap.getWidth() / 2.0f, -bitmap.getHeight() / 2.0f);
		matrix.postRotate((float) Math.toDegrees(angle));
		matrix.postTranslate(position.x, position.y);
		canvas.drawBitmap(bitmap, matrix, null);
	}
}
