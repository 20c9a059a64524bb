package org.andengine.c.f;

import org.andengine.c.c_2;
import org.andengine.opengl.a.a_2;

/**
 * Stand-in for AndEngine's Text (the name LevelUpdater casts to). Its size follows the text in its
 * font: as wide as the widest line, as tall as its lines.
 */
public class b extends c_2 {

    private final a_2 mFont;
    private CharSequence mText;

    public b(final float x, final float y, final a_2 font, final CharSequence text, final org.andengine.opengl.d.e vertexBufferObjectManager) {
        super(x, y, 0, 0);
        mFont = font;
        a(text);
    }

    /** setText: resizes, and puts the scale and rotation centres back in the middle. */
    public void a(final CharSequence text) {
        // No character limit here; AndEngine's Text throws past its capacity.
        mText = text;
        final String[] lines = text.toString().split("\n", -1);
        float width = 0;
        for (final String line : lines) {
            width = Math.max(width, mFont.measureText(line));
        }
        mWidth = width;
        mHeight = lines.length * mFont.getLineHeight();
        mScaleCenterX = mRotationCenterX = mWidth * 0.5f;
        mScaleCenterY = mRotationCenterY = mHeight * 0.5f;
    }

    public CharSequence getText() {
        return mText;
    }
}
