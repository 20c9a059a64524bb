package www.jtm.kamichi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MainActivity the way Android does and plays it as a player would: frames run on the
 * main looper, taps go to the render view in camera coordinates (800x480), Back goes to the
 * activity.
 */
final class GameDriver {

	final ActivityController<MainActivity> controller;
	final MainActivity activity;
	final GameState game = MainActivity.musicManager;

	GameDriver() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** Runs n engine frames (the engine posts one every 16 ms). */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	void press(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	void release(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A completed tap at (x, y), then one frame for the scene to read it. */
	void tap(float x, float y) {
		press(x, y);
		frames(1);
		release(x, y);
		frames(1);
	}

	/** Holds a finger at (x, y) for n frames, then lifts it. */
	void hold(float x, float y, int n) {
		press(x, y);
		frames(n);
		release(x, y);
		frames(1);
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	org.andengine.c.e.e sprite(String key) {
		return (org.andengine.c.e.e) activity.sprites.get(key);
	}

	org.andengine.c.f.b_2 text(String key) {
		return (org.andengine.c.f.b_2) activity.texts.get(key);
	}

	FighterCharacter fighter(String key) {
		return (FighterCharacter) activity.characters.get(key);
	}

	MenuItem entity(String key) {
		return (MenuItem) activity.entities.get(key);
	}

	/** Taps the centre of a text as it stands now. */
	void tapText(String key) {
		org.andengine.c.f.b_2 t = text(key);
		tap(t.g() + t.x() / 2, t.h() + t.y() / 2);
	}

	private void touch(int action, float x, float y) {
		View view = renderView((ViewGroup) activity.getWindow().getDecorView());
		float vx = x * view.getWidth() / 800f;
		float vy = y * view.getHeight() / 480f;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, vx, vy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static View renderView(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof org.andengine.opengl.e.i) {
				return child;
			}
			if (child instanceof ViewGroup) {
				View found = renderView((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
