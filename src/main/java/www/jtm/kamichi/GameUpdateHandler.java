package www.jtm.kamichi;

/**
 * Per-frame engine callback that runs the game.
 */
class GameUpdateHandler implements org.andengine.b.b.c
{
	final MainActivity activity;
	GameUpdateHandler(MainActivity activity)
	{
		this.activity = activity;
	}

	public void a(float pSecondsElapsed)
	{
		activity.updateAudioState();
		
		// The scene's return value decides whether music plays.
		MainActivity.musicEnabled = MainActivity.scenePicker.update(
		activity.characters,
		activity.sprites,
		activity.entities,
		activity.texts,
		MainActivity.inputHandler,
		activity.hudBar,
		MainActivity.musicManager,
		activity.sounds);
	}
}
