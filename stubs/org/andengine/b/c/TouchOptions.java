package org.andengine.b.c;

/** Stand-in for AndEngine's TouchOptions. Every pointer is delivered here. */
public class TouchOptions {

    /** setNeedsMultiTouch */
    public TouchOptions a(final boolean needsMultiTouch) {
        // Ignored; AndEngine stores it.
        return this;
    }
}
