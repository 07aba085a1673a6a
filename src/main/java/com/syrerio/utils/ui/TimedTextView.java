package com.syrerio.utils.ui;

import android.content.Context;
import android.support.v7.widget.ab;
import android.util.AttributeSet;
import android.view.View;

import b.b.a.b.a_2;
import b.b.b.b_2;

import java.util.concurrent.TimeUnit;

public class TimedTextView extends ab {

	private b_2 timerDisposable;

	public TimedTextView(Context context) {
		super(context);
	}

	public TimedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Skipped in the layout editor so the preview never hides itself.
		if (!isInEditMode()) {
			scheduleHide();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		if (isInEditMode()) {
			return;
		}
		// Each call with VISIBLE restarts the countdown, so the view hides again 2000 ms after it
		// was last shown.
		if (visibility == View.VISIBLE) {
			scheduleHide();
		}
		super.setVisibility(visibility);
	}

	private void scheduleHide() {
		// Disposing the previous timer keeps at most one hide pending.
		if (timerDisposable != null) {
			timerDisposable.dispose();
			timerDisposable = null;
		}
		// The hide calls super.setVisibility directly, bypassing this class's override.
		timerDisposable = b.b.b_2.a(2000, TimeUnit.MILLISECONDS)
		                            .b(b.b.j.a_2.a())
		                            .a(a_2.a())
		                            .e(() -> super.setVisibility(View.GONE));
	}

}
