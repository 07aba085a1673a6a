/*
 * ViewPager whose swiping can be switched off entirely and which refuses down and move touches low
 * in the view. Both checks run before the pager's own handling, so a refused touch never reaches
 * it.
 */
package com.syrerio.utils.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	private boolean pagingEnabled = true;
	private int swipeThreshold;

	public CustomViewPager(Context context) {
		super(context);
		computeThreshold();
	}
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context,attrs);
		computeThreshold();
	}
	private void computeThreshold() {
		final int height = Resources.getSystem().getDisplayMetrics().heightPixels;
		// Threshold is 55% of the display height: for 1920 px, 1920 - 864 = 1056, so touches whose
		// y within the view is beyond 1056 are refused.
		swipeThreshold = (height - ((int)(height*0.45f)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		performClick();
		// Short-circuits: when refused, the pager returns false without handling the event.
		return pagingEnabled && !isBelowThreshold(event) && super.onTouchEvent(event);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return this.pagingEnabled && !isBelowThreshold(event) && super.onInterceptTouchEvent(event);
	}
	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}

	private boolean isBelowThreshold(MotionEvent event) {
		// Down and move below the threshold are refused; up, cancel and other actions are never
		// blocked.
		return (event.getActionMasked() == MotionEvent.ACTION_DOWN
				        || event.getActionMasked() == MotionEvent.ACTION_MOVE)
				       && event.getY() > swipeThreshold;
	}

}
