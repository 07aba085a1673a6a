/*
 * Wraps the Context given at construction so callers can look up strings, dimensions, drawables,
 * colours and fonts by resource id. Drawables, colours and fonts go through the support library's
 * compat helpers. The last two methods are other names for the dimension and font lookups and just
 * forward to them.
 */
package com.syrerio.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import javax.inject.Inject;

public class ResourceProvider {

    private final Context context;

    @Inject
    public ResourceProvider(Context context) {
        this.context = context;
    }

    public String getString(int stringResId) {
        return context.getString(stringResId);
    }

    public String getString(int stringResId, Object... formatArgs) {
        // formatArgs fill the placeholders of the string resource in order.
        return context.getString(stringResId, formatArgs);
    }

    public int getDimensionPixelSize2(int dimenResId) {
        // Android rounds the dimension to a whole pixel count, keeping at least one pixel for a
        // non-zero size.
        return context.getResources().getDimensionPixelSize(dimenResId);
    }

    public Drawable getDrawable(int drawableResId) {
        return android.support.v4.content.ContextCompat.getDrawable(context, drawableResId);
    }

    public int getColor(int colorRes) {
        return android.support.v4.content.ContextCompat.getColor(context, colorRes);
    }

    public Typeface getTypeface(int f) throws Resources.NotFoundException {
        // Goes through ResourcesCompat so font resources also load on API levels that lack native
        // font support.
        return android.support.v4.content.res.ResourcesCompat.getFont(context, f);
    }

    public Context getContext() {
        return context;
    }

    // The names the view models use for the members above.

    public int getDimensionPixelSize(int dimenResId) {
        return getDimensionPixelSize2(dimenResId);
    }

    public Typeface getFont(int f) throws Resources.NotFoundException {
        return getTypeface(f);
    }
}
