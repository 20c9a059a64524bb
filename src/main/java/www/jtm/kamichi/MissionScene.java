/*
 * Runs one fighting mission frame by frame. setupScene lays out both fighters, their energy bars
 * and the scenery, and updateScene, called once per frame, advances a string state held in
 * GameState. In the "thai" path the state goes from a walk-in, through seven timed dialogue steps,
 * to a fight. A win then leads to a closing line and a title that opens the bull mission, and a
 * loss leads to a screen that restarts. Any other state falls through to a "COMBAT!" intro and a
 * default fight, whose win screen returns to the map. Frame counters and one-shot flags live in
 * static fields, so they are shared by all instances and carry over from one run of the mission to
 * the next. BattleController plays out the fight itself, and ActionInputHandler turns touches into
 * action strings.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * Keeps no fighter or sprite data of its own. Fighters, entities, texts, menu items and sounds
 * arrive as maps keyed by name on every call. Every key used below must be present: a missing key
 * gives null from HashMap.get, and the method call on it throws a NullPointerException.
 */
public class MissionScene {

    /**
     * Ground level passed to every fighter update and to updateFight. No shown code changes it, so
     * it behaves as a constant.
     */
    private static int groundY = 220;
    /**
     * Frame counter shared by the dialogue steps, the post-fight delay and the closing line of the
     * scripted win. Each transition sets it back to 0 so the next step counts from zero. With the
     * tests used below, a dialogue step lasts 181 frames and the post-fight delay lasts 101
     * frames.
     */
    private static int stepCounter = 0;
    /**
     * Counts frames after the COMBAT title has finished growing. It is held at 0 while the title
     * grows, and the default fight starts once it passes 100.
     */
    private static int combatTimer = 0;
    /**
     * One fight engine shared by both fight states, "lucha" and "luchaPorDefecto".
     */
    private static final BattleController fightLogic = new BattleController();
    /**
     * The only instance field. During the walk-in it holds the action resolved from touch. Every
     * dialogue step sets it to the empty string so the fighter keeps updating without input.
     */
    private String pendingAction = "";
    /**
     * Turns the touch on the on-screen buttons into an action string. Only the walk-in step
     * consults it here; the fights go through BattleController.
     */
    private static final ActionInputHandler inputHandler = new ActionInputHandler();
    /**
     * Set once the player fighter has walked back to x 150 or less during "ganado". The closing
     * line waits for this flag as well as for the opponent reaching x 570. Both win branches clear
     * it before their win state begins.
     */
    private static boolean kamichiReturned = false;
    /**
     * Direction of the CONTINUE prompt's pulse, shared by all three end screens. While true, the
     * value grows by 0.005 per frame until it reaches 1.2; while false, it shrinks until it
     * reaches 1.
     */
    private static boolean pulseGrowing = true;
    /**
     * One-shot guard for the explosion and start sounds. A title clears it after playing its sound
     * while growing, and sets it again on every frame once growth ends, so the next title plays
     * its sound exactly once.
     */
    private static boolean sfxReady = true;
    /**
     * Used only in setupScene, to place each energy bar from the left end of its frame (g() - 1)
     * and the bar entity itself.
     */
    private static final Alignment sceneUtils = new Alignment();

    /**
     * Prepares both fighters, the health bars and the scenery each time this mission starts. Both
     * fighters start with 8 of 8 energy, and the first fighter's sprite gets the same 220 value
     * that updateScene later passes as groundY.
     */
    public void setupScene(HashMap fighters, HashMap entities, HashMap menuItems, HashMap texts, GameState gameState) {
        ((b_2) texts.get("texto1")).f(0.8f);
        ((b_2) texts.get("texto2")).f(0.8f);
        ((b_2) texts.get("texto3")).f(0.7f);
        ((b_2) texts.get("texto1")).a("KAMICHI");
        ((b_2) texts.get("texto1")).a(9, 60);
        ((b_2) texts.get("texto4")).a(30, 365);
        ((b_2) texts.get("texto2")).a("THAI");
        ((b_2) texts.get("texto2")).a(720, 60);
        // The language code "CAS" selects Spanish text, and any other value gets English. The same
        // test chooses every line, text position and bubble size in updateScene.
        if ((gameState.getLanguage()).equals("CAS"))
            ((b_2) texts.get("texto4")).a("CONTINUAR");
        else
            ((b_2) texts.get("texto4")).a("CONTINUE");
        ((FighterCharacter) fighters.get("kamichi")).reset();
        ((FighterCharacter) fighters.get("kamichi")).getSprite().c(groundY);
        ((FighterCharacter) fighters.get("kamichi")).getSprite().a(true);
        ((FighterCharacter) fighters.get("kamichi")).getSprite().f(1.0f);
        ((FighterCharacter) fighters.get("kamichi")).setHealth(8);
        ((FighterCharacter) fighters.get("kamichi")).setMaxHealth(8);
        ((e) entities.get("energia")).b(((FighterCharacter) fighters.get("kamichi")).getHealth() * 1.19f, 1.2f);
        ((e) entities.get("energia")).a(sceneUtils.computeX(((e) entities.get("barraIni")).g() - 1, ((e) entities.get("energia"))),
                ((e) entities.get("barraIni")).h() + 4);
        ((FighterCharacter) fighters.get("thai")).reset();
        ((FighterCharacter) fighters.get("thai")).getSprite().c(groundY);
        ((FighterCharacter) fighters.get("thai")).getSprite().a(true);
        ((FighterCharacter) fighters.get("thai")).setHealth(8);
        ((FighterCharacter) fighters.get("thai")).setMaxHealth(8);
        ((e) entities.get("energiaB")).b(((FighterCharacter) fighters.get("thai")).getHealth() * 1.19f, 1.2f);
        ((e) entities.get("energiaB")).a(sceneUtils.computeX(((e) entities.get("barraIniB")).g() - 1, ((e) entities.get("energiaB"))),
                ((e) entities.get("barraIniB")).h() + 4);
        // Only the stage "thai" starts the player at x -20, so the player must walk in past x 150
        // to trigger the dialogue. Other stages place the player at 150 and go through the default
        // COMBAT intro instead. The opponent starts at 580 in both cases.
        if ((gameState.getStage()).equals("thai")) {
            ((FighterCharacter) fighters.get("kamichi")).getSprite().d(false);
            ((FighterCharacter) fighters.get("kamichi")).setX(-20);
            ((FighterCharacter) fighters.get("thai")).getSprite().d(true);
            ((FighterCharacter) fighters.get("thai")).setX(580);
        } else {
            ((FighterCharacter) fighters.get("kamichi")).getSprite().d(false);
            ((FighterCharacter) fighters.get("kamichi")).setX(150);
            ((FighterCharacter) fighters.get("thai")).getSprite().d(true);
            ((FighterCharacter) fighters.get("thai")).setX(580);
        }
        ((e) entities.get("dialogo")).d(true);
        ((e) entities.get("dialogo")).a(390, 80);
        ((e) entities.get("montañas1")).a(true);
        ((e) entities.get("terreno1")).a(true);
        ((MenuItem) menuItems.get("piedra")).setVisible(true);
        ((MenuItem) menuItems.get("piedra")).setPosition(-20, 240);
        ((MenuItem) menuItems.get("piedra2")).setVisible(true);
        ((MenuItem) menuItems.get("piedra2")).setPosition(730, 400);
        ((e) entities.get("planta")).a(true);
        ((e) entities.get("planta2")).a(true);
        ((e) entities.get("planta3")).a(true);
        ((e) entities.get("planta4")).a(true);
        ((e) entities.get("planta")).a(210, 270);
        ((e) entities.get("planta2")).a(540, 290);
        ((e) entities.get("planta3")).a(230, 350);
        ((e) entities.get("planta4")).a(500, 340);
        ((MenuItem) menuItems.get("arbol")).setVisible(true);
        ((MenuItem) menuItems.get("arbol")).setPosition(300, -60);
        ((MenuItem) menuItems.get("arbol")).getSprite().d(0);
        ((MenuItem) menuItems.get("arbol")).getSprite().f(1);
        ((MenuItem) menuItems.get("setaPequeña")).setVisible(true);
        ((MenuItem) menuItems.get("setaPequeña")).setPosition(590, 225);
        ((MenuItem) menuItems.get("setaPequeña")).getSprite().d(-1);
        ((MenuItem) menuItems.get("setaPequeña")).getSprite().f(1);
        ((MenuItem) menuItems.get("setaPequeña2")).setVisible(true);
        ((MenuItem) menuItems.get("setaPequeña2")).setPosition(270, 210);
        ((MenuItem) menuItems.get("setaPequeña2")).getSprite().d(-3);
        ((MenuItem) menuItems.get("setaPequeña2")).getSprite().f(1);
        ((e) entities.get("botonA")).a(true);
        ((e) entities.get("botonB")).a(true);
        ((e) entities.get("botonArriba")).a(true);
        ((e) entities.get("botonAbajo")).a(true);
        ((e) entities.get("botonIzquierda")).a(true);
        ((e) entities.get("botonDerecha")).a(true);
    }

    /**
     * Advances the mission by one frame and relies on the positions, sizes and visibility that
     * setupScene set beforehand. Exactly one branch of the if/else-if chain runs per call, chosen
     * by comparing gameState.getState() in order. The back-button check then runs after it on
     * every frame, whatever the state.
     */
    public void updateScene(HashMap fighters, HashMap entities, HashMap texts, HashMap menuItems, TouchInput touch, GameState gameState, HashMap sounds) {
        // Walk-in step. The player moves with the on-screen buttons, and the opponent is not
        // updated in this state.
        if ((gameState.getState()).equals("thai")) {
            pendingAction = inputHandler.resolveAction(entities, touch);
            ((FighterCharacter) fighters.get("kamichi")).update(pendingAction, false, groundY,
                    ((MenuItem) menuItems.get("bolaEnergia")), sounds, gameState);
            // Keeps the fighter between -20 and 725, the same bounds given to updateFight. The
            // bound itself, not the current position, is what goes to setX.
            if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() < -20) {
                ((FighterCharacter) fighters.get("kamichi")).setX(-20);
            } else if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 725) {
                ((FighterCharacter) fighters.get("kamichi")).setX(725);
            }
            // Crossing x 150 ends the walk-in. From the start at -20, the player must move more
            // than 170 pixels right. A fighter standing at exactly 150 does not trigger it,
            // because the test is strictly greater.
            if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 150) {
                gameState.setState("dialogo1");
                // The six buttons are hidden in the same frame as the switch, so the dialogue
                // cannot be steered. The counter starts from 0 for dialogo1.
                stepCounter = 0;
                ((e) entities.get("botonA")).a(false);
                ((e) entities.get("botonB")).a(false);
                ((e) entities.get("botonArriba")).a(false);
                ((e) entities.get("botonAbajo")).a(false);
                ((e) entities.get("botonIzquierda")).a(false);
                ((e) entities.get("botonDerecha")).a(false);
            }
        } else if ((gameState.getState()).equals("dialogo1")) {
            // Every dialogue step feeds an empty action, so the fighter's update still runs each
            // frame but takes no input while the buttons are hidden.
            pendingAction = "";
            ((FighterCharacter) fighters.get("kamichi")).update(pendingAction, false, groundY,
                    ((MenuItem) menuItems.get("bolaEnergia")), sounds, gameState);
            ((b_2) texts.get("texto3")).a(true);
            ((e) entities.get("dialogo")).a(true);
            ((e) entities.get("dialogo")).d(false);
            ((e) entities.get("dialogo")).a(200, 80);
            // Odd steps place the bubble at x 200 with d(false), and even steps at x 410 with
            // d(true), alternating sides. The text x and the bubble size passed to b differ by
            // language to fit each string's length.
            if ((gameState.getLanguage()).equals("CAS")) {
                ((b_2) texts.get("texto3")).a("Hola, vengo a comprarte hoja de reyes.");
                ((b_2) texts.get("texto3")).a(10, 134);
                ((e) entities.get("dialogo")).b(2, 0.4f);
            } else {
                ((b_2) texts.get("texto3")).a("Hi, I come to buy leaf kings.");
                ((b_2) texts.get("texto3")).a(100, 134);
                ((e) entities.get("dialogo")).b(1.4f, 0.4f);
            }
            // The counter goes 1, 2, …, 181. On the 181st call the state switches and the text and
            // bubble are hidden; the next step shows them again on its own first frame, so no
            // frame lacks a line.
            stepCounter++;
            if (stepCounter > 180) {
                stepCounter = 0;
                gameState.setState("dialogo2");
                ((b_2) texts.get("texto3")).a(false);
                ((e) entities.get("dialogo")).a(false);
            }
        } else if ((gameState.getState()).equals("dialogo2")) {
            // Same pattern as dialogo1, with the bubble moved to the right side at x 410.
            pendingAction = "";
            ((FighterCharacter) fighters.get("kamichi")).update(pendingAction, false, groundY,
                    ((MenuItem) menuItems.get("bolaEnergia")), sounds, gameState);
            ((b_2) texts.get("texto3")).a(true);
            ((e) entities.get("dialogo")).a(true);
            ((e) entities.get("dialogo")).d(true);
            ((e) entities.get("dialogo")).a(410, 80);
            // The two languages get different bubble widths here: 1.9 for the Spanish line and 2.1
            // for the longer English one.
            if ((gameState.getLanguage()).equals("CAS")) {
                ((b_2) texts.get("texto3")).a("No me queda. Me la fumé toda ayer.");
                ((b_2) texts.get("texto3")).a(235, 134);
                ((e) entities.get("dialogo")).b(1.9f, 0.4f);
            } else {
                ((b_2) texts.get("texto3")).a("I do not have leaf. I smoked all yesterday.");
                ((b_2) texts.get("texto3")).a(195, 134);
                ((e) entities.get("dialogo")).b(2.1f, 0.4f);
            }
            // Same 181-frame count, then dialogo3.
            stepCounter++;
            if (stepCounter > 180) {
                stepCounter = 0;
                gameState.setState("dialogo3");
                ((b_2) texts.get("texto3")).a(false);
                ((e) entities.get("dialogo")).a(false);
            }
        } else if ((gameState.getState()).equals("dialogo3")) {
            pendingAction = "";
            ((FighterCharacter) fighters.get("kamichi")).update(pendingAction, false, groundY,
                    ((MenuItem) menuItems.get("bolaEnergia")), sounds, gameState);
            ((b_2) texts.get("texto3")).a(true);
            ((e) entities.get("dialogo")).a(true);
            ((e) entities.get("dialogo")).d(false);
            ((e) entities.get("dialogo")).a(200, 80);
            // The short Spanish line needs a bubble width of 1, and the English one 1.2.
            if ((gameState.getLanguage()).equals("CAS")) {
                ((b_2) texts.get("texto3")).a("¿Te la fumaste?");
                ((b_2) texts.get("texto3")).a(180, 134);
                ((e) entities.get("dialogo")).b(1, 0.4f);
            } else {
                ((b_2) texts.get("texto3")).a("Have you smoked it?");
                ((b_2) texts.get("texto3")).a(150, 134);
                ((e) entities.get("dialogo")).b(1.2f, 0.4f);
            }
            // After 181 frames the state moves to dialogo4.
            stepCounter++;
            if (stepCounter > 180) {
                stepCounter = 0;
                gameState.setState("dialogo4");
                ((b_2) texts.get("texto3")).a(false);
                ((e) entities.get("dialogo")).a(false);
            }
        } else if ((gameState.getState()).equals("dialogo4")) {
            pendingAction = "";
            ((FighterCharacter) fighters.get("kamichi")).update(pendingAction, false, groundY,
                    ((MenuItem) menuItems.get("bolaEnergia")), sounds, gameState);
            ((b_2) texts.get("texto3")).a(true);
            ((e) entities.get("dialogo")).a(true);
            ((e) entities.get("dialogo")).d(true);
            ((e) entities.get("dialogo")).a(410, 80);
            // Both languages happen to use the same text x of 290 and the same bubble size of 1.6
            // by 0.4 here.
            if ((gameState.getLanguage()).equals("CAS")) {
                ((b_2) texts.get("texto3")).a("Ya te digo. ¡Menudo colocón!");
                ((b_2) texts.get("texto3")).a(290, 134);
                ((e) entities.get("dialogo")).b(1.6f, 0.4f);
            } else {
                ((b_2) texts.get("texto3")).a("Of course. Smoked incredible!");
                ((b_2) texts.get("texto3")).a(290, 134);
                ((e) entities.get("dialogo")).b(1.6f, 0.4f);
            }
            // After 181 frames the state moves to dialogo5.
            stepCounter++;
            if (stepCounter > 180) {
                stepCounter = 0;
                gameState.setState("dialogo5");
                ((b_2) texts.get("texto3")).a(false);
                ((e) entities.get("dialogo")).a(false);
            }
        } else if ((gameState.getState()).equals("dialogo5")) {
            pendingAction = "";
            ((FighterCharacter) fighters.get("kamichi")).update(pendingAction, false, groundY,
                    ((MenuItem) menuItems.get("bolaEnergia")), sounds, gameState);
            ((b_2) texts.get("texto3")).a(true);
            ((e) entities.get("dialogo")).a(true);
            ((e) entities.get("dialogo")).d(false);
            ((e) entities.get("dialogo")).a(200, 80);
            // The English line is shorter, so its text starts further right (120 against 36) in a
            // narrower bubble.
            if ((gameState.getLanguage()).equals("CAS")) {
                ((b_2) texts.get("texto3")).a("Joder, ¿y dónde puedo encontrar?");
                ((b_2) texts.get("texto3")).a(36, 134);
                ((e) entities.get("dialogo")).b(1.8f, 0.4f);
            } else {
                ((b_2) texts.get("texto3")).a("Fuck, where can I find it?");
                ((b_2) texts.get("texto3")).a(120, 134);
                ((e) entities.get("dialogo")).b(1.4f, 0.4f);
            }
            // After 181 frames the state moves to dialogo6.
            stepCounter++;
            if (stepCounter > 180) {
                stepCounter = 0;
                gameState.setState("dialogo6");
                ((b_2) texts.get("texto3")).a(false);
                ((e) entities.get("dialogo")).a(false);
            }
        } else if ((gameState.getState()).equals("dialogo6")) {
            pendingAction = "";
            ((FighterCharacter) fighters.get("kamichi")).update(pendingAction, false, groundY,
                    ((MenuItem) menuItems.get("bolaEnergia")), sounds, gameState);
            ((b_2) texts.get("texto3")).a(true);
            ((e) entities.get("dialogo")).a(true);
            ((e) entities.get("dialogo")).d(true);
            ((e) entities.get("dialogo")).a(410, 80);
            // Right-side bubble again, with language-specific x and width.
            if ((gameState.getLanguage()).equals("CAS")) {
                ((b_2) texts.get("texto3")).a("No te lo puedo decir. Es mi negocio.");
                ((b_2) texts.get("texto3")).a(250, 134);
                ((e) entities.get("dialogo")).b(1.8f, 0.4f);
            } else {
                ((b_2) texts.get("texto3")).a("I can't tell you. It's my business.");
                ((b_2) texts.get("texto3")).a(270, 134);
                ((e) entities.get("dialogo")).b(1.6f, 0.4f);
            }
            // After 181 frames the state moves to dialogo7.
            stepCounter++;
            if (stepCounter > 180) {
                stepCounter = 0;
                gameState.setState("dialogo7");
                ((b_2) texts.get("texto3")).a(false);
                ((e) entities.get("dialogo")).a(false);
            }
        } else if ((gameState.getState()).equals("dialogo7")) {
            pendingAction = "";
            ((FighterCharacter) fighters.get("kamichi")).update(pendingAction, false, groundY,
                    ((MenuItem) menuItems.get("bolaEnergia")), sounds, gameState);
            ((b_2) texts.get("texto3")).a(true);
            ((e) entities.get("dialogo")).a(true);
            ((e) entities.get("dialogo")).d(false);
            ((e) entities.get("dialogo")).a(200, 80);
            // The Spanish line contains a newline, so its text sits higher, at y 100, and its
            // bubble is twice as tall (0.8 against 0.4). The one-line English version keeps y 134.
            if ((gameState.getLanguage()).equals("CAS")) {
                ((b_2) texts.get("texto3")).a("Si no me lo dices por las buenas\nserá por las malas...");
                ((b_2) texts.get("texto3")).a(60, 100);
                ((e) entities.get("dialogo")).b(1.6f, 0.8f);
            } else {
                ((b_2) texts.get("texto3")).a("If you do not tell me I will force.");
                ((b_2) texts.get("texto3")).a(60, 134);
                ((e) entities.get("dialogo")).b(1.7f, 0.4f);
            }
            // Last dialogue step. After 181 frames it hands over to the fight, showing both energy
            // bars, both name labels and all six buttons in the same frame that it sets "lucha".
            stepCounter++;
            if (stepCounter > 180) {
                stepCounter = 0;
                gameState.setState("lucha");
                ((b_2) texts.get("texto3")).a(false);
                ((e) entities.get("dialogo")).a(false);
                ((e) entities.get("barraIniB")).a(true);
                ((e) entities.get("barra1B")).a(true);
                ((e) entities.get("barra2B")).a(true);
                ((e) entities.get("barra3B")).a(true);
                ((e) entities.get("barra4B")).a(true);
                ((e) entities.get("barra5B")).a(true);
                ((e) entities.get("barra6B")).a(true);
                ((e) entities.get("barraFinB")).a(true);
                ((e) entities.get("energiaB")).a(true);
                ((b_2) texts.get("texto2")).a(true);
                ((e) entities.get("barraIni")).a(true);
                ((e) entities.get("barra1")).a(true);
                ((e) entities.get("barra2")).a(true);
                ((e) entities.get("barra3")).a(true);
                ((e) entities.get("barra4")).a(true);
                ((e) entities.get("barra5")).a(true);
                ((e) entities.get("barra6")).a(true);
                ((e) entities.get("barraFin")).a(true);
                ((e) entities.get("energia")).a(true);
                ((b_2) texts.get("texto1")).a(true);
                ((e) entities.get("botonA")).a(true);
                ((e) entities.get("botonB")).a(true);
                ((e) entities.get("botonArriba")).a(true);
                ((e) entities.get("botonAbajo")).a(true);
                ((e) entities.get("botonIzquierda")).a(true);
                ((e) entities.get("botonDerecha")).a(true);
            }
        } else if ((gameState.getState()).equals("lucha")) {
            // updateFight receives the opponent key, the x bounds -20 and 725, the value 3 and the
            // ground level. The player's x is then clamped again to the same bounds after the call
            // returns.
            fightLogic.updateFight(fighters, entities, texts, menuItems, touch, gameState,
                    "thai", -20, 725, 3, groundY, sounds);
            if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() < -20) {
                ((FighterCharacter) fighters.get("kamichi")).setX(-20);
            } else if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 725) {
                ((FighterCharacter) fighters.get("kamichi")).setX(725);
            }
            // While either fighter is in state "muerto", the bars, labels and buttons are hidden
            // again on every frame. stepCounter counts toward a 101-frame pause before the outcome
            // is decided.
            if (((FighterCharacter) fighters.get("thai")).getState().equals("muerto") ||
                    ((FighterCharacter) fighters.get("kamichi")).getState().equals("muerto")) {
                ((e) entities.get("barraIniB")).a(false);
                ((e) entities.get("barra1B")).a(false);
                ((e) entities.get("barra2B")).a(false);
                ((e) entities.get("barra3B")).a(false);
                ((e) entities.get("barra4B")).a(false);
                ((e) entities.get("barra5B")).a(false);
                ((e) entities.get("barra6B")).a(false);
                ((e) entities.get("barraFinB")).a(false);
                ((e) entities.get("energiaB")).a(false);
                ((b_2) texts.get("texto2")).a(false);
                ((e) entities.get("barraIni")).a(false);
                ((e) entities.get("barra1")).a(false);
                ((e) entities.get("barra2")).a(false);
                ((e) entities.get("barra3")).a(false);
                ((e) entities.get("barra4")).a(false);
                ((e) entities.get("barra5")).a(false);
                ((e) entities.get("barra6")).a(false);
                ((e) entities.get("barraFin")).a(false);
                ((e) entities.get("energia")).a(false);
                ((b_2) texts.get("texto1")).a(false);
                ((e) entities.get("botonA")).a(false);
                ((e) entities.get("botonB")).a(false);
                ((e) entities.get("botonArriba")).a(false);
                ((e) entities.get("botonAbajo")).a(false);
                ((e) entities.get("botonIzquierda")).a(false);
                ((e) entities.get("botonDerecha")).a(false);
                stepCounter++;
                if (stepCounter > 100) {
                    stepCounter = 0;
                    // The player is checked first, so if both fighters are "muerto" at once, the
                    // result is a loss.
                    if (((FighterCharacter) fighters.get("kamichi")).getState().equals("muerto")) {
                        gameState.setState("perdido");
                    } else {
                        gameState.setState("ganado");
                        // The win branch clears kamichiReturned and resets the opponent before
                        // "ganado" begins. Without that, "ganado" could open its closing line
                        // before the walk-back is done.
                        kamichiReturned = false;
                        ((FighterCharacter) fighters.get("thai")).reset();
                    }
                }
            }
        } else if ((gameState.getState()).equals("ganado")) {
            // The player walks left 3 pixels per frame while above x 150. From x 300, for example,
            // it reaches 150 after 50 frames, and on the 51st frame kamichiReturned is set.
            if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 150) {
                ((FighterCharacter) fighters.get("kamichi")).setState("caminarI");
                ((FighterCharacter) fighters.get("kamichi")).getSprite().b(((FighterCharacter) fighters.get("kamichi")).getSprite().g() - 3);
                ((FighterCharacter) fighters.get("kamichi")).setX(((FighterCharacter) fighters.get("kamichi")).getSprite().g());
            } else {
                kamichiReturned = true;
                ((FighterCharacter) fighters.get("kamichi")).setState("caminarD");
                ((FighterCharacter) fighters.get("kamichi")).setState("");
                ((FighterCharacter) fighters.get("kamichi")).setX(((FighterCharacter) fighters.get("kamichi")).getSprite().g());
            }
            // Meanwhile the opponent walks right 3 pixels per frame until x is 570 or more. The
            // closing line needs both walks finished, so it waits for the slower of the two.
            if (((FighterCharacter) fighters.get("thai")).getSprite().g() < 570) {
                ((FighterCharacter) fighters.get("thai")).setState("caminarD");
                ((FighterCharacter) fighters.get("thai")).getSprite().b(((FighterCharacter) fighters.get("thai")).getSprite().g() + 3);
            } else {
                ((FighterCharacter) fighters.get("thai")).setState("caminarI");
                ((FighterCharacter) fighters.get("thai")).setState("");
                if (kamichiReturned) {
                    ((b_2) texts.get("texto3")).a(true);
                    ((e) entities.get("dialogo")).a(true);
                    ((e) entities.get("dialogo")).d(true);
                    ((e) entities.get("dialogo")).a(370, 80);
                    if ((gameState.getLanguage()).equals("CAS")) {
                        ((b_2) texts.get("texto3")).a("Yo consigo la hoja en\nlos prados del toro.");
                        ((b_2) texts.get("texto3")).a(320, 98);
                        ((e) entities.get("dialogo")).b(1.2f, 0.8f);
                    } else {
                        ((b_2) texts.get("texto3")).a("I get the leaf in the\nmeadows of the bull.");
                        ((b_2) texts.get("texto3")).a(320, 98);
                        ((e) entities.get("dialogo")).b(1.2f, 0.8f);
                    }
                    // This count starts at 0 because the fight outcome reset the counter. It gives
                    // 181 frames of the closing line before the bull title.
                    stepCounter++;
                    if (stepCounter > 180) {
                        stepCounter = 0;
                        // The text and bubble are hidden in the same frame so they do not overlap
                        // the new-mission title.
                        gameState.setState("tituloToro");
                        ((b_2) texts.get("texto3")).a(false);
                        ((e) entities.get("dialogo")).a(false);
                    }
                }
            }
        } else if ((gameState.getState()).equals("tituloToro")) {
            // The title text and position are set on every frame. Only its size changes over time,
            // through the j value read back and passed to f below.
            if ((gameState.getLanguage()).equals("CAS")) {
                ((b_2) texts.get("texto1")).a("NUEVA MISIÓN: EL TORO");
                ((b_2) texts.get("texto1")).a(200, 60);
            } else {
                ((b_2) texts.get("texto1")).a("NEW MISSION: THE BULL");
                ((b_2) texts.get("texto1")).a(200, 60);
            }
            ((b_2) texts.get("texto1")).a(true);
            // The j value grows by 0.03 per frame until it reaches 1.6. Starting from the 0.8 that
            // setupScene gives texto1, that takes about 27 frames (0.8 + 27 × 0.03 = 1.61).
            if (((b_2) texts.get("texto1")).j() < 1.6f) {
                ((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j() + 0.03f);
                // Touches are thrown away while the title grows, so a tap made during the
                // animation cannot land on the CONTINUE prompt once it appears.
                touch.setTouched(false);
                if ("true".equals(gameState.getSoundOn())) {
                    // The explosion plays once per growth, and only when getSoundOn() is exactly
                    // the string "true". Any other value, including null, counts as off because
                    // "true".equals(null) is false.
                    if (sfxReady == true) {
                        ((a_2) sounds.get("explosion")).d();
                        sfxReady = false;
                    }
                }
            } else {
                // Re-arming sfxReady here lets the next growing title play its own sound. The game
                // is flagged paused on every frame while the prompt is shown.
                sfxReady = true;
                gameState.setPaused(true);
                ((b_2) texts.get("texto4")).a(30, 365);
                ((b_2) texts.get("texto4")).a(true);
                // The pulse flips direction at its ends: growing stops at 1.2 or more and
                // shrinking stops at 1 or less. Moving 0.005 per frame, each swing takes about 40
                // frames.
                if (pulseGrowing) {
                    ((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() + 0.005f);
                    if (((b_2) texts.get("texto4")).j() >= 1.2f) pulseGrowing = false;
                } else {
                    ((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() - 0.005f);
                    if (((b_2) texts.get("texto4")).j() <= 1) pulseGrowing = true;
                }
                // Only a tap that texto4's e reports at the touch point continues.
                // setTouched(false) consumes the tap so it is not handled a second time.
                if (touch.isTouched() && ((b_2) texts.get("texto4")).e(touch.getTouchX(), touch.getTouchY())) {
                    touch.setTouched(false);
                    gameState.setNextScene("mapa");
                    // The stage is set to "toro" together with the next scene "mapa". In the same
                    // frame, all the scenery and both fighter sprites are hidden.
                    gameState.setStage("toro");
                    if ("true".equals(gameState.getSoundOn())) {
                        ((a_2) sounds.get("click")).d();
                    }
                    ((b_2) texts.get("texto1")).a(false);
                    ((b_2) texts.get("texto4")).a(false);
                    ((MenuItem) menuItems.get("setaPequeña")).getSprite().a(false);
                    ((MenuItem) menuItems.get("setaPequeña2")).getSprite().a(false);
                    ((MenuItem) menuItems.get("arbol")).getSprite().a(false);
                    ((MenuItem) menuItems.get("piedra")).setVisible(false);
                    ((MenuItem) menuItems.get("piedra2")).setVisible(false);
                    ((e) entities.get("montañas1")).a(false);
                    ((e) entities.get("terreno1")).a(false);
                    ((e) entities.get("planta")).a(false);
                    ((e) entities.get("planta2")).a(false);
                    ((e) entities.get("planta3")).a(false);
                    ((e) entities.get("planta4")).a(false);
                    ((FighterCharacter) fighters.get("kamichi")).getSprite().a(false);
                    ((FighterCharacter) fighters.get("thai")).getSprite().a(false);
                }
            }
        } else if ((gameState.getState()).equals("perdido")) {
            // Loss screen. It uses the same title growth, one-shot explosion and pulsing prompt as
            // the bull title, with its own text and a different x per language.
            if ((gameState.getLanguage()).equals("CAS")) {
                ((b_2) texts.get("texto1")).a("¡HAS PERDIDO!");
                ((b_2) texts.get("texto1")).a(280, 60);
            } else {
                ((b_2) texts.get("texto1")).a("YOU LOSE!");
                ((b_2) texts.get("texto1")).a(340, 60);
            }
            ((b_2) texts.get("texto1")).a(true);
            if (((b_2) texts.get("texto1")).j() < 1.6f) {
                ((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j() + 0.03f);
                touch.setTouched(false);
                if ("true".equals(gameState.getSoundOn())) {
                    if (sfxReady == true) {
                        ((a_2) sounds.get("explosion")).d();
                        sfxReady = false;
                    }
                }
            } else {
                sfxReady = true;
                gameState.setPaused(true);
                ((b_2) texts.get("texto4")).a(30, 365);
                ((b_2) texts.get("texto4")).a(true);
                if (pulseGrowing) {
                    ((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() + 0.005f);
                    if (((b_2) texts.get("texto4")).j() >= 1.2f) pulseGrowing = false;
                } else {
                    ((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() - 0.005f);
                    if (((b_2) texts.get("texto4")).j() <= 1) pulseGrowing = true;
                }
                if (touch.isTouched() && ((b_2) texts.get("texto4")).e(touch.getTouchX(), touch.getTouchY())) {
                    // Both fighters are reset here, before the state is emptied, so neither still
                    // carries the fight's end state when the mission starts over.
                    touch.setTouched(false);
                    ((b_2) texts.get("texto1")).a(false);
                    ((b_2) texts.get("texto4")).a(false);
                    ((FighterCharacter) fighters.get("kamichi")).reset();
                    ((FighterCharacter) fighters.get("thai")).reset();
                    if ("true".equals(gameState.getSoundOn())) {
                        ((a_2) sounds.get("click")).d();
                    }
                    // On the empty state SceneController runs setupScene again and sets the state
                    // to the stage, so the scene starts over from that stage's first step.
                    gameState.setState("");
                }
            }
        } else if ((gameState.getState()).equals("luchaPorDefecto")) {
            // Default fight. It makes the same call with the same bounds as "lucha" and differs
            // only in going to "ganadoDefecto" on a win.
            fightLogic.updateFight(fighters, entities, texts, menuItems, touch, gameState,
                    "thai", -20, 725, 3, groundY, sounds);
            if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() < -20) {
                ((FighterCharacter) fighters.get("kamichi")).setX(-20);
            } else if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 725) {
                ((FighterCharacter) fighters.get("kamichi")).setX(725);
            }
            if (((FighterCharacter) fighters.get("thai")).getState().equals("muerto") ||
                    ((FighterCharacter) fighters.get("kamichi")).getState().equals("muerto")) {
                ((e) entities.get("barraIniB")).a(false);
                ((e) entities.get("barra1B")).a(false);
                ((e) entities.get("barra2B")).a(false);
                ((e) entities.get("barra3B")).a(false);
                ((e) entities.get("barra4B")).a(false);
                ((e) entities.get("barra5B")).a(false);
                ((e) entities.get("barra6B")).a(false);
                ((e) entities.get("barraFinB")).a(false);
                ((e) entities.get("energiaB")).a(false);
                ((b_2) texts.get("texto2")).a(false);
                ((e) entities.get("barraIni")).a(false);
                ((e) entities.get("barra1")).a(false);
                ((e) entities.get("barra2")).a(false);
                ((e) entities.get("barra3")).a(false);
                ((e) entities.get("barra4")).a(false);
                ((e) entities.get("barra5")).a(false);
                ((e) entities.get("barra6")).a(false);
                ((e) entities.get("barraFin")).a(false);
                ((e) entities.get("energia")).a(false);
                ((b_2) texts.get("texto1")).a(false);
                ((e) entities.get("botonA")).a(false);
                ((e) entities.get("botonB")).a(false);
                ((e) entities.get("botonArriba")).a(false);
                ((e) entities.get("botonAbajo")).a(false);
                ((e) entities.get("botonIzquierda")).a(false);
                ((e) entities.get("botonDerecha")).a(false);
                stepCounter++;
                if (stepCounter > 100) {
                    stepCounter = 0;
                    // As in "lucha", the player is checked first, so a double knockout counts as a
                    // loss and goes to the shared "perdido" screen.
                    if (((FighterCharacter) fighters.get("kamichi")).getState().equals("muerto")) {
                        gameState.setState("perdido");
                    } else {
                        gameState.setState("ganadoDefecto");
                        // The opponent is reset before the win screen, as in the scripted fight.
                        kamichiReturned = false;
                        ((FighterCharacter) fighters.get("thai")).reset();
                    }
                }
            }
        } else if ((gameState.getState()).equals("ganadoDefecto")) {
            // Win screen for the default fight. It uses the same growth, one-shot sound and
            // pulsing prompt as the loss screen.
            if ((gameState.getLanguage()).equals("CAS")) {
                ((b_2) texts.get("texto1")).a("¡HAS GANADO!");
                ((b_2) texts.get("texto1")).a(280, 60);
            } else {
                ((b_2) texts.get("texto1")).a("YOU WIN!");
                ((b_2) texts.get("texto1")).a(340, 60);
            }
            ((b_2) texts.get("texto1")).a(true);
            if (((b_2) texts.get("texto1")).j() < 1.6f) {
                ((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j() + 0.03f);
                touch.setTouched(false);
                if ("true".equals(gameState.getSoundOn())) {
                    if (sfxReady == true) {
                        ((a_2) sounds.get("explosion")).d();
                        sfxReady = false;
                    }
                }
            } else {
                sfxReady = true;
                gameState.setPaused(true);
                ((b_2) texts.get("texto4")).a(30, 365);
                ((b_2) texts.get("texto4")).a(true);
                if (pulseGrowing) {
                    ((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() + 0.005f);
                    if (((b_2) texts.get("texto4")).j() >= 1.2f) pulseGrowing = false;
                } else {
                    ((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() - 0.005f);
                    if (((b_2) texts.get("texto4")).j() <= 1) pulseGrowing = true;
                }
                if (touch.isTouched() && ((b_2) texts.get("texto4")).e(touch.getTouchX(), touch.getTouchY())) {
                    touch.setTouched(false);
                    if ("true".equals(gameState.getSoundOn())) {
                        ((a_2) sounds.get("click")).d();
                    }
                    ((b_2) texts.get("texto1")).a(false);
                    ((b_2) texts.get("texto4")).a(false);
                    ((MenuItem) menuItems.get("setaPequeña")).getSprite().a(false);
                    ((MenuItem) menuItems.get("setaPequeña2")).getSprite().a(false);
                    ((MenuItem) menuItems.get("arbol")).getSprite().a(false);
                    ((MenuItem) menuItems.get("piedra")).setVisible(false);
                    ((MenuItem) menuItems.get("piedra2")).setVisible(false);
                    ((e) entities.get("montañas1")).a(false);
                    ((e) entities.get("terreno1")).a(false);
                    ((e) entities.get("planta")).a(false);
                    ((e) entities.get("planta2")).a(false);
                    ((e) entities.get("planta3")).a(false);
                    ((e) entities.get("planta4")).a(false);
                    ((FighterCharacter) fighters.get("kamichi")).getSprite().a(false);
                    ((FighterCharacter) fighters.get("thai")).getSprite().a(false);
                    // Unlike the bull title, this exit leaves the stage unchanged and only sets
                    // the next scene to "mapa", after hiding the scenery and both fighters.
                    gameState.setNextScene("mapa");
                }
            }
        } else {
            ((e) entities.get("botonA")).a(false);
            ((e) entities.get("botonB")).a(false);
            ((e) entities.get("botonArriba")).a(false);
            ((e) entities.get("botonAbajo")).a(false);
            ((e) entities.get("botonIzquierda")).a(false);
            ((e) entities.get("botonDerecha")).a(false);
            // Reached by any state not matched above, including the empty string. The buttons are
            // hidden on every frame until the default fight begins.
            if ((gameState.getLanguage()).equals("CAS")) {
                ((b_2) texts.get("texto1")).a("¡COMBATE!");
                ((b_2) texts.get("texto1")).a(300, 60);
            } else {
                ((b_2) texts.get("texto1")).a("COMBAT!");
                ((b_2) texts.get("texto1")).a(320, 60);
            }
            ((b_2) texts.get("texto1")).a(true);
            // This title grows to 1.8, larger than the 1.6 of the end screens. combatTimer is held
            // at 0 while it grows, so the 100-frame wait only starts afterwards.
            if (((b_2) texts.get("texto1")).j() < 1.8f) {
                ((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j() + 0.03f);
                combatTimer = 0;
                if ("true".equals(gameState.getSoundOn())) {
                    // The start sound plays once per growth, under the same "true" sound check and
                    // one-shot guard as the explosion.
                    if (sfxReady == true) {
                        ((a_2) sounds.get("start")).d();
                        sfxReady = false;
                    }
                }
            } else {
                // Re-arming sfxReady here lets the next growing title play its sound once.
                sfxReady = true;
                combatTimer++;
                // After 101 frames the bars and buttons appear. texto1 is put back to "KAMICHI" at
                // 0.8 and (9, 60), undoing the title's size and text so that the left label
                // matches what setupScene set.
                if (combatTimer > 100) {
                    ((e) entities.get("barraIniB")).a(true);
                    ((e) entities.get("barra1B")).a(true);
                    ((e) entities.get("barra2B")).a(true);
                    ((e) entities.get("barra3B")).a(true);
                    ((e) entities.get("barra4B")).a(true);
                    ((e) entities.get("barra5B")).a(true);
                    ((e) entities.get("barra6B")).a(true);
                    ((e) entities.get("barraFinB")).a(true);
                    ((e) entities.get("energiaB")).a(true);
                    ((b_2) texts.get("texto2")).a(true);
                    ((e) entities.get("barraIni")).a(true);
                    ((e) entities.get("barra1")).a(true);
                    ((e) entities.get("barra2")).a(true);
                    ((e) entities.get("barra3")).a(true);
                    ((e) entities.get("barra4")).a(true);
                    ((e) entities.get("barra5")).a(true);
                    ((e) entities.get("barra6")).a(true);
                    ((e) entities.get("barraFin")).a(true);
                    ((e) entities.get("energia")).a(true);
                    ((e) entities.get("botonA")).a(true);
                    ((e) entities.get("botonB")).a(true);
                    ((e) entities.get("botonArriba")).a(true);
                    ((e) entities.get("botonAbajo")).a(true);
                    ((e) entities.get("botonIzquierda")).a(true);
                    ((e) entities.get("botonDerecha")).a(true);
                    ((b_2) texts.get("texto1")).a(true);
                    ((b_2) texts.get("texto1")).f(0.8f);
                    ((b_2) texts.get("texto1")).a("KAMICHI");
                    ((b_2) texts.get("texto1")).a(9, 60);
                    // The next frame then runs the default fight.
                    gameState.setState("luchaPorDefecto");
                }
            }
        }
        // Runs after the state branch on every frame. It saves the current next scene as the
        // previous scene before overwriting it with "pausa", then plays a click when sound is on.
        if (touch.isBackPressed()) {
            gameState.setPreviousScene(gameState.getNextScene());
            gameState.setNextScene("pausa");
            if ("true".equals(gameState.getSoundOn())) {
                ((a_2) sounds.get("click")).d();
            }
        }
    }
}
