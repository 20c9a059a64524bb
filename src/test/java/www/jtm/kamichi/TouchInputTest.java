/*
 * Feeds touch events and key events straight into a TouchInput, with no game running. The screen
 * splits at x 400: x 399 goes to the left control, and x 400 and above go to the right. Each half
 * keeps its own down flag and coordinates. Releasing a finger latches a tap until
 * setTouched(false) clears it. Back latches only on a first press and is never consumed.
 */
package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.andengine.input.a.a_2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchInputTest {

	private final TouchInput input = new TouchInput();

	@Before
	public void liftBothHalvesAndClearLatches() {
		// The tests start with both halves lifted and both latches clear.
		touch(MotionEvent.ACTION_UP, 100, 100);
		touch(MotionEvent.ACTION_UP, 700, 100);
		input.setTouched(false);
		input.setBackPressed(false);
	}

	@Test
	public void leftHalfFeedsLeftControlAndTheRestTheRight() {
		// 399 is the last left-half x and 400 the first right-half x. Pressing the right half
		// leaves the left x at 399.
		touch(MotionEvent.ACTION_DOWN, 399, 100);
		assertTrue(input.isLeftDown());
		assertEquals(399, input.getLeftX(), 0);
		assertFalse(input.isRightDown());

		touch(MotionEvent.ACTION_DOWN, 400, 50);
		assertTrue(input.isRightDown());
		assertEquals(400, input.getRightX(), 0);
		assertEquals(50, input.getRightY(), 0);
		assertEquals(399, input.getLeftX(), 0);

		// The release lands at 450, in the right half, so only the right control lifts.
		touch(MotionEvent.ACTION_UP, 450, 60);
		assertFalse(input.isRightDown());
		assertTrue(input.isLeftDown());
	}

	@Test
	public void fingerSlidingAcrossToTheOtherHalfReleasesBothThere() {
		touch(MotionEvent.ACTION_DOWN, 100, 400);
		// A move into the right half transfers the press there. The release then clears both
		// halves.
		touch(MotionEvent.ACTION_MOVE, 500, 400);
		assertFalse(input.isLeftDown());
		assertTrue(input.isRightDown());

		touch(MotionEvent.ACTION_UP, 500, 400);
		assertFalse(input.isLeftDown());
		assertFalse(input.isRightDown());
	}

	@Test
	public void releaseLatchesTapUntilClearedAndDownOrMoveHoldsTouch() {
		touch(MotionEvent.ACTION_DOWN, 200, 100);
		assertTrue(input.isTouchDown());
		// A press alone latches nothing; the tap is latched only on release.
		assertFalse(input.isTouched());

		touch(MotionEvent.ACTION_MOVE, 220, 110);
		assertTrue(input.isTouchDown());
		assertEquals(220, input.getTouchX(), 0);
		assertEquals(110, input.getTouchY(), 0);

		touch(MotionEvent.ACTION_UP, 230, 120);
		assertFalse(input.isTouchDown());
		assertTrue(input.isTouched());

		// A new press does not clear the latch, only setTouched(false) does.
		touch(MotionEvent.ACTION_DOWN, 200, 100);
		assertTrue(input.isTouched());
		input.setTouched(false);
		assertFalse(input.isTouched());
	}

	@Test
	public void backLatchesOnlyOnFirstPressAndIsNotConsumed() {
		// A repeat count of 1 marks an auto-repeat of a held key, so Back is not latched. onKey
		// returns false in every case, leaving the event unconsumed.
		assertFalse(input.onKey(KeyEvent.KEYCODE_BACK, key(KeyEvent.KEYCODE_BACK, 1)));
		assertFalse(input.isBackPressed());
		input.onKey(KeyEvent.KEYCODE_MENU, key(KeyEvent.KEYCODE_MENU, 0));
		assertFalse(input.isBackPressed());

		assertFalse(input.onKey(KeyEvent.KEYCODE_BACK, key(KeyEvent.KEYCODE_BACK, 0)));
		assertTrue(input.isBackPressed());
	}

	private void touch(int action, float x, float y) {
		// Every touch must be reported as handled. The view argument is passed as null.
		assertTrue(input.onTouch(null, new a_2(action, x, y)));
	}

	private static KeyEvent key(int code, int repeat) {
		// The arguments are down time, event time, action, key code and repeat count.
		return new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, repeat);
	}
}
