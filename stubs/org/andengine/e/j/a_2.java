package org.andengine.e.j;

/** Stand-in for AndEngine's TexturePack: an atlas's regions by name. */
public class a_2 {

    private final i mTexturePackTextureRegionLibrary;

    public a_2(final i texturePackTextureRegionLibrary) {
        mTexturePackTextureRegionLibrary = texturePackTextureRegionLibrary;
    }

    /** loadTexture: nothing is drawn, so there is nothing to upload. */
    public void b() {
    }

    /** getTexturePackTextureRegionLibrary */
    public i a() {
        return mTexturePackTextureRegionLibrary;
    }
}
