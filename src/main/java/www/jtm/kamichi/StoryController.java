/*
 * Runs the scene at Kamichi's house as a state machine that advances one step per call. setupScene
 * lays out both fighters, the energy shapes, the scenery and the six buttons, choosing positions
 * from gameState.getStage(). updateScene is then called again and again and branches on
 * gameState.getState() to let the player walk, hold timed dialogue boxes, hand combat to a shared
 * BattleController, or show a title that waits for a tap on texto4. Timers and the pulse and sound
 * flags are static, so every StoryController instance shares them; only pendingAction belongs to
 * each instance. After the state branch, each call also moves the four clouds and turns a back
 * press into a switch to the pausa scene.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * StoryController - Escena de la casa de Kamichi: diálogos y combates de la historia con Shyla.
 *
 * Fases de la historia:
 *   "shyla"       - Caminar libremente hasta el diálogo con Shyla
 *   "lucha"       - Combate vs Shyla
 *   "shyla2"      - Caminar libremente hasta los diálogos 2-5
 *   "lucha2"      - 2do combate vs Shyla
 *   "shyla3"/"ladron2" - Caminar libremente hasta los diálogos 6-10 (Shyla no está)
 *   otra          - Combate por defecto vs Shyla
 */
public class StoryController {
    /**
     * The ground y, passed to every sprite c(...) call and to each fighter update and updateFight
     * call.
     */
    private static int groundY = 220;
    /**
     * Counts updateScene calls within the current timed step. A dialogue step moves on once the
     * count exceeds 180, which is its 181st counted call, and a fight ending moves on once it
     * exceeds 100. Each of those transitions puts it back to 0, and entering dialogo1, dialogo2,
     * dialogo6 and dialogo9 also zeroes it, so no step starts with a count left over from an
     * earlier one.
     */
    private static int stateTimer = 0;
    /**
     * Used only by the default-fight intro in the final else branch. It is held at 0 while texto1
     * is still growing and only counts once growth has stopped, so the fight starts 101 calls
     * after the title has finished growing.
     */
    private static int combatTimer = 0;
    /**
     * A single static BattleController drives lucha, lucha2 and luchaPorDefecto, and all three
     * pass it identical arguments. Any state it keeps between calls therefore carries from one of
     * these fights into the next.
     */
    private static final BattleController fightLogic = new BattleController();
    /**
     * Its resolveAction result, computed from the button shapes and the current touch, becomes
     * pendingAction in the walking states: shyla, shyla2, shyla3/ladron2 and dialogo8.
     */
    private static final ActionInputHandler inputHandler = new ActionInputHandler();
    /**
     * Set false when Kamichi wins lucha or lucha2, and set true once Kamichi has walked back to
     * 150 or less in ganado or ganado2. The closing line in those states runs only while it is
     * true and Shyla has also reached 570, so the box waits for whichever fighter arrives last.
     * Nothing sets it false again until the next such win.
     */
    private static boolean dialogueReady = false;
    /**
     * Direction of the CONTINUE pulse. While it is true, texto4 gets f(j() + 0.005) until j()
     * reaches 1.2; then it gets f(j() - 0.005) until j() is 1.0 or less. If j() returns the last f
     * value, each half swing takes 40 calls ((1.2 - 1.0) / 0.005). Because it is static, the phase
     * carries over from one title screen to the next.
     */
    private static boolean pulseUp = true;
    /**
     * soundPending starts as true so the first title frame can play its sound once. It is then
     * cleared and set true again only after the title has finished growing.
     */
    private static boolean soundPending = true;
    /**
     * Used only in setupScene, where computeX supplies the first coordinate of both energy shapes.
     */
    private static final Alignment barLayout = new Alignment();
    
    /**
     * Action string for the current call. In walking states it comes from inputHandler; in
     * dialogue states it is forced to the empty string, so Kamichi still goes through update() but
     * gets no player action while a box is up. It is the only field that is not static.
     */
    private String pendingAction = "";

    /**
     * Prepares everything updateScene expects to find. It sets the label scales and positions,
     * resets both fighters to 8.0 health and max health, and gives energia and energiaB b(health ×
     * 1.19, 1.2), which is b(9.52, 1.2) for 8.0. Their position comes from barLayout.computeX with
     * one less than the start bar's g(), plus that bar's h() + 4. Fighter placement follows
     * gameState.getStage(), not getState(). The scenery, trees, clouds and all six buttons get
     * their initial calls. Every lookup uses a fixed key, so a missing entry ends in a
     * NullPointerException at the first call made on it.
     */
    public void setupScene(HashMap fighters, HashMap shapes, HashMap items, HashMap texts, GameState gameState) {
        ((b_2)texts.get("texto1")).f(0.8f);
        ((b_2)texts.get("texto2")).f(0.8f);
        ((b_2)texts.get("texto3")).f(0.7f);
        ((b_2)texts.get("texto1")).a("KAMICHI");
        ((b_2)texts.get("texto1")).a(9, 60);
        ((b_2)texts.get("texto2")).a("SHYLA");
        ((b_2)texts.get("texto2")).a(694, 60);
        ((b_2)texts.get("texto4")).a(30, 365);
        // Only the exact string "CAS" picks Spanish, and any other value gets English. Every
        // language choice in this class uses the same two-way test.
        if (gameState.getLanguage().equals("CAS")) {
            ((b_2)texts.get("texto4")).a("CONTINUAR");
        } else {
            ((b_2)texts.get("texto4")).a("CONTINUE");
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
        
        // Configurar Shyla
        ((FighterCharacter)fighters.get("shyla")).reset();
        ((FighterCharacter)fighters.get("shyla")).getSprite().c(groundY);
        ((FighterCharacter)fighters.get("shyla")).getSprite().a(true);
        ((FighterCharacter)fighters.get("shyla")).setHealth(8.0f);
        ((FighterCharacter)fighters.get("shyla")).setMaxHealth(8.0f);
        ((e)shapes.get("energiaB")).b(((FighterCharacter)fighters.get("shyla")).getHealth() * 1.19f, 1.2f);
        ((e)shapes.get("energiaB")).a(barLayout.computeX(((e)shapes.get("barraIniB")).g() - 1, ((e)shapes.get("energiaB"))), (((e)shapes.get("barraIniB")).h() + 4));
        
        // Posicionar según fase
        if (gameState.getStage().equals("shyla")) {
            ((FighterCharacter)fighters.get("kamichi")).getSprite().d(false);
            ((FighterCharacter)fighters.get("kamichi")).setX(-20f);
            ((FighterCharacter)fighters.get("shyla")).getSprite().d(false);
            ((FighterCharacter)fighters.get("shyla")).setX(60f);
        } else if (gameState.getStage().equals("shyla2")) {
            ((FighterCharacter)fighters.get("kamichi")).getSprite().d(false);
            ((FighterCharacter)fighters.get("kamichi")).setX(-20f);
            ((FighterCharacter)fighters.get("shyla")).getSprite().d(true);
            ((FighterCharacter)fighters.get("shyla")).setX(580f);
        } else if (gameState.getStage().equals("shyla3") || gameState.getStage().equals("ladron2")) {
            // Shyla oculta
            ((FighterCharacter)fighters.get("kamichi")).getSprite().d(false);
            ((FighterCharacter)fighters.get("kamichi")).setX(-20f);
            ((FighterCharacter)fighters.get("shyla")).getSprite().a(false);
        } else {
            ((FighterCharacter)fighters.get("kamichi")).getSprite().d(false);
            ((FighterCharacter)fighters.get("kamichi")).setX(150f);
            ((FighterCharacter)fighters.get("shyla")).getSprite().d(true);
            ((FighterCharacter)fighters.get("shyla")).setX(580f);
        }
        
        // Escenario
        ((e)shapes.get("casaKamichi")).d(true);
        ((e)shapes.get("casaKamichi")).a(true);
        ((e)shapes.get("casaKamichi")).a(580, 50);
        ((e)shapes.get("dialogo")).d(true);
        ((e)shapes.get("dialogo")).a(390, 80);
        ((e)shapes.get("nube1")).a(true);
        ((e)shapes.get("nube2")).a(true);
        ((e)shapes.get("nube3")).a(true);
        ((e)shapes.get("nube4")).a(true);
        ((e)shapes.get("nube1")).a(org.andengine.e.g.a.a(0, 200), org.andengine.e.g.a.a(0, 200));
        ((e)shapes.get("nube2")).a(org.andengine.e.g.a.a(0, 700), org.andengine.e.g.a.a(0, 200));
        ((e)shapes.get("nube3")).a(org.andengine.e.g.a.a(0, 700), org.andengine.e.g.a.a(0, 200));
        ((e)shapes.get("nube4")).a(org.andengine.e.g.a.a(0, 700), org.andengine.e.g.a.a(0, 200));
        ((e)shapes.get("nube1")).f(org.andengine.e.g.a.a(1.0f, 2.0f));
        ((e)shapes.get("nube2")).f(org.andengine.e.g.a.a(1.0f, 2.0f));
        ((e)shapes.get("nube3")).f(org.andengine.e.g.a.a(1.0f, 2.0f));
        ((e)shapes.get("nube4")).f(org.andengine.e.g.a.a(1.0f, 2.0f));
        ((e)shapes.get("fondoSoleado")).a(true);
        ((e)shapes.get("terreno1")).a(true);
        ((e)shapes.get("planta")).a(true);
        ((e)shapes.get("planta2")).a(true);
        ((e)shapes.get("planta3")).a(true);
        ((e)shapes.get("planta4")).a(true);
        ((e)shapes.get("planta")).a(20, 270);
        ((e)shapes.get("planta2")).a(100, 290);
        ((e)shapes.get("planta3")).a(0, 330);
        ((e)shapes.get("planta4")).a(150, 340);
        ((MenuItem)items.get("arbol")).setVisible(true);
        ((MenuItem)items.get("arbol")).setPosition(400, -40);
        ((MenuItem)items.get("arbol")).getSprite().d(0.0f);
        ((MenuItem)items.get("arbol")).getSprite().f(0.8f);
        ((MenuItem)items.get("arbol2")).setVisible(true);
        ((MenuItem)items.get("arbol2")).setPosition(-110, -40);
        ((MenuItem)items.get("arbol2")).getSprite().d(0.0f);
        ((MenuItem)items.get("arbol2")).getSprite().f(0.8f);
        ((e)shapes.get("botonA")).a(true);
        ((e)shapes.get("botonB")).a(true);
        ((e)shapes.get("botonArriba")).a(true);
        ((e)shapes.get("botonAbajo")).a(true);
        ((e)shapes.get("botonIzquierda")).a(true);
        ((e)shapes.get("botonDerecha")).a(true);
    }

    /**
     * Exactly one branch of the chain runs per call, picked by comparing gameState.getState() with
     * fixed names. Any unmatched value, including the empty string, falls to the final else, which
     * opens the default fight. Branches move the story on only through gameState.setState, so the
     * new state's branch first runs on the following call. The cloud motion and the back-press
     * check after the chain run on every call, whatever the state.
     */
    public void updateScene(HashMap fighters, HashMap shapes, HashMap texts, HashMap items, TouchInput touch, GameState gameState, HashMap sounds) {
        // First walking step of the "shyla" stage. Both fighters are driven by update() with the
        // same pendingAction: Kamichi with bolaEnergia and Shyla with bolaEnergia6. The step ends
        // when Kamichi passes 150.
        if (gameState.getState().equals("shyla")) {
            // Caminar libremente
            pendingAction = inputHandler.resolveAction(shapes, touch);
            ((FighterCharacter)fighters.get("kamichi")).update(pendingAction, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, gameState);
            ((FighterCharacter)fighters.get("shyla")).update(pendingAction, false, groundY, (MenuItem)items.get("bolaEnergia6"), sounds, gameState);
            // This pins Kamichi to the walkable range [-20, 580] through setX, the same
            // call used to place him in setupScene.
            if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() < -20) ((FighterCharacter)fighters.get("kamichi")).setX(-20);
            else if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 580) ((FighterCharacter)fighters.get("kamichi")).setX(580);
            // Shyla's lower limit is 0 rather than Kamichi's -20, so her range here is [0, 580].
            // This is the only state where she gets a clamp; elsewhere she is either moved
            // directly or left to BattleController.
            if (((FighterCharacter)fighters.get("shyla")).getSprite().g() < 0) ((FighterCharacter)fighters.get("shyla")).setX(0);
            else if (((FighterCharacter)fighters.get("shyla")).getSprite().g() > 580) ((FighterCharacter)fighters.get("shyla")).setX(580);
            // Al avanzar → diálogos
            if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 150) {
                // Crossing 150 starts the first dialogue. Both energy-ball sprites and all six
                // buttons get a(false) at the moment of leaving, and the fight start in dialogo1
                // later restores the buttons with a(true).
                gameState.setState("dialogo1");
                // Zeroed so dialogo1's 180-call hold starts from a clean count, even though that
                // count only begins once Shyla has arrived.
                stateTimer = 0;
                ((MenuItem)items.get("bolaEnergia")).getSprite().a(false);
                ((MenuItem)items.get("bolaEnergia6")).getSprite().a(false);
                ((e)shapes.get("botonA")).a(false);
                ((e)shapes.get("botonB")).a(false);
                ((e)shapes.get("botonArriba")).a(false);
                ((e)shapes.get("botonAbajo")).a(false);
                ((e)shapes.get("botonIzquierda")).a(false);
                ((e)shapes.get("botonDerecha")).a(false);
            }
        } else if (gameState.getState().equals("dialogo1")) {
            // With an empty action, Kamichi keeps being updated at groundY but cannot act while
            // Shyla walks in and speaks.
            pendingAction = "";
            ((FighterCharacter)fighters.get("kamichi")).update(pendingAction, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, gameState);
            // Shyla is moved directly rather than through update(): each call she gets c(groundY),
            // state caminarD and b(g() + 3) until g() is no longer below 580. Starting from the 60
            // that setupScene gives her for the "shyla" stage, and if nothing moved her meanwhile,
            // that takes 174 calls ((580 - 60) / 3 = 173.3, rounded up). The dialogue and its
            // timer only begin in the else branch.
            if (((FighterCharacter)fighters.get("shyla")).getSprite().g() < 580) {
                ((FighterCharacter)fighters.get("shyla")).getSprite().c(groundY);
                ((FighterCharacter)fighters.get("shyla")).setState("caminarD");
                ((FighterCharacter)fighters.get("shyla")).getSprite().b(((FighterCharacter)fighters.get("shyla")).getSprite().g() + 3);
            } else {
                ((FighterCharacter)fighters.get("shyla")).setState("caminarI");
                ((FighterCharacter)fighters.get("shyla")).setState("");
                ((FighterCharacter)fighters.get("shyla")).setX(((FighterCharacter)fighters.get("shyla")).getSprite().g());
                ((b_2)texts.get("texto3")).a(true);
                ((e)shapes.get("dialogo")).a(true);
                ((e)shapes.get("dialogo")).a(370, 80);
                // The Spanish box is sized b(1.5, 0.8) and the English one b(1.4, 0.8), and each
                // text has its own x (270 or 295) at the same y of 98.
                if (gameState.getLanguage().equals("CAS")) {
                    ((b_2)texts.get("texto3")).a("Ahora que estamos solos,\nvamos a ver que tal luchas.");
                    ((b_2)texts.get("texto3")).a(270, 98);
                    ((e)shapes.get("dialogo")).b(1.5f, 0.8f);
                } else {
                    ((b_2)texts.get("texto3")).a("Now that we are alone,\nlet's see how you fight.");
                    ((b_2)texts.get("texto3")).a(295, 98);
                    ((e)shapes.get("dialogo")).b(1.4f, 0.8f);
                }
                // The counter advances only in the branch where Shyla has arrived, so the line
                // stays up for 181 calls after she reaches 580, however long her walk took.
                stateTimer++;
                // On the 181st call the box and text get a(false), and the state becomes lucha.
                if (stateTimer > 180) {
                    stateTimer = 0;
                    // Entering lucha calls a(true) on every bar piece, both energy shapes, both
                    // name labels and all six buttons. BattleController takes over from the next
                    // call.
                    gameState.setState("lucha");
                    ((b_2)texts.get("texto3")).a(false);
                    ((e)shapes.get("dialogo")).a(false);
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
                    ((b_2)texts.get("texto1")).a(true);
                    ((e)shapes.get("botonA")).a(true);
                    ((e)shapes.get("botonB")).a(true);
                    ((e)shapes.get("botonArriba")).a(true);
                    ((e)shapes.get("botonAbajo")).a(true);
                    ((e)shapes.get("botonIzquierda")).a(true);
                    ((e)shapes.get("botonDerecha")).a(true);
                }
            }
        } else if (gameState.getState().equals("lucha")) {
            // COMBATE vs Shyla (1v1)
            fightLogic.updateFight(fighters, shapes, texts, items, touch, gameState, "shyla", -20, 580, 3, groundY, sounds);
            // The BattleController call is also given -20 and 580, but Kamichi is clamped to that
            // range again after it returns, using the same rule as in the walking states.
            if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() < -20) ((FighterCharacter)fighters.get("kamichi")).setX(-20);
            else if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 580) ((FighterCharacter)fighters.get("kamichi")).setX(580);
            // The fight ends when either fighter's state is "muerto". For as long as this test
            // holds, each call repeats a(false) on the bars, labels and buttons and advances
            // stateTimer.
            if (((FighterCharacter)fighters.get("shyla")).getState().equals("muerto") || ((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto")) {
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
                // The ending lasts 101 calls (stateTimer > 100) before the result is chosen.
                stateTimer++;
                if (stateTimer > 100) {
                    stateTimer = 0;
                    // Kamichi's state is tested first, so if both fighters are "muerto" the result
                    // is a loss.
                    if (((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto")) {
                        // A loss leads to the perdido title, where a tap on texto4 resets both
                        // fighters and empties the state.
                        gameState.setState("perdido");
                    } else {
                        // A win leads to ganado. dialogueReady is cleared so that Kamichi must
                        // walk back to 150 again before Shyla's closing line shows, and Shyla is
                        // reset before that walk starts.
                        gameState.setState("ganado");
                        // Must happen before ganado's first call. Otherwise a true value left over
                        // from an earlier win would let the closing line start as soon as Shyla
                        // reached 570.
                        dialogueReady = false;
                        ((FighterCharacter)fighters.get("shyla")).reset();
                    }
                }
            }
        } else if (gameState.getState().equals("shyla2")) {
            // Caminar libremente
            pendingAction = inputHandler.resolveAction(shapes, touch);
            ((FighterCharacter)fighters.get("kamichi")).update(pendingAction, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, gameState);
            // Only Kamichi is updated and clamped in shyla2. Shyla stays at the 580 that
            // setupScene gave her for this stage.
            if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() < -20) ((FighterCharacter)fighters.get("kamichi")).setX(-20);
            else if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 580) ((FighterCharacter)fighters.get("kamichi")).setX(580);
            // Passing 150 opens the chain of dialogues 2 to 5. The buttons get a(false) because
            // none of those steps takes input.
            if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 150) {
                // Moving to dialogo2 also zeroes stateTimer below, so the first box gets its full
                // 181 calls.
                gameState.setState("dialogo2");
                stateTimer = 0;
                ((e)shapes.get("botonA")).a(false);
                ((e)shapes.get("botonB")).a(false);
                ((e)shapes.get("botonArriba")).a(false);
                ((e)shapes.get("botonAbajo")).a(false);
                ((e)shapes.get("botonIzquierda")).a(false);
                ((e)shapes.get("botonDerecha")).a(false);
            }
        } else if (gameState.getState().equals("dialogo2")) {
            // From here on, each dialogue step re-applies its text, box position, d(...) value and
            // b(...) size on every call, not just once. Kamichi's lines use d(false) with the box
            // near the left (150 or 180), and Shyla's lines use d(true) with the box at 430.
            pendingAction = "";
            ((FighterCharacter)fighters.get("kamichi")).update(pendingAction, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, gameState);
            ((b_2)texts.get("texto3")).a(true);
            ((e)shapes.get("dialogo")).a(true);
            ((e)shapes.get("dialogo")).a(150, 100);
            ((e)shapes.get("dialogo")).d(false);
            // Only the text x changes with the language here (175 or 174). Both languages use
            // b(0.8, 0.4), the size used for single-line boxes.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto3")).a("Hola Shyla.");
                ((b_2)texts.get("texto3")).a(175, 154);
                ((e)shapes.get("dialogo")).b(0.8f, 0.4f);
            } else {
                ((b_2)texts.get("texto3")).a("Hello Shyla.");
                ((b_2)texts.get("texto3")).a(174, 154);
                ((e)shapes.get("dialogo")).b(0.8f, 0.4f);
            }
            // Same 181-call hold as the other dialogue steps. On the way out the text and box get
            // a(false), and the next step calls a(true) on them again in its first call.
            stateTimer++;
            if (stateTimer > 180) {
                stateTimer = 0;
                // dialogo3 is Shyla's reply, so the next step moves the box to 430 and switches to
                // d(true).
                gameState.setState("dialogo3");
                ((b_2)texts.get("texto3")).a(false);
                ((e)shapes.get("dialogo")).a(false);
            }
        } else if (gameState.getState().equals("dialogo3")) {
            // Kamichi keeps receiving an empty action so that he stays under update() without
            // moving.
            pendingAction = "";
            ((FighterCharacter)fighters.get("kamichi")).update(pendingAction, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, gameState);
            ((b_2)texts.get("texto3")).a(true);
            ((e)shapes.get("dialogo")).a(true);
            ((e)shapes.get("dialogo")).a(430, 80);
            ((e)shapes.get("dialogo")).d(true);
            // The two-line texts here both use b(1.0, 0.8). The 0.8 second argument appears on
            // every two-line box, against 0.4 on one-line boxes.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto3")).a("Hola Kamichi,\n¿qué haces aquí?");
                ((b_2)texts.get("texto3")).a(400, 95);
                ((e)shapes.get("dialogo")).b(1.0f, 0.8f);
            } else {
                ((b_2)texts.get("texto3")).a("Hello Kamichi, what\nare you doing here?");
                ((b_2)texts.get("texto3")).a(392, 95);
                ((e)shapes.get("dialogo")).b(1.0f, 0.8f);
            }
            // Counts toward the 181st call, at which dialogo4 begins.
            stateTimer++;
            if (stateTimer > 180) {
                stateTimer = 0;
                // stateTimer was zeroed just above, so dialogo4 starts counting from zero.
                gameState.setState("dialogo4");
                ((b_2)texts.get("texto3")).a(false);
                ((e)shapes.get("dialogo")).a(false);
            }
        } else if (gameState.getState().equals("dialogo4")) {
            // dialogo4 is Kamichi's line again: the box goes back to the left at 180 with
            // d(false).
            pendingAction = "";
            ((FighterCharacter)fighters.get("kamichi")).update(pendingAction, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, gameState);
            ((b_2)texts.get("texto3")).a(true);
            ((e)shapes.get("dialogo")).a(true);
            ((e)shapes.get("dialogo")).a(180, 100);
            ((e)shapes.get("dialogo")).d(false);
            // The Spanish text sits at (90, 112) with b(1.4, 0.8), and the English at (108, 117)
            // with b(1.3, 0.8). Both the position and the size follow the language, not only the
            // string.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto3")).a("El maestro me envía.\nTenemos que ir a entrenar.");
                ((b_2)texts.get("texto3")).a(90, 112);
                ((e)shapes.get("dialogo")).b(1.4f, 0.8f);
            } else {
                ((b_2)texts.get("texto3")).a("The master sends me.\nWe have to go training.");
                ((b_2)texts.get("texto3")).a(108, 117);
                ((e)shapes.get("dialogo")).b(1.3f, 0.8f);
            }
            // After 181 calls, Shyla's answer in dialogo5 follows.
            stateTimer++;
            if (stateTimer > 180) {
                stateTimer = 0;
                // Leaving dialogo4 also calls a(false) on the box, so that dialogo5 can move and
                // resize it from scratch.
                gameState.setState("dialogo5");
                ((b_2)texts.get("texto3")).a(false);
                ((e)shapes.get("dialogo")).a(false);
            }
        } else if (gameState.getState().equals("dialogo5")) {
            // Last dialogue before the second fight. Shyla speaks, so the box is placed at 430
            // with d(true).
            pendingAction = "";
            ((FighterCharacter)fighters.get("kamichi")).update(pendingAction, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, gameState);
            ((b_2)texts.get("texto3")).a(true);
            ((e)shapes.get("dialogo")).a(true);
            ((e)shapes.get("dialogo")).a(430, 80);
            ((e)shapes.get("dialogo")).d(true);
            // Spanish places the text at (376, 95) with b(1.2, 0.8), and English at (420, 92) with
            // b(1.0, 0.8).
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto3")).a("Ok, pero antes\nhagamos un combate.");
                ((b_2)texts.get("texto3")).a(376, 95);
                ((e)shapes.get("dialogo")).b(1.2f, 0.8f);
            } else {
                ((b_2)texts.get("texto3")).a("Ok, but before\nwe do combat.\n");
                ((b_2)texts.get("texto3")).a(420, 92);
                ((e)shapes.get("dialogo")).b(1.0f, 0.8f);
            }
            // When this hold ends, the state goes straight to lucha2 with no intro title.
            stateTimer++;
            if (stateTimer > 180) {
                stateTimer = 0;
                // Entering lucha2 calls a(true) on the same list of bars, labels and buttons that
                // the lucha entry uses.
                gameState.setState("lucha2");
                ((b_2)texts.get("texto3")).a(false);
                ((e)shapes.get("dialogo")).a(false);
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
                ((b_2)texts.get("texto1")).a(true);
                ((e)shapes.get("botonA")).a(true);
                ((e)shapes.get("botonB")).a(true);
                ((e)shapes.get("botonArriba")).a(true);
                ((e)shapes.get("botonAbajo")).a(true);
                ((e)shapes.get("botonIzquierda")).a(true);
                ((e)shapes.get("botonDerecha")).a(true);
            }
        } else if (gameState.getState().equals("lucha2")) {
            // COMBATE 2 vs Shyla
            fightLogic.updateFight(fighters, shapes, texts, items, touch, gameState, "shyla", -20, 580, 3, groundY, sounds);
            // Same -20 to 580 clamp on Kamichi as in lucha, applied after BattleController has run
            // for this call.
            if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() < -20) ((FighterCharacter)fighters.get("kamichi")).setX(-20);
            else if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 580) ((FighterCharacter)fighters.get("kamichi")).setX(580);
            // The end test matches lucha: either fighter being "muerto" starts the 101-call
            // wind-down, with a(false) on bars, labels and buttons.
            if (((FighterCharacter)fighters.get("shyla")).getState().equals("muerto") || ((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto")) {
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
                // stateTimer counts only while this end condition holds, and it was zeroed when
                // dialogo5 ended.
                stateTimer++;
                if (stateTimer > 100) {
                    stateTimer = 0;
                    // As in lucha, Kamichi's state is tested first, so a double "muerto" counts as
                    // a loss.
                    if (((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto")) {
                        // A loss here leads to the same perdido branch as the first fight.
                        gameState.setState("perdido");
                    } else {
                        // A win here leads to ganado2 rather than ganado, which ends in the
                        // maestro5 mission instead of maestro3.
                        gameState.setState("ganado2");
                        // Cleared for the same reason as after lucha: ganado2 shows Shyla's line
                        // only after Kamichi has walked back.
                        dialogueReady = false;
                        ((FighterCharacter)fighters.get("shyla")).reset();
                    }
                }
            }
        } else if (gameState.getState().equals("ganado2")) {
            // Tras vencer, ambos caminan a su posición
            if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 150) {
                ((FighterCharacter)fighters.get("kamichi")).setState("caminarI");
                ((FighterCharacter)fighters.get("kamichi")).getSprite().b(((FighterCharacter)fighters.get("kamichi")).getSprite().g() - 3);
            } else {
                // Kamichi gets b(g() - 3) per call until g() is 150 or less. From 300, for
                // example, that takes 50 calls. Only then does dialogueReady turn true and his
                // walking state get cleared.
                dialogueReady = true;
                ((FighterCharacter)fighters.get("kamichi")).setState("caminarD");
                ((FighterCharacter)fighters.get("kamichi")).setState("");
            }
            // Shyla gets b(g() + 3) until she reaches 570, which is 10 short of the 580 used in
            // dialogo1. Her line needs both her arrival and dialogueReady, and stateTimer advances
            // only while both hold.
            if (((FighterCharacter)fighters.get("shyla")).getSprite().g() < 570) {
                ((FighterCharacter)fighters.get("shyla")).setState("caminarD");
                ((FighterCharacter)fighters.get("shyla")).getSprite().b(((FighterCharacter)fighters.get("shyla")).getSprite().g() + 3);
            } else {
                ((FighterCharacter)fighters.get("shyla")).setState("caminarI");
                ((FighterCharacter)fighters.get("shyla")).setState("");
                // With Kamichi still walking, this stays false and the box is not shown, even
                // though Shyla is already standing at 570.
                if (dialogueReady) {
                    ((b_2)texts.get("texto3")).a(true);
                    ((e)shapes.get("dialogo")).a(true);
                    ((e)shapes.get("dialogo")).a(370, 80);
                    ((e)shapes.get("dialogo")).d(true);
                    // The one-line text gets b(1.1, 0.4) in Spanish and b(1.0, 0.4) in English.
                    if (gameState.getLanguage().equals("CAS")) {
                        ((b_2)texts.get("texto3")).a("¡Siempre me ganas!");
                        ((b_2)texts.get("texto3")).a(328, 130);
                        ((e)shapes.get("dialogo")).b(1.1f, 0.4f);
                    } else {
                        ((b_2)texts.get("texto3")).a("You always win!");
                        ((b_2)texts.get("texto3")).a(360, 134);
                        ((e)shapes.get("dialogo")).b(1.0f, 0.4f);
                    }
                    // The 181-call hold counts only the calls on which both fighters have arrived.
                    stateTimer++;
                    if (stateTimer > 180) {
                        stateTimer = 0;
                        // On the 181st such call the state goes to tituloMaestro5, and the box and
                        // text get a(false).
                        gameState.setState("tituloMaestro5");
                        ((b_2)texts.get("texto3")).a(false);
                        ((e)shapes.get("dialogo")).a(false);
                    }
                }
            }
        } else if (gameState.getState().equals("tituloMaestro5")) {
            // The title's text and position are re-applied on every call while it is shown: (170,
            // 60) in Spanish and (200, 60) in English.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto1")).a("NUEVA MISIÓN: VUELVE A CASA");
                ((b_2)texts.get("texto1")).a(170, 60);
            } else {
                ((b_2)texts.get("texto1")).a("NEW MISSION: GO HOME");
                ((b_2)texts.get("texto1")).a(200, 60);
            }
            ((b_2)texts.get("texto1")).a(true);
            // texto1 grows through f(j() + 0.03) until j() reaches 1.6. setupScene left it at
            // f(0.8), so if j() returns the last f value, the growth takes 27 calls: 26 steps give
            // 1.58 and the 27th gives 1.61.
            if (((b_2)texts.get("texto1")).j() < 1.6f) {
                ((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
                // Taps made during the growth are discarded, so only a tap made after CONTINUE
                // appears can count.
                touch.setTouched(false);
                // soundPending allows the sound to play only once during the growth. It is set true
                // again after the growth ends.
                if ("true".equals(gameState.getSoundOn()) && soundPending) {
                    ((a_2)sounds.get("explosion")).d();
                    soundPending = false;
                }
            } else {
                // Set true again on every call once growth is over, which lets the next title or
                // combat intro play its sound once.
                soundPending = true;
                // setPaused(true) is repeated on every call while the scene waits for the tap.
                // Nothing in this class sets it back to false.
                gameState.setPaused(true);
                ((b_2)texts.get("texto4")).a(30, 365);
                ((b_2)texts.get("texto4")).a(true);
                // texto4 is placed at (30, 365), where setupScene also put it, and is pulsed
                // between about 1.0 and 1.2 using the shared pulseUp flag.
                if (pulseUp) {
                    ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
                    if (((b_2)texts.get("texto4")).j() >= 1.2f) pulseUp = false;
                } else {
                    ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
                    if (((b_2)texts.get("texto4")).j() <= 1.0f) pulseUp = true;
                }
                // A tap counts only if touch is set and texto4's e(...) is true for the touch
                // coordinates. Any other tap is left set, because the growth branch that clears
                // taps no longer runs.
                if (touch.isTouched() && ((b_2)texts.get("texto4")).e(touch.getTouchX(), touch.getTouchY())) {
                    // The tap is cleared so the same touch does not also act on the map screen.
                    touch.setTouched(false);
                    // This title passes on nextScene mapa and stage maestro5. The lines below then
                    // call a(false) or setVisible(false) on the plants, trees, house, background,
                    // ground, clouds, both labels and both fighter sprites.
                    gameState.setNextScene("mapa");
                    // The stage is written before this call returns, so it is already in place
                    // when the back-press check at the end reads getNextScene().
                    gameState.setStage("maestro5");
                    // Sound plays only when getSoundOn() is the string "true". Writing the test as
                    // "true".equals(...) also makes a null value count as off.
                    if ("true".equals(gameState.getSoundOn())) ((a_2)sounds.get("click")).d();
                    ((e)shapes.get("planta")).a(false);
                    ((e)shapes.get("planta2")).a(false);
                    ((e)shapes.get("planta3")).a(false);
                    ((e)shapes.get("planta4")).a(false);
                    ((MenuItem)items.get("arbol")).setVisible(false);
                    ((MenuItem)items.get("arbol2")).setVisible(false);
                    ((b_2)texts.get("texto1")).a(false);
                    ((b_2)texts.get("texto4")).a(false);
                    ((e)shapes.get("casaKamichi")).a(false);
                    ((e)shapes.get("fondoSoleado")).a(false);
                    ((e)shapes.get("terreno1")).a(false);
                    ((e)shapes.get("nube1")).a(false);
                    ((e)shapes.get("nube2")).a(false);
                    ((e)shapes.get("nube3")).a(false);
                    ((e)shapes.get("nube4")).a(false);
                    ((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
                    ((FighterCharacter)fighters.get("shyla")).getSprite().a(false);
                }
            }
        } else if (gameState.getState().equals("shyla3") || gameState.getState().equals("ladron2")) {
            // Caminar libremente
            pendingAction = inputHandler.resolveAction(shapes, touch);
            ((FighterCharacter)fighters.get("kamichi")).update(pendingAction, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, gameState);
            // In shyla3 and ladron2, Shyla's sprite got a(false) in setupScene and is never
            // updated here, so Kamichi is the only fighter moving.
            if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() < -20) ((FighterCharacter)fighters.get("kamichi")).setX(-20);
            else if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 580) ((FighterCharacter)fighters.get("kamichi")).setX(580);
            // Passing 150 starts dialogues 6 to 10, and all six buttons get a(false) at that
            // point.
            if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 150) {
                // Both stage names share this entry, so both lead into the same dialogue chain.
                gameState.setState("dialogo6");
                // Zeroed so dialogo6 has its own full hold.
                stateTimer = 0;
                ((e)shapes.get("botonA")).a(false);
                ((e)shapes.get("botonB")).a(false);
                ((e)shapes.get("botonArriba")).a(false);
                ((e)shapes.get("botonAbajo")).a(false);
                ((e)shapes.get("botonIzquierda")).a(false);
                ((e)shapes.get("botonDerecha")).a(false);
            }
        } else if (gameState.getState().equals("dialogo6")) {
            // dialogo6 is Kamichi's line, so the box sits at 150 with d(false), like his earlier
            // lines.
            pendingAction = "";
            ((FighterCharacter)fighters.get("kamichi")).update(pendingAction, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, gameState);
            ((b_2)texts.get("texto3")).a(true);
            ((e)shapes.get("dialogo")).a(true);
            ((e)shapes.get("dialogo")).a(150, 100);
            ((e)shapes.get("dialogo")).d(false);
            // Both languages use b(0.8, 0.4). Only the text x differs, 194 or 200.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto3")).a("¿Shyla?");
                ((b_2)texts.get("texto3")).a(194, 154);
                ((e)shapes.get("dialogo")).b(0.8f, 0.4f);
            } else {
                ((b_2)texts.get("texto3")).a("Shyla?");
                ((b_2)texts.get("texto3")).a(200, 154);
                ((e)shapes.get("dialogo")).b(0.8f, 0.4f);
            }
            // After 181 calls, the story moves to dialogo7.
            stateTimer++;
            if (stateTimer > 180) {
                stateTimer = 0;
                // dialogo7 is another line from Kamichi, so the box keeps its left placement.
                gameState.setState("dialogo7");
                ((b_2)texts.get("texto3")).a(false);
                ((e)shapes.get("dialogo")).a(false);
            }
        } else if (gameState.getState().equals("dialogo7")) {
            // Kamichi stays under update() with no action while his second line is shown.
            pendingAction = "";
            ((FighterCharacter)fighters.get("kamichi")).update(pendingAction, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, gameState);
            ((b_2)texts.get("texto3")).a(true);
            ((e)shapes.get("dialogo")).a(true);
            ((e)shapes.get("dialogo")).a(150, 100);
            ((e)shapes.get("dialogo")).d(false);
            // The Spanish line is longer and gets b(1.5, 0.4) with its text at x 40. The English
            // line gets b(0.9, 0.4) with its text at x 160.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto3")).a("¿Dónde se habrá metido?");
                ((b_2)texts.get("texto3")).a(40, 154);
                ((e)shapes.get("dialogo")).b(1.5f, 0.4f);
            } else {
                ((b_2)texts.get("texto3")).a("Where is she?");
                ((b_2)texts.get("texto3")).a(160, 154);
                ((e)shapes.get("dialogo")).b(0.9f, 0.4f);
            }
            // Counts the 181-call hold before control goes back to the player.
            stateTimer++;
            if (stateTimer > 180) {
                stateTimer = 0;
                // dialogo8 is a walking step, so leaving dialogo7 calls a(true) on the six buttons
                // again.
                gameState.setState("dialogo8");
                ((b_2)texts.get("texto3")).a(false);
                ((e)shapes.get("dialogo")).a(false);
                ((e)shapes.get("botonA")).a(true);
                ((e)shapes.get("botonB")).a(true);
                ((e)shapes.get("botonArriba")).a(true);
                ((e)shapes.get("botonAbajo")).a(true);
                ((e)shapes.get("botonIzquierda")).a(true);
                ((e)shapes.get("botonDerecha")).a(true);
            }
        } else if (gameState.getState().equals("dialogo8")) {
            // Player input resumes: Kamichi walks under the buttons and the usual -20 to 580
            // clamp.
            pendingAction = inputHandler.resolveAction(shapes, touch);
            ((FighterCharacter)fighters.get("kamichi")).update(pendingAction, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, gameState);
            if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() < -20) ((FighterCharacter)fighters.get("kamichi")).setX(-20);
            else if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 580) ((FighterCharacter)fighters.get("kamichi")).setX(580);
            // The threshold is 567 instead of 150. With the 580 clamp, this leaves a 13-unit band
            // at the right edge that starts the note dialogue.
            if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 567) {
                // The buttons get a(false) again because dialogo9 and dialogo10 take no input.
                gameState.setState("dialogo9");
                // Zeroed because the walking step never counted, so dialogo9 starts from zero.
                stateTimer = 0;
                ((e)shapes.get("botonA")).a(false);
                ((e)shapes.get("botonB")).a(false);
                ((e)shapes.get("botonArriba")).a(false);
                ((e)shapes.get("botonAbajo")).a(false);
                ((e)shapes.get("botonIzquierda")).a(false);
                ((e)shapes.get("botonDerecha")).a(false);
            }
        } else if (gameState.getState().equals("dialogo9")) {
            // Kamichi is updated with no action while he reads the note.
            pendingAction = "";
            ((FighterCharacter)fighters.get("kamichi")).update(pendingAction, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, gameState);
            ((b_2)texts.get("texto3")).a(true);
            ((e)shapes.get("dialogo")).a(true);
            ((e)shapes.get("dialogo")).a(400, 100);
            ((e)shapes.get("dialogo")).d(true);
            // Both languages put the text at (300, 154) and differ only in the first b(...)
            // argument: 1.5 for Spanish and 1.4 for English.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto3")).a("Hay una nota en la puerta.");
                ((b_2)texts.get("texto3")).a(300, 154);
                ((e)shapes.get("dialogo")).b(1.5f, 0.4f);
            } else {
                ((b_2)texts.get("texto3")).a("There is a note on the door.");
                ((b_2)texts.get("texto3")).a(300, 154);
                ((e)shapes.get("dialogo")).b(1.4f, 0.4f);
            }
            // After its 181-call hold, the note line gives way to dialogo10.
            stateTimer++;
            if (stateTimer > 180) {
                stateTimer = 0;
                // The box and text get a(false) so that dialogo10 can set its two-line size.
                gameState.setState("dialogo10");
                ((b_2)texts.get("texto3")).a(false);
                ((e)shapes.get("dialogo")).a(false);
            }
        } else if (gameState.getState().equals("dialogo10")) {
            // Last dialogue of this chain. The box stays at 400 with d(true), as in dialogo9.
            pendingAction = "";
            ((FighterCharacter)fighters.get("kamichi")).update(pendingAction, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, gameState);
            ((b_2)texts.get("texto3")).a(true);
            ((e)shapes.get("dialogo")).a(true);
            ((e)shapes.get("dialogo")).a(400, 100);
            ((e)shapes.get("dialogo")).d(true);
            // Two-line text, so the box uses the 0.8 second argument: b(1.5, 0.8) in Spanish and
            // b(1.4, 0.8) in English.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto3")).a("¡Mierda, ha sido ese ladrón!\nLa ha secuestrado.");
                ((b_2)texts.get("texto3")).a(290, 118);
                ((e)shapes.get("dialogo")).b(1.5f, 0.8f);
            } else {
                ((b_2)texts.get("texto3")).a("Shit, it was that thief!\nHe has kidnapped her.");
                ((b_2)texts.get("texto3")).a(330, 118);
                ((e)shapes.get("dialogo")).b(1.4f, 0.8f);
            }
            // When the hold ends, the rescue-mission title follows.
            stateTimer++;
            if (stateTimer > 180) {
                stateTimer = 0;
                // Same title flow as tituloMaestro5; only the text and the stage written on the
                // tap differ.
                gameState.setState("tituloLadron2");
                ((b_2)texts.get("texto3")).a(false);
                ((e)shapes.get("dialogo")).a(false);
            }
        } else if (gameState.getState().equals("tituloLadron2")) {
            // Spanish places the title at (170, 60) and English at (200, 60), as the other mission
            // titles do.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto1")).a("NUEVA MISIÓN: RESCATE SHYLA");
                ((b_2)texts.get("texto1")).a(170, 60);
            } else {
                ((b_2)texts.get("texto1")).a("NEW MISSION: SHYLA RESCUE");
                ((b_2)texts.get("texto1")).a(200, 60);
            }
            ((b_2)texts.get("texto1")).a(true);
            // Growth to 1.6 in steps of 0.03, reusing the shared soundPending flag so the
            // explosion sound plays once.
            if (((b_2)texts.get("texto1")).j() < 1.6f) {
                ((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
                // Taps are dropped for as long as the title is still growing.
                touch.setTouched(false);
                // soundPending is shared with the other titles and the combat intro, and it is
                // true here because the last finished title set it back.
                if ("true".equals(gameState.getSoundOn()) && soundPending) {
                    ((a_2)sounds.get("explosion")).d();
                    // Cleared after one play; the flag only turns true again when growth ends.
                    soundPending = false;
                }
            } else {
                // Re-armed on each call after growth, ready for the next title.
                soundPending = true;
                // Paused on every call while waiting, as on the other title screens.
                gameState.setPaused(true);
                ((b_2)texts.get("texto4")).a(30, 365);
                ((b_2)texts.get("texto4")).a(true);
                // Uses the same pulseUp flag as every other title, so the pulse picks up wherever
                // the last one stopped.
                if (pulseUp) {
                    ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
                    // Reaching 1.2 or more reverses the direction for the next call.
                    if (((b_2)texts.get("texto4")).j() >= 1.2f) pulseUp = false;
                } else {
                    ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
                    // Dropping to 1.0 or less turns it upward again.
                    if (((b_2)texts.get("texto4")).j() <= 1.0f) pulseUp = true;
                }
                // A tap counts only if it lands where texto4's e(...) is true. Taps made during
                // growth were already discarded.
                if (touch.isTouched() && ((b_2)texts.get("texto4")).e(touch.getTouchX(), touch.getTouchY())) {
                    // The tap is cleared so it does not carry over to the next scene.
                    touch.setTouched(false);
                    // nextScene is set to mapa, and the stage becomes ladron2.
                    gameState.setNextScene("mapa");
                    // ladron2 is one of the stage names that setupScene tests, where it keeps
                    // Shyla's sprite at a(false).
                    gameState.setStage("ladron2");
                    // The click sound is also gated on the string "true".
                    if ("true".equals(gameState.getSoundOn())) ((a_2)sounds.get("click")).d();
                    ((e)shapes.get("planta")).a(false);
                    ((e)shapes.get("planta2")).a(false);
                    ((e)shapes.get("planta3")).a(false);
                    ((e)shapes.get("planta4")).a(false);
                    ((MenuItem)items.get("arbol")).setVisible(false);
                    ((MenuItem)items.get("arbol2")).setVisible(false);
                    ((b_2)texts.get("texto1")).a(false);
                    ((b_2)texts.get("texto4")).a(false);
                    ((e)shapes.get("casaKamichi")).a(false);
                    ((e)shapes.get("fondoSoleado")).a(false);
                    ((e)shapes.get("terreno1")).a(false);
                    ((e)shapes.get("nube1")).a(false);
                    ((e)shapes.get("nube2")).a(false);
                    ((e)shapes.get("nube3")).a(false);
                    ((e)shapes.get("nube4")).a(false);
                    ((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
                    ((FighterCharacter)fighters.get("shyla")).getSprite().a(false);
                }
            }
        } else if (gameState.getState().equals("ganado")) {
            // Victoria - ambos caminan a su posición
            if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 150) {
                ((FighterCharacter)fighters.get("kamichi")).setState("caminarI");
                ((FighterCharacter)fighters.get("kamichi")).getSprite().b(((FighterCharacter)fighters.get("kamichi")).getSprite().g() - 3);
            } else {
                // Same walk-back as ganado2: Kamichi gets b(g() - 3) until g() is at most 150, and
                // only then does dialogueReady become true.
                dialogueReady = true;
                ((FighterCharacter)fighters.get("kamichi")).setState("caminarD");
                ((FighterCharacter)fighters.get("kamichi")).setState("");
            }
            // Shyla walks right by 3 per call until she reaches 570, and her goodbye needs both
            // fighters to have arrived.
            if (((FighterCharacter)fighters.get("shyla")).getSprite().g() < 570) {
                ((FighterCharacter)fighters.get("shyla")).setState("caminarD");
                ((FighterCharacter)fighters.get("shyla")).getSprite().b(((FighterCharacter)fighters.get("shyla")).getSprite().g() + 3);
            } else {
                ((FighterCharacter)fighters.get("shyla")).setState("caminarI");
                ((FighterCharacter)fighters.get("shyla")).setState("");
                // Unlike ganado2, the box gets no d(...) call here. It keeps whatever d value it
                // last had, which is the d(true) from setupScene on the "shyla" path.
                if (dialogueReady) {
                    ((b_2)texts.get("texto3")).a(true);
                    ((e)shapes.get("dialogo")).a(true);
                    ((e)shapes.get("dialogo")).a(370, 80);
                    // Both languages use b(1.6, 0.8). Only the text and its x (264 or 258) differ.
                    if (gameState.getLanguage().equals("CAS")) {
                        ((b_2)texts.get("texto3")).a("Eres más bueno de lo que\npensaba.Te veo luego. Chao.");
                        ((b_2)texts.get("texto3")).a(264, 98);
                        ((e)shapes.get("dialogo")).b(1.6f, 0.8f);
                    } else {
                        ((b_2)texts.get("texto3")).a("You're better than I thought.\nI see you later. Bye.");
                        ((b_2)texts.get("texto3")).a(258, 98);
                        ((e)shapes.get("dialogo")).b(1.6f, 0.8f);
                    }
                    // Counts only calls on which both fighters are in place.
                    stateTimer++;
                    if (stateTimer > 180) {
                        stateTimer = 0;
                        // Winning the first fight leads to tituloMaestro3 and, after its tap, to
                        // stage maestro3.
                        gameState.setState("tituloMaestro3");
                        ((b_2)texts.get("texto3")).a(false);
                        ((e)shapes.get("dialogo")).a(false);
                    }
                }
            }
        } else if (gameState.getState().equals("tituloMaestro3")) {
            // Same mission text as tituloMaestro5. The two titles differ only in the stage written
            // on the tap.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto1")).a("NUEVA MISIÓN: VUELVE A CASA");
                ((b_2)texts.get("texto1")).a(170, 60);
            } else {
                ((b_2)texts.get("texto1")).a("NEW MISSION: GO HOME");
                ((b_2)texts.get("texto1")).a(200, 60);
            }
            ((b_2)texts.get("texto1")).a(true);
            // texto1 again grows by 0.03 per call up to 1.6, starting from wherever its j() value
            // was left.
            if (((b_2)texts.get("texto1")).j() < 1.6f) {
                ((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
                // Taps are discarded while the title grows.
                touch.setTouched(false);
                // Explosion sound, once per growth, only when sound is "true".
                if ("true".equals(gameState.getSoundOn()) && soundPending) {
                    ((a_2)sounds.get("explosion")).d();
                    // Cleared so the sound does not repeat on the next growth call.
                    soundPending = false;
                }
            } else {
                // Re-armed on every call after growth is complete.
                soundPending = true;
                // The pause is requested again on each waiting call.
                gameState.setPaused(true);
                ((b_2)texts.get("texto4")).a(30, 365);
                ((b_2)texts.get("texto4")).a(true);
                // Pulse shared with the other titles through pulseUp.
                if (pulseUp) {
                    ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
                    // Direction flips at 1.2.
                    if (((b_2)texts.get("texto4")).j() >= 1.2f) pulseUp = false;
                } else {
                    ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
                    // Direction flips back at 1.0.
                    if (((b_2)texts.get("texto4")).j() <= 1.0f) pulseUp = true;
                }
                // Only a tap on texto4 ends this title.
                if (touch.isTouched() && ((b_2)texts.get("texto4")).e(touch.getTouchX(), touch.getTouchY())) {
                    // The tap is cleared so it does not carry over to the next scene.
                    touch.setTouched(false);
                    // nextScene is set to mapa, and the stage becomes maestro3.
                    gameState.setNextScene("mapa");
                    // The stage is written before the back-press check that closes this method.
                    gameState.setStage("maestro3");
                    // The click sound plays only when sound is on.
                    if ("true".equals(gameState.getSoundOn())) ((a_2)sounds.get("click")).d();
                    ((e)shapes.get("planta")).a(false);
                    ((e)shapes.get("planta2")).a(false);
                    ((e)shapes.get("planta3")).a(false);
                    ((e)shapes.get("planta4")).a(false);
                    ((MenuItem)items.get("arbol")).setVisible(false);
                    ((MenuItem)items.get("arbol2")).setVisible(false);
                    ((b_2)texts.get("texto1")).a(false);
                    ((b_2)texts.get("texto4")).a(false);
                    ((e)shapes.get("casaKamichi")).a(false);
                    ((e)shapes.get("fondoSoleado")).a(false);
                    ((e)shapes.get("terreno1")).a(false);
                    ((e)shapes.get("nube1")).a(false);
                    ((e)shapes.get("nube2")).a(false);
                    ((e)shapes.get("nube3")).a(false);
                    ((e)shapes.get("nube4")).a(false);
                    ((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
                    ((FighterCharacter)fighters.get("shyla")).getSprite().a(false);
                }
            }
        } else if (gameState.getState().equals("luchaPorDefecto")) {
            // Combate por defecto vs Shyla
            fightLogic.updateFight(fighters, shapes, texts, items, touch, gameState, "shyla", -20, 580, 3, groundY, sounds);
            // Same clamp on Kamichi after BattleController as in the story fights.
            if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() < -20) ((FighterCharacter)fighters.get("kamichi")).setX(-20);
            else if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 580) ((FighterCharacter)fighters.get("kamichi")).setX(580);
            // The end test is identical to lucha's, with the same a(false) list repeated on each
            // call while it holds.
            if (((FighterCharacter)fighters.get("shyla")).getState().equals("muerto") || ((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto")) {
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
                // 101 calls pass before the result is chosen.
                stateTimer++;
                if (stateTimer > 100) {
                    stateTimer = 0;
                    // As before, a double "muerto" is a loss because Kamichi is tested first.
                    if (((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto")) {
                        // A loss shares the perdido branch with the story fights.
                        gameState.setState("perdido");
                    } else {
                        // Unlike lucha and lucha2, a win here neither resets Shyla nor touches
                        // dialogueReady. ganadoDefecto only shows a result title.
                        gameState.setState("ganadoDefecto");
                    }
                }
            }
        } else if (gameState.getState().equals("ganadoDefecto")) {
            // The result title is "¡HAS GANADO!" at (280, 60) in Spanish or "YOU WIN!" at (340,
            // 60) in English.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto1")).a("¡HAS GANADO!");
                ((b_2)texts.get("texto1")).a(280, 60);
            } else {
                ((b_2)texts.get("texto1")).a("YOU WIN!");
                ((b_2)texts.get("texto1")).a(340, 60);
            }
            ((b_2)texts.get("texto1")).a(true);
            // texto1 was set back to 0.8 when the default fight started, so under the same
            // assumption as the other titles its growth to 1.6 again takes 27 calls.
            if (((b_2)texts.get("texto1")).j() < 1.6f) {
                ((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
                // Taps are discarded during growth.
                touch.setTouched(false);
                // The explosion sound plays once per growth when sound is on.
                if ("true".equals(gameState.getSoundOn()) && soundPending) {
                    ((a_2)sounds.get("explosion")).d();
                    // Cleared after the single play.
                    soundPending = false;
                }
            } else {
                // Re-armed once growth is over.
                soundPending = true;
                // Paused on every call while waiting for the tap.
                gameState.setPaused(true);
                ((b_2)texts.get("texto4")).a(30, 365);
                ((b_2)texts.get("texto4")).a(true);
                // The pulse continues from the shared pulseUp phase.
                if (pulseUp) {
                    ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
                    // Direction flips at 1.2.
                    if (((b_2)texts.get("texto4")).j() >= 1.2f) pulseUp = false;
                } else {
                    ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
                    // Direction flips at 1.0.
                    if (((b_2)texts.get("texto4")).j() <= 1.0f) pulseUp = true;
                }
                // A tap inside texto4 closes the result screen.
                if (touch.isTouched() && ((b_2)texts.get("texto4")).e(touch.getTouchX(), touch.getTouchY())) {
                    // The tap is cleared so it does not carry over to the next scene.
                    touch.setTouched(false);
                    // Click sound when sound is on, before the scene elements get their a(false)
                    // and setVisible(false) calls.
                    if ("true".equals(gameState.getSoundOn())) ((a_2)sounds.get("click")).d();
                    ((b_2)texts.get("texto1")).a(false);
                    ((b_2)texts.get("texto4")).a(false);
                    ((e)shapes.get("planta")).a(false);
                    ((e)shapes.get("planta2")).a(false);
                    ((e)shapes.get("planta3")).a(false);
                    ((e)shapes.get("planta4")).a(false);
                    ((MenuItem)items.get("arbol")).setVisible(false);
                    ((MenuItem)items.get("arbol2")).setVisible(false);
                    ((b_2)texts.get("texto1")).a(false);
                    ((b_2)texts.get("texto4")).a(false);
                    ((e)shapes.get("casaKamichi")).a(false);
                    ((e)shapes.get("fondoSoleado")).a(false);
                    ((e)shapes.get("terreno1")).a(false);
                    ((e)shapes.get("nube1")).a(false);
                    ((e)shapes.get("nube2")).a(false);
                    ((e)shapes.get("nube3")).a(false);
                    ((e)shapes.get("nube4")).a(false);
                    ((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
                    ((FighterCharacter)fighters.get("shyla")).getSprite().a(false);
                    // Only nextScene changes here. The stage keeps whatever value it had, unlike
                    // the mission titles, which write a new one.
                    gameState.setNextScene("mapa");
                }
            }
        } else if (gameState.getState().equals("perdido")) {
            // Loss title: "¡HAS PERDIDO!" at (280, 60) in Spanish or "YOU LOSE!" at (340, 60) in
            // English.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto1")).a("¡HAS PERDIDO!");
                ((b_2)texts.get("texto1")).a(280, 60);
            } else {
                ((b_2)texts.get("texto1")).a("YOU LOSE!");
                ((b_2)texts.get("texto1")).a(340, 60);
            }
            ((b_2)texts.get("texto1")).a(true);
            // Same 1.6 growth as the other titles, but starting from texto1's current j() value,
            // wherever the fight left it.
            if (((b_2)texts.get("texto1")).j() < 1.6f) {
                ((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
                // Taps are discarded while the loss title grows.
                touch.setTouched(false);
                // Explosion sound, once per growth.
                if ("true".equals(gameState.getSoundOn()) && soundPending) {
                    ((a_2)sounds.get("explosion")).d();
                    // Cleared after the single play.
                    soundPending = false;
                }
            } else {
                // Re-armed for the next title or intro.
                soundPending = true;
                // Paused on every waiting call.
                gameState.setPaused(true);
                ((b_2)texts.get("texto4")).a(30, 365);
                ((b_2)texts.get("texto4")).a(true);
                // Shares the pulse phase with the other titles.
                if (pulseUp) {
                    ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
                    // Direction flips at 1.2.
                    if (((b_2)texts.get("texto4")).j() >= 1.2f) pulseUp = false;
                } else {
                    ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
                    // Direction flips at 1.0.
                    if (((b_2)texts.get("texto4")).j() <= 1.0f) pulseUp = true;
                }
                // A tap on texto4 starts the retry. Both fighters are reset, and only texto1 and
                // texto4 get a(false); the scenery is left as it is.
                if (touch.isTouched() && ((b_2)texts.get("texto4")).e(touch.getTouchX(), touch.getTouchY())) {
                    // The tap is cleared so it is not reused.
                    touch.setTouched(false);
                    ((b_2)texts.get("texto1")).a(false);
                    ((b_2)texts.get("texto4")).a(false);
                    ((FighterCharacter)fighters.get("kamichi")).reset();
                    ((FighterCharacter)fighters.get("shyla")).reset();
                    // Click sound only when sound is "true".
                    if ("true".equals(gameState.getSoundOn())) ((a_2)sounds.get("click")).d();
                    // On the empty state SceneController runs setupScene again and sets the state
                    // to the stage, so the scene starts over from that stage's first step.
                    gameState.setState("");
                }
            }
        } else {
            // Entrada a combate por defecto
            ((e)shapes.get("botonA")).a(false);
            ((e)shapes.get("botonB")).a(false);
            ((e)shapes.get("botonArriba")).a(false);
            ((e)shapes.get("botonAbajo")).a(false);
            ((e)shapes.get("botonIzquierda")).a(false);
            ((e)shapes.get("botonDerecha")).a(false);
            // Intro for any state not named above, including the empty one. The six buttons get
            // a(false) on every call until the fight starts.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2)texts.get("texto1")).a("¡COMBATE!");
                ((b_2)texts.get("texto1")).a(300, 60);
            } else {
                ((b_2)texts.get("texto1")).a("COMBAT!");
                ((b_2)texts.get("texto1")).a(320, 60);
            }
            ((b_2)texts.get("texto1")).a(true);
            // The intro grows to 1.8, above the 1.6 used by the other titles. From 0.8 at 0.03 per
            // call, and if j() returns the last f value, that takes 34 calls (1.0 / 0.03 = 33.3).
            // combatTimer is held at 0 during growth, and start is the sound played once. Unlike
            // the titles, this branch does not clear taps.
            if (((b_2)texts.get("texto1")).j() < 1.8f) {
                ((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
                // Holding the timer at 0 makes the 100-call wait count only from the end of
                // growth.
                combatTimer = 0;
                // Uses the start sound rather than explosion, with the same once-per-growth flag.
                if ("true".equals(gameState.getSoundOn()) && soundPending) {
                    ((a_2)sounds.get("start")).d();
                    // Cleared after the single play.
                    soundPending = false;
                }
            } else {
                // Re-armed on every call after growth.
                soundPending = true;
                // Counts calls after growth; the fight opens on the 101st.
                combatTimer++;
                // At 101, every bar piece, both energy shapes, texto2 and the buttons get a(true).
                // texto1 goes back to "KAMICHI" with f(0.8) at (9, 60), matching setupScene, so
                // the fight shows the same labels as the story fights.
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
                    // The fight itself then runs in luchaPorDefecto from the next call.
                    gameState.setState("luchaPorDefecto");
                }
            }
        }
        
        // Nubes
        if (((e)shapes.get("nube1")).g() < 900) ((e)shapes.get("nube1")).b(((e)shapes.get("nube1")).g() + 0.35f);
        else { ((e)shapes.get("nube1")).b(-800f); ((e)shapes.get("nube1")).c(org.andengine.e.g.a.a(0, 200)); }
        // Each cloud gets b(g() + step) while g() is below 900, with steps of 0.35, 0.5, 0.6 and
        // 0.25 for nube1 to nube4. At 900 or more it gets b(-800) and a new c(...) value from
        // org.andengine.e.g.a.a(0, 200). If g() returns the last b value, nube2 takes (900 + 800)
        // / 0.5 = 3400 calls per pass.
        if (((e)shapes.get("nube2")).g() < 900) ((e)shapes.get("nube2")).b(((e)shapes.get("nube2")).g() + 0.5f);
        else { ((e)shapes.get("nube2")).b(-800f); ((e)shapes.get("nube2")).c(org.andengine.e.g.a.a(0, 200)); }
        // nube3 uses the largest step, 0.6, so it takes about 2834 calls per pass ((900 + 800) /
        // 0.6 = 2833.3, rounded up) under the same assumption.
        if (((e)shapes.get("nube3")).g() < 900) ((e)shapes.get("nube3")).b(((e)shapes.get("nube3")).g() + 0.6f);
        else { ((e)shapes.get("nube3")).b(-800f); ((e)shapes.get("nube3")).c(org.andengine.e.g.a.a(0, 200)); }
        // nube4 uses the smallest step, 0.25, which gives 6800 calls per pass.
        if (((e)shapes.get("nube4")).g() < 900) ((e)shapes.get("nube4")).b(((e)shapes.get("nube4")).g() + 0.25f);
        else { ((e)shapes.get("nube4")).b(-800f); ((e)shapes.get("nube4")).c(org.andengine.e.g.a.a(0, 200)); }
        
        // Checked after the state branch has run, including a branch that already called
        // setNextScene in this same call.
        if (touch.isBackPressed()) {
            // The current nextScene is saved before pausa replaces it. If a tap on texto4 and a
            // back press land in the same call, mapa is what gets saved as the previous scene.
            gameState.setPreviousScene(gameState.getNextScene());
            // pausa overwrites whatever nextScene the state branch set in this call.
            gameState.setNextScene("pausa");
            // Click sound for the back press, gated on the string "true" like every other sound
            // here.
            if ("true".equals(gameState.getSoundOn())) {
                ((a_2)sounds.get("click")).d();
            }
        }
    }
}
