/*
 * Text view that hides itself 2 seconds after being attached or made visible; each scheduling
 * disposes the previous timer, so only the latest request hides it.
 */
package com.syrerio.utils.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class TimedTextView extends AppCompatTextView {

	private Disposable timerDisposable;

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
		if (!isInEditMode()) {
			scheduleHide();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// In the layout editor every visibility change is ignored and no timer runs.
		if (isInEditMode()) {
			return;
		}
		if (visibility == View.VISIBLE) {
			scheduleHide();
		}
		super.setVisibility(visibility);
	}

	private void scheduleHide() {
		if (timerDisposable != null) {
			timerDisposable.dispose();
			timerDisposable = null;
		}
		// The timer runs on the computation scheduler and the hide is delivered on the main
		// thread; calling super.setVisibility skips this override so hiding schedules nothing.
		timerDisposable = io.reactivex.Completable.timer(2000, TimeUnit.MILLISECONDS)
		                            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
		                            .observeOn(AndroidSchedulers.mainThread())
		                            .subscribe(() -> super.setVisibility(View.GONE));
	}

}
