/*
 * Turns the current touch state into one action name for the frame. The left touch point is tried
 * against six movement buttons in a fixed order, and the first match wins. A right-hand tap on one
 * of two attack buttons then replaces that result and clears the tap flag.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.c.e.e;

//maps touch zones to a single action string
public class ActionInputHandler {
	/**
	 * Static, so every instance shares it. It is reset at the start of each call, so an action
	 * never carries over into a frame with no matching touch.
	 */
	private static String currentAction = "";
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String resolveAction(HashMap buttons, TouchInput touchInput) {
		currentAction = "";
		// The diagonal jump keys are tried before the plain directions, so when two buttons both
		// pass for one point, the earlier one is chosen.
		if (touchInput.isLeftDown() && ((e) buttons.get("botonArribaD"))
				.e(touchInput.getLeftX(), touchInput.getLeftY())) {
			currentAction = "saltarD";
		} else if (touchInput.isLeftDown() && ((e) buttons.get("botonArribaI"))
				.e(touchInput.getLeftX(), touchInput.getLeftY())) {
			currentAction = "saltarI";
		} else if (touchInput.isLeftDown() && ((e) buttons.get("botonDerecha"))
				.e(touchInput.getLeftX(), touchInput.getLeftY())) {
			currentAction = "caminarD";
		} else if (touchInput.isLeftDown()
				&& ((e) buttons.get("botonIzquierda")).e(
						touchInput.getLeftX(), touchInput.getLeftY())) {
			currentAction = "caminarI";
		} else if (touchInput.isLeftDown() && ((e) buttons.get("botonArriba"))
				.e(touchInput.getLeftX(), touchInput.getLeftY())) {
			currentAction = "saltar";
		} else if (touchInput.isLeftDown() && ((e) buttons.get("botonAbajo"))
				.e(touchInput.getLeftX(), touchInput.getLeftY())) {
			currentAction = "agacharse";
		}
		
		// The attack buttons override any movement from the left hand. The tap is cleared on a hit,
		// so each press gives one punch or kick.
		if(touchInput.isTouched()){
			if (touchInput.isRightDown() && ((e) buttons.get("botonA"))
					.e(touchInput.getRightX(), touchInput.getRightY())) {
				currentAction = "puñetazo";
				touchInput.setTouched(false);
			} else if (touchInput.isRightDown() && ((e) buttons.get("botonB"))
					.e(touchInput.getRightX(), touchInput.getRightY())) {
				currentAction = "patada";
				touchInput.setTouched(false);
			}
		}
		
		// An empty string means no button matched.
		return currentAction;
	}
}
