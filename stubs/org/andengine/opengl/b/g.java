package org.andengine.opengl.b;

/** Stand-in for AndEngine's ShaderProgram. Nothing is drawn, so there is no program to use. */
public class g {

    /** bind(GLState, VertexBufferObjectAttributes) */
    public void a(final org.andengine.opengl.util.e glState, final org.andengine.opengl.d.a.c vertexBufferObjectAttributes) {
    }

    /** unbind(GLState) */
    public void b(final org.andengine.opengl.util.e glState) {
    }
}
