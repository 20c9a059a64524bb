/*
 * Checks that the instructions dialog appears on the first start, that its positive button stores
 * isFirstRun as false in the localPreferences shared preferences, and that a later start shows no
 * new dialog.
 */
package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstRunDialogTest {

	@Test
	public void instructionsShowOnFirstStartOnlyUntilConfirmed() {
		GameDriver first = new GameDriver();
		// Idling the main looper runs the posted work, so the dialog is on screen before it is
		// fetched.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("localPreferences", 0)
				.getBoolean("isFirstRun", true));

		// The first activity is torn down before a second GameDriver starts, as on a restart.
		first.controller.pause().stop().destroy();
		new GameDriver();
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric's list of shown dialogs still holds only the first one, so the second start
		// showed none.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
