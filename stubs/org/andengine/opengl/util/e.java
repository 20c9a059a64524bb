package org.andengine.opengl.util;

/** Stand-in for AndEngine's GLState: hands out buffer ids and keeps the bound one; no GL is called. */
public class e {

    private int mLastGeneratedId;
    private int mCurrentArrayBufferId = -1;

    /** generateArrayBuffer */
    public int h() {
        // Ids run 1, 2, 3 and never recur.
        return ++mLastGeneratedId;
    }

    /** bindArrayBuffer */
    public void a(final int arrayBufferId) {
        mCurrentArrayBufferId = arrayBufferId;
    }

    /** deleteArrayBuffer */
    public void b(final int arrayBufferId) {
        if (mCurrentArrayBufferId == arrayBufferId) {
            mCurrentArrayBufferId = -1;
        }
    }
}
