package org.andengine.e.j;

import java.util.HashMap;

import org.andengine.opengl.c.d.d;

/** Stand-in for AndEngine's TexturePackTextureRegionLibrary. */
public class i {

    private final HashMap<String, d> mSourceMapping = new HashMap<String, d>();

    public void put(final String source, final d textureRegion) {
        mSourceMapping.put(source, textureRegion);
    }

    /** get(source): null when the pack has no such region. */
    public d a(final String source) {
        return mSourceMapping.get(source);
    }
}
