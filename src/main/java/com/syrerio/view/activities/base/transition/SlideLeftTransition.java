/*
 * Passes the slide-left enter and exit animations, then the slide-right pair, to
 * ActivityTransition.
 */
package com.syrerio.view.activities.base.transition;

import com.syrerio.R;

public class SlideLeftTransition extends ActivityTransition {
    public SlideLeftTransition() {
        super(R.anim.enter_slide_left, R.anim.exit_slide_left, R.anim.enter_slide_right, R.anim.exit_slide_right);
    }
}
