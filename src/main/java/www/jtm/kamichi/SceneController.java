package www.jtm.kamichi;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

import org.andengine.c.b.b;

/**
 * Routes each frame to the scene named by state.getNextScene(). Scene objects are static, so one
 * instance of each is shared by every SceneController and lives for the whole process.
 */
public class SceneController {
    private static MainMenu mainMenu = new MainMenu();
    private static TutorialScreen tutorial = new TutorialScreen();
    private static BattleScene tournament = new BattleScene();
    private static SQLiteDatabase database;

    private static String savedScreen = "";
    private static FightScene worm = new FightScene();
    private static FishScene fish = new FishScene();
    private static CombatScene frog = new CombatScene();
    private static KamichiScene curandero = new KamichiScene(); //cosita curandero
    private static KamichiBattleScene master = new KamichiBattleScene();
    private static StoryController shyla = new StoryController();
    private static MonkFightScene monk = new MonkFightScene();
    private static MissionScene thai = new MissionScene();
    private static MissionScene2 thief = new MissionScene2();
    private static BattleScreen2 wolf = new BattleScreen2();
    private static BattleScreen bull = new BattleScreen();
    private static LevelScene map = new LevelScene();
    private static LevelUpdater field = new LevelUpdater();
    private static PauseMenu pauseScene = new PauseMenu();
    private static boolean firstRun = true;


    public SceneController() {

    }

    /**
     * Runs one frame and returns state.isPaused(). Paused is reset to false each call and set to
     * true only by the main menu and map branches, so other scenes return false unless their own
     * update sets it.
     */
    public boolean update(final HashMap sprites, final HashMap textures, final HashMap layers,
                          final HashMap sounds, final TouchInput touch, b camera, GameState state,
                          HashMap vars) {
        // On first run, create the saved values if none exist yet, otherwise restore language and sound
        if (firstRun) {
            database = state.getListener().getReadableDatabase();
            if (database != null) {
                savedScreen = state.getListener().getValue(database, "pantalla");
                database.close();
            }
            // A saved "pantalla" of "-1" is taken to mean no row exists yet, so every key is
            // inserted from the current state. Any other value, including an empty string when no
            // readable database was returned, goes to the restore branch instead.
            if (savedScreen.equals("-1")) {
                database = state.getListener().getWritableDatabase();
                if (database != null) {
                    state.getListener().insertValue(database, "pantalla", state.getNextScene());
                    state.getListener().insertValue(database, "nivel", state.getStage());
                    state.getListener().insertValue(database, "casillaActual", state.getSquare());
                    state.getListener().insertValue(database, "idioma", state.getLanguage());
                    state.getListener().insertValue(database, "sonido", state.getSoundOn());
                    database.close();
                }
            } else {
                database = state.getListener().getReadableDatabase();
                if (database != null) {
                    state.setLanguage(state.getListener().getValue(database, "idioma"));
                    state.setSoundOn(state.getListener().getValue(database, "sonido"));
                    database.close();
                }
            }
            // Cleared only after the database block finishes, so an exception above leaves
            // firstRun true and the whole block runs again on the next frame.
            firstRun = false;
        }
        //Main Menu scene
        state.setPaused(false);
        if (state.getNextScene().equals("menuPrincipal")) {
            state.setPaused(true);
            mainMenu.updateMainMenu(textures, sounds, touch, state, vars);
            // Leaving the menu for a scene other than pause restores the saved position. The
            // destination the menu picked is replaced by the saved "pantalla" unless that saved
            // value is "menuPrincipal", in which case the menu's choice stands.
            if (!state.getNextScene().equals("menuPrincipal") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getListener().getReadableDatabase();
                if (database != null) {
                    savedScreen = state.getListener().getValue(database, "pantalla");
                    if(!savedScreen.equals("menuPrincipal")) {
                        // Screen, stage and opponent are read here but not written. The database
                        // only changes when a scene other than the menu is left.
                        state.setNextScene(state.getListener().getValue(database, "pantalla"));
                        state.setStage(state.getListener().getValue(database, "nivel"));
                        state.setSquare(state.getListener().getValue(database, "casillaActual"));
                    }
                    database.close();
                }
                // Language and sound may have been changed in the menu, so they are written back
                // on leaving it. Other scenes never write these two keys.
                database = state.getListener().getWritableDatabase();
                if (database != null) {
                    state.getListener().updateValue(database, "idioma", state.getLanguage());
                    state.getListener().updateValue(database, "sonido", state.getSoundOn());
                    database.close();
                }
            }

            //Tutorial scene
        } else if (state.getNextScene().equals("tutorial")) {
            // The tutorial marks itself set up with the fixed state "inicio". The other scenes use
            // state.getStage().
            if (state.getState().equals("")) {
                tutorial.setupTutorial(sprites, textures, layers, sounds, state);
                state.setState("inicio");
                // Sound is stored as a string, so only the exact text "true" enables it. Any other
                // value, including null, counts as off.
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().a(0);
                    state.getCamera().d();
                }
            }
            tutorial.updateTutorial(sprites, textures, sounds, layers, touch, state, vars);
            // Pausing keeps the state unchanged and skips the save. Returning from "pausa" to this
            // scene therefore resumes without running setup again.
            if (!state.getNextScene().equals("tutorial") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getListener().getWritableDatabase();
                if (database != null) {
                    // Saves the destination screen, not the one being left, so a restart resumes
                    // where the player was going.
                    state.getListener().updateValue(database, "pantalla", state.getNextScene());
                    state.getListener().updateValue(database, "nivel", state.getStage());
                    state.getListener().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                // Each camera call that starts on entry is paired with state.getCamera().e() on
                // exit, under the same sound check. If the sound setting is toggled while a scene
                // runs, the two calls go out of pair.
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().e();
                }
            }
            //Map scene
        } else if (state.getNextScene().equals("mapa")) {
            state.setPaused(true);
            // On the first map frame the player is positioned before the update call, and true is
            // passed as the last argument. Later frames pass false and skip positioning.
            if (state.getState().equals("")) {
                map.positionPlayerOnMap(sprites, textures, layers, sounds, state, camera);
                map.updateLevel(sprites, textures, sounds, layers, touch, state, camera, true, vars);
                // The map marks itself set up with the fixed state "mapa" rather than the stage.
                // The map makes no camera calls on entry or exit.
                state.setState("mapa");
            } else {
                map.updateLevel(sprites, textures, sounds, layers, touch, state, camera, false, vars);
            }
            if (!state.getNextScene().equals("mapa") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getListener().getWritableDatabase();
                if (database != null) {
                    state.getListener().updateValue(database, "pantalla", state.getNextScene());
                    state.getListener().updateValue(database, "nivel", state.getStage());
                    state.getListener().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
            }
            //KamichiBattle Scene
        } else if (state.getNextScene().equals("maestro")) {
            if (state.getState().equals("")) {
                master.setupScene(sprites, textures, layers, sounds, state);
                // The state takes the stage value, so it must not be "". Otherwise setup would run
                // again on the next frame.
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().a(0);
                    state.getCamera().d();
                }
            }
            master.updateScene(sprites, textures, sounds, layers, touch, state, vars);
            if (!state.getNextScene().equals("maestro") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getListener().getWritableDatabase();
                if (database != null) {
                    state.getListener().updateValue(database, "pantalla", state.getNextScene());
                    state.getListener().updateValue(database, "nivel", state.getStage());
                    state.getListener().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().e();
                }
            }
            //Shyla scene
        } else if (state.getNextScene().equals("shyla")) {
            if (state.getState().equals("")) {
                shyla.setupScene(sprites, textures, layers, sounds, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().a(0);
                    state.getCamera().d();
                }
            }
            shyla.updateScene(sprites, textures, sounds, layers, touch, state, vars);
            if (!state.getNextScene().equals("shyla") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getListener().getWritableDatabase();
                if (database != null) {
                    state.getListener().updateValue(database, "pantalla", state.getNextScene());
                    state.getListener().updateValue(database, "nivel", state.getStage());
                    state.getListener().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().e();
                }
            }

            //Wolf scene
        } else if (state.getNextScene().equals("lobo")) {
            if (state.getState().equals("")) {
                wolf.setupScene(sprites, textures, layers, sounds, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().a(0);
                    state.getCamera().d();
                }
            }
            wolf.updateScene(sprites, textures, sounds, layers, touch, state, vars);
            if (!state.getNextScene().equals("lobo") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getListener().getWritableDatabase();
                if (database != null) {
                    state.getListener().updateValue(database, "pantalla", state.getNextScene());
                    state.getListener().updateValue(database, "nivel", state.getStage());
                    state.getListener().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().e();
                }
            }

            //Fish Scene
        } else if (state.getNextScene().equals("pez")) {
            if (state.getState().equals("")) {
                fish.setupScene(sprites, textures, layers, sounds, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().a(0);
                    state.getCamera().d();
                }
            }
            fish.updateBattle(sprites, textures, sounds, layers, touch, state, vars);
            if (!state.getNextScene().equals("pez") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getListener().getWritableDatabase();
                if (database != null) {
                    state.getListener().updateValue(database, "pantalla", state.getNextScene());
                    state.getListener().updateValue(database, "nivel", state.getStage());
                    state.getListener().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().e();
                }
            }
            //Curandero Scene
        } else if (state.getNextScene().equals("curandero")) {
            if (state.getState().equals("")) {
                // CombatScene, FightScene and KamichiScene objects are named here by the fields
                // curandero, worm and frog. The branch key, the field name and the class name do
                // not match, so a change to one scene needs a check against this dispatch.
                curandero.initScene(sprites, textures, layers, sounds, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().a(0);
                    state.getCamera().d();
                }
            }
            curandero.updateScene(sprites, textures, sounds, layers, touch, state, vars);
            if (!state.getNextScene().equals("curandero") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getListener().getWritableDatabase();
                if (database != null) {
                    state.getListener().updateValue(database, "pantalla", state.getNextScene());
                    state.getListener().updateValue(database, "nivel", state.getStage());
                    state.getListener().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().e();
                }
            }

            //Worm Scene
        } else if (state.getNextScene().equals("gusano")) {
            if (state.getState().equals("")) {
                worm.initScene(sprites, textures, layers, sounds, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().a(0);
                    state.getCamera().d();
                }
            }
            worm.updateScene(sprites, textures, sounds, layers, touch, state, vars);
            if (!state.getNextScene().equals("gusano") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getListener().getWritableDatabase();
                if (database != null) {
                    state.getListener().updateValue(database, "pantalla", state.getNextScene());
                    state.getListener().updateValue(database, "nivel", state.getStage());
                    state.getListener().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().e();
                }
            }

            //Monk Fight scene
        } else if (state.getNextScene().equals("monje")) {
            if (state.getState().equals("")) {
                monk.setupScene(sprites, textures, layers, sounds, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().a(0);
                    state.getCamera().d();
                }
            }
            monk.updateScene(sprites, textures, sounds, layers, touch, state, vars);
            if (!state.getNextScene().equals("monje") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getListener().getWritableDatabase();
                if (database != null) {
                    state.getListener().updateValue(database, "pantalla", state.getNextScene());
                    state.getListener().updateValue(database, "nivel", state.getStage());
                    state.getListener().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().e();
                }
            }
            //Frog scene
        } else if (state.getNextScene().equals("rana")) {
            if (state.getState().equals("")) {
                frog.setupScene(sprites, textures, layers, sounds, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().a(0);
                    state.getCamera().d();
                }
            }
            frog.updateScene(sprites, textures, sounds, layers, touch, state, vars);
            if (!state.getNextScene().equals("rana") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getListener().getWritableDatabase();
                if (database != null) {
                    state.getListener().updateValue(database, "pantalla", state.getNextScene());
                    state.getListener().updateValue(database, "nivel", state.getStage());
                    state.getListener().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().e();
                }
            }

            //Thai mission scene
        } else if (state.getNextScene().equals("thai")) {
            if (state.getState().equals("")) {
                thai.setupScene(sprites, textures, layers, sounds, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().a(0);
                    state.getCamera().d();
                }
            }
            thai.updateScene(sprites, textures, sounds, layers, touch, state, vars);
            if (!state.getNextScene().equals("thai") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getListener().getWritableDatabase();
                if (database != null) {
                    state.getListener().updateValue(database, "pantalla", state.getNextScene());
                    state.getListener().updateValue(database, "nivel", state.getStage());
                    state.getListener().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().e();
                }
            }
            //Bull scene
        } else if (state.getNextScene().equals("toro")) {
            if (state.getState().equals("")) {
                // BattleScreen uses setupLayout and updateBattle in place of the setupScene and
                // updateScene names used by the other scenes.
                bull.setupLayout(sprites, textures, layers, sounds, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().a(0);
                    state.getCamera().d();
                }
            }
            bull.updateBattle(sprites, textures, sounds, layers, touch, state, vars);
            if (!state.getNextScene().equals("toro") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getListener().getWritableDatabase();
                if (database != null) {
                    state.getListener().updateValue(database, "pantalla", state.getNextScene());
                    state.getListener().updateValue(database, "nivel", state.getStage());
                    state.getListener().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().e();
                }
            }
            //Thief mission scene
        } else if (state.getNextScene().equals("ladron")) {
            if (state.getState().equals("")) {
                thief.initScene(sprites, textures, layers, sounds, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().a(0);
                    state.getCamera().d();
                }
            }
            thief.updateScene(sprites, textures, sounds, layers, touch, state, vars);
            if (!state.getNextScene().equals("ladron") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getListener().getWritableDatabase();
                if (database != null) {
                    state.getListener().updateValue(database, "pantalla", state.getNextScene());
                    state.getListener().updateValue(database, "nivel", state.getStage());
                    state.getListener().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().e();
                }
            }
            //Tournament scene
        } else if (state.getNextScene().equals("torneo")) {
            if (state.getState().equals("")) {
                tournament.setupScene(sprites, textures, layers, sounds, state);
                state.setState(state.getStage());
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().a(0);
                    state.getCamera().d();
                }
            }
            tournament.updateScene(sprites, textures, sounds, layers, touch, state, vars);
            if (!state.getNextScene().equals("torneo") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getListener().getWritableDatabase();
                if (database != null) {
                    state.getListener().updateValue(database, "pantalla", state.getNextScene());
                    state.getListener().updateValue(database, "nivel", state.getStage());
                    state.getListener().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().e();
                }
            }
            //Field Scene
        } else if (state.getNextScene().equals("campo")) {
            // The field scene has no setup call. Entering it only starts the camera when sound is
            // on and moves the state to the stage value.
            if (state.getState().equals("")) {
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().a(0);
                    state.getCamera().d();
                }
                state.setState(state.getStage());
            }
            field.update(sprites, textures, sounds, layers, touch, state, vars);
            if (!state.getNextScene().equals("campo") && !state.getNextScene().equals("pausa")) {
                state.setState("");
                database = state.getListener().getWritableDatabase();
                if (database != null) {
                    state.getListener().updateValue(database, "pantalla", state.getNextScene());
                    state.getListener().updateValue(database, "nivel", state.getStage());
                    state.getListener().updateValue(database, "casillaActual", state.getSquare());
                    database.close();
                }
                if("true".equals(state.getSoundOn())) {
                    state.getCamera().e();
                }
            }

            //Pause Scene
        } else if (state.getNextScene().equals("pausa")) {
            // Pause runs no setup, save or camera calls. It leaves the current state as is, so the
            // scene that was paused can resume. The value returned is whatever updatePauseMenu
            // left in isPaused.
            pauseScene.updatePauseMenu(sprites, textures, sounds, layers, touch, state, camera, vars);
        }
        // When nextScene matches no branch, nothing runs, and false is returned because of the
        // reset at the top of the method.
        return state.isPaused();
    }
}
