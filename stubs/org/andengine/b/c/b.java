/*
 * Ignores fullscreen, orientation and resolution policy, which AndEngine applies.
 */
package org.andengine.b.c;

import org.andengine.b.a.a_2;

/** Stand-in for AndEngine's EngineOptions. */
public class b {

    private final a_2 mCamera;
    private final TouchOptions mTouchOptions = new TouchOptions();
    private final AudioOptions mAudioOptions = new AudioOptions();

    public b(final boolean fullscreen, final e screenOrientation, final org.andengine.b.c.a.b resolutionPolicy, final a_2 camera) {
        mCamera = camera;
    }

    /** getTouchOptions */
    public TouchOptions c() {
        return mTouchOptions;
    }

    /** getAudioOptions */
    public AudioOptions d() {
        return mAudioOptions;
    }

    public a_2 getCamera() {
        return mCamera;
    }
}
