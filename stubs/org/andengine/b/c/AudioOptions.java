package org.andengine.b.c;

/** Stand-in for AndEngine's AudioOptions. Sound and music are always available here. */
public class AudioOptions {

    /** setNeedsSound */
    public AudioOptions a(final boolean needsSound) {
        // Ignored; AndEngine stores it.
        return this;
    }

    /** setNeedsMusic */
    public AudioOptions b(final boolean needsMusic) {
        return this;
    }
}
