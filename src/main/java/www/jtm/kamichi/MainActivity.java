/*
 * Sets up and runs the game's Android activity on top of an engine base class. a() builds engine
 * options around a fixed 0,0,800,480 camera rectangle. q() loads eight texture packs, a font,
 * music and sound effects. r() then creates the scene, fills it through populateScene, and
 * attaches a database helper and an update handler. Game objects live in string-keyed,
 * package-visible maps, so key spelling and creation order matter, and q() must run before r()
 * because populateScene reads the pack fields and font it sets. Input goes to a shared TouchInput,
 * while lifecycle callbacks call into the music object and ad view and hold a wake lock between
 * onResume and onPause.
 */
package www.jtm.kamichi;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;

import java.io.IOException;
import java.util.HashMap;

import org.andengine.b.a.a_2;
import org.andengine.c.c_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * Extends an engine activity base class and implements an engine interface whose a(scene, event)
 * method is overridden below. r() hands this activity to scene.a(this). Base-class members used
 * here include the fields a_3 and b_3 and the methods i(), j(), k(), l() and o().
 */
public class MainActivity extends org.andengine.d.a.g implements org.andengine.c.c.c {
	
	/**
	 * Only a() assigns this, and the same instance is passed into the engine options it builds.
	 */
	private static a_2 camera;
	
	/**
	 * Gets a fresh lock in each onResume that passes the a_3 check and is released in onPause
	 * under the same check. onPause therefore depends on onResume having run first, or this is
	 * still null.
	 */
	private static PowerManager.WakeLock wakeLock;
	
	/**
	 * Created in n(). onPause calls b() and onResume calls c() on it, so both depend on n() having
	 * run first.
	 */
	static com.google.android.gms.ads.f adView;
	
	/**
	 * One instance for the whole process. a() forwards touch events to it and onKeyDown forwards
	 * key events, and both return its answer unchanged.
	 */
	static final TouchInput inputHandler = new TouchInput();
	
	static final SceneController scenePicker = new SceneController();
	
	/**
	 * Final, so it is assigned exactly once, in the static initializer that follows.
	 */
	private static final Alignment alignment;
	
	static {
    	alignment = new Alignment();
	}
	
	/**
	 * Process-wide state. r() stores the scene and database helper in it, and q() stores the
	 * music. onPause and onResume read the sound flag, the music and the next scene name from it.
	 * It is not final, and both lifecycle methods test it for null before use.
	 */
	static GameState gameState = new GameState();
	
	/**
	 * The wanted ad state, not the applied one. updateAdVisibility compares it with adShown to
	 * decide whether to post a show or a hide, so setting this alone changes nothing until that
	 * method runs.
	 */
	static boolean adVisible = true;
	/**
	 * This starts true to match adVisible, so the first updateAdVisibility call does nothing
	 * unless the ad was hidden.
	 */
	private static boolean adShown = true;
	
	/**
	 * Created in populateScene and added to the scene third, after portada and mapa. It is an
	 * instance field, so it is reached through the activity rather than statically.
	 */
	org.andengine.c.b.b hudBar;
	
	// Texturas
	private org.andengine.e.j.i uiTextures;
	/**
	 * This pack and the ones below, together with uiTextures above, are filled by q() in this
	 * order: textura0 to textura6, then texturaMapa. All eight share one try block, so a pack
	 * stays null if its own load or any earlier one throws.
	 */
	private org.andengine.e.j.i sceneryTextures;
	private org.andengine.e.j.i effectsTextures;
	private org.andengine.e.j.i characterTextures;
	private org.andengine.e.j.i enemyTextures;
	private org.andengine.e.j.i menuTextures;
	private org.andengine.e.j.i portadaTextures;
	private org.andengine.e.j.i mapTextures;
	
	/**
	 * Set in q() outside the texture try block and passed to all four texts in populateScene, so
	 * it must be loaded before r() runs.
	 */
	private org.andengine.opengl.a.a_2 font;
	
	/**
	 * Raw maps keyed by string, so every get needs a cast to the stored type. A wrong cast fails
	 * with ClassCastException. A misspelled key returns null, which then fails on the first call
	 * made on it. Putting an existing key silently replaces the earlier value.
	 */
	HashMap characters = new HashMap<>();
	/**
	 * sprites and entities are separate maps, so the key pez exists in both with different
	 * objects: an e sprite here and a MenuItem there.
	 */
	HashMap sprites = new HashMap<>();
	HashMap entities = new HashMap<>();
	/**
	 * Holds four b_2 objects, texto1 to texto4, created in populateScene.
	 */
	HashMap texts = new HashMap<>();
	/**
	 * Filled in q(). One key differs from its file name: puñetazo loads punetazo.mp3. A failing
	 * file stops the rest of the list from being added.
	 */
	HashMap sounds = new HashMap<>();

	// Sincroniza el estado actual con adVisible
	final void updateAdVisibility() {
		// adShown remembers the last state applied, so repeated calls post a runnable only
		// when adVisible actually changes.
		if (adVisible && !adShown) {
			showAd();
			// Set right after posting rather than when the runnable runs. A second call before the
			// UI thread catches up therefore sees the new state and posts nothing.
			adShown = true;
		} else if (!adVisible && adShown) {
			hideAd();			
			adShown = false;
		}
	}

	/**
	 * Android lets a view be changed only on the thread that created it, so the change is posted
	 * to the UI thread. Both helpers return before the view has actually changed, and each
	 * runnable receives this activity.
	 */
	private void hideAd() { runOnUiThread(new HideViewRunnable(this)); }
	private void showAd() { runOnUiThread(new ShowViewRunnable(this)); }

   /**
    * Builds the engine options around a camera rectangle from 0,0 with 800 and 480 and the
    * LANDSCAPE_FIXED constant. The hard-coded positions in populateScene stay within 0 to 800 and
    * 0 to 480; for example, texto2 is at x 718 and botonA2 at y 480.
    */
   @Override
    public org.andengine.b.c.b a() {
   		// Stored in the static field first, so that field and the options refer to the same
   		// instance.
   		camera = new a_2(0, 0, 800, 480);
        final org.andengine.b.c.b engineOptions = new org.andengine.b.c.b(true, org.andengine.b.c.e.LANDSCAPE_FIXED, new org.andengine.b.c.a.b(),  camera);
        
        engineOptions.c().a(true);
        engineOptions.d().a(true);
        engineOptions.d().b(true);
        
        return engineOptions;
    }
   
   /**
    * Looks the name up in the given pack with a(). The name must be an entry of the atlas XML that
    * q() loaded into that pack, e.g. portada.png in portadaTextures, and the pack must not be
    * null.
    */
   public org.andengine.opengl.c.d.d loadTextureRegion(String name, org.andengine.e.j.i texturePack) {
	   return texturePack.a(name);
   }
   
   /**
    * Looks the region up like loadTextureRegion, then builds a tiled region from its a(), i(),
    * j(), b() and c() values. The float values are cast to int, which drops any fraction. Columns
    * are passed before rows, the reverse of this method's own parameter order. For Kamichi.png
    * with rows 2 and columns 10, the call receives 10 then 2. The 1-by-4 animal sheets receive 4
    * then 1.
    */
   public org.andengine.opengl.c.d.e loadTiledTextureRegion(String name, int rows, int columns, org.andengine.e.j.i texturePack) {
	   org.andengine.opengl.c.d.d region = texturePack.a(name);
	   return org.andengine.opengl.c.d.e.a(region.a(), (int) region.i(), (int) region.j(), (int) region.b(), (int) region.c(), columns, rows);
   }
   
   /**
    * Creates every game object, stores it by key and passes it to the scene. It needs the packs
    * and font from q(), and r() calls it after storing the scene in gameState. Ten
    * FighterCharacter entries are built the same way at 320,220, each with a 20 by 20 hit box.
    * Body boxes are 40 by 148 for kamichi, 140 by 100 for lobo and toro, and 40 by 100 for the
    * rest. Only lobo, toro and rana get setAnimal(true). Order matters: several objects read
    * earlier ones from the maps.
    */
   public void populateScene(org.andengine.c.c.e scene) {
	   
	 //Kamichi
 	   characters.put("kamichi", new FighterCharacter());
 	   
 	  ((FighterCharacter) characters.get("kamichi")).setTextureRegion(this.loadTiledTextureRegion("Kamichi.png", 2, 10, uiTextures));
 	   ((FighterCharacter) characters.get("kamichi")).setSprite(new org.andengine.c.e.a_2(320, 220,
 			   ((FighterCharacter) characters.get("kamichi")).getTextureRegion(),
 			   this.i()));
 	  // Movimiento de personajes
 	  ((FighterCharacter) characters.get("kamichi")).getSprite().a(new long[] {200, 0}, 18, 19, false);
 	  
 	  ((FighterCharacter) characters.get("kamichi")).getSprite().a(false);
 	   
		((FighterCharacter) characters.get("kamichi")).setBodyBox(new org.andengine.c.b.b(0, 0, 40, 148, i())); 
		((FighterCharacter) characters.get("kamichi")).setHitBox(new org.andengine.c.b.b(0, 0, 20, 20, i())); 
		
	//Lobo
	   characters.put("lobo", new FighterCharacter());
	   
	  ((FighterCharacter) characters.get("lobo")).setTextureRegion(this.loadTiledTextureRegion("lobo.png", 1, 4, characterTextures));
	   ((FighterCharacter) characters.get("lobo")).setSprite(new org.andengine.c.e.a_2(320, 220,
			   ((FighterCharacter) characters.get("lobo")).getTextureRegion(),
			   this.i()));
	  // Movimiento de personajes
	  ((FighterCharacter) characters.get("lobo")).getSprite().a(new long[] {200, 0}, 0, 1, false);
	  
	  ((FighterCharacter) characters.get("lobo")).getSprite().a(false);
	   
		((FighterCharacter) characters.get("lobo")).setBodyBox(new org.andengine.c.b.b(0, 0, 140, 100, i())); 
		((FighterCharacter) characters.get("lobo")).setHitBox(new org.andengine.c.b.b(0, 0, 20, 20, i())); 
		((FighterCharacter) characters.get("lobo")).setAnimal(true); 
		
		//Toro
		   characters.put("toro", new FighterCharacter());
		   
		  ((FighterCharacter) characters.get("toro")).setTextureRegion(this.loadTiledTextureRegion("toro.png", 1, 4, enemyTextures));
		   ((FighterCharacter) characters.get("toro")).setSprite(new org.andengine.c.e.a_2(320, 220,
				   ((FighterCharacter) characters.get("toro")).getTextureRegion(),
				   this.i()));
		  // Movimiento de personajes
		  ((FighterCharacter) characters.get("toro")).getSprite().a(new long[] {200, 0}, 0, 1, false);
		  
		  ((FighterCharacter) characters.get("toro")).getSprite().a(false);
		   
			((FighterCharacter) characters.get("toro")).setBodyBox(new org.andengine.c.b.b(0, 0, 140, 100, i())); 
			((FighterCharacter) characters.get("toro")).setHitBox(new org.andengine.c.b.b(0, 0, 20, 20, i())); 
			((FighterCharacter) characters.get("toro")).setAnimal(true); 
			
			// Rana
			characters.put("rana", new FighterCharacter());
			
			((FighterCharacter) characters.get("rana")).setTextureRegion(this.loadTiledTextureRegion("rana.png", 1, 4, characterTextures));
			((FighterCharacter) characters.get("rana")).setSprite(new org.andengine.c.e.a_2(320, 220,
					 ((FighterCharacter) characters.get("rana")).getTextureRegion(),
					 this.i()));
			// Movimiento de personajes
			((FighterCharacter) characters.get("rana")).getSprite().a(new long[] {200, 0}, 0, 1, false);
			
			((FighterCharacter) characters.get("rana")).getSprite().a(false);
			
			((FighterCharacter) characters.get("rana")).setBodyBox(new org.andengine.c.b.b(0, 0, 40, 100, i())); 
			((FighterCharacter) characters.get("rana")).setHitBox(new org.andengine.c.b.b(0, 0, 20, 20, i())); 
			((FighterCharacter) characters.get("rana")).setAnimal(true); 
			
		//Maestro
		characters.put("maestro", new FighterCharacter());
			
		((FighterCharacter) characters.get("maestro")).setTextureRegion(this.loadTiledTextureRegion("maestro.png", 2, 10, uiTextures));
		((FighterCharacter) characters.get("maestro")).setSprite(new org.andengine.c.e.a_2(320, 220,
			 ((FighterCharacter) characters.get("maestro")).getTextureRegion(),
			 this.i()));
		// Movimiento de personajes
		((FighterCharacter) characters.get("maestro")).getSprite().a(new long[] {200, 0}, 18, 19, false);
			
		((FighterCharacter) characters.get("maestro")).getSprite().a(false);
			
		((FighterCharacter) characters.get("maestro")).setBodyBox(new org.andengine.c.b.b(0, 0, 40, 100, i())); 
		((FighterCharacter) characters.get("maestro")).setHitBox(new org.andengine.c.b.b(0, 0, 20, 20, i())); 
		
		// Shyla
				characters.put("shyla", new FighterCharacter());
					
				((FighterCharacter) characters.get("shyla")).setTextureRegion(this.loadTiledTextureRegion("shyla.png", 2, 10, characterTextures));
				((FighterCharacter) characters.get("shyla")).setSprite(new org.andengine.c.e.a_2(320, 220,
					 ((FighterCharacter) characters.get("shyla")).getTextureRegion(),
					 this.i()));
				// Movimiento de personajes
				((FighterCharacter) characters.get("shyla")).getSprite().a(new long[] {200, 0}, 18, 19, false);
					
				((FighterCharacter) characters.get("shyla")).getSprite().a(false);
					
				((FighterCharacter) characters.get("shyla")).setBodyBox(new org.andengine.c.b.b(0, 0, 40, 100, i())); 
				((FighterCharacter) characters.get("shyla")).setHitBox(new org.andengine.c.b.b(0, 0, 20, 20, i())); 
				
				// monje
				characters.put("monje", new FighterCharacter());
					
				((FighterCharacter) characters.get("monje")).setTextureRegion(this.loadTiledTextureRegion("monje.png", 2, 10, characterTextures));
				((FighterCharacter) characters.get("monje")).setSprite(new org.andengine.c.e.a_2(320, 220,
					 ((FighterCharacter) characters.get("monje")).getTextureRegion(),
					 this.i()));
				// Movimiento de personajes
				((FighterCharacter) characters.get("monje")).getSprite().a(new long[] {200, 0}, 18, 19, false);
					
				((FighterCharacter) characters.get("monje")).getSprite().a(false);
					
				((FighterCharacter) characters.get("monje")).setBodyBox(new org.andengine.c.b.b(0, 0, 40, 100, i())); 
				((FighterCharacter) characters.get("monje")).setHitBox(new org.andengine.c.b.b(0, 0, 20, 20, i())); 
				
				// Ladrón
				characters.put("ladron", new FighterCharacter());
					
				((FighterCharacter) characters.get("ladron")).setTextureRegion(this.loadTiledTextureRegion("bandido.png", 2, 10, effectsTextures));
				((FighterCharacter) characters.get("ladron")).setSprite(new org.andengine.c.e.a_2(320, 220,
					 ((FighterCharacter) characters.get("ladron")).getTextureRegion(),
					 this.i()));
				// Movimiento de personajes
				((FighterCharacter) characters.get("ladron")).getSprite().a(new long[] {200, 0}, 18, 19, false);
					
				((FighterCharacter) characters.get("ladron")).getSprite().a(false);
					
				((FighterCharacter) characters.get("ladron")).setBodyBox(new org.andengine.c.b.b(0, 0, 40, 100, i())); 
				((FighterCharacter) characters.get("ladron")).setHitBox(new org.andengine.c.b.b(0, 0, 20, 20, i())); 
				
				// Curandero
				characters.put("curandero", new FighterCharacter());
					
				((FighterCharacter) characters.get("curandero")).setTextureRegion(this.loadTiledTextureRegion("curandero.png", 2, 10, effectsTextures));
				((FighterCharacter) characters.get("curandero")).setSprite(new org.andengine.c.e.a_2(320, 220,
					 ((FighterCharacter) characters.get("curandero")).getTextureRegion(),
					 this.i()));
				// Movimiento de personajes
				((FighterCharacter) characters.get("curandero")).getSprite().a(new long[] {200, 0}, 18, 19, false);
					
				((FighterCharacter) characters.get("curandero")).getSprite().a(false);
					
				((FighterCharacter) characters.get("curandero")).setBodyBox(new org.andengine.c.b.b(0, 0, 40, 100, i())); 
				((FighterCharacter) characters.get("curandero")).setHitBox(new org.andengine.c.b.b(0, 0, 20, 20, i())); 
				
				// Thai
				characters.put("thai", new FighterCharacter());
				
				((FighterCharacter) characters.get("thai")).setTextureRegion(this.loadTiledTextureRegion("thai.png", 2, 10, enemyTextures));
				((FighterCharacter) characters.get("thai")).setSprite(new org.andengine.c.e.a_2(320, 220,
						 ((FighterCharacter) characters.get("thai")).getTextureRegion(),
						 this.i()));
				// Movimiento de personajes
				((FighterCharacter) characters.get("thai")).getSprite().a(new long[] {200, 0}, 18, 19, false);
				
				((FighterCharacter) characters.get("thai")).getSprite().a(false);
				
				((FighterCharacter) characters.get("thai")).setBodyBox(new org.andengine.c.b.b(0, 0, 40, 100, i())); 
				((FighterCharacter) characters.get("thai")).setHitBox(new org.andengine.c.b.b(0, 0, 20, 20, i())); 
	   
	   // Portada
	   sprites.put("portada", new e(0, 0, loadTextureRegion("portada.png", portadaTextures), i()));
	   
	   ((e) sprites.get("portada")).a(false);
	   
	   // Mapa
	   sprites.put("mapa", new e(0, 0, loadTextureRegion("mapa.png", mapTextures), i()));
	   
	   ((e) sprites.get("mapa")).a(false);
	   
	    // Botón A
		  sprites.put("botonA", new e(580, 380, loadTextureRegion("botonA.png", uiTextures), i()));
		  
		  ((e) sprites.get("botonA")).f(1.5f);
		  
		  ((e) sprites.get("botonA")).g(0.8f);
		  
		  ((e) sprites.get("botonA")).a(false);
		  
		  ((e) sprites.get("botonA")).a(5);
		  
		// Botón B
		  sprites.put("botonB", new e(700, 330, loadTextureRegion("botonB.png", uiTextures), i()));
		  
		  ((e) sprites.get("botonB")).f(1.5f);
		  
		  ((e) sprites.get("botonB")).g(((e) sprites.get("botonA")).l());
		  
		  ((e) sprites.get("botonB")).a(false);
		  
		  ((e) sprites.get("botonB")).a(5);
	   
		// Flecha arriba
		  sprites.put("botonArriba", new e(80, 330, loadTextureRegion("direccion.png", uiTextures), i()));
		    
		  ((e) sprites.get("botonArriba")).e(true);
		  
		  ((e) sprites.get("botonArriba")).f(1.6f);
		  
		  ((e) sprites.get("botonArriba")).g(((e) sprites.get("botonA")).l());
		  
		  ((e) sprites.get("botonArriba")).a(false);
		  
		  ((e) sprites.get("botonArriba")).a(5);
		  
		  // botonArribaD and botonArribaI reuse direccion.png on either side of botonArriba (x 120
		  // and 40 against 80, all at y 330) and get d(45) and d(-45). Unlike the main arrows,
		  // they get no g(...) or a(5) call.
		  sprites.put("botonArribaD", new e(120, 330, loadTextureRegion("direccion.png", uiTextures), i()));
		    
		  ((e) sprites.get("botonArribaD")).e(true);
		  
		  ((e) sprites.get("botonArribaD")).f(1.6f);
		  
		  ((e) sprites.get("botonArribaD")).d(45);
		  
		  ((e) sprites.get("botonArribaD")).a(false);
		  
		  sprites.put("botonArribaI", new e(40, 330, loadTextureRegion("direccion.png", uiTextures), i()));
		    
		  ((e) sprites.get("botonArribaI")).e(true);
		  
		  ((e) sprites.get("botonArribaI")).f(1.6f);
		  
		  ((e) sprites.get("botonArribaI")).d(-45);
		  
		  ((e) sprites.get("botonArribaI")).a(false);
		  
		// Flecha abajo
		  sprites.put("botonAbajo", new e(80, 420, loadTextureRegion("direccion.png", uiTextures), i()));
		    
		  ((e) sprites.get("botonAbajo")).f(1.6f);
		  
		  ((e) sprites.get("botonAbajo")).g(((e) sprites.get("botonA")).l());
		  
		  ((e) sprites.get("botonAbajo")).a(false);
		  
		  ((e) sprites.get("botonAbajo")).a(5);
		  
		  // Flecha izquierda
		  sprites.put("botonIzquierda", new e(30, 375, loadTextureRegion("direccion.png", uiTextures), i()));
		    
		  ((e) sprites.get("botonIzquierda")).d(90);
		  
		  ((e) sprites.get("botonIzquierda")).f(1.6f);
		  
		  ((e) sprites.get("botonIzquierda")).g(((e) sprites.get("botonA")).l());
		  
		  ((e) sprites.get("botonIzquierda")).a(false);
		  
		  ((e) sprites.get("botonIzquierda")).a(5);
		  
		  // Flecha derecha
		  sprites.put("botonDerecha", new e(130, 375, loadTextureRegion("direccion.png", uiTextures), i()));
		    
		  ((e) sprites.get("botonDerecha")).d(-90);
		  
		  ((e) sprites.get("botonDerecha")).f(1.6f);
		  
		  ((e) sprites.get("botonDerecha")).g(((e) sprites.get("botonA")).l());
		  
		  ((e) sprites.get("botonDerecha")).a(false); 
		  
		  ((e) sprites.get("botonDerecha")).a(5);
		  
		  // Botón A Rojo
		  sprites.put("botonAR", new e(580, 380, loadTextureRegion("botonARojo.png", uiTextures), i()));
			  
		  ((e) sprites.get("botonAR")).f(1.5f);
		  
		  ((e) sprites.get("botonAR")).g(1);
		  
		  ((e) sprites.get("botonAR")).a(false);
		  
		// Botón B Rojo
		  sprites.put("botonBR", new e(700, 330, loadTextureRegion("botonBRojo.png", uiTextures), i()));
		  
		  ((e) sprites.get("botonBR")).f(1.5f);
		  
		  ((e) sprites.get("botonBR")).g(((e) sprites.get("botonAR")).l());
		  
		  ((e) sprites.get("botonBR")).a(false);
		  
		// Flecha arriba
		  sprites.put("botonArribaR", new e(80, 330, loadTextureRegion("direccionRojo.png", uiTextures), i()));
		    
		  ((e) sprites.get("botonArribaR")).e(true);
		  
		  ((e) sprites.get("botonArribaR")).f(1.6f);
		  
		  ((e) sprites.get("botonArribaR")).g(((e) sprites.get("botonAR")).l());
		  
		  ((e) sprites.get("botonArribaR")).a(false);
		  
	     // Flecha abajo
		  sprites.put("botonAbajoR", new e(80, 420, loadTextureRegion("direccionRojo.png", uiTextures), i()));
		    
		  ((e) sprites.get("botonAbajoR")).f(1.6f);
		  
		  ((e) sprites.get("botonAbajoR")).g(((e) sprites.get("botonAR")).l());
		  
		  ((e) sprites.get("botonAbajoR")).a(false);
		  
		// Flecha derecha
		  sprites.put("botonDerechaR", new e(130, 375, loadTextureRegion("direccionRojo.png", uiTextures), i()));
		    
		  ((e) sprites.get("botonDerechaR")).d(-90);
		  
		  ((e) sprites.get("botonDerechaR")).f(1.6f);
		  
		  ((e) sprites.get("botonDerechaR")).g(((e) sprites.get("botonAR")).l());
		  
		  ((e) sprites.get("botonDerechaR")).a(false); 
		  
		// Casilla roja
	   sprites.put("casillaRoja1", new e(0, 0, loadTextureRegion("casillaRoja.png", uiTextures), i()));
	   
	   ((e) sprites.get("casillaRoja1")).a(false);
	   
	   // casillaRoja1 to casillaRoja5 all come from casillaRoja.png at 0,0, so at this point only
	   // their keys tell them apart.
	   sprites.put("casillaRoja2", new e(0, 0, loadTextureRegion("casillaRoja.png", uiTextures), i()));
	   
	   ((e) sprites.get("casillaRoja2")).a(false);
	   
	   sprites.put("casillaRoja3", new e(0, 0, loadTextureRegion("casillaRoja.png", uiTextures), i()));
	   
	   ((e) sprites.get("casillaRoja3")).a(false);
	   
	   sprites.put("casillaRoja4", new e(0, 0, loadTextureRegion("casillaRoja.png", uiTextures), i()));
	   
	   ((e) sprites.get("casillaRoja4")).a(false);
	   
	   sprites.put("casillaRoja5", new e(0, 0, loadTextureRegion("casillaRoja.png", uiTextures), i()));
	   
	   ((e) sprites.get("casillaRoja5")).a(false);
	   
	   sprites.put("casillaAmarilla1", new e(0, 0, loadTextureRegion("casillaAmarilla.png", uiTextures), i()));
	   
	   ((e) sprites.get("casillaAmarilla1")).a(false);
	   
	   // After the yellow pair, casillaRoja1 gets b(1.5f, 1.1f), and casillaRoja2 to 4 plus
	   // casillaAmarilla1 copy its j() and k(). Those copies read casillaRoja1 after its own b
	   // call. casillaRoja5 and casillaAmarilla2 are not part of the copy step.
	   sprites.put("casillaAmarilla2", new e(0, 0, loadTextureRegion("casillaAmarilla.png", uiTextures), i()));
	   
	   ((e) sprites.get("casillaAmarilla2")).a(false);
	   
	   ((e) sprites.get("casillaRoja1")).b(1.5f, 1.1f);
	   ((e)sprites.get("casillaRoja2")).b(((e) sprites.get("casillaRoja1")).j(), ((e) sprites.get("casillaRoja1")).k());
	   ((e)sprites.get("casillaRoja3")).b(((e) sprites.get("casillaRoja1")).j(), ((e) sprites.get("casillaRoja1")).k());
	   ((e)sprites.get("casillaRoja4")).b(((e) sprites.get("casillaRoja1")).j(), ((e) sprites.get("casillaRoja1")).k());
	   ((e)sprites.get("casillaAmarilla1")).b(((e) sprites.get("casillaRoja1")).j(), ((e) sprites.get("casillaRoja1")).k());
	   
	   sprites.put("montañas1", new e(0, 0, loadTextureRegion("montañas.png", sceneryTextures), i()));
	   ((e) sprites.get("montañas1")).a(false);
	   
	   sprites.put("fondoSoleado", new e(0, 0, loadTextureRegion("fondoSoleado.png", effectsTextures), i()));
	   ((e) sprites.get("fondoSoleado")).a(false);
	   
	   // The four nube sprites share one region from effectsTextures and all start at 0,0.
	   sprites.put("nube1", new e(0, 0, loadTextureRegion("nube.png", effectsTextures), i()));
	   ((e) sprites.get("nube1")).a(false);
	   
	   sprites.put("nube2", new e(0, 0, loadTextureRegion("nube.png", effectsTextures), i()));
	   ((e) sprites.get("nube2")).a(false);
	   
	   sprites.put("nube3", new e(0, 0, loadTextureRegion("nube.png", effectsTextures), i()));
	   ((e) sprites.get("nube3")).a(false);
	   
	   sprites.put("nube4", new e(0, 0, loadTextureRegion("nube.png", effectsTextures), i()));
	   ((e) sprites.get("nube4")).a(false);
	   
	   // terreno1, terrenoInf and terrenoSup start at y 170, lagoSup at 233 and lagoInf at 390.
	   // terrenoInf, terrenoSup and both lake parts come from enemyTextures, and terreno1 from
	   // sceneryTextures.
	   sprites.put("terreno1", new e(0, 170, loadTextureRegion("terreno.png", sceneryTextures), i()));
	   ((e) sprites.get("terreno1")).a(false);
	   
	   sprites.put("terrenoInf", new e(0, 170, loadTextureRegion("terrenoInf.png", enemyTextures), i()));
	   ((e) sprites.get("terrenoInf")).a(false);
	   
	   sprites.put("terrenoSup", new e(0, 170, loadTextureRegion("terrenoSup.png", enemyTextures), i()));
	   ((e) sprites.get("terrenoSup")).a(false);
	   
	   sprites.put("lagoInf", new e(0, 390, loadTextureRegion("lagoInf.png", enemyTextures), i()));
	   ((e) sprites.get("lagoInf")).a(false);
	   
	   sprites.put("lagoSup", new e(0, 233, loadTextureRegion("lagoSup.png", enemyTextures), i()));
	   ((e) sprites.get("lagoSup")).a(false);
	
	   sprites.put("torneo", new e(0, 120, loadTextureRegion("torneo.png", menuTextures), i()));
	   ((e) sprites.get("torneo")).a(false);
	   
	   
	   // exit and continue get f(2.0f) here and a(4) near the end of this method, and they are the
	   // last two objects passed to the scene.
	   sprites.put("exit", new e(0, 0, loadTextureRegion("exit.png", menuTextures), i()));
	  	((e) sprites.get("exit")).a(false);
	  	((e) sprites.get("exit")).f(2.0f);
	   
	   sprites.put("continue", new e(0, 0, loadTextureRegion("continue.png", menuTextures), i()));
	  	((e) sprites.get("continue")).a(false);
	  	((e) sprites.get("continue")).f(2.0f);
	   
		// CASA KAMICHI
	   sprites.put("casaKamichi", new e(-1000, 50, loadTextureRegion("casaKamichi.png", sceneryTextures), i()));
	   ((e) sprites.get("casaKamichi")).a(false);
	   
	    // Piedras
		entities.put("piedra", new MenuItem());	 
	   ((MenuItem) entities.get("piedra")).setSprite(new e(0, 300, loadTextureRegion("piedra.png", sceneryTextures), i()));
	  	((MenuItem) entities.get("piedra")).getSprite().a(false);
	  	((MenuItem) entities.get("piedra")).setCollisionBox(new org.andengine.c.b.b(0, 0, 100, 80, i()), 20, 15);
	  	
	  	// piedra to piedra4 share piedra.png at 0,300 and a 100 by 80 collision box with 20 and
	  	// 15. Each gets its own box object, so changing one box leaves the others untouched.
	  	entities.put("piedra2", new MenuItem());	 
		   ((MenuItem) entities.get("piedra2")).setSprite(new e(0, 300, loadTextureRegion("piedra.png", sceneryTextures), i()));
		  	((MenuItem) entities.get("piedra2")).getSprite().a(false);
		  	((MenuItem) entities.get("piedra2")).setCollisionBox(new org.andengine.c.b.b(0, 0, 100, 80, i()), 20, 15);
		  	
		  entities.put("piedra3", new MenuItem());	 
		 ((MenuItem) entities.get("piedra3")).setSprite(new e(0, 300, loadTextureRegion("piedra.png", sceneryTextures), i()));
		  	((MenuItem) entities.get("piedra3")).getSprite().a(false);
		  	((MenuItem) entities.get("piedra3")).setCollisionBox(new org.andengine.c.b.b(0, 0, 100, 80, i()), 20, 15);
		  	
		  entities.put("piedra4", new MenuItem());	 
		 ((MenuItem) entities.get("piedra4")).setSprite(new e(0, 300, loadTextureRegion("piedra.png", sceneryTextures), i()));
		  	((MenuItem) entities.get("piedra4")).getSprite().a(false);
		  	((MenuItem) entities.get("piedra4")).setCollisionBox(new org.andengine.c.b.b(0, 0, 100, 80, i()), 20, 15);
		  	
		   // Pinchos
		   entities.put("pinchos", new MenuItem());	 
		   ((MenuItem) entities.get("pinchos")).setSprite(new e(0, 300, loadTextureRegion("pinchos.png", menuTextures), i()));
		  	((MenuItem) entities.get("pinchos")).getSprite().a(false);
		  	((MenuItem) entities.get("pinchos")).setCollisionBox(new org.andengine.c.b.b(0, 0, 34, 80, i()), 13, 0);
		  	
		  	// The pinchos boxes are narrower, 34 by 80 with 13 and 0, and their images come from
		  	// menuTextures rather than sceneryTextures.
		  	entities.put("pinchos2", new MenuItem());	 
			   ((MenuItem) entities.get("pinchos2")).setSprite(new e(0, 300, loadTextureRegion("pinchos.png", menuTextures), i()));
			  	((MenuItem) entities.get("pinchos2")).getSprite().a(false);
			  	((MenuItem) entities.get("pinchos2")).setCollisionBox(new org.andengine.c.b.b(0, 0, 34, 80, i()), 13, 0);
			  	
			 entities.put("pinchos3", new MenuItem());	 
			 ((MenuItem) entities.get("pinchos3")).setSprite(new e(0, 300, loadTextureRegion("pinchos.png", menuTextures), i()));
			  	((MenuItem) entities.get("pinchos3")).getSprite().a(false);
			  	((MenuItem) entities.get("pinchos3")).setCollisionBox(new org.andengine.c.b.b(0, 0, 34, 80, i()), 13, 0);
			  	
			// The setaPequeña entries call setVisible(false) on the MenuItem instead of a(false)
			// on its sprite, and they start at 0,0 instead of y 300. They reuse the piedra box
			// size, 100 by 80 with 20 and 15.
			entities.put("setaPequeña", new MenuItem());	 
		 ((MenuItem) entities.get("setaPequeña")).setSprite(new e(0, 0, loadTextureRegion("seta2.png", sceneryTextures), i()));
		  	
		 ((MenuItem) entities.get("setaPequeña")).setVisible(false);
		  	
		 ((MenuItem) entities.get("setaPequeña")).setCollisionBox(new org.andengine.c.b.b(0, 0, 100, 80, i()), 20, 15);
		 
		 entities.put("setaPequeña2", new MenuItem());	 
		 ((MenuItem) entities.get("setaPequeña2")).setSprite(new e(0, 0, loadTextureRegion("seta2.png", sceneryTextures), i()));
		  	
		 ((MenuItem) entities.get("setaPequeña2")).setVisible(false);
		  	
		 ((MenuItem) entities.get("setaPequeña2")).setCollisionBox(new org.andengine.c.b.b(0, 0, 100, 80, i()), 20, 15);
		 
		 entities.put("setaPequeña3", new MenuItem());	 
		 ((MenuItem) entities.get("setaPequeña3")).setSprite(new e(0, 0, loadTextureRegion("seta2.png", sceneryTextures), i()));
		  	
		 ((MenuItem) entities.get("setaPequeña3")).setVisible(false);
		  	
		 ((MenuItem) entities.get("setaPequeña3")).setCollisionBox(new org.andengine.c.b.b(0, 0, 100, 80, i()), 20, 15);
		 
		 entities.put("setaPequeña4", new MenuItem());	 
		 ((MenuItem) entities.get("setaPequeña4")).setSprite(new e(0, 0, loadTextureRegion("seta2.png", sceneryTextures), i()));
		  	
		 ((MenuItem) entities.get("setaPequeña4")).setVisible(false);
		  	
		 ((MenuItem) entities.get("setaPequeña4")).setCollisionBox(new org.andengine.c.b.b(0, 0, 100, 80, i()), 20, 15);

		   // Cuadro de diálogo (entre personajes)
		   sprites.put("dialogo", new e(0, 0, loadTextureRegion("dialogo.png", uiTextures), i()));
		   
		   ((e) sprites.get("dialogo")).a(false);   
		   
		   ((e) sprites.get("dialogo")).g(0.8f);
		   
		 // Bola de energía
		   entities.put("bolaEnergia", new MenuItem());
		   ((MenuItem) entities.get("bolaEnergia")).setSprite(new e(0, 0, loadTextureRegion("bolaEnergia.png", uiTextures), i())); 
		   
		   ((MenuItem) entities.get("bolaEnergia")).setVisible(false);
		  
			((MenuItem) entities.get("bolaEnergia")).setCollisionBox(new org.andengine.c.b.b(0, 0, 30, 40, i()), 30, 4);
			((MenuItem) entities.get("bolaEnergia")).setDirection("horizontal");
			
			// Directions are plain strings. bolaEnergia, bolaEnergia2 and bolaEnergia4 are
			// horizontal, and bolaEnergia3, 5 and 6 are vertical. All six use a 30 by 40 box with
			// 30 and 4, and code comparing the direction must use exactly these spellings.
			entities.put("bolaEnergia2", new MenuItem());
			((MenuItem) entities.get("bolaEnergia2")).setSprite(new e(0, 0, loadTextureRegion("bolaEnergia2.png", uiTextures), i())); 
			
			((MenuItem) entities.get("bolaEnergia2")).setVisible(false);
			
			((MenuItem) entities.get("bolaEnergia2")).setCollisionBox(new org.andengine.c.b.b(0, 0, 30, 40, i()), 30, 4);
			((MenuItem) entities.get("bolaEnergia2")).setDirection("horizontal");
			
			entities.put("bolaEnergia3", new MenuItem());
			((MenuItem) entities.get("bolaEnergia3")).setSprite(new e(0, 0, loadTextureRegion("bolaEnergia3.png", effectsTextures), i())); 
			
			((MenuItem) entities.get("bolaEnergia3")).setVisible(false);
			
			((MenuItem) entities.get("bolaEnergia3")).setCollisionBox(new org.andengine.c.b.b(0, 0, 30, 40, i()), 30, 4);
			((MenuItem) entities.get("bolaEnergia3")).setDirection("vertical");
			
			entities.put("bolaEnergia4", new MenuItem());
			((MenuItem) entities.get("bolaEnergia4")).setSprite(new e(0, 0, loadTextureRegion("bolaEnergia4.png", characterTextures), i())); 
			
			((MenuItem) entities.get("bolaEnergia4")).setVisible(false);
			
			((MenuItem) entities.get("bolaEnergia4")).setCollisionBox(new org.andengine.c.b.b(0, 0, 30, 40, i()), 30, 4);
			((MenuItem) entities.get("bolaEnergia4")).setDirection("horizontal");
			
			entities.put("bolaEnergia5", new MenuItem());
			((MenuItem) entities.get("bolaEnergia5")).setSprite(new e(0, 0, loadTextureRegion("bolaEnergia5.png", effectsTextures), i())); 
			
			((MenuItem) entities.get("bolaEnergia5")).setVisible(false);
			
			((MenuItem) entities.get("bolaEnergia5")).setCollisionBox(new org.andengine.c.b.b(0, 0, 30, 40, i()), 30, 4);
			((MenuItem) entities.get("bolaEnergia5")).setDirection("vertical");
			
			entities.put("bolaEnergia6", new MenuItem());
			((MenuItem) entities.get("bolaEnergia6")).setSprite(new e(0, 0, loadTextureRegion("bolaEnergia6.png", characterTextures), i())); 
			
			((MenuItem) entities.get("bolaEnergia6")).setVisible(false);
			
			((MenuItem) entities.get("bolaEnergia6")).setCollisionBox(new org.andengine.c.b.b(0, 0, 30, 40, i()), 30, 4);
			((MenuItem) entities.get("bolaEnergia6")).setDirection("vertical");
			

		   // Golpe
		   sprites.put("golpe", new e(0, 0, loadTextureRegion("golpe.png", uiTextures), i()));
		   ((e) sprites.get("golpe")).a(false);
		   ((e) sprites.get("golpe")).a(4);
		   
		   // Barra de acciones
		  sprites.put("barraIni", new e(20, 20, loadTextureRegion("barra1.png", uiTextures), i()));
		  
		  ((e) sprites.get("barraIni")).a(false);
		  ((e) sprites.get("barraIni")).g(0.8f);
		  ((e) sprites.get("barraIni")).f(1.2f);
		  // Each bar piece after barraIni takes the previous piece's g() plus 33 as its first
		  // argument and barraIni's h() as its second. The pieces must therefore be created in
		  // this order, because reading a key not yet put returns null and the call on it throws.
		  // The offsets from barraIni to barraFin add up to 6 × 33 + 36 = 234.
		  sprites.put("barra1", new e(((e) sprites.get("barraIni")).g() + 33, ((e) sprites.get("barraIni")).h(), loadTextureRegion("barra2.png", uiTextures), i()));
		  
		  ((e) sprites.get("barra1")).a(false);
		  ((e) sprites.get("barra1")).g(0.8f);
		  ((e) sprites.get("barra1")).f(1.2f);
		  
		  sprites.put("barra2", new e(((e) sprites.get("barra1")).g() + 33, ((e) sprites.get("barraIni")).h(), loadTextureRegion("barra2.png", uiTextures), i()));
		  ((e) sprites.get("barra2")).a(false);
		  ((e) sprites.get("barra2")).g(0.8f);
		  ((e) sprites.get("barra2")).f(1.2f);
		   
		  sprites.put("barra3", new e(((e) sprites.get("barra2")).g() + 33, ((e) sprites.get("barraIni")).h(), loadTextureRegion("barra2.png", uiTextures), i()));
		  ((e) sprites.get("barra3")).a(false);
		  
		  ((e) sprites.get("barra3")).g(0.8f);
		  ((e) sprites.get("barra3")).f(1.2f);
		  sprites.put("barra4", new e(((e) sprites.get("barra3")).g() + 33, ((e) sprites.get("barraIni")).h(), loadTextureRegion("barra2.png", uiTextures), i()));
		  ((e) sprites.get("barra4")).a(false);
		  
		  ((e) sprites.get("barra4")).g(0.8f);
		  ((e) sprites.get("barra4")).f(1.2f);
		  
		  sprites.put("barra5", new e(((e) sprites.get("barra4")).g() + 33, ((e) sprites.get("barraIni")).h(), loadTextureRegion("barra2.png", uiTextures), i()));
		  ((e) sprites.get("barra5")).a(false);
		  
		  ((e) sprites.get("barra5")).g(0.8f);
		  ((e) sprites.get("barra5")).f(1.2f);
		  
		  sprites.put("barra6", new e(((e) sprites.get("barra5")).g() + 33, ((e) sprites.get("barraIni")).h(), loadTextureRegion("barra2.png", uiTextures), i()));
		  ((e) sprites.get("barra6")).a(false);
		  ((e) sprites.get("barra6")).g(0.8f);
		  ((e) sprites.get("barra6")).f(1.2f);
		  
		  // barraFin reuses barra1.png like barraIni, adds d(180), and steps 36 from barra6
		  // instead of 33.
		  sprites.put("barraFin", new e(((e) sprites.get("barra6")).g() + 36, ((e) sprites.get("barraIni")).h(), loadTextureRegion("barra1.png", uiTextures), i()));
		  ((e) sprites.get("barraFin")).a(false);
		  
		  		  
		  ((e) sprites.get("barraFin")).d(180);
		  ((e) sprites.get("barraFin")).g(0.8f);
		  ((e) sprites.get("barraFin")).f(1.2f);
		  // energia gets b(9.52f, 1.2f) before its position call. Alignment.computeX receives
		  // energia itself along with barraIni's g() minus 1, so it sees the values already set on
		  // energia. The second coordinate is barraIni's h() plus 4.
		  sprites.put("energia", new e(0, 0, loadTextureRegion("energia.png", uiTextures), i()));
		  ((e) sprites.get("energia")).b(9.52f, 1.2f);
		  ((e) sprites.get("energia")).a(Alignment.computeX(((e) sprites.get("barraIni")).g() - 1, (e) sprites.get("energia")), ((e) sprites.get("barraIni")).h() + 4);
		  
		  ((e) sprites.get("energia")).a(false);
		  
		   // Barra de acciones 2
		  sprites.put("barraIniB", new e(514, 20, loadTextureRegion("barra1.png", uiTextures), i()));
		  
		  ((e) sprites.get("barraIniB")).a(false);
		  ((e) sprites.get("barraIniB")).g(0.8f);
		  ((e) sprites.get("barraIniB")).f(1.2f);
		  // The second bar repeats the first, starting from barraIniB at 514,20 with the same 33
		  // and 36 steps. Each piece reads its predecessor from the map, so the same ordering rule
		  // applies.
		  sprites.put("barra1B", new e(((e) sprites.get("barraIniB")).g() + 33, ((e) sprites.get("barraIniB")).h(), loadTextureRegion("barra2.png", uiTextures), i()));
		  
		  ((e) sprites.get("barra1B")).a(false);
		  ((e) sprites.get("barra1B")).g(0.8f);
		  ((e) sprites.get("barra1B")).f(1.2f);
		  
		  sprites.put("barra2B", new e(((e) sprites.get("barra1B")).g() + 33, ((e) sprites.get("barraIniB")).h(), loadTextureRegion("barra2.png", uiTextures), i()));
		  ((e) sprites.get("barra2B")).a(false);
		  ((e) sprites.get("barra2B")).g(0.8f);
		  ((e) sprites.get("barra2B")).f(1.2f);
		  
		  sprites.put("barra3B", new e(((e) sprites.get("barra2B")).g() + 33, ((e) sprites.get("barraIniB")).h(), loadTextureRegion("barra2.png", uiTextures), i()));
		  ((e) sprites.get("barra3B")).a(false);
		  
		  ((e) sprites.get("barra3B")).g(0.8f);
		  ((e) sprites.get("barra3B")).f(1.2f);
		  sprites.put("barra4B", new e(((e) sprites.get("barra3B")).g() + 33, ((e) sprites.get("barraIniB")).h(), loadTextureRegion("barra2.png", uiTextures), i()));
		  ((e) sprites.get("barra4B")).a(false);
		  
		  ((e) sprites.get("barra4B")).g(0.8f);
		  ((e) sprites.get("barra4B")).f(1.2f);
		  
		  sprites.put("barra5B", new e(((e) sprites.get("barra4B")).g() + 33, ((e) sprites.get("barraIniB")).h(), loadTextureRegion("barra2.png", uiTextures), i()));
		  ((e) sprites.get("barra5B")).a(false);
		  
		  ((e) sprites.get("barra5B")).g(0.8f);
		  ((e) sprites.get("barra5B")).f(1.2f);
		  
		  sprites.put("barra6B", new e(((e) sprites.get("barra5B")).g() + 33, ((e) sprites.get("barraIniB")).h(), loadTextureRegion("barra2.png", uiTextures), i()));
		  ((e) sprites.get("barra6B")).a(false);
		  
		  ((e) sprites.get("barra6B")).g(0.8f);
		  ((e) sprites.get("barra6B")).f(1.2f);
		  
		  sprites.put("barraFinB", new e(((e) sprites.get("barra6B")).g() + 36, ((e) sprites.get("barraIniB")).h(), loadTextureRegion("barra1.png", uiTextures), i()));
		  ((e) sprites.get("barraFinB")).a(false);
		  
		  		  
		  ((e) sprites.get("barraFinB")).d(180);
		  ((e) sprites.get("barraFinB")).g(0.8f);
		  ((e) sprites.get("barraFinB")).f(1.2f);
		  // Built like energia but anchored on barraIniB, so it depends on barraIniB existing and
		  // on its own b(9.52f, 1.2f) call coming first.
		  sprites.put("energiaB", new e(0, 0, loadTextureRegion("energia.png", uiTextures), i()));
		  ((e) sprites.get("energiaB")).b(9.52f, 1.2f);
		  ((e) sprites.get("energiaB")).a(Alignment.computeX(((e) sprites.get("barraIniB")).g() - 1, (e) sprites.get("energiaB")), ((e) sprites.get("barraIniB")).h() + 4);
		  
		  ((e) sprites.get("energiaB")).a(false);
		   
		  // arbol and arbol2 get a tall 20 by 190 box with 97 and 170. seta and seta2 below use
		  // the same numbers.
		  entities.put("arbol", new MenuItem());	  
		  ((MenuItem) entities.get("arbol")).setSprite(new e(0, 0, loadTextureRegion("arbol.png", sceneryTextures), i()));
		  	
		  ((MenuItem) entities.get("arbol")).setVisible(false);
		  	
		  ((MenuItem) entities.get("arbol")).setCollisionBox(new org.andengine.c.b.b(0, 0, 20, 190, i()), 97, 170);
		  
		  entities.put("arbol2", new MenuItem());	  
			  ((MenuItem) entities.get("arbol2")).setSprite(new e(0, 0, loadTextureRegion("arbol.png", sceneryTextures), i()));
			  	
			  ((MenuItem) entities.get("arbol2")).setVisible(false);
			  	
			  ((MenuItem) entities.get("arbol2")).setCollisionBox(new org.andengine.c.b.b(0, 0, 20, 190, i()), 97, 170);
			  
		 entities.put("seta", new MenuItem());
		 ((MenuItem) entities.get("seta")).setSprite(new e(0, 0, loadTextureRegion("seta.png", sceneryTextures), i()));
		   	
		 ((MenuItem) entities.get("seta")).setVisible(false);
		    	
		 ((MenuItem) entities.get("seta")).setCollisionBox(new org.andengine.c.b.b(0, 0, 20, 190, i()), 97, 170);
		 
		 entities.put("seta2", new MenuItem());
		 ((MenuItem) entities.get("seta2")).setSprite(new e(0, 0, loadTextureRegion("seta.png", sceneryTextures), i()));
  	
		 ((MenuItem) entities.get("seta2")).setVisible(false);
		  	
		 ((MenuItem) entities.get("seta2")).setCollisionBox(new org.andengine.c.b.b(0, 0, 20, 190, i()), 97, 170);
		 
		 // Gusano
		 entities.put("gusano", new MenuItem());
		 ((MenuItem) entities.get("gusano")).setSprite(new e(0, 0, loadTextureRegion("gusano.png", effectsTextures), i()));   
		   	
		 ((MenuItem) entities.get("gusano")).setVisible(false);
		    	
		 ((MenuItem) entities.get("gusano")).setCollisionBox(new org.andengine.c.b.b(0, 0, 20, 140, i()), 10, 0);
		  
		 // Pez
		 entities.put("pez", new MenuItem());   
		  ((MenuItem) entities.get("pez")).setSprite(new e(0, 0, loadTextureRegion("pez.png", sceneryTextures), i()));
		   	
		  ((MenuItem) entities.get("pez")).setVisible(false);
		    	
		  ((MenuItem) entities.get("pez")).setCollisionBox(new org.andengine.c.b.b(0, 0, 20, 140, i()), 0, 0);
		  
		  //Circulo comida
		  // Plantas
		   sprites.put("circulo", new e(600, 360, loadTextureRegion("circulo.png", uiTextures), i()));
		   ((e) sprites.get("circulo")).a(false);
		   
		   // The four planta sprites share plantas.png. planta and planta2 are passed to the scene
		   // before the fighters, and planta3 and planta4 after them.
		   sprites.put("planta", new e(0, 0, loadTextureRegion("plantas.png", sceneryTextures), i()));
		   ((e) sprites.get("planta")).a(false);
		   
		   sprites.put("planta2", new e(0, 0, loadTextureRegion("plantas.png", sceneryTextures), i()));
		   ((e) sprites.get("planta2")).a(false);
		   
		   sprites.put("planta3", new e(0, 0, loadTextureRegion("plantas.png", sceneryTextures), i()));
		   ((e) sprites.get("planta3")).a(false);
		   
		   sprites.put("planta4", new e(0, 0, loadTextureRegion("plantas.png", sceneryTextures), i()));
		   ((e) sprites.get("planta4")).a(false);
		
		   // This pez sprite uses the same pez.png as the pez MenuItem in entities. Both are
		   // passed to the scene, the entity earlier than this sprite.
		   sprites.put("pez", new e(0, 0, loadTextureRegion("pez.png", sceneryTextures), i()));
		   ((e) sprites.get("pez")).a(false);
		   
	    // Botón A2
		  sprites.put("botonA2", new e(580, 480, loadTextureRegion("botonARojo.png", uiTextures), i()));
		  
		  ((e) sprites.get("botonA2")).f(0.7f);
		  
		  ((e) sprites.get("botonA2")).a(false);
		  
		// Botón B2
		  sprites.put("botonB2", new e(700, 330, loadTextureRegion("botonBRojo.png", uiTextures), i()));
		  
		  ((e) sprites.get("botonB2")).f(0.7f);
		  
		  ((e) sprites.get("botonB2")).a(false);
	   
		// Flecha arriba 2
		  sprites.put("botonArriba2", new e(80, 330, loadTextureRegion("direccionRojo.png", uiTextures), i()));
		    
		  ((e) sprites.get("botonArriba2")).e(true);
		  
		  ((e) sprites.get("botonArriba2")).f(1.2f);
		  
		  ((e) sprites.get("botonArriba2")).a(false);
		  
	     // Flecha abajo 2
		  sprites.put("botonAbajo2", new e(80, 420, loadTextureRegion("direccionRojo.png", uiTextures), i()));
		    
		  ((e) sprites.get("botonAbajo2")).f(1.2f);
		  
		  ((e) sprites.get("botonAbajo2")).a(false);
		  
		// Flecha derecha 2
		  sprites.put("botonDerecha2", new e(130, 375, loadTextureRegion("direccionRojo.png", uiTextures), i()));
		    
		  ((e) sprites.get("botonDerecha2")).d(-90);
		  
		  ((e) sprites.get("botonDerecha2")).f(1.2f);
		  
		  ((e) sprites.get("botonDerecha2")).a(false);
		  
		  
		  // hudBar is created after all the sprites but added to the scene third, because the
		  // sequence of scene.b calls below does not follow creation order.
		  hudBar = new org.andengine.c.b.b(210, 5, 440, 90, i());
			hudBar.a(false);

			hudBar.a(org.andengine.e.d.a.b_3);
			hudBar.g(0.5f);
		  
			// Objects go to the scene in this fixed sequence: portada, mapa, hudBar, casillas,
			// scenery, torneo, terrain and upper lake, gusano and the pez entity, lower terrain,
			// props, fighters, lower lake, plants, energy balls, golpe, dialogo, both bars,
			// buttons, texts, then continue and exit. Every object created above is passed here. A
			// null from a misspelled key would be passed straight to scene.b.
			scene.b((c_2) sprites.get("portada"));
			scene.b((c_2) sprites.get("mapa"));
			scene.b(hudBar);
			
			// Casillas amarilla y roja
			scene.b((c_2) sprites.get("casillaAmarilla1"));
			scene.b((c_2) sprites.get("casillaAmarilla2"));
			
			scene.b((c_2) sprites.get("casillaRoja1"));
			scene.b((c_2) sprites.get("casillaRoja2"));
			scene.b((c_2) sprites.get("casillaRoja3"));
			scene.b((c_2) sprites.get("casillaRoja4"));
			scene.b((c_2) sprites.get("casillaRoja5"));
			
			scene.b((c_2) sprites.get("montañas1"));
			
			scene.b((c_2) sprites.get("fondoSoleado"));
			
			// Nubes
			scene.b((c_2) sprites.get("nube1"));
			scene.b((c_2) sprites.get("nube2"));
			scene.b((c_2) sprites.get("nube3"));
			scene.b((c_2) sprites.get("nube4"));
			
			// Menú
			scene.b((c_2) sprites.get("torneo"));
			
			// Terreno
			scene.b((c_2) sprites.get("terreno1"));
			scene.b((c_2) sprites.get("terrenoSup"));
			
			// Laguna
			scene.b((c_2) sprites.get("lagoSup"));
			
			// gusano and the pez entity are placed between lagoSup and terrenoInf in the sequence.
			scene.b(((MenuItem) entities.get("gusano")).getSprite());
			
			scene.b(((MenuItem) entities.get("pez")).getSprite());
			
			scene.b((c_2) sprites.get("terrenoInf"));
			
			// casa kamichi
			scene.b((c_2) sprites.get("casaKamichi"));
			
			scene.b(((MenuItem) entities.get("piedra")).getSprite());
			scene.b(((MenuItem) entities.get("piedra2")).getSprite());
			scene.b(((MenuItem) entities.get("piedra3")).getSprite());
			scene.b(((MenuItem) entities.get("piedra4")).getSprite());
			
			scene.b((c_2) sprites.get("circulo"));
			
			scene.b(((MenuItem) entities.get("setaPequeña")).getSprite());
			scene.b(((MenuItem) entities.get("setaPequeña2")).getSprite());
			scene.b(((MenuItem) entities.get("setaPequeña3")).getSprite());
			scene.b(((MenuItem) entities.get("setaPequeña4")).getSprite());
			
			// maestro is passed before the other fighters, among the setas and the arbol entries.
			// The remaining nine follow planta2 and the pez sprite.
			scene.b(((FighterCharacter) characters.get("maestro")).getSprite());
			
			scene.b(((MenuItem) entities.get("arbol")).getSprite());
			scene.b(((MenuItem) entities.get("arbol2")).getSprite());
			
			scene.b(((MenuItem) entities.get("seta")).getSprite());
			scene.b(((MenuItem) entities.get("seta2")).getSprite());
			
			scene.b(((MenuItem) entities.get("pinchos")).getSprite());
			scene.b(((MenuItem) entities.get("pinchos2")).getSprite());
			scene.b(((MenuItem) entities.get("pinchos3")).getSprite());
			
			scene.b((c_2) sprites.get("planta"));
			scene.b((c_2) sprites.get("planta2"));
			
			
			scene.b((c_2) sprites.get("pez"));
			scene.b(((FighterCharacter) characters.get("shyla")).getSprite());
			scene.b(((FighterCharacter) characters.get("kamichi")).getSprite());
			scene.b(((FighterCharacter) characters.get("toro")).getSprite());
			scene.b(((FighterCharacter) characters.get("rana")).getSprite());
			scene.b(((FighterCharacter) characters.get("lobo")).getSprite());
			
			scene.b(((FighterCharacter) characters.get("monje")).getSprite());
			scene.b(((FighterCharacter) characters.get("curandero")).getSprite());
			scene.b(((FighterCharacter) characters.get("thai")).getSprite());
			
			scene.b(((FighterCharacter) characters.get("ladron")).getSprite());
			
			// lagoInf comes after all fighters, followed by planta3 and planta4.
			scene.b((c_2) sprites.get("lagoInf"));
			
			scene.b((c_2) sprites.get("planta3"));
			scene.b((c_2) sprites.get("planta4"));
			
			scene.b(((MenuItem) entities.get("bolaEnergia")).getSprite());
			scene.b(((MenuItem) entities.get("bolaEnergia2")).getSprite());
			scene.b(((MenuItem) entities.get("bolaEnergia3")).getSprite());
			
			scene.b(((MenuItem) entities.get("bolaEnergia4")).getSprite());
			scene.b(((MenuItem) entities.get("bolaEnergia5")).getSprite());
			scene.b(((MenuItem) entities.get("bolaEnergia6")).getSprite());
			
			scene.b((c_2) sprites.get("golpe"));
			
			scene.b(((e) sprites.get("dialogo")));
			
			scene.b(((e) sprites.get("barraIni")));
			scene.b(((e) sprites.get("barra1")));
			scene.b(((e) sprites.get("barra2")));
			scene.b(((e) sprites.get("barra3")));
			scene.b(((e) sprites.get("barra4")));
			scene.b(((e) sprites.get("barra5")));
			scene.b(((e) sprites.get("barra6")));
			scene.b(((e) sprites.get("barraFin")));
			scene.b(((e) sprites.get("energia")));
			
			scene.b(((e) sprites.get("barraIniB")));
			scene.b(((e) sprites.get("barra1B")));
			scene.b(((e) sprites.get("barra2B")));
			scene.b(((e) sprites.get("barra3B")));
			scene.b(((e) sprites.get("barra4B")));
			scene.b(((e) sprites.get("barra5B")));
			scene.b(((e) sprites.get("barra6B")));
			scene.b(((e) sprites.get("barraFinB")));
			scene.b(((e) sprites.get("energiaB")));
			
			// Botones
		  scene.b((c_2) sprites.get("botonA"));
		  scene.b((c_2) sprites.get("botonB"));
		  scene.b((c_2) sprites.get("botonArriba"));
		  scene.b((c_2) sprites.get("botonArribaD"));
		  scene.b((c_2) sprites.get("botonArribaI"));
		  scene.b((c_2) sprites.get("botonAbajo"));
		  scene.b((c_2) sprites.get("botonIzquierda"));
		  scene.b((c_2) sprites.get("botonDerecha"));
		  
		  // Botones lucha 2
		  scene.b((c_2) sprites.get("botonA2"));
		  scene.b((c_2) sprites.get("botonB2"));
		  scene.b((c_2) sprites.get("botonArriba2"));
		  scene.b((c_2) sprites.get("botonAbajo2"));
		  scene.b((c_2) sprites.get("botonDerecha2"));
		  
		  // Botones rojos
		  scene.b((c_2) sprites.get("botonAR"));
		  // This red set, started by botonAR, reuses the coordinates of botonA, botonB,
		  // botonArriba, botonAbajo and botonDerecha and is passed after them and after the set
		  // ending in 2.
		  scene.b((c_2) sprites.get("botonBR"));
		  scene.b((c_2) sprites.get("botonArribaR"));
		  scene.b((c_2) sprites.get("botonAbajoR"));
		  scene.b((c_2) sprites.get("botonDerechaR"));
		  
		  // Textos de diálogos
		  texts.put("texto1", new b_2(25, 60, font,
				  "aaaaaaaaaabbbbbbbbbbcccccccccddddddddddeeeeeeeeeeffffffffffggggggggghhhhhhhhhhiiiiiiiiiijjjjjjjjjj", i()));
		  ((b_2) texts.get("texto1")).a(false);
		  
		  // All four texts share one 98-character initial string and the font from q(), so font
		  // must be non-null when this runs.
		  texts.put("texto2", new b_2(718, 60, font,
				  "aaaaaaaaaabbbbbbbbbbcccccccccddddddddddeeeeeeeeeeffffffffffggggggggghhhhhhhhhhiiiiiiiiiijjjjjjjjjj", i()));
		  ((b_2) texts.get("texto2")).a(false);
		  
		  texts.put("texto3", new b_2(10, 10, font,
				  "aaaaaaaaaabbbbbbbbbbcccccccccddddddddddeeeeeeeeeeffffffffffggggggggghhhhhhhhhhiiiiiiiiiijjjjjjjjjj", i()));
		  ((b_2) texts.get("texto3")).a(false);
		  
		  texts.put("texto4", new b_2(30, 365, font,
				  "aaaaaaaaaabbbbbbbbbbcccccccccddddddddddeeeeeeeeeeffffffffffggggggggghhhhhhhhhhiiiiiiiiiijjjjjjjjjj", i()));
		  ((b_2) texts.get("texto4")).a(false);
		  
		  ((b_2) texts.get("texto1")).a(4);
		  ((b_2) texts.get("texto2")).a(4);
		  ((b_2) texts.get("texto3")).a(4);
		  ((b_2) texts.get("texto4")).a(4);
		  
		  ((e) sprites.get("continue")).a(4);
		  ((e) sprites.get("exit")).a(4);
		  
		  
		  // The texts are passed after every button, and continue and exit after the texts.
		  scene.b((c_2) texts.get("texto1"));
		  scene.b((c_2) texts.get("texto2"));
		  scene.b((c_2) texts.get("texto3"));
		  scene.b((c_2) texts.get("texto4"));
		  
		  
		  scene.b((c_2) sprites.get("continue"));
		  scene.b((c_2) sprites.get("exit"));
		
    }
   
	/**
	 * Touch events reach this method through the interface this class implements. r() hands the
	 * activity to scene.a(this), and the answer is whatever inputHandler.onTouch returns.
	 */
	@Override 
	public boolean a(final org.andengine.c.c.e pScene, final org.andengine.input.a.a_2 pSceneTouchEvent) {
	    return inputHandler.onTouch(pScene, pSceneTouchEvent);
	}
	
	/**
	 * Builds the content view by hand: a full-size FrameLayout holding the engine's render view
	 * b_3, with the ad view added after it at the bottom right. The ad request is issued before
	 * either view is attached.
	 */
	@Override
	protected void n() {
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		
		// Assigned to the static adView. onPause and onResume call b() and c() on it, so they
		// depend on this method having run.
		adView = new com.google.android.gms.ads.f(this);
		
		// ID de anuncio y tamaño
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    adView.setAdSize(e_2.a);
	    adView.setVisibility(View.VISIBLE);
	    
	    adView.refreshDrawableState();
	    
	    // The ad wraps its content and is anchored by gravity to the bottom right corner of the
	    // frame.
	    FrameLayout.LayoutParams adParams = 
	    	    new FrameLayout.LayoutParams(
	    	        FrameLayout.LayoutParams.WRAP_CONTENT, 
	    	        FrameLayout.LayoutParams.WRAP_CONTENT,
	    	        Gravity.BOTTOM | Gravity.RIGHT);
	    	    
	    // The cast to int happens before the division by 2, so the division is integer. At density
	    // 1.5, 50 dp gives 75.0, which becomes 75 and then 37. At density 2.0, it gives 100 and
	    // then 50.
	    adParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()) / 2;

	    // The request is built with the d_2 builder, and a() produces the b_2 request handed to
	    // adView.
	    com.google.android.gms.ads.b_2 adRequest = new d_2()
	        .b("ca-app-pub-0000000000000000/0000000000")
	        .a();

	    // The ad load starts before the view joins the layout and before setContentView.
	    adView.a(adRequest);
		
		// The render view is stored in the base-class field b_3 and given a_3 and this activity
		// before it is added to the layout.
		this.b_3 = new org.andengine.opengl.e.i(this);
		this.b_3.a(this.a_3, this);

		// The params come from the base class's static o(). The cast to MarginLayoutParams throws
		// ClassCastException if o() returns any other kind.
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) org.andengine.d.a.g.o());
		
		// The render view is added first and the ad second. FrameLayout draws later children over
		// earlier ones, so the ad appears above the game.
		frameLayout.addView(this.b_3, surfaceViewLayoutParams);
		frameLayout.addView(adView, adParams);
		
		this.setContentView(frameLayout, frameLayoutLayoutParams);
		
	}
	
	/**
	 * super.onKeyDown runs, but its result is dropped. The return value, which tells Android
	 * whether the key was consumed, comes only from inputHandler.onKey.
	 */
	@Override 
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
	    super.onKeyDown(pKeyCode, pEvent);
	    return inputHandler.onKey(pKeyCode, pEvent);
	}
	
	@Override
	protected void onPause() {
		// While a_3 is null, the whole body is skipped, the super call included.
		if (a_3 != null) {
			super.onPause();
			
			// getSoundOn yields a string. Calling equals on the literal "true" means a null value
			// simply counts as off.
			if ((gameState != null) && "true".equals(gameState.getSoundOn()))
			{
				gameState.getMusic().e();
			}
			
			// Runs whether or not sound is on, so the ad view is always told about the pause.
			adView.b();
			
			// Releases the lock taken in the preceding onResume. A lock created there is held only
			// until this call.
			wakeLock.release();
		}
	}
		
	@Override
	protected void onResume() {
		if (a_3 != null) {
			// The order inside mirrors onPause: super call, then the ad view, then music, then the
			// wake lock.
			super.onResume();
			
			adView.c();
			
			// Music is used only when the state exists, the music object is set and the sound flag
			// is "true". getMusic() is null here when musica.mp3 failed to load in q().
			if ((gameState != null) && gameState.getMusic() != null && "true".equals(gameState.getSoundOn())) {
				// When the next scene is mapa or menuPrincipal, d() is skipped. With any other
				// value, including null, both equals checks are false, so d() runs.
				if (!"mapa".equals(gameState.getNextScene()) && !"menuPrincipal".equals(gameState.getNextScene()))
				{
					gameState.getMusic().d();
				}
			}
			
			// Evitar que el móvil se duerma
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			// A new FULL_WAKE_LOCK tagged MyLock, which keeps screen and CPU on, is created on
			// each resume and overwrites the static field that the preceding onPause released.
			wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MyLock");
			wakeLock.acquire();
		}
	}
	
	@Override
	public void onStart() {
		// super.onStart runs first, as Android requires for lifecycle overrides.
		super.onStart();
		
		// Mode 0 is Context.MODE_PRIVATE, so only this app can read the localPreferences file.
		SharedPreferences settings = this.getSharedPreferences("localPreferences", 0);
		
		// Creación de instrucción para primera ejecución
		if (settings.getBoolean("isFirstRun", true)) {
			// The flag defaults to true, so a fresh install with no stored value runs FirstRunTask
			// on the UI thread. This method only reads the flag, and FirstRunTask is handed the
			// same settings object.
			this.runOnUiThread(new FirstRunTask(this, this, settings));
		}
	}
		
   /**
    * Loads resources in a fixed order: eight texture packs, the font, music, then sound effects.
    * Each pack is read from an XML file under gfx/, b() is called on the loaded texture, and a()
    * yields the pack stored in its field. The packs share one try, so if one load throws, the
    * exception is logged and that pack and all later ones stay null, and populateScene then fails
    * on them. Font, music and sounds are loaded outside that try.
    */
   @Override
   protected void q() {
 	  // Carga del texturizado
 	 try {
         /* Load textures */
		 final org.andengine.e.j.b loader0 = new org.andengine.e.j.b(this.getAssets(), this.j());

 		// textura0.xml fills uiTextures, which supplies the buttons, bars, dialogo, golpe and
 		// several character sheets.
 		final org.andengine.e.j.a_2 texture0 = loader0.a("gfx/textura0.xml", "gfx/");
         texture0.b();
         this.uiTextures = texture0.a();
         
         final org.andengine.e.j.a_2 texture1 = loader0.a("gfx/textura1.xml", "gfx/");
         texture1.b();
         this.sceneryTextures = texture1.a();
         
         final org.andengine.e.j.a_2 texture2 = loader0.a("gfx/textura2.xml", "gfx/");
         texture2.b();
         this.effectsTextures = texture2.a();
         
         final org.andengine.e.j.a_2 texture3 = loader0.a("gfx/textura3.xml", "gfx/");
         texture3.b();
         this.characterTextures = texture3.a();
         
         final org.andengine.e.j.a_2 texture4 = loader0.a("gfx/textura4.xml", "gfx/");
         texture4.b();
         this.enemyTextures = texture4.a();
         
         final org.andengine.e.j.a_2 texture5 = loader0.a("gfx/textura5.xml", "gfx/");
         texture5.b();
         this.menuTextures = texture5.a();
         
         final org.andengine.e.j.a_2 texture6 = loader0.a("gfx/textura6.xml", "gfx/");
         texture6.b();
         this.portadaTextures = texture6.a();
         
         // The eighth pack comes from texturaMapa.xml rather than a numbered file and feeds only
         // the mapa sprite.
         final org.andengine.e.j.a_2 texture7 = loader0.a("gfx/texturaMapa.xml", "gfx/");
         texture7.b();
         this.mapTextures = texture7.a();
         
     } catch (final org.andengine.e.j.a.a e) {
         // The exception is only logged, so startup continues into font and audio loading with the
         // remaining pack fields null.
         org.andengine.e.e.a.a(e);
     }
 	 
         /* Load font(s). */
        font = org.andengine.opengl.a.b.a(k(), j(), 512, 512, getAssets(), "fnt/WickedScaryMovie.ttf", 60, true, Color.WHITE);
        // d() is called right after the font is created and before any text in populateScene uses
        // it.
        font.d();
       
        // Música
        org.andengine.a.b.b.a("sound/");
        
        // A missing or unreadable musica.mp3 is only logged. Music stays unset and later
        // getMusic() calls see no music.
        try {
			// The music file is named without a folder after the "sound/" call above, while the
			// sound effects below pass paths that already start with sound/.
			gameState.setMusic(org.andengine.a.b.b.a(this.a_3.k(), this.getApplicationContext(), "musica.mp3"));
			
			gameState.getMusic().a(true);
		} catch (final IOException e) {
			org.andengine.e.e.a.a(e);
		}
        
        // Sonidos
		try {
			// Sounds load in listed order inside one try. If bola.mp3 fails, click through saltar
			// are already stored, but bola, golpeArbol, muerto and start are missing, and
			// sounds.get returns null for them. Asset names are case sensitive, so golpeArbol.WAV
			// must match the file exactly.
			sounds.put("click", org.andengine.a.c.b.a(l(), this.getApplicationContext(), "sound/click.wav"));
			sounds.put("explosion", org.andengine.a.c.b.a(l(), this.getApplicationContext(), "sound/explosion.wav"));
			sounds.put("lobo", org.andengine.a.c.b.a(l(), this.getApplicationContext(), "sound/lobo.mp3"));
			sounds.put("puñetazo", org.andengine.a.c.b.a(l(), this.getApplicationContext(), "sound/punetazo.mp3"));
			sounds.put("rana", org.andengine.a.c.b.a(l(), this.getApplicationContext(), "sound/rana.mp3"));
			sounds.put("saltar", org.andengine.a.c.b.a(l(), this.getApplicationContext(), "sound/saltar.mp3"));
			sounds.put("bola", org.andengine.a.c.b.a(l(), this.getApplicationContext(), "sound/bola.mp3"));
			sounds.put("golpeArbol", org.andengine.a.c.b.a(l(), this.getApplicationContext(), "sound/golpeArbol.WAV"));
			sounds.put("muerto", org.andengine.a.c.b.a(l(), this.getApplicationContext(), "sound/muerto.wav"));
			sounds.put("start", org.andengine.a.c.b.a(l(), this.getApplicationContext(), "sound/start.mp3"));
		} catch (final IOException e1) {
			// Unlike the texture and music failures, this one is printed to standard error rather
			// than passed to the engine logger.
			e1.printStackTrace();
		} 
   }
   
	/**
	 * Builds the scene: stores it in gameState, fills it, registers this activity with
	 * scene.a(this), creates a DatabaseHelper named DBValores, stores it in gameState and attaches
	 * a GameUpdateHandler built with this activity. The helper is stored after populateScene, so
	 * code run during population sees whatever helper gameState held before.
	 */
	@Override
	protected org.andengine.c.c.e r(){
		final org.andengine.c.c.e scene = new org.andengine.c.c.e();
		
		// The scene is stored in gameState before populateScene, so anything reading it during
		// population sees this scene.
		gameState.setScene(scene);
		
		// Añadir todas las imágenes a la escena
		populateScene(scene);
		// This activity implements the interface whose a(scene, event) forwards touches to
		// inputHandler, and it is handed to the scene here after population.
		scene.a(this);
		
		// Base de datos
		DatabaseHelper mDbHelper = new DatabaseHelper(this, "DBValores",
				null, 3); // 3 es la versión de la base de datos
		
		gameState.setDatabaseHelper(mDbHelper);
		
		// Actualización de cada escena
		scene.a(new GameUpdateHandler(this));
		
		// The same scene object is also held by gameState from the setScene call above.
		return scene;
	}
}
