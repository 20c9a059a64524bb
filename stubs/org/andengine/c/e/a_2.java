/*
 * Unlike AndEngine, a tile change here alters no texture coordinates, since nothing is drawn.
 */
package org.andengine.c.e;

/**
 * Stand-in for AndEngine's AnimatedSprite: one tile of its tiled region in size. An animation
 * advances the current tile by the frame durations (milliseconds) as the engine updates, as
 * AndEngine does: the first tile is set on the first update after animate(..), and a frame lasts
 * until the elapsed time passes its end.
 */
public class a_2 extends e {

    private static final int LOOP_CONTINUOUS = -1;

    private int mCurrentTileIndex;

    private boolean mAnimationRunning;
    private boolean mAnimationStartedFired;
    private long mAnimationProgress;
    private long mAnimationDuration;
    private long[] mFrameEnds;
    private int[] mFrames;
    private int mFirstFrameIndex;
    private int mLoopCount;
    private int mRemainingLoopCount;
    private int mCurrentFrameIndex;
    private b mAnimationListener;

    public a_2(final float x, final float y, final org.andengine.opengl.c.d.e tiledTextureRegion, final org.andengine.opengl.d.e vertexBufferObjectManager) {
        super(x, y, tiledTextureRegion, vertexBufferObjectManager);
    }

    /** getCurrentTileIndex */
    public int J() {
        return mCurrentTileIndex;
    }

    /** animate(frameDurations, firstTileIndex, lastTileIndex, loop) */
    public void a(final long[] frameDurations, final int firstTileIndex, final int lastTileIndex, final boolean loop) {
        animate(frameDurations, null, firstTileIndex, lastTileIndex - firstTileIndex + 1, loop, null);
    }

    /** animate(frameDurations, firstTileIndex, lastTileIndex, loop, animationListener) */
    public void a(final long[] frameDurations, final int firstTileIndex, final int lastTileIndex, final boolean loop, final b animationListener) {
        animate(frameDurations, null, firstTileIndex, lastTileIndex - firstTileIndex + 1, loop, animationListener);
    }

    /** animate(frameDurations, frames, loop, animationListener) */
    public void a(final long[] frameDurations, final int[] frames, final boolean loop, final b animationListener) {
        animate(frameDurations, frames, 0, frames.length, loop, animationListener);
    }

    private void animate(final long[] frameDurations, final int[] frames, final int firstFrameIndex, final int frameCount, final boolean loop, final b animationListener) {
        if (frameDurations.length != frameCount) {
            throw new IllegalArgumentException("pFrameDurations does not equal pFrameCount!");
        }
        mFrameEnds = new long[frameCount];
        org.andengine.e.g.a.a(frameDurations, mFrameEnds, 1000000L);
        mAnimationDuration = mFrameEnds[frameCount - 1];
        mFrames = frames;
        mFirstFrameIndex = firstFrameIndex;
        mLoopCount = loop ? LOOP_CONTINUOUS : 0;
        mRemainingLoopCount = mLoopCount;
        mAnimationListener = animationListener;
        mAnimationProgress = 0;
        mAnimationStartedFired = false;
        mAnimationRunning = true;
    }

    @Override
    public void onUpdate(final float secondsElapsed) {
        super.onUpdate(secondsElapsed);
        if (!mAnimationRunning) {
            return;
        }
        final b listener = mAnimationListener;

        if (!mAnimationStartedFired && mAnimationProgress == 0) {
            mAnimationStartedFired = true;
            mCurrentTileIndex = tileOf(0);
            mCurrentFrameIndex = 0;
            if (listener != null) {
                listener.a(this, mLoopCount);
                listener.a(this, -1, 0);
            }
        }

        mAnimationProgress += (long) (secondsElapsed * 1000000000L);

        while (mAnimationProgress > mAnimationDuration) {
            mAnimationProgress -= mAnimationDuration;
            if (mLoopCount != LOOP_CONTINUOUS) {
                mRemainingLoopCount--;
            }
            if (listener != null) {
                listener.b(this, mRemainingLoopCount, mLoopCount);
            }
            if (mLoopCount != LOOP_CONTINUOUS && mRemainingLoopCount < 0) {
                break;
            }
        }

        if (mLoopCount == LOOP_CONTINUOUS || mRemainingLoopCount >= 0) {
            final int frameIndex = currentFrameIndex();
            if (mCurrentFrameIndex != frameIndex) {
                mCurrentTileIndex = tileOf(frameIndex);
                if (listener != null) {
                    listener.a(this, mCurrentFrameIndex, frameIndex);
                }
            }
            mCurrentFrameIndex = frameIndex;
        } else {
            mAnimationRunning = false;
            if (listener != null) {
                listener.a(this);
            }
        }
    }

    private int tileOf(final int frameIndex) {
        return mFrames == null ? mFirstFrameIndex + frameIndex : mFrames[frameIndex];
    }

    private int currentFrameIndex() {
        for (int i = 0; i < mFrameEnds.length; i++) {
            if (mFrameEnds[i] > mAnimationProgress) {
                return i;
            }
        }
        return mFrameEnds.length - 1;
    }
}
