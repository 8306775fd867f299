package com.pelvoFen.archery.playModel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.pelvoFen.archery.playManager.PlayView;

/**
 * The arrow, placed by its tip. Status 1: on the bow; 2: flying under gravity; 3: stuck in the
 * board or the ground, until it goes back to the bow after a short stay.
 */
public class Arrow
{
	// frames an arrow stays stuck before it goes back to the bow
	private static final int STAY_FRAMES = 30;
	// how far the tip stands out of the unstretched bow
	private static final float TIP_OUT = 30.0f;

	public Bow bow;

	private PointF position;
	private PointF prePosition = new PointF();
	private Bitmap bitmap;
	// radians on screen axes
	private float angle = 0;
	private float preAngle = 0;
	private float speedX = 0, speedY = 0;
	private int status = 1;
	private int stayFrames = 0;

	public Arrow(PointF position, Bitmap bitmap)
	{
		this.position = position;
		this.bitmap = bitmap;
	}

	/** Puts the arrow on the bow, along its aim, drawn back as far as it is stretched. */
	public void positionAccordingBow()
	{
		angle = bow.getAngle();
		float out = TIP_OUT - bow.getForce();
		position.x = bow.getPosition().x + out * (float) Math.cos(angle);
		position.y = bow.getPosition().y + out * (float) Math.sin(angle);
	}

	public void calculateAndSetSpeed(float force)
	{
		speedX = force * (float) Math.cos(angle);
		speedY = force * (float) Math.sin(angle);
	}

	public void update()
	{
		if (status == 2) {
			prePosition.set(position);
			preAngle = angle;
			speedY += PlayView.GRAVITY;
			position.offset(speedX, speedY);
			angle = (float) Math.atan2(speedY, speedX);
		} else if (status == 3 && ++stayFrames > STAY_FRAMES) {
			stayFrames = 0;
			status = 1;
			positionAccordingBow();
		}
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	/** The live position: PlayView moves the arrow through it. */
	public PointF getPosition()
	{
		return position;
	}

	public PointF getPrePosition()
	{
		return prePosition;
	}

	public float getPreAngle()
	{
		return preAngle;
	}

	public void setAngle(float angle)
	{
		this.angle = angle;
	}

	public void draw(Canvas canvas)
	{
		// the tip is the bitmap's right middle: turn around it, then put it at the position
		Matrix matrix = new Matrix();
		matrix.setTranslate(-bitmap.getWidth(), -bitmap.getHeight() / 2.0f);
		matrix.postRotate((float) Math.toDegrees(angle));
		matrix.postTranslate(position.x, position.y);
		canvas.drawBitmap(bitmap, matrix, null);
	}
}
