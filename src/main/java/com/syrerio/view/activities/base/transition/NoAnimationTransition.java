/*
 * Transition that passes zero for all four animation resources to ActivityTransition.
 */
package com.syrerio.view.activities.base.transition;

public class NoAnimationTransition extends ActivityTransition {
    public NoAnimationTransition() {
        super(0, 0, 0, 0);
    }
}
