package org.andengine.c.c;

/** Stand-in for AndEngine's IOnSceneTouchListener. */
public interface c {

    /** onSceneTouchEvent */
    boolean a(e scene, org.andengine.input.a.a_2 sceneTouchEvent);
}
