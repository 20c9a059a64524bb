/*
 * Sets up and runs the fight against the worm. initScene places Kamichi, the worm, both energy
 * bars, the scenery and the six buttons. updateScene is called repeatedly and steps through an
 * intro, the fight, and a win or loss screen, keyed on the GameState state string. The fighting
 * itself is handed to the static BattleController through updateFightSimple, which runs during
 * both the intro and the fight. The counters and the two sound and pulse flags are static, so the
 * intro, win and loss branches share them. Leaving is done by naming the next scene on GameState:
 * "mapa" after a win, "pausa" on Back.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * The worm fight. All state here is static, so counters and flags carry over between battles.
 * initScene resets only the pending sweep of battleDirector.
 */
public class FightScene {
	/**
	 * Passed to the sprite's c(), to setGroundY and to both updateFightSimple calls, so one change
	 * moves Kamichi's start height and the value the fight logic receives together.
	 */
	private static int ground = 220; //Suelo de la batalla
	/**
	 * Counts frames after the fight has ended. The result is picked on the frame the count passes
	 * 100, so the pause lasts 101 frames, and the count is zeroed then so the next ending starts
	 * from zero.
	 */
	private static int endCounter = 0;
	/**
	 * Frames waited at full intro-title size before the fight starts. It is held at 0 while the
	 * title grows.
	 */
	private static int combatFrames = 0;
	
	private static final BattleController battleDirector = new BattleController();
	/**
	 * Direction of the CONTINUE pulse, shared by the win and loss branches. True adds 0.005 a
	 * frame and false subtracts it.
	 */
	private static boolean pulseUp = true;
	/**
	 * One-shot gate for the explosion or start sound. It is cleared when the sound plays and set
	 * again once the title stops growing, so each growth plays its sound once.
	 */
	private static boolean soundPending = true;

	/**
	 * Every key read here must exist in the maps, or the call fails with a NullPointerException.
	 * The 8 given to both setHealth calls sizes the two energy sprites at 8 × 1.19 = 9.52. The
	 * worm's getHealth at or below zero later ends the fight.
	 */
	public void initScene(HashMap objects, HashMap sprites,HashMap worms, HashMap texts, GameState gameManager) {
		battleDirector.clearSpecial();
		
		((b_2)texts.get("texto1")).f (0.8f);
		((b_2)texts.get("texto2")).f (0.8f);
		((b_2)texts.get("texto3")).f (0.7f);
		
		((b_2)texts.get("texto1")).a("KAMICHI");
		((b_2)texts.get("texto1")).a(9.0f, 60.0f);
		
		((b_2)texts.get("texto4")).a(30.0f, 365.0f);

		// Any language other than "CAS" gets the English labels. The x of texto2 follows the
		// label, 660 for GUSANO and 705 for WORM, so the longer word starts 45 units further left.
		if(gameManager.getLanguage().equals("CAS")){
			((b_2)texts.get("texto4")).a("CONTINUAR");
			((b_2)texts.get("texto2")).a("GUSANO");
			((b_2)texts.get("texto2")).a(660.0f, 60.0f);
		}
		else{
			((b_2)texts.get("texto4")).a("CONTINUE");
			((b_2)texts.get("texto2")).a("WORM");
			((b_2)texts.get("texto2")).a(705.0f, 60.0f);
		}
		
		((FighterCharacter)objects.get("kamichi")).reset();
		((FighterCharacter)objects.get("kamichi")).getSprite().c(ground);
		((FighterCharacter)objects.get("kamichi")).setGroundY(ground);
		((FighterCharacter)objects.get("kamichi")).getSprite().a(true);
		((FighterCharacter)objects.get("kamichi")).getSprite().f(1.0f);
		((FighterCharacter)objects.get("kamichi")).setHealth(8.0f);
		((FighterCharacter)objects.get("kamichi")).setMaxHealth(8.0f);
		((FighterCharacter)objects.get("kamichi")).getSprite().d(false);
		((FighterCharacter)objects.get("kamichi")).setX(150.0f);
		
		((e)sprites.get("energia")).b(((FighterCharacter)objects.get("kamichi")).getHealth() * 1.19f, 1.2f);
		((e)sprites.get("energia")).a(
			Alignment.computeX(((e)sprites.get("barraIni")).g() - 1.0f, (e)sprites.get("energia")), ((e)sprites.get("barraIni")).h() + 4.0f);

		((MenuItem)worms.get("gusano")).setMaxHealth(8.0f);
		((MenuItem)worms.get("gusano")).setHealth(8.0f);
		((MenuItem)worms.get("gusano")).setVisible(true);
		// Starts inside the 260..300 bob band; the rotation undoes the death turn of a past fight.
		((MenuItem)worms.get("gusano")).setPosition(600.0f, 300.0f);
		((MenuItem)worms.get("gusano")).getSprite().d(0.0f);
		
		((e)sprites.get("energiaB")).b(((MenuItem)worms.get("gusano")).getHealth() * 1.19f, 1.2f);
		((e)sprites.get("energiaB")).a(
				Alignment.computeX(((e)sprites.get("barraIniB")).g() - 1.0f, (e)sprites.get("energiaB")), ((e)sprites.get("barraIniB")).h() + 4.0f);

		((e)sprites.get("montañas1")).a(true);
		((e)sprites.get("terrenoSup")).a(true);
		((e)sprites.get("terrenoInf")).a(true);
		((e)sprites.get("terrenoInf")).a(0.0f, 390.0f);
		((e)sprites.get("terrenoSup")).a(0.0f, 243.0f);
		

		((e)sprites.get("botonA")).a(true);
		((e)sprites.get("botonB")).a(true);
		((e)sprites.get("botonArriba")).a(true);
		((e)sprites.get("botonAbajo")).a(true);
		((e)sprites.get("botonIzquierda")).a(true);
		((e)sprites.get("botonDerecha")).a(true);
	}

	/**
	 * This is a state machine keyed on getState(). "luchaPorDefecto" runs the fight, "ganado" and
	 * "perdido" show the result, and anything else, including the "gusano" stage set on entry, runs
	 * the intro. The back button is checked on every call, whatever the state.
	 */
	public void updateScene(HashMap objects, HashMap sprites,HashMap texts, HashMap worms, TouchInput touchManager, GameState gameManager, HashMap soundMap) {
		if(gameManager.getState().equals("luchaPorDefecto")){
			// Runs before the clamp below, so whatever x the fight update leaves is corrected on
			// the same frame.
			battleDirector.updateFightSimple(objects, sprites, texts, worms, touchManager, gameManager, "gusano", ground, soundMap);

			// Keeps Kamichi between 20 and 725. A g() reading of 10 gets setX(20), one of 730 gets
			// setX(725), and anything in between is left alone.
			if(((FighterCharacter)objects.get("kamichi")).getSprite().g() < 20.0f)
				((FighterCharacter)objects.get("kamichi")).setX(20.0f);
			else if(((FighterCharacter)objects.get("kamichi")).getSprite().g() > 725.0f)
				((FighterCharacter)objects.get("kamichi")).setX(725.0f);

			// The fight ends when the worm's health is zero or below, or when Kamichi's state is
			// "muerto". Both bars, both names and all buttons are hidden again on every frame
			// while this holds.
			if(((MenuItem)worms.get("gusano")).getHealth() <= 0.0f || ((FighterCharacter)objects.get("kamichi")).getState().equals("muerto")){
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
				
				// Worked case: on the first ending frame endCounter goes from 0 to 1. The 101st
				// such frame makes it 101, which passes 100 and picks the result.
				endCounter++;
				if(endCounter > 100){
					endCounter = 0;
					// Kamichi's death is checked first, so if both fighters are down on the same
					// frame the result is a loss.
					if(((FighterCharacter)objects.get("kamichi")).getState().equals("muerto"))
						gameManager.setState("perdido");
					else
						gameManager.setState("ganado");
				}
			}
		}

		else if(gameManager.getState().equals("ganado")){
			if(gameManager.getLanguage().equals("CAS")){
	            ((b_2)texts.get("texto1")).a("¡HAS GANADO!");
	            ((b_2)texts.get("texto1")).a(280.0f,60.0f);
	        }
			else{
	            ((b_2)texts.get("texto1")).a("YOU WIN!");
	            ((b_2)texts.get("texto1")).a(340.0f,60.0f);
			}
			((b_2)texts.get("texto1")).a(true);
			// Growth phase. texto1 was given 0.8 when the fight started, so adding 0.03 a frame
			// takes 27 frames to reach 1.61 and leave this branch.
			if(((b_2)texts.get("texto1")).j() < 1.6f){
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
				// Touches are dropped while the title grows, so an early tap cannot count as a
				// CONTINUE press once the button appears.
				touchManager.setTouched(false);
				// The literal comes first, so a null getSoundOn() gives false instead of an
				// exception. soundPending limits the explosion to one play per growth.
				if("true".equals(gameManager.getSoundOn()) && soundPending){
					((a_2)soundMap.get("explosion")).d();
					soundPending = false;
				}
			}
			else{
				// Re-armed here so the next title growth, in this branch or another, plays its
				// sound again.
				soundPending = true;
				gameManager.setPaused(true);
				((b_2)texts.get("texto4")).a(30.0f, 365.0f);
				((b_2)texts.get("texto4")).a(true);
	            // Pulses texto4 between 1.0 and 1.2 in steps of 0.005, about 40 frames each way.
	            // The >= and <= tests flip pulseUp even when a step overshoots a bound.
	            if (pulseUp){
	            	((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
	                if (((b_2)texts.get("texto4")).j()>=1.2f)
	                    pulseUp = false;
	            }
	            else{
	                ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
	                if (((b_2)texts.get("texto4")).j()<=1.0f)
	                    pulseUp = true;
	            }
	    		// A press counts only for a tap inside texto4. The tap is cleared at
	    		// once so one touch is not handled again on later calls.
	    		if ((touchManager.isTouched()) && (((b_2)texts.get("texto4")).e(touchManager.getTouchX(), touchManager.getTouchY()))){
                	touchManager.setTouched(false);
                	if("true".equals(gameManager.getSoundOn()))
                		((a_2)soundMap.get("click")).d();
					((b_2)texts.get("texto1")).a(false);
					((b_2)texts.get("texto4")).a(false);
					((e)sprites.get("montañas1")).a(false);
					((e)sprites.get("terrenoSup")).a(false);
					((e)sprites.get("terrenoInf")).a(false);

					((FighterCharacter)objects.get("kamichi")).getSprite().a(false);
					((MenuItem)worms.get("gusano")).getSprite().a(false);

					// Progress advances only from the "gusano" stage, so replaying this fight later
					// leaves the stage alone.
					if(gameManager.getStage().equals("gusano"))
						gameManager.setStage("monje");

					// Requested last, after the result text, the scenery and both fighters have
					// been hidden.
					gameManager.setNextScene("mapa");
	            }
	    	}
		}
		else if(gameManager.getState().equals("perdido")){
			if(gameManager.getLanguage().equals("CAS")){
	            ((b_2)texts.get("texto1")).a("¡HAS PERDIDO!");
	            ((b_2)texts.get("texto1")).a(280.0f,60.0f);
	        }
			else{
	            ((b_2)texts.get("texto1")).a("YOU LOSE!");
	            ((b_2)texts.get("texto1")).a(340.0f,60.0f);
			}
			((b_2)texts.get("texto1")).a(true);
			// Same growth, sound gate and pulse as the win branch, using the same static
			// soundPending and pulseUp, so their values carry over from whichever branch ran last.
			if(((b_2)texts.get("texto1")).j() < 1.6f){
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
				touchManager.setTouched(false);
				if("true".equals(gameManager.getSoundOn()) && soundPending){
					((a_2)soundMap.get("explosion")).d();
					soundPending = false;
				}
			}
			else{
				soundPending = true;
				gameManager.setPaused(true);
				((b_2)texts.get("texto4")).a(30.0f, 365.0f);
				((b_2)texts.get("texto4")).a(true);
	            if (pulseUp){
	            	((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
	                if (((b_2)texts.get("texto4")).j()>=1.2f)
	                    pulseUp = false;
	            }
	            else{
	                ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
	                if (((b_2)texts.get("texto4")).j()<=1.0f)
	                    pulseUp = true;
	            }
	    		if ((touchManager.isTouched()) && (((b_2)texts.get("texto4")).e(touchManager.getTouchX(), touchManager.getTouchY()))){
                	touchManager.setTouched(false);
					((b_2)texts.get("texto1")).a(false);
					((b_2)texts.get("texto4")).a(false);
	            	((FighterCharacter)objects.get("kamichi")).reset();
	            	// Kamichi has already been reset when the click plays. The worm is not touched
	            	// here; in this file only initScene restores its health and position.
	            	if("true".equals(gameManager.getSoundOn()))
	            		((a_2)soundMap.get("click")).d();
	            	// On the empty state SceneController runs initScene again, which resets the
	            	// intro title to 0.8, and the intro then restarts the fight.
	            	gameManager.setState("");
	            }
	    	}
		}
		else{
			// The fight update also runs during the intro, while all six buttons are hidden just
			// below.
			battleDirector.updateFightSimple(objects, sprites, texts, worms, touchManager, gameManager, "gusano", ground, soundMap);
			
			((e)sprites.get("botonA")).a(false);
			((e)sprites.get("botonB")).a(false);
			((e)sprites.get("botonArriba")).a(false);
			((e)sprites.get("botonAbajo")).a(false);
			((e)sprites.get("botonIzquierda")).a(false);
			((e)sprites.get("botonDerecha")).a(false);
			
			if(gameManager.getLanguage().equals("CAS")){
		    	((b_2)texts.get("texto1")).a("¡COMBATE!");
		    	((b_2)texts.get("texto1")).a(300.0f,60.0f);
		    }
		    else{
		    	((b_2)texts.get("texto1")).a("COMBAT!");
		    	((b_2)texts.get("texto1")).a(320.0f,60.0f);
		    }
		    ((b_2)texts.get("texto1")).a(true);
		    // The intro grows to 1.8, not 1.6. From the 0.8 set in initScene, 34 frames of +0.03
		    // give 1.82 and end the growth.
		    if(((b_2)texts.get("texto1")).j() < 1.8f){
		    	((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
		    	// Held at 0 while the title grows, so the 100-frame wait starts only at full size.
		    	combatFrames = 0;
		    	if("true".equals(gameManager.getSoundOn()) && soundPending){
					((a_2)soundMap.get("start")).d();
					soundPending = false;
				}
		    }
		    else{
		    	soundPending = true;
		    	combatFrames++;
        		// After 101 frames at full size, the bars, names and buttons are shown and texto1
        		// goes back to KAMICHI at 0.8, as in initScene. The result title's growth
        		// therefore also starts from 0.8.
        		if(combatFrames > 100){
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
					((b_2)texts.get("texto1")).f (0.8f);
					((b_2)texts.get("texto1")).a("KAMICHI");
					((b_2)texts.get("texto1")).a(9.0f, 60.0f);
					
					// Set only after everything above is visible, so the first fight frame already
					// shows both bars.
					gameManager.setState("luchaPorDefecto");
        		}
		    }
		}
		
		//Si pulsan el botón de salida
        if(touchManager.isBackPressed()){
        	// Checked after the state branches, so it also runs on a frame where one of them has
        	// just changed the state or the scene.
        	if("true".equals(gameManager.getSoundOn()))
        		((a_2)soundMap.get("click")).d();
        	// The previous scene is read from getNextScene() as it stands now. If CONTINUE was
        	// tapped on this same frame, "mapa" is saved here and then replaced by "pausa".
        	gameManager.setPreviousScene(gameManager.getNextScene());
        	gameManager.setNextScene("pausa");
        }
	}
}
