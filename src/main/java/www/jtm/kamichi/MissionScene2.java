/*
 * Runs a scripted encounter with a thief as a string state machine stored in GameState, advanced
 * one frame per updateScene call. initScene must run first: it sets health, energy bars, scenery
 * and buttons, and picks start positions from state.getStage(). updateScene branches on
 * state.getState() through walk-in, timed dialog lines, a BattleController fight, and title
 * screens with a pulsing continue prompt, each step writing the next state string. The static
 * counters and flags carry progress between frames and are shared by every instance. After any
 * branch, each frame also moves the four nube sprites and checks the back button.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;
import org.andengine.e.g.a;

/**
 * All progress counters are static, so two instances would share dialogTimer, fightTimer and the
 * flags; only inputCommand belongs to an instance.
 */
public class MissionScene2 {

	/**
	 * Passed to kamichi's update and to updateFight every frame. It also sets Shyla's start
	 * (groundLevel-40, 180) and the value her descent stops at (groundLevel+8, 228).
	 */
	private static int groundLevel = 220;
	/**
	 * One frame counter reused by every dialog line and by the post-fight delay. Each step sets it
	 * back to zero when it hands over, so the next step starts its count from zero. A line with
	 * the >180 test shows for 181 frames; the fight delay with >100 lasts 101 frames.
	 */
	private static int dialogTimer = 0;
	/**
	 * Counts frames after the COMBAT title has finished growing. It stays zero while the title
	 * grows, so the fight begins 101 frames after growth ends.
	 */
	private static int fightTimer = 0;
	/**
	 * Single BattleController used by the lucha, lucha2 and luchaPorDefecto steps, always with
	 * "ladron", bounds -20 and 725, value 3 and groundLevel.
	 */
	private static final BattleController fightSystem = new BattleController();
	/**
	 * Turns the button sprites and the touch state into the command string that drives kamichi
	 * during the two walk-in steps.
	 */
	private static final ActionInputHandler inputResolver = new ActionInputHandler();
	/**
	 * Static, so its value carries over between scenes. It is also cleared on wins in lucha and
	 * luchaPorDefecto, whose following steps never read it.
	 */
	private static boolean kamichiStopped = false;
	/**
	 * Direction of the continue prompt's pulse, shared by all title branches. At 0.005 per frame,
	 * one swing between 1 and 1.2 takes about 40 frames.
	 */
	private static boolean pulseGrowing = true;
	/**
	 * Limits a title's sound to one play. It is cleared after the first play while the title
	 * grows, and set again once growth is done. With sound off it is never cleared.
	 */
	private static boolean sfxArmed = true;
	private static final Alignment barPositioner = new Alignment();
	/**
	 * Holds the resolved command during walk-in steps. Dialog steps force it to "", so kamichi
	 * keeps updating but touches are not turned into moves.
	 */
	private String inputCommand = "";

	/**
	 * Must run before the first updateScene of the scene. Every key read here must exist in its
	 * map; a missing key gives null, and the call on it throws NullPointerException. Both energy
	 * sprites get health 8 × 1.19 = 9.52 as their first b argument.
	 */
	public void initScene(HashMap fighters, HashMap sprites, HashMap menuItems, HashMap texts, GameState state) {
		((b_2) texts.get("texto1")).f(0.8f);
		((b_2) texts.get("texto2")).f(0.8f);
		((b_2) texts.get("texto3")).f(0.7f);		
		((b_2) texts.get("texto1")).a("KAMICHI");
		((b_2) texts.get("texto1")).a(9,60);
		((b_2) texts.get("texto4")).a(30,365);
		// Only the exact string "CAS" selects the Spanish labels. Any other value, including a
		// different case, gets English and a second texto2 coordinate of 710 instead of 650.
		if (state.getLanguage().equals("CAS")) {
			((b_2) texts.get("texto4")).a("CONTINUAR");
			((b_2) texts.get("texto2")).a("LADRÓN");
			((b_2) texts.get("texto2")).a(650,60);
		} else {
			((b_2) texts.get("texto4")).a("CONTINUE");
			((b_2) texts.get("texto2")).a("THIEF");
			((b_2) texts.get("texto2")).a(710,60);
		}
		((FighterCharacter) fighters.get("kamichi")).reset();
		((FighterCharacter) fighters.get("kamichi")).getSprite().c(groundLevel);
		((FighterCharacter) fighters.get("kamichi")).getSprite().a(true);
		((FighterCharacter) fighters.get("kamichi")).getSprite().f(1);
		((FighterCharacter) fighters.get("kamichi")).setHealth(8);
		((FighterCharacter) fighters.get("kamichi")).setMaxHealth(8);
		((e) sprites.get("energia")).b(((FighterCharacter) fighters.get("kamichi")).getHealth() * 1.19f,1.2f);
		((e) sprites.get("energia")).a(Alignment.computeX(((e) sprites.get("barraIni")).g()-1.0f,(e) sprites.get("energia")),((e) sprites.get("barraIni")).h()+4.0f);
		((FighterCharacter) fighters.get("ladron")).reset();
		((FighterCharacter) fighters.get("ladron")).getSprite().c(groundLevel);
		((FighterCharacter) fighters.get("ladron")).getSprite().a(true);
		((FighterCharacter) fighters.get("ladron")).setHealth(8);
		((FighterCharacter) fighters.get("ladron")).setMaxHealth(8);
		((e) sprites.get("energiaB")).b(((FighterCharacter) fighters.get("ladron")).getHealth() * 1.19f,1.2f);
		((e) sprites.get("energiaB")).a(Alignment.computeX(((e) sprites.get("barraIniB")).g()-1.0f,(e) sprites.get("energiaB")),((e) sprites.get("barraIniB")).h()+4.0f);
		// The "ladron" and default stages differ only in kamichi's start, setX(-20) versus
		// setX(150). Only "ladron2" sets up shyla, at 600 with state "agacharse". The ganado2 and
		// dialogo6 steps that move her are reached only through lucha2, which that stage's dialog
		// leads to.
		if (state.getStage().equals("ladron")) {
			((FighterCharacter) fighters.get("kamichi")).getSprite().d(false);
			((FighterCharacter) fighters.get("kamichi")).setX(-20);
			((FighterCharacter) fighters.get("ladron")).getSprite().d(true);
			((FighterCharacter) fighters.get("ladron")).setX(580);
		} else if (state.getStage().equals("ladron2")) {
			((FighterCharacter) fighters.get("kamichi")).getSprite().d(false);
			((FighterCharacter) fighters.get("kamichi")).setX(-20);
			((FighterCharacter) fighters.get("ladron")).getSprite().d(true);
			((FighterCharacter) fighters.get("ladron")).setX(580);
			((FighterCharacter) fighters.get("shyla")).getSprite().a(true);
			((FighterCharacter) fighters.get("shyla")).getSprite().d(true);
			((FighterCharacter) fighters.get("shyla")).setX(600);
			((FighterCharacter) fighters.get("shyla")).getSprite().c(groundLevel-40);
			((FighterCharacter) fighters.get("shyla")).setState("agacharse");
		} else {
			((FighterCharacter) fighters.get("kamichi")).getSprite().d(false); 	 
			((FighterCharacter) fighters.get("kamichi")).setX(150); 
			((FighterCharacter) fighters.get("ladron")).getSprite().d(true);
			((FighterCharacter) fighters.get("ladron")).setX(580);
		}
		((e) sprites.get("dialogo")).d(true);
		((e) sprites.get("dialogo")).a(390,80);
		((e) sprites.get("fondoSoleado")).a(true);
		((e) sprites.get("terrenoSup")).a(true);
		((e) sprites.get("terrenoInf")).a(true);
		((e) sprites.get("terrenoInf")).a(0,390);
		((e) sprites.get("terrenoSup")).a(0,243);
		((e) sprites.get("nube1")).a(true);
		((e) sprites.get("nube2")).a(true);
		((e) sprites.get("nube3")).a(true);
		((e) sprites.get("nube4")).a(true);
		((e) sprites.get("nube1")).a(a.a(0,200),a.a(0,200));
		((e) sprites.get("nube2")).a(a.a(0,700),a.a(0,200));
		((e) sprites.get("nube3")).a(a.a(0,700),a.a(0,200));
		((e) sprites.get("nube4")).a(a.a(0,700),a.a(0,200));
		((e) sprites.get("nube1")).f(a.a(1.0f,2.0f));
		((e) sprites.get("nube2")).f(a.a(1.0f,2.0f));
		((e) sprites.get("nube3")).f(a.a(1.0f,2.0f));
		((e) sprites.get("nube4")).f(a.a(1.0f,2.0f));
		((MenuItem) menuItems.get("piedra")).setVisible(true);
		((MenuItem) menuItems.get("piedra")).setPosition(-20,240);
		((MenuItem) menuItems.get("piedra2")).setVisible(true);
		((MenuItem) menuItems.get("piedra2")).setPosition(730,400);
		((e) sprites.get("planta")).a(true);
		((e) sprites.get("planta2")).a(true);
		((e) sprites.get("planta3")).a(true);
		((e) sprites.get("planta4")).a(true);
		((e) sprites.get("planta")).a(210,270);
		((e) sprites.get("planta2")).a(540,290);
		((e) sprites.get("planta3")).a(230,350);
		((e) sprites.get("planta4")).a(500,340);
		((MenuItem) menuItems.get("arbol")).setVisible(true);
		((MenuItem) menuItems.get("arbol")).setPosition(560,-60);
		((MenuItem) menuItems.get("arbol")).getSprite().d(0);
		((MenuItem) menuItems.get("arbol")).getSprite().f(1);
		((e) sprites.get("botonA")).a(true);
		((e) sprites.get("botonB")).a(true);
		((e) sprites.get("botonArriba")).a(true);
		((e) sprites.get("botonAbajo")).a(true);
		((e) sprites.get("botonIzquierda")).a(true);
		((e) sprites.get("botonDerecha")).a(true);
	}
	
	/**
	 * Called once per frame. Exactly one branch of the chain runs, and any state not listed falls
	 * to the final else, which plays the COMBAT intro and then starts luchaPorDefecto. Cloud
	 * motion and the back-button check follow every branch.
	 */
	public void updateScene(HashMap fighters, HashMap sprites, HashMap texts, HashMap menuItems, TouchInput input, GameState state, HashMap sounds) {
		// Player-controlled walk-in for the "ladron" stage. It hands over to dialogo1 once kamichi
		// passes 150.
		if (state.getState().equals("ladron")) {
			// Resolved fresh each frame; the result stays in inputCommand only until a dialog step
			// overwrites it with "".
			inputCommand = inputResolver.resolveAction(sprites, input);	
			((FighterCharacter) fighters.get("kamichi")).update(inputCommand, false, groundLevel, (MenuItem) menuItems.get("bolaEnergia"), sounds, state);
			// Keeps kamichi within -20 to 725 after his update. For example, g() = 730 leads to
			// setX(725); values inside the range are left alone.
			if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() < -20) {
				((FighterCharacter) fighters.get("kamichi")).setX(-20);
			} else if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 725) {
				((FighterCharacter) fighters.get("kamichi")).setX(725);
			}
			// The test is strict, so a g() of exactly 150 does not start the dialog. In the
			// default stage kamichi starts at 150 but this step is not used there.
			if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 150) {
				// The dialog lines then run in order: dialogo1, dialogo2, dialogo3, then the fight
				// state lucha.
				state.setState("dialogo1");
				// Zeroed here so the first line gets its full 181 frames, whatever count an
				// earlier step left behind.
				dialogTimer = 0; 
				((e) sprites.get("botonA")).a(false);
				((e) sprites.get("botonB")).a(false);
				((e) sprites.get("botonArriba")).a(false);
				((e) sprites.get("botonAbajo")).a(false);
				((e) sprites.get("botonIzquierda")).a(false);
				((e) sprites.get("botonDerecha")).a(false);
			}
		} else if (state.getState().equals("ladron2")) {
			// Same walk-in as "ladron", but it leads into the Shyla dialog that ends in lucha2.
			inputCommand = inputResolver.resolveAction(sprites, input);	
			((FighterCharacter) fighters.get("kamichi")).update(inputCommand, false, groundLevel, (MenuItem) menuItems.get("bolaEnergia"), sounds, state);
			// Same -20 to 725 bound as the other walk-in, applied after kamichi's update.
			if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() < -20) { 
				((FighterCharacter) fighters.get("kamichi")).setX(-20);
			} else if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 725) { 
				((FighterCharacter) fighters.get("kamichi")).setX(725); 
			}
			// Strict test as before: the move to dialogo4 needs g() above 150.
			if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 150) {
				// The "ladron2" dialog runs dialogo4, then dialogo5, then the fight state lucha2.
				state.setState("dialogo4");
				// Zeroed so dialogo4 starts counting from zero.
				dialogTimer = 0; 
				((e) sprites.get("botonA")).a(false);
				((e) sprites.get("botonB")).a(false);
				((e) sprites.get("botonArriba")).a(false);
				((e) sprites.get("botonAbajo")).a(false);
				((e) sprites.get("botonIzquierda")).a(false);
				((e) sprites.get("botonDerecha")).a(false);
			}
		} else if (state.getState().equals("dialogo4")) {	
			// An empty command still lets kamichi's update run each frame, while any touch is
			// ignored for the length of the line.
			inputCommand = "";
			((FighterCharacter) fighters.get("kamichi")).update(inputCommand, false, groundLevel, (MenuItem) menuItems.get("bolaEnergia"), sounds, state);
			((b_2) texts.get("texto3")).a(true);
			((e) sprites.get("dialogo")).a(true);
			((e) sprites.get("dialogo")).d(false);
			((e) sprites.get("dialogo")).a(200,80);
			// Language chooses the line text, its x coordinate, and the first b argument for the
			// dialogo sprite: 1 for CAS, 1.5 otherwise.
			if (state.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto3")).a("Libera a Shyla.");
				((b_2) texts.get("texto3")).a(200,134);
				((e) sprites.get("dialogo")).b(1,0.4f);
			} else {
				((b_2) texts.get("texto3")).a("I want you to release Shyla.");
				((b_2) texts.get("texto3")).a(95,134);
				((e) sprites.get("dialogo")).b(1.5f,0.4f);
			}
			// Counts only while this state holds; the same text and sprite calls repeat on every
			// one of those frames.
			dialogTimer++;
			// On frame 181 the check passes.
			if (dialogTimer > 180) {
				// Reset before the hand-over so dialogo5 starts its count from zero.
				dialogTimer = 0;
				// texto3 and dialogo get a(false) in the same frame, the values that stand between
				// lines.
				state.setState("dialogo5");
				((b_2) texts.get("texto3")).a(false);
				((e) sprites.get("dialogo")).a(false);
			}
		} else if (state.getState().equals("dialogo5")) {	
			// Same empty command as the other dialog lines.
			inputCommand = "";
			((FighterCharacter) fighters.get("kamichi")).update(inputCommand, false, groundLevel, (MenuItem) menuItems.get("bolaEnergia"), sounds, state);
			((b_2) texts.get("texto3")).a(true);
			((e) sprites.get("dialogo")).a(true);
			((e) sprites.get("dialogo")).d(true);
			((e) sprites.get("dialogo")).a(410,80);
			// CAS uses 1.8 for the first b argument and x 250; English uses 2.2 and x 182.
			if (state.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto3")).a("De eso nada. Es el pago por el libro.");
				((b_2) texts.get("texto3")).a(250,134);
				((e) sprites.get("dialogo")).b(1.8f,0.4f);
			} else {
				((b_2) texts.get("texto3")).a("Absolutely not. It is payment for the book.");
				((b_2) texts.get("texto3")).a(182,134);
				((e) sprites.get("dialogo")).b(2.2f,0.4f);
			}
			// Runs for 181 frames like the other lines.
			dialogTimer++;
			// When it passes, the fight pieces turned off during walk-in are turned back on at
			// once.
			if (dialogTimer > 180) {
				// Zeroed here; lucha2 does not read it until a fighter's state is "muerto".
				dialogTimer = 0;
				// Every bar piece, both energy sprites, texto1, texto2 and the six buttons get
				// a(true), the opposite of what the walk-in step and the fight end pass them.
				state.setState("lucha2");		
				((b_2) texts.get("texto3")).a(false);
				((e) sprites.get("dialogo")).a(false);
				((e) sprites.get("barraIniB")).a(true);
				((e) sprites.get("barra1B")).a(true);
				((e) sprites.get("barra2B")).a(true);
				((e) sprites.get("barra3B")).a(true);
				((e) sprites.get("barra4B")).a(true);
				((e) sprites.get("barra5B")).a(true);
				((e) sprites.get("barra6B")).a(true);
				((e) sprites.get("barraFinB")).a(true);
				((e) sprites.get("energiaB")).a(true);
				((b_2) texts.get("texto2")).a(true);
				((e) sprites.get("barraIni")).a(true);
				((e) sprites.get("barra1")).a(true);
				((e) sprites.get("barra2")).a(true);
				((e) sprites.get("barra3")).a(true);
				((e) sprites.get("barra4")).a(true);
				((e) sprites.get("barra5")).a(true);
				((e) sprites.get("barra6")).a(true);
				((e) sprites.get("barraFin")).a(true);
				((e) sprites.get("energia")).a(true);
				((b_2) texts.get("texto1")).a(true); 
				((e) sprites.get("botonA")).a(true);
				((e) sprites.get("botonB")).a(true);
				((e) sprites.get("botonArriba")).a(true);
				((e) sprites.get("botonAbajo")).a(true);
				((e) sprites.get("botonIzquierda")).a(true);
				((e) sprites.get("botonDerecha")).a(true);
			}
		} else if (state.getState().equals("dialogo1")) {
			// Opening line of the "ladron" dialog; input stays ignored.
			inputCommand = "";
			((FighterCharacter) fighters.get("kamichi")).update(inputCommand, false, groundLevel, (MenuItem) menuItems.get("bolaEnergia"), sounds, state);
			((b_2) texts.get("texto3")).a(true);
			((e) sprites.get("dialogo")).a(true);
			((e) sprites.get("dialogo")).d(true);
			((e) sprites.get("dialogo")).a(410,80);
			// Both languages pass 1 as the first b argument. Only the text and the x value (400 or
			// 374) differ.
			if (state.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto3")).a("¿Qué quieres?");
				((b_2) texts.get("texto3")).a(400,134);
				((e) sprites.get("dialogo")).b(1,0.4f);
			} else {
				((b_2) texts.get("texto3")).a("What do you want?");
				((b_2) texts.get("texto3")).a(374,134);
				((e) sprites.get("dialogo")).b(1,0.4f);
			}
			// 181 frames at this line, as in the others.
			dialogTimer++;
			// Same >180 test as the other lines.
			if (dialogTimer > 180) {
				// Reset so dialogo2 starts from zero.
				dialogTimer = 0;
				// dialogo2 turns texto3 and dialogo back on with a(true) on its first frame.
				state.setState("dialogo2");
				((b_2) texts.get("texto3")).a(false);
				((e) sprites.get("dialogo")).a(false);
			}
		} else if (state.getState().equals("dialogo2")) {	
			// Second line of the "ladron" dialog, with d(false) and x 200 on the dialogo sprite,
			// unlike the d(true) and 410 of the lines before and after.
			inputCommand = "";
			((FighterCharacter) fighters.get("kamichi")).update(inputCommand, false, groundLevel, (MenuItem) menuItems.get("bolaEnergia"), sounds, state);
			((b_2) texts.get("texto3")).a(true);
			((e) sprites.get("dialogo")).a(true);
			((e) sprites.get("dialogo")).d(false);
			((e) sprites.get("dialogo")).a(200,80);
			// CAS passes 1.7 as the first b argument, English 1.6.
			if (state.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto3")).a("Dame el libro de la fiebre negra.");
				((b_2) texts.get("texto3")).a(70,134);
				((e) sprites.get("dialogo")).b(1.7f,0.4f);
			} else {
				((b_2) texts.get("texto3")).a("Give me the book of black fever.");
				((b_2) texts.get("texto3")).a(60,134);
				((e) sprites.get("dialogo")).b(1.6f,0.4f);
			}
			// Counts up to the same 181-frame hand-over.
			dialogTimer++;
			// Strict comparison, as in the other lines.
			if (dialogTimer > 180) {
				// Reset before dialogo3.
				dialogTimer = 0;
				// dialogo3 is the last line before the fight.
				state.setState("dialogo3");	
				((b_2) texts.get("texto3")).a(false);
				((e) sprites.get("dialogo")).a(false);
			}
		} else if (state.getState().equals("dialogo3")) {
			// Final line of the "ladron" dialog.
			inputCommand = "";
			((FighterCharacter) fighters.get("kamichi")).update(inputCommand, false, groundLevel, (MenuItem) menuItems.get("bolaEnergia"), sounds, state);
			((b_2) texts.get("texto3")).a(true);
			((e) sprites.get("dialogo")).a(true);
			((e) sprites.get("dialogo")).d(true);
			((e) sprites.get("dialogo")).a(410,80);
			// CAS uses x 290 and 1.6; English uses x 335 and 1.2.
			if (state.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto3")).a("¡Ja, tendrás que quitármelo!");
				((b_2) texts.get("texto3")).a(290,134);
				((e) sprites.get("dialogo")).b(1.6f,0.4f);
			} else {
				((b_2) texts.get("texto3")).a("¡Ha, have to take it off!");
				((b_2) texts.get("texto3")).a(335,134);
				((e) sprites.get("dialogo")).b(1.2f,0.4f);
			}
			// Same frame count as the other lines.
			dialogTimer++;
			// The hand-over switches every fight piece back on.
			if (dialogTimer > 180) {
				// Zeroed; lucha counts with it again only after a fight ends.
				dialogTimer = 0;
				// The win path from lucha goes to tituloCurandero3, not to the rescue scene.
				state.setState("lucha");		
				((b_2) texts.get("texto3")).a(false);
				((e) sprites.get("dialogo")).a(false);
				((e) sprites.get("barraIniB")).a(true);
				((e) sprites.get("barra1B")).a(true);
				((e) sprites.get("barra2B")).a(true);
				((e) sprites.get("barra3B")).a(true);
				((e) sprites.get("barra4B")).a(true);
				((e) sprites.get("barra5B")).a(true);
				((e) sprites.get("barra6B")).a(true);
				((e) sprites.get("barraFinB")).a(true);
				((e) sprites.get("energiaB")).a(true);
				((b_2) texts.get("texto2")).a(true);
				((e) sprites.get("barraIni")).a(true);
				((e) sprites.get("barra1")).a(true);
				((e) sprites.get("barra2")).a(true);
				((e) sprites.get("barra3")).a(true);
				((e) sprites.get("barra4")).a(true);
				((e) sprites.get("barra5")).a(true);
				((e) sprites.get("barra6")).a(true);
				((e) sprites.get("barraFin")).a(true);
				((e) sprites.get("energia")).a(true);
				((b_2) texts.get("texto1")).a(true); 
				((e) sprites.get("botonA")).a(true);
				((e) sprites.get("botonB")).a(true);
				((e) sprites.get("botonArriba")).a(true);
				((e) sprites.get("botonAbajo")).a(true);
				((e) sprites.get("botonIzquierda")).a(true);
				((e) sprites.get("botonDerecha")).a(true);
			}
		} else if (state.getState().equals("lucha2")) {
			// All fight logic for this frame runs in updateFight; this step adds only the bound on
			// kamichi and the end check.
			fightSystem.updateFight(fighters, sprites, texts, menuItems, input, state, "ladron", -20, 725, 3, groundLevel, sounds);
			// The bound is applied after updateFight, so it catches any move made inside the fight
			// logic.
			if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() < -20) {
				((FighterCharacter) fighters.get("kamichi")).setX(-20);
			} else if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 725) {
				((FighterCharacter) fighters.get("kamichi")).setX(725);
			}
			// While either state is "muerto", the a(false) calls repeat on every frame of the
			// 101-frame delay.
			if (((FighterCharacter) fighters.get("ladron")).getState().equals("muerto") || ((FighterCharacter) fighters.get("kamichi")).getState().equals("muerto")) {
				((e) sprites.get("barraIniB")).a(false);
				((e) sprites.get("barra1B")).a(false);
				((e) sprites.get("barra2B")).a(false);
				((e) sprites.get("barra3B")).a(false);
				((e) sprites.get("barra4B")).a(false);
				((e) sprites.get("barra5B")).a(false);
				((e) sprites.get("barra6B")).a(false);
				((e) sprites.get("barraFinB")).a(false);				
				((e) sprites.get("energiaB")).a(false);
				((b_2) texts.get("texto2")).a(false);
				((e) sprites.get("barraIni")).a(false);
				((e) sprites.get("barra1")).a(false);
				((e) sprites.get("barra2")).a(false);
				((e) sprites.get("barra3")).a(false);
				((e) sprites.get("barra4")).a(false);
				((e) sprites.get("barra5")).a(false);
				((e) sprites.get("barra6")).a(false);
				((e) sprites.get("barraFin")).a(false);
				((e) sprites.get("energia")).a(false);
				((b_2) texts.get("texto1")).a(false); 
				((e) sprites.get("botonA")).a(false);
				((e) sprites.get("botonB")).a(false);
				((e) sprites.get("botonArriba")).a(false);
				((e) sprites.get("botonAbajo")).a(false);
				((e) sprites.get("botonIzquierda")).a(false);
				((e) sprites.get("botonDerecha")).a(false);
				// Counts frames since the fight ended; it was zero on entry because the last
				// dialog reset it.
				dialogTimer++;
				// On the 101st frame the result is chosen.
				if (dialogTimer > 100) {
					dialogTimer = 0;
					// Kamichi is checked first, so if both fighters are "muerto" the result is
					// "perdido".
					if (((FighterCharacter) fighters.get("kamichi")).getState().equals("muerto")) {
						state.setState("perdido");
					} else {
						// ganado2 needs shyla, who is set up only by the "ladron2" stage that
						// leads here.
						state.setState("ganado2");
						// Clearing kamichiStopped on a win keeps the rescue line from showing
						// before Kamichi has stopped.
						kamichiStopped = false;
					}
				}
			}
		} else if (state.getState().equals("ganado2")) {
			// Each frame passes g()-3 to b and copies g() into setX. The strict test means a g()
			// of exactly 150 already counts as stopped.
			if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 150) {
				// Prota caminando hacia la izquierda
				((FighterCharacter) fighters.get("kamichi")).setState("caminarI");
				((FighterCharacter) fighters.get("kamichi")).getSprite().b(((FighterCharacter) fighters.get("kamichi")).getSprite().g()-3);
				((FighterCharacter) fighters.get("kamichi")).setX(((FighterCharacter) fighters.get("kamichi")).getSprite().g());
			} else {
				// Prota detenido
				kamichiStopped = true;
				((FighterCharacter) fighters.get("kamichi")).setState("caminarD"); 
				((FighterCharacter) fighters.get("kamichi")).setState("");
				((FighterCharacter) fighters.get("kamichi")).setX(((FighterCharacter) fighters.get("kamichi")).getSprite().g());
			}
			// Runs in the same frame as kamichi's movement, so the two can finish in either order.
			// Each frame shyla's sprite gets c with h()+1 until h() reaches groundLevel+8, 228.
			if (((FighterCharacter) fighters.get("shyla")).getSprite().h() < groundLevel+8) {
				((FighterCharacter) fighters.get("shyla")).setState("caminarI");
				((FighterCharacter) fighters.get("shyla")).getSprite().c(((FighterCharacter) fighters.get("shyla")).getSprite().h()+1);
			} else {
				((FighterCharacter) fighters.get("shyla")).setState("caminarI");
				((FighterCharacter) fighters.get("shyla")).setState("");
				// kamichiStopped is set only once Kamichi has stopped at 150 or less, and is
				// cleared on every win, so the rescue line waits until both characters have
				// stopped, in either order.
				if (kamichiStopped) {
					((b_2) texts.get("texto3")).a(true);
					((e) sprites.get("dialogo")).a(true);
					((e) sprites.get("dialogo")).d(true);
					((e) sprites.get("dialogo")).a(370,80);
					// Text, x and b values are chosen again on every frame while both characters
					// stand still.
					if (state.getLanguage().equals("CAS")) {
						((b_2) texts.get("texto3")).a("¡Me has rescatado!");
						((b_2) texts.get("texto3")).a(324,134);
						((e) sprites.get("dialogo")).b(1.2f,0.4f);
					} else {
						((b_2) texts.get("texto3")).a("You have rescued me!");
						((b_2) texts.get("texto3")).a(316,134);
						((e) sprites.get("dialogo")).b(1.2f,0.4f);
					}
					// Counts only once both characters have stopped, so the line shows for 181
					// frames after that.
					dialogTimer++;
					// Passing it hides the line and hands over to dialogo6.
					if (dialogTimer > 180) {
						// Reset so dialogo6 can count from zero once Shyla stops.
						dialogTimer = 0;
						// dialogo6 moves shyla before anything else is shown.
						state.setState("dialogo6");
						((b_2) texts.get("texto3")).a(false);
						((e) sprites.get("dialogo")).a(false);
					}
				}
			}
		} else if (state.getState().equals("dialogo6")) {
			// Shyla moves while her g() is above 170, passing g()-2 to b each frame. Her line
			// starts only once she stops.
			if (((FighterCharacter) fighters.get("shyla")).getSprite().g() > 170) {
				((FighterCharacter) fighters.get("shyla")).setState("caminarI");
				((FighterCharacter) fighters.get("shyla")).getSprite().b(((FighterCharacter) fighters.get("shyla")).getSprite().g()-2);
			} else {
				((FighterCharacter) fighters.get("shyla")).setState("");
				((b_2) texts.get("texto3")).a(true);
				((e) sprites.get("dialogo")).a(true);
				((e) sprites.get("dialogo")).d(false);
				((e) sprites.get("dialogo")).a(200,80);
				((b_2) texts.get("texto3")).a("Muack!");
				((b_2) texts.get("texto3")).a(250,134);
				((e) sprites.get("dialogo")).b(0.6f,0.4f);
				// Counts only after shyla has stopped; the "Muack!" text is the same in both
				// languages.
				dialogTimer++;
				// Strict test, so the line lasts 181 frames.
				if (dialogTimer > 180) {
					// Reset so later steps start from zero.
					dialogTimer = 0;
					// Leads to the title that sends the player to stage "maestro7".
					state.setState("tituloMaestro7");
					((b_2) texts.get("texto3")).a(false);
					((e) sprites.get("dialogo")).a(false);
				}
			}
		} else if (state.getState().equals("tituloMaestro7")) {
			// Label and x coordinate are chosen again every frame; only the growth test below
			// decides when the step moves on.
			if (state.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto1")).a("NUEVA MISIÓN: VUELVE A CASA"); 
				((b_2) texts.get("texto1")).a(170,60);
			} else {
				((b_2) texts.get("texto1")).a("NEW MISSION: GO HOME");
				((b_2) texts.get("texto1")).a(200,60);
			}
			((b_2) texts.get("texto1")).a(true);
			// texto1 gets f(j()+0.03) each frame until j() reaches 1.6. From the 0.8 set in
			// initScene that takes 27 frames.
			if (((b_2) texts.get("texto1")).j() < 1.6f) {
				((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j()+0.03f);
				// Touches are dropped while the title grows, so a tap made then cannot hit the
				// continue prompt when it first appears.
				input.setTouched(false);
				// The literal comes first, so a null getSoundOn() gives false rather than an
				// exception.
				if ("true".equals(state.getSoundOn()) && sfxArmed) {
					((a_2) sounds.get("explosion")).d();
					// Blocks further plays for the rest of this title's growth.
					sfxArmed = false;
				}
			} else {
				// Re-armed so the next title can play its sound once.
				sfxArmed = true;
				// Set on every frame after growth, not only once.
				state.setPaused(true);
				((b_2) texts.get("texto4")).a(30,365);
				((b_2) texts.get("texto4")).a(true);
				// texto4 rises by 0.005 per frame to 1.2 and then falls back to 1, shared with the
				// other title branches through pulseGrowing.
				if (pulseGrowing) {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j()+0.005f);
					// The >= test flips direction on the first frame that reaches 1.2.
					if (((b_2) texts.get("texto4")).j() >= 1.2f) {
						// The next frame starts shrinking.
						pulseGrowing = false;
					}
				} else {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j()-0.005f);
					// The <= test flips back on the first frame at or below 1.
					if (((b_2) texts.get("texto4")).j() <= 1) {
						// The next frame starts growing again.
						pulseGrowing = true;
					}
				}
				// Needs both a pending touch and a true result from texto4.e at the touch point; a
				// touch that fails the test is kept.
				if (input.isTouched() && ((b_2) texts.get("texto4")).e(input.getTouchX(),input.getTouchY())) {
					// Cleared at once so the same tap is not handled again in a later frame.
					input.setTouched(false);
					// Only the next scene and stage are written here; the state string keeps its
					// value.
					state.setNextScene("mapa"); 
					// Unlike the curandero3 title, this one also turns off shyla's sprite with
					// a(false).
					state.setStage("maestro7");
					// The click sound follows the same null-tolerant "true" check.
					if ("true".equals(state.getSoundOn())) {
						((a_2) sounds.get("click")).d();
					}
					((b_2) texts.get("texto1")).a(false);
					((b_2) texts.get("texto4")).a(false);
					((MenuItem) menuItems.get("arbol")).getSprite().a(false);
					((MenuItem) menuItems.get("piedra")).setVisible(false);
					((MenuItem) menuItems.get("piedra2")).setVisible(false);
					((e) sprites.get("fondoSoleado")).a(false);
					((e) sprites.get("terrenoSup")).a(false);
					((e) sprites.get("terrenoInf")).a(false);
					((e) sprites.get("planta")).a(false);
					((e) sprites.get("planta2")).a(false);
					((e) sprites.get("planta3")).a(false);
					((e) sprites.get("planta4")).a(false);
					((FighterCharacter) fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter) fighters.get("ladron")).getSprite().a(false);
					((FighterCharacter) fighters.get("shyla")).getSprite().a(false);
					((e) sprites.get("nube1")).a(false);
					((e) sprites.get("nube2")).a(false);
					((e) sprites.get("nube3")).a(false);
					((e) sprites.get("nube4")).a(false);
				}
			}			
		} else if (state.getState().equals("lucha")) {
			// Fight for the "ladron" stage; only its win target differs from lucha2.
			fightSystem.updateFight(fighters, sprites, texts, menuItems, input, state, "ladron", -20, 725, 3, groundLevel, sounds);
			// Same -20 to 725 bound, applied after updateFight.
			if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() < -20) {
				((FighterCharacter) fighters.get("kamichi")).setX(-20);
			} else if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 725) {
				((FighterCharacter) fighters.get("kamichi")).setX(725);
			}
			// Either fighter at "muerto" ends the fight; the hiding calls repeat each frame of the
			// delay.
			if (((FighterCharacter) fighters.get("ladron")).getState().equals("muerto") || ((FighterCharacter) fighters.get("kamichi")).getState().equals("muerto")) {
				((e) sprites.get("barraIniB")).a(false);
				((e) sprites.get("barra1B")).a(false);
				((e) sprites.get("barra2B")).a(false);
				((e) sprites.get("barra3B")).a(false);
				((e) sprites.get("barra4B")).a(false);
				((e) sprites.get("barra5B")).a(false);
				((e) sprites.get("barra6B")).a(false);
				((e) sprites.get("barraFinB")).a(false);				
				((e) sprites.get("energiaB")).a(false);
				((b_2) texts.get("texto2")).a(false);
				((e) sprites.get("barraIni")).a(false);
				((e) sprites.get("barra1")).a(false);
				((e) sprites.get("barra2")).a(false);
				((e) sprites.get("barra3")).a(false);
				((e) sprites.get("barra4")).a(false);
				((e) sprites.get("barra5")).a(false);
				((e) sprites.get("barra6")).a(false);
				((e) sprites.get("barraFin")).a(false);
				((e) sprites.get("energia")).a(false);
				((b_2) texts.get("texto1")).a(false); 
				((e) sprites.get("botonA")).a(false);
				((e) sprites.get("botonB")).a(false);
				((e) sprites.get("botonArriba")).a(false);
				((e) sprites.get("botonAbajo")).a(false);
				((e) sprites.get("botonIzquierda")).a(false);
				((e) sprites.get("botonDerecha")).a(false);
				// Post-fight delay; the dialog hand-over left it at zero.
				dialogTimer++;
				// Result chosen on the 101st frame.
				if (dialogTimer > 100) {
					// Reset for the title step that follows.
					dialogTimer = 0;
					// Checked before the win, so a double "muerto" counts as a loss.
					if (((FighterCharacter) fighters.get("kamichi")).getState().equals("muerto")) {
						// The loss screen is shared by all three fights.
						state.setState("perdido");
					} else {
						// Leads to the title that sends the player to stage "curandero3".
						state.setState("tituloCurandero3");
						// Not read on this path; cleared as on the other wins.
						kamichiStopped = false;
					}
				}
			}
		} else if (state.getState().equals("tituloCurandero3")) {
			// Both languages use x 200 for this label.
			if (state.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto1")).a("NUEVA MISIÓN: CURANDERO");
				((b_2) texts.get("texto1")).a(200,60);
			} else {
				((b_2) texts.get("texto1")).a("NEW MISSION: HEALER");
				((b_2) texts.get("texto1")).a(200,60);
			}
			((b_2) texts.get("texto1")).a(true);
			// Same growth as the other titles: 0.03 per frame until j() reaches 1.6.
			if (((b_2) texts.get("texto1")).j() < 1.6f) {
				((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j()+0.03f);
				// Drops taps during growth, as the other titles do.
				input.setTouched(false);
				// Plays the title sound once while growing.
				if ("true".equals(state.getSoundOn()) && sfxArmed) {
					((a_2) sounds.get("explosion")).d();
					// Blocks repeats until growth ends.
					sfxArmed = false;
				}
			} else {
				// Re-armed for the next title.
				sfxArmed = true;
				// Set every frame after growth.
				state.setPaused(true);
				((b_2) texts.get("texto4")).a(30,365);
				((b_2) texts.get("texto4")).a(true);
				// Same pulse between 1 and 1.2 as the other prompts.
				if (pulseGrowing) {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j()+0.005f);
					// Flips to shrinking at 1.2.
					if (((b_2) texts.get("texto4")).j() >= 1.2f) {
						// Starts shrinking on the next frame.
						pulseGrowing = false;
					}
				} else {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j()-0.005f);
					// Flips to growing at 1.
					if (((b_2) texts.get("texto4")).j() <= 1) {
						// Starts growing on the next frame.
						pulseGrowing = true;
					}
				}
				// Same double test as the other continue prompts.
				if (input.isTouched() && ((b_2) texts.get("texto4")).e(input.getTouchX(),input.getTouchY())) {
					// Cleared at once so the tap is handled only once.
					input.setTouched(false);
					// Goes to the map scene, with the stage set next.
					state.setNextScene("mapa"); 
					// Stage "curandero3"; shyla's sprite is left as it is here.
					state.setStage("curandero3");
					// Click sound only when sound is the string "true".
					if ("true".equals(state.getSoundOn())) {
						((a_2) sounds.get("click")).d();
					}
					((b_2) texts.get("texto1")).a(false);
					((b_2) texts.get("texto4")).a(false);
					((MenuItem) menuItems.get("arbol")).getSprite().a(false);
					((MenuItem) menuItems.get("piedra")).setVisible(false);
					((MenuItem) menuItems.get("piedra2")).setVisible(false);
					((e) sprites.get("fondoSoleado")).a(false);
					((e) sprites.get("terrenoSup")).a(false);
					((e) sprites.get("terrenoInf")).a(false);
					((e) sprites.get("planta")).a(false);
					((e) sprites.get("planta2")).a(false);
					((e) sprites.get("planta3")).a(false);
					((e) sprites.get("planta4")).a(false);
					((FighterCharacter) fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter) fighters.get("ladron")).getSprite().a(false);
					((e) sprites.get("nube1")).a(false);
					((e) sprites.get("nube2")).a(false);
					((e) sprites.get("nube3")).a(false);
					((e) sprites.get("nube4")).a(false);
				}
			}		
		} else if (state.getState().equals("perdido")) {
			// Loss screen reached from any of the three fights.
			if (state.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto1")).a("¡HAS PERDIDO!");
				((b_2) texts.get("texto1")).a(280,60);
			} else {
				((b_2) texts.get("texto1")).a("YOU LOSE!");
				((b_2) texts.get("texto1")).a(340,60);
			}
			((b_2) texts.get("texto1")).a(true);
			// Grows texto1 toward 1.6, 0.03 per frame.
			if (((b_2) texts.get("texto1")).j() < 1.6f) {
				((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j()+0.03f);
				// Taps are dropped while the title grows.
				input.setTouched(false);
				// Plays the title sound once.
				if ("true".equals(state.getSoundOn()) && sfxArmed) {
					((a_2) sounds.get("explosion")).d();
					// Blocks repeats during growth.
					sfxArmed = false;
				}
			} else {
				// Re-armed once growth ends.
				sfxArmed = true;
				// Marked paused on every frame after growth.
				state.setPaused(true);
				((b_2) texts.get("texto4")).a(30,365);
				((b_2) texts.get("texto4")).a(true);
				// Pulses the continue prompt between 1 and 1.2.
				if (pulseGrowing) {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j()+0.005f);
					// Flips at 1.2.
					if (((b_2) texts.get("texto4")).j() >= 1.2f) {
						// Starts shrinking next frame.
						pulseGrowing = false;
					}
				} else {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j()-0.005f);
					// Flips at 1.
					if (((b_2) texts.get("texto4")).j() <= 1) {
						// Starts growing next frame.
						pulseGrowing = true;
					}
				}
				// Continue needs a pending touch and a true texto4.e result.
				if (input.isTouched() && ((b_2) texts.get("texto4")).e(input.getTouchX(),input.getTouchY())) {
					// Cleared so the restart is triggered once.
					input.setTouched(false);
					// Click sound when sound is on.
					if ("true".equals(state.getSoundOn())) {
						((a_2) sounds.get("click")).d();
					}
					((b_2) texts.get("texto1")).a(false);
					((b_2) texts.get("texto4")).a(false);
					((FighterCharacter) fighters.get("kamichi")).reset();
					((FighterCharacter) fighters.get("ladron")).reset();
					// On the empty state SceneController runs initScene again and sets the state
					// to the stage, so the scene starts over from that stage's first step.
					state.setState("");
				}
			}	
		} else if (state.getState().equals("luchaPorDefecto")) {
			// pelea contra el ladrón
			fightSystem.updateFight(fighters, sprites, texts, menuItems, input, state, "ladron", -20, 725, 3, groundLevel, sounds);
			// Same -20 to 725 bound on kamichi after updateFight.
			if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() < -20) {
				((FighterCharacter) fighters.get("kamichi")).setX(-20);
			} else if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 725) {
				((FighterCharacter) fighters.get("kamichi")).setX(725);
			}
			// Ends when either fighter's state is "muerto"; hiding repeats each frame of the
			// delay.
			if (((FighterCharacter) fighters.get("ladron")).getState().equals("muerto") || ((FighterCharacter) fighters.get("kamichi")).getState().equals("muerto")) {
				((e) sprites.get("barraIniB")).a(false);
				((e) sprites.get("barra1B")).a(false);
				((e) sprites.get("barra2B")).a(false);
				((e) sprites.get("barra3B")).a(false);
				((e) sprites.get("barra4B")).a(false);
				((e) sprites.get("barra5B")).a(false);
				((e) sprites.get("barra6B")).a(false);
				((e) sprites.get("barraFinB")).a(false);				
				((e) sprites.get("energiaB")).a(false);
				((b_2) texts.get("texto2")).a(false);
				((e) sprites.get("barraIni")).a(false);
				((e) sprites.get("barra1")).a(false);
				((e) sprites.get("barra2")).a(false);
				((e) sprites.get("barra3")).a(false);
				((e) sprites.get("barra4")).a(false);
				((e) sprites.get("barra5")).a(false);
				((e) sprites.get("barra6")).a(false);
				((e) sprites.get("barraFin")).a(false);
				((e) sprites.get("energia")).a(false);
				((b_2) texts.get("texto1")).a(false); 
				((e) sprites.get("botonA")).a(false);
				((e) sprites.get("botonB")).a(false);
				((e) sprites.get("botonArriba")).a(false);
				((e) sprites.get("botonAbajo")).a(false);
				((e) sprites.get("botonIzquierda")).a(false);
				((e) sprites.get("botonDerecha")).a(false);
				// Post-fight delay counter.
				dialogTimer++;
				// Chosen on the 101st frame.
				if (dialogTimer > 100) {
					// Reset for the following step.
					dialogTimer = 0;
					// Kamichi is checked first, so a double "muerto" is a loss.
					if (((FighterCharacter) fighters.get("kamichi")).getState().equals("muerto")) {
						// Loss screen, which restarts this scene.
						state.setState("perdido");
					} else {
						// Win screen for the default fight.
						state.setState("ganadoDefecto");
						// Not read on this path; cleared as on the other wins.
						kamichiStopped = false;
					}
				}
			}
		} else if (state.getState().equals("ganadoDefecto")) {
			// Label and x are chosen every frame: 280 for CAS, 340 otherwise.
			if (state.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto1")).a("¡HAS GANADO!");
				((b_2) texts.get("texto1")).a(280,60);
			} else {
				((b_2) texts.get("texto1")).a("YOU WIN!");
				((b_2) texts.get("texto1")).a(340,60);
			}
			((b_2) texts.get("texto1")).a(true);
			// Grows texto1 toward 1.6, 0.03 per frame.
			if (((b_2) texts.get("texto1")).j() < 1.6f) {
				((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j()+0.03f);
				// Taps are dropped while the title grows.
				input.setTouched(false);
				// Plays the title sound once.
				if ("true".equals(state.getSoundOn()) && sfxArmed) {
					((a_2) sounds.get("explosion")).d();
					// Blocks repeats during growth.
					sfxArmed = false;
				}
			} else {
				// Re-armed once growth ends.
				sfxArmed = true;
				// Marked paused each frame after growth.
				state.setPaused(true);
				((b_2) texts.get("texto4")).a(30,365);
				((b_2) texts.get("texto4")).a(true);
				// Pulses the prompt between 1 and 1.2.
				if (pulseGrowing) {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j()+0.005f);
					// Flips at 1.2.
					if (((b_2) texts.get("texto4")).j() >= 1.2f) {
						// Starts shrinking next frame.
						pulseGrowing = false;
					}
				} else {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j()-0.005f);
					// Flips at 1.
					if (((b_2) texts.get("texto4")).j() <= 1) {
						// Starts growing next frame.
						pulseGrowing = true;
					}
				}
				// Continue needs a pending touch and a true texto4.e result.
				if (input.isTouched() && ((b_2) texts.get("texto4")).e(input.getTouchX(),input.getTouchY())) {
					// Cleared so the tap counts once.
					input.setTouched(false);
					// Click sound when sound is on.
					if ("true".equals(state.getSoundOn())) {
						((a_2) sounds.get("click")).d();
					}
					((b_2) texts.get("texto1")).a(false);
					((b_2) texts.get("texto4")).a(false);
					((MenuItem) menuItems.get("arbol")).getSprite().a(false);
					((MenuItem) menuItems.get("piedra")).setVisible(false);
					((MenuItem) menuItems.get("piedra2")).setVisible(false);
					((e) sprites.get("fondoSoleado")).a(false);
					((e) sprites.get("terrenoSup")).a(false);
					((e) sprites.get("terrenoInf")).a(false);
					((e) sprites.get("planta")).a(false);
					((e) sprites.get("planta2")).a(false);
					((e) sprites.get("planta3")).a(false);
					((e) sprites.get("planta4")).a(false);
					((FighterCharacter) fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter) fighters.get("ladron")).getSprite().a(false);
					((e) sprites.get("nube1")).a(false);
					((e) sprites.get("nube2")).a(false);
					((e) sprites.get("nube3")).a(false);
					((e) sprites.get("nube4")).a(false);
					// Only the next scene is set; the stage is left as it was, unlike the two
					// mission titles.
					state.setNextScene("mapa"); 
				}
			}		
		} else {
			((e) sprites.get("botonA")).a(false);
			((e) sprites.get("botonB")).a(false);
			((e) sprites.get("botonArriba")).a(false);
			((e) sprites.get("botonAbajo")).a(false);
			((e) sprites.get("botonIzquierda")).a(false);
			((e) sprites.get("botonDerecha")).a(false);
			// Intro for any state not matched above, including ""; the buttons get a(false) first
			// so no input is shown during it.
			if (state.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto1")).a("¡COMBATE!"); 
				((b_2) texts.get("texto1")).a(300,60);
			} else {
				((b_2) texts.get("texto1")).a("COMBAT!");
				((b_2) texts.get("texto1")).a(320,60);
			}
			((b_2) texts.get("texto1")).a(true);
			// The intro grows to 1.8, higher than the 1.6 of the other titles.
			if (((b_2) texts.get("texto1")).j() < 1.8f) {
				((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j()+0.03f);
				// Held at zero during growth, so the 100-frame wait counts only after growth ends.
				fightTimer = 0;
				// Plays "start" once, not "explosion".
				if ("true".equals(state.getSoundOn()) && sfxArmed) {
					((a_2) sounds.get("start")).d();
					// Blocks repeats during growth.
					sfxArmed = false;
				}
			} else {
				// Re-armed once growth ends.
				sfxArmed = true;
				// Counts frames after growth.
				fightTimer++;
				// On the 101st frame all fight pieces are turned on and texto1 goes back to 0.8
				// with the KAMICHI label, as in initScene.
				if (fightTimer > 100) {
					((e) sprites.get("barraIniB")).a(true);
					((e) sprites.get("barra1B")).a(true);
					((e) sprites.get("barra2B")).a(true);
					((e) sprites.get("barra3B")).a(true);
					((e) sprites.get("barra4B")).a(true);
					((e) sprites.get("barra5B")).a(true);
					((e) sprites.get("barra6B")).a(true);
					((e) sprites.get("barraFinB")).a(true);
					((e) sprites.get("energiaB")).a(true);
					((b_2) texts.get("texto2")).a(true);
					((e) sprites.get("barraIni")).a(true);
					((e) sprites.get("barra1")).a(true);
					((e) sprites.get("barra2")).a(true);
					((e) sprites.get("barra3")).a(true);
					((e) sprites.get("barra4")).a(true);
					((e) sprites.get("barra5")).a(true);
					((e) sprites.get("barra6")).a(true);
					((e) sprites.get("barraFin")).a(true);
					((e) sprites.get("energia")).a(true);
					((e) sprites.get("botonA")).a(true);
					((e) sprites.get("botonB")).a(true);
					((e) sprites.get("botonArriba")).a(true);
					((e) sprites.get("botonAbajo")).a(true);
					((e) sprites.get("botonIzquierda")).a(true);
					((e) sprites.get("botonDerecha")).a(true);
					((b_2) texts.get("texto1")).a(true);
					((b_2) texts.get("texto1")).f(0.8f);		
					((b_2) texts.get("texto1")).a("KAMICHI");
					((b_2) texts.get("texto1")).a(9,60);
					// This state is matched earlier in the chain, so the intro does not run again.
					state.setState("luchaPorDefecto");
				}
			}	
		}
		// Runs in every state. Each cloud gets its own step: 0.35, 0.5, 0.6 and 0.25. Once g()
		// reaches 900 it gets b(-800) and a new c from a.a(0,200). At 0.25 per frame, going from
		// -800 to 900 takes 6800 frames.
		if (((e) sprites.get("nube1")).g() < 900) {
			((e) sprites.get("nube1")).b(((e) sprites.get("nube1")).g()+0.35f);
		} else {
			((e) sprites.get("nube1")).b(-800);
			((e) sprites.get("nube1")).c(a.a(0,200));
		}
		// Same wrap at 900 with a step of 0.5.
		if (((e) sprites.get("nube2")).g() < 900) {
			((e) sprites.get("nube2")).b(((e) sprites.get("nube2")).g()+0.5f);
		} else {
			((e) sprites.get("nube2")).b(-800);
			((e) sprites.get("nube2")).c(a.a(0,200));
		}
		// Same wrap at 900 with a step of 0.6.
		if (((e) sprites.get("nube3")).g() < 900) {
			((e) sprites.get("nube3")).b(((e) sprites.get("nube3")).g()+0.6f);
		} else {
			((e) sprites.get("nube3")).b(-800);
			((e) sprites.get("nube3")).c(a.a(0,200));
		}
		// Same wrap at 900 with the slowest step, 0.25.
		if (((e) sprites.get("nube4")).g() < 900) {
			((e) sprites.get("nube4")).b(((e) sprites.get("nube4")).g()+0.25f);
		} else {
			((e) sprites.get("nube4")).b(-800);
			((e) sprites.get("nube4")).c(a.a(0,200));
		}
		// pausa
		if (input.isBackPressed()) {
			// Same "true" check as the other sounds.
			if ("true".equals(state.getSoundOn())) {
				((a_2) sounds.get("click")).d();
			}
			// Must come before the next line; in the other order the previous scene would store
			// "pausa" itself. If a continue tap set "mapa" earlier in this frame, "mapa" is what
			// gets stored.
			state.setPreviousScene(state.getNextScene());
			// Runs after the state branch, so this frame's state changes stay in place.
			state.setNextScene("pausa");
		}		
	}
}
