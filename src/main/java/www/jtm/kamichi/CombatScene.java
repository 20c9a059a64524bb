/*
 * Runs one side-view fight between kamichi and the rana as a small state machine keyed on the
 * GameState state string. setupScene places both fighters, their health bars, the scenery and the
 * on-screen buttons. updateScene is then called repeatedly and picks one branch: an intro that
 * grows a title and waits, the fight itself driven by BattleController, or a win or lose screen
 * with a pulsing continue text. Frame counters, the pulse direction and the sound latch are static
 * fields, so they carry over between calls and between instances. Every branch reads fighters,
 * sprites and texts from the passed maps by string key.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

public class CombatScene {

	/**
	 * Ground y for kamichi. The rana stands 50 lower, and the value goes to updateFight as the ground.
	 */
	private static int groundY = 220;
	/**
	 * endFrames counts calls after a fighter dies, and startFrames counts calls after the intro
	 * title stops growing. Both are static and are compared against 100.
	 */
	private static int endFrames=0, startFrames = 0;
	/**
	 * Static and final, so every CombatScene shares one BattleController and whatever it keeps
	 * between calls.
	 */
	private static final BattleController combat = new BattleController();
	/**
	 * soundPending starts true so the first intro frame can play the start sound.
	 */
	private static boolean pulseUp = true, soundPending = true;
	private static final Alignment mathUtil = new Alignment();
	
	/**
	 * Assumes every key used below is present in the maps with the cast type. A missing key throws
	 * NullPointerException. The rana is placed 50 px lower than kamichi (270 against 220).
	 */
	public void setupScene(HashMap fighters, HashMap rectangles, HashMap items, HashMap texts, GameState state) {						
		
		((b_2)texts.get("texto1")).f(0.8f);	
		((b_2)texts.get("texto2")).f(0.8f);
		((b_2)texts.get("texto3")).f(0.7f);
		
		((b_2)texts.get("texto1")).a("KAMICHI");
		((b_2)texts.get("texto1")).a(9, 60);	
		
		((b_2)texts.get("texto4")).a(30, 365);	
		
		// Only the exact string "CAS" selects Spanish labels, and any other language value gets
		// English ones. The rana's label lands at (710, 60) in both branches.
		if (state.getLanguage().equals("CAS")) {
			((b_2)texts.get("texto4")).a("CONTINUAR");
			((b_2)texts.get("texto2")).a("RANA");	
			((b_2)texts.get("texto2")).a(710, 60);	
		} else {
			((b_2)texts.get("texto4")).a("CONTINUE");
			((b_2)texts.get("texto2")).a("FROG");	
			((b_2)texts.get("texto2")).a(710, 60);	
		}
		
		((FighterCharacter)fighters.get("kamichi")).reset();
		((FighterCharacter)fighters.get("kamichi")).getSprite().c(groundY);
		((FighterCharacter)fighters.get("kamichi")).getSprite().a(true);	
		((FighterCharacter)fighters.get("kamichi")).getSprite().f(1f);
		((FighterCharacter)fighters.get("kamichi")).setHealth(8f);
		((FighterCharacter)fighters.get("kamichi")).setMaxHealth(8f);	
		((FighterCharacter)fighters.get("kamichi")).getSprite().d(false);
		((FighterCharacter)fighters.get("kamichi")).setX(150);
		((e)rectangles.get("energia")).b(((FighterCharacter)fighters.get("kamichi")).getHealth()*1.19f, 1.2f);
		((e)rectangles.get("energia")).a(Alignment.computeX(((e)rectangles.get("barraIni")).g()-1, ((e)rectangles.get("energia"))), ((e)rectangles.get("barraIni")).h()+4);
		
		((FighterCharacter)fighters.get("rana")).reset();
		((FighterCharacter)fighters.get("rana")).getSprite().c(groundY+50);
		((FighterCharacter)fighters.get("rana")).getSprite().a(true);
		((FighterCharacter)fighters.get("rana")).setHealth(8f);
		((FighterCharacter)fighters.get("rana")).setMaxHealth(8f);
		((FighterCharacter)fighters.get("rana")).getSprite().d(true);
		((FighterCharacter)fighters.get("rana")).setX(630);
		((FighterCharacter)fighters.get("rana")).getSprite().a(new long[] { 200, 800 }, 2, 3, true);
		((e)rectangles.get("energiaB")).b(((FighterCharacter)fighters.get("rana")).getHealth()*1.19f, 1.2f);
		((e)rectangles.get("energiaB")).a(Alignment.computeX(((e)rectangles.get("barraIniB")).g()-1, ((e)rectangles.get("energiaB"))), ((e)rectangles.get("barraIniB")).h()+4);
		
		((e)rectangles.get("montañas1")).a(true);
		((e)rectangles.get("terrenoSup")).a(true);
		((e)rectangles.get("terrenoInf")).a(true);
		((e)rectangles.get("terrenoInf")).a(0, 390);
		((e)rectangles.get("terrenoSup")).a(0, 243);
		
		((MenuItem)items.get("piedra2")).setVisible(true);
		((MenuItem)items.get("piedra2")).setPosition(730, 400);
		
		((e)rectangles.get("planta")).a(true);
		((e)rectangles.get("planta2")).a(true);	
		((e)rectangles.get("planta3")).a(true);	
		((e)rectangles.get("planta4")).a(true);	
		
		((e)rectangles.get("planta")).a(170, 270);	
		((e)rectangles.get("planta2")).a(560, 290);	
		((e)rectangles.get("planta3")).a(460, 340);	
		((e)rectangles.get("planta4")).a(540, 350);	
		
		((MenuItem)items.get("seta")).setVisible(true);
		((MenuItem)items.get("seta")).setPosition(590, 40);
		((MenuItem)items.get("seta")).getSprite().d(0);
		((MenuItem)items.get("seta")).getSprite().f(1);
		
		((MenuItem)items.get("seta2")).setVisible(true);
		((MenuItem)items.get("seta2")).setPosition(-20, 50);
		((MenuItem)items.get("seta2")).getSprite().d(0);
		((MenuItem)items.get("seta2")).getSprite().f(1);
		
		((e)rectangles.get("botonA")).a(true);
		((e)rectangles.get("botonB")).a(true);
		((e)rectangles.get("botonArriba")).a(true);
		((e)rectangles.get("botonAbajo")).a(true);
		((e)rectangles.get("botonIzquierda")).a(true);
		((e)rectangles.get("botonDerecha")).a(true);
	}
	
	/**
	 * Each call advances one step of whichever phase the state string names. A state change made
	 * here is acted on by the next call, because the branches are exclusive and the state is
	 * tested only once per call.
	 */
	public void updateScene(HashMap fighters, HashMap rectangles, HashMap texts, HashMap items, TouchInput touch, GameState state, HashMap sounds) {	
		if (state.getState().equals("luchaPorDefecto")) {
			// The bounds -20 and 725 are passed to updateFight and are applied again below to
			// kamichi's sprite.
			combat.updateFight(fighters, rectangles, texts, items, touch, state, "rana", -20, 725, 3, groundY, sounds);
			// If updateFight leaves kamichi's sprite g() at 730, setX(725) pulls it back, and at
			// -25 it becomes -20. Only kamichi is clamped here.
			if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() < -20) 
			{
				((FighterCharacter)fighters.get("kamichi")).setX(-20);			
			} 
			else if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 725) 
			{
				((FighterCharacter)fighters.get("kamichi")).setX(725);	
			}
			
			// When either fighter reaches "muerto", both health bars, both name texts and all six
			// buttons are hidden. This repeats on every call until the result state is set.
			if ( ((FighterCharacter)fighters.get("rana")).getState().equals("muerto") || ((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto")) {
				((e)rectangles.get("barraIniB")).a(false);
				((e)rectangles.get("barra1B")).a(false);
				((e)rectangles.get("barra2B")).a(false);
				((e)rectangles.get("barra3B")).a(false);
				((e)rectangles.get("barra4B")).a(false);
				((e)rectangles.get("barra5B")).a(false);
				((e)rectangles.get("barra6B")).a(false);
				((e)rectangles.get("barraFinB")).a(false);
				((e)rectangles.get("energiaB")).a(false);
				((b_2)texts.get("texto2")).a(false);
				((e)rectangles.get("barraIni")).a(false);
				((e)rectangles.get("barra1")).a(false);
				((e)rectangles.get("barra2")).a(false);
				((e)rectangles.get("barra3")).a(false);
				((e)rectangles.get("barra4")).a(false);
				((e)rectangles.get("barra5")).a(false);
				((e)rectangles.get("barra6")).a(false);
				((e)rectangles.get("barraFin")).a(false);
				((e)rectangles.get("energia")).a(false);
				((b_2)texts.get("texto1")).a(false);
				((e)rectangles.get("botonA")).a(false);
				((e)rectangles.get("botonB")).a(false);
				((e)rectangles.get("botonArriba")).a(false);
				((e)rectangles.get("botonAbajo")).a(false);
				((e)rectangles.get("botonIzquierda")).a(false);
				((e)rectangles.get("botonDerecha")).a(false);
				endFrames++;
				
				// endFrames first exceeds 100 on the 101st call after a death, so the fight stays
				// on screen for that many calls before the result. It is set back to 0 so a later
				// fight counts from zero.
				if (endFrames > 100) {
					endFrames = 0;
					// kamichi is tested first, so if both fighters are "muerto" the outcome is a
					// loss.
					if (((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto")) {
						state.setState("perdido");
					} else {
						state.setState("ganado");	
					}
				}
			}
		} else 
		if (state.getState().equals("ganado")) {
			// The Spanish result text is placed at x 280 and the English one at x 340. The intro
			// and lose branches use language-specific positions in the same way.
			if (state.getLanguage().equals("CAS")) {
				((b_2)texts.get("texto1")).a("¡HAS GANADO!");
				((b_2)texts.get("texto1")).a(280, 60);	
			} else {
				((b_2)texts.get("texto1")).a("YOU WIN!");
				((b_2)texts.get("texto1")).a(340, 60);	
			}
			
			((b_2)texts.get("texto1")).a(true);
			// The result text grows by 0.03 per frame until its scale reaches 1.6. Starting from
			// 0.8 that takes about 27 frames. The tap is cleared meanwhile so a stray touch
			// cannot hit the continue text early.
			if (((b_2)texts.get("texto1")).j() < 1.6f)
			{						
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.03f);
				touch.setTouched(false);
				// soundPending makes the explosion play once per growth phase. It is set back to
				// true once growth ends, so the next phase can play its sound.
				if ("true".equals(state.getSoundOn()) && soundPending) {
					((a_2)sounds.get("explosion")).d();
					soundPending = false;
				}
			} else {
				soundPending = true;
				state.setPaused(true);
				((b_2)texts.get("texto4")).a(30, 365);	
				((b_2)texts.get("texto4")).a(true);
				
				// pulseUp is static and shared with the lose screen, so the pulse resumes in
				// whatever direction it last had. At steps of 0.005 between 1 and 1.2, each leg
				// takes 40 calls.
				if (pulseUp)
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()+0.005f);												
					if (((b_2)texts.get("texto4")).j() >= 1.2f) {
						pulseUp = false;
					}
				} else {
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()-0.005f);										
					if (((b_2)texts.get("texto4")).j() <= 1f) {
						pulseUp = true;
					}
				}
				
				// Only a tap (isTouched) that lands on the continue text counts
				// as a press. The tap is cleared right away so it acts only once.
				if (touch.isTouched() && ((b_2)texts.get("texto4")).e(touch.getTouchX(), touch.getTouchY())) {
					touch.setTouched(false);	
					if ("true".equals(state.getSoundOn())) {
						((a_2)sounds.get("click")).d();
					}
					((b_2)texts.get("texto1")).a(false);
					((b_2)texts.get("texto4")).a(false);
					
					((MenuItem)items.get("seta")).getSprite().a(false);
					((MenuItem)items.get("seta2")).getSprite().a(false);
					((MenuItem)items.get("piedra2")).setVisible(false);
					
					((e)rectangles.get("montañas1")).a(false);
					((e)rectangles.get("terrenoSup")).a(false);
					((e)rectangles.get("terrenoInf")).a(false);
					
					((e)rectangles.get("planta")).a(false);
					((e)rectangles.get("planta2")).a(false);	
					((e)rectangles.get("planta3")).a(false);	
					((e)rectangles.get("planta4")).a(false);	
					
					((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter)fighters.get("rana")).getSprite().a(false);
					
					// Only a win in the "rana" stage moves the stage on to "thai". A win while
					// another stage is set leaves the stage unchanged.
					if (state.getStage().equals("rana"))
					{
						state.setStage("thai");
					}
					// The state stays "ganado" here, and only nextScene changes.
					state.setNextScene("mapa");					
				}
			}					
		} else {
			if (state.getState().equals("perdido")) {
				
				if (state.getLanguage().equals("CAS")) {
					((b_2)texts.get("texto1")).a("¡HAS PERDIDO!");
					((b_2)texts.get("texto1")).a(280, 60);	
				} else {
					((b_2)texts.get("texto1")).a("YOU LOSE!");
					((b_2)texts.get("texto1")).a(340, 60);
				}
				
				((b_2)texts.get("texto1")).a(true);
				// Same growth as the win screen: 0.03 per call up to 1.6, with the tap cleared and
				// one explosion sound per growth phase.
				if (((b_2)texts.get("texto1")).j() < 1.6f)
				{						
					((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.03f);
					touch.setTouched(false);
					
					if ("true".equals(state.getSoundOn()) && soundPending) {
						((a_2)sounds.get("explosion")).d();
						soundPending = false;
					}
				} else {
					soundPending = true;
					state.setPaused(true);
					((b_2)texts.get("texto4")).a(30, 365);	
					((b_2)texts.get("texto4")).a(true);
					
					if (pulseUp)
					{
						((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()+0.005f);												
						if (((b_2)texts.get("texto4")).j() >= 1.2f) {
							pulseUp = false;
						}
					} else {
						((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()-0.005f);										
						if (((b_2)texts.get("texto4")).j() <= 1f) {
							pulseUp = true;
						}
					}
					
					// Unlike a win, a tap here hides only the two texts and resets both fighters.
					// The scenery and fighter sprites are left as they are.
					if (touch.isTouched() && ((b_2)texts.get("texto4")).e(touch.getTouchX(), touch.getTouchY())) {
						touch.setTouched(false);		
						((b_2)texts.get("texto1")).a(false);
						((b_2)texts.get("texto4")).a(false);
												
						((FighterCharacter)fighters.get("kamichi")).reset();
						((FighterCharacter)fighters.get("rana")).reset();
						
						if ("true".equals(state.getSoundOn())) {
							((a_2)sounds.get("click")).d();
						}
						// On the empty state SceneController runs setupScene again and sets the
						// state to the stage, which selects the intro branch on the next frame.
						state.setState("");
					}
				}	
			} else {
				((e)rectangles.get("botonA")).a(false);
				((e)rectangles.get("botonB")).a(false);
				((e)rectangles.get("botonArriba")).a(false);
				((e)rectangles.get("botonAbajo")).a(false);
				((e)rectangles.get("botonIzquierda")).a(false);
				((e)rectangles.get("botonDerecha")).a(false);
				// Any state string other than the three tested above runs the intro. The buttons
				// are hidden on each call, so they cannot be used before the fight starts.
				if (state.getLanguage().equals("CAS")) {
					((b_2)texts.get("texto1")).a("¡COMBATE!");
					((b_2)texts.get("texto1")).a(300, 60);	
				} else {
					((b_2)texts.get("texto1")).a("COMBAT!");
					((b_2)texts.get("texto1")).a(320, 60);	
				}			
				((b_2)texts.get("texto1")).a(true);
				
				// The intro title grows further, to 1.8. Starting from the 0.8 set by setupScene,
				// that takes about 34 calls at 0.03 each ((1.8 - 0.8) / 0.03 ≈ 33.3).
				if (((b_2)texts.get("texto1")).j() < 1.8f)
				{						
					((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.03f);
					// Holding startFrames at 0 during growth makes the 100-call wait start only
					// after the title stops growing.
					startFrames = 0;
					
					if ("true".equals(state.getSoundOn()) && soundPending) {
						((a_2)sounds.get("start")).d();
						soundPending = false;
					}
				} else {
					soundPending = true;
					startFrames++;
					// On the 101st call after growth, both health bars, both names and the buttons
					// appear. texto1 is put back to "KAMICHI" at 0.8 and (9, 60), the same as in
					// setupScene, so a later result text grows from 0.8 again.
					if (startFrames > 100) {
						((e)rectangles.get("barraIniB")).a(true);
						((e)rectangles.get("barra1B")).a(true);
						((e)rectangles.get("barra2B")).a(true);
						((e)rectangles.get("barra3B")).a(true);
						((e)rectangles.get("barra4B")).a(true);
						((e)rectangles.get("barra5B")).a(true);
						((e)rectangles.get("barra6B")).a(true);
						((e)rectangles.get("barraFinB")).a(true);
						((e)rectangles.get("energiaB")).a(true);
						((b_2)texts.get("texto2")).a(true);
						((e)rectangles.get("barraIni")).a(true);
						((e)rectangles.get("barra1")).a(true);
						((e)rectangles.get("barra2")).a(true);
						((e)rectangles.get("barra3")).a(true);
						((e)rectangles.get("barra4")).a(true);
						((e)rectangles.get("barra5")).a(true);
						((e)rectangles.get("barra6")).a(true);
						((e)rectangles.get("barraFin")).a(true);
						((e)rectangles.get("energia")).a(true);
						((e)rectangles.get("botonA")).a(true);
						((e)rectangles.get("botonB")).a(true);
						((e)rectangles.get("botonArriba")).a(true);
						((e)rectangles.get("botonAbajo")).a(true);
						((e)rectangles.get("botonIzquierda")).a(true);
						((e)rectangles.get("botonDerecha")).a(true);
						
						((b_2)texts.get("texto1")).a(true);
						((b_2)texts.get("texto1")).f(0.8f);
						((b_2)texts.get("texto1")).a("KAMICHI");
						((b_2)texts.get("texto1")).a(9, 60);
						
						// The next call takes the fight branch.
						state.setState("luchaPorDefecto");
					}
				}				
			}
		}
		
		// Checked after whichever branch ran, so back works during the intro, the fight and the
		// result screens. The current nextScene value is stored as previousScene before nextScene
		// becomes "pausa".
		if(touch.isBackPressed()) {
			state.setPreviousScene(state.getNextScene());
			state.setNextScene("pausa");
			if ("true".equals(state.getSoundOn())) {
	    		((a_2)sounds.get("click")).d();
	    	}		
		}
	}
}
