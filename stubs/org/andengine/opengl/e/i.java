package org.andengine.opengl.e;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.b.Engine;

/**
 * Stand-in for AndEngine's RenderSurfaceView. Nothing is drawn; its touches are mapped from the
 * view's size onto the camera and handed at once to the running scene's touch listener. Each
 * pointer counts: a further finger going down or up arrives as a down or up of its own.
 */
public class i extends View {

    private Engine mEngine;

    public i(final Context context) {
        super(context);
    }

    /** setRenderer */
    public void a(final Engine engine, final IRendererListener rendererListener) {
        mEngine = engine;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            for (int pointer = 0; pointer < event.getPointerCount(); pointer++) {
                onSurfaceTouch(action, event.getX(pointer), event.getY(pointer));
            }
        } else {
            final int pointer = event.getActionIndex();
            final int pointerAction = action == MotionEvent.ACTION_POINTER_DOWN ? MotionEvent.ACTION_DOWN
                    : action == MotionEvent.ACTION_POINTER_UP ? MotionEvent.ACTION_UP : action;
            onSurfaceTouch(pointerAction, event.getX(pointer), event.getY(pointer));
        }
        return true;
    }

    private void onSurfaceTouch(final int action, float x, float y) {
        final org.andengine.c.c.e scene = mEngine == null ? null : mEngine.getScene();
        if (scene == null) {
            return;
        }
        if (getWidth() > 0 && getHeight() > 0) {
            final org.andengine.b.a.a_2 camera = mEngine.getCamera();
            x = camera.getXMin() + x / getWidth() * camera.getWidth();
            y = camera.getYMin() + y / getHeight() * camera.getHeight();
        }
        scene.onSceneTouchEvent(new org.andengine.input.a.a_2(action, x, y));
    }
}
