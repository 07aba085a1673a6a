/*
 * Passes slide-up enter, two stay animations, then slide-down exit to ActivityTransition.
 */
package com.syrerio.view.activities.base.transition;

import com.syrerio.R;

public class SlideUpTransition extends ActivityTransition {
    public SlideUpTransition() {
        super(R.anim.enter_slide_up, R.anim.stay, R.anim.stay, R.anim.exit_slide_down);
    }
}
