package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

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
	final GameState game = MainActivity.gameState;

	GameDriver() {
		// setup() takes the activity through creation, start and resume, as Android would.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** Runs n engine frames (the engine posts one every 16 ms). */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Each call advances the main looper clock by 16 ms and runs whatever falls due, which
			// is one engine frame.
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
		// One frame between press and release lets the scene see the finger down before it lifts.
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
		// The frame after lifting lets the release register before the next input.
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

	/** Leaves the opponent one hit of health, then walks up and punches until it falls. */
	void beat(String key) {
		FighterCharacter kamichi = fighter("kamichi");
		FighterCharacter opponent = fighter(key);
		// 0.5 is one hit's worth, so the first punch that lands finishes the opponent.
		opponent.setHealth(0.5f);
		for (int i = 0; i < 300 && !opponent.getState().equals("muerto"); i++) {
			// Walks in 5-frame steps until within 120 px of the opponent, then punches. At most
			// 300 rounds.
			if (kamichi.getSprite().g() < opponent.getSprite().g() - 120) {
				hold(160, 400, 5);
			} else {
				tap(612, 412);
			}
		}
		assertEquals("muerto", opponent.getState());
	}

	/** Taps the centre of a text as it stands now. */
	void tapText(String key) {
		org.andengine.c.f.b_2 t = text(key);
		// Reads the text's place at call time, so a text that has moved or grown is still hit at
		// its centre.
		tap(t.g() + t.x() / 2, t.h() + t.y() / 2);
	}

	/** Opens a scene at a stage and square, as a saved game would; it sets itself up next frame. */
	void enter(String scene, String stage, String square) {
		// This only sets game state. The scene changes on the next frame, when it reads these
		// values.
		game.setNextScene(scene);
		game.setStage(stage);
		game.setState("");
		game.setSquare(square);
	}

	/** Enters the tutorial and runs it until its buttons are live (the step "saltar"). */
	void enterTutorialControls() {
		// Two frames let the first scene set itself up before the tutorial is requested.
		frames(2);
		game.setNextScene("tutorial");
		game.setState("");
		runUntilState("saltar", 300);
	}

	/** Runs at most n frames until the scene's state is the given one, and checks it is. */
	void runUntilState(String state, int n) {
		for (int i = 0; i < n && !state.equals(game.getState()); i++) {
			frames(1);
		}
		// The check after the loop makes a run that reaches the cap fail.
		assertEquals(state, game.getState());
	}

	/**
	 * Waits at most n frames for a grown title and its CONTINUE prompt, taps CONTINUE and returns
	 * the title.
	 */
	String continueAtTitle(int n) {
		for (int i = 0; i < n && !promptShown(); i++) {
			frames(1);
		}
		assertTrue(promptShown());
		String title = text("texto1").getText().toString();
		tapText("texto4");
		return title;
	}

	private boolean promptShown() {
		// The prompt counts only once texto4's c() holds and texto1's j() has reached 1.6.
		return text("texto4").c() && text("texto1").j() >= 1.6f;
	}

	/** The rows of the table Valores, read through the game's DatabaseHelper. */
	Map<String, String> savedValues() {
		Map<String, String> rows = new HashMap<>();
		SQLiteDatabase db = game.getDatabaseHelper().getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT campo, valor FROM Valores", null);
		while (cursor.moveToNext()) {
			rows.put(cursor.getString(0), cursor.getString(1));
		}
		cursor.close();
		// Closes both the cursor and the database opened here.
		db.close();
		return rows;
	}

	private void touch(int action, float x, float y) {
		View view = renderView((ViewGroup) activity.getWindow().getDecorView());
		// Scales camera space (800x480) to the view's pixels. On a 1600x960 view, (400, 240)
		// becomes (800, 480).
		float vx = x * view.getWidth() / 800f;
		float vy = y * view.getHeight() / 480f;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, vx, vy, 0);
		view.dispatchTouchEvent(event);
		// The event is not used after dispatch, so it goes back to the pool.
		event.recycle();
	}

	/**
	 * Depth-first search for the first org.andengine.opengl.e.i. It returns null when there is
	 * none, and touch depends on it being found.
	 */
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
