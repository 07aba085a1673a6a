/*
 * Draws either a flat image or, when active, two side-by-side copies of a wave image shifted by a
 * percentage between 0 and 1. Horizontal drags while active change the percentage, which
 * recomputes the drawing rectangles, redraws and notifies a data-binding InverseBindingListener so
 * two-way bindings read the value back through the static getters. The listener must be installed
 * before the percentage is first set, which the static setters do.
 */
package com.syrerio.utils.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v4.math.MathUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.syrerio.R;

public class DragView extends View implements GestureDetector.OnGestureListener {

	private float percentage;
	private PointF size;

	private Bitmap waveBitmap;
	private Bitmap flatBitmap;

	private Rect waveRectA;
	private Rect waveRectB;
	private Rect flatRect;

	private boolean active;

	private android.databinding.InverseBindingListener inverseBindingListener;

	public DragView(Context context) {
		super(context);
		initialize(context);
	}

	public DragView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize(context);
	}

	private void initialize(Context context) {
		this.percentage = 0f;
		this.size = new PointF();
		this.waveRectA = new Rect();
		this.waveRectB = new Rect();
		this.flatRect = new Rect();
		this.active = false;

		loadWaveBitmaps(context, R.drawable.radio_wave, R.drawable.radio_wave_flat);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();

		setMeasuredDimension(width, height);
		// Keeps the measured size and rebuilds the rectangles so drawing follows every new
		// measurement.
		size.set(width, height);
		updateRects();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (active) {
			// A null source rect draws each whole bitmap scaled into its rectangle; the two copies
			// meet at offset l and together cover the view's width.
			canvas.drawBitmap(waveBitmap, null, waveRectA, null);
			canvas.drawBitmap(waveBitmap, null, waveRectB, null);
		} else {
			canvas.drawBitmap(flatBitmap, null, flatRect, null);
		}
	}

	private float lastRawX;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!active) {
			// While inactive, touches are still consumed but change nothing.
			return true;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// Raw x is screen based, so the drag distance is unaffected by where the view sits
				// or moves.
				lastRawX = event.getRawX();
				break;
			case MotionEvent.ACTION_MOVE:
				final float rawX = event.getRawX();
				// Dragging left makes diffX positive and raises the percentage: 100 px left at
				// sensitivity 0.0001 adds 0.01.
				final float diffX = lastRawX - rawX;
				final float sensitivity = 0.0001f;
				setCurrentPercentage(percentage + (diffX*sensitivity));
				lastRawX = rawX;
				break;
				default:
					break;
		}
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}

	public void setCurrentPercentage(float percentage) {
		// Clamped to 0..1, so a drag past either end stops there; the listener is called on every
		// set, even when the value is unchanged.
		this.percentage = MathUtils.clamp(percentage, 0f, 1f);
		updateRects();
		inverseBindingListener.onChange();
	}

	private void updateRects() {
		final double multiplied = 10 * (1.0 - percentage);
		final float size = this.size.x;
		// The wave scrolls through ten widths over the full range: width 300 and percentage 0.25
		// give 7.5 * 300 = 2250, modulo 300 = 150, so rect A spans -150 to 150 and B 150 to 450.
		final int l = (int) ((multiplied * size) % size);
		waveRectA.set((int)(l - size), 0, l, (int)this.size.y);
		waveRectB.set(l, 0, ((int)size)+l, (int)this.size.y);
		flatRect.set(0, 0, (int)size, (int)this.size.y);

		invalidate();
	}

	public float getCurrentPercentage() {
		return this.percentage;
	}

	public void setInverseBindingListener(android.databinding.InverseBindingListener listener) {
		this.inverseBindingListener = listener;
	}

	public void loadWaveBitmaps(Context context, int wave, int flat) {
		waveBitmap = BitmapFactory.decodeResource(context.getResources(), wave);
		flatBitmap = BitmapFactory.decodeResource(context.getResources(), flat);
	}

	public void setIsActive(boolean active) {
		// Redraws only when the state actually changes.
		if (this.active != active) {
			this.active = active;
			invalidate();
		}
	}

	public static float getPercentage(DragView radioWave) {
		return radioWave.getCurrentPercentage();
	}
	public static void setPercentageWithListener(DragView radioWave, float percentage, android.databinding.InverseBindingListener listener) {
		// Listener first, because setCurrentPercentage calls it without checking for null.
		radioWave.setInverseBindingListener(listener);
		radioWave.setCurrentPercentage(percentage);
	}

	public static float getProgress(DragView radioWave) {
		return getPercentage(radioWave);
	}

	public static void setProgress(DragView radioWave, float percentage, android.databinding.InverseBindingListener listener) {
		setPercentageWithListener(radioWave, percentage, listener);
	}

	public static void setActive(DragView radioWave, boolean active) {
		radioWave.setIsActive(active);
	}

}
