package org.andengine.a.c;

/** Stand-in for AndEngine's Sound (the name LevelUpdater casts to). No audio device is rebuilt. */
public class a {

    /** play */
    public void d() {
    }
}
