package org.andengine.opengl.d;

import org.andengine.opengl.b.g;
import org.andengine.opengl.util.e;

/** Stand-in for AndEngine's IVertexBufferObject. */
public interface c {

    /** isDisposed */
    boolean b();

    /** dispose */
    void u();

    /** isAutoDispose */
    boolean c();

    /** isLoadedToHardware */
    boolean d();

    /** setNotLoadedToHardware */
    void e();

    /** unloadFromHardware */
    void a(e glState);

    /** bind */
    void a(e glState, g shaderProgram);

    /** unbind */
    void b(e glState, g shaderProgram);

    /** draw(primitiveType, count) */
    void a(int primitiveType, int count);

    /** draw(primitiveType, offset, count) */
    void a(int primitiveType, int offset, int count);
}
