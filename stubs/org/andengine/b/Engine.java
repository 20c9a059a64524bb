/*
 * Unlike AndEngine, which updates on its own update thread, this stub updates the scene on the
 * main thread.
 */
package org.andengine.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.a.b.MusicManager;
import org.andengine.b.a.a_2;

/**
 * Stand-in for AndEngine's Engine. Nothing is drawn: while running it posts a frame every 16 ms on
 * the main looper, and each frame updates the scene with the seconds elapsed since the last one.
 */
public class Engine {

    private static final long FRAME_MILLISECONDS = 16;

    private final a_2 mCamera;
    private final MusicManager mMusicManager = new MusicManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            onTickUpdate();
        }
    };

    private org.andengine.c.c.e mScene;
    private boolean mRunning;
    private long mLastTick;

    public Engine(final org.andengine.b.c.b engineOptions) {
        // Only the camera is kept; the other options go unused.
        mCamera = engineOptions.getCamera();
    }

    /** getMusicManager */
    public MusicManager k() {
        return mMusicManager;
    }

    public a_2 getCamera() {
        return mCamera;
    }

    public org.andengine.c.c.e getScene() {
        return mScene;
    }

    public void setScene(final org.andengine.c.c.e scene) {
        mScene = scene;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTick = SystemClock.uptimeMillis();
            mHandler.postDelayed(mFrame, FRAME_MILLISECONDS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mFrame);
    }

    private void onTickUpdate() {
        final long now = SystemClock.uptimeMillis();
        final float secondsElapsed = (now - mLastTick) / 1000f;
        mLastTick = now;
        if (mScene != null) {
            mScene.onUpdate(secondsElapsed);
        }
        if (mRunning) {
            mHandler.postDelayed(mFrame, FRAME_MILLISECONDS);
        }
    }
}
