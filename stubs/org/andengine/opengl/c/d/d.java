package org.andengine.opengl.c.d;

import org.andengine.opengl.c.ITexture;

/** Stand-in for AndEngine's TextureRegion: a rectangle of an atlas. */
public class d {

    private final ITexture mTexture;
    private final float mTextureX, mTextureY, mWidth, mHeight;

    public d(final ITexture texture, final float textureX, final float textureY, final float width, final float height) {
        // Stores the rectangle only; AndEngine also computes UV coordinates from the atlas here.
        mTexture = texture;
        mTextureX = textureX;
        mTextureY = textureY;
        mWidth = width;
        mHeight = height;
    }

    /** getTexture */
    public ITexture a() {
        return mTexture;
    }

    /** getTextureX */
    public float i() {
        return mTextureX;
    }

    /** getTextureY */
    public float j() {
        return mTextureY;
    }

    /** getWidth */
    public float b() {
        return mWidth;
    }

    /** getHeight */
    public float c() {
        return mHeight;
    }
}
