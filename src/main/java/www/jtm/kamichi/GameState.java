package www.jtm.kamichi;

import org.andengine.a.b.a_2;

/**
 * Every field except music is static, so all GameState instances share one scene, database helper
 * and set of state strings. The setters write to static fields through this.
 */
public class GameState {
	private static org.andengine.c.c.e scene;
	private static DatabaseHelper databaseHelper;
	private static boolean paused = false;
	/**
	 * state "" is the initial value and is treated as the pre-fight intro by CombatScene. soundOn
	 * is a string that callers compare against "true".
	 */
	private static String state = "", previousScene = "", language = "ING", soundOn = "true", 
			nextScene = "menuPrincipal", stage = "maestro",square = "";
	/**
	 * music is the only per-instance field. It has to be set on the same instance that reads it.
	 */
	private a_2 music;
	
	public org.andengine.c.c.e getScene() {
		return scene;
	}
	
	public void setSquare(String square) {
		this.square = square;
	}
	
	public void setMusic(a_2 music) {
		this.music = music;
	}
	
	public void setScene(org.andengine.c.c.e scene) {
		this.scene = scene;
	}
	
	public void setDatabaseHelper(DatabaseHelper databaseHelper) {
		this.databaseHelper = databaseHelper;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public String getSquare() {
		return square;
	}
	
	public void setLanguage(String language) {
		this.language = language;
	}

	public a_2 getMusic() {
		return music;
	}
	
	public void setSoundOn(String soundOn) {
		this.soundOn = soundOn;
	}
	
	public DatabaseHelper getDatabaseHelper() {
		return databaseHelper;
	}

	public void setNextScene(String nextScene) {
		this.nextScene = nextScene;
	}

	public String getLanguage() {
		return language;
	}
	
	public void setPreviousScene(String previousScene) {
		this.previousScene = previousScene;
	}
	
	public String getState() {
		return state;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}
	
	public String getSoundOn() {
		return soundOn;
	}
	
	public void setState(String state) {
		this.state = state;
	}

	public String getNextScene() {
		return nextScene;
	}
	
	public String getPreviousScene() {
		return previousScene;
	}
	
	public String getStage() {
		return stage;
	}
	
	public boolean isPaused() {
		return paused;
	}
}
