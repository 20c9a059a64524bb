/*
 * Dialog click listener that, for any button, commits isFirstRun as false to the SharedPreferences
 * it was built with, so the choice is stored.
 */
package www.jtm.kamichi;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class FirstRunDialogListener implements DialogInterface.OnClickListener
{
	private final SharedPreferences prefs;
	final FirstRunTask owner;
	FirstRunDialogListener(FirstRunTask firstrun, SharedPreferences localPrefs)
	{
		owner = firstrun;
		prefs = localPrefs;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		prefs.edit().putBoolean("isFirstRun", false).commit();
	}
}
