/*
 * When run, sets the shared static MainActivity.adView to View.VISIBLE, showing the ad view.
 */
package www.jtm.kamichi;

import android.view.View;

class ShowViewRunnable implements Runnable
{
	final MainActivity activity;

	ShowViewRunnable(MainActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		MainActivity.adView.setVisibility(View.VISIBLE);
	}
}
