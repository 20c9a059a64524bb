/*
 * Runs a fight screen against the bull as a state machine keyed on gameState's state string, with
 * setupLayout placing texts, fighters, energy bars and scenery before the updates start. Any state
 * not matched falls into the last branch, where a title grows, then after a wait the bars and
 * buttons appear and the state becomes "luchaPorDefecto". That state hands each update to
 * BattleController and clamps Kamichi's x. Once either fighter is "muerto", the HUD is hidden and
 * after a wait the state becomes "perdido" or "ganado". Those states grow a result title, then
 * pulse a continue text until it is tapped. Every object comes from string-keyed HashMaps, and the
 * timers and flags are static, so all instances share them.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

//-----------------------------------------------------------------------------
// Kamichi
//-----------------------------------------------------------------------------
// Lógica del gestor de combates
//-----------------------------------------------------------------------------
public class BattleScreen {

	// Posición del suelo en las batallas:
	private static int restY = 220;
	
	/**
	 * Counts updates after a fighter reaches "muerto". Starting from 0, the check "> 100" first
	 * passes on the 101st update, and then the counter is zeroed.
	 */
	private static int endTimer = 0;
	/**
	 * Counts updates after the intro title stops growing. It is set back to 0 on every update
	 * while the title still grows.
	 */
	private static int combatTimer = 0;
	
	/**
	 * One controller shared by every instance. It runs the fight on each update while the state is
	 * "luchaPorDefecto".
	 */
	private static final BattleController fightLogic = new BattleController();
	/**
	 * Direction of the continue text's pulse: true grows it, false shrinks it. The win and lose
	 * branches share it, so the pulse resumes in whatever direction it was left.
	 */
	private static boolean pulseUp = true;
	/**
	 * Lets each one-shot sound play once per growth phase. It is cleared right after the sound
	 * plays and set back once the title has finished growing.
	 */
	private static boolean playSound = true;
	
	/**
	 * Used to call computeX, which places each energy bar against its frame sprite's x minus 1.
	 */
	private static final Alignment aligner = new Alignment();
	
	//-------------------------------------------------------------------------
	// Inicializa los objetos de la batalla
	//-------------------------------------------------------------------------
	public void setupLayout(HashMap fighters, HashMap sprites, HashMap menu, HashMap texts, GameState gameState) {
		
		// Título de batalla:
		((b_2)texts.get("texto1")).f(0.8f);
		((b_2)texts.get("texto2")).f(0.8f);
		
		((b_2)texts.get("texto3")).f(0.7f);
		
		((b_2)texts.get("texto1")).a("KAMICHI");	
		((b_2)texts.get("texto1")).a(9, 60);	
		
		((b_2)texts.get("texto4")).a(30, 365);	
		
		// "CAS" picks the Spanish texts. Any other language value gets the English ones, with the
		// opponent name at x 716 instead of 710.
		if(gameState.getLanguage().equals("CAS")) {
			((b_2)texts.get("texto4")).a("CONTINUAR");
			((b_2)texts.get("texto2")).a("TORO");	
			((b_2)texts.get("texto2")).a(710, 60);
		} else {
			((b_2)texts.get("texto4")).a("CONTINUE");
			((b_2)texts.get("texto2")).a("BULL");	
			((b_2)texts.get("texto2")).a(716, 60);
		}	
		
		((FighterCharacter)fighters.get("kamichi")).reset();
		((FighterCharacter)fighters.get("kamichi")).getSprite().c(restY);	
		((FighterCharacter)fighters.get("kamichi")).getSprite().a(true);
		((FighterCharacter)fighters.get("kamichi")).getSprite().f(1.0f);
		((FighterCharacter)fighters.get("kamichi")).setHealth(8);
		((FighterCharacter)fighters.get("kamichi")).setMaxHealth(8.0f);
		
		((e)sprites.get("energia")).b(((FighterCharacter)fighters.get("kamichi")).getHealth() * 1.19f, 1.2f);
		((e)sprites.get("energia")).a(aligner.computeX(((e)sprites.get("barraIni")).g() - 1, ((e)sprites.get("energia"))), ((e)sprites.get("barraIni")).h() + 4);

		((FighterCharacter)fighters.get("toro")).reset();
		((FighterCharacter)fighters.get("toro")).getSprite().c(restY + 20);
		((FighterCharacter)fighters.get("toro")).getSprite().a(true);
		((FighterCharacter)fighters.get("toro")).setHealth(8);
		((FighterCharacter)fighters.get("toro")).setMaxHealth(8.0f);
		
		((e)sprites.get("energiaB")).b(((FighterCharacter)fighters.get("toro")).getHealth() * 1.19f, 1.2f);
		((e)sprites.get("energiaB")).a(aligner.computeX(((e)sprites.get("barraIniB")).g() - 1, ((e)sprites.get("energiaB"))), ((e)sprites.get("barraIniB")).h() + 4);

		((FighterCharacter)fighters.get("kamichi")).getSprite().d(false);
		((FighterCharacter)fighters.get("kamichi")).setX(150);
		((FighterCharacter)fighters.get("toro")).getSprite().d(true);
		((FighterCharacter)fighters.get("toro")).setX(580);
	
		((e)sprites.get("montañas1")).a(true);
		((e)sprites.get("terreno1")).a(true);		

		((MenuItem)menu.get("piedra")).setVisible(true);
		((MenuItem)menu.get("piedra")).setPosition(-20, 240);

		((MenuItem)menu.get("piedra2")).setVisible(true);
		((MenuItem)menu.get("piedra2")).setPosition(730, 400);
		
		((e)sprites.get("planta")).a(true);
		((e)sprites.get("planta2")).a(true);
		((e)sprites.get("planta3")).a(true);
		((e)sprites.get("planta4")).a(true);
		
		((e)sprites.get("planta")).a(170, 270);
		((e)sprites.get("planta2")).a(560, 290);
		((e)sprites.get("planta3")).a(460, 340);
		((e)sprites.get("planta4")).a(540, 350);
		
		((MenuItem)menu.get("arbol")).setVisible(true);
		((MenuItem)menu.get("arbol")).setPosition(590, -54);
		((MenuItem)menu.get("arbol")).getSprite().d(0);
		((MenuItem)menu.get("arbol")).getSprite().f(1.0f);
		
		((e)sprites.get("botonA")).a(true);
		((e)sprites.get("botonB")).a(true);
		((e)sprites.get("botonArriba")).a(true);
		((e)sprites.get("botonAbajo")).a(true);
		((e)sprites.get("botonIzquierda")).a(true);
		((e)sprites.get("botonDerecha")).a(true);
		
	}
	
	//-------------------------------------------------------------------------
	// Actualización de las batallas
	//-------------------------------------------------------------------------
	public void updateBattle(HashMap fighters, HashMap sprites, HashMap texts, HashMap menu, TouchInput input, GameState gameState, HashMap sounds) {
	
		// Only "luchaPorDefecto", "ganado" and "perdido" are matched. Every other value, the empty
		// string included, runs the intro branch at the end.
		if(gameState.getState().equals("luchaPorDefecto")) {
			// The -20 and 725 passed here are the same bounds the clamp below applies to Kamichi.
			fightLogic.updateFight(fighters, sprites, texts, menu, input, gameState, "toro", -20, 725, 3, restY, sounds);
			
			// Limita marcha en batallas:
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() < -20) {
				((FighterCharacter)fighters.get("kamichi")).setX(-20);
			} else
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 725) {
				((FighterCharacter)fighters.get("kamichi")).setX(725);
			}
			
			// Si la batalla ha concluido, muestra el resultado:
			if(((FighterCharacter)fighters.get("toro")).getState().equals("muerto") || ((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto")) {
			
				// Oculta las barras de energía, los textos y los botones:
				((e)sprites.get("barraIniB")).a(false);
				((e)sprites.get("barra1B")).a(false);
				((e)sprites.get("barra2B")).a(false);
				((e)sprites.get("barra3B")).a(false);
				((e)sprites.get("barra4B")).a(false);
				((e)sprites.get("barra5B")).a(false);
				((e)sprites.get("barra6B")).a(false);
				((e)sprites.get("barraFinB")).a(false);
				((e)sprites.get("energiaB")).a(false);
				((b_2)texts.get("texto2")).a(false);
				((e)sprites.get("barraIni")).a(false);
				((e)sprites.get("barra1")).a(false);
				((e)sprites.get("barra2")).a(false);
				((e)sprites.get("barra3")).a(false);
				((e)sprites.get("barra4")).a(false);
				((e)sprites.get("barra5")).a(false);
				((e)sprites.get("barra6")).a(false);
				((e)sprites.get("barraFin")).a(false);
				((e)sprites.get("energia")).a(false);	
				((b_2)texts.get("texto1")).a(false);
				((e)sprites.get("botonA")).a(false);
				((e)sprites.get("botonB")).a(false);
				((e)sprites.get("botonArriba")).a(false);
				((e)sprites.get("botonAbajo")).a(false);
				((e)sprites.get("botonIzquierda")).a(false);
				((e)sprites.get("botonDerecha")).a(false);		
			
				// Tiempo de espera antes de mostrar el resultado:
				endTimer += 1;
				// The result appears only after about 101 updates, so the death can play out with
				// the HUD already hidden.
				if(endTimer > 100) {
					// Zeroed so that the next fight's wait starts from 0 again.
					endTimer = 0;
					// Si pierde...
					if(((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto")) {
						// Kamichi's death is checked first, so if both fighters are "muerto" the
						// result is a loss.
						gameState.setState("perdido");
					// Si gana...
					} else {
						// Reached only when the bull is the one "muerto".
						gameState.setState("ganado");	
					}
				}	
			}
		
		// Fin del combate:
		} else if(gameState.getState().equals("ganado")) {
				
			// The win text sits at x 280 in Spanish and 340 in English.
			if(gameState.getLanguage().equals("CAS")) {
				((b_2)texts.get("texto1")).a("¡HAS GANADO!");	
				((b_2)texts.get("texto1")).a(280, 60);	
			} else {
				((b_2)texts.get("texto1")).a("YOU WIN!");	
				((b_2)texts.get("texto1")).a(340, 60);
			}
			((b_2)texts.get("texto1")).a(true);
			// texto1 enters this state at 0.8, set when the fight began. Growing by 0.03 per
			// update, it passes 1.6 after 27 updates, since 0.8 / 0.03 ≈ 26.7.
			if(((b_2)texts.get("texto1")).j() < 1.6f) {
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
				// Taps are thrown away while the title grows, so a touch made during the animation
				// cannot hit the continue text as soon as it appears.
				input.setTouched(false);
				
				// The sound setting is the string "true", not a boolean. The playSound flag keeps
				// the explosion to one play even though this branch runs on every update.
				if("true".equals(gameState.getSoundOn()) && playSound) {
					((a_2)sounds.get("explosion")).d();
					playSound = false;
				}
				
			} else {
				// Rearms the one-shot sound for the next growth phase.
				playSound = true;
				// Set on every update once the title has finished growing.
				gameState.setPaused(true);
				
				((b_2)texts.get("texto4")).a(30, 365);	
				((b_2)texts.get("texto4")).a(true);
					
				// The scale moves 0.005 per update between 1.0 and 1.2, which takes about 40
				// updates in each direction.
				if(pulseUp) {
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
					if(((b_2)texts.get("texto4")).j() >= 1.2f) {
						pulseUp = false;
					}
				} else {
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
					if(((b_2)texts.get("texto4")).j() <= 1.0f) {
						pulseUp = true;
					}
				}
				
				// Only a tap that lands on "texto4" continues. The tap flag is cleared so the
				// same touch is not read again on the next update.
				if(input.isTouched() && ((b_2)texts.get("texto4")).e(input.getTouchX(), input.getTouchY())) {							
					input.setTouched(false);		
					if("true".equals(gameState.getSoundOn())) {
						((a_2)sounds.get("click")).d();	
					}	
					
					((b_2)texts.get("texto1")).a(false);
					((b_2)texts.get("texto4")).a(false);
					
					((MenuItem)menu.get("arbol")).getSprite().a(false);
					((MenuItem)menu.get("piedra")).setVisible(false);
					((MenuItem)menu.get("piedra2")).setVisible(false);
					
					((e)sprites.get("montañas1")).a(false);
					((e)sprites.get("terreno1")).a(false);		
					
					((e)sprites.get("planta")).a(false);
					((e)sprites.get("planta2")).a(false);
					((e)sprites.get("planta3")).a(false);
					((e)sprites.get("planta4")).a(false);
					
					((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter)fighters.get("toro")).getSprite().a(false);
					
					// Only the "toro" stage advances, to "curandero2". Any other stage is left as
					// it is when returning to the map.
					if(gameState.getStage().equals("toro")) {	
						gameState.setStage("curandero2");	
					}
					
					// Regresa al mapa:
					gameState.setNextScene("mapa");								
				}
			
			}						
		} else if(gameState.getState().equals("perdido")) {
				
				// Loss text, placed at the same x values as the win text.
				if(gameState.getLanguage().equals("CAS")) {
					((b_2)texts.get("texto1")).a("¡HAS PERDIDO!");	
					((b_2)texts.get("texto1")).a(280, 60);
				} else {
					((b_2)texts.get("texto1")).a("YOU LOSE!");	
					((b_2)texts.get("texto1")).a(340, 60);
				}
				((b_2)texts.get("texto1")).a(true);
				// Same growth as after a win: from 0.8 to 1.6 in 27 updates, with taps discarded
				// in the meantime.
				if(((b_2)texts.get("texto1")).j() < 1.6f) {
					((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
					input.setTouched(false);
					
					// Explosion plays once for the loss, gated the same way as after a win.
					if("true".equals(gameState.getSoundOn()) && playSound) {
						((a_2)sounds.get("explosion")).d();
						playSound = false;
					}
				} else {				
					// Rearms the one-shot sound for the next growth phase.
					playSound = true;
					gameState.setPaused(true);
					
					((b_2)texts.get("texto4")).a(30, 365);	
					((b_2)texts.get("texto4")).a(true);
					
					// Same 1.0 to 1.2 pulse as after a win, driven by the shared pulseUp flag.
					if(pulseUp) {
						((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
						if(((b_2)texts.get("texto4")).j() >= 1.2f) {
							pulseUp = false;
						}
					} else {
						((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
						if(((b_2)texts.get("texto4")).j() <= 1.0f) {
							pulseUp = true;
						}
					}
					
					// A tap that lands on the continue text retries the fight instead of returning
					// to the map. The stage is not changed.
					if(input.isTouched() && ((b_2)texts.get("texto4")).e(input.getTouchX(), input.getTouchY())) {							
						
						// Clears the tap so the next update does not read the same touch again.
						input.setTouched(false);
						
						((b_2)texts.get("texto1")).a(false);
						((b_2)texts.get("texto4")).a(false);
			
						((FighterCharacter)fighters.get("kamichi")).reset();
						((FighterCharacter)fighters.get("toro")).reset();				
						
						// Click feedback plays only when the sound setting is the string "true".
						if("true".equals(gameState.getSoundOn())) {
							((a_2)sounds.get("click")).d();	
						}	
						// On the empty state SceneController runs setupLayout again and sets the
						// state to the stage, which falls into the final else: the "COMBAT!" intro.
						gameState.setState("");			
					}
				
				}						
		
		// Inicio del combate:
		} else {
			
			((e)sprites.get("botonA")).a(false);
			((e)sprites.get("botonB")).a(false);
			((e)sprites.get("botonArriba")).a(false);
			((e)sprites.get("botonAbajo")).a(false);
			((e)sprites.get("botonIzquierda")).a(false);
			((e)sprites.get("botonDerecha")).a(false);				
			
			// Intro title text: "¡COMBATE!" at x 300 in Spanish, "COMBAT!" at x 320 in English.
			if(gameState.getLanguage().equals("CAS")) {
				((b_2)texts.get("texto1")).a("¡COMBATE!");	
				((b_2)texts.get("texto1")).a(300, 60);	
			} else {
				((b_2)texts.get("texto1")).a("COMBAT!");	
				((b_2)texts.get("texto1")).a(320, 60);	
			}	
			
			((b_2)texts.get("texto1")).a(true);
			// The intro grows to 1.8, further than the result titles. Starting from the 0.8 set in
			// setupLayout, that takes 34 updates (1.0 / 0.03 ≈ 33.3).
			if(((b_2)texts.get("texto1")).j() < 1.8f) {
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
				
				// Keeping the timer at 0 here makes the 101-update wait below count only from the
				// moment the title stops growing.
				combatTimer = 0;
				// The start sound plays once per intro, on its first growing update.
				if("true".equals(gameState.getSoundOn()) && playSound) {
					((a_2)sounds.get("start")).d();
					playSound = false;
				}	
			} else {
				// Rearms the one-shot sound so the result branches can play theirs.
				playSound = true;
				// Runs every update after the title reaches 1.8.
				combatTimer += 1;
				
				// After 101 such updates the HUD and the buttons the intro hid are shown again.
				if(combatTimer > 100) {
				
					((e)sprites.get("barraIniB")).a(true);
					((e)sprites.get("barra1B")).a(true);
					((e)sprites.get("barra2B")).a(true);
					((e)sprites.get("barra3B")).a(true);
					((e)sprites.get("barra4B")).a(true);
					((e)sprites.get("barra5B")).a(true);
					((e)sprites.get("barra6B")).a(true);
					((e)sprites.get("barraFinB")).a(true);
					((e)sprites.get("energiaB")).a(true);
					((b_2)texts.get("texto2")).a(true);
					((e)sprites.get("barraIni")).a(true);
					((e)sprites.get("barra1")).a(true);
					((e)sprites.get("barra2")).a(true);
					((e)sprites.get("barra3")).a(true);
					((e)sprites.get("barra4")).a(true);
					((e)sprites.get("barra5")).a(true);
					((e)sprites.get("barra6")).a(true);
					((e)sprites.get("barraFin")).a(true);
					((e)sprites.get("energia")).a(true);		
					
					((e)sprites.get("botonA")).a(true);
					((e)sprites.get("botonB")).a(true);
					((e)sprites.get("botonArriba")).a(true);
					((e)sprites.get("botonAbajo")).a(true);
					((e)sprites.get("botonIzquierda")).a(true);
					((e)sprites.get("botonDerecha")).a(true);				
					
					((b_2)texts.get("texto1")).a(true);
					((b_2)texts.get("texto1")).f(0.8f);
					((b_2)texts.get("texto1")).a("KAMICHI");	
					((b_2)texts.get("texto1")).a(9, 60);	
					
					// texto1 is set back to "KAMICHI" at scale 0.8 before the switch, so the fight
					// HUD matches what setupLayout laid out.
					gameState.setState("luchaPorDefecto");
				}
			}
		}
				
		// Checked after the state branch on every update, whatever the state.
		if(input.isBackPressed()) {		
			// Stores the current next scene as the previous one before the switch to "pausa".
			gameState.setPreviousScene(gameState.getNextScene());	
			gameState.setNextScene("pausa");		
			
			// Click sound on back only when the sound setting is the string "true".
			if("true".equals(gameState.getSoundOn())) {
				((a_2)sounds.get("click")).d();	
			}					
		}

	}
	
}
