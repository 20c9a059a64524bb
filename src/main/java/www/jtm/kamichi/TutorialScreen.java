package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.f.b_2;

/**
 * Handles the tutorial mode where the player learns the basic controls
 * step by step with guided text and button indicators.
 *
 * setupTutorial() places the characters, the tree, the background and the
 * localized texts. updateTutorial() runs once per frame: it blinks the hint
 * for the current step, reads the input, moves Kamichi, damages the tree,
 * advances the tutorial steps and finally offers a CONTINUE option that
 * leads to the map.
 */
public class TutorialScreen {

    /** Y coordinate of the ground line */
    private static int groundY = 220;

    // ── State flags (set fresh each frame) ────────────────────────────────
    /** True when the player is close enough to the Maestro or the tree */
    private static boolean nearTarget = false;
    /** True when the player's attack connects with the tree this frame */
    private static boolean hitTree = false;
    /** True when the energy ball reaches the tree this frame */
    private static boolean hitEnergyBall = false;

    /** The action the player triggered this frame */
    private static String pressedButton = "";

    // ── Timers ────────────────────────────────────────────────────────────
    /** Incremented every frame; used to toggle the flashing button icon */
    private static int frameCounter = 0;
    /** Frames the intro title has stayed at full size */
    private static int idleCounter = 0;
    /** True when the continue text is growing; false when shrinking */
    private static boolean textGrowing = true;

    /** Makes a one-shot sound play only once until the animation restarts */
    private static boolean soundReady = true;

    // ── Shared helper instances ────────────────────────────────────────────
    private static final ActionInputHandler buttonSelector = new ActionInputHandler();
    private static final CombatHelper collisionChecker  = new CombatHelper();
    private static final Alignment barLayout          = new Alignment();

    /**
     * Set up the tutorial screen.
     * Places the fighter, master, tree, and background at their starting positions.
     *
     * @param gameCharacters all playable characters
     * @param menuSprites    background and button sprites
     * @param menuObjects    interactive objects like the tree
     * @param uiTexts        UI text elements
     * @param gameData       application state
     */
    public void setupTutorial(HashMap gameCharacters, HashMap menuSprites, HashMap menuObjects, HashMap uiTexts, GameState gameData) {

        // Shrink instruction text slightly for readability on-screen
        ((b_2) uiTexts.get("texto1")).f(0.8f);
        ((b_2) uiTexts.get("texto2")).f(0.8f);

        // Localise main title and instruction labels
        if (gameData.getLanguage().equals("CAS")) {
            ((b_2) uiTexts.get("texto2")).a("\u00c1RBOL");
            ((b_2) uiTexts.get("texto4")).a("CONTINUAR");
            ((b_2) uiTexts.get("texto3")).a("Bienvenidos al tutorial.\nPrimero aprenderemos los controles b\u00e1sicos.\nPara saltar pulsa:");
            ((b_2) uiTexts.get("texto3")).a(145.0f, 65.0f);
            ((b_2) uiTexts.get("texto2")).a(680.0f, 60.0f);
        } else {
            ((b_2) uiTexts.get("texto2")).a("TREE");
            ((b_2) uiTexts.get("texto4")).a("CONTINUE");
            ((b_2) uiTexts.get("texto3")).a("Welcome to the tutorial.\nBasic learning controls steps.\nTo jump press:");
            ((b_2) uiTexts.get("texto3")).a(220.0f, 65.0f);
            ((b_2) uiTexts.get("texto2")).a(718.0f, 60.0f);
        }

        // --- Player character (Kamichi) ---
        ((FighterCharacter) gameCharacters.get("kamichi")).setX(150.0f);
        ((FighterCharacter) gameCharacters.get("kamichi")).getSprite().c(groundY);
        ((FighterCharacter) gameCharacters.get("kamichi")).getSprite().a(true);
        ((FighterCharacter) gameCharacters.get("kamichi")).getSprite().f(1.0f);

        // --- Master character ---
        ((FighterCharacter) gameCharacters.get("maestro")).getSprite().a(true);
        ((FighterCharacter) gameCharacters.get("maestro")).getSprite().d(true);
        ((FighterCharacter) gameCharacters.get("maestro")).getSprite().a(600.0f, groundY);
        ((FighterCharacter) gameCharacters.get("maestro")).setX(600.0f);

        // --- Background elements ---
        ((org.andengine.c.e.e) menuSprites.get("casaKamichi")).a(true);
        ((org.andengine.c.e.e) menuSprites.get("casaKamichi")).a(-50.0f, 50.0f);
        ((org.andengine.c.e.e) menuSprites.get("dialogo")).d(true);
        ((org.andengine.c.e.e) menuSprites.get("dialogo")).b(2.2f, 1.1f);
        ((org.andengine.c.e.e) menuSprites.get("dialogo")).a(390.0f, 80.0f);
        ((org.andengine.c.e.e) menuSprites.get("montañas1")).a(true);  // visible from the start
        ((org.andengine.c.e.e) menuSprites.get("terreno1")).a(true);

        // --- Tree in tutorial mode ---
        ((MenuItem) menuObjects.get("arbol")).setMaxHealth(8.0f);
        ((MenuItem) menuObjects.get("arbol")).setHealth(8.0f);
        ((MenuItem) menuObjects.get("arbol")).getSprite().d(0.0f);
        ((MenuItem) menuObjects.get("arbol")).setVisible(true);
        ((MenuItem) menuObjects.get("arbol")).setPosition(600.0f, 0.0f);

        ((b_2) uiTexts.get("texto3")).f(0.7f);
        ((org.andengine.c.e.e) menuSprites.get("botonArriba2")).a(475.0f, 180.0f);  // position the initial jump button hint
    }

    /**
     * Run one frame of tutorial gameplay logic.
     *
     * @param gameCharacters all playable characters
     * @param menuSprites    background and button sprites
     * @param uiTexts        UI text elements
     * @param menuObjects    interactive objects like the tree
     * @param userInput      user input state
     * @param gameData       application state
     * @param audioEffects   audio effects
     */
    public void updateTutorial(HashMap gameCharacters, HashMap menuSprites, HashMap uiTexts, HashMap menuObjects, TouchInput userInput, GameState gameData, HashMap audioEffects) {

        // ── 1. Visual hint: flashing button highlight ─────────────────
        // Every 41 frames, blink the icon for the button the player needs to press next
        frameCounter++;
        // The counter resets to 0 after passing 40, so each hint toggles once every 41 frames.
        // Steps missing from this chain, such as inicio, caminaArriba, destruyeArbol and
        // finTutorial, leave the icons as they are.
        if (frameCounter > 40) {
            frameCounter = 0;
            // Each branch reads the icon's current c() state and writes the opposite, so the blink
            // keeps going without extra state. The step-complete branches in section 10 call
            // a(false) on the icon so it does not stay lit after its step.
            if (gameData.getState().equals("saltar")) {
                if (((org.andengine.c.e.e) menuSprites.get("botonArribaR")).c()) {
                    ((org.andengine.c.e.e) menuSprites.get("botonArribaR")).a(false);
                } else {
                    ((org.andengine.c.e.e) menuSprites.get("botonArribaR")).a(true);
                }
            } else if (gameData.getState().equals("agacharse")) {
                if (((org.andengine.c.e.e) menuSprites.get("botonAbajoR")).c()) {
                    ((org.andengine.c.e.e) menuSprites.get("botonAbajoR")).a(false);
                } else {
                    ((org.andengine.c.e.e) menuSprites.get("botonAbajoR")).a(true);
                }
            } else if (gameData.getState().equals("avanzar")) {
                if (((org.andengine.c.e.e) menuSprites.get("botonDerechaR")).c()) {
                    ((org.andengine.c.e.e) menuSprites.get("botonDerechaR")).a(false);
                } else {
                    ((org.andengine.c.e.e) menuSprites.get("botonDerechaR")).a(true);
                }
            } else if (gameData.getState().equals("puñetazo")) {
                if (((org.andengine.c.e.e) menuSprites.get("botonAR")).c()) {
                    ((org.andengine.c.e.e) menuSprites.get("botonAR")).a(false);
                } else {
                    ((org.andengine.c.e.e) menuSprites.get("botonAR")).a(true);
                }
            } else if (gameData.getState().equals("patada")) {
                if (((org.andengine.c.e.e) menuSprites.get("botonBR")).c()) {
                    ((org.andengine.c.e.e) menuSprites.get("botonBR")).a(false);
                } else {
                    ((org.andengine.c.e.e) menuSprites.get("botonBR")).a(true);
                }
            } else if (gameData.getState().equals("bola1")) {
                // All three icons follow the state of botonDerechaR, so they blink in step even if
                // one of them was changed elsewhere. The step change to bola2 switches botonAR
                // off, while botonDerechaR and botonAbajoR carry over into bola2's blinking.
                if (((org.andengine.c.e.e) menuSprites.get("botonDerechaR")).c()) {
                    ((org.andengine.c.e.e) menuSprites.get("botonDerechaR")).a(false);
                    ((org.andengine.c.e.e) menuSprites.get("botonAbajoR")).a(false);
                    ((org.andengine.c.e.e) menuSprites.get("botonAR")).a(false);
                } else {
                    ((org.andengine.c.e.e) menuSprites.get("botonDerechaR")).a(true);
                    ((org.andengine.c.e.e) menuSprites.get("botonAbajoR")).a(true);
                    ((org.andengine.c.e.e) menuSprites.get("botonAR")).a(true);
                }
            } else if (gameData.getState().equals("bola2")) {
                // Same pattern as bola1, with botonBR in place of botonAR. All three icons are
                // switched off when bola2 completes.
                if (((org.andengine.c.e.e) menuSprites.get("botonDerechaR")).c()) {
                    ((org.andengine.c.e.e) menuSprites.get("botonDerechaR")).a(false);
                    ((org.andengine.c.e.e) menuSprites.get("botonAbajoR")).a(false);
                    ((org.andengine.c.e.e) menuSprites.get("botonBR")).a(false);
                } else {
                    ((org.andengine.c.e.e) menuSprites.get("botonDerechaR")).a(true);
                    ((org.andengine.c.e.e) menuSprites.get("botonAbajoR")).a(true);
                    ((org.andengine.c.e.e) menuSprites.get("botonBR")).a(true);
                }
            }
        }

        // ── 2. Read the player's input ────────────────────────────────

        if (!gameData.getState().equals("finTutorial") && !gameData.getState().equals("inicio")) {
            // In every step except inicio and finTutorial, the action comes from the on-screen
            // buttons and the touch state. This includes caminaArriba and destruyeArbol, where the
            // player can keep moving and attacking.
            pressedButton = buttonSelector.resolveAction(menuSprites, userInput);
        } else {
            // An empty action is still passed to update() below, so Kamichi keeps being updated
            // during the intro and end screens without any player input.
            pressedButton = "";  // freeze controls during the intro and end screens
        }

        // ── 3. Detect if Kamichi is close enough to the Master or tree ─
        nearTarget = false;

        // The Maestro only counts as a target while h() of his sprite equals groundY, the value
        // setupTutorial passes when placing him. During caminaArriba that value drops by 2 per
        // frame, so from then on only the tree can set nearTarget. The exact comparison means any
        // other value, even a fractional one, also turns this check off.
        if (!((FighterCharacter) gameCharacters.get("kamichi")).isJumping() && ((FighterCharacter) gameCharacters.get("maestro")).getSprite().h() == groundY) {
            nearTarget = collisionChecker.isSideHit(((FighterCharacter) gameCharacters.get("kamichi")).getBodyBox(), ((FighterCharacter) gameCharacters.get("maestro")).getBodyBox(), ((FighterCharacter) gameCharacters.get("kamichi")).getSprite().w());
        }

        // The tree is tried only if the Maestro check did not already succeed, and only while its
        // health is above 0. Once the tree is destroyed, nothing can make nearTarget true in this
        // screen.
        if (!nearTarget && ((MenuItem) menuObjects.get("arbol")).getHealth() > 0) {
            nearTarget = collisionChecker.isSideHit(((FighterCharacter) gameCharacters.get("kamichi")).getBodyBox(), ((MenuItem) menuObjects.get("arbol")).getCollisionBox(), ((FighterCharacter) gameCharacters.get("kamichi")).getSprite().w());
        }

        // ── 4. Advance Kamichi's animation and trigger attacks ────────
        ((FighterCharacter) gameCharacters.get("kamichi")).update(pressedButton, nearTarget, groundY, (MenuItem) menuObjects.get("bolaEnergia"), audioEffects, gameData);

        // ── 5. Handle tree health when Kamichi or the energy ball hits it ─
        if (((MenuItem) menuObjects.get("arbol")).getHealth() > 0) {
            // Damage is 0.5 per registered hit against the 8.0 health set in setupTutorial, so the
            // tree falls after 16 hits. The first argument of the energiaB call below scales with
            // health: 8.0 gives 9.52 and 7.5 gives 8.925, reaching 0 on the last hit.
            // hitEnergyBall is cleared here every frame while the tree stands; the else branch
            // below clears both flags once it is down.
            hitEnergyBall = false;

            // Check if the energy ball is hitting the tree
            if (((MenuItem) menuObjects.get("bolaEnergia")).getSprite().c()) {
                // The ball is tested against the tree only when the ball sprite's c() check
                // passes. A hit lands only if golpe's c() is false and energiaB's c() is true.
                // energiaB is switched on only when caminaArriba reaches its last phase, so
                // attacks in earlier steps never reduce the tree's health.
                if (((MenuItem) menuObjects.get("bolaEnergia")).getSprite().a(((MenuItem) menuObjects.get("arbol")).getCollisionBox())) {
                    hitEnergyBall = true;
                }
            }

            // Check if Kamichi's attack hit the tree this frame
            hitTree = collisionChecker.isAttackHit(((FighterCharacter) gameCharacters.get("kamichi")).getHitBox(), ((MenuItem) menuObjects.get("arbol")).getCollisionBox(), ((FighterCharacter) gameCharacters.get("kamichi")).getSprite(), "");

            // If either attack connected, no hit effect is showing yet and the health bar is visible
            if ((hitTree || hitEnergyBall) && !((org.andengine.c.e.e) menuSprites.get("golpe")).c() && ((org.andengine.c.e.e) menuSprites.get("energiaB")).c()) {
                // Reduce tree health
                if (((MenuItem) menuObjects.get("arbol")).getHealth() > 0) {
                    ((MenuItem) menuObjects.get("arbol")).setHealth(((MenuItem) menuObjects.get("arbol")).getHealth() - 0.5f);
                    ((org.andengine.c.e.e) menuSprites.get("energiaB")).b(((MenuItem) menuObjects.get("arbol")).getHealth() * 1.19f, 1.2f);
                    ((org.andengine.c.e.e) menuSprites.get("energiaB")).a(Alignment.computeX(((org.andengine.c.e.e) menuSprites.get("barraIniB")).g() - 1.0f, (org.andengine.c.e.e) menuSprites.get("energiaB")), ((org.andengine.c.e.e) menuSprites.get("barraIniB")).h() + 4.0f);
                }

                if ("true".equals(gameData.getSoundOn())) {
                    ((a_2) audioEffects.get("golpeArbol")).d();
                }
            }
        } else {
            hitTree = false;
            hitEnergyBall = false;
        }

        // ── 6. Position the hit effect ────────────────────────────────
        collisionChecker.positionAttack((org.andengine.c.e.e) menuSprites.get("golpe"), ((FighterCharacter) gameCharacters.get("kamichi")).getSprite(), hitTree, ((MenuItem) menuObjects.get("bolaEnergia")).getSprite(), hitEnergyBall, ((FighterCharacter) gameCharacters.get("kamichi")).getHitBox());

        // ── 7. Grow the hit effect and hide it when finished ──────────
        if (((org.andengine.c.e.e) menuSprites.get("golpe")).c()) {
            // The golpe effect grows by 0.03 per frame until it reaches 1 and is then switched
            // off. Starting from 0.4 this takes about 20 frames. While golpe's c() stays true, step
            // 5 ignores further hits, so a fast series of attacks still costs at most one 0.5 per
            // effect.
            if (((org.andengine.c.e.e) menuSprites.get("golpe")).j() < 1) {
                ((org.andengine.c.e.e) menuSprites.get("golpe")).f(((org.andengine.c.e.e) menuSprites.get("golpe")).j() + 0.03f);
            } else {
                ((org.andengine.c.e.e) menuSprites.get("golpe")).a(false);
            }
        }

        // ── 8. Keep Kamichi within the visible area ───────────────────
        if (((FighterCharacter) gameCharacters.get("kamichi")).getSprite().g() < 150) {
            ((FighterCharacter) gameCharacters.get("kamichi")).setX(150.0f);
        } else if (((FighterCharacter) gameCharacters.get("kamichi")).getSprite().g() > 730) {
            ((FighterCharacter) gameCharacters.get("kamichi")).setX(730.0f);
        }

        // ── 9. Intro screen: grow the title text ──────────────────────
        if (gameData.getState().equals("inicio")) {
            // Both language branches set the same title and position. The check stays so each
            // language can have its own intro title.
            if (gameData.getLanguage().equals("CAS")) {
                ((b_2) uiTexts.get("texto1")).a("TUTORIAL");
                ((b_2) uiTexts.get("texto1")).a(340.0f, 100.0f);
            } else {
                ((b_2) uiTexts.get("texto1")).a("TUTORIAL");
                ((b_2) uiTexts.get("texto1")).a(340.0f, 100.0f);
            }

            ((b_2) uiTexts.get("texto1")).a(true);

            // setupTutorial shrinks texto1 to 0.8, so growing by 0.05 per frame reaches 2.2 in
            // about 28 frames. idleCounter restarts at 0 on every growing frame, so the 100-frame
            // hold only counts once the title is full size.
            if (((b_2) uiTexts.get("texto1")).j() < 2.2f) {
                // Still scaling up — grow the text
                ((b_2) uiTexts.get("texto1")).f(((b_2) uiTexts.get("texto1")).j() + 0.05f);
                // Resetting here means the hold below always starts only after the title has
                // finished growing.
                idleCounter = 0;

                // soundReady makes the start sound play once on the first growing frame instead of
                // on every frame of the growth.
                if ("true".equals(gameData.getSoundOn()) && soundReady) {
                    ((a_2) audioEffects.get("start")).d();
                    // The same flag guards the explosion sound in finTutorial, so it must be set
                    // back to true before that phase needs it.
                    soundReady = false;
                }
            } else {
                // Set back to true on every frame at full size, which lets the next one-shot sound
                // in finTutorial play.
                soundReady = true;
                // Full size reached — count frames then advance to the first control step
                idleCounter++;

                // The title stays at full size for 101 frames before the first control step
                // starts. This branch shows the dialog, the jump hint and the six control buttons
                // together.
                if (idleCounter > 100) {
                    ((b_2) uiTexts.get("texto1")).a(false);
                    ((b_2) uiTexts.get("texto3")).a(true);
                    ((org.andengine.c.e.e) menuSprites.get("dialogo")).a(true);
                    ((org.andengine.c.e.e) menuSprites.get("botonArriba2")).a(true);  // highlight jump button
                    ((org.andengine.c.e.e) menuSprites.get("botonA")).a(true);       // show the control buttons
                    ((org.andengine.c.e.e) menuSprites.get("botonB")).a(true);
                    ((org.andengine.c.e.e) menuSprites.get("botonArriba")).a(true);
                    ((org.andengine.c.e.e) menuSprites.get("botonAbajo")).a(true);
                    ((org.andengine.c.e.e) menuSprites.get("botonIzquierda")).a(true);
                    ((org.andengine.c.e.e) menuSprites.get("botonDerecha")).a(true);
                    // Once the step changes, the inicio block stops running, so the setup above
                    // happens only once.
                    gameData.setState("saltar");
                }
            }
        }

        // ── 10. Tutorial step sequence ───────────────────────────────
        // Each step teaches one control. The player must perform the action
        // before the next step appears.

        else if (gameData.getState().equals("saltar") && ((FighterCharacter) gameCharacters.get("kamichi")).getState().equals("saltar")) {
            // ── Step 1 complete: jump ─────────────────────────────────
            gameData.setState("agacharse");
            ((org.andengine.c.e.e) menuSprites.get("botonArribaR")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonArriba2")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonAbajo2")).a(true);

            // Only "CAS" selects Spanish. Any other language value falls through to English, as in
            // setupTutorial. The hint icon positions differ per language because the text widths
            // differ.
            if (gameData.getLanguage().equals("CAS")) {
                ((b_2) uiTexts.get("texto3")).a("¡Bien hecho!\nVamos con más movimientos.\nPara agacharte pulsa:");
                ((b_2) uiTexts.get("texto3")).a(220.0f, 65.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonAbajo2")).a(560.0f, 180.0f);
            } else {
                ((b_2) uiTexts.get("texto3")).a("Well done!\nGo on with more movements.\nTo crouch press:");
                ((b_2) uiTexts.get("texto3")).a(220.0f, 65.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonAbajo2")).a(485.0f, 180.0f);
            }

        } else if (gameData.getState().equals("agacharse") && ((FighterCharacter) gameCharacters.get("kamichi")).getState().equals("agacharse")) {
            // ── Step 2 complete: crouch ───────────────────────────────
            gameData.setState("avanzar");
            ((org.andengine.c.e.e) menuSprites.get("botonAbajoR")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("circulo")).a(true);
            ((org.andengine.c.e.e) menuSprites.get("circulo")).b(500.0f);
            ((org.andengine.c.e.e) menuSprites.get("botonAbajo2")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonDerecha2")).a(true);

            // The circulo sprite placed just above is what the avanzar condition compares Kamichi
            // against, using g() on both.
            if (gameData.getLanguage().equals("CAS")) {
                ((b_2) uiTexts.get("texto3")).a("¡Correcto!\nCamina hasta el circulo rojo.\nPara caminar pulsa:");
                ((b_2) uiTexts.get("texto3")).a(220.0f, 65.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonDerecha2")).a(530.0f, 180.0f);
            } else {
                ((b_2) uiTexts.get("texto3")).a("Correct!\nWalk to the red circle.\nTo walk press:");
                ((b_2) uiTexts.get("texto3")).a(240.0f, 65.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonDerecha2")).a(485.0f, 180.0f);
            }

        } else if (gameData.getState().equals("avanzar") && ((FighterCharacter) gameCharacters.get("kamichi")).getSprite().g() > ((org.andengine.c.e.e) menuSprites.get("circulo")).g()) {
            // ── Step 3 complete: walk past the circle ────────────────
            gameData.setState("puñetazo");
            ((org.andengine.c.e.e) menuSprites.get("botonDerechaR")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("circulo")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonDerecha2")).a(false);
            ((FighterCharacter) gameCharacters.get("kamichi")).reset();
            ((org.andengine.c.e.e) menuSprites.get("botonA2")).a(true);

            // The avanzar branch calls reset() on Kamichi before the punch prompt, so he does not
            // keep walking into the next step.
            if (gameData.getLanguage().equals("CAS")) {
                ((b_2) uiTexts.get("texto3")).a("¡Bien!\nPega un puñetazo.\nPulsa:");
                ((b_2) uiTexts.get("texto3")).a(240.0f, 65.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonA2")).a(370.0f, 165.0f);
            } else {
                ((b_2) uiTexts.get("texto3")).a("Good!\nDo a punch.\nPress:");
                ((b_2) uiTexts.get("texto3")).a(260.0f, 65.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonA2")).a(370.0f, 165.0f);
            }

        } else if (gameData.getState().equals("puñetazo") && ((FighterCharacter) gameCharacters.get("kamichi")).getState().equals("puñetazo1")) {
            // ── Step 4 complete: punch ────────────────────────────────
            gameData.setState("patada");
            ((org.andengine.c.e.e) menuSprites.get("botonA2")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonAR")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonB2")).a(true);

            // The step advances only when the action is exactly "patada", just as the punch step
            // needs exactly "puñetazo1".
            if (gameData.getLanguage().equals("CAS")) {
                ((b_2) uiTexts.get("texto3")).a("No era muy difícil.\nDa una patada.\nPulsa:");
                ((b_2) uiTexts.get("texto3")).a(240.0f, 65.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonB2")).a(370.0f, 165.0f);
            } else {
                ((b_2) uiTexts.get("texto3")).a("It's not very difficult.\nDo a kick.\nPress:");
                ((b_2) uiTexts.get("texto3")).a(240.0f, 65.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonB2")).a(370.0f, 165.0f);
            }

        } else if (gameData.getState().equals("patada") && ((FighterCharacter) gameCharacters.get("kamichi")).getState().equals("patada")) {
            // ── Step 5 complete: kick ─────────────────────────────────
            gameData.setState("bola1");
            ((org.andengine.c.e.e) menuSprites.get("botonB2")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonBR")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonAbajo2")).a(true);
            ((org.andengine.c.e.e) menuSprites.get("botonDerecha2")).a(true);
            ((org.andengine.c.e.e) menuSprites.get("botonA2")).a(true);

            // Three hint icons are placed side by side for the combination. Their x positions,
            // 370, 420 and 470, are the same in both languages; only the text position differs.
            if (gameData.getLanguage().equals("CAS")) {
                ((b_2) uiTexts.get("texto3")).a("¡No está mal!\nLanza una bola de energia.\nPulsa:");
                ((b_2) uiTexts.get("texto3")).a(220.0f, 65.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonAbajo2")).a(370.0f, 180.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonDerecha2")).a(420.0f, 180.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonA2")).a(470.0f, 165.0f);
            } else {
                ((b_2) uiTexts.get("texto3")).a("Not bad!\nThrow an energy ball.\nPress:");
                ((b_2) uiTexts.get("texto3")).a(240.0f, 65.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonAbajo2")).a(370.0f, 180.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonDerecha2")).a(420.0f, 180.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonA2")).a(470.0f, 165.0f);
            }

        } else if (gameData.getState().equals("bola1") && ((FighterCharacter) gameCharacters.get("kamichi")).getState().equals("bola1")) {
            // ── Step 6 complete: first energy ball ────────────────────
            gameData.setState("bola2");
            ((org.andengine.c.e.e) menuSprites.get("botonAR")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonAbajo2")).a(true);
            ((org.andengine.c.e.e) menuSprites.get("botonDerecha2")).a(true);
            ((org.andengine.c.e.e) menuSprites.get("botonA2")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonB2")).a(true);

            // botonAbajo2 and botonDerecha2 stay on from bola1, and botonB2 replaces botonA2 as
            // the last icon in the combination.
            if (gameData.getLanguage().equals("CAS")) {
                ((b_2) uiTexts.get("texto3")).a("Uoooo...\nLanza otra bola de energia.\nPulsa:");
                ((b_2) uiTexts.get("texto3")).a(220.0f, 65.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonAbajo2")).a(370.0f, 180.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonDerecha2")).a(420.0f, 180.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonB2")).a(470.0f, 165.0f);
            } else {
                ((b_2) uiTexts.get("texto3")).a("Yeah!\nThrow another energy ball.\nPress:");
                ((b_2) uiTexts.get("texto3")).a(220.0f, 65.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonAbajo2")).a(370.0f, 180.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonDerecha2")).a(420.0f, 180.0f);
                ((org.andengine.c.e.e) menuSprites.get("botonB2")).a(470.0f, 165.0f);
            }

        } else if (gameData.getState().equals("bola2") && ((FighterCharacter) gameCharacters.get("kamichi")).getState().equals("bola2")) {
            // ── Step 7 complete: second energy ball ───────────────────
            gameData.setState("caminaArriba");
            ((org.andengine.c.e.e) menuSprites.get("botonBR")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonAbajoR")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonDerechaR")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonAbajo2")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonDerecha2")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonB2")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("dialogo")).a(false);
            ((b_2) uiTexts.get("texto3")).a(false);

        } else if (gameData.getState().equals("caminaArriba")) {
            // ── Step 8: Maestro walks away ────────────────────────────
            if (((FighterCharacter) gameCharacters.get("maestro")).getSprite().h() > 150) {
                // Phase 1: move up the screen
                ((FighterCharacter) gameCharacters.get("maestro")).setState("caminarI");
                ((FighterCharacter) gameCharacters.get("maestro")).getSprite().c(((FighterCharacter) gameCharacters.get("maestro")).getSprite().h() - 2.0f);

            } else if (((FighterCharacter) gameCharacters.get("maestro")).getSprite().g() > 230) {
                // Phase 2: walk left
                ((FighterCharacter) gameCharacters.get("maestro")).setState("caminarI");
                ((FighterCharacter) gameCharacters.get("maestro")).getSprite().b(((FighterCharacter) gameCharacters.get("maestro")).getSprite().g() - 2.0f);

            } else {
                // Phase 3: arrived — show the new instruction and the tree's health bar
                ((FighterCharacter) gameCharacters.get("maestro")).setState("caminarD");
                ((FighterCharacter) gameCharacters.get("maestro")).setState("");

                ((org.andengine.c.e.e) menuSprites.get("dialogo")).a(true);
                ((org.andengine.c.e.e) menuSprites.get("dialogo")).d(false);
                ((org.andengine.c.e.e) menuSprites.get("dialogo")).b(1.3f, 0.6f);
                ((org.andengine.c.e.e) menuSprites.get("dialogo")).a(300.0f, 45.0f);

                ((b_2) uiTexts.get("texto3")).a(true);
                // Phase 3 runs only on the frame the Maestro passes both limits, because the step
                // change below ends the caminaArriba branch.
                if (gameData.getLanguage().equals("CAS")) {
                    ((b_2) uiTexts.get("texto3")).a("Destruye el árbol.");
                    ((b_2) uiTexts.get("texto3")).a(250.0f, 90.0f);
                } else {
                    ((b_2) uiTexts.get("texto3")).a("Destroy the tree.");
                    ((b_2) uiTexts.get("texto3")).a(250.0f, 90.0f);
                }

                // From this point the health bar, including energiaB, is switched on, and that is
                // what lets hits in step 5 start reducing the tree's health.
                gameData.setState("destruyeArbol");

                ((org.andengine.c.e.e) menuSprites.get("barraIniB")).a(true);
                ((org.andengine.c.e.e) menuSprites.get("barra1B")).a(true);
                ((org.andengine.c.e.e) menuSprites.get("barra2B")).a(true);
                ((org.andengine.c.e.e) menuSprites.get("barra3B")).a(true);
                ((org.andengine.c.e.e) menuSprites.get("barra4B")).a(true);
                ((org.andengine.c.e.e) menuSprites.get("barra5B")).a(true);
                ((org.andengine.c.e.e) menuSprites.get("barra6B")).a(true);
                ((org.andengine.c.e.e) menuSprites.get("barraFinB")).a(true);
                ((org.andengine.c.e.e) menuSprites.get("energiaB")).a(true);

                ((b_2) uiTexts.get("texto2")).a(true);  // show the "TREE" label
            }

        } else if (gameData.getState().equals("destruyeArbol") && ((MenuItem) menuObjects.get("arbol")).getHealth() <= 0.0) {
            // ── Step 9 complete: player destroyed the tree ────────────
            gameData.setState("finTutorial");

            // Hide all tree UI elements and control buttons
            ((org.andengine.c.e.e) menuSprites.get("barraIniB")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("barra1B")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("barra2B")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("barra3B")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("barra4B")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("barra5B")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("barra6B")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("barraFinB")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("energiaB")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("dialogo")).a(false);
            ((b_2) uiTexts.get("texto2")).a(false);
            ((b_2) uiTexts.get("texto3")).a(false);

            ((org.andengine.c.e.e) menuSprites.get("botonA")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonB")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonArriba")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonAbajo")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonIzquierda")).a(false);
            ((org.andengine.c.e.e) menuSprites.get("botonDerecha")).a(false);

            // Reset the title scale for the completion text (grows below)
            ((b_2) uiTexts.get("texto1")).f(1.0f);

        } else if (gameData.getState().equals("finTutorial")) {
            // ── Step 10: End sequence ─────────────────────────────────
            // First the tree tips over, then "TUTORIAL COMPLETE!" grows in,
            // then a "CONTINUE" option appears that leads to the map.

            // Phase A: rotate the tree one degree per frame until it lies flat
            if (((MenuItem) menuObjects.get("arbol")).getSprite().i() < 90) {
                ((MenuItem) menuObjects.get("arbol")).getSprite().e(((MenuItem) menuObjects.get("arbol")).getSprite().y() + ((MenuItem) menuObjects.get("arbol")).getSprite().h());
                ((MenuItem) menuObjects.get("arbol")).getSprite().d(((MenuItem) menuObjects.get("arbol")).getSprite().i() + 1.0f);
            } else {
                // Phase B: tree fully rotated — show the completion title
                if (gameData.getLanguage().equals("CAS")) {
                    ((b_2) uiTexts.get("texto1")).a("¡TUTORIAL COMPLETADO!");
                    ((b_2) uiTexts.get("texto1")).a(250.0f, 60.0f);
                } else {
                    ((b_2) uiTexts.get("texto1")).a("TUTORIAL COMPLETE!");
                    ((b_2) uiTexts.get("texto1")).a(250.0f, 60.0f);
                }

                ((b_2) uiTexts.get("texto1")).a(true);

                // texto1 is reset to 1.0 when the tree is destroyed, so growing by 0.03 per frame
                // reaches 1.6 in about 20 frames. This follows the 90 one-degree steps of the
                // tree's rotation.
                if (((b_2) uiTexts.get("texto1")).j() < 1.6f) {
                    // Still growing the completion text
                    ((b_2) uiTexts.get("texto1")).f(((b_2) uiTexts.get("texto1")).j() + 0.03f);
                    // Touches are cleared on every growing frame, so a tap made before the
                    // CONTINUE option appears cannot trigger it.
                    userInput.setTouched(false);  // discard touches while the title grows

                    // This uses the soundReady flag that the intro left true, so the explosion
                    // sound plays once when the title starts growing.
                    if ("true".equals(gameData.getSoundOn()) && soundReady) {
                        ((a_2) audioEffects.get("explosion")).d();
                        soundReady = false;
                    }
                } else {
                    // setPaused(true) below runs on every frame from here on, not just
                    // once.
                    soundReady = true;
                    // Phase C: completion text full size — show the CONTINUE option
                    gameData.setPaused(true);

                    ((b_2) uiTexts.get("texto4")).a(30.0f, 365.0f);  // position the continue text in the corner
                    ((b_2) uiTexts.get("texto4")).a(true);

                    // Pulse the continue text size between 1.0 and 1.2 as a visual hint
                    if (textGrowing) {
                        ((b_2) uiTexts.get("texto4")).f(((b_2) uiTexts.get("texto4")).j() + 0.005f);
                        // At 0.005 per frame, the pulse from 1.0 to 1.2 and back takes about 40
                        // frames each way. The >= and <= checks turn it around even when float
                        // steps overshoot the limit.
                        if (((b_2) uiTexts.get("texto4")).j() >= 1.2f) {
                            textGrowing = false;
                        }
                    } else {
                        ((b_2) uiTexts.get("texto4")).f(((b_2) uiTexts.get("texto4")).j() - 0.005f);
                        // textGrowing is static and is never reset here, so a later visit to this
                        // phase continues in whichever direction it last had.
                        if (((b_2) uiTexts.get("texto4")).j() <= 1.0f) {
                            textGrowing = true;
                        }
                    }

                    // Check if the player touched the CONTINUE text
                    if (userInput.isTouched() && ((b_2) uiTexts.get("texto4")).e(userInput.getTouchX(), userInput.getTouchY())) {
                        // The touch is cleared before switching screens, so the same tap is not
                        // read again by the map screen.
                        userInput.setTouched(false);
                        // After the screen changes to mapa, the rest of this block hides the
                        // tutorial's sprites and texts. The step itself stays finTutorial.
                        gameData.setNextScene("mapa");

                        if ("true".equals(gameData.getSoundOn())) {
                            ((a_2) audioEffects.get("click")).d();
                        }

                        // Hide the tutorial scene
                        ((b_2) uiTexts.get("texto1")).a(false);
                        ((b_2) uiTexts.get("texto4")).a(false);
                        ((MenuItem) menuObjects.get("arbol")).getSprite().a(false);

                        ((org.andengine.c.e.e) menuSprites.get("casaKamichi")).a(false);
                        ((org.andengine.c.e.e) menuSprites.get("montañas1")).a(false);
                        ((org.andengine.c.e.e) menuSprites.get("terreno1")).a(false);

                        ((FighterCharacter) gameCharacters.get("kamichi")).getSprite().a(false);
                        ((FighterCharacter) gameCharacters.get("maestro")).getSprite().a(false);
                    }
                }
            }
        }

        // ── Pause button ──────────────────────────────────────────────
        if (userInput.isBackPressed()) {
            // The pause check runs after all the step logic. If CONTINUE set the screen to mapa on
            // this same frame, mapa is the screen recorded here as the previous one.
            gameData.setPreviousScene(gameData.getNextScene());
            gameData.setNextScene("pausa");

            // As with every other sound in this class, click plays only when the setting is
            // exactly the string "true".
            if ("true".equals(gameData.getSoundOn())) {
                ((a_2) audioEffects.get("click")).d();
            }
        }
    }

}
