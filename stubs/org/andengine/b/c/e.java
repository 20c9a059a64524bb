package org.andengine.b.c;

/** Stand-in for AndEngine's ScreenOrientation. */
public enum e {
    /**
     * Lacks AndEngine's other three orientations.
     */
    LANDSCAPE_FIXED
}
