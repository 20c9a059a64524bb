/*
 * Runs the healer's scene: three story visits and a default fight against the healer. In each
 * visit Kamichi walks in from the left and watches a chain of timed dialogue bubbles; he then sees
 * a mission title and is sent to the map with a new stage. initScene lays out both fighters, the
 * energy bars, the scenery and the buttons, choosing Kamichi's start x from the stage. updateScene
 * then runs per frame and dispatches on the GameState state string. Each dialogue state goes
 * through showDialogue, each title or result screen through continueTapped, and every exit to the
 * map through hideScene. stateTimer, soundPending and pulseUp are static and shared between these
 * paths.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * KamichiScene - Escena del curandero: las tres visitas de la historia y el combate por defecto.
 *
 * Fases de la historia:
 *   "curandero"  - Caminar hasta los diálogos 1-3 (seta roja, hoja de reyes, el gusano)
 *   "curandero2" - Caminar hasta los diálogos 4-5 (el libro de la fiebre negra)
 *   "curandero3" - Caminar hasta los diálogos 6-7 (la poción)
 *   otra         - Combate por defecto vs el curandero
 */
public class KamichiScene {
    /**
     * Passed to each sprite's c(), to every update call and to updateFight, so both fighters and
     * the fight logic get the same value.
     */
    private static int groundY = 220;
    /**
     * Shared frame counter. showDialogue uses it to time each bubble at 181 frames, and the fight
     * uses it for the 101-frame pause after a fighter is down. Each use sets it back to 0 when it
     * finishes.
     */
    private static int stateTimer = 0;
    /**
     * Frames waited at full intro-title size before the default fight starts. It is held at 0
     * while the title grows.
     */
    private static int combatTimer = 0;
    /**
     * Static, so every KamichiScene shares one controller for the default fight.
     */
    private static final BattleController fightLogic = new BattleController();
    /**
     * Turns the buttons and touch state into the action string Kamichi is updated with while
     * walking in.
     */
    private static final ActionInputHandler inputHandler = new ActionInputHandler();
    /**
     * Direction of the CONTINUE pulse, shared by every title and result screen through
     * continueTapped.
     */
    private static boolean pulseUp = true;
    /**
     * One-shot gate for the start and explosion sounds. It is cleared when a sound plays and
     * re-armed when a growth phase ends.
     */
    private static boolean soundPending = true;
    /**
     * Used only to compute the x of the two energy bars from barraIni and barraIniB.
     */
    private static final Alignment barLayout = new Alignment();

    /**
     * The only per-instance field. It holds the action handed to Kamichi's update: set from input
     * while walking, and "" during dialogues.
     */
    private String pendingAction = "";

    /**
     * initScene lays out fighters, energy bars, scenery and controls. Positions depend on
     * getStage(), not getState().
     */
    public void initScene(HashMap fighters, HashMap shapes, HashMap items, HashMap texts, GameState gameState) {
        ((b_2)texts.get("texto1")).f(0.8f);
        ((b_2)texts.get("texto2")).f(0.8f);
        ((b_2)texts.get("texto3")).f(0.7f);
        ((b_2)texts.get("texto1")).a("KAMICHI");
        ((b_2)texts.get("texto1")).a(9, 60);
        ((b_2)texts.get("texto4")).a(30, 365);
        // Any language but "CAS" gets English. CURANDERO is placed at 626 and HEALER at 680, so
        // the longer name starts further left.
        if (gameState.getLanguage().equals("CAS")) {
            ((b_2)texts.get("texto4")).a("CONTINUAR");
            ((b_2)texts.get("texto2")).a("CURANDERO");
            ((b_2)texts.get("texto2")).a(626, 60);
        } else {
            ((b_2)texts.get("texto4")).a("CONTINUE");
            ((b_2)texts.get("texto2")).a("HEALER");
            ((b_2)texts.get("texto2")).a(680, 60);
        }

        // Configurar Kamichi
        ((FighterCharacter)fighters.get("kamichi")).reset();
        ((FighterCharacter)fighters.get("kamichi")).getSprite().c(groundY);
        ((FighterCharacter)fighters.get("kamichi")).getSprite().a(true);
        ((FighterCharacter)fighters.get("kamichi")).getSprite().f(1.0f);
        ((FighterCharacter)fighters.get("kamichi")).setHealth(8.0f);
        ((FighterCharacter)fighters.get("kamichi")).setMaxHealth(8.0f);
        ((e)shapes.get("energia")).b(((FighterCharacter)fighters.get("kamichi")).getHealth() * 1.19f, 1.2f);
        ((e)shapes.get("energia")).a(barLayout.computeX(((e)shapes.get("barraIni")).g() - 1, ((e)shapes.get("energia"))), (((e)shapes.get("barraIni")).h() + 4));

        // Configurar el curandero
        ((FighterCharacter)fighters.get("curandero")).reset();
        ((FighterCharacter)fighters.get("curandero")).getSprite().c(groundY);
        ((FighterCharacter)fighters.get("curandero")).getSprite().a(true);
        ((FighterCharacter)fighters.get("curandero")).setHealth(8.0f);
        ((FighterCharacter)fighters.get("curandero")).setMaxHealth(8.0f);
        ((e)shapes.get("energiaB")).b(((FighterCharacter)fighters.get("curandero")).getHealth() * 1.19f, 1.2f);
        ((e)shapes.get("energiaB")).a(barLayout.computeX(((e)shapes.get("barraIniB")).g() - 1, ((e)shapes.get("energiaB"))), (((e)shapes.get("barraIniB")).h() + 4));

        // Posicionar según fase: en las visitas Kamichi entra desde la izquierda
        ((FighterCharacter)fighters.get("kamichi")).getSprite().d(false);
        // Visits start Kamichi at -20, the same value as the left clamp in updateScene, so he must
        // walk 170 units to pass 150 and start the dialogue. Every other stage starts him at 150
        // for the fight.
        if (gameState.getStage().equals("curandero") || gameState.getStage().equals("curandero2") || gameState.getStage().equals("curandero3")) {
            ((FighterCharacter)fighters.get("kamichi")).setX(-20f);
        } else {
            ((FighterCharacter)fighters.get("kamichi")).setX(150f);
        }
        ((FighterCharacter)fighters.get("curandero")).getSprite().d(true);
        ((FighterCharacter)fighters.get("curandero")).setX(580f);

        // Escenario
        ((e)shapes.get("dialogo")).d(true);
        ((e)shapes.get("dialogo")).a(390, 80);
        ((e)shapes.get("montañas1")).a(true);
        ((e)shapes.get("terreno1")).a(true);
        ((e)shapes.get("planta")).a(true);
        ((e)shapes.get("planta2")).a(true);
        ((e)shapes.get("planta3")).a(true);
        ((e)shapes.get("planta4")).a(true);
        ((e)shapes.get("planta")).a(210, 270);
        ((e)shapes.get("planta2")).a(540, 290);
        ((e)shapes.get("planta3")).a(230, 350);
        ((e)shapes.get("planta4")).a(500, 340);
        ((MenuItem)items.get("arbol")).setVisible(true);
        ((MenuItem)items.get("arbol")).setPosition(300, -60);
        ((MenuItem)items.get("arbol")).getSprite().d(0.0f);
        ((MenuItem)items.get("arbol")).getSprite().f(1.0f);
        ((MenuItem)items.get("setaPequeña")).setVisible(true);
        ((MenuItem)items.get("setaPequeña")).setPosition(590, 225);
        ((MenuItem)items.get("setaPequeña")).getSprite().d(-1.0f);
        ((MenuItem)items.get("setaPequeña")).getSprite().f(1.0f);
        ((MenuItem)items.get("setaPequeña2")).setVisible(true);
        ((MenuItem)items.get("setaPequeña2")).setPosition(270, 210);
        ((MenuItem)items.get("setaPequeña2")).getSprite().d(-3.0f);
        ((MenuItem)items.get("setaPequeña2")).getSprite().f(1.0f);
        ((e)shapes.get("botonA")).a(true);
        ((e)shapes.get("botonB")).a(true);
        ((e)shapes.get("botonArriba")).a(true);
        ((e)shapes.get("botonAbajo")).a(true);
        ((e)shapes.get("botonIzquierda")).a(true);
        ((e)shapes.get("botonDerecha")).a(true);
    }

    /**
     * updateScene runs once per frame and advances a state machine keyed on the getState() string.
     * The first frame's state equals the stage: "curandero", "curandero2" and "curandero3" walk in
     * to their dialogues and mission titles; any other state falls to the final else, which starts
     * the default fight. The back-key check runs after whichever branch was taken.
     */
    public void updateScene(HashMap fighters, HashMap shapes, HashMap texts, HashMap items, TouchInput touch, GameState gameState, HashMap sounds) {
        // Only these three states walk freely. Input is resolved every frame and passed to
        // Kamichi's update together with the energy ball.
        if (gameState.getState().equals("curandero") || gameState.getState().equals("curandero2") || gameState.getState().equals("curandero3")) {
            // Caminar libremente
            pendingAction = inputHandler.resolveAction(shapes, touch);
            ((FighterCharacter)fighters.get("kamichi")).update(pendingAction, false, groundY, ((MenuItem)items.get("bolaEnergia")), sounds, gameState);
            // Clamps x to -20..725, the same range given to the default fight.
            if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() < -20) ((FighterCharacter)fighters.get("kamichi")).setX(-20);
            else if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 725) ((FighterCharacter)fighters.get("kamichi")).setX(725);
            // Al avanzar → diálogos de la visita que toca
            if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 150) {
                // The test is strictly greater than 150. The visit state picks its first dialogue,
                // and the last else catches "curandero3" because only three states reach this
                // branch.
                if (gameState.getState().equals("curandero")) gameState.setState("dialogo1");
                else if (gameState.getState().equals("curandero2")) gameState.setState("dialogo4");
                else gameState.setState("dialogo6");
                // The timer is zeroed so the first dialogue gets its full 181 frames. The energy
                // ball and all six buttons are hidden, and no dialogue or title state shows them
                // again.
                stateTimer = 0;
                ((MenuItem)items.get("bolaEnergia")).getSprite().a(false);
                ((e)shapes.get("botonA")).a(false);
                ((e)shapes.get("botonB")).a(false);
                ((e)shapes.get("botonArriba")).a(false);
                ((e)shapes.get("botonAbajo")).a(false);
                ((e)shapes.get("botonIzquierda")).a(false);
                ((e)shapes.get("botonDerecha")).a(false);
            }
        } else if (gameState.getState().equals("dialogo1")) {
            // Kamichi speaks, so the bubble is placed at 200, 80; dialogue 2 follows.
            showDialogue(fighters, shapes, texts, items, gameState, sounds, false, "dialogo2",
                    "Hola, ¿eres el curandero?\nEl maestro tiene la fiebre negra.", 90, 1.7f,
                    "Hello, are you the healer?\nThe master has black fever.", 115, 1.5f);
        } else if (gameState.getState().equals("dialogo2")) {
            // The healer speaks, so the bubble is placed at 410, 80.
            showDialogue(fighters, shapes, texts, items, gameState, sounds, true, "dialogo3",
                    "Para la poción necesito\nseta roja y hoja de reyes.", 320, 1.5f,
                    "For the potion I need red\nmushroom and leaf of kings.", 315, 1.5f);
        } else if (gameState.getState().equals("dialogo3")) {
            // Last line of the first visit; it leads to the worm mission title.
            showDialogue(fighters, shapes, texts, items, gameState, sounds, true, "tituloGusano",
                    "Mata al gusano que corta el camino\ny pídeselas al monje.", 280, 1.8f,
                    "Kill the worm blocking the way\nand ask the monk for them.", 300, 1.6f);
        } else if (gameState.getState().equals("tituloGusano")) {
            // The title text is rewritten on every frame, and continueTapped grows and shows it.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto1")).a("NUEVA MISIÓN: MATA AL GUSANO");
                ((b_2)texts.get("texto1")).a(165, 60);
            } else {
                ((b_2)texts.get("texto1")).a("NEW MISSION: KILL THE WORM");
                ((b_2)texts.get("texto1")).a(190, 60);
            }
            // True only on the frame CONTINUE is tapped, so the three steps below run once.
            if (continueTapped(texts, touch, gameState, sounds)) {
                gameState.setNextScene("mapa");
                // "gusano" is the stage FightScene checks before moving the story on to "monje".
                gameState.setStage("gusano");
                // Hides the titles, the scenery and both fighters on the same frame the map is
                // requested.
                hideScene(fighters, shapes, texts, items);
            }
        } else if (gameState.getState().equals("dialogo4")) {
            // Second visit: Kamichi speaks first, then the healer answers in dialogue 5.
            showDialogue(fighters, shapes, texts, items, gameState, sounds, false, "dialogo5",
                    "Ya tengo la seta roja\ny la hoja de reyes.", 145, 1.3f,
                    "I have the red mushroom\nand the leaf of kings.", 135, 1.3f);
        } else if (gameState.getState().equals("dialogo5")) {
            showDialogue(fighters, shapes, texts, items, gameState, sounds, true, "tituloMonje2",
                    "Ahora necesito el libro de\nla fiebre negra. Pídeselo al monje.", 290, 1.7f,
                    "Now I need the book of black\nfever. Ask the monk for it.", 310, 1.5f);
        } else if (gameState.getState().equals("tituloMonje2")) {
            // Both languages place this title at x 200.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto1")).a("NUEVA MISIÓN: EL MONJE");
                ((b_2)texts.get("texto1")).a(200, 60);
            } else {
                ((b_2)texts.get("texto1")).a("NEW MISSION: THE MONK");
                ((b_2)texts.get("texto1")).a(200, 60);
            }
            if (continueTapped(texts, touch, gameState, sounds)) {
                gameState.setNextScene("mapa");
                // Stage "monje2" is set when the second visit's title is dismissed.
                gameState.setStage("monje2");
                hideScene(fighters, shapes, texts, items);
            }
        } else if (gameState.getState().equals("dialogo6")) {
            // Third visit: Kamichi hands over the book, and the healer answers in dialogue 7.
            showDialogue(fighters, shapes, texts, items, gameState, sounds, false, "dialogo7",
                    "Aquí tienes el libro\nde la fiebre negra.", 150, 1.2f,
                    "Here is the book\nof black fever.", 170, 1.0f);
        } else if (gameState.getState().equals("dialogo7")) {
            showDialogue(fighters, shapes, texts, items, gameState, sounds, true, "tituloMaestro6",
                    "Gracias. Toma esta poción,\nque la beba el maestro.", 320, 1.5f,
                    "Thanks. Take this potion,\nthe master must drink it.", 320, 1.5f);
        } else if (gameState.getState().equals("tituloMaestro6")) {
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto1")).a("NUEVA MISIÓN: VUELVE A CASA");
                ((b_2)texts.get("texto1")).a(170, 60);
            } else {
                ((b_2)texts.get("texto1")).a("NEW MISSION: GO HOME");
                ((b_2)texts.get("texto1")).a(200, 60);
            }
            if (continueTapped(texts, touch, gameState, sounds)) {
                gameState.setNextScene("mapa");
                // The third visit ends by setting stage "maestro6".
                gameState.setStage("maestro6");
                hideScene(fighters, shapes, texts, items);
            }
        } else if (gameState.getState().equals("luchaPorDefecto")) {
            // Combate por defecto vs el curandero
            fightLogic.updateFight(fighters, shapes, texts, items, touch, gameState, "curandero", -20, 725, 3, groundY, sounds);
            // updateFight is also given -20 and 725, and this clamp enforces the same range again
            // after it runs.
            if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() < -20) ((FighterCharacter)fighters.get("kamichi")).setX(-20);
            else if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 725) ((FighterCharacter)fighters.get("kamichi")).setX(725);
            // The end test reads only the two fighters' states, so the healer must reach "muerto";
            // no health check is made here.
            if (((FighterCharacter)fighters.get("curandero")).getState().equals("muerto") || ((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto")) {
                ((e)shapes.get("barraIniB")).a(false);
                ((e)shapes.get("barra1B")).a(false);
                ((e)shapes.get("barra2B")).a(false);
                ((e)shapes.get("barra3B")).a(false);
                ((e)shapes.get("barra4B")).a(false);
                ((e)shapes.get("barra5B")).a(false);
                ((e)shapes.get("barra6B")).a(false);
                ((e)shapes.get("barraFinB")).a(false);
                ((e)shapes.get("energiaB")).a(false);
                ((b_2)texts.get("texto2")).a(false);
                ((e)shapes.get("barraIni")).a(false);
                ((e)shapes.get("barra1")).a(false);
                ((e)shapes.get("barra2")).a(false);
                ((e)shapes.get("barra3")).a(false);
                ((e)shapes.get("barra4")).a(false);
                ((e)shapes.get("barra5")).a(false);
                ((e)shapes.get("barra6")).a(false);
                ((e)shapes.get("barraFin")).a(false);
                ((e)shapes.get("energia")).a(false);
                ((b_2)texts.get("texto1")).a(false);
                ((e)shapes.get("botonA")).a(false);
                ((e)shapes.get("botonB")).a(false);
                ((e)shapes.get("botonArriba")).a(false);
                ((e)shapes.get("botonAbajo")).a(false);
                ((e)shapes.get("botonIzquierda")).a(false);
                ((e)shapes.get("botonDerecha")).a(false);
                // Worked case: 101 frames after the first ending frame, stateTimer passes 100, is
                // zeroed and the result state is set.
                stateTimer++;
                if (stateTimer > 100) {
                    stateTimer = 0;
                    // Kamichi's death is checked first, so a double knockout counts as a loss.
                    if (((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto")) {
                        gameState.setState("perdido");
                    } else {
                        // A win state of its own, whose screen sends the player to the map without
                        // setting a stage.
                        gameState.setState("ganadoDefecto");
                    }
                }
            }
        } else if (gameState.getState().equals("ganadoDefecto")) {
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto1")).a("¡HAS GANADO!");
                ((b_2)texts.get("texto1")).a(280, 60);
            } else {
                ((b_2)texts.get("texto1")).a("YOU WIN!");
                ((b_2)texts.get("texto1")).a(340, 60);
            }
            // True once, on the tapping frame.
            if (continueTapped(texts, touch, gameState, sounds)) {
                hideScene(fighters, shapes, texts, items);
                // The stage is left as it was.
                gameState.setNextScene("mapa");
            }
        } else if (gameState.getState().equals("perdido")) {
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto1")).a("¡HAS PERDIDO!");
                ((b_2)texts.get("texto1")).a(280, 60);
            } else {
                ((b_2)texts.get("texto1")).a("YOU LOSE!");
                ((b_2)texts.get("texto1")).a(340, 60);
            }
            // Both fighters are reset before the intro replays. In this file, health and position
            // are set only in initScene.
            if (continueTapped(texts, touch, gameState, sounds)) {
                ((b_2)texts.get("texto1")).a(false);
                ((b_2)texts.get("texto4")).a(false);
                ((FighterCharacter)fighters.get("kamichi")).reset();
                ((FighterCharacter)fighters.get("curandero")).reset();
                // The empty state replays the default-fight intro.
                gameState.setState("");
            }
        } else {
            // Entrada a combate por defecto
            ((e)shapes.get("botonA")).a(false);
            ((e)shapes.get("botonB")).a(false);
            ((e)shapes.get("botonArriba")).a(false);
            ((e)shapes.get("botonAbajo")).a(false);
            ((e)shapes.get("botonIzquierda")).a(false);
            ((e)shapes.get("botonDerecha")).a(false);
            // Intro of the default fight: the buttons are hidden above, and the title is written
            // on every frame.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto1")).a("¡COMBATE!");
                ((b_2)texts.get("texto1")).a(300, 60);
            } else {
                ((b_2)texts.get("texto1")).a("COMBAT!");
                ((b_2)texts.get("texto1")).a(320, 60);
            }
            ((b_2)texts.get("texto1")).a(true);
            // From the 0.8 set in initScene, 34 frames of +0.03 give 1.82 and end the growth.
            if (((b_2)texts.get("texto1")).j() < 1.8f) {
                ((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
                // Held at 0 so the wait counts only frames at full size.
                combatTimer = 0;
                // soundPending limits the start sound to one play per intro.
                if ("true".equals(gameState.getSoundOn()) && soundPending) {
                    ((a_2)sounds.get("start")).d();
                    soundPending = false;
                }
            } else {
                soundPending = true;
                combatTimer++;
                // After 101 frames at full size, the bars, buttons and KAMICHI name come back and
                // texto1 returns to 0.8. The result title later grows from that 0.8 to 1.61 in 27
                // frames.
                if (combatTimer > 100) {
                    ((e)shapes.get("barraIniB")).a(true);
                    ((e)shapes.get("barra1B")).a(true);
                    ((e)shapes.get("barra2B")).a(true);
                    ((e)shapes.get("barra3B")).a(true);
                    ((e)shapes.get("barra4B")).a(true);
                    ((e)shapes.get("barra5B")).a(true);
                    ((e)shapes.get("barra6B")).a(true);
                    ((e)shapes.get("barraFinB")).a(true);
                    ((e)shapes.get("energiaB")).a(true);
                    ((b_2)texts.get("texto2")).a(true);
                    ((e)shapes.get("barraIni")).a(true);
                    ((e)shapes.get("barra1")).a(true);
                    ((e)shapes.get("barra2")).a(true);
                    ((e)shapes.get("barra3")).a(true);
                    ((e)shapes.get("barra4")).a(true);
                    ((e)shapes.get("barra5")).a(true);
                    ((e)shapes.get("barra6")).a(true);
                    ((e)shapes.get("barraFin")).a(true);
                    ((e)shapes.get("energia")).a(true);
                    ((e)shapes.get("botonA")).a(true);
                    ((e)shapes.get("botonB")).a(true);
                    ((e)shapes.get("botonArriba")).a(true);
                    ((e)shapes.get("botonAbajo")).a(true);
                    ((e)shapes.get("botonIzquierda")).a(true);
                    ((e)shapes.get("botonDerecha")).a(true);
                    ((b_2)texts.get("texto1")).a(true);
                    ((b_2)texts.get("texto1")).f(0.8f);
                    ((b_2)texts.get("texto1")).a("KAMICHI");
                    ((b_2)texts.get("texto1")).a(9, 60);
                    // Set last, once everything above is visible.
                    gameState.setState("luchaPorDefecto");
                }
            }
        }

        // Checked after every branch, so a CONTINUE tap and Back on the same frame both take
        // effect.
        if (touch.isBackPressed()) {
            // getNextScene() is read before it is overwritten. If a branch requested "mapa" this
            // frame, "mapa" becomes the previous scene.
            gameState.setPreviousScene(gameState.getNextScene());
            gameState.setNextScene("pausa");
            if ("true".equals(gameState.getSoundOn())) {
                ((a_2)sounds.get("click")).d();
            }
        }
    }

    /**
     * Grows the title in texto1 to 1.6 (touches discarded, explosion once), then pulses CONTINUE.
     * Returns true on the frame CONTINUE is tapped, after the click.
     */
    private boolean continueTapped(HashMap texts, TouchInput touch, GameState gameState, HashMap sounds) {
        ((b_2)texts.get("texto1")).a(true);
        // Growth phase: 0.03 a frame until 1.6. From 0.8 that takes 27 frames and ends at 1.61.
        if (((b_2)texts.get("texto1")).j() < 1.6f) {
            ((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
            // Touches are dropped while the title grows, so an early tap cannot count once
            // CONTINUE shows.
            touch.setTouched(false);
            // The literal comes first, so a null getSoundOn() reads as off. soundPending limits
            // the explosion to one play per growth.
            if ("true".equals(gameState.getSoundOn()) && soundPending) {
                ((a_2)sounds.get("explosion")).d();
                soundPending = false;
            }
        } else {
            // Re-armed so the next growth phase, on any screen, plays its sound.
            soundPending = true;
            // setPaused(true) is repeated on every frame of the CONTINUE phase.
            gameState.setPaused(true);
            ((b_2)texts.get("texto4")).a(30, 365);
            ((b_2)texts.get("texto4")).a(true);
            // Pulse of 0.005 a frame between 1.0 and 1.2, about 40 frames each way. The >= and <=
            // tests flip the direction even after an overshoot.
            if (pulseUp) {
                ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
                if (((b_2)texts.get("texto4")).j() >= 1.2f) pulseUp = false;
            } else {
                ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
                if (((b_2)texts.get("texto4")).j() <= 1.0f) pulseUp = true;
            }
            // Needs both a pending touch and a point that texto4's e() accepts.
            if (touch.isTouched() && ((b_2)texts.get("texto4")).e(touch.getTouchX(), touch.getTouchY())) {
                // Cleared so the same touch is not seen again on the next frame.
                touch.setTouched(false);
                // The click plays before true is returned, so callers act after the sound has
                // started.
                if ("true".equals(gameState.getSoundOn())) ((a_2)sounds.get("click")).d();
                return true;
            }
        }
        // False on growth frames, and on pulse frames without a tap on CONTINUE.
        return false;
    }

    /**
     * Shows one dialogue line in texto3 with its bubble over the speaker (the healer on the right,
     * Kamichi on the left) while Kamichi stands still; after 180 frames hides both and moves to nextState.
     */
    private void showDialogue(HashMap fighters, HashMap shapes, HashMap texts, HashMap items, GameState gameState, HashMap sounds,
                              boolean healerSpeaks, String nextState,
                              String spanish, int spanishX, float spanishWidth,
                              String english, int englishX, float englishWidth) {
        // Kamichi is still updated every frame, but with an empty action, so he stays put while
        // the bubble shows.
        pendingAction = "";
        ((FighterCharacter)fighters.get("kamichi")).update(pendingAction, false, groundY, ((MenuItem)items.get("bolaEnergia")), sounds, gameState);
        ((b_2)texts.get("texto3")).a(true);
        ((e)shapes.get("dialogo")).a(true);
        ((e)shapes.get("dialogo")).a(healerSpeaks ? 410 : 200, 80);
        ((e)shapes.get("dialogo")).d(healerSpeaks);
        // The language picks the text, its x and the bubble's width. The text y stays at 98, and
        // the bubble's second b() argument stays at 0.8.
        if (gameState.getLanguage().equals("CAS")) {
            ((b_2)texts.get("texto3")).a(spanish);
            ((b_2)texts.get("texto3")).a(spanishX, 98);
            ((e)shapes.get("dialogo")).b(spanishWidth, 0.8f);
        } else {
            ((b_2)texts.get("texto3")).a(english);
            ((b_2)texts.get("texto3")).a(englishX, 98);
            ((e)shapes.get("dialogo")).b(englishWidth, 0.8f);
        }
        // Worked case: after a reset to 0, the 181st call makes the counter 181, which passes 180,
        // so each line shows for 181 frames.
        stateTimer++;
        if (stateTimer > 180) {
            stateTimer = 0;
            // The bubble and text are hidden on the switching frame. The next showDialogue call
            // shows them again at its own speaker's side.
            gameState.setState(nextState);
            ((b_2)texts.get("texto3")).a(false);
            ((e)shapes.get("dialogo")).a(false);
        }
    }

    /** Hides the titles, the scenery and both fighters on leaving for the map. */
    private void hideScene(HashMap fighters, HashMap shapes, HashMap texts, HashMap items) {
        ((b_2)texts.get("texto1")).a(false);
        ((b_2)texts.get("texto4")).a(false);
        ((e)shapes.get("planta")).a(false);
        ((e)shapes.get("planta2")).a(false);
        ((e)shapes.get("planta3")).a(false);
        ((e)shapes.get("planta4")).a(false);
        ((MenuItem)items.get("arbol")).setVisible(false);
        ((MenuItem)items.get("setaPequeña")).setVisible(false);
        ((MenuItem)items.get("setaPequeña2")).setVisible(false);
        ((e)shapes.get("montañas1")).a(false);
        ((e)shapes.get("terreno1")).a(false);
        ((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
        ((FighterCharacter)fighters.get("curandero")).getSprite().a(false);
    }
}
