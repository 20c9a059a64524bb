package org.andengine.opengl.util;

import java.nio.ByteBuffer;

/** Stand-in for AndEngine's BufferUtils, without its native code. */
public class BufferUtils {

    /** allocateDirectByteBuffer */
    public static ByteBuffer a(final int capacity) {
        return ByteBuffer.allocateDirect(capacity);
    }

    /** freeDirectByteBuffer: the garbage collector frees it. */
    public static void a(final ByteBuffer byteBuffer) {
    }
}
