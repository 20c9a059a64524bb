/*
 * The vertex buffer manager is ignored.
 */
package org.andengine.c.b;

import org.andengine.c.c_2;

/** Stand-in for AndEngine's Rectangle. */
public class b extends c_2 {

    public b(final float x, final float y, final float width, final float height, final org.andengine.opengl.d.e vertexBufferObjectManager) {
        super(x, y, width, height);
    }
}
