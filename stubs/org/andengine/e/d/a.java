/*
 * Immutable here, unlike AndEngine's Color, which has setters.
 */
package org.andengine.e.d;

/** Stand-in for AndEngine's Color. */
public class a {

    /** BLACK */
    public static final a b_3 = new a(0, 0, 0, 1);

    private final float mRed, mGreen, mBlue, mAlpha;

    public a(final float red, final float green, final float blue, final float alpha) {
        mRed = red;
        mGreen = green;
        mBlue = blue;
        mAlpha = alpha;
    }

    public float getRed() {
        return mRed;
    }

    public float getGreen() {
        return mGreen;
    }

    public float getBlue() {
        return mBlue;
    }

    public float getAlpha() {
        return mAlpha;
    }
}
