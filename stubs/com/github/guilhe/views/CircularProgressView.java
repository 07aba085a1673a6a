package com.github.guilhe.views;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for CircularProgressView (com.github.guilhe.views), which no registry here serves: a
 * ring drawn clockwise from the top for a progress of 0 to 100, optionally animated there.
 * Only the members the app calls.
 */
public class CircularProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private TimeInterpolator interpolator;
    private ValueAnimator animator;
    private float progress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Custom XML attributes are not read here: the ring starts 4 dp wide and white, whereas
        // the library's view also takes its progress, thickness and colors from layout attributes.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setAnimationInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setProgress(float progress, boolean animate, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            this.progress = progress;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(a -> {
            this.progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90, 360 * progress / 100f, false, paint);
    }
}
