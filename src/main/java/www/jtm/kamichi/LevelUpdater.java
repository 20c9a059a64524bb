/*
 * Runs a side-scrolling level one frame at a time, driven by a state string held in GameState. The
 * four screen states resolve input through ActionInputHandler and test landing and hits through
 * CombatHelper. They then update the fighter, apply damage and watch the screen edges. "perdido"
 * runs the loss prompt, "repetirPantalla" rebuilds the last screen type, and any other state
 * string rolls and builds a new screen whose state the next call then plays. Collision results,
 * the landing height, the exit counter and the chosen screen sit in static fields, so they carry
 * over between frames and are shared by every instance, while the two obstacle keys belong to each
 * instance.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.a.c.a;
import org.andengine.c.e.e;
import org.andengine.c.f.b;

/**
 * Each map lookup in update is cast straight to FighterCharacter, MenuItem, e, b or a and used at
 * once. A missing key therefore fails with NullPointerException and a value of another type fails
 * with ClassCastException, so the maps must hold every fixed key used below before the first call.
 */
public class LevelUpdater {
	
	/**
	 * Landing height handed to FighterCharacter.update. Every build sets it back to 220, and
	 * screens 1, 2 and 4 overwrite it each frame from computeLimit. Screen 3 passes on whatever
	 * the build left.
	 */
	private static int groundY = 220; //Floor value
	
	/**
	 * Passed to FighterCharacter.update as its blocked argument. Screen 1 clears it each frame
	 * before testing, screens 2 and 4 overwrite it with their first isAirHit result, and screen 3
	 * passes a literal false instead of this field.
	 */
	private static boolean blocked = false;
	/**
	 * Set only on screen 1, from isAttackHit on the fighter's hit box against the live obstacle,
	 * and forced to false once that obstacle's health is gone. It is then handed to positionAttack
	 * in both cases.
	 */
	private static boolean wallHit = false;
	/**
	 * True only when the bolaEnergia sprite passes its c() check and its a() test against the
	 * obstacle's collision box. Being static, it would keep the last frame's value if it were not
	 * cleared, which is why both combat paths reset it.
	 */
	private static boolean bolaHit = false;
	
	/**
	 * Action string returned by resolveAction each frame and passed unchanged into
	 * FighterCharacter.update on all four screen states.
	 */
	private static String animation = "";
	/**
	 * Scratch value reused for every roll while building: first the screen number, then the main
	 * obstacle choice, then the ground obstacle choice. After the first overwrite only randomScene
	 * still holds the screen number.
	 */
	private static int randomRoll = 0;
	/**
	 * Screens left in the current level. Each exit increments it and compares it with
	 * screensPerLevel, and it is zeroed on a match or when the player continues after a loss. A
	 * build that sees 0 restores the fighter's health to 8.
	 */
	private static int screenChanges = 0;
	/**
	 * With the value 1 the first exit already brings screenChanges to 1. Every exit therefore sets
	 * the next scene to mapa and zeroes the counter, so every build sees 0.
	 */
	private static int screensPerLevel = 1; //Screens needed before returning to the map
	
	/**
	 * Direction of the pulsing continue text on the loss screen. Being static, the pulse picks up
	 * in the direction it last had when a later loss shows the text again.
	 */
	private static boolean textGrowing = true;
	
	//For screen generation
	private static int randomScene = 0;
	
	//Utility classes
	private static final Alignment mathHelper = new Alignment();
	/**
	 * resolveAction is called once at the top of each of the four screen branches, and its result
	 * is the only input that reaches the fighter.
	 */
	private static final ActionInputHandler controlResolver = new ActionInputHandler();
	/**
	 * Supplies every collision decision used below: side hits, air hits, the landing limit, attack
	 * hits and the placement of the golpe sprite.
	 */
	private static final CombatHelper collisionChecker = new CombatHelper();
	
	/**
	 * Key into items for the screen's main obstacle, either arbol or seta. Screens 3 and 4 also
	 * use this key with 2 appended for a second copy. It starts empty and screen 1 reads it every
	 * frame, so a build must run before any screen state is played.
	 */
	private String mainObstacleKey = "";
	/**
	 * Key for the low obstacle, either piedra or setaPequeña; screen 2 appends 2, 3 and 4 for its
	 * four copies. Like mainObstacleKey it keeps its last value between builds, so a screen that
	 * does not set it would read the previous choice.
	 */
	private String groundObstacleKey = "";
	
	/**
	 * Runs once per frame. fighters, sprites, texts, items and sounds are untyped maps keyed by
	 * fixed names. touch supplies tap and back-button state, and gameState holds the state
	 * string, language, sound flag and the next scene.
	 */
	public void update(HashMap fighters, HashMap sprites, HashMap texts, HashMap items, TouchInput touch, GameState gameState, HashMap sounds) {
		
		// The state is read once per call. A branch may change it with setState, but the new value
		// is acted on only at the next call, so each frame runs exactly one branch followed by the
		// back-button check at the end.
		if (gameState.getState().equals("pantalla0")) { //Screen 1
		
			// Input is resolved before any collision test. The action string is not used again
			// until the fighter update, which runs after blocked and groundY are known for this
			// frame.
			animation = controlResolver.resolveAction(sprites, touch); //Control fighter
			
			//World collisions
			blocked = false;
			
			// Once the obstacle's health is 0 or lower this test is skipped. blocked then keeps
			// the false set just above, and only the ground obstacle can set it.
			if (((MenuItem)items.get(mainObstacleKey)).getHealth() > 0) {
				// Being blocked by the live obstacle takes priority. The ground obstacle below is
				// tested only when this check fails.
				blocked = collisionChecker.isSideHit(
				((FighterCharacter)fighters.get("kamichi")).getBodyBox(), 
				((MenuItem)items.get(mainObstacleKey)).getCollisionBox(),
				((FighterCharacter)fighters.get("kamichi")).getSprite().w());
			}
				
				// isAirHit takes the same three arguments as isSideHit: the fighter's body box,
				// the obstacle's collision box and the fighter sprite's w() value.
				if (!blocked) { //Ground collision
					blocked = collisionChecker.isAirHit(
					((FighterCharacter)fighters.get("kamichi")).getBodyBox(), 
					((MenuItem)items.get(groundObstacleKey)).getCollisionBox(),
					((FighterCharacter)fighters.get("kamichi")).getSprite().w());	
				}
			
			//Expected landing site
			groundY = collisionChecker.computeLimit(
			((FighterCharacter)fighters.get("kamichi")).getBodyBox(), 
			((MenuItem)items.get(groundObstacleKey)).getCollisionBox(), 
			((FighterCharacter)fighters.get("kamichi")).getSprite().w(),
			((FighterCharacter)fighters.get("kamichi")).getState());
				
			//Update character
			((FighterCharacter)fighters.get("kamichi")).update(animation, blocked, groundY, ((MenuItem)items.get("bolaEnergia")),
			sounds, gameState);
				
			//Entity combat
			if (((MenuItem)items.get(mainObstacleKey)).getHealth() > 0) { //Alive obstacle?
				
				bolaHit = false;
				// The ball's c() check runs first, and the a() overlap test against the obstacle's
				// collision box runs only when that check passes.
				if (((MenuItem)items.get("bolaEnergia")).getSprite().c()) {//Energy ball?
					if (((MenuItem)items.get("bolaEnergia")).getSprite().a(((MenuItem)items.get(mainObstacleKey)).getCollisionBox())) {
						bolaHit = true;
						}
				}
						
				// The empty type passed last selects the default hit frames 13, 15 and 17.
				wallHit = collisionChecker.isAttackHit(
				((FighterCharacter)fighters.get("kamichi")).getHitBox(), 
				((MenuItem)items.get(mainObstacleKey)).getCollisionBox(),
				((FighterCharacter)fighters.get("kamichi")).getSprite(),
				"");
				
				// A hit counts only while golpe fails its c() check. The strike code here never
				// touches golpe itself; positionAttack, which runs below with wallHit and bolaHit,
				// and the fade loop after it are what open and close this window.
				if ((wallHit || bolaHit) && !((e)sprites.get("golpe")).c()) {//Hit
					
						// Each strike takes 0.5 from the obstacle's starting 8, so 16 strikes
						// bring it to exactly 0, after which the alive test fails and the fall
						// starts. The bar's first b() argument is health times 1.19, which gives
						// 9.52 at full health, 8.925 after one strike and 0 at the end.
						if (((e)sprites.get("energiaB")).c()) { //Obstacle energy bar visible
							// Repeats the alive test above.
							if (((MenuItem)items.get(mainObstacleKey)).getHealth() > 0) {
								
								//Strike
								
								((MenuItem)items.get(mainObstacleKey)).setHealth(((MenuItem)items.get(mainObstacleKey)).getHealth() - 0.5f);
								((e)sprites.get("energiaB")).b(((MenuItem)items.get(mainObstacleKey)).getHealth()*1.19f, 1.2f);
								((e)sprites.get("energiaB")).a(
								mathHelper.computeX(((e)sprites.get("barraIniB")).g()-1,
								((e)sprites.get("energiaB"))),
								((e)sprites.get("barraIniB")).h()+4); //Stat update
					
								//Sound effects
								if ("true".equals(gameState.getSoundOn())) {
									((a)sounds.get("golpeArbol")).d(); //Hit sound
								}	
							}
						}
				}
			} else { //Already destroyed obstacle
				
				// This else pairs with the alive test above the combat block. A dead obstacle
				// falls over.
				wallHit = false;
				// Both flags are cleared so that positionAttack below receives false for them
				// while the obstacle is down, whatever they held on the last live frame.
				bolaHit = false;
				
				//Go down - depends on the obstacle
				if (((MenuItem)items.get(mainObstacleKey)).getSprite().i() < 90) {
					// The tree and the mushroom turn about different points; the mushroom's is 70
					// units higher.
					if (mainObstacleKey.equals("arbol")) {
						((MenuItem)items.get(mainObstacleKey)).getSprite().e(((MenuItem)items.get(mainObstacleKey)).getSprite().y()
						+ ((MenuItem)items.get(mainObstacleKey)).getSprite().h());
					} else {
						((MenuItem)items.get(mainObstacleKey)).getSprite().e(((MenuItem)items.get(mainObstacleKey)).getSprite().y()
						+ ((MenuItem)items.get(mainObstacleKey)).getSprite().h()-70);
					}
					((MenuItem)items.get(mainObstacleKey)).getSprite().d(((MenuItem)items.get(mainObstacleKey)).getSprite().i()+1);
					}
				}
				
				//Paint attack
				collisionChecker.positionAttack(((e)sprites.get("golpe")),
				((FighterCharacter)fighters.get("kamichi")).getSprite(), wallHit,
				((MenuItem)items.get("bolaEnergia")).getSprite(), bolaHit,
				((FighterCharacter)fighters.get("kamichi")).getHitBox());	
								
				// Fade loop shared by every screen: while golpe passes c() and j() is below 1, f()
				// receives j() plus 0.03, and at 1 or more golpe gets a(false). If j() reports the
				// value last given to f(), a start of 0.4 reaches 1 after 20 steps (0.4 + 20 ×
				// 0.03), and for that long the c() guard keeps out new hits.
				if(((e)sprites.get("golpe")).c()) {
					// Float steps of 0.03 can land a hair below 1, so the test is a less-than test
					// and not equality. Otherwise a value just under 1 would take one more step
					// and still end the fade.
					if (((e)sprites.get("golpe")).j() < 1) {
						((e)sprites.get("golpe")).f(((e)sprites.get("golpe")).j()+0.03f);
						} else {
						((e)sprites.get("golpe")).a(false);
						}
				}
						
				//Change between screens
				if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() < -20) {  
					((FighterCharacter)fighters.get("kamichi")).setX(-20);
					
				} else if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 800) {
					// cambioPantalla matches none of the named branches, so the next call drops
					// into the final branch and rolls a new screen. The a(false) calls that follow
					// act on this screen's obstacles, the obstacle bar and its label before that
					// happens.
					gameState.setState("cambioPantalla");
					
					//Prepare next scene
					((MenuItem)items.get(mainObstacleKey)).getSprite().a(false);
					((MenuItem)items.get(groundObstacleKey)).getSprite().a(false);
					
					((e)sprites.get("barraIniB")).a(false);
					((e)sprites.get("barra1B")).a(false);
					((e)sprites.get("barra2B")).a(false);
					((e)sprites.get("barra3B")).a(false);
					((e)sprites.get("barra4B")).a(false);
					((e)sprites.get("barra5B")).a(false);
					((e)sprites.get("barra6B")).a(false);
					((e)sprites.get("barraFinB")).a(false);
					((e)sprites.get("energiaB")).a(false);
					((b)texts.get("texto2")).a(false);
					
					// The incremented count is compared with screensPerLevel, so the level ends
					// after exactly that many exits. The counter is then cleared for the next
					// level.
					screenChanges++;
					if (screenChanges == screensPerLevel) {
						// Only here does the next scene become mapa. The fighter reset and the
						// a(false) calls on the player bar, buttons and backdrop run just at a
						// level end, because a move to another screen calls a(true) on the same
						// sprites again in the build's common setup.
						gameState.setNextScene("mapa");
						screenChanges = 0;
					
						((e)sprites.get("montañas1")).a(false);
						((e)sprites.get("terreno1")).a(false);
				
						((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
						((FighterCharacter)fighters.get("kamichi")).reset();
						((e)sprites.get("barraIni")).a(false);
						((e)sprites.get("barra1")).a(false);
						((e)sprites.get("barra2")).a(false);
						((e)sprites.get("barra3")).a(false);
						((e)sprites.get("barra4")).a(false);
						((e)sprites.get("barra5")).a(false);
						((e)sprites.get("barra6")).a(false);
						((e)sprites.get("barraFin")).a(false);
						((e)sprites.get("energia")).a(false);
						
						((b)texts.get("texto1")).a(false);  
						((e)sprites.get("botonA")).a(false);
						((e)sprites.get("botonB")).a(false);
						((e)sprites.get("botonArriba")).a(false);
						((e)sprites.get("botonAbajo")).a(false);
						((e)sprites.get("botonIzquierda")).a(false);
						((e)sprites.get("botonDerecha")).a(false);
					}
				}
		
		} else if (gameState.getState().equals("pantalla1")) { //Screen 2
			
			// Screen 2 has no main obstacle and nothing to strike. Its four ground obstacles,
			// built at 150, 400, 650 and 700 on the first setPosition argument, are the only
			// collision shapes, and they are tried in that order.
			animation = controlResolver.resolveAction(sprites, touch); //Control fighter
			
			//World collisions
			
			blocked = collisionChecker.isAirHit( //Check if landing on the first obstacle
			((FighterCharacter)fighters.get("kamichi")).getBodyBox(), 
			((MenuItem)items.get(groundObstacleKey)).getCollisionBox(),
			((FighterCharacter)fighters.get("kamichi")).getSprite().w());
			
			//Expected landing site
			groundY = collisionChecker.computeLimit(
			((FighterCharacter)fighters.get("kamichi")).getBodyBox(), 
			((MenuItem)items.get(groundObstacleKey)).getCollisionBox(), 
			((FighterCharacter)fighters.get("kamichi")).getSprite().w(),
			((FighterCharacter)fighters.get("kamichi")).getState());
			
			// A limit of 156 appears to be the value at which no later obstacle is tried. Screen 4
			// treats the same value as being on the spikes. Each later block overwrites
			// groundY, so the last block that runs decides the landing height.
			if (!blocked && groundY != 156) { //Check if landing on the second obstacle
				// The next obstacle is tried only while nothing has matched. For example, if the
				// first isAirHit returns true, blocked is true and groundY holds the first
				// obstacle's limit, so obstacles 2 to 4 are skipped for this frame.
				blocked = collisionChecker.isAirHit(
				((FighterCharacter)fighters.get("kamichi")).getBodyBox(), 
				((MenuItem)items.get(groundObstacleKey+"2")).getCollisionBox(),
				((FighterCharacter)fighters.get("kamichi")).getSprite().w());
				
				//Expected landing site
				groundY = collisionChecker.computeLimit(
				((FighterCharacter)fighters.get("kamichi")).getBodyBox(), 
				((MenuItem)items.get(groundObstacleKey+"2")).getCollisionBox(), 
				((FighterCharacter)fighters.get("kamichi")).getSprite().w(),
				((FighterCharacter)fighters.get("kamichi")).getState());
			}
			
			// The guard is the same as in the block above, so once any obstacle sets blocked or
			// yields 156, every later block is skipped and its computeLimit never runs.
			if (!blocked && groundY != 156) { //Check if landing on the third obstacle
				blocked = collisionChecker.isAirHit(
				((FighterCharacter)fighters.get("kamichi")).getBodyBox(), 
				((MenuItem)items.get(groundObstacleKey+"3")).getCollisionBox(),
				((FighterCharacter)fighters.get("kamichi")).getSprite().w());
				
				//Expected landing site
				groundY = collisionChecker.computeLimit(
				((FighterCharacter)fighters.get("kamichi")).getBodyBox(), 
				((MenuItem)items.get(groundObstacleKey+"3")).getCollisionBox(), 
				((FighterCharacter)fighters.get("kamichi")).getSprite().w(),
				((FighterCharacter)fighters.get("kamichi")).getState());
			}
			
			// The last obstacle in the chain. If none matches, groundY keeps the value from the
			// last computeLimit() call.
			if (!blocked && groundY != 156) { //Check if landing on the last obstacle
				blocked = collisionChecker.isAirHit(
				((FighterCharacter)fighters.get("kamichi")).getBodyBox(), 
				((MenuItem)items.get(groundObstacleKey+"4")).getCollisionBox(),
				((FighterCharacter)fighters.get("kamichi")).getSprite().w());
				
				//Expected landing site
				groundY = collisionChecker.computeLimit(
				((FighterCharacter)fighters.get("kamichi")).getBodyBox(), 
				((MenuItem)items.get(groundObstacleKey+"4")).getCollisionBox(), 
				((FighterCharacter)fighters.get("kamichi")).getSprite().w(),
				((FighterCharacter)fighters.get("kamichi")).getState());
			}
			
			//Update character
			((FighterCharacter)fighters.get("kamichi")).update(animation, blocked, groundY, ((MenuItem)items.get("bolaEnergia")),
			sounds, gameState);
				
			//Entity combat
			
			//Standing on the floor past the start hurts
			if (((FighterCharacter)fighters.get("kamichi")).getSprite().h() == 220 && ((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 16) {	
				// The c() check on golpe also works as a cooldown here: a strike calls a(true) and
				// f(0.4) on golpe, and no further damage is taken until the fade loop below gives
				// it a(false). After the strike the bar gets b(health × 1.19, 1.2) and is placed
				// through computeX from barraIni's g() minus 1, with barraIni's h() plus 4, which
				// are the same steps every build uses.
				if (!((e)sprites.get("golpe")).c()) {
					
					//Strike
					
					((FighterCharacter)fighters.get("kamichi")).setHealth(((FighterCharacter)fighters.get("kamichi")).getHealth() - 0.5f);	
					((e)sprites.get("energia")).b(((FighterCharacter)fighters.get("kamichi")).getHealth()*1.19f, 1.2f);
					((e)sprites.get("energia")).a(
					mathHelper.computeX(((e)sprites.get("barraIni")).g()-1,
					((e)sprites.get("energia"))),
					((e)sprites.get("barraIni")).h()+4); //Stat update
								
					((FighterCharacter)fighters.get("kamichi")).takeHit();
								
					((e)sprites.get("golpe")).a(true);
					((e)sprites.get("golpe")).f(0.4f);
					((e)sprites.get("golpe")).a(((FighterCharacter)fighters.get("kamichi")).getSprite().g()
					+((FighterCharacter)fighters.get("kamichi")).getSprite().x()/2.0f-30, 
					((FighterCharacter)fighters.get("kamichi")).getSprite().h()
					+((FighterCharacter)fighters.get("kamichi")).getSprite().y()-54);	
						
					// Sound plays only when getSoundOn() returns the string true. The literal
					// stands on the left of equals, so a null setting plays no sound instead of
					// throwing.
					if ("true".equals(gameState.getSoundOn())) {
						((a)sounds.get("puñetazo")).d(); //Hit sound
					}	
				}
			}
			
			//Paint attack	
			if(((e)sprites.get("golpe")).c()) {
				// Same fade as on screen 1. While it runs, the floor strike above is held off even
				// if the fighter stays on the floor.
				if (((e)sprites.get("golpe")).j() < 1) {
					((e)sprites.get("golpe")).f(((e)sprites.get("golpe")).j()+0.03f);
					} else {
					((e)sprites.get("golpe")).a(false);
					}
				}

			//Death
			if (((FighterCharacter)fighters.get("kamichi")).getHealth() == 0) {
				((FighterCharacter)fighters.get("kamichi")).die();
				// Health is compared with == 0. Starting from 8 and losing exactly 0.5 per strike,
				// it reaches 0.0 after 16 strikes with no rounding, because both numbers are exact
				// in binary floating point. Setting perdido hands the next frame to the loss
				// branch, which reuses texto1 for its message after the a(false) here.
				gameState.setState("perdido");
				((e)sprites.get("barraIni")).a(false);
				((e)sprites.get("barra1")).a(false);
				((e)sprites.get("barra2")).a(false);
				((e)sprites.get("barra3")).a(false);
				((e)sprites.get("barra4")).a(false);
				((e)sprites.get("barra5")).a(false);
				((e)sprites.get("barra6")).a(false);
				((e)sprites.get("barraFin")).a(false);
				((e)sprites.get("energia")).a(false);
				((b)texts.get("texto1")).a(false);
				((e)sprites.get("botonA")).a(false);
				((e)sprites.get("botonB")).a(false);
				((e)sprites.get("botonArriba")).a(false);
				((e)sprites.get("botonAbajo")).a(false);
				((e)sprites.get("botonIzquierda")).a(false);
				((e)sprites.get("botonDerecha")).a(false);
			} 
						
			//Change between screens
			if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() < -20) {  
				((FighterCharacter)fighters.get("kamichi")).setX(-20);
					
			} else if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 800) {
				// On leaving screen 2, the four ground obstacles and both lago sprites get
				// a(false). This screen has no obstacle bar, so none of the B bar sprites or
				// texto2 are touched.
				gameState.setState("cambioPantalla");
						
				//Prepare next scene
				((MenuItem)items.get(groundObstacleKey)).getSprite().a(false);
				((MenuItem)items.get(groundObstacleKey+"2")).getSprite().a(false);
				((MenuItem)items.get(groundObstacleKey+"3")).getSprite().a(false);
				((MenuItem)items.get(groundObstacleKey+"4")).getSprite().a(false);
				
				((e)sprites.get("lagoInf")).a(false);
				((e)sprites.get("lagoSup")).a(false);
				
				// Screen 2's level-end list leaves out terreno1, which the screen 2 build never
				// sets to true.
				screenChanges++;
				if (screenChanges == screensPerLevel) {
					gameState.setNextScene("mapa");
					screenChanges = 0;
					
					((e)sprites.get("montañas1")).a(false);
				
					((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter)fighters.get("kamichi")).reset();
					((e)sprites.get("barraIni")).a(false);
					((e)sprites.get("barra1")).a(false);
					((e)sprites.get("barra2")).a(false);
					((e)sprites.get("barra3")).a(false);
					((e)sprites.get("barra4")).a(false);
					((e)sprites.get("barra5")).a(false);
					((e)sprites.get("barra6")).a(false);
					((e)sprites.get("barraFin")).a(false);
					((e)sprites.get("energia")).a(false);	
					((b)texts.get("texto1")).a(false);
					((e)sprites.get("botonA")).a(false);
					((e)sprites.get("botonB")).a(false);
					((e)sprites.get("botonArriba")).a(false);
					((e)sprites.get("botonAbajo")).a(false);
					((e)sprites.get("botonIzquierda")).a(false);
					((e)sprites.get("botonDerecha")).a(false);
				}
			}

		} else if (gameState.getState().equals("perdido")) {
						
			//Show loss
			if (gameState.getLanguage().equals("CAS")) {
				((b)texts.get("texto1")).a("¡HAS PERDIDO!");
				((b)texts.get("texto1")).a(280,60);
			} else {
				((b)texts.get("texto1")).a("YOU LOSE!");
				((b)texts.get("texto1")).a(340,60);
			}
			((b)texts.get("texto1")).a(true);
			
			// Grows the loss text by 0.03 per frame until its scale reaches 1.6. Tap input is
			// discarded until then, so a leftover touch cannot hit the continue prompt before it
			// appears.
			if (((b)texts.get("texto1")).j() < 1.6f) {
				((b)texts.get("texto1")).f(((b)texts.get("texto1")).j()+0.03f);
				// Clearing the tap each frame also stops a lingering tap from the fatal moment
				// from counting as a tap.
				touch.setTouched(false);
			} else {
				
				// setPaused(true) is called on every frame once the loss text has stopped growing,
				// including frames after the player continues until the state changes. No code in
				// this class calls it with false.
				gameState.setPaused(true); //Pause game
				
				//Show text				
				((b)texts.get("texto4")).a(30,365);
				((b)texts.get("texto4")).a(true);
						
				// The continue text swings between 1.0 and 1.2: f() receives j() plus or minus
				// 0.005 and textGrowing flips at each bound. If j() tracks f(), each direction of
				// the 0.2 swing takes about 40 frames.
				if (textGrowing) {
					((b)texts.get("texto4")).f(((b)texts.get("texto4")).j()+0.005f);
					if (((b)texts.get("texto4")).j() >= 1.2f) {
							textGrowing = false;
					}
				} else {
					((b)texts.get("texto4")).f(((b)texts.get("texto4")).j()-0.005f);
					if (((b)texts.get("texto4")).j() <= 1.0f) {
						textGrowing = true;
					}
				}
				
				//Continue
					
				if (touch.isTouched()) { //Touch on screen
					// Only a touch inside the "texto4" bounds continues the game. A touch anywhere
					// else leaves the tap flag set.
					if (((b)texts.get("texto4")).e(touch.getTouchX(), touch.getTouchY())) { //Resume on touch
						// The tap is consumed here so the same touch does not act again on the
						// rebuilt screen.
						touch.setTouched(false);
						
						// The cleanup below names every obstacle key any build can pick, instead
						// of mainObstacleKey and groundObstacleKey. A loss on any screen type
						// therefore leaves no rolled obstacle from an earlier build still set.
						if ("true".equals(gameState.getSoundOn())) {
							((a)sounds.get("click")).d(); //Confirmation sound
						}
						
						//Hide losing text
						((b)texts.get("texto1")).a(false);
						((b)texts.get("texto4")).a(false);
				
						((FighterCharacter)fighters.get("kamichi")).reset();
						
						//Clean up previous obstacles
						((MenuItem)items.get("piedra")).getSprite().a(false);
						((MenuItem)items.get("piedra2")).getSprite().a(false);
						((MenuItem)items.get("piedra3")).getSprite().a(false);
						((MenuItem)items.get("piedra4")).getSprite().a(false);
						((MenuItem)items.get("setaPequeña")).getSprite().a(false);
						((MenuItem)items.get("setaPequeña2")).getSprite().a(false);
						((MenuItem)items.get("setaPequeña3")).getSprite().a(false);
						((MenuItem)items.get("setaPequeña4")).getSprite().a(false);
						((e)sprites.get("lagoInf")).a(false);
						((e)sprites.get("lagoSup")).a(false);
						((MenuItem)items.get("pinchos")).getSprite().a(false);
						((MenuItem)items.get("pinchos2")).getSprite().a(false);
						((MenuItem)items.get("pinchos3")).getSprite().a(false);
						((e)sprites.get("terreno1")).a(false);
						((e)sprites.get("planta")).a(false);
						((e)sprites.get("planta2")).a(false);	
						((e)sprites.get("planta3")).a(false);
						((e)sprites.get("planta4")).a(false);
						((MenuItem)items.get("arbol")).setVisible(false);
						((MenuItem)items.get("arbol2")).getSprite().a(false);
						((MenuItem)items.get("seta")).setVisible(false);
						((MenuItem)items.get("seta2")).getSprite().a(false);
						
						//Generate new screen
						gameState.setState("repetirPantalla");
						// Zeroing the counter makes the rebuild restore health to 8, because the
						// health reset there runs only when screenChanges is 0. The rebuild reuses
						// randomScene, so the same screen type returns while its obstacles and
						// positions are rolled again.
						screenChanges = 0;
					}		
				}	
			}
		
		} else if (gameState.getState().equals("pantalla2")) { //Screen 3

			// Screen 3 has no collision or combat. The fighter updates with blocked fixed to
			// false, and groundY is whatever value the build step set.
			animation = controlResolver.resolveAction(sprites, touch); //Control fighter
			
			//Update character
			((FighterCharacter)fighters.get("kamichi")).update(animation, false, groundY, ((MenuItem)items.get("bolaEnergia")),
			sounds, gameState);
				
			//Change between screens
			if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() < -20) {  
				((FighterCharacter)fighters.get("kamichi")).setX(-20);

			} else if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 800) {
				
				//Clean up
				
				((e)sprites.get("planta")).a(false);
				((e)sprites.get("planta2")).a(false);	
				((e)sprites.get("planta3")).a(false);
				((e)sprites.get("planta4")).a(false);
				((MenuItem)items.get(groundObstacleKey)).getSprite().a(false);
								
				((MenuItem)items.get(mainObstacleKey)).setVisible(false);
				((MenuItem)items.get(mainObstacleKey+"2")).getSprite().a(false);
						
				// Screen 3's exit uses the current keys: mainObstacleKey gets setVisible(false)
				// while its 2 copy gets a(false) on its sprite, and the four grass sprites get
				// a(false) before the counter is checked.
				screenChanges++;
				if (screenChanges == screensPerLevel) {
					gameState.setNextScene("mapa");
					screenChanges = 0;
					
					((e)sprites.get("montañas1")).a(false);
					((e)sprites.get("terreno1")).a(false);
				
					((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter)fighters.get("kamichi")).reset();
					((e)sprites.get("barraIni")).a(false);
					((e)sprites.get("barra1")).a(false);
					((e)sprites.get("barra2")).a(false);
					((e)sprites.get("barra3")).a(false);
					((e)sprites.get("barra4")).a(false);
					((e)sprites.get("barra5")).a(false);
					((e)sprites.get("barra6")).a(false);
					((e)sprites.get("barraFin")).a(false);
					((e)sprites.get("energia")).a(false);
					
					((b)texts.get("texto1")).a(false);  
					((e)sprites.get("botonA")).a(false);
					((e)sprites.get("botonB")).a(false);
					((e)sprites.get("botonArriba")).a(false);
					((e)sprites.get("botonAbajo")).a(false);
					((e)sprites.get("botonIzquierda")).a(false);
					((e)sprites.get("botonDerecha")).a(false);
				}
			}
			
		} else if (gameState.getState().equals("pantalla3")) { //Screen 4
			
			// Screen 4 tests only the three spikes. Its tree or mushroom pair, ground obstacle and
			// grass are built and shown but never reach a collision or damage check in this
			// branch.
			animation = controlResolver.resolveAction(sprites, touch); //Control fighter
			
			//World collisions
			blocked = collisionChecker.isAirHit( //Check if landing on spikes
			((FighterCharacter)fighters.get("kamichi")).getBodyBox(), 
			((MenuItem)items.get("pinchos")).getCollisionBox(),
			((FighterCharacter)fighters.get("kamichi")).getSprite().w());
			
			//Expected landing site
			groundY = collisionChecker.computeLimit(
			((FighterCharacter)fighters.get("kamichi")).getBodyBox(), 
			((MenuItem)items.get("pinchos")).getCollisionBox(), 
			((FighterCharacter)fighters.get("kamichi")).getSprite().w(),
			((FighterCharacter)fighters.get("kamichi")).getState());
			
			// The chain stops once a spike sets blocked or returns a limit of 156. Spike damage
			// below also requires 156, so the limit from the last spike checked decides both the
			// landing and the damage.
			if (!blocked && groundY != 156) { //Check if landing on the second spikes
				blocked = collisionChecker.isAirHit(
				((FighterCharacter)fighters.get("kamichi")).getBodyBox(), 
				((MenuItem)items.get("pinchos2")).getCollisionBox(),
				((FighterCharacter)fighters.get("kamichi")).getSprite().w());
				
				//Expected landing site
				groundY = collisionChecker.computeLimit(
				((FighterCharacter)fighters.get("kamichi")).getBodyBox(), 
				((MenuItem)items.get("pinchos2")).getCollisionBox(), 
				((FighterCharacter)fighters.get("kamichi")).getSprite().w(),
				((FighterCharacter)fighters.get("kamichi")).getState());
			}
			
			// Third spike. After this, groundY belongs to the last spike that was checked.
			if (!blocked && groundY != 156) { //Check if landing on the third spikes
				blocked = collisionChecker.isAirHit(
				((FighterCharacter)fighters.get("kamichi")).getBodyBox(), 
				((MenuItem)items.get("pinchos3")).getCollisionBox(),
				((FighterCharacter)fighters.get("kamichi")).getSprite().w());
				
				//Expected landing site
				groundY = collisionChecker.computeLimit(
				((FighterCharacter)fighters.get("kamichi")).getBodyBox(), 
				((MenuItem)items.get("pinchos3")).getCollisionBox(), 
				((FighterCharacter)fighters.get("kamichi")).getSprite().w(),
				((FighterCharacter)fighters.get("kamichi")).getState());
			}

			//Update character
			((FighterCharacter)fighters.get("kamichi")).update(animation, blocked, groundY, ((MenuItem)items.get("bolaEnergia")),
			sounds, gameState);
				
			//Entity combat
			if ((((FighterCharacter)fighters.get("kamichi")).getBodyBox().a(((MenuItem)items.get("pinchos")).getCollisionBox())
			|| ((FighterCharacter)fighters.get("kamichi")).getBodyBox().a(((MenuItem)items.get("pinchos2")).getCollisionBox())
			|| ((FighterCharacter)fighters.get("kamichi")).getBodyBox().a(((MenuItem)items.get("pinchos3")).getCollisionBox())) 
			&& groundY == 156) { //Spiked
				// Damage needs two things in the same frame: the body box passes its a() test
				// against at least one spike's collision box, and groundY equals 156. Each strike
				// then costs 0.5 and starts the golpe cooldown just as the floor strike does on
				// screen 2.
				if (!((e)sprites.get("golpe")).c()) {
					
					//Strike
					
					((FighterCharacter)fighters.get("kamichi")).setHealth(((FighterCharacter)fighters.get("kamichi")).getHealth() - 0.5f);	
					((e)sprites.get("energia")).b(((FighterCharacter)fighters.get("kamichi")).getHealth()*1.19f, 1.2f);
					((e)sprites.get("energia")).a(
					mathHelper.computeX(((e)sprites.get("barraIni")).g()-1,
					((e)sprites.get("energia"))),
					((e)sprites.get("barraIni")).h()+4); //Stat update
								
					((FighterCharacter)fighters.get("kamichi")).takeHit();
								
					((e)sprites.get("golpe")).a(true);
					((e)sprites.get("golpe")).f(0.4f);
					((e)sprites.get("golpe")).a(((FighterCharacter)fighters.get("kamichi")).getSprite().g()
					+((FighterCharacter)fighters.get("kamichi")).getSprite().x()/2.0f-30, 
					((FighterCharacter)fighters.get("kamichi")).getSprite().h()
					+((FighterCharacter)fighters.get("kamichi")).getSprite().y()-54);	

					if ("true".equals(gameState.getSoundOn())) {
						((a)sounds.get("puñetazo")).d(); //Hit sound
					}
				}
			}			
				
			//Paint attack
			if(((e)sprites.get("golpe")).c()) {
				if (((e)sprites.get("golpe")).j() < 1) {
					((e)sprites.get("golpe")).f(((e)sprites.get("golpe")).j()+0.03f);
					} else {
					((e)sprites.get("golpe")).a(false);
					}
			}

			//Death
			if (((FighterCharacter)fighters.get("kamichi")).getHealth() == 0) {
				((FighterCharacter)fighters.get("kamichi")).die();
				// Death is handled as on screen 2. The spikes keep their state until the continue
				// cleanup calls a(false) on their sprites or an exit calls setVisible(false).
				gameState.setState("perdido");
				
				((e)sprites.get("barraIni")).a(false);
				((e)sprites.get("barra1")).a(false);
				((e)sprites.get("barra2")).a(false);
				((e)sprites.get("barra3")).a(false);
				((e)sprites.get("barra4")).a(false);
				((e)sprites.get("barra5")).a(false);
				((e)sprites.get("barra6")).a(false);
				((e)sprites.get("barraFin")).a(false);
				((e)sprites.get("energia")).a(false);
				((b)texts.get("texto1")).a(false);
				((e)sprites.get("botonA")).a(false);
				((e)sprites.get("botonB")).a(false);
				((e)sprites.get("botonArriba")).a(false);
				((e)sprites.get("botonAbajo")).a(false);
				((e)sprites.get("botonIzquierda")).a(false);
				((e)sprites.get("botonDerecha")).a(false);
			}
					
			//Change between screens
			if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() < -20) {  
				((FighterCharacter)fighters.get("kamichi")).setX(-20);
				
			} else if (((FighterCharacter)fighters.get("kamichi")).getSprite().g() > 800) {
				
				//Clean up				
				((MenuItem)items.get("pinchos")).setVisible(false);
				((MenuItem)items.get("pinchos2")).setVisible(false);
				((MenuItem)items.get("pinchos3")).setVisible(false);
						
				((e)sprites.get("planta")).a(false);
				((e)sprites.get("planta2")).a(false);	
				((e)sprites.get("planta3")).a(false);
				((e)sprites.get("planta4")).a(false);
								
				((MenuItem)items.get(groundObstacleKey)).getSprite().a(false);
								
				((MenuItem)items.get(mainObstacleKey)).setVisible(false);
				((MenuItem)items.get(mainObstacleKey+"2")).getSprite().a(false);
						
				// Exit clears the spikes with setVisible(false), plus the same grass, ground
				// obstacle and main obstacle pair that screen 3 clears.
				screenChanges++;
				if (screenChanges == screensPerLevel) {
					gameState.setNextScene("mapa");
					screenChanges = 0;
					
					((e)sprites.get("montañas1")).a(false);
					((e)sprites.get("terreno1")).a(false);
				
					((FighterCharacter)fighters.get("kamichi")).getSprite().a(false);
					((FighterCharacter)fighters.get("kamichi")).reset();
					((e)sprites.get("barraIni")).a(false);
					((e)sprites.get("barra1")).a(false);
					((e)sprites.get("barra2")).a(false);
					((e)sprites.get("barra3")).a(false);
					((e)sprites.get("barra4")).a(false);
					((e)sprites.get("barra5")).a(false);
					((e)sprites.get("barra6")).a(false);
					((e)sprites.get("barraFin")).a(false);
					((e)sprites.get("energia")).a(false);
					
					((b)texts.get("texto1")).a(false);  
					((e)sprites.get("botonA")).a(false);
					((e)sprites.get("botonB")).a(false);
					((e)sprites.get("botonArriba")).a(false);
					((e)sprites.get("botonAbajo")).a(false);
					((e)sprites.get("botonIzquierda")).a(false);
					((e)sprites.get("botonDerecha")).a(false);
				}	
			}
			
        } else if (gameState.getState().equals("repetirPantalla")) { //Screen repeated
			
			// The floor value is reset before the fighter is placed by getSprite().c(groundY)
			// further down.
			groundY = 220; //Floor value
			
			//Decide which screen to regenerate
            if (randomScene == 0) { //Screen 1
				// Rebuilding screen 1 rolls the main and ground obstacles again; only the screen
				// type comes from randomScene. The obstacle's health goes back to 8, so a continue
				// faces a whole obstacle even if it was down at the time of the loss.
				gameState.setState("pantalla0");
				
				((e)sprites.get("terreno1")).a(true);
				
				//Set up trees or mushrooms for the main obstacle
				randomRoll = org.andengine.e.g.a.a(0,1);
				// The result of a(0,1) is compared only with 0, so every other value takes the
				// seta branch. The same rule applies to each of the two-way rolls below.
				if (randomRoll == 0) {
					// The tree is set at 420 and 0 and the mushroom at 420 and 82. texto2 gets a
					// different x for each language and word, 680 or 718 for the tree and 714 or
					// 628 for the mushroom.
					mainObstacleKey = "arbol";
					((MenuItem)items.get(mainObstacleKey)).setPosition(420f, 0f);
					((MenuItem)items.get(mainObstacleKey)).getSprite().f(1.0f);
					if (gameState.getLanguage().equals("CAS")) { //Show obstacle name (depending on language)
						((b)texts.get("texto2")).a("ÁRBOL");
						((b)texts.get("texto2")).a(680,60);
					} else {
						((b)texts.get("texto2")).a("TREE");
						((b)texts.get("texto2")).a(718,60);
					}
				} else {
					mainObstacleKey = "seta";
					((MenuItem)items.get(mainObstacleKey)).setPosition(420f, 82f);
					((MenuItem)items.get(mainObstacleKey)).getSprite().f(1.0f);
					if (gameState.getLanguage().equals("CAS")) { //Show obstacle name (depending on language)
						((b)texts.get("texto2")).a("SETA");
						((b)texts.get("texto2")).a(714,60);
					} else {
						((b)texts.get("texto2")).a("MUSHROOM");
						((b)texts.get("texto2")).a(628,60);
					}
				}
				
				//Set up rocks or small mushrooms for the ground obstacle
				randomRoll = org.andengine.e.g.a.a(0,1);
				if (randomRoll == 0) {
					groundObstacleKey = "piedra";
					((MenuItem)items.get(groundObstacleKey)).getSprite().f(1.0f);
				} else {
					// The small mushroom receives the two-argument b(1.0f, 0.9f), while the rock
					// receives the single-argument f(1.0f).
					groundObstacleKey = "setaPequeña";
					((MenuItem)items.get(groundObstacleKey)).getSprite().b(1.0f, 0.9f);	
				}
				((MenuItem)items.get(groundObstacleKey)).getSprite().a(true);
				((MenuItem)items.get(groundObstacleKey)).setPosition(200f, 300f);
				((MenuItem)items.get(groundObstacleKey)).getSprite().d(0);
				
				//Regenerate obstacle
				((MenuItem)items.get(mainObstacleKey)).setMaxHealth(8);
				((MenuItem)items.get(mainObstacleKey)).setHealth(8);
				((MenuItem)items.get(mainObstacleKey)).setVisible(true);
				((MenuItem)items.get(mainObstacleKey)).getSprite().d(0);
				
				((e)sprites.get("energiaB")).b(((MenuItem)items.get(mainObstacleKey)).getHealth()*1.19f, 1.2f);
				((e)sprites.get("energiaB")).a(
				mathHelper.computeX(((e)sprites.get("barraIniB")).g()-1,
				((e)sprites.get("energiaB"))),
				((e)sprites.get("barraIniB")).h()+4); //Stat update

				//Show
					
				((e)sprites.get("barraIniB")).a(true);
				((e)sprites.get("barra1B")).a(true);
				((e)sprites.get("barra2B")).a(true);
				((e)sprites.get("barra3B")).a(true);
				((e)sprites.get("barra4B")).a(true);
				((e)sprites.get("barra5B")).a(true);
				((e)sprites.get("barra6B")).a(true);
				((e)sprites.get("barraFinB")).a(true);
				((e)sprites.get("energiaB")).a(true);
				((b)texts.get("texto2")).a(true);
				
            } else if (randomScene == 1) { //Screen 2
				// Screen 2 sets only groundObstacleKey. mainObstacleKey keeps whatever the
				// previous build left, and the screen 2 branch never reads it.
				gameState.setState("pantalla1");
	
				((e)sprites.get("lagoInf")).a(true);
				((e)sprites.get("lagoSup")).a(true);
				
				//Set up rocks or small mushrooms for the ground obstacles
				randomRoll = org.andengine.e.g.a.a(0,1);
				if (randomRoll == 0) {
					groundObstacleKey = "piedra";
					((MenuItem)items.get(groundObstacleKey)).getSprite().f(1.0f);
					((MenuItem)items.get(groundObstacleKey+"2")).getSprite().f(1.0f);
					((MenuItem)items.get(groundObstacleKey+"3")).getSprite().f(1.0f);
					((MenuItem)items.get(groundObstacleKey+"4")).getSprite().f(1.0f);
				} else {
					groundObstacleKey = "setaPequeña";
					((MenuItem)items.get(groundObstacleKey)).getSprite().b(1.0f, 0.9f);
					((MenuItem)items.get(groundObstacleKey+"2")).getSprite().b(1.0f, 0.9f);
					((MenuItem)items.get(groundObstacleKey+"3")).getSprite().b(1.0f, 0.9f);
					((MenuItem)items.get(groundObstacleKey+"4")).getSprite().b(1.0f, 0.9f);
				}
				
				((MenuItem)items.get(groundObstacleKey)).getSprite().a(true);
				((MenuItem)items.get(groundObstacleKey)).setPosition(150f, 300f);
				((MenuItem)items.get(groundObstacleKey)).getSprite().d(0);
					
				((MenuItem)items.get(groundObstacleKey+"2")).getSprite().a(true);
				((MenuItem)items.get(groundObstacleKey+"2")).setPosition(400f, 300f);
				((MenuItem)items.get(groundObstacleKey+"2")).getSprite().d(0);
					
				((MenuItem)items.get(groundObstacleKey+"3")).getSprite().a(true);
				((MenuItem)items.get(groundObstacleKey+"3")).setPosition(650f, 300f);
				((MenuItem)items.get(groundObstacleKey+"3")).getSprite().d(0);	
					
				((MenuItem)items.get(groundObstacleKey+"4")).getSprite().a(true);
				((MenuItem)items.get(groundObstacleKey+"4")).setPosition(700f, 300f);
				((MenuItem)items.get(groundObstacleKey+"4")).getSprite().d(0);
				
            } else if (randomScene == 2) { //Screen 3
				
				((e)sprites.get("terreno1")).a(true);
				
				//Set up trees or mushrooms for the main obstacle
				randomRoll = org.andengine.e.g.a.a(0,1);
				// The second copy's first setPosition argument is the first copy's g() plus
				// a(100,300). This read of g() comes after the first copy's setPosition call, so
				// the order of these lines matters. For example, rolls of 300 and 150 place the
				// second copy at 450 if g() returns the value just set.
				if (randomRoll == 0) {
					mainObstacleKey = "arbol";
					
					((MenuItem)items.get(mainObstacleKey)).setPosition(org.andengine.e.g.a.a(0,500), 0f);
					((MenuItem)items.get(mainObstacleKey)).getSprite().f(0.7f);
					
					((MenuItem)items.get(mainObstacleKey+"2")).setPosition(((MenuItem)items.get(mainObstacleKey)).getSprite().g()
					+ org.andengine.e.g.a.a(100,300), 0f);
					((MenuItem)items.get(mainObstacleKey+"2")).getSprite().f(0.8f);
				} else {
					// The mushroom pair uses 82 as its second setPosition argument and f() values
					// 0.6 and 0.7, against 0 and 0.7 and 0.8 for the tree pair.
					mainObstacleKey = "seta";
					
					((MenuItem)items.get(mainObstacleKey)).setPosition(org.andengine.e.g.a.a(0,500), 82f);
					((MenuItem)items.get(mainObstacleKey)).getSprite().f(0.6f);
					
					((MenuItem)items.get(mainObstacleKey+"2")).setPosition(((MenuItem)items.get(mainObstacleKey)).getSprite().g()
					+ org.andengine.e.g.a.a(100,300), 82f);
					((MenuItem)items.get(mainObstacleKey+"2")).getSprite().f(0.7f);
				}
								
				//Set up rocks or small mushrooms for the ground obstacle
				randomRoll = org.andengine.e.g.a.a(0,1);
				// The ground obstacle is chosen here but placed only after the grass, because its
				// x is planta4's g() plus a(100,200). Placing it before the grass would base it on
				// planta4's position from an earlier build.
				if (randomRoll == 0) {
					groundObstacleKey = "piedra";
					((MenuItem)items.get(groundObstacleKey)).getSprite().f(0.8f);
				} else {
					groundObstacleKey = "setaPequeña";
					((MenuItem)items.get(groundObstacleKey)).getSprite().b(1.0f, 0.9f);	
				}
				
				//Show grass
				((e)sprites.get("planta")).a(true);
				((e)sprites.get("planta2")).a(true);	
				((e)sprites.get("planta3")).a(true);
				((e)sprites.get("planta4")).a(true);
				
				((e)sprites.get("planta")).a(org.andengine.e.g.a.a(0,750),270f);
				((e)sprites.get("planta2")).a(org.andengine.e.g.a.a(0,750),290f);	
				((e)sprites.get("planta3")).a(org.andengine.e.g.a.a(0,750),330f);
				((e)sprites.get("planta4")).a(org.andengine.e.g.a.a(0,750),340f);
				
				//Show ground obstacle
				((MenuItem)items.get(groundObstacleKey)).getSprite().a(true);
				((MenuItem)items.get(groundObstacleKey)).setPosition(((e)sprites.get("planta4")).g() + 
				org.andengine.e.g.a.a(100,200),390f);
				((MenuItem)items.get(groundObstacleKey)).getSprite().d(0);
					
				//Show obstacles
				((MenuItem)items.get(mainObstacleKey)).setVisible(true);
				((MenuItem)items.get(mainObstacleKey)).getSprite().d(0);
				((MenuItem)items.get(mainObstacleKey+"2")).setVisible(true);
				((MenuItem)items.get(mainObstacleKey+"2")).getSprite().d(0);
				
				// On screen 3 the state is set after the setup; the other screens set it first.
				// Either order works because setup completes within this frame.
				gameState.setState("pantalla2");
				
            } else if (randomScene == 3) { //Screen 4
                // Screen 4 builds the same scenery as screen 3 and adds three spikes. Each has 320
                // as its second setPosition argument and its own a(100,740) roll as the first, so
                // two spikes can land on the same spot.
                gameState.setState("pantalla3");
				
				((e)sprites.get("terreno1")).a(true);
				
				//Spawn spikes
				((MenuItem)items.get("pinchos")).setVisible(true);
				((MenuItem)items.get("pinchos2")).setVisible(true);
				((MenuItem)items.get("pinchos3")).setVisible(true);
				((MenuItem)items.get("pinchos")).setPosition(org.andengine.e.g.a.a(100,740),320f);
				((MenuItem)items.get("pinchos")).getSprite().b(1.0f,1.2f);
				((MenuItem)items.get("pinchos2")).setPosition(org.andengine.e.g.a.a(100,740),320f);
				((MenuItem)items.get("pinchos2")).getSprite().b(1.0f,1.2f);
				((MenuItem)items.get("pinchos3")).setPosition(org.andengine.e.g.a.a(100,740),320f);
				((MenuItem)items.get("pinchos3")).getSprite().b(1.0f,1.2f);
				
				((e)sprites.get("terreno1")).a(true);
				
				//Set up trees or mushrooms for the main obstacle
				randomRoll = org.andengine.e.g.a.a(0,1);
				// The main obstacle setup matches screen 3's. The pair is built and shown here,
				// but screen 4's frame code neither tests it nor damages it.
				if (randomRoll == 0) {
					mainObstacleKey = "arbol";
					
					((MenuItem)items.get(mainObstacleKey)).setPosition(org.andengine.e.g.a.a(0,500), 0f);
					((MenuItem)items.get(mainObstacleKey)).getSprite().f(0.7f);
					
					((MenuItem)items.get(mainObstacleKey+"2")).setPosition(((MenuItem)items.get(mainObstacleKey)).getSprite().g()
					+ org.andengine.e.g.a.a(100,300), 0f);
					((MenuItem)items.get(mainObstacleKey+"2")).getSprite().f(0.8f);
				} else {
					mainObstacleKey = "seta";
					
					((MenuItem)items.get(mainObstacleKey)).setPosition(org.andengine.e.g.a.a(0,500), 82f);
					((MenuItem)items.get(mainObstacleKey)).getSprite().f(0.6f);
					
					((MenuItem)items.get(mainObstacleKey+"2")).setPosition(((MenuItem)items.get(mainObstacleKey)).getSprite().g()
					+ org.andengine.e.g.a.a(100,300), 82f);
					((MenuItem)items.get(mainObstacleKey+"2")).getSprite().f(0.7f);
				}
								
				//Set up rocks or small mushrooms for the ground obstacle
				randomRoll = org.andengine.e.g.a.a(0,1);
				if (randomRoll == 0) {
					groundObstacleKey = "piedra";
					((MenuItem)items.get(groundObstacleKey)).getSprite().f(0.8f);
				} else {
					groundObstacleKey = "setaPequeña";
					((MenuItem)items.get(groundObstacleKey)).getSprite().b(1.0f, 0.9f);	
				}
				
				//Show grass
				((e)sprites.get("planta")).a(true);
				((e)sprites.get("planta2")).a(true);	
				((e)sprites.get("planta3")).a(true);
				((e)sprites.get("planta4")).a(true);
				
				((e)sprites.get("planta")).a(org.andengine.e.g.a.a(0,750),270f);
				((e)sprites.get("planta2")).a(org.andengine.e.g.a.a(0,750),290f);	
				((e)sprites.get("planta3")).a(org.andengine.e.g.a.a(0,750),330f);
				((e)sprites.get("planta4")).a(org.andengine.e.g.a.a(0,750),340f);
				
				//Show ground obstacle
				((MenuItem)items.get(groundObstacleKey)).getSprite().a(true);
				((MenuItem)items.get(groundObstacleKey)).setPosition(((e)sprites.get("planta4")).g() + 
				org.andengine.e.g.a.a(100,200),390f);
				((MenuItem)items.get(groundObstacleKey)).getSprite().d(0);
					
				//Show obstacles
				((MenuItem)items.get(mainObstacleKey)).setVisible(true);
				((MenuItem)items.get(mainObstacleKey)).getSprite().d(0);
				((MenuItem)items.get(mainObstacleKey+"2")).setVisible(true);
				((MenuItem)items.get(mainObstacleKey+"2")).getSprite().d(0);			
            }
			
			//Set up common stuff
			((FighterCharacter)fighters.get("kamichi")).reset();
			((FighterCharacter)fighters.get("kamichi")).getSprite().c(groundY);
			((FighterCharacter)fighters.get("kamichi")).getSprite().a(true);
			((FighterCharacter)fighters.get("kamichi")).getSprite().f(1.0f); //Reset sprite scale
			
			// Health and its maximum go back to 8 only when screenChanges is 0, that is at the
			// start of a level or after a continue; on other builds the fighter keeps its health.
			// With screensPerLevel at 1 the counter is 0 on every build.
			if (screenChanges == 0) {
				((FighterCharacter)fighters.get("kamichi")).setHealth(8);
				((FighterCharacter)fighters.get("kamichi")).setMaxHealth(8);
			}

			((FighterCharacter)fighters.get("kamichi")).getSprite().d(false);
			((FighterCharacter)fighters.get("kamichi")).setX(-20);
			
			((e)sprites.get("energia")).b(((FighterCharacter)fighters.get("kamichi")).getHealth()*1.19f, 1.2f);
			((e)sprites.get("energia")).a(
			mathHelper.computeX(((e)sprites.get("barraIni")).g()-1, 
			((e)sprites.get("energia"))),
			((e)sprites.get("barraIni")).h()+4);
				
			((e)sprites.get("montañas1")).a(true);
			
			((b)texts.get("texto2")).f(0.8f);
			((b)texts.get("texto1")).a(true);
			((b)texts.get("texto1")).f(0.8f);
			((b)texts.get("texto1")).a("KAMICHI");
			((b)texts.get("texto1")).a(9,60);
				
			//Show HUD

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
				
			//Show text				
			
			((b)texts.get("texto4")).a(30,365);
			// Only the word for texto4 is chosen here. The loss branch places it, calls a(true) on
			// it and animates it, so the word matches the language before the player can lose.
			if (gameState.getLanguage().equals("CAS")) {
				((b)texts.get("texto4")).a("CONTINUAR");
			} else {
				((b)texts.get("texto4")).a("CONTINUE");
			}
			
		} else { //New screen
	
			// groundY goes back to 220 before any screen is set up, because the last screen may
			// have left an obstacle or spike limit in it. The fighter is placed from groundY with
			// getSprite().c(groundY) further down.
			groundY = 220; //Floor value
			
			//Randomly choose the screen, remembered for repetition
			randomRoll = org.andengine.e.g.a.a(0,3);
			// randomScene keeps the screen number so that a continue rebuilds the same screen
			// type. The else-if chain below stops at its first match, so the later tests never see
			// the obstacle rolls that overwrite randomRoll inside a branch.
			randomScene = randomRoll;
			if (randomRoll == 0) { 
				gameState.setState("pantalla0");
				((e)sprites.get("terreno1")).a(true);
				
				//Set up trees or mushrooms for the main obstacle
				randomRoll = org.andengine.e.g.a.a(0,1);
				// This build and the screen 1 rebuild run the same steps with the same keys,
				// positions and obstacle health of 8. A continue therefore lays screen 1 out as a
				// first visit would, apart from the rolls.
				if (randomRoll == 0) {
					mainObstacleKey = "arbol";
					((MenuItem)items.get(mainObstacleKey)).setPosition(420f, 0f);
					((MenuItem)items.get(mainObstacleKey)).getSprite().f(1.0f);
					if (gameState.getLanguage().equals("CAS")) { //Show obstacle name (depending on language)
						((b)texts.get("texto2")).a("ÁRBOL");
						((b)texts.get("texto2")).a(680,60);
					} else {
						((b)texts.get("texto2")).a("TREE");
						((b)texts.get("texto2")).a(718,60);
					}
				} else {
					mainObstacleKey = "seta";
					((MenuItem)items.get(mainObstacleKey)).setPosition(420f, 82f);
					((MenuItem)items.get(mainObstacleKey)).getSprite().f(1.0f);
					if (gameState.getLanguage().equals("CAS")) { //Show obstacle name (depending on language)
						((b)texts.get("texto2")).a("SETA");
						((b)texts.get("texto2")).a(714,60);
					} else {
						((b)texts.get("texto2")).a("MUSHROOM");
						((b)texts.get("texto2")).a(628,60);
					}
				}
				
				//Set up rocks or small mushrooms for the ground obstacle
				randomRoll = org.andengine.e.g.a.a(0,1);
				if (randomRoll == 0) {
					groundObstacleKey = "piedra";
					((MenuItem)items.get(groundObstacleKey)).getSprite().f(1.0f);
				} else {
					groundObstacleKey = "setaPequeña";
					((MenuItem)items.get(groundObstacleKey)).getSprite().b(1.0f, 0.9f);	
				}
				((MenuItem)items.get(groundObstacleKey)).getSprite().a(true);
				((MenuItem)items.get(groundObstacleKey)).setPosition(200f, 300f);
				((MenuItem)items.get(groundObstacleKey)).getSprite().d(0);
				
				//Regenerate obstacle
				((MenuItem)items.get(mainObstacleKey)).setMaxHealth(8);
				((MenuItem)items.get(mainObstacleKey)).setHealth(8);
				((MenuItem)items.get(mainObstacleKey)).setVisible(true);
				((MenuItem)items.get(mainObstacleKey)).getSprite().d(0);
				
				((e)sprites.get("energiaB")).b(((MenuItem)items.get(mainObstacleKey)).getHealth()*1.19f, 1.2f);
				((e)sprites.get("energiaB")).a(
				mathHelper.computeX(((e)sprites.get("barraIniB")).g()-1,
				((e)sprites.get("energiaB"))),
				((e)sprites.get("barraIniB")).h()+4); //Stat update

				//Show
					
				((e)sprites.get("barraIniB")).a(true);
				((e)sprites.get("barra1B")).a(true);
				((e)sprites.get("barra2B")).a(true);
				((e)sprites.get("barra3B")).a(true);
				((e)sprites.get("barra4B")).a(true);
				((e)sprites.get("barra5B")).a(true);
				((e)sprites.get("barra6B")).a(true);
				((e)sprites.get("barraFinB")).a(true);
				((e)sprites.get("energiaB")).a(true);
				((b)texts.get("texto2")).a(true);
				
			} else if (randomRoll == 1) { //Screen 2
				
				// The four ground obstacles here get d(0) along with a(true), the same d(0) call
				// each obstacle receives when a build shows it.
				gameState.setState("pantalla1");
	
				((e)sprites.get("lagoInf")).a(true);
				((e)sprites.get("lagoSup")).a(true);
				
				//Set up rocks or small mushrooms for the ground obstacles
				randomRoll = org.andengine.e.g.a.a(0,1);
				if (randomRoll == 0) {
					groundObstacleKey = "piedra";
					((MenuItem)items.get(groundObstacleKey)).getSprite().f(1.0f);
					((MenuItem)items.get(groundObstacleKey+"2")).getSprite().f(1.0f);
					((MenuItem)items.get(groundObstacleKey+"3")).getSprite().f(1.0f);
					((MenuItem)items.get(groundObstacleKey+"4")).getSprite().f(1.0f);
				} else {
					groundObstacleKey = "setaPequeña";
					((MenuItem)items.get(groundObstacleKey)).getSprite().b(1.0f, 0.9f);
					((MenuItem)items.get(groundObstacleKey+"2")).getSprite().b(1.0f, 0.9f);
					((MenuItem)items.get(groundObstacleKey+"3")).getSprite().b(1.0f, 0.9f);
					((MenuItem)items.get(groundObstacleKey+"4")).getSprite().b(1.0f, 0.9f);
				}
				
				((MenuItem)items.get(groundObstacleKey)).getSprite().a(true);
				((MenuItem)items.get(groundObstacleKey)).setPosition(150f, 300f);
				((MenuItem)items.get(groundObstacleKey)).getSprite().d(0);
					
				((MenuItem)items.get(groundObstacleKey+"2")).getSprite().a(true);
				((MenuItem)items.get(groundObstacleKey+"2")).setPosition(400f, 300f);
				((MenuItem)items.get(groundObstacleKey+"2")).getSprite().d(0);
					
				((MenuItem)items.get(groundObstacleKey+"3")).getSprite().a(true);
				((MenuItem)items.get(groundObstacleKey+"3")).setPosition(650f, 300f);
				((MenuItem)items.get(groundObstacleKey+"3")).getSprite().d(0);	
					
				((MenuItem)items.get(groundObstacleKey+"4")).getSprite().a(true);
				((MenuItem)items.get(groundObstacleKey+"4")).setPosition(700f, 300f);
				((MenuItem)items.get(groundObstacleKey+"4")).getSprite().d(0);
			
			} else if (randomRoll == 2) { //Screen 3
				
				((e)sprites.get("terreno1")).a(true);
				
				//Set up trees or mushrooms for the main obstacle
				randomRoll = org.andengine.e.g.a.a(0,1);
				if (randomRoll == 0) {
					mainObstacleKey = "arbol";
					
					((MenuItem)items.get(mainObstacleKey)).setPosition(org.andengine.e.g.a.a(0,500), 0f);
					((MenuItem)items.get(mainObstacleKey)).getSprite().f(0.7f);
					
					((MenuItem)items.get(mainObstacleKey+"2")).setPosition(((MenuItem)items.get(mainObstacleKey)).getSprite().g()
					+ org.andengine.e.g.a.a(100,300), 0f);
					((MenuItem)items.get(mainObstacleKey+"2")).getSprite().f(0.8f);
				} else {
					mainObstacleKey = "seta";
					
					((MenuItem)items.get(mainObstacleKey)).setPosition(org.andengine.e.g.a.a(0,500), 82f);
					((MenuItem)items.get(mainObstacleKey)).getSprite().f(0.6f);
					
					((MenuItem)items.get(mainObstacleKey+"2")).setPosition(((MenuItem)items.get(mainObstacleKey)).getSprite().g()
					+ org.andengine.e.g.a.a(100,300), 82f);
					((MenuItem)items.get(mainObstacleKey+"2")).getSprite().f(0.7f);
				}
								
				//Set up rocks or small mushrooms for the ground obstacle
				randomRoll = org.andengine.e.g.a.a(0,1);
				if (randomRoll == 0) {
					groundObstacleKey = "piedra";
					((MenuItem)items.get(groundObstacleKey)).getSprite().f(0.8f);
				} else {
					groundObstacleKey = "setaPequeña";
					((MenuItem)items.get(groundObstacleKey)).getSprite().b(1.0f, 0.9f);	
				}
					
				//Show grass
				((e)sprites.get("planta")).a(true);
				((e)sprites.get("planta2")).a(true);	
				((e)sprites.get("planta3")).a(true);
				((e)sprites.get("planta4")).a(true);
				
				((e)sprites.get("planta")).a(org.andengine.e.g.a.a(0,750),270f);
				((e)sprites.get("planta2")).a(org.andengine.e.g.a.a(0,750),290f);	
				((e)sprites.get("planta3")).a(org.andengine.e.g.a.a(0,750),330f);
				((e)sprites.get("planta4")).a(org.andengine.e.g.a.a(0,750),340f);
				
				//Show ground obstacle
				((MenuItem)items.get(groundObstacleKey)).getSprite().a(true);
				((MenuItem)items.get(groundObstacleKey)).setPosition(((e)sprites.get("planta4")).g() + 
				org.andengine.e.g.a.a(100,200),390f);
				((MenuItem)items.get(groundObstacleKey)).getSprite().d(0);
				
				//Show obstacles
				((MenuItem)items.get(mainObstacleKey)).setVisible(true);
				((MenuItem)items.get(mainObstacleKey)).getSprite().d(0);
				((MenuItem)items.get(mainObstacleKey+"2")).setVisible(true);
				((MenuItem)items.get(mainObstacleKey+"2")).getSprite().d(0);
				
				gameState.setState("pantalla2");
				
            } else if (randomRoll == 3) { //Screen 4
				
				gameState.setState("pantalla3");
				
				((e)sprites.get("terreno1")).a(true);
					
				//Spawn spikes
				((MenuItem)items.get("pinchos")).setVisible(true);
				((MenuItem)items.get("pinchos2")).setVisible(true);
				((MenuItem)items.get("pinchos3")).setVisible(true);
				((MenuItem)items.get("pinchos")).setPosition(org.andengine.e.g.a.a(100,740),320f);
				((MenuItem)items.get("pinchos")).getSprite().b(1.0f,1.2f);
				((MenuItem)items.get("pinchos2")).setPosition(org.andengine.e.g.a.a(100,740),320f);
				((MenuItem)items.get("pinchos2")).getSprite().b(1.0f,1.2f);
				((MenuItem)items.get("pinchos3")).setPosition(org.andengine.e.g.a.a(100,740),320f);
				((MenuItem)items.get("pinchos3")).getSprite().b(1.0f,1.2f);
					
				((e)sprites.get("terreno1")).a(true);
				
				//Set up trees or mushrooms for the main obstacle
				randomRoll = org.andengine.e.g.a.a(0,1);
				if (randomRoll == 0) {
					mainObstacleKey = "arbol";
					
					((MenuItem)items.get(mainObstacleKey)).setPosition(org.andengine.e.g.a.a(0,500), 0f);
					((MenuItem)items.get(mainObstacleKey)).getSprite().f(0.7f);
					
					((MenuItem)items.get(mainObstacleKey+"2")).setPosition(((MenuItem)items.get(mainObstacleKey)).getSprite().g()
					+ org.andengine.e.g.a.a(100,300), 0f);
					((MenuItem)items.get(mainObstacleKey+"2")).getSprite().f(0.8f);
				} else {
					mainObstacleKey = "seta";
					
					((MenuItem)items.get(mainObstacleKey)).setPosition(org.andengine.e.g.a.a(0,500), 82f);
					((MenuItem)items.get(mainObstacleKey)).getSprite().f(0.6f);
					
					((MenuItem)items.get(mainObstacleKey+"2")).setPosition(((MenuItem)items.get(mainObstacleKey)).getSprite().g()
					+ org.andengine.e.g.a.a(100,300), 82f);
					((MenuItem)items.get(mainObstacleKey+"2")).getSprite().f(0.7f);
				}
								
				//Set up rocks or small mushrooms for the ground obstacle
				randomRoll = org.andengine.e.g.a.a(0,1);
				if (randomRoll == 0) {
					groundObstacleKey = "piedra";
					((MenuItem)items.get(groundObstacleKey)).getSprite().f(0.8f);
				} else {
					groundObstacleKey = "setaPequeña";
					((MenuItem)items.get(groundObstacleKey)).getSprite().b(1.0f, 0.9f);	
				}
					
				//Show grass
				((e)sprites.get("planta")).a(true);
				((e)sprites.get("planta2")).a(true);	
				((e)sprites.get("planta3")).a(true);
				((e)sprites.get("planta4")).a(true);
				
				((e)sprites.get("planta")).a(org.andengine.e.g.a.a(0,750),270f);
				((e)sprites.get("planta2")).a(org.andengine.e.g.a.a(0,750),290f);	
				((e)sprites.get("planta3")).a(org.andengine.e.g.a.a(0,750),330f);
				((e)sprites.get("planta4")).a(org.andengine.e.g.a.a(0,750),340f);
				
				//Show ground obstacle
				((MenuItem)items.get(groundObstacleKey)).getSprite().a(true);
				((MenuItem)items.get(groundObstacleKey)).setPosition(((e)sprites.get("planta4")).g() + 
				org.andengine.e.g.a.a(100,200),390f);			
				((MenuItem)items.get(groundObstacleKey)).getSprite().d(0);
				
				//Show obstacles
				((MenuItem)items.get(mainObstacleKey)).setVisible(true);
				((MenuItem)items.get(mainObstacleKey)).getSprite().d(0);
				((MenuItem)items.get(mainObstacleKey+"2")).setVisible(true);
				((MenuItem)items.get(mainObstacleKey+"2")).getSprite().d(0);
            }
			
			//Set up common stuff
			
			((FighterCharacter)fighters.get("kamichi")).reset();
			((FighterCharacter)fighters.get("kamichi")).getSprite().c(groundY);
			((FighterCharacter)fighters.get("kamichi")).getSprite().a(true);	
			((FighterCharacter)fighters.get("kamichi")).getSprite().f(1.0f); //Reset sprite scale
				
			// Same health rule as in the rebuild branch. Because the rule reads screenChanges, a
			// continue, which zeroes the counter, restores full health through that branch as
			// well.
			if (screenChanges == 0) {
				((FighterCharacter)fighters.get("kamichi")).setHealth(8);
				((FighterCharacter)fighters.get("kamichi")).setMaxHealth(8);
			}

			((FighterCharacter)fighters.get("kamichi")).getSprite().d(false);
			((FighterCharacter)fighters.get("kamichi")).setX(-20);
			
			((e)sprites.get("energia")).b(((FighterCharacter)fighters.get("kamichi")).getHealth()*1.19f, 1.2f);
			((e)sprites.get("energia")).a(
			mathHelper.computeX(((e)sprites.get("barraIni")).g()-1,
			((e)sprites.get("energia"))),
			((e)sprites.get("barraIni")).h()+4);
				
			((e)sprites.get("montañas1")).a(true);
			
			((b)texts.get("texto2")).f(0.8f);
			((b)texts.get("texto1")).a(true);
			((b)texts.get("texto1")).f(0.8f);
			((b)texts.get("texto1")).a("KAMICHI");
			((b)texts.get("texto1")).a(9,60);
				
			//Show HUD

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
				
			//Show text				
			
			((b)texts.get("texto4")).a(30,365);
			if (gameState.getLanguage().equals("CAS")) {
				((b)texts.get("texto4")).a("CONTINUAR");
			} else {
				((b)texts.get("texto4")).a("CONTINUE");
			}
		}
				
		//Pause game
		if (touch.isBackPressed()) {
			// This check runs after whichever branch ran, in every state, including the loss
			// screen and both build branches. getNextScene() is copied into the previous scene
			// before it is overwritten with pausa; in the other order the previous scene would be
			// stored as pausa.
			gameState.setPreviousScene(gameState.getNextScene());
			gameState.setNextScene("pausa");
				
			if ("true".equals(gameState.getSoundOn())) {
				((a)sounds.get("click")).d(); //Confirmation sound
			}	
		}
	}
}
