package www.jtm.kamichi;

import android.view.KeyEvent;

import org.andengine.input.a.a_2;

/**
 * The fields are static, so all instances share one touch and key state. The flags stay latched
 * until a consumer clears them.
 */
public class TouchInput {
	private static float touchX=0, touchY=0, leftX=0, leftY=0, rightX=0, rightY=0;
	private static boolean touchDown = false, leftDown = false, rightDown = false, touched = false, backPressed = false;
	
	public void setBackPressed(boolean input) {
		backPressed = input;
	}
	
	public boolean isBackPressed() {
		return backPressed;
	}
	
	/**
	 * Only the first back event is recorded; repeats are ignored. It returns false so the key
	 * event is not consumed here.
	 */
	public boolean onKey(final int pKeyCode, final KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getRepeatCount() == 0) {
			backPressed = true;
		}
		return false;
	}
	
	public boolean onTouch(org.andengine.c.c.e pScene, a_2 pSceneTouchEvent) 
	{	
		// The first two event kinds record a pressed position. The third records a release and
		// latches touched, which consumers treat as a completed tap.
		if (pSceneTouchEvent.f() || pSceneTouchEvent.h()) { 
			touchX = pSceneTouchEvent.b();
			touchY = pSceneTouchEvent.c();
			touchDown = true;
		} 
		else if (pSceneTouchEvent.g())
		{
			touchX = pSceneTouchEvent.b();
			touchY = pSceneTouchEvent.c();
			touchDown = false;
			touched = true;
		}
			
		// Touches on the left half of the screen go to the left control, the rest to the right one.
		// A move into a half that holds no finger is a finger sliding over from the other half,
		// which is then released there.
		if (touchX < 400) {
			if (pSceneTouchEvent.h() && !leftDown) {
				rightDown = false;
			}
			leftX = touchX; 
			leftY = touchY;
			leftDown = touchDown; 
		} else {
			if (pSceneTouchEvent.h() && !rightDown) {
				leftDown = false;
			}
			rightX = touchX;
			rightY = touchY;
			rightDown = touchDown;
		}
		
		// The touch is always reported as handled.
		return true;
	}
	
	public void setTouched(boolean input) {
		touched = input;
	}
	
	public boolean isTouched() {
		return touched;
	}
	
	public boolean isTouchDown() {
		return touchDown;
	}
	
	public void setTouching(boolean input) {
		touchDown = input;
	}
	
	public float getTouchX() {
		return touchX;
	}
	
	public float getTouchY() {
		return touchY;
	}
	
	public boolean isLeftDown() {
		return leftDown;
	}
	
	public float getLeftX() {
		return leftX;
	}
	
	public float getLeftY() {
		return leftY;
	}
	
	public boolean isRightDown() {
		return rightDown;
	}
	
	public float getRightX() {
		return rightX;
	}
	
	public float getRightY() {
		return rightY;
	}
}
