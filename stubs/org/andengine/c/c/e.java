package org.andengine.c.c;

import java.util.ArrayList;

import org.andengine.c.c_2;

/**
 * Stand-in for AndEngine's Scene. Each frame runs its update handlers, then updates its children;
 * touch events go to its touch listener.
 */
public class e extends c_2 {

    private final ArrayList<org.andengine.b.b.c> mUpdateHandlers = new ArrayList<org.andengine.b.b.c>();
    private c mOnSceneTouchListener;

    public e() {
        super(0, 0, 0, 0);
    }

    /** registerUpdateHandler */
    public void a(final org.andengine.b.b.c updateHandler) {
        mUpdateHandlers.add(updateHandler);
    }

    /** setOnSceneTouchListener */
    public void a(final c onSceneTouchListener) {
        mOnSceneTouchListener = onSceneTouchListener;
    }

    public boolean onSceneTouchEvent(final org.andengine.input.a.a_2 sceneTouchEvent) {
        // No touch areas here: only the listener sees events, unlike AndEngine.
        return mOnSceneTouchListener != null && mOnSceneTouchListener.a(this, sceneTouchEvent);
    }

    @Override
    public void onUpdate(final float secondsElapsed) {
        for (int i = 0; i < mUpdateHandlers.size(); i++) {
            mUpdateHandlers.get(i).a(secondsElapsed);
        }
        super.onUpdate(secondsElapsed);
    }
}
