package org.andengine.opengl.d;

import java.util.ArrayList;

/** Stand-in for AndEngine's VertexBufferObjectManager: keeps the buffers that are loaded. */
public class e {

    private final ArrayList<c> mVertexBufferObjectsLoaded = new ArrayList<c>();

    /** onVertexBufferObjectLoaded */
    public void a(final c vertexBufferObject) {
        mVertexBufferObjectsLoaded.add(vertexBufferObject);
    }

    /** onUnloadVertexBufferObject */
    public void b(final c vertexBufferObject) {
        // Unlike AndEngine, this queues nothing for unloading.
        mVertexBufferObjectsLoaded.remove(vertexBufferObject);
    }
}
