package org.andengine.e.e;

import android.util.Log;

/** Stand-in for AndEngine's Debug. */
public class a {

    /** e(Throwable): logs at error level. */
    public static void a(final Throwable throwable) {
        Log.e("AndEngine", "", throwable);
    }
}
