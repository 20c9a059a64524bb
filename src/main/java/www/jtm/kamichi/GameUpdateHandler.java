/*
 * On each call, a first calls activity.updateAdVisibility, then runs scenePicker.update over the
 * activity's shared maps, input, HUD bar, game state and sounds, and stores the returned flag in
 * the static adVisible.
 */
package www.jtm.kamichi;

class GameUpdateHandler implements org.andengine.b.b.c
{
	final MainActivity activity;
	GameUpdateHandler(MainActivity activity)
	{
		this.activity = activity;
	}

	public void a(float pSecondsElapsed)
	{
		activity.updateAdVisibility();
		
		// The scene's return value decides whether the ad is shown.
		MainActivity.adVisible = MainActivity.scenePicker.update(
		activity.characters,
		activity.sprites,
		activity.entities,
		activity.texts,
		MainActivity.inputHandler,
		activity.hudBar,
		MainActivity.gameState,
		activity.sounds);
	}
}
