package com.syrerio.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view that sends {@link RotateCallback} events with the angle of a touch around its center.
 * It uses the {@code Math#atan2} function to compute angles anticlockwise with
 * respect to the positive x axis. <br/><br/>
 *
 * {@link #setOriginToNorth(boolean)} makes angles start at north instead of to the right;
 * this also makes the measuring of angles clockwise rather than anticlockwise.
 */
public class ArcTan2View extends View {

	private RotateCallback rotateCallback;

	private float centerX;
	private float centerY;
	private boolean originToNorth;

	public ArcTan2View(Context context) {
		super(context);
		setupTouchListener();
	}

	public ArcTan2View(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupTouchListener();
	}

	public ArcTan2View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupTouchListener();
	}

	public ArcTan2View(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setupTouchListener();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The center is refreshed on every layout. Before the first layout it is 0,0, so angles
		// would be measured around the top-left corner.
		centerX = getMeasuredWidth()/2f;
		centerY = getMeasuredHeight()/2f;
		super.onLayout(changed, left, top, right, bottom);
	}

	private void setupTouchListener() {
		this.setOnTouchListener((v, event) -> {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					this.invalidate();
					if (rotateCallback != null) {
						rotateCallback.onRotateStart(computeAngle(event.getX(), event.getY()));
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (rotateCallback != null) {
						rotateCallback.onRotateMove(computeAngle(event.getX(), event.getY()));
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					if (rotateCallback != null) {
						rotateCallback.onRotateEnd(computeAngle(event.getX(), event.getY()));
					}
					performClick();
					break;
			}
			// Every event is consumed so move and up events keep arriving.
			return true;
		});
	}

	private float computeAngle(float x, float y) {
		final float doubleX = x - centerX;
		// Y is flipped because screen y grows downward; atan2 then sees up as positive.
		final float doubleY = centerY - y;
		// North mode turns atan2 results into clockwise angles from up: up 90 -> 0, right 0 -> 90,
		// left 180 -> -90 -> 270, down -90 -> 180.
		float angle = (float) (originToNorth
				                       ? ((270.0 - Math.toDegrees(Math.atan2(doubleY, doubleX))) % 360.0) - 180.0
				                       : Math.toDegrees(Math.atan2(doubleY, doubleX)));
		// atan2 returns -180..180, so negatives are lifted and the result is always in [0, 360).
		return angle < 0 ? angle + 360 : angle;
	}

	public void setOriginToNorth(boolean originToNorth) {
		this.originToNorth = originToNorth;
	}

	public void setOnRotateCallback(RotateCallback rotateCallback) {
		this.rotateCallback = rotateCallback;
	}

	public interface RotateCallback {
		void onRotateStart(float angle);
		void onRotateMove(float angle);
		void onRotateEnd(float angle);
	}

}
