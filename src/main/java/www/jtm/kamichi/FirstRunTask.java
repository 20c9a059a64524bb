package www.jtm.kamichi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shows the first-run instructions. It builds a dialog, so it is meant to run on the UI thread.
 */
class FirstRunTask implements Runnable
{
	final MainActivity activity;
	private final Context context;
	private final SharedPreferences prefs;
	FirstRunTask(MainActivity activity, Context context, SharedPreferences prefs)
	{
		this.activity = activity;
		this.context = context;
		this.prefs = prefs;
	}

	/**
	 * Each call builds and shows a new dialog, so running it twice before OK is pressed shows two.
	 */
	public void run()
	{
		// The button handler clears "isFirstRun", so the dialog is not shown again.
		new AlertDialog.Builder(context)
		.setTitle("How to play")
		.setMessage("Left side: the arrows move, jump and crouch.\n"
				+ "A punches, B kicks.\n"
				+ "Crouch, walk, then A throws the energy ball.\n"
				+ "Back pauses the game.")
		.setPositiveButton("OK", new FirstRunDialogListener(this, prefs))
		.show();
	}
}
