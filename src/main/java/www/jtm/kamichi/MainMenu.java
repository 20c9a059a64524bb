/*
 * Runs one frame of the main menu as a two-stage screen keyed on gameState's state string: state
 * "" shows the cover and a prompt until a touch moves it to "menu", and "menu" lays out four text
 * entries (play, sound, language, exit) and acts on the one touched. All sprites, texts and sounds
 * come in as untyped maps looked up by fixed keys, so a missing key fails with a cast or null
 * error. The two static fields carry the prompt timer and the pulse direction across calls and are
 * shared by every instance. Labels are Spanish only when the language is "CAS"; any other value
 * gives English.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

public class MainMenu {
	
	/**
	 * Counts calls while on the title screen; the check below resets it on the 41st call, so
	 * texto1's a(...) flag toggles once every 41 calls.
	 */
	private static int frameCounter= 0;
	private static boolean scaleUp = true;
	
	public void updateMainMenu(HashMap sprites, HashMap texts, TouchInput touchControl, GameState gameState, HashMap sounds){

		// Set on every call; only the play branch replaces it with "tutorial" within the same
		// call.
		gameState.setNextScene("menuPrincipal");
		

		if (touchControl.isBackPressed()) {
			System.exit(0);
			if("true".equals(gameState.getSoundOn())) {(((a_2)sounds.get("click"))).d();}
		}
		
		if(gameState.getState().equals("")){
			((e)sprites.get("portada")).a(true);		
			if (gameState.getLanguage().equals("CAS")) {
				((b_2)texts.get("texto1")).a("Pulsa la pantalla");
			}else{
				((b_2)texts.get("texto1")).a("Touch the screen");
			}
			((b_2)texts.get("texto1")).a(260,250);
			// blink the prompt every 40 frames
			frameCounter++;
			if (frameCounter>40) {
				frameCounter=0;
				if (((b_2)texts.get("texto1")).c()) {
					((b_2)texts.get("texto1")).a(false);
				}
				else {
					((b_2)texts.get("texto1")).a(true);
				}
			}
			// Clearing the touch flag keeps this same touch from being read by the "menu" branch
			// on the next call.
			if (touchControl.isTouched()) {
				gameState.setState("menu");
				touchControl.setTouched(false);
				if("true".equals(gameState.getSoundOn())) {(((a_2)sounds.get("click"))).d();}

			}
		}else {
			if(gameState.getState().equals("menu")){
				if (gameState.getLanguage().equals("CAS")) {
					((b_2)texts.get("texto1")).a("JUGAR");
				}else{
					((b_2)texts.get("texto1")).a("PLAY");
				}
				((b_2)texts.get("texto1")).a(320,120);
				((b_2)texts.get("texto1")).a(true);
				if (gameState.getLanguage().equals("CAS")) {
					if (gameState.getSoundOn().equals("true")) {
						((b_2)texts.get("texto2")).a("SONIDO: SI");
					}else {
						((b_2)texts.get("texto2")).a("SONIDO: NO");
					}
				}
				else {
					if (gameState.getSoundOn().equals("true")) {
						((b_2)texts.get("texto2")).a("SOUND: YES");
					}else {
						((b_2)texts.get("texto2")).a("SOUND: NO");
					}
				}
				((b_2)texts.get("texto2")).a(300,190);
				((b_2)texts.get("texto2")).a(true);
				if (gameState.getLanguage().equals("CAS")) {
					((b_2)texts.get("texto3")).a("IDIOMA: ESPAÑOL");
				}
				else {
					((b_2)texts.get("texto3")).a("LENGUAGE: ENGLISH");
				}
				((b_2)texts.get("texto3")).a(270,260);
				((b_2)texts.get("texto3")).a(true);
				if (gameState.getLanguage().equals("CAS")) {
					((b_2)texts.get("texto4")).a("SALIR");
				}else {
					((b_2)texts.get("texto4")).a("EXIT");
				}
				((b_2)texts.get("texto4")).a(320,330);
				((b_2)texts.get("texto4")).a(true);
				// pulse the menu entries' scale between 1.0 and 1.2
				if(scaleUp) {
					((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.005f);
					// With a step of 0.005, going from 1.0 to 1.2 takes about 40 calls, and the
					// fall back to 1.0 takes as many.
					if(((b_2)texts.get("texto1")).j()>=1.2f) scaleUp=false;
				}
				else {
					((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()-0.005f);
					if(((b_2)texts.get("texto1")).j()<=1.0f) scaleUp=true;
				}
				((b_2)texts.get("texto2")).f(((b_2)texts.get("texto1")).j());
				((b_2)texts.get("texto3")).f(((b_2)texts.get("texto1")).j());
				((b_2)texts.get("texto4")).f(((b_2)texts.get("texto1")).j());
				// The else chain handles at most one entry per touch, checked in the order play,
				// sound, language, exit.
				if (touchControl.isTouched() && ((b_2)texts.get("texto1")).e(touchControl.getTouchX(),touchControl.getTouchY())) {
					gameState.setState("prepararTutorial");
					gameState.setNextScene("tutorial");
					touchControl.setTouched(false);
					if("true".equals(gameState.getSoundOn())) {(((a_2)sounds.get("click"))).d();}
					((e)sprites.get("portada")).a(false);
					((b_2)texts.get("texto1")).a(false);
					((b_2)texts.get("texto2")).a(false);
					((b_2)texts.get("texto3")).a(false);
					((b_2)texts.get("texto4")).a(false);
				}else {
					if (touchControl.isTouched() && ((b_2)texts.get("texto2")).e(touchControl.getTouchX(),touchControl.getTouchY())) {
						if(gameState.getSoundOn().equals("true")) {
							gameState.setSoundOn("false");
							gameState.getMusic().e();
						}else {
							gameState.setSoundOn("true");
						}
						touchControl.setTouched(false);
						// The click plays after the toggle, so switching sound on clicks and
						// switching it off stays silent.
						if("true".equals(gameState.getSoundOn())) {(((a_2)sounds.get("click"))).d();}
					}else {
						if (touchControl.isTouched() && ((b_2)texts.get("texto3")).e(touchControl.getTouchX(),touchControl.getTouchY())) {
							// Any language other than "CAS" flips to "CAS", so an unknown value
							// ends up as Spanish.
							if(gameState.getLanguage().equals("CAS")) {
								gameState.setLanguage("ING");
							}
							else {
								gameState.setLanguage("CAS");
							}
							touchControl.setTouched(false);
							if("true".equals(gameState.getSoundOn())) {(((a_2)sounds.get("click"))).d();}
						}else {
							if (touchControl.isTouched() && ((b_2)texts.get("texto4")).e(touchControl.getTouchX(),touchControl.getTouchY())) {
								if("true".equals(gameState.getSoundOn())) {(((a_2)sounds.get("click"))).d();}
								System.exit(0);
							}
						}
					}
				}
			}
		}			

	}
}
