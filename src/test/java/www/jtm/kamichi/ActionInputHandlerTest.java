package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.andengine.input.a.a_2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Touches go straight into MainActivity's TouchInput and are resolved against the buttons
 * MainActivity builds; no frame runs in between, so no scene consumes them.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionInputHandlerTest {

	private GameDriver driver;
	private final ActionInputHandler handler = new ActionInputHandler();

	@Before
	public void startGame() {
		driver = new GameDriver();
	}

	@Test
	public void diagonalJumpsWinOverlapsThenWalkingOverUpAndDown() {
		// Camera coordinates. Where a diagonal jump zone overlaps an arrow, the jump wins. Where
		// left or right overlaps down, walking wins.
		assertEquals("saltarD", downAt(140, 370));   // up-right over right arrow
		assertEquals("saltarD", downAt(120, 350));   // up-right over up arrow
		assertEquals("saltarI", downAt(60, 370));    // up-left over left arrow
		assertEquals("saltarI", downAt(80, 350));    // up-left over up arrow
		assertEquals("caminarD", downAt(125, 415));  // right arrow over down arrow
		assertEquals("caminarI", downAt(75, 415));   // left arrow over down arrow
		assertEquals("saltar", downAt(100, 325));
		assertEquals("agacharse", downAt(100, 460));
		assertEquals("", downAt(300, 200));
		// Sets the latch that an attack needs, so the empty result below comes from the position
		// and not from a missing latch.
		touch(MotionEvent.ACTION_UP, 300, 200);     // a tap latched, left lifted
		assertEquals("", downAt(500, 200));          // right half outside A and B
	}

	@Test
	public void attackButtonsGiveOneActionPerPressAndOverrideMovement() {
		// The right arrow stays held for the whole test. Once an attack has been used, resolving
		// again falls back to walking right.
		downAt(150, 400);                           // right arrow held
		touch(MotionEvent.ACTION_UP, 612, 412);     // an earlier tap latches touched
		assertEquals("puñetazo", downAt(612, 412));
		assertEquals("caminarD", resolve());        // same press: no second punch

		touch(MotionEvent.ACTION_UP, 732, 362);
		assertEquals("patada", downAt(732, 362));
		assertEquals("caminarD", resolve());
	}

	private String downAt(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		return resolve();
	}

	private String resolve() {
		return handler.resolveAction(driver.activity.sprites, MainActivity.inputHandler);
	}

	/**
	 * Passes camera coordinates straight through, with no view and no scaling, unlike GameDriver's
	 * touch.
	 */
	private static void touch(int action, float x, float y) {
		MainActivity.inputHandler.onTouch(null, new a_2(action, x, y));
	}
}
