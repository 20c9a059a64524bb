package org.andengine.c.f;

import org.andengine.opengl.a.a_2;

/** Stand-in for AndEngine's Text (the name most of the game uses). */
public class b_2 extends b {

    public b_2(final float x, final float y, final a_2 font, final CharSequence text, final org.andengine.opengl.d.e vertexBufferObjectManager) {
        super(x, y, font, text, vertexBufferObjectManager);
    }
}
