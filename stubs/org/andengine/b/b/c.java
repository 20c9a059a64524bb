package org.andengine.b.b;

/** Stand-in for AndEngine's IUpdateHandler. */
public interface c {

    /** onUpdate */
    void a(float secondsElapsed);
}
