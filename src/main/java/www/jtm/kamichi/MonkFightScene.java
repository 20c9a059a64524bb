/*
 * Runs the monk encounter as a per-frame state machine keyed on the string from state.getState().
 * setupScene places the fighters, health bars, scenery, items and buttons once, and updateScene is
 * then called every frame and runs exactly one branch of its if/else chain. The branches move
 * through walking in, a timed series of dialog lines, a fight handed to
 * BattleController.updateFight, and a result or title screen that passes control to another scene
 * through setNextScene. The static counters and flags carry progress from one frame to the next
 * and are shared by every instance, so each branch resets the counter it leaves before it changes
 * state. After the chosen branch, every call also checks the back button.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * Apart from animation, the object keeps no per-frame data of its own; everything it changes lives
 * in the maps and GameState passed in. Keys such as "kamichi", "monje", "dialogo", "texto1" to
 * "texto4" and the button and bar names must be present, because HashMap.get returns null for a
 * missing key and the cast call then throws.
 */
public class MonkFightScene
{	
	/**
	 * The ground y, shared by both fighter sprites and every FighterCharacter.update call.
	 */
	private static int groundY = 220;
	/**
	 * Frame counter shared by every dialog step and by the delay after a fighter reaches "muerto".
	 * Each transition sets it back to 0, so the next step always starts counting from zero.
	 */
	private static int dialogTimer = 0;
	/**
	 * Frame counter for the combat intro in the final else branch. It is held at 0 while the title
	 * is still growing and only counts once the growth has finished.
	 */
	private static int combatTimer = 0;
	/**
	 * One fight engine shared by all instances. Both "lucha" and "luchaPorDefecto" call it with
	 * the same arguments.
	 */
	private static final BattleController fightLogic = new BattleController(); 
	/**
	 * Turns the button entities and the current touch into the action string given to Kamichi's
	 * update. It is used only in "monje" and "monje2".
	 */
	private static final ActionInputHandler actionResolver = new ActionInputHandler();
	/**
	 * Set to false when the monk loses in "lucha", and set to true in "ganado" once Kamichi's
	 * sprite g() is at or below 150. It gates the victory dialog.
	 */
	private static boolean dialogStarted = false;
	/**
	 * Direction of the "texto4" pulse on every title screen. While it is true the j() value grows
	 * by 0.005 per frame; while it is false the value shrinks by the same step.
	 */
	private static boolean pulseGrowing = true;
	/**
	 * One-shot latch so the explosion or start sound plays on only the first frame of a title's
	 * growth. Each title sets it back to true once its growth has finished.
	 */
	private static boolean soundReady = true;
	private static final Alignment positioner = new Alignment();
	/**
	 * The action string passed to Kamichi's update this frame. Dialog states set it to "" so that
	 * touch input cannot move him.
	 */
	private String animation = "";
	
	//-------------------------- PUBLIC METHODS --------------------------
	
	public void setupScene (HashMap fighters, 	HashMap entities, HashMap items, 
							HashMap texts, 		GameState state) 
	{	
		//General elements																	
		((b_2)texts.get("texto1")).f(0.8f);
		((b_2)texts.get("texto2")).f(0.8f);
		((b_2)texts.get("texto3")).f(0.7f);
		
		((b_2)texts.get("texto1")).a("KAMICHI");		((b_2)texts.get("texto1")).a(9, 60);
		
		((b_2)texts.get("texto4")).a(30, 365);
		// Any language value other than "CAS" falls through to the English labels, and the monk's
		// name is placed at a different x for each language.
		if (state.getLanguage().equals("CAS"))
		{
			((b_2)texts.get("texto4")).a("CONTINUAR");
			((b_2)texts.get("texto2")).a("MONJE");		((b_2)texts.get("texto2")).a(692, 60);
		}
		else
		{
			((b_2)texts.get("texto4")).a("CONTINUE");
			((b_2)texts.get("texto2")).a("MONK");		((b_2)texts.get("texto2")).a(700, 60);
		}
	
		//Health bars
		((FighterCharacter) fighters.get("kamichi")).reset();
		((FighterCharacter)fighters.get("kamichi")).getSprite().c(groundY);
		((FighterCharacter)fighters.get("kamichi")).getSprite().a(true);
		((FighterCharacter)fighters.get("kamichi")).getSprite().f(1.0f);
		((FighterCharacter)fighters.get("kamichi")).setHealth(8.0f);
		((FighterCharacter)fighters.get("kamichi")).setMaxHealth(8.0f);
		((e)entities.get("energia")).b(((FighterCharacter)fighters.get("kamichi")).getHealth() * 1.19f, 1.2f);
		((e)entities.get("energia")).a(Alignment.computeX(((e)entities.get("barraIni")).g() - 1.0f, (e)entities.get("energia")),((e)entities.get("barraIni")).h() + 4.0f);
		
		((FighterCharacter) fighters.get("monje")).reset();
		((FighterCharacter)fighters.get("monje")).getSprite().c(groundY);		
		((FighterCharacter)fighters.get("monje")).getSprite().a(true);
		((FighterCharacter)fighters.get("monje")).setHealth(8.0f);
		((FighterCharacter)fighters.get("monje")).setMaxHealth(8.0f);
		((e)entities.get("energiaB")).b(((FighterCharacter)fighters.get("monje")).getHealth() * 1.19f, 1.2f);
		((e)entities.get("energiaB")).a(Alignment.computeX(((e)entities.get("barraIniB")).g() - 1.0f, (e)entities.get("energiaB")),((e)entities.get("barraIniB")).h() + 4.0f);
		
		//Positions
		if (state.getStage().equals("monje")||state.getStage().equals("monje2"))
		{
			((FighterCharacter) fighters.get("kamichi")).getSprite().d(false);		((FighterCharacter) fighters.get("kamichi")).setX(-20.0f);
			((FighterCharacter)fighters.get("monje")).getSprite().d(true);			((FighterCharacter)fighters.get("monje")).setX(580.0f);
		}
		else 
		{	
			((FighterCharacter) fighters.get("kamichi")).getSprite().d(false);		((FighterCharacter) fighters.get("kamichi")).setX(150.0f);
			((FighterCharacter)fighters.get("monje")).getSprite().d(true);			((FighterCharacter)fighters.get("monje")).setX(580.0f);
		}
		
		//Dialog balloon	
		((e)entities.get("dialogo")).d(true);	((e)entities.get("dialogo")).a(390, 80);
												
		//Background
		((e)entities.get("montañas1")).a(true);
		((e)entities.get("terreno1")).a(true);
		
		//Items
		((MenuItem)items.get("piedra")).setVisible(true);				((MenuItem)items.get("piedra")).setPosition(690, 240);
		((MenuItem)items.get("piedra2")).setVisible(true);				((MenuItem)items.get("piedra2")).setPosition(730, 400);
		
		((e)entities.get("planta")).a(true);
		((e)entities.get("planta2")).a(true);
		((e)entities.get("planta3")).a(true);
		((e)entities.get("planta4")).a(true);
		((e)entities.get("planta")).a(50, 270);
		((e)entities.get("planta2")).a(140, 290);
		((e)entities.get("planta3")).a(30, 350);
		((e)entities.get("planta4")).a(180, 340);
		
		((MenuItem)items.get("setaPequeña")).setVisible(true);		((MenuItem)items.get("setaPequeña")).setPosition(590, 225);
		((MenuItem)items.get("setaPequeña")).getSprite().d(-1.0f);	((MenuItem)items.get("setaPequeña")).getSprite().f(1.0f);
		((MenuItem)items.get("setaPequeña2")).setVisible(true);		((MenuItem)items.get("setaPequeña2")).setPosition(100, 220);
		((MenuItem)items.get("setaPequeña2")).getSprite().d(2.0f);		((MenuItem)items.get("setaPequeña2")).getSprite().f(1.0f);
		
		//Buttons
		((e)entities.get("botonA")).a(true);
		((e)entities.get("botonB")).a(true);
		((e)entities.get("botonArriba")).a(true);
		((e)entities.get("botonAbajo")).a(true);
		((e)entities.get("botonIzquierda")).a(true);
		((e)entities.get("botonDerecha")).a(true);

	}//setupScene
	
	//---
	
	public void updateScene (	HashMap fighters, 		HashMap entities, HashMap texts, 
								HashMap items,			TouchInput touch, GameState state, HashMap sounds)
	{	
		//--------------- Before fight ---------------
		if(state.getState().equals("monje"))
		{
	 		// Outside the fights, only this state and "monje2" pass touch input to Kamichi. The
	 		// dialog states ignore touch input.
	 		animation = actionResolver.resolveAction(entities, touch);
	 		
			//Update FighterCharacters	    
	 		((FighterCharacter) fighters.get("kamichi")).update(animation, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, state);
	 		
	 		// Keeps the sprite's g() value within -20 to 725 through setX. For example, -25
	 		// becomes -20 and 730 becomes 725. The same limits are passed to updateFight in the
	 		// fight states.
	 		if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() < -20)
	 			((FighterCharacter) fighters.get("kamichi")).setX(-20);
	 		else if(((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 725)
	 			((FighterCharacter) fighters.get("kamichi")).setX(725);
	 		
	 		//Waits until player is far enough from border to start dialog
	 		if(((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 150)
	 		{
	 			// setupScene starts Kamichi at x -20 on the "monje" and "monje2" stages, so the
	 			// player must walk him past 150 before the dialog begins.
	 			state.setState("dialogo1");
	 			// Starting the dialog at 0 gives "dialogo1" its full 181 frames.
	 			dialogTimer = 0;
	 			
	 			//Ocultar botones
	 			((e)entities.get("botonA")).a(false);
	 			((e)entities.get("botonB")).a(false);
	 			((e)entities.get("botonArriba")).a(false);
	 			((e)entities.get("botonAbajo")).a(false);
	 			((e)entities.get("botonIzquierda")).a(false);
	 			((e)entities.get("botonDerecha")).a(false);
	 		}
		}//monje
		else if(state.getState().equals("dialogo1"))
		{	
			
			// Kamichi's update still runs on each dialog frame, but with an empty action whatever
			// the touch holds.
			animation = "";			
	 		//Update FighterCharacters	    
	 		((FighterCharacter) fighters.get("kamichi")).update(animation, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, state);
	 		
	 		//Dialog1
			((b_2)texts.get("texto3")).a(true);
			((e)entities.get("dialogo")).a(true);
			((e)entities.get("dialogo")).d(false);
			((e)entities.get("dialogo")).a(200, 80);
			
			// The balloon gets d(false) and x 200 on Kamichi's lines and d(true) and x 410 on the
			// monk's. These are the same d values setupScene gives the two fighter sprites, and
			// the b arguments change with the language.
			if (state.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Hola, ¿eres el monje?");		((b_2)texts.get("texto3")).a(150,134);
				((e)entities.get("dialogo")).b(1.2f, 0.4f);
			}
			else 
			{	
				((b_2)texts.get("texto3")).a("Hello, are you the monk?");	((b_2)texts.get("texto3")).a(120,134);	
				((e)entities.get("dialogo")).b(1.4f, 0.4f);
			}
			
			// The counter enters this step at 0, so the increment runs 181 times before the test
			// passes. Each line therefore stays for 181 frames, and the six lines before the fight
			// take 1086 frames.
			dialogTimer++;
			if(dialogTimer > 180) 
			{	
				// Resetting before the state change lets the next step count from zero. Without
				// the reset, that step would pass its test on its very first frame.
				dialogTimer = 0;
		 		// Steps run strictly in order from "dialogo1" to "dialogo6" and then to "lucha".
		 		// No step can be skipped by touch, because these states never read it.
		 		state.setState("dialogo2");
		 		((b_2)texts.get("texto3")).a(false);
				((e)entities.get("dialogo")).a(false);
			}
		}//dialogo1
		else if(state.getState().equals("dialogo2"))
		{	
			
			// Same pattern as "dialogo1", but this line is the monk's, so the balloon gets d(true)
			// and moves to x 410.
			animation = "";			
	 		//Update FighterCharacters	    
	 		((FighterCharacter) fighters.get("kamichi")).update(animation, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, state);
	 		
	 		//Dialog2
			((b_2)texts.get("texto3")).a(true);
			((e)entities.get("dialogo")).a(true);
			((e)entities.get("dialogo")).d(true);
			((e)entities.get("dialogo")).a(410, 80);
			
			// Text position and the balloon's b arguments are tuned separately for each language's
			// string.
			if (state.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("La paz espiritual me posee.");			((b_2)texts.get("texto3")).a(315,134);		
				((e)entities.get("dialogo")).b(1.4f, 0.4f);
			}
			else 
			{	
				((b_2)texts.get("texto3")).a("Spiritual peace has me.");				((b_2)texts.get("texto3")).a(340,134);			
				((e)entities.get("dialogo")).b(1.3f, 0.4f);
			}
			
			// A second 181-frame wait, timed by the same shared counter.
			dialogTimer++;
			if(dialogTimer > 180) 
			{	
				// Zeroed so that "dialogo3" begins its own count.
				dialogTimer = 0;
		 		// Moves on to Kamichi's request line.
		 		state.setState("dialogo3");
		 		((b_2)texts.get("texto3")).a(false);
				((e)entities.get("dialogo")).a(false);
			}
		}//dialogo2
		else if(state.getState().equals("dialogo3"))
		{	
			// The action stays empty, so Kamichi cannot act while his request is shown.
			animation = "";			
	 		//Update FighterCharacters	    
	 		((FighterCharacter) fighters.get("kamichi")).update(animation, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, state);
	 		
	 		//Dialog3
			((b_2)texts.get("texto3")).a(true);
			((e)entities.get("dialogo")).a(true);
			((e)entities.get("dialogo")).d(false);
			((e)entities.get("dialogo")).a(200, 80);
			
			// Both language versions are two lines joined by "\n", so the text sits at y 98 and
			// the balloon's second b argument is 0.8 instead of the 0.4 used for one-line texts.
			if (state.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Esto...el maestro está enfermo.\nNecesito seta roja y hoja de reyes.");		((b_2)texts.get("texto3")).a(44,98);
				((e)entities.get("dialogo")).b(1.8f, 0.8f);
			}
			else 
			{	
				((b_2)texts.get("texto3")).a("So... the master is sick. I need\nred mushroom and leaf of kings.");		((b_2)texts.get("texto3")).a(62,98);
				((e)entities.get("dialogo")).b(1.6f, 0.8f);
			}
			
			// Another 181 frames, counted from the 0 left by "dialogo2".
			dialogTimer++;
			if(dialogTimer > 180) 
			{	
				// Zeroed for "dialogo4".
				dialogTimer = 0;
		 		state.setState("dialogo4");
		 		((b_2)texts.get("texto4")).a(false);
				((e)entities.get("dialogo")).a(false);
			}
		}//dialogo3
		else if(state.getState().equals("dialogo4"))
		{
			
			// Kamichi keeps updating with no action during the monk's reply.
			animation = "";			
	 		//Update FighterCharacters	    
	 		((FighterCharacter) fighters.get("kamichi")).update(animation, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, state);
	 		
	 		//Dialog4
			((b_2)texts.get("texto3")).a(true);
			((e)entities.get("dialogo")).a(true);
			((e)entities.get("dialogo")).d(true);
			((e)entities.get("dialogo")).a(410, 80);
			
			// Both languages use the same x and the same balloon b arguments for this short line.
			if (state.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Libera tu alma.");			((b_2)texts.get("texto3")).a(410,134);		
				((e)entities.get("dialogo")).b(1.0f, 0.4f);
			}
			else 
			{	
				((b_2)texts.get("texto3")).a("Free your soul.");			((b_2)texts.get("texto3")).a(410,134);		
				((e)entities.get("dialogo")).b(1.0f, 0.4f);	
			}
			
			// Counts this line's 181 frames.
			dialogTimer++;
			if(dialogTimer > 180) 
			{	
				// Zeroed for "dialogo5".
				dialogTimer = 0;
		 		state.setState("dialogo5");
		 		((b_2)texts.get("texto3")).a(false);
				((e)entities.get("dialogo")).a(false);
			}
		}//dialogo4
		else if(state.getState().equals("dialogo5"))
		{
			
			// The action stays empty for Kamichi's second line.
			animation = "";			
	 		//Update FighterCharacters	    
	 		((FighterCharacter) fighters.get("kamichi")).update(animation, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, state);
	 		
	 		//Dialog5
			((b_2)texts.get("texto3")).a(true);
			((e)entities.get("dialogo")).a(true);
			((e)entities.get("dialogo")).d(false);
			((e)entities.get("dialogo")).a(200, 80);
			
			// Two-line text again, so it uses y 98 and a balloon height argument of 0.8.
			if (state.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("¿Me estás escuhando?\nTengo prisa.");				((b_2)texts.get("texto3")).a(120,98);						
				((e)entities.get("dialogo")).b(1.4f, 0.8f);
			}
			else 
			{	
				((b_2)texts.get("texto3")).a("Are you listen me?\nI have rushed.");				((b_2)texts.get("texto3")).a(160,98);		
				((e)entities.get("dialogo")).b(1.2f, 0.8f);	
			}
			
			// 181 frames for this line.
			dialogTimer++;
			if(dialogTimer > 180) 
			{	
				// Zeroed for "dialogo6", the last line before the fight.
				dialogTimer = 0;
		 		state.setState("dialogo6");
		 		((b_2)texts.get("texto4")).a(false);
				((e)entities.get("dialogo")).a(false);
			}
		}//dialogo5
		else if(state.getState().equals("dialogo6"))
		{
			
			// The monk's final line before the fight; the action is still empty.
			animation = "";			
	 		//Update FighterCharacters	    
	 		((FighterCharacter) fighters.get("kamichi")).update(animation, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, state);
	 		
	 		//Dialog6
			((b_2)texts.get("texto3")).a(true);
			((e)entities.get("dialogo")).a(true);
			((e)entities.get("dialogo")).d(true);
			((e)entities.get("dialogo")).a(410, 80);
			
			// Two-line text, placed at y 100 rather than the y 98 used for the other two-line
			// texts.
			if (state.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Noto mucha ira en tu ser.\nUn buen combate te relajará.");		((b_2)texts.get("texto3")).a(290,100);						
				((e)entities.get("dialogo")).b(1.6f, 0.8f);
			}
			else 
			{	
				((b_2)texts.get("texto3")).a("I notice a lot of anger in you.\nA good fight will relax.");		((b_2)texts.get("texto3")).a(280,100);		
				((e)entities.get("dialogo")).b(1.7f, 0.8f);	
			}
			
			// After these 181 frames the fight setup below runs once.
			dialogTimer++;
			if(dialogTimer > 180) 
			{
				// Leaves the counter at 0 for "lucha", which reuses it for the post-fight delay.
				dialogTimer = 0;
				// Entering "lucha" calls a(true) on both bar sets, both energy entities, both name
				// texts and all six button entities. These are the same calls that the end of the
				// fight reverses with a(false).
				state.setState("lucha");
	 	        ((b_2)texts.get("texto3")).a(false);
			    ((e)entities.get("dialogo")).a(false);

				//Show bars:
				((e)entities.get("barraIniB")).a(true);
				((e)entities.get("barra1B")).a(true);
				((e)entities.get("barra2B")).a(true);
				((e)entities.get("barra3B")).a(true);
				((e)entities.get("barra4B")).a(true);
				((e)entities.get("barra5B")).a(true);
				((e)entities.get("barra6B")).a(true);
				((e)entities.get("barraFinB")).a(true);
				
				((e)entities.get("energiaB")).a(true);
				((b_2)texts.get("texto2")).a(true);
				
				((e)entities.get("barraIni")).a(true);
				((e)entities.get("barra1")).a(true);
				((e)entities.get("barra2")).a(true);
				((e)entities.get("barra3")).a(true);
				((e)entities.get("barra4")).a(true);
				((e)entities.get("barra5")).a(true);
				((e)entities.get("barra6")).a(true);
				((e)entities.get("barraFin")).a(true);

				((e)entities.get("energia")).a(true);
				((b_2)texts.get("texto1")).a(true);
				
				//Mostrar botones 
		 		((e)entities.get("botonA")).a(true);
		 		((e)entities.get("botonB")).a(true);
		 		((e)entities.get("botonArriba")).a(true);
		 		((e)entities.get("botonAbajo")).a(true);
		 		((e)entities.get("botonIzquierda")).a(true);
		 		((e)entities.get("botonDerecha")).a(true);
			}
		}//dialogo 6
		//----------------------------------------------
		
		
		//----------------- LUCHA ----------------------
		else if(state.getState().equals("lucha"))
    	{    		
			// The arguments are the opponent key "monje", the x limits -20 and 725, the value 3
			// and the shared ground y. The same values are used in "luchaPorDefecto".
			fightLogic.updateFight(fighters, entities, texts, items, touch, state, "monje", -20, 725, 3, groundY, sounds);
    		
    		//Borders
    		if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() < -20)
	 			((FighterCharacter) fighters.get("kamichi")).setX(-20);
	 		else if(((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 725)
	 			((FighterCharacter) fighters.get("kamichi")).setX(725);
	 		    		
    		// Either fighter in "muerto" ends the fight. If both reach it on the same frame, the
    		// Kamichi check below runs first and the result is "perdido".
    		if (((FighterCharacter)fighters.get("monje")).getState().equals("muerto")||
    			((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto"))
    		{
 				//OCULTAR barras
    			((e)entities.get("barraIniB")).a(false);
    			((e)entities.get("barra1B")).a(false);
    			((e)entities.get("barra2B")).a(false);
    			((e)entities.get("barra3B")).a(false);
    			((e)entities.get("barra4B")).a(false);
    			((e)entities.get("barra5B")).a(false);
    			((e)entities.get("barra6B")).a(false);
    			((e)entities.get("barraFinB")).a(false);
    			((e)entities.get("energiaB")).a(false);
    			((b_2)texts.get("texto2")).a(false);
    			
    			((e)entities.get("barraIni")).a(false);
    			((e)entities.get("barra1")).a(false);
    			((e)entities.get("barra2")).a(false);
    			((e)entities.get("barra3")).a(false);
    			((e)entities.get("barra4")).a(false);
    			((e)entities.get("barra5")).a(false);
    			((e)entities.get("barra6")).a(false);
    			((e)entities.get("barraFin")).a(false);
    			((e)entities.get("energia")).a(false);
    			((b_2)texts.get("texto1")).a(false);
    			
    			//OCULTAR botones
    			((e)entities.get("botonA")).a(false);
    			((e)entities.get("botonB")).a(false);
    			((e)entities.get("botonArriba")).a(false);
    			((e)entities.get("botonAbajo")).a(false);
    			((e)entities.get("botonIzquierda")).a(false);
    			((e)entities.get("botonDerecha")).a(false);  
    			
    			// The counter comes in at 0 from "dialogo6". It runs for 101 frames while the
    			// a(false) calls above repeat on each frame and updateFight keeps being called.
    			dialogTimer++;
    			// The delay ends on the 101st frame after a fighter first reaches "muerto".
    			if (dialogTimer > 100)
    			{
    				// Zeroed here because "ganado" reuses the counter for its victory dialog.
    				dialogTimer = 0;
		    		//Checks if there is winner or loser
		    		if (((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto"))
		    			state.setState("perdido");
		    		else
		    		{
		    			// On a win, "ganado" runs a short scripted walk instead of a title screen.
		    			state.setState("ganado");
		    			// Cleared so the victory dialog cannot start until "ganado" has moved
		    			// Kamichi back to 150 or below.
		    			dialogStarted = false; 
		    			((FighterCharacter)fighters.get("monje")).reset();
 		    		}
    			}
    			
    			
    		
    		}//muerto
    	}//lucha
		else if(state.getState().equals("ganado"))
		{
			//ACTION SEQUENCE
			if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 150)
	    	{
				//VICTORY ANIMATION
				((FighterCharacter)fighters.get("kamichi")).setState("caminarI");
				((FighterCharacter)fighters.get("kamichi")).getSprite().b(((FighterCharacter)fighters.get("kamichi")).getSprite().g() - 3);
				((FighterCharacter)fighters.get("kamichi")).setX(((FighterCharacter)fighters.get("kamichi")).getSprite().g());
	    	}//if kamichi izquierda
	 		else
	 		{
	 			// Kamichi stops here. dialogStarted stays true for the rest of this state, so the
	 			// dialog only waits for the monk's check below.
	 			dialogStarted = true;
	 			((FighterCharacter)fighters.get("kamichi")).setState("caminarD");
				((FighterCharacter)fighters.get("kamichi")).setState("");
				((FighterCharacter)fighters.get("kamichi")).setX(((FighterCharacter)fighters.get("kamichi")).getSprite().g());
	 		}//if kamichi derecha
			
			// The monk moves +3 per frame until its g() reaches 570. For example, from 540 it
			// takes ten frames, and on the next frame the else branch runs.
			if (((FighterCharacter) fighters.get("monje")).getSprite().g() < 570)
	    	{
				((FighterCharacter)fighters.get("monje")).setState("caminarD");
				((FighterCharacter)fighters.get("monje")).getSprite().b(((FighterCharacter)fighters.get("monje")).getSprite().g() + 3);
	    	}//if monje derecha
	 		else
	 		{
				((FighterCharacter)fighters.get("monje")).setState("caminarI");
				((FighterCharacter)fighters.get("monje")).setState("");
	
				// The dialog needs both conditions at once: the monk at 570 or more, and
				// dialogStarted already set by Kamichi reaching 150. Until then the counter does
				// not advance.
				if (dialogStarted)
				{
					//Victory dialog
					((b_2)texts.get("texto3")).a(true);
					((e)entities.get("dialogo")).a(true);
					((e)entities.get("dialogo")).d(true);
					((e)entities.get("dialogo")).a(370, 80);
					
					// The balloon is at x 370 here instead of the monk's usual 410, and both
					// languages use the same b arguments.
					if (state.getLanguage().equals("CAS"))
					{
						((b_2)texts.get("texto3")).a("Joder, menuda paliza.\nLa seta roja crece donde vive la rana.");		((b_2)texts.get("texto3")).a(190,98);										
						((e)entities.get("dialogo")).b(2.0f, 0.8f);
					}
					else 
					{	
						((b_2)texts.get("texto3")).a("Damn, what a beating. The red\nmushroom grows where the frog lives.");		((b_2)texts.get("texto3")).a(184,98);
						((e)entities.get("dialogo")).b(2.0f, 0.8f);
					}
					
					// The count starts from the 0 left at the end of the fight, so this line lasts
					// 181 frames once both walks are done.
					dialogTimer++;
					if(dialogTimer > 180) 
					{
						// Zeroed for "dialogo7".
						dialogTimer = 0;
				 		// "dialogo7" and "dialogo8" update only Kamichi. The monk is no longer
				 		// updated after this point.
				 		state.setState("dialogo7");
				 		((b_2)texts.get("texto3")).a(false);
						((e)entities.get("dialogo")).a(false);

					}
				}//if dialogStarted
				
	 		}//if monje izquierda
		}//ganado
		else if(state.getState().equals("dialogo7"))
		{
			
			// Kamichi's question, shown with an empty action as in the earlier dialog.
			animation = "";			
	 		//Update FighterCharacters	    
	 		((FighterCharacter) fighters.get("kamichi")).update(animation, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, state);
	 		
	 		//Dialog7
			((b_2)texts.get("texto3")).a(true);
			((e)entities.get("dialogo")).a(true);
			((e)entities.get("dialogo")).d(false);
			((e)entities.get("dialogo")).a(200, 80);
			
			// A one-line text, so it sits at y 132 with a balloon height argument of 0.4.
			if (state.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("¿Y la hoja de reyes?");		((b_2)texts.get("texto3")).a(154,132);											
				((e)entities.get("dialogo")).b(1.1f, 0.4f);
			}
			else 
			{	
				((b_2)texts.get("texto3")).a("And kings leaf?");		((b_2)texts.get("texto3")).a(180,132);		
				((e)entities.get("dialogo")).b(1.0f, 0.4f);	
			}
			
			// 181 frames for the question.
			dialogTimer++;
			if(dialogTimer > 180) 
			{	
				// Zeroed for "dialogo8".
				dialogTimer = 0;
		 		state.setState("dialogo8");
		 		((b_2)texts.get("texto4")).a(false);
				((e)entities.get("dialogo")).a(false);
			}
		}//dialogo7
		else if(state.getState().equals("dialogo8"))
		{
			
			// The monk's answer, which ends this visit's dialog.
			animation = "";			
	 		//Update FighterCharacters	    
	 		((FighterCharacter) fighters.get("kamichi")).update(animation, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, state);
	 		
	 		//Dialog8
			((b_2)texts.get("texto3")).a(true);
			((e)entities.get("dialogo")).a(true);
			((e)entities.get("dialogo")).d(true);
			((e)entities.get("dialogo")).a(410, 80);
			
			// Two-line text placed at y 98.
			if (state.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("La vende un tio llamado Thai.\nAhora déjame meditar.");			((b_2)texts.get("texto3")).a(304,98);		
				((e)entities.get("dialogo")).b(1.4f, 0.8f);
			}
			else 
			{	
				((b_2)texts.get("texto3")).a("It sells a guy named Thai.\nNow let me meditate.");			((b_2)texts.get("texto3")).a(328,98);		
				((e)entities.get("dialogo")).b(1.3f, 0.8f);	
			}
			
			// 181 frames, then the mission title follows.
			dialogTimer++;
			if(dialogTimer > 180) 
			{	
				// Zeroed, although the title states below time themselves from j() rather than
				// from the counter.
				dialogTimer = 0;
		 		// The first visit ends on the "tituloRana" title, which sends the player on to the
		 		// next stage.
		 		state.setState("tituloRana");
		 		((b_2)texts.get("texto3")).a(false);
				((e)entities.get("dialogo")).a(false);
			}
		}//dialogo8
		//----------------------------------------------
		
		
		//----------------------- MONJE 2 ----------------------
		else if(state.getState().equals("monje2"))
		{	
			// Second visit: the same walk-in as "monje", leading to "dialogo9" instead of
			// "dialogo1".
			animation = actionResolver.resolveAction(entities, touch);
	 		
			//Update FighterCharacters	    
	 		((FighterCharacter) fighters.get("kamichi")).update(animation, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, state);
	 		
	 		// Same clamp to -20 and 725 as in the first visit.
	 		if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() < -20)
	 			((FighterCharacter) fighters.get("kamichi")).setX(-20);
	 		else if(((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 725)
	 			((FighterCharacter) fighters.get("kamichi")).setX(725);
	 		
	 		//Waits until player is far enough from border to start dialog
	 		if(((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 150)
	 		{
	 			// Kamichi again starts at -20 and has to pass 150 before this dialog begins.
	 			state.setState("dialogo9");
	 			// Starts "dialogo9" at 0 so it gets its full 181 frames.
	 			dialogTimer = 0;
	 			
	 			//Ocultar botones
	 			((e)entities.get("botonA")).a(false);
	 			((e)entities.get("botonB")).a(false);
	 			((e)entities.get("botonArriba")).a(false);
	 			((e)entities.get("botonAbajo")).a(false);
	 			((e)entities.get("botonIzquierda")).a(false);
	 			((e)entities.get("botonDerecha")).a(false);
	 		}
		}//monje2
		else if(state.getState().equals("dialogo9"))
		{
			
			// The monk speaks first on this visit, so the balloon begins with d(true).
			animation = "";			
	 		//Update FighterCharacters	    
	 		((FighterCharacter) fighters.get("kamichi")).update(animation, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, state);
	 		
	 		//Dialog9
			((b_2)texts.get("texto3")).a(true);
			((e)entities.get("dialogo")).a(true);
			((e)entities.get("dialogo")).d(true);
	 		((e)entities.get("dialogo")).a(410, 80);
			
			// Both language versions use the same balloon b arguments.
			if (state.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("¿Otra vez por aquí?");	((b_2)texts.get("texto3")).a(360,134);	
				((e)entities.get("dialogo")).b(1.1f, 0.4f);
			}
			else 
			{	
				((b_2)texts.get("texto3")).a("Another time around?");	((b_2)texts.get("texto3")).a(358,134);
				((e)entities.get("dialogo")).b(1.1f, 0.4f);
			}
			
			// 181 frames for the greeting.
			dialogTimer++;
			if(dialogTimer > 180) 
			{
				// Zeroed for "dialogo10".
				dialogTimer = 0;
				// Three lines on this visit, "dialogo9" to "dialogo11", before "luchaPorDefecto".
				state.setState("dialogo10");
	 	        ((b_2)texts.get("texto3")).a(false);
			    ((e)entities.get("dialogo")).a(false);
			}
		}//dialogo9
		else if(state.getState().equals("dialogo10"))
		{
			
			// Kamichi's request; the action stays empty.
			animation = "";			
	 		//Update FighterCharacters	    
	 		((FighterCharacter) fighters.get("kamichi")).update(animation, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, state);
	 		
	 		//Dialog10
			((b_2)texts.get("texto3")).a(true);
			((e)entities.get("dialogo")).a(true);
			((e)entities.get("dialogo")).d(false);
			((e)entities.get("dialogo")).a(200, 80);
			
			// A one-line text at y 132.
			if (state.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Necesito el libro de la fiebre negra.");		((b_2)texts.get("texto3")).a(40,132);		
				((e)entities.get("dialogo")).b(1.8f, 0.4f);
			}
			else 
			{	
				((b_2)texts.get("texto3")).a("I need the book of black fever.");		((b_2)texts.get("texto3")).a(74,132);		
				((e)entities.get("dialogo")).b(1.5f, 0.4f);	
			}
			
			// 181 frames for the request.
			dialogTimer++;
			if(dialogTimer > 180) 
			{	
				// Zeroed for "dialogo11".
				dialogTimer = 0;
		 		state.setState("dialogo11");
		 		((b_2)texts.get("texto4")).a(false);
				((e)entities.get("dialogo")).a(false);
			}
		}//dialogo10
		else if(state.getState().equals("dialogo11"))
		{
			
			// The monk's last line before the rematch.
			animation = "";			
	 		//Update FighterCharacters	    
	 		((FighterCharacter) fighters.get("kamichi")).update(animation, false, groundY, (MenuItem)items.get("bolaEnergia"), sounds, state);
	 		
	 		//Dialog11
			((b_2)texts.get("texto3")).a(true);
			((e)entities.get("dialogo")).a(true);
			((e)entities.get("dialogo")).d(true);
			((e)entities.get("dialogo")).a(410, 80);
			
			// Two-line text placed at y 100.
			if (state.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Me lo quito el ladrón. Pero\nantes que te vayas luchemos.");	((b_2)texts.get("texto3")).a(290,100);						
				((e)entities.get("dialogo")).b(1.5f, 0.8f);
			}
			else 
			{	
				((b_2)texts.get("texto3")).a("I take it off the thief. But\nbefore you go fight.");	((b_2)texts.get("texto3")).a(325,100);		
				((e)entities.get("dialogo")).b(1.3f, 0.8f);	
			}
			
			// After these 181 frames the fight setup below runs once.
			dialogTimer++;
			if(dialogTimer > 180) 
			{	
				// Leaves the counter at 0 for the post-fight delay in "luchaPorDefecto".
				dialogTimer = 0;
		 		// Jumps straight to "luchaPorDefecto" with the same a(true) calls as the first
		 		// visit. It also sets "texto1" back to the f(0.8) value, the text and the position
		 		// that setupScene gave it.
		 		state.setState("luchaPorDefecto");
		 		((b_2)texts.get("texto3")).a(false);
				((e)entities.get("dialogo")).a(false);
				
				//Show bars:
				((e)entities.get("barraIniB")).a(true);
				((e)entities.get("barra1B")).a(true);
				((e)entities.get("barra2B")).a(true);
				((e)entities.get("barra3B")).a(true);
				((e)entities.get("barra4B")).a(true);
				((e)entities.get("barra5B")).a(true);
				((e)entities.get("barra6B")).a(true);
				((e)entities.get("barraFinB")).a(true);
				
				((e)entities.get("energiaB")).a(true);
				((b_2)texts.get("texto2")).a(true);
				
				((e)entities.get("barraIni")).a(true);
				((e)entities.get("barra1")).a(true);
				((e)entities.get("barra2")).a(true);
				((e)entities.get("barra3")).a(true);
				((e)entities.get("barra4")).a(true);
				((e)entities.get("barra5")).a(true);
				((e)entities.get("barra6")).a(true);
				((e)entities.get("barraFin")).a(true);

				((e)entities.get("energia")).a(true);
				
				//Mostrar botones 
		 		((e)entities.get("botonA")).a(true);
		 		((e)entities.get("botonB")).a(true);
		 		((e)entities.get("botonArriba")).a(true);
		 		((e)entities.get("botonAbajo")).a(true);
		 		((e)entities.get("botonIzquierda")).a(true);
		 		((e)entities.get("botonDerecha")).a(true);
		 		
		 		((b_2)texts.get("texto1")).a(true);
				((b_2)texts.get("texto1")).f(0.8f);
				((b_2)texts.get("texto1")).a("KAMICHI");		((b_2)texts.get("texto1")).a(9, 60);
			}
		}//dialogo11
		//-----------------------------------------------------
		
		
		//----------------------- TITLES ----------------------
		else if(state.getState().equals("tituloRana")) 
		{
			// Title dialog (enter)
	        if (state.getLanguage().equals("CAS"))
			{
	            ((b_2)texts.get("texto1")).a("NUEVA MISIÓN: LA RANA");		((b_2)texts.get("texto1")).a(200, 60);
	        }
			else 
			{	
	            ((b_2)texts.get("texto1")).a("NEW MISSION: THE FROG");			((b_2)texts.get("texto1")).a(200, 60);
	        }
	        ((b_2)texts.get("texto1")).a(true);

	        //appears quickly scaling with explosion
	        if (((b_2)texts.get("texto1")).j() < 1.6f) 
	        {	
	            ((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
	            // The touch is discarded on every growth frame, so a tap made while the title is
	            // still growing cannot count as a press on CONTINUE once the else branch starts.
	            touch.setTouched(false);

	            // Sound of the title explosion
	            if ("true".equals(state.getSoundOn()) && soundReady) 
	            {	
	                ((a_2)sounds.get("explosion")).d();
	                // Cleared after one play, so the explosion sounds once even though this branch
	                // repeats for many frames.
	                soundReady = false;
	            }
	        }
			else 
			{	
	            // Re-armed so the next title, in any state, can play its sound once.
	            soundReady = true;

	            // Pause on title
	            state.setPaused(true);	

	            // Text continue
	            ((b_2)texts.get("texto4")).a(30, 365);
	            ((b_2)texts.get("texto4")).a(true);
	            
	            //Pulse text
	            if (pulseGrowing) 
	            {	
	                ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
	                // In steps of 0.005, moving between 1.0 and 1.2 takes 40 frames, so a full
	                // pulse cycle lasts about 80 frames.
	                if (((b_2)texts.get("texto4")).j() >= 1.2f)
	                    pulseGrowing = false;
	            } 
				else 
				{	
	                ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
	                // The lower turning point mirrors the upper one.
	                if (((b_2)texts.get("texto4")).j() <= 1.0f)
	                    pulseGrowing = true;
	            }
	    
	            // Touching "CONTINUE"
	            if (touch.isTouched() && ((b_2)texts.get("texto4")).e(touch.getTouchX(),touch.getTouchY())) 
	            {	
	                // The tap is consumed so the same touch does not also act on the next scene.
	                touch.setTouched(false);
	    			// The state is left as "tituloRana" and only the next scene changes, so
	    			// control leaves through the scene switch.
	    			state.setNextScene("mapa");
	    			// Records the next stage before the map opens.
	    			state.setStage("rana");

	    			// Sound is stored as a string. Writing "true".equals(...) means a null or any
	    			// other value simply skips the click.
	    			if ("true".equals(state.getSoundOn())) 
		              ((a_2)sounds.get("click")).d();
	    			
	    			((b_2)texts.get("texto1")).a(false);
	                ((b_2)texts.get("texto4")).a(false);
	            	
	            	// Hide items
	    			((MenuItem)items.get("setaPequeña")).getSprite().a(false); 
	    			((MenuItem)items.get("setaPequeña2")).getSprite().a(false);
	    			((MenuItem)items.get("piedra")).setVisible(false);				
	    			((MenuItem)items.get("piedra2")).setVisible(false);				
	    			((e)entities.get("montañas1")).a(false);
	    			((e)entities.get("terreno1")).a(false);                    
					((e)entities.get("planta")).a(false);
					((e)entities.get("planta2")).a(false);
					((e)entities.get("planta3")).a(false);
					((e)entities.get("planta4")).a(false);
					
					((FighterCharacter) fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter) fighters.get("monje")).getSprite().a(false);
				}
	        }
		}//title
		else if(state.getState().equals("tituloLadron")) 
		{
			// Title dialog (enter)
	        if (state.getLanguage().equals("CAS"))
			{
	            ((b_2)texts.get("texto1")).a("NUEVA MISIÓN: EL LADRÓN");		((b_2)texts.get("texto1")).a(200, 60);
	        }
			else 
			{	
	            ((b_2)texts.get("texto1")).a("NEW MISSION: THE THIEF");			((b_2)texts.get("texto1")).a(200, 60);
	        }
	        ((b_2)texts.get("texto1")).a(true);

	        //appears quickly scaling with explosion
	        if (((b_2)texts.get("texto1")).j() < 1.6f) 
	        {	
	            ((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
	            // Same touch discard as the frog title, so early taps are lost while the text
	            // grows.
	            touch.setTouched(false);

	            // Sound of the title explosion
	            if ("true".equals(state.getSoundOn()) && soundReady) 
	            {	
	                ((a_2)sounds.get("explosion")).d();
	                // One explosion per title; the latch is shared with every other title state.
	                soundReady = false;
	            }
	        }
			else 
			{	
	            // Re-armed once the growth has finished.
	            soundReady = true;

	            // Pause on title
	            state.setPaused(true);	

	            // Text continue
	            ((b_2)texts.get("texto4")).a(30, 365);
	            ((b_2)texts.get("texto4")).a(true);
	            
	            //Pulse text
	            if (pulseGrowing) 
	            {	
	                ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
	                // The same 1.0 to 1.2 pulse, driven by the shared pulseGrowing flag.
	                if (((b_2)texts.get("texto4")).j() >= 1.2f)
	                    pulseGrowing = false;
	            } 
				else 
				{	
	                ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
	                // Turns the pulse back to growing.
	                if (((b_2)texts.get("texto4")).j() <= 1.0f)
	                    pulseGrowing = true;
	            }
	    
	            // Touching "CONTINUAR"
	            if (touch.isTouched() && ((b_2)texts.get("texto4")).e(touch.getTouchX(),touch.getTouchY())) 
	            {	
	                // The tap is consumed so the same touch does not also act on the next scene.
	                touch.setTouched(false);
	    			// Reached only after a win on the "monje2" stage, through "luchaPorDefecto".
	    			state.setNextScene("mapa");
	    			// Stores the next stage before switching to the map.
	    			state.setStage("ladron");

	    			// Click only when getSoundOn() is exactly "true".
	    			if ("true".equals(state.getSoundOn())) 
		              ((a_2)sounds.get("click")).d();
	    			
	    			((b_2)texts.get("texto1")).a(false);
	                ((b_2)texts.get("texto4")).a(false);
	            	
	            	// Hide items
	    			((MenuItem)items.get("setaPequeña")).getSprite().a(false); 
	    			((MenuItem)items.get("setaPequeña2")).getSprite().a(false);
	    			((MenuItem)items.get("piedra")).setVisible(false);				
	    			((MenuItem)items.get("piedra2")).setVisible(false);				
	    			((e)entities.get("montañas1")).a(false);
	    			((e)entities.get("terreno1")).a(false);                    
					((e)entities.get("planta")).a(false);
					((e)entities.get("planta2")).a(false);
					((e)entities.get("planta3")).a(false);
					((e)entities.get("planta4")).a(false);
					((FighterCharacter) fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter) fighters.get("monje")).getSprite().a(false);
				}
	        }
		}//title2
		//-----------------------------------------------------
		
		
		//--------------------- DEFAULT MODE -------------------
		else if(state.getState().equals("perdido")) 
		{
	        // The lose screen is shared by both fight states and uses the same grow-and-pulse
	        // sequence as the titles.
	        if (state.getLanguage().equals("CAS"))
			{
	            ((b_2)texts.get("texto1")).a("¡HAS PERDIDO!");		((b_2)texts.get("texto1")).a(280, 60);
	        }
			else 
			{	
	            ((b_2)texts.get("texto1")).a("YOU LOSE!");			((b_2)texts.get("texto1")).a(340, 60);
	        }
	        ((b_2)texts.get("texto1")).a(true);
	        
	        //appears quickly scaling with explosion
	        if (((b_2)texts.get("texto1")).j() < 1.6f) 
	        {	
	            ((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
	            // Taps made during the growth are discarded.
	            touch.setTouched(false);

	            // Sound of the title explosion
	            if ("true".equals(state.getSoundOn()) && soundReady) 
	            {	
	                ((a_2)sounds.get("explosion")).d();
	                // The explosion plays once at the start of the growth.
	                soundReady = false;
	            }
	        }
			else 
			{	
	            // Re-armed for the next screen.
	            soundReady = true;

	            // Pause on title
	            state.setPaused(true);	

	            // Text continue
	            ((b_2)texts.get("texto4")).a(30, 365);
	            ((b_2)texts.get("texto4")).a(true);
	            
	            //Pulse text
	            if (pulseGrowing) 
	            {	
	                ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
	                // The pulse rises to 1.2 ...
	                if (((b_2)texts.get("texto4")).j() >= 1.2f)
	                    pulseGrowing = false;
	            } 
				else 
				{	
	                ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
	                // ... and falls back to 1.0, flipping direction at each bound.
	                if (((b_2)texts.get("texto4")).j() <= 1.0f)
	                    pulseGrowing = true;
	            }
	    
	            // Touching "CONTINUAR"
	            if (touch.isTouched() && ((b_2)texts.get("texto4")).e(touch.getTouchX(),touch.getTouchY())) 
	            {	
	                // Hide text
	                touch.setTouched(false);

	                ((b_2)texts.get("texto1")).a(false);
	                ((b_2)texts.get("texto4")).a(false);
	            	((FighterCharacter)fighters.get("kamichi")).reset();
	            	((FighterCharacter)fighters.get("monje")).reset();
	            	
	    			// Unlike the win and title screens, this one neither hides the scenery nor
	    			// changes the next scene; it stays in this scene.
	    			if ("true".equals(state.getSoundOn())) 
		              ((a_2)sounds.get("click")).d();
	    			
	    			// On the empty state SceneController runs setupScene again and sets the state
	    			// to the stage, so the scene starts over from that stage's first step.
	    			state.setState("");
	            }
	        }
		}//lost
		else if(state.getState().equals("luchaPorDefecto"))
		{
			// The same fight loop and limits as "lucha", used for the second visit and for
			// visits at any other stage.
			fightLogic.updateFight(fighters, entities, texts, items, touch, state, "monje", -20, 725, 3, groundY, sounds);
    		
    		//Borders
    		if (((FighterCharacter) fighters.get("kamichi")).getSprite().g() < -20)
	 			((FighterCharacter) fighters.get("kamichi")).setX(-20);
	 		else if(((FighterCharacter) fighters.get("kamichi")).getSprite().g() > 725)
	 			((FighterCharacter) fighters.get("kamichi")).setX(725);
	 		    		
    		// Same end test as in "lucha": if both fighters reach "muerto" on the same frame, the
    		// result is a loss.
    		if (((FighterCharacter)fighters.get("monje")).getState().equals("muerto")||
    			((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto"))
    		{
 				//OCULTAR barras
    			((e)entities.get("barraIniB")).a(false);
    			((e)entities.get("barra1B")).a(false);
    			((e)entities.get("barra2B")).a(false);
    			((e)entities.get("barra3B")).a(false);
    			((e)entities.get("barra4B")).a(false);
    			((e)entities.get("barra5B")).a(false);
    			((e)entities.get("barra6B")).a(false);
    			((e)entities.get("barraFinB")).a(false);
    			((e)entities.get("energiaB")).a(false);
    			((b_2)texts.get("texto2")).a(false);
    			
    			((e)entities.get("barraIni")).a(false);
    			((e)entities.get("barra1")).a(false);
    			((e)entities.get("barra2")).a(false);
    			((e)entities.get("barra3")).a(false);
    			((e)entities.get("barra4")).a(false);
    			((e)entities.get("barra5")).a(false);
    			((e)entities.get("barra6")).a(false);
    			((e)entities.get("barraFin")).a(false);
    			((e)entities.get("energia")).a(false);
    			((b_2)texts.get("texto1")).a(false);
    			
    			//OCULTAR botones
    			((e)entities.get("botonA")).a(false);
    			((e)entities.get("botonB")).a(false);
    			((e)entities.get("botonArriba")).a(false);
    			((e)entities.get("botonAbajo")).a(false);
    			((e)entities.get("botonIzquierda")).a(false);
    			((e)entities.get("botonDerecha")).a(false);  
    			
    			// The counter enters at 0 from "dialogo11" or from the combat intro, so the delay
    			// is again 101 frames.
    			dialogTimer++;
    			// The result is chosen only after the delay has finished.
    			if (dialogTimer > 100)
    			{
    				// Zeroed so the next use of the shared counter starts clean.
    				dialogTimer = 0;
		    		//Checks if there is winner or loser
		    		if (((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto"))
		    			state.setState("perdido");
		    		else
		    		{
		    			// The win screen is chosen by stage: "monje2" leads to the thief mission
		    			// title, and any other stage gets the generic "ganadoDefecto" screen.
		    			if(state.getStage().equals("monje2"))
		    				state.setState("tituloLadron");
		    			else
		    				state.setState("ganadoDefecto");
		    			// Cleared here for consistency with "lucha", although neither target state
		    			// reads it.
		    			dialogStarted = false; 
		    			((FighterCharacter)fighters.get("monje")).reset();
 		    		}
    			}
    			
    			
    		
    		}//muerto
		}
		else if(state.getState().equals("ganadoDefecto"))
		{
			// A win screen with the same grow-and-pulse sequence as the titles.
			if (state.getLanguage().equals("CAS"))
			{
	            ((b_2)texts.get("texto1")).a("¡HAS GANADO!");		((b_2)texts.get("texto1")).a(280, 60);
	        }
			else 
			{	
	            ((b_2)texts.get("texto1")).a("YOU WIN!");			((b_2)texts.get("texto1")).a(340, 60);
	        }
			((b_2)texts.get("texto1")).a(true);
	    
	        //appears quickly scaling with explosion
	        if (((b_2)texts.get("texto1")).j() < 1.6f) 
	        {	
	            ((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
	            // Early taps are discarded while the text grows.
	            touch.setTouched(false);

	            // Sound of the title explosion
	            if ("true".equals(state.getSoundOn()) && soundReady) 
	            {	
	                ((a_2)sounds.get("explosion")).d();
	                // One explosion per screen.
	                soundReady = false;
	            }
	        }
			else 
			{	
	            // Re-armed once the growth has finished.
	            soundReady = true;

	            // Pause on title
	            state.setPaused(true);	

	            // Text continue
	            ((b_2)texts.get("texto4")).a(30, 365);
	            ((b_2)texts.get("texto4")).a(true);
	            
	            //Pulse text
	            if (pulseGrowing) 
	            {	
	                ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
	                // Upper turning point of the pulse.
	                if (((b_2)texts.get("texto4")).j() >= 1.2f)
	                    pulseGrowing = false;
	            } 
				else 
				{	
	                ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
	                // Lower turning point of the pulse.
	                if (((b_2)texts.get("texto4")).j() <= 1.0f)
	                    pulseGrowing = true;
	            }
	    
	            // Touching "CONTINUE"
	            if (touch.isTouched() && ((b_2)texts.get("texto4")).e(touch.getTouchX(),touch.getTouchY())) 
	            {	
	                // Hide text
	                touch.setTouched(false);

	    			// Unlike the title states, this one calls no setStage, so the map opens with
	    			// the stage unchanged.
	    			if ("true".equals(state.getSoundOn())) 
		              ((a_2)sounds.get("click")).d();
	    			
	    			((b_2)texts.get("texto1")).a(false);
	                ((b_2)texts.get("texto4")).a(false);
	            	// Hide items
	    			((MenuItem)items.get("setaPequeña")).getSprite().a(false); 
	    			((MenuItem)items.get("setaPequeña2")).getSprite().a(false);
	    			((MenuItem)items.get("piedra")).setVisible(false);				
	    			((MenuItem)items.get("piedra2")).setVisible(false);				
	    			((e)entities.get("montañas1")).a(false);
	    			((e)entities.get("terreno1")).a(false);                    
					((e)entities.get("planta")).a(false);
					((e)entities.get("planta2")).a(false);
					((e)entities.get("planta3")).a(false);
					((e)entities.get("planta4")).a(false);
					((FighterCharacter) fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter) fighters.get("monje")).getSprite().a(false);

					// Go to map
		    		state.setNextScene("mapa");
				}
	        }
		}//won default
		//----------------------------------------------
		
		
		
		
		//----------------------- COMBAT ----------------------
		else 
		{	
			//Hide buttons
			((e)entities.get("botonA")).a(false);
			((e)entities.get("botonB")).a(false);
			((e)entities.get("botonArriba")).a(false);
			((e)entities.get("botonAbajo")).a(false);
			((e)entities.get("botonIzquierda")).a(false);
			((e)entities.get("botonDerecha")).a(false);
					
	        // Title (enter)
	        if (state.getLanguage().equals("CAS"))
			{
	            ((b_2)texts.get("texto1")).a("¡COMBATE!");		((b_2)texts.get("texto1")).a(300, 60);
			}
			else 
			{	
	            ((b_2)texts.get("texto1")).a("COMBAT!");		((b_2)texts.get("texto1")).a(320, 60);
			}

			((b_2)texts.get("texto1")).a(true);
			//appears quickly scaling with explosion
			if (((b_2)texts.get("texto1")).j() < 1.8f) 
	        {	
			    ((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
			    // Held at 0 on every growth frame, so the 100-frame wait below starts only once
			    // j() has reached 1.8. Rising from 0.8 in steps of 0.03, that crossing takes 34
			    // frames.
			    combatTimer = 0;
			    
			    // Plays the "start" sound instead of the explosion, once per intro.
			    if ("true".equals(state.getSoundOn()) && soundReady) 
                {	
                    ((a_2)sounds.get("start")).d();
                    // Latched off until the growth has finished.
                    soundReady = false;
                }
			}
			else 
			{	
			    // Re-armed for later screens.
			    soundReady = true;
			    // Counts the frames spent with the finished "COMBAT" text shown.
			    combatTimer++;
			    
			    // Runs on the 101st frame after the growth. "texto1" is set back below because
			    // this branch wrote the combat title into it and grew it past 1.8.
			    if(combatTimer > 100)
			    {
			    	//Show bars and buttons, then start the fight
				    	((e)entities.get("barraIniB")).a(true);
				    	((e)entities.get("barra1B")).a(true);
				    	((e)entities.	get("barra2B")).a(true);
				    	((e)entities.get("barra3B")).a(true);
				    	((e)entities.get("barra4B")).a(true);
				    	((e)entities.get("barra5B")).a(true);
				    	((e)entities.get("barra6B")).a(true);
				    	((e)entities.get("barraFinB")).a(true);
						
						((e)entities.get("energiaB")).a(true);
				        ((b_2)texts.get("texto2")).a(true);
						
						((e)entities.get("barraIni")).a(true);
						((e)entities.get("barra1")).a(true);
						((e)entities.get("barra2")).a(true);
						((e)entities.get("barra3")).a(true);
						((e)entities.get("barra4")).a(true);
						((e)entities.get("barra5")).a(true);
						((e)entities.get("barra6")).a(true);
						((e)entities.get("barraFin")).a(true);

						((e)entities.get("energia")).a(true);
						
						//Mostrar botones 
				 		((e)entities.get("botonA")).a(true);
				 		((e)entities.get("botonB")).a(true);
				 		((e)entities.get("botonArriba")).a(true);
				 		((e)entities.get("botonAbajo")).a(true);
				 		((e)entities.get("botonIzquierda")).a(true);
				 		((e)entities.get("botonDerecha")).a(true);
				 		
				 		((b_2)texts.get("texto1")).a(true);
						((b_2)texts.get("texto1")).f(0.8f);
						((b_2)texts.get("texto1")).a("KAMICHI");		((b_2)texts.get("texto1")).a(9, 60);
						
						// The intro always continues as "luchaPorDefecto", which picks its
						// win screen by stage.
						state.setState("luchaPorDefecto");
			    }
			}	    
		}
		//----------------------------------------------------
		
		if (touch.isBackPressed()) 
		{			
			// Runs after whichever state branch handled this frame, so back works in every state.
			// The value saved is the current getNextScene() value.
			state.setPreviousScene(state.getNextScene());
			// Sets "pausa" as the next scene. The scene's own state string is left unchanged.
			state.setNextScene("pausa");
			
			// The click needs getSoundOn() to be exactly "true", as elsewhere in this scene.
			if ("true".equals(state.getSoundOn())) 
            {
                ((a_2)sounds.get("click")).d();
            }
		}
	}//updateScene
	
}//MonkFightScene
