/*
 * Drives the game one frame at a time by choosing a scene from the string in state.getNextScene(),
 * running that scene's setup once when state.getState() is empty, then running its per-frame
 * update. A scene's update signals a move by changing the next scene. On that same frame the
 * dispatcher clears the state, so the new scene runs its setup on the following call, and saves
 * screen, stage and square through the database helper. The first call also seeds or reloads the
 * saved values. All scene objects and flags are static, so they last for the whole process and
 * keep their fields between visits. The boolean result is the paused flag that the call leaves in
 * state.
 */
package www.jtm.kamichi;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

import org.andengine.c.b.b;

/**
 * Holds one instance per scene and dispatches to it by name. A next-scene string that no branch
 * matches gets no update, and the call returns false.
 */
public class SceneController {
    /**
     * Scene instances are built when the class loads, not on each visit, so any field a scene sets
     * in one visit is still there on the next unless its own setup resets it.
     */
    private static MainMenu mainMenu = new MainMenu();
    private static TutorialScreen tutorial = new TutorialScreen();
    /**
     * tournament is a BattleScene and runs for the "torneo" screen.
     */
    private static BattleScene tournament = new BattleScene();
    /**
     * One handle is reused by every read and write below. Each block opens it, checks it for null
     * and closes it before the next open, so no handle is held between calls.
     */
    private static SQLiteDatabase database;

    /**
     * Stays "" if the database could not be opened on the first call. Since "" is not "-1", the
     * first-run code then takes the restore branch, which also skips its reads if the open fails
     * again.
     */
    private static String savedScreen = "";
    private static FightScene worm = new FightScene();
    private static FishScene fish = new FishScene();
    private static CombatScene frog = new CombatScene();
    private static KamichiScene curandero = new KamichiScene(); //cosita curandero
    private static KamichiBattleScene master = new KamichiBattleScene();
    /**
     * shyla is a StoryController and runs for the "shyla" screen.
     */
    private static StoryController shyla = new StoryController();
    private static MonkFightScene monk = new MonkFightScene();
    /**
     * thai is a MissionScene and thief is a MissionScene2; they run for "thai" and "ladron".
     */
    private static MissionScene thai = new MissionScene();
    private static MissionScene2 thief = new MissionScene2();
    /**
     * wolf is a BattleScreen2 and bull is a BattleScreen; they run for "lobo" and "toro".
     */
    private static BattleScreen2 wolf = new BattleScreen2();
    private static BattleScreen bull = new BattleScreen();
    /**
     * map (LevelScene) serves "mapa" and field (LevelUpdater) serves "campo".
     */
    private static LevelScene map = new LevelScene();
    private static LevelUpdater field = new LevelUpdater();
    private static PauseMenu pauseScene = new PauseMenu();
    /**
     * Static, so the load below runs once per process even if more SceneController objects are
     * created.
     */
    private static boolean firstRun = true;


    /**
     * Empty, because all state is static and every instance drives the same scenes.
     */
    public SceneController() {

    }

    /**
     * The four HashMaps, the touch input and the sound map are passed straight through to the
     * active scene, and hudBar reaches only the map and pause scenes. Setup calls take
     * (characters, sprites, entities, texts, state), but update calls take (characters, sprites,
     * texts, entities, ...). The order of texts and entities therefore differs between the two,
     * and it must be kept when adding a scene.
     */
    public boolean update(final HashMap characters, final HashMap sprites, final HashMap entities,
                          final HashMap texts, final TouchInput touch, b hudBar, GameState state,
                          HashMap sounds) {
        // On first run, create the saved values if none exist yet, otherwise restore language and sound
        if (firstRun) {
            // Reads the saved screen first to decide whether the save rows still have to be
            // created.
            database = state.getDatabaseHelper().getReadableDatabase();
            if (database != null) {
                savedScreen = state.getDatabaseHelper().getValue(database, "pantalla");
                database.close();
            }
            // When getValue returns "-1", the code treats the save as absent and inserts all five
            // keys from the current state. This is the only insertValue call here; every later
            // write uses updateValue on these same keys.
            if (savedScreen.equals("-1")) {
                database = state.getDatabaseHelper().getWritableDatabase();
                if (database != null) {
                    state.getDatabaseHelper().insertValue(database, "pantalla", state.getNextScene());
                    state.getDatabaseHelper().insertValue(database, "nivel", state.getStage());
                    state.getDatabaseHelper().insertValue(database, "casillaActual", state.getSquare());
                    state.getDatabaseHelper().insertValue(database, "idioma", state.getLanguage());
                    state.getDatabaseHelper().insertValue(database, "sonido", state.getSoundOn());
                    database.close();
                }
            } else {
                // Only language and sound are restored at start-up. Screen, stage and square are
                // loaded later, when the player leaves the main menu.
                database = state.getDatabaseHelper().getReadableDatabase();
                if (database != null) {
                    state.setLanguage(state.getDatabaseHelper().getValue(database, "idioma"));
                    state.setSoundOn(state.getDatabaseHelper().getValue(database, "sonido"));
                    database.close();
                }
            }
            // Cleared even when a database open failed, so neither seeding nor restoring is
            // retried on later calls.
            firstRun = false;
        }
        //Main Menu scene
        state.setPaused(false);
        // Paused is reset to false on every call, and only the menu and map branches set it to
        // true. Other scenes therefore return false unless their own update sets it, and pause
        // returns whatever updatePauseMenu left.
        if (state.getNextScene().equals("menuPrincipal")) {
            state.setPaused(true);
            mainMenu.updateMainMenu(sprites, texts, touch, state, sounds);
            // True only on the frame the menu chooses another scene. Opening pause from the menu
            // does not count as leaving it.
            if (!state.getNextScene().equals("menuPrincipal") && !state.getNextScene().equals("pausa")) {
                // Clearing the state makes the chosen scene run its setup on the next call.
                state.setState("");
                database = state.getDatabaseHelper().getReadableDatabase();
                if (database != null) {
                    savedScreen = state.getDatabaseHelper().getValue(database, "pantalla");
                    // When a saved screen other than the menu exists, it overrides the menu's
                    // choice. For example, the menu sets the next scene to "tutorial" but
                    // "pantalla" holds "mapa": next scene, stage and square are replaced from the
                    // database, and the next call dispatches "mapa". If "pantalla" holds
                    // "menuPrincipal", the menu's choice stands.
                    if(!savedScreen.equals("menuPrincipal")) {
                        // Screen, stage and square are read here but not written back; only
                        // language and sound are written below.
                        state.setNextScene(state.getDatabaseHelper().getValue(database, "pantalla"));
                        state.setStage(state.getDatabaseHelper().getValue(database, "nivel"));
                        state.setSquare(state.getDatabaseHelper().getValue(database, "casillaActual"));
                    }
                    database.close();
                }
                // Language and sound are written back on each exit from the menu, so any change
                // made while in the menu persists.
                database = state.getDatabaseHelper().getWritableDatabase();
                if (database != null) {
                    state.getDatabaseHelper().updateValue(database, "idioma", state.getLanguage());
                    state.getDatabaseHelper().updateValue(database, "sonido", state.getSoundOn());
                    database.close();
                }
            }

            //Tutorial scene
        } else if (state.getNextScene().equals("tutorial")) {
            // An empty state marks a scene that has not been set up yet. Pause keeps the state
            // unchanged, so returning from pause skips both setup and the music start.
            if (state.getState().equals("")) {
                tutorial.setupTutorial(characters, sprites, entities, texts, state);
                // The tutorial marks itself set up with "inicio" instead of the stage. Any
                // non-empty value would work, because only emptiness is tested.
                state.setState("inicio");
                // The constant comes first so that a null sound value simply tests false instead
                // of throwing.
                if("true".equals(state.getSoundOn())) {
                    // On entry, a(0) is called before d(). Every scene entry below uses the same
                    // pair in the same order.
                    state.getMusic().a(0);
                    state.getMusic().d();
                }
            }
            // The update also runs on the setup frame, so a scene gets its setup and its first
            // update in a single call.
            tutorial.updateTutorial(characters, sprites, texts, entities, touch, state, sounds);
            // An exit is any new next scene other than this one or "pausa". The check comes after
            // the update because only the update can change the next scene.
            if (!state.getNextScene().equals("tutorial") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getDatabaseHelper().getWritableDatabase();
                if (database != null) {
                    // The scene being entered is saved as "pantalla", so a restart resumes there.
                    // For example, if the tutorial sets the next scene to "mapa", this writes
                    // "mapa" along with the current stage and square.
                    state.getDatabaseHelper().updateValue(database, "pantalla", state.getNextScene());
                    state.getDatabaseHelper().updateValue(database, "nivel", state.getStage());
                    state.getDatabaseHelper().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                // Each music call that starts on entry is paired with state.getMusic().e() on
                // exit, under the same sound check. If the sound setting is toggled while a scene
                // runs, the two calls go out of pair.
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().e();
                }
            }
            //Map scene
        } else if (state.getNextScene().equals("mapa")) {
            state.setPaused(true);
            if (state.getState().equals("")) {
                // On the first map frame the player is placed, and updateLevel receives true. Each
                // later frame passes false.
                map.positionPlayerOnMap(characters, sprites, entities, texts, state, hudBar);
                map.updateLevel(characters, sprites, texts, entities, touch, state, hudBar, true, sounds);
                // The map marks itself set up with the fixed state "mapa" rather than the stage.
                // The map makes no music calls on entry or exit.
                state.setState("mapa");
            } else {
                map.updateLevel(characters, sprites, texts, entities, touch, state, hudBar, false, sounds);
            }
            // Leaving the map saves the same three keys as the other scenes but calls no music
            // method.
            if (!state.getNextScene().equals("mapa") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getDatabaseHelper().getWritableDatabase();
                if (database != null) {
                    state.getDatabaseHelper().updateValue(database, "pantalla", state.getNextScene());
                    state.getDatabaseHelper().updateValue(database, "nivel", state.getStage());
                    state.getDatabaseHelper().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
            }
            //KamichiBattle Scene
        } else if (state.getNextScene().equals("maestro")) {
            if (state.getState().equals("")) {
                master.setupScene(characters, sprites, entities, texts, state);
                // The state takes the stage value. If getStage() returned "", the state would stay
                // empty, and setup plus a(0) and d() would repeat on every frame.
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().a(0);
                    state.getMusic().d();
                }
            }
            master.updateScene(characters, sprites, texts, entities, touch, state, sounds);
            if (!state.getNextScene().equals("maestro") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getDatabaseHelper().getWritableDatabase();
                if (database != null) {
                    state.getDatabaseHelper().updateValue(database, "pantalla", state.getNextScene());
                    state.getDatabaseHelper().updateValue(database, "nivel", state.getStage());
                    state.getDatabaseHelper().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().e();
                }
            }
            //Shyla scene
        } else if (state.getNextScene().equals("shyla")) {
            if (state.getState().equals("")) {
                // Follows the same entry, update and exit steps as the "maestro" branch; only the
                // scene object differs.
                shyla.setupScene(characters, sprites, entities, texts, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().a(0);
                    state.getMusic().d();
                }
            }
            shyla.updateScene(characters, sprites, texts, entities, touch, state, sounds);
            if (!state.getNextScene().equals("shyla") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getDatabaseHelper().getWritableDatabase();
                if (database != null) {
                    state.getDatabaseHelper().updateValue(database, "pantalla", state.getNextScene());
                    state.getDatabaseHelper().updateValue(database, "nivel", state.getStage());
                    state.getDatabaseHelper().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().e();
                }
            }

            //Wolf scene
        } else if (state.getNextScene().equals("lobo")) {
            if (state.getState().equals("")) {
                // A change to the shared save or music steps has to be repeated in every branch,
                // because each one carries its own copy.
                wolf.setupScene(characters, sprites, entities, texts, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().a(0);
                    state.getMusic().d();
                }
            }
            wolf.updateScene(characters, sprites, texts, entities, touch, state, sounds);
            if (!state.getNextScene().equals("lobo") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getDatabaseHelper().getWritableDatabase();
                if (database != null) {
                    state.getDatabaseHelper().updateValue(database, "pantalla", state.getNextScene());
                    state.getDatabaseHelper().updateValue(database, "nivel", state.getStage());
                    state.getDatabaseHelper().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().e();
                }
            }

            //Fish Scene
        } else if (state.getNextScene().equals("pez")) {
            // The fish scene's per-frame method is updateBattle, not updateScene.
            if (state.getState().equals("")) {
                fish.setupScene(characters, sprites, entities, texts, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().a(0);
                    state.getMusic().d();
                }
            }
            fish.updateBattle(characters, sprites, texts, entities, touch, state, sounds);
            if (!state.getNextScene().equals("pez") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getDatabaseHelper().getWritableDatabase();
                if (database != null) {
                    state.getDatabaseHelper().updateValue(database, "pantalla", state.getNextScene());
                    state.getDatabaseHelper().updateValue(database, "nivel", state.getStage());
                    state.getDatabaseHelper().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().e();
                }
            }
            //Curandero Scene
        } else if (state.getNextScene().equals("curandero")) {
            if (state.getState().equals("")) {
                // KamichiScene, FightScene and CombatScene objects are named here by the fields
                // curandero, worm and frog. The field name and the class name do not match, so a
                // change to one scene needs a check against this dispatch.
                curandero.initScene(characters, sprites, entities, texts, state);
                // Like the other battle scenes, the curandero branch stores the stage as its
                // set-up marker.
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().a(0);
                    state.getMusic().d();
                }
            }
            curandero.updateScene(characters, sprites, texts, entities, touch, state, sounds);
            if (!state.getNextScene().equals("curandero") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getDatabaseHelper().getWritableDatabase();
                if (database != null) {
                    state.getDatabaseHelper().updateValue(database, "pantalla", state.getNextScene());
                    state.getDatabaseHelper().updateValue(database, "nivel", state.getStage());
                    state.getDatabaseHelper().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().e();
                }
            }

            //Worm Scene
        } else if (state.getNextScene().equals("gusano")) {
            if (state.getState().equals("")) {
                worm.initScene(characters, sprites, entities, texts, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().a(0);
                    state.getMusic().d();
                }
            }
            worm.updateScene(characters, sprites, texts, entities, touch, state, sounds);
            if (!state.getNextScene().equals("gusano") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getDatabaseHelper().getWritableDatabase();
                if (database != null) {
                    state.getDatabaseHelper().updateValue(database, "pantalla", state.getNextScene());
                    state.getDatabaseHelper().updateValue(database, "nivel", state.getStage());
                    state.getDatabaseHelper().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().e();
                }
            }

            //Monk Fight scene
        } else if (state.getNextScene().equals("monje")) {
            if (state.getState().equals("")) {
                // The monk branch matches the "maestro" branch step for step, apart from the
                // object it calls.
                monk.setupScene(characters, sprites, entities, texts, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().a(0);
                    state.getMusic().d();
                }
            }
            monk.updateScene(characters, sprites, texts, entities, touch, state, sounds);
            if (!state.getNextScene().equals("monje") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getDatabaseHelper().getWritableDatabase();
                if (database != null) {
                    state.getDatabaseHelper().updateValue(database, "pantalla", state.getNextScene());
                    state.getDatabaseHelper().updateValue(database, "nivel", state.getStage());
                    state.getDatabaseHelper().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().e();
                }
            }
            //Frog scene
        } else if (state.getNextScene().equals("rana")) {
            if (state.getState().equals("")) {
                // frog is the CombatScene instance; it uses setupScene, unlike worm and curandero,
                // which use initScene.
                frog.setupScene(characters, sprites, entities, texts, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().a(0);
                    state.getMusic().d();
                }
            }
            frog.updateScene(characters, sprites, texts, entities, touch, state, sounds);
            if (!state.getNextScene().equals("rana") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getDatabaseHelper().getWritableDatabase();
                if (database != null) {
                    state.getDatabaseHelper().updateValue(database, "pantalla", state.getNextScene());
                    state.getDatabaseHelper().updateValue(database, "nivel", state.getStage());
                    state.getDatabaseHelper().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().e();
                }
            }

            //Thai mission scene
        } else if (state.getNextScene().equals("thai")) {
            if (state.getState().equals("")) {
                // The thai branch calls setupScene on a MissionScene, while the thief branch
                // further down calls initScene on a MissionScene2.
                thai.setupScene(characters, sprites, entities, texts, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().a(0);
                    state.getMusic().d();
                }
            }
            thai.updateScene(characters, sprites, texts, entities, touch, state, sounds);
            if (!state.getNextScene().equals("thai") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getDatabaseHelper().getWritableDatabase();
                if (database != null) {
                    state.getDatabaseHelper().updateValue(database, "pantalla", state.getNextScene());
                    state.getDatabaseHelper().updateValue(database, "nivel", state.getStage());
                    state.getDatabaseHelper().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().e();
                }
            }
            //Bull scene
        } else if (state.getNextScene().equals("toro")) {
            if (state.getState().equals("")) {
                // The bull scene uses setupLayout and updateBattle in place of setupScene and
                // updateScene.
                bull.setupLayout(characters, sprites, entities, texts, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().a(0);
                    state.getMusic().d();
                }
            }
            bull.updateBattle(characters, sprites, texts, entities, touch, state, sounds);
            if (!state.getNextScene().equals("toro") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getDatabaseHelper().getWritableDatabase();
                if (database != null) {
                    state.getDatabaseHelper().updateValue(database, "pantalla", state.getNextScene());
                    state.getDatabaseHelper().updateValue(database, "nivel", state.getStage());
                    state.getDatabaseHelper().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().e();
                }
            }
            //Thief mission scene
        } else if (state.getNextScene().equals("ladron")) {
            if (state.getState().equals("")) {
                // Thief setup is initScene, called with the same argument order as the other setup
                // methods.
                thief.initScene(characters, sprites, entities, texts, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().a(0);
                    state.getMusic().d();
                }
            }
            thief.updateScene(characters, sprites, texts, entities, touch, state, sounds);
            if (!state.getNextScene().equals("ladron") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                // The save runs before the music stop on the exit frame. If the database open
                // fails, the save is skipped but the music is still stopped when sound is on.
                database = state.getDatabaseHelper().getWritableDatabase();
                if (database != null) {
                    state.getDatabaseHelper().updateValue(database, "pantalla", state.getNextScene());
                    state.getDatabaseHelper().updateValue(database, "nivel", state.getStage());
                    state.getDatabaseHelper().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().e();
                }
            }
            //Tournament scene
        } else if (state.getNextScene().equals("torneo")) {
            if (state.getState().equals("")) {
                // The tournament branch runs BattleScene through the usual setupScene and
                // updateScene pair.
                tournament.setupScene(characters, sprites, entities, texts, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().a(0);
                    state.getMusic().d();
                }
            }
            tournament.updateScene(characters, sprites, texts, entities, touch, state, sounds);
            if (!state.getNextScene().equals("torneo") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getDatabaseHelper().getWritableDatabase();
                if (database != null) {
                    state.getDatabaseHelper().updateValue(database, "pantalla", state.getNextScene());
                    state.getDatabaseHelper().updateValue(database, "nivel", state.getStage());
                    state.getDatabaseHelper().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                // e() is called only if sound is on at the moment of exit, which is checked
                // independently of the state at entry.
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().e();
                }
            }
            //Field Scene
        } else if (state.getNextScene().equals("campo")) {
            // The field scene has no setup call. Entering it only starts the music when sound is
            // on and moves the state to the stage value.
            if (state.getState().equals("")) {
                // Here the music starts before the state is set. Both happen in the same call, so
                // the order does not change which frames run this block.
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().a(0);
                    state.getMusic().d();
                }
                state.setState(state.getStage());
            }
            // LevelUpdater's update runs on every field frame, including the entry frame.
            field.update(characters, sprites, texts, entities, touch, state, sounds);
            // Leaving the field clears the state and saves screen, stage and square like the other
            // branches.
            if (!state.getNextScene().equals("campo") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getDatabaseHelper().getWritableDatabase();
                if (database != null) {
                    state.getDatabaseHelper().updateValue(database, "pantalla", state.getNextScene());
                    state.getDatabaseHelper().updateValue(database, "nivel", state.getStage());
                    state.getDatabaseHelper().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getMusic().e();
                }
            }

            //Pause Scene
        } else if (state.getNextScene().equals("pausa")) {
            // Pause runs no setup, save or music calls. It leaves the current state as is, so the
            // scene that was paused can resume. The value returned is whatever updatePauseMenu
            // left in isPaused.
            pauseScene.updatePauseMenu(characters, sprites, texts, entities, touch, state, hudBar, sounds);
        }
        // The flag is read after the update. A call in "mapa" or "menuPrincipal" returns true even
        // on its exit frame, unless that scene's update cleared it.
        return state.isPaused();
    }
}
