package org.andengine.input.a;

import android.view.MotionEvent;

/** Stand-in for AndEngine's TouchEvent, in scene (camera) coordinates. */
public class a_2 {

    private final int mAction;
    private final float mX, mY;

    /** action is a MotionEvent action (ACTION_DOWN, ACTION_UP, ACTION_MOVE, ...). */
    public a_2(final int action, final float x, final float y) {
        mAction = action;
        mX = x;
        mY = y;
    }

    /** getX */
    public float b() {
        return mX;
    }

    /** getY */
    public float c() {
        return mY;
    }

    /** isActionDown */
    public boolean f() {
        return mAction == MotionEvent.ACTION_DOWN;
    }

    /** isActionUp */
    public boolean g() {
        return mAction == MotionEvent.ACTION_UP;
    }

    /** isActionMove */
    public boolean h() {
        return mAction == MotionEvent.ACTION_MOVE;
    }
}
