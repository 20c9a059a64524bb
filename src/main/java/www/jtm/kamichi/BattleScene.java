/*
 * Runs a tournament of one-on-one fights as a per-frame state machine keyed on the string from
 * gameState.getState(). setupScene prepares the player, all six opponents, the energy bars, clouds
 * and buttons, and picks curandero as the first opponent. updateScene is then called every frame
 * and branches on the state: an intro phase (any state not matched below, including "" and
 * "otroCombate"), "luchaPorDefecto" where BattleController.updateFight drives the fight, and the
 * result phases "perdido", "ganadoDefecto" and "finalJuego". After each win currentOpponent moves
 * through shyla, monje, thai, ladron and maestro. The static counters and flags carry state
 * between frames and are shared by every instance.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;
import org.andengine.e.g.a;

public class BattleScene {
   
	
	/**
	 * Ground y of every fighter sprite, also passed to the fight logic as its ground.
	 */
	private static int groundY=220; 
	
	/**
	 * Counts frames after either fighter reaches "muerto"; once it passes 100 (the 101st such
	 * frame) the state changes and the counter goes back to 0.
	 */
	private static int endFrames=0;
	/**
	 * Counts frames after the intro text stops growing; it is held at 0 while the text grows, and
	 * the fight starts once it passes 100.
	 */
	private static int startFrames=0;
	/**
	 * A single static fight engine, so every BattleScene shares its state.
	 */
	private static final BattleController combatLogic = new BattleController();
	/**
	 * Computes the first coordinate given to each energy bar, from its bar start shape's g() minus
	 * 1.
	 */
	private static final Alignment helper = new Alignment();
	
	/**
	 * Direction of the continue-text pulse: true steps j() of texto4 up by 0.005, false steps it
	 * down. It flips at 1.2 and at 1.0, and it is shared by all three result phases.
	 */
	private static boolean pulseUp=true;
	/**
	 * Key into the characters map for the current foe. setupScene must set it before updateScene
	 * uses it as a key; it stays "" until then.
	 */
	private static String currentOpponent="";
	/**
	 * One-shot guard for phase sounds. It is cleared after the explosion or start sound plays, so
	 * the sound plays on one frame only. It is set again once the growth animation ends, so the
	 * next phase can play its own sound.
	 */
	private static boolean soundPending=true;
	
    /**
     * Must run before updateScene. It gives every fighter health and max health 8. Only kamichi
     * and curandero get a(true); the other five opponents are reset and placed at x 580 but get no
     * a(true) here. The first argument to each energy bar's b() is health times 1.19, so 8 health
     * gives 9.52.
     */
    public void setupScene(HashMap characters,HashMap shapes,HashMap others,HashMap texts,GameState gameState) {
   	
    	 ((b_2)texts.get("texto1")).f(0.8f);
		 ((b_2)texts.get("texto2")).f(0.8f);
		 ((b_2)texts.get("texto3")).f(0.7f);
		 ((b_2)texts.get("texto1")).a("KAMICHI");
		 ((b_2)texts.get("texto1")).a(9, 60);
	
		 // CONTINUE BUTTON
		 ((b_2)texts.get("texto4")).a(30,365);
		 // Only the exact value "CAS" selects the Spanish labels; any other language value falls
		 // through to English. Each label has its own x offset (626 versus 680 for the opponent
		 // name).
		 if (gameState.getLanguage().equals("CAS")){
		    ((b_2)texts.get("texto4")).a("CONTINUAR");
		    ((b_2)texts.get("texto2")).a("CURANDERO");
		    ((b_2)texts.get("texto2")).a(626, 60);
		 }else{
			((b_2)texts.get("texto4")).a("CONTINUE");
			((b_2)texts.get("texto2")).a("HEALER");
			((b_2)texts.get("texto2")).a(680, 60);	
		 }
		
		 ((FighterCharacter)characters.get("kamichi")).reset();
		 ((FighterCharacter)characters.get("kamichi")).getSprite().c(groundY);
		 ((FighterCharacter)characters.get("kamichi")).getSprite().a(true);
		 ((FighterCharacter)characters.get("kamichi")).getSprite().f(1.0f);
		 ((FighterCharacter)characters.get("kamichi")).setHealth(8);
		 ((FighterCharacter)characters.get("kamichi")).setMaxHealth(8	);
		 ((e)shapes.get("energia")).b(((FighterCharacter)characters.get("kamichi")).getHealth()*1.19f,1.2f);
		 ((e)shapes.get("energia")).a(helper.computeX(((e)shapes.get("barraIni")).g()-1,((e)shapes.get("energia"))),((e)shapes.get("barraIni")).h()+4);
		 
		// INITIALLY THE FIRST OPPONENT: CURANDERO
		 currentOpponent="curandero";
		 ((FighterCharacter)characters.get("curandero")).reset();
		 ((FighterCharacter)characters.get("curandero")).getSprite().c(groundY);
		 ((FighterCharacter)characters.get("curandero")).getSprite().a(true);
		 ((FighterCharacter)characters.get("curandero")).setHealth(8);
		 ((FighterCharacter)characters.get("curandero")).setMaxHealth(8);
		 ((FighterCharacter)characters.get("curandero")).getSprite().d(true);	 
		 ((FighterCharacter)characters.get("curandero")).setX(580);
		 
		 ((e)shapes.get("energiaB")).b(((FighterCharacter)characters.get(currentOpponent)).getHealth()*1.19f,1.2f);
		 ((e)shapes.get("energiaB")).a(helper.computeX(((e)shapes.get("barraIniB")).g()-1,((e)shapes.get("energiaB"))),((e)shapes.get("barraIniB")).h()+4);
		 
		 // REMAINING OPPONENTS: SHYLA, MONJE, THAI, LADRON, MAESTRO
		 ((FighterCharacter)characters.get("shyla")).reset();
		 ((FighterCharacter)characters.get("shyla")).getSprite().c(groundY);
		 ((FighterCharacter)characters.get("shyla")).setHealth(8);
		 ((FighterCharacter)characters.get("shyla")).setMaxHealth(8);
		 ((FighterCharacter)characters.get("shyla")).getSprite().d(true);
		 ((FighterCharacter)characters.get("shyla")).setX(580);
		 
		 ((FighterCharacter)characters.get("monje")).reset();
		 ((FighterCharacter)characters.get("monje")).getSprite().c(groundY);
		 ((FighterCharacter)characters.get("monje")).setHealth(8);
		 ((FighterCharacter)characters.get("monje")).setMaxHealth(8);
		 ((FighterCharacter)characters.get("monje")).getSprite().d(true);
		 ((FighterCharacter)characters.get("monje")).setX(580);
		 
		 ((FighterCharacter)characters.get("thai")).reset();
		 ((FighterCharacter)characters.get("thai")).getSprite().c(groundY);
		 ((FighterCharacter)characters.get("thai")).setHealth(8);
		 ((FighterCharacter)characters.get("thai")).setMaxHealth(8);
		 ((FighterCharacter)characters.get("thai")).getSprite().d(true);
		 ((FighterCharacter)characters.get("thai")).setX(580);
		 
		 ((FighterCharacter)characters.get("ladron")).reset();
		 ((FighterCharacter)characters.get("ladron")).getSprite().c(groundY);
		 ((FighterCharacter)characters.get("ladron")).setHealth(8);
		 ((FighterCharacter)characters.get("ladron")).setMaxHealth(8);
		 ((FighterCharacter)characters.get("ladron")).getSprite().d(true);
		 ((FighterCharacter)characters.get("ladron")).setX(580);
		 
		 ((FighterCharacter)characters.get("maestro")).reset();
		 ((FighterCharacter)characters.get("maestro")).getSprite().c(groundY);
		 ((FighterCharacter)characters.get("maestro")).setHealth(8);
		 ((FighterCharacter)characters.get("maestro")).setMaxHealth(8);
		 ((FighterCharacter)characters.get("maestro")).getSprite().d(true);
		 ((FighterCharacter)characters.get("maestro")).setX(580);
		 
		 ((FighterCharacter)characters.get("kamichi")).getSprite().d(false);
		 ((FighterCharacter)characters.get("kamichi")).setX(150);
		 ((e)shapes.get("fondoSoleado")).a(true);
		 ((e)shapes.get("torneo")).a(true);
		
			 
		 ((e)shapes.get("nube1")).a(true);
		 ((e)shapes.get("nube2")).a(true);
		 ((e)shapes.get("nube3")).a(true);
		 ((e)shapes.get("nube4")).a(true);
		 
		 ((e)shapes.get("nube1")).a(a.a(0, 200),a.a(0, 200));
		 ((e)shapes.get("nube2")).a(a.a(0, 700),a.a(0, 200));
		 ((e)shapes.get("nube3")).a(a.a(0, 700),a.a(0, 200));
		 ((e)shapes.get("nube4")).a(a.a(0, 700),a.a(0, 200));
		 ((e)shapes.get("nube1")).f(a.a(1.0f, 2.0f));
		 ((e)shapes.get("nube2")).f(a.a(1.0f, 2.0f));
		 ((e)shapes.get("nube3")).f(a.a(1.0f, 2.0f));
		 ((e)shapes.get("nube4")).f(a.a(1.0f, 2.0f));
		
		 ((e)shapes.get("botonA")).a(true);
		 ((e)shapes.get("botonB")).a(true);
		 ((e)shapes.get("botonArriba")).a(true);
		 ((e)shapes.get("botonAbajo")).a(true);
		 ((e)shapes.get("botonIzquierda")).a(true);
	     ((e)shapes.get("botonDerecha")).a(true);

    }
    
    
    
    /**
     * Called once per frame. Exactly one state branch runs, then the clouds and the back-button
     * check run whatever the state. Result phases grow texto1, then wait for a tap on texto4. The
     * intro phase grows texto1, then waits 101 frames before starting the fight.
     */
    public void updateScene(HashMap characters,HashMap shapes,HashMap texts,HashMap others,TouchInput touchInput,GameState gameState,HashMap sounds) {
    	// Loss screen: reached from the fight branch when the player died, including when both
    	// fighters died.
    	if (gameState.getState().equals("perdido")){
    		if (gameState.getLanguage().equals("CAS")){
    			((b_2)texts.get("texto1")).a("¡HAS PERDIDO!");
         	    ((b_2)texts.get("texto1")).a(280,60);
    		}else{
    			((b_2)texts.get("texto1")).a("YOU LOSE!");
         	    ((b_2)texts.get("texto1")).a(340,60);
    		}
     	    ((b_2)texts.get("texto1")).a(true);
     	    
     	    // texto1 rises by 0.03 per frame until j() reaches 1.6. Starting from the 0.8 set at
     	    // fight start, that takes 27 frames (0.8 + 27 × 0.03 = 1.61).
     	    if (((b_2)texts.get("texto1")).j()<1.6f){
     	    	((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.03f);
     	    	// Touches are thrown away during the animation, so a tap made while the text grows
     	    	// cannot press the continue text when it appears.
     	    	touchInput.setTouched(false);
     	    	if ("true".equals(gameState.getSoundOn())){
     	    		// The explosion sound plays only when the sound setting is the string "true"
     	    		// and the guard is still set, so it plays on the first frame of this phase
     	    		// only.
     	    		if (soundPending){
     	    			((a_2)sounds.get("explosion")).d();
     	    			soundPending=false;
     	    		}
     	    	}
     	    }else{
     	    	// The guard is set again here so that the next phase's sound can play. This runs
     	    	// on every waiting frame, which is harmless.
     	    	soundPending=true;
     	    	
     	    	// Called on every frame of the waiting part, not once.
     	    	gameState.setPaused(true);
        	    ((b_2)texts.get("texto4")).a(30,365);
        	    ((b_2)texts.get("texto4")).a(true);
        	    
        	    
     	        // The pulse keeps running until the tap. Going from 1.0 up to 1.2 takes 40 steps
     	        // of 0.005, so a full up-and-down cycle is about 80 frames.
     	        if (pulseUp){
     	    	    ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()+0.005f);
     	    	    if (((b_2)texts.get("texto4")).j()>=1.2f){
     	    		    pulseUp=false;
     	    	    }
     	    
     	        }else{
     	    	    ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()-0.005f);
     	    	    if (((b_2)texts.get("texto4")).j()<=1.0f){
     	    	    	pulseUp=true;
     	    	    }
     	        }
        	    
        	    //START
         	    if (touchInput.isTouched()){  
         	    	// A tap counts only when texto4's e() returns true for the touch coordinates;
         	    	// taps elsewhere are left in touchInput.
         	    	if (((b_2)texts.get("texto4")).e(touchInput.getTouchX(),touchInput.getTouchY())){
         	    		// The touch is consumed so that the state entered next does not react to
         	    		// the same tap.
         	    		touchInput.setTouched(false);
         	    		((b_2)texts.get("texto1")).a(false);
                 	    ((b_2)texts.get("texto4")).a(false);
                 	    ((FighterCharacter)characters.get("kamichi")).reset();
                 	    ((FighterCharacter)characters.get(currentOpponent)).reset();
                 	    ((FighterCharacter)characters.get(currentOpponent)).getSprite().a(false);
                 	   // The comparison starts from the literal, so a null sound setting counts as
                 	   // off instead of throwing.
                 	   if ("true".equals(gameState.getSoundOn())){
                         ((a_2)sounds.get("click")).d();
         	            }
                 	    // On the empty state SceneController runs setupScene again, so the
                 	    // tournament starts over from its first opponent.
                 	    gameState.setState("");
         	    	}
         	    }
     	    }
    	}else if (gameState.getState().equals("luchaPorDefecto")){
    		// The 0 and 690 passed here are the same bounds enforced just below. currentOpponent
    		// tells the fight logic which opponent to use, and groundY is passed as the ground.
    		combatLogic.updateFight(characters,shapes,texts,others,touchInput,gameState,currentOpponent,0,690,3,groundY,sounds);
    		 
    		 // This keeps the player inside the 0..690 x range after the fight logic has moved
    		 // them. Note that what is passed is the value given to setX.
    		 if (((FighterCharacter)characters.get("kamichi")).getSprite().g()<0){
    			  ((FighterCharacter)characters.get("kamichi")).setX(0);
    		 } else if (((FighterCharacter)characters.get("kamichi")).getSprite().g()>690){
    			  ((FighterCharacter)characters.get("kamichi")).setX(690);
    		 }
    		 
    		 
    		 // The fight ends as soon as either fighter is "muerto". Both bars, both name texts
    		 // and all six buttons are hidden on every frame while the counter runs.
    		 if (((FighterCharacter)characters.get(currentOpponent)).getState().equals("muerto")||((FighterCharacter)characters.get("kamichi")).getState().equals("muerto")){
    			 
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

    			 // The dying animation gets 101 frames before the result screen replaces it.
    			 endFrames++;
    		
    			 // The texto1 hidden above is shown again by the result branch on the next frame.
    			 if (endFrames>100){
    				 endFrames=0;
    				 // The player's death is checked first, so when both fighters are "muerto" the
    				 // result is a loss.
    				 if (((FighterCharacter)characters.get("kamichi")).getState().equals("muerto")){
    				    gameState.setState("perdido");
    				 }else{
    					// A win sets the victory state; the next opponent is only chosen after the
    					// continue tap.
    					gameState.setState("ganadoDefecto"); 
    				 }
    			 }
    		 }
    	}else if (gameState.getState().equals("ganadoDefecto")){
    		 // Victory screen. It follows the same grow, wait and pulse pattern as the loss
    		 // screen, but a tap leads either to the next opponent or to the final screen.
    		 if (gameState.getLanguage().equals("CAS")){
    			 ((b_2)texts.get("texto1")).a("¡HAS GANADO!");
    		     ((b_2)texts.get("texto1")).a(280,60);
    		 }else{
    			 ((b_2)texts.get("texto1")).a("YOU WIN!");
    		     ((b_2)texts.get("texto1")).a(340,60);
    		 }
    		
    	    ((b_2)texts.get("texto1")).a(true);
    	    // Because texto1 was set to 0.8 at fight start, this again takes 27 frames to reach
    	    // 1.6.
    	    if (((b_2)texts.get("texto1")).j()<1.6f){
    	    	((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.03f);
    	    	// Drops taps during the growth so that the continue check below cannot fire early.
    	    	touchInput.setTouched(false);
    	    	if ("true".equals(gameState.getSoundOn())){
    	    		// The explosion sound also marks a win, once per phase.
    	    		if (soundPending){
    	    			((a_2)sounds.get("explosion")).d();
    	    			soundPending=false;
    	    		}
    	    	}
    	    }else{
    	    	// Set again so that the start sound of the next intro can play.
    	    	soundPending=true;
    	    	
    	    	// Repeated on every waiting frame, as in the loss branch.
    	    	gameState.setPaused(true);
       	    	((b_2)texts.get("texto4")).a(30,365);
       	    	((b_2)texts.get("texto4")).a(true);
       	    	
    	        // This pulse shares pulseUp with the other result screens, so it continues from
    	        // whatever direction the last screen left.
    	        if (pulseUp){
    	    	    ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()+0.005f);
    	    	    if (((b_2)texts.get("texto4")).j()>=1.2f){
    	    		    pulseUp=false;
    	    	    }
    	    
    	        }else{
    	    	    ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()-0.005f);
    	    	    if (((b_2)texts.get("texto4")).j()<=1.0f){
    	    	    	pulseUp=true;
    	    	    }
    	        }
    	        
    	        // Checked only after the growth ends, since touches are cleared until then.
    	        if (touchInput.isTouched()){  
    	    	   // The tap must fall on texto4, according to its e() on the touch coordinates.
    	    	   if (((b_2)texts.get("texto4")).e(touchInput.getTouchX(),touchInput.getTouchY())){	
    	    		  // Consumed here so the following intro or final screen does not see the tap.
    	    		  touchInput.setTouched(false);
    	    		  // The click plays before the state change, as in the other branches.
    	    		  if ("true".equals(gameState.getSoundOn())){
  				          ((a_2)sounds.get("click")).d();
  				      }
    	    		  
    	    		  // maestro is the last opponent, so beating him ends the tournament. texto1
    	    		  // goes back to 0.8 so that the final message grows from there. The
    	    		  // background, both fighters and the clouds are hidden, but texto4 stays
    	    		  // visible for the next screen.
    	    		  if (currentOpponent.equals("maestro")){
    	    			   gameState.setState("finalJuego");
    	    			   ((b_2)texts.get("texto1")).f(0.8f);
    	    			   ((e)shapes.get("fondoSoleado")).a(false);
    	    			   ((e)shapes.get("torneo")).a(false);
    	    			   ((FighterCharacter)characters.get("kamichi")).getSprite().a(false);
    	    			   ((FighterCharacter)characters.get(currentOpponent)).getSprite().a(false);
    	    			   
    	    			   ((e)shapes.get("nube1")).a(false);
    	   		           ((e)shapes.get("nube2")).a(false);
    	   		           ((e)shapes.get("nube3")).a(false);
    	   		           ((e)shapes.get("nube4")).a(false);
    	    		  }else{
    	    			  ((b_2)texts.get("texto4")).a(false);
    	    			  // No branch matches "otroCombate", so the next frame runs the intro
    	    			  // branch and its 101-frame wait before the next fight.
    	    			  gameState.setState("otroCombate"); 
    	    			  ((FighterCharacter)characters.get(currentOpponent)).getSprite().a(false);
    	    			  // NEXT OPPONENT
    	    			  if (currentOpponent.equals("curandero")){
    	    				  // Each case moves one step along the fixed order and places the
    	    				  // opponent name at its own x offset. If the key matches none of
    	    				  // them, currentOpponent stays the same.
    	    				  currentOpponent="shyla";
    	    		    	  ((b_2)texts.get("texto2")).a("SHYLA");
    	    		    	  ((b_2)texts.get("texto2")).a(694,60);
    	    			  }else if (currentOpponent.equals("shyla")){
    	    				  // The Spanish and English names have different widths, hence 692
    	    				  // versus 700.
    	    				  currentOpponent="monje";
    	    				  if (gameState.getLanguage().equals("CAS")){
    	    					  ((b_2)texts.get("texto2")).a("MONJE");
        	    		    	  ((b_2)texts.get("texto2")).a(692,60);
    	    				  }else{
    	    					  ((b_2)texts.get("texto2")).a("MONK");  
    	    					  ((b_2)texts.get("texto2")).a(700,60); 
    	    				  }
    	    			  }else if (currentOpponent.equals("monje")){
    	    				  // The same name is used in both languages, so there is no language
    	    				  // check.
    	    				  currentOpponent="thai";
    	    		    	  ((b_2)texts.get("texto2")).a("THAI");
    	    		    	  ((b_2)texts.get("texto2")).a(720,60);
    	    			  }else if (currentOpponent.equals("thai")){
    	    				  // The Spanish label has an accent and is wider, so it starts further
    	    				  // left (650 versus 710).
    	    				  currentOpponent="ladron";
    	    				  // As elsewhere, any language value other than "CAS" gets English.
    	    				  if (gameState.getLanguage().equals("CAS")){
    	    					  ((b_2)texts.get("texto2")).a("LADRÓN");
    	    					  ((b_2)texts.get("texto2")).a(650,60);
    	    				  }else{
    	    					  ((b_2)texts.get("texto2")).a("THIEF");
    	    					  ((b_2)texts.get("texto2")).a(710,60);  
    	    				  }
    	    			  }else if (currentOpponent.equals("ladron")){
    	    				  // After this case the next win reaches the maestro branch above and
    	    				  // ends the game.
    	    				  currentOpponent="maestro";
    	    				  // The label positions are 657 for Spanish and 675 for English.
    	    				  if (gameState.getLanguage().equals("CAS")){
    	    					  ((b_2)texts.get("texto2")).a("MAESTRO");
        	    		    	  ((b_2)texts.get("texto2")).a(657,60); 
    	    				  }else{
    	    					  ((b_2)texts.get("texto2")).a("MASTER");
        	    		    	  ((b_2)texts.get("texto2")).a(675,60);  
    	    				  }
    	    			  }
    	    			   
    	    			  ((FighterCharacter)characters.get("kamichi")).setHealth(8);
    	    			  ((FighterCharacter)characters.get("kamichi")).setMaxHealth(8	);
    	    			  ((FighterCharacter)characters.get("kamichi")).getSprite().d(false);
    	    			   
    	    			  ((FighterCharacter)characters.get("kamichi")).setX(150);
    	    			  ((e)shapes.get("energia")).b(((FighterCharacter)characters.get("kamichi")).getHealth()*1.19f,1.2f);
     		              ((e)shapes.get("energia")).a(helper.computeX(((e)shapes.get("barraIni")).g()-1,((e)shapes.get("energia"))),((e)shapes.get("barraIni")).h()+4);
     		           
     		              ((FighterCharacter)characters.get(currentOpponent)).getSprite().a(true);
     		              ((e)shapes.get("energiaB")).b(((FighterCharacter)characters.get(currentOpponent)).getHealth()*1.19f,1.2f);
     		              ((e)shapes.get("energiaB")).a(helper.computeX(((e)shapes.get("barraIniB")).g()-1,((e)shapes.get("energiaB"))),((e)shapes.get("barraIniB")).h()+4);
     		              
    	    		  }
    	    		  
    	    		 
                   }
    	        } 
    	    }
    	}else if (gameState.getState().equals("finalJuego")){
    		 // Final screen: reached only through the maestro win, which set texto1 back to 0.8.
    		 if (gameState.getLanguage().equals("CAS")){
    			 ((b_2)texts.get("texto1")).a("¡JUEGO COMPLETADO!");
        		 ((b_2)texts.get("texto1")).a(230,60);
    		 }else{
    			 ((b_2)texts.get("texto1")).a("GAME COMPLETE!");
        		 ((b_2)texts.get("texto1")).a(260,60);
    		 }
    		
     	    ((b_2)texts.get("texto1")).a(true);
     	    
     	    // Growth from 0.8 to 1.6 again takes 27 frames at 0.03 per frame.
     	    if (((b_2)texts.get("texto1")).j()<1.6f){
     	    	((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.03f);
     	    	// Taps are dropped during the growth so that the "back to map" tap needs a fresh
     	    	// touch.
     	    	touchInput.setTouched(false);
     	    	// The explosion sound plays once here, guarded like the other result screens.
     	    	if ("true".equals(gameState.getSoundOn())){
     	    		// soundPending was set again when the victory screen ended, so this sound does
     	    		// play.
     	    		if (soundPending){
     	    			((a_2)sounds.get("explosion")).d();
     	    			soundPending=false;
     	    		}
     	    	}
     	    }else{
     	    	// Sets the guard again so that a later tournament's sounds can play.
     	    	soundPending=true;
     	    	// Repeated on every waiting frame.
     	    	gameState.setPaused(true);
        	    ((b_2)texts.get("texto4")).a(30,365);
        	    ((b_2)texts.get("texto4")).a(true);
        	    
        	    // Same shared pulse as the other result screens, between 1.0 and 1.2.
        	    if (pulseUp){
     	    	    ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()+0.005f);
     	    	    if (((b_2)texts.get("texto4")).j()>=1.2f){
     	    		    pulseUp=false;
     	    	    }
     	    
     	        }else{
     	    	    ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()-0.005f);
     	    	    if (((b_2)texts.get("texto4")).j()<=1.0f){
     	    	    	pulseUp=true;
     	    	    }
     	        }
        	    
        	    // BACK TO MAP
         	    if (touchInput.isTouched()){  
         	    	// Only a tap for which texto4's e() returns true leaves this screen.
         	    	if (((b_2)texts.get("texto4")).e(touchInput.getTouchX(),touchInput.getTouchY())){
         	    		// Consumed so that the next scene does not get the same tap.
         	    		touchInput.setTouched(false);
                 	    if ("true".equals(gameState.getSoundOn())){
     		                ((a_2)sounds.get("click")).d();
     		            }
                 	    
                 	    ((b_2)texts.get("texto1")).a(false);
                 	    ((b_2)texts.get("texto4")).a(false);
                 	    // The stage changes only when it is exactly "torneo"; any other stage
                 	    // value is left as it is.
                 	    if (gameState.getStage().equals("torneo")){
                 		     gameState.setStage("completado");
                 	    }
                 	    // Leaving goes through the next-scene setting rather than through a state
                 	    // value of this scene.
                 	    gameState.setNextScene("mapa");
         	    	}
         	    }
     	    }
    	}else{
    		((e)shapes.get("botonA")).a(false);
			((e)shapes.get("botonB")).a(false);
			((e)shapes.get("botonArriba")).a(false);
			((e)shapes.get("botonAbajo")).a(false);
			((e)shapes.get("botonIzquierda")).a(false);
		    ((e)shapes.get("botonDerecha")).a(false);
		    // Intro phase: entered for "", for "otroCombate" and for any other unmatched state.
		    // All six buttons are hidden on every frame here, so the player cannot act before the
		    // fight.
		    if (gameState.getLanguage().equals("CAS")){
		        ((b_2)texts.get("texto1")).a("¡COMBATE!");
		        ((b_2)texts.get("texto1")).a(300,60);
		    }else{
		        ((b_2)texts.get("texto1")).a("COMBAT!");
		        ((b_2)texts.get("texto1")).a(320,60);
		    }
		    
	        ((b_2)texts.get("texto1")).a(true);
	        
	        // The intro grows texto1 to 1.8, not 1.6. From the 0.8 of setupScene that takes 34
	        // frames (0.8 + 34 × 0.03 = 1.82). After a non-final win texto1 is not reset, so it
	        // starts near 1.6 and needs only about 7 frames.
	        if (((b_2)texts.get("texto1")).j()<1.8f){
	        	((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.03f);
	        	// Holding the counter at 0 makes the 101-frame wait start only after the growth
	        	// ends.
	        	startFrames=0;
	        	if ("true".equals(gameState.getSoundOn())){
     	    		// The start sound uses the same one-shot guard as the result screens.
     	    		if (soundPending){
     	    			((a_2)sounds.get("start")).d();
     	    			soundPending=false;
     	    		}
     	    	}
	        }else{
	        	// Set again so that the explosion of the coming result screen can play.
	        	soundPending=true;
		        // Counts the pause between the finished intro text and the fight.
		        startFrames++;
		        // On the 101st frame the bars, both names and the buttons are shown again. texto1
		        // becomes the player name at 0.8 and x 9, which also sets up the next result
		        // screen's 27-frame growth.
		        if (startFrames>100){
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
					

		               // From the next frame, the fight branch calls updateFight.
		               gameState.setState("luchaPorDefecto");
		            	
		        
		        }
	        }
    	}
    	
    	// CLOUDS
    	 if (((e)shapes.get("nube1")).g()<900){
    		 ((e)shapes.get("nube1")).b(((e)shapes.get("nube1")).g()+0.35f);
    	 }else{
    		 ((e)shapes.get("nube1")).b(-800);
    		 ((e)shapes.get("nube1")).c(a.a(0, 200));
    	 }
    	       
    	 // Each cloud's g() moves by its own step each frame (0.35, 0.5, 0.6 and 0.25). Once it
    	 // reaches 900 it goes back to -800, and c() gets a new a.a(0, 200) value. For example,
    	 // nube2 at 0.5 per frame takes 1800 frames to go from 0 to 900.
    	 if (((e)shapes.get("nube2")).g()<900){
    		 ((e)shapes.get("nube2")).b(((e)shapes.get("nube2")).g()+0.5f);
    	 }else{
    		 ((e)shapes.get("nube2")).b(-800);
    		 ((e)shapes.get("nube2")).c(a.a(0, 200));
    	 }
    	       
    	 // This is the fastest cloud, at 0.6 per frame: 2833 frames for the full -800 to 900 span.
    	 if (((e)shapes.get("nube3")).g()<900){
    		 ((e)shapes.get("nube3")).b(((e)shapes.get("nube3")).g()+0.6f);
    	 }else{
    		 ((e)shapes.get("nube3")).b(-800);
    		 ((e)shapes.get("nube3")).c(a.a(0, 200));
    	 }
    	       
    	 // This is the slowest cloud, at 0.25 per frame: 6800 frames for the same span.
    	 if (((e)shapes.get("nube4")).g()<900){
    		 ((e)shapes.get("nube4")).b(((e)shapes.get("nube4")).g()+0.25f);
    	 }else{
    		 ((e)shapes.get("nube4")).b(-800);
    		 ((e)shapes.get("nube4")).c(a.a(0, 200));
    	 }
    	   
    	 //BACK
    	 if (touchInput.isBackPressed()){	
    			// This check runs in every state, result screens included. The current next-scene
    			// value is saved as the previous scene before it is overwritten with "pausa", so
    			// it is not lost.
    			gameState.setPreviousScene(gameState.getNextScene());	
    			// Nothing here resets isBackPressed; whether the same press is seen again depends
    			// on TouchInput.
    			gameState.setNextScene("pausa");	
    			// The click plays only when the sound setting is exactly "true".
    			if ("true".equals(gameState.getSoundOn())){
                  ((a_2)sounds.get("click")).d();
    	       }
    	 }
 
    }
    
    
    
}
