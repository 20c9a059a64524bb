package org.andengine.opengl.d.a;

/** Stand-in for AndEngine's VertexBufferObjectAttributes. */
public class c {
}
