/*
 * Builds and runs the fight against lobo. setupScene places the fighters, health bars, scenery and
 * touch buttons. updateScene is a state machine on gameState.getState(). Any unrecognised state,
 * including empty, plays the COMBAT banner, then shows the HUD and switches to luchaPorDefecto.
 * luchaPorDefecto runs the shared BattleController until a fighter is muerto, then moves to ganado
 * or perdido. ganado leads on to the map, and perdido resets both fighters and empties the state,
 * which restarts the banner. The counters and flags are static, so they persist across calls and
 * across instances.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

public class BattleScreen2 {

	/**
	 * Base value passed to c() for kamichi; lobo gets startY + 30. The same value is handed to
	 * updateFight on every fighting call.
	 */
	private static int startY = 220;
	/**
	 * Calls counted while a fighter is muerto. The result state is set once the count passes 100,
	 * on the 101st call, and then it returns to 0.
	 */
	private static int deathFrames = 0;
	/**
	 * Calls counted after the COMBAT banner stops growing. It is held at 0 while the banner grows,
	 * and the fight starts once it passes 100.
	 */
	private static int combatFrames = 0;
	private static final BattleController fightLogic = new BattleController();

	/**
	 * Direction of the CONTINUE pulse. While true, f is passed j() + 0.005 until j() reaches 1.2;
	 * while false, j() - 0.005 until j() drops to 1.0.
	 */
	private static boolean growing = true;
	/**
	 * Lets each banner's sound play once. It is cleared after the sound plays and set again when
	 * the banner stops growing, so the next banner can sound.
	 */
	private static boolean playSound = true;

	private static final Alignment barLayout = new Alignment();

	/**
	 * Labels use Spanish when the language is CAS and English for any other code. Both fighters
	 * get health and max health 8, and each energy bar gets b(health * 1.19f, 1.2f), so 8 * 1.19 =
	 * 9.52. kamichi starts at setX(150) with d(false) and lobo at setX(580) with d(true).
	 */
	public void setupScene(HashMap characters,HashMap entities,HashMap sprites,HashMap texts ,GameState gameState)
	{
		
		((b_2)texts.get("texto1")).f(0.8f);
		((b_2)texts.get("texto2")).f(0.8f);
		((b_2)texts.get("texto3")).f(0.7f);
		
		((b_2)texts.get("texto1")).a("KAMICHI");
		
		((b_2)texts.get("texto1")).a(9, 60);
		
		((b_2)texts.get("texto4")).a(30, 365);
		
		if (gameState.getLanguage().equals("CAS"))
		{
			((b_2)texts.get("texto4")).a("CONTINUAR");
			((b_2)texts.get("texto2")).a("LOBO");
			((b_2)texts.get("texto2")).a(710, 60);
		}
		else
		{
			((b_2)texts.get("texto4")).a("CONTINUE");
			((b_2)texts.get("texto2")).a("WOLF");
			((b_2)texts.get("texto2")).a(710, 60);
		}
				
		//player
		((FighterCharacter)characters.get("kamichi")).reset();
		((FighterCharacter)characters.get("kamichi")).getSprite().c(startY);
		((FighterCharacter)characters.get("kamichi")).getSprite().a(true);
		((FighterCharacter)characters.get("kamichi")).getSprite().f(1);
		
		((FighterCharacter)characters.get("kamichi")).setHealth(8);
		((FighterCharacter)characters.get("kamichi")).setMaxHealth(8 );
		
		((e)entities.get("energia")).b(((FighterCharacter)characters.get("kamichi")).getHealth()*1.19f, 1.2f);
		((e)entities.get("energia")).a(Alignment.computeX( ((e)entities.get("barraIni")).g() - 1.0f, (e)entities.get("energia")), ((e)entities.get("barraIni")).h() + 4.0f);
		
		//enemy
		((FighterCharacter)characters.get("lobo")).reset();
		((FighterCharacter)characters.get("lobo")).getSprite().c(startY + 30);
		((FighterCharacter)characters.get("lobo")).getSprite().a(true);
		
		((FighterCharacter)characters.get("lobo")).setHealth(8);
		((FighterCharacter)characters.get("lobo")).setMaxHealth(8 );
		
		((e)entities.get("energiaB")).b(((FighterCharacter)characters.get("lobo")).getHealth()*1.19f, 1.2f);
		((e)entities.get("energiaB")).a(Alignment.computeX( ((e)entities.get("barraIniB")).g() - 1.0f, (e)entities.get("energiaB")), ((e)entities.get("barraIniB")).h() + 4.0f);

		((FighterCharacter)characters.get("kamichi")).getSprite().d(false);
		((FighterCharacter)characters.get("kamichi")).setX(150);
		
		((FighterCharacter)characters.get("lobo")).getSprite().d(true);
		((FighterCharacter)characters.get("lobo")).setX(580);
		
		//show scene
		((e)entities.get("montañas1")).a(true);
		((e)entities.get("terrenoSup")).a(true);
		((e)entities.get("terrenoInf")).a(true);
		
		((e)entities.get("terrenoInf")).a(0,390);
		((e)entities.get("terrenoSup")).a(0,243);
		
		((MenuItem)sprites.get("piedra")).setVisible(true);
		((MenuItem)sprites.get("piedra")).setPosition(-20,240);

		((MenuItem)sprites.get("piedra2")).setVisible(true);
		((MenuItem)sprites.get("piedra2")).setPosition(730,400);
		
		((e)entities.get("planta")).a(true);
		((e)entities.get("planta2")).a(true);
		((e)entities.get("planta3")).a(true);
		((e)entities.get("planta4")).a(true);
		
		((e)entities.get("planta")).a(170, 270);
		((e)entities.get("planta2")).a(560, 290);
		((e)entities.get("planta3")).a(460, 340);
		((e)entities.get("planta4")).a(540, 350);
		
		((MenuItem)sprites.get("arbol")).setVisible(true);
		((MenuItem)sprites.get("arbol")).setPosition(590,-54);
		((MenuItem)sprites.get("arbol")).getSprite().d(0);
		((MenuItem)sprites.get("arbol")).getSprite().f(1);
		
		((e)entities.get("botonA")).a(true);
		((e)entities.get("botonB")).a(true);
		
		((e)entities.get("botonArriba")).a(true);
		((e)entities.get("botonAbajo")).a(true);
		((e)entities.get("botonIzquierda")).a(true);
		((e)entities.get("botonDerecha")).a(true);
	}


	/**
	 * Each call advances every counter and banner animation by one step, so all timings here are
	 * counted in calls. The back-press check at the end runs whatever the state.
	 */
	public void updateScene(HashMap characters,HashMap entities,HashMap texts ,HashMap sprites, TouchInput input, GameState gameState, HashMap sounds)
	{
		//character updates
		
		if (gameState.getState().equals("luchaPorDefecto")) //playing
		{
			//update fight logic;

			fightLogic.updateFight(characters, entities, texts, sprites, input, gameState,"lobo",-20,725,3,startY, sounds);
				
			// Keeps kamichi inside the same -20 to 725 range given to updateFight, snapping it
			// with setX when its sprite's g() falls outside.
			if (((FighterCharacter)characters.get("kamichi")).getSprite().g() < -20)
			{
				((FighterCharacter)characters.get("kamichi")).setX(-20);
			}
			else if (((FighterCharacter)characters.get("kamichi")).getSprite().g() > 725)
			{
				((FighterCharacter)characters.get("kamichi")).setX(725);
			}

			// While either fighter is muerto, the HUD and buttons are hidden on every call as
			// deathFrames counts. kamichi's state is checked first, so if both are muerto the
			// result is perdido.
			if (((FighterCharacter)characters.get("lobo")).getState().equals("muerto") || ((FighterCharacter)characters.get("kamichi")).getState().equals("muerto") )
			{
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
				
				((e)entities.get("botonA")).a(false);
				((e)entities.get("botonB")).a(false);
				
				((e)entities.get("botonArriba")).a(false);
				((e)entities.get("botonAbajo")).a(false);
				((e)entities.get("botonIzquierda")).a(false);
				((e)entities.get("botonDerecha")).a(false);
				
				deathFrames++;
				if (deathFrames > 100)
				{
					deathFrames = 0;
					if (((FighterCharacter)characters.get("kamichi")).getState().equals("muerto"))
					{
						gameState.setState("perdido");
					}
					else
					{
						gameState.setState("ganado");
					}
					
				}

			}
		
			
		}
		else if (gameState.getState().equals("ganado")) //win
		{
			if (gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto1")).a("¡HAS GANADO!");
				((b_2)texts.get("texto1")).a(280, 60);
			}
			else
			{
				((b_2)texts.get("texto1")).a("YOU WIN!");
				((b_2)texts.get("texto1")).a(340, 60);
			}
			
			((b_2)texts.get("texto1")).a(true);
			
			// The result banner grows by 0.03 per call until j() reaches 1.6. Touches are
			// discarded meanwhile, so a tap during the animation cannot press CONTINUE once it
			// appears.
			if (((b_2)texts.get("texto1")).j() < 1.6f)
			{
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
				input.setTouched(false);
				
				if ("true".equals(gameState.getSoundOn()))
				{
					// The flag limits the explosion to one play per banner instead of one per
					// call.
					if (playSound)
					{
						((a_2)sounds.get("explosion")).d();
						playSound = false;
					}
				}
				
			}
			else
			{
				// Once the banner is done, the sound flag is reset, setPaused(true) is called and
				// CONTINUE is shown and pulsed.
				playSound = true;
				gameState.setPaused(true);
				
				((b_2)texts.get("texto4")).a(30, 365);
				((b_2)texts.get("texto4")).a(true);
				
				if (growing)
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
					if (((b_2)texts.get("texto4")).j() >= 1.2f)
					{
						growing = false;
					}
					
				}
				else
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
					
					if (((b_2)texts.get("texto4")).j() <= 1.0f)
					{
						growing = true;
					}
				}
				
				// A touch counts only when texto4.e() accepts its coordinates. The touch is then
				// consumed so it is not handled again.
				if (input.isTouched() && ((b_2)texts.get("texto4")).e(input.getTouchX(), input.getTouchY()) ) //exit
				{
					input.setTouched(false);
					if ("true".equals(gameState.getSoundOn()))
					{
						((a_2)sounds.get("click")).d();
					}
					((b_2)texts.get("texto1")).a(false);
					((b_2)texts.get("texto4")).a(false);
					
					((MenuItem)sprites.get("arbol")).getSprite().a(false);
					((MenuItem)sprites.get("piedra")).setVisible(false);
					((MenuItem)sprites.get("piedra2")).setVisible(false);
					((e)entities.get("montañas1")).a(false);
					((e)entities.get("terrenoSup")).a(false);
					((e)entities.get("terrenoInf")).a(false);
					((e)entities.get("planta")).a(false);
					((e)entities.get("planta2")).a(false);
					((e)entities.get("planta3")).a(false);
					((e)entities.get("planta4")).a(false);
					
					((FighterCharacter)characters.get("kamichi")).getSprite().a(false);
					((FighterCharacter)characters.get("lobo")).getSprite().a(false);
					
					// The stage moves from lobo to maestro2 only when lobo is the current stage,
					// so winning a replayed fight leaves later progress unchanged.
					if (gameState.getStage().equals("lobo"))
					{
						gameState.setStage("maestro2");
					}
					
					gameState.setNextScene("mapa");
				}
				
			}
			
			

			
		}
		else if (gameState.getState().equals("perdido")) //lose
		{
			if (gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto1")).a("¡HAS PERDIDO!");
				((b_2)texts.get("texto1")).a(280, 60);
			}
			else
			{
				((b_2)texts.get("texto1")).a("YOU LOSE!");
				((b_2)texts.get("texto1")).a(340, 60);
			}
			
			((b_2)texts.get("texto1")).a(true);
			
			if (((b_2)texts.get("texto1")).j() < 1.6f)
			{
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
				input.setTouched(false);
				if ("true".equals(gameState.getSoundOn()))
				{
					if (playSound)
					{
						((a_2)sounds.get("explosion")).d();
						playSound = false;
					}
				}
				
			}
			else
			{
				playSound = true;
				gameState.setPaused(true);
				
				((b_2)texts.get("texto4")).a(30, 365);
				
				((b_2)texts.get("texto4")).a(true);
				
				if (growing)
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
					if (((b_2)texts.get("texto4")).j() >= 1.2f)
					{
						growing = false;
					}
					
				}
				else
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
					
					if (((b_2)texts.get("texto4")).j() <= 1.0f)
					{
						growing = true;
					}
				}
				
				if (input.isTouched() && ((b_2)texts.get("texto4")).e(input.getTouchX(), input.getTouchY()) ) //exit
				{
					// Retry: both fighters are reset and the state is emptied. The final else
					// branch treats the empty state as a new fight and replays the COMBAT banner.
					input.setTouched(false);
					((b_2)texts.get("texto1")).a(false);
					((b_2)texts.get("texto4")).a(false);
					
					((FighterCharacter)characters.get("kamichi")).reset();

					((FighterCharacter)characters.get("lobo")).reset();
					
					if ("true".equals(gameState.getSoundOn()))
					{
						((a_2)sounds.get("click")).d();
					}
					gameState.setState("");
				}
				
			}
			
			
		}
		else
		{
			
			((e)entities.get("botonA")).a(false);
			((e)entities.get("botonB")).a(false);
			
			((e)entities.get("botonArriba")).a(false);
			((e)entities.get("botonAbajo")).a(false);
			((e)entities.get("botonIzquierda")).a(false);
			((e)entities.get("botonDerecha")).a(false);
			
			// Intro for any state other than the three above. The buttons stay hidden until the
			// fight begins.
			if (gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto1")).a("¡COMBATE!");
				((b_2)texts.get("texto1")).a(300, 60);
			}
			else
			{
				((b_2)texts.get("texto1")).a("COMBAT!");
				((b_2)texts.get("texto1")).a(320, 60);
			}
			
			((b_2)texts.get("texto1")).a(true);
			
			// The COMBAT banner grows by 0.03 per call until j() reaches 1.8, and start plays
			// once. combatFrames stays at 0 until growth ends.
			if (((b_2)texts.get("texto1")).j() < 1.8f)
			{
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
				combatFrames = 0;
				if ("true".equals(gameState.getSoundOn()))
				{
					if (playSound)
					{
						((a_2)sounds.get("start")).d();
						playSound = false;
					}
				}
			}
			else
			{
				playSound = true;
				combatFrames ++;
				// After more than 100 further calls, the bars, buttons and both labels are shown.
				// texto1 goes back to KAMICHI at 0.8 and (9, 60), as in setupScene, because the
				// banner reused it.
				if (combatFrames > 100)
				{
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
					
					((e)entities.get("botonA")).a(true);
					((e)entities.get("botonB")).a(true);
					
					((e)entities.get("botonArriba")).a(true);
					((e)entities.get("botonAbajo")).a(true);
					((e)entities.get("botonIzquierda")).a(true);
					((e)entities.get("botonDerecha")).a(true);
					
					((b_2)texts.get("texto1")).a(true);
					((b_2)texts.get("texto1")).f(0.8f);
					((b_2)texts.get("texto1")).a("KAMICHI");
					((b_2)texts.get("texto1")).a(9, 60);

					gameState.setState("luchaPorDefecto");
				}
				
			}
			
		}
		
		// The scene that would have come next is saved as previous before pausa replaces it, so
		// the game can return to it.
		if (input.isBackPressed())
		{
			if ("true".equals(gameState.getSoundOn()))
			{
				((a_2)sounds.get("click")).d();
			}
			gameState.setPreviousScene(gameState.getNextScene());
			gameState.setNextScene("pausa");
		}
	}
}
