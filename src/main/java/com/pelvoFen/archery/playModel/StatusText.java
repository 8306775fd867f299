/*
 * Formats the arrows left and the score through the status string resource and draws that line at
 * a fixed spot.
 */
package com.pelvoFen.archery.playModel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.pelvoFen.archery.R;

/**
 * The arrows left and the score, at the top left of the scene.
 */
public class StatusText
{
	private Context context;
	private String text = "";
	private Paint paint = new Paint();

	public StatusText(Context context)
	{
		this.context = context;
		paint.setColor(Color.WHITE);
		paint.setTextSize(24);
		paint.setAntiAlias(true);
	}

	public void update(int arrowsNum, int score)
	{
		// Arrows go first, then score; the text stays empty until the first update, so nothing
		// shows before it.
		text = context.getString(R.string.status, arrowsNum, score);
	}

	public void draw(Canvas canvas)
	{
		canvas.drawText(text, 20, 40, paint);
	}
}
