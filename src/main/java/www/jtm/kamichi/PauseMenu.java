/*
 * Runs one frame of the pause screen: it marks the game paused, places the continue and exit
 * buttons, pulses them, and acts on a touch of either. Continue returns to the scene stored as
 * previous and clears the paused flag. Exit sends the game to the main menu's title state and
 * calls a(false) on every text, button and character sprite, and setVisible(false) on every
 * entity. The static pulseUp flag keeps the pulse direction between calls.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.b.b;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

public class PauseMenu {
	
	private static boolean pulseUp = true;
	

	public void updatePauseMenu(HashMap characters, HashMap buttons, HashMap texts, HashMap entities, TouchInput touchControl, GameState gameState, b hudBar, HashMap sounds){

		gameState.setPaused(true);
		((e)buttons.get("continue")).a(300,100);
		((e)buttons.get("exit")).a(325,200);
		((e)buttons.get("continue")).a(true);
		((e)buttons.get("exit")).a(true);
		// pulse the buttons' scale between 2.0 and 2.2
		if(pulseUp){
			((e)buttons.get("continue")).f(((e)buttons.get("continue")).j()+0.005f);
			// Both buttons share the continue button's j value, which moves 0.005 per call between
			// 2.0 and 2.2, about 40 calls each way.
			if(((e)buttons.get("continue")).j()>=2.2f) pulseUp=false;
		}
		else {
			((e)buttons.get("continue")).f(((e)buttons.get("continue")).j()-0.005f);
			if(((e)buttons.get("continue")).j()<=2.0f) pulseUp=true;
		}
		((e)buttons.get("exit")).f(((e)buttons.get("continue")).j());
		if (touchControl.isTouched() && ((e)buttons.get("continue")).e(touchControl.getTouchX(),touchControl.getTouchY())) {
			touchControl.setBackPressed(false);
			gameState.setNextScene(gameState.getPreviousScene());
			touchControl.setTouched(false);
			((e)buttons.get("continue")).a(false);
			((e)buttons.get("exit")).a(false);
			gameState.setPaused(false);
			if("true".equals(gameState.getSoundOn())) {(((a_2)sounds.get("click"))).d();}		
		}
		else {
			if (touchControl.isTouched() && ((e)buttons.get("exit")).e(touchControl.getTouchX(),touchControl.getTouchY())) {
				touchControl.setBackPressed(false);
				gameState.setNextScene("menuPrincipal");
				// An empty state makes MainMenu start again at its cover and prompt rather than at
				// the entry list.
				gameState.setState("");
				touchControl.setTouched(false);
				((e)buttons.get("continue")).a(false);
				((e)buttons.get("exit")).a(false);
				hudBar.a(false);
				if("true".equals(gameState.getSoundOn())) {(((a_2)sounds.get("click"))).d();gameState.getMusic().e();}		

				((FighterCharacter)characters.get("kamichi")).getSprite().f(1);

				// Resetting f to 1 puts every text at the low end of MainMenu's 1.0 to 1.2 pulse.
				for(b_2 text : (Iterable<b_2>) texts.values()) {
					text.a(false);
					text.f(1);
				}
				for(e button : (Iterable<e>) buttons.values()) {
					button.a(false);
				}
				for(FighterCharacter character : (Iterable<FighterCharacter>) characters.values()) {
					character.getSprite().a(false);
				}
				for(MenuItem item : (Iterable<MenuItem>) entities.values()) {
					item.setVisible(false);
				}
				return;
			}

		}

	}
}
