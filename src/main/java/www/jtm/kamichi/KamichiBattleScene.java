/*
 * Runs a story scene as a per-frame state machine keyed on the string in gameState.getState().
 * setupScene places the fighters, scenery, texts and buttons for the current stage, and
 * updateScene is then called each frame to run the one branch that matches the state. Most visits
 * follow the same path: a walk-in where touch input moves Kamichi until he crosses a trigger, then
 * a chain of timed dialogue states of 181 calls each, then a mission title that grows and waits
 * for a tap on texto4 before setting the next scene to "mapa". The first visit puts a fight run by
 * BattleController between its dialogue and its title, and a fallback branch opens a default
 * fight. frameCounter, fightCounter, pulseUp and sfxPending are static, so every instance shares
 * them and they carry from one state to the next. Every map value is looked up by a fixed string
 * key and cast, so a missing key means a null cast followed by a NullPointerException on the first
 * call.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * Scene progress lives in gameState's state and stage strings rather than in fields here, so
 * whichever instance runs updateScene carries on from that string; the counters and flags are
 * static and shared by every instance, while command belongs to one instance.
 */
public class KamichiBattleScene
{
	/**
	 * Ground y for the fighters; Shyla is placed at groundY-20 or groundY-24. The same value is
	 * passed to every fighter update and to the fight controller.
	 */
	private static int groundY = 220;
	/**
	 * Calls spent in the current timed step. It is raised before its > 180 test, so counting from
	 * 0 a dialogue line lasts 181 calls (the test first passes when it reaches 181); fight endings
	 * use > 100, which is 101 calls. Every state that leaves on this counter sets it back to 0
	 * first, so the next step starts from zero.
	 */
	private static int frameCounter = 0;
	/**
	 * Used only by the fallback "COMBAT!" intro: it is held at 0 while texto1's j() is below 1.8,
	 * then raised once per call, and the switch to "luchaPorDefecto" happens on the call where it
	 * reaches 101.
	 */
	private static int fightCounter = 0;
	//BATTLE LOBJECT
	private static final BattleController battleSystem= new BattleController();
	//ACTION CONTROLLER
	private static final ActionInputHandler controlMapper = new ActionInputHandler();
	//ADDITIONAL MASTER VARIABLES
	private static boolean kamichiInPlace = false;
	//CONTINUE PULSE AND SFX FLAGS
	private static boolean pulseUp = true;
	/**
	 * One-shot latch for the title sounds. While a title grows, the first growing call with sound
	 * on plays the sound and clears this flag; the waiting phase sets it back to true so the next
	 * title can play its sound once too. With sound off it is never cleared during growth.
	 */
	private static boolean sfxPending = true;
	//COMPONENT LOCATOR
	private static final Alignment barPositioner = new Alignment();
	/**
	 * Action string handed to FighterCharacter.update. Walk-in states fill it from resolveAction
	 * each call; dialogue states write "" first, so the last walk-in action is not passed on while
	 * a line is up.
	 */
	private String command = "";
	
	//SCENE SETTINGS
	public void setupScene(HashMap fighters,HashMap sprites,HashMap items,HashMap texts,GameState gameState)
	{
			((b_2)texts.get("texto1")).f(0.8f);
			((b_2)texts.get("texto2")).f(0.8f);
			((b_2)texts.get("texto3")).f(0.7f);
			((b_2)texts.get("texto1")).a("KAMICHI");
			((b_2)texts.get("texto1")).a(9, 60);
			// Only the exact code "CAS" selects the Spanish lines; any other language value gets
			// English. Each branch sets its own texto3 and texto2 positions and its own dialogo
			// b() values, and texto4 gets the continue label that every mission title later
			// reuses.
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Buenos dias Kamichi.\nVamos a hacer un poco de ejercicio.");
				((b_2)texts.get("texto3")).a(220, 98);
				((b_2)texts.get("texto2")).a("MAESTRO");
				((b_2)texts.get("texto2")).a(657, 60);
				((e)sprites.get("dialogo")).b(1.9f,0.8f);
				((b_2)texts.get("texto4")).a("CONTINUAR");
			}
			else
			{
				((b_2)texts.get("texto3")).a("Good morning Kamichi.\nLet's do some exercise.");
				((b_2)texts.get("texto3")).a(310, 98);
				((b_2)texts.get("texto2")).a("MASTER");
				((b_2)texts.get("texto2")).a(675, 60);
				((e)sprites.get("dialogo")).b(1.4f,0.8f);
				((b_2)texts.get("texto4")).a("CONTINUE");
			}
			//KAMICHI
			((FighterCharacter)fighters.get("kamichi")).reset();
			((FighterCharacter)fighters.get("kamichi")).getSprite().c(groundY);
			((FighterCharacter)fighters.get("kamichi")).getSprite().a(true);
			((FighterCharacter)fighters.get("kamichi")).getSprite().f(1.0f);
			((FighterCharacter)fighters.get("kamichi")).setHealth(8);
			((FighterCharacter)fighters.get("kamichi")).setMaxHealth(8.0f);
			//ENERGIA ----------
			((e)sprites.get("energia")).b(((FighterCharacter)fighters.get("kamichi")).getHealth()*1.19f,1.2f);
			((e)sprites.get("energia")).a(Alignment.computeX(((e)sprites.get("barraIni")).g()-1.0f, ((e)sprites.get("energia"))),((e)sprites.get("barraIni")).h()+4.0f);
			//MAESTRO
			((FighterCharacter)fighters.get("maestro")).reset();
			((FighterCharacter)fighters.get("maestro")).getSprite().c(groundY);
			((FighterCharacter)fighters.get("maestro")).getSprite().a(true);
			((FighterCharacter)fighters.get("maestro")).setHealth(8);
			((FighterCharacter)fighters.get("maestro")).setMaxHealth(8.0f);
			//ENERGIA ----------
			((e)sprites.get("energiaB")).b(((FighterCharacter)fighters.get("maestro")).getHealth()*1.19f,1.2f);
			((e)sprites.get("energiaB")).a(Alignment.computeX(((e)sprites.get("barraIniB")).g()-1.0f, ((e)sprites.get("energiaB"))),((e)sprites.get("barraIniB")).h()+4.0f);
			((FighterCharacter)fighters.get("maestro")).getSprite().a(1);
			
			gameState.getScene().n();
			
			// The stage string picks the opening layout. Each named return visit puts Kamichi at
			// setX(730), so his walk-in runs toward the below-500 trigger in updateScene; the
			// final else covers every other stage, with Kamichi at 150 and the master at 600,
			// which the "maestro" walk-in uses with its above-300 trigger. Shyla is reset and
			// placed only for maestro2, the long stage list and maestro7, at groundY-20 or
			// groundY-24, and the pez sprite is set up only for maestro4.
			if (gameState.getStage().equals("maestro2"))
			{
				((FighterCharacter)fighters.get("kamichi")).getSprite().d(true);
				((FighterCharacter)fighters.get("kamichi")).setX(730);
				((FighterCharacter)fighters.get("maestro")).getSprite().d(false);
				((FighterCharacter)fighters.get("maestro")).setX(200);
				//SHYLA
				((FighterCharacter)fighters.get("shyla")).reset();
				((FighterCharacter)fighters.get("shyla")).getSprite().c(groundY-20);
				((FighterCharacter)fighters.get("shyla")).getSprite().a(true);
				((FighterCharacter)fighters.get("shyla")).getSprite().d(true);
				((FighterCharacter)fighters.get("shyla")).setX(290);
			}
			else if (gameState.getStage().equals("maestro3"))
			{
				((FighterCharacter)fighters.get("kamichi")).getSprite().d(true);
				((FighterCharacter)fighters.get("kamichi")).setX(730);
				((FighterCharacter)fighters.get("maestro")).getSprite().d(false);
				((FighterCharacter)fighters.get("maestro")).setX(200);
			}
			else if (gameState.getStage().equals("maestro4"))
			{
				((FighterCharacter)fighters.get("kamichi")).getSprite().d(true);
				((FighterCharacter)fighters.get("kamichi")).setX(730);
				((FighterCharacter)fighters.get("maestro")).getSprite().d(false);
				((FighterCharacter)fighters.get("maestro")).setX(200);
				//PEZ
				((e)sprites.get("pez")).a(true);
				((e)sprites.get("pez")).d(210);
				((e)sprites.get("pez")).a(((FighterCharacter)fighters.get("kamichi")).getSprite().g(), 270);
			}
			else if (gameState.getStage().equals("maestro5") || gameState.getStage().equals("curandero") || gameState.getStage().equals("gusano") || gameState.getStage().equals("monje") || gameState.getStage().equals("rana") || gameState.getStage().equals("thai") || gameState.getStage().equals("toro") || gameState.getStage().equals("curandero2") || gameState.getStage().equals("monje2") || gameState.getStage().equals("ladron") || gameState.getStage().equals("curandero3"))
			{
				((FighterCharacter)fighters.get("kamichi")).getSprite().d(true);
				((FighterCharacter)fighters.get("kamichi")).setX(730);
				//SHYLA
				((FighterCharacter)fighters.get("shyla")).reset();
				((FighterCharacter)fighters.get("shyla")).getSprite().c(groundY-24);
				((FighterCharacter)fighters.get("shyla")).getSprite().a(true);
				((FighterCharacter)fighters.get("shyla")).getSprite().d(true);
				((FighterCharacter)fighters.get("shyla")).setX(700);
				//MAESTRO
				((FighterCharacter)fighters.get("maestro")).getSprite().d(false);
				((FighterCharacter)fighters.get("maestro")).setX(240);
				((FighterCharacter)fighters.get("maestro")).getSprite().c(groundY);
				((FighterCharacter)fighters.get("maestro")).getSprite().e(((FighterCharacter)fighters.get("maestro")).getSprite().h()-80);
				((FighterCharacter)fighters.get("maestro")).getSprite().d(-90);
				((FighterCharacter)fighters.get("maestro")).die();
			}
			else if (gameState.getStage().equals("maestro6"))
			{
				((FighterCharacter)fighters.get("kamichi")).getSprite().d(true);
				((FighterCharacter)fighters.get("kamichi")).setX(730);
				((FighterCharacter)fighters.get("maestro")).getSprite().d(false);
				((FighterCharacter)fighters.get("maestro")).setX(240);
				((FighterCharacter)fighters.get("maestro")).getSprite().c(groundY);
				((FighterCharacter)fighters.get("maestro")).getSprite().e(((FighterCharacter)fighters.get("maestro")).getSprite().h()-80);
				((FighterCharacter)fighters.get("maestro")).getSprite().d(-90);
				((FighterCharacter)fighters.get("maestro")).die();
			}
			else if (gameState.getStage().equals("maestro7"))
			{
				((FighterCharacter)fighters.get("kamichi")).getSprite().d(true);
				((FighterCharacter)fighters.get("kamichi")).setX(730);
				((FighterCharacter)fighters.get("maestro")).getSprite().d(false);
				((FighterCharacter)fighters.get("maestro")).getSprite().c(groundY);
				((FighterCharacter)fighters.get("maestro")).setX(200);
				//SHYLA
				((FighterCharacter)fighters.get("shyla")).reset();
				((FighterCharacter)fighters.get("shyla")).getSprite().c(groundY-24);
				((FighterCharacter)fighters.get("shyla")).getSprite().a(true);
				((FighterCharacter)fighters.get("shyla")).getSprite().d(true);
				((FighterCharacter)fighters.get("shyla")).setX(700);
			}
			else
			{
				((FighterCharacter)fighters.get("kamichi")).getSprite().d(false);
				((FighterCharacter)fighters.get("kamichi")).setX(150);
				((FighterCharacter)fighters.get("maestro")).getSprite().d(true);
				((FighterCharacter)fighters.get("maestro")).setX(600);
			}
			
			//SCENERY
			((e)sprites.get("casaKamichi")).a(true);
			((e)sprites.get("casaKamichi")).a(-50, 50);
			((e)sprites.get("casaKamichi")).d(false);
			//DIALOGO
			((e)sprites.get("dialogo")).d(true);
			((e)sprites.get("dialogo")).a(390, 80);
			//FONDO
			((e)sprites.get("montañas1")).a(true);
			((e)sprites.get("terreno1")).a(true);
			//ARBOL-------
			((MenuItem)items.get("arbol")).setMaxHealth(8.0f);
			((MenuItem)items.get("arbol")).setHealth(8.0f);
			((MenuItem)items.get("arbol")).setVisible(true);
			((MenuItem)items.get("arbol")).setPosition(620, -70);
			((MenuItem)items.get("arbol")).getSprite().d(0);
			((MenuItem)items.get("arbol")).getSprite().f(1.0f);
			//BOTONES
			((e)sprites.get("botonA")).a(true);
			((e)sprites.get("botonB")).a(true);
			((e)sprites.get("botonArriba")).a(true);
			((e)sprites.get("botonAbajo")).a(true);
			((e)sprites.get("botonIzquierda")).a(true);
			((e)sprites.get("botonDerecha")).a(true);
	}
	
	//UPDATE SCENE
	public void updateScene(HashMap fighters,HashMap sprites,HashMap texts,HashMap items,TouchInput touchInput,GameState gameState,HashMap sounds)
	{
		// Exactly one branch runs per call, chosen by the current state string, and the
		// back-button check after the chain runs on every call whatever the branch. State
		// "maestro" is the opening walk-in: Kamichi moves under touch control inside 150..730
		// until he passes 300.
		if (gameState.getState().equals("maestro"))
		{
			// resolveAction turns the on-screen buttons and the touch into the action string,
			// which update applies together with groundY and the bolaEnergia item.
			command = controlMapper.resolveAction(sprites,touchInput);
	
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			// Clamps Kamichi to x 150..730 by calling setX with the bound he crossed. This
			// is the same range passed to the fight controller, so walking and fighting share the
			// screen limits.
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() < 150)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(150);
			}
			else if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 730)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(730);
			}
			
			// The trigger is tested after the clamp, so it reads the bounded value; from the
			// setupScene start of 150, Kamichi must gain more than 150 before the dialogue starts.
			// The six buttons get a(false) here and get a(true) again when the fight begins.
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 300)
			{
				// The new state takes effect on the next call; the rest of this call still
				// finishes, including the back check.
				gameState.setState("dialogo1");
				// Zeroed so that dialogo1's 181-call timer starts from zero whatever the counter
				// held before.
				frameCounter = 0;
				((e)sprites.get("botonA")).a(false);
				((e)sprites.get("botonB")).a(false);
				((e)sprites.get("botonArriba")).a(false);
				((e)sprites.get("botonAbajo")).a(false);
				((e)sprites.get("botonIzquierda")).a(false);
				((e)sprites.get("botonDerecha")).a(false);
				
			}
			
		}
		else if (gameState.getState().equals("dialogo1"))
		{
			// dialogo1 has no language branch of its own: texto3 keeps the greeting and position
			// set in setupScene. Kamichi is still updated every call, but with an empty action he
			// takes no player input while the line is up.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			
			frameCounter++;
			// After 181 calls the greeting ends. texto3 and the dialogo sprite get a(false) on the
			// exit call, and dialogo2 gives them a(true) again with new text.
			if(frameCounter > 180)
			{
				frameCounter = 0;
				gameState.setState("dialogo2");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo2"))
		{
			// Kamichi's reply. The dialogo sprite moves to (310,80) and its d() is set to false,
			// the opposite of the true it had for the master's greeting.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(false);
			((e)sprites.get("dialogo")).a(310, 80);
			// The text, the texto3 position and the dialogo b() values are applied again on every
			// one of the 181 calls, not only on the first.
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("¡Estoy listo!");
				((b_2)texts.get("texto3")).a(310, 128);
				((e)sprites.get("dialogo")).b(1.0f,0.6f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("I'm ready!");
				((b_2)texts.get("texto3")).a(350, 128);
				((e)sprites.get("dialogo")).b(0.8f,0.6f);
			}
			
			frameCounter++;
			// On the exit call the whole fight HUD gets a(true) at once: all eight pieces of each
			// energy bar, both energy fills, both name texts and the six buttons. This is the same
			// list the fight's end gives a(false).
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// From the next call on, each frame goes to BattleController.updateFight.
				gameState.setState("lucha");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
				
				//ENERGIA B----------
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
				
				//ENERGIA A----------
				((e)sprites.get("barraIni")).a(true);
				((e)sprites.get("barra1")).a(true);
				((e)sprites.get("barra2")).a(true);
				((e)sprites.get("barra3")).a(true);
				((e)sprites.get("barra4")).a(true);
				((e)sprites.get("barra5")).a(true);
				((e)sprites.get("barra6")).a(true);
				((e)sprites.get("barraFin")).a(true);
				((e)sprites.get("energia")).a(true);
				((b_2)texts.get("texto1")).a(true);
				
				//BOTONES
				((e)sprites.get("botonA")).a(true);
				((e)sprites.get("botonB")).a(true);
				((e)sprites.get("botonArriba")).a(true);
				((e)sprites.get("botonAbajo")).a(true);
				((e)sprites.get("botonIzquierda")).a(true);
				((e)sprites.get("botonDerecha")).a(true);
			}
		}
		else if (gameState.getState().equals("lucha"))
		{
			//LUCHA**********************************************************
			battleSystem.updateFight(fighters,sprites,texts, items,touchInput, gameState,"maestro",150,730,1, groundY,sounds);
			
			// The same 150 and 730 passed to updateFight bound Kamichi again here, after the fight
			// step, so the end check below reads a bounded value.
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() < 150)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(150);
			}
			else if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 730)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(730);
			}
			
			// The fight ends when either fighter's state is "muerto". This whole block, a(false)
			// calls included, runs on every call of the 101-call wait, not just once.
			if(((FighterCharacter)fighters.get("maestro")).getState().equals("muerto") || ((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto"))
			{
				//ENERGIA B----------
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
				
				//ENERGIA A----------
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
				
				//BOTONES
				((e)sprites.get("botonA")).a(false);
				((e)sprites.get("botonB")).a(false);
				((e)sprites.get("botonArriba")).a(false);
				((e)sprites.get("botonAbajo")).a(false);
				((e)sprites.get("botonIzquierda")).a(false);
				((e)sprites.get("botonDerecha")).a(false);
				// frameCounter was zeroed when dialogo2 handed over, so the wait counts up from 0
				// and the result is chosen on the 101st call after a fighter reaches "muerto".
				frameCounter++;
				if(frameCounter > 100)
				{
					frameCounter = 0;
					// Kamichi's state is checked first, so if both fighters are "muerto" on the
					// same call the outcome is "perdido".
					if (((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto"))
					{
						gameState.setState("perdido");
					}
					else
					{
						// A win leads to "ganado". The master is reset for either outcome, on the
						// same call as the state change.
						gameState.setState("ganado");
					}
					((FighterCharacter)fighters.get("maestro")).reset();
				}
			}
		}
		else if (gameState.getState().equals("ganado"))
		{
			// Kamichi walks left 2 px per frame until x <= 300. kamichiInPlace stays false while he
			// is moving and becomes true once he stands.
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 300)
			{
				((FighterCharacter)fighters.get("kamichi")).setState("caminarI");
				((FighterCharacter)fighters.get("kamichi")).getSprite().b( ((FighterCharacter)fighters.get("kamichi")).getSprite().g() - 2);
				kamichiInPlace = false;
			}
			else
			{
				((FighterCharacter)fighters.get("kamichi")).setState("caminarD");
				((FighterCharacter)fighters.get("kamichi")).setState("");
				kamichiInPlace = true;
			}
			
			// The master walks 2 per call toward the band 598..602 and stands once he is inside
			// it. The band holds five values, so a 2 step can never jump over it: from 611 he goes
			// to 609, 607, 605, 603 and 601 and stops there, instead of swinging back and forth
			// around one exact value.
			if(((FighterCharacter)fighters.get("maestro")).getSprite().g() > 602)
			{
				((FighterCharacter)fighters.get("maestro")).setState("caminarI");
				((FighterCharacter)fighters.get("maestro")).getSprite().b( ((FighterCharacter)fighters.get("maestro")).getSprite().g() - 2);
			}
			else if (((FighterCharacter)fighters.get("maestro")).getSprite().g() < 598)
			{
				((FighterCharacter)fighters.get("maestro")).setState("caminarD");
				((FighterCharacter)fighters.get("maestro")).getSprite().b( ((FighterCharacter)fighters.get("maestro")).getSprite().g() + 2);
			}
			else
			{
				((FighterCharacter)fighters.get("maestro")).setState("caminarI");
				((FighterCharacter)fighters.get("maestro")).setState("");
				
				// The line waits until Kamichi is also standing. kamichiInPlace is written earlier
				// in this same call, so both checks see this call's positions. frameCounter counts
				// only on calls where both stand, so any call where either one is still walking
				// holds the 181-call timer.
				if (kamichiInPlace)
				{
					((e)sprites.get("dialogo")).a(true);
					((e)sprites.get("dialogo")).d(true);
					((e)sprites.get("dialogo")).a(390, 80);
					((b_2)texts.get("texto3")).a(true);
					// The dialogo sprite gets d(true) and (390,80), the same values setupScene
					// gave it, while texto3's position and the b() size depend on the language.
					if(gameState.getLanguage().equals("CAS"))
					{
						((b_2)texts.get("texto3")).a("¡Me has vencido!\nEstás listo para el primer\ndesafío.");
						((b_2)texts.get("texto3")).a(300, 65);
						((e)sprites.get("dialogo")).b(1.5f,1.1f);
					}
					else
					{
						((b_2)texts.get("texto3")).a("You win me!\nYou are now ready for the first\nchallenge.");
						((b_2)texts.get("texto3")).a(260, 65);
						((e)sprites.get("dialogo")).b(1.6f,1.1f);
					}
					
					// Counts from the 0 set when the fight ended.
					frameCounter++;
					if(frameCounter > 180)
					{
						frameCounter = 0;
						// dialogo3 does not give texto3 or the dialogo sprite a(true) again and
						// updates no fighter, so it relies on the flags this state leaves behind
						// and changes only the text and the sizes.
						gameState.setState("dialogo3");
					}
				}
			}
		}
		else if (gameState.getState().equals("dialogo3"))
		{
			// Both languages share b(1.5f,0.5f); only the text and texto3's position differ.
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Debes matar al gran lobo.");
				((b_2)texts.get("texto3")).a(300, 130);
				((e)sprites.get("dialogo")).b(1.5f,0.5f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("You must kill the big wolf.");
				((b_2)texts.get("texto3")).a(290, 130);
				((e)sprites.get("dialogo")).b(1.5f,0.5f);
			}
			
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
				// The mission title comes next. texto3 and the dialogo sprite have just received
				// a(false), so only texto1 and texto4 are in use from here.
				gameState.setState("tituloMision");
			}
		}
		else if (gameState.getState().equals("tituloMision"))
		{
			// Wolf mission title. texto1 receives the text on every call and grows; after that, a
			// tap on texto4 leaves for the map.
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto1")).a("NUEVA MISIÓN: MATA AL LOBO");
				((b_2)texts.get("texto1")).a(170, 60);
				
			}
			else
			{
				((b_2)texts.get("texto1")).a("NEW MISSION: KILL THE WOLF");
				((b_2)texts.get("texto1")).a(200, 60);
			}
			
			((b_2)texts.get("texto1")).a(true);
			
			// Growth phase: each call passes j()+0.03 to f until j() reaches 1.6. If j() follows f
			// and starts at the 0.8 setupScene gave texto1, this takes 27 calls (0.8 + 27 × 0.03 =
			// 1.61), and the waiting phase begins on the 28th.
			if(((b_2)texts.get("texto1")).j() < 1.6f)
			{
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.03f);
				// Touches are dropped on every growing call, so a tap made before texto4 is placed
				// and given a(true) cannot count on the first waiting call.
				touchInput.setTouched(false);
				//SFX
				if ("true".equals(gameState.getSoundOn()) &&  sfxPending)
				{
					((a_2)sounds.get("explosion")).d();
					// Cleared on the first growing call with sound on, so explosion plays once per
					// title rather than on every call.
					sfxPending = false;
				}
			}
			else
			{
				// Set back on every waiting call, so the next title's growth can play its sound
				// again.
				sfxPending = true;
				//BUTTON_2
				
				gameState.setPaused(true);
				((b_2)texts.get("texto4")).a(30, 365);
				((b_2)texts.get("texto4")).a(true);
				// texto4 pulses. While pulseUp is true, each call adds 0.005 until j() reaches
				// 1.2; then each call subtracts 0.005 until it reaches 1.0. A 0.2 span at 0.005
				// per step is about 40 calls each way. pulseUp is static, so the pulse direction
				// carries over from one title state to the next.
				if (pulseUp)
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()+0.005f);
					if (((b_2)texts.get("texto4")).j() >= 1.2f)
					{
						pulseUp = false;	
					}
				}
				else
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()-0.005f);
					// The upper edge is tested with >= and the lower with <=, so the turn happens
					// on the call that reaches or passes the edge; float steps of 0.005 can land
					// just past 1.0 or 1.2 before the direction changes.
					if (((b_2)texts.get("texto4")).j() <= 1.0f)
					{
						pulseUp = true;
					}
				}
				
				// Only a touch that texto4's e() accepts at getTouchX and getTouchY leaves the
				// title; a touch anywhere else is ignored here.
				if(touchInput.isTouched()&& ((b_2)texts.get("texto4")).e(touchInput.getTouchX(), touchInput.getTouchY()))
				{
					// The touch flag is cleared at once, so the same press is not read again on a
					// later call.
					touchInput.setTouched(false);
					// The map is opened with stage "lobo"; the scene art and fighters are hidden
					// here because the map does not hide them itself.
					gameState.setNextScene("mapa");
					// The stage tells the map where to go next. setNextScene and setStage are both
					// written before the click sound and the a(false) calls.
					gameState.setStage("lobo");
					
					// Putting the literal first in "true".equals(...) means a null sound setting
					// counts as off instead of throwing.
					if ("true".equals(gameState.getSoundOn()))
					{
						((a_2)sounds.get("click")).d();
					}
					((b_2)texts.get("texto1")).a(false);
					((b_2)texts.get("texto4")).a(false);
					((MenuItem)items.get("arbol")).getSprite().a(false);
					((e)sprites.get("casaKamichi")).a(false);
					((e)sprites.get("montañas1")).a(false);
					((e)sprites.get("terreno1")).a(false);
					((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter)fighters.get("maestro")).getSprite().a(false);
					
					
				}
			}
		}
		else if (gameState.getState().equals("perdido"))
		{
			// Loss screen. texto1 receives the loss text and grows like a mission title; a tap on
			// texto4 then resets both fighters and empties the state for a restart.
			if(gameState.getLanguage().equals("CAS"))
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
			// Same 0.03-per-call growth to 1.6 as the mission titles.
			if(((b_2)texts.get("texto1")).j() < 1.6f)
			{
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.03f);
				// Taps made during growth are discarded here as well.
				touchInput.setTouched(false);
				//SFX
				if ("true".equals(gameState.getSoundOn()) &&  sfxPending)
				{
					((a_2)sounds.get("explosion")).d();
					// The explosion sound plays once while the loss text grows.
					sfxPending = false;
				}
			}
			else
			{
				// Reset so that the next growing title can play its sound.
				sfxPending = true;
				//BUTTON_2
				
				gameState.setPaused(true);
				((b_2)texts.get("texto4")).a(30, 365);
				((b_2)texts.get("texto4")).a(true);
				// Same 1.0..1.2 pulse as the titles, sharing the static pulseUp.
				if (pulseUp)
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()+0.005f);
					if (((b_2)texts.get("texto4")).j() >= 1.2f)
					{
						pulseUp = false;	
					}
				}
				else
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()-0.005f);
					if (((b_2)texts.get("texto4")).j() <= 1.0f)
					{
						pulseUp = true;
					}
				}
				
				// Unlike the mission titles, this tap sets no next scene and no stage; it only
				// resets the fighters and clears the state.
				if(touchInput.isTouched()&& ((b_2)texts.get("texto4")).e(touchInput.getTouchX(), touchInput.getTouchY()))
				{
					touchInput.setTouched(false);
					((b_2)texts.get("texto1")).a(false);
					((b_2)texts.get("texto4")).a(false);
					((FighterCharacter)fighters.get("kamichi")).reset();
					((FighterCharacter)fighters.get("maestro")).reset();
					// The click plays after both resets and before the state is cleared.
					if ("true".equals(gameState.getSoundOn()))
					{
						((a_2)sounds.get("click")).d();
					}
					// On the empty state SceneController runs setupScene again and sets the state
					// to the stage, so the scene starts over from that stage's first step.
					gameState.setState("");
					
					
				}
			}
		}
		else if (gameState.getState().equals("luchaPorDefecto"))
		{
			//LUCHA POR DEFECTO**********************************************************
			battleSystem.updateFight(fighters,sprites,texts, items,touchInput, gameState,"maestro",150,730,3, groundY,sounds);
			
			// Default fight, reached through the "COMBAT!" intro. It calls updateFight with 3
			// where "lucha" passes 1, and it bounds Kamichi to 150..730 in the same way.
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() < 150)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(150);
			}
			else if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 730)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(730);
			}
			
			// Ends on a "muerto" state like "lucha", but the master is not reset here and a win
			// leads to "ganadoDefecto".
			if(((FighterCharacter)fighters.get("maestro")).getState().equals("muerto") || ((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto"))
			{
				//ENERGIA B----------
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
				
				//ENERGIA A----------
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
				
				//BOTONES
				((e)sprites.get("botonA")).a(false);
				((e)sprites.get("botonB")).a(false);
				((e)sprites.get("botonArriba")).a(false);
				((e)sprites.get("botonAbajo")).a(false);
				((e)sprites.get("botonIzquierda")).a(false);
				((e)sprites.get("botonDerecha")).a(false);
				// Counts 101 calls on the shared frameCounter before choosing the result.
				frameCounter++;
				if(frameCounter > 100)
				{
					frameCounter = 0;
					// Kamichi's "muerto" is tested first, so a double knockout counts as a loss.
					if (((FighterCharacter)fighters.get("kamichi")).getState().equals("muerto"))
					{
						// A loss in the default fight uses the same "perdido" screen as the
						// training fight.
						gameState.setState("perdido");
					}
					else
					{
						// A win goes to a plain win title instead of the master's walk and
						// dialogue.
						gameState.setState("ganadoDefecto");
					}
				}
			}
		}
		else if (gameState.getState().equals("ganadoDefecto"))
		{
			// Plain win screen. texto1 receives the win text and grows to 1.6, then the state
			// waits for a tap on texto4.
			if(gameState.getLanguage().equals("CAS"))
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
			
			// Growth uses the same 0.03 step and 1.6 limit as the other titles.
			if(((b_2)texts.get("texto1")).j() < 1.6f)
			{
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.03f);
				// Touches are dropped until growth ends.
				touchInput.setTouched(false);
				//SFX
				if ("true".equals(gameState.getSoundOn()) &&  sfxPending)
				{
					((a_2)sounds.get("explosion")).d();
					// The explosion sound plays once during growth.
					sfxPending = false;
				}
			}
			else
			{
				// Re-armed for the next title.
				sfxPending = true;
				//BUTTON_2
				
				gameState.setPaused(true);
				((b_2)texts.get("texto4")).a(30, 365);
				((b_2)texts.get("texto4")).a(true);
				// Same shared pulse on texto4.
				if (pulseUp)
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()+0.005f);
					if (((b_2)texts.get("texto4")).j() >= 1.2f)
					{
						pulseUp = false;	
					}
				}
				else
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()-0.005f);
					if (((b_2)texts.get("texto4")).j() <= 1.0f)
					{
						pulseUp = true;
					}
				}
				
				// On the tap the scene returns to the map without touching the stage, unlike the
				// mission titles, which each set one.
				if(touchInput.isTouched()&& ((b_2)texts.get("texto4")).e(touchInput.getTouchX(), touchInput.getTouchY()))
				{
					touchInput.setTouched(false);
					
					if ("true".equals(gameState.getSoundOn()))
					{
						((a_2)sounds.get("click")).d();
					}
					((b_2)texts.get("texto1")).a(false);
					((b_2)texts.get("texto4")).a(false);
					((MenuItem)items.get("arbol")).getSprite().a(false);
					((e)sprites.get("casaKamichi")).a(false);
					((e)sprites.get("montañas1")).a(false);
					((e)sprites.get("terreno1")).a(false);
					((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter)fighters.get("maestro")).getSprite().a(false);
					// The stage is left as it was, so the map receives whatever stage the default
					// fight started from.
					gameState.setNextScene("mapa");
				}
			}
		}
		else if (gameState.getState().equals("maestro2"))
		{
			// In this walk-in and the ones below, Kamichi enters from the right and the trigger is
			// crossing x 500 going left.
			// Touch controls are only read while Kamichi walks freely.
			command = controlMapper.resolveAction(sprites,touchInput);
	
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			// Same 150..730 bound as the first walk-in, applied before the trigger test.
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() < 150)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(150);
			}
			else if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 730)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(730);
			}
			
			// Walking left from 730, the trigger fires as soon as the position drops below 500, so
			// Kamichi must cover more than 230. Shyla's d() is set to false at that moment, the
			// opposite of the true setupScene gave her.
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() < 500)
			{
				// The talk with Shyla runs from dialogo4 to dialogo10: seven lines of 181 calls
				// each, 1267 calls in all.
				gameState.setState("dialogo4");
				// Zeroed here because the dialogue states only add to the counter.
				frameCounter = 0;
				((e)sprites.get("botonA")).a(false);
				((e)sprites.get("botonB")).a(false);
				((e)sprites.get("botonArriba")).a(false);
				((e)sprites.get("botonAbajo")).a(false);
				((e)sprites.get("botonIzquierda")).a(false);
				((e)sprites.get("botonDerecha")).a(false);
				((FighterCharacter)fighters.get("shyla")).getSprite().d(false);//SHYLA
			}
		}
		else if (gameState.getState().equals("dialogo4"))
		{
			// An empty command keeps Kamichi standing during the line.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(false);
			((e)sprites.get("dialogo")).a(230, 90);
			// The two languages place texto3 differently but share the dialogo b() values.
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Hola Kamichi.\n¿Ya has matado al lobo?");
				((b_2)texts.get("texto3")).a(156, 106);
				((e)sprites.get("dialogo")).b(1.4f,0.8f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("Hello Kamichi.\nHave you killed the wolf?");
				((b_2)texts.get("texto3")).a(150, 110);
				((e)sprites.get("dialogo")).b(1.4f,0.8f);
			}
			
			frameCounter++;
			// The timer counts from the 0 set at the walk-in trigger.
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// Kamichi answers next.
				gameState.setState("dialogo5");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo5"))
		{
			// Kamichi's reply: the bubble faces the other way.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(true);
			((e)sprites.get("dialogo")).a(315, 90);
			// Both languages share the dialogo position and b() values; only texto3's position
			// differs.
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Por supuesto.");
				((b_2)texts.get("texto3")).a(320, 145);
				((e)sprites.get("dialogo")).b(1.0f,0.4f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("Of course.");
				((b_2)texts.get("texto3")).a(340, 145);
				((e)sprites.get("dialogo")).b(1.0f,0.4f);
			}
			
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// Next, the master introduces Shyla.
				gameState.setState("dialogo6");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo6"))
		{
			// The master speaks again, so the bubble flips back.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(false);
			((e)sprites.get("dialogo")).a(230, 90);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Bien. Te presento a tu nueva\ncompañera. Se llama Shyla.");
				((b_2)texts.get("texto3")).a(120, 106);
				((e)sprites.get("dialogo")).b(1.6f,0.8f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("Good. Let me introduce you to your\nnew partner. Her name is Shyla.");
				((b_2)texts.get("texto3")).a(70, 110);
				((e)sprites.get("dialogo")).b(1.8f,0.8f);
			}
			
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// Shyla's shy reply follows, at the same (315,90) spot and d(true) that Kamichi's
				// lines use.
				gameState.setState("dialogo7");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo7"))
		{
			// The bubble sits on the right, at the speaker's side.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(true);
			((e)sprites.get("dialogo")).a(315, 90);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("... Ho-hola.");
				((b_2)texts.get("texto3")).a(340, 145);
				((e)sprites.get("dialogo")).b(1.0f,0.4f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("... He-hello.");
				((b_2)texts.get("texto3")).a(340, 145);
				((e)sprites.get("dialogo")).b(1.0f,0.4f);
			}
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// Next comes Shyla's taunt, with the dialogo sprite placed higher at (330,50).
				gameState.setState("dialogo8");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo8"))
		{
			// The bubble is moved higher and flipped for this line.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(false);
			((e)sprites.get("dialogo")).a(330, 50);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("¿Y éste es el mejor alumno?\nNo me costará nada ganarlo.");
				((b_2)texts.get("texto3")).a(210, 70);
				((e)sprites.get("dialogo")).b(1.6f,0.8f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("And this is the best disciple?\nIt will be easy to win him.");
				((b_2)texts.get("texto3")).a(200, 70);
				((e)sprites.get("dialogo")).b(1.8f,0.8f);
			}
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// dialogo9 is a silent reply with no language branch.
				gameState.setState("dialogo9");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo9"))
		{
			// The same "..." is shown in both languages, so there is no language check.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(true);
			((e)sprites.get("dialogo")).a(315, 90);
			((b_2)texts.get("texto3")).a("...");
			((b_2)texts.get("texto3")).a(390, 145);
			((e)sprites.get("dialogo")).b(1.0f,0.4f);
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// The master's closing line ends this chain.
				gameState.setState("dialogo10");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
			
		}
		else if (gameState.getState().equals("dialogo10"))
		{
			// The last line before the mission title.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(false);
			((e)sprites.get("dialogo")).a(230, 90);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Ja,ja,ja. Veo que os llevareis bien.\nKamichi, acompáñala a casa.");
				((b_2)texts.get("texto3")).a(95, 106);
				((e)sprites.get("dialogo")).b(1.7f,0.8f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("Ha,ha,ha. You will get on with Shyla.\nKamichi, escort her home.");
				((b_2)texts.get("texto3")).a(78, 110);
				((e)sprites.get("dialogo")).b(1.8f,0.8f);
			}
			
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// Leads to the "SHYLA'S HOME" title, which sets the stage to "shyla".
				gameState.setState("misionShyla");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("maestro3"))
		{
			// Walk-in for the fish-request dialogue.
			// Touch controls are only read while Kamichi walks freely.
			command = controlMapper.resolveAction(sprites,touchInput);
	
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			// Same bound as the other return walk-ins; on this visit neither Shyla nor any item
			// follows Kamichi.
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() < 150)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(150);
			}
			else if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 730)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(730);
			}
			
			// Below 500 ends the walk, as in maestro2.
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() < 500)
			{
				// dialogo11 and dialogo12 are the two lines before the fish mission.
				gameState.setState("dialogo11");
				// Zeroed so that dialogo11's timer starts fresh.
				frameCounter = 0;
				((e)sprites.get("botonA")).a(false);
				((e)sprites.get("botonB")).a(false);
				((e)sprites.get("botonArriba")).a(false);
				((e)sprites.get("botonAbajo")).a(false);
				((e)sprites.get("botonIzquierda")).a(false);
				((e)sprites.get("botonDerecha")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo11"))
		{
			// Kamichi speaks first in this chain.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(true);
			((e)sprites.get("dialogo")).a(315, 90);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Maestro, ¿cual es mi\npróxima prueba?");
				((b_2)texts.get("texto3")).a(260, 108);
				((e)sprites.get("dialogo")).b(1.2f,0.8f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("Master, what's my\nnext challenge?");
				((b_2)texts.get("texto3")).a(282, 108);
				((e)sprites.get("dialogo")).b(1.1f,0.8f);
			}
			
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				gameState.setState("dialogo12");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo12"))
		{
			// The master's line, with the bubble flipped.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(false);
			((e)sprites.get("dialogo")).a(250, 90);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Olvídate de pruebas. Tengo\nhambre. Tráeme un pez.");
				((b_2)texts.get("texto3")).a(150, 106);
				((e)sprites.get("dialogo")).b(1.5f,0.8f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("Forget challenges. I'm\nhungry. Bring me a fish.");
				((b_2)texts.get("texto3")).a(180, 108);
				((e)sprites.get("dialogo")).b(1.4f,0.8f);
			}
			
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// Hands over to the fish mission title, which sets the stage to "pez".
				gameState.setState("misionPez");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("maestro4"))
		{
			// Kamichi walks in carrying the fish.
			// Touch controls are only read while Kamichi walks freely.
			command = controlMapper.resolveAction(sprites,touchInput);
	
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			// The clamp runs before the pez sprite is placed, so the fish follows the bounded g()
			// value, with its second coordinate fixed at 270 as in setupScene. The fish is moved
			// only during this walk-in.
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() < 150)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(150);
			}
			else if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 730)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(730);
			}
			((e)sprites.get("pez")).a(((FighterCharacter)fighters.get("kamichi")).getSprite().g(), 270);
			
			// Below 500 ends the walk, as in the other return visits.
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() < 500)
			{
				// dialogo13 to dialogo16 follow, then the title that sets stage "shyla2" and gives
				// pez a(false).
				gameState.setState("dialogo13");
				// Zeroed for dialogo13's 181-call timer.
				frameCounter = 0;
				((e)sprites.get("botonA")).a(false);
				((e)sprites.get("botonB")).a(false);
				((e)sprites.get("botonArriba")).a(false);
				((e)sprites.get("botonAbajo")).a(false);
				((e)sprites.get("botonIzquierda")).a(false);
				((e)sprites.get("botonDerecha")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo13"))
		{
			// Kamichi hands over the fish.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(true);
			((e)sprites.get("dialogo")).a(315, 90);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Aquí está el pez.");
				((b_2)texts.get("texto3")).a(285, 144);
				((e)sprites.get("dialogo")).b(1.1f,0.4f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("Here is the fish.");
				((b_2)texts.get("texto3")).a(296, 144);
				((e)sprites.get("dialogo")).b(1.1f,0.4f);
			}
			
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// The master's coughing reply comes next.
				gameState.setState("dialogo14");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo14"))
		{
			// The master's line, with the bubble flipped.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(false);
			((e)sprites.get("dialogo")).a(250, 90);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Cof,cof...Perfecto. Ves a buscar\na Shyla mientras me lo como. Cof,cof...");
				((b_2)texts.get("texto3")).a(62, 106);
				((e)sprites.get("dialogo")).b(2.0f,0.8f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("Cof,cof...Perfect. Go and pick up\nShyla while I eat it. Cof, cof...");
				((b_2)texts.get("texto3")).a(120, 108);
				((e)sprites.get("dialogo")).b(1.7f,0.8f);
			}
			
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// Kamichi asks after him.
				gameState.setState("dialogo15");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo15"))
		{
			// Kamichi's line.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(true);
			((e)sprites.get("dialogo")).a(315, 90);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("¿Estás bien?");
				((b_2)texts.get("texto3")).a(300, 144);
				((e)sprites.get("dialogo")).b(1.1f,0.4f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("Are you ok?");
				((b_2)texts.get("texto3")).a(320, 144);
				((e)sprites.get("dialogo")).b(1.1f,0.4f);
			}
			
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// The master's last line of this visit.
				gameState.setState("dialogo16");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo16"))
		{
			// The master's line.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(false);
			((e)sprites.get("dialogo")).a(250, 90);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Estoy un poco cansado...cof,cof...\nNo te preocupes. Vete.");
				((b_2)texts.get("texto3")).a(100, 106);
				((e)sprites.get("dialogo")).b(1.8f,0.8f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("I'm tired...cof,cof...\nDon't worry. Go.");
				((b_2)texts.get("texto3")).a(210, 108);
				((e)sprites.get("dialogo")).b(1.2f,0.8f);
			}
			
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// The second Shyla's-home title differs from the first only in setting stage
				// "shyla2" and giving pez a(false) along with the scenery.
				gameState.setState("misionShyla2");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("maestro5") || gameState.getState().equals("curandero") || gameState.getState().equals("gusano") || gameState.getState().equals("monje") || gameState.getState().equals("rana") || gameState.getState().equals("thai") || gameState.getState().equals("toro") || gameState.getState().equals("curandero2") || gameState.getState().equals("monje2") || gameState.getState().equals("ladron") || gameState.getState().equals("curandero3"))
		{
			// All of these stages share one walk-in, in which the master lies "muerto" as placed
			// in setupScene.
			// Touch controls are only read while Kamichi walks freely.
			command = controlMapper.resolveAction(sprites,touchInput);
	
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			// Every stage name in this list shares the walk-in, and setupScene tests the same
			// list; a stage named in only one of the two lists is placed one way but updated by
			// another branch, or by the "COMBAT!" fallback.
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() < 150)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(150);
			}
			else if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 730)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(730);
			}
			
			// Below 500 ends the walk and starts the chain that ends at the healer title.
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() < 500)
			{
				// dialogo17 to dialogo20 follow, then misionCurandero.
				gameState.setState("dialogo17");
				// Zeroed for dialogo17's timer.
				frameCounter = 0;
				((e)sprites.get("botonA")).a(false);
				((e)sprites.get("botonB")).a(false);
				((e)sprites.get("botonArriba")).a(false);
				((e)sprites.get("botonAbajo")).a(false);
				((e)sprites.get("botonIzquierda")).a(false);
				((e)sprites.get("botonDerecha")).a(false);
				
			}
			
		}
		else if (gameState.getState().equals("dialogo17"))
		{
			// Kamichi calls out to the fallen master.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(true);
			((e)sprites.get("dialogo")).a(315, 90);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("¿Maestro?");
				((b_2)texts.get("texto3")).a(320, 144);
				((e)sprites.get("dialogo")).b(1.1f,0.4f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("Master?");
				((b_2)texts.get("texto3")).a(350, 144);
				((e)sprites.get("dialogo")).b(1.1f,0.4f);
			}
			
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// dialogo18 moves Shyla before her line.
				gameState.setState("dialogo18");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo18"))
		{
			// Kamichi stands still while Shyla moves.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			// Shyla walks left 3 per call until she is at 230 or less, then takes the "agacharse"
			// state and speaks. From her setupScene start of 700 she takes 157 steps to reach 229,
			// so her line starts on the 158th call.
			if(((FighterCharacter)fighters.get("shyla")).getSprite().g() > 230f)
			{
				((FighterCharacter)fighters.get("shyla")).setState("caminarI");
				((FighterCharacter)fighters.get("shyla")).getSprite().b( ((FighterCharacter)fighters.get("shyla")).getSprite().g() - 3);
			}
			else
			{
				((FighterCharacter)fighters.get("shyla")).setState("agacharse");
				
				((b_2)texts.get("texto3")).a(true);
				((e)sprites.get("dialogo")).a(true);
				((e)sprites.get("dialogo")).d(true);
				((e)sprites.get("dialogo")).a(90, 110);
				if(gameState.getLanguage().equals("CAS"))
				{
					((b_2)texts.get("texto3")).a("¡Dios mío, está enfermo!");
					((b_2)texts.get("texto3")).a(0, 164);
					((e)sprites.get("dialogo")).b(1.4f,0.4f);
				}
				else
				{
					((b_2)texts.get("texto3")).a("Oh my god, he is ill!");
					((b_2)texts.get("texto3")).a(57, 165);
					((e)sprites.get("dialogo")).b(1.1f,0.4f);
				}
				
				// Counts only on the arrival branch, so the walk itself does not use up the line's
				// 181 calls.
				frameCounter++;
				if(frameCounter > 180)
				{
					frameCounter = 0;
					gameState.setState("dialogo19");
					((b_2)texts.get("texto3")).a(false);
					((e)sprites.get("dialogo")).a(false);
				}
			}
		}
		else if (gameState.getState().equals("dialogo19"))
		{
			// Kamichi's question.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(true);
			((e)sprites.get("dialogo")).a(315, 90);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("¿Qué le pasa?");
				((b_2)texts.get("texto3")).a(300, 144);
				((e)sprites.get("dialogo")).b(1.1f,0.4f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("What happens?");
				((b_2)texts.get("texto3")).a(300, 144);
				((e)sprites.get("dialogo")).b(1.1f,0.4f);
			}
			
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// Shyla answers from the left side, at (70,90).
				gameState.setState("dialogo20");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo20"))
		{
			// Shyla's answer from the left side.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(true);
			((e)sprites.get("dialogo")).a(70, 90);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Tiene la fiebre negra.\nDebes encontrar al curandero.");
				((b_2)texts.get("texto3")).a(-47, 107);
				((e)sprites.get("dialogo")).b(1.5f,0.8f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("He has black fever.\nYou must find the healer.");
				((b_2)texts.get("texto3")).a(-10, 105);
				((e)sprites.get("dialogo")).b(1.3f,0.8f);
			}
			
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// Leads to the healer title, which turns stage "maestro5" into "curandero" and
				// leaves every other stage as it is.
				gameState.setState("misionCurandero");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("maestro6"))
		{
			// Kamichi walks in to give the master the potion.
			// Touch controls are only read while Kamichi walks freely.
			command = controlMapper.resolveAction(sprites,touchInput);
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			// Same 150..730 bound before the below-500 trigger.
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() < 150)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(150);
			}
			else if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 730)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(730);
			}
			
			// At the trigger, the sprites of both bolaEnergia and bolaEnergia6 get a(false) along
			// with the six buttons.
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() < 500)
			{
				// dialogo21 begins the potion scene, which runs up to dialogo25.
				gameState.setState("dialogo21");
				// Zeroed for the potion line's timer.
				frameCounter = 0;
				((MenuItem)items.get("bolaEnergia")).getSprite().a(false);
				((MenuItem)items.get("bolaEnergia6")).getSprite().a(false);
				((e)sprites.get("botonA")).a(false);
				((e)sprites.get("botonB")).a(false);
				((e)sprites.get("botonArriba")).a(false);
				((e)sprites.get("botonAbajo")).a(false);
				((e)sprites.get("botonIzquierda")).a(false);
				((e)sprites.get("botonDerecha")).a(false);
				
			}
		}
		else if (gameState.getState().equals("dialogo21"))
		{
			// Kamichi keeps updating with no command until his y reaches groundY-10, so a jump
			// in progress can finish. Then he walks left 3 px per frame to x 230, held at y
			// groundY-10.
			if (((FighterCharacter)fighters.get("kamichi")).getSprite().h() < groundY-10)
			{
				command = "";
				((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			}
			else if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 230f)
			{
				((FighterCharacter)fighters.get("kamichi")).setState("caminarI");
				((FighterCharacter)fighters.get("kamichi")).getSprite().b( ((FighterCharacter)fighters.get("kamichi")).getSprite().g() - 3);
				((FighterCharacter)fighters.get("kamichi")).getSprite().c(groundY-10);
			}
			else
			{
				((FighterCharacter)fighters.get("kamichi")).setState("agacharse");
				
				((b_2)texts.get("texto3")).a(true);
				((e)sprites.get("dialogo")).a(true);
				((e)sprites.get("dialogo")).d(true);
				((e)sprites.get("dialogo")).a(90, 110);
				if(gameState.getLanguage().equals("CAS"))
				{
					((b_2)texts.get("texto3")).a("Maestro, bebe la poción.");
					((b_2)texts.get("texto3")).a(8, 164);
					((e)sprites.get("dialogo")).b(1.3f,0.4f);
				}
				else
				{
					((b_2)texts.get("texto3")).a("Master, drink the potion.");
					((b_2)texts.get("texto3")).a(10, 164);
					((e)sprites.get("dialogo")).b(1.3f,0.4f);
				}
				// The 181-call count starts only once Kamichi has reached 230 and taken the
				// "agacharse" state.
				frameCounter++;
				if(frameCounter > 180)
				{
					frameCounter = 0;
					// The master drinks next.
					gameState.setState("dialogo22");
					((b_2)texts.get("texto3")).a(false);
					((e)sprites.get("dialogo")).a(false);
				}
			}
		}
		else if (gameState.getState().equals("dialogo22"))
		{
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(true);
			((e)sprites.get("dialogo")).a(10, 200);
			((b_2)texts.get("texto3")).a("Glup, glup.");
			((b_2)texts.get("texto3")).a(40, 250);
			((e)sprites.get("dialogo")).b(0.8f,0.4f);
			
			// dialogo22 to dialogo25 update no fighter, so Kamichi keeps the "agacharse" state set
			// in dialogo21 and the master keeps his pose until this state's exit call.
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// Only on the exit call, once, the master's state is set to "" and his c()
				// receives h()+5, so the change is not repeated over the 181 calls.
				gameState.setState("dialogo23");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
				((FighterCharacter)fighters.get("maestro")).setState("");
				((FighterCharacter)fighters.get("maestro")).getSprite().c(((FighterCharacter)fighters.get("maestro")).getSprite().h() + 5);
			}
		}
		else if (gameState.getState().equals("dialogo23"))
		{
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(true);
			((e)sprites.get("dialogo")).a(10, 200);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Ya me encuentro\nmejor.");
				((b_2)texts.get("texto3")).a(-5, 218);
				((e)sprites.get("dialogo")).b(1.0f,0.8f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("Now I feel\nbetter.");
				((b_2)texts.get("texto3")).a(40, 218);
				((e)sprites.get("dialogo")).b(0.8f,0.8f);
			}
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// The master speaks again from the same (10,200) spot.
				gameState.setState("dialogo24");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo24"))
		{
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(true);
			((e)sprites.get("dialogo")).a(90, 110);
			// Kamichi's reply, with the dialogo sprite back at (90,110) as in dialogo21.
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Me alegro.");
				((b_2)texts.get("texto3")).a(120, 164);
				((e)sprites.get("dialogo")).b(0.8f,0.4f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("I'm glad.");
				((b_2)texts.get("texto3")).a(130, 164);
				((e)sprites.get("dialogo")).b(0.8f,0.4f);
			}
			
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// The master's last line sends Kamichi to Shyla.
				gameState.setState("dialogo25");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo25"))
		{
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(true);
			((e)sprites.get("dialogo")).a(10, 200);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Gracias. Ves con Shyla.\nEsta muy preocupada.");
				((b_2)texts.get("texto3")).a(-50, 218);
				((e)sprites.get("dialogo")).b(1.1f,0.8f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("Thanks. Go with Shyla.\nShe is very worried.");
				((b_2)texts.get("texto3")).a(-43, 218);
				((e)sprites.get("dialogo")).b(1.1f,0.8f);
			}
			
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// Leads to the third Shyla title, which sets stage "shyla3" and resets Kamichi.
				gameState.setState("misionShyla3");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("maestro7"))
		{
			// Both fighters walk together on the same command.
			// Touch controls are only read while they walk freely.
			command = controlMapper.resolveAction(sprites,touchInput);
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			((FighterCharacter)fighters.get("shyla")).update(command,false, groundY-24,((MenuItem)items.get("bolaEnergia6")),sounds,gameState);
			
			// Kamichi and Shyla are bounded separately, Kamichi first.
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() < 150)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(150);
			}
			else if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 730)
			{
				((FighterCharacter)fighters.get("kamichi")).setX(730);
			}
			
			// Shyla is bounded to 150..700, a tighter right limit than Kamichi's 730; setupScene
			// starts her at 700.
			if(((FighterCharacter)fighters.get("shyla")).getSprite().g() < 150)
			{
				((FighterCharacter)fighters.get("shyla")).setX(150);
			}
			else if(((FighterCharacter)fighters.get("shyla")).getSprite().g() > 700)
			{
				((FighterCharacter)fighters.get("shyla")).setX(700);
			}
			
			// Only Kamichi's position fires the trigger; Shyla may be anywhere in her range when
			// it does.
			if(((FighterCharacter)fighters.get("kamichi")).getSprite().g() < 500)
			{
				// dialogo26 to dialogo29 lead to the tournament title.
				gameState.setState("dialogo26");
				// Zeroed for dialogo26's timer.
				frameCounter = 0;
				((MenuItem)items.get("bolaEnergia")).getSprite().a(false);
				((MenuItem)items.get("bolaEnergia6")).getSprite().a(false);
				((e)sprites.get("botonA")).a(false);
				((e)sprites.get("botonB")).a(false);
				((e)sprites.get("botonArriba")).a(false);
				((e)sprites.get("botonAbajo")).a(false);
				((e)sprites.get("botonIzquierda")).a(false);
				((e)sprites.get("botonDerecha")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo26"))
		{
			// Both fighters idle during the master's speech.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			((FighterCharacter)fighters.get("shyla")).update(command,false, groundY-24,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(false);
			((e)sprites.get("dialogo")).a(250, 90);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Queridos alumnos, vuestro\nentrenamiento ha finalizado.");
				((b_2)texts.get("texto3")).a(140, 106);
				((e)sprites.get("dialogo")).b(1.5f,0.8f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("Dear pupils, your\ntraining is complete.");
				((b_2)texts.get("texto3")).a(200, 108);
				((e)sprites.get("dialogo")).b(1.2f,0.8f);
			}
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// The master's second line follows.
				gameState.setState("dialogo27");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo27"))
		{
			// Both fighters idle.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			((FighterCharacter)fighters.get("shyla")).update(command,false, groundY-24,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(false);
			((e)sprites.get("dialogo")).a(250, 90);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Estáis preparados para\nluchar en el torneo.");
				((b_2)texts.get("texto3")).a(180, 106);
				((e)sprites.get("dialogo")).b(1.3f,0.8f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("You're prepared to fight\nin the tournament.");
				((b_2)texts.get("texto3")).a(180, 108);
				((e)sprites.get("dialogo")).b(1.2f,0.8f);
			}
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// Kamichi reacts next.
				gameState.setState("dialogo28");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo28"))
		{
			// From here only Kamichi is updated.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(true);
			((e)sprites.get("dialogo")).a(315, 90);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("Uooo...¡el gran torneo!");
				((b_2)texts.get("texto3")).a(250, 144);
				((e)sprites.get("dialogo")).b(1.3f,0.4f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("Uooo...the tournament!");
				((b_2)texts.get("texto3")).a(250, 144);
				((e)sprites.get("dialogo")).b(1.3f,0.4f);
			}
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// Kamichi's last line, with the dialogo sprite lower at (280,110).
				gameState.setState("dialogo29");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("dialogo29"))
		{
			// The bubble is moved lower for this line.
			// Kept empty for the whole dialogue.
			command = "";
			
			((FighterCharacter)fighters.get("kamichi")).update(command,false, groundY,((MenuItem)items.get("bolaEnergia")),sounds,gameState);
			
			((b_2)texts.get("texto3")).a(true);
			((e)sprites.get("dialogo")).a(true);
			((e)sprites.get("dialogo")).d(true);
			((e)sprites.get("dialogo")).a(280, 110);
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto3")).a("¡Ganaré el torneo!");
				((b_2)texts.get("texto3")).a(240, 160);
				((e)sprites.get("dialogo")).b(1.1f,0.4f);
			}
			else
			{
				((b_2)texts.get("texto3")).a("I'll win the tournament!");
				((b_2)texts.get("texto3")).a(210, 165);
				((e)sprites.get("dialogo")).b(1.3f,0.4f);
			}
			frameCounter++;
			if(frameCounter > 180)
			{
				frameCounter = 0;
				// Leads to the tournament title, which sets stage "torneo".
				gameState.setState("misionTorneo");
				((b_2)texts.get("texto3")).a(false);
				((e)sprites.get("dialogo")).a(false);
			}
		}
		else if (gameState.getState().equals("misionTorneo"))
		{
			// Same grow-then-tap pattern as the other mission titles. On the tap, Shyla's sprite
			// also gets a(false) and Kamichi is reset.
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto1")).a("NUEVA MISIÓN: EL TORNEO");
				((b_2)texts.get("texto1")).a(200, 60);
				
			}
			else
			{
				((b_2)texts.get("texto1")).a("NEW MISSION: TOURNAMENT");
				((b_2)texts.get("texto1")).a(210, 60);
			}
			
			((b_2)texts.get("texto1")).a(true);
			
			// Grows by 0.03 per call to 1.6.
			if(((b_2)texts.get("texto1")).j() < 1.6f)
			{
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.03f);
				// Taps during growth are dropped.
				touchInput.setTouched(false);
				//SFX
				if ("true".equals(gameState.getSoundOn()) &&  sfxPending)
				{
					((a_2)sounds.get("explosion")).d();
					sfxPending = false;
				}
			}
			else
			{
				// Re-armed for the next title.
				sfxPending = true;
				//BUTTON_2
				
				gameState.setPaused(true);
				((b_2)texts.get("texto4")).a(30, 365);
				((b_2)texts.get("texto4")).a(true);
				// Shared pulse on texto4.
				if (pulseUp)
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()+0.005f);
					if (((b_2)texts.get("texto4")).j() >= 1.2f)
					{
						pulseUp = false;	
					}
				}
				else
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()-0.005f);
					if (((b_2)texts.get("texto4")).j() <= 1.0f)
					{
						pulseUp = true;
					}
				}
				
				// Only a tap that texto4's e() accepts leaves the title.
				if(touchInput.isTouched()&& ((b_2)texts.get("texto4")).e(touchInput.getTouchX(), touchInput.getTouchY()))
				{
					touchInput.setTouched(false);
					// The next scene is written before the stage, as in every mission title.
					gameState.setNextScene("mapa");
					gameState.setStage("torneo");
					
					if ("true".equals(gameState.getSoundOn()))
					{
						((a_2)sounds.get("click")).d();
					}
					((b_2)texts.get("texto1")).a(false);
					((b_2)texts.get("texto4")).a(false);
					((MenuItem)items.get("arbol")).getSprite().a(false);
					((e)sprites.get("casaKamichi")).a(false);
					((e)sprites.get("montañas1")).a(false);
					((e)sprites.get("terreno1")).a(false);
					((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter)fighters.get("maestro")).getSprite().a(false);
					((FighterCharacter)fighters.get("shyla")).getSprite().a(false);
					((FighterCharacter)fighters.get("kamichi")).reset();
					
				}
			}
		}
		else if (gameState.getState().equals("misionShyla3"))
		{
			// Differs from the tournament title only in its text and in setting stage "shyla3".
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto1")).a("NUEVA MISIÓN: SHYLA");
				((b_2)texts.get("texto1")).a(200, 60);
				
			}
			else
			{
				((b_2)texts.get("texto1")).a("NEW MISSION: SHYLA");
				((b_2)texts.get("texto1")).a(210, 60);
			}
			
			((b_2)texts.get("texto1")).a(true);
			
			// Same 1.6 growth limit as the other titles.
			if(((b_2)texts.get("texto1")).j() < 1.6f)
			{
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.03f);
				touchInput.setTouched(false);
				//SFX
				if ("true".equals(gameState.getSoundOn()) &&  sfxPending)
				{
					((a_2)sounds.get("explosion")).d();
					sfxPending = false;
				}
			}
			else
			{
				sfxPending = true;
				//BUTTON_2
				
				gameState.setPaused(true);
				((b_2)texts.get("texto4")).a(30, 365);
				((b_2)texts.get("texto4")).a(true);
				// Shared pulse on texto4.
				if (pulseUp)
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()+0.005f);
					if (((b_2)texts.get("texto4")).j() >= 1.2f)
					{
						pulseUp = false;	
					}
				}
				else
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()-0.005f);
					if (((b_2)texts.get("texto4")).j() <= 1.0f)
					{
						pulseUp = true;
					}
				}
				
				if(touchInput.isTouched()&& ((b_2)texts.get("texto4")).e(touchInput.getTouchX(), touchInput.getTouchY()))
				{
					touchInput.setTouched(false);
					gameState.setNextScene("mapa");
					// The map is opened with stage "shyla3".
					gameState.setStage("shyla3");
					
					if ("true".equals(gameState.getSoundOn()))
					{
						((a_2)sounds.get("click")).d();
					}
					((b_2)texts.get("texto1")).a(false);
					((b_2)texts.get("texto4")).a(false);
					((MenuItem)items.get("arbol")).getSprite().a(false);
					((e)sprites.get("casaKamichi")).a(false);
					((e)sprites.get("montañas1")).a(false);
					((e)sprites.get("terreno1")).a(false);
					((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter)fighters.get("maestro")).getSprite().a(false);
					((FighterCharacter)fighters.get("shyla")).getSprite().a(false);
					((FighterCharacter)fighters.get("kamichi")).reset();
					
				}
			}
			
		}
		else if (gameState.getState().equals("misionCurandero"))
		{
			// Healer title, reached from any stage in the shared walk-in list. Only "maestro5" is
			// moved on to "curandero"; any other stage value is kept, so the map is opened with
			// the stage this visit began with.
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto1")).a("NUEVA MISIÓN: EL CURANDERO");
				((b_2)texts.get("texto1")).a(180, 60);
			}
			else
			{
				((b_2)texts.get("texto1")).a("NEW MISSION: THE HEALER");
				((b_2)texts.get("texto1")).a(190, 60);
			}
			
			((b_2)texts.get("texto1")).a(true);
			
			// Growth to 1.6 with one explosion sound.
			if(((b_2)texts.get("texto1")).j() < 1.6f)
			{
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.03f);
				touchInput.setTouched(false);
				//SFX
				if ("true".equals(gameState.getSoundOn()) &&  sfxPending)
				{
					((a_2)sounds.get("explosion")).d();
					sfxPending = false;
				}
			}
			else
			{
				sfxPending = true;
				//BUTTON_2
				gameState.setPaused(true);
				((b_2)texts.get("texto4")).a(30, 365);
				((b_2)texts.get("texto4")).a(true);
				// Shared pulse on texto4.
				if (pulseUp)
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()+0.005f);
					if (((b_2)texts.get("texto4")).j() >= 1.2f)
					{
						pulseUp = false;	
					}
				}
				else
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()-0.005f);
					if (((b_2)texts.get("texto4")).j() <= 1.0f)
					{
						pulseUp = true;
					}
				}
				if(touchInput.isTouched()&& ((b_2)texts.get("texto4")).e(touchInput.getTouchX(), touchInput.getTouchY()))
				{
					touchInput.setTouched(false);
					gameState.setNextScene("mapa");
					// Any other stage value passes through unchanged.
					if ("maestro5".equals(gameState.getStage()))
					{
						gameState.setStage("curandero");
					}
					if ("true".equals(gameState.getSoundOn()))
					{
						((a_2)sounds.get("click")).d();
					}
					((b_2)texts.get("texto1")).a(false);
					((b_2)texts.get("texto4")).a(false);
					((MenuItem)items.get("arbol")).getSprite().a(false);
					((e)sprites.get("casaKamichi")).a(false);
					((e)sprites.get("montañas1")).a(false);
					((e)sprites.get("terreno1")).a(false);
					((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter)fighters.get("maestro")).getSprite().a(false);
					((FighterCharacter)fighters.get("shyla")).getSprite().a(false);
				}
			}
		}
		else if (gameState.getState().equals("misionPez"))
		{
			// Fish mission title. The tap sets stage "pez", and among the fighters only Kamichi
			// and the master get a(false).
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto1")).a("NUEVA MISIÓN: MATA AL PEZ");
				((b_2)texts.get("texto1")).a(180, 60);
			}
			else
			{
				((b_2)texts.get("texto1")).a("NEW MISSION: KILL THE FISH");
				((b_2)texts.get("texto1")).a(190, 60);
			}
			
			((b_2)texts.get("texto1")).a(true);
			
			// Grows to 1.6 like every mission title.
			if(((b_2)texts.get("texto1")).j() < 1.6f)
			{
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.03f);
				touchInput.setTouched(false);
				//SFX
				if ("true".equals(gameState.getSoundOn()) &&  sfxPending)
				{
					((a_2)sounds.get("explosion")).d();
					sfxPending = false;
				}
			}
			else
			{
				sfxPending = true;
				//BUTTON_2
				
				gameState.setPaused(true);
				((b_2)texts.get("texto4")).a(30, 365);
				((b_2)texts.get("texto4")).a(true);
				// Shared pulse on texto4.
				if (pulseUp)
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()+0.005f);
					if (((b_2)texts.get("texto4")).j() >= 1.2f)
					{
						pulseUp = false;	
					}
				}
				else
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()-0.005f);
					if (((b_2)texts.get("texto4")).j() <= 1.0f)
					{
						pulseUp = true;
					}
				}
				
				if(touchInput.isTouched()&& ((b_2)texts.get("texto4")).e(touchInput.getTouchX(), touchInput.getTouchY()))
				{
					touchInput.setTouched(false);
					gameState.setNextScene("mapa");
					// The map is opened with stage "pez".
					gameState.setStage("pez");
					
					if ("true".equals(gameState.getSoundOn()))
					{
						((a_2)sounds.get("click")).d();
					}
					((b_2)texts.get("texto1")).a(false);
					((b_2)texts.get("texto4")).a(false);
					((MenuItem)items.get("arbol")).getSprite().a(false);
					((e)sprites.get("casaKamichi")).a(false);
					((e)sprites.get("montañas1")).a(false);
					((e)sprites.get("terreno1")).a(false);
					((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter)fighters.get("maestro")).getSprite().a(false);
				}
			}
		}
		else if (gameState.getState().equals("misionShyla"))
		{
			
			// First Shyla's-home title, after the maestro2 chain. The tap sets stage "shyla" and
			// also gives Shyla's sprite a(false).
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto1")).a("NUEVA MISIÓN: CASA SHYLA");
				((b_2)texts.get("texto1")).a(180, 60);
			}
			else
			{
				((b_2)texts.get("texto1")).a("NEW MISSION: SHYLA'S HOME");
				((b_2)texts.get("texto1")).a(190, 60);
			}
			
			((b_2)texts.get("texto1")).a(true);
			
			// Grows to 1.6 like every mission title.
			if(((b_2)texts.get("texto1")).j() < 1.6f)
			{
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.03f);
				touchInput.setTouched(false);
				//SFX
				if ("true".equals(gameState.getSoundOn()) &&  sfxPending)
				{
					((a_2)sounds.get("explosion")).d();
					sfxPending = false;
				}
			}
			else
			{
				sfxPending = true;
				//BUTTON_2
				
				gameState.setPaused(true);
				((b_2)texts.get("texto4")).a(30, 365);
				((b_2)texts.get("texto4")).a(true);
				// Shared pulse on texto4.
				if (pulseUp)
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()+0.005f);
					if (((b_2)texts.get("texto4")).j() >= 1.2f)
					{
						pulseUp = false;	
					}
				}
				else
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()-0.005f);
					if (((b_2)texts.get("texto4")).j() <= 1.0f)
					{
						pulseUp = true;
					}
				}
				
				if(touchInput.isTouched()&& ((b_2)texts.get("texto4")).e(touchInput.getTouchX(), touchInput.getTouchY()))
				{
					touchInput.setTouched(false);
					gameState.setNextScene("mapa");
					// The map is opened with stage "shyla".
					gameState.setStage("shyla");
					
					if ("true".equals(gameState.getSoundOn()))
					{
						((a_2)sounds.get("click")).d();
					}
					((b_2)texts.get("texto1")).a(false);
					((b_2)texts.get("texto4")).a(false);
					((MenuItem)items.get("arbol")).getSprite().a(false);
					((e)sprites.get("casaKamichi")).a(false);
					((e)sprites.get("montañas1")).a(false);
					((e)sprites.get("terreno1")).a(false);
					((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter)fighters.get("maestro")).getSprite().a(false);
					((FighterCharacter)fighters.get("shyla")).getSprite().a(false);
				}
			}
			
		}
		else if (gameState.getState().equals("misionShyla2"))
		{
			// Same text as misionShyla, but the tap sets stage "shyla2" and gives the pez sprite
			// a(false) instead of Shyla's.
			if(gameState.getLanguage().equals("CAS"))
			{
				((b_2)texts.get("texto1")).a("NUEVA MISIÓN: CASA SHYLA");
				((b_2)texts.get("texto1")).a(180, 60);
			}
			else
			{
				((b_2)texts.get("texto1")).a("NEW MISSION: SHYLA'S HOME");
				((b_2)texts.get("texto1")).a(190, 60);
			}
			
			((b_2)texts.get("texto1")).a(true);
			
			// Grows to 1.6 like every mission title.
			if(((b_2)texts.get("texto1")).j() < 1.6f)
			{
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.03f);
				touchInput.setTouched(false);
				//SFX
				if ("true".equals(gameState.getSoundOn()) &&  sfxPending)
				{
					((a_2)sounds.get("explosion")).d();
					sfxPending = false;
				}
			}
			else
			{
				sfxPending = true;
				//BUTTON_2
				
				gameState.setPaused(true);
				((b_2)texts.get("texto4")).a(30, 365);
				((b_2)texts.get("texto4")).a(true);
				// Shared pulse on texto4.
				if (pulseUp)
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()+0.005f);
					if (((b_2)texts.get("texto4")).j() >= 1.2f)
					{
						pulseUp = false;	
					}
				}
				else
				{
					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()-0.005f);
					if (((b_2)texts.get("texto4")).j() <= 1.0f)
					{
						pulseUp = true;
					}
				}
				
				if(touchInput.isTouched()&& ((b_2)texts.get("texto4")).e(touchInput.getTouchX(), touchInput.getTouchY()))
				{
					touchInput.setTouched(false);
					gameState.setNextScene("mapa");
					// The map is opened with stage "shyla2".
					gameState.setStage("shyla2");
					
					if ("true".equals(gameState.getSoundOn()))
					{
						((a_2)sounds.get("click")).d();
					}
					((b_2)texts.get("texto1")).a(false);
					((b_2)texts.get("texto4")).a(false);
					((MenuItem)items.get("arbol")).getSprite().a(false);
					((e)sprites.get("casaKamichi")).a(false);
					((e)sprites.get("montañas1")).a(false);
					((e)sprites.get("terreno1")).a(false);
					((e)sprites.get("pez")).a(false);
					((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter)fighters.get("maestro")).getSprite().a(false);
				}
			}
		}
		else
		{
			((e)sprites.get("botonA")).a(false);
			((e)sprites.get("botonB")).a(false);
			((e)sprites.get("botonArriba")).a(false);
			((e)sprites.get("botonAbajo")).a(false);
			((e)sprites.get("botonIzquierda")).a(false);
			((e)sprites.get("botonDerecha")).a(false);
			// Any unmatched state, such as a stage with no visit of its own, shows the
			// "COMBAT!" intro with the buttons hidden.
			if(gameState.getLanguage().equals("CAS"))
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
			// The intro grows texto1 by 0.03 per call to 1.8, higher than the 1.6 of the mission
			// titles, and plays start instead of explosion; it never calls setPaused or waits for
			// a tap.
			if(((b_2)texts.get("texto1")).j() < 1.8f)
			{
				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j()+0.03f);
				// fightCounter stays at 0 while texto1 grows, so the 101-call wait always begins
				// after growth ends.
				fightCounter = 0;
				//SFX
				if ("true".equals(gameState.getSoundOn()) &&  sfxPending)
				{
					((a_2)sounds.get("start")).d();
					// Cleared so that start plays once during the intro.
					sfxPending = false;
				}
			}
			else
			{
				sfxPending = true;
				fightCounter++;
				// After 101 waiting calls, both bars, both fills, texto2 and the six buttons get
				// a(true), and texto1 is set back to f(0.8f), "KAMICHI" and (9,60), the values
				// setupScene gives it, before the fight state begins.
				if(fightCounter > 100)
				{
					//ENERGIA B----------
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
					
					//ENERGIA A----------
					((e)sprites.get("barraIni")).a(true);
					((e)sprites.get("barra1")).a(true);
					((e)sprites.get("barra2")).a(true);
					((e)sprites.get("barra3")).a(true);
					((e)sprites.get("barra4")).a(true);
					((e)sprites.get("barra5")).a(true);
					((e)sprites.get("barra6")).a(true);
					((e)sprites.get("barraFin")).a(true);
					((e)sprites.get("energia")).a(true);
					//BOTONES
					((e)sprites.get("botonA")).a(true);
					((e)sprites.get("botonB")).a(true);
					((e)sprites.get("botonArriba")).a(true);
					((e)sprites.get("botonAbajo")).a(true);
					((e)sprites.get("botonIzquierda")).a(true);
					((e)sprites.get("botonDerecha")).a(true);
					//TITULO
					((b_2)texts.get("texto1")).a(true);
					((b_2)texts.get("texto1")).f(0.8f);
					((b_2)texts.get("texto1")).a("KAMICHI");
					((b_2)texts.get("texto1")).a(9, 60);
					// From the next call on, the fight runs in "luchaPorDefecto".
					gameState.setState("luchaPorDefecto");
				}
			}
		}
		
		// Checked after every branch, so back works the same in walk-ins, dialogues, fights and
		// titles. The current next scene is stored as the previous one before "pausa" replaces it;
		// if a tap in this same call has just set the next scene to "mapa", then "mapa" is what
		// gets stored.
		if(touchInput.isBackPressed())
		{
			gameState.setPreviousScene(gameState.getNextScene());//PARA VOLVER AL ESTADO INTERRUMPIDO -PAUSA
			gameState.setNextScene("pausa");
			//SFX
			if ("true".equals(gameState.getSoundOn()))
			{
				((a_2)sounds.get("click")).d();
			}
		}
	}
}
