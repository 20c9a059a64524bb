/*
 * When run, sets the shared static MainActivity.adView to View.INVISIBLE, hiding the ad view.
 */
package www.jtm.kamichi;

import android.view.View;

class HideViewRunnable implements Runnable
{
	final MainActivity activity;
	HideViewRunnable(MainActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		MainActivity.adView.setVisibility(View.INVISIBLE);
	}
}
