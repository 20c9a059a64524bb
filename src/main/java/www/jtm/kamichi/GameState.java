package www.jtm.kamichi;

import org.andengine.a.b.a_2;

/**
 * Every field except camera is static, so all GameState instances share one scene, listener and
 * set of state strings. The setters write to static fields through this.
 */
public class GameState {
	private static org.andengine.c.c.e scene;
	private static DatabaseHelper listener;
	private static boolean paused = false;
	/**
	 * state "" is the initial value and is treated as the pre-fight intro by CombatScene. soundOn
	 * is a string that callers compare against "true".
	 */
	private static String state = "", previousState = "", language = "ING", soundOn = "true", 
			nextScene = "menuPrincipal", stage = "maestro",opponent = "";
	/**
	 * camera is the only per-instance field. It has to be set on the same instance that reads it.
	 */
	private a_2 camera;
	
	public org.andengine.c.c.e getScene() {
		return scene;
	}
	
	public void setSquare(String opponent) {
		this.opponent = opponent;
	}
	
	public void setCamera(a_2 camera) {
		this.camera = camera;
	}
	
	public void setScene(org.andengine.c.c.e scene) {
		this.scene = scene;
	}
	
	public void setListener(DatabaseHelper listener) {
		this.listener = listener;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public String getSquare() {
		return opponent;
	}
	
	public void setLanguage(String language) {
		this.language = language;
	}

	public a_2 getCamera() {
		return camera;
	}
	
	public void setSoundOn(String soundOn) {
		this.soundOn = soundOn;
	}
	
	public DatabaseHelper getListener() {
		return listener;
	}

	public void setNextScene(String nextScene) {
		this.nextScene = nextScene;
	}

	public String getLanguage() {
		return language;
	}
	
	public void setPreviousState(String previousState) {
		this.previousState = previousState;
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
	
	public String getPreviousState() {
		return previousState;
	}
	
	public String getStage() {
		return stage;
	}
	
	public boolean isPaused() {
		return paused;
	}
}
