package org.andengine.c.e;

/** Stand-in for AndEngine's AnimatedSprite.IAnimationListener. */
public interface b {

    /** onAnimationStarted */
    void a(a_2 animatedSprite, int initialLoopCount);

    /** onAnimationFrameChanged */
    void a(a_2 animatedSprite, int oldFrameIndex, int newFrameIndex);

    /** onAnimationLoopFinished */
    void b(a_2 animatedSprite, int remainingLoopCount, int initialLoopCount);

    /** onAnimationFinished */
    void a(a_2 animatedSprite);
}
