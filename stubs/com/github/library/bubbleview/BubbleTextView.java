package com.github.library.bubbleview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for BubbleTextView (com.github.library.bubbleview), which no registry here serves: a
 * TextView on a rounded bubble. The app only sets its text and visibility.
 */
public class BubbleTextView extends TextView {

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Always a white rounded box: the library's arrow and bubble attributes are ignored.
     */
    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.WHITE);
        bubble.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        setBackground(bubble);
    }
}
