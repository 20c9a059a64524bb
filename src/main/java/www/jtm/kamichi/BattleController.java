/*
 * Advances a fight by one step per call and keeps the on-screen bars in step with it. updateFight
 * pits Kamichi against another FighterCharacter driven by BattleAi. updateFightSimple pits him
 * against an enemy stored in the items map, which bobs in place or sweeps across the screen during
 * a special strike. Each call resolves the player's action through ActionInputHandler, tests
 * contact and hits with CombatHelper, lowers health, redraws the two energy bars, and places the
 * "golpe" spark and steps its j() value. The flags are static, so they persist between calls and
 * both methods and all instances share them.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;

public class BattleController {
	/**
	 * Set on each call from CombatHelper.isSideHit and handed to every fighter update in that
	 * call. In updateFight it stays false while only one fighter is jumping.
	 */
	private static boolean touching = false;
	/**
	 * Empty whenever botonA's c() is false, so no touch is read in that state.
	 */
	private static String pendingAction = "";
	/**
	 * Key in items of the opponent's energy ball; the player's ball is always "bolaEnergia".
	 */
	private static String opponentBallKey = "";
	/**
	 * The four hit flags are assigned on every call before they are read, so they carry nothing
	 * from one call to the next.
	 */
	private static boolean kamichiAttackHit = false;
	private static boolean kamichiBallHit = false;
	private static boolean enemyAttackHit = false;
	private static boolean enemyBallHitKamichi = false;
	/**
	 * Bob direction for the simple enemy: true lowers the sprite's y toward 260, false raises it
	 * toward 300.
	 */
	private static boolean swayUp = true;
	/**
	 * Sweep direction: false moves x down toward 0, true moves it up toward 660. It flips at each
	 * end and is left alone by clearSpecial, so the next sweep starts where the last one turned.
	 */
	private static boolean sweepReverse = false;
	/**
	 * True while a special strike is under way. It is set only from BattleAi.rollSpecialChance and
	 * cleared at either end of a sweep or by clearSpecial. While true, the enemy sweeps instead of
	 * bobbing and its box can hurt Kamichi.
	 */
	private static boolean specialReady = false;
	/**
	 * Set on every call where both sides are alive and cleared when the death sound plays. This
	 * makes "muerto" sound once per death, even though the death branch runs again on every later
	 * call.
	 */
	private static boolean fightActive = false;

	// helpers
	private static final ActionInputHandler actionResolver = new ActionInputHandler();
	private static final CombatHelper collisionChecker = new CombatHelper();
	private static final Alignment barMath = new Alignment();
	private static final BattleAi battleAi = new BattleAi();

	/**
	 * Takes effect on the next updateFightSimple call: the enemy goes back to bobbing from
	 * wherever the sweep left it.
	 */
	public void clearSpecial() {
		specialReady = false;
	}

	/**
	 * fighters must hold "kamichi" and opponent; leftLimit, rightLimit and level go only to
	 * BattleAi.decideAction. While both sides are alive, the opponent's action comes from the AI
	 * on each call and the player's from the touch buttons.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void updateFight(HashMap fighters, HashMap buttons, HashMap extras,
			HashMap items, TouchInput touchInput, GameState gameState,
			String opponent, int leftLimit, int rightLimit, int level, int groundY,
			HashMap sounds) {
		// figure out which ball key this opponent uses
		if (opponent.equals("maestro")) {
			// monje, shyla and every name not listed here, lobo and toro included, share
			// bolaEnergia6.
			opponentBallKey = "bolaEnergia2";
		} else if (opponent.equals("curandero")) {
			opponentBallKey = "bolaEnergia3";
		} else if (opponent.equals("thai")) {
			opponentBallKey = "bolaEnergia4";
		} else if (opponent.equals("ladron")) {
			opponentBallKey = "bolaEnergia5";
		} else if (opponent.equals("monje")) {
			opponentBallKey = "bolaEnergia6";
		} else if (opponent.equals("shyla")) {
			opponentBallKey = "bolaEnergia6";
		} else {
			opponentBallKey = "bolaEnergia6";
		}
		// resolve pending action from the touch controls
		if (((e) buttons.get("botonA")).c())
			pendingAction = actionResolver.resolveAction(buttons, touchInput);
		else
			pendingAction = "";
		// collision flags are recomputed every frame
		touching = false;

		// Contact is only tested when both fighters are on the ground or both are in the air; with
		// one jumping, touching stays false. Kamichi's sprite w() is passed along as the width.
		if ((((FighterCharacter) fighters.get("kamichi")).isJumping() == false && ((FighterCharacter) fighters
				.get(opponent)).isJumping() == false)
				|| (((FighterCharacter) fighters.get("kamichi")).isJumping() && ((FighterCharacter) fighters
						.get(opponent)).isJumping())) {// both jumping or neither jumping
				// For these two opponents Kamichi's body box is tested against the opponent's
				// hit box instead of its body box.
				if (opponent.equals("lobo") || opponent.equals("toro")) {//special collision for lobo and toro
					touching = collisionChecker.isSideHit(
							((FighterCharacter) fighters.get("kamichi")).getBodyBox(),
							((FighterCharacter) fighters.get(opponent)).getHitBox(),
							((FighterCharacter) fighters.get("kamichi")).getSprite().w());
				} else {
					touching = collisionChecker.isSideHit(
							((FighterCharacter) fighters.get("kamichi")).getBodyBox(),
							((FighterCharacter) fighters.get(opponent)).getBodyBox(),
							((FighterCharacter) fighters.get("kamichi")).getSprite().w());
				}

		}
		// Health is compared with zero here and reduced on every hit below.
		if (((FighterCharacter) fighters.get(opponent)).getHealth() > 0
				&& ((FighterCharacter) fighters.get("kamichi")).getHealth() > 0) {// both alive
			((FighterCharacter) fighters.get("kamichi")).update(pendingAction, touching,
					groundY, ((MenuItem) items.get("bolaEnergia")), sounds, gameState);
			// enemy action comes from the AI, with this opponent's own ball
			((FighterCharacter) fighters.get(opponent)).update(battleAi.decideAction(opponent, fighters, ((MenuItem) items.get("bolaEnergia")).getSprite(), leftLimit,
					rightLimit, level), touching, groundY,
					((MenuItem) items.get(opponentBallKey)), sounds, gameState);
			// mark the fight as live for kill-sound gate
			fightActive = true;
		} else { // no actions once either side is down
			((FighterCharacter) fighters.get("kamichi")).update("", touching, groundY,
					((MenuItem) items.get("bolaEnergia")), sounds, gameState);
			((FighterCharacter) fighters.get(opponent)).update("", touching, groundY,
					((MenuItem) items.get(opponentBallKey)), sounds, gameState);
		}
		// death checks — enemy
		if (((FighterCharacter) fighters.get(opponent)).getHealth() == 0) {
			((FighterCharacter) fighters.get(opponent)).die();

			// The sound setting gates sound; only the exact value "true" plays audio.
			if ("true".equals(gameState.getSoundOn())) {
				// one shot; only fires during live fights (fightActive gate)
				if (fightActive) {
					((a_2) sounds.get("muerto")).d();
					// Stays false until both sides are alive again, so the later calls that keep
					// calling die() make no sound.
					fightActive = false;
				}
			}
		} else if (((FighterCharacter) fighters
				.get("kamichi")).getHealth() == 0) {// death — kamichi
			((FighterCharacter) fighters.get("kamichi")).die();
			// The opponent's death is tested first, so if both reach 0, only the opponent's die()
			// is ever called.
			if ("true".equals(gameState.getSoundOn())) {
				if (fightActive) {//one shot
					((a_2) sounds.get("muerto")).d();
					fightActive = false;
				}
			}
		}
		// kamichi ball vs enemy body box
		kamichiBallHit = false;
		// Hits are detected after the death checks, so a hit that brings health to 0 leads to
		// die() and the death sound only on the next call. The ball counts only while its sprite's
		// c() is true.
		if (((MenuItem) items.get("bolaEnergia")).getSprite().c()
				&& ((MenuItem) items.get("bolaEnergia"))
						.getCollisionBox()
						.a(((FighterCharacter) fighters.get(opponent))
								.getBodyBox())) {
			kamichiBallHit = true;
		}
		// melee into enemy body
		kamichiAttackHit = collisionChecker.isAttackHit(((FighterCharacter) fighters
				.get("kamichi")).getHitBox(),
				((FighterCharacter) fighters.get(opponent)).getBodyBox(),
				((FighterCharacter) fighters.get("kamichi")).getSprite(), "");
		// balls crossing
		if ((((MenuItem) items.get(opponentBallKey)).getSprite().c())
				&& ((MenuItem) items.get("bolaEnergia")).getSprite().c()
				&& (((MenuItem) items.get(opponentBallKey)).getSprite().a(((MenuItem) items.get(
						"bolaEnergia")).getSprite()))) {
			((MenuItem) items.get("bolaEnergia")).getSprite().a(false);
			((MenuItem) items.get(opponentBallKey)).getSprite().a(false);
			// Balls that cross both get a(false), and the spark is placed on the player's ball; no
			// health is lost. kamichiBallHit was already set above, so a ball that also touched
			// the enemy in this call still counts.
			collisionChecker.positionOnTarget(((e) buttons.get("golpe")), ((MenuItem) items.get("bolaEnergia")).getSprite(), true);
		}
		// enemy ball vs kamichi body box
		enemyBallHitKamichi = false;
		// Same test in reverse: the opponent's ball against Kamichi's body box.
		if (((MenuItem) items.get(opponentBallKey)).getSprite().c()
				&& ((MenuItem) items.get(opponentBallKey))
						.getCollisionBox()
						.a(((FighterCharacter) fighters.get("kamichi"))
								.getBodyBox())) {
			enemyBallHitKamichi = true;
		}
		// enemy melee into kamichi body
		enemyAttackHit = collisionChecker.isAttackHit(((FighterCharacter) fighters.get(opponent)).getHitBox(), ((FighterCharacter) fighters
				.get("kamichi")).getBodyBox(),((FighterCharacter) fighters.get(opponent)).getSprite(), opponent);
		// Damage needs golpe's c() to be false and energia's c() to be true, so a hit lands at
		// most once until the spark is off again. Each hit costs 0.5, and the bar follows health:
		// at health 4.5 the bar's b() gets 4.5 × 1.19 = 5.355. It is then placed from barraIni's
		// position through Alignment.computeX.
		if ((enemyAttackHit || enemyBallHitKamichi) && !((e) buttons.get("golpe")).c() && ((e) buttons.get("energia")).c()
				&& ((FighterCharacter) fighters.get("kamichi")).getHealth() > 0) {
			((FighterCharacter) fighters.get("kamichi")).setHealth(((FighterCharacter) fighters.get("kamichi"))
					.getHealth() - 0.5f);
			((e) buttons.get("energia")).b(((FighterCharacter) fighters
					.get("kamichi")).getHealth() * 1.19f, 1.2f);
			((e) buttons.get("energia")).a(Alignment.computeX(((e) buttons.get("barraIni"))
					.g() - 1f, ((e) buttons.get("energia"))),
					((e) buttons.get("barraIni")).h() + 4f);
			((FighterCharacter) fighters.get("kamichi")).takeHit();
			// For lobo, its own sound plays on top of the punch.
			if ("true".equals(gameState.getSoundOn())) {
				((a_2) sounds.get("puñetazo")).d();
				if ("lobo".equals(opponent)) {
					((a_2) sounds.get("lobo")).d();
				}
			}
			collisionChecker.positionAttack(((e) buttons
					.get("golpe")),((FighterCharacter) fighters.get(opponent)).getSprite(), enemyAttackHit,((MenuItem) items.get(opponentBallKey)).getSprite(),
					enemyBallHitKamichi, ((FighterCharacter) fighters.get(opponent)).getHitBox());
		}
		// kamichi's attacks drain the enemy bar
		if ((kamichiAttackHit || kamichiBallHit) && !((e) buttons.get("golpe")).c()
				&& ((e) buttons.get("energiaB")).c() && ((FighterCharacter) fighters.get(opponent)).getHealth() > 0) {
			((FighterCharacter) fighters.get(opponent)).setHealth(((FighterCharacter) fighters.get(opponent)).getHealth() - 0.5f);
			((e) buttons.get("energiaB")).b(((FighterCharacter) fighters.get(opponent)).getHealth() * 1.19f, 1.2f);
			((e) buttons.get("energiaB")).a(Alignment.computeX(((e) buttons.get("barraIniB")).g() - 1f, ((e) buttons.get("energiaB"))), ((e) buttons.get("barraIniB")).h() + 4f);
			// Opponents whose isFrog() is true still lose health but are not sent takeHit().
			if (!((FighterCharacter) fighters.get(opponent)).isFrog()) {
				((FighterCharacter) fighters.get(opponent)).takeHit();
			}
			if ("true".equals(gameState.getSoundOn())) {
				((a_2) sounds.get("puñetazo")).d();
			}
			collisionChecker.positionAttack(((e) buttons.get("golpe")), ((FighterCharacter) fighters.get("kamichi")).getSprite(), kamichiAttackHit, ((MenuItem) items.get("bolaEnergia")).getSprite(),
					kamichiBallHit, ((FighterCharacter) fighters.get("kamichi")).getHitBox());
		}
		// fade the hit spark
		if (((e) buttons.get("golpe")).c()) {
			// j() rises by 0.03 per call until it reaches 1, then golpe gets a(false). Starting
			// from 0, that takes 34 steps (0.03 × 34 = 1.02) and one more call to switch it off.
			if (((e) buttons.get("golpe")).j() < 1.0f) {
				((e) buttons.get("golpe")).f(((e) buttons.get("golpe")).j() + 0.03f);
			} else {
				((e) buttons.get("golpe")).a(false);
			}
		}
	}

	// fight against an enemy kept in the items map
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void updateFightSimple(HashMap fighters, HashMap buttons,
			HashMap extras, HashMap items, TouchInput touchInput,
			GameState gameState, String opponent, int groundY, HashMap sounds) {
		// touch-based action resolver
		if (((e) buttons.get("botonA")).c())
			pendingAction = actionResolver.resolveAction(buttons, touchInput);
		else
			pendingAction = "";
		// collision checks this frame
		touching = false;
		// Unlike updateFight, contact is tested on every call whatever the jump state, against the
		// enemy item's collision box.
		touching = collisionChecker.isSideHit(
				((FighterCharacter) fighters.get("kamichi")).getBodyBox(),
				((MenuItem) items.get(opponent)).getCollisionBox(),((FighterCharacter) fighters.get("kamichi")).getSprite().w());
		if (((MenuItem) items.get(opponent)).getHealth() > 0
				&& ((FighterCharacter) fighters.get("kamichi")).getHealth() > 0) {// both alive
			((FighterCharacter) fighters.get("kamichi")).update(pendingAction, touching,
					groundY, ((MenuItem) items.get("bolaEnergia")), sounds, gameState);
			// A roll happens only while no special is pending and barraIniB's c() is true. Once a
			// roll succeeds, there are no more rolls until a sweep ends or clearSpecial runs.
			if (specialReady == false && ((e) buttons.get("barraIniB")).c()) {
				// roll for the special strike
				specialReady = battleAi.rollSpecialChance();
			}
			// latch fight as live for kill-sound guards
			fightActive = true;
		} else { // no actions once either side is down
			((FighterCharacter) fighters.get("kamichi")).update("", touching, groundY,
					((MenuItem) items.get("bolaEnergia")), sounds, gameState);
			// Kamichi has already been updated with "" above; this keeps the stored action empty
			// as well.
			pendingAction = "";
		}
		// enemy idle motion — bob or sweep
		if (specialReady == false) {
			// BOB ANIMATION
			if (((MenuItem) items.get(opponent)).getHealth() > 0) {
				// The bob runs between y 260 and 300, one pixel per frame; the collision box is moved
				// with it, 30 px lower except for gusano.
				if (swayUp) {
					if (((MenuItem) items.get(opponent)).getSprite().h() > 260) {
						// bob up to 260
						((MenuItem) items.get(opponent)).getSprite().c(
								((MenuItem) items.get(opponent)).getSprite().h() - 1);
						if (opponent.equals("gusano")) {
							((MenuItem) items.get(opponent)).getCollisionBox().c(((MenuItem) items.get(opponent)).getSprite().h());
						} else {
							((MenuItem) items.get(opponent)).getCollisionBox().c(((MenuItem) items.get(opponent)).getSprite().h() + 30);
						}
					} else {
						// Each end costs one call with no movement. From y 300 the sprite needs 40
						// calls to reach 260, one to flip, 40 back and one more to flip again: 82
						// calls per cycle.
						swayUp = false;
					}
				} else {
					if (((MenuItem) items.get(opponent)).getSprite().h() < 300) {
						// bob down to 300
						((MenuItem) items.get(opponent)).getSprite().c(
								((MenuItem) items.get(opponent)).getSprite().h() + 1);
						if (opponent.equals("gusano")) {
							((MenuItem) items.get(opponent)).getCollisionBox().c(((MenuItem) items.get(opponent)).getSprite().h());
						} else {
							((MenuItem) items.get(opponent)).getCollisionBox().c(((MenuItem) items.get(opponent)).getSprite().h() + 30);
						}
					} else {
						swayUp = true;
					}
				}
			}
		} else { // SLIDE ANIMATION — special strike
			if (((MenuItem) items.get(opponent)).getHealth() > 0) {
				// Steps of 5 can overshoot an end: moving left from x 3 gives -2 before the turn,
				// and moving right from 658 gives 663.
				if (sweepReverse == true) {
					// The sweep moves 5 px per frame between x 0 and 660 and flips the sprite at
					// each end; the collision box offset is 130 for gusano and 180 for everyone else.
					if (((MenuItem) items.get(opponent)).getSprite().g() < 660) {
						// sweep right up to 660
						((MenuItem) items.get(opponent)).getSprite().b(((MenuItem) items.get(opponent)).getSprite().g() + 5);
						if (opponent.equals("gusano")) {
							((MenuItem) items.get(opponent)).getCollisionBox().b(((MenuItem) items.get(opponent)).getSprite().g() + 130);
						} else {
							((MenuItem) items.get(opponent)).getCollisionBox().b(((MenuItem) items.get(opponent)).getSprite().g() + 180);
						}
					} else {
						// Each special covers one leg only. Reaching 660 ends it, the sprite is
						// flipped, and the box goes back to the +10 offset used while moving left.
						// The next sweep will head left.
						sweepReverse = false;
						specialReady = false;
						if (opponent.equals("gusano")) {
							((MenuItem) items.get(opponent)).getSprite().e(false);
						} else {
							((MenuItem) items.get(opponent)).getSprite().d(false);
						}
						((MenuItem) items.get(opponent)).getCollisionBox().b(((MenuItem) items.get(opponent)).getSprite().g() + 10);
					}
				} else {
					if (((MenuItem) items.get(opponent)).getSprite().g() > 0) {
						// sweep left down to 0
						((MenuItem) items.get(opponent)).getSprite().b(((MenuItem) items.get(opponent)).getSprite().g() - 5);
						((MenuItem) items.get(opponent)).getCollisionBox().b(((MenuItem) items.get(opponent)).getSprite().g() + 10);
					} else {
						// Reaching x 0 also ends the special. The next sweep will head right, so
						// the box moves to the offset used for rightward travel.
						sweepReverse = true;
						specialReady = false;
						if (opponent.equals("gusano")) {
							((MenuItem) items.get(opponent)).getSprite().e(true);
							((MenuItem) items.get(opponent)).getCollisionBox().b(((MenuItem) items.get(opponent)).getSprite().g() + 130);
						} else {
							((MenuItem) items.get(opponent)).getSprite().d(true);
							((MenuItem) items.get(opponent)).getCollisionBox().b(((MenuItem) items.get(opponent)).getSprite().g() + 180);
						}
					}
				}
			}
		}
		// kamichi ball vs enemy collision box overlap
		kamichiBallHit = false;
		if (((MenuItem) items.get("bolaEnergia")).getSprite().c()
				&& ((MenuItem) items.get("bolaEnergia")).getCollisionBox().a(((MenuItem) items.get(opponent)).getCollisionBox())) {
			kamichiBallHit = true;
		}
		// melee into enemy collision box
		kamichiAttackHit = collisionChecker.isAttackHit(((FighterCharacter) fighters.get("kamichi")).getHitBox(), ((MenuItem) items.get(opponent)).getCollisionBox(),
				((FighterCharacter) fighters.get("kamichi")).getSprite(), "");
		// The enemy can hurt Kamichi only during a special, and its box is tested against his hit
		// box, not his body box.
		if (specialReady == true && ((MenuItem) items.get(opponent)).getCollisionBox().a(((FighterCharacter) fighters.get("kamichi")).getHitBox())) {
			enemyAttackHit = true;
		} else {
			enemyAttackHit = false;
		}
		// This mode has no enemy ball, so the flag a last updateFight frame left is cleared.
		enemyBallHitKamichi = false;
		// In this mode Kamichi loses a full 1 per hit rather than 0.5.
		if ((enemyAttackHit || enemyBallHitKamichi) && !((e) buttons.get("golpe")).c()
				&& ((e) buttons.get("energia")).c() && ((FighterCharacter) fighters.get("kamichi")).getHealth() > 0) {
			((FighterCharacter) fighters.get("kamichi")).setHealth(((FighterCharacter) fighters.get("kamichi")).getHealth() - 1);
			((e) buttons.get("energia")).b(((FighterCharacter) fighters.get("kamichi")).getHealth() * 1.19f, 1.2f);
			((e) buttons.get("energia")).a(Alignment.computeX(((e) buttons.get("barraIni")).g() - 1f, ((e) buttons.get("energia"))), ((e) buttons.get("barraIni")).h() + 4f);
			((FighterCharacter) fighters.get("kamichi")).takeHit();
			if ("true".equals(gameState.getSoundOn())) {
				((a_2) sounds.get("puñetazo")).d();
			}
			// The spark is placed by the enemy item rather than from an attacker's hit box.
			collisionChecker.positionNearSprite(((e) buttons.get("golpe")), (MenuItem) items.get(opponent));
		}
		// kamichi's attacks drain the enemy bar
		if ((kamichiAttackHit || kamichiBallHit) && !((e) buttons.get("golpe")).c()
				&& ((e) buttons.get("energiaB")).c()&& ((MenuItem) items.get(opponent)).getHealth() > 0) {
			((MenuItem) items.get(opponent)).setHealth(((MenuItem) items
					.get(opponent)).getHealth() - 0.5f);
			((e) buttons.get("energiaB")).b((((MenuItem) items.get(opponent)).getHealth()) * 1.19f, 1.2f);
			((e) buttons.get("energiaB")).a(Alignment.computeX(((e) buttons.get("barraIniB")).g() - 1f,((e) buttons.get("energiaB"))), ((e) buttons.get("barraIniB")).h() + 4f);
			if ("true".equals(gameState.getSoundOn())) {
				((a_2) sounds.get("puñetazo")).d();
			}
			collisionChecker.positionAttack(((e) buttons.get("golpe")), ((FighterCharacter) fighters.get("kamichi")).getSprite(), kamichiAttackHit,
					((MenuItem) items.get("bolaEnergia")).getSprite(),kamichiBallHit, ((FighterCharacter) fighters.get("kamichi")).getHitBox());
		}
		// death checks
		// kamichi death
		if (((FighterCharacter) fighters.get("kamichi")).getHealth() == 0) {
			((FighterCharacter) fighters.get("kamichi")).die();
			// Deaths are checked after damage here, so die() runs in the same call as the fatal
			// hit. Only Kamichi's death plays "muerto" in this mode.
			if ("true".equals(gameState.getSoundOn())) {
				if (fightActive) {
					((a_2) sounds.get("muerto")).d();
					fightActive = false;
				}
			}
		}
		// enemy defeated
		if (((MenuItem) items.get(opponent)).getHealth() == 0) { 
			((MenuItem) items.get(opponent)).getSprite().d(180);
		}
		// fade the spark
		if (((e) buttons.get("golpe")).c()) {
			// Same spark timing as in updateFight: neither side takes damage until golpe's c() is
			// false again.
			if (((e) buttons.get("golpe")).j() < 1.0f) {
				((e) buttons.get("golpe")).f(((e) buttons.get("golpe"))
						.j() + 0.03f);
			} else {
				((e) buttons.get("golpe")).a(false);
			}
		}
	}
}
