/*
 * Runs the archery game on a SurfaceView, in a fixed 800 by 480 virtual space that is scaled to
 * fit the real surface. update advances the arrow, checks board and ground hits, scores and
 * reloads, and render draws the scene with the same transform. onTouchEvent aims the bow while the
 * arrow status is 1 and releases it on lift, setting status 2. The game loop reads that state, so
 * the release is set up under the holder's lock. Each shot adds a new trajectory list to dotsList,
 * and gameOver stops the loop and passes the score to the hosting activity.
 */
package com.pelvoFen.archery.playManager;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelvoFen.archery.R;
import com.pelvoFen.archery.activity.ArcheryPlayActivity;
import com.pelvoFen.archery.playModel.Arrow;
import com.pelvoFen.archery.playModel.Background;
import com.pelvoFen.archery.playModel.Board;
import com.pelvoFen.archery.playModel.Bow;
import com.pelvoFen.archery.playModel.PathDot;
import com.pelvoFen.archery.playModel.ScorePlusText;
import com.pelvoFen.archery.playModel.StatusText;

import java.util.ArrayList;

public class PlayView extends SurfaceView implements SurfaceHolder.Callback {

	// constants
	private static final int VIRTUAL_WIDTH = 800;
	private static final int VIRTUAL_HEIGHT = 480;
	/**
	 * 800 / 480 gives about 1.667, the ratio surfaceChanged compares the real surface against.
	 */
	private static final float ASPECT_RATIO = VIRTUAL_WIDTH / (float) VIRTUAL_HEIGHT;
	
	public static final float GRAVITY = 0.5f; // pixels/dt/dt
	
	// local variables
	private Context context;
	/**
	 * A fresh thread is created in surfaceCreated whenever the current one is not alive.
	 */
	private PlayThread thread;
	
	// game state variables
	private float canvasScale = 1.0f;
	/**
	 * canvasY is never changed from 0, so extra vertical space on narrow surfaces stays below the
	 * scene.
	 */
	private float canvasX = 0, canvasY = 0;
	private Background background;
	private Bow bow;
	private Arrow arrow;
	private Board board;
	/**
	 * Set on a board hit; the next update with the arrow back on the bow moves the board and
	 * clears this flag.
	 */
	private boolean boardShooted = false;
	/**
	 * Arrows left; a hit worth 50 adds one back.
	 */
	private int arrowsNum = 20;
	private int score = 0;
	private boolean isGameOver = false;
	/**
	 * A list of lists: each shot gets its own inner list of PathDot, and the last one belongs to
	 * the current flight.
	 */
	private ArrayList dotsList = new ArrayList();
	private StatusText statusText;
	private ScorePlusText scorePlusText;
	/**
	 * Alternates on each dot added, so trajectory dots switch between small and large.
	 */
	private boolean isDotBig = false;

	// sound variables
	private SoundPool soundPool;
	private int arrowShootSoundID;
	private int targetHitSoundID;
	
	// initialize
	private void init(Context context) {
		this.context = context;
		
		getHolder().addCallback(this);

		// create the game loop thread
		thread = new PlayThread(getHolder(), this);

		// loading the resources
		background = new Background(
				new PointF(0, 0),
				BitmapFactory.decodeResource(getResources(), R.drawable.play_background)
		);
		
		bow = new Bow(
				new PointF(130, 314),
				BitmapFactory.decodeResource(getResources(), R.drawable.bow)
		);

		arrow = new Arrow(
				new PointF(130, 314),
				BitmapFactory.decodeResource(getResources(), R.drawable.arrow)
		);
		// The arrow needs its bow before positionAccordingBow, which places it on the bow.
		arrow.bow = bow;
		arrow.positionAccordingBow();
		
		board = new Board(
				new PointF(400, 150),
				BitmapFactory.decodeResource(getResources(), R.drawable.target_board)
		);
		
		statusText = new StatusText(context);

		// static resources
		PathDot.smallDot = BitmapFactory.decodeResource(getResources(), R.drawable.small_dot);
		// Static images shared by every PathDot; they must be set before the first dot is drawn.
		PathDot.largeDot = BitmapFactory.decodeResource(getResources(), R.drawable.large_dot);

		// Up to 3 sounds can play at once on the music stream.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		arrowShootSoundID = soundPool.load(context, R.raw.arrow_shoot, 1);
		targetHitSoundID = soundPool.load(context, R.raw.target_hit, 1);
	}
	
	public PlayView(Context context) {
		super(context);
		init(context);
	}

	public PlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// at this point the surface is created and
		// we can safely start the game loop
		if (!thread.isAlive()) {
			// A finished Thread cannot be started again, so a new one is built for each new
			// surface. The thread from init is never started, so the first surface also replaces
			// it.
			thread = new PlayThread(holder, this);
			thread.setRunning(true);
			thread.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// calculating scale value for virtual coordinates
        float canvasAspect = width / (float) height;
		// Example: 1920x1080 has an aspect of 1.778, which is at least 1.667, so the scale is
		// 1080/480 = 2.25 and canvasX = (1920/2.25 - 800)/2 ≈ 26.7, centering the scene. At
		// 1024x768 the scale is 1.28 and the scene is 614.4 px tall, leaving the rest of the
		// surface empty.
		if (canvasAspect >= ASPECT_RATIO) {
			canvasScale = height / (float) VIRTUAL_HEIGHT;
			canvasX = ((width / canvasScale) - VIRTUAL_WIDTH) / 2.0f; 
		} else if (canvasAspect < ASPECT_RATIO) {
			canvasScale = width / (float) VIRTUAL_WIDTH;
			canvasX = 0;
		}
	}

	/**
	 * Update the game.
	 */
	public void update() {
		// After gameOver, update returns immediately and nothing changes.
		if (isGameOver)
			return;
		
		arrow.update();
		
		// arrow is released from the bow
		if (arrow.getStatus() == 2) {
			PointF preArrowPos = arrow.getPrePosition();
			PointF postArrowPos = arrow.getPosition();
			PointF boardPos = board.getPosition();
			float arrowAngle = arrow.getPreAngle();
			
			// The board edge counts as crossed when the board's x lies between the arrow's
			// previous and current x, so fast arrows cannot skip past it between frames.
			if (preArrowPos.x < boardPos.x &&
					postArrowPos.x > boardPos.x) {
				// treat the arrow path between two frames as a straight line
				float hitYOnBoard = preArrowPos.y + (float) Math.tan(arrowAngle) * (board.getPosition().x - preArrowPos.x);
				// Example: previous point (380, 200), angle 0.1 rad, board x 400 gives hitY = 200
				// + tan(0.1)·20 ≈ 202.0. That counts as a hit only within the board's y range.
				if (hitYOnBoard < boardPos.y || hitYOnBoard > boardPos.y + Board.HEIGHT) {
					//missed
				}else {					
					// Status 3 stops the arrow, which is then placed 12 units past the hit point
					// along its flight angle.
					arrow.setStatus(3);
					postArrowPos.y = hitYOnBoard + 12.0f * (float) Math.sin(arrowAngle);
					postArrowPos.x = boardPos.x + 12.0f * (float) Math.cos(arrowAngle);
					arrow.setAngle(arrowAngle);
					boardShooted = true;
					int beltNo = board.getBeltNo(hitYOnBoard);
					// Each belt is worth 10 points, so only belt 5 reaches 50 and earns the extra
					// arrow.
					int scorePlusValue = beltNo * 10;
					score += scorePlusValue;
					scorePlusText = new ScorePlusText(new PointF(boardPos.x, boardPos.y), "+" + scorePlusValue);
					// bonus arrow case
					if (scorePlusValue == 50)
						arrowsNum++;
					//sound effect
					soundPool.play(targetHitSoundID, 1, 1, 0, 0, 1.5f);
				}
			}			
			
			// Dots are added only while the arrow still flies, never on the frame it hits.
			if (arrow.getStatus() == 2) {
				PathDot p = new PathDot(arrow.getPosition(), isDotBig);
				isDotBig = !isDotBig;				
				((ArrayList)dotsList.get(dotsList.size()-1)).add(p);				
			}
			
			// y 423 acts as the ground and x 900 lies past the right edge of the 800-wide view.
			// Landing left of 900 sticks the arrow in the ground; leaving to the right reloads it.
			if (postArrowPos.x < 900 && postArrowPos.y > 423) {
				arrow.setStatus(3);
			} else if (postArrowPos.x > 900 || postArrowPos.y > 423) {
				// The arrow reloads only while arrows remain; otherwise the game ends at once.
				if (arrowsNum > 0) {
					arrow.setStatus(1);
					arrow.positionAccordingBow();
				} else {
					gameOver();
				}
			}
		} else if (boardShooted && arrow.getStatus() == 1) {
			boardShooted = false;
			// The new board position has x in [400, 765) and y in [20, 300).
			board.getPosition().x = 400 + (float) Math.random() * 365;
			board.getPosition().y = 20 + (float) Math.random() * 280;
		} else if (arrowsNum == 0 && arrow.getStatus() == 3) {
			gameOver();
		}
		
		statusText.update(arrowsNum, score);
		
		if (scorePlusText != null && !scorePlusText.complete)
			scorePlusText.update();
	    // One old trajectory is dropped per update while an arrow waits on the bow, so at most the
	    // last flight stays visible.
	    if(arrow.getStatus() == 1 && dotsList.size() >=2 )
	    {	    		    	
	    	dotsList.remove(0);
	    	
	    }
		
	}

	private void gameOver() {
		// Stops the loop and hands the score to the host. The context must be an
		// ArcheryPlayActivity, or the cast throws.
		isGameOver = true;
		thread.setRunning(false);
		((ArcheryPlayActivity) context).showScore(score);
	}
	
	/**
	 * Render the state of the game to the canvas.
	 */
	protected void render(Canvas canvas) {
		// The holder can return a null canvas, for example when the surface is gone, so drawing is
		// skipped then.
		if (canvas == null)
			return;

		canvas.scale(canvasScale, canvasScale);
		// The translation comes after scaling, so canvasX is in virtual units; onTouchEvent
		// reverses the same transform.
		canvas.translate(canvasX, canvasY);
		Rect r = new Rect(0, 0, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
		// Clipping hides anything drawn outside the 800x480 area, for example in the side margins
		// on wide screens.
		canvas.clipRect(r);
		
		// Draw order sets layering: background first, then board, bow, dots and arrow, with the
		// texts on top.
		background.draw(canvas);
		
		// draw your stuff from here
		board.draw(canvas);
		
		bow.draw(canvas);

		for (int i = 0; i < dotsList.size(); ++i) {
			ArrayList l = (ArrayList) dotsList.get(i);
			for (int j = 0; j < l.size(); ++j) {
				PathDot pd = (PathDot) l.get(j);
				pd.draw(canvas);
			}
		}
		
		arrow.draw(canvas);
		
		statusText.draw(canvas);
		
		if (scorePlusText != null && !scorePlusText.complete)
			scorePlusText.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// convert the screen coordinates to virtual ones
		float mouseX = event.getX() / canvasScale - canvasX;
		// This reverses the render transform. At scale 2.25 and canvasX 26.7, a touch at x 500
		// maps to 500/2.25 - 26.7 ≈ 195.6.
		float mouseY = event.getY() / canvasScale - canvasY;
		
		int eventAction = event.getAction();
		// Touches matter only while the arrow sits on the bow; they are ignored during flight and
		// after a stop.
		if (arrow.getStatus() == 1) {
			// Aiming needs a touch left of the bow, so the player pulls back behind it.
			if (mouseX < bow.getPosition().x &&
					(eventAction == MotionEvent.ACTION_DOWN || eventAction == MotionEvent.ACTION_MOVE)) {
				bow.rotateAndStretch(mouseX, mouseY);
				arrow.positionAccordingBow();
			} else if (
					(eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_OUTSIDE)
					&& bow.getForce() > 0) {
				// Release fires only if the bow was stretched; a tap with zero force does nothing.
				// The game thread updates under the holder's lock, so it sees the shot only once it is
				// set up.
				synchronized (getHolder()) {
					arrow.setStatus(2);
					arrow.calculateAndSetSpeed(bow.getForce());
					bow.resetForNewShoot();
					--arrowsNum;
					// make the big dot ready to render at new bow
					isDotBig = false;
					//adding new line in the trajectory list
					dotsList.add(new ArrayList());
					// play sound effect
					soundPool.play(arrowShootSoundID, 1, 1, 0, 0, 1.5f);
				}
			}
		}
		
		// Returning true for every event keeps the later move and up events of the gesture coming
		// to this view.
		return true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Keeps joining until the thread has really ended, even if interrupted, so nothing draws
		// on the surface after this method returns.
		boolean retry = true;
		thread.setRunning(false);
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
				// try again and again :)
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// the surface and its game loop are gone by now: free the sounds with the screen
		super.onDetachedFromWindow();
		// Releases the SoundPool when the view leaves its window; after this, no sounds can play.
		soundPool.release();
	}
}
