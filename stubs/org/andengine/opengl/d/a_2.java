package org.andengine.opengl.d;

import android.opengl.GLES20;

/** Stand-in for AndEngine's DrawType. */
public enum a_2 {
    STATIC(GLES20.GL_STATIC_DRAW),
    DYNAMIC(GLES20.GL_DYNAMIC_DRAW),
    STREAM(GLES20.GL_STREAM_DRAW);

    private final int mUsage;

    a_2(final int usage) {
        mUsage = usage;
    }

    /** getUsage */
    public int a() {
        return mUsage;
    }
}
