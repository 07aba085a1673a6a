/*
 * Both touch hooks return false, so the pager neither intercepts nor handles any touch.
 */
package com.syrerio.utils.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that refuses swipes: pages change only through setCurrentItem.
 */
public class NonSwipeViewPager extends ViewPager {

	public NonSwipeViewPager(Context context) {
		super(context);
	}

	public NonSwipeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Not intercepting leaves touches to the child views of the current page, so controls
		// inside the pages still work.
		return false;
	}

}
