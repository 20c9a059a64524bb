package org.andengine.b.a;

/** Stand-in for AndEngine's Camera: the area of the scene the screen shows. */
public class a_2 {

    private final float mXMin, mYMin, mWidth, mHeight;

    public a_2(final float x, final float y, final float width, final float height) {
        mXMin = x;
        mYMin = y;
        mWidth = width;
        mHeight = height;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
}
