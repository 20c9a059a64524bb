/*
 * Checks CombatHelper's three hit tests on 50x50 boxes built by box(). Attack hits need
 * overlapping boxes and a frame that counts for the attacker's type, side hits depend on which way
 * the attacker faces, and air hits also on height. onFrame() supplies a sprite showing a chosen
 * tile, so the current frame is known.
 */
package www.jtm.kamichi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.andengine.c.b.b;
import org.andengine.c.e.a_2;
import org.andengine.opengl.c.d.e;
import org.junit.Test;

public class CombatHelperTest {

	private final CombatHelper helper = new CombatHelper();

	@Test
	public void attackHitsNeedOverlapAndTheTypesHittingFrame() {
		// All boxes are 50 wide: the one at x 120 overlaps the target at 100, while the one at 300
		// leaves a 150 gap.
		b target = box(100, 200), overlapping = box(120, 200), apart = box(300, 200);

		assertTrue(helper.isAttackHit(overlapping, target, onFrame(0), "rana"));
		assertFalse(helper.isAttackHit(overlapping, target, onFrame(3), "rana"));
		assertTrue(helper.isAttackHit(overlapping, target, onFrame(3), "toro"));
		assertTrue(helper.isAttackHit(overlapping, target, onFrame(3), "lobo"));
		assertFalse(helper.isAttackHit(overlapping, target, onFrame(13), "lobo"));
		// With an empty type, tiles 13, 15 and 17 count and 14 does not; the apart box fails even
		// on 13, so overlap is required as well.
		assertTrue(helper.isAttackHit(overlapping, target, onFrame(13), ""));
		assertTrue(helper.isAttackHit(overlapping, target, onFrame(15), ""));
		assertTrue(helper.isAttackHit(overlapping, target, onFrame(17), ""));
		assertFalse(helper.isAttackHit(overlapping, target, onFrame(14), ""));
		assertFalse(helper.isAttackHit(apart, target, onFrame(13), ""));
	}

	@Test
	public void sideHitsOnlyTheFighterFacingIntoTheOther() {
		b enemy = box(100, 200), fromLeft = box(80, 200), fromRight = box(120, 200);

		assertTrue(helper.isSideHit(fromLeft, enemy, false));   // facing right
		assertFalse(helper.isSideHit(fromRight, enemy, false));
		assertTrue(helper.isSideHit(fromRight, enemy, true));   // facing left
		assertFalse(helper.isSideHit(fromLeft, enemy, true));
		// A box at x 200 does not touch the enemy at 100, so facing alone is not enough.
		assertFalse(helper.isSideHit(box(200, 200), enemy, false));
	}

	@Test
	public void airHitsOnlyBelowHeight176AndByFacing() {
		b obstacle = box(100, 180);

		assertTrue(helper.isAirHit(box(80, 200), obstacle, false));
		// The same box and facing fail at y 170 instead of 200, which is the height rule named in
		// the test.
		assertFalse(helper.isAirHit(box(80, 170), obstacle, false));
		assertTrue(helper.isAirHit(box(120, 200), obstacle, true));
		assertFalse(helper.isAirHit(box(120, 200), obstacle, false));
	}

	private static b box(float x, float y) {
		return new b(x, y, 50, 50, null);
	}

	/**
	 * The sprite is set to the single tile passed in and updated once, so the hit tests see that
	 * tile as its current frame.
	 */
	private static a_2 onFrame(int tile) {
		a_2 sprite = new a_2(0, 0, e.a(null, 0, 0, 400, 40, 10, 1), null);
		sprite.a(new long[] { 100 }, tile, tile, false);
		sprite.onUpdate(0.001f);
		return sprite;
	}
}
