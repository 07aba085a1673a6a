/*
 * Passes the platform fade-in and fade-out animations for both the open pair and the close pair.
 */
package com.syrerio.view.activities.base.transition;

/**
 * Used by screens that choose no transition of their own: a cross-fade both ways.
 */
public class DefaultActivityTransition extends ActivityTransition {
    public DefaultActivityTransition() {
        super(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
