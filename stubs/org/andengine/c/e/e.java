package org.andengine.c.e;

import org.andengine.c.c_2;

/** Stand-in for AndEngine's Sprite: sized by its texture region; the flips only mirror the image. */
public class e extends c_2 {

    private boolean mFlippedHorizontal, mFlippedVertical;

    public e(final float x, final float y, final org.andengine.opengl.c.d.d textureRegion, final org.andengine.opengl.d.e vertexBufferObjectManager) {
        super(x, y, textureRegion.b(), textureRegion.c());
    }

    /** setFlippedHorizontal */
    public void d(final boolean flippedHorizontal) {
        mFlippedHorizontal = flippedHorizontal;
    }

    /** isFlippedHorizontal */
    public boolean w() {
        return mFlippedHorizontal;
    }

    /** setFlippedVertical */
    public void e(final boolean flippedVertical) {
        mFlippedVertical = flippedVertical;
    }

    /** isFlippedVertical */
    public boolean D() {
        return mFlippedVertical;
    }
}
