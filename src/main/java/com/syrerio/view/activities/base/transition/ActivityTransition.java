/*
 * Holds four animation resource ids fixed at construction. Subclasses choose them, and screens
 * read them back through the accessors when opening and closing.
 */
package com.syrerio.view.activities.base.transition;

/**
 * The four animations of a screen change, as overridePendingTransition takes them: the opening
 * screen's enter and the current screen's exit when it opens, then the revealed screen's enter
 * and its own exit when it closes. Zero means no animation.
 */
public abstract class ActivityTransition {
    private final int openEnterAnimation;
    private final int openExitAnimation;
    private final int closeEnterAnimation;
    private final int closeExitAnimation;

    /**
     * Protected, so a transition exists only as one of its subclasses. The arguments go in the
     * order open enter, open exit, close enter, close exit.
     */
    protected ActivityTransition(int openEnterAnimation, int openExitAnimation,
                                 int closeEnterAnimation, int closeExitAnimation) {
        this.openEnterAnimation = openEnterAnimation;
        this.openExitAnimation = openExitAnimation;
        this.closeEnterAnimation = closeEnterAnimation;
        this.closeExitAnimation = closeExitAnimation;
    }

    public int openEnterAnimation() {
        return openEnterAnimation;
    }

    public int openExitAnimation() {
        return openExitAnimation;
    }

    public int closeEnterAnimation() {
        return closeEnterAnimation;
    }

    public int closeExitAnimation() {
        return closeExitAnimation;
    }
}
