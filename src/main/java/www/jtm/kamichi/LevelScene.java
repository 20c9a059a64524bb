/*
 * Drives the world map: positionPlayerOnMap puts the map and the kamichi sprite at fixed offsets
 * for the square GameState holds, and updateLevel, run once per update, lets the player drag the
 * map, flashes the exit tiles of the current square, takes a tap on one, walks the player onto it
 * and, after the player has stood there for more than 100 updates, writes the destination square
 * and next scene into GameState. Every exit tile is drawn at the same map offset that
 * positionPlayerOnMap uses for the square it leads to, so the player reappears where the walk
 * ended. All progress lives in static fields shared by every call and instance.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * Each square is named by a letter and a digit, and the empty string stands for the start before
 * any square is set; both methods branch on that string with the same 39 names. casillaRoja1 to
 * casillaRoja4 are the exit tiles, placed relative to the map, while casillaRoja5 and
 * casillaAmarilla2 sit at fixed screen points and casillaAmarilla1 marks the mission square.
 */
public class LevelScene {

    /**
     * True from the first update that sees a touch down until the first update that sees none. It
     * limits the seeding of lastTouchX/Y to the first update of a touch, so later updates of the
     * same touch measure their delta from the previous update.
     */
    private static boolean dragging = false;
    
    /**
     * Touch point from the previous update during a drag; refreshed after each move so the next
     * delta covers only one update's motion.
     */
    private static float lastTouchX = 0;
    private static float lastTouchY = 0;
    /**
     * Per-update drag step after clamping; it is fully recomputed on every touched update, so its
     * value between updates is never read.
     */
    private static float dragDeltaX = 0;
    private static float dragDeltaY = 0;    
    
    /**
     * Shared by every square branch and never reset on entering the map, so the first flash after
     * arriving can come anywhere from 1 to 41 updates later. It climbs to 41 and wraps to 0 on the
     * update that flips casillaRoja1.
     */
    private static int frameCounter = 0;
    /**
     * Frames counted since the player arrived on the chosen tile. It is cleared only when
     * enteringMap is true, so a caller must pass true on entering the map or the next arrival
     * can switch scene at once.
     */
    private static int transitionTimer = 0;
    
    /**
     * Which of casillaRoja1 to casillaRoja4 accept a tap; each square branch rewrites all four to
     * match how many exits it draws, and the selection block reads them. A square string that
     * matches no branch leaves the values from the last matched branch in place.
     */
    private static boolean firstTileActive = false;
    private static boolean secondTileActive = false;
    private static boolean thirdTileActive = false;
    private static boolean fourthTileActive = false;
    /**
     * At most one of the four choice flags is set, by the selection block, and all four stay set
     * until an update with enteringMap true clears them; while any is set no further tap is taken.
     * The square branches pick a destination from the first flag that is true, with the final else
     * taking the last exit.
     */
    private static boolean choseFirstTile = false;
    private static boolean choseSecondTile = false;
    private static boolean choseThirdTile = false;
    private static boolean choseFourthTile = false;
    /**
     * Set by the walking block only when the player is inside both arrival windows of the chosen
     * tile. Each square branch reads it before the walk runs, so the timer lags arrival by one
     * update.
     */
    private static boolean playerArrived = false; 
           
    /**
     * Scrolls the map and places the player for the current square, using the same map offsets as
     * that square's tile in updateLevel. The player sits 38 left of and 115 above the tile.
     * This falls inside the 37..39 and 114..116 windows that updateLevel treats as arrived, so a
     * freshly placed player does not walk.
     */
    public void positionPlayerOnMap(HashMap<String, FighterCharacter> mySpriteAnimatedArray, HashMap<String, e> mySpriteArray, HashMap<String, b_2> textArray, 
    HashMap<String, e> extraSprites, GameState game, org.andengine.c.b.b hudBar){
        // scroll the map and place the player on the current square
        mySpriteArray.get("mapa").a(true);
        // mapa, kamichi and hudBar get a(true) here and a(false) in updateLevel once the next
        // scene differs from "mapa"; within this class this method is the only place that sets
        // those three back to true.
        mySpriteAnimatedArray.get("kamichi").getSprite().f(0.5f);
        mySpriteAnimatedArray.get("kamichi").getSprite().a(true);
        
        // Each branch writes the map offset first and then reads it back through g() and h() to
        // place the player, so the player always keeps the same offset from the map as the exit
        // tile that leads here. A square string that matches no branch moves neither sprite.
        if (game.getSquare().equals(""))
        {
            // The start square is the one branch not tied to an exit tile: the player goes to
            // (g-10, h+490), which with the map at (0,-300) is (-10,190). The start exit in
            // updateLevel sits at (83,263), so the first walk takes 54 steps on g() and 41 on h(),
            // running both together.
            mySpriteArray.get("mapa").a(0, -300);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()-10), (mySpriteArray.get("mapa").h()+490));
        }
        else if (game.getSquare().equals("A1"))
        {
            // Reached only from A2. The map sits at (0,0), the top of both drag ranges, and the
            // player lands at (74-38, 170-115) = (36,55).
            mySpriteArray.get("mapa").a(0, 0);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+74)-38, (mySpriteArray.get("mapa").h()+170)-115);
        }        
        else if (game.getSquare().equals("A2"))
        {
            // Reached from A1 and B2; with the map at (0,0) the player is placed at (140,-37), a
            // negative h() because A2's offset 78 is less than the 115 subtracted.
            mySpriteArray.get("mapa").a(0, 0);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+178)-38, (mySpriteArray.get("mapa").h()+78)-115);
        }
        else if (game.getSquare().equals("B1"))
        {
            // Reached only from C2, the one square with a tile at (83,377). The map at (0,-200)
            // gives the player (45,62).
            mySpriteArray.get("mapa").a(0, -200);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+83)-38, (mySpriteArray.get("mapa").h()+377)-115);
        }
        else if (game.getSquare().equals("B2"))
        {
            // Reached from A2, B3 and C4; map (0,0), player (237,55).
            mySpriteArray.get("mapa").a(0, 0);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+275)-38, (mySpriteArray.get("mapa").h()+170)-115);
        }
        else if (game.getSquare().equals("B3"))
        {
            // Reached from B2 and C5. The map is moved 150 along g(), so the player's g() is
            // -150+382-38 = 194 and h() is -37.
            mySpriteArray.get("mapa").a(-150, 0);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+382)-38, (mySpriteArray.get("mapa").h()+78)-115);
        }
        else if (game.getSquare().equals("C1"))
        {
            // Reached from the start, C2 and D2, all of which draw their tile at (83,563). The map
            // at (0,-300), the same offset the start branch uses, puts the player at (45,148).
            mySpriteArray.get("mapa").a(0, -300);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+83)-38, (mySpriteArray.get("mapa").h()+563)-115);
        }
        else if (game.getSquare().equals("C2"))
        {
            // Reached from B1, C1, C3 and D3; map (0,-200), player (140,152).
            mySpriteArray.get("mapa").a(0, -200);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+178)-38, (mySpriteArray.get("mapa").h()+467)-115);
        }
        else if (game.getSquare().equals("C3"))
        {
            // Reached from C2, C4 and D4; map (0,-100), player (241,152).
            mySpriteArray.get("mapa").a(0, -100);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+279)-38, (mySpriteArray.get("mapa").h()+367)-115);
        }
        else if (game.getSquare().equals("C4"))
        {
            // Reached from B2, C3, C5 and D5; map (0,0), player (338,154).
            mySpriteArray.get("mapa").a(0, 0);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+376)-38, (mySpriteArray.get("mapa").h()+269)-115);
        }
        else if (game.getSquare().equals("C5"))
        {
            // Reached from B3, C4 and D6; map (-200,0), player (-200+479-38, 176-115) = (241,61).
            mySpriteArray.get("mapa").a(-200, 0);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+479)-38, (mySpriteArray.get("mapa").h()+176)-115);
        }
        else if (game.getSquare().equals("D1"))
        {
            // Reached from D2 and E2; map (0,-500) gives the player (41,131).
            mySpriteArray.get("mapa").a(0, -500);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+79)-38, (mySpriteArray.get("mapa").h()+746)-115);
        }
        else if (game.getSquare().equals("D2"))
        {
            // Reached from C1, D1, D3 and E3; map (0,-400), player (138,137).
            mySpriteArray.get("mapa").a(0, -400);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+176)-38, (mySpriteArray.get("mapa").h()+652)-115);
        }
        else if (game.getSquare().equals("D3"))
        {
            // Reached from C2, D2, D4 and E4; map (0,-300), player (237,149).
            mySpriteArray.get("mapa").a(0, -300);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+275)-38, (mySpriteArray.get("mapa").h()+564)-115);
        }
        else if (game.getSquare().equals("D4"))
        {
            // Reached from C3, D3 and D5; map (0,-200), player (333,154).
            mySpriteArray.get("mapa").a(0, -200);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+371)-38, (mySpriteArray.get("mapa").h()+469)-115);
        }
        else if (game.getSquare().equals("D5"))
        {
            // Reached from C4, D4 and D6; the map moves on both axes to (-100,-100), giving the
            // player (335,161).
            mySpriteArray.get("mapa").a(-100, -100);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+473)-38, (mySpriteArray.get("mapa").h()+376)-115);
        }
        else if (game.getSquare().equals("D6"))
        {
            // Reached from C5, D5 and E5; map (-200,0), player (334,158).
            mySpriteArray.get("mapa").a(-200, 0);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+572)-38, (mySpriteArray.get("mapa").h()+273)-115);
        }
        else if (game.getSquare().equals("D7"))
        {
            // Reached only from E7. D7's offset has h() 5, so with the map at h() 0 the player
            // lands at (606,-110).
            mySpriteArray.get("mapa").a(-200, 0);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+844)-38, (mySpriteArray.get("mapa").h()+5)-115);
        }
        else if (game.getSquare().equals("E1"))
        {
            // Reached only from E2. The map at (0,-544) uses the low end of the h() drag range and
            // puts the player at (38,285).
            mySpriteArray.get("mapa").a(0, -544);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+76)-38, (mySpriteArray.get("mapa").h()+944)-115);
        }
        else if (game.getSquare().equals("E2"))
        {
            // Reached from D1, E1, E3 and F1; map (0,-544), player (135,186).
            mySpriteArray.get("mapa").a(0, -544);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+173)-38, (mySpriteArray.get("mapa").h()+845)-115);
        }
        else if (game.getSquare().equals("E3"))
        {
            // Reached from D2, E2 and E4; map (0,-450), player (230,193).
            mySpriteArray.get("mapa").a(0, -450);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+268)-38, (mySpriteArray.get("mapa").h()+758)-115);
        }
        else if (game.getSquare().equals("E4"))
        {
            // Reached from D3, E3 and F2; map (-100,-350), player (231,197).
            mySpriteArray.get("mapa").a(-100, -350);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+369)-38, (mySpriteArray.get("mapa").h()+662)-115);
        }
        else if (game.getSquare().equals("E5"))
        {
            // Reached from D6, E6 and F5; map (-224,0), the low end of the g() range, player
            // (479,163).
            mySpriteArray.get("mapa").a(-224, 0);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+741)-38, (mySpriteArray.get("mapa").h()+278)-115);
        }
        else if (game.getSquare().equals("E6"))
        {
            // Reached from E5, E7 and F6; map (-224,0), player (582,73).
            mySpriteArray.get("mapa").a(-224, 0);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+844)-38, (mySpriteArray.get("mapa").h()+188)-115);
        }
        else if (game.getSquare().equals("E7"))
        {
            // Reached from D7 and E6; map (-200,0), player (704,-18).
            mySpriteArray.get("mapa").a(-200, 0);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+942)-38, (mySpriteArray.get("mapa").h()+97)-115);
        }
        else if (game.getSquare().equals("F1"))
        {
            // Reached from E2 and G1; map (0,-544), player (230,282).
            mySpriteArray.get("mapa").a(0, -544);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+268)-38, (mySpriteArray.get("mapa").h()+941)-115);
        }
        else if (game.getSquare().equals("F2"))
        {
            // Reached from E4, F3 and G3; map (-100,-400), player (411,157).
            mySpriteArray.get("mapa").a(-100, -400);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+549)-38, (mySpriteArray.get("mapa").h()+672)-115);
        }
        else if (game.getSquare().equals("F3"))
        {
            // Reached from F2, F4 and G4; map (-150,-300), player (457,163).
            mySpriteArray.get("mapa").a(-150, -300);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+645)-38, (mySpriteArray.get("mapa").h()+578)-115);
        }
        else if (game.getSquare().equals("F4"))
        {
            // Reached from F3, F5 and G5; map (-200,-200), player (504,156).
            mySpriteArray.get("mapa").a(-200, -200);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+742)-38, (mySpriteArray.get("mapa").h()+471)-115);
        }
        else if (game.getSquare().equals("F5"))
        {
            // Reached from E5, F4, F6 and G6; map (-224,-100), player (577,161).
            mySpriteArray.get("mapa").a(-224, -100);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+839)-38, (mySpriteArray.get("mapa").h()+376)-115);
        }
        else if (game.getSquare().equals("F6"))
        {
            // Reached from E6 and F5; map (-224,0), player (681,168).
            mySpriteArray.get("mapa").a(-224, 0);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+943)-38, (mySpriteArray.get("mapa").h()+283)-115);
        }
        else if (game.getSquare().equals("G1"))
        {
            // Reached only from F1; map (0,-544), player (396,288).
            mySpriteArray.get("mapa").a(0, -544);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+434)-38, (mySpriteArray.get("mapa").h()+947)-115);
        }
        else if (game.getSquare().equals("G2"))
        {
            // Reached only from G3; map (-200,-544), player (313,207).
            mySpriteArray.get("mapa").a(-200, -544);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+551)-38, (mySpriteArray.get("mapa").h()+866)-115);
        }
        else if (game.getSquare().equals("G3"))
        {
            // Reached from F2, G2 and G4; map (-200,-500), player (408,155).
            mySpriteArray.get("mapa").a(-200, -500);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+646)-38, (mySpriteArray.get("mapa").h()+770)-115);
        }
        else if (game.getSquare().equals("G4"))
        {
            // Reached from F3, G3, G5 and H1; map (-224,-400), player (480,149).
            mySpriteArray.get("mapa").a(-224, -400);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+742)-38, (mySpriteArray.get("mapa").h()+664)-115);
        }
        else if (game.getSquare().equals("G5"))
        {
            // Reached from F4, G4, G6 and H2; map (-224,-300), player (577,155).
            mySpriteArray.get("mapa").a(-224, -300);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+839)-38, (mySpriteArray.get("mapa").h()+570)-115);
        }
        else if (game.getSquare().equals("G6"))
        {
            // Reached from F5 and G5; map (-224,-200), player (677,160).
            mySpriteArray.get("mapa").a(-224, -200);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+939)-38, (mySpriteArray.get("mapa").h()+475)-115);
        }
        else if (game.getSquare().equals("H1"))
        {
            // Reached from G4 and H2; the map is at the low end of both drag ranges, (-224,-544),
            // and the player at (586,111).
            mySpriteArray.get("mapa").a(-224, -544);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+848)-38, (mySpriteArray.get("mapa").h()+770)-115);
        }
        else if (game.getSquare().equals("H2"))
        {
            // Reached from G5 and H1; map (-224,-500), player (676,49).
            mySpriteArray.get("mapa").a(-224, -500);
            mySpriteAnimatedArray.get("kamichi").getSprite().a((mySpriteArray.get("mapa").g()+938)-38, (mySpriteArray.get("mapa").h()+664)-115);
        }
        
        // hudBar is handled after the chain, so it gets a(true) even for a square that no branch
        // matches.
        hudBar.a(true);
    }

    /**
     * Runs one update of the map screen in a fixed order: hint texts, optional reset, drag, the
     * current square's branch, mission tile, shutdown, tap, walk and back key. Tiles are placed
     * after the drag so they follow the map within the same update, and the walk runs after the
     * square branch, so that branch reads the arrival flag left by the previous update. Each
     * HashMap lookup is dereferenced at once, so every key named here must be present when its
     * line is reached or a NullPointerException follows.
     */
    public void updateLevel(HashMap<String, FighterCharacter> mySpriteAnimatedArray, HashMap<String, e> mySpriteArray, HashMap<String, b_2> textArray,
    HashMap<String, e> extraSprites, 
    TouchInput myTouch, GameState game, org.andengine.c.b.b hudBar, boolean enteringMap, HashMap<String, a_2> mySounds)
    {
        // update the hint texts, map scrolling, tiles and the player's walk
        mySpriteArray.get("casillaRoja5").a(230.0f, 20.0f);
        mySpriteArray.get("casillaAmarilla2").a(230.0f, 55.0f);
        
        // The texts get a(true) at the top of every call; when the next scene has already moved
        // away from "mapa", the shutdown block later in the same call sets them back to false.
        textArray.get("texto1").a(true);
        textArray.get("texto2").a(true);
        textArray.get("texto1").f(0.5f);
        textArray.get("texto2").f(0.5f);
        
        // With stage "completado" the legend icons get a(false) and the texts change; the mission
        // block below also falls to its final else, since none of its stage names matches, so the
        // yellow tile is set to false too.
        if (game.getStage().equals("completado"))
        {
            mySpriteArray.get("casillaRoja5").a(false);
            mySpriteArray.get("casillaAmarilla2").a(false);
            // Only the exact value "CAS" selects the Spanish texts; every other language value
            // gets the English pair. The x positions differ per string, while y stays 5 for texto1
            // and 45 for texto2.
            if (game.getLanguage().equals("CAS"))
            {
                textArray.get("texto1").a("Ya has completado el juego.");
                textArray.get("texto2").a("Viaja por el mundo libremente.");
                textArray.get("texto1").a(140.0f, 5.0f);
                textArray.get("texto2").a(134.0f, 45.0f);
            }
            else
            {
                textArray.get("texto1").a("You've completed the game.");
                textArray.get("texto2").a("Travel the world freely.");
                textArray.get("texto1").a(122.0f, 5.0f);
                textArray.get("texto2").a(145.0f, 45.0f);
            }
        }
        else
        {
            // Outside the completed stage the legend icons are set true on every update, so they
            // come back after the shutdown block set them false on an earlier call.
            mySpriteArray.get("casillaRoja5").a(true);
            mySpriteArray.get("casillaAmarilla2").a(true);
            if (game.getLanguage().equals("CAS"))
            {
                textArray.get("texto1").a("Éste icono muestra tu próximo movimiento.");
                textArray.get("texto2").a("Éste icono muestra tu misión.");
                // texto2 keeps x 134 in Spanish and 145 in English whether or not the game is
                // completed; only texto1 moves, 80 here against 140 for the completed text.
                textArray.get("texto1").a(80.0f, 5.0f);
                textArray.get("texto2").a(134.0f, 45.0f);
            }
            else
            {
                textArray.get("texto1").a("This icon shows your next movement.");
                textArray.get("texto2").a("This icon shows your mission.");
                textArray.get("texto1").a(110.0f, 5.0f);
                textArray.get("texto2").a(145.0f, 45.0f);
            }
        }
        
        // Clears the choice, the arrival flag and the timer, but leaves dragging, frameCounter,
        // the four active flags and every sprite as they are. Because it runs before the square
        // branch, an update with enteringMap true already counts from zero and accepts a tap.
        if (enteringMap)
        {
            choseFirstTile = false;
            choseSecondTile = false;
            choseThirdTile = false;
            choseFourthTile = false;
            playerArrived = false;
            transitionTimer = 0;
        }
        
        // First update of a touch: seeding the last point with the current one makes this update's
        // delta zero, so the map does not jump by the distance from where the previous touch
        // ended. Without the dragging guard this seeding would run on every update and every delta
        // would be zero.
        if (myTouch.isTouchDown() && !dragging)
        {
            lastTouchX = myTouch.getTouchX();
            lastTouchY = myTouch.getTouchY();
            dragging = true;
        }
        
        if (myTouch.isTouchDown())
        {
            // Delta since the previous update, for example a finger now at x 300 that was at 280
            // gives +20 before clamping.
            dragDeltaX = (myTouch.getTouchX() - lastTouchX);
            dragDeltaY = (myTouch.getTouchY() - lastTouchY);
            
            // BOUNDS CHECKING:
            
            if (mySpriteArray.get("mapa").g() + dragDeltaX > 0.0f)
                dragDeltaX = -mySpriteArray.get("mapa").g();
            else if ((mySpriteArray.get("mapa").g() + dragDeltaX) < -224.0f)
                dragDeltaX = -224.0f - mySpriteArray.get("mapa").g();
                
            // Clamping keeps map g() in -224..0 and h() in -544..0 by shrinking the delta so the
            // map lands exactly on the limit: with h() at -500 and a delta of -80, -580 is past
            // -544, so the delta becomes -44. Every offset positionPlayerOnMap writes lies inside
            // these ranges.
            if (mySpriteArray.get("mapa").h() + dragDeltaY > 0.0f)
                dragDeltaY = -mySpriteArray.get("mapa").h();
            else if ((mySpriteArray.get("mapa").h() + dragDeltaY) < -544.0f)
                dragDeltaY = -544.0f - mySpriteArray.get("mapa").h();
            
            // Map and player move by the same clamped delta, so the player's offset from the map,
            // and with it a walk in progress, is unaffected by dragging; the tiles need no shift
            // because the square branch below recomputes them from the new map offset in this same
            // update.
            mySpriteArray.get("mapa").a(mySpriteArray.get("mapa").g()+dragDeltaX,mySpriteArray.get("mapa").h()+dragDeltaY);
            
            mySpriteAnimatedArray.get("kamichi").getSprite().a(mySpriteAnimatedArray.get("kamichi").getSprite().g()+dragDeltaX,mySpriteAnimatedArray.get("kamichi").getSprite().h()+dragDeltaY);
            
            // Updated only after the move, so the next delta covers just one update of finger
            // motion.
            lastTouchX = myTouch.getTouchX();
            lastTouchY = myTouch.getTouchY();
        } else {
            // Lifting the finger re-arms the seeding step for the next touch.
            dragging = false;
        }
        
        // Each square branch follows one pattern: a(false) on the exit tiles it does not use, the
        // four active flags set to its exit count, each exit placed at the map offset plus the
        // fixed point of the square it leads to, the shared flashing and, after arrival, the
        // destination written into GameState. The choice flags map to exits in tile order, and the
        // final else takes the last exit.
        if (game.getSquare().equals(""))
        {
            mySpriteArray.get("casillaRoja2").a(false);
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            // The start square has a single exit at (83,563), C1's point, and it leads to C1 with
            // the "maestro" scene; the "maestro" stages put the yellow tile on the same point.
            firstTileActive = true;
            secondTileActive = false;
            thirdTileActive = false;
            fourthTileActive = false;
            
            // The exit is placed from the map offset on every update, so after a drag it stays on
            // its map point; at the start offset (0,-300) it sits at (83,263).
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+83), (mySpriteArray.get("mapa").h()+563));
            
            // tile flashing effect:
            
            frameCounter++;
            // frameCounter passes 40 on every 41st update, and casillaRoja1's flag is then flipped
            // by reading it through c(). No square branch changes casillaRoja1's flag any other
            // way, while the other exits copy it so all exits flash together.
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            
            // playerArrived here is the walk result of the previous update, as the walk block runs
            // further down; arrival on update N therefore switches the scene on update N+101.
            if (playerArrived) { 
                transitionTimer++;
                // Switches on the 101st arrived frame. The counter goes up only on
                // frames where playerArrived is true, so any frame where the player is still
                // moving pauses the count.
                if (transitionTimer > 100)
                {
                    // Setting the square and scene does not end this call: the mission, shutdown,
                    // tap, walk and back-key blocks still run in this update against the new
                    // values.
                    game.setSquare("C1");
                    game.setNextScene("maestro");
                }
            }
        }
        else if (game.getSquare().equals("A1"))
        {
            // One exit, casillaRoja1, back to A2 at (178,78). casillaRoja2 to casillaRoja4 get
            // a(false) on every update here, which clears any flag they were given while copying
            // in a square with more exits.
            mySpriteArray.get("casillaRoja2").a(false);
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = false;
            thirdTileActive = false;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+178), (mySpriteArray.get("mapa").h()+78));
            
            // tile flashing effect:
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    game.setSquare("A2");
                    // A move into a plain square sets "campo". Every move in these branches into
                    // A1, B1, B3, C1, D1, D4, D7, E1, F6, G1, G2 or H2 instead sets the base stage
                    // name whose yellow tile the mission block puts on that square, so the twelve
                    // scene names match the twelve mission points.
                    game.setNextScene("campo");
                }
            }
        }
        else if (game.getSquare().equals("A2"))
        {
            // Two exits: casillaRoja1 to A1 at (74,170) and casillaRoja2 to B2 at (275,170).
            // Worked walk to exit 1 from the A2 placement, map (0,0): the player at (140,-37)
            // steps g() down 103 times to 37 and h() up 91 times to 54, so the walk lasts 103
            // updates.
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = false;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+74), (mySpriteArray.get("mapa").h()+170));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+275), (mySpriteArray.get("mapa").h()+170));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
                // Here the copy sits inside the counter check, so casillaRoja2 takes
                // casillaRoja1's flag only on toggle updates and keeps its old flag in between;
                // the branches from C1 on copy after the check, on every update.
                mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            }
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    // The else stands for choseSecondTile, the only other choice a tap in this
                    // square can set, and leads to B2.
                    if (choseFirstTile)
                    {
                        game.setSquare("A1");
                        game.setNextScene("toro");
                    }
                    else
                    {
                        game.setSquare("B2");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("B1"))
        {
            // One exit, to C2 at (178,467). B1 carries the "pez" mission point and is entered only
            // from C2.
            mySpriteArray.get("casillaRoja2").a(false);
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = false;
            thirdTileActive = false;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+178), (mySpriteArray.get("mapa").h()+467));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    game.setSquare("C2");
                    game.setNextScene("campo");
                }
            }
        }
        else if (game.getSquare().equals("B2"))
        {
            // Three exits, so only casillaRoja4 is set to false: 1 to A2 (178,78), 2 to B3
            // (382,78), 3 to C4 (376,269).
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+178), (mySpriteArray.get("mapa").h()+78));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+382), (mySpriteArray.get("mapa").h()+78));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+376), (mySpriteArray.get("mapa").h()+269));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
                mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
                mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            }
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("A2");
                        game.setNextScene("campo");
                    }
                    else if (choseSecondTile)
                    {
                        // Entering B3 sets "thai", the stage whose yellow tile sits at B3's point
                        // (382,78); C5's second exit sets the same.
                        game.setSquare("B3");
                        game.setNextScene("thai");
                    }
                    else
                    {
                        game.setSquare("C4");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("B3"))
        {
            // Two exits: 1 back to B2 at (275,170), 2 to C5 at (479,176).
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = false;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+275), (mySpriteArray.get("mapa").h()+170));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+479), (mySpriteArray.get("mapa").h()+176));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
                mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            }
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("B2");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("C5");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("C1"))
        {
            // Two exits: 1 to C2 (178,467), 2 to D2 (176,652). C1 is the "maestro" point, entered
            // from the start, C2 and D2.
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = false;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+178), (mySpriteArray.get("mapa").h()+467));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+176), (mySpriteArray.get("mapa").h()+652));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            // Copying on every update, outside the counter check, keeps casillaRoja2 in step with
            // casillaRoja1 from the first update spent in this square.
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("C2");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("D2");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("C2"))
        {
            // Four exits, so no tile is set to false here; tiles 2 to 4 follow casillaRoja1
            // through the copies below. 1 to B1 (83,377), 2 to C1 (83,563), 3 to C3 (279,367), 4
            // to D3 (275,564).
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = true;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+83), (mySpriteArray.get("mapa").h()+377));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+83), (mySpriteArray.get("mapa").h()+563));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+279), (mySpriteArray.get("mapa").h()+367));
            mySpriteArray.get("casillaRoja4").a((mySpriteArray.get("mapa").g()+275), (mySpriteArray.get("mapa").h()+564));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja4").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    // With four exits the choice flags are tested 1, 2, 3, and the final else
                    // stands for choseFourthTile.
                    if (choseFirstTile)
                    {
                        game.setSquare("B1");
                        game.setNextScene("pez");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("C1");
                        game.setNextScene("maestro");
                    }
                    else if (choseThirdTile)
                    {
                        game.setSquare("C3");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("D3");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("C3"))
        {
            // Three exits: 1 to C2 (178,467), 2 to D4 (371,469), 3 to C4 (376,269).
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+178), (mySpriteArray.get("mapa").h()+467));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+371), (mySpriteArray.get("mapa").h()+469));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+376), (mySpriteArray.get("mapa").h()+269));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("C2");
                        game.setNextScene("campo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("D4");
                        // D4 is the "lobo" point; C3, D3 and D5 all send the player there with
                        // that scene.
                        game.setNextScene("lobo");
                    }
                    else
                    {
                        game.setSquare("C4");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("C4"))
        {
            // Four exits: 1 to C3 (279,367), 2 to C5 (479,176), 3 to B2 (275,170), 4 to D5
            // (473,376). Worked walk to exit 4 from the C4 placement, map (0,0): the player at
            // (338,154) takes 96 one-unit steps on g() (338 to 434) and 106 on h() (154 to 260).
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = true;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+279), (mySpriteArray.get("mapa").h()+367));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+479), (mySpriteArray.get("mapa").h()+176));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+275), (mySpriteArray.get("mapa").h()+170));
            mySpriteArray.get("casillaRoja4").a((mySpriteArray.get("mapa").g()+473), (mySpriteArray.get("mapa").h()+376));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja4").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("C3");
                        game.setNextScene("campo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("C5");
                        game.setNextScene("campo");
                    }
                    else if (choseThirdTile)
                    {
                        game.setSquare("B2");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("D5");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("C5"))
        {
            // Three exits: 1 to C4 (376,269), 2 to B3 (382,78), 3 to D6 (572,273).
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+376), (mySpriteArray.get("mapa").h()+269));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+382), (mySpriteArray.get("mapa").h()+78));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+572), (mySpriteArray.get("mapa").h()+273));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("C4");
                        game.setNextScene("campo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("B3");
                        game.setNextScene("thai");
                    }
                    else
                    {
                        game.setSquare("D6");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("D1"))
        {
            // Two exits: 1 to D2 (176,652), 2 to E2 (173,845). D1 is the "shyla" point, entered
            // from D2 and E2.
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = false;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+176), (mySpriteArray.get("mapa").h()+652));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+173), (mySpriteArray.get("mapa").h()+845));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("D2");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("E2");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("D2"))
        {
            // Four exits: 1 to D1 (79,746), 2 to C1 (83,563), 3 to D3 (275,564), 4 to E3
            // (268,758).
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = true;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+79), (mySpriteArray.get("mapa").h()+746));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+83), (mySpriteArray.get("mapa").h()+563));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+275), (mySpriteArray.get("mapa").h()+564));
            mySpriteArray.get("casillaRoja4").a((mySpriteArray.get("mapa").g()+268), (mySpriteArray.get("mapa").h()+758));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja4").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("D1");
                        game.setNextScene("shyla");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("C1");
                        game.setNextScene("maestro");
                    }
                    else if (choseThirdTile)
                    {
                        game.setSquare("D3");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("E3");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("D3"))
        {
            // Four exits: 1 to D2 (176,652), 2 to D4 (371,469), 3 to C2 (178,467), 4 to E4
            // (369,662).
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = true;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+176), (mySpriteArray.get("mapa").h()+652));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+371), (mySpriteArray.get("mapa").h()+469));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+178), (mySpriteArray.get("mapa").h()+467));
            mySpriteArray.get("casillaRoja4").a((mySpriteArray.get("mapa").g()+369), (mySpriteArray.get("mapa").h()+662));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja4").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("D2");
                        game.setNextScene("campo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("D4");
                        game.setNextScene("lobo");
                    }
                    else if (choseThirdTile)
                    {
                        game.setSquare("C2");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("E4");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("D4"))
        {
            // Three exits: 1 to D3 (275,564), 2 to D5 (473,376), 3 to C3 (279,367).
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+275), (mySpriteArray.get("mapa").h()+564));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+473), (mySpriteArray.get("mapa").h()+376));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+279), (mySpriteArray.get("mapa").h()+367));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("D3");
                        game.setNextScene("campo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("D5");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("C3");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("D5"))
        {
            // Three exits: 1 to D4 (371,469), 2 to D6 (572,273), 3 to C4 (376,269).
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+371), (mySpriteArray.get("mapa").h()+469));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+572), (mySpriteArray.get("mapa").h()+273));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+376), (mySpriteArray.get("mapa").h()+269));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("D4");
                        game.setNextScene("lobo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("D6");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("C4");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("D6"))
        {
            // Three exits: 1 to D5 (473,376), 2 to C5 (479,176), 3 to E5 (741,278).
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+473), (mySpriteArray.get("mapa").h()+376));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+479), (mySpriteArray.get("mapa").h()+176));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+741), (mySpriteArray.get("mapa").h()+278));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("D5");
                        game.setNextScene("campo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("C5");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("E5");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("D7"))
        {
            // One exit, to E7 at (942,97). Worked walk from the D7 placement, map (-200,0): the
            // tile is at (742,97) and the player at (606,-110), so g() steps up 97 times to 703
            // and h() 91 times to -19, and the walk lasts 97 updates.
            mySpriteArray.get("casillaRoja2").a(false);
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = false;
            thirdTileActive = false;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+942), (mySpriteArray.get("mapa").h()+97));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    game.setSquare("E7");
                    game.setNextScene("campo");
                }
            }
        }
        else if (game.getSquare().equals("E1"))
        {
            // One exit, to E2 at (173,845); E1 is the "rana" point, entered only from E2.
            mySpriteArray.get("casillaRoja2").a(false);
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = false;
            thirdTileActive = false;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+173), (mySpriteArray.get("mapa").h()+845));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    game.setSquare("E2");
                    game.setNextScene("campo");
                }
            }
        }
        else if (game.getSquare().equals("E2"))
        {
            // Four exits: 1 to E1 (76,944), 2 to E3 (268,758), 3 to D1 (79,746), 4 to F1
            // (268,941). Worked walk to exit 4 from the E2 placement, map (0,-544): the tile is at
            // (268,397) and the player at (135,186), so g() needs 94 steps to 229 and h() 95 steps
            // to 281.
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = true;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+76), (mySpriteArray.get("mapa").h()+944));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+268), (mySpriteArray.get("mapa").h()+758));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+79), (mySpriteArray.get("mapa").h()+746));
            mySpriteArray.get("casillaRoja4").a((mySpriteArray.get("mapa").g()+268), (mySpriteArray.get("mapa").h()+941));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja4").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("E1");
                        game.setNextScene("rana");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("E3");
                        game.setNextScene("campo");
                    }
                    else if (choseThirdTile)
                    {
                        game.setSquare("D1");
                        game.setNextScene("shyla");
                    }
                    else
                    {
                        game.setSquare("F1");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("E3"))
        {
            // Three exits: 1 to E2 (173,845), 2 to E4 (369,662), 3 to D2 (176,652).
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+173), (mySpriteArray.get("mapa").h()+845));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+369), (mySpriteArray.get("mapa").h()+662));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+176), (mySpriteArray.get("mapa").h()+652));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("E2");
                        game.setNextScene("campo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("E4");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("D2");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("E4"))
        {
            // Three exits: 1 to E3 (268,758), 2 to D3 (275,564), 3 to F2 (549,672).
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+268), (mySpriteArray.get("mapa").h()+758));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+275), (mySpriteArray.get("mapa").h()+564));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+549), (mySpriteArray.get("mapa").h()+672));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("E3");
                        game.setNextScene("campo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("D3");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("F2");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("E5"))
        {
            // Three exits: 1 to E6 (844,188), 2 to D6 (572,273), 3 to F5 (839,376).
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+844), (mySpriteArray.get("mapa").h()+188));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+572), (mySpriteArray.get("mapa").h()+273));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+839), (mySpriteArray.get("mapa").h()+376));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("E6");
                        game.setNextScene("campo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("D6");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("F5");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("E6"))
        {
            // Three exits: 1 to E5 (741,278), 2 to E7 (942,97), 3 to F6 (943,283), the "curandero"
            // point, which the else enters with that scene.
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+741), (mySpriteArray.get("mapa").h()+278));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+942), (mySpriteArray.get("mapa").h()+97));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+943), (mySpriteArray.get("mapa").h()+283));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("E5");
                        game.setNextScene("campo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("E7");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("F6");
                        game.setNextScene("curandero");
                    }
                }
            }
        }
        else if (game.getSquare().equals("E7"))
        {
            // Two exits: 1 to E6 (844,188), 2 to D7 (844,5), the "gusano" point; the two tiles
            // share g() offset 844 and differ only in h().
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = false;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+844), (mySpriteArray.get("mapa").h()+188));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+844), (mySpriteArray.get("mapa").h()+5));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("E6");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("D7");
                        game.setNextScene("gusano");
                    }
                }
            }
        }
        else if (game.getSquare().equals("F1"))
        {
            // Two exits: 1 to E2 (173,845), 2 to G1 (434,947), the "monje" point.
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = false;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+173), (mySpriteArray.get("mapa").h()+845));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+434), (mySpriteArray.get("mapa").h()+947));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("E2");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("G1");
                        game.setNextScene("monje");
                    }
                }
            }
        }
        else if (game.getSquare().equals("F2"))
        {
            // Three exits: 1 to F3 (645,578), 2 to E4 (369,662), 3 to G3 (646,770).
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+645), (mySpriteArray.get("mapa").h()+578));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+369), (mySpriteArray.get("mapa").h()+662));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+646), (mySpriteArray.get("mapa").h()+770));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("F3");
                        game.setNextScene("campo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("E4");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("G3");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("F3"))
        {
            // Three exits: 1 to F2 (549,672), 2 to F4 (742,471), 3 to G4 (742,664).
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+549), (mySpriteArray.get("mapa").h()+672));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+742), (mySpriteArray.get("mapa").h()+471));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+742), (mySpriteArray.get("mapa").h()+664));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("F2");
                        game.setNextScene("campo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("F4");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("G4");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("F4"))
        {
            // Three exits: 1 to F3 (645,578), 2 to F5 (839,376), 3 to G5 (839,570).
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+645), (mySpriteArray.get("mapa").h()+578));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+839), (mySpriteArray.get("mapa").h()+376));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+839), (mySpriteArray.get("mapa").h()+570));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("F3");
                        game.setNextScene("campo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("F5");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("G5");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("F5"))
        {
            // Four exits: 1 to F4 (742,471), 2 to F6 (943,283), 3 to E5 (741,278), 4 to G6
            // (939,475).
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = true;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+742), (mySpriteArray.get("mapa").h()+471));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+943), (mySpriteArray.get("mapa").h()+283));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+741), (mySpriteArray.get("mapa").h()+278));
            mySpriteArray.get("casillaRoja4").a((mySpriteArray.get("mapa").g()+939), (mySpriteArray.get("mapa").h()+475));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja4").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("F4");
                        game.setNextScene("campo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("F6");
                        game.setNextScene("curandero");
                    }
                    else if (choseThirdTile)
                    {
                        game.setSquare("E5");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("G6");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("F6"))
        {
            // Two exits: 1 to F5 (839,376), 2 to E6 (844,188). F6 is entered from E6 and F5, both
            // with "curandero".
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = false;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+839), (mySpriteArray.get("mapa").h()+376));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+844), (mySpriteArray.get("mapa").h()+188));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("F5");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("E6");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("G1"))
        {
            // One exit, back to F1 at (268,941); G1 is the "monje" point and F1 is its only
            // neighbour.
            mySpriteArray.get("casillaRoja2").a(false);
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = false;
            thirdTileActive = false;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+268), (mySpriteArray.get("mapa").h()+941));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    game.setSquare("F1");
                    game.setNextScene("campo");
                }
            }
        }
        else if (game.getSquare().equals("G2"))
        {
            // One exit, to G3 at (646,770); G2, the "torneo" point, is entered only from G3.
            mySpriteArray.get("casillaRoja2").a(false);
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = false;
            thirdTileActive = false;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+646), (mySpriteArray.get("mapa").h()+770));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    game.setSquare("G3");
                    game.setNextScene("campo");
                }
            }
        }
        else if (game.getSquare().equals("G3"))
        {
            // Three exits: 1 to G2 (551,866), 2 to G4 (742,664), 3 to F2 (549,672).
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+551), (mySpriteArray.get("mapa").h()+866));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+742), (mySpriteArray.get("mapa").h()+664));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+549), (mySpriteArray.get("mapa").h()+672));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("G2");
                        game.setNextScene("torneo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("G4");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("F2");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("G4"))
        {
            // Four exits: 1 to G3 (646,770), 2 to G5 (839,570), 3 to F3 (645,578), 4 to H1
            // (848,770).
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = true;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+646), (mySpriteArray.get("mapa").h()+770));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+839), (mySpriteArray.get("mapa").h()+570));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+645), (mySpriteArray.get("mapa").h()+578));
            mySpriteArray.get("casillaRoja4").a((mySpriteArray.get("mapa").g()+848), (mySpriteArray.get("mapa").h()+770));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja4").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("G3");
                        game.setNextScene("campo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("G5");
                        game.setNextScene("campo");
                    }
                    else if (choseThirdTile)
                    {
                        game.setSquare("F3");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("H1");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("G5"))
        {
            // Four exits: 1 to G4 (742,664), 2 to G6 (939,475), 3 to F4 (742,471), 4 to H2
            // (938,664), the "ladron" point. Worked walk to exit 4 from the G5 placement, map
            // (-224,-300): tile at (714,364), player at (577,155), so g() needs 98 steps to 675
            // and h() 93 steps to 248.
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = true;
            fourthTileActive = true;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+742), (mySpriteArray.get("mapa").h()+664));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+939), (mySpriteArray.get("mapa").h()+475));
            mySpriteArray.get("casillaRoja3").a((mySpriteArray.get("mapa").g()+742), (mySpriteArray.get("mapa").h()+471));
            mySpriteArray.get("casillaRoja4").a((mySpriteArray.get("mapa").g()+938), (mySpriteArray.get("mapa").h()+664));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja3").a(mySpriteArray.get("casillaRoja1").c());
            mySpriteArray.get("casillaRoja4").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("G4");
                        game.setNextScene("campo");
                    }
                    else if (choseSecondTile)
                    {
                        game.setSquare("G6");
                        game.setNextScene("campo");
                    }
                    else if (choseThirdTile)
                    {
                        game.setSquare("F4");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("H2");
                        game.setNextScene("ladron");
                    }
                }
            }
        }
        else if (game.getSquare().equals("G6"))
        {
            // Two exits: 1 to G5 (839,570), 2 to F5 (839,376).
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = false;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+839), (mySpriteArray.get("mapa").h()+570));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+839), (mySpriteArray.get("mapa").h()+376));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("G5");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("F5");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("H1"))
        {
            // Two exits: 1 to H2 (938,664), 2 to G4 (742,664).
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = false;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+938), (mySpriteArray.get("mapa").h()+664));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+742), (mySpriteArray.get("mapa").h()+664));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("H2");
                        game.setNextScene("ladron");
                    }
                    else
                    {
                        game.setSquare("G4");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        else if (game.getSquare().equals("H2"))
        {
            // Two exits: 1 to H1 (848,770), 2 to G5 (839,570). H2 is the "ladron" point, entered
            // from G5 and H1.
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            firstTileActive = true;
            secondTileActive = true;
            thirdTileActive = false;
            fourthTileActive = false;
            
            mySpriteArray.get("casillaRoja1").a((mySpriteArray.get("mapa").g()+848), (mySpriteArray.get("mapa").h()+770));
            mySpriteArray.get("casillaRoja2").a((mySpriteArray.get("mapa").g()+839), (mySpriteArray.get("mapa").h()+570));
            
            frameCounter++;
            if (frameCounter > 40)
            {
                frameCounter = 0;
                if (mySpriteArray.get("casillaRoja1").c())
                {
                    mySpriteArray.get("casillaRoja1").a(false);
                }
                else
                {
                    mySpriteArray.get("casillaRoja1").a(true);
                }
            }
            mySpriteArray.get("casillaRoja2").a(mySpriteArray.get("casillaRoja1").c());
            
            if (playerArrived) { 
                transitionTimer++;
                if (transitionTimer > 100)
                {
                    if (choseFirstTile)
                    {
                        game.setSquare("H1");
                        game.setNextScene("campo");
                    }
                    else
                    {
                        game.setSquare("G5");
                        game.setNextScene("campo");
                    }
                }
            }
        }
        
        // show the yellow mission tile at the appropriate place
        
        if (game.getStage().equals("maestro") || game.getStage().equals("maestro2") || game.getStage().equals("maestro3") || game.getStage().equals("maestro4") || game.getStage().equals("maestro5") || game.getStage().equals("maestro6") || game.getStage().equals("maestro7"))
        {
            // The yellow tile goes to the fixed point of the square tied to the stage plus the
            // current map offset, recomputed every update so it follows the drag. Numbered stages
            // such as "maestro3" share their base name's point; for example stage "lobo" puts it
            // at (371,469), D4's point, and the moves into D4 set the "lobo" scene.
            mySpriteArray.get("casillaAmarilla1").a(true);
            mySpriteArray.get("casillaAmarilla1").a((mySpriteArray.get("mapa").g()+83), (mySpriteArray.get("mapa").h()+563));
        }
        else if (game.getStage().equals("lobo"))
        {
            mySpriteArray.get("casillaAmarilla1").a(true);
            mySpriteArray.get("casillaAmarilla1").a((mySpriteArray.get("mapa").g()+371), (mySpriteArray.get("mapa").h()+469));
        }
        else if (game.getStage().equals("shyla") || game.getStage().equals("shyla2") || game.getStage().equals("shyla3"))
        {
            mySpriteArray.get("casillaAmarilla1").a(true);
            // All three "shyla" stages share D1's point (79,746).
            mySpriteArray.get("casillaAmarilla1").a((mySpriteArray.get("mapa").g()+79), (mySpriteArray.get("mapa").h()+746));
        }
        else if (game.getStage().equals("pez"))
        {
            mySpriteArray.get("casillaAmarilla1").a(true);
            // "pez" uses B1's point (83,377).
            mySpriteArray.get("casillaAmarilla1").a((mySpriteArray.get("mapa").g()+83), (mySpriteArray.get("mapa").h()+377));
        }
        else if (game.getStage().equals("curandero") || game.getStage().equals("curandero2") || game.getStage().equals("curandero3"))
        {
            mySpriteArray.get("casillaAmarilla1").a(true);
            // All three "curandero" stages share F6's point (943,283).
            mySpriteArray.get("casillaAmarilla1").a((mySpriteArray.get("mapa").g()+943), (mySpriteArray.get("mapa").h()+283));
        }
        else if (game.getStage().equals("gusano"))
        {
            mySpriteArray.get("casillaAmarilla1").a(true);
            // "gusano" uses D7's point (844,5).
            mySpriteArray.get("casillaAmarilla1").a((mySpriteArray.get("mapa").g()+844), (mySpriteArray.get("mapa").h()+5));
        }
        else if (game.getStage().equals("monje") || game.getStage().equals("monje2"))
        {
            mySpriteArray.get("casillaAmarilla1").a(true);
            // Both "monje" stages share G1's point (434,947).
            mySpriteArray.get("casillaAmarilla1").a((mySpriteArray.get("mapa").g()+434), (mySpriteArray.get("mapa").h()+947));
        }
        else if (game.getStage().equals("rana"))
        {
            mySpriteArray.get("casillaAmarilla1").a(true);
            mySpriteArray.get("casillaAmarilla1").a((mySpriteArray.get("mapa").g()+76), (mySpriteArray.get("mapa").h()+944));
        }
        else if (game.getStage().equals("thai"))
        {
            mySpriteArray.get("casillaAmarilla1").a(true);
            mySpriteArray.get("casillaAmarilla1").a((mySpriteArray.get("mapa").g()+382), (mySpriteArray.get("mapa").h()+78));
        }
        else if (game.getStage().equals("toro"))
        {
            mySpriteArray.get("casillaAmarilla1").a(true);
            mySpriteArray.get("casillaAmarilla1").a((mySpriteArray.get("mapa").g()+74), (mySpriteArray.get("mapa").h()+170));
        }
        else if (game.getStage().equals("ladron") || game.getStage().equals("ladron2"))
        {
            mySpriteArray.get("casillaAmarilla1").a(true);
            // Both "ladron" stages share H2's point (938,664).
            mySpriteArray.get("casillaAmarilla1").a((mySpriteArray.get("mapa").g()+938), (mySpriteArray.get("mapa").h()+664));
        }
        else if (game.getStage().equals("torneo"))
        {
            mySpriteArray.get("casillaAmarilla1").a(true);
            mySpriteArray.get("casillaAmarilla1").a((mySpriteArray.get("mapa").g()+551), (mySpriteArray.get("mapa").h()+866));
        }
        else
        {
            // Any stage not named above, "completado" among them, sets the yellow tile to false.
            mySpriteArray.get("casillaAmarilla1").a(false);
        }
        
        // Once the next scene is anything but "mapa", whether written on an earlier update or by a
        // transition earlier in this one, every map sprite, hudBar, both texts and the player are
        // set to false; positionPlayerOnMap sets mapa, the player and hudBar true again.
        if (!game.getNextScene().equals("mapa"))
        {
            mySpriteArray.get("casillaRoja1").a(false);
            mySpriteArray.get("casillaRoja2").a(false);
            mySpriteArray.get("casillaRoja3").a(false);
            mySpriteArray.get("casillaRoja4").a(false);
            mySpriteArray.get("casillaRoja5").a(false);
            mySpriteArray.get("casillaAmarilla1").a(false);
            mySpriteArray.get("casillaAmarilla2").a(false);
            mySpriteArray.get("mapa").a(false);
            hudBar.a(false);
            textArray.get("texto1").a(false);
            textArray.get("texto2").a(false);
            mySpriteAnimatedArray.get("kamichi").getSprite().a(false);
        }
        
        // detect any touches and move on if necessary
        
        if (!choseFirstTile && !choseSecondTile && !choseThirdTile && !choseFourthTile) 
        {
            // A tap is taken only while no exit has been chosen. Exits are tested 1 to 4 and the
            // first active one whose e(...) returns true for the touch point wins, so where tiles
            // overlap the lower number takes the tap. The drag block has already run, so the same
            // touch has also moved the map this update.
            if (firstTileActive && myTouch.isTouchDown() && mySpriteArray.get("casillaRoja1").e(myTouch.getTouchX(), myTouch.getTouchY()))
            {
                myTouch.setTouching(false);
                choseFirstTile = true;
                // The click is requested only when getSoundOn() equals the string "true"; putting
                // the literal first means a null value yields false rather than an exception.
                if ("true".equals(game.getSoundOn()))
                    mySounds.get("click").d();
            }
            else if (secondTileActive && myTouch.isTouchDown() && mySpriteArray.get("casillaRoja2").e(myTouch.getTouchX(), myTouch.getTouchY()))
            {
                // A hit on casillaRoja2 only counts in squares that use two or more exits, since
                // only those set secondTileActive.
                myTouch.setTouching(false);
                choseSecondTile = true;
                if ("true".equals(game.getSoundOn()))
                    mySounds.get("click").d();
            }
            else if (thirdTileActive && myTouch.isTouchDown() && mySpriteArray.get("casillaRoja3").e(myTouch.getTouchX(), myTouch.getTouchY()))
            {
                // casillaRoja3 counts only in squares with three or four exits.
                myTouch.setTouching(false);
                choseThirdTile = true;
                if ("true".equals(game.getSoundOn()))
                    mySounds.get("click").d();
            }
            else if (fourthTileActive && myTouch.isTouchDown() && mySpriteArray.get("casillaRoja4").e(myTouch.getTouchX(), myTouch.getTouchY()))
            {
                // casillaRoja4 counts only in the four-exit squares.
                myTouch.setTouching(false);
                choseFourthTile = true;
                if ("true".equals(game.getSoundOn()))
                    mySounds.get("click").d();
            }
        }
         
        // move kamichi into position:
        
        if (choseFirstTile)
        {
            // Walks toward the chosen tile one unit per axis per update, so a path with both
            // offsets moves diagonally until the shorter axis is done. Each window is two units
            // wide and each step is one unit, so a step can never jump over it, even at fractional
            // positions left by a drag.
            if (mySpriteAnimatedArray.get("kamichi").getSprite().h() > mySpriteArray.get("casillaRoja1").h() - 114.0f)
            {
                // The h() step only picks a walking state when the player is idle (state ""),
                // while the g() step below sets its state unconditionally, so on an update where
                // both axes move the g() direction decides the animation.
                if (mySpriteAnimatedArray.get("kamichi").getState().equals(""))
                {
                    mySpriteAnimatedArray.get("kamichi").setState("caminarI");
                }
                // Example: tile h() 300 and player h() 250 gives 250 > 186, so h() drops by one
                // per update and stops at 186 after 64 updates.
                mySpriteAnimatedArray.get("kamichi").getSprite().c(mySpriteAnimatedArray.get("kamichi").getSprite().h() - 1.0f);
                // A step on either axis clears playerArrived, so the next update's square branch
                // does not advance the timer.
                playerArrived = false;
            }
            else if (mySpriteAnimatedArray.get("kamichi").getSprite().h() < mySpriteArray.get("casillaRoja1").h() - 116.0f)
            {
                if (mySpriteAnimatedArray.get("kamichi").getState().equals(""))
                {
                    mySpriteAnimatedArray.get("kamichi").setState("caminarD");
                }
                mySpriteAnimatedArray.get("kamichi").getSprite().c(mySpriteAnimatedArray.get("kamichi").getSprite().h() + 1.0f);
                playerArrived = false;				
            }
            else
            {
                // Only this h() test can set playerArrived true; the g() block can only clear it,
                // so the flag ends true only when both axes are inside their windows.
                playerArrived = true;
            }
            
            // Example: tile g() 500 and player g() 400 gives 400 < 461, so g() rises by one per
            // update and stops at 461 after 61 updates, inside 461..463.
            if (mySpriteAnimatedArray.get("kamichi").getSprite().g() > mySpriteArray.get("casillaRoja1").g() - 37.0f)
            {
                mySpriteAnimatedArray.get("kamichi").setState("caminarI");
                mySpriteAnimatedArray.get("kamichi").getSprite().b(mySpriteAnimatedArray.get("kamichi").getSprite().g() - 1.0f);
                playerArrived = false;
            }
            else if (mySpriteAnimatedArray.get("kamichi").getSprite().g() < mySpriteArray.get("casillaRoja1").g() - 39.0f)
            {
                mySpriteAnimatedArray.get("kamichi").setState("caminarD");
                mySpriteAnimatedArray.get("kamichi").getSprite().b(mySpriteAnimatedArray.get("kamichi").getSprite().g() + 1.0f);
                playerArrived = false;				
            }
            else
            {
                // The state returns to "" only on an update where both axes are in their windows;
                // a walking state left set would keep the h() step above from choosing its own on
                // the next walk.
                if (playerArrived)
                {
                    mySpriteAnimatedArray.get("kamichi").setState("");
                }
            }
        }
        else if (choseSecondTile)
        {
            // Same walk as for the first exit, aimed at casillaRoja2; the four blocks differ only
            // in which tile they read, so a change to the thresholds or the step size has to be
            // made in all four.
            if (mySpriteAnimatedArray.get("kamichi").getSprite().h() > mySpriteArray.get("casillaRoja2").h() - 114.0f)
            {
                if (mySpriteAnimatedArray.get("kamichi").getState().equals(""))
                {
                    mySpriteAnimatedArray.get("kamichi").setState("caminarI");
                }
                mySpriteAnimatedArray.get("kamichi").getSprite().c(mySpriteAnimatedArray.get("kamichi").getSprite().h() - 1.0f);
                playerArrived = false;
            }
            else if (mySpriteAnimatedArray.get("kamichi").getSprite().h() < mySpriteArray.get("casillaRoja2").h() - 116.0f)
            {
                if (mySpriteAnimatedArray.get("kamichi").getState().equals(""))
                {
                    mySpriteAnimatedArray.get("kamichi").setState("caminarD");
                }
                mySpriteAnimatedArray.get("kamichi").getSprite().c(mySpriteAnimatedArray.get("kamichi").getSprite().h() + 1.0f);
                playerArrived = false;				
            }
            else
            {
                playerArrived = true;
            }
            
            if (mySpriteAnimatedArray.get("kamichi").getSprite().g() > mySpriteArray.get("casillaRoja2").g() - 37.0f)
            {
                mySpriteAnimatedArray.get("kamichi").setState("caminarI");
                mySpriteAnimatedArray.get("kamichi").getSprite().b(mySpriteAnimatedArray.get("kamichi").getSprite().g() - 1.0f);
                playerArrived = false;
            }
            else if (mySpriteAnimatedArray.get("kamichi").getSprite().g() < mySpriteArray.get("casillaRoja2").g() - 39.0f)
            {
                mySpriteAnimatedArray.get("kamichi").setState("caminarD");
                mySpriteAnimatedArray.get("kamichi").getSprite().b(mySpriteAnimatedArray.get("kamichi").getSprite().g() + 1.0f);
                playerArrived = false;				
            }
            else
            {
                if (playerArrived)
                {
                    mySpriteAnimatedArray.get("kamichi").setState("");
                }
            }
        }
        else if (choseThirdTile)
        {
            // Third exit: the same 114/116 and 37/39 thresholds and one-unit steps, read from
            // casillaRoja3.
            if (mySpriteAnimatedArray.get("kamichi").getSprite().h() > mySpriteArray.get("casillaRoja3").h() - 114.0f)
            {
                if (mySpriteAnimatedArray.get("kamichi").getState().equals(""))
                {
                    mySpriteAnimatedArray.get("kamichi").setState("caminarI");
                }
                mySpriteAnimatedArray.get("kamichi").getSprite().c(mySpriteAnimatedArray.get("kamichi").getSprite().h() - 1.0f);
                playerArrived = false;
            }
            else if (mySpriteAnimatedArray.get("kamichi").getSprite().h() < mySpriteArray.get("casillaRoja3").h() - 116.0f)
            {
                if (mySpriteAnimatedArray.get("kamichi").getState().equals(""))
                {
                    mySpriteAnimatedArray.get("kamichi").setState("caminarD");
                }
                mySpriteAnimatedArray.get("kamichi").getSprite().c(mySpriteAnimatedArray.get("kamichi").getSprite().h() + 1.0f);
                playerArrived = false;				
            }
            else
            {
                playerArrived = true;
            }
            
            if (mySpriteAnimatedArray.get("kamichi").getSprite().g() > mySpriteArray.get("casillaRoja3").g() - 37.0f)
            {
                mySpriteAnimatedArray.get("kamichi").setState("caminarI");
                mySpriteAnimatedArray.get("kamichi").getSprite().b(mySpriteAnimatedArray.get("kamichi").getSprite().g() - 1.0f);
                playerArrived = false;
            }
            else if (mySpriteAnimatedArray.get("kamichi").getSprite().g() < mySpriteArray.get("casillaRoja3").g() - 39.0f)
            {
                mySpriteAnimatedArray.get("kamichi").setState("caminarD");
                mySpriteAnimatedArray.get("kamichi").getSprite().b(mySpriteAnimatedArray.get("kamichi").getSprite().g() + 1.0f);
                playerArrived = false;				
            }
            else
            {
                if (playerArrived)
                {
                    mySpriteAnimatedArray.get("kamichi").setState("");
                }
            }
        }
        else if (choseFourthTile)
        {
            // Fourth exit, reachable only in the eight squares that use four exits: C2, C4, D2,
            // D3, E2, F5, G4 and G5.
            if (mySpriteAnimatedArray.get("kamichi").getSprite().h() > mySpriteArray.get("casillaRoja4").h() - 114.0f)
            {
                if (mySpriteAnimatedArray.get("kamichi").getState().equals(""))
                {
                    mySpriteAnimatedArray.get("kamichi").setState("caminarI");
                }
                mySpriteAnimatedArray.get("kamichi").getSprite().c(mySpriteAnimatedArray.get("kamichi").getSprite().h() - 1.0f);
                playerArrived = false;
            }
            else if (mySpriteAnimatedArray.get("kamichi").getSprite().h() < mySpriteArray.get("casillaRoja4").h() - 116.0f)
            {
                if (mySpriteAnimatedArray.get("kamichi").getState().equals(""))
                {
                    mySpriteAnimatedArray.get("kamichi").setState("caminarD");
                }
                mySpriteAnimatedArray.get("kamichi").getSprite().c(mySpriteAnimatedArray.get("kamichi").getSprite().h() + 1.0f);
                playerArrived = false;				
            }
            else
            {
                playerArrived = true;
            }
            
            if (mySpriteAnimatedArray.get("kamichi").getSprite().g() > mySpriteArray.get("casillaRoja4").g() - 37.0f)
            {
                mySpriteAnimatedArray.get("kamichi").setState("caminarI");
                mySpriteAnimatedArray.get("kamichi").getSprite().b(mySpriteAnimatedArray.get("kamichi").getSprite().g() - 1.0f);
                playerArrived = false;
            }
            else if (mySpriteAnimatedArray.get("kamichi").getSprite().g() < mySpriteArray.get("casillaRoja4").g() - 39.0f)
            {
                mySpriteAnimatedArray.get("kamichi").setState("caminarD");
                mySpriteAnimatedArray.get("kamichi").getSprite().b(mySpriteAnimatedArray.get("kamichi").getSprite().g() + 1.0f);
                playerArrived = false;				
            }
            else
            {
                if (playerArrived)
                {
                    mySpriteAnimatedArray.get("kamichi").setState("");
                }
            }
        }
        
        // Back sets "pausa" after storing whatever next scene is set at this point as the previous
        // scene, including one a transition wrote earlier in this same update. The shutdown block
        // has already run, so the map sprites keep their flags until a later call sees a scene
        // other than "mapa".
        if (myTouch.isBackPressed())
        {
            game.setPreviousScene(game.getNextScene());
            game.setNextScene("pausa");
            if ("true".equals(game.getSoundOn()))
                mySounds.get("click").d();
        }
    }

    // CASILLAS:
    
    // A1-2
    // B1-3
    // C1-5
    // D1-7
    // E1-7
    // F1-6
    // G1-6
    // H1-2
    // total: 38
}
