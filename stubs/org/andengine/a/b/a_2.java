package org.andengine.a.b;

/**
 * Stand-in for AndEngine's Music. No audio device is rebuilt: it only keeps whether it plays.
 */
public class a_2 {

    private boolean mPlaying;

    /** play */
    public void d() {
        mPlaying = true;
    }

    /** pause */
    public void e() {
        mPlaying = false;
    }

    /** seekTo(milliseconds): there is no track to move in. */
    public void a(final int milliseconds) {
    }

    /** setLooping: a track that is never heard never ends. */
    public void a(final boolean looping) {
    }

    /**
     * Stays true after play, since no track ever ends.
     */
    public boolean isPlaying() {
        return mPlaying;
    }
}
